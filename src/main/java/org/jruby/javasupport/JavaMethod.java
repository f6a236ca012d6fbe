/*
 * Wraps a reflected method as a Ruby object of class Java::JavaMethod, which javaClassNamed looks
 * up. The method and its parameter types are read back from the value the superclass stores.
 */
package org.jruby.javasupport;

import java.lang.reflect.Method;

import org.jruby.Ruby;

/**
 * A Java method seen from Ruby (Java::JavaMethod).
 */
public class JavaMethod extends JavaCallable {
    public JavaMethod(Ruby runtime, Method method) {
        super(runtime, javaClassNamed(runtime, "JavaMethod"), method);
    }

    public Method getValue() {
        return (Method) super.getValue();
    }

    public Class<?>[] getParameterTypes() {
        return getValue().getParameterTypes();
    }
}
