package org.jruby.runtime;

import org.jruby.RubyModule;

/**
 * The lexical nesting of class and module bodies (the cref): constant lookup walks it, and
 * <code>def</code> defines on its innermost module.
 */
public final class StaticScope {
    private final RubyModule module;
    private final StaticScope parent;

    public StaticScope(RubyModule module, StaticScope parent) {
        this.module = module;
        this.parent = parent;
    }

    public RubyModule getModule() {
        return module;
    }

    public StaticScope getParent() {
        return parent;
    }
}
