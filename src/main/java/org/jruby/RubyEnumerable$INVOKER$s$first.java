/*
 * Exposes both forms of RubyEnumerable.first, neither of which takes a block.
 */
package org.jruby;

import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

public class RubyEnumerable$INVOKER$s$first extends JavaMethod.JavaMethodZeroOrOne {
    public RubyEnumerable$INVOKER$s$first(RubyModule implClass, Visibility visibility) {
        super(implClass, visibility);
    }

    @Override
    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name) {
        // Answers the first element, stopping the receiver's each after one step, or nil when
        // there is none.
        return RubyEnumerable.first(context, self);
    }

    @Override
    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0) {
        // Answers an Array of up to arg0 leading elements; a negative count raises an
        // ArgumentError whose message says take.
        return RubyEnumerable.first(context, self, arg0);
    }
}
