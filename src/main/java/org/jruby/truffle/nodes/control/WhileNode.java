package org.jruby.truffle.nodes.control;

import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.nodes.cast.BooleanCastNode;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.control.BreakException;
import org.jruby.truffle.runtime.control.NextException;

/**
 * <code>while</code> (and <code>until</code>, whose condition the translator negates): nil, or the
 * value of a <code>break</code>. doWhile runs the body once before the first test.
 */
public class WhileNode extends RubyNode {

    @Child private BooleanCastNode condition;
    @Child private RubyNode body;
    private final boolean doWhile;

    public WhileNode(RubyContext context, SourceSection sourceSection, BooleanCastNode condition, RubyNode body, boolean doWhile) {
        super(context, sourceSection);
        this.condition = condition;
        this.body = body;
        this.doWhile = doWhile;
    }

    @Override
    public Object execute(VirtualFrame frame) {
        try {
            boolean first = doWhile;
            while (first || condition.executeBoolean(frame)) {
                first = false;
                try {
                    body.executeVoid(frame);
                } catch (NextException e) {
                    // next goes on to the test
                }
            }
        } catch (BreakException e) {
            return e.getResult();
        }
        return nil();
    }

}
