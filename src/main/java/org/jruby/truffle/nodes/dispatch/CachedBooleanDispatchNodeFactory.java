/*
 * Builds and specializes the node that dispatches a call whose receiver is a Ruby boolean, as a
 * node that rewrites itself at run time. Each node made through create starts in the uninitialized
 * form, whose first run asks specialize0 for a node that needs a nil method-receiver value, a
 * receiver convertible to boolean, and a passing guardName. If the checks hold, it is replaced by
 * the specialized form. If not, it keeps calling the inherited dispatch. The specialized form
 * re-checks these on each call and, on a miss, calls rewrite0, which specializes again or turns
 * the node into a polymorphic chain linked through next0.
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
import org.jruby.truffle.runtime.core.RubyTrueClass;
import org.jruby.truffle.runtime.methods.RubyMethod;

/**
 * Factory for the boolean-receiver dispatch node, reached through the shared instance from
 * getInstance or the static create method.
 */
@GeneratedBy(CachedBooleanDispatchNode.class)
public final class CachedBooleanDispatchNodeFactory extends NodeFactoryBase<CachedBooleanDispatchNode> {

    /**
     * Single shared factory; stays null until the first getInstance call creates it.
     */
    private static CachedBooleanDispatchNodeFactory instance;

    /**
     * Registers the node class, the seven RubyNode child types, and one 16-entry constructor
     * signature that matches the parameter order of create.
     */
    private CachedBooleanDispatchNodeFactory() {
        super(CachedBooleanDispatchNode.class, new Class<?>[] {RubyNode.class, RubyNode.class, RubyNode.class, RubyNode.class, RubyNode.class, RubyNode.class, RubyNode.class}, new Class<?>[][] {{RubyContext.class, Object.class, DispatchNode.class, Assumption.class, Object.class, RubyMethod.class, Assumption.class, Object.class, RubyMethod.class, RubyNode.class, RubyNode.class, RubyNode.class, RubyNode.class, RubyNode.class, RubyNode.class, RubyNode.class}});
    }

    /**
     * Reflective entry point. Entries 1, 4 and 7 are plain Object and go unchecked. Every other
     * entry must be null or of its declared type, so a 15-entry array or a String at position 0
     * ends in IllegalArgumentException.
     */
    @Override
    public CachedBooleanDispatchNode createNode(Object... arguments) {
        if (arguments.length == 16 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[2] == null || arguments[2] instanceof DispatchNode) && (arguments[3] == null || arguments[3] instanceof Assumption) && (arguments[5] == null || arguments[5] instanceof RubyMethod) && (arguments[6] == null || arguments[6] instanceof Assumption) && (arguments[8] == null || arguments[8] instanceof RubyMethod) && (arguments[9] == null || arguments[9] instanceof RubyNode) && (arguments[10] == null || arguments[10] instanceof RubyNode) && (arguments[11] == null || arguments[11] instanceof RubyNode) && (arguments[12] == null || arguments[12] instanceof RubyNode) && (arguments[13] == null || arguments[13] instanceof RubyNode) && (arguments[14] == null || arguments[14] instanceof RubyNode) && (arguments[15] == null || arguments[15] instanceof RubyNode)) {
            return create((RubyContext) arguments[0], (arguments[1]), (DispatchNode) arguments[2], (Assumption) arguments[3], (arguments[4]), (RubyMethod) arguments[5], (Assumption) arguments[6], (arguments[7]), (RubyMethod) arguments[8], (RubyNode) arguments[9], (RubyNode) arguments[10], (RubyNode) arguments[11], (RubyNode) arguments[12], (RubyNode) arguments[13], (RubyNode) arguments[14], (RubyNode) arguments[15]);
        }
        throw new IllegalArgumentException("Invalid create signature.");
    }

    /**
     * Always returns the uninitialized form; specialization waits until the node first runs.
     */
    public static CachedBooleanDispatchNode create(RubyContext context, Object cachedName, DispatchNode next, Assumption falseUnmodifiedAssumption, Object falseValue, RubyMethod falseMethod, Assumption trueUnmodifiedAssumption, Object trueValue, RubyMethod trueMethod, RubyNode methodReceiverObject, RubyNode lexicalScope, RubyNode receiver, RubyNode methodName, RubyNode blockObject, RubyNode arguments, RubyNode action) {
        return CachedBooleanDispatchUninitializedNode.create0(context, cachedName, next, falseUnmodifiedAssumption, falseValue, falseMethod, trueUnmodifiedAssumption, trueValue, trueMethod, methodReceiverObject, lexicalScope, receiver, methodName, blockObject, arguments, action);
    }

    /**
     * Creates the factory lazily on first call and returns the same object afterwards.
     */
    public static NodeFactory<CachedBooleanDispatchNode> getInstance() {
        if (instance == null) {
            instance = new CachedBooleanDispatchNodeFactory();
        }
        return instance;
    }

    /**
     * Common base of the three node forms: holds the seven child nodes and the next0 link, and
     * contains the specialize, rewrite and message helpers they share.
     */
    @GeneratedBy(CachedBooleanDispatchNode.class)
    private static abstract class CachedBooleanDispatchBaseNode extends CachedBooleanDispatchNode implements DSLNode {

        /**
         * The seven children follow the order of the arguments to executeChained0: method-receiver
         * object, lexical scope, receiver, method name, block, arguments, action.
         */
        @Child protected RubyNode methodReceiverObject;

        @Child protected RubyNode lexicalScope;

        @Child protected RubyNode receiver;

        @Child protected RubyNode methodName;

        @Child protected RubyNode blockObject;

        @Child protected RubyNode arguments;

        @Child protected RubyNode action;

        /**
         * Next link when this node sits in a polymorphic chain. It is set only by adoptChildren0
         * and stays null otherwise.
         */
        @Child protected CachedBooleanDispatchBaseNode next0;

        /**
         * Passes the nine dispatch settings to CachedBooleanDispatchNode and keeps the seven
         * children on this node.
         */
        CachedBooleanDispatchBaseNode(RubyContext context, Object cachedName, DispatchNode next, Assumption falseUnmodifiedAssumption, Object falseValue, RubyMethod falseMethod, Assumption trueUnmodifiedAssumption, Object trueValue, RubyMethod trueMethod, RubyNode methodReceiverObject, RubyNode lexicalScope, RubyNode receiver, RubyNode methodName, RubyNode blockObject, RubyNode arguments, RubyNode action) {
            super(context, cachedName, next, falseUnmodifiedAssumption, falseValue, falseMethod, trueUnmodifiedAssumption, trueValue, trueMethod);
            this.methodReceiverObject = methodReceiverObject;
            this.lexicalScope = lexicalScope;
            this.receiver = receiver;
            this.methodName = methodName;
            this.blockObject = blockObject;
            this.arguments = arguments;
            this.action = action;
        }

        /**
         * Copy constructor used when one form replaces another. It sets no child fields here;
         * adoptChildren0 is how they are taken from another node.
         */
        CachedBooleanDispatchBaseNode(CachedBooleanDispatchBaseNode copy) {
            super(copy);
        }

        /**
         * Chained execution: a node either handles the already-evaluated values itself or forwards
         * them to next0.
         */
        protected abstract Object executeChained0(VirtualFrame frameValue, Object methodReceiverObjectValue, LexicalScope lexicalScopeValue, Object receiverValue, Object methodNameValue, Object blockObjectValue, Object argumentsValue, Dispatch.DispatchAction actionValue);

        /**
         * Runs the receiver child through the executor that matches the recorded implicit type.
         * For RubyTrueClass it calls executeRubyTrueClass and unboxes the result to a boolean. Any
         * type other than boolean or RubyTrueClass is treated as RubyFalseClass.
         */
        protected final boolean executeReceiverBoolean(VirtualFrame frameValue, Class<?> receiverValueImplicitType) throws UnexpectedResultException {
            final boolean receiverValue;
            if (receiverValueImplicitType == boolean.class) {
                receiverValue = this.receiver.executeBoolean(frameValue);
            } else {
                if (receiverValueImplicitType == RubyTrueClass.class) {
                    receiverValue = RubyTypesGen.RUBYTYPES.unboxBoolean(this.receiver.executeRubyTrueClass(frameValue));
                } else {
                    receiverValue = RubyTypesGen.RUBYTYPES.unboxBoolean(this.receiver.executeRubyFalseClass(frameValue));
                }
            }
            return receiverValue;
        }

        /**
         * Replaces this node after a specialized check fails and then re-runs the same values on
         * the replacement, so the current call still gets its result.
         */
        protected final Object rewrite0(VirtualFrame frameValue, Object methodReceiverObjectValue, LexicalScope lexicalScopeValue, Object receiverValue, Object methodNameValue, Object blockObjectValue, Object argumentsValue, Dispatch.DispatchAction actionValue, String reason) {
            // Rewriting changes the tree, so this path must only run in the interpreter.
            CompilerAsserts.neverPartOfCompilation();
            // Tries again to find a specialization for the new values.
            CachedBooleanDispatchBaseNode newNode = this.specialize0(methodReceiverObjectValue, lexicalScopeValue, receiverValue, methodNameValue, blockObjectValue, argumentsValue, actionValue);
            // No specialization fits, so an uninitialized node marked as holding a fallback takes
            // over. That node then sends later calls to the inherited dispatch without
            // deoptimizing.
            if (newNode == null) {
                newNode = new CachedBooleanDispatchUninitializedNode(this);
                ((CachedBooleanDispatchUninitializedNode) newNode).containsFallback = true;
            }
            // The reason text gains the argument values only when detailed rewrite reasons are
            // switched on.
            String message = CachedBooleanDispatchBaseNode.createInfo0(reason, frameValue, methodReceiverObjectValue, lexicalScopeValue, receiverValue, methodNameValue, blockObjectValue, argumentsValue, actionValue);
            // A null result means a plain replacement is not possible here.
            CachedBooleanDispatchBaseNode returnNode = (CachedBooleanDispatchBaseNode) DSLShare.rewrite(this, newNode, message);
            if (returnNode == null) {
                // Builds a polymorphic chain from a fresh uninitialized node, a polymorphic head,
                // a copy of this node and the new node.
                returnNode = (CachedBooleanDispatchBaseNode) DSLShare.rewriteToPolymorphic(this, new CachedBooleanDispatchUninitializedNode(this), new CachedBooleanDispatchPolymorphicNode(this), (CachedBooleanDispatchBaseNode) copy(), newNode, message);
            }
            // Runs the values through whatever node now stands in this position, so the call
            // finishes with the new node in place.
            return returnNode.executeChained0(frameValue, methodReceiverObjectValue, lexicalScopeValue, receiverValue, methodNameValue, blockObjectValue, argumentsValue, actionValue);
        }

        /**
         * Holds only one specialization. For example, a nil method-receiver object with a
         * RubyTrueClass receiver that passes guardName yields a specialized node that records
         * RubyTrueClass as the receiver's implicit type. A non-nil method-receiver object, a
         * receiver that is not boolean-like, or a failing guardName yields null.
         */
        @CompilerDirectives.TruffleBoundary
        protected final CachedBooleanDispatchBaseNode specialize0(Object methodReceiverObjectValue, LexicalScope lexicalScopeValue, Object receiverValue, Object methodNameValue, Object blockObjectValue, Object argumentsValue, Dispatch.DispatchAction actionValue) {
            if (RubyTypesGen.RUBYTYPES.isRubyNilClass(methodReceiverObjectValue)) {
                if (RubyTypesGen.RUBYTYPES.isImplicitBoolean(receiverValue)) {
                    Class<?> receiverValueImplicitType = RubyTypesGen.RUBYTYPES.getImplicitBooleanClass(receiverValue);
                    if (super.guardName(methodReceiverObjectValue, lexicalScopeValue, receiverValue, methodNameValue, blockObjectValue, argumentsValue)) {
                        return (CachedBooleanDispatchBaseNode) CachedBooleanDispatchRubyNilClassBooleanObjectDispatchActionNode.create0(this, receiverValueImplicitType);
                    }
                }
            }
            return null;
        }

        /**
         * Takes the seven children from other, or clears them all when other is null, and sets
         * next0 to newNext. A non-null other or newNext must be a CachedBooleanDispatchBaseNode,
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
                CachedBooleanDispatchBaseNode otherCast = (CachedBooleanDispatchBaseNode) other;
                this.methodReceiverObject = otherCast.methodReceiverObject;
                this.lexicalScope = otherCast.lexicalScope;
                this.receiver = otherCast.receiver;
                this.methodName = otherCast.methodName;
                this.blockObject = otherCast.blockObject;
                this.arguments = otherCast.arguments;
                this.action = otherCast.action;
            }
            // A null newNext ends the chain at this node.
            if (newNext == null) {
                this.next0 = null;
            } else {
                this.next0 = (CachedBooleanDispatchBaseNode) newNext;
            }
        }

        /**
         * The base form reports no metadata; the uninitialized and specialized forms override
         * this.
         */
        public DSLMetadata getMetadata0() {
            return DSLMetadata.NONE;
        }

        /**
         * Ignores the types; only the polymorphic form stores them.
         */
        public void updateTypes0(Class<?>[] types) {
        }

        /**
         * Exposes the chain link so chain handling can walk from node to node.
         */
        public final Node getNext0() {
            return this.next0;
        }

        /**
         * Like executeReceiverBoolean, but checks an already-evaluated value against the recorded
         * implicit type. It throws UnexpectedResultException when the value no longer fits that
         * type, for example a RubyFalseClass value when RubyTrueClass was recorded.
         */
        protected static boolean expectReceiverBoolean(VirtualFrame frameValue, Object receiverValueEvaluated, Class<?> receiverValueImplicitType) throws UnexpectedResultException {
            final boolean receiverValue;
            if (receiverValueImplicitType == boolean.class) {
                receiverValue = RubyTypesGen.RUBYTYPES.expectBoolean(receiverValueEvaluated);
            } else {
                if (receiverValueImplicitType == RubyTrueClass.class) {
                    receiverValue = RubyTypesGen.RUBYTYPES.unboxBoolean(RubyTypesGen.RUBYTYPES.expectRubyTrueClass(receiverValueEvaluated));
                } else {
                    receiverValue = RubyTypesGen.RUBYTYPES.unboxBoolean(RubyTypesGen.RUBYTYPES.expectRubyFalseClass(receiverValueEvaluated));
                }
            }
            return receiverValue;
        }

        /**
         * With detailed reasons on, appends each value and its simple class name. Example output:
         * reason (methodReceiverObjectValue = x (RubyNilClass), lexicalScopeValue = null, ...). A
         * null value gets no class suffix. With detailed reasons off, the message comes back
         * unchanged.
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
     * Starting form of every node. It specializes on first execution, or keeps dispatching in a
     * general way once it knows no specialization fits.
     */
    @GeneratedBy(CachedBooleanDispatchNode.class)
    @NodeInfo(cost = NodeCost.UNINITIALIZED)
    private static final class CachedBooleanDispatchUninitializedNode extends CachedBooleanDispatchBaseNode {

        /**
         * Describes the seven arguments with their most general types: Object, LexicalScope, and
         * DispatchAction for the action.
         */
        private static final DSLMetadata METADATA = new DSLMetadata(CachedBooleanDispatchUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class[] {Object.class, LexicalScope.class, Object.class, Object.class, Object.class, Object.class, Dispatch.DispatchAction.class}, 0, 0);

        /**
         * Set once a call found no specialization. It is compilation-final, so compiled code
         * treats it as constant and drops the deoptimizing transfer once it is true.
         */
        @CompilerDirectives.CompilationFinal private boolean containsFallback;

        CachedBooleanDispatchUninitializedNode(RubyContext context, Object cachedName, DispatchNode next, Assumption falseUnmodifiedAssumption, Object falseValue, RubyMethod falseMethod, Assumption trueUnmodifiedAssumption, Object trueValue, RubyMethod trueMethod, RubyNode methodReceiverObject, RubyNode lexicalScope, RubyNode receiver, RubyNode methodName, RubyNode blockObject, RubyNode arguments, RubyNode action) {
            super(context, cachedName, next, falseUnmodifiedAssumption, falseValue, falseMethod, trueUnmodifiedAssumption, trueValue, trueMethod, methodReceiverObject, lexicalScope, receiver, methodName, blockObject, arguments, action);
        }

        CachedBooleanDispatchUninitializedNode(CachedBooleanDispatchBaseNode copy) {
            super(copy);
        }

        @Override
        public DSLMetadata getMetadata0() {
            return CachedBooleanDispatchUninitializedNode.METADATA;
        }

        /**
         * Once a fallback exists this node does real work, so it reports itself as monomorphic
         * rather than uninitialized.
         */
        @Override
        public NodeCost getCost() {
            if (this.containsFallback) {
                return NodeCost.MONOMORPHIC;
            }
            return super.getCost();
        }

        /**
         * Entry point while the node has not yet specialized. The values are only copied into
         * locals before the shared uninitialized path runs.
         */
        @Override
        public Object executeDispatch(VirtualFrame frameValue, Object methodReceiverObjectValueEvaluated, LexicalScope lexicalScopeValueEvaluated, Object receiverValueEvaluated, Object methodNameValueEvaluated, Object blockObjectValueEvaluated, Object argumentsValueEvaluated, Dispatch.DispatchAction actionValueEvaluated) {
            // Until a fallback is known, reaching this node in compiled code invalidates that code
            // and returns to the interpreter.
            if (!this.containsFallback) {
                CompilerDirectives.transferToInterpreterAndInvalidate();
            }
            Object methodReceiverObjectValue = methodReceiverObjectValueEvaluated;
            LexicalScope lexicalScopeValue = lexicalScopeValueEvaluated;
            Object receiverValue = receiverValueEvaluated;
            Object methodNameValue = methodNameValueEvaluated;
            Object blockObjectValue = blockObjectValueEvaluated;
            Object argumentsValue = argumentsValueEvaluated;
            Dispatch.DispatchAction actionValue = actionValueEvaluated;
            return this.executeUninitialized0(frameValue, methodReceiverObjectValue, lexicalScopeValue, receiverValue, methodNameValue, blockObjectValue, argumentsValue, actionValue);
        }

        /**
         * Same handling as executeDispatch when this node is reached through a chain, for example
         * as the tail after a polymorphic rewrite.
         */
        @Override
        protected Object executeChained0(VirtualFrame frameValue, Object methodReceiverObjectValue, LexicalScope lexicalScopeValue, Object receiverValue, Object methodNameValue, Object blockObjectValue, Object argumentsValue, Dispatch.DispatchAction actionValue) {
            if (!this.containsFallback) {
                CompilerDirectives.transferToInterpreterAndInvalidate();
            }
            return this.executeUninitialized0(frameValue, methodReceiverObjectValue, lexicalScopeValue, receiverValue, methodNameValue, blockObjectValue, argumentsValue, actionValue);
        }

        /**
         * Tries to specialize. On success it replaces this node and runs the values on the new
         * node. On failure it falls back to the inherited dispatch.
         */
        protected Object executeUninitialized0(VirtualFrame frameValue, Object methodReceiverObjectValue, LexicalScope lexicalScopeValue, Object receiverValue, Object methodNameValue, Object blockObjectValue, Object argumentsValue, Dispatch.DispatchAction actionValue) {
            CachedBooleanDispatchBaseNode newNode = this.specialize0(methodReceiverObjectValue, lexicalScopeValue, receiverValue, methodNameValue, blockObjectValue, argumentsValue, actionValue);
            if (newNode == null) {
                // The flag is only written in the interpreter, so compiled code never changes the
                // compilation-final field.
                if (CompilerDirectives.inInterpreter()) {
                    this.containsFallback = true;
                }
                return super.dispatch(frameValue, methodReceiverObjectValue, lexicalScopeValue, receiverValue, methodNameValue, blockObjectValue, argumentsValue, actionValue);
            }
            // Specializing rewrites the tree, so this step leaves compiled code first.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            // rewriteUninitialized puts newNode in this node's place, and the current call then
            // runs on it.
            return ((CachedBooleanDispatchBaseNode) DSLShare.rewriteUninitialized(this, newNode)).executeChained0(frameValue, methodReceiverObjectValue, lexicalScopeValue, receiverValue, methodNameValue, blockObjectValue, argumentsValue, actionValue);
        }

        /**
         * Builds the uninitialized node from the full set of settings and children; used by the
         * factory's create.
         */
        static CachedBooleanDispatchNode create0(RubyContext context, Object cachedName, DispatchNode next, Assumption falseUnmodifiedAssumption, Object falseValue, RubyMethod falseMethod, Assumption trueUnmodifiedAssumption, Object trueValue, RubyMethod trueMethod, RubyNode methodReceiverObject, RubyNode lexicalScope, RubyNode receiver, RubyNode methodName, RubyNode blockObject, RubyNode arguments, RubyNode action) {
            return new CachedBooleanDispatchUninitializedNode(context, cachedName, next, falseUnmodifiedAssumption, falseValue, falseMethod, trueUnmodifiedAssumption, trueValue, trueMethod, methodReceiverObject, lexicalScope, receiver, methodName, blockObject, arguments, action);
        }

    }

    /**
     * Specialized form for a nil method-receiver object and a boolean-like receiver whose implicit
     * type was recorded when the node was made.
     */
    @GeneratedBy(CachedBooleanDispatchNode.class)
    @NodeInfo(cost = NodeCost.MONOMORPHIC)
    private static final class CachedBooleanDispatchRubyNilClassBooleanObjectDispatchActionNode extends CachedBooleanDispatchBaseNode {

        /**
         * Records the narrowed types: RubyNilClass for the method-receiver object and boolean for
         * the receiver.
         */
        private static final DSLMetadata METADATA = new DSLMetadata(CachedBooleanDispatchRubyNilClassBooleanObjectDispatchActionNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class[] {RubyNilClass.class, LexicalScope.class, boolean.class, Object.class, Object.class, Object.class, Dispatch.DispatchAction.class}, 0, 0);

        /**
         * Implicit class the receiver had at specialization time (boolean, RubyTrueClass or
         * RubyFalseClass), used to check and convert later receivers.
         */
        private final Class<?> receiverValueImplicitType;

        /**
         * Copies the dispatch settings from the node being replaced and keeps the receiver's
         * recorded implicit type.
         */
        CachedBooleanDispatchRubyNilClassBooleanObjectDispatchActionNode(CachedBooleanDispatchBaseNode copy, Class<?> receiverValueImplicitType) {
            super(copy);
            this.receiverValueImplicitType = receiverValueImplicitType;
        }

        @Override
        public DSLMetadata getMetadata0() {
            return CachedBooleanDispatchRubyNilClassBooleanObjectDispatchActionNode.METADATA;
        }

        /**
         * Checks the values in order: method-receiver object, then receiver, then guardName. Any
         * failed check rewrites the node with a reason that names the failed check.
         */
        @Override
        public Object executeDispatch(VirtualFrame frameValue, Object methodReceiverObjectValueEvaluated, LexicalScope lexicalScopeValueEvaluated, Object receiverValueEvaluated, Object methodNameValueEvaluated, Object blockObjectValueEvaluated, Object argumentsValueEvaluated, Dispatch.DispatchAction actionValueEvaluated) {
            RubyNilClass methodReceiverObjectValue;
            LexicalScope lexicalScopeValue;
            // A method-receiver object that is not nil gets its original value back from the
            // exception and is passed unchanged to rewrite0.
            try {
                methodReceiverObjectValue = RubyTypesGen.RUBYTYPES.expectRubyNilClass(methodReceiverObjectValueEvaluated);
                lexicalScopeValue = lexicalScopeValueEvaluated;
            } catch (UnexpectedResultException ex) {
                LexicalScope lexicalScopeValue1 = lexicalScopeValueEvaluated;
                Object receiverValue = receiverValueEvaluated;
                Object methodNameValue = methodNameValueEvaluated;
                Object blockObjectValue = blockObjectValueEvaluated;
                Object argumentsValue = argumentsValueEvaluated;
                Dispatch.DispatchAction actionValue = actionValueEvaluated;
                return this.rewrite0(frameValue, ex.getResult(), lexicalScopeValue1, receiverValue, methodNameValue, blockObjectValue, argumentsValue, actionValue, "Expected methodReceiverObjectValue instanceof RubyNilClass");
            }
            boolean receiverValue;
            // The receiver must still match the recorded implicit type. A mismatch passes the
            // original receiver value to rewrite0.
            try {
                receiverValue = CachedBooleanDispatchBaseNode.expectReceiverBoolean(frameValue, receiverValueEvaluated, this.receiverValueImplicitType);
            } catch (UnexpectedResultException ex) {
                Object methodNameValue = methodNameValueEvaluated;
                Object blockObjectValue = blockObjectValueEvaluated;
                Object argumentsValue = argumentsValueEvaluated;
                Dispatch.DispatchAction actionValue = actionValueEvaluated;
                return this.rewrite0(frameValue, methodReceiverObjectValue, lexicalScopeValue, ex.getResult(), methodNameValue, blockObjectValue, argumentsValue, actionValue, "Expected receiverValue instanceof boolean");
            }
            Object methodNameValue = methodNameValueEvaluated;
            Object blockObjectValue = blockObjectValueEvaluated;
            Object argumentsValue = argumentsValueEvaluated;
            Dispatch.DispatchAction actionValue = actionValueEvaluated;
            // Types and guard all hold, so the call goes to the inherited dispatch with the
            // narrowed nil and boolean values.
            if (super.guardName(methodReceiverObjectValue, lexicalScopeValue, receiverValue, methodNameValue, blockObjectValue, argumentsValue)) {
                return super.dispatch(frameValue, methodReceiverObjectValue, lexicalScopeValue, receiverValue, methodNameValue, blockObjectValue, argumentsValue, actionValue);
            }
            // A failed guard means this specialization no longer fits, so compiled code is left
            // before rewriting.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return this.rewrite0(frameValue, methodReceiverObjectValue, lexicalScopeValue, receiverValue, methodNameValue, blockObjectValue, argumentsValue, actionValue, "One of guards [guardName] failed");
        }

        /**
         * Chained version of the same checks. It tests the values without exceptions and forwards
         * anything that does not fit to next0, so a polymorphic chain tries each link in turn.
         */
        @Override
        protected Object executeChained0(VirtualFrame frameValue, Object methodReceiverObjectValue, LexicalScope lexicalScopeValue, Object receiverValue, Object methodNameValue, Object blockObjectValue, Object argumentsValue, Dispatch.DispatchAction actionValue) {
            if (RubyTypesGen.RUBYTYPES.isRubyNilClass(methodReceiverObjectValue)) {
                if (RubyTypesGen.RUBYTYPES.isImplicitBoolean(receiverValue, this.receiverValueImplicitType)) {
                    RubyNilClass methodReceiverObjectValueCast = RubyTypesGen.RUBYTYPES.asRubyNilClass(methodReceiverObjectValue);
                    boolean receiverValueCast = RubyTypesGen.RUBYTYPES.asImplicitBoolean(receiverValue, this.receiverValueImplicitType);
                    if (super.guardName(methodReceiverObjectValue, lexicalScopeValue, receiverValue, methodNameValue, blockObjectValue, argumentsValue)) {
                        return super.dispatch(frameValue, methodReceiverObjectValueCast, lexicalScopeValue, receiverValueCast, methodNameValue, blockObjectValue, argumentsValue, actionValue);
                    }
                }
            }
            // Requires a next link; in a chain the tail is expected to handle whatever no earlier
            // link took.
            return this.next0.executeChained0(frameValue, methodReceiverObjectValue, lexicalScopeValue, receiverValue, methodNameValue, blockObjectValue, argumentsValue, actionValue);
        }

        /**
         * Called from specialize0 with the current node as the copy source, so the new node
         * inherits its dispatch settings.
         */
        static CachedBooleanDispatchNode create0(CachedBooleanDispatchNode current, Class<?> receiverValueImplicitType) {
            return new CachedBooleanDispatchRubyNilClassBooleanObjectDispatchActionNode((CachedBooleanDispatchBaseNode) current, receiverValueImplicitType);
        }

    }

    /**
     * Head of a polymorphic chain. It does no matching itself and hands every call to the first
     * link.
     */
    @GeneratedBy(CachedBooleanDispatchNode.class)
    @NodeInfo(cost = NodeCost.POLYMORPHIC)
    private static final class CachedBooleanDispatchPolymorphicNode extends CachedBooleanDispatchBaseNode {

        /**
         * Per-argument types given to updateTypes0. They are stored but not read by the methods of
         * this form.
         */
        @CompilerDirectives.CompilationFinal private Class<?> methodReceiverObjectPolymorphicType;
        @CompilerDirectives.CompilationFinal private Class<?> lexicalScopePolymorphicType;
        @CompilerDirectives.CompilationFinal private Class<?> receiverPolymorphicType;
        @CompilerDirectives.CompilationFinal private Class<?> methodNamePolymorphicType;
        @CompilerDirectives.CompilationFinal private Class<?> blockObjectPolymorphicType;
        @CompilerDirectives.CompilationFinal private Class<?> argumentsPolymorphicType;
        @CompilerDirectives.CompilationFinal private Class<?> actionPolymorphicType;

        CachedBooleanDispatchPolymorphicNode(CachedBooleanDispatchBaseNode copy) {
            super(copy);
        }

        /**
         * Sends the evaluated values unchanged to the first chained link.
         */
        @Override
        public Object executeDispatch(VirtualFrame frameValue, Object methodReceiverObjectValueEvaluated, LexicalScope lexicalScopeValueEvaluated, Object receiverValueEvaluated, Object methodNameValueEvaluated, Object blockObjectValueEvaluated, Object argumentsValueEvaluated, Dispatch.DispatchAction actionValueEvaluated) {
            Object methodReceiverObjectValue = methodReceiverObjectValueEvaluated;
            LexicalScope lexicalScopeValue = lexicalScopeValueEvaluated;
            Object receiverValue = receiverValueEvaluated;
            Object methodNameValue = methodNameValueEvaluated;
            Object blockObjectValue = blockObjectValueEvaluated;
            Object argumentsValue = argumentsValueEvaluated;
            Dispatch.DispatchAction actionValue = actionValueEvaluated;
            return this.next0.executeChained0(frameValue, methodReceiverObjectValue, lexicalScopeValue, receiverValue, methodNameValue, blockObjectValue, argumentsValue, actionValue);
        }

        /**
         * Expects at least seven entries, in child order; a shorter array throws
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
         * Reached inside a chain, it still only forwards to its own next link.
         */
        @Override
        protected Object executeChained0(VirtualFrame frameValue, Object methodReceiverObjectValue, LexicalScope lexicalScopeValue, Object receiverValue, Object methodNameValue, Object blockObjectValue, Object argumentsValue, Dispatch.DispatchAction actionValue) {
            return this.next0.executeChained0(frameValue, methodReceiverObjectValue, lexicalScopeValue, receiverValue, methodNameValue, blockObjectValue, argumentsValue, actionValue);
        }

    }
}
