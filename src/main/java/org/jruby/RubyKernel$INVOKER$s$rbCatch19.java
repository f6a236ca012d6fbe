/*
 * Binds catch with or without a tag; both calls run the block through RubyKernel.rbCatch19 and
 * return either the block's value or the value thrown to that tag.
 */
package org.jruby;

import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.Block;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

/**
 * Dispatches a call to the RubyKernel.rbCatch19 overload that takes as many arguments.
 */
public class RubyKernel$INVOKER$s$rbCatch19 extends JavaMethod.JavaMethodZeroOrOneBlock {
    public RubyKernel$INVOKER$s$rbCatch19(RubyModule implClass, Visibility visibility) {
        super(implClass, visibility);
    }

    /**
     * Without a tag a fresh plain object serves as one; it is yielded to the block, and only a
     * throw given that same object ends this catch.
     */
    @Override
    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, Block block) {
        return RubyKernel.rbCatch19(context, self, block);
    }

    @Override
    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0, Block block) {
        return RubyKernel.rbCatch19(context, self, arg0, block);
    }
}
