/*
 * Routes a one-argument Ruby call to the static Addrinfo.ip, which takes only a host.
 */
package org.jruby.ext.socket;

import org.jruby.RubyModule;
import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

public class Addrinfo$INVOKER$s$1$0$ip extends JavaMethod.JavaMethodOne {
    public Addrinfo$INVOKER$s$1$0$ip(RubyModule implClass, Visibility visibility) {
        super(implClass, visibility);
    }

    @Override
    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0) {
        // The result keeps the first resolved address, with port, socket type and protocol all 0.
        return Addrinfo.ip(context, self, arg0);
    }
}
