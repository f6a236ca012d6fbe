/*
 * Implements a self-rewriting dispatch node for cached calls where the method-receiver value is
 * nil. A factory hands out an uninitialized node, and on its first execution the node checks the
 * evaluated values against three cases: a TruffleObject receiver passing isForeignObject, a
 * DynamicObject receiver, or a RubyBasicObject receiver passing isMainObject, each also needing
 * guardName. The node then replaces itself with a state node for the matching case. State nodes
 * re-check their types and guards on every call; on failure rewrite0 picks another case, and when
 * a second case is needed DSLShare builds a polymorphic head whose next0 chain is walked through
 * executeChained0. The seven child RubyNodes and the next0 link are shared state that every state
 * class inherits from the common base.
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
import com.oracle.truffle.api.interop.TruffleObject;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.nodes.NodeInfo;
import com.oracle.truffle.api.nodes.UnexpectedResultException;
import com.oracle.truffle.api.object.DynamicObject;

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.nodes.RubyTypesGen;
import org.jruby.truffle.runtime.LexicalScope;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.core.RubyBasicObject;
import org.jruby.truffle.runtime.core.RubyNilClass;

/**
 * Factory for CachedForeignDispatchNode. It offers a reflective entry, createNode with an Object
 * array, and a typed static create; both end in a fresh uninitialized node.
 */
@GeneratedBy(CachedForeignDispatchNode.class)
public final class CachedForeignDispatchNodeFactory extends NodeFactoryBase<CachedForeignDispatchNode> {

    /**
     * Lazily set by getInstance and null until the first call; the factory keeps no other state.
     */
    private static CachedForeignDispatchNodeFactory INSTANCE;

    private CachedForeignDispatchNodeFactory() {
        // Registers the node class, the seven RubyNode child types and one ten-parameter
        // construction signature: context, next dispatch node and cached name, followed by the
        // seven RubyNode children in the same order create takes them.
        super(CachedForeignDispatchNode.class, new Class<?>[] {RubyNode.class, RubyNode.class, RubyNode.class, RubyNode.class, RubyNode.class, RubyNode.class, RubyNode.class}, new Class<?>[][] {new Class<?>[] {RubyContext.class, org.jruby.truffle.nodes.dispatch.DispatchNode.class, java.lang.Object.class, org.jruby.truffle.nodes.RubyNode.class, org.jruby.truffle.nodes.RubyNode.class, org.jruby.truffle.nodes.RubyNode.class, org.jruby.truffle.nodes.RubyNode.class, org.jruby.truffle.nodes.RubyNode.class, org.jruby.truffle.nodes.RubyNode.class, org.jruby.truffle.nodes.RubyNode.class}});
    }

    @Override
    public CachedForeignDispatchNode createNode(Object... arguments) {
        // Accepts only ten arguments laid out like the registered signature; null passes each of
        // the instanceof tests, so null children or a null context can be supplied through this
        // path.
        if (arguments.length == 10 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof org.jruby.truffle.nodes.dispatch.DispatchNode) && (arguments[2] == null || arguments[2] instanceof java.lang.Object) && (arguments[3] == null || arguments[3] instanceof org.jruby.truffle.nodes.RubyNode) && (arguments[4] == null || arguments[4] instanceof org.jruby.truffle.nodes.RubyNode) && (arguments[5] == null || arguments[5] instanceof org.jruby.truffle.nodes.RubyNode) && (arguments[6] == null || arguments[6] instanceof org.jruby.truffle.nodes.RubyNode) && (arguments[7] == null || arguments[7] instanceof org.jruby.truffle.nodes.RubyNode) && (arguments[8] == null || arguments[8] instanceof org.jruby.truffle.nodes.RubyNode)) {
            return create((RubyContext) arguments[0], (DispatchNode) arguments[1], (java.lang.Object) arguments[2], (RubyNode) arguments[3], (RubyNode) arguments[4], (RubyNode) arguments[5], (RubyNode) arguments[6], (RubyNode) arguments[7], (RubyNode) arguments[8], (RubyNode) arguments[9]);
        }
        // Any other shape, for example nine arguments or a String where a RubyNode is expected,
        // ends here instead of building a node.
        throw new IllegalArgumentException("Invalid create signature.");
    }

    /**
     * Never returns a specialized node; the returned node picks its case on its first
     * executeDispatch call, from the values seen at run time.
     */
    public static CachedForeignDispatchNode create(RubyContext context, DispatchNode next, java.lang.Object cachedName, RubyNode methodReceiverObject, RubyNode lexicalScope, RubyNode receiver, RubyNode methodName, RubyNode blockObject, RubyNode arguments, RubyNode action) {
        return CachedForeignDispatchUninitializedNode.create0(context, next, cachedName, methodReceiverObject, lexicalScope, receiver, methodName, blockObject, arguments, action);
    }

    /**
     * Builds the singleton on first use and returns the same instance afterwards.
     */
    public static NodeFactory<CachedForeignDispatchNode> getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new CachedForeignDispatchNodeFactory();
        }
        return INSTANCE;
    }

    /**
     * Common base for every state (uninitialized, three specialized and polymorphic). It keeps the
     * children in one place so that a rewrite can move them from the old node to its replacement.
     */
    @GeneratedBy(CachedForeignDispatchNode.class)
    private abstract static class CachedForeignDispatchBaseNode extends CachedForeignDispatchNode implements DSLNode {

        /**
         * Child expressions in the order of the ten-argument signature after its first three
         * entries; adoptChildren0 copies them as a group, so adding a child means updating that
         * method, the constructor and the factory signature together.
         */
        @Child protected RubyNode methodReceiverObject;
        @Child protected RubyNode lexicalScope;
        @Child protected RubyNode receiver;
        @Child protected RubyNode methodName;
        @Child protected RubyNode blockObject;
        @Child protected RubyNode arguments;
        @Child protected RubyNode action;
        /**
         * Link to the next state in polymorphic mode; a state whose checks fail in executeChained0
         * forwards the call here, so the chain must end in a node that accepts anything (the
         * uninitialized node).
         */
        @Child protected CachedForeignDispatchBaseNode next0;

        /**
         * Used only when the factory creates the initial uninitialized node; it receives the
         * children directly.
         */
        CachedForeignDispatchBaseNode(RubyContext context, DispatchNode next, java.lang.Object cachedName, RubyNode methodReceiverObject, RubyNode lexicalScope, RubyNode receiver, RubyNode methodName, RubyNode blockObject, RubyNode arguments, RubyNode action) {
            super(context, next, cachedName);
            this.methodReceiverObject = methodReceiverObject;
            this.lexicalScope = lexicalScope;
            this.receiver = receiver;
            this.methodName = methodName;
            this.blockObject = blockObject;
            this.arguments = arguments;
            this.action = action;
        }

        /**
         * Used by rewrites. Only the superclass state is taken from copy; the children stay unset
         * here, and the method shown that fills them from another node is adoptChildren0.
         */
        CachedForeignDispatchBaseNode(CachedForeignDispatchBaseNode copy) {
            super(copy);
        }

        /**
         * Entry point each state implements for values that are already evaluated. It is called
         * after a rewrite and while walking the next0 chain, and it must either handle the call or
         * pass it on unchanged.
         */
        protected abstract java.lang.Object executeChained0(VirtualFrame frameValue, java.lang.Object methodReceiverObjectValue, LexicalScope lexicalScopeValue, java.lang.Object receiverValue, java.lang.Object methodNameValue, java.lang.Object blockObjectValue, java.lang.Object argumentsValue, org.jruby.truffle.nodes.dispatch.Dispatch.DispatchAction actionValue);

        /**
         * Runs only in the interpreter, as the assertion enforces. If specialize0 finds no case,
         * it uses a fresh uninitialized node with containsFallback set, so later calls use generic
         * dispatch rather than re-specializing. DSLShare.rewrite tries a plain replacement; a null
         * result means the node has to turn polymorphic. In that case a polymorphic head is built
         * over a copy of this node, the new node and a new uninitialized tail. Either way the
         * current call is finished by running the returned node on the same values.
         */
        protected final java.lang.Object rewrite0(VirtualFrame frameValue, java.lang.Object methodReceiverObjectValue, LexicalScope lexicalScopeValue, java.lang.Object receiverValue, java.lang.Object methodNameValue, java.lang.Object blockObjectValue, java.lang.Object argumentsValue, org.jruby.truffle.nodes.dispatch.Dispatch.DispatchAction actionValue, java.lang.String reason) {
            CompilerAsserts.neverPartOfCompilation();
            CachedForeignDispatchBaseNode newNode = specialize0(methodReceiverObjectValue, lexicalScopeValue, receiverValue, methodNameValue, blockObjectValue, argumentsValue, actionValue);
            if (newNode == null) {
                newNode = new CachedForeignDispatchUninitializedNode(this);
                ((CachedForeignDispatchUninitializedNode) newNode).containsFallback = true;
            }
            // The reason text gets the argument values only when detailed rewrite reasons are
            // switched on; see createInfo0.
            java.lang.String message = createInfo0(reason, frameValue, methodReceiverObjectValue, lexicalScopeValue, receiverValue, methodNameValue, blockObjectValue, argumentsValue, actionValue);
            CachedForeignDispatchBaseNode returnNode = (CachedForeignDispatchBaseNode) DSLShare.rewrite(this, newNode, message);
            if (returnNode == null) {
                // The copy keeps this node's current case in the chain, the new node adds the case
                // that just failed it, and the uninitialized node ends the chain as the catch-all.
                returnNode = (CachedForeignDispatchBaseNode) DSLShare.rewriteToPolymorphic(this, new CachedForeignDispatchUninitializedNode(this), new CachedForeignDispatchPolymorphicNode(this), (CachedForeignDispatchBaseNode) copy(), newNode, message);
            }
            return returnNode.executeChained0(frameValue, methodReceiverObjectValue, lexicalScopeValue, receiverValue, methodNameValue, blockObjectValue, argumentsValue, actionValue);
        }

        /**
         * Chooses the state for a set of values and is kept out of compiled code by the boundary.
         * The order of checks matters: a TruffleObject receiver is tried first and needs
         * isForeignObject, then a DynamicObject receiver, then a RubyBasicObject that
         * isMainObject. Every case needs a nil method-receiver value and guardName; for any other
         * combination the method returns null.
         */
        @CompilerDirectives.TruffleBoundary
        protected final CachedForeignDispatchBaseNode specialize0(java.lang.Object methodReceiverObjectValue, LexicalScope lexicalScopeValue, java.lang.Object receiverValue, java.lang.Object methodNameValue, java.lang.Object blockObjectValue, java.lang.Object argumentsValue, org.jruby.truffle.nodes.dispatch.Dispatch.DispatchAction actionValue) {
            if (RubyTypesGen.RUBYTYPES.isRubyNilClass(methodReceiverObjectValue)) {
                if (RubyTypesGen.RUBYTYPES.isTruffleObject(receiverValue)) {
                    TruffleObject receiverValueCast = RubyTypesGen.RUBYTYPES.asTruffleObject(receiverValue);
                    // guardName is evaluated only when isForeignObject holds, because of the
                    // short-circuit &&.
                    if (isForeignObject(methodReceiverObjectValue, lexicalScopeValue, receiverValueCast, methodNameValue, blockObjectValue, argumentsValue, actionValue) && super.guardName(methodReceiverObjectValue, lexicalScopeValue, receiverValue, methodNameValue, blockObjectValue, argumentsValue)) {
                        return (CachedForeignDispatchBaseNode) CachedForeignDispatchRubyNilClassTruffleObjectObjectDispatchActionNode.create0(this);
                    }
                }
                // Reached when the receiver is not a TruffleObject or failed the foreign check. In
                // the latter case it can still match the DynamicObject or main-object case below.
                if (super.guardName(methodReceiverObjectValue, lexicalScopeValue, receiverValue, methodNameValue, blockObjectValue, argumentsValue)) {
                    if (RubyTypesGen.RUBYTYPES.isDynamicObject(receiverValue)) {
                        return (CachedForeignDispatchBaseNode) CachedForeignDispatchRubyNilClassDynamicObjectObjectDispatchActionNode.create0(this);
                    }
                    if (RubyTypesGen.RUBYTYPES.isRubyBasicObject(receiverValue)) {
                        RubyBasicObject receiverValueCast = RubyTypesGen.RUBYTYPES.asRubyBasicObject(receiverValue);
                        if (isMainObject(methodReceiverObjectValue, lexicalScopeValue, receiverValueCast, methodNameValue, blockObjectValue, argumentsValue, actionValue)) {
                            return (CachedForeignDispatchBaseNode) CachedForeignDispatchRubyNilClassRubyBasicObjectObjectDispatchActionNode.create0(this);
                        }
                    }
                }
            }
            // Null tells callers that no case fits; rewrite0 and executeUninitialized0 both
            // respond by falling back to generic dispatch.
            return null;
        }

        /**
         * Moves all seven children from other into this node, or clears them when other is null,
         * then sets next0 from newNext. A non-null other must be a CachedForeignDispatchBaseNode,
         * or the cast throws ClassCastException.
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
                CachedForeignDispatchBaseNode otherCast = (CachedForeignDispatchBaseNode) other;
                this.methodReceiverObject = otherCast.methodReceiverObject;
                this.lexicalScope = otherCast.lexicalScope;
                this.receiver = otherCast.receiver;
                this.methodName = otherCast.methodName;
                this.blockObject = otherCast.blockObject;
                this.arguments = otherCast.arguments;
                this.action = otherCast.action;
            }
            if (newNext == null) {
                this.next0 = null;
            } else {
                this.next0 = (CachedForeignDispatchBaseNode) newNext;
            }
        }

        /**
         * States that do not override this report no type signature; each specialized and
         * uninitialized state returns its own METADATA.
         */
        public DSLMetadata getMetadata0() {
            return DSLMetadata.NONE;
        }

        /**
         * No-op for every state except the polymorphic node, which stores the types it is given.
         */
        public void updateTypes0(java.lang.Class<?>[] types) {
        }

        public final Node getNext0() {
            return next0;
        }

        /**
         * Builds the rewrite message. With detailed reasons on, the result looks like "reason
         * (methodReceiverObjectValue = x (RubyNilClass), lexicalScopeValue = ..., actionValue =
         * ...)". A null value prints as "null" without a class suffix, and with the option off the
         * reason is returned unchanged.
         */
        protected static java.lang.String createInfo0(java.lang.String message, VirtualFrame frameValue, java.lang.Object methodReceiverObjectValue, LexicalScope lexicalScopeValue, java.lang.Object receiverValue, java.lang.Object methodNameValue, java.lang.Object blockObjectValue, java.lang.Object argumentsValue, org.jruby.truffle.nodes.dispatch.Dispatch.DispatchAction actionValue) {
            if (TruffleOptions.DetailedRewriteReasons) {
                StringBuilder builder = new StringBuilder(message);
                builder.append(" (");
                builder.append("methodReceiverObjectValue").append(" = ").append(String.valueOf(methodReceiverObjectValue)); if(methodReceiverObjectValue != null) builder.append(" (").append(methodReceiverObjectValue.getClass().getSimpleName()).append(")");
                builder.append(", ");
                builder.append("lexicalScopeValue").append(" = ").append(String.valueOf(lexicalScopeValue)); if(lexicalScopeValue != null) builder.append(" (").append(lexicalScopeValue.getClass().getSimpleName()).append(")");
                builder.append(", ");
                builder.append("receiverValue").append(" = ").append(String.valueOf(receiverValue)); if(receiverValue != null) builder.append(" (").append(receiverValue.getClass().getSimpleName()).append(")");
                builder.append(", ");
                builder.append("methodNameValue").append(" = ").append(String.valueOf(methodNameValue)); if(methodNameValue != null) builder.append(" (").append(methodNameValue.getClass().getSimpleName()).append(")");
                builder.append(", ");
                builder.append("blockObjectValue").append(" = ").append(String.valueOf(blockObjectValue)); if(blockObjectValue != null) builder.append(" (").append(blockObjectValue.getClass().getSimpleName()).append(")");
                builder.append(", ");
                builder.append("argumentsValue").append(" = ").append(String.valueOf(argumentsValue)); if(argumentsValue != null) builder.append(" (").append(argumentsValue.getClass().getSimpleName()).append(")");
                builder.append(", ");
                builder.append("actionValue").append(" = ").append(String.valueOf(actionValue)); if(actionValue != null) builder.append(" (").append(actionValue.getClass().getSimpleName()).append(")");
                builder.append(")");
                return builder.toString();
            } else {
                return message;
            }
        }

    }

    /**
     * Initial state and tail of every polymorphic chain. It specializes on first use, or keeps
     * dispatching generically once no case has matched.
     */
    @GeneratedBy(CachedForeignDispatchNode.class)
    @NodeInfo(cost = NodeCost.UNINITIALIZED)
    private static final class CachedForeignDispatchUninitializedNode extends CachedForeignDispatchBaseNode {

        /**
         * Records the generic declared types of the seven evaluated values, with LexicalScope and
         * DispatchAction typed and the rest as Object.
         */
        private static final DSLMetadata METADATA = new DSLMetadata(CachedForeignDispatchUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {Object.class, LexicalScope.class, Object.class, Object.class, Object.class, Object.class, Dispatch.DispatchAction.class}, 0, 0);
        /**
         * Set once no case matched. As a compilation-final field, compiled code treats it as a
         * constant, so after it is set calls no longer deoptimize in executeDispatch or
         * executeChained0.
         */
        @CompilerDirectives.CompilationFinal private boolean containsFallback;

        CachedForeignDispatchUninitializedNode(RubyContext context, DispatchNode next, java.lang.Object cachedName, RubyNode methodReceiverObject, RubyNode lexicalScope, RubyNode receiver, RubyNode methodName, RubyNode blockObject, RubyNode arguments, RubyNode action) {
            super(context, next, cachedName, methodReceiverObject, lexicalScope, receiver, methodName, blockObject, arguments, action);
        }

        CachedForeignDispatchUninitializedNode(CachedForeignDispatchBaseNode copy) {
            super(copy);
        }

        public DSLMetadata getMetadata0() {
            return METADATA;
        }

        /**
         * After taking the fallback path the node handles calls itself without further rewrites,
         * so it reports MONOMORPHIC rather than the UNINITIALIZED cost from its annotation.
         */
        public NodeCost getCost() {
            if (containsFallback) {
                return NodeCost.MONOMORPHIC;
            }
            return super.getCost();
        }

        /**
         * The casts do not change the values; they only bring the parameters into the local shape
         * shared by every state's executeDispatch.
         */
        public java.lang.Object executeDispatch(VirtualFrame frameValue, java.lang.Object methodReceiverObjectValueEvaluated, LexicalScope lexicalScopeValueEvaluated, java.lang.Object receiverValueEvaluated, java.lang.Object methodNameValueEvaluated, java.lang.Object blockObjectValueEvaluated, java.lang.Object argumentsValueEvaluated, Dispatch.DispatchAction actionValueEvaluated) {
            // Before a fallback is recorded, reaching this node in compiled code means
            // specialization is still pending, so control goes back to the interpreter and the
            // compiled code is invalidated.
            if (!containsFallback) {
                CompilerDirectives.transferToInterpreterAndInvalidate();
            }
            java.lang.Object methodReceiverObjectValue = (java.lang.Object) methodReceiverObjectValueEvaluated;
            LexicalScope lexicalScopeValue = (LexicalScope) lexicalScopeValueEvaluated;
            java.lang.Object receiverValue = (java.lang.Object) receiverValueEvaluated;
            java.lang.Object methodNameValue = (java.lang.Object) methodNameValueEvaluated;
            java.lang.Object blockObjectValue = (java.lang.Object) blockObjectValueEvaluated;
            java.lang.Object argumentsValue = (java.lang.Object) argumentsValueEvaluated;
            Dispatch.DispatchAction actionValue = (Dispatch.DispatchAction) actionValueEvaluated;
            return executeUninitialized0(frameValue, methodReceiverObjectValue, lexicalScopeValue, receiverValue, methodNameValue, blockObjectValue, argumentsValue, actionValue);
        }

        /**
         * Reached as the tail of a polymorphic chain when no earlier state accepted the values, or
         * directly after a rewrite.
         */
        protected java.lang.Object executeChained0(VirtualFrame frameValue, java.lang.Object methodReceiverObjectValue, LexicalScope lexicalScopeValue, java.lang.Object receiverValue, java.lang.Object methodNameValue, java.lang.Object blockObjectValue, java.lang.Object argumentsValue, org.jruby.truffle.nodes.dispatch.Dispatch.DispatchAction actionValue) {
            if (!containsFallback) {
                CompilerDirectives.transferToInterpreterAndInvalidate();
            }
            return executeUninitialized0(frameValue, methodReceiverObjectValue, lexicalScopeValue, receiverValue, methodNameValue, blockObjectValue, argumentsValue, actionValue);
        }

        /**
         * Tries to specialize first. When no case fits it performs a generic dispatch without
         * rewriting; otherwise it replaces itself and lets the new node run this call.
         */
        protected java.lang.Object executeUninitialized0(VirtualFrame frameValue, java.lang.Object methodReceiverObjectValue, LexicalScope lexicalScopeValue, java.lang.Object receiverValue, java.lang.Object methodNameValue, java.lang.Object blockObjectValue, java.lang.Object argumentsValue, org.jruby.truffle.nodes.dispatch.Dispatch.DispatchAction actionValue) {
            CachedForeignDispatchBaseNode newNode = specialize0(methodReceiverObjectValue, lexicalScopeValue, receiverValue, methodNameValue, blockObjectValue, argumentsValue, actionValue);
            if (newNode == null) {
                // The flag is written only while interpreting; in compiled code the
                // compilation-final field keeps the value it had when compiled.
                if (CompilerDirectives.inInterpreter()) {
                    containsFallback = true;
                }
                // Generic path: the inherited dispatch receives the values exactly as evaluated,
                // with no type narrowing.
                return super.dispatch(frameValue, methodReceiverObjectValue, lexicalScopeValue, receiverValue, methodNameValue, blockObjectValue, argumentsValue, actionValue);
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            // rewriteUninitialized installs the new state in place of this node, and
            // executeChained0 on the result produces the value of the current call.
            return ((CachedForeignDispatchBaseNode) DSLShare.rewriteUninitialized(this, newNode)).executeChained0(frameValue, methodReceiverObjectValue, lexicalScopeValue, receiverValue, methodNameValue, blockObjectValue, argumentsValue, actionValue);
        }

        static CachedForeignDispatchNode create0(RubyContext context, DispatchNode next, java.lang.Object cachedName, RubyNode methodReceiverObject, RubyNode lexicalScope, RubyNode receiver, RubyNode methodName, RubyNode blockObject, RubyNode arguments, RubyNode action) {
            return new CachedForeignDispatchUninitializedNode(context, next, cachedName, methodReceiverObject, lexicalScope, receiver, methodName, blockObject, arguments, action);
        }

    }

    /**
     * State for a nil method-receiver value and a TruffleObject receiver that passes
     * isForeignObject and guardName.
     */
    @GeneratedBy(CachedForeignDispatchNode.class)
    @NodeInfo(cost = NodeCost.MONOMORPHIC)
    private static final class CachedForeignDispatchRubyNilClassTruffleObjectObjectDispatchActionNode extends CachedForeignDispatchBaseNode {

        /**
         * Type signature of this state: RubyNilClass, LexicalScope, TruffleObject, three Objects
         * and DispatchAction, in child order.
         */
        private static final DSLMetadata METADATA = new DSLMetadata(CachedForeignDispatchRubyNilClassTruffleObjectObjectDispatchActionNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {RubyNilClass.class, LexicalScope.class, TruffleObject.class, Object.class, Object.class, Object.class, Dispatch.DispatchAction.class}, 0, 0);

        CachedForeignDispatchRubyNilClassTruffleObjectObjectDispatchActionNode(CachedForeignDispatchBaseNode copy) {
            super(copy);
        }

        public DSLMetadata getMetadata0() {
            return METADATA;
        }

        /**
         * Narrows values with expect methods, which throw UnexpectedResultException on a mismatch.
         * Each catch hands the offending value, taken from ex.getResult(), to rewrite0 along with
         * a reason string, so the call still completes under the new state.
         */
        public java.lang.Object executeDispatch(VirtualFrame frameValue, java.lang.Object methodReceiverObjectValueEvaluated, LexicalScope lexicalScopeValueEvaluated, java.lang.Object receiverValueEvaluated, java.lang.Object methodNameValueEvaluated, java.lang.Object blockObjectValueEvaluated, java.lang.Object argumentsValueEvaluated, Dispatch.DispatchAction actionValueEvaluated) {
            RubyNilClass methodReceiverObjectValue;
            LexicalScope lexicalScopeValue;
            try {
                methodReceiverObjectValue = RubyTypesGen.RUBYTYPES.expectRubyNilClass(methodReceiverObjectValueEvaluated);
                lexicalScopeValue = (LexicalScope) lexicalScopeValueEvaluated;
            } catch (UnexpectedResultException ex) {
                LexicalScope lexicalScopeValue_ = (LexicalScope) lexicalScopeValueEvaluated;
                java.lang.Object receiverValue_ = (java.lang.Object) receiverValueEvaluated;
                java.lang.Object methodNameValue_ = (java.lang.Object) methodNameValueEvaluated;
                java.lang.Object blockObjectValue_ = (java.lang.Object) blockObjectValueEvaluated;
                java.lang.Object argumentsValue_ = (java.lang.Object) argumentsValueEvaluated;
                Dispatch.DispatchAction actionValue_ = (Dispatch.DispatchAction) actionValueEvaluated;
                // The unexpected value takes the place of the method-receiver argument; the
                // remaining values are passed as evaluated.
                return rewrite0(frameValue, ex.getResult(), lexicalScopeValue_, receiverValue_, methodNameValue_, blockObjectValue_, argumentsValue_, actionValue_, "Expected methodReceiverObjectValue instanceof RubyNilClass");
            }
            // Checked only after the nil check succeeded, so on a mismatch here the already
            // narrowed method-receiver value is passed on together with the rejected receiver.
            TruffleObject receiverValue;
            try {
                receiverValue = RubyTypesGen.RUBYTYPES.expectTruffleObject(receiverValueEvaluated);
            } catch (UnexpectedResultException ex) {
                java.lang.Object methodNameValue_ = (java.lang.Object) methodNameValueEvaluated;
                java.lang.Object blockObjectValue_ = (java.lang.Object) blockObjectValueEvaluated;
                java.lang.Object argumentsValue_ = (java.lang.Object) argumentsValueEvaluated;
                Dispatch.DispatchAction actionValue_ = (Dispatch.DispatchAction) actionValueEvaluated;
                return rewrite0(frameValue, methodReceiverObjectValue, lexicalScopeValue, ex.getResult(), methodNameValue_, blockObjectValue_, argumentsValue_, actionValue_, "Expected receiverValue instanceof TruffleObject");
            }
            java.lang.Object methodNameValue = (java.lang.Object) methodNameValueEvaluated;
            java.lang.Object blockObjectValue = (java.lang.Object) blockObjectValueEvaluated;
            java.lang.Object argumentsValue = (java.lang.Object) argumentsValueEvaluated;
            Dispatch.DispatchAction actionValue = (Dispatch.DispatchAction) actionValueEvaluated;
            // Both guards have to hold again on each call, because the type checks alone do not
            // prove that the receiver is foreign or that the name still matches.
            if (isForeignObject(methodReceiverObjectValue, lexicalScopeValue, receiverValue, methodNameValue, blockObjectValue, argumentsValue, actionValue) && super.guardName(methodReceiverObjectValue, lexicalScopeValue, receiverValue, methodNameValue, blockObjectValue, argumentsValue)) {
                return super.dispatch(frameValue, methodReceiverObjectValue, lexicalScopeValue, receiverValue, methodNameValue, blockObjectValue, argumentsValue, actionValue);
            }
            // Guards failed: invalidate compiled code before rewriting, since rewrite0 may only
            // run in the interpreter.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return rewrite0(frameValue, methodReceiverObjectValue, lexicalScopeValue, receiverValue, methodNameValue, blockObjectValue, argumentsValue, actionValue, "One of guards [isForeignObject, guardName] failed");
        }

        /**
         * Chain version of the same test. It uses is and as checks instead of exceptions, and on
         * any mismatch it forwards the original values unchanged to next0.
         */
        protected java.lang.Object executeChained0(VirtualFrame frameValue, java.lang.Object methodReceiverObjectValue, LexicalScope lexicalScopeValue, java.lang.Object receiverValue, java.lang.Object methodNameValue, java.lang.Object blockObjectValue, java.lang.Object argumentsValue, org.jruby.truffle.nodes.dispatch.Dispatch.DispatchAction actionValue) {
            if (RubyTypesGen.RUBYTYPES.isRubyNilClass(methodReceiverObjectValue) && RubyTypesGen.RUBYTYPES.isTruffleObject(receiverValue)) {
                RubyNilClass methodReceiverObjectValueCast = RubyTypesGen.RUBYTYPES.asRubyNilClass(methodReceiverObjectValue);
                TruffleObject receiverValueCast = RubyTypesGen.RUBYTYPES.asTruffleObject(receiverValue);
                if (isForeignObject(methodReceiverObjectValue, lexicalScopeValue, receiverValueCast, methodNameValue, blockObjectValue, argumentsValue, actionValue) && super.guardName(methodReceiverObjectValue, lexicalScopeValue, receiverValue, methodNameValue, blockObjectValue, argumentsValue)) {
                    return super.dispatch(frameValue, methodReceiverObjectValueCast, lexicalScopeValue, receiverValueCast, methodNameValue, blockObjectValue, argumentsValue, actionValue);
                }
            }
            // For example, a DynamicObject receiver fails the TruffleObject or foreign check here
            // and moves on to the next state, which in the end is the uninitialized tail.
            return next0.executeChained0(frameValue, methodReceiverObjectValue, lexicalScopeValue, receiverValue, methodNameValue, blockObjectValue, argumentsValue, actionValue);
        }

        /**
         * Builds the state from the current node through the copy constructor; the children come
         * along when the rewrite adopts them.
         */
        static CachedForeignDispatchNode create0(CachedForeignDispatchNode current) {
            return new CachedForeignDispatchRubyNilClassTruffleObjectObjectDispatchActionNode((CachedForeignDispatchBaseNode) current);
        }

    }

    /**
     * State for a nil method-receiver value and a DynamicObject receiver; guardName is its only
     * guard, with no foreign or main-object check.
     */
    @GeneratedBy(CachedForeignDispatchNode.class)
    @NodeInfo(cost = NodeCost.MONOMORPHIC)
    private static final class CachedForeignDispatchRubyNilClassDynamicObjectObjectDispatchActionNode extends CachedForeignDispatchBaseNode {

        /**
         * Type signature of this state: RubyNilClass, LexicalScope, DynamicObject, three Objects
         * and DispatchAction.
         */
        private static final DSLMetadata METADATA = new DSLMetadata(CachedForeignDispatchRubyNilClassDynamicObjectObjectDispatchActionNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {RubyNilClass.class, LexicalScope.class, DynamicObject.class, Object.class, Object.class, Object.class, Dispatch.DispatchAction.class}, 0, 0);

        CachedForeignDispatchRubyNilClassDynamicObjectObjectDispatchActionNode(CachedForeignDispatchBaseNode copy) {
            super(copy);
        }

        public DSLMetadata getMetadata0() {
            return METADATA;
        }

        /**
         * Same narrowing pattern as the TruffleObject state, but with expectDynamicObject for the
         * receiver.
         */
        public java.lang.Object executeDispatch(VirtualFrame frameValue, java.lang.Object methodReceiverObjectValueEvaluated, LexicalScope lexicalScopeValueEvaluated, java.lang.Object receiverValueEvaluated, java.lang.Object methodNameValueEvaluated, java.lang.Object blockObjectValueEvaluated, java.lang.Object argumentsValueEvaluated, Dispatch.DispatchAction actionValueEvaluated) {
            RubyNilClass methodReceiverObjectValue;
            LexicalScope lexicalScopeValue;
            try {
                methodReceiverObjectValue = RubyTypesGen.RUBYTYPES.expectRubyNilClass(methodReceiverObjectValueEvaluated);
                lexicalScopeValue = (LexicalScope) lexicalScopeValueEvaluated;
            } catch (UnexpectedResultException ex) {
                LexicalScope lexicalScopeValue_ = (LexicalScope) lexicalScopeValueEvaluated;
                java.lang.Object receiverValue_ = (java.lang.Object) receiverValueEvaluated;
                java.lang.Object methodNameValue_ = (java.lang.Object) methodNameValueEvaluated;
                java.lang.Object blockObjectValue_ = (java.lang.Object) blockObjectValueEvaluated;
                java.lang.Object argumentsValue_ = (java.lang.Object) argumentsValueEvaluated;
                Dispatch.DispatchAction actionValue_ = (Dispatch.DispatchAction) actionValueEvaluated;
                return rewrite0(frameValue, ex.getResult(), lexicalScopeValue_, receiverValue_, methodNameValue_, blockObjectValue_, argumentsValue_, actionValue_, "Expected methodReceiverObjectValue instanceof RubyNilClass");
            }
            DynamicObject receiverValue;
            try {
                receiverValue = RubyTypesGen.RUBYTYPES.expectDynamicObject(receiverValueEvaluated);
            } catch (UnexpectedResultException ex) {
                java.lang.Object methodNameValue_ = (java.lang.Object) methodNameValueEvaluated;
                java.lang.Object blockObjectValue_ = (java.lang.Object) blockObjectValueEvaluated;
                java.lang.Object argumentsValue_ = (java.lang.Object) argumentsValueEvaluated;
                Dispatch.DispatchAction actionValue_ = (Dispatch.DispatchAction) actionValueEvaluated;
                return rewrite0(frameValue, methodReceiverObjectValue, lexicalScopeValue, ex.getResult(), methodNameValue_, blockObjectValue_, argumentsValue_, actionValue_, "Expected receiverValue instanceof DynamicObject");
            }
            java.lang.Object methodNameValue = (java.lang.Object) methodNameValueEvaluated;
            java.lang.Object blockObjectValue = (java.lang.Object) blockObjectValueEvaluated;
            java.lang.Object argumentsValue = (java.lang.Object) argumentsValueEvaluated;
            Dispatch.DispatchAction actionValue = (Dispatch.DispatchAction) actionValueEvaluated;
            // Only the name guard is re-checked here; the receiver's type was already confirmed by
            // expectDynamicObject.
            if (super.guardName(methodReceiverObjectValue, lexicalScopeValue, receiverValue, methodNameValue, blockObjectValue, argumentsValue)) {
                return super.dispatch(frameValue, methodReceiverObjectValue, lexicalScopeValue, receiverValue, methodNameValue, blockObjectValue, argumentsValue, actionValue);
            }
            // Guard failed: leave compiled code before rewriting with the reason below.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return rewrite0(frameValue, methodReceiverObjectValue, lexicalScopeValue, receiverValue, methodNameValue, blockObjectValue, argumentsValue, actionValue, "One of guards [guardName] failed");
        }

        /**
         * Accepts only a nil method-receiver value with a DynamicObject receiver whose name guard
         * holds; anything else goes on to next0 untouched.
         */
        protected java.lang.Object executeChained0(VirtualFrame frameValue, java.lang.Object methodReceiverObjectValue, LexicalScope lexicalScopeValue, java.lang.Object receiverValue, java.lang.Object methodNameValue, java.lang.Object blockObjectValue, java.lang.Object argumentsValue, org.jruby.truffle.nodes.dispatch.Dispatch.DispatchAction actionValue) {
            if (RubyTypesGen.RUBYTYPES.isRubyNilClass(methodReceiverObjectValue) && RubyTypesGen.RUBYTYPES.isDynamicObject(receiverValue)) {
                RubyNilClass methodReceiverObjectValueCast = RubyTypesGen.RUBYTYPES.asRubyNilClass(methodReceiverObjectValue);
                DynamicObject receiverValueCast = RubyTypesGen.RUBYTYPES.asDynamicObject(receiverValue);
                if (super.guardName(methodReceiverObjectValue, lexicalScopeValue, receiverValue, methodNameValue, blockObjectValue, argumentsValue)) {
                    return super.dispatch(frameValue, methodReceiverObjectValueCast, lexicalScopeValue, receiverValueCast, methodNameValue, blockObjectValue, argumentsValue, actionValue);
                }
            }
            return next0.executeChained0(frameValue, methodReceiverObjectValue, lexicalScopeValue, receiverValue, methodNameValue, blockObjectValue, argumentsValue, actionValue);
        }

        /**
         * Wraps the current node in this state by way of the copy constructor.
         */
        static CachedForeignDispatchNode create0(CachedForeignDispatchNode current) {
            return new CachedForeignDispatchRubyNilClassDynamicObjectObjectDispatchActionNode((CachedForeignDispatchBaseNode) current);
        }

    }

    /**
     * State for a nil method-receiver value and a RubyBasicObject receiver that passes
     * isMainObject and guardName.
     */
    @GeneratedBy(CachedForeignDispatchNode.class)
    @NodeInfo(cost = NodeCost.MONOMORPHIC)
    private static final class CachedForeignDispatchRubyNilClassRubyBasicObjectObjectDispatchActionNode extends CachedForeignDispatchBaseNode {

        /**
         * Type signature of this state: RubyNilClass, LexicalScope, RubyBasicObject, three Objects
         * and DispatchAction.
         */
        private static final DSLMetadata METADATA = new DSLMetadata(CachedForeignDispatchRubyNilClassRubyBasicObjectObjectDispatchActionNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {RubyNilClass.class, LexicalScope.class, RubyBasicObject.class, Object.class, Object.class, Object.class, Dispatch.DispatchAction.class}, 0, 0);

        CachedForeignDispatchRubyNilClassRubyBasicObjectObjectDispatchActionNode(CachedForeignDispatchBaseNode copy) {
            super(copy);
        }

        public DSLMetadata getMetadata0() {
            return METADATA;
        }

        /**
         * Same narrowing pattern as the other states, with expectRubyBasicObject for the receiver.
         */
        public java.lang.Object executeDispatch(VirtualFrame frameValue, java.lang.Object methodReceiverObjectValueEvaluated, LexicalScope lexicalScopeValueEvaluated, java.lang.Object receiverValueEvaluated, java.lang.Object methodNameValueEvaluated, java.lang.Object blockObjectValueEvaluated, java.lang.Object argumentsValueEvaluated, Dispatch.DispatchAction actionValueEvaluated) {
            RubyNilClass methodReceiverObjectValue;
            LexicalScope lexicalScopeValue;
            try {
                methodReceiverObjectValue = RubyTypesGen.RUBYTYPES.expectRubyNilClass(methodReceiverObjectValueEvaluated);
                lexicalScopeValue = (LexicalScope) lexicalScopeValueEvaluated;
            } catch (UnexpectedResultException ex) {
                LexicalScope lexicalScopeValue_ = (LexicalScope) lexicalScopeValueEvaluated;
                java.lang.Object receiverValue_ = (java.lang.Object) receiverValueEvaluated;
                java.lang.Object methodNameValue_ = (java.lang.Object) methodNameValueEvaluated;
                java.lang.Object blockObjectValue_ = (java.lang.Object) blockObjectValueEvaluated;
                java.lang.Object argumentsValue_ = (java.lang.Object) argumentsValueEvaluated;
                Dispatch.DispatchAction actionValue_ = (Dispatch.DispatchAction) actionValueEvaluated;
                return rewrite0(frameValue, ex.getResult(), lexicalScopeValue_, receiverValue_, methodNameValue_, blockObjectValue_, argumentsValue_, actionValue_, "Expected methodReceiverObjectValue instanceof RubyNilClass");
            }
            RubyBasicObject receiverValue;
            try {
                receiverValue = RubyTypesGen.RUBYTYPES.expectRubyBasicObject(receiverValueEvaluated);
            } catch (UnexpectedResultException ex) {
                java.lang.Object methodNameValue_ = (java.lang.Object) methodNameValueEvaluated;
                java.lang.Object blockObjectValue_ = (java.lang.Object) blockObjectValueEvaluated;
                java.lang.Object argumentsValue_ = (java.lang.Object) argumentsValueEvaluated;
                Dispatch.DispatchAction actionValue_ = (Dispatch.DispatchAction) actionValueEvaluated;
                return rewrite0(frameValue, methodReceiverObjectValue, lexicalScopeValue, ex.getResult(), methodNameValue_, blockObjectValue_, argumentsValue_, actionValue_, "Expected receiverValue instanceof RubyBasicObject");
            }
            java.lang.Object methodNameValue = (java.lang.Object) methodNameValueEvaluated;
            java.lang.Object blockObjectValue = (java.lang.Object) blockObjectValueEvaluated;
            java.lang.Object argumentsValue = (java.lang.Object) argumentsValueEvaluated;
            Dispatch.DispatchAction actionValue = (Dispatch.DispatchAction) actionValueEvaluated;
            // isMainObject is evaluated before guardName; if the receiver is a RubyBasicObject but
            // not the main object, the guard fails and a rewrite follows.
            if (isMainObject(methodReceiverObjectValue, lexicalScopeValue, receiverValue, methodNameValue, blockObjectValue, argumentsValue, actionValue) && super.guardName(methodReceiverObjectValue, lexicalScopeValue, receiverValue, methodNameValue, blockObjectValue, argumentsValue)) {
                return super.dispatch(frameValue, methodReceiverObjectValue, lexicalScopeValue, receiverValue, methodNameValue, blockObjectValue, argumentsValue, actionValue);
            }
            // Guards failed: go back to the interpreter so that rewrite0 can pick a new state.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return rewrite0(frameValue, methodReceiverObjectValue, lexicalScopeValue, receiverValue, methodNameValue, blockObjectValue, argumentsValue, actionValue, "One of guards [isMainObject, guardName] failed");
        }

        /**
         * Chain check for this state; values that do not match go on unchanged to next0.
         */
        protected java.lang.Object executeChained0(VirtualFrame frameValue, java.lang.Object methodReceiverObjectValue, LexicalScope lexicalScopeValue, java.lang.Object receiverValue, java.lang.Object methodNameValue, java.lang.Object blockObjectValue, java.lang.Object argumentsValue, org.jruby.truffle.nodes.dispatch.Dispatch.DispatchAction actionValue) {
            if (RubyTypesGen.RUBYTYPES.isRubyNilClass(methodReceiverObjectValue) && RubyTypesGen.RUBYTYPES.isRubyBasicObject(receiverValue)) {
                RubyNilClass methodReceiverObjectValueCast = RubyTypesGen.RUBYTYPES.asRubyNilClass(methodReceiverObjectValue);
                RubyBasicObject receiverValueCast = RubyTypesGen.RUBYTYPES.asRubyBasicObject(receiverValue);
                if (isMainObject(methodReceiverObjectValue, lexicalScopeValue, receiverValueCast, methodNameValue, blockObjectValue, argumentsValue, actionValue) && super.guardName(methodReceiverObjectValue, lexicalScopeValue, receiverValue, methodNameValue, blockObjectValue, argumentsValue)) {
                    return super.dispatch(frameValue, methodReceiverObjectValueCast, lexicalScopeValue, receiverValueCast, methodNameValue, blockObjectValue, argumentsValue, actionValue);
                }
            }
            return next0.executeChained0(frameValue, methodReceiverObjectValue, lexicalScopeValue, receiverValue, methodNameValue, blockObjectValue, argumentsValue, actionValue);
        }

        /**
         * Wraps the current node in this state by way of the copy constructor.
         */
        static CachedForeignDispatchNode create0(CachedForeignDispatchNode current) {
            return new CachedForeignDispatchRubyNilClassRubyBasicObjectObjectDispatchActionNode((CachedForeignDispatchBaseNode) current);
        }

    }

    /**
     * Head of the chain once more than one state is in use. It performs no dispatch of its own;
     * every call is passed along next0.
     */
    @GeneratedBy(CachedForeignDispatchNode.class)
    @NodeInfo(cost = NodeCost.POLYMORPHIC)
    private static final class CachedForeignDispatchPolymorphicNode extends CachedForeignDispatchBaseNode {

        /**
         * Types recorded by updateTypes0 in child order. In this node only the receiver's recorded
         * type is read, to choose the expect check in executeDispatch.
         */
        @CompilerDirectives.CompilationFinal private Class<?> methodReceiverObjectPolymorphicType;
        @CompilerDirectives.CompilationFinal private Class<?> lexicalScopePolymorphicType;
        @CompilerDirectives.CompilationFinal private Class<?> receiverPolymorphicType;
        @CompilerDirectives.CompilationFinal private Class<?> methodNamePolymorphicType;
        @CompilerDirectives.CompilationFinal private Class<?> blockObjectPolymorphicType;
        @CompilerDirectives.CompilationFinal private Class<?> argumentsPolymorphicType;
        @CompilerDirectives.CompilationFinal private Class<?> actionPolymorphicType;

        CachedForeignDispatchPolymorphicNode(CachedForeignDispatchBaseNode copy) {
            super(copy);
        }

        /**
         * Narrows the receiver according to the recorded type, then hands everything to the chain.
         * When the recorded type is Object, or nothing has been recorded yet, the value is passed
         * on with no check.
         */
        public java.lang.Object executeDispatch(VirtualFrame frameValue, java.lang.Object methodReceiverObjectValueEvaluated, LexicalScope lexicalScopeValueEvaluated, java.lang.Object receiverValueEvaluated, java.lang.Object methodNameValueEvaluated, java.lang.Object blockObjectValueEvaluated, java.lang.Object argumentsValueEvaluated, Dispatch.DispatchAction actionValueEvaluated) {
            java.lang.Object methodReceiverObjectValue = (java.lang.Object) methodReceiverObjectValueEvaluated;
            LexicalScope lexicalScopeValue = (LexicalScope) lexicalScopeValueEvaluated;
            java.lang.Object receiverValue;
            try {
                // For example, with RubyBasicObject recorded and a RubyBasicObject receiver, the
                // value passes through expectRubyBasicObject and reaches the chain unchanged.
                if (receiverPolymorphicType == RubyBasicObject.class) {
                    receiverValue = RubyTypesGen.RUBYTYPES.expectRubyBasicObject(receiverValueEvaluated);
                } else if (receiverPolymorphicType == TruffleObject.class) {
                    receiverValue = RubyTypesGen.RUBYTYPES.expectTruffleObject(receiverValueEvaluated);
                } else if (receiverPolymorphicType == DynamicObject.class) {
                    receiverValue = RubyTypesGen.RUBYTYPES.expectDynamicObject(receiverValueEvaluated);
                } else {
                    // A null recorded type matches none of the comparisons above, so before
                    // updateTypes0 runs the receiver is passed on unchecked.
                    receiverValue = (java.lang.Object) receiverValueEvaluated;
                }
            } catch (UnexpectedResultException ex) {
                java.lang.Object methodNameValue_ = (java.lang.Object) methodNameValueEvaluated;
                java.lang.Object blockObjectValue_ = (java.lang.Object) blockObjectValueEvaluated;
                java.lang.Object argumentsValue_ = (java.lang.Object) argumentsValueEvaluated;
                Dispatch.DispatchAction actionValue_ = (Dispatch.DispatchAction) actionValueEvaluated;
                // A mismatch widens the recorded type to Object, so later calls take the unchecked
                // branch instead of throwing again.
                receiverPolymorphicType = java.lang.Object.class;
                // The chain receives the actual receiver from the exception and finds the matching
                // state, or reaches the uninitialized tail.
                return next0.executeChained0(frameValue, methodReceiverObjectValue, lexicalScopeValue, ex.getResult(), methodNameValue_, blockObjectValue_, argumentsValue_, actionValue_);
            }
            java.lang.Object methodNameValue = (java.lang.Object) methodNameValueEvaluated;
            java.lang.Object blockObjectValue = (java.lang.Object) blockObjectValueEvaluated;
            java.lang.Object argumentsValue = (java.lang.Object) argumentsValueEvaluated;
            Dispatch.DispatchAction actionValue = (Dispatch.DispatchAction) actionValueEvaluated;
            // The chain states perform their own is checks, so passing plain Objects here is
            // enough for them to choose the state.
            return next0.executeChained0(frameValue, methodReceiverObjectValue, lexicalScopeValue, receiverValue, methodNameValue, blockObjectValue, argumentsValue, actionValue);
        }

        /**
         * Expects at least seven entries, in the same order as the children; a shorter array
         * throws ArrayIndexOutOfBoundsException.
         */
        public void updateTypes0(java.lang.Class<?>[] types) {
            this.methodReceiverObjectPolymorphicType = types[0];
            this.lexicalScopePolymorphicType = types[1];
            this.receiverPolymorphicType = types[2];
            this.methodNamePolymorphicType = types[3];
            this.blockObjectPolymorphicType = types[4];
            this.argumentsPolymorphicType = types[5];
            this.actionPolymorphicType = types[6];
        }

        /**
         * When reached inside a chain this node only forwards; the state checks happen in the
         * nodes after it.
         */
        protected java.lang.Object executeChained0(VirtualFrame frameValue, java.lang.Object methodReceiverObjectValue, LexicalScope lexicalScopeValue, java.lang.Object receiverValue, java.lang.Object methodNameValue, java.lang.Object blockObjectValue, java.lang.Object argumentsValue, org.jruby.truffle.nodes.dispatch.Dispatch.DispatchAction actionValue) {
            return next0.executeChained0(frameValue, methodReceiverObjectValue, lexicalScopeValue, receiverValue, methodNameValue, blockObjectValue, argumentsValue, actionValue);
        }

    }
}
