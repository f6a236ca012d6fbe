/*
 * Builds and runs the nodes for two object primitives: object identity and objectInfect.
 * getFactories hands out one lazily created factory per node kind, and each factory checks a
 * (context, source section, argument node array) triple before wrapping it in a concrete node. The
 * identity node evaluates its single child and routes the value through a chain of specialization
 * links. The chain starts as one uninitialized link and gains a typed link for each kind of value
 * seen. An overflow on a long value sets a flag on the node, so later long values get a different
 * link. The infect node has no chain: it evaluates both children and calls objectInfect.
 */
package org.jruby.truffle.nodes.rubinius;

import com.oracle.truffle.api.CompilerDirectives;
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
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.core.RubyBasicObject;
import org.jruby.truffle.runtime.core.RubyNilClass;

@GeneratedBy(ObjectPrimitiveNodes.class)
public final class ObjectPrimitiveNodesFactory {

    /**
     * Lists the identity factory before the infect factory; each entry is the same shared instance
     * that the matching getInstance returns.
     */
    public static List<NodeFactory<? extends RubiniusPrimitiveNode>> getFactories() {
        return Arrays.asList(ObjectIDPrimitiveNodeFactory.getInstance(), ObjectInfectPrimitiveNodeFactory.getInstance());
    }

    @GeneratedBy(ObjectPrimitiveNodes.ObjectIDPrimitiveNode.class)
    public static final class ObjectIDPrimitiveNodeFactory extends NodeFactoryBase<ObjectPrimitiveNodes.ObjectIDPrimitiveNode> {

        /**
         * Holds the single factory instance; it stays null until the first getInstance call.
         */
        private static ObjectIDPrimitiveNodeFactory objectIDPrimitiveNodeFactoryInstance;

        private ObjectIDPrimitiveNodeFactory() {
            // Registers the node class, its one RubyNode child slot and the only accepted
            // constructor signature: context, source section and argument node array.
            super(ObjectPrimitiveNodes.ObjectIDPrimitiveNode.class, new Class[] {RubyNode.class}
                ,             new Class[][]{new Class[] {RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        @Override
        public ObjectPrimitiveNodes.ObjectIDPrimitiveNode createNode(Object... arguments) {
            // Accepts exactly three arguments, and a null in any slot passes its type test, so
            // createNode(null, null, null) builds a node with no child. A call with two arguments,
            // or with a String in the first slot, falls through to the IllegalArgumentException.
            if (arguments.length == 3 
                && (arguments[0] == null || arguments[0] instanceof RubyContext) 
                && (arguments[1] == null || arguments[1] instanceof SourceSection) 
                && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<ObjectPrimitiveNodes.ObjectIDPrimitiveNode> getInstance() {
            // Creates the factory on the first call and returns that same object on every later
            // call.
            if (objectIDPrimitiveNodeFactoryInstance == null) {
                objectIDPrimitiveNodeFactoryInstance = new ObjectIDPrimitiveNodeFactory();
            }
            return objectIDPrimitiveNodeFactoryInstance;
        }

        public static ObjectPrimitiveNodes.ObjectIDPrimitiveNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            // Each call builds a fresh node with its own uninitialized chain, so nodes never share
            // specialization state.
            return new ObjectIDPrimitiveNodeGen(context, sourceSection, arguments);
        }

        @GeneratedBy(ObjectPrimitiveNodes.ObjectIDPrimitiveNode.class)
        public static final class ObjectIDPrimitiveNodeGen extends ObjectPrimitiveNodes.ObjectIDPrimitiveNode implements SpecializedNode {

            /**
             * The single argument node, taken from the first array element; it is null when the
             * array is null or empty.
             */
            @Child private RubyNode arguments0_;
            /**
             * Set once objectIDSmallFixnumOverflow throws ArithmeticException. From then on
             * createNext gives long values ObjectID2Node_ instead of the overflow-checking link.
             * Nothing resets it, and the CompilationFinal mark lets compiled code treat its value
             * as a constant.
             */
            @CompilerDirectives.CompilationFinal private boolean excludeObjectIDSmallFixnumOverflow_;
            /**
             * Head of the specialization chain; it starts as an uninitialized link and is replaced
             * as links are added, merged or removed.
             */
            @Child private BaseNode_ specialization_;

            private ObjectIDPrimitiveNodeGen(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                arguments0_ = ((arguments != null) && (0 < arguments.length)) ? arguments[0] : null;
                specialization_ = UninitializedNode_.create(this);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // The head link runs the child itself and then dispatches on the child's value.
                return specialization_.executeGeneric(frameValue);
            }

            @Override
            public Object executeObjectID(VirtualFrame frameValue, Object arguments0Value) {
                // Used when the caller already holds the argument value, so the child node is not
                // executed on this path.
                return specialization_.acceptAndExecute(frameValue, arguments0Value);
            }

            @Override
            public NodeCost getCost() {
                // Reports the cost of the current chain, so the value changes as links are added
                // or the chain becomes polymorphic.
                return specialization_.getNodeCost();
            }

            @Override
            public SpecializationNode getSpecializationNode() {
                return specialization_;
            }

            @Override
            public Node deepCopy() {
                // Every link keeps a root reference to its owning node, so the copied tree goes
                // through updateRoot to tie the copied chain to the copy.
                return SpecializationNode.updateRoot(super.deepCopy());
            }

            @GeneratedBy(ObjectPrimitiveNodes.ObjectIDPrimitiveNode.class)
            private abstract static class BaseNode_ extends RubyTypesGen.RubyTypesNode  {

                /**
                 * The owning node; links call its objectID methods and isTrue through it, and read
                 * and write its exclude flag.
                 */
                protected final ObjectIDPrimitiveNodeGen root;

                /**
                 * Each subclass passes a fixed index: 0 for the polymorphic link, 1 to 8 for the
                 * typed links in the order createNext tests them, and Integer.MAX_VALUE for the
                 * uninitialized link.
                 */
                BaseNode_(ObjectIDPrimitiveNodeGen root, int index) {
                    super(index);
                    this.root = root;
                }

                protected final Node[] getSuppliedChildren() {
                    // Exposes the one child node, wrapped in a new array on each call.
                    return new Node[] {root.arguments0_};
                }

                @Override
                public Object executeGeneric(Frame frameValue) {
                    // Runs the child once, then hands the value to this link's acceptAndExecute,
                    // which tests its own guard and forwards the value to next when the guard does
                    // not match.
                    Object arguments0Value_ = root.arguments0_.execute((VirtualFrame) frameValue);
                    return acceptAndExecute(frameValue, arguments0Value_);
                }

                /**
                 * Picks the link for a value by testing its Java type in a fixed order: nil,
                 * Boolean, Integer, Long, Double, RubyBasicObject. For example, Boolean.TRUE
                 * passes isTrue and gets ObjectIDTrueNode_. A Long gets
                 * ObjectIDSmallFixnumOverflowNode_ until the exclude flag is set, then
                 * ObjectID2Node_. A value of none of these types, such as a String, makes this
                 * method return null.
                 */
                protected final SpecializationNode createNext(Frame frameValue, Object arguments0Value) {
                    if (arguments0Value instanceof RubyNilClass) {
                        return ObjectID0Node_.create(root);
                    } else if (arguments0Value instanceof Boolean) {
                        boolean arguments0Value_ = (boolean) arguments0Value;
                        if (root.isTrue(arguments0Value_)) {
                            return ObjectIDTrueNode_.create(root);
                        } else {
                            return ObjectIDFalseNode_.create(root);
                        }
                    } else if (arguments0Value instanceof Integer) {
                        return ObjectID1Node_.create(root);
                    } else if (arguments0Value instanceof Long) {
                        if (!root.excludeObjectIDSmallFixnumOverflow_) {
                            return ObjectIDSmallFixnumOverflowNode_.create(root);
                        } else {
                            return ObjectID2Node_.create(root);
                        }
                    } else if (arguments0Value instanceof Double) {
                        return ObjectID3Node_.create(root);
                    } else if (arguments0Value instanceof RubyBasicObject) {
                        return ObjectID4Node_.create(root);
                    }
                    return null;
                }

                /**
                 * Builds the link that heads the chain once it is polymorphic; that link forwards
                 * each value to the links behind it.
                 */
                protected final SpecializationNode createPolymorphic() {
                    return PolymorphicNode_.create(root);
                }

            }


            /**
             * Tail of the chain: every value that reaches it goes to uninitialized, which uses
             * createNext to choose a typed link for that value.
             */
            @GeneratedBy(ObjectPrimitiveNodes.ObjectIDPrimitiveNode.class)
            private static final class UninitializedNode_ extends BaseNode_ {

                UninitializedNode_(ObjectIDPrimitiveNodeGen root) {
                    super(root, java.lang.Integer.MAX_VALUE);
                }

                @Override
                public Object acceptAndExecute(Frame frameValue, Object arguments0Value) {
                    return uninitialized(frameValue, arguments0Value);
                }

                static BaseNode_ create(ObjectIDPrimitiveNodeGen root) {
                    return new UninitializedNode_(root);
                }
            }

            /**
             * Head link of a polymorphic chain. merge defers to polymorphicMerge, and execution
             * goes straight to next without a guard of its own.
             */
            @GeneratedBy(ObjectPrimitiveNodes.ObjectIDPrimitiveNode.class)
            private static final class PolymorphicNode_ extends BaseNode_ {

                PolymorphicNode_(ObjectIDPrimitiveNodeGen root) {
                    super(root, 0);
                }

                @Override
                public SpecializationNode merge(SpecializationNode newNode) {
                    return polymorphicMerge(newNode);
                }

                @Override
                public Object acceptAndExecute(Frame frameValue, Object arguments0Value) {
                    return next.acceptAndExecute(frameValue, arguments0Value);
                }

                static BaseNode_ create(ObjectIDPrimitiveNodeGen root) {
                    return new PolymorphicNode_(root);
                }
            }

            /**
             * Handles nil values; any other value goes on to next.
             */
            @GeneratedBy(methodName = "objectID(RubyNilClass)", value = ObjectPrimitiveNodes.ObjectIDPrimitiveNode.class)
            private static final class ObjectID0Node_ extends BaseNode_ {

                ObjectID0Node_(ObjectIDPrimitiveNodeGen root) {
                    super(root, 1);
                }

                @Override
                public Object acceptAndExecute(Frame frameValue, Object arguments0Value) {
                    if (arguments0Value instanceof RubyNilClass) {
                        RubyNilClass arguments0Value_ = (RubyNilClass) arguments0Value;
                        return root.objectID(arguments0Value_);
                    } else {
                        return next.acceptAndExecute(frameValue, arguments0Value);
                    }
                }

                static BaseNode_ create(ObjectIDPrimitiveNodeGen root) {
                    return new  ObjectID0Node_(root);
                }
            }

            /**
             * Handles only booleans for which isTrue holds. Both false and non-booleans go to
             * next, so a chain needs both boolean links to serve both values directly.
             */
            @GeneratedBy(methodName = "objectIDTrue(boolean)", value = ObjectPrimitiveNodes.ObjectIDPrimitiveNode.class)
            private static final class ObjectIDTrueNode_ extends BaseNode_ {

                ObjectIDTrueNode_(ObjectIDPrimitiveNodeGen root) {
                    super(root, 2);
                }

                @Override
                public Object acceptAndExecute(Frame frameValue, Object arguments0Value) {
                    if (arguments0Value instanceof Boolean) {
                        boolean arguments0Value_ = (boolean) arguments0Value;
                        if (root.isTrue(arguments0Value_)) {
                            return root.objectIDTrue(arguments0Value_);
                        } else {
                            return next.acceptAndExecute(frameValue, arguments0Value);
                        }
                    } else {
                        return next.acceptAndExecute(frameValue, arguments0Value);
                    }
                }

                static BaseNode_ create(ObjectIDPrimitiveNodeGen root) {
                    return new  ObjectIDTrueNode_(root);
                }
            }

            /**
             * Mirror of the true link: it handles booleans for which isTrue fails and forwards
             * everything else.
             */
            @GeneratedBy(methodName = "objectIDFalse(boolean)", value = ObjectPrimitiveNodes.ObjectIDPrimitiveNode.class)
            private static final class ObjectIDFalseNode_ extends BaseNode_ {

                ObjectIDFalseNode_(ObjectIDPrimitiveNodeGen root) {
                    super(root, 3);
                }

                @Override
                public Object acceptAndExecute(Frame frameValue, Object arguments0Value) {
                    if (arguments0Value instanceof Boolean) {
                        boolean arguments0Value_ = (boolean) arguments0Value;
                        if (!root.isTrue(arguments0Value_)) {
                            return root.objectIDFalse(arguments0Value_);
                        } else {
                            return next.acceptAndExecute(frameValue, arguments0Value);
                        }
                    } else {
                        return next.acceptAndExecute(frameValue, arguments0Value);
                    }
                }

                static BaseNode_ create(ObjectIDPrimitiveNodeGen root) {
                    return new  ObjectIDFalseNode_(root);
                }
            }

            /**
             * Handles boxed Integer values; the value is unboxed to int before objectID(int) is
             * called.
             */
            @GeneratedBy(methodName = "objectID(int)", value = ObjectPrimitiveNodes.ObjectIDPrimitiveNode.class)
            private static final class ObjectID1Node_ extends BaseNode_ {

                ObjectID1Node_(ObjectIDPrimitiveNodeGen root) {
                    super(root, 4);
                }

                @Override
                public Object acceptAndExecute(Frame frameValue, Object arguments0Value) {
                    if (arguments0Value instanceof Integer) {
                        int arguments0Value_ = (int) arguments0Value;
                        return root.objectID(arguments0Value_);
                    } else {
                        return next.acceptAndExecute(frameValue, arguments0Value);
                    }
                }

                static BaseNode_ create(ObjectIDPrimitiveNodeGen root) {
                    return new  ObjectID1Node_(root);
                }
            }

            /**
             * Tries the overflow-checking identity for a long. If objectIDSmallFixnumOverflow
             * throws ArithmeticException, the flag is set and remove takes this link out, still
             * returning a result for the same value.
             */
            @GeneratedBy(methodName = "objectIDSmallFixnumOverflow(long)", value = ObjectPrimitiveNodes.ObjectIDPrimitiveNode.class)
            private static final class ObjectIDSmallFixnumOverflowNode_ extends BaseNode_ {

                ObjectIDSmallFixnumOverflowNode_(ObjectIDPrimitiveNodeGen root) {
                    super(root, 5);
                }

                @Override
                public Object acceptAndExecute(Frame frameValue, Object arguments0Value) {
                    if (arguments0Value instanceof Long) {
                        long arguments0Value_ = (long) arguments0Value;
                        try {
                            return root.objectIDSmallFixnumOverflow(arguments0Value_);
                        } catch (ArithmeticException ex) {
                            // Must be set before remove runs, so any link rebuilt for this or a
                            // later long comes from ObjectID2Node_ and not from the
                            // overflow-checking case again.
                            root.excludeObjectIDSmallFixnumOverflow_ = true;
                            return remove("threw rewrite exception", frameValue, arguments0Value_);
                        }
                    } else {
                        return next.acceptAndExecute(frameValue, arguments0Value);
                    }
                }

                static BaseNode_ create(ObjectIDPrimitiveNodeGen root) {
                    return new  ObjectIDSmallFixnumOverflowNode_(root);
                }
            }

            /**
             * Long case used after the overflow flag is set; it calls objectID(long) with no
             * overflow check.
             */
            @GeneratedBy(methodName = "objectID(long)", value = ObjectPrimitiveNodes.ObjectIDPrimitiveNode.class)
            private static final class ObjectID2Node_ extends BaseNode_ {

                ObjectID2Node_(ObjectIDPrimitiveNodeGen root) {
                    super(root, 6);
                }

                @Override
                public Object acceptAndExecute(Frame frameValue, Object arguments0Value) {
                    if (arguments0Value instanceof Long) {
                        long arguments0Value_ = (long) arguments0Value;
                        return root.objectID(arguments0Value_);
                    } else {
                        return next.acceptAndExecute(frameValue, arguments0Value);
                    }
                }

                static BaseNode_ create(ObjectIDPrimitiveNodeGen root) {
                    return new  ObjectID2Node_(root);
                }
            }

            /**
             * Handles boxed Double values by unboxing them to double.
             */
            @GeneratedBy(methodName = "objectID(double)", value = ObjectPrimitiveNodes.ObjectIDPrimitiveNode.class)
            private static final class ObjectID3Node_ extends BaseNode_ {

                ObjectID3Node_(ObjectIDPrimitiveNodeGen root) {
                    super(root, 7);
                }

                @Override
                public Object acceptAndExecute(Frame frameValue, Object arguments0Value) {
                    if (arguments0Value instanceof Double) {
                        double arguments0Value_ = (double) arguments0Value;
                        return root.objectID(arguments0Value_);
                    } else {
                        return next.acceptAndExecute(frameValue, arguments0Value);
                    }
                }

                static BaseNode_ create(ObjectIDPrimitiveNodeGen root) {
                    return new  ObjectID3Node_(root);
                }
            }

            /**
             * Handles RubyBasicObject values; createNext tests this type last, after every
             * primitive box.
             */
            @GeneratedBy(methodName = "objectID(RubyBasicObject)", value = ObjectPrimitiveNodes.ObjectIDPrimitiveNode.class)
            private static final class ObjectID4Node_ extends BaseNode_ {

                ObjectID4Node_(ObjectIDPrimitiveNodeGen root) {
                    super(root, 8);
                }

                @Override
                public Object acceptAndExecute(Frame frameValue, Object arguments0Value) {
                    if (arguments0Value instanceof RubyBasicObject) {
                        RubyBasicObject arguments0Value_ = (RubyBasicObject) arguments0Value;
                        return root.objectID(arguments0Value_);
                    } else {
                        return next.acceptAndExecute(frameValue, arguments0Value);
                    }
                }

                static BaseNode_ create(ObjectIDPrimitiveNodeGen root) {
                    return new  ObjectID4Node_(root);
                }
            }
        }
    }

    /**
     * Same factory pattern as for the identity node, but it declares two RubyNode child slots.
     */
    @GeneratedBy(ObjectPrimitiveNodes.ObjectInfectPrimitiveNode.class)
    public static final class ObjectInfectPrimitiveNodeFactory extends NodeFactoryBase<ObjectPrimitiveNodes.ObjectInfectPrimitiveNode> {

        private static ObjectInfectPrimitiveNodeFactory objectInfectPrimitiveNodeFactoryInstance;

        private ObjectInfectPrimitiveNodeFactory() {
            super(ObjectPrimitiveNodes.ObjectInfectPrimitiveNode.class, new Class[] {RubyNode.class, RubyNode.class}
                ,             new Class[][]{new Class[] {RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        @Override
        public ObjectPrimitiveNodes.ObjectInfectPrimitiveNode createNode(Object... arguments) {
            // Same three-argument check as the identity factory: nulls pass, and any other count
            // or type throws IllegalArgumentException.
            if (arguments.length == 3 
                && (arguments[0] == null || arguments[0] instanceof RubyContext) 
                && (arguments[1] == null || arguments[1] instanceof SourceSection) 
                && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<ObjectPrimitiveNodes.ObjectInfectPrimitiveNode> getInstance() {
            // Lazily created on the first call and reused on every later one.
            if (objectInfectPrimitiveNodeFactoryInstance == null) {
                objectInfectPrimitiveNodeFactoryInstance = new ObjectInfectPrimitiveNodeFactory();
            }
            return objectInfectPrimitiveNodeFactoryInstance;
        }

        public static ObjectPrimitiveNodes.ObjectInfectPrimitiveNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return new ObjectInfectPrimitiveNodeGen(context, sourceSection, arguments);
        }

        @GeneratedBy(ObjectPrimitiveNodes.ObjectInfectPrimitiveNode.class)
        public static final class ObjectInfectPrimitiveNodeGen extends ObjectPrimitiveNodes.ObjectInfectPrimitiveNode {

            /**
             * Both children come from the first two array elements; either one is null when the
             * array is null or too short.
             */
            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;

            private ObjectInfectPrimitiveNodeGen(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                arguments0_ = ((arguments != null) && (0 < arguments.length)) ? arguments[0] : null;
                arguments1_ = ((arguments != null) && (1 < arguments.length)) ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // Both children run on every call, first then second, and objectInfect receives
                // their values as plain Objects with no type dispatch.
                Object arguments0Value_ = arguments0_.execute(frameValue);
                Object arguments1Value_ = arguments1_.execute(frameValue);
                return objectInfect(arguments0Value_, arguments1Value_);
            }

            @Override
            public NodeCost getCost() {
                // Always reports MONOMORPHIC, because this node holds no specialization chain to
                // change.
                return NodeCost.MONOMORPHIC;
            }
        }
    }
}
