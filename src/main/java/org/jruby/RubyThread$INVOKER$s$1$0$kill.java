/*
 * Wraps the static RubyThread.kill as a one-argument JavaMethod that also accepts a block,
 * forwarding receiver, argument and block.
 */
package org.jruby;

import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.Block;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

public class RubyThread$INVOKER$s$1$0$kill extends JavaMethod.JavaMethodOneBlock {
    public RubyThread$INVOKER$s$1$0$kill(RubyModule implClass, Visibility visibility) {
        super(implClass, visibility);
    }
    
    @Override
    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0, Block block) {
        // The block is passed through as received; context, clazz and name are not used here.
        return RubyThread.kill(self, arg0, block);
    }
}
