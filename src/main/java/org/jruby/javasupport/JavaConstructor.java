/*
 * Wraps a reflected constructor as a Ruby object of class Java::JavaConstructor, which
 * javaClassNamed looks up. The constructor and its parameter types are read back from the value
 * the superclass holds.
 */
package org.jruby.javasupport;

import java.lang.reflect.Constructor;

import org.jruby.Ruby;

/**
 * A Java constructor seen from Ruby (Java::JavaConstructor).
 */
public class JavaConstructor extends JavaCallable {
    public JavaConstructor(Ruby runtime, Constructor<?> constructor) {
        super(runtime, javaClassNamed(runtime, "JavaConstructor"), constructor);
    }

    public Constructor<?> getValue() {
        return (Constructor<?>) super.getValue();
    }

    public Class<?>[] getParameterTypes() {
        return getValue().getParameterTypes();
    }
}
