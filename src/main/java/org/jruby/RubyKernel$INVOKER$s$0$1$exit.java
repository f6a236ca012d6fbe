/*
 * Sends a variable-arity call to RubyKernel.exit, with the owning module and visibility stored by
 * the JavaMethodN base.
 */
package org.jruby;

import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

public class RubyKernel$INVOKER$s$0$1$exit extends JavaMethod.JavaMethodN {
    public RubyKernel$INVOKER$s$0$1$exit(RubyModule implClass, Visibility visibility) {
        super(implClass, visibility);
    }

    @Override
    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject[] args) {
        // Unlike most of these entries, the thread context is not forwarded; only self and the raw
        // args array are given.
        return RubyKernel.exit(self, args);
    }
}
