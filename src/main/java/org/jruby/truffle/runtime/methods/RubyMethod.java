package org.jruby.truffle.runtime.methods;

import com.oracle.truffle.api.CallTarget;
import com.oracle.truffle.api.frame.MaterializedFrame;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.runtime.core.RubyModule;

/**
 * A method as a module holds it: its name, the module it is defined in, its visibility and the
 * call target that runs it. Immutable; the with* methods give changed copies.
 */
public class RubyMethod {

    private final SourceSection sourceSection;
    private final String name;
    private final RubyModule declaringModule;
    private final Visibility visibility;
    private final boolean undefined;
    private final CallTarget callTarget;
    private final MaterializedFrame declarationFrame;

    public RubyMethod(SourceSection sourceSection, String name, RubyModule declaringModule, Visibility visibility,
                      boolean undefined, CallTarget callTarget, MaterializedFrame declarationFrame) {
        this.sourceSection = sourceSection;
        this.name = name;
        this.declaringModule = declaringModule;
        this.visibility = visibility;
        this.undefined = undefined;
        this.callTarget = callTarget;
        this.declarationFrame = declarationFrame;
    }

    public static RubyMethod undefined(String name, RubyModule module) {
        return new RubyMethod(null, name, module, Visibility.PUBLIC, true, null, null);
    }

    public SourceSection getSourceSection() {
        return sourceSection;
    }

    public String getName() {
        return name;
    }

    public RubyModule getDeclaringModule() {
        return declaringModule;
    }

    public Visibility getVisibility() {
        return visibility;
    }

    public boolean isUndefined() {
        return undefined;
    }

    public CallTarget getCallTarget() {
        return callTarget;
    }

    /**
     * The frame a method defined from a block (define_method) sees as its outer scope, else null.
     */
    public MaterializedFrame getDeclarationFrame() {
        return declarationFrame;
    }

    public RubyMethod withDeclaringModule(RubyModule newDeclaringModule) {
        if (newDeclaringModule == declaringModule) {
            return this;
        }
        return new RubyMethod(sourceSection, name, newDeclaringModule, visibility, undefined, callTarget, declarationFrame);
    }

    public RubyMethod withName(String newName) {
        return new RubyMethod(sourceSection, newName, declaringModule, visibility, undefined, callTarget, declarationFrame);
    }

    public RubyMethod withVisibility(Visibility newVisibility) {
        return new RubyMethod(sourceSection, name, declaringModule, newVisibility, undefined, callTarget, declarationFrame);
    }

    /**
     * Whether a call with an explicit receiver from code whose self is callerSelf may call this
     * method (private: never; protected: when callerSelf is a kind of the declaring module).
     */
    public boolean isVisibleTo(Object callerSelf, org.jruby.truffle.runtime.core.RubyClass callerClass) {
        switch (visibility) {
            case PUBLIC:
                return true;
            case PROTECTED:
                return callerClass != null && callerClass.ancestors().contains(declaringModule);
            default:
                return false;
        }
    }

    @Override
    public String toString() {
        return name;
    }

}
