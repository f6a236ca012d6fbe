/*
 * Builds the executable nodes for seven operations on RubyMethod values: call, equality, name,
 * owner, receiver, source location and unbind. getFactories exposes one shared factory per
 * operation. Each factory checks a (RubyContext, SourceSection, RubyNode[]) argument list and
 * wraps it in a node subclass that takes its child nodes from that array by position. The call and
 * equality nodes evaluate their children and then pass the values through a chain of
 * specialization links, which starts uninitialized and gains cases through the type tests in
 * createNext. The other five nodes have a single path: they evaluate one child as a RubyMethod,
 * hand it to the inherited operation, and report any other value as an unsupported specialization.
 */
package org.jruby.truffle.nodes.core;

import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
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
import org.jruby.truffle.runtime.UndefinedPlaceholder;
import org.jruby.truffle.runtime.core.RubyMethod;
import org.jruby.truffle.runtime.core.RubyProc;

/**
 * Only a holder for the per-operation factories; the sole state in this file is each factory's
 * static singleton field and each node's children and chain head.
 */
@GeneratedBy(MethodNodes.class)
public final  class MethodNodesFactory {

    /**
     * Factory for the three-child call node; its node picks between two operations by the type of
     * the third child's value.
     */
    @GeneratedBy(MethodNodes.CallNode.class)
    public static final  class CallNodeFactory extends NodeFactoryBase<MethodNodes.CallNode> {

        /**
         * Shared instance, null until the first getInstance call fills it.
         */
        private static CallNodeFactory callNodeFactoryInstance;

        private CallNodeFactory() {
            // Registers three things with the base factory: the node class, its three RubyNode
            // children, and the one constructor signature accepted, (RubyContext, SourceSection,
            // RubyNode[]).
            super(MethodNodes.CallNode.class, new Class<?>[] {RubyNode.class, RubyNode.class, RubyNode.class}, new Class<?>[][] {{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        @Override
        public MethodNodes.CallNode createNode(Object... arguments) {
            // Accepts exactly three arguments, each either null or of its declared type. So
            // createNode(context, null, children) succeeds, while createNode(context, section) or
            // a String in the last slot reaches the exception below.
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) (RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * Builds the factory on the first call and returns that same object on every later call,
         * so getFactories and direct callers share one instance.
         */
        public static NodeFactory<MethodNodes.CallNode> getInstance() {
            if (callNodeFactoryInstance == null) {
                callNodeFactoryInstance = new CallNodeFactory();
            }
            return callNodeFactoryInstance;
        }

        /**
         * Typed entry point that skips the runtime argument checks done by createNode.
         */
        public static MethodNodes.CallNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return new CallNodeFactory.CallNodeGen(context, sourceSection, arguments);
        }

        @GeneratedBy(MethodNodes.CallNode.class)
        public static final  class CallNodeGen extends MethodNodes.CallNode implements SpecializedNode {

            /**
             * Children are held in argument order. For either specialization to match, slot 0 must
             * yield a RubyMethod, slot 1 an Object[], and slot 2 an UndefinedPlaceholder or a
             * RubyProc.
             */
            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            @Child private RubyNode arguments2_;
            /**
             * Current head of the specialization chain; execute and getCost consult only this
             * field.
             */
            @Child private BaseNode_ specialization_;

            private CallNodeGen(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                // A null or short array leaves the missing slots null rather than failing here,
                // and elements past index 2 are ignored. executeGeneric calls execute on all three
                // children, so the node needs at least three before it runs.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
                this.arguments2_ = arguments != null && 2 < arguments.length ? arguments[2] : null;
                // The chain always starts uninitialized, so no case is fixed until the first
                // execution supplies real values.
                this.specialization_ = CallNodeFactory.CallNodeGen.UninitializedNode_.create(this);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // Delegates all work to the chain head, so replacing the head changes behaviour
                // without touching this node's parent.
                return specialization_.executeGeneric(frameValue);
            }

            @Override
            public NodeCost getCost() {
                // Reports the cost of the chain as it stands now, not a fixed value as the
                // single-path nodes below do.
                return specialization_.getNodeCost();
            }

            @Override
            public SpecializationNode getSpecializationNode() {
                return specialization_;
            }

            @Override
            public Node deepCopy() {
                // The copy goes through SpecializationNode.updateRoot because every chain link
                // keeps a final root reference to its owning node. Left as is, the copied links
                // would still point at the original node's children.
                return SpecializationNode.updateRoot(super.deepCopy());
            }

            @GeneratedBy(MethodNodes.CallNode.class)
            private abstract static class BaseNode_ extends RubyTypesGen.RubyTypesNode {

                protected final CallNodeFactory.CallNodeGen root;

                BaseNode_(CallNodeFactory.CallNodeGen root, int index) {
                    super(index);
                    this.root = root;
                }

                /**
                 * Returns the children in the same order executeGeneric evaluates them, matching
                 * the value positions used by acceptAndExecute.
                 */
                protected final Node[] getSuppliedChildren() {
                    return new Node[] {root.arguments0_, root.arguments1_, root.arguments2_};
                }

                /**
                 * Entry used by the chain head: it evaluates the children and then starts the
                 * type-tested dispatch at this link.
                 */
                public Object executeGeneric(Frame frameValue) {
                    // Evaluates each child exactly once, left to right, before any type test. Side
                    // effects of the argument nodes therefore happen even when no case ends up
                    // matching.
                    Object arguments0Value_ = root.arguments0_.execute((VirtualFrame) frameValue);
                    Object arguments1Value_ = root.arguments1_.execute((VirtualFrame) frameValue);
                    Object arguments2Value_ = root.arguments2_.execute((VirtualFrame) frameValue);
                    return acceptAndExecute(frameValue, arguments0Value_, arguments1Value_, arguments2Value_);
                }

                /**
                 * Chooses a case for a value triple the chain cannot yet handle. A RubyMethod and
                 * an Object[] pick Call0Node_ when the third value is an UndefinedPlaceholder, and
                 * Call1Node_ when it is a RubyProc. For example, (method, [1, 2], proc) yields
                 * Call1Node_. Both (method, [1, 2], 5) and (method, "x", proc) reach the null
                 * below, which means no case fits.
                 */
                protected final SpecializationNode createNext(Frame frameValue, Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                    if (arguments0Value instanceof RubyMethod) {
                        if (arguments1Value instanceof Object[]) {
                            if (arguments2Value instanceof UndefinedPlaceholder) {
                                return CallNodeFactory.CallNodeGen.Call0Node_.create(root);
                            } else if (arguments2Value instanceof RubyProc) {
                                return CallNodeFactory.CallNodeGen.Call1Node_.create(root);
                            }
                        }
                    }
                    return null;
                }

                /**
                 * Hook that supplies the polymorphic chain head; the inherited SpecializationNode
                 * logic decides when to call it.
                 */
                protected final SpecializationNode createPolymorphic() {
                    return CallNodeFactory.CallNodeGen.PolymorphicNode_.create(root);
                }

            }
            @GeneratedBy(MethodNodes.CallNode.class)
            private static final  class UninitializedNode_ extends CallNodeFactory.CallNodeGen.BaseNode_ {

                UninitializedNode_(CallNodeFactory.CallNodeGen root) {
                    // Integer.MAX_VALUE sets this link apart from the indices 0, 1 and 2 given to
                    // the other links in this chain.
                    super(root, Integer.MAX_VALUE);
                }

                public Object acceptAndExecute(Frame frameValue, Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                    return uninitialized(frameValue, arguments0Value, arguments1Value, arguments2Value);
                }

                static CallNodeFactory.CallNodeGen.BaseNode_ create(CallNodeFactory.CallNodeGen root) {
                    return new CallNodeFactory.CallNodeGen.UninitializedNode_(root);
                }

            }
            @GeneratedBy(MethodNodes.CallNode.class)
            private static final  class PolymorphicNode_ extends CallNodeFactory.CallNodeGen.BaseNode_ {

                PolymorphicNode_(CallNodeFactory.CallNodeGen root) {
                    super(root, 0);
                }

                /**
                 * New cases are combined through the inherited polymorphicMerge instead of the
                 * default merge.
                 */
                public SpecializationNode merge(SpecializationNode newNode) {
                    return polymorphicMerge(newNode);
                }

                public Object acceptAndExecute(Frame frameValue, Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                    return next.acceptAndExecute(frameValue, arguments0Value, arguments1Value, arguments2Value);
                }

                static CallNodeFactory.CallNodeGen.BaseNode_ create(CallNodeFactory.CallNodeGen root) {
                    return new CallNodeFactory.CallNodeGen.PolymorphicNode_(root);
                }

            }
            @GeneratedBy(value = MethodNodes.CallNode.class, methodName = "call(VirtualFrame, RubyMethod, Object[], UndefinedPlaceholder)")
            private static final  class Call0Node_ extends CallNodeFactory.CallNodeGen.BaseNode_ {

                Call0Node_(CallNodeFactory.CallNodeGen root) {
                    // Index 1 matches its place as the first case createNext tests.
                    super(root, 1);
                }

                public Object acceptAndExecute(Frame frameValue, Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                    // Repeats the createNext test because this link may later receive other
                    // values. On a mismatch the triple goes to next instead of failing; for
                    // example, a RubyProc third value moves on to a Call1Node_ linked after this
                    // one, if there is one.
                    if (arguments0Value instanceof RubyMethod && arguments1Value instanceof Object[] && arguments2Value instanceof UndefinedPlaceholder) {
                        RubyMethod arguments0Value_ = (RubyMethod) arguments0Value;
                        Object[] arguments1Value_ = (Object[]) arguments1Value;
                        UndefinedPlaceholder arguments2Value_ = (UndefinedPlaceholder) arguments2Value;
                        // The frame is cast to VirtualFrame here because the operation on the root
                        // takes the virtual frame, while the chain passes a plain Frame.
                        return root.call((VirtualFrame) frameValue, arguments0Value_, arguments1Value_, arguments2Value_);
                    } else {
                        return next.acceptAndExecute(frameValue, arguments0Value, arguments1Value, arguments2Value);
                    }
                }

                static CallNodeFactory.CallNodeGen.BaseNode_ create(CallNodeFactory.CallNodeGen root) {
                    return new CallNodeFactory.CallNodeGen.Call0Node_(root);
                }

            }
            @GeneratedBy(value = MethodNodes.CallNode.class, methodName = "doCall(VirtualFrame, RubyMethod, Object[], RubyProc)")
            private static final  class Call1Node_ extends CallNodeFactory.CallNodeGen.BaseNode_ {

                Call1Node_(CallNodeFactory.CallNodeGen root) {
                    // Index 2 matches its place as the second case createNext tests.
                    super(root, 2);
                }

                public Object acceptAndExecute(Frame frameValue, Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                    // Applies the same three-way guard as createNext for this case; any other
                    // triple is passed to next unchanged.
                    if (arguments0Value instanceof RubyMethod && arguments1Value instanceof Object[] && arguments2Value instanceof RubyProc) {
                        RubyMethod arguments0Value_ = (RubyMethod) arguments0Value;
                        Object[] arguments1Value_ = (Object[]) arguments1Value;
                        RubyProc arguments2Value_ = (RubyProc) arguments2Value;
                        return root.doCall((VirtualFrame) frameValue, arguments0Value_, arguments1Value_, arguments2Value_);
                    } else {
                        return next.acceptAndExecute(frameValue, arguments0Value, arguments1Value, arguments2Value);
                    }
                }

                static CallNodeFactory.CallNodeGen.BaseNode_ create(CallNodeFactory.CallNodeGen root) {
                    return new CallNodeFactory.CallNodeGen.Call1Node_(root);
                }

            }
        }
    }


    @GeneratedBy(MethodNodes.EqualNode.class)
    public static final  class EqualNodeFactory extends NodeFactoryBase<MethodNodes.EqualNode> {

        /**
         * Shared instance, null until the first getInstance call.
         */
        private static EqualNodeFactory equalNodeFactoryInstance;

        private EqualNodeFactory() {
            // Declares two RubyNode children but the same single constructor signature as every
            // factory here.
            super(MethodNodes.EqualNode.class, new Class<?>[] {RubyNode.class, RubyNode.class}, new Class<?>[][] {{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        @Override
        public MethodNodes.EqualNode createNode(Object... arguments) {
            // Uses the same three-argument check as the other factories: the children array counts
            // as one argument, however many nodes it holds.
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) (RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * Lazily builds the factory once, then keeps returning that instance.
         */
        public static NodeFactory<MethodNodes.EqualNode> getInstance() {
            if (equalNodeFactoryInstance == null) {
                equalNodeFactoryInstance = new EqualNodeFactory();
            }
            return equalNodeFactoryInstance;
        }

        public static MethodNodes.EqualNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return new EqualNodeFactory.EqualNodeGen(context, sourceSection, arguments);
        }

        @GeneratedBy(MethodNodes.EqualNode.class)
        public static final  class EqualNodeGen extends MethodNodes.EqualNode implements SpecializedNode {

            /**
             * Slot 0 is the receiver method and slot 1 the compared value; a case is chosen from
             * their types.
             */
            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            /**
             * Head of this node's own specialization chain, independent of the call node's chain.
             */
            @Child private BaseNode_ specialization_;

            private EqualNodeGen(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                // As with the call node, missing entries become null and only the first two
                // elements are kept; both children must be present before execution.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
                this.specialization_ = EqualNodeFactory.EqualNodeGen.UninitializedNode_.create(this);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // Execution, cost and copy all defer to the current chain head, as in CallNodeGen.
                return specialization_.executeGeneric(frameValue);
            }

            @Override
            public NodeCost getCost() {
                return specialization_.getNodeCost();
            }

            @Override
            public SpecializationNode getSpecializationNode() {
                return specialization_;
            }

            @Override
            public Node deepCopy() {
                // updateRoot keeps the copied links' root reference aimed at the copy, not the
                // original.
                return SpecializationNode.updateRoot(super.deepCopy());
            }

            @GeneratedBy(MethodNodes.EqualNode.class)
            private abstract static class BaseNode_ extends RubyTypesGen.RubyTypesNode {

                protected final EqualNodeFactory.EqualNodeGen root;

                BaseNode_(EqualNodeFactory.EqualNodeGen root, int index) {
                    super(index);
                    this.root = root;
                }

                protected final Node[] getSuppliedChildren() {
                    return new Node[] {root.arguments0_, root.arguments1_};
                }

                public Object executeGeneric(Frame frameValue) {
                    // Both children are evaluated once, in order, before any case is tested.
                    Object arguments0Value_ = root.arguments0_.execute((VirtualFrame) frameValue);
                    Object arguments1Value_ = root.arguments1_.execute((VirtualFrame) frameValue);
                    return acceptAndExecute(frameValue, arguments0Value_, arguments1Value_);
                }

                /**
                 * Both cases require a RubyMethod first value. A RubyMethod second value picks
                 * Equal0Node_; otherwise Equal1Node_ is chosen when root.isRubyMethod reports
                 * false for it. For example, (m, m2) gives Equal0Node_, (m, "x") gives Equal1Node_
                 * when isRubyMethod("x") is false, and a non-RubyMethod first value always returns
                 * null.
                 */
                protected final SpecializationNode createNext(Frame frameValue, Object arguments0Value, Object arguments1Value) {
                    if (arguments0Value instanceof RubyMethod) {
                        if (arguments1Value instanceof RubyMethod) {
                            return EqualNodeFactory.EqualNodeGen.Equal0Node_.create(root);
                        } else if (!root.isRubyMethod(arguments1Value)) {
                            return EqualNodeFactory.EqualNodeGen.Equal1Node_.create(root);
                        }
                    }
                    return null;
                }

                /**
                 * Hook for the polymorphic head of the equality chain.
                 */
                protected final SpecializationNode createPolymorphic() {
                    return EqualNodeFactory.EqualNodeGen.PolymorphicNode_.create(root);
                }

            }
            @GeneratedBy(MethodNodes.EqualNode.class)
            private static final  class UninitializedNode_ extends EqualNodeFactory.EqualNodeGen.BaseNode_ {

                UninitializedNode_(EqualNodeFactory.EqualNodeGen root) {
                    super(root, Integer.MAX_VALUE);
                }

                public Object acceptAndExecute(Frame frameValue, Object arguments0Value, Object arguments1Value) {
                    return uninitialized(frameValue, arguments0Value, arguments1Value);
                }

                static EqualNodeFactory.EqualNodeGen.BaseNode_ create(EqualNodeFactory.EqualNodeGen root) {
                    return new EqualNodeFactory.EqualNodeGen.UninitializedNode_(root);
                }

            }
            @GeneratedBy(MethodNodes.EqualNode.class)
            private static final  class PolymorphicNode_ extends EqualNodeFactory.EqualNodeGen.BaseNode_ {

                PolymorphicNode_(EqualNodeFactory.EqualNodeGen root) {
                    super(root, 0);
                }

                public SpecializationNode merge(SpecializationNode newNode) {
                    // Combines newly chosen cases through polymorphicMerge.
                    return polymorphicMerge(newNode);
                }

                public Object acceptAndExecute(Frame frameValue, Object arguments0Value, Object arguments1Value) {
                    return next.acceptAndExecute(frameValue, arguments0Value, arguments1Value);
                }

                static EqualNodeFactory.EqualNodeGen.BaseNode_ create(EqualNodeFactory.EqualNodeGen root) {
                    return new EqualNodeFactory.EqualNodeGen.PolymorphicNode_(root);
                }

            }
            @GeneratedBy(value = MethodNodes.EqualNode.class, methodName = "equal(VirtualFrame, RubyMethod, RubyMethod)")
            private static final  class Equal0Node_ extends EqualNodeFactory.EqualNodeGen.BaseNode_ {

                Equal0Node_(EqualNodeFactory.EqualNodeGen root) {
                    super(root, 1);
                }

                public Object acceptAndExecute(Frame frameValue, Object arguments0Value, Object arguments1Value) {
                    // Guard matches the createNext branch for this case; pairs that fail it go on
                    // to next.
                    if (arguments0Value instanceof RubyMethod && arguments1Value instanceof RubyMethod) {
                        RubyMethod arguments0Value_ = (RubyMethod) arguments0Value;
                        RubyMethod arguments1Value_ = (RubyMethod) arguments1Value;
                        return root.equal((VirtualFrame) frameValue, arguments0Value_, arguments1Value_);
                    } else {
                        return next.acceptAndExecute(frameValue, arguments0Value, arguments1Value);
                    }
                }

                static EqualNodeFactory.EqualNodeGen.BaseNode_ create(EqualNodeFactory.EqualNodeGen root) {
                    return new EqualNodeFactory.EqualNodeGen.Equal0Node_(root);
                }

            }
            @GeneratedBy(value = MethodNodes.EqualNode.class, methodName = "equal(RubyMethod, Object)")
            private static final  class Equal1Node_ extends EqualNodeFactory.EqualNodeGen.BaseNode_ {

                Equal1Node_(EqualNodeFactory.EqualNodeGen root) {
                    super(root, 2);
                }

                public Object acceptAndExecute(Frame frameValue, Object arguments0Value, Object arguments1Value) {
                    // The first value is cast before the second guard runs. If isRubyMethod
                    // accepts the second value, control falls through to next just as it does for
                    // a non-method first value.
                    if (arguments0Value instanceof RubyMethod) {
                        RubyMethod arguments0Value_ = (RubyMethod) arguments0Value;
                        if (!root.isRubyMethod(arguments1Value)) {
                            return root.equal(arguments0Value_, arguments1Value);
                        }
                    }
                    return next.acceptAndExecute(frameValue, arguments0Value, arguments1Value);
                }

                static EqualNodeFactory.EqualNodeGen.BaseNode_ create(EqualNodeFactory.EqualNodeGen root) {
                    return new EqualNodeFactory.EqualNodeGen.Equal1Node_(root);
                }

            }
        }
    }


    @GeneratedBy(MethodNodes.NameNode.class)
    public static final  class NameNodeFactory extends NodeFactoryBase<MethodNodes.NameNode> {

        /**
         * Shared instance, null until the first getInstance call.
         */
        private static NameNodeFactory nameNodeFactoryInstance;

        private NameNodeFactory() {
            // One RubyNode child is declared, alongside the usual single constructor signature.
            super(MethodNodes.NameNode.class, new Class<?>[] {RubyNode.class}, new Class<?>[][] {{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        @Override
        public MethodNodes.NameNode createNode(Object... arguments) {
            // Even a single-child node is built from the three-argument form; the child travels
            // inside the array.
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) (RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * Lazily builds and then reuses one factory instance.
         */
        public static NodeFactory<MethodNodes.NameNode> getInstance() {
            if (nameNodeFactoryInstance == null) {
                nameNodeFactoryInstance = new NameNodeFactory();
            }
            return nameNodeFactoryInstance;
        }

        public static MethodNodes.NameNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return new NameNodeFactory.NameNodeGen(context, sourceSection, arguments);
        }

        @GeneratedBy(MethodNodes.NameNode.class)
        public static final  class NameNodeGen extends MethodNodes.NameNode {

            @Child private RubyNode arguments0_;

            private NameNodeGen(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                // Only the first array element is kept; further elements are ignored, and an empty
                // or null array leaves the child null.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                RubyMethod arguments0Value_;
                try {
                    // executeRubyMethod either returns a RubyMethod or throws
                    // UnexpectedResultException carrying the value actually produced.
                    arguments0Value_ = arguments0_.executeRubyMethod(frameValue);
                } catch (UnexpectedResultException ex) {
                    // Wraps the produced value, this node and its child in an
                    // UnsupportedSpecializationException. A non-method receiver therefore surfaces
                    // as an error that names that value rather than as a cast failure.
                    throw unsupported(ex.getResult());
                }
                return name(arguments0Value_);
            }

            @Override
            public NodeCost getCost() {
                // Fixed at MONOMORPHIC because execute has only one path.
                return NodeCost.MONOMORPHIC;
            }

            /**
             * Pairs the child with the value it produced, at matching array positions, for the
             * exception's report.
             */
            private UnsupportedSpecializationException unsupported(Object arguments0Value) {
                return new UnsupportedSpecializationException(this, new Node[] {arguments0_}, new Object[] {arguments0Value});
            }
        }
    }


    @GeneratedBy(MethodNodes.OwnerNode.class)
    public static final  class OwnerNodeFactory extends NodeFactoryBase<MethodNodes.OwnerNode> {

        /**
         * Shared instance, null until the first getInstance call.
         */
        private static OwnerNodeFactory ownerNodeFactoryInstance;

        private OwnerNodeFactory() {
            super(MethodNodes.OwnerNode.class, new Class<?>[] {RubyNode.class}, new Class<?>[][] {{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        @Override
        public MethodNodes.OwnerNode createNode(Object... arguments) {
            // Same argument check as the other factories.
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) (RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * Lazily builds and reuses the factory.
         */
        public static NodeFactory<MethodNodes.OwnerNode> getInstance() {
            if (ownerNodeFactoryInstance == null) {
                ownerNodeFactoryInstance = new OwnerNodeFactory();
            }
            return ownerNodeFactoryInstance;
        }

        public static MethodNodes.OwnerNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return new OwnerNodeFactory.OwnerNodeGen(context, sourceSection, arguments);
        }

        @GeneratedBy(MethodNodes.OwnerNode.class)
        public static final  class OwnerNodeGen extends MethodNodes.OwnerNode {

            @Child private RubyNode arguments0_;

            private OwnerNodeGen(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                // Keeps only the first element of the children array.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                RubyMethod arguments0Value_;
                try {
                    // A value that is not a RubyMethod leaves through the catch below rather than
                    // reaching owner.
                    arguments0Value_ = arguments0_.executeRubyMethod(frameValue);
                } catch (UnexpectedResultException ex) {
                    throw unsupported(ex.getResult());
                }
                // Reached only with a RubyMethod in hand.
                return owner(arguments0Value_);
            }

            @Override
            public NodeCost getCost() {
                // Constant cost: there is one path and no chain.
                return NodeCost.MONOMORPHIC;
            }

            private UnsupportedSpecializationException unsupported(Object arguments0Value) {
                // Reports the child and its actual value together.
                return new UnsupportedSpecializationException(this, new Node[] {arguments0_}, new Object[] {arguments0Value});
            }
        }
    }


    @GeneratedBy(MethodNodes.ReceiverNode.class)
    public static final  class ReceiverNodeFactory extends NodeFactoryBase<MethodNodes.ReceiverNode> {

        /**
         * Shared instance, null until the first getInstance call.
         */
        private static ReceiverNodeFactory receiverNodeFactoryInstance;

        private ReceiverNodeFactory() {
            super(MethodNodes.ReceiverNode.class, new Class<?>[] {RubyNode.class}, new Class<?>[][] {{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        @Override
        public MethodNodes.ReceiverNode createNode(Object... arguments) {
            // Same three-argument check.
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) (RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * Lazily builds and reuses the factory.
         */
        public static NodeFactory<MethodNodes.ReceiverNode> getInstance() {
            if (receiverNodeFactoryInstance == null) {
                receiverNodeFactoryInstance = new ReceiverNodeFactory();
            }
            return receiverNodeFactoryInstance;
        }

        public static MethodNodes.ReceiverNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return new ReceiverNodeFactory.ReceiverNodeGen(context, sourceSection, arguments);
        }

        @GeneratedBy(MethodNodes.ReceiverNode.class)
        public static final  class ReceiverNodeGen extends MethodNodes.ReceiverNode {

            @Child private RubyNode arguments0_;

            private ReceiverNodeGen(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                // Keeps only the first element; the child stays null if the array is empty or
                // null.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                RubyMethod arguments0Value_;
                try {
                    // A non-method result becomes an UnsupportedSpecializationException through
                    // the catch.
                    arguments0Value_ = arguments0_.executeRubyMethod(frameValue);
                } catch (UnexpectedResultException ex) {
                    throw unsupported(ex.getResult());
                }
                return receiver(arguments0Value_);
            }

            @Override
            public NodeCost getCost() {
                // One path, so the cost stays at MONOMORPHIC.
                return NodeCost.MONOMORPHIC;
            }

            private UnsupportedSpecializationException unsupported(Object arguments0Value) {
                return new UnsupportedSpecializationException(this, new Node[] {arguments0_}, new Object[] {arguments0Value});
            }
        }
    }


    @GeneratedBy(MethodNodes.SourceLocationNode.class)
    public static final  class SourceLocationNodeFactory extends NodeFactoryBase<MethodNodes.SourceLocationNode> {

        /**
         * Shared instance, null until the first getInstance call.
         */
        private static SourceLocationNodeFactory sourceLocationNodeFactoryInstance;

        private SourceLocationNodeFactory() {
            super(MethodNodes.SourceLocationNode.class, new Class<?>[] {RubyNode.class}, new Class<?>[][] {{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        @Override
        public MethodNodes.SourceLocationNode createNode(Object... arguments) {
            // Same three-argument check.
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) (RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * Lazily builds and reuses the factory.
         */
        public static NodeFactory<MethodNodes.SourceLocationNode> getInstance() {
            if (sourceLocationNodeFactoryInstance == null) {
                sourceLocationNodeFactoryInstance = new SourceLocationNodeFactory();
            }
            return sourceLocationNodeFactoryInstance;
        }

        public static MethodNodes.SourceLocationNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return new SourceLocationNodeFactory.SourceLocationNodeGen(context, sourceSection, arguments);
        }

        @GeneratedBy(MethodNodes.SourceLocationNode.class)
        public static final  class SourceLocationNodeGen extends MethodNodes.SourceLocationNode {

            @Child private RubyNode arguments0_;

            private SourceLocationNodeGen(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                // Keeps only the first element of the children array.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                RubyMethod arguments0Value_;
                try {
                    // The typed child call either gives a RubyMethod or throws with the actual
                    // value.
                    arguments0Value_ = arguments0_.executeRubyMethod(frameValue);
                } catch (UnexpectedResultException ex) {
                    throw unsupported(ex.getResult());
                }
                return sourceLocation(arguments0Value_);
            }

            @Override
            public NodeCost getCost() {
                // Single path, fixed cost.
                return NodeCost.MONOMORPHIC;
            }

            private UnsupportedSpecializationException unsupported(Object arguments0Value) {
                return new UnsupportedSpecializationException(this, new Node[] {arguments0_}, new Object[] {arguments0Value});
            }
        }
    }


    @GeneratedBy(MethodNodes.UnbindNode.class)
    public static final  class UnbindNodeFactory extends NodeFactoryBase<MethodNodes.UnbindNode> {

        /**
         * Shared instance, null until the first getInstance call.
         */
        private static UnbindNodeFactory unbindNodeFactoryInstance;

        private UnbindNodeFactory() {
            super(MethodNodes.UnbindNode.class, new Class<?>[] {RubyNode.class}, new Class<?>[][] {{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        @Override
        public MethodNodes.UnbindNode createNode(Object... arguments) {
            // Same three-argument check.
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) (RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * Lazily builds and reuses the factory.
         */
        public static NodeFactory<MethodNodes.UnbindNode> getInstance() {
            if (unbindNodeFactoryInstance == null) {
                unbindNodeFactoryInstance = new UnbindNodeFactory();
            }
            return unbindNodeFactoryInstance;
        }

        public static MethodNodes.UnbindNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return new UnbindNodeFactory.UnbindNodeGen(context, sourceSection, arguments);
        }

        @GeneratedBy(MethodNodes.UnbindNode.class)
        public static final  class UnbindNodeGen extends MethodNodes.UnbindNode {

            @Child private RubyNode arguments0_;

            private UnbindNodeGen(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                // Keeps only the first element of the children array.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                RubyMethod arguments0Value_;
                try {
                    // Non-method values are turned into the unsupported-specialization error
                    // below.
                    arguments0Value_ = arguments0_.executeRubyMethod(frameValue);
                } catch (UnexpectedResultException ex) {
                    throw unsupported(ex.getResult());
                }
                // Unlike name, owner, receiver and sourceLocation, unbind also receives the frame.
                return unbind(frameValue, arguments0Value_);
            }

            @Override
            public NodeCost getCost() {
                // Single path, fixed cost.
                return NodeCost.MONOMORPHIC;
            }

            private UnsupportedSpecializationException unsupported(Object arguments0Value) {
                return new UnsupportedSpecializationException(this, new Node[] {arguments0_}, new Object[] {arguments0Value});
            }
        }
    }

    /**
     * Returns the seven shared factory instances, creating any that are not made yet.
     * EqualNodeFactory comes first, then CallNodeFactory, then the five single-child factories.
     * Arrays.asList gives a fixed-size list, so callers can replace entries but not add or remove
     * them.
     */
    public static List<NodeFactory<? extends CoreMethodNode>> getFactories() {
        return Arrays.<NodeFactory<? extends CoreMethodNode>>asList(EqualNodeFactory.getInstance(), CallNodeFactory.getInstance(), NameNodeFactory.getInstance(), OwnerNodeFactory.getInstance(), ReceiverNodeFactory.getInstance(), SourceLocationNodeFactory.getInstance(), UnbindNodeFactory.getInstance());
    }

}
