/*
 * Dispatches calls of a Ruby-visible timeout method to the static Timeout.timeout overloads,
 * choosing the overload by how many positional arguments the caller passed (one, two or three).
 * Each call override forwards the context, self, the arguments and the block unchanged and drops
 * clazz and name, so all timing behaviour lives in Timeout.
 */
package org.jruby.ext.timeout;

@org.jruby.internal.runtime.methods.DynamicMethod.Version(version=0)
public class Timeout$INVOKER$s$timeout extends org.jruby.internal.runtime.methods.JavaMethod.JavaMethodOneOrTwoOrThreeBlock {

    /**
     * The module, visibility and name go to the superclass unchanged, and the parameter
     * description is set once at construction.
     */
    public Timeout$INVOKER$s$timeout(org.jruby.RubyModule implementationClass, org.jruby.runtime.Visibility visibility, java.lang.String name) {
        super(implementationClass, visibility, name);
        this.setParameterDesc("R");
    }

    /**
     * Two-argument form: seconds plus an exception type, with no message.
     */
    public org.jruby.runtime.builtin.IRubyObject call(org.jruby.runtime.ThreadContext context, org.jruby.runtime.builtin.IRubyObject self, org.jruby.RubyModule clazz, java.lang.String name, org.jruby.runtime.builtin.IRubyObject seconds, org.jruby.runtime.builtin.IRubyObject exceptionType, org.jruby.runtime.Block block) {
        return org.jruby.ext.timeout.Timeout.timeout(context, self, seconds, exceptionType, block);
    }

    public org.jruby.runtime.builtin.IRubyObject call(org.jruby.runtime.ThreadContext context, org.jruby.runtime.builtin.IRubyObject self, org.jruby.RubyModule clazz, java.lang.String name, org.jruby.runtime.builtin.IRubyObject seconds, org.jruby.runtime.builtin.IRubyObject exceptionType, org.jruby.runtime.builtin.IRubyObject message, org.jruby.runtime.Block block) {
        return org.jruby.ext.timeout.Timeout.timeout(context, self, seconds, exceptionType, message, block);
    }

    /**
     * One-argument form: only seconds and the block reach Timeout.timeout.
     */
    public org.jruby.runtime.builtin.IRubyObject call(org.jruby.runtime.ThreadContext context, org.jruby.runtime.builtin.IRubyObject self, org.jruby.RubyModule clazz, java.lang.String name, org.jruby.runtime.builtin.IRubyObject seconds, org.jruby.runtime.Block block) {
        return org.jruby.ext.timeout.Timeout.timeout(context, self, seconds, block);
    }

}
