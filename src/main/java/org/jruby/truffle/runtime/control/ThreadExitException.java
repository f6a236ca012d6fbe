package org.jruby.truffle.runtime.control;

import com.oracle.truffle.api.nodes.ControlFlowException;

/**
 * Ends the Ruby thread it is thrown in (<code>Thread.exit</code>, <code>Thread#kill</code>); on
 * the main thread it ends the program.
 */
public final class ThreadExitException extends ControlFlowException {

    private static final long serialVersionUID = 1L;

}
