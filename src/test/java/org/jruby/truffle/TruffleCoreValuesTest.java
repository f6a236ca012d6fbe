/*
 * Runs Ruby programs through the Truffle engine and checks Integer iteration, Range, Comparable,
 * true and false, Symbol, and the symbol_is_constant primitive. Most tests compare the printed
 * last value with an expected string. Error tests compare the message that failure returns. Range
 * and Comparable on objects use the shared String prelude, which gives strings a rank and orders
 * them by it.
 */
package org.jruby.truffle;

import static org.junit.Assert.assertEquals;

import org.jruby.RubyRun;
import org.junit.Test;

/**
 * Integer, Range, Comparable, TrueClass, FalseClass, Symbol and the symbol_is_constant primitive
 * through <code>Main -X+T</code>. Comparable is tried on String, the core class the engine
 * gives objects of without Class#new, with a <code>&lt;=&gt;</code> the program defines.
 */
public class TruffleCoreValuesTest extends RubyRun {

    private static final String RANKED_STRINGS = "class String\n"
            + "  def set(v); @v = v; self; end\n"
            + "  def v; @v; end\n"
            + "  def <=>(o); (@v...o.v).include?(@v) ? -1 : ((o.v...@v).include?(o.v) ? 1 : 0); end\n"
            + "end\n";

    @Test
    public void integerIterations() {
        assertEquals("[2, 3, 2, [0, 1, 2], 5]", value(
                "t = nil; 3.times { |i| t = i }\nu = nil; 1.upto(3) { |i| u = i }\nd = nil; 5.downto(2) { |i| d = i }\n"
                + "[t, u, d, 3.times, 5.to_i]"));
    }

    @Test
    public void integerAndObjectRanges() {
        // step(3) from 1 visits 1, 4 and 7, so t ends at 7. (a...c) === c is false because the
        // excluded end ranks equal to c.
        assertEquals("[[1, 2, 3, 4], 3, 7, true, false, true, 1, 3, 3, \"a\", \"c\", true, false, [1, 2, 3], \"1...3\", \"\\\"a\\\"..\\\"c\\\"\"]", value(
                RANKED_STRINGS
                + "s = nil; (1..3).each { |i| s = i }\nt = nil; (1..8).step(3) { |i| t = i }\n"
                + "a = \"a\".set(1); b = \"b\".set(2); c = \"c\".set(3)\n"
                + "[(1..4).map { |i| i }, s, t, (1..3) == (1..3), (1..3) == (1...3), (1...4).exclude_end?,\n"
                + " (1..3).first, (1..3).last, (1..3).end, (a..c).begin, (a..c).last, (a..c).include?(b), (a...c) === c,\n"
                + " (1..3).to_a, (1...3).to_s, (a..c).inspect]"));
    }

    @Test
    public void integersAndRangesPast32Bits() {
        // The loops stop at 2147483647 without wrapping. step(3) from 2147483640 visits
        // 2147483640, 2147483643 and 2147483646. Ranges and a bignum past 32 bits then answer
        // first, last, include?, to_i and times.
        assertEquals("[2147483647, true, 2147483646, 3000000000..3000000001, 3000000000, 3000000001, true, false, 100000000000000000000, :ok]", value(
                "c = nil; (2147483646..2147483647).each { |i| c = i }\ns = nil; (2147483640..2147483647).step(3) { |i| s = i }\n"
                + "r = 3000000000..3000000001; b = 100000000000000000000\n"
                + "[c, (1..2147483647).include?(5), s, r, r.first, r.last, r.include?(3000000001), r.include?(5), b.to_i, b.times { break :ok }]"));
    }

    @Test
    public void rangeStepMustBePositive() {
        assertEquals("-e:1: step can't be 0 (ArgumentError)", failure("(1..3).step(0) { }"));
        // The error stream is cleared so the second message is compared alone.
        err.reset();
        assertEquals("-e:1: step can't be negative (ArgumentError)", failure("(1..3).step(-1) { }"));
    }

    @Test
    public void comparableThroughTheClassComparison() {
        // a == "x".set(1) is true because the strings share rank 1, and Comparable's == goes by
        // <=>.
        assertEquals("[true, true, false, true, false, false, true, false]", value(
                RANKED_STRINGS + "a = \"a\".set(1); b = \"b\".set(2)\n"
                + "[a < b, a <= b, a == b, a == \"x\".set(1), a > b, a >= b, b.between?(a, b), a.between?(b, b)]"));
    }

    @Test
    public void comparisonGivingNilIsAnArgumentError() {
        assertEquals("-e:2: comparison of String with String failed (ArgumentError)",
                failure("class String; def <=>(o); nil; end; end\n\"a\" < \"b\""));
    }

    @Test
    public void trueAndFalse() {
        assertEquals("[false, true, true, false, false, true, true, false, \"true\", \"false\"]", value(
                "[!true, !false, true == true, true == 1, false == true, true ^ false, false ^ true, false | false, true.to_s, false.to_s]"));
    }

    @Test
    public void aValueNoSpecializationTakesIsATypeError() {
        assertEquals("-e:1: TrueClass#^ does not take (NilClass) (TypeError)", failure("true ^ nil"));
    }

    @Test
    public void symbols() {
        // has takes the head of the list and recurses on the tail until it finds :zork. Because
        // :zork is written in the program, it is among the symbols that Symbol.all_symbols
        // returns.
        assertEquals("[true, false, false, :a, \"abc\", \":\\\"a b\\\"\", false, true, [1, 2], true]", value(
                "def has(s); h, *t = s; return false unless h; return true if :zork == h; has(t); end\n"
                + "[:a == :a, :a == :b, :a == \"a\", :a.to_sym, :abc.to_s, :\"a b\".inspect, :a.empty?, :\"\".empty?,\n"
                + " (1..2).map(&:to_i), has(Symbol.all_symbols)]"));
    }

    @Test
    public void symbolIsConstantPrimitive() {
        assertEquals("[true, false]", value(
                "[Rubinius.invoke_primitive(:symbol_is_constant, :Foo), Rubinius.invoke_primitive(:symbol_is_constant, :foo)]"));
    }

    /**
     * A core method's node is shared by its calls: once a value has taken it to a wider
     * specialization, the kinds of the narrower ones get their answers there too.
     */
    @Test
    public void aWiderSpecializationAnswersForTheNarrowerKinds() {
        // Each helper method holds one call site. id first sees an Object and later nil, and co
        // sees a float before an integer, so the later kinds are answered by the node the earlier
        // ones specialized. The same holds for == and =~ across true and false and across symbols
        // and strings. The Time built with a nanosecond count must still report its 500.
        assertEquals("[false, true, false, true, 1, 2, [[2.5, 1.0], [2, 1]], 4, 500]", value(
                "def co(x); Rubinius.invoke_primitive(:fixnum_coerce, 1, x); end\n"
                + "def id(x); Rubinius.invoke_primitive(:object_id, x); end\n"
                + "t = Rubinius.invoke_primitive(:time_s_specific, 10, 0, true, nil)\n"
                + "Rubinius.invoke_primitive(:time_set_nseconds, t, 500)\n"
                + "id(Object.new)\n"
                + "[true == nil, true == true, false == 1, false == false, /b/ =~ :abc, /c/ =~ \"abc\", [co(2.5), co(2)],\n"
                + " id(nil), Rubinius.invoke_primitive(:time_nseconds, t)]"));
    }

}
