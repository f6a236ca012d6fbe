package org.jruby.truffle.runtime.core;

/**
 * An UnboundMethod object: a method and the module it was taken from (its origin), whose
 * instances it can be bound to.
 */
public class RubyUnboundMethod extends RubyInvokableMethod {

    private final RubyModule origin;

    public RubyUnboundMethod(RubyClass rubyClass, org.jruby.truffle.runtime.methods.RubyMethod method, RubyModule origin) {
        super(rubyClass, method);
        this.origin = origin;
    }

    public RubyModule getOrigin() {
        return origin;
    }

}
