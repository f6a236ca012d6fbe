/*
 * Implements Proc's core methods on RubyProc. initialize fills the new proc from the block given
 * to it, binding pairs the captured self with the declaration frame, call dispatches through a
 * yield node, and lambda? reads the proc's type. Only call runs the proc's code; the other methods
 * read or copy the state held by the RubyProc.
 */
package org.jruby.truffle.nodes.core;

import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.nodes.yield.YieldDispatchHeadNode;
import org.jruby.truffle.runtime.RubyArguments;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.control.RaiseException;
import org.jruby.truffle.runtime.core.RubyBinding;
import org.jruby.truffle.runtime.core.RubyNilClass;
import org.jruby.truffle.runtime.core.RubyProc;

/**
 * Proc: a block as an object.
 */
@CoreClass(name = "Proc")
public abstract class ProcNodes {

    /**
     * Proc.new's initialize: the proc takes the code, scope and kind (a lambda stays one) of the
     * block given.
     */
    @CoreMethod(names = "initialize", needsBlock = true, visibility = org.jruby.truffle.runtime.methods.Visibility.PRIVATE)
    public abstract static class InitializeNode extends CoreMethodNode {

        public InitializeNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public InitializeNode(InitializeNode prev) {
            super(prev);
        }

        /**
         * Matches only when the block arrives as a RubyProc, and every part of the new proc comes
         * from that block.
         */
        @Specialization
        public RubyNilClass initialize(RubyProc proc, RubyProc block) {
            proc.initialize(block.getType(), block.getCallTargetForBlocks(), block.getCallTargetForMethods(), block.getDeclarationFrame(),
                    block.getMethod(), block.getSelfCapturedInScope(), block.getBlockCapturedInScope());
            // Answers nil; the proc object is filled in place.
            return nil();
        }

    }

    /**
     * The self and local variables of the scope the proc was written in; ArgumentError for a proc
     * not written in Ruby (a Symbol's).
     */
    @CoreMethod(names = "binding")
    public abstract static class BindingNode extends CoreMethodNode {

        public BindingNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public BindingNode(BindingNode prev) {
            super(prev);
        }

        @Specialization
        public Object binding(RubyProc proc) {
            // A null declaration frame marks a proc that has no Ruby scope behind it, so no
            // binding can be built.
            if (proc.getDeclarationFrame() == null) {
                throw new RaiseException(getContext().getCoreLibrary().argumentError("Can't create Binding from C level function", this));
            }
            // The binding combines the self captured when the proc was made with the frame it was
            // declared in.
            return new RubyBinding(getContext().getCoreLibrary().getBindingClass(), proc.getSelfCapturedInScope(), proc.getDeclarationFrame());
        }

    }

    @CoreMethod(names = "call", argumentsAsArray = true)
    public abstract static class CallNode extends CoreMethodNode {

        /**
         * The prev constructor shares this node, so a replacement CallNode keeps the same yield
         * dispatch.
         */
        @Child private YieldDispatchHeadNode yieldNode;

        public CallNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
            yieldNode = new YieldDispatchHeadNode();
        }

        public CallNode(CallNode prev) {
            super(prev);
            yieldNode = prev.yieldNode;
        }

        @Specialization
        public Object call(VirtualFrame frame, RubyProc proc, Object[] args) {
            // Forwards the block passed to call itself, read from the caller's frame arguments, so
            // proc.call(x) { } hands that block to the proc. The args array arrives whole because
            // argumentsAsArray is set.
            return yieldNode.dispatchWithBlock(frame, proc, RubyArguments.getBlock(frame.getArguments()), args);
        }

    }

    @CoreMethod(names = "lambda?")
    public abstract static class LambdaNode extends CoreMethodNode {

        public LambdaNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public LambdaNode(LambdaNode prev) {
            super(prev);
        }

        @Specialization
        public boolean lambda(RubyProc proc) {
            // Only the LAMBDA type counts; every other type gives false.
            return proc.getType() == RubyProc.Type.LAMBDA;
        }

    }

}
