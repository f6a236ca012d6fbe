package org.jruby.truffle.runtime.core;

/**
 * A Method object: a method bound to the receiver it was taken from.
 */
public class RubyMethod extends RubyInvokableMethod {

    private final Object receiver;

    public RubyMethod(RubyClass rubyClass, org.jruby.truffle.runtime.methods.RubyMethod method, Object receiver) {
        super(rubyClass, method);
        this.receiver = receiver;
    }

    public Object getReceiver() {
        return receiver;
    }

}
