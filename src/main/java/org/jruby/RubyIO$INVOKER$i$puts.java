/*
 * Exposes RubyIO.puts for any argument count; the zero- and one-argument overloads reach puts
 * without building an array, and the array overload hands args to puts unchanged.
 */
package org.jruby;

import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

public class RubyIO$INVOKER$i$puts extends JavaMethod.JavaMethodN {
    public RubyIO$INVOKER$i$puts(RubyModule implementationClass, Visibility visibility) {
        super(implementationClass, visibility);
    }

    /**
     * Zero-argument path: only the thread context reaches puts.
     */
    @Override
    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name) {
        return ((RubyIO) self).puts(context);
    }

    @Override
    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0) {
        return ((RubyIO) self).puts(context, arg0);
    }

    /**
     * Array path: the args array goes to puts as given, with no copy or length check here.
     */
    @Override
    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject[] args) {
        return ((RubyIO) self).puts(context, args);
    }
}
