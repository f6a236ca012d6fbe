/*
 * Routes a one-argument call to RubyFixnum.op_xor, passing the thread context and argument through
 * and returning its result unchanged.
 */
package org.jruby;

import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

public class RubyFixnum$INVOKER$i$1$0$op_xor extends org.jruby.internal.runtime.methods.JavaMethod.JavaMethodOne {
public RubyFixnum$INVOKER$i$1$0$op_xor(RubyModule newType, Visibility vis) {
        super(newType, vis);
    }
@Override
public org.jruby.runtime.builtin.IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0) {
        // The cast requires self to be a RubyFixnum, or a ClassCastException is thrown.
        return ((RubyFixnum)self).op_xor(context, arg0);
    }
}
