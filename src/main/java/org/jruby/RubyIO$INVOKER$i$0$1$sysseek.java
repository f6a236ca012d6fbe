/*
 * Exposes RubyIO.sysseek as a callable method body taking an argument array; call casts the
 * receiver self to RubyIO and hands the thread context and the args array, as given, to sysseek.
 */
package org.jruby;

import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

public class RubyIO$INVOKER$i$0$1$sysseek extends JavaMethod.JavaMethodN {
    public RubyIO$INVOKER$i$0$1$sysseek(RubyModule implementationClass, Visibility visibility) {
        super(implementationClass, visibility);
    }

    @Override
    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject[] args) {
        return ((RubyIO) self).sysseek(context, args);
    }
}
