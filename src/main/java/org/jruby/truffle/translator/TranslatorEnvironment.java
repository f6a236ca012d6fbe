package org.jruby.truffle.translator;

import com.oracle.truffle.api.frame.FrameDescriptor;
import com.oracle.truffle.api.frame.FrameSlot;

import org.jruby.truffle.runtime.LexicalScope;
import org.jruby.truffle.runtime.RubyContext;

/**
 * What the translator knows of the scope it is in: its frame's local variables, the scope around
 * it whose locals a block can see (parent, null for a method, module body or program), where
 * <code>return</code> goes, and the modules the code is written in.
 */
public class TranslatorEnvironment {

    private final TranslatorEnvironment parent;
    private final FrameDescriptor frameDescriptor;
    private final boolean isTopLevel;
    private final Object returnID;
    private final LexicalScope lexicalScope;
    private int tempIndex;

    public TranslatorEnvironment(RubyContext context, TranslatorEnvironment parent, FrameDescriptor frameDescriptor, boolean isTopLevel, Object returnID, LexicalScope lexicalScope) {
        this.parent = parent;
        this.frameDescriptor = frameDescriptor == null ? new FrameDescriptor(context.getCoreLibrary().getNilObject()) : frameDescriptor;
        this.isTopLevel = isTopLevel;
        this.returnID = returnID;
        this.lexicalScope = lexicalScope;
    }

    /**
     * A local variable seen from this scope: its slot and how many scopes out it lives.
     */
    public static final class LocalVariable {

        public final FrameSlot slot;
        public final int level;

        LocalVariable(FrameSlot slot, int level) {
            this.slot = slot;
            this.level = level;
        }

    }

    /**
     * The variable of that name in this scope or one a block sees, else null.
     */
    public LocalVariable findLocal(String name) {
        int level = 0;
        for (TranslatorEnvironment environment = this; environment != null; environment = environment.parent) {
            final FrameSlot slot = environment.frameDescriptor.findFrameSlot(name);
            if (slot != null) {
                return new LocalVariable(slot, level);
            }
            level++;
        }
        return null;
    }

    /**
     * The variable of that name, declared in this scope if no enclosing one has it.
     */
    public LocalVariable findOrAddLocal(String name) {
        final LocalVariable local = findLocal(name);
        if (local != null) {
            return local;
        }
        return new LocalVariable(frameDescriptor.addFrameSlot(name), 0);
    }

    /**
     * A fresh hidden variable of this scope, for values the translation needs to keep.
     */
    public FrameSlot newTemp() {
        return frameDescriptor.addFrameSlot("%temp" + tempIndex++);
    }

    public FrameDescriptor getFrameDescriptor() {
        return frameDescriptor;
    }

    public TranslatorEnvironment getParent() {
        return parent;
    }

    public boolean isTopLevel() {
        return isTopLevel;
    }

    public Object getReturnID() {
        return returnID;
    }

    public LexicalScope getLexicalScope() {
        return lexicalScope;
    }

}
