/*
 * Forwards a one-argument call to RubyFileStat.initialize_copy on the receiver and returns its
 * result; no block is passed.
 */
package org.jruby;

import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

public class RubyFileStat$INVOKER$i$1$0$initialize_copy extends JavaMethod.JavaMethodOne {
    public RubyFileStat$INVOKER$i$1$0$initialize_copy(RubyModule implementationClass, Visibility visibility) {
        super(implementationClass, visibility);
    }

    @Override
    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0) {
        // arg0 is handed over as-is, and a receiver that is not a RubyFileStat makes the cast
        // throw ClassCastException.
        return ((RubyFileStat) self).initialize_copy(arg0);
    }
}
