/*
 * Binds a one-argument call to the static RubyFixnum.induced_from, handing it the receiver and
 * argument and returning its result.
 */
package org.jruby;

import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

public class RubyFixnum$INVOKER$s$1$0$induced_from extends org.jruby.internal.runtime.methods.JavaMethod.JavaMethodOne {
public RubyFixnum$INVOKER$s$1$0$induced_from(RubyModule newType, Visibility vis) {
        super(newType, vis);
    }
@Override
public org.jruby.runtime.builtin.IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0) {
        // Unlike the other invokers, self is not cast, so the receiver need not be a RubyFixnum
        // instance.
        return RubyFixnum.induced_from(self, arg0);
    }
}
