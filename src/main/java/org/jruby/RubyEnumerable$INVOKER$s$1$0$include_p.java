/*
 * Binds a one-argument call without a block to RubyEnumerable.include_p, which answers true as
 * soon as an element is == to arg0, stopping the receiver's each there, and false otherwise.
 */
package org.jruby;

import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

public class RubyEnumerable$INVOKER$s$1$0$include_p extends JavaMethod.JavaMethodOne {
    public RubyEnumerable$INVOKER$s$1$0$include_p(RubyModule implClass, Visibility visibility) {
        super(implClass, visibility);
    }

    @Override
    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0) {
        return RubyEnumerable.include_p(context, self, arg0);
    }
}
