/*
 * Binds a one-argument call with a block to RubyEnumerable.each_cons19, which yields every run of
 * arg0 consecutive elements as an Array, sliding by one; a size below one raises ArgumentError
 * even without a block.
 */
package org.jruby;

import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.Block;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

public class RubyEnumerable$INVOKER$s$1$0$each_cons19 extends JavaMethod.JavaMethodOneBlock {
    public RubyEnumerable$INVOKER$s$1$0$each_cons19(RubyModule implClass, Visibility visibility) {
        super(implClass, visibility);
    }

    @Override
    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0, Block block) {
        return RubyEnumerable.each_cons19(context, self, arg0, block);
    }
}
