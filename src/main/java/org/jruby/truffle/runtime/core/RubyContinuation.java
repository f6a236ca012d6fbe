package org.jruby.truffle.runtime.core;

/**
 * A Continuation. The engine binds no core method of it, so it only has its place in the type
 * system.
 */
public class RubyContinuation extends RubyObject {

    public RubyContinuation(RubyClass rubyClass) {
        super(rubyClass);
    }

}
