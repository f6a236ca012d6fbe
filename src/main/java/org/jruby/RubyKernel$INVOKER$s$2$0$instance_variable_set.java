/*
 * Forwards the two-argument call to RubyKernel.instance_variable_set, passing no context because
 * that method takes its runtime from the receiver; it rejects frozen or immediate receivers and
 * any name not of the form @name.
 */
package org.jruby;

import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

public class RubyKernel$INVOKER$s$2$0$instance_variable_set extends JavaMethod.JavaMethodTwo {
    public RubyKernel$INVOKER$s$2$0$instance_variable_set(RubyModule implClass, Visibility visibility) {
        super(implClass, visibility);
    }

    @Override
    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0, IRubyObject arg1) {
        return RubyKernel.instance_variable_set(self, arg0, arg1);
    }
}
