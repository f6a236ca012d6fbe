package org.jruby.truffle.nodes.call;

import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.nodes.literal.ArrayLiteralNode;
import org.jruby.truffle.nodes.yield.YieldDispatchHeadNode;
import org.jruby.truffle.runtime.RubyArguments;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.control.RaiseException;
import org.jruby.truffle.runtime.core.RubyProc;

/**
 * <code>yield args</code>: calls the block of the method the code is written in.
 */
public class YieldNode extends RubyNode {

    @Children private final RubyNode[] arguments;
    @Child private YieldDispatchHeadNode dispatch = new YieldDispatchHeadNode();

    public YieldNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
        super(context, sourceSection);
        this.arguments = arguments;
    }

    @Override
    public Object execute(VirtualFrame frame) {
        final RubyProc block = RubyArguments.getBlock(frame.getArguments());
        if (block == null) {
            throw new RaiseException(getContext().getCoreLibrary().localJumpError("no block given (yield)", this));
        }
        return dispatch.dispatch(frame, block, ArrayLiteralNode.executeValues(frame, arguments));
    }

    @Override
    public Object isDefined(VirtualFrame frame) {
        return RubyArguments.getBlock(frame.getArguments()) == null ? nil() : getContext().makeString("yield");
    }

}
