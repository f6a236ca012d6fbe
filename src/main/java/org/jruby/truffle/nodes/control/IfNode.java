/*
 * Evaluates Ruby's `if`/`else`. The condition node yields a Java boolean, and exactly one of the
 * two bodies runs and gives the node's value.
 */
package org.jruby.truffle.nodes.control;

import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.source.SourceSection;
import com.oracle.truffle.api.utilities.BranchProfile;

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.nodes.cast.BooleanCastNode;
import org.jruby.truffle.runtime.RubyContext;

public class IfNode extends RubyNode {

    @Child private BooleanCastNode condition;
    @Child private RubyNode thenBody;
    @Child private RubyNode elseBody;

    /**
     * These branch profiles record whether each branch has ever been entered, so the compiler can
     * leave out a branch that never ran.
     */
    private final BranchProfile thenProfile = BranchProfile.create();
    private final BranchProfile elseProfile = BranchProfile.create();

    public IfNode(RubyContext context, SourceSection sourceSection, BooleanCastNode condition, RubyNode thenBody, RubyNode elseBody) {
        super(context, sourceSection);
        this.condition = condition;
        this.thenBody = thenBody;
        this.elseBody = elseBody;
    }

    @Override
    public Object execute(VirtualFrame frame) {
        // No cast happens here: the BooleanCastNode child already applies Ruby truthiness to the
        // condition's value.
        if (condition.executeBoolean(frame)) {
            thenProfile.enter();
            return thenBody.execute(frame);
        } else {
            elseProfile.enter();
            return elseBody.execute(frame);
        }
    }

}
