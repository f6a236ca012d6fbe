/*
 * Passes a class-level call and its argument array to RubyIO.binread, with no block. Arity is
 * checked there, within IO.read's limit of one to three arguments.
 */
package org.jruby;

import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

public class RubyIO$INVOKER$s$0$2$binread extends JavaMethod.JavaMethodN {
    public RubyIO$INVOKER$s$0$2$binread(RubyModule implementationClass, Visibility visibility) {
        super(implementationClass, visibility);
    }

    @Override
    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject[] args) {
        return RubyIO.binread(context, self, args);
    }
}
