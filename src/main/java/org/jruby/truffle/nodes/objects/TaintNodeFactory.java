/*
 * Builds and runs a specializing node that taints a value, dispatching to a typed taint overload
 * that is chosen by the value's runtime class. TaintNodeFactory validates reflective arguments and
 * constructs TaintNodeGen, which owns the operand child and a chain of specialization nodes.
 * Values come either from evaluating the child in execute or directly through executeTaint, and
 * both routes enter the same chain. An uninitialized node at the chain's end asks createNext for
 * one of six typed cases. Each typed case runs taint for its type or passes the value on to next,
 * and a polymorphic node heads the chain once mixed types appear.
 */
package org.jruby.truffle.nodes.objects;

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
import org.jruby.truffle.runtime.core.RubySymbol;

@GeneratedBy(TaintNode.class)
public final class TaintNodeFactory extends NodeFactoryBase<TaintNode> {

    /**
     * Lazily built single factory, reused by every later getInstance call.
     */
    private static TaintNodeFactory instance = null;

    /**
     * Declares one child of type RubyNode and one accepted signature: context, source section,
     * child node.
     */
    private TaintNodeFactory() {
        super(TaintNode.class, new Class<?>[] {RubyNode.class}, new Class<?>[][] {
            {RubyContext.class, SourceSection.class, RubyNode.class},            });
    }

    @Override
    public TaintNode createNode(Object... arguments) {
        // The length must be exactly 3, and each slot may be null or an instance of its declared
        // type. A RubyNode in the first slot, for instance, fails the context test and raises the
        // exception.
        if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode)) {
            return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode) arguments[2]);
        } else {
            throw new IllegalArgumentException("Invalid create signature.");
        }
    }

    public static NodeFactory<TaintNode> getInstance() {
        if (instance == null) {
            instance = new TaintNodeFactory();
        }

        return instance;
    }

    /**
     * Builds the node directly with no argument checks; createNode calls this after its own
     * validation.
     */
    public static TaintNode create(RubyContext context, SourceSection sourceSection, RubyNode child) {
        return new TaintNodeGen(context, sourceSection, child);
    }
    @GeneratedBy(TaintNode.class)
    public static final class TaintNodeGen extends TaintNode implements SpecializedNode {

        @Node.Child private RubyNode child;

        /**
         * Current head of the chain, first an uninitialized node; execute and executeTaint both go
         * through it.
         */
        @Node.Child private BaseNode specialization;

        private TaintNodeGen(RubyContext context, SourceSection section, RubyNode child) {
            super(context, section);
            this.child = child;
            this.specialization = UninitializedNode.create(this);
        }

        @Override
        public Object execute(VirtualFrame frame) {
            // Delegates fully to the chain, which evaluates the child itself.
            return specialization.executeGeneric(frame);
        }

        @Override
        public Object executeTaint(Object value) {
            // Bypasses the child by passing the value in directly with a null frame. Unlike the
            // tainted check, the result is returned as Object without any cast.
            return specialization.acceptAndExecute(null, value);
        }

        public NodeCost getCost() {
            return specialization.getNodeCost();
        }

        public SpecializationNode getSpecializationNode() {
            return specialization;
        }

        @Override
        public Node deepCopy() {
            // updateRoot makes the chain in the copied tree refer to the new copy, because each
            // chain node stores a final root reference.
            return SpecializationNode.updateRoot(super.deepCopy());
        }

        @GeneratedBy(TaintNode.class)
        private abstract static class BaseNode extends RubyTypesGen.RubyTypesNode {

            protected final TaintNodeGen root;

            /**
             * The count handed to the superclass runs 1 to 6 for the typed cases, matching their
             * order in createNext. The uninitialized node uses Integer.MAX_VALUE and the
             * polymorphic node uses 0.
             */
            BaseNode(TaintNodeGen root, int executionCount) {
                super(executionCount);
                this.root = root;
            }

            protected final Node[] getSuppliedChildren() {
                // The chain's only supplied child is the operand node.
                return new Node[] {root.child};
            }

            public Object executeGeneric(Frame frameValue) {
                // Evaluates the child exactly once and dispatches on that result.
                Object value0 = root.child.execute((VirtualFrame) frameValue);
                return acceptAndExecute(frameValue, value0);
            }

            /**
             * Maps a value's class to a case, with the first matching test winning. A Double of
             * 1.5 fails the Boolean, Integer and Long tests and selects Taint3Node.
             */
            protected final SpecializationNode createNext(Frame frameValue, Object value0) {
                if (value0 instanceof Boolean) {
                    return Taint0Node.create(root);
                }
                if (value0 instanceof Integer) {
                    return Taint1Node.create(root);
                }
                if (value0 instanceof Long) {
                    return Taint2Node.create(root);
                }
                if (value0 instanceof Double) {
                    return Taint3Node.create(root);
                }
                if (value0 instanceof RubySymbol) {
                    return Taint4Node.create(root);
                }
                // The extra isRubySymbol test keeps symbols out of the basic-object case even when
                // they are basic objects.
                if (value0 instanceof RubyBasicObject && (!root.isRubySymbol((RubyBasicObject) value0))) {
                    return Taint5Node.create(root);
                }
                // No case fits, for example a null value or a Java object outside these types.
                return null;
            }

            protected final SpecializationNode createPolymorphic() {
                return PolymorphicNode.create(root);
            }
        }

        @GeneratedBy(TaintNode.class)
        private static final class UninitializedNode extends BaseNode {

            UninitializedNode(TaintNodeGen root) {
                super(root, Integer.MAX_VALUE);
            }

            public Object acceptAndExecute(Frame frameValue, Object value0) {
                return uninitialized(frameValue, value0);
            }

            static BaseNode create(TaintNodeGen root) {
                return new TaintNodeGen.UninitializedNode(root);
            }

        }

        @GeneratedBy(TaintNode.class)
        private static final class PolymorphicNode extends BaseNode {

            PolymorphicNode(TaintNodeGen root) {
                super(root, 0);
            }

            @Override
            public SpecializationNode merge(SpecializationNode newSpecialization, Frame frameValue, Object value0) {
                // Runs the base merge with the new case, then applies polymorphicMerge to what
                // that returns.
                return polymorphicMerge(newSpecialization, super.merge(newSpecialization, frameValue, value0));
            }

            public Object acceptAndExecute(Frame frameValue, Object value0) {
                return this.next.acceptAndExecute(frameValue, value0);
            }

            static BaseNode create(TaintNodeGen root) {
                return new TaintNodeGen.PolymorphicNode(root);
            }

        }

        @GeneratedBy(methodName = "taint(boolean)", value = TaintNode.class)
        private static final class Taint0Node extends BaseNode {

            Taint0Node(TaintNodeGen root) {
                super(root, 1);
            }

            public Object acceptAndExecute(Frame frameValue, Object value0) {
                if (value0 instanceof Boolean) {
                    // The primitive boolean is passed so that the boolean overload of taint is
                    // chosen.
                    boolean child0Value = (boolean) (Boolean) value0;
                    return root.taint(child0Value);
                }
                return next.acceptAndExecute(frameValue, value0);
            }

            static BaseNode create(TaintNodeGen root) {
                return new TaintNodeGen.Taint0Node(root);
            }

        }

        @GeneratedBy(methodName = "taint(int)", value = TaintNode.class)
        private static final class Taint1Node extends BaseNode {

            Taint1Node(TaintNodeGen root) {
                super(root, 2);
            }

            public Object acceptAndExecute(Frame frameValue, Object value0) {
                if (value0 instanceof Integer) {
                    int child0Value = (int) (Integer) value0;
                    return root.taint(child0Value);
                }
                return next.acceptAndExecute(frameValue, value0);
            }

            static BaseNode create(TaintNodeGen root) {
                return new TaintNodeGen.Taint1Node(root);
            }

        }

        @GeneratedBy(methodName = "taint(long)", value = TaintNode.class)
        private static final class Taint2Node extends BaseNode {

            Taint2Node(TaintNodeGen root) {
                super(root, 3);
            }

            public Object acceptAndExecute(Frame frameValue, Object value0) {
                if (value0 instanceof Long) {
                    long child0Value = (long) (Long) value0;
                    return root.taint(child0Value);
                }
                return next.acceptAndExecute(frameValue, value0);
            }

            static BaseNode create(TaintNodeGen root) {
                return new TaintNodeGen.Taint2Node(root);
            }

        }

        @GeneratedBy(methodName = "taint(double)", value = TaintNode.class)
        private static final class Taint3Node extends BaseNode {

            Taint3Node(TaintNodeGen root) {
                super(root, 4);
            }

            public Object acceptAndExecute(Frame frameValue, Object value0) {
                if (value0 instanceof Double) {
                    double child0Value = (double) (Double) value0;
                    return root.taint(child0Value);
                }
                return next.acceptAndExecute(frameValue, value0);
            }

            static BaseNode create(TaintNodeGen root) {
                return new TaintNodeGen.Taint3Node(root);
            }

        }

        @GeneratedBy(methodName = "taint(RubySymbol)", value = TaintNode.class)
        private static final class Taint4Node extends BaseNode {

            Taint4Node(TaintNodeGen root) {
                super(root, 5);
            }

            public Object acceptAndExecute(Frame frameValue, Object value0) {
                if (value0 instanceof RubySymbol) {
                    RubySymbol child0Value = (RubySymbol) value0;
                    return root.taint(child0Value);
                }
                return next.acceptAndExecute(frameValue, value0);
            }

            static BaseNode create(TaintNodeGen root) {
                return new TaintNodeGen.Taint4Node(root);
            }

        }

        @GeneratedBy(methodName = "taint(RubyBasicObject)", value = TaintNode.class)
        private static final class Taint5Node extends BaseNode {

            Taint5Node(TaintNodeGen root) {
                super(root, 6);
            }

            public Object acceptAndExecute(Frame frameValue, Object value0) {
                // Same guard as in createNext, so symbols reaching this case are passed along to
                // next.
                if (value0 instanceof RubyBasicObject && (!root.isRubySymbol((RubyBasicObject) value0))) {
                    RubyBasicObject child0Value = (RubyBasicObject) value0;
                    return root.taint(child0Value);
                }
                return next.acceptAndExecute(frameValue, value0);
            }

            static BaseNode create(TaintNodeGen root) {
                return new TaintNodeGen.Taint5Node(root);
            }

        }
    }
}
