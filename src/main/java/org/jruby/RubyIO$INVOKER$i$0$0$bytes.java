/*
 * Lets Ruby call RubyIO.bytes with no arguments but a possible block, passing context and block
 * through.
 */
package org.jruby;

import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.Block;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

public class RubyIO$INVOKER$i$0$0$bytes extends JavaMethod.JavaMethodZeroBlock {
    public RubyIO$INVOKER$i$0$0$bytes(RubyModule implementationClass, Visibility visibility) {
        super(implementationClass, visibility);
    }

    @Override
    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, Block block) {
        // The block is handed over as given, even when empty. A receiver that is not a RubyIO
        // throws ClassCastException.
        return ((RubyIO) self).bytes(context, block);
    }
}
