/*
 * Answers the class-level pending-interrupt query, with at most one class argument, for whichever
 * thread is running.
 */
package org.jruby;

import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.Arity;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

public class RubyThread$INVOKER$s$0$1$pending_interrupt_p extends JavaMethod.JavaMethodN {
    public RubyThread$INVOKER$s$0$1$pending_interrupt_p(RubyModule implClass, Visibility visibility) {
        super(implClass, visibility);
    }

    @Override
    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject[] args) {
        // Zero or one argument is allowed.
        Arity.checkArgumentCount(context.runtime, args, 0, 1);
        // Self is only used to reach the runtime; the calling thread's queue is checked, adopting
        // the thread if it has no RubyThread.
        return RubyThread.pending_interrupt_p(context, self, args);
    }
}
