/*
 * Handles to_s on a RubyFixnum receiver through two call overloads, one with a single argument and
 * one with none, each forwarding to the matching RubyFixnum.to_s.
 */
package org.jruby;

import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

public class RubyFixnum$INVOKER$i$to_s extends org.jruby.internal.runtime.methods.JavaMethod.JavaMethodZeroOrOne {
public RubyFixnum$INVOKER$i$to_s(RubyModule newType, Visibility vis) {
        super(newType, vis);
    }
@Override
public org.jruby.runtime.builtin.IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0) {
        // The thread context is not handed on; only arg0 reaches to_s.
        return ((RubyFixnum)self).to_s(arg0);
    }
@Override
public org.jruby.runtime.builtin.IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name) {
        // The call with no argument goes to the no-argument to_s.
        return ((RubyFixnum)self).to_s();
    }
}
