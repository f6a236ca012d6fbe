package org.jruby.truffle.runtime.core;

/**
 * A Fiber. This issue only needs its place in the type system; its state comes with the
 * issue that brings its core methods.
 */
public class RubyFiber extends RubyObject {

    public RubyFiber(RubyClass rubyClass) {
        super(rubyClass);
    }

}
