/*
 * Forwards the two-argument call to RubyKernel.autoload without the context, because that method
 * takes its runtime from the receiver; the name and the path are checked there before the constant
 * is registered.
 */
package org.jruby;

import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

public class RubyKernel$INVOKER$s$2$0$autoload extends JavaMethod.JavaMethodTwo {
    public RubyKernel$INVOKER$s$2$0$autoload(RubyModule implClass, Visibility visibility) {
        super(implClass, visibility);
    }

    @Override
    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0, IRubyObject arg1) {
        return RubyKernel.autoload(self, arg0, arg1);
    }
}
