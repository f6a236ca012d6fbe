/*
 * Evaluates Ruby negation by casting the child to a Java boolean and inverting it. The result is
 * always true or false, never the operand itself.
 */
package org.jruby.truffle.nodes.control;

import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.nodes.cast.BooleanCastNode;
import org.jruby.truffle.runtime.RubyContext;

/**
 * <code>!x</code> and <code>not x</code>.
 */
public class NotNode extends RubyNode {

    @Child private BooleanCastNode child;

    public NotNode(RubyContext context, SourceSection sourceSection, BooleanCastNode child) {
        super(context, sourceSection);
        this.child = child;
    }

    @Override
    public Object execute(VirtualFrame frame) {
        return !child.executeBoolean(frame);
    }

}
