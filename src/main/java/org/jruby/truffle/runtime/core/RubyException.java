/*
 * Holds an exception's message and backtrace; when the message is missing or nil, the exception
 * prints as its class name.
 */
package org.jruby.truffle.runtime.core;

import java.util.ArrayList;
import java.util.List;

/**
 * An Exception object: its message and the backtrace taken where it was made.
 */
public class RubyException extends RubyObject {

    private Object message;
    /**
     * Starts as an empty list; the three-argument constructor replaces it with the list it is
     * given.
     */
    private List<String> backtrace = new ArrayList<>();

    public RubyException(RubyClass rubyClass) {
        super(rubyClass);
    }

    public RubyException(RubyClass rubyClass, RubyString message, List<String> backtrace) {
        this(rubyClass);
        initialize(message);
        this.backtrace = backtrace;
    }

    public void initialize(Object message) {
        this.message = message;
    }

    public Object getMessage() {
        return message;
    }

    public List<String> getBacktrace() {
        return backtrace;
    }

    @Override
    public String toString() {
        // For example, an ArgumentError made with no message or a nil message prints as
        // "ArgumentError".
        return message == null || message instanceof RubyNilClass ? getLogicalClass().getName() : message.toString();
    }

}
