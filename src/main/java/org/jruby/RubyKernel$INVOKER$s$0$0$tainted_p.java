/*
 * Maps a zero-argument call onto RubyKernel.tainted_p, storing only the owning module and
 * visibility via the JavaMethodZero constructor.
 */
package org.jruby;

import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

public class RubyKernel$INVOKER$s$0$0$tainted_p extends JavaMethod.JavaMethodZero {
    public RubyKernel$INVOKER$s$0$0$tainted_p(RubyModule implClass, Visibility visibility) {
        super(implClass, visibility);
    }

    @Override
    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name) {
        // Whatever object RubyKernel.tainted_p returns is handed back unchanged; clazz and name
        // play no part.
        return RubyKernel.tainted_p(context, self);
    }
}
