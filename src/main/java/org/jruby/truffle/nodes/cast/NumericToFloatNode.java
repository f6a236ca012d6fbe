/*
 * Converts a value to a Java double. castNumeric applies when its guard finds Numeric among the
 * value's ancestors; it sends convertMethod through toFloatNode and accepts only a Double back.
 * Every other value goes to fallback, which converts boxed Java numbers directly and raises a
 * TypeError for anything else.
 */
package org.jruby.truffle.nodes.cast;

import com.oracle.truffle.api.dsl.Fallback;
import com.oracle.truffle.api.dsl.NodeChild;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.nodes.dispatch.DispatchHeadNode;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.control.RaiseException;
import org.jruby.truffle.runtime.core.RubyBasicObject;

import java.math.BigInteger;

/**
 * A Numeric as a Float: a Numeric object through the conversion method the node is made with
 * (such as <code>to_f</code>), an unboxed Fixnum, Bignum or Float directly; a TypeError for
 * anything that is not a Numeric.
 */
@NodeChild(value = "child", type = RubyNode.class)
public abstract class NumericToFloatNode extends RubyNode {

    @Child private DispatchHeadNode isANode;
    @Child private DispatchHeadNode toFloatNode;

    /**
     * The name of the method sent to Numeric objects; the copying constructor keeps it so a
     * rewritten node sends the same method.
     */
    private final String convertMethod;

    public NumericToFloatNode(RubyContext context, SourceSection sourceSection, String convertMethod) {
        super(context, sourceSection);
        isANode = new DispatchHeadNode(context, true);
        toFloatNode = new DispatchHeadNode(context, true);
        this.convertMethod = convertMethod;
    }

    public NumericToFloatNode(NumericToFloatNode prev) {
        // Unlike the other cast nodes, this builds new dispatch nodes with the same context,
        // source section and method name, instead of sharing those of prev.
        this(prev.getContext(), prev.getSourceSection(), prev.convertMethod);
    }

    /**
     * The Float of an object already computed.
     */
    public abstract double executeFloat(VirtualFrame frame, RubyBasicObject value);

    protected boolean isNumeric(VirtualFrame frame, Object value) {
        // The check walks the whole ancestor list of the metaclass, so subclasses and singleton
        // classes of Numeric pass. Unboxed values are not RubyBasicObjects, so they always go to
        // fallback.
        return value instanceof RubyBasicObject
                && ((RubyBasicObject) value).getMetaClass().ancestors().contains(getContext().getCoreLibrary().getNumericClass());
    }

    @Specialization(guards = "isNumeric(frame, value)")
    public double castNumeric(VirtualFrame frame, RubyBasicObject value) {
        final Object result = toFloatNode.call(frame, value, convertMethod, null);
        // Only a Java Double counts as a result; anything else raises the TypeError below.
        if (result instanceof Double) {
            return (double) result;
        }
        // For example, with convertMethod to_f: "can't convert Foo into Float (Foo#to_f gives
        // String)".
        throw new RaiseException(getContext().getCoreLibrary().typeError(String.format("can't convert %s into Float (%s#%s gives %s)",
                value.getLogicalClass().getName(), value.getLogicalClass().getName(), convertMethod,
                getContext().getCoreLibrary().getLogicalClass(result).getName()), this));
    }

    @Fallback
    public double fallback(Object value) {
        if (value instanceof Integer || value instanceof Long || value instanceof Double || value instanceof BigInteger) {
            // Java numbers convert through doubleValue, so 3 gives 3.0 and a BigInteger of 2^64
            // gives 1.8446744073709552E19.
            return ((Number) value).doubleValue();
        }
        // Values such as nil or a String that is not Numeric end here.
        throw new RaiseException(getContext().getCoreLibrary().typeErrorCantConvertInto(value, getContext().getCoreLibrary().getFloatClass(), this));
    }

}
