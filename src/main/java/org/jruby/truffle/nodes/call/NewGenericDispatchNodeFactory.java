/*
 * Builds generic call-dispatch nodes that rewrite themselves, in place in the tree, on their first
 * execution. The factory's create returns an uninitialized node. Its first executeDispatch moves
 * to the interpreter and calls executeAndSpecialize0. That method picks the narrowest state that
 * fits the incoming values, replaces the node with it and dispatches once through the new node.
 * When both calling self and receiver are RubyBasicObject, the new node is one that expects those
 * two types. Otherwise it is one that accepts any Object. The RubyBasicObject state falls back to
 * the Object state the first time a value fails its check. Every specialization copies the four
 * children from the node it replaces.
 */
package org.jruby.truffle.nodes.call;

import com.oracle.truffle.api.CompilerAsserts;
import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.TruffleOptions;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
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

@GeneratedBy(NewGenericDispatchNode.class)
public final class NewGenericDispatchNodeFactory implements NodeFactory<NewGenericDispatchNode> {

    /**
     * Shared factory instance, created on the first getInstance call and reused after that.
     */
    private static NewGenericDispatchNodeFactory instance;

    private NewGenericDispatchNodeFactory() {
    }

    /**
     * Holds the four child nodes and the rewrite logic shared by the uninitialized,
     * RubyBasicObject and Object states.
     */
    @GeneratedBy(NewGenericDispatchNode.class)
    private abstract static class NewGenericDispatchBaseNode extends NewGenericDispatchNode {

        /**
         * executeDispatch receives already-evaluated values, so these children are only copied
         * across rewrites and listed in UnsupportedSpecializationException.
         */
        @Child protected NewDispatchNode.NeverExecuteRubyNode callingSelf;
        @Child protected NewDispatchNode.NeverExecuteRubyNode receiver;
        @Child protected NewDispatchNode.NeverExecuteRubyNode blockObject;
        @Child protected NewDispatchNode.NeverExecuteRubyNode arguments;

        NewGenericDispatchBaseNode(RubyContext context, String name, NewDispatchNode.NeverExecuteRubyNode callingSelf, NewDispatchNode.NeverExecuteRubyNode receiver, NewDispatchNode.NeverExecuteRubyNode blockObject, NewDispatchNode.NeverExecuteRubyNode arguments) {
            super(context, name);
            this.callingSelf = callingSelf;
            this.receiver = receiver;
            this.blockObject = blockObject;
            this.arguments = arguments;
        }

        /**
         * Copy constructor used when specializing, so the replacement keeps the same children; op
         * is also passed to the superclass constructor.
         */
        NewGenericDispatchBaseNode(NewGenericDispatchBaseNode op) {
            super(op);
            this.callingSelf = op.callingSelf;
            this.receiver = op.receiver;
            this.blockObject = op.blockObject;
            this.arguments = op.arguments;
        }

        /**
         * minimumState ranks the states: 0 is uninitialized, 1 is the RubyBasicObject pair and 2
         * is Object. A state is chosen only if its rank is at least minimumState. For example, an
         * uninitialized node whose receiver is not a RubyBasicObject calls this with 0, the pair
         * guard fails, and the node becomes the Object state.
         */
        protected final Object executeAndSpecialize0(int minimumState, VirtualFrame frameValue, Object callingSelfValue, Object receiverValue, Object blockObjectValue, Object argumentsValue, String reason) {
            // Rewriting must happen in the interpreter. Callers either transfer there first or are
            // on a type-miss path.
            CompilerAsserts.neverPartOfCompilation();
            // Built before the rewrite because it is handed to replace as the reason.
            String message = createInfo0(reason, callingSelfValue, receiverValue, blockObjectValue, argumentsValue);
            // The Object state accepts every value, so only a minimumState of 2 or more can reach
            // the exception below.
            if (minimumState < 2) {
                // minimumState 1 comes from the RubyBasicObject state missing its own guard. This
                // check keeps that state from rewriting into itself again.
                if (minimumState < 1 && RubyTypesGen.RUBYTYPES.isRubyBasicObject(callingSelfValue) && RubyTypesGen.RUBYTYPES.isRubyBasicObject(receiverValue)) {
                    RubyBasicObject callingSelfValueCast = RubyTypesGen.RUBYTYPES.asRubyBasicObject(callingSelfValue);
                    RubyBasicObject receiverValueCast = RubyTypesGen.RUBYTYPES.asRubyBasicObject(receiverValue);
                    // replace returns the new node. It is cast back to the base type so that
                    // dispatch runs on the specialization with the narrowed values.
                    return replace((NewGenericDispatchBaseNode) NewGenericDispatchRubyBasicObjectRubyBasicObjectObjectNode.createSpecialization(this), message)
                        .dispatch(frameValue, callingSelfValueCast, receiverValueCast, blockObjectValue, argumentsValue);
                }
                return replace((NewGenericDispatchBaseNode) NewGenericDispatchObjectNode.createSpecialization(this), message)
                    .dispatch(frameValue, callingSelfValue, receiverValue, blockObjectValue, argumentsValue);
            }
            // Reports the four children together with the four values that no state accepted.
            throw new UnsupportedSpecializationException(this,
                    new Node[] {
                        this.callingSelf,
                        this.receiver,
                        this.blockObject,
                        this.arguments}, callingSelfValue, receiverValue, blockObjectValue, argumentsValue);
        }

        /**
         * When TruffleOptions.DetailedRewriteReasons is off, the reason is returned unchanged.
         * When it is on, each value is appended, with its simple class name when it is not null.
         * For example, reason "X" with four null values gives "X (callingSelfValue = null,
         * receiverValue = null, blockObjectValue = null, argumentsValue = null)".
         */
        protected static String createInfo0(String message, Object callingSelfValue, Object receiverValue, Object blockObjectValue, Object argumentsValue) {
            if (TruffleOptions.DetailedRewriteReasons) {
                StringBuilder builder = new StringBuilder(message);
                builder.append(" (");
                builder.append("callingSelfValue").append(" = ").append(callingSelfValue);
                if (callingSelfValue != null) {
                    builder.append(" (").append(callingSelfValue.getClass().getSimpleName()).append(")");
                }            builder.append(", ").append("receiverValue").append(" = ").append(receiverValue);
                if (receiverValue != null) {
                    builder.append(" (").append(receiverValue.getClass().getSimpleName()).append(")");
                }            builder.append(", ").append("blockObjectValue").append(" = ").append(blockObjectValue);
                if (blockObjectValue != null) {
                    builder.append(" (").append(blockObjectValue.getClass().getSimpleName()).append(")");
                }            builder.append(", ").append("argumentsValue").append(" = ").append(argumentsValue);
                if (argumentsValue != null) {
                    builder.append(" (").append(argumentsValue.getClass().getSimpleName()).append(")");
                }            builder.append(")");
                return builder.toString();
            }
            return message;
        }
    }

    /**
     * The state returned by create. It runs at most once, because it always replaces itself.
     */
    @GeneratedBy(NewGenericDispatchNode.class)
    @NodeInfo(cost = NodeCost.UNINITIALIZED)
    private static final class NewGenericDispatchUninitializedNode extends NewGenericDispatchBaseNode {

        NewGenericDispatchUninitializedNode(RubyContext context, String name, NewDispatchNode.NeverExecuteRubyNode callingSelf, NewDispatchNode.NeverExecuteRubyNode receiver, NewDispatchNode.NeverExecuteRubyNode blockObject, NewDispatchNode.NeverExecuteRubyNode arguments) {
            super(context, name, callingSelf, receiver, blockObject, arguments);
        }

        @Override
        public Object executeDispatch(VirtualFrame frameValue, Object callingSelfValueEvaluated, Object receiverValueEvaluated, Object blockObjectValueEvaluated, Object argumentsValueEvaluated) {
            // Invalidates any compiled code and continues in the interpreter, since this node is
            // about to replace itself.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            Object callingSelfValue_ = (Object) callingSelfValueEvaluated;
            Object receiverValue_ = (Object) receiverValueEvaluated;
            Object blockObjectValue_ = (Object) blockObjectValueEvaluated;
            Object argumentsValue_ = (Object) argumentsValueEvaluated;
            // Passing 0 lets both the RubyBasicObject and the Object specializations be
            // considered.
            return super.executeAndSpecialize0(0, frameValue, callingSelfValue_, receiverValue_, blockObjectValue_, argumentsValue_, "Uninitialized monomorphic");
        }

        static NewGenericDispatchNode createSpecialization(RubyContext context, String name, NewDispatchNode.NeverExecuteRubyNode callingSelf, NewDispatchNode.NeverExecuteRubyNode receiver, NewDispatchNode.NeverExecuteRubyNode blockObject, NewDispatchNode.NeverExecuteRubyNode arguments) {
            return new NewGenericDispatchUninitializedNode(context, name, callingSelf, receiver, blockObject, arguments);
        }
    }

    /**
     * Specialization for calls where both calling self and receiver are RubyBasicObject. Block and
     * arguments stay untyped.
     */
    @GeneratedBy(NewGenericDispatchNode.class)
    @NodeInfo(cost = NodeCost.MONOMORPHIC)
    private static final class NewGenericDispatchRubyBasicObjectRubyBasicObjectObjectNode extends NewGenericDispatchBaseNode {

        NewGenericDispatchRubyBasicObjectRubyBasicObjectObjectNode(NewGenericDispatchBaseNode op) {
            super(op);
        }

        @Override
        public Object executeDispatch(VirtualFrame frameValue, Object callingSelfValueEvaluated, Object receiverValueEvaluated, Object blockObjectValueEvaluated, Object argumentsValueEvaluated) {
            RubyBasicObject callingSelfValue_;
            // expectRubyBasicObject throws on any other type, and ex.getResult() hands the
            // original value on to the rewrite.
            try {
                callingSelfValue_ = RubyTypesGen.RUBYTYPES.expectRubyBasicObject(callingSelfValueEvaluated);
            } catch (UnexpectedResultException ex) {
                Object receiverValue_ = (Object) receiverValueEvaluated;
                Object blockObjectValue_ = (Object) blockObjectValueEvaluated;
                Object argumentsValue_ = (Object) argumentsValueEvaluated;
                // Passing 1 excludes this state. One miss therefore makes the node permanently the
                // Object state.
                return executeAndSpecialize0(1, frameValue, ex.getResult(), receiverValue_, blockObjectValue_, argumentsValue_, "Expected callingSelfValue instanceof RubyBasicObject");
            }
            RubyBasicObject receiverValue_;
            try {
                // Checked after calling self, so the already-narrowed calling self is passed along
                // if this check fails.
                receiverValue_ = RubyTypesGen.RUBYTYPES.expectRubyBasicObject(receiverValueEvaluated);
            } catch (UnexpectedResultException ex) {
                Object blockObjectValue_ = (Object) blockObjectValueEvaluated;
                Object argumentsValue_ = (Object) argumentsValueEvaluated;
                return executeAndSpecialize0(1, frameValue, callingSelfValue_, ex.getResult(), blockObjectValue_, argumentsValue_, "Expected receiverValue instanceof RubyBasicObject");
            }
            Object blockObjectValue_ = (Object) blockObjectValueEvaluated;
            Object argumentsValue_ = (Object) argumentsValueEvaluated;
            // Both checks passed, so the inherited dispatch is called with the narrowed
            // RubyBasicObject values.
            return super.dispatch(frameValue, callingSelfValue_, receiverValue_, blockObjectValue_, argumentsValue_);
        }

        static NewGenericDispatchNode createSpecialization(NewGenericDispatchNode currentNode) {
            return new NewGenericDispatchRubyBasicObjectRubyBasicObjectObjectNode((NewGenericDispatchBaseNode) currentNode);
        }
    }

    /**
     * Most general state. It accepts any values and never rewrites again.
     */
    @GeneratedBy(NewGenericDispatchNode.class)
    @NodeInfo(cost = NodeCost.MONOMORPHIC)
    private static final class NewGenericDispatchObjectNode extends NewGenericDispatchBaseNode {

        NewGenericDispatchObjectNode(NewGenericDispatchBaseNode op) {
            super(op);
        }

        @Override
        public Object executeDispatch(VirtualFrame frameValue, Object callingSelfValueEvaluated, Object receiverValueEvaluated, Object blockObjectValueEvaluated, Object argumentsValueEvaluated) {
            Object callingSelfValue_ = (Object) callingSelfValueEvaluated;
            Object receiverValue_ = (Object) receiverValueEvaluated;
            Object blockObjectValue_ = (Object) blockObjectValueEvaluated;
            Object argumentsValue_ = (Object) argumentsValueEvaluated;
            return super.dispatch(frameValue, callingSelfValue_, receiverValue_, blockObjectValue_, argumentsValue_);
        }

        static NewGenericDispatchNode createSpecialization(NewGenericDispatchNode currentNode) {
            return new NewGenericDispatchObjectNode((NewGenericDispatchBaseNode) currentNode);
        }
    }

    @Override
    public NewGenericDispatchNode createNode(Object... arguments) {
        // Reflective entry point. It needs exactly six arguments whose types match create's
        // parameters. A null passes any position's type check. Any other argument list throws
        // IllegalArgumentException.
        if (arguments.length == 6 && (arguments[0] == null || arguments[0] instanceof org.jruby.truffle.runtime.RubyContext) && (arguments[1] == null || arguments[1] instanceof String) && (arguments[2] == null || arguments[2] instanceof NewDispatchNode.NeverExecuteRubyNode) && (arguments[3] == null || arguments[3] instanceof NewDispatchNode.NeverExecuteRubyNode) && (arguments[4] == null || arguments[4] instanceof NewDispatchNode.NeverExecuteRubyNode) && (arguments[5] == null || arguments[5] instanceof NewDispatchNode.NeverExecuteRubyNode)) {
            return create((RubyContext) arguments[0], (String) arguments[1], (NewDispatchNode.NeverExecuteRubyNode) arguments[2], (NewDispatchNode.NeverExecuteRubyNode) arguments[3], (NewDispatchNode.NeverExecuteRubyNode) arguments[4], (NewDispatchNode.NeverExecuteRubyNode) arguments[5]);
        } else {
            throw new IllegalArgumentException("Invalid create signature.");
        }
    }

    @Override
    public Class<NewGenericDispatchNode> getNodeClass() {
        return NewGenericDispatchNode.class;
    }

    /**
     * A single signature, matching the six parameters of create in order.
     */
    @Override
    public java.util.List<java.util.List<Class<?>>> getNodeSignatures() {
        return Arrays.asList(
                Arrays.asList(RubyContext.class, String.class, NewDispatchNode.NeverExecuteRubyNode.class, NewDispatchNode.NeverExecuteRubyNode.class, NewDispatchNode.NeverExecuteRubyNode.class, NewDispatchNode.NeverExecuteRubyNode.class));
    }

    /**
     * Child types in the order callingSelf, receiver, blockObject, arguments.
     */
    @Override
    public java.util.List<Class<? extends Node>> getExecutionSignature() {
        return Arrays.<Class<? extends Node>>asList(NewDispatchNode.NeverExecuteRubyNode.class, NewDispatchNode.NeverExecuteRubyNode.class, NewDispatchNode.NeverExecuteRubyNode.class, NewDispatchNode.NeverExecuteRubyNode.class);
    }

    /**
     * Skips the uninitialized and RubyBasicObject states and goes straight to the Object state,
     * copying currentNode's children. currentNode must be a NewGenericDispatchBaseNode, or the
     * cast throws ClassCastException.
     */
    public static NewGenericDispatchNode createGeneric(NewGenericDispatchNode currentNode) {
        return NewGenericDispatchObjectNode.createSpecialization(currentNode);
    }

    /**
     * Every node built here starts in the uninitialized state and specializes on its first
     * executeDispatch.
     */
    public static NewGenericDispatchNode create(RubyContext context, String name, NewDispatchNode.NeverExecuteRubyNode callingSelf, NewDispatchNode.NeverExecuteRubyNode receiver, NewDispatchNode.NeverExecuteRubyNode blockObject, NewDispatchNode.NeverExecuteRubyNode arguments) {
        return NewGenericDispatchUninitializedNode.createSpecialization(context, name, callingSelf, receiver, blockObject, arguments);
    }

    /**
     * Creates the instance on the first call. Later calls return that same object.
     */
    public static NodeFactory<NewGenericDispatchNode> getInstance() {
        if (instance == null) {
            instance = new NewGenericDispatchNodeFactory();
        }
        return instance;
    }
}
