/*
 * Binds throw with a tag and an optional value; both calls go to RubyKernel.rbThrow19, which
 * always ends by throwing, either a jump to the innermost matching catch or an UncaughtThrowError.
 */
package org.jruby;

import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.Block;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

/**
 * Dispatches a call to the RubyKernel.rbThrow19 overload that takes as many arguments.
 */
public class RubyKernel$INVOKER$s$rbThrow19 extends JavaMethod.JavaMethodOneOrTwoBlock {
    public RubyKernel$INVOKER$s$rbThrow19(RubyModule implClass, Visibility visibility) {
        super(implClass, visibility);
    }

    /**
     * Without a value, the matching catch returns nil.
     */
    @Override
    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0, Block block) {
        return RubyKernel.rbThrow19(context, self, arg0, block);
    }

    /**
     * The value given here is what the matching catch returns.
     */
    @Override
    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0, IRubyObject arg1, Block block) {
        return RubyKernel.rbThrow19(context, self, arg0, arg1, block);
    }
}
