/*
 * Represents nil. It is false in tests, inspects as "nil", prints as the empty string and has a
 * fixed object id and hash with identity equality.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;

/**
 * nil, the one instance of NilClass.
 */
public class RubyNil extends RubyObject {
    public RubyNil(Ruby runtime) {
        super(runtime, runtime.getNilClass());
    }

    @Override
    public boolean isNil() {
        return true;
    }

    @Override
    public boolean isTrue() {
        return false;
    }

    @Override
    public RubyClass getSingletonClass() {
        // Returns NilClass itself, so singleton methods on nil land on NilClass.
        return metaClass;
    }

    @Override
    public IRubyObject inspect() {
        return runtime.newString("nil");
    }

    @Override
    public IRubyObject to_s() {
        return runtime.newString("");
    }

    @Override
    public long getObjectId() {
        return 4;
    }

    @Override
    public boolean equals(Object other) {
        // Identity equality, kept consistent with the constant hashCode below.
        return other == this;
    }

    @Override
    public int hashCode() {
        return 8;
    }
}
