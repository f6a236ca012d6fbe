package org.jruby.truffle.nodes.yield;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.Truffle;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.DirectCallNode;
import com.oracle.truffle.api.nodes.IndirectCallNode;
import com.oracle.truffle.api.nodes.Node;

import org.jruby.truffle.runtime.RubyArguments;
import org.jruby.truffle.runtime.core.RubyProc;

/**
 * Where a node calls a block: caches the call target of the first block it sees and calls any
 * other one indirectly.
 *
 * <pre>
 * &#64;Child private YieldDispatchHeadNode yieldNode = new YieldDispatchHeadNode();
 * yieldNode.dispatch(frame, block, arg1, arg2);
 * </pre>
 */
public class YieldDispatchHeadNode extends Node {

    @Child private DirectCallNode directCallNode;
    @Child private IndirectCallNode indirectCallNode;

    public Object dispatch(VirtualFrame frame, RubyProc block, Object... arguments) {
        return dispatchWithModifiedSelf(frame, block, block.getSelfCapturedInScope(), arguments);
    }

    /**
     * Calls the block with another self (instance_eval and the like).
     */
    public Object dispatchWithModifiedSelf(VirtualFrame frame, RubyProc block, Object self, Object... arguments) {
        return call(frame, block, RubyArguments.pack(block.getMethod(), block.getDeclarationFrame(), self, block.getBlockCapturedInScope(), arguments));
    }

    /**
     * Calls the block with a block of its own (Proc#call's), which its <code>&amp;</code> parameter takes.
     */
    public Object dispatchWithBlock(VirtualFrame frame, RubyProc block, RubyProc blockArgument, Object... arguments) {
        return call(frame, block, RubyArguments.pack(block.getMethod(), block.getDeclarationFrame(), block.getSelfCapturedInScope(), blockArgument, arguments));
    }

    private Object call(VirtualFrame frame, RubyProc block, Object[] packed) {
        if (directCallNode == null && indirectCallNode == null) {
            CompilerDirectives.transferToInterpreterAndInvalidate();
            directCallNode = insert(Truffle.getRuntime().createDirectCallNode(block.getCallTargetForType()));
        }
        if (directCallNode != null && directCallNode.getCallTarget() == block.getCallTargetForType()) {
            return directCallNode.call(frame, packed);
        }
        if (indirectCallNode == null) {
            CompilerDirectives.transferToInterpreterAndInvalidate();
            indirectCallNode = insert(Truffle.getRuntime().createIndirectCallNode());
        }
        return indirectCallNode.call(frame, block.getCallTargetForType(), packed);
    }

}
