/*
 * Routes a one-argument call with a block to RubyFileStat.initialize on the receiver, passing the
 * argument and block through unchanged and returning its result.
 */
package org.jruby;

import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.Block;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

public class RubyFileStat$INVOKER$i$1$0$initialize extends JavaMethod.JavaMethodOneBlock {
    public RubyFileStat$INVOKER$i$1$0$initialize(RubyModule implementationClass, Visibility visibility) {
        super(implementationClass, visibility);
    }

    @Override
    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0, Block block) {
        // The cast throws ClassCastException when self is not a RubyFileStat; there is no other
        // type check.
        return ((RubyFileStat) self).initialize(arg0, block);
    }
}
