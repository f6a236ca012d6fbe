/*
 * Forwards calls with zero or one argument to the matching static RubyRegexp.last_match_s
 * overload, passing the context, the receiver and any argument unchanged. The clazz and name
 * parameters are ignored.
 */
package org.jruby;

import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

public class RubyRegexp$INVOKER$s$last_match_s extends JavaMethod.JavaMethodZeroOrOne {

    public RubyRegexp$INVOKER$s$last_match_s(RubyModule implClass, Visibility visibility) {
        super(implClass, visibility);
    }

    @Override
    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0) {
        return RubyRegexp.last_match_s(context, self, arg0);
    }

    /**
     * With no argument supplied, the one-parameter overload of last_match_s is chosen instead of
     * passing a placeholder.
     */
    @Override
    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name) {
        return RubyRegexp.last_match_s(context, self);
    }
}
