package org.jruby.truffle.nodes.call;

import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.core.RubyArray;

/**
 * The right side of a multiple assignment as an Array: an Array stays itself, any other value is
 * wrapped in one.
 */
public class ToArrayNode extends RubyNode {

    @Child private RubyNode child;

    public ToArrayNode(RubyContext context, SourceSection sourceSection, RubyNode child) {
        super(context, sourceSection);
        this.child = child;
    }

    @Override
    public Object execute(VirtualFrame frame) {
        final Object value = child.execute(frame);
        if (value instanceof RubyArray) {
            return value;
        }
        return RubyArray.fromObjects(getContext().getCoreLibrary().getArrayClass(), value);
    }

}
