/*
 * Routes a call with no arguments to RubyBigDecimal.precs(context) on the receiver; the
 * constructor only passes the owning module and visibility up to JavaMethodZero.
 */
package org.jruby.ext.bigdecimal;

import org.jruby.RubyModule;
import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

public class RubyBigDecimal$INVOKER$i$0$0$precs extends JavaMethod.JavaMethodZero {
    public RubyBigDecimal$INVOKER$i$0$0$precs(RubyModule implementationClass, Visibility visibility) {
        super(implementationClass, visibility);
    }

    @Override
    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name) {
        // The thread context goes to precs as is; a receiver of another type fails the cast first.
        return ((RubyBigDecimal) self).precs(context);
    }
}
