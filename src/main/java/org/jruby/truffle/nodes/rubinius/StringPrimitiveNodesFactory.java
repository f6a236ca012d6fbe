/*
 * Builds the executable tree nodes for five Rubinius string primitives and exposes one NodeFactory
 * per primitive through getFactories. Each factory keeps a lazily created shared instance, checks
 * a generic Object... argument list against the single (RubyContext, SourceSection, RubyNode[])
 * signature, and constructs a Gen subclass that takes its child nodes from the array by position.
 * Four of the Gen nodes have one fixed typed specialization: they evaluate their children in order
 * with typed execute calls and throw UnsupportedSpecializationException at the first mismatch,
 * carrying every child's value. The codepoint node instead runs through a chain of specialization
 * nodes that grows as new argument types are seen.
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
import org.jruby.truffle.runtime.core.RubyEncoding;
import org.jruby.truffle.runtime.core.RubyString;

/**
 * Groups one nested factory per primitive; its only direct member is getFactories, and everything
 * else is reached through the nested types.
 */
@GeneratedBy(StringPrimitiveNodes.class)
public final class StringPrimitiveNodesFactory {

    /**
     * Fetches the shared instance of each of the five factories, creating any not built yet, and
     * returns them in a fixed-size list from Arrays.asList in the order written here.
     */
    public static List<NodeFactory<? extends RubiniusPrimitiveNode>> getFactories() {
        return Arrays.asList(StringByteSubstringPrimitiveNodeFactory.getInstance(), StringCheckNullSafePrimitiveNodeFactory.getInstance(), StringFromCodepointPrimitiveNodeFactory.getInstance(), StringToFPrimitiveNodeFactory.getInstance(), StringIndexPrimitiveNodeFactory.getInstance());
    }

    /**
     * Factory for the byte-substring primitive, whose node takes three children: a string and two
     * int values.
     */
    @GeneratedBy(StringPrimitiveNodes.StringByteSubstringPrimitiveNode.class)
    public static final class StringByteSubstringPrimitiveNodeFactory extends NodeFactoryBase<StringPrimitiveNodes.StringByteSubstringPrimitiveNode> {

        /**
         * Holds the shared factory; it stays null until getInstance first runs and is then reused
         * by every later call.
         */
        private static StringByteSubstringPrimitiveNodeFactory stringByteSubstringPrimitiveNodeFactoryInstance;

        private StringByteSubstringPrimitiveNodeFactory() {
            // Gives NodeFactoryBase the node class, the type of each of the three children (all
            // RubyNode) and the one constructor signature createNode accepts, so generic callers
            // can inspect them.
            super(StringPrimitiveNodes.StringByteSubstringPrimitiveNode.class, new Class<?>[]{RubyNode.class, RubyNode.class, RubyNode.class}, new Class<?>[][]{{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        @Override
        public StringPrimitiveNodes.StringByteSubstringPrimitiveNode createNode(Object... arguments) {
            // Accepts exactly three arguments in the order context, source section, child array; a
            // null passes the check at any position, while a wrong count or a wrong type, such as
            // a String in the first slot, raises IllegalArgumentException.
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) { return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) (RubyNode[]) arguments[2]); } else { throw new IllegalArgumentException("Invalid create signature."); }
        }

        /**
         * Returns the shared factory, building it on the first call.
         */
        public static NodeFactory<StringPrimitiveNodes.StringByteSubstringPrimitiveNode> getInstance() {
            if (stringByteSubstringPrimitiveNodeFactoryInstance == null) { stringByteSubstringPrimitiveNodeFactoryInstance = new StringByteSubstringPrimitiveNodeFactory(); }
            return stringByteSubstringPrimitiveNodeFactoryInstance;
        }

        /**
         * Typed entry point that createNode forwards to; callers that already hold typed values
         * can use it directly and skip the Object... checks.
         */
        public static StringPrimitiveNodes.StringByteSubstringPrimitiveNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return new StringByteSubstringPrimitiveNodeGen(context, sourceSection, arguments);
        }

        /**
         * Concrete node with a single specialization: RubyString, int, int.
         */
        @GeneratedBy(StringPrimitiveNodes.StringByteSubstringPrimitiveNode.class)
        public static final class StringByteSubstringPrimitiveNodeGen extends StringPrimitiveNodes.StringByteSubstringPrimitiveNode {

            /**
             * Children are evaluated in the order 0, 1, 2 on every execute.
             */
            @Node.Child private RubyNode arguments0_;
            @Node.Child private RubyNode arguments1_;
            @Node.Child private RubyNode arguments2_;

            /**
             * Copies children out of the array by position; a null array or a short one leaves the
             * missing children null, so an array of length 1 sets only arguments0_, and elements
             * past index 2 are ignored.
             */
            private StringByteSubstringPrimitiveNodeGen(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments0_ = ((((arguments != null) && (0 < arguments.length)) ? arguments[0] : null));
                this.arguments1_ = ((((arguments != null) && (1 < arguments.length)) ? arguments[1] : null));
                this.arguments2_ = ((((arguments != null) && (2 < arguments.length)) ? arguments[2] : null));
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                RubyString arguments0Value_;
                // The first child must yield a RubyString; any other result arrives as the
                // UnexpectedResultException's value.
                try {
                    arguments0Value_ = this.arguments0_.executeRubyString(frameValue);
                } catch (UnexpectedResultException ex) {
                    // The remaining children are still evaluated generically so the exception can
                    // report the actual value of all three arguments.
                    Object arguments1Value = this.arguments1_.execute(frameValue);
                    Object arguments2Value = this.arguments2_.execute(frameValue);
                    throw unsupported(ex.getResult(), arguments1Value, arguments2Value);
                }
                int arguments1Value_;
                try {
                    // The second child must yield an int fixnum; on failure the first value is
                    // already known and only the third child still has to be evaluated.
                    arguments1Value_ = this.arguments1_.executeIntegerFixnum(frameValue);
                } catch (UnexpectedResultException ex) {
                    Object arguments2Value = this.arguments2_.execute(frameValue);
                    throw unsupported(arguments0Value_, ex.getResult(), arguments2Value);
                }
                int arguments2Value_;
                try {
                    // The third child is checked last, so on failure all three values are already
                    // at hand and nothing more is evaluated.
                    arguments2Value_ = this.arguments2_.executeIntegerFixnum(frameValue);
                } catch (UnexpectedResultException ex) {
                    throw unsupported(arguments0Value_, arguments1Value_, ex.getResult());
                }
                // Reached only when all three values matched their types; unlike the other
                // primitives here, the frame is passed on as well.
                return stringByteSubstring(frameValue, arguments0Value_, arguments1Value_, arguments2Value_);
            }

            /**
             * Reports MONOMORPHIC because this node has exactly one specialization and never
             * rewrites itself.
             */
            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }

            /**
             * Builds, but does not throw, the exception pairing each child node with the value it
             * produced; callers write throw unsupported(...).
             */
            private UnsupportedSpecializationException unsupported(Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                return new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_, this.arguments2_}, new Object[] {arguments0Value, arguments1Value, arguments2Value});
            }

        }
    }

    /**
     * Factory for the null-safety check primitive, whose node takes a single string child.
     */
    @GeneratedBy(StringPrimitiveNodes.StringCheckNullSafePrimitiveNode.class)
    public static final class StringCheckNullSafePrimitiveNodeFactory extends NodeFactoryBase<StringPrimitiveNodes.StringCheckNullSafePrimitiveNode> {

        /**
         * Shared factory, null until getInstance first runs.
         */
        private static StringCheckNullSafePrimitiveNodeFactory stringCheckNullSafePrimitiveNodeFactoryInstance;

        private StringCheckNullSafePrimitiveNodeFactory() {
            // Declares one RubyNode child and the same single constructor signature as the other
            // factories.
            super(StringPrimitiveNodes.StringCheckNullSafePrimitiveNode.class, new Class<?>[]{RubyNode.class}, new Class<?>[][]{{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        @Override
        public StringPrimitiveNodes.StringCheckNullSafePrimitiveNode createNode(Object... arguments) {
            // Same matching rule: three arguments, each null or of the expected type, otherwise
            // IllegalArgumentException.
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) { return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) (RubyNode[]) arguments[2]); } else { throw new IllegalArgumentException("Invalid create signature."); }
        }

        public static NodeFactory<StringPrimitiveNodes.StringCheckNullSafePrimitiveNode> getInstance() {
            // Creates the shared factory on first use and returns it afterwards.
            if (stringCheckNullSafePrimitiveNodeFactoryInstance == null) { stringCheckNullSafePrimitiveNodeFactoryInstance = new StringCheckNullSafePrimitiveNodeFactory(); }
            return stringCheckNullSafePrimitiveNodeFactoryInstance;
        }

        public static StringPrimitiveNodes.StringCheckNullSafePrimitiveNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return new StringCheckNullSafePrimitiveNodeGen(context, sourceSection, arguments);
        }

        /**
         * Node with one child that must evaluate to a RubyString.
         */
        @GeneratedBy(StringPrimitiveNodes.StringCheckNullSafePrimitiveNode.class)
        public static final class StringCheckNullSafePrimitiveNodeGen extends StringPrimitiveNodes.StringCheckNullSafePrimitiveNode {

            @Node.Child private RubyNode arguments0_;

            private StringCheckNullSafePrimitiveNodeGen(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                // A null or empty array leaves the child null.
                this.arguments0_ = ((((arguments != null) && (0 < arguments.length)) ? arguments[0] : null));
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                RubyString arguments0Value_;
                try {
                    // A non-string result from the child is reported through unsupported with that
                    // value.
                    arguments0Value_ = this.arguments0_.executeRubyString(frameValue);
                } catch (UnexpectedResultException ex) {
                    throw unsupported(ex.getResult());
                }
                // Runs the primitive only after the child's value has passed the RubyString check.
                return stringCheckNullSafe(arguments0Value_);
            }

            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }

            /**
             * Builds the exception for the single child and its value.
             */
            private UnsupportedSpecializationException unsupported(Object arguments0Value) {
                return new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, new Object[] {arguments0Value});
            }

        }
    }

    /**
     * Factory for the codepoint-to-string primitive, whose node takes two children: the codepoint
     * and the encoding.
     */
    @GeneratedBy(StringPrimitiveNodes.StringFromCodepointPrimitiveNode.class)
    public static final class StringFromCodepointPrimitiveNodeFactory extends NodeFactoryBase<StringPrimitiveNodes.StringFromCodepointPrimitiveNode> {

        private static StringFromCodepointPrimitiveNodeFactory stringFromCodepointPrimitiveNodeFactoryInstance;

        private StringFromCodepointPrimitiveNodeFactory() {
            // Declares two RubyNode children, codepoint first and encoding second.
            super(StringPrimitiveNodes.StringFromCodepointPrimitiveNode.class, new Class<?>[]{RubyNode.class, RubyNode.class}, new Class<?>[][]{{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        @Override
        public StringPrimitiveNodes.StringFromCodepointPrimitiveNode createNode(Object... arguments) {
            // Same three-argument matching rule as the other factories.
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) { return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) (RubyNode[]) arguments[2]); } else { throw new IllegalArgumentException("Invalid create signature."); }
        }

        public static NodeFactory<StringPrimitiveNodes.StringFromCodepointPrimitiveNode> getInstance() {
            // Creates the shared factory on first use and returns it afterwards.
            if (stringFromCodepointPrimitiveNodeFactoryInstance == null) { stringFromCodepointPrimitiveNodeFactoryInstance = new StringFromCodepointPrimitiveNodeFactory(); }
            return stringFromCodepointPrimitiveNodeFactoryInstance;
        }

        public static StringPrimitiveNodes.StringFromCodepointPrimitiveNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return new StringFromCodepointPrimitiveNodeGen(context, sourceSection, arguments);
        }

        /**
         * Unlike the other nodes here, runs every call through a chain of specialization nodes
         * held in specialization_, so both its result and its reported cost follow whichever
         * specializations have been installed so far.
         */
        @GeneratedBy(StringPrimitiveNodes.StringFromCodepointPrimitiveNode.class)
        public static final class StringFromCodepointPrimitiveNodeGen extends StringPrimitiveNodes.StringFromCodepointPrimitiveNode implements SpecializedNode {

            @Node.Child private RubyNode arguments0_;
            @Node.Child private RubyNode arguments1_;

            /**
             * Head of the specialization chain; it starts as UninitializedNode_ and is replaced as
             * argument types are seen.
             */
            @Node.Child private BaseNode_ specialization_;

            private StringFromCodepointPrimitiveNodeGen(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments0_ = ((((arguments != null) && (0 < arguments.length)) ? arguments[0] : null));
                this.arguments1_ = ((((arguments != null) && (1 < arguments.length)) ? arguments[1] : null));
                // The chain starts uninitialized, so the first execute has to pick a
                // specialization from the values it sees.
                this.specialization_ = UninitializedNode_.create(this);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // All execution is delegated to the current chain head rather than decided here.
                return specialization_.executeGeneric(frameValue);
            }

            public NodeCost getCost() {
                return specialization_.getNodeCost();
            }

            /**
             * Exposes the chain head to the inherited specialization machinery.
             */
            public SpecializationNode getSpecializationNode() {
                return specialization_;
            }

            @Override
            public Node deepCopy() {
                // Copies go through SpecializationNode.updateRoot because each chain node keeps a
                // final root reference, which has to point at the copy and not at this node.
                return SpecializationNode.updateRoot(super.deepCopy());
            }

            /**
             * Shared base of every chain node; root gives access to the children and to the
             * primitive methods, and the index given to the superclass ranks the node: 0 for the
             * polymorphic head, 1 to 3 for the specializations in declaration order,
             * Integer.MAX_VALUE for the uninitialized tail.
             */
            @GeneratedBy(StringPrimitiveNodes.StringFromCodepointPrimitiveNode.class)
            private abstract static class BaseNode_ extends RubyTypesGen.RubyTypesNode {

                protected final StringFromCodepointPrimitiveNodeGen root;

                BaseNode_(StringFromCodepointPrimitiveNodeGen root, int index) {
                    super(index);
                    this.root = root;
                }

                /**
                 * Exposes the two children in argument order to the inherited specialization
                 * logic.
                 */
                protected final Node[] getSuppliedChildren() {
                    return new Node[] {root.arguments0_, root.arguments1_};
                }

                @Override
                public Object executeGeneric(Frame frameValue) {
                    // Evaluates both children generically, codepoint first and then encoding, and
                    // hands the boxed values to this chain node's acceptAndExecute.
                    Object arguments0Value_ = this.root.arguments0_.execute((VirtualFrame) frameValue);
                    Object arguments1Value_ = this.root.arguments1_.execute((VirtualFrame) frameValue);
                    return acceptAndExecute(frameValue, arguments0Value_, arguments1Value_);
                }

                /**
                 * Chooses a specialization for the given values; the encoding check comes first,
                 * so any non-RubyEncoding second value returns null whatever the codepoint is.
                 */
                protected final SpecializationNode createNext(Frame frameValue, Object arguments0Value, Object arguments1Value) {
                    if (arguments1Value instanceof RubyEncoding) {
                        RubyEncoding rubyEncoding = (RubyEncoding) arguments1Value;
                        if (arguments0Value instanceof Integer) {
                            int codepoint = (Integer) arguments0Value;
                            // For an Integer codepoint the guard picks the node: an Integer 65
                            // with an encoding gets StringFromCodepointSimple0Node_ if
                            // root.isSimple(65, encoding) is true, and StringFromCodepointNode_
                            // otherwise.
                            if (root.isSimple(codepoint, rubyEncoding)) {
                                return StringFromCodepointSimple0Node_.create(root);
                            }
                            return StringFromCodepointNode_.create(root);
                        }
                        // A Long codepoint gets StringFromCodepointSimple1Node_ without any
                        // isSimple check.
                        if (arguments0Value instanceof Long) {
                            return StringFromCodepointSimple1Node_.create(root);
                        }
                    }
                    // Any other codepoint type, such as a Double, has no matching specialization
                    // and gets null.
                    return null;
                }

                /**
                 * Supplies the PolymorphicNode_ that the inherited logic asks for when building a
                 * multi-entry chain.
                 */
                protected final SpecializationNode createPolymorphic() {
                    return PolymorphicNode_.create(root);
                }
            }

            /**
             * Tail of the chain; values reach it only when no installed specialization accepted
             * them.
             */
            @GeneratedBy(StringPrimitiveNodes.StringFromCodepointPrimitiveNode.class)
            private static final class UninitializedNode_ extends BaseNode_ {

                UninitializedNode_(StringFromCodepointPrimitiveNodeGen root) {
                    super(root, Integer.MAX_VALUE);
                }

                @Override
                public Object acceptAndExecute(Frame frameValue, Object arguments0Value, Object arguments1Value) {
                    // Hands the values to the inherited uninitialized handling, the path where a
                    // new specialization is chosen through createNext.
                    return uninitialized(frameValue, arguments0Value, arguments1Value);
                }

                static BaseNode_ create(StringFromCodepointPrimitiveNodeGen root) {
                    return new UninitializedNode_(root);
                }

            }

            /**
             * Head with index 0 that performs no check of its own and only forwards to the next
             * node in the chain.
             */
            @GeneratedBy(StringPrimitiveNodes.StringFromCodepointPrimitiveNode.class)
            private static final class PolymorphicNode_ extends BaseNode_ {

                PolymorphicNode_(StringFromCodepointPrimitiveNodeGen root) {
                    super(root, 0);
                }

                @Override
                public SpecializationNode merge(SpecializationNode newNode) {
                    // Merges a newly created specialization into the existing chain through
                    // polymorphicMerge.
                    return polymorphicMerge(newNode);
                }

                @Override
                public Object acceptAndExecute(Frame frameValue, Object arguments0Value, Object arguments1Value) {
                    // Passes the values unchanged to the first specialization behind this head.
                    return next.acceptAndExecute(frameValue, arguments0Value, arguments1Value);
                }

                static BaseNode_ create(StringFromCodepointPrimitiveNodeGen root) {
                    return new PolymorphicNode_(root);
                }

            }

            /**
             * Specialization for an Integer codepoint with a RubyEncoding for which isSimple
             * holds.
             */
            @GeneratedBy(methodName = "stringFromCodepointSimple(int, RubyEncoding)", value = StringPrimitiveNodes.StringFromCodepointPrimitiveNode.class)
            private static final class StringFromCodepointSimple0Node_ extends BaseNode_ {

                StringFromCodepointSimple0Node_(StringFromCodepointPrimitiveNodeGen root) {
                    super(root, 1);
                }

                @Override
                public Object acceptAndExecute(Frame frameValue, Object arguments0Value, Object arguments1Value) {
                    if (arguments0Value instanceof Integer && arguments1Value instanceof RubyEncoding) {
                        int codepoint = (Integer) arguments0Value;
                        RubyEncoding rubyEncoding = (RubyEncoding) arguments1Value;
                        // The guard is checked again on every call, since one simple codepoint
                        // says nothing about the next: after this node is installed, a later
                        // non-simple Integer falls through to next.
                        if (root.isSimple(codepoint, rubyEncoding)) {
                            return root.stringFromCodepointSimple(codepoint, rubyEncoding);
                        }
                    }
                    // Values failing either the types or the guard move down the chain, ending at
                    // the uninitialized tail if nothing matches.
                    return next.acceptAndExecute(frameValue, arguments0Value, arguments1Value);
                }

                static BaseNode_ create(StringFromCodepointPrimitiveNodeGen root) {
                    return new StringFromCodepointSimple0Node_(root);
                }

            }

            /**
             * Specialization with the opposite guard; together with the Simple0 node it covers
             * every Integer codepoint paired with a RubyEncoding.
             */
            @GeneratedBy(methodName = "stringFromCodepoint(int, RubyEncoding)", value = StringPrimitiveNodes.StringFromCodepointPrimitiveNode.class)
            private static final class StringFromCodepointNode_ extends BaseNode_ {

                StringFromCodepointNode_(StringFromCodepointPrimitiveNodeGen root) {
                    super(root, 2);
                }

                @Override
                public Object acceptAndExecute(Frame frameValue, Object arguments0Value, Object arguments1Value) {
                    if (arguments0Value instanceof Integer && arguments1Value instanceof RubyEncoding) {
                        int codepoint = (Integer) arguments0Value;
                        RubyEncoding rubyEncoding = (RubyEncoding) arguments1Value;
                        // Negated guard, so an Integer codepoint is handled here only when
                        // isSimple is false.
                        if (!root.isSimple(codepoint, rubyEncoding)) {
                            return root.stringFromCodepoint(codepoint, rubyEncoding);
                        }
                    }
                    // Values this node rejects, including simple Integers and Long codepoints,
                    // continue down the chain.
                    return next.acceptAndExecute(frameValue, arguments0Value, arguments1Value);
                }

                static BaseNode_ create(StringFromCodepointPrimitiveNodeGen root) {
                    return new StringFromCodepointNode_(root);
                }

            }

            /**
             * Specialization for a Long codepoint, which calls the long overload of
             * stringFromCodepointSimple.
             */
            @GeneratedBy(methodName = "stringFromCodepointSimple(long, RubyEncoding)", value = StringPrimitiveNodes.StringFromCodepointPrimitiveNode.class)
            private static final class StringFromCodepointSimple1Node_ extends BaseNode_ {

                StringFromCodepointSimple1Node_(StringFromCodepointPrimitiveNodeGen root) {
                    super(root, 3);
                }

                @Override
                public Object acceptAndExecute(Frame frameValue, Object arguments0Value, Object arguments1Value) {
                    if (arguments0Value instanceof Long && arguments1Value instanceof RubyEncoding) {
                        long codepoint = (Long) arguments0Value;
                        RubyEncoding rubyEncoding = (RubyEncoding) arguments1Value;
                        // No isSimple check is made here, so a Long of 65 with any encoding goes
                        // straight to stringFromCodepointSimple(long, RubyEncoding).
                        return root.stringFromCodepointSimple(codepoint, rubyEncoding);
                    }
                    // Values that are not a Long with a RubyEncoding continue down the chain.
                    return next.acceptAndExecute(frameValue, arguments0Value, arguments1Value);
                }

                static BaseNode_ create(StringFromCodepointPrimitiveNodeGen root) {
                    return new StringFromCodepointSimple1Node_(root);
                }

            }
        }
    }

    /**
     * Factory for the string-to-float primitive, whose node takes a single string child.
     */
    @GeneratedBy(StringPrimitiveNodes.StringToFPrimitiveNode.class)
    public static final class StringToFPrimitiveNodeFactory extends NodeFactoryBase<StringPrimitiveNodes.StringToFPrimitiveNode> {

        /**
         * Shared factory, null until getInstance first runs.
         */
        private static StringToFPrimitiveNodeFactory stringToFPrimitiveNodeFactoryInstance;

        private StringToFPrimitiveNodeFactory() {
            // Declares one RubyNode child and the shared constructor signature.
            super(StringPrimitiveNodes.StringToFPrimitiveNode.class, new Class<?>[]{RubyNode.class}, new Class<?>[][]{{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        @Override
        public StringPrimitiveNodes.StringToFPrimitiveNode createNode(Object... arguments) {
            // Same three-argument matching rule; any other shape raises IllegalArgumentException.
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) { return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) (RubyNode[]) arguments[2]); } else { throw new IllegalArgumentException("Invalid create signature."); }
        }

        public static NodeFactory<StringPrimitiveNodes.StringToFPrimitiveNode> getInstance() {
            // Creates the shared factory on first use and returns it afterwards.
            if (stringToFPrimitiveNodeFactoryInstance == null) { stringToFPrimitiveNodeFactoryInstance = new StringToFPrimitiveNodeFactory(); }
            return stringToFPrimitiveNodeFactoryInstance;
        }

        public static StringPrimitiveNodes.StringToFPrimitiveNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return new StringToFPrimitiveNodeGen(context, sourceSection, arguments);
        }

        /**
         * Node with one fixed specialization that requires its child to yield a RubyString.
         */
        @GeneratedBy(StringPrimitiveNodes.StringToFPrimitiveNode.class)
        public static final class StringToFPrimitiveNodeGen extends StringPrimitiveNodes.StringToFPrimitiveNode {

            @Node.Child private RubyNode arguments0_;

            private StringToFPrimitiveNodeGen(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                // A null or empty array leaves the child null.
                this.arguments0_ = ((((arguments != null) && (0 < arguments.length)) ? arguments[0] : null));
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                RubyString arguments0Value_;
                try {
                    // A non-string result is reported through unsupported with the actual value.
                    arguments0Value_ = this.arguments0_.executeRubyString(frameValue);
                } catch (UnexpectedResultException ex) {
                    throw unsupported(ex.getResult());
                }
                // Runs the primitive only after the child's value has passed the RubyString check.
                return stringToF(arguments0Value_);
            }

            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }

            /**
             * Builds the exception for the single child and its value.
             */
            private UnsupportedSpecializationException unsupported(Object arguments0Value) {
                return new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, new Object[] {arguments0Value});
            }

        }
    }

    /**
     * Factory for the string index primitive, whose node takes three children: two strings and an
     * int.
     */
    @GeneratedBy(StringPrimitiveNodes.StringIndexPrimitiveNode.class)
    public static final class StringIndexPrimitiveNodeFactory extends NodeFactoryBase<StringPrimitiveNodes.StringIndexPrimitiveNode> {

        /**
         * Shared factory, null until getInstance first runs.
         */
        private static StringIndexPrimitiveNodeFactory stringIndexPrimitiveNodeFactoryInstance;

        private StringIndexPrimitiveNodeFactory() {
            // Declares three RubyNode children and the shared constructor signature.
            super(StringPrimitiveNodes.StringIndexPrimitiveNode.class, new Class<?>[]{RubyNode.class, RubyNode.class, RubyNode.class}, new Class<?>[][]{{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        @Override
        public StringPrimitiveNodes.StringIndexPrimitiveNode createNode(Object... arguments) {
            // Same three-argument matching rule as the other factories.
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) { return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) (RubyNode[]) arguments[2]); } else { throw new IllegalArgumentException("Invalid create signature."); }
        }

        public static NodeFactory<StringPrimitiveNodes.StringIndexPrimitiveNode> getInstance() {
            // Creates the shared factory on first use and returns it afterwards.
            if (stringIndexPrimitiveNodeFactoryInstance == null) { stringIndexPrimitiveNodeFactoryInstance = new StringIndexPrimitiveNodeFactory(); }
            return stringIndexPrimitiveNodeFactoryInstance;
        }

        public static StringPrimitiveNodes.StringIndexPrimitiveNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return new StringIndexPrimitiveNodeGen(context, sourceSection, arguments);
        }

        /**
         * Node whose children must yield RubyString, RubyString and int fixnum, in that order.
         */
        @GeneratedBy(StringPrimitiveNodes.StringIndexPrimitiveNode.class)
        public static final class StringIndexPrimitiveNodeGen extends StringPrimitiveNodes.StringIndexPrimitiveNode {

            @Node.Child private RubyNode arguments0_;
            @Node.Child private RubyNode arguments1_;
            @Node.Child private RubyNode arguments2_;

            private StringIndexPrimitiveNodeGen(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                // Copies children by position; missing positions in a null or short array stay
                // null, and extra elements are ignored.
                this.arguments0_ = ((((arguments != null) && (0 < arguments.length)) ? arguments[0] : null));
                this.arguments1_ = ((((arguments != null) && (1 < arguments.length)) ? arguments[1] : null));
                this.arguments2_ = ((((arguments != null) && (2 < arguments.length)) ? arguments[2] : null));
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                RubyString arguments0Value_;
                try {
                    arguments0Value_ = this.arguments0_.executeRubyString(frameValue);
                } catch (UnexpectedResultException ex) {
                    // When the first child fails, the other two are still evaluated so all three
                    // values can be reported.
                    Object arguments1Value = this.arguments1_.execute(frameValue);
                    Object arguments2Value = this.arguments2_.execute(frameValue);
                    throw unsupported(ex.getResult(), arguments1Value, arguments2Value);
                }
                RubyString arguments1Value_;
                try {
                    // Here the second child has to be a RubyString, while in the byte-substring
                    // node it has to be an int.
                    arguments1Value_ = this.arguments1_.executeRubyString(frameValue);
                } catch (UnexpectedResultException ex) {
                    Object arguments2Value = this.arguments2_.execute(frameValue);
                    throw unsupported(arguments0Value_, ex.getResult(), arguments2Value);
                }
                int arguments2Value_;
                try {
                    // The last check, so on failure both earlier values are already known and
                    // nothing more is evaluated.
                    arguments2Value_ = this.arguments2_.executeIntegerFixnum(frameValue);
                } catch (UnexpectedResultException ex) {
                    throw unsupported(arguments0Value_, arguments1Value_, ex.getResult());
                }
                // Unlike the byte-substring node, the frame is not passed to the primitive.
                return stringIndex(arguments0Value_, arguments1Value_, arguments2Value_);
            }

            public NodeCost getCost() {
                // Reports MONOMORPHIC because this node has one specialization and never rewrites
                // itself.
                return NodeCost.MONOMORPHIC;
            }

            /**
             * Builds the exception pairing the three children with the values they produced.
             */
            private UnsupportedSpecializationException unsupported(Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                return new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_, this.arguments2_}, new Object[] {arguments0Value, arguments1Value, arguments2Value});
            }

        }
    }
}
