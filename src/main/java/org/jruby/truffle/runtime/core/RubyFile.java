package org.jruby.truffle.runtime.core;

/**
 * A File. This issue only needs its place in the type system; its state comes with the
 * issue that brings its core methods.
 */
public class RubyFile extends RubyObject {

    public RubyFile(RubyClass rubyClass) {
        super(rubyClass);
    }

}
