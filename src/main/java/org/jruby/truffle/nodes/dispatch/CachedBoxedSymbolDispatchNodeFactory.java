/*
 * Builds nodes of type CachedBoxedSymbolDispatchNode that start uninitialized and rewrite
 * themselves on first execution. The uninitialized node asks specialize0 whether the method
 * receiver object is a RubyNilClass, the receiver is a RubySymbol and guardName holds. If all
 * three hold, it replaces itself with the specialized node; otherwise it calls the inherited
 * dispatch directly and remembers that a fallback happened. The specialized node rechecks those
 * types and the guard on each call, and on a mismatch goes through rewrite0. rewrite0 either swaps
 * in another node or builds a polymorphic chain whose head forwards calls along next0_ links. All
 * variants share the seven child nodes held in the base class.
 */
package org.jruby.truffle.nodes.dispatch;

import com.oracle.truffle.api.CompilerAsserts;
import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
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
import org.jruby.truffle.nodes.dispatch.Dispatch.DispatchAction;
import org.jruby.truffle.runtime.LexicalScope;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.core.RubyNilClass;
import org.jruby.truffle.runtime.core.RubySymbol;
import org.jruby.truffle.runtime.methods.RubyMethod;

/**
 * Factory for CachedBoxedSymbolDispatchNode; every node it hands out begins in the uninitialized
 * state, so the specialization is chosen at run time from the first values seen.
 */
@GeneratedBy(CachedBoxedSymbolDispatchNode.class)
public final class CachedBoxedSymbolDispatchNodeFactory extends NodeFactoryBase<CachedBoxedSymbolDispatchNode> {

    /**
     * Single shared factory, built on the first getInstance call and returned on later calls.
     */
    private static CachedBoxedSymbolDispatchNodeFactory instance;

    private CachedBoxedSymbolDispatchNodeFactory() {
        // Declares seven RubyNode children and a single twelve-parameter creation signature; this
        // order must match both the index checks in createNode and the parameter list of create
        // below.
        super(CachedBoxedSymbolDispatchNode.class, new Class<?>[] {RubyNode.class, RubyNode.class, RubyNode.class, RubyNode.class, RubyNode.class, RubyNode.class, RubyNode.class}, new Class<?>[][] {new Class<?>[] {RubyContext.class, Object.class, DispatchNode.class, Object.class, RubyMethod.class, RubyNode.class, RubyNode.class, RubyNode.class, RubyNode.class, RubyNode.class, RubyNode.class, RubyNode.class}});
    }

    @Override
    public CachedBoxedSymbolDispatchNode createNode(Object... arguments) {
        // Accepts exactly twelve arguments only; slots 1 and 3 are typed Object so they are not
        // checked, and null passes every other slot check. Example: an eleven-element array, or a
        // String in slot 4 where a RubyMethod is expected, reaches the exception below.
        if (arguments.length == 12 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[2] == null || arguments[2] instanceof DispatchNode) && (arguments[4] == null || arguments[4] instanceof RubyMethod) && (arguments[5] == null || arguments[5] instanceof RubyNode) && (arguments[6] == null || arguments[6] instanceof RubyNode) && (arguments[7] == null || arguments[7] instanceof RubyNode) && (arguments[8] == null || arguments[8] instanceof RubyNode) && (arguments[9] == null || arguments[9] instanceof RubyNode) && (arguments[10] == null || arguments[10] instanceof RubyNode) && (arguments[11] == null || arguments[11] instanceof RubyNode)) {
            return create((RubyContext) arguments[0], arguments[1], (DispatchNode) arguments[2], arguments[3], (RubyMethod) arguments[4], (RubyNode) arguments[5], (RubyNode) arguments[6], (RubyNode) arguments[7], (RubyNode) arguments[8], (RubyNode) arguments[9], (RubyNode) arguments[10], (RubyNode) arguments[11]);
        } else {
            throw new IllegalArgumentException("Invalid create signature.");
        }
    }

    /**
     * Always returns the uninitialized variant; the seven RubyNode parameters become the children
     * that later rewritten forms receive through adoptChildren0.
     */
    public static CachedBoxedSymbolDispatchNode create(RubyContext context, Object cachedName, DispatchNode next, Object value, RubyMethod method, RubyNode methodReceiverObject, RubyNode lexicalScope, RubyNode receiver, RubyNode methodName, RubyNode blockObject, RubyNode arguments, RubyNode action) {
        return CachedBoxedSymbolDispatchUninitializedNode.create0(context, cachedName, next, value, method, methodReceiverObject, lexicalScope, receiver, methodName, blockObject, arguments, action);
    }

    /**
     * Returns the shared factory, creating it on first use.
     */
    public static NodeFactory<CachedBoxedSymbolDispatchNode> getInstance() {
        if (instance == null) {
            instance = new CachedBoxedSymbolDispatchNodeFactory();
        }
        return instance;
    }

    /**
     * Common parent of the three node variants: holds the children and the next0_ chain link, and
     * provides the rewrite, specialization and message-building steps that all of them reuse.
     */
    @GeneratedBy(CachedBoxedSymbolDispatchNode.class)
    private abstract static class CachedBoxedSymbolDispatchBaseNode extends CachedBoxedSymbolDispatchNode implements DSLNode {

        /**
         * Child nodes; the copy constructor does not set them, so a copied node only gets them
         * when adoptChildren0 fills them from another node.
         */
        @Child protected RubyNode methodReceiverObject_;
        @Child protected RubyNode lexicalScope_;
        @Child protected RubyNode receiver_;
        @Child protected RubyNode methodName_;
        @Child protected RubyNode blockObject_;
        @Child protected RubyNode arguments_;
        @Child protected RubyNode action_;
        /**
         * Link to the next node in a polymorphic chain; it stays null until adoptChildren0 sets
         * it.
         */
        @Child protected CachedBoxedSymbolDispatchBaseNode next0_;

        CachedBoxedSymbolDispatchBaseNode(RubyContext context, Object cachedName, DispatchNode next, Object value, RubyMethod method, RubyNode methodReceiverObject, RubyNode lexicalScope, RubyNode receiver, RubyNode methodName, RubyNode blockObject, RubyNode arguments, RubyNode action) {
            super(context, cachedName, next, value, method);
            this.methodReceiverObject_ = methodReceiverObject;
            this.lexicalScope_ = lexicalScope;
            this.receiver_ = receiver;
            this.methodName_ = methodName;
            this.blockObject_ = blockObject;
            this.arguments_ = arguments;
            this.action_ = action;
        }

        /**
         * Passes only the parent's state along; children and next0_ are left for adoptChildren0.
         */
        CachedBoxedSymbolDispatchBaseNode(CachedBoxedSymbolDispatchBaseNode copy) {
            super(copy);
        }

        /**
         * Chain-aware execution: a variant either handles the values itself or forwards them to
         * next0_. rewrite0 calls this on the replacement so that the current call still gets its
         * result.
         */
        protected abstract Object executeChained0(VirtualFrame frameValue, Object methodReceiverObjectValue, LexicalScope lexicalScopeValue, Object receiverValue, Object methodNameValue, Object blockObjectValue, Object argumentsValue, DispatchAction actionValue);

        /**
         * Runs only in the interpreter, as the assertion enforces, when a specialized node meets
         * values it cannot handle. It tries specialize0 first. If nothing fits, it uses a fresh
         * uninitialized node that is already marked as holding the fallback, so that node
         * dispatches generically without invalidating again.
         */
        protected final Object rewrite0(VirtualFrame frameValue, Object methodReceiverObjectValue, LexicalScope lexicalScopeValue, Object receiverValue, Object methodNameValue, Object blockObjectValue, Object argumentsValue, DispatchAction actionValue, String reason) {
            CompilerAsserts.neverPartOfCompilation();
            CachedBoxedSymbolDispatchBaseNode newNode = specialize0(methodReceiverObjectValue, lexicalScopeValue, receiverValue, methodNameValue, blockObjectValue, argumentsValue, actionValue);
            if (newNode == null) {
                newNode = new CachedBoxedSymbolDispatchUninitializedNode(this);
                ((CachedBoxedSymbolDispatchUninitializedNode) newNode).containsFallback = true;
            }
            // Reason text for the rewrite, enriched with the current values when detailed reasons
            // are enabled.
            String message = createInfo0(reason, frameValue, methodReceiverObjectValue, lexicalScopeValue, receiverValue, methodNameValue, blockObjectValue, argumentsValue, actionValue);
            CachedBoxedSymbolDispatchBaseNode returnNode = (CachedBoxedSymbolDispatchBaseNode) DSLShare.rewrite(this, newNode, message);
            // If the plain replacement is refused, the tree is turned into a polymorphic form
            // built from a fresh uninitialized node, a polymorphic node, a copy of this node and
            // the new node.
            if (returnNode == null) {
                returnNode = (CachedBoxedSymbolDispatchBaseNode) DSLShare.rewriteToPolymorphic(this, new CachedBoxedSymbolDispatchUninitializedNode(this), new CachedBoxedSymbolDispatchPolymorphicNode(this), (CachedBoxedSymbolDispatchBaseNode) copy(), newNode, message);
            }
            // Re-executes the same values on whichever node now sits in the tree, so the call that
            // triggered the rewrite still returns a result.
            return returnNode.executeChained0(frameValue, methodReceiverObjectValue, lexicalScopeValue, receiverValue, methodNameValue, blockObjectValue, argumentsValue, actionValue);
        }

        /**
         * Chooses the only available specialization. It applies when the method receiver object is
         * typed as nil class, the receiver is a symbol, and the inherited guardName accepts the
         * values. Otherwise it returns null, which callers treat as the generic fallback. Example:
         * a RubySymbol receiver with a method receiver object that is not a RubyNilClass yields
         * null.
         */
        @TruffleBoundary
        protected final CachedBoxedSymbolDispatchBaseNode specialize0(Object methodReceiverObjectValue, LexicalScope lexicalScopeValue, Object receiverValue, Object methodNameValue, Object blockObjectValue, Object argumentsValue, DispatchAction actionValue) {
            if (RubyTypesGen.RUBYTYPES.isRubyNilClass(methodReceiverObjectValue) && RubyTypesGen.RUBYTYPES.isRubySymbol(receiverValue)) {
                if (super.guardName(methodReceiverObjectValue, lexicalScopeValue, receiverValue, methodNameValue, blockObjectValue, argumentsValue)) {
                    return (CachedBoxedSymbolDispatchBaseNode) CachedBoxedSymbolDispatchRubyNilClassRubySymbolObjectDispatchActionNode.create0(this);
                }
            }
            return null;
        }

        /**
         * Takes over all seven children from another base node, or clears them all when other is
         * null. newNext becomes the chain link and must be a base node, because it is cast.
         */
        public final void adoptChildren0(Node other, Node newNext) {
            if (other == null) {
                methodReceiverObject_ = null;
                lexicalScope_ = null;
                receiver_ = null;
                methodName_ = null;
                blockObject_ = null;
                arguments_ = null;
                action_ = null;
            } else {
                CachedBoxedSymbolDispatchBaseNode otherCast = (CachedBoxedSymbolDispatchBaseNode) other;
                methodReceiverObject_ = otherCast.methodReceiverObject_;
                lexicalScope_ = otherCast.lexicalScope_;
                receiver_ = otherCast.receiver_;
                methodName_ = otherCast.methodName_;
                blockObject_ = otherCast.blockObject_;
                arguments_ = otherCast.arguments_;
                action_ = otherCast.action_;
            }
            if (newNext == null) {
                next0_ = null;
            } else {
                next0_ = (CachedBoxedSymbolDispatchBaseNode) newNext;
            }
        }

        /**
         * The base variant reports no metadata; the uninitialized and specialized variants
         * override this with their type tables.
         */
        public DSLMetadata getMetadata0() {
            return DSLMetadata.NONE;
        }

        /**
         * Does nothing here; only the polymorphic variant records the types it is given.
         */
        public void updateTypes0(Class<?>[] types) {
        }

        /**
         * Returns the chain link, which is null when no successor has been set.
         */
        public final Node getNext0() {
            return next0_;
        }


        /**
         * Builds the rewrite message. With DetailedRewriteReasons off it returns message
         * unchanged. With it on, it appends every value and, for each non-null value, its simple
         * class name. Example: reason R with a null block gives "R (…, blockObjectValue = null,
         * …)" with no class suffix for that entry.
         */
        protected static String createInfo0(String message, VirtualFrame frameValue, Object methodReceiverObjectValue, LexicalScope lexicalScopeValue, Object receiverValue, Object methodNameValue, Object blockObjectValue, Object argumentsValue, DispatchAction actionValue) {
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
            }
            return message;
        }
    }

    /**
     * Starting variant: it has not chosen a specialization yet, and containsFallback records
     * whether it has already dispatched generically.
     */
    @GeneratedBy(CachedBoxedSymbolDispatchNode.class)
    @NodeInfo(cost = NodeCost.UNINITIALIZED)
    private static final class CachedBoxedSymbolDispatchUninitializedNode extends CachedBoxedSymbolDispatchBaseNode {

        /**
         * Type table listing the general parameter types; the specialized variant's table differs
         * only in the first and third entries.
         */
        private static final DSLMetadata METADATA = new DSLMetadata(CachedBoxedSymbolDispatchUninitializedNode.class, new Class<?>[0], new Class<?>[0], new Class<?>[] {Object.class, LexicalScope.class, Object.class, Object.class, Object.class, Object.class, DispatchAction.class}, 0, 0);
        /**
         * Becomes true once this node has dispatched generically in the interpreter, or when
         * rewrite0 creates it as a fallback. It is compilation-final, so compiled code treats its
         * current value as a constant.
         */
        @CompilationFinal private boolean containsFallback;

        CachedBoxedSymbolDispatchUninitializedNode(RubyContext context, Object cachedName, DispatchNode next, Object value, RubyMethod method, RubyNode methodReceiverObject, RubyNode lexicalScope, RubyNode receiver, RubyNode methodName, RubyNode blockObject, RubyNode arguments, RubyNode action) {
            super(context, cachedName, next, value, method, methodReceiverObject, lexicalScope, receiver, methodName, blockObject, arguments, action);
        }

        CachedBoxedSymbolDispatchUninitializedNode(CachedBoxedSymbolDispatchBaseNode copy) {
            super(copy);
        }

        @Override
        public DSLMetadata getMetadata0() {
            return METADATA;
        }

        /**
         * Reports monomorphic once it is known to fall back, since it then handles calls itself
         * instead of waiting to be replaced.
         */
        @Override
        public NodeCost getCost() {
            if (containsFallback) {
                return NodeCost.MONOMORPHIC;
            }
            return super.getCost();
        }

        @Override
        public Object executeDispatch(VirtualFrame frameValue, Object methodReceiverObjectValueEvaluated, LexicalScope lexicalScopeValueEvaluated, Object receiverValueEvaluated, Object methodNameValueEvaluated, Object blockObjectValueEvaluated, Object argumentsValueEvaluated, DispatchAction actionValueEvaluated) {
            // Until a fallback has been seen, reaching this node means no specialization has been
            // chosen, so compiled code is dropped and execution moves to the interpreter. After a
            // fallback, the generic path runs in compiled code without invalidating.
            if (!containsFallback) {
                CompilerDirectives.transferToInterpreterAndInvalidate();
            }
            Object methodReceiverObjectValue_ = methodReceiverObjectValueEvaluated;
            LexicalScope lexicalScopeValue_ = lexicalScopeValueEvaluated;
            Object receiverValue_ = receiverValueEvaluated;
            Object methodNameValue_ = methodNameValueEvaluated;
            Object blockObjectValue_ = blockObjectValueEvaluated;
            Object argumentsValue_ = argumentsValueEvaluated;
            DispatchAction actionValue_ = actionValueEvaluated;
            {
                return executeUninitialized0(frameValue, methodReceiverObjectValue_, lexicalScopeValue_, receiverValue_, methodNameValue_, blockObjectValue_, argumentsValue_, actionValue_);
            }
        }

        @Override
        protected Object executeChained0(VirtualFrame frameValue, Object methodReceiverObjectValue, LexicalScope lexicalScopeValue, Object receiverValue, Object methodNameValue, Object blockObjectValue, Object argumentsValue, DispatchAction actionValue) {
            // Same rule as in executeDispatch, applied to calls arriving through a chain link.
            if (!containsFallback) {
                CompilerDirectives.transferToInterpreterAndInvalidate();
            }
            return executeUninitialized0(frameValue, methodReceiverObjectValue, lexicalScopeValue, receiverValue, methodNameValue, blockObjectValue, argumentsValue, actionValue);
        }

        /**
         * Decides between specializing and falling back. With no match it calls the inherited
         * dispatch directly, and writes containsFallback only in the interpreter because the field
         * is compilation-final. With a match it invalidates, replaces itself through
         * rewriteUninitialized, and runs the new node on the same values. Example: a nil-class
         * method receiver object with a symbol receiver that passes guardName gets the specialized
         * node.
         */
        protected Object executeUninitialized0(VirtualFrame frameValue, Object methodReceiverObjectValue, LexicalScope lexicalScopeValue, Object receiverValue, Object methodNameValue, Object blockObjectValue, Object argumentsValue, DispatchAction actionValue) {
            CachedBoxedSymbolDispatchBaseNode newNode = specialize0(methodReceiverObjectValue, lexicalScopeValue, receiverValue, methodNameValue, blockObjectValue, argumentsValue, actionValue);
            if (newNode == null) {
                if (CompilerDirectives.inInterpreter()) {
                    containsFallback = true;
                }
                return super.dispatch(frameValue, methodReceiverObjectValue, lexicalScopeValue, receiverValue, methodNameValue, blockObjectValue, argumentsValue, actionValue);
            } else {
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return ((CachedBoxedSymbolDispatchBaseNode) DSLShare.rewriteUninitialized(this, newNode)).executeChained0(frameValue, methodReceiverObjectValue, lexicalScopeValue, receiverValue, methodNameValue, blockObjectValue, argumentsValue, actionValue);
            }
        }

        /**
         * Entry point used by the factory; the specialized and polymorphic variants are only made
         * from an existing node.
         */
        static CachedBoxedSymbolDispatchNode create0(RubyContext context, Object cachedName, DispatchNode next, Object value, RubyMethod method, RubyNode methodReceiverObject, RubyNode lexicalScope, RubyNode receiver, RubyNode methodName, RubyNode blockObject, RubyNode arguments, RubyNode action) {
            return new CachedBoxedSymbolDispatchUninitializedNode(context, cachedName, next, value, method, methodReceiverObject, lexicalScope, receiver, methodName, blockObject, arguments, action);
        }

    }
    /**
     * Specialized variant for a RubyNilClass method receiver object and a RubySymbol receiver,
     * used while guardName keeps accepting the values.
     */
    @GeneratedBy(CachedBoxedSymbolDispatchNode.class)
    @NodeInfo(cost = NodeCost.MONOMORPHIC)
    private static final class CachedBoxedSymbolDispatchRubyNilClassRubySymbolObjectDispatchActionNode extends CachedBoxedSymbolDispatchBaseNode {

        private static final DSLMetadata METADATA = new DSLMetadata(CachedBoxedSymbolDispatchRubyNilClassRubySymbolObjectDispatchActionNode.class, new Class<?>[0], new Class<?>[0], new Class<?>[] {RubyNilClass.class, LexicalScope.class, RubySymbol.class, Object.class, Object.class, Object.class, DispatchAction.class}, 0, 0);

        /**
         * Built only from an existing base node, through create0.
         */
        CachedBoxedSymbolDispatchRubyNilClassRubySymbolObjectDispatchActionNode(CachedBoxedSymbolDispatchBaseNode copy) {
            super(copy);
        }

        @Override
        public DSLMetadata getMetadata0() {
            return METADATA;
        }

        /**
         * Checks the two specialized types in argument order. On the first mismatch it rewrites,
         * using the unexpected value taken from the exception, and passes the later arguments on
         * unconverted.
         */
        @Override
        public Object executeDispatch(VirtualFrame frameValue, Object methodReceiverObjectValueEvaluated, LexicalScope lexicalScopeValueEvaluated, Object receiverValueEvaluated, Object methodNameValueEvaluated, Object blockObjectValueEvaluated, Object argumentsValueEvaluated, DispatchAction actionValueEvaluated) {
            RubyNilClass methodReceiverObjectValue_;
            LexicalScope lexicalScopeValue_;
            try {
                // On a mismatch the thrown UnexpectedResultException carries the value, which
                // getResult hands to rewrite0.
                methodReceiverObjectValue_ = RubyTypesGen.RUBYTYPES.expectRubyNilClass(methodReceiverObjectValueEvaluated);
                lexicalScopeValue_ = lexicalScopeValueEvaluated;
            } catch (UnexpectedResultException ex) {
                LexicalScope lexicalScopeValue1 = lexicalScopeValueEvaluated;
                Object receiverValue = receiverValueEvaluated;
                Object methodNameValue = methodNameValueEvaluated;
                Object blockObjectValue = blockObjectValueEvaluated;
                Object argumentsValue = argumentsValueEvaluated;
                DispatchAction actionValue = actionValueEvaluated;
                return rewrite0(frameValue, ex.getResult(), lexicalScopeValue1, receiverValue, methodNameValue, blockObjectValue, argumentsValue, actionValue, ("Expected methodReceiverObjectValue instanceof RubyNilClass"));
            }
            RubySymbol receiverValue_;
            try {
                // The receiver is checked after the method receiver object was converted, so this
                // rewrite passes the already typed RubyNilClass value.
                receiverValue_ = RubyTypesGen.RUBYTYPES.expectRubySymbol(receiverValueEvaluated);
            } catch (UnexpectedResultException ex) {
                Object methodNameValue = methodNameValueEvaluated;
                Object blockObjectValue = blockObjectValueEvaluated;
                Object argumentsValue = argumentsValueEvaluated;
                DispatchAction actionValue = actionValueEvaluated;
                return rewrite0(frameValue, methodReceiverObjectValue_, lexicalScopeValue_, ex.getResult(), methodNameValue, blockObjectValue, argumentsValue, actionValue, ("Expected receiverValue instanceof RubySymbol"));
            }
            Object methodNameValue_ = methodNameValueEvaluated;
            Object blockObjectValue_ = blockObjectValueEvaluated;
            Object argumentsValue_ = argumentsValueEvaluated;
            DispatchAction actionValue_ = actionValueEvaluated;
            {
                // Matching types are not enough: guardName must also accept the values before the
                // inherited dispatch runs.
                if (super.guardName(methodReceiverObjectValue_, lexicalScopeValue_, receiverValue_, methodNameValue_, blockObjectValue_, argumentsValue_)) {
                    return super.dispatch(frameValue, methodReceiverObjectValue_, lexicalScopeValue_, receiverValue_, methodNameValue_, blockObjectValue_, argumentsValue_, actionValue_);
                }
            }
            {
                // Failing the guard drops compiled code before rewrite0 replaces the node, since
                // the compiled version assumed the guard would hold.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return rewrite0(frameValue, methodReceiverObjectValue_, lexicalScopeValue_, receiverValue_, methodNameValue_, blockObjectValue_, argumentsValue_, actionValue_, ("One of guards [" + ("guardName") + "] failed"));
            }
        }

        @Override
        protected Object executeChained0(VirtualFrame frameValue, Object methodReceiverObjectValue, LexicalScope lexicalScopeValue, Object receiverValue, Object methodNameValue, Object blockObjectValue, Object argumentsValue, DispatchAction actionValue) {
            // Inside a chain, this entry tests types with is-checks instead of exceptions, and on
            // any mismatch forwards to next0_ rather than rewriting. next0_ is dereferenced
            // unconditionally, so it must be set whenever this path is reached.
            if (RubyTypesGen.RUBYTYPES.isRubyNilClass(methodReceiverObjectValue) && RubyTypesGen.RUBYTYPES.isRubySymbol(receiverValue)) {
                RubyNilClass methodReceiverObjectValue_ = RubyTypesGen.RUBYTYPES.asRubyNilClass(methodReceiverObjectValue);
                RubySymbol receiverValue_ = RubyTypesGen.RUBYTYPES.asRubySymbol(receiverValue);
                if (super.guardName(methodReceiverObjectValue, lexicalScopeValue, receiverValue, methodNameValue, blockObjectValue, argumentsValue)) {
                    return super.dispatch(frameValue, methodReceiverObjectValue_, lexicalScopeValue, receiverValue_, methodNameValue, blockObjectValue, argumentsValue, actionValue);
                }
            }
            return next0_.executeChained0(frameValue, methodReceiverObjectValue, lexicalScopeValue, receiverValue, methodNameValue, blockObjectValue, argumentsValue, actionValue);
        }

        /**
         * Wraps the current node as the specialized variant; current must be a base node, because
         * it is cast.
         */
        static CachedBoxedSymbolDispatchNode create0(CachedBoxedSymbolDispatchNode current) {
            return new CachedBoxedSymbolDispatchRubyNilClassRubySymbolObjectDispatchActionNode((CachedBoxedSymbolDispatchBaseNode) current);
        }

    }
    /**
     * Chain head: it holds no specialization of its own and hands each call to next0_.
     */
    @GeneratedBy(CachedBoxedSymbolDispatchNode.class)
    @NodeInfo(cost = NodeCost.POLYMORPHIC)
    private static final class CachedBoxedSymbolDispatchPolymorphicNode extends CachedBoxedSymbolDispatchBaseNode {

        /**
         * Types recorded by updateTypes0, in the order method receiver object, lexical scope,
         * receiver, method name, block, arguments, action.
         */
        @CompilationFinal private Class<?> methodReceiverObjectPolymorphicType;
        @CompilationFinal private Class<?> lexicalScopePolymorphicType;
        @CompilationFinal private Class<?> receiverPolymorphicType;
        @CompilationFinal private Class<?> methodNamePolymorphicType;
        @CompilationFinal private Class<?> blockObjectPolymorphicType;
        @CompilationFinal private Class<?> argumentsPolymorphicType;
        @CompilationFinal private Class<?> actionPolymorphicType;

        CachedBoxedSymbolDispatchPolymorphicNode(CachedBoxedSymbolDispatchBaseNode copy) {
            super(copy);
        }

        @Override
        public Object executeDispatch(VirtualFrame frameValue, Object methodReceiverObjectValueEvaluated, LexicalScope lexicalScopeValueEvaluated, Object receiverValueEvaluated, Object methodNameValueEvaluated, Object blockObjectValueEvaluated, Object argumentsValueEvaluated, DispatchAction actionValueEvaluated) {
            Object methodReceiverObjectValue_ = methodReceiverObjectValueEvaluated;
            LexicalScope lexicalScopeValue_ = lexicalScopeValueEvaluated;
            Object receiverValue_ = receiverValueEvaluated;
            Object methodNameValue_ = methodNameValueEvaluated;
            Object blockObjectValue_ = blockObjectValueEvaluated;
            Object argumentsValue_ = argumentsValueEvaluated;
            DispatchAction actionValue_ = actionValueEvaluated;
            // All values arrive already evaluated and go straight down the chain without any type
            // check at this node.
            return next0_.executeChained0(frameValue, methodReceiverObjectValue_, lexicalScopeValue_, receiverValue_, methodNameValue_, blockObjectValue_, argumentsValue_, actionValue_);
        }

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
        protected Object executeChained0(VirtualFrame frameValue, Object methodReceiverObjectValue, LexicalScope lexicalScopeValue, Object receiverValue, Object methodNameValue, Object blockObjectValue, Object argumentsValue, DispatchAction actionValue) {
            // Calls arriving through a chain link also go straight to next0_ without checks.
            return next0_.executeChained0(frameValue, methodReceiverObjectValue, lexicalScopeValue, receiverValue, methodNameValue, blockObjectValue, argumentsValue, actionValue);
        }

    }
}
