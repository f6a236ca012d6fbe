/*
 * Builds the tree nodes that dispatch a Ruby operation (a method call, a respond-to check or a
 * constant read) on a receiver, where the node replaces itself with a version suited to the values
 * it actually sees. A node starts uninitialized; its first execution calls specialize0, which
 * picks a module/read-constant node, a basic-object/call-or-respond node or a catch-all node, and
 * swaps it in through DSLShare.rewriteUninitialized. When a specialized node meets a receiver or
 * action its checks reject, rewrite0 specializes again and either replaces the node or asks
 * DSLShare for a polymorphic form headed by UncachedDispatchPolymorphicNode. In that form, links
 * are joined through next0 and each link either handles the values or passes them on. Every
 * variant shares the seven operand child nodes, which are carried across rewrites, and the factory
 * exposes a create method plus a lazily built shared instance.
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
import org.jruby.truffle.runtime.LexicalScope;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.core.RubyBasicObject;
import org.jruby.truffle.runtime.core.RubyModule;

@GeneratedBy(UncachedDispatchNode.class)
public final class UncachedDispatchNodeFactory extends NodeFactoryBase<UncachedDispatchNode> {

    /**
     * Shared factory object, left null until the first getInstance call creates it.
     */
    private static UncachedDispatchNodeFactory instance;

    /**
     * Catch-all specialization: it accepts any receiver and any action and calls dispatch with no
     * type check or guard, so it never triggers a rewrite. specialize0 picks it when neither the
     * read-constant-on-module case nor the call-or-respond-on-basic-object case matches.
     */
    @GeneratedBy(UncachedDispatchNode.class)
    private static final class UncachedDispatchObjectObjectObjectDispatchActionNode extends UncachedDispatchBaseNode {

        /**
         * Declared type of each of the seven operands in parameter order; the receiver (third
         * entry) stays Object here, whereas the module and basic-object variants narrow that
         * entry.
         */
        private static final DSLMetadata METADATA = new DSLMetadata(UncachedDispatchObjectObjectObjectDispatchActionNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] { Object.class, LexicalScope.class, Object.class, Object.class, Object.class, Object.class, Dispatch.DispatchAction.class }, 0, 0);

        UncachedDispatchObjectObjectObjectDispatchActionNode(UncachedDispatchBaseNode copy) {
            super(copy);
        }

        @Override
        public DSLMetadata getMetadata0() {
            return METADATA;
        }

        @Override
        public Object executeDispatch(VirtualFrame frameValue, Object methodReceiverObjectValueEvaluated, LexicalScope lexicalScopeValueEvaluated, Object receiverValueEvaluated, Object methodNameValueEvaluated, Object blockObjectValueEvaluated, Object argumentsValueEvaluated, Dispatch.DispatchAction actionValueEvaluated) {
            Object methodReceiverObjectValue = methodReceiverObjectValueEvaluated;
            LexicalScope lexicalScopeValue = lexicalScopeValueEvaluated;
            Object receiverValue = receiverValueEvaluated;
            Object methodNameValue = methodNameValueEvaluated;
            Object blockObjectValue = blockObjectValueEvaluated;
            Object argumentsValue = argumentsValueEvaluated;
            Dispatch.DispatchAction actionValue = actionValueEvaluated;
            return super.dispatch(frameValue, methodReceiverObjectValue, lexicalScopeValue, receiverValue, methodNameValue, blockObjectValue, argumentsValue, actionValue);
        }

        @Override
        protected Object executeChained0(VirtualFrame frameValue, Object methodReceiverObjectValue, LexicalScope lexicalScopeValue, Object receiverValue, Object methodNameValue, Object blockObjectValue, Object argumentsValue, Dispatch.DispatchAction actionValue) {
            // As a chain link this variant handles every input itself and never consults next0, so
            // any link placed after it is never reached from here.
            return super.dispatch(frameValue, methodReceiverObjectValue, lexicalScopeValue, receiverValue, methodNameValue, blockObjectValue, argumentsValue, actionValue);
        }

        /**
         * Builds the catch-all variant from the node currently in the tree; the cast requires
         * current to be an UncachedDispatchBaseNode, otherwise it throws ClassCastException.
         */
        static UncachedDispatchNode create0(UncachedDispatchNode current) {
            return new UncachedDispatchObjectObjectObjectDispatchActionNode((UncachedDispatchBaseNode)current);
        }

    }

    /**
     * Common parent of every variant: it holds the operand children, the next0 chain link, and the
     * specialize and rewrite logic that the variants call when their checks fail.
     */
    @GeneratedBy(UncachedDispatchNode.class)
    private abstract static class UncachedDispatchBaseNode extends UncachedDispatchNode implements DSLNode {

        /**
         * Child nodes for the seven operands, declared in the same order as the seven value
         * parameters of executeDispatch and executeChained0.
         */
        @Child protected RubyNode methodReceiverObject;
        @Child protected RubyNode lexicalScope;
        @Child protected RubyNode receiver;
        @Child protected RubyNode methodName;
        @Child protected RubyNode blockObject;
        @Child protected RubyNode arguments;
        @Child protected RubyNode action;
        /**
         * Next link when this node sits in a polymorphic chain; it is only set through
         * adoptChildren0, and variants forward values to it when their own checks do not match.
         */
        @Child protected UncachedDispatchBaseNode next0;

        /**
         * Full constructor, used only by the uninitialized variant when a node is first created;
         * it stores every operand child directly.
         */
        UncachedDispatchBaseNode(RubyContext context, boolean ignoreVisibility, RubyNode methodReceiverObject, RubyNode lexicalScope, RubyNode receiver, RubyNode methodName, RubyNode blockObject, RubyNode arguments, RubyNode action) {
            super(context, ignoreVisibility);
            this.methodReceiverObject = methodReceiverObject;
            this.lexicalScope = lexicalScope;
            this.receiver = receiver;
            this.methodName = methodName;
            this.blockObject = blockObject;
            this.arguments = arguments;
            this.action = action;
        }

        UncachedDispatchBaseNode(UncachedDispatchBaseNode copy) {
            // Only the superclass state is copied here; the seven child fields and next0 stay
            // unset until adoptChildren0 fills them from another node.
            super(copy);
        }

        /**
         * Chain entry point that takes already-evaluated values; each variant either produces the
         * result or hands the same values to next0.
         */
        protected abstract Object executeChained0(VirtualFrame frameValue, Object methodReceiverObjectValue, LexicalScope lexicalScopeValue, Object receiverValue, Object methodNameValue, Object blockObjectValue, Object argumentsValue, Dispatch.DispatchAction actionValue);

        protected final Object rewrite0(VirtualFrame frameValue, Object methodReceiverObjectValue, LexicalScope lexicalScopeValue, Object receiverValue, Object methodNameValue, Object blockObjectValue, Object argumentsValue, Dispatch.DispatchAction actionValue, String reason) {
            // Specializing must stay out of compiled code, so callers are expected to have left
            // compiled code before reaching here; the guard-failure paths do so with
            // transferToInterpreterAndInvalidate.
            CompilerAsserts.neverPartOfCompilation();
            // Chooses a replacement variant from the current values without changing the tree yet.
            UncachedDispatchBaseNode newNode = specialize0(frameValue, methodReceiverObjectValue, lexicalScopeValue, receiverValue, methodNameValue, blockObjectValue, argumentsValue, actionValue);
            if (newNode == null) {
                newNode = new UncachedDispatchUninitializedNode(this);
            }
            // The reason text goes with the rewrite; with detailed rewrite reasons enabled it also
            // carries every operand value and its class.
            String message = createInfo0(reason, methodReceiverObjectValue, lexicalScopeValue, receiverValue, methodNameValue, blockObjectValue, argumentsValue, actionValue);
            // Tries a plain replacement of this node by newNode; a null result makes the code
            // build the polymorphic form below instead.
            UncachedDispatchBaseNode returnNode = (UncachedDispatchBaseNode) DSLShare.rewrite(this, newNode, message);
            if (returnNode == null) {
                // The polymorphic form receives a fresh uninitialized tail, a new polymorphic
                // head, a copy of this node and the new specialization, all built from this node
                // so they keep its operand children.
                returnNode = (UncachedDispatchBaseNode)DSLShare.rewriteToPolymorphic(this, new UncachedDispatchUninitializedNode(this), new UncachedDispatchPolymorphicNode(this), (UncachedDispatchBaseNode) this.copy(), newNode, message);
            }
            // The node that ends up in the tree runs at once on the same values, so the call that
            // caused the rewrite still returns a result.
            return returnNode.executeChained0(frameValue, methodReceiverObjectValue, lexicalScopeValue, receiverValue, methodNameValue, blockObjectValue, argumentsValue, actionValue);
        }

        protected final UncachedDispatchBaseNode specialize0(VirtualFrame frameValue, Object methodReceiverObjectValue, LexicalScope lexicalScopeValue, Object receiverValue, Object methodNameValue, Object blockObjectValue, Object argumentsValue, Dispatch.DispatchAction actionValue) {
            // Order matters: the module/read-constant case is tested before the
            // basic-object/call-or-respond case. For example, a module receiver with an action
            // that fails actionIsReadConstant moves on to the basic-object test.
            if (RubyTypesGen.RUBYTYPES.isRubyModule(receiverValue)) {
                RubyModule receiverValueCast = RubyTypesGen.RUBYTYPES.asRubyModule(receiverValue);
                if (super.actionIsReadConstant(frameValue, methodReceiverObjectValue, lexicalScopeValue, receiverValueCast, methodNameValue, blockObjectValue, argumentsValue, actionValue)) {
                    return (UncachedDispatchBaseNode) UncachedDispatchObjectRubyModuleObjectDispatchActionNode.create0(this);
                }
            }
            if (RubyTypesGen.RUBYTYPES.isRubyBasicObject(receiverValue)) {
                RubyBasicObject receiverValueCast = RubyTypesGen.RUBYTYPES.asRubyBasicObject(receiverValue);
                if (super.actionIsCallOrRespondToMethod(frameValue, methodReceiverObjectValue, lexicalScopeValue, receiverValueCast, methodNameValue, blockObjectValue, argumentsValue, actionValue)) {
                    return (UncachedDispatchBaseNode) UncachedDispatchObjectRubyBasicObjectObjectDispatchActionNode.create0(this);
                }
            }
            // Any receiver or action that matches neither guarded case lands here, so this method
            // as written always returns a node.
            return (UncachedDispatchBaseNode) UncachedDispatchObjectObjectObjectDispatchActionNode.create0(this);
        }

        /**
         * Moves operand children between variants during rewrites. A null other clears all seven
         * children; otherwise this node refers to the same child instances as other. newNext
         * becomes the chain link, or null to end the chain.
         */
        public final void adoptChildren0(Node other, Node newNext) {
            if (other == null) {
                methodReceiverObject = null;
                lexicalScope = null;
                receiver = null;
                methodName = null;
                blockObject = null;
                arguments = null;
                action = null;
            } else {
                UncachedDispatchBaseNode otherCast = (UncachedDispatchBaseNode) other;
                methodReceiverObject = otherCast.methodReceiverObject;
                lexicalScope = otherCast.lexicalScope;
                receiver = otherCast.receiver;
                methodName = otherCast.methodName;
                blockObject = otherCast.blockObject;
                arguments = otherCast.arguments;
                action = otherCast.action;
            }
            if (newNext == null) {
                next0 = null;
            } else {
                next0 = (UncachedDispatchBaseNode)newNext;
            }
        }

        /**
         * Variants with a fixed operand signature override this to return their METADATA; the base
         * and the polymorphic head report none.
         */
        public DSLMetadata getMetadata0() {
            return DSLMetadata.NONE;
        }

        /**
         * No-op by default; only the polymorphic head records operand types.
         */
        public void updateTypes0(Class<?>[] types) {
        }

        public final Node getNext0() {
            return next0;
        }

        /**
         * Builds the rewrite message. With DetailedRewriteReasons on, each operand is appended
         * with its class's simple name, for example "reason (methodReceiverObjectValue = x
         * (String), ...)". A null operand prints as null with no class suffix. With the option
         * off, the message is returned unchanged.
         */
        protected static String createInfo0(String message, Object methodReceiverObjectValue, LexicalScope lexicalScopeValue, Object receiverValue, Object methodNameValue, Object blockObjectValue, Object argumentsValue, Dispatch.DispatchAction actionValue) {
            if (TruffleOptions.DetailedRewriteReasons) {
                StringBuilder builder = new StringBuilder(message);
                builder.append(" (");
                builder.append("methodReceiverObjectValue").append(" = ").append(methodReceiverObjectValue);
                if (methodReceiverObjectValue != null) {
                    builder.append(" (").append(methodReceiverObjectValue.getClass().getSimpleName()).append(")");
                }
                builder.append(", ");
                builder.append("lexicalScopeValue").append(" = ").append(lexicalScopeValue);
                if (lexicalScopeValue != null) {
                    builder.append(" (").append(lexicalScopeValue.getClass().getSimpleName()).append(")");
                }
                builder.append(", ");
                builder.append("receiverValue").append(" = ").append(receiverValue);
                if (receiverValue != null) {
                    builder.append(" (").append(receiverValue.getClass().getSimpleName()).append(")");
                }
                builder.append(", ");
                builder.append("methodNameValue").append(" = ").append(methodNameValue);
                if (methodNameValue != null) {
                    builder.append(" (").append(methodNameValue.getClass().getSimpleName()).append(")");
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
                builder.append(", ");
                builder.append("actionValue").append(" = ").append(actionValue);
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
     * Head of a polymorphic chain: it holds no dispatch logic of its own, apart from an optional
     * receiver type check, and forwards every execution to next0.
     */
    @GeneratedBy(UncachedDispatchNode.class)
    @NodeInfo(cost = NodeCost.POLYMORPHIC)
    private static final class UncachedDispatchPolymorphicNode extends UncachedDispatchBaseNode {

        /**
         * Operand types recorded through updateTypes0 and marked CompilationFinal, so compiled
         * code treats them as constants until invalidated; execution reads only
         * receiverPolymorphicType.
         */
        @CompilerDirectives.CompilationFinal private Class<?> methodReceiverObjectPolymorphicType;
        @CompilerDirectives.CompilationFinal private Class<?> lexicalScopePolymorphicType;
        @CompilerDirectives.CompilationFinal private Class<?> receiverPolymorphicType;
        @CompilerDirectives.CompilationFinal private Class<?> methodNamePolymorphicType;
        @CompilerDirectives.CompilationFinal private Class<?> blockObjectPolymorphicType;
        @CompilerDirectives.CompilationFinal private Class<?> argumentsPolymorphicType;
        @CompilerDirectives.CompilationFinal private Class<?> actionPolymorphicType;

        UncachedDispatchPolymorphicNode(UncachedDispatchBaseNode copy) {
            super(copy);
        }

        /**
         * When a receiver type has been recorded as RubyModule or RubyBasicObject, the receiver is
         * checked against it; with no record, or with Object recorded, the value passes unchecked.
         * Both outcomes end at next0.
         */
        @Override
        public Object executeDispatch(VirtualFrame frameValue, Object methodReceiverObjectValueEvaluated, LexicalScope lexicalScopeValueEvaluated, Object receiverValueEvaluated, Object methodNameValueEvaluated, Object blockObjectValueEvaluated, Object argumentsValueEvaluated, Dispatch.DispatchAction actionValueEvaluated) {
            Object methodReceiverObjectValue = methodReceiverObjectValueEvaluated;
            LexicalScope lexicalScopeValue = lexicalScopeValueEvaluated;
            Object receiverValue;
            try {
                if (receiverPolymorphicType == RubyModule.class) {
                    receiverValue = RubyTypesGen.RUBYTYPES.expectRubyModule(receiverValueEvaluated);
                } else if (receiverPolymorphicType == RubyBasicObject.class) {
                    receiverValue = RubyTypesGen.RUBYTYPES.expectRubyBasicObject(receiverValueEvaluated);
                } else {
                    receiverValue = receiverValueEvaluated;
                }
            } catch (UnexpectedResultException ex) {
                Object methodNameValue = methodNameValueEvaluated;
                Object blockObjectValue = blockObjectValueEvaluated;
                Object argumentsValue = argumentsValueEvaluated;
                Dispatch.DispatchAction actionValue = actionValueEvaluated;
                // A mismatch means compiled code relied on a type that no longer holds, so the
                // compiled code is discarded before the recorded type changes.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                // Widening to Object makes later calls take the unchecked branch, so this mismatch
                // cannot recur. The original receiver value from ex.getResult() is still
                // forwarded.
                receiverPolymorphicType = Object.class;
                return next0.executeChained0(frameValue, methodReceiverObjectValue, lexicalScopeValue, ex.getResult(), methodNameValue, blockObjectValue, argumentsValue, actionValue);
            }
            Object methodNameValue = methodNameValueEvaluated;
            Object blockObjectValue = blockObjectValueEvaluated;
            Object argumentsValue = argumentsValueEvaluated;
            Dispatch.DispatchAction actionValue = actionValueEvaluated;
            return next0.executeChained0(frameValue, methodReceiverObjectValue, lexicalScopeValue, receiverValue, methodNameValue, blockObjectValue, argumentsValue, actionValue);
        }

        /**
         * The array must have at least seven entries in operand order; index 2 is the receiver
         * type, the only one execution uses.
         */
        @Override
        public void updateTypes0(Class<?>[] types) {
            methodReceiverObjectPolymorphicType = types[0];
            lexicalScopePolymorphicType = types[1];
            receiverPolymorphicType = types[2];
            methodNamePolymorphicType = types[3];
            blockObjectPolymorphicType = types[4];
            argumentsPolymorphicType = types[5];
            actionPolymorphicType = types[6];
        }

        @Override
        protected Object executeChained0(VirtualFrame frameValue, Object methodReceiverObjectValue, LexicalScope lexicalScopeValue, Object receiverValue, Object methodNameValue, Object blockObjectValue, Object argumentsValue, Dispatch.DispatchAction actionValue) {
            // When values arrive already evaluated, the head only forwards them, with no type
            // check.
            return next0.executeChained0(frameValue, methodReceiverObjectValue, lexicalScopeValue, receiverValue, methodNameValue, blockObjectValue, argumentsValue, actionValue);
        }

    }

    /**
     * Specialization for read-constant actions on a RubyModule receiver, answered through
     * dispatchReadConstant.
     */
    @GeneratedBy(UncachedDispatchNode.class)
    @NodeInfo(cost = NodeCost.MONOMORPHIC)
    private static final class UncachedDispatchObjectRubyModuleObjectDispatchActionNode extends UncachedDispatchBaseNode {

        /**
         * Same signature as the catch-all except the receiver entry, which is narrowed to
         * RubyModule.
         */
        private static final DSLMetadata METADATA = new DSLMetadata(UncachedDispatchObjectRubyModuleObjectDispatchActionNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] { Object.class, LexicalScope.class, RubyModule.class, Object.class, Object.class, Object.class, Dispatch.DispatchAction.class }, 0, 0);

        UncachedDispatchObjectRubyModuleObjectDispatchActionNode(UncachedDispatchBaseNode copy) {
            super(copy);
        }

        @Override
        public DSLMetadata getMetadata0() {
            return METADATA;
        }

        @Override
        public Object executeDispatch(VirtualFrame frameValue, Object methodReceiverObjectValueEvaluated, LexicalScope lexicalScopeValueEvaluated, Object receiverValueEvaluated, Object methodNameValueEvaluated, Object blockObjectValueEvaluated, Object argumentsValueEvaluated, Dispatch.DispatchAction actionValueEvaluated) {
            Object methodReceiverObjectValue = methodReceiverObjectValueEvaluated;
            LexicalScope lexicalScopeValue = lexicalScopeValueEvaluated;
            RubyModule receiverValue;
            try {
                // expectRubyModule throws UnexpectedResultException for a non-module receiver, and
                // the exception carries the original value.
                receiverValue = RubyTypesGen.RUBYTYPES.expectRubyModule(receiverValueEvaluated);
            } catch (UnexpectedResultException ex) {
                Object methodNameValue = methodNameValueEvaluated;
                Object blockObjectValue = blockObjectValueEvaluated;
                Object argumentsValue = argumentsValueEvaluated;
                Dispatch.DispatchAction actionValue = actionValueEvaluated;
                // A non-module receiver triggers respecialization with the original value from
                // ex.getResult(), so the rewrite sees the real receiver.
                return rewrite0(frameValue, methodReceiverObjectValue, lexicalScopeValue, ex.getResult(), methodNameValue, blockObjectValue, argumentsValue, actionValue, "Expected receiverValue instanceof RubyModule");
            }
            Object methodNameValue = methodNameValueEvaluated;
            Object blockObjectValue = blockObjectValueEvaluated;
            Object argumentsValue = argumentsValueEvaluated;
            Dispatch.DispatchAction actionValue = actionValueEvaluated;
            // Even with a module receiver, the action must still pass actionIsReadConstant; a call
            // action on a module falls to the rewrite below.
            if (super.actionIsReadConstant(frameValue, methodReceiverObjectValue, lexicalScopeValue, receiverValue, methodNameValue, blockObjectValue, argumentsValue, actionValue)) {
                return super.dispatchReadConstant(frameValue, methodReceiverObjectValue, lexicalScopeValue, receiverValue, methodNameValue, blockObjectValue, argumentsValue, actionValue);
            }
            // Leaves compiled code and invalidates it before rewriting, as rewrite0 requires
            // interpreter execution.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return rewrite0(frameValue, methodReceiverObjectValue, lexicalScopeValue, receiverValue, methodNameValue, blockObjectValue, argumentsValue, actionValue, "One of guards [actionIsReadConstant] failed");
        }

        @Override
        protected Object executeChained0(VirtualFrame frameValue, Object methodReceiverObjectValue, LexicalScope lexicalScopeValue, Object receiverValue, Object methodNameValue, Object blockObjectValue, Object argumentsValue, Dispatch.DispatchAction actionValue) {
            // Inside a chain a failed check does not rewrite; an instanceof-style test is used and
            // unmatched values go to next0, so a chained instance must have a non-null next0.
            if (RubyTypesGen.RUBYTYPES.isRubyModule(receiverValue)) {
                RubyModule receiverValueCast = RubyTypesGen.RUBYTYPES.asRubyModule(receiverValue);
                if (super.actionIsReadConstant(frameValue, methodReceiverObjectValue, lexicalScopeValue, receiverValueCast, methodNameValue, blockObjectValue, argumentsValue, actionValue)) {
                    return super.dispatchReadConstant(frameValue, methodReceiverObjectValue, lexicalScopeValue, receiverValueCast, methodNameValue, blockObjectValue, argumentsValue, actionValue);
                }
            }
            return next0.executeChained0(frameValue, methodReceiverObjectValue, lexicalScopeValue, receiverValue, methodNameValue, blockObjectValue, argumentsValue, actionValue);
        }

        /**
         * Builds the module variant from the current node, which must be an
         * UncachedDispatchBaseNode.
         */
        static UncachedDispatchNode create0(UncachedDispatchNode current) {
            return new UncachedDispatchObjectRubyModuleObjectDispatchActionNode((UncachedDispatchBaseNode)current);
        }

    }

    /**
     * Specialization for call or respond-to actions on a RubyBasicObject receiver, handled through
     * dispatch.
     */
    @GeneratedBy(UncachedDispatchNode.class)
    @NodeInfo(cost = NodeCost.MONOMORPHIC)
    private static final class UncachedDispatchObjectRubyBasicObjectObjectDispatchActionNode extends UncachedDispatchBaseNode {

        /**
         * Same signature as the catch-all except the receiver entry, which is narrowed to
         * RubyBasicObject.
         */
        private static final DSLMetadata METADATA = new DSLMetadata(UncachedDispatchObjectRubyBasicObjectObjectDispatchActionNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] { Object.class, LexicalScope.class, RubyBasicObject.class, Object.class, Object.class, Object.class, Dispatch.DispatchAction.class }, 0, 0);

        UncachedDispatchObjectRubyBasicObjectObjectDispatchActionNode(UncachedDispatchBaseNode copy) {
            super(copy);
        }

        @Override
        public DSLMetadata getMetadata0() {
            return METADATA;
        }

        @Override
        public Object executeDispatch(VirtualFrame frameValue, Object methodReceiverObjectValueEvaluated, LexicalScope lexicalScopeValueEvaluated, Object receiverValueEvaluated, Object methodNameValueEvaluated, Object blockObjectValueEvaluated, Object argumentsValueEvaluated, Dispatch.DispatchAction actionValueEvaluated) {
            Object methodReceiverObjectValue = methodReceiverObjectValueEvaluated;
            LexicalScope lexicalScopeValue = lexicalScopeValueEvaluated;
            RubyBasicObject receiverValue;
            try {
                // A receiver that is not a RubyBasicObject throws here, and the original value
                // goes to rewrite0 via ex.getResult().
                receiverValue = RubyTypesGen.RUBYTYPES.expectRubyBasicObject(receiverValueEvaluated);
            } catch (UnexpectedResultException ex) {
                Object methodNameValue = methodNameValueEvaluated;
                Object blockObjectValue = blockObjectValueEvaluated;
                Object argumentsValue = argumentsValueEvaluated;
                Dispatch.DispatchAction actionValue = actionValueEvaluated;
                return rewrite0(frameValue, methodReceiverObjectValue, lexicalScopeValue, ex.getResult(), methodNameValue, blockObjectValue, argumentsValue, actionValue, "Expected receiverValue instanceof RubyBasicObject");
            }
            Object methodNameValue = methodNameValueEvaluated;
            Object blockObjectValue = blockObjectValueEvaluated;
            Object argumentsValue = argumentsValueEvaluated;
            Dispatch.DispatchAction actionValue = actionValueEvaluated;
            // The receiver type alone is not enough: an action rejected by
            // actionIsCallOrRespondToMethod, such as a constant read, also leads to the rewrite
            // below.
            if (super.actionIsCallOrRespondToMethod(frameValue, methodReceiverObjectValue, lexicalScopeValue, receiverValue, methodNameValue, blockObjectValue, argumentsValue, actionValue)) {
                return super.dispatch(frameValue, methodReceiverObjectValue, lexicalScopeValue, receiverValue, methodNameValue, blockObjectValue, argumentsValue, actionValue);
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return rewrite0(frameValue, methodReceiverObjectValue, lexicalScopeValue, receiverValue, methodNameValue, blockObjectValue, argumentsValue, actionValue, "One of guards [actionIsCallOrRespondToMethod] failed");
        }

        @Override
        protected Object executeChained0(VirtualFrame frameValue, Object methodReceiverObjectValue, LexicalScope lexicalScopeValue, Object receiverValue, Object methodNameValue, Object blockObjectValue, Object argumentsValue, Dispatch.DispatchAction actionValue) {
            // Chain form of the same two checks: a match dispatches here, and anything else goes
            // on to next0 without rewriting.
            if (RubyTypesGen.RUBYTYPES.isRubyBasicObject(receiverValue)) {
                RubyBasicObject receiverValueCast = RubyTypesGen.RUBYTYPES.asRubyBasicObject(receiverValue);
                if (super.actionIsCallOrRespondToMethod(frameValue, methodReceiverObjectValue, lexicalScopeValue, receiverValueCast, methodNameValue, blockObjectValue, argumentsValue, actionValue)) {
                    return super.dispatch(frameValue, methodReceiverObjectValue, lexicalScopeValue, receiverValueCast, methodNameValue, blockObjectValue, argumentsValue, actionValue);
                }
            }
            return next0.executeChained0(frameValue, methodReceiverObjectValue, lexicalScopeValue, receiverValue, methodNameValue, blockObjectValue, argumentsValue, actionValue);
        }

        /**
         * Builds the basic-object variant from the current node, which must be an
         * UncachedDispatchBaseNode.
         */
        static UncachedDispatchNode create0(UncachedDispatchNode current) {
            return new UncachedDispatchObjectRubyBasicObjectObjectDispatchActionNode((UncachedDispatchBaseNode)current);
        }

    }

    /**
     * State of a freshly created node and of the tail of a polymorphic chain; any execution that
     * reaches it picks a specialization and rewrites.
     */
    @GeneratedBy(UncachedDispatchNode.class)
    @NodeInfo(cost = NodeCost.UNINITIALIZED)
    private static final class UncachedDispatchUninitializedNode extends UncachedDispatchBaseNode {

        /**
         * All operands keep their broadest declared type, since no specialization has been chosen
         * yet.
         */
        private static final DSLMetadata METADATA = new DSLMetadata(UncachedDispatchUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] { Object.class, LexicalScope.class, Object.class, Object.class, Object.class, Object.class, Dispatch.DispatchAction.class }, 0, 0);

        UncachedDispatchUninitializedNode(RubyContext context, boolean ignoreVisibility, RubyNode methodReceiverObject, RubyNode lexicalScope, RubyNode receiver, RubyNode methodName, RubyNode blockObject, RubyNode arguments, RubyNode action) {
            super(context, ignoreVisibility, methodReceiverObject, lexicalScope, receiver, methodName, blockObject, arguments, action);
        }

        UncachedDispatchUninitializedNode(UncachedDispatchBaseNode copy) {
            super(copy);
        }

        @Override
        public DSLMetadata getMetadata0() {
            return METADATA;
        }

        @Override
        public Object executeDispatch(VirtualFrame frameValue, Object methodReceiverObjectValueEvaluated, LexicalScope lexicalScopeValueEvaluated, Object receiverValueEvaluated, Object methodNameValueEvaluated, Object blockObjectValueEvaluated, Object argumentsValueEvaluated, Dispatch.DispatchAction actionValueEvaluated) {
            // Specializing must never run in compiled code, so control moves to the interpreter
            // and any compiled code is dropped first.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            Object methodReceiverObjectValue = methodReceiverObjectValueEvaluated;
            LexicalScope lexicalScopeValue = lexicalScopeValueEvaluated;
            Object receiverValue = receiverValueEvaluated;
            Object methodNameValue = methodNameValueEvaluated;
            Object blockObjectValue = blockObjectValueEvaluated;
            Object argumentsValue = argumentsValueEvaluated;
            Dispatch.DispatchAction actionValue = actionValueEvaluated;
            return executeUninitialized0(frameValue, methodReceiverObjectValue, lexicalScopeValue, receiverValue, methodNameValue, blockObjectValue, argumentsValue, actionValue);
        }

        @Override
        protected Object executeChained0(VirtualFrame frameValue, Object methodReceiverObjectValue, LexicalScope lexicalScopeValue, Object receiverValue, Object methodNameValue, Object blockObjectValue, Object argumentsValue, Dispatch.DispatchAction actionValue) {
            // Reached as a chain tail when no earlier link matched, so the new combination of
            // values gets its own specialization.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeUninitialized0(frameValue, methodReceiverObjectValue, lexicalScopeValue, receiverValue, methodNameValue, blockObjectValue, argumentsValue, actionValue);
        }

        protected Object executeUninitialized0(VirtualFrame frameValue, Object methodReceiverObjectValue, LexicalScope lexicalScopeValue, Object receiverValue, Object methodNameValue, Object blockObjectValue, Object argumentsValue, Dispatch.DispatchAction actionValue) {
            // Chooses the variant for these values; as written specialize0 never returns null,
            // because it falls back to the catch-all.
            UncachedDispatchBaseNode newNode = specialize0(frameValue, methodReceiverObjectValue, lexicalScopeValue, receiverValue, methodNameValue, blockObjectValue, argumentsValue, actionValue);
            // After the uninitialized node is replaced, the new node's executeChained0 runs on the
            // same values so this first call still returns its result.
            return ((UncachedDispatchBaseNode) DSLShare.rewriteUninitialized(this, newNode)).executeChained0(frameValue, methodReceiverObjectValue, lexicalScopeValue, receiverValue, methodNameValue, blockObjectValue, argumentsValue, actionValue);
        }

        /**
         * Entry point used by the factory; every new dispatch node starts in this uninitialized
         * state.
         */
        static UncachedDispatchNode create0(RubyContext context, boolean ignoreVisibility, RubyNode methodReceiverObject, RubyNode lexicalScope, RubyNode receiver, RubyNode methodName, RubyNode blockObject, RubyNode arguments, RubyNode action) {
            return new UncachedDispatchUninitializedNode(context, ignoreVisibility, methodReceiverObject, lexicalScope, receiver, methodName, blockObject, arguments, action);
        }

    }

    private UncachedDispatchNodeFactory() {
        // Registers the node class, the seven RubyNode child types, and one nine-parameter
        // creation signature (context, visibility flag, then the seven operand nodes).
        super(UncachedDispatchNode.class, new Class<?>[] { RubyNode.class, RubyNode.class, RubyNode.class, RubyNode.class, RubyNode.class, RubyNode.class, RubyNode.class }, new Class<?>[][] { new Class<?>[] { RubyContext.class, boolean.class, RubyNode.class, RubyNode.class, RubyNode.class, RubyNode.class, RubyNode.class, RubyNode.class, RubyNode.class } });
    }

    @Override
    public UncachedDispatchNode createNode(Object... arguments) {
        // Accepts exactly nine arguments: the first is a RubyContext or null, the second must be a
        // non-null Boolean (instanceof is false for null), and the other seven are RubyNode or
        // null. For example, passing eight arguments, or null for the flag, reaches the exception
        // below.
        if (arguments.length == 9 && (arguments[0] == null || arguments[0] instanceof RubyContext) && arguments[1] instanceof Boolean && (arguments[2] == null || arguments[2] instanceof RubyNode) && (arguments[3] == null || arguments[3] instanceof RubyNode) && (arguments[4] == null || arguments[4] instanceof RubyNode) && (arguments[5] == null || arguments[5] instanceof RubyNode) && (arguments[6] == null || arguments[6] instanceof RubyNode) && (arguments[7] == null || arguments[7] instanceof RubyNode) && (arguments[8] == null || arguments[8] instanceof RubyNode)) {
            // The Boolean is unboxed into the boolean parameter; the remaining arguments are cast
            // in place.
            return create((RubyContext) arguments[0], (Boolean) arguments[1], (RubyNode) arguments[2], (RubyNode) arguments[3], (RubyNode) arguments[4], (RubyNode) arguments[5], (RubyNode) arguments[6], (RubyNode) arguments[7], (RubyNode) arguments[8]);
        }
        throw new IllegalArgumentException("Invalid create signature.");
    }

    /**
     * Typed creation path; the returned node is always uninitialized and specializes on its first
     * execution.
     */
    public static UncachedDispatchNode create(RubyContext context, boolean ignoreVisibility, RubyNode methodReceiverObject, RubyNode lexicalScope, RubyNode receiver, RubyNode methodName, RubyNode blockObject, RubyNode arguments, RubyNode action) {
        return UncachedDispatchUninitializedNode.create0(context, ignoreVisibility, methodReceiverObject, lexicalScope, receiver, methodName, blockObject, arguments, action);
    }

    /**
     * Creates the factory on the first call; later calls return that same object.
     */
    public static NodeFactory<UncachedDispatchNode> getInstance() {
        if (instance == null) {
            instance = new UncachedDispatchNodeFactory();
        }
        return instance;
    }

}
