/*
 * Wraps a byte array as a Ruby object. The array is kept as given and returned as is by getBytes,
 * so writes through either reference are shared.
 */
package org.jruby.truffle.runtime.rubinius;

import org.jruby.truffle.runtime.core.RubyClass;
import org.jruby.truffle.runtime.core.RubyObject;

/**
 * Rubinius::ByteArray: a fixed run of bytes.
 */
public class RubiniusByteArray extends RubyObject {

    private final byte[] bytes;

    public RubiniusByteArray(RubyClass byteArrayClass, byte[] bytes) {
        super(byteArrayClass);
        this.bytes = bytes;
    }

    public byte[] getBytes() {
        return bytes;
    }

}
