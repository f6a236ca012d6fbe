package org.jruby.truffle.nodes.call;

import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.core.RubyArray;

/**
 * <code>*x</code> where a list of values is made (arguments, array literals, when clauses): an
 * Array gives its elements, nil none, any other value itself.
 */
public class SplatNode extends RubyNode {

    @Child private RubyNode child;

    public SplatNode(RubyContext context, SourceSection sourceSection, RubyNode child) {
        super(context, sourceSection);
        this.child = child;
    }

    public Object[] executeSplat(VirtualFrame frame) {
        final Object value = child.execute(frame);
        if (value instanceof RubyArray) {
            return ((RubyArray) value).slowToArray();
        }
        if (value == nil()) {
            return new Object[]{};
        }
        return new Object[]{value};
    }

    @Override
    public Object execute(VirtualFrame frame) {
        return RubyArray.fromObjects(getContext().getCoreLibrary().getArrayClass(), executeSplat(frame));
    }

}
