/*
 * Wraps a Java double as a Ruby Float and formats it. formatFloat handles the special values
 * first, then asks shortestDecimal for the fewest significant digits that read back exactly. It
 * lays those digits out plainly or in exponent form. equals and hashCode go through Double, so NaN
 * equals NaN and 0.0 differs from -0.0.
 */
package org.jruby;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;

import org.jruby.runtime.builtin.IRubyObject;

/**
 * A double.
 */
public class RubyFloat extends RubyNumeric {
    private final double value;

    public RubyFloat(Ruby runtime, double value) {
        super(runtime, runtime.getFloat());
        this.value = value;
    }

    public static RubyFloat newFloat(Ruby runtime, double value) {
        return new RubyFloat(runtime, value);
    }

    public double getValue() {
        return value;
    }

    @Override
    public double getDoubleValue() {
        return value;
    }

    @Override
    public long getLongValue() {
        // The cast truncates toward zero; NaN becomes 0 and out-of-range values clamp to the long
        // bounds.
        return (long) value;
    }

    @Override
    public IRubyObject inspect() {
        return to_s();
    }

    @Override
    public IRubyObject to_s() {
        return runtime.newString(formatFloat(value));
    }

    /** Float#to_s: 1.0, 0.1, 1.0e+20, 1.0e-05, Infinity, NaN. */
    public static String formatFloat(double value) {
        if (Double.isNaN(value)) return "NaN";
        if (Double.isInfinite(value)) return value > 0 ? "Infinity" : "-Infinity";
        // 1 / -0.0 is -Infinity, which is what tells the two zeros apart.
        if (value == 0) return (1 / value < 0) ? "-0.0" : "0.0";
        double abs = Math.abs(value);
        BigDecimal decimal = shortestDecimal(value);
        if (abs >= 1e16 || abs < 1e-4) {
            // 1e20 reduces to unscaled 1 at scale -20 with precision 1, so the exponent is 1 + 20
            // - 1 = 20 and the text is 1.0e+20. Likewise 1e-5 gives exponent -5 and 1.0e-05.
            int exponent = decimal.precision() - decimal.scale() - 1;
            String digits = decimal.unscaledValue().abs().toString();
            String mantissa = digits.substring(0, 1) + "." + (digits.length() > 1 ? digits.substring(1) : "0");
            return (value < 0 ? "-" : "") + mantissa + "e" + (exponent < 0 ? "-" : "+") + String.format("%02d", Math.abs(exponent));
        }
        String plain = decimal.toPlainString();
        // stripTrailingZeros turns 100.0 into 1E+2, which prints plainly as 100, hence the added
        // .0.
        if (!plain.contains(".")) plain += ".0";
        return plain;
    }

    /**
     * The decimal of fewest digits that reads back as the same double (finite, not zero), without
     * trailing zeros; of two such, the nearer. Double.toString does not always give it (1.0e23).
     */
    public static BigDecimal shortestDecimal(double value) {
        BigDecimal exact = new BigDecimal(value);
        for (int precision = 1; ; precision++) {
            // HALF_EVEN is tried first, so the nearest candidate wins when several read back. 0.1
            // returns at precision 1. At 17 digits HALF_EVEN always reads back, so the loop ends.
            for (RoundingMode mode : new RoundingMode[] {RoundingMode.HALF_EVEN, RoundingMode.FLOOR, RoundingMode.CEILING}) {
                BigDecimal decimal = exact.round(new MathContext(precision, mode));
                if (Double.parseDouble(decimal.toString()) == value) return decimal.stripTrailingZeros();
            }
        }
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof RubyFloat && Double.compare(((RubyFloat) other).value, value) == 0;
    }

    @Override
    public int hashCode() {
        return Double.hashCode(value);
    }
}
