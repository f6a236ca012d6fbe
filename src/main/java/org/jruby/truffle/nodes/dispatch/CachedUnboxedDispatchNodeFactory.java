/*
 * Routes a Ruby method call through a self-rewriting dispatch node whose specialized form handles
 * calls where the method receiver object is nil and both the isPrimitive and guardName checks
 * pass. The factory's create builds an uninitialized node. Its first execution calls specialize0
 * and either replaces itself with the nil-receiver node or marks itself as a fallback that calls
 * the superclass's generic dispatch. When a specialized node's guards later fail, rewrite0 builds
 * a new node and may turn the tree into a polymorphic head whose next0 links run through each
 * specialization and end at an uninitialized node. Every node kind shares the seven child slots
 * and the executeChained0 protocol defined in the base class.
 */
package org.jruby.truffle.nodes.dispatch;

import com.oracle.truffle.api.Assumption;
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
import org.jruby.truffle.runtime.core.RubyNilClass;
import org.jruby.truffle.runtime.methods.RubyMethod;

/**
 * Builds CachedUnboxedDispatchNode instances by reflective-style argument arrays through
 * createNode, or by typed arguments through create; there is exactly one accepted signature.
 */
@GeneratedBy(CachedUnboxedDispatchNode.class)
public final class CachedUnboxedDispatchNodeFactory extends NodeFactoryBase<CachedUnboxedDispatchNode> {

    /**
     * Lazily created shared factory, filled on the first getInstance call and returned unchanged
     * afterwards.
     */
    private static CachedUnboxedDispatchNodeFactory instance;

    /**
     * Registers the node class, the seven child node types in slot order, and one 14-parameter
     * signature: context, cachedName, next, expectedClass, unmodifiedAssumption, value, method,
     * then the seven RubyNode children that createNode validates against.
     */
    private CachedUnboxedDispatchNodeFactory() {
        super(CachedUnboxedDispatchNode.class, new Class<?>[] {org.jruby.truffle.nodes.RubyNode.class, org.jruby.truffle.nodes.RubyNode.class, org.jruby.truffle.nodes.RubyNode.class, org.jruby.truffle.nodes.RubyNode.class, org.jruby.truffle.nodes.RubyNode.class, org.jruby.truffle.nodes.RubyNode.class, org.jruby.truffle.nodes.RubyNode.class}, new Class<?>[][] {new Class<?>[] {org.jruby.truffle.runtime.RubyContext.class, java.lang.Object.class, org.jruby.truffle.nodes.dispatch.DispatchNode.class, java.lang.Class.class, com.oracle.truffle.api.Assumption.class, java.lang.Object.class, org.jruby.truffle.runtime.methods.RubyMethod.class, org.jruby.truffle.nodes.RubyNode.class, org.jruby.truffle.nodes.RubyNode.class, org.jruby.truffle.nodes.RubyNode.class, org.jruby.truffle.nodes.RubyNode.class, org.jruby.truffle.nodes.RubyNode.class, org.jruby.truffle.nodes.RubyNode.class, org.jruby.truffle.nodes.RubyNode.class}});
    }

    /**
     * Accepts only an array of exactly 14 entries whose typed slots are null or of the expected
     * type; for example a 13-entry array, or a String at index 0, fails the check and ends in the
     * exception below.
     */
    @Override
    public CachedUnboxedDispatchNode createNode(Object... arguments) {
        // cachedName (1) and value (5) are plain Objects and need no type check
        if (arguments.length == 14 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[2] == null || arguments[2] instanceof DispatchNode) && (arguments[3] == null || arguments[3] instanceof Class<?>) && (arguments[4] == null || arguments[4] instanceof Assumption) && (arguments[6] == null || arguments[6] instanceof RubyMethod) && (arguments[7] == null || arguments[7] instanceof RubyNode) && (arguments[8] == null || arguments[8] instanceof RubyNode) && (arguments[9] == null || arguments[9] instanceof RubyNode) && (arguments[10] == null || arguments[10] instanceof RubyNode) && (arguments[11] == null || arguments[11] instanceof RubyNode) && (arguments[12] == null || arguments[12] instanceof RubyNode) && (arguments[13] == null || arguments[13] instanceof RubyNode)) {
            // The casts follow the same index order as the parameters of create, so index 7
            // becomes methodReceiverObject and index 13 becomes action.
            return create((RubyContext) arguments[0], arguments[1], (DispatchNode) arguments[2], (Class<?>) arguments[3], (Assumption) arguments[4], arguments[5], (RubyMethod) arguments[6], (RubyNode) arguments[7], (RubyNode) arguments[8], (RubyNode) arguments[9], (RubyNode) arguments[10], (RubyNode) arguments[11], (RubyNode) arguments[12], (RubyNode) arguments[13]);
        }
        // Reached for any wrong argument count or wrongly typed slot; no partial node is built.
        throw new IllegalArgumentException("Invalid create signature.");
    }

    /**
     * Every node starts in the uninitialized state; the choice of specialization is deferred until
     * the first executeDispatch sees real argument values.
     */
    public static CachedUnboxedDispatchNode create(RubyContext context, Object cachedName, DispatchNode next, Class expectedClass, Assumption unmodifiedAssumption, Object value, RubyMethod method, RubyNode methodReceiverObject, RubyNode lexicalScope, RubyNode receiver, RubyNode methodName, RubyNode blockObject, RubyNode arguments, RubyNode action) {
        return CachedUnboxedDispatchUninitializedNode.create0(context, cachedName, next, expectedClass, unmodifiedAssumption, value, method, methodReceiverObject, lexicalScope, receiver, methodName, blockObject, arguments, action);
    }

    /**
     * The null check means the first caller creates the factory and later callers receive that
     * same object.
     */
    public static NodeFactory<CachedUnboxedDispatchNode> getInstance() {
        if (instance == null) {
            instance = new CachedUnboxedDispatchNodeFactory();
        }
        return instance;
    }

    /**
     * Shared base for the uninitialized, nil-receiver and polymorphic node kinds, holding the
     * children, the chain link, the specialization logic and the rewrite path they all fall back
     * on.
     */
    @GeneratedBy(CachedUnboxedDispatchNode.class)
    private abstract static class CachedUnboxedDispatchBaseNode extends CachedUnboxedDispatchNode implements DSLNode {

        /**
         * The seven children appear in the same order as the metadata type slots and as the
         * evaluated arguments passed to executeDispatch.
         */
        @Child protected RubyNode methodReceiverObject;
        @Child protected RubyNode lexicalScope;
        @Child protected RubyNode receiver;
        @Child protected RubyNode methodName;
        @Child protected RubyNode blockObject;
        @Child protected RubyNode arguments;
        @Child protected RubyNode action;
        /**
         * Chain link used only once the tree has become polymorphic; set exclusively by
         * adoptChildren0, and followed by executeChained0 when a node's own guards do not match.
         */
        @Child protected CachedUnboxedDispatchBaseNode next0;

        /**
         * Passes the non-child dispatch state to the superclass and stores the seven children as
         * given.
         */
        CachedUnboxedDispatchBaseNode(RubyContext context, Object cachedName, DispatchNode next, Class<?> expectedClass, Assumption unmodifiedAssumption, Object value, RubyMethod method, RubyNode methodReceiverObject, RubyNode lexicalScope, RubyNode receiver, RubyNode methodName, RubyNode blockObject, RubyNode arguments, RubyNode action) {
            super(context, cachedName, next, expectedClass, unmodifiedAssumption, value, method);
            this.methodReceiverObject = methodReceiverObject;
            this.lexicalScope = lexicalScope;
            this.receiver = receiver;
            this.methodName = methodName;
            this.blockObject = blockObject;
            this.arguments = arguments;
            this.action = action;
        }

        /**
         * Copies only the superclass state; the seven children and next0 are not assigned here,
         * and adoptChildren0 is the shown method that sets them from another node.
         */
        CachedUnboxedDispatchBaseNode(CachedUnboxedDispatchBaseNode copy) {
            super(copy);
        }

        /**
         * Chain protocol: each node either handles the values itself or hands them to next0, so a
         * polymorphic head can try specializations in order.
         */
        protected abstract Object executeChained0(VirtualFrame frameValue, Object methodReceiverObjectValue, LexicalScope lexicalScopeValue, Object receiverValue, Object methodNameValue, Object blockObjectValue, Object argumentsValue, Dispatch.DispatchAction actionValue);

        /**
         * Called when a specialized node sees values it cannot handle; it builds a replacement,
         * swaps it into the tree and finishes the current call on it, so the caller still gets a
         * result.
         */
        protected final Object rewrite0(VirtualFrame frameValue, Object methodReceiverObjectValue, LexicalScope lexicalScopeValue, Object receiverValue, Object methodNameValue, Object blockObjectValue, Object argumentsValue, Dispatch.DispatchAction actionValue, String reason) {
            // Asserts this path is interpreter-only, since it allocates nodes and mutates the
            // tree.
            CompilerAsserts.neverPartOfCompilation();
            CachedUnboxedDispatchBaseNode currentNode = this;
            CachedUnboxedDispatchBaseNode newNode = currentNode.specialize0(methodReceiverObjectValue, lexicalScopeValue, receiverValue, methodNameValue, blockObjectValue, argumentsValue, actionValue);
            // No specialization fits these values, so an uninitialized node with containsFallback
            // set stands in; it then calls the generic dispatch without invalidating compiled code
            // on each call.
            if (newNode == null) {
                newNode = new CachedUnboxedDispatchUninitializedNode(currentNode);
                ((CachedUnboxedDispatchUninitializedNode) newNode).containsFallback = true;
            }
            // The rewrite reason is only decorated with the argument values when detailed rewrite
            // reasons are enabled.
            String message = createInfo0(reason, frameValue, methodReceiverObjectValue, lexicalScopeValue, receiverValue, methodNameValue, blockObjectValue, argumentsValue, actionValue);
            CachedUnboxedDispatchBaseNode returnNode = (CachedUnboxedDispatchBaseNode) DSLShare.rewrite(currentNode, newNode, message);
            // A null from DSLShare.rewrite means a plain replacement was not done, so the node is
            // turned into a polymorphic chain instead.
            if (returnNode == null) {
                // Chain parts passed in order: a fresh uninitialized node for the chain end, the
                // polymorphic head, a copy of this node, and the newly specialized or fallback
                // node.
                returnNode = (CachedUnboxedDispatchBaseNode) DSLShare.rewriteToPolymorphic(currentNode, new CachedUnboxedDispatchUninitializedNode(currentNode), new CachedUnboxedDispatchPolymorphicNode(currentNode), (CachedUnboxedDispatchBaseNode) this.copy(), newNode, message);
            }
            // Re-runs the same argument values through the node now in the tree, so the values
            // that triggered the rewrite are dispatched by the replacement.
            return returnNode.executeChained0(frameValue, methodReceiverObjectValue, lexicalScopeValue, receiverValue, methodNameValue, blockObjectValue, argumentsValue, actionValue);
        }

        /**
         * The only specialization: the receiver object must be a RubyNilClass, then isPrimitive
         * and guardName must both hold; the type check comes first, so the two guards only run on
         * nil receivers. The boundary keeps this allocation out of compiled code.
         */
        @CompilerDirectives.TruffleBoundary
        protected final CachedUnboxedDispatchBaseNode specialize0(Object methodReceiverObjectValue, LexicalScope lexicalScopeValue, Object receiverValue, Object methodNameValue, Object blockObjectValue, Object argumentsValue, Dispatch.DispatchAction actionValue) {
            if (RubyTypesGen.RUBYTYPES.isRubyNilClass(methodReceiverObjectValue) && isPrimitive(methodReceiverObjectValue, lexicalScopeValue, receiverValue, methodNameValue, blockObjectValue, argumentsValue) && super.guardName(methodReceiverObjectValue, lexicalScopeValue, receiverValue, methodNameValue, blockObjectValue, argumentsValue)) {
                // The new node is made from this node's copy constructor, so the superclass state
                // carries over to the specialized node.
                CachedUnboxedDispatchNode newNode = CachedUnboxedDispatchRubyNilClassObjectObjectDispatchActionNode.create0(this);
                return (CachedUnboxedDispatchBaseNode) newNode;
            }
            // Null tells callers that no specialization applies; each caller then picks the
            // generic or fallback path itself.
            return null;
        }

        /**
         * Used when nodes are rewired: copies the seven child references from another base node,
         * or clears them all when given null, then sets the chain link.
         */
        public final void adoptChildren0(Node other, Node newNext) {
            if (other == null) {
                this.methodReceiverObject = null;
                this.lexicalScope = null;
                this.receiver = null;
                this.methodName = null;
                this.blockObject = null;
                this.arguments = null;
                this.action = null;
            } else {
                // The cast assumes other is a base node of this family; any other Node type would
                // raise ClassCastException.
                CachedUnboxedDispatchBaseNode otherCast = (CachedUnboxedDispatchBaseNode) other;
                this.methodReceiverObject = otherCast.methodReceiverObject;
                this.lexicalScope = otherCast.lexicalScope;
                this.receiver = otherCast.receiver;
                this.methodName = otherCast.methodName;
                this.blockObject = otherCast.blockObject;
                this.arguments = otherCast.arguments;
                this.action = otherCast.action;
            }
            // newNext must be a base node or null, since it is cast to the chain type.
            if (newNext == null) {
                this.next0 = null;
            } else {
                this.next0 = (CachedUnboxedDispatchBaseNode) newNext;
            }
        }

        /**
         * Default metadata; the uninitialized and nil-receiver nodes override it with their slot
         * types, and the polymorphic node keeps NONE.
         */
        public DSLMetadata getMetadata0() {
            return DSLMetadata.NONE;
        }

        /**
         * No-op here; only the polymorphic node records the per-slot types it is given.
         */
        public void updateTypes0(Class<?>[] types) {
        }

        public final Node getNext0() {
            return next0;
        }

        /**
         * With detailed reasons on, the result has the form "reason (methodReceiverObjectValue = X
         * (SimpleType), lexicalScopeValue = null, ...)", where a null value gets no type suffix;
         * with them off, the reason is returned untouched.
         */
        protected static String createInfo0(String message, VirtualFrame frameValue, Object methodReceiverObjectValue, LexicalScope lexicalScopeValue, Object receiverValue, Object methodNameValue, Object blockObjectValue, Object argumentsValue, Dispatch.DispatchAction actionValue) {
            if (TruffleOptions.DetailedRewriteReasons) {
                StringBuilder builder = new StringBuilder(message);
                builder.append(" (");
                builder.append("methodReceiverObjectValue").append(" = ").append(methodReceiverObjectValue);
                if (methodReceiverObjectValue != null) {
                  builder.append(" (").append(methodReceiverObjectValue.getClass().getSimpleName()).append(")");
                }
                builder.append(", ").append("lexicalScopeValue").append(" = ").append(lexicalScopeValue);
                if (lexicalScopeValue != null) {
                  builder.append(" (").append(lexicalScopeValue.getClass().getSimpleName()).append(")");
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
     * Starting state of every node built by the factory, and also the end of a polymorphic chain
     * and the fallback used when no specialization fits.
     */
    @GeneratedBy(CachedUnboxedDispatchNode.class)
    @NodeInfo(cost = NodeCost.UNINITIALIZED)
    private static final class CachedUnboxedDispatchUninitializedNode extends CachedUnboxedDispatchBaseNode {

        /**
         * Slot types for the seven arguments; only the lexical scope and the action slots have
         * fixed types, and the other five are Object because nothing is known yet.
         */
        private static final DSLMetadata METADATA = new DSLMetadata(CachedUnboxedDispatchUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {java.lang.Object.class, org.jruby.truffle.runtime.LexicalScope.class, java.lang.Object.class, java.lang.Object.class, java.lang.Object.class, java.lang.Object.class, org.jruby.truffle.nodes.dispatch.Dispatch.DispatchAction.class}, 0, 0);
        /**
         * Compilation-final, so compiled code treats it as a constant; it is written only by
         * rewrite0 and by executeUninitialized0 while in the interpreter, and once true it stops
         * repeated deoptimization.
         */
        @CompilerDirectives.CompilationFinal private boolean containsFallback;

        CachedUnboxedDispatchUninitializedNode(RubyContext context, Object cachedName, DispatchNode next, Class<?> expectedClass, Assumption unmodifiedAssumption, Object value, RubyMethod method, RubyNode methodReceiverObject, RubyNode lexicalScope, RubyNode receiver, RubyNode methodName, RubyNode blockObject, RubyNode arguments, RubyNode action) {
            super(context, cachedName, next, expectedClass, unmodifiedAssumption, value, method, methodReceiverObject, lexicalScope, receiver, methodName, blockObject, arguments, action);
        }

        CachedUnboxedDispatchUninitializedNode(CachedUnboxedDispatchBaseNode copy) {
            super(copy);
        }

        @Override
        public DSLMetadata getMetadata0() {
            return METADATA;
        }

        /**
         * A node that has settled on the generic fallback reports itself as monomorphic instead of
         * uninitialized.
         */
        @Override
        public NodeCost getCost() {
            if (containsFallback) {
                return NodeCost.MONOMORPHIC;
            } else {
                return super.getCost();
            }
        }

        @Override
        public Object executeDispatch(VirtualFrame frameValue, Object methodReceiverObjectValueEvaluated, LexicalScope lexicalScopeValueEvaluated, Object receiverValueEvaluated, Object methodNameValueEvaluated, Object blockObjectValueEvaluated, Object argumentsValueEvaluated, Dispatch.DispatchAction actionValueEvaluated) {
            // Until the fallback is known, reaching this node from compiled code invalidates that
            // code and continues in the interpreter, where specialization may rewrite the tree.
            if (!containsFallback) {
                CompilerDirectives.transferToInterpreterAndInvalidate();
            }
            Object methodReceiverObjectValue_ = methodReceiverObjectValueEvaluated;
            LexicalScope lexicalScopeValue_ = lexicalScopeValueEvaluated;
            Object receiverValue_ = receiverValueEvaluated;
            Object methodNameValue_ = methodNameValueEvaluated;
            Object blockObjectValue_ = blockObjectValueEvaluated;
            Object argumentsValue_ = argumentsValueEvaluated;
            Dispatch.DispatchAction actionValue_ = actionValueEvaluated;
            return executeUninitialized0(frameValue, methodReceiverObjectValue_, lexicalScopeValue_, receiverValue_, methodNameValue_, blockObjectValue_, argumentsValue_, actionValue_);
        }

        /**
         * Same path as executeDispatch when this node is reached as the tail of a polymorphic
         * chain.
         */
        @Override
        protected Object executeChained0(VirtualFrame frameValue, Object methodReceiverObjectValue, LexicalScope lexicalScopeValue, Object receiverValue, Object methodNameValue, Object blockObjectValue, Object argumentsValue, Dispatch.DispatchAction actionValue) {
            if (!containsFallback) {
                CompilerDirectives.transferToInterpreterAndInvalidate();
            }
            return executeUninitialized0(frameValue, methodReceiverObjectValue, lexicalScopeValue, receiverValue, methodNameValue, blockObjectValue, argumentsValue, actionValue);
        }

        /**
         * Tries to specialize on the current values; on success the tree is rewritten and the new
         * node handles the call, otherwise this node stays and calls the generic dispatch.
         */
        protected Object executeUninitialized0(VirtualFrame frameValue, Object methodReceiverObjectValue, LexicalScope lexicalScopeValue, Object receiverValue, Object methodNameValue, Object blockObjectValue, Object argumentsValue, Dispatch.DispatchAction actionValue) {
            CachedUnboxedDispatchBaseNode currentNode = this;
            CachedUnboxedDispatchBaseNode newNode = (CachedUnboxedDispatchBaseNode) super.specialize0(methodReceiverObjectValue, lexicalScopeValue, receiverValue, methodNameValue, blockObjectValue, argumentsValue, actionValue);
            if (newNode == null) {
                // The compilation-final flag is only written in the interpreter; compiled code
                // must not change it.
                if (CompilerDirectives.inInterpreter()) {
                    containsFallback = true;
                }
                // Generic dispatch from the superclass, used for every call whose values fail the
                // nil-receiver specialization.
                return super.dispatch(frameValue, methodReceiverObjectValue, lexicalScopeValue, receiverValue, methodNameValue, blockObjectValue, argumentsValue, actionValue);
            }
            // Invalidates compiled code before the tree changes, so no compiled version keeps
            // using the replaced node.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            newNode = (CachedUnboxedDispatchBaseNode) DSLShare.rewriteUninitialized(currentNode, newNode);
            // The replacement is entered through executeChained0 with the same values, so this
            // call is served by the new specialization.
            return newNode.executeChained0(frameValue, methodReceiverObjectValue, lexicalScopeValue, receiverValue, methodNameValue, blockObjectValue, argumentsValue, actionValue);
        }

        /**
         * Entry used by the factory's create; it passes every constructor argument through
         * unchanged.
         */
        static CachedUnboxedDispatchNode create0(RubyContext context, Object cachedName, DispatchNode next, Class<?> expectedClass, Assumption unmodifiedAssumption, Object value, RubyMethod method, RubyNode methodReceiverObject, RubyNode lexicalScope, RubyNode receiver, RubyNode methodName, RubyNode blockObject, RubyNode arguments, RubyNode action) {
            return new CachedUnboxedDispatchUninitializedNode(context, cachedName, next, expectedClass, unmodifiedAssumption, value, method, methodReceiverObject, lexicalScope, receiver, methodName, blockObject, arguments, action);
        }

    }

    /**
     * Specialized node for calls whose method receiver object is nil and whose isPrimitive and
     * guardName checks pass; it dispatches directly through the superclass's dispatch.
     */
    @GeneratedBy(CachedUnboxedDispatchNode.class)
    @NodeInfo(cost = NodeCost.MONOMORPHIC)
    private static final class CachedUnboxedDispatchRubyNilClassObjectObjectDispatchActionNode extends CachedUnboxedDispatchBaseNode {

        /**
         * The first slot is narrowed to RubyNilClass; the remaining slots match the uninitialized
         * node's types.
         */
        private static final DSLMetadata METADATA = new DSLMetadata(CachedUnboxedDispatchRubyNilClassObjectObjectDispatchActionNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {org.jruby.truffle.runtime.core.RubyNilClass.class, org.jruby.truffle.runtime.LexicalScope.class, java.lang.Object.class, java.lang.Object.class, java.lang.Object.class, java.lang.Object.class, org.jruby.truffle.nodes.dispatch.Dispatch.DispatchAction.class}, 0, 0);

        CachedUnboxedDispatchRubyNilClassObjectObjectDispatchActionNode(CachedUnboxedDispatchBaseNode copy) {
            super(copy);
        }

        @Override
        public DSLMetadata getMetadata0() {
            return METADATA;
        }

        /**
         * Direct entry when this node is the tree root: it narrows the receiver object, checks the
         * guards and falls into rewrite0 on any miss.
         */
        @Override
        public Object executeDispatch(VirtualFrame frameValue, Object methodReceiverObjectValueEvaluated, LexicalScope lexicalScopeValueEvaluated, Object receiverValueEvaluated, Object methodNameValueEvaluated, Object blockObjectValueEvaluated, Object argumentsValueEvaluated, Dispatch.DispatchAction actionValueEvaluated) {
            RubyNilClass methodReceiverObjectValue_;
            try {
                // Throws UnexpectedResultException when the value is not a RubyNilClass; the
                // exception carries the original value.
                methodReceiverObjectValue_ = RubyTypesGen.RUBYTYPES.expectRubyNilClass(methodReceiverObjectValueEvaluated);
            } catch (UnexpectedResultException ex) {
                LexicalScope lexicalScopeValue = lexicalScopeValueEvaluated;
                Object receiverValue = receiverValueEvaluated;
                Object methodNameValue = methodNameValueEvaluated;
                Object blockObjectValue = blockObjectValueEvaluated;
                Object argumentsValue = argumentsValueEvaluated;
                Dispatch.DispatchAction actionValue = actionValueEvaluated;
                // ex.getResult() hands rewrite0 the original receiver object, so the new node sees
                // the same value this node rejected.
                return rewrite0(frameValue, ex.getResult(), lexicalScopeValue, receiverValue, methodNameValue, blockObjectValue, argumentsValue, actionValue, "Expected methodReceiverObjectValue instanceof RubyNilClass");
            }
            LexicalScope lexicalScopeValue__ = lexicalScopeValueEvaluated;
            Object receiverValue_ = receiverValueEvaluated;
            Object methodNameValue_ = methodNameValueEvaluated;
            Object blockObjectValue_ = blockObjectValueEvaluated;
            Object argumentsValue_ = argumentsValueEvaluated;
            Dispatch.DispatchAction actionValue_ = actionValueEvaluated;
            // Guards run in order, so guardName is only checked when isPrimitive holds.
            if (isPrimitive(methodReceiverObjectValue_, lexicalScopeValue__, receiverValue_, methodNameValue_, blockObjectValue_, argumentsValue_) && super.guardName(methodReceiverObjectValue_, lexicalScopeValue__, receiverValue_, methodNameValue_, blockObjectValue_, argumentsValue_)) {
                return super.dispatch(frameValue, methodReceiverObjectValue_, lexicalScopeValue__, receiverValue_, methodNameValue_, blockObjectValue_, argumentsValue_, actionValue_);
            }
            // A guard miss invalidates compiled code before the tree is rewritten.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return rewrite0(frameValue, methodReceiverObjectValue_, lexicalScopeValue__, receiverValue_, methodNameValue_, blockObjectValue_, argumentsValue_, actionValue_, "One of guards [isPrimitive, guardName] failed");
        }

        /**
         * Chain entry: handles the values when the receiver object is nil and both guards pass;
         * otherwise passes them on unchanged.
         */
        @Override
        protected Object executeChained0(VirtualFrame frameValue, Object methodReceiverObjectValue, LexicalScope lexicalScopeValue, Object receiverValue, Object methodNameValue, Object blockObjectValue, Object argumentsValue, Dispatch.DispatchAction actionValue) {
            if (RubyTypesGen.RUBYTYPES.isRubyNilClass(methodReceiverObjectValue)) {
                RubyNilClass methodReceiverObjectValue_ = RubyTypesGen.RUBYTYPES.asRubyNilClass(methodReceiverObjectValue);
                if (isPrimitive(methodReceiverObjectValue, lexicalScopeValue, receiverValue, methodNameValue, blockObjectValue, argumentsValue) && super.guardName(methodReceiverObjectValue, lexicalScopeValue, receiverValue, methodNameValue, blockObjectValue, argumentsValue)) {
                    return super.dispatch(frameValue, methodReceiverObjectValue_, lexicalScopeValue, receiverValue, methodNameValue, blockObjectValue, argumentsValue, actionValue);
                }
            }
            // Any mismatch moves to the next chain entry; the chain built by rewrite0 ends in an
            // uninitialized node, which specializes or falls back.
            return this.next0.executeChained0(frameValue, methodReceiverObjectValue, lexicalScopeValue, receiverValue, methodNameValue, blockObjectValue, argumentsValue, actionValue);
        }

        /**
         * The argument must be a base node of this family, since the copy constructor requires
         * one.
         */
        static CachedUnboxedDispatchNode create0(CachedUnboxedDispatchNode current) {
            return new CachedUnboxedDispatchRubyNilClassObjectObjectDispatchActionNode((CachedUnboxedDispatchBaseNode) current);
        }

    }

    /**
     * Head of a polymorphic chain: it holds no specialization of its own and sends every call
     * through next0.
     */
    @GeneratedBy(CachedUnboxedDispatchNode.class)
    @NodeInfo(cost = NodeCost.POLYMORPHIC)
    private static final class CachedUnboxedDispatchPolymorphicNode extends CachedUnboxedDispatchBaseNode {

        /**
         * Per-slot types recorded by updateTypes0 for the seven arguments, in the same slot order
         * as the children.
         */
        @CompilerDirectives.CompilationFinal private Class<?> methodReceiverObjectPolymorphicType;
        @CompilerDirectives.CompilationFinal private Class<?> lexicalScopePolymorphicType;
        @CompilerDirectives.CompilationFinal private Class<?> receiverPolymorphicType;
        @CompilerDirectives.CompilationFinal private Class<?> methodNamePolymorphicType;
        @CompilerDirectives.CompilationFinal private Class<?> blockObjectPolymorphicType;
        @CompilerDirectives.CompilationFinal private Class<?> argumentsPolymorphicType;
        @CompilerDirectives.CompilationFinal private Class<?> actionPolymorphicType;

        CachedUnboxedDispatchPolymorphicNode(CachedUnboxedDispatchBaseNode copy) {
            super(copy);
        }

        /**
         * Executes nothing itself; the first chain entry after the head decides whether to handle
         * or forward the call.
         */
        @Override
        public Object executeDispatch(VirtualFrame frameValue, Object methodReceiverObjectValueEvaluated, LexicalScope lexicalScopeValueEvaluated, Object receiverValueEvaluated, Object methodNameValueEvaluated, Object blockObjectValueEvaluated, Object argumentsValueEvaluated, Dispatch.DispatchAction actionValueEvaluated) {
            Object methodReceiverObjectValue_ = methodReceiverObjectValueEvaluated;
            LexicalScope lexicalScopeValue_ = lexicalScopeValueEvaluated;
            Object receiverValue_ = receiverValueEvaluated;
            Object methodNameValue_ = methodNameValueEvaluated;
            Object blockObjectValue_ = blockObjectValueEvaluated;
            Object argumentsValue_ = argumentsValueEvaluated;
            Dispatch.DispatchAction actionValue_ = actionValueEvaluated;
            return this.next0.executeChained0(frameValue, methodReceiverObjectValue_, lexicalScopeValue_, receiverValue_, methodNameValue_, blockObjectValue_, argumentsValue_, actionValue_);
        }

        /**
         * Expects an array of at least seven types in slot order; index 0 is the method receiver
         * object and index 6 is the action, and a shorter array throws
         * ArrayIndexOutOfBoundsException.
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

        /**
         * Passes chained calls straight through, so a head found later in a chain only forwards
         * them.
         */
        @Override
        protected Object executeChained0(VirtualFrame frameValue, Object methodReceiverObjectValue, LexicalScope lexicalScopeValue, Object receiverValue, Object methodNameValue, Object blockObjectValue, Object argumentsValue, Dispatch.DispatchAction actionValue) {
            return this.next0.executeChained0(frameValue, methodReceiverObjectValue, lexicalScopeValue, receiverValue, methodNameValue, blockObjectValue, argumentsValue, actionValue);
        }

    }

}
