/*
 * Ruby method declared_field, taking one argument. It casts self to JavaClass and passes both the
 * ThreadContext and the field name through, getting a JavaField for a field of any access level
 * declared on that class.
 */
package org.jruby.javasupport;

import org.jruby.RubyModule;
import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

public class JavaClass$INVOKER$i$1$0$declared_field extends JavaMethod.JavaMethodOne {
    public JavaClass$INVOKER$i$1$0$declared_field(RubyModule implClass, Visibility visibility) {
        super(implClass, visibility);
    }

    @Override
    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0) {
        return ((JavaClass) self).declared_field(context, arg0);
    }
}
