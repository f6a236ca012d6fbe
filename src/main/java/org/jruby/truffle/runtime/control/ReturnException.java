package org.jruby.truffle.runtime.control;

import com.oracle.truffle.api.nodes.ControlFlowException;

/**
 * <code>return</code>, caught by the method whose frame carries the same return id (so a return
 * in a block leaves the method the block was written in).
 */
public final class ReturnException extends ControlFlowException {

    private static final long serialVersionUID = 1L;

    private final Object returnID;
    private final Object value;

    public ReturnException(Object returnID, Object value) {
        this.returnID = returnID;
        this.value = value;
    }

    public Object getReturnID() {
        return returnID;
    }

    public Object getValue() {
        return value;
    }

}
