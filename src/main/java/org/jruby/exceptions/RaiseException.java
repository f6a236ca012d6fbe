package org.jruby.exceptions;

import org.jruby.RubyException;
import org.jruby.RubyKernel;
import org.jruby.runtime.ThreadContext;

/**
 * The Java exception that carries a raised Ruby exception up the Java stack.
 */
public class RaiseException extends RuntimeException {
    private final RubyException exception;

    /**
     * Carries exception, recording its backtrace from the current frames if it has none; a trace
     * function sees it as a raise event.
     */
    public RaiseException(RubyException exception) {
        super(exception.getMessageAsJavaString(), null, false, false);
        this.exception = exception;
        ThreadContext context = exception.getRuntime().getCurrentContext();
        exception.prepareBacktrace(context);
        RubyKernel.callTraceFunction(context, "raise", context.getFile(), context.getLine());
    }

    public RubyException getException() {
        return exception;
    }

    @Override
    public String getMessage() {
        return exception.getMessageAsJavaString() + " (" + exception.getType().getName() + ")";
    }
}
