/*
 * Routes a Ruby initialize call with one, two or three arguments to the Addrinfo overload of the
 * same arity, which fills the receiver and returns it.
 */
package org.jruby.ext.socket;

import org.jruby.RubyModule;
import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

public class Addrinfo$INVOKER$i$initialize extends JavaMethod.JavaMethodOneOrTwoOrThree {
    public Addrinfo$INVOKER$i$initialize(RubyModule implClass, Visibility visibility) {
        super(implClass, visibility);
    }

    @Override
    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0) {
        // A sockaddr alone is passed on; the one-argument overload itself substitutes nil for the
        // family and the socket type.
        return ((Addrinfo) self).initialize(context, arg0);
    }

    @Override
    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0, IRubyObject arg1) {
        // The family overrides only pfamily, while the socket type still defaults through nil to
        // 0.
        return ((Addrinfo) self).initialize(context, arg0, arg1);
    }

    @Override
    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0, IRubyObject arg1, IRubyObject arg2) {
        // All three arguments are given: a sockaddr string or array, the family, and the socket
        // type.
        return ((Addrinfo) self).initialize(context, arg0, arg1, arg2);
    }
}
