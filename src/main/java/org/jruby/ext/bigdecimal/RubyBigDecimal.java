/*
 * Implements Ruby's BigDecimal numbers over `java.math.BigDecimal`. Every instance is immutable
 * and is built by `newFinite`, `newNaN` or `newInfinity`. Binary operations convert their operand
 * with `toBigDecimal`, compute through `plus`, `times`, `quotient` or the rounding helpers, and
 * most pass NaN or infinite results through `checkResult`, which raises FloatDomainError when the
 * exception mode asks for it. Rounding mode and the default digit count come from a `Settings`
 * object per runtime, read afresh on each operation, so `mode` and `limit` affect every later
 * calculation in that runtime until a `save_` method restores them. Text comes in through `parse`
 * and goes out through `format`.
 */
package org.jruby.ext.bigdecimal;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jruby.Ruby;
import org.jruby.RubyArray;
import org.jruby.RubyBignum;
import org.jruby.RubyClass;
import org.jruby.RubyFixnum;
import org.jruby.RubyFloat;
import org.jruby.RubyInteger;
import org.jruby.RubyNumeric;
import org.jruby.RubyRational;
import org.jruby.RubyString;
import org.jruby.RubySymbol;
import org.jruby.runtime.Block;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

/**
 * BigDecimal (<code>require 'bigdecimal'</code>): a java.math.BigDecimal, or NaN, +Infinity or
 * -Infinity, with a sign kept for zero. The precision limit and the rounding and exception modes
 * are kept per runtime.
 */
public class RubyBigDecimal extends RubyNumeric {
    /**
     * `BASE` is ten to the ninth and `BASE_FIG` its digit count. `words`, `precs`, `_dump` and
     * `inspect` count digits in words of `BASE_FIG`.
     */
    public static final int BASE = 1000000000;
    public static final int BASE_FIG = 9;

    /**
     * Exception flags are bits tested against `Settings.exceptionMode`. `EXCEPTION_INFINITY` and
     * `EXCEPTION_OVERFLOW` share bit 0x01, so switching either one on switches both.
     */
    public static final int EXCEPTION_ALL = 0xff;
    public static final int EXCEPTION_INFINITY = 0x01;
    public static final int EXCEPTION_OVERFLOW = 0x01;
    public static final int EXCEPTION_NaN = 0x02;
    public static final int EXCEPTION_UNDERFLOW = 0x04;
    public static final int EXCEPTION_ZERODIVIDE = 0x10;

    /**
     * `ROUND_MODE` is the selector `mode` takes for rounding. `ROUND_UP` through `ROUND_HALF_EVEN`
     * are 1 to 7, the range `checkRoundingMode` accepts and `javaRoundingMode` maps.
     */
    public static final int ROUND_MODE = 0x100;
    public static final int ROUND_UP = 1;
    public static final int ROUND_DOWN = 2;
    public static final int ROUND_HALF_UP = 3;
    public static final int ROUND_HALF_DOWN = 4;
    public static final int ROUND_CEILING = 5;
    public static final int ROUND_FLOOR = 6;
    public static final int ROUND_HALF_EVEN = 7;

    /**
     * The values `sign` returns: magnitude 1 for zero, 2 for finite and 3 for infinite, signed as
     * the value. `sign` builds them by multiplying the positive constants by -1 or 1.
     */
    public static final int SIGN_NaN = 0;
    public static final int SIGN_POSITIVE_ZERO = 1;
    public static final int SIGN_NEGATIVE_ZERO = -1;
    public static final int SIGN_POSITIVE_FINITE = 2;
    public static final int SIGN_NEGATIVE_FINITE = -2;
    public static final int SIGN_POSITIVE_INFINITE = 3;
    public static final int SIGN_NEGATIVE_INFINITE = -3;

    /** Float's significant decimal digits, what double_fig answers. */
    private static final int DOUBLE_FIG = 16;
    /**
     * The string `ver` returns.
     */
    private static final String VERSION = "1.1.0";

    /**
     * Matches an optional sign, integer digits, a fraction after '.', and an exponent after e, E,
     * d or D. Digit runs may be joined by single underscores. Both digit groups are optional, so
     * the pattern can match nothing and `parse` must check groups 2 and 3. For example,
     * "-1_2.5e2x" gives "-", "1_2", "5" and "2", and `lookingAt` ignores the trailing x.
     */
    private static final Pattern NUMBER = Pattern.compile("([-+])?(\\d+(?:_\\d+)*)?(?:\\.(\\d+(?:_\\d+)*))?(?:[eEdD]([-+]?\\d+))?");

    /** The modes and limit of one runtime. */
    private static final class Settings {
        /**
         * The maximum number of significant digits for new values; 0 means no limit.
         */
        int limit;
        /**
         * Rounding starts at `ROUND_HALF_UP`. `exceptionMode` starts with no flags, so NaN and
         * infinite results are returned rather than raised.
         */
        int roundingMode = ROUND_HALF_UP;
        int exceptionMode;
    }

    /**
     * Keyed weakly, so a runtime's entry can go once the runtime is otherwise unreachable.
     * `WeakHashMap` is not synchronized, and the map is touched only inside `settings`, which
     * locks it.
     */
    private static final Map<Ruby, Settings> SETTINGS = new WeakHashMap<Ruby, Settings>();

    /** The finite value; null for NaN and the infinities. */
    private final BigDecimal value;
    /** 1 or -1 for the infinities, else 0. */
    private final int infinitySign;
    /**
     * The factories build each instance in exactly one of three states: finite (value set), NaN
     * (`isNaN` true), or infinite (`infinitySign` 1 or -1). The rest of the class tells the states
     * apart by these fields.
     */
    private final boolean isNaN;
    /** -1 for negative zero, else 1. */
    private final int zeroSign;

    /**
     * Only `newNaN`, `newInfinity` and `newFinite` call this, so their argument rules hold for
     * every instance.
     */
    private RubyBigDecimal(Ruby runtime, RubyClass klass, BigDecimal value, int infinitySign, boolean isNaN, int zeroSign) {
        super(runtime, klass);
        this.value = value;
        this.infinitySign = infinitySign;
        this.isNaN = isNaN;
        this.zeroSign = zeroSign;
    }

    /** The loader of <code>require 'bigdecimal'</code>: class BigDecimal, its methods and constants. */
    public static RubyClass createBigDecimal(Ruby runtime) {
        RubyClass bigDecimal = runtime.defineClass("BigDecimal", runtime.getNumeric(), null);
        bigDecimal.defineAnnotatedMethods(RubyBigDecimal.class);
        // `names` and `values` are parallel arrays that the loop pairs by index. A constant added
        // to one must go into the other at the same position.
        String[] names = {"BASE", "EXCEPTION_ALL", "EXCEPTION_INFINITY", "EXCEPTION_OVERFLOW", "EXCEPTION_NaN", "EXCEPTION_UNDERFLOW",
            "EXCEPTION_ZERODIVIDE", "ROUND_MODE", "ROUND_UP", "ROUND_DOWN", "ROUND_HALF_UP", "ROUND_HALF_DOWN", "ROUND_CEILING",
            "ROUND_FLOOR", "ROUND_HALF_EVEN", "SIGN_NaN", "SIGN_POSITIVE_ZERO", "SIGN_NEGATIVE_ZERO", "SIGN_POSITIVE_FINITE",
            "SIGN_NEGATIVE_FINITE", "SIGN_POSITIVE_INFINITE", "SIGN_NEGATIVE_INFINITE"};
        long[] values = {BASE, EXCEPTION_ALL, EXCEPTION_INFINITY, EXCEPTION_OVERFLOW, EXCEPTION_NaN, EXCEPTION_UNDERFLOW,
            EXCEPTION_ZERODIVIDE, ROUND_MODE, ROUND_UP, ROUND_DOWN, ROUND_HALF_UP, ROUND_HALF_DOWN, ROUND_CEILING,
            ROUND_FLOOR, ROUND_HALF_EVEN, SIGN_NaN, SIGN_POSITIVE_ZERO, SIGN_NEGATIVE_ZERO, SIGN_POSITIVE_FINITE,
            SIGN_NEGATIVE_FINITE, SIGN_POSITIVE_INFINITE, SIGN_NEGATIVE_INFINITE};
        for (int i = 0; i < names.length; i++) bigDecimal.setConstant(names[i], runtime.newFixnum(values[i]));
        // These come after `defineClass` because `newInfinity` and `newNaN` look the class up by
        // name through `bigDecimalClass`.
        bigDecimal.setConstant("INFINITY", newInfinity(runtime, 1));
        bigDecimal.setConstant("NAN", newNaN(runtime));
        return bigDecimal;
    }

    // making values

    private static RubyClass bigDecimalClass(Ruby runtime) {
        // Looked up on each construction, so new values get whatever class the name BigDecimal
        // holds in that runtime.
        return runtime.getClass("BigDecimal");
    }

    private static RubyBigDecimal newNaN(Ruby runtime) {
        return new RubyBigDecimal(runtime, bigDecimalClass(runtime), null, 0, true, 1);
    }

    private static RubyBigDecimal newInfinity(Ruby runtime, int sign) {
        return new RubyBigDecimal(runtime, bigDecimalClass(runtime), null, sign, false, 1);
    }

    /** A finite value; zeroSign gives the sign when value is zero. */
    private static RubyBigDecimal newFinite(Ruby runtime, BigDecimal value, int zeroSign) {
        // `zeroSign` is kept only for a zero value; a nonzero value gets 1, so `fullSign` then
        // reads its sign from `value`. For example, `newFinite(0.5, -1)` stores `zeroSign` 1.
        return new RubyBigDecimal(runtime, bigDecimalClass(runtime), value, 0, false, value.signum() == 0 ? zeroSign : 1);
    }

    private static Settings settings(Ruby runtime) {
        // Creates a runtime's `Settings` with defaults on first use. Returns the same shared
        // object on later calls, so changes to its fields are seen by every caller in that
        // runtime.
        synchronized (SETTINGS) {
            Settings settings = SETTINGS.get(runtime);
            if (settings == null) {
                settings = new Settings();
                SETTINGS.put(runtime, settings);
            }
            return settings;
        }
    }

    private static RoundingMode javaRoundingMode(int mode) {
        // Any value other than the six listed, including `ROUND_HALF_UP` (3) itself, falls to
        // `HALF_UP`.
        switch (mode) {
            case ROUND_UP: return RoundingMode.UP;
            case ROUND_DOWN: return RoundingMode.DOWN;
            case ROUND_HALF_DOWN: return RoundingMode.HALF_DOWN;
            case ROUND_CEILING: return RoundingMode.CEILING;
            case ROUND_FLOOR: return RoundingMode.FLOOR;
            case ROUND_HALF_EVEN: return RoundingMode.HALF_EVEN;
            default: return RoundingMode.HALF_UP;
        }
    }

    private static RoundingMode currentRoundingMode(Ruby runtime) {
        return javaRoundingMode(settings(runtime).roundingMode);
    }

    /** value rounded to digits significant digits (0: the precision limit, if one is set). */
    private static BigDecimal limitPrecision(Ruby runtime, BigDecimal value, int digits) {
        // A `digits` of 0 means "use the limit". If the limit is also 0, the value is returned
        // unrounded. For example, with limit 5 and `HALF_UP`, 1.234567 becomes 1.2346.
        if (digits == 0) digits = settings(runtime).limit;
        if (digits == 0) return value;
        return value.round(new MathContext(digits, currentRoundingMode(runtime)));
    }

    /**
     * other as a BigDecimal (an Integer, Float, Rational or BigDecimal); null when it is none of
     * those and must is false, TypeError when must is true.
     */
    private static RubyBigDecimal toBigDecimal(ThreadContext context, IRubyObject other, boolean must) {
        Ruby runtime = context.runtime;
        if (other instanceof RubyBigDecimal) return (RubyBigDecimal) other;
        // Integers are converted exactly through their BigInteger value, without the precision
        // limit.
        if (other instanceof RubyInteger) return newFinite(runtime, new BigDecimal(((RubyInteger) other).getBigIntegerValue()), 1);
        if (other instanceof RubyFloat) {
            double d = ((RubyFloat) other).getValue();
            if (Double.isNaN(d)) return newNaN(runtime);
            if (Double.isInfinite(d)) return newInfinity(runtime, d > 0 ? 1 : -1);
            // `BigDecimal.valueOf` goes through `Double.toString`, so 0.1 becomes 0.1 rather than
            // its binary expansion. `1 / d` is -Infinity only for -0.0, which marks a negative
            // zero.
            return newFinite(runtime, BigDecimal.valueOf(d), 1 / d < 0 ? -1 : 1);
        }
        if (other instanceof RubyRational) {
            RubyRational rational = (RubyRational) other;
            BigDecimal num = new BigDecimal(rational.getNumerator());
            BigDecimal den = new BigDecimal(rational.getDenominator());
            // A Rational is divided to 32 significant digits (twice `DOUBLE_FIG`) in the current
            // rounding mode. For example, 1/3 gives 0.333… with 32 threes.
            return newFinite(runtime, num.divide(den, new MathContext(2 * DOUBLE_FIG, currentRoundingMode(runtime))), 1);
        }
        // When `must` is false the caller decides what an unconvertible value means, as the
        // comparisons below do.
        if (must) throw runtime.newTypeError(RubyNumeric.typeName(other) + " can't be coerced into BigDecimal");
        return null;
    }

    /** Parses a BigDecimal string: Infinity and NaN, else the longest leading number (0 if none). */
    private static RubyBigDecimal parse(Ruby runtime, String text) {
        // Only surrounding whitespace is dropped. The special words are matched exactly and
        // case-sensitively before the regex, which cannot match them.
        String s = text.trim();
        if (s.equals("NaN")) return newNaN(runtime);
        if (s.equals("Infinity") || s.equals("+Infinity")) return newInfinity(runtime, 1);
        if (s.equals("-Infinity")) return newInfinity(runtime, -1);
        Matcher m = NUMBER.matcher(s);
        int sign = 1;
        BigDecimal result = BigDecimal.ZERO;
        // `lookingAt` matches a prefix only, and at least one digit is required. So "", "abc", "-"
        // or "e5" leave the sign at 1 and the result at zero.
        if (m.lookingAt() && (m.group(2) != null || m.group(3) != null)) {
            sign = "-".equals(m.group(1)) ? -1 : 1;
            // A fraction with no integer part gets "0" in front, so ".5" becomes "0.5".
            String intPart = m.group(2) == null ? "0" : m.group(2).replace("_", "");
            String fracPart = m.group(3) == null ? "" : "." + m.group(3).replace("_", "");
            result = new BigDecimal(intPart + fracPart);
            // The exponent is skipped for a zero mantissa, so "0e99999999999" stays zero instead
            // of turning into Infinity.
            if (m.group(4) != null && result.signum() != 0) {
                String e = m.group(4);
                // Exponents longer than 12 digits are clamped to the long extremes so
                // `Long.parseLong` cannot overflow. Past plus or minus 10**9 the result becomes
                // Infinity or zero, and within that range the int cast is exact. For example,
                // "1.5e3" scales 1.5 to 1500.
                long exponent = e.replaceFirst("^[-+]", "").length() > 12 ? (e.startsWith("-") ? Long.MIN_VALUE : Long.MAX_VALUE) : Long.parseLong(e);
                if (exponent > 1000000000L) return newInfinity(runtime, sign);
                result = exponent < -1000000000L ? BigDecimal.ZERO : result.scaleByPowerOfTen((int) exponent);
            }
            // The sign is applied after scaling and also passed to `newFinite` as `zeroSign`, so
            // "-0" and "-0.0" give a negative zero.
            if (sign < 0) result = result.negate();
        }
        return newFinite(runtime, limitPrecision(runtime, result, 0), sign);
    }

    /** Raises what the exception mode asks for a NaN or infinite result; returns result. */
    private static RubyBigDecimal checkResult(Ruby runtime, RubyBigDecimal result) {
        // Only NaN and infinite results are checked; finite results pass unchanged. The same
        // object is returned, so calls can wrap a computation directly.
        int mode = settings(runtime).exceptionMode;
        if (result.isNaN && (mode & EXCEPTION_NaN) != 0) {
            throw runtime.newFloatDomainError("Computation results to 'NaN'(Not a Number)");
        }
        if (result.infinitySign != 0 && (mode & EXCEPTION_INFINITY) != 0) {
            throw runtime.newFloatDomainError("Computation results to '" + (result.infinitySign > 0 ? "" : "-") + "Infinity'");
        }
        return result;
    }

    /** FloatDomainError for NaN and the infinities, where an Integer is asked for. */
    private void checkFinite() {
        // Called before `value` is dereferenced where an Integer or long is needed, since `value`
        // is null in these two states.
        if (isNaN) throw runtime.newFloatDomainError("Computation results to 'NaN'(Not a Number)");
        if (infinitySign != 0) throw runtime.newFloatDomainError("Computation results to '" + (infinitySign > 0 ? "" : "-") + "Infinity'");
    }

    private static int precisionArg(Ruby runtime, IRubyObject digits) {
        int n = RubyNumeric.num2int(digits);
        // Zero is accepted; callers treat it as "use the default precision".
        if (n < 0) throw runtime.newArgumentError("negative precision");
        return n;
    }

    private boolean isZero() {
        // False for NaN and the infinities, whose `value` is null.
        return value != null && value.signum() == 0;
    }

    /** -1, 0 or 1 as the sign of the value (0 for zero and NaN). */
    private int signum() {
        if (infinitySign != 0) return infinitySign;
        return value == null ? 0 : value.signum();
    }

    /** The sign, with zeros signed by their zeroSign. */
    private int fullSign() {
        if (isZero()) return zeroSign;
        return signum();
    }

    /** The number of base-10**9 words the digits take, as the original representation holds them. */
    private int words() {
        // Zero, NaN and the infinities count as one word.
        if (value == null || value.signum() == 0) return 1;
        BigDecimal stripped = value.stripTrailingZeros();
        int length = stripped.precision();
        int exponent = stripped.precision() - stripped.scale();
        // Counts the words from the one holding the first digit to the one holding the last, with
        // the point at a word boundary. For 1234567890.5, length is 11 and exponent 10:
        // `floorDiv(9,9) - floorDiv(-1,9) + 1` = 1 + 1 + 1 = 3 words (1 | 234567890 | .5).
        return Math.floorDiv(exponent - 1, BASE_FIG) - Math.floorDiv(exponent - length, BASE_FIG) + 1;
    }

    // class methods

    /** BigDecimal.new(value, digits = 0): from a String, Integer, Float, Rational or BigDecimal. */
    public static RubyBigDecimal newInstance(ThreadContext context, IRubyObject recv, IRubyObject arg) {
        // `checkResult` runs here so that "NaN" or "Infinity" strings raise when the exception
        // mode asks.
        return checkResult(context.runtime, construct(context, arg, null));
    }

    public static RubyBigDecimal newInstance(ThreadContext context, IRubyObject recv, IRubyObject arg, IRubyObject digits) {
        return checkResult(context.runtime, construct(context, arg, digits));
    }

    private static RubyBigDecimal construct(ThreadContext context, IRubyObject arg, IRubyObject digits) {
        Ruby runtime = context.runtime;
        // A missing or nil precision becomes -1, meaning not given. A given one is still checked
        // for sign even when `arg` is a String.
        int precision = digits == null || digits.isNil() ? -1 : precisionArg(runtime, digits);
        // Strings ignore the precision argument and use only the global limit.
        if (arg instanceof RubyString) return parse(runtime, arg.asJavaString());
        // A BigDecimal argument comes back as the same object, and an Integer is converted
        // exactly.
        if (arg instanceof RubyBigDecimal || arg instanceof RubyInteger) return toBigDecimal(context, arg, true);
        if (arg instanceof RubyFloat || arg instanceof RubyRational) {
            String kind = arg instanceof RubyFloat ? "Float" : "Rational";
            if (precision < 0) throw runtime.newArgumentError("can't omit precision for a " + kind + ".");
            // Float precision is capped at `DOUBLE_FIG` (16), the digits a Float can carry.
            if (arg instanceof RubyFloat && precision > DOUBLE_FIG) throw runtime.newArgumentError("precision too large.");
            RubyBigDecimal result = toBigDecimal(context, arg, true);
            // NaN or infinite Floats, and precision 0, return the plain conversion. That is
            // `valueOf(d)` for a Float, or the 32-digit quotient for a Rational.
            if (result.value == null || precision == 0) return result;
            // The Rational is divided again at the requested precision instead of rounding the
            // 32-digit quotient, so it is rounded only once. For example, 1/3 with precision 5
            // gives 0.33333.
            if (arg instanceof RubyRational) {
                RubyRational rational = (RubyRational) arg;
                BigDecimal quotient = new BigDecimal(rational.getNumerator()).divide(new BigDecimal(rational.getDenominator()),
                    new MathContext(precision, currentRoundingMode(runtime)));
                return newFinite(runtime, quotient, 1);
            }
            // Keeps the Float's `zeroSign` so -0.0 stays negative. For example, 3.14159 with
            // precision 3 and `HALF_UP` gives 3.14.
            return newFinite(runtime, result.value.round(new MathContext(precision, currentRoundingMode(runtime))), result.zeroSign);
        }
        throw runtime.newTypeError("no implicit conversion of " + RubyNumeric.typeName(arg) + " into String");
    }

    /** BigDecimal.induced_from(obj): a BigDecimal from a BigDecimal or an Integer. */
    public static IRubyObject induced_from(ThreadContext context, IRubyObject recv, IRubyObject arg) {
        // Unlike `toBigDecimal`, Floats and Rationals are refused here.
        if (arg instanceof RubyBigDecimal || arg instanceof RubyInteger) return toBigDecimal(context, arg, true);
        throw context.runtime.newTypeError(RubyNumeric.typeName(arg) + " can't be coerced into BigDecimal");
    }

    /** BigDecimal._load(str): the value _dump wrote, "maxprec:digits". */
    public static RubyBigDecimal _load(ThreadContext context, IRubyObject recv, IRubyObject from) {
        if (!(from instanceof RubyString)) throw context.runtime.newTypeError("no implicit conversion of " + RubyNumeric.typeName(from) + " into String");
        String text = from.asJavaString();
        // Everything before the first colon is ignored. With no colon the whole text is parsed, so
        // "18:0.15e1" and "0.15e1" both give 1.5.
        int colon = text.indexOf(':');
        return parse(context.runtime, colon < 0 ? text : text.substring(colon + 1));
    }

    /** BigDecimal.double_fig: the decimal digits a Float holds. */
    public static IRubyObject double_fig(ThreadContext context, IRubyObject recv) {
        return context.runtime.newFixnum(DOUBLE_FIG);
    }

    public static IRubyObject ver(ThreadContext context, IRubyObject recv) {
        return context.runtime.newString(VERSION);
    }

    /** BigDecimal.limit: the precision limit (0 for none). */
    public static IRubyObject limit(ThreadContext context, IRubyObject recv) {
        return context.runtime.newFixnum(settings(context.runtime).limit);
    }

    /** BigDecimal.limit(n): sets the limit of significant digits of new values; returns the old one. */
    public static IRubyObject limit(ThreadContext context, IRubyObject recv, IRubyObject digits) {
        Ruby runtime = context.runtime;
        Settings settings = settings(runtime);
        // The old value is taken before any change. A nil argument leaves the limit alone and
        // returns the current value.
        IRubyObject old = runtime.newFixnum(settings.limit);
        if (!digits.isNil()) {
            int n = RubyNumeric.num2int(digits);
            // 0 is allowed and clears the limit.
            if (n < 0) throw runtime.newArgumentError("argument must be positive");
            settings.limit = n;
        }
        return old;
    }

    /**
     * BigDecimal.mode(which, value = nil): with ROUND_MODE the rounding mode (1..7), else the
     * exception flags in which switched on or off by true or false; returns the mode now in force.
     */
    public static IRubyObject mode(ThreadContext context, IRubyObject recv, IRubyObject[] args) {
        Ruby runtime = context.runtime;
        Settings settings = settings(runtime);
        if (!(args[0] instanceof RubyFixnum)) throw runtime.newTypeError("wrong argument type " + RubyNumeric.typeName(args[0]) + " (expected Fixnum)");
        long which = ((RubyFixnum) args[0]).getLongValue();
        IRubyObject value = args.length > 1 ? args[1] : runtime.getNil();
        // `ROUND_MODE` (0x100) is handled before the flag check because it lies outside the 0xff
        // range that check accepts.
        if (which == ROUND_MODE) {
            if (!value.isNil()) settings.roundingMode = checkRoundingMode(runtime, value);
            return runtime.newFixnum(settings.roundingMode);
        }
        // `which` must carry at least one of the low eight bits and not exceed 0xff. So 0 and
        // 0x200 are rejected.
        if ((which & EXCEPTION_ALL) == 0 || which > EXCEPTION_ALL) throw runtime.newArgumentError("first argument for BigDecimal#mode invalid");
        // A nil value only queries the flags.
        if (value.isNil()) return runtime.newFixnum(settings.exceptionMode);
        // Compared by identity with the runtime's true and false, so other truthy values are
        // refused.
        if (value != runtime.getTrue() && value != runtime.getFalse()) throw runtime.newArgumentError("second argument must be true or false");
        // Only these four bits change. `EXCEPTION_OVERFLOW` rides on the infinity bit, and other
        // bits of `which` are ignored. So `mode(EXCEPTION_ALL, true)` sets 0x17 (23), not 0xff.
        for (int flag : new int[] {EXCEPTION_INFINITY, EXCEPTION_NaN, EXCEPTION_UNDERFLOW, EXCEPTION_ZERODIVIDE}) {
            if ((which & flag) == 0) continue;
            if (value.isTrue()) settings.exceptionMode |= flag;
            else settings.exceptionMode &= ~flag;
        }
        return runtime.newFixnum(settings.exceptionMode);
    }

    private static int checkRoundingMode(Ruby runtime, IRubyObject mode) {
        if (mode instanceof RubyFixnum) {
            long m = ((RubyFixnum) mode).getLongValue();
            // Integers outside 1 to 7 fall through to the error at the end.
            if (m >= ROUND_UP && m <= ROUND_HALF_EVEN) return (int) m;
        }
        if (mode instanceof RubySymbol) {
            // Symbols are matched by name. For example, :banker gives 7 (`ROUND_HALF_EVEN`) and
            // :truncate gives 2 (`ROUND_DOWN`).
            switch (mode.asJavaString()) {
                case "up": return ROUND_UP;
                case "down": case "truncate": return ROUND_DOWN;
                case "half_up": case "default": return ROUND_HALF_UP;
                case "half_down": return ROUND_HALF_DOWN;
                case "half_even": case "banker": return ROUND_HALF_EVEN;
                case "ceiling": case "ceil": return ROUND_CEILING;
                case "floor": return ROUND_FLOOR;
            }
        }
        throw runtime.newArgumentError("invalid rounding mode");
    }

    /** Runs the block and puts the rounding mode back as it was; returns the block's value. */
    public static IRubyObject save_rounding_mode(ThreadContext context, IRubyObject recv, Block block) {
        Settings settings = settings(context.runtime);
        int saved = settings.roundingMode;
        try {
            // The `finally` restores the value even when the block raises or leaves early. Nested
            // calls unwind in reverse order. Only this one setting is restored; changes to the
            // others inside the block remain.
            return block.yieldSpecific(context);
        } finally {
            settings.roundingMode = saved;
        }
    }

    /** Runs the block and puts the exception mode back as it was; returns the block's value. */
    public static IRubyObject save_exception_mode(ThreadContext context, IRubyObject recv, Block block) {
        Settings settings = settings(context.runtime);
        int saved = settings.exceptionMode;
        try {
            return block.yieldSpecific(context);
        } finally {
            settings.exceptionMode = saved;
        }
    }

    /** Runs the block and puts the precision limit back as it was; returns the block's value. */
    public static IRubyObject save_limit(ThreadContext context, IRubyObject recv, Block block) {
        Settings settings = settings(context.runtime);
        int saved = settings.limit;
        try {
            return block.yieldSpecific(context);
        } finally {
            settings.limit = saved;
        }
    }

    // arithmetic

    private RubyBigDecimal negated() {
        // NaN is returned as is. A zero flips its `zeroSign`, so negating 0 gives -0.
        if (isNaN) return this;
        if (infinitySign != 0) return newInfinity(runtime, -infinitySign);
        return newFinite(runtime, value.negate(), -zeroSign);
    }

    private RubyBigDecimal plus(RubyBigDecimal b, int digits) {
        if (isNaN || b.isNaN) return newNaN(runtime);
        if (infinitySign != 0) {
            // +Infinity plus -Infinity is NaN; infinities of the same sign, or an infinity plus a
            // finite value, keep the infinite operand's sign.
            if (b.infinitySign != 0 && b.infinitySign != infinitySign) return newNaN(runtime);
            return newInfinity(runtime, infinitySign);
        }
        if (b.infinitySign != 0) return newInfinity(runtime, b.infinitySign);
        BigDecimal sum = limitPrecision(runtime, value.add(b.value), digits);
        // A zero sum is negative only when both operands were negative zeros. So -0 + -0 is -0,
        // but 1 + -1 is +0.
        return newFinite(runtime, sum, zeroSign < 0 && b.zeroSign < 0 ? -1 : 1);
    }

    private RubyBigDecimal times(RubyBigDecimal b, int digits) {
        if (isNaN || b.isNaN) return newNaN(runtime);
        if (infinitySign != 0 || b.infinitySign != 0) {
            // Zero times an infinity is NaN.
            if (isZero() || b.isZero()) return newNaN(runtime);
            return newInfinity(runtime, fullSign() * b.fullSign());
        }
        // The product of the full signs also signs a zero result. For example, -3 * 0 gives -0 and
        // -0 * 5 gives -0.
        return newFinite(runtime, limitPrecision(runtime, value.multiply(b.value), digits), fullSign() * b.fullSign());
    }

    /** this / b to digits significant digits (0: as many as the operands' words give, or the limit). */
    private RubyBigDecimal quotient(RubyBigDecimal b, int digits) {
        if (isNaN || b.isNaN) return newNaN(runtime);
        if (infinitySign != 0) {
            if (b.infinitySign != 0) return newNaN(runtime);
            return newInfinity(runtime, infinitySign * b.fullSign());
        }
        // A finite value divided by an infinity is a zero signed by both operands.
        if (b.infinitySign != 0) return newFinite(runtime, BigDecimal.ZERO, fullSign() * b.infinitySign);
        if (b.isZero()) {
            // 0 / 0 is NaN whatever the exception mode. Any other finite value divided by zero
            // raises ZeroDivisionError when `EXCEPTION_ZERODIVIDE` is on; otherwise it is a signed
            // infinity, as 1 / -0 gives -Infinity.
            if (isZero()) return newNaN(runtime);
            if ((settings(runtime).exceptionMode & EXCEPTION_ZERODIVIDE) != 0) throw runtime.newZeroDivisionError();
            return newInfinity(runtime, fullSign() * b.fullSign());
        }
        if (digits == 0) {
            // Default precision is nine digits per word of both operands, cut to the limit when
            // that is smaller. For example, 1 / 3 gets 18 digits: 0.333333333333333333.
            digits = (words() + b.words()) * BASE_FIG;
            int limit = settings(runtime).limit;
            if (limit > 0 && limit < digits) digits = limit;
        }
        BigDecimal result = value.divide(b.value, new MathContext(digits, currentRoundingMode(runtime)));
        return newFinite(runtime, result, fullSign() * b.fullSign());
    }

    public IRubyObject op_plus19(ThreadContext context, IRubyObject b) {
        // `digits` of 0 makes `plus` fall back to the precision limit. The two-argument forms
        // below take an explicit digit count checked by `precisionArg`.
        return checkResult(runtime, plus(toBigDecimal(context, b, true), 0));
    }

    public IRubyObject add219(ThreadContext context, IRubyObject b, IRubyObject digits) {
        return checkResult(runtime, plus(toBigDecimal(context, b, true), precisionArg(runtime, digits)));
    }

    public IRubyObject op_minus19(ThreadContext context, IRubyObject b) {
        // Subtraction adds the negated operand, so `plus`'s NaN and infinity rules apply. For
        // example, Infinity - Infinity becomes +Infinity + -Infinity, which is NaN.
        return checkResult(runtime, plus(toBigDecimal(context, b, true).negated(), 0));
    }

    public IRubyObject sub219(ThreadContext context, IRubyObject b, IRubyObject digits) {
        return checkResult(runtime, plus(toBigDecimal(context, b, true).negated(), precisionArg(runtime, digits)));
    }

    public IRubyObject op_mul19(ThreadContext context, IRubyObject b) {
        return checkResult(runtime, times(toBigDecimal(context, b, true), 0));
    }

    public IRubyObject mult219(ThreadContext context, IRubyObject b, IRubyObject digits) {
        return checkResult(runtime, times(toBigDecimal(context, b, true), precisionArg(runtime, digits)));
    }

    /** / and quo. */
    public IRubyObject op_quo20(ThreadContext context, IRubyObject b) {
        return checkResult(runtime, quotient(toBigDecimal(context, b, true), 0));
    }

    /** div(b): the Integer floor of self / b. */
    public IRubyObject op_div19(ThreadContext context, IRubyObject other) {
        RubyBigDecimal b = toBigDecimal(context, other, true);
        // A zero divisor raises regardless of the exception mode and before self's state is
        // checked. A NaN or infinite self then raises FloatDomainError.
        if (b.isZero()) throw runtime.newZeroDivisionError();
        checkFinite();
        // A finite value divided by an infinity floors to 0 when self is zero or has the
        // infinity's sign, else to -1. For example, -5 div Infinity is -1.
        if (b.infinitySign != 0) return runtime.newFixnum(isZero() || signum() == b.infinitySign ? 0 : -1);
        b.checkFinite();
        // Floored at scale 0. For example, -7 div 2 is -3.5 floored to -4.
        return runtime.newInteger(value.divide(b.value, 0, RoundingMode.FLOOR).toBigInteger());
    }

    /** div(b, digits): self / b to digits significant digits (0: as /). */
    public IRubyObject op_div19(ThreadContext context, IRubyObject other, IRubyObject digits) {
        return checkResult(runtime, quotient(toBigDecimal(context, other, true), precisionArg(runtime, digits)));
    }

    /** [floor(self / b), self - b * floor(self / b)] for finite operands, b not zero. */
    private RubyBigDecimal[] floorDivmod(RubyBigDecimal b) {
        // With q floored, `mod` takes the sign of `b`. For example, -7 and 2 give q -4 and mod -7
        // - 2 * -4 = 1. A zero `mod` is signed by `b`.
        BigDecimal q = value.divide(b.value, 0, RoundingMode.FLOOR);
        BigDecimal mod = value.subtract(b.value.multiply(q));
        return new RubyBigDecimal[] {newFinite(runtime, q, 1), newFinite(runtime, mod, b.fullSign())};
    }

    /** % and modulo: the remainder of the floored division, with the sign of b. */
    public IRubyObject op_mod19(ThreadContext context, IRubyObject other) {
        RubyBigDecimal b = toBigDecimal(context, other, true);
        // Any NaN, or an infinite self, gives NaN subject to the exception mode. A zero divisor is
        // tested only after that.
        if (isNaN || b.isNaN || infinitySign != 0) return checkResult(runtime, newNaN(runtime));
        if (b.isZero()) throw runtime.newZeroDivisionError();
        // For a finite value modulo an infinity, a zero self or one of the same sign is its own
        // remainder. Otherwise the infinity itself is returned, so -5 % Infinity is Infinity.
        if (b.infinitySign != 0) return isZero() || signum() == b.infinitySign ? this : b;
        return floorDivmod(b)[1];
    }

    /** remainder: the remainder of the truncated division, with the sign of self. */
    public IRubyObject remainder19(ThreadContext context, IRubyObject other) {
        RubyBigDecimal b = toBigDecimal(context, other, true);
        // A zero divisor gives NaN here instead of raising.
        if (isNaN || b.isNaN || infinitySign != 0 || b.isZero()) return checkResult(runtime, newNaN(runtime));
        if (b.infinitySign != 0) return this;
        // `BigDecimal.remainder` truncates, so -7 remainder 2 is -1, where -7 % 2 is 1.
        return newFinite(runtime, value.remainder(b.value), zeroSign);
    }

    /** divmod: [floor(self / b), self % b], both BigDecimals. */
    public IRubyObject divmod19(ThreadContext context, IRubyObject other) {
        RubyBigDecimal b = toBigDecimal(context, other, true);
        if (isNaN || b.isNaN || infinitySign != 0) {
            RubyBigDecimal nan = checkResult(runtime, newNaN(runtime));
            return runtime.newArray(nan, nan);
        }
        if (b.isZero()) throw runtime.newZeroDivisionError();
        if (b.infinitySign != 0) {
            // Mirrors `op_div19` and `op_mod19` for an infinite divisor: [0, self] when self is
            // zero or of the same sign, else [-1, the infinity].
            if (isZero() || signum() == b.infinitySign) return runtime.newArray(newFinite(runtime, BigDecimal.ZERO, 1), this);
            return runtime.newArray(newFinite(runtime, BigDecimal.ONE.negate(), 1), b);
        }
        RubyBigDecimal[] result = floorDivmod(b);
        return runtime.newArray(result[0], result[1]);
    }

    /** ** and power: self to an Integer power. */
    public IRubyObject op_pow(ThreadContext context, IRubyObject exp) {
        if (!(exp instanceof RubyInteger)) throw runtime.newTypeError("wrong argument type " + RubyNumeric.typeName(exp) + " (expected scalar Integer)");
        long n = ((RubyInteger) exp).getLongValue();
        // The low bit gives parity for negative exponents too, since -3 & 1 is 1.
        boolean odd = (n & 1) != 0;
        if (isNaN) return checkResult(runtime, newNaN(runtime));
        // x ** 0 is 1 for every non-NaN base, including zero and the infinities, with no exception
        // check.
        if (n == 0) return newFinite(runtime, BigDecimal.ONE, 1);
        if (infinitySign != 0 || isZero()) {
            // The result is negative only for a negative base and an odd exponent. It is infinite
            // when the base is infinite and n > 0, or the base is zero and n < 0. So Infinity **
            // -1 is 0, 0 ** -1 is Infinity, and -0 ** 3 is -0.
            int sign = fullSign() < 0 && odd ? -1 : 1;
            boolean infinite = (infinitySign != 0) == (n > 0);
            return checkResult(runtime, infinite ? newInfinity(runtime, sign) : newFinite(runtime, BigDecimal.ZERO, sign));
        }
        // `BigDecimal.pow` accepts only 0 to 999999999, so larger magnitudes are refused first.
        if (Math.abs(n) > 999999999L) throw runtime.newArgumentError("exponent too large");
        BigDecimal power = value.pow((int) Math.abs(n));
        // Positive powers are computed exactly and then cut to the precision limit.
        if (n > 0) return newFinite(runtime, limitPrecision(runtime, power, 0), 1);
        // Negative powers divide 1 by the positive power with `quotient`'s default digits. For
        // example, 2 ** -2 is 1 / 4 = 0.25.
        return checkResult(runtime, newFinite(runtime, BigDecimal.ONE, 1).quotient(newFinite(runtime, power, 1), 0));
    }

    /** sqrt(n): the square root to n significant digits. */
    public IRubyObject sqrt(IRubyObject digits) {
        // The digit count is checked before the value, so a negative count raises even for NaN.
        int n = precisionArg(runtime, digits);
        if (isNaN) throw runtime.newFloatDomainError("sqrt of 'NaN'(Not a Number)");
        // -0 has signum 0, so it is not negative here and the next line returns it unchanged.
        if (infinitySign < 0 || (value != null && value.signum() < 0)) throw runtime.newFloatDomainError("sqrt of negative value");
        if (infinitySign > 0 || isZero()) return this;
        // The default is nine digits per word plus 16. For example, sqrt(0) of 2 uses 1 * 9 + 16 =
        // 25 digits.
        if (n == 0) n = words() * BASE_FIG + DOUBLE_FIG;
        // Truncates with `RoundingMode.DOWN` rather than the current rounding mode.
        return newFinite(runtime, value.sqrt(new MathContext(n, RoundingMode.DOWN)), 1);
    }

    public IRubyObject abs() {
        if (isNaN) return this;
        if (infinitySign != 0) return newInfinity(runtime, 1);
        // Every finite result has `zeroSign` 1, so abs(-0) is +0.
        return newFinite(runtime, value.abs(), 1);
    }

    public IRubyObject op_uminus(ThreadContext context) {
        return negated();
    }

    public IRubyObject op_uplus() {
        return this;
    }

    // rounding

    /** fix: the integer part, as a BigDecimal. */
    public IRubyObject fix() {
        // NaN and the infinities come back unchanged. Truncation keeps the full sign, so -1.7
        // gives -1 and -0.5 gives -0.
        if (value == null) return this;
        return newFinite(runtime, value.setScale(0, RoundingMode.DOWN), fullSign());
    }

    /** frac: the fraction part, as a BigDecimal. */
    public IRubyObject frac(ThreadContext context) {
        if (value == null) return this;
        // The fraction keeps self's sign: -1.75 gives -0.75 and -3.0 gives -0.
        return newFinite(runtime, value.subtract(value.setScale(0, RoundingMode.DOWN)), fullSign());
    }

    private IRubyObject toInteger(RoundingMode mode) {
        checkFinite();
        // `setScale(0, mode)` leaves no fraction, so `toBigIntegerExact` has nothing to reject.
        // For example, 2.5 under `HALF_UP` gives 3, and -2.5 under `FLOOR` gives -3.
        return runtime.newInteger(value.setScale(0, mode).toBigIntegerExact());
    }

    private IRubyObject roundTo(IRubyObject digits, RoundingMode mode) {
        if (value == null) return this;
        // `digits` counts places after the point; negative counts round left of it, as 1234.5
        // floored at -2 gives 1200. The full sign is kept, so -0.4 rounded up at 0 gives -0.
        return newFinite(runtime, value.setScale(RubyNumeric.num2int(digits), mode), fullSign());
    }

    public IRubyObject floor(ThreadContext context) {
        return toInteger(RoundingMode.FLOOR);
    }

    /** floor(n): rounded toward -Infinity to n digits after the point (before it for n &lt; 0). */
    public IRubyObject floor(ThreadContext context, IRubyObject digits) {
        return roundTo(digits, RoundingMode.FLOOR);
    }

    public IRubyObject ceil(ThreadContext context) {
        return toInteger(RoundingMode.CEILING);
    }

    public IRubyObject ceil(ThreadContext context, IRubyObject digits) {
        return roundTo(digits, RoundingMode.CEILING);
    }

    public IRubyObject truncate(ThreadContext context) {
        return toInteger(RoundingMode.DOWN);
    }

    public IRubyObject truncate(ThreadContext context, IRubyObject digits) {
        return roundTo(digits, RoundingMode.DOWN);
    }

    /** round, round(n), round(n, mode): an Integer without arguments, else a BigDecimal. */
    public IRubyObject round(ThreadContext context, IRubyObject[] args) {
        // A mode argument overrides the current rounding mode for this call only and is checked
        // like `mode`'s. `round(n)` without a mode uses the current one.
        RoundingMode mode = args.length > 1 ? javaRoundingMode(checkRoundingMode(runtime, args[1])) : currentRoundingMode(runtime);
        // Without arguments the result is an Integer, and NaN or an infinity raises
        // FloatDomainError.
        if (args.length == 0) return toInteger(mode);
        return roundTo(args[0], mode);
    }

    // comparing

    /** -1, 0 or 1; null when either is NaN. */
    private Integer compareWith(RubyBigDecimal b) {
        if (isNaN || b.isNaN) return null;
        // Finite values have `infinitySign` 0, so this orders -Infinity < finite < +Infinity. Two
        // infinities of the same sign compare equal.
        if (infinitySign != 0 || b.infinitySign != 0) return Integer.compare(infinitySign, b.infinitySign);
        return value.compareTo(b.value);
    }

    private RubyBigDecimal comparable(ThreadContext context, IRubyObject other) {
        RubyBigDecimal b = toBigDecimal(context, other, false);
        // A nil or non-numeric operand raises ArgumentError naming its type, where `<=>` answers
        // nil instead.
        if (b == null) throw runtime.newArgumentError("comparison of BigDecimal with " + (other.isNil() ? "nil" : RubyNumeric.typeName(other)) + " failed");
        return b;
    }

    public IRubyObject op_cmp(ThreadContext context, IRubyObject other) {
        RubyBigDecimal b = toBigDecimal(context, other, false);
        Integer cmp = b == null ? null : compareWith(b);
        return cmp == null ? runtime.getNil() : runtime.newFixnum(cmp);
    }

    public IRubyObject op_lt(ThreadContext context, IRubyObject other) {
        Integer cmp = compareWith(comparable(context, other));
        // A NaN on either side makes every ordering test false.
        return runtime.newBoolean(cmp != null && cmp < 0);
    }

    public IRubyObject op_le(ThreadContext context, IRubyObject other) {
        Integer cmp = compareWith(comparable(context, other));
        return runtime.newBoolean(cmp != null && cmp <= 0);
    }

    public IRubyObject op_gt(ThreadContext context, IRubyObject other) {
        Integer cmp = compareWith(comparable(context, other));
        return runtime.newBoolean(cmp != null && cmp > 0);
    }

    public IRubyObject op_ge(ThreadContext context, IRubyObject other) {
        Integer cmp = compareWith(comparable(context, other));
        return runtime.newBoolean(cmp != null && cmp >= 0);
    }

    /** eql?, == and ===: equal in value (NaN equals nothing). */
    public IRubyObject eql_p(ThreadContext context, IRubyObject other) {
        RubyBigDecimal b = toBigDecimal(context, other, false);
        // Non-numeric operands give false rather than an error. `compareTo` ignores scale, so 1.0
        // equals 1.00 and -0 equals +0, while NaN equals nothing, not even itself.
        Integer cmp = b == null ? null : compareWith(b);
        return runtime.newBoolean(cmp != null && cmp == 0);
    }

    @Override
    public IRubyObject op_equal(ThreadContext context, IRubyObject other) {
        return eql_p(context, other);
    }

    /** coerce: [Float, self.to_f] for a Float, else [other as a BigDecimal, self]. */
    public IRubyObject coerce(ThreadContext context, IRubyObject other) {
        // A Float pairs with self's Float value, so the mixed operation is done in Float. Anything
        // else goes through `toBigDecimal`, which raises TypeError for non-numerics.
        if (other instanceof RubyFloat) return runtime.newArray(other, to_f());
        return runtime.newArray(toBigDecimal(context, other, true), this);
    }

    public RubyFixnum hash() {
        return runtime.newFixnum(hashCode());
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof RubyBigDecimal)) return false;
        Integer cmp = compareWith((RubyBigDecimal) other);
        // Agrees with `eql_p`: equal in value, and NaN is never equal.
        return cmp != null && cmp == 0;
    }

    @Override
    public int hashCode() {
        if (isNaN) return 0x7ff8;
        if (infinitySign != 0) return 0x7ff0 * infinitySign;
        // Trailing zeros are stripped so equal values of different scale, such as 1.0 and 1.00,
        // hash alike. Every zero maps to 0, matching `equals`, which treats +0 and -0 as equal.
        return value.signum() == 0 ? 0 : value.stripTrailingZeros().hashCode();
    }

    // asking

    public IRubyObject nan_p(ThreadContext context) {
        return runtime.newBoolean(isNaN);
    }

    /** infinite?: 1 or -1 for the infinities, else nil. */
    public IRubyObject infinite_p(ThreadContext context) {
        return infinitySign == 0 ? runtime.getNil() : runtime.newFixnum(infinitySign);
    }

    public IRubyObject finite_p() {
        // False for NaN and both infinities.
        return runtime.newBoolean(value != null);
    }

    public IRubyObject zero_p() {
        return runtime.newBoolean(isZero());
    }

    /** nonzero?: nil for zero, else self. */
    public IRubyObject nonzero_p() {
        return isZero() ? runtime.getNil() : this;
    }

    /** sign: one of the SIGN_ constants. */
    public IRubyObject sign() {
        if (isNaN) return runtime.newFixnum(SIGN_NaN);
        // For example, -Infinity gives -3, -0 gives -1 and 5 gives 2.
        if (infinitySign != 0) return runtime.newFixnum(infinitySign * SIGN_POSITIVE_INFINITE);
        if (isZero()) return runtime.newFixnum(zeroSign * SIGN_POSITIVE_ZERO);
        return runtime.newFixnum(value.signum() * SIGN_POSITIVE_FINITE);
    }

    /** exponent: the power of ten of the form 0.xxx * 10**n (0 for zero, NaN and the infinities). */
    public IRubyObject exponent() {
        return runtime.newFixnum(exponentValue());
    }

    private int exponentValue() {
        if (value == null || value.signum() == 0) return 0;
        // Precision minus scale counts the digits before the point. For example, 1234.5 gives 5 -
        // 1 = 4 (0.12345e4), and 0.05 gives 1 - 2 = -1 (0.5e-1).
        return value.precision() - value.scale();
    }

    /** The significant digits without trailing zeros: "11" for 1.1. */
    private String digits() {
        if (isNaN) return "NaN";
        if (infinitySign != 0) return "Infinity";
        if (value.signum() == 0) return "0";
        // Unscaled digits of the stripped value without sign: 1.10 strips to 1.1, whose unscaled
        // value is 11.
        return value.stripTrailingZeros().unscaledValue().abs().toString();
    }

    /** split: [sign, digits, 10, exponent]. */
    public RubyArray split(ThreadContext context) {
        // NaN gets sign 0. Zeros carry their `zeroSign`, so -0 gives -1.
        int sign = isNaN ? 0 : fullSign() < 0 ? -1 : 1;
        return runtime.newArray(runtime.newFixnum(sign), runtime.newString(digits()), runtime.newFixnum(10), runtime.newFixnum(exponentValue()));
    }

    /** precs: [significant digits held, maximum digits], counted in base-10**9 words of nine. */
    public IRubyObject precs(ThreadContext context) {
        int words = words();
        // The maximum is at least two words. For example, 1 gives [9, 18], and 1234567890.5 (three
        // words) gives [27, 27].
        return runtime.newArray(runtime.newFixnum(words * BASE_FIG), runtime.newFixnum(Math.max(words, 2) * BASE_FIG));
    }

    // converting

    public IRubyObject to_f() {
        if (isNaN) return runtime.newFloat(Double.NaN);
        if (infinitySign != 0) return runtime.newFloat(infinitySign * Double.POSITIVE_INFINITY);
        // Zeros keep their sign as the Float -0.0 or 0.0.
        if (isZero()) return runtime.newFloat(zeroSign < 0 ? -0.0 : 0.0);
        return runtime.newFloat(value.doubleValue());
    }

    /** to_i and to_int: the integer part; FloatDomainError for NaN and the infinities. */
    public IRubyObject to_int() {
        // Truncates toward zero, so -1.7 gives -1.
        return toInteger(RoundingMode.DOWN);
    }

    @Override
    public double getDoubleValue() {
        // Goes through `to_f` so NaN, the infinities and signed zeros carry over.
        return ((RubyFloat) to_f()).getValue();
    }

    @Override
    public long getLongValue() {
        checkFinite();
        // `longValue` drops any fraction, truncating toward zero.
        return value.longValue();
    }

    /** _dump: "maxprec:digits", which _load reads back. */
    public IRubyObject _dump(ThreadContext context) {
        // The number before the colon is the same maximum `precs` reports, and the digits use
        // engineering form. For example, 1.5 gives "18:0.15e1".
        return runtime.newString(Math.max(words(), 2) * BASE_FIG + ":" + format(false, 0, "", 'e'));
    }

    public IRubyObject _dump(ThreadContext context, IRubyObject unused) {
        return _dump(context);
    }

    /**
     * to_s(fmt): engineering notation (0.11e1) by default or with "E", plain (1.1) with "F"; a
     * number in fmt groups the digits by that many with spaces, a leading "+" or " " marks
     * positive values.
     */
    public IRubyObject to_s(IRubyObject[] args) {
        boolean plain = false;
        int group = 0;
        String prefix = "";
        // A nil argument formats as if none were given.
        if (args.length > 0 && !args[0].isNil()) {
            if (args[0] instanceof RubyString) {
                String fmt = args[0].asJavaString();
                // "+" wins over " " only by being tested first; each marks non-negative values.
                if (fmt.startsWith("+")) prefix = "+";
                else if (fmt.startsWith(" ")) prefix = " ";
                // An F or f anywhere in the string selects plain notation.
                plain = fmt.indexOf('F') >= 0 || fmt.indexOf('f') >= 0;
                Matcher m = Pattern.compile("\\d+").matcher(fmt);
                // The first run of digits sets the group size. For example, "+3F" on 1234.5 gives
                // "+123 4.5".
                if (m.find()) group = Integer.parseInt(m.group());
            } else {
                // A non-String argument sets only the group size and keeps engineering notation.
                group = RubyNumeric.num2int(args[0]);
            }
        }
        return runtime.newString(format(plain, group, prefix, 'e'));
    }

    private static String groupDigits(String digits, int group) {
        // Groups are cut from the left, so the last one can be short: "1234567" by 3 gives "123
        // 456 7". A size of 0 or less, or a string no longer than one group, is left as is.
        if (group <= 0 || digits.length() <= group) return digits;
        StringBuilder buf = new StringBuilder();
        for (int i = 0; i < digits.length(); i += group) {
            if (i > 0) buf.append(' ');
            buf.append(digits, i, Math.min(digits.length(), i + group));
        }
        return buf.toString();
    }

    private String format(boolean plain, int group, String positivePrefix, char exponentLetter) {
        if (isNaN) return "NaN";
        // NaN is never signed. The positive prefix applies to non-negative values, and a negative
        // zero prints as "-0.0".
        String sign = fullSign() < 0 ? "-" : positivePrefix;
        if (infinitySign != 0) return sign + "Infinity";
        if (value.signum() == 0) return sign + "0.0";
        // Engineering form groups only the digits after "0.". For example, -1234.5 gives
        // "-0.12345e4".
        if (!plain) return sign + "0." + groupDigits(digits(), group) + exponentLetter + exponentValue();
        // Plain form strips trailing zeros first, so 1.50 gives "1.5". 100 prints as "100" with no
        // point, so its fraction becomes "0" and the result is "100.0".
        String text = value.abs().stripTrailingZeros().toPlainString();
        int point = text.indexOf('.');
        String intPart = point < 0 ? text : text.substring(0, point);
        String fracPart = point < 0 ? "0" : text.substring(point + 1);
        return sign + groupDigits(intPart, group) + "." + groupDigits(fracPart, group);
    }

    /** #&lt;BigDecimal:id,'0.11E1',18(18)&gt;: the digits and precs. */
    public IRubyObject inspect(ThreadContext context) {
        int words = words();
        // The object id is shown in hex and the exponent letter is 'E'. The numbers are `precs`'
        // two values.
        return runtime.newString("#<BigDecimal:" + Long.toHexString(getObjectId()) + ",'" + format(false, 0, "", 'E') + "',"
            + words * BASE_FIG + "(" + Math.max(words, 2) * BASE_FIG + ")>");
    }

    @Override
    public IRubyObject inspect() {
        // Fetches the current thread's context for callers that have none.
        return inspect(runtime.getCurrentContext());
    }

    @Override
    public IRubyObject to_s() {
        // The same as `to_s` with no format: engineering notation, no grouping, no prefix.
        return runtime.newString(format(false, 0, "", 'e'));
    }
}
