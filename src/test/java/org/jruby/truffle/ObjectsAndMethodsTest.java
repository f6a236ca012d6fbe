/*
 * Runs Ruby snippets on the Truffle back end and compares each result, as printed by value, with
 * an expected string. The snippets cover method objects, procs and bindings, exceptions,
 * ObjectSpace and the Rubinius VM primitives. The error tests pass a script, with the expected
 * -e:line message, to assertError.
 */
package org.jruby.truffle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.jruby.RubyRun;
import org.junit.Test;

/**
 * Class, Method, UnboundMethod, Proc, Binding, Exception, ObjectSpace and the VM primitives
 * through <code>Main -X+T</code>.
 */
public class ObjectsAndMethodsTest extends RubyRun {

    /** Each value is the output of its own run. */
    @Override
    protected String value(String code) {
        // Clearing the shared output buffer first keeps output from an earlier value call in the
        // same test, as in classes, out of this result.
        out.reset();
        return super.value(code);
    }

    @Test
    public void classes() {
        assertEquals("[5, :f, A, [:@@v], Object, 2]", value(
                "class A; @@v = 1; def f(x); x; end; end; m = A.new.method(:f)\n"
                + "[m.call(5), m.name, m.owner, A.class_variables, A.superclass, Proc.new { |y| y }.call(2)]"));
        assertEquals("[nil, \"A\", true, false, true]", value(
                "class A; def initialize(v); @v = v; end; end\n[BasicObject.superclass, A.to_s, A === A.new(1), A === 1, Integer === 1]"));
    }

    @Test
    public void methods() {
        // Method equality needs the same receiver, so a method of another A instance is unequal.
        // source_location is a file and line for f but nil for the built-in method.
        assertEquals("[true, false, false, true, [\"-e\", 1], nil, 3]", value(
                "class A; def f(x); x; end; end; a = A.new; m = a.method(:f)\n"
                + "[m == a.method(:f), m == A.new.method(:f), m == 1, Rubinius.invoke_primitive(:vm_object_equal, m.receiver, a),"
                + " m.source_location, a.method(:method).source_location, m.unbind.bind(A.new).call(3)]"));
    }

    @Test
    public void unboundMethods() {
        // origin is B, where the lookup started, while owner is A, which defines f.
        assertEquals("[:f, B, A, [\"-e\", 1], 4]", value(
                "class A; def f(x); x; end; end; class B < A; end; u = B.instance_method(:f)\n"
                + "[u.name, u.origin, u.owner, u.source_location, u.bind(B.new).call(4)]"));
    }

    @Test
    public void procsAndBindings() {
        // Setting x through the proc's binding changes the outer x to 5, while z exists only in
        // the binding. local_variables lists x, b, c and z but not the block's y, and the copy c
        // reads 5.
        assertEquals("[false, true, true, 1, 5, 5, 3, [:x, :b, :c, :z], 5]", value(
                "x = 1; b = Proc.new { y = 2 }.binding; c = Binding.new; c.initialize_copy(b)\n"
                + "[Proc.new {}.lambda?, -> {}.lambda?, Proc.new(&-> {}).lambda?, b.local_variable_get(:x), b.local_variable_set(:x, 5), x,"
                + " b.local_variable_set(:z, 3), b.local_variables, c.local_variable_get(:x)]"));
    }

    @Test
    public void aNewBindingTakesAVariableIntoAScopeOfItsOwn() {
        assertEquals("[1, [:x]]", value("b = Binding.new; b.local_variable_set(:x, 1); [b.local_variable_get(:x), b.local_variables]"));
    }

    @Test
    public void exceptions() {
        assertEquals("[\"boom\", \"Exception\", nil, \"undefined local variable or method 'nope' for main:Object\", [\"-e:2\"]]", value(
                "e = begin\nnope\nrescue NameError => raised\nraised\nend\n"
                + "[Exception.new(\"boom\").message, Exception.new.message, Exception.new.backtrace, e.message, e.backtrace]"));
    }

    @Test
    public void objectSpace() {
        // n is 2 for the two Foo instances. $done holds an Integer only if the finalizer of the
        // unreferenced object ran during garbage_collect, and $kept stays nil because that
        // finalizer was removed. _id2ref of 5's id gives 5 back, and of nil's id gives nil.
        assertEquals("[2, true, true, 5, nil, true, nil]", value(
                "class Foo; end; f = Foo.new; g = Foo.new; last = nil; n = ObjectSpace.each_object(Foo) { |o| last = o }\n"
                + "id = Rubinius.invoke_primitive(:object_id, f)\n"
                + "ObjectSpace.define_finalizer(Object.new, Proc.new { |i| $done = i })\n"
                + "kept = Object.new; ObjectSpace.define_finalizer(kept, Proc.new { $kept = 1 }); ObjectSpace.undefine_finalizer(kept); kept = nil\n"
                + "ObjectSpace.garbage_collect\n"
                + "[n, Foo === last, Rubinius.invoke_primitive(:vm_object_equal, ObjectSpace._id2ref(id), f),"
                + " ObjectSpace._id2ref(Rubinius.invoke_primitive(:object_id, 5)), ObjectSpace._id2ref(Rubinius.invoke_primitive(:object_id, nil)), Integer === $done, $kept]"));
    }

    @Test
    public void id2refOfASymbolAndAFloat() {
        assertEquals("[:sym, 1.5]", value(
                "[ObjectSpace._id2ref(Rubinius.invoke_primitive(:object_id, :sym)), ObjectSpace._id2ref(Rubinius.invoke_primitive(:object_id, 1.5))]"));
    }

    @Test
    public void finalizersStillPendingRunWhenTheProgramEnds() throws Exception {
        final java.io.File file = new java.io.File(System.getProperty("java.io.tmpdir"), "finalized-" + System.nanoTime());
        file.deleteOnExit();
        // The global $f keeps the object alive, so its finalizer, which creates the file, can only
        // run as the program ends, before value returns.
        assertEquals("1", value("$f = Object.new; ObjectSpace.define_finalizer($f, Proc.new { |i| IO.open(\"" + file + "\", \"w\") { } }); 1"));
        assertTrue(file.exists());
    }

    @Test
    public void singletonClassesOfTrueFalseNilAndOfASubclass() {
        // The singleton classes of true, false and nil are their plain classes, and the superclass
        // of B's singleton class is A's singleton class.
        assertEquals("[TrueClass, FalseClass, NilClass, #<Class:A>]", value("class A; end; class B < A; end\n"
                + "[Rubinius.invoke_primitive(:vm_object_singleton_class, true), Rubinius.invoke_primitive(:vm_object_singleton_class, false),"
                + " Rubinius.invoke_primitive(:vm_object_singleton_class, nil), Rubinius.invoke_primitive(:vm_object_singleton_class, B).superclass]"));
    }

    @Test
    public void vmPrimitives() {
        // vm_catch returns 42 from the throw and skips :never, or returns the block's own value
        // when nothing is thrown. The singleton class maps back to o, and obj_kind_of? is true for
        // C and false for Proc.
        assertEquals("[42, :plain, nil, \"Comparable\", \"X\", C, Fixnum, true, true, true, false, #<Class:#<C>>, true, true, #<C>, true, false]", value(
                "class C; end; o = C.new; X = Class.new; s = Rubinius.invoke_primitive(:vm_object_singleton_class, o)\n"
                + "[Rubinius.invoke_primitive(:vm_catch, :t, Proc.new { |tag| Rubinius.invoke_primitive(:vm_throw, tag, 42); :never }),"
                + " Rubinius.invoke_primitive(:vm_catch, :u, Proc.new { :plain }), Rubinius.invoke_primitive(:vm_gc_start),"
                + " Rubinius.invoke_primitive(:vm_get_module_name, Comparable), Rubinius.invoke_primitive(:vm_set_module_name, X),"
                + " Rubinius.invoke_primitive(:vm_object_class, o), Rubinius.invoke_primitive(:vm_object_class, 1),"
                + " Rubinius.invoke_primitive(:vm_object_equal, 1, 1), Rubinius.invoke_primitive(:vm_object_kind_of, 1, Comparable),"
                + " Rubinius.invoke_primitive(:vm_object_respond_to, o, :method, false), Rubinius.invoke_primitive(:vm_object_respond_to, o, \"nope\", true), s,"
                + " Rubinius.invoke_primitive(:vm_object_equal, Rubinius.invoke_primitive(:vm_singleton_class_object, s), o),"
                + " Rubinius.invoke_primitive(:vm_watch_signal, \"USR2\", \"DEFAULT\"), Rubinius.invoke_primitive(:object_infect, o, 1),"
                + " Rubinius::Type.obj_kind_of?(o, C), Rubinius::Type.obj_kind_of?(o, Proc)]"));
    }

    @Test
    public void callingAMethodWithTheWrongNumberOfArgumentsRaisesArgumentError() {
        assertError("-e:1: wrong number of arguments (given 0, expected 1) (ArgumentError)", "def f(a); end; method(:f).call");
    }

    @Test
    public void newOfAClassWithoutInitializeTakesNoArguments() {
        assertError("-e:1: wrong number of arguments (given 1, expected 0) (ArgumentError)", "Object.new(1)");
    }

    @Test
    public void bindingToAnObjectOfAnotherClassRaisesTypeError() {
        assertError("-e:1: bind argument must be an instance of A (TypeError)", "class A; def f; end; end; A.instance_method(:f).bind(1)");
    }

    @Test
    public void unknownLocalVariableRaisesNameError() {
        assertError("-e:1: local variable 'nope' is not defined for #<Binding> (NameError)", "Proc.new {}.binding.local_variable_get(:nope)");
    }

    @Test
    public void bindingOfASymbolsProcRaisesArgumentError() {
        assertError("-e:1: Can't create Binding from C level function (ArgumentError)", ":a.to_proc.binding");
    }

    @Test
    public void unknownIdRaisesRangeError() {
        // 123456 is 1e240 in hex, printed padded to 16 digits.
        assertError("-e:1: 0x000000000001e240 is not id value (RangeError)", "ObjectSpace._id2ref(123456)");
    }

    @Test
    public void throwWithoutCatchRaisesArgumentError() {
        assertError("-e:1: uncaught throw :nope (ArgumentError)", "Rubinius.invoke_primitive(:vm_throw, :nope, 1)");
    }

}
