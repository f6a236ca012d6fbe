/*
 * Binds a one-argument call with a block to RubyEnumerable.with_object, which behaves like
 * each_with_object: each element is yielded with arg0 and arg0 is the answer, but its Enumerator
 * is named with_object.
 */
package org.jruby;

import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.Block;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

public class RubyEnumerable$INVOKER$s$1$0$with_object extends JavaMethod.JavaMethodOneBlock {
    public RubyEnumerable$INVOKER$s$1$0$with_object(RubyModule implClass, Visibility visibility) {
        super(implClass, visibility);
    }

    @Override
    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0, Block block) {
        return RubyEnumerable.with_object(context, self, arg0, block);
    }
}
