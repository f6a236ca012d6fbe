/*
 * Provides both call arities for Rational(), passing the arguments unchanged to
 * RubyKernel.new_rational and returning its result.
 */
package org.jruby;

import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

/**
 * Dispatches a call to the RubyKernel.new_rational overload that takes as many arguments.
 */
public class RubyKernel$INVOKER$s$new_rational extends JavaMethod.JavaMethodOneOrTwo {
    public RubyKernel$INVOKER$s$new_rational(RubyModule implClass, Visibility visibility) {
        super(implClass, visibility);
    }

    /**
     * One argument is converted as a whole by RubyRational.convert.
     */
    @Override
    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0) {
        return RubyKernel.new_rational(context, self, arg0);
    }

    /**
     * Two arguments are each converted first, and RubyRational.divide then combines them into
     * numerator over denominator.
     */
    @Override
    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0, IRubyObject arg1) {
        return RubyKernel.new_rational(context, self, arg0, arg1);
    }
}
