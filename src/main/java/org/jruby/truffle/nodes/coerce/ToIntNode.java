/*
 * Coerces the child's value to a Ruby Integer. Unboxed int and long values and Bignum objects are
 * returned as they are. Doubles are truncated toward zero into the narrowest of int, long or
 * BigInteger. Other objects go through to_int via toIntNode, and the result's type is checked.
 * coerceObject also handles boxed Java numbers that reach it as plain Objects, by the same rules.
 */
package org.jruby.truffle.nodes.coerce;

import com.oracle.truffle.api.dsl.NodeChild;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.nodes.dispatch.DispatchHeadNode;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.control.RaiseException;
import org.jruby.truffle.runtime.core.RubyBignum;

import java.math.BigInteger;

/**
 * A value taken as an Integer: a Fixnum or Bignum is itself, a Float is truncated, any other
 * object gives what its <code>to_int</code> returns; a TypeError when it has no
 * <code>to_int</code> or that does not return an Integer.
 */
@NodeChild(value = "child", type = RubyNode.class)
public abstract class ToIntNode extends RubyNode {

    /**
     * Shared with the rewritten node through the prev constructor, so both use the same dispatch
     * node.
     */
    @Child private DispatchHeadNode toIntNode;

    public ToIntNode(RubyContext context, SourceSection sourceSection) {
        super(context, sourceSection);
        toIntNode = new DispatchHeadNode(context);
    }

    public ToIntNode(ToIntNode prev) {
        super(prev);
        toIntNode = prev.toIntNode;
    }

    /**
     * The Integer of a value already computed.
     */
    public abstract int executeIntegerFixnum(VirtualFrame frame, Object object);

    @Specialization
    public int coerceInt(int value) {
        return value;
    }

    @Specialization
    public long coerceLong(long value) {
        return value;
    }

    @Specialization
    public RubyBignum coerceRubyBignum(RubyBignum value) {
        return value;
    }

    @Specialization
    public Object coerceDouble(double value) {
        // NaN and the infinities have no integer value, so they raise a FloatDomainError with the
        // Double.toString text, such as "NaN" or "Infinity".
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            throw new RaiseException(getContext().getCoreLibrary().floatDomainError(Double.toString(value), this));
        }
        if (value >= Long.MIN_VALUE && value <= Long.MAX_VALUE) {
            // The Java cast truncates toward zero: 3.7 gives 3 and -3.7 gives -3.
            final long truncated = (long) value;
            if (truncated >= Integer.MIN_VALUE && truncated <= Integer.MAX_VALUE) {
                return (int) truncated;
            }
            // Values outside the int range stay longs; for example, 1e10 gives 10000000000L.
            return truncated;
        }
        // Beyond the long range, the double's exact decimal value is truncated to a BigInteger;
        // for example, 1e20 gives 100000000000000000000.
        return new java.math.BigDecimal(value).toBigInteger();
    }

    @Specialization(guards = "!isRubyBignum(object)")
    public Object coerceObject(VirtualFrame frame, Object object) {
        // Boxed Java numbers that arrive as Objects follow the same rules as the typed
        // specializations.
        if (object instanceof Integer || object instanceof Long || object instanceof BigInteger) {
            return object;
        } else if (object instanceof Double) {
            return coerceDouble((double) object);
        }
        // nil is excluded before the respond-to check, so it always raises the plain
        // cannot-convert TypeError.
        if (object != nil() && toIntNode.doesRespondTo(frame, "to_int", object)) {
            final Object coerced = toIntNode.call(frame, object, "to_int", null);
            if (coerced instanceof Integer || coerced instanceof Long || coerced instanceof BigInteger) {
                return coerced;
            }
            // For example: "can't convert Foo to Integer (Foo#to_int gives String)".
            throw new RaiseException(getContext().getCoreLibrary().typeError(String.format("can't convert %s to Integer (%s#to_int gives %s)",
                    className(object), className(object), className(coerced)), this));
        }
        // Reached by nil and by any object without to_int; the error names Integer as the target
        // class.
        throw new RaiseException(getContext().getCoreLibrary().typeErrorCantConvertInto(object, getContext().getCoreLibrary().getIntegerClass(), this));
    }

    private String className(Object object) {
        return getContext().getCoreLibrary().getLogicalClass(object).getName();
    }

    /**
     * Named in the coerceObject guard string, so it stays public.
     */
    public boolean isRubyBignum(Object value) {
        return value instanceof RubyBignum;
    }

}
