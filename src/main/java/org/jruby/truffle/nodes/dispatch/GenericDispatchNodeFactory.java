/*
 * Builds and runs the self-rewriting tree nodes for a generic method dispatch that takes seven
 * operands: method receiver object, calling self, receiver, method name, block, arguments and a
 * dispatch action. A node starts uninitialized, and its first execution picks a specialization by
 * checking whether calling self and receiver are both RubyBasicObject values, then puts that node
 * in its own place. When a specialized node later meets values its guard rejects, rewrite0 swaps
 * it for a new node or builds a polymorphic head over a chain linked through next0, where each
 * link tests its own guard and hands misses on. Every specialization ends by calling the inherited
 * dispatch method with the operand values.
 */
package org.jruby.truffle.nodes.dispatch;

import com.oracle.truffle.api.CompilerAsserts;
import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.TruffleOptions;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.internal.DSLMetadata;
import com.oracle.truffle.api.dsl.internal.DSLNode;
import com.oracle.truffle.api.dsl.internal.DSLShare;
import com.oracle.truffle.api.dsl.internal.NodeFactoryBase;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.nodes.NodeInfo;
import com.oracle.truffle.api.nodes.UnexpectedResultException;

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.nodes.RubyTypesGen;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.core.RubyBasicObject;

/**
 * Factory that callers use to make dispatch nodes, either through the reflective createNode or
 * through the typed static create; both hand back an uninitialized node.
 */
@GeneratedBy(GenericDispatchNode.class)
public final class GenericDispatchNodeFactory extends NodeFactoryBase<GenericDispatchNode> {

    /**
     * Lazily filled by getInstance on its first call and reused afterwards.
     */
    private static GenericDispatchNodeFactory instance;

    private GenericDispatchNodeFactory() {
        // The first array lists the seven child node types, one per operand. The second array
        // holds the one accepted constructor signature: context, the visibility flag, then those
        // seven children in the same order.
        super(GenericDispatchNode.class, new Class<?>[] {RubyNode.class, RubyNode.class, RubyNode.class, RubyNode.class, RubyNode.class, RubyNode.class, RubyNode.class}, new Class<?>[][] {{RubyContext.class, boolean.class, RubyNode.class, RubyNode.class, RubyNode.class, RubyNode.class, RubyNode.class, RubyNode.class, RubyNode.class}});
    }

    @Override
    public GenericDispatchNode createNode(Object... arguments) {
        // Accepts exactly nine arguments. Index 1 must be a Boolean, because instanceof is false
        // for null, so a null flag is rejected. Every other slot may be null or an instance of its
        // declared type. For example, eight arguments, or a String at index 2, both fall through
        // to the exception.
        if (arguments.length == 9 && (arguments[0] == null || arguments[0] instanceof RubyContext) && arguments[1] instanceof Boolean && (arguments[2] == null || arguments[2] instanceof RubyNode) && (arguments[3] == null || arguments[3] instanceof RubyNode) && (arguments[4] == null || arguments[4] instanceof RubyNode) && (arguments[5] == null || arguments[5] instanceof RubyNode) && (arguments[6] == null || arguments[6] instanceof RubyNode) && (arguments[7] == null || arguments[7] instanceof RubyNode) && (arguments[8] == null || arguments[8] instanceof RubyNode)) {
            return create((RubyContext) arguments[0], (Boolean) arguments[1], (RubyNode) arguments[2], (RubyNode) arguments[3], (RubyNode) arguments[4], (RubyNode) arguments[5], (RubyNode) arguments[6], (RubyNode) arguments[7], (RubyNode) arguments[8]);
        } else {
            // Any argument count or type that does not match the single signature above ends up
            // here.
            throw new IllegalArgumentException("Invalid create signature.");
        }
    }

    /**
     * Always returns a fresh uninitialized node; specialization is put off until the node first
     * executes.
     */
    public static GenericDispatchNode create(RubyContext context, boolean ignoreVisibility, RubyNode methodReceiverObject, RubyNode callingSelf, RubyNode receiver, RubyNode methodName, RubyNode blockObject, RubyNode arguments, RubyNode action) {
        return GenericDispatchUninitializedNode.create0(context, ignoreVisibility, methodReceiverObject, callingSelf, receiver, methodName, blockObject, arguments, action);
    }

    public static NodeFactory<GenericDispatchNode> getInstance() {
        // Makes the singleton on first use; later calls return that same instance.
        if (instance == null) {
            instance = new GenericDispatchNodeFactory();
        }
        return instance;
    }

    /**
     * Shared base of every node state here: uninitialized, the two monomorphic specializations and
     * the polymorphic head. It holds the seven operand children and the next0 link that turns the
     * states into a chain of guarded cases.
     */
    @GeneratedBy(GenericDispatchNode.class)
    private abstract static class GenericDispatchBaseNode extends GenericDispatchNode implements DSLNode {

        /**
         * Child nodes for the seven operands; the execute methods here receive operand values
         * already evaluated and only carry these nodes along so that rewrites can pass them to a
         * replacement.
         */
        @Child protected RubyNode methodReceiverObject;
        @Child protected RubyNode callingSelf;
        @Child protected RubyNode receiver;
        @Child protected RubyNode methodName;
        @Child protected RubyNode blockObject;
        @Child protected RubyNode arguments;
        @Child protected RubyNode action;

        /**
         * Next link in a polymorphic chain; a node whose guard rejects the current values forwards
         * them here through executeChained0. It stays null until adoptChildren0 sets it.
         */
        @Child protected GenericDispatchBaseNode next0;

        GenericDispatchBaseNode(RubyContext context, boolean ignoreVisibility, RubyNode methodReceiverObject, RubyNode callingSelf, RubyNode receiver, RubyNode methodName, RubyNode blockObject, RubyNode arguments, RubyNode action) {
            super(context, ignoreVisibility);
            this.methodReceiverObject = methodReceiverObject;
            this.callingSelf = callingSelf;
            this.receiver = receiver;
            this.methodName = methodName;
            this.blockObject = blockObject;
            this.arguments = arguments;
            this.action = action;
        }

        /**
         * Leaves the seven child fields unset; adoptChildren0 is the method in this class that
         * fills them from another node.
         */
        GenericDispatchBaseNode(GenericDispatchBaseNode copy) {
            super(copy);
        }

        /**
         * Runs this link's own case when the values match its guard; otherwise it passes them on
         * to next0. Each subclass decides what counts as a match.
         */
        protected abstract Object executeChained0(VirtualFrame frameValue, Object methodReceiverObjectValue, Object callingSelfValue, Object receiverValue, Object methodNameValue, Object blockObjectValue, Object argumentsValue, Dispatch.DispatchAction actionValue);
        /**
         * Called when a specialized node's guard fails at run time. It picks a new specialization
         * for the actual values, tries a plain replacement, and if that returns null it builds a
         * polymorphic chain. In every case the values are then run again through the node that was
         * returned, so the current call still gets a result.
         */
        protected final Object rewrite0(VirtualFrame frameValue, Object methodReceiverObjectValue, Object callingSelfValue, Object receiverValue, Object methodNameValue, Object blockObjectValue, Object argumentsValue, Dispatch.DispatchAction actionValue, String reason) {
            // Rewriting replaces nodes in the tree, so this path must only run in the interpreter.
            CompilerAsserts.neverPartOfCompilation();
            GenericDispatchBaseNode newNode = specialize0(methodReceiverObjectValue, callingSelfValue, receiverValue, methodNameValue, blockObjectValue, argumentsValue, actionValue);
            // Falls back to an uninitialized node, which would specialize again on its next
            // execution.
            if (newNode == null) {
                newNode = new GenericDispatchUninitializedNode(this);
            }
            // The reason string, with the operand values added when detailed reasons are on, goes
            // along with the rewrite.
            String message = createInfo0(reason, methodReceiverObjectValue, callingSelfValue, receiverValue, methodNameValue, blockObjectValue, argumentsValue, actionValue);
            GenericDispatchBaseNode returnNode = (GenericDispatchBaseNode) DSLShare.rewrite(this, newNode, message);
            // A null result is taken to mean the plain replacement was not made; the chain is then
            // built from an uninitialized tail, a polymorphic head, a copy of this node and the
            // new specialization.
            if (returnNode == null) {
                returnNode = (GenericDispatchBaseNode) DSLShare.rewriteToPolymorphic(this, new GenericDispatchUninitializedNode(this), new GenericDispatchPolymorphicNode(this), (GenericDispatchBaseNode) copy(), newNode, message);
            }
            // Runs the values that caused the rewrite through the new node, so the call still
            // completes.
            return returnNode.executeChained0(frameValue, methodReceiverObjectValue, callingSelfValue, receiverValue, methodNameValue, blockObjectValue, argumentsValue, actionValue);
        }

        /**
         * Picks the narrower RubyBasicObject node only when calling self and receiver both pass
         * the type check. For example, a RubyBasicObject receiver with a calling self of another
         * type gets the Object node, whose guard accepts any values.
         */
        @CompilerDirectives.TruffleBoundary
        protected final GenericDispatchBaseNode specialize0(Object methodReceiverObjectValue, Object callingSelfValue, Object receiverValue, Object methodNameValue, Object blockObjectValue, Object argumentsValue, Dispatch.DispatchAction actionValue) {
            // Only calling self and receiver affect the choice; the other five operands always
            // stay typed as Object or DispatchAction.
            if (RubyTypesGen.RUBYTYPES.isRubyBasicObject(callingSelfValue) && RubyTypesGen.RUBYTYPES.isRubyBasicObject(receiverValue)) {
                return (GenericDispatchBaseNode) GenericDispatchObjectRubyBasicObjectRubyBasicObjectObjectDispatchActionNode.create0(this);
            } else {
                return (GenericDispatchBaseNode) GenericDispatchObjectObjectObjectObjectDispatchActionNode.create0(this);
            }
        }

        /**
         * Copies the seven child references from other, or clears them all when other is null, and
         * then links newNext as the next chain element. A non-null newNext must be a
         * GenericDispatchBaseNode or the cast throws.
         */
        @Override
        public final void adoptChildren0(Node other, Node newNext) {
            if (other == null) {
                this.methodReceiverObject = null;
                this.callingSelf = null;
                this.receiver = null;
                this.methodName = null;
                this.blockObject = null;
                this.arguments = null;
                this.action = null;
            } else {
                GenericDispatchBaseNode otherCast = (GenericDispatchBaseNode) other;
                this.methodReceiverObject = otherCast.methodReceiverObject;
                this.callingSelf = otherCast.callingSelf;
                this.receiver = otherCast.receiver;
                this.methodName = otherCast.methodName;
                this.blockObject = otherCast.blockObject;
                this.arguments = otherCast.arguments;
                this.action = otherCast.action;
            }
            if (newNext == null) {
                this.next0 = null;
            } else {
                this.next0 = (GenericDispatchBaseNode) newNext;
            }
        }

        /**
         * Default for states that declare no metadata of their own; the uninitialized and
         * monomorphic subclasses return their own METADATA instead.
         */
        @Override
        public DSLMetadata getMetadata0() {
            return DSLMetadata.NONE;
        }

        /**
         * No-op here; only the polymorphic head records the operand types it is given.
         */
        @Override
        public void updateTypes0(Class<?>[] types) {
        }

        /**
         * Exposes next0 so that chain handling outside this class can walk the links.
         */
        @Override
        public final Node getNext0() {
            return next0;
        }

        /**
         * Builds the rewrite reason text. With TruffleOptions.DetailedRewriteReasons off, the
         * message comes back unchanged. With it on, each operand is added as name = value plus its
         * simple class name, for example "Expected receiverValue instanceof RubyBasicObject
         * (methodReceiverObjectValue = x (String), ...)".
         */
        protected static String createInfo0(String message, Object methodReceiverObjectValue, Object callingSelfValue, Object receiverValue, Object methodNameValue, Object blockObjectValue, Object argumentsValue, Dispatch.DispatchAction actionValue) {
            if (TruffleOptions.DetailedRewriteReasons) {
                StringBuilder builder = new StringBuilder(message);
                builder.append(" (");
                builder.append("methodReceiverObjectValue").append(" = ").append(methodReceiverObjectValue);
                // A null operand is printed as the string null with no type suffix, which avoids
                // calling getClass on null.
                if (methodReceiverObjectValue != null) {
                    builder.append(" (").append(methodReceiverObjectValue.getClass().getSimpleName()).append(")");
                }
                builder.append(", ").append("callingSelfValue").append(" = ").append(callingSelfValue);
                if (callingSelfValue != null) {
                    builder.append(" (").append(callingSelfValue.getClass().getSimpleName()).append(")");
                }
                builder.append(", ").append("receiverValue").append(" = ").append(receiverValue);
                if (receiverValue != null) {
                    builder.append(" (").append(receiverValue.getClass().getSimpleName()).append(")");
                }
                builder.append(", ").append("methodNameValue").append(" = ").append(methodNameValue);
                if (methodNameValue != null) {
                    builder.append(" (").append(methodNameValue.getClass().getSimpleName()).append(")");
                }
                builder.append(", ").append("blockObjectValue").append(" = ").append(blockObjectValue);
                if (blockObjectValue != null) {
                    builder.append(" (").append(blockObjectValue.getClass().getSimpleName()).append(")");
                }
                builder.append(", ").append("argumentsValue").append(" = ").append(argumentsValue);
                if (argumentsValue != null) {
                    builder.append(" (").append(argumentsValue.getClass().getSimpleName()).append(")");
                }
                builder.append(", ").append("actionValue").append(" = ").append(actionValue);
                if (actionValue != null) {
                    builder.append(" (").append(actionValue.getClass().getSimpleName()).append(")");
                }
                builder.append(")");
                return builder.toString();
            } else {
                return message;
            }
        }

    }
    /**
     * Starting state of every node from create; it has no guard, so any execution specializes it.
     * As the tail of a polymorphic chain, it also takes in values that no earlier link accepted.
     */
    @GeneratedBy(GenericDispatchNode.class)
    @NodeInfo(cost = NodeCost.UNINITIALIZED)
    private static final class GenericDispatchUninitializedNode extends GenericDispatchBaseNode {

        /**
         * Declares no specialized operand types: six Object operands followed by the
         * DispatchAction.
         */
        private static final DSLMetadata METADATA = new DSLMetadata(GenericDispatchUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] { Object.class, Object.class, Object.class, Object.class, Object.class, Object.class, Dispatch.DispatchAction.class }, 0, 0);

        GenericDispatchUninitializedNode(RubyContext context, boolean ignoreVisibility, RubyNode methodReceiverObject, RubyNode callingSelf, RubyNode receiver, RubyNode methodName, RubyNode blockObject, RubyNode arguments, RubyNode action) {
            super(context, ignoreVisibility, methodReceiverObject, callingSelf, receiver, methodName, blockObject, arguments, action);
        }

        GenericDispatchUninitializedNode(GenericDispatchBaseNode copy) {
            super(copy);
        }

        @Override
        public DSLMetadata getMetadata0() {
            return METADATA;
        }

        /**
         * First execution from the parent; it leaves compiled code and invalidates it before the
         * tree is changed.
         */
        @Override
        public Object executeDispatch(VirtualFrame frameValue, Object methodReceiverObjectValueEvaluated, Object callingSelfValueEvaluated, Object receiverValueEvaluated, Object methodNameValueEvaluated, Object blockObjectValueEvaluated, Object argumentsValueEvaluated, Dispatch.DispatchAction actionValueEvaluated) {
            // Must come before the rewrite so that no compiled code keeps using the tree as it
            // stood before.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            Object methodReceiverObjectValue = methodReceiverObjectValueEvaluated;
            Object callingSelfValue = callingSelfValueEvaluated;
            Object receiverValue = receiverValueEvaluated;
            Object methodNameValue = methodNameValueEvaluated;
            Object blockObjectValue = blockObjectValueEvaluated;
            Object argumentsValue = argumentsValueEvaluated;
            Dispatch.DispatchAction actionValue = actionValueEvaluated;
            return executeUninitialized0(frameValue, methodReceiverObjectValue, callingSelfValue, receiverValue, methodNameValue, blockObjectValue, argumentsValue, actionValue);
        }

        @Override
        protected Object executeChained0(VirtualFrame frameValue, Object methodReceiverObjectValue, Object callingSelfValue, Object receiverValue, Object methodNameValue, Object blockObjectValue, Object argumentsValue, Dispatch.DispatchAction actionValue) {
            CompilerDirectives.transferToInterpreterAndInvalidate();
            // Reached as the tail of a chain, so values that missed every earlier guard cause one
            // more specialization.
            return executeUninitialized0(frameValue, methodReceiverObjectValue, callingSelfValue, receiverValue, methodNameValue, blockObjectValue, argumentsValue, actionValue);
        }

        /**
         * Picks a specialization for these values, puts it in place of this node, and runs the
         * values through it at once so this call returns a dispatch result.
         */
        protected Object executeUninitialized0(VirtualFrame frameValue, Object methodReceiverObjectValue, Object callingSelfValue, Object receiverValue, Object methodNameValue, Object blockObjectValue, Object argumentsValue, Dispatch.DispatchAction actionValue) {
            GenericDispatchBaseNode newNode = specialize0(methodReceiverObjectValue, callingSelfValue, receiverValue, methodNameValue, blockObjectValue, argumentsValue, actionValue);
            return ((GenericDispatchBaseNode) DSLShare.rewriteUninitialized(this, newNode)).executeChained0(frameValue, methodReceiverObjectValue, callingSelfValue, receiverValue, methodNameValue, blockObjectValue, argumentsValue, actionValue);
        }

        /**
         * Entry used by the factory's create method; passes all nine constructor values straight
         * through.
         */
        static GenericDispatchNode create0(RubyContext context, boolean ignoreVisibility, RubyNode methodReceiverObject, RubyNode callingSelf, RubyNode receiver, RubyNode methodName, RubyNode blockObject, RubyNode arguments, RubyNode action) {
            return new GenericDispatchUninitializedNode(context, ignoreVisibility, methodReceiverObject, callingSelf, receiver, methodName, blockObject, arguments, action);
        }

    }
    /**
     * Monomorphic case for calls where calling self and receiver are both RubyBasicObject values.
     * It narrows those two before dispatching and rewrites itself when either check fails.
     */
    @GeneratedBy(GenericDispatchNode.class)
    @NodeInfo(cost = NodeCost.MONOMORPHIC)
    private static final class GenericDispatchObjectRubyBasicObjectRubyBasicObjectObjectDispatchActionNode extends GenericDispatchBaseNode {

        /**
         * Records RubyBasicObject as the expected type in the calling self and receiver slots.
         */
        private static final DSLMetadata METADATA = new DSLMetadata(GenericDispatchObjectRubyBasicObjectRubyBasicObjectObjectDispatchActionNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] { Object.class, RubyBasicObject.class, RubyBasicObject.class, Object.class, Object.class, Object.class, Dispatch.DispatchAction.class }, 0, 0);

        GenericDispatchObjectRubyBasicObjectRubyBasicObjectObjectDispatchActionNode(GenericDispatchBaseNode copy) {
            super(copy);
        }

        @Override
        public DSLMetadata getMetadata0() {
            return METADATA;
        }

        @Override
        public Object executeDispatch(VirtualFrame frameValue, Object methodReceiverObjectValueEvaluated, Object callingSelfValueEvaluated, Object receiverValueEvaluated, Object methodNameValueEvaluated, Object blockObjectValueEvaluated, Object argumentsValueEvaluated, Dispatch.DispatchAction actionValueEvaluated) {
            Object methodReceiverObjectValue = methodReceiverObjectValueEvaluated;
            RubyBasicObject callingSelfValue;
            try {
                callingSelfValue = RubyTypesGen.RUBYTYPES.expectRubyBasicObject(callingSelfValueEvaluated);
            } catch (UnexpectedResultException ex) {
                Object receiverValue = receiverValueEvaluated;
                Object methodNameValue = methodNameValueEvaluated;
                Object blockObjectValue = blockObjectValueEvaluated;
                Object argumentsValue = argumentsValueEvaluated;
                Dispatch.DispatchAction actionValue = actionValueEvaluated;
                return rewrite0(frameValue, methodReceiverObjectValue, ex.getResult(), receiverValue, methodNameValue, blockObjectValue, argumentsValue, actionValue, "Expected callingSelfValue instanceof RubyBasicObject");
            }
            RubyBasicObject receiverValue;
            try {
                receiverValue = RubyTypesGen.RUBYTYPES.expectRubyBasicObject(receiverValueEvaluated);
            } catch (UnexpectedResultException ex) {
                Object methodNameValue = methodNameValueEvaluated;
                Object blockObjectValue = blockObjectValueEvaluated;
                Object argumentsValue = argumentsValueEvaluated;
                Dispatch.DispatchAction actionValue = actionValueEvaluated;
                return rewrite0(frameValue, methodReceiverObjectValue, callingSelfValue, ex.getResult(), methodNameValue, blockObjectValue, argumentsValue, actionValue, "Expected receiverValue instanceof RubyBasicObject");
            }
            Object methodNameValue = methodNameValueEvaluated;
            Object blockObjectValue = blockObjectValueEvaluated;
            Object argumentsValue = argumentsValueEvaluated;
            Dispatch.DispatchAction actionValue = actionValueEvaluated;
            // Both checks passed, so dispatch gets the two narrowed RubyBasicObject values.
            return super.dispatch(frameValue, methodReceiverObjectValue, callingSelfValue, receiverValue, methodNameValue, blockObjectValue, argumentsValue, actionValue);
        }

        @Override
        protected Object executeChained0(VirtualFrame frameValue, Object methodReceiverObjectValue, Object callingSelfValue, Object receiverValue, Object methodNameValue, Object blockObjectValue, Object argumentsValue, Dispatch.DispatchAction actionValue) {
            // Guard for this link when it is part of a polymorphic chain: both operands must be
            // RubyBasicObject values for it to handle the call.
            if (RubyTypesGen.RUBYTYPES.isRubyBasicObject(callingSelfValue) && RubyTypesGen.RUBYTYPES.isRubyBasicObject(receiverValue)) {
                RubyBasicObject callingSelfValueCast = RubyTypesGen.RUBYTYPES.asRubyBasicObject(callingSelfValue);
                RubyBasicObject receiverValueCast = RubyTypesGen.RUBYTYPES.asRubyBasicObject(receiverValue);
                return super.dispatch(frameValue, methodReceiverObjectValue, callingSelfValueCast, receiverValueCast, methodNameValue, blockObjectValue, argumentsValue, actionValue);
            } else {
                // Values that miss the guard go on to the next link and do not cause a rewrite
                // from here.
                return next0.executeChained0(frameValue, methodReceiverObjectValue, callingSelfValue, receiverValue, methodNameValue, blockObjectValue, argumentsValue, actionValue);
            }
        }

        static GenericDispatchNode create0(GenericDispatchNode current) {
            return new GenericDispatchObjectRubyBasicObjectRubyBasicObjectObjectDispatchActionNode((GenericDispatchBaseNode) current);
        }

    }
    /**
     * Catch-all case that treats every operand as Object; it has no guard, so it never rewrites
     * and never hands values on to next0.
     */
    @GeneratedBy(GenericDispatchNode.class)
    @NodeInfo(cost = NodeCost.MONOMORPHIC)
    private static final class GenericDispatchObjectObjectObjectObjectDispatchActionNode extends GenericDispatchBaseNode {

        /**
         * All six leading operands are declared as Object, with the DispatchAction last.
         */
        private static final DSLMetadata METADATA = new DSLMetadata(GenericDispatchObjectObjectObjectObjectDispatchActionNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] { Object.class, Object.class, Object.class, Object.class, Object.class, Object.class, Dispatch.DispatchAction.class }, 0, 0);

        GenericDispatchObjectObjectObjectObjectDispatchActionNode(GenericDispatchBaseNode copy) {
            super(copy);
        }

        @Override
        public DSLMetadata getMetadata0() {
            return METADATA;
        }

        /**
         * Passes the values straight to dispatch with no type checks.
         */
        @Override
        public Object executeDispatch(VirtualFrame frameValue, Object methodReceiverObjectValueEvaluated, Object callingSelfValueEvaluated, Object receiverValueEvaluated, Object methodNameValueEvaluated, Object blockObjectValueEvaluated, Object argumentsValueEvaluated, Dispatch.DispatchAction actionValueEvaluated) {
            Object methodReceiverObjectValue = methodReceiverObjectValueEvaluated;
            Object callingSelfValue = callingSelfValueEvaluated;
            Object receiverValue = receiverValueEvaluated;
            Object methodNameValue = methodNameValueEvaluated;
            Object blockObjectValue = blockObjectValueEvaluated;
            Object argumentsValue = argumentsValueEvaluated;
            Dispatch.DispatchAction actionValue = actionValueEvaluated;
            return super.dispatch(frameValue, methodReceiverObjectValue, callingSelfValue, receiverValue, methodNameValue, blockObjectValue, argumentsValue, actionValue);
        }

        /**
         * As a chain link it accepts every value, so any links after it in the chain are never
         * reached.
         */
        @Override
        protected Object executeChained0(VirtualFrame frameValue, Object methodReceiverObjectValue, Object callingSelfValue, Object receiverValue, Object methodNameValue, Object blockObjectValue, Object argumentsValue, Dispatch.DispatchAction actionValue) {
            return super.dispatch(frameValue, methodReceiverObjectValue, callingSelfValue, receiverValue, methodNameValue, blockObjectValue, argumentsValue, actionValue);
        }

        static GenericDispatchNode create0(GenericDispatchNode current) {
            return new GenericDispatchObjectObjectObjectObjectDispatchActionNode((GenericDispatchBaseNode) current);
        }

    }
    /**
     * Head of a polymorphic chain. It first checks calling self and receiver against the types
     * recorded in updateTypes0, then passes all values to the first link through next0.
     */
    @GeneratedBy(GenericDispatchNode.class)
    @NodeInfo(cost = NodeCost.POLYMORPHIC)
    private static final class GenericDispatchPolymorphicNode extends GenericDispatchBaseNode {

        /**
         * Expected type for each operand slot, set by updateTypes0. Only the calling self and
         * receiver fields are read in executeDispatch; a value of RubyBasicObject there turns on
         * the matching check.
         */
        @CompilerDirectives.CompilationFinal private Class<?> methodReceiverObjectPolymorphicType;
        @CompilerDirectives.CompilationFinal private Class<?> callingSelfPolymorphicType;
        @CompilerDirectives.CompilationFinal private Class<?> receiverPolymorphicType;
        @CompilerDirectives.CompilationFinal private Class<?> methodNamePolymorphicType;
        @CompilerDirectives.CompilationFinal private Class<?> blockObjectPolymorphicType;
        @CompilerDirectives.CompilationFinal private Class<?> argumentsPolymorphicType;
        @CompilerDirectives.CompilationFinal private Class<?> actionPolymorphicType;

        GenericDispatchPolymorphicNode(GenericDispatchBaseNode copy) {
            super(copy);
        }

        @Override
        public Object executeDispatch(VirtualFrame frameValue, Object methodReceiverObjectValueEvaluated, Object callingSelfValueEvaluated, Object receiverValueEvaluated, Object methodNameValueEvaluated, Object blockObjectValueEvaluated, Object argumentsValueEvaluated, Dispatch.DispatchAction actionValueEvaluated) {
            Object methodReceiverObjectValue = methodReceiverObjectValueEvaluated;
            Object callingSelfValue;
            try {
                // With any recorded type other than RubyBasicObject, the value is passed on
                // without a check.
                if (callingSelfPolymorphicType == RubyBasicObject.class) {
                    callingSelfValue = RubyTypesGen.RUBYTYPES.expectRubyBasicObject(callingSelfValueEvaluated);
                } else {
                    callingSelfValue = callingSelfValueEvaluated;
                }
            } catch (UnexpectedResultException ex) {
                Object receiverValue = receiverValueEvaluated;
                Object methodNameValue = methodNameValueEvaluated;
                Object blockObjectValue = blockObjectValueEvaluated;
                Object argumentsValue = argumentsValueEvaluated;
                Dispatch.DispatchAction actionValue = actionValueEvaluated;
                // Invalidation must come before the field write, since compiled code treats these
                // fields as constants.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                // Widening to Object turns off this check for later calls, so each mismatch costs
                // at most one invalidation per slot.
                callingSelfPolymorphicType = Object.class;
                // The failed value from the exception still goes down the chain, where each link's
                // own guard decides who handles it.
                return next0.executeChained0(frameValue, methodReceiverObjectValue, ex.getResult(), receiverValue, methodNameValue, blockObjectValue, argumentsValue, actionValue);
            }
            Object receiverValue;
            try {
                if (receiverPolymorphicType == RubyBasicObject.class) {
                    receiverValue = RubyTypesGen.RUBYTYPES.expectRubyBasicObject(receiverValueEvaluated);
                } else {
                    receiverValue = receiverValueEvaluated;
                }
            } catch (UnexpectedResultException ex) {
                Object methodNameValue = methodNameValueEvaluated;
                Object blockObjectValue = blockObjectValueEvaluated;
                Object argumentsValue = argumentsValueEvaluated;
                Dispatch.DispatchAction actionValue = actionValueEvaluated;
                CompilerDirectives.transferToInterpreterAndInvalidate();
                receiverPolymorphicType = Object.class;
                return next0.executeChained0(frameValue, methodReceiverObjectValue, callingSelfValue, ex.getResult(), methodNameValue, blockObjectValue, argumentsValue, actionValue);
            }
            Object methodNameValue = methodNameValueEvaluated;
            Object blockObjectValue = blockObjectValueEvaluated;
            Object argumentsValue = argumentsValueEvaluated;
            Dispatch.DispatchAction actionValue = actionValueEvaluated;
            // After the head's checks, the chain links decide which specialization dispatches the
            // call.
            return next0.executeChained0(frameValue, methodReceiverObjectValue, callingSelfValue, receiverValue, methodNameValue, blockObjectValue, argumentsValue, actionValue);
        }

        /**
         * Fills the seven recorded types by position, 0 through 6, in the same operand order as
         * the execute methods; the array needs at least seven entries.
         */
        @Override
        public void updateTypes0(Class<?>[] types) {
            methodReceiverObjectPolymorphicType = types[0];
            callingSelfPolymorphicType = types[1];
            receiverPolymorphicType = types[2];
            methodNamePolymorphicType = types[3];
            blockObjectPolymorphicType = types[4];
            argumentsPolymorphicType = types[5];
            actionPolymorphicType = types[6];
        }

        /**
         * The head has no case of its own when reached as a link, so it forwards to next0 at once.
         */
        @Override
        protected Object executeChained0(VirtualFrame frameValue, Object methodReceiverObjectValue, Object callingSelfValue, Object receiverValue, Object methodNameValue, Object blockObjectValue, Object argumentsValue, Dispatch.DispatchAction actionValue) {
            return next0.executeChained0(frameValue, methodReceiverObjectValue, callingSelfValue, receiverValue, methodNameValue, blockObjectValue, argumentsValue, actionValue);
        }

    }
}
