/*
 * Builds the executable tree nodes behind three MatchData core methods: an integer index lookup, a
 * conversion to a RubyArray, and a lookup of several values at once. getFactories hands out their
 * factories. Each factory checks a loose argument list and creates a node in its uninitialized
 * state. On first execution that node evaluates its child argument nodes, tests the values' types
 * in specialize0, and replaces itself with a typed node that calls getIndex, toA or valuesAt on
 * the MatchDataNodes superclass. A typed node that later sees other types calls rewrite0, which
 * either swaps in a new node or builds a chain of states headed by a polymorphic node and linked
 * through next0; values that no specialization accepts end in an
 * UnsupportedSpecializationException.
 */
package org.jruby.truffle.nodes.core;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.TruffleOptions;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.internal.DSLMetadata;
import com.oracle.truffle.api.dsl.internal.DSLNode;
import com.oracle.truffle.api.dsl.internal.DSLShare;
import com.oracle.truffle.api.dsl.internal.NodeFactoryBase;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.nodes.NodeInfo;
import com.oracle.truffle.api.source.SourceSection;

import java.util.Arrays;
import java.util.List;

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.nodes.RubyTypesGen;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.core.RubyArray;
import org.jruby.truffle.runtime.core.RubyMatchData;

/**
 * Groups one factory per MatchData node kind; the only state is the lazily created factory
 * instance kept in each nested factory class.
 */
@GeneratedBy(MatchDataNodes.class)
public final class MatchDataNodesFactory {

    /**
     * Returns the three factories in a fixed order: index lookup, to-array, values-at. Each entry
     * comes from getInstance, so once the instances exist, repeated calls hand back the same
     * factory objects.
     */
    public static List<NodeFactory<? extends CoreMethodNode>> getFactories() {
        return Arrays.<NodeFactory<? extends CoreMethodNode>>asList(MatchDataNodesFactory.GetIndexNodeFactory.getInstance(), MatchDataNodesFactory.ToANodeFactory.getInstance(), MatchDataNodesFactory.ValuesAtNodeFactory.getInstance());
    }

    /**
     * Factory for the index-lookup node, which takes two child nodes: the receiver in slot 0 and
     * the index in slot 1.
     */
    @GeneratedBy(MatchDataNodes.GetIndexNode.class)
    public static final class GetIndexNodeFactory extends NodeFactoryBase<MatchDataNodes.GetIndexNode> {

        /**
         * Stays null until the first getInstance call creates it; that instance is reused after
         * that.
         */
        private static GetIndexNodeFactory getIndexNodeFactoryInstance;

        /**
         * Registers the node class, its two RubyNode children, and the one constructor shape that
         * createNode accepts: a context, a source section and a RubyNode array.
         */
        private GetIndexNodeFactory() {
            super(MatchDataNodes.GetIndexNode.class, new Class[] {RubyNode.class, RubyNode.class}, new Class[][] {{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        /**
         * Reflective entry point. It accepts exactly three arguments matching the registered
         * shape, each of which may be null, and forwards them to create. Any other count or type,
         * such as two arguments or a String in the first slot, throws IllegalArgumentException.
         */
        @Override
        public MatchDataNodes.GetIndexNode createNode(Object... arguments) {
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof com.oracle.truffle.api.source.SourceSection) && (arguments[2] == null || arguments[2] instanceof org.jruby.truffle.nodes.RubyNode[])) {
                return create((RubyContext) arguments[0], (com.oracle.truffle.api.source.SourceSection) arguments[1], (org.jruby.truffle.nodes.RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * Starts every new index-lookup node in the uninitialized state, so its specialization is
         * chosen from the first values it actually sees.
         */
        public static MatchDataNodes.GetIndexNode create(RubyContext context, com.oracle.truffle.api.source.SourceSection sourceSection, RubyNode[] arguments) {
            return GetIndexUninitializedNode.create0(context, sourceSection, arguments);
        }

        /**
         * Lazily builds the single factory: the null test runs on every call, and from the second
         * call on it returns the stored instance.
         */
        public static NodeFactory<MatchDataNodes.GetIndexNode> getInstance() {
            if (getIndexNodeFactoryInstance == null) {
                getIndexNodeFactoryInstance = new MatchDataNodesFactory.GetIndexNodeFactory();
            }
            return getIndexNodeFactoryInstance;
        }

        /**
         * Common base for all states of the index-lookup node. It owns the child argument nodes
         * and the next0 link used when several states are chained. It also holds the logic those
         * states share: type checks in specialize0, node replacement in rewrite0 and rewrite
         * messages in createInfo0.
         */
        @GeneratedBy(MatchDataNodes.GetIndexNode.class)
        private abstract static class GetIndexBaseNode extends MatchDataNodes.GetIndexNode implements DSLNode {

            /**
             * Child nodes that compute the receiver (slot 0) and the index (slot 1); every execute
             * path in this factory evaluates slot 0 before slot 1.
             */
            @Node.Children protected final org.jruby.truffle.nodes.RubyNode[] arguments;
            /**
             * Next state in a chain; a typed node delegates to it when its own type test fails. It
             * is null until adoptChildren0 sets it.
             */
            @Node.Child protected MatchDataNodesFactory.GetIndexNodeFactory.GetIndexBaseNode next0;

            GetIndexBaseNode(RubyContext context, com.oracle.truffle.api.source.SourceSection sourceSection, org.jruby.truffle.nodes.RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            /**
             * Copy constructor used when a node is replaced. It allocates a fresh array of the
             * same length, and the slots stay null until adoptChildren0 copies the children over
             * from the node being replaced.
             */
            GetIndexBaseNode(MatchDataNodesFactory.GetIndexNodeFactory.GetIndexBaseNode copy) {
                super(copy);
                this.arguments = new RubyNode[copy.arguments.length];
            }

            /**
             * Runs this state on values already computed further up, so the children are not
             * evaluated a second time as control passes down a chain.
             */
            protected abstract Object executeChained0(com.oracle.truffle.api.frame.VirtualFrame frameValue, java.lang.Object arguments0Value, java.lang.Object arguments1Value);

            /**
             * Reads the index child as an int in the way recorded at specialization. When the
             * implicit type is int.class, it asks the child for an int directly. Otherwise it runs
             * the child generically, expects an IntegerFixnum and unboxes it. A child yielding
             * another type throws UnexpectedResultException, which the caller turns into a
             * rewrite.
             */
            protected final int executeArgumentsInt1(com.oracle.truffle.api.frame.VirtualFrame frameValue, Class<?> arguments1ValueImplicitType) throws com.oracle.truffle.api.nodes.UnexpectedResultException {
                int arguments1Value;
                if (arguments1ValueImplicitType == int.class) {
                    arguments1Value = arguments[1].executeIntegerFixnum(frameValue);
                } else {
                    arguments1Value = RubyTypesGen.RUBYTYPES.unboxIntegerFixnum(RubyTypesGen.RUBYTYPES.expectIntegerFixnum(arguments[1].execute(frameValue)));
                }
                return arguments1Value;
            }

            /**
             * Called from a typed node whose type expectation failed, with both values already
             * evaluated. It picks a replacement from those values, installs it, and reruns the
             * operation on the same values through executeChained0, so the children are not run
             * again. The assertion marks this path as interpreter-only.
             */
            protected final Object rewrite0(com.oracle.truffle.api.frame.VirtualFrame frameValue, java.lang.Object arguments0Value, java.lang.Object arguments1Value, String reason) {
                com.oracle.truffle.api.CompilerAsserts.neverPartOfCompilation();
                MatchDataNodesFactory.GetIndexNodeFactory.GetIndexBaseNode newNode = specialize0(arguments0Value, arguments1Value);
                // No specialization fits these values, so the replacement is an uninitialized node
                // already flagged with containsFallback. Its executions then skip the invalidation
                // step and it reports itself as monomorphic.
                if (newNode == null) {
                    newNode = new MatchDataNodesFactory.GetIndexNodeFactory.GetIndexUninitializedNode(this);
                    ((MatchDataNodesFactory.GetIndexNodeFactory.GetIndexUninitializedNode) newNode).containsFallback = true;
                }
                String message = createInfo0(reason, arguments0Value, arguments1Value);
                // First tries a plain replacement; the message carries the reason and, when
                // detailed rewrite reasons are on, the values and their classes.
                MatchDataNodesFactory.GetIndexNodeFactory.GetIndexBaseNode returnNode = (MatchDataNodesFactory.GetIndexNodeFactory.GetIndexBaseNode) DSLShare.rewrite(this, newNode, message);
                // A null result means no plain replacement took place. The node is then rebuilt as
                // a polymorphic chain from a fresh uninitialized node, a polymorphic head, a copy
                // of this node and the new node.
                if (returnNode == null) {
                    returnNode = (MatchDataNodesFactory.GetIndexNodeFactory.GetIndexBaseNode) DSLShare.rewriteToPolymorphic(this, new MatchDataNodesFactory.GetIndexNodeFactory.GetIndexUninitializedNode(this), new MatchDataNodesFactory.GetIndexNodeFactory.GetIndexPolymorphicNode(this), (MatchDataNodesFactory.GetIndexNodeFactory.GetIndexBaseNode) copy(), newNode, message);
                }
                // Runs the operation on whichever node was installed, reusing the values already
                // evaluated, and returns that result.
                return returnNode.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * Chooses the typed state for the given values, outside compiled code as the boundary
             * annotation marks. A RubyMatchData receiver with a value that counts as an implicit
             * integer yields a GetIndexRubyMatchDataNode, which remembers the implicit class the
             * index had. Any other pair, such as a String receiver, gives null.
             */
            @com.oracle.truffle.api.CompilerDirectives.TruffleBoundary
            protected final MatchDataNodesFactory.GetIndexNodeFactory.GetIndexBaseNode specialize0(java.lang.Object arguments0Value, java.lang.Object arguments1Value) {
                if (RubyTypesGen.RUBYTYPES.isRubyMatchData(arguments0Value) && RubyTypesGen.RUBYTYPES.isImplicitInteger(arguments1Value)) {
                    Class<?> arguments1ValueImplicitType = RubyTypesGen.RUBYTYPES.getImplicitIntegerClass(arguments1Value);
                    return (GetIndexBaseNode) GetIndexRubyMatchDataNode.create0(this, arguments1ValueImplicitType);
                } else {
                    return null;
                }

            }

            /**
             * Moves the two children from other into this node and sets the chain link. A null
             * other clears both child slots, and a null newNext clears next0. This fills the empty
             * slots left by the copy constructor.
             */
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    this.arguments[0] = null;
                    this.arguments[1] = null;
                } else {
                    MatchDataNodesFactory.GetIndexNodeFactory.GetIndexBaseNode otherCast = (MatchDataNodesFactory.GetIndexNodeFactory.GetIndexBaseNode) other;
                    this.arguments[0] = otherCast.arguments[0];
                    this.arguments[1] = otherCast.arguments[1];
                }
                if (newNext == null) {
                    this.next0 = null;
                } else {
                    this.next0 = (MatchDataNodesFactory.GetIndexNodeFactory.GetIndexBaseNode) newNext;
                }
            }

            public DSLMetadata getMetadata0() {
                return DSLMetadata.NONE;
            }

            /**
             * Does nothing here; of the index-lookup states, only the polymorphic one stores the
             * types it is given.
             */
            public void updateTypes0(Class<?>[] types) {
            }

            public final Node getNext0() {
                return next0;
            }

            /**
             * Builds the text attached to a rewrite. With detailed rewrite reasons off, it returns
             * the reason unchanged. With them on, a reason R, a String receiver "ab" and an
             * Integer 3 give: R (arguments0Value = ab (String), arguments1Value = 3 (Integer)). A
             * null value prints as null with no class suffix.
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

        /**
         * Initial state, which has not yet seen any values. Each execution specializes on the
         * values it receives and replaces itself with the chosen typed node.
         */
        @GeneratedBy(MatchDataNodes.GetIndexNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class GetIndexUninitializedNode extends MatchDataNodesFactory.GetIndexNodeFactory.GetIndexBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(GetIndexUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {Object.class, Object.class}, 0, 0);

            /**
             * Set once a value pair with no matching specialization has been seen. Because it is
             * compilation-final, compiled code treats it as a constant. Once it is true,
             * executions no longer invalidate compiled code before reaching the unsupported-types
             * error.
             */
            @CompilerDirectives.CompilationFinal private boolean containsFallback;

            GetIndexUninitializedNode(RubyContext context, com.oracle.truffle.api.source.SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            GetIndexUninitializedNode(MatchDataNodesFactory.GetIndexNodeFactory.GetIndexBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * Reports monomorphic once a fallback has been seen, instead of the uninitialized cost
             * declared on the class.
             */
            @Override
            public NodeCost getCost() {
                if (containsFallback) {
                    return NodeCost.MONOMORPHIC;
                }
                return super.getCost();
            }

            /**
             * Entry used when this state is at the top: it evaluates the receiver, then the index,
             * and specializes on both.
             */
            public java.lang.Object execute(com.oracle.truffle.api.frame.VirtualFrame frameValue) {
                // Until a fallback is known, reaching this state means compiled code is out of
                // date, so control moves to the interpreter and that code is invalidated.
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                java.lang.Object arguments0Value = this.arguments[0].execute(frameValue);
                java.lang.Object arguments1Value = this.arguments[1].execute(frameValue);
                return executeUninitialized0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * Reached through the next0 link of another state when no earlier link accepted the
             * values; it specializes on them the same way execute does.
             */
            protected Object executeChained0(com.oracle.truffle.api.frame.VirtualFrame frameValue, java.lang.Object arguments0Value, java.lang.Object arguments1Value) {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * Shared by both entry points. It either rewrites this node into the chosen typed node
             * and runs it, or it throws UnsupportedSpecializationException, naming the chain's
             * root node, that root's two children and the two values.
             */
            protected Object executeUninitialized0(com.oracle.truffle.api.frame.VirtualFrame frameValue, java.lang.Object arguments0Value, java.lang.Object arguments1Value) {
                MatchDataNodesFactory.GetIndexNodeFactory.GetIndexBaseNode newNode = specialize0(arguments0Value, arguments1Value);
                if (newNode == null) {
                    // The fallback is recorded only while interpreting, because the field is
                    // compilation-final.
                    if (CompilerDirectives.inInterpreter()) {
                        this.containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    // The error names the root of the chain and the root's own children, whichever
                    // state in the chain reached this point.
                    MatchDataNodesFactory.GetIndexNodeFactory.GetIndexBaseNode rootNode = (MatchDataNodesFactory.GetIndexNodeFactory.GetIndexBaseNode) DSLShare.findRoot(this);
                    throw new com.oracle.truffle.api.dsl.UnsupportedSpecializationException(rootNode, ((Node[]) new Node[] {rootNode.arguments[0], rootNode.arguments[1]}), new Object[] {arguments0Value, arguments1Value});
                }
                // A successful specialization changes the tree, so any compiled code is
                // invalidated before the swap.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return (((MatchDataNodesFactory.GetIndexNodeFactory.GetIndexBaseNode) DSLShare.rewriteUninitialized(this, newNode)).executeChained0(frameValue, arguments0Value, arguments1Value));
            }

            static MatchDataNodes.GetIndexNode create0(RubyContext context, com.oracle.truffle.api.source.SourceSection sourceSection, RubyNode[] arguments) {
                return new MatchDataNodesFactory.GetIndexNodeFactory.GetIndexUninitializedNode(context, sourceSection, arguments);
            }
        }

        /**
         * Typed state for a RubyMatchData receiver and an integer index. It calls getIndex on the
         * superclass and rewrites itself when either child yields another type.
         */
        @GeneratedBy(MatchDataNodes.GetIndexNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class GetIndexRubyMatchDataNode extends MatchDataNodesFactory.GetIndexNodeFactory.GetIndexBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(GetIndexRubyMatchDataNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {RubyMatchData.class, int.class}, 0, 0);

            /**
             * Implicit integer class seen at specialization. executeArgumentsInt1 and the chained
             * type test both read the index according to it.
             */
            private final Class<?> arguments1ValueImplicitType;

            GetIndexRubyMatchDataNode(MatchDataNodesFactory.GetIndexNodeFactory.GetIndexBaseNode copy, Class<?> arguments1ValueImplicitType) {
                super(copy);
                this.arguments1ValueImplicitType = arguments1ValueImplicitType;
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * Fast path: asks the receiver child for a RubyMatchData directly, then the index
             * child for an int, then calls getIndex. For a match-data receiver and an index of 1,
             * this returns getIndex(matchData, 1) without any generic type dispatch.
             */
            public java.lang.Object execute(com.oracle.truffle.api.frame.VirtualFrame frameValue) {
                RubyMatchData arguments0Value;
                try {
                    arguments0Value = this.arguments[0].executeRubyMatchData(frameValue);
                } catch (com.oracle.truffle.api.nodes.UnexpectedResultException ex) {
                    java.lang.Object arguments1Value = this.arguments[1].execute(frameValue);
                    return rewrite0(frameValue, ex.getResult(), arguments1Value, "Expected arguments0Value instanceof RubyMatchData");
                }
                int arguments1Value;
                try {
                    arguments1Value = executeArgumentsInt1(frameValue, this.arguments1ValueImplicitType);
                } catch (com.oracle.truffle.api.nodes.UnexpectedResultException ex) {
                    return rewrite0(frameValue, arguments0Value, ex.getResult(), "Expected arguments1Value instanceof int");
                }
                return super.getIndex(arguments0Value, arguments1Value);
            }

            /**
             * Chain link: applies the same tests as specialize0, with the index restricted to the
             * stored implicit class, and passes any unmatched values down to next0 unchanged.
             */
            protected Object executeChained0(com.oracle.truffle.api.frame.VirtualFrame frameValue, java.lang.Object arguments0Value, java.lang.Object arguments1Value) {
                if (RubyTypesGen.RUBYTYPES.isRubyMatchData(arguments0Value) && RubyTypesGen.RUBYTYPES.isImplicitInteger(arguments1Value, this.arguments1ValueImplicitType)) {
                    RubyMatchData arguments0ValueCast = RubyTypesGen.RUBYTYPES.asRubyMatchData(arguments0Value);
                    int arguments1ValueCast = RubyTypesGen.RUBYTYPES.asImplicitInteger(arguments1Value, this.arguments1ValueImplicitType);
                    return super.getIndex(arguments0ValueCast, arguments1ValueCast);
                } else {
                    return next0.executeChained0(frameValue, arguments0Value, arguments1Value);
                }
            }

            static MatchDataNodes.GetIndexNode create0(MatchDataNodes.GetIndexNode current, Class<?> arguments1ValueImplicitType) {
                return new MatchDataNodesFactory.GetIndexNodeFactory.GetIndexRubyMatchDataNode((GetIndexBaseNode) current, arguments1ValueImplicitType);
            }
        }

        /**
         * Head of a chain of states, installed once more than one type combination has been seen.
         * It evaluates the two children once and hands the values to the first link at next0.
         */
        @GeneratedBy(MatchDataNodes.GetIndexNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class GetIndexPolymorphicNode extends MatchDataNodesFactory.GetIndexNodeFactory.GetIndexBaseNode {

            /**
             * Types handed over through updateTypes0; being compilation-final, they act as
             * constants in compiled code.
             */
            @CompilerDirectives.CompilationFinal private Class<?> arguments0PolymorphicType;
            @CompilerDirectives.CompilationFinal private Class<?> arguments1PolymorphicType;

            GetIndexPolymorphicNode(MatchDataNodesFactory.GetIndexNodeFactory.GetIndexBaseNode copy) {
                super(copy);
            }

            /**
             * The children are evaluated only at the head; the links below receive the values
             * through executeChained0.
             */
            public java.lang.Object execute(com.oracle.truffle.api.frame.VirtualFrame frameValue) {
                java.lang.Object arguments0Value = this.arguments[0].execute(frameValue);
                java.lang.Object arguments1Value = this.arguments[1].execute(frameValue);
                return next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * Stores the receiver type and the index type from the array it is handed, in slots 0
             * and 1.
             */
            public void updateTypes0(Class<?>[] types) {
                this.arguments0PolymorphicType = types[0];
                this.arguments1PolymorphicType = types[1];
            }

            /**
             * Passes the values on without any test, for when this node is itself reached through
             * a link.
             */
            protected Object executeChained0(com.oracle.truffle.api.frame.VirtualFrame frameValue, java.lang.Object arguments0Value, java.lang.Object arguments1Value) {
                return next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

        }
    }

    /**
     * Factory for the conversion node, which has a single child, the receiver, and produces
     * RubyArray results.
     */
    @GeneratedBy(MatchDataNodes.ToANode.class)
    public static final class ToANodeFactory extends NodeFactoryBase<MatchDataNodes.ToANode> {

        private static ToANodeFactory toANodeFactoryInstance;

        /**
         * Registers one RubyNode child and the same three-part constructor shape that the other
         * two factories use.
         */
        private ToANodeFactory() {
            super(MatchDataNodes.ToANode.class, new Class[] {RubyNode.class}, new Class[][] {{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        /**
         * Performs the same check as the index-lookup factory: exactly three arguments of the
         * registered types, nulls allowed, otherwise IllegalArgumentException.
         */
        @Override
        public MatchDataNodes.ToANode createNode(Object... arguments) {
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof com.oracle.truffle.api.source.SourceSection) && (arguments[2] == null || arguments[2] instanceof org.jruby.truffle.nodes.RubyNode[])) {
                return create((RubyContext) arguments[0], (com.oracle.truffle.api.source.SourceSection) arguments[1], (org.jruby.truffle.nodes.RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static MatchDataNodes.ToANode create(RubyContext context, com.oracle.truffle.api.source.SourceSection sourceSection, RubyNode[] arguments) {
            return ToAUninitializedNode.create0(context, sourceSection, arguments);
        }

        /**
         * Lazy single instance, built on the first request and returned as-is afterwards.
         */
        public static NodeFactory<MatchDataNodes.ToANode> getInstance() {
            if (toANodeFactoryInstance == null) {
                toANodeFactoryInstance = new MatchDataNodesFactory.ToANodeFactory();
            }
            return toANodeFactoryInstance;
        }

        /**
         * Base for all states of the conversion node. It matches the index-lookup base but has one
         * child and a RubyArray result on its chained path.
         */
        @GeneratedBy(MatchDataNodes.ToANode.class)
        private abstract static class ToABaseNode extends MatchDataNodes.ToANode implements DSLNode {

            @Node.Children protected final org.jruby.truffle.nodes.RubyNode[] arguments;
            @Node.Child protected MatchDataNodesFactory.ToANodeFactory.ToABaseNode next0;

            ToABaseNode(RubyContext context, com.oracle.truffle.api.source.SourceSection sourceSection, org.jruby.truffle.nodes.RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            /**
             * Allocates a fresh child array of the copied length, with its slot left null until
             * adoptChildren0 fills it.
             */
            ToABaseNode(MatchDataNodesFactory.ToANodeFactory.ToABaseNode copy) {
                super(copy);
                this.arguments = new RubyNode[copy.arguments.length];
            }

            protected abstract RubyArray executeChained0(com.oracle.truffle.api.frame.VirtualFrame frameValue, java.lang.Object arguments0Value);

            /**
             * Follows the same rewrite sequence as index lookup, but with one value. It
             * specializes, falls back to a flagged uninitialized node, tries a plain replacement,
             * otherwise builds a polymorphic chain, then reruns on the installed node with the
             * value already computed.
             */
            protected final RubyArray rewrite0(com.oracle.truffle.api.frame.VirtualFrame frameValue, java.lang.Object arguments0Value, String reason) {
                com.oracle.truffle.api.CompilerAsserts.neverPartOfCompilation();
                MatchDataNodesFactory.ToANodeFactory.ToABaseNode newNode = specialize0(arguments0Value);
                if (newNode == null) {
                    newNode = new MatchDataNodesFactory.ToANodeFactory.ToAUninitializedNode(this);
                    ((MatchDataNodesFactory.ToANodeFactory.ToAUninitializedNode) newNode).containsFallback = true;
                }
                String message = createInfo0(reason, arguments0Value);
                MatchDataNodesFactory.ToANodeFactory.ToABaseNode returnNode = (MatchDataNodesFactory.ToANodeFactory.ToABaseNode) DSLShare.rewrite(this, newNode, message);
                if (returnNode == null) {
                    returnNode = (MatchDataNodesFactory.ToANodeFactory.ToABaseNode) DSLShare.rewriteToPolymorphic(this, new MatchDataNodesFactory.ToANodeFactory.ToAUninitializedNode(this), new MatchDataNodesFactory.ToANodeFactory.ToAPolymorphicNode(this), (MatchDataNodesFactory.ToANodeFactory.ToABaseNode) copy(), newNode, message);
                }
                return returnNode.executeChained0(frameValue, arguments0Value);
            }

            /**
             * Only a receiver that passes isRubyMatchData has a typed state; any other value
             * yields null, which leads to the fallback.
             */
            @com.oracle.truffle.api.CompilerDirectives.TruffleBoundary
            protected final MatchDataNodesFactory.ToANodeFactory.ToABaseNode specialize0(java.lang.Object arguments0Value) {
                if (RubyTypesGen.RUBYTYPES.isRubyMatchData(arguments0Value)) {
                    return (ToABaseNode) ToARubyMatchDataNode.create0(this);
                } else {
                    return null;
                }

            }

            /**
             * Copies the single child and the chain link from other and newNext, clearing each one
             * whose source is null.
             */
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    this.arguments[0] = null;
                } else {
                    this.arguments[0] = ((MatchDataNodesFactory.ToANodeFactory.ToABaseNode) other).arguments[0];
                }
                if (newNext == null) {
                    this.next0 = null;
                } else {
                    this.next0 = (MatchDataNodesFactory.ToANodeFactory.ToABaseNode) newNext;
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
             * Builds the rewrite message for one value. With detailed reasons on, a reason R and
             * an Integer 5 give: R (arguments0Value = 5 (Integer)). Otherwise it returns just R.
             */
            protected static String createInfo0(String message, java.lang.Object arguments0Value) {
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
        }

        /**
         * Initial conversion state; it specializes on the first receiver value it sees.
         */
        @GeneratedBy(MatchDataNodes.ToANode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class ToAUninitializedNode extends MatchDataNodesFactory.ToANodeFactory.ToABaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(ToAUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {Object.class}, 0, 0);

            @CompilerDirectives.CompilationFinal private boolean containsFallback;

            ToAUninitializedNode(RubyContext context, com.oracle.truffle.api.source.SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            ToAUninitializedNode(MatchDataNodesFactory.ToANodeFactory.ToABaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            @Override
            public NodeCost getCost() {
                if (containsFallback) {
                    return NodeCost.MONOMORPHIC;
                }
                return super.getCost();
            }

            /**
             * Generic entry that wraps executeArray. If an UnexpectedResultException escapes, the
             * value it carries is returned as the plain result.
             */
            public java.lang.Object execute(com.oracle.truffle.api.frame.VirtualFrame frameValue) {
                try {
                    RubyArray value = executeArray(frameValue);
                    return value;
                } catch (com.oracle.truffle.api.nodes.UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            /**
             * Evaluates the receiver once and specializes; the invalidation guard works as in the
             * index-lookup state.
             */
            public RubyArray executeArray(com.oracle.truffle.api.frame.VirtualFrame frameValue) throws com.oracle.truffle.api.nodes.UnexpectedResultException {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                java.lang.Object arguments0Value = this.arguments[0].execute(frameValue);
                return executeUninitialized0(frameValue, arguments0Value);
            }

            protected RubyArray executeChained0(com.oracle.truffle.api.frame.VirtualFrame frameValue, java.lang.Object arguments0Value) {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized0(frameValue, arguments0Value);
            }

            /**
             * Either rewrites into the typed state and runs it, or records the fallback and throws
             * UnsupportedSpecializationException with the chain root, its one child and the value.
             */
            protected RubyArray executeUninitialized0(com.oracle.truffle.api.frame.VirtualFrame frameValue, java.lang.Object arguments0Value) {
                MatchDataNodesFactory.ToANodeFactory.ToABaseNode newNode = specialize0(arguments0Value);
                if (newNode == null) {
                    if (CompilerDirectives.inInterpreter()) {
                        this.containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    MatchDataNodesFactory.ToANodeFactory.ToABaseNode rootNode = (MatchDataNodesFactory.ToANodeFactory.ToABaseNode) DSLShare.findRoot(this);
                    throw new com.oracle.truffle.api.dsl.UnsupportedSpecializationException(rootNode, ((Node[]) new Node[] {rootNode.arguments[0]}), new Object[] {arguments0Value});
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return (((MatchDataNodesFactory.ToANodeFactory.ToABaseNode) DSLShare.rewriteUninitialized(this, newNode)).executeChained0(frameValue, arguments0Value));
            }

            static MatchDataNodes.ToANode create0(RubyContext context, com.oracle.truffle.api.source.SourceSection sourceSection, RubyNode[] arguments) {
                return new MatchDataNodesFactory.ToANodeFactory.ToAUninitializedNode(context, sourceSection, arguments);
            }
        }

        /**
         * Typed conversion state for a RubyMatchData receiver; it calls toA on the superclass.
         */
        @GeneratedBy(MatchDataNodes.ToANode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class ToARubyMatchDataNode extends MatchDataNodesFactory.ToANodeFactory.ToABaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(ToARubyMatchDataNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {RubyMatchData.class}, 0, 0);

            ToARubyMatchDataNode(MatchDataNodesFactory.ToANodeFactory.ToABaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            public java.lang.Object execute(com.oracle.truffle.api.frame.VirtualFrame frameValue) {
                try {
                    RubyArray value = executeArray(frameValue);
                    return value;
                } catch (com.oracle.truffle.api.nodes.UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            /**
             * Asks the receiver child for match data directly. Any other value goes to rewrite0,
             * which installs another state and returns that state's result.
             */
            public RubyArray executeArray(com.oracle.truffle.api.frame.VirtualFrame frameValue) throws com.oracle.truffle.api.nodes.UnexpectedResultException {
                RubyMatchData arguments0Value;
                try {
                    arguments0Value = this.arguments[0].executeRubyMatchData(frameValue);
                } catch (com.oracle.truffle.api.nodes.UnexpectedResultException ex) {
                    return rewrite0(frameValue, ex.getResult(), "Expected arguments0Value instanceof RubyMatchData");
                }
                return super.toA(arguments0Value);
            }

            /**
             * Chain link: converts matching receivers and passes any other value to next0.
             */
            protected RubyArray executeChained0(com.oracle.truffle.api.frame.VirtualFrame frameValue, java.lang.Object arguments0Value) {
                if (RubyTypesGen.RUBYTYPES.isRubyMatchData(arguments0Value)) {
                    RubyMatchData arguments0ValueCast = RubyTypesGen.RUBYTYPES.asRubyMatchData(arguments0Value);
                    return super.toA(arguments0ValueCast);
                } else {
                    return next0.executeChained0(frameValue, arguments0Value);
                }
            }

            static MatchDataNodes.ToANode create0(MatchDataNodes.ToANode current) {
                return new MatchDataNodesFactory.ToANodeFactory.ToARubyMatchDataNode((ToABaseNode) current);
            }
        }

        /**
         * Polymorphic head for the conversion node: it evaluates the receiver once and hands it
         * down the chain.
         */
        @GeneratedBy(MatchDataNodes.ToANode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class ToAPolymorphicNode extends MatchDataNodesFactory.ToANodeFactory.ToABaseNode {

            /**
             * Type handed over through updateTypes0, held as compilation-final.
             */
            @CompilerDirectives.CompilationFinal private Class<?> arguments0PolymorphicType;

            ToAPolymorphicNode(MatchDataNodesFactory.ToANodeFactory.ToABaseNode copy) {
                super(copy);
            }

            public java.lang.Object execute(com.oracle.truffle.api.frame.VirtualFrame frameValue) {
                try {
                    RubyArray value = executeArray(frameValue);
                    return value;
                } catch (com.oracle.truffle.api.nodes.UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            /**
             * Evaluates the single child, then starts the chain at next0.
             */
            public RubyArray executeArray(com.oracle.truffle.api.frame.VirtualFrame frameValue) throws com.oracle.truffle.api.nodes.UnexpectedResultException {
                java.lang.Object arguments0Value = this.arguments[0].execute(frameValue);
                return next0.executeChained0(frameValue, arguments0Value);
            }

            public void updateTypes0(Class<?>[] types) {
                this.arguments0PolymorphicType = types[0];
            }

            protected RubyArray executeChained0(com.oracle.truffle.api.frame.VirtualFrame frameValue, java.lang.Object arguments0Value) {
                return next0.executeChained0(frameValue, arguments0Value);
            }

        }
    }

    /**
     * Factory for the values-at node, which takes a receiver child and a second child whose value
     * must be an Object array.
     */
    @GeneratedBy(MatchDataNodes.ValuesAtNode.class)
    public static final class ValuesAtNodeFactory extends NodeFactoryBase<MatchDataNodes.ValuesAtNode> {

        private static ValuesAtNodeFactory valuesAtNodeFactoryInstance;

        private ValuesAtNodeFactory() {
            // Registers two RubyNode children and the shared three-part constructor shape.
            super(MatchDataNodes.ValuesAtNode.class, new Class[] {RubyNode.class, RubyNode.class}, new Class[][] {{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        /**
         * Uses the same three-argument check as the other factories; a mismatch throws
         * IllegalArgumentException.
         */
        @Override
        public MatchDataNodes.ValuesAtNode createNode(Object... arguments) {
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof com.oracle.truffle.api.source.SourceSection) && (arguments[2] == null || arguments[2] instanceof org.jruby.truffle.nodes.RubyNode[])) {
                return create((RubyContext) arguments[0], (com.oracle.truffle.api.source.SourceSection) arguments[1], (org.jruby.truffle.nodes.RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static MatchDataNodes.ValuesAtNode create(RubyContext context, com.oracle.truffle.api.source.SourceSection sourceSection, RubyNode[] arguments) {
            return ValuesAtUninitializedNode.create0(context, sourceSection, arguments);
        }

        public static NodeFactory<MatchDataNodes.ValuesAtNode> getInstance() {
            if (valuesAtNodeFactoryInstance == null) {
                valuesAtNodeFactoryInstance = new MatchDataNodesFactory.ValuesAtNodeFactory();
            }
            return valuesAtNodeFactoryInstance;
        }

        /**
         * Base for the values-at states. Its shape matches the index-lookup base, except that the
         * second value is tested as an Object array rather than an implicit integer, so there is
         * no per-node index type to remember.
         */
        @GeneratedBy(MatchDataNodes.ValuesAtNode.class)
        private abstract static class ValuesAtBaseNode extends MatchDataNodes.ValuesAtNode implements DSLNode {

            @Node.Children protected final org.jruby.truffle.nodes.RubyNode[] arguments;
            @Node.Child protected MatchDataNodesFactory.ValuesAtNodeFactory.ValuesAtBaseNode next0;

            ValuesAtBaseNode(RubyContext context, com.oracle.truffle.api.source.SourceSection sourceSection, org.jruby.truffle.nodes.RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            ValuesAtBaseNode(MatchDataNodesFactory.ValuesAtNodeFactory.ValuesAtBaseNode copy) {
                super(copy);
                this.arguments = new RubyNode[copy.arguments.length];
            }

            protected abstract RubyArray executeChained0(com.oracle.truffle.api.frame.VirtualFrame frameValue, java.lang.Object arguments0Value, java.lang.Object arguments1Value);

            /**
             * Rewrite path for two values, following the same order as the index-lookup one, and
             * returning a RubyArray from the installed node.
             */
            protected final RubyArray rewrite0(com.oracle.truffle.api.frame.VirtualFrame frameValue, java.lang.Object arguments0Value, java.lang.Object arguments1Value, String reason) {
                com.oracle.truffle.api.CompilerAsserts.neverPartOfCompilation();
                MatchDataNodesFactory.ValuesAtNodeFactory.ValuesAtBaseNode newNode = specialize0(arguments0Value, arguments1Value);
                if (newNode == null) {
                    newNode = new MatchDataNodesFactory.ValuesAtNodeFactory.ValuesAtUninitializedNode(this);
                    ((MatchDataNodesFactory.ValuesAtNodeFactory.ValuesAtUninitializedNode) newNode).containsFallback = true;
                }
                String message = createInfo0(reason, arguments0Value, arguments1Value);
                MatchDataNodesFactory.ValuesAtNodeFactory.ValuesAtBaseNode returnNode = (MatchDataNodesFactory.ValuesAtNodeFactory.ValuesAtBaseNode) DSLShare.rewrite(this, newNode, message);
                if (returnNode == null) {
                    returnNode = (MatchDataNodesFactory.ValuesAtNodeFactory.ValuesAtBaseNode) DSLShare.rewriteToPolymorphic(this, new MatchDataNodesFactory.ValuesAtNodeFactory.ValuesAtUninitializedNode(this), new MatchDataNodesFactory.ValuesAtNodeFactory.ValuesAtPolymorphicNode(this), (MatchDataNodesFactory.ValuesAtNodeFactory.ValuesAtBaseNode) copy(), newNode, message);
                }
                return returnNode.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * A RubyMatchData receiver together with an Object array yields the typed state. A
             * match-data receiver with, say, a single Integer instead of an array yields null and
             * leads to the fallback.
             */
            @com.oracle.truffle.api.CompilerDirectives.TruffleBoundary
            protected final MatchDataNodesFactory.ValuesAtNodeFactory.ValuesAtBaseNode specialize0(java.lang.Object arguments0Value, java.lang.Object arguments1Value) {
                if (RubyTypesGen.RUBYTYPES.isRubyMatchData(arguments0Value) && RubyTypesGen.RUBYTYPES.isObjectArray(arguments1Value)) {
                    return (ValuesAtBaseNode) ValuesAtRubyMatchDataNode.create0(this);
                } else {
                    return null;
                }

            }

            /**
             * Copies the two child slots and the chain link as the index-lookup base does,
             * clearing each one whose source is null.
             */
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    this.arguments[0] = null;
                    this.arguments[1] = null;
                } else {
                    MatchDataNodesFactory.ValuesAtNodeFactory.ValuesAtBaseNode otherCast = (MatchDataNodesFactory.ValuesAtNodeFactory.ValuesAtBaseNode) other;
                    this.arguments[0] = otherCast.arguments[0];
                    this.arguments[1] = otherCast.arguments[1];
                }
                if (newNext == null) {
                    this.next0 = null;
                } else {
                    this.next0 = (MatchDataNodesFactory.ValuesAtNodeFactory.ValuesAtBaseNode) newNext;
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
             * Two-value rewrite message, formatted exactly as in the index-lookup base.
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

        /**
         * Initial values-at state. Its path through executeArray, executeChained0 and
         * executeUninitialized0 matches the index-lookup state, but it returns a RubyArray.
         */
        @GeneratedBy(MatchDataNodes.ValuesAtNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class ValuesAtUninitializedNode extends MatchDataNodesFactory.ValuesAtNodeFactory.ValuesAtBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(ValuesAtUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {Object.class, Object.class}, 0, 0);

            @CompilerDirectives.CompilationFinal private boolean containsFallback;

            ValuesAtUninitializedNode(RubyContext context, com.oracle.truffle.api.source.SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            ValuesAtUninitializedNode(MatchDataNodesFactory.ValuesAtNodeFactory.ValuesAtBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            @Override
            public NodeCost getCost() {
                if (containsFallback) {
                    return NodeCost.MONOMORPHIC;
                }
                return super.getCost();
            }

            /**
             * Returns the array, or the value carried by an UnexpectedResultException that escapes
             * executeArray.
             */
            public java.lang.Object execute(com.oracle.truffle.api.frame.VirtualFrame frameValue) {
                try {
                    RubyArray value = executeArray(frameValue);
                    return value;
                } catch (com.oracle.truffle.api.nodes.UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            public RubyArray executeArray(com.oracle.truffle.api.frame.VirtualFrame frameValue) throws com.oracle.truffle.api.nodes.UnexpectedResultException {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                java.lang.Object arguments0Value = this.arguments[0].execute(frameValue);
                java.lang.Object arguments1Value = this.arguments[1].execute(frameValue);
                return executeUninitialized0(frameValue, arguments0Value, arguments1Value);
            }

            protected RubyArray executeChained0(com.oracle.truffle.api.frame.VirtualFrame frameValue, java.lang.Object arguments0Value, java.lang.Object arguments1Value) {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * Specializes on both values, or throws UnsupportedSpecializationException with the
             * chain root, both of the root's children and both values.
             */
            protected RubyArray executeUninitialized0(com.oracle.truffle.api.frame.VirtualFrame frameValue, java.lang.Object arguments0Value, java.lang.Object arguments1Value) {
                MatchDataNodesFactory.ValuesAtNodeFactory.ValuesAtBaseNode newNode = specialize0(arguments0Value, arguments1Value);
                if (newNode == null) {
                    // The fallback is recorded only while interpreting, because the field is
                    // compilation-final.
                    if (CompilerDirectives.inInterpreter()) {
                        this.containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    MatchDataNodesFactory.ValuesAtNodeFactory.ValuesAtBaseNode rootNode = (MatchDataNodesFactory.ValuesAtNodeFactory.ValuesAtBaseNode) DSLShare.findRoot(this);
                    throw new com.oracle.truffle.api.dsl.UnsupportedSpecializationException(rootNode, ((Node[]) new Node[] {rootNode.arguments[0], rootNode.arguments[1]}), new Object[] {arguments0Value, arguments1Value});
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return (((MatchDataNodesFactory.ValuesAtNodeFactory.ValuesAtBaseNode) DSLShare.rewriteUninitialized(this, newNode)).executeChained0(frameValue, arguments0Value, arguments1Value));
            }

            static MatchDataNodes.ValuesAtNode create0(RubyContext context, com.oracle.truffle.api.source.SourceSection sourceSection, RubyNode[] arguments) {
                return new MatchDataNodesFactory.ValuesAtNodeFactory.ValuesAtUninitializedNode(context, sourceSection, arguments);
            }
        }

        /**
         * Typed values-at state for a RubyMatchData receiver and an Object array; it calls
         * valuesAt on the superclass.
         */
        @GeneratedBy(MatchDataNodes.ValuesAtNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class ValuesAtRubyMatchDataNode extends MatchDataNodesFactory.ValuesAtNodeFactory.ValuesAtBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(ValuesAtRubyMatchDataNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {RubyMatchData.class, Object[].class}, 0, 0);

            ValuesAtRubyMatchDataNode(MatchDataNodesFactory.ValuesAtNodeFactory.ValuesAtBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            public java.lang.Object execute(com.oracle.truffle.api.frame.VirtualFrame frameValue) {
                try {
                    RubyArray value = executeArray(frameValue);
                    return value;
                } catch (com.oracle.truffle.api.nodes.UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            /**
             * Reads the receiver as match data and the second child as an Object array, in that
             * order, then calls valuesAt.
             */
            public RubyArray executeArray(com.oracle.truffle.api.frame.VirtualFrame frameValue) throws com.oracle.truffle.api.nodes.UnexpectedResultException {
                RubyMatchData arguments0Value;
                try {
                    arguments0Value = this.arguments[0].executeRubyMatchData(frameValue);
                } catch (com.oracle.truffle.api.nodes.UnexpectedResultException ex) {
                    // As in index lookup, the second child still runs here, so rewrite0 receives
                    // both values and need not evaluate the children again.
                    java.lang.Object arguments1Value = this.arguments[1].execute(frameValue);
                    return rewrite0(frameValue, ex.getResult(), arguments1Value, "Expected arguments0Value instanceof RubyMatchData");
                }
                Object[] arguments1Value;
                try {
                    // A second value that is not an Object array, for example a lone Integer,
                    // triggers a rewrite with the receiver already known.
                    arguments1Value = this.arguments[1].executeObjectArray(frameValue);
                } catch (com.oracle.truffle.api.nodes.UnexpectedResultException ex) {
                    return rewrite0(frameValue, arguments0Value, ex.getResult(), "Expected arguments1Value instanceof Object[]");
                }
                return super.valuesAt(arguments0Value, arguments1Value);
            }

            /**
             * Chain link that tests both values the way specialize0 does and forwards any mismatch
             * to next0.
             */
            protected RubyArray executeChained0(com.oracle.truffle.api.frame.VirtualFrame frameValue, java.lang.Object arguments0Value, java.lang.Object arguments1Value) {
                if (RubyTypesGen.RUBYTYPES.isRubyMatchData(arguments0Value) && RubyTypesGen.RUBYTYPES.isObjectArray(arguments1Value)) {
                    RubyMatchData arguments0ValueCast = RubyTypesGen.RUBYTYPES.asRubyMatchData(arguments0Value);
                    Object[] arguments1ValueCast = RubyTypesGen.RUBYTYPES.asObjectArray(arguments1Value);
                    return super.valuesAt(arguments0ValueCast, arguments1ValueCast);
                } else {
                    return next0.executeChained0(frameValue, arguments0Value, arguments1Value);
                }
            }

            static MatchDataNodes.ValuesAtNode create0(MatchDataNodes.ValuesAtNode current) {
                return new MatchDataNodesFactory.ValuesAtNodeFactory.ValuesAtRubyMatchDataNode((ValuesAtBaseNode) current);
            }
        }

        /**
         * Polymorphic head for values-at: it evaluates both children once and starts the chain.
         */
        @GeneratedBy(MatchDataNodes.ValuesAtNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class ValuesAtPolymorphicNode extends MatchDataNodesFactory.ValuesAtNodeFactory.ValuesAtBaseNode {

            @CompilerDirectives.CompilationFinal private Class<?> arguments0PolymorphicType;
            @CompilerDirectives.CompilationFinal private Class<?> arguments1PolymorphicType;

            ValuesAtPolymorphicNode(MatchDataNodesFactory.ValuesAtNodeFactory.ValuesAtBaseNode copy) {
                super(copy);
            }

            public java.lang.Object execute(com.oracle.truffle.api.frame.VirtualFrame frameValue) {
                try {
                    RubyArray value = executeArray(frameValue);
                    return value;
                } catch (com.oracle.truffle.api.nodes.UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            /**
             * Evaluates the receiver, then the second child, then calls the first link at next0.
             */
            public RubyArray executeArray(com.oracle.truffle.api.frame.VirtualFrame frameValue) throws com.oracle.truffle.api.nodes.UnexpectedResultException {
                java.lang.Object arguments0Value = this.arguments[0].execute(frameValue);
                java.lang.Object arguments1Value = this.arguments[1].execute(frameValue);
                return next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * Stores the two types it is handed, from slots 0 and 1, in compilation-final fields.
             */
            public void updateTypes0(Class<?>[] types) {
                this.arguments0PolymorphicType = types[0];
                this.arguments1PolymorphicType = types[1];
            }

            protected RubyArray executeChained0(com.oracle.truffle.api.frame.VirtualFrame frameValue, java.lang.Object arguments0Value, java.lang.Object arguments1Value) {
                return next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

        }
    }
}
