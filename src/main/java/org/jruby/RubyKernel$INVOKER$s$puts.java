/*
 * Binds puts with no arguments or with any number of them; both calls end in RubyKernel.puts,
 * which gathers all the output in one buffer and writes it to $stdout at once.
 */
package org.jruby;

import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

/**
 * Dispatches a call to the RubyKernel.puts overload that takes as many arguments.
 */
public class RubyKernel$INVOKER$s$puts extends JavaMethod.JavaMethodN {
    public RubyKernel$INVOKER$s$puts(RubyModule implClass, Visibility visibility) {
        super(implClass, visibility);
    }

    /**
     * The no-argument form writes a single newline, through the array path with an empty array.
     */
    @Override
    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name) {
        return RubyKernel.puts(context, self);
    }

    @Override
    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject[] args) {
        return RubyKernel.puts(context, self, args);
    }
}
