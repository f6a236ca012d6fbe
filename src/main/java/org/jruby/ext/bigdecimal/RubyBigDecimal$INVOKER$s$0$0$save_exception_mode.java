/*
 * Answers the class-level `save_exception_mode` call by passing the receiver and the call's block
 * to the static method. That method runs the block and puts the exception mode back afterwards,
 * even when the block raises. No arguments are taken.
 */
package org.jruby.ext.bigdecimal;

import org.jruby.RubyModule;
import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.Block;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

public class RubyBigDecimal$INVOKER$s$0$0$save_exception_mode extends JavaMethod.JavaMethodZeroBlock {
    public RubyBigDecimal$INVOKER$s$0$0$save_exception_mode(RubyModule implementationClass, Visibility visibility) {
        super(implementationClass, visibility);
    }

    @Override
    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, Block block) {
        return RubyBigDecimal.save_exception_mode(context, self, block);
    }
}
