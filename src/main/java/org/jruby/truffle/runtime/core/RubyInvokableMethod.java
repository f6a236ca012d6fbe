package org.jruby.truffle.runtime.core;

import org.jruby.truffle.runtime.methods.RubyMethod;

/**
 * A method handed out as an object (Method, UnboundMethod): the method it stands for.
 */
public abstract class RubyInvokableMethod extends RubyObject {

    protected final RubyMethod method;

    public RubyInvokableMethod(RubyClass rubyClass, RubyMethod method) {
        super(rubyClass);
        this.method = method;
    }

    public RubyMethod getMethod() {
        return method;
    }

}
