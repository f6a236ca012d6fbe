/*
 * Routes a call with a variable argument array to RubyBigDecimal.to_s(args) through JavaMethodN,
 * checking the count itself before the call.
 */
package org.jruby.ext.bigdecimal;

import org.jruby.RubyModule;
import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.Arity;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

/**
 * Takes 0 to 1 arguments as one array; a count outside that raises ArgumentError before to_s runs.
 */
public class RubyBigDecimal$INVOKER$i$0$1$to_s extends JavaMethod.JavaMethodN {
    public RubyBigDecimal$INVOKER$i$0$1$to_s(RubyModule implementationClass, Visibility visibility) {
        super(implementationClass, visibility);
    }

    @Override
    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject[] args) {
        // An array length cannot be negative, so only a count above one needs the check; for
        // example, two arguments reach checkArgumentCount against the range 0 to 1.
        if (args.length > 1) Arity.checkArgumentCount(context.runtime, args, 0, 1);
        // The array goes to to_s as it came, so to_s sees zero or one elements.
        return ((RubyBigDecimal) self).to_s(args);
    }
}
