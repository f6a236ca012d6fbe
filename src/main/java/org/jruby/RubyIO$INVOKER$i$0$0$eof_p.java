/*
 * Lets Ruby call RubyIO.eof_p with no arguments, handing over the thread context only.
 */
package org.jruby;

import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

public class RubyIO$INVOKER$i$0$0$eof_p extends JavaMethod.JavaMethodZero {
    public RubyIO$INVOKER$i$0$0$eof_p(RubyModule implementationClass, Visibility visibility) {
        super(implementationClass, visibility);
    }

    @Override
    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name) {
        // The receiver is cast to RubyIO, so any other self throws ClassCastException; clazz and
        // name are unused.
        return ((RubyIO) self).eof_p(context);
    }
}
