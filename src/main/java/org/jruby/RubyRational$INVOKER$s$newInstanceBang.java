/*
 * Routes a Ruby-level call with one or two arguments to the static RubyRational.newInstanceBang
 * overload of the same arity, passing the context and receiver through unchanged.
 */
package org.jruby;

import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

public class RubyRational$INVOKER$s$newInstanceBang extends JavaMethod.JavaMethodOneOrTwo {
    public RubyRational$INVOKER$s$newInstanceBang(RubyModule implementationClass, Visibility visibility) {
        super(implementationClass, visibility);
    }

    @Override
    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0, IRubyObject arg1) {
        return RubyRational.newInstanceBang(context, self, arg0, arg1);
    }

    @Override
    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0) {
        // One-argument form: only arg0 is forwarded, and clazz and name are ignored here just as
        // in the two-argument override.
        return RubyRational.newInstanceBang(context, self, arg0);
    }
}
