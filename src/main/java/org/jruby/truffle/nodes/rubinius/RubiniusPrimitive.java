package org.jruby.truffle.nodes.rubinius;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * On a primitive node class: the name <code>Rubinius.invoke_primitive(:name, args...)</code>
 * calls it by.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RubiniusPrimitive {

    String name();

}
