package org.jruby.truffle.runtime.core;

/**
 * The class of nil, and nil itself: CoreLibrary makes the one instance.
 */
public class RubyNilClass extends RubyObject {

    public RubyNilClass(RubyClass rubyClass) {
        super(rubyClass);
    }

    @Override
    public boolean isTrue() {
        return false;
    }

    @Override
    public String toString() {
        return "nil";
    }

}
