/*
 * Builds and runs self-specializing Truffle node trees for four Ruby Integer methods: downto,
 * times, to_i and upto. A call site starts as an uninitialized node. It evaluates its argument
 * nodes, asks specialize0 which typed variant fits those values, rewrites itself into that variant
 * and runs it. A specialized variant reads arguments through typed execute methods; when a value
 * has an unexpected type, it evaluates the remaining arguments and calls rewrite0, which picks a
 * new variant or builds a chain headed by a polymorphic node. In a chain, each node tests its
 * guards in executeChained0 and hands the already evaluated values down next0, ending in an
 * uninitialized node that specializes again or throws UnsupportedSpecializationException.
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
import org.jruby.truffle.nodes.core.IntegerNodes.DownToNode;
import org.jruby.truffle.nodes.core.IntegerNodes.TimesNode;
import org.jruby.truffle.nodes.core.IntegerNodes.ToINode;
import org.jruby.truffle.nodes.core.IntegerNodes.UpToNode;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.UndefinedPlaceholder;
import org.jruby.truffle.runtime.core.RubyArray;
import org.jruby.truffle.runtime.core.RubyBignum;
import org.jruby.truffle.runtime.core.RubyProc;

/**
 * Groups one NodeFactory per integer method; the nested factories keep separate singletons and
 * separate node hierarchies and share no mutable state.
 */
@GeneratedBy(IntegerNodes.class)
public final class IntegerNodesFactory {

    /**
     * The list order is DownTo, Times, ToI, UpTo. Each getInstance call creates its factory on
     * first use, and Arrays.asList returns a fixed-size list, so callers cannot add or remove
     * entries.
     */
    public static List<NodeFactory<? extends CoreMethodNode>> getFactories() {
        return Arrays.asList(DownToNodeFactory.getInstance(), TimesNodeFactory.getInstance(), ToINodeFactory.getInstance(), UpToNodeFactory.getInstance());
    }

    /**
     * Creates downto nodes over three children. Its variants cover an int receiver-side value with
     * either an int or a double second argument, plus a RubyProc third argument.
     */
    @GeneratedBy(IntegerNodes.DownToNode.class)
    public static final class DownToNodeFactory extends NodeFactoryBase<DownToNode> {

        /**
         * Stays null until the first getInstance call and is reused afterwards.
         */
        private static DownToNodeFactory downToNodeFactoryInstance;

        /**
         * The first node placed at a downto call site, and also the tail of every chain. Reaching
         * it means no earlier node in the chain accepted the argument values.
         */
        @GeneratedBy(IntegerNodes.DownToNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class DownToUninitializedNode extends DownToBaseNode {

            /**
             * Every argument is typed Object because nothing is known about the values before the
             * first execution.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(DownToUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class[] { Object.class, Object.class, Object.class }, 0, 0);
            /**
             * Set when specialization found no variant for the values. Because the field is
             * CompilationFinal, compiled code folds it as a constant. While it is true, execute
             * and executeChained0 stop invalidating compiled code, and getCost reports MONOMORPHIC
             * instead of UNINITIALIZED.
             */
            @CompilerDirectives.CompilationFinal private boolean containsFallback;

            DownToUninitializedNode(RubyContext context1, SourceSection sourceSection1, RubyNode[] arguments1) {
                super(context1, sourceSection1, arguments1);
            }

            /**
             * Used by rewrite0 to build a fresh tail. The child array it gets from the base copy
             * constructor starts with every slot null.
             */
            DownToUninitializedNode(DownToBaseNode copy1) {
                super(copy1);
            }

            /**
             * Resolves a call at the uninitialized node. If specialize0 returns a variant, the
             * node is replaced by it and the variant runs on the same values. If it returns null,
             * the call fails with UnsupportedSpecializationException and the node stays in place.
             */
            protected Object executeUninitialized0(VirtualFrame frameValue, Object arguments0Value1, Object arguments1Value1, Object arguments2Value1) {
                DownToBaseNode newNode1 = specialize0(arguments0Value1, arguments1Value1, arguments2Value1);
                if (newNode1 == null) {
                    // The flag is written only while interpreting, because compiled code treats
                    // the CompilationFinal field as a constant and a write there would not be
                    // seen.
                    if (CompilerDirectives.inInterpreter()) {
                        containsFallback = true;
                    }
                    // A plain transfer keeps compiled code valid, so repeated unsupported calls
                    // throw without forcing recompilation each time.
                    CompilerDirectives.transferToInterpreter();
                    // The exception names the argument nodes held by the chain's head rather than
                    // this tail, whose own child slots may have been copied or cleared.
                    DownToBaseNode rootNode = (DownToBaseNode) DSLShare.findRoot(this);
                    throw new UnsupportedSpecializationException(rootNode, new Node[] { rootNode.arguments[0], rootNode.arguments[1], rootNode.arguments[2] }, new Object[] { arguments0Value1, arguments1Value1, arguments2Value1 });
                } else {
                    // Compiled code assumed this node was in the tree, so that code is discarded
                    // before the rewrite changes the tree.
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    // The values already evaluated are passed on through executeChained0, so no
                    // child expression runs twice for one call.
                    return ((DownToBaseNode) DSLShare.rewriteUninitialized(this, newNode1)).executeChained0(frameValue, arguments0Value1, arguments1Value1, arguments2Value1);
                }
            }

            static DownToNode create0(RubyContext context1, SourceSection sourceSection1, RubyNode[] arguments1) {
                return new DownToUninitializedNode(context1, sourceSection1, arguments1);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            @Override
            public NodeCost getCost() {
                // Reports MONOMORPHIC once a fallback has been recorded, so tools do not show the
                // node as still waiting to specialize.
                if (containsFallback) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return super.getCost();
                }
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // Reaching this method in compiled code means the tree must change, so compiled
                // code is dropped unless the node is a known fallback.
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                // All three children are evaluated left to right before any type decision, so
                // their side effects happen in source order whatever specialization follows.
                Object arguments0Value1 = arguments[0].execute(frameValue);
                Object arguments1Value1 = arguments[1].execute(frameValue);
                Object arguments2Value1 = arguments[2].execute(frameValue);
                return executeUninitialized0(frameValue, arguments0Value1, arguments1Value1, arguments2Value1);
            }

            @Override
            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value1, Object arguments1Value1, Object arguments2Value1) {
                // Called from a chain with values already evaluated. It only repeats the
                // invalidation check and then specializes on those values.
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized0(frameValue, arguments0Value1, arguments1Value1, arguments2Value1);
            }

        }

        /**
         * Shared state and rewrite logic for every downto node: the three argument children, the
         * next0 link that chains variants, and the specialize0 and rewrite0 steps that choose a
         * variant.
         */
        @GeneratedBy(IntegerNodes.DownToNode.class)
        private abstract static class DownToBaseNode extends DownToNode implements DSLNode {

            /**
             * Three child nodes whose values become downto's three arguments. Slot 2 must yield a
             * RubyProc in every specialization.
             */
            @Node.Children protected final RubyNode[] arguments;
            /**
             * Next node in a polymorphic chain. It is null for a node that stands alone in the
             * tree, and is set through adoptChildren0.
             */
            @Node.Child protected DownToBaseNode next0;

            DownToBaseNode(RubyContext context1, SourceSection sourceSection1, RubyNode[] arguments1) {
                super(context1, sourceSection1);
                this.arguments = arguments1;
            }

            /**
             * The copy keeps the parent's other state but gets a child array of the same length
             * with every slot null. adoptChildren0 fills those slots later from a cloned node.
             */
            DownToBaseNode(DownToBaseNode copy1) {
                super(copy1);
                this.arguments = new RubyNode[copy1.arguments.length];
            }

            protected abstract Object executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, Object arguments2Value);

            /**
             * Runs when a specialized node sees a value of the wrong type. The argument values
             * have already been evaluated, and the failing one is taken from
             * UnexpectedResultException.getResult. It chooses a replacement node, swaps it in, and
             * reruns the call on that node with the same values.
             */
            protected final Object rewrite0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, Object arguments2Value, String reason) {
                // Asserts that this rewrite path is interpreter-only and is never compiled into
                // machine code.
                CompilerAsserts.neverPartOfCompilation();
                DownToBaseNode newNode1 = specialize0(arguments0Value, arguments1Value, arguments2Value);
                // When no variant matches, a fresh uninitialized node marked as fallback takes the
                // place of a variant, so the rerun below throws
                // UnsupportedSpecializationException.
                if (newNode1 == null) {
                    newNode1 = new DownToUninitializedNode(this);
                    ((DownToUninitializedNode) newNode1).containsFallback = true;
                }
                // The message carries the reason, and the argument values too when detailed
                // rewrite reasons are enabled.
                String message = createInfo0(reason, arguments0Value, arguments1Value, arguments2Value);
                DownToBaseNode returnNode = (DownToBaseNode) DSLShare.rewrite(this, newNode1, message);
                // A null result from DSLShare.rewrite leads to rewriteToPolymorphic instead. That
                // call gets a new uninitialized node, a polymorphic head, a copy of this node and
                // the new variant, and returns the node to run.
                if (returnNode == null) {
                    returnNode = (DownToBaseNode) DSLShare.rewriteToPolymorphic(this, new DownToUninitializedNode(this), new DownToPolymorphicNode(this), ((DownToBaseNode)this.copy()), newNode1, message);
                }
                // The rerun goes through executeChained0, which takes values rather than children,
                // so the children are not evaluated a second time.
                return returnNode.executeChained0(frameValue, arguments0Value, arguments1Value, arguments2Value);
            }

            /**
             * The TruffleBoundary keeps this type dispatch out of compiled code. The checks run in
             * order: first value int and third value RubyProc, then second value int or double.
             * For (5, 1, proc) it picks DownToIntNode; for (5, 1.5, proc) it picks
             * DownToIntDoubleNode.
             */
            @CompilerDirectives.TruffleBoundary
            protected final DownToBaseNode specialize0(Object arguments0Value1, Object arguments1Value1, Object arguments2Value1) {
                if (RubyTypesGen.RUBYTYPES.isInteger(arguments0Value1)) {
                    if (RubyTypesGen.RUBYTYPES.isRubyProc(arguments2Value1)) {
                        if (RubyTypesGen.RUBYTYPES.isInteger(arguments1Value1)) {
                            return (DownToBaseNode) DownToIntNode.create0(this);
                        } else if (RubyTypesGen.RUBYTYPES.isDouble(arguments1Value1)) {
                            return (DownToBaseNode) DownToIntDoubleNode.create0(this);
                        }
                    }
                }
                // Any other combination yields null, for example a non-int first value or a third
                // value that is not a RubyProc. Callers then fall back or throw.
                return null;
            }

            /**
             * Copies the three child references from a cloned node, or clears them all when
             * clonedNode1 is null. It also sets or clears the chain link, casting the new next
             * node to the downto base type.
             */
            public final void adoptChildren0(Node clonedNode1, Node newNext1) {
                if (clonedNode1 == null) {
                    this.arguments[0] = null;
                    this.arguments[1] = null;
                    this.arguments[2] = null;
                } else {
                    DownToBaseNode cloned1 = ((DownToBaseNode) clonedNode1);
                    this.arguments[0] = cloned1.arguments[0];
                    this.arguments[1] = cloned1.arguments[1];
                    this.arguments[2] = cloned1.arguments[2];
                }
                if (newNext1 == null) {
                    this.next0 = null;
                } else {
                    this.next0 = (DownToBaseNode) newNext1;
                }
            }

            /**
             * The base reports NONE. Concrete nodes override this with their own METADATA, which
             * lists the argument types they handle.
             */
            public DSLMetadata getMetadata0() {
                return DSLMetadata.NONE;
            }

            /**
             * Does nothing here; only the polymorphic node keeps argument types.
             */
            public void updateTypes0(Class<?>[] types1) {
            }

            public final Node getNext0() {
                return next0;
            }

            /**
             * Example with detailed reasons enabled: reason "Expected arguments1Value instanceof
             * int" with values 5, 1.5 and null gives "Expected arguments1Value instanceof int
             * (arguments0Value = 5 (Integer), arguments1Value = 1.5 (Double), arguments2Value =
             * null)". A null value gets no class name, and with the option off the reason is
             * returned unchanged.
             */
            protected static String createInfo0(String message1, Object arguments0Value1, Object arguments1Value1, Object arguments2Value1) {
                if (TruffleOptions.DetailedRewriteReasons) {
                    StringBuilder builder1 = new StringBuilder(message1);
                    builder1.append(" (");
                    builder1.append("arguments0Value" ).append(" = ").append(arguments0Value1);
                    if (arguments0Value1 != null) {
                        builder1.append(" (").append(arguments0Value1.getClass().getSimpleName()).append(")");
                    }
                    builder1.append(", ").append("arguments1Value" ).append(" = ").append(arguments1Value1);
                    if (arguments1Value1 != null) {
                        builder1.append(" (").append(arguments1Value1.getClass().getSimpleName()).append(")");
                    }
                    builder1.append(", ").append("arguments2Value" ).append(" = ").append(arguments2Value1);
                    if (arguments2Value1 != null) {
                        builder1.append(" (").append(arguments2Value1.getClass().getSimpleName()).append(")");
                    }
                    builder1.append(")");
                    return builder1.toString();
                } else {
                    return message1;
                }
            }

        }

        /**
         * Head of a downto chain. It evaluates the children once per call and passes the values to
         * the specialized nodes behind it through next0.
         */
        @GeneratedBy(IntegerNodes.DownToNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class DownToPolymorphicNode extends DownToBaseNode {

            /**
             * Argument types recorded by updateTypes0. Until they are set they are null, which
             * matches no typed branch, so the children are read with plain execute.
             */
            @CompilerDirectives.CompilationFinal private Class<?> arguments0PolymorphicType;
            @CompilerDirectives.CompilationFinal private Class<?> arguments1PolymorphicType;
            @CompilerDirectives.CompilationFinal private Class<?> arguments2PolymorphicType;

            DownToPolymorphicNode(DownToBaseNode copy1) {
                super(copy1);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // The first child is always read untyped in this node; only the second child's
                // read depends on a recorded type.
                Object arguments0Value1 = arguments[0].execute(frameValue);
                Object arguments1Value2;
                try {
                    // If the recorded type is int but the child yields a double,
                    // executeIntegerFixnum throws UnexpectedResultException carrying that double,
                    // and the catch below takes over.
                    if (arguments1PolymorphicType == int.class) {
                        arguments1Value2 = arguments[1].executeIntegerFixnum(frameValue);
                    } else if (arguments1PolymorphicType == double.class) {
                        arguments1Value2 = arguments[1].executeFloat(frameValue);
                    } else {
                        arguments1Value2 = arguments[1].execute(frameValue);
                    }
                } catch (UnexpectedResultException ex) {
                    // The third child is evaluated before any state change, so every child still
                    // runs exactly once for this call.
                    Object arguments2Value1 = arguments[2].execute(frameValue);
                    // The compiled code treated the recorded type as a constant, so it is
                    // invalidated before the type is widened to Object. After that, all later
                    // reads of this child use plain execute.
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    arguments1PolymorphicType = Object.class;
                    return next0.executeChained0(frameValue, arguments0Value1, ex.getResult(), arguments2Value1);
                }
                Object arguments2Value2 = arguments[2].execute(frameValue);
                // The type tests happen again in each chain node's executeChained0. This node only
                // chooses how the values are read.
                return next0.executeChained0(frameValue, arguments0Value1, arguments1Value2, arguments2Value2);
            }

            @Override
            public void updateTypes0(Class<?>[] types1) {
                this.arguments0PolymorphicType = types1[0];
                this.arguments1PolymorphicType = types1[1];
                this.arguments2PolymorphicType = types1[2];
            }

            @Override
            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                // A polymorphic node does no type tests of its own, so a chained call simply moves
                // on to the next node.
                return next0.executeChained0(frameValue, arguments0Value, arguments1Value, arguments2Value);
            }

        }

        /**
         * Handles downto when the first two values are ints and the third is a RubyProc.
         */
        @GeneratedBy(IntegerNodes.DownToNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class DownToIntNode extends DownToBaseNode {

            /**
             * The argument types this node accepts: int, int, RubyProc.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(DownToIntNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class[] { int.class, int.class, RubyProc.class }, 0, 0);

            DownToIntNode(DownToBaseNode copy1) {
                super(copy1);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int arguments0Value1;
                try {
                    // Each typed read that fails hands its actual value to rewrite0 after the
                    // remaining children have been evaluated. This keeps each child at one
                    // evaluation and keeps source order.
                    arguments0Value1 = arguments[0].executeIntegerFixnum(frameValue);
                } catch (UnexpectedResultException ex) {
                    Object arguments1Value1 = arguments[1].execute(frameValue);
                    Object arguments2Value1 = arguments[2].execute(frameValue);
                    return rewrite0(frameValue, ex.getResult(), arguments1Value1, arguments2Value1, "Expected arguments0Value instanceof int");
                }
                int arguments1Value2;
                try {
                    arguments1Value2 = arguments[1].executeIntegerFixnum(frameValue);
                } catch (UnexpectedResultException ex) {
                    Object arguments2Value2 = arguments[2].execute(frameValue);
                    return rewrite0(frameValue, arguments0Value1, ex.getResult(), arguments2Value2, "Expected arguments1Value instanceof int");
                }
                RubyProc arguments2Value3;
                try {
                    arguments2Value3 = arguments[2].executeRubyProc(frameValue);
                } catch (UnexpectedResultException ex) {
                    return rewrite0(frameValue, arguments0Value1, arguments1Value2, ex.getResult(), "Expected arguments2Value instanceof RubyProc");
                }
                // All three values have the expected types, so the int overload of downto runs
                // directly.
                return super.downto(frameValue, arguments0Value1, arguments1Value2, arguments2Value3);
            }

            @Override
            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value1, Object arguments1Value1, Object arguments2Value1) {
                // Guard for chain use. For (5, 1, proc) all three tests pass and downto runs here;
                // for (5, 1.5, proc) the second test fails and the values go to next0 unchanged.
                if (RubyTypesGen.RUBYTYPES.isInteger(arguments0Value1)) {
                    if (RubyTypesGen.RUBYTYPES.isInteger(arguments1Value1)) {
                        if (RubyTypesGen.RUBYTYPES.isRubyProc(arguments2Value1)) {
                            int arguments0Value2 = RubyTypesGen.RUBYTYPES.asInteger(arguments0Value1);
                            int arguments1Value2 = RubyTypesGen.RUBYTYPES.asInteger(arguments1Value1);
                            RubyProc arguments2Value2 = RubyTypesGen.RUBYTYPES.asRubyProc(arguments2Value1);
                            return super.downto(frameValue, arguments0Value2, arguments1Value2, arguments2Value2);
                        }
                    }
                }
                return next0.executeChained0(frameValue, arguments0Value1, arguments1Value1, arguments2Value1);
            }

            static DownToNode create0(DownToNode current1) {
                return new DownToIntNode(((DownToBaseNode) current1));
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

        }

        /**
         * Handles downto when the first value is an int, the second a double, and the third a
         * RubyProc.
         */
        @GeneratedBy(IntegerNodes.DownToNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class DownToIntDoubleNode extends DownToBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(DownToIntDoubleNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class[] { int.class, double.class, RubyProc.class }, 0, 0);

            DownToIntDoubleNode(DownToBaseNode copy1) {
                super(copy1);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int arguments0Value1;
                try {
                    arguments0Value1 = arguments[0].executeIntegerFixnum(frameValue);
                } catch (UnexpectedResultException ex) {
                    Object arguments1Value1 = arguments[1].execute(frameValue);
                    Object arguments2Value1 = arguments[2].execute(frameValue);
                    return rewrite0(frameValue, ex.getResult(), arguments1Value1, arguments2Value1, "Expected arguments0Value instanceof int");
                }
                double arguments1Value2;
                try {
                    // executeFloat is the read that yields the double this variant expects.
                    arguments1Value2 = arguments[1].executeFloat(frameValue);
                } catch (UnexpectedResultException ex) {
                    Object arguments2Value2 = arguments[2].execute(frameValue);
                    return rewrite0(frameValue, arguments0Value1, ex.getResult(), arguments2Value2, "Expected arguments1Value instanceof double");
                }
                RubyProc arguments2Value3;
                try {
                    arguments2Value3 = arguments[2].executeRubyProc(frameValue);
                } catch (UnexpectedResultException ex) {
                    return rewrite0(frameValue, arguments0Value1, arguments1Value2, ex.getResult(), "Expected arguments2Value instanceof RubyProc");
                }
                // This calls the int, double, RubyProc overload of downto.
                return super.downto(frameValue, arguments0Value1, arguments1Value2, arguments2Value3);
            }

            @Override
            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value1, Object arguments1Value1, Object arguments2Value1) {
                // Matches only int, double, RubyProc. An int second value falls through to next0,
                // and a DownToIntNode placed later in the chain can still take it.
                if (RubyTypesGen.RUBYTYPES.isInteger(arguments0Value1)) {
                    if (RubyTypesGen.RUBYTYPES.isDouble(arguments1Value1)) {
                        if (RubyTypesGen.RUBYTYPES.isRubyProc(arguments2Value1)) {
                            int arguments0Value2 = RubyTypesGen.RUBYTYPES.asInteger(arguments0Value1);
                            double arguments1Value2 = RubyTypesGen.RUBYTYPES.asDouble(arguments1Value1);
                            RubyProc arguments2Value2 = RubyTypesGen.RUBYTYPES.asRubyProc(arguments2Value1);
                            return super.downto(frameValue, arguments0Value2, arguments1Value2, arguments2Value2);
                        }
                    }
                }
                return next0.executeChained0(frameValue, arguments0Value1, arguments1Value1, arguments2Value1);
            }

            static DownToNode create0(DownToNode current1) {
                return new DownToIntDoubleNode(((DownToBaseNode) current1));
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

        }

        /**
         * Every downto call site starts uninitialized. The node is specialized by its first
         * execution, not here.
         */
        public static DownToNode create(RubyContext context1, SourceSection sourceSection1, RubyNode[] arguments1) {
            return DownToUninitializedNode.create0(context1, sourceSection1, arguments1);
        }

        @Override
        public DownToNode createNode(java.lang.Object... arguments) {
            // Requires exactly three arguments, in the order RubyContext, SourceSection,
            // RubyNode[]. A null in any slot passes the check, while two arguments or a wrong type
            // throws IllegalArgumentException.
            if ((arguments.length != 3) || (arguments[0] != null && !((arguments[0] instanceof RubyContext))) || (arguments[1] != null && !((arguments[1] instanceof SourceSection))) || (arguments[2] != null && !((arguments[2] instanceof RubyNode[])))) {
                throw new IllegalArgumentException("Invalid create signature.");
            }
            return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
        }

        /**
         * Creates the factory on the first call and returns the same instance afterwards.
         */
        public static NodeFactory<DownToNode> getInstance() {
            if (downToNodeFactoryInstance == null) {
                downToNodeFactoryInstance = new DownToNodeFactory();
            }
            return downToNodeFactoryInstance;
        }

        private DownToNodeFactory() {
            // Declares three RubyNode children and a single creation signature of RubyContext,
            // SourceSection and RubyNode[]. createNode checks that signature.
            super(DownToNode.class, new Class[] { RubyNode.class, RubyNode.class, RubyNode.class }, new Class[][] { { RubyContext.class, SourceSection.class, RubyNode[].class } });
        }

    }

    /**
     * Creates times nodes over two children. Its variants cover an int with an
     * UndefinedPlaceholder, and an int, long or RubyBignum with a RubyProc.
     */
    @GeneratedBy(IntegerNodes.TimesNode.class)
    public static final class TimesNodeFactory extends NodeFactoryBase<TimesNode> {

        /**
         * Stays null until the first getInstance call.
         */
        private static TimesNodeFactory timesNodeFactoryInstance;

        /**
         * The uninitialized times node, used at a fresh call site and as a chain tail. It behaves
         * like the downto one, but with two arguments.
         */
        @GeneratedBy(IntegerNodes.TimesNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class TimesUninitializedNode extends TimesBaseNode {

            /**
             * Two Object slots, one for each child, because nothing is known yet.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(TimesUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class[] { Object.class, Object.class }, 0, 0);
            @CompilerDirectives.CompilationFinal private boolean containsFallback;

            TimesUninitializedNode(RubyContext context1, SourceSection sourceSection1, RubyNode[] arguments1) {
                super(context1, sourceSection1, arguments1);
            }

            TimesUninitializedNode(TimesBaseNode copy1) {
                super(copy1);
            }

            /**
             * Specializes on the two evaluated values. If that fails, it records a fallback while
             * interpreting and throws UnsupportedSpecializationException naming the root's two
             * argument nodes. If it succeeds, it invalidates, rewrites and runs the new node on
             * the same values.
             */
            protected Object executeUninitialized0(VirtualFrame frameValue, Object arguments0Value1, Object arguments1Value1) {
                TimesBaseNode newNode1 = specialize0(arguments0Value1, arguments1Value1);
                if (newNode1 == null) {
                    if (CompilerDirectives.inInterpreter()) {
                        containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    TimesBaseNode rootNode = (TimesBaseNode) DSLShare.findRoot(this);
                    // The exception lists the root's children and the values in matching order, so
                    // error reporting can relate each value to its source node.
                    throw new UnsupportedSpecializationException(rootNode, new Node[] { rootNode.arguments[0], rootNode.arguments[1] }, new Object[] { arguments0Value1, arguments1Value1 });
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return ((TimesBaseNode) DSLShare.rewriteUninitialized(this, newNode1)).executeChained0(frameValue, arguments0Value1, arguments1Value1);
                }
            }

            static TimesNode create0(RubyContext context1, SourceSection sourceSection1, RubyNode[] arguments1) {
                return new TimesUninitializedNode(context1, sourceSection1, arguments1);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            @Override
            public NodeCost getCost() {
                if (containsFallback) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return super.getCost();
                }
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // The invalidation is skipped once a fallback is known, so a chain ending here can
                // stay compiled while it throws.
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                Object arguments0Value1 = arguments[0].execute(frameValue);
                Object arguments1Value1 = arguments[1].execute(frameValue);
                return executeUninitialized0(frameValue, arguments0Value1, arguments1Value1);
            }

            @Override
            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value1, Object arguments1Value1) {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized0(frameValue, arguments0Value1, arguments1Value1);
            }

        }

        /**
         * Shared state and rewrite logic for times nodes. It has the same shape as the downto
         * base, with two argument children.
         */
        @GeneratedBy(IntegerNodes.TimesNode.class)
        private abstract static class TimesBaseNode extends TimesNode implements DSLNode {

            /**
             * Two children: the value being iterated and either a RubyProc or an
             * UndefinedPlaceholder.
             */
            @Node.Children protected final RubyNode[] arguments;
            @Node.Child protected TimesBaseNode next0;

            TimesBaseNode(RubyContext context1, SourceSection sourceSection1, RubyNode[] arguments1) {
                super(context1, sourceSection1);
                this.arguments = arguments1;
            }

            TimesBaseNode(TimesBaseNode copy1) {
                super(copy1);
                // The copy starts with two null child slots until adoptChildren0 fills them.
                this.arguments = new RubyNode[copy1.arguments.length];
            }

            protected abstract Object executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value);

            /**
             * Same rewrite path as the other methods. The replacement variant runs on the already
             * evaluated pair, so neither child runs again.
             */
            protected final Object rewrite0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, String reason) {
                CompilerAsserts.neverPartOfCompilation();
                TimesBaseNode newNode1 = specialize0(arguments0Value, arguments1Value);
                if (newNode1 == null) {
                    // No match means a fallback tail, and rerunning on it throws
                    // UnsupportedSpecializationException for these values.
                    newNode1 = new TimesUninitializedNode(this);
                    ((TimesUninitializedNode) newNode1).containsFallback = true;
                }
                String message = createInfo0(reason, arguments0Value, arguments1Value);
                TimesBaseNode returnNode = (TimesBaseNode) DSLShare.rewrite(this, newNode1, message);
                if (returnNode == null) {
                    // The polymorphic chain puts the copy of this node and the new variant behind
                    // a TimesPolymorphicNode head.
                    returnNode = (TimesBaseNode) DSLShare.rewriteToPolymorphic(this, new TimesUninitializedNode(this), new TimesPolymorphicNode(this), ((TimesBaseNode)this.copy()), newNode1, message);
                }
                return returnNode.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * The checks run in order, and int values are tested first. (3, UndefinedPlaceholder)
             * gives the RubyArray variant and (3, proc) gives the int/proc variant. A long with a
             * proc gives the long variant and a RubyBignum with a proc gives the bignum variant. A
             * long with an UndefinedPlaceholder gets null.
             */
            @CompilerDirectives.TruffleBoundary
            protected final TimesBaseNode specialize0(Object arguments0Value1, Object arguments1Value1) {
                if (RubyTypesGen.RUBYTYPES.isInteger(arguments0Value1)) {
                    if (RubyTypesGen.RUBYTYPES.isUndefinedPlaceholder(arguments1Value1)) {
                        return (TimesBaseNode) TimesRubyArrayIntUndefinedPlaceholderNode.create0(this);
                    }
                    if (RubyTypesGen.RUBYTYPES.isRubyProc(arguments1Value1)) {
                        return (TimesBaseNode) TimesObjectIntRubyProcNode.create0(this);
                    }
                }
                // The proc-based checks for long and RubyBignum run only after the int checks, so
                // an int value never reaches them.
                if (RubyTypesGen.RUBYTYPES.isRubyProc(arguments1Value1)) {
                    if (RubyTypesGen.RUBYTYPES.isLong(arguments0Value1)) {
                        return (TimesBaseNode) TimesObjectLongRubyProcNode.create0(this);
                    }
                    if (RubyTypesGen.RUBYTYPES.isRubyBignum(arguments0Value1)) {
                        return (TimesBaseNode) TimesObjectRubyBignumRubyProcNode.create0(this);
                    }
                }
                return null;
            }

            /**
             * Copies or clears the two child references and sets the chain link.
             */
            public final void adoptChildren0(Node clonedNode1, Node newNext1) {
                if (clonedNode1 == null) {
                    this.arguments[0] = null;
                    this.arguments[1] = null;
                } else {
                    TimesBaseNode cloned1 = ((TimesBaseNode) clonedNode1);
                    this.arguments[0] = cloned1.arguments[0];
                    this.arguments[1] = cloned1.arguments[1];
                }
                if (newNext1 == null) {
                    this.next0 = null;
                } else {
                    this.next0 = (TimesBaseNode) newNext1;
                }
            }

            public DSLMetadata getMetadata0() {
                return DSLMetadata.NONE;
            }

            public void updateTypes0(Class<?>[] types1) {
            }

            public final Node getNext0() {
                return next0;
            }

            /**
             * Formats the two-argument form of the rewrite message. With the detailed option off,
             * the reason comes back unchanged.
             */
            protected static String createInfo0(String message1, Object arguments0Value1, Object arguments1Value1) {
                if (TruffleOptions.DetailedRewriteReasons) {
                    StringBuilder builder1 = new StringBuilder(message1);
                    builder1.append(" (");
                    builder1.append("arguments0Value" ).append(" = ").append(arguments0Value1);
                    if (arguments0Value1 != null) {
                        builder1.append(" (").append(arguments0Value1.getClass().getSimpleName()).append(")");
                    }
                    builder1.append(", ").append("arguments1Value" ).append(" = ").append(arguments1Value1);
                    if (arguments1Value1 != null) {
                        builder1.append(" (").append(arguments1Value1.getClass().getSimpleName()).append(")");
                    }
                    builder1.append(")");
                    return builder1.toString();
                } else {
                    return message1;
                }
            }

        }

        /**
         * Head of a times chain. It can read either child through a recorded type before passing
         * the values on through next0.
         */
        @GeneratedBy(IntegerNodes.TimesNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class TimesPolymorphicNode extends TimesBaseNode {

            /**
             * CompilationFinal types are set by updateTypes0. While null, both children are read
             * with plain execute.
             */
            @CompilerDirectives.CompilationFinal private Class<?> arguments0PolymorphicType;
            @CompilerDirectives.CompilationFinal private Class<?> arguments1PolymorphicType;

            TimesPolymorphicNode(TimesBaseNode copy1) {
                super(copy1);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                Object arguments0Value2;
                try {
                    // For example, with a recorded type of long, the first child is read with
                    // executeLongFixnum; an int or bignum result would throw and be handled in the
                    // catch.
                    if (arguments0PolymorphicType == int.class) {
                        arguments0Value2 = arguments[0].executeIntegerFixnum(frameValue);
                    } else if (arguments0PolymorphicType == long.class) {
                        arguments0Value2 = arguments[0].executeLongFixnum(frameValue);
                    } else if (arguments0PolymorphicType == RubyBignum.class) {
                        arguments0Value2 = arguments[0].executeBignum(frameValue);
                    } else {
                        arguments0Value2 = arguments[0].execute(frameValue);
                    }
                } catch (UnexpectedResultException ex) {
                    // The second child is evaluated before the state change, so it runs once even
                    // when the first read fails.
                    Object arguments1Value1 = arguments[1].execute(frameValue);
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    // Widening to Object sends all later reads of this child through plain
                    // execute, so the same failure cannot repeat.
                    arguments0PolymorphicType = Object.class;
                    return next0.executeChained0(frameValue, ex.getResult(), arguments1Value1);
                }
                Object arguments1Value3;
                try {
                    // The second child's read depends on whether the recorded type is
                    // UndefinedPlaceholder or RubyProc.
                    if (arguments1PolymorphicType == UndefinedPlaceholder.class) {
                        arguments1Value3 = arguments[1].executeUndefinedPlaceholder(frameValue);
                    } else if (arguments1PolymorphicType == RubyProc.class) {
                        arguments1Value3 = arguments[1].executeRubyProc(frameValue);
                    } else {
                        arguments1Value3 = arguments[1].execute(frameValue);
                    }
                } catch (UnexpectedResultException ex) {
                    // No children remain to evaluate here, so the code invalidates and widens
                    // straight away, then passes on the value that did not match.
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    arguments1PolymorphicType = Object.class;
                    return next0.executeChained0(frameValue, arguments0Value2, ex.getResult());
                }
                return next0.executeChained0(frameValue, arguments0Value2, arguments1Value3);
            }

            @Override
            public void updateTypes0(Class<?>[] types1) {
                this.arguments0PolymorphicType = types1[0];
                this.arguments1PolymorphicType = types1[1];
            }

            @Override
            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                return next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

        }

        /**
         * Handles times for an int with an UndefinedPlaceholder. This is the only times variant
         * whose result is typed RubyArray.
         */
        @GeneratedBy(IntegerNodes.TimesNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class TimesRubyArrayIntUndefinedPlaceholderNode extends TimesBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(TimesRubyArrayIntUndefinedPlaceholderNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class[] { int.class, UndefinedPlaceholder.class }, 0, 0);

            TimesRubyArrayIntUndefinedPlaceholderNode(TimesBaseNode copy1) {
                super(copy1);
            }

            /**
             * Runs through executeArray. A non-array result from a rewrite comes back inside
             * UnexpectedResultException and is returned as a plain Object.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                try {
                    RubyArray value = executeArray(frameValue);
                    return value;
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            @Override
            public RubyArray executeArray(VirtualFrame frameValue) throws UnexpectedResultException {
                int arguments0Value1;
                try {
                    arguments0Value1 = arguments[0].executeIntegerFixnum(frameValue);
                } catch (UnexpectedResultException ex) {
                    Object arguments1Value2 = arguments[1].execute(frameValue);
                    // After a rewrite, the replacement may return any type. expectRubyArray passes
                    // an array through, and any other value reaches the caller's catch inside
                    // UnexpectedResultException.
                    return RubyTypesGen.RUBYTYPES.expectRubyArray(rewrite0(frameValue, ex.getResult(), arguments1Value2, "Expected arguments0Value instanceof int"));
                }
                UndefinedPlaceholder arguments1Value3;
                try {
                    arguments1Value3 = arguments[1].executeUndefinedPlaceholder(frameValue);
                } catch (UnexpectedResultException ex) {
                    return RubyTypesGen.RUBYTYPES.expectRubyArray(rewrite0(frameValue, arguments0Value1, ex.getResult(), "Expected arguments1Value instanceof UndefinedPlaceholder"));
                }
                return super.times(frameValue, arguments0Value1, arguments1Value3);
            }

            @Override
            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value1, Object arguments1Value1) {
                // In a chain, this variant accepts only an int paired with an
                // UndefinedPlaceholder. An int with a proc goes on to the next node.
                if (RubyTypesGen.RUBYTYPES.isInteger(arguments0Value1)) {
                    if (RubyTypesGen.RUBYTYPES.isUndefinedPlaceholder(arguments1Value1)) {
                        int arguments0Value2 = RubyTypesGen.RUBYTYPES.asInteger(arguments0Value1);
                        UndefinedPlaceholder arguments1Value2 = RubyTypesGen.RUBYTYPES.asUndefinedPlaceholder(arguments1Value1);
                        return super.times(frameValue, arguments0Value2, arguments1Value2);
                    }
                }
                return next0.executeChained0(frameValue, arguments0Value1, arguments1Value1);
            }

            static TimesNode create0(TimesNode current1) {
                return new TimesRubyArrayIntUndefinedPlaceholderNode(((TimesBaseNode) current1));
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

        }

        /**
         * Handles times for an int with a RubyProc.
         */
        @GeneratedBy(IntegerNodes.TimesNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class TimesObjectIntRubyProcNode extends TimesBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(TimesObjectIntRubyProcNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class[] { int.class, RubyProc.class }, 0, 0);

            TimesObjectIntRubyProcNode(TimesBaseNode copy1) {
                super(copy1);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int arguments0Value1;
                try {
                    arguments0Value1 = arguments[0].executeIntegerFixnum(frameValue);
                } catch (UnexpectedResultException ex) {
                    Object arguments1Value2 = arguments[1].execute(frameValue);
                    return rewrite0(frameValue, ex.getResult(), arguments1Value2, "Expected arguments0Value instanceof int");
                }
                RubyProc arguments1Value3;
                try {
                    arguments1Value3 = arguments[1].executeRubyProc(frameValue);
                } catch (UnexpectedResultException ex) {
                    return rewrite0(frameValue, arguments0Value1, ex.getResult(), "Expected arguments1Value instanceof RubyProc");
                }
                // Calls the int, RubyProc overload of times.
                return super.times(frameValue, arguments0Value1, arguments1Value3);
            }

            @Override
            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value1, Object arguments1Value1) {
                // The int test comes first; a long with a proc fails it and goes to next0, where a
                // long variant can take it.
                if (RubyTypesGen.RUBYTYPES.isInteger(arguments0Value1)) {
                    if (RubyTypesGen.RUBYTYPES.isRubyProc(arguments1Value1)) {
                        int arguments0Value2 = RubyTypesGen.RUBYTYPES.asInteger(arguments0Value1);
                        RubyProc arguments1Value2 = RubyTypesGen.RUBYTYPES.asRubyProc(arguments1Value1);
                        return super.times(frameValue, arguments0Value2, arguments1Value2);
                    }
                }
                return next0.executeChained0(frameValue, arguments0Value1, arguments1Value1);
            }

            static TimesNode create0(TimesNode current1) {
                return new TimesObjectIntRubyProcNode(((TimesBaseNode) current1));
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

        }

        /**
         * Handles times for a long with a RubyProc.
         */
        @GeneratedBy(IntegerNodes.TimesNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class TimesObjectLongRubyProcNode extends TimesBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(TimesObjectLongRubyProcNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class[] { long.class, RubyProc.class }, 0, 0);

            TimesObjectLongRubyProcNode(TimesBaseNode copy1) {
                super(copy1);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                long arguments0Value1;
                try {
                    // executeLongFixnum returns the long, and a failure hands the actual value to
                    // rewrite0 along with the second child's value.
                    arguments0Value1 = arguments[0].executeLongFixnum(frameValue);
                } catch (UnexpectedResultException ex) {
                    Object arguments1Value2 = arguments[1].execute(frameValue);
                    return rewrite0(frameValue, ex.getResult(), arguments1Value2, "Expected arguments0Value instanceof long");
                }
                RubyProc arguments1Value3;
                try {
                    arguments1Value3 = arguments[1].executeRubyProc(frameValue);
                } catch (UnexpectedResultException ex) {
                    return rewrite0(frameValue, arguments0Value1, ex.getResult(), "Expected arguments1Value instanceof RubyProc");
                }
                return super.times(frameValue, arguments0Value1, arguments1Value3);
            }

            @Override
            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value1, Object arguments1Value1) {
                // Accepts a long with a RubyProc in chain use; other pairs go on to next0.
                if (RubyTypesGen.RUBYTYPES.isLong(arguments0Value1)) {
                    if (RubyTypesGen.RUBYTYPES.isRubyProc(arguments1Value1)) {
                        long arguments0Value2 = RubyTypesGen.RUBYTYPES.asLong(arguments0Value1);
                        RubyProc arguments1Value2 = RubyTypesGen.RUBYTYPES.asRubyProc(arguments1Value1);
                        return super.times(frameValue, arguments0Value2, arguments1Value2);
                    }
                }
                return next0.executeChained0(frameValue, arguments0Value1, arguments1Value1);
            }

            static TimesNode create0(TimesNode current1) {
                return new TimesObjectLongRubyProcNode(((TimesBaseNode) current1));
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

        }

        /**
         * Handles times for a RubyBignum with a RubyProc.
         */
        @GeneratedBy(IntegerNodes.TimesNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class TimesObjectRubyBignumRubyProcNode extends TimesBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(TimesObjectRubyBignumRubyProcNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class[] { RubyBignum.class, RubyProc.class }, 0, 0);

            TimesObjectRubyBignumRubyProcNode(TimesBaseNode copy1) {
                super(copy1);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                RubyBignum arguments0Value1;
                try {
                    // Reads the first child as a RubyBignum through executeRubyBignum. Any other
                    // result starts a rewrite.
                    arguments0Value1 = arguments[0].executeRubyBignum(frameValue);
                } catch (UnexpectedResultException ex) {
                    Object arguments1Value2 = arguments[1].execute(frameValue);
                    return rewrite0(frameValue, ex.getResult(), arguments1Value2, "Expected arguments0Value instanceof RubyBignum");
                }
                RubyProc arguments1Value3;
                try {
                    arguments1Value3 = arguments[1].executeRubyProc(frameValue);
                } catch (UnexpectedResultException ex) {
                    return rewrite0(frameValue, arguments0Value1, ex.getResult(), "Expected arguments1Value instanceof RubyProc");
                }
                return super.times(frameValue, arguments0Value1, arguments1Value3);
            }

            @Override
            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value1, Object arguments1Value1) {
                // Bignum guard for chain use; a pair that does not match goes on to next0.
                if (RubyTypesGen.RUBYTYPES.isRubyBignum(arguments0Value1)) {
                    if (RubyTypesGen.RUBYTYPES.isRubyProc(arguments1Value1)) {
                        RubyBignum arguments0Value2 = RubyTypesGen.RUBYTYPES.asRubyBignum(arguments0Value1);
                        RubyProc arguments1Value2 = RubyTypesGen.RUBYTYPES.asRubyProc(arguments1Value1);
                        return super.times(frameValue, arguments0Value2, arguments1Value2);
                    }
                }
                return next0.executeChained0(frameValue, arguments0Value1, arguments1Value1);
            }

            static TimesNode create0(TimesNode current1) {
                return new TimesObjectRubyBignumRubyProcNode(((TimesBaseNode) current1));
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

        }

        /**
         * Times call sites also start uninitialized and specialize on their first execution.
         */
        public static TimesNode create(RubyContext context1, SourceSection sourceSection1, RubyNode[] arguments1) {
            return TimesUninitializedNode.create0(context1, sourceSection1, arguments1);
        }

        @Override
        public TimesNode createNode(java.lang.Object... arguments) {
            // Even though times has two children, the creation signature has three parameters:
            // context, source section and the child array.
            if ((arguments.length != 3) || (arguments[0] != null && !((arguments[0] instanceof RubyContext))) || (arguments[1] != null && !((arguments[1] instanceof SourceSection))) || (arguments[2] != null && !((arguments[2] instanceof RubyNode[])))) {
                throw new IllegalArgumentException("Invalid create signature.");
            }
            return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
        }

        /**
         * Creates the factory on the first call and returns the same instance afterwards.
         */
        public static NodeFactory<TimesNode> getInstance() {
            if (timesNodeFactoryInstance == null) {
                timesNodeFactoryInstance = new TimesNodeFactory();
            }
            return timesNodeFactoryInstance;
        }

        private TimesNodeFactory() {
            // Declares two RubyNode children with the same three-part creation signature as the
            // other factories.
            super(TimesNode.class, new Class[] { RubyNode.class, RubyNode.class }, new Class[][] { { RubyContext.class, SourceSection.class, RubyNode[].class } });
        }

    }

    /**
     * Creates to_i nodes over one child, with variants for int, long and RubyBignum values.
     */
    @GeneratedBy(IntegerNodes.ToINode.class)
    public static final class ToINodeFactory extends NodeFactoryBase<ToINode> {

        private static ToINodeFactory toINodeFactoryInstance;

        @GeneratedBy(IntegerNodes.ToINode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class ToIUninitializedNode extends ToIBaseNode {

            /**
             * A single Object slot for the one child.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(ToIUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class[] { Object.class }, 0, 0);
            @CompilerDirectives.CompilationFinal private boolean containsFallback;

            ToIUninitializedNode(RubyContext context1, SourceSection sourceSection1, RubyNode[] arguments1) {
                super(context1, sourceSection1, arguments1);
            }

            ToIUninitializedNode(ToIBaseNode copy1) {
                super(copy1);
            }

            /**
             * With one argument, failed specialization throws an exception that lists just the
             * root's single child and its value.
             */
            protected Object executeUninitialized0(VirtualFrame frameValue, Object arguments0Value1) {
                ToIBaseNode newNode1 = specialize0(arguments0Value1);
                if (newNode1 == null) {
                    if (CompilerDirectives.inInterpreter()) {
                        containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    ToIBaseNode rootNode = (ToIBaseNode) DSLShare.findRoot(this);
                    throw new UnsupportedSpecializationException(rootNode, new Node[] { rootNode.arguments[0] }, new Object[] { arguments0Value1 });
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return ((ToIBaseNode) DSLShare.rewriteUninitialized(this, newNode1)).executeChained0(frameValue, arguments0Value1);
                }
            }

            static ToINode create0(RubyContext context1, SourceSection sourceSection1, RubyNode[] arguments1) {
                return new ToIUninitializedNode(context1, sourceSection1, arguments1);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            @Override
            public NodeCost getCost() {
                if (containsFallback) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return super.getCost();
                }
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // Invalidates unless a fallback is known, then evaluates the only child and
                // specializes on its value.
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                Object arguments0Value1 = arguments[0].execute(frameValue);
                return executeUninitialized0(frameValue, arguments0Value1);
            }

            @Override
            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value1) {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized0(frameValue, arguments0Value1);
            }

        }

        /**
         * Shared state and rewrite logic for to_i nodes, with a single argument child.
         */
        @GeneratedBy(IntegerNodes.ToINode.class)
        private abstract static class ToIBaseNode extends ToINode implements DSLNode {

            @Node.Children protected final RubyNode[] arguments;
            @Node.Child protected ToIBaseNode next0;

            ToIBaseNode(RubyContext context1, SourceSection sourceSection1, RubyNode[] arguments1) {
                super(context1, sourceSection1);
                this.arguments = arguments1;
            }

            ToIBaseNode(ToIBaseNode copy1) {
                super(copy1);
                // The copy gets a one-slot child array that stays null until adoptChildren0 fills
                // it.
                this.arguments = new RubyNode[copy1.arguments.length];
            }

            protected abstract Object executeChained0(VirtualFrame frameValue, Object arguments0Value);

            /**
             * Picks a variant for the single value, or a fallback if none fits. The chosen node
             * runs on that value through executeChained0.
             */
            protected final Object rewrite0(VirtualFrame frameValue, Object arguments0Value, String reason) {
                CompilerAsserts.neverPartOfCompilation();
                ToIBaseNode newNode1 = specialize0(arguments0Value);
                if (newNode1 == null) {
                    newNode1 = new ToIUninitializedNode(this);
                    ((ToIUninitializedNode) newNode1).containsFallback = true;
                }
                String message = createInfo0(reason, arguments0Value);
                ToIBaseNode returnNode = (ToIBaseNode) DSLShare.rewrite(this, newNode1, message);
                if (returnNode == null) {
                    returnNode = (ToIBaseNode) DSLShare.rewriteToPolymorphic(this, new ToIUninitializedNode(this), new ToIPolymorphicNode(this), ((ToIBaseNode)this.copy()), newNode1, message);
                }
                return returnNode.executeChained0(frameValue, arguments0Value);
            }

            /**
             * The checks go int first, then long, then RubyBignum. 42 gives ToIIntNode, a long
             * gives ToILongNode, a RubyBignum gives ToIRubyBignumNode, and anything else gives
             * null.
             */
            @CompilerDirectives.TruffleBoundary
            protected final ToIBaseNode specialize0(Object arguments0Value1) {
                if (RubyTypesGen.RUBYTYPES.isInteger(arguments0Value1)) {
                    return (ToIBaseNode) ToIIntNode.create0(this);
                } else if (RubyTypesGen.RUBYTYPES.isLong(arguments0Value1)) {
                    return (ToIBaseNode) ToILongNode.create0(this);
                } else if (RubyTypesGen.RUBYTYPES.isRubyBignum(arguments0Value1)) {
                    return (ToIBaseNode) ToIRubyBignumNode.create0(this);
                }
                return null;
            }

            /**
             * Copies or clears the single child reference and sets the chain link.
             */
            public final void adoptChildren0(Node clonedNode1, Node newNext1) {
                if (clonedNode1 == null) {
                    this.arguments[0] = null;
                } else {
                    ToIBaseNode cloned1 = ((ToIBaseNode) clonedNode1);
                    this.arguments[0] = cloned1.arguments[0];
                }
                if (newNext1 == null) {
                    this.next0 = null;
                } else {
                    this.next0 = (ToIBaseNode) newNext1;
                }
            }

            public DSLMetadata getMetadata0() {
                return DSLMetadata.NONE;
            }

            public void updateTypes0(Class<?>[] types1) {
            }

            public final Node getNext0() {
                return next0;
            }

            /**
             * Example with detailed reasons enabled: "Expected arguments0Value instanceof int"
             * with 7L becomes "Expected arguments0Value instanceof int (arguments0Value = 7
             * (Long))".
             */
            protected static String createInfo0(String message1, Object arguments0Value1) {
                if (TruffleOptions.DetailedRewriteReasons) {
                    StringBuilder builder1 = new StringBuilder(message1);
                    builder1.append(" (");
                    builder1.append("arguments0Value" ).append(" = ").append(arguments0Value1);
                    if (arguments0Value1 != null) {
                        builder1.append(" (").append(arguments0Value1.getClass().getSimpleName()).append(")");
                    }
                    builder1.append(")");
                    return builder1.toString();
                } else {
                    return message1;
                }
            }

        }

        /**
         * Head of a to_i chain. It reads its one child through a recorded type and passes the
         * value on.
         */
        @GeneratedBy(IntegerNodes.ToINode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class ToIPolymorphicNode extends ToIBaseNode {

            /**
             * The recorded type for the only child. It is null before updateTypes0, which leads to
             * a plain execute.
             */
            @CompilerDirectives.CompilationFinal private Class<?> arguments0PolymorphicType;

            ToIPolymorphicNode(ToIBaseNode copy1) {
                super(copy1);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                Object arguments0Value2;
                try {
                    // Selects executeIntegerFixnum, executeLongFixnum or executeBignum from the
                    // recorded type. Any other type, including null, uses plain execute.
                    if (arguments0PolymorphicType == int.class) {
                        arguments0Value2 = arguments[0].executeIntegerFixnum(frameValue);
                    } else if (arguments0PolymorphicType == long.class) {
                        arguments0Value2 = arguments[0].executeLongFixnum(frameValue);
                    } else if (arguments0PolymorphicType == RubyBignum.class) {
                        arguments0Value2 = arguments[0].executeBignum(frameValue);
                    } else {
                        arguments0Value2 = arguments[0].execute(frameValue);
                    }
                } catch (UnexpectedResultException ex) {
                    // There are no other children to evaluate, so the code invalidates, widens to
                    // Object and forwards the value straight away.
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    arguments0PolymorphicType = Object.class;
                    return next0.executeChained0(frameValue, ex.getResult());
                }
                return next0.executeChained0(frameValue, arguments0Value2);
            }

            @Override
            public void updateTypes0(Class<?>[] types1) {
                this.arguments0PolymorphicType = types1[0];
            }

            @Override
            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                return next0.executeChained0(frameValue, arguments0Value);
            }

        }

        /**
         * Handles to_i for an int value, with a result typed int.
         */
        @GeneratedBy(IntegerNodes.ToINode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class ToIIntNode extends ToIBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(ToIIntNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class[] { int.class }, 0, 0);

            ToIIntNode(ToIBaseNode copy1) {
                super(copy1);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int value;
                try {
                    // Runs the typed path. A non-int result after a rewrite arrives through the
                    // exception and is returned as it is.
                    value = executeIntegerFixnum(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return value;
            }

            @Override
            public int executeIntegerFixnum(VirtualFrame frameValue) throws UnexpectedResultException {
                int arguments0Value1;
                try {
                    arguments0Value1 = arguments[0].executeIntegerFixnum(frameValue);
                } catch (UnexpectedResultException ex) {
                    // Example: when the child yields a long, rewrite0 may install ToILongNode and
                    // return a long. expectInteger then rejects it, and execute returns it from
                    // the exception.
                    return RubyTypesGen.RUBYTYPES.expectInteger(rewrite0(frameValue, ex.getResult(), "Expected arguments0Value instanceof int"));
                }
                // Calls the int overload of toI, whose result here is an int.
                return super.toI(arguments0Value1);
            }

            @Override
            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value1) {
                // In a chain, only an int is handled here; other values go to next0.
                if (RubyTypesGen.RUBYTYPES.isInteger(arguments0Value1)) {
                    int arguments0Value2 = RubyTypesGen.RUBYTYPES.asInteger(arguments0Value1);
                    return super.toI(arguments0Value2);
                }
                return next0.executeChained0(frameValue, arguments0Value1);
            }

            static ToINode create0(ToINode current1) {
                return new ToIIntNode(((ToIBaseNode) current1));
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

        }

        /**
         * Handles to_i for a long value, with a result typed long.
         */
        @GeneratedBy(IntegerNodes.ToINode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class ToILongNode extends ToIBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(ToILongNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class[] { long.class }, 0, 0);

            ToILongNode(ToIBaseNode copy1) {
                super(copy1);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                long value;
                try {
                    // executeLongFixnum supplies the value; a non-long result after a rewrite
                    // comes back through the exception.
                    value = executeLongFixnum(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return value;
            }

            @Override
            public long executeLongFixnum(VirtualFrame frameValue) throws UnexpectedResultException {
                long arguments0Value1;
                try {
                    arguments0Value1 = arguments[0].executeLongFixnum(frameValue);
                } catch (UnexpectedResultException ex) {
                    // expectLong accepts only a long result from the rewritten node, so any other
                    // result reaches execute's catch.
                    return RubyTypesGen.RUBYTYPES.expectLong(rewrite0(frameValue, ex.getResult(), "Expected arguments0Value instanceof long"));
                }
                return super.toI(arguments0Value1);
            }

            @Override
            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value1) {
                // Guard for chain use: only a long is handled here.
                if (RubyTypesGen.RUBYTYPES.isLong(arguments0Value1)) {
                    long arguments0Value2 = RubyTypesGen.RUBYTYPES.asLong(arguments0Value1);
                    return super.toI(arguments0Value2);
                }
                return next0.executeChained0(frameValue, arguments0Value1);
            }

            static ToINode create0(ToINode current1) {
                return new ToILongNode(((ToIBaseNode) current1));
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

        }

        /**
         * Handles to_i for a RubyBignum, with a result typed RubyBignum.
         */
        @GeneratedBy(IntegerNodes.ToINode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class ToIRubyBignumNode extends ToIBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(ToIRubyBignumNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class[] { RubyBignum.class }, 0, 0);

            ToIRubyBignumNode(ToIBaseNode copy1) {
                super(copy1);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                try {
                    // Runs the RubyBignum-typed path and returns a differently typed rewrite
                    // result taken from the exception.
                    RubyBignum value = executeRubyBignum(frameValue);
                    return value;
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            @Override
            public RubyBignum executeRubyBignum(VirtualFrame frameValue) throws UnexpectedResultException {
                RubyBignum arguments0Value1;
                try {
                    arguments0Value1 = arguments[0].executeRubyBignum(frameValue);
                } catch (UnexpectedResultException ex) {
                    // A rewrite result that is not a RubyBignum is rejected by expectRubyBignum
                    // and reaches execute's catch.
                    return RubyTypesGen.RUBYTYPES.expectRubyBignum(rewrite0(frameValue, ex.getResult(), "Expected arguments0Value instanceof RubyBignum"));
                }
                return super.toI(arguments0Value1);
            }

            @Override
            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value1) {
                // Guard for chain use: only a RubyBignum is handled here.
                if (RubyTypesGen.RUBYTYPES.isRubyBignum(arguments0Value1)) {
                    RubyBignum arguments0Value2 = RubyTypesGen.RUBYTYPES.asRubyBignum(arguments0Value1);
                    return super.toI(arguments0Value2);
                }
                return next0.executeChained0(frameValue, arguments0Value1);
            }

            static ToINode create0(ToINode current1) {
                return new ToIRubyBignumNode(((ToIBaseNode) current1));
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

        }

        /**
         * To_i call sites start uninitialized like the others.
         */
        public static ToINode create(RubyContext context1, SourceSection sourceSection1, RubyNode[] arguments1) {
            return ToIUninitializedNode.create0(context1, sourceSection1, arguments1);
        }

        @Override
        public ToINode createNode(java.lang.Object... arguments) {
            // Uses the same three-argument check as the other factories, even though to_i has one
            // child.
            if ((arguments.length != 3) || (arguments[0] != null && !((arguments[0] instanceof RubyContext))) || (arguments[1] != null && !((arguments[1] instanceof SourceSection))) || (arguments[2] != null && !((arguments[2] instanceof RubyNode[])))) {
                throw new IllegalArgumentException("Invalid create signature.");
            }
            return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
        }

        /**
         * Creates the factory on the first call and returns the same instance afterwards.
         */
        public static NodeFactory<ToINode> getInstance() {
            if (toINodeFactoryInstance == null) {
                toINodeFactoryInstance = new ToINodeFactory();
            }
            return toINodeFactoryInstance;
        }

        private ToINodeFactory() {
            // Declares a single RubyNode child.
            super(ToINode.class, new Class[] { RubyNode.class }, new Class[][] { { RubyContext.class, SourceSection.class, RubyNode[].class } });
        }

    }

    /**
     * Creates upto nodes over three children. Its variants cover int with int, int with double,
     * and long with long, each with a RubyProc as the third value.
     */
    @GeneratedBy(IntegerNodes.UpToNode.class)
    public static final class UpToNodeFactory extends NodeFactoryBase<UpToNode> {

        /**
         * Stays null until getInstance first runs.
         */
        private static UpToNodeFactory upToNodeFactoryInstance;

        /**
         * The uninitialized upto node, used at a fresh call site and as the tail of every upto
         * chain.
         */
        @GeneratedBy(IntegerNodes.UpToNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class UpToUninitializedNode extends UpToBaseNode {

            /**
             * Three Object slots, because no types are known before the first execution.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(UpToUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class[] { Object.class, Object.class, Object.class }, 0, 0);
            @CompilerDirectives.CompilationFinal private boolean containsFallback;

            UpToUninitializedNode(RubyContext context1, SourceSection sourceSection1, RubyNode[] arguments1) {
                super(context1, sourceSection1, arguments1);
            }

            UpToUninitializedNode(UpToBaseNode copy1) {
                super(copy1);
            }

            /**
             * Specializes on the three evaluated values and runs the chosen node. If none fits, it
             * records a fallback while interpreting and throws with the root's three children.
             */
            protected Object executeUninitialized0(VirtualFrame frameValue, Object arguments0Value1, Object arguments1Value1, Object arguments2Value1) {
                UpToBaseNode newNode1 = specialize0(arguments0Value1, arguments1Value1, arguments2Value1);
                if (newNode1 == null) {
                    if (CompilerDirectives.inInterpreter()) {
                        containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    UpToBaseNode rootNode = (UpToBaseNode) DSLShare.findRoot(this);
                    throw new UnsupportedSpecializationException(rootNode, new Node[] { rootNode.arguments[0], rootNode.arguments[1], rootNode.arguments[2] }, new Object[] { arguments0Value1, arguments1Value1, arguments2Value1 });
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    // The rewritten node reruns on the same values, so no child runs twice.
                    return ((UpToBaseNode) DSLShare.rewriteUninitialized(this, newNode1)).executeChained0(frameValue, arguments0Value1, arguments1Value1, arguments2Value1);
                }
            }

            static UpToNode create0(RubyContext context1, SourceSection sourceSection1, RubyNode[] arguments1) {
                return new UpToUninitializedNode(context1, sourceSection1, arguments1);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            @Override
            public NodeCost getCost() {
                // A node with a recorded fallback reports MONOMORPHIC instead of UNINITIALIZED.
                if (containsFallback) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return super.getCost();
                }
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // Skips invalidation for a fallback node, then evaluates all three children in
                // order.
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                Object arguments0Value1 = arguments[0].execute(frameValue);
                Object arguments1Value1 = arguments[1].execute(frameValue);
                Object arguments2Value1 = arguments[2].execute(frameValue);
                return executeUninitialized0(frameValue, arguments0Value1, arguments1Value1, arguments2Value1);
            }

            @Override
            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value1, Object arguments1Value1, Object arguments2Value1) {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized0(frameValue, arguments0Value1, arguments1Value1, arguments2Value1);
            }

        }

        /**
         * Handles upto for int, int, RubyProc.
         */
        @GeneratedBy(IntegerNodes.UpToNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class UpToIntNode extends UpToBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(UpToIntNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class[] { int.class, int.class, RubyProc.class }, 0, 0);

            UpToIntNode(UpToBaseNode copy1) {
                super(copy1);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int arguments0Value1;
                try {
                    // Each failed typed read evaluates the remaining children before calling
                    // rewrite0. The value that did not match replaces the one the read expected.
                    arguments0Value1 = arguments[0].executeIntegerFixnum(frameValue);
                } catch (UnexpectedResultException ex) {
                    Object arguments1Value1 = arguments[1].execute(frameValue);
                    Object arguments2Value1 = arguments[2].execute(frameValue);
                    return rewrite0(frameValue, ex.getResult(), arguments1Value1, arguments2Value1, "Expected arguments0Value instanceof int");
                }
                int arguments1Value2;
                try {
                    arguments1Value2 = arguments[1].executeIntegerFixnum(frameValue);
                } catch (UnexpectedResultException ex) {
                    Object arguments2Value2 = arguments[2].execute(frameValue);
                    return rewrite0(frameValue, arguments0Value1, ex.getResult(), arguments2Value2, "Expected arguments1Value instanceof int");
                }
                RubyProc arguments2Value3;
                try {
                    arguments2Value3 = arguments[2].executeRubyProc(frameValue);
                } catch (UnexpectedResultException ex) {
                    return rewrite0(frameValue, arguments0Value1, arguments1Value2, ex.getResult(), "Expected arguments2Value instanceof RubyProc");
                }
                // Calls the int, int, RubyProc overload of upto.
                return super.upto(frameValue, arguments0Value1, arguments1Value2, arguments2Value3);
            }

            @Override
            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value1, Object arguments1Value1, Object arguments2Value1) {
                // Chain guard: for (1, 10, proc) upto runs here; for (1, 10.0, proc) the second
                // test fails and the values go to next0.
                if (RubyTypesGen.RUBYTYPES.isInteger(arguments0Value1)) {
                    if (RubyTypesGen.RUBYTYPES.isInteger(arguments1Value1)) {
                        if (RubyTypesGen.RUBYTYPES.isRubyProc(arguments2Value1)) {
                            int arguments0Value2 = RubyTypesGen.RUBYTYPES.asInteger(arguments0Value1);
                            int arguments1Value2 = RubyTypesGen.RUBYTYPES.asInteger(arguments1Value1);
                            RubyProc arguments2Value2 = RubyTypesGen.RUBYTYPES.asRubyProc(arguments2Value1);
                            return super.upto(frameValue, arguments0Value2, arguments1Value2, arguments2Value2);
                        }
                    }
                }
                return next0.executeChained0(frameValue, arguments0Value1, arguments1Value1, arguments2Value1);
            }

            static UpToNode create0(UpToNode current1) {
                return new UpToIntNode(((UpToBaseNode) current1));
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

        }

        /**
         * Handles upto for an int, a double and a RubyProc.
         */
        @GeneratedBy(IntegerNodes.UpToNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class UpToIntDoubleNode extends UpToBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(UpToIntDoubleNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class[] { int.class, double.class, RubyProc.class }, 0, 0);

            UpToIntDoubleNode(UpToBaseNode copy1) {
                super(copy1);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int arguments0Value1;
                try {
                    arguments0Value1 = arguments[0].executeIntegerFixnum(frameValue);
                } catch (UnexpectedResultException ex) {
                    Object arguments1Value1 = arguments[1].execute(frameValue);
                    Object arguments2Value1 = arguments[2].execute(frameValue);
                    return rewrite0(frameValue, ex.getResult(), arguments1Value1, arguments2Value1, "Expected arguments0Value instanceof int");
                }
                double arguments1Value2;
                try {
                    // Reads the second child as a double through executeFloat.
                    arguments1Value2 = arguments[1].executeFloat(frameValue);
                } catch (UnexpectedResultException ex) {
                    Object arguments2Value2 = arguments[2].execute(frameValue);
                    return rewrite0(frameValue, arguments0Value1, ex.getResult(), arguments2Value2, "Expected arguments1Value instanceof double");
                }
                RubyProc arguments2Value3;
                try {
                    arguments2Value3 = arguments[2].executeRubyProc(frameValue);
                } catch (UnexpectedResultException ex) {
                    return rewrite0(frameValue, arguments0Value1, arguments1Value2, ex.getResult(), "Expected arguments2Value instanceof RubyProc");
                }
                return super.upto(frameValue, arguments0Value1, arguments1Value2, arguments2Value3);
            }

            @Override
            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value1, Object arguments1Value1, Object arguments2Value1) {
                // Chain guard: accepts only an int, a double and a RubyProc.
                if (RubyTypesGen.RUBYTYPES.isInteger(arguments0Value1)) {
                    if (RubyTypesGen.RUBYTYPES.isDouble(arguments1Value1)) {
                        if (RubyTypesGen.RUBYTYPES.isRubyProc(arguments2Value1)) {
                            int arguments0Value2 = RubyTypesGen.RUBYTYPES.asInteger(arguments0Value1);
                            double arguments1Value2 = RubyTypesGen.RUBYTYPES.asDouble(arguments1Value1);
                            RubyProc arguments2Value2 = RubyTypesGen.RUBYTYPES.asRubyProc(arguments2Value1);
                            return super.upto(frameValue, arguments0Value2, arguments1Value2, arguments2Value2);
                        }
                    }
                }
                return next0.executeChained0(frameValue, arguments0Value1, arguments1Value1, arguments2Value1);
            }

            static UpToNode create0(UpToNode current1) {
                return new UpToIntDoubleNode(((UpToBaseNode) current1));
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

        }

        /**
         * Handles upto when both of the first two values are long, with a RubyProc third.
         */
        @GeneratedBy(IntegerNodes.UpToNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class UpToLongNode extends UpToBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(UpToLongNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class[] { long.class, long.class, RubyProc.class }, 0, 0);

            UpToLongNode(UpToBaseNode copy1) {
                super(copy1);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                long arguments0Value1;
                try {
                    // Both of the first two children are read with executeLongFixnum. A failure on
                    // either one hands its actual value to rewrite0.
                    arguments0Value1 = arguments[0].executeLongFixnum(frameValue);
                } catch (UnexpectedResultException ex) {
                    Object arguments1Value1 = arguments[1].execute(frameValue);
                    Object arguments2Value1 = arguments[2].execute(frameValue);
                    return rewrite0(frameValue, ex.getResult(), arguments1Value1, arguments2Value1, "Expected arguments0Value instanceof long");
                }
                long arguments1Value2;
                try {
                    arguments1Value2 = arguments[1].executeLongFixnum(frameValue);
                } catch (UnexpectedResultException ex) {
                    Object arguments2Value2 = arguments[2].execute(frameValue);
                    return rewrite0(frameValue, arguments0Value1, ex.getResult(), arguments2Value2, "Expected arguments1Value instanceof long");
                }
                RubyProc arguments2Value3;
                try {
                    arguments2Value3 = arguments[2].executeRubyProc(frameValue);
                } catch (UnexpectedResultException ex) {
                    return rewrite0(frameValue, arguments0Value1, arguments1Value2, ex.getResult(), "Expected arguments2Value instanceof RubyProc");
                }
                // Calls the long, long, RubyProc overload of upto.
                return super.upto(frameValue, arguments0Value1, arguments1Value2, arguments2Value3);
            }

            @Override
            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value1, Object arguments1Value1, Object arguments2Value1) {
                // Chain guard: both of the first two values must pass isLong, and the third must
                // be a RubyProc.
                if (RubyTypesGen.RUBYTYPES.isLong(arguments0Value1)) {
                    if (RubyTypesGen.RUBYTYPES.isLong(arguments1Value1)) {
                        if (RubyTypesGen.RUBYTYPES.isRubyProc(arguments2Value1)) {
                            long arguments0Value2 = RubyTypesGen.RUBYTYPES.asLong(arguments0Value1);
                            long arguments1Value2 = RubyTypesGen.RUBYTYPES.asLong(arguments1Value1);
                            RubyProc arguments2Value2 = RubyTypesGen.RUBYTYPES.asRubyProc(arguments2Value1);
                            return super.upto(frameValue, arguments0Value2, arguments1Value2, arguments2Value2);
                        }
                    }
                }
                return next0.executeChained0(frameValue, arguments0Value1, arguments1Value1, arguments2Value1);
            }

            static UpToNode create0(UpToNode current1) {
                return new UpToLongNode(((UpToBaseNode) current1));
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

        }

        /**
         * Shared state and rewrite logic for upto nodes, with the same structure as the downto
         * base.
         */
        @GeneratedBy(IntegerNodes.UpToNode.class)
        private abstract static class UpToBaseNode extends UpToNode implements DSLNode {

            /**
             * Three children; in every upto variant, the third must yield a RubyProc.
             */
            @Node.Children protected final RubyNode[] arguments;
            @Node.Child protected UpToBaseNode next0;

            UpToBaseNode(RubyContext context1, SourceSection sourceSection1, RubyNode[] arguments1) {
                super(context1, sourceSection1);
                this.arguments = arguments1;
            }

            UpToBaseNode(UpToBaseNode copy1) {
                super(copy1);
                // The copy starts with three null child slots until adoptChildren0 fills them.
                this.arguments = new RubyNode[copy1.arguments.length];
            }

            protected abstract Object executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, Object arguments2Value);

            /**
             * Selects a replacement for the current values, falls back or builds a polymorphic
             * chain, and reruns on the new node without evaluating the children again.
             */
            protected final Object rewrite0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, Object arguments2Value, String reason) {
                CompilerAsserts.neverPartOfCompilation();
                UpToBaseNode newNode1 = specialize0(arguments0Value, arguments1Value, arguments2Value);
                if (newNode1 == null) {
                    // No variant fits, so the replacement is a fallback tail that throws for these
                    // values.
                    newNode1 = new UpToUninitializedNode(this);
                    ((UpToUninitializedNode) newNode1).containsFallback = true;
                }
                String message = createInfo0(reason, arguments0Value, arguments1Value, arguments2Value);
                UpToBaseNode returnNode = (UpToBaseNode) DSLShare.rewrite(this, newNode1, message);
                if (returnNode == null) {
                    // The chain is headed by a new UpToPolymorphicNode, with a copy of this node
                    // and the new variant behind it.
                    returnNode = (UpToBaseNode) DSLShare.rewriteToPolymorphic(this, new UpToUninitializedNode(this), new UpToPolymorphicNode(this), ((UpToBaseNode)this.copy()), newNode1, message);
                }
                return returnNode.executeChained0(frameValue, arguments0Value, arguments1Value, arguments2Value);
            }

            /**
             * Tests the RubyProc first, so a non-proc third value always returns null. Then int
             * with int or double is tried, then long with long. (1, 10, proc) gives UpToIntNode,
             * (1, 2.5, proc) gives UpToIntDoubleNode and (1L, 10L, proc) gives UpToLongNode.
             */
            @CompilerDirectives.TruffleBoundary
            protected final UpToBaseNode specialize0(Object arguments0Value1, Object arguments1Value1, Object arguments2Value1) {
                if (RubyTypesGen.RUBYTYPES.isRubyProc(arguments2Value1)) {
                    if (RubyTypesGen.RUBYTYPES.isInteger(arguments0Value1)) {
                        if (RubyTypesGen.RUBYTYPES.isInteger(arguments1Value1)) {
                            return (UpToBaseNode) UpToIntNode.create0(this);
                        } else if (RubyTypesGen.RUBYTYPES.isDouble(arguments1Value1)) {
                            return (UpToBaseNode) UpToIntDoubleNode.create0(this);
                        }
                    }
                    // Reached when the int checks did not return, such as when the first value is
                    // not an int or the second is neither int nor double. It tries the long
                    // pairing next.
                    if (RubyTypesGen.RUBYTYPES.isLong(arguments0Value1)) {
                        if (RubyTypesGen.RUBYTYPES.isLong(arguments1Value1)) {
                            return (UpToBaseNode) UpToLongNode.create0(this);
                        }
                    }
                }
                return null;
            }

            /**
             * Copies or clears all three child references and sets the chain link.
             */
            public final void adoptChildren0(Node clonedNode1, Node newNext1) {
                if (clonedNode1 == null) {
                    this.arguments[0] = null;
                    this.arguments[1] = null;
                    this.arguments[2] = null;
                } else {
                    UpToBaseNode cloned1 = ((UpToBaseNode) clonedNode1);
                    this.arguments[0] = cloned1.arguments[0];
                    this.arguments[1] = cloned1.arguments[1];
                    this.arguments[2] = cloned1.arguments[2];
                }
                if (newNext1 == null) {
                    this.next0 = null;
                } else {
                    this.next0 = (UpToBaseNode) newNext1;
                }
            }

            public DSLMetadata getMetadata0() {
                return DSLMetadata.NONE;
            }

            public void updateTypes0(Class<?>[] types1) {
            }

            public final Node getNext0() {
                return next0;
            }

            /**
             * Builds the three-value rewrite message in the same format as the downto one.
             */
            protected static String createInfo0(String message1, Object arguments0Value1, Object arguments1Value1, Object arguments2Value1) {
                if (TruffleOptions.DetailedRewriteReasons) {
                    StringBuilder builder1 = new StringBuilder(message1);
                    builder1.append(" (");
                    builder1.append("arguments0Value" ).append(" = ").append(arguments0Value1);
                    if (arguments0Value1 != null) {
                        builder1.append(" (").append(arguments0Value1.getClass().getSimpleName()).append(")");
                    }
                    builder1.append(", ").append("arguments1Value" ).append(" = ").append(arguments1Value1);
                    if (arguments1Value1 != null) {
                        builder1.append(" (").append(arguments1Value1.getClass().getSimpleName()).append(")");
                    }
                    builder1.append(", ").append("arguments2Value" ).append(" = ").append(arguments2Value1);
                    if (arguments2Value1 != null) {
                        builder1.append(" (").append(arguments2Value1.getClass().getSimpleName()).append(")");
                    }
                    builder1.append(")");
                    return builder1.toString();
                } else {
                    return message1;
                }
            }

        }

        /**
         * Head of an upto chain. It can read the first two children through recorded types.
         */
        @GeneratedBy(IntegerNodes.UpToNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class UpToPolymorphicNode extends UpToBaseNode {

            /**
             * CompilationFinal types from updateTypes0, which are null until set. Only the first
             * two are consulted in execute.
             */
            @CompilerDirectives.CompilationFinal private Class<?> arguments0PolymorphicType;
            @CompilerDirectives.CompilationFinal private Class<?> arguments1PolymorphicType;
            @CompilerDirectives.CompilationFinal private Class<?> arguments2PolymorphicType;

            UpToPolymorphicNode(UpToBaseNode copy1) {
                super(copy1);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                Object arguments0Value2;
                try {
                    // The first child is read as int, long or untyped, depending on the recorded
                    // type.
                    if (arguments0PolymorphicType == int.class) {
                        arguments0Value2 = arguments[0].executeIntegerFixnum(frameValue);
                    } else if (arguments0PolymorphicType == long.class) {
                        arguments0Value2 = arguments[0].executeLongFixnum(frameValue);
                    } else {
                        arguments0Value2 = arguments[0].execute(frameValue);
                    }
                } catch (UnexpectedResultException ex) {
                    // The other two children are evaluated before the code invalidates and widens,
                    // so each child still runs once.
                    Object arguments1Value1 = arguments[1].execute(frameValue);
                    Object arguments2Value1 = arguments[2].execute(frameValue);
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    arguments0PolymorphicType = Object.class;
                    return next0.executeChained0(frameValue, ex.getResult(), arguments1Value1, arguments2Value1);
                }
                Object arguments1Value3;
                try {
                    // The second child may be recorded as int, long or double, matching the three
                    // typed upto variants.
                    if (arguments1PolymorphicType == int.class) {
                        arguments1Value3 = arguments[1].executeIntegerFixnum(frameValue);
                    } else if (arguments1PolymorphicType == long.class) {
                        arguments1Value3 = arguments[1].executeLongFixnum(frameValue);
                    } else if (arguments1PolymorphicType == double.class) {
                        arguments1Value3 = arguments[1].executeFloat(frameValue);
                    } else {
                        arguments1Value3 = arguments[1].execute(frameValue);
                    }
                } catch (UnexpectedResultException ex) {
                    // The third child still has to be evaluated before the state change and the
                    // call down the chain.
                    Object arguments2Value2 = arguments[2].execute(frameValue);
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    arguments1PolymorphicType = Object.class;
                    return next0.executeChained0(frameValue, arguments0Value2, ex.getResult(), arguments2Value2);
                }
                // The third child is always read untyped; the chain nodes check whether it is a
                // RubyProc.
                Object arguments2Value3 = arguments[2].execute(frameValue);
                return next0.executeChained0(frameValue, arguments0Value2, arguments1Value3, arguments2Value3);
            }

            @Override
            public void updateTypes0(Class<?>[] types1) {
                this.arguments0PolymorphicType = types1[0];
                this.arguments1PolymorphicType = types1[1];
                this.arguments2PolymorphicType = types1[2];
            }

            @Override
            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                return next0.executeChained0(frameValue, arguments0Value, arguments1Value, arguments2Value);
            }

        }

        /**
         * Upto call sites start uninitialized and specialize on their first execution.
         */
        public static UpToNode create(RubyContext context1, SourceSection sourceSection1, RubyNode[] arguments1) {
            return UpToUninitializedNode.create0(context1, sourceSection1, arguments1);
        }

        @Override
        public UpToNode createNode(java.lang.Object... arguments) {
            // Exactly three arguments are required. Nulls pass, while a wrong type or a different
            // count throws IllegalArgumentException.
            if ((arguments.length != 3) || (arguments[0] != null && !((arguments[0] instanceof RubyContext))) || (arguments[1] != null && !((arguments[1] instanceof SourceSection))) || (arguments[2] != null && !((arguments[2] instanceof RubyNode[])))) {
                throw new IllegalArgumentException("Invalid create signature.");
            }
            return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
        }

        /**
         * Creates the factory on the first call and returns the same instance afterwards.
         */
        public static NodeFactory<UpToNode> getInstance() {
            if (upToNodeFactoryInstance == null) {
                upToNodeFactoryInstance = new UpToNodeFactory();
            }
            return upToNodeFactoryInstance;
        }

        private UpToNodeFactory() {
            // Declares three RubyNode children and one creation signature of RubyContext,
            // SourceSection and RubyNode[].
            super(UpToNode.class, new Class[] { RubyNode.class, RubyNode.class, RubyNode.class }, new Class[][] { { RubyContext.class, SourceSection.class, RubyNode[].class } });
        }

    }

}
