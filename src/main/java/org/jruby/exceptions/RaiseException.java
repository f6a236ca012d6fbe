package org.jruby.exceptions;

import org.jruby.RubyException;

/**
 * The Java exception that carries a raised Ruby exception up the Java stack.
 */
public class RaiseException extends RuntimeException {
    private final RubyException exception;

    /** Carries exception, recording its backtrace from the current frames if it has none. */
    public RaiseException(RubyException exception) {
        super(exception.getMessageAsJavaString(), null, false, false);
        this.exception = exception;
        exception.prepareBacktrace(exception.getRuntime().getCurrentContext());
    }

    public RubyException getException() {
        return exception;
    }

    @Override
    public String getMessage() {
        return exception.getMessageAsJavaString() + " (" + exception.getType().getName() + ")";
    }
}
