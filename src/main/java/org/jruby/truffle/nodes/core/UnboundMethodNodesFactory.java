/*
 * Builds the executable tree nodes for five Ruby UnboundMethod operations: bind, name, origin,
 * owner and source location. It also exposes one factory per operation, collected in a list for
 * callers that register core methods. Each factory checks a reflective argument array and
 * constructs a node subclass that keeps its child nodes as fields. At run time a node first
 * evaluates its method child, expecting a RubyUnboundMethod, then passes the value to the
 * operation method defined on its superclass. If that child yields any other type, the node throws
 * UnsupportedSpecializationException carrying the offending children and values.
 */
package org.jruby.truffle.nodes.core;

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
import org.jruby.truffle.runtime.core.RubyUnboundMethod;

/**
 * Keeps no state of its own; it only groups the five factory classes and the list accessor over
 * them.
 */
@GeneratedBy(UnboundMethodNodes.class)
public final class UnboundMethodNodesFactory {

    /**
     * Returns the factories in a fixed order: bind, name, origin, owner, sourceLocation. Each
     * entry comes from getInstance, so after the first call later calls return the same factory
     * objects. The list from Arrays.asList is fixed-size, so callers cannot add or remove entries.
     */
    public static List<NodeFactory<? extends CoreMethodNode>> getFactories() {
        return Arrays.asList(new NodeFactory[] {BindNodeFactory.getInstance(), NameNodeFactory.getInstance(), OriginNodeFactory.getInstance(), OwnerNodeFactory.getInstance(), SourceLocationNodeFactory.getInstance()});
    }

    @GeneratedBy(UnboundMethodNodes.BindNode.class)
    public static final class BindNodeFactory extends NodeFactoryBase<UnboundMethodNodes.BindNode> {

        /**
         * Single shared factory, left null until the first getInstance call creates it.
         */
        private static BindNodeFactory bindNodeFactoryInstance;

        private BindNodeFactory() {
            // Passes the node class, the child types (two RubyNodes, for the method and the
            // receiver) and the only accepted construction signature (context, source section,
            // child array) to the base class; createNode checks against that same signature.
            super(UnboundMethodNodes.BindNode.class, new Class[] {RubyNode.class, RubyNode.class}, new Class[][] {{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        @Override
        public UnboundMethodNodes.BindNode createNode(Object... arguments) {
            // Accepts exactly three arguments, and a null passes each type test. For example
            // (context, null, null) still reaches create and yields a BindNodeGen whose two
            // children are null. A wrong count or a wrong type throws IllegalArgumentException
            // instead.
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<UnboundMethodNodes.BindNode> getInstance() {
            // Creates the factory lazily, on first request rather than at class load.
            if (bindNodeFactoryInstance == null) {
                bindNodeFactoryInstance = new BindNodeFactory();
            }
            return bindNodeFactoryInstance;
        }

        /**
         * Typed entry point that skips the reflective argument check in createNode.
         */
        public static UnboundMethodNodes.BindNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return new BindNodeGen(context, sourceSection, arguments);
        }

        @GeneratedBy(UnboundMethodNodes.BindNode.class)
        public static final class BindNodeGen extends UnboundMethodNodes.BindNode {

            /**
             * Evaluated first on every execution; it must produce the unbound method to bind.
             */
            @Node.Child private RubyNode methodNode;
            /**
             * Evaluated after methodNode, on both the success path and the failure path.
             */
            @Node.Child private RubyNode receiverNode;

            private BindNodeGen(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                // Children are taken by position, so a null array or a short array leaves the
                // missing child null. For example, an array of length 1 sets methodNode and leaves
                // receiverNode null.
                this.methodNode = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.receiverNode = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                RubyUnboundMethod methodValue_;
                try {
                    // Asks the child for a RubyUnboundMethod directly. When the child produces
                    // some other value, it throws UnexpectedResultException, and that exception
                    // holds the actual value.
                    methodValue_ = methodNode.executeRubyUnboundMethod(frameValue);
                } catch (UnexpectedResultException ex) {
                    // The receiver is still evaluated before the error is raised, so its effects
                    // occur in the same order as on the normal path. The exception can then report
                    // both values.
                    Object receiverValue = receiverNode.execute(frameValue);
                    throw unsupported(ex.getResult(), receiverValue);
                }
                // Method first, then receiver: bind receives them in the order the children were
                // evaluated.
                Object receiverValue = receiverNode.execute(frameValue);
                return bind(methodValue_, receiverValue);
            }

            /**
             * There is a single specialization and no rewriting to other states, so the reported
             * cost never changes.
             */
            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }

            /**
             * Pairs each child node with the value it produced, in argument order, so the error
             * shows which input had the unexpected type.
             */
            private UnsupportedSpecializationException unsupported(Object methodValue, Object receiverValue) {
                return new UnsupportedSpecializationException(this, new Node[] {this.methodNode, this.receiverNode}, methodValue, receiverValue);
            }
        }
    }

    /**
     * Same shape as the bind factory, but the node has one child, the method, and no receiver.
     */
    @GeneratedBy(UnboundMethodNodes.NameNode.class)
    public static final class NameNodeFactory extends NodeFactoryBase<UnboundMethodNodes.NameNode> {

        private static NameNodeFactory nameNodeFactoryInstance;

        private NameNodeFactory() {
            // Declares one RubyNode child; the construction signature still takes a child array,
            // and only its first element is used.
            super(UnboundMethodNodes.NameNode.class, new Class[] {RubyNode.class}, new Class[][] {{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        @Override
        public UnboundMethodNodes.NameNode createNode(Object... arguments) {
            // Same three-argument check as the other factories; any other count or type throws
            // IllegalArgumentException.
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<UnboundMethodNodes.NameNode> getInstance() {
            // Lazy creation on first request, as with the other factories.
            if (nameNodeFactoryInstance == null) {
                nameNodeFactoryInstance = new NameNodeFactory();
            }
            return nameNodeFactoryInstance;
        }

        public static UnboundMethodNodes.NameNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return new NameNodeGen(context, sourceSection, arguments);
        }

        @GeneratedBy(UnboundMethodNodes.NameNode.class)
        public static final class NameNodeGen extends UnboundMethodNodes.NameNode {

            @Node.Child private RubyNode methodNode;

            private NameNodeGen(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                // Only slot 0 of the array is read; extra elements are ignored, and a null or
                // empty array leaves methodNode null.
                this.methodNode = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                RubyUnboundMethod methodValue_;
                try {
                    // The method child is the only input, so no other child has to run before the
                    // error path.
                    methodValue_ = methodNode.executeRubyUnboundMethod(frameValue);
                } catch (UnexpectedResultException ex) {
                    // The exception carries just the one value the child actually produced.
                    throw unsupported(ex.getResult());
                }
                // Passes the typed value to the name operation defined on the superclass; its
                // result is returned unchanged as an Object.
                return name(methodValue_);
            }

            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }

            private UnsupportedSpecializationException unsupported(Object methodValue) {
                return new UnsupportedSpecializationException(this, new Node[] {this.methodNode}, methodValue);
            }
        }
    }

    /**
     * Builds the node that answers origin for an unbound method, with the same single-child layout
     * as the name node.
     */
    @GeneratedBy(UnboundMethodNodes.OriginNode.class)
    public static final class OriginNodeFactory extends NodeFactoryBase<UnboundMethodNodes.OriginNode> {

        private static OriginNodeFactory originNodeFactoryInstance;

        private OriginNodeFactory() {
            super(UnboundMethodNodes.OriginNode.class, new Class[] {RubyNode.class}, new Class[][] {{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        @Override
        public UnboundMethodNodes.OriginNode createNode(Object... arguments) {
            // Nulls pass the type tests, so create can receive a null context, source section or
            // child array.
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<UnboundMethodNodes.OriginNode> getInstance() {
            // Lazy creation on first request.
            if (originNodeFactoryInstance == null) {
                originNodeFactoryInstance = new OriginNodeFactory();
            }
            return originNodeFactoryInstance;
        }

        public static UnboundMethodNodes.OriginNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return new OriginNodeGen(context, sourceSection, arguments);
        }

        @GeneratedBy(UnboundMethodNodes.OriginNode.class)
        public static final class OriginNodeGen extends UnboundMethodNodes.OriginNode {

            @Node.Child private RubyNode methodNode;

            private OriginNodeGen(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                // The first element of the array becomes the method child; any other element is
                // ignored.
                this.methodNode = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                RubyUnboundMethod methodValue_;
                try {
                    // Typed evaluation; a non-RubyUnboundMethod result goes to the catch branch
                    // instead of a cast.
                    methodValue_ = methodNode.executeRubyUnboundMethod(frameValue);
                } catch (UnexpectedResultException ex) {
                    throw unsupported(ex.getResult());
                }
                // Passes the value to origin on the superclass and returns its result as is.
                return origin(methodValue_);
            }

            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }

            private UnsupportedSpecializationException unsupported(Object methodValue) {
                return new UnsupportedSpecializationException(this, new Node[] {this.methodNode}, methodValue);
            }
        }
    }

    /**
     * Builds the node that answers owner for an unbound method, with the same single-child layout.
     */
    @GeneratedBy(UnboundMethodNodes.OwnerNode.class)
    public static final class OwnerNodeFactory extends NodeFactoryBase<UnboundMethodNodes.OwnerNode> {

        private static OwnerNodeFactory ownerNodeFactoryInstance;

        private OwnerNodeFactory() {
            super(UnboundMethodNodes.OwnerNode.class, new Class[] {RubyNode.class}, new Class[][] {{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        @Override
        public UnboundMethodNodes.OwnerNode createNode(Object... arguments) {
            // Same reflective check: exactly three arguments, each either null or of the declared
            // type.
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<UnboundMethodNodes.OwnerNode> getInstance() {
            // Lazy creation on first request.
            if (ownerNodeFactoryInstance == null) {
                ownerNodeFactoryInstance = new OwnerNodeFactory();
            }
            return ownerNodeFactoryInstance;
        }

        public static UnboundMethodNodes.OwnerNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return new OwnerNodeGen(context, sourceSection, arguments);
        }

        @GeneratedBy(UnboundMethodNodes.OwnerNode.class)
        public static final class OwnerNodeGen extends UnboundMethodNodes.OwnerNode {

            @Node.Child private RubyNode methodNode;

            private OwnerNodeGen(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                // A null or empty child array leaves methodNode null.
                this.methodNode = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                RubyUnboundMethod methodValue_;
                try {
                    // If the child produces some other type, the value travels inside
                    // UnexpectedResultException to the catch below.
                    methodValue_ = methodNode.executeRubyUnboundMethod(frameValue);
                } catch (UnexpectedResultException ex) {
                    throw unsupported(ex.getResult());
                }
                // Passes the value to owner on the superclass and returns its result.
                return owner(methodValue_);
            }

            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }

            private UnsupportedSpecializationException unsupported(Object methodValue) {
                return new UnsupportedSpecializationException(this, new Node[] {this.methodNode}, methodValue);
            }
        }
    }

    /**
     * Builds the node that answers source location for an unbound method, again with one method
     * child.
     */
    @GeneratedBy(UnboundMethodNodes.SourceLocationNode.class)
    public static final class SourceLocationNodeFactory extends NodeFactoryBase<UnboundMethodNodes.SourceLocationNode> {

        private static SourceLocationNodeFactory sourceLocationNodeFactoryInstance;

        private SourceLocationNodeFactory() {
            super(UnboundMethodNodes.SourceLocationNode.class, new Class[] {RubyNode.class}, new Class[][] {{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        @Override
        public UnboundMethodNodes.SourceLocationNode createNode(Object... arguments) {
            // Same three-argument check; a mismatch throws IllegalArgumentException with the same
            // message as the other factories.
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<UnboundMethodNodes.SourceLocationNode> getInstance() {
            // Lazy creation on first request.
            if (sourceLocationNodeFactoryInstance == null) {
                sourceLocationNodeFactoryInstance = new SourceLocationNodeFactory();
            }
            return sourceLocationNodeFactoryInstance;
        }

        public static UnboundMethodNodes.SourceLocationNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            // Direct constructor call, with no validation of the context, the section or the child
            // count.
            return new SourceLocationNodeGen(context, sourceSection, arguments);
        }

        @GeneratedBy(UnboundMethodNodes.SourceLocationNode.class)
        public static final class SourceLocationNodeGen extends UnboundMethodNodes.SourceLocationNode {

            @Node.Child private RubyNode methodNode;

            private SourceLocationNodeGen(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                // Keeps only the first child; a null or empty array leaves methodNode null.
                this.methodNode = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                RubyUnboundMethod methodValue_;
                try {
                    // Typed evaluation of the sole child before the operation runs.
                    methodValue_ = methodNode.executeRubyUnboundMethod(frameValue);
                } catch (UnexpectedResultException ex) {
                    throw unsupported(ex.getResult());
                }
                // Passes the value to sourceLocation on the superclass and returns its result as
                // is.
                return sourceLocation(methodValue_);
            }

            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }

            /**
             * Builds the error from this node, its one child and the value that child produced.
             */
            private UnsupportedSpecializationException unsupported(Object methodValue) {
                return new UnsupportedSpecializationException(this, new Node[] {this.methodNode}, methodValue);
            }
        }
    }
}
