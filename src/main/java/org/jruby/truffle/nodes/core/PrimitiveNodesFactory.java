/*
 * Builds the nodes behind a set of core Ruby primitive methods, with one nested factory per node
 * class. getFactories hands callers a list of every factory's shared instance. Each factory's
 * createNode checks a three-part argument array (context, source section, child nodes) and passes
 * it to its static create, which constructs the concrete node. Each concrete node's execute
 * evaluates its child nodes, if any, with typed execute calls and passes the values to a method
 * inherited from its node class; a type mismatch becomes an UnsupportedSpecializationException.
 * Only the storage-class node builds a chain of specialization nodes at run time, split on array
 * versus hash.
 */
package org.jruby.truffle.nodes.core;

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
import org.jruby.truffle.runtime.core.RubyArray;
import org.jruby.truffle.runtime.core.RubyHash;
import org.jruby.truffle.runtime.core.RubyProc;
import org.jruby.truffle.runtime.core.RubyString;

/**
 * Holds no state of its own: each nested factory keeps its own lazily built instance, and this
 * class only groups them and lists them.
 */
@GeneratedBy(PrimitiveNodes.class)
public final class PrimitiveNodesFactory {

    /**
     * Calling this creates all 25 factory instances, because each getInstance builds its instance
     * on first use. The list comes from Arrays.asList, so it is fixed-size: add or remove throws
     * UnsupportedOperationException, while set can still replace an entry. Each call builds a new
     * list, but the entries are the same shared factory objects every time.
     */
    public static List<NodeFactory<? extends CoreMethodNode>> getFactories() {
        return Arrays.asList(BindingOfCallerNodeFactory.getInstance(), GCCountNodeFactory.getInstance(), GCTimeNodeFactory.getInstance(), AssertConstantNodeFactory.getInstance(), AssertNotCompiledNodeFactory.getInstance(), DumpCallStackNodeFactory.getInstance(), FlushStdoutNodeFactory.getInstance(), FullTreeNodeFactory.getInstance(), JavaClassOfNodeFactory.getInstance(), DumpStringNodeFactory.getInstance(), SourceAttributionTreeNodeFactory.getInstance(), StorageClassNodeFactory.getInstance(), PanicNodeFactory.getInstance(), ParseTreeNodeFactory.getInstance(), TreeNodeFactory.getInstance(), GraalNodeFactory.getInstance(), SubstrateNodeFactory.getInstance(), GraalVersionNodeFactory.getInstance(), SimpleShellNodeFactory.getInstance(), CoverageResultNodeFactory.getInstance(), CoverageStartNodeFactory.getInstance(), AttachNodeFactory.getInstance(), DetachNodeFactory.getInstance(), CExtLoadNodeFactory.getInstance(), CExtSupportedNodeFactory.getInstance());
    }

    /**
     * Factory for a node that evaluates no child values. Its constructor is private, so the only
     * way to reach it is through getInstance, as with every factory in this class.
     */
    @GeneratedBy(PrimitiveNodes.BindingOfCallerNode.class)
    public static final class BindingOfCallerNodeFactory extends NodeFactoryBase<PrimitiveNodes.BindingOfCallerNode> {

        /**
         * Shared instance. It is null until the first getInstance call and is kept afterwards.
         */
        private static BindingOfCallerNodeFactory bindingOfCallerNodeFactoryInstance;

        private BindingOfCallerNodeFactory() {
            // Tells the base class three things: the node class, an empty list of execution child
            // types because nothing is evaluated before the call, and exactly one accepted
            // constructor signature of context, source section and child-node array.
            super(PrimitiveNodes.BindingOfCallerNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[][] { { RubyContext.class, SourceSection.class, RubyNode[].class } });
        }

        /**
         * Reflective entry point. It succeeds only for exactly three arguments whose types fit the
         * single signature, and null is allowed in any slot. For example, a two-element call such
         * as (context, section), or a String in the third slot, throws IllegalArgumentException
         * before any cast is tried.
         */
        public PrimitiveNodes.BindingOfCallerNode createNode(Object... arguments) {
            if ((arguments.length == 3) && ((arguments[0] == null) || (arguments[0] instanceof RubyContext)) && ((arguments[1] == null) || (arguments[1] instanceof SourceSection)) && ((arguments[2] == null) || (arguments[2] instanceof RubyNode[]))) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * Builds the factory on the first call and returns that same object on later calls, so
         * getFactories and direct callers share one instance.
         */
        public static NodeFactory<PrimitiveNodes.BindingOfCallerNode> getInstance() {
            if (bindingOfCallerNodeFactoryInstance == null) {
                bindingOfCallerNodeFactoryInstance = new BindingOfCallerNodeFactory();
            }
            return bindingOfCallerNodeFactoryInstance;
        }

        /**
         * Typed shortcut that skips the runtime checks in createNode. Callers that already hold
         * correctly typed values can use it to avoid the varargs array.
         */
        public static PrimitiveNodes.BindingOfCallerNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return new BindingOfCallerNodeGen(context, sourceSection, arguments);
        }

        /**
         * Concrete node whose execute always takes one fixed path, so it has no specialization
         * chain or rewrite state.
         */
        @GeneratedBy(PrimitiveNodes.BindingOfCallerNode.class)
        public static final class BindingOfCallerNodeGen extends PrimitiveNodes.BindingOfCallerNode {

            /**
             * The child-node array is accepted so the constructor fits the shared signature, but
             * it is ignored. Only context and source section reach the superclass, so any nodes
             * passed in are never adopted or executed.
             */
            private BindingOfCallerNodeGen(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // The frame is not passed on. The node's value is whatever the inherited
                // bindingOfCaller returns.
                return this.bindingOfCaller();
            }

            @Override
            public NodeCost getCost() {
                // Reports a fixed cost because this node has no alternative paths to rewrite into.
                // It therefore never reports itself as uninitialized or polymorphic.
                return NodeCost.MONOMORPHIC;
            }

            protected UnsupportedSpecializationException unsupported() {
                return new UnsupportedSpecializationException(this, new Node[] {  });
            }
        }
    }

    /**
     * Same shape as the other argument-free factories: no execution child types and one
     * constructor signature.
     */
    @GeneratedBy(PrimitiveNodes.GCCountNode.class)
    public static final class GCCountNodeFactory extends NodeFactoryBase<PrimitiveNodes.GCCountNode> {

        private static GCCountNodeFactory gCCountNodeFactoryInstance;

        private GCCountNodeFactory() {
            // The empty class array here and the single signature are what NodeFactoryBase exposes
            // to callers that inspect the factory instead of calling create directly.
            super(PrimitiveNodes.GCCountNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[][] { { RubyContext.class, SourceSection.class, RubyNode[].class } });
        }

        public PrimitiveNodes.GCCountNode createNode(Object... arguments) {
            // Nulls pass this check. A call with three nulls reaches create and hands null context
            // and section to the node's superclass constructor, and what happens then is up to
            // that constructor.
            if ((arguments.length == 3) && ((arguments[0] == null) || (arguments[0] instanceof RubyContext)) && ((arguments[1] == null) || (arguments[1] instanceof SourceSection)) && ((arguments[2] == null) || (arguments[2] instanceof RubyNode[]))) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<PrimitiveNodes.GCCountNode> getInstance() {
            // Lazy creation means a program that never asks for this factory never builds it,
            // unless getFactories is called, which builds them all.
            if (gCCountNodeFactoryInstance == null) {
                gCCountNodeFactoryInstance = new GCCountNodeFactory();
            }
            return gCCountNodeFactoryInstance;
        }

        public static PrimitiveNodes.GCCountNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return new GCCountNodeGen(context, sourceSection, arguments);
        }

        @GeneratedBy(PrimitiveNodes.GCCountNode.class)
        public static final class GCCountNodeGen extends PrimitiveNodes.GCCountNode {

            private GCCountNodeGen(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                // Only context and section are kept. The arguments array is dropped because
                // gcCount takes no parameters.
                super(context, sourceSection);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // Nothing is evaluated before the call, so each execution costs just the inherited
                // gcCount call plus its return.
                return this.gcCount();
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }

            protected UnsupportedSpecializationException unsupported() {
                return new UnsupportedSpecializationException(this, new Node[] {  });
            }
        }
    }

    @GeneratedBy(PrimitiveNodes.GCTimeNode.class)
    public static final class GCTimeNodeFactory extends NodeFactoryBase<PrimitiveNodes.GCTimeNode> {

        private static GCTimeNodeFactory gCTimeNodeFactoryInstance;

        private GCTimeNodeFactory() {
            // EMPTY_CLASS_ARRAY says no child value is computed before the call. Compare
            // AssertConstantNodeFactory, which lists one RubyNode because its node evaluates one
            // child.
            super(PrimitiveNodes.GCTimeNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[][] { { RubyContext.class, SourceSection.class, RubyNode[].class } });
        }

        public PrimitiveNodes.GCTimeNode createNode(Object... arguments) {
            if ((arguments.length == 3) && ((arguments[0] == null) || (arguments[0] instanceof RubyContext)) && ((arguments[1] == null) || (arguments[1] instanceof SourceSection)) && ((arguments[2] == null) || (arguments[2] instanceof RubyNode[]))) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<PrimitiveNodes.GCTimeNode> getInstance() {
            if (gCTimeNodeFactoryInstance == null) {
                gCTimeNodeFactoryInstance = new GCTimeNodeFactory();
            }
            return gCTimeNodeFactoryInstance;
        }

        public static PrimitiveNodes.GCTimeNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return new GCTimeNodeGen(context, sourceSection, arguments);
        }

        @GeneratedBy(PrimitiveNodes.GCTimeNode.class)
        public static final class GCTimeNodeGen extends PrimitiveNodes.GCTimeNode {

            private GCTimeNodeGen(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                // Child nodes supplied by a caller are not stored as @Child fields here, so they
                // never become part of this node's tree.
                super(context, sourceSection);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // The result of the inherited gcTime goes back to the caller unchanged, and the
                // frame is unused.
                return this.gcTime();
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }

            protected UnsupportedSpecializationException unsupported() {
                return new UnsupportedSpecializationException(this, new Node[] {  });
            }
        }
    }

    /**
     * Factory for a node with exactly one evaluated child, recorded as a single RubyNode execution
     * type.
     */
    @GeneratedBy(PrimitiveNodes.AssertConstantNode.class)
    public static final class AssertConstantNodeFactory extends NodeFactoryBase<PrimitiveNodes.AssertConstantNode> {

        private static AssertConstantNodeFactory assertConstantNodeFactoryInstance;

        private AssertConstantNodeFactory() {
            // The one-element class array tells the base class that one child value is evaluated
            // before the call. That matches the single @Child field declared in the node below.
            super(PrimitiveNodes.AssertConstantNode.class, new Class<?>[] { RubyNode.class }, new Class<?>[][] { { RubyContext.class, SourceSection.class, RubyNode[].class } });
        }

        public PrimitiveNodes.AssertConstantNode createNode(Object... arguments) {
            if ((arguments.length == 3) && ((arguments[0] == null) || (arguments[0] instanceof RubyContext)) && ((arguments[1] == null) || (arguments[1] instanceof SourceSection)) && ((arguments[2] == null) || (arguments[2] instanceof RubyNode[]))) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<PrimitiveNodes.AssertConstantNode> getInstance() {
            // Same lazy pattern as the other factories: the instance is created on the first call
            // and reused afterwards.
            if (assertConstantNodeFactoryInstance == null) {
                assertConstantNodeFactoryInstance = new AssertConstantNodeFactory();
            }
            return assertConstantNodeFactoryInstance;
        }

        public static PrimitiveNodes.AssertConstantNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return new AssertConstantNodeGen(context, sourceSection, arguments);
        }

        @GeneratedBy(PrimitiveNodes.AssertConstantNode.class)
        public static final class AssertConstantNodeGen extends PrimitiveNodes.AssertConstantNode {

            @Child private RubyNode arguments0_;

            private AssertConstantNodeGen(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                // Takes element 0 when the array has at least one entry, and otherwise leaves the
                // field null. Elements beyond the first are ignored. A caller must supply at least
                // one child, because execute calls this field without a null check and would throw
                // NullPointerException.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // Runs the child with the untyped execute, so a value of any type is accepted.
                // This path does no type check of its own before assertConstant.
                final Object value_ = this.arguments0_.execute(frameValue);
                return this.assertConstant(value_);
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }

            /**
             * Packs the child node and the value it produced into one exception. A report can then
             * show which child gave which value.
             */
            protected UnsupportedSpecializationException unsupported(Object arguments0_) {
                return new UnsupportedSpecializationException(this, new Node[] { this.arguments0_ }, arguments0_);
            }
        }
    }

    @GeneratedBy(PrimitiveNodes.AssertNotCompiledNode.class)
    public static final class AssertNotCompiledNodeFactory extends NodeFactoryBase<PrimitiveNodes.AssertNotCompiledNode> {

        private static AssertNotCompiledNodeFactory assertNotCompiledNodeFactoryInstance;

        private AssertNotCompiledNodeFactory() {
            // No execution child types, so the created node runs without evaluating any argument
            // expression first.
            super(PrimitiveNodes.AssertNotCompiledNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[][] { { RubyContext.class, SourceSection.class, RubyNode[].class } });
        }

        public PrimitiveNodes.AssertNotCompiledNode createNode(Object... arguments) {
            if ((arguments.length == 3) && ((arguments[0] == null) || (arguments[0] instanceof RubyContext)) && ((arguments[1] == null) || (arguments[1] instanceof SourceSection)) && ((arguments[2] == null) || (arguments[2] instanceof RubyNode[]))) {
                // Each cast is guarded by the instanceof or null test above it, so a failed type
                // test ends in IllegalArgumentException and never in ClassCastException.
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<PrimitiveNodes.AssertNotCompiledNode> getInstance() {
            if (assertNotCompiledNodeFactoryInstance == null) {
                assertNotCompiledNodeFactoryInstance = new AssertNotCompiledNodeFactory();
            }
            return assertNotCompiledNodeFactoryInstance;
        }

        public static PrimitiveNodes.AssertNotCompiledNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return new AssertNotCompiledNodeGen(context, sourceSection, arguments);
        }

        @GeneratedBy(PrimitiveNodes.AssertNotCompiledNode.class)
        public static final class AssertNotCompiledNodeGen extends PrimitiveNodes.AssertNotCompiledNode {

            private AssertNotCompiledNodeGen(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                // The arguments array is ignored, so only context and source section matter for
                // this node.
                super(context, sourceSection);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // Delegates straight to the inherited assertNotCompiled with no inputs. Whatever
                // that method returns or throws passes through unchanged.
                return this.assertNotCompiled();
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }

            protected UnsupportedSpecializationException unsupported() {
                return new UnsupportedSpecializationException(this, new Node[] {  });
            }
        }
    }

    @GeneratedBy(PrimitiveNodes.DumpCallStackNode.class)
    public static final class DumpCallStackNodeFactory extends NodeFactoryBase<PrimitiveNodes.DumpCallStackNode> {

        private static DumpCallStackNodeFactory dumpCallStackNodeFactoryInstance;

        private DumpCallStackNodeFactory() {
            // Single-signature registration, so createNode accepts only the three-argument form.
            super(PrimitiveNodes.DumpCallStackNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[][] { { RubyContext.class, SourceSection.class, RubyNode[].class } });
        }

        public PrimitiveNodes.DumpCallStackNode createNode(Object... arguments) {
            if ((arguments.length == 3) && ((arguments[0] == null) || (arguments[0] instanceof RubyContext)) && ((arguments[1] == null) || (arguments[1] instanceof SourceSection)) && ((arguments[2] == null) || (arguments[2] instanceof RubyNode[]))) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<PrimitiveNodes.DumpCallStackNode> getInstance() {
            // The first caller creates the instance, and every later call, including the one made
            // by getFactories, gets that same object.
            if (dumpCallStackNodeFactoryInstance == null) {
                dumpCallStackNodeFactoryInstance = new DumpCallStackNodeFactory();
            }
            return dumpCallStackNodeFactoryInstance;
        }

        public static PrimitiveNodes.DumpCallStackNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return new DumpCallStackNodeGen(context, sourceSection, arguments);
        }

        @GeneratedBy(PrimitiveNodes.DumpCallStackNode.class)
        public static final class DumpCallStackNodeGen extends PrimitiveNodes.DumpCallStackNode {

            private DumpCallStackNodeGen(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                // Drops the child array, since dumpCallStack is called with no arguments.
                super(context, sourceSection);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // No child values and no frame are passed. The node's result is just the return
                // value of the inherited dumpCallStack.
                return this.dumpCallStack();
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }

            protected UnsupportedSpecializationException unsupported() {
                return new UnsupportedSpecializationException(this, new Node[] {  });
            }
        }
    }

    @GeneratedBy(PrimitiveNodes.FlushStdoutNode.class)
    public static final class FlushStdoutNodeFactory extends NodeFactoryBase<PrimitiveNodes.FlushStdoutNode> {

        private static FlushStdoutNodeFactory flushStdoutNodeFactoryInstance;

        private FlushStdoutNodeFactory() {
            // Registered with no execution children and the standard context, section and
            // child-array signature.
            super(PrimitiveNodes.FlushStdoutNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[][] { { RubyContext.class, SourceSection.class, RubyNode[].class } });
        }

        public PrimitiveNodes.FlushStdoutNode createNode(Object... arguments) {
            if ((arguments.length == 3) && ((arguments[0] == null) || (arguments[0] instanceof RubyContext)) && ((arguments[1] == null) || (arguments[1] instanceof SourceSection)) && ((arguments[2] == null) || (arguments[2] instanceof RubyNode[]))) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<PrimitiveNodes.FlushStdoutNode> getInstance() {
            if (flushStdoutNodeFactoryInstance == null) {
                flushStdoutNodeFactoryInstance = new FlushStdoutNodeFactory();
            }
            return flushStdoutNodeFactoryInstance;
        }

        public static PrimitiveNodes.FlushStdoutNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return new FlushStdoutNodeGen(context, sourceSection, arguments);
        }

        @GeneratedBy(PrimitiveNodes.FlushStdoutNode.class)
        public static final class FlushStdoutNodeGen extends PrimitiveNodes.FlushStdoutNode {

            private FlushStdoutNodeGen(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                // The arguments array is unused because flush takes no parameters.
                super(context, sourceSection);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // Returns the inherited flush result to the caller as-is. Any exception it throws
                // propagates out of execute.
                return this.flush();
            }

            @Override
            public NodeCost getCost() {
                // A fixed cost: there is one path and no specialization state that could change
                // it.
                return NodeCost.MONOMORPHIC;
            }

            protected UnsupportedSpecializationException unsupported() {
                return new UnsupportedSpecializationException(this, new Node[] {  });
            }
        }
    }

    @GeneratedBy(PrimitiveNodes.FullTreeNode.class)
    public static final class FullTreeNodeFactory extends NodeFactoryBase<PrimitiveNodes.FullTreeNode> {

        private static FullTreeNodeFactory fullTreeNodeFactoryInstance;

        private FullTreeNodeFactory() {
            // No evaluated children, so the created node's execute does not depend on argument
            // nodes.
            super(PrimitiveNodes.FullTreeNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[][] { { RubyContext.class, SourceSection.class, RubyNode[].class } });
        }

        public PrimitiveNodes.FullTreeNode createNode(Object... arguments) {
            if ((arguments.length == 3) && ((arguments[0] == null) || (arguments[0] instanceof RubyContext)) && ((arguments[1] == null) || (arguments[1] instanceof SourceSection)) && ((arguments[2] == null) || (arguments[2] instanceof RubyNode[]))) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<PrimitiveNodes.FullTreeNode> getInstance() {
            if (fullTreeNodeFactoryInstance == null) {
                fullTreeNodeFactoryInstance = new FullTreeNodeFactory();
            }
            return fullTreeNodeFactoryInstance;
        }

        public static PrimitiveNodes.FullTreeNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return new FullTreeNodeGen(context, sourceSection, arguments);
        }

        @GeneratedBy(PrimitiveNodes.FullTreeNode.class)
        public static final class FullTreeNodeGen extends PrimitiveNodes.FullTreeNode {

            private FullTreeNodeGen(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                // Only context and source section go to the superclass, and the child array is
                // dropped.
                super(context, sourceSection);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // Neither the frame nor any child value is passed, so the inherited fullTree works
                // only from the node's own state.
                return this.fullTree();
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }

            protected UnsupportedSpecializationException unsupported() {
                return new UnsupportedSpecializationException(this, new Node[] {  });
            }
        }
    }

    /**
     * Factory for a node with one evaluated child of any type.
     */
    @GeneratedBy(PrimitiveNodes.JavaClassOfNode.class)
    public static final class JavaClassOfNodeFactory extends NodeFactoryBase<PrimitiveNodes.JavaClassOfNode> {

        private static JavaClassOfNodeFactory javaClassOfNodeFactoryInstance;

        private JavaClassOfNodeFactory() {
            // One RubyNode in the class array means one evaluated child, matching the single child
            // field of the node.
            super(PrimitiveNodes.JavaClassOfNode.class, new Class<?>[] { RubyNode.class }, new Class<?>[][] { { RubyContext.class, SourceSection.class, RubyNode[].class } });
        }

        public PrimitiveNodes.JavaClassOfNode createNode(Object... arguments) {
            if ((arguments.length == 3) && ((arguments[0] == null) || (arguments[0] instanceof RubyContext)) && ((arguments[1] == null) || (arguments[1] instanceof SourceSection)) && ((arguments[2] == null) || (arguments[2] instanceof RubyNode[]))) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<PrimitiveNodes.JavaClassOfNode> getInstance() {
            if (javaClassOfNodeFactoryInstance == null) {
                javaClassOfNodeFactoryInstance = new JavaClassOfNodeFactory();
            }
            return javaClassOfNodeFactoryInstance;
        }

        public static PrimitiveNodes.JavaClassOfNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return new JavaClassOfNodeGen(context, sourceSection, arguments);
        }

        @GeneratedBy(PrimitiveNodes.JavaClassOfNode.class)
        public static final class JavaClassOfNodeGen extends PrimitiveNodes.JavaClassOfNode {

            @Child private RubyNode arguments0_;

            private JavaClassOfNodeGen(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                // Element 0 is used if present, and extra elements are ignored. With a null or
                // empty array the field stays null, and a later execute would fail with
                // NullPointerException, so at least one child is required.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // The untyped execute accepts any value, so javaClassOf receives whatever the
                // child produced with no conversion.
                final Object value_ = this.arguments0_.execute(frameValue);
                return this.javaClassOf(value_);
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }

            /**
             * Builds an exception carrying this child node and the given value. Nothing on the
             * path above calls it, because that path never rejects a value.
             */
            protected UnsupportedSpecializationException unsupported(Object arguments0_) {
                return new UnsupportedSpecializationException(this, new Node[] { this.arguments0_ }, arguments0_);
            }
        }
    }

    @GeneratedBy(PrimitiveNodes.DumpStringNode.class)
    public static final class DumpStringNodeFactory extends NodeFactoryBase<PrimitiveNodes.DumpStringNode> {

        private static DumpStringNodeFactory dumpStringNodeFactoryInstance;

        private DumpStringNodeFactory() {
            // One execution child, which the node requires to produce a RubyString.
            super(PrimitiveNodes.DumpStringNode.class, new Class<?>[] { RubyNode.class }, new Class<?>[][] { { RubyContext.class, SourceSection.class, RubyNode[].class } });
        }

        public PrimitiveNodes.DumpStringNode createNode(Object... arguments) {
            if ((arguments.length == 3) && ((arguments[0] == null) || (arguments[0] instanceof RubyContext)) && ((arguments[1] == null) || (arguments[1] instanceof SourceSection)) && ((arguments[2] == null) || (arguments[2] instanceof RubyNode[]))) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<PrimitiveNodes.DumpStringNode> getInstance() {
            if (dumpStringNodeFactoryInstance == null) {
                dumpStringNodeFactoryInstance = new DumpStringNodeFactory();
            }
            return dumpStringNodeFactoryInstance;
        }

        public static PrimitiveNodes.DumpStringNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return new DumpStringNodeGen(context, sourceSection, arguments);
        }

        @GeneratedBy(PrimitiveNodes.DumpStringNode.class)
        public static final class DumpStringNodeGen extends PrimitiveNodes.DumpStringNode {

            @Child private RubyNode arguments0_;

            private DumpStringNodeGen(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                // Keeps only the first supplied child. Callers must pass at least one, because
                // execute calls it without a null check.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // The typed call below either returns a RubyString or throws
                // UnexpectedResultException. The catch turns that failure into the error the DSL
                // reports for unsupported argument types.
                try {
                    // Asks the child for a RubyString directly, so on success no cast or
                    // instanceof check is needed before dumpString.
                    final RubyString value_ = this.arguments0_.executeRubyString(frameValue);
                    return this.dumpString(value_);
                } catch (UnexpectedResultException ex) {
                    // The child has already run, and the exception carries its actual result. That
                    // value is reused instead of executing the child again.
                    final Object value_ = ex.getResult();
                    // Throws rather than returns, so a non-string argument, for example a Fixnum,
                    // ends this execution with an UnsupportedSpecializationException naming the
                    // child and that value.
                    throw this.unsupported(value_);
                }
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }

            /**
             * The child node and the rejected value go into the exception in matching positions.
             */
            protected UnsupportedSpecializationException unsupported(Object arguments0_) {
                return new UnsupportedSpecializationException(this, new Node[] { this.arguments0_ }, arguments0_);
            }
        }
    }

    @GeneratedBy(PrimitiveNodes.SourceAttributionTreeNode.class)
    public static final class SourceAttributionTreeNodeFactory extends NodeFactoryBase<PrimitiveNodes.SourceAttributionTreeNode> {

        private static SourceAttributionTreeNodeFactory sourceAttributionTreeNodeFactoryInstance;

        private SourceAttributionTreeNodeFactory() {
            // Argument-free registration, the same as the other nodes that take no evaluated
            // children.
            super(PrimitiveNodes.SourceAttributionTreeNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[][] { { RubyContext.class, SourceSection.class, RubyNode[].class } });
        }

        public PrimitiveNodes.SourceAttributionTreeNode createNode(Object... arguments) {
            if ((arguments.length == 3) && ((arguments[0] == null) || (arguments[0] instanceof RubyContext)) && ((arguments[1] == null) || (arguments[1] instanceof SourceSection)) && ((arguments[2] == null) || (arguments[2] instanceof RubyNode[]))) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<PrimitiveNodes.SourceAttributionTreeNode> getInstance() {
            if (sourceAttributionTreeNodeFactoryInstance == null) {
                sourceAttributionTreeNodeFactoryInstance = new SourceAttributionTreeNodeFactory();
            }
            return sourceAttributionTreeNodeFactoryInstance;
        }

        public static PrimitiveNodes.SourceAttributionTreeNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return new SourceAttributionTreeNodeGen(context, sourceSection, arguments);
        }

        @GeneratedBy(PrimitiveNodes.SourceAttributionTreeNode.class)
        public static final class SourceAttributionTreeNodeGen extends PrimitiveNodes.SourceAttributionTreeNode {

            private SourceAttributionTreeNodeGen(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                // The arguments array is ignored, and only context and source section are stored
                // by the superclass.
                super(context, sourceSection);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // Calls the inherited sourceAttributionTree with no inputs and returns its result
                // unchanged.
                return this.sourceAttributionTree();
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }

            protected UnsupportedSpecializationException unsupported() {
                return new UnsupportedSpecializationException(this, new Node[] {  });
            }
        }
    }

    /**
     * Factory for the only node in this class that specializes at run time on its argument's type.
     */
    @GeneratedBy(PrimitiveNodes.StorageClassNode.class)
    public static final class StorageClassNodeFactory extends NodeFactoryBase<PrimitiveNodes.StorageClassNode> {

        private static StorageClassNodeFactory storageClassNodeFactoryInstance;

        private StorageClassNodeFactory() {
            // One execution child, whose value decides which specialization runs.
            super(PrimitiveNodes.StorageClassNode.class, new Class<?>[] { RubyNode.class }, new Class<?>[][] { { RubyContext.class, SourceSection.class, RubyNode[].class } });
        }

        public PrimitiveNodes.StorageClassNode createNode(Object... arguments) {
            if ((arguments.length == 3) && ((arguments[0] == null) || (arguments[0] instanceof RubyContext)) && ((arguments[1] == null) || (arguments[1] instanceof SourceSection)) && ((arguments[2] == null) || (arguments[2] instanceof RubyNode[]))) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<PrimitiveNodes.StorageClassNode> getInstance() {
            if (storageClassNodeFactoryInstance == null) {
                storageClassNodeFactoryInstance = new StorageClassNodeFactory();
            }
            return storageClassNodeFactoryInstance;
        }

        public static PrimitiveNodes.StorageClassNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            // Creating the node also sets up its specialization chain with an uninitialized head,
            // as the constructor below shows.
            return new StorageClassNodeGen(context, sourceSection, arguments);
        }

        /**
         * Routes every execution through a replaceable chain of specialization nodes held in one
         * child field. Implementing SpecializedNode lets outside code reach that chain through
         * getSpecializationNode.
         */
        @GeneratedBy(PrimitiveNodes.StorageClassNode.class)
        public static final class StorageClassNodeGen extends PrimitiveNodes.StorageClassNode implements SpecializedNode {

            /**
             * The argument expression. Every node in the specialization chain reads it through
             * root instead of holding its own copy.
             */
            @Child private RubyNode arguments0_;
            /**
             * Head of the specialization chain. It starts as UninitializedNode_ and is replaced as
             * specializations are added, so it must never be null once construction finishes.
             */
            @Child private BaseNode_ specialization_;

            private StorageClassNodeGen(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                // As in the other one-child nodes, a null or empty array leaves this null. The
                // first executeGeneric would then fail with NullPointerException, so at least one
                // child is needed.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                // The chain must exist before the first execute, because execute and getCost both
                // go straight to this field.
                this.specialization_ = UninitializedNode_.create(this);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // All work happens in the chain: the head evaluates the child once and dispatches
                // on the value's type.
                return this.specialization_.executeGeneric(frameValue);
            }

            @Override
            public NodeCost getCost() {
                // Unlike the fixed-cost nodes, the cost follows the current chain head, so it
                // changes as specializations are added.
                return this.specialization_.getNodeCost();
            }

            @Override
            public SpecializationNode getSpecializationNode() {
                return this.specialization_;
            }

            @Override
            public Node deepCopy() {
                // The specialization nodes keep a final root reference to this node. The copy is
                // passed through updateRoot so its chain refers to the copy rather than to this
                // original.
                return SpecializationNode.updateRoot(super.deepCopy());
            }

            /**
             * Common base for every link of the chain. It evaluates the argument once, then lets
             * the concrete link accept the value or pass it along next.
             */
            @GeneratedBy(PrimitiveNodes.StorageClassNode.class)
            private static abstract class BaseNode_ extends RubyTypesGen.RubyTypesNode {

                /**
                 * Back-reference to the owning node. Links use it to reach the argument child and
                 * the storageClass methods.
                 */
                protected final StorageClassNodeGen root;

                /**
                 * The depth value goes to the base class as is. The four subclasses pass fixed
                 * values: MAX_VALUE for uninitialized, 0 for polymorphic, 1 for arrays and 2 for
                 * hashes.
                 */
                BaseNode_(StorageClassNodeGen root, int depth) {
                    super(depth);
                    this.root = root;
                }

                /**
                 * Supplies the argument child so that errors raised by the chain can name the node
                 * that produced a rejected value.
                 */
                protected final Node[] getSuppliedChildren() {
                    return new Node[] { this.root.arguments0_ };
                }

                @Override
                public Object executeGeneric(Frame frameValue) {
                    // Runs the argument child exactly once per execution, casting the frame to
                    // VirtualFrame as that call needs, then hands the value to this link's
                    // acceptAndExecute.
                    return this.acceptAndExecute(frameValue, this.root.arguments0_.execute((VirtualFrame) frameValue));
                }

                @Override
                protected final SpecializationNode createNext(Frame frameValue, Object arguments0_) {
                    // Example trace: the first call sees a RubyArray, so an array link is created.
                    // A later RubyHash misses that link, falls through to the uninitialized link,
                    // and comes here, which adds a hash link. A RubyString reaches the final else.
                    if (arguments0_ instanceof RubyArray) {
                        return StorageClass0Node_.create(this.root);
                    } else if (arguments0_ instanceof RubyHash) {
                        return StorageClass1Node_.create(this.root);
                    } else {
                        return null;
                    }
                }

                @Override
                protected final SpecializationNode createPolymorphic() {
                    return PolymorphicNode_.create(this.root);
                }
            }

            /**
             * End of a fresh chain. It reaches this stage only when no earlier link accepted the
             * value, and it asks the base class to extend the chain.
             */
            @GeneratedBy(PrimitiveNodes.StorageClassNode.class)
            private static final class UninitializedNode_ extends BaseNode_ {

                UninitializedNode_(StorageClassNodeGen root) {
                    // Passes Integer.MAX_VALUE, the largest depth in the chain, where the
                    // specialization links pass 1 and 2 and the polymorphic link 0.
                    super(root, Integer.MAX_VALUE);
                }

                @Override
                public Object acceptAndExecute(Frame frameValue, Object arguments0_) {
                    // Hands the value to the base class's uninitialized step, which consults
                    // createNext and installs the chosen link before running it.
                    return this.uninitialized(frameValue, arguments0_);
                }

                static BaseNode_ create(StorageClassNodeGen root) {
                    return new UninitializedNode_(root);
                }
            }

            @GeneratedBy(PrimitiveNodes.StorageClassNode.class)
            private static final class PolymorphicNode_ extends BaseNode_ {

                PolymorphicNode_(StorageClassNodeGen root) {
                    // Passes depth 0, the smallest value used by any link in this chain.
                    super(root, 0);
                }

                @Override
                public SpecializationNode merge(SpecializationNode newNode, Frame frameValue, Object iValue) {
                    // Runs the default merge first, then lets polymorphicMerge combine that result
                    // with the incoming link, so the head stays polymorphic while links are added.
                    return this.polymorphicMerge(newNode, super.merge(newNode, frameValue, iValue));
                }

                @Override
                public Object acceptAndExecute(Frame frameValue, Object arguments0_) {
                    // Does no type test of its own: every value goes straight to the links after
                    // it, which do the dispatch.
                    return this.next.acceptAndExecute(frameValue, arguments0_);
                }

                static BaseNode_ create(StorageClassNodeGen root) {
                    return new PolymorphicNode_(root);
                }
            }

            /**
             * Link for the RubyArray case, the first one createNext tests.
             */
            @GeneratedBy(methodName = "storageClass(RubyArray)", value = PrimitiveNodes.StorageClassNode.class)
            private static final class StorageClass0Node_ extends BaseNode_ {

                StorageClass0Node_(StorageClassNodeGen root) {
                    // Depth 1, one below the hash link's 2, matching the order in which createNext
                    // checks the types.
                    super(root, 1);
                }

                @Override
                public Object acceptAndExecute(Frame frameValue, Object arguments0_) {
                    // Cheap instanceof guard. On a match the value is cast and handed to the array
                    // overload of storageClass without further checks.
                    if (arguments0_ instanceof RubyArray) {
                        final RubyArray array = (RubyArray) arguments0_;
                        return this.root.storageClass(array);
                    }
                    // A value that is not an array, such as a RubyHash, passes to the next link,
                    // which may be the hash link or the uninitialized end of the chain.
                    return this.next.acceptAndExecute(frameValue, arguments0_);
                }

                static BaseNode_ create(StorageClassNodeGen root) {
                    return new StorageClass0Node_(root);
                }
            }

            /**
             * Link for the RubyHash case, created the first time a hash reaches the uninitialized
             * link.
             */
            @GeneratedBy(methodName = "storageClass(RubyHash)", value = PrimitiveNodes.StorageClassNode.class)
            private static final class StorageClass1Node_ extends BaseNode_ {

                StorageClass1Node_(StorageClassNodeGen root) {
                    // Depth 2, the second specialization value, after the array link's 1.
                    super(root, 2);
                }

                @Override
                public Object acceptAndExecute(Frame frameValue, Object arguments0_) {
                    // On a hash the value goes to the hash overload of storageClass. The other
                    // overload is never tried from here.
                    if (arguments0_ instanceof RubyHash) {
                        final RubyHash hash = (RubyHash) arguments0_;
                        return this.root.storageClass(hash);
                    }
                    // Anything else goes down the chain. An unknown type eventually reaches the
                    // uninitialized link, and there createNext returns null.
                    return this.next.acceptAndExecute(frameValue, arguments0_);
                }

                static BaseNode_ create(StorageClassNodeGen root) {
                    return new StorageClass1Node_(root);
                }
            }

        }
    }

    @GeneratedBy(PrimitiveNodes.PanicNode.class)
    public static final class PanicNodeFactory extends NodeFactoryBase<PrimitiveNodes.PanicNode> {

        private static PanicNodeFactory panicNodeFactoryInstance;

        private PanicNodeFactory() {
            // No execution children, so PanicNode is built from context and section alone.
            super(PrimitiveNodes.PanicNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[][] { { RubyContext.class, SourceSection.class, RubyNode[].class } });
        }

        public PrimitiveNodes.PanicNode createNode(Object... arguments) {
            if ((arguments.length == 3) && ((arguments[0] == null) || (arguments[0] instanceof RubyContext)) && ((arguments[1] == null) || (arguments[1] instanceof SourceSection)) && ((arguments[2] == null) || (arguments[2] instanceof RubyNode[]))) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<PrimitiveNodes.PanicNode> getInstance() {
            if (panicNodeFactoryInstance == null) {
                panicNodeFactoryInstance = new PanicNodeFactory();
            }
            return panicNodeFactoryInstance;
        }

        public static PrimitiveNodes.PanicNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return new PanicNodeGen(context, sourceSection, arguments);
        }

        @GeneratedBy(PrimitiveNodes.PanicNode.class)
        public static final class PanicNodeGen extends PrimitiveNodes.PanicNode {

            private PanicNodeGen(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                // The arguments array is ignored.
                super(context, sourceSection);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // Calls the inherited doPanic. Whatever it returns becomes the node's value, and
                // any exception it throws leaves execute unchanged.
                return this.doPanic();
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }

            protected UnsupportedSpecializationException unsupported() {
                return new UnsupportedSpecializationException(this, new Node[] {  });
            }
        }
    }

    @GeneratedBy(PrimitiveNodes.ParseTreeNode.class)
    public static final class ParseTreeNodeFactory extends NodeFactoryBase<PrimitiveNodes.ParseTreeNode> {

        private static ParseTreeNodeFactory parseTreeNodeFactoryInstance;

        private ParseTreeNodeFactory() {
            // Registered with no evaluated children, although its execute still passes the frame
            // on.
            super(PrimitiveNodes.ParseTreeNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[][] { { RubyContext.class, SourceSection.class, RubyNode[].class } });
        }

        public PrimitiveNodes.ParseTreeNode createNode(Object... arguments) {
            if ((arguments.length == 3) && ((arguments[0] == null) || (arguments[0] instanceof RubyContext)) && ((arguments[1] == null) || (arguments[1] instanceof SourceSection)) && ((arguments[2] == null) || (arguments[2] instanceof RubyNode[]))) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<PrimitiveNodes.ParseTreeNode> getInstance() {
            if (parseTreeNodeFactoryInstance == null) {
                parseTreeNodeFactoryInstance = new ParseTreeNodeFactory();
            }
            return parseTreeNodeFactoryInstance;
        }

        public static PrimitiveNodes.ParseTreeNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return new ParseTreeNodeGen(context, sourceSection, arguments);
        }

        @GeneratedBy(PrimitiveNodes.ParseTreeNode.class)
        public static final class ParseTreeNodeGen extends PrimitiveNodes.ParseTreeNode {

            private ParseTreeNodeGen(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                // Only context and source section are used, and the child array is not kept.
                super(context, sourceSection);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // Unlike the other argument-free nodes in this class, it passes the current frame
                // to the inherited parseTree, so that method can see this execution's frame.
                return this.parseTree(frameValue);
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }

            protected UnsupportedSpecializationException unsupported() {
                return new UnsupportedSpecializationException(this, new Node[] {  });
            }
        }
    }

    @GeneratedBy(PrimitiveNodes.TreeNode.class)
    public static final class TreeNodeFactory extends NodeFactoryBase<PrimitiveNodes.TreeNode> {

        private static TreeNodeFactory treeNodeFactoryInstance;

        private TreeNodeFactory() {
            // Argument-free registration with the single standard signature.
            super(PrimitiveNodes.TreeNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[][] { { RubyContext.class, SourceSection.class, RubyNode[].class } });
        }

        public PrimitiveNodes.TreeNode createNode(Object... arguments) {
            if ((arguments.length == 3) && ((arguments[0] == null) || (arguments[0] instanceof RubyContext)) && ((arguments[1] == null) || (arguments[1] instanceof SourceSection)) && ((arguments[2] == null) || (arguments[2] instanceof RubyNode[]))) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<PrimitiveNodes.TreeNode> getInstance() {
            if (treeNodeFactoryInstance == null) {
                treeNodeFactoryInstance = new TreeNodeFactory();
            }
            return treeNodeFactoryInstance;
        }

        public static PrimitiveNodes.TreeNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return new TreeNodeGen(context, sourceSection, arguments);
        }

        @GeneratedBy(PrimitiveNodes.TreeNode.class)
        public static final class TreeNodeGen extends PrimitiveNodes.TreeNode {

            private TreeNodeGen(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                // Drops the child array, because tree is called with nothing.
                super(context, sourceSection);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // Neither the frame nor any child value reaches the inherited tree method, and its
                // result is returned unchanged.
                return this.tree();
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }

            protected UnsupportedSpecializationException unsupported() {
                return new UnsupportedSpecializationException(this, new Node[] {  });
            }
        }
    }

    @GeneratedBy(PrimitiveNodes.GraalNode.class)
    public static final class GraalNodeFactory extends NodeFactoryBase<PrimitiveNodes.GraalNode> {

        private static GraalNodeFactory graalNodeFactoryInstance;

        private GraalNodeFactory() {
            // No execution children are listed for the node this factory builds.
            super(PrimitiveNodes.GraalNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[][] { { RubyContext.class, SourceSection.class, RubyNode[].class } });
        }

        public PrimitiveNodes.GraalNode createNode(Object... arguments) {
            if ((arguments.length == 3) && ((arguments[0] == null) || (arguments[0] instanceof RubyContext)) && ((arguments[1] == null) || (arguments[1] instanceof SourceSection)) && ((arguments[2] == null) || (arguments[2] instanceof RubyNode[]))) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<PrimitiveNodes.GraalNode> getInstance() {
            if (graalNodeFactoryInstance == null) {
                graalNodeFactoryInstance = new GraalNodeFactory();
            }
            return graalNodeFactoryInstance;
        }

        public static PrimitiveNodes.GraalNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return new GraalNodeGen(context, sourceSection, arguments);
        }

        @GeneratedBy(PrimitiveNodes.GraalNode.class)
        public static final class GraalNodeGen extends PrimitiveNodes.GraalNode {

            private GraalNodeGen(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                // Keeps context and source section only.
                super(context, sourceSection);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // Returns the inherited graal result directly, with no arguments evaluated first.
                return this.graal();
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }

            protected UnsupportedSpecializationException unsupported() {
                return new UnsupportedSpecializationException(this, new Node[] {  });
            }
        }
    }

    @GeneratedBy(PrimitiveNodes.SubstrateNode.class)
    public static final class SubstrateNodeFactory extends NodeFactoryBase<PrimitiveNodes.SubstrateNode> {

        private static SubstrateNodeFactory substrateNodeFactoryInstance;

        private SubstrateNodeFactory() {
            // Same argument-free registration as the other nodes that take no evaluated children.
            super(PrimitiveNodes.SubstrateNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[][] { { RubyContext.class, SourceSection.class, RubyNode[].class } });
        }

        public PrimitiveNodes.SubstrateNode createNode(Object... arguments) {
            if ((arguments.length == 3) && ((arguments[0] == null) || (arguments[0] instanceof RubyContext)) && ((arguments[1] == null) || (arguments[1] instanceof SourceSection)) && ((arguments[2] == null) || (arguments[2] instanceof RubyNode[]))) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<PrimitiveNodes.SubstrateNode> getInstance() {
            if (substrateNodeFactoryInstance == null) {
                substrateNodeFactoryInstance = new SubstrateNodeFactory();
            }
            return substrateNodeFactoryInstance;
        }

        public static PrimitiveNodes.SubstrateNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return new SubstrateNodeGen(context, sourceSection, arguments);
        }

        @GeneratedBy(PrimitiveNodes.SubstrateNode.class)
        public static final class SubstrateNodeGen extends PrimitiveNodes.SubstrateNode {

            private SubstrateNodeGen(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                // The arguments array is discarded.
                super(context, sourceSection);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // Delegates to the inherited substrate method and passes its result back
                // unchanged.
                return this.substrate();
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }

            protected UnsupportedSpecializationException unsupported() {
                return new UnsupportedSpecializationException(this, new Node[] {  });
            }
        }
    }

    @GeneratedBy(PrimitiveNodes.GraalVersionNode.class)
    public static final class GraalVersionNodeFactory extends NodeFactoryBase<PrimitiveNodes.GraalVersionNode> {

        private static GraalVersionNodeFactory graalVersionNodeFactoryInstance;

        private GraalVersionNodeFactory() {
            // No evaluated children, so createNode's third argument may be null without affecting
            // the node.
            super(PrimitiveNodes.GraalVersionNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[][] { { RubyContext.class, SourceSection.class, RubyNode[].class } });
        }

        public PrimitiveNodes.GraalVersionNode createNode(Object... arguments) {
            if ((arguments.length == 3) && ((arguments[0] == null) || (arguments[0] instanceof RubyContext)) && ((arguments[1] == null) || (arguments[1] instanceof SourceSection)) && ((arguments[2] == null) || (arguments[2] instanceof RubyNode[]))) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<PrimitiveNodes.GraalVersionNode> getInstance() {
            if (graalVersionNodeFactoryInstance == null) {
                graalVersionNodeFactoryInstance = new GraalVersionNodeFactory();
            }
            return graalVersionNodeFactoryInstance;
        }

        public static PrimitiveNodes.GraalVersionNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return new GraalVersionNodeGen(context, sourceSection, arguments);
        }

        @GeneratedBy(PrimitiveNodes.GraalVersionNode.class)
        public static final class GraalVersionNodeGen extends PrimitiveNodes.GraalVersionNode {

            private GraalVersionNodeGen(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                // Only context and section reach the superclass.
                super(context, sourceSection);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // Returns the inherited graalVersion result, and the frame is unused.
                return this.graalVersion();
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }

            protected UnsupportedSpecializationException unsupported() {
                return new UnsupportedSpecializationException(this, new Node[] {  });
            }
        }
    }

    @GeneratedBy(PrimitiveNodes.SimpleShellNode.class)
    public static final class SimpleShellNodeFactory extends NodeFactoryBase<PrimitiveNodes.SimpleShellNode> {

        private static SimpleShellNodeFactory simpleShellNodeFactoryInstance;

        private SimpleShellNodeFactory() {
            // Argument-free registration with one accepted constructor signature.
            super(PrimitiveNodes.SimpleShellNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[][] { { RubyContext.class, SourceSection.class, RubyNode[].class } });
        }

        public PrimitiveNodes.SimpleShellNode createNode(Object... arguments) {
            if ((arguments.length == 3) && ((arguments[0] == null) || (arguments[0] instanceof RubyContext)) && ((arguments[1] == null) || (arguments[1] instanceof SourceSection)) && ((arguments[2] == null) || (arguments[2] instanceof RubyNode[]))) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<PrimitiveNodes.SimpleShellNode> getInstance() {
            if (simpleShellNodeFactoryInstance == null) {
                simpleShellNodeFactoryInstance = new SimpleShellNodeFactory();
            }
            return simpleShellNodeFactoryInstance;
        }

        public static PrimitiveNodes.SimpleShellNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return new SimpleShellNodeGen(context, sourceSection, arguments);
        }

        @GeneratedBy(PrimitiveNodes.SimpleShellNode.class)
        public static final class SimpleShellNodeGen extends PrimitiveNodes.SimpleShellNode {

            private SimpleShellNodeGen(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                // The child array is not stored.
                super(context, sourceSection);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // Calls the inherited simpleShell with no inputs. Control stays in that call until
                // it returns, and its result becomes the node's value.
                return this.simpleShell();
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }

            protected UnsupportedSpecializationException unsupported() {
                return new UnsupportedSpecializationException(this, new Node[] {  });
            }
        }
    }

    @GeneratedBy(PrimitiveNodes.CoverageResultNode.class)
    public static final class CoverageResultNodeFactory extends NodeFactoryBase<PrimitiveNodes.CoverageResultNode> {

        private static CoverageResultNodeFactory coverageResultNodeFactoryInstance;

        private CoverageResultNodeFactory() {
            // No execution children, and the standard three-part signature.
            super(PrimitiveNodes.CoverageResultNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[][] { { RubyContext.class, SourceSection.class, RubyNode[].class } });
        }

        public PrimitiveNodes.CoverageResultNode createNode(Object... arguments) {
            if ((arguments.length == 3) && ((arguments[0] == null) || (arguments[0] instanceof RubyContext)) && ((arguments[1] == null) || (arguments[1] instanceof SourceSection)) && ((arguments[2] == null) || (arguments[2] instanceof RubyNode[]))) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<PrimitiveNodes.CoverageResultNode> getInstance() {
            if (coverageResultNodeFactoryInstance == null) {
                coverageResultNodeFactoryInstance = new CoverageResultNodeFactory();
            }
            return coverageResultNodeFactoryInstance;
        }

        public static PrimitiveNodes.CoverageResultNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return new CoverageResultNodeGen(context, sourceSection, arguments);
        }

        @GeneratedBy(PrimitiveNodes.CoverageResultNode.class)
        public static final class CoverageResultNodeGen extends PrimitiveNodes.CoverageResultNode {

            private CoverageResultNodeGen(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                // Ignores the child array, since coverageResult takes no parameters.
                super(context, sourceSection);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // Returns whatever the inherited coverageResult produces, unchanged.
                return this.coverageResult();
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }

            protected UnsupportedSpecializationException unsupported() {
                return new UnsupportedSpecializationException(this, new Node[] {  });
            }
        }
    }

    @GeneratedBy(PrimitiveNodes.CoverageStartNode.class)
    public static final class CoverageStartNodeFactory extends NodeFactoryBase<PrimitiveNodes.CoverageStartNode> {

        private static CoverageStartNodeFactory coverageStartNodeFactoryInstance;

        private CoverageStartNodeFactory() {
            // Registered with no evaluated children.
            super(PrimitiveNodes.CoverageStartNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[][] { { RubyContext.class, SourceSection.class, RubyNode[].class } });
        }

        public PrimitiveNodes.CoverageStartNode createNode(Object... arguments) {
            if ((arguments.length == 3) && ((arguments[0] == null) || (arguments[0] instanceof RubyContext)) && ((arguments[1] == null) || (arguments[1] instanceof SourceSection)) && ((arguments[2] == null) || (arguments[2] instanceof RubyNode[]))) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<PrimitiveNodes.CoverageStartNode> getInstance() {
            if (coverageStartNodeFactoryInstance == null) {
                coverageStartNodeFactoryInstance = new CoverageStartNodeFactory();
            }
            return coverageStartNodeFactoryInstance;
        }

        public static PrimitiveNodes.CoverageStartNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return new CoverageStartNodeGen(context, sourceSection, arguments);
        }

        @GeneratedBy(PrimitiveNodes.CoverageStartNode.class)
        public static final class CoverageStartNodeGen extends PrimitiveNodes.CoverageStartNode {

            private CoverageStartNodeGen(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                // Only context and section are kept by the superclass.
                super(context, sourceSection);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // Calls the inherited coverageStart and returns its result, with nothing evaluated
                // beforehand.
                return this.coverageStart();
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }

            protected UnsupportedSpecializationException unsupported() {
                return new UnsupportedSpecializationException(this, new Node[] {  });
            }
        }
    }

    /**
     * Factory for a node with three evaluated children of fixed types: a string, an int and a
     * proc.
     */
    @GeneratedBy(PrimitiveNodes.AttachNode.class)
    public static final class AttachNodeFactory extends NodeFactoryBase<PrimitiveNodes.AttachNode> {

        private static AttachNodeFactory attachNodeFactoryInstance;

        private AttachNodeFactory() {
            // Three RubyNode entries record three evaluated children, in the same order as the
            // three child fields of the node.
            super(PrimitiveNodes.AttachNode.class, new Class<?>[] { RubyNode.class, RubyNode.class, RubyNode.class }, new Class<?>[][] { { RubyContext.class, SourceSection.class, RubyNode[].class } });
        }

        public PrimitiveNodes.AttachNode createNode(Object... arguments) {
            if ((arguments.length == 3) && ((arguments[0] == null) || (arguments[0] instanceof RubyContext)) && ((arguments[1] == null) || (arguments[1] instanceof SourceSection)) && ((arguments[2] == null) || (arguments[2] instanceof RubyNode[]))) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<PrimitiveNodes.AttachNode> getInstance() {
            if (attachNodeFactoryInstance == null) {
                attachNodeFactoryInstance = new AttachNodeFactory();
            }
            return attachNodeFactoryInstance;
        }

        public static PrimitiveNodes.AttachNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return new AttachNodeGen(context, sourceSection, arguments);
        }

        @GeneratedBy(PrimitiveNodes.AttachNode.class)
        public static final class AttachNodeGen extends PrimitiveNodes.AttachNode {

            /**
             * First child. It must produce a RubyString for attach to run.
             */
            @Child private RubyNode arguments0_;
            /**
             * Second child. It must produce an int through executeIntegerFixnum.
             */
            @Child private RubyNode arguments1_;
            /**
             * Third child. It must produce a RubyProc.
             */
            @Child private RubyNode arguments2_;

            private AttachNodeGen(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                // Each of the three slots is filled only when the array is long enough. A
                // two-element array, for example, leaves arguments2_ null, and execute would then
                // throw NullPointerException, so three children are required.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
                this.arguments2_ = arguments != null && 2 < arguments.length ? arguments[2] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // The nested tries run the children strictly in the order 0, 1, 2. Each catch
                // still runs the children not yet evaluated, so every child executes exactly once
                // on every path.
                try {
                    // A typed call: a non-string result jumps to the outermost catch and carries
                    // the value produced.
                    final RubyString arguments0Value_ = this.arguments0_.executeRubyString(frameValue);
                    try {
                        // The int path avoids boxing on success. A value this typed call rejects
                        // lands in the middle catch.
                        final int arguments1Value_ = this.arguments1_.executeIntegerFixnum(frameValue);
                        try {
                            // The last typed check. Only when all three succeed is attach called.
                            final RubyProc arguments2Value_ = this.arguments2_.executeRubyProc(frameValue);
                            // Reached only when the string, int and proc checks have all passed.
                            return this.attach(arguments0Value_, arguments1Value_, arguments2Value_);
                        } catch (UnexpectedResultException arguments2ValueTypeException_) {
                            // Children 0 and 1 have already produced typed values, so only the
                            // third needs to come from the exception.
                            final Object arguments2Value_ = arguments2ValueTypeException_.getResult();
                            throw this.unsupported(arguments0Value_, arguments1Value_, arguments2Value_);
                        }
                    } catch (UnexpectedResultException arguments1ValueTypeException_) {
                        final Object arguments1Value_ = arguments1ValueTypeException_.getResult();
                        // Child 2 has not yet run on this path, so it is run untyped to collect
                        // its value and keep the evaluation order.
                        final Object arguments2Value_ = this.arguments2_.execute(frameValue);
                        throw this.unsupported(arguments0Value_, arguments1Value_, arguments2Value_);
                    }
                } catch (UnexpectedResultException arguments0ValueTypeException_) {
                    // Example trace: child 0 yields a Fixnum 5 instead of a string. That 5 is
                    // taken from the exception, then children 1 and 2 run untyped, and all three
                    // values go into the error.
                    final Object arguments0Value_ = arguments0ValueTypeException_.getResult();
                    final Object arguments1Value_ = this.arguments1_.execute(frameValue);
                    final Object arguments2Value_ = this.arguments2_.execute(frameValue);
                    throw this.unsupported(arguments0Value_, arguments1Value_, arguments2Value_);
                }
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }

            protected UnsupportedSpecializationException unsupported(Object arguments0_, Object arguments1_, Object arguments2_) {
                // The three child nodes and their three values are stored in matching positions,
                // so each value in the report lines up with the child that produced it.
                return new UnsupportedSpecializationException(this, new Node[] { this.arguments0_, this.arguments1_, this.arguments2_ }, arguments0_, arguments1_, arguments2_);
            }
        }
    }

    @GeneratedBy(PrimitiveNodes.DetachNode.class)
    public static final class DetachNodeFactory extends NodeFactoryBase<PrimitiveNodes.DetachNode> {

        private static DetachNodeFactory detachNodeFactoryInstance;

        private DetachNodeFactory() {
            // Two RubyNode entries, matching the two child fields below.
            super(PrimitiveNodes.DetachNode.class, new Class<?>[] { RubyNode.class, RubyNode.class }, new Class<?>[][] { { RubyContext.class, SourceSection.class, RubyNode[].class } });
        }

        public PrimitiveNodes.DetachNode createNode(Object... arguments) {
            if ((arguments.length == 3) && ((arguments[0] == null) || (arguments[0] instanceof RubyContext)) && ((arguments[1] == null) || (arguments[1] instanceof SourceSection)) && ((arguments[2] == null) || (arguments[2] instanceof RubyNode[]))) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<PrimitiveNodes.DetachNode> getInstance() {
            if (detachNodeFactoryInstance == null) {
                detachNodeFactoryInstance = new DetachNodeFactory();
            }
            return detachNodeFactoryInstance;
        }

        public static PrimitiveNodes.DetachNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return new DetachNodeGen(context, sourceSection, arguments);
        }

        @GeneratedBy(PrimitiveNodes.DetachNode.class)
        public static final class DetachNodeGen extends PrimitiveNodes.DetachNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;

            private DetachNodeGen(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                // A single-element array leaves arguments1_ null, so two children must be supplied
                // for execute to succeed.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                try {
                    // Child 0 must give a RubyString. If it does not, control goes to the outer
                    // catch and child 1 is still evaluated there.
                    final RubyString arguments0Value_ = this.arguments0_.executeRubyString(frameValue);
                    try {
                        // Runs only after child 0 has succeeded. When both typed calls succeed,
                        // detach receives the string and the int.
                        final int arguments1Value_ = this.arguments1_.executeIntegerFixnum(frameValue);
                        return this.detach(arguments0Value_, arguments1Value_);
                    } catch (UnexpectedResultException arguments1ValueTypeException_) {
                        final Object arguments1Value_ = arguments1ValueTypeException_.getResult();
                        throw this.unsupported(arguments0Value_, arguments1Value_);
                    }
                } catch (UnexpectedResultException arguments0ValueTypeException_) {
                    // The rejected first value is taken from the exception, not produced by
                    // running child 0 again.
                    final Object arguments0Value_ = arguments0ValueTypeException_.getResult();
                    // Runs child 1 untyped, so it executes once even though the call already
                    // failed on child 0.
                    final Object arguments1Value_ = this.arguments1_.execute(frameValue);
                    throw this.unsupported(arguments0Value_, arguments1Value_);
                }
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }

            protected UnsupportedSpecializationException unsupported(Object arguments0_, Object arguments1_) {
                return new UnsupportedSpecializationException(this, new Node[] { this.arguments0_, this.arguments1_ }, arguments0_, arguments1_);
            }
        }
    }

    @GeneratedBy(PrimitiveNodes.CExtLoadNode.class)
    public static final class CExtLoadNodeFactory extends NodeFactoryBase<PrimitiveNodes.CExtLoadNode> {

        private static CExtLoadNodeFactory cExtLoadNodeFactoryInstance;

        private CExtLoadNodeFactory() {
            // Three execution children, each of which must evaluate to a RubyArray.
            super(PrimitiveNodes.CExtLoadNode.class, new Class<?>[] { RubyNode.class, RubyNode.class, RubyNode.class }, new Class<?>[][] { { RubyContext.class, SourceSection.class, RubyNode[].class } });
        }

        public PrimitiveNodes.CExtLoadNode createNode(Object... arguments) {
            if ((arguments.length == 3) && ((arguments[0] == null) || (arguments[0] instanceof RubyContext)) && ((arguments[1] == null) || (arguments[1] instanceof SourceSection)) && ((arguments[2] == null) || (arguments[2] instanceof RubyNode[]))) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<PrimitiveNodes.CExtLoadNode> getInstance() {
            if (cExtLoadNodeFactoryInstance == null) {
                cExtLoadNodeFactoryInstance = new CExtLoadNodeFactory();
            }
            return cExtLoadNodeFactoryInstance;
        }

        public static PrimitiveNodes.CExtLoadNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return new CExtLoadNodeGen(context, sourceSection, arguments);
        }

        @GeneratedBy(PrimitiveNodes.CExtLoadNode.class)
        public static final class CExtLoadNodeGen extends PrimitiveNodes.CExtLoadNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            @Child private RubyNode arguments2_;

            private CExtLoadNodeGen(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
                // Three children are required. A shorter array leaves later fields null, which
                // execute would dereference.
                this.arguments2_ = arguments != null && 2 < arguments.length ? arguments[2] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                try {
                    // All three children use executeArray, so only RubyArray values reach
                    // cExtLoad. The first non-array value is reported together with the values of
                    // the other children.
                    final RubyArray arguments0Value_ = this.arguments0_.executeArray(frameValue);
                    try {
                        final RubyArray arguments1Value_ = this.arguments1_.executeArray(frameValue);
                        try {
                            // The last typed call. Success here means all three arrays are in
                            // hand.
                            final RubyArray arguments2Value_ = this.arguments2_.executeArray(frameValue);
                            return this.cExtLoad(arguments0Value_, arguments1Value_, arguments2Value_);
                        } catch (UnexpectedResultException arguments2ValueTypeException_) {
                            final Object arguments2Value_ = arguments2ValueTypeException_.getResult();
                            throw this.unsupported(arguments0Value_, arguments1Value_, arguments2Value_);
                        }
                    } catch (UnexpectedResultException arguments1ValueTypeException_) {
                        final Object arguments1Value_ = arguments1ValueTypeException_.getResult();
                        // On this path child 1 failed, so child 2 has not run yet and is run
                        // untyped to finish the left-to-right evaluation.
                        final Object arguments2Value_ = this.arguments2_.execute(frameValue);
                        throw this.unsupported(arguments0Value_, arguments1Value_, arguments2Value_);
                    }
                } catch (UnexpectedResultException arguments0ValueTypeException_) {
                    // Example: if child 0 yields nil instead of an array, that nil comes from the
                    // exception, then children 1 and 2 run untyped, and all three values are put
                    // into the thrown error.
                    final Object arguments0Value_ = arguments0ValueTypeException_.getResult();
                    final Object arguments1Value_ = this.arguments1_.execute(frameValue);
                    final Object arguments2Value_ = this.arguments2_.execute(frameValue);
                    throw this.unsupported(arguments0Value_, arguments1Value_, arguments2Value_);
                }
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }

            protected UnsupportedSpecializationException unsupported(Object arguments0_, Object arguments1_, Object arguments2_) {
                // Orders nodes and values the same way, so the error's node list lines up with its
                // value list.
                return new UnsupportedSpecializationException(this, new Node[] { this.arguments0_, this.arguments1_, this.arguments2_ }, arguments0_, arguments1_, arguments2_);
            }
        }
    }

    @GeneratedBy(PrimitiveNodes.CExtSupportedNode.class)
    public static final class CExtSupportedNodeFactory extends NodeFactoryBase<PrimitiveNodes.CExtSupportedNode> {

        private static CExtSupportedNodeFactory cExtSupportedNodeFactoryInstance;

        private CExtSupportedNodeFactory() {
            // Argument-free registration, the last of the 25 factories listed by getFactories.
            super(PrimitiveNodes.CExtSupportedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[][] { { RubyContext.class, SourceSection.class, RubyNode[].class } });
        }

        public PrimitiveNodes.CExtSupportedNode createNode(Object... arguments) {
            if ((arguments.length == 3) && ((arguments[0] == null) || (arguments[0] instanceof RubyContext)) && ((arguments[1] == null) || (arguments[1] instanceof SourceSection)) && ((arguments[2] == null) || (arguments[2] instanceof RubyNode[]))) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<PrimitiveNodes.CExtSupportedNode> getInstance() {
            if (cExtSupportedNodeFactoryInstance == null) {
                cExtSupportedNodeFactoryInstance = new CExtSupportedNodeFactory();
            }
            return cExtSupportedNodeFactoryInstance;
        }

        public static PrimitiveNodes.CExtSupportedNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return new CExtSupportedNodeGen(context, sourceSection, arguments);
        }

        @GeneratedBy(PrimitiveNodes.CExtSupportedNode.class)
        public static final class CExtSupportedNodeGen extends PrimitiveNodes.CExtSupportedNode {

            private CExtSupportedNodeGen(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                // Only context and source section are kept, and the child array is ignored.
                super(context, sourceSection);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // Returns the inherited cExtSupported result directly, with no arguments evaluated
                // and no frame passed.
                return this.cExtSupported();
            }

            @Override
            public NodeCost getCost() {
                // A fixed cost, since the node has a single call path.
                return NodeCost.MONOMORPHIC;
            }

            protected UnsupportedSpecializationException unsupported() {
                return new UnsupportedSpecializationException(this, new Node[] {  });
            }
        }
    }
}
