package org.jruby.ext.timeout;

import org.jruby.Ruby;
import org.jruby.RubyClass;
import org.jruby.RubyException;
import org.jruby.RubyModule;
import org.jruby.RubyNumeric;
import org.jruby.RubyThread;
import org.jruby.exceptions.RaiseException;
import org.jruby.runtime.Block;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

/**
 * The timeout library: <code>Timeout.timeout(sec, klass, message) { }</code> runs the block and,
 * when sec runs out first, raises klass in the block's thread (by default an Exception that the
 * block's rescues of StandardError pass by, raised as Timeout::Error to the caller).
 */
public class Timeout {

    /** Defines Timeout and Timeout::Error (what <code>require 'timeout'</code> runs). */
    public static void load(Ruby runtime) {
        RubyModule timeout = runtime.defineModule("Timeout");
        timeout.defineClassUnder("Error", runtime.getClass("RuntimeError"));
        timeout.defineAnnotatedMethods(Timeout.class);
    }

    public static IRubyObject timeout(ThreadContext context, IRubyObject self, IRubyObject seconds, Block block) {
        return timeout(context, self, seconds, context.nil, context.nil, block);
    }

    public static IRubyObject timeout(ThreadContext context, IRubyObject self, IRubyObject seconds, IRubyObject exceptionType, Block block) {
        return timeout(context, self, seconds, exceptionType, context.nil, block);
    }

    /**
     * Yields sec to the block; a timer raises the error in this thread if the block has not
     * ended when sec has passed. nil, 0 or fewer seconds: no limit.
     */
    public static IRubyObject timeout(ThreadContext context, IRubyObject self, IRubyObject seconds, IRubyObject exceptionType, IRubyObject message, Block block) {
        final Ruby runtime = context.runtime;
        if (seconds.isNil() || RubyNumeric.num2dbl(seconds) <= 0) return block.yield(context, seconds);
        final long nanos = (long) (RubyNumeric.num2dbl(seconds) * 1e9);
        if (!exceptionType.isNil() && !(exceptionType instanceof RubyClass)) throw runtime.newTypeError("exception class/object expected");
        // without a class, what interrupts the block is a plain Exception, which a rescue of
        // StandardError in the block does not take; the caller gets a Timeout::Error for it
        final boolean own = exceptionType.isNil();
        String text = message.isNil() ? "execution expired" : message.asString().asJavaString();
        final RubyException error = RubyException.newException(runtime, own ? runtime.getException() : (RubyClass) exceptionType, text);
        final RubyThread target = RubyThread.current(self);
        final boolean[] state = {false, false}; // {block ended, timer fired}
        Thread timer = new Thread(() -> {
            try {
                Thread.sleep(nanos / 1000000, (int) (nanos % 1000000));
            } catch (InterruptedException e) {
                return;
            }
            synchronized (state) {
                if (state[0]) return;
                state[1] = true;
                target.interrupt(error);
            }
        }, "Ruby-timeout");
        timer.setDaemon(true);
        timer.start();
        IRubyObject result;
        boolean undelivered;
        try {
            result = block.yield(context, seconds);
        } catch (RaiseException e) {
            if (own && e.getException() == error) throw timeoutError(runtime, text);
            throw e;
        } finally {
            synchronized (state) {
                state[0] = true;
            }
            timer.interrupt();
            undelivered = state[1] && target.removePendingInterrupt(error);
        }
        // the time ran out but the block ended before taking the error (e.g. its sleep was cut short)
        if (undelivered) throw own ? timeoutError(runtime, text) : new RaiseException(error);
        return result;
    }

    private static RaiseException timeoutError(Ruby runtime, String message) {
        return runtime.newRaiseException((RubyClass) runtime.getModule("Timeout").getConstantAt("Error"), message);
    }
}
