/*
 * Routes a Ruby-level call with one or two arguments to the static RubyRational.convert overload
 * of the same arity, handing over the context and receiver unchanged.
 */
package org.jruby;

import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

public class RubyRational$INVOKER$s$convert extends JavaMethod.JavaMethodOneOrTwo {
    public RubyRational$INVOKER$s$convert(RubyModule implementationClass, Visibility visibility) {
        super(implementationClass, visibility);
    }

    @Override
    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0, IRubyObject arg1) {
        // Two-argument form: both values go to convert in their original order, while clazz and
        // name are not used.
        return RubyRational.convert(context, self, arg0, arg1);
    }

    @Override
    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0) {
        return RubyRational.convert(context, self, arg0);
    }
}
