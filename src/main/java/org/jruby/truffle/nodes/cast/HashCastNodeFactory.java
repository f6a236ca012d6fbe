/*
 * Converts whatever value the child node yields by calling one of HashCastNode's cast overloads,
 * chosen by the value's runtime type. HashCastNodeFactory builds HashCastNodeGen instances, either
 * directly through create or from an argument array through createNode. Each HashCastNodeGen owns
 * its child and a chain of specialization links headed by the specialization field. execute asks
 * that chain to evaluate the child and hand the value along it. The chain starts as a single
 * uninitialized link. When a value matches no link, it asks createNext for a type-specific link
 * and adds it, so the chain grows only with the types actually seen.
 */
package org.jruby.truffle.nodes.cast;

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

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.nodes.RubyTypesGen;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.core.RubyBasicObject;
import org.jruby.truffle.runtime.core.RubyBignum;
import org.jruby.truffle.runtime.core.RubyHash;
import org.jruby.truffle.runtime.core.RubyNilClass;

@GeneratedBy(HashCastNode.class)
public final class HashCastNodeFactory extends NodeFactoryBase<HashCastNode> {

    /**
     * Shared factory, built on the first getInstance call and returned by every later one.
     */
    private static HashCastNodeFactory instance;

    private HashCastNodeFactory() {
        // Registers HashCastNode as the produced type and RubyNode as the child type. It also
        // registers one accepted signature of context, source section and child, the same shape
        // createNode checks against.
        super(HashCastNode.class, new Class<?>[] {RubyNode.class}, new Class<?>[][]{
            {RubyContext.class, SourceSection.class, RubyNode.class},
        });
    }

    @Override
    public HashCastNode createNode(Object... arguments) {
        // Accepts exactly three arguments, each either null or of its slot's type, so a null
        // context or child passes this check. For example (context, null, child) builds a node,
        // while two arguments or a String in the first slot fall through to the exception.
        if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode)) {
            return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode) arguments[2]);
        }
        throw new IllegalArgumentException("Invalid create signature.");
    }

    public static NodeFactory<HashCastNode> getInstance() {
        // Lazily builds the factory on first use, so later calls hand back the same object.
        if (instance == null) {
            instance = new HashCastNodeFactory();
        }
        return instance;
    }

    public static HashCastNode create(RubyContext context, SourceSection sourceSection, RubyNode child) {
        return new HashCastNodeGen(context, sourceSection, child);
    }

    @GeneratedBy(HashCastNode.class)
    public static final class HashCastNodeGen extends HashCastNode implements SpecializedNode {

        @Child private RubyNode child;
        @Child private BaseNode_ specialization;

        private HashCastNodeGen(RubyContext context, SourceSection sourceSection, RubyNode child) {
            super(context, sourceSection);
            this.child = child;
            // Every new node starts with only the uninitialized link, so no cast overload is
            // chosen until the first execution.
            this.specialization = UninitializedNode_.create(this);
        }

        @Override
        protected RubyNode getChild_2() {
            // Exposes the child to HashCastNode under this accessor name.
            return child;
        }

        @Override
        public Object execute(VirtualFrame frame) {
            // Delegates entirely to the head of the chain, which evaluates the child and
            // dispatches on the resulting value.
            return specialization.executeGeneric(frame);
        }

        @Override
        public NodeCost getCost() {
            // Reports the cost of the chain's head, so the figure changes as links are added or a
            // polymorphic head is installed.
            return specialization.getNodeCost();
        }

        @Override
        public SpecializationNode getSpecializationNode() {
            return specialization;
        }

        @Override
        public Node deepCopy() {
            // Copies the node and passes the copy through SpecializationNode.updateRoot, so that
            // the copied chain is tied to the copy rather than to the original node.
            return SpecializationNode.updateRoot(super.deepCopy());
        }


        @GeneratedBy(HashCastNode.class)
        private static abstract class BaseNode_ extends RubyTypesGen.RubyTypesNode {

            protected final HashCastNodeGen root;

            BaseNode_(HashCastNodeGen root, int index) {
                super(index);
                this.root = root;
            }

            protected final Node[] getSuppliedChildren() {
                // Lists the root's child as the single child value every link consumes.
                return new Node[] {root.child};
            }

            @Override
            public Object executeGeneric(Frame frame) {
                // Evaluates the child once and gives that value to this link's acceptAndExecute,
                // which either handles it or forwards it along next.
                Object value = root.child.execute((VirtualFrame) frame);
                return acceptAndExecute(frame, value);
            }

            @Override
            protected final SpecializationNode createNext(Frame frame, Object value) {
                // Picks a new link for a value no existing link accepted, testing types in a fixed
                // order. For example, a Long yields Cast2Node_, a RubyHash yields Cast5Node_ and
                // nil yields Cast6Node_.
                if (value instanceof Boolean) {
                    return Cast0Node_.create(root);
                } else if (value instanceof Integer) {
                    return Cast1Node_.create(root);
                } else if (value instanceof Long) {
                    return Cast2Node_.create(root);
                } else if (value instanceof Double) {
                    return Cast3Node_.create(root);
                } else if (value instanceof RubyBignum) {
                    return Cast4Node_.create(root);
                } else if (value instanceof RubyHash) {
                    return Cast5Node_.create(root);
                } else if (value instanceof RubyNilClass) {
                    return Cast6Node_.create(root);
                } else if (value instanceof RubyBasicObject && !root.isRubyNilClass(value) && !root.isRubyHash(value)) {
                    return Cast7Node_.create(root);
                } else {
                    // Null signals that none of the tested types matches the value; this factory
                    // supplies no fallback link to take its place.
                    return null;
                }
            }

            @Override
            protected final SpecializationNode createPolymorphic() {
                // Once more than one type-specific link is present, this head node sits in front
                // of them and forwards to them.
                return PolymorphicNode_.create(root);
            }
        }

        @GeneratedBy(HashCastNode.class)
        private static final class UninitializedNode_ extends BaseNode_ {

            UninitializedNode_(HashCastNodeGen root) {
                // Integer.MAX_VALUE ranks this link after every type-specific link, so it is
                // reached only when none of them accepted the value.
                super(root, Integer.MAX_VALUE);
            }

            @Override
            public Object acceptAndExecute(Frame frame, Object value) {
                // Passes the value to the base class's uninitialized path, which calls createNext
                // and links in the returned specialization.
                return uninitialized(frame, value);
            }

            static BaseNode_ create(HashCastNodeGen root) {
                return new UninitializedNode_(root);
            }
        }

        @GeneratedBy(HashCastNode.class)
        private static final class PolymorphicNode_ extends BaseNode_ {

            PolymorphicNode_(HashCastNodeGen root) {
                super(root, 0);
            }

            @Override
            public SpecializationNode merge(SpecializationNode other) {
                // Merging is left to polymorphicMerge, so new links are placed behind this head
                // node.
                return polymorphicMerge(other);
            }

            @Override
            public Object acceptAndExecute(Frame frame, Object value) {
                // Makes no type check of its own and forwards straight to the first link behind
                // it.
                return next.acceptAndExecute(frame, value);
            }

            static BaseNode_ create(HashCastNodeGen root) {
                return new PolymorphicNode_(root);
            }

        }

        @GeneratedBy(methodName = "cast(boolean)", value = HashCastNode.class)
        private static final class Cast0Node_ extends BaseNode_ {

            Cast0Node_(HashCastNodeGen root) {
                super(root, 1);
            }

            @Override
            public Object acceptAndExecute(Frame frame, Object value) {
                // Each Cast link tests its one type, unboxes the value and calls the matching
                // root.cast overload. Any other value goes to next and, if nothing matches,
                // finally reaches the uninitialized link.
                if (value instanceof Boolean) {
                    boolean operand0 = (boolean) value;
                    return root.cast(operand0);
                } else {
                    return next.acceptAndExecute(frame, value);
                }
            }

            static BaseNode_ create(HashCastNodeGen root) {
                return new Cast0Node_(root);
            }
        }

        @GeneratedBy(methodName = "cast(int)", value = HashCastNode.class)
        private static final class Cast1Node_ extends BaseNode_ {

            Cast1Node_(HashCastNodeGen root) {
                // Index 2 ranks the int link directly after the boolean link, following the order
                // createNext tests types in.
                super(root, 2);
            }

            @Override
            public Object acceptAndExecute(Frame frame, Object value) {
                if (value instanceof Integer) {
                    int operand0 = (int) value;
                    return root.cast(operand0);
                } else {
                    return next.acceptAndExecute(frame, value);
                }
            }

            static BaseNode_ create(HashCastNodeGen root) {
                return new Cast1Node_(root);
            }
        }

        @GeneratedBy(methodName = "cast(long)", value = HashCastNode.class)
        private static final class Cast2Node_ extends BaseNode_ {

            Cast2Node_(HashCastNodeGen root) {
                super(root, 3);
            }

            @Override
            public Object acceptAndExecute(Frame frame, Object value) {
                // A Long is handled apart from an Integer, so a chain that has seen both holds two
                // separate links.
                if (value instanceof Long) {
                    long operand0 = (long) value;
                    return root.cast(operand0);
                } else {
                    return next.acceptAndExecute(frame, value);
                }
            }

            static BaseNode_ create(HashCastNodeGen root) {
                return new Cast2Node_(root);
            }
        }

        @GeneratedBy(methodName = "cast(double)", value = HashCastNode.class)
        private static final class Cast3Node_ extends BaseNode_ {

            Cast3Node_(HashCastNodeGen root) {
                super(root, 4);
            }

            @Override
            public Object acceptAndExecute(Frame frame, Object value) {
                if (value instanceof Double) {
                    double operand0 = (double) value;
                    return root.cast(operand0);
                } else {
                    return next.acceptAndExecute(frame, value);
                }
            }

            static BaseNode_ create(HashCastNodeGen root) {
                return new Cast3Node_(root);
            }
        }

        @GeneratedBy(methodName = "cast(RubyBignum)", value = HashCastNode.class)
        private static final class Cast4Node_ extends BaseNode_ {

            Cast4Node_(HashCastNodeGen root) {
                super(root, 5);
            }

            @Override
            public Object acceptAndExecute(Frame frame, Object value) {
                if (value instanceof RubyBignum) {
                    RubyBignum operand0 = (RubyBignum) value;
                    return root.cast(operand0);
                } else {
                    return next.acceptAndExecute(frame, value);
                }
            }

            static BaseNode_ create(HashCastNodeGen root) {
                return new Cast4Node_(root);
            }
        }

        @GeneratedBy(methodName = "cast(RubyHash)", value = HashCastNode.class)
        private static final class Cast5Node_ extends BaseNode_ {

            Cast5Node_(HashCastNodeGen root) {
                super(root, 6);
            }

            @Override
            public Object acceptAndExecute(Frame frame, Object value) {
                // A RubyHash is dispatched to its own overload here, which is why Cast7Node_ must
                // refuse hashes.
                if (value instanceof RubyHash) {
                    RubyHash operand0 = (RubyHash) value;
                    return root.cast(operand0);
                } else {
                    return next.acceptAndExecute(frame, value);
                }
            }

            static BaseNode_ create(HashCastNodeGen root) {
                return new Cast5Node_(root);
            }
        }

        @GeneratedBy(methodName = "cast(RubyNilClass)", value = HashCastNode.class)
        private static final class Cast6Node_ extends BaseNode_ {

            Cast6Node_(HashCastNodeGen root) {
                super(root, 7);
            }

            @Override
            public Object acceptAndExecute(Frame frame, Object value) {
                // Nil values take their own overload here and are therefore refused by Cast7Node_
                // below.
                if (value instanceof RubyNilClass) {
                    RubyNilClass operand0 = (RubyNilClass) value;
                    return root.cast(operand0);
                } else {
                    return next.acceptAndExecute(frame, value);
                }
            }

            static BaseNode_ create(HashCastNodeGen root) {
                return new Cast6Node_(root);
            }
        }

        @GeneratedBy(methodName = "cast(VirtualFrame, RubyBasicObject)", value = HashCastNode.class)
        private static final class Cast7Node_ extends BaseNode_ {

            Cast7Node_(HashCastNodeGen root) {
                super(root, 8);
            }

            @Override
            public Object acceptAndExecute(Frame frame, Object value) {
                if (value instanceof RubyBasicObject) {
                    RubyBasicObject operand0 = (RubyBasicObject) value;
                    // Nil and hash objects are rejected even though they are RubyBasicObjects,
                    // which leaves them to Cast6Node_ and Cast5Node_. The frame is passed through
                    // because this cast overload takes a VirtualFrame.
                    if (!root.isRubyNilClass(operand0) && !root.isRubyHash(operand0)) {
                        return root.cast((VirtualFrame) frame, operand0);
                    } else {
                        return next.acceptAndExecute(frame, value);
                    }
                } else {
                    return next.acceptAndExecute(frame, value);
                }
            }

            static BaseNode_ create(HashCastNodeGen root) {
                return new Cast7Node_(root);
            }
        }

    }
}
