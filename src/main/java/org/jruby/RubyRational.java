package org.jruby;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

/**
 * A Rational: an Integer numerator over a positive Integer denominator, shown as (3/2).
 */
public class RubyRational extends RubyNumeric {
    private static final Pattern RATIONAL_STRING = Pattern.compile("\\s*([-+]?)(\\d[\\d_]*)(?:\\.(\\d[\\d_]*))?(?:[eE]([-+]?\\d+))?(?:/(\\d[\\d_]*))?\\s*");

    private final BigInteger num;
    private final BigInteger den;

    private RubyRational(Ruby runtime, RubyClass metaClass, BigInteger num, BigInteger den) {
        super(runtime, metaClass);
        this.num = num;
        this.den = den;
    }

    /** Defines class Rational under Object, a Numeric, with its populated class methods. */
    public static RubyClass createRationalClass(Ruby runtime) {
        RubyClass rationalClass = runtime.defineClass("Rational", runtime.getNumeric(), null);
        rationalClass.defineAnnotatedMethods(RubyRational.class);
        return rationalClass;
    }

    /** num/den as given (den not zero), the sign moved to the numerator, not reduced. */
    public static RubyRational newRationalRaw(Ruby runtime, BigInteger num, BigInteger den) {
        if (den.signum() < 0) {
            num = num.negate();
            den = den.negate();
        }
        return new RubyRational(runtime, runtime.getClass("Rational"), num, den);
    }

    /** num/den in lowest terms; ZeroDivisionError when den is zero. */
    public static RubyRational newRationalCanonicalize(ThreadContext context, BigInteger num, BigInteger den) {
        if (den.signum() == 0) throw context.runtime.newZeroDivisionError();
        BigInteger gcd = num.gcd(den);
        if (gcd.signum() != 0 && !gcd.equals(BigInteger.ONE)) {
            num = num.divide(gcd);
            den = den.divide(gcd);
        }
        return newRationalRaw(context.runtime, num, den);
    }

    public BigInteger getNumeratorValue() {
        return num;
    }

    public BigInteger getDenominatorValue() {
        return den;
    }

    /** Rational.convert(x): x as a Rational (an Integer, Float, String or Rational). */
    public static IRubyObject convert(ThreadContext context, IRubyObject recv, IRubyObject a) {
        return toRational(context, a);
    }

    /** Rational.convert(x, y): x / y as a Rational. */
    public static IRubyObject convert(ThreadContext context, IRubyObject recv, IRubyObject a, IRubyObject b) {
        RubyRational x = toRational(context, a);
        RubyRational y = toRational(context, b);
        return newRationalCanonicalize(context, x.num.multiply(y.den), x.den.multiply(y.num));
    }

    /** Rational.new!(num): num/1. */
    public static IRubyObject newInstanceBang(ThreadContext context, IRubyObject recv, IRubyObject num) {
        return newInstanceBang(context, recv, num, context.runtime.newFixnum(1));
    }

    /** Rational.new!(num, den): the Integers num/den as given, not reduced. */
    public static IRubyObject newInstanceBang(ThreadContext context, IRubyObject recv, IRubyObject num, IRubyObject den) {
        BigInteger n = integerValue(context, num);
        BigInteger d = integerValue(context, den);
        if (d.signum() == 0) throw context.runtime.newZeroDivisionError();
        return newRationalRaw(context.runtime, n, d);
    }

    private static BigInteger integerValue(ThreadContext context, IRubyObject value) {
        if (value instanceof RubyInteger) return ((RubyInteger) value).getBigIntegerValue();
        throw context.runtime.newTypeError("not an integer");
    }

    private static RubyRational toRational(ThreadContext context, IRubyObject value) {
        Ruby runtime = context.runtime;
        if (value instanceof RubyRational) return (RubyRational) value;
        if (value instanceof RubyInteger) return newRationalRaw(runtime, ((RubyInteger) value).getBigIntegerValue(), BigInteger.ONE);
        if (value instanceof RubyFloat) {
            double d = ((RubyFloat) value).getValue();
            if (Double.isNaN(d) || Double.isInfinite(d)) throw runtime.newFloatDomainError(RubyFloat.formatFloat(d));
            BigDecimal exact = new BigDecimal(d);
            return fromDecimal(context, exact);
        }
        if (value instanceof RubyString) {
            Matcher m = RATIONAL_STRING.matcher(value.asJavaString());
            if (!m.matches()) {
                throw runtime.newArgumentError("invalid value for convert(): " + RubyString.inspect(value.asJavaString()));
            }
            String digits = m.group(2).replace("_", "") + (m.group(3) == null ? "" : "." + m.group(3).replace("_", ""));
            BigDecimal decimal = new BigDecimal(digits);
            if (m.group(4) != null) decimal = decimal.scaleByPowerOfTen(Integer.parseInt(m.group(4)));
            if (m.group(1).equals("-")) decimal = decimal.negate();
            RubyRational result = fromDecimal(context, decimal);
            if (m.group(5) == null) return result;
            return newRationalCanonicalize(context, result.num, result.den.multiply(new BigInteger(m.group(5).replace("_", ""))));
        }
        throw runtime.newTypeError("can't convert " + typeName(value) + " into Rational");
    }

    private static RubyRational fromDecimal(ThreadContext context, BigDecimal decimal) {
        if (decimal.scale() <= 0) return newRationalRaw(context.runtime, decimal.toBigIntegerExact(), BigInteger.ONE);
        return newRationalCanonicalize(context, decimal.unscaledValue(), BigInteger.TEN.pow(decimal.scale()));
    }

    @Override
    public double getDoubleValue() {
        return new BigDecimal(num).divide(new BigDecimal(den), java.math.MathContext.DECIMAL64).doubleValue();
    }

    @Override
    public long getLongValue() {
        return num.divide(den).longValue();
    }

    @Override
    public IRubyObject inspect() {
        return runtime.newString("(" + num + "/" + den + ")");
    }

    @Override
    public IRubyObject to_s() {
        return runtime.newString(num + "/" + den);
    }

    @Override
    public IRubyObject op_equal(ThreadContext context, IRubyObject other) {
        if (other instanceof RubyRational) return runtime.newBoolean(equals(other));
        if (other instanceof RubyInteger) return runtime.newBoolean(den.equals(BigInteger.ONE) && num.equals(((RubyInteger) other).getBigIntegerValue()));
        return super.op_equal(context, other);
    }

    @Override
    protected int compare(RubyNumeric other) {
        if (other instanceof RubyRational) {
            RubyRational o = (RubyRational) other;
            return num.multiply(o.den).compareTo(o.num.multiply(den));
        }
        if (other instanceof RubyInteger) return num.compareTo(((RubyInteger) other).getBigIntegerValue().multiply(den));
        return super.compare(other);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof RubyRational && ((RubyRational) other).num.multiply(den).equals(num.multiply(((RubyRational) other).den));
    }

    @Override
    public int hashCode() {
        BigInteger gcd = num.gcd(den);
        return gcd.signum() == 0 ? 0 : num.divide(gcd).hashCode() * 31 + den.divide(gcd).hashCode();
    }
}
