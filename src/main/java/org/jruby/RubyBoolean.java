/*
 * Models true and false as two objects whose class is chosen from the flag. newBoolean hands back
 * the runtime's shared instances, so equality and hashing rest on identity and the flag.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;

/**
 * true and false, the instances of TrueClass and FalseClass.
 */
public class RubyBoolean extends RubyObject {
    private final boolean value;

    RubyBoolean(Ruby runtime, boolean value) {
        super(runtime, value ? runtime.getTrueClass() : runtime.getFalseClass());
        this.value = value;
    }

    public static RubyBoolean newBoolean(Ruby runtime, boolean value) {
        return value ? runtime.getTrue() : runtime.getFalse();
    }

    public boolean isTrue() {
        return value;
    }

    @Override
    public RubyClass getSingletonClass() {
        // There is no per-object singleton class; the class itself is returned.
        return metaClass;
    }

    @Override
    public IRubyObject inspect() {
        return runtime.newString(value ? "true" : "false");
    }

    @Override
    public IRubyObject to_s() {
        return inspect();
    }

    @Override
    public long getObjectId() {
        // Ids are fixed, 20 for true and 0 for false, matching hashCode.
        return value ? 20 : 0;
    }

    @Override
    public boolean equals(Object other) {
        return other == this;
    }

    @Override
    public int hashCode() {
        return value ? 20 : 0;
    }
}
