/*
 * Builds the AST nodes for seven core-method primitives and exposes one factory per node.
 * getFactories returns one shared factory for each node; a caller can hand a loose Object array to
 * createNode, which checks its shape before delegating, or call the static create directly. Each
 * create builds a nested subclass whose execute calls the inherited primitive method. Six of the
 * nodes take no children and ignore their argument array; the C-extension load node keeps three
 * child nodes, evaluates them left to right as arrays, and reports a specialization failure
 * carrying all three values when one is not an array.
 */
package org.jruby.truffle.nodes.core;

import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.dsl.internal.DSLMetadata;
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
import org.jruby.truffle.runtime.core.RubyArray;

@GeneratedBy(TrufflePrimitiveNodes.class)
public final class TrufflePrimitiveNodesFactory {

    /**
     * Each entry comes from getInstance, so repeated calls return lists holding the same factory
     * objects, in this fixed order of seven.
     */
    public static List<NodeFactory<? extends CoreMethodNode>> getFactories() {
        return Arrays.<NodeFactory<? extends CoreMethodNode>>asList(BindingOfCallerNodeFactory.getInstance(), CExtLoadNodeFactory.getInstance(), CExtSupportedNodeFactory.getInstance(), CoverageResultNodeFactory.getInstance(), CoverageStartNodeFactory.getInstance(), GCCountNodeFactory.getInstance(), GCTimeNodeFactory.getInstance());
    }

    @GeneratedBy(TrufflePrimitiveNodes.BindingOfCallerNode.class)
    public static final class BindingOfCallerNodeFactory extends NodeFactoryBase<TrufflePrimitiveNodes.BindingOfCallerNode> {

        /**
         * Starts null and is filled on the first getInstance call; later calls return this same
         * object.
         */
        private static BindingOfCallerNodeFactory bindingOfCallerNodeFactoryInstance;

        private BindingOfCallerNodeFactory() {
            // Passes the node class, an empty list of child node types (this node has no
            // children), and the one accepted constructor signature: context, source section,
            // argument nodes.
            super(TrufflePrimitiveNodes.BindingOfCallerNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[][] {{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        @Override
        public TrufflePrimitiveNodes.BindingOfCallerNode createNode(Object... arguments) {
            // Accepts exactly three entries, each either null or of the matching type; for
            // example, a two-element array, or a String where the SourceSection belongs, throws
            // before any cast can fail.
            if (arguments.length != 3 || !(arguments[0] == null || arguments[0] instanceof RubyContext) || !(arguments[1] == null || arguments[1] instanceof SourceSection) || !(arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                throw new java.lang.IllegalArgumentException("Invalid create signature.");
            }
            return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
        }

        /**
         * Creates the factory lazily on the first call and hands back the cached object
         * afterwards.
         */
        public static NodeFactory<TrufflePrimitiveNodes.BindingOfCallerNode> getInstance() {
            if (bindingOfCallerNodeFactoryInstance == null) {
                bindingOfCallerNodeFactoryInstance = new BindingOfCallerNodeFactory();
            }
            return bindingOfCallerNodeFactoryInstance;
        }

        /**
         * Direct entry point that skips createNode's shape check, so callers with typed values can
         * use it without building an Object array.
         */
        public static TrufflePrimitiveNodes.BindingOfCallerNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return new BindingOfCallerNodeGen(context, sourceSection, arguments);
        }

        @GeneratedBy(TrufflePrimitiveNodes.BindingOfCallerNode.class)
        public static final class BindingOfCallerNodeGen extends TrufflePrimitiveNodes.BindingOfCallerNode {

            /**
             * The argument nodes are dropped; only the context and source section reach the
             * superclass.
             */
            private BindingOfCallerNodeGen(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
            }

            /**
             * The frame is not read here; the result comes entirely from the inherited
             * bindingOfCaller method.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                return bindingOfCaller();
            }

            /**
             * Reported as monomorphic because execute always takes the same single path and the
             * node never rewrites itself.
             */
            @Override
            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }

        }
    }

    @GeneratedBy(TrufflePrimitiveNodes.CExtLoadNode.class)
    public static final class CExtLoadNodeFactory extends NodeFactoryBase<TrufflePrimitiveNodes.CExtLoadNode> {

        private static CExtLoadNodeFactory cExtLoadNodeFactoryInstance;

        private CExtLoadNodeFactory() {
            // Unlike the other factories here, this one declares three RubyNode child types,
            // matching the three child fields the node keeps.
            super(TrufflePrimitiveNodes.CExtLoadNode.class, new Class<?>[] {RubyNode.class, RubyNode.class, RubyNode.class}, new Class<?>[][] {{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        @Override
        public TrufflePrimitiveNodes.CExtLoadNode createNode(Object... arguments) {
            if (arguments.length != 3 || !(arguments[0] == null || arguments[0] instanceof RubyContext) || !(arguments[1] == null || arguments[1] instanceof SourceSection) || !(arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                throw new java.lang.IllegalArgumentException("Invalid create signature.");
            }
            return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
        }

        public static NodeFactory<TrufflePrimitiveNodes.CExtLoadNode> getInstance() {
            if (cExtLoadNodeFactoryInstance == null) {
                cExtLoadNodeFactoryInstance = new CExtLoadNodeFactory();
            }
            return cExtLoadNodeFactoryInstance;
        }

        public static TrufflePrimitiveNodes.CExtLoadNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return new CExtLoadNodeGen(context, sourceSection, arguments);
        }

        @GeneratedBy(TrufflePrimitiveNodes.CExtLoadNode.class)
        public static final class CExtLoadNodeGen extends TrufflePrimitiveNodes.CExtLoadNode {

            /**
             * Child slots for the three argument expressions, evaluated in this order on every
             * execute.
             */
            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            @Child private RubyNode arguments2_;

            private CExtLoadNodeGen(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                // A null array or a short array leaves the missing slots null; for instance a
                // two-element array fills arguments0_ and arguments1_ and leaves arguments2_ null.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
                this.arguments2_ = arguments != null && 2 < arguments.length ? arguments[2] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // Each child is asked for a RubyArray directly; when it yields something else,
                // UnexpectedResultException carries the actual value in getResult.
                RubyArray arguments0Value_;
                try {
                    arguments0Value_ = arguments0_.executeArray(frameValue);
                } catch (UnexpectedResultException ex) {
                    // The first child failed, so the later children are still evaluated to give
                    // the exception all three actual values and keep their evaluation order
                    // unchanged.
                    java.lang.Object arguments1Value = arguments1_.execute(frameValue);
                    java.lang.Object arguments2Value = arguments2_.execute(frameValue);
                    throw unsupported(ex.getResult(), arguments1Value, arguments2Value);
                }
                // Reached only once the first child produced a RubyArray, which is then passed
                // along as an already known value.
                RubyArray arguments1Value_;
                try {
                    arguments1Value_ = arguments1_.executeArray(frameValue);
                } catch (UnexpectedResultException ex) {
                    // Only the third child remains unevaluated at this point, so it alone is run
                    // before reporting.
                    java.lang.Object arguments2Value = arguments2_.execute(frameValue);
                    throw unsupported(arguments0Value_, ex.getResult(), arguments2Value);
                }
                RubyArray arguments2Value_;
                try {
                    // The last child; on failure the first two arrays are already in hand and need
                    // no further evaluation.
                    arguments2Value_ = arguments2_.executeArray(frameValue);
                } catch (UnexpectedResultException ex) {
                    throw unsupported(arguments0Value_, arguments1Value_, ex.getResult());
                }
                // Only reached when all three children yielded RubyArray values; for example an
                // array, an array and a Fixnum would instead throw from the third catch.
                return cExtLoad(arguments0Value_, arguments1Value_, arguments2Value_);
            }

            @Override
            public NodeCost getCost() {
                // Reported as monomorphic since there is one specialization and any non-array
                // input throws rather than adding a new path.
                return NodeCost.MONOMORPHIC;
            }

            /**
             * Pairs each child node with the value it produced, in the same positional order, so
             * the exception shows which input had the unsupported type.
             */
            private UnsupportedSpecializationException unsupported(Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                return new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_, this.arguments2_}, new Object[] {arguments0Value, arguments1Value, arguments2Value});
            }

        }
    }

    @GeneratedBy(TrufflePrimitiveNodes.CExtSupportedNode.class)
    public static final class CExtSupportedNodeFactory extends NodeFactoryBase<TrufflePrimitiveNodes.CExtSupportedNode> {

        private static CExtSupportedNodeFactory cExtSupportedNodeFactoryInstance;

        private CExtSupportedNodeFactory() {
            // Same single constructor signature as the other factories, with no declared child
            // types.
            super(TrufflePrimitiveNodes.CExtSupportedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[][] {{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        @Override
        public TrufflePrimitiveNodes.CExtSupportedNode createNode(Object... arguments) {
            // Same shape check as the other factories: three entries, each null or the right type.
            if (arguments.length != 3 || !(arguments[0] == null || arguments[0] instanceof RubyContext) || !(arguments[1] == null || arguments[1] instanceof SourceSection) || !(arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                throw new java.lang.IllegalArgumentException("Invalid create signature.");
            }
            return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
        }

        public static NodeFactory<TrufflePrimitiveNodes.CExtSupportedNode> getInstance() {
            // Lazy creation on the first request; the cached factory is reused afterwards.
            if (cExtSupportedNodeFactoryInstance == null) {
                cExtSupportedNodeFactoryInstance = new CExtSupportedNodeFactory();
            }
            return cExtSupportedNodeFactoryInstance;
        }

        public static TrufflePrimitiveNodes.CExtSupportedNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return new CExtSupportedNodeGen(context, sourceSection, arguments);
        }

        @GeneratedBy(TrufflePrimitiveNodes.CExtSupportedNode.class)
        public static final class CExtSupportedNodeGen extends TrufflePrimitiveNodes.CExtSupportedNode {

            /**
             * The argument nodes are ignored, as this primitive reads no child values.
             */
            private CExtSupportedNodeGen(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // The result comes solely from the inherited cExtSupported method; the frame is
                // not used.
                return cExtSupported();
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }

        }
    }

    @GeneratedBy(TrufflePrimitiveNodes.CoverageResultNode.class)
    public static final class CoverageResultNodeFactory extends NodeFactoryBase<TrufflePrimitiveNodes.CoverageResultNode> {

        private static CoverageResultNodeFactory coverageResultNodeFactoryInstance;

        private CoverageResultNodeFactory() {
            // No child node types are declared, so the node is built from the context and source
            // section alone.
            super(TrufflePrimitiveNodes.CoverageResultNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[][] {{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        @Override
        public TrufflePrimitiveNodes.CoverageResultNode createNode(Object... arguments) {
            // Any mismatch in count or type throws IllegalArgumentException before a node is
            // built.
            if (arguments.length != 3 || !(arguments[0] == null || arguments[0] instanceof RubyContext) || !(arguments[1] == null || arguments[1] instanceof SourceSection) || !(arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                throw new java.lang.IllegalArgumentException("Invalid create signature.");
            }
            return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
        }

        public static NodeFactory<TrufflePrimitiveNodes.CoverageResultNode> getInstance() {
            if (coverageResultNodeFactoryInstance == null) {
                coverageResultNodeFactoryInstance = new CoverageResultNodeFactory();
            }
            return coverageResultNodeFactoryInstance;
        }

        public static TrufflePrimitiveNodes.CoverageResultNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return new CoverageResultNodeGen(context, sourceSection, arguments);
        }

        @GeneratedBy(TrufflePrimitiveNodes.CoverageResultNode.class)
        public static final class CoverageResultNodeGen extends TrufflePrimitiveNodes.CoverageResultNode {

            /**
             * Drops the argument nodes; only context and source section are kept.
             */
            private CoverageResultNodeGen(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // Delegates to the inherited coverageResult method without reading the frame.
                return coverageResult();
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }

        }
    }

    @GeneratedBy(TrufflePrimitiveNodes.CoverageStartNode.class)
    public static final class CoverageStartNodeFactory extends NodeFactoryBase<TrufflePrimitiveNodes.CoverageStartNode> {

        private static CoverageStartNodeFactory coverageStartNodeFactoryInstance;

        private CoverageStartNodeFactory() {
            // Declares the same constructor signature and empty child list as the other childless
            // factories.
            super(TrufflePrimitiveNodes.CoverageStartNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[][] {{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        @Override
        public TrufflePrimitiveNodes.CoverageStartNode createNode(Object... arguments) {
            if (arguments.length != 3 || !(arguments[0] == null || arguments[0] instanceof RubyContext) || !(arguments[1] == null || arguments[1] instanceof SourceSection) || !(arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                throw new java.lang.IllegalArgumentException("Invalid create signature.");
            }
            return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
        }

        public static NodeFactory<TrufflePrimitiveNodes.CoverageStartNode> getInstance() {
            // Builds the factory on the first call only.
            if (coverageStartNodeFactoryInstance == null) {
                coverageStartNodeFactoryInstance = new CoverageStartNodeFactory();
            }
            return coverageStartNodeFactoryInstance;
        }

        public static TrufflePrimitiveNodes.CoverageStartNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return new CoverageStartNodeGen(context, sourceSection, arguments);
        }

        @GeneratedBy(TrufflePrimitiveNodes.CoverageStartNode.class)
        public static final class CoverageStartNodeGen extends TrufflePrimitiveNodes.CoverageStartNode {

            /**
             * The argument node array plays no part in building this node.
             */
            private CoverageStartNodeGen(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // Delegates to the inherited coverageStart method; the frame is not read.
                return coverageStart();
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }

        }
    }

    @GeneratedBy(TrufflePrimitiveNodes.GCCountNode.class)
    public static final class GCCountNodeFactory extends NodeFactoryBase<TrufflePrimitiveNodes.GCCountNode> {

        private static GCCountNodeFactory gCCountNodeFactoryInstance;

        private GCCountNodeFactory() {
            // No child types are declared, matching a node that keeps no children.
            super(TrufflePrimitiveNodes.GCCountNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[][] {{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        @Override
        public TrufflePrimitiveNodes.GCCountNode createNode(Object... arguments) {
            // Rejects calls whose argument count or types differ from the one declared signature.
            if (arguments.length != 3 || !(arguments[0] == null || arguments[0] instanceof RubyContext) || !(arguments[1] == null || arguments[1] instanceof SourceSection) || !(arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                throw new java.lang.IllegalArgumentException("Invalid create signature.");
            }
            return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
        }

        public static NodeFactory<TrufflePrimitiveNodes.GCCountNode> getInstance() {
            if (gCCountNodeFactoryInstance == null) {
                gCCountNodeFactoryInstance = new GCCountNodeFactory();
            }
            return gCCountNodeFactoryInstance;
        }

        public static TrufflePrimitiveNodes.GCCountNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return new GCCountNodeGen(context, sourceSection, arguments);
        }

        @GeneratedBy(TrufflePrimitiveNodes.GCCountNode.class)
        public static final class GCCountNodeGen extends TrufflePrimitiveNodes.GCCountNode {

            /**
             * Argument nodes are ignored, as this node reads no child values.
             */
            private GCCountNodeGen(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // The value comes entirely from the inherited gcCount method.
                return gcCount();
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }

        }
    }

    @GeneratedBy(TrufflePrimitiveNodes.GCTimeNode.class)
    public static final class GCTimeNodeFactory extends NodeFactoryBase<TrufflePrimitiveNodes.GCTimeNode> {

        private static GCTimeNodeFactory gCTimeNodeFactoryInstance;

        private GCTimeNodeFactory() {
            // Same empty child list and single signature as the other childless factories.
            super(TrufflePrimitiveNodes.GCTimeNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[][] {{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        @Override
        public TrufflePrimitiveNodes.GCTimeNode createNode(Object... arguments) {
            // Three entries are required; any of them may be null, but none may be of the wrong
            // type.
            if (arguments.length != 3 || !(arguments[0] == null || arguments[0] instanceof RubyContext) || !(arguments[1] == null || arguments[1] instanceof SourceSection) || !(arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                throw new java.lang.IllegalArgumentException("Invalid create signature.");
            }
            return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
        }

        public static NodeFactory<TrufflePrimitiveNodes.GCTimeNode> getInstance() {
            if (gCTimeNodeFactoryInstance == null) {
                gCTimeNodeFactoryInstance = new GCTimeNodeFactory();
            }
            return gCTimeNodeFactoryInstance;
        }

        public static TrufflePrimitiveNodes.GCTimeNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return new GCTimeNodeGen(context, sourceSection, arguments);
        }

        @GeneratedBy(TrufflePrimitiveNodes.GCTimeNode.class)
        public static final class GCTimeNodeGen extends TrufflePrimitiveNodes.GCTimeNode {

            /**
             * Only the context and source section reach the superclass; the argument nodes are
             * unused.
             */
            private GCTimeNodeGen(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // Delegates to the inherited gcTime method without touching the frame.
                return gcTime();
            }

            @Override
            public NodeCost getCost() {
                // Monomorphic, since execute has one fixed path and never specializes further.
                return NodeCost.MONOMORPHIC;
            }

        }
    }
}
