/*
 * Answers the class-level `_load` call, which takes exactly one argument. It forwards the argument
 * and the receiver to the static `RubyBigDecimal._load`, which parses the string `_dump` wrote
 * back into a BigDecimal.
 */
package org.jruby.ext.bigdecimal;

import org.jruby.RubyModule;
import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

public class RubyBigDecimal$INVOKER$s$1$0$_load extends JavaMethod.JavaMethodOne {
    public RubyBigDecimal$INVOKER$s$1$0$_load(RubyModule implementationClass, Visibility visibility) {
        super(implementationClass, visibility);
    }

    @Override
    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0) {
        return RubyBigDecimal._load(context, self, arg0);
    }
}
