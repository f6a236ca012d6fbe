/*
 * Builds and runs the node for a two-argument fixnum coerce primitive, choosing among three coerce
 * overloads by the runtime types of both arguments. The factory checks constructor arguments and
 * creates the node, which holds both argument children and a chain of links under its
 * specialization field. Each execution evaluates the first argument and then the second, and
 * passes both values down the chain. Each type link either handles the pair or hands it on. The
 * uninitialized tail picks a new link through createNext, and a polymorphic link heads the chain
 * once several are in use.
 */
package org.jruby.truffle.nodes.rubinius;

import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.internal.NodeFactoryBase;
import com.oracle.truffle.api.dsl.internal.SpecializationNode;
import com.oracle.truffle.api.dsl.internal.SpecializedNode;
import com.oracle.truffle.api.frame.Frame;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.source.SourceSection;

import java.util.Arrays;
import java.util.List;

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.nodes.RubyTypesGen;
import org.jruby.truffle.nodes.rubinius.FixnumPrimitiveNodes.FixnumCoercePrimitiveNode;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.core.RubyString;

@GeneratedBy(FixnumPrimitiveNodes.class)
public final class FixnumPrimitiveNodesFactory {

    /**
     * Returns a one-element list holding the shared instance from getInstance, so code that
     * registers this class's primitives gets exactly one factory.
     */
    public static List<NodeFactory<FixnumCoercePrimitiveNode>> getFactories() {
        return Arrays.<NodeFactory<FixnumCoercePrimitiveNode>>asList(FixnumCoercePrimitiveNodeFactory.getInstance());
    }

    @GeneratedBy(FixnumCoercePrimitiveNode.class)
    public static final class FixnumCoercePrimitiveNodeFactory extends NodeFactoryBase<FixnumCoercePrimitiveNode> {

        /**
         * Holds the single factory; it is created on the first getInstance call and reused after
         * that.
         */
        private static FixnumCoercePrimitiveNodeFactory FixnumCoercePrimitiveNodeFactoryInstance = null;

        private FixnumCoercePrimitiveNodeFactory() {
            // Declares two RubyNode children, one per coerce operand, and a single constructor
            // signature: context, source section and argument nodes.
            super(FixnumCoercePrimitiveNode.class, new Class<?>[]{RubyNode.class, RubyNode.class}, new Class<?>[][]{new Class<?>[]{RubyContext.class,
                            SourceSection.class, RubyNode[].class}});
        }

        @Override
        public FixnumCoercePrimitiveNode createNode(Object... constructorArgs) {
            // Needs exactly three arguments, each either null or of the declared type; any other
            // shape throws.
            if (constructorArgs.length == 3 && (constructorArgs[0] == null || constructorArgs[0] instanceof RubyContext) &&
                            (constructorArgs[1] == null || constructorArgs[1] instanceof SourceSection) && (constructorArgs[2] == null || constructorArgs[2] instanceof RubyNode[])) {
                return create((RubyContext) constructorArgs[0], (SourceSection) constructorArgs[1], (RubyNode[]) constructorArgs[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<FixnumCoercePrimitiveNode> getInstance() {
            // Creates the factory lazily on first use; later calls return the same object.
            if (FixnumCoercePrimitiveNodeFactoryInstance == null) {
                FixnumCoercePrimitiveNodeFactoryInstance = new FixnumPrimitiveNodesFactory.FixnumCoercePrimitiveNodeFactory();
            }
            return FixnumCoercePrimitiveNodeFactoryInstance;
        }

        /**
         * Builds a node directly, without the type checks that createNode makes.
         */
        public static FixnumCoercePrimitiveNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return new FixnumPrimitiveNodesFactory.FixnumCoercePrimitiveNodeFactory.FixnumCoercePrimitiveNodeGen(context, sourceSection, arguments);
        }

        @GeneratedBy(FixnumCoercePrimitiveNode.class)
        public static final class FixnumCoercePrimitiveNodeGen extends FixnumCoercePrimitiveNode implements SpecializedNode {

            /**
             * Head of the link chain. It starts uninitialized and is replaced as the types of
             * argument pairs are seen.
             */
            @Child private BaseNode specialization;
            @Child private org.jruby.truffle.nodes.RubyNode arguments0;
            @Child private org.jruby.truffle.nodes.RubyNode arguments1;

            private FixnumCoercePrimitiveNodeGen(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                // Takes the first two argument nodes and ignores any others. If the array is null
                // or too short, the missing children stay null; for example, a one-element array
                // leaves arguments1 null.
                this.arguments0 = ((arguments == null || 0 >= arguments.length) ? null : arguments[0]);
                this.arguments1 = ((arguments == null || 1 >= arguments.length) ? null : arguments[1]);
                // Every node starts with an uninitialized chain, so the first execution picks a
                // real link.
                this.specialization = UninitializedNode.create(this);
            }

            @Override
            public Object execute(VirtualFrame frameValue){
                // Runs whatever link heads the chain now.
                return this.specialization.executeGeneric(frameValue);
            }

            @Override
            public NodeCost getCost() {
                // Reports the cost of the current chain head rather than of this wrapper.
                return this.specialization.getNodeCost();
            }

            @Override
            public SpecializationNode getSpecializationNode() {
                return this.specialization;
            }

            @Override
            public Node deepCopy() {
                // The copied tree goes through updateRoot so its links are tied to the copy rather
                // than to this node.
                return SpecializationNode.updateRoot(super.deepCopy());
            }

            /**
             * Base of every link. It keeps the owning node so links can reach both argument
             * children and the coerce overloads.
             */
            @GeneratedBy(FixnumCoercePrimitiveNode.class)
            private abstract static class BaseNode extends RubyTypesGen.RubyTypesNode {

                protected final FixnumCoercePrimitiveNodeGen root;

                /**
                 * The index orders links: the polymorphic head uses 0, the three type links use 1
                 * to 3, and the uninitialized tail uses Integer.MAX_VALUE.
                 */
                BaseNode(FixnumCoercePrimitiveNodeGen root, int index) {
                    super(index);
                    this.root = root;
                }

                protected final Node[] getSuppliedChildren() {
                    // Names the two evaluated children, in argument order, for use by the base
                    // machinery.
                    return new Node[]{root.arguments0, root.arguments1};
                }

                @Override
                public Object executeGeneric(Frame frameValue) {
                    Object arguments0Value = root.arguments0.execute((VirtualFrame) frameValue);
                    // Both operands are evaluated left to right before any type test, so a link
                    // that rejects the pair forwards the same two values.
                    Object arguments1Value = root.arguments1.execute((VirtualFrame) frameValue);
                    return acceptAndExecute(frameValue, arguments0Value, arguments1Value);
                }

                protected final SpecializationNode createNext(Frame frameValue, Object arguments0Value, Object arguments1Value) {
                    // Every link needs an Integer receiver; for example, (5L, 7) with a Long
                    // receiver matches nothing and yields null.
                    if (arguments0Value instanceof Integer) {
                        if (arguments1Value instanceof Integer) {
                            // Chooses by the second operand. (5, 7) gives the index-1 link and (5,
                            // a RubyString) gives the index-2 link. (5, 2.5) is neither a string
                            // nor nil, so it gives the general index-3 link, while (5, nil) yields
                            // null.
                            return Coerce0Node.create(root);
                        } else if (arguments1Value instanceof RubyString) {
                            return Coerce1Node.create(root);
                        } else if (!root.isRubyString(arguments1Value) && !root.isRubyNilObject(arguments1Value)) {
                            return Coerce2Node.create(root);
                        } else {
                            return null;
                        }
                    } else {
                        return null;
                    }
                }

                protected final SpecializationNode createPolymorphic() {
                    // Supplies the head link used once the chain holds more than one type link.
                    return PolymorphicNode.create(root);
                }

            }
            @GeneratedBy(FixnumCoercePrimitiveNode.class)
            private static final class UninitializedNode extends BaseNode {

                UninitializedNode(FixnumCoercePrimitiveNodeGen root) {
                    // The highest index keeps this link at the tail, so it is reached only when no
                    // type link took the pair.
                    super(root, Integer.MAX_VALUE);
                }

                @Override
                public Object acceptAndExecute(Frame frameValue, Object arguments0Value, Object arguments1Value) {
                    // Hands over to the base machinery, which creates a link from createNext,
                    // inserts it and runs it on these same values.
                    return uninitialized(frameValue, arguments0Value, arguments1Value);
                }

                static BaseNode create(FixnumCoercePrimitiveNodeGen root) {
                    return new FixnumPrimitiveNodesFactory.FixnumCoercePrimitiveNodeFactory.FixnumCoercePrimitiveNodeGen.UninitializedNode(root);
                }

            }
            @GeneratedBy(FixnumCoercePrimitiveNode.class)
            private static final class PolymorphicNode extends BaseNode {

                PolymorphicNode(FixnumCoercePrimitiveNodeGen root) {
                    // Index 0 places this link ahead of every type link.
                    super(root, 0);
                }

                @Override
                public SpecializationNode merge(SpecializationNode newNode) {
                    // Merges a new link into the chain it heads instead of replacing itself.
                    return polymorphicMerge(newNode);
                }

                @Override
                public Object acceptAndExecute(Frame frameValue, Object arguments0Value, Object arguments1Value) {
                    // Makes no type test of its own and forwards to the first type link.
                    return this.next.acceptAndExecute(frameValue, arguments0Value, arguments1Value);
                }

                static BaseNode create(FixnumCoercePrimitiveNodeGen root) {
                    return new FixnumPrimitiveNodesFactory.FixnumCoercePrimitiveNodeFactory.FixnumCoercePrimitiveNodeGen.PolymorphicNode(root);
                }

            }
            @GeneratedBy(methodName = "coerce(int, int)", value = FixnumCoercePrimitiveNode.class)
            private static final class Coerce0Node extends BaseNode {

                Coerce0Node(FixnumCoercePrimitiveNodeGen root) {
                    super(root, 1);
                }

                @Override
                public Object acceptAndExecute(Frame frameValue, Object arguments0Value, Object arguments1Value) {
                    // Unboxes both operands only after both Integer tests pass; if either fails,
                    // the boxed values go on unchanged.
                    if (arguments0Value instanceof Integer) {
                        int arguments0Int = (int) (Integer) arguments0Value;
                        if (arguments1Value instanceof Integer) {
                            int arguments1Int = (int) (Integer) arguments1Value;
                            return this.root.coerce(arguments0Int, arguments1Int);
                        }
                    }
                    return this.next.acceptAndExecute(frameValue, arguments0Value, arguments1Value);
                }

                static BaseNode create(FixnumCoercePrimitiveNodeGen root) {
                    return new FixnumPrimitiveNodesFactory.FixnumCoercePrimitiveNodeFactory.FixnumCoercePrimitiveNodeGen.Coerce0Node(root);
                }

            }
            @GeneratedBy(methodName = "coerce(int, RubyString)", value = FixnumCoercePrimitiveNode.class)
            private static final class Coerce1Node extends BaseNode {

                Coerce1Node(FixnumCoercePrimitiveNodeGen root) {
                    super(root, 2);
                }

                @Override
                public Object acceptAndExecute(Frame frameValue, Object arguments0Value, Object arguments1Value) {
                    // Takes an Integer paired with a string; other pairs go to the next link.
                    if (arguments0Value instanceof Integer) {
                        int arguments0Int = (int) (Integer) arguments0Value;
                        if (arguments1Value instanceof RubyString) {
                            RubyString arguments1String = (RubyString) arguments1Value;
                            return this.root.coerce(arguments0Int, arguments1String);
                        }
                    }
                    return this.next.acceptAndExecute(frameValue, arguments0Value, arguments1Value);
                }

                static BaseNode create(FixnumCoercePrimitiveNodeGen root) {
                    return new FixnumPrimitiveNodesFactory.FixnumCoercePrimitiveNodeFactory.FixnumCoercePrimitiveNodeGen.Coerce1Node(root);
                }

            }
            @GeneratedBy(methodName = "coerce(VirtualFrame, int, Object)", value = FixnumCoercePrimitiveNode.class)
            private static final class Coerce2Node extends BaseNode {

                Coerce2Node(FixnumCoercePrimitiveNodeGen root) {
                    super(root, 3);
                }

                @Override
                public Object acceptAndExecute(Frame frameValue, Object arguments0Value, Object arguments1Value) {
                    // Its guard does not exclude Integer, so if this is the only link, (5, 7) is
                    // handled here too. Once the index-1 link exists it comes first and takes such
                    // pairs.
                    if (arguments0Value instanceof Integer) {
                        int arguments0Int = (int) (Integer) arguments0Value;
                        if (!root.isRubyString(arguments1Value) && !root.isRubyNilObject(arguments1Value)) {
                            // Only this overload takes the frame, so it receives the frame cast
                            // back to VirtualFrame.
                            return this.root.coerce((VirtualFrame) frameValue, arguments0Int, arguments1Value);
                        }
                    }
                    return this.next.acceptAndExecute(frameValue, arguments0Value, arguments1Value);
                }

                static BaseNode create(FixnumCoercePrimitiveNodeGen root) {
                    return new FixnumPrimitiveNodesFactory.FixnumCoercePrimitiveNodeFactory.FixnumCoercePrimitiveNodeGen.Coerce2Node(root);
                }

            }
        }
    }
}
