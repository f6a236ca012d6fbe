package org.jruby.truffle.runtime.control;

import com.oracle.truffle.api.nodes.ControlFlowException;

import org.jruby.truffle.runtime.core.RubyException;

/**
 * Carries a Ruby exception up the Java stack to the rescue that handles it.
 */
public class RaiseException extends ControlFlowException {

    private static final long serialVersionUID = 1L;

    private final RubyException rubyException;

    public RaiseException(RubyException rubyException) {
        this.rubyException = rubyException;
    }

    public RubyException getRubyException() {
        return rubyException;
    }

    @Override
    public String getMessage() {
        return rubyException.toString();
    }

}
