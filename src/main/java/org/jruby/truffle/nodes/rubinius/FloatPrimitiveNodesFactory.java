/*
 * Builds the two Rubinius float primitive nodes, each through its own factory, one node calling
 * dToA and the other calling floatNegative. getFactories hands out both factory singletons. A
 * factory's createNode checks a loosely typed argument list and passes it on to create, which
 * builds the node subclass. Each node keeps its first argument node as its only child, evaluates
 * it as a double on every execute and passes that value to the inherited method. If the child
 * yields a value that is not a double, execute throws an UnsupportedSpecializationException that
 * carries that child and the value it produced.
 */
package org.jruby.truffle.nodes.rubinius;

import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.dsl.internal.NodeFactoryBase;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.nodes.UnexpectedResultException;
import com.oracle.truffle.api.source.SourceSection;

import java.util.Arrays;
import java.util.List;

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.runtime.RubyContext;

@GeneratedBy(FloatPrimitiveNodes.class)
public final class FloatPrimitiveNodesFactory {

    /**
     * The list holds the dToA factory first and the negative factory second, and getInstance
     * creates each factory on its first call.
     */
    public static List<NodeFactory<? extends RubiniusPrimitiveNode>> getFactories() {
        return Arrays.asList(FloatDToAPrimitiveNodeFactory.getInstance(), FloatNegativePrimitiveNodeFactory.getInstance());
    }

    @GeneratedBy(FloatPrimitiveNodes.FloatDToAPrimitiveNode.class)
    public static final class FloatDToAPrimitiveNodeFactory extends NodeFactoryBase<FloatPrimitiveNodes.FloatDToAPrimitiveNode> {
        /**
         * Stays null until the first getInstance call and is shared by every later caller.
         */
        private static FloatDToAPrimitiveNodeFactory floatDToAPrimitiveNodeFactoryInstance;
    
        private FloatDToAPrimitiveNodeFactory() {
            // Registers the node class, RubyNode as the child type, and the single constructor
            // signature (context, source section, argument nodes) that createNode accepts.
            super(FloatPrimitiveNodes.FloatDToAPrimitiveNode.class, new Class[]{RubyNode.class}, new Class[][]{new Class<?>[]{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }
    
        @Override
        public FloatPrimitiveNodes.FloatDToAPrimitiveNode createNode(Object... arguments) {
            // Exactly three arguments are required, and a null passes each type test, so
            // createNode(null, null, null) builds a node. An array of two or four elements, or one
            // whose entries have the wrong types, reaches the exception.
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }
    
        public static NodeFactory<FloatPrimitiveNodes.FloatDToAPrimitiveNode> getInstance() {
            // The instance is created on the first call, and every later call returns that same
            // instance.
            if (floatDToAPrimitiveNodeFactoryInstance == null) {
                floatDToAPrimitiveNodeFactoryInstance = new FloatDToAPrimitiveNodeFactory();
            }
            return floatDToAPrimitiveNodeFactoryInstance;
        }
    
        public static FloatPrimitiveNodes.FloatDToAPrimitiveNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return new FloatDToAPrimitiveNodeFactory.FloatDToAPrimitiveNodeGen(context, sourceSection, arguments);
        }
    
        @GeneratedBy(FloatPrimitiveNodes.FloatDToAPrimitiveNode.class)
        public static final class FloatDToAPrimitiveNodeGen extends FloatPrimitiveNodes.FloatDToAPrimitiveNode {
            /**
             * Holds the node for argument 0, or null when the array was null or empty; argument
             * nodes past index 0 are not kept.
             */
            @Node.Child private RubyNode arguments0_;
    
            private FloatDToAPrimitiveNodeGen(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments0_ = ((arguments != null && 0 < arguments.length) ? (arguments[0]) : null);
            }
    
            @Override
            public Object execute(VirtualFrame frameValue) {
                double arguments0Value_;
                try {
                    // executeFloat throws UnexpectedResultException when the child produces
                    // something other than a double, and the exception carries that result.
                    arguments0Value_ = arguments0_.executeFloat(frameValue);
                } catch (UnexpectedResultException ex) {
                    // Reports the child's actual result, so the error shows which value matched no
                    // specialization.
                    throw unsupported(ex.getResult());
                }
                // The double read from the child is handed straight to the inherited dToA, and its
                // result is returned as an Object.
                return dToA(arguments0Value_);
            }
    
            @Override
            public NodeCost getCost() {
                // A single specialization exists with no fallback, so the cost is fixed at
                // MONOMORPHIC.
                return NodeCost.MONOMORPHIC;
            }
    
            private UnsupportedSpecializationException unsupported(Object arguments0Value) {
                // Pairs the child node with the value it produced, in the same positions of both
                // arrays.
                return new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, new Object[] {arguments0Value});
            }
        }
    }

    @GeneratedBy(FloatPrimitiveNodes.FloatNegativePrimitiveNode.class)
    public static final class FloatNegativePrimitiveNodeFactory extends NodeFactoryBase<FloatPrimitiveNodes.FloatNegativePrimitiveNode> {
        private static FloatNegativePrimitiveNodeFactory floatNegativePrimitiveNodeFactoryInstance;
    
        private FloatNegativePrimitiveNodeFactory() {
            // Uses the same signature as the dToA factory, so the same three-argument check
            // applies in createNode.
            super(FloatPrimitiveNodes.FloatNegativePrimitiveNode.class, new Class[]{RubyNode.class}, new Class[][]{new Class<?>[]{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }
    
        @Override
        public FloatPrimitiveNodes.FloatNegativePrimitiveNode createNode(Object... arguments) {
            // Accepts the same shape as the dToA factory: three entries, where each may be null or
            // of the expected type.
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }
    
        public static NodeFactory<FloatPrimitiveNodes.FloatNegativePrimitiveNode> getInstance() {
            // Follows the same lazy pattern, creating one shared instance on the first call.
            if (floatNegativePrimitiveNodeFactoryInstance == null) {
                floatNegativePrimitiveNodeFactoryInstance = new FloatNegativePrimitiveNodeFactory();
            }
            return floatNegativePrimitiveNodeFactoryInstance;
        }
    
        public static FloatPrimitiveNodes.FloatNegativePrimitiveNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return new FloatNegativePrimitiveNodeFactory.FloatNegativePrimitiveNodeGen(context, sourceSection, arguments);
        }
    
        @GeneratedBy(FloatPrimitiveNodes.FloatNegativePrimitiveNode.class)
        public static final class FloatNegativePrimitiveNodeGen extends FloatPrimitiveNodes.FloatNegativePrimitiveNode {
            /**
             * Takes argument 0 only, and holds null when no argument nodes were given.
             */
            @Node.Child private RubyNode arguments0_;
    
            private FloatNegativePrimitiveNodeGen(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments0_ = ((arguments != null && 0 < arguments.length) ? (arguments[0]) : null);
            }
    
            @Override
            public Object execute(VirtualFrame frameValue) {
                double arguments0Value_;
                try {
                    // A non-double child result ends up in the catch block below instead of being
                    // converted.
                    arguments0Value_ = arguments0_.executeFloat(frameValue);
                } catch (UnexpectedResultException ex) {
                    throw unsupported(ex.getResult());
                }
                // The evaluated double goes to the inherited floatNegative, whose result is
                // returned unchanged.
                return floatNegative(arguments0Value_);
            }
    
            @Override
            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }
    
            private UnsupportedSpecializationException unsupported(Object arguments0Value) {
                // The error carries this node, its child and the unexpected value for diagnosis.
                return new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, new Object[] {arguments0Value});
            }
        }
    }
}
