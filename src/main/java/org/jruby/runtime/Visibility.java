package org.jruby.runtime;

/**
 * Who may call a method: anyone, only receivers of the caller's kind, or only an implicit self.
 */
public enum Visibility {
    PUBLIC, PROTECTED, PRIVATE, MODULE_FUNCTION;

    public boolean isPrivate() {
        return this == PRIVATE;
    }

    public boolean isProtected() {
        return this == PROTECTED;
    }
}
