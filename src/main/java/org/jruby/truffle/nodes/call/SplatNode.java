package org.jruby.truffle.nodes.call;

import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.nodes.dispatch.DispatchHeadNode;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.core.RubyArray;

/**
 * <code>*x</code> where a list of values is made (arguments, array literals, when clauses): an
 * Array's elements, nil none, an object with <code>to_a</code> the elements of the Array that
 * gives, any other value itself.
 */
public class SplatNode extends RubyNode {

    @Child private RubyNode child;
    @Child private DispatchHeadNode toA;

    public SplatNode(RubyContext context, SourceSection sourceSection, RubyNode child) {
        super(context, sourceSection);
        this.child = child;
        toA = new DispatchHeadNode(context);
    }

    public Object[] executeSplat(VirtualFrame frame) {
        final Object value = child.execute(frame);
        final Object array = value instanceof RubyArray || value == nil() || !toA.doesRespondTo(frame, "to_a", value) ? value : toA.call(frame, value, "to_a", null);
        if (array instanceof RubyArray) {
            return ((RubyArray) array).slowToArray();
        }
        return value == nil() ? new Object[]{} : new Object[]{value};
    }

    @Override
    public Object execute(VirtualFrame frame) {
        return RubyArray.fromObjects(getContext().getCoreLibrary().getArrayClass(), executeSplat(frame));
    }

}
