/*
 * Wraps a Java long as a Ruby Integer and supplies its conversions, printing, exact division,
 * exclusive or and the Fixnum.induced_from coercion. Values wider than a long appear here only as
 * Bignum operands or through runtime.newInteger. Identity, equals and hashCode all follow the long
 * value alone.
 */
package org.jruby;

import java.math.BigInteger;

import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

/**
 * An integer that fits in a long.
 */
public class RubyFixnum extends RubyInteger {
    private final long value;

    public RubyFixnum(Ruby runtime, long value) {
        super(runtime, runtime.getFixnum());
        this.value = value;
    }

    public static RubyFixnum newFixnum(Ruby runtime, long value) {
        return runtime.newFixnum(value);
    }

    @Override
    public long getLongValue() {
        return value;
    }

    @Override
    public double getDoubleValue() {
        return value;
    }

    @Override
    public BigInteger getBigIntegerValue() {
        return BigInteger.valueOf(value);
    }

    @Override
    public IRubyObject inspect() {
        return to_s();
    }

    @Override
    public RubyString to_s() {
        return runtime.newString(Long.toString(value));
    }

    /** to_s(base): the digits in base 2..36, lower case; ArgumentError for another base. */
    public IRubyObject to_s(IRubyObject radix) {
        long base = RubyNumeric.num2long(radix);
        if (base < 2 || base > 36) throw runtime.newArgumentError("invalid radix " + base);
        // Long.toString gives lower-case digits and a leading minus, so 255 in base 16 is ff and
        // -255 is -ff. The range check above makes the cast to int lossless.
        return runtime.newString(Long.toString(value, (int) base));
    }

    /** quo: the exact quotient, a Rational for an Integer or Rational argument and a Float for a Float. */
    public IRubyObject quo(ThreadContext context, IRubyObject other) {
        // Float division needs no zero check, because dividing by 0.0 gives Infinity or NaN.
        if (other instanceof RubyFloat) return runtime.newFloat(value / ((RubyFloat) other).getValue());
        if (other instanceof RubyRational) {
            RubyRational rational = (RubyRational) other;
            // a/(n/d) equals a*d/n, so 3.quo(3/4) passes 12 over 3 to be canonicalized.
            return RubyRational.newRationalCanonicalize(runtime, getBigIntegerValue().multiply(rational.getDenominator()), rational.getNumerator());
        }
        if (!(other instanceof RubyInteger)) {
            throw runtime.newTypeError(RubyNumeric.typeName(other) + " can't be coerced into Fixnum");
        }
        BigInteger den = ((RubyInteger) other).getBigIntegerValue();
        // The zero check runs before the Rational is built, so 1.quo(0) raises ZeroDivisionError
        // while 1.quo(2) gives 1/2.
        if (den.signum() == 0) throw runtime.newZeroDivisionError();
        return RubyRational.newRationalCanonicalize(runtime, getBigIntegerValue(), den);
    }

    /** ^: bitwise exclusive or with a Fixnum or Bignum. */
    public IRubyObject op_xor(ThreadContext context, IRubyObject other) {
        // Two Fixnums xor within a long, so 5 ^ 3 gives 6; a Bignum operand widens self to
        // BigInteger first.
        if (other instanceof RubyFixnum) return runtime.newFixnum(value ^ ((RubyFixnum) other).value);
        if (other instanceof RubyBignum) return runtime.newInteger(getBigIntegerValue().xor(((RubyBignum) other).getValue()));
        throw runtime.newTypeError("can't convert " + RubyNumeric.typeName(other) + " into Integer for bitwise arithmetic");
    }

    /** Fixnum.induced_from(obj): a Fixnum from a Fixnum or (truncated) Float; TypeError for others. */
    public static IRubyObject induced_from(IRubyObject recv, IRubyObject other) {
        Ruby runtime = recv.getRuntime();
        if (other instanceof RubyFixnum) return other;
        if (other instanceof RubyFloat || other instanceof RubyBignum) {
            if (other instanceof RubyFloat) {
                double d = ((RubyFloat) other).getValue();
                // NaN fails every comparison and would slip past the range test below, so it is
                // rejected here first.
                if (Double.isNaN(d) || Double.isInfinite(d)) throw runtime.newFloatDomainError(RubyFloat.formatFloat(d));
                // The bounds are 2 to the 63rd: -2^63 fits in a long but +2^63 does not, hence >=
                // on the upper side. Inside the range the cast truncates, so 3.7 becomes 3 and
                // -3.7 becomes -3.
                if (d < -9.223372036854776E18 || d >= 9.223372036854776E18) throw runtime.newRangeError("float " + RubyFloat.formatFloat(d) + " out of range of integer");
            }
            return runtime.newFixnum(((RubyNumeric) other).getLongValue());
        }
        throw runtime.newTypeError("failed to convert " + RubyNumeric.typeName(other) + " into Integer");
    }

    @Override
    public long getObjectId() {
        // The id is always odd; for example, 5 has id 11.
        return 2 * value + 1;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof RubyFixnum && ((RubyFixnum) other).value == value;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(value);
    }
}
