/*
 * Routes a one-argument call to RubyFixnum.quo, passing the thread context and argument through
 * and returning its result unchanged.
 */
package org.jruby;

import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

public class RubyFixnum$INVOKER$i$1$0$quo extends org.jruby.internal.runtime.methods.JavaMethod.JavaMethodOne {
public RubyFixnum$INVOKER$i$1$0$quo(RubyModule newType, Visibility vis) {
        super(newType, vis);
    }
@Override
public org.jruby.runtime.builtin.IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0) {
        // The cast requires self to be a RubyFixnum, or a ClassCastException is thrown.
        return ((RubyFixnum)self).quo(context, arg0);
    }
}
