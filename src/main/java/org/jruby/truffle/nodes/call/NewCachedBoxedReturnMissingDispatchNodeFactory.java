/*
 * Builds a self-rewriting dispatch node with three states (uninitialized, RubyBasicObject
 * receiver, any receiver) through a singleton NodeFactory. create always starts a node in the
 * uninitialized state. Its first executeDispatch replaces it in the tree with one of the other two
 * states and performs the dispatch. The RubyBasicObject state falls through to the any-receiver
 * state the first time a receiver of another type arrives, and the any-receiver state never
 * rewrites again. All three states share one base class that carries the four child nodes, the
 * type checks and the rewrite logic, and they finally call dispatch on
 * NewCachedBoxedReturnMissingDispatchNode.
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

/**
 * Exposes the nodes through both the reflective NodeFactory interface (createNode, signatures) and
 * static helpers (create, createGeneric).
 */
@GeneratedBy(NewCachedBoxedReturnMissingDispatchNode.class)
public final class NewCachedBoxedReturnMissingDispatchNodeFactory implements NodeFactory<NewCachedBoxedReturnMissingDispatchNode> {

    /**
     * Created lazily by getInstance on its first call and then returned on every later call.
     */
    private static NewCachedBoxedReturnMissingDispatchNodeFactory instance;

    private NewCachedBoxedReturnMissingDispatchNodeFactory() {
    }

    @Override
    public NewCachedBoxedReturnMissingDispatchNode createNode(Object... arguments) {
        // Accepts exactly seven arguments in the order of the single signature from
        // getNodeSignatures, where each slot may be null or an instance of its listed type; for
        // example, a LookupNode in slot 1 fails the NewDispatchNode check and falls through to the
        // exception.
        if (arguments.length == 7 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof NewDispatchNode) && (arguments[2] == null || arguments[2] instanceof LookupNode) && (arguments[3] == null || arguments[3] instanceof NewDispatchNode.NeverExecuteRubyNode) && (arguments[4] == null || arguments[4] instanceof NewDispatchNode.NeverExecuteRubyNode) && (arguments[5] == null || arguments[5] instanceof NewDispatchNode.NeverExecuteRubyNode) && (arguments[6] == null || arguments[6] instanceof NewDispatchNode.NeverExecuteRubyNode)) {
            return create((RubyContext) arguments[0], (NewDispatchNode) arguments[1], (LookupNode) arguments[2], (NewDispatchNode.NeverExecuteRubyNode) arguments[3], (NewDispatchNode.NeverExecuteRubyNode) arguments[4], (NewDispatchNode.NeverExecuteRubyNode) arguments[5], (NewDispatchNode.NeverExecuteRubyNode) arguments[6]);
        }
        // Reached on a wrong argument count or any argument of the wrong type, so no node is ever
        // built from a partial match.
        throw new IllegalArgumentException("Invalid create signature.");
    }

    @Override
    public Class<NewCachedBoxedReturnMissingDispatchNode> getNodeClass() {
        return NewCachedBoxedReturnMissingDispatchNode.class;
    }

    @Override
    public List<List<Class<?>>> getNodeSignatures() {
        // One signature: context, next dispatch node, expected lookup node, then the four
        // NeverExecuteRubyNode children in the order createNode and create take them.
        return Arrays.asList(Arrays.asList(RubyContext.class, NewDispatchNode.class, LookupNode.class, NewDispatchNode.NeverExecuteRubyNode.class, NewDispatchNode.NeverExecuteRubyNode.class, NewDispatchNode.NeverExecuteRubyNode.class, NewDispatchNode.NeverExecuteRubyNode.class));
    }

    @Override
    public List<Class<? extends Node>> getExecutionSignature() {
        // The four children, in the order the executeDispatch values follow: callingSelf,
        // receiver, blockObject, arguments.
        return Arrays.asList(NewDispatchNode.NeverExecuteRubyNode.class, NewDispatchNode.NeverExecuteRubyNode.class, NewDispatchNode.NeverExecuteRubyNode.class, NewDispatchNode.NeverExecuteRubyNode.class);
    }

    /**
     * Skips the uninitialized and RubyBasicObject states; the returned node shares thisNode's
     * context, next, lookup node and children through the copy constructor.
     */
    public static NewCachedBoxedReturnMissingDispatchNode createGeneric(NewCachedBoxedReturnMissingDispatchNode thisNode) {
        return NewCachedBoxedReturnMissingDispatchGenericNode.createSpecialization(thisNode);
    }

    /**
     * Every node built here starts uninitialized and picks its real state on its first
     * executeDispatch.
     */
    public static NewCachedBoxedReturnMissingDispatchNode create(RubyContext context, NewDispatchNode next, LookupNode expectedLookupNode, NewDispatchNode.NeverExecuteRubyNode callingSelf, NewDispatchNode.NeverExecuteRubyNode receiver, NewDispatchNode.NeverExecuteRubyNode blockObject, NewDispatchNode.NeverExecuteRubyNode arguments) {
        return NewCachedBoxedReturnMissingDispatchUninitializedNode.createSpecialization(context, next, expectedLookupNode, callingSelf, receiver, blockObject, arguments);
    }

    /**
     * The null check and assignment are not synchronized.
     */
    public static NodeFactory<NewCachedBoxedReturnMissingDispatchNode> getInstance() {
        if (instance == null) {
            instance = new NewCachedBoxedReturnMissingDispatchNodeFactory();
        }
        return instance;
    }

    /**
     * Shared parent of the three states; its copy constructor moves all state from one node to its
     * replacement so a rewrite loses nothing.
     */
    @GeneratedBy(NewCachedBoxedReturnMissingDispatchNode.class)
    private abstract static class NewCachedBoxedReturnMissingDispatchBaseNode extends NewCachedBoxedReturnMissingDispatchNode {

        /**
         * The four children are held as fields only; the values that executeDispatch receives come
         * in as already evaluated parameters and do not come from these children.
         */
        @Node.Child protected NewDispatchNode.NeverExecuteRubyNode callingSelf;
        @Node.Child protected NewDispatchNode.NeverExecuteRubyNode receiver;
        @Node.Child protected NewDispatchNode.NeverExecuteRubyNode blockObject;
        @Node.Child protected NewDispatchNode.NeverExecuteRubyNode arguments;

        NewCachedBoxedReturnMissingDispatchBaseNode(RubyContext context, NewDispatchNode next, LookupNode expectedLookupNode, NewDispatchNode.NeverExecuteRubyNode callingSelf, NewDispatchNode.NeverExecuteRubyNode receiver, NewDispatchNode.NeverExecuteRubyNode blockObject, NewDispatchNode.NeverExecuteRubyNode arguments) {
            super(context, next, expectedLookupNode);
            this.callingSelf = callingSelf;
            this.receiver = receiver;
            this.blockObject = blockObject;
            this.arguments = arguments;
        }

        /**
         * Copies the child references themselves rather than duplicating the child nodes, so a
         * replacement node points at the same children as the node it replaces.
         */
        NewCachedBoxedReturnMissingDispatchBaseNode(NewCachedBoxedReturnMissingDispatchBaseNode copy) {
            super(copy);
            this.callingSelf = copy.callingSelf;
            this.receiver = copy.receiver;
            this.blockObject = copy.blockObject;
            this.arguments = copy.arguments;
        }

        /**
         * minimumState limits how far back the rewrite may go: 0 (from the uninitialized node)
         * allows the RubyBasicObject state, and 1 (from that state after a failed type check)
         * forces the generic state. This stops a node from swinging back and forth between states.
         */
        protected final Object executeAndSpecialize0(int minimumState, VirtualFrame frameValue, Object callingSelfValue, Object receiverValue, Object blockObjectValue, Object argumentsValue, String reason) {
            // Rewriting mutates the tree, so this path must only run in the interpreter.
            CompilerAsserts.neverPartOfCompilation();
            String message = createInfo0(reason, frameValue, callingSelfValue, receiverValue, blockObjectValue, argumentsValue);
            // Example: the first call with a RubyBasicObject receiver installs the RubyBasicObject
            // state; a first call with any other receiver goes straight to the generic state
            // below.
            if (minimumState < 1 && RubyTypesGen.RUBYTYPES.isRubyBasicObject(receiverValue)) {
                RubyBasicObject receiverValueCast = RubyTypesGen.RUBYTYPES.asRubyBasicObject(receiverValue);
                // Node.replace swaps the new node into this node's parent and returns it, so the
                // current call is finished by the replacement, with the receiver already cast.
                return replace((NewCachedBoxedReturnMissingDispatchBaseNode) NewCachedBoxedReturnMissingDispatchObjectNode.createSpecialization(this), message).dispatch(frameValue, callingSelfValue, receiverValueCast, blockObjectValue, argumentsValue);
            }
            // Reached for any non-RubyBasicObject receiver and for every call with minimumState 1;
            // the generic node handles all receiver types, so no further rewrite follows.
            return replace((NewCachedBoxedReturnMissingDispatchBaseNode) NewCachedBoxedReturnMissingDispatchGenericNode.createSpecialization(this), message).executeGeneric0(frameValue, callingSelfValue, receiverValue, blockObjectValue, argumentsValue);
        }

        /**
         * Checks the receiver type on every call instead of specializing, passing it statically
         * typed as RubyBasicObject when it is one so Java picks the most specific dispatch
         * overload, and as Object otherwise.
         */
        protected final Object executeGeneric0(VirtualFrame frameValue, Object callingSelfValue, Object receiverValue, Object blockObjectValue, Object argumentsValue) {
            if (RubyTypesGen.RUBYTYPES.isRubyBasicObject(receiverValue)) {
                RubyBasicObject receiverValueCast = RubyTypesGen.RUBYTYPES.asRubyBasicObject(receiverValue);
                return super.dispatch(frameValue, callingSelfValue, receiverValueCast, blockObjectValue, argumentsValue);
            }
            return super.dispatch(frameValue, callingSelfValue, receiverValue, blockObjectValue, argumentsValue);
        }

        /**
         * With DetailedRewriteReasons off, the reason is returned unchanged. With it on, each
         * value and its simple class name are appended, e.g. "Uninitialized monomorphic
         * (callingSelfValue = x (String), receiverValue = null, ...)", where a null value gets no
         * class suffix.
         */
        protected static String createInfo0(String message, VirtualFrame frameValue, Object callingSelfValue, Object receiverValue, Object blockObjectValue, Object argumentsValue) {
            if (TruffleOptions.DetailedRewriteReasons) {
                StringBuilder builder = new StringBuilder(message);
                builder.append(" (");
                final String sep = ", ";
                builder.append("callingSelfValue");
                builder.append(" = ").append(callingSelfValue);
                if (callingSelfValue != null) {
                    builder.append(" (").append(callingSelfValue.getClass().getSimpleName()).append(")");
                }
                builder.append(sep).append("receiverValue");
                builder.append(" = ").append(receiverValue);
                if (receiverValue != null) {
                    builder.append(" (").append(receiverValue.getClass().getSimpleName()).append(")");
                }
                builder.append(sep).append("blockObjectValue");
                builder.append(" = ").append(blockObjectValue);
                if (blockObjectValue != null) {
                    builder.append(" (").append(blockObjectValue.getClass().getSimpleName()).append(")");
                }
                builder.append(sep).append("argumentsValue");
                builder.append(" = ").append(argumentsValue);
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
     * Initial state built by create; it never dispatches itself and is always replaced on its
     * first execution.
     */
    @GeneratedBy(NewCachedBoxedReturnMissingDispatchNode.class)
    @NodeInfo(cost = NodeCost.UNINITIALIZED)
    private static final class NewCachedBoxedReturnMissingDispatchUninitializedNode extends NewCachedBoxedReturnMissingDispatchBaseNode {

        NewCachedBoxedReturnMissingDispatchUninitializedNode(RubyContext context, NewDispatchNode next, LookupNode expectedLookupNode, NewDispatchNode.NeverExecuteRubyNode callingSelf, NewDispatchNode.NeverExecuteRubyNode receiver, NewDispatchNode.NeverExecuteRubyNode blockObject, NewDispatchNode.NeverExecuteRubyNode arguments) {
            super(context, next, expectedLookupNode, callingSelf, receiver, blockObject, arguments);
        }

        @Override
        public Object executeDispatch(VirtualFrame frameValue, Object callingSelfValueEvaluated, Object receiverValueEvaluated, Object blockObjectValueEvaluated, Object argumentsValueEvaluated) {
            // Invalidates any compiled code that includes this node and continues in the
            // interpreter, where the rewrite is allowed.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            Object callingSelfValue = callingSelfValueEvaluated;
            Object receiverValue = receiverValueEvaluated;
            Object blockObjectValue = blockObjectValueEvaluated;
            Object argumentsValue = argumentsValueEvaluated;
            return super.executeAndSpecialize0(0, frameValue, callingSelfValue, receiverValue, blockObjectValue, argumentsValue, "Uninitialized monomorphic");
        }

        static NewCachedBoxedReturnMissingDispatchNode createSpecialization(RubyContext context, NewDispatchNode next, LookupNode expectedLookupNode, NewDispatchNode.NeverExecuteRubyNode callingSelf, NewDispatchNode.NeverExecuteRubyNode receiver, NewDispatchNode.NeverExecuteRubyNode blockObject, NewDispatchNode.NeverExecuteRubyNode arguments) {
            return new NewCachedBoxedReturnMissingDispatchUninitializedNode(context, next, expectedLookupNode, callingSelf, receiver, blockObject, arguments);
        }

    }

    /**
     * Fast state for receivers that are RubyBasicObject; the other three values pass through
     * without checks.
     */
    @GeneratedBy(NewCachedBoxedReturnMissingDispatchNode.class)
    @NodeInfo(cost = NodeCost.MONOMORPHIC)
    private static final class NewCachedBoxedReturnMissingDispatchObjectNode extends NewCachedBoxedReturnMissingDispatchBaseNode {

        NewCachedBoxedReturnMissingDispatchObjectNode(NewCachedBoxedReturnMissingDispatchBaseNode copy) {
            super(copy);
        }

        @Override
        public Object executeDispatch(VirtualFrame frameValue, Object callingSelfValueEvaluated, Object receiverValueEvaluated, Object blockObjectValueEvaluated, Object argumentsValueEvaluated) {
            Object callingSelfValue = callingSelfValueEvaluated;
            RubyBasicObject receiverValue;
            try {
                // Throws UnexpectedResultException for any other receiver, carrying the original
                // value in getResult.
                receiverValue = RubyTypesGen.RUBYTYPES.expectRubyBasicObject(receiverValueEvaluated);
            } catch (UnexpectedResultException ex) {
                Object blockObjectValue = blockObjectValueEvaluated;
                Object argumentsValue = argumentsValueEvaluated;
                // State 1 forbids reinstalling this state, so the node becomes generic and
                // completes the call with the original receiver.
                return super.executeAndSpecialize0(1, frameValue, callingSelfValue, ex.getResult(), blockObjectValue, argumentsValue, "Expected receiverValue instanceof RubyBasicObject");
            }
            Object blockObjectValue = blockObjectValueEvaluated;
            Object argumentsValue = argumentsValueEvaluated;
            return super.dispatch(frameValue, callingSelfValue, receiverValue, blockObjectValue, argumentsValue);
        }

        static NewCachedBoxedReturnMissingDispatchNode createSpecialization(NewCachedBoxedReturnMissingDispatchNode current) {
            return new NewCachedBoxedReturnMissingDispatchObjectNode((NewCachedBoxedReturnMissingDispatchBaseNode) current);
        }

    }

    /**
     * Final state: installed either straight from the uninitialized node or after the
     * RubyBasicObject state fails, and it never rewrites itself.
     */
    @GeneratedBy(NewCachedBoxedReturnMissingDispatchNode.class)
    @NodeInfo(cost = NodeCost.MEGAMORPHIC)
    private static final class NewCachedBoxedReturnMissingDispatchGenericNode extends NewCachedBoxedReturnMissingDispatchBaseNode {

        NewCachedBoxedReturnMissingDispatchGenericNode(NewCachedBoxedReturnMissingDispatchBaseNode copy) {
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
         * Also backs createGeneric; the cast fails with ClassCastException for any node not
         * derived from the shared base class.
         */
        static NewCachedBoxedReturnMissingDispatchNode createSpecialization(NewCachedBoxedReturnMissingDispatchNode current) {
            return new NewCachedBoxedReturnMissingDispatchGenericNode((NewCachedBoxedReturnMissingDispatchBaseNode) current);
        }

    }

}
