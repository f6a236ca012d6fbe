/*
 * Routes a Ruby call with any number of arguments to the static Addrinfo.unix, passing the
 * receiver and the argument array.
 */
package org.jruby.ext.socket;

import org.jruby.RubyModule;
import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

public class Addrinfo$INVOKER$s$0$0$unix extends JavaMethod.JavaMethodN {
    public Addrinfo$INVOKER$s$0$0$unix(RubyModule implClass, Visibility visibility) {
        super(implClass, visibility);
    }

    @Override
    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject[] args) {
        // Addrinfo.unix accepts a path and an optional socket type, and raises ArgumentError for
        // any other count.
        return Addrinfo.unix(context, self, args);
    }
}
