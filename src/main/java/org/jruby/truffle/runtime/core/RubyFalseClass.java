package org.jruby.truffle.runtime.core;

/**
 * false as an object, where a boxed form is needed; the engine mostly carries it as a Java
 * boolean.
 */
public class RubyFalseClass extends RubyObject {

    public RubyFalseClass(RubyClass rubyClass) {
        super(rubyClass);
    }

    @Override
    public boolean isTrue() {
        return false;
    }

    @Override
    public String toString() {
        return "false";
    }

}
