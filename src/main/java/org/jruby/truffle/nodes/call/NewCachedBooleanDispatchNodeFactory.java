/*
 * Dispatches a Ruby call whose receiver may be a boolean value, and rewrites itself in the node
 * tree as it learns how that receiver is represented at run time. A call site starts as an
 * uninitialized node. Its first execution goes through executeAndSpecialize0, which swaps it for a
 * monomorphic node fixed to one implicit boolean representation. If a later receiver doesn't
 * match, the node is rebuilt as a polymorphic head with a chain of cached entries linked through
 * next0, ending in an uninitialized tail that grows the chain on demand. A non-boolean receiver,
 * or a chain that grows too deep, turns the whole site into a generic node that converts on every
 * call. Every path ends in the inherited dispatch, with the receiver unboxed to a primitive
 * boolean whenever its representation allows.
 */
package org.jruby.truffle.nodes.call;

import com.oracle.truffle.api.Assumption;
import com.oracle.truffle.api.CompilerAsserts;
import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.TruffleOptions;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.nodes.NodeInfo;
import com.oracle.truffle.api.nodes.UnexpectedResultException;

import java.util.Arrays;
import java.util.List;

import org.jruby.truffle.nodes.RubyTypesGen;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.core.RubyTrueClass;
import org.jruby.truffle.runtime.methods.RubyMethod;

@GeneratedBy(NewCachedBooleanDispatchNode.class)
public final class NewCachedBooleanDispatchNodeFactory implements NodeFactory<NewCachedBooleanDispatchNode> {

    /**
     * Lazily created shared factory returned by getInstance.
     */
    private static NewCachedBooleanDispatchNodeFactory instance;

    /**
     * Private so that instances come only from getInstance.
     */
    private NewCachedBooleanDispatchNodeFactory() {
    }

    /**
     * Common state for every specialization: the four operand child nodes, the next0 link used
     * while the node sits in a polymorphic chain, and the rewrite logic shared by all states.
     */
    @GeneratedBy(NewCachedBooleanDispatchNode.class)
    private abstract static class NewCachedBooleanDispatchBaseNode extends NewCachedBooleanDispatchNode {

        /**
         * The four operand slots are kept by the node at the top of the site (uninitialized,
         * monomorphic, polymorphic head or generic); copies placed inside a polymorphic chain have
         * them set to null.
         */
        @Child protected NewDispatchNode.NeverExecuteRubyNode callingSelf;
        @Child protected NewDispatchNode.NeverExecuteRubyNode receiver;
        @Child protected NewDispatchNode.NeverExecuteRubyNode blockObject;
        @Child protected NewDispatchNode.NeverExecuteRubyNode arguments;

        /**
         * Next entry in a polymorphic chain; null for a node that is not inside a chain.
         */
        @Child protected NewCachedBooleanDispatchBaseNode next0;

        /**
         * Passes the dispatch configuration (context, fallback node, and the assumption and method
         * for each boolean value) to NewCachedBooleanDispatchNode and stores the operand children.
         */
        NewCachedBooleanDispatchBaseNode(RubyContext context, NewDispatchNode next, Assumption falseUnmodifiedAssumption, RubyMethod falseMethod, Assumption trueUnmodifiedAssumption, RubyMethod trueMethod, NewDispatchNode.NeverExecuteRubyNode callingSelf, NewDispatchNode.NeverExecuteRubyNode receiver, NewDispatchNode.NeverExecuteRubyNode blockObject, NewDispatchNode.NeverExecuteRubyNode arguments) {
            super(context, next, falseUnmodifiedAssumption, falseMethod, trueUnmodifiedAssumption, trueMethod);
            this.callingSelf = callingSelf;
            this.receiver = receiver;
            this.blockObject = blockObject;
            this.arguments = arguments;
        }

        /**
         * Shares the operand child references of the node being copied; next0 is left null here,
         * so subclasses that must keep the chain link copy it themselves.
         */
        NewCachedBooleanDispatchBaseNode(NewCachedBooleanDispatchBaseNode copy) {
            super(copy);
            this.callingSelf = copy.callingSelf;
            this.receiver = copy.receiver;
            this.blockObject = copy.blockObject;
            this.arguments = copy.arguments;
        }

        /**
         * One step of a polymorphic chain walk: an entry either handles the values itself or hands
         * them to its next0.
         */
        protected abstract Object executePolymorphic0(VirtualFrame frameValue, Object callingSelfValue, Object receiverValue, Object blockObjectValue, Object argumentsValue);

        /**
         * Hook run on the polymorphic head after the chain grows; it does nothing at this level.
         */
        protected void updateTypes(NewCachedBooleanDispatchPolymorphicNode polymorphic) {
        }

        /**
         * Evaluates the receiver child in the representation given by receiverValueImplicitType;
         * any class other than boolean or RubyTrueClass is read as RubyFalseClass, so callers must
         * pass one of the three classes that getImplicitBooleanClass yields.
         */
        protected final boolean executeReceiverBoolean(VirtualFrame frameValue, Class<?> receiverValueImplicitType) throws UnexpectedResultException {
            final boolean receiverValue_boolean;
            if (receiverValueImplicitType == boolean.class) {
                // implicit boolean && condition type == boolean
                receiverValue_boolean = receiver.executeBoolean(frameValue);
            } else if (receiverValueImplicitType == RubyTrueClass.class) {
                // Turns the true-class object into a primitive boolean.
                receiverValue_boolean = RubyTypesGen.RUBYTYPES.unboxBoolean(receiver.executeRubyTrueClass(frameValue));
            } else {
                receiverValue_boolean = RubyTypesGen.RUBYTYPES.unboxBoolean(receiver.executeRubyFalseClass(frameValue));
            }
            return receiverValue_boolean;
        }

        /**
         * Chooses and installs the next state, then runs the current call in it. minimumState is 0
         * when coming from an uninitialized node and 1 when a monomorphic node has seen a
         * mismatch. For example, a first receiver of Boolean.TRUE gives a monomorphic node for
         * boolean.class; if that node later sees a RubyFalseClass receiver, the second branch
         * builds the chain head, copy, uninitialized tail.
         */
        protected final Object executeAndSpecialize0(int minimumState, VirtualFrame frameValue, Object callingSelfValue, Object receiverValue, Object blockObjectValue, Object argumentsValue, String reason) {
            // Rewriting happens only in the interpreter; this asserts that the method is never
            // compiled.
            CompilerAsserts.neverPartOfCompilation();
            // The rewrite reason gets the operand values attached only when detailed rewrite
            // reasons are switched on.
            String message = createInfo0(reason, frameValue, callingSelfValue, receiverValue, blockObjectValue, argumentsValue);
            NewCachedBooleanDispatchBaseNode currentCopy;
            // Only the first specialization of a site takes this branch; a non-boolean receiver
            // skips it and falls through to the generic replacement further down.
            if (minimumState < 1 && RubyTypesGen.RUBYTYPES.isImplicitBoolean(receiverValue)) {
                boolean receiverValueCast = RubyTypesGen.RUBYTYPES.asImplicitBoolean(receiverValue);
                Class<?> receiverValueImplicitType = RubyTypesGen.RUBYTYPES.getImplicitBooleanClass(receiverValue);
                // The monomorphic node is built from this node, so it keeps the operands and this
                // node's next0; when an uninitialized chain tail specializes, the fresh tail it
                // linked beforehand becomes the new entry's successor.
                return replace((NewCachedBooleanDispatchBaseNode) NewCachedBooleanDispatchObjectNode.createSpecialization(this, receiverValueImplicitType), message).dispatch(frameValue, callingSelfValue, receiverValueCast, blockObjectValue, argumentsValue);
            }
            if (next0 == null && minimumState > 0) {
                // A copy of the current monomorphic node becomes the first chain entry, keeping
                // its cached receiver type.
                currentCopy = this.copyWithConstructor();
                // Chain entries carry no operand children; the polymorphic head, built from this
                // node, keeps them instead.
                currentCopy.callingSelf = null;
                currentCopy.receiver = null;
                currentCopy.blockObject = null;
                currentCopy.arguments = null;
                // The new tail is built from the copy, so it shares the dispatch configuration and
                // the null operands.
                currentCopy.next0 = new NewCachedBooleanDispatchUninitializedNode(currentCopy);
                // The head's constructor copies this node's next0, which is null on this path, so
                // the chain is attached explicitly on the next line.
                NewCachedBooleanDispatchPolymorphicNode polymorphic = new NewCachedBooleanDispatchPolymorphicNode(this);
                polymorphic.next0 = currentCopy;
                replace(polymorphic, message);
                // The value that caused the mismatch goes to the tail, which specializes it as a
                // second chain entry.
                return currentCopy.next0.executePolymorphic0(frameValue, callingSelfValue, receiverValue, blockObjectValue, argumentsValue);
            } else {
                // Generic fallback. Outside a chain the root is this node; inside a chain the loop
                // climbs to the polymorphic head, so the whole chain is replaced at once.
                Node root = this;
                if (next0 != null) {
                    // Clearing next0 tells the uninitialized tail's executePolymorphic0 that the
                    // head was replaced, so it skips updateTypes.
                    next0 = null;
                    do {
                        assert root != null : "No polymorphic parent node.";
                        root = root.getParent();
                    } while (!(root instanceof NewCachedBooleanDispatchPolymorphicNode));
                }
                // The generic node copies the operands from the replaced root and then handles the
                // current call.
                return root.replace((NewCachedBooleanDispatchBaseNode) NewCachedBooleanDispatchGenericNode.createSpecialization((NewCachedBooleanDispatchBaseNode) root), message).executeGeneric0(frameValue, callingSelfValue, receiverValue, blockObjectValue, argumentsValue);
            }
        }

        /**
         * Creates a node of the same specialization sharing this node's state; used to move a
         * monomorphic node into a new chain.
         */
        public abstract NewCachedBooleanDispatchBaseNode copyWithConstructor();

        /**
         * Converts the receiver on each call without caching a representation: implicit booleans
         * are unboxed to a primitive, and any other value goes unchanged to the Object overload of
         * dispatch.
         */
        protected final Object executeGeneric0(VirtualFrame frameValue, Object callingSelfValue, Object receiverValue, Object blockObjectValue, Object argumentsValue) {
            if (RubyTypesGen.RUBYTYPES.isImplicitBoolean(receiverValue)) {
                boolean receiverValueCast = RubyTypesGen.RUBYTYPES.asImplicitBoolean(receiverValue);
                return super.dispatch(frameValue, callingSelfValue, receiverValueCast, blockObjectValue, argumentsValue);
            } else {
                return super.dispatch(frameValue, callingSelfValue, receiverValue, blockObjectValue, argumentsValue);
            }
        }

        /**
         * Checks an already evaluated receiver against the cached representation; on a mismatch
         * the expect calls throw UnexpectedResultException holding the value, which the
         * monomorphic node uses to respecialize.
         */
        protected final static boolean expectReceiverBoolean(VirtualFrame frameValue, Object receiverValueEvaluated, Class<?> receiverValueImplicitType) throws UnexpectedResultException {
            final boolean receiverValue_boolean;
            if (receiverValueImplicitType == boolean.class) {
                // implicit boolean && condition type == boolean
                receiverValue_boolean = RubyTypesGen.RUBYTYPES.expectBoolean(receiverValueEvaluated);
            } else if (receiverValueImplicitType == RubyTrueClass.class) {
                receiverValue_boolean = RubyTypesGen.RUBYTYPES.unboxBoolean(RubyTypesGen.RUBYTYPES.expectRubyTrueClass(receiverValueEvaluated));
            } else {
                receiverValue_boolean = RubyTypesGen.RUBYTYPES.unboxBoolean(RubyTypesGen.RUBYTYPES.expectRubyFalseClass(receiverValueEvaluated));
            }
            return receiverValue_boolean;
        }

        /**
         * Builds the rewrite reason. With detailed reasons on, "Uninitialized monomorphic" and a
         * receiver of Boolean.TRUE give a text such as "Uninitialized monomorphic
         * (callingSelfValue = ..., receiverValue = true (Boolean), ...)"; a null value prints as
         * "null" with no class name.
         */
        protected static String createInfo0(String message, VirtualFrame frameValue, Object callingSelfValue, Object receiverValue, Object blockObjectValue, Object argumentsValue) {
            if (TruffleOptions.DetailedRewriteReasons) {
                StringBuilder builder = new StringBuilder(message);
                builder.append(" (");
                builder.append("callingSelfValue").append(" = ").append(String.valueOf(callingSelfValue));
                if (callingSelfValue != null) {
                    builder.append(" (").append(callingSelfValue.getClass().getSimpleName()).append(")");
                }
                builder.append(", ").append("receiverValue").append(" = ").append(String.valueOf(receiverValue));
                if (receiverValue != null) {
                    builder.append(" (").append(receiverValue.getClass().getSimpleName()).append(")");
                }
                builder.append(", ").append("blockObjectValue").append(" = ").append(String.valueOf(blockObjectValue));
                if (blockObjectValue != null) {
                    builder.append(" (").append(blockObjectValue.getClass().getSimpleName()).append(")");
                }
                builder.append(", ").append("argumentsValue").append(" = ").append(String.valueOf(argumentsValue));
                if (argumentsValue != null) {
                    builder.append(" (").append(argumentsValue.getClass().getSimpleName()).append(")");
                }
                builder.append(")");
                return builder.toString();
            }
            return message;
        }

    }

    /**
     * Starting state: every execution leaves compiled code and picks a specialization for the
     * values it sees.
     */
    @GeneratedBy(NewCachedBooleanDispatchNode.class)
    @NodeInfo(cost = NodeCost.UNINITIALIZED)
    private static final class NewCachedBooleanDispatchUninitializedNode extends NewCachedBooleanDispatchBaseNode {

        NewCachedBooleanDispatchUninitializedNode(RubyContext context, NewDispatchNode next, Assumption falseUnmodifiedAssumption, RubyMethod falseMethod, Assumption trueUnmodifiedAssumption, RubyMethod trueMethod, NewDispatchNode.NeverExecuteRubyNode callingSelf, NewDispatchNode.NeverExecuteRubyNode receiver, NewDispatchNode.NeverExecuteRubyNode blockObject, NewDispatchNode.NeverExecuteRubyNode arguments) {
            super(context, next, falseUnmodifiedAssumption, falseMethod, trueUnmodifiedAssumption, trueMethod, callingSelf, receiver, blockObject, arguments);
        }

        NewCachedBooleanDispatchUninitializedNode(NewCachedBooleanDispatchBaseNode copy) {
            super(copy);
        }

        @Override
        public Object executeDispatch(VirtualFrame frameValue, Object callingSelfValueEvaluated, Object receiverValueEvaluated, Object blockObjectValueEvaluated, Object argumentsValueEvaluated) {
            // Invalidates any compiled code before the tree changes, so the compiled version
            // doesn't keep running on the old shape.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            Object callingSelfValue = callingSelfValueEvaluated;
            Object receiverValue = receiverValueEvaluated;
            Object blockObjectValue = blockObjectValueEvaluated;
            Object argumentsValue = argumentsValueEvaluated;
            // A minimumState of 0 allows the monomorphic specialization.
            return super.executeAndSpecialize0(0, frameValue, callingSelfValue, receiverValue, blockObjectValue, argumentsValue, "Uninitialized monomorphic");
        }

        /**
         * Tail of a polymorphic chain. It counts the parents up to the head to decide between
         * adding another entry and giving up to the generic node.
         */
        @Override
        protected Object executePolymorphic0(VirtualFrame frameValue, Object callingSelfValue, Object receiverValue, Object blockObjectValue, Object argumentsValue) {
            CompilerDirectives.transferToInterpreterAndInvalidate();
            Node root = this;
            int depth = 0;
            do {
                assert root != null : "No polymorphic parent node.";
                root = root.getParent();
                depth++;
            } while (!(root instanceof NewCachedBooleanDispatchPolymorphicNode));
            // For the chain head, monomorphic entry, tail, the tail climbs twice (depth 2) and may
            // extend the chain; once the count goes above 3, the head is replaced by the generic
            // node.
            if (depth > 3) {
                return root.replace((NewCachedBooleanDispatchBaseNode) NewCachedBooleanDispatchGenericNode.createSpecialization((NewCachedBooleanDispatchBaseNode) root), "Polymorphic limit reached (3)").executeGeneric0(frameValue, callingSelfValue, receiverValue, blockObjectValue, argumentsValue);
            }
            // A fresh tail is linked before specializing, so the monomorphic node that replaces
            // this one takes it over as next0; the generic path clears it again.
            next0 = new NewCachedBooleanDispatchUninitializedNode(this);
            Object result = executeAndSpecialize0(0, frameValue, callingSelfValue, receiverValue, blockObjectValue, argumentsValue, "Uninitialized polymorphic (" + depth + "/" + 3 + ")");
            // If next0 is null here, the generic path replaced the head, so the head is no longer
            // in the tree and its hook is not run.
            if (next0 != null) {
                ((NewCachedBooleanDispatchPolymorphicNode) root).updateTypes((NewCachedBooleanDispatchPolymorphicNode) root);
            }
            return result;
        }

        @Override
        protected void updateTypes(NewCachedBooleanDispatchPolymorphicNode polymorphic) {
        }

        @Override
        public NewCachedBooleanDispatchBaseNode copyWithConstructor() {
            return new NewCachedBooleanDispatchUninitializedNode(this);
        }

        /**
         * Builds the initial uninitialized state used by the factory's create.
         */
        static NewCachedBooleanDispatchNode createSpecialization(RubyContext context, NewDispatchNode next, Assumption falseUnmodifiedAssumption, RubyMethod falseMethod, Assumption trueUnmodifiedAssumption, RubyMethod trueMethod, NewDispatchNode.NeverExecuteRubyNode callingSelf, NewDispatchNode.NeverExecuteRubyNode receiver, NewDispatchNode.NeverExecuteRubyNode blockObject, NewDispatchNode.NeverExecuteRubyNode arguments) {
            return new NewCachedBooleanDispatchUninitializedNode(context, next, falseUnmodifiedAssumption, falseMethod, trueUnmodifiedAssumption, trueMethod, callingSelf, receiver, blockObject, arguments);
        }

    }

    /**
     * Monomorphic state: handles receivers of one implicit boolean representation and
     * respecializes on anything else.
     */
    @GeneratedBy(NewCachedBooleanDispatchNode.class)
    @NodeInfo(cost = NodeCost.MONOMORPHIC)
    private static final class NewCachedBooleanDispatchObjectNode extends NewCachedBooleanDispatchBaseNode {

        /**
         * Representation fixed when this node was created, as given by getImplicitBooleanClass; it
         * is final, so a different representation needs a new node.
         */
        private final Class<?> receiverValueImplicitType;

        /**
         * next0 is copied so that, when this node replaces a chain tail, the chain continues past
         * it.
         */
        NewCachedBooleanDispatchObjectNode(NewCachedBooleanDispatchBaseNode copy, Class<?> receiverValueImplicitType) {
            super(copy);
            this.next0 = copy.next0;
            this.receiverValueImplicitType = receiverValueImplicitType;
        }

        @Override
        public Object executeDispatch(VirtualFrame frameValue, Object callingSelfValueEvaluated, Object receiverValueEvaluated, Object blockObjectValueEvaluated, Object argumentsValueEvaluated) {
            Object callingSelfValue = callingSelfValueEvaluated;
            boolean receiverValue;
            try {
                // On a mismatch the raw value is passed on with minimumState 1, which rules out a
                // second monomorphic specialization and leads to a chain or the generic node.
                receiverValue = expectReceiverBoolean(frameValue, receiverValueEvaluated, receiverValueImplicitType);
            } catch (UnexpectedResultException ex) {
                Object blockObjectValue = blockObjectValueEvaluated;
                Object argumentsValue = argumentsValueEvaluated;
                return executeAndSpecialize0(1, frameValue, callingSelfValue, ex.getResult(), blockObjectValue, argumentsValue, "Expected receiverValue instanceof boolean");
            }
            Object blockObjectValue = blockObjectValueEvaluated;
            Object argumentsValue = argumentsValueEvaluated;
            // Fast path: the receiver is already a primitive boolean.
            return super.dispatch(frameValue, callingSelfValue, receiverValue, blockObjectValue, argumentsValue);
        }

        @Override
        protected Object executePolymorphic0(VirtualFrame frameValue, Object callingSelfValue, Object receiverValue, Object blockObjectValue, Object argumentsValue) {
            // Chain step: a matching receiver is unboxed and dispatched here, and any other
            // receiver moves on to the next entry.
            if (RubyTypesGen.RUBYTYPES.isImplicitBoolean(receiverValue, receiverValueImplicitType)) {
                boolean receiverValueCast = RubyTypesGen.RUBYTYPES.asImplicitBoolean(receiverValue, receiverValueImplicitType);
                return super.dispatch(frameValue, callingSelfValue, receiverValueCast, blockObjectValue, argumentsValue);
            } else {
                return next0.executePolymorphic0(frameValue, callingSelfValue, receiverValue, blockObjectValue, argumentsValue);
            }
        }

        @Override
        protected void updateTypes(NewCachedBooleanDispatchPolymorphicNode polymorphic) {
            super.updateTypes(polymorphic);
        }

        @Override
        public NewCachedBooleanDispatchBaseNode copyWithConstructor() {
            // Keeps the cached receiver type, so the copy placed in a chain still matches the same
            // values.
            return new NewCachedBooleanDispatchObjectNode(this, receiverValueImplicitType);
        }

        static NewCachedBooleanDispatchNode createSpecialization(NewCachedBooleanDispatchNode current, Class<?> receiverValueImplicitType) {
            return new NewCachedBooleanDispatchObjectNode((NewCachedBooleanDispatchBaseNode) current, receiverValueImplicitType);
        }

    }

    /**
     * Head of a polymorphic chain: it keeps the operand children and passes every call to the
     * first entry.
     */
    @GeneratedBy(NewCachedBooleanDispatchNode.class)
    @NodeInfo(cost = NodeCost.POLYMORPHIC)
    private static final class NewCachedBooleanDispatchPolymorphicNode extends NewCachedBooleanDispatchBaseNode {

        @CompilerDirectives.CompilationFinal private Class<?> callingSelfValuePolymorphicType;
        @CompilerDirectives.CompilationFinal private Class<?> receiverValuePolymorphicType;
        @CompilerDirectives.CompilationFinal private Class<?> blockObjectValuePolymorphicType;
        @CompilerDirectives.CompilationFinal private Class<?> argumentsValuePolymorphicType;

        /**
         * next0 is copied from the source node; when built from a monomorphic node with no chain
         * it is null, and executeAndSpecialize0 sets it afterwards.
         */
        NewCachedBooleanDispatchPolymorphicNode(NewCachedBooleanDispatchBaseNode copy) {
            super(copy);
            this.next0 = copy.next0;
        }

        @Override
        public Object executeDispatch(VirtualFrame frameValue, Object callingSelfValueEvaluated, Object receiverValueEvaluated, Object blockObjectValueEvaluated, Object argumentsValueEvaluated) {
            Object callingSelfValue = callingSelfValueEvaluated;
            Object receiverValue = receiverValueEvaluated;
            Object blockObjectValue = blockObjectValueEvaluated;
            Object argumentsValue = argumentsValueEvaluated;
            return next0.executePolymorphic0(frameValue, callingSelfValue, receiverValue, blockObjectValue, argumentsValue);
        }

        @Override
        protected void updateTypes(NewCachedBooleanDispatchPolymorphicNode polymorphic) {
            // Forwards the hook down the chain, entry by entry.
            next0.updateTypes(polymorphic);
        }

        @Override
        public NewCachedBooleanDispatchBaseNode copyWithConstructor() {
            return new NewCachedBooleanDispatchPolymorphicNode(this);
        }

        /**
         * The head is never an entry inside a chain, so no chain walk arrives here.
         */
        @Override
        protected Object executePolymorphic0(VirtualFrame frameValue, Object callingSelfValue, Object receiverValue, Object blockObjectValue, Object argumentsValue) {
            throw new AssertionError("Should not be reached.");
        }

    }

    /**
     * Final state: it converts receivers per call, and no path in this code rewrites it further.
     */
    @GeneratedBy(NewCachedBooleanDispatchNode.class)
    @NodeInfo(cost = NodeCost.MEGAMORPHIC)
    private static final class NewCachedBooleanDispatchGenericNode extends NewCachedBooleanDispatchBaseNode {

        NewCachedBooleanDispatchGenericNode(NewCachedBooleanDispatchBaseNode copy) {
            super(copy);
        }

        @Override
        public Object executeDispatch(VirtualFrame frameValue, Object callingSelfValueEvaluated, Object receiverValueEvaluated, Object blockObjectValueEvaluated, Object argumentsValueEvaluated) {
            Object callingSelfValue = callingSelfValueEvaluated;
            Object receiverValue = receiverValueEvaluated;
            Object blockObjectValue = blockObjectValueEvaluated;
            Object argumentsValue = argumentsValueEvaluated;
            return super.executeGeneric0(frameValue, callingSelfValue, receiverValue, blockObjectValue, argumentsValue);
        }

        @Override
        protected Object executePolymorphic0(VirtualFrame frameValue, Object callingSelfValue, Object receiverValue, Object blockObjectValue, Object argumentsValue) {
            // A generic node replaces the whole chain, so it is never reached as a chain entry.
            throw new AssertionError("Should not be reached.");
        }

        @Override
        protected void updateTypes(NewCachedBooleanDispatchPolymorphicNode polymorphic) {
        }

        @Override
        public NewCachedBooleanDispatchBaseNode copyWithConstructor() {
            return new NewCachedBooleanDispatchGenericNode(this);
        }

        /**
         * Copies the operands of the node it replaces; the cast requires a
         * NewCachedBooleanDispatchBaseNode.
         */
        static NewCachedBooleanDispatchNode createSpecialization(NewCachedBooleanDispatchNode current) {
            return new NewCachedBooleanDispatchGenericNode((NewCachedBooleanDispatchBaseNode) current);
        }

    }

    /**
     * Reflective construction: it needs exactly ten arguments, in the order of getNodeSignatures,
     * and each argument may be null. Nine arguments, or a String in the first position, raise
     * IllegalArgumentException.
     */
    @Override
    public NewCachedBooleanDispatchNode createNode(Object... arguments) {
        if (arguments.length == 10 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof NewDispatchNode) && (arguments[2] == null || arguments[2] instanceof Assumption) && (arguments[3] == null || arguments[3] instanceof RubyMethod) && (arguments[4] == null || arguments[4] instanceof Assumption) && (arguments[5] == null || arguments[5] instanceof RubyMethod) && (arguments[6] == null || arguments[6] instanceof NewDispatchNode.NeverExecuteRubyNode) && (arguments[7] == null || arguments[7] instanceof NewDispatchNode.NeverExecuteRubyNode) && (arguments[8] == null || arguments[8] instanceof NewDispatchNode.NeverExecuteRubyNode) && (arguments[9] == null || arguments[9] instanceof NewDispatchNode.NeverExecuteRubyNode)) {
            return create((RubyContext) arguments[0], (NewDispatchNode) arguments[1], (Assumption) arguments[2], (RubyMethod) arguments[3], (Assumption) arguments[4], (RubyMethod) arguments[5], (NewDispatchNode.NeverExecuteRubyNode) arguments[6], (NewDispatchNode.NeverExecuteRubyNode) arguments[7], (NewDispatchNode.NeverExecuteRubyNode) arguments[8], (NewDispatchNode.NeverExecuteRubyNode) arguments[9]);
        } else {
            throw new IllegalArgumentException("Invalid create signature.");
        }
    }

    @Override
    public Class<NewCachedBooleanDispatchNode> getNodeClass() {
        return NewCachedBooleanDispatchNode.class;
    }

    @Override
    public List<List<Class<?>>> getNodeSignatures() {
        // The one accepted constructor signature, matching create.
        return Arrays.asList(Arrays.asList(RubyContext.class, NewDispatchNode.class, Assumption.class, RubyMethod.class, Assumption.class, RubyMethod.class, NewDispatchNode.NeverExecuteRubyNode.class, NewDispatchNode.NeverExecuteRubyNode.class, NewDispatchNode.NeverExecuteRubyNode.class, NewDispatchNode.NeverExecuteRubyNode.class));
    }

    @Override
    public List<Class<? extends Node>> getExecutionSignature() {
        // The four operand children, in the order callingSelf, receiver, blockObject, arguments.
        return Arrays.asList(NewDispatchNode.NeverExecuteRubyNode.class, NewDispatchNode.NeverExecuteRubyNode.class, NewDispatchNode.NeverExecuteRubyNode.class, NewDispatchNode.NeverExecuteRubyNode.class);
    }

    /**
     * Skips the uninitialized and monomorphic states; thisNode must be one of this factory's
     * nodes, because createSpecialization casts it to the base class.
     */
    public static NewCachedBooleanDispatchNode createGeneric(NewCachedBooleanDispatchNode thisNode) {
        return NewCachedBooleanDispatchGenericNode.createSpecialization(thisNode);
    }

    /**
     * Usual entry point; it returns the uninitialized state, which specializes on its first
     * execution.
     */
    public static NewCachedBooleanDispatchNode create(RubyContext context, NewDispatchNode next, Assumption falseUnmodifiedAssumption, RubyMethod falseMethod, Assumption trueUnmodifiedAssumption, RubyMethod trueMethod, NewDispatchNode.NeverExecuteRubyNode callingSelf, NewDispatchNode.NeverExecuteRubyNode receiver, NewDispatchNode.NeverExecuteRubyNode blockObject, NewDispatchNode.NeverExecuteRubyNode arguments) {
        return NewCachedBooleanDispatchUninitializedNode.createSpecialization(context, next, falseUnmodifiedAssumption, falseMethod, trueUnmodifiedAssumption, trueMethod, callingSelf, receiver, blockObject, arguments);
    }

    /**
     * Creates the shared factory on the first call and returns the same one afterwards.
     */
    public static NodeFactory<NewCachedBooleanDispatchNode> getInstance() {
        if (instance == null) {
            instance = new NewCachedBooleanDispatchNodeFactory();
        }
        return instance;
    }

}
