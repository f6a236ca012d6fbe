package org.jruby.truffle.runtime.core;

/**
 * A UnboundMethod object. Its receiver and calls come with the issue that brings its core methods.
 */
public class RubyUnboundMethod extends RubyInvokableMethod {

    public RubyUnboundMethod(RubyClass rubyClass, org.jruby.truffle.runtime.methods.RubyMethod method) {
        super(rubyClass, method);
    }

}
