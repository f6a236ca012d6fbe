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
        final RubyProc block = methodBlock(frame);
        if (block == null) {
            throw new RaiseException(getContext().getCoreLibrary().localJumpError("no block given (yield)", this));
        }
        return dispatch.dispatch(frame, block, ArrayLiteralNode.executeValues(frame, arguments));
    }

    @Override
    public Object isDefined(VirtualFrame frame) {
        return methodBlock(frame) == null ? nil() : getContext().makeString("yield");
    }

    /**
     * A block's own frame holds the block it was called with (Proc#call's), so the method's block
     * is read from the frame the declaration frames lead out to.
     */
    private static RubyProc methodBlock(VirtualFrame frame) {
        Object[] frameArguments = frame.getArguments();
        while (RubyArguments.getDeclarationFrame(frameArguments) != null) {
            frameArguments = RubyArguments.getDeclarationFrame(frameArguments).getArguments();
        }
        return RubyArguments.getBlock(frameArguments);
    }

}
