package org.jruby.truffle.runtime.control;

import com.oracle.truffle.api.nodes.ControlFlowException;

/**
 * <code>next</code> in a block or loop, with its value.
 */
public final class NextException extends ControlFlowException {

    private static final long serialVersionUID = 1L;

    private final Object result;

    public NextException(Object result) {
        this.result = result;
    }

    public Object getResult() {
        return result;
    }

}
