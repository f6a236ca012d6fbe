/*
 * Wraps the static RubyThread.abort_on_exception_set_x as a one-argument JavaMethod, passing the
 * receiver and single argument straight through.
 */
package org.jruby;

import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

public class RubyThread$INVOKER$s$1$0$abort_on_exception_set_x extends JavaMethod.JavaMethodOne {
    public RubyThread$INVOKER$s$1$0$abort_on_exception_set_x(RubyModule implClass, Visibility visibility) {
        super(implClass, visibility);
    }
    
    @Override
    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0) {
        // Context, clazz and name are dropped; the result from RubyThread is returned unchanged.
        return RubyThread.abort_on_exception_set_x(self, arg0);
    }
}
