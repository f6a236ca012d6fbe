/*
 * Routes Ruby calls of `_dump` on a BigDecimal to `RubyBigDecimal`. The runtime picks the `call`
 * overload by argument count, and each overload casts the receiver to `RubyBigDecimal` and returns
 * the instance method's result unchanged. The invoker keeps no state of its own.
 */
package org.jruby.ext.bigdecimal;

import org.jruby.RubyModule;
import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

/**
 * Takes 0 or 1 arguments; each count calls the _dump overload of that many arguments.
 */
public class RubyBigDecimal$INVOKER$i$_dump extends JavaMethod.JavaMethodZeroOrOne {
    public RubyBigDecimal$INVOKER$i$_dump(RubyModule implementationClass, Visibility visibility) {
        super(implementationClass, visibility);
    }

    @Override
    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0) {
        // The argument is passed on, but `_dump` ignores it and gives the same string as the call
        // without one.
        return ((RubyBigDecimal) self)._dump(context, arg0);
    }

    @Override
    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name) {
        return ((RubyBigDecimal) self)._dump(context);
    }
}
