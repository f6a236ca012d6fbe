/*
 * Routes a one-argument call with a block to RubyFileStat.initialize19 on the receiver, forwarding
 * the argument and block untouched and returning whatever that method returns.
 */
package org.jruby;

import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.Block;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

public class RubyFileStat$INVOKER$i$1$0$initialize19 extends JavaMethod.JavaMethodOneBlock {
    public RubyFileStat$INVOKER$i$1$0$initialize19(RubyModule implementationClass, Visibility visibility) {
        super(implementationClass, visibility);
    }

    @Override
    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0, Block block) {
        // self must be a RubyFileStat, or the cast fails with ClassCastException before
        // initialize19 runs.
        return ((RubyFileStat) self).initialize19(arg0, block);
    }
}
