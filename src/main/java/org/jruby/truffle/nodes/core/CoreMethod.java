package org.jruby.truffle.nodes.core;

import org.jruby.truffle.runtime.methods.Visibility;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * On a core method node class: how the method is registered and what its node's arguments are.
 *
 * The node's arguments, in order: self (unless needsSelf is false); then either one Object[] of
 * all user arguments (argumentsAsArray) or one argument per parameter up to maxArgs, a missing
 * optional one read as UndefinedPlaceholder; then the block when needsBlock (UndefinedPlaceholder
 * when none was given).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface CoreMethod {

    /** The Ruby names, the first the main one, the others aliases. */
    String[] names();

    int minArgs() default 0;

    /** -1 for any number. */
    int maxArgs() default 0;

    boolean argumentsAsArray() default false;

    boolean needsSelf() default true;

    boolean needsBlock() default false;

    /** Both a private instance method and a method of the module itself. */
    boolean isModuleFunction() default false;

    /** A method of the class or module itself (a class method). */
    boolean onSingleton() default false;

    Visibility visibility() default Visibility.PUBLIC;

}
