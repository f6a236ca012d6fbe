package org.jruby.truffle.runtime;

import org.jruby.truffle.runtime.core.RubyModule;

/**
 * The chain of modules a piece of code is written in (<code>module A; class B</code>), used to
 * look constants up lexically.
 */
public class LexicalScope {

    private final LexicalScope parent;
    private RubyModule liveModule;

    public LexicalScope(LexicalScope parent, RubyModule liveModule) {
        this.parent = parent;
        this.liveModule = liveModule;
    }

    public LexicalScope getParent() {
        return parent;
    }

    public RubyModule getLiveModule() {
        return liveModule;
    }

    /**
     * A scope is made when its code is translated; the module it stands for is known only when the
     * module body runs, which sets it here.
     */
    public void setLiveModule(RubyModule liveModule) {
        this.liveModule = liveModule;
    }

}
