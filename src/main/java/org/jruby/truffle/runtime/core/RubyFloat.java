package org.jruby.truffle.runtime.core;

/**
 * A Float in boxed form; the engine carries Floats as Java double.
 */
public class RubyFloat extends RubyObject {

    private final double value;

    public RubyFloat(RubyClass rubyClass, double value) {
        super(rubyClass);
        this.value = value;
    }

    public double getValue() {
        return value;
    }

    @Override
    public String toString() {
        return Double.toString(value);
    }

}
