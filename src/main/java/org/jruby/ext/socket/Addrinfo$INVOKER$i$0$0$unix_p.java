/*
 * Routes a zero-argument Ruby method call to Addrinfo.unix_p on the receiver, cast to Addrinfo.
 */
package org.jruby.ext.socket;

import org.jruby.RubyModule;
import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

public class Addrinfo$INVOKER$i$0$0$unix_p extends JavaMethod.JavaMethodZero {
    public Addrinfo$INVOKER$i$0$0$unix_p(RubyModule implClass, Visibility visibility) {
        super(implClass, visibility);
    }

    @Override
    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name) {
        // The result is true exactly when a Unix path is set rather than an IP address.
        return ((Addrinfo) self).unix_p(context);
    }
}
