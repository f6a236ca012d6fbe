/*
 * Stores one thread-local of the receiver for Thread#[]=, key first, value second.
 */
package org.jruby;

import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

public class RubyThread$INVOKER$i$2$0$op_aset extends JavaMethod.JavaMethodTwo {
    public RubyThread$INVOKER$i$2$0$op_aset(RubyModule implClass, Visibility visibility) {
        super(implClass, visibility);
    }

    @Override
    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0, IRubyObject arg1) {
        // Assigning nil deletes the key, so key? turns false; the value given is returned either
        // way.
        return ((RubyThread) self).op_aset(arg0, arg1);
    }
}
