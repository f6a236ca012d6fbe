/*
 * Exposes RubyEnumerable.to_a19, which answers a new Array holding one element per each step of
 * the receiver.
 */
package org.jruby;

import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

public class RubyEnumerable$INVOKER$s$to_a19 extends JavaMethod.JavaMethodN {
    public RubyEnumerable$INVOKER$s$to_a19(RubyModule implClass, Visibility visibility) {
        super(implClass, visibility);
    }

    @Override
    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject[] args) {
        // Any arguments go on to the receiver's each; with none, the argument-free overload is
        // chosen.
        return args.length == 0 ? RubyEnumerable.to_a19(context, self) : RubyEnumerable.to_a19(context, self, args);
    }
}
