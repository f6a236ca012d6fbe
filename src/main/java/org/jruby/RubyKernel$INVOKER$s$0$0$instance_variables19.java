/*
 * Wraps the static RubyKernel.instance_variables19 as a method object the runtime can dispatch,
 * taking no arguments and no block.
 */
package org.jruby;

import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

public class RubyKernel$INVOKER$s$0$0$instance_variables19 extends JavaMethod.JavaMethodZero {
    public RubyKernel$INVOKER$s$0$0$instance_variables19(RubyModule implClass, Visibility visibility) {
        super(implClass, visibility);
    }

    @Override
    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name) {
        // Passes context and self on; clazz and name are not used.
        return RubyKernel.instance_variables19(context, self);
    }
}
