/*
 * Picks a dispatch path for a call by rewriting the node tree as values arrive: the nil form of
 * the method receiver object together with the receiver's type and a guard decide which
 * specialized node replaces the uninitialized one. Every node shares one base class that holds
 * five child nodes and a next0 link, so nodes can form a chain that executeChained0 walks from
 * head to tail. A failed type check or guard goes through rewrite0, which calls specialize0 again
 * and either swaps in one node or builds a polymorphic chain. Any path that matches hands the
 * values to the inherited dispatch method, and the factory methods at the end always build the
 * uninitialized node first.
 */
package org.jruby.truffle.nodes.call;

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

import org.jruby.truffle.nodes.RubyTypesGen;
import org.jruby.truffle.runtime.NilPlaceholder;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.core.RubyBasicObject;

/**
 * Factory for the dispatch node: create and createNode both return a fresh uninitialized node,
 * which then rewrites itself on its first executions.
 */
@GeneratedBy(NewCachedForeignDispatchNode.class)
public final class NewCachedForeignDispatchNodeFactory extends NodeFactoryBase<NewCachedForeignDispatchNode> {

    /**
     * Single shared factory, built lazily by getInstance on its first call and reused after that.
     */
    private static NewCachedForeignDispatchNodeFactory instance;

    /**
     * Start of every node tree and the tail of any polymorphic chain; it runs specialize0 on the
     * values it receives and replaces itself with the node that matches.
     */
    @GeneratedBy(NewCachedForeignDispatchNode.class)
    @NodeInfo(cost = NodeCost.UNINITIALIZED)
    private static final class NewCachedForeignDispatchUninitializedNode extends NewCachedForeignDispatchBaseNode {

        /**
         * Set once no specialization has matched, so later executions run the fallback dispatch in
         * compiled code and do not deoptimize each time; being CompilationFinal, compiled code
         * treats it as a constant.
         */
        @CompilerDirectives.CompilationFinal private boolean containsFallback;

        NewCachedForeignDispatchUninitializedNode(RubyContext context, NewDispatchNode next, String name, org.jruby.truffle.nodes.call.NewDispatchNode.NeverExecuteRubyNode methodReceiverObject, org.jruby.truffle.nodes.call.NewDispatchNode.NeverExecuteRubyNode callingSelf, org.jruby.truffle.nodes.call.NewDispatchNode.NeverExecuteRubyNode receiver, org.jruby.truffle.nodes.call.NewDispatchNode.NeverExecuteRubyNode blockObject, org.jruby.truffle.nodes.call.NewDispatchNode.NeverExecuteRubyNode arguments) {
            super(context, next, name, methodReceiverObject, callingSelf, receiver, blockObject, arguments);
        }

        NewCachedForeignDispatchUninitializedNode(NewCachedForeignDispatchBaseNode copy) {
            super(copy);
        }

        /**
         * Reports MONOMORPHIC once the fallback is in use, because the node then does real
         * dispatch work and is no longer just waiting to specialize.
         */
        @Override
        public NodeCost getCost() {
            if (containsFallback) {
                return NodeCost.MONOMORPHIC;
            }
            return super.getCost();
        }

        /**
         * Entry point when this node is the root of the dispatch subtree; the values are passed
         * through unchanged to executeUninitialized0.
         */
        @Override
        public Object executeDispatch(VirtualFrame frameValue, Object methodReceiverObjectValue_, Object callingSelfValue_, Object receiverValue_, Object blockObjectValue_, Object argumentsValue_) {
            // Before a fallback is recorded, reaching this node means the tree must still change,
            // so compiled code is thrown away and execution carries on in the interpreter.
            if (!containsFallback) {
                CompilerDirectives.transferToInterpreterAndInvalidate();
            }
            {
                Object methodReceiverObjectValue = ((Object) methodReceiverObjectValue_);
                Object callingSelfValue = ((Object) callingSelfValue_);
                Object receiverValue = ((Object) receiverValue_);
                Object blockObjectValue = ((Object) blockObjectValue_);
                Object argumentsValue = ((Object) argumentsValue_);
                return executeUninitialized0(frameValue, methodReceiverObjectValue, callingSelfValue, receiverValue, blockObjectValue, argumentsValue);
            }
        }

        /**
         * Reached as the last link of a chain when no earlier link matched; it applies the same
         * deoptimize-then-specialize steps as executeDispatch.
         */
        @Override
        protected Object executeChained0(VirtualFrame frameValue, Object methodReceiverObjectValue_, Object callingSelfValue_, Object receiverValue_, Object blockObjectValue_, Object argumentsValue_) {
            if (!containsFallback) {
                CompilerDirectives.transferToInterpreterAndInvalidate();
            }
            return executeUninitialized0(frameValue, methodReceiverObjectValue_, callingSelfValue_, receiverValue_, blockObjectValue_, argumentsValue_);
        }

        /**
         * Asks specialize0 for a node that fits these values; a null result means neither the
         * TruffleObject/isForeignObject case nor the RubyBasicObject/isMainObject case applies.
         */
        protected Object executeUninitialized0(VirtualFrame frameValue, Object methodReceiverObjectValue_, Object callingSelfValue_, Object receiverValue_, Object blockObjectValue_, Object argumentsValue_) {
            NewCachedForeignDispatchBaseNode newNode = this.specialize0(frameValue, methodReceiverObjectValue_, callingSelfValue_, receiverValue_, blockObjectValue_, argumentsValue_);
            // With no match this node stays in the tree and becomes the fallback, so a receiver
            // such as an Integer with a nil method receiver object is dispatched here on every
            // call.
            if (newNode == null) {
                // The flag is only written while interpreting, because a write from compiled code
                // to a CompilationFinal field would not be seen by that code.
                if (CompilerDirectives.inInterpreter()) {
                    containsFallback = true;
                }
                return super.dispatch(frameValue, methodReceiverObjectValue_, callingSelfValue_, receiverValue_, blockObjectValue_, argumentsValue_);
            }
            // The tree is about to change shape, so compiled code that assumed this uninitialized
            // node must be dropped first.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            // Replaces this node with the new specialization and runs it right away through
            // executeChained0, so the current call gets its result from the new node.
            return DSLShare.rewriteUninitialized(this, newNode).executeChained0(frameValue, methodReceiverObjectValue_, callingSelfValue_, receiverValue_, blockObjectValue_, argumentsValue_);
        }

        /**
         * Type metadata for this node: Object in each of the five value slots, in the order method
         * receiver object, calling self, receiver, block object, arguments.
         */
        private static final DSLMetadata METADATA = new DSLMetadata(NewCachedForeignDispatchUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[]{Object.class, Object.class, Object.class, Object.class, Object.class}, 0, 0);

        public DSLMetadata getMetadata0() {
            return METADATA;
        }

        /**
         * Builds the starting node from the values of the factory's create method; the five child
         * nodes go to the base constructor.
         */
        static NewCachedForeignDispatchNode create0(RubyContext context, NewDispatchNode next, String name, org.jruby.truffle.nodes.call.NewDispatchNode.NeverExecuteRubyNode methodReceiverObject, org.jruby.truffle.nodes.call.NewDispatchNode.NeverExecuteRubyNode callingSelf, org.jruby.truffle.nodes.call.NewDispatchNode.NeverExecuteRubyNode receiver, org.jruby.truffle.nodes.call.NewDispatchNode.NeverExecuteRubyNode blockObject, org.jruby.truffle.nodes.call.NewDispatchNode.NeverExecuteRubyNode arguments) {
            return new NewCachedForeignDispatchUninitializedNode(context, next, name, methodReceiverObject, callingSelf, receiver, blockObject, arguments);
        }

    }
    /**
     * Specialization for a nil method receiver object and a TruffleObject receiver that passes
     * isForeignObject; when the check passes it dispatches directly.
     */
    @GeneratedBy(NewCachedForeignDispatchNode.class)
    @NodeInfo(cost = NodeCost.MONOMORPHIC)
    private static final class NewCachedForeignDispatchNilPlaceholderTruffleObjectObjectNode extends NewCachedForeignDispatchBaseNode {

        /**
         * Records whether the nil value came as a NilPlaceholder or in its other form, so each
         * later cast unboxes it the same way it was seen in specialize0.
         */
        private final Class<?> methodReceiverObjectValueImplicitType;

        NewCachedForeignDispatchNilPlaceholderTruffleObjectObjectNode(NewCachedForeignDispatchBaseNode copy, Class<?> methodReceiverObjectValueImplicitType) {
            super(copy);
            this.methodReceiverObjectValueImplicitType = methodReceiverObjectValueImplicitType;
        }

        /**
         * Checks each value in turn; the first cast or guard that fails hands the values to
         * rewrite0, which picks a new node and returns its result as this call's result.
         */
        @Override
        public Object executeDispatch(VirtualFrame frameValue, Object methodReceiverObjectValue_, Object callingSelfValue_, Object receiverValue_, Object blockObjectValue_, Object argumentsValue_) {
            NilPlaceholder methodReceiverObjectValue_cast_;
            Object callingSelfValue_cast_;
            try {
                methodReceiverObjectValue_cast_ = expectMethodReceiverObjectNilPlaceholder(frameValue, methodReceiverObjectValue_, this.methodReceiverObjectValueImplicitType);
                callingSelfValue_cast_ = ((Object) callingSelfValue_);
            } catch (UnexpectedResultException ex) {
                Object ex_methodReceiverObjectValue_ = ex.getResult();
                Object callingSelfValue = callingSelfValue_;
                Object receiverValue = receiverValue_;
                Object blockObjectValue = blockObjectValue_;
                Object argumentsValue = argumentsValue_;
                return rewrite0(frameValue, ex_methodReceiverObjectValue_, callingSelfValue, receiverValue, blockObjectValue, argumentsValue, "Expected methodReceiverObjectValue instanceof NilPlaceholder");
            }
            // The receiver is cast only after the method receiver object has passed, so on failure
            // rewrite0 receives the already unboxed NilPlaceholder plus the raw receiver.
            com.oracle.truffle.api.interop.TruffleObject receiverValue_cast_;
            try {
                receiverValue_cast_ = RubyTypesGen.RUBYTYPES.expectTruffleObject(receiverValue_);
            } catch (UnexpectedResultException ex) {
                Object blockObjectValue = blockObjectValue_;
                Object argumentsValue = argumentsValue_;
                return rewrite0(frameValue, methodReceiverObjectValue_cast_, callingSelfValue_cast_, ex.getResult(), blockObjectValue, argumentsValue, "Expected receiverValue instanceof TruffleObject");
            }
            Object blockObjectValue_cast_ = ((Object) blockObjectValue_);
            Object argumentsValue_cast_ = ((Object) argumentsValue_);
            // Both casts passed, but isForeignObject must still hold for these exact values; only
            // then does the call take this node's dispatch path.
            if (isForeignObject(methodReceiverObjectValue_cast_, callingSelfValue_cast_, receiverValue_cast_, blockObjectValue_cast_, argumentsValue_cast_)) {
                return super.dispatch(frameValue,  methodReceiverObjectValue_cast_, callingSelfValue_cast_, receiverValue_cast_, blockObjectValue_cast_, argumentsValue_cast_);
            } else {
                // A failing guard with correct types still changes the tree, so compiled code is
                // dropped before rewrite0 builds the replacement.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return rewrite0(frameValue, methodReceiverObjectValue_cast_, callingSelfValue_cast_, receiverValue_cast_, blockObjectValue_cast_, argumentsValue_cast_, "One of guards [isForeignObject] failed");
            }
        }

        /**
         * Used when this node is one link in a polymorphic chain: it tests without throwing and
         * passes the call down the chain on any mismatch, so the chain is not rewritten here.
         */
        @Override
        protected Object executeChained0(VirtualFrame frameValue, Object methodReceiverObjectValue_, Object callingSelfValue_, Object receiverValue_, Object blockObjectValue_, Object argumentsValue_) {
            {
                // Both type tests must hold before any cast is done; the implicit type recorded at
                // creation decides which nil form counts as a match.
                if (RubyTypesGen.RUBYTYPES.isImplicitNilPlaceholder(methodReceiverObjectValue_, methodReceiverObjectValueImplicitType) && RubyTypesGen.RUBYTYPES.isTruffleObject(receiverValue_)) {
                    NilPlaceholder methodReceiverObjectValue_cast_ = RubyTypesGen.RUBYTYPES.asImplicitNilPlaceholder(methodReceiverObjectValue_, methodReceiverObjectValueImplicitType);
                    Object callingSelfValue_cast_ = callingSelfValue_;
                    com.oracle.truffle.api.interop.TruffleObject receiverValue_cast_ = RubyTypesGen.RUBYTYPES.asTruffleObject(receiverValue_);
                    Object blockObjectValue_cast_ = ((Object) blockObjectValue_);
                    Object argumentsValue_cast_ = ((Object) argumentsValue_);
                    // The guard gets the uncast method receiver object here, whereas
                    // executeDispatch passes the unboxed NilPlaceholder.
                    if (isForeignObject(methodReceiverObjectValue_, callingSelfValue_cast_, receiverValue_cast_, blockObjectValue_cast_, argumentsValue_cast_)) {
                        return super.dispatch(frameValue,  methodReceiverObjectValue_cast_, callingSelfValue_cast_, receiverValue_cast_, blockObjectValue_cast_, argumentsValue_cast_);
                    }
                }
            }
            // Any failed test passes the original, uncast values to the next link; the
            // uninitialized tail of the chain specializes again if no link matches.
            return next0.executeChained0(frameValue, methodReceiverObjectValue_, callingSelfValue_, receiverValue_, blockObjectValue_, argumentsValue_);
        }

        /**
         * Declares NilPlaceholder and TruffleObject for the method receiver object and receiver
         * slots and Object for the other three slots.
         */
        private static final DSLMetadata METADATA = new DSLMetadata(NewCachedForeignDispatchNilPlaceholderTruffleObjectObjectNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[]{NilPlaceholder.class, Object.class, com.oracle.truffle.api.interop.TruffleObject.class, Object.class, Object.class}, 0, 0);

        public DSLMetadata getMetadata0() {
            return METADATA;
        }

        /**
         * Wraps the current node's state in this specialization; specialize0 calls it with the
         * implicit nil class it found.
         */
        static NewCachedForeignDispatchNode create0(NewCachedForeignDispatchNode current, Class<?> methodReceiverObjectValueImplicitType) {
            return new NewCachedForeignDispatchNilPlaceholderTruffleObjectObjectNode((NewCachedForeignDispatchBaseNode)current, methodReceiverObjectValueImplicitType);
        }

    }
    /**
     * Specialization for a nil method receiver object and a RubyBasicObject receiver that passes
     * isMainObject; it follows the same steps as the TruffleObject case apart from the receiver
     * type and the guard.
     */
    @GeneratedBy(NewCachedForeignDispatchNode.class)
    @NodeInfo(cost = NodeCost.MONOMORPHIC)
    private static final class NewCachedForeignDispatchNilPlaceholderRubyBasicObjectObjectNode extends NewCachedForeignDispatchBaseNode {

        /**
         * Nil form observed when this node was created; it is passed to
         * expectMethodReceiverObjectNilPlaceholder and the implicit type tests on each call.
         */
        private final Class<?> methodReceiverObjectValueImplicitType;

        NewCachedForeignDispatchNilPlaceholderRubyBasicObjectObjectNode(NewCachedForeignDispatchBaseNode copy, Class<?> methodReceiverObjectValueImplicitType) {
            super(copy);
            this.methodReceiverObjectValueImplicitType = methodReceiverObjectValueImplicitType;
        }

        /**
         * Same order of checks as the TruffleObject specialization: nil cast, receiver cast, then
         * the isMainObject guard, with rewrite0 taking over at the first failure.
         */
        @Override
        public Object executeDispatch(VirtualFrame frameValue, Object methodReceiverObjectValue_, Object callingSelfValue_, Object receiverValue_, Object blockObjectValue_, Object argumentsValue_) {
            NilPlaceholder methodReceiverObjectValue_cast_;
            Object callingSelfValue_cast_;
            try {
                methodReceiverObjectValue_cast_ = expectMethodReceiverObjectNilPlaceholder(frameValue, methodReceiverObjectValue_, this.methodReceiverObjectValueImplicitType);
                callingSelfValue_cast_ = ((Object) callingSelfValue_);
            } catch (UnexpectedResultException ex) {
                // The value that failed the NilPlaceholder cast is passed on, so rewrite0 and
                // createInfo0 see the original object and its class.
                Object ex_methodReceiverObjectValue_ = ex.getResult();
                Object callingSelfValue = callingSelfValue_;
                Object receiverValue = receiverValue_;
                Object blockObjectValue = blockObjectValue_;
                Object argumentsValue = argumentsValue_;
                return rewrite0(frameValue, ex_methodReceiverObjectValue_, callingSelfValue, receiverValue, blockObjectValue, argumentsValue, "Expected methodReceiverObjectValue instanceof NilPlaceholder");
            }
            // A receiver that is not a RubyBasicObject sends the raw receiver to rewrite0, where
            // specialize0 may still choose the TruffleObject case.
            org.jruby.truffle.runtime.core.RubyBasicObject receiverValue_cast_;
            try {
                receiverValue_cast_ = RubyTypesGen.RUBYTYPES.expectRubyBasicObject(receiverValue_);
            } catch (UnexpectedResultException ex) {
                Object blockObjectValue = blockObjectValue_;
                Object argumentsValue = argumentsValue_;
                return rewrite0(frameValue, methodReceiverObjectValue_cast_, callingSelfValue_cast_, ex.getResult(), blockObjectValue, argumentsValue, "Expected receiverValue instanceof RubyBasicObject");
            }
            Object blockObjectValue_cast_ = ((Object) blockObjectValue_);
            Object argumentsValue_cast_ = ((Object) argumentsValue_);
            // isMainObject must hold for these exact values; a RubyBasicObject that fails it makes
            // the tree rewrite in the else branch.
            if (isMainObject(methodReceiverObjectValue_cast_, callingSelfValue_cast_, receiverValue_cast_, blockObjectValue_cast_, argumentsValue_cast_)) {
                return super.dispatch(frameValue,  methodReceiverObjectValue_cast_, callingSelfValue_cast_, receiverValue_cast_, blockObjectValue_cast_, argumentsValue_cast_);
            } else {
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return rewrite0(frameValue, methodReceiverObjectValue_cast_, callingSelfValue_cast_, receiverValue_cast_, blockObjectValue_cast_, argumentsValue_cast_, "One of guards [isMainObject] failed");
            }
        }

        /**
         * Chain form of this specialization: it tests types and the guard without throwing and
         * passes the values to next0 when any test fails.
         */
        @Override
        protected Object executeChained0(VirtualFrame frameValue, Object methodReceiverObjectValue_, Object callingSelfValue_, Object receiverValue_, Object blockObjectValue_, Object argumentsValue_) {
            {
                // Both the nil form recorded at creation and the receiver's type must match before
                // the values are cast.
                if (RubyTypesGen.RUBYTYPES.isImplicitNilPlaceholder(methodReceiverObjectValue_, methodReceiverObjectValueImplicitType) && RubyTypesGen.RUBYTYPES.isRubyBasicObject(receiverValue_)) {
                    NilPlaceholder methodReceiverObjectValue_cast_ = RubyTypesGen.RUBYTYPES.asImplicitNilPlaceholder(methodReceiverObjectValue_, methodReceiverObjectValueImplicitType);
                    Object callingSelfValue_cast_ = callingSelfValue_;
                    org.jruby.truffle.runtime.core.RubyBasicObject receiverValue_cast_ = RubyTypesGen.RUBYTYPES.asRubyBasicObject(receiverValue_);
                    Object blockObjectValue_cast_ = ((Object) blockObjectValue_);
                    Object argumentsValue_cast_ = ((Object) argumentsValue_);
                    if (isMainObject(methodReceiverObjectValue_, callingSelfValue_cast_, receiverValue_cast_, blockObjectValue_cast_, argumentsValue_cast_)) {
                        return super.dispatch(frameValue,  methodReceiverObjectValue_cast_, callingSelfValue_cast_, receiverValue_cast_, blockObjectValue_cast_, argumentsValue_cast_);
                    }
                }
            }
            // Not matching here is expected in a chain; the untouched values go to the next link,
            // which at worst is the uninitialized tail.
            return next0.executeChained0(frameValue, methodReceiverObjectValue_, callingSelfValue_, receiverValue_, blockObjectValue_, argumentsValue_);
        }

        /**
         * Declares NilPlaceholder and RubyBasicObject for the method receiver object and receiver
         * slots and Object for the other three.
         */
        private static final DSLMetadata METADATA = new DSLMetadata(NewCachedForeignDispatchNilPlaceholderRubyBasicObjectObjectNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[]{NilPlaceholder.class, Object.class, org.jruby.truffle.runtime.core.RubyBasicObject.class, Object.class, Object.class}, 0, 0);

        public DSLMetadata getMetadata0() {
            return METADATA;
        }

        static NewCachedForeignDispatchNode create0(NewCachedForeignDispatchNode current, Class<?> methodReceiverObjectValueImplicitType) {
            return new NewCachedForeignDispatchNilPlaceholderRubyBasicObjectObjectNode((NewCachedForeignDispatchBaseNode)current, methodReceiverObjectValueImplicitType);
        }

    }
    /**
     * Head of a chain built by rewriteToPolymorphic; it casts the receiver by a recorded type and
     * always forwards the call to next0, and each link tries its own case.
     */
    @GeneratedBy(NewCachedForeignDispatchNode.class)
    @NodeInfo(cost = NodeCost.POLYMORPHIC)
    private static final class NewCachedForeignDispatchPolymorphicNode extends NewCachedForeignDispatchBaseNode {

        /**
         * One recorded type per value slot, filled by updateTypes0; of the five, only the receiver
         * type is read in executeDispatch.
         */
        @CompilerDirectives.CompilationFinal private Class<?> methodReceiverObjectPolymorphicType;
        @CompilerDirectives.CompilationFinal private Class<?> callingSelfPolymorphicType;
        @CompilerDirectives.CompilationFinal private Class<?> receiverPolymorphicType;
        @CompilerDirectives.CompilationFinal private Class<?> blockObjectPolymorphicType;
        @CompilerDirectives.CompilationFinal private Class<?> argumentsPolymorphicType;

        NewCachedForeignDispatchPolymorphicNode(NewCachedForeignDispatchBaseNode copy) {
            super(copy);
        }

        /**
         * Casts only the receiver, whose recorded type may be RubyBasicObject, TruffleObject or
         * something else, then passes every value on to the chain.
         */
        @Override
        public Object executeDispatch(VirtualFrame frameValue, Object methodReceiverObjectValue_, Object callingSelfValue_, Object receiverValue_, Object blockObjectValue_, Object argumentsValue_) {
            Object methodReceiverObjectValue_cast_ = ((Object) methodReceiverObjectValue_);
            Object callingSelfValue_cast_ = ((Object) callingSelfValue_);
            Object receiverValue_cast_;
            try {
                // A recorded RubyBasicObject or TruffleObject type means that recent receivers had
                // that type, so a matching cast lets the value travel on already typed.
                if (this.receiverPolymorphicType == RubyBasicObject.class) {
                    receiverValue_cast_ = RubyTypesGen.RUBYTYPES.expectRubyBasicObject(receiverValue_);
                } else if (this.receiverPolymorphicType == TruffleObject.class) {
                    receiverValue_cast_ = RubyTypesGen.RUBYTYPES.expectTruffleObject(receiverValue_);
                } else { 
                    receiverValue_cast_ = ((Object) receiverValue_);
                }
            } catch (UnexpectedResultException ex) {
                Object blockObjectValue_cast_ = ((Object) blockObjectValue_);
                Object argumentsValue_cast_ = ((Object) argumentsValue_);
                // A cast failure widens the recorded receiver type to Object, so later calls skip
                // the typed casts and this exception path is not taken again.
                this.receiverPolymorphicType = Object.class;
                return next0.executeChained0(frameValue, methodReceiverObjectValue_cast_, callingSelfValue_cast_, ex.getResult(), blockObjectValue_cast_, argumentsValue_cast_);
            }
            Object blockObjectValue_cast_ = ((Object) blockObjectValue_);
            Object argumentsValue_cast_ = ((Object) argumentsValue_);
            // The head never dispatches itself; each link of the chain tests its own types and
            // guard in turn.
            return next0.executeChained0(frameValue, methodReceiverObjectValue_cast_, callingSelfValue_cast_, receiverValue_cast_, blockObjectValue_cast_, argumentsValue_cast_);
        }

        /**
         * Stores the slot types in the fixed order method receiver object, calling self, receiver,
         * block object, arguments, so the array must have at least five entries.
         */
        public void updateTypes0(Class<?>[] types) {
            this.methodReceiverObjectPolymorphicType = types[0];
            this.callingSelfPolymorphicType = types[1];
            this.receiverPolymorphicType = types[2];
            this.blockObjectPolymorphicType = types[3];
            this.argumentsPolymorphicType = types[4];
        }

        /**
         * The head has no case of its own, so a chained call goes straight to the first real link.
         */
        @Override
        protected Object executeChained0(VirtualFrame frameValue, Object methodReceiverObjectValue_, Object callingSelfValue_, Object receiverValue_, Object blockObjectValue_, Object argumentsValue_) {
            return next0.executeChained0(frameValue, methodReceiverObjectValue_, callingSelfValue_, receiverValue_, blockObjectValue_, argumentsValue_);
        }

    }
    /**
     * Shared state and logic for every node above: the five child nodes, the next0 chain link,
     * rewriting, specialization and the text that explains a rewrite.
     */
    @GeneratedBy(NewCachedForeignDispatchNode.class)
    private abstract static class NewCachedForeignDispatchBaseNode extends NewCachedForeignDispatchNode  implements DSLNode {

        /**
         * Child nodes for the five values, in the same order as the executeDispatch parameters;
         * adoptChildren0 moves them between nodes when the tree is rewritten.
         */
        @Child protected NewDispatchNode.NeverExecuteRubyNode methodReceiverObject;
        @Child protected NewDispatchNode.NeverExecuteRubyNode callingSelf;
        @Child protected NewDispatchNode.NeverExecuteRubyNode receiver;
        @Child protected NewDispatchNode.NeverExecuteRubyNode blockObject;
        @Child protected NewDispatchNode.NeverExecuteRubyNode arguments;
        /**
         * Next link when this node is part of a polymorphic chain; adoptChildren0 sets it and
         * executeChained0 follows it.
         */
        @Child protected NewCachedForeignDispatchBaseNode next0;


        NewCachedForeignDispatchBaseNode(RubyContext context, NewDispatchNode next, String name, org.jruby.truffle.nodes.call.NewDispatchNode.NeverExecuteRubyNode methodReceiverObject, org.jruby.truffle.nodes.call.NewDispatchNode.NeverExecuteRubyNode callingSelf, org.jruby.truffle.nodes.call.NewDispatchNode.NeverExecuteRubyNode receiver, org.jruby.truffle.nodes.call.NewDispatchNode.NeverExecuteRubyNode blockObject, org.jruby.truffle.nodes.call.NewDispatchNode.NeverExecuteRubyNode arguments) {
            super(context, next, name);
            this.methodReceiverObject = methodReceiverObject;
            this.callingSelf = callingSelf;
            this.receiver = receiver;
            this.blockObject = blockObject;
            this.arguments = arguments;
        }

        NewCachedForeignDispatchBaseNode(NewCachedForeignDispatchBaseNode copy) {
            super(copy);
        }

        /**
         * Each node type implements this for chain use: it handles the values if its own types and
         * guard match and otherwise hands them to next0.
         */
        protected abstract Object executeChained0(VirtualFrame frameValue, Object methodReceiverObjectValue, Object callingSelfValue, Object receiverValue, Object blockObjectValue, Object argumentsValue);

        /**
         * Runs the method receiver object child, reading a NilPlaceholder directly or unboxing a
         * RubyNilClass, as chosen by the recorded implicit type.
         */
        protected final NilPlaceholder executeMethodReceiverObjectNilPlaceholder(VirtualFrame frameValue, Class<?> methodReceiverObjectValueImplicitType) throws UnexpectedResultException {
            NilPlaceholder methodReceiverObjectValue_;
            if (methodReceiverObjectValueImplicitType == NilPlaceholder.class) {
                methodReceiverObjectValue_ = this.methodReceiverObject.executeNilPlaceholder(frameValue);
            } else { 
                methodReceiverObjectValue_ = RubyTypesGen.RUBYTYPES.unboxNil((this.methodReceiverObject.executeRubyNilClass(frameValue)));
            }
            return methodReceiverObjectValue_;
        }

        /**
         * Replaces this node after a failed cast or guard and returns the result of running the
         * replacement on the same values; the message text goes with the rewrite.
         */
        protected final Object rewrite0(VirtualFrame frameValue, Object methodReceiverObjectValue_, Object callingSelfValue_, Object receiverValue_, Object blockObjectValue_, Object argumentsValue_, String reason) {
            // Rewrites must only happen in the interpreter, which is why every caller deoptimizes
            // or is reached from the interpreter first.
            CompilerAsserts.neverPartOfCompilation();
            NewCachedForeignDispatchBaseNode newNode = this.specialize0(frameValue, methodReceiverObjectValue_, callingSelfValue_, receiverValue_, blockObjectValue_, argumentsValue_);
            // When nothing matches, an uninitialized node already marked as fallback stands in, so
            // the values still get dispatched and the node does not keep trying to specialize.
            if (newNode == null) {
                newNode = new NewCachedForeignDispatchUninitializedNode(this);
                ((NewCachedForeignDispatchUninitializedNode) newNode).containsFallback = true;
            }
            // Builds the reason text before the tree changes; with detailed reasons off it is just
            // the given reason string.
            String message = this.createInfo0(reason, frameValue, methodReceiverObjectValue_, callingSelfValue_, receiverValue_, blockObjectValue_, argumentsValue_);
            NewCachedForeignDispatchBaseNode returnNode = DSLShare.rewrite(this, newNode, message);
            // When a plain rewrite returns no node, a polymorphic chain is built from a new
            // polymorphic head, a copy of this node, the new node and an uninitialized tail.
            if (returnNode == null) {
                returnNode = DSLShare.rewriteToPolymorphic(this, new NewCachedForeignDispatchUninitializedNode(this), new NewCachedForeignDispatchPolymorphicNode(this), (NewCachedForeignDispatchBaseNode) copy(), newNode, message);
            }
            // The chain form is used so that a polymorphic head or any later link can pass the
            // call on if its own case does not fit.
            return returnNode.executeChained0(frameValue, methodReceiverObjectValue_, callingSelfValue_, receiverValue_, blockObjectValue_, argumentsValue_);
        }

        /**
         * Chooses a specialization for the values or returns null; the TruffleObject case is tried
         * before the RubyBasicObject case, so the first one that matches wins.
         */
        protected final NewCachedForeignDispatchBaseNode specialize0(VirtualFrame frameValue, Object methodReceiverObjectValue_, Object callingSelfValue_, Object receiverValue_, Object blockObjectValue_, Object argumentsValue_) {
            {
                // Both specializations need a nil method receiver object; any other value makes
                // this return null at once.
                if (RubyTypesGen.RUBYTYPES.isImplicitNilPlaceholder(methodReceiverObjectValue_)) {
                    // Keeps which nil form arrived, NilPlaceholder or the other form, so the new
                    // node casts and unboxes it the same way later.
                    Class<?> methodReceiverObjectValueImplicitType = RubyTypesGen.RUBYTYPES.getImplicitNilPlaceholderClass(methodReceiverObjectValue_);
                    // A TruffleObject receiver is kept only if isForeignObject holds; otherwise
                    // the RubyBasicObject test below still runs.
                    if (RubyTypesGen.RUBYTYPES.isTruffleObject(receiverValue_)) {
                        com.oracle.truffle.api.interop.TruffleObject receiverValue_cast_ = RubyTypesGen.RUBYTYPES.asTruffleObject(receiverValue_);
                        if (isForeignObject(methodReceiverObjectValue_, callingSelfValue_, receiverValue_cast_, blockObjectValue_, argumentsValue_)) {
                            CompilerDirectives.transferToInterpreterAndInvalidate();
                            return (NewCachedForeignDispatchBaseNode) NewCachedForeignDispatchNilPlaceholderTruffleObjectObjectNode.create0(this, methodReceiverObjectValueImplicitType);
                        }
                    }
                    // Reached when the receiver is not a TruffleObject or failed isForeignObject;
                    // a RubyBasicObject receiver that passes isMainObject picks the second
                    // specialization.
                    if (RubyTypesGen.RUBYTYPES.isRubyBasicObject(receiverValue_)) {
                        org.jruby.truffle.runtime.core.RubyBasicObject receiverValue_cast_ = RubyTypesGen.RUBYTYPES.asRubyBasicObject(receiverValue_);
                        if (isMainObject(methodReceiverObjectValue_, callingSelfValue_, receiverValue_cast_, blockObjectValue_, argumentsValue_)) {
                            CompilerDirectives.transferToInterpreterAndInvalidate();
                            return (NewCachedForeignDispatchBaseNode) NewCachedForeignDispatchNilPlaceholderRubyBasicObjectObjectNode.create0(this, methodReceiverObjectValueImplicitType);
                        }
                    }
                }
            }
            // No case fits; callers then keep or install the uninitialized fallback node.
            return null;
        }

        /**
         * Copies the five child nodes from another base node, or clears them when it is null, and
         * sets the next0 link; a non-null other must be one of these base nodes or the cast fails.
         */
        public final void adoptChildren0(Node other, Node newNext) {
            if (other == null) {
                this.methodReceiverObject = null;
                this.callingSelf = null;
                this.receiver = null;
                this.blockObject = null;
                this.arguments = null;
            } else {
                NewCachedForeignDispatchBaseNode otherCast = (NewCachedForeignDispatchBaseNode) other;
                this.methodReceiverObject = otherCast.methodReceiverObject;
                this.callingSelf = otherCast.callingSelf;
                this.receiver = otherCast.receiver;
                this.blockObject = otherCast.blockObject;
                this.arguments = otherCast.arguments;
            }
            if (newNext == null) {
                this.next0 = null;
            } else {
                this.next0 = (NewCachedForeignDispatchBaseNode) newNext;
            }
        }

        /**
         * Does nothing here; only the polymorphic head records slot types.
         */
        public void updateTypes0(Class<?>[] types) {
        }

        /**
         * Default metadata for nodes without their own; the specialized and uninitialized nodes
         * override it with their slot types.
         */
        public DSLMetadata getMetadata0() {
            return DSLMetadata.NONE;
        }

        public final Node getNext0() {
            return next0;
        }

        /**
         * Casts an already computed value to NilPlaceholder using the recorded form; a value of
         * the wrong type throws UnexpectedResultException carrying the value, which callers pass
         * to rewrite0.
         */
        protected static NilPlaceholder expectMethodReceiverObjectNilPlaceholder(VirtualFrame frameValue, Object methodReceiverObjectValue_, Class<?> methodReceiverObjectValueImplicitType) throws UnexpectedResultException {
            NilPlaceholder methodReceiverObjectValue_cast_;
            if (methodReceiverObjectValueImplicitType == NilPlaceholder.class) {
                methodReceiverObjectValue_cast_ = RubyTypesGen.RUBYTYPES.expectNilPlaceholder(methodReceiverObjectValue_);
            } else { 
                methodReceiverObjectValue_cast_ = RubyTypesGen.RUBYTYPES.unboxNil(RubyTypesGen.RUBYTYPES.expectRubyNilClass(methodReceiverObjectValue_));
            }
            return methodReceiverObjectValue_cast_;
        }

        /**
         * Adds each value and its simple class name to the reason when detailed rewrite reasons
         * are on, giving text such as "reason (methodReceiverObjectValue = v (NilPlaceholder),
         * ..., argumentsValue = a (Object[]))".
         */
        protected static String createInfo0(String message, VirtualFrame frameValue, Object methodReceiverObjectValue_, Object callingSelfValue_, Object receiverValue_, Object blockObjectValue_, Object argumentsValue_) {
            if (TruffleOptions.DetailedRewriteReasons) {
                StringBuilder builder = new StringBuilder(message);
                builder.append(" (");
                builder.append("methodReceiverObjectValue").append(" = ").append(methodReceiverObjectValue_);
                // A null value prints as "null" and gets no class suffix, which avoids calling
                // getClass on null.
                if (methodReceiverObjectValue_ != null) {
                    builder.append(" (").append(methodReceiverObjectValue_.getClass().getSimpleName()).append(")");
                }
                builder.append(", ").append("callingSelfValue").append(" = ").append(callingSelfValue_);
                if (callingSelfValue_ != null) {
                    builder.append(" (").append(callingSelfValue_.getClass().getSimpleName()).append(")");
                }
                builder.append(", ").append("receiverValue").append(" = ").append(receiverValue_);
                if (receiverValue_ != null) {
                    builder.append(" (").append(receiverValue_.getClass().getSimpleName()).append(")");
                }
                builder.append(", ").append("blockObjectValue").append(" = ").append(blockObjectValue_);
                if (blockObjectValue_ != null) {
                    builder.append(" (").append(blockObjectValue_.getClass().getSimpleName()).append(")");
                }
                builder.append(", ").append("argumentsValue").append(" = ").append(argumentsValue_);
                if (argumentsValue_ != null) {
                    builder.append(" (").append(argumentsValue_.getClass().getSimpleName()).append(")");
                }
                builder.append(")");
                return builder.toString();
            }
            return message;
        }

    }
    /**
     * Generic entry used through the NodeFactory interface; it checks the argument count and types
     * before passing to create.
     */
    @Override
    public NewCachedForeignDispatchNode createNode(Object... arguments) {
        // Exactly eight arguments are required; each may be null or must be an instance of its
        // parameter type, for example a String name at index 2.
        if (arguments.length == 8 && (arguments[0] == null || arguments[0] instanceof org.jruby.truffle.runtime.RubyContext) && (arguments[1] == null || arguments[1] instanceof org.jruby.truffle.nodes.call.NewDispatchNode) && (arguments[2] == null || arguments[2] instanceof java.lang.String) && (arguments[3] == null || arguments[3] instanceof org.jruby.truffle.nodes.call.NewDispatchNode.NeverExecuteRubyNode) && (arguments[4] == null || arguments[4] instanceof org.jruby.truffle.nodes.call.NewDispatchNode.NeverExecuteRubyNode) && (arguments[5] == null || arguments[5] instanceof org.jruby.truffle.nodes.call.NewDispatchNode.NeverExecuteRubyNode) && (arguments[6] == null || arguments[6] instanceof org.jruby.truffle.nodes.call.NewDispatchNode.NeverExecuteRubyNode) && (arguments[7] == null || arguments[7] instanceof org.jruby.truffle.nodes.call.NewDispatchNode.NeverExecuteRubyNode)) {
            return create((RubyContext) arguments[0], (NewDispatchNode) arguments[1], (String) arguments[2], (NewDispatchNode.NeverExecuteRubyNode) arguments[3], (NewDispatchNode.NeverExecuteRubyNode) arguments[4], (NewDispatchNode.NeverExecuteRubyNode) arguments[5], (NewDispatchNode.NeverExecuteRubyNode) arguments[6], (NewDispatchNode.NeverExecuteRubyNode) arguments[7]);
        }
        // A wrong count or any argument of the wrong type ends here rather than in a
        // ClassCastException.
        throw new IllegalArgumentException("Invalid create signature.");
    }

    /**
     * Typed entry point; it always returns the uninitialized node, which specializes on its first
     * executions.
     */
    public static NewCachedForeignDispatchNode create(RubyContext context, NewDispatchNode next, String name, NewDispatchNode.NeverExecuteRubyNode methodReceiverObject, NewDispatchNode.NeverExecuteRubyNode callingSelf, NewDispatchNode.NeverExecuteRubyNode receiver, NewDispatchNode.NeverExecuteRubyNode blockObject, NewDispatchNode.NeverExecuteRubyNode arguments) {
        return NewCachedForeignDispatchUninitializedNode.create0(context, next, name, methodReceiverObject, callingSelf, receiver, blockObject, arguments);
    }

    /**
     * Returns the shared factory, built the first time this runs; there is no locking around that
     * first build.
     */
    public static NodeFactory<NewCachedForeignDispatchNode> getInstance() {
        if (instance == null) {
            instance = new NewCachedForeignDispatchNodeFactory();
        }
        return instance;
    }

    /**
     * Registers the node class, the five child node types and the one eight-argument constructor
     * signature that createNode checks against.
     */
    private NewCachedForeignDispatchNodeFactory() {
        super(NewCachedForeignDispatchNode.class, new Class<?>[]{NewDispatchNode.NeverExecuteRubyNode.class, NewDispatchNode.NeverExecuteRubyNode.class, NewDispatchNode.NeverExecuteRubyNode.class, NewDispatchNode.NeverExecuteRubyNode.class, NewDispatchNode.NeverExecuteRubyNode.class}, new Class<?>[][]{{RubyContext.class, NewDispatchNode.class, String.class, NewDispatchNode.NeverExecuteRubyNode.class, NewDispatchNode.NeverExecuteRubyNode.class, NewDispatchNode.NeverExecuteRubyNode.class, NewDispatchNode.NeverExecuteRubyNode.class, NewDispatchNode.NeverExecuteRubyNode.class}});
    }

}
