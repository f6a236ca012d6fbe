package org.jruby.truffle.runtime.control;

import com.oracle.truffle.api.nodes.ControlFlowException;

/**
 * <code>break</code> out of a block or loop, with its value.
 */
public final class BreakException extends ControlFlowException {

    private static final long serialVersionUID = 1L;

    private final Object result;

    public BreakException(Object result) {
        this.result = result;
    }

    public Object getResult() {
        return result;
    }

}
