/*
 * Uses eval, which returns the inspect text of the last value, and error, which returns an
 * exception's message and class, to check Fixnum, Rational and Regexp.last_match.
 */
package org.jruby;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Fixnum's quo, ^, to_s and induced_from, Rational.convert and Rational.new!, Regexp.last_match:
 * the program's last value, as inspect shows it.
 */
public class FixnumRationalTest extends RubyRun {

    @Test
    public void fixnum() {
        // quo with an Integer gives a Rational but with a Float gives a Float. 5 ^ 3 is 101 xor
        // 011 = 110, that is 6. induced_from truncates 3.7 to 3.
        assertEquals("[(3/2), 1.5, 6, \"ff\", \"7\", 3]", eval("[3.quo(2), 3.quo(2.0), 5 ^ 3, 255.to_s(16), 7.to_s, Fixnum.induced_from(3.7)]"));
        assertEquals("divided by 0 (ZeroDivisionError)", error("3.quo(0)"));
        assertEquals("invalid radix 1 (ArgumentError)", error("3.to_s(1)"));
        assertEquals("failed to convert String into Integer (TypeError)", error("Fixnum.induced_from(\"x\")"));
    }

    @Test
    public void rational() {
        // new! skips reduction, so (2/4) stays as given.
        assertEquals("[(3/4), (1/2), (1/3), (2/4), (3/1)]",
            eval("[Rational.convert(\"3/4\"), Rational.convert(0.5), Rational.convert(1, 3), Rational.new!(2, 4), Rational.new!(3)]"));
        assertEquals("can't convert nil into Rational (TypeError)", error("Rational.convert(nil)"));
    }

    @Test
    public void lastMatch() {
        // gsub on $_ sets the last match. (l)+ matches "ll", while group 1 keeps only its last
        // repetition, "l".
        assertEquals("[nil, \"ll\", \"l\", MatchData]",
            eval("none = Regexp.last_match; $_ = \"hello\"; gsub(/(l)+/) { \"L\" }\n[none, Regexp.last_match(0), Regexp.last_match(1), Regexp.last_match.class]"));
        assertEquals("[\"b\", \"c\"]", eval("$_ = \"abc\"; gsub(/(?<x>b)(?<y>c)/) { \"\" }; [Regexp.last_match(:x), Regexp.last_match(\"y\")]"));
        assertEquals("undefined group name reference: nope (IndexError)", error("$_ = \"b\"; gsub(/(?<x>b)/) { \"\" }; Regexp.last_match(:nope)"));
    }
}
