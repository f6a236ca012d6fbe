/*
 * Wraps the static RubyKernel.callcc as a method object the runtime can dispatch, taking no
 * arguments but accepting a block.
 */
package org.jruby;

import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.Block;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

public class RubyKernel$INVOKER$s$0$0$callcc extends JavaMethod.JavaMethodZeroBlock {
    public RubyKernel$INVOKER$s$0$0$callcc(RubyModule implClass, Visibility visibility) {
        super(implClass, visibility);
    }

    @Override
    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, Block block) {
        // Hands the caller's block on unchanged, along with context and self; clazz and name are
        // not used.
        return RubyKernel.callcc(context, self, block);
    }
}
