package org.jruby.truffle.runtime.core;

import java.math.BigInteger;

/**
 * A Bignum in boxed form, the form a Bignum literal gives.
 */
public class RubyBignum extends RubyObject {

    private final BigInteger value;

    public RubyBignum(RubyClass rubyClass, BigInteger value) {
        super(rubyClass);
        this.value = value;
    }

    public BigInteger getValue() {
        return value;
    }

    @Override
    public String toString() {
        return value.toString();
    }

}
