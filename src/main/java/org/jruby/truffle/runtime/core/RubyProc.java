/*
 * Holds a Ruby block, proc or lambda as two call targets plus the frame, method, self and block
 * captured where it was written. rootCall packs those captured values together with the given
 * arguments through RubyArguments.pack and runs whichever call target the type selects. A proc can
 * be built from just its class and type and filled in later by initialize, so every field except
 * type is null until initialize runs.
 */
package org.jruby.truffle.runtime.core;

import com.oracle.truffle.api.CallTarget;
import com.oracle.truffle.api.frame.MaterializedFrame;

import org.jruby.truffle.runtime.RubyArguments;
import org.jruby.truffle.runtime.methods.RubyMethod;

/**
 * A block, proc or lambda: the code (one call target with block argument rules, one with method
 * rules), the frame it was written in, and the self, method and block it sees there.
 */
public class RubyProc extends RubyObject {

    /**
     * PROC selects the block call target and LAMBDA the method call target; getCallTargetForType
     * makes that choice.
     */
    public enum Type {
        PROC, LAMBDA
    }

    /**
     * Not final, because initialize sets it again after construction.
     */
    private Type type;
    private CallTarget callTargetForBlocks;
    private CallTarget callTargetForMethods;
    private MaterializedFrame declarationFrame;
    private RubyMethod method;
    private Object self;
    private RubyProc block;

    /**
     * Leaves the call targets and the captured scope null, so initialize must be called before
     * rootCall or any of the getters are used.
     */
    public RubyProc(RubyClass procClass, Type type) {
        super(procClass);
        this.type = type;
    }

    public RubyProc(RubyClass procClass, Type type, CallTarget callTargetForBlocks, CallTarget callTargetForMethods,
                    MaterializedFrame declarationFrame, RubyMethod method, Object self, RubyProc block) {
        this(procClass, type);
        initialize(type, callTargetForBlocks, callTargetForMethods, declarationFrame, method, self, block);
    }

    public void initialize(Type type, CallTarget callTargetForBlocks, CallTarget callTargetForMethods,
                           MaterializedFrame declarationFrame, RubyMethod method, Object self, RubyProc block) {
        this.type = type;
        this.callTargetForBlocks = callTargetForBlocks;
        this.callTargetForMethods = callTargetForMethods;
        this.declarationFrame = declarationFrame;
        this.method = method;
        this.self = self;
        this.block = block;
    }

    /**
     * Calls the proc from Java code with these arguments.
     */
    public Object rootCall(Object... args) {
        // The captured method, declaration frame, self and block go into the arguments array along
        // with args. The body therefore sees the scope it was written in, not the scope of the
        // Java caller.
        return getCallTargetForType().call(RubyArguments.pack(method, declarationFrame, self, block, args));
    }

    public CallTarget getCallTargetForType() {
        // A lambda runs with method rules; a PROC runs with block rules.
        return type == Type.LAMBDA ? callTargetForMethods : callTargetForBlocks;
    }

    public Type getType() {
        return type;
    }

    public CallTarget getCallTargetForBlocks() {
        return callTargetForBlocks;
    }

    public CallTarget getCallTargetForMethods() {
        return callTargetForMethods;
    }

    public MaterializedFrame getDeclarationFrame() {
        return declarationFrame;
    }

    public RubyMethod getMethod() {
        return method;
    }

    public Object getSelfCapturedInScope() {
        return self;
    }

    public RubyProc getBlockCapturedInScope() {
        return block;
    }

}
