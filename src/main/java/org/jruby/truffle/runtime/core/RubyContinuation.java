package org.jruby.truffle.runtime.core;

/**
 * A Continuation. This issue only needs its place in the type system; its state comes with the
 * issue that brings its core methods.
 */
public class RubyContinuation extends RubyObject {

    public RubyContinuation(RubyClass rubyClass) {
        super(rubyClass);
    }

}
