/*
 * Dispatches a variable-arity call that may carry a block to RubyKernel.open19; the
 * JavaMethodNBlock base keeps the owning module and visibility.
 */
package org.jruby;

import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.Block;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

public class RubyKernel$INVOKER$s$0$3$open19 extends JavaMethod.JavaMethodNBlock {
    public RubyKernel$INVOKER$s$0$3$open19(RubyModule implClass, Visibility visibility) {
        super(implClass, visibility);
    }

    @Override
    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject[] args, Block block) {
        // Arguments and block are forwarded as received, so the choice between returning a value
        // and running the block is made inside RubyKernel.open19.
        return RubyKernel.open19(context, self, args, block);
    }
}
