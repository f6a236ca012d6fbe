/*
 * Turns a call with any number of arguments and a block into RubyClass.newInstance on the
 * receiver, which must be a RubyClass. newInstance allocates an instance and runs initialize with
 * those arguments.
 */
package org.jruby;

import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.Block;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

public class RubyClass$INVOKER$i$newInstance extends JavaMethod.JavaMethodNBlock {
    public RubyClass$INVOKER$i$newInstance(RubyModule implementationClass, Visibility visibility) {
        super(implementationClass, visibility);
    }

    @Override
    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject[] args, Block block) {
        return ((RubyClass) self).newInstance(context, args, block);
    }
}
