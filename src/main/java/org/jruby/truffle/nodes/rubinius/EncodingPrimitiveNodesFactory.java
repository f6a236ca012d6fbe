/*
 * Builds and runs the node for an encoding primitive that takes one argument, choosing among four
 * encodingGetObjectEncoding overloads by the argument's runtime type. The factory checks
 * constructor arguments and creates the node, which holds the argument child and a chain of links
 * under its specialization field. Each execution evaluates the argument once and passes the value
 * down the chain. Each type link either handles the value or hands it on. The uninitialized link
 * at the tail picks a new link through createNext, and once more than one type is in use a
 * polymorphic link heads the chain.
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
import org.jruby.truffle.nodes.rubinius.EncodingPrimitiveNodes.EncodingGetObjectEncodingPrimitiveNode;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.core.RubyBasicObject;
import org.jruby.truffle.runtime.core.RubyEncoding;
import org.jruby.truffle.runtime.core.RubyString;
import org.jruby.truffle.runtime.core.RubySymbol;

@GeneratedBy(EncodingPrimitiveNodes.class)
public final class EncodingPrimitiveNodesFactory {

    /**
     * Returns a one-element list holding the shared instance from getInstance, so code that
     * registers this class's primitives gets exactly one factory.
     */
    public static List<NodeFactory<EncodingGetObjectEncodingPrimitiveNode>> getFactories() {
        return Arrays.<NodeFactory<EncodingGetObjectEncodingPrimitiveNode>>asList(EncodingGetObjectEncodingPrimitiveNodeFactory.getInstance());
    }

    @GeneratedBy(EncodingGetObjectEncodingPrimitiveNode.class)
    public static final class EncodingGetObjectEncodingPrimitiveNodeFactory extends NodeFactoryBase<EncodingGetObjectEncodingPrimitiveNode> {

        /**
         * Holds the single factory; it is created on the first getInstance call and reused after
         * that.
         */
        private static EncodingGetObjectEncodingPrimitiveNodeFactory EncodingGetObjectEncodingPrimitiveNodeFactoryInstance = null;

        private EncodingGetObjectEncodingPrimitiveNodeFactory() {
            // Gives the base factory the node class, its one RubyNode child, and the only
            // constructor signature that createNode accepts: context, source section and argument
            // nodes.
            super(EncodingGetObjectEncodingPrimitiveNode.class, new Class<?>[]{RubyNode.class}, new Class<?>[][]{new Class<?>[]{RubyContext.class,
                            SourceSection.class, RubyNode[].class}});
        }

        @Override
        public EncodingGetObjectEncodingPrimitiveNode createNode(Object... constructorArgs) {
            // Needs exactly three arguments, each either null or of the declared type. For
            // example, (ctx, section, new RubyNode[]{x}) builds a node, while two arguments, or a
            // List in the array slot, throw.
            if (constructorArgs.length == 3 && (constructorArgs[0] == null || constructorArgs[0] instanceof RubyContext) &&
                            (constructorArgs[1] == null || constructorArgs[1] instanceof SourceSection) && (constructorArgs[2] == null || constructorArgs[2] instanceof RubyNode[])) {
                return create((RubyContext) constructorArgs[0], (SourceSection) constructorArgs[1], (RubyNode[]) constructorArgs[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<EncodingGetObjectEncodingPrimitiveNode> getInstance() {
            // Creates the factory lazily on first use; later calls return the same object.
            if (EncodingGetObjectEncodingPrimitiveNodeFactoryInstance == null) {
                EncodingGetObjectEncodingPrimitiveNodeFactoryInstance = new EncodingPrimitiveNodesFactory.EncodingGetObjectEncodingPrimitiveNodeFactory();
            }
            return EncodingGetObjectEncodingPrimitiveNodeFactoryInstance;
        }

        /**
         * Builds a node directly, without the type checks that createNode makes.
         */
        public static EncodingGetObjectEncodingPrimitiveNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return new EncodingPrimitiveNodesFactory.EncodingGetObjectEncodingPrimitiveNodeFactory.EncodingGetObjectEncodingPrimitiveNodeGen(context, sourceSection, arguments);
        }

        @GeneratedBy(EncodingGetObjectEncodingPrimitiveNode.class)
        public static final class EncodingGetObjectEncodingPrimitiveNodeGen extends EncodingGetObjectEncodingPrimitiveNode implements SpecializedNode {

            /**
             * Head of the link chain. It starts uninitialized and is replaced as argument types
             * are seen, and it is a child so the tree adopts whichever link it holds.
             */
            @Child private BaseNode specialization;
            /**
             * The argument expression, evaluated again on every execution.
             */
            @Child private org.jruby.truffle.nodes.RubyNode arguments0;

            private EncodingGetObjectEncodingPrimitiveNodeGen(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                // Takes only the first argument node and ignores any others; with a null or empty
                // array this child stays null.
                this.arguments0 = ((arguments == null || 0 >= arguments.length) ? null : arguments[0]);
                // Every node starts with an uninitialized chain, so the first execution is what
                // picks a real link.
                this.specialization = UninitializedNode.create(this);
            }
            @Override
            public Object execute(VirtualFrame frameValue){
                // Runs whatever link heads the chain now, so the behaviour changes as links are
                // added, with no change to this method.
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
             * Base of every link in the chain. It keeps the owning node so each link can reach the
             * argument child and the overloads, and it supplies the rules for adding links.
             */
            @GeneratedBy(EncodingGetObjectEncodingPrimitiveNode.class)
            private abstract static class BaseNode extends RubyTypesGen.RubyTypesNode {

                protected final EncodingGetObjectEncodingPrimitiveNodeGen root;

                /**
                 * The index orders links in the chain: the polymorphic head uses 0, the four type
                 * links use 1 to 4 in overload order, and the uninitialized tail uses
                 * Integer.MAX_VALUE.
                 */
                BaseNode(EncodingGetObjectEncodingPrimitiveNodeGen root, int index) {
                    super(index);
                    this.root = root;
                }

                protected final Node[] getSuppliedChildren() {
                    // Names the evaluated children, one per argument, for use by the base
                    // machinery.
                    return new Node[]{root.arguments0};
                }

                @Override
                public Object executeGeneric(Frame frameValue) {
                    // The argument is evaluated once, before any type test, so a link that rejects
                    // the value passes along that same value and nothing is evaluated twice.
                    Object arguments0Value = root.arguments0.execute((VirtualFrame) frameValue);
                    return acceptAndExecute(frameValue, arguments0Value);
                }

                protected final SpecializationNode createNext(Frame frameValue, Object arguments0Value) {
                    // Chooses a link for a value that no existing link accepted, testing in the
                    // same order as the links' own guards. A RubySymbol gives the index-2 link. An
                    // Integer is not a RubyBasicObject, matches no case and yields null.
                    if (arguments0Value instanceof RubyString) {
                        return EncodingGetObjectEncoding0Node.create(root);
                    } else if (arguments0Value instanceof RubySymbol) {
                        return EncodingGetObjectEncoding1Node.create(root);
                    } else if (arguments0Value instanceof RubyEncoding) {
                        return EncodingGetObjectEncoding2Node.create(root);
                    } else if (arguments0Value instanceof RubyBasicObject && !root.isRubyString(arguments0Value) && !root.isRubySymbol(arguments0Value) && !root.isRubyEncoding(arguments0Value)) {
                        return EncodingGetObjectEncoding3Node.create(root);
                    } else {
                        return null;
                    }
                }

                /**
                 * Supplies the head link used once the chain holds more than one type link.
                 */
                protected final SpecializationNode createPolymorphic() {
                    return PolymorphicNode.create(root);
                }

            }
            @GeneratedBy(EncodingGetObjectEncodingPrimitiveNode.class)
            private static final class UninitializedNode extends BaseNode {

                UninitializedNode(EncodingGetObjectEncodingPrimitiveNodeGen root) {
                    // The highest index keeps this link at the tail, so it is reached only when no
                    // type link took the value.
                    super(root, Integer.MAX_VALUE);
                }

                @Override
                public Object acceptAndExecute(Frame frameValue, Object arguments0Value) {
                    // Hands over to the base machinery, which creates a link from createNext,
                    // inserts it and runs it on this same value.
                    return uninitialized(frameValue, arguments0Value);
                }

                static BaseNode create(EncodingGetObjectEncodingPrimitiveNodeGen root) {
                    return new EncodingPrimitiveNodesFactory.EncodingGetObjectEncodingPrimitiveNodeFactory.EncodingGetObjectEncodingPrimitiveNodeGen.UninitializedNode(root);
                }

            }
            @GeneratedBy(EncodingGetObjectEncodingPrimitiveNode.class)
            private static final class PolymorphicNode extends BaseNode {

                PolymorphicNode(EncodingGetObjectEncodingPrimitiveNodeGen root) {
                    // Index 0 places this link ahead of every type link.
                    super(root, 0);
                }

                @Override
                public SpecializationNode merge(SpecializationNode newNode) {
                    // Merges a new link into the chain it heads instead of replacing itself.
                    return polymorphicMerge(newNode);
                }

                @Override
                public Object acceptAndExecute(Frame frameValue, Object arguments0Value) {
                    // Makes no type test of its own; it forwards to the first type link, and each
                    // link forwards again on a miss.
                    return this.next.acceptAndExecute(frameValue, arguments0Value);
                }

                static BaseNode create(EncodingGetObjectEncodingPrimitiveNodeGen root) {
                    return new EncodingPrimitiveNodesFactory.EncodingGetObjectEncodingPrimitiveNodeFactory.EncodingGetObjectEncodingPrimitiveNodeGen.PolymorphicNode(root);
                }

            }
            @GeneratedBy(methodName = "encodingGetObjectEncoding(RubyString)", value = EncodingGetObjectEncodingPrimitiveNode.class)
            private static final class EncodingGetObjectEncoding0Node extends BaseNode {

                EncodingGetObjectEncoding0Node(EncodingGetObjectEncodingPrimitiveNodeGen root) {
                    super(root, 1);
                }

                @Override
                public Object acceptAndExecute(Frame frameValue, Object arguments0Value) {
                    // Takes only strings; any other value goes on unchanged, so a call site that
                    // sees a string and then a symbol keeps both links.
                    if (arguments0Value instanceof RubyString) {
                        RubyString arguments0String = (RubyString) arguments0Value;
                        return this.root.encodingGetObjectEncoding(arguments0String);
                    }
                    return this.next.acceptAndExecute(frameValue, arguments0Value);
                }

                static BaseNode create(EncodingGetObjectEncodingPrimitiveNodeGen root) {
                    return new EncodingPrimitiveNodesFactory.EncodingGetObjectEncodingPrimitiveNodeFactory.EncodingGetObjectEncodingPrimitiveNodeGen.EncodingGetObjectEncoding0Node(root);
                }

            }
            @GeneratedBy(methodName = "encodingGetObjectEncoding(RubySymbol)", value = EncodingGetObjectEncodingPrimitiveNode.class)
            private static final class EncodingGetObjectEncoding1Node extends BaseNode {

                EncodingGetObjectEncoding1Node(EncodingGetObjectEncodingPrimitiveNodeGen root) {
                    super(root, 2);
                }

                @Override
                public Object acceptAndExecute(Frame frameValue, Object arguments0Value) {
                    // Takes only symbols; any other value goes to the next link.
                    if (arguments0Value instanceof RubySymbol) {
                        RubySymbol arguments0Symbol = (RubySymbol) arguments0Value;
                        return this.root.encodingGetObjectEncoding(arguments0Symbol);
                    }
                    return this.next.acceptAndExecute(frameValue, arguments0Value);
                }

                static BaseNode create(EncodingGetObjectEncodingPrimitiveNodeGen root) {
                    return new EncodingPrimitiveNodesFactory.EncodingGetObjectEncodingPrimitiveNodeFactory.EncodingGetObjectEncodingPrimitiveNodeGen.EncodingGetObjectEncoding1Node(root);
                }

            }
            @GeneratedBy(methodName = "encodingGetObjectEncoding(RubyEncoding)", value = EncodingGetObjectEncodingPrimitiveNode.class)
            private static final class EncodingGetObjectEncoding2Node extends BaseNode {

                EncodingGetObjectEncoding2Node(EncodingGetObjectEncodingPrimitiveNodeGen root) {
                    super(root, 3);
                }

                @Override
                public Object acceptAndExecute(Frame frameValue, Object arguments0Value) {
                    // Takes only encodings; any other value goes to the next link.
                    if (arguments0Value instanceof RubyEncoding) {
                        RubyEncoding arguments0Encoding = (RubyEncoding) arguments0Value;
                        return this.root.encodingGetObjectEncoding(arguments0Encoding);
                    }
                    return this.next.acceptAndExecute(frameValue, arguments0Value);
                }

                static BaseNode create(EncodingGetObjectEncodingPrimitiveNodeGen root) {
                    return new EncodingPrimitiveNodesFactory.EncodingGetObjectEncodingPrimitiveNodeFactory.EncodingGetObjectEncodingPrimitiveNodeGen.EncodingGetObjectEncoding2Node(root);
                }

            }
            @GeneratedBy(methodName = "encodingGetObjectEncoding(RubyBasicObject)", value = EncodingGetObjectEncodingPrimitiveNode.class)
            private static final class EncodingGetObjectEncoding3Node extends BaseNode {

                EncodingGetObjectEncoding3Node(EncodingGetObjectEncodingPrimitiveNodeGen root) {
                    super(root, 4);
                }

                @Override
                public Object acceptAndExecute(Frame frameValue, Object arguments0Value) {
                    if (arguments0Value instanceof RubyBasicObject) {
                        RubyBasicObject arguments0Basic = (RubyBasicObject) arguments0Value;
                        // Repeats the exclusions from createNext, so a string, symbol or encoding
                        // passes on instead of reaching the general overload. If this is the only
                        // link and a string arrives, the miss reaches the uninitialized tail,
                        // which adds the string link.
                        if (!root.isRubyString(arguments0Basic) && !root.isRubySymbol(arguments0Basic) && !root.isRubyEncoding(arguments0Basic)) {
                            return this.root.encodingGetObjectEncoding(arguments0Basic);
                        }
                    }
                    return this.next.acceptAndExecute(frameValue, arguments0Value);
                }

                static BaseNode create(EncodingGetObjectEncodingPrimitiveNodeGen root) {
                    return new EncodingPrimitiveNodesFactory.EncodingGetObjectEncodingPrimitiveNodeFactory.EncodingGetObjectEncodingPrimitiveNodeGen.EncodingGetObjectEncoding3Node(root);
                }

            }
        }
    }
}
