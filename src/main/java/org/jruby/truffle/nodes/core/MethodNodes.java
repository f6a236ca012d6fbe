/*
 * Implements the core methods of the Method class over a RubyMethod object that pairs a runtime
 * method with the receiver it was taken from. Call packs that receiver, the block and the
 * arguments into a frame and invokes the method's call target through an indirect call node; the
 * readers expose the parts of the pair, and unbind swaps the receiver for its logical class in a
 * RubyUnboundMethod. sourceLocation is static and takes the calling node, which it uses to reach
 * the context and nil.
 */
package org.jruby.truffle.nodes.core;

import com.oracle.truffle.api.Truffle;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.IndirectCallNode;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.runtime.RubyArguments;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.UndefinedPlaceholder;
import org.jruby.truffle.runtime.core.RubyArray;
import org.jruby.truffle.runtime.core.RubyBasicObject;
import org.jruby.truffle.runtime.core.RubyMethod;
import org.jruby.truffle.runtime.core.RubyModule;
import org.jruby.truffle.runtime.core.RubyProc;
import org.jruby.truffle.runtime.core.RubySymbol;
import org.jruby.truffle.runtime.core.RubyUnboundMethod;

/**
 * Method: a method bound to a receiver, as Kernel#method hands it out.
 */
@CoreClass(name = "Method")
public abstract class MethodNodes {

    /**
     * <code>[file, line]</code> of a method defined in Ruby; nil for a core method.
     */
    public static Object sourceLocation(CoreMethodNode node, org.jruby.truffle.runtime.methods.RubyMethod method) {
        final SourceSection section = method.getSourceSection();
        // A missing section and a section without a source both count as having no location.
        if (section == null || section.getSource() == null) {
            return node.nil();
        }
        // Builds a two-element Array of the source name as a String and the definition's start
        // line, e.g. ["foo.rb", 12].
        return RubyArray.fromObjects(node.getContext().getCoreLibrary().getArrayClass(), node.getContext().makeString(section.getSource().getName()), section.getStartLine());
    }

    @CoreMethod(names = "==", minArgs = 1, maxArgs = 1)
    public abstract static class EqualNode extends CoreMethodNode {

        public EqualNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public EqualNode(EqualNode prev) {
            super(prev);
        }

        /**
         * The same method of the same receiver.
         */
        @Specialization
        public boolean equal(VirtualFrame frame, RubyMethod a, RubyMethod b) {
            final Object receiver = a.getReceiver();
            // RubyBasicObject receivers compare by identity, while others such as boxed Integers
            // or Booleans compare with equals, so two Method objects taken from 1 match even when
            // the boxes differ.
            final boolean sameReceiver = receiver instanceof RubyBasicObject ? receiver == b.getReceiver() : receiver.equals(b.getReceiver());
            // Equal methods must share both the call target and the declaring module; the same
            // call target under a different module does not match.
            return sameReceiver && a.getMethod().getCallTarget() == b.getMethod().getCallTarget()
                    && a.getMethod().getDeclaringModule() == b.getMethod().getDeclaringModule();
        }

        /**
         * The guard keeps this case from overlapping the RubyMethod one, so comparing with a
         * non-Method, e.g. a String, gives false.
         */
        @Specialization(guards = "!isRubyMethod(b)")
        public boolean equal(RubyMethod a, Object b) {
            return false;
        }

        protected boolean isRubyMethod(Object value) {
            return value instanceof RubyMethod;
        }

    }

    /**
     * Calls the method on its receiver; a wrong number of arguments raises ArgumentError there.
     */
    @CoreMethod(names = "call", needsBlock = true, argumentsAsArray = true)
    public abstract static class CallNode extends CoreMethodNode {

        /**
         * An indirect call node is used because each Method object may carry a different call
         * target, while a direct call node is bound to a single one.
         */
        @Child private IndirectCallNode callNode;

        public CallNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
            callNode = Truffle.getRuntime().createIndirectCallNode();
        }

        public CallNode(CallNode prev) {
            super(prev);
            callNode = prev.callNode;
        }

        @Specialization
        public Object call(VirtualFrame frame, RubyMethod method, Object[] arguments, UndefinedPlaceholder block) {
            // Without a block, doCall runs with null in the block slot.
            return doCall(frame, method, arguments, null);
        }

        @Specialization
        public Object doCall(VirtualFrame frame, RubyMethod method, Object[] arguments, RubyProc block) {
            final org.jruby.truffle.runtime.methods.RubyMethod callable = method.getMethod();
            // The packed frame carries the method, its declaration frame, the bound receiver as
            // self, the block and the call's arguments, so arity is checked by the callee and not
            // here.
            return callNode.call(frame, callable.getCallTarget(), RubyArguments.pack(callable, callable.getDeclarationFrame(), method.getReceiver(), block, arguments));
        }

    }

    @CoreMethod(names = "name")
    public abstract static class NameNode extends CoreMethodNode {

        public NameNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public NameNode(NameNode prev) {
            super(prev);
        }

        @Specialization
        public RubySymbol name(RubyMethod method) {
            // Returns the method's name as a Symbol obtained from the context.
            return getContext().getSymbol(method.getMethod().getName());
        }

    }

    /**
     * The module the method is defined in.
     */
    @CoreMethod(names = "owner")
    public abstract static class OwnerNode extends CoreMethodNode {

        public OwnerNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public OwnerNode(OwnerNode prev) {
            super(prev);
        }

        @Specialization
        public RubyModule owner(RubyMethod method) {
            // The declaring module can differ from the receiver's class when the method is
            // inherited or mixed in.
            return method.getMethod().getDeclaringModule();
        }

    }

    @CoreMethod(names = "receiver")
    public abstract static class ReceiverNode extends CoreMethodNode {

        public ReceiverNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public ReceiverNode(ReceiverNode prev) {
            super(prev);
        }

        @Specialization
        public Object receiver(RubyMethod method) {
            return method.getReceiver();
        }

    }

    @CoreMethod(names = "source_location")
    public abstract static class SourceLocationNode extends CoreMethodNode {

        public SourceLocationNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public SourceLocationNode(SourceLocationNode prev) {
            super(prev);
        }

        @Specialization
        public Object sourceLocation(RubyMethod method) {
            // Delegates to the static helper with the underlying runtime method.
            return MethodNodes.sourceLocation(this, method.getMethod());
        }

    }

    /**
     * The method without its receiver, taken from the receiver's class.
     */
    @CoreMethod(names = "unbind")
    public abstract static class UnbindNode extends CoreMethodNode {

        public UnbindNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public UnbindNode(UnbindNode prev) {
            super(prev);
        }

        @Specialization
        public RubyUnboundMethod unbind(VirtualFrame frame, RubyMethod method) {
            // The unbound method keeps the same runtime method, so it shares call target and owner
            // with this one; only the receiver is replaced by its logical class.
            return new RubyUnboundMethod(getContext().getCoreLibrary().getUnboundMethodClass(), method.getMethod(),
                    getContext().getCoreLibrary().getLogicalClass(method.getReceiver()));
        }

    }

}
