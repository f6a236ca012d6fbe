package org.jruby;

import java.math.BigInteger;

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

    @Override
    public long getObjectId() {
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
