/*
 * Binds a one-argument class method to RubyIO.tryConvert. That method returns an IO argument as it
 * is, otherwise the result of its to_io, or nil when it has none.
 */
package org.jruby;

import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

public class RubyIO$INVOKER$s$1$0$tryConvert extends JavaMethod.JavaMethodOne {
    public RubyIO$INVOKER$s$1$0$tryConvert(RubyModule implementationClass, Visibility visibility) {
        super(implementationClass, visibility);
    }

    @Override
    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0) {
        return RubyIO.tryConvert(context, self, arg0);
    }
}
