/*
 * Encodes the argument count of a method or block in one int: n >= 0 means exactly n, and a
 * negative v means at least -(v + 1). The factories reuse the shared instances for 0, 1 and -1, so
 * comparisons go through equals, which compares values. checkArgumentCount checks a count against
 * separate bounds.
 */
package org.jruby.runtime;

import org.jruby.Ruby;
import org.jruby.runtime.builtin.IRubyObject;

/**
 * The argument count of a method or block: n &gt;= 0 for exactly n, -(n + 1) for at least n.
 */
public final class Arity {
    public static final Arity NO_ARGUMENTS = new Arity(0);
    public static final Arity ONE_ARGUMENT = new Arity(1);
    public static final Arity OPTIONAL = new Arity(-1);

    private final int value;

    private Arity(int value) {
        this.value = value;
    }

    public static Arity createArity(int value) {
        switch (value) {
            case 0: return NO_ARGUMENTS;
            case 1: return ONE_ARGUMENT;
            case -1: return OPTIONAL;
            default: return new Arity(value);
        }
    }

    public static Arity fixed(int required) {
        return createArity(required);
    }

    public static Arity required(int minimum) {
        // required(2) stores -3, and required() maps it back to 2; required(0) yields OPTIONAL.
        return createArity(-(minimum + 1));
    }

    public int getValue() {
        return value;
    }

    public boolean isFixed() {
        return value >= 0;
    }

    public int required() {
        return value >= 0 ? value : -(value + 1);
    }

    /** Raises ArgumentError unless args.length is within min..max (max -1: no upper bound). */
    public static int checkArgumentCount(Ruby runtime, IRubyObject[] args, int min, int max) {
        return checkArgumentCount(runtime, args.length, min, max);
    }

    public static int checkArgumentCount(Ruby runtime, int length, int min, int max) {
        // A negative max leaves only the minimum check.
        if (length < min || (max >= 0 && length > max)) {
            // The message reads "2" for min = max = 2, "1+" for max -1, and "1..3" otherwise.
            String expected = min == max ? "" + min : max < 0 ? min + "+" : min + ".." + max;
            throw runtime.newArgumentError("wrong number of arguments (given " + length + ", expected " + expected + ")");
        }
        return length;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Arity && ((Arity) other).value == value;
    }

    @Override
    public int hashCode() {
        return value;
    }

    @Override
    public String toString() {
        return "Arity(" + value + ")";
    }
}
