/*
 * Creates and runs a self-replacing dispatch node for CachedBoxedReturnMissingDispatchNode, built
 * through the singleton factory's createNode or the static create method. Every new node starts
 * uninitialized. On its first call it asks specialize0 for a specialized node, which applies only
 * when the method receiver object is a RubyNilClass, the receiver is a RubyBasicObject and
 * guardName holds. Otherwise it keeps calling super.dispatch directly. When a specialized node
 * later sees values that fail its checks, rewrite0 picks a replacement and lets DSLShare either
 * swap it in or turn the node into a chain of nodes linked through next0, led by a polymorphic
 * head. Each link's executeChained0 either handles the call or forwards it down the chain.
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

import org.jruby.truffle.nodes.RubyTypesGen;

/**
 * Factory for the node family; the constructor is private, so the one instance from getInstance is
 * the only way to reach createNode reflectively, while create can be called directly.
 */
@GeneratedBy(CachedBoxedReturnMissingDispatchNode.class)
public final class CachedBoxedReturnMissingDispatchNodeFactory extends NodeFactoryBase<CachedBoxedReturnMissingDispatchNode> {

    /**
     * Registers the node class and its seven RubyNode child types. It also registers one
     * eleven-parameter constructor signature: context, cached name, next dispatch node, expected
     * class, then the seven children.
     */
    private CachedBoxedReturnMissingDispatchNodeFactory() {
        super(CachedBoxedReturnMissingDispatchNode.class, new Class<?>[] {org.jruby.truffle.nodes.RubyNode.class, org.jruby.truffle.nodes.RubyNode.class, org.jruby.truffle.nodes.RubyNode.class, org.jruby.truffle.nodes.RubyNode.class, org.jruby.truffle.nodes.RubyNode.class, org.jruby.truffle.nodes.RubyNode.class, org.jruby.truffle.nodes.RubyNode.class}, new Class<?>[][] {{org.jruby.truffle.runtime.RubyContext.class, java.lang.Object.class, DispatchNode.class, org.jruby.truffle.runtime.core.RubyClass.class, org.jruby.truffle.nodes.RubyNode.class, org.jruby.truffle.nodes.RubyNode.class, org.jruby.truffle.nodes.RubyNode.class, org.jruby.truffle.nodes.RubyNode.class, org.jruby.truffle.nodes.RubyNode.class, org.jruby.truffle.nodes.RubyNode.class, org.jruby.truffle.nodes.RubyNode.class}});
    }

    /**
     * Generic entry used through the NodeFactory interface; arguments must follow the order
     * registered in the constructor.
     */
    @Override
    public CachedBoxedReturnMissingDispatchNode createNode(Object... arguments) {
        // Requires exactly 11 arguments; every slot may be null, and arguments[1] is not
        // type-checked because it is declared as Object. For example, passing 10 arguments, or a
        // String in slot 3, falls through to the exception below.
        if (arguments.length == 11 && (arguments[0] == null || arguments[0] instanceof org.jruby.truffle.runtime.RubyContext) && (arguments[2] == null || arguments[2] instanceof DispatchNode) && (arguments[3] == null || arguments[3] instanceof org.jruby.truffle.runtime.core.RubyClass) && (arguments[4] == null || arguments[4] instanceof org.jruby.truffle.nodes.RubyNode) && (arguments[5] == null || arguments[5] instanceof org.jruby.truffle.nodes.RubyNode) && (arguments[6] == null || arguments[6] instanceof org.jruby.truffle.nodes.RubyNode) && (arguments[7] == null || arguments[7] instanceof org.jruby.truffle.nodes.RubyNode) && (arguments[8] == null || arguments[8] instanceof org.jruby.truffle.nodes.RubyNode) && (arguments[9] == null || arguments[9] instanceof org.jruby.truffle.nodes.RubyNode) && (arguments[10] == null || arguments[10] instanceof org.jruby.truffle.nodes.RubyNode)) {
            return create((org.jruby.truffle.runtime.RubyContext) arguments[0], arguments[1], (DispatchNode) arguments[2], (org.jruby.truffle.runtime.core.RubyClass) arguments[3], (org.jruby.truffle.nodes.RubyNode) arguments[4], (org.jruby.truffle.nodes.RubyNode) arguments[5], (org.jruby.truffle.nodes.RubyNode) arguments[6], (org.jruby.truffle.nodes.RubyNode) arguments[7], (org.jruby.truffle.nodes.RubyNode) arguments[8], (org.jruby.truffle.nodes.RubyNode) arguments[9], (org.jruby.truffle.nodes.RubyNode) arguments[10]);
        } else {
            throw new IllegalArgumentException("Invalid create signature.");
        }
    }

    /**
     * Always returns an uninitialized node; choosing a specialization waits until the first
     * execution, when real argument values are known.
     */
    public static CachedBoxedReturnMissingDispatchNode create(org.jruby.truffle.runtime.RubyContext context, Object cachedName, DispatchNode next, org.jruby.truffle.runtime.core.RubyClass expectedClass, org.jruby.truffle.nodes.RubyNode methodReceiverObject, org.jruby.truffle.nodes.RubyNode lexicalScope, org.jruby.truffle.nodes.RubyNode receiver, org.jruby.truffle.nodes.RubyNode methodName, org.jruby.truffle.nodes.RubyNode blockObject, org.jruby.truffle.nodes.RubyNode arguments, org.jruby.truffle.nodes.RubyNode action) {
        return CachedBoxedReturnMissingDispatchUninitializedNode.create0(context, cachedName, next, expectedClass, methodReceiverObject, lexicalScope, receiver, methodName, blockObject, arguments, action);
    }

    /**
     * Created lazily on the first getInstance call and reused afterwards.
     */
    private static CachedBoxedReturnMissingDispatchNodeFactory instance;

    public static NodeFactory<CachedBoxedReturnMissingDispatchNode> getInstance() {
        if (instance == null) {
            instance = new CachedBoxedReturnMissingDispatchNodeFactory();
        }
        return instance;
    }

    /**
     * Shared base of every node state here: it holds the seven children and the next0 link used
     * when the node becomes a polymorphic chain.
     */
    @GeneratedBy(CachedBoxedReturnMissingDispatchNode.class)
    private abstract static class CachedBoxedReturnMissingDispatchBaseNode extends CachedBoxedReturnMissingDispatchNode implements DSLNode {

        @Child protected org.jruby.truffle.nodes.RubyNode methodReceiverObject;
        @Child protected org.jruby.truffle.nodes.RubyNode lexicalScope;
        @Child protected org.jruby.truffle.nodes.RubyNode receiver;
        @Child protected org.jruby.truffle.nodes.RubyNode methodName;
        @Child protected org.jruby.truffle.nodes.RubyNode blockObject;
        @Child protected org.jruby.truffle.nodes.RubyNode arguments;
        @Child protected org.jruby.truffle.nodes.RubyNode action;
        /**
         * Link to the following node in a polymorphic chain; it is assigned only by adoptChildren0
         * and cast to this base type there.
         */
        @Child protected CachedBoxedReturnMissingDispatchBaseNode next0;

        CachedBoxedReturnMissingDispatchBaseNode(org.jruby.truffle.runtime.RubyContext context, Object cachedName, DispatchNode next, org.jruby.truffle.runtime.core.RubyClass expectedClass, org.jruby.truffle.nodes.RubyNode methodReceiverObject, org.jruby.truffle.nodes.RubyNode lexicalScope, org.jruby.truffle.nodes.RubyNode receiver, org.jruby.truffle.nodes.RubyNode methodName, org.jruby.truffle.nodes.RubyNode blockObject, org.jruby.truffle.nodes.RubyNode arguments, org.jruby.truffle.nodes.RubyNode action) {
            super(context, cachedName, next, expectedClass);
            this.methodReceiverObject = methodReceiverObject;
            this.lexicalScope = lexicalScope;
            this.receiver = receiver;
            this.methodName = methodName;
            this.blockObject = blockObject;
            this.arguments = arguments;
            this.action = action;
        }

        /**
         * Copy constructor used when one state replaces another; it leaves the seven child fields
         * unset, and adoptChildren0 is the method here that fills them from another node.
         */
        CachedBoxedReturnMissingDispatchBaseNode(CachedBoxedReturnMissingDispatchBaseNode copy) {
            super(copy);
        }

        /**
         * Contract for chain members: handle the values if this node's type checks and guard
         * match, otherwise pass the same values to next0 or fall back.
         */
        protected abstract Object executeChained0(VirtualFrame frameValue, Object methodReceiverObjectValue, org.jruby.truffle.runtime.LexicalScope lexicalScopeValue, Object receiverValue, Object methodNameValue, Object blockObjectValue, Object argumentsValue, Dispatch.DispatchAction actionValue);

        /**
         * Runs only in the interpreter. It chooses a replacement for this node and re-executes the
         * current call on that replacement, so the caller still gets a result from the call that
         * caused the rewrite.
         */
        protected final Object rewrite0(VirtualFrame frameValue, Object methodReceiverObjectValue, org.jruby.truffle.runtime.LexicalScope lexicalScopeValue, Object receiverValue, Object methodNameValue, Object blockObjectValue, Object argumentsValue, Dispatch.DispatchAction actionValue, String reason) {
            CompilerAsserts.neverPartOfCompilation();
            // If no specialization matches, an uninitialized node already marked as fallback is
            // used instead. That way it dispatches generically without invalidating compiled code
            // again.
            CachedBoxedReturnMissingDispatchBaseNode newNode = specialize0(methodReceiverObjectValue, lexicalScopeValue, receiverValue, methodNameValue, blockObjectValue, argumentsValue, actionValue);
            if (newNode == null) {
                newNode = new CachedBoxedReturnMissingDispatchUninitializedNode(this);
                ((CachedBoxedReturnMissingDispatchUninitializedNode)newNode).containsFallback = true;
            }
            // The reason text, such as "One of guards [guardName] failed", is expanded with
            // argument values only when detailed rewrite reasons are enabled.
            String message = createInfo0(reason, frameValue, methodReceiverObjectValue, lexicalScopeValue, receiverValue, methodNameValue, blockObjectValue, argumentsValue, actionValue);
            CachedBoxedReturnMissingDispatchBaseNode returnNode = (CachedBoxedReturnMissingDispatchBaseNode) DSLShare.rewrite(this, newNode, message);
            // A null result from DSLShare.rewrite means a single replacement is not enough. A
            // chain is built instead: a fresh uninitialized tail, a polymorphic head, a copy of
            // this node and the new node.
            if (returnNode == null) {
                returnNode = (CachedBoxedReturnMissingDispatchBaseNode) DSLShare.rewriteToPolymorphic(this, new CachedBoxedReturnMissingDispatchUninitializedNode(this), new CachedBoxedReturnMissingDispatchPolymorphicNode(this), (CachedBoxedReturnMissingDispatchBaseNode)copy(), newNode, message);
            } 
            return returnNode.executeChained0(frameValue, methodReceiverObjectValue, lexicalScopeValue, receiverValue, methodNameValue, blockObjectValue, argumentsValue, actionValue);
        }

        /**
         * Kept out of compiled code by the boundary annotation. It returns a new specialized node,
         * copied from this one, when both type tests and guardName pass, and null otherwise.
         */
        @CompilerDirectives.TruffleBoundary
        protected final CachedBoxedReturnMissingDispatchBaseNode specialize0(Object methodReceiverObjectValue, org.jruby.truffle.runtime.LexicalScope lexicalScopeValue, Object receiverValue, Object methodNameValue, Object blockObjectValue, Object argumentsValue, Dispatch.DispatchAction actionValue) {
            // Only the method receiver object and the receiver are type-tested; the lexical scope,
            // method name, block, arguments and action are accepted as they come. Example: a nil
            // method receiver object with a RubyBasicObject receiver passes this test, while any
            // receiver that is not a RubyBasicObject leads to null.
            if (RubyTypesGen.RUBYTYPES.isRubyNilClass(methodReceiverObjectValue) && RubyTypesGen.RUBYTYPES.isRubyBasicObject(receiverValue)) {
                // guardName sees the original Object values, not casts, and the action value is
                // not passed to it.
                if (super.guardName(methodReceiverObjectValue, lexicalScopeValue, receiverValue, methodNameValue, blockObjectValue, argumentsValue)) {
                    return (CachedBoxedReturnMissingDispatchBaseNode) CachedBoxedReturnMissingDispatchRubyNilClassRubyBasicObjectObjectDispatchActionNode.create0(this);
                }
            }
            return null;
        }

        /**
         * Moves children between node states. A null other clears all seven children; otherwise
         * the references are shared with other, not rebuilt. newNext must be a node of this base
         * type or the cast below fails.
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
                CachedBoxedReturnMissingDispatchBaseNode otherCast = (CachedBoxedReturnMissingDispatchBaseNode) other;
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
                this.next0 = (CachedBoxedReturnMissingDispatchBaseNode) newNext;
            }
        }

        /**
         * No type metadata at this level; the uninitialized and specialized states override this
         * with their own METADATA.
         */
        public DSLMetadata getMetadata0() {
            return DSLMetadata.NONE;
        }

        /**
         * Ignored here; only the polymorphic head keeps the types it is given.
         */
        public void updateTypes0(Class<?>[] types) {
        }

        public final Node getNext0() {
            return next0;
        }

        /**
         * With DetailedRewriteReasons set, the message becomes e.g. "reason
         * (methodReceiverObjectValue = nil (RubyNilClass), lexicalScopeValue = null, ...)". Null
         * values print as "null" with no class name. Otherwise the message is returned unchanged.
         */
        protected static String createInfo0(String message, VirtualFrame frameValue, Object methodReceiverObjectValue, org.jruby.truffle.runtime.LexicalScope lexicalScopeValue, Object receiverValue, Object methodNameValue, Object blockObjectValue, Object argumentsValue, Dispatch.DispatchAction actionValue) {
            if (TruffleOptions.DetailedRewriteReasons) {
                StringBuilder builder = new StringBuilder(message);
                builder.append(" (");

                builder.append("methodReceiverObjectValue").append(" = ").append(methodReceiverObjectValue);
                if (methodReceiverObjectValue != null) {
                    builder.append(" ").append("(").append(methodReceiverObjectValue.getClass().getSimpleName()).append(")");
                }
                builder.append(", ");

                builder.append("lexicalScopeValue").append(" = ").append(lexicalScopeValue);
                if (lexicalScopeValue != null) {
                    builder.append(" ").append("(").append(lexicalScopeValue.getClass().getSimpleName()).append(")");
                }
                builder.append(", ");

                builder.append("receiverValue").append(" = ").append(receiverValue);
                if (receiverValue != null) {
                    builder.append(" ").append("(").append(receiverValue.getClass().getSimpleName()).append(")");
                }
                builder.append(", ");

                builder.append("methodNameValue").append(" = ").append(methodNameValue);
                if (methodNameValue != null) {
                    builder.append(" ").append("(").append(methodNameValue.getClass().getSimpleName()).append(")");
                }
                builder.append(", ");

                builder.append("blockObjectValue").append(" = ").append(blockObjectValue);
                if (blockObjectValue != null) {
                    builder.append(" ").append("(").append(blockObjectValue.getClass().getSimpleName()).append(")");
                }
                builder.append(", ");

                builder.append("argumentsValue").append(" = ").append(argumentsValue);
                if (argumentsValue != null) {
                    builder.append(" ").append("(").append(argumentsValue.getClass().getSimpleName()).append(")");
                }
                builder.append(", ");

                builder.append("actionValue").append(" = ").append(actionValue);
                if (actionValue != null) {
                    builder.append(" ").append("(").append(actionValue.getClass().getSimpleName()).append(")");
                }
                builder.append(")");
                return builder.toString();
            } else {
                return message;
            }
        }


    }

    /**
     * Start state of every node and the tail of any chain; it either specializes itself or, after
     * a failed specialization, keeps dispatching generically.
     */
    @GeneratedBy(CachedBoxedReturnMissingDispatchNode.class)
    @NodeInfo(cost = NodeCost.UNINITIALIZED)
    private static final class CachedBoxedReturnMissingDispatchUninitializedNode extends CachedBoxedReturnMissingDispatchBaseNode {

        /**
         * Records that this state accepts plain Object values, with LexicalScope and
         * DispatchAction in the second and last positions, in child order.
         */
        private static final DSLMetadata METADATA = new DSLMetadata(CachedBoxedReturnMissingDispatchUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {java.lang.Object.class, org.jruby.truffle.runtime.LexicalScope.class, java.lang.Object.class, java.lang.Object.class, java.lang.Object.class, java.lang.Object.class, Dispatch.DispatchAction.class}, 0, 0);
        /**
         * Set once specialization has failed in the interpreter. From then on this node stays as
         * it is and calls super.dispatch without invalidating compiled code each time.
         */
        @CompilerDirectives.CompilationFinal private boolean containsFallback;

        CachedBoxedReturnMissingDispatchUninitializedNode(org.jruby.truffle.runtime.RubyContext context, Object cachedName, DispatchNode next, org.jruby.truffle.runtime.core.RubyClass expectedClass, org.jruby.truffle.nodes.RubyNode methodReceiverObject, org.jruby.truffle.nodes.RubyNode lexicalScope, org.jruby.truffle.nodes.RubyNode receiver, org.jruby.truffle.nodes.RubyNode methodName, org.jruby.truffle.nodes.RubyNode blockObject, org.jruby.truffle.nodes.RubyNode arguments, org.jruby.truffle.nodes.RubyNode action) {
            super(context, cachedName, next, expectedClass, methodReceiverObject, lexicalScope, receiver, methodName, blockObject, arguments, action);
        }

        CachedBoxedReturnMissingDispatchUninitializedNode(CachedBoxedReturnMissingDispatchBaseNode copy) {
            super(copy);
        }

        public DSLMetadata getMetadata0() {
            return METADATA;
        }

        /**
         * A fallback node reports MONOMORPHIC because it has settled on one behaviour; otherwise
         * the cost comes from the class's UNINITIALIZED annotation.
         */
        public NodeCost getCost() {
            if (containsFallback) {
                return NodeCost.MONOMORPHIC;
            }
            return super.getCost();
        }

        /**
         * Entry for a standalone uninitialized node; unless it has fallen back, reaching it means
         * compiled code must be dropped because the node is about to change.
         */
        @Override
        public Object executeDispatch(VirtualFrame frameValue, Object methodReceiverObjectValueEvaluated, org.jruby.truffle.runtime.LexicalScope lexicalScopeValueEvaluated, Object receiverValueEvaluated, Object methodNameValueEvaluated, Object blockObjectValueEvaluated, Object argumentsValueEvaluated, Dispatch.DispatchAction actionValueEvaluated) {
            if (!containsFallback) {
                CompilerDirectives.transferToInterpreterAndInvalidate();
            }
            // These casts keep the declared types and change nothing; they only route the values
            // into executeUninitialized0.
            Object methodReceiverObjectValue = (Object) methodReceiverObjectValueEvaluated;
            org.jruby.truffle.runtime.LexicalScope lexicalScopeValue = (org.jruby.truffle.runtime.LexicalScope) lexicalScopeValueEvaluated;
            Object receiverValue = (Object) receiverValueEvaluated;
            Object methodNameValue = (Object) methodNameValueEvaluated;
            Object blockObjectValue = (Object) blockObjectValueEvaluated;
            Object argumentsValue = (Object) argumentsValueEvaluated;
            Dispatch.DispatchAction actionValue = (Dispatch.DispatchAction) actionValueEvaluated;
            return executeUninitialized0(frameValue, methodReceiverObjectValue, lexicalScopeValue, receiverValue, methodNameValue, blockObjectValue, argumentsValue, actionValue);
        }

        /**
         * Same entry as executeDispatch, but reached as the tail of a chain when no earlier link
         * matched.
         */
        protected Object executeChained0(VirtualFrame frameValue, Object methodReceiverObjectValue, org.jruby.truffle.runtime.LexicalScope lexicalScopeValue, Object receiverValue, Object methodNameValue, Object blockObjectValue, Object argumentsValue, Dispatch.DispatchAction actionValue) {
            if (!containsFallback) {
                CompilerDirectives.transferToInterpreterAndInvalidate();
            }
            return executeUninitialized0(frameValue, methodReceiverObjectValue, lexicalScopeValue, receiverValue, methodNameValue, blockObjectValue, argumentsValue, actionValue);
        }

        /**
         * Tries specialization first. On null it records the fallback, but only in the
         * interpreter, because containsFallback is compilation-final. It then dispatches with the
         * generic values.
         */
        protected Object executeUninitialized0(VirtualFrame frameValue, Object methodReceiverObjectValue, org.jruby.truffle.runtime.LexicalScope lexicalScopeValue, Object receiverValue, Object methodNameValue, Object blockObjectValue, Object argumentsValue, Dispatch.DispatchAction actionValue) {
            CachedBoxedReturnMissingDispatchBaseNode newNode = specialize0(methodReceiverObjectValue, lexicalScopeValue, receiverValue, methodNameValue, blockObjectValue, argumentsValue, actionValue);
            if (newNode == null) {
                if (CompilerDirectives.inInterpreter()) {
                    containsFallback = true;
                }
                return super.dispatch(frameValue, methodReceiverObjectValue, lexicalScopeValue, receiverValue, methodNameValue, blockObjectValue, argumentsValue, actionValue);
            }
            // A successful specialization replaces this node in the tree through
            // rewriteUninitialized, and the call continues on the new node through
            // executeChained0.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return ((CachedBoxedReturnMissingDispatchBaseNode) DSLShare.rewriteUninitialized(this, newNode)).executeChained0(frameValue, methodReceiverObjectValue, lexicalScopeValue, receiverValue, methodNameValue, blockObjectValue, argumentsValue, actionValue);
        }

        /**
         * Used by the factory's create, so every externally built node starts here with all seven
         * children attached.
         */
        static CachedBoxedReturnMissingDispatchNode create0(org.jruby.truffle.runtime.RubyContext context, Object cachedName, DispatchNode next, org.jruby.truffle.runtime.core.RubyClass expectedClass, org.jruby.truffle.nodes.RubyNode methodReceiverObject, org.jruby.truffle.nodes.RubyNode lexicalScope, org.jruby.truffle.nodes.RubyNode receiver, org.jruby.truffle.nodes.RubyNode methodName, org.jruby.truffle.nodes.RubyNode blockObject, org.jruby.truffle.nodes.RubyNode arguments, org.jruby.truffle.nodes.RubyNode action) {
            return new CachedBoxedReturnMissingDispatchUninitializedNode(context, cachedName, next, expectedClass, methodReceiverObject, lexicalScope, receiver, methodName, blockObject, arguments, action);
        }

    }

    /**
     * Specialized state for a nil method receiver object and a RubyBasicObject receiver that
     * satisfy guardName. It dispatches with those narrowed types.
     */
    @GeneratedBy(CachedBoxedReturnMissingDispatchNode.class)
    @NodeInfo(cost = NodeCost.MONOMORPHIC)
    private static final class CachedBoxedReturnMissingDispatchRubyNilClassRubyBasicObjectObjectDispatchActionNode extends CachedBoxedReturnMissingDispatchBaseNode {

        /**
         * Records the narrowed types RubyNilClass and RubyBasicObject in the first and third
         * positions; the other positions keep the generic types.
         */
        private static final DSLMetadata METADATA = new DSLMetadata(CachedBoxedReturnMissingDispatchRubyNilClassRubyBasicObjectObjectDispatchActionNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {org.jruby.truffle.runtime.core.RubyNilClass.class, org.jruby.truffle.runtime.LexicalScope.class, org.jruby.truffle.runtime.core.RubyBasicObject.class, java.lang.Object.class, java.lang.Object.class, java.lang.Object.class, Dispatch.DispatchAction.class}, 0, 0);

        CachedBoxedReturnMissingDispatchRubyNilClassRubyBasicObjectObjectDispatchActionNode(CachedBoxedReturnMissingDispatchBaseNode copy) {
            super(copy);
        }

        public DSLMetadata getMetadata0() {
            return METADATA;
        }

        /**
         * Checks run in a fixed order: the method receiver object type, then the receiver type,
         * then guardName. The first failure hands the values to rewrite0 with its own reason text.
         */
        @Override
        public Object executeDispatch(VirtualFrame frameValue, Object methodReceiverObjectValueEvaluated, org.jruby.truffle.runtime.LexicalScope lexicalScopeValueEvaluated, Object receiverValueEvaluated, Object methodNameValueEvaluated, Object blockObjectValueEvaluated, Object argumentsValueEvaluated, Dispatch.DispatchAction actionValueEvaluated)  {
            org.jruby.truffle.runtime.core.RubyNilClass methodReceiverObjectValue_;
            org.jruby.truffle.runtime.LexicalScope lexicalScopeValue;
            try {
                // On a non-nil value expectRubyNilClass throws UnexpectedResultException carrying
                // that value, and ex.getResult() passes it unchanged into rewrite0.
                methodReceiverObjectValue_ = RubyTypesGen.RUBYTYPES.expectRubyNilClass(methodReceiverObjectValueEvaluated);
                lexicalScopeValue = (org.jruby.truffle.runtime.LexicalScope) lexicalScopeValueEvaluated;
            } catch (UnexpectedResultException ex) {
                org.jruby.truffle.runtime.LexicalScope lexicalScopeValue_ = (org.jruby.truffle.runtime.LexicalScope) lexicalScopeValueEvaluated;
                Object receiverValue_ = (Object) receiverValueEvaluated;
                Object methodNameValue_ = (Object) methodNameValueEvaluated;
                Object blockObjectValue_ = (Object) blockObjectValueEvaluated;
                Object argumentsValue_ = (Object) argumentsValueEvaluated;
                Dispatch.DispatchAction actionValue_ = (Dispatch.DispatchAction) actionValueEvaluated;
                return rewrite0(frameValue, ex.getResult(), lexicalScopeValue_, receiverValue_, methodNameValue_, blockObjectValue_, argumentsValue_, actionValue_, "Expected methodReceiverObjectValue instanceof RubyNilClass");
            }
            // Reached only when the method receiver object is already narrowed to RubyNilClass, so
            // the rewrite below passes that narrowed value along.
            org.jruby.truffle.runtime.core.RubyBasicObject receiverValue_;
            try {
                receiverValue_ = RubyTypesGen.RUBYTYPES.expectRubyBasicObject(receiverValueEvaluated);
            } catch (UnexpectedResultException ex) {
                Object methodNameValue_ = (Object) methodNameValueEvaluated;
                Object blockObjectValue_ = (Object) blockObjectValueEvaluated;
                Object argumentsValue_ = (Object) argumentsValueEvaluated;
                Dispatch.DispatchAction actionValue_ = (Dispatch.DispatchAction) actionValueEvaluated;
                return rewrite0(frameValue, methodReceiverObjectValue_, lexicalScopeValue, ex.getResult(), methodNameValue_, blockObjectValue_, argumentsValue_, actionValue_, "Expected receiverValue instanceof RubyBasicObject");
            }
            Object methodNameValue_ = (Object) methodNameValueEvaluated;
            Object blockObjectValue_ = (Object) blockObjectValueEvaluated;
            Object argumentsValue_ = (Object) argumentsValueEvaluated;
            Dispatch.DispatchAction actionValue_ = (Dispatch.DispatchAction) actionValueEvaluated;
            // Unlike specialize0, the guard here receives the narrowed method receiver object and
            // receiver values.
            if (super.guardName(methodReceiverObjectValue_, lexicalScopeValue, receiverValue_, methodNameValue_, blockObjectValue_, argumentsValue_)) {
                return super.dispatch(frameValue, methodReceiverObjectValue_, lexicalScopeValue, receiverValue_, methodNameValue_, blockObjectValue_, argumentsValue_, actionValue_);
            }
            // A failed guard means this specialization no longer fits, so compiled code is
            // invalidated before rewriting to another node or to the polymorphic form.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return rewrite0(frameValue, methodReceiverObjectValue_, lexicalScopeValue, receiverValue_, methodNameValue_, blockObjectValue_, argumentsValue_, actionValue_, "One of guards [guardName] failed");
        }

        /**
         * Chain form of this state: it tests types with isRubyNilClass and isRubyBasicObject
         * rather than catching exceptions. On any mismatch it forwards the unchanged values to
         * next0, which must be set; the chain always ends in an uninitialized node.
         */
        protected Object executeChained0(VirtualFrame frameValue, Object methodReceiverObjectValue, org.jruby.truffle.runtime.LexicalScope lexicalScopeValue, Object receiverValue, Object methodNameValue, Object blockObjectValue, Object argumentsValue, Dispatch.DispatchAction actionValue)  {
            if (RubyTypesGen.RUBYTYPES.isRubyNilClass(methodReceiverObjectValue) && RubyTypesGen.RUBYTYPES.isRubyBasicObject(receiverValue)) {
                org.jruby.truffle.runtime.core.RubyNilClass methodReceiverObjectValue_ = (org.jruby.truffle.runtime.core.RubyNilClass) RubyTypesGen.RUBYTYPES.asRubyNilClass((Object) methodReceiverObjectValue);
                org.jruby.truffle.runtime.core.RubyBasicObject receiverValue_ = (org.jruby.truffle.runtime.core.RubyBasicObject) RubyTypesGen.RUBYTYPES.asRubyBasicObject((Object) receiverValue);
                // The guard gets the uncast values while dispatch below gets the cast ones; both
                // refer to the same objects.
                if (super.guardName(methodReceiverObjectValue, lexicalScopeValue, receiverValue, methodNameValue, blockObjectValue, argumentsValue)) {
                    return super.dispatch(frameValue, methodReceiverObjectValue_, lexicalScopeValue, receiverValue_, methodNameValue, blockObjectValue, argumentsValue, actionValue);
                }
            }
            return next0.executeChained0(frameValue, methodReceiverObjectValue, lexicalScopeValue, receiverValue, methodNameValue, blockObjectValue, argumentsValue, actionValue);
        }

        /**
         * Builds the specialized node from an existing node of this family, keeping that node's
         * context, cached name, next node and expected class.
         */
        static CachedBoxedReturnMissingDispatchNode create0(CachedBoxedReturnMissingDispatchNode current) {
            return new CachedBoxedReturnMissingDispatchRubyNilClassRubyBasicObjectObjectDispatchActionNode((CachedBoxedReturnMissingDispatchBaseNode) current);
        }

    }

    /**
     * Head of a polymorphic chain. It does no checks of its own and sends every call to the first
     * link through next0.
     */
    @GeneratedBy(CachedBoxedReturnMissingDispatchNode.class)
    @NodeInfo(cost = NodeCost.POLYMORPHIC)
    private static final class CachedBoxedReturnMissingDispatchPolymorphicNode extends CachedBoxedReturnMissingDispatchBaseNode {

        /**
         * Per-child types recorded by updateTypes0, indexed in child order from
         * methodReceiverObject (0) to action (6).
         */
        @CompilerDirectives.CompilationFinal private Class<?> methodReceiverObjectPolymorphicType;
        @CompilerDirectives.CompilationFinal private Class<?> lexicalScopePolymorphicType;
        @CompilerDirectives.CompilationFinal private Class<?> receiverPolymorphicType;
        @CompilerDirectives.CompilationFinal private Class<?> methodNamePolymorphicType;
        @CompilerDirectives.CompilationFinal private Class<?> blockObjectPolymorphicType;
        @CompilerDirectives.CompilationFinal private Class<?> argumentsPolymorphicType;
        @CompilerDirectives.CompilationFinal private Class<?> actionPolymorphicType;

        CachedBoxedReturnMissingDispatchPolymorphicNode(CachedBoxedReturnMissingDispatchBaseNode copy) {
            super(copy);
        }

        /**
         * Every call goes straight to the first chain member; the casts leave the values as they
         * are.
         */
        @Override
        public Object executeDispatch(VirtualFrame frameValue, Object methodReceiverObjectValueEvaluated, org.jruby.truffle.runtime.LexicalScope lexicalScopeValueEvaluated, Object receiverValueEvaluated, Object methodNameValueEvaluated, Object blockObjectValueEvaluated, Object argumentsValueEvaluated, Dispatch.DispatchAction actionValueEvaluated) {
            Object methodReceiverObjectValue = (Object) methodReceiverObjectValueEvaluated;
            org.jruby.truffle.runtime.LexicalScope lexicalScopeValue = (org.jruby.truffle.runtime.LexicalScope) lexicalScopeValueEvaluated;
            Object receiverValue = (Object) receiverValueEvaluated;
            Object methodNameValue = (Object) methodNameValueEvaluated;
            Object blockObjectValue = (Object) blockObjectValueEvaluated;
            Object argumentsValue = (Object) argumentsValueEvaluated;
            Dispatch.DispatchAction actionValue = (Dispatch.DispatchAction) actionValueEvaluated;
            return next0.executeChained0(frameValue, methodReceiverObjectValue, lexicalScopeValue, receiverValue, methodNameValue, blockObjectValue, argumentsValue, actionValue);
        }

        /**
         * Expects at least seven entries, ordered like the children; a shorter array throws
         * ArrayIndexOutOfBoundsException.
         */
        public void updateTypes0(Class<?>[] types) {
            this.methodReceiverObjectPolymorphicType = types[0];
            this.lexicalScopePolymorphicType = types[1];
            this.receiverPolymorphicType = types[2];
            this.methodNamePolymorphicType = types[3];
            this.blockObjectPolymorphicType = types[4];
            this.argumentsPolymorphicType = types[5];
            this.actionPolymorphicType = types[6];
        }

        /**
         * Same forwarding as executeDispatch, for when this head is itself reached through a
         * chain.
         */
        protected Object executeChained0(VirtualFrame frameValue, Object methodReceiverObjectValue, org.jruby.truffle.runtime.LexicalScope lexicalScopeValue, Object receiverValue, Object methodNameValue, Object blockObjectValue, Object argumentsValue, Dispatch.DispatchAction actionValue) {
            return next0.executeChained0(frameValue, methodReceiverObjectValue, lexicalScopeValue, receiverValue, methodNameValue, blockObjectValue, argumentsValue, actionValue);
        }

    }
}
