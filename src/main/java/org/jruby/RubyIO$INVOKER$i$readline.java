/*
 * Exposes RubyIO.readline for calls with zero, one or two arguments; each call overload casts self
 * to RubyIO and forwards the context and its arguments, in order, to the readline overload of the
 * same length.
 */
package org.jruby;

import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

public class RubyIO$INVOKER$i$readline extends JavaMethod.JavaMethodZeroOrOneOrTwo {
    public RubyIO$INVOKER$i$readline(RubyModule implementationClass, Visibility visibility) {
        super(implementationClass, visibility);
    }

    /**
     * Zero-argument path: only the thread context reaches readline.
     */
    @Override
    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name) {
        return ((RubyIO) self).readline(context);
    }

    @Override
    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0) {
        return ((RubyIO) self).readline(context, arg0);
    }

    /**
     * Two-argument path: arg0 and arg1 are handed to readline in their given order.
     */
    @Override
    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0, IRubyObject arg1) {
        return ((RubyIO) self).readline(context, arg0, arg1);
    }
}
