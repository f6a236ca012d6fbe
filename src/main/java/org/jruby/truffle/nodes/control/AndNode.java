/*
 * Evaluates Ruby's short-circuit `&&` or `||`. The left operand runs once and its truthiness is
 * tested. The right operand runs only when the left does not already decide the result.
 */
package org.jruby.truffle.nodes.control;

import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.nodes.cast.BooleanCastNode;
import org.jruby.truffle.nodes.cast.BooleanCastNodeFactory;
import org.jruby.truffle.runtime.RubyContext;

/**
 * <code>a &amp;&amp; b</code> (and, when or is set, <code>a || b</code>): the left value when it
 * decides, else the right.
 */
public class AndNode extends RubyNode {

    @Child private RubyNode left;
    @Child private BooleanCastNode leftCast;
    @Child private RubyNode right;
    /**
     * False for `&&` and true for `||`; it is the truthiness at which the left value is itself the
     * result.
     */
    private final boolean or;

    public AndNode(RubyContext context, SourceSection sourceSection, RubyNode left, RubyNode right, boolean or) {
        super(context, sourceSection);
        this.left = left;
        this.right = right;
        this.or = or;
        leftCast = BooleanCastNodeFactory.create(context, sourceSection, null);
    }

    @Override
    public Object execute(VirtualFrame frame) {
        final Object leftValue = left.execute(frame);
        // With `or` false, a falsy left such as nil is returned unchanged. With `or` true, a
        // truthy left such as 5 is returned and right never runs.
        if (leftCast.executeBoolean(frame, leftValue) == or) {
            return leftValue;
        }
        return right.execute(frame);
    }

}
