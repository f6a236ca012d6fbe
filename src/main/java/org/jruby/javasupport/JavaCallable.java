package org.jruby.javasupport;

import org.jruby.Ruby;
import org.jruby.RubyClass;

/**
 * A Java method or constructor seen from Ruby.
 */
public abstract class JavaCallable extends JavaObject {
    public JavaCallable(Ruby runtime, RubyClass metaClass, Object value) {
        super(runtime, metaClass, value);
    }

    public abstract Class<?>[] getParameterTypes();
}
