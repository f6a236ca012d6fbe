/*
 * Forwards the call, with one argument and a block, to RubyKernel.set_trace_func, which installs a
 * Proc as the runtime's trace function, clears it for nil and raises TypeError for anything else.
 */
package org.jruby;

import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.Block;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

public class RubyKernel$INVOKER$s$1$0$set_trace_func extends JavaMethod.JavaMethodOneBlock {
    public RubyKernel$INVOKER$s$1$0$set_trace_func(RubyModule implClass, Visibility visibility) {
        super(implClass, visibility);
    }

    @Override
    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0, Block block) {
        return RubyKernel.set_trace_func(context, self, arg0, block);
    }
}
