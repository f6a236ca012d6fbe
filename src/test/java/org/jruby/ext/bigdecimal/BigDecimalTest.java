/*
 * Evaluates BigDecimal code in a fresh runtime per call and compares the inspect of the last
 * value, or an exception's "message (Class)". Because each call gets a new runtime, mode and limit
 * changes made in one test do not reach another.
 */
package org.jruby.ext.bigdecimal;

import static org.junit.Assert.assertEquals;

import org.jruby.RubyRun;
import org.junit.Test;

/**
 * BigDecimal, one job group a test, then the error paths: the program's last value, as inspect
 * shows it.
 */
public class BigDecimalTest {

    /**
     * The library is required first in every snippet.
     */
    private static String eval(String source) {
        return RubyRun.eval("require 'bigdecimal'\n" + source);
    }

    private static String error(String source) {
        return RubyRun.error("require 'bigdecimal'\n" + source);
    }

    @Test
    public void construct() {
        // to_s uses the 0.digitsEexp form, so 1.1 is "0.11e1". A Float needs an explicit
        // precision, as in new(1.5, 2).
        assertEquals("[\"0.11e1\", \"-0.0\", \"0.1e2\", \"0.15e1\", \"Infinity\", \"NaN\"]",
            eval("b = BigDecimal; [b.new(\"1.1\").to_s, b.new(\"-0\").to_s, b.new(10).to_s, b.new(1.5, 2).to_s, "
                + "b.new(\"Infinity\").to_s, b.new(\"NaN\").to_s]"));
        assertEquals("can't omit precision for a Float. (ArgumentError)", error("BigDecimal.new(1.5)"));
    }

    @Test
    public void arithmetic() {
        // add(1, 1) rounds 2.1 to one digit, giving 2. div(3, 5) keeps five digits of 1.1/3,
        // giving 0.36667. div(2) with no precision gives the Integer 3. For -7.5, % 2 takes the
        // divisor's sign (0.5) while remainder takes the dividend's (-1.5).
        assertEquals("[\"0.33e1\", \"0.333333333333333333e0\", \"0.2e1\", \"0.36667e0\", 3, \"0.5e0\", \"-0.15e1\", \"0.1024e4\", \"0.1414213562e1\"]",
            eval("a = BigDecimal.new(\"1.1\"); s = BigDecimal.new(\"-7.5\")\n"
                + "[(a + BigDecimal.new(\"2.2\")).to_s, (BigDecimal.new(\"1\") / 3).to_s, a.add(1, 1).to_s, a.div(3, 5).to_s, "
                + "BigDecimal.new(\"7\").div(2), (s % 2).to_s, s.remainder(2).to_s, (BigDecimal.new(\"2\") ** 10).to_s, BigDecimal.new(\"2\").sqrt(10).to_s]"));
        // A finite value divided by infinity gives 0.
        assertEquals("0", eval("BigDecimal.new(\"1\").div(BigDecimal::INFINITY)"));
    }

    @Test
    public void rounding() {
        // The default rounding is half up, so 1.25 becomes 1.3, against 1.2 under half even. -7.5
        // rounds to -8, splits into fix -7 and frac -0.5, and has ceil -7. floor(-1) takes 12.345
        // to 10.
        assertEquals("[\"0.13e1\", \"0.12e1\", -8, \"-0.7e1\", \"-0.5e0\", -7, \"0.1e2\"]",
            eval("s = BigDecimal.new(\"-7.5\")\n"
                + "[BigDecimal.new(\"1.25\").round(1).to_s, BigDecimal.new(\"1.25\").round(1, BigDecimal::ROUND_HALF_EVEN).to_s, "
                + "s.round, s.fix.to_s, s.frac.to_s, s.ceil, BigDecimal.new(\"12.345\").floor(-1).to_s]"));
    }

    @Test
    public void compare() {
        // <=> with a non-number gives nil. 1.5 equals 1.50. NaN is not equal to itself and
        // compares as nil. coerce with a Float gives two Floats.
        assertEquals("[true, false, -1, nil, true, false, nil, [1.0, 1.5]]",
            eval("a = BigDecimal.new(\"1.5\"); nan = BigDecimal::NAN\n"
                + "[a < 2, a >= 2, a <=> 2, a <=> \"x\", a == BigDecimal.new(\"1.50\"), nan == nan, nan <=> 1, a.coerce(1.0)]"));
    }

    @Test
    public void format() {
        // "3F" groups digits by three on both sides of the point, and "+5E" adds a plus and groups
        // by five. split gives [sign, digits, base, exponent]. sign is 2 for a positive finite
        // value.
        assertEquals("[\"-1234567.1234567\", \"-123 456 7.123 456 7\", \"+0.12345 67123 4567e7\", [-1, \"12345671234567\", 10, 7], 2, [18, 18]]",
            eval("x = BigDecimal.new(\"-1234567.1234567\")\n"
                + "[x.to_s(\"F\"), x.to_s(\"3F\"), (-x).to_s(\"+5E\"), x.split, BigDecimal.new(\"0.5\").sign, BigDecimal.new(\"1.1\").precs]"));
        // The object address part of the inspect is stripped, leaving value and precisions.
        assertEquals("'0.11E1',18(18)>", eval("BigDecimal.new(\"1.1\").inspect").replaceAll("^\"#<BigDecimal:[0-9a-f]+,|\"$", ""));
    }

    @Test
    public void dumpAndLoad() {
        // _dump prefixes the maximum precision and a colon, and _load reads the same value back.
        assertEquals("[\"18:0.11e1\", \"0.11e1\"]", eval("d = BigDecimal.new(\"1.1\")._dump; [d, BigDecimal._load(d).to_s]"));
    }

    @Test
    public void classSettings() {
        // Setting the round mode returns the new mode (7), so 2.5 rounds to 2. save_exception_mode
        // and save_limit return their block's value. limit(5) returns the old limit 0, after which
        // a sum rounds to five digits, 1.2346. Inside save_limit, limit 2 gives 0.33, and the
        // limit is 5 again afterwards.
        assertEquals("[3, 7, 2, 0, 2, 0, 5, \"0.12346e1\", \"0.33e0\", 5, 16]",
            eval("b = BigDecimal\n"
                + "[b.mode(b::ROUND_MODE), b.mode(b::ROUND_MODE, b::ROUND_HALF_EVEN), b.new(\"2.5\").round, "
                + "b.save_exception_mode { b.mode(b::EXCEPTION_NaN, true); b.mode(b::EXCEPTION_ALL, false) }, "
                + "b.save_exception_mode { b.mode(b::EXCEPTION_NaN, true) }, b.limit(5), b.limit, (b.new(\"1.23456789\") + 0).to_s, "
                + "b.save_limit { b.limit(2); (b.new(\"1\") / 3).to_s }, b.limit, b.double_fig]"));
    }

    @Test
    public void divisionByZeroFollowsTheExceptionMode() {
        // By default, division by zero gives Infinity or NaN instead of raising. Quotes are
        // removed before comparing.
        assertEquals("[Infinity, NaN]", eval("[(BigDecimal.new(\"1\") / 0).to_s, (BigDecimal.new(\"0\") / 0).to_s]").replace("\"", ""));
        // Each enabled exception mode turns its case into a raise.
        assertEquals("divided by 0 (ZeroDivisionError)", error("BigDecimal.mode(BigDecimal::EXCEPTION_ZERODIVIDE, true); BigDecimal.new(\"1\") / 0"));
        assertEquals("Computation results to 'Infinity' (FloatDomainError)", error("BigDecimal.mode(BigDecimal::EXCEPTION_INFINITY, true); BigDecimal.new(\"1\") / 0"));
        assertEquals("Computation results to 'NaN'(Not a Number) (FloatDomainError)", error("BigDecimal.mode(BigDecimal::EXCEPTION_NaN, true); BigDecimal.new(\"0\") / 0"));
    }

    @Test
    public void invalidStringIsZero() {
        // Unparsable text becomes zero instead of raising.
        assertEquals("\"0.0\"", eval("BigDecimal.new(\"abc\").to_s"));
    }

    @Test
    public void nanToIntegerRaises() {
        assertEquals("Computation results to 'NaN'(Not a Number) (FloatDomainError)", error("BigDecimal::NAN.to_i"));
    }

    @Test
    public void roundingModeAsSymbolAndExceptionModesOnMaking() {
        // mode accepts a symbol, and round accepts :banker (2.25 to 2.2) and :ceiling (2.1 to 3).
        assertEquals("[7, \"0.22e1\", \"0.3e1\"]", eval("[BigDecimal.mode(BigDecimal::ROUND_MODE, :half_even), BigDecimal.new(\"2.25\").round(1, :banker).to_s, "
            + "BigDecimal.new(\"2.1\").round(0, :ceiling).to_s]"));
        // An enabled NaN mode raises as soon as a NaN is built.
        assertEquals("Computation results to 'NaN'(Not a Number) (FloatDomainError)", error("BigDecimal.mode(BigDecimal::EXCEPTION_NaN, true); BigDecimal.new(\"NaN\")"));
    }
}
