/*
 * Builds the executable nodes for ten RangeNodes operations. Each factory's create returns an
 * uninitialized node. On its first run that node evaluates its argument children, asks specialize0
 * for a variant matching the runtime types, swaps itself for that variant, and finishes the call
 * with the values it already has. A specialized variant evaluates its children through typed
 * execute methods. When a child produces an unexpected type, rewrite0 picks again; if a
 * one-for-one replacement is refused, it builds a polymorphic chain whose members are linked by
 * next0 and tried in turn through executeChained0. When no variant fits, an
 * UnsupportedSpecializationException carrying the offending values is thrown. The state shared
 * along a chain is the arguments child array, which copies receive through adoptChildren0.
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
import org.jruby.truffle.runtime.core.RubyProc;
import org.jruby.truffle.runtime.core.RubyRange;
import org.jruby.truffle.runtime.core.RubyString;

@GeneratedBy(RangeNodes.class)
public final  class RangeNodesFactory {

    public static List<NodeFactory<? extends CoreMethodNode>> getFactories() {
        // Returns the ten factories in a fixed order: Equal, Collect, Each, ExcludeEnd, First,
        // Include, Last, Step, ToA, ToS. Each entry comes from its factory's getInstance, so the
        // first call to this method also creates any factory not yet requested.
        return Arrays.<NodeFactory<? extends CoreMethodNode>>asList(RangeNodesFactory.EqualNodeFactory.getInstance(), RangeNodesFactory.CollectNodeFactory.getInstance(), RangeNodesFactory.EachNodeFactory.getInstance(), RangeNodesFactory.ExcludeEndNodeFactory.getInstance(), RangeNodesFactory.FirstNodeFactory.getInstance(), RangeNodesFactory.IncludeNodeFactory.getInstance(), RangeNodesFactory.LastNodeFactory.getInstance(), RangeNodesFactory.StepNodeFactory.getInstance(), RangeNodesFactory.ToANodeFactory.getInstance(), RangeNodesFactory.ToSNodeFactory.getInstance());
    }

    /**
     * Factory for RangeNodes.EqualNode, whose variants compare two operands that are each an
     * IntegerFixnumRange or a LongFixnumRange and return a boolean. Both the reflective createNode
     * and the static create produce the uninitialized starting node, never a specialized one.
     */
    @GeneratedBy(RangeNodes.EqualNode.class)
    public static final class EqualNodeFactory extends NodeFactoryBase<RangeNodes.EqualNode> {

        private EqualNodeFactory() {
            // Registers the node class, the child types (two RubyNode slots, matching the
            // two-entry arguments array the variants read), and the single constructor signature
            // (RubyContext, SourceSection, RubyNode[]) that createNode checks incoming arguments
            // against.
            super(RangeNodes.EqualNode.class, new Class<?>[] {RubyNode.class, RubyNode.class}, new Class<?>[][] {{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        @Override
        public RangeNodes.EqualNode createNode(Object... args) {
            // Accepts exactly three arguments in signature order. A null passes the check for any
            // slot, so createNode(null, null, null) still reaches create. A count other than
            // three, or a wrongly typed non-null entry, falls to the IllegalArgumentException
            // below.
            if (args.length == 3 && (((args[0] == (null) || (args[0] instanceof org.jruby.truffle.runtime.RubyContext))) && ((args[1] == (null) || (args[1] instanceof com.oracle.truffle.api.source.SourceSection))) && ((args[2] == (null) || (args[2] instanceof RubyNode[])))) ) {
                return create(((org.jruby.truffle.runtime.RubyContext) args[0]), ((com.oracle.truffle.api.source.SourceSection) args[1]), ((RubyNode[]) args[2]));
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * Always starts from EqualUninitializedNode, which specializes on its first execution. The
         * given array becomes the node's child array without copying, so it must hold at least two
         * entries; indexes 0 and 1 are the only ones read.
         */
        public static RangeNodes.EqualNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return RangeNodesFactory.EqualNodeFactory.EqualUninitializedNode.create0(context, sourceSection, arguments);
        }

        public static NodeFactory<RangeNodes.EqualNode> getInstance() {
            // Lazy singleton: the factory is built on the first request and the cached instance is
            // returned on every later one.
            if (RangeNodesFactory.EqualNodeFactory.equalNodeFactoryInstance == null) {
                RangeNodesFactory.EqualNodeFactory.equalNodeFactoryInstance = new RangeNodesFactory.EqualNodeFactory();
            }
            return RangeNodesFactory.EqualNodeFactory.equalNodeFactoryInstance;
        }

        /**
         * Holds what every Equal variant shares: the two operand children, the next0 link used
         * when variants form a polymorphic chain, and the specialize0/rewrite0 pair that chooses a
         * replacement node from runtime values. Each concrete variant supplies executeChained0 for
         * already evaluated values.
         */
        @GeneratedBy(RangeNodes.EqualNode.class)
        private abstract static class EqualBaseNode extends RangeNodes.EqualNode implements DSLNode {

            /**
             * Operand children; index 0 is always evaluated before index 1. Variants in one chain
             * are copies that point at the same child nodes once adoptChildren0 has run.
             */
            @Node.Children
            protected final RubyNode[] arguments;
            /**
             * Next node in a polymorphic chain. executeChained0 forwards here when this node's
             * type checks reject the values. Neither constructor sets it; it stays null until
             * adoptChildren0 assigns it.
             */
            @Node.Child
            protected RangeNodesFactory.EqualNodeFactory.EqualBaseNode next0;

            /**
             * Used for the initial uninitialized node only; the caller's array itself becomes the
             * children.
             */
            EqualBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            /**
             * Copy constructor used for every replacement variant. It allocates an empty array of
             * the same length instead of sharing the source's entries. Until adoptChildren0 fills
             * it, each slot is null and executing the copy would fail on the first child access.
             */
            EqualBaseNode(RangeNodesFactory.EqualNodeFactory.EqualBaseNode copy) {
                super(copy);
                this.arguments = new RubyNode[copy.arguments.length];
            }

            /**
             * Computes the result from operand values that are already evaluated, without
             * executing any child again. A variant that cannot take the values passes them to
             * next0 unchanged, so the first node in the chain whose types match handles the call.
             */
            protected abstract boolean executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value);

            /**
             * Chooses a variant from the runtime classes of both operands. The left operand is
             * tested first for IntegerFixnumRange, then for LongFixnumRange, and each of the four
             * type pairs maps to exactly one node; anything else returns null. Example:
             * IntegerFixnumRange with LongFixnumRange gives
             * EqualIntegerFixnumRangeLongFixnumRangeNode, while LongFixnumRange with a RubyString
             * gives null. The boundary annotation keeps this dispatch out of compiled code.
             */
            @CompilerDirectives.TruffleBoundary
            protected final RangeNodesFactory.EqualNodeFactory.EqualBaseNode specialize0(Object arguments0Value, Object arguments1Value) {
                if (RubyTypesGen.RUBYTYPES.isIntegerFixnumRange(arguments0Value)) {
                    if (RubyTypesGen.RUBYTYPES.isIntegerFixnumRange(arguments1Value)) {
                        return ((RangeNodesFactory.EqualNodeFactory.EqualBaseNode) (EqualIntegerFixnumRangeNode.create0(this)));
                    }
                    if (RubyTypesGen.RUBYTYPES.isLongFixnumRange(arguments1Value)) {
                        return ((RangeNodesFactory.EqualNodeFactory.EqualBaseNode) (EqualIntegerFixnumRangeLongFixnumRangeNode.create0(this)));
                    }
                }
                if (RubyTypesGen.RUBYTYPES.isLongFixnumRange(arguments0Value)) {
                    if (RubyTypesGen.RUBYTYPES.isLongFixnumRange(arguments1Value)) {
                        return ((RangeNodesFactory.EqualNodeFactory.EqualBaseNode) (EqualLongFixnumRangeNode.create0(this)));
                    }
                    if (RubyTypesGen.RUBYTYPES.isIntegerFixnumRange(arguments1Value)) {
                        return ((RangeNodesFactory.EqualNodeFactory.EqualBaseNode) (EqualLongFixnumRangeIntegerFixnumRangeNode.create0(this)));
                    }
                }
                return null;
            }

            /**
             * Respecializes after a typed child execution returned an unexpected type, then
             * completes the interrupted call with the values in hand. The reason string only feeds
             * diagnostics; the choice of replacement depends on the values alone.
             */
            protected final boolean rewrite0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, String reason) {
                // Specialization rewrites the node tree, so this path must only run in the
                // interpreter.
                CompilerAsserts.neverPartOfCompilation();
                RangeNodesFactory.EqualNodeFactory.EqualBaseNode result = specialize0(arguments0Value, arguments1Value);
                // No variant fits the values: the replacement becomes an uninitialized node
                // already flagged containsFallback, so later calls reach the unsupported-type
                // error without invalidating compiled code each time.
                if (result == null) {
                    result = ((RangeNodesFactory.EqualNodeFactory.EqualBaseNode) (new RangeNodesFactory.EqualNodeFactory.EqualUninitializedNode(this)));
                    ((RangeNodesFactory.EqualNodeFactory.EqualUninitializedNode) result).containsFallback = true;
                }
                String reasonInfo = createInfo0(reason, arguments0Value, arguments1Value);
                // Tries a one-for-one replacement of this node. A null result means that
                // replacement did not take, and the node is turned into a polymorphic chain
                // instead.
                RangeNodesFactory.EqualNodeFactory.EqualBaseNode newNode = ((RangeNodesFactory.EqualNodeFactory.EqualBaseNode) (DSLShare.rewrite(this, result, reasonInfo)));
                if (newNode == null) {
                    // rewriteToPolymorphic is handed a fresh uninitialized node, a polymorphic
                    // head, a copy of this node and the chosen replacement, and returns the node
                    // that must run the current call.
                    newNode = ((RangeNodesFactory.EqualNodeFactory.EqualBaseNode) (DSLShare.rewriteToPolymorphic(this, new RangeNodesFactory.EqualNodeFactory.EqualUninitializedNode(this), new RangeNodesFactory.EqualNodeFactory.EqualPolymorphicNode(this), (RangeNodesFactory.EqualNodeFactory.EqualBaseNode) copy(), result, reasonInfo)));
                }
                // Runs the new node on the values already computed rather than re-executing
                // children, so any side effects of evaluating the operands happen once per call.
                return newNode.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * Connects a copy to the tree: takes both child references from other (the same child
             * nodes, not copies) and links next0 to newNext. A null other clears both child slots;
             * a null newNext leaves this node as the end of its chain.
             */
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    this.arguments[0] = null;
                    this.arguments[1] = null;
                } else {
                    RangeNodesFactory.EqualNodeFactory.EqualBaseNode otherCast = (RangeNodesFactory.EqualNodeFactory.EqualBaseNode) other;
                    this.arguments[0] = otherCast.arguments[0];
                    this.arguments[1] = otherCast.arguments[1];
                }
                if (newNext == null) {
                    this.next0 = null;
                } else {
                    this.next0 = (RangeNodesFactory.EqualNodeFactory.EqualBaseNode) newNext;
                }
            }

            /**
             * The base reports no metadata. Each concrete variant overrides this with a METADATA
             * constant listing the operand types it is bound to.
             */
            public DSLMetadata getMetadata0() {
                return DSLMetadata.NONE;
            }

            /**
             * Does nothing here; only the polymorphic variant keeps per-operand types.
             */
            public void updateTypes0(Class<?>[] types) {
            }

            /**
             * Exposes next0 so a chain can be walked from outside.
             */
            public final Node getNext0() {
                return this.next0;
            }

            /**
             * Builds the rewrite reason. With TruffleOptions.DetailedRewriteReasons on, it appends
             * each operand and its simple class name. For example, message R with operands 5 and
             * null gives "R (arguments0Value = 5 (Integer), arguments1Value = null)". With the
             * option off, the message is returned unchanged and the operands are not converted to
             * strings.
             */
            protected static String createInfo0(String message, Object arguments0Value, Object arguments1Value) {
                if (TruffleOptions.DetailedRewriteReasons) {
                    StringBuilder strb = new StringBuilder(message);
                    strb.append(" (");
                    strb.append("arguments0Value").append(" = ").append(arguments0Value);
                    // The class name is omitted for null, which has no class to report.
                    if (arguments0Value != null) {
                        strb.append(" (").append(arguments0Value.getClass().getSimpleName()).append(")");
                    }
                    strb.append(", ").append("arguments1Value").append(" = ").append(arguments1Value);
                    if (arguments1Value != null) {
                        strb.append(" (").append(arguments1Value.getClass().getSimpleName()).append(")");
                    }
                    strb.append(")");
                    return strb.toString();
                } else {
                    return message;
                }
            }

        }

        /**
         * Starting state of every Equal node. It is also the node reached through next0 when
         * earlier chain members reject the values. It either installs a fitting variant or throws
         * the unsupported-type error.
         */
        @GeneratedBy(RangeNodes.EqualNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class EqualUninitializedNode extends EqualBaseNode {

            /**
             * Describes this state as taking two Object operands, since no operand type is known
             * yet.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(RangeNodesFactory.EqualNodeFactory.EqualUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {java.lang.Object.class, java.lang.Object.class}, 0, 0);
            /**
             * True once this node serves as the final fallback for unsupported values. It is
             * compilation-final, so compiled code treats it as a constant; it is therefore only
             * written from the interpreter.
             */
            @CompilerDirectives.CompilationFinal
            private boolean containsFallback;

            EqualUninitializedNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            EqualUninitializedNode(RangeNodesFactory.EqualNodeFactory.EqualBaseNode copy) {
                super(copy);
            }

            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * Reports MONOMORPHIC while acting as the fallback, since the node is then no longer
             * waiting to be specialized; otherwise it reports the UNINITIALIZED cost declared on
             * the class.
             */
            public NodeCost getCost() {
                if (this.containsFallback) {
                    return NodeCost.MONOMORPHIC;
                }
                return super.getCost();
            }

            /**
             * Generic entry: runs the boolean path and boxes its result. If a typed path throws
             * UnexpectedResultException, the value it carries is returned as is.
             */
            public Object execute(VirtualFrame frameValue) {
                boolean result;
                try {
                    result = executeBoolean(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return result;
            }

            /**
             * Evaluates both children generically, index 0 then 1, and hands the values to
             * executeUninitialized0.
             */
            public boolean executeBoolean(VirtualFrame frameValue) throws UnexpectedResultException {
                // Until the fallback flag is set, reaching this node from compiled code means no
                // specialization exists there yet, so execution leaves compiled code and that code
                // is invalidated before the tree changes.
                if (!this.containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                Object arguments0Value = this.arguments[0].execute(frameValue);
                Object arguments1Value = this.arguments[1].execute(frameValue);
                return executeUninitialized0(frameValue, arguments0Value, arguments1Value);
            }

            @Override
            protected boolean executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                if (!this.containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * Asks specialize0 for a variant, installs it with DSLShare.rewriteUninitialized, and
             * runs the returned node's executeChained0 on the current values. Example: two
             * IntegerFixnumRange operands install EqualIntegerFixnumRangeNode, whose type checks
             * pass and whose equal call produces this call's result.
             */
            protected boolean executeUninitialized0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                RangeNodesFactory.EqualNodeFactory.EqualBaseNode baseNode = super.specialize0(arguments0Value, arguments1Value);
                if (baseNode == null) {
                    // The flag is written only in the interpreter, since compiled code must not
                    // change a compilation-final field. Execution then leaves compiled code
                    // without invalidating it before throwing.
                    if (CompilerDirectives.inInterpreter()) {
                        this.containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    // The exception names the two children held by the node DSLShare.findRoot
                    // returns, which are the tree's operand nodes even when this node is a copy
                    // inside a chain.
                    RangeNodesFactory.EqualNodeFactory.EqualBaseNode rootNode = ((RangeNodesFactory.EqualNodeFactory.EqualBaseNode) (DSLShare.findRoot(this)));
                    throw new UnsupportedSpecializationException(rootNode, new Node[] {rootNode.arguments[0], rootNode.arguments[1]}, new Object[] {arguments0Value, arguments1Value});
                }
                // Installing a variant changes the tree, so compiled code built for the old tree
                // is invalidated first.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return ((RangeNodesFactory.EqualNodeFactory.EqualBaseNode) DSLShare.rewriteUninitialized(this, baseNode)).executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * Wraps the caller's context, source section and children in the starting node;
             * EqualNodeFactory.create is its only caller here.
             */
            static RangeNodes.EqualNode create0(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new RangeNodesFactory.EqualNodeFactory.EqualUninitializedNode(context, sourceSection, arguments);
            }

        }

        /**
         * Variant for two IntegerFixnumRange operands. It evaluates the children through typed
         * execution and delegates the comparison to the inherited equal method.
         */
        @GeneratedBy(RangeNodes.EqualNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class EqualIntegerFixnumRangeNode extends EqualBaseNode {

            /**
             * Binds this variant to IntegerFixnumRange for both operands.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(RangeNodesFactory.EqualNodeFactory.EqualIntegerFixnumRangeNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {org.jruby.truffle.runtime.core.RubyRange.IntegerFixnumRange.class, org.jruby.truffle.runtime.core.RubyRange.IntegerFixnumRange.class}, 0, 0);

            EqualIntegerFixnumRangeNode(RangeNodesFactory.EqualNodeFactory.EqualBaseNode copy) {
                super(copy);
            }

            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            public Object execute(VirtualFrame frameValue) {
                boolean result;
                try {
                    result = executeBoolean(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return result;
            }

            /**
             * Asks each child directly for an IntegerFixnumRange. A child that produces another
             * type throws UnexpectedResultException carrying the actual value, and the call then
             * continues through rewrite0 with that value.
             */
            public boolean executeBoolean(VirtualFrame frameValue) throws UnexpectedResultException {
                org.jruby.truffle.runtime.core.RubyRange.IntegerFixnumRange arguments0Value_;
                try {
                    arguments0Value_ = this.arguments[0].executeIntegerFixnumRange(frameValue);
                } catch (UnexpectedResultException ex) {
                    // The left child failed, but the right child still has to run, once and after
                    // the left, so it is evaluated generically and both values go to rewrite0.
                    Object arguments1Value = this.arguments[1].execute(frameValue);
                    return rewrite0(frameValue, ex.getResult(), arguments1Value, "Expected arguments0Value instanceof IntegerFixnumRange");
                }
                org.jruby.truffle.runtime.core.RubyRange.IntegerFixnumRange arguments1Value_;
                try {
                    arguments1Value_ = this.arguments[1].executeIntegerFixnumRange(frameValue);
                } catch (UnexpectedResultException ex) {
                    // The left value is already typed; it is passed with the right child's actual
                    // value, and the right child is not run again.
                    return rewrite0(frameValue, arguments0Value_, ex.getResult(), "Expected arguments1Value instanceof IntegerFixnumRange");
                }
                return super.equal(arguments0Value_, arguments1Value_);
            }

            @Override
            protected boolean executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                // Checks values that were evaluated elsewhere. When both are IntegerFixnumRange
                // they are cast and compared; otherwise they are forwarded unchanged to next0.
                if (RubyTypesGen.RUBYTYPES.isIntegerFixnumRange(arguments0Value)) {
                    if (RubyTypesGen.RUBYTYPES.isIntegerFixnumRange(arguments1Value)) {
                        org.jruby.truffle.runtime.core.RubyRange.IntegerFixnumRange arguments0Value_ = RubyTypesGen.RUBYTYPES.asIntegerFixnumRange(arguments0Value);
                        org.jruby.truffle.runtime.core.RubyRange.IntegerFixnumRange arguments1Value_ = RubyTypesGen.RUBYTYPES.asIntegerFixnumRange(arguments1Value);
                        return super.equal(arguments0Value_, arguments1Value_);
                    }
                }
                return this.next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * Builds the variant as a copy of the node it replaces. The copy constructor leaves
             * its child slots empty until adoptChildren0 fills them.
             */
            static RangeNodes.EqualNode create0(RangeNodes.EqualNode copy) {
                return new RangeNodesFactory.EqualNodeFactory.EqualIntegerFixnumRangeNode(((RangeNodesFactory.EqualNodeFactory.EqualBaseNode) (copy)));
            }

        }

        /**
         * Variant for an IntegerFixnumRange on the left and a LongFixnumRange on the right. The
         * reverse order is handled by a separate node.
         */
        @GeneratedBy(RangeNodes.EqualNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class EqualIntegerFixnumRangeLongFixnumRangeNode extends EqualBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(RangeNodesFactory.EqualNodeFactory.EqualIntegerFixnumRangeLongFixnumRangeNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {org.jruby.truffle.runtime.core.RubyRange.IntegerFixnumRange.class, org.jruby.truffle.runtime.core.RubyRange.LongFixnumRange.class}, 0, 0);

            EqualIntegerFixnumRangeLongFixnumRangeNode(RangeNodesFactory.EqualNodeFactory.EqualBaseNode copy) {
                super(copy);
            }

            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            public Object execute(VirtualFrame frameValue) {
                boolean result;
                try {
                    result = executeBoolean(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return result;
            }

            /**
             * Same failure handling as the two-IntegerFixnumRange variant, except that the right
             * child is asked for a LongFixnumRange.
             */
            public boolean executeBoolean(VirtualFrame frameValue) throws UnexpectedResultException {
                org.jruby.truffle.runtime.core.RubyRange.IntegerFixnumRange arguments0Value_;
                try {
                    arguments0Value_ = this.arguments[0].executeIntegerFixnumRange(frameValue);
                } catch (UnexpectedResultException ex) {
                    Object arguments1Value = this.arguments[1].execute(frameValue);
                    return rewrite0(frameValue, ex.getResult(), arguments1Value, "Expected arguments0Value instanceof IntegerFixnumRange");
                }
                org.jruby.truffle.runtime.core.RubyRange.LongFixnumRange arguments1Value_;
                try {
                    arguments1Value_ = this.arguments[1].executeLongFixnumRange(frameValue);
                } catch (UnexpectedResultException ex) {
                    return rewrite0(frameValue, arguments0Value_, ex.getResult(), "Expected arguments1Value instanceof LongFixnumRange");
                }
                return super.equal(arguments0Value_, arguments1Value_);
            }

            @Override
            protected boolean executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                // Both checks must pass in this order. An IntegerFixnumRange on the right fails
                // the second check and sends the values on to next0.
                if (RubyTypesGen.RUBYTYPES.isIntegerFixnumRange(arguments0Value)) {
                    if (RubyTypesGen.RUBYTYPES.isLongFixnumRange(arguments1Value)) {
                        org.jruby.truffle.runtime.core.RubyRange.IntegerFixnumRange arguments0Value_ = RubyTypesGen.RUBYTYPES.asIntegerFixnumRange(arguments0Value);
                        org.jruby.truffle.runtime.core.RubyRange.LongFixnumRange arguments1Value_ = RubyTypesGen.RUBYTYPES.asLongFixnumRange(arguments1Value);
                        return super.equal(arguments0Value_, arguments1Value_);
                    }
                }
                return this.next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            static RangeNodes.EqualNode create0(RangeNodes.EqualNode copy) {
                return new RangeNodesFactory.EqualNodeFactory.EqualIntegerFixnumRangeLongFixnumRangeNode(((RangeNodesFactory.EqualNodeFactory.EqualBaseNode) (copy)));
            }

        }

        /**
         * Variant for two LongFixnumRange operands, using typed LongFixnumRange execution for both
         * children.
         */
        @GeneratedBy(RangeNodes.EqualNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class EqualLongFixnumRangeNode extends EqualBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(RangeNodesFactory.EqualNodeFactory.EqualLongFixnumRangeNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {org.jruby.truffle.runtime.core.RubyRange.LongFixnumRange.class, org.jruby.truffle.runtime.core.RubyRange.LongFixnumRange.class}, 0, 0);

            EqualLongFixnumRangeNode(RangeNodesFactory.EqualNodeFactory.EqualBaseNode copy) {
                super(copy);
            }

            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            public Object execute(VirtualFrame frameValue) {
                boolean result;
                try {
                    result = executeBoolean(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return result;
            }

            /**
             * A failure on either child hands the values to rewrite0 with a reason naming
             * LongFixnumRange. On the left-child path the right child is evaluated first so that
             * it still runs once.
             */
            public boolean executeBoolean(VirtualFrame frameValue) throws UnexpectedResultException {
                org.jruby.truffle.runtime.core.RubyRange.LongFixnumRange arguments0Value_;
                try {
                    arguments0Value_ = this.arguments[0].executeLongFixnumRange(frameValue);
                } catch (UnexpectedResultException ex) {
                    Object arguments1Value = this.arguments[1].execute(frameValue);
                    return rewrite0(frameValue, ex.getResult(), arguments1Value, "Expected arguments0Value instanceof LongFixnumRange");
                }
                org.jruby.truffle.runtime.core.RubyRange.LongFixnumRange arguments1Value_;
                try {
                    arguments1Value_ = this.arguments[1].executeLongFixnumRange(frameValue);
                } catch (UnexpectedResultException ex) {
                    return rewrite0(frameValue, arguments0Value_, ex.getResult(), "Expected arguments1Value instanceof LongFixnumRange");
                }
                return super.equal(arguments0Value_, arguments1Value_);
            }

            @Override
            protected boolean executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                // Accepts only a LongFixnumRange pair; any IntegerFixnumRange operand goes on to
                // next0.
                if (RubyTypesGen.RUBYTYPES.isLongFixnumRange(arguments0Value)) {
                    if (RubyTypesGen.RUBYTYPES.isLongFixnumRange(arguments1Value)) {
                        org.jruby.truffle.runtime.core.RubyRange.LongFixnumRange arguments0Value_ = RubyTypesGen.RUBYTYPES.asLongFixnumRange(arguments0Value);
                        org.jruby.truffle.runtime.core.RubyRange.LongFixnumRange arguments1Value_ = RubyTypesGen.RUBYTYPES.asLongFixnumRange(arguments1Value);
                        return super.equal(arguments0Value_, arguments1Value_);
                    }
                }
                return this.next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            static RangeNodes.EqualNode create0(RangeNodes.EqualNode copy) {
                return new RangeNodesFactory.EqualNodeFactory.EqualLongFixnumRangeNode(((RangeNodesFactory.EqualNodeFactory.EqualBaseNode) (copy)));
            }

        }

        /**
         * Variant for a LongFixnumRange on the left and an IntegerFixnumRange on the right,
         * completing the four combinations specialize0 can pick.
         */
        @GeneratedBy(RangeNodes.EqualNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class EqualLongFixnumRangeIntegerFixnumRangeNode extends EqualBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(RangeNodesFactory.EqualNodeFactory.EqualLongFixnumRangeIntegerFixnumRangeNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {org.jruby.truffle.runtime.core.RubyRange.LongFixnumRange.class, org.jruby.truffle.runtime.core.RubyRange.IntegerFixnumRange.class}, 0, 0);

            EqualLongFixnumRangeIntegerFixnumRangeNode(RangeNodesFactory.EqualNodeFactory.EqualBaseNode copy) {
                super(copy);
            }

            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            public Object execute(VirtualFrame frameValue) {
                boolean result;
                try {
                    result = executeBoolean(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return result;
            }

            /**
             * The left child is read as a LongFixnumRange and the right as an IntegerFixnumRange.
             * Whichever fails first triggers rewrite0, with the right child evaluated if it had
             * not run yet.
             */
            public boolean executeBoolean(VirtualFrame frameValue) throws UnexpectedResultException {
                org.jruby.truffle.runtime.core.RubyRange.LongFixnumRange arguments0Value_;
                try {
                    arguments0Value_ = this.arguments[0].executeLongFixnumRange(frameValue);
                } catch (UnexpectedResultException ex) {
                    Object arguments1Value = this.arguments[1].execute(frameValue);
                    return rewrite0(frameValue, ex.getResult(), arguments1Value, "Expected arguments0Value instanceof LongFixnumRange");
                }
                org.jruby.truffle.runtime.core.RubyRange.IntegerFixnumRange arguments1Value_;
                try {
                    arguments1Value_ = this.arguments[1].executeIntegerFixnumRange(frameValue);
                } catch (UnexpectedResultException ex) {
                    return rewrite0(frameValue, arguments0Value_, ex.getResult(), "Expected arguments1Value instanceof IntegerFixnumRange");
                }
                return super.equal(arguments0Value_, arguments1Value_);
            }

            @Override
            protected boolean executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                // Checks the left operand for LongFixnumRange and the right for IntegerFixnumRange
                // before casting both; any mismatch forwards to next0.
                if (RubyTypesGen.RUBYTYPES.isLongFixnumRange(arguments0Value)) {
                    if (RubyTypesGen.RUBYTYPES.isIntegerFixnumRange(arguments1Value)) {
                        org.jruby.truffle.runtime.core.RubyRange.LongFixnumRange arguments0Value_ = RubyTypesGen.RUBYTYPES.asLongFixnumRange(arguments0Value);
                        org.jruby.truffle.runtime.core.RubyRange.IntegerFixnumRange arguments1Value_ = RubyTypesGen.RUBYTYPES.asIntegerFixnumRange(arguments1Value);
                        return super.equal(arguments0Value_, arguments1Value_);
                    }
                }
                return this.next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            static RangeNodes.EqualNode create0(RangeNodes.EqualNode copy) {
                return new RangeNodesFactory.EqualNodeFactory.EqualLongFixnumRangeIntegerFixnumRangeNode(((RangeNodesFactory.EqualNodeFactory.EqualBaseNode) (copy)));
            }

        }

        /**
         * Head of a chain, built when a one-for-one replacement was refused. It evaluates the
         * children, using typed execution where a type has been recorded for an operand, and
         * passes the values down next0 to the specialized members.
         */
        @GeneratedBy(RangeNodes.EqualNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class EqualPolymorphicNode extends EqualBaseNode {

            /**
             * Expected type of the left child, stored by updateTypes0. Object.class, or any class
             * other than the two range types, makes execution generic. It is compilation-final, so
             * each change is paired with an invalidation.
             */
            @CompilerDirectives.CompilationFinal
            private Class<?> arguments0PolymorphicType;
            /**
             * Expected type of the right child, handled the same way as the left.
             */
            @CompilerDirectives.CompilationFinal
            private Class<?> arguments1PolymorphicType;

            EqualPolymorphicNode(RangeNodesFactory.EqualNodeFactory.EqualBaseNode copy) {
                super(copy);
            }

            public Object execute(VirtualFrame frameValue) {
                boolean result;
                try {
                    result = executeBoolean(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return result;
            }

            /**
             * Evaluates each child according to its recorded type, then lets next0 and the nodes
             * after it pick the variant that handles the values.
             */
            public boolean executeBoolean(VirtualFrame frameValue) throws UnexpectedResultException {
                Object arguments0Value;
                try {
                    // A recorded IntegerFixnumRange or LongFixnumRange selects the matching typed
                    // execute; anything else uses execute.
                    if (this.arguments0PolymorphicType == (org.jruby.truffle.runtime.core.RubyRange.IntegerFixnumRange.class)) {
                        arguments0Value = this.arguments[0].executeIntegerFixnumRange(frameValue);
                    } else if (this.arguments0PolymorphicType == (org.jruby.truffle.runtime.core.RubyRange.LongFixnumRange.class)) {
                        arguments0Value = this.arguments[0].executeLongFixnumRange(frameValue);
                    } else {
                        arguments0Value = this.arguments[0].execute(frameValue);
                    }
                } catch (UnexpectedResultException ex) {
                    // Typed execution of the left child failed. The right child is still
                    // evaluated, the left recorded type is widened to Object so later calls skip
                    // the failing typed path, and the chain continues with the actual value.
                    Object arguments1Value = this.arguments[1].execute(frameValue);
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    this.arguments0PolymorphicType = Object.class;
                    return this.next0.executeChained0(frameValue, ex.getResult(), arguments1Value);
                }
                Object arguments1Value;
                try {
                    if (this.arguments1PolymorphicType == (org.jruby.truffle.runtime.core.RubyRange.IntegerFixnumRange.class)) {
                        arguments1Value = this.arguments[1].executeIntegerFixnumRange(frameValue);
                    } else if (this.arguments1PolymorphicType == (org.jruby.truffle.runtime.core.RubyRange.LongFixnumRange.class)) {
                        arguments1Value = this.arguments[1].executeLongFixnumRange(frameValue);
                    } else {
                        arguments1Value = this.arguments[1].execute(frameValue);
                    }
                } catch (UnexpectedResultException ex) {
                    // The same widening for the right operand, after invalidating compiled code
                    // that assumed the narrower type.
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    this.arguments1PolymorphicType = Object.class;
                    return this.next0.executeChained0(frameValue, arguments0Value, ex.getResult());
                }
                return this.next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * Receives one class per operand in argument order: types[0] for the left child and
             * types[1] for the right.
             */
            public void updateTypes0(Class<?>[] types) {
                this.arguments0PolymorphicType = types[0];
                this.arguments1PolymorphicType = types[1];
            }

            /**
             * A polymorphic head has no operation of its own; values that reach it through a chain
             * are passed straight to next0.
             */
            @Override
            protected boolean executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                return this.next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

        }

        /**
         * Cached factory returned by getInstance; null until first requested.
         */
        private static RangeNodesFactory.EqualNodeFactory equalNodeFactoryInstance;

    }

    /**
     * Factory for RangeNodes.CollectNode, whose only variant takes an IntegerFixnumRange and a
     * RubyProc and returns a RubyArray. Any other operand types end in
     * UnsupportedSpecializationException.
     */
    @GeneratedBy(RangeNodes.CollectNode.class)
    public static final class CollectNodeFactory extends NodeFactoryBase<RangeNodes.CollectNode> {

        private CollectNodeFactory() {
            // Two RubyNode children: the range at index 0 and the RubyProc-producing child at
            // index 1. The constructor signature matches the Equal factory's.
            super(RangeNodes.CollectNode.class, new Class<?>[] {RubyNode.class, RubyNode.class}, new Class<?>[][] {{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        @Override
        public RangeNodes.CollectNode createNode(Object... args) {
            // Same three-argument check as the other factories: null passes for any slot, while a
            // wrong count or type throws IllegalArgumentException.
            if (args.length == 3 && (((args[0] == (null) || (args[0] instanceof org.jruby.truffle.runtime.RubyContext))) && ((args[1] == (null) || (args[1] instanceof com.oracle.truffle.api.source.SourceSection))) && ((args[2] == (null) || (args[2] instanceof RubyNode[])))) ) {
                return create(((org.jruby.truffle.runtime.RubyContext) args[0]), ((com.oracle.truffle.api.source.SourceSection) args[1]), ((RubyNode[]) args[2]));
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * Returns the uninitialized Collect node over the given two-entry child array.
         */
        public static RangeNodes.CollectNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return RangeNodesFactory.CollectNodeFactory.CollectUninitializedNode.create0(context, sourceSection, arguments);
        }

        public static NodeFactory<RangeNodes.CollectNode> getInstance() {
            // Builds the single Collect factory on first use and returns it from then on.
            if (RangeNodesFactory.CollectNodeFactory.collectNodeFactoryInstance == null) {
                RangeNodesFactory.CollectNodeFactory.collectNodeFactoryInstance = new RangeNodesFactory.CollectNodeFactory();
            }
            return RangeNodesFactory.CollectNodeFactory.collectNodeFactoryInstance;
        }

        /**
         * Shared state and rewrite logic for Collect variants: two operand children, the next0
         * chain link, and a specialize0 that knows one type pair.
         */
        @GeneratedBy(RangeNodes.CollectNode.class)
        private abstract static class CollectBaseNode extends RangeNodes.CollectNode implements DSLNode {

            @Node.Children
            protected final RubyNode[] arguments;
            @Node.Child
            protected RangeNodesFactory.CollectNodeFactory.CollectBaseNode next0;

            CollectBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            /**
             * Replacement copies start with an empty two-slot child array that adoptChildren0
             * fills.
             */
            CollectBaseNode(RangeNodesFactory.CollectNodeFactory.CollectBaseNode copy) {
                super(copy);
                this.arguments = new RubyNode[copy.arguments.length];
            }

            /**
             * Every Collect variant yields a RubyArray for values that are already evaluated, or
             * forwards them along next0.
             */
            protected abstract org.jruby.truffle.runtime.core.RubyArray executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value);

            /**
             * Supports a single combination: IntegerFixnumRange at index 0 and RubyProc at index
             * 1. Example: an ObjectRange receiver, or a non-proc second value, returns null and
             * leads to the fallback error.
             */
            @CompilerDirectives.TruffleBoundary
            protected final RangeNodesFactory.CollectNodeFactory.CollectBaseNode specialize0(Object arguments0Value, Object arguments1Value) {
                if (RubyTypesGen.RUBYTYPES.isIntegerFixnumRange(arguments0Value)) {
                    if (RubyTypesGen.RUBYTYPES.isRubyProc(arguments1Value)) {
                        return ((RangeNodesFactory.CollectNodeFactory.CollectBaseNode) (CollectIntegerFixnumRangeNode.create0(this)));
                    }
                }
                return null;
            }

            /**
             * Chooses a replacement after a typed child failure, falls back to a flagged
             * uninitialized node when nothing fits, tries a one-for-one rewrite, and builds a
             * polymorphic chain if that rewrite returns null. It then produces the array from the
             * values already computed.
             */
            protected final org.jruby.truffle.runtime.core.RubyArray rewrite0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, String reason) {
                CompilerAsserts.neverPartOfCompilation();
                RangeNodesFactory.CollectNodeFactory.CollectBaseNode result = specialize0(arguments0Value, arguments1Value);
                if (result == null) {
                    result = ((RangeNodesFactory.CollectNodeFactory.CollectBaseNode) (new RangeNodesFactory.CollectNodeFactory.CollectUninitializedNode(this)));
                    ((RangeNodesFactory.CollectNodeFactory.CollectUninitializedNode) result).containsFallback = true;
                }
                String reasonInfo = createInfo0(reason, arguments0Value, arguments1Value);
                RangeNodesFactory.CollectNodeFactory.CollectBaseNode newNode = ((RangeNodesFactory.CollectNodeFactory.CollectBaseNode) (DSLShare.rewrite(this, result, reasonInfo)));
                if (newNode == null) {
                    newNode = ((RangeNodesFactory.CollectNodeFactory.CollectBaseNode) (DSLShare.rewriteToPolymorphic(this, new RangeNodesFactory.CollectNodeFactory.CollectUninitializedNode(this), new RangeNodesFactory.CollectNodeFactory.CollectPolymorphicNode(this), (RangeNodesFactory.CollectNodeFactory.CollectBaseNode) copy(), result, reasonInfo)));
                }
                return newNode.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * Copies both child references from other, or clears them when other is null, then
             * sets next0 from newNext.
             */
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    this.arguments[0] = null;
                    this.arguments[1] = null;
                } else {
                    RangeNodesFactory.CollectNodeFactory.CollectBaseNode otherCast = (RangeNodesFactory.CollectNodeFactory.CollectBaseNode) other;
                    this.arguments[0] = otherCast.arguments[0];
                    this.arguments[1] = otherCast.arguments[1];
                }
                if (newNext == null) {
                    this.next0 = null;
                } else {
                    this.next0 = (RangeNodesFactory.CollectNodeFactory.CollectBaseNode) newNext;
                }
            }

            public DSLMetadata getMetadata0() {
                return DSLMetadata.NONE;
            }

            public void updateTypes0(Class<?>[] types) {
            }

            public final Node getNext0() {
                return this.next0;
            }

            /**
             * Reason text for Collect rewrites. Values and class names are added only when
             * DetailedRewriteReasons is enabled.
             */
            protected static String createInfo0(String message, Object arguments0Value, Object arguments1Value) {
                if (TruffleOptions.DetailedRewriteReasons) {
                    StringBuilder strb = new StringBuilder(message);
                    strb.append(" (");
                    strb.append("arguments0Value").append(" = ").append(arguments0Value);
                    if (arguments0Value != null) {
                        strb.append(" (").append(arguments0Value.getClass().getSimpleName()).append(")");
                    }
                    strb.append(", ").append("arguments1Value").append(" = ").append(arguments1Value);
                    if (arguments1Value != null) {
                        strb.append(" (").append(arguments1Value.getClass().getSimpleName()).append(")");
                    }
                    strb.append(")");
                    return strb.toString();
                } else {
                    return message;
                }
            }

        }

        /**
         * Starting node for Collect and the fallback end of a chain. It installs
         * CollectIntegerFixnumRangeNode for a matching range and proc, and otherwise throws.
         */
        @GeneratedBy(RangeNodes.CollectNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class CollectUninitializedNode extends CollectBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(RangeNodesFactory.CollectNodeFactory.CollectUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {java.lang.Object.class, java.lang.Object.class}, 0, 0);
            /**
             * Set when the values seen had no variant. It makes getCost report MONOMORPHIC and
             * stops repeated invalidation.
             */
            @CompilerDirectives.CompilationFinal
            private boolean containsFallback;

            CollectUninitializedNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            CollectUninitializedNode(RangeNodesFactory.CollectNodeFactory.CollectBaseNode copy) {
                super(copy);
            }

            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            public NodeCost getCost() {
                if (this.containsFallback) {
                    return NodeCost.MONOMORPHIC;
                }
                return super.getCost();
            }

            /**
             * Boxes the array from executeArray; a value carried by UnexpectedResultException is
             * returned directly instead.
             */
            public Object execute(VirtualFrame frameValue) {
                org.jruby.truffle.runtime.core.RubyArray result;
                try {
                    result = executeArray(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return result;
            }

            /**
             * Evaluates the range child, then the proc child, and specializes on both values.
             */
            public org.jruby.truffle.runtime.core.RubyArray executeArray(VirtualFrame frameValue) throws UnexpectedResultException {
                if (!this.containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                Object arguments0Value = this.arguments[0].execute(frameValue);
                Object arguments1Value = this.arguments[1].execute(frameValue);
                return executeUninitialized0(frameValue, arguments0Value, arguments1Value);
            }

            @Override
            protected org.jruby.truffle.runtime.core.RubyArray executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                // Invalidates compiled code each time this node is reached through a chain, until
                // the fallback flag is set.
                if (!this.containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * Installs the matching variant through DSLShare.rewriteUninitialized and reruns
             * through it. When none matches, it records the fallback in the interpreter and throws
             * with the root node's two children and the two values.
             */
            protected org.jruby.truffle.runtime.core.RubyArray executeUninitialized0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                RangeNodesFactory.CollectNodeFactory.CollectBaseNode baseNode = super.specialize0(arguments0Value, arguments1Value);
                if (baseNode == null) {
                    if (CompilerDirectives.inInterpreter()) {
                        this.containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    RangeNodesFactory.CollectNodeFactory.CollectBaseNode rootNode = ((RangeNodesFactory.CollectNodeFactory.CollectBaseNode) (DSLShare.findRoot(this)));
                    throw new UnsupportedSpecializationException(rootNode, new Node[] {rootNode.arguments[0], rootNode.arguments[1]}, new Object[] {arguments0Value, arguments1Value});
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return ((RangeNodesFactory.CollectNodeFactory.CollectBaseNode) DSLShare.rewriteUninitialized(this, baseNode)).executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            static RangeNodes.CollectNode create0(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new RangeNodesFactory.CollectNodeFactory.CollectUninitializedNode(context, sourceSection, arguments);
            }

        }

        /**
         * Variant for an IntegerFixnumRange and a RubyProc. It passes the frame along with both
         * typed values to the inherited collect method.
         */
        @GeneratedBy(RangeNodes.CollectNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class CollectIntegerFixnumRangeNode extends CollectBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(RangeNodesFactory.CollectNodeFactory.CollectIntegerFixnumRangeNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {org.jruby.truffle.runtime.core.RubyRange.IntegerFixnumRange.class, org.jruby.truffle.runtime.core.RubyProc.class}, 0, 0);

            CollectIntegerFixnumRangeNode(RangeNodesFactory.CollectNodeFactory.CollectBaseNode copy) {
                super(copy);
            }

            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            public Object execute(VirtualFrame frameValue) {
                org.jruby.truffle.runtime.core.RubyArray result;
                try {
                    result = executeArray(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return result;
            }

            /**
             * Reads the range and the proc through typed execution. The first child that produces
             * another type sends the call through rewrite0.
             */
            public org.jruby.truffle.runtime.core.RubyArray executeArray(VirtualFrame frameValue) throws UnexpectedResultException {
                org.jruby.truffle.runtime.core.RubyRange.IntegerFixnumRange arguments0Value_;
                try {
                    arguments0Value_ = this.arguments[0].executeIntegerFixnumRange(frameValue);
                } catch (UnexpectedResultException ex) {
                    // The range child failed; the proc child still runs, once, before
                    // respecializing with both actual values.
                    Object arguments1Value = this.arguments[1].execute(frameValue);
                    return rewrite0(frameValue, ex.getResult(), arguments1Value, "Expected arguments0Value instanceof IntegerFixnumRange");
                }
                org.jruby.truffle.runtime.core.RubyProc arguments1Value_;
                try {
                    arguments1Value_ = this.arguments[1].executeRubyProc(frameValue);
                } catch (UnexpectedResultException ex) {
                    // The range is typed but the second value is not a RubyProc; both go to
                    // rewrite0.
                    return rewrite0(frameValue, arguments0Value_, ex.getResult(), "Expected arguments1Value instanceof RubyProc");
                }
                return super.collect(frameValue, arguments0Value_, arguments1Value_);
            }

            @Override
            protected org.jruby.truffle.runtime.core.RubyArray executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                // On already evaluated values, both type checks must pass before collect runs;
                // otherwise the values move to next0.
                if (RubyTypesGen.RUBYTYPES.isIntegerFixnumRange(arguments0Value)) {
                    if (RubyTypesGen.RUBYTYPES.isRubyProc(arguments1Value)) {
                        org.jruby.truffle.runtime.core.RubyRange.IntegerFixnumRange arguments0Value_ = RubyTypesGen.RUBYTYPES.asIntegerFixnumRange(arguments0Value);
                        org.jruby.truffle.runtime.core.RubyProc arguments1Value_ = RubyTypesGen.RUBYTYPES.asRubyProc(arguments1Value);
                        return super.collect(frameValue, arguments0Value_, arguments1Value_);
                    }
                }
                return this.next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            static RangeNodes.CollectNode create0(RangeNodes.CollectNode copy) {
                return new RangeNodesFactory.CollectNodeFactory.CollectIntegerFixnumRangeNode(((RangeNodesFactory.CollectNodeFactory.CollectBaseNode) (copy)));
            }

        }

        /**
         * Polymorphic head for Collect chains. It evaluates both children generically and leaves
         * the type dispatch to the chain behind next0.
         */
        @GeneratedBy(RangeNodes.CollectNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class CollectPolymorphicNode extends CollectBaseNode {

            @CompilerDirectives.CompilationFinal
            private Class<?> arguments0PolymorphicType;
            @CompilerDirectives.CompilationFinal
            private Class<?> arguments1PolymorphicType;

            CollectPolymorphicNode(RangeNodesFactory.CollectNodeFactory.CollectBaseNode copy) {
                super(copy);
            }

            public Object execute(VirtualFrame frameValue) {
                org.jruby.truffle.runtime.core.RubyArray result;
                try {
                    result = executeArray(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return result;
            }

            /**
             * Every call runs both children without typed execution and hands the values to next0.
             */
            public org.jruby.truffle.runtime.core.RubyArray executeArray(VirtualFrame frameValue) throws UnexpectedResultException {
                Object arguments0Value = this.arguments[0].execute(frameValue);
                Object arguments1Value = this.arguments[1].execute(frameValue);
                return this.next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * Stores one recorded class per operand, in argument order.
             */
            public void updateTypes0(Class<?>[] types) {
                this.arguments0PolymorphicType = types[0];
                this.arguments1PolymorphicType = types[1];
            }

            @Override
            protected org.jruby.truffle.runtime.core.RubyArray executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                return this.next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

        }

        /**
         * Lazily assigned Collect factory singleton.
         */
        private static RangeNodesFactory.CollectNodeFactory collectNodeFactoryInstance;

    }

    /**
     * Factory for RangeNodes.EachNode, whose only variant takes an IntegerFixnumRange and a
     * RubyProc and returns an Object. Unlike Collect, its nodes expose only the generic execute.
     */
    @GeneratedBy(RangeNodes.EachNode.class)
    public static final class EachNodeFactory extends NodeFactoryBase<RangeNodes.EachNode> {

        private EachNodeFactory() {
            // Two children: the range at 0 and the proc at 1.
            super(RangeNodes.EachNode.class, new Class<?>[] {RubyNode.class, RubyNode.class}, new Class<?>[][] {{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        @Override
        public RangeNodes.EachNode createNode(Object... args) {
            if (args.length == 3 && (((args[0] == (null) || (args[0] instanceof org.jruby.truffle.runtime.RubyContext))) && ((args[1] == (null) || (args[1] instanceof com.oracle.truffle.api.source.SourceSection))) && ((args[2] == (null) || (args[2] instanceof RubyNode[])))) ) {
                return create(((org.jruby.truffle.runtime.RubyContext) args[0]), ((com.oracle.truffle.api.source.SourceSection) args[1]), ((RubyNode[]) args[2]));
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * Returns the uninitialized Each node for the given children.
         */
        public static RangeNodes.EachNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return RangeNodesFactory.EachNodeFactory.EachUninitializedNode.create0(context, sourceSection, arguments);
        }

        public static NodeFactory<RangeNodes.EachNode> getInstance() {
            // Each factory singleton, built on first call.
            if (RangeNodesFactory.EachNodeFactory.eachNodeFactoryInstance == null) {
                RangeNodesFactory.EachNodeFactory.eachNodeFactoryInstance = new RangeNodesFactory.EachNodeFactory();
            }
            return RangeNodesFactory.EachNodeFactory.eachNodeFactoryInstance;
        }

        /**
         * Shared base for Each variants. Because the result type is Object, there is no typed
         * execute method and no boxing wrapper.
         */
        @GeneratedBy(RangeNodes.EachNode.class)
        private abstract static class EachBaseNode extends RangeNodes.EachNode implements DSLNode {

            @Node.Children
            protected final RubyNode[] arguments;
            @Node.Child
            protected RangeNodesFactory.EachNodeFactory.EachBaseNode next0;

            EachBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            EachBaseNode(RangeNodesFactory.EachNodeFactory.EachBaseNode copy) {
                super(copy);
                this.arguments = new RubyNode[copy.arguments.length];
            }

            /**
             * Handles already evaluated values and returns whatever the inherited each method
             * yields; non-matching values go to next0.
             */
            protected abstract Object executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value);

            /**
             * Matches only an IntegerFixnumRange at index 0 with a RubyProc at index 1; every
             * other pair yields null.
             */
            @CompilerDirectives.TruffleBoundary
            protected final RangeNodesFactory.EachNodeFactory.EachBaseNode specialize0(Object arguments0Value, Object arguments1Value) {
                if (RubyTypesGen.RUBYTYPES.isIntegerFixnumRange(arguments0Value)) {
                    if (RubyTypesGen.RUBYTYPES.isRubyProc(arguments1Value)) {
                        return ((RangeNodesFactory.EachNodeFactory.EachBaseNode) (EachIntegerFixnumRangeNode.create0(this)));
                    }
                }
                return null;
            }

            /**
             * Same recovery sequence as the other factories. The Object result of the replacement
             * is returned directly, with no expect-style conversion.
             */
            protected final Object rewrite0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, String reason) {
                CompilerAsserts.neverPartOfCompilation();
                RangeNodesFactory.EachNodeFactory.EachBaseNode result = specialize0(arguments0Value, arguments1Value);
                if (result == null) {
                    result = ((RangeNodesFactory.EachNodeFactory.EachBaseNode) (new RangeNodesFactory.EachNodeFactory.EachUninitializedNode(this)));
                    ((RangeNodesFactory.EachNodeFactory.EachUninitializedNode) result).containsFallback = true;
                }
                String reasonInfo = createInfo0(reason, arguments0Value, arguments1Value);
                RangeNodesFactory.EachNodeFactory.EachBaseNode newNode = ((RangeNodesFactory.EachNodeFactory.EachBaseNode) (DSLShare.rewrite(this, result, reasonInfo)));
                if (newNode == null) {
                    newNode = ((RangeNodesFactory.EachNodeFactory.EachBaseNode) (DSLShare.rewriteToPolymorphic(this, new RangeNodesFactory.EachNodeFactory.EachUninitializedNode(this), new RangeNodesFactory.EachNodeFactory.EachPolymorphicNode(this), (RangeNodesFactory.EachNodeFactory.EachBaseNode) copy(), result, reasonInfo)));
                }
                return newNode.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * Wires a copy to the same two child nodes as other and to the next chain member.
             */
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    this.arguments[0] = null;
                    this.arguments[1] = null;
                } else {
                    RangeNodesFactory.EachNodeFactory.EachBaseNode otherCast = (RangeNodesFactory.EachNodeFactory.EachBaseNode) other;
                    this.arguments[0] = otherCast.arguments[0];
                    this.arguments[1] = otherCast.arguments[1];
                }
                if (newNext == null) {
                    this.next0 = null;
                } else {
                    this.next0 = (RangeNodesFactory.EachNodeFactory.EachBaseNode) newNext;
                }
            }

            public DSLMetadata getMetadata0() {
                return DSLMetadata.NONE;
            }

            public void updateTypes0(Class<?>[] types) {
            }

            public final Node getNext0() {
                return this.next0;
            }

            /**
             * Builds the Each rewrite reason, with operand details only under
             * DetailedRewriteReasons.
             */
            protected static String createInfo0(String message, Object arguments0Value, Object arguments1Value) {
                if (TruffleOptions.DetailedRewriteReasons) {
                    StringBuilder strb = new StringBuilder(message);
                    strb.append(" (");
                    strb.append("arguments0Value").append(" = ").append(arguments0Value);
                    if (arguments0Value != null) {
                        strb.append(" (").append(arguments0Value.getClass().getSimpleName()).append(")");
                    }
                    strb.append(", ").append("arguments1Value").append(" = ").append(arguments1Value);
                    if (arguments1Value != null) {
                        strb.append(" (").append(arguments1Value.getClass().getSimpleName()).append(")");
                    }
                    strb.append(")");
                    return strb.toString();
                } else {
                    return message;
                }
            }

        }

        /**
         * Starting and fallback node for Each. Its execute method does the invalidation check,
         * evaluates both children, and specializes.
         */
        @GeneratedBy(RangeNodes.EachNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class EachUninitializedNode extends EachBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(RangeNodesFactory.EachNodeFactory.EachUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {java.lang.Object.class, java.lang.Object.class}, 0, 0);
            /**
             * Fallback marker, written only from the interpreter because it is compilation-final.
             */
            @CompilerDirectives.CompilationFinal
            private boolean containsFallback;

            EachUninitializedNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            EachUninitializedNode(RangeNodesFactory.EachNodeFactory.EachBaseNode copy) {
                super(copy);
            }

            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            public NodeCost getCost() {
                if (this.containsFallback) {
                    return NodeCost.MONOMORPHIC;
                }
                return super.getCost();
            }

            /**
             * The only entry point: there is no typed result to unwrap, so the check and the
             * evaluation live here directly.
             */
            public Object execute(VirtualFrame frameValue) {
                if (!this.containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                Object arguments0Value = this.arguments[0].execute(frameValue);
                Object arguments1Value = this.arguments[1].execute(frameValue);
                return executeUninitialized0(frameValue, arguments0Value, arguments1Value);
            }

            @Override
            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                if (!this.containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * Picks EachIntegerFixnumRangeNode when the types match and runs it on the current
             * values. Otherwise it throws UnsupportedSpecializationException naming the root
             * node's children and the values.
             */
            protected Object executeUninitialized0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                RangeNodesFactory.EachNodeFactory.EachBaseNode baseNode = super.specialize0(arguments0Value, arguments1Value);
                if (baseNode == null) {
                    if (CompilerDirectives.inInterpreter()) {
                        this.containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    RangeNodesFactory.EachNodeFactory.EachBaseNode rootNode = ((RangeNodesFactory.EachNodeFactory.EachBaseNode) (DSLShare.findRoot(this)));
                    throw new UnsupportedSpecializationException(rootNode, new Node[] {rootNode.arguments[0], rootNode.arguments[1]}, new Object[] {arguments0Value, arguments1Value});
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return ((RangeNodesFactory.EachNodeFactory.EachBaseNode) DSLShare.rewriteUninitialized(this, baseNode)).executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            static RangeNodes.EachNode create0(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new RangeNodesFactory.EachNodeFactory.EachUninitializedNode(context, sourceSection, arguments);
            }

        }

        /**
         * Variant for an IntegerFixnumRange and a RubyProc. It forwards the frame and both typed
         * values to the inherited each method.
         */
        @GeneratedBy(RangeNodes.EachNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class EachIntegerFixnumRangeNode extends EachBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(RangeNodesFactory.EachNodeFactory.EachIntegerFixnumRangeNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {org.jruby.truffle.runtime.core.RubyRange.IntegerFixnumRange.class, org.jruby.truffle.runtime.core.RubyProc.class}, 0, 0);

            EachIntegerFixnumRangeNode(RangeNodesFactory.EachNodeFactory.EachBaseNode copy) {
                super(copy);
            }

            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * Typed checks happen inside execute itself. Whatever rewrite0 returns is the call's
             * result, whatever its type.
             */
            public Object execute(VirtualFrame frameValue) {
                org.jruby.truffle.runtime.core.RubyRange.IntegerFixnumRange arguments0Value_;
                try {
                    arguments0Value_ = this.arguments[0].executeIntegerFixnumRange(frameValue);
                } catch (UnexpectedResultException ex) {
                    // Evaluates the proc child even though the range child failed, keeping each
                    // child to one run per call before respecializing.
                    Object arguments1Value = this.arguments[1].execute(frameValue);
                    return rewrite0(frameValue, ex.getResult(), arguments1Value, "Expected arguments0Value instanceof IntegerFixnumRange");
                }
                org.jruby.truffle.runtime.core.RubyProc arguments1Value_;
                try {
                    arguments1Value_ = this.arguments[1].executeRubyProc(frameValue);
                } catch (UnexpectedResultException ex) {
                    return rewrite0(frameValue, arguments0Value_, ex.getResult(), "Expected arguments1Value instanceof RubyProc");
                }
                return super.each(frameValue, arguments0Value_, arguments1Value_);
            }

            @Override
            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                // Casts and runs each only when both checks pass; any other values go to next0.
                if (RubyTypesGen.RUBYTYPES.isIntegerFixnumRange(arguments0Value)) {
                    if (RubyTypesGen.RUBYTYPES.isRubyProc(arguments1Value)) {
                        org.jruby.truffle.runtime.core.RubyRange.IntegerFixnumRange arguments0Value_ = RubyTypesGen.RUBYTYPES.asIntegerFixnumRange(arguments0Value);
                        org.jruby.truffle.runtime.core.RubyProc arguments1Value_ = RubyTypesGen.RUBYTYPES.asRubyProc(arguments1Value);
                        return super.each(frameValue, arguments0Value_, arguments1Value_);
                    }
                }
                return this.next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            static RangeNodes.EachNode create0(RangeNodes.EachNode copy) {
                return new RangeNodesFactory.EachNodeFactory.EachIntegerFixnumRangeNode(((RangeNodesFactory.EachNodeFactory.EachBaseNode) (copy)));
            }

        }

        /**
         * Polymorphic head for Each chains. It evaluates both children generically and forwards.
         */
        @GeneratedBy(RangeNodes.EachNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class EachPolymorphicNode extends EachBaseNode {

            @CompilerDirectives.CompilationFinal
            private Class<?> arguments0PolymorphicType;
            @CompilerDirectives.CompilationFinal
            private Class<?> arguments1PolymorphicType;

            EachPolymorphicNode(RangeNodesFactory.EachNodeFactory.EachBaseNode copy) {
                super(copy);
            }

            /**
             * No typed child execution is attempted here; the chain members behind next0 do all
             * the type checks.
             */
            public Object execute(VirtualFrame frameValue) {
                Object arguments0Value = this.arguments[0].execute(frameValue);
                Object arguments1Value = this.arguments[1].execute(frameValue);
                return this.next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            public void updateTypes0(Class<?>[] types) {
                this.arguments0PolymorphicType = types[0];
                this.arguments1PolymorphicType = types[1];
            }

            @Override
            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                return this.next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

        }

        /**
         * Each factory singleton, null until first requested.
         */
        private static RangeNodesFactory.EachNodeFactory eachNodeFactoryInstance;

    }

    /**
     * Factory for RangeNodes.ExcludeEndNode, which takes one operand and returns a boolean. Its
     * only variant accepts any RubyRange rather than one particular range kind.
     */
    @GeneratedBy(RangeNodes.ExcludeEndNode.class)
    public static final class ExcludeEndNodeFactory extends NodeFactoryBase<RangeNodes.ExcludeEndNode> {

        private ExcludeEndNodeFactory() {
            // A single RubyNode child; the constructor signature is the same three-element one as
            // the other factories.
            super(RangeNodes.ExcludeEndNode.class, new Class<?>[] {RubyNode.class}, new Class<?>[][] {{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        @Override
        public RangeNodes.ExcludeEndNode createNode(Object... args) {
            if (args.length == 3 && (((args[0] == (null) || (args[0] instanceof org.jruby.truffle.runtime.RubyContext))) && ((args[1] == (null) || (args[1] instanceof com.oracle.truffle.api.source.SourceSection))) && ((args[2] == (null) || (args[2] instanceof RubyNode[])))) ) {
                return create(((org.jruby.truffle.runtime.RubyContext) args[0]), ((com.oracle.truffle.api.source.SourceSection) args[1]), ((RubyNode[]) args[2]));
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * Returns the uninitialized ExcludeEnd node over a child array that must hold at least one
         * entry.
         */
        public static RangeNodes.ExcludeEndNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return RangeNodesFactory.ExcludeEndNodeFactory.ExcludeEndUninitializedNode.create0(context, sourceSection, arguments);
        }

        public static NodeFactory<RangeNodes.ExcludeEndNode> getInstance() {
            // Lazily built ExcludeEnd factory.
            if (RangeNodesFactory.ExcludeEndNodeFactory.excludeEndNodeFactoryInstance == null) {
                RangeNodesFactory.ExcludeEndNodeFactory.excludeEndNodeFactoryInstance = new RangeNodesFactory.ExcludeEndNodeFactory();
            }
            return RangeNodesFactory.ExcludeEndNodeFactory.excludeEndNodeFactoryInstance;
        }

        /**
         * Base for ExcludeEnd variants, working on one operand child plus the next0 link.
         */
        @GeneratedBy(RangeNodes.ExcludeEndNode.class)
        private abstract static class ExcludeEndBaseNode extends RangeNodes.ExcludeEndNode implements DSLNode {

            @Node.Children
            protected final RubyNode[] arguments;
            @Node.Child
            protected RangeNodesFactory.ExcludeEndNodeFactory.ExcludeEndBaseNode next0;

            ExcludeEndBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            ExcludeEndBaseNode(RangeNodesFactory.ExcludeEndNodeFactory.ExcludeEndBaseNode copy) {
                super(copy);
                this.arguments = new RubyNode[copy.arguments.length];
            }

            /**
             * One-operand form of chained execution, returning the boolean from excludeEnd or the
             * result of forwarding to next0.
             */
            protected abstract boolean executeChained0(VirtualFrame frameValue, Object arguments0Value);

            /**
             * Only the general RubyRange check exists, so one variant covers every range kind that
             * satisfies isRubyRange. Example: a RubyArray operand returns null and leads to the
             * unsupported error.
             */
            @CompilerDirectives.TruffleBoundary
            protected final RangeNodesFactory.ExcludeEndNodeFactory.ExcludeEndBaseNode specialize0(Object arguments0Value) {
                if (RubyTypesGen.RUBYTYPES.isRubyRange(arguments0Value)) {
                    return ((RangeNodesFactory.ExcludeEndNodeFactory.ExcludeEndBaseNode) (ExcludeEndRubyRangeNode.create0(this)));
                }
                return null;
            }

            /**
             * One-value version of the rewrite: choose a replacement or a flagged fallback,
             * replace or go polymorphic, then evaluate on the given value.
             */
            protected final boolean rewrite0(VirtualFrame frameValue, Object arguments0Value, String reason) {
                CompilerAsserts.neverPartOfCompilation();
                RangeNodesFactory.ExcludeEndNodeFactory.ExcludeEndBaseNode result = specialize0(arguments0Value);
                if (result == null) {
                    result = ((RangeNodesFactory.ExcludeEndNodeFactory.ExcludeEndBaseNode) (new RangeNodesFactory.ExcludeEndNodeFactory.ExcludeEndUninitializedNode(this)));
                    ((RangeNodesFactory.ExcludeEndNodeFactory.ExcludeEndUninitializedNode) result).containsFallback = true;
                }
                String reasonInfo = createInfo0(reason, arguments0Value);
                RangeNodesFactory.ExcludeEndNodeFactory.ExcludeEndBaseNode newNode = ((RangeNodesFactory.ExcludeEndNodeFactory.ExcludeEndBaseNode) (DSLShare.rewrite(this, result, reasonInfo)));
                if (newNode == null) {
                    newNode = ((RangeNodesFactory.ExcludeEndNodeFactory.ExcludeEndBaseNode) (DSLShare.rewriteToPolymorphic(this, new RangeNodesFactory.ExcludeEndNodeFactory.ExcludeEndUninitializedNode(this), new RangeNodesFactory.ExcludeEndNodeFactory.ExcludeEndPolymorphicNode(this), (RangeNodesFactory.ExcludeEndNodeFactory.ExcludeEndBaseNode) copy(), result, reasonInfo)));
                }
                return newNode.executeChained0(frameValue, arguments0Value);
            }

            /**
             * Only slot 0 exists, so a single child reference is copied or cleared before next0 is
             * set.
             */
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    this.arguments[0] = null;
                } else {
                    this.arguments[0] = ((RangeNodesFactory.ExcludeEndNodeFactory.ExcludeEndBaseNode) other).arguments[0];
                }
                if (newNext == null) {
                    this.next0 = null;
                } else {
                    this.next0 = (RangeNodesFactory.ExcludeEndNodeFactory.ExcludeEndBaseNode) newNext;
                }
            }

            public DSLMetadata getMetadata0() {
                return DSLMetadata.NONE;
            }

            public void updateTypes0(Class<?>[] types) {
            }

            public final Node getNext0() {
                return this.next0;
            }

            /**
             * For one operand, DetailedRewriteReasons produces text such as "R (arguments0Value =
             * null)"; for non-null values the simple class name follows the value.
             */
            protected static String createInfo0(String message, Object arguments0Value) {
                if (TruffleOptions.DetailedRewriteReasons) {
                    StringBuilder strb = new StringBuilder(message);
                    strb.append(" (");
                    strb.append("arguments0Value").append(" = ").append(arguments0Value);
                    if (arguments0Value != null) {
                        strb.append(" (").append(arguments0Value.getClass().getSimpleName()).append(")");
                    }
                    strb.append(")");
                    return strb.toString();
                } else {
                    return message;
                }
            }

        }

        /**
         * Starting and fallback node for ExcludeEnd.
         */
        @GeneratedBy(RangeNodes.ExcludeEndNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class ExcludeEndUninitializedNode extends ExcludeEndBaseNode {

            /**
             * Accepts a single Object operand before specialization.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(RangeNodesFactory.ExcludeEndNodeFactory.ExcludeEndUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {java.lang.Object.class}, 0, 0);
            @CompilerDirectives.CompilationFinal
            private boolean containsFallback;

            ExcludeEndUninitializedNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            ExcludeEndUninitializedNode(RangeNodesFactory.ExcludeEndNodeFactory.ExcludeEndBaseNode copy) {
                super(copy);
            }

            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            public NodeCost getCost() {
                if (this.containsFallback) {
                    return NodeCost.MONOMORPHIC;
                }
                return super.getCost();
            }

            /**
             * Boxes the boolean from executeBoolean; a value carried by UnexpectedResultException
             * is returned as is.
             */
            public Object execute(VirtualFrame frameValue) {
                boolean result;
                try {
                    result = executeBoolean(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return result;
            }

            /**
             * Evaluates the one child generically and specializes on its value.
             */
            public boolean executeBoolean(VirtualFrame frameValue) throws UnexpectedResultException {
                if (!this.containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                Object arguments0Value = this.arguments[0].execute(frameValue);
                return executeUninitialized0(frameValue, arguments0Value);
            }

            @Override
            protected boolean executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                if (!this.containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized0(frameValue, arguments0Value);
            }

            /**
             * Installs ExcludeEndRubyRangeNode for any RubyRange. Otherwise it marks the fallback
             * in the interpreter and throws with the root node's child.
             */
            protected boolean executeUninitialized0(VirtualFrame frameValue, Object arguments0Value) {
                RangeNodesFactory.ExcludeEndNodeFactory.ExcludeEndBaseNode baseNode = super.specialize0(arguments0Value);
                if (baseNode == null) {
                    if (CompilerDirectives.inInterpreter()) {
                        this.containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    RangeNodesFactory.ExcludeEndNodeFactory.ExcludeEndBaseNode rootNode = ((RangeNodesFactory.ExcludeEndNodeFactory.ExcludeEndBaseNode) (DSLShare.findRoot(this)));
                    throw new UnsupportedSpecializationException(rootNode, new Node[] {rootNode.arguments[0]}, new Object[] {arguments0Value});
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return ((RangeNodesFactory.ExcludeEndNodeFactory.ExcludeEndBaseNode) DSLShare.rewriteUninitialized(this, baseNode)).executeChained0(frameValue, arguments0Value);
            }

            static RangeNodes.ExcludeEndNode create0(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new RangeNodesFactory.ExcludeEndNodeFactory.ExcludeEndUninitializedNode(context, sourceSection, arguments);
            }

        }

        /**
         * Variant for any RubyRange operand, delegating to the inherited excludeEnd method.
         */
        @GeneratedBy(RangeNodes.ExcludeEndNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class ExcludeEndRubyRangeNode extends ExcludeEndBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(RangeNodesFactory.ExcludeEndNodeFactory.ExcludeEndRubyRangeNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {org.jruby.truffle.runtime.core.RubyRange.class}, 0, 0);

            ExcludeEndRubyRangeNode(RangeNodesFactory.ExcludeEndNodeFactory.ExcludeEndBaseNode copy) {
                super(copy);
            }

            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            public Object execute(VirtualFrame frameValue) {
                boolean result;
                try {
                    result = executeBoolean(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return result;
            }

            /**
             * Requests the operand through executeRubyRange. A non-range value skips excludeEnd
             * and goes through rewrite0 instead.
             */
            public boolean executeBoolean(VirtualFrame frameValue) throws UnexpectedResultException {
                org.jruby.truffle.runtime.core.RubyRange arguments0Value_;
                try {
                    arguments0Value_ = this.arguments[0].executeRubyRange(frameValue);
                } catch (UnexpectedResultException ex) {
                    return rewrite0(frameValue, ex.getResult(), "Expected arguments0Value instanceof RubyRange");
                }
                return super.excludeEnd(arguments0Value_);
            }

            @Override
            protected boolean executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                // Checks the value as a RubyRange, casts it and answers; other values go to next0.
                if (RubyTypesGen.RUBYTYPES.isRubyRange(arguments0Value)) {
                    org.jruby.truffle.runtime.core.RubyRange arguments0Value_ = RubyTypesGen.RUBYTYPES.asRubyRange(arguments0Value);
                    return super.excludeEnd(arguments0Value_);
                }
                return this.next0.executeChained0(frameValue, arguments0Value);
            }

            static RangeNodes.ExcludeEndNode create0(RangeNodes.ExcludeEndNode copy) {
                return new RangeNodesFactory.ExcludeEndNodeFactory.ExcludeEndRubyRangeNode(((RangeNodesFactory.ExcludeEndNodeFactory.ExcludeEndBaseNode) (copy)));
            }

        }

        /**
         * Polymorphic head for ExcludeEnd. It evaluates its child generically and forwards to
         * next0.
         */
        @GeneratedBy(RangeNodes.ExcludeEndNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class ExcludeEndPolymorphicNode extends ExcludeEndBaseNode {

            @CompilerDirectives.CompilationFinal
            private Class<?> arguments0PolymorphicType;

            ExcludeEndPolymorphicNode(RangeNodesFactory.ExcludeEndNodeFactory.ExcludeEndBaseNode copy) {
                super(copy);
            }

            public Object execute(VirtualFrame frameValue) {
                boolean result;
                try {
                    result = executeBoolean(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return result;
            }

            /**
             * No typed execution is attempted; the chain members do the RubyRange test.
             */
            public boolean executeBoolean(VirtualFrame frameValue) throws UnexpectedResultException {
                Object arguments0Value = this.arguments[0].execute(frameValue);
                return this.next0.executeChained0(frameValue, arguments0Value);
            }

            /**
             * Stores the single recorded operand type from types[0].
             */
            public void updateTypes0(Class<?>[] types) {
                this.arguments0PolymorphicType = types[0];
            }

            @Override
            protected boolean executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                return this.next0.executeChained0(frameValue, arguments0Value);
            }

        }

        /**
         * ExcludeEnd factory singleton, null before the first getInstance.
         */
        private static RangeNodesFactory.ExcludeEndNodeFactory excludeEndNodeFactoryInstance;

    }

    /**
     * Factory for RangeNodes.FirstNode, with two variants: an IntegerFixnumRange form with an int
     * result and an ObjectRange form with an Object result.
     */
    @GeneratedBy(RangeNodes.FirstNode.class)
    public static final class FirstNodeFactory extends NodeFactoryBase<RangeNodes.FirstNode> {

        private FirstNodeFactory() {
            // One RubyNode child, the range operand.
            super(RangeNodes.FirstNode.class, new Class<?>[] {RubyNode.class}, new Class<?>[][] {{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        @Override
        public RangeNodes.FirstNode createNode(Object... args) {
            if (args.length == 3 && (((args[0] == (null) || (args[0] instanceof org.jruby.truffle.runtime.RubyContext))) && ((args[1] == (null) || (args[1] instanceof com.oracle.truffle.api.source.SourceSection))) && ((args[2] == (null) || (args[2] instanceof RubyNode[])))) ) {
                return create(((org.jruby.truffle.runtime.RubyContext) args[0]), ((com.oracle.truffle.api.source.SourceSection) args[1]), ((RubyNode[]) args[2]));
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * Creates the uninitialized First node that picks between the two variants on first run.
         */
        public static RangeNodes.FirstNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return RangeNodesFactory.FirstNodeFactory.FirstUninitializedNode.create0(context, sourceSection, arguments);
        }

        public static NodeFactory<RangeNodes.FirstNode> getInstance() {
            // First factory singleton, created lazily.
            if (RangeNodesFactory.FirstNodeFactory.firstNodeFactoryInstance == null) {
                RangeNodesFactory.FirstNodeFactory.firstNodeFactoryInstance = new RangeNodesFactory.FirstNodeFactory();
            }
            return RangeNodesFactory.FirstNodeFactory.firstNodeFactoryInstance;
        }

        /**
         * Base for First variants: one operand child, the chain link, and a two-way specialize0.
         */
        @GeneratedBy(RangeNodes.FirstNode.class)
        private abstract static class FirstBaseNode extends RangeNodes.FirstNode implements DSLNode {

            @Node.Children
            protected final RubyNode[] arguments;
            @Node.Child
            protected RangeNodesFactory.FirstNodeFactory.FirstBaseNode next0;

            FirstBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            FirstBaseNode(RangeNodesFactory.FirstNodeFactory.FirstBaseNode copy) {
                super(copy);
                this.arguments = new RubyNode[copy.arguments.length];
            }

            /**
             * Returns Object so the int and ObjectRange variants can share one chained signature;
             * the int result is boxed on that path.
             */
            protected abstract Object executeChained0(VirtualFrame frameValue, Object arguments0Value);

            /**
             * Tests IntegerFixnumRange before ObjectRange, and the first match wins. Example: an
             * IntegerFixnumRange operand gets FirstIntIntegerFixnumRangeNode even if it would also
             * pass the ObjectRange test.
             */
            @CompilerDirectives.TruffleBoundary
            protected final RangeNodesFactory.FirstNodeFactory.FirstBaseNode specialize0(Object arguments0Value) {
                if (RubyTypesGen.RUBYTYPES.isIntegerFixnumRange(arguments0Value)) {
                    return ((RangeNodesFactory.FirstNodeFactory.FirstBaseNode) (FirstIntIntegerFixnumRangeNode.create0(this)));
                }
                if (RubyTypesGen.RUBYTYPES.isObjectRange(arguments0Value)) {
                    return ((RangeNodesFactory.FirstNodeFactory.FirstBaseNode) (FirstObjectObjectRangeNode.create0(this)));
                }
                return null;
            }

            /**
             * Picks a replacement for a value that failed typed execution, installs it singly or
             * in a polymorphic chain, and returns its Object result for the current value.
             */
            protected final Object rewrite0(VirtualFrame frameValue, Object arguments0Value, String reason) {
                CompilerAsserts.neverPartOfCompilation();
                RangeNodesFactory.FirstNodeFactory.FirstBaseNode result = specialize0(arguments0Value);
                if (result == null) {
                    result = ((RangeNodesFactory.FirstNodeFactory.FirstBaseNode) (new RangeNodesFactory.FirstNodeFactory.FirstUninitializedNode(this)));
                    ((RangeNodesFactory.FirstNodeFactory.FirstUninitializedNode) result).containsFallback = true;
                }
                String reasonInfo = createInfo0(reason, arguments0Value);
                RangeNodesFactory.FirstNodeFactory.FirstBaseNode newNode = ((RangeNodesFactory.FirstNodeFactory.FirstBaseNode) (DSLShare.rewrite(this, result, reasonInfo)));
                if (newNode == null) {
                    newNode = ((RangeNodesFactory.FirstNodeFactory.FirstBaseNode) (DSLShare.rewriteToPolymorphic(this, new RangeNodesFactory.FirstNodeFactory.FirstUninitializedNode(this), new RangeNodesFactory.FirstNodeFactory.FirstPolymorphicNode(this), (RangeNodesFactory.FirstNodeFactory.FirstBaseNode) copy(), result, reasonInfo)));
                }
                return newNode.executeChained0(frameValue, arguments0Value);
            }

            /**
             * Copies or clears the single child reference and sets next0 from newNext.
             */
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    this.arguments[0] = null;
                } else {
                    this.arguments[0] = ((RangeNodesFactory.FirstNodeFactory.FirstBaseNode) other).arguments[0];
                }
                if (newNext == null) {
                    this.next0 = null;
                } else {
                    this.next0 = (RangeNodesFactory.FirstNodeFactory.FirstBaseNode) newNext;
                }
            }

            public DSLMetadata getMetadata0() {
                return DSLMetadata.NONE;
            }

            public void updateTypes0(Class<?>[] types) {
            }

            public final Node getNext0() {
                return this.next0;
            }

            /**
             * First's rewrite reason, with the operand detail appended only when
             * DetailedRewriteReasons is set.
             */
            protected static String createInfo0(String message, Object arguments0Value) {
                if (TruffleOptions.DetailedRewriteReasons) {
                    StringBuilder strb = new StringBuilder(message);
                    strb.append(" (");
                    strb.append("arguments0Value").append(" = ").append(arguments0Value);
                    if (arguments0Value != null) {
                        strb.append(" (").append(arguments0Value.getClass().getSimpleName()).append(")");
                    }
                    strb.append(")");
                    return strb.toString();
                } else {
                    return message;
                }
            }

        }

        /**
         * Starting and fallback node for First. Its execute method evaluates the child and
         * specializes directly, since it has no typed entry.
         */
        @GeneratedBy(RangeNodes.FirstNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class FirstUninitializedNode extends FirstBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(RangeNodesFactory.FirstNodeFactory.FirstUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {java.lang.Object.class}, 0, 0);
            /**
             * Marks this node as the terminal fallback. It is written only in the interpreter and
             * makes getCost report MONOMORPHIC.
             */
            @CompilerDirectives.CompilationFinal
            private boolean containsFallback;

            FirstUninitializedNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            FirstUninitializedNode(RangeNodesFactory.FirstNodeFactory.FirstBaseNode copy) {
                super(copy);
            }

            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            public NodeCost getCost() {
                if (this.containsFallback) {
                    return NodeCost.MONOMORPHIC;
                }
                return super.getCost();
            }

            /**
             * Invalidates compiled code on each arrival until the fallback flag is set, then
             * evaluates the child and specializes.
             */
            public Object execute(VirtualFrame frameValue) {
                if (!this.containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                Object arguments0Value = this.arguments[0].execute(frameValue);
                return executeUninitialized0(frameValue, arguments0Value);
            }

            @Override
            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                if (!this.containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized0(frameValue, arguments0Value);
            }

            /**
             * Installs the chosen variant and runs it on the current value. With neither range
             * kind matching, it throws UnsupportedSpecializationException with the root node's
             * child.
             */
            protected Object executeUninitialized0(VirtualFrame frameValue, Object arguments0Value) {
                RangeNodesFactory.FirstNodeFactory.FirstBaseNode baseNode = super.specialize0(arguments0Value);
                if (baseNode == null) {
                    if (CompilerDirectives.inInterpreter()) {
                        this.containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    RangeNodesFactory.FirstNodeFactory.FirstBaseNode rootNode = ((RangeNodesFactory.FirstNodeFactory.FirstBaseNode) (DSLShare.findRoot(this)));
                    throw new UnsupportedSpecializationException(rootNode, new Node[] {rootNode.arguments[0]}, new Object[] {arguments0Value});
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return ((RangeNodesFactory.FirstNodeFactory.FirstBaseNode) DSLShare.rewriteUninitialized(this, baseNode)).executeChained0(frameValue, arguments0Value);
            }

            static RangeNodes.FirstNode create0(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new RangeNodesFactory.FirstNodeFactory.FirstUninitializedNode(context, sourceSection, arguments);
            }

        }

        /**
         * Variant for IntegerFixnumRange whose main entry returns a primitive int, avoiding a
         * boxed result for callers that ask for one.
         */
        @GeneratedBy(RangeNodes.FirstNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class FirstIntIntegerFixnumRangeNode extends FirstBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(RangeNodesFactory.FirstNodeFactory.FirstIntIntegerFixnumRangeNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {org.jruby.truffle.runtime.core.RubyRange.IntegerFixnumRange.class}, 0, 0);

            FirstIntIntegerFixnumRangeNode(RangeNodesFactory.FirstNodeFactory.FirstBaseNode copy) {
                super(copy);
            }

            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * Boxes the int result. If the rewrite path produced a non-int, expectInteger threw
             * UnexpectedResultException and the value it carried is returned here instead.
             */
            public Object execute(VirtualFrame frameValue) {
                int result;
                try {
                    result = executeIntegerFixnum(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return result;
            }

            /**
             * Asks the child for an IntegerFixnumRange and, on success, calls the inherited each
             * method with it.
             */
            public int executeIntegerFixnum(VirtualFrame frameValue) throws UnexpectedResultException {
                org.jruby.truffle.runtime.core.RubyRange.IntegerFixnumRange arguments0Value_;
                try {
                    arguments0Value_ = this.arguments[0].executeIntegerFixnumRange(frameValue);
                } catch (UnexpectedResultException ex) {
                    // rewrite0 returns Object, so expectInteger either yields an int or throws
                    // UnexpectedResultException with the actual value. That lets a replacement
                    // with a non-int result still reach generic callers through execute.
                    return RubyTypesGen.RUBYTYPES.expectInteger(rewrite0(frameValue, ex.getResult(), "Expected arguments0Value instanceof IntegerFixnumRange"));
                }
                return super.each(arguments0Value_);
            }

            @Override
            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                // Accepts an already evaluated IntegerFixnumRange; the int from each is boxed into
                // the Object return. Other values go to next0.
                if (RubyTypesGen.RUBYTYPES.isIntegerFixnumRange(arguments0Value)) {
                    org.jruby.truffle.runtime.core.RubyRange.IntegerFixnumRange arguments0Value_ = RubyTypesGen.RUBYTYPES.asIntegerFixnumRange(arguments0Value);
                    return super.each(arguments0Value_);
                }
                return this.next0.executeChained0(frameValue, arguments0Value);
            }

            static RangeNodes.FirstNode create0(RangeNodes.FirstNode copy) {
                return new RangeNodesFactory.FirstNodeFactory.FirstIntIntegerFixnumRangeNode(((RangeNodesFactory.FirstNodeFactory.FirstBaseNode) (copy)));
            }

        }

        /**
         * Variant for ObjectRange operands, using the ObjectRange form of the inherited each
         * method.
         */
        @GeneratedBy(RangeNodes.FirstNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class FirstObjectObjectRangeNode extends FirstBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(RangeNodesFactory.FirstNodeFactory.FirstObjectObjectRangeNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {org.jruby.truffle.runtime.core.RubyRange.ObjectRange.class}, 0, 0);

            FirstObjectObjectRangeNode(RangeNodesFactory.FirstNodeFactory.FirstBaseNode copy) {
                super(copy);
            }

            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * The typed ObjectRange request and any rewrite both return Object directly, so no
             * expect conversion is needed.
             */
            public Object execute(VirtualFrame frameValue) {
                org.jruby.truffle.runtime.core.RubyRange.ObjectRange arguments0Value_;
                try {
                    arguments0Value_ = this.arguments[0].executeObjectRange(frameValue);
                } catch (UnexpectedResultException ex) {
                    return rewrite0(frameValue, ex.getResult(), "Expected arguments0Value instanceof ObjectRange");
                }
                return super.each(arguments0Value_);
            }

            @Override
            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                // Handles an ObjectRange value; anything else is forwarded.
                if (RubyTypesGen.RUBYTYPES.isObjectRange(arguments0Value)) {
                    org.jruby.truffle.runtime.core.RubyRange.ObjectRange arguments0Value_ = RubyTypesGen.RUBYTYPES.asObjectRange(arguments0Value);
                    return super.each(arguments0Value_);
                }
                return this.next0.executeChained0(frameValue, arguments0Value);
            }

            static RangeNodes.FirstNode create0(RangeNodes.FirstNode copy) {
                return new RangeNodesFactory.FirstNodeFactory.FirstObjectObjectRangeNode(((RangeNodesFactory.FirstNodeFactory.FirstBaseNode) (copy)));
            }

        }

        /**
         * Polymorphic head for First chains, using the recorded operand type to choose typed
         * execution.
         */
        @GeneratedBy(RangeNodes.FirstNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class FirstPolymorphicNode extends FirstBaseNode {

            @CompilerDirectives.CompilationFinal
            private Class<?> arguments0PolymorphicType;

            FirstPolymorphicNode(RangeNodesFactory.FirstNodeFactory.FirstBaseNode copy) {
                super(copy);
            }

            /**
             * A recorded IntegerFixnumRange or ObjectRange selects the matching typed execute, and
             * any other recorded class means generic execute. On UnexpectedResultException the
             * type is widened to Object after invalidation, and the carried value continues down
             * the chain.
             */
            public Object execute(VirtualFrame frameValue) {
                Object arguments0Value;
                try {
                    if (this.arguments0PolymorphicType == (org.jruby.truffle.runtime.core.RubyRange.IntegerFixnumRange.class)) {
                        arguments0Value = this.arguments[0].executeIntegerFixnumRange(frameValue);
                    } else if (this.arguments0PolymorphicType == (org.jruby.truffle.runtime.core.RubyRange.ObjectRange.class)) {
                        arguments0Value = this.arguments[0].executeObjectRange(frameValue);
                    } else {
                        arguments0Value = this.arguments[0].execute(frameValue);
                    }
                } catch (UnexpectedResultException ex) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    this.arguments0PolymorphicType = Object.class;
                    return this.next0.executeChained0(frameValue, ex.getResult());
                }
                return this.next0.executeChained0(frameValue, arguments0Value);
            }

            /**
             * Records the single operand type from types[0].
             */
            public void updateTypes0(Class<?>[] types) {
                this.arguments0PolymorphicType = types[0];
            }

            @Override
            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                return this.next0.executeChained0(frameValue, arguments0Value);
            }

        }

        /**
         * First factory singleton.
         */
        private static RangeNodesFactory.FirstNodeFactory firstNodeFactoryInstance;

    }

    /**
     * Factory for RangeNodes.IncludeNode, which tests a value against a range and returns a
     * boolean. It has one variant for an IntegerFixnumRange with an integer value and one for an
     * ObjectRange with any value.
     */
    @GeneratedBy(RangeNodes.IncludeNode.class)
    public static final class IncludeNodeFactory extends NodeFactoryBase<RangeNodes.IncludeNode> {

        private IncludeNodeFactory() {
            // Two children: the range at 0 and the tested value at 1.
            super(RangeNodes.IncludeNode.class, new Class<?>[] {RubyNode.class, RubyNode.class}, new Class<?>[][] {{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        @Override
        public RangeNodes.IncludeNode createNode(Object... args) {
            if (args.length == 3 && (((args[0] == (null) || (args[0] instanceof org.jruby.truffle.runtime.RubyContext))) && ((args[1] == (null) || (args[1] instanceof com.oracle.truffle.api.source.SourceSection))) && ((args[2] == (null) || (args[2] instanceof RubyNode[])))) ) {
                return create(((org.jruby.truffle.runtime.RubyContext) args[0]), ((com.oracle.truffle.api.source.SourceSection) args[1]), ((RubyNode[]) args[2]));
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * Returns the uninitialized Include node for the two children.
         */
        public static RangeNodes.IncludeNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return RangeNodesFactory.IncludeNodeFactory.IncludeUninitializedNode.create0(context, sourceSection, arguments);
        }

        public static NodeFactory<RangeNodes.IncludeNode> getInstance() {
            // Include factory singleton, created on first use.
            if (RangeNodesFactory.IncludeNodeFactory.includeNodeFactoryInstance == null) {
                RangeNodesFactory.IncludeNodeFactory.includeNodeFactoryInstance = new RangeNodesFactory.IncludeNodeFactory();
            }
            return RangeNodesFactory.IncludeNodeFactory.includeNodeFactoryInstance;
        }

        /**
         * Base for Include variants, which also supplies the int-reading helper used by the
         * integer variant.
         */
        @GeneratedBy(RangeNodes.IncludeNode.class)
        private abstract static class IncludeBaseNode extends RangeNodes.IncludeNode implements DSLNode {

            @Node.Children
            protected final RubyNode[] arguments;
            @Node.Child
            protected RangeNodesFactory.IncludeNodeFactory.IncludeBaseNode next0;

            IncludeBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            IncludeBaseNode(RangeNodesFactory.IncludeNodeFactory.IncludeBaseNode copy) {
                super(copy);
                this.arguments = new RubyNode[copy.arguments.length];
            }

            /**
             * Boolean result from already evaluated range and value; non-matching pairs go to
             * next0.
             */
            protected abstract boolean executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value);

            /**
             * Reads the value child as an int, in the way recorded when the variant was chosen.
             * For int.class the child's executeIntegerFixnum is used. Any other recorded class
             * runs the child generically, then expectIntegerFixnum (which throws
             * UnexpectedResultException on a mismatch) and unboxIntegerFixnum produce the int.
             */
            protected final int executeArgumentsInt1(VirtualFrame frameValue, Class<?> arguments1ValueImplicitType) throws UnexpectedResultException {
                int arguments1Value;
                if (arguments1ValueImplicitType == int.class) {
                    arguments1Value = this.arguments[1].executeIntegerFixnum(frameValue);
                } else {
                    arguments1Value = RubyTypesGen.RUBYTYPES.unboxIntegerFixnum(RubyTypesGen.RUBYTYPES.expectIntegerFixnum(this.arguments[1].execute(frameValue)));
                }
                return arguments1Value;
            }

            /**
             * An IntegerFixnumRange with a value for which isImplicitInteger holds picks the int
             * variant and records the value's class from getImplicitIntegerClass. Otherwise any
             * ObjectRange picks the Object variant, whatever the value. An IntegerFixnumRange with
             * a non-integer value falls through to the isObjectRange test.
             */
            @CompilerDirectives.TruffleBoundary
            protected final RangeNodesFactory.IncludeNodeFactory.IncludeBaseNode specialize0(Object arguments0Value, Object arguments1Value) {
                if (RubyTypesGen.RUBYTYPES.isIntegerFixnumRange(arguments0Value)) {
                    if (RubyTypesGen.RUBYTYPES.isImplicitInteger(arguments1Value)) {
                        return ((RangeNodesFactory.IncludeNodeFactory.IncludeBaseNode) (IncludeIntegerFixnumRangeIntNode.create0(this, RubyTypesGen.RUBYTYPES.getImplicitIntegerClass(arguments1Value))));
                    }
                }
                if (RubyTypesGen.RUBYTYPES.isObjectRange(arguments0Value)) {
                    return ((RangeNodesFactory.IncludeNodeFactory.IncludeBaseNode) (IncludeObjectRangeObjectNode.create0(this)));
                }
                return null;
            }

            /**
             * Recovers from a failed typed read of either child, chooses a new variant with the
             * actual values, installs it singly or polymorphically, and returns its boolean for
             * this call.
             */
            protected final boolean rewrite0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, String reason) {
                CompilerAsserts.neverPartOfCompilation();
                RangeNodesFactory.IncludeNodeFactory.IncludeBaseNode result = specialize0(arguments0Value, arguments1Value);
                if (result == null) {
                    result = ((RangeNodesFactory.IncludeNodeFactory.IncludeBaseNode) (new RangeNodesFactory.IncludeNodeFactory.IncludeUninitializedNode(this)));
                    ((RangeNodesFactory.IncludeNodeFactory.IncludeUninitializedNode) result).containsFallback = true;
                }
                String reasonInfo = createInfo0(reason, arguments0Value, arguments1Value);
                RangeNodesFactory.IncludeNodeFactory.IncludeBaseNode newNode = ((RangeNodesFactory.IncludeNodeFactory.IncludeBaseNode) (DSLShare.rewrite(this, result, reasonInfo)));
                if (newNode == null) {
                    newNode = ((RangeNodesFactory.IncludeNodeFactory.IncludeBaseNode) (DSLShare.rewriteToPolymorphic(this, new RangeNodesFactory.IncludeNodeFactory.IncludeUninitializedNode(this), new RangeNodesFactory.IncludeNodeFactory.IncludePolymorphicNode(this), (RangeNodesFactory.IncludeNodeFactory.IncludeBaseNode) copy(), result, reasonInfo)));
                }
                return newNode.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * Copies both child references from other, or clears them when other is null, and sets
             * next0.
             */
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    this.arguments[0] = null;
                    this.arguments[1] = null;
                } else {
                    RangeNodesFactory.IncludeNodeFactory.IncludeBaseNode otherCast = (RangeNodesFactory.IncludeNodeFactory.IncludeBaseNode) other;
                    this.arguments[0] = otherCast.arguments[0];
                    this.arguments[1] = otherCast.arguments[1];
                }
                if (newNext == null) {
                    this.next0 = null;
                } else {
                    this.next0 = (RangeNodesFactory.IncludeNodeFactory.IncludeBaseNode) newNext;
                }
            }

            public DSLMetadata getMetadata0() {
                return DSLMetadata.NONE;
            }

            public void updateTypes0(Class<?>[] types) {
            }

            public final Node getNext0() {
                return this.next0;
            }

            /**
             * Include's rewrite reason, listing both values with their simple class names when
             * DetailedRewriteReasons is on.
             */
            protected static String createInfo0(String message, Object arguments0Value, Object arguments1Value) {
                if (TruffleOptions.DetailedRewriteReasons) {
                    StringBuilder strb = new StringBuilder(message);
                    strb.append(" (");
                    strb.append("arguments0Value").append(" = ").append(arguments0Value);
                    if (arguments0Value != null) {
                        strb.append(" (").append(arguments0Value.getClass().getSimpleName()).append(")");
                    }
                    strb.append(", ").append("arguments1Value").append(" = ").append(arguments1Value);
                    if (arguments1Value != null) {
                        strb.append(" (").append(arguments1Value.getClass().getSimpleName()).append(")");
                    }
                    strb.append(")");
                    return strb.toString();
                } else {
                    return message;
                }
            }

        }

        /**
         * Starting and fallback node for Include.
         */
        @GeneratedBy(RangeNodes.IncludeNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class IncludeUninitializedNode extends IncludeBaseNode {

            /**
             * Accepts two Object operands before any type is known.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(RangeNodesFactory.IncludeNodeFactory.IncludeUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {java.lang.Object.class, java.lang.Object.class}, 0, 0);
            @CompilerDirectives.CompilationFinal
            private boolean containsFallback;

            IncludeUninitializedNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            IncludeUninitializedNode(RangeNodesFactory.IncludeNodeFactory.IncludeBaseNode copy) {
                super(copy);
            }

            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            public NodeCost getCost() {
                if (this.containsFallback) {
                    return NodeCost.MONOMORPHIC;
                }
                return super.getCost();
            }

            /**
             * Boxes executeBoolean's result; a value carried by UnexpectedResultException is
             * returned as is.
             */
            public Object execute(VirtualFrame frameValue) {
                boolean result;
                try {
                    result = executeBoolean(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return result;
            }

            /**
             * Evaluates the range child, then the value child, both generically, before
             * specializing.
             */
            public boolean executeBoolean(VirtualFrame frameValue) throws UnexpectedResultException {
                if (!this.containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                Object arguments0Value = this.arguments[0].execute(frameValue);
                Object arguments1Value = this.arguments[1].execute(frameValue);
                return executeUninitialized0(frameValue, arguments0Value, arguments1Value);
            }

            @Override
            protected boolean executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                if (!this.containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * Installs the variant specialize0 chose and reruns through it. When none fits, it
             * flags the fallback in the interpreter and reports both root children and both
             * values.
             */
            protected boolean executeUninitialized0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                RangeNodesFactory.IncludeNodeFactory.IncludeBaseNode baseNode = super.specialize0(arguments0Value, arguments1Value);
                if (baseNode == null) {
                    if (CompilerDirectives.inInterpreter()) {
                        this.containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    RangeNodesFactory.IncludeNodeFactory.IncludeBaseNode rootNode = ((RangeNodesFactory.IncludeNodeFactory.IncludeBaseNode) (DSLShare.findRoot(this)));
                    throw new UnsupportedSpecializationException(rootNode, new Node[] {rootNode.arguments[0], rootNode.arguments[1]}, new Object[] {arguments0Value, arguments1Value});
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return ((RangeNodesFactory.IncludeNodeFactory.IncludeBaseNode) DSLShare.rewriteUninitialized(this, baseNode)).executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            static RangeNodes.IncludeNode create0(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new RangeNodesFactory.IncludeNodeFactory.IncludeUninitializedNode(context, sourceSection, arguments);
            }

        }

        /**
         * Variant for an IntegerFixnumRange and an integer value read as a primitive int, calling
         * the inherited include with both.
         */
        @GeneratedBy(RangeNodes.IncludeNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class IncludeIntegerFixnumRangeIntNode extends IncludeBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(RangeNodesFactory.IncludeNodeFactory.IncludeIntegerFixnumRangeIntNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {org.jruby.truffle.runtime.core.RubyRange.IntegerFixnumRange.class, int.class}, 0, 0);
            /**
             * Class of the value seen when this variant was created. It is fixed for the node's
             * life and decides both how executeArgumentsInt1 reads the child and how
             * executeChained0 checks and converts evaluated values.
             */
            private final Class<?> arguments1ValueImplicitType;

            IncludeIntegerFixnumRangeIntNode(RangeNodesFactory.IncludeNodeFactory.IncludeBaseNode copy, Class<?> arguments1ValueImplicitType) {
                super(copy);
                this.arguments1ValueImplicitType = arguments1ValueImplicitType;
            }

            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            public Object execute(VirtualFrame frameValue) {
                boolean result;
                try {
                    result = executeBoolean(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return result;
            }

            /**
             * Reads the range through typed execution and the value through executeArgumentsInt1;
             * a failure on either goes to rewrite0.
             */
            public boolean executeBoolean(VirtualFrame frameValue) throws UnexpectedResultException {
                org.jruby.truffle.runtime.core.RubyRange.IntegerFixnumRange arguments0Value_;
                try {
                    arguments0Value_ = this.arguments[0].executeIntegerFixnumRange(frameValue);
                } catch (UnexpectedResultException ex) {
                    // The range child failed; the value child is still evaluated once,
                    // generically, so both actual values reach rewrite0.
                    Object arguments1Value = this.arguments[1].execute(frameValue);
                    return rewrite0(frameValue, ex.getResult(), arguments1Value, "Expected arguments0Value instanceof IntegerFixnumRange");
                }
                int arguments1Value_;
                try {
                    arguments1Value_ = executeArgumentsInt1(frameValue, this.arguments1ValueImplicitType);
                } catch (UnexpectedResultException ex) {
                    // The value could not be read as an int, for example a non-integer object; the
                    // typed range and the carried value respecialize the node.
                    return rewrite0(frameValue, arguments0Value_, ex.getResult(), "Expected arguments1Value instanceof int");
                }
                return super.include(arguments0Value_, arguments1Value_);
            }

            @Override
            protected boolean executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                if (RubyTypesGen.RUBYTYPES.isIntegerFixnumRange(arguments0Value)) {
                    // The two-argument isImplicitInteger and asImplicitInteger use the recorded
                    // class, so a value whose implicit class differs from the recorded one is
                    // forwarded to next0 rather than converted here.
                    if (RubyTypesGen.RUBYTYPES.isImplicitInteger(arguments1Value, this.arguments1ValueImplicitType)) {
                        org.jruby.truffle.runtime.core.RubyRange.IntegerFixnumRange arguments0Value_ = RubyTypesGen.RUBYTYPES.asIntegerFixnumRange(arguments0Value);
                        int arguments1Value_ = RubyTypesGen.RUBYTYPES.asImplicitInteger(arguments1Value, this.arguments1ValueImplicitType);
                        return super.include(arguments0Value_, arguments1Value_);
                    }
                }
                return this.next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            static RangeNodes.IncludeNode create0(RangeNodes.IncludeNode copy, Class<?> arguments1ValueImplicitType) {
                return new RangeNodesFactory.IncludeNodeFactory.IncludeIntegerFixnumRangeIntNode(((RangeNodesFactory.IncludeNodeFactory.IncludeBaseNode) (copy)), arguments1ValueImplicitType);
            }

        }

        /**
         * Variant for ObjectRange. The tested value stays an untyped Object and the frame is
         * passed to the inherited include.
         */
        @GeneratedBy(RangeNodes.IncludeNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class IncludeObjectRangeObjectNode extends IncludeBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(RangeNodesFactory.IncludeNodeFactory.IncludeObjectRangeObjectNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {org.jruby.truffle.runtime.core.RubyRange.ObjectRange.class, java.lang.Object.class}, 0, 0);

            IncludeObjectRangeObjectNode(RangeNodesFactory.IncludeNodeFactory.IncludeBaseNode copy) {
                super(copy);
            }

            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            public Object execute(VirtualFrame frameValue) {
                boolean result;
                try {
                    result = executeBoolean(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return result;
            }

            /**
             * Only the range child can fail typed execution here. The value child is always
             * evaluated generically, so it never triggers a rewrite.
             */
            public boolean executeBoolean(VirtualFrame frameValue) throws UnexpectedResultException {
                org.jruby.truffle.runtime.core.RubyRange.ObjectRange arguments0Value_;
                try {
                    arguments0Value_ = this.arguments[0].executeObjectRange(frameValue);
                } catch (UnexpectedResultException ex) {
                    Object arguments1Value = this.arguments[1].execute(frameValue);
                    return rewrite0(frameValue, ex.getResult(), arguments1Value, "Expected arguments0Value instanceof ObjectRange");
                }
                Object arguments1Value;
                // Any value is acceptable on the right, so no typed request or type check is made.
                arguments1Value = this.arguments[1].execute(frameValue);
                return super.include(frameValue, arguments0Value_, arguments1Value);
            }

            @Override
            protected boolean executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                // Only the range is checked; any already evaluated value passes through to include
                // when the range matches.
                if (RubyTypesGen.RUBYTYPES.isObjectRange(arguments0Value)) {
                    org.jruby.truffle.runtime.core.RubyRange.ObjectRange arguments0Value_ = RubyTypesGen.RUBYTYPES.asObjectRange(arguments0Value);
                    return super.include(frameValue, arguments0Value_, arguments1Value);
                }
                return this.next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            static RangeNodes.IncludeNode create0(RangeNodes.IncludeNode copy) {
                return new RangeNodesFactory.IncludeNodeFactory.IncludeObjectRangeObjectNode(((RangeNodesFactory.IncludeNodeFactory.IncludeBaseNode) (copy)));
            }

        }

        /**
         * Polymorphic head for Include chains. It uses recorded types to choose typed execution
         * for each child.
         */
        @GeneratedBy(RangeNodes.IncludeNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class IncludePolymorphicNode extends IncludeBaseNode {

            @CompilerDirectives.CompilationFinal
            private Class<?> arguments0PolymorphicType;
            @CompilerDirectives.CompilationFinal
            private Class<?> arguments1PolymorphicType;

            IncludePolymorphicNode(RangeNodesFactory.IncludeNodeFactory.IncludeBaseNode copy) {
                super(copy);
            }

            public Object execute(VirtualFrame frameValue) {
                boolean result;
                try {
                    result = executeBoolean(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return result;
            }

            public boolean executeBoolean(VirtualFrame frameValue) throws UnexpectedResultException {
                Object arguments0Value;
                try {
                    // A recorded IntegerFixnumRange or ObjectRange selects the typed read of the
                    // range child; any other recorded class reads it generically.
                    if (this.arguments0PolymorphicType == (org.jruby.truffle.runtime.core.RubyRange.IntegerFixnumRange.class)) {
                        arguments0Value = this.arguments[0].executeIntegerFixnumRange(frameValue);
                    } else if (this.arguments0PolymorphicType == (org.jruby.truffle.runtime.core.RubyRange.ObjectRange.class)) {
                        arguments0Value = this.arguments[0].executeObjectRange(frameValue);
                    } else {
                        arguments0Value = this.arguments[0].execute(frameValue);
                    }
                } catch (UnexpectedResultException ex) {
                    // The typed range read failed: the value child still runs, the range type is
                    // widened to Object after invalidation, and both values continue down the
                    // chain.
                    Object arguments1Value = this.arguments[1].execute(frameValue);
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    this.arguments0PolymorphicType = Object.class;
                    return this.next0.executeChained0(frameValue, ex.getResult(), arguments1Value);
                }
                Object arguments1Value;
                try {
                    // The value child has a single typed path, the int one, used when int.class
                    // was recorded; anything else is generic.
                    if (this.arguments1PolymorphicType == (int.class)) {
                        arguments1Value = this.arguments[1].executeIntegerFixnum(frameValue);
                    } else {
                        arguments1Value = this.arguments[1].execute(frameValue);
                    }
                } catch (UnexpectedResultException ex) {
                    // Widens the value type to Object after a failed int read, so later calls
                    // evaluate that child generically.
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    this.arguments1PolymorphicType = Object.class;
                    return this.next0.executeChained0(frameValue, arguments0Value, ex.getResult());
                }
                return this.next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * Takes the recorded range type from types[0] and the value type from types[1].
             */
            public void updateTypes0(Class<?>[] types) {
                this.arguments0PolymorphicType = types[0];
                this.arguments1PolymorphicType = types[1];
            }

            @Override
            protected boolean executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                return this.next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

        }

        /**
         * Include factory singleton.
         */
        private static RangeNodesFactory.IncludeNodeFactory includeNodeFactoryInstance;

    }

    /**
     * Factory for RangeNodes.LastNode, built like First: an IntegerFixnumRange variant with a
     * primitive int entry and an ObjectRange variant with an Object result.
     */
    @GeneratedBy(RangeNodes.LastNode.class)
    public static final class LastNodeFactory extends NodeFactoryBase<RangeNodes.LastNode> {

        private LastNodeFactory() {
            // A single child producing the range.
            super(RangeNodes.LastNode.class, new Class<?>[] {RubyNode.class}, new Class<?>[][] {{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        @Override
        public RangeNodes.LastNode createNode(Object... args) {
            if (args.length == 3 && (((args[0] == (null) || (args[0] instanceof org.jruby.truffle.runtime.RubyContext))) && ((args[1] == (null) || (args[1] instanceof com.oracle.truffle.api.source.SourceSection))) && ((args[2] == (null) || (args[2] instanceof RubyNode[])))) ) {
                return create(((org.jruby.truffle.runtime.RubyContext) args[0]), ((com.oracle.truffle.api.source.SourceSection) args[1]), ((RubyNode[]) args[2]));
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * Returns the uninitialized Last node for the given child.
         */
        public static RangeNodes.LastNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return RangeNodesFactory.LastNodeFactory.LastUninitializedNode.create0(context, sourceSection, arguments);
        }

        public static NodeFactory<RangeNodes.LastNode> getInstance() {
            // Last factory singleton, created lazily.
            if (RangeNodesFactory.LastNodeFactory.lastNodeFactoryInstance == null) {
                RangeNodesFactory.LastNodeFactory.lastNodeFactoryInstance = new RangeNodesFactory.LastNodeFactory();
            }
            return RangeNodesFactory.LastNodeFactory.lastNodeFactoryInstance;
        }

        /**
         * Base for Last variants: one operand, the chain link, and the two-way type choice.
         */
        @GeneratedBy(RangeNodes.LastNode.class)
        private abstract static class LastBaseNode extends RangeNodes.LastNode implements DSLNode {

            @Node.Children
            protected final RubyNode[] arguments;
            @Node.Child
            protected RangeNodesFactory.LastNodeFactory.LastBaseNode next0;

            LastBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            LastBaseNode(RangeNodesFactory.LastNodeFactory.LastBaseNode copy) {
                super(copy);
                this.arguments = new RubyNode[copy.arguments.length];
            }

            /**
             * Object return lets the int and ObjectRange variants share the chained signature.
             */
            protected abstract Object executeChained0(VirtualFrame frameValue, Object arguments0Value);

            /**
             * IntegerFixnumRange is tested first and ObjectRange second; the first match decides.
             * Any other value, such as a LongFixnumRange, yields null.
             */
            @CompilerDirectives.TruffleBoundary
            protected final RangeNodesFactory.LastNodeFactory.LastBaseNode specialize0(Object arguments0Value) {
                if (RubyTypesGen.RUBYTYPES.isIntegerFixnumRange(arguments0Value)) {
                    return ((RangeNodesFactory.LastNodeFactory.LastBaseNode) (LastIntIntegerFixnumRangeNode.create0(this)));
                }
                if (RubyTypesGen.RUBYTYPES.isObjectRange(arguments0Value)) {
                    return ((RangeNodesFactory.LastNodeFactory.LastBaseNode) (LastObjectObjectRangeNode.create0(this)));
                }
                return null;
            }

            /**
             * Chooses a replacement when the typed range read fails and returns that node's Object
             * result for the current value.
             */
            protected final Object rewrite0(VirtualFrame frameValue, Object arguments0Value, String reason) {
                CompilerAsserts.neverPartOfCompilation();
                RangeNodesFactory.LastNodeFactory.LastBaseNode result = specialize0(arguments0Value);
                if (result == null) {
                    result = ((RangeNodesFactory.LastNodeFactory.LastBaseNode) (new RangeNodesFactory.LastNodeFactory.LastUninitializedNode(this)));
                    ((RangeNodesFactory.LastNodeFactory.LastUninitializedNode) result).containsFallback = true;
                }
                String reasonInfo = createInfo0(reason, arguments0Value);
                RangeNodesFactory.LastNodeFactory.LastBaseNode newNode = ((RangeNodesFactory.LastNodeFactory.LastBaseNode) (DSLShare.rewrite(this, result, reasonInfo)));
                if (newNode == null) {
                    newNode = ((RangeNodesFactory.LastNodeFactory.LastBaseNode) (DSLShare.rewriteToPolymorphic(this, new RangeNodesFactory.LastNodeFactory.LastUninitializedNode(this), new RangeNodesFactory.LastNodeFactory.LastPolymorphicNode(this), (RangeNodesFactory.LastNodeFactory.LastBaseNode) copy(), result, reasonInfo)));
                }
                return newNode.executeChained0(frameValue, arguments0Value);
            }

            /**
             * Copies or clears child slot 0 and sets next0.
             */
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    this.arguments[0] = null;
                } else {
                    this.arguments[0] = ((RangeNodesFactory.LastNodeFactory.LastBaseNode) other).arguments[0];
                }
                if (newNext == null) {
                    this.next0 = null;
                } else {
                    this.next0 = (RangeNodesFactory.LastNodeFactory.LastBaseNode) newNext;
                }
            }

            public DSLMetadata getMetadata0() {
                return DSLMetadata.NONE;
            }

            public void updateTypes0(Class<?>[] types) {
            }

            public final Node getNext0() {
                return this.next0;
            }

            /**
             * Last's reason text, with operand detail only under DetailedRewriteReasons.
             */
            protected static String createInfo0(String message, Object arguments0Value) {
                if (TruffleOptions.DetailedRewriteReasons) {
                    StringBuilder strb = new StringBuilder(message);
                    strb.append(" (");
                    strb.append("arguments0Value").append(" = ").append(arguments0Value);
                    if (arguments0Value != null) {
                        strb.append(" (").append(arguments0Value.getClass().getSimpleName()).append(")");
                    }
                    strb.append(")");
                    return strb.toString();
                } else {
                    return message;
                }
            }

        }

        /**
         * Starting and fallback node for Last.
         */
        @GeneratedBy(RangeNodes.LastNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class LastUninitializedNode extends LastBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(RangeNodesFactory.LastNodeFactory.LastUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {java.lang.Object.class}, 0, 0);
            /**
             * Compilation-final fallback flag, set in the interpreter when no variant fits.
             */
            @CompilerDirectives.CompilationFinal
            private boolean containsFallback;

            LastUninitializedNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            LastUninitializedNode(RangeNodesFactory.LastNodeFactory.LastBaseNode copy) {
                super(copy);
            }

            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            public NodeCost getCost() {
                if (this.containsFallback) {
                    return NodeCost.MONOMORPHIC;
                }
                return super.getCost();
            }

            /**
             * Invalidates compiled code until the fallback flag is set, then evaluates the range
             * child and specializes on its value.
             */
            public Object execute(VirtualFrame frameValue) {
                if (!this.containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                Object arguments0Value = this.arguments[0].execute(frameValue);
                return executeUninitialized0(frameValue, arguments0Value);
            }

            @Override
            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                if (!this.containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized0(frameValue, arguments0Value);
            }

            /**
             * Installs and runs the matching variant. With no match it reports the root node's
             * child and the value in UnsupportedSpecializationException.
             */
            protected Object executeUninitialized0(VirtualFrame frameValue, Object arguments0Value) {
                RangeNodesFactory.LastNodeFactory.LastBaseNode baseNode = super.specialize0(arguments0Value);
                if (baseNode == null) {
                    if (CompilerDirectives.inInterpreter()) {
                        this.containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    RangeNodesFactory.LastNodeFactory.LastBaseNode rootNode = ((RangeNodesFactory.LastNodeFactory.LastBaseNode) (DSLShare.findRoot(this)));
                    throw new UnsupportedSpecializationException(rootNode, new Node[] {rootNode.arguments[0]}, new Object[] {arguments0Value});
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return ((RangeNodesFactory.LastNodeFactory.LastBaseNode) DSLShare.rewriteUninitialized(this, baseNode)).executeChained0(frameValue, arguments0Value);
            }

            static RangeNodes.LastNode create0(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new RangeNodesFactory.LastNodeFactory.LastUninitializedNode(context, sourceSection, arguments);
            }

        }

        /**
         * Variant for IntegerFixnumRange that returns its answer from the inherited last method as
         * a primitive int.
         */
        @GeneratedBy(RangeNodes.LastNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class LastIntIntegerFixnumRangeNode extends LastBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(RangeNodesFactory.LastNodeFactory.LastIntIntegerFixnumRangeNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {org.jruby.truffle.runtime.core.RubyRange.IntegerFixnumRange.class}, 0, 0);

            LastIntIntegerFixnumRangeNode(RangeNodesFactory.LastNodeFactory.LastBaseNode copy) {
                super(copy);
            }

            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * Boxes the int. A non-int result carried by UnexpectedResultException from the
             * rewrite path is returned unchanged.
             */
            public Object execute(VirtualFrame frameValue) {
                int result;
                try {
                    result = executeIntegerFixnum(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return result;
            }

            /**
             * Typed range read followed by last. On failure, the replacement's Object result goes
             * through expectInteger.
             */
            public int executeIntegerFixnum(VirtualFrame frameValue) throws UnexpectedResultException {
                org.jruby.truffle.runtime.core.RubyRange.IntegerFixnumRange arguments0Value_;
                try {
                    arguments0Value_ = this.arguments[0].executeIntegerFixnumRange(frameValue);
                } catch (UnexpectedResultException ex) {
                    // expectInteger yields an int or throws UnexpectedResultException with the
                    // replacement's result, which execute then returns directly.
                    return RubyTypesGen.RUBYTYPES.expectInteger(rewrite0(frameValue, ex.getResult(), "Expected arguments0Value instanceof IntegerFixnumRange"));
                }
                return super.last(arguments0Value_);
            }

            @Override
            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                // Accepts an already evaluated IntegerFixnumRange and boxes last's int; other
                // values go to next0.
                if (RubyTypesGen.RUBYTYPES.isIntegerFixnumRange(arguments0Value)) {
                    org.jruby.truffle.runtime.core.RubyRange.IntegerFixnumRange arguments0Value_ = RubyTypesGen.RUBYTYPES.asIntegerFixnumRange(arguments0Value);
                    return super.last(arguments0Value_);
                }
                return this.next0.executeChained0(frameValue, arguments0Value);
            }

            static RangeNodes.LastNode create0(RangeNodes.LastNode copy) {
                return new RangeNodesFactory.LastNodeFactory.LastIntIntegerFixnumRangeNode(((RangeNodesFactory.LastNodeFactory.LastBaseNode) (copy)));
            }

        }

        /**
         * Variant for ObjectRange using the ObjectRange form of the inherited last method.
         */
        @GeneratedBy(RangeNodes.LastNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class LastObjectObjectRangeNode extends LastBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(RangeNodesFactory.LastNodeFactory.LastObjectObjectRangeNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {org.jruby.truffle.runtime.core.RubyRange.ObjectRange.class}, 0, 0);

            LastObjectObjectRangeNode(RangeNodesFactory.LastNodeFactory.LastBaseNode copy) {
                super(copy);
            }

            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * The typed ObjectRange request, or rewrite0 when it fails, supplies the Object
             * result.
             */
            public Object execute(VirtualFrame frameValue) {
                org.jruby.truffle.runtime.core.RubyRange.ObjectRange arguments0Value_;
                try {
                    arguments0Value_ = this.arguments[0].executeObjectRange(frameValue);
                } catch (UnexpectedResultException ex) {
                    return rewrite0(frameValue, ex.getResult(), "Expected arguments0Value instanceof ObjectRange");
                }
                return super.last(arguments0Value_);
            }

            @Override
            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                // Handles ObjectRange values only; everything else is forwarded.
                if (RubyTypesGen.RUBYTYPES.isObjectRange(arguments0Value)) {
                    org.jruby.truffle.runtime.core.RubyRange.ObjectRange arguments0Value_ = RubyTypesGen.RUBYTYPES.asObjectRange(arguments0Value);
                    return super.last(arguments0Value_);
                }
                return this.next0.executeChained0(frameValue, arguments0Value);
            }

            static RangeNodes.LastNode create0(RangeNodes.LastNode copy) {
                return new RangeNodesFactory.LastNodeFactory.LastObjectObjectRangeNode(((RangeNodesFactory.LastNodeFactory.LastBaseNode) (copy)));
            }

        }

        /**
         * Polymorphic head for Last chains.
         */
        @GeneratedBy(RangeNodes.LastNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class LastPolymorphicNode extends LastBaseNode {

            @CompilerDirectives.CompilationFinal
            private Class<?> arguments0PolymorphicType;

            LastPolymorphicNode(RangeNodesFactory.LastNodeFactory.LastBaseNode copy) {
                super(copy);
            }

            /**
             * Reads the child through the typed path matching the recorded type. On
             * UnexpectedResultException the recorded type is widened to Object after invalidation,
             * and the carried value continues to next0.
             */
            public Object execute(VirtualFrame frameValue) {
                Object arguments0Value;
                try {
                    if (this.arguments0PolymorphicType == (org.jruby.truffle.runtime.core.RubyRange.IntegerFixnumRange.class)) {
                        arguments0Value = this.arguments[0].executeIntegerFixnumRange(frameValue);
                    } else if (this.arguments0PolymorphicType == (org.jruby.truffle.runtime.core.RubyRange.ObjectRange.class)) {
                        arguments0Value = this.arguments[0].executeObjectRange(frameValue);
                    } else {
                        arguments0Value = this.arguments[0].execute(frameValue);
                    }
                } catch (UnexpectedResultException ex) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    this.arguments0PolymorphicType = Object.class;
                    return this.next0.executeChained0(frameValue, ex.getResult());
                }
                return this.next0.executeChained0(frameValue, arguments0Value);
            }

            /**
             * Records the operand type from types[0].
             */
            public void updateTypes0(Class<?>[] types) {
                this.arguments0PolymorphicType = types[0];
            }

            @Override
            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                return this.next0.executeChained0(frameValue, arguments0Value);
            }

        }

        /**
         * Last factory singleton.
         */
        private static RangeNodesFactory.LastNodeFactory lastNodeFactoryInstance;

    }

    /**
     * Factory for RangeNodes.StepNode, which takes three operands: a range, an integer step value
     * and a proc. It has a single variant for IntegerFixnumRange, an integer and RubyProc.
     */
    @GeneratedBy(RangeNodes.StepNode.class)
    public static final class StepNodeFactory extends NodeFactoryBase<RangeNodes.StepNode> {

        private StepNodeFactory() {
            // Three RubyNode children at indexes 0, 1 and 2; every Step node reads all three.
            super(RangeNodes.StepNode.class, new Class<?>[] {RubyNode.class, RubyNode.class, RubyNode.class}, new Class<?>[][] {{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        @Override
        public RangeNodes.StepNode createNode(Object... args) {
            if (args.length == 3 && (((args[0] == (null) || (args[0] instanceof org.jruby.truffle.runtime.RubyContext))) && ((args[1] == (null) || (args[1] instanceof com.oracle.truffle.api.source.SourceSection))) && ((args[2] == (null) || (args[2] instanceof RubyNode[])))) ) {
                return create(((org.jruby.truffle.runtime.RubyContext) args[0]), ((com.oracle.truffle.api.source.SourceSection) args[1]), ((RubyNode[]) args[2]));
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * Returns the uninitialized Step node over a child array that must hold at least three
         * entries.
         */
        public static RangeNodes.StepNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return RangeNodesFactory.StepNodeFactory.StepUninitializedNode.create0(context, sourceSection, arguments);
        }

        public static NodeFactory<RangeNodes.StepNode> getInstance() {
            // Step factory singleton, built on first use.
            if (RangeNodesFactory.StepNodeFactory.stepNodeFactoryInstance == null) {
                RangeNodesFactory.StepNodeFactory.stepNodeFactoryInstance = new RangeNodesFactory.StepNodeFactory();
            }
            return RangeNodesFactory.StepNodeFactory.stepNodeFactoryInstance;
        }

        /**
         * Base for Step variants: three operand children, the chain link, and an int reader for
         * the middle operand.
         */
        @GeneratedBy(RangeNodes.StepNode.class)
        private abstract static class StepBaseNode extends RangeNodes.StepNode implements DSLNode {

            @Node.Children
            protected final RubyNode[] arguments;
            @Node.Child
            protected RangeNodesFactory.StepNodeFactory.StepBaseNode next0;

            StepBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            StepBaseNode(RangeNodesFactory.StepNodeFactory.StepBaseNode copy) {
                super(copy);
                this.arguments = new RubyNode[copy.arguments.length];
            }

            /**
             * Three-value chained execution with an Object result.
             */
            protected abstract Object executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, Object arguments2Value);

            /**
             * Reads the middle child as an int. For a recorded int.class it uses the typed
             * executeIntegerFixnum; otherwise it executes generically, checks with
             * expectIntegerFixnum (throwing UnexpectedResultException on a mismatch), and converts
             * with unboxIntegerFixnum.
             */
            protected final int executeArgumentsInt1(VirtualFrame frameValue, Class<?> arguments1ValueImplicitType) throws UnexpectedResultException {
                int arguments1Value;
                if (arguments1ValueImplicitType == int.class) {
                    arguments1Value = this.arguments[1].executeIntegerFixnum(frameValue);
                } else {
                    arguments1Value = RubyTypesGen.RUBYTYPES.unboxIntegerFixnum(RubyTypesGen.RUBYTYPES.expectIntegerFixnum(this.arguments[1].execute(frameValue)));
                }
                return arguments1Value;
            }

            /**
             * All three tests must pass in order: IntegerFixnumRange at 0, an implicit integer at
             * 1, RubyProc at 2. The integer's class is recorded in the new variant. Example: a
             * matching range with a Float step gives null, provided isImplicitInteger rejects
             * Floats, and the call then ends in the unsupported error.
             */
            @CompilerDirectives.TruffleBoundary
            protected final RangeNodesFactory.StepNodeFactory.StepBaseNode specialize0(Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                if (RubyTypesGen.RUBYTYPES.isIntegerFixnumRange(arguments0Value)) {
                    if (RubyTypesGen.RUBYTYPES.isImplicitInteger(arguments1Value)) {
                        if (RubyTypesGen.RUBYTYPES.isRubyProc(arguments2Value)) {
                            return ((RangeNodesFactory.StepNodeFactory.StepBaseNode) (StepIntegerFixnumRangeRubyProcNode.create0(this, RubyTypesGen.RUBYTYPES.getImplicitIntegerClass(arguments1Value))));
                        }
                    }
                }
                return null;
            }

            /**
             * Three-value rewrite: choose a replacement or flagged fallback, install it singly or
             * polymorphically, then run it on the three values already computed.
             */
            protected final Object rewrite0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, Object arguments2Value, String reason) {
                CompilerAsserts.neverPartOfCompilation();
                RangeNodesFactory.StepNodeFactory.StepBaseNode result = specialize0(arguments0Value, arguments1Value, arguments2Value);
                if (result == null) {
                    result = ((RangeNodesFactory.StepNodeFactory.StepBaseNode) (new RangeNodesFactory.StepNodeFactory.StepUninitializedNode(this)));
                    ((RangeNodesFactory.StepNodeFactory.StepUninitializedNode) result).containsFallback = true;
                }
                String reasonInfo = createInfo0(reason, arguments0Value, arguments1Value, arguments2Value);
                RangeNodesFactory.StepNodeFactory.StepBaseNode newNode = ((RangeNodesFactory.StepNodeFactory.StepBaseNode) (DSLShare.rewrite(this, result, reasonInfo)));
                if (newNode == null) {
                    newNode = ((RangeNodesFactory.StepNodeFactory.StepBaseNode) (DSLShare.rewriteToPolymorphic(this, new RangeNodesFactory.StepNodeFactory.StepUninitializedNode(this), new RangeNodesFactory.StepNodeFactory.StepPolymorphicNode(this), (RangeNodesFactory.StepNodeFactory.StepBaseNode) copy(), result, reasonInfo)));
                }
                return newNode.executeChained0(frameValue, arguments0Value, arguments1Value, arguments2Value);
            }

            /**
             * Copies or clears all three child references and sets next0.
             */
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    this.arguments[0] = null;
                    this.arguments[1] = null;
                    this.arguments[2] = null;
                } else {
                    RangeNodesFactory.StepNodeFactory.StepBaseNode otherCast = (RangeNodesFactory.StepNodeFactory.StepBaseNode) other;
                    this.arguments[0] = otherCast.arguments[0];
                    this.arguments[1] = otherCast.arguments[1];
                    this.arguments[2] = otherCast.arguments[2];
                }
                if (newNext == null) {
                    this.next0 = null;
                } else {
                    this.next0 = (RangeNodesFactory.StepNodeFactory.StepBaseNode) newNext;
                }
            }

            public DSLMetadata getMetadata0() {
                return DSLMetadata.NONE;
            }

            public void updateTypes0(Class<?>[] types) {
            }

            public final Node getNext0() {
                return this.next0;
            }

            /**
             * Three-value reason text, e.g. "R (arguments0Value = null, arguments1Value = 2
             * (Integer), arguments2Value = null)" when detailed reasons are on.
             */
            protected static String createInfo0(String message, Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                if (TruffleOptions.DetailedRewriteReasons) {
                    StringBuilder strb = new StringBuilder(message);
                    strb.append(" (");
                    strb.append("arguments0Value").append(" = ").append(arguments0Value);
                    if (arguments0Value != null) {
                        strb.append(" (").append(arguments0Value.getClass().getSimpleName()).append(")");
                    }
                    strb.append(", ").append("arguments1Value").append(" = ").append(arguments1Value);
                    if (arguments1Value != null) {
                        strb.append(" (").append(arguments1Value.getClass().getSimpleName()).append(")");
                    }
                    strb.append(", ").append("arguments2Value").append(" = ").append(arguments2Value);
                    if (arguments2Value != null) {
                        strb.append(" (").append(arguments2Value.getClass().getSimpleName()).append(")");
                    }
                    strb.append(")");
                    return strb.toString();
                } else {
                    return message;
                }
            }

        }

        /**
         * Starting and fallback node for Step.
         */
        @GeneratedBy(RangeNodes.StepNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class StepUninitializedNode extends StepBaseNode {

            /**
             * Accepts three Object operands before specialization.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(RangeNodesFactory.StepNodeFactory.StepUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {java.lang.Object.class, java.lang.Object.class, java.lang.Object.class}, 0, 0);
            @CompilerDirectives.CompilationFinal
            private boolean containsFallback;

            StepUninitializedNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            StepUninitializedNode(RangeNodesFactory.StepNodeFactory.StepBaseNode copy) {
                super(copy);
            }

            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            public NodeCost getCost() {
                if (this.containsFallback) {
                    return NodeCost.MONOMORPHIC;
                }
                return super.getCost();
            }

            /**
             * Evaluates the three children in index order and specializes on the resulting values.
             */
            public Object execute(VirtualFrame frameValue) {
                if (!this.containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                Object arguments0Value = this.arguments[0].execute(frameValue);
                Object arguments1Value = this.arguments[1].execute(frameValue);
                Object arguments2Value = this.arguments[2].execute(frameValue);
                return executeUninitialized0(frameValue, arguments0Value, arguments1Value, arguments2Value);
            }

            @Override
            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                if (!this.containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized0(frameValue, arguments0Value, arguments1Value, arguments2Value);
            }

            /**
             * Installs StepIntegerFixnumRangeRubyProcNode for a matching triple and runs it.
             * Otherwise it flags the fallback in the interpreter and throws with all three root
             * children and values.
             */
            protected Object executeUninitialized0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                RangeNodesFactory.StepNodeFactory.StepBaseNode baseNode = super.specialize0(arguments0Value, arguments1Value, arguments2Value);
                if (baseNode == null) {
                    if (CompilerDirectives.inInterpreter()) {
                        this.containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    RangeNodesFactory.StepNodeFactory.StepBaseNode rootNode = ((RangeNodesFactory.StepNodeFactory.StepBaseNode) (DSLShare.findRoot(this)));
                    throw new UnsupportedSpecializationException(rootNode, new Node[] {rootNode.arguments[0], rootNode.arguments[1], rootNode.arguments[2]}, new Object[] {arguments0Value, arguments1Value, arguments2Value});
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return ((RangeNodesFactory.StepNodeFactory.StepBaseNode) DSLShare.rewriteUninitialized(this, baseNode)).executeChained0(frameValue, arguments0Value, arguments1Value, arguments2Value);
            }

            static RangeNodes.StepNode create0(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new RangeNodesFactory.StepNodeFactory.StepUninitializedNode(context, sourceSection, arguments);
            }

        }

        /**
         * Variant for IntegerFixnumRange, an int step and RubyProc. It passes the frame and the
         * three typed values to the inherited step method.
         */
        @GeneratedBy(RangeNodes.StepNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class StepIntegerFixnumRangeRubyProcNode extends StepBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(RangeNodesFactory.StepNodeFactory.StepIntegerFixnumRangeRubyProcNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {org.jruby.truffle.runtime.core.RubyRange.IntegerFixnumRange.class, int.class, org.jruby.truffle.runtime.core.RubyProc.class}, 0, 0);
            /**
             * Class of the middle operand when this variant was built. It fixes how
             * executeArgumentsInt1 reads the child and how executeChained0 checks values.
             */
            private final Class<?> arguments1ValueImplicitType;

            StepIntegerFixnumRangeRubyProcNode(RangeNodesFactory.StepNodeFactory.StepBaseNode copy, Class<?> arguments1ValueImplicitType) {
                super(copy);
                this.arguments1ValueImplicitType = arguments1ValueImplicitType;
            }

            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * Reads the three children in order through typed paths. The first one to produce an
             * unexpected type ends the typed sequence and goes through rewrite0.
             */
            public Object execute(VirtualFrame frameValue) {
                org.jruby.truffle.runtime.core.RubyRange.IntegerFixnumRange arguments0Value_;
                try {
                    arguments0Value_ = this.arguments[0].executeIntegerFixnumRange(frameValue);
                } catch (UnexpectedResultException ex) {
                    // The range child failed, so the other two children are still evaluated, in
                    // order and once each, before respecializing with all three values.
                    Object arguments1Value = this.arguments[1].execute(frameValue);
                    Object arguments2Value = this.arguments[2].execute(frameValue);
                    return rewrite0(frameValue, ex.getResult(), arguments1Value, arguments2Value, "Expected arguments0Value instanceof IntegerFixnumRange");
                }
                int arguments1Value_;
                try {
                    arguments1Value_ = executeArgumentsInt1(frameValue, this.arguments1ValueImplicitType);
                } catch (UnexpectedResultException ex) {
                    // The step could not be read as an int; the proc child still runs once so
                    // rewrite0 receives all three values.
                    Object arguments2Value = this.arguments[2].execute(frameValue);
                    return rewrite0(frameValue, arguments0Value_, ex.getResult(), arguments2Value, "Expected arguments1Value instanceof int");
                }
                org.jruby.truffle.runtime.core.RubyProc arguments2Value_;
                try {
                    arguments2Value_ = this.arguments[2].executeRubyProc(frameValue);
                } catch (UnexpectedResultException ex) {
                    // Only the proc read failed; the typed range and the int step are passed with
                    // the carried value.
                    return rewrite0(frameValue, arguments0Value_, arguments1Value_, ex.getResult(), "Expected arguments2Value instanceof RubyProc");
                }
                return super.step(frameValue, arguments0Value_, arguments1Value_, arguments2Value_);
            }

            @Override
            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                if (RubyTypesGen.RUBYTYPES.isIntegerFixnumRange(arguments0Value)) {
                    // The recorded implicit class must match as well as the integer check, so a
                    // step of a different implicit class goes to next0.
                    if (RubyTypesGen.RUBYTYPES.isImplicitInteger(arguments1Value, this.arguments1ValueImplicitType)) {
                        if (RubyTypesGen.RUBYTYPES.isRubyProc(arguments2Value)) {
                            org.jruby.truffle.runtime.core.RubyRange.IntegerFixnumRange arguments0Value_ = RubyTypesGen.RUBYTYPES.asIntegerFixnumRange(arguments0Value);
                            int arguments1Value_ = RubyTypesGen.RUBYTYPES.asImplicitInteger(arguments1Value, this.arguments1ValueImplicitType);
                            org.jruby.truffle.runtime.core.RubyProc arguments2Value_ = RubyTypesGen.RUBYTYPES.asRubyProc(arguments2Value);
                            return super.step(frameValue, arguments0Value_, arguments1Value_, arguments2Value_);
                        }
                    }
                }
                return this.next0.executeChained0(frameValue, arguments0Value, arguments1Value, arguments2Value);
            }

            static RangeNodes.StepNode create0(RangeNodes.StepNode copy, Class<?> arguments1ValueImplicitType) {
                return new RangeNodesFactory.StepNodeFactory.StepIntegerFixnumRangeRubyProcNode(((RangeNodesFactory.StepNodeFactory.StepBaseNode) (copy)), arguments1ValueImplicitType);
            }

        }

        /**
         * Polymorphic head for Step. It evaluates the three children generically and forwards
         * them.
         */
        @GeneratedBy(RangeNodes.StepNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class StepPolymorphicNode extends StepBaseNode {

            @CompilerDirectives.CompilationFinal
            private Class<?> arguments0PolymorphicType;
            @CompilerDirectives.CompilationFinal
            private Class<?> arguments1PolymorphicType;
            @CompilerDirectives.CompilationFinal
            private Class<?> arguments2PolymorphicType;

            StepPolymorphicNode(RangeNodesFactory.StepNodeFactory.StepBaseNode copy) {
                super(copy);
            }

            /**
             * Runs all three children in index order with generic execute, then lets next0 pick
             * the variant.
             */
            public Object execute(VirtualFrame frameValue) {
                Object arguments0Value = this.arguments[0].execute(frameValue);
                Object arguments1Value = this.arguments[1].execute(frameValue);
                Object arguments2Value = this.arguments[2].execute(frameValue);
                return this.next0.executeChained0(frameValue, arguments0Value, arguments1Value, arguments2Value);
            }

            /**
             * Takes one recorded class per operand from types[0] through types[2].
             */
            public void updateTypes0(Class<?>[] types) {
                this.arguments0PolymorphicType = types[0];
                this.arguments1PolymorphicType = types[1];
                this.arguments2PolymorphicType = types[2];
            }

            @Override
            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                return this.next0.executeChained0(frameValue, arguments0Value, arguments1Value, arguments2Value);
            }

        }

        /**
         * Step factory singleton.
         */
        private static RangeNodesFactory.StepNodeFactory stepNodeFactoryInstance;

    }

    /**
     * Factory for RangeNodes.ToANode, with one variant that turns an IntegerFixnumRange into a
     * RubyArray.
     */
    @GeneratedBy(RangeNodes.ToANode.class)
    public static final class ToANodeFactory extends NodeFactoryBase<RangeNodes.ToANode> {

        private ToANodeFactory() {
            // One child producing the range.
            super(RangeNodes.ToANode.class, new Class<?>[] {RubyNode.class}, new Class<?>[][] {{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        @Override
        public RangeNodes.ToANode createNode(Object... args) {
            if (args.length == 3 && (((args[0] == (null) || (args[0] instanceof org.jruby.truffle.runtime.RubyContext))) && ((args[1] == (null) || (args[1] instanceof com.oracle.truffle.api.source.SourceSection))) && ((args[2] == (null) || (args[2] instanceof RubyNode[])))) ) {
                return create(((org.jruby.truffle.runtime.RubyContext) args[0]), ((com.oracle.truffle.api.source.SourceSection) args[1]), ((RubyNode[]) args[2]));
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * Returns the uninitialized ToA node.
         */
        public static RangeNodes.ToANode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return RangeNodesFactory.ToANodeFactory.ToAUninitializedNode.create0(context, sourceSection, arguments);
        }

        public static NodeFactory<RangeNodes.ToANode> getInstance() {
            // ToA factory singleton, created lazily.
            if (RangeNodesFactory.ToANodeFactory.toANodeFactoryInstance == null) {
                RangeNodesFactory.ToANodeFactory.toANodeFactoryInstance = new RangeNodesFactory.ToANodeFactory();
            }
            return RangeNodesFactory.ToANodeFactory.toANodeFactoryInstance;
        }

        /**
         * Base for ToA variants, with a single operand and a RubyArray result.
         */
        @GeneratedBy(RangeNodes.ToANode.class)
        private abstract static class ToABaseNode extends RangeNodes.ToANode implements DSLNode {

            @Node.Children
            protected final RubyNode[] arguments;
            @Node.Child
            protected RangeNodesFactory.ToANodeFactory.ToABaseNode next0;

            ToABaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            ToABaseNode(RangeNodesFactory.ToANodeFactory.ToABaseNode copy) {
                super(copy);
                this.arguments = new RubyNode[copy.arguments.length];
            }

            /**
             * Produces the RubyArray from an already evaluated operand, or forwards it to next0.
             */
            protected abstract org.jruby.truffle.runtime.core.RubyArray executeChained0(VirtualFrame frameValue, Object arguments0Value);

            /**
             * Only IntegerFixnumRange is supported. Example: an ObjectRange operand returns null,
             * and the call ends in UnsupportedSpecializationException.
             */
            @CompilerDirectives.TruffleBoundary
            protected final RangeNodesFactory.ToANodeFactory.ToABaseNode specialize0(Object arguments0Value) {
                if (RubyTypesGen.RUBYTYPES.isIntegerFixnumRange(arguments0Value)) {
                    return ((RangeNodesFactory.ToANodeFactory.ToABaseNode) (ToAIntegerFixnumRangeNode.create0(this)));
                }
                return null;
            }

            /**
             * Recovers from a failed typed range read by choosing and installing a replacement,
             * then returns its RubyArray for the current value.
             */
            protected final org.jruby.truffle.runtime.core.RubyArray rewrite0(VirtualFrame frameValue, Object arguments0Value, String reason) {
                CompilerAsserts.neverPartOfCompilation();
                RangeNodesFactory.ToANodeFactory.ToABaseNode result = specialize0(arguments0Value);
                if (result == null) {
                    result = ((RangeNodesFactory.ToANodeFactory.ToABaseNode) (new RangeNodesFactory.ToANodeFactory.ToAUninitializedNode(this)));
                    ((RangeNodesFactory.ToANodeFactory.ToAUninitializedNode) result).containsFallback = true;
                }
                String reasonInfo = createInfo0(reason, arguments0Value);
                RangeNodesFactory.ToANodeFactory.ToABaseNode newNode = ((RangeNodesFactory.ToANodeFactory.ToABaseNode) (DSLShare.rewrite(this, result, reasonInfo)));
                if (newNode == null) {
                    newNode = ((RangeNodesFactory.ToANodeFactory.ToABaseNode) (DSLShare.rewriteToPolymorphic(this, new RangeNodesFactory.ToANodeFactory.ToAUninitializedNode(this), new RangeNodesFactory.ToANodeFactory.ToAPolymorphicNode(this), (RangeNodesFactory.ToANodeFactory.ToABaseNode) copy(), result, reasonInfo)));
                }
                return newNode.executeChained0(frameValue, arguments0Value);
            }

            /**
             * Copies or clears the single child reference and sets next0.
             */
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    this.arguments[0] = null;
                } else {
                    this.arguments[0] = ((RangeNodesFactory.ToANodeFactory.ToABaseNode) other).arguments[0];
                }
                if (newNext == null) {
                    this.next0 = null;
                } else {
                    this.next0 = (RangeNodesFactory.ToANodeFactory.ToABaseNode) newNext;
                }
            }

            public DSLMetadata getMetadata0() {
                return DSLMetadata.NONE;
            }

            public void updateTypes0(Class<?>[] types) {
            }

            public final Node getNext0() {
                return this.next0;
            }

            /**
             * ToA's reason text, with operand detail only when DetailedRewriteReasons is enabled.
             */
            protected static String createInfo0(String message, Object arguments0Value) {
                if (TruffleOptions.DetailedRewriteReasons) {
                    StringBuilder strb = new StringBuilder(message);
                    strb.append(" (");
                    strb.append("arguments0Value").append(" = ").append(arguments0Value);
                    if (arguments0Value != null) {
                        strb.append(" (").append(arguments0Value.getClass().getSimpleName()).append(")");
                    }
                    strb.append(")");
                    return strb.toString();
                } else {
                    return message;
                }
            }

        }

        /**
         * Starting and fallback node for ToA.
         */
        @GeneratedBy(RangeNodes.ToANode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class ToAUninitializedNode extends ToABaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(RangeNodesFactory.ToANodeFactory.ToAUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {java.lang.Object.class}, 0, 0);
            @CompilerDirectives.CompilationFinal
            private boolean containsFallback;

            ToAUninitializedNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            ToAUninitializedNode(RangeNodesFactory.ToANodeFactory.ToABaseNode copy) {
                super(copy);
            }

            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            public NodeCost getCost() {
                if (this.containsFallback) {
                    return NodeCost.MONOMORPHIC;
                }
                return super.getCost();
            }

            /**
             * Boxes nothing, since RubyArray is already an object; a value carried by
             * UnexpectedResultException is returned in its place.
             */
            public Object execute(VirtualFrame frameValue) {
                org.jruby.truffle.runtime.core.RubyArray result;
                try {
                    result = executeArray(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return result;
            }

            /**
             * Invalidation check, then generic evaluation of the range child, then specialization.
             */
            public org.jruby.truffle.runtime.core.RubyArray executeArray(VirtualFrame frameValue) throws UnexpectedResultException {
                if (!this.containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                Object arguments0Value = this.arguments[0].execute(frameValue);
                return executeUninitialized0(frameValue, arguments0Value);
            }

            @Override
            protected org.jruby.truffle.runtime.core.RubyArray executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                if (!this.containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized0(frameValue, arguments0Value);
            }

            /**
             * Installs ToAIntegerFixnumRangeNode when the value matches and runs it. Otherwise it
             * flags the fallback and throws with the root node's child.
             */
            protected org.jruby.truffle.runtime.core.RubyArray executeUninitialized0(VirtualFrame frameValue, Object arguments0Value) {
                RangeNodesFactory.ToANodeFactory.ToABaseNode baseNode = super.specialize0(arguments0Value);
                if (baseNode == null) {
                    if (CompilerDirectives.inInterpreter()) {
                        this.containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    RangeNodesFactory.ToANodeFactory.ToABaseNode rootNode = ((RangeNodesFactory.ToANodeFactory.ToABaseNode) (DSLShare.findRoot(this)));
                    throw new UnsupportedSpecializationException(rootNode, new Node[] {rootNode.arguments[0]}, new Object[] {arguments0Value});
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return ((RangeNodesFactory.ToANodeFactory.ToABaseNode) DSLShare.rewriteUninitialized(this, baseNode)).executeChained0(frameValue, arguments0Value);
            }

            static RangeNodes.ToANode create0(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new RangeNodesFactory.ToANodeFactory.ToAUninitializedNode(context, sourceSection, arguments);
            }

        }

        /**
         * Variant for IntegerFixnumRange that calls the inherited toA method.
         */
        @GeneratedBy(RangeNodes.ToANode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class ToAIntegerFixnumRangeNode extends ToABaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(RangeNodesFactory.ToANodeFactory.ToAIntegerFixnumRangeNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {org.jruby.truffle.runtime.core.RubyRange.IntegerFixnumRange.class}, 0, 0);

            ToAIntegerFixnumRangeNode(RangeNodesFactory.ToANodeFactory.ToABaseNode copy) {
                super(copy);
            }

            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            public Object execute(VirtualFrame frameValue) {
                org.jruby.truffle.runtime.core.RubyArray result;
                try {
                    result = executeArray(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return result;
            }

            /**
             * A typed range read on success; otherwise rewrite0 with the carried value.
             */
            public org.jruby.truffle.runtime.core.RubyArray executeArray(VirtualFrame frameValue) throws UnexpectedResultException {
                org.jruby.truffle.runtime.core.RubyRange.IntegerFixnumRange arguments0Value_;
                try {
                    arguments0Value_ = this.arguments[0].executeIntegerFixnumRange(frameValue);
                } catch (UnexpectedResultException ex) {
                    return rewrite0(frameValue, ex.getResult(), "Expected arguments0Value instanceof IntegerFixnumRange");
                }
                return super.toA(arguments0Value_);
            }

            @Override
            protected org.jruby.truffle.runtime.core.RubyArray executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                // Converts a matching evaluated value; anything else goes to next0.
                if (RubyTypesGen.RUBYTYPES.isIntegerFixnumRange(arguments0Value)) {
                    org.jruby.truffle.runtime.core.RubyRange.IntegerFixnumRange arguments0Value_ = RubyTypesGen.RUBYTYPES.asIntegerFixnumRange(arguments0Value);
                    return super.toA(arguments0Value_);
                }
                return this.next0.executeChained0(frameValue, arguments0Value);
            }

            static RangeNodes.ToANode create0(RangeNodes.ToANode copy) {
                return new RangeNodesFactory.ToANodeFactory.ToAIntegerFixnumRangeNode(((RangeNodesFactory.ToANodeFactory.ToABaseNode) (copy)));
            }

        }

        /**
         * Polymorphic head for ToA chains. It evaluates generically and forwards.
         */
        @GeneratedBy(RangeNodes.ToANode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class ToAPolymorphicNode extends ToABaseNode {

            @CompilerDirectives.CompilationFinal
            private Class<?> arguments0PolymorphicType;

            ToAPolymorphicNode(RangeNodesFactory.ToANodeFactory.ToABaseNode copy) {
                super(copy);
            }

            public Object execute(VirtualFrame frameValue) {
                org.jruby.truffle.runtime.core.RubyArray result;
                try {
                    result = executeArray(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return result;
            }

            /**
             * The child is always run with generic execute here; the chain members handle the type
             * test.
             */
            public org.jruby.truffle.runtime.core.RubyArray executeArray(VirtualFrame frameValue) throws UnexpectedResultException {
                Object arguments0Value = this.arguments[0].execute(frameValue);
                return this.next0.executeChained0(frameValue, arguments0Value);
            }

            public void updateTypes0(Class<?>[] types) {
                this.arguments0PolymorphicType = types[0];
            }

            @Override
            protected org.jruby.truffle.runtime.core.RubyArray executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                return this.next0.executeChained0(frameValue, arguments0Value);
            }

        }

        /**
         * ToA factory singleton.
         */
        private static RangeNodesFactory.ToANodeFactory toANodeFactoryInstance;

    }

    /**
     * Factory for RangeNodes.ToSNode, which produces a RubyString from either an
     * IntegerFixnumRange or an ObjectRange.
     */
    @GeneratedBy(RangeNodes.ToSNode.class)
    public static final class ToSNodeFactory extends NodeFactoryBase<RangeNodes.ToSNode> {

        private ToSNodeFactory() {
            // A single child producing the range.
            super(RangeNodes.ToSNode.class, new Class<?>[] {RubyNode.class}, new Class<?>[][] {{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        @Override
        public RangeNodes.ToSNode createNode(Object... args) {
            if (args.length == 3 && (((args[0] == (null) || (args[0] instanceof org.jruby.truffle.runtime.RubyContext))) && ((args[1] == (null) || (args[1] instanceof com.oracle.truffle.api.source.SourceSection))) && ((args[2] == (null) || (args[2] instanceof RubyNode[])))) ) {
                return create(((org.jruby.truffle.runtime.RubyContext) args[0]), ((com.oracle.truffle.api.source.SourceSection) args[1]), ((RubyNode[]) args[2]));
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * Returns the uninitialized ToS node.
         */
        public static RangeNodes.ToSNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return RangeNodesFactory.ToSNodeFactory.ToSUninitializedNode.create0(context, sourceSection, arguments);
        }

        public static NodeFactory<RangeNodes.ToSNode> getInstance() {
            // ToS factory singleton, created on first request.
            if (RangeNodesFactory.ToSNodeFactory.toSNodeFactoryInstance == null) {
                RangeNodesFactory.ToSNodeFactory.toSNodeFactoryInstance = new RangeNodesFactory.ToSNodeFactory();
            }
            return RangeNodesFactory.ToSNodeFactory.toSNodeFactoryInstance;
        }

        /**
         * Base for ToS variants, with one operand and a RubyString result.
         */
        @GeneratedBy(RangeNodes.ToSNode.class)
        private abstract static class ToSBaseNode extends RangeNodes.ToSNode implements DSLNode {

            @Node.Children
            protected final RubyNode[] arguments;
            @Node.Child
            protected RangeNodesFactory.ToSNodeFactory.ToSBaseNode next0;

            ToSBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            ToSBaseNode(RangeNodesFactory.ToSNodeFactory.ToSBaseNode copy) {
                super(copy);
                this.arguments = new RubyNode[copy.arguments.length];
            }

            /**
             * Produces the RubyString from an already evaluated operand, or forwards it to next0.
             */
            protected abstract org.jruby.truffle.runtime.core.RubyString executeChained0(VirtualFrame frameValue, Object arguments0Value);

            /**
             * IntegerFixnumRange is tested before ObjectRange, so the first test decides for a
             * value that would pass both. Any other value returns null.
             */
            @CompilerDirectives.TruffleBoundary
            protected final RangeNodesFactory.ToSNodeFactory.ToSBaseNode specialize0(Object arguments0Value) {
                if (RubyTypesGen.RUBYTYPES.isIntegerFixnumRange(arguments0Value)) {
                    return ((RangeNodesFactory.ToSNodeFactory.ToSBaseNode) (ToSIntegerFixnumRangeNode.create0(this)));
                }
                if (RubyTypesGen.RUBYTYPES.isObjectRange(arguments0Value)) {
                    return ((RangeNodesFactory.ToSNodeFactory.ToSBaseNode) (ToSObjectRangeNode.create0(this)));
                }
                return null;
            }

            /**
             * Chooses and installs a replacement after a failed typed read and returns its
             * RubyString for the current value.
             */
            protected final org.jruby.truffle.runtime.core.RubyString rewrite0(VirtualFrame frameValue, Object arguments0Value, String reason) {
                CompilerAsserts.neverPartOfCompilation();
                RangeNodesFactory.ToSNodeFactory.ToSBaseNode result = specialize0(arguments0Value);
                if (result == null) {
                    result = ((RangeNodesFactory.ToSNodeFactory.ToSBaseNode) (new RangeNodesFactory.ToSNodeFactory.ToSUninitializedNode(this)));
                    ((RangeNodesFactory.ToSNodeFactory.ToSUninitializedNode) result).containsFallback = true;
                }
                String reasonInfo = createInfo0(reason, arguments0Value);
                RangeNodesFactory.ToSNodeFactory.ToSBaseNode newNode = ((RangeNodesFactory.ToSNodeFactory.ToSBaseNode) (DSLShare.rewrite(this, result, reasonInfo)));
                if (newNode == null) {
                    newNode = ((RangeNodesFactory.ToSNodeFactory.ToSBaseNode) (DSLShare.rewriteToPolymorphic(this, new RangeNodesFactory.ToSNodeFactory.ToSUninitializedNode(this), new RangeNodesFactory.ToSNodeFactory.ToSPolymorphicNode(this), (RangeNodesFactory.ToSNodeFactory.ToSBaseNode) copy(), result, reasonInfo)));
                }
                return newNode.executeChained0(frameValue, arguments0Value);
            }

            /**
             * Copies or clears child slot 0 and sets next0.
             */
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    this.arguments[0] = null;
                } else {
                    this.arguments[0] = ((RangeNodesFactory.ToSNodeFactory.ToSBaseNode) other).arguments[0];
                }
                if (newNext == null) {
                    this.next0 = null;
                } else {
                    this.next0 = (RangeNodesFactory.ToSNodeFactory.ToSBaseNode) newNext;
                }
            }

            public DSLMetadata getMetadata0() {
                return DSLMetadata.NONE;
            }

            public void updateTypes0(Class<?>[] types) {
            }

            public final Node getNext0() {
                return this.next0;
            }

            /**
             * ToS's reason text; the value and its simple class name are included only under
             * DetailedRewriteReasons.
             */
            protected static String createInfo0(String message, Object arguments0Value) {
                if (TruffleOptions.DetailedRewriteReasons) {
                    StringBuilder strb = new StringBuilder(message);
                    strb.append(" (");
                    strb.append("arguments0Value").append(" = ").append(arguments0Value);
                    if (arguments0Value != null) {
                        strb.append(" (").append(arguments0Value.getClass().getSimpleName()).append(")");
                    }
                    strb.append(")");
                    return strb.toString();
                } else {
                    return message;
                }
            }

        }

        /**
         * Starting and fallback node for ToS.
         */
        @GeneratedBy(RangeNodes.ToSNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class ToSUninitializedNode extends ToSBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(RangeNodesFactory.ToSNodeFactory.ToSUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {java.lang.Object.class}, 0, 0);
            @CompilerDirectives.CompilationFinal
            private boolean containsFallback;

            ToSUninitializedNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            ToSUninitializedNode(RangeNodesFactory.ToSNodeFactory.ToSBaseNode copy) {
                super(copy);
            }

            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            public NodeCost getCost() {
                if (this.containsFallback) {
                    return NodeCost.MONOMORPHIC;
                }
                return super.getCost();
            }

            /**
             * Returns executeString's result, or the value carried by UnexpectedResultException.
             */
            public Object execute(VirtualFrame frameValue) {
                org.jruby.truffle.runtime.core.RubyString result;
                try {
                    result = executeString(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return result;
            }

            /**
             * Invalidates compiled code until the fallback flag is set, then evaluates the child
             * generically and specializes.
             */
            public org.jruby.truffle.runtime.core.RubyString executeString(VirtualFrame frameValue) throws UnexpectedResultException {
                if (!this.containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                Object arguments0Value = this.arguments[0].execute(frameValue);
                return executeUninitialized0(frameValue, arguments0Value);
            }

            @Override
            protected org.jruby.truffle.runtime.core.RubyString executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                if (!this.containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized0(frameValue, arguments0Value);
            }

            /**
             * Installs the variant that matches the range kind and reruns through it. With no
             * match it throws UnsupportedSpecializationException naming the root node's child.
             */
            protected org.jruby.truffle.runtime.core.RubyString executeUninitialized0(VirtualFrame frameValue, Object arguments0Value) {
                RangeNodesFactory.ToSNodeFactory.ToSBaseNode baseNode = super.specialize0(arguments0Value);
                if (baseNode == null) {
                    if (CompilerDirectives.inInterpreter()) {
                        this.containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    RangeNodesFactory.ToSNodeFactory.ToSBaseNode rootNode = ((RangeNodesFactory.ToSNodeFactory.ToSBaseNode) (DSLShare.findRoot(this)));
                    throw new UnsupportedSpecializationException(rootNode, new Node[] {rootNode.arguments[0]}, new Object[] {arguments0Value});
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return ((RangeNodesFactory.ToSNodeFactory.ToSBaseNode) DSLShare.rewriteUninitialized(this, baseNode)).executeChained0(frameValue, arguments0Value);
            }

            static RangeNodes.ToSNode create0(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new RangeNodesFactory.ToSNodeFactory.ToSUninitializedNode(context, sourceSection, arguments);
            }

        }

        /**
         * Variant for IntegerFixnumRange, calling the form of the inherited toS that takes only
         * the range.
         */
        @GeneratedBy(RangeNodes.ToSNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class ToSIntegerFixnumRangeNode extends ToSBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(RangeNodesFactory.ToSNodeFactory.ToSIntegerFixnumRangeNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {org.jruby.truffle.runtime.core.RubyRange.IntegerFixnumRange.class}, 0, 0);

            ToSIntegerFixnumRangeNode(RangeNodesFactory.ToSNodeFactory.ToSBaseNode copy) {
                super(copy);
            }

            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            public Object execute(VirtualFrame frameValue) {
                org.jruby.truffle.runtime.core.RubyString result;
                try {
                    result = executeString(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return result;
            }

            /**
             * A typed range read followed by toS. A non-range value goes to rewrite0.
             */
            public org.jruby.truffle.runtime.core.RubyString executeString(VirtualFrame frameValue) throws UnexpectedResultException {
                org.jruby.truffle.runtime.core.RubyRange.IntegerFixnumRange arguments0Value_;
                try {
                    arguments0Value_ = this.arguments[0].executeIntegerFixnumRange(frameValue);
                } catch (UnexpectedResultException ex) {
                    return rewrite0(frameValue, ex.getResult(), "Expected arguments0Value instanceof IntegerFixnumRange");
                }
                return super.toS(arguments0Value_);
            }

            @Override
            protected org.jruby.truffle.runtime.core.RubyString executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                // Converts a matching evaluated value; others are forwarded.
                if (RubyTypesGen.RUBYTYPES.isIntegerFixnumRange(arguments0Value)) {
                    org.jruby.truffle.runtime.core.RubyRange.IntegerFixnumRange arguments0Value_ = RubyTypesGen.RUBYTYPES.asIntegerFixnumRange(arguments0Value);
                    return super.toS(arguments0Value_);
                }
                return this.next0.executeChained0(frameValue, arguments0Value);
            }

            static RangeNodes.ToSNode create0(RangeNodes.ToSNode copy) {
                return new RangeNodesFactory.ToSNodeFactory.ToSIntegerFixnumRangeNode(((RangeNodesFactory.ToSNodeFactory.ToSBaseNode) (copy)));
            }

        }

        /**
         * Variant for ObjectRange. Its form of the inherited toS also takes the frame, unlike the
         * IntegerFixnumRange form.
         */
        @GeneratedBy(RangeNodes.ToSNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class ToSObjectRangeNode extends ToSBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(RangeNodesFactory.ToSNodeFactory.ToSObjectRangeNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {org.jruby.truffle.runtime.core.RubyRange.ObjectRange.class}, 0, 0);

            ToSObjectRangeNode(RangeNodesFactory.ToSNodeFactory.ToSBaseNode copy) {
                super(copy);
            }

            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            public Object execute(VirtualFrame frameValue) {
                org.jruby.truffle.runtime.core.RubyString result;
                try {
                    result = executeString(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return result;
            }

            /**
             * A typed ObjectRange read, then toS with the frame. A failure respecializes through
             * rewrite0.
             */
            public org.jruby.truffle.runtime.core.RubyString executeString(VirtualFrame frameValue) throws UnexpectedResultException {
                org.jruby.truffle.runtime.core.RubyRange.ObjectRange arguments0Value_;
                try {
                    arguments0Value_ = this.arguments[0].executeObjectRange(frameValue);
                } catch (UnexpectedResultException ex) {
                    return rewrite0(frameValue, ex.getResult(), "Expected arguments0Value instanceof ObjectRange");
                }
                return super.toS(frameValue, arguments0Value_);
            }

            @Override
            protected org.jruby.truffle.runtime.core.RubyString executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                // Accepts an evaluated ObjectRange and passes the frame along; anything else goes
                // to next0.
                if (RubyTypesGen.RUBYTYPES.isObjectRange(arguments0Value)) {
                    org.jruby.truffle.runtime.core.RubyRange.ObjectRange arguments0Value_ = RubyTypesGen.RUBYTYPES.asObjectRange(arguments0Value);
                    return super.toS(frameValue, arguments0Value_);
                }
                return this.next0.executeChained0(frameValue, arguments0Value);
            }

            static RangeNodes.ToSNode create0(RangeNodes.ToSNode copy) {
                return new RangeNodesFactory.ToSNodeFactory.ToSObjectRangeNode(((RangeNodesFactory.ToSNodeFactory.ToSBaseNode) (copy)));
            }

        }

        /**
         * Polymorphic head for ToS chains, choosing typed execution from the recorded operand
         * type.
         */
        @GeneratedBy(RangeNodes.ToSNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class ToSPolymorphicNode extends ToSBaseNode {

            @CompilerDirectives.CompilationFinal
            private Class<?> arguments0PolymorphicType;

            ToSPolymorphicNode(RangeNodesFactory.ToSNodeFactory.ToSBaseNode copy) {
                super(copy);
            }

            public Object execute(VirtualFrame frameValue) {
                org.jruby.truffle.runtime.core.RubyString result;
                try {
                    result = executeString(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return result;
            }

            /**
             * Reads the child through the typed path for the recorded IntegerFixnumRange or
             * ObjectRange, or generically otherwise. A failed typed read widens the recorded type
             * to Object after invalidation and passes the carried value down the chain.
             */
            public org.jruby.truffle.runtime.core.RubyString executeString(VirtualFrame frameValue) throws UnexpectedResultException {
                Object arguments0Value;
                try {
                    if (this.arguments0PolymorphicType == (org.jruby.truffle.runtime.core.RubyRange.IntegerFixnumRange.class)) {
                        arguments0Value = this.arguments[0].executeIntegerFixnumRange(frameValue);
                    } else if (this.arguments0PolymorphicType == (org.jruby.truffle.runtime.core.RubyRange.ObjectRange.class)) {
                        arguments0Value = this.arguments[0].executeObjectRange(frameValue);
                    } else {
                        arguments0Value = this.arguments[0].execute(frameValue);
                    }
                } catch (UnexpectedResultException ex) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    this.arguments0PolymorphicType = Object.class;
                    return this.next0.executeChained0(frameValue, ex.getResult());
                }
                return this.next0.executeChained0(frameValue, arguments0Value);
            }

            /**
             * Records the single operand type from types[0].
             */
            public void updateTypes0(Class<?>[] types) {
                this.arguments0PolymorphicType = types[0];
            }

            @Override
            protected org.jruby.truffle.runtime.core.RubyString executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                return this.next0.executeChained0(frameValue, arguments0Value);
            }

        }

        /**
         * ToS factory singleton, null until first requested.
         */
        private static RangeNodesFactory.ToSNodeFactory toSNodeFactoryInstance;

    }

}
