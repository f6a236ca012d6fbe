package org.jruby.internal.runtime.methods;

/**
 * What a method needs of its caller: a full frame (the caller's block, name, <code>$~</code>),
 * and the caller's local scope as well (eval, binding). The evaluator always keeps both current,
 * so the configuration is recorded on the method for those who ask.
 */
public enum CallConfiguration {
    FrameFullScopeFull(true, true),
    FrameFullScopeNone(true, false),
    FrameNoneScopeNone(false, false);

    private final boolean framed;
    private final boolean scoped;

    CallConfiguration(boolean framed, boolean scoped) {
        this.framed = framed;
        this.scoped = scoped;
    }

    public boolean isFramed() {
        return framed;
    }

    public boolean isScoped() {
        return scoped;
    }
}
