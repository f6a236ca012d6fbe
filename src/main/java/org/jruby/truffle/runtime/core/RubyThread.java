package org.jruby.truffle.runtime.core;

/**
 * A Thread. This issue only needs its place in the type system; its state comes with the
 * issue that brings its core methods.
 */
public class RubyThread extends RubyObject {

    public RubyThread(RubyClass rubyClass) {
        super(rubyClass);
    }

}
