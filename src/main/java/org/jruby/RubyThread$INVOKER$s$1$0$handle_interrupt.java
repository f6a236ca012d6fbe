/*
 * Runs the block with an interrupt mask, one hash argument, in force for the calling thread.
 */
package org.jruby;

import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.Block;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

public class RubyThread$INVOKER$s$1$0$handle_interrupt extends JavaMethod.JavaMethodOneBlock {
    public RubyThread$INVOKER$s$1$0$handle_interrupt(RubyModule implClass, Visibility visibility) {
        super(implClass, visibility);
    }

    @Override
    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0, Block block) {
        // Mask values must be :immediate, :on_blocking or :never; the mask is popped after the
        // block, then deferred interrupts are delivered.
        return RubyThread.handle_interrupt(context, self, arg0, block);
    }
}
