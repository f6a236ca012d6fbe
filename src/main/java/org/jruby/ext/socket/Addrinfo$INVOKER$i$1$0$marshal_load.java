/*
 * Routes a one-argument Ruby method call to Addrinfo.marshal_load on the receiver, cast to
 * Addrinfo.
 */
package org.jruby.ext.socket;

import org.jruby.RubyModule;
import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

public class Addrinfo$INVOKER$i$1$0$marshal_load extends JavaMethod.JavaMethodOne {
    public Addrinfo$INVOKER$i$1$0$marshal_load(RubyModule implClass, Visibility visibility) {
        super(implClass, visibility);
    }

    @Override
    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0) {
        // arg0 must be the seven-element array from marshal_dump, or TypeError is raised; the
        // refilled receiver is returned.
        return ((Addrinfo) self).marshal_load(context, arg0);
    }
}
