/*
 * Creates a new Proc each time the literal is reached. The current frame is materialized so the
 * Proc can keep using the enclosing variables after this frame has returned.
 */
package org.jruby.truffle.nodes.methods;

import com.oracle.truffle.api.CallTarget;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.runtime.RubyArguments;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.core.RubyProc;

/**
 * A literal block or lambda: a new Proc over the current frame, self, method and block.
 */
public class BlockDefinitionNode extends RubyNode {

    private final RubyProc.Type type;
    private final CallTarget callTargetForBlocks;
    private final CallTarget callTargetForMethods;

    public BlockDefinitionNode(RubyContext context, SourceSection sourceSection, RubyProc.Type type, CallTarget callTargetForBlocks, CallTarget callTargetForMethods) {
        super(context, sourceSection);
        this.type = type;
        this.callTargetForBlocks = callTargetForBlocks;
        this.callTargetForMethods = callTargetForMethods;
    }

    @Override
    public Object execute(VirtualFrame frame) {
        final Object[] arguments = frame.getArguments();
        // Method, self and block come from the defining frame's arguments, so inside the Proc they
        // are those of the code that created it.
        return new RubyProc(getContext().getCoreLibrary().getProcClass(), type, callTargetForBlocks, callTargetForMethods,
                frame.materialize(), RubyArguments.getMethod(arguments), RubyArguments.getSelf(arguments), RubyArguments.getBlock(arguments));
    }

}
