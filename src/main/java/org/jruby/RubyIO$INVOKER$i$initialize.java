/*
 * Exposes RubyIO.initialize for calls with one, two or three arguments plus a block; each call
 * overload casts self to RubyIO and forwards the context, its arguments in order and the block to
 * the matching initialize overload.
 */
package org.jruby;

import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.Block;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

public class RubyIO$INVOKER$i$initialize extends JavaMethod.JavaMethodOneOrTwoOrThreeBlock {
    public RubyIO$INVOKER$i$initialize(RubyModule implementationClass, Visibility visibility) {
        super(implementationClass, visibility);
    }

    /**
     * One-argument path: arg0 and the block go to the two-argument initialize overload.
     */
    @Override
    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0, Block block) {
        return ((RubyIO) self).initialize(context, arg0, block);
    }

    @Override
    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0, IRubyObject arg1, Block block) {
        return ((RubyIO) self).initialize(context, arg0, arg1, block);
    }

    /**
     * Three-argument path: arg0, arg1 and arg2 keep their order, and the block is passed last.
     */
    @Override
    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0, IRubyObject arg1, IRubyObject arg2, Block block) {
        return ((RubyIO) self).initialize(context, arg0, arg1, arg2, block);
    }
}
