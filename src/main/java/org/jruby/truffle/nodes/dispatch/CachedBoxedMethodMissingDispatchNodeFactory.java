/*
 * Builds and runs a self-specializing dispatch node for the method-missing path of a call whose
 * name and receiver class are cached. The factory hands out a node in an uninitialized state that
 * holds seven child RubyNode inputs along with the context, cached name, next DispatchNode,
 * expected class and method. On first execution that node tests three conditions: the method
 * receiver object is nil, the receiver is a RubyBasicObject, and the inherited guardName check
 * passes. If all hold, it replaces itself with a monomorphic node; otherwise it records a fallback
 * and calls the inherited dispatch directly. A monomorphic node that later sees values breaking
 * its checks goes through rewrite0, which may turn the tree into a polymorphic chain linked
 * through next0.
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
import org.jruby.truffle.runtime.core.RubyClass;
import org.jruby.truffle.runtime.core.RubyNilClass;
import org.jruby.truffle.runtime.methods.RubyMethod;

/**
 * Node factory with exactly one creation signature of twelve parameters; both createNode and
 * create return a node in the uninitialized state.
 */
@GeneratedBy(CachedBoxedMethodMissingDispatchNode.class)
public final class CachedBoxedMethodMissingDispatchNodeFactory extends NodeFactoryBase<CachedBoxedMethodMissingDispatchNode> {

    /**
     * Shared factory instance, created on the first getInstance call and reused after that.
     */
    private static CachedBoxedMethodMissingDispatchNodeFactory instance;

    private CachedBoxedMethodMissingDispatchNodeFactory() {
        // The first array lists the seven RubyNode children as the node's execution signature. The
        // single inner array lists the twelve constructor parameter types, in the same order that
        // createNode checks and create accepts.
        super(CachedBoxedMethodMissingDispatchNode.class, new Class<?>[]{RubyNode.class, RubyNode.class, RubyNode.class, RubyNode.class, RubyNode.class, RubyNode.class, RubyNode.class}, new Class<?>[][]{new Class<?>[]{RubyContext.class, Object.class, DispatchNode.class, RubyClass.class, RubyMethod.class, RubyNode.class, RubyNode.class, RubyNode.class, RubyNode.class, RubyNode.class, RubyNode.class, RubyNode.class}});
    }

    @Override
    public CachedBoxedMethodMissingDispatchNode createNode(Object... arguments) {
        // Accepts only exactly twelve arguments, each either null or of the matching type. The
        // check on index 1 lets any value through, because every non-null object is an Object. A
        // call with eleven arguments, or a String at index 0, reaches the IllegalArgumentException
        // below.
        if (arguments.length == 12 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof Object) && (arguments[2] == null || arguments[2] instanceof DispatchNode) && (arguments[3] == null || arguments[3] instanceof RubyClass) && (arguments[4] == null || arguments[4] instanceof RubyMethod) && (arguments[5] == null || arguments[5] instanceof RubyNode) && (arguments[6] == null || arguments[6] instanceof RubyNode) && (arguments[7] == null || arguments[7] instanceof RubyNode) && (arguments[8] == null || arguments[8] instanceof RubyNode) && (arguments[9] == null || arguments[9] instanceof RubyNode) && (arguments[10] == null || arguments[10] instanceof RubyNode) && (arguments[11] == null || arguments[11] instanceof RubyNode)) {
            return create((RubyContext) arguments[0], (Object) arguments[1], (DispatchNode) arguments[2], (RubyClass) arguments[3], (RubyMethod) arguments[4], (RubyNode) arguments[5], (RubyNode) arguments[6], (RubyNode) arguments[7], (RubyNode) arguments[8], (RubyNode) arguments[9], (RubyNode) arguments[10], (RubyNode) arguments[11]);
        } else {
            throw new IllegalArgumentException("Invalid create signature.");
        }
    }

    /**
     * Every node starts uninitialized; the choice of a specialization waits until the first call
     * supplies real values.
     */
    public static CachedBoxedMethodMissingDispatchNode create(RubyContext context, Object cachedName, DispatchNode next, RubyClass expectedClass, RubyMethod method, RubyNode methodReceiverObject, RubyNode lexicalScope, RubyNode receiver, RubyNode methodName, RubyNode blockObject, RubyNode arguments, RubyNode action) {
        return CachedBoxedMethodMissingDispatchUninitializedNode.create0(context, cachedName, next, expectedClass, method, methodReceiverObject, lexicalScope, receiver, methodName, blockObject, arguments, action);
    }

    /**
     * Lazily creates the shared factory on first use; later calls return that same instance.
     */
    public static NodeFactory<CachedBoxedMethodMissingDispatchNode> getInstance() {
        if (instance == null) {
            instance = new CachedBoxedMethodMissingDispatchNodeFactory();
        }
        return instance;
    }

    /**
     * Common base of the uninitialized, polymorphic and monomorphic states. It owns the seven
     * child inputs and the next0 link, so a rewrite can move them from one state to another.
     */
    @GeneratedBy(CachedBoxedMethodMissingDispatchNode.class)
    private abstract static class CachedBoxedMethodMissingDispatchBaseNode extends CachedBoxedMethodMissingDispatchNode implements DSLNode {

        @Node.Child
        protected RubyNode methodReceiverObject;
        @Node.Child
        protected RubyNode lexicalScope;
        @Node.Child
        protected RubyNode receiver;
        @Node.Child
        protected RubyNode methodName;
        @Node.Child
        protected RubyNode blockObject;
        @Node.Child
        protected RubyNode arguments;
        @Node.Child
        protected RubyNode action;
        /**
         * Link to the next node in a polymorphic chain. It is separate from the `next`
         * DispatchNode passed to the superclass constructor, and only adoptChildren0 assigns it.
         */
        @Node.Child
        protected CachedBoxedMethodMissingDispatchBaseNode next0;

        CachedBoxedMethodMissingDispatchBaseNode(RubyContext context, Object cachedName, DispatchNode next, RubyClass expectedClass, RubyMethod method, RubyNode methodReceiverObject, RubyNode lexicalScope, RubyNode receiver, RubyNode methodName, RubyNode blockObject, RubyNode arguments, RubyNode action) {
            super(context, cachedName, next, expectedClass, method);
            this.methodReceiverObject = methodReceiverObject;
            this.lexicalScope = lexicalScope;
            this.receiver = receiver;
            this.methodName = methodName;
            this.blockObject = blockObject;
            this.arguments = arguments;
            this.action = action;
        }

        /**
         * Copy constructor used when one state replaces another. The child fields are not assigned
         * here; adoptChildren0 is the method that copies them from another base node.
         */
        CachedBoxedMethodMissingDispatchBaseNode(CachedBoxedMethodMissingDispatchBaseNode copy) {
            super(copy);
        }

        /**
         * Entry point of each state when it is reached through the chain, or right after a
         * rewrite. All inputs arrive already evaluated, so no child node runs again.
         */
        protected abstract Object executeChained0(VirtualFrame arg0Value, Object arg1Value, LexicalScope arg2Value, Object arg3Value, Object arg4Value, Object arg5Value, Object arg6Value, Dispatch.DispatchAction arg7Value);

        /**
         * Called by the monomorphic node when a type check or guardName fails. It first asks
         * specialize0 for a state that fits the new values. If none fits, it uses an uninitialized
         * node whose containsFallback is already true, so that node calls dispatch directly. When
         * DSLShare.rewrite returns null, rewriteToPolymorphic builds a chain from a polymorphic
         * head, an uninitialized node, a copy of this node and the new node.
         */
        protected final Object rewrite0(VirtualFrame frameValue, Object methodReceiverObjectValue, LexicalScope lexicalScopeValue, Object receiverValue, Object methodNameValue, Object blockObjectValue, Object argumentsValue, Dispatch.DispatchAction actionValue, String reason) {
            // Asserts that the rewrite runs only in the interpreter and never inside compiled
            // code.
            CompilerAsserts.neverPartOfCompilation();
            CachedBoxedMethodMissingDispatchBaseNode newNode = this.specialize0(methodReceiverObjectValue, lexicalScopeValue, receiverValue, methodNameValue, blockObjectValue, argumentsValue, actionValue);
            if (newNode == null) {
                newNode = new CachedBoxedMethodMissingDispatchUninitializedNode(this);
                ((CachedBoxedMethodMissingDispatchUninitializedNode) newNode).containsFallback = true;
            }
            // Builds the rewrite reason; it carries the input values only when detailed rewrite
            // reasons are switched on.
            String message = createInfo0(reason, frameValue, methodReceiverObjectValue, lexicalScopeValue, receiverValue, methodNameValue, blockObjectValue, argumentsValue, actionValue);
            CachedBoxedMethodMissingDispatchBaseNode returnNode = (CachedBoxedMethodMissingDispatchBaseNode) DSLShare.rewrite(this, newNode, message);
            if (returnNode == null) {
                returnNode = (CachedBoxedMethodMissingDispatchBaseNode) DSLShare.rewriteToPolymorphic(this, new CachedBoxedMethodMissingDispatchUninitializedNode(this), new CachedBoxedMethodMissingDispatchPolymorphicNode(this), (CachedBoxedMethodMissingDispatchBaseNode) this.copy(), newNode, message);
            }
            // Runs the replacement at once, so the call that set off the rewrite still returns a
            // result.
            return returnNode.executeChained0(frameValue, methodReceiverObjectValue, lexicalScopeValue, receiverValue, methodNameValue, blockObjectValue, argumentsValue, actionValue);
        }

        /**
         * Has one possible specialization, and all three checks must pass for it: the method
         * receiver object is nil, the receiver is a RubyBasicObject, and guardName holds. A
         * receiver for which isRubyBasicObject is false makes it return null; the caller then
         * falls back to the generic path. The boundary annotation keeps this method out of
         * compiled code.
         */
        @CompilerDirectives.TruffleBoundary
        protected final CachedBoxedMethodMissingDispatchBaseNode specialize0(Object methodReceiverObjectValue, LexicalScope lexicalScopeValue, Object receiverValue, Object methodNameValue, Object blockObjectValue, Object argumentsValue, Dispatch.DispatchAction actionValue) {
            if (RubyTypesGen.RUBYTYPES.isRubyNilClass(methodReceiverObjectValue)) {
                if (RubyTypesGen.RUBYTYPES.isRubyBasicObject(receiverValue)) {
                    if (super.guardName(methodReceiverObjectValue, lexicalScopeValue, receiverValue, methodNameValue, blockObjectValue, argumentsValue)) {
                        // The new node takes its state from this node through the copy
                        // constructor.
                        return (CachedBoxedMethodMissingDispatchBaseNode) CachedBoxedMethodMissingDispatchRubyNilClassRubyBasicObjectObjectDispatchActionNode.create0(this);
                    }
                }
            }
            return null;
        }

        /**
         * Moves child references during a rewrite. A null other clears all seven inputs; otherwise
         * each input is taken from other, which must be a base node or the cast fails. A null
         * newNext ends the chain at this node; any other newNext becomes next0 and must also be a
         * base node.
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
                CachedBoxedMethodMissingDispatchBaseNode otherCast = (CachedBoxedMethodMissingDispatchBaseNode) other;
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
                next0 = (CachedBoxedMethodMissingDispatchBaseNode) newNext;
            }
        }

        /**
         * Default metadata; the uninitialized and monomorphic states override it with their own
         * input types.
         */
        public DSLMetadata getMetadata0() {
            return DSLMetadata.NONE;
        }

        /**
         * Does nothing here; only the polymorphic state stores the types it receives.
         */
        public void updateTypes0(Class<?>[] types) {
        }

        public final Node getNext0() {
            return next0;
        }

        /**
         * With DetailedRewriteReasons on, it appends each input as name, value and simple class
         * name, in parameter order and separated by commas. For example, a failed guard yields
         * "One of guards [guardName] failed (methodReceiverObjectValue = … (RubyNilClass), …)". A
         * null input prints as "null" with no class part. With the option off, it returns the
         * message unchanged.
         */
        protected static String createInfo0(String message, VirtualFrame frameValue,
                        Object methodReceiverObjectValue,
                        LexicalScope lexicalScopeValue,
                        Object receiverValue,
                        Object methodNameValue,
                        Object blockObjectValue,
                        Object argumentsValue,
                        Dispatch.DispatchAction actionValue) {
            if (TruffleOptions.DetailedRewriteReasons) {
                StringBuilder builder = new StringBuilder(message);
                builder.append(" (");
                {
                    builder.append("methodReceiverObjectValue").append(" = ").append(methodReceiverObjectValue);
                    if (methodReceiverObjectValue != null) {
                        builder.append(" (").append(methodReceiverObjectValue.getClass().getSimpleName()).append(")");
                    }
                }
                builder.append(", ");
                {
                    builder.append("lexicalScopeValue").append(" = ").append(lexicalScopeValue);
                    if (lexicalScopeValue != null) {
                        builder.append(" (").append(lexicalScopeValue.getClass().getSimpleName()).append(")");
                    }
                }
                builder.append(", ");
                {
                    builder.append("receiverValue").append(" = ").append(receiverValue);
                    if (receiverValue != null) {
                        builder.append(" (").append(receiverValue.getClass().getSimpleName()).append(")");
                    }
                }
                builder.append(", ");
                {
                    builder.append("methodNameValue").append(" = ").append(methodNameValue);
                    if (methodNameValue != null) {
                        builder.append(" (").append(methodNameValue.getClass().getSimpleName()).append(")");
                    }
                }
                builder.append(", ");
                {
                    builder.append("blockObjectValue").append(" = ").append(blockObjectValue);
                    if (blockObjectValue != null) {
                        builder.append(" (").append(blockObjectValue.getClass().getSimpleName()).append(")");
                    }
                }
                builder.append(", ");
                {
                    builder.append("argumentsValue").append(" = ").append(argumentsValue);
                    if (argumentsValue != null) {
                        builder.append(" (").append(argumentsValue.getClass().getSimpleName()).append(")");
                    }
                }
                builder.append(", ");
                {
                    builder.append("actionValue").append(" = ").append(actionValue);
                    if (actionValue != null) {
                        builder.append(" (").append(actionValue.getClass().getSimpleName()).append(")");
                    }
                }
                builder.append(")");
                return builder.toString();
            } else {
                return message;
            }
        }
    }

    /**
     * Starting state and chain tail: it specializes on first use, or falls back to the inherited
     * dispatch when nothing matches.
     */
    @NodeInfo(cost = NodeCost.UNINITIALIZED)
    @GeneratedBy(CachedBoxedMethodMissingDispatchNode.class)
    private static final class CachedBoxedMethodMissingDispatchUninitializedNode extends CachedBoxedMethodMissingDispatchBaseNode {

        /**
         * Becomes true once no specialization fits. From then on the node stays in place, reports
         * MONOMORPHIC cost and stops invalidating compiled code on each call. Because the field is
         * compilation-final, compiled code treats its value as a constant.
         */
        @CompilerDirectives.CompilationFinal
        private boolean containsFallback;

        CachedBoxedMethodMissingDispatchUninitializedNode(RubyContext context, Object cachedName, DispatchNode next, RubyClass expectedClass, RubyMethod method, RubyNode methodReceiverObject, RubyNode lexicalScope, RubyNode receiver, RubyNode methodName, RubyNode blockObject, RubyNode arguments, RubyNode action) {
            super(context, cachedName, next, expectedClass, method, methodReceiverObject, lexicalScope, receiver, methodName, blockObject, arguments, action);
        }

        CachedBoxedMethodMissingDispatchUninitializedNode(CachedBoxedMethodMissingDispatchBaseNode copy) {
            super(copy);
        }

        /**
         * Records the generic types of the seven inputs, since no input has been narrowed in this
         * state.
         */
        private static final DSLMetadata METADATA = new DSLMetadata(CachedBoxedMethodMissingDispatchUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[]{Object.class, LexicalScope.class, Object.class, Object.class, Object.class, Object.class, Dispatch.DispatchAction.class}, 0, 0);

        @Override
        public DSLMetadata getMetadata0() {
            return METADATA;
        }

        @Override
        public NodeCost getCost() {
            // A node that has settled on the fallback counts as monomorphic instead of
            // uninitialized.
            if (containsFallback) {
                return NodeCost.MONOMORPHIC;
            }
            return super.getCost();
        }

        @Override
        public Object executeDispatch(VirtualFrame frameValue, Object methodReceiverObjectValueEvaluated, LexicalScope lexicalScopeValueEvaluated, Object receiverValueEvaluated, Object methodNameValueEvaluated, Object blockObjectValueEvaluated, Object argumentsValueEvaluated, Dispatch.DispatchAction actionValueEvaluated) {
            // Until the fallback is known, execution must leave compiled code, because this call
            // may replace the node.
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

        @Override
        protected Object executeChained0(VirtualFrame frameValue, Object methodReceiverObjectValue, LexicalScope lexicalScopeValue, Object receiverValue, Object methodNameValue, Object blockObjectValue, Object argumentsValue, Dispatch.DispatchAction actionValue) {
            if (!containsFallback) {
                CompilerDirectives.transferToInterpreterAndInvalidate();
            }
            return executeUninitialized0(frameValue, methodReceiverObjectValue, lexicalScopeValue, receiverValue, methodNameValue, blockObjectValue, argumentsValue, actionValue);
        }

        /**
         * If specialize0 returns null, it sets containsFallback and calls the inherited dispatch,
         * so this node stays in the tree. Otherwise it leaves compiled code, swaps itself for the
         * monomorphic node through rewriteUninitialized, and runs that node with the same values.
         */
        protected Object executeUninitialized0(VirtualFrame frameValue, Object methodReceiverObjectValue, LexicalScope lexicalScopeValue, Object receiverValue, Object methodNameValue, Object blockObjectValue, Object argumentsValue, Dispatch.DispatchAction actionValue) {
            CachedBoxedMethodMissingDispatchBaseNode newNode = this.specialize0(methodReceiverObjectValue, lexicalScopeValue, receiverValue, methodNameValue, blockObjectValue, argumentsValue, actionValue);
            if (newNode == null) {
                if (CompilerDirectives.inInterpreter()) {
                    // The flag is set only while running in the interpreter, never from compiled
                    // code.
                    containsFallback = true;
                }
                return super.dispatch(frameValue, methodReceiverObjectValue, lexicalScopeValue, receiverValue, methodNameValue, blockObjectValue, argumentsValue, actionValue);
            } else {
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return ((CachedBoxedMethodMissingDispatchBaseNode) DSLShare.rewriteUninitialized(this, newNode)).executeChained0(frameValue, methodReceiverObjectValue, lexicalScopeValue, receiverValue, methodNameValue, blockObjectValue, argumentsValue, actionValue);
            }
        }

        /**
         * Creates the first-state node used by the factory's create method.
         */
        static CachedBoxedMethodMissingDispatchNode create0(RubyContext context, Object cachedName, DispatchNode next, RubyClass expectedClass, RubyMethod method, RubyNode methodReceiverObject, RubyNode lexicalScope, RubyNode receiver, RubyNode methodName, RubyNode blockObject, RubyNode arguments, RubyNode action) {
            return new CachedBoxedMethodMissingDispatchUninitializedNode(context, cachedName, next, expectedClass, method, methodReceiverObject, lexicalScope, receiver, methodName, blockObject, arguments, action);
        }

    }

    /**
     * Head of a polymorphic chain; it has no checks of its own. Both entry points pass the values
     * along next0. The first monomorphic node whose checks hold then dispatches, and the
     * uninitialized tail handles whatever none of them accepts.
     */
    @NodeInfo(cost = NodeCost.POLYMORPHIC)
    @GeneratedBy(CachedBoxedMethodMissingDispatchNode.class)
    private static final class CachedBoxedMethodMissingDispatchPolymorphicNode extends CachedBoxedMethodMissingDispatchBaseNode {

        /**
         * These fields hold the per-input classes passed to updateTypes0, one for each of the
         * seven inputs.
         */
        @CompilerDirectives.CompilationFinal private Class<?> methodReceiverObjectPolymorphicType;
        @CompilerDirectives.CompilationFinal private Class<?> lexicalScopePolymorphicType;
        @CompilerDirectives.CompilationFinal private Class<?> receiverPolymorphicType;
        @CompilerDirectives.CompilationFinal private Class<?> methodNamePolymorphicType;
        @CompilerDirectives.CompilationFinal private Class<?> blockObjectPolymorphicType;
        @CompilerDirectives.CompilationFinal private Class<?> argumentsPolymorphicType;
        @CompilerDirectives.CompilationFinal private Class<?> actionPolymorphicType;

        CachedBoxedMethodMissingDispatchPolymorphicNode(CachedBoxedMethodMissingDispatchBaseNode copy) {
            super(copy);
        }

        @Override
        public Object executeDispatch(VirtualFrame frameValue, Object methodReceiverObjectValueEvaluated, LexicalScope lexicalScopeValueEvaluated, Object receiverValueEvaluated, Object methodNameValueEvaluated, Object blockObjectValueEvaluated, Object argumentsValueEvaluated, Dispatch.DispatchAction actionValueEvaluated) {
            Object methodReceiverObjectValue_ = methodReceiverObjectValueEvaluated;
            LexicalScope lexicalScopeValue_ = lexicalScopeValueEvaluated;
            Object receiverValue_ = receiverValueEvaluated;
            Object methodNameValue_ = methodNameValueEvaluated;
            Object blockObjectValue_ = blockObjectValueEvaluated;
            Object argumentsValue_ = argumentsValueEvaluated;
            Dispatch.DispatchAction actionValue_ = actionValueEvaluated;
            {
                // Every call is delegated to the chain; next0 must already be set by
                // rewriteToPolymorphic.
                return next0.executeChained0(frameValue, methodReceiverObjectValue_, lexicalScopeValue_, receiverValue_, methodNameValue_, blockObjectValue_, argumentsValue_, actionValue_);
            }
        }

        /**
         * Reads indexes 0 to 6 in input order; an array shorter than seven entries throws
         * ArrayIndexOutOfBoundsException.
         */
        @Override
        public void updateTypes0(Class<?>[] types) {
            this.methodReceiverObjectPolymorphicType = types[0];
            this.lexicalScopePolymorphicType = types[1];
            this.receiverPolymorphicType = types[2];
            this.methodNamePolymorphicType = types[3];
            this.blockObjectPolymorphicType = types[4];
            this.argumentsPolymorphicType = types[5];
            this.actionPolymorphicType = types[6];
        }

        @Override
        protected Object executeChained0(VirtualFrame frameValue, Object methodReceiverObjectValue, LexicalScope lexicalScopeValue, Object receiverValue, Object methodNameValue, Object blockObjectValue, Object argumentsValue, Dispatch.DispatchAction actionValue) {
            return next0.executeChained0(frameValue, methodReceiverObjectValue, lexicalScopeValue, receiverValue, methodNameValue, blockObjectValue, argumentsValue, actionValue);
        }

    }

    /**
     * Specialized state for a nil method receiver object and a RubyBasicObject receiver whose name
     * passes guardName.
     */
    @NodeInfo(cost = NodeCost.MONOMORPHIC)
    @GeneratedBy(CachedBoxedMethodMissingDispatchNode.class)
    private static final class CachedBoxedMethodMissingDispatchRubyNilClassRubyBasicObjectObjectDispatchActionNode extends CachedBoxedMethodMissingDispatchBaseNode {

        CachedBoxedMethodMissingDispatchRubyNilClassRubyBasicObjectObjectDispatchActionNode(CachedBoxedMethodMissingDispatchBaseNode copy) {
            super(copy);
        }

        /**
         * Records the narrowed types: RubyNilClass at position 0 and RubyBasicObject at position
         * 2.
         */
        private static final DSLMetadata METADATA = new DSLMetadata(CachedBoxedMethodMissingDispatchRubyNilClassRubyBasicObjectObjectDispatchActionNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[]{RubyNilClass.class, LexicalScope.class, RubyBasicObject.class, Object.class, Object.class, Object.class, Dispatch.DispatchAction.class}, 0, 0);

        @Override
        public DSLMetadata getMetadata0() {
            return METADATA;
        }

        /**
         * Narrows the inputs in order, first the method receiver object to RubyNilClass and then
         * the receiver to RubyBasicObject. Each expect call throws when its value has the wrong
         * type. guardName is checked last, and if every check passes the inherited dispatch runs.
         */
        @Override
        public Object executeDispatch(VirtualFrame frameValue, Object methodReceiverObjectValueEvaluated, LexicalScope lexicalScopeValueEvaluated, Object receiverValueEvaluated, Object methodNameValueEvaluated, Object blockObjectValueEvaluated, Object argumentsValueEvaluated, Dispatch.DispatchAction actionValueEvaluated) {
            RubyNilClass methodReceiverObjectValue_;
            try {
                methodReceiverObjectValue_ = RubyTypesGen.RUBYTYPES.expectRubyNilClass(methodReceiverObjectValueEvaluated);
            } catch (UnexpectedResultException ex) {
                LexicalScope lexicalScopeValue = lexicalScopeValueEvaluated;
                Object receiverValue = receiverValueEvaluated;
                Object methodNameValue = methodNameValueEvaluated;
                Object blockObjectValue = blockObjectValueEvaluated;
                Object argumentsValue = argumentsValueEvaluated;
                Dispatch.DispatchAction actionValue = actionValueEvaluated;
                // ex.getResult() carries the value that failed narrowing, so rewrite0 sees the
                // actual input and not a cast value.
                return rewrite0(frameValue, ex.getResult(), lexicalScopeValue, receiverValue, methodNameValue, blockObjectValue, argumentsValue, actionValue, "Expected methodReceiverObjectValue instanceof RubyNilClass");
            }
            LexicalScope lexicalScopeValue_ = lexicalScopeValueEvaluated;
            RubyBasicObject receiverValue_;
            try {
                receiverValue_ = RubyTypesGen.RUBYTYPES.expectRubyBasicObject(receiverValueEvaluated);
            } catch (UnexpectedResultException ex) {
                Object methodNameValue = methodNameValueEvaluated;
                Object blockObjectValue = blockObjectValueEvaluated;
                Object argumentsValue = argumentsValueEvaluated;
                Dispatch.DispatchAction actionValue = actionValueEvaluated;
                // The method receiver object is already narrowed at this point, so only the
                // receiver goes in as a raw value.
                return rewrite0(frameValue, methodReceiverObjectValue_, lexicalScopeValue_, ex.getResult(), methodNameValue, blockObjectValue, argumentsValue, actionValue, "Expected receiverValue instanceof RubyBasicObject");
            }
            Object methodNameValue_ = methodNameValueEvaluated;
            Object blockObjectValue_ = blockObjectValueEvaluated;
            Object argumentsValue_ = argumentsValueEvaluated;
            Dispatch.DispatchAction actionValue_ = actionValueEvaluated;
            if (super.guardName(methodReceiverObjectValue_, lexicalScopeValue_, receiverValue_, methodNameValue_, blockObjectValue_, argumentsValue_)) {
                {
                    return super.dispatch(frameValue, methodReceiverObjectValue_, lexicalScopeValue_, receiverValue_, methodNameValue_, blockObjectValue_, argumentsValue_, actionValue_);
                }
            }
            // The guard failed in a node that may be compiled, so execution must return to the
            // interpreter before the tree is changed.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return rewrite0(frameValue, methodReceiverObjectValue_, lexicalScopeValue_, receiverValue_, methodNameValue_, blockObjectValue_, argumentsValue_, actionValue_, "One of guards [guardName] failed");
        }

        static CachedBoxedMethodMissingDispatchNode create0(CachedBoxedMethodMissingDispatchNode current) {
            return new CachedBoxedMethodMissingDispatchRubyNilClassRubyBasicObjectObjectDispatchActionNode((CachedBoxedMethodMissingDispatchBaseNode) current);
        }

        /**
         * Chain entry. It uses is/as type tests instead of exceptions, so a mismatch passes the
         * values on instead of causing a rewrite. guardName gets the raw values, while dispatch
         * gets the narrowed ones.
         */
        @Override
        protected Object executeChained0(VirtualFrame frameValue, Object methodReceiverObjectValue, LexicalScope lexicalScopeValue, Object receiverValue, Object methodNameValue, Object blockObjectValue, Object argumentsValue, Dispatch.DispatchAction actionValue) {
            if (RubyTypesGen.RUBYTYPES.isRubyNilClass(methodReceiverObjectValue)) {
                if (RubyTypesGen.RUBYTYPES.isRubyBasicObject(receiverValue)) {
                    RubyNilClass methodReceiverObjectValue_ = RubyTypesGen.RUBYTYPES.asRubyNilClass(methodReceiverObjectValue);
                    RubyBasicObject receiverValue_ = RubyTypesGen.RUBYTYPES.asRubyBasicObject(receiverValue);
                    if (super.guardName(methodReceiverObjectValue, lexicalScopeValue, receiverValue, methodNameValue, blockObjectValue, argumentsValue)) {
                        return super.dispatch(frameValue, methodReceiverObjectValue_, lexicalScopeValue, receiverValue_, methodNameValue, blockObjectValue, argumentsValue, actionValue);
                    }
                }
            }
            // Any failed check hands the untouched values to the next link; at the end of the
            // chain, the uninitialized tail specializes again or takes the fallback.
            return next0.executeChained0(frameValue, methodReceiverObjectValue, lexicalScopeValue, receiverValue, methodNameValue, blockObjectValue, argumentsValue, actionValue);
        }

    }
}
