/*
 * Builds Kernel#method nodes for the core library: getFactories lists the one factory, its shared
 * instance checks constructor arguments, and each node it makes holds two child nodes whose values
 * are evaluated in order and passed to MethodNode.method as the receiver and the name.
 */
package org.jruby.truffle.nodes.core;

import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.internal.NodeFactoryBase;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.source.SourceSection;

import java.util.Arrays;
import java.util.List;

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.runtime.RubyContext;

/**
 * The factory of KernelNodes, written by hand in the form of the generated ones: the first commit
 * has none, as Kernel#method is added to this engine (DESIGN section 1).
 */
@GeneratedBy(KernelNodes.class)
public final class KernelNodesFactory {

    public static List<NodeFactory<? extends CoreMethodNode>> getFactories() {
        // The list has a single entry because KernelNodes declares only one core method node.
        return Arrays.<NodeFactory<? extends CoreMethodNode>>asList(MethodNodeFactory.getInstance());
    }

    @GeneratedBy(KernelNodes.MethodNode.class)
    public static final class MethodNodeFactory extends NodeFactoryBase<KernelNodes.MethodNode> {

        private static MethodNodeFactory methodNodeFactoryInstance;

        private MethodNodeFactory() {
            // The first array gives the node's two child types, receiver and name; the second
            // gives the one accepted constructor signature, which createNode checks.
            super(KernelNodes.MethodNode.class, new Class<?>[] {RubyNode.class, RubyNode.class}, new Class<?>[][] {{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        @Override
        public KernelNodes.MethodNode createNode(Object... arguments) {
            // Each argument may be null or of the listed type; a wrong count or type raises
            // IllegalArgumentException instead of failing on a cast.
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<KernelNodes.MethodNode> getInstance() {
            // The instance is created on the first call and reused on every later one.
            if (methodNodeFactoryInstance == null) {
                methodNodeFactoryInstance = new MethodNodeFactory();
            }
            return methodNodeFactoryInstance;
        }

        public static KernelNodes.MethodNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return new MethodNodeGen(context, sourceSection, arguments);
        }

        @GeneratedBy(KernelNodes.MethodNode.class)
        public static final class MethodNodeGen extends KernelNodes.MethodNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;

            private MethodNodeGen(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                // Only the first two entries are taken: extra entries are ignored and missing ones
                // leave the child null.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // The receiver is evaluated before the name, so their side effects happen in that
                // order.
                final Object arguments0Value_ = arguments0_.execute(frameValue);
                final Object arguments1Value_ = arguments1_.execute(frameValue);
                return method(arguments0Value_, arguments1Value_);
            }

            @Override
            public NodeCost getCost() {
                // There is one specialization with no type checks, so the node reports a
                // single-case cost.
                return NodeCost.MONOMORPHIC;
            }

        }
    }

}
