package org.jruby.truffle.runtime.core;

/**
 * true as an object, where a boxed form is needed; the engine mostly carries it as a Java
 * boolean.
 */
public class RubyTrueClass extends RubyObject {

    public RubyTrueClass(RubyClass rubyClass) {
        super(rubyClass);
    }

    @Override
    public String toString() {
        return "true";
    }

}
