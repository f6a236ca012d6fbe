package org.jruby;

import java.util.List;

import org.jruby.runtime.ObjectAllocator;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

/**
 * An instance of Exception or a subclass: message, backtrace and cause. Raising one throws a
 * RaiseException carrying it.
 */
public class RubyException extends RubyObject {
    public static final ObjectAllocator EXCEPTION_ALLOCATOR = new ObjectAllocator() {
        @Override
        public IRubyObject allocate(Ruby runtime, RubyClass klass) {
            return new RubyException(runtime, klass);
        }
    };

    private IRubyObject message;
    private IRubyObject backtrace;
    private IRubyObject cause;

    public RubyException(Ruby runtime, RubyClass metaClass) {
        super(runtime, metaClass);
        this.message = runtime.getNil();
        this.backtrace = runtime.getNil();
        this.cause = runtime.getNil();
    }

    /** A new exception of klass (made by its allocator) with message (null: none). */
    public static RubyException newException(Ruby runtime, RubyClass klass, String message) {
        IRubyObject obj = klass.allocate();
        if (!(obj instanceof RubyException)) throw runtime.newTypeError("exception class/object expected");
        RubyException exception = (RubyException) obj;
        if (message != null) exception.setMessage(runtime.newString(message));
        return exception;
    }

    /** The message as given (nil when none). */
    public IRubyObject getMessage() {
        return message;
    }

    public void setMessage(IRubyObject message) {
        this.message = message;
    }

    /** The message text, or the class name when there is none. */
    public String getMessageAsJavaString() {
        return message.isNil() ? getType().getName() : message.asString().asJavaString();
    }

    /** The backtrace: an Array of "file:line:in 'name'" Strings, or nil before it is raised. */
    public IRubyObject getBacktrace() {
        return backtrace;
    }

    public void setBacktrace(IRubyObject backtrace) {
        this.backtrace = backtrace;
    }

    /** Records the backtrace from context's frames, unless one is already set. */
    public void prepareBacktrace(ThreadContext context) {
        if (!backtrace.isNil()) return;
        RubyArray trace = RubyArray.newArray(runtime);
        List<String> lines = context.createBacktrace(0);
        for (String line : lines) trace.append(runtime.newString(line));
        backtrace = trace;
    }

    public IRubyObject getCause() {
        return cause;
    }

    public void setCause(IRubyObject cause) {
        this.cause = cause;
    }

    @Override
    public IRubyObject to_s() {
        return runtime.newString(getMessageAsJavaString());
    }

    @Override
    public IRubyObject inspect() {
        String text = getMessageAsJavaString();
        String className = getType().getName();
        if (text.isEmpty()) return runtime.newString(className);
        return runtime.newString("#<" + className + ": " + text + ">");
    }
}
