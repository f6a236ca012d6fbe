/*
 * Answers the class-level `mode` call. The arguments arrive as one array and are checked for count
 * here, then go with the receiver to the static `RubyBigDecimal.mode`.
 */
package org.jruby.ext.bigdecimal;

import org.jruby.RubyModule;
import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.Arity;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

/**
 * Takes 1 to 2 arguments as one array; a count outside that raises ArgumentError before mode runs.
 */
public class RubyBigDecimal$INVOKER$s$0$1$mode extends JavaMethod.JavaMethodN {
    public RubyBigDecimal$INVOKER$s$0$1$mode(RubyModule implementationClass, Visibility visibility) {
        super(implementationClass, visibility);
    }

    @Override
    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject[] args) {
        // `mode` reads `args[0]` without checking, so an empty array has to be stopped here before
        // the call.
        if (args.length < 1 || args.length > 2) Arity.checkArgumentCount(context.runtime, args, 1, 2);
        return RubyBigDecimal.mode(context, self, args);
    }
}
