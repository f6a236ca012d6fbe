/*
 * Implements a method taking no arguments by calling declared_instance_methods on the receiver,
 * which must be a JavaClass, and returning that result unchanged.
 */
package org.jruby.javasupport;

import org.jruby.RubyModule;
import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

public class JavaClass$INVOKER$i$0$0$declared_instance_methods extends JavaMethod.JavaMethodZero {
    public JavaClass$INVOKER$i$0$0$declared_instance_methods(RubyModule implClass, Visibility visibility) {
        super(implClass, visibility);
    }

    @Override
    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name) {
        // The cast throws ClassCastException when the receiver is not a JavaClass; the name the
        // method was called by goes unused here at all.
        return ((JavaClass) self).declared_instance_methods();
    }
}
