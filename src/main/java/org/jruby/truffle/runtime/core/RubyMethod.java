package org.jruby.truffle.runtime.core;

/**
 * A Method object. Its receiver and calls come with the issue that brings its core methods.
 */
public class RubyMethod extends RubyInvokableMethod {

    public RubyMethod(RubyClass rubyClass, org.jruby.truffle.runtime.methods.RubyMethod method) {
        super(rubyClass, method);
    }

}
