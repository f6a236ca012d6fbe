package org.jruby.truffle.runtime.core;

/**
 * An instance of Object or of a class defined in Ruby.
 */
public class RubyObject extends RubyBasicObject {

    public RubyObject(RubyClass rubyClass) {
        super(rubyClass);
    }

}
