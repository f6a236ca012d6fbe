/*
 * Builds and runs self-rewriting dispatch nodes for CachedBoxedDispatchNode. Every public create
 * path starts with an uninitialized node. On its first calls, that node picks one of three
 * type-specialized nodes from the runtime types of the method receiver object, the receiver and
 * the arguments. A specialized node checks its types and the inherited guardName test on each
 * call, and calls the inherited dispatch when all of them pass. A mismatch goes through rewrite0,
 * which specializes again, falls back to generic dispatch, or links several nodes through next0
 * behind a polymorphic head node.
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
import org.jruby.truffle.runtime.core.RubyClass;
import org.jruby.truffle.runtime.core.RubyInvokableMethod;
import org.jruby.truffle.runtime.core.RubyNilClass;
import org.jruby.truffle.runtime.methods.RubyMethod;

/**
 * NodeFactory for CachedBoxedDispatchNode. It describes the two accepted constructor shapes to
 * NodeFactoryBase and turns untyped argument arrays into uninitialized dispatch nodes.
 */
@GeneratedBy(CachedBoxedDispatchNode.class)
public final class CachedBoxedDispatchNodeFactory extends NodeFactoryBase<CachedBoxedDispatchNode> {

    /**
     * Shared factory instance, filled on the first getInstance call.
     */
    private static CachedBoxedDispatchNodeFactory instance;

    /**
     * Private, so instances come only through getInstance.
     */
    private CachedBoxedDispatchNodeFactory() {

        // Passes three things to NodeFactoryBase: the node class, seven RubyNode child types, and
        // two signatures. The signatures have 13 and 14 entries; the longer one adds an Assumption
        // at index 4 and shifts everything after it by one.
        super(CachedBoxedDispatchNode.class,
            new Class<?>[]{RubyNode.class, RubyNode.class, RubyNode.class, RubyNode.class, RubyNode.class, RubyNode.class, RubyNode.class},
            new Class<?>[][]{new Class<?>[]{RubyContext.class, Object.class, DispatchNode.class, RubyClass.class, Object.class, RubyMethod.class, RubyNode.class, RubyNode.class, RubyNode.class, RubyNode.class, RubyNode.class, RubyNode.class, RubyNode.class}, new Class<?>[]{RubyContext.class, Object.class, DispatchNode.class, RubyClass.class, Assumption.class, Object.class, RubyMethod.class, RubyNode.class, RubyNode.class, RubyNode.class, RubyNode.class, RubyNode.class, RubyNode.class, RubyNode.class}});
    }

    /**
     * Chooses between the two create overloads by argument count, then checks that each typed slot
     * is null or an instance of the expected type.
     */
    @Override
    public CachedBoxedDispatchNode createNode(Object... arguments) {
        // The Object-typed slots (index 1 for the cached name and index 4 for the value) are not
        // checked, because any value fits. Null passes every check, so a null in a typed slot
        // still reaches create.
        if (arguments.length == 13 && (arguments[0] == null || arguments[0] instanceof RubyContext)&& (arguments[2] == null || arguments[2] instanceof DispatchNode)&& (arguments[3] == null || arguments[3] instanceof RubyClass)&& (arguments[5] == null || arguments[5] instanceof RubyMethod)&& (arguments[6] == null || arguments[6] instanceof RubyNode)&& (arguments[7] == null || arguments[7] instanceof RubyNode)&& (arguments[8] == null || arguments[8] instanceof RubyNode)&& (arguments[9] == null || arguments[9] instanceof RubyNode)&& (arguments[10] == null || arguments[10] instanceof RubyNode)&& (arguments[11] == null || arguments[11] instanceof RubyNode)&& (arguments[12] == null || arguments[12] instanceof RubyNode)) {
            // Thirteen arguments map in order onto the create overload that has no Assumption.
            return create(((RubyContext) arguments[0]), ((Object) arguments[1]), ((DispatchNode) arguments[2]), ((RubyClass) arguments[3]), ((Object) arguments[4]), ((RubyMethod) arguments[5]), ((RubyNode) arguments[6]), ((RubyNode) arguments[7]), ((RubyNode) arguments[8]), ((RubyNode) arguments[9]), ((RubyNode) arguments[10]), ((RubyNode) arguments[11]), ((RubyNode) arguments[12]));
        } else if (arguments.length == 14 && (arguments[0] == null || arguments[0] instanceof RubyContext)&& (arguments[2] == null || arguments[2] instanceof DispatchNode)&& (arguments[3] == null || arguments[3] instanceof RubyClass)&& (arguments[4] == null || arguments[4] instanceof Assumption)&& (arguments[6] == null || arguments[6] instanceof RubyMethod)&& (arguments[7] == null || arguments[7] instanceof RubyNode)&& (arguments[8] == null || arguments[8] instanceof RubyNode)&& (arguments[9] == null || arguments[9] instanceof RubyNode)&& (arguments[10] == null || arguments[10] instanceof RubyNode)&& (arguments[11] == null || arguments[11] instanceof RubyNode)&& (arguments[12] == null || arguments[12] instanceof RubyNode)&& (arguments[13] == null || arguments[13] instanceof RubyNode)) {
            // Fourteen arguments: index 4 must be an Assumption, so the value, the method and the
            // seven children each move one slot later than in the 13-argument form. For example,
            // the method is at index 6 here and at index 5 above.
            return create(((RubyContext) arguments[0]), ((Object) arguments[1]), ((DispatchNode) arguments[2]), ((RubyClass) arguments[3]), ((Assumption) arguments[4]), ((Object) arguments[5]), ((RubyMethod) arguments[6]), ((RubyNode) arguments[7]), ((RubyNode) arguments[8]), ((RubyNode) arguments[9]), ((RubyNode) arguments[10]), ((RubyNode) arguments[11]), ((RubyNode) arguments[12]), ((RubyNode) arguments[13]));
        } else {
            // Reached for any other count, or when a typed slot holds the wrong type. For example,
            // a 13-argument call with a String at index 3 fails the RubyClass check and ends here.
            throw new IllegalArgumentException("Invalid create signature.");
        }
    }

    /**
     * Always returns an uninitialized node; specialization waits until the first call brings real
     * values.
     */
    public static CachedBoxedDispatchNode create(RubyContext context, Object cachedName, DispatchNode next, RubyClass expectedClass, Object value, RubyMethod method, RubyNode methodReceiverObject, RubyNode lexicalScope, RubyNode receiver, RubyNode methodName, RubyNode blockObject, RubyNode arguments, RubyNode action) {
        return CachedBoxedDispatchUninitializedNode.create0(context, cachedName, next, expectedClass, value, method, methodReceiverObject, lexicalScope, receiver, methodName, blockObject, arguments, action);
    }

    /**
     * Same as the other create, but passes the Assumption on to the superclass constructor.
     */
    public static CachedBoxedDispatchNode create(RubyContext context, Object cachedName, DispatchNode next, RubyClass expectedClass, Assumption unmodifiedAssumption, Object value, RubyMethod method, RubyNode methodReceiverObject, RubyNode lexicalScope, RubyNode receiver, RubyNode methodName, RubyNode blockObject, RubyNode arguments, RubyNode action) {
        return CachedBoxedDispatchUninitializedNode.create0(context, cachedName, next, expectedClass, unmodifiedAssumption, value, method, methodReceiverObject, lexicalScope, receiver, methodName, blockObject, arguments, action);
    }

    /**
     * Creates the factory on first use and returns that same object on every later call.
     */
    public static NodeFactory<CachedBoxedDispatchNode> getInstance() {
        if (instance == null) {
            instance = new CachedBoxedDispatchNodeFactory();
        }
        return instance;
    }

    /**
     * Common base for every node kind here. It owns the seven evaluated children and the next0
     * link, and holds the shared logic for rewriting, specializing and building rewrite messages.
     */
    @GeneratedBy(CachedBoxedDispatchNode.class)
    private abstract static class CachedBoxedDispatchBaseNode extends CachedBoxedDispatchNode implements DSLNode {

        /**
         * These seven children are copied together by adoptChildren0 when a node is replaced, so
         * the field set must stay in step with that method and with createInfo0.
         */
        @Child protected RubyNode methodReceiverObject;
        @Child protected RubyNode lexicalScope;
        @Child protected RubyNode receiver;
        @Child protected RubyNode methodName;
        @Child protected RubyNode blockObject;
        @Child protected RubyNode arguments;
        @Child protected RubyNode action;
        /**
         * Next link in a polymorphic chain. A specialized node's executeChained0 hands values here
         * when its type or guard check fails, so it must be set before executeChained0 runs on a
         * chained node.
         */
        @Child protected CachedBoxedDispatchBaseNode next0;

        /**
         * Stores the seven children after the superclass takes the dispatch state (context, cached
         * name, next dispatch node, expected class, value, method).
         */
        CachedBoxedDispatchBaseNode(RubyContext context, Object cachedName, DispatchNode next, RubyClass expectedClass, Object value, RubyMethod method, RubyNode methodReceiverObjectLocal, RubyNode lexicalScopeLocal, RubyNode receiverLocal, RubyNode methodNameLocal, RubyNode blockObjectLocal, RubyNode argumentsLocal, RubyNode actionLocal) {
            super(context, cachedName, next, expectedClass, value, method);
            this.methodReceiverObject = methodReceiverObjectLocal;
            this.lexicalScope = lexicalScopeLocal;
            this.receiver = receiverLocal;
            this.methodName = methodNameLocal;
            this.blockObject = blockObjectLocal;
            this.arguments = argumentsLocal;
            this.action = actionLocal;
        }

        /**
         * Same as the constructor above, but with an Assumption passed to the superclass between
         * the expected class and the value.
         */
        CachedBoxedDispatchBaseNode(RubyContext context, Object cachedName, DispatchNode next, RubyClass expectedClass, Assumption unmodifiedAssumption, Object value, RubyMethod method, RubyNode methodReceiverObjectLocal, RubyNode lexicalScopeLocal, RubyNode receiverLocal, RubyNode methodNameLocal, RubyNode blockObjectLocal, RubyNode argumentsLocal, RubyNode actionLocal) {
            super(context, cachedName, next, expectedClass, unmodifiedAssumption, value, method);
            this.methodReceiverObject = methodReceiverObjectLocal;
            this.lexicalScope = lexicalScopeLocal;
            this.receiver = receiverLocal;
            this.methodName = methodNameLocal;
            this.blockObject = blockObjectLocal;
            this.arguments = argumentsLocal;
            this.action = actionLocal;
        }

        /**
         * Used when one node kind replaces another. Only the superclass state is copied here;
         * children and next0 are moved over through adoptChildren0.
         */
        CachedBoxedDispatchBaseNode(CachedBoxedDispatchBaseNode copy) {
            super(copy);
        }

        /**
         * Chained execution. Each kind either handles the values itself or forwards them to next0,
         * so a call walks down the chain until some node accepts it.
         */
        protected abstract Object executeChained0(VirtualFrame frameValue, Object methodReceiverObjectValue, LexicalScope lexicalScopeValue, Object receiverValue, Object methodNameValue, Object blockObjectValue, Object argumentsValue, Dispatch.DispatchAction actionValue);

        /**
         * Called when a specialized node's type or guard check fails. It must run in the
         * interpreter, because it replaces this node in the tree before re-executing with the same
         * values.
         */
        protected final Object rewrite0(VirtualFrame frameValue, Object methodReceiverObjectValue, LexicalScope lexicalScopeValue, Object receiverValue, Object methodNameValue, Object blockObjectValue, Object argumentsValue, Dispatch.DispatchAction actionValue, String reason) {
            CompilerAsserts.neverPartOfCompilation();
            // Tries the current values against the three specializations.
            CachedBoxedDispatchBaseNode newNode = this.specialize0(methodReceiverObjectValue, lexicalScopeValue, receiverValue, methodNameValue, blockObjectValue, argumentsValue, actionValue);
            // No specialization matches, so an uninitialized node is used with containsFallback
            // already true. From then on it sends calls to generic dispatch instead of
            // deoptimizing over and over.
            if (newNode == null) {
                newNode = new CachedBoxedDispatchUninitializedNode(this);
                ((CachedBoxedDispatchUninitializedNode) newNode).containsFallback = true;
            }
            // Builds the rewrite reason, with per-argument detail only when DetailedRewriteReasons
            // is on.
            String message = createInfo0(reason, frameValue, methodReceiverObjectValue, lexicalScopeValue, receiverValue, methodNameValue, blockObjectValue, argumentsValue, actionValue);
            // First tries a plain replacement of this node by newNode.
            CachedBoxedDispatchBaseNode returnNode = (CachedBoxedDispatchBaseNode) DSLShare.rewrite(this, newNode, message);
            // A null result means a plain replacement was not made. rewriteToPolymorphic receives
            // a fresh uninitialized node, a new polymorphic node, a copy of this node and newNode
            // to build the chain.
            if (returnNode == null) {
                returnNode = (CachedBoxedDispatchBaseNode) DSLShare.rewriteToPolymorphic(this, new CachedBoxedDispatchUninitializedNode(this), new CachedBoxedDispatchPolymorphicNode(this), ((CachedBoxedDispatchBaseNode) this.copy()), newNode, message);
            }
            // Re-runs the current call on whichever node now sits in the tree, so the caller still
            // gets a result from this invocation.
            return returnNode.executeChained0(frameValue, methodReceiverObjectValue, lexicalScopeValue, receiverValue, methodNameValue, blockObjectValue, argumentsValue, actionValue);
        }

        /**
         * Kept out of compiled code by TruffleBoundary. Returns the first matching specialized
         * node built from this node's state, or null when none fits.
         */
        @CompilerDirectives.TruffleBoundary
        protected final CachedBoxedDispatchBaseNode specialize0(Object methodReceiverObjectValue, LexicalScope lexicalScopeValue, Object receiverValue, Object methodNameValue, Object blockObjectValue, Object argumentsValue, Dispatch.DispatchAction actionValue) {
            // The inherited guardName test must pass before any type is considered. If it fails,
            // the result is always null.
            if (super.guardName(methodReceiverObjectValue, lexicalScopeValue, receiverValue, methodNameValue, blockObjectValue, argumentsValue)) {
                // Checked first: a RubyNilClass method receiver object with a RubyBasicObject
                // receiver picks the nil node, whatever the arguments are.
                if (RubyTypesGen.RUBYTYPES.isRubyNilClass(methodReceiverObjectValue) && RubyTypesGen.RUBYTYPES.isRubyBasicObject(receiverValue)) {
                    return (CachedBoxedDispatchBaseNode) CachedBoxedDispatchRubyNilClassRubyBasicObjectObjectObjectNode.create0(this);
                }
                // The two RubyInvokableMethod specializations also need the arguments to be an
                // Object[]. A non-array falls through to null.
                if (RubyTypesGen.RUBYTYPES.isRubyInvokableMethod(methodReceiverObjectValue) && RubyTypesGen.RUBYTYPES.isObjectArray(argumentsValue)) {
                    // Order matters here: a receiver that passes both checks gets the
                    // TruffleObject node, because it is tested before DynamicObject.
                    if (RubyTypesGen.RUBYTYPES.isTruffleObject(receiverValue)) {
                        return (CachedBoxedDispatchBaseNode) CachedBoxedDispatchRubyInvokableMethodTruffleObjectObjectObjectArrayNode.create0(this);
                    }
                    // Reached only when the receiver is not a TruffleObject under this type check.
                    if (RubyTypesGen.RUBYTYPES.isDynamicObject(receiverValue)) {
                        return (CachedBoxedDispatchBaseNode) CachedBoxedDispatchRubyInvokableMethodDynamicObjectObjectObjectArrayNode.create0(this);
                    }
                }
            }
            // Reached when no branch matched, for example an invokable method with a plain Object
            // receiver, or any call whose guardName fails.
            return null;
        }

        /**
         * Moves the seven children from other into this node, or clears them all when other is
         * null, and then sets or clears the next0 link.
         */
        public final void adoptChildren0(Node other, Node newNext) {
            // With no source node, all children are cleared so that no stale subtree stays
            // reachable from this node.
            if (other == null) {
                this.methodReceiverObject = null;
                this.lexicalScope = null;
                this.receiver = null;
                this.methodName = null;
                this.blockObject = null;
                this.arguments = null;
                this.action = null;
            } else {
                // The cast assumes other is one of this family's node kinds; any other Node would
                // throw ClassCastException here.
                CachedBoxedDispatchBaseNode otherCast = (CachedBoxedDispatchBaseNode) other;
                this.methodReceiverObject = otherCast.methodReceiverObject;
                this.lexicalScope = otherCast.lexicalScope;
                this.receiver = otherCast.receiver;
                this.methodName = otherCast.methodName;
                this.blockObject = otherCast.blockObject;
                this.arguments = otherCast.arguments;
                this.action = otherCast.action;
            }
            // newNext must also be a node of this family, or null at the end of a chain.
            if (newNext == null) {
                this.next0 = null;
            } else {
                this.next0 = (CachedBoxedDispatchBaseNode) newNext;
            }
        }

        /**
         * The base returns NONE. Each concrete kind except the polymorphic one returns its own
         * METADATA describing the seven argument types it expects.
         */
        public DSLMetadata getMetadata0() {
            return DSLMetadata.NONE;
        }

        /**
         * Does nothing here; only the polymorphic node records the types it receives.
         */
        public void updateTypes0(Class<?>[] types) {
        }

        /**
         * Exposes next0 so that chain-walking code can follow the links.
         */
        public final Node getNext0() {
            return this.next0;
        }

        /**
         * Returns message unchanged unless DetailedRewriteReasons is set. In that case each of the
         * seven values is appended as name = value, plus the simple class name for non-null
         * values.
         */
        protected static String createInfo0(String message, VirtualFrame frameValue, Object methodReceiverObjectValue, LexicalScope lexicalScopeValue, Object receiverValue, Object methodNameValue, Object blockObjectValue, Object argumentsValue, Dispatch.DispatchAction actionValue) {
            // Example: reason "R" with only the receiver a String "x" gives "R
            // (methodReceiverObjectValue = null, ..., receiverValue = x (String), ...)"; null
            // values get no class suffix.
            if (TruffleOptions.DetailedRewriteReasons) {
                StringBuilder builder = new StringBuilder(message);
                builder.append(" (");
                builder.append("methodReceiverObjectValue").append(" = ").append(methodReceiverObjectValue);
                // The null check avoids calling getClass on null; null is still printed through
                // append.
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
     * Starting state of every node. It specializes on real values, or, once no specialization
     * fits, stays in place and sends calls to generic dispatch.
     */
    @GeneratedBy(CachedBoxedDispatchNode.class)
    @NodeInfo(cost = NodeCost.UNINITIALIZED)
    private static final class CachedBoxedDispatchUninitializedNode extends CachedBoxedDispatchBaseNode {

        /**
         * Describes an unspecialized signature: every slot is Object except the LexicalScope and
         * DispatchAction slots.
         */
        private static final DSLMetadata METADATA = new DSLMetadata(CachedBoxedDispatchUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[]{Object.class, LexicalScope.class, Object.class, Object.class, Object.class, Object.class, Dispatch.DispatchAction.class}, 0, 0);

        /**
         * Set once a call found no matching specialization. CompilationFinal lets compiled code
         * treat it as a constant, so flipping it must happen in the interpreter.
         */
        @CompilerDirectives.CompilationFinal private boolean containsFallback;

        /**
         * Used by create0 for the form without an Assumption.
         */
        CachedBoxedDispatchUninitializedNode(RubyContext context, Object cachedName, DispatchNode next, RubyClass expectedClass, Object value, RubyMethod method, RubyNode methodReceiverObjectLocal, RubyNode lexicalScopeLocal, RubyNode receiverLocal, RubyNode methodNameLocal, RubyNode blockObjectLocal, RubyNode argumentsLocal, RubyNode actionLocal) {
            super(context, cachedName, next, expectedClass, value, method, methodReceiverObjectLocal, lexicalScopeLocal, receiverLocal, methodNameLocal, blockObjectLocal, argumentsLocal, actionLocal);
        }

        /**
         * Used by create0 for the form with an Assumption.
         */
        CachedBoxedDispatchUninitializedNode(RubyContext context, Object cachedName, DispatchNode next, RubyClass expectedClass, Assumption unmodifiedAssumption, Object value, RubyMethod method, RubyNode methodReceiverObjectLocal, RubyNode lexicalScopeLocal, RubyNode receiverLocal, RubyNode methodNameLocal, RubyNode blockObjectLocal, RubyNode argumentsLocal, RubyNode actionLocal) {
            super(context, cachedName, next, expectedClass, unmodifiedAssumption, value, method, methodReceiverObjectLocal, lexicalScopeLocal, receiverLocal, methodNameLocal, blockObjectLocal, argumentsLocal, actionLocal);
        }

        /**
         * Used by rewrite0 and the polymorphic rewrite to build a fallback or chain tail from an
         * existing node.
         */
        CachedBoxedDispatchUninitializedNode(CachedBoxedDispatchBaseNode copy) {
            super(copy);
        }

        @Override
        public DSLMetadata getMetadata0() {
            return METADATA;
        }

        /**
         * After a fallback this node does real work for every call, so it reports MONOMORPHIC
         * instead of the UNINITIALIZED cost in its NodeInfo.
         */
        @Override
        public NodeCost getCost() {
            if (containsFallback) {
                return NodeCost.MONOMORPHIC;
            }
            return super.getCost();
        }

        /**
         * Entry point when this node is the head of the tree. The evaluated values are copied into
         * locals and handed straight to executeUninitialized0.
         */
        @Override
        public Object executeDispatch(VirtualFrame frameValue, Object methodReceiverObjectValueEvaluated, LexicalScope lexicalScopeValueEvaluated, Object receiverValueEvaluated, Object methodNameValueEvaluated, Object blockObjectValueEvaluated, Object argumentsValueEvaluated, Dispatch.DispatchAction actionValueEvaluated) {
            // Before any fallback, reaching this node means specialization is still pending, so
            // compiled code deoptimizes. After a fallback it stays compiled and dispatches
            // generically.
            if (!containsFallback) {
                CompilerDirectives.transferToInterpreterAndInvalidate();
            }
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
            // Same deoptimization rule as executeDispatch, for calls that arrive through a
            // polymorphic chain.
            if (!containsFallback) {
                CompilerDirectives.transferToInterpreterAndInvalidate();
            }
            return executeUninitialized0(frameValue, methodReceiverObjectValue, lexicalScopeValue, receiverValue, methodNameValue, blockObjectValue, argumentsValue, actionValue);
        }

        /**
         * Shared body of both execute paths: specialize if possible, otherwise dispatch
         * generically.
         */
        protected Object executeUninitialized0(VirtualFrame frameValue, Object methodReceiverObjectValue, LexicalScope lexicalScopeValue, Object receiverValue, Object methodNameValue, Object blockObjectValue, Object argumentsValue, Dispatch.DispatchAction actionValue) {
            CachedBoxedDispatchBaseNode newNode = this.specialize0(methodReceiverObjectValue, lexicalScopeValue, receiverValue, methodNameValue, blockObjectValue, argumentsValue, actionValue);
            // No specialization fits these values, so this node keeps serving the call itself.
            if (newNode == null) {
                // The flag is only written in the interpreter, because the compiler treats the
                // CompilationFinal field as a constant.
                if (CompilerDirectives.inInterpreter()) {
                    containsFallback = true;
                }
                // Generic path through the inherited dispatch, with the values left untyped.
                return super.dispatch(frameValue, methodReceiverObjectValue, lexicalScopeValue, receiverValue, methodNameValue, blockObjectValue, argumentsValue, actionValue);
            }
            // Deoptimizes before changing the tree, since compiled code has assumed this node
            // stays in place.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            // Swaps in the specialized node and runs this same call on it, so the first call
            // already gets its result from the specialization.
            return ((CachedBoxedDispatchBaseNode) DSLShare.rewriteUninitialized(this, newNode)).executeChained0(frameValue, methodReceiverObjectValue, lexicalScopeValue, receiverValue, methodNameValue, blockObjectValue, argumentsValue, actionValue);
        }

        /**
         * Target of the factory create method without an Assumption.
         */
        static CachedBoxedDispatchNode create0(RubyContext context, Object cachedName, DispatchNode next, RubyClass expectedClass, Object value, RubyMethod method, RubyNode methodReceiverObjectLocal, RubyNode lexicalScopeLocal, RubyNode receiverLocal, RubyNode methodNameLocal, RubyNode blockObjectLocal, RubyNode argumentsLocal, RubyNode actionLocal) {
            return new CachedBoxedDispatchUninitializedNode(context, cachedName, next, expectedClass, value, method, methodReceiverObjectLocal, lexicalScopeLocal, receiverLocal, methodNameLocal, blockObjectLocal, argumentsLocal, actionLocal);
        }

        /**
         * Target of the factory create method with an Assumption.
         */
        static CachedBoxedDispatchNode create0(RubyContext context, Object cachedName, DispatchNode next, RubyClass expectedClass, Assumption unmodifiedAssumption, Object value, RubyMethod method, RubyNode methodReceiverObjectLocal, RubyNode lexicalScopeLocal, RubyNode receiverLocal, RubyNode methodNameLocal, RubyNode blockObjectLocal, RubyNode argumentsLocal, RubyNode actionLocal) {
            return new CachedBoxedDispatchUninitializedNode(context, cachedName, next, expectedClass, unmodifiedAssumption, value, method, methodReceiverObjectLocal, lexicalScopeLocal, receiverLocal, methodNameLocal, blockObjectLocal, argumentsLocal, actionLocal);
        }
    }

    /**
     * Handles calls whose method receiver object is a RubyNilClass and whose receiver is a
     * RubyBasicObject, as long as guardName holds.
     */
    @GeneratedBy(CachedBoxedDispatchNode.class)
    @NodeInfo(cost = NodeCost.MONOMORPHIC)
    private static final class CachedBoxedDispatchRubyNilClassRubyBasicObjectObjectObjectNode extends CachedBoxedDispatchBaseNode {

        /**
         * Expected argument types: RubyNilClass first, RubyBasicObject third, and the name, block
         * and arguments left as Object.
         */
        private static final DSLMetadata METADATA = new DSLMetadata(CachedBoxedDispatchRubyNilClassRubyBasicObjectObjectObjectNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[]{RubyNilClass.class, LexicalScope.class, RubyBasicObject.class, Object.class, Object.class, Object.class, Dispatch.DispatchAction.class}, 0, 0);

        CachedBoxedDispatchRubyNilClassRubyBasicObjectObjectObjectNode(CachedBoxedDispatchBaseNode copy) {
            super(copy);
        }

        @Override
        public DSLMetadata getMetadata0() {
            return METADATA;
        }

        /**
         * Fast path as head of the tree. It narrows two values by type, checks guardName, and
         * dispatches. Any failure rewrites the node using the values already in hand.
         */
        @Override
        public Object executeDispatch(VirtualFrame frameValue, Object methodReceiverObjectValueEvaluated, LexicalScope lexicalScopeValueEvaluated, Object receiverValueEvaluated, Object methodNameValueEvaluated, Object blockObjectValueEvaluated, Object argumentsValueEvaluated, Dispatch.DispatchAction actionValueEvaluated) {
            RubyNilClass methodReceiverObjectValue;
            LexicalScope lexicalScopeValue;
            // expectRubyNilClass throws UnexpectedResultException when the value has another type,
            // and the exception carries the original value.
            try {
                methodReceiverObjectValue = RubyTypesGen.RUBYTYPES.expectRubyNilClass(methodReceiverObjectValueEvaluated);
                lexicalScopeValue = lexicalScopeValueEvaluated;
            } catch (UnexpectedResultException ex) {
                // Mismatch on the first value: the remaining values are still untyped, and the
                // value from ex.getResult is passed on so that rewrite0 sees what actually
                // arrived.
                LexicalScope lexicalScopeValue1 = lexicalScopeValueEvaluated;
                Object receiverValue = receiverValueEvaluated;
                Object methodNameValue = methodNameValueEvaluated;
                Object blockObjectValue = blockObjectValueEvaluated;
                Object argumentsValue = argumentsValueEvaluated;
                Dispatch.DispatchAction actionValue = actionValueEvaluated;
                return rewrite0(frameValue, ex.getResult(), lexicalScopeValue1, receiverValue, methodNameValue, blockObjectValue, argumentsValue, actionValue, "Expected methodReceiverObjectValue instanceof RubyNilClass");
            }
            RubyBasicObject receiverValue;
            try {
                // The receiver is narrowed second. A failure here keeps the already narrowed nil
                // value and passes the real receiver through rewrite0.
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
            // Types match, so the inherited guardName makes the final choice before the inherited
            // dispatch runs.
            if (super.guardName(methodReceiverObjectValue, lexicalScopeValue, receiverValue, methodNameValue, blockObjectValue, argumentsValue)) {
                return super.dispatch(frameValue, methodReceiverObjectValue, lexicalScopeValue, receiverValue, methodNameValue, blockObjectValue, argumentsValue, actionValue);
            }
            // Guard failed with the right types. Leave compiled code before rewrite0 changes the
            // tree.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return rewrite0(frameValue, methodReceiverObjectValue, lexicalScopeValue, receiverValue, methodNameValue, blockObjectValue, argumentsValue, actionValue, "One of guards [guardName] failed");
        }

        /**
         * Link in a polymorphic chain. It uses is-checks instead of expect, so a mismatch simply
         * moves on to next0 without rewriting anything.
         */
        @Override
        protected Object executeChained0(VirtualFrame frameValue, Object methodReceiverObjectValue, LexicalScope lexicalScopeValue, Object receiverValue, Object methodNameValue, Object blockObjectValue, Object argumentsValue, Dispatch.DispatchAction actionValue) {
            // Both type checks must hold before the values are cast for dispatch.
            if (RubyTypesGen.RUBYTYPES.isRubyNilClass(methodReceiverObjectValue) && RubyTypesGen.RUBYTYPES.isRubyBasicObject(receiverValue)) {
                RubyNilClass methodReceiverObjectValue_ = RubyTypesGen.RUBYTYPES.asRubyNilClass(methodReceiverObjectValue);
                RubyBasicObject receiverValue_ = RubyTypesGen.RUBYTYPES.asRubyBasicObject(receiverValue);
                // guardName receives the untyped values here, while dispatch below receives the
                // cast ones.
                if (super.guardName(methodReceiverObjectValue, lexicalScopeValue, receiverValue, methodNameValue, blockObjectValue, argumentsValue)) {
                    return super.dispatch(frameValue, methodReceiverObjectValue_, lexicalScopeValue, receiverValue_, methodNameValue, blockObjectValue, argumentsValue, actionValue);
                }
            }
            // Type or guard mismatch: the untouched values go on to the next link.
            return next0.executeChained0(frameValue, methodReceiverObjectValue, lexicalScopeValue, receiverValue, methodNameValue, blockObjectValue, argumentsValue, actionValue);
        }

        /**
         * Builds this kind from an existing node's state; specialize0 passes itself as current.
         */
        static CachedBoxedDispatchNode create0(CachedBoxedDispatchNode current) {
            return new CachedBoxedDispatchRubyNilClassRubyBasicObjectObjectObjectNode((CachedBoxedDispatchBaseNode) current);
        }
    }

    /**
     * Handles calls with a RubyInvokableMethod method receiver object, a TruffleObject receiver
     * and Object[] arguments, as long as guardName holds.
     */
    @GeneratedBy(CachedBoxedDispatchNode.class)
    @NodeInfo(cost = NodeCost.MONOMORPHIC)
    private static final class CachedBoxedDispatchRubyInvokableMethodTruffleObjectObjectObjectArrayNode extends CachedBoxedDispatchBaseNode {

        /**
         * Expected argument types: RubyInvokableMethod first, TruffleObject third, Object[] sixth,
         * with the others left as Object.
         */
        private static final DSLMetadata METADATA = new DSLMetadata(CachedBoxedDispatchRubyInvokableMethodTruffleObjectObjectObjectArrayNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[]{RubyInvokableMethod.class, LexicalScope.class, TruffleObject.class, Object.class, Object.class, Object[].class, Dispatch.DispatchAction.class}, 0, 0);

        CachedBoxedDispatchRubyInvokableMethodTruffleObjectObjectObjectArrayNode(CachedBoxedDispatchBaseNode copy) {
            super(copy);
        }

        @Override
        public DSLMetadata getMetadata0() {
            return METADATA;
        }

        /**
         * Fast path as head of the tree. It narrows three values in order (method receiver object,
         * receiver, arguments) and rewrites on the first mismatch.
         */
        @Override
        public Object executeDispatch(VirtualFrame frameValue, Object methodReceiverObjectValueEvaluated, LexicalScope lexicalScopeValueEvaluated, Object receiverValueEvaluated, Object methodNameValueEvaluated, Object blockObjectValueEvaluated, Object argumentsValueEvaluated, Dispatch.DispatchAction actionValueEvaluated) {
            RubyInvokableMethod methodReceiverObjectValue;
            LexicalScope lexicalScopeValue;
            try {
                methodReceiverObjectValue = RubyTypesGen.RUBYTYPES.expectRubyInvokableMethod(methodReceiverObjectValueEvaluated);
                lexicalScopeValue = lexicalScopeValueEvaluated;
            } catch (UnexpectedResultException ex) {
                LexicalScope lexicalScopeValue1 = lexicalScopeValueEvaluated;
                Object receiverValue = receiverValueEvaluated;
                Object methodNameValue = methodNameValueEvaluated;
                Object blockObjectValue = blockObjectValueEvaluated;
                Object argumentsValue = argumentsValueEvaluated;
                Dispatch.DispatchAction actionValue = actionValueEvaluated;
                return rewrite0(frameValue, ex.getResult(), lexicalScopeValue1, receiverValue, methodNameValue, blockObjectValue, argumentsValue, actionValue, "Expected methodReceiverObjectValue instanceof RubyInvokableMethod");
            }
            // methodNameValue and blockObjectValue are assigned inside the try so that they are
            // definitely assigned when used after it.
            TruffleObject receiverValue;
            Object methodNameValue;
            Object blockObjectValue;
            try {
                receiverValue = RubyTypesGen.RUBYTYPES.expectTruffleObject(receiverValueEvaluated);
                methodNameValue = methodNameValueEvaluated;
                blockObjectValue = blockObjectValueEvaluated;
            } catch (UnexpectedResultException ex) {
                Object methodNameValue1 = methodNameValueEvaluated;
                Object blockObjectValue1 = blockObjectValueEvaluated;
                Object argumentsValue = argumentsValueEvaluated;
                Dispatch.DispatchAction actionValue = actionValueEvaluated;
                return rewrite0(frameValue, methodReceiverObjectValue, lexicalScopeValue, ex.getResult(), methodNameValue1, blockObjectValue1, argumentsValue, actionValue, "Expected receiverValue instanceof TruffleObject");
            }
            // The arguments are narrowed last. A failure passes the real arguments value from
            // ex.getResult together with the values already narrowed.
            Object[] argumentsValue;
            try {
                argumentsValue = RubyTypesGen.RUBYTYPES.expectObjectArray(argumentsValueEvaluated);
            } catch (UnexpectedResultException ex) {
                Dispatch.DispatchAction actionValue = actionValueEvaluated;
                return rewrite0(frameValue, methodReceiverObjectValue, lexicalScopeValue, receiverValue, methodNameValue, blockObjectValue, ex.getResult(), actionValue, "Expected argumentsValue instanceof Object[]");
            }
            Dispatch.DispatchAction actionValue = actionValueEvaluated;
            // All three types hold, so the inherited guardName decides between dispatch and a
            // rewrite.
            if (super.guardName(methodReceiverObjectValue, lexicalScopeValue, receiverValue, methodNameValue, blockObjectValue, argumentsValue)) {
                return super.dispatch(frameValue, methodReceiverObjectValue, lexicalScopeValue, receiverValue, methodNameValue, blockObjectValue, argumentsValue, actionValue);
            }
            // Leave compiled code before rewrite0 modifies the tree.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return rewrite0(frameValue, methodReceiverObjectValue, lexicalScopeValue, receiverValue, methodNameValue, blockObjectValue, argumentsValue, actionValue, "One of guards [guardName] failed");
        }

        /**
         * Chain link: when the three is-checks and guardName hold, it casts and dispatches;
         * otherwise it forwards to next0.
         */
        @Override
        protected Object executeChained0(VirtualFrame frameValue, Object methodReceiverObjectValue, LexicalScope lexicalScopeValue, Object receiverValue, Object methodNameValue, Object blockObjectValue, Object argumentsValue, Dispatch.DispatchAction actionValue) {
            // All three type tests must pass together before any cast runs.
            if (RubyTypesGen.RUBYTYPES.isRubyInvokableMethod(methodReceiverObjectValue) && RubyTypesGen.RUBYTYPES.isTruffleObject(receiverValue) && RubyTypesGen.RUBYTYPES.isObjectArray(argumentsValue)) {
                RubyInvokableMethod methodReceiverObjectValue_ = RubyTypesGen.RUBYTYPES.asRubyInvokableMethod(methodReceiverObjectValue);
                TruffleObject receiverValue_ = RubyTypesGen.RUBYTYPES.asTruffleObject(receiverValue);
                Object[] argumentsValue_ = RubyTypesGen.RUBYTYPES.asObjectArray(argumentsValue);
                if (super.guardName(methodReceiverObjectValue, lexicalScopeValue, receiverValue, methodNameValue, blockObjectValue, argumentsValue)) {
                    return super.dispatch(frameValue, methodReceiverObjectValue_, lexicalScopeValue, receiverValue_, methodNameValue, blockObjectValue, argumentsValue_, actionValue);
                }
            }
            // Any mismatch goes on to the next link with the original values.
            return next0.executeChained0(frameValue, methodReceiverObjectValue, lexicalScopeValue, receiverValue, methodNameValue, blockObjectValue, argumentsValue, actionValue);
        }

        /**
         * Builds this kind from an existing node's state; specialize0 passes itself as current.
         */
        static CachedBoxedDispatchNode create0(CachedBoxedDispatchNode current) {
            return new CachedBoxedDispatchRubyInvokableMethodTruffleObjectObjectObjectArrayNode((CachedBoxedDispatchBaseNode) current);
        }
    }

    /**
     * Same as the TruffleObject node above, but for receivers that are DynamicObject. specialize0
     * picks it only when the TruffleObject check on the receiver fails.
     */
    @GeneratedBy(CachedBoxedDispatchNode.class)
    @NodeInfo(cost = NodeCost.MONOMORPHIC)
    private static final class CachedBoxedDispatchRubyInvokableMethodDynamicObjectObjectObjectArrayNode extends CachedBoxedDispatchBaseNode {

        /**
         * Expected argument types: RubyInvokableMethod first, DynamicObject third, Object[] sixth,
         * with the others left as Object.
         */
        private static final DSLMetadata METADATA = new DSLMetadata(CachedBoxedDispatchRubyInvokableMethodDynamicObjectObjectObjectArrayNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[]{RubyInvokableMethod.class, LexicalScope.class, DynamicObject.class, Object.class, Object.class, Object[].class, Dispatch.DispatchAction.class}, 0, 0);

        CachedBoxedDispatchRubyInvokableMethodDynamicObjectObjectObjectArrayNode(CachedBoxedDispatchBaseNode copy) {
            super(copy);
        }

        @Override
        public DSLMetadata getMetadata0() {
            return METADATA;
        }

        /**
         * Fast path as head of the tree, with the same three-step narrowing as the TruffleObject
         * node, except that the receiver must be a DynamicObject.
         */
        @Override
        public Object executeDispatch(VirtualFrame frameValue, Object methodReceiverObjectValueEvaluated, LexicalScope lexicalScopeValueEvaluated, Object receiverValueEvaluated, Object methodNameValueEvaluated, Object blockObjectValueEvaluated, Object argumentsValueEvaluated, Dispatch.DispatchAction actionValueEvaluated) {
            RubyInvokableMethod methodReceiverObjectValue;
            LexicalScope lexicalScopeValue;
            try {
                methodReceiverObjectValue = RubyTypesGen.RUBYTYPES.expectRubyInvokableMethod(methodReceiverObjectValueEvaluated);
                lexicalScopeValue = lexicalScopeValueEvaluated;
            } catch (UnexpectedResultException ex) {
                LexicalScope lexicalScopeValue1 = lexicalScopeValueEvaluated;
                Object receiverValue = receiverValueEvaluated;
                Object methodNameValue = methodNameValueEvaluated;
                Object blockObjectValue = blockObjectValueEvaluated;
                Object argumentsValue = argumentsValueEvaluated;
                Dispatch.DispatchAction actionValue = actionValueEvaluated;
                return rewrite0(frameValue, ex.getResult(), lexicalScopeValue1, receiverValue, methodNameValue, blockObjectValue, argumentsValue, actionValue, "Expected methodReceiverObjectValue instanceof RubyInvokableMethod");
            }
            DynamicObject receiverValue;
            Object methodNameValue;
            Object blockObjectValue;
            try {
                // A non-DynamicObject receiver is passed to rewrite0 with the already narrowed
                // method receiver object.
                receiverValue = RubyTypesGen.RUBYTYPES.expectDynamicObject(receiverValueEvaluated);
                methodNameValue = methodNameValueEvaluated;
                blockObjectValue = blockObjectValueEvaluated;
            } catch (UnexpectedResultException ex) {
                Object methodNameValue1 = methodNameValueEvaluated;
                Object blockObjectValue1 = blockObjectValueEvaluated;
                Object argumentsValue = argumentsValueEvaluated;
                Dispatch.DispatchAction actionValue = actionValueEvaluated;
                return rewrite0(frameValue, methodReceiverObjectValue, lexicalScopeValue, ex.getResult(), methodNameValue1, blockObjectValue1, argumentsValue, actionValue, "Expected receiverValue instanceof DynamicObject");
            }
            Object[] argumentsValue;
            try {
                // A non-array arguments value is passed to rewrite0 as it arrived.
                argumentsValue = RubyTypesGen.RUBYTYPES.expectObjectArray(argumentsValueEvaluated);
            } catch (UnexpectedResultException ex) {
                Dispatch.DispatchAction actionValue = actionValueEvaluated;
                return rewrite0(frameValue, methodReceiverObjectValue, lexicalScopeValue, receiverValue, methodNameValue, blockObjectValue, ex.getResult(), actionValue, "Expected argumentsValue instanceof Object[]");
            }
            Dispatch.DispatchAction actionValue = actionValueEvaluated;
            // All three types hold, so the inherited guardName decides between dispatch and a
            // rewrite.
            if (super.guardName(methodReceiverObjectValue, lexicalScopeValue, receiverValue, methodNameValue, blockObjectValue, argumentsValue)) {
                return super.dispatch(frameValue, methodReceiverObjectValue, lexicalScopeValue, receiverValue, methodNameValue, blockObjectValue, argumentsValue, actionValue);
            }
            // Leave compiled code before rewrite0 modifies the tree.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return rewrite0(frameValue, methodReceiverObjectValue, lexicalScopeValue, receiverValue, methodNameValue, blockObjectValue, argumentsValue, actionValue, "One of guards [guardName] failed");
        }

        /**
         * Chain link: it dispatches only when all three types and guardName hold; otherwise it
         * forwards to next0.
         */
        @Override
        protected Object executeChained0(VirtualFrame frameValue, Object methodReceiverObjectValue, LexicalScope lexicalScopeValue, Object receiverValue, Object methodNameValue, Object blockObjectValue, Object argumentsValue, Dispatch.DispatchAction actionValue) {
            if (RubyTypesGen.RUBYTYPES.isRubyInvokableMethod(methodReceiverObjectValue) && RubyTypesGen.RUBYTYPES.isDynamicObject(receiverValue) && RubyTypesGen.RUBYTYPES.isObjectArray(argumentsValue)) {
                RubyInvokableMethod methodReceiverObjectValue_ = RubyTypesGen.RUBYTYPES.asRubyInvokableMethod(methodReceiverObjectValue);
                DynamicObject receiverValue_ = RubyTypesGen.RUBYTYPES.asDynamicObject(receiverValue);
                Object[] argumentsValue_ = RubyTypesGen.RUBYTYPES.asObjectArray(argumentsValue);
                if (super.guardName(methodReceiverObjectValue, lexicalScopeValue, receiverValue, methodNameValue, blockObjectValue, argumentsValue)) {
                    return super.dispatch(frameValue, methodReceiverObjectValue_, lexicalScopeValue, receiverValue_, methodNameValue, blockObjectValue, argumentsValue_, actionValue);
                }
            }
            // Any mismatch goes on to the next link with the original values.
            return next0.executeChained0(frameValue, methodReceiverObjectValue, lexicalScopeValue, receiverValue, methodNameValue, blockObjectValue, argumentsValue, actionValue);
        }

        /**
         * Builds this kind from an existing node's state; specialize0 passes itself as current.
         */
        static CachedBoxedDispatchNode create0(CachedBoxedDispatchNode current) {
            return new CachedBoxedDispatchRubyInvokableMethodDynamicObjectObjectObjectArrayNode((CachedBoxedDispatchBaseNode) current);
        }
    }

    /**
     * Head of a chain. It does no dispatching itself: it narrows incoming values to the types
     * recorded by updateTypes0 and always hands them to next0.
     */
    @GeneratedBy(CachedBoxedDispatchNode.class)
    @NodeInfo(cost = NodeCost.POLYMORPHIC)
    private static final class CachedBoxedDispatchPolymorphicNode extends CachedBoxedDispatchBaseNode {

        /**
         * Per-argument type to narrow to, one field per slot in order. A slot widened to Object
         * stops being narrowed.
         */
        @CompilerDirectives.CompilationFinal private Class<?> methodReceiverObjectPolymorphicType;
        @CompilerDirectives.CompilationFinal private Class<?> lexicalScopePolymorphicType;
        @CompilerDirectives.CompilationFinal private Class<?> receiverPolymorphicType;
        @CompilerDirectives.CompilationFinal private Class<?> methodNamePolymorphicType;
        @CompilerDirectives.CompilationFinal private Class<?> blockObjectPolymorphicType;
        @CompilerDirectives.CompilationFinal private Class<?> argumentsPolymorphicType;
        @CompilerDirectives.CompilationFinal private Class<?> actionPolymorphicType;

        /**
         * Created by rewrite0 from the node being replaced, as part of the polymorphic rewrite.
         */
        CachedBoxedDispatchPolymorphicNode(CachedBoxedDispatchBaseNode copy) {
            super(copy);
        }

        /**
         * Narrows the method receiver object, the receiver and the arguments by their recorded
         * types, then passes every value to next0. The other slots pass through unchanged.
         */
        @Override
        public Object executeDispatch(VirtualFrame frameValue, Object methodReceiverObjectValueEvaluated, LexicalScope lexicalScopeValueEvaluated, Object receiverValueEvaluated, Object methodNameValueEvaluated, Object blockObjectValueEvaluated, Object argumentsValueEvaluated, Dispatch.DispatchAction actionValueEvaluated) {
            Object methodReceiverObjectValue;
            try {
                // Only RubyNilClass and RubyInvokableMethod get narrowed here. Any other recorded
                // type, including Object, leaves the value as it is.
                if (this.methodReceiverObjectPolymorphicType == RubyNilClass.class) {
                    methodReceiverObjectValue = RubyTypesGen.RUBYTYPES.expectRubyNilClass(methodReceiverObjectValueEvaluated);
                } else if (this.methodReceiverObjectPolymorphicType == RubyInvokableMethod.class) {
                    methodReceiverObjectValue = RubyTypesGen.RUBYTYPES.expectRubyInvokableMethod(methodReceiverObjectValueEvaluated);
                } else {
                    methodReceiverObjectValue = methodReceiverObjectValueEvaluated;
                }
            } catch (UnexpectedResultException ex) {
                LexicalScope lexicalScopeValue = lexicalScopeValueEvaluated;
                Object receiverValue = receiverValueEvaluated;
                Object methodNameValue = methodNameValueEvaluated;
                Object blockObjectValue = blockObjectValueEvaluated;
                Object argumentsValue = argumentsValueEvaluated;
                Dispatch.DispatchAction actionValue = actionValueEvaluated;
                // A value of the wrong type arrived. Leave compiled code, then widen the slot to
                // Object so later calls skip this expect and do not fail again.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                this.methodReceiverObjectPolymorphicType = Object.class;
                // The chain still gets the call, with the real value taken from the exception.
                return next0.executeChained0(frameValue, ex.getResult(), lexicalScopeValue, receiverValue, methodNameValue, blockObjectValue, argumentsValue, actionValue);
            }
            LexicalScope lexicalScopeValue = lexicalScopeValueEvaluated;
            Object receiverValue;
            try {
                // The three receiver types correspond to the three specialized nodes; any other
                // recorded type passes the receiver through unchanged.
                if (this.receiverPolymorphicType == RubyBasicObject.class) {
                    receiverValue = RubyTypesGen.RUBYTYPES.expectRubyBasicObject(receiverValueEvaluated);
                } else if (this.receiverPolymorphicType == TruffleObject.class) {
                    receiverValue = RubyTypesGen.RUBYTYPES.expectTruffleObject(receiverValueEvaluated);
                } else if (this.receiverPolymorphicType == DynamicObject.class) {
                    receiverValue = RubyTypesGen.RUBYTYPES.expectDynamicObject(receiverValueEvaluated);
                } else {
                    receiverValue = receiverValueEvaluated;
                }
            } catch (UnexpectedResultException ex) {
                Object methodNameValue = methodNameValueEvaluated;
                Object blockObjectValue = blockObjectValueEvaluated;
                Object argumentsValue = argumentsValueEvaluated;
                Dispatch.DispatchAction actionValue = actionValueEvaluated;
                CompilerDirectives.transferToInterpreterAndInvalidate();
                // Widen the receiver slot after a mismatch so the next compilation does not narrow
                // it again.
                this.receiverPolymorphicType = Object.class;
                return next0.executeChained0(frameValue, methodReceiverObjectValue, lexicalScopeValue, ex.getResult(), methodNameValue, blockObjectValue, argumentsValue, actionValue);
            }
            Object methodNameValue = methodNameValueEvaluated;
            Object blockObjectValue = blockObjectValueEvaluated;
            Object argumentsValue;
            try {
                // Only Object[] is narrowed for the arguments, matching the two
                // RubyInvokableMethod nodes.
                if (this.argumentsPolymorphicType == Object[].class) {
                    argumentsValue = RubyTypesGen.RUBYTYPES.expectObjectArray(argumentsValueEvaluated);
                } else {
                    argumentsValue = argumentsValueEvaluated;
                }
            } catch (UnexpectedResultException ex) {
                Dispatch.DispatchAction actionValue = actionValueEvaluated;
                CompilerDirectives.transferToInterpreterAndInvalidate();
                // Widen the arguments slot after a mismatch, then continue down the chain.
                this.argumentsPolymorphicType = Object.class;
                return next0.executeChained0(frameValue, methodReceiverObjectValue, lexicalScopeValue, receiverValue, methodNameValue, blockObjectValue, ex.getResult(), actionValue);
            }
            Dispatch.DispatchAction actionValue = actionValueEvaluated;
            // On the normal path the narrowed values go down the chain, where each link runs its
            // own checks.
            return next0.executeChained0(frameValue, methodReceiverObjectValue, lexicalScopeValue, receiverValue, methodNameValue, blockObjectValue, argumentsValue, actionValue);
        }

        /**
         * Records the types from an array of at least seven entries, in the same order as the
         * executeDispatch parameters (index 0 for the method receiver object through index 6 for
         * the action).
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

        /**
         * Inside a chain this node only forwards, with no narrowing.
         */
        @Override
        protected Object executeChained0(VirtualFrame frameValue, Object methodReceiverObjectValue, LexicalScope lexicalScopeValue, Object receiverValue, Object methodNameValue, Object blockObjectValue, Object argumentsValue, Dispatch.DispatchAction actionValue) {
            return next0.executeChained0(frameValue, methodReceiverObjectValue, lexicalScopeValue, receiverValue, methodNameValue, blockObjectValue, argumentsValue, actionValue);
        }
    }
}
