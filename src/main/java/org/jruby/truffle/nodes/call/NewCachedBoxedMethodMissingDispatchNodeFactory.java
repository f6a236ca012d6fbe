/*
 * Builds method-missing dispatch nodes that start uninitialized and, on their first call, rewrite
 * themselves into one of two variants chosen by the receiver's type. The monomorphic variant
 * expects the receiver to be a RubyBasicObject. The generic variant accepts any receiver. Every
 * variant extends a shared base class that holds four child nodes and hands off to the superclass
 * dispatch method. When the monomorphic variant's receiver check fails, it rewrites itself into
 * the generic variant. The generic variant never rewrites again, so the states only move forward:
 * uninitialized, then object, then generic. getInstance returns a lazily created factory, and
 * createNode validates a nine-argument signature before delegating to create.
 */
package org.jruby.truffle.nodes.call;

import com.oracle.truffle.api.CompilerAsserts;
import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.TruffleOptions;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.nodes.NodeInfo;
import com.oracle.truffle.api.nodes.UnexpectedResultException;

import java.util.Arrays;
import java.util.List;

import org.jruby.truffle.nodes.RubyTypesGen;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.core.RubyBasicObject;
import org.jruby.truffle.runtime.lookup.LookupNode;
import org.jruby.truffle.runtime.methods.RubyMethod;

@GeneratedBy(NewCachedBoxedMethodMissingDispatchNode.class)
public final class NewCachedBoxedMethodMissingDispatchNodeFactory implements NodeFactory<NewCachedBoxedMethodMissingDispatchNode> {

    /**
     * Shared base for all three node states: it holds the child nodes and the rewrite and dispatch
     * helpers that each state calls from its executeDispatch.
     */
    @GeneratedBy(NewCachedBoxedMethodMissingDispatchNode.class)
    private abstract static class NewCachedBoxedMethodMissingDispatchBaseNode extends NewCachedBoxedMethodMissingDispatchNode {

        /**
         * The four children are typed NeverExecuteRubyNode. The values they stand for arrive
         * already evaluated as executeDispatch parameters, and no method here executes the
         * children.
         */
        @Child protected NeverExecuteRubyNode callingSelf;
        @Child protected NeverExecuteRubyNode receiver;
        @Child protected NeverExecuteRubyNode blockObject;
        @Child protected NeverExecuteRubyNode arguments;

        NewCachedBoxedMethodMissingDispatchBaseNode(RubyContext context, NewDispatchNode next, LookupNode expectedLookupNode, RubyMethod method, String name, NeverExecuteRubyNode callingSelf, NeverExecuteRubyNode receiver, NeverExecuteRubyNode blockObject, NeverExecuteRubyNode arguments) {
            super(context, next, expectedLookupNode, method, name);
            this.callingSelf = callingSelf;
            this.receiver = receiver;
            this.blockObject = blockObject;
            this.arguments = arguments;
        }

        /**
         * Used when a node rewrites itself into another state. The replacement receives the very
         * same child node references, not copies, so the new node keeps the old node's subtree.
         */
        NewCachedBoxedMethodMissingDispatchBaseNode(NewCachedBoxedMethodMissingDispatchBaseNode copy) {
            super(copy);
            this.callingSelf = copy.callingSelf;
            this.receiver = copy.receiver;
            this.blockObject = copy.blockObject;
            this.arguments = copy.arguments;
        }

        /**
         * Chooses the next state and performs the current call on it. minimumState is 0 from the
         * uninitialized node and 1 from the object node. For example, the uninitialized node with
         * a RubyBasicObject receiver becomes the object node. If the object node later sees a
         * plain Object receiver, it passes 1, which skips the object branch and goes straight to
         * the generic node. The CompilerAsserts call marks this as an interpreter-only path.
         */
        protected final Object executeAndSpecialize0(int minimumState, VirtualFrame frameValue, Object callingSelfValue, Object receiverValue, Object blockObjectValue, Object argumentsValue, String reason) {
            CompilerAsserts.neverPartOfCompilation();
            // The reason text is built before replace, so it describes the values that triggered
            // this rewrite.
            String message = createInfo0(reason, frameValue, callingSelfValue, receiverValue, blockObjectValue, argumentsValue);
            if (minimumState < 1 && RubyTypesGen.RUBYTYPES.isRubyBasicObject(receiverValue)) {
                RubyBasicObject receiverValue_ = RubyTypesGen.RUBYTYPES.asRubyBasicObject(receiverValue);
                // replace returns the newly installed node. Dispatching on it right away gives the
                // current call its result from the new state, not from this node, which has just
                // been replaced.
                return replace((NewCachedBoxedMethodMissingDispatchBaseNode) NewCachedBoxedMethodMissingDispatchObjectNode.createSpecialization(this), message).dispatch(frameValue, callingSelfValue, receiverValue_, blockObjectValue, argumentsValue);
            }
            // Reached when the receiver is not a RubyBasicObject, or when minimumState already
            // excludes the object state.
            return replace((NewCachedBoxedMethodMissingDispatchBaseNode) NewCachedBoxedMethodMissingDispatchGenericNode.createSpecialization(this), message).executeGeneric0(frameValue, callingSelfValue, receiverValue, blockObjectValue, argumentsValue);
        }

        /**
         * Works for any receiver. A RubyBasicObject receiver is narrowed first, so the superclass
         * dispatch call gets that static type. Any other receiver is passed on as a plain Object.
         */
        protected final Object executeGeneric0(VirtualFrame frameValue, Object callingSelfValue, Object receiverValue, Object blockObjectValue, Object argumentsValue) {
            if (RubyTypesGen.RUBYTYPES.isRubyBasicObject(receiverValue)) {
                RubyBasicObject receiverValue_ = RubyTypesGen.RUBYTYPES.asRubyBasicObject(receiverValue);
                return super.dispatch(frameValue, callingSelfValue, receiverValue_, blockObjectValue, argumentsValue);
            }
            return super.dispatch(frameValue, callingSelfValue, receiverValue, blockObjectValue, argumentsValue);
        }

        /**
         * Returns the message unchanged unless TruffleOptions.DetailedRewriteReasons is set. When
         * it is set, each value is appended with its simple class name, for example "reason
         * (callingSelfValue = v (Foo), receiverValue = null, ...)". A null value prints as null
         * with no class suffix, because the getClass call is guarded.
         */
        protected static String createInfo0(String message, VirtualFrame frameValue, Object callingSelfValue, Object receiverValue, Object blockObjectValue, Object argumentsValue) {
            if (TruffleOptions.DetailedRewriteReasons) {
                StringBuilder builder = new StringBuilder(message);
                builder.append(" (");
                builder.append("callingSelfValue").append(" = ").append(callingSelfValue);
                if (callingSelfValue != null) {
                    builder.append(" (").append(callingSelfValue.getClass().getSimpleName()).append(")");
                }
                builder.append(", ");
                builder.append("receiverValue").append(" = ").append(receiverValue);
                if (receiverValue != null) {
                    builder.append(" (").append(receiverValue.getClass().getSimpleName()).append(")");
                }
                builder.append(", ");
                builder.append("blockObjectValue").append(" = ").append(blockObjectValue);
                if (blockObjectValue != null) {
                    builder.append(" (").append(blockObjectValue.getClass().getSimpleName()).append(")");
                }
                builder.append(", ");
                builder.append("argumentsValue").append(" = ").append(argumentsValue);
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
     * The initial state returned by create. Its only job is to choose a real state on its first
     * call.
     */
    @GeneratedBy(NewCachedBoxedMethodMissingDispatchNode.class)
    @NodeInfo(cost = NodeCost.UNINITIALIZED)
    private static final class NewCachedBoxedMethodMissingDispatchUninitializedNode extends NewCachedBoxedMethodMissingDispatchBaseNode {

        NewCachedBoxedMethodMissingDispatchUninitializedNode(RubyContext context, NewDispatchNode next, LookupNode expectedLookupNode, RubyMethod method, String name, NeverExecuteRubyNode callingSelf, NeverExecuteRubyNode receiver, NeverExecuteRubyNode blockObject, NeverExecuteRubyNode arguments) {
            super(context, next, expectedLookupNode, method, name, callingSelf, receiver, blockObject, arguments);
        }

        @Override
        public Object executeDispatch(VirtualFrame frameValue, Object callingSelfValueEvaluated, Object receiverValueEvaluated, Object blockObjectValueEvaluated, Object argumentsValueEvaluated) {
            // Leaves compiled code and invalidates it, because this node is about to replace
            // itself and any code compiled against it would be out of date.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            Object callingSelfValue = callingSelfValueEvaluated;
            Object receiverValue = (Object) receiverValueEvaluated;
            Object blockObjectValue = (Object) blockObjectValueEvaluated;
            Object argumentsValue = (Object) argumentsValueEvaluated;
            // Passes minimumState 0, so both the object state and the generic state remain
            // possible targets.
            return super.executeAndSpecialize0(0, frameValue, callingSelfValue, receiverValue, blockObjectValue, argumentsValue, "Uninitialized monomorphic");
        }

        static NewCachedBoxedMethodMissingDispatchNode createSpecialization(RubyContext context, NewDispatchNode next, LookupNode expectedLookupNode, RubyMethod method, String name, NeverExecuteRubyNode callingSelf, NeverExecuteRubyNode receiver, NeverExecuteRubyNode blockObject, NeverExecuteRubyNode arguments) {
            return new NewCachedBoxedMethodMissingDispatchUninitializedNode(context, next, expectedLookupNode, method, name, callingSelf, receiver, blockObject, arguments);
        }

    }
    /**
     * Monomorphic state for receivers that are RubyBasicObject. It stays installed only while that
     * expectation holds.
     */
    @GeneratedBy(NewCachedBoxedMethodMissingDispatchNode.class)
    @NodeInfo(cost = NodeCost.MONOMORPHIC)
    private static final class NewCachedBoxedMethodMissingDispatchObjectNode extends NewCachedBoxedMethodMissingDispatchBaseNode {

        NewCachedBoxedMethodMissingDispatchObjectNode(NewCachedBoxedMethodMissingDispatchBaseNode copy) {
            super(copy);
        }

        @Override
        public Object executeDispatch(VirtualFrame frameValue, Object callingSelfValueEvaluated, Object receiverValueEvaluated, Object blockObjectValueEvaluated, Object argumentsValueEvaluated) {
            Object callingSelfValue = callingSelfValueEvaluated;
            RubyBasicObject receiverValue_;
            try {
                // On a type mismatch, expectRubyBasicObject throws UnexpectedResultException
                // carrying the original value. That value is forwarded below through
                // ex.getResult().
                receiverValue_ = RubyTypesGen.RUBYTYPES.expectRubyBasicObject(receiverValueEvaluated);
            } catch (UnexpectedResultException ex) {
                Object blockObjectValue = (Object) blockObjectValueEvaluated;
                Object argumentsValue = (Object) argumentsValueEvaluated;
                // The rewrite reason names the failed receiver expectation. minimumState 1 forces
                // the generic state, so this node is not recreated.
                return executeAndSpecialize0(1, frameValue, callingSelfValue, ex.getResult(), blockObjectValue, argumentsValue, "Expected receiverValue instanceof RubyBasicObject");
            }
            // Block and arguments need no type check here; they are forwarded as Objects.
            Object blockObjectValue_ = (Object) blockObjectValueEvaluated;
            Object argumentsValue_ = (Object) argumentsValueEvaluated;
            return super.dispatch(frameValue, callingSelfValue, receiverValue_, blockObjectValue_, argumentsValue_);
        }

        static NewCachedBoxedMethodMissingDispatchNode createSpecialization(NewCachedBoxedMethodMissingDispatchNode current) {
            return new NewCachedBoxedMethodMissingDispatchObjectNode((NewCachedBoxedMethodMissingDispatchBaseNode) current);
        }

    }
    /**
     * Final state. executeGeneric0 performs no replace, so once installed this node handles every
     * receiver type without further rewrites.
     */
    @GeneratedBy(NewCachedBoxedMethodMissingDispatchNode.class)
    @NodeInfo(cost = NodeCost.MEGAMORPHIC)
    private static final class NewCachedBoxedMethodMissingDispatchGenericNode extends NewCachedBoxedMethodMissingDispatchBaseNode {

        NewCachedBoxedMethodMissingDispatchGenericNode(NewCachedBoxedMethodMissingDispatchBaseNode copy) {
            super(copy);
        }

        @Override
        public Object executeDispatch(VirtualFrame frameValue, Object callingSelfValueEvaluated, Object receiverValueEvaluated, Object blockObjectValueEvaluated, Object argumentsValueEvaluated) {
            Object callingSelfValue = (Object) callingSelfValueEvaluated;
            Object receiverValue = (Object) receiverValueEvaluated;
            Object blockObjectValue = (Object) blockObjectValueEvaluated;
            Object argumentsValue = (Object) argumentsValueEvaluated;
            return super.executeGeneric0(frameValue, callingSelfValue, receiverValue, blockObjectValue, argumentsValue);
        }

        static NewCachedBoxedMethodMissingDispatchNode createSpecialization(NewCachedBoxedMethodMissingDispatchNode current) {
            return new NewCachedBoxedMethodMissingDispatchGenericNode((NewCachedBoxedMethodMissingDispatchBaseNode) current);
        }

    }
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static NewCachedBoxedMethodMissingDispatchNodeFactory instance;

    private NewCachedBoxedMethodMissingDispatchNodeFactory() {
    }

    public Class<NewCachedBoxedMethodMissingDispatchNode> getNodeClass() {
        return NewCachedBoxedMethodMissingDispatchNode.class;
    }

    /**
     * Reflective creation path. It needs exactly nine arguments in constructor order, and any of
     * them may be null. A wrong count or a wrongly typed non-null argument throws
     * IllegalArgumentException. For example, eight arguments, or a String at index 0, both throw.
     */
    public NewCachedBoxedMethodMissingDispatchNode createNode(Object... arguments) {
        if (arguments.length == 9 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof NewDispatchNode) && (arguments[2] == null || arguments[2] instanceof LookupNode) && (arguments[3] == null || arguments[3] instanceof RubyMethod) && (arguments[4] == null || arguments[4] instanceof String) && (arguments[5] == null || arguments[5] instanceof NewDispatchNode.NeverExecuteRubyNode) && (arguments[6] == null || arguments[6] instanceof NewDispatchNode.NeverExecuteRubyNode) && (arguments[7] == null || arguments[7] instanceof NewDispatchNode.NeverExecuteRubyNode) && (arguments[8] == null || arguments[8] instanceof NewDispatchNode.NeverExecuteRubyNode)) {
            return create((RubyContext) arguments[0], (NewDispatchNode) arguments[1], (LookupNode) arguments[2], (RubyMethod) arguments[3], (String) arguments[4], (NewDispatchNode.NeverExecuteRubyNode) arguments[5], (NewDispatchNode.NeverExecuteRubyNode) arguments[6], (NewDispatchNode.NeverExecuteRubyNode) arguments[7], (NewDispatchNode.NeverExecuteRubyNode) arguments[8]);
        }
        throw new IllegalArgumentException("Invalid create signature.");
    }

    /**
     * Skips the uninitialized and object states and copies thisNode's children into a generic
     * node. thisNode must be a base-class instance, or the cast inside createSpecialization fails.
     */
    public static NewCachedBoxedMethodMissingDispatchNode createGeneric(NewCachedBoxedMethodMissingDispatchNode thisNode) {
        return NewCachedBoxedMethodMissingDispatchGenericNode.createSpecialization(thisNode);
    }

    /**
     * Always starts in the uninitialized state, so specialization happens on the first
     * executeDispatch.
     */
    public static NewCachedBoxedMethodMissingDispatchNode create(RubyContext context, NewDispatchNode next, LookupNode expectedLookupNode, RubyMethod method, String name, NewDispatchNode.NeverExecuteRubyNode callingSelf, NewDispatchNode.NeverExecuteRubyNode receiver, NewDispatchNode.NeverExecuteRubyNode blockObject, NewDispatchNode.NeverExecuteRubyNode arguments) {
        return NewCachedBoxedMethodMissingDispatchUninitializedNode.createSpecialization(context, next, expectedLookupNode, method, name, callingSelf, receiver, blockObject, arguments);
    }

    public static NodeFactory<NewCachedBoxedMethodMissingDispatchNode> getInstance() {
        if (instance == null) {
            instance = new NewCachedBoxedMethodMissingDispatchNodeFactory();
        }
        return instance;
    }

    /**
     * Lists the four child node types in the order callingSelf, receiver, blockObject, arguments.
     * This matches the executeDispatch parameters.
     */
    public List<Class<? extends Node>> getExecutionSignature() {
        return Arrays.asList(NewDispatchNode.NeverExecuteRubyNode.class, NewDispatchNode.NeverExecuteRubyNode.class, NewDispatchNode.NeverExecuteRubyNode.class, NewDispatchNode.NeverExecuteRubyNode.class);
    }

    /**
     * Describes the single constructor signature that createNode accepts, in the same
     * nine-argument order.
     */
    public List<List<Class<?>>> getNodeSignatures() {
        return Arrays.asList(Arrays.asList(RubyContext.class, NewDispatchNode.class, LookupNode.class, RubyMethod.class, String.class, NewDispatchNode.NeverExecuteRubyNode.class, NewDispatchNode.NeverExecuteRubyNode.class, NewDispatchNode.NeverExecuteRubyNode.class, NewDispatchNode.NeverExecuteRubyNode.class));
    }

}
