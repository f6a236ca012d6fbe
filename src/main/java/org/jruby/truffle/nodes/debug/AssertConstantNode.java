package org.jruby.truffle.nodes.debug;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.NodeChild;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.control.RaiseException;
import org.jruby.truffle.runtime.core.RubyNilClass;

@NodeChild("value")
public abstract class AssertConstantNode extends RubyNode {

    /**
     * Volatile so the store of the check's result cannot be removed, which keeps the constant
     * check itself in compiled code.
     */
    private static volatile boolean[] sideEffect;

    public AssertConstantNode(RubyContext context, SourceSection sourceSection) {
        super(context, sourceSection);
    }

    public AssertConstantNode(AssertConstantNode prev) {
        super(prev);
    }

    @Specialization
    public RubyNilClass assertCompilationConstant(Object value) {
        // Do the assertion on an array so that we see only one compilation constant property on the
        // array elements and not just the values we passed in
        final boolean[] compilationConstant = new boolean[] { CompilerDirectives.isCompilationConstant(value) };
        sideEffect = compilationConstant;

        // On failure, leave compiled code before raising, so the internal error is raised from the
        // interpreter.
        if (!compilationConstant[0]) {
            CompilerDirectives.transferToInterpreterAndInvalidate();
            throw new RaiseException(getContext().getCoreLibrary().internalError("Value was not constant", this));
        }

        // Nil is returned whenever the value was a compilation constant.
        return nil();
    }

}
