/*
 * Exact rational numbers for the runtime: each value holds a BigInteger numerator and a positive
 * BigInteger denominator. Conversion from Integer, Float and String, Rational.convert and division
 * all build their values through newRationalCanonicalize, which moves the sign to the numerator
 * and reduces by the gcd. Rational.new! keeps the terms it is given unreduced. Comparison,
 * equality and hashing cross-multiply or reduce, so an unreduced value still matches its
 * lowest-terms equal.
 */
package org.jruby;

import java.math.BigDecimal;
import java.math.BigInteger;

import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

/**
 * A Rational: an exact fraction with a positive denominator, kept in lowest terms (except as
 * Rational.new! makes it).
 */
public class RubyRational extends RubyNumeric {
    /**
     * Carries the sign of the whole value.
     */
    private final BigInteger num;
    /**
     * Always positive: newInstanceBang and newRationalCanonicalize, the only callers of the
     * constructor, reject zero and negate a negative denominator together with its numerator.
     */
    private final BigInteger den;

    private RubyRational(Ruby runtime, RubyClass metaClass, BigInteger num, BigInteger den) {
        super(runtime, metaClass);
        this.num = num;
        this.den = den;
    }

    /** Defines class Rational, a Numeric, with its populated class methods. */
    public static RubyClass createRationalClass(Ruby runtime) {
        RubyClass rationalClass = runtime.defineClass("Rational", runtime.getNumeric());
        rationalClass.defineAnnotatedMethods(RubyRational.class);
        return rationalClass;
    }

    /** Rational.convert(x): x as a Rational (an Integer, Float, String or Rational). */
    public static IRubyObject convert(ThreadContext context, IRubyObject recv, IRubyObject a) {
        return convert(context.runtime, a);
    }

    /** Rational.convert(x, y): x / y as a Rational. */
    public static IRubyObject convert(ThreadContext context, IRubyObject recv, IRubyObject a, IRubyObject b) {
        Ruby runtime = context.runtime;
        // Each argument becomes a Rational first, so convert(1, "3") yields 1/1 divided by 3/1,
        // which is 1/3; a zero divisor raises ZeroDivisionError in divide.
        return divide(runtime, convert(runtime, a), convert(runtime, b));
    }

    /** Rational.new!(num): num/1. */
    public static IRubyObject newInstanceBang(ThreadContext context, IRubyObject recv, IRubyObject num) {
        return newInstanceBang(context, recv, num, context.runtime.newFixnum(1));
    }

    /** Rational.new!(num, den): the Integers num/den as given, not reduced (the sign moved to num). */
    public static IRubyObject newInstanceBang(ThreadContext context, IRubyObject recv, IRubyObject num, IRubyObject den) {
        Ruby runtime = context.runtime;
        if (!(num instanceof RubyInteger) || !(den instanceof RubyInteger)) throw runtime.newTypeError("not an integer");
        BigInteger n = ((RubyInteger) num).getBigIntegerValue();
        BigInteger d = ((RubyInteger) den).getBigIntegerValue();
        if (d.signum() == 0) throw runtime.newZeroDivisionError();
        // A negative den flips both signs, so new!(2, -4) holds -2/4, left unreduced.
        if (d.signum() < 0) {
            n = n.negate();
            d = d.negate();
        }
        return new RubyRational(runtime, runtime.getClass("Rational"), n, d);
    }

    /** num/den in lowest terms; ZeroDivisionError when den is zero. */
    public static RubyRational newRationalCanonicalize(Ruby runtime, BigInteger num, BigInteger den) {
        if (den.signum() == 0) throw runtime.newZeroDivisionError();
        if (den.signum() < 0) {
            num = num.negate();
            den = den.negate();
        }
        // Example: -4/-6 was turned into 4/6 above, and gcd 2 gives 2/3; a zero numerator has gcd
        // equal to den, giving 0/1.
        BigInteger gcd = num.gcd(den);
        if (gcd.signum() != 0 && !gcd.equals(BigInteger.ONE)) {
            num = num.divide(gcd);
            den = den.divide(gcd);
        }
        return new RubyRational(runtime, runtime.getClass("Rational"), num, den);
    }

    /**
     * The exact Rational of a number or of a String such as "1/3", "0.75" or "2"; ArgumentError
     * for other text and TypeError for other objects.
     */
    public static RubyRational convert(Ruby runtime, IRubyObject value) {
        if (value instanceof RubyRational) return (RubyRational) value;
        if (value instanceof RubyInteger) return newRationalCanonicalize(runtime, ((RubyInteger) value).getBigIntegerValue(), BigInteger.ONE);
        if (value instanceof RubyFloat) {
            double d = ((RubyFloat) value).getValue();
            // NaN and the infinities have no exact fraction, so FloatDomainError is raised with
            // the float's printed form.
            if (Double.isNaN(d) || Double.isInfinite(d)) throw runtime.newFloatDomainError(RubyFloat.formatFloat(d));
            // new BigDecimal(double) keeps the binary value exactly: 0.5 becomes 1/2, but 0.1
            // becomes a fraction with a power-of-two denominator rather than 1/10.
            return fromDecimal(runtime, new BigDecimal(d));
        }
        if (value instanceof RubyString) {
            // Surrounding whitespace and every underscore are dropped, so " 1_000 " reads as 1000.
            String text = value.asJavaString().trim().replace("_", "");
            try {
                int slash = text.indexOf('/');
                if (slash >= 0) {
                    // The part before the slash may be a decimal, while the part after must be an
                    // integer: "1.5/3" gives 15/10 and then 15/(10*3), which reduces to 1/2.
                    RubyRational n = fromDecimal(runtime, new BigDecimal(text.substring(0, slash).trim()));
                    BigInteger d = new BigInteger(text.substring(slash + 1).trim());
                    // A zero after the slash raises ZeroDivisionError here rather than
                    // ArgumentError.
                    return newRationalCanonicalize(runtime, n.num, n.den.multiply(d));
                }
                return fromDecimal(runtime, new BigDecimal(text));
            } catch (NumberFormatException e) {
                throw runtime.newArgumentError("invalid value for convert(): " + RubyString.inspect(value.asJavaString()));
            }
        }
        if (value.isNil()) throw runtime.newTypeError("can't convert nil into Rational");
        throw runtime.newTypeError("can't convert " + value.getType().getName() + " into Rational");
    }

    private static RubyRational fromDecimal(Ruby runtime, BigDecimal decimal) {
        // A scale of zero or below means a whole number: "2" gives 2/1, and "1E3" (scale -3) gives
        // 1000/1.
        if (decimal.scale() <= 0) return newRationalCanonicalize(runtime, decimal.toBigIntegerExact(), BigInteger.ONE);
        // Otherwise the value is unscaled/10^scale: "0.75" is 75/100, which reduces to 3/4.
        return newRationalCanonicalize(runtime, decimal.unscaledValue(), BigInteger.TEN.pow(decimal.scale()));
    }

    /** a / b as an exact Rational. */
    public static RubyRational divide(Ruby runtime, RubyRational a, RubyRational b) {
        if (b.num.signum() == 0) throw runtime.newZeroDivisionError();
        // (1/2)/(3/4) gives (1*4)/(2*3) = 4/6, reduced to 2/3; a negative divisor's sign ends up
        // on the numerator through the canonicalizer.
        return newRationalCanonicalize(runtime, a.num.multiply(b.den), a.den.multiply(b.num));
    }

    public BigInteger getNumerator() {
        return num;
    }

    public BigInteger getDenominator() {
        return den;
    }

    @Override
    public double getDoubleValue() {
        // Divides to 16 significant digits (DECIMAL64) before converting, so terms too large for a
        // double on their own can still give a finite quotient.
        return new BigDecimal(num).divide(new BigDecimal(den), java.math.MathContext.DECIMAL64).doubleValue();
    }

    @Override
    public long getLongValue() {
        // BigInteger division truncates toward zero, so -7/2 gives -3; longValue keeps only the
        // low 64 bits of a larger quotient.
        return num.divide(den).longValue();
    }

    @Override
    public IRubyObject op_equal(ThreadContext context, IRubyObject other) {
        // An Integer is turned into n/1 so that equals can cross-multiply; 4/2 from Rational.new!
        // then equals 2, because 4*1 equals 2*2.
        if (other instanceof RubyRational || other instanceof RubyInteger) return runtime.newBoolean(equals(convert(runtime, other)));
        return super.op_equal(context, other);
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
    protected int compare(RubyNumeric other) {
        if (other instanceof RubyRational) {
            RubyRational o = (RubyRational) other;
            // Cross-multiplying keeps the order only because both denominators are positive: 1/3
            // against 1/2 compares 1*2 with 1*3 and gives a negative result.
            return num.multiply(o.den).compareTo(o.num.multiply(den));
        }
        // Compares num with the integer times den: 3/2 against 1 compares 3 with 2.
        if (other instanceof RubyInteger) return num.compareTo(((RubyInteger) other).getBigIntegerValue().multiply(den));
        return super.compare(other);
    }

    /** Equal in value (an unreduced Rational.new! equals its lowest terms). */
    @Override
    public boolean equals(Object other) {
        return other instanceof RubyRational && ((RubyRational) other).num.multiply(den).equals(num.multiply(((RubyRational) other).den));
    }

    @Override
    public int hashCode() {
        // Reducing by the gcd first gives an unreduced value such as 2/4 the same hash as 1/2,
        // matching equals; den is positive, so the gcd is never zero.
        BigInteger gcd = num.gcd(den);
        return num.divide(gcd).hashCode() * 31 + den.divide(gcd).hashCode();
    }
}
