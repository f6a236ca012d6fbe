/*
 * Builds the executable nodes for four Rubinius randomizer primitives (seed, random float, random
 * integer and seed generation) and lists their factories for lookup. Each nested factory is a
 * lazily created singleton whose createNode checks a three-element argument array and passes it to
 * a static create, which builds a node subclass. The seed, float and gen-seed nodes each evaluate
 * one child as a RubyBasicObject and call the matching superclass method. The random-integer node
 * evaluates two children and sends their values through a chain of specialization nodes, which
 * picks an int or long overload from the runtime type of the second value and adds branches as new
 * types appear.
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

import java.util.Arrays;
import java.util.List;

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.nodes.RubyTypesGen;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.core.RubyBasicObject;

@GeneratedBy(RandomPrimitiveNodes.class)
public final class RandomPrimitiveNodesFactory {

    /**
     * Returns a fixed-size list of the four factory singletons in the order seed, rand float, rand
     * int, gen seed; each call builds a new list, but the factories in it are the shared
     * instances.
     */
    public static List<NodeFactory<? extends RubiniusPrimitiveNode>> getFactories() {
        return Arrays.asList(RandomizerSeedPrimitiveNodeFactory.getInstance(), RandomizerRandFloatPrimitiveNodeFactory.getInstance(), RandomizerRandIntPrimitiveNodeFactory.getInstance(), RandomizerGenSeedPrimitiveNodeFactory.getInstance());
    }

    /**
     * Factory for the seed primitive; the rand-float and gen-seed factories below follow the same
     * structure and differ only in the superclass method they call.
     */
    @GeneratedBy(RandomPrimitiveNodes.RandomizerSeedPrimitiveNode.class)
    public static final class RandomizerSeedPrimitiveNodeFactory extends NodeFactoryBase<RandomPrimitiveNodes.RandomizerSeedPrimitiveNode> {

        /**
         * Stays null until the first getInstance call, then holds the one instance that every
         * later call returns.
         */
        private static RandomizerSeedPrimitiveNodeFactory randomizerSeedPrimitiveNodeFactoryInstance;

        private RandomizerSeedPrimitiveNodeFactory() {
            // Registers the node class, its single child slot of type RubyNode, and the one
            // constructor shape (context, source section, child array) that createNode accepts.
            super(RandomPrimitiveNodes.RandomizerSeedPrimitiveNode.class, new Class[] {RubyNode.class}, new Class[][] {{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        @Override
        public RandomPrimitiveNodes.RandomizerSeedPrimitiveNode createNode(Object... arguments) {
            // Any array whose length is not exactly three is rejected with
            // IllegalArgumentException before any element is inspected.
            if (arguments.length == 3) {
                // A null in any position passes the check and reaches create unchanged, so only a
                // non-null element of the wrong type is rejected.
                if ((arguments[0] == null || (arguments[0] instanceof RubyContext)) && (arguments[1] == null || (arguments[1] instanceof SourceSection)) && (arguments[2] == null || (arguments[2] instanceof RubyNode[]))) {
                    return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
                } else {
                    throw new IllegalArgumentException("Invalid create signature.");
                }
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        /**
         * Builds the instance on first use and reuses it afterwards; there is no locking around
         * the null check.
         */
        public static NodeFactory<RandomPrimitiveNodes.RandomizerSeedPrimitiveNode> getInstance() {
            if (randomizerSeedPrimitiveNodeFactoryInstance == null) {
                randomizerSeedPrimitiveNodeFactoryInstance = new RandomizerSeedPrimitiveNodeFactory();
            }
            return randomizerSeedPrimitiveNodeFactoryInstance;
        }

        public static RandomPrimitiveNodes.RandomizerSeedPrimitiveNode create(RubyContext context, SourceSection source, RubyNode[] arguments1) {
            // Direct typed entry point; createNode ends here once its checks pass.
            return new RandomizerSeedPrimitiveNodeGen(context, source, arguments1);
        }

        @GeneratedBy(RandomPrimitiveNodes.RandomizerSeedPrimitiveNode.class)
        public static final class RandomizerSeedPrimitiveNodeGen extends RandomPrimitiveNodes.RandomizerSeedPrimitiveNode {

            /**
             * Produces the single argument; marked as a child so the node tree adopts it and
             * treats it as part of this node.
             */
            @Child private RubyNode arguments0_;

            private RandomizerSeedPrimitiveNodeGen(RubyContext context, SourceSection source, RubyNode[] arguments1) {
                super(context, source);
                // Takes the first element of the child array; a null or empty array leaves the
                // child null, which only fails when execute runs.
                this.arguments0_ = arguments1 != null && 0 < arguments1.length ? arguments1[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                RubyBasicObject seed0_;
                try {
                    // Asks the child for a RubyBasicObject directly; if the child yields any other
                    // kind of value it throws UnexpectedResultException carrying that value.
                    seed0_ = this.arguments0_.executeRubyBasicObject(frameValue);
                } catch (UnexpectedResultException ex0) {
                    // Turns a wrongly typed argument into an UnsupportedSpecializationException
                    // that records this node, its child and the offending value, so the error can
                    // name what was received.
                    throw unsupported(ex0.getResult());
                }
                // The value is known to be a RubyBasicObject here, so the superclass method is
                // called without further checks.
                return randomizerSeed(seed0_);
            }

            @Override
            public NodeCost getCost() {
                // There is only one execution path, so the node always reports itself as
                // monomorphic.
                return NodeCost.MONOMORPHIC;
            }

            protected UnsupportedSpecializationException unsupported(Object seed0) {
                // The child array and value array line up by position: the single child produced
                // the single rejected value.
                return new UnsupportedSpecializationException(this, new Node[] {arguments0_}, seed0);
            }
        }
    }

    /**
     * Factory for the random-float primitive, built like the seed factory above.
     */
    @GeneratedBy(RandomPrimitiveNodes.RandomizerRandFloatPrimitiveNode.class)
    public static final class RandomizerRandFloatPrimitiveNodeFactory extends NodeFactoryBase<RandomPrimitiveNodes.RandomizerRandFloatPrimitiveNode> {

        private static RandomizerRandFloatPrimitiveNodeFactory randomizerRandFloatPrimitiveNodeFactoryInstance;

        private RandomizerRandFloatPrimitiveNodeFactory() {
            super(RandomPrimitiveNodes.RandomizerRandFloatPrimitiveNode.class, new Class[] {RubyNode.class}, new Class[][] {{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        @Override
        public RandomPrimitiveNodes.RandomizerRandFloatPrimitiveNode createNode(Object... arguments) {
            if (arguments.length == 3) {
                if ((arguments[0] == null || (arguments[0] instanceof RubyContext)) && (arguments[1] == null || (arguments[1] instanceof SourceSection)) && (arguments[2] == null || (arguments[2] instanceof RubyNode[]))) {
                    return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
                } else {
                    throw new IllegalArgumentException("Invalid create signature.");
                }
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<RandomPrimitiveNodes.RandomizerRandFloatPrimitiveNode> getInstance() {
            if (randomizerRandFloatPrimitiveNodeFactoryInstance == null) {
                randomizerRandFloatPrimitiveNodeFactoryInstance = new RandomizerRandFloatPrimitiveNodeFactory();
            }
            return randomizerRandFloatPrimitiveNodeFactoryInstance;
        }

        public static RandomPrimitiveNodes.RandomizerRandFloatPrimitiveNode create(RubyContext context, SourceSection source, RubyNode[] arguments1) {
            return new RandomizerRandFloatPrimitiveNodeGen(context, source, arguments1);
        }

        @GeneratedBy(RandomPrimitiveNodes.RandomizerRandFloatPrimitiveNode.class)
        public static final class RandomizerRandFloatPrimitiveNodeGen extends RandomPrimitiveNodes.RandomizerRandFloatPrimitiveNode {

            @Child private RubyNode arguments0_;

            private RandomizerRandFloatPrimitiveNodeGen(RubyContext context, SourceSection source, RubyNode[] arguments1) {
                super(context, source);
                // Same extraction as the seed node: first element or null.
                this.arguments0_ = arguments1 != null && 0 < arguments1.length ? arguments1[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                RubyBasicObject object0_;
                try {
                    // Any non-RubyBasicObject result from the child ends in the unsupported error
                    // below.
                    object0_ = this.arguments0_.executeRubyBasicObject(frameValue);
                } catch (UnexpectedResultException ex0) {
                    throw unsupported(ex0.getResult());
                }
                // Returns whatever the superclass float method produces for the evaluated object.
                return randomizerRandFloat(object0_);
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }

            protected UnsupportedSpecializationException unsupported(Object object0) {
                return new UnsupportedSpecializationException(this, new Node[] {arguments0_}, object0);
            }
        }
    }

    /**
     * Factory for the random-integer primitive, the only one here whose node chooses between
     * overloads at run time.
     */
    @GeneratedBy(RandomPrimitiveNodes.RandomizerRandIntPrimitiveNode.class)
    public static final class RandomizerRandIntPrimitiveNodeFactory extends NodeFactoryBase<RandomPrimitiveNodes.RandomizerRandIntPrimitiveNode> {

        private static RandomizerRandIntPrimitiveNodeFactory randomizerRandIntPrimitiveNodeFactoryInstance;

        private RandomizerRandIntPrimitiveNodeFactory() {
            // Declares two child slots, one for the randomizer object and one for the upper bound.
            super(RandomPrimitiveNodes.RandomizerRandIntPrimitiveNode.class, new Class[] {RubyNode.class, RubyNode.class}, new Class[][] {{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        @Override
        public RandomPrimitiveNodes.RandomizerRandIntPrimitiveNode createNode(Object... arguments) {
            if (arguments.length == 3) {
                if ((arguments[0] == null || (arguments[0] instanceof RubyContext)) && (arguments[1] == null || (arguments[1] instanceof SourceSection)) && (arguments[2] == null || (arguments[2] instanceof RubyNode[]))) {
                    return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
                } else {
                    throw new IllegalArgumentException("Invalid create signature.");
                }
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<RandomPrimitiveNodes.RandomizerRandIntPrimitiveNode> getInstance() {
            if (randomizerRandIntPrimitiveNodeFactoryInstance == null) {
                randomizerRandIntPrimitiveNodeFactoryInstance = new RandomizerRandIntPrimitiveNodeFactory();
            }
            return randomizerRandIntPrimitiveNodeFactoryInstance;
        }

        public static RandomPrimitiveNodes.RandomizerRandIntPrimitiveNode create(RubyContext context, SourceSection source, RubyNode[] arguments1) {
            return new RandomizerRandIntPrimitiveNodeGen(context, source, arguments1);
        }

        /**
         * Holds its two argument children and a replaceable specialization chain; execution and
         * cost reporting both go through that chain.
         */
        @GeneratedBy(RandomPrimitiveNodes.RandomizerRandIntPrimitiveNode.class)
        public static final class RandomizerRandIntPrimitiveNodeGen extends RandomPrimitiveNodes.RandomizerRandIntPrimitiveNode implements SpecializedNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            /**
             * Head of the specialization chain; starts as the uninitialized node and is replaced
             * as argument types are seen.
             */
            @Child private BaseNode_ specialization_;

            private RandomizerRandIntPrimitiveNodeGen(RubyContext context, SourceSection source, RubyNode[] arguments1) {
                super(context, source);
                this.arguments0_ = arguments1 != null && 0 < arguments1.length ? arguments1[0] : null;
                // Second element of the child array or null; an array with fewer than two elements
                // leaves this child null.
                this.arguments1_ = arguments1 != null && 1 < arguments1.length ? arguments1[1] : null;
                // The chain must exist before the first execute, which calls through it without
                // checking for null.
                this.specialization_ = UninitializedNode_.create(this);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // All type checks and overload selection happen in the chain, so this node only
                // forwards.
                return specialization_.executeGeneric(frameValue);
            }

            @Override
            public NodeCost getCost() {
                // Cost comes from the current chain, so it changes as the chain specializes, for
                // example becoming polymorphic once both int and long bounds have been seen.
                return specialization_.getNodeCost();
            }

            @Override
            public SpecializationNode getSpecializationNode() {
                return specialization_;
            }

            @Override
            public Node deepCopy() {
                // A plain copy would leave the copied chain's root field pointing at the original
                // node and its children; updateRoot points the copy's chain at the copy.
                return SpecializationNode.updateRoot(super.deepCopy());
            }

            /**
             * Common base of every chain node; each one holds the owning node so it can read the
             * two argument children and call the randomizerRandInt overloads on it.
             */
            @GeneratedBy(RandomPrimitiveNodes.RandomizerRandIntPrimitiveNode.class)
            private abstract static class BaseNode_ extends RubyTypesGen.RubyTypesNode {

                /**
                 * The owning node; chain nodes never evaluate their own children and always read
                 * the arguments through this reference.
                 */
                protected final RandomizerRandIntPrimitiveNodeGen root;

                BaseNode_(RandomizerRandIntPrimitiveNodeGen root, int depth) {
                    super(depth);
                    this.root = root;
                }

                protected final Node[] getSuppliedChildren() {
                    // Gives the two argument children in positional order, matching the seed value
                    // and bound value passed through the chain.
                    return new Node[] {root.arguments0_, root.arguments1_};
                }

                @Override
                public Object executeGeneric(Frame frameValue) {
                    // Evaluates the seed child before the bound child, both as plain objects, then
                    // hands both values to the current node for type dispatch.
                    return acceptAndExecute(frameValue, root.arguments0_.execute((VirtualFrame) frameValue), root.arguments1_.execute((VirtualFrame) frameValue));
                }

                /**
                 * Chooses which specialization to add for the observed values: a RubyBasicObject
                 * seed with an Integer bound gives the int node, with a Long bound the long node;
                 * for example seed plus 10 selects the int node, seed plus 5000000000L the long
                 * node.
                 */
                protected final SpecializationNode createNext(Frame frameValue, Object seed0, Object fixnumOrBignum1) {
                    if (seed0 instanceof RubyBasicObject) {
                        if (fixnumOrBignum1 instanceof Integer) {
                            return RandomizerRandInt0Node_.create(root);
                        } else if (fixnumOrBignum1 instanceof Long) {
                            return RandomizerRandInt1Node_.create(root);
                        }
                    }
                    // Any other combination, such as a non-RubyBasicObject seed or a bound of
                    // another type, gets no specialization.
                    return null;
                }

                protected final SpecializationNode createPolymorphic() {
                    // Used when a second specialization has to join the chain, so one polymorphic
                    // head fronts several typed nodes.
                    return PolymorphicNode_.create(root);
                }
            }

            /**
             * End-of-chain node that handles values no installed specialization accepted.
             */
            @GeneratedBy(RandomPrimitiveNodes.RandomizerRandIntPrimitiveNode.class)
            private static final class UninitializedNode_ extends BaseNode_ {

                UninitializedNode_(RandomizerRandIntPrimitiveNodeGen root) {
                    // Maximum depth keeps this node ranked after every typed specialization in the
                    // chain.
                    super(root, Integer.MAX_VALUE);
                }

                @Override
                public Object acceptAndExecute(Frame frameValue, Object seed0, Object fixnumOrBignum1) {
                    // Hands the values to the library's specialization logic, which consults
                    // createNext to extend the chain and then runs the new node.
                    return uninitialized(frameValue, seed0, fixnumOrBignum1);
                }

                static BaseNode_ create(RandomizerRandIntPrimitiveNodeGen root) {
                    return new UninitializedNode_(root);
                }
            }

            @GeneratedBy(RandomPrimitiveNodes.RandomizerRandIntPrimitiveNode.class)
            private static final class PolymorphicNode_ extends BaseNode_ {

                PolymorphicNode_(RandomizerRandIntPrimitiveNodeGen root) {
                    // Zero depth places this node at the head of the chain, ahead of all typed
                    // specializations.
                    super(root, 0);
                }

                @Override
                public SpecializationNode merge(SpecializationNode newNode, Frame frameValue, Object seed0, Object fixnumOrBignum1) {
                    // Runs the standard merge first, then lets polymorphicMerge fit the result
                    // into a chain that already has this polymorphic head.
                    return polymorphicMerge(newNode, super.merge(newNode, frameValue, seed0, fixnumOrBignum1));
                }

                @Override
                public Object acceptAndExecute(Frame frameValue, Object seed0, Object fixnumOrBignum1) {
                    // Adds no checks of its own and passes the values straight to the first typed
                    // specialization behind it.
                    return next.acceptAndExecute(frameValue, seed0, fixnumOrBignum1);
                }

                static BaseNode_ create(RandomizerRandIntPrimitiveNodeGen root) {
                    return new PolymorphicNode_(root);
                }
            }

            /**
             * Specialization for an int bound; it is ranked first among the typed nodes.
             */
            @GeneratedBy(methodName = "randomizerRandInt(RubyBasicObject, Integer)", value = RandomPrimitiveNodes.RandomizerRandIntPrimitiveNode.class)
            private static final class RandomizerRandInt0Node_ extends BaseNode_ {

                RandomizerRandInt0Node_(RandomizerRandIntPrimitiveNodeGen root) {
                    super(root, 1);
                }

                @Override
                public Object acceptAndExecute(Frame frameValue, Object seed0, Object fixnumOrBignum1) {
                    // Re-checks both types on every call because the chain may receive values that
                    // a sibling specialization should handle.
                    if (seed0 instanceof RubyBasicObject && fixnumOrBignum1 instanceof Integer) {
                        RubyBasicObject seed0_ = (RubyBasicObject) seed0;
                        // Unboxes the Integer to a primitive int so the int overload is chosen
                        // rather than the long one.
                        int maxNumNum_ = (int) (Integer) fixnumOrBignum1;
                        return this.root.randomizerRandInt(seed0_, maxNumNum_);
                    }
                    // Values this node does not accept go down the chain, and may reach the
                    // uninitialized node, which can add the long specialization.
                    return next.acceptAndExecute(frameValue, seed0, fixnumOrBignum1);
                }

                static BaseNode_ create(RandomizerRandIntPrimitiveNodeGen root) {
                    return new RandomizerRandInt0Node_(root);
                }
            }

            /**
             * Specialization for a long bound, ranked after the int node; after a call with 10 and
             * then one with 5000000000L, both nodes sit in the chain behind the polymorphic head.
             */
            @GeneratedBy(methodName = "randomizerRandInt(RubyBasicObject, Long)", value = RandomPrimitiveNodes.RandomizerRandIntPrimitiveNode.class)
            private static final class RandomizerRandInt1Node_ extends BaseNode_ {

                RandomizerRandInt1Node_(RandomizerRandIntPrimitiveNodeGen root) {
                    super(root, 2);
                }

                @Override
                public Object acceptAndExecute(Frame frameValue, Object seed0, Object fixnumOrBignum1) {
                    if (seed0 instanceof RubyBasicObject && fixnumOrBignum1 instanceof Long) {
                        RubyBasicObject seed0_ = (RubyBasicObject) seed0;
                        // Unboxes the Long to a primitive long so the long overload of
                        // randomizerRandInt is called.
                        long maxNumNum_ = (long) (Long) fixnumOrBignum1;
                        return this.root.randomizerRandInt(seed0_, maxNumNum_);
                    }
                    return next.acceptAndExecute(frameValue, seed0, fixnumOrBignum1);
                }

                static BaseNode_ create(RandomizerRandIntPrimitiveNodeGen root) {
                    return new RandomizerRandInt1Node_(root);
                }
            }
        }
    }

    /**
     * Factory for the seed-generation primitive, built like the seed and rand-float factories.
     */
    @GeneratedBy(RandomPrimitiveNodes.RandomizerGenSeedPrimitiveNode.class)
    public static final class RandomizerGenSeedPrimitiveNodeFactory extends NodeFactoryBase<RandomPrimitiveNodes.RandomizerGenSeedPrimitiveNode> {

        private static RandomizerGenSeedPrimitiveNodeFactory randomizerGenSeedPrimitiveNodeFactoryInstance;

        private RandomizerGenSeedPrimitiveNodeFactory() {
            // Like the other single-argument factories, it registers one RubyNode child and the
            // three-part constructor shape.
            super(RandomPrimitiveNodes.RandomizerGenSeedPrimitiveNode.class, new Class[] {RubyNode.class}, new Class[][] {{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        @Override
        public RandomPrimitiveNodes.RandomizerGenSeedPrimitiveNode createNode(Object... arguments) {
            if (arguments.length == 3) {
                if ((arguments[0] == null || (arguments[0] instanceof RubyContext)) && (arguments[1] == null || (arguments[1] instanceof SourceSection)) && (arguments[2] == null || (arguments[2] instanceof RubyNode[]))) {
                    return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
                } else {
                    throw new IllegalArgumentException("Invalid create signature.");
                }
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<RandomPrimitiveNodes.RandomizerGenSeedPrimitiveNode> getInstance() {
            if (randomizerGenSeedPrimitiveNodeFactoryInstance == null) {
                randomizerGenSeedPrimitiveNodeFactoryInstance = new RandomizerGenSeedPrimitiveNodeFactory();
            }
            return randomizerGenSeedPrimitiveNodeFactoryInstance;
        }

        public static RandomPrimitiveNodes.RandomizerGenSeedPrimitiveNode create(RubyContext context, SourceSection source, RubyNode[] arguments1) {
            return new RandomizerGenSeedPrimitiveNodeGen(context, source, arguments1);
        }

        @GeneratedBy(RandomPrimitiveNodes.RandomizerGenSeedPrimitiveNode.class)
        public static final class RandomizerGenSeedPrimitiveNodeGen extends RandomPrimitiveNodes.RandomizerGenSeedPrimitiveNode {

            @Child private RubyNode arguments0_;

            private RandomizerGenSeedPrimitiveNodeGen(RubyContext context, SourceSection source, RubyNode[] arguments1) {
                super(context, source);
                // Keeps only the first element of the child array; any further elements are
                // ignored.
                this.arguments0_ = arguments1 != null && 0 < arguments1.length ? arguments1[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                RubyBasicObject object0_;
                try {
                    // The object must come back as a RubyBasicObject or execution stops with the
                    // unsupported error below.
                    object0_ = this.arguments0_.executeRubyBasicObject(frameValue);
                } catch (UnexpectedResultException ex0) {
                    throw unsupported(ex0.getResult());
                }
                // Result is whatever the superclass seed-generation method returns for the
                // evaluated object.
                return randomizerGenSeed(object0_);
            }

            @Override
            public NodeCost getCost() {
                // Always monomorphic, since this node has one fixed argument type and no
                // specialization chain.
                return NodeCost.MONOMORPHIC;
            }

            protected UnsupportedSpecializationException unsupported(Object object0) {
                return new UnsupportedSpecializationException(this, new Node[] {arguments0_}, object0);
            }
        }
    }
}
