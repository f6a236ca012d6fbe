/*
 * Builds and runs self-specializing nodes for four Binding core methods: copy-initialization,
 * reading one local variable, writing one, and listing them. Each nested factory is a lazily
 * created singleton, and its create path always yields an uninitialized node. On first execution
 * that node evaluates its child nodes and checks the runtime types of the values. It replaces
 * itself with a typed node when they match, or throws UnsupportedSpecializationException when they
 * do not. A typed node runs its children through typed execute methods; when a child returns
 * something else it calls rewrite0, which either re-specializes or builds a polymorphic chain
 * linked through next0. The node kinds of one method share a base class that holds the child
 * array, the next0 link and the rewrite and specialization logic.
 */
package org.jruby.truffle.nodes.core;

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
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.core.RubyArray;
import org.jruby.truffle.runtime.core.RubyBinding;
import org.jruby.truffle.runtime.core.RubySymbol;

/**
 * Groups the four factories; getFactories is the single entry point that hands them out together.
 */
@GeneratedBy(BindingNodes.class)
public final class BindingNodesFactory {

    /**
     * Returns the factories in the fixed order copy, get, set, list. The raw NodeFactory array
     * goes straight into Arrays.asList, so the list is fixed-size and each element is that
     * factory's one shared instance.
     */
    public static java.util.List<NodeFactory<? extends CoreMethodNode>> getFactories() {
        return Arrays.asList(new NodeFactory[] {
            InitializeCopyNodeFactory.getInstance(), 
            LocalVariableGetNodeFactory.getInstance(), 
            LocalVariableSetNodeFactory.getInstance(), 
            LocalVariablesNodeFactory.getInstance()});
    }

    /**
     * Factory for the two-child copy-initialization node, whose only typed form accepts two
     * RubyBinding values.
     */
    @GeneratedBy(BindingNodes.InitializeCopyNode.class)
    public static final class InitializeCopyNodeFactory extends NodeFactoryBase<BindingNodes.InitializeCopyNode> {

        /**
         * The single instance handed out by getInstance; it stays null until the first call.
         */
        private static InitializeCopyNodeFactory initializeCopyNodeFactoryInstance;

        private InitializeCopyNodeFactory() {
            // Registers the node class, the two RubyNode child types it executes, and the one
            // constructor signature (context, source section, child array) that createNode
            // accepts.
            super(BindingNodes.InitializeCopyNode.class, new Class[] { RubyNode.class, RubyNode.class }, new Class[][] { { RubyContext.class, SourceSection.class, RubyNode[].class } });
        }

        public BindingNodes.InitializeCopyNode createNode(java.lang.Object... arguments) {
            // Exactly three arguments are accepted, and each may be null or must be an instance of
            // its declared type. A call with (context, section, children) passes, while a
            // two-element call or a String in the first slot reaches the IllegalArgumentException.
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create(((RubyContext) arguments[0]), ((SourceSection) arguments[1]), ((RubyNode[]) arguments[2]));
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * Every node starts uninitialized; the typed form is picked only after real values have
         * been seen at run time.
         */
        public static BindingNodes.InitializeCopyNode create(RubyContext __context, SourceSection sourceSection, RubyNode[] arguments) {
            return InitializeCopyUninitializedNode.create0(__context, sourceSection, arguments);
        }

        /**
         * Creates the factory on the first call and returns that same object on every later call.
         */
        public static NodeFactory<BindingNodes.InitializeCopyNode> getInstance() {
            if (initializeCopyNodeFactoryInstance == null) {
                initializeCopyNodeFactoryInstance = new InitializeCopyNodeFactory();
            }
            return initializeCopyNodeFactoryInstance;
        }

        /**
         * Starting state of the copy node: it makes no type assumptions and replaces itself on
         * first execution.
         */
        @GeneratedBy(BindingNodes.InitializeCopyNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class InitializeCopyUninitializedNode extends InitializeCopyBaseNode {

            /**
             * Pairs this node class with a signature of two Object parameters, where the typed
             * variant declares RubyBinding for both.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(InitializeCopyUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] { Object.class, Object.class }, 0, 0);
            /**
             * Set once a value pair could not be handled, either here for an unsupported pair or
             * by rewrite0 when it builds a fallback tail. Being compilation-final, compiled code
             * treats it as a constant; it also switches getCost to MONOMORPHIC.
             */
            @CompilerDirectives.CompilationFinal private boolean containsFallback;

            InitializeCopyUninitializedNode(RubyContext __context, SourceSection sourceSection, RubyNode[] arguments) {
                super(__context, sourceSection, arguments);
            }

            InitializeCopyUninitializedNode(InitializeCopyBaseNode copy) {
                super(copy);
            }

            public com.oracle.truffle.api.dsl.internal.DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * An uninitialized node that has already recorded a fallback acts as a fixed end
             * point, so it reports MONOMORPHIC instead of its annotated UNINITIALIZED cost.
             */
            public NodeCost getCost() {
                if (containsFallback) {
                    return NodeCost.MONOMORPHIC;
                }
                return super.getCost();
            }

            public java.lang.Object execute(VirtualFrame frameValue) {
                // Until a fallback is recorded, reaching this node means specialization is still
                // pending, so compiled code is discarded and execution continues in the
                // interpreter.
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                // Children are evaluated generically and left to right, because no type is known
                // yet.
                java.lang.Object arguments0Value = arguments[0].execute(frameValue);
                java.lang.Object arguments1Value = arguments[1].execute(frameValue);
                return executeUninitialized0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * Entry used when this node is the tail of a chain and receives values that another
             * node has already evaluated; it applies the same deoptimization rule as execute.
             */
            protected Object executeChained0(VirtualFrame frameValue, java.lang.Object arguments0Value, java.lang.Object arguments1Value) {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized0(frameValue, arguments0Value, arguments1Value);
            }

            protected Object executeUninitialized0(VirtualFrame frameValue, java.lang.Object arguments0Value, java.lang.Object arguments1Value) {
                // Asks the shared type check for a typed replacement; null means at least one
                // value is not a RubyBinding.
                InitializeCopyBaseNode newNode = specialize0(arguments0Value, arguments1Value);
                if (newNode == null) {
                    // The flag is written only while running in the interpreter;
                    // transferToInterpreter then makes sure the exception is built there.
                    if (CompilerDirectives.inInterpreter()) {
                        containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    // The error names the outermost node of the tree found through
                    // DSLShare.findRoot, together with that node's children, instead of this node,
                    // which may be a chain tail.
                    InitializeCopyBaseNode rootNode = ((InitializeCopyBaseNode) DSLShare.findRoot(this));
                    throw new UnsupportedSpecializationException(rootNode, new Node[] { rootNode.arguments[0], rootNode.arguments[1] }, new Object[] { arguments0Value, arguments1Value });
                }
                // Compiled code is invalidated before the tree changes; the typed node is then
                // swapped in and run on the values already computed, so no child is evaluated
                // twice.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return ((InitializeCopyBaseNode) DSLShare.rewriteUninitialized(this, newNode)).executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * Used by create to build the initial node around the caller's child array.
             */
            static BindingNodes.InitializeCopyNode create0(RubyContext __context, SourceSection sourceSection, RubyNode[] arguments) {
                return new InitializeCopyUninitializedNode(__context, sourceSection, arguments);
            }

        }

        /**
         * Typed copy node, used while both values are RubyBinding; it calls initializeCopy
         * directly with typed values.
         */
        @GeneratedBy(BindingNodes.InitializeCopyNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class InitializeCopyRubyBindingNode extends InitializeCopyBaseNode {

            /**
             * Signature of this variant: RubyBinding for both children.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(InitializeCopyRubyBindingNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] { RubyBinding.class, RubyBinding.class }, 0, 0);

            InitializeCopyRubyBindingNode(InitializeCopyBaseNode copy) {
                super(copy);
            }

            public com.oracle.truffle.api.dsl.internal.DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * The first child runs through executeRubyBinding, which throws
             * UnexpectedResultException carrying the real value when that value is not a binding.
             */
            public java.lang.Object execute(VirtualFrame frameValue) {
                RubyBinding arguments0Value_;
                try {
                    arguments0Value_ = arguments[0].executeRubyBinding(frameValue);
                } catch (UnexpectedResultException ex) {
                    // The second child is still evaluated before rewriting, so both children run
                    // exactly once and in order, even on this failure path.
                    java.lang.Object arguments1Value = arguments[1].execute(frameValue);
                    // ex.getResult() is the value the first child really produced; rewrite0
                    // re-specializes with it and completes the call.
                    return rewrite0(frameValue, ex.getResult(), arguments1Value, "Expected arguments0Value instanceof RubyBinding");
                }
                RubyBinding arguments1Value_;
                try {
                    arguments1Value_ = arguments[1].executeRubyBinding(frameValue);
                } catch (UnexpectedResultException ex) {
                    // Here the first value is already a typed binding and is passed on unchanged,
                    // together with the unexpected second value.
                    return rewrite0(frameValue, arguments0Value_, ex.getResult(), "Expected arguments1Value instanceof RubyBinding");
                }
                // Both typed checks passed, so the copy runs on the two typed values.
                return super.initializeCopy(arguments0Value_, arguments1Value_);
            }

            protected Object executeChained0(VirtualFrame frameValue, java.lang.Object arguments0Value, java.lang.Object arguments1Value) {
                // In a chain the values arrive already evaluated, so types are tested with
                // RUBYTYPES instead of typed execute; on a match the call is handled at this link.
                if (RubyTypesGen.RUBYTYPES.isRubyBinding(arguments0Value) && RubyTypesGen.RUBYTYPES.isRubyBinding(arguments1Value)) {
                    RubyBinding arguments0Value_ = RubyTypesGen.RUBYTYPES.asRubyBinding(arguments0Value);
                    RubyBinding arguments1Value_ = RubyTypesGen.RUBYTYPES.asRubyBinding(arguments1Value);
                    return super.initializeCopy(arguments0Value_, arguments1Value_);
                }
                // Values this link cannot handle go to the next link; the chain ends in an
                // uninitialized tail, which may add a new link or throw.
                return next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * Builds the typed node from the current one. The copy constructor gives it a fresh
             * child array of the same length with null entries, and adoptChildren0 is the method
             * that copies the old node's children into it.
             */
            static BindingNodes.InitializeCopyNode create0(BindingNodes.InitializeCopyNode current) {
                return new InitializeCopyRubyBindingNode(((InitializeCopyBaseNode) current));
            }

        }

        /**
         * Head of a chain of typed and fallback links; it only evaluates the children and passes
         * the values down next0.
         */
        @GeneratedBy(BindingNodes.InitializeCopyNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class InitializeCopyPolymorphicNode extends InitializeCopyBaseNode {

            /**
             * Types recorded by updateTypes0, one per child.
             */
            @CompilerDirectives.CompilationFinal private Class<?> arguments0PolymorphicType;
            @CompilerDirectives.CompilationFinal private Class<?> arguments1PolymorphicType;

            InitializeCopyPolymorphicNode(InitializeCopyBaseNode copy) {
                super(copy);
            }

            /**
             * Generic evaluation is enough here, because each link below tests the types itself.
             */
            public java.lang.Object execute(VirtualFrame frameValue) {
                java.lang.Object arguments0Value = arguments[0].execute(frameValue);
                java.lang.Object arguments1Value = arguments[1].execute(frameValue);
                return next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * Stores one class per child from the given array, which must hold at least two
             * entries.
             */
            public void updateTypes0(Class<?>[] types) {
                arguments0PolymorphicType = types[0];
                arguments1PolymorphicType = types[1];
            }

            /**
             * When reached from inside a chain, this node adds no check of its own and forwards
             * straight away.
             */
            protected Object executeChained0(VirtualFrame frameValue, java.lang.Object arguments0Value, java.lang.Object arguments1Value) {
                return next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

        }

        /**
         * Common superclass for every state of the copy node; it owns the children, the next0
         * link, and the specialization, rewrite and message logic.
         */
        @GeneratedBy(BindingNodes.InitializeCopyNode.class)
        private abstract static class InitializeCopyBaseNode extends BindingNodes.InitializeCopyNode implements DSLNode {

            /**
             * Child nodes evaluated for the two values. Indexes 0 and 1 are read throughout, so
             * the array must hold at least two nodes.
             */
            @Node.Children protected final RubyNode[] arguments;
            /**
             * Next link of a polymorphic chain; it stays null unless adoptChildren0 sets it.
             */
            @Node.Child protected InitializeCopyBaseNode next0;

            InitializeCopyBaseNode(RubyContext __context, SourceSection sourceSection, RubyNode[] arguments) {
                super(__context, sourceSection);
                this.arguments = arguments;
            }

            InitializeCopyBaseNode(InitializeCopyBaseNode copy) {
                super(copy);
                // The copy gets a new array of the same length with null entries instead of
                // sharing the source's children; adoptChildren0 fills it.
                arguments = new RubyNode[copy.arguments.length];
            }

            /**
             * Chain entry point: each subclass either handles the already evaluated values or
             * hands them on to next0.
             */
            protected abstract Object executeChained0(VirtualFrame frameValue, java.lang.Object arguments0Value, java.lang.Object arguments1Value);

            /**
             * Called when a typed child execute failed. It replaces this node with one suited to
             * the observed values and finishes the call with those values.
             */
            protected final Object rewrite0(VirtualFrame frameValue, java.lang.Object arguments0Value, java.lang.Object arguments1Value, String reason) {
                // Asserts that this path never runs inside compiled code, since it changes the
                // node tree.
                CompilerAsserts.neverPartOfCompilation();
                InitializeCopyBaseNode newNode = specialize0(arguments0Value, arguments1Value);
                // No typed form fits, so a fallback uninitialized node is prepared with
                // containsFallback set. Its chain entry skips invalidation and throws
                // UnsupportedSpecializationException for these values.
                if (newNode == null) {
                    newNode = new InitializeCopyUninitializedNode(this);
                    ((InitializeCopyUninitializedNode) newNode).containsFallback = true;
                }
                // Builds the rewrite reason; the values are added only when detailed reasons are
                // enabled.
                String message = createInfo0(reason, arguments0Value, arguments1Value);
                // First tries a plain replacement of this node by newNode.
                InitializeCopyBaseNode returnNode = ((InitializeCopyBaseNode) DSLShare.rewrite(this, newNode, message));
                // A null result means no plain replacement happened, so a polymorphic chain is
                // built from a new uninitialized tail, a new polymorphic head, a copy of this node
                // and newNode.
                if (returnNode == null) {
                    returnNode = ((InitializeCopyBaseNode) DSLShare.rewriteToPolymorphic(this, new InitializeCopyUninitializedNode(this), new InitializeCopyPolymorphicNode(this), ((InitializeCopyBaseNode) copy()), newNode, message));
                }
                // Whatever node ends up in place runs the same values through its chain entry, so
                // the children are not executed again.
                return returnNode.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * The TruffleBoundary keeps the compiler from inlining the type tests and node
             * creation.
             */
            @CompilerDirectives.TruffleBoundary
            protected final InitializeCopyBaseNode specialize0(java.lang.Object arguments0Value, java.lang.Object arguments1Value) {
                // The only specialization needs both values to be RubyBinding; a binding paired
                // with an Integer returns null.
                if (RubyTypesGen.RUBYTYPES.isRubyBinding(arguments0Value) && RubyTypesGen.RUBYTYPES.isRubyBinding(arguments1Value)) {
                    return ((InitializeCopyBaseNode) InitializeCopyRubyBindingNode.create0(this));
                }
                return null;
            }

            /**
             * Copies the child references from another node of this family, or clears them when
             * other is null, and sets next0 from newNext. Both slots are always written, so the
             * array must have length two or more.
             */
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    arguments[0] = null;
                    arguments[1] = null;
                } else {
                    InitializeCopyBaseNode otherCast = (InitializeCopyBaseNode) other;
                    arguments[0] = otherCast.arguments[0];
                    arguments[1] = otherCast.arguments[1];
                }
                // A null newNext ends the chain at this node.
                if (newNext == null) {
                    this.next0 = null;
                } else {
                    this.next0 = (InitializeCopyBaseNode) newNext;
                }
            }

            /**
             * Default metadata for node kinds without a signature of their own; the polymorphic
             * head keeps this one.
             */
            public DSLMetadata getMetadata0() {
                return DSLMetadata.NONE;
            }

            /**
             * Node kinds other than the polymorphic head ignore recorded types.
             */
            public void updateTypes0(Class<?>[] types) {
            }

            /**
             * Exposes next0 so that a chain can be walked link by link.
             */
            public final Node getNext0() {
                return next0;
            }

            /**
             * Builds a rewrite message. With detailed reasons on, the reason "Expected
             * arguments0Value instanceof RubyBinding" with an Integer 5 and a null second value
             * becomes "... (arguments0Value = 5 (Integer), arguments1Value = null)"; with the
             * option off, only the reason is returned.
             */
            protected static String createInfo0(String message, java.lang.Object arguments0Value, java.lang.Object arguments1Value) {
                if (TruffleOptions.DetailedRewriteReasons) {
                    StringBuilder builder = new StringBuilder(message);
                    builder.append(" (");
                    builder.append("arguments0Value").append(" = ").append(arguments0Value);
                    // The class name is added only for non-null values, because a null value has
                    // no class.
                    if (arguments0Value != null) {
                        builder.append(" (").append(arguments0Value.getClass().getSimpleName()).append(")");
                    }
                    builder.append(", ").append("arguments1Value").append(" = ").append(arguments1Value);
                    if (arguments1Value != null) {
                        builder.append(" (").append(arguments1Value.getClass().getSimpleName()).append(")");
                    }
                    builder.append(")");
                    return builder.toString();
                } else {
                    return message;
                }
            }

        }
    }

    /**
     * Factory for the two-child local-variable read node, whose typed form needs a RubyBinding and
     * a RubySymbol.
     */
    @GeneratedBy(BindingNodes.LocalVariableGetNode.class)
    public static final class LocalVariableGetNodeFactory extends NodeFactoryBase<BindingNodes.LocalVariableGetNode> {

        /**
         * Lazily filled by getInstance and reused for every later request.
         */
        private static LocalVariableGetNodeFactory localVariableGetNodeFactoryInstance;

        private LocalVariableGetNodeFactory() {
            // Same constructor signature as the other factories, with two RubyNode children.
            super(BindingNodes.LocalVariableGetNode.class, new Class[] { RubyNode.class, RubyNode.class }, new Class[][] { { RubyContext.class, SourceSection.class, RubyNode[].class } });
        }

        public BindingNodes.LocalVariableGetNode createNode(java.lang.Object... arguments) {
            // Rejects any argument count other than three and any non-null argument of the wrong
            // type with IllegalArgumentException.
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create(((RubyContext) arguments[0]), ((SourceSection) arguments[1]), ((RubyNode[]) arguments[2]));
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * Always returns an uninitialized read node; specialization waits for the first execution.
         */
        public static BindingNodes.LocalVariableGetNode create(RubyContext __context, SourceSection sourceSection, RubyNode[] arguments) {
            return LocalVariableGetUninitializedNode.create0(__context, sourceSection, arguments);
        }

        public static NodeFactory<BindingNodes.LocalVariableGetNode> getInstance() {
            if (localVariableGetNodeFactoryInstance == null) {
                localVariableGetNodeFactoryInstance = new LocalVariableGetNodeFactory();
            }
            return localVariableGetNodeFactoryInstance;
        }

        /**
         * Initial read node; it evaluates its children generically and picks the
         * binding-and-symbol form once values are known.
         */
        @GeneratedBy(BindingNodes.LocalVariableGetNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class LocalVariableGetUninitializedNode extends LocalVariableGetBaseNode {

            /**
             * Generic signature of two Objects; the typed read variant declares RubyBinding and
             * RubySymbol.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(LocalVariableGetUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] { Object.class, Object.class }, 0, 0);
            /**
             * Compilation-final marker of an unsupported value pair; once set, execution here no
             * longer invalidates compiled code, and the cost is reported as MONOMORPHIC.
             */
            @CompilerDirectives.CompilationFinal private boolean containsFallback;

            LocalVariableGetUninitializedNode(RubyContext __context, SourceSection sourceSection, RubyNode[] arguments) {
                super(__context, sourceSection, arguments);
            }

            LocalVariableGetUninitializedNode(LocalVariableGetBaseNode copy) {
                super(copy);
            }

            public com.oracle.truffle.api.dsl.internal.DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * A fallback node is a settled state, hence MONOMORPHIC rather than UNINITIALIZED.
             */
            public NodeCost getCost() {
                if (containsFallback) {
                    return NodeCost.MONOMORPHIC;
                }
                return super.getCost();
            }

            /**
             * Both children run before any type test, so their side effects happen even when the
             * pair is then rejected.
             */
            public java.lang.Object execute(VirtualFrame frameValue) {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                java.lang.Object arguments0Value = arguments[0].execute(frameValue);
                java.lang.Object arguments1Value = arguments[1].execute(frameValue);
                return executeUninitialized0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * Chain-tail entry that reuses values already produced by the head; it never evaluates
             * the children itself.
             */
            protected Object executeChained0(VirtualFrame frameValue, java.lang.Object arguments0Value, java.lang.Object arguments1Value) {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized0(frameValue, arguments0Value, arguments1Value);
            }

            protected Object executeUninitialized0(VirtualFrame frameValue, java.lang.Object arguments0Value, java.lang.Object arguments1Value) {
                // A null replacement means the first value is not a binding or the second is not a
                // symbol.
                LocalVariableGetBaseNode newNode = specialize0(arguments0Value, arguments1Value);
                if (newNode == null) {
                    if (CompilerDirectives.inInterpreter()) {
                        containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    // The exception reports the outermost node and its two children, not the tail
                    // that detected the mismatch.
                    LocalVariableGetBaseNode rootNode = ((LocalVariableGetBaseNode) DSLShare.findRoot(this));
                    throw new UnsupportedSpecializationException(rootNode, new Node[] { rootNode.arguments[0], rootNode.arguments[1] }, new Object[] { arguments0Value, arguments1Value });
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                // Swaps in the typed read node and runs it on the current values, so this first
                // call already takes the typed path.
                return ((LocalVariableGetBaseNode) DSLShare.rewriteUninitialized(this, newNode)).executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            static BindingNodes.LocalVariableGetNode create0(RubyContext __context, SourceSection sourceSection, RubyNode[] arguments) {
                return new LocalVariableGetUninitializedNode(__context, sourceSection, arguments);
            }

        }

        /**
         * Typed read node, active while the receiver value is a RubyBinding and the name value is
         * a RubySymbol.
         */
        @GeneratedBy(BindingNodes.LocalVariableGetNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class LocalVariableGetRubyBindingNode extends LocalVariableGetBaseNode {

            /**
             * Signature of this variant: RubyBinding first, RubySymbol second.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(LocalVariableGetRubyBindingNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] { RubyBinding.class, RubySymbol.class }, 0, 0);

            LocalVariableGetRubyBindingNode(LocalVariableGetBaseNode copy) {
                super(copy);
            }

            public com.oracle.truffle.api.dsl.internal.DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * Each child is run through its typed execute; a mismatch surfaces as
             * UnexpectedResultException holding the real value.
             */
            public java.lang.Object execute(VirtualFrame frameValue) {
                RubyBinding arguments0Value_;
                try {
                    arguments0Value_ = arguments[0].executeRubyBinding(frameValue);
                } catch (UnexpectedResultException ex) {
                    // The second child is evaluated generically before the rewrite, so its side
                    // effects still happen exactly once.
                    java.lang.Object arguments1Value = arguments[1].execute(frameValue);
                    return rewrite0(frameValue, ex.getResult(), arguments1Value, "Expected arguments0Value instanceof RubyBinding");
                }
                RubySymbol arguments1Value_;
                try {
                    // executeRubySymbol throws when the name value is not a symbol; the binding
                    // already obtained is then handed to rewrite0 along with the unexpected value.
                    arguments1Value_ = arguments[1].executeRubySymbol(frameValue);
                } catch (UnexpectedResultException ex) {
                    return rewrite0(frameValue, arguments0Value_, ex.getResult(), "Expected arguments1Value instanceof RubySymbol");
                }
                // Both types matched, so the variable is read through localVariableGet.
                return super.localVariableGet(arguments0Value_, arguments1Value_);
            }

            protected Object executeChained0(VirtualFrame frameValue, java.lang.Object arguments0Value, java.lang.Object arguments1Value) {
                // Pre-evaluated values are checked by type; on a match the read is done at this
                // link.
                if (RubyTypesGen.RUBYTYPES.isRubyBinding(arguments0Value) && RubyTypesGen.RUBYTYPES.isRubySymbol(arguments1Value)) {
                    RubyBinding arguments0Value_ = RubyTypesGen.RUBYTYPES.asRubyBinding(arguments0Value);
                    RubySymbol arguments1Value_ = RubyTypesGen.RUBYTYPES.asRubySymbol(arguments1Value);
                    return super.localVariableGet(arguments0Value_, arguments1Value_);
                }
                // Otherwise the values move on to the next link, which may be the fallback tail.
                return next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * Makes the typed node from the current node; its children are attached later through
             * adoptChildren0.
             */
            static BindingNodes.LocalVariableGetNode create0(BindingNodes.LocalVariableGetNode current) {
                return new LocalVariableGetRubyBindingNode(((LocalVariableGetBaseNode) current));
            }

        }

        /**
         * Polymorphic head for the read node; it evaluates both children and delegates everything
         * to next0.
         */
        @GeneratedBy(BindingNodes.LocalVariableGetNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class LocalVariableGetPolymorphicNode extends LocalVariableGetBaseNode {

            @CompilerDirectives.CompilationFinal private Class<?> arguments0PolymorphicType;
            @CompilerDirectives.CompilationFinal private Class<?> arguments1PolymorphicType;

            LocalVariableGetPolymorphicNode(LocalVariableGetBaseNode copy) {
                super(copy);
            }

            /**
             * Generic evaluation, followed by dispatch down the chain.
             */
            public java.lang.Object execute(VirtualFrame frameValue) {
                java.lang.Object arguments0Value = arguments[0].execute(frameValue);
                java.lang.Object arguments1Value = arguments[1].execute(frameValue);
                return next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * Records one class per child from an array of at least two entries.
             */
            public void updateTypes0(Class<?>[] types) {
                arguments0PolymorphicType = types[0];
                arguments1PolymorphicType = types[1];
            }

            protected Object executeChained0(VirtualFrame frameValue, java.lang.Object arguments0Value, java.lang.Object arguments1Value) {
                return next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

        }

        /**
         * Shared base of every read-node state, holding the children, the chain link and the
         * rewrite logic.
         */
        @GeneratedBy(BindingNodes.LocalVariableGetNode.class)
        private abstract static class LocalVariableGetBaseNode extends BindingNodes.LocalVariableGetNode implements DSLNode {

            /**
             * Two child nodes; indexes 0 and 1 are used throughout, so at least two are required.
             */
            @Node.Children protected final RubyNode[] arguments;
            @Node.Child protected LocalVariableGetBaseNode next0;

            LocalVariableGetBaseNode(RubyContext __context, SourceSection sourceSection, RubyNode[] arguments) {
                super(__context, sourceSection);
                this.arguments = arguments;
            }

            LocalVariableGetBaseNode(LocalVariableGetBaseNode copy) {
                super(copy);
                arguments = new RubyNode[copy.arguments.length];
            }

            protected abstract Object executeChained0(VirtualFrame frameValue, java.lang.Object arguments0Value, java.lang.Object arguments1Value);

            /**
             * Recovers from a typed-execute mismatch by re-specializing on the observed values and
             * completing the read with them.
             */
            protected final Object rewrite0(VirtualFrame frameValue, java.lang.Object arguments0Value, java.lang.Object arguments1Value, String reason) {
                CompilerAsserts.neverPartOfCompilation();
                LocalVariableGetBaseNode newNode = specialize0(arguments0Value, arguments1Value);
                if (newNode == null) {
                    // With no matching form, the replacement is a fallback node that will throw
                    // UnsupportedSpecializationException for these values.
                    newNode = new LocalVariableGetUninitializedNode(this);
                    ((LocalVariableGetUninitializedNode) newNode).containsFallback = true;
                }
                String message = createInfo0(reason, arguments0Value, arguments1Value);
                LocalVariableGetBaseNode returnNode = ((LocalVariableGetBaseNode) DSLShare.rewrite(this, newNode, message));
                if (returnNode == null) {
                    // When the plain rewrite returns null, the node becomes part of a polymorphic
                    // chain: a new head, a copy of this node, newNode and a new uninitialized tail
                    // are passed to rewriteToPolymorphic.
                    returnNode = ((LocalVariableGetBaseNode) DSLShare.rewriteToPolymorphic(this, new LocalVariableGetUninitializedNode(this), new LocalVariableGetPolymorphicNode(this), ((LocalVariableGetBaseNode) copy()), newNode, message));
                }
                return returnNode.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            @CompilerDirectives.TruffleBoundary
            protected final LocalVariableGetBaseNode specialize0(java.lang.Object arguments0Value, java.lang.Object arguments1Value) {
                // Only a binding together with a symbol gets a typed node; a binding paired with a
                // String yields null.
                if (RubyTypesGen.RUBYTYPES.isRubyBinding(arguments0Value) && RubyTypesGen.RUBYTYPES.isRubySymbol(arguments1Value)) {
                    return ((LocalVariableGetBaseNode) LocalVariableGetRubyBindingNode.create0(this));
                }
                return null;
            }

            /**
             * Takes over both children from other, or clears them when other is null, and links or
             * unlinks next0.
             */
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    arguments[0] = null;
                    arguments[1] = null;
                } else {
                    LocalVariableGetBaseNode otherCast = (LocalVariableGetBaseNode) other;
                    arguments[0] = otherCast.arguments[0];
                    arguments[1] = otherCast.arguments[1];
                }
                if (newNext == null) {
                    this.next0 = null;
                } else {
                    this.next0 = (LocalVariableGetBaseNode) newNext;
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
             * Same message builder as for the copy node: the values and their simple class names
             * are appended only under TruffleOptions.DetailedRewriteReasons.
             */
            protected static String createInfo0(String message, java.lang.Object arguments0Value, java.lang.Object arguments1Value) {
                if (TruffleOptions.DetailedRewriteReasons) {
                    StringBuilder builder = new StringBuilder(message);
                    builder.append(" (");
                    builder.append("arguments0Value").append(" = ").append(arguments0Value);
                    if (arguments0Value != null) {
                        builder.append(" (").append(arguments0Value.getClass().getSimpleName()).append(")");
                    }
                    builder.append(", ").append("arguments1Value").append(" = ").append(arguments1Value);
                    if (arguments1Value != null) {
                        builder.append(" (").append(arguments1Value.getClass().getSimpleName()).append(")");
                    }
                    builder.append(")");
                    return builder.toString();
                } else {
                    return message;
                }
            }

        }
    }

    /**
     * Factory for the three-child local-variable write node; its typed form constrains only the
     * first two values.
     */
    @GeneratedBy(BindingNodes.LocalVariableSetNode.class)
    public static final class LocalVariableSetNodeFactory extends NodeFactoryBase<BindingNodes.LocalVariableSetNode> {

        private static LocalVariableSetNodeFactory localVariableSetNodeFactoryInstance;

        private LocalVariableSetNodeFactory() {
            // Registers three RubyNode children under the same single constructor signature.
            super(BindingNodes.LocalVariableSetNode.class, new Class[] { RubyNode.class, RubyNode.class, RubyNode.class }, new Class[][] { { RubyContext.class, SourceSection.class, RubyNode[].class } });
        }

        public BindingNodes.LocalVariableSetNode createNode(java.lang.Object... arguments) {
            // Three arguments of the right types or null are required; anything else raises
            // IllegalArgumentException.
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create(((RubyContext) arguments[0]), ((SourceSection) arguments[1]), ((RubyNode[]) arguments[2]));
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * The write node also starts uninitialized and specializes on first use.
         */
        public static BindingNodes.LocalVariableSetNode create(RubyContext __context, SourceSection sourceSection, RubyNode[] arguments) {
            return LocalVariableSetUninitializedNode.create0(__context, sourceSection, arguments);
        }

        public static NodeFactory<BindingNodes.LocalVariableSetNode> getInstance() {
            if (localVariableSetNodeFactoryInstance == null) {
                localVariableSetNodeFactoryInstance = new LocalVariableSetNodeFactory();
            }
            return localVariableSetNodeFactoryInstance;
        }

        /**
         * Initial write node; it evaluates all three children generically before any type
         * decision.
         */
        @GeneratedBy(BindingNodes.LocalVariableSetNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class LocalVariableSetUninitializedNode extends LocalVariableSetBaseNode {

            /**
             * Generic signature of three Objects.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(LocalVariableSetUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] { Object.class, Object.class, Object.class }, 0, 0);
            /**
             * Compilation-final fallback marker, with the same effect on invalidation and cost as
             * in the other uninitialized nodes.
             */
            @CompilerDirectives.CompilationFinal private boolean containsFallback;

            LocalVariableSetUninitializedNode(RubyContext __context, SourceSection sourceSection, RubyNode[] arguments) {
                super(__context, sourceSection, arguments);
            }

            LocalVariableSetUninitializedNode(LocalVariableSetBaseNode copy) {
                super(copy);
            }

            public com.oracle.truffle.api.dsl.internal.DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * A recorded fallback turns the reported cost into MONOMORPHIC.
             */
            public NodeCost getCost() {
                if (containsFallback) {
                    return NodeCost.MONOMORPHIC;
                }
                return super.getCost();
            }

            /**
             * Deoptimizes unless a fallback is already recorded, since a pending specialization
             * changes the tree.
             */
            public java.lang.Object execute(VirtualFrame frameValue) {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                java.lang.Object arguments0Value = arguments[0].execute(frameValue);
                java.lang.Object arguments1Value = arguments[1].execute(frameValue);
                // The third child, the value to store, is evaluated last, keeping left-to-right
                // order.
                java.lang.Object arguments2Value = arguments[2].execute(frameValue);
                return executeUninitialized0(frameValue, arguments0Value, arguments1Value, arguments2Value);
            }

            protected Object executeChained0(VirtualFrame frameValue, java.lang.Object arguments0Value, java.lang.Object arguments1Value, java.lang.Object arguments2Value) {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized0(frameValue, arguments0Value, arguments1Value, arguments2Value);
            }

            /**
             * The type check looks only at the first two values; any third value is accepted.
             */
            protected Object executeUninitialized0(VirtualFrame frameValue, java.lang.Object arguments0Value, java.lang.Object arguments1Value, java.lang.Object arguments2Value) {
                LocalVariableSetBaseNode newNode = specialize0(arguments0Value, arguments1Value, arguments2Value);
                if (newNode == null) {
                    if (CompilerDirectives.inInterpreter()) {
                        containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    LocalVariableSetBaseNode rootNode = ((LocalVariableSetBaseNode) DSLShare.findRoot(this));
                    // All three children of the outermost node are reported along with the three
                    // observed values.
                    throw new UnsupportedSpecializationException(rootNode, new Node[] { rootNode.arguments[0], rootNode.arguments[1], rootNode.arguments[2] }, new Object[] { arguments0Value, arguments1Value, arguments2Value });
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                // Installs the typed write node and performs this first write with the values
                // already computed.
                return ((LocalVariableSetBaseNode) DSLShare.rewriteUninitialized(this, newNode)).executeChained0(frameValue, arguments0Value, arguments1Value, arguments2Value);
            }

            static BindingNodes.LocalVariableSetNode create0(RubyContext __context, SourceSection sourceSection, RubyNode[] arguments) {
                return new LocalVariableSetUninitializedNode(__context, sourceSection, arguments);
            }

        }

        /**
         * Typed write node: binding, symbol name and any value to store.
         */
        @GeneratedBy(BindingNodes.LocalVariableSetNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class LocalVariableSetRubyBindingObjectNode extends LocalVariableSetBaseNode {

            /**
             * Signature of this variant: RubyBinding, RubySymbol and Object.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(LocalVariableSetRubyBindingObjectNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] { RubyBinding.class, RubySymbol.class, Object.class }, 0, 0);

            LocalVariableSetRubyBindingObjectNode(LocalVariableSetBaseNode copy) {
                super(copy);
            }

            public com.oracle.truffle.api.dsl.internal.DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * The first two children use typed execute; the stored value needs no type and is
             * always evaluated generically.
             */
            public java.lang.Object execute(VirtualFrame frameValue) {
                RubyBinding arguments0Value_;
                try {
                    arguments0Value_ = arguments[0].executeRubyBinding(frameValue);
                } catch (UnexpectedResultException ex) {
                    // When the first value is not a binding, the remaining two children are still
                    // evaluated in order before rewriting, so each child runs once.
                    java.lang.Object arguments1Value = arguments[1].execute(frameValue);
                    java.lang.Object arguments2Value = arguments[2].execute(frameValue);
                    return rewrite0(frameValue, ex.getResult(), arguments1Value, arguments2Value, "Expected arguments0Value instanceof RubyBinding");
                }
                RubySymbol arguments1Value_;
                try {
                    arguments1Value_ = arguments[1].executeRubySymbol(frameValue);
                } catch (UnexpectedResultException ex) {
                    // When only the name fails, the stored value is still evaluated before
                    // rewrite0 so that no child is skipped.
                    java.lang.Object arguments2Value = arguments[2].execute(frameValue);
                    return rewrite0(frameValue, arguments0Value_, ex.getResult(), arguments2Value, "Expected arguments1Value instanceof RubySymbol");
                }
                // The third child runs only after both type checks passed, which keeps the order
                // 0, 1, 2 on the success path.
                java.lang.Object arguments2Value = arguments[2].execute(frameValue);
                // Performs the write with the typed binding and symbol and the untyped value.
                return super.localVariableSetNode(arguments0Value_, arguments1Value_, arguments2Value);
            }

            protected Object executeChained0(VirtualFrame frameValue, java.lang.Object arguments0Value, java.lang.Object arguments1Value, java.lang.Object arguments2Value) {
                // In a chain only the first two values are type-tested; the third passes through
                // unchecked.
                if (RubyTypesGen.RUBYTYPES.isRubyBinding(arguments0Value) && RubyTypesGen.RUBYTYPES.isRubySymbol(arguments1Value)) {
                    RubyBinding arguments0Value_ = RubyTypesGen.RUBYTYPES.asRubyBinding(arguments0Value);
                    RubySymbol arguments1Value_ = RubyTypesGen.RUBYTYPES.asRubySymbol(arguments1Value);
                    return super.localVariableSetNode(arguments0Value_, arguments1Value_, arguments2Value);
                }
                // Values that fail the test continue down the chain unchanged.
                return next0.executeChained0(frameValue, arguments0Value, arguments1Value, arguments2Value);
            }

            /**
             * Creates the typed write node from the current one; adoptChildren0 supplies its three
             * children.
             */
            static BindingNodes.LocalVariableSetNode create0(BindingNodes.LocalVariableSetNode current) {
                return new LocalVariableSetRubyBindingObjectNode(((LocalVariableSetBaseNode) current));
            }

        }

        /**
         * Polymorphic head for the write node, with three recorded child types.
         */
        @GeneratedBy(BindingNodes.LocalVariableSetNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class LocalVariableSetPolymorphicNode extends LocalVariableSetBaseNode {

            /**
             * One recorded class per child, set by updateTypes0.
             */
            @CompilerDirectives.CompilationFinal private Class<?> arguments0PolymorphicType;
            @CompilerDirectives.CompilationFinal private Class<?> arguments1PolymorphicType;
            @CompilerDirectives.CompilationFinal private Class<?> arguments2PolymorphicType;

            LocalVariableSetPolymorphicNode(LocalVariableSetBaseNode copy) {
                super(copy);
            }

            /**
             * All three children are evaluated here once, then the chain picks a link.
             */
            public java.lang.Object execute(VirtualFrame frameValue) {
                java.lang.Object arguments0Value = arguments[0].execute(frameValue);
                java.lang.Object arguments1Value = arguments[1].execute(frameValue);
                java.lang.Object arguments2Value = arguments[2].execute(frameValue);
                return next0.executeChained0(frameValue, arguments0Value, arguments1Value, arguments2Value);
            }

            /**
             * Requires a type array of at least three entries.
             */
            public void updateTypes0(Class<?>[] types) {
                arguments0PolymorphicType = types[0];
                arguments1PolymorphicType = types[1];
                arguments2PolymorphicType = types[2];
            }

            protected Object executeChained0(VirtualFrame frameValue, java.lang.Object arguments0Value, java.lang.Object arguments1Value, java.lang.Object arguments2Value) {
                return next0.executeChained0(frameValue, arguments0Value, arguments1Value, arguments2Value);
            }

        }

        /**
         * Shared base of every write-node state.
         */
        @GeneratedBy(BindingNodes.LocalVariableSetNode.class)
        private abstract static class LocalVariableSetBaseNode extends BindingNodes.LocalVariableSetNode implements DSLNode {

            /**
             * Three child nodes: indexes 0, 1 and 2 are read throughout.
             */
            @Node.Children protected final RubyNode[] arguments;
            @Node.Child protected LocalVariableSetBaseNode next0;

            LocalVariableSetBaseNode(RubyContext __context, SourceSection sourceSection, RubyNode[] arguments) {
                super(__context, sourceSection);
                this.arguments = arguments;
            }

            LocalVariableSetBaseNode(LocalVariableSetBaseNode copy) {
                super(copy);
                // The copy starts with three null child slots, filled later through
                // adoptChildren0.
                arguments = new RubyNode[copy.arguments.length];
            }

            protected abstract Object executeChained0(VirtualFrame frameValue, java.lang.Object arguments0Value, java.lang.Object arguments1Value, java.lang.Object arguments2Value);

            /**
             * Same recovery as the other rewrite0 methods, with the third value carried along so
             * the write can complete.
             */
            protected final Object rewrite0(VirtualFrame frameValue, java.lang.Object arguments0Value, java.lang.Object arguments1Value, java.lang.Object arguments2Value, String reason) {
                CompilerAsserts.neverPartOfCompilation();
                LocalVariableSetBaseNode newNode = specialize0(arguments0Value, arguments1Value, arguments2Value);
                // No typed form fits, so a fallback node is used that will reject these values
                // with UnsupportedSpecializationException.
                if (newNode == null) {
                    newNode = new LocalVariableSetUninitializedNode(this);
                    ((LocalVariableSetUninitializedNode) newNode).containsFallback = true;
                }
                // The message lists all three values when detailed reasons are on.
                String message = createInfo0(reason, arguments0Value, arguments1Value, arguments2Value);
                LocalVariableSetBaseNode returnNode = ((LocalVariableSetBaseNode) DSLShare.rewrite(this, newNode, message));
                if (returnNode == null) {
                    // Falls back to a polymorphic chain when a plain rewrite returns null.
                    returnNode = ((LocalVariableSetBaseNode) DSLShare.rewriteToPolymorphic(this, new LocalVariableSetUninitializedNode(this), new LocalVariableSetPolymorphicNode(this), ((LocalVariableSetBaseNode) copy()), newNode, message));
                }
                return returnNode.executeChained0(frameValue, arguments0Value, arguments1Value, arguments2Value);
            }

            @CompilerDirectives.TruffleBoundary
            protected final LocalVariableSetBaseNode specialize0(java.lang.Object arguments0Value, java.lang.Object arguments1Value, java.lang.Object arguments2Value) {
                // Specializes on binding and symbol only; a binding, a symbol and null as the
                // value still match.
                if (RubyTypesGen.RUBYTYPES.isRubyBinding(arguments0Value) && RubyTypesGen.RUBYTYPES.isRubySymbol(arguments1Value)) {
                    return ((LocalVariableSetBaseNode) LocalVariableSetRubyBindingObjectNode.create0(this));
                }
                return null;
            }

            /**
             * Copies or clears all three child slots, then sets next0.
             */
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    arguments[0] = null;
                    arguments[1] = null;
                    arguments[2] = null;
                } else {
                    LocalVariableSetBaseNode otherCast = (LocalVariableSetBaseNode) other;
                    arguments[0] = otherCast.arguments[0];
                    arguments[1] = otherCast.arguments[1];
                    arguments[2] = otherCast.arguments[2];
                }
                if (newNext == null) {
                    this.next0 = null;
                } else {
                    this.next0 = (LocalVariableSetBaseNode) newNext;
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
             * Extends the message format to a third value: "(arguments0Value = ...,
             * arguments1Value = ..., arguments2Value = ...)", each followed by its class name when
             * non-null.
             */
            protected static String createInfo0(String message, java.lang.Object arguments0Value, java.lang.Object arguments1Value, java.lang.Object arguments2Value) {
                if (TruffleOptions.DetailedRewriteReasons) {
                    StringBuilder builder = new StringBuilder(message);
                    builder.append(" (");
                    builder.append("arguments0Value").append(" = ").append(arguments0Value);
                    if (arguments0Value != null) {
                        builder.append(" (").append(arguments0Value.getClass().getSimpleName()).append(")");
                    }
                    builder.append(", ").append("arguments1Value").append(" = ").append(arguments1Value);
                    if (arguments1Value != null) {
                        builder.append(" (").append(arguments1Value.getClass().getSimpleName()).append(")");
                    }
                    // The third entry follows the same pattern, a class name only when the value
                    // is non-null.
                    builder.append(", ").append("arguments2Value").append(" = ").append(arguments2Value);
                    if (arguments2Value != null) {
                        builder.append(" (").append(arguments2Value.getClass().getSimpleName()).append(")");
                    }
                    builder.append(")");
                    return builder.toString();
                } else {
                    return message;
                }
            }

        }
    }

    /**
     * Factory for the one-child node that lists a binding's local variables and returns a
     * RubyArray.
     */
    @GeneratedBy(BindingNodes.LocalVariablesNode.class)
    public static final class LocalVariablesNodeFactory extends NodeFactoryBase<BindingNodes.LocalVariablesNode> {

        private static LocalVariablesNodeFactory localVariablesNodeFactoryInstance;

        private LocalVariablesNodeFactory() {
            // Only one RubyNode child is registered for this node.
            super(BindingNodes.LocalVariablesNode.class, new Class[] { RubyNode.class }, new Class[][] { { RubyContext.class, SourceSection.class, RubyNode[].class } });
        }

        public BindingNodes.LocalVariablesNode createNode(java.lang.Object... arguments) {
            // Still requires three create arguments, because the constructor signature is shared
            // with the other nodes.
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create(((RubyContext) arguments[0]), ((SourceSection) arguments[1]), ((RubyNode[]) arguments[2]));
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * Starts uninitialized, like the other three node families.
         */
        public static BindingNodes.LocalVariablesNode create(RubyContext __context, SourceSection sourceSection, RubyNode[] arguments) {
            return LocalVariablesUninitializedNode.create0(__context, sourceSection, arguments);
        }

        public static NodeFactory<BindingNodes.LocalVariablesNode> getInstance() {
            if (localVariablesNodeFactoryInstance == null) {
                localVariablesNodeFactoryInstance = new LocalVariablesNodeFactory();
            }
            return localVariablesNodeFactoryInstance;
        }

        /**
         * Initial listing node; it has a typed executeArray path alongside the generic execute.
         */
        @GeneratedBy(BindingNodes.LocalVariablesNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class LocalVariablesUninitializedNode extends LocalVariablesBaseNode {

            /**
             * Generic signature with a single Object parameter.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(LocalVariablesUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] { Object.class }, 0, 0);
            /**
             * Compilation-final fallback marker for a non-binding value.
             */
            @CompilerDirectives.CompilationFinal private boolean containsFallback;

            LocalVariablesUninitializedNode(RubyContext __context, SourceSection sourceSection, RubyNode[] arguments) {
                super(__context, sourceSection, arguments);
            }

            LocalVariablesUninitializedNode(LocalVariablesBaseNode copy) {
                super(copy);
            }

            public com.oracle.truffle.api.dsl.internal.DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * A recorded fallback turns the reported cost into MONOMORPHIC.
             */
            public NodeCost getCost() {
                if (containsFallback) {
                    return NodeCost.MONOMORPHIC;
                }
                return super.getCost();
            }

            /**
             * The generic entry delegates to executeArray and returns the carried value if an
             * UnexpectedResultException is thrown.
             */
            public java.lang.Object execute(VirtualFrame frameValue) {
                try {
                    return executeArray(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            /**
             * Declared to throw UnexpectedResultException so that callers wanting a RubyArray can
             * use it directly.
             */
            public org.jruby.truffle.runtime.core.RubyArray executeArray(VirtualFrame frameValue) throws UnexpectedResultException {
                // Deoptimizes while specialization is still pending.
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                java.lang.Object arguments0Value = arguments[0].execute(frameValue);
                // The single child is evaluated generically, then the type decision is made.
                return executeUninitialized0(frameValue, arguments0Value);
            }

            /**
             * Chain-tail entry for a value that was already evaluated.
             */
            protected RubyArray executeChained0(VirtualFrame frameValue, java.lang.Object arguments0Value) {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized0(frameValue, arguments0Value);
            }

            /**
             * Unlike the other three families, this path returns a RubyArray, so the whole chain
             * is typed to RubyArray.
             */
            protected RubyArray executeUninitialized0(VirtualFrame frameValue, java.lang.Object arguments0Value) {
                LocalVariablesBaseNode newNode = specialize0(arguments0Value);
                if (newNode == null) {
                    if (CompilerDirectives.inInterpreter()) {
                        containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    LocalVariablesBaseNode rootNode = ((LocalVariablesBaseNode) DSLShare.findRoot(this));
                    // Reports the outermost node's single child and the rejected value.
                    throw new UnsupportedSpecializationException(rootNode, new Node[] { rootNode.arguments[0] }, new Object[] { arguments0Value });
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                // Installs the typed listing node and runs it on the current value.
                return ((LocalVariablesBaseNode) DSLShare.rewriteUninitialized(this, newNode)).executeChained0(frameValue, arguments0Value);
            }

            static BindingNodes.LocalVariablesNode create0(RubyContext __context, SourceSection sourceSection, RubyNode[] arguments) {
                return new LocalVariablesUninitializedNode(__context, sourceSection, arguments);
            }

        }

        /**
         * Typed listing node, used while the child yields a RubyBinding.
         */
        @GeneratedBy(BindingNodes.LocalVariablesNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class LocalVariablesRubyBindingNode extends LocalVariablesBaseNode {

            /**
             * Signature of this variant: a single RubyBinding.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(LocalVariablesRubyBindingNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] { RubyBinding.class }, 0, 0);

            LocalVariablesRubyBindingNode(LocalVariablesBaseNode copy) {
                super(copy);
            }

            public com.oracle.truffle.api.dsl.internal.DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * Same unwrap pattern as the uninitialized node: the generic result comes from
             * executeArray.
             */
            public java.lang.Object execute(VirtualFrame frameValue) {
                try {
                    return executeArray(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            /**
             * Runs the child through executeRubyBinding to avoid a generic type test.
             */
            public org.jruby.truffle.runtime.core.RubyArray executeArray(VirtualFrame frameValue) throws UnexpectedResultException {
                RubyBinding arguments0Value_;
                try {
                    arguments0Value_ = arguments[0].executeRubyBinding(frameValue);
                } catch (UnexpectedResultException ex) {
                    // With only one child there is nothing left to evaluate before rewriting; the
                    // real value goes straight to rewrite0.
                    return rewrite0(frameValue, ex.getResult(), "Expected arguments0Value instanceof RubyBinding");
                }
                // The binding matched, so its local variables are listed through localVariables.
                return super.localVariables(arguments0Value_);
            }

            protected RubyArray executeChained0(VirtualFrame frameValue, java.lang.Object arguments0Value) {
                // Tests the pre-evaluated value; a binding is handled at this link.
                if (RubyTypesGen.RUBYTYPES.isRubyBinding(arguments0Value)) {
                    RubyBinding arguments0Value_ = RubyTypesGen.RUBYTYPES.asRubyBinding(arguments0Value);
                    return super.localVariables(arguments0Value_);
                }
                // A non-binding value is passed on to the next link.
                return next0.executeChained0(frameValue, arguments0Value);
            }

            /**
             * Builds the typed node from the current node; its child is attached through
             * adoptChildren0.
             */
            static BindingNodes.LocalVariablesNode create0(BindingNodes.LocalVariablesNode current) {
                return new LocalVariablesRubyBindingNode(((LocalVariablesBaseNode) current));
            }

        }

        /**
         * Polymorphic head for the listing node, with one recorded child type.
         */
        @GeneratedBy(BindingNodes.LocalVariablesNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class LocalVariablesPolymorphicNode extends LocalVariablesBaseNode {

            /**
             * Recorded by updateTypes0 from the first entry of the type array.
             */
            @CompilerDirectives.CompilationFinal private Class<?> arguments0PolymorphicType;

            LocalVariablesPolymorphicNode(LocalVariablesBaseNode copy) {
                super(copy);
            }

            public java.lang.Object execute(VirtualFrame frameValue) {
                try {
                    return executeArray(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            /**
             * Evaluates the one child and lets the chain produce the array.
             */
            public org.jruby.truffle.runtime.core.RubyArray executeArray(VirtualFrame frameValue) throws UnexpectedResultException {
                java.lang.Object arguments0Value = arguments[0].execute(frameValue);
                return next0.executeChained0(frameValue, arguments0Value);
            }

            /**
             * Only the first entry of the type array is read.
             */
            public void updateTypes0(Class<?>[] types) {
                arguments0PolymorphicType = types[0];
            }

            /**
             * Forwards chained calls without a check of its own.
             */
            protected RubyArray executeChained0(VirtualFrame frameValue, java.lang.Object arguments0Value) {
                return next0.executeChained0(frameValue, arguments0Value);
            }

        }

        /**
         * Shared base of every listing-node state.
         */
        @GeneratedBy(BindingNodes.LocalVariablesNode.class)
        private abstract static class LocalVariablesBaseNode extends BindingNodes.LocalVariablesNode implements DSLNode {

            /**
             * One child node; only index 0 is ever read.
             */
            @Node.Children protected final RubyNode[] arguments;
            @Node.Child protected LocalVariablesBaseNode next0;

            LocalVariablesBaseNode(RubyContext __context, SourceSection sourceSection, RubyNode[] arguments) {
                super(__context, sourceSection);
                this.arguments = arguments;
            }

            /**
             * The copy gets a one-slot array with a null entry, filled through adoptChildren0.
             */
            LocalVariablesBaseNode(LocalVariablesBaseNode copy) {
                super(copy);
                arguments = new RubyNode[copy.arguments.length];
            }

            /**
             * Chain entry typed to RubyArray, matching executeArray.
             */
            protected abstract RubyArray executeChained0(VirtualFrame frameValue, java.lang.Object arguments0Value);

            /**
             * Recovers from a failed typed execute by specializing on the observed value and
             * returning the array from the node now in place.
             */
            protected final RubyArray rewrite0(VirtualFrame frameValue, java.lang.Object arguments0Value, String reason) {
                CompilerAsserts.neverPartOfCompilation();
                // Succeeds only for a RubyBinding; any other value, including null, leads to the
                // fallback.
                LocalVariablesBaseNode newNode = specialize0(arguments0Value);
                if (newNode == null) {
                    // The fallback node will throw UnsupportedSpecializationException for this
                    // value on its chain entry.
                    newNode = new LocalVariablesUninitializedNode(this);
                    ((LocalVariablesUninitializedNode) newNode).containsFallback = true;
                }
                String message = createInfo0(reason, arguments0Value);
                LocalVariablesBaseNode returnNode = ((LocalVariablesBaseNode) DSLShare.rewrite(this, newNode, message));
                if (returnNode == null) {
                    // Builds a polymorphic chain when a plain rewrite returns null.
                    returnNode = ((LocalVariablesBaseNode) DSLShare.rewriteToPolymorphic(this, new LocalVariablesUninitializedNode(this), new LocalVariablesPolymorphicNode(this), ((LocalVariablesBaseNode) copy()), newNode, message));
                }
                // The value already obtained is reused, so the child is not run a second time.
                return returnNode.executeChained0(frameValue, arguments0Value);
            }

            @CompilerDirectives.TruffleBoundary
            protected final LocalVariablesBaseNode specialize0(java.lang.Object arguments0Value) {
                // A single type test decides between the typed node and null.
                if (RubyTypesGen.RUBYTYPES.isRubyBinding(arguments0Value)) {
                    return ((LocalVariablesBaseNode) LocalVariablesRubyBindingNode.create0(this));
                }
                return null;
            }

            /**
             * Copies or clears the single child slot and sets or clears next0.
             */
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    arguments[0] = null;
                } else {
                    LocalVariablesBaseNode otherCast = (LocalVariablesBaseNode) other;
                    arguments[0] = otherCast.arguments[0];
                }
                if (newNext == null) {
                    this.next0 = null;
                } else {
                    this.next0 = (LocalVariablesBaseNode) newNext;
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
             * One-value message format; for a value 7 it yields "reason (arguments0Value = 7
             * (Integer))", and just the reason when detailed reasons are off.
             */
            protected static String createInfo0(String message, java.lang.Object arguments0Value) {
                if (TruffleOptions.DetailedRewriteReasons) {
                    StringBuilder builder = new StringBuilder(message);
                    builder.append(" (");
                    // The value is printed through StringBuilder.append, so null appears as "null"
                    // with no class name after it.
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

        }
    }
}
