/*
 * Supplies creation factories for ten primitive node types, each factory paired with a specialized
 * subclass of its primitive. getFactories returns the shared factory instances in one list. Each
 * factory builds nodes either through a typed create method or through createNode, which first
 * checks an untyped argument array. Each specialized node keeps its operand expressions as child
 * nodes, evaluates them in index order on every execution, and passes the results to a method
 * inherited from its primitive class. Where an operand must have a specific type, a mismatch is
 * reported as an UnsupportedSpecializationException that lists every child and every value already
 * evaluated.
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
import org.jruby.truffle.nodes.rubinius.TypePrimitiveNodes.EncodingGetObjectEncodingPrimitiveNode;
import org.jruby.truffle.nodes.rubinius.TypePrimitiveNodes.ObjectInfectPrimitiveNode;
import org.jruby.truffle.nodes.rubinius.TypePrimitiveNodes.VMGetModuleNamePrimitiveNode;
import org.jruby.truffle.nodes.rubinius.TypePrimitiveNodes.VMObjectClassPrimitiveNode;
import org.jruby.truffle.nodes.rubinius.TypePrimitiveNodes.VMObjectEqualPrimitiveNode;
import org.jruby.truffle.nodes.rubinius.TypePrimitiveNodes.VMObjectKindOfPrimitiveNode;
import org.jruby.truffle.nodes.rubinius.TypePrimitiveNodes.VMObjectRespondToPrimitiveNode;
import org.jruby.truffle.nodes.rubinius.TypePrimitiveNodes.VMObjectSingletonClassObjectPrimitiveNode;
import org.jruby.truffle.nodes.rubinius.TypePrimitiveNodes.VMObjectSingletonClassPrimitiveNode;
import org.jruby.truffle.nodes.rubinius.TypePrimitiveNodes.VMSetModuleNamePrimitiveNode;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.core.RubyClass;

/**
 * Holds no state of its own; it only groups the factories as static nested classes, reachable
 * through getFactories or directly by name.
 */
@GeneratedBy(TypePrimitiveNodes.class)
public final class TypePrimitiveNodesFactory {

    /**
     * Returns the ten factories in a fixed order, fetching each through getInstance so the list
     * holds the same objects that direct getInstance calls return. Arrays.asList gives a
     * fixed-size list, so adding or removing entries throws UnsupportedOperationException.
     */
    public static List<NodeFactory<? extends RubiniusPrimitiveNode>> getFactories() {
        return Arrays.asList(VMObjectKindOfPrimitiveNodeFactory.getInstance(), VMObjectClassPrimitiveNodeFactory.getInstance(), VMObjectSingletonClassPrimitiveNodeFactory.getInstance(), VMObjectSingletonClassObjectPrimitiveNodeFactory.getInstance(), VMObjectRespondToPrimitiveNodeFactory.getInstance(), VMObjectEqualPrimitiveNodeFactory.getInstance(), VMGetModuleNamePrimitiveNodeFactory.getInstance(), VMSetModuleNamePrimitiveNodeFactory.getInstance(), EncodingGetObjectEncodingPrimitiveNodeFactory.getInstance(), ObjectInfectPrimitiveNodeFactory.getInstance());
    }

    /**
     * Factory for the two-operand kind-of primitive, whose second operand must evaluate to a
     * RubyClass while the first may be any value.
     */
    @GeneratedBy(VMObjectKindOfPrimitiveNode.class)
    public static final class VMObjectKindOfPrimitiveNodeFactory extends NodeFactoryBase<VMObjectKindOfPrimitiveNode> {
        
        /**
         * Single shared instance, created lazily; it stays null until the first getInstance call.
         */
        private static VMObjectKindOfPrimitiveNodeFactory vMObjectKindOfPrimitiveNodeFactoryInstance;
            
        private VMObjectKindOfPrimitiveNodeFactory() {
            // Passes the base class the node type, the two child slots the node exposes, and the
            // one creation signature that createNode accepts: context, source section and child
            // array.
            super(VMObjectKindOfPrimitiveNode.class, new Class<?>[] {RubyNode.class, RubyNode.class}, new Class<?>[][] {new Class<?>[] {RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        public VMObjectKindOfPrimitiveNode createNode(Object... arguments) {
            // Accepts exactly three arguments, each either null or of the matching type. A null
            // passes both the instanceof check and the cast, so (context, null, children) still
            // builds a node, just without a source section. Any other count or type falls through
            // to the exception below.
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            }
            // Raised for a wrong argument count or type, so a mismatched caller fails here rather
            // than with a ClassCastException inside create.
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<VMObjectKindOfPrimitiveNode> getInstance() {
            // The instance is built on the first call and the same object is returned on every
            // later call.
            if (vMObjectKindOfPrimitiveNodeFactoryInstance == null) {
                vMObjectKindOfPrimitiveNodeFactoryInstance = new VMObjectKindOfPrimitiveNodeFactory();
            }
            return vMObjectKindOfPrimitiveNodeFactoryInstance;
        }

        /**
         * Typed entry point that createNode also uses; it performs no checks of its own and always
         * returns the specialized subclass defined below.
         */
        public static VMObjectKindOfPrimitiveNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return new VMObjectKindOfPrimitiveNodeGen(context, sourceSection, arguments);
        }

        /**
         * Specialization with a single fixed execution path: the first operand is evaluated
         * generically and the second is requested directly as a RubyClass.
         */
        @GeneratedBy(VMObjectKindOfPrimitiveNode.class)
        public static final class VMObjectKindOfPrimitiveNodeGen extends VMObjectKindOfPrimitiveNode {
            
            /**
             * Child fields are annotated so the node tree adopts them. Index 0 feeds the first
             * value parameter of vmObjectKindOf and index 1 feeds its RubyClass parameter,
             * matching positions in the arguments array.
             */
            @Node.Child private RubyNode arguments0_;
            @Node.Child private RubyNode arguments1_;
            
            private VMObjectKindOfPrimitiveNodeGen(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                // Copies children by position. A null array, or one shorter than two, leaves the
                // missing children null, and elements past index 1 are ignored. A null child fails
                // as soon as execution tries to evaluate it.
                this.arguments0_ = (arguments != null && 0 < arguments.length) ? arguments[0] : null;
                this.arguments1_ = (arguments != null && 1 < arguments.length) ? arguments[1] : null;
            }
            
            public Object execute(VirtualFrame frameValue) {
                // The generic entry delegates to the boolean path, so callers of execute get the
                // result boxed as a Boolean.
                return this.executeBoolean(frameValue);
            }
            
            public boolean executeBoolean(VirtualFrame frameValue) {
                // The first operand is evaluated before the second, which fixes left-to-right
                // order and keeps its value at hand for the error report if the second operand is
                // not a RubyClass.
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                RubyClass arguments1Value_;
                try {
                    // executeRubyClass either returns a RubyClass or throws
                    // UnexpectedResultException carrying the value that was actually produced.
                    arguments1Value_ = this.arguments1_.executeRubyClass(frameValue);
                } catch (UnexpectedResultException ex) {
                    // A non-class second operand, for example an integer, is reported together
                    // with the first value. The integer comes from ex.getResult(), and neither
                    // value reaches vmObjectKindOf.
                    throw unsupported(arguments0Value_, ex.getResult());
                }
                // Both operands are now evaluated and typed; the frame is passed along to the
                // inherited check, whose boolean becomes this node's result.
                return vmObjectKindOf(frameValue, arguments0Value_, arguments1Value_);
            }
            
            public void executeVoid(VirtualFrame frameValue) {
                // Evaluates for effect only. The boolean is discarded, but any exception from the
                // children or from the check still propagates.
                executeBoolean(frameValue);
                return;
            }
            
            public NodeCost getCost() {
                // Reports a single specialization, matching the one path this subclass implements.
                return NodeCost.MONOMORPHIC;
            }
            
            /**
             * Pairs each child with its evaluated value at the same index, the layout
             * UnsupportedSpecializationException expects.
             */
            private UnsupportedSpecializationException unsupported(Object arguments0Value, Object arguments1Value) {
                return new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, new Object[] {arguments0Value, arguments1Value});
            }
        }
    }

    /**
     * Factory for the one-operand class primitive; its nodes pass the evaluated operand on without
     * any type requirement.
     */
    @GeneratedBy(VMObjectClassPrimitiveNode.class)
    public static final class VMObjectClassPrimitiveNodeFactory extends NodeFactoryBase<VMObjectClassPrimitiveNode> {
        
        /**
         * Lazily created shared instance, null until the first getInstance call.
         */
        private static VMObjectClassPrimitiveNodeFactory vMObjectClassPrimitiveNodeFactoryInstance;
            
        private VMObjectClassPrimitiveNodeFactory() {
            // Declares one child slot and the same three-part creation signature as the other
            // factories.
            super(VMObjectClassPrimitiveNode.class, new Class<?>[] {RubyNode.class}, new Class<?>[][] {new Class<?>[] {RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        public VMObjectClassPrimitiveNode createNode(Object... arguments) {
            // Same check as every factory here: exactly three arguments, nulls allowed, anything
            // else rejected with IllegalArgumentException.
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<VMObjectClassPrimitiveNode> getInstance() {
            // Built on first use and reused on every later call.
            if (vMObjectClassPrimitiveNodeFactoryInstance == null) {
                vMObjectClassPrimitiveNodeFactoryInstance = new VMObjectClassPrimitiveNodeFactory();
            }
            return vMObjectClassPrimitiveNodeFactoryInstance;
        }

        /**
         * Typed creation used by createNode; it returns the specialized subclass.
         */
        public static VMObjectClassPrimitiveNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return new VMObjectClassPrimitiveNodeGen(context, sourceSection, arguments);
        }

        /**
         * With no typed child there is no UnexpectedResultException path, and therefore no
         * unsupported helper or executeBoolean override.
         */
        @GeneratedBy(VMObjectClassPrimitiveNode.class)
        public static final class VMObjectClassPrimitiveNodeGen extends VMObjectClassPrimitiveNode {
            
            @Node.Child private RubyNode arguments0_;
            
            private VMObjectClassPrimitiveNodeGen(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                // Only index 0 is read; a null or empty array leaves the child null, and extra
                // elements are ignored.
                this.arguments0_ = (arguments != null && 0 < arguments.length) ? arguments[0] : null;
            }
            
            public Object execute(VirtualFrame frameValue) {
                // Evaluates the operand generically on each execution, so a changing value is
                // observed every time.
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                // The frame and the raw value go to the inherited vmObjectClass, whose result is
                // returned unchanged.
                return vmObjectClass(frameValue, arguments0Value_);
            }
            
            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }
        }
    }

    /**
     * Factory for the one-operand singleton-class primitive, built the same way as the class
     * factory with a single untyped operand.
     */
    @GeneratedBy(VMObjectSingletonClassPrimitiveNode.class)
    public static final class VMObjectSingletonClassPrimitiveNodeFactory extends NodeFactoryBase<VMObjectSingletonClassPrimitiveNode> {
        
        /**
         * Lazily created shared instance, null until first requested.
         */
        private static VMObjectSingletonClassPrimitiveNodeFactory vMObjectSingletonClassPrimitiveNodeFactoryInstance;
            
        private VMObjectSingletonClassPrimitiveNodeFactory() {
            // Registers one child slot and the context, source section and child-array creation
            // signature.
            super(VMObjectSingletonClassPrimitiveNode.class, new Class<?>[] {RubyNode.class}, new Class<?>[][] {new Class<?>[] {RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        public VMObjectSingletonClassPrimitiveNode createNode(Object... arguments) {
            // Three arguments, each null or correctly typed, are required; otherwise
            // IllegalArgumentException is thrown.
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<VMObjectSingletonClassPrimitiveNode> getInstance() {
            // Built on the first call and returned unchanged afterwards.
            if (vMObjectSingletonClassPrimitiveNodeFactoryInstance == null) {
                vMObjectSingletonClassPrimitiveNodeFactoryInstance = new VMObjectSingletonClassPrimitiveNodeFactory();
            }
            return vMObjectSingletonClassPrimitiveNodeFactoryInstance;
        }

        /**
         * Typed creation path, shared with createNode.
         */
        public static VMObjectSingletonClassPrimitiveNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return new VMObjectSingletonClassPrimitiveNodeGen(context, sourceSection, arguments);
        }

        /**
         * One fixed path with a single generic child, so getCost stays MONOMORPHIC.
         */
        @GeneratedBy(VMObjectSingletonClassPrimitiveNode.class)
        public static final class VMObjectSingletonClassPrimitiveNodeGen extends VMObjectSingletonClassPrimitiveNode {
            
            @Node.Child private RubyNode arguments0_;
            
            private VMObjectSingletonClassPrimitiveNodeGen(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                // Takes the first array element if present; otherwise the child stays null.
                this.arguments0_ = (arguments != null && 0 < arguments.length) ? arguments[0] : null;
            }
            
            public Object execute(VirtualFrame frameValue) {
                // Evaluates the single operand and passes it, with the frame, to the inherited
                // vmObjectClass; that method's result is returned as is.
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                return vmObjectClass(frameValue, arguments0Value_);
            }
            
            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }
        }
    }

    /**
     * Factory for the one-operand singleton-class-object primitive; its node hands over only the
     * value, not the frame.
     */
    @GeneratedBy(VMObjectSingletonClassObjectPrimitiveNode.class)
    public static final class VMObjectSingletonClassObjectPrimitiveNodeFactory extends NodeFactoryBase<VMObjectSingletonClassObjectPrimitiveNode> {
        
        /**
         * Lazily created shared instance.
         */
        private static VMObjectSingletonClassObjectPrimitiveNodeFactory vMObjectSingletonClassObjectPrimitiveNodeFactoryInstance;
            
        private VMObjectSingletonClassObjectPrimitiveNodeFactory() {
            // One child slot plus the common three-part creation signature.
            super(VMObjectSingletonClassObjectPrimitiveNode.class, new Class<?>[] {RubyNode.class}, new Class<?>[][] {new Class<?>[] {RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        public VMObjectSingletonClassObjectPrimitiveNode createNode(Object... arguments) {
            // Same three-argument check as the other factories, with nulls permitted.
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<VMObjectSingletonClassObjectPrimitiveNode> getInstance() {
            // Created once on first request and reused afterwards.
            if (vMObjectSingletonClassObjectPrimitiveNodeFactoryInstance == null) {
                vMObjectSingletonClassObjectPrimitiveNodeFactoryInstance = new VMObjectSingletonClassObjectPrimitiveNodeFactory();
            }
            return vMObjectSingletonClassObjectPrimitiveNodeFactoryInstance;
        }

        /**
         * Typed creation path used by createNode.
         */
        public static VMObjectSingletonClassObjectPrimitiveNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return new VMObjectSingletonClassObjectPrimitiveNodeGen(context, sourceSection, arguments);
        }

        /**
         * Single untyped child, one execution path.
         */
        @GeneratedBy(VMObjectSingletonClassObjectPrimitiveNode.class)
        public static final class VMObjectSingletonClassObjectPrimitiveNodeGen extends VMObjectSingletonClassObjectPrimitiveNode {
            
            @Node.Child private RubyNode arguments0_;
            
            private VMObjectSingletonClassObjectPrimitiveNodeGen(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                // Reads index 0 only, guarding against a null or empty array.
                this.arguments0_ = (arguments != null && 0 < arguments.length) ? arguments[0] : null;
            }
            
            public Object execute(VirtualFrame frameValue) {
                // Unlike the class primitives, the inherited method here receives no frame, only
                // the evaluated operand.
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                return vmSingletonClassObject(arguments0Value_);
            }
            
            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }
        }
    }

    /**
     * Factory for the three-operand respond-to primitive; the first two operands are untyped and
     * the third must evaluate to a boolean.
     */
    @GeneratedBy(VMObjectRespondToPrimitiveNode.class)
    public static final class VMObjectRespondToPrimitiveNodeFactory extends NodeFactoryBase<VMObjectRespondToPrimitiveNode> {
        
        /**
         * Lazily created shared instance.
         */
        private static VMObjectRespondToPrimitiveNodeFactory vMObjectRespondToPrimitiveNodeFactoryInstance;
            
        private VMObjectRespondToPrimitiveNodeFactory() {
            // Declares three child slots, in the same order as the array positions the node reads.
            super(VMObjectRespondToPrimitiveNode.class, new Class<?>[] {RubyNode.class, RubyNode.class, RubyNode.class}, new Class<?>[][] {new Class<?>[] {RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        public VMObjectRespondToPrimitiveNode createNode(Object... arguments) {
            // Requires exactly three creation arguments, the third being the child array itself,
            // not the three children separately.
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<VMObjectRespondToPrimitiveNode> getInstance() {
            // Built on the first call and reused thereafter.
            if (vMObjectRespondToPrimitiveNodeFactoryInstance == null) {
                vMObjectRespondToPrimitiveNodeFactoryInstance = new VMObjectRespondToPrimitiveNodeFactory();
            }
            return vMObjectRespondToPrimitiveNodeFactoryInstance;
        }

        /**
         * Typed creation path that createNode delegates to.
         */
        public static VMObjectRespondToPrimitiveNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return new VMObjectRespondToPrimitiveNodeGen(context, sourceSection, arguments);
        }

        /**
         * One fixed path: two generic evaluations followed by one boolean-typed evaluation.
         */
        @GeneratedBy(VMObjectRespondToPrimitiveNode.class)
        public static final class VMObjectRespondToPrimitiveNodeGen extends VMObjectRespondToPrimitiveNode {
            
            @Node.Child private RubyNode arguments0_;
            @Node.Child private RubyNode arguments1_;
            @Node.Child private RubyNode arguments2_;
            
            private VMObjectRespondToPrimitiveNodeGen(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                // Children are taken from indices 0, 1 and 2. A shorter array leaves the trailing
                // children null, and a longer one has its extras ignored.
                this.arguments0_ = (arguments != null && 0 < arguments.length) ? arguments[0] : null;
                this.arguments1_ = (arguments != null && 1 < arguments.length) ? arguments[1] : null;
                this.arguments2_ = (arguments != null && 2 < arguments.length) ? arguments[2] : null;
            }
            
            public Object execute(VirtualFrame frameValue) {
                // Delegates to the boolean path, so execute yields a boxed Boolean.
                return this.executeBoolean(frameValue);
            }
            
            public boolean executeBoolean(VirtualFrame frameValue) {
                // Both generic operands are evaluated first, in order, so both values are
                // available if the third fails its type check.
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                boolean arguments2Value_;
                try {
                    // executeBoolean on the third child throws UnexpectedResultException when the
                    // child yields a non-boolean value, such as nil or a string, and carries that
                    // value.
                    arguments2Value_ = this.arguments2_.executeBoolean(frameValue);
                } catch (UnexpectedResultException ex) {
                    // Reports all three children and all three values. The first two were already
                    // evaluated, so any side effects they had have already happened.
                    throw unsupported(arguments0Value_, arguments1Value_, ex.getResult());
                }
                // Passes the frame and the three evaluated operands, in order, to the inherited
                // check.
                return vmObjectRespondTo(frameValue, arguments0Value_, arguments1Value_, arguments2Value_);
            }
            
            public void executeVoid(VirtualFrame frameValue) {
                // Runs the full evaluation and check for effect, dropping the boolean result.
                executeBoolean(frameValue);
                return;
            }
            
            public NodeCost getCost() {
                // Reports one specialization, matching the single path above.
                return NodeCost.MONOMORPHIC;
            }
            
            /**
             * Builds three parallel entries, one per child, each pairing a child with the value it
             * produced.
             */
            private UnsupportedSpecializationException unsupported(Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                return new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_, this.arguments2_}, new Object[] {arguments0Value, arguments1Value, arguments2Value});
            }
        }
    }

    /**
     * Factory for the two-operand equality primitive, whose operands carry no type requirement.
     */
    @GeneratedBy(VMObjectEqualPrimitiveNode.class)
    public static final class VMObjectEqualPrimitiveNodeFactory extends NodeFactoryBase<VMObjectEqualPrimitiveNode> {
        
        /**
         * Lazily created shared instance.
         */
        private static VMObjectEqualPrimitiveNodeFactory vMObjectEqualPrimitiveNodeFactoryInstance;
            
        private VMObjectEqualPrimitiveNodeFactory() {
            // Two child slots plus the common creation signature.
            super(VMObjectEqualPrimitiveNode.class, new Class<?>[] {RubyNode.class, RubyNode.class}, new Class<?>[][] {new Class<?>[] {RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        public VMObjectEqualPrimitiveNode createNode(Object... arguments) {
            // Three creation arguments, each null or of the right type, are required; otherwise
            // IllegalArgumentException is thrown.
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<VMObjectEqualPrimitiveNode> getInstance() {
            // Created on the first call and returned unchanged after that.
            if (vMObjectEqualPrimitiveNodeFactoryInstance == null) {
                vMObjectEqualPrimitiveNodeFactoryInstance = new VMObjectEqualPrimitiveNodeFactory();
            }
            return vMObjectEqualPrimitiveNodeFactoryInstance;
        }

        /**
         * Typed creation path shared with createNode.
         */
        public static VMObjectEqualPrimitiveNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return new VMObjectEqualPrimitiveNodeGen(context, sourceSection, arguments);
        }

        /**
         * No typed child, so there is no unsupported-specialization path to report.
         */
        @GeneratedBy(VMObjectEqualPrimitiveNode.class)
        public static final class VMObjectEqualPrimitiveNodeGen extends VMObjectEqualPrimitiveNode {
            
            @Node.Child private RubyNode arguments0_;
            @Node.Child private RubyNode arguments1_;
            
            private VMObjectEqualPrimitiveNodeGen(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                // Indices 0 and 1 become the left and right operands; missing entries leave the
                // matching child null.
                this.arguments0_ = (arguments != null && 0 < arguments.length) ? arguments[0] : null;
                this.arguments1_ = (arguments != null && 1 < arguments.length) ? arguments[1] : null;
            }
            
            public Object execute(VirtualFrame frameValue) {
                // Left is evaluated before right on every execution, and vmObjectEqual receives
                // both values without the frame; its result is returned as an Object.
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                return vmObjectEqual(arguments0Value_, arguments1Value_);
            }
            
            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }
        }
    }

    /**
     * Factory for the one-operand module-name getter primitive.
     */
    @GeneratedBy(VMGetModuleNamePrimitiveNode.class)
    public static final class VMGetModuleNamePrimitiveNodeFactory extends NodeFactoryBase<VMGetModuleNamePrimitiveNode> {
        
        /**
         * Lazily created shared instance.
         */
        private static VMGetModuleNamePrimitiveNodeFactory vMGetModuleNamePrimitiveNodeFactoryInstance;
            
        private VMGetModuleNamePrimitiveNodeFactory() {
            // One child slot and the common three-part signature.
            super(VMGetModuleNamePrimitiveNode.class, new Class<?>[] {RubyNode.class}, new Class<?>[][] {new Class<?>[] {RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        public VMGetModuleNamePrimitiveNode createNode(Object... arguments) {
            // Same three-argument validation as the other factories.
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<VMGetModuleNamePrimitiveNode> getInstance() {
            // Built once on first request.
            if (vMGetModuleNamePrimitiveNodeFactoryInstance == null) {
                vMGetModuleNamePrimitiveNodeFactoryInstance = new VMGetModuleNamePrimitiveNodeFactory();
            }
            return vMGetModuleNamePrimitiveNodeFactoryInstance;
        }

        /**
         * Typed creation path used by createNode.
         */
        public static VMGetModuleNamePrimitiveNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return new VMGetModuleNamePrimitiveNodeGen(context, sourceSection, arguments);
        }

        /**
         * Single generic child and one execution path.
         */
        @GeneratedBy(VMGetModuleNamePrimitiveNode.class)
        public static final class VMGetModuleNamePrimitiveNodeGen extends VMGetModuleNamePrimitiveNode {
            
            @Node.Child private RubyNode arguments0_;
            
            private VMGetModuleNamePrimitiveNodeGen(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                // Reads only index 0; a null or empty array leaves the child null.
                this.arguments0_ = (arguments != null && 0 < arguments.length) ? arguments[0] : null;
            }
            
            public Object execute(VirtualFrame frameValue) {
                // Evaluates the operand and passes just the value, without the frame, to
                // vmGetModuleName, returning its result.
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                return vmGetModuleName(arguments0Value_);
            }
            
            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }
        }
    }

    /**
     * Factory for the module-name setter primitive, which declares a single child slot.
     */
    @GeneratedBy(VMSetModuleNamePrimitiveNode.class)
    public static final class VMSetModuleNamePrimitiveNodeFactory extends NodeFactoryBase<VMSetModuleNamePrimitiveNode> {
        
        /**
         * Lazily created shared instance.
         */
        private static VMSetModuleNamePrimitiveNodeFactory vMSetModuleNamePrimitiveNodeFactoryInstance;
            
        private VMSetModuleNamePrimitiveNodeFactory() {
            // One child slot plus the common creation signature.
            super(VMSetModuleNamePrimitiveNode.class, new Class<?>[] {RubyNode.class}, new Class<?>[][] {new Class<?>[] {RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        public VMSetModuleNamePrimitiveNode createNode(Object... arguments) {
            // Three arguments are required, each either null or of the matching type.
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<VMSetModuleNamePrimitiveNode> getInstance() {
            // Built on the first call and reused afterwards.
            if (vMSetModuleNamePrimitiveNodeFactoryInstance == null) {
                vMSetModuleNamePrimitiveNodeFactoryInstance = new VMSetModuleNamePrimitiveNodeFactory();
            }
            return vMSetModuleNamePrimitiveNodeFactoryInstance;
        }

        /**
         * Typed creation path shared with createNode.
         */
        public static VMSetModuleNamePrimitiveNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return new VMSetModuleNamePrimitiveNodeGen(context, sourceSection, arguments);
        }

        /**
         * One generic child; any further array elements are not used.
         */
        @GeneratedBy(VMSetModuleNamePrimitiveNode.class)
        public static final class VMSetModuleNamePrimitiveNodeGen extends VMSetModuleNamePrimitiveNode {
            
            @Node.Child private RubyNode arguments0_;
            
            private VMSetModuleNamePrimitiveNodeGen(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                // Reads index 0 only, guarding against a null or empty array.
                this.arguments0_ = (arguments != null && 0 < arguments.length) ? arguments[0] : null;
            }
            
            public Object execute(VirtualFrame frameValue) {
                // The single evaluated value is the only input vmSetModuleName receives, and
                // whatever it returns becomes this node's value.
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                return vmSetModuleName(arguments0Value_);
            }
            
            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }
        }
    }

    /**
     * Factory for the one-operand primitive that fetches an object's encoding.
     */
    @GeneratedBy(EncodingGetObjectEncodingPrimitiveNode.class)
    public static final class EncodingGetObjectEncodingPrimitiveNodeFactory extends NodeFactoryBase<EncodingGetObjectEncodingPrimitiveNode> {
        
        /**
         * Lazily created shared instance.
         */
        private static EncodingGetObjectEncodingPrimitiveNodeFactory encodingGetObjectEncodingPrimitiveNodeFactoryInstance;
            
        private EncodingGetObjectEncodingPrimitiveNodeFactory() {
            // One child slot and the common creation signature.
            super(EncodingGetObjectEncodingPrimitiveNode.class, new Class<?>[] {RubyNode.class}, new Class<?>[][] {new Class<?>[] {RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        public EncodingGetObjectEncodingPrimitiveNode createNode(Object... arguments) {
            // Same three-argument check, with nulls allowed.
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<EncodingGetObjectEncodingPrimitiveNode> getInstance() {
            // Created on first use and reused afterwards.
            if (encodingGetObjectEncodingPrimitiveNodeFactoryInstance == null) {
                encodingGetObjectEncodingPrimitiveNodeFactoryInstance = new EncodingGetObjectEncodingPrimitiveNodeFactory();
            }
            return encodingGetObjectEncodingPrimitiveNodeFactoryInstance;
        }

        /**
         * Typed creation path used by createNode.
         */
        public static EncodingGetObjectEncodingPrimitiveNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return new EncodingGetObjectEncodingPrimitiveNodeGen(context, sourceSection, arguments);
        }

        /**
         * Single generic child; there is no typed evaluation, so no unsupported-specialization
         * path.
         */
        @GeneratedBy(EncodingGetObjectEncodingPrimitiveNode.class)
        public static final class EncodingGetObjectEncodingPrimitiveNodeGen extends EncodingGetObjectEncodingPrimitiveNode {
            
            @Node.Child private RubyNode arguments0_;
            
            private EncodingGetObjectEncodingPrimitiveNodeGen(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                // Takes the first element if present; otherwise the child stays null.
                this.arguments0_ = (arguments != null && 0 < arguments.length) ? arguments[0] : null;
            }
            
            public Object execute(VirtualFrame frameValue) {
                // Evaluates the operand and hands only its value to encodingGetObjectEncoding,
                // returning that method's result.
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                return encodingGetObjectEncoding(arguments0Value_);
            }
            
            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }
        }
    }

    /**
     * Factory for the one-operand infect primitive.
     */
    @GeneratedBy(ObjectInfectPrimitiveNode.class)
    public static final class ObjectInfectPrimitiveNodeFactory extends NodeFactoryBase<ObjectInfectPrimitiveNode> {
        
        /**
         * Lazily created shared instance.
         */
        private static ObjectInfectPrimitiveNodeFactory objectInfectPrimitiveNodeFactoryInstance;
            
        private ObjectInfectPrimitiveNodeFactory() {
            // Registers one child slot and the context, source section and child-array signature.
            super(ObjectInfectPrimitiveNode.class, new Class<?>[] {RubyNode.class}, new Class<?>[][] {new Class<?>[] {RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        public ObjectInfectPrimitiveNode createNode(Object... arguments) {
            // Exactly three arguments, each null or correctly typed; anything else leads to
            // IllegalArgumentException.
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<ObjectInfectPrimitiveNode> getInstance() {
            // Built on the first request and returned unchanged afterwards.
            if (objectInfectPrimitiveNodeFactoryInstance == null) {
                objectInfectPrimitiveNodeFactoryInstance = new ObjectInfectPrimitiveNodeFactory();
            }
            return objectInfectPrimitiveNodeFactoryInstance;
        }

        /**
         * Typed creation path that createNode delegates to.
         */
        public static ObjectInfectPrimitiveNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return new ObjectInfectPrimitiveNodeGen(context, sourceSection, arguments);
        }

        /**
         * One generic child and a single execution path.
         */
        @GeneratedBy(ObjectInfectPrimitiveNode.class)
        public static final class ObjectInfectPrimitiveNodeGen extends ObjectInfectPrimitiveNode {
            
            @Node.Child private RubyNode arguments0_;
            
            private ObjectInfectPrimitiveNodeGen(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                // Only index 0 is read; a null or empty array leaves the child null.
                this.arguments0_ = (arguments != null && 0 < arguments.length) ? arguments[0] : null;
            }
            
            public Object execute(VirtualFrame frameValue) {
                // Evaluates the operand on each execution and passes the value alone to
                // objectInfect; whatever that method returns is this node's result.
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                return objectInfect(arguments0Value_);
            }
            
            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }
        }
    }
}
