package org.jruby.truffle.runtime;

/**
 * The value of an optional argument the caller did not pass, so a core method can tell it apart
 * from an explicit nil.
 */
public final class UndefinedPlaceholder {

    public static final UndefinedPlaceholder INSTANCE = new UndefinedPlaceholder();

    private UndefinedPlaceholder() {
    }

}
