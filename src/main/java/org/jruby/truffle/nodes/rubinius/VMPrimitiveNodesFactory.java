/*
 * Builds and wires the executable nodes for a set of VM-level Ruby primitives. Each nested factory
 * creates a node that evaluates its argument child nodes against the frame and passes the results
 * to the matching operation inherited from VMPrimitiveNodes. getFactories hands out the factory
 * singletons; each factory checks a generic createNode argument list and then delegates to its
 * static create method. Most nodes evaluate their children in a fixed order, ask some children for
 * a specific type, and report a mismatch as an UnsupportedSpecializationException carrying the
 * values seen. The object-equality and signal-watching nodes instead keep a chain of
 * specialization entries that starts uninitialized and gains an entry for each new combination of
 * argument types.
 */
package org.jruby.truffle.nodes.rubinius;

import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.dsl.internal.DSLMetadata;
import com.oracle.truffle.api.dsl.internal.NodeFactoryBase;
import com.oracle.truffle.api.dsl.internal.SpecializationNode;
import com.oracle.truffle.api.dsl.internal.SpecializedNode;
import com.oracle.truffle.api.frame.Frame;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.nodes.UnexpectedResultException;
import com.oracle.truffle.api.source.SourceSection;

import java.util.Arrays;
import java.util.List;

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.nodes.RubyTypesGen;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.core.RubyBasicObject;
import org.jruby.truffle.runtime.core.RubyModule;
import org.jruby.truffle.runtime.core.RubyNilClass;
import org.jruby.truffle.runtime.core.RubyProc;
import org.jruby.truffle.runtime.core.RubyString;

/**
 * Holds no per-instance state of its own; it only groups the per-primitive factories and the node
 * classes they build.
 */
@GeneratedBy(VMPrimitiveNodes.class)
public final class VMPrimitiveNodesFactory {

    /**
     * Returns a fixed-size list of twelve factory singletons, in the order written here. Each
     * getInstance call creates its factory on first use, so one call to this method brings all
     * twelve into existence. The list is built from getInstance results, so repeated calls yield
     * lists holding the same factory objects.
     */
    public static List<NodeFactory<? extends RubiniusPrimitiveNode>> getFactories() {
        return Arrays.asList(
                CatchNodeFactory.getInstance(),
                VMGCStartPrimitiveNodeFactory.getInstance(),
                VMGetModuleNamePrimitiveNodeFactory.getInstance(),
                VMObjectClassPrimitiveNodeFactory.getInstance(),
                VMObjectEqualPrimitiveNodeFactory.getInstance(),
                VMObjectKindOfPrimitiveNodeFactory.getInstance(),
                VMObjectRespondToPrimitiveNodeFactory.getInstance(),
                VMObjectSingletonClassPrimitiveNodeFactory.getInstance(),
                VMSetModuleNamePrimitiveNodeFactory.getInstance(),
                VMObjectSingletonClassObjectPrimitiveNodeFactory.getInstance(),
                ThrowNodeFactory.getInstance(),
                VMWatchSignalPrimitiveNodeFactory.getInstance());
    }

    /**
     * Factory for the catch primitive, whose node takes a tag child and a proc child.
     */
    @GeneratedBy(VMPrimitiveNodes.CatchNode.class)
    public static final class CatchNodeFactory extends NodeFactoryBase<VMPrimitiveNodes.CatchNode> {

        /**
         * Shared instance, null until getInstance first runs and reused afterwards.
         */
        private static CatchNodeFactory catchNodeFactoryInstance;

        private CatchNodeFactory() {
            // Registers the node class, the two RubyNode children the node evaluates, and the
            // single constructor shape (context, source section, child array) that createNode
            // accepts.
            super(VMPrimitiveNodes.CatchNode.class, new Class<?>[] {RubyNode.class, RubyNode.class}, new Class<?>[][] {{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        @Override
        public VMPrimitiveNodes.CatchNode createNode(Object... arg) {
            // Accepts exactly three arguments, each either null or of the matching constructor
            // parameter type. For example (context, section, children) passes, while a two-element
            // call or a String in the first slot reaches the exception below. A null entry passes
            // the check and is cast through unchanged.
            if (arg.length == 3 && (arg[0] == null || arg[0] instanceof RubyContext) && (arg[1] == null || arg[1] instanceof SourceSection) && (arg[2] == null || arg[2] instanceof RubyNode[])) {
                return create((RubyContext) arg[0], (SourceSection) arg[1], (RubyNode[]) arg[2]);
            } else {
                // Any other argument count or any wrongly typed entry ends here, before a node is
                // built.
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * Returns the shared factory, constructing it on the first call; every later call returns
         * the stored object.
         */
        public static NodeFactory<VMPrimitiveNodes.CatchNode> getInstance() {
            if (catchNodeFactoryInstance == null) {
                catchNodeFactoryInstance = new CatchNodeFactory();
            }
            return catchNodeFactoryInstance;
        }

        /**
         * Direct construction path that bypasses createNode's argument checks, so callers with
         * typed values can use it without packing an Object array.
         */
        public static VMPrimitiveNodes.CatchNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return new CatchNodeGen(context, sourceSection, arguments);
        }

        /**
         * Catch node that evaluates a tag expression and a proc-producing child, then hands both
         * values and the frame to doCatch.
         */
        @GeneratedBy(VMPrimitiveNodes.CatchNode.class)
        public static final class CatchNodeGen extends VMPrimitiveNodes.CatchNode {

            /**
             * Child producing the tag value; it is evaluated generically, so any value is
             * accepted.
             */
            @Node.Child private RubyNode arguments0_;
            /**
             * Child that must produce a RubyProc; any other result is reported as unsupported.
             */
            @Node.Child private RubyNode arguments1_;

            private CatchNodeGen(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                // Takes the first entry of the child array when there is one. A null or empty
                // array leaves this child null, and the node needs it to be set before execute
                // runs. Entries beyond the two used are ignored.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                {
                    // The tag is evaluated first, so its value is already known if the proc child
                    // fails and can be included in the error.
                    Object arguments0Value_ = this.arguments0_.execute(frameValue);
                    RubyProc arguments1Value_;
                    try {
                        // Asks the child for a RubyProc directly; a child that yields something
                        // else throws UnexpectedResultException, which holds the actual value.
                        arguments1Value_ = this.arguments1_.executeRubyProc(frameValue);
                    } catch (UnexpectedResultException ex) {
                        // Turns the type mismatch into an UnsupportedSpecializationException
                        // listing both children and both values. For a tag value t and a second
                        // child yielding the Integer 5, the exception carries the values (t, 5).
                        throw unsupported(arguments0Value_, ex.getResult());
                    }
                    // The frame is forwarded to doCatch together with the evaluated tag and proc.
                    return doCatch(frameValue, arguments0Value_, arguments1Value_);
                }
            }

            /**
             * Reports a fixed single-path cost, because this node has one execution path and never
             * swaps in other variants.
             */
            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }

            /**
             * Builds but does not throw the error object; execute throws it, so the exception
             * leaves from the node that failed.
             */
            private UnsupportedSpecializationException unsupported(Object arguments0Value, Object arguments1Value) {
                return new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, new Object[] {arguments0Value, arguments1Value});
            }
        }
    }

    /**
     * Factory for the primitive whose node takes no child nodes and only calls vmGCStart.
     */
    @GeneratedBy(VMPrimitiveNodes.VMGCStartPrimitiveNode.class)
    public static final class VMGCStartPrimitiveNodeFactory extends NodeFactoryBase<VMPrimitiveNodes.VMGCStartPrimitiveNode> {

        private static VMGCStartPrimitiveNodeFactory vMGCStartPrimitiveNodeFactoryInstance;

        private VMGCStartPrimitiveNodeFactory() {
            // EMPTY_CLASS_ARRAY records that the node has no children, although the accepted
            // constructor shape still includes a child array.
            super(VMPrimitiveNodes.VMGCStartPrimitiveNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[][] {{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        @Override
        public VMPrimitiveNodes.VMGCStartPrimitiveNode createNode(Object... arg) {
            // Same three-slot check as the other factories; the RubyNode[] slot must be present or
            // null even though its contents are discarded.
            if (arg.length == 3 && (arg[0] == null || arg[0] instanceof RubyContext) && (arg[1] == null || arg[1] instanceof SourceSection) && (arg[2] == null || arg[2] instanceof RubyNode[])) {
                return create((RubyContext) arg[0], (SourceSection) arg[1], (RubyNode[]) arg[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * Lazily creates and then reuses the one factory object for this primitive.
         */
        public static NodeFactory<VMPrimitiveNodes.VMGCStartPrimitiveNode> getInstance() {
            if (vMGCStartPrimitiveNodeFactoryInstance == null) {
                vMGCStartPrimitiveNodeFactoryInstance = new VMGCStartPrimitiveNodeFactory();
            }
            return vMGCStartPrimitiveNodeFactoryInstance;
        }

        /**
         * Builds the node straight from typed arguments, skipping createNode's checks.
         */
        public static VMPrimitiveNodes.VMGCStartPrimitiveNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return new VMGCStartPrimitiveNodeGen(context, sourceSection, arguments);
        }

        /**
         * Node with no children that calls vmGCStart on every execution.
         */
        @GeneratedBy(VMPrimitiveNodes.VMGCStartPrimitiveNode.class)
        public static final class VMGCStartPrimitiveNodeGen extends VMPrimitiveNodes.VMGCStartPrimitiveNode {

            /**
             * The child array is accepted only to match the shared constructor shape; nothing from
             * it is stored.
             */
            private VMGCStartPrimitiveNodeGen(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                {
                    // Reads nothing from the frame; the result is whatever vmGCStart returns.
                    return vmGCStart();
                }
            }

            /**
             * Single fixed path, so the cost is always reported as monomorphic.
             */
            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }
        }
    }

    /**
     * Factory for the primitive that reads a module's name from one module-typed child.
     */
    @GeneratedBy(VMPrimitiveNodes.VMGetModuleNamePrimitiveNode.class)
    public static final class VMGetModuleNamePrimitiveNodeFactory extends NodeFactoryBase<VMPrimitiveNodes.VMGetModuleNamePrimitiveNode> {

        private static VMGetModuleNamePrimitiveNodeFactory vMGetModuleNamePrimitiveNodeFactoryInstance;

        private VMGetModuleNamePrimitiveNodeFactory() {
            // One RubyNode child is declared, matching the single field the node keeps.
            super(VMPrimitiveNodes.VMGetModuleNamePrimitiveNode.class, new Class<?>[] {RubyNode.class}, new Class<?>[][] {{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        @Override
        public VMPrimitiveNodes.VMGetModuleNamePrimitiveNode createNode(Object... arg) {
            // Rejects anything but a (context, section, child array) triple whose entries are null
            // or correctly typed.
            if (arg.length == 3 && (arg[0] == null || arg[0] instanceof RubyContext) && (arg[1] == null || arg[1] instanceof SourceSection) && (arg[2] == null || arg[2] instanceof RubyNode[])) {
                return create((RubyContext) arg[0], (SourceSection) arg[1], (RubyNode[]) arg[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * Returns the shared factory, creating it on first use.
         */
        public static NodeFactory<VMPrimitiveNodes.VMGetModuleNamePrimitiveNode> getInstance() {
            if (vMGetModuleNamePrimitiveNodeFactoryInstance == null) {
                vMGetModuleNamePrimitiveNodeFactoryInstance = new VMGetModuleNamePrimitiveNodeFactory();
            }
            return vMGetModuleNamePrimitiveNodeFactoryInstance;
        }

        /**
         * Typed construction path used when the caller already holds the three values.
         */
        public static VMPrimitiveNodes.VMGetModuleNamePrimitiveNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return new VMGetModuleNamePrimitiveNodeGen(context, sourceSection, arguments);
        }

        /**
         * Node that requires its single child to produce a RubyModule before calling
         * vmGetModuleName.
         */
        @GeneratedBy(VMPrimitiveNodes.VMGetModuleNamePrimitiveNode.class)
        public static final class VMGetModuleNamePrimitiveNodeGen extends VMPrimitiveNodes.VMGetModuleNamePrimitiveNode {

            /**
             * The only child; its value must be a RubyModule.
             */
            @Node.Child private RubyNode arguments0_;

            private VMGetModuleNamePrimitiveNodeGen(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                // Only the first array entry is used; a null or empty array leaves the child
                // unset.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                {
                    RubyModule arguments0Value_;
                    try {
                        // Requests a RubyModule directly from the child; a non-module value throws
                        // UnexpectedResultException with that value attached.
                        arguments0Value_ = this.arguments0_.executeRubyModule(frameValue);
                    } catch (UnexpectedResultException ex) {
                        // There is one child, so the error lists a single node and the single
                        // value it produced, for example a String where a module was expected.
                        throw unsupported(ex.getResult());
                    }
                    // Reached only with a real RubyModule, so vmGetModuleName receives a typed
                    // module.
                    return vmGetModuleName(arguments0Value_);
                }
            }

            /**
             * The node has only one execution path, so the cost is fixed.
             */
            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }

            /**
             * Pairs the child with its offending value for the exception's report.
             */
            private UnsupportedSpecializationException unsupported(Object arguments0Value) {
                return new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, new Object[] {arguments0Value});
            }
        }
    }

    /**
     * Factory for the primitive that passes one evaluated object and the frame to vmObjectClass.
     */
    @GeneratedBy(VMPrimitiveNodes.VMObjectClassPrimitiveNode.class)
    public static final class VMObjectClassPrimitiveNodeFactory extends NodeFactoryBase<VMPrimitiveNodes.VMObjectClassPrimitiveNode> {

        private static VMObjectClassPrimitiveNodeFactory vMObjectClassPrimitiveNodeFactoryInstance;

        private VMObjectClassPrimitiveNodeFactory() {
            // Declares one RubyNode child.
            super(VMPrimitiveNodes.VMObjectClassPrimitiveNode.class, new Class<?>[] {RubyNode.class}, new Class<?>[][] {{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        @Override
        public VMPrimitiveNodes.VMObjectClassPrimitiveNode createNode(Object... arg) {
            // Validates that createNode received exactly the three constructor values, each null
            // or of the right type.
            if (arg.length == 3 && (arg[0] == null || arg[0] instanceof RubyContext) && (arg[1] == null || arg[1] instanceof SourceSection) && (arg[2] == null || arg[2] instanceof RubyNode[])) {
                return create((RubyContext) arg[0], (SourceSection) arg[1], (RubyNode[]) arg[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * Lazily constructs the factory once and reuses it afterwards.
         */
        public static NodeFactory<VMPrimitiveNodes.VMObjectClassPrimitiveNode> getInstance() {
            if (vMObjectClassPrimitiveNodeFactoryInstance == null) {
                vMObjectClassPrimitiveNodeFactoryInstance = new VMObjectClassPrimitiveNodeFactory();
            }
            return vMObjectClassPrimitiveNodeFactoryInstance;
        }

        /**
         * Builds the node directly from typed arguments.
         */
        public static VMPrimitiveNodes.VMObjectClassPrimitiveNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return new VMObjectClassPrimitiveNodeGen(context, sourceSection, arguments);
        }

        /**
         * Node that evaluates one child and calls vmObjectClass with the frame and the value.
         */
        @GeneratedBy(VMPrimitiveNodes.VMObjectClassPrimitiveNode.class)
        public static final class VMObjectClassPrimitiveNodeGen extends VMPrimitiveNodes.VMObjectClassPrimitiveNode {

            /**
             * Child whose value may be of any type.
             */
            @Node.Child private RubyNode arguments0_;

            private VMObjectClassPrimitiveNodeGen(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                // Keeps only the first array entry; a missing entry leaves the child null.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                {
                    // Evaluated generically: any value, including boxed primitives, reaches
                    // vmObjectClass without a type check here.
                    Object arguments0Value_ = this.arguments0_.execute(frameValue);
                    // The frame travels with the value, so vmObjectClass can use the current frame
                    // when computing its result.
                    return vmObjectClass(frameValue, arguments0Value_);
                }
            }

            /**
             * Fixed single-path cost.
             */
            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }
        }
    }

    /**
     * Factory for the object-equality primitive, whose node specializes on the types of its two
     * operands.
     */
    @GeneratedBy(VMPrimitiveNodes.VMObjectEqualPrimitiveNode.class)
    public static final class VMObjectEqualPrimitiveNodeFactory extends NodeFactoryBase<VMPrimitiveNodes.VMObjectEqualPrimitiveNode> {

        private static VMObjectEqualPrimitiveNodeFactory vMObjectEqualPrimitiveNodeFactoryInstance;

        private VMObjectEqualPrimitiveNodeFactory() {
            // Declares the two RubyNode children holding the left and right operands.
            super(VMPrimitiveNodes.VMObjectEqualPrimitiveNode.class, new Class<?>[] {RubyNode.class, RubyNode.class}, new Class<?>[][] {{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        @Override
        public VMPrimitiveNodes.VMObjectEqualPrimitiveNode createNode(Object... arg) {
            // Same argument-shape check as every factory here; a mismatch throws
            // IllegalArgumentException.
            if (arg.length == 3 && (arg[0] == null || arg[0] instanceof RubyContext) && (arg[1] == null || arg[1] instanceof SourceSection) && (arg[2] == null || arg[2] instanceof RubyNode[])) {
                return create((RubyContext) arg[0], (SourceSection) arg[1], (RubyNode[]) arg[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * Returns the shared factory, building it on the first request.
         */
        public static NodeFactory<VMPrimitiveNodes.VMObjectEqualPrimitiveNode> getInstance() {
            if (vMObjectEqualPrimitiveNodeFactoryInstance == null) {
                vMObjectEqualPrimitiveNodeFactoryInstance = new VMObjectEqualPrimitiveNodeFactory();
            }
            return vMObjectEqualPrimitiveNodeFactoryInstance;
        }

        /**
         * Typed construction path for the equality node.
         */
        public static VMPrimitiveNodes.VMObjectEqualPrimitiveNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return new VMObjectEqualPrimitiveNodeGen(context, sourceSection, arguments);
        }

        /**
         * Equality node that routes each call through a chain of type-specific entries, so that
         * each pair of operand types is handled by the vmObjectEqual overload for that type.
         */
        @GeneratedBy(VMPrimitiveNodes.VMObjectEqualPrimitiveNode.class)
        public static final class VMObjectEqualPrimitiveNodeGen extends VMPrimitiveNodes.VMObjectEqualPrimitiveNode implements SpecializedNode {

            /**
             * Left operand child, read by every chain entry through the root reference.
             */
            @Node.Child private RubyNode arguments0_;
            /**
             * Right operand child, read the same way as the left one.
             */
            @Node.Child private RubyNode arguments1_;
            /**
             * Head of the specialization chain; it starts as an UninitializedNode_ and is replaced
             * as new argument types are seen.
             */
            @Node.Child private BaseNode_ specialization_;

            private VMObjectEqualPrimitiveNodeGen(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
                // Starts uninitialized so the first execute picks a specialization from the actual
                // argument values rather than from a guess.
                this.specialization_ = UninitializedNode_.create(this);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // All evaluation goes through the chain head, which evaluates both children and
                // dispatches by their types.
                return this.specialization_.executeGeneric(frameValue);
            }

            public NodeCost getCost() {
                // The cost comes from the current chain head, so it changes as the chain moves
                // from uninitialized to one or more specializations.
                return this.specialization_.getNodeCost();
            }

            /**
             * Exposes the chain head through the SpecializedNode interface.
             */
            public SpecializationNode getSpecializationNode() {
                return this.specialization_;
            }

            @Override
            public Node deepCopy() {
                // After copying, updateRoot points the copied chain's root references at the copy;
                // without it the copied entries would keep reading children from the original
                // node.
                return SpecializationNode.updateRoot(super.deepCopy());
            }

            /**
             * Common base of every chain entry; it holds the owning node so entries can read its
             * children and call its vmObjectEqual overloads.
             */
            @GeneratedBy(VMPrimitiveNodes.VMObjectEqualPrimitiveNode.class)
            private static abstract class BaseNode_ extends RubyTypesGen.RubyTypesNode {

                /**
                 * Owning node, shared by all entries of one chain and never changed after
                 * construction.
                 */
                protected final VMObjectEqualPrimitiveNodeGen root;

                /**
                 * The index orders entries in the chain: 0 for the polymorphic head, 1 to 5 for
                 * the overloads, and Integer.MAX_VALUE for the uninitialized entry, which
                 * therefore stays last.
                 */
                BaseNode_(VMObjectEqualPrimitiveNodeGen root, int index) {
                    super(index);
                    this.root = root;
                }

                /**
                 * Gives the specialization base the two operand children, which it pairs with the
                 * operand values when it reports them.
                 */
                protected final Node[] getSuppliedChildren() {
                    return new Node[] {this.root.arguments0_, this.root.arguments1_};
                }

                @Override
                public Object executeGeneric(Frame frameValue) {
                    // Both children are evaluated generically before any type test, left then
                    // right; the cast assumes the frame passed in is a VirtualFrame.
                    Object arguments0Value_ = this.root.arguments0_.execute((VirtualFrame) frameValue);
                    Object arguments1Value_ = this.root.arguments1_.execute((VirtualFrame) frameValue);
                    // Dispatch starts at this entry; each entry either handles the pair or
                    // forwards it to its next entry.
                    return acceptAndExecute(frameValue, arguments0Value_, arguments1Value_);
                }

                /**
                 * Chooses an overload entry for a value pair the chain cannot yet handle, testing
                 * in a fixed order: Boolean, Integer, Long, Double, then RubyBasicObject. Both
                 * values must be the same kind; for example (3, 3) yields VmObjectEqual1Node_,
                 * while (3, 3L) matches no branch.
                 */
                protected final SpecializationNode createNext(Frame frameValue, Object arguments0Value, Object arguments1Value) {
                    if (arguments0Value instanceof Boolean && arguments1Value instanceof Boolean) {
                        return VmObjectEqual0Node_.create(this.root);
                    }
                    if (arguments0Value instanceof Integer && arguments1Value instanceof Integer) {
                        return VmObjectEqual1Node_.create(this.root);
                    }
                    if (arguments0Value instanceof Long && arguments1Value instanceof Long) {
                        return VmObjectEqual2Node_.create(this.root);
                    }
                    if (arguments0Value instanceof Double && arguments1Value instanceof Double) {
                        return VmObjectEqual3Node_.create(this.root);
                    }
                    if (arguments0Value instanceof RubyBasicObject && arguments1Value instanceof RubyBasicObject) {
                        return VmObjectEqual4Node_.create(this.root);
                    }
                    // Null signals that no overload fits the pair, for example an Integer together
                    // with a Double.
                    return null;
                }

                /**
                 * Supplies the polymorphic head used once the chain must hold more than one
                 * overload entry.
                 */
                protected final SpecializationNode createPolymorphic() {
                    return PolymorphicNode_.create(this.root);
                }
            }

            /**
             * Placeholder entry at the end of the chain; it handles no values itself.
             */
            @GeneratedBy(VMPrimitiveNodes.VMObjectEqualPrimitiveNode.class)
            private static final class UninitializedNode_ extends BaseNode_ {

                UninitializedNode_(VMObjectEqualPrimitiveNodeGen root) {
                    // Integer.MAX_VALUE keeps this entry ordered after every real specialization.
                    super(root, Integer.MAX_VALUE);
                }

                @Override
                public Object acceptAndExecute(Frame frameValue, Object arguments0Value, Object arguments1Value) {
                    // Hands the values to the base class's uninitialized routine, which uses
                    // createNext to choose a fitting entry and produce the result for this call.
                    return uninitialized(frameValue, arguments0Value, arguments1Value);
                }

                static BaseNode_ create(VMObjectEqualPrimitiveNodeGen root) {
                    return new UninitializedNode_(root);
                }
            }

            /**
             * Head entry used when several overloads are active; it only forwards to the entries
             * behind it.
             */
            @GeneratedBy(VMPrimitiveNodes.VMObjectEqualPrimitiveNode.class)
            private static final class PolymorphicNode_ extends BaseNode_ {

                PolymorphicNode_(VMObjectEqualPrimitiveNodeGen root) {
                    // Index 0 places this head in front of the numbered overload entries.
                    super(root, 0);
                }

                @Override
                public SpecializationNode merge(SpecializationNode newNode) {
                    // Delegates insertion of a newly chosen entry to the base's polymorphic merge,
                    // so new overloads join the chain behind this head instead of replacing it.
                    return polymorphicMerge(newNode);
                }

                @Override
                public Object acceptAndExecute(Frame frameValue, Object arguments0Value, Object arguments1Value) {
                    // Performs no type test itself; every call goes straight to the next entry.
                    return this.next.acceptAndExecute(frameValue, arguments0Value, arguments1Value);
                }

                static BaseNode_ create(VMObjectEqualPrimitiveNodeGen root) {
                    return new PolymorphicNode_(root);
                }
            }

            /**
             * Entry for a pair of Boolean values, unboxed before the boolean overload is called.
             */
            @GeneratedBy(methodName = "vmObjectEqual(boolean, boolean)", value = VMPrimitiveNodes.VMObjectEqualPrimitiveNode.class)
            private static final class VmObjectEqual0Node_ extends BaseNode_ {

                VmObjectEqual0Node_(VMObjectEqualPrimitiveNodeGen root) {
                    // Index 1: checked first among the overload entries.
                    super(root, 1);
                }

                @Override
                public Object acceptAndExecute(Frame frameValue, Object arguments0Value, Object arguments1Value) {
                    // Any other pair, such as true with 1, is not handled here and continues down
                    // the chain.
                    if (arguments0Value instanceof Boolean && arguments1Value instanceof Boolean) {
                        boolean arguments0Value_ = (boolean) (Boolean) arguments0Value;
                        boolean arguments1Value_ = (boolean) (Boolean) arguments1Value;
                        return this.root.vmObjectEqual(arguments0Value_, arguments1Value_);
                    }
                    return this.next.acceptAndExecute(frameValue, arguments0Value, arguments1Value);
                }

                static BaseNode_ create(VMObjectEqualPrimitiveNodeGen root) {
                    return new VmObjectEqual0Node_(root);
                }
            }

            /**
             * Entry for a pair of Integer values.
             */
            @GeneratedBy(methodName = "vmObjectEqual(int, int)", value = VMPrimitiveNodes.VMObjectEqualPrimitiveNode.class)
            private static final class VmObjectEqual1Node_ extends BaseNode_ {

                VmObjectEqual1Node_(VMObjectEqualPrimitiveNodeGen root) {
                    // Index 2 places this entry after the Boolean entry.
                    super(root, 2);
                }

                @Override
                public Object acceptAndExecute(Frame frameValue, Object arguments0Value, Object arguments1Value) {
                    // Both values must be boxed as Integer; an Integer paired with a Long still
                    // falls through, because no widening happens here.
                    if (arguments0Value instanceof Integer && arguments1Value instanceof Integer) {
                        int arguments0Value_ = (int) (Integer) arguments0Value;
                        int arguments1Value_ = (int) (Integer) arguments1Value;
                        return this.root.vmObjectEqual(arguments0Value_, arguments1Value_);
                    }
                    return this.next.acceptAndExecute(frameValue, arguments0Value, arguments1Value);
                }

                static BaseNode_ create(VMObjectEqualPrimitiveNodeGen root) {
                    return new VmObjectEqual1Node_(root);
                }
            }

            /**
             * Entry for a pair of Long values.
             */
            @GeneratedBy(methodName = "vmObjectEqual(long, long)", value = VMPrimitiveNodes.VMObjectEqualPrimitiveNode.class)
            private static final class VmObjectEqual2Node_ extends BaseNode_ {

                VmObjectEqual2Node_(VMObjectEqualPrimitiveNodeGen root) {
                    // Index 3 orders this entry after the int entry.
                    super(root, 3);
                }

                @Override
                public Object acceptAndExecute(Frame frameValue, Object arguments0Value, Object arguments1Value) {
                    // Only Long pairs match; (5L, 5L) calls the long overload, while (5L, 5) is
                    // forwarded.
                    if (arguments0Value instanceof Long && arguments1Value instanceof Long) {
                        long arguments0Value_ = (long) (Long) arguments0Value;
                        long arguments1Value_ = (long) (Long) arguments1Value;
                        return this.root.vmObjectEqual(arguments0Value_, arguments1Value_);
                    }
                    return this.next.acceptAndExecute(frameValue, arguments0Value, arguments1Value);
                }

                static BaseNode_ create(VMObjectEqualPrimitiveNodeGen root) {
                    return new VmObjectEqual2Node_(root);
                }
            }

            /**
             * Entry for a pair of Double values.
             */
            @GeneratedBy(methodName = "vmObjectEqual(double, double)", value = VMPrimitiveNodes.VMObjectEqualPrimitiveNode.class)
            private static final class VmObjectEqual3Node_ extends BaseNode_ {

                VmObjectEqual3Node_(VMObjectEqualPrimitiveNodeGen root) {
                    // Index 4 orders this entry after the long entry.
                    super(root, 4);
                }

                @Override
                public Object acceptAndExecute(Frame frameValue, Object arguments0Value, Object arguments1Value) {
                    // Only Double pairs reach the double overload; an Integer mixed with a Double
                    // is not converted and passes on.
                    if (arguments0Value instanceof Double && arguments1Value instanceof Double) {
                        double arguments0Value_ = (double) (Double) arguments0Value;
                        double arguments1Value_ = (double) (Double) arguments1Value;
                        return this.root.vmObjectEqual(arguments0Value_, arguments1Value_);
                    }
                    return this.next.acceptAndExecute(frameValue, arguments0Value, arguments1Value);
                }

                static BaseNode_ create(VMObjectEqualPrimitiveNodeGen root) {
                    return new VmObjectEqual3Node_(root);
                }
            }

            /**
             * Entry for a pair of Ruby heap objects.
             */
            @GeneratedBy(methodName = "vmObjectEqual(RubyBasicObject, RubyBasicObject)", value = VMPrimitiveNodes.VMObjectEqualPrimitiveNode.class)
            private static final class VmObjectEqual4Node_ extends BaseNode_ {

                VmObjectEqual4Node_(VMObjectEqualPrimitiveNodeGen root) {
                    // Index 5 makes this the last overload entry, behind the four primitive ones.
                    super(root, 5);
                }

                @Override
                public Object acceptAndExecute(Frame frameValue, Object arguments0Value, Object arguments1Value) {
                    // Matches any two RubyBasicObject instances, including instances of its
                    // subclasses; values that are neither objects nor a matching primitive pair go
                    // on to the uninitialized entry.
                    if (arguments0Value instanceof RubyBasicObject && arguments1Value instanceof RubyBasicObject) {
                        org.jruby.truffle.runtime.core.RubyBasicObject arguments0Value_ = (org.jruby.truffle.runtime.core.RubyBasicObject) arguments0Value;
                        org.jruby.truffle.runtime.core.RubyBasicObject arguments1Value_ = (org.jruby.truffle.runtime.core.RubyBasicObject) arguments1Value;
                        return this.root.vmObjectEqual(arguments0Value_, arguments1Value_);
                    }
                    return this.next.acceptAndExecute(frameValue, arguments0Value, arguments1Value);
                }

                static BaseNode_ create(VMObjectEqualPrimitiveNodeGen root) {
                    return new VmObjectEqual4Node_(root);
                }
            }
        }
    }

    /**
     * Factory for the kind-of primitive, whose node checks an object against a module child.
     */
    @GeneratedBy(VMPrimitiveNodes.VMObjectKindOfPrimitiveNode.class)
    public static final class VMObjectKindOfPrimitiveNodeFactory extends NodeFactoryBase<VMPrimitiveNodes.VMObjectKindOfPrimitiveNode> {

        private static VMObjectKindOfPrimitiveNodeFactory vMObjectKindOfPrimitiveNodeFactoryInstance;

        private VMObjectKindOfPrimitiveNodeFactory() {
            // Two RubyNode children: the object and the module.
            super(VMPrimitiveNodes.VMObjectKindOfPrimitiveNode.class, new Class<?>[] {RubyNode.class, RubyNode.class}, new Class<?>[][] {{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        @Override
        public VMPrimitiveNodes.VMObjectKindOfPrimitiveNode createNode(Object... arg) {
            // Requires the three constructor values in order, each null or of the expected type.
            if (arg.length == 3 && (arg[0] == null || arg[0] instanceof RubyContext) && (arg[1] == null || arg[1] instanceof SourceSection) && (arg[2] == null || arg[2] instanceof RubyNode[])) {
                return create((RubyContext) arg[0], (SourceSection) arg[1], (RubyNode[]) arg[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * Returns the one shared factory, creating it if needed.
         */
        public static NodeFactory<VMPrimitiveNodes.VMObjectKindOfPrimitiveNode> getInstance() {
            if (vMObjectKindOfPrimitiveNodeFactoryInstance == null) {
                vMObjectKindOfPrimitiveNodeFactoryInstance = new VMObjectKindOfPrimitiveNodeFactory();
            }
            return vMObjectKindOfPrimitiveNodeFactoryInstance;
        }

        /**
         * Typed construction path for the kind-of node.
         */
        public static VMPrimitiveNodes.VMObjectKindOfPrimitiveNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return new VMObjectKindOfPrimitiveNodeGen(context, sourceSection, arguments);
        }

        /**
         * Node that evaluates an object and a module, then calls vmObjectKindOf with the frame.
         */
        @GeneratedBy(VMPrimitiveNodes.VMObjectKindOfPrimitiveNode.class)
        public static final class VMObjectKindOfPrimitiveNodeGen extends VMPrimitiveNodes.VMObjectKindOfPrimitiveNode {

            /**
             * Object child; any value is accepted.
             */
            @Node.Child private RubyNode arguments0_;
            /**
             * Module child; it must produce a RubyModule.
             */
            @Node.Child private RubyNode arguments1_;

            private VMObjectKindOfPrimitiveNodeGen(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                // Reads the first two array entries; a shorter array leaves the missing children
                // null.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                {
                    // The object is evaluated before the module, so its value is available if the
                    // module check fails.
                    Object arguments0Value_ = this.arguments0_.execute(frameValue);
                    RubyModule arguments1Value_;
                    try {
                        // Asks the child for a RubyModule; any other result throws with the actual
                        // value attached.
                        arguments1Value_ = this.arguments1_.executeRubyModule(frameValue);
                    } catch (UnexpectedResultException ex) {
                        // Reports both children and both values, for example an object and the
                        // Integer 1 where a module was required.
                        throw unsupported(arguments0Value_, ex.getResult());
                    }
                    // Reached only with a real module as the second value.
                    return vmObjectKindOf(frameValue, arguments0Value_, arguments1Value_);
                }
            }

            /**
             * Single execution path, so the cost is fixed.
             */
            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }

            /**
             * Builds the error from both children and their values without throwing it.
             */
            private UnsupportedSpecializationException unsupported(Object arguments0Value, Object arguments1Value) {
                return new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, new Object[] {arguments0Value, arguments1Value});
            }
        }
    }

    /**
     * Factory for the respond-to primitive, whose node takes three children.
     */
    @GeneratedBy(VMPrimitiveNodes.VMObjectRespondToPrimitiveNode.class)
    public static final class VMObjectRespondToPrimitiveNodeFactory extends NodeFactoryBase<VMPrimitiveNodes.VMObjectRespondToPrimitiveNode> {

        private static VMObjectRespondToPrimitiveNodeFactory vMObjectRespondToPrimitiveNodeFactoryInstance;

        private VMObjectRespondToPrimitiveNodeFactory() {
            // Declares three RubyNode children: the object, the queried name and a boolean flag.
            super(VMPrimitiveNodes.VMObjectRespondToPrimitiveNode.class, new Class<?>[] {RubyNode.class, RubyNode.class, RubyNode.class}, new Class<?>[][] {{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        @Override
        public VMPrimitiveNodes.VMObjectRespondToPrimitiveNode createNode(Object... arg) {
            // The usual three-slot check on createNode's arguments; here the slots are the
            // constructor values, not the three children.
            if (arg.length == 3 && (arg[0] == null || arg[0] instanceof RubyContext) && (arg[1] == null || arg[1] instanceof SourceSection) && (arg[2] == null || arg[2] instanceof RubyNode[])) {
                return create((RubyContext) arg[0], (SourceSection) arg[1], (RubyNode[]) arg[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * Lazily creates the shared factory.
         */
        public static NodeFactory<VMPrimitiveNodes.VMObjectRespondToPrimitiveNode> getInstance() {
            if (vMObjectRespondToPrimitiveNodeFactoryInstance == null) {
                vMObjectRespondToPrimitiveNodeFactoryInstance = new VMObjectRespondToPrimitiveNodeFactory();
            }
            return vMObjectRespondToPrimitiveNodeFactoryInstance;
        }

        /**
         * Typed construction path for the respond-to node.
         */
        public static VMPrimitiveNodes.VMObjectRespondToPrimitiveNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return new VMObjectRespondToPrimitiveNodeGen(context, sourceSection, arguments);
        }

        /**
         * Node that evaluates an object, a name value and a boolean, then calls vmObjectRespondTo
         * with the frame.
         */
        @GeneratedBy(VMPrimitiveNodes.VMObjectRespondToPrimitiveNode.class)
        public static final class VMObjectRespondToPrimitiveNodeGen extends VMPrimitiveNodes.VMObjectRespondToPrimitiveNode {

            /**
             * First child: the receiver value, accepted as any type.
             */
            @Node.Child private RubyNode arguments0_;
            /**
             * Second child: accepted as any type; it is not narrowed here.
             */
            @Node.Child private RubyNode arguments1_;
            /**
             * Third child: must produce a primitive boolean.
             */
            @Node.Child private RubyNode arguments2_;

            private VMObjectRespondToPrimitiveNodeGen(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                // The three children come from the first three array entries; missing entries stay
                // null.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
                this.arguments2_ = arguments != null && 2 < arguments.length ? arguments[2] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                {
                    // Children are evaluated in order, receiver first, so both earlier values
                    // exist if the flag check fails.
                    Object arguments0Value_ = this.arguments0_.execute(frameValue);
                    Object arguments1Value_ = this.arguments1_.execute(frameValue);
                    boolean arguments2Value_;
                    try {
                        // The third child must yield a boolean; any other result aborts before
                        // vmObjectRespondTo runs.
                        arguments2Value_ = this.arguments2_.executeBoolean(frameValue);
                    } catch (UnexpectedResultException ex) {
                        // The error includes all three values, the two already evaluated followed
                        // by the rejected one.
                        throw unsupported(arguments0Value_, arguments1Value_, ex.getResult());
                    }
                    // The frame and the three values are forwarded in child order.
                    return vmObjectRespondTo(frameValue, arguments0Value_, arguments1Value_, arguments2Value_);
                }
            }

            /**
             * Fixed single-path cost.
             */
            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }

            /**
             * Pairs the three children with their three values for the report.
             */
            private UnsupportedSpecializationException unsupported(Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                return new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_, this.arguments2_}, new Object[] {arguments0Value, arguments1Value, arguments2Value});
            }
        }
    }

    /**
     * Factory for the singleton-class primitive, whose node takes one child.
     */
    @GeneratedBy(VMPrimitiveNodes.VMObjectSingletonClassPrimitiveNode.class)
    public static final class VMObjectSingletonClassPrimitiveNodeFactory extends NodeFactoryBase<VMPrimitiveNodes.VMObjectSingletonClassPrimitiveNode> {

        private static VMObjectSingletonClassPrimitiveNodeFactory vMObjectSingletonClassPrimitiveNodeFactoryInstance;

        private VMObjectSingletonClassPrimitiveNodeFactory() {
            // Declares one RubyNode child.
            super(VMPrimitiveNodes.VMObjectSingletonClassPrimitiveNode.class, new Class<?>[] {RubyNode.class}, new Class<?>[][] {{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        @Override
        public VMPrimitiveNodes.VMObjectSingletonClassPrimitiveNode createNode(Object... arg) {
            // Accepts only the three constructor values, each null or of the right type.
            if (arg.length == 3 && (arg[0] == null || arg[0] instanceof RubyContext) && (arg[1] == null || arg[1] instanceof SourceSection) && (arg[2] == null || arg[2] instanceof RubyNode[])) {
                return create((RubyContext) arg[0], (SourceSection) arg[1], (RubyNode[]) arg[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * Returns the shared factory, building it on first use.
         */
        public static NodeFactory<VMPrimitiveNodes.VMObjectSingletonClassPrimitiveNode> getInstance() {
            if (vMObjectSingletonClassPrimitiveNodeFactoryInstance == null) {
                vMObjectSingletonClassPrimitiveNodeFactoryInstance = new VMObjectSingletonClassPrimitiveNodeFactory();
            }
            return vMObjectSingletonClassPrimitiveNodeFactoryInstance;
        }

        /**
         * Typed construction path.
         */
        public static VMPrimitiveNodes.VMObjectSingletonClassPrimitiveNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return new VMObjectSingletonClassPrimitiveNodeGen(context, sourceSection, arguments);
        }

        /**
         * Node that evaluates one value and calls vmObjectClass with the frame.
         */
        @GeneratedBy(VMPrimitiveNodes.VMObjectSingletonClassPrimitiveNode.class)
        public static final class VMObjectSingletonClassPrimitiveNodeGen extends VMPrimitiveNodes.VMObjectSingletonClassPrimitiveNode {

            /**
             * The single child, accepted as any type.
             */
            @Node.Child private RubyNode arguments0_;

            private VMObjectSingletonClassPrimitiveNodeGen(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                // Keeps only the first array entry.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                {
                    // Evaluated generically, with no type check before the call.
                    Object arguments0Value_ = this.arguments0_.execute(frameValue);
                    // The evaluated object and the frame are passed to vmObjectClass, the same
                    // operation the object-class node calls.
                    return vmObjectClass(frameValue, arguments0Value_);
                }
            }

            /**
             * Fixed single-path cost.
             */
            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }
        }
    }

    /**
     * Factory for the set-module-name primitive, whose node takes one child.
     */
    @GeneratedBy(VMPrimitiveNodes.VMSetModuleNamePrimitiveNode.class)
    public static final class VMSetModuleNamePrimitiveNodeFactory extends NodeFactoryBase<VMPrimitiveNodes.VMSetModuleNamePrimitiveNode> {

        private static VMSetModuleNamePrimitiveNodeFactory vMSetModuleNamePrimitiveNodeFactoryInstance;

        private VMSetModuleNamePrimitiveNodeFactory() {
            // One RubyNode child is registered.
            super(VMPrimitiveNodes.VMSetModuleNamePrimitiveNode.class, new Class<?>[] {RubyNode.class}, new Class<?>[][] {{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        @Override
        public VMPrimitiveNodes.VMSetModuleNamePrimitiveNode createNode(Object... arg) {
            // Same argument-shape validation as the other factories.
            if (arg.length == 3 && (arg[0] == null || arg[0] instanceof RubyContext) && (arg[1] == null || arg[1] instanceof SourceSection) && (arg[2] == null || arg[2] instanceof RubyNode[])) {
                return create((RubyContext) arg[0], (SourceSection) arg[1], (RubyNode[]) arg[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * Lazily creates the shared factory object.
         */
        public static NodeFactory<VMPrimitiveNodes.VMSetModuleNamePrimitiveNode> getInstance() {
            if (vMSetModuleNamePrimitiveNodeFactoryInstance == null) {
                vMSetModuleNamePrimitiveNodeFactoryInstance = new VMSetModuleNamePrimitiveNodeFactory();
            }
            return vMSetModuleNamePrimitiveNodeFactoryInstance;
        }

        /**
         * Typed construction path.
         */
        public static VMPrimitiveNodes.VMSetModuleNamePrimitiveNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return new VMSetModuleNamePrimitiveNodeGen(context, sourceSection, arguments);
        }

        /**
         * Node that evaluates one value and passes it to vmSetModuleName.
         */
        @GeneratedBy(VMPrimitiveNodes.VMSetModuleNamePrimitiveNode.class)
        public static final class VMSetModuleNamePrimitiveNodeGen extends VMPrimitiveNodes.VMSetModuleNamePrimitiveNode {

            /**
             * The single child; its value is not narrowed here.
             */
            @Node.Child private RubyNode arguments0_;

            private VMSetModuleNamePrimitiveNodeGen(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                // Takes the first array entry, or null when none is present.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                {
                    // The value reaches vmSetModuleName as a plain Object; this node performs no
                    // type check.
                    Object arguments0Value_ = this.arguments0_.execute(frameValue);
                    // The frame is not forwarded; only the evaluated value is passed.
                    return vmSetModuleName(arguments0Value_);
                }
            }

            /**
             * Fixed single-path cost.
             */
            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }
        }
    }

    /**
     * Factory for the primitive whose node passes one evaluated value to vmSingletonClassObject.
     */
    @GeneratedBy(VMPrimitiveNodes.VMObjectSingletonClassObjectPrimitiveNode.class)
    public static final class VMObjectSingletonClassObjectPrimitiveNodeFactory extends NodeFactoryBase<VMPrimitiveNodes.VMObjectSingletonClassObjectPrimitiveNode> {

        private static VMObjectSingletonClassObjectPrimitiveNodeFactory vMObjectSingletonClassObjectPrimitiveNodeFactoryInstance;

        private VMObjectSingletonClassObjectPrimitiveNodeFactory() {
            // Declares a single RubyNode child.
            super(VMPrimitiveNodes.VMObjectSingletonClassObjectPrimitiveNode.class, new Class<?>[] {RubyNode.class}, new Class<?>[][] {{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        @Override
        public VMPrimitiveNodes.VMObjectSingletonClassObjectPrimitiveNode createNode(Object... arg) {
            // Checks createNode's three arguments before building the node.
            if (arg.length == 3 && (arg[0] == null || arg[0] instanceof RubyContext) && (arg[1] == null || arg[1] instanceof SourceSection) && (arg[2] == null || arg[2] instanceof RubyNode[])) {
                return create((RubyContext) arg[0], (SourceSection) arg[1], (RubyNode[]) arg[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * Returns the shared factory, creating it on the first call.
         */
        public static NodeFactory<VMPrimitiveNodes.VMObjectSingletonClassObjectPrimitiveNode> getInstance() {
            if (vMObjectSingletonClassObjectPrimitiveNodeFactoryInstance == null) {
                vMObjectSingletonClassObjectPrimitiveNodeFactoryInstance = new VMObjectSingletonClassObjectPrimitiveNodeFactory();
            }
            return vMObjectSingletonClassObjectPrimitiveNodeFactoryInstance;
        }

        /**
         * Typed construction path.
         */
        public static VMPrimitiveNodes.VMObjectSingletonClassObjectPrimitiveNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return new VMObjectSingletonClassObjectPrimitiveNodeGen(context, sourceSection, arguments);
        }

        /**
         * Node that evaluates one value and calls vmSingletonClassObject without the frame.
         */
        @GeneratedBy(VMPrimitiveNodes.VMObjectSingletonClassObjectPrimitiveNode.class)
        public static final class VMObjectSingletonClassObjectPrimitiveNodeGen extends VMPrimitiveNodes.VMObjectSingletonClassObjectPrimitiveNode {

            /**
             * The single child, accepted as any type.
             */
            @Node.Child private RubyNode arguments0_;

            private VMObjectSingletonClassObjectPrimitiveNodeGen(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                // Only the first array entry is kept.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                {
                    // Evaluated generically; the value is passed on as an Object.
                    Object arguments0Value_ = this.arguments0_.execute(frameValue);
                    // Only the value is passed; the frame stays here.
                    return vmSingletonClassObject(arguments0Value_);
                }
            }

            /**
             * Fixed single-path cost.
             */
            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }
        }
    }

    /**
     * Factory for the throw primitive, whose node takes a tag child and a value child.
     */
    @GeneratedBy(VMPrimitiveNodes.ThrowNode.class)
    public static final class ThrowNodeFactory extends NodeFactoryBase<VMPrimitiveNodes.ThrowNode> {

        private static ThrowNodeFactory throwNodeFactoryInstance;

        private ThrowNodeFactory() {
            // Two RubyNode children: the tag and the value sent with it.
            super(VMPrimitiveNodes.ThrowNode.class, new Class<?>[] {RubyNode.class, RubyNode.class}, new Class<?>[][] {{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        @Override
        public VMPrimitiveNodes.ThrowNode createNode(Object... arg) {
            // Rejects anything but the three constructor values with compatible types.
            if (arg.length == 3 && (arg[0] == null || arg[0] instanceof RubyContext) && (arg[1] == null || arg[1] instanceof SourceSection) && (arg[2] == null || arg[2] instanceof RubyNode[])) {
                return create((RubyContext) arg[0], (SourceSection) arg[1], (RubyNode[]) arg[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * Lazily constructs and reuses the factory.
         */
        public static NodeFactory<VMPrimitiveNodes.ThrowNode> getInstance() {
            if (throwNodeFactoryInstance == null) {
                throwNodeFactoryInstance = new ThrowNodeFactory();
            }
            return throwNodeFactoryInstance;
        }

        /**
         * Typed construction path.
         */
        public static VMPrimitiveNodes.ThrowNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return new ThrowNodeGen(context, sourceSection, arguments);
        }

        /**
         * Node that evaluates a tag and a value, then calls doThrow.
         */
        @GeneratedBy(VMPrimitiveNodes.ThrowNode.class)
        public static final class ThrowNodeGen extends VMPrimitiveNodes.ThrowNode {

            /**
             * Tag child; any value is accepted.
             */
            @Node.Child private RubyNode arguments0_;
            /**
             * Value child; any value is accepted.
             */
            @Node.Child private RubyNode arguments1_;

            private ThrowNodeGen(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                // The two children come from the first two array entries; missing entries stay
                // null.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                {
                    // The tag is evaluated before the value, so side effects happen in that order.
                    Object arguments0Value_ = this.arguments0_.execute(frameValue);
                    Object arguments1Value_ = this.arguments1_.execute(frameValue);
                    // No type check happens here; both values reach doThrow as plain Objects, and
                    // the frame is not passed.
                    return doThrow(arguments0Value_, arguments1Value_);
                }
            }

            /**
             * Fixed single-path cost.
             */
            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }
        }
    }

    /**
     * Factory for the watch-signal primitive, whose node specializes on the type of its second
     * argument.
     */
    @GeneratedBy(VMPrimitiveNodes.VMWatchSignalPrimitiveNode.class)
    public static final class VMWatchSignalPrimitiveNodeFactory extends NodeFactoryBase<VMPrimitiveNodes.VMWatchSignalPrimitiveNode> {

        private static VMWatchSignalPrimitiveNodeFactory vMWatchSignalPrimitiveNodeFactoryInstance;

        private VMWatchSignalPrimitiveNodeFactory() {
            // Declares two RubyNode children: the signal string and the handler value.
            super(VMPrimitiveNodes.VMWatchSignalPrimitiveNode.class, new Class<?>[] {RubyNode.class, RubyNode.class}, new Class<?>[][] {{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        @Override
        public VMPrimitiveNodes.VMWatchSignalPrimitiveNode createNode(Object... arg) {
            // Same three-slot check on createNode's arguments as the other factories.
            if (arg.length == 3 && (arg[0] == null || arg[0] instanceof RubyContext) && (arg[1] == null || arg[1] instanceof SourceSection) && (arg[2] == null || arg[2] instanceof RubyNode[])) {
                return create((RubyContext) arg[0], (SourceSection) arg[1], (RubyNode[]) arg[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * Returns the shared factory, creating it on first use.
         */
        public static NodeFactory<VMPrimitiveNodes.VMWatchSignalPrimitiveNode> getInstance() {
            if (vMWatchSignalPrimitiveNodeFactoryInstance == null) {
                vMWatchSignalPrimitiveNodeFactoryInstance = new VMWatchSignalPrimitiveNodeFactory();
            }
            return vMWatchSignalPrimitiveNodeFactoryInstance;
        }

        /**
         * Typed construction path for the watch-signal node.
         */
        public static VMPrimitiveNodes.VMWatchSignalPrimitiveNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return new VMWatchSignalPrimitiveNodeGen(context, sourceSection, arguments);
        }

        /**
         * Watch-signal node that keeps a chain of entries, one per accepted handler type, each
         * calling the matching watchSignal overload.
         */
        @GeneratedBy(VMPrimitiveNodes.VMWatchSignalPrimitiveNode.class)
        public static final class VMWatchSignalPrimitiveNodeGen extends VMPrimitiveNodes.VMWatchSignalPrimitiveNode implements SpecializedNode {

            /**
             * Signal child; it must produce a RubyString for any entry to match.
             */
            @Node.Child private RubyNode arguments0_;
            /**
             * Handler child; its type selects the overload.
             */
            @Node.Child private RubyNode arguments1_;
            /**
             * Head of the specialization chain; it starts uninitialized and changes as handler
             * types are seen.
             */
            @Node.Child private BaseNode_ specialization_;

            private VMWatchSignalPrimitiveNodeGen(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
                // Starts with the uninitialized entry, so the first call chooses an overload from
                // the actual values.
                this.specialization_ = UninitializedNode_.create(this);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // Every call runs through the chain head, which evaluates both children and
                // dispatches.
                return this.specialization_.executeGeneric(frameValue);
            }

            public NodeCost getCost() {
                // Cost follows the current chain head, so it reflects how many handler types have
                // been seen.
                return this.specialization_.getNodeCost();
            }

            /**
             * Exposes the chain head through the SpecializedNode interface.
             */
            public SpecializationNode getSpecializationNode() {
                return this.specialization_;
            }

            @Override
            public Node deepCopy() {
                // Points the copied chain's root references at the new copy, so the copied entries
                // read that copy's children.
                return SpecializationNode.updateRoot(super.deepCopy());
            }

            /**
             * Common base of the chain entries; it holds the owning node for child access and
             * overload calls.
             */
            @GeneratedBy(VMPrimitiveNodes.VMWatchSignalPrimitiveNode.class)
            private static abstract class BaseNode_ extends RubyTypesGen.RubyTypesNode {

                /**
                 * Owning node shared by every entry of this chain.
                 */
                protected final VMWatchSignalPrimitiveNodeGen root;

                /**
                 * The index orders entries: 0 for the polymorphic head, 1 to 3 for the overloads,
                 * and Integer.MAX_VALUE for the uninitialized tail.
                 */
                BaseNode_(VMWatchSignalPrimitiveNodeGen root, int index) {
                    super(index);
                    this.root = root;
                }

                /**
                 * Gives the specialization base the two children, paired with their values when
                 * they are reported.
                 */
                protected final Node[] getSuppliedChildren() {
                    return new Node[] {this.root.arguments0_, this.root.arguments1_};
                }

                @Override
                public Object executeGeneric(Frame frameValue) {
                    // Both children are evaluated generically, signal first, before any type test.
                    Object arguments0Value_ = this.root.arguments0_.execute((VirtualFrame) frameValue);
                    Object arguments1Value_ = this.root.arguments1_.execute((VirtualFrame) frameValue);
                    // Dispatch begins at this entry and moves along next until an entry accepts
                    // the pair.
                    return acceptAndExecute(frameValue, arguments0Value_, arguments1Value_);
                }

                /**
                 * Requires the first value to be a RubyString, then picks by the second: a
                 * RubyString gives WatchSignal0Node_, nil gives WatchSignal1Node_, and a RubyProc
                 * gives WatchSignal2Node_. For example a signal name string with a proc handler
                 * installs the index 3 entry.
                 */
                protected final SpecializationNode createNext(Frame frameValue, Object arguments0Value, Object arguments1Value) {
                    if (arguments0Value instanceof RubyString) {
                        if (arguments1Value instanceof RubyString) {
                            return WatchSignal0Node_.create(this.root);
                        }
                        if (arguments1Value instanceof RubyNilClass) {
                            return WatchSignal1Node_.create(this.root);
                        }
                        if (arguments1Value instanceof RubyProc) {
                            return WatchSignal2Node_.create(this.root);
                        }
                    }
                    // A non-string first value, or a second value of another kind such as an
                    // Integer, yields no entry.
                    return null;
                }

                /**
                 * Supplies the polymorphic head used once more than one handler type is active.
                 */
                protected final SpecializationNode createPolymorphic() {
                    return PolymorphicNode_.create(this.root);
                }
            }

            /**
             * Placeholder tail entry that handles no values itself.
             */
            @GeneratedBy(VMPrimitiveNodes.VMWatchSignalPrimitiveNode.class)
            private static final class UninitializedNode_ extends BaseNode_ {

                UninitializedNode_(VMWatchSignalPrimitiveNodeGen root) {
                    // Integer.MAX_VALUE keeps this entry after every overload entry.
                    super(root, Integer.MAX_VALUE);
                }

                @Override
                public Object acceptAndExecute(Frame frameValue, Object arguments0Value, Object arguments1Value) {
                    // Passes the values to the base's uninitialized routine, which uses createNext
                    // to choose and install an entry.
                    return uninitialized(frameValue, arguments0Value, arguments1Value);
                }

                static BaseNode_ create(VMWatchSignalPrimitiveNodeGen root) {
                    return new UninitializedNode_(root);
                }
            }

            /**
             * Head entry used when several handler types are active; it only forwards.
             */
            @GeneratedBy(VMPrimitiveNodes.VMWatchSignalPrimitiveNode.class)
            private static final class PolymorphicNode_ extends BaseNode_ {

                PolymorphicNode_(VMWatchSignalPrimitiveNodeGen root) {
                    // Index 0 places this head in front of the numbered entries.
                    super(root, 0);
                }

                @Override
                public SpecializationNode merge(SpecializationNode newNode) {
                    // Uses the base's polymorphic merge so each new handler entry joins the chain
                    // behind this head.
                    return polymorphicMerge(newNode);
                }

                @Override
                public Object acceptAndExecute(Frame frameValue, Object arguments0Value, Object arguments1Value) {
                    // Performs no type test; it always forwards to the next entry.
                    return this.next.acceptAndExecute(frameValue, arguments0Value, arguments1Value);
                }

                static BaseNode_ create(VMWatchSignalPrimitiveNodeGen root) {
                    return new PolymorphicNode_(root);
                }
            }

            /**
             * Entry for a string signal with a string handler.
             */
            @GeneratedBy(methodName = "watchSignal(RubyString, RubyString)", value = VMPrimitiveNodes.VMWatchSignalPrimitiveNode.class)
            private static final class WatchSignal0Node_ extends BaseNode_ {

                WatchSignal0Node_(VMWatchSignalPrimitiveNodeGen root) {
                    // Index 1: tried first among the handler entries.
                    super(root, 1);
                }

                @Override
                public Object acceptAndExecute(Frame frameValue, Object arguments0Value, Object arguments1Value) {
                    // Both values must be RubyString; a nil or proc handler moves on down the
                    // chain.
                    if (arguments0Value instanceof RubyString && arguments1Value instanceof RubyString) {
                        org.jruby.truffle.runtime.core.RubyString arguments0Value_ = (org.jruby.truffle.runtime.core.RubyString) arguments0Value;
                        org.jruby.truffle.runtime.core.RubyString arguments1Value_ = (org.jruby.truffle.runtime.core.RubyString) arguments1Value;
                        return this.root.watchSignal(arguments0Value_, arguments1Value_);
                    }
                    return this.next.acceptAndExecute(frameValue, arguments0Value, arguments1Value);
                }

                static BaseNode_ create(VMWatchSignalPrimitiveNodeGen root) {
                    return new WatchSignal0Node_(root);
                }
            }

            /**
             * Entry for a string signal with a nil handler.
             */
            @GeneratedBy(methodName = "watchSignal(RubyString, RubyNilClass)", value = VMPrimitiveNodes.VMWatchSignalPrimitiveNode.class)
            private static final class WatchSignal1Node_ extends BaseNode_ {

                WatchSignal1Node_(VMWatchSignalPrimitiveNodeGen root) {
                    // Index 2 orders this entry after the string-handler entry.
                    super(root, 2);
                }

                @Override
                public Object acceptAndExecute(Frame frameValue, Object arguments0Value, Object arguments1Value) {
                    // Matches only when the handler is nil and the signal is a string.
                    if (arguments0Value instanceof RubyString && arguments1Value instanceof RubyNilClass) {
                        org.jruby.truffle.runtime.core.RubyString arguments0Value_ = (org.jruby.truffle.runtime.core.RubyString) arguments0Value;
                        org.jruby.truffle.runtime.core.RubyNilClass arguments1Value_ = (org.jruby.truffle.runtime.core.RubyNilClass) arguments1Value;
                        return this.root.watchSignal(arguments0Value_, arguments1Value_);
                    }
                    return this.next.acceptAndExecute(frameValue, arguments0Value, arguments1Value);
                }

                static BaseNode_ create(VMWatchSignalPrimitiveNodeGen root) {
                    return new WatchSignal1Node_(root);
                }
            }

            /**
             * Entry for a string signal with a proc handler.
             */
            @GeneratedBy(methodName = "watchSignal(RubyString, RubyProc)", value = VMPrimitiveNodes.VMWatchSignalPrimitiveNode.class)
            private static final class WatchSignal2Node_ extends BaseNode_ {

                WatchSignal2Node_(VMWatchSignalPrimitiveNodeGen root) {
                    // Index 3 makes this the last handler entry.
                    super(root, 3);
                }

                @Override
                public Object acceptAndExecute(Frame frameValue, Object arguments0Value, Object arguments1Value) {
                    // Matches a string signal with a RubyProc handler; any other pair continues to
                    // the uninitialized tail.
                    if (arguments0Value instanceof RubyString && arguments1Value instanceof RubyProc) {
                        org.jruby.truffle.runtime.core.RubyString arguments0Value_ = (org.jruby.truffle.runtime.core.RubyString) arguments0Value;
                        org.jruby.truffle.runtime.core.RubyProc arguments1Value_ = (org.jruby.truffle.runtime.core.RubyProc) arguments1Value;
                        return this.root.watchSignal(arguments0Value_, arguments1Value_);
                    }
                    return this.next.acceptAndExecute(frameValue, arguments0Value, arguments1Value);
                }

                static BaseNode_ create(VMWatchSignalPrimitiveNodeGen root) {
                    return new WatchSignal2Node_(root);
                }
            }
        }
    }
}
