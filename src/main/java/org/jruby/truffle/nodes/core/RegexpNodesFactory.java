/*
 * Builds the node trees for seven Regexp core methods as self-rewriting Truffle nodes. Each
 * factory hands out an uninitialized node that, on first execution, evaluates its argument nodes,
 * tests the runtime types through RubyTypesGen.RUBYTYPES and replaces itself through DSLShare with
 * a node specialized for those types. A specialized node reads typed values from its children and
 * calls the matching RegexpNodes method. When a child later yields a different type, it calls
 * rewrite0, which either specializes again or builds a polymorphic chain linked through next0 that
 * ends in an uninitialized node. A type combination with no specialization raises
 * UnsupportedSpecializationException and sets containsFallback, so later passes stay in the
 * interpreter without invalidating again.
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
import org.jruby.truffle.runtime.core.RubyBasicObject;
import org.jruby.truffle.runtime.core.RubyString;

/**
 * Every nested factory below follows one pattern: a public factory with a lazily made singleton,
 * an abstract base node holding the children and the rewrite logic, an uninitialized node, one
 * specialized node per supported type combination, and a polymorphic node that forwards into a
 * chain. Six of the seven factories take a RubyRegexp first value; the escape factory takes a
 * single RubyString.
 */
@GeneratedBy(RegexpNodes.class)
public final class RegexpNodesFactory {

    /**
     * The list order is the order in which the factories reach callers; Arrays.asList yields a
     * fixed-size list, so add or remove on it throws UnsupportedOperationException. Each
     * getInstance call inside creates its factory on first use.
     */
    public static List<NodeFactory<? extends CoreMethodNode>> getFactories() {
        return Arrays.asList(EqualNodeFactory.getInstance(), ThreeEqualNodeFactory.getInstance(), MatchOperatorNodeFactory.getInstance(), NotMatchOperatorNodeFactory.getInstance(), EscapeNodeFactory.getInstance(), InitializeNodeFactory.getInstance(), MatchNodeFactory.getInstance());
    }

    /**
     * Builds EqualNode trees; the single supported case is a RubyRegexp compared with a
     * RubyRegexp, decided by specialize0 below.
     */
    @GeneratedBy(RegexpNodes.EqualNode.class)
    public static final class EqualNodeFactory extends NodeFactoryBase<RegexpNodes.EqualNode> {

        /**
         * Null until the first getInstance call, then reused for every later call.
         */
        private static EqualNodeFactory equalNodeFactoryInstance;

        private EqualNodeFactory() {
            // Registers the node class, the two child types (receiver and argument, both RubyNode)
            // and the single constructor signature that createNode checks, (RubyContext,
            // SourceSection, RubyNode[]).
            super(RegexpNodes.EqualNode.class, new Class<?>[]{RubyNode.class, RubyNode.class}, new Class<?>[][]{{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        public RegexpNodes.EqualNode createNode(java.lang.Object... arguments) {
            // Each slot accepts null or an instance of the expected type, so createNode(null,
            // null, null) passes the check; a call with two arguments, or with a String in the
            // first slot, falls to the IllegalArgumentException.
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) (RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * New trees always begin uninitialized; the first execution picks the specialization from
         * the values actually seen, so no type information is needed at creation.
         */
        public static RegexpNodes.EqualNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return EqualUninitializedNode.create0(context, sourceSection, arguments);
        }

        public static NodeFactory<RegexpNodes.EqualNode> getInstance() {
            // Creates the factory on the first request; later calls return that same instance.
            if (equalNodeFactoryInstance == null) {
                equalNodeFactoryInstance = new EqualNodeFactory();
            }
            return equalNodeFactoryInstance;
        }

        /**
         * Every EqualNode variant extends this class, so the children, the chain link, the
         * specialization test and the rewrite path are written once here and inherited by the
         * uninitialized, specialized and polymorphic forms.
         */
        @GeneratedBy(RegexpNodes.EqualNode.class)
        private abstract static class EqualBaseNode extends RegexpNodes.EqualNode implements DSLNode {

            /**
             * Index 0 holds the receiver node and index 1 the argument node; all code below reads
             * exactly those two slots, so the array needs at least two entries.
             */
            @Children protected final RubyNode[] arguments;
            /**
             * Link to the next node when this node sits in a polymorphic chain; the
             * executeChained0 implementations forward rejected values along it.
             */
            @Child protected EqualBaseNode next0;

            EqualBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                // The caller's array becomes the child array itself, so its slots are the live
                // children of this node.
                this.arguments = arguments;
            }

            EqualBaseNode(EqualBaseNode copy) {
                super(copy);
                // A copy starts with an array of the same length whose slots are all null;
                // adoptChildren0 later fills them, so a copied node has to adopt children before
                // it executes or reading arguments[0] fails with NullPointerException.
                this.arguments = new RubyNode[copy.arguments.length];
            }

            /**
             * Takes values that a node earlier in the chain already evaluated, so each node in a
             * chain tests the same pair without running the child nodes a second time.
             */
            protected abstract boolean executeChained0(com.oracle.truffle.api.frame.VirtualFrame frameValue, java.lang.Object arguments0Value, java.lang.Object arguments1Value);

            /**
             * Runs when a specialized node meets a value of the wrong type. It asks specialize0
             * for a node matching the actual values; when none matches, an uninitialized node with
             * containsFallback already set stands in, so the follow-up call raises
             * UnsupportedSpecializationException instead of invalidating again. The chosen node is
             * then executed on the same values so the current call still returns a result.
             */
            protected final boolean rewrite0(com.oracle.truffle.api.frame.VirtualFrame frameValue, java.lang.Object arguments0Value, java.lang.Object arguments1Value, java.lang.String reason) {
                // Asserts that this path never appears in compiled code; rewriting the tree is
                // interpreter-only work.
                CompilerAsserts.neverPartOfCompilation();
                EqualBaseNode newNode = specialize0(arguments0Value, arguments1Value);
                // Null here means the pair fits no specialization, for example a RubyRegexp
                // compared with a RubyString.
                if (newNode == null) {
                    newNode = new EqualUninitializedNode(this);
                    ((EqualUninitializedNode) newNode).containsFallback = true;
                }
                // Handed to DSLShare only to describe the rewrite; with detailed reasons off it is
                // just the reason text.
                String message = createInfo0(reason, arguments0Value, arguments1Value);
                // DSLShare.rewrite either returns the node now in the tree or null; the null case
                // is handled next by building a chain.
                EqualBaseNode returnNode = (EqualBaseNode) DSLShare.rewrite(this, newNode, message);
                if (returnNode == null) {
                    // Supplies DSLShare with a fresh uninitialized node, a new polymorphic node
                    // and a copy of this node together with the new node; the polymorphic node
                    // only forwards to next0, so it can head a chain whose last link is the
                    // uninitialized node.
                    returnNode = (EqualBaseNode) DSLShare.rewriteToPolymorphic(this, new EqualUninitializedNode(this), new EqualPolymorphicNode(this), (EqualBaseNode) copy(), newNode, message);
                }
                // Dispatches on the values already in hand rather than re-executing the children,
                // so any side effects of the argument nodes happen once per call.
                return returnNode.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * Chooses the specialization for a concrete value pair; the receiver is tested first
             * and the argument only if the receiver passes. The boundary keeps these type tests
             * out of compiled code.
             */
            @CompilerDirectives.TruffleBoundary
            protected final EqualBaseNode specialize0(java.lang.Object arguments0Value, java.lang.Object arguments1Value) {
                if (RubyTypesGen.RUBYTYPES.isRubyRegexp(arguments0Value)) {
                    if (RubyTypesGen.RUBYTYPES.isRubyRegexp(arguments1Value)) {
                        return (EqualBaseNode) EqualRubyRegexpNode.create0(this);
                    }
                }
                // Any other pair, including a RubyRegexp receiver with a non-regexp argument,
                // yields null, which every caller treats as unsupported.
                return null;
            }

            /**
             * Takes both child references from other and the chain link from newNext, or clears
             * them when either is null; this is how a copied node gets the children its copy
             * constructor left empty.
             */
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    arguments[0] = null;
                    arguments[1] = null;
                } else {
                    EqualBaseNode otherCast = (EqualBaseNode) other;
                    arguments[0] = otherCast.arguments[0];
                    arguments[1] = otherCast.arguments[1];
                }
                if (newNext == null) {
                    this.next0 = null;
                } else {
                    this.next0 = ((EqualBaseNode) newNext);
                }
            }

            /**
             * The base answers NONE; each concrete node overrides this with metadata naming its
             * own class and the argument types it accepts.
             */
            public DSLMetadata getMetadata0() {
                return DSLMetadata.NONE;
            }

            /**
             * Does nothing here; only the polymorphic node overrides it to keep the types it is
             * given.
             */
            public void updateTypes0(java.lang.Class<?>[] types) {
            }

            /**
             * Exposes next0 through the DSLNode interface.
             */
            public final Node getNext0() {
                return next0;
            }

            /**
             * With TruffleOptions.DetailedRewriteReasons on, appends each value and its simple
             * class name to the reason. For reason "Expected arguments1Value instanceof
             * RubyRegexp" with values r and s of classes RubyRegexp and RubyString, the result is
             * that reason followed by " (arguments0Value = " + r + " (RubyRegexp), arguments1Value
             * = " + s + " (RubyString))".
             */
            protected static String createInfo0(String message, java.lang.Object arguments0Value, java.lang.Object arguments1Value) {
                if (TruffleOptions.DetailedRewriteReasons) {
                    StringBuilder builder = new StringBuilder(message);
                    builder.append(" (");
                    builder.append("arguments0Value").append(" = ").append(arguments0Value);
                    // A null value prints as "null" and gets no class suffix, since getClass would
                    // throw on it.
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
                    // With detailed reasons off the reason passes through unchanged and no builder
                    // is allocated.
                    return message;
                }
            }
        }

        /**
         * The starting state of every EqualNode tree and the last link of any chain: it evaluates
         * both children generically, picks a specialization from the values and replaces itself,
         * or throws when none fits.
         */
        @GeneratedBy(RegexpNodes.EqualNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class EqualUninitializedNode extends EqualBaseNode {

            /**
             * Declares Object for both arguments, since this node accepts any value pair.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(EqualUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new java.lang.Class<?>[]{java.lang.Object.class, java.lang.Object.class}, 0, 0);
            /**
             * Becomes true once a value pair had no specialization, or when rewrite0 creates this
             * node as the unsupported fallback. CompilationFinal lets compiled code fold the flag
             * into a constant; once it is true, entering this node no longer invalidates compiled
             * code.
             */
            @CompilerDirectives.CompilationFinal private boolean containsFallback;

            EqualUninitializedNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            EqualUninitializedNode(EqualBaseNode copy) {
                super(copy);
            }

            public DSLMetadata getMetadata0() {
                return EqualUninitializedNode.METADATA;
            }

            public NodeCost getCost() {
                // A node already serving as the fallback reports MONOMORPHIC; otherwise
                // super.getCost answers.
                if (this.containsFallback) {
                    return NodeCost.MONOMORPHIC;
                }
                return super.getCost();
            }

            /**
             * Wraps the boolean path; when a typed path delivers a value through
             * UnexpectedResultException, that value is returned as it is.
             */
            public java.lang.Object execute(com.oracle.truffle.api.frame.VirtualFrame frameValue) {
                boolean value;
                try {
                    value = this.executeBoolean(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return value;
            }

            public boolean executeBoolean(com.oracle.truffle.api.frame.VirtualFrame frameValue) throws UnexpectedResultException {
                // Without a fallback this node is about to be replaced, so compiled code
                // containing it is discarded and execution continues in the interpreter.
                if (!this.containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                // The receiver is evaluated before the argument, keeping left-to-right order; both
                // are fetched as plain objects because no type is known yet.
                java.lang.Object arguments0Value = this.arguments[0].execute(frameValue);
                java.lang.Object arguments1Value = this.arguments[1].execute(frameValue);
                return executeUninitialized0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * Entered when every specialized node ahead of this one in a chain rejected the
             * values; it tries to add a specialization for them.
             */
            protected boolean executeChained0(com.oracle.truffle.api.frame.VirtualFrame frameValue, java.lang.Object arguments0Value, java.lang.Object arguments1Value) {
                if (!this.containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * On a match, rewriteUninitialized swaps this node for the new one and the new node
             * handles the same values. On no match, the flag is set only while interpreting,
             * control moves to the interpreter, and UnsupportedSpecializationException is thrown
             * naming the chain root, its two child nodes and the offending values.
             */
            protected boolean executeUninitialized0(com.oracle.truffle.api.frame.VirtualFrame frameValue, java.lang.Object arguments0Value, java.lang.Object arguments1Value) {
                EqualBaseNode newNode = EqualUninitializedNode.this.specialize0(arguments0Value, arguments1Value);
                if (newNode == null) {
                    if (CompilerDirectives.inInterpreter()) {
                        this.containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    // The exception is reported against the root found by DSLShare.findRoot and
                    // that root's two children, not against this tail node.
                    EqualBaseNode rootNode = (EqualBaseNode) DSLShare.findRoot(this);
                    throw new UnsupportedSpecializationException(rootNode, new Node[]{rootNode.arguments[0], rootNode.arguments[1]}, new java.lang.Object[]{arguments0Value, arguments1Value});
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return ((EqualBaseNode) DSLShare.rewriteUninitialized(this, newNode)).executeChained0(frameValue, arguments0Value, arguments1Value);
                }
            }

            /**
             * Used by EqualNodeFactory.create to start each new tree.
             */
            static RegexpNodes.EqualNode create0(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new EqualUninitializedNode(context, sourceSection, arguments);
            }
        }

        /**
         * Handles the case where both values are RubyRegexp, which specialize0 selects.
         */
        @GeneratedBy(RegexpNodes.EqualNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class EqualRubyRegexpNode extends EqualBaseNode {

            /**
             * Declares RubyRegexp for both arguments, matching the test in specialize0.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(EqualRubyRegexpNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new java.lang.Class<?>[]{org.jruby.truffle.runtime.core.RubyRegexp.class, org.jruby.truffle.runtime.core.RubyRegexp.class}, 0, 0);

            EqualRubyRegexpNode(EqualBaseNode copy) {
                super(copy);
            }

            public DSLMetadata getMetadata0() {
                return EqualRubyRegexpNode.METADATA;
            }

            /**
             * Boxes the boolean from executeBoolean; a value carried by UnexpectedResultException
             * is returned unchanged.
             */
            public java.lang.Object execute(com.oracle.truffle.api.frame.VirtualFrame frameValue) {
                boolean value;
                try {
                    value = this.executeBoolean(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return value;
            }

            /**
             * Asks each child for a RubyRegexp directly, so the fast path needs no generic object
             * test.
             */
            public boolean executeBoolean(com.oracle.truffle.api.frame.VirtualFrame frameValue) throws UnexpectedResultException {
                org.jruby.truffle.runtime.core.RubyRegexp arguments0Value_;
                try {
                    arguments0Value_ = this.arguments[0].executeRubyRegexp(frameValue);
                } catch (UnexpectedResultException ex) {
                    // When the receiver is not a regexp the argument is still evaluated,
                    // generically, before rewriting, so both children run exactly once and in
                    // order and rewrite0 sees the full pair.
                    java.lang.Object arguments1Value = this.arguments[1].execute(frameValue);
                    return rewrite0(frameValue, ex.getResult(), arguments1Value, "Expected arguments0Value instanceof RubyRegexp");
                }
                org.jruby.truffle.runtime.core.RubyRegexp arguments1Value_;
                try {
                    arguments1Value_ = this.arguments[1].executeRubyRegexp(frameValue);
                } catch (UnexpectedResultException ex) {
                    // The receiver was already a RubyRegexp here, so it is passed along with the
                    // argument value the exception carries.
                    return rewrite0(frameValue, arguments0Value_, ex.getResult(), "Expected arguments1Value instanceof RubyRegexp");
                }
                // Both values passed their reads; equal on the node class computes the result.
                return super.equal(arguments0Value_, arguments1Value_);
            }

            /**
             * Used when this node is a link in a chain: it tests both types itself and, on any
             * mismatch, forwards the untouched pair to next0, so values no link accepts fall
             * through to the uninitialized tail.
             */
            protected boolean executeChained0(com.oracle.truffle.api.frame.VirtualFrame frameValue, java.lang.Object arguments0Value, java.lang.Object arguments1Value) {
                if (RubyTypesGen.RUBYTYPES.isRubyRegexp(arguments0Value)) {
                    org.jruby.truffle.runtime.core.RubyRegexp arguments0Value_ = RubyTypesGen.RUBYTYPES.asRubyRegexp(arguments0Value);
                    if (RubyTypesGen.RUBYTYPES.isRubyRegexp(arguments1Value)) {
                        org.jruby.truffle.runtime.core.RubyRegexp arguments1Value_ = RubyTypesGen.RUBYTYPES.asRubyRegexp(arguments1Value);
                        return super.equal(arguments0Value_, arguments1Value_);
                    }
                }
                return this.next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * Built from the current node through the copy constructor; its children arrive
             * afterwards through adoptChildren0.
             */
            static RegexpNodes.EqualNode create0(RegexpNodes.EqualNode current) {
                return new EqualRubyRegexpNode(((EqualBaseNode) current));
            }
        }

        /**
         * Heads a chain of specialized nodes: it evaluates both children once and lets next0 and
         * its successors decide which specialization applies.
         */
        @GeneratedBy(RegexpNodes.EqualNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class EqualPolymorphicNode extends EqualBaseNode {

            /**
             * Record the argument types handed to updateTypes0.
             */
            @CompilerDirectives.CompilationFinal private java.lang.Class<?> arguments0PolymorphicType;
            @CompilerDirectives.CompilationFinal private java.lang.Class<?> arguments1PolymorphicType;

            EqualPolymorphicNode(EqualBaseNode copy) {
                super(copy);
            }

            public java.lang.Object execute(com.oracle.truffle.api.frame.VirtualFrame frameValue) {
                boolean value;
                try {
                    value = this.executeBoolean(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return value;
            }

            /**
             * Children are evaluated generically here since the chain may hold several
             * specializations; next0 does all type dispatch.
             */
            public boolean executeBoolean(com.oracle.truffle.api.frame.VirtualFrame frameValue) throws UnexpectedResultException {
                java.lang.Object arguments0Value = this.arguments[0].execute(frameValue);
                java.lang.Object arguments1Value = this.arguments[1].execute(frameValue);
                return this.next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * Expects at least two entries, index 0 for the receiver type and index 1 for the
             * argument type.
             */
            public void updateTypes0(java.lang.Class<?>[] types) {
                this.arguments0PolymorphicType = types[0];
                this.arguments1PolymorphicType = types[1];
            }

            /**
             * A polymorphic node met inside a chain adds no test of its own and forwards the pair.
             */
            protected boolean executeChained0(com.oracle.truffle.api.frame.VirtualFrame frameValue, java.lang.Object arguments0Value, java.lang.Object arguments1Value) {
                return this.next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }
        }
    }

    /**
     * Builds ThreeEqualNode trees; the only supported case is a RubyRegexp receiver with a
     * RubyString argument, which the specialized node passes to match.
     */
    @GeneratedBy(RegexpNodes.ThreeEqualNode.class)
    public static final class ThreeEqualNodeFactory extends NodeFactoryBase<RegexpNodes.ThreeEqualNode> {

        /**
         * Cached singleton, null until the first getInstance call.
         */
        private static ThreeEqualNodeFactory threeEqualNodeFactoryInstance;

        private ThreeEqualNodeFactory() {
            // Same registration as the other two-argument factories: receiver and argument
            // RubyNode children, built from (RubyContext, SourceSection, RubyNode[]).
            super(RegexpNodes.ThreeEqualNode.class, new Class<?>[]{RubyNode.class, RubyNode.class}, new Class<?>[][]{{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        public RegexpNodes.ThreeEqualNode createNode(java.lang.Object... arguments) {
            // Exactly three arguments are accepted, each null or of the declared type; anything
            // else throws IllegalArgumentException.
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) (RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * Every new tree starts uninitialized and specializes on its first execution.
         */
        public static RegexpNodes.ThreeEqualNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return ThreeEqualUninitializedNode.create0(context, sourceSection, arguments);
        }

        public static NodeFactory<RegexpNodes.ThreeEqualNode> getInstance() {
            // Lazily creates the factory; later calls get the same instance.
            if (threeEqualNodeFactoryInstance == null) {
                threeEqualNodeFactoryInstance = new ThreeEqualNodeFactory();
            }
            return threeEqualNodeFactoryInstance;
        }

        @GeneratedBy(RegexpNodes.ThreeEqualNode.class)
        private abstract static class ThreeEqualBaseNode extends RegexpNodes.ThreeEqualNode implements DSLNode {

            /**
             * Slot 0 holds the receiver node and slot 1 the argument node.
             */
            @Children protected final RubyNode[] arguments;
            /**
             * Chain link, set through adoptChildren0.
             */
            @Child protected ThreeEqualBaseNode next0;

            ThreeEqualBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            ThreeEqualBaseNode(ThreeEqualBaseNode copy) {
                super(copy);
                // Copies start with null child slots of the same count; adoptChildren0 fills them.
                this.arguments = new RubyNode[copy.arguments.length];
            }

            /**
             * Works on values already evaluated by the chain head, so children run once per call.
             */
            protected abstract java.lang.Object executeChained0(com.oracle.truffle.api.frame.VirtualFrame frameValue, java.lang.Object arguments0Value, java.lang.Object arguments1Value);

            /**
             * Handles a type miss in the specialized node: specialize for the new pair if
             * possible, otherwise fall back to an uninitialized node already marked
             * containsFallback, rewrite or build a polymorphic chain through DSLShare, then run
             * the result on the same pair. For a RubyRegexp receiver with an argument failing
             * isRubyString, specialize0 returns null, the fallback node is chosen, and its
             * executeChained0 ends in UnsupportedSpecializationException.
             */
            protected final java.lang.Object rewrite0(com.oracle.truffle.api.frame.VirtualFrame frameValue, java.lang.Object arguments0Value, java.lang.Object arguments1Value, java.lang.String reason) {
                CompilerAsserts.neverPartOfCompilation();
                ThreeEqualBaseNode newNode = specialize0(arguments0Value, arguments1Value);
                if (newNode == null) {
                    newNode = new ThreeEqualUninitializedNode(this);
                    ((ThreeEqualUninitializedNode) newNode).containsFallback = true;
                }
                String message = createInfo0(reason, arguments0Value, arguments1Value);
                // A null result from DSLShare.rewrite leads to the polymorphic path below.
                ThreeEqualBaseNode returnNode = (ThreeEqualBaseNode) DSLShare.rewrite(this, newNode, message);
                if (returnNode == null) {
                    returnNode = (ThreeEqualBaseNode) DSLShare.rewriteToPolymorphic(this, new ThreeEqualUninitializedNode(this), new ThreeEqualPolymorphicNode(this), (ThreeEqualBaseNode) copy(), newNode, message);
                }
                // Re-dispatches with the values in hand so the children are not evaluated again.
                return returnNode.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            @CompilerDirectives.TruffleBoundary
            protected final ThreeEqualBaseNode specialize0(java.lang.Object arguments0Value, java.lang.Object arguments1Value) {
                if (RubyTypesGen.RUBYTYPES.isRubyRegexp(arguments0Value)) {
                    if (RubyTypesGen.RUBYTYPES.isRubyString(arguments1Value)) {
                        return (ThreeEqualBaseNode) ThreeEqualRubyRegexpNode.create0(this);
                    }
                }
                return null;
            }

            /**
             * Clears or copies both child slots and sets next0; a copied node relies on this to
             * receive its children.
             */
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    arguments[0] = null;
                    arguments[1] = null;
                } else {
                    ThreeEqualBaseNode otherCast = (ThreeEqualBaseNode) other;
                    arguments[0] = otherCast.arguments[0];
                    arguments[1] = otherCast.arguments[1];
                }
                if (newNext == null) {
                    this.next0 = null;
                } else {
                    this.next0 = ((ThreeEqualBaseNode) newNext);
                }
            }

            /**
             * Base value; each concrete class returns its own metadata.
             */
            public DSLMetadata getMetadata0() {
                return DSLMetadata.NONE;
            }

            /**
             * No-op outside the polymorphic node.
             */
            public void updateTypes0(java.lang.Class<?>[] types) {
            }

            public final Node getNext0() {
                return next0;
            }

            /**
             * Builds the rewrite message; each non-null value is followed by its simple class name
             * in parentheses when DetailedRewriteReasons is on, and the bare reason is returned
             * otherwise.
             */
            protected static String createInfo0(String message, java.lang.Object arguments0Value, java.lang.Object arguments1Value) {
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
        }

        /**
         * Start state and chain tail for ThreeEqualNode: evaluates both children, then specializes
         * or reports the unsupported types.
         */
        @GeneratedBy(RegexpNodes.ThreeEqualNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class ThreeEqualUninitializedNode extends ThreeEqualBaseNode {

            /**
             * Accepts any pair, so both declared types are Object.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(ThreeEqualUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new java.lang.Class<?>[]{java.lang.Object.class, java.lang.Object.class}, 0, 0);
            /**
             * Set when the node becomes the unsupported fallback; afterwards entries stop
             * invalidating compiled code. CompilationFinal lets compiled code read it as a
             * constant.
             */
            @CompilerDirectives.CompilationFinal private boolean containsFallback;

            ThreeEqualUninitializedNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            ThreeEqualUninitializedNode(ThreeEqualBaseNode copy) {
                super(copy);
            }

            public DSLMetadata getMetadata0() {
                return ThreeEqualUninitializedNode.METADATA;
            }

            public NodeCost getCost() {
                // Reports MONOMORPHIC once a fallback is in place, otherwise defers to
                // super.getCost.
                if (this.containsFallback) {
                    return NodeCost.MONOMORPHIC;
                }
                return super.getCost();
            }

            public java.lang.Object execute(com.oracle.truffle.api.frame.VirtualFrame frameValue) {
                // Invalidates compiled code first because this node is about to replace itself;
                // skipped once the node is the permanent fallback.
                if (!this.containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                // Receiver first, then argument, both as plain objects.
                java.lang.Object arguments0Value = this.arguments[0].execute(frameValue);
                java.lang.Object arguments1Value = this.arguments[1].execute(frameValue);
                return executeUninitialized0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * Reached from a chain when no earlier link accepted the pair.
             */
            protected java.lang.Object executeChained0(com.oracle.truffle.api.frame.VirtualFrame frameValue, java.lang.Object arguments0Value, java.lang.Object arguments1Value) {
                if (!this.containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * Replaces this node with the chosen specialization and runs it on the pair, or, with
             * no specialization, marks the fallback while interpreting and throws
             * UnsupportedSpecializationException against the chain root and its two children.
             */
            protected java.lang.Object executeUninitialized0(com.oracle.truffle.api.frame.VirtualFrame frameValue, java.lang.Object arguments0Value, java.lang.Object arguments1Value) {
                ThreeEqualBaseNode newNode = ThreeEqualUninitializedNode.this.specialize0(arguments0Value, arguments1Value);
                if (newNode == null) {
                    if (CompilerDirectives.inInterpreter()) {
                        this.containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    // Errors are reported on the chain root rather than on this tail.
                    ThreeEqualBaseNode rootNode = (ThreeEqualBaseNode) DSLShare.findRoot(this);
                    throw new UnsupportedSpecializationException(rootNode, new Node[]{rootNode.arguments[0], rootNode.arguments[1]}, new java.lang.Object[]{arguments0Value, arguments1Value});
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return ((ThreeEqualBaseNode) DSLShare.rewriteUninitialized(this, newNode)).executeChained0(frameValue, arguments0Value, arguments1Value);
                }
            }

            /**
             * Entry used by ThreeEqualNodeFactory.create.
             */
            static RegexpNodes.ThreeEqualNode create0(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new ThreeEqualUninitializedNode(context, sourceSection, arguments);
            }
        }

        /**
         * Specialized for a RubyRegexp receiver and a RubyString argument.
         */
        @GeneratedBy(RegexpNodes.ThreeEqualNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class ThreeEqualRubyRegexpNode extends ThreeEqualBaseNode {

            /**
             * Lists RubyRegexp then RubyString, the pair specialize0 selects.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(ThreeEqualRubyRegexpNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new java.lang.Class<?>[]{org.jruby.truffle.runtime.core.RubyRegexp.class, org.jruby.truffle.runtime.core.RubyString.class}, 0, 0);

            ThreeEqualRubyRegexpNode(ThreeEqualBaseNode copy) {
                super(copy);
            }

            public DSLMetadata getMetadata0() {
                return ThreeEqualRubyRegexpNode.METADATA;
            }

            /**
             * Reads the receiver as RubyRegexp and the argument through executeString; if the
             * receiver read fails, the argument is still evaluated generically before rewrite0, so
             * both children run once.
             */
            public java.lang.Object execute(com.oracle.truffle.api.frame.VirtualFrame frameValue) {
                org.jruby.truffle.runtime.core.RubyRegexp arguments0Value_;
                try {
                    arguments0Value_ = this.arguments[0].executeRubyRegexp(frameValue);
                } catch (UnexpectedResultException ex) {
                    java.lang.Object arguments1Value = this.arguments[1].execute(frameValue);
                    return rewrite0(frameValue, ex.getResult(), arguments1Value, "Expected arguments0Value instanceof RubyRegexp");
                }
                org.jruby.truffle.runtime.core.RubyString arguments1Value_;
                try {
                    arguments1Value_ = this.arguments[1].executeString(frameValue);
                } catch (UnexpectedResultException ex) {
                    // The typed receiver is passed on with the unexpected argument carried by the
                    // exception.
                    return rewrite0(frameValue, arguments0Value_, ex.getResult(), "Expected arguments1Value instanceof RubyString");
                }
                // match on the node class produces the result.
                return super.match(arguments0Value_, arguments1Value_);
            }

            /**
             * In a chain, tests both values itself and forwards mismatches unchanged to next0.
             */
            protected java.lang.Object executeChained0(com.oracle.truffle.api.frame.VirtualFrame frameValue, java.lang.Object arguments0Value, java.lang.Object arguments1Value) {
                if (RubyTypesGen.RUBYTYPES.isRubyRegexp(arguments0Value)) {
                    org.jruby.truffle.runtime.core.RubyRegexp arguments0Value_ = RubyTypesGen.RUBYTYPES.asRubyRegexp(arguments0Value);
                    if (RubyTypesGen.RUBYTYPES.isRubyString(arguments1Value)) {
                        org.jruby.truffle.runtime.core.RubyString arguments1Value_ = RubyTypesGen.RUBYTYPES.asRubyString(arguments1Value);
                        return super.match(arguments0Value_, arguments1Value_);
                    }
                }
                return this.next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * Copy-constructs from the current node; children are adopted afterwards.
             */
            static RegexpNodes.ThreeEqualNode create0(RegexpNodes.ThreeEqualNode current) {
                return new ThreeEqualRubyRegexpNode(((ThreeEqualBaseNode) current));
            }
        }

        /**
         * Chain head: evaluates both children once, then lets next0 dispatch.
         */
        @GeneratedBy(RegexpNodes.ThreeEqualNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class ThreeEqualPolymorphicNode extends ThreeEqualBaseNode {

            /**
             * Hold the types passed through updateTypes0.
             */
            @CompilerDirectives.CompilationFinal private java.lang.Class<?> arguments0PolymorphicType;
            @CompilerDirectives.CompilationFinal private java.lang.Class<?> arguments1PolymorphicType;

            ThreeEqualPolymorphicNode(ThreeEqualBaseNode copy) {
                super(copy);
            }

            /**
             * Evaluates generically because the chain decides the type, then forwards.
             */
            public java.lang.Object execute(com.oracle.truffle.api.frame.VirtualFrame frameValue) {
                java.lang.Object arguments0Value = this.arguments[0].execute(frameValue);
                java.lang.Object arguments1Value = this.arguments[1].execute(frameValue);
                return this.next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * Expects two entries: receiver type, then argument type.
             */
            public void updateTypes0(java.lang.Class<?>[] types) {
                this.arguments0PolymorphicType = types[0];
                this.arguments1PolymorphicType = types[1];
            }

            /**
             * Pass-through when met inside a chain.
             */
            protected java.lang.Object executeChained0(com.oracle.truffle.api.frame.VirtualFrame frameValue, java.lang.Object arguments0Value, java.lang.Object arguments1Value) {
                return this.next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }
        }
    }

    /**
     * Builds MatchOperatorNode trees with two specializations for a RubyRegexp receiver: one for a
     * RubyString argument calling match(regexp, string), and one for a RubyBasicObject argument
     * calling match(frame, regexp, object).
     */
    @GeneratedBy(RegexpNodes.MatchOperatorNode.class)
    public static final class MatchOperatorNodeFactory extends NodeFactoryBase<RegexpNodes.MatchOperatorNode> {

        /**
         * Cached singleton, made on the first getInstance call.
         */
        private static MatchOperatorNodeFactory matchOperatorNodeFactoryInstance;

        private MatchOperatorNodeFactory() {
            // Two RubyNode children and one constructor signature, (RubyContext, SourceSection,
            // RubyNode[]).
            super(RegexpNodes.MatchOperatorNode.class, new Class<?>[]{RubyNode.class, RubyNode.class}, new Class<?>[][]{{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        public RegexpNodes.MatchOperatorNode createNode(java.lang.Object... arguments) {
            // Rejects any call whose count or slot types differ from that signature with
            // IllegalArgumentException; null slots pass the checks.
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) (RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static RegexpNodes.MatchOperatorNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            // Trees begin in the uninitialized state.
            return MatchOperatorUninitializedNode.create0(context, sourceSection, arguments);
        }

        public static NodeFactory<RegexpNodes.MatchOperatorNode> getInstance() {
            // Lazy creation; the same instance is returned afterwards.
            if (matchOperatorNodeFactoryInstance == null) {
                matchOperatorNodeFactoryInstance = new MatchOperatorNodeFactory();
            }
            return matchOperatorNodeFactoryInstance;
        }

        @GeneratedBy(RegexpNodes.MatchOperatorNode.class)
        private abstract static class MatchOperatorBaseNode extends RegexpNodes.MatchOperatorNode implements DSLNode {

            /**
             * Slot 0 is the receiver node, slot 1 the argument node.
             */
            @Children protected final RubyNode[] arguments;
            /**
             * Next link in a chain; set by adoptChildren0.
             */
            @Child protected MatchOperatorBaseNode next0;

            MatchOperatorBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            MatchOperatorBaseNode(MatchOperatorBaseNode copy) {
                super(copy);
                // A copy starts with empty child slots; adoptChildren0 fills them.
                this.arguments = new RubyNode[copy.arguments.length];
            }

            /**
             * Runs on already-evaluated values, so a chain tests each specialization without
             * re-running children.
             */
            protected abstract java.lang.Object executeChained0(com.oracle.truffle.api.frame.VirtualFrame frameValue, java.lang.Object arguments0Value, java.lang.Object arguments1Value);

            /**
             * Re-specializes after a type miss, falls back to an uninitialized node marked
             * containsFallback when the pair is unsupported, lets DSLShare rewrite or build a
             * polymorphic chain, and runs the result on the same pair. For example, the string
             * node meeting an argument that fails isRubyString but passes isRubyBasicObject gets
             * the RubyBasicObject specialization from specialize0.
             */
            protected final java.lang.Object rewrite0(com.oracle.truffle.api.frame.VirtualFrame frameValue, java.lang.Object arguments0Value, java.lang.Object arguments1Value, java.lang.String reason) {
                CompilerAsserts.neverPartOfCompilation();
                MatchOperatorBaseNode newNode = specialize0(arguments0Value, arguments1Value);
                if (newNode == null) {
                    newNode = new MatchOperatorUninitializedNode(this);
                    ((MatchOperatorUninitializedNode) newNode).containsFallback = true;
                }
                String message = createInfo0(reason, arguments0Value, arguments1Value);
                // Null from DSLShare.rewrite means a chain must be built instead.
                MatchOperatorBaseNode returnNode = (MatchOperatorBaseNode) DSLShare.rewrite(this, newNode, message);
                if (returnNode == null) {
                    returnNode = (MatchOperatorBaseNode) DSLShare.rewriteToPolymorphic(this, new MatchOperatorUninitializedNode(this), new MatchOperatorPolymorphicNode(this), (MatchOperatorBaseNode) copy(), newNode, message);
                }
                // Values are reused rather than recomputed.
                return returnNode.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            @CompilerDirectives.TruffleBoundary
            protected final MatchOperatorBaseNode specialize0(java.lang.Object arguments0Value, java.lang.Object arguments1Value) {
                if (RubyTypesGen.RUBYTYPES.isRubyRegexp(arguments0Value)) {
                    if (RubyTypesGen.RUBYTYPES.isRubyString(arguments1Value)) {
                        return (MatchOperatorBaseNode) MatchOperatorRubyRegexpRubyStringNode.create0(this);
                    }
                    if (RubyTypesGen.RUBYTYPES.isRubyBasicObject(arguments1Value)) {
                        return (MatchOperatorBaseNode) MatchOperatorRubyRegexpRubyBasicObjectNode.create0(this);
                    }
                }
                // Returned for a non-regexp receiver, or for a regexp with an argument passing
                // neither test.
                return null;
            }

            /**
             * Copies or clears both children and sets next0.
             */
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    arguments[0] = null;
                    arguments[1] = null;
                } else {
                    MatchOperatorBaseNode otherCast = (MatchOperatorBaseNode) other;
                    arguments[0] = otherCast.arguments[0];
                    arguments[1] = otherCast.arguments[1];
                }
                if (newNext == null) {
                    this.next0 = null;
                } else {
                    this.next0 = ((MatchOperatorBaseNode) newNext);
                }
            }

            /**
             * Concrete nodes override this with their own metadata.
             */
            public DSLMetadata getMetadata0() {
                return DSLMetadata.NONE;
            }

            /**
             * Only the polymorphic node stores types.
             */
            public void updateTypes0(java.lang.Class<?>[] types) {
            }

            public final Node getNext0() {
                return next0;
            }

            /**
             * Builds the rewrite message, adding value and simple class name for each argument
             * only when DetailedRewriteReasons is on; a null value prints without a class.
             */
            protected static String createInfo0(String message, java.lang.Object arguments0Value, java.lang.Object arguments1Value) {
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
        }

        /**
         * Start state and chain tail: evaluates both children generically, then specializes or
         * throws.
         */
        @GeneratedBy(RegexpNodes.MatchOperatorNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class MatchOperatorUninitializedNode extends MatchOperatorBaseNode {

            /**
             * Object for both arguments, since it accepts anything.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(MatchOperatorUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new java.lang.Class<?>[]{java.lang.Object.class, java.lang.Object.class}, 0, 0);
            /**
             * True once this node is the unsupported fallback; it then stops invalidating compiled
             * code on entry. CompilationFinal makes compiled code treat it as a constant.
             */
            @CompilerDirectives.CompilationFinal private boolean containsFallback;

            MatchOperatorUninitializedNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            MatchOperatorUninitializedNode(MatchOperatorBaseNode copy) {
                super(copy);
            }

            public DSLMetadata getMetadata0() {
                return MatchOperatorUninitializedNode.METADATA;
            }

            public NodeCost getCost() {
                // Fallback nodes report MONOMORPHIC; otherwise super.getCost decides.
                if (this.containsFallback) {
                    return NodeCost.MONOMORPHIC;
                }
                return super.getCost();
            }

            public java.lang.Object execute(com.oracle.truffle.api.frame.VirtualFrame frameValue) {
                // Invalidates before rewriting, unless this node already is the permanent
                // fallback.
                if (!this.containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                // Receiver first, argument second.
                java.lang.Object arguments0Value = this.arguments[0].execute(frameValue);
                java.lang.Object arguments1Value = this.arguments[1].execute(frameValue);
                return executeUninitialized0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * Reached when every earlier link in a chain rejected the pair.
             */
            protected java.lang.Object executeChained0(com.oracle.truffle.api.frame.VirtualFrame frameValue, java.lang.Object arguments0Value, java.lang.Object arguments1Value) {
                if (!this.containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * Swaps in the chosen specialization through rewriteUninitialized and runs it; when
             * there is none, sets the flag only in the interpreter, moves to the interpreter and
             * throws UnsupportedSpecializationException for the chain root, its children and the
             * values.
             */
            protected java.lang.Object executeUninitialized0(com.oracle.truffle.api.frame.VirtualFrame frameValue, java.lang.Object arguments0Value, java.lang.Object arguments1Value) {
                MatchOperatorBaseNode newNode = MatchOperatorUninitializedNode.this.specialize0(arguments0Value, arguments1Value);
                if (newNode == null) {
                    if (CompilerDirectives.inInterpreter()) {
                        this.containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    // The chain root, not this tail, is named in the error.
                    MatchOperatorBaseNode rootNode = (MatchOperatorBaseNode) DSLShare.findRoot(this);
                    throw new UnsupportedSpecializationException(rootNode, new Node[]{rootNode.arguments[0], rootNode.arguments[1]}, new java.lang.Object[]{arguments0Value, arguments1Value});
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return ((MatchOperatorBaseNode) DSLShare.rewriteUninitialized(this, newNode)).executeChained0(frameValue, arguments0Value, arguments1Value);
                }
            }

            /**
             * Used by MatchOperatorNodeFactory.create.
             */
            static RegexpNodes.MatchOperatorNode create0(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new MatchOperatorUninitializedNode(context, sourceSection, arguments);
            }
        }

        /**
         * Specialized for a RubyRegexp receiver and a RubyString argument, the first case
         * specialize0 tests.
         */
        @GeneratedBy(RegexpNodes.MatchOperatorNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class MatchOperatorRubyRegexpRubyStringNode extends MatchOperatorBaseNode {

            /**
             * Declares RubyRegexp and RubyString.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(MatchOperatorRubyRegexpRubyStringNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new java.lang.Class<?>[]{org.jruby.truffle.runtime.core.RubyRegexp.class, org.jruby.truffle.runtime.core.RubyString.class}, 0, 0);

            MatchOperatorRubyRegexpRubyStringNode(MatchOperatorBaseNode copy) {
                super(copy);
            }

            public DSLMetadata getMetadata0() {
                return MatchOperatorRubyRegexpRubyStringNode.METADATA;
            }

            /**
             * Typed reads for both children; on a receiver miss the argument is still evaluated
             * before rewrite0, so both children run once and in order.
             */
            public java.lang.Object execute(com.oracle.truffle.api.frame.VirtualFrame frameValue) {
                org.jruby.truffle.runtime.core.RubyRegexp arguments0Value_;
                try {
                    arguments0Value_ = this.arguments[0].executeRubyRegexp(frameValue);
                } catch (UnexpectedResultException ex) {
                    java.lang.Object arguments1Value = this.arguments[1].execute(frameValue);
                    return rewrite0(frameValue, ex.getResult(), arguments1Value, "Expected arguments0Value instanceof RubyRegexp");
                }
                org.jruby.truffle.runtime.core.RubyString arguments1Value_;
                try {
                    arguments1Value_ = this.arguments[1].executeString(frameValue);
                } catch (UnexpectedResultException ex) {
                    // Receiver already typed, argument taken from the exception.
                    return rewrite0(frameValue, arguments0Value_, ex.getResult(), "Expected arguments1Value instanceof RubyString");
                }
                // The two-argument match overload.
                return super.match(arguments0Value_, arguments1Value_);
            }

            /**
             * Chain link: tests both values and forwards a mismatch to next0.
             */
            protected java.lang.Object executeChained0(com.oracle.truffle.api.frame.VirtualFrame frameValue, java.lang.Object arguments0Value, java.lang.Object arguments1Value) {
                if (RubyTypesGen.RUBYTYPES.isRubyRegexp(arguments0Value)) {
                    org.jruby.truffle.runtime.core.RubyRegexp arguments0Value_ = RubyTypesGen.RUBYTYPES.asRubyRegexp(arguments0Value);
                    if (RubyTypesGen.RUBYTYPES.isRubyString(arguments1Value)) {
                        org.jruby.truffle.runtime.core.RubyString arguments1Value_ = RubyTypesGen.RUBYTYPES.asRubyString(arguments1Value);
                        return super.match(arguments0Value_, arguments1Value_);
                    }
                }
                return this.next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * Copy of the current node; children come later through adoptChildren0.
             */
            static RegexpNodes.MatchOperatorNode create0(RegexpNodes.MatchOperatorNode current) {
                return new MatchOperatorRubyRegexpRubyStringNode(((MatchOperatorBaseNode) current));
            }
        }

        /**
         * Specialized for a RubyRegexp receiver and a RubyBasicObject argument; this path passes
         * the frame to match.
         */
        @GeneratedBy(RegexpNodes.MatchOperatorNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class MatchOperatorRubyRegexpRubyBasicObjectNode extends MatchOperatorBaseNode {

            /**
             * Declares RubyRegexp and RubyBasicObject.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(MatchOperatorRubyRegexpRubyBasicObjectNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new java.lang.Class<?>[]{org.jruby.truffle.runtime.core.RubyRegexp.class, org.jruby.truffle.runtime.core.RubyBasicObject.class}, 0, 0);

            MatchOperatorRubyRegexpRubyBasicObjectNode(MatchOperatorBaseNode copy) {
                super(copy);
            }

            public DSLMetadata getMetadata0() {
                return MatchOperatorRubyRegexpRubyBasicObjectNode.METADATA;
            }

            /**
             * Reads the argument through executeRubyBasicObject; a miss on either child leads to
             * rewrite0 with the values evaluated so far.
             */
            public java.lang.Object execute(com.oracle.truffle.api.frame.VirtualFrame frameValue) {
                org.jruby.truffle.runtime.core.RubyRegexp arguments0Value_;
                try {
                    arguments0Value_ = this.arguments[0].executeRubyRegexp(frameValue);
                } catch (UnexpectedResultException ex) {
                    java.lang.Object arguments1Value = this.arguments[1].execute(frameValue);
                    return rewrite0(frameValue, ex.getResult(), arguments1Value, "Expected arguments0Value instanceof RubyRegexp");
                }
                org.jruby.truffle.runtime.core.RubyBasicObject arguments1Value_;
                try {
                    arguments1Value_ = this.arguments[1].executeRubyBasicObject(frameValue);
                } catch (UnexpectedResultException ex) {
                    return rewrite0(frameValue, arguments0Value_, ex.getResult(), "Expected arguments1Value instanceof RubyBasicObject");
                }
                // The frame goes along as the first argument of this match overload, unlike the
                // string case.
                return super.match(frameValue, arguments0Value_, arguments1Value_);
            }

            /**
             * Chain link for the RubyBasicObject case; in a chain holding both specialized nodes
             * each link tests its own pair, the first link that accepts the values runs, and
             * mismatches go on to next0.
             */
            protected java.lang.Object executeChained0(com.oracle.truffle.api.frame.VirtualFrame frameValue, java.lang.Object arguments0Value, java.lang.Object arguments1Value) {
                if (RubyTypesGen.RUBYTYPES.isRubyRegexp(arguments0Value)) {
                    org.jruby.truffle.runtime.core.RubyRegexp arguments0Value_ = RubyTypesGen.RUBYTYPES.asRubyRegexp(arguments0Value);
                    if (RubyTypesGen.RUBYTYPES.isRubyBasicObject(arguments1Value)) {
                        org.jruby.truffle.runtime.core.RubyBasicObject arguments1Value_ = RubyTypesGen.RUBYTYPES.asRubyBasicObject(arguments1Value);
                        return super.match(frameValue, arguments0Value_, arguments1Value_);
                    }
                }
                return this.next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * Copy-constructed from the current node; children are adopted later.
             */
            static RegexpNodes.MatchOperatorNode create0(RegexpNodes.MatchOperatorNode current) {
                return new MatchOperatorRubyRegexpRubyBasicObjectNode(((MatchOperatorBaseNode) current));
            }
        }

        /**
         * Chain head that, unlike the other polymorphic nodes here, uses the recorded argument
         * type to pick a typed read for the argument.
         */
        @GeneratedBy(RegexpNodes.MatchOperatorNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class MatchOperatorPolymorphicNode extends MatchOperatorBaseNode {

            /**
             * Types supplied through updateTypes0; execute reads arguments1PolymorphicType to
             * choose how to evaluate the argument.
             */
            @CompilerDirectives.CompilationFinal private java.lang.Class<?> arguments0PolymorphicType;
            @CompilerDirectives.CompilationFinal private java.lang.Class<?> arguments1PolymorphicType;

            MatchOperatorPolymorphicNode(MatchOperatorBaseNode copy) {
                super(copy);
            }

            /**
             * The receiver is evaluated generically; the argument is read with the typed method
             * matching the recorded type, RubyString or RubyBasicObject, and generically for any
             * other recorded type, including null before updateTypes0 runs.
             */
            public java.lang.Object execute(com.oracle.truffle.api.frame.VirtualFrame frameValue) {
                java.lang.Object arguments0Value = this.arguments[0].execute(frameValue);
                java.lang.Object arguments1Value;
                try {
                    if (this.arguments1PolymorphicType == RubyString.class) {
                        arguments1Value = this.arguments[1].executeString(frameValue);
                    } else if (this.arguments1PolymorphicType == RubyBasicObject.class) {
                        arguments1Value = this.arguments[1].executeRubyBasicObject(frameValue);
                    } else {
                        arguments1Value = this.arguments[1].execute(frameValue);
                    }
                } catch (UnexpectedResultException ex) {
                    // A typed read produced something else: compiled code is discarded, the
                    // recorded type widens to Object so later calls use the generic read, and the
                    // value carried by the exception still goes down the chain. With RubyString
                    // recorded and an argument producing a RubyBasicObject, that object reaches
                    // next0, which dispatches it to whichever link accepts it.
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    this.arguments1PolymorphicType = Object.class;
                    return this.next0.executeChained0(frameValue, arguments0Value, ex.getResult());
                }
                // Both values go to the chain for type dispatch.
                return this.next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * Index 0 is the receiver type, index 1 the argument type read by execute.
             */
            public void updateTypes0(java.lang.Class<?>[] types) {
                this.arguments0PolymorphicType = types[0];
                this.arguments1PolymorphicType = types[1];
            }

            /**
             * Pass-through inside a chain.
             */
            protected java.lang.Object executeChained0(com.oracle.truffle.api.frame.VirtualFrame frameValue, java.lang.Object arguments0Value, java.lang.Object arguments1Value) {
                return this.next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }
        }
    }

    /**
     * Builds NotMatchOperatorNode trees; one specialization, a RubyRegexp receiver with a
     * RubyString argument, handled by that node class's match method.
     */
    @GeneratedBy(RegexpNodes.NotMatchOperatorNode.class)
    public static final class NotMatchOperatorNodeFactory extends NodeFactoryBase<RegexpNodes.NotMatchOperatorNode> {

        /**
         * Cached singleton, null until first requested.
         */
        private static NotMatchOperatorNodeFactory notMatchOperatorNodeFactoryInstance;

        private NotMatchOperatorNodeFactory() {
            // Two RubyNode children; constructor signature (RubyContext, SourceSection,
            // RubyNode[]).
            super(RegexpNodes.NotMatchOperatorNode.class, new Class<?>[]{RubyNode.class, RubyNode.class}, new Class<?>[][]{{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        public RegexpNodes.NotMatchOperatorNode createNode(java.lang.Object... arguments) {
            // Exactly three arguments, each null or of the declared type; anything else throws
            // IllegalArgumentException.
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) (RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static RegexpNodes.NotMatchOperatorNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            // Starts uninitialized and specializes when first run.
            return NotMatchOperatorUninitializedNode.create0(context, sourceSection, arguments);
        }

        public static NodeFactory<RegexpNodes.NotMatchOperatorNode> getInstance() {
            // Lazily created, then reused.
            if (notMatchOperatorNodeFactoryInstance == null) {
                notMatchOperatorNodeFactoryInstance = new NotMatchOperatorNodeFactory();
            }
            return notMatchOperatorNodeFactoryInstance;
        }

        @GeneratedBy(RegexpNodes.NotMatchOperatorNode.class)
        private abstract static class NotMatchOperatorBaseNode extends RegexpNodes.NotMatchOperatorNode implements DSLNode {

            /**
             * Receiver at slot 0, argument at slot 1.
             */
            @Children protected final RubyNode[] arguments;
            /**
             * Next link in a chain.
             */
            @Child protected NotMatchOperatorBaseNode next0;

            NotMatchOperatorBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            NotMatchOperatorBaseNode(NotMatchOperatorBaseNode copy) {
                super(copy);
                // Copies have empty child slots until adoptChildren0 runs.
                this.arguments = new RubyNode[copy.arguments.length];
            }

            /**
             * Operates on values the chain head already evaluated.
             */
            protected abstract java.lang.Object executeChained0(com.oracle.truffle.api.frame.VirtualFrame frameValue, java.lang.Object arguments0Value, java.lang.Object arguments1Value);

            /**
             * Same rewrite sequence as the other bases: specialize for the pair, use an
             * uninitialized fallback with containsFallback set when nothing fits, rewrite or build
             * a chain through DSLShare, then run the result on the pair. With a RubyRegexp
             * receiver, any argument failing isRubyString therefore ends in
             * UnsupportedSpecializationException.
             */
            protected final java.lang.Object rewrite0(com.oracle.truffle.api.frame.VirtualFrame frameValue, java.lang.Object arguments0Value, java.lang.Object arguments1Value, java.lang.String reason) {
                CompilerAsserts.neverPartOfCompilation();
                NotMatchOperatorBaseNode newNode = specialize0(arguments0Value, arguments1Value);
                if (newNode == null) {
                    newNode = new NotMatchOperatorUninitializedNode(this);
                    ((NotMatchOperatorUninitializedNode) newNode).containsFallback = true;
                }
                String message = createInfo0(reason, arguments0Value, arguments1Value);
                // A null result sends control to the polymorphic path.
                NotMatchOperatorBaseNode returnNode = (NotMatchOperatorBaseNode) DSLShare.rewrite(this, newNode, message);
                if (returnNode == null) {
                    returnNode = (NotMatchOperatorBaseNode) DSLShare.rewriteToPolymorphic(this, new NotMatchOperatorUninitializedNode(this), new NotMatchOperatorPolymorphicNode(this), (NotMatchOperatorBaseNode) copy(), newNode, message);
                }
                // Reuses the values already computed.
                return returnNode.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            @CompilerDirectives.TruffleBoundary
            protected final NotMatchOperatorBaseNode specialize0(java.lang.Object arguments0Value, java.lang.Object arguments1Value) {
                if (RubyTypesGen.RUBYTYPES.isRubyRegexp(arguments0Value)) {
                    if (RubyTypesGen.RUBYTYPES.isRubyString(arguments1Value)) {
                        return (NotMatchOperatorBaseNode) NotMatchOperatorRubyRegexpNode.create0(this);
                    }
                }
                return null;
            }

            /**
             * Copies or clears both children and sets next0.
             */
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    arguments[0] = null;
                    arguments[1] = null;
                } else {
                    NotMatchOperatorBaseNode otherCast = (NotMatchOperatorBaseNode) other;
                    arguments[0] = otherCast.arguments[0];
                    arguments[1] = otherCast.arguments[1];
                }
                if (newNext == null) {
                    this.next0 = null;
                } else {
                    this.next0 = ((NotMatchOperatorBaseNode) newNext);
                }
            }

            /**
             * Base metadata; overridden per concrete node.
             */
            public DSLMetadata getMetadata0() {
                return DSLMetadata.NONE;
            }

            /**
             * No-op except in the polymorphic node.
             */
            public void updateTypes0(java.lang.Class<?>[] types) {
            }

            public final Node getNext0() {
                return next0;
            }

            /**
             * Builds the rewrite message; value details are added only when DetailedRewriteReasons
             * is on.
             */
            protected static String createInfo0(String message, java.lang.Object arguments0Value, java.lang.Object arguments1Value) {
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
        }

        /**
         * Start state and chain tail for NotMatchOperatorNode.
         */
        @GeneratedBy(RegexpNodes.NotMatchOperatorNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class NotMatchOperatorUninitializedNode extends NotMatchOperatorBaseNode {

            /**
             * Object for both arguments.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(NotMatchOperatorUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new java.lang.Class<?>[]{java.lang.Object.class, java.lang.Object.class}, 0, 0);
            /**
             * Fallback flag; once true, entries no longer invalidate compiled code and the cost
             * reads MONOMORPHIC.
             */
            @CompilerDirectives.CompilationFinal private boolean containsFallback;

            NotMatchOperatorUninitializedNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            NotMatchOperatorUninitializedNode(NotMatchOperatorBaseNode copy) {
                super(copy);
            }

            public DSLMetadata getMetadata0() {
                return NotMatchOperatorUninitializedNode.METADATA;
            }

            public NodeCost getCost() {
                // MONOMORPHIC when serving as the fallback, otherwise whatever super.getCost
                // reports.
                if (this.containsFallback) {
                    return NodeCost.MONOMORPHIC;
                }
                return super.getCost();
            }

            public java.lang.Object execute(com.oracle.truffle.api.frame.VirtualFrame frameValue) {
                // Invalidates compiled code before rewriting unless already the fallback.
                if (!this.containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                // Receiver, then argument, as plain objects.
                java.lang.Object arguments0Value = this.arguments[0].execute(frameValue);
                java.lang.Object arguments1Value = this.arguments[1].execute(frameValue);
                return executeUninitialized0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * Reached when no earlier chain link took the pair.
             */
            protected java.lang.Object executeChained0(com.oracle.truffle.api.frame.VirtualFrame frameValue, java.lang.Object arguments0Value, java.lang.Object arguments1Value) {
                if (!this.containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * Rewrites to the specialization, or throws UnsupportedSpecializationException naming
             * the chain root; the flag is set only when interpreting.
             */
            protected java.lang.Object executeUninitialized0(com.oracle.truffle.api.frame.VirtualFrame frameValue, java.lang.Object arguments0Value, java.lang.Object arguments1Value) {
                NotMatchOperatorBaseNode newNode = NotMatchOperatorUninitializedNode.this.specialize0(arguments0Value, arguments1Value);
                if (newNode == null) {
                    if (CompilerDirectives.inInterpreter()) {
                        this.containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    // The error is reported on the chain root.
                    NotMatchOperatorBaseNode rootNode = (NotMatchOperatorBaseNode) DSLShare.findRoot(this);
                    throw new UnsupportedSpecializationException(rootNode, new Node[]{rootNode.arguments[0], rootNode.arguments[1]}, new java.lang.Object[]{arguments0Value, arguments1Value});
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return ((NotMatchOperatorBaseNode) DSLShare.rewriteUninitialized(this, newNode)).executeChained0(frameValue, arguments0Value, arguments1Value);
                }
            }

            /**
             * Used by NotMatchOperatorNodeFactory.create.
             */
            static RegexpNodes.NotMatchOperatorNode create0(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new NotMatchOperatorUninitializedNode(context, sourceSection, arguments);
            }
        }

        /**
         * Specialized for a RubyRegexp receiver and a RubyString argument.
         */
        @GeneratedBy(RegexpNodes.NotMatchOperatorNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class NotMatchOperatorRubyRegexpNode extends NotMatchOperatorBaseNode {

            /**
             * Declares RubyRegexp and RubyString, as specialize0 requires.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(NotMatchOperatorRubyRegexpNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new java.lang.Class<?>[]{org.jruby.truffle.runtime.core.RubyRegexp.class, org.jruby.truffle.runtime.core.RubyString.class}, 0, 0);

            NotMatchOperatorRubyRegexpNode(NotMatchOperatorBaseNode copy) {
                super(copy);
            }

            public DSLMetadata getMetadata0() {
                return NotMatchOperatorRubyRegexpNode.METADATA;
            }

            /**
             * Typed reads for both children; a receiver miss still evaluates the argument before
             * rewrite0.
             */
            public java.lang.Object execute(com.oracle.truffle.api.frame.VirtualFrame frameValue) {
                org.jruby.truffle.runtime.core.RubyRegexp arguments0Value_;
                try {
                    arguments0Value_ = this.arguments[0].executeRubyRegexp(frameValue);
                } catch (UnexpectedResultException ex) {
                    java.lang.Object arguments1Value = this.arguments[1].execute(frameValue);
                    return rewrite0(frameValue, ex.getResult(), arguments1Value, "Expected arguments0Value instanceof RubyRegexp");
                }
                org.jruby.truffle.runtime.core.RubyString arguments1Value_;
                try {
                    arguments1Value_ = this.arguments[1].executeString(frameValue);
                } catch (UnexpectedResultException ex) {
                    // The typed receiver is passed with the argument carried by the exception.
                    return rewrite0(frameValue, arguments0Value_, ex.getResult(), "Expected arguments1Value instanceof RubyString");
                }
                // The node class's match supplies the result.
                return super.match(arguments0Value_, arguments1Value_);
            }

            /**
             * Chain link: accepts only the regexp and string pair, forwarding anything else to
             * next0.
             */
            protected java.lang.Object executeChained0(com.oracle.truffle.api.frame.VirtualFrame frameValue, java.lang.Object arguments0Value, java.lang.Object arguments1Value) {
                if (RubyTypesGen.RUBYTYPES.isRubyRegexp(arguments0Value)) {
                    org.jruby.truffle.runtime.core.RubyRegexp arguments0Value_ = RubyTypesGen.RUBYTYPES.asRubyRegexp(arguments0Value);
                    if (RubyTypesGen.RUBYTYPES.isRubyString(arguments1Value)) {
                        org.jruby.truffle.runtime.core.RubyString arguments1Value_ = RubyTypesGen.RUBYTYPES.asRubyString(arguments1Value);
                        return super.match(arguments0Value_, arguments1Value_);
                    }
                }
                return this.next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * Copy of the current node, children adopted afterwards.
             */
            static RegexpNodes.NotMatchOperatorNode create0(RegexpNodes.NotMatchOperatorNode current) {
                return new NotMatchOperatorRubyRegexpNode(((NotMatchOperatorBaseNode) current));
            }
        }

        /**
         * Chain head that only evaluates and forwards.
         */
        @GeneratedBy(RegexpNodes.NotMatchOperatorNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class NotMatchOperatorPolymorphicNode extends NotMatchOperatorBaseNode {

            /**
             * Types stored by updateTypes0.
             */
            @CompilerDirectives.CompilationFinal private java.lang.Class<?> arguments0PolymorphicType;
            @CompilerDirectives.CompilationFinal private java.lang.Class<?> arguments1PolymorphicType;

            NotMatchOperatorPolymorphicNode(NotMatchOperatorBaseNode copy) {
                super(copy);
            }

            /**
             * Generic evaluation of both children, then dispatch through next0.
             */
            public java.lang.Object execute(com.oracle.truffle.api.frame.VirtualFrame frameValue) {
                java.lang.Object arguments0Value = this.arguments[0].execute(frameValue);
                java.lang.Object arguments1Value = this.arguments[1].execute(frameValue);
                return this.next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * Index 0 is the receiver type, index 1 the argument type.
             */
            public void updateTypes0(java.lang.Class<?>[] types) {
                this.arguments0PolymorphicType = types[0];
                this.arguments1PolymorphicType = types[1];
            }

            /**
             * Pass-through inside a chain.
             */
            protected java.lang.Object executeChained0(com.oracle.truffle.api.frame.VirtualFrame frameValue, java.lang.Object arguments0Value, java.lang.Object arguments1Value) {
                return this.next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }
        }
    }

    /**
     * Builds EscapeNode trees with a single child; the one specialization takes a RubyString and
     * returns the RubyString produced by the node class's sqrt method.
     */
    @GeneratedBy(RegexpNodes.EscapeNode.class)
    public static final class EscapeNodeFactory extends NodeFactoryBase<RegexpNodes.EscapeNode> {

        /**
         * Cached singleton.
         */
        private static EscapeNodeFactory escapeNodeFactoryInstance;

        private EscapeNodeFactory() {
            // Only one RubyNode child, though the constructor signature is the same three-part one
            // the other factories use.
            super(RegexpNodes.EscapeNode.class, new Class<?>[]{RubyNode.class}, new Class<?>[][]{{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        public RegexpNodes.EscapeNode createNode(java.lang.Object... arguments) {
            // Same three-slot check as the other factories; mismatches throw
            // IllegalArgumentException.
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) (RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static RegexpNodes.EscapeNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            // Starts uninitialized.
            return EscapeUninitializedNode.create0(context, sourceSection, arguments);
        }

        public static NodeFactory<RegexpNodes.EscapeNode> getInstance() {
            // Lazily created on the first call.
            if (escapeNodeFactoryInstance == null) {
                escapeNodeFactoryInstance = new EscapeNodeFactory();
            }
            return escapeNodeFactoryInstance;
        }

        @GeneratedBy(RegexpNodes.EscapeNode.class)
        private abstract static class EscapeBaseNode extends RegexpNodes.EscapeNode implements DSLNode {

            /**
             * Only slot 0 is read.
             */
            @Children protected final RubyNode[] arguments;
            /**
             * Chain link.
             */
            @Child protected EscapeBaseNode next0;

            EscapeBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            EscapeBaseNode(EscapeBaseNode copy) {
                super(copy);
                // A copy has an empty slot until adoptChildren0 fills it.
                this.arguments = new RubyNode[copy.arguments.length];
            }

            /**
             * Takes the single evaluated value and returns a RubyString.
             */
            protected abstract org.jruby.truffle.runtime.core.RubyString executeChained0(com.oracle.truffle.api.frame.VirtualFrame frameValue, java.lang.Object arguments0Value);

            /**
             * One-value rewrite: a RubyString gets EscapeRubyStringNode, anything else gets the
             * uninitialized fallback with containsFallback set, which throws
             * UnsupportedSpecializationException when run.
             */
            protected final org.jruby.truffle.runtime.core.RubyString rewrite0(com.oracle.truffle.api.frame.VirtualFrame frameValue, java.lang.Object arguments0Value, java.lang.String reason) {
                CompilerAsserts.neverPartOfCompilation();
                EscapeBaseNode newNode = specialize0(arguments0Value);
                if (newNode == null) {
                    newNode = new EscapeUninitializedNode(this);
                    ((EscapeUninitializedNode) newNode).containsFallback = true;
                }
                String message = createInfo0(reason, arguments0Value);
                // Null leads to the polymorphic chain.
                EscapeBaseNode returnNode = (EscapeBaseNode) DSLShare.rewrite(this, newNode, message);
                if (returnNode == null) {
                    returnNode = (EscapeBaseNode) DSLShare.rewriteToPolymorphic(this, new EscapeUninitializedNode(this), new EscapePolymorphicNode(this), (EscapeBaseNode) copy(), newNode, message);
                }
                // Reuses the value already evaluated.
                return returnNode.executeChained0(frameValue, arguments0Value);
            }

            @CompilerDirectives.TruffleBoundary
            protected final EscapeBaseNode specialize0(java.lang.Object arguments0Value) {
                if (RubyTypesGen.RUBYTYPES.isRubyString(arguments0Value)) {
                    return (EscapeBaseNode) EscapeRubyStringNode.create0(this);
                }
                return null;
            }

            /**
             * Copies or clears the single child and sets next0.
             */
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    arguments[0] = null;
                } else {
                    EscapeBaseNode otherCast = (EscapeBaseNode) other;
                    arguments[0] = otherCast.arguments[0];
                }
                if (newNext == null) {
                    this.next0 = null;
                } else {
                    this.next0 = ((EscapeBaseNode) newNext);
                }
            }

            /**
             * Base metadata, overridden in the concrete nodes.
             */
            public DSLMetadata getMetadata0() {
                return DSLMetadata.NONE;
            }

            /**
             * No-op except in the polymorphic node.
             */
            public void updateTypes0(java.lang.Class<?>[] types) {
            }

            public final Node getNext0() {
                return next0;
            }

            /**
             * Single-value form: with DetailedRewriteReasons on the result is the reason, then "
             * (arguments0Value = ", the value, its simple class name in parentheses and a closing
             * parenthesis; otherwise the bare reason.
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
         * Start state and chain tail for EscapeNode.
         */
        @GeneratedBy(RegexpNodes.EscapeNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class EscapeUninitializedNode extends EscapeBaseNode {

            /**
             * One Object argument.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(EscapeUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new java.lang.Class<?>[]{java.lang.Object.class}, 0, 0);
            /**
             * Fallback flag, read as a constant by compiled code; once true, entries stop
             * invalidating.
             */
            @CompilerDirectives.CompilationFinal private boolean containsFallback;

            EscapeUninitializedNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            EscapeUninitializedNode(EscapeBaseNode copy) {
                super(copy);
            }

            public DSLMetadata getMetadata0() {
                return EscapeUninitializedNode.METADATA;
            }

            public NodeCost getCost() {
                // MONOMORPHIC when acting as fallback, otherwise super.getCost.
                if (this.containsFallback) {
                    return NodeCost.MONOMORPHIC;
                }
                return super.getCost();
            }

            /**
             * Runs the typed path; a value delivered through UnexpectedResultException is returned
             * unchanged.
             */
            public java.lang.Object execute(com.oracle.truffle.api.frame.VirtualFrame frameValue) {
                org.jruby.truffle.runtime.core.RubyString value;
                try {
                    value = this.executeString(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return value;
            }

            public org.jruby.truffle.runtime.core.RubyString executeString(com.oracle.truffle.api.frame.VirtualFrame frameValue) throws UnexpectedResultException {
                // Invalidates compiled code unless this node is the fallback.
                if (!this.containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                // The single child is evaluated generically.
                java.lang.Object arguments0Value = this.arguments[0].execute(frameValue);
                return executeUninitialized0(frameValue, arguments0Value);
            }

            /**
             * Reached from a chain when earlier links rejected the value.
             */
            protected org.jruby.truffle.runtime.core.RubyString executeChained0(com.oracle.truffle.api.frame.VirtualFrame frameValue, java.lang.Object arguments0Value) {
                if (!this.containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized0(frameValue, arguments0Value);
            }

            /**
             * Rewrites or throws; the exception lists the root's one child and the one value.
             */
            protected org.jruby.truffle.runtime.core.RubyString executeUninitialized0(com.oracle.truffle.api.frame.VirtualFrame frameValue, java.lang.Object arguments0Value) {
                EscapeBaseNode newNode = EscapeUninitializedNode.this.specialize0(arguments0Value);
                if (newNode == null) {
                    if (CompilerDirectives.inInterpreter()) {
                        this.containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    // The chain root is named in the error.
                    EscapeBaseNode rootNode = (EscapeBaseNode) DSLShare.findRoot(this);
                    throw new UnsupportedSpecializationException(rootNode, new Node[]{rootNode.arguments[0]}, new java.lang.Object[]{arguments0Value});
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return ((EscapeBaseNode) DSLShare.rewriteUninitialized(this, newNode)).executeChained0(frameValue, arguments0Value);
                }
            }

            /**
             * Used by EscapeNodeFactory.create.
             */
            static RegexpNodes.EscapeNode create0(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new EscapeUninitializedNode(context, sourceSection, arguments);
            }
        }

        /**
         * Specialized for a RubyString argument.
         */
        @GeneratedBy(RegexpNodes.EscapeNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class EscapeRubyStringNode extends EscapeBaseNode {

            /**
             * Declares RubyString as the only argument type.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(EscapeRubyStringNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new java.lang.Class<?>[]{org.jruby.truffle.runtime.core.RubyString.class}, 0, 0);

            EscapeRubyStringNode(EscapeBaseNode copy) {
                super(copy);
            }

            public DSLMetadata getMetadata0() {
                return EscapeRubyStringNode.METADATA;
            }

            /**
             * Boxes the typed result; a value from UnexpectedResultException passes through.
             */
            public java.lang.Object execute(com.oracle.truffle.api.frame.VirtualFrame frameValue) {
                org.jruby.truffle.runtime.core.RubyString value;
                try {
                    value = this.executeString(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return value;
            }

            /**
             * Reads the child through executeString; on a miss the unexpected value goes to
             * rewrite0.
             */
            public org.jruby.truffle.runtime.core.RubyString executeString(com.oracle.truffle.api.frame.VirtualFrame frameValue) throws UnexpectedResultException {
                org.jruby.truffle.runtime.core.RubyString arguments0Value_;
                try {
                    arguments0Value_ = this.arguments[0].executeString(frameValue);
                } catch (UnexpectedResultException ex) {
                    return rewrite0(frameValue, ex.getResult(), "Expected arguments0Value instanceof RubyString");
                }
                // sqrt on the node class computes the result from the string.
                return super.sqrt(arguments0Value_);
            }

            /**
             * Chain link: a RubyString is handled here, anything else goes to next0.
             */
            protected org.jruby.truffle.runtime.core.RubyString executeChained0(com.oracle.truffle.api.frame.VirtualFrame frameValue, java.lang.Object arguments0Value) {
                if (RubyTypesGen.RUBYTYPES.isRubyString(arguments0Value)) {
                    org.jruby.truffle.runtime.core.RubyString arguments0Value_ = RubyTypesGen.RUBYTYPES.asRubyString(arguments0Value);
                    return super.sqrt(arguments0Value_);
                }
                return this.next0.executeChained0(frameValue, arguments0Value);
            }

            /**
             * Copy of the current node.
             */
            static RegexpNodes.EscapeNode create0(RegexpNodes.EscapeNode current) {
                return new EscapeRubyStringNode(((EscapeBaseNode) current));
            }
        }

        /**
         * Chain head for EscapeNode.
         */
        @GeneratedBy(RegexpNodes.EscapeNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class EscapePolymorphicNode extends EscapeBaseNode {

            /**
             * Stores the type from updateTypes0.
             */
            @CompilerDirectives.CompilationFinal private java.lang.Class<?> arguments0PolymorphicType;

            EscapePolymorphicNode(EscapeBaseNode copy) {
                super(copy);
            }

            /**
             * Delegates to executeString, returning any exception-carried value as is.
             */
            public java.lang.Object execute(com.oracle.truffle.api.frame.VirtualFrame frameValue) {
                org.jruby.truffle.runtime.core.RubyString value;
                try {
                    value = this.executeString(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return value;
            }

            /**
             * Generic evaluation of the child, then dispatch through next0.
             */
            public org.jruby.truffle.runtime.core.RubyString executeString(com.oracle.truffle.api.frame.VirtualFrame frameValue) throws UnexpectedResultException {
                java.lang.Object arguments0Value = this.arguments[0].execute(frameValue);
                return this.next0.executeChained0(frameValue, arguments0Value);
            }

            /**
             * Needs at least one entry.
             */
            public void updateTypes0(java.lang.Class<?>[] types) {
                this.arguments0PolymorphicType = types[0];
            }

            /**
             * Pass-through inside a chain.
             */
            protected org.jruby.truffle.runtime.core.RubyString executeChained0(com.oracle.truffle.api.frame.VirtualFrame frameValue, java.lang.Object arguments0Value) {
                return this.next0.executeChained0(frameValue, arguments0Value);
            }
        }
    }

    /**
     * Builds InitializeNode trees; the only supported case is a RubyRegexp receiver with a
     * RubyString argument, passed to initialize, which returns a RubyNilClass value.
     */
    @GeneratedBy(RegexpNodes.InitializeNode.class)
    public static final class InitializeNodeFactory extends NodeFactoryBase<RegexpNodes.InitializeNode> {

        /**
         * Cached singleton.
         */
        private static InitializeNodeFactory initializeNodeFactoryInstance;

        private InitializeNodeFactory() {
            // Two RubyNode children; constructor signature (RubyContext, SourceSection,
            // RubyNode[]).
            super(RegexpNodes.InitializeNode.class, new Class<?>[]{RubyNode.class, RubyNode.class}, new Class<?>[][]{{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        public RegexpNodes.InitializeNode createNode(java.lang.Object... arguments) {
            // Three arguments, each null or of the declared type, or IllegalArgumentException.
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) (RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static RegexpNodes.InitializeNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            // Starts uninitialized.
            return InitializeUninitializedNode.create0(context, sourceSection, arguments);
        }

        public static NodeFactory<RegexpNodes.InitializeNode> getInstance() {
            // Lazily created, then reused.
            if (initializeNodeFactoryInstance == null) {
                initializeNodeFactoryInstance = new InitializeNodeFactory();
            }
            return initializeNodeFactoryInstance;
        }

        @GeneratedBy(RegexpNodes.InitializeNode.class)
        private abstract static class InitializeBaseNode extends RegexpNodes.InitializeNode implements DSLNode {

            /**
             * Slot 0 is the receiver, slot 1 the argument.
             */
            @Children protected final RubyNode[] arguments;
            /**
             * Chain link.
             */
            @Child protected InitializeBaseNode next0;

            InitializeBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            InitializeBaseNode(InitializeBaseNode copy) {
                super(copy);
                // Empty child slots until adoptChildren0.
                this.arguments = new RubyNode[copy.arguments.length];
            }

            /**
             * Runs on values already evaluated by the chain head.
             */
            protected abstract org.jruby.truffle.runtime.core.RubyNilClass executeChained0(com.oracle.truffle.api.frame.VirtualFrame frameValue, java.lang.Object arguments0Value, java.lang.Object arguments1Value);

            /**
             * Re-specializes on a type miss or falls back to an uninitialized node marked
             * containsFallback, lets DSLShare rewrite or build a chain, and runs the result on the
             * same pair; an unsupported pair ends in UnsupportedSpecializationException.
             */
            protected final org.jruby.truffle.runtime.core.RubyNilClass rewrite0(com.oracle.truffle.api.frame.VirtualFrame frameValue, java.lang.Object arguments0Value, java.lang.Object arguments1Value, java.lang.String reason) {
                CompilerAsserts.neverPartOfCompilation();
                InitializeBaseNode newNode = specialize0(arguments0Value, arguments1Value);
                if (newNode == null) {
                    newNode = new InitializeUninitializedNode(this);
                    ((InitializeUninitializedNode) newNode).containsFallback = true;
                }
                String message = createInfo0(reason, arguments0Value, arguments1Value);
                // A null result leads to the polymorphic path.
                InitializeBaseNode returnNode = (InitializeBaseNode) DSLShare.rewrite(this, newNode, message);
                if (returnNode == null) {
                    returnNode = (InitializeBaseNode) DSLShare.rewriteToPolymorphic(this, new InitializeUninitializedNode(this), new InitializePolymorphicNode(this), (InitializeBaseNode) copy(), newNode, message);
                }
                // Reuses the values in hand.
                return returnNode.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            @CompilerDirectives.TruffleBoundary
            protected final InitializeBaseNode specialize0(java.lang.Object arguments0Value, java.lang.Object arguments1Value) {
                if (RubyTypesGen.RUBYTYPES.isRubyRegexp(arguments0Value)) {
                    if (RubyTypesGen.RUBYTYPES.isRubyString(arguments1Value)) {
                        return (InitializeBaseNode) InitializeRubyRegexpNode.create0(this);
                    }
                }
                return null;
            }

            /**
             * Copies or clears both children and sets next0.
             */
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    arguments[0] = null;
                    arguments[1] = null;
                } else {
                    InitializeBaseNode otherCast = (InitializeBaseNode) other;
                    arguments[0] = otherCast.arguments[0];
                    arguments[1] = otherCast.arguments[1];
                }
                if (newNext == null) {
                    this.next0 = null;
                } else {
                    this.next0 = ((InitializeBaseNode) newNext);
                }
            }

            /**
             * Base metadata.
             */
            public DSLMetadata getMetadata0() {
                return DSLMetadata.NONE;
            }

            /**
             * No-op except in the polymorphic node.
             */
            public void updateTypes0(java.lang.Class<?>[] types) {
            }

            public final Node getNext0() {
                return next0;
            }

            /**
             * Builds the rewrite message, with value details only when DetailedRewriteReasons is
             * on.
             */
            protected static String createInfo0(String message, java.lang.Object arguments0Value, java.lang.Object arguments1Value) {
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
        }

        /**
         * Start state and chain tail for InitializeNode.
         */
        @GeneratedBy(RegexpNodes.InitializeNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class InitializeUninitializedNode extends InitializeBaseNode {

            /**
             * Object for both arguments.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(InitializeUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new java.lang.Class<?>[]{java.lang.Object.class, java.lang.Object.class}, 0, 0);
            /**
             * Fallback flag; once true, entries stop invalidating compiled code.
             */
            @CompilerDirectives.CompilationFinal private boolean containsFallback;

            InitializeUninitializedNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            InitializeUninitializedNode(InitializeBaseNode copy) {
                super(copy);
            }

            public DSLMetadata getMetadata0() {
                return InitializeUninitializedNode.METADATA;
            }

            public NodeCost getCost() {
                // MONOMORPHIC when acting as fallback.
                if (this.containsFallback) {
                    return NodeCost.MONOMORPHIC;
                }
                return super.getCost();
            }

            /**
             * Runs the typed path; a value delivered through UnexpectedResultException is returned
             * as is.
             */
            public java.lang.Object execute(com.oracle.truffle.api.frame.VirtualFrame frameValue) {
                org.jruby.truffle.runtime.core.RubyNilClass value;
                try {
                    value = this.executeRubyNilClass(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return value;
            }

            public org.jruby.truffle.runtime.core.RubyNilClass executeRubyNilClass(com.oracle.truffle.api.frame.VirtualFrame frameValue) throws UnexpectedResultException {
                // Invalidates compiled code unless already the fallback.
                if (!this.containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                // Receiver, then argument, generically.
                java.lang.Object arguments0Value = this.arguments[0].execute(frameValue);
                java.lang.Object arguments1Value = this.arguments[1].execute(frameValue);
                return executeUninitialized0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * Reached when earlier chain links rejected the pair.
             */
            protected org.jruby.truffle.runtime.core.RubyNilClass executeChained0(com.oracle.truffle.api.frame.VirtualFrame frameValue, java.lang.Object arguments0Value, java.lang.Object arguments1Value) {
                if (!this.containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * Rewrites to the specialization or throws, setting the flag only while interpreting.
             */
            protected org.jruby.truffle.runtime.core.RubyNilClass executeUninitialized0(com.oracle.truffle.api.frame.VirtualFrame frameValue, java.lang.Object arguments0Value, java.lang.Object arguments1Value) {
                InitializeBaseNode newNode = InitializeUninitializedNode.this.specialize0(arguments0Value, arguments1Value);
                if (newNode == null) {
                    if (CompilerDirectives.inInterpreter()) {
                        this.containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    // The error names the chain root and its children.
                    InitializeBaseNode rootNode = (InitializeBaseNode) DSLShare.findRoot(this);
                    throw new UnsupportedSpecializationException(rootNode, new Node[]{rootNode.arguments[0], rootNode.arguments[1]}, new java.lang.Object[]{arguments0Value, arguments1Value});
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return ((InitializeBaseNode) DSLShare.rewriteUninitialized(this, newNode)).executeChained0(frameValue, arguments0Value, arguments1Value);
                }
            }

            /**
             * Used by InitializeNodeFactory.create.
             */
            static RegexpNodes.InitializeNode create0(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new InitializeUninitializedNode(context, sourceSection, arguments);
            }
        }

        /**
         * Specialized for a RubyRegexp receiver and a RubyString argument.
         */
        @GeneratedBy(RegexpNodes.InitializeNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class InitializeRubyRegexpNode extends InitializeBaseNode {

            /**
             * Declares RubyRegexp and RubyString.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(InitializeRubyRegexpNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new java.lang.Class<?>[]{org.jruby.truffle.runtime.core.RubyRegexp.class, org.jruby.truffle.runtime.core.RubyString.class}, 0, 0);

            InitializeRubyRegexpNode(InitializeBaseNode copy) {
                super(copy);
            }

            public DSLMetadata getMetadata0() {
                return InitializeRubyRegexpNode.METADATA;
            }

            /**
             * Boxes the typed result; an exception-carried value passes through.
             */
            public java.lang.Object execute(com.oracle.truffle.api.frame.VirtualFrame frameValue) {
                org.jruby.truffle.runtime.core.RubyNilClass value;
                try {
                    value = this.executeRubyNilClass(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return value;
            }

            /**
             * Typed reads for both children; on a receiver miss the argument is still evaluated
             * before rewrite0.
             */
            public org.jruby.truffle.runtime.core.RubyNilClass executeRubyNilClass(com.oracle.truffle.api.frame.VirtualFrame frameValue) throws UnexpectedResultException {
                org.jruby.truffle.runtime.core.RubyRegexp arguments0Value_;
                try {
                    arguments0Value_ = this.arguments[0].executeRubyRegexp(frameValue);
                } catch (UnexpectedResultException ex) {
                    java.lang.Object arguments1Value = this.arguments[1].execute(frameValue);
                    return rewrite0(frameValue, ex.getResult(), arguments1Value, "Expected arguments0Value instanceof RubyRegexp");
                }
                org.jruby.truffle.runtime.core.RubyString arguments1Value_;
                try {
                    arguments1Value_ = this.arguments[1].executeString(frameValue);
                } catch (UnexpectedResultException ex) {
                    // Typed receiver plus the argument carried by the exception.
                    return rewrite0(frameValue, arguments0Value_, ex.getResult(), "Expected arguments1Value instanceof RubyString");
                }
                // initialize on the node class produces the RubyNilClass result.
                return super.initialize(arguments0Value_, arguments1Value_);
            }

            /**
             * Chain link: handles the regexp and string pair, forwarding others to next0.
             */
            protected org.jruby.truffle.runtime.core.RubyNilClass executeChained0(com.oracle.truffle.api.frame.VirtualFrame frameValue, java.lang.Object arguments0Value, java.lang.Object arguments1Value) {
                if (RubyTypesGen.RUBYTYPES.isRubyRegexp(arguments0Value)) {
                    org.jruby.truffle.runtime.core.RubyRegexp arguments0Value_ = RubyTypesGen.RUBYTYPES.asRubyRegexp(arguments0Value);
                    if (RubyTypesGen.RUBYTYPES.isRubyString(arguments1Value)) {
                        org.jruby.truffle.runtime.core.RubyString arguments1Value_ = RubyTypesGen.RUBYTYPES.asRubyString(arguments1Value);
                        return super.initialize(arguments0Value_, arguments1Value_);
                    }
                }
                return this.next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * Copy of the current node.
             */
            static RegexpNodes.InitializeNode create0(RegexpNodes.InitializeNode current) {
                return new InitializeRubyRegexpNode(((InitializeBaseNode) current));
            }
        }

        /**
         * Chain head for InitializeNode.
         */
        @GeneratedBy(RegexpNodes.InitializeNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class InitializePolymorphicNode extends InitializeBaseNode {

            /**
             * Types stored by updateTypes0.
             */
            @CompilerDirectives.CompilationFinal private java.lang.Class<?> arguments0PolymorphicType;
            @CompilerDirectives.CompilationFinal private java.lang.Class<?> arguments1PolymorphicType;

            InitializePolymorphicNode(InitializeBaseNode copy) {
                super(copy);
            }

            /**
             * Delegates to executeRubyNilClass.
             */
            public java.lang.Object execute(com.oracle.truffle.api.frame.VirtualFrame frameValue) {
                org.jruby.truffle.runtime.core.RubyNilClass value;
                try {
                    value = this.executeRubyNilClass(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return value;
            }

            /**
             * Generic evaluation of both children, then dispatch through next0.
             */
            public org.jruby.truffle.runtime.core.RubyNilClass executeRubyNilClass(com.oracle.truffle.api.frame.VirtualFrame frameValue) throws UnexpectedResultException {
                java.lang.Object arguments0Value = this.arguments[0].execute(frameValue);
                java.lang.Object arguments1Value = this.arguments[1].execute(frameValue);
                return this.next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * Index 0 is the receiver type, index 1 the argument type.
             */
            public void updateTypes0(java.lang.Class<?>[] types) {
                this.arguments0PolymorphicType = types[0];
                this.arguments1PolymorphicType = types[1];
            }

            /**
             * Pass-through inside a chain.
             */
            protected org.jruby.truffle.runtime.core.RubyNilClass executeChained0(com.oracle.truffle.api.frame.VirtualFrame frameValue, java.lang.Object arguments0Value, java.lang.Object arguments1Value) {
                return this.next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }
        }
    }

    /**
     * Builds MatchNode trees; the only supported case is a RubyRegexp receiver with a RubyString
     * argument, passed to match.
     */
    @GeneratedBy(RegexpNodes.MatchNode.class)
    public static final class MatchNodeFactory extends NodeFactoryBase<RegexpNodes.MatchNode> {

        /**
         * Cached singleton.
         */
        private static MatchNodeFactory matchNodeFactoryInstance;

        private MatchNodeFactory() {
            // Two RubyNode children; constructor signature (RubyContext, SourceSection,
            // RubyNode[]).
            super(RegexpNodes.MatchNode.class, new Class<?>[]{RubyNode.class, RubyNode.class}, new Class<?>[][]{{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        public RegexpNodes.MatchNode createNode(java.lang.Object... arguments) {
            // Three arguments, each null or of the declared type; anything else throws
            // IllegalArgumentException.
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) (RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static RegexpNodes.MatchNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            // Starts uninitialized.
            return MatchUninitializedNode.create0(context, sourceSection, arguments);
        }

        public static NodeFactory<RegexpNodes.MatchNode> getInstance() {
            // Lazily created, then reused.
            if (matchNodeFactoryInstance == null) {
                matchNodeFactoryInstance = new MatchNodeFactory();
            }
            return matchNodeFactoryInstance;
        }

        @GeneratedBy(RegexpNodes.MatchNode.class)
        private abstract static class MatchBaseNode extends RegexpNodes.MatchNode implements DSLNode {

            /**
             * Slot 0 is the receiver, slot 1 the argument.
             */
            @Children protected final RubyNode[] arguments;
            /**
             * Chain link.
             */
            @Child protected MatchBaseNode next0;

            MatchBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            MatchBaseNode(MatchBaseNode copy) {
                super(copy);
                // Empty child slots until adoptChildren0 fills them.
                this.arguments = new RubyNode[copy.arguments.length];
            }

            /**
             * Runs on values already evaluated by the chain head.
             */
            protected abstract java.lang.Object executeChained0(com.oracle.truffle.api.frame.VirtualFrame frameValue, java.lang.Object arguments0Value, java.lang.Object arguments1Value);

            /**
             * Re-specializes on a type miss or falls back to an uninitialized node marked
             * containsFallback, lets DSLShare rewrite or build a chain, and runs the result on the
             * same pair; with a RubyRegexp receiver, an argument failing isRubyString ends in
             * UnsupportedSpecializationException.
             */
            protected final java.lang.Object rewrite0(com.oracle.truffle.api.frame.VirtualFrame frameValue, java.lang.Object arguments0Value, java.lang.Object arguments1Value, java.lang.String reason) {
                CompilerAsserts.neverPartOfCompilation();
                MatchBaseNode newNode = specialize0(arguments0Value, arguments1Value);
                if (newNode == null) {
                    newNode = new MatchUninitializedNode(this);
                    ((MatchUninitializedNode) newNode).containsFallback = true;
                }
                String message = createInfo0(reason, arguments0Value, arguments1Value);
                // A null result leads to the polymorphic path.
                MatchBaseNode returnNode = (MatchBaseNode) DSLShare.rewrite(this, newNode, message);
                if (returnNode == null) {
                    returnNode = (MatchBaseNode) DSLShare.rewriteToPolymorphic(this, new MatchUninitializedNode(this), new MatchPolymorphicNode(this), (MatchBaseNode) copy(), newNode, message);
                }
                // Reuses the values in hand instead of re-running children.
                return returnNode.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            @CompilerDirectives.TruffleBoundary
            protected final MatchBaseNode specialize0(java.lang.Object arguments0Value, java.lang.Object arguments1Value) {
                if (RubyTypesGen.RUBYTYPES.isRubyRegexp(arguments0Value)) {
                    if (RubyTypesGen.RUBYTYPES.isRubyString(arguments1Value)) {
                        return (MatchBaseNode) MatchRubyRegexpNode.create0(this);
                    }
                }
                return null;
            }

            /**
             * Copies or clears both children and sets next0.
             */
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    arguments[0] = null;
                    arguments[1] = null;
                } else {
                    MatchBaseNode otherCast = (MatchBaseNode) other;
                    arguments[0] = otherCast.arguments[0];
                    arguments[1] = otherCast.arguments[1];
                }
                if (newNext == null) {
                    this.next0 = null;
                } else {
                    this.next0 = ((MatchBaseNode) newNext);
                }
            }

            /**
             * Base metadata.
             */
            public DSLMetadata getMetadata0() {
                return DSLMetadata.NONE;
            }

            /**
             * No-op except in the polymorphic node.
             */
            public void updateTypes0(java.lang.Class<?>[] types) {
            }

            public final Node getNext0() {
                return next0;
            }

            /**
             * Builds the rewrite message, with each value and its simple class name only when
             * DetailedRewriteReasons is on.
             */
            protected static String createInfo0(String message, java.lang.Object arguments0Value, java.lang.Object arguments1Value) {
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
        }

        /**
         * Start state and chain tail for MatchNode.
         */
        @GeneratedBy(RegexpNodes.MatchNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class MatchUninitializedNode extends MatchBaseNode {

            /**
             * Object for both arguments.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(MatchUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new java.lang.Class<?>[]{java.lang.Object.class, java.lang.Object.class}, 0, 0);
            /**
             * Fallback flag; once true, entries stop invalidating compiled code.
             */
            @CompilerDirectives.CompilationFinal private boolean containsFallback;

            MatchUninitializedNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            MatchUninitializedNode(MatchBaseNode copy) {
                super(copy);
            }

            public DSLMetadata getMetadata0() {
                return MatchUninitializedNode.METADATA;
            }

            public NodeCost getCost() {
                // MONOMORPHIC when acting as fallback, otherwise super.getCost.
                if (this.containsFallback) {
                    return NodeCost.MONOMORPHIC;
                }
                return super.getCost();
            }

            public java.lang.Object execute(com.oracle.truffle.api.frame.VirtualFrame frameValue) {
                // Invalidates compiled code unless already the fallback.
                if (!this.containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                // Receiver, then argument, generically.
                java.lang.Object arguments0Value = this.arguments[0].execute(frameValue);
                java.lang.Object arguments1Value = this.arguments[1].execute(frameValue);
                return executeUninitialized0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * Reached when earlier chain links rejected the pair.
             */
            protected java.lang.Object executeChained0(com.oracle.truffle.api.frame.VirtualFrame frameValue, java.lang.Object arguments0Value, java.lang.Object arguments1Value) {
                if (!this.containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * Rewrites to the specialization and runs it, or throws
             * UnsupportedSpecializationException, setting the flag only while interpreting.
             */
            protected java.lang.Object executeUninitialized0(com.oracle.truffle.api.frame.VirtualFrame frameValue, java.lang.Object arguments0Value, java.lang.Object arguments1Value) {
                MatchBaseNode newNode = MatchUninitializedNode.this.specialize0(arguments0Value, arguments1Value);
                if (newNode == null) {
                    if (CompilerDirectives.inInterpreter()) {
                        this.containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    // The error names the chain root and its children.
                    MatchBaseNode rootNode = (MatchBaseNode) DSLShare.findRoot(this);
                    throw new UnsupportedSpecializationException(rootNode, new Node[]{rootNode.arguments[0], rootNode.arguments[1]}, new java.lang.Object[]{arguments0Value, arguments1Value});
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return ((MatchBaseNode) DSLShare.rewriteUninitialized(this, newNode)).executeChained0(frameValue, arguments0Value, arguments1Value);
                }
            }

            /**
             * Used by MatchNodeFactory.create.
             */
            static RegexpNodes.MatchNode create0(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new MatchUninitializedNode(context, sourceSection, arguments);
            }
        }

        /**
         * Specialized for a RubyRegexp receiver and a RubyString argument.
         */
        @GeneratedBy(RegexpNodes.MatchNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class MatchRubyRegexpNode extends MatchBaseNode {

            /**
             * Declares RubyRegexp and RubyString.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(MatchRubyRegexpNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new java.lang.Class<?>[]{org.jruby.truffle.runtime.core.RubyRegexp.class, org.jruby.truffle.runtime.core.RubyString.class}, 0, 0);

            MatchRubyRegexpNode(MatchBaseNode copy) {
                super(copy);
            }

            public DSLMetadata getMetadata0() {
                return MatchRubyRegexpNode.METADATA;
            }

            /**
             * Typed reads for both children; on a receiver miss the argument is still evaluated
             * before rewrite0, so both run once.
             */
            public java.lang.Object execute(com.oracle.truffle.api.frame.VirtualFrame frameValue) {
                org.jruby.truffle.runtime.core.RubyRegexp arguments0Value_;
                try {
                    arguments0Value_ = this.arguments[0].executeRubyRegexp(frameValue);
                } catch (UnexpectedResultException ex) {
                    java.lang.Object arguments1Value = this.arguments[1].execute(frameValue);
                    return rewrite0(frameValue, ex.getResult(), arguments1Value, "Expected arguments0Value instanceof RubyRegexp");
                }
                org.jruby.truffle.runtime.core.RubyString arguments1Value_;
                try {
                    arguments1Value_ = this.arguments[1].executeString(frameValue);
                } catch (UnexpectedResultException ex) {
                    // Typed receiver plus the argument carried by the exception.
                    return rewrite0(frameValue, arguments0Value_, ex.getResult(), "Expected arguments1Value instanceof RubyString");
                }
                // match on the node class produces the result.
                return super.match(arguments0Value_, arguments1Value_);
            }

            /**
             * Chain link: handles the regexp and string pair, forwarding others to next0.
             */
            protected java.lang.Object executeChained0(com.oracle.truffle.api.frame.VirtualFrame frameValue, java.lang.Object arguments0Value, java.lang.Object arguments1Value) {
                if (RubyTypesGen.RUBYTYPES.isRubyRegexp(arguments0Value)) {
                    org.jruby.truffle.runtime.core.RubyRegexp arguments0Value_ = RubyTypesGen.RUBYTYPES.asRubyRegexp(arguments0Value);
                    if (RubyTypesGen.RUBYTYPES.isRubyString(arguments1Value)) {
                        org.jruby.truffle.runtime.core.RubyString arguments1Value_ = RubyTypesGen.RUBYTYPES.asRubyString(arguments1Value);
                        return super.match(arguments0Value_, arguments1Value_);
                    }
                }
                return this.next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * Copy of the current node; children adopted afterwards.
             */
            static RegexpNodes.MatchNode create0(RegexpNodes.MatchNode current) {
                return new MatchRubyRegexpNode(((MatchBaseNode) current));
            }
        }

        /**
         * Chain head for MatchNode.
         */
        @GeneratedBy(RegexpNodes.MatchNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class MatchPolymorphicNode extends MatchBaseNode {

            /**
             * Types stored by updateTypes0.
             */
            @CompilerDirectives.CompilationFinal private java.lang.Class<?> arguments0PolymorphicType;
            @CompilerDirectives.CompilationFinal private java.lang.Class<?> arguments1PolymorphicType;

            MatchPolymorphicNode(MatchBaseNode copy) {
                super(copy);
            }

            /**
             * Generic evaluation of both children, then dispatch through next0.
             */
            public java.lang.Object execute(com.oracle.truffle.api.frame.VirtualFrame frameValue) {
                java.lang.Object arguments0Value = this.arguments[0].execute(frameValue);
                java.lang.Object arguments1Value = this.arguments[1].execute(frameValue);
                return this.next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * Index 0 is the receiver type, index 1 the argument type.
             */
            public void updateTypes0(java.lang.Class<?>[] types) {
                this.arguments0PolymorphicType = types[0];
                this.arguments1PolymorphicType = types[1];
            }

            /**
             * Pass-through inside a chain.
             */
            protected java.lang.Object executeChained0(com.oracle.truffle.api.frame.VirtualFrame frameValue, java.lang.Object arguments0Value, java.lang.Object arguments1Value) {
                return this.next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }
        }
    }
}
