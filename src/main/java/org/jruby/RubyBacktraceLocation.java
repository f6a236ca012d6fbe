package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;

/**
 * A Thread::Backtrace::Location, as Kernel#caller_locations hands them out: one frame of the
 * call stack, shown as "file:line:in 'name'".
 */
public class RubyBacktraceLocation extends RubyObject {
    private final String line;

    public RubyBacktraceLocation(Ruby runtime, String line) {
        super(runtime, locationClass(runtime));
        this.line = line;
    }

    /** Thread::Backtrace::Location, defined on first use under the Thread class. */
    private static RubyClass locationClass(Ruby runtime) {
        RubyClass thread = runtime.getObject().defineClassUnder("Thread", runtime.getObject());
        RubyClass backtrace = thread.defineClassUnder("Backtrace", runtime.getObject());
        return backtrace.defineClassUnder("Location", runtime.getObject());
    }

    @Override
    public IRubyObject to_s() {
        return runtime.newString(line);
    }

    @Override
    public IRubyObject inspect() {
        return runtime.newString(RubyString.inspect(line));
    }
}
