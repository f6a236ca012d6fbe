package org.jruby.truffle.nodes.coerce;

import com.oracle.truffle.api.dsl.NodeChild;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.nodes.dispatch.DispatchHeadNode;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.control.RaiseException;
import org.jruby.truffle.runtime.core.RubyArray;

/**
 * A value taken as an Array, as multiple assignment takes it: an Array is itself, an object with
 * <code>to_ary</code> gives what that returns (a TypeError unless it is an Array or nil), any
 * other value (or one whose <code>to_ary</code> gives nil) an Array of itself.
 */
@NodeChild(value = "child", type = RubyNode.class)
public abstract class ToAryNode extends RubyNode {

    @Child private DispatchHeadNode toAryNode;

    public ToAryNode(RubyContext context, SourceSection sourceSection) {
        super(context, sourceSection);
        toAryNode = new DispatchHeadNode(context);
    }

    public ToAryNode(ToAryNode prev) {
        super(prev);
        toAryNode = prev.toAryNode;
    }

    @Specialization
    public RubyArray coerceRubyArray(RubyArray array) {
        return array;
    }

    @Specialization(guards = "!isRubyArray(object)")
    public RubyArray coerceObject(VirtualFrame frame, Object object) {
        final Object coerced = toAryNode.doesRespondTo(frame, "to_ary", object) ? toAryNode.call(frame, object, "to_ary", null) : nil();
        if (coerced instanceof RubyArray) {
            return (RubyArray) coerced;
        }
        if (coerced == nil()) {
            return RubyArray.fromObjects(getContext().getCoreLibrary().getArrayClass(), object);
        }
        throw new RaiseException(getContext().getCoreLibrary().typeError(String.format("can't convert %s to Array (%s#to_ary gives %s)",
                getContext().getCoreLibrary().getLogicalClass(object).getName(),
                getContext().getCoreLibrary().getLogicalClass(object).getName(),
                getContext().getCoreLibrary().getLogicalClass(coerced).getName()), this));
    }

    public boolean isRubyArray(Object value) {
        return value instanceof RubyArray;
    }

}
