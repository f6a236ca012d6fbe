/*
 * Passes a class-level call, its arguments and its block to RubyIO.readlines19. That method opens
 * the path, or a command after "|", collects its lines into an Array and closes it in a finally
 * block.
 */
package org.jruby;

import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.Block;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

public class RubyIO$INVOKER$s$0$3$readlines19 extends JavaMethod.JavaMethodNBlock {
    public RubyIO$INVOKER$s$0$3$readlines19(RubyModule implementationClass, Visibility visibility) {
        super(implementationClass, visibility);
    }

    @Override
    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject[] args, Block block) {
        return RubyIO.readlines19(context, self, args, block);
    }
}
