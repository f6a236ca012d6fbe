/*
 * Runs Ruby programs through the Truffle engine and checks what the Truffle, Truffle::Debug and
 * Truffle::Primitive modules report: runtime facts, Java storage classes, node trees, the parse
 * tree, coverage, the caller's binding and the debug assertion calls. Results that vary between
 * runs, such as collector counts and full trees, are checked by pattern or by fragments instead of
 * by equality.
 */
package org.jruby.truffle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.jruby.RubyRun;
import org.junit.Test;

/**
 * Truffle, Truffle::Debug, Truffle::Primitive and the debug assertions through
 * <code>Main -X+T</code>.
 */
public class TruffleIntrospectionTest extends RubyRun {

    @Test
    public void runtimeJavaClassesStorageAndCollectors() {
        final String value = value("[Truffle.graal?, Truffle.substrate?, Truffle.version, Truffle::Debug.java_class_of(1), Truffle::Debug.java_class_of(1.5),"
                + " Truffle::Debug.storage_class([1, 2]), Truffle::Debug.storage_class([]), Truffle::Debug.storage_class({1 => 2}),"
                + " Truffle::Debug.dump_string(\"a\u00e9\"), Truffle::Primitive.cext_supported?, Truffle::Primitive.gc_count, Truffle::Primitive.gc_time]");
        // The expected strings are the JVM's names for the storage: Integer and Double for
        // numbers, int[] for [1, 2], null for an empty array, and LinkedHashMap for a hash.
        // dump_string writes each byte as an escape, and the collector figures may be any digits.
        assertTrue(value, value.matches("\\[false, false, \"Default Truffle Runtime\", \"Integer\", \"Double\", \"int\\[\\]\", \"null\", \"LinkedHashMap\","
                + " \"\\\\\\\\x61\\\\\\\\xC3\\\\\\\\xA9\", false, \\d+, \\d+\\]"));
    }

    @Test
    public void treesOfTheCaller() {
        final String value = value("def f; [Truffle::Debug.tree, Truffle::Debug.full_tree, Truffle::Debug.source_attribution_tree]; end; f");
        // The tree is of the calling method f, so it starts at f's root node, whose body catches
        // return.
        assertTrue(value, value.startsWith("[\"  RubyRootNode\\n    body = CatchReturnNode\\n"));
        // The full tree names the call nodes, and the attribution tree quotes f's source text.
        assertTrue(value, value.contains("RubyCallNode") && value.contains("source: ") && value.contains("text=\\\"def f;"));
    }

    @Test
    public void parseTreeOfTheCallersSource() {
        // The parse tree covers the whole source, not only f: the def, its call to parse_tree, and
        // the top-level call of f.
        assertEquals("\"RootNode line 1 file=-e\\n  BlockNode line 1\\n    DefnNode line 1 name=f\\n      ArgsNode line 1\\n"
                + "      CallNode line 1 name=parse_tree\\n        Colon2Node line 1 name=Debug\\n          ConstNode line 1 name=Truffle\\n"
                + "    VCallNode line 1 name=f\\n\"", value("def f; Truffle::Debug.parse_tree; end; f"));
    }

    @Test
    public void sourceAttributionTreeWithoutARubyCallerIsNil() {
        // Called through a Method object, the method has no Ruby caller whose tree it could give,
        // so it gives nil.
        assertEquals("nil", value("Truffle::Debug.method(:source_attribution_tree).call"));
    }

    @Test
    public void coverageCountsTheLinesThatRunAfterItStarts() {
        assertEquals("{\"-e\"=>[0, 1, 2, 2, nil, 1, 1, 1]}", value(
                "Truffle::Primitive.coverage_start\ndef f\n  a = 1\n  a\nend\nf\nf\nTruffle::Primitive.coverage_result"));
    }

    @Test
    public void bindingOfCaller() {
        // g reads the x that its caller f set, through f's binding.
        assertEquals("42", value("def f; x = 42; g; end; def g; Truffle::Primitive.binding_of_caller.local_variable_get(:x); end; f"));
    }

    @Test
    public void debugAssertionsAreNodesOfTheTranslator() {
        // Each debug call is run for its effect and gives nil.
        assertEquals("[nil, nil, nil]", value("[Truffle::Debug.assert_constant(1), Truffle::Debug.assert_not_compiled, Truffle::Debug.flush_stdout]"));
    }

    @Test
    public void cextLoadRaisesWithItsReason() {
        assertEquals(1, truffle("Truffle::Primitive.cext_load([], [], [\"ext.c\"])"));
        // The LoadError message carries the reason the C extension could not be loaded.
        assertEquals("-e:1: C extensions are not supported: this runtime has no C extension loader on the JVM (LoadError)", err().trim());
    }

}
