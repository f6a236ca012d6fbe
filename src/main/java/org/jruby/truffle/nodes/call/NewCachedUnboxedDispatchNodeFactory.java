/*
 * Builds and rewrites call-site dispatch nodes that pass a frame plus four already evaluated
 * values (calling self, receiver, block, arguments) on to a cached method. Callers get an
 * uninitialized node from create, and its first executeDispatch leaves compiled code. It then
 * replaces itself in the tree with a monomorphic node when isPrimitive accepts the values, or with
 * a generic node otherwise. The monomorphic node keeps calling dispatch while that guard holds and
 * otherwise rewrites itself to the generic node. The generic node tests isPrimitive on each call
 * and picks dispatch or dispatchGeneric. Rewrites only move forward, and each new state is built
 * from the node it replaces through the copy constructor.
 */
package org.jruby.truffle.nodes.call;

import com.oracle.truffle.api.Assumption;
import com.oracle.truffle.api.CompilerAsserts;
import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.TruffleOptions;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.nodes.NodeInfo;

import java.util.Arrays;
import java.util.List;

import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.methods.RubyMethod;

/**
 * Exposes the node type to reflective creation through the NodeFactory interface, with one shared
 * instance handed out by getInstance.
 */
@GeneratedBy(NewCachedUnboxedDispatchNode.class)
public final class NewCachedUnboxedDispatchNodeFactory implements NodeFactory<NewCachedUnboxedDispatchNode> {

    /**
     * Set on the first getInstance call and returned unchanged afterwards.
     */
    private static NewCachedUnboxedDispatchNodeFactory instance;

    private NewCachedUnboxedDispatchNodeFactory() {
    }

    /**
     * Reflective entry point that takes exactly nine arguments in the order of getNodeSignatures
     * and forwards them to create.
     */
    @Override
    public NewCachedUnboxedDispatchNode createNode(Object... arguments) {
        // Each slot may be null or an instance of its declared type, so nine nulls pass and build
        // a node whose fields are all null; a wrong count or a mistyped slot falls through to the
        // exception.
        if (arguments.length == 9 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof NewDispatchNode) && (arguments[2] == null || arguments[2] instanceof Class) && (arguments[3] == null || arguments[3] instanceof Assumption) && (arguments[4] == null || arguments[4] instanceof RubyMethod) && (arguments[5] == null || arguments[5] instanceof NewDispatchNode.NeverExecuteRubyNode) && (arguments[6] == null || arguments[6] instanceof NewDispatchNode.NeverExecuteRubyNode) && (arguments[7] == null || arguments[7] instanceof NewDispatchNode.NeverExecuteRubyNode) && (arguments[8] == null || arguments[8] instanceof NewDispatchNode.NeverExecuteRubyNode)) {
            return create(((RubyContext) arguments[0]), ((NewDispatchNode) arguments[1]), ((Class) arguments[2]), ((Assumption) arguments[3]), ((RubyMethod) arguments[4]), ((NewDispatchNode.NeverExecuteRubyNode) arguments[5]), ((NewDispatchNode.NeverExecuteRubyNode) arguments[6]), ((NewDispatchNode.NeverExecuteRubyNode) arguments[7]), ((NewDispatchNode.NeverExecuteRubyNode) arguments[8]));
        } else {
            throw new IllegalArgumentException("Invalid create signature.");
        }
    }

    @Override
    public Class<NewCachedUnboxedDispatchNode> getNodeClass() {
        return NewCachedUnboxedDispatchNode.class;
    }

    /**
     * A single signature of nine types, matching the parameter order that createNode checks and
     * create accepts.
     */
    @Override
    public List<List<Class<?>>> getNodeSignatures() {
        return Arrays.asList(Arrays.asList(RubyContext.class, NewDispatchNode.class, Class.class, Assumption.class, RubyMethod.class, NewDispatchNode.NeverExecuteRubyNode.class, NewDispatchNode.NeverExecuteRubyNode.class, NewDispatchNode.NeverExecuteRubyNode.class, NewDispatchNode.NeverExecuteRubyNode.class));
    }

    /**
     * Lists the four child node types in the same order as the four values that executeDispatch
     * receives.
     */
    @Override
    public List<Class<? extends Node>> getExecutionSignature() {
        return Arrays.asList(NewDispatchNode.NeverExecuteRubyNode.class, NewDispatchNode.NeverExecuteRubyNode.class, NewDispatchNode.NeverExecuteRubyNode.class, NewDispatchNode.NeverExecuteRubyNode.class);
    }

    /**
     * Wraps an existing node in the generic state; thisNode must be a node built by this factory,
     * because createSpecialization casts it to the base node class and a ClassCastException
     * follows otherwise.
     */
    public static NewCachedUnboxedDispatchNode createGeneric(NewCachedUnboxedDispatchNode thisNode) {
        return NewCachedUnboxedDispatchNodeFactory.NewCachedUnboxedDispatchGenericNode.createSpecialization(thisNode);
    }

    /**
     * Always starts in the uninitialized state, so the first dispatch decides which specialization
     * is used.
     */
    public static NewCachedUnboxedDispatchNode create(RubyContext context, NewDispatchNode next, Class expectedClass, Assumption unmodifiedAssumption, RubyMethod method, NewDispatchNode.NeverExecuteRubyNode callingSelf, NewDispatchNode.NeverExecuteRubyNode receiver, NewDispatchNode.NeverExecuteRubyNode blockObject, NewDispatchNode.NeverExecuteRubyNode arguments) {
        return NewCachedUnboxedDispatchNodeFactory.NewCachedUnboxedDispatchUninitializedNode.createSpecialization(context, next, expectedClass, unmodifiedAssumption, method, callingSelf, receiver, blockObject, arguments);
    }

    /**
     * Lazily creates the shared factory on first use.
     */
    public static NodeFactory<NewCachedUnboxedDispatchNode> getInstance() {
        if (instance == null) {
            instance = new NewCachedUnboxedDispatchNodeFactory();
        }
        return instance;
    }

    /**
     * Holds the four child nodes and the specialization logic that all three states share.
     */
    @GeneratedBy(NewCachedUnboxedDispatchNode.class)
    private static abstract class NewCachedUnboxedDispatchBaseNode extends NewCachedUnboxedDispatchNode {

        /**
         * Marked as children so that replace and tree walks see them; each state constructor takes
         * them over from the node it replaces.
         */
        @Child protected NewDispatchNode.NeverExecuteRubyNode callingSelf;
        @Child protected NewDispatchNode.NeverExecuteRubyNode receiver;
        @Child protected NewDispatchNode.NeverExecuteRubyNode blockObject;
        @Child protected NewDispatchNode.NeverExecuteRubyNode arguments;

        NewCachedUnboxedDispatchBaseNode(RubyContext context, NewDispatchNode next, Class expectedClass, Assumption unmodifiedAssumption, RubyMethod method, NewDispatchNode.NeverExecuteRubyNode callingSelf, NewDispatchNode.NeverExecuteRubyNode receiver, NewDispatchNode.NeverExecuteRubyNode blockObject, NewDispatchNode.NeverExecuteRubyNode arguments) {
            super(context, next, expectedClass, unmodifiedAssumption, method);
            this.callingSelf = callingSelf;
            this.receiver = receiver;
            this.blockObject = blockObject;
            this.arguments = arguments;
        }

        /**
         * Used when one state replaces another: the new node takes the same child references, so
         * the children move with the rewrite instead of being rebuilt.
         */
        NewCachedUnboxedDispatchBaseNode(NewCachedUnboxedDispatchBaseNode copy) {
            super(copy);
            this.callingSelf = copy.callingSelf;
            this.receiver = copy.receiver;
            this.blockObject = copy.blockObject;
            this.arguments = copy.arguments;
        }

        /**
         * Chooses and installs the next state, then runs the call on it. A minimumState of 0
         * allows the monomorphic state, while 1 skips it. The monomorphic node passes 1 after its
         * guard fails, so the next state is always generic and the node cannot flip back and
         * forth.
         */
        protected final Object executeAndSpecialize0(int minimumState, VirtualFrame frameValue, Object callingSelfValue, Object receiverValue, Object blockObjectValue, Object argumentsValue, String reason) {
            // Only reached from the interpreter, since both callers transfer to the interpreter
            // before calling.
            CompilerAsserts.neverPartOfCompilation();
            String message = createInfo0(reason, frameValue, callingSelfValue, receiverValue, blockObjectValue, argumentsValue);
            // The reason string is built before replace so it can be attached to the rewrite.
            if (minimumState < 1 && NewCachedUnboxedDispatchNode.isPrimitive(callingSelfValue, receiverValue, blockObjectValue, argumentsValue)) {
                return this.replace((NewCachedUnboxedDispatchBaseNode) NewCachedUnboxedDispatchNodeFactory.NewCachedUnboxedDispatchObjectNode.createSpecialization(this), message).dispatch(frameValue, callingSelfValue, receiverValue, blockObjectValue, argumentsValue);
            } else {
                // Replacement nodes are built from this node via the copy constructor, so the
                // children carry over and the remaining state goes through the superclass copy
                // constructor.
                return this.replace((NewCachedUnboxedDispatchBaseNode) NewCachedUnboxedDispatchNodeFactory.NewCachedUnboxedDispatchGenericNode.createSpecialization(this), message).executeGeneric0(frameValue, callingSelfValue, receiverValue, blockObjectValue, argumentsValue);
            }
        }

        /**
         * Generic path: values accepted by isPrimitive take the cached dispatch, and all others go
         * to dispatchGeneric, with no further rewrite.
         */
        protected final Object executeGeneric0(VirtualFrame frameValue, Object callingSelfValue, Object receiverValue, Object blockObjectValue, Object argumentsValue) {
            if (NewCachedUnboxedDispatchNode.isPrimitive(callingSelfValue, receiverValue, blockObjectValue, argumentsValue)) {
                return super.dispatch(frameValue, callingSelfValue, receiverValue, blockObjectValue, argumentsValue);
            } else {
                return super.dispatchGeneric(frameValue, callingSelfValue, receiverValue, blockObjectValue, argumentsValue);
            }
        }

        /**
         * Builds the text passed to replace; without TruffleOptions.DetailedRewriteReasons it
         * returns the reason unchanged.
         */
        protected static String createInfo0(String message, VirtualFrame frameValue, Object callingSelfValue, Object receiverValue, Object blockObjectValue, Object argumentsValue) {
            // For the reason "Uninitialized monomorphic" and a receiver of 5 boxed as Integer, the
            // receiver part reads "receiverValue = 5 (Integer)". A null value prints as "null"
            // with no class name, because getClass would throw on it.
            if (TruffleOptions.DetailedRewriteReasons) {
                StringBuilder builder = new StringBuilder(message);
                builder.append(" (");
                builder.append("callingSelfValue").append(" = ").append(callingSelfValue);
                if (callingSelfValue != null) {
                    builder.append(" (").append(callingSelfValue.getClass().getSimpleName()).append(")");
                }
                builder.append(", ").append("receiverValue").append(" = ").append(receiverValue);
                if (receiverValue != null) {
                    builder.append(" (").append(receiverValue.getClass().getSimpleName()).append(")");
                }
                builder.append(", ").append("blockObjectValue").append(" = ").append(blockObjectValue);
                if (blockObjectValue != null) {
                    builder.append(" (").append(blockObjectValue.getClass().getSimpleName()).append(")");
                }
                builder.append(", ").append("argumentsValue").append(" = ").append(argumentsValue);
                if (argumentsValue != null) {
                    builder.append(" (").append(argumentsValue.getClass().getSimpleName()).append(")");
                }
                builder.append(")");
                return builder.toString();
            }
            return message;
        }

    }

    /**
     * Starting state: it does no dispatch of its own and is replaced on its first execution.
     */
    @GeneratedBy(NewCachedUnboxedDispatchNode.class)
    @NodeInfo(cost = NodeCost.UNINITIALIZED)
    private static final class NewCachedUnboxedDispatchUninitializedNode extends NewCachedUnboxedDispatchBaseNode {

        NewCachedUnboxedDispatchUninitializedNode(RubyContext context, NewDispatchNode next, Class expectedClass, Assumption unmodifiedAssumption, RubyMethod method, NewDispatchNode.NeverExecuteRubyNode callingSelf, NewDispatchNode.NeverExecuteRubyNode receiver, NewDispatchNode.NeverExecuteRubyNode blockObject, NewDispatchNode.NeverExecuteRubyNode arguments) {
            super(context, next, expectedClass, unmodifiedAssumption, method, callingSelf, receiver, blockObject, arguments);
        }

        @Override
        public Object executeDispatch(VirtualFrame frameValue, Object callingSelfValueEvaluated, Object receiverValueEvaluated, Object blockObjectValueEvaluated, Object argumentsValueEvaluated) {
            // Invalidates compiled code that contains this node, since the tree is about to
            // change.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            Object callingSelfValue = callingSelfValueEvaluated;
            Object receiverValue = receiverValueEvaluated;
            Object blockObjectValue = blockObjectValueEvaluated;
            Object argumentsValue = argumentsValueEvaluated;
            // Passes 0 so that the monomorphic state is still open.
            return super.executeAndSpecialize0(0, frameValue, callingSelfValue, receiverValue, blockObjectValue, argumentsValue, "Uninitialized monomorphic");
        }

        static NewCachedUnboxedDispatchNode createSpecialization(RubyContext context, NewDispatchNode next, Class expectedClass, Assumption unmodifiedAssumption, RubyMethod method, NewDispatchNode.NeverExecuteRubyNode callingSelf, NewDispatchNode.NeverExecuteRubyNode receiver, NewDispatchNode.NeverExecuteRubyNode blockObject, NewDispatchNode.NeverExecuteRubyNode arguments) {
            return new NewCachedUnboxedDispatchUninitializedNode(context, next, expectedClass, unmodifiedAssumption, method, callingSelf, receiver, blockObject, arguments);
        }

    }

    /**
     * Fast state, kept while the values keep satisfying isPrimitive.
     */
    @GeneratedBy(NewCachedUnboxedDispatchNode.class)
    @NodeInfo(cost = NodeCost.MONOMORPHIC)
    private static final class NewCachedUnboxedDispatchObjectNode extends NewCachedUnboxedDispatchBaseNode {

        NewCachedUnboxedDispatchObjectNode(NewCachedUnboxedDispatchBaseNode copy) {
            super(copy);
        }

        @Override
        public Object executeDispatch(VirtualFrame frameValue, Object callingSelfValueEvaluated, Object receiverValueEvaluated, Object blockObjectValueEvaluated, Object argumentsValueEvaluated) {
            Object callingSelfValue = callingSelfValueEvaluated;
            Object receiverValue = receiverValueEvaluated;
            Object blockObjectValue = blockObjectValueEvaluated;
            Object argumentsValue = argumentsValueEvaluated;
            // Guard check; only on success is the cached dispatch reached without leaving compiled
            // code.
            if (NewCachedUnboxedDispatchNode.isPrimitive(callingSelfValue, receiverValue, blockObjectValue, argumentsValue)) {
                return super.dispatch(frameValue, callingSelfValue, receiverValue, blockObjectValue, argumentsValue);
            }
            // A failed guard means the speculation was wrong, so compiled code is dropped before
            // the rewrite.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            // Passes 1 so the rewrite goes straight to the generic state.
            return super.executeAndSpecialize0(1, frameValue, callingSelfValue, receiverValue, blockObjectValue, argumentsValue, "One of guards [isPrimitive] failed");
        }

        static NewCachedUnboxedDispatchNode createSpecialization(NewCachedUnboxedDispatchNode current) {
            return new NewCachedUnboxedDispatchObjectNode((NewCachedUnboxedDispatchBaseNode) current);
        }

    }

    /**
     * Final state: it no longer rewrites and decides per call between dispatch and
     * dispatchGeneric.
     */
    @GeneratedBy(NewCachedUnboxedDispatchNode.class)
    @NodeInfo(cost = NodeCost.MEGAMORPHIC)
    private static final class NewCachedUnboxedDispatchGenericNode extends NewCachedUnboxedDispatchBaseNode {

        NewCachedUnboxedDispatchGenericNode(NewCachedUnboxedDispatchBaseNode copy) {
            super(copy);
        }

        @Override
        public Object executeDispatch(VirtualFrame frameValue, Object callingSelfValueEvaluated, Object receiverValueEvaluated, Object blockObjectValueEvaluated, Object argumentsValueEvaluated) {
            Object callingSelfValue = callingSelfValueEvaluated;
            Object receiverValue = receiverValueEvaluated;
            Object blockObjectValue = blockObjectValueEvaluated;
            Object argumentsValue = argumentsValueEvaluated;
            return super.executeGeneric0(frameValue, callingSelfValue, receiverValue, blockObjectValue, argumentsValue);
        }

        /**
         * Built only by copying an existing base node, either from executeAndSpecialize0 or from
         * createGeneric.
         */
        static NewCachedUnboxedDispatchNode createSpecialization(NewCachedUnboxedDispatchNode current) {
            NewCachedUnboxedDispatchGenericNode node = new NewCachedUnboxedDispatchGenericNode((NewCachedUnboxedDispatchBaseNode) current);
            return node;

        }

    }

}
