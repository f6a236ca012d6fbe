/*
 * Base for core method nodes that call their block. yield sends the arguments through one yield
 * dispatch node, created along with the node. yieldIsTruthy passes the block's value through a
 * boolean cast node that is created the first time it is needed.
 */
package org.jruby.truffle.nodes.core;

import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.nodes.cast.BooleanCastNode;
import org.jruby.truffle.nodes.cast.BooleanCastNodeFactory;
import org.jruby.truffle.nodes.yield.YieldDispatchHeadNode;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.core.RubyProc;

/**
 * A core method node that calls the block it is given.
 */
public abstract class YieldingCoreMethodNode extends CoreMethodNode {

    @Child private YieldDispatchHeadNode dispatchNode;
    @Child private BooleanCastNode booleanCastNode;

    public YieldingCoreMethodNode(RubyContext context, SourceSection sourceSection) {
        super(context, sourceSection);
        dispatchNode = new YieldDispatchHeadNode();
    }

    public YieldingCoreMethodNode(YieldingCoreMethodNode prev) {
        super(prev);
        // The rewritten copy takes over the same dispatch child and keeps its cached state.
        // booleanCastNode is not carried over and is created again on demand.
        dispatchNode = prev.dispatchNode;
    }

    public Object yield(VirtualFrame frame, RubyProc block, Object... arguments) {
        return dispatchNode.dispatch(frame, block, arguments);
    }

    /**
     * Calls the block and gives the truth of its value.
     */
    public boolean yieldIsTruthy(VirtualFrame frame, RubyProc block, Object... arguments) {
        if (booleanCastNode == null) {
            // insert adopts the new cast node into this tree. Its value child is null because the
            // value is passed straight to executeBoolean.
            booleanCastNode = insert(BooleanCastNodeFactory.create(getContext(), getSourceSection(), null));
        }
        return booleanCastNode.executeBoolean(frame, this.yield(frame, block, arguments));
    }

}
