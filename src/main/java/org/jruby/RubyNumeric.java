package org.jruby;

import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

/**
 * The Java side of Ruby numbers: conversions and the comparison the Java code does on them.
 */
public abstract class RubyNumeric extends RubyObject {
    protected RubyNumeric(Ruby runtime, RubyClass metaClass) {
        super(runtime, metaClass);
    }

    public abstract double getDoubleValue();

    public abstract long getLongValue();

    /** The value as a long: Fixnum, Float (truncated) or Bignum in range; TypeError otherwise. */
    public static long num2long(IRubyObject arg) {
        if (arg instanceof RubyNumeric) return ((RubyNumeric) arg).getLongValue();
        throw arg.getRuntime().newTypeError("no implicit conversion of " + typeName(arg) + " into Integer");
    }

    public static int num2int(IRubyObject arg) {
        long value = num2long(arg);
        if (value < Integer.MIN_VALUE || value > Integer.MAX_VALUE) {
            throw arg.getRuntime().newRangeError("integer " + value + " too big to convert to 'int'");
        }
        return (int) value;
    }

    public static double num2dbl(IRubyObject arg) {
        if (arg instanceof RubyNumeric) return ((RubyNumeric) arg).getDoubleValue();
        throw arg.getRuntime().newTypeError("no implicit conversion of " + typeName(arg) + " into Float");
    }

    /** The name an error message gives arg: nil, true, false or its class's name. */
    public static String typeName(IRubyObject arg) {
        return arg.isNil() ? "nil" : arg == arg.getRuntime().getTrue() ? "true" : arg == arg.getRuntime().getFalse() ? "false" : arg.getType().getName();
    }

    @Override
    public RubyClass getSingletonClass() {
        throw runtime.newTypeError("can't define singleton");
    }

    @Override
    public IRubyObject op_equal(ThreadContext context, IRubyObject other) {
        if (!(other instanceof RubyNumeric)) return runtime.getFalse();
        return runtime.newBoolean(compare((RubyNumeric) other) == 0);
    }

    @Override
    public IRubyObject op_cmp(ThreadContext context, IRubyObject other) {
        if (!(other instanceof RubyNumeric)) return runtime.getNil();
        if (Double.isNaN(getDoubleValue()) || Double.isNaN(((RubyNumeric) other).getDoubleValue())) return runtime.getNil();
        return runtime.newFixnum(compare((RubyNumeric) other));
    }

    /** -1, 0 or 1 comparing the values exactly where both are integers. */
    protected int compare(RubyNumeric other) {
        if (this instanceof RubyInteger && other instanceof RubyInteger) {
            return ((RubyInteger) this).getBigIntegerValue().compareTo(((RubyInteger) other).getBigIntegerValue());
        }
        double a = getDoubleValue(), b = other.getDoubleValue();
        return a < b ? -1 : a == b ? 0 : 1;
    }
}
