/*
 * Routes calls to `RubyBigDecimal.op_div19`. The runtime picks the `call` overload by argument
 * count, and each overload casts the receiver and forwards the divisor, plus the digit count when
 * one is given, returning the result unchanged.
 */
package org.jruby.ext.bigdecimal;

import org.jruby.RubyModule;
import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

/**
 * Takes 1 or 2 arguments; each count calls the op_div19 overload of that many arguments.
 */
public class RubyBigDecimal$INVOKER$i$op_div19 extends JavaMethod.JavaMethodOneOrTwo {
    public RubyBigDecimal$INVOKER$i$op_div19(RubyModule implementationClass, Visibility visibility) {
        super(implementationClass, visibility);
    }

    @Override
    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0, IRubyObject arg1) {
        // Two arguments give a BigDecimal quotient to the given number of significant digits. One
        // argument, at 106, gives the Integer floor of the quotient.
        return ((RubyBigDecimal) self).op_div19(context, arg0, arg1);
    }

    @Override
    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0) {
        return ((RubyBigDecimal) self).op_div19(context, arg0);
    }
}
