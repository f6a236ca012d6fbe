/*
 * Wraps the static RubyThread.critical_set as a one-argument JavaMethod that forwards the receiver
 * and its one argument.
 */
package org.jruby;

import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

public class RubyThread$INVOKER$s$1$0$critical_set extends JavaMethod.JavaMethodOne {
    public RubyThread$INVOKER$s$1$0$critical_set(RubyModule implClass, Visibility visibility) {
        super(implClass, visibility);
    }
    
    @Override
    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0) {
        // Only self and arg0 are forwarded; context, clazz and name go unused.
        return RubyThread.critical_set(self, arg0);
    }
}
