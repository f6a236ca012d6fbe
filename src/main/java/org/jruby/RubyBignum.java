/*
 * Holds an integer in a BigInteger for values that may lie outside the long range. bignorm chooses
 * between a Fixnum and this class, and getLongValue refuses values that do not fit in a long.
 */
package org.jruby;

import java.math.BigInteger;

import org.jruby.runtime.builtin.IRubyObject;

/**
 * An integer too large for a long.
 */
public class RubyBignum extends RubyInteger {
    private static final BigInteger LONG_MIN = BigInteger.valueOf(Long.MIN_VALUE);
    private static final BigInteger LONG_MAX = BigInteger.valueOf(Long.MAX_VALUE);

    private final BigInteger value;

    public RubyBignum(Ruby runtime, BigInteger value) {
        super(runtime, runtime.getBignum());
        this.value = value;
    }

    public static RubyBignum newBignum(Ruby runtime, BigInteger value) {
        return new RubyBignum(runtime, value);
    }

    /** A Fixnum when the value fits in a long, else a Bignum. */
    public static RubyInteger bignorm(Ruby runtime, BigInteger value) {
        // Example: 2^63 - 1 comes back as a Fixnum, while 2^63 is one past Long.MAX_VALUE and
        // becomes a Bignum.
        if (value.compareTo(LONG_MIN) >= 0 && value.compareTo(LONG_MAX) <= 0) return runtime.newFixnum(value.longValue());
        return new RubyBignum(runtime, value);
    }

    public BigInteger getValue() {
        return value;
    }

    @Override
    public BigInteger getBigIntegerValue() {
        return value;
    }

    @Override
    public long getLongValue() {
        // bitLength leaves out the sign bit, so values of 63 bits or fewer, down to
        // Long.MIN_VALUE, fit. 2^63 has 64 bits and raises RangeError.
        if (value.bitLength() > 63) throw runtime.newRangeError("bignum too big to convert into 'long'");
        return value.longValue();
    }

    @Override
    public double getDoubleValue() {
        return value.doubleValue();
    }

    @Override
    public IRubyObject inspect() {
        return to_s();
    }

    @Override
    public IRubyObject to_s() {
        return runtime.newString(value.toString());
    }

    @Override
    public boolean equals(Object other) {
        // Only another Bignum with the same value is equal; a Fixnum holding that value is not.
        return other instanceof RubyBignum && ((RubyBignum) other).value.equals(value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }
}
