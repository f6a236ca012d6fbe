package org.jruby.truffle.nodes.control;

import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.ExplodeLoop;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.runtime.RubyContext;

import java.util.List;

/**
 * Runs its nodes in order and gives the value of the last (nil when there are none).
 */
public final class SequenceNode extends RubyNode {

    @Children private final RubyNode[] body;

    public SequenceNode(RubyContext context, SourceSection sourceSection, RubyNode... body) {
        super(context, sourceSection);
        this.body = body;
    }

    /**
     * One node stays itself; more make a sequence.
     */
    public static RubyNode sequence(RubyContext context, SourceSection sourceSection, List<RubyNode> nodes) {
        if (nodes.size() == 1) {
            return nodes.get(0);
        }
        return new SequenceNode(context, sourceSection, nodes.toArray(new RubyNode[nodes.size()]));
    }

    @ExplodeLoop
    @Override
    public Object execute(VirtualFrame frame) {
        if (body.length == 0) {
            return nil();
        }
        for (int n = 0; n < body.length - 1; n++) {
            body[n].executeVoid(frame);
        }
        return body[body.length - 1].execute(frame);
    }

}
