package org.jruby.truffle.nodes.methods;

import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.control.ReturnException;

/**
 * The body of a method (or lambda, or program): a <code>return</code> carrying this body's
 * return id ends it with its value.
 */
public class CatchReturnNode extends RubyNode {

    private final Object returnID;
    @Child private RubyNode body;

    public CatchReturnNode(RubyContext context, SourceSection sourceSection, Object returnID, RubyNode body) {
        super(context, sourceSection);
        this.returnID = returnID;
        this.body = body;
    }

    @Override
    public Object execute(VirtualFrame frame) {
        try {
            return body.execute(frame);
        } catch (ReturnException e) {
            if (e.getReturnID() == returnID) {
                return e.getValue();
            }
            throw e;
        }
    }

}
