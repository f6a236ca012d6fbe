/*
 * Builds and runs a specializing node that applies a taint operation to a value, choosing a typed
 * taint overload by the value's runtime class. The factory checks reflective arguments and
 * constructs IsTaintedNodeGen, which holds the operand child and the head of a chain of
 * specialization nodes. A value enters the chain either by evaluating the child through execute or
 * directly through executeIsTainted. The chain starts as one uninitialized node. When a value
 * reaches it, createNext picks one of six typed cases, and each typed node tests its own type
 * before handing the value to next. Cases added for different types sit behind a polymorphic node.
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

@GeneratedBy(IsTaintedNode.class)
public final class IsTaintedNodeFactory extends NodeFactoryBase<IsTaintedNode> {

    /**
     * Shared factory, created lazily by getInstance on its first call and returned unchanged on
     * every later call.
     */
    private static IsTaintedNodeFactory instance = null;

    /**
     * Registers the node class, its single child type RubyNode, and one constructor shape of
     * context, source section and child. createNode checks its arguments against this same shape.
     */
    private IsTaintedNodeFactory() {
        super(IsTaintedNode.class, new Class<?>[] {RubyNode.class}, new Class<?>[][] {
            {RubyContext.class, SourceSection.class, RubyNode.class},            });
    }

    @Override
    public IsTaintedNode createNode(Object... arguments) {
        // Accepts exactly three arguments, each either null or of the declared type; nulls pass
        // and are cast through as null. For example, a call carrying only a context and a section
        // has length 2 and reaches the exception.
        if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode)) {
            return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode) arguments[2]);
        } else {
            throw new IllegalArgumentException("Invalid create signature.");
        }
    }

    public static NodeFactory<IsTaintedNode> getInstance() {
        if (instance == null) {
            instance = new IsTaintedNodeFactory();
        }

        return instance;
    }

    /**
     * Typed entry point that createNode delegates to; it does no checking of its own.
     */
    public static IsTaintedNode create(RubyContext context, SourceSection sourceSection, RubyNode child) {
        return new IsTaintedNodeGen(context, sourceSection, child);
    }
    @GeneratedBy(IsTaintedNode.class)
    public static final class IsTaintedNodeGen extends IsTaintedNode implements SpecializedNode {

        @Node.Child private RubyNode child;

        /**
         * Head of the specialization chain, starting as an uninitialized node; both execute
         * methods dispatch through this field alone.
         */
        @Node.Child private BaseNode specialization;

        private IsTaintedNodeGen(RubyContext context, SourceSection section, RubyNode child) {
            super(context, section);
            this.child = child;
            this.specialization = UninitializedNode.create(this);
        }

        @Override
        public Object execute(VirtualFrame frame) {
            // The chain's executeGeneric evaluates the child and then dispatches on the result.
            return specialization.executeGeneric(frame);
        }

        @Override
        public boolean executeIsTainted(Object value) {
            // Skips the child and feeds the given value straight into the chain with a null frame.
            // The Object result is unboxed to boolean, so any case reached this way has to yield a
            // Boolean.
            return (boolean) specialization.acceptAndExecute(null, value);
        }

        public NodeCost getCost() {
            return specialization.getNodeCost();
        }

        public SpecializationNode getSpecializationNode() {
            return specialization;
        }

        @Override
        public Node deepCopy() {
            // After the tree is copied, updateRoot repoints the copied chain so that its root
            // references target the copy and not the original node.
            return SpecializationNode.updateRoot(super.deepCopy());
        }

        @GeneratedBy(IsTaintedNode.class)
        private abstract static class BaseNode extends RubyTypesGen.RubyTypesNode {

            protected final IsTaintedNodeGen root;

            /**
             * executionCount is passed to the base class; the typed cases use 1 to 6 in the same
             * order as the checks in createNext.
             */
            BaseNode(IsTaintedNodeGen root, int executionCount) {
                super(executionCount);
                this.root = root;
            }

            protected final Node[] getSuppliedChildren() {
                // Exposes the single operand child to the chain.
                return new Node[] {root.child};
            }

            public Object executeGeneric(Frame frameValue) {
                // The child is evaluated once per execution, and that one value is what every case
                // tests.
                Object value0 = root.child.execute((VirtualFrame) frameValue);
                return acceptAndExecute(frameValue, value0);
            }

            /**
             * Picks the case for a value that reaches the uninitialized node. Checks run in order
             * and the first match wins: a Long of 5 fails the Boolean and Integer tests and gets
             * IsTainted2Node.
             */
            protected final SpecializationNode createNext(Frame frameValue, Object value0) {
                if (value0 instanceof Boolean) {
                    return IsTainted0Node.create(root);
                }
                if (value0 instanceof Integer) {
                    return IsTainted1Node.create(root);
                }
                if (value0 instanceof Long) {
                    return IsTainted2Node.create(root);
                }
                if (value0 instanceof Double) {
                    return IsTainted3Node.create(root);
                }
                if (value0 instanceof RubySymbol) {
                    return IsTainted4Node.create(root);
                }
                // Besides being caught by the earlier RubySymbol test, symbols are excluded here
                // as well, so this case takes only other basic objects.
                if (value0 instanceof RubyBasicObject && (!root.isRubySymbol((RubyBasicObject) value0))) {
                    return IsTainted5Node.create(root);
                }
                // Null means no case fits the value, for example a plain Java String.
                return null;
            }

            protected final SpecializationNode createPolymorphic() {
                // Node used once the chain holds more than one typed case.
                return PolymorphicNode.create(root);
            }
        }

        @GeneratedBy(IsTaintedNode.class)
        private static final class UninitializedNode extends BaseNode {

            UninitializedNode(IsTaintedNodeGen root) {
                super(root, Integer.MAX_VALUE);
            }

            public Object acceptAndExecute(Frame frameValue, Object value0) {
                return uninitialized(frameValue, value0);
            }

            static BaseNode create(IsTaintedNodeGen root) {
                return new IsTaintedNodeGen.UninitializedNode(root);
            }

        }

        @GeneratedBy(IsTaintedNode.class)
        private static final class PolymorphicNode extends BaseNode {

            PolymorphicNode(IsTaintedNodeGen root) {
                super(root, 0);
            }

            @Override
            public SpecializationNode merge(SpecializationNode newSpecialization, Frame frameValue, Object value0) {
                // The base merge adds the new case first, and polymorphicMerge then combines it
                // with the result.
                return polymorphicMerge(newSpecialization, super.merge(newSpecialization, frameValue, value0));
            }

            public Object acceptAndExecute(Frame frameValue, Object value0) {
                return this.next.acceptAndExecute(frameValue, value0);
            }

            static BaseNode create(IsTaintedNodeGen root) {
                return new IsTaintedNodeGen.PolymorphicNode(root);
            }

        }

        @GeneratedBy(methodName = "isTainted(boolean)", value = IsTaintedNode.class)
        private static final class IsTainted0Node extends BaseNode {

            IsTainted0Node(IsTaintedNodeGen root) {
                super(root, 1);
            }

            public Object acceptAndExecute(Frame frameValue, Object value0) {
                if (value0 instanceof Boolean) {
                    // The cast unboxes the Boolean so the primitive boolean overload of isTainted
                    // is selected rather than an object one.
                    boolean child0Value = (boolean) (Boolean) value0;
                    return root.isTainted(child0Value);
                }
                return next.acceptAndExecute(frameValue, value0);
            }

            static BaseNode create(IsTaintedNodeGen root) {
                return new IsTaintedNodeGen.IsTainted0Node(root);
            }

        }

        @GeneratedBy(methodName = "isTainted(int)", value = IsTaintedNode.class)
        private static final class IsTainted1Node extends BaseNode {

            IsTainted1Node(IsTaintedNodeGen root) {
                super(root, 2);
            }

            public Object acceptAndExecute(Frame frameValue, Object value0) {
                if (value0 instanceof Integer) {
                    int child0Value = (int) (Integer) value0;
                    return root.isTainted(child0Value);
                }
                return next.acceptAndExecute(frameValue, value0);
            }

            static BaseNode create(IsTaintedNodeGen root) {
                return new IsTaintedNodeGen.IsTainted1Node(root);
            }

        }

        @GeneratedBy(methodName = "isTainted(long)", value = IsTaintedNode.class)
        private static final class IsTainted2Node extends BaseNode {

            IsTainted2Node(IsTaintedNodeGen root) {
                super(root, 3);
            }

            public Object acceptAndExecute(Frame frameValue, Object value0) {
                if (value0 instanceof Long) {
                    long child0Value = (long) (Long) value0;
                    return root.isTainted(child0Value);
                }
                return next.acceptAndExecute(frameValue, value0);
            }

            static BaseNode create(IsTaintedNodeGen root) {
                return new IsTaintedNodeGen.IsTainted2Node(root);
            }

        }

        @GeneratedBy(methodName = "isTainted(double)", value = IsTaintedNode.class)
        private static final class IsTainted3Node extends BaseNode {

            IsTainted3Node(IsTaintedNodeGen root) {
                super(root, 4);
            }

            public Object acceptAndExecute(Frame frameValue, Object value0) {
                if (value0 instanceof Double) {
                    double child0Value = (double) (Double) value0;
                    return root.isTainted(child0Value);
                }
                return next.acceptAndExecute(frameValue, value0);
            }

            static BaseNode create(IsTaintedNodeGen root) {
                return new IsTaintedNodeGen.IsTainted3Node(root);
            }

        }

        @GeneratedBy(methodName = "isTainted(RubySymbol)", value = IsTaintedNode.class)
        private static final class IsTainted4Node extends BaseNode {

            IsTainted4Node(IsTaintedNodeGen root) {
                super(root, 5);
            }

            public Object acceptAndExecute(Frame frameValue, Object value0) {
                if (value0 instanceof RubySymbol) {
                    RubySymbol child0Value = (RubySymbol) value0;
                    return root.isTainted(child0Value);
                }
                return next.acceptAndExecute(frameValue, value0);
            }

            static BaseNode create(IsTaintedNodeGen root) {
                return new IsTaintedNodeGen.IsTainted4Node(root);
            }

        }

        @GeneratedBy(methodName = "isTainted(RubyBasicObject)", value = IsTaintedNode.class)
        private static final class IsTainted5Node extends BaseNode {

            IsTainted5Node(IsTaintedNodeGen root) {
                super(root, 6);
            }

            public Object acceptAndExecute(Frame frameValue, Object value0) {
                // Uses the same guard as createNext. A value that isRubySymbol reports as a symbol
                // therefore moves on to next and never takes the basic-object overload.
                if (value0 instanceof RubyBasicObject && (!root.isRubySymbol((RubyBasicObject) value0))) {
                    RubyBasicObject child0Value = (RubyBasicObject) value0;
                    return root.isTainted(child0Value);
                }
                return next.acceptAndExecute(frameValue, value0);
            }

            static BaseNode create(IsTaintedNodeGen root) {
                return new IsTaintedNodeGen.IsTainted5Node(root);
            }

        }
    }
}
