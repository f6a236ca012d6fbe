/*
 * Builds and runs a node that turns the value of one child RubyNode into a Ruby array.
 * ToAryNodeGen evaluates its child once per execution and hands the value to a chain of
 * specialization nodes, whose head starts uninitialized and is rewritten as values arrive.
 * RubyArray values go to coerceRubyArray and values that isRubyArray rejects go to coerceObject,
 * with PolymorphicNode_ available to front the chain. Nodes are obtained through createNode on the
 * singleton from getInstance, or directly through the static create.
 */
package org.jruby.truffle.nodes.coerce;

import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.runtime.core.RubyArray;

@GeneratedBy(ToAryNode.class)
public final class ToAryNodeFactory extends com.oracle.truffle.api.dsl.internal.NodeFactoryBase<ToAryNode> {

    /**
     * Stays null until the first getInstance call, then holds the one shared factory.
     */
    private static ToAryNodeFactory instance;

    @GeneratedBy(ToAryNode.class)
    public static final class ToAryNodeGen extends ToAryNode implements com.oracle.truffle.api.dsl.internal.SpecializedNode {

        @Child private RubyNode child_;
        /**
         * Head of the specialization chain. execute, getCost and getSpecializationNode all
         * delegate to whatever node is currently installed here.
         */
        @Child private BaseNode_ specialization_;

        private ToAryNodeGen(org.jruby.truffle.runtime.RubyContext context, com.oracle.truffle.api.source.SourceSection sourceSection, RubyNode child) {
            super(context, sourceSection);
            this.child_ = child;
            this.specialization_ = UninitializedNode_.create(this);
        }

        @Override
        public java.lang.Object execute(com.oracle.truffle.api.frame.VirtualFrame frameValue) {
            return specialization_.executeGeneric(frameValue);
        }

        @Override
        public com.oracle.truffle.api.nodes.NodeCost getCost() {
            return specialization_.getNodeCost();
        }

        @Override
        public com.oracle.truffle.api.dsl.internal.SpecializationNode getSpecializationNode() {
            return specialization_;
        }

        @Override
        public com.oracle.truffle.api.nodes.Node deepCopy() {
            // Every chain node keeps a final root reference, so the copy is passed through
            // updateRoot before it is returned.
            return com.oracle.truffle.api.dsl.internal.SpecializationNode.updateRoot(super.deepCopy());
        }

        @GeneratedBy(ToAryNode.class)
        private abstract static class BaseNode_ extends org.jruby.truffle.nodes.RubyTypesGen.RubyTypesNode {

            /**
             * Gives each chain node access to the child and to the owner's coerceRubyArray,
             * coerceObject and isRubyArray methods.
             */
            protected final ToAryNodeGen root;

            BaseNode_(ToAryNodeGen root, int index) {
                super(index);
                this.root = root;
            }

            protected final com.oracle.truffle.api.nodes.Node[] getSuppliedChildren() {
                return new com.oracle.truffle.api.nodes.Node[] { root.child_ };
            }

            @Override
            public java.lang.Object executeGeneric(com.oracle.truffle.api.frame.Frame frame) {
                // The child is executed here, only once, and every later node works on the
                // resulting value. The cast assumes callers pass a VirtualFrame.
                return acceptAndExecute(frame, root.child_.execute((com.oracle.truffle.api.frame.VirtualFrame) frame));
            }

            /**
             * Chooses the specialization for a value that no installed node accepted. A RubyArray
             * instance gives CoerceRubyArrayNode_. Any other value that isRubyArray rejects gives
             * CoerceObjectNode_. null is returned only when the value is not a RubyArray instance
             * but isRubyArray still accepts it. Compiled code is invalidated before each new node
             * is returned.
             */
            protected final com.oracle.truffle.api.dsl.internal.SpecializationNode createNext(com.oracle.truffle.api.frame.Frame frame, java.lang.Object value) {
                Object arg1;
                if (value instanceof RubyArray) {
                    com.oracle.truffle.api.CompilerDirectives.transferToInterpreterAndInvalidate();
                    return CoerceRubyArrayNode_.create(root);
                } else {
                    arg1 = value;
                }
                if (!root.isRubyArray(arg1)) {
                    com.oracle.truffle.api.CompilerDirectives.transferToInterpreterAndInvalidate();
                    return CoerceObjectNode_.create(root);
                } else {
                    return null;
                }
            }

            protected final com.oracle.truffle.api.dsl.internal.SpecializationNode createPolymorphic() {
                return PolymorphicNode_.create(root);
            }

        }

        @GeneratedBy(ToAryNode.class)
        private static final class UninitializedNode_ extends BaseNode_ {

            UninitializedNode_(ToAryNodeGen root) {
                // The index ranks this node after the real specializations (1 and 2) and after the
                // polymorphic node (0).
                super(root, java.lang.Integer.MAX_VALUE);
            }

            @Override
            public java.lang.Object acceptAndExecute(com.oracle.truffle.api.frame.Frame frame, java.lang.Object value) {
                // Reaching this node means nothing earlier in the chain took the value, so the
                // chain is extended through uninitialized, which relies on createNext.
                return uninitialized(frame, value);
            }

            static UninitializedNode_ create(ToAryNodeGen root) {
                return new UninitializedNode_(root);
            }

        }

        @GeneratedBy(ToAryNode.class)
        private static final class PolymorphicNode_ extends BaseNode_ {

            PolymorphicNode_(ToAryNodeGen root) {
                super(root, 0);
            }

            @Override
            public com.oracle.truffle.api.dsl.internal.SpecializationNode merge(com.oracle.truffle.api.dsl.internal.SpecializationNode to, com.oracle.truffle.api.frame.Frame frame, java.lang.Object value) {
                // The result of the ordinary merge is passed through polymorphicMerge, so this
                // node stays at the front.
                return polymorphicMerge(to, super.merge(to, frame, value));
            }

            @Override
            public java.lang.Object acceptAndExecute(com.oracle.truffle.api.frame.Frame frame, java.lang.Object value) {
                // Does no work of its own and simply forwards the value down the chain.
                return next.acceptAndExecute(frame, value);
            }

            static PolymorphicNode_ create(ToAryNodeGen root) {
                return new PolymorphicNode_(root);
            }

        }

        @GeneratedBy(methodName = "coerceRubyArray(RubyArray)", value = ToAryNode.class)
        private static final class CoerceRubyArrayNode_ extends BaseNode_ {

            CoerceRubyArrayNode_(ToAryNodeGen root) {
                super(root, 1);
            }

            @Override
            public java.lang.Object acceptAndExecute(com.oracle.truffle.api.frame.Frame frame, java.lang.Object value) {
                // A value that is not a RubyArray instance is passed to the next node instead of
                // being coerced here.
                Object arg0 = null;
                if (value instanceof RubyArray) {
                    arg0 = (RubyArray) value;
                } else {
                    return next.acceptAndExecute(frame, value);
                }
                return root.coerceRubyArray((RubyArray) arg0);
            }

            static CoerceRubyArrayNode_ create(ToAryNodeGen root) {
                return new CoerceRubyArrayNode_(root);
            }

        }

        @GeneratedBy(methodName = "coerceObject(VirtualFrame, Object)", value = ToAryNode.class)
        private static final class CoerceObjectNode_ extends BaseNode_ {

            CoerceObjectNode_(ToAryNodeGen root) {
                super(root, 2);
            }

            @Override
            public java.lang.Object acceptAndExecute(com.oracle.truffle.api.frame.Frame frame, java.lang.Object value) {
                // The guard is isRubyArray, not instanceof, matching the test createNext used when
                // it installed this node. Values it accepts as arrays continue down the chain.
                if (!root.isRubyArray(value)) {
                    return root.coerceObject((com.oracle.truffle.api.frame.VirtualFrame) frame, value);
                } else {
                    return next.acceptAndExecute(frame, value);
                }
            }

            static CoerceObjectNode_ create(ToAryNodeGen root) {
                return new CoerceObjectNode_(root);
            }

        }
    }

    private ToAryNodeFactory() {
        // Declares one RubyNode child and a single create signature of (RubyContext,
        // SourceSection, RubyNode).
        super(ToAryNode.class, new java.lang.Class<?>[] { RubyNode.class }, new java.lang.Class<?>[][] { new java.lang.Class<?>[] { org.jruby.truffle.runtime.RubyContext.class, com.oracle.truffle.api.source.SourceSection.class, RubyNode.class } });
    }

    @Override
    public ToAryNode createNode(java.lang.Object... arguments) {
        // Only three arguments are accepted, and each may be null or must have the matching type.
        // For example, (context, null, child) builds a node, while two arguments or a wrong type
        // end in IllegalArgumentException.
        if (arguments.length == 3) {
            if ((arguments[0] == null || arguments[0] instanceof org.jruby.truffle.runtime.RubyContext) && (arguments[1] == null || arguments[1] instanceof com.oracle.truffle.api.source.SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode)) {
                return create((org.jruby.truffle.runtime.RubyContext) arguments[0], (com.oracle.truffle.api.source.SourceSection) arguments[1], (RubyNode) arguments[2]);
            }
        }
        throw new java.lang.IllegalArgumentException("Invalid create signature.");
    }

    public static NodeFactory<ToAryNode> getInstance() {
        if (instance == null) {
            instance = new ToAryNodeFactory();
        }
        return instance;
    }

    public static ToAryNode create(org.jruby.truffle.runtime.RubyContext context, com.oracle.truffle.api.source.SourceSection sourceSection, RubyNode child) {
        // Builds the node directly, without going through the factory. It starts with an
        // uninitialized chain.
        return new ToAryNodeGen(context, sourceSection, child);
    }

}
