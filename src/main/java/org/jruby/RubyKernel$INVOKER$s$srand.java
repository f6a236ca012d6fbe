/*
 * Binds srand with zero or one argument; both calls go to RubyKernel.srand, which reseeds the
 * runtime's default generator and returns the seed it replaced.
 */
package org.jruby;

import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

/**
 * Dispatches a call to the RubyKernel.srand overload that takes as many arguments.
 */
public class RubyKernel$INVOKER$s$srand extends JavaMethod.JavaMethodZeroOrOne {
    public RubyKernel$INVOKER$s$srand(RubyModule implClass, Visibility visibility) {
        super(implClass, visibility);
    }

    /**
     * Without an argument, RubyRandom.newSeed supplies a fresh seed.
     */
    @Override
    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name) {
        return RubyKernel.srand(context, self);
    }

    @Override
    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0) {
        return RubyKernel.srand(context, self, arg0);
    }
}
