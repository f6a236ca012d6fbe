/*
 * Turns Ruby's non-local jumps into Java exceptions. `execute` never returns normally: each kind
 * throws its own control exception carrying the evaluated value, and an enclosing node catches it
 * to finish the jump.
 */
package org.jruby.truffle.nodes.control;

import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.control.BreakException;
import org.jruby.truffle.runtime.control.NextException;
import org.jruby.truffle.runtime.control.RetryException;
import org.jruby.truffle.runtime.control.ReturnException;

/**
 * <code>return</code>, <code>break</code>, <code>next</code> and <code>retry</code>: throws the
 * control exception that the enclosing method, loop, block or rescue catches.
 */
public class JumpNode extends RubyNode {

    public enum Kind {
        RETURN, BREAK, NEXT, RETRY
    }

    private final Kind kind;
    /**
     * Passed only into ReturnException; the other kinds ignore it.
     */
    private final Object returnID;
    /**
     * Evaluated just before the throw for RETURN, BREAK and NEXT; RETRY never evaluates it.
     */
    @Child private RubyNode value;

    public JumpNode(RubyContext context, SourceSection sourceSection, Kind kind, Object returnID, RubyNode value) {
        super(context, sourceSection);
        this.kind = kind;
        this.returnID = returnID;
        this.value = value;
    }

    @Override
    public Object execute(VirtualFrame frame) {
        switch (kind) {
            case RETURN:
                throw new ReturnException(returnID, value.execute(frame));
            case BREAK:
                throw new BreakException(value.execute(frame));
            case NEXT:
                throw new NextException(value.execute(frame));
            // The default case covers RETRY, the only kind left, and carries no value.
            default:
                throw new RetryException();
        }
    }

}
