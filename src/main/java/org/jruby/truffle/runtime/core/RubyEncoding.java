package org.jruby.truffle.runtime.core;

/**
 * An Encoding, known by its name.
 */
public class RubyEncoding extends RubyObject {

    private final String name;

    public RubyEncoding(RubyClass encodingClass, String name) {
        super(encodingClass);
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "#<Encoding:" + name + ">";
    }

}
