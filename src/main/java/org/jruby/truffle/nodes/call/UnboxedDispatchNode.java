/*
 * Abstract dispatch node that subclasses complete with two dispatch forms, one with an explicit
 * calling self and one without, plus a respond-to check for a receiver. Linking to a following
 * dispatch node is refused unless a subclass allows it.
 */
package org.jruby.truffle.nodes.call;

import com.oracle.truffle.api.frame.VirtualFrame;

import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.core.RubyProc;

public abstract class UnboxedDispatchNode extends DispatchNode {

    public UnboxedDispatchNode(RubyContext context, boolean ignoreVisibility) {
        super(context, ignoreVisibility);
    }

    public abstract Object dispatch(VirtualFrame frame, Object receiverObject, RubyProc blockObject,
            Object[] argumentsObjects);

    public abstract Object dispatch(VirtualFrame frame, Object callingSelf, Object receiverObject,
                                    RubyProc blockObject, Object[] argumentsObjects);

    public abstract boolean doesRespondTo(VirtualFrame frame, Object receiverObject);

    /**
     * Throws UnsupportedOperationException by default. Only subclasses that override this accept a
     * following node.
     */
    public void setNext(UnboxedDispatchNode uninitializedDispatchNode) {
        throw new UnsupportedOperationException();
    }

}
