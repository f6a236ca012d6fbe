/*
 * Takes exactly two arguments through JavaMethodTwo and hands them to RubyBigDecimal.sub219 on the
 * receiver, with the owning module and visibility set in the constructor.
 */
package org.jruby.ext.bigdecimal;

import org.jruby.RubyModule;
import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

public class RubyBigDecimal$INVOKER$i$2$0$sub219 extends JavaMethod.JavaMethodTwo {
    public RubyBigDecimal$INVOKER$i$2$0$sub219(RubyModule implementationClass, Visibility visibility) {
        super(implementationClass, visibility);
    }

    @Override
    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0, IRubyObject arg1) {
        // arg0 and arg1 keep their order and go along with the context; a receiver of another type
        // fails the cast first.
        return ((RubyBigDecimal) self).sub219(context, arg0, arg1);
    }
}
