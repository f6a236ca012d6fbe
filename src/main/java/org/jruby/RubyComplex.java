/*
 * Holds a complex number as two real numeric parts. It is built either from numbers, which
 * realPart screens, or by parsing text with the COMPLEX pattern and turning each matched piece
 * into an Integer, Float or Rational. Equality compares both parts, and a plain number counts as
 * having a zero imaginary part; op_cmp always gives nil. Text output places the imaginary part's
 * own sign between the two parts.
 */
package org.jruby;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jruby.runtime.Helpers;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

/**
 * A Complex: a real and an imaginary part, each a real number.
 */
public class RubyComplex extends RubyNumeric {
    /**
     * Group 1 is an optional real part: sign, digits with underscores, fraction, exponent and
     * optional /denominator. Group 2 is the sign before the imaginary part and group 3 its digits,
     * ending in i or j. Without a sign, the imaginary part may start only where no non-space
     * character precedes it, so "3i" matches with group 3 alone.
     */
    private static final Pattern COMPLEX = Pattern.compile(
        "\\s*([+-]?\\d[\\d_]*(?:\\.\\d+)?(?:[eE][+-]?\\d+)?(?:/\\d+)?)?(?:(?:(?<!\\S)|([+-]))(\\d[\\d_]*(?:\\.\\d+)?(?:[eE][+-]?\\d+)?(?:/\\d+)?)?[ij])?\\s*");

    private final IRubyObject real;
    private final IRubyObject image;

    private RubyComplex(Ruby runtime, IRubyObject real, IRubyObject image) {
        super(runtime, runtime.getClass("Complex"));
        this.real = real;
        this.image = image;
    }

    public static RubyClass createComplexClass(Ruby runtime) {
        return runtime.defineClass("Complex", runtime.getNumeric());
    }

    /** real + image i; both parts must be real numbers. */
    public static RubyComplex newComplex(Ruby runtime, IRubyObject real, IRubyObject image) {
        return new RubyComplex(runtime, realPart(runtime, real), realPart(runtime, image));
    }

    private static IRubyObject realPart(Ruby runtime, IRubyObject value) {
        // A Complex is refused as a part, so parts never nest.
        if (value instanceof RubyComplex) throw runtime.newTypeError("not a real");
        if (value instanceof RubyNumeric) return value;
        if (value.isNil()) throw runtime.newTypeError("can't convert nil into Complex");
        throw runtime.newTypeError("can't convert " + value.getType().getName() + " into Complex");
    }

    /** The Complex of a number or of a String such as "1+2i"; ArgumentError for other text. */
    public static RubyComplex convert(Ruby runtime, IRubyObject value) {
        if (value instanceof RubyComplex) return (RubyComplex) value;
        if (!(value instanceof RubyString)) return newComplex(runtime, value, runtime.newFixnum(0));
        String text = value.asJavaString();
        Matcher m = COMPLEX.matcher(text);
        // Every piece of the pattern is optional, so it also matches blank text, hence the
        // explicit blank check. Text with no digits passes only as a lone i or j with an optional
        // sign.
        if (text.trim().isEmpty() || !m.matches() || (m.group(1) == null && m.group(3) == null && !text.trim().matches("[+-]?[ij]"))) {
            throw runtime.newArgumentError("invalid value for convert(): " + RubyString.inspect(text));
        }
        IRubyObject re = m.group(1) == null ? runtime.newFixnum(0) : number(runtime, m.group(1));
        IRubyObject im = runtime.newFixnum(0);
        if (text.indexOf('i') >= 0 || text.indexOf('j') >= 0) {
            if (m.group(1) != null && m.group(2) == null) {
                im = re;
                re = runtime.newFixnum(0);
            } else {
                // A bare i has coefficient 1, so "-i" gives an imaginary part of -1.
                String digits = m.group(3) == null ? "1" : m.group(3);
                im = number(runtime, ("-".equals(m.group(2)) || (m.group(2) == null && text.trim().startsWith("-")) ? "-" : "") + digits);
            }
        }
        return newComplex(runtime, re, im);
    }

    private static IRubyObject number(Ruby runtime, String text) {
        // Examples: "1_000" becomes Integer 1000, "1.5e3" becomes Float 1500.0, and "1/2" goes to
        // RubyRational.convert.
        text = text.replace("_", "");
        if (text.indexOf('/') >= 0) return RubyRational.convert(runtime, runtime.newString(text));
        if (text.matches("[+-]?\\d+")) return runtime.newInteger(new java.math.BigInteger(text));
        return runtime.newFloat(Double.parseDouble(text));
    }

    public IRubyObject getReal() {
        return real;
    }

    public IRubyObject getImage() {
        return image;
    }

    @Override
    public double getDoubleValue() {
        // Only the real part is used; the imaginary part is dropped.
        return ((RubyNumeric) real).getDoubleValue();
    }

    @Override
    public long getLongValue() {
        return ((RubyNumeric) real).getLongValue();
    }

    @Override
    public IRubyObject op_equal(ThreadContext context, IRubyObject other) {
        if (other instanceof RubyComplex) {
            RubyComplex that = (RubyComplex) other;
            return runtime.newBoolean(real.op_equal(context, that.real).isTrue() && image.op_equal(context, that.image).isTrue());
        }
        if (other instanceof RubyNumeric) {
            // Example: Complex(3, 0) == 3 is true, while Complex(3, 1) == 3 is false.
            return runtime.newBoolean(real.op_equal(context, other).isTrue() && image.op_equal(context, runtime.newFixnum(0)).isTrue());
        }
        return runtime.getFalse();
    }

    @Override
    public IRubyObject op_cmp(ThreadContext context, IRubyObject other) {
        return runtime.getNil();
    }

    /** real+imagei, the sign taken from the imaginary part. */
    @Override
    public IRubyObject to_s() {
        ThreadContext context = runtime.getCurrentContext();
        String im = Helpers.asString(context, image).asJavaString();
        boolean negative = im.startsWith("-");
        // Example: real 1 with image -2 prints "1-2i", and with image 2 prints "1+2i".
        return runtime.newString(Helpers.asString(context, real).asJavaString() + (negative ? "-" + im.substring(1) : "+" + im) + "i");
    }

    @Override
    public IRubyObject inspect() {
        return runtime.newString("(" + to_s().asJavaString() + ")");
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof RubyComplex && ((RubyComplex) other).real.equals(real) && ((RubyComplex) other).image.equals(image);
    }

    @Override
    public int hashCode() {
        return real.hashCode() * 31 + image.hashCode();
    }
}
