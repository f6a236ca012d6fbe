/*
 * Supplies node factories for three core-method nodes that evaluate no child arguments.
 * getFactories hands out one factory object per node kind, and each factory is kept as a single
 * instance built on first request. A factory builds its node either through the typed static
 * create or through createNode, which takes loosely typed arguments and checks their shape first.
 * Each built node ignores its frame, returns the result of the superclass method it wraps, and
 * reports a fixed monomorphic cost.
 */
package org.jruby.truffle.nodes.core;

import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.internal.DSLMetadata;
import com.oracle.truffle.api.dsl.internal.NodeFactoryBase;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.source.SourceSection;

import java.util.Arrays;
import java.util.List;

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.runtime.RubyContext;

@GeneratedBy(TruffleNodes.class)
public final class TruffleNodesFactory {

    /**
     * Calling getInstance on each factory means repeated calls return lists holding the same
     * factory objects, always in the order Graal, Substrate, Version.
     */
    public static List<NodeFactory<? extends CoreMethodNode>> getFactories() {
        return Arrays.<NodeFactory<? extends CoreMethodNode>>asList(GraalNodeFactory.getInstance(), SubstrateNodeFactory.getInstance(), VersionNodeFactory.getInstance());
    }

    @GeneratedBy(TruffleNodes.GraalNode.class)
    public static final class GraalNodeFactory extends NodeFactoryBase<TruffleNodes.GraalNode> {

        /**
         * Stays null until the first getInstance call, then holds the one shared factory for the
         * rest of the run.
         */
        private static GraalNodeFactory graalNodeFactoryInstance;

        private GraalNodeFactory() {
            // Registers the node class, no execution-type classes, and exactly one accepted
            // constructor signature of (RubyContext, SourceSection, RubyNode[]), the same shape
            // createNode checks.
            super(TruffleNodes.GraalNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[][] {new Class<?>[] {RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        @Override
        public TruffleNodes.GraalNode createNode(Object... arguments) {
            // Each slot may be null or an instance of its declared type, so createNode(ctx, null,
            // null) passes, while a two-element call such as createNode(ctx, section) fails the
            // length check and throws.
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) (RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<TruffleNodes.GraalNode> getInstance() {
            // The first call builds the factory, and every later call skips this branch and
            // returns the stored object.
            if (graalNodeFactoryInstance == null) {
                graalNodeFactoryInstance = new GraalNodeFactory();
            }
            return graalNodeFactoryInstance;
        }

        /**
         * The arguments array is handed to the node constructor, but that constructor passes only
         * context and source section on to the superclass.
         */
        public static TruffleNodes.GraalNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return new GraalNodeGen(context, sourceSection, arguments);
        }

        @GeneratedBy(TruffleNodes.GraalNode.class)
        public static final class GraalNodeGen extends TruffleNodes.GraalNode {

            private GraalNodeGen(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // The frame is never read; the value comes entirely from the inherited graal
                // method.
                return graal();
            }

            @Override
            public NodeCost getCost() {
                // The node carries no specialization state to change, so its cost is reported as
                // one fixed value.
                return NodeCost.MONOMORPHIC;
            }
        }
    }

    @GeneratedBy(TruffleNodes.SubstrateNode.class)
    public static final class SubstrateNodeFactory extends NodeFactoryBase<TruffleNodes.SubstrateNode> {

        /**
         * Null until SubstrateNodeFactory.getInstance first runs, then reused by every caller.
         */
        private static SubstrateNodeFactory substrateNodeFactoryInstance;

        private SubstrateNodeFactory() {
            super(TruffleNodes.SubstrateNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[][] {new Class<?>[] {RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        @Override
        public TruffleNodes.SubstrateNode createNode(Object... arguments) {
            // Uses the same three-slot check as the other factories: wrong length or a non-null
            // value of the wrong type lands in the exception branch.
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) (RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<TruffleNodes.SubstrateNode> getInstance() {
            if (substrateNodeFactoryInstance == null) {
                substrateNodeFactoryInstance = new SubstrateNodeFactory();
            }
            return substrateNodeFactoryInstance;
        }

        public static TruffleNodes.SubstrateNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            // As with the other nodes, the supplied RubyNode array does not reach the superclass;
            // only context and source section do.
            return new SubstrateNodeGen(context, sourceSection, arguments);
        }

        @GeneratedBy(TruffleNodes.SubstrateNode.class)
        public static final class SubstrateNodeGen extends TruffleNodes.SubstrateNode {

            private SubstrateNodeGen(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // Returns whatever the inherited substrate method yields, without evaluating
                // anything from the frame.
                return substrate();
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }
        }
    }

    @GeneratedBy(TruffleNodes.VersionNode.class)
    public static final class VersionNodeFactory extends NodeFactoryBase<TruffleNodes.VersionNode> {

        /**
         * Holds the single VersionNodeFactory once getInstance has built it.
         */
        private static VersionNodeFactory versionNodeFactoryInstance;

        private VersionNodeFactory() {
            super(TruffleNodes.VersionNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[][] {new Class<?>[] {RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        @Override
        public TruffleNodes.VersionNode createNode(Object... arguments) {
            // A RubyNode[] of any length, including an empty one, satisfies the third slot, since
            // only its type is checked.
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) (RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<TruffleNodes.VersionNode> getInstance() {
            if (versionNodeFactoryInstance == null) {
                versionNodeFactoryInstance = new VersionNodeFactory();
            }
            return versionNodeFactoryInstance;
        }

        public static TruffleNodes.VersionNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            // Builds a fresh node on every call, unlike the factory itself, which is shared.
            return new VersionNodeGen(context, sourceSection, arguments);
        }

        @GeneratedBy(TruffleNodes.VersionNode.class)
        public static final class VersionNodeGen extends TruffleNodes.VersionNode {

            private VersionNodeGen(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // Delegates straight to the inherited version method and leaves the frame unused.
                return version();
            }

            @Override
            public NodeCost getCost() {
                // The value is fixed because the node has only this one execution path.
                return NodeCost.MONOMORPHIC;
            }
        }
    }
}
