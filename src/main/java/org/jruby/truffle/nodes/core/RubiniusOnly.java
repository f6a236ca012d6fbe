/*
 * Marks types; with SOURCE retention the marker is dropped at compilation and cannot be seen at
 * runtime.
 */
package org.jruby.truffle.nodes.core;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE})
@Retention(RetentionPolicy.SOURCE)
public @interface RubiniusOnly {
}
