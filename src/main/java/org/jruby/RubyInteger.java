/*
 * Abstract base for integer numerics; each subclass must report its value as a BigInteger.
 */
package org.jruby;

import java.math.BigInteger;

/**
 * Fixnum and Bignum.
 */
public abstract class RubyInteger extends RubyNumeric {
    protected RubyInteger(Ruby runtime, RubyClass metaClass) {
        super(runtime, metaClass);
    }

    public abstract BigInteger getBigIntegerValue();
}
