/*
 * Wraps RubyKernel.instance_of_p as a one-argument method whose owning module and visibility are
 * held by the JavaMethodOne base.
 */
package org.jruby;

import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

public class RubyKernel$INVOKER$s$1$0$instance_of_p extends JavaMethod.JavaMethodOne {
    public RubyKernel$INVOKER$s$1$0$instance_of_p(RubyModule implClass, Visibility visibility) {
        super(implClass, visibility);
    }

    @Override
    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0) {
        // arg0 is forwarded as received; if it is not acceptable, RubyKernel.instance_of_p decides
        // how to respond, not this entry.
        return RubyKernel.instance_of_p(context, self, arg0);
    }
}
