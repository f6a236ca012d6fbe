package org.jruby.truffle.runtime.control;

import com.oracle.truffle.api.nodes.ControlFlowException;

/**
 * <code>retry</code> in a rescue clause: runs the begin body again.
 */
public final class RetryException extends ControlFlowException {

    private static final long serialVersionUID = 1L;

}
