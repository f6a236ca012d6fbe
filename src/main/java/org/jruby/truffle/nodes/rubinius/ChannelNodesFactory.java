/*
 * Builds and runs the self-rewriting nodes behind four channel operations: send, receive, receive
 * with a timeout, and try-receive. Each operation has a factory whose nodes start in an
 * uninitialized state. On first execution that node evaluates its argument children, picks a
 * specialization from the runtime types of the values, and replaces itself with it. A specialized
 * node runs the operation through typed child evaluation, and rewrites itself through rewrite0
 * with the values already computed when a child yields an unexpected type. Repeated mismatches can
 * grow a polymorphic chain linked through next0, and values that fit no specialization raise
 * UnsupportedSpecializationException.
 */
package org.jruby.truffle.nodes.rubinius;

import com.oracle.truffle.api.CompilerAsserts;
import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.TruffleOptions;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.dsl.internal.DSLMetadata;
import com.oracle.truffle.api.dsl.internal.DSLNode;
import com.oracle.truffle.api.dsl.internal.DSLShare;
import com.oracle.truffle.api.dsl.internal.NodeFactoryBase;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.nodes.NodeInfo;
import com.oracle.truffle.api.nodes.UnexpectedResultException;
import com.oracle.truffle.api.source.SourceSection;

import java.util.Arrays;
import java.util.List;

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.nodes.RubyTypesGen;
import org.jruby.truffle.nodes.core.CoreMethodNode;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.core.RubyNilClass;
import org.jruby.truffle.runtime.core.RubyObject;
import org.jruby.truffle.runtime.rubinius.RubiniusChannel;

/**
 * Keeps no state of its own. Callers reach the four nested factories through getFactories or
 * through each factory's getInstance.
 */
@GeneratedBy(ChannelNodes.class)
public final class ChannelNodesFactory {

    /**
     * Returns the factories in the order send, receive, receive-with-timeout, try-receive. Each
     * call builds a new fixed-size list from Arrays.asList, but the entries are the shared
     * instances held by each getInstance, so repeated calls hand out the same factory objects.
     */
    public static List<NodeFactory<? extends CoreMethodNode>> getFactories() {
        return Arrays.<NodeFactory<? extends CoreMethodNode>>asList(SendNodeFactory.getInstance(), ReceiveNodeFactory.getInstance(), ReceiveTimeoutNodeFactory.getInstance(), TryReceiveNodeFactory.getInstance());
    }
    /**
     * Creates send nodes, which have two child nodes: one computing the channel and one computing
     * the value to send. The superclass is given the node class, the child node types and the one
     * constructor signature that createNode accepts.
     */
    @GeneratedBy(ChannelNodes.SendNode.class)
    public static final class SendNodeFactory extends NodeFactoryBase<ChannelNodes.SendNode> {

        /**
         * Shared factory instance; it is null until the first getInstance call creates it.
         */
        private static SendNodeFactory sendNodeFactoryInstance;

        /**
         * Private, so the factory is obtained only through getInstance. The arrays describe two
         * RubyNode children and a single creation signature of context, source section and child
         * array.
         */
        private SendNodeFactory() {
            super(ChannelNodes.SendNode.class,
                new Class<?>[]{RubyNode.class, RubyNode.class},
                new Class<?>[][]{new Class<?>[]{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        /**
         * Reflective entry point. It accepts exactly three arguments in the order context, source
         * section, child array. Null passes every type test, so a null context or a null child
         * array reaches create unchanged. A different count, such as two arguments, or a mistyped
         * argument, such as a String first, ends in IllegalArgumentException.
         */
        @Override
        public ChannelNodes.SendNode createNode(Object... arguments) {
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext)&& (arguments[1] == null || arguments[1] instanceof SourceSection)&& (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create(((RubyContext) arguments[0]), ((SourceSection) arguments[1]), ((RubyNode[]) arguments[2]));
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * Every new send node starts uninitialized, so specialization waits until the node first
         * executes and sees real values. The child array is stored as given, and its entries at
         * indices 0 and 1 are read later.
         */
        public static ChannelNodes.SendNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return SendNodeFactory.SendUninitializedNode.create0(context, sourceSection, arguments);
        }

        /**
         * Builds the factory on the first call and returns the stored instance on later calls.
         */
        public static NodeFactory<ChannelNodes.SendNode> getInstance() {
            if (sendNodeFactoryInstance == null) {
                sendNodeFactoryInstance = new SendNodeFactory();
            }
            return sendNodeFactoryInstance;
        }

        /**
         * Common base for every state of a send node. It owns the argument children and the next0
         * link used by polymorphic chains, plus the rewrite, specialization and diagnostic helpers
         * that all states share.
         */
        @GeneratedBy(ChannelNodes.SendNode.class)
        private abstract static class SendBaseNode extends ChannelNodes.SendNode implements DSLNode {
            /**
             * Children computing the channel (index 0) and the value (index 1). The array
             * reference is final, but adoptChildren0 replaces its slots.
             */
            @Children
            protected final RubyNode[] arguments;
            /**
             * Next link in a polymorphic chain, or null while this node stands alone. Specialized
             * links forward values they do not accept to it.
             */
            @Child
            protected SendNodeFactory.SendBaseNode next0;

            /**
             * Used for the starting uninitialized node. It keeps the caller's child array itself,
             * not a copy.
             */
            SendBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            /**
             * Takes context and source section from the copied node, but gives this node a fresh
             * array of the same length. For send that means two null slots, which adoptChildren0
             * fills from another node; evaluating a child before then would dereference null.
             */
            SendBaseNode(SendNodeFactory.SendBaseNode copy) {
                super(copy);
                this.arguments = new RubyNode[copy.arguments.length];
            }

            /**
             * Runs the operation on values that are already evaluated. A chain can therefore pass
             * the same pair from link to link without running the children a second time.
             */
            protected abstract Object executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value);

            /**
             * Entered from a specialized node whose typed child evaluation failed, with both
             * values in hand. It chooses a replacement from those values, tries a plain rewrite,
             * and falls back to building a polymorphic chain when that rewrite returns null. It
             * then runs the values through whichever node resulted.
             */
            protected final Object rewrite0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, java.lang.String reason) {
                // Rewriting replaces nodes in the tree, so this method is marked as one that
                // compiled code must not contain.
                CompilerAsserts.neverPartOfCompilation();
                SendNodeFactory.SendBaseNode newNode = specialize0(arguments0Value, arguments1Value);
                if (newNode == null){
                    // No specialization fits these values. The replacement is therefore an
                    // uninitialized node already flagged as holding the fallback, which throws
                    // UnsupportedSpecializationException for such values instead of deoptimizing
                    // on every entry.
                    newNode = new SendNodeFactory.SendUninitializedNode(this);
                    ((SendNodeFactory.SendUninitializedNode)newNode).containsFallback = true;
                }
                java.lang.String message = createInfo0(reason, arguments0Value, arguments1Value);
                // A null result from DSLShare.rewrite sends control to the polymorphic rewrite
                // below.
                SendNodeFactory.SendBaseNode returnNode = ((SendNodeFactory.SendBaseNode) DSLShare.rewrite(this, newNode, message));
                if (returnNode == null){
                    // The chain is assembled from an uninitialized node, a polymorphic head, a
                    // copy of this node and the new node. Because of the copy, the specialization
                    // already in place survives next to the new one.
                    returnNode = ((SendNodeFactory.SendBaseNode) DSLShare.rewriteToPolymorphic(this, new SendNodeFactory.SendUninitializedNode(this), new SendNodeFactory.SendPolymorphicNode(this), ((SendNodeFactory.SendBaseNode) copy()), newNode, message));
                }
                // Continues with the values computed before the rewrite, so child side effects are
                // not repeated.
                return returnNode.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * Maps runtime values to a specialization. A RubiniusChannel first value together with
             * a RubyObject second value selects SendRubiniusChannelNode, and every other pairing
             * returns null. The TruffleBoundary keeps this method out of partially evaluated code.
             */
            @CompilerDirectives.TruffleBoundary
            protected final SendNodeFactory.SendBaseNode specialize0(Object arguments0Value, Object arguments1Value) {
                if (RubyTypesGen.RUBYTYPES.isRubiniusChannel(arguments0Value) && RubyTypesGen.RUBYTYPES.isRubyObject(arguments1Value)) {
                    // The specialization is built from this node through the copy constructor, so
                    // it shares the context and source section but starts with empty child slots.
                    return ((SendNodeFactory.SendBaseNode) SendNodeFactory.SendRubiniusChannelNode.create0(this));
                }
                return null;
            }

            /**
             * Copies both child references from other, or clears both slots when other is null,
             * and then sets the chain link. The cast requires other to be a send base node.
             * Children are shared by reference, not duplicated.
             */
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null){
                    arguments[0] = null;
                    arguments[1] = null;
                } else {
                    ChannelNodesFactory.SendNodeFactory.SendBaseNode otherCast = ((ChannelNodesFactory.SendNodeFactory.SendBaseNode) other);
                    arguments[0] = otherCast.arguments[0];
                    arguments[1] = otherCast.arguments[1];
                }
                if (newNext == null){
                    next0 = null;
                } else {
                    next0 = ((SendNodeFactory.SendBaseNode) newNext);
                }
            }

            /**
             * The base reports no metadata. The uninitialized and specialized states override this
             * method with a descriptor of their class and the argument types they accept.
             */
            public DSLMetadata getMetadata0() {
                return DSLMetadata.NONE;
            }

            /**
             * Does nothing here; only the polymorphic state stores the types it is given.
             */
            public void updateTypes0(Class<?>[] types) {
            }

            /**
             * Exposes the chain link as a plain Node. It is null when this node is not linked into
             * a chain.
             */
            public final Node getNext0() {
                return next0;
            }

            /**
             * Builds the rewrite reason handed to DSLShare. With
             * TruffleOptions.DetailedRewriteReasons off, the message comes back unchanged. With it
             * on, message m and a null first value give "m (arguments0Value = null,
             * arguments1Value = …)", because the simple class name is appended only for values
             * that are not null.
             */
            protected static java.lang.String createInfo0(java.lang.String message, Object arguments0Value, Object arguments1Value) {
                if (TruffleOptions.DetailedRewriteReasons) {
                    StringBuilder builder = new StringBuilder(message);
                    builder.append(" (");
                    builder.append("arguments0Value").append(" = ").append(arguments0Value);
                    if (arguments0Value != null) {
                        builder.append(" (").append(arguments0Value.getClass().getSimpleName()).append(")");
                    }
                    builder.append(", ");
                    builder.append("arguments1Value").append(" = ").append(arguments1Value);
                    if (arguments1Value != null) {
                        builder.append(" (").append(arguments1Value.getClass().getSimpleName()).append(")");
                    }
                    builder.append(")");
                    return builder.toString();
                } else {
                    return message;
                }
            }
        }    @GeneratedBy(ChannelNodes.SendNode.class)
    @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class SendUninitializedNode extends SendNodeFactory.SendBaseNode {

            /**
             * Starting state of a send node and the fallback link of polymorphic chains. It
             * evaluates arguments as Object and rewrites itself on the first values it can
             * specialize, so its descriptor lists two Object argument types.
             */
            private static final DSLMetadata METADATA_UNINITIALIZED = new DSLMetadata(org.jruby.truffle.nodes.rubinius.ChannelNodesFactory.SendNodeFactory.SendUninitializedNode.class, new Class<?>[]{}, new Class<?>[]{}, new Class<?>[]{Object.class, Object.class}, 0, 0);
            /**
             * Set once values arrive that no specialization handles. As a compilation-final field
             * it is a constant in compiled code. While it is false every entry deoptimizes; once
             * it is true the node reports itself as monomorphic and stops invalidating on entry.
             */
            @CompilerDirectives.CompilationFinal
            private boolean containsFallback;

            SendUninitializedNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            SendUninitializedNode(SendNodeFactory.SendBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return org.jruby.truffle.nodes.rubinius.ChannelNodesFactory.SendNodeFactory.SendUninitializedNode.METADATA_UNINITIALIZED;
            }

            /**
             * A node that already holds the fallback reports MONOMORPHIC instead of the
             * UNINITIALIZED cost taken from its annotation.
             */
            @Override
            public NodeCost getCost() {
                if (containsFallback){
                    return NodeCost.MONOMORPHIC;
                } else {
                    return super.getCost();
                }
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // Until a fallback is recorded, reaching this node means the tree is still
                // specializing. Compiled code that gets here is discarded and execution resumes in
                // the interpreter.
                if (!containsFallback){
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                // The channel child runs before the value child, so Ruby-level side effects keep
                // argument order.
                Object arguments0Value = (arguments[0].execute(frameValue));
                Object arguments1Value = (arguments[1].execute(frameValue));
                return executeUninitialized0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * Reached as the last link of a chain when no earlier link accepted the values. The
             * deoptimization rule matches execute, but the values arrive already evaluated.
             */
            @Override
            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value){
                if (!containsFallback){
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * Either rewrites and runs, or throws. A channel with a RubyObject turns this node
             * into SendRubiniusChannelNode, which sends at once. Any other pair sets the fallback
             * flag and raises UnsupportedSpecializationException carrying the root node, its two
             * argument children and both values.
             */
            protected Object executeUninitialized0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                SendNodeFactory.SendBaseNode newNode = specialize0(arguments0Value, arguments1Value);
                if (newNode == null){
                    // The flag is written only in the interpreter, because compiled code has
                    // folded it as a constant.
                    if (CompilerDirectives.inInterpreter()){
                        containsFallback = true;
                    }
                    // Leaves compiled code before the exception is built. Unlike the rewrite path
                    // below, it does not invalidate, since the tree is not changed.
                    CompilerDirectives.transferToInterpreter();
                    // The exception takes its node and child references from the node returned by
                    // DSLShare.findRoot, not from this link.
                    SendNodeFactory.SendBaseNode rootNode = ((SendNodeFactory.SendBaseNode) DSLShare.findRoot(this));
                    throw new UnsupportedSpecializationException(rootNode, new Node[]{((SendNodeFactory.SendBaseNode) rootNode).arguments[0], ((SendNodeFactory.SendBaseNode) rootNode).arguments[1]}, new Object[]{arguments0Value, arguments1Value});
                }
                // Invalidates before replacing this node, so compiled code that assumed the
                // uninitialized state is thrown away.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return ((SendNodeFactory.SendBaseNode) DSLShare.rewriteUninitialized(this, newNode)).executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * Called by the factory's create; it is the only path here that builds a node from a
             * raw child array rather than from another node.
             */
            static ChannelNodes.SendNode create0(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new SendNodeFactory.SendUninitializedNode(context, sourceSection, arguments);
            }

        }    @GeneratedBy(ChannelNodes.SendNode.class)
    @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class SendRubiniusChannelNode extends SendNodeFactory.SendBaseNode {

            /**
             * Monomorphic send state for a RubiniusChannel receiver and a RubyObject value; the
             * descriptor records those two types.
             */
            private static final DSLMetadata METADATA_RubiniusChannelRubyObject = new DSLMetadata(org.jruby.truffle.nodes.rubinius.ChannelNodesFactory.SendNodeFactory.SendRubiniusChannelNode.class, new Class<?>[]{}, new Class<?>[]{}, new Class<?>[]{RubiniusChannel.class, RubyObject.class}, 0, 0);

            SendRubiniusChannelNode(SendNodeFactory.SendBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return org.jruby.truffle.nodes.rubinius.ChannelNodesFactory.SendNodeFactory.SendRubiniusChannelNode.METADATA_RubiniusChannelRubyObject;
            }

            /**
             * Asks each child directly for its expected type, so no boxing or generic type test is
             * needed while the types hold.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                RubiniusChannel arguments0Value_;
                try {
                    arguments0Value_ = (arguments[0].executeRubiniusChannel(frameValue));
                } catch (UnexpectedResultException ex) {
                    // The channel child yielded something else, but the value child is still
                    // evaluated before rewriting, so both children run exactly once and in order.
                    Object arguments1Value = (arguments[1].execute(frameValue));
                    return rewrite0(frameValue, ((Object) ex.getResult()), arguments1Value, "Expected arguments0Value instanceof RubiniusChannel");
                }
                RubyObject arguments1Value_;
                try {
                    arguments1Value_ = (arguments[1].executeRubyObject(frameValue));
                } catch (UnexpectedResultException ex) {
                    // Only the value had the wrong type. The already typed channel goes to
                    // rewrite0 together with the unexpected result.
                    return rewrite0(frameValue, arguments0Value_, ((Object) ex.getResult()), "Expected arguments1Value instanceof RubyObject");
                }
                // Both values have the expected types here, so the inherited send runs without
                // further checks.
                return super.send(arguments0Value_, arguments1Value_);
            }

            /**
             * Within a chain, this link accepts the pair only when both type tests pass, such as a
             * channel and a RubyObject.
             */
            @Override
            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                if (RubyTypesGen.RUBYTYPES.isRubiniusChannel(arguments0Value) && RubyTypesGen.RUBYTYPES.isRubyObject(arguments1Value)) {
                    RubiniusChannel arguments0Value_ = RubyTypesGen.RUBYTYPES.asRubiniusChannel(arguments0Value);
                    RubyObject arguments1Value_ = RubyTypesGen.RUBYTYPES.asRubyObject(arguments1Value);
                    return super.send(arguments0Value_, arguments1Value_);
                }
                // Anything else, for example a channel paired with a value that is not a
                // RubyObject, moves down the chain.
                return next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * Builds this specialization from the current node; the cast requires current to be a
             * send base node.
             */
            static ChannelNodes.SendNode create0(ChannelNodes.SendNode current) {
                return new SendNodeFactory.SendRubiniusChannelNode(((SendNodeFactory.SendBaseNode) current));
            }

        }    @GeneratedBy(ChannelNodes.SendNode.class)
    @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class SendPolymorphicNode extends SendNodeFactory.SendBaseNode {

            /**
             * Head of a polymorphic send chain; it never runs send itself. These two fields only
             * hold the types supplied through updateTypes0 and are compilation-final.
             */
            @CompilerDirectives.CompilationFinal
            private Class<?> arguments0PolymorphicType;
            @CompilerDirectives.CompilationFinal
            private Class<?> arguments1PolymorphicType;

            SendPolymorphicNode(SendNodeFactory.SendBaseNode copy) {
                super(copy);
            }

            /**
             * Evaluates both children as Object, so no UnexpectedResultException can arise here,
             * then starts the chain at next0.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                Object arguments0Value = (arguments[0].execute(frameValue));
                Object arguments1Value = (arguments[1].execute(frameValue));
                return next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * Stores the first two entries of types; an array shorter than two throws
             * ArrayIndexOutOfBoundsException.
             */
            public void updateTypes0(Class<?>[] types) {
                this.arguments0PolymorphicType = types[0];
                this.arguments1PolymorphicType = types[1];
            }

            /**
             * A head reached through executeChained0 only forwards, because it has no type test of
             * its own.
             */
            @Override
            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value){
                return next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

        }
    }
    /**
     * Creates receive nodes, which have a single child computing the channel. They specialize in
     * the same way as send nodes, with one value in place of two.
     */
    @GeneratedBy(ChannelNodes.ReceiveNode.class)
    public static final class ReceiveNodeFactory extends NodeFactoryBase<ChannelNodes.ReceiveNode> {

        /**
         * Shared factory instance; it stays null until getInstance first runs.
         */
        private static ReceiveNodeFactory receiveNodeFactoryInstance;

        private ReceiveNodeFactory() {
            super(ChannelNodes.ReceiveNode.class,
                new Class<?>[]{RubyNode.class},
                new Class<?>[][]{new Class<?>[]{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        /**
         * Accepts the same three-argument shape as the send factory. Nulls pass, and any other
         * count or type throws IllegalArgumentException.
         */
        @Override
        public ChannelNodes.ReceiveNode createNode(Object... arguments) {
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext)&& (arguments[1] == null || arguments[1] instanceof SourceSection)&& (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create(((RubyContext) arguments[0]), ((SourceSection) arguments[1]), ((RubyNode[]) arguments[2]));
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * Returns an uninitialized receive node; only index 0 of the child array is read later.
         */
        public static ChannelNodes.ReceiveNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return ReceiveNodeFactory.ReceiveUninitializedNode.create0(context, sourceSection, arguments);
        }

        /**
         * Builds the factory on the first call and returns the stored instance on later calls.
         */
        public static NodeFactory<ChannelNodes.ReceiveNode> getInstance() {
            if (receiveNodeFactoryInstance == null) {
                receiveNodeFactoryInstance = new ReceiveNodeFactory();
            }
            return receiveNodeFactoryInstance;
        }

        /**
         * Base for all receive states. It holds the one channel child and the chain link, and
         * provides rewrite, specialization and message helpers that take a single value.
         */
        @GeneratedBy(ChannelNodes.ReceiveNode.class)
        private abstract static class ReceiveBaseNode extends ChannelNodes.ReceiveNode implements DSLNode {
            @Children
            protected final RubyNode[] arguments;
            @Child
            protected ReceiveNodeFactory.ReceiveBaseNode next0;

            ReceiveBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            /**
             * A copy starts with an empty child array of the original's length, normally one null
             * slot, until adoptChildren0 fills it.
             */
            ReceiveBaseNode(ReceiveNodeFactory.ReceiveBaseNode copy) {
                super(copy);
                this.arguments = new RubyNode[copy.arguments.length];
            }

            /**
             * Runs receive on a channel value that is already evaluated, which lets chain links
             * share it without evaluating the child again.
             */
            protected abstract Object executeChained0(VirtualFrame frameValue, Object arguments0Value);

            /**
             * Single-value counterpart of the send rewrite. It specializes on the value or falls
             * back to a flagged uninitialized node, tries a plain rewrite, builds a polymorphic
             * chain when that returns null, and then runs the value through the result.
             */
            protected final Object rewrite0(VirtualFrame frameValue, Object arguments0Value, java.lang.String reason) {
                CompilerAsserts.neverPartOfCompilation();
                ReceiveNodeFactory.ReceiveBaseNode newNode = specialize0(arguments0Value);
                if (newNode == null){
                    newNode = new ReceiveNodeFactory.ReceiveUninitializedNode(this);
                    ((ReceiveNodeFactory.ReceiveUninitializedNode)newNode).containsFallback = true;
                }
                java.lang.String message = createInfo0(reason, arguments0Value);
                ReceiveNodeFactory.ReceiveBaseNode returnNode = ((ReceiveNodeFactory.ReceiveBaseNode) DSLShare.rewrite(this, newNode, message));
                if (returnNode == null){
                    returnNode = ((ReceiveNodeFactory.ReceiveBaseNode) DSLShare.rewriteToPolymorphic(this, new ReceiveNodeFactory.ReceiveUninitializedNode(this), new ReceiveNodeFactory.ReceivePolymorphicNode(this), ((ReceiveNodeFactory.ReceiveBaseNode) copy()), newNode, message));
                }
                return returnNode.executeChained0(frameValue, arguments0Value);
            }

            /**
             * Only a RubiniusChannel value has a specialization; every other value yields null.
             * The method is kept out of partial evaluation by the TruffleBoundary.
             */
            @CompilerDirectives.TruffleBoundary
            protected final ReceiveNodeFactory.ReceiveBaseNode specialize0(Object arguments0Value) {
                if (RubyTypesGen.RUBYTYPES.isRubiniusChannel(arguments0Value)) {
                    return ((ReceiveNodeFactory.ReceiveBaseNode) ReceiveNodeFactory.ReceiveRubiniusChannelNode.create0(this));
                }
                return null;
            }

            /**
             * Copies or clears the single child slot and then sets the chain link. The cast
             * requires other to be a receive base node.
             */
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null){
                    arguments[0] = null;
                } else {
                    arguments[0] = ((ReceiveNodeFactory.ReceiveBaseNode) other).arguments[0];
                }
                if (newNext == null){
                    next0 = null;
                } else {
                    next0 = ((ReceiveNodeFactory.ReceiveBaseNode) newNext);
                }
            }

            public DSLMetadata getMetadata0() {
                return DSLMetadata.NONE;
            }

            public void updateTypes0(Class<?>[] types) {
            }

            public final Node getNext0() {
                return next0;
            }

            /**
             * Formats the single value for the rewrite reason when detailed reasons are on. A null
             * value appends " (arguments0Value = null)" with no class name after it.
             */
            protected static java.lang.String createInfo0(java.lang.String message, Object arguments0Value) {
                if (TruffleOptions.DetailedRewriteReasons) {
                    StringBuilder builder = new StringBuilder(message);
                    builder.append(" (");
                    builder.append("arguments0Value").append(" = ").append(arguments0Value);
                    if (arguments0Value != null) {
                        builder.append(" (").append(arguments0Value.getClass().getSimpleName()).append(")");
                    }
                    builder.append(")");
                    return builder.toString();
                } else {
                    return message;
                }
            }
        }    @GeneratedBy(ChannelNodes.ReceiveNode.class)
    @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class ReceiveUninitializedNode extends ReceiveNodeFactory.ReceiveBaseNode {

            /**
             * Initial receive state and the fallback link of chains. Its descriptor lists one
             * Object argument, since it accepts anything.
             */
            private static final DSLMetadata METADATA_UNINITIALIZED = new DSLMetadata(org.jruby.truffle.nodes.rubinius.ChannelNodesFactory.ReceiveNodeFactory.ReceiveUninitializedNode.class, new Class<?>[]{}, new Class<?>[]{}, new Class<?>[]{Object.class}, 0, 0);
            /**
             * Compilation-final flag set when a value arrives that no specialization handles. It
             * stops the per-entry deoptimization and makes getCost report MONOMORPHIC.
             */
            @CompilerDirectives.CompilationFinal
            private boolean containsFallback;

            ReceiveUninitializedNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            ReceiveUninitializedNode(ReceiveNodeFactory.ReceiveBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return org.jruby.truffle.nodes.rubinius.ChannelNodesFactory.ReceiveNodeFactory.ReceiveUninitializedNode.METADATA_UNINITIALIZED;
            }

            @Override
            public NodeCost getCost() {
                if (containsFallback){
                    return NodeCost.MONOMORPHIC;
                } else {
                    return super.getCost();
                }
            }

            /**
             * Deoptimizes unless the fallback is recorded, then evaluates the channel child
             * generically and specializes on the result.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                if (!containsFallback){
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                Object arguments0Value = (arguments[0].execute(frameValue));
                return executeUninitialized0(frameValue, arguments0Value);
            }

            @Override
            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value){
                if (!containsFallback){
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized0(frameValue, arguments0Value);
            }

            /**
             * A RubiniusChannel rewrites this node to ReceiveRubiniusChannelNode and receives at
             * once. Any other value throws UnsupportedSpecializationException naming the root
             * node's child and the value.
             */
            protected Object executeUninitialized0(VirtualFrame frameValue, Object arguments0Value) {
                ReceiveNodeFactory.ReceiveBaseNode newNode = specialize0(arguments0Value);
                if (newNode == null){
                    if (CompilerDirectives.inInterpreter()){
                        containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    ReceiveNodeFactory.ReceiveBaseNode rootNode = ((ReceiveNodeFactory.ReceiveBaseNode) DSLShare.findRoot(this));
                    // Built from the node returned by DSLShare.findRoot, using its child at index
                    // 0.
                    throw new UnsupportedSpecializationException(rootNode, new Node[]{((ReceiveNodeFactory.ReceiveBaseNode) rootNode).arguments[0]}, new Object[]{arguments0Value});
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return ((ReceiveNodeFactory.ReceiveBaseNode) DSLShare.rewriteUninitialized(this, newNode)).executeChained0(frameValue, arguments0Value);
            }

            static ChannelNodes.ReceiveNode create0(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new ReceiveNodeFactory.ReceiveUninitializedNode(context, sourceSection, arguments);
            }

        }    @GeneratedBy(ChannelNodes.ReceiveNode.class)
    @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class ReceiveRubiniusChannelNode extends ReceiveNodeFactory.ReceiveBaseNode {

            /**
             * Monomorphic receive state for a RubiniusChannel argument.
             */
            private static final DSLMetadata METADATA_RubiniusChannel = new DSLMetadata(org.jruby.truffle.nodes.rubinius.ChannelNodesFactory.ReceiveNodeFactory.ReceiveRubiniusChannelNode.class, new Class<?>[]{}, new Class<?>[]{}, new Class<?>[]{RubiniusChannel.class}, 0, 0);

            ReceiveRubiniusChannelNode(ReceiveNodeFactory.ReceiveBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return org.jruby.truffle.nodes.rubinius.ChannelNodesFactory.ReceiveNodeFactory.ReceiveRubiniusChannelNode.METADATA_RubiniusChannel;
            }

            /**
             * There is only one child, so a wrong type goes straight to rewrite0 with the
             * unexpected result and no other evaluation is needed.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                RubiniusChannel arguments0Value_;
                try {
                    arguments0Value_ = (arguments[0].executeRubiniusChannel(frameValue));
                } catch (UnexpectedResultException ex) {
                    return rewrite0(frameValue, ((Object) ex.getResult()), "Expected arguments0Value instanceof RubiniusChannel");
                }
                // The channel is already typed, so the inherited receive runs directly.
                return super.receive(arguments0Value_);
            }

            /**
             * Accepts the value only if it passes the RubiniusChannel test.
             */
            @Override
            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                if (RubyTypesGen.RUBYTYPES.isRubiniusChannel(arguments0Value)) {
                    RubiniusChannel arguments0Value_ = RubyTypesGen.RUBYTYPES.asRubiniusChannel(arguments0Value);
                    return super.receive(arguments0Value_);
                }
                // Any other value goes to the next link, which can add a specialization or report
                // that none fits.
                return next0.executeChained0(frameValue, arguments0Value);
            }

            static ChannelNodes.ReceiveNode create0(ChannelNodes.ReceiveNode current) {
                return new ReceiveNodeFactory.ReceiveRubiniusChannelNode(((ReceiveNodeFactory.ReceiveBaseNode) current));
            }

        }    @GeneratedBy(ChannelNodes.ReceiveNode.class)
    @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class ReceivePolymorphicNode extends ReceiveNodeFactory.ReceiveBaseNode {

            /**
             * Head of a polymorphic receive chain. It records the type from updateTypes0 and hands
             * every value to next0.
             */
            @CompilerDirectives.CompilationFinal
            private Class<?> arguments0PolymorphicType;

            ReceivePolymorphicNode(ReceiveNodeFactory.ReceiveBaseNode copy) {
                super(copy);
            }

            /**
             * Evaluates the child as Object and starts the chain, so a type mismatch cannot
             * interrupt this step.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                Object arguments0Value = (arguments[0].execute(frameValue));
                return next0.executeChained0(frameValue, arguments0Value);
            }

            /**
             * Reads only types[0]; an empty array throws ArrayIndexOutOfBoundsException.
             */
            public void updateTypes0(Class<?>[] types) {
                this.arguments0PolymorphicType = types[0];
            }

            @Override
            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value){
                return next0.executeChained0(frameValue, arguments0Value);
            }

        }
    }
    /**
     * Creates receive-with-timeout nodes, which have two children: the channel and the timeout.
     * The timeout can be an integer, a long, a double or nil, and each form gets its own
     * specialization.
     */
    @GeneratedBy(ChannelNodes.ReceiveTimeoutNode.class)
    public static final class ReceiveTimeoutNodeFactory extends NodeFactoryBase<ChannelNodes.ReceiveTimeoutNode> {

        private static ReceiveTimeoutNodeFactory receiveTimeoutNodeFactoryInstance;

        private ReceiveTimeoutNodeFactory() {
            super(ChannelNodes.ReceiveTimeoutNode.class,
                new Class<?>[]{RubyNode.class, RubyNode.class},
                new Class<?>[][]{new Class<?>[]{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        @Override
        public ChannelNodes.ReceiveTimeoutNode createNode(Object... arguments) {
            // Same three-argument check as the other factories: nulls are allowed, while a wrong
            // count or type throws IllegalArgumentException.
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext)&& (arguments[1] == null || arguments[1] instanceof SourceSection)&& (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create(((RubyContext) arguments[0]), ((SourceSection) arguments[1]), ((RubyNode[]) arguments[2]));
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * Returns an uninitialized node; children 0 and 1 are read when it first runs.
         */
        public static ChannelNodes.ReceiveTimeoutNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return ReceiveTimeoutNodeFactory.ReceiveTimeoutUninitializedNode.create0(context, sourceSection, arguments);
        }

        /**
         * Builds the factory on the first call and returns the stored instance on later calls.
         */
        public static NodeFactory<ChannelNodes.ReceiveTimeoutNode> getInstance() {
            if (receiveTimeoutNodeFactoryInstance == null) {
                receiveTimeoutNodeFactoryInstance = new ReceiveTimeoutNodeFactory();
            }
            return receiveTimeoutNodeFactoryInstance;
        }

        /**
         * Base for the timeout states. Besides the shared helpers, it converts the timeout child
         * to int, long or double according to the representation each numeric specialization
         * recorded.
         */
        @GeneratedBy(ChannelNodes.ReceiveTimeoutNode.class)
        private abstract static class ReceiveTimeoutBaseNode extends ChannelNodes.ReceiveTimeoutNode implements DSLNode {
            @Children
            protected final RubyNode[] arguments;
            @Child
            protected ReceiveTimeoutNodeFactory.ReceiveTimeoutBaseNode next0;

            ReceiveTimeoutBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            ReceiveTimeoutBaseNode(ReceiveTimeoutNodeFactory.ReceiveTimeoutBaseNode copy) {
                super(copy);
                this.arguments = new RubyNode[copy.arguments.length];
            }

            /**
             * Runs receive_timeout on a channel and a timeout value that are already evaluated,
             * shared along a chain.
             */
            protected abstract Object executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value);

            /**
             * Produces the timeout as an int. If the recorded representation is int itself, the
             * child is asked for an int directly. Otherwise the child is evaluated generically and
             * passed through expectIntegerFixnum and unboxIntegerFixnum to reach an int. An
             * UnexpectedResultException from either path goes to the caller, which rewrites.
             */
            protected final int executeArgumentsInt1(VirtualFrame frameValue, Class<?> arguments1ValueImplicitType) throws UnexpectedResultException {
                final int arguments1Value_;
                if (arguments1ValueImplicitType == int.class) {
                    arguments1Value_ = (arguments[1].executeIntegerFixnum(frameValue));
                } else {
                    // This path serves a specialization whose timeout first arrived in a
                    // representation other than a primitive int.
                    arguments1Value_ = (RubyTypesGen.RUBYTYPES.unboxIntegerFixnum(RubyTypesGen.RUBYTYPES.expectIntegerFixnum(arguments[1].execute(frameValue))));
                }
                return arguments1Value_;
            }

            /**
             * Long counterpart of the int conversion: the child is asked directly for a long when
             * the recorded representation is long, and otherwise goes through expectLongFixnum and
             * unboxLongFixnum.
             */
            protected final long executeArgumentsLong1(VirtualFrame frameValue, Class<?> arguments1ValueImplicitType) throws UnexpectedResultException {
                final long arguments1Value_;
                if (arguments1ValueImplicitType == long.class) {
                    arguments1Value_ = (arguments[1].executeLongFixnum(frameValue));
                } else {
                    arguments1Value_ = (RubyTypesGen.RUBYTYPES.unboxLongFixnum(RubyTypesGen.RUBYTYPES.expectLongFixnum(arguments[1].execute(frameValue))));
                }
                return arguments1Value_;
            }

            /**
             * Double counterpart: executeFloat when the recorded representation is double, and
             * otherwise a generic evaluation checked as a RubyFloat and unboxed with unboxFloat.
             */
            protected final double executeArgumentsDouble1(VirtualFrame frameValue, Class<?> arguments1ValueImplicitType) throws UnexpectedResultException {
                final double arguments1Value_;
                if (arguments1ValueImplicitType == double.class) {
                    arguments1Value_ = (arguments[1].executeFloat(frameValue));
                } else {
                    arguments1Value_ = (RubyTypesGen.RUBYTYPES.unboxFloat(RubyTypesGen.RUBYTYPES.expectRubyFloat(arguments[1].execute(frameValue))));
                }
                return arguments1Value_;
            }

            /**
             * Rewrites from the two evaluated values: it specializes, or falls back to a flagged
             * uninitialized node when nothing fits, and builds a polymorphic chain when the plain
             * rewrite returns null.
             */
            protected final Object rewrite0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, java.lang.String reason) {
                CompilerAsserts.neverPartOfCompilation();
                ReceiveTimeoutNodeFactory.ReceiveTimeoutBaseNode newNode = specialize0(arguments0Value, arguments1Value);
                if (newNode == null){
                    newNode = new ReceiveTimeoutNodeFactory.ReceiveTimeoutUninitializedNode(this);
                    ((ReceiveTimeoutNodeFactory.ReceiveTimeoutUninitializedNode)newNode).containsFallback = true;
                }
                java.lang.String message = createInfo0(reason, arguments0Value, arguments1Value);
                ReceiveTimeoutNodeFactory.ReceiveTimeoutBaseNode returnNode = ((ReceiveTimeoutNodeFactory.ReceiveTimeoutBaseNode) DSLShare.rewrite(this, newNode, message));
                if (returnNode == null){
                    returnNode = ((ReceiveTimeoutNodeFactory.ReceiveTimeoutBaseNode) DSLShare.rewriteToPolymorphic(this, new ReceiveTimeoutNodeFactory.ReceiveTimeoutUninitializedNode(this), new ReceiveTimeoutNodeFactory.ReceiveTimeoutPolymorphicNode(this), ((ReceiveTimeoutNodeFactory.ReceiveTimeoutBaseNode) copy()), newNode, message));
                }
                return returnNode.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * Requires a RubiniusChannel first, then tests the timeout in a fixed order (implicit
             * int, implicit long, implicit double, nil), and the first test that passes decides.
             * For the numeric cases the value's actual representation is read and stored in the
             * new node for later conversions.
             */
            @CompilerDirectives.TruffleBoundary
            protected final ReceiveTimeoutNodeFactory.ReceiveTimeoutBaseNode specialize0(Object arguments0Value, Object arguments1Value) {
                if (RubyTypesGen.RUBYTYPES.isRubiniusChannel(arguments0Value)) {
                    // Tested first, so a value that would also pass the long or double test
                    // becomes the int specialization.
                    if (RubyTypesGen.RUBYTYPES.isImplicitInteger(arguments1Value)) {
                        Class<?> arguments1ValueImplicitType = RubyTypesGen.RUBYTYPES.getImplicitIntegerClass(arguments1Value);
                        return ((ReceiveTimeoutNodeFactory.ReceiveTimeoutBaseNode) ReceiveTimeoutNodeFactory.ReceiveTimeoutRubiniusChannelIntNode.create0(this, arguments1ValueImplicitType));
                    }
                    if (RubyTypesGen.RUBYTYPES.isImplicitLong(arguments1Value)) {
                        Class<?> arguments1ValueImplicitType = RubyTypesGen.RUBYTYPES.getImplicitLongClass(arguments1Value);
                        return ((ReceiveTimeoutNodeFactory.ReceiveTimeoutBaseNode) ReceiveTimeoutNodeFactory.ReceiveTimeoutRubiniusChannelLongNode.create0(this, arguments1ValueImplicitType));
                    }
                    if (RubyTypesGen.RUBYTYPES.isImplicitDouble(arguments1Value)) {
                        Class<?> arguments1ValueImplicitType = RubyTypesGen.RUBYTYPES.getImplicitDoubleClass(arguments1Value);
                        return ((ReceiveTimeoutNodeFactory.ReceiveTimeoutBaseNode) ReceiveTimeoutNodeFactory.ReceiveTimeoutRubiniusChannelDoubleNode.create0(this, arguments1ValueImplicitType));
                    }
                    // Nil is the only non-numeric timeout with a specialization.
                    if (RubyTypesGen.RUBYTYPES.isRubyNilClass(arguments1Value)) {
                        return ((ReceiveTimeoutNodeFactory.ReceiveTimeoutBaseNode) ReceiveTimeoutNodeFactory.ReceiveTimeoutRubiniusChannelRubyNilClassNode.create0(this));
                    }
                }
                // A receiver that is not a channel, or a timeout of any other type, yields null.
                return null;
            }

            /**
             * Copies or clears both child slots and then sets the chain link. The cast requires
             * other to be a timeout base node.
             */
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null){
                    arguments[0] = null;
                    arguments[1] = null;
                } else {
                    ChannelNodesFactory.ReceiveTimeoutNodeFactory.ReceiveTimeoutBaseNode otherCast = ((ChannelNodesFactory.ReceiveTimeoutNodeFactory.ReceiveTimeoutBaseNode) other);
                    arguments[0] = otherCast.arguments[0];
                    arguments[1] = otherCast.arguments[1];
                }
                if (newNext == null){
                    next0 = null;
                } else {
                    next0 = ((ReceiveTimeoutNodeFactory.ReceiveTimeoutBaseNode) newNext);
                }
            }

            public DSLMetadata getMetadata0() {
                return DSLMetadata.NONE;
            }

            public void updateTypes0(Class<?>[] types) {
            }

            public final Node getNext0() {
                return next0;
            }

            /**
             * Builds the rewrite reason. With detailed reasons on, both values are listed, and the
             * simple class name is appended only for those that are not null.
             */
            protected static java.lang.String createInfo0(java.lang.String message, Object arguments0Value, Object arguments1Value) {
                if (TruffleOptions.DetailedRewriteReasons) {
                    StringBuilder builder = new StringBuilder(message);
                    builder.append(" (");
                    builder.append("arguments0Value").append(" = ").append(arguments0Value);
                    if (arguments0Value != null) {
                        builder.append(" (").append(arguments0Value.getClass().getSimpleName()).append(")");
                    }
                    builder.append(", ");
                    builder.append("arguments1Value").append(" = ").append(arguments1Value);
                    if (arguments1Value != null) {
                        builder.append(" (").append(arguments1Value.getClass().getSimpleName()).append(")");
                    }
                    builder.append(")");
                    return builder.toString();
                } else {
                    return message;
                }
            }
        }    @GeneratedBy(ChannelNodes.ReceiveTimeoutNode.class)
    @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class ReceiveTimeoutUninitializedNode extends ReceiveTimeoutNodeFactory.ReceiveTimeoutBaseNode {

            /**
             * Initial timeout state and the fallback link of chains. Its descriptor lists two
             * Object argument types.
             */
            private static final DSLMetadata METADATA_UNINITIALIZED = new DSLMetadata(org.jruby.truffle.nodes.rubinius.ChannelNodesFactory.ReceiveTimeoutNodeFactory.ReceiveTimeoutUninitializedNode.class, new Class<?>[]{}, new Class<?>[]{}, new Class<?>[]{Object.class, Object.class}, 0, 0);
            /**
             * Compilation-final flag recording that values with no specialization were seen. It
             * ends the per-entry deoptimization and raises getCost to MONOMORPHIC.
             */
            @CompilerDirectives.CompilationFinal
            private boolean containsFallback;

            ReceiveTimeoutUninitializedNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            ReceiveTimeoutUninitializedNode(ReceiveTimeoutNodeFactory.ReceiveTimeoutBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return org.jruby.truffle.nodes.rubinius.ChannelNodesFactory.ReceiveTimeoutNodeFactory.ReceiveTimeoutUninitializedNode.METADATA_UNINITIALIZED;
            }

            @Override
            public NodeCost getCost() {
                if (containsFallback){
                    return NodeCost.MONOMORPHIC;
                } else {
                    return super.getCost();
                }
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // Before a fallback exists, every arrival here discards compiled code so
                // specialization can happen in the interpreter.
                if (!containsFallback){
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                // Channel first, then timeout, both as Object, so the specialization checks see
                // the values in their runtime form.
                Object arguments0Value = (arguments[0].execute(frameValue));
                Object arguments1Value = (arguments[1].execute(frameValue));
                return executeUninitialized0(frameValue, arguments0Value, arguments1Value);
            }

            @Override
            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value){
                if (!containsFallback){
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * Specializes on the two values and runs the result. With no match it records the
             * fallback and throws UnsupportedSpecializationException. For instance, a channel with
             * a nil timeout becomes ReceiveTimeoutRubiniusChannelRubyNilClassNode.
             */
            protected Object executeUninitialized0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                ReceiveTimeoutNodeFactory.ReceiveTimeoutBaseNode newNode = specialize0(arguments0Value, arguments1Value);
                if (newNode == null){
                    if (CompilerDirectives.inInterpreter()){
                        containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    ReceiveTimeoutNodeFactory.ReceiveTimeoutBaseNode rootNode = ((ReceiveTimeoutNodeFactory.ReceiveTimeoutBaseNode) DSLShare.findRoot(this));
                    // Both reported children and values come from the node returned by
                    // DSLShare.findRoot.
                    throw new UnsupportedSpecializationException(rootNode, new Node[]{((ReceiveTimeoutNodeFactory.ReceiveTimeoutBaseNode) rootNode).arguments[0], ((ReceiveTimeoutNodeFactory.ReceiveTimeoutBaseNode) rootNode).arguments[1]}, new Object[]{arguments0Value, arguments1Value});
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return ((ReceiveTimeoutNodeFactory.ReceiveTimeoutBaseNode) DSLShare.rewriteUninitialized(this, newNode)).executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            static ChannelNodes.ReceiveTimeoutNode create0(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new ReceiveTimeoutNodeFactory.ReceiveTimeoutUninitializedNode(context, sourceSection, arguments);
            }

        }    @GeneratedBy(ChannelNodes.ReceiveTimeoutNode.class)
    @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class ReceiveTimeoutRubiniusChannelIntNode extends ReceiveTimeoutNodeFactory.ReceiveTimeoutBaseNode {

            /**
             * Representation the timeout had when this specialization was chosen. It is fixed for
             * the node's life and steers both the conversion helper and the chain test.
             */
            private final Class<?> arguments1ValueImplicitType;
            private static final DSLMetadata METADATA_RubiniusChannelImplicitInteger = new DSLMetadata(org.jruby.truffle.nodes.rubinius.ChannelNodesFactory.ReceiveTimeoutNodeFactory.ReceiveTimeoutRubiniusChannelIntNode.class, new Class<?>[]{}, new Class<?>[]{}, new Class<?>[]{RubiniusChannel.class, int.class}, 0, 0);

            ReceiveTimeoutRubiniusChannelIntNode(ReceiveTimeoutNodeFactory.ReceiveTimeoutBaseNode copy, Class<?> arguments1ValueImplicitType) {
                super(copy);
                this.arguments1ValueImplicitType = arguments1ValueImplicitType;
            }

            @Override
            public DSLMetadata getMetadata0() {
                return org.jruby.truffle.nodes.rubinius.ChannelNodesFactory.ReceiveTimeoutNodeFactory.ReceiveTimeoutRubiniusChannelIntNode.METADATA_RubiniusChannelImplicitInteger;
            }

            /**
             * Typed evaluation of the channel, then of the timeout as an int through
             * executeArgumentsInt1 and the recorded representation.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                RubiniusChannel arguments0Value_;
                try {
                    arguments0Value_ = (arguments[0].executeRubiniusChannel(frameValue));
                } catch (UnexpectedResultException ex) {
                    // Evaluates the timeout before rewriting, so the timeout child still runs once
                    // even though the channel failed.
                    Object arguments1Value = (arguments[1].execute(frameValue));
                    return rewrite0(frameValue, ((Object) ex.getResult()), arguments1Value, "Expected arguments0Value instanceof RubiniusChannel");
                }
                int arguments1Value_;
                try {
                    // Conversion follows the representation recorded at specialization.
                    arguments1Value_ = (executeArgumentsInt1(frameValue, arguments1ValueImplicitType));
                } catch (UnexpectedResultException ex) {
                    return rewrite0(frameValue, arguments0Value_, ((Object) ex.getResult()), "Expected arguments1Value instanceof int");
                }
                // Both values are typed, so the int overload of receive_timeout is called.
                return super.receive_timeout(arguments0Value_, arguments1Value_);
            }

            /**
             * Passes the recorded representation to the integer test and conversion, so this link
             * handles values in the form it was specialized for.
             */
            @Override
            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                if (RubyTypesGen.RUBYTYPES.isRubiniusChannel(arguments0Value) && RubyTypesGen.RUBYTYPES.isImplicitInteger(arguments1Value, arguments1ValueImplicitType)) {
                    RubiniusChannel arguments0Value_ = RubyTypesGen.RUBYTYPES.asRubiniusChannel(arguments0Value);
                    // Converts using the same recorded representation that the test above checked.
                    int arguments1Value_ = RubyTypesGen.RUBYTYPES.asImplicitInteger(arguments1Value, arguments1ValueImplicitType);
                    return super.receive_timeout(arguments0Value_, arguments1Value_);
                }
                return next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            static ChannelNodes.ReceiveTimeoutNode create0(ChannelNodes.ReceiveTimeoutNode current, Class<?> arguments1ValueImplicitType) {
                return new ReceiveTimeoutNodeFactory.ReceiveTimeoutRubiniusChannelIntNode(((ReceiveTimeoutNodeFactory.ReceiveTimeoutBaseNode) current), arguments1ValueImplicitType);
            }

        }    @GeneratedBy(ChannelNodes.ReceiveTimeoutNode.class)
    @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class ReceiveTimeoutRubiniusChannelLongNode extends ReceiveTimeoutNodeFactory.ReceiveTimeoutBaseNode {

            /**
             * Representation recorded for the long specialization; it selects between direct
             * executeLongFixnum and generic conversion.
             */
            private final Class<?> arguments1ValueImplicitType;
            private static final DSLMetadata METADATA_RubiniusChannelImplicitLong = new DSLMetadata(org.jruby.truffle.nodes.rubinius.ChannelNodesFactory.ReceiveTimeoutNodeFactory.ReceiveTimeoutRubiniusChannelLongNode.class, new Class<?>[]{}, new Class<?>[]{}, new Class<?>[]{RubiniusChannel.class, long.class}, 0, 0);

            ReceiveTimeoutRubiniusChannelLongNode(ReceiveTimeoutNodeFactory.ReceiveTimeoutBaseNode copy, Class<?> arguments1ValueImplicitType) {
                super(copy);
                this.arguments1ValueImplicitType = arguments1ValueImplicitType;
            }

            @Override
            public DSLMetadata getMetadata0() {
                return org.jruby.truffle.nodes.rubinius.ChannelNodesFactory.ReceiveTimeoutNodeFactory.ReceiveTimeoutRubiniusChannelLongNode.METADATA_RubiniusChannelImplicitLong;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                RubiniusChannel arguments0Value_;
                try {
                    arguments0Value_ = (arguments[0].executeRubiniusChannel(frameValue));
                } catch (UnexpectedResultException ex) {
                    Object arguments1Value = (arguments[1].execute(frameValue));
                    return rewrite0(frameValue, ((Object) ex.getResult()), arguments1Value, "Expected arguments0Value instanceof RubiniusChannel");
                }
                long arguments1Value_;
                try {
                    // A failed long conversion hands the channel and the raw result to rewrite0.
                    arguments1Value_ = (executeArgumentsLong1(frameValue, arguments1ValueImplicitType));
                } catch (UnexpectedResultException ex) {
                    return rewrite0(frameValue, arguments0Value_, ((Object) ex.getResult()), "Expected arguments1Value instanceof long");
                }
                return super.receive_timeout(arguments0Value_, arguments1Value_);
            }

            @Override
            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                // Accepts a channel and a timeout matching the recorded long representation;
                // anything else continues down the chain.
                if (RubyTypesGen.RUBYTYPES.isRubiniusChannel(arguments0Value) && RubyTypesGen.RUBYTYPES.isImplicitLong(arguments1Value, arguments1ValueImplicitType)) {
                    RubiniusChannel arguments0Value_ = RubyTypesGen.RUBYTYPES.asRubiniusChannel(arguments0Value);
                    long arguments1Value_ = RubyTypesGen.RUBYTYPES.asImplicitLong(arguments1Value, arguments1ValueImplicitType);
                    return super.receive_timeout(arguments0Value_, arguments1Value_);
                }
                return next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            static ChannelNodes.ReceiveTimeoutNode create0(ChannelNodes.ReceiveTimeoutNode current, Class<?> arguments1ValueImplicitType) {
                return new ReceiveTimeoutNodeFactory.ReceiveTimeoutRubiniusChannelLongNode(((ReceiveTimeoutNodeFactory.ReceiveTimeoutBaseNode) current), arguments1ValueImplicitType);
            }

        }    @GeneratedBy(ChannelNodes.ReceiveTimeoutNode.class)
    @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class ReceiveTimeoutRubiniusChannelDoubleNode extends ReceiveTimeoutNodeFactory.ReceiveTimeoutBaseNode {

            /**
             * Representation recorded for the double specialization; it selects between direct
             * executeFloat and conversion from a RubyFloat.
             */
            private final Class<?> arguments1ValueImplicitType;
            private static final DSLMetadata METADATA_RubiniusChannelImplicitDouble = new DSLMetadata(org.jruby.truffle.nodes.rubinius.ChannelNodesFactory.ReceiveTimeoutNodeFactory.ReceiveTimeoutRubiniusChannelDoubleNode.class, new Class<?>[]{}, new Class<?>[]{}, new Class<?>[]{RubiniusChannel.class, double.class}, 0, 0);

            ReceiveTimeoutRubiniusChannelDoubleNode(ReceiveTimeoutNodeFactory.ReceiveTimeoutBaseNode copy, Class<?> arguments1ValueImplicitType) {
                super(copy);
                this.arguments1ValueImplicitType = arguments1ValueImplicitType;
            }

            @Override
            public DSLMetadata getMetadata0() {
                return org.jruby.truffle.nodes.rubinius.ChannelNodesFactory.ReceiveTimeoutNodeFactory.ReceiveTimeoutRubiniusChannelDoubleNode.METADATA_RubiniusChannelImplicitDouble;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                RubiniusChannel arguments0Value_;
                try {
                    arguments0Value_ = (arguments[0].executeRubiniusChannel(frameValue));
                } catch (UnexpectedResultException ex) {
                    Object arguments1Value = (arguments[1].execute(frameValue));
                    return rewrite0(frameValue, ((Object) ex.getResult()), arguments1Value, "Expected arguments0Value instanceof RubiniusChannel");
                }
                double arguments1Value_;
                try {
                    // A failed double conversion hands the channel and the raw result to rewrite0.
                    arguments1Value_ = (executeArgumentsDouble1(frameValue, arguments1ValueImplicitType));
                } catch (UnexpectedResultException ex) {
                    return rewrite0(frameValue, arguments0Value_, ((Object) ex.getResult()), "Expected arguments1Value instanceof double");
                }
                return super.receive_timeout(arguments0Value_, arguments1Value_);
            }

            @Override
            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                // Accepts a channel and a timeout matching the recorded double representation;
                // other values go to next0.
                if (RubyTypesGen.RUBYTYPES.isRubiniusChannel(arguments0Value) && RubyTypesGen.RUBYTYPES.isImplicitDouble(arguments1Value, arguments1ValueImplicitType)) {
                    RubiniusChannel arguments0Value_ = RubyTypesGen.RUBYTYPES.asRubiniusChannel(arguments0Value);
                    double arguments1Value_ = RubyTypesGen.RUBYTYPES.asImplicitDouble(arguments1Value, arguments1ValueImplicitType);
                    return super.receive_timeout(arguments0Value_, arguments1Value_);
                }
                return next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            static ChannelNodes.ReceiveTimeoutNode create0(ChannelNodes.ReceiveTimeoutNode current, Class<?> arguments1ValueImplicitType) {
                return new ReceiveTimeoutNodeFactory.ReceiveTimeoutRubiniusChannelDoubleNode(((ReceiveTimeoutNodeFactory.ReceiveTimeoutBaseNode) current), arguments1ValueImplicitType);
            }

        }    @GeneratedBy(ChannelNodes.ReceiveTimeoutNode.class)
    @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class ReceiveTimeoutRubiniusChannelRubyNilClassNode extends ReceiveTimeoutNodeFactory.ReceiveTimeoutBaseNode {

            /**
             * Monomorphic state for a channel with a nil timeout. It needs no recorded
             * representation because nil has a single form.
             */
            private static final DSLMetadata METADATA_RubiniusChannelRubyNilClass = new DSLMetadata(org.jruby.truffle.nodes.rubinius.ChannelNodesFactory.ReceiveTimeoutNodeFactory.ReceiveTimeoutRubiniusChannelRubyNilClassNode.class, new Class<?>[]{}, new Class<?>[]{}, new Class<?>[]{RubiniusChannel.class, RubyNilClass.class}, 0, 0);

            ReceiveTimeoutRubiniusChannelRubyNilClassNode(ReceiveTimeoutNodeFactory.ReceiveTimeoutBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return org.jruby.truffle.nodes.rubinius.ChannelNodesFactory.ReceiveTimeoutNodeFactory.ReceiveTimeoutRubiniusChannelRubyNilClassNode.METADATA_RubiniusChannelRubyNilClass;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                RubiniusChannel arguments0Value_;
                try {
                    arguments0Value_ = (arguments[0].executeRubiniusChannel(frameValue));
                } catch (UnexpectedResultException ex) {
                    Object arguments1Value = (arguments[1].execute(frameValue));
                    return rewrite0(frameValue, ((Object) ex.getResult()), arguments1Value, "Expected arguments0Value instanceof RubiniusChannel");
                }
                RubyNilClass arguments1Value_;
                try {
                    // The timeout child is asked directly for a RubyNilClass; any other result
                    // leads to rewrite0.
                    arguments1Value_ = (arguments[1].executeRubyNilClass(frameValue));
                } catch (UnexpectedResultException ex) {
                    return rewrite0(frameValue, arguments0Value_, ((Object) ex.getResult()), "Expected arguments1Value instanceof RubyNilClass");
                }
                return super.receive_timeout(arguments0Value_, arguments1Value_);
            }

            @Override
            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                // Accepts the pair only if the first value is a channel and the second passes the
                // RubyNilClass test.
                if (RubyTypesGen.RUBYTYPES.isRubiniusChannel(arguments0Value) && RubyTypesGen.RUBYTYPES.isRubyNilClass(arguments1Value)) {
                    RubiniusChannel arguments0Value_ = RubyTypesGen.RUBYTYPES.asRubiniusChannel(arguments0Value);
                    RubyNilClass arguments1Value_ = RubyTypesGen.RUBYTYPES.asRubyNilClass(arguments1Value);
                    return super.receive_timeout(arguments0Value_, arguments1Value_);
                }
                return next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            static ChannelNodes.ReceiveTimeoutNode create0(ChannelNodes.ReceiveTimeoutNode current) {
                return new ReceiveTimeoutNodeFactory.ReceiveTimeoutRubiniusChannelRubyNilClassNode(((ReceiveTimeoutNodeFactory.ReceiveTimeoutBaseNode) current));
            }

        }    @GeneratedBy(ChannelNodes.ReceiveTimeoutNode.class)
    @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class ReceiveTimeoutPolymorphicNode extends ReceiveTimeoutNodeFactory.ReceiveTimeoutBaseNode {

            /**
             * Head of a polymorphic timeout chain. arguments1PolymorphicType chooses how the
             * timeout child is evaluated and can be widened to Object at runtime.
             */
            @CompilerDirectives.CompilationFinal
            private Class<?> arguments0PolymorphicType;
            @CompilerDirectives.CompilationFinal
            private Class<?> arguments1PolymorphicType;

            ReceiveTimeoutPolymorphicNode(ReceiveTimeoutNodeFactory.ReceiveTimeoutBaseNode copy) {
                super(copy);
            }

            /**
             * Evaluates the channel generically, then evaluates the timeout with the typed method
             * matching arguments1PolymorphicType. For example, int.class selects
             * executeIntegerFixnum, whose int result is boxed into arguments1Value.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                Object arguments0Value = (arguments[0].execute(frameValue));
                Object arguments1Value;
                try {
                    if (this.arguments1PolymorphicType == int.class) {
                        arguments1Value = (arguments[1].executeIntegerFixnum(frameValue));
                    } else if (this.arguments1PolymorphicType == long.class) {
                        arguments1Value = (arguments[1].executeLongFixnum(frameValue));
                    } else if (this.arguments1PolymorphicType == double.class) {
                        arguments1Value = (arguments[1].executeFloat(frameValue));
                    } else if (this.arguments1PolymorphicType == RubyNilClass.class) {
                        arguments1Value = (arguments[1].executeRubyNilClass(frameValue));
                    } else {
                        // Object or any other recorded type, including null before updateTypes0
                        // runs, falls through to generic evaluation.
                        arguments1Value = (arguments[1].execute(frameValue));
                    }
                } catch (UnexpectedResultException ex) {
                    // A typed evaluation returned another type, so compiled code that assumed it
                    // is discarded.
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    // Widening to Object makes later executions evaluate the timeout generically,
                    // so this mismatch cannot recur.
                    this.arguments1PolymorphicType = Object.class;
                    return next0.executeChained0(frameValue, arguments0Value, ((Object) ex.getResult()));
                }
                return next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * Stores types[0] and types[1]; the second value decides the timeout evaluation path
             * in execute.
             */
            public void updateTypes0(Class<?>[] types) {
                this.arguments0PolymorphicType = types[0];
                this.arguments1PolymorphicType = types[1];
            }

            /**
             * Reached through a chain, the head has no test of its own and forwards.
             */
            @Override
            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value){
                return next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

        }
    }
    /**
     * Creates try-receive nodes, which have a single channel child and the same uninitialized,
     * monomorphic and polymorphic states as receive.
     */
    @GeneratedBy(ChannelNodes.TryReceiveNode.class)
    public static final class TryReceiveNodeFactory extends NodeFactoryBase<ChannelNodes.TryReceiveNode> {

        private static TryReceiveNodeFactory tryReceiveNodeFactoryInstance;

        private TryReceiveNodeFactory() {
            super(ChannelNodes.TryReceiveNode.class,
                new Class<?>[]{RubyNode.class},
                new Class<?>[][]{new Class<?>[]{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        @Override
        public ChannelNodes.TryReceiveNode createNode(Object... arguments) {
            // Three arguments, each null or of the expected type; otherwise
            // IllegalArgumentException.
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext)&& (arguments[1] == null || arguments[1] instanceof SourceSection)&& (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create(((RubyContext) arguments[0]), ((SourceSection) arguments[1]), ((RubyNode[]) arguments[2]));
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * Returns an uninitialized node that reads only child 0.
         */
        public static ChannelNodes.TryReceiveNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return TryReceiveNodeFactory.TryReceiveUninitializedNode.create0(context, sourceSection, arguments);
        }

        /**
         * Builds the factory on the first call and returns the stored instance on later calls.
         */
        public static NodeFactory<ChannelNodes.TryReceiveNode> getInstance() {
            if (tryReceiveNodeFactoryInstance == null) {
                tryReceiveNodeFactoryInstance = new TryReceiveNodeFactory();
            }
            return tryReceiveNodeFactoryInstance;
        }

        /**
         * Base for try-receive states. It holds the channel child and the chain link, with
         * single-value rewrite and message helpers.
         */
        @GeneratedBy(ChannelNodes.TryReceiveNode.class)
        private abstract static class TryReceiveBaseNode extends ChannelNodes.TryReceiveNode implements DSLNode {
            @Children
            protected final RubyNode[] arguments;
            @Child
            protected TryReceiveNodeFactory.TryReceiveBaseNode next0;

            TryReceiveBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            TryReceiveBaseNode(TryReceiveNodeFactory.TryReceiveBaseNode copy) {
                super(copy);
                // Copies start with an empty child array of the source's length until
                // adoptChildren0 fills it.
                this.arguments = new RubyNode[copy.arguments.length];
            }

            protected abstract Object executeChained0(VirtualFrame frameValue, Object arguments0Value);

            /**
             * Specializes on the value that failed typed evaluation, or falls back to a flagged
             * uninitialized node. It builds a polymorphic chain when the plain rewrite returns
             * null, then continues with that value.
             */
            protected final Object rewrite0(VirtualFrame frameValue, Object arguments0Value, java.lang.String reason) {
                CompilerAsserts.neverPartOfCompilation();
                TryReceiveNodeFactory.TryReceiveBaseNode newNode = specialize0(arguments0Value);
                if (newNode == null){
                    newNode = new TryReceiveNodeFactory.TryReceiveUninitializedNode(this);
                    ((TryReceiveNodeFactory.TryReceiveUninitializedNode)newNode).containsFallback = true;
                }
                java.lang.String message = createInfo0(reason, arguments0Value);
                TryReceiveNodeFactory.TryReceiveBaseNode returnNode = ((TryReceiveNodeFactory.TryReceiveBaseNode) DSLShare.rewrite(this, newNode, message));
                if (returnNode == null){
                    returnNode = ((TryReceiveNodeFactory.TryReceiveBaseNode) DSLShare.rewriteToPolymorphic(this, new TryReceiveNodeFactory.TryReceiveUninitializedNode(this), new TryReceiveNodeFactory.TryReceivePolymorphicNode(this), ((TryReceiveNodeFactory.TryReceiveBaseNode) copy()), newNode, message));
                }
                return returnNode.executeChained0(frameValue, arguments0Value);
            }

            /**
             * Only a RubiniusChannel value is specialized; every other value returns null.
             */
            @CompilerDirectives.TruffleBoundary
            protected final TryReceiveNodeFactory.TryReceiveBaseNode specialize0(Object arguments0Value) {
                if (RubyTypesGen.RUBYTYPES.isRubiniusChannel(arguments0Value)) {
                    return ((TryReceiveNodeFactory.TryReceiveBaseNode) TryReceiveNodeFactory.TryReceiveRubiniusChannelNode.create0(this));
                }
                return null;
            }

            /**
             * Copies or clears the one child slot, then sets or clears next0.
             */
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null){
                    arguments[0] = null;
                } else {
                    arguments[0] = ((TryReceiveNodeFactory.TryReceiveBaseNode) other).arguments[0];
                }
                if (newNext == null){
                    next0 = null;
                } else {
                    next0 = ((TryReceiveNodeFactory.TryReceiveBaseNode) newNext);
                }
            }

            public DSLMetadata getMetadata0() {
                return DSLMetadata.NONE;
            }

            public void updateTypes0(Class<?>[] types) {
            }

            public final Node getNext0() {
                return next0;
            }

            /**
             * Appends the single value and its simple class name to the reason when detailed
             * reasons are enabled; a null value gets no class name.
             */
            protected static java.lang.String createInfo0(java.lang.String message, Object arguments0Value) {
                if (TruffleOptions.DetailedRewriteReasons) {
                    StringBuilder builder = new StringBuilder(message);
                    builder.append(" (");
                    builder.append("arguments0Value").append(" = ").append(arguments0Value);
                    if (arguments0Value != null) {
                        builder.append(" (").append(arguments0Value.getClass().getSimpleName()).append(")");
                    }
                    builder.append(")");
                    return builder.toString();
                } else {
                    return message;
                }
            }
        }    @GeneratedBy(ChannelNodes.TryReceiveNode.class)
    @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class TryReceiveUninitializedNode extends TryReceiveNodeFactory.TryReceiveBaseNode {

            /**
             * Initial try-receive state and chain fallback; its descriptor lists one Object
             * argument.
             */
            private static final DSLMetadata METADATA_UNINITIALIZED = new DSLMetadata(org.jruby.truffle.nodes.rubinius.ChannelNodesFactory.TryReceiveNodeFactory.TryReceiveUninitializedNode.class, new Class<?>[]{}, new Class<?>[]{}, new Class<?>[]{Object.class}, 0, 0);
            /**
             * Compilation-final record that an unsupported value was seen. It controls
             * deoptimization on entry and the reported cost.
             */
            @CompilerDirectives.CompilationFinal
            private boolean containsFallback;

            TryReceiveUninitializedNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            TryReceiveUninitializedNode(TryReceiveNodeFactory.TryReceiveBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return org.jruby.truffle.nodes.rubinius.ChannelNodesFactory.TryReceiveNodeFactory.TryReceiveUninitializedNode.METADATA_UNINITIALIZED;
            }

            @Override
            public NodeCost getCost() {
                if (containsFallback){
                    return NodeCost.MONOMORPHIC;
                } else {
                    return super.getCost();
                }
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // Deoptimizes on every entry until the fallback flag is set.
                if (!containsFallback){
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                Object arguments0Value = (arguments[0].execute(frameValue));
                return executeUninitialized0(frameValue, arguments0Value);
            }

            @Override
            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value){
                if (!containsFallback){
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized0(frameValue, arguments0Value);
            }

            /**
             * A channel value rewrites this node into TryReceiveRubiniusChannelNode and runs it.
             * Any other value sets the flag in the interpreter and throws.
             */
            protected Object executeUninitialized0(VirtualFrame frameValue, Object arguments0Value) {
                TryReceiveNodeFactory.TryReceiveBaseNode newNode = specialize0(arguments0Value);
                if (newNode == null){
                    if (CompilerDirectives.inInterpreter()){
                        containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    TryReceiveNodeFactory.TryReceiveBaseNode rootNode = ((TryReceiveNodeFactory.TryReceiveBaseNode) DSLShare.findRoot(this));
                    // Reports the child at index 0 of the node returned by DSLShare.findRoot,
                    // together with the offending value.
                    throw new UnsupportedSpecializationException(rootNode, new Node[]{((TryReceiveNodeFactory.TryReceiveBaseNode) rootNode).arguments[0]}, new Object[]{arguments0Value});
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return ((TryReceiveNodeFactory.TryReceiveBaseNode) DSLShare.rewriteUninitialized(this, newNode)).executeChained0(frameValue, arguments0Value);
            }

            static ChannelNodes.TryReceiveNode create0(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new TryReceiveNodeFactory.TryReceiveUninitializedNode(context, sourceSection, arguments);
            }

        }    @GeneratedBy(ChannelNodes.TryReceiveNode.class)
    @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class TryReceiveRubiniusChannelNode extends TryReceiveNodeFactory.TryReceiveBaseNode {

            /**
             * Monomorphic try-receive state for a RubiniusChannel argument.
             */
            private static final DSLMetadata METADATA_RubiniusChannel = new DSLMetadata(org.jruby.truffle.nodes.rubinius.ChannelNodesFactory.TryReceiveNodeFactory.TryReceiveRubiniusChannelNode.class, new Class<?>[]{}, new Class<?>[]{}, new Class<?>[]{RubiniusChannel.class}, 0, 0);

            TryReceiveRubiniusChannelNode(TryReceiveNodeFactory.TryReceiveBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return org.jruby.truffle.nodes.rubinius.ChannelNodesFactory.TryReceiveNodeFactory.TryReceiveRubiniusChannelNode.METADATA_RubiniusChannel;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                RubiniusChannel arguments0Value_;
                try {
                    // Typed evaluation of the channel; a mismatch hands the raw result to
                    // rewrite0.
                    arguments0Value_ = (arguments[0].executeRubiniusChannel(frameValue));
                } catch (UnexpectedResultException ex) {
                    return rewrite0(frameValue, ((Object) ex.getResult()), "Expected arguments0Value instanceof RubiniusChannel");
                }
                // Calls the inherited try_receive with the typed channel.
                return super.try_receive(arguments0Value_);
            }

            @Override
            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                // Inside a chain, the channel test decides; values that fail it are passed to
                // next0.
                if (RubyTypesGen.RUBYTYPES.isRubiniusChannel(arguments0Value)) {
                    RubiniusChannel arguments0Value_ = RubyTypesGen.RUBYTYPES.asRubiniusChannel(arguments0Value);
                    return super.try_receive(arguments0Value_);
                }
                return next0.executeChained0(frameValue, arguments0Value);
            }

            static ChannelNodes.TryReceiveNode create0(ChannelNodes.TryReceiveNode current) {
                return new TryReceiveNodeFactory.TryReceiveRubiniusChannelNode(((TryReceiveNodeFactory.TryReceiveBaseNode) current));
            }

        }    @GeneratedBy(ChannelNodes.TryReceiveNode.class)
    @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class TryReceivePolymorphicNode extends TryReceiveNodeFactory.TryReceiveBaseNode {

            /**
             * Head of a polymorphic try-receive chain. It stores the type passed to updateTypes0
             * and forwards each value to next0.
             */
            @CompilerDirectives.CompilationFinal
            private Class<?> arguments0PolymorphicType;

            TryReceivePolymorphicNode(TryReceiveNodeFactory.TryReceiveBaseNode copy) {
                super(copy);
            }

            /**
             * Evaluates the child as Object and starts the chain at next0.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                Object arguments0Value = (arguments[0].execute(frameValue));
                return next0.executeChained0(frameValue, arguments0Value);
            }

            /**
             * Reads only types[0]; an empty array throws ArrayIndexOutOfBoundsException.
             */
            public void updateTypes0(Class<?>[] types) {
                this.arguments0PolymorphicType = types[0];
            }

            @Override
            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value){
                return next0.executeChained0(frameValue, arguments0Value);
            }

        }
    }
}
