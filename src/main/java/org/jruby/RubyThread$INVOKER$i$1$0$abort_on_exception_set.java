/*
 * Sets the receiver's own abort-on-exception flag from the one argument's truthiness.
 */
package org.jruby;

import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

public class RubyThread$INVOKER$i$1$0$abort_on_exception_set extends JavaMethod.JavaMethodOne {
    public RubyThread$INVOKER$i$1$0$abort_on_exception_set(RubyModule implClass, Visibility visibility) {
        super(implClass, visibility);
    }

    @Override
    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0) {
        // The argument itself is returned; while the flag is set, an exception ending this thread
        // is passed on to the main thread.
        return ((RubyThread) self).abort_on_exception_set(arg0);
    }
}
