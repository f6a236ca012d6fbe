/*
 * Bridges a call with no arguments to abort_on_exception on the receiver, which is cast to
 * RubyThread; the class and name passed in are ignored.
 */
package org.jruby;

import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

public class RubyThread$INVOKER$i$0$0$abort_on_exception extends JavaMethod.JavaMethodZero {
    public RubyThread$INVOKER$i$0$0$abort_on_exception(RubyModule implClass, Visibility visibility) {
        super(implClass, visibility);
    }

    @Override
    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name) {
        return ((RubyThread) self).abort_on_exception();
    }
}
