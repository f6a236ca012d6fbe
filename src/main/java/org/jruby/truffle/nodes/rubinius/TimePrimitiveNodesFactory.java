/*
 * Builds the executable nodes for a set of Time primitives. getFactories hands out one singleton
 * factory per primitive, and each factory checks its create arguments and constructs a node class
 * that keeps the argument expressions as child nodes. At run time each node's execute evaluates
 * those children against the frame, in argument order, and passes the results to the matching
 * timeX method inherited from its TimePrimitiveNodes parent. Most nodes demand fixed types from
 * their children and turn a mismatch into UnsupportedSpecializationException. The node for
 * timeSFromArray takes all ten values as Object, and the node for timeSSpecific picks among four
 * int/long combinations at run time through a chain of specialization nodes rooted in the node
 * itself.
 */
package org.jruby.truffle.nodes.rubinius;

import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.dsl.internal.NodeFactoryBase;
import com.oracle.truffle.api.dsl.internal.SpecializationNode;
import com.oracle.truffle.api.dsl.internal.SpecializedNode;
import com.oracle.truffle.api.frame.Frame;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.nodes.UnexpectedResultException;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.nodes.RubyTypesGen;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.core.RubyClass;
import org.jruby.truffle.runtime.core.RubyString;
import org.jruby.truffle.runtime.core.RubyTime;

/**
 * Holds no state of its own; each nested factory class keeps one lazily built instance in its own
 * static field.
 */
@SuppressWarnings("unused")
@GeneratedBy(TimePrimitiveNodes.class)
public final class TimePrimitiveNodesFactory {

    /**
     * Returns a fixed-size list of the twelve factory singletons in the order written here.
     * Because each entry comes from getInstance, the first call also creates any factory not built
     * yet.
     */
    public static java.util.List<NodeFactory<? extends org.jruby.truffle.nodes.rubinius.RubiniusPrimitiveNode>> getFactories() {
        return java.util.Arrays.<NodeFactory<? extends org.jruby.truffle.nodes.rubinius.RubiniusPrimitiveNode>>asList(TimePrimitiveNodesFactory.TimeSNowPrimitiveNodeFactory.getInstance(), TimePrimitiveNodesFactory.TimeSDupPrimitiveNodeFactory.getInstance(), TimePrimitiveNodesFactory.TimeSSpecificPrimitiveNodeFactory.getInstance(), TimePrimitiveNodesFactory.TimeSecondsPrimitiveNodeFactory.getInstance(), TimePrimitiveNodesFactory.TimeUSecondsPrimitiveNodeFactory.getInstance(), TimePrimitiveNodesFactory.TimeDecomposePrimitiveNodeFactory.getInstance(), TimePrimitiveNodesFactory.TimeStrftimePrimitiveNodeFactory.getInstance(), TimePrimitiveNodesFactory.TimeSFromArrayPrimitiveNodeFactory.getInstance(), TimePrimitiveNodesFactory.TimeNSecondsPrimitiveNodeFactory.getInstance(), TimePrimitiveNodesFactory.TimeSetNSecondsPrimitiveNodeFactory.getInstance(), TimePrimitiveNodesFactory.TimeEnvZonePrimitiveNodeFactory.getInstance(), TimePrimitiveNodesFactory.TimeUTCOffsetPrimitiveNodeFactory.getInstance());
    }

    /**
     * Factory for the timeSNow node, which has one child expression whose value must be a
     * RubyClass.
     */
    @GeneratedBy(TimePrimitiveNodes.TimeSNowPrimitiveNode.class)
    public static final class TimeSNowPrimitiveNodeFactory extends NodeFactoryBase<TimePrimitiveNodes.TimeSNowPrimitiveNode> {

        /**
         * Registers three things with NodeFactoryBase: the node class, a single RubyNode child
         * type, and the one accepted constructor signature of context, source section and child
         * array.
         */
        private TimeSNowPrimitiveNodeFactory() {
            super(TimePrimitiveNodes.TimeSNowPrimitiveNode.class, new Class<?>[]{RubyNode.class}, new Class<?>[][]{{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        /**
         * Accepts exactly three arguments, each either null or of the type expected at its
         * position. For example, (context, section, new RubyNode[0]) passes, while two arguments,
         * or a String in the middle slot, throw IllegalArgumentException.
         */
        public TimePrimitiveNodes.TimeSNowPrimitiveNode createNode(Object... arguments) {
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        /**
         * Filled on the first getInstance call and reused afterwards; nothing here resets it.
         */
        private static TimeSNowPrimitiveNodeFactory timeSNowPrimitiveNodeFactoryInstance;

        /**
         * Builds the factory the first time it finds the field null, then returns that same object
         * on every later call.
         */
        public static NodeFactory<TimePrimitiveNodes.TimeSNowPrimitiveNode> getInstance() {
            if (timeSNowPrimitiveNodeFactoryInstance == null) {
                timeSNowPrimitiveNodeFactoryInstance = new TimePrimitiveNodesFactory.TimeSNowPrimitiveNodeFactory();
            }
            return timeSNowPrimitiveNodeFactoryInstance;
        }

        /**
         * Skips the argument checks that createNode does. The array may be null or empty, in which
         * case the node is built with a null child.
         */
        public static TimePrimitiveNodes.TimeSNowPrimitiveNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return new TimePrimitiveNodesFactory.TimeSNowPrimitiveNodeFactory.TimeSNowPrimitiveNodeGen(context, sourceSection, arguments);
        }

        /**
         * Single-path node with no specialization state, which is why getCost below reports a
         * constant MONOMORPHIC.
         */
        @GeneratedBy(TimePrimitiveNodes.TimeSNowPrimitiveNode.class)
        public static final class TimeSNowPrimitiveNodeGen extends TimePrimitiveNodes.TimeSNowPrimitiveNode {

            /**
             * The expression for the first primitive argument; the child annotation makes Truffle
             * adopt it into the tree under this node.
             */
            @Node.Child private RubyNode arguments0_;

            private TimeSNowPrimitiveNodeGen(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                // Takes only arguments[0] and ignores any further entries. A null or empty array
                // leaves the child null, so the first execute would throw NullPointerException
                // when it calls the child.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                RubyClass arguments0Value_;
                try {
                    // Asks the child for a RubyClass directly. If the child produces anything
                    // else, it throws UnexpectedResultException carrying the value it did produce.
                    arguments0Value_ = arguments0_.executeRubyClass(frameValue);
                } catch (UnexpectedResultException ex) {
                    // Turns the mismatch into UnsupportedSpecializationException naming this node,
                    // the child and the offending value, so a wrong type is reported rather than
                    // cast.
                    throw unsupported(ex.getResult());
                }
                // Reached only with a typed RubyClass, and the result of timeSNow is returned as
                // is.
                return timeSNow(arguments0Value_);
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }

            /**
             * Pairs the child node with the value it produced. The exception is returned rather
             * than thrown so that execute can throw it from inside its catch block.
             */
            private UnsupportedSpecializationException unsupported(Object arguments0Value) {
                return new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
            }

        }
    }

    /**
     * Factory for the timeSDup node, whose single child must evaluate to a RubyTime.
     */
    @GeneratedBy(TimePrimitiveNodes.TimeSDupPrimitiveNode.class)
    public static final class TimeSDupPrimitiveNodeFactory extends NodeFactoryBase<TimePrimitiveNodes.TimeSDupPrimitiveNode> {

        private TimeSDupPrimitiveNodeFactory() {
            // Same shape as the other one-child factories: one RubyNode child and the context,
            // source section and child array constructor.
            super(TimePrimitiveNodes.TimeSDupPrimitiveNode.class, new Class<?>[]{RubyNode.class}, new Class<?>[][]{{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        /**
         * Rejects a wrong argument count, or a value of the wrong class at any position, with
         * IllegalArgumentException; null values are let through.
         */
        public TimePrimitiveNodes.TimeSDupPrimitiveNode createNode(Object... arguments) {
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        /**
         * Created lazily by getInstance and kept for the life of the class.
         */
        private static TimeSDupPrimitiveNodeFactory timeSDupPrimitiveNodeFactoryInstance;

        /**
         * Returns the same factory object on every call after the first.
         */
        public static NodeFactory<TimePrimitiveNodes.TimeSDupPrimitiveNode> getInstance() {
            if (timeSDupPrimitiveNodeFactoryInstance == null) {
                timeSDupPrimitiveNodeFactoryInstance = new TimePrimitiveNodesFactory.TimeSDupPrimitiveNodeFactory();
            }
            return timeSDupPrimitiveNodeFactoryInstance;
        }

        /**
         * Builds the node without the checks createNode applies.
         */
        public static TimePrimitiveNodes.TimeSDupPrimitiveNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return new TimePrimitiveNodesFactory.TimeSDupPrimitiveNodeFactory.TimeSDupPrimitiveNodeGen(context, sourceSection, arguments);
        }

        /**
         * Fixed single-type node: the child must yield a RubyTime, otherwise execution stops with
         * an exception.
         */
        @GeneratedBy(TimePrimitiveNodes.TimeSDupPrimitiveNode.class)
        public static final class TimeSDupPrimitiveNodeGen extends TimePrimitiveNodes.TimeSDupPrimitiveNode {

            @Node.Child private RubyNode arguments0_;

            private TimeSDupPrimitiveNodeGen(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                // A null or empty child array leaves the child null; only the first entry is read.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                RubyTime arguments0Value_;
                try {
                    // Requests a RubyTime; any other result comes back inside
                    // UnexpectedResultException.
                    arguments0Value_ = arguments0_.executeRubyTime(frameValue);
                } catch (UnexpectedResultException ex) {
                    // Reports the value the child actually produced, rather than casting it.
                    throw unsupported(ex.getResult());
                }
                // timeSDup receives the already-typed RubyTime.
                return timeSDup(arguments0Value_);
            }

            @Override
            public NodeCost getCost() {
                // Constant, since this node has no alternative paths to switch between.
                return NodeCost.MONOMORPHIC;
            }

            private UnsupportedSpecializationException unsupported(Object arguments0Value) {
                return new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
            }

        }
    }

    /**
     * Factory for the timeSSpecific node, the one node here whose dispatch depends on run-time
     * types. It has four children, and the first two decide the specialization.
     */
    @GeneratedBy(TimePrimitiveNodes.TimeSSpecificPrimitiveNode.class)
    public static final class TimeSSpecificPrimitiveNodeFactory extends NodeFactoryBase<TimePrimitiveNodes.TimeSSpecificPrimitiveNode> {

        private TimeSSpecificPrimitiveNodeFactory() {
            // Declares four RubyNode children, matching the arguments0_ to arguments3_ fields of
            // the node.
            super(TimePrimitiveNodes.TimeSSpecificPrimitiveNode.class, new Class<?>[]{RubyNode.class, RubyNode.class, RubyNode.class, RubyNode.class}, new Class<?>[][]{{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        public TimePrimitiveNodes.TimeSSpecificPrimitiveNode createNode(Object... arguments) {
            // Same three-argument check as the other factories, so the child array itself is not
            // checked for length here.
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        private static TimeSSpecificPrimitiveNodeFactory timeSSpecificPrimitiveNodeFactoryInstance;

        public static NodeFactory<TimePrimitiveNodes.TimeSSpecificPrimitiveNode> getInstance() {
            if (timeSSpecificPrimitiveNodeFactoryInstance == null) {
                timeSSpecificPrimitiveNodeFactoryInstance = new TimePrimitiveNodesFactory.TimeSSpecificPrimitiveNodeFactory();
            }
            return timeSSpecificPrimitiveNodeFactoryInstance;
        }

        /**
         * Hands the child array to the node unchecked; missing positions become null children.
         */
        public static TimePrimitiveNodes.TimeSSpecificPrimitiveNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return new TimePrimitiveNodesFactory.TimeSSpecificPrimitiveNodeFactory.TimeSSpecificPrimitiveNodeGen(context, sourceSection, arguments);
        }

        @GeneratedBy(TimePrimitiveNodes.TimeSSpecificPrimitiveNode.class)
        public static final class TimeSSpecificPrimitiveNodeGen extends TimePrimitiveNodes.TimeSSpecificPrimitiveNode implements SpecializedNode {

            @Node.Child private RubyNode arguments0_;
            @Node.Child private RubyNode arguments1_;
            @Node.Child private RubyNode arguments2_;
            @Node.Child private RubyNode arguments3_;
            /**
             * Head of the specialization chain. It is annotated as a child so that each
             * replacement of it becomes part of the node tree.
             */
            @Node.Child private BaseNode_ specialization_;

            private TimeSSpecificPrimitiveNodeGen(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                // Each child is taken by position and left null if the array is null or too short.
                // For example, a three-entry array leaves arguments3_ null, and executeGeneric
                // would then fail on the fourth child.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
                this.arguments2_ = arguments != null && 2 < arguments.length ? arguments[2] : null;
                this.arguments3_ = arguments != null && 3 < arguments.length ? arguments[3] : null;
                // No specialization is picked at construction; the choice waits until execution
                // sees real values.
                this.specialization_ = UninitializedNode_.create(this);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // All evaluation, including that of the children, happens inside the chain's
                // executeGeneric.
                return this.specialization_.executeGeneric(frameValue);
            }

            @Override
            public NodeCost getCost() {
                // Cost is read from the current chain head, so it changes as the chain is
                // rewritten, unlike the fixed MONOMORPHIC of the other nodes.
                return this.specialization_.getNodeCost();
            }

            @Override
            public SpecializationNode getSpecializationNode() {
                // Exposes the chain head through the SpecializedNode interface.
                return specialization_;
            }

            @Override
            public Node deepCopy() {
                // Passes the superclass copy through SpecializationNode.updateRoot. Each chain
                // node holds a final root field, and without this step the copied chain would
                // still point at this node instead of the copy.
                return SpecializationNode.updateRoot(super.deepCopy());
            }

            @GeneratedBy(TimePrimitiveNodes.TimeSSpecificPrimitiveNode.class)
            private abstract static class BaseNode_ extends RubyTypesGen.RubyTypesNode {

                /**
                 * The owning node. Children and the timeSSpecific methods are reached through it,
                 * so it must refer to the node that actually holds this chain.
                 */
                protected final TimePrimitiveNodesFactory.TimeSSpecificPrimitiveNodeFactory.TimeSSpecificPrimitiveNodeGen root;

                /**
                 * depth is handed to RubyTypesNode unchanged; each subclass passes its own fixed
                 * value.
                 */
                BaseNode_(TimePrimitiveNodesFactory.TimeSSpecificPrimitiveNodeFactory.TimeSSpecificPrimitiveNodeGen root, int depth) {
                    super(depth);
                    this.root = root;
                }

                /**
                 * Lists the four children in argument order, the same order in which their values
                 * are passed to acceptAndExecute.
                 */
                protected final Node[] getSuppliedChildren() {
                    return new Node[] {root.arguments0_, root.arguments1_, root.arguments2_, root.arguments3_};
                }

                @Override
                public Object executeGeneric(Frame frameValue) {
                    Object arguments0Value_ = root.arguments0_.execute(((VirtualFrame) frameValue));
                    Object arguments1Value_ = root.arguments1_.execute(((VirtualFrame) frameValue));
                    Object arguments2Value_ = root.arguments2_.execute(((VirtualFrame) frameValue));
                    Object arguments3Value_ = root.arguments3_.execute(((VirtualFrame) frameValue));
                    return acceptAndExecute(frameValue, arguments0Value_, arguments1Value_, arguments2Value_, arguments3Value_);
                }

                /**
                 * Chooses a specialization from the first two values only, testing the second
                 * before the first. For example, (3, 4) creates TimeSSpecific0Node_, (3L, 4)
                 * creates TimeSSpecific1Node_, (3, 4L) creates TimeSSpecific2Node_ and (3L, 4L)
                 * creates TimeSSpecific3Node_. The third and fourth values play no part in the
                 * choice.
                 */
                protected final SpecializationNode createNext(Frame frameValue, Object arguments0Value, Object arguments1Value, Object arguments2Value, Object arguments3Value) {
                    if (arguments1Value instanceof Integer) {
                        if (arguments0Value instanceof Integer) {
                            return TimePrimitiveNodesFactory.TimeSSpecificPrimitiveNodeFactory.TimeSSpecificPrimitiveNodeGen.TimeSSpecific0Node_.create(root);
                        } else if (arguments0Value instanceof Long) {
                            return TimePrimitiveNodesFactory.TimeSSpecificPrimitiveNodeFactory.TimeSSpecificPrimitiveNodeGen.TimeSSpecific1Node_.create(root);
                        }
                    }
                    if (arguments1Value instanceof Long) {
                        if (arguments0Value instanceof Integer) {
                            return TimePrimitiveNodesFactory.TimeSSpecificPrimitiveNodeFactory.TimeSSpecificPrimitiveNodeGen.TimeSSpecific2Node_.create(root);
                        } else if (arguments0Value instanceof Long) {
                            return TimePrimitiveNodesFactory.TimeSSpecificPrimitiveNodeFactory.TimeSSpecificPrimitiveNodeGen.TimeSSpecific3Node_.create(root);
                        }
                    }
                    // Any other pairing, such as a Double or a null in either of the first two
                    // slots, gets no node.
                    return null;
                }

                /**
                 * Supplies a PolymorphicNode_ bound to the same root.
                 */
                protected final SpecializationNode createPolymorphic() {
                    return PolymorphicNode_.create(root);
                }

            }

            @GeneratedBy(TimePrimitiveNodes.TimeSSpecificPrimitiveNode.class)
            private static final class UninitializedNode_ extends TimePrimitiveNodesFactory.TimeSSpecificPrimitiveNodeFactory.TimeSSpecificPrimitiveNodeGen.BaseNode_ {

                UninitializedNode_(TimePrimitiveNodesFactory.TimeSSpecificPrimitiveNodeFactory.TimeSSpecificPrimitiveNodeGen root) {
                    // Passes Integer.MAX_VALUE as its depth, the largest in this chain; the
                    // polymorphic node passes 0 and the four specializations pass 1 to 4.
                    super(root, 2147483647);
                }

                @Override
                public Object acceptAndExecute(Frame frameValue, Object arguments0Value, Object arguments1Value, Object arguments2Value, Object arguments3Value) {
                    // Hands all four values, already evaluated, to the uninitialized routine
                    // inherited from SpecializationNode.
                    return uninitialized(frameValue, arguments0Value, arguments1Value, arguments2Value, arguments3Value);
                }

                static BaseNode_ create(TimePrimitiveNodesFactory.TimeSSpecificPrimitiveNodeFactory.TimeSSpecificPrimitiveNodeGen root) {
                    return new TimePrimitiveNodesFactory.TimeSSpecificPrimitiveNodeFactory.TimeSSpecificPrimitiveNodeGen.UninitializedNode_(root);
                }

            }

            @GeneratedBy(TimePrimitiveNodes.TimeSSpecificPrimitiveNode.class)
            private static final class PolymorphicNode_ extends TimePrimitiveNodesFactory.TimeSSpecificPrimitiveNodeFactory.TimeSSpecificPrimitiveNodeGen.BaseNode_ {

                PolymorphicNode_(TimePrimitiveNodesFactory.TimeSSpecificPrimitiveNodeFactory.TimeSSpecificPrimitiveNodeGen root) {
                    // Depth 0, the lowest value in this chain.
                    super(root, 0);
                }

                @Override
                public SpecializationNode merge(SpecializationNode newNode) {
                    // New specializations are merged through polymorphicMerge rather than the
                    // default merge.
                    return polymorphicMerge(newNode);
                }

                @Override
                public Object acceptAndExecute(Frame frameValue, Object arguments0Value, Object arguments1Value, Object arguments2Value, Object arguments3Value) {
                    // Forwards the values unchanged, so the specialized nodes behind it do the
                    // type checks in turn.
                    return next.acceptAndExecute(frameValue, arguments0Value, arguments1Value, arguments2Value, arguments3Value);
                }

                static BaseNode_ create(TimePrimitiveNodesFactory.TimeSSpecificPrimitiveNodeFactory.TimeSSpecificPrimitiveNodeGen root) {
                    return new TimePrimitiveNodesFactory.TimeSSpecificPrimitiveNodeFactory.TimeSSpecificPrimitiveNodeGen.PolymorphicNode_(root);
                }

            }

            /**
             * Specialization for an Integer first value and an Integer second value.
             */
            @GeneratedBy(methodName = "timeSSpecific(int, int, Object, Object)", value = TimePrimitiveNodes.TimeSSpecificPrimitiveNode.class)
            private static final class TimeSSpecific0Node_ extends TimePrimitiveNodesFactory.TimeSSpecificPrimitiveNodeFactory.TimeSSpecificPrimitiveNodeGen.BaseNode_ {

                TimeSSpecific0Node_(TimePrimitiveNodesFactory.TimeSSpecificPrimitiveNodeFactory.TimeSSpecificPrimitiveNodeGen root) {
                    // Depth 1, the first of the four specializations in createNext's order.
                    super(root, 1);
                }

                @Override
                public Object acceptAndExecute(Frame frameValue, Object arguments0Value, Object arguments1Value, Object arguments2Value, Object arguments3Value) {
                    // Rechecks both types on every call, because values of other types can still
                    // arrive after this node is installed. The third and fourth values pass
                    // through as Objects.
                    if (arguments0Value instanceof Integer && arguments1Value instanceof Integer) {
                        // The inner cast unboxes the Integer, so overload resolution picks the
                        // int, int variant of timeSSpecific.
                        int arguments0Value_ = (int) ((int) arguments0Value);
                        int arguments1Value_ = (int) ((int) arguments1Value);
                        return this.root.timeSSpecific(arguments0Value_, arguments1Value_, arguments2Value, arguments3Value);
                    }
                    // On a type mismatch the call moves on to the next node in the chain instead
                    // of failing here.
                    return next.acceptAndExecute(frameValue, arguments0Value, arguments1Value, arguments2Value, arguments3Value);
                }

                static BaseNode_ create(TimePrimitiveNodesFactory.TimeSSpecificPrimitiveNodeFactory.TimeSSpecificPrimitiveNodeGen root) {
                    return new TimePrimitiveNodesFactory.TimeSSpecificPrimitiveNodeFactory.TimeSSpecificPrimitiveNodeGen.TimeSSpecific0Node_(root);
                }

            }

            /**
             * Specialization for a Long first value and an Integer second value, calling the long,
             * int variant.
             */
            @GeneratedBy(methodName = "timeSSpecific(long, int, Object, Object)", value = TimePrimitiveNodes.TimeSSpecificPrimitiveNode.class)
            private static final class TimeSSpecific1Node_ extends TimePrimitiveNodesFactory.TimeSSpecificPrimitiveNodeFactory.TimeSSpecificPrimitiveNodeGen.BaseNode_ {

                TimeSSpecific1Node_(TimePrimitiveNodesFactory.TimeSSpecificPrimitiveNodeFactory.TimeSSpecificPrimitiveNodeGen root) {
                    // Depth 2, matching its place as the second choice in createNext.
                    super(root, 2);
                }

                @Override
                public Object acceptAndExecute(Frame frameValue, Object arguments0Value, Object arguments1Value, Object arguments2Value, Object arguments3Value) {
                    // Both tests must pass, so (5, 6) with an Integer first value falls through to
                    // the next node.
                    if (arguments0Value instanceof Long && arguments1Value instanceof Integer) {
                        // Unboxes the Long so that the long, int overload is chosen.
                        long arguments0Value_ = (long) ((long) arguments0Value);
                        int arguments1Value_ = (int) ((int) arguments1Value);
                        return this.root.timeSSpecific(arguments0Value_, arguments1Value_, arguments2Value, arguments3Value);
                    }
                    // Values this node cannot take are passed on unchanged.
                    return next.acceptAndExecute(frameValue, arguments0Value, arguments1Value, arguments2Value, arguments3Value);
                }

                static BaseNode_ create(TimePrimitiveNodesFactory.TimeSSpecificPrimitiveNodeFactory.TimeSSpecificPrimitiveNodeGen root) {
                    return new TimePrimitiveNodesFactory.TimeSSpecificPrimitiveNodeFactory.TimeSSpecificPrimitiveNodeGen.TimeSSpecific1Node_(root);
                }

            }

            /**
             * Specialization for an Integer first value and a Long second value, calling the int,
             * long variant.
             */
            @GeneratedBy(methodName = "timeSSpecific(int, long, Object, Object)", value = TimePrimitiveNodes.TimeSSpecificPrimitiveNode.class)
            private static final class TimeSSpecific2Node_ extends TimePrimitiveNodesFactory.TimeSSpecificPrimitiveNodeFactory.TimeSSpecificPrimitiveNodeGen.BaseNode_ {

                TimeSSpecific2Node_(TimePrimitiveNodesFactory.TimeSSpecificPrimitiveNodeFactory.TimeSSpecificPrimitiveNodeGen root) {
                    // Depth 3, the third of createNext's choices.
                    super(root, 3);
                }

                @Override
                public Object acceptAndExecute(Frame frameValue, Object arguments0Value, Object arguments1Value, Object arguments2Value, Object arguments3Value) {
                    // For example, (7, 8L) is accepted here, while (7L, 8L) is passed on.
                    if (arguments0Value instanceof Integer && arguments1Value instanceof Long) {
                        int arguments0Value_ = (int) ((int) arguments0Value);
                        long arguments1Value_ = (long) ((long) arguments1Value);
                        // The unboxed int and long select timeSSpecific(int, long, Object,
                        // Object).
                        return this.root.timeSSpecific(arguments0Value_, arguments1Value_, arguments2Value, arguments3Value);
                    }
                    // Falls through to the rest of the chain for any other type pair.
                    return next.acceptAndExecute(frameValue, arguments0Value, arguments1Value, arguments2Value, arguments3Value);
                }

                static BaseNode_ create(TimePrimitiveNodesFactory.TimeSSpecificPrimitiveNodeFactory.TimeSSpecificPrimitiveNodeGen root) {
                    return new TimePrimitiveNodesFactory.TimeSSpecificPrimitiveNodeFactory.TimeSSpecificPrimitiveNodeGen.TimeSSpecific2Node_(root);
                }

            }

            /**
             * Specialization for a Long first value and a Long second value, the last combination
             * createNext can choose.
             */
            @GeneratedBy(methodName = "timeSSpecific(long, long, Object, Object)", value = TimePrimitiveNodes.TimeSSpecificPrimitiveNode.class)
            private static final class TimeSSpecific3Node_ extends TimePrimitiveNodesFactory.TimeSSpecificPrimitiveNodeFactory.TimeSSpecificPrimitiveNodeGen.BaseNode_ {

                TimeSSpecific3Node_(TimePrimitiveNodesFactory.TimeSSpecificPrimitiveNodeFactory.TimeSSpecificPrimitiveNodeGen root) {
                    // Depth 4, the highest of the four specializations.
                    super(root, 4);
                }

                @Override
                public Object acceptAndExecute(Frame frameValue, Object arguments0Value, Object arguments1Value, Object arguments2Value, Object arguments3Value) {
                    // Only two boxed Long values match; a mix of Integer and Long belongs to the
                    // other specializations.
                    if (arguments0Value instanceof Long && arguments1Value instanceof Long) {
                        long arguments0Value_ = (long) ((long) arguments0Value);
                        long arguments1Value_ = (long) ((long) arguments1Value);
                        // Calls the long, long variant with the unboxed values and the untouched
                        // third and fourth values.
                        return this.root.timeSSpecific(arguments0Value_, arguments1Value_, arguments2Value, arguments3Value);
                    }
                    // Anything not matched here goes to the next node in the chain.
                    return next.acceptAndExecute(frameValue, arguments0Value, arguments1Value, arguments2Value, arguments3Value);
                }

                static BaseNode_ create(TimePrimitiveNodesFactory.TimeSSpecificPrimitiveNodeFactory.TimeSSpecificPrimitiveNodeGen root) {
                    return new TimePrimitiveNodesFactory.TimeSSpecificPrimitiveNodeFactory.TimeSSpecificPrimitiveNodeGen.TimeSSpecific3Node_(root);
                }

            }
        }
    }

    /**
     * Factory for the timeSeconds node, whose single child must produce a RubyTime.
     */
    @GeneratedBy(TimePrimitiveNodes.TimeSecondsPrimitiveNode.class)
    public static final class TimeSecondsPrimitiveNodeFactory extends NodeFactoryBase<TimePrimitiveNodes.TimeSecondsPrimitiveNode> {

        private TimeSecondsPrimitiveNodeFactory() {
            super(TimePrimitiveNodes.TimeSecondsPrimitiveNode.class, new Class<?>[]{RubyNode.class}, new Class<?>[][]{{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        /**
         * Same check as the other factories: exactly three arguments of the right classes or null,
         * otherwise IllegalArgumentException.
         */
        public TimePrimitiveNodes.TimeSecondsPrimitiveNode createNode(Object... arguments) {
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        /**
         * Singleton slot filled on the first getInstance call.
         */
        private static TimeSecondsPrimitiveNodeFactory timeSecondsPrimitiveNodeFactoryInstance;

        public static NodeFactory<TimePrimitiveNodes.TimeSecondsPrimitiveNode> getInstance() {
            if (timeSecondsPrimitiveNodeFactoryInstance == null) {
                timeSecondsPrimitiveNodeFactoryInstance = new TimePrimitiveNodesFactory.TimeSecondsPrimitiveNodeFactory();
            }
            return timeSecondsPrimitiveNodeFactoryInstance;
        }

        /**
         * Builds the node directly with whatever child array it is given.
         */
        public static TimePrimitiveNodes.TimeSecondsPrimitiveNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return new TimePrimitiveNodesFactory.TimeSecondsPrimitiveNodeFactory.TimeSecondsPrimitiveNodeGen(context, sourceSection, arguments);
        }

        /**
         * Single-path node that types its child as RubyTime before calling timeSeconds.
         */
        @GeneratedBy(TimePrimitiveNodes.TimeSecondsPrimitiveNode.class)
        public static final class TimeSecondsPrimitiveNodeGen extends TimePrimitiveNodes.TimeSecondsPrimitiveNode {

            @Node.Child private RubyNode arguments0_;

            private TimeSecondsPrimitiveNodeGen(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                // Only the first child is kept; a null or empty array leaves it null.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                RubyTime arguments0Value_;
                try {
                    // Any child result that is not a RubyTime arrives through
                    // UnexpectedResultException.
                    arguments0Value_ = arguments0_.executeRubyTime(frameValue);
                } catch (UnexpectedResultException ex) {
                    // Wraps the mismatching value with this node and its child for the error
                    // report.
                    throw unsupported(ex.getResult());
                }
                // The RubyTime is passed on, and whatever timeSeconds returns is returned
                // unchanged.
                return timeSeconds(arguments0Value_);
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }

            private UnsupportedSpecializationException unsupported(Object arguments0Value) {
                return new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
            }

        }
    }

    /**
     * Factory for the timeUSeconds node, which also takes one RubyTime child.
     */
    @GeneratedBy(TimePrimitiveNodes.TimeUSecondsPrimitiveNode.class)
    public static final class TimeUSecondsPrimitiveNodeFactory extends NodeFactoryBase<TimePrimitiveNodes.TimeUSecondsPrimitiveNode> {

        private TimeUSecondsPrimitiveNodeFactory() {
            super(TimePrimitiveNodes.TimeUSecondsPrimitiveNode.class, new Class<?>[]{RubyNode.class}, new Class<?>[][]{{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        /**
         * Exactly three arguments are required, each null or of the expected class.
         */
        public TimePrimitiveNodes.TimeUSecondsPrimitiveNode createNode(Object... arguments) {
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        private static TimeUSecondsPrimitiveNodeFactory timeUSecondsPrimitiveNodeFactoryInstance;

        /**
         * Lazily creates the one factory instance and then keeps returning it.
         */
        public static NodeFactory<TimePrimitiveNodes.TimeUSecondsPrimitiveNode> getInstance() {
            if (timeUSecondsPrimitiveNodeFactoryInstance == null) {
                timeUSecondsPrimitiveNodeFactoryInstance = new TimePrimitiveNodesFactory.TimeUSecondsPrimitiveNodeFactory();
            }
            return timeUSecondsPrimitiveNodeFactoryInstance;
        }

        public static TimePrimitiveNodes.TimeUSecondsPrimitiveNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return new TimePrimitiveNodesFactory.TimeUSecondsPrimitiveNodeFactory.TimeUSecondsPrimitiveNodeGen(context, sourceSection, arguments);
        }

        /**
         * Same fixed RubyTime path as the timeSeconds node, ending in timeUSeconds.
         */
        @GeneratedBy(TimePrimitiveNodes.TimeUSecondsPrimitiveNode.class)
        public static final class TimeUSecondsPrimitiveNodeGen extends TimePrimitiveNodes.TimeUSecondsPrimitiveNode {

            @Node.Child private RubyNode arguments0_;

            private TimeUSecondsPrimitiveNodeGen(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                // Extra entries in the child array are ignored.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                RubyTime arguments0Value_;
                try {
                    // A non-RubyTime result is delivered as the payload of
                    // UnexpectedResultException.
                    arguments0Value_ = arguments0_.executeRubyTime(frameValue);
                } catch (UnexpectedResultException ex) {
                    // The exception records the child and the value it produced.
                    throw unsupported(ex.getResult());
                }
                // Reached only once the child has yielded a RubyTime.
                return timeUSeconds(arguments0Value_);
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }

            private UnsupportedSpecializationException unsupported(Object arguments0Value) {
                return new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
            }

        }
    }

    /**
     * Factory for the timeDecompose node, whose one child must evaluate to a RubyTime.
     */
    @GeneratedBy(TimePrimitiveNodes.TimeDecomposePrimitiveNode.class)
    public static final class TimeDecomposePrimitiveNodeFactory extends NodeFactoryBase<TimePrimitiveNodes.TimeDecomposePrimitiveNode> {

        private TimeDecomposePrimitiveNodeFactory() {
            super(TimePrimitiveNodes.TimeDecomposePrimitiveNode.class, new Class<?>[]{RubyNode.class}, new Class<?>[][]{{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        /**
         * Arguments other than context, source section and child array, in that order, are
         * rejected.
         */
        public TimePrimitiveNodes.TimeDecomposePrimitiveNode createNode(Object... arguments) {
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        private static TimeDecomposePrimitiveNodeFactory timeDecomposePrimitiveNodeFactoryInstance;

        public static NodeFactory<TimePrimitiveNodes.TimeDecomposePrimitiveNode> getInstance() {
            if (timeDecomposePrimitiveNodeFactoryInstance == null) {
                timeDecomposePrimitiveNodeFactoryInstance = new TimePrimitiveNodesFactory.TimeDecomposePrimitiveNodeFactory();
            }
            return timeDecomposePrimitiveNodeFactoryInstance;
        }

        public static TimePrimitiveNodes.TimeDecomposePrimitiveNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return new TimePrimitiveNodesFactory.TimeDecomposePrimitiveNodeFactory.TimeDecomposePrimitiveNodeGen(context, sourceSection, arguments);
        }

        /**
         * Unlike most nodes here, this one passes the frame along with the typed child value.
         */
        @GeneratedBy(TimePrimitiveNodes.TimeDecomposePrimitiveNode.class)
        public static final class TimeDecomposePrimitiveNodeGen extends TimePrimitiveNodes.TimeDecomposePrimitiveNode {

            @Node.Child private RubyNode arguments0_;

            private TimeDecomposePrimitiveNodeGen(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                // A child array without entries leaves the child null.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                RubyTime arguments0Value_;
                try {
                    // Demands a RubyTime from the child and catches any other result.
                    arguments0Value_ = arguments0_.executeRubyTime(frameValue);
                } catch (UnexpectedResultException ex) {
                    // Converts the mismatch into UnsupportedSpecializationException with the
                    // actual value.
                    throw unsupported(ex.getResult());
                }
                // timeDecompose receives the current frame as well as the RubyTime.
                return timeDecompose(frameValue, arguments0Value_);
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }

            private UnsupportedSpecializationException unsupported(Object arguments0Value) {
                return new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
            }

        }
    }

    /**
     * Factory for the timeStrftime node, which has two children: a RubyTime and a RubyString.
     */
    @GeneratedBy(TimePrimitiveNodes.TimeStrftimePrimitiveNode.class)
    public static final class TimeStrftimePrimitiveNodeFactory extends NodeFactoryBase<TimePrimitiveNodes.TimeStrftimePrimitiveNode> {

        private TimeStrftimePrimitiveNodeFactory() {
            // Declares two RubyNode children, one for the time and one for the format.
            super(TimePrimitiveNodes.TimeStrftimePrimitiveNode.class, new Class<?>[]{RubyNode.class, RubyNode.class}, new Class<?>[][]{{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        /**
         * Same three-argument signature check as the other factories.
         */
        public TimePrimitiveNodes.TimeStrftimePrimitiveNode createNode(Object... arguments) {
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        private static TimeStrftimePrimitiveNodeFactory timeStrftimePrimitiveNodeFactoryInstance;

        public static NodeFactory<TimePrimitiveNodes.TimeStrftimePrimitiveNode> getInstance() {
            if (timeStrftimePrimitiveNodeFactoryInstance == null) {
                timeStrftimePrimitiveNodeFactoryInstance = new TimePrimitiveNodesFactory.TimeStrftimePrimitiveNodeFactory();
            }
            return timeStrftimePrimitiveNodeFactoryInstance;
        }

        public static TimePrimitiveNodes.TimeStrftimePrimitiveNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return new TimePrimitiveNodesFactory.TimeStrftimePrimitiveNodeFactory.TimeStrftimePrimitiveNodeGen(context, sourceSection, arguments);
        }

        /**
         * Evaluates its two children strictly in order, and reports both values when either one
         * has the wrong type.
         */
        @GeneratedBy(TimePrimitiveNodes.TimeStrftimePrimitiveNode.class)
        public static final class TimeStrftimePrimitiveNodeGen extends TimePrimitiveNodes.TimeStrftimePrimitiveNode {

            @Node.Child private RubyNode arguments0_;
            @Node.Child private RubyNode arguments1_;

            private TimeStrftimePrimitiveNodeGen(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                // The second child is null unless the array has at least two entries.
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                RubyTime arguments0Value_;
                try {
                    // First asks the time child for a RubyTime.
                    arguments0Value_ = arguments0_.executeRubyTime(frameValue);
                } catch (UnexpectedResultException ex) {
                    // Even after the first child fails, the second child is still run, so the
                    // exception carries both values and the second child's evaluation happens in
                    // every case.
                    Object arguments1Value = this.arguments1_.execute(frameValue);
                    throw unsupported(ex.getResult(), arguments1Value);
                }
                RubyString arguments1Value_;
                try {
                    // Evaluated only after the first value is known to be a RubyTime.
                    arguments1Value_ = arguments1_.executeRubyString(frameValue);
                } catch (UnexpectedResultException ex) {
                    // Reports the typed first value together with the mismatching second value.
                    throw unsupported(arguments0Value_, ex.getResult());
                }
                // Passes the frame, the RubyTime and the RubyString to timeStrftime.
                return timeStrftime(frameValue, arguments0Value_, arguments1Value_);
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }

            /**
             * Lists both children and both values in matching order.
             */
            private UnsupportedSpecializationException unsupported(Object arguments0Value, Object arguments1Value) {
                return new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
            }

        }
    }

    /**
     * Factory for the timeSFromArray node, which has ten children and no type demands on any of
     * them.
     */
    @GeneratedBy(TimePrimitiveNodes.TimeSFromArrayPrimitiveNode.class)
    public static final class TimeSFromArrayPrimitiveNodeFactory extends NodeFactoryBase<TimePrimitiveNodes.TimeSFromArrayPrimitiveNode> {

        private TimeSFromArrayPrimitiveNodeFactory() {
            // Declares ten RubyNode children, matching the arguments0_ to arguments9_ fields.
            super(TimePrimitiveNodes.TimeSFromArrayPrimitiveNode.class, new Class<?>[]{RubyNode.class, RubyNode.class, RubyNode.class, RubyNode.class, RubyNode.class, RubyNode.class, RubyNode.class, RubyNode.class, RubyNode.class, RubyNode.class}, new Class<?>[][]{{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        /**
         * Checks only the three create arguments, not how many children the array holds.
         */
        public TimePrimitiveNodes.TimeSFromArrayPrimitiveNode createNode(Object... arguments) {
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        private static TimeSFromArrayPrimitiveNodeFactory timeSFromArrayPrimitiveNodeFactoryInstance;

        public static NodeFactory<TimePrimitiveNodes.TimeSFromArrayPrimitiveNode> getInstance() {
            if (timeSFromArrayPrimitiveNodeFactoryInstance == null) {
                timeSFromArrayPrimitiveNodeFactoryInstance = new TimePrimitiveNodesFactory.TimeSFromArrayPrimitiveNodeFactory();
            }
            return timeSFromArrayPrimitiveNodeFactoryInstance;
        }

        public static TimePrimitiveNodes.TimeSFromArrayPrimitiveNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return new TimePrimitiveNodesFactory.TimeSFromArrayPrimitiveNodeFactory.TimeSFromArrayPrimitiveNodeGen(context, sourceSection, arguments);
        }

        /**
         * Passes ten untyped values straight through to timeSFromArray, so this node never throws
         * a type-mismatch exception itself.
         */
        @GeneratedBy(TimePrimitiveNodes.TimeSFromArrayPrimitiveNode.class)
        public static final class TimeSFromArrayPrimitiveNodeGen extends TimePrimitiveNodes.TimeSFromArrayPrimitiveNode {

            @Node.Child private RubyNode arguments0_;
            @Node.Child private RubyNode arguments1_;
            @Node.Child private RubyNode arguments2_;
            @Node.Child private RubyNode arguments3_;
            @Node.Child private RubyNode arguments4_;
            @Node.Child private RubyNode arguments5_;
            @Node.Child private RubyNode arguments6_;
            @Node.Child private RubyNode arguments7_;
            @Node.Child private RubyNode arguments8_;
            @Node.Child private RubyNode arguments9_;

            private TimeSFromArrayPrimitiveNodeGen(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                // Each position is filled only when the array reaches it. For example, an
                // eight-entry array leaves arguments8_ and arguments9_ null, and execute would
                // then fail when it reaches the ninth child.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
                this.arguments2_ = arguments != null && 2 < arguments.length ? arguments[2] : null;
                this.arguments3_ = arguments != null && 3 < arguments.length ? arguments[3] : null;
                this.arguments4_ = arguments != null && 4 < arguments.length ? arguments[4] : null;
                this.arguments5_ = arguments != null && 5 < arguments.length ? arguments[5] : null;
                this.arguments6_ = arguments != null && 6 < arguments.length ? arguments[6] : null;
                this.arguments7_ = arguments != null && 7 < arguments.length ? arguments[7] : null;
                this.arguments8_ = arguments != null && 8 < arguments.length ? arguments[8] : null;
                this.arguments9_ = arguments != null && 9 < arguments.length ? arguments[9] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // All ten children are executed in order 0 to 9 as plain Objects, so every child's
                // side effects happen before timeSFromArray runs.
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                Object arguments2Value_ = this.arguments2_.execute(frameValue);
                Object arguments3Value_ = this.arguments3_.execute(frameValue);
                Object arguments4Value_ = this.arguments4_.execute(frameValue);
                Object arguments5Value_ = this.arguments5_.execute(frameValue);
                Object arguments6Value_ = this.arguments6_.execute(frameValue);
                Object arguments7Value_ = this.arguments7_.execute(frameValue);
                Object arguments8Value_ = this.arguments8_.execute(frameValue);
                Object arguments9Value_ = this.arguments9_.execute(frameValue);
                // Any check on the ten values is left to timeSFromArray.
                return timeSFromArray(arguments0Value_, arguments1Value_, arguments2Value_, arguments3Value_, arguments4Value_, arguments5Value_, arguments6Value_, arguments7Value_, arguments8Value_, arguments9Value_);
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }

        }
    }

    /**
     * Factory for the timeNSeconds node, whose one child must be a RubyTime.
     */
    @GeneratedBy(TimePrimitiveNodes.TimeNSecondsPrimitiveNode.class)
    public static final class TimeNSecondsPrimitiveNodeFactory extends NodeFactoryBase<TimePrimitiveNodes.TimeNSecondsPrimitiveNode> {

        private TimeNSecondsPrimitiveNodeFactory() {
            super(TimePrimitiveNodes.TimeNSecondsPrimitiveNode.class, new Class<?>[]{RubyNode.class}, new Class<?>[][]{{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        /**
         * Exactly three create arguments are accepted, each null or of the expected class.
         */
        public TimePrimitiveNodes.TimeNSecondsPrimitiveNode createNode(Object... arguments) {
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        private static TimeNSecondsPrimitiveNodeFactory timeNSecondsPrimitiveNodeFactoryInstance;

        public static NodeFactory<TimePrimitiveNodes.TimeNSecondsPrimitiveNode> getInstance() {
            if (timeNSecondsPrimitiveNodeFactoryInstance == null) {
                timeNSecondsPrimitiveNodeFactoryInstance = new TimePrimitiveNodesFactory.TimeNSecondsPrimitiveNodeFactory();
            }
            return timeNSecondsPrimitiveNodeFactoryInstance;
        }

        public static TimePrimitiveNodes.TimeNSecondsPrimitiveNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return new TimePrimitiveNodesFactory.TimeNSecondsPrimitiveNodeFactory.TimeNSecondsPrimitiveNodeGen(context, sourceSection, arguments);
        }

        /**
         * Fixed-type node: it types its child as RubyTime, then calls timeNSeconds.
         */
        @GeneratedBy(TimePrimitiveNodes.TimeNSecondsPrimitiveNode.class)
        public static final class TimeNSecondsPrimitiveNodeGen extends TimePrimitiveNodes.TimeNSecondsPrimitiveNode {

            @Node.Child private RubyNode arguments0_;

            private TimeNSecondsPrimitiveNodeGen(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                // Only arguments[0] is used as the child.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                RubyTime arguments0Value_;
                try {
                    // Asks for a RubyTime; any other value is delivered through
                    // UnexpectedResultException.
                    arguments0Value_ = arguments0_.executeRubyTime(frameValue);
                } catch (UnexpectedResultException ex) {
                    // The mismatching value is reported together with this node and its child.
                    throw unsupported(ex.getResult());
                }
                return timeNSeconds(arguments0Value_);
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }

            private UnsupportedSpecializationException unsupported(Object arguments0Value) {
                return new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
            }

        }
    }

    /**
     * Factory for the timeSetNSeconds node, which has two children: a RubyTime and a long fixnum.
     */
    @GeneratedBy(TimePrimitiveNodes.TimeSetNSecondsPrimitiveNode.class)
    public static final class TimeSetNSecondsPrimitiveNodeFactory extends NodeFactoryBase<TimePrimitiveNodes.TimeSetNSecondsPrimitiveNode> {

        private TimeSetNSecondsPrimitiveNodeFactory() {
            // Declares two RubyNode children, the time and the nanosecond value.
            super(TimePrimitiveNodes.TimeSetNSecondsPrimitiveNode.class, new Class<?>[]{RubyNode.class, RubyNode.class}, new Class<?>[][]{{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        public TimePrimitiveNodes.TimeSetNSecondsPrimitiveNode createNode(Object... arguments) {
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        private static TimeSetNSecondsPrimitiveNodeFactory timeSetNSecondsPrimitiveNodeFactoryInstance;

        public static NodeFactory<TimePrimitiveNodes.TimeSetNSecondsPrimitiveNode> getInstance() {
            if (timeSetNSecondsPrimitiveNodeFactoryInstance == null) {
                timeSetNSecondsPrimitiveNodeFactoryInstance = new TimePrimitiveNodesFactory.TimeSetNSecondsPrimitiveNodeFactory();
            }
            return timeSetNSecondsPrimitiveNodeFactoryInstance;
        }

        public static TimePrimitiveNodes.TimeSetNSecondsPrimitiveNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return new TimePrimitiveNodesFactory.TimeSetNSecondsPrimitiveNodeFactory.TimeSetNSecondsPrimitiveNodeGen(context, sourceSection, arguments);
        }

        /**
         * Types the first child as RubyTime and the second as a primitive long, evaluating them in
         * that order.
         */
        @GeneratedBy(TimePrimitiveNodes.TimeSetNSecondsPrimitiveNode.class)
        public static final class TimeSetNSecondsPrimitiveNodeGen extends TimePrimitiveNodes.TimeSetNSecondsPrimitiveNode {

            @Node.Child private RubyNode arguments0_;
            @Node.Child private RubyNode arguments1_;

            private TimeSetNSecondsPrimitiveNodeGen(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                // Left null when fewer than two children are supplied.
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                RubyTime arguments0Value_;
                try {
                    arguments0Value_ = arguments0_.executeRubyTime(frameValue);
                } catch (UnexpectedResultException ex) {
                    // The second child runs even when the first has failed, so both values appear
                    // in the exception.
                    Object arguments1Value = this.arguments1_.execute(frameValue);
                    throw unsupported(ex.getResult(), arguments1Value);
                }
                long arguments1Value_;
                try {
                    // Reads the second value as a primitive long through executeLongFixnum. A
                    // result of another kind, such as a non-fixnum number, arrives as
                    // UnexpectedResultException.
                    arguments1Value_ = arguments1_.executeLongFixnum(frameValue);
                } catch (UnexpectedResultException ex) {
                    // Reports the typed RubyTime along with the rejected second value.
                    throw unsupported(arguments0Value_, ex.getResult());
                }
                // Both values are typed by this point; the long is passed unboxed.
                return timeSetNSeconds(arguments0Value_, arguments1Value_);
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }

            /**
             * Pairs each child with its value, in argument order.
             */
            private UnsupportedSpecializationException unsupported(Object arguments0Value, Object arguments1Value) {
                return new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
            }

        }
    }

    /**
     * Factory for the timeEnvZone node, whose single child must yield a RubyTime.
     */
    @GeneratedBy(TimePrimitiveNodes.TimeEnvZonePrimitiveNode.class)
    public static final class TimeEnvZonePrimitiveNodeFactory extends NodeFactoryBase<TimePrimitiveNodes.TimeEnvZonePrimitiveNode> {

        private TimeEnvZonePrimitiveNodeFactory() {
            super(TimePrimitiveNodes.TimeEnvZonePrimitiveNode.class, new Class<?>[]{RubyNode.class}, new Class<?>[][]{{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        /**
         * The same null-tolerant check on three create arguments as in the other factories.
         */
        public TimePrimitiveNodes.TimeEnvZonePrimitiveNode createNode(Object... arguments) {
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        private static TimeEnvZonePrimitiveNodeFactory timeEnvZonePrimitiveNodeFactoryInstance;

        public static NodeFactory<TimePrimitiveNodes.TimeEnvZonePrimitiveNode> getInstance() {
            if (timeEnvZonePrimitiveNodeFactoryInstance == null) {
                timeEnvZonePrimitiveNodeFactoryInstance = new TimePrimitiveNodesFactory.TimeEnvZonePrimitiveNodeFactory();
            }
            return timeEnvZonePrimitiveNodeFactoryInstance;
        }

        public static TimePrimitiveNodes.TimeEnvZonePrimitiveNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return new TimePrimitiveNodesFactory.TimeEnvZonePrimitiveNodeFactory.TimeEnvZonePrimitiveNodeGen(context, sourceSection, arguments);
        }

        /**
         * Single-path node that types its child as RubyTime before calling timeEnvZone.
         */
        @GeneratedBy(TimePrimitiveNodes.TimeEnvZonePrimitiveNode.class)
        public static final class TimeEnvZonePrimitiveNodeGen extends TimePrimitiveNodes.TimeEnvZonePrimitiveNode {

            @Node.Child private RubyNode arguments0_;

            private TimeEnvZonePrimitiveNodeGen(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                // Extra child entries are ignored, and a missing one leaves the field null.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                RubyTime arguments0Value_;
                try {
                    // Non-RubyTime results are raised as UnexpectedResultException by the child
                    // call.
                    arguments0Value_ = arguments0_.executeRubyTime(frameValue);
                } catch (UnexpectedResultException ex) {
                    // Turned into UnsupportedSpecializationException holding the actual value.
                    throw unsupported(ex.getResult());
                }
                return timeEnvZone(arguments0Value_);
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }

            private UnsupportedSpecializationException unsupported(Object arguments0Value) {
                return new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
            }

        }
    }

    /**
     * Factory for the timeUTCOffset node, the last of the twelve in getFactories; its single child
     * must be a RubyTime.
     */
    @GeneratedBy(TimePrimitiveNodes.TimeUTCOffsetPrimitiveNode.class)
    public static final class TimeUTCOffsetPrimitiveNodeFactory extends NodeFactoryBase<TimePrimitiveNodes.TimeUTCOffsetPrimitiveNode> {

        private TimeUTCOffsetPrimitiveNodeFactory() {
            super(TimePrimitiveNodes.TimeUTCOffsetPrimitiveNode.class, new Class<?>[]{RubyNode.class}, new Class<?>[][]{{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        /**
         * Rejects anything other than three arguments of the expected classes or null.
         */
        public TimePrimitiveNodes.TimeUTCOffsetPrimitiveNode createNode(Object... arguments) {
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        private static TimeUTCOffsetPrimitiveNodeFactory timeUTCOffsetPrimitiveNodeFactoryInstance;

        public static NodeFactory<TimePrimitiveNodes.TimeUTCOffsetPrimitiveNode> getInstance() {
            if (timeUTCOffsetPrimitiveNodeFactoryInstance == null) {
                timeUTCOffsetPrimitiveNodeFactoryInstance = new TimePrimitiveNodesFactory.TimeUTCOffsetPrimitiveNodeFactory();
            }
            return timeUTCOffsetPrimitiveNodeFactoryInstance;
        }

        public static TimePrimitiveNodes.TimeUTCOffsetPrimitiveNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return new TimePrimitiveNodesFactory.TimeUTCOffsetPrimitiveNodeFactory.TimeUTCOffsetPrimitiveNodeGen(context, sourceSection, arguments);
        }

        /**
         * Fixed-type node: it evaluates one RubyTime child, then calls timeUTCOffset.
         */
        @GeneratedBy(TimePrimitiveNodes.TimeUTCOffsetPrimitiveNode.class)
        public static final class TimeUTCOffsetPrimitiveNodeGen extends TimePrimitiveNodes.TimeUTCOffsetPrimitiveNode {

            @Node.Child private RubyNode arguments0_;

            private TimeUTCOffsetPrimitiveNodeGen(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                // Only the first entry of the child array is kept.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                RubyTime arguments0Value_;
                try {
                    // The child must produce a RubyTime; any other value escapes through
                    // UnexpectedResultException.
                    arguments0Value_ = arguments0_.executeRubyTime(frameValue);
                } catch (UnexpectedResultException ex) {
                    // Reports the value the child actually produced together with this node and
                    // its child.
                    throw unsupported(ex.getResult());
                }
                // Returns whatever timeUTCOffset produces for the typed RubyTime.
                return timeUTCOffset(arguments0Value_);
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }

            private UnsupportedSpecializationException unsupported(Object arguments0Value) {
                return new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
            }

        }
    }
}
