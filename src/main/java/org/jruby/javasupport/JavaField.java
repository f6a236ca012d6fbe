/*
 * Wraps a reflected field as a Ruby object of class Java::JavaField and hands the field back,
 * typed, from the stored value.
 */
package org.jruby.javasupport;

import java.lang.reflect.Field;

import org.jruby.Ruby;

/**
 * A Java field seen from Ruby (Java::JavaField).
 */
public class JavaField extends JavaObject {
    public JavaField(Ruby runtime, Field field) {
        super(runtime, javaClassNamed(runtime, "JavaField"), field);
    }

    public Field getValue() {
        return (Field) super.getValue();
    }
}
