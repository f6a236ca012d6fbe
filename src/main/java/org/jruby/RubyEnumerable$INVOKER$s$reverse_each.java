/*
 * Exposes RubyEnumerable.reverse_each, which gathers all the elements first and then yields them
 * last to first, answering the receiver, or an Enumerator when no block is given.
 */
package org.jruby;

import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.Block;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

public class RubyEnumerable$INVOKER$s$reverse_each extends JavaMethod.JavaMethodNBlock {
    public RubyEnumerable$INVOKER$s$reverse_each(RubyModule implClass, Visibility visibility) {
        super(implClass, visibility);
    }

    @Override
    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject[] args, Block block) {
        // An empty argument array picks the overload without arguments, which passes an empty
        // array on itself, so both branches iterate the same way.
        return args.length == 0 ? RubyEnumerable.reverse_each(context, self, block) : RubyEnumerable.reverse_each(context, self, args, block);
    }
}
