/*
 * Lets Ruby call RubyIO.binmode with no arguments; that method takes neither the context nor a
 * block.
 */
package org.jruby;

import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

public class RubyIO$INVOKER$i$0$0$binmode extends JavaMethod.JavaMethodZero {
    public RubyIO$INVOKER$i$0$0$binmode(RubyModule implementationClass, Visibility visibility) {
        super(implementationClass, visibility);
    }

    @Override
    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name) {
        // The receiver is cast to RubyIO, so any other self throws ClassCastException; clazz and
        // name are unused.
        return ((RubyIO) self).binmode();
    }
}
