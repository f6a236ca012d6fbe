/*
 * Exposes RubyIO.ungetc as a one-argument callable method body; call casts the receiver self to
 * RubyIO and passes the thread context and arg0 to ungetc, returning its result.
 */
package org.jruby;

import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

public class RubyIO$INVOKER$i$1$0$ungetc extends JavaMethod.JavaMethodOne {
    public RubyIO$INVOKER$i$1$0$ungetc(RubyModule implementationClass, Visibility visibility) {
        super(implementationClass, visibility);
    }

    @Override
    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0) {
        return ((RubyIO) self).ungetc(context, arg0);
    }
}
