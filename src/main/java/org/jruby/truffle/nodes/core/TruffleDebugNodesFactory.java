/*
 * Turns a context, source section and argument-node array into executable AST nodes for ten
 * debugging operations inherited from TruffleDebugNodes, and getFactories hands out one lazily
 * created factory per operation. Eight factories build one fixed node whose execute calls the
 * inherited operation directly. DumpString and StorageClass instead start from an uninitialized
 * node that evaluates argument 0, picks a type-specific node with specialize0 and rewrites itself,
 * linking specializations through next0. A value of an unexpected type goes to rewrite0, which
 * rewrites again or, when DSLShare.rewrite returns null, builds a polymorphic chain; a value no
 * specialization accepts raises UnsupportedSpecializationException.
 */
package org.jruby.truffle.nodes.core;

import com.oracle.truffle.api.CompilerAsserts;
import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.TruffleOptions;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.dsl.internal.DSLMetadata;
import com.oracle.truffle.api.dsl.internal.DSLNode;
import com.oracle.truffle.api.dsl.internal.DSLShare;
import com.oracle.truffle.api.dsl.internal.NodeFactoryBase;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.nodes.NodeInfo;
import com.oracle.truffle.api.nodes.UnexpectedResultException;
import com.oracle.truffle.api.source.SourceSection;

import java.util.Arrays;
import java.util.List;

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.nodes.RubyTypesGen;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.core.RubyArray;
import org.jruby.truffle.runtime.core.RubyHash;
import org.jruby.truffle.runtime.core.RubyNilClass;
import org.jruby.truffle.runtime.core.RubyString;

/**
 * Holds the ten factory classes; its only state is the static singleton field inside each nested
 * factory.
 */
@GeneratedBy(TruffleDebugNodes.class)
public final class TruffleDebugNodesFactory
{

    /**
     * Returns the factories in a fixed order. Each getInstance call creates its factory on first
     * use, so calling this method also creates all ten singletons. Arrays.asList gives a
     * fixed-size list, so callers cannot add or remove entries.
     */
    public static List<NodeFactory<? extends CoreMethodNode>> getFactories()
    {
        return Arrays.<NodeFactory<? extends CoreMethodNode>> asList(DumpCallStackNodeFactory.getInstance(), FlushStdoutNodeFactory.getInstance(), FullTreeNodeFactory.getInstance(), JavaClassOfNodeFactory.getInstance(), DumpStringNodeFactory.getInstance(), SourceAttributionTreeNodeFactory.getInstance(), StorageClassNodeFactory.getInstance(), PanicNodeFactory.getInstance(), ParseTreeNodeFactory.getInstance(), TreeNodeFactory.getInstance());
    }

    /**
     * Factory for a node that evaluates no arguments and returns the nil value produced by
     * dumpCallStack.
     */
    @GeneratedBy(TruffleDebugNodes.DumpCallStackNode.class)
    public static final class DumpCallStackNodeFactory extends NodeFactoryBase<TruffleDebugNodes.DumpCallStackNode>
    {

        /**
         * Singleton, null until the first getInstance call and then reused for every later call.
         */
        private static DumpCallStackNodeFactory dumpCallStackNodeFactoryInstance;

        /**
         * Accepts exactly three arguments in the order context, source section, argument nodes.
         * Any slot may be null, because null passes each check. Example: a String in slot 1 fails
         * the instanceof test and throws IllegalArgumentException, as does a call with two or four
         * arguments.
         */
        @Override
        public TruffleDebugNodes.DumpCallStackNode createNode(Object... arguments)
        {
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[]))
            {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) (RubyNode[]) arguments[2]);
            }
            else
            {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * Typed entry point used by createNode. It always returns the single default variant,
         * since this operation has no type specializations.
         */
        public static TruffleDebugNodes.DumpCallStackNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments)
        {
            return DumpCallStackDefaultNode.create0(context, sourceSection, arguments);
        }

        /**
         * Creates the factory on the first call and returns that same instance afterwards.
         */
        public static NodeFactory<TruffleDebugNodes.DumpCallStackNode> getInstance()
        {
            if (dumpCallStackNodeFactoryInstance == null)
            {
                dumpCallStackNodeFactoryInstance = new DumpCallStackNodeFactory();
            }
            return dumpCallStackNodeFactoryInstance;
        }

        /**
         * Private, so getInstance is the way to obtain the factory. It passes NodeFactoryBase the
         * node class, an empty list of evaluated child types and the one constructor signature
         * that createNode accepts.
         */
        private DumpCallStackNodeFactory()
        {
            super(TruffleDebugNodes.DumpCallStackNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[][] {{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        /**
         * Stores the argument nodes and supplies the DSLNode hooks. This node never takes part in
         * a chain, so the hooks do nothing or return null.
         */
        @GeneratedBy(TruffleDebugNodes.DumpCallStackNode.class)
        private abstract static class DumpCallStackBaseNode extends TruffleDebugNodes.DumpCallStackNode implements DSLNode
        {

            /**
             * Argument nodes given at creation and registered as children; this operation never
             * executes them.
             */
            @Node.Children
            protected final RubyNode[] arguments;

            /**
             * The context and source section go to the superclass; the array is kept as passed,
             * not copied.
             */
            DumpCallStackBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments)
            {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            /**
             * Nothing to copy here: no argument child is evaluated and there is no next link to
             * set.
             */
            public final void adoptChildren0(Node other, Node newNext)
            {
            }

            /**
             * Fallback metadata; the concrete default node overrides this with its own METADATA.
             */
            public DSLMetadata getMetadata0()
            {
                return DSLMetadata.NONE;
            }

            public void updateTypes0(Class<?>[] types)
            {
            }

            /**
             * Always null, because this node is the only link and never part of a specialization
             * chain.
             */
            public final Node getNext0()
            {
                return null;
            }

        }

        /**
         * The only concrete variant. It is marked MONOMORPHIC because it never rewrites itself.
         */
        @GeneratedBy(TruffleDebugNodes.DumpCallStackNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class DumpCallStackDefaultNode extends DumpCallStackBaseNode
        {

            /**
             * Describes this node class with no specialized argument types, matching an operation
             * that takes no evaluated arguments.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(DumpCallStackDefaultNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, 0, 0);

            DumpCallStackDefaultNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments)
            {
                super(context, sourceSection, arguments);
            }

            public DSLMetadata getMetadata0()
            {
                return METADATA;
            }

            /**
             * Generic entry point. It delegates to the nil-typed path, and the catch returns the
             * value carried by an UnexpectedResultException, so a caller of execute still gets a
             * result if the typed path reports a mismatch.
             */
            public Object execute(VirtualFrame frameValue)
            {
                try
                {
                    RubyNilClass value = executeRubyNilClass(frameValue);
                    return value;
                }
                catch (UnexpectedResultException ex)
                {
                    return ex.getResult();
                }
            }

            /**
             * Calls the inherited dumpCallStack directly. No argument node is evaluated first, so
             * the frame is not used here.
             */
            public RubyNilClass executeRubyNilClass(VirtualFrame frameValue) throws UnexpectedResultException
            {
                return super.dumpCallStack();
            }

            /**
             * Called from the factory's create method; each call builds a new node around the
             * given argument array.
             */
            static TruffleDebugNodes.DumpCallStackNode create0(RubyContext context, SourceSection sourceSection, RubyNode[] arguments)
            {
                return new DumpCallStackDefaultNode(context, sourceSection, arguments);
            }

        }
    }

    /**
     * Factory for a node that calls the inherited flush operation and returns its nil result. It
     * is built the same way as the call-stack factory, with one fixed node that evaluates no
     * arguments.
     */
    @GeneratedBy(TruffleDebugNodes.FlushStdoutNode.class)
    public static final class FlushStdoutNodeFactory extends NodeFactoryBase<TruffleDebugNodes.FlushStdoutNode>
    {

        /**
         * Singleton holder; stays null until getInstance first runs.
         */
        private static FlushStdoutNodeFactory flushStdoutNodeFactoryInstance;

        /**
         * Uses the same three-slot check as every factory in this class; a wrong count or a wrong
         * type in a non-null slot throws IllegalArgumentException.
         */
        @Override
        public TruffleDebugNodes.FlushStdoutNode createNode(Object... arguments)
        {
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[]))
            {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) (RubyNode[]) arguments[2]);
            }
            else
            {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * Always returns the default variant; there is no uninitialized state for this operation.
         */
        public static TruffleDebugNodes.FlushStdoutNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments)
        {
            return FlushStdoutDefaultNode.create0(context, sourceSection, arguments);
        }

        /**
         * Lazily creates the factory once and hands out the same object afterwards.
         */
        public static NodeFactory<TruffleDebugNodes.FlushStdoutNode> getInstance()
        {
            if (flushStdoutNodeFactoryInstance == null)
            {
                flushStdoutNodeFactoryInstance = new FlushStdoutNodeFactory();
            }
            return flushStdoutNodeFactoryInstance;
        }

        /**
         * Declares no evaluated child types, which matches a node that never reads its argument
         * array.
         */
        private FlushStdoutNodeFactory()
        {
            super(TruffleDebugNodes.FlushStdoutNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[][] {{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        /**
         * Holds the argument array and the DSLNode hooks; the hooks are empty because this node
         * has no chain.
         */
        @GeneratedBy(TruffleDebugNodes.FlushStdoutNode.class)
        private abstract static class FlushStdoutBaseNode extends TruffleDebugNodes.FlushStdoutNode implements DSLNode
        {

            @Node.Children
            protected final RubyNode[] arguments;

            FlushStdoutBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments)
            {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            /**
             * No argument child is read and no next link exists, so there is nothing to adopt.
             */
            public final void adoptChildren0(Node other, Node newNext)
            {
            }

            public DSLMetadata getMetadata0()
            {
                return DSLMetadata.NONE;
            }

            public void updateTypes0(Class<?>[] types)
            {
            }

            /**
             * Returns null: this node is never linked to a following specialization.
             */
            public final Node getNext0()
            {
                return null;
            }

        }

        /**
         * Single variant of the flush node, reporting MONOMORPHIC cost since it never changes.
         */
        @GeneratedBy(TruffleDebugNodes.FlushStdoutNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class FlushStdoutDefaultNode extends FlushStdoutBaseNode
        {

            private static final DSLMetadata METADATA = new DSLMetadata(FlushStdoutDefaultNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, 0, 0);

            FlushStdoutDefaultNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments)
            {
                super(context, sourceSection, arguments);
            }

            public DSLMetadata getMetadata0()
            {
                return METADATA;
            }

            /**
             * Runs the nil-typed path; if that path ever raised UnexpectedResultException, the
             * value inside the exception would be returned instead.
             */
            public Object execute(VirtualFrame frameValue)
            {
                try
                {
                    RubyNilClass value = executeRubyNilClass(frameValue);
                    return value;
                }
                catch (UnexpectedResultException ex)
                {
                    return ex.getResult();
                }
            }

            /**
             * Delegates straight to the inherited flush without evaluating any argument node.
             */
            public RubyNilClass executeRubyNilClass(VirtualFrame frameValue) throws UnexpectedResultException
            {
                return super.flush();
            }

            /**
             * Used only by the factory's create method to build a fresh default node.
             */
            static TruffleDebugNodes.FlushStdoutNode create0(RubyContext context, SourceSection sourceSection, RubyNode[] arguments)
            {
                return new FlushStdoutDefaultNode(context, sourceSection, arguments);
            }

        }
    }

    /**
     * Factory for a node that returns the RubyString produced by fullTree; no arguments are
     * evaluated.
     */
    @GeneratedBy(TruffleDebugNodes.FullTreeNode.class)
    public static final class FullTreeNodeFactory extends NodeFactoryBase<TruffleDebugNodes.FullTreeNode>
    {

        /**
         * Singleton field, filled by the first getInstance call.
         */
        private static FullTreeNodeFactory fullTreeNodeFactoryInstance;

        /**
         * Checks for three arguments in context, source section, node-array order, accepting null
         * in any slot, and forwards them to create.
         */
        @Override
        public TruffleDebugNodes.FullTreeNode createNode(Object... arguments)
        {
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[]))
            {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) (RubyNode[]) arguments[2]);
            }
            else
            {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * Returns the one default variant; this operation has nothing to specialize on.
         */
        public static TruffleDebugNodes.FullTreeNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments)
        {
            return FullTreeDefaultNode.create0(context, sourceSection, arguments);
        }

        /**
         * Lazily creates and then reuses one factory instance.
         */
        public static NodeFactory<TruffleDebugNodes.FullTreeNode> getInstance()
        {
            if (fullTreeNodeFactoryInstance == null)
            {
                fullTreeNodeFactoryInstance = new FullTreeNodeFactory();
            }
            return fullTreeNodeFactoryInstance;
        }

        /**
         * Registers the node class with no evaluated child types and one accepted constructor
         * signature.
         */
        private FullTreeNodeFactory()
        {
            super(TruffleDebugNodes.FullTreeNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[][] {{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        /**
         * Keeps the argument array and provides no-op DSLNode hooks, since the node is never
         * rewritten or chained.
         */
        @GeneratedBy(TruffleDebugNodes.FullTreeNode.class)
        private abstract static class FullTreeBaseNode extends TruffleDebugNodes.FullTreeNode implements DSLNode
        {

            @Node.Children
            protected final RubyNode[] arguments;

            FullTreeBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments)
            {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            /**
             * Empty because no argument child is used and there is no next link.
             */
            public final void adoptChildren0(Node other, Node newNext)
            {
            }

            public DSLMetadata getMetadata0()
            {
                return DSLMetadata.NONE;
            }

            public void updateTypes0(Class<?>[] types)
            {
            }

            /**
             * Null: the node never has a next link.
             */
            public final Node getNext0()
            {
                return null;
            }

        }

        /**
         * Single, unchanging variant of the full-tree node.
         */
        @GeneratedBy(TruffleDebugNodes.FullTreeNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class FullTreeDefaultNode extends FullTreeBaseNode
        {

            private static final DSLMetadata METADATA = new DSLMetadata(FullTreeDefaultNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, 0, 0);

            FullTreeDefaultNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments)
            {
                super(context, sourceSection, arguments);
            }

            public DSLMetadata getMetadata0()
            {
                return METADATA;
            }

            /**
             * Generic entry point that goes through the RubyString path; a value carried by
             * UnexpectedResultException is returned as is.
             */
            public Object execute(VirtualFrame frameValue)
            {
                try
                {
                    RubyString value = executeRubyString(frameValue);
                    return value;
                }
                catch (UnexpectedResultException ex)
                {
                    return ex.getResult();
                }
            }

            /**
             * Calls the inherited fullTree directly; the frame is not read and no argument is
             * evaluated.
             */
            public RubyString executeRubyString(VirtualFrame frameValue) throws UnexpectedResultException
            {
                return super.fullTree();
            }

            /**
             * Creates a new default node; called from create.
             */
            static TruffleDebugNodes.FullTreeNode create0(RubyContext context, SourceSection sourceSection, RubyNode[] arguments)
            {
                return new FullTreeDefaultNode(context, sourceSection, arguments);
            }

        }
    }

    /**
     * Factory for a node that evaluates one argument of any type and passes it to javaClassOf,
     * returning a RubyString.
     */
    @GeneratedBy(TruffleDebugNodes.JavaClassOfNode.class)
    public static final class JavaClassOfNodeFactory extends NodeFactoryBase<TruffleDebugNodes.JavaClassOfNode>
    {

        /**
         * Singleton field, null until getInstance first runs.
         */
        private static JavaClassOfNodeFactory javaClassOfNodeFactoryInstance;

        /**
         * Applies the usual three-slot check. A null argument array passes here, but the node
         * built from it needs at least one element in the array when it executes.
         */
        @Override
        public TruffleDebugNodes.JavaClassOfNode createNode(Object... arguments)
        {
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[]))
            {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) (RubyNode[]) arguments[2]);
            }
            else
            {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * Returns the one variant, which accepts an argument of any type.
         */
        public static TruffleDebugNodes.JavaClassOfNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments)
        {
            return JavaClassOfObjectNode.create0(context, sourceSection, arguments);
        }

        /**
         * Creates the factory on first use and returns the same instance after that.
         */
        public static NodeFactory<TruffleDebugNodes.JavaClassOfNode> getInstance()
        {
            if (javaClassOfNodeFactoryInstance == null)
            {
                javaClassOfNodeFactoryInstance = new JavaClassOfNodeFactory();
            }
            return javaClassOfNodeFactoryInstance;
        }

        /**
         * Unlike the argument-free factories, it declares one evaluated RubyNode child, matching
         * the arguments[0] read when the node executes.
         */
        private JavaClassOfNodeFactory()
        {
            super(TruffleDebugNodes.JavaClassOfNode.class, new Class<?>[] {RubyNode.class}, new Class<?>[][] {{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        /**
         * Holds the argument array; its adoptChildren0 copies the first argument child, unlike the
         * argument-free operations.
         */
        @GeneratedBy(TruffleDebugNodes.JavaClassOfNode.class)
        private abstract static class JavaClassOfBaseNode extends TruffleDebugNodes.JavaClassOfNode implements DSLNode
        {

            @Node.Children
            protected final RubyNode[] arguments;

            JavaClassOfBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments)
            {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            /**
             * Copies the first argument child from another node of this family, or clears it when
             * other is null. Slot 0 is the only slot this node evaluates, so other slots are left
             * alone. newNext is ignored because this node never chains.
             */
            public final void adoptChildren0(Node other, Node newNext)
            {
                if (other == null)
                {
                    arguments[0] = null;
                }
                else
                {
                    arguments[0] = ((JavaClassOfBaseNode) other).arguments[0];
                }
            }

            public DSLMetadata getMetadata0()
            {
                return DSLMetadata.NONE;
            }

            public void updateTypes0(Class<?>[] types)
            {
            }

            /**
             * Null, since this node is not part of a chain.
             */
            public final Node getNext0()
            {
                return null;
            }

        }

        /**
         * Sole variant, MONOMORPHIC because it never specializes on the argument's type.
         */
        @GeneratedBy(TruffleDebugNodes.JavaClassOfNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class JavaClassOfObjectNode extends JavaClassOfBaseNode
        {

            /**
             * Records Object as the handled argument type, since the value is passed on without
             * any type test.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(JavaClassOfObjectNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {Object.class}, 0, 0);

            JavaClassOfObjectNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments)
            {
                super(context, sourceSection, arguments);
            }

            public DSLMetadata getMetadata0()
            {
                return METADATA;
            }

            /**
             * Runs the RubyString path; if UnexpectedResultException is raised, the value it
             * carries is returned as the result.
             */
            public Object execute(VirtualFrame frameValue)
            {
                try
                {
                    RubyString value = executeRubyString(frameValue);
                    return value;
                }
                catch (UnexpectedResultException ex)
                {
                    return ex.getResult();
                }
            }

            /**
             * Evaluates argument 0 with the generic execute, so any value reaches javaClassOf with
             * no type check or rewrite. The arguments array must hold at least one node, or the
             * index throws.
             */
            public RubyString executeRubyString(VirtualFrame frameValue) throws UnexpectedResultException
            {
                Object arguments0Value = arguments[0].execute(frameValue);
                return super.javaClassOf(arguments0Value);
            }

            /**
             * Called from create; wraps the given argument array in a new node.
             */
            static TruffleDebugNodes.JavaClassOfNode create0(RubyContext context, SourceSection sourceSection, RubyNode[] arguments)
            {
                return new JavaClassOfObjectNode(context, sourceSection, arguments);
            }

        }
    }

    /**
     * Factory for the one-argument dumpString operation, which accepts only a RubyString. The node
     * it creates starts uninitialized and specializes on the first value it sees.
     */
    @GeneratedBy(TruffleDebugNodes.DumpStringNode.class)
    public static final class DumpStringNodeFactory extends NodeFactoryBase<TruffleDebugNodes.DumpStringNode>
    {

        /**
         * Singleton field; getInstance fills it on first use.
         */
        private static DumpStringNodeFactory dumpStringNodeFactoryInstance;

        /**
         * Applies the same three-slot check as the other factories before delegating to create.
         */
        @Override
        public TruffleDebugNodes.DumpStringNode createNode(Object... arguments)
        {
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[]))
            {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) (RubyNode[]) arguments[2]);
            }
            else
            {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * Every new node starts in the uninitialized state; the specialized node is chosen later,
         * when the first argument value is evaluated.
         */
        public static TruffleDebugNodes.DumpStringNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments)
        {
            return DumpStringUninitializedNode.create0(context, sourceSection, arguments);
        }

        /**
         * Returns one shared factory, creating it on the first call.
         */
        public static NodeFactory<TruffleDebugNodes.DumpStringNode> getInstance()
        {
            if (dumpStringNodeFactoryInstance == null)
            {
                dumpStringNodeFactoryInstance = new DumpStringNodeFactory();
            }
            return dumpStringNodeFactoryInstance;
        }

        /**
         * Declares one evaluated RubyNode child, the argument that the specializations test
         * against RubyString.
         */
        private DumpStringNodeFactory()
        {
            super(TruffleDebugNodes.DumpStringNode.class, new Class<?>[] {RubyNode.class}, new Class<?>[][] {{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        /**
         * Shared base for the uninitialized, RubyString and polymorphic variants. It holds the
         * argument child, the next0 link and the rewrite logic that moves a node from one variant
         * to another.
         */
        @GeneratedBy(TruffleDebugNodes.DumpStringNode.class)
        private abstract static class DumpStringBaseNode extends TruffleDebugNodes.DumpStringNode implements DSLNode
        {

            /**
             * Argument nodes; only slot 0 is evaluated or copied by the methods in this class.
             */
            @Node.Children
            protected final RubyNode[] arguments;
            /**
             * Next link of a specialization chain. Each executeChained0 implementation here either
             * handles the value or passes it on to this link.
             */
            @Node.Child
            protected DumpStringBaseNode next0;

            /**
             * Constructor for a fresh node built by the factory; the given array is kept as
             * passed.
             */
            DumpStringBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments)
            {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            /**
             * Used when one variant replaces another. It allocates an argument array of the same
             * length but leaves its slots null; adoptChildren0 is the method in this class that
             * fills slot 0 from another node.
             */
            DumpStringBaseNode(DumpStringBaseNode copy)
            {
                super(copy);
                this.arguments = new RubyNode[copy.arguments.length];
            }

            /**
             * Runs this link with an argument value that has already been evaluated, so a chain
             * can pass one value along without evaluating the child again.
             */
            protected abstract RubyString executeChained0(VirtualFrame frameValue, Object arguments0Value);

            /**
             * Called from a typed path when argument 0 had another type. Example: a RubyString
             * node receives a RubyHash; specialize0 returns null, so a fallback uninitialized node
             * is used, which throws UnsupportedSpecializationException when run. The value already
             * computed is then handed to the resulting node's executeChained0.
             */
            protected final RubyString rewrite0(VirtualFrame frameValue, Object arguments0Value, String reason)
            {
                // Rewriting changes the tree, so this method must only run in the interpreter.
                CompilerAsserts.neverPartOfCompilation();
                DumpStringBaseNode newNode = this.specialize0(arguments0Value);
                // A null result from specialize0 means no variant accepts this value.
                if (newNode == null)
                {
                    // Falls back to an uninitialized node that already has containsFallback set,
                    // so it does not invalidate code again before throwing.
                    newNode = new DumpStringUninitializedNode(this);
                    ((DumpStringUninitializedNode) newNode).containsFallback = true;
                }
                // The message holds the reason and, with detailed reasons enabled, the offending
                // value.
                String message = DumpStringBaseNode.createInfo0(reason, arguments0Value);
                // Tries a plain replacement first; a null result means the tree has to become
                // polymorphic instead.
                DumpStringBaseNode returnNode = (DumpStringBaseNode) DSLShare.rewrite(this, newNode, message);
                if (returnNode == null)
                {
                    // Builds the polymorphic form from a fresh uninitialized node, a polymorphic
                    // head, a copy of this node and the new node, all passed to DSLShare together
                    // with the same message.
                    returnNode = (DumpStringBaseNode) DSLShare.rewriteToPolymorphic(this, new DumpStringUninitializedNode(this), new DumpStringPolymorphicNode(this), (DumpStringBaseNode) this.copy(), newNode, message);
                }
                // Continues with the value already computed, so argument 0 is not evaluated a
                // second time.
                return returnNode.executeChained0(frameValue, arguments0Value);
            }

            /**
             * Chooses the variant for a value: a RubyString yields a new RubyString node built
             * from this node, and any other value yields null. The boundary annotation keeps this
             * method out of compiled code.
             */
            @CompilerDirectives.TruffleBoundary
            protected final DumpStringBaseNode specialize0(Object arguments0Value)
            {
                if (RubyTypesGen.RUBYTYPES.isRubyString(arguments0Value))
                {
                    return (DumpStringBaseNode) DumpStringRubyStringNode.create0(this);
                }
                return null;
            }

            /**
             * Moves the argument child from other into this node and sets the chain link. A null
             * other clears slot 0 and a null newNext clears next0, so callers can use it to detach
             * a node as well as to attach one.
             */
            public final void adoptChildren0(Node other, Node newNext)
            {
                if (other == null)
                {
                    arguments[0] = null;
                }
                else
                {
                    arguments[0] = ((DumpStringBaseNode) other).arguments[0];
                }
                if (newNext == null)
                {
                    next0 = null;
                }
                else
                {
                    next0 = (DumpStringBaseNode) newNext;
                }
            }

            public DSLMetadata getMetadata0()
            {
                return DSLMetadata.NONE;
            }

            /**
             * No typed fast paths are kept in the base node; only the polymorphic variant
             * overrides this.
             */
            public void updateTypes0(Class<?>[] types)
            {
            }

            /**
             * Returns the chain link so that code outside this node can walk the chain.
             */
            public final Node getNext0()
            {
                return next0;
            }

            /**
             * Builds the rewrite message. With DetailedRewriteReasons on, a reason R and a
             * RubyHash value h give R (arguments0Value = h (RubyHash)), where h appears through
             * its toString; a null value gives R (arguments0Value = null) with no class part. With
             * the option off, the reason is returned unchanged.
             */
            protected static String createInfo0(String message, Object arguments0Value)
            {
                if (TruffleOptions.DetailedRewriteReasons)
                {
                    StringBuilder builder = new StringBuilder(message);
                    builder.append(" (");
                    builder.append("arguments0Value").append(" = ").append(arguments0Value);
                    if (arguments0Value != null)
                    {
                        builder.append(" (").append(arguments0Value.getClass().getSimpleName()).append(")");
                    }
                    builder.append(')');
                    return builder.toString();
                }
                else
                {
                    return message;
                }
            }

        }

        /**
         * Starting state and also the end of a chain: it specializes on the value it receives or,
         * when nothing matches, throws UnsupportedSpecializationException.
         */
        @GeneratedBy(TruffleDebugNodes.DumpStringNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class DumpStringUninitializedNode extends DumpStringBaseNode
        {

            /**
             * Records Object as the argument type, since this node accepts any value before
             * choosing a specialization.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(DumpStringUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {Object.class}, 0, 0);

            /**
             * Set once a value has failed to specialize; after that, execution no longer
             * invalidates compiled code before failing. Being compilation-final, compiled code
             * treats its current value as a constant.
             */
            @CompilerDirectives.CompilationFinal
            private boolean containsFallback;

            /**
             * Used by the factory for a brand-new node that owns the argument array passed in.
             */
            DumpStringUninitializedNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments)
            {
                super(context, sourceSection, arguments);
            }

            /**
             * Used by rewrite0 to make a replacement or fallback node from an existing one.
             */
            DumpStringUninitializedNode(DumpStringBaseNode copy)
            {
                super(copy);
            }

            public DSLMetadata getMetadata0()
            {
                return METADATA;
            }

            /**
             * Reports MONOMORPHIC once the fallback has been recorded; otherwise it returns the
             * cost from the superclass.
             */
            public NodeCost getCost()
            {
                if (containsFallback)
                {
                    return NodeCost.MONOMORPHIC;
                }
                return super.getCost();
            }

            /**
             * Generic entry point that runs the RubyString path and returns any value carried by
             * UnexpectedResultException.
             */
            public Object execute(VirtualFrame frameValue)
            {
                try
                {
                    RubyString value = executeRubyString(frameValue);
                    return value;
                }
                catch (UnexpectedResultException ex)
                {
                    return ex.getResult();
                }
            }

            /**
             * Leaves compiled code and invalidates it unless the fallback is already recorded,
             * because the call is about to rewrite the tree. It then evaluates argument 0
             * generically, since its type is not yet known.
             */
            public RubyString executeRubyString(VirtualFrame frameValue) throws UnexpectedResultException
            {
                if (!containsFallback)
                {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                Object arguments0Value = arguments[0].execute(frameValue);
                return executeUninitialized0(frameValue, arguments0Value);
            }

            /**
             * Reached when earlier links rejected the value. It follows the same transfer rule as
             * executeRubyString, but the value is already evaluated.
             */
            @Override
            protected RubyString executeChained0(VirtualFrame frameValue, Object arguments0Value)
            {
                if (!containsFallback)
                {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return this.executeUninitialized0(frameValue, arguments0Value);
            }

            /**
             * Either replaces this node with the matching specialization and runs it, or throws.
             * Example: a RubyString value becomes a DumpStringRubyStringNode through
             * rewriteUninitialized and is processed at once; an Integer gives no node, so the
             * exception reports the argument child and the value.
             */
            protected RubyString executeUninitialized0(VirtualFrame frameValue, Object arguments0Value)
            {
                DumpStringBaseNode newNode = this.specialize0(arguments0Value);
                if (newNode == null)
                {
                    // The flag is written only in the interpreter, since the field is
                    // compilation-final and compiled code must not change it.
                    if (CompilerDirectives.inInterpreter())
                    {
                        containsFallback = true;
                    }
                    // Moves execution to the interpreter before the exception is built.
                    CompilerDirectives.transferToInterpreter();
                    // The exception refers to the root found by DSLShare.findRoot and that root's
                    // argument child, not to this link.
                    DumpStringBaseNode rootNode = (DumpStringBaseNode) DSLShare.findRoot(this);
                    throw new UnsupportedSpecializationException(rootNode, new Node[] {rootNode.arguments[0]}, new Object[] {arguments0Value});
                }
                // Invalidates compiled code before rewriting, since code built for the
                // uninitialized tree no longer matches it.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                // Installs the new node in place of this one and runs it with the value already
                // computed.
                return ((DumpStringBaseNode) DSLShare.rewriteUninitialized(this, newNode)).executeChained0(frameValue, arguments0Value);
            }

            /**
             * Called from the factory's create; new nodes always begin uninitialized.
             */
            static TruffleDebugNodes.DumpStringNode create0(RubyContext context, SourceSection sourceSection, RubyNode[] arguments)
            {
                return new DumpStringUninitializedNode(context, sourceSection, arguments);
            }

        }

        /**
         * Specialization that accepts a RubyString and passes it to dumpString; any other type
         * leads back to rewrite0 or on down the chain.
         */
        @GeneratedBy(TruffleDebugNodes.DumpStringNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class DumpStringRubyStringNode extends DumpStringBaseNode
        {

            /**
             * Records RubyString as the argument type this variant handles.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(DumpStringRubyStringNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {RubyString.class}, 0, 0);

            /**
             * Built only from an existing node, taking over its context and source through the
             * copy constructor.
             */
            DumpStringRubyStringNode(DumpStringBaseNode copy)
            {
                super(copy);
            }

            public DSLMetadata getMetadata0()
            {
                return METADATA;
            }

            /**
             * Runs the RubyString path and returns any value carried by UnexpectedResultException.
             */
            public Object execute(VirtualFrame frameValue)
            {
                try
                {
                    RubyString value = executeRubyString(frameValue);
                    return value;
                }
                catch (UnexpectedResultException ex)
                {
                    return ex.getResult();
                }
            }

            /**
             * Asks the child directly for a RubyString. If it produces something else, the
             * UnexpectedResultException carries the actual value, and rewrite0 replaces this node
             * using the reason text shown.
             */
            public RubyString executeRubyString(VirtualFrame frameValue) throws UnexpectedResultException
            {
                RubyString arguments0Value_;
                try
                {
                    arguments0Value_ = arguments[0].executeRubyString(frameValue);
                }
                catch (UnexpectedResultException ex)
                {
                    return rewrite0(frameValue, ex.getResult(), "Expected arguments0Value instanceof RubyString");
                }
                return super.dumpString(arguments0Value_);
            }

            /**
             * Handles the value if it is a RubyString; otherwise forwards it to next0, which must
             * be set for a value of another type to reach a handler.
             */
            @Override
            protected RubyString executeChained0(VirtualFrame frameValue, Object arguments0Value)
            {
                if (RubyTypesGen.RUBYTYPES.isRubyString(arguments0Value))
                {
                    RubyString arguments0Value_ = RubyTypesGen.RUBYTYPES.asRubyString(arguments0Value);
                    return super.dumpString(arguments0Value_);
                }
                return next0.executeChained0(frameValue, arguments0Value);
            }

            /**
             * Called from specialize0 with the node being replaced, whose context and source
             * section carry over.
             */
            static TruffleDebugNodes.DumpStringNode create0(TruffleDebugNodes.DumpStringNode current)
            {
                return new DumpStringRubyStringNode((DumpStringBaseNode) current);
            }

        }

        /**
         * Head of a chain built by rewriteToPolymorphic. It evaluates argument 0 once and lets the
         * links after it decide how the value is handled.
         */
        @GeneratedBy(TruffleDebugNodes.DumpStringNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class DumpStringPolymorphicNode extends DumpStringBaseNode
        {

            /**
             * Type recorded through updateTypes0; compilation-final, so compiled code reads it as
             * a constant.
             */
            @CompilerDirectives.CompilationFinal
            private Class<?> arguments0PolymorphicType;

            /**
             * Created only by rewrite0 from the node being replaced.
             */
            DumpStringPolymorphicNode(DumpStringBaseNode copy)
            {
                super(copy);
            }

            /**
             * Generic entry that runs the RubyString path and returns any value carried by
             * UnexpectedResultException.
             */
            public Object execute(VirtualFrame frameValue)
            {
                try
                {
                    RubyString value = executeRubyString(frameValue);
                    return value;
                }
                catch (UnexpectedResultException ex)
                {
                    return ex.getResult();
                }
            }

            /**
             * Evaluates the argument generically, since the chain may hold several types, then
             * hands the value to the first link.
             */
            public RubyString executeRubyString(VirtualFrame frameValue) throws UnexpectedResultException
            {
                Object arguments0Value = arguments[0].execute(frameValue);
                return next0.executeChained0(frameValue, arguments0Value);
            }

            /**
             * Stores the first entry of the type array passed in.
             */
            @Override
            public void updateTypes0(Class<?>[] types)
            {
                arguments0PolymorphicType = types[0];
            }

            /**
             * The head handles nothing itself, so chained calls go straight on to next0.
             */
            @Override
            protected RubyString executeChained0(VirtualFrame frameValue, Object arguments0Value)
            {
                return next0.executeChained0(frameValue, arguments0Value);
            }

        }
    }

    /**
     * Factory for a node that returns the RubyString built by sourceAttributionTree; it evaluates
     * no arguments.
     */
    @GeneratedBy(TruffleDebugNodes.SourceAttributionTreeNode.class)
    public static final class SourceAttributionTreeNodeFactory extends NodeFactoryBase<TruffleDebugNodes.SourceAttributionTreeNode>
    {

        /**
         * Singleton field, set on the first getInstance call.
         */
        private static SourceAttributionTreeNodeFactory sourceAttributionTreeNodeFactoryInstance;

        /**
         * Same three-argument check as the other factories; a mismatch throws
         * IllegalArgumentException.
         */
        @Override
        public TruffleDebugNodes.SourceAttributionTreeNode createNode(Object... arguments)
        {
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[]))
            {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) (RubyNode[]) arguments[2]);
            }
            else
            {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * Always returns the single default variant for this operation.
         */
        public static TruffleDebugNodes.SourceAttributionTreeNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments)
        {
            return SourceAttributionTreeDefaultNode.create0(context, sourceSection, arguments);
        }

        /**
         * Creates the factory once and then keeps returning it.
         */
        public static NodeFactory<TruffleDebugNodes.SourceAttributionTreeNode> getInstance()
        {
            if (sourceAttributionTreeNodeFactoryInstance == null)
            {
                sourceAttributionTreeNodeFactoryInstance = new SourceAttributionTreeNodeFactory();
            }
            return sourceAttributionTreeNodeFactoryInstance;
        }

        /**
         * No evaluated child types are declared, matching a node that never reads its arguments.
         */
        private SourceAttributionTreeNodeFactory()
        {
            super(TruffleDebugNodes.SourceAttributionTreeNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[][] {{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        /**
         * Holds the argument array; the DSLNode hooks are empty because no chain is ever formed.
         */
        @GeneratedBy(TruffleDebugNodes.SourceAttributionTreeNode.class)
        private abstract static class SourceAttributionTreeBaseNode extends TruffleDebugNodes.SourceAttributionTreeNode implements DSLNode
        {

            @Node.Children
            protected final RubyNode[] arguments;

            SourceAttributionTreeBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments)
            {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            /**
             * Nothing to adopt: there is no evaluated argument child and no next link.
             */
            public final void adoptChildren0(Node other, Node newNext)
            {
            }

            public DSLMetadata getMetadata0()
            {
                return DSLMetadata.NONE;
            }

            public void updateTypes0(Class<?>[] types)
            {
            }

            /**
             * Null, as the node has no following link.
             */
            public final Node getNext0()
            {
                return null;
            }

        }

        /**
         * Single variant; MONOMORPHIC because it never rewrites.
         */
        @GeneratedBy(TruffleDebugNodes.SourceAttributionTreeNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class SourceAttributionTreeDefaultNode extends SourceAttributionTreeBaseNode
        {

            private static final DSLMetadata METADATA = new DSLMetadata(SourceAttributionTreeDefaultNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, 0, 0);

            SourceAttributionTreeDefaultNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments)
            {
                super(context, sourceSection, arguments);
            }

            public DSLMetadata getMetadata0()
            {
                return METADATA;
            }

            /**
             * Runs the RubyString path; a value carried by UnexpectedResultException is returned
             * unchanged.
             */
            public Object execute(VirtualFrame frameValue)
            {
                try
                {
                    RubyString value = executeRubyString(frameValue);
                    return value;
                }
                catch (UnexpectedResultException ex)
                {
                    return ex.getResult();
                }
            }

            /**
             * Calls the inherited sourceAttributionTree directly without reading the frame.
             */
            public RubyString executeRubyString(VirtualFrame frameValue) throws UnexpectedResultException
            {
                return super.sourceAttributionTree();
            }

            /**
             * Called from create; returns a new node for each call.
             */
            static TruffleDebugNodes.SourceAttributionTreeNode create0(RubyContext context, SourceSection sourceSection, RubyNode[] arguments)
            {
                return new SourceAttributionTreeDefaultNode(context, sourceSection, arguments);
            }

        }
    }

    /**
     * Factory for the one-argument storageClass operation, which accepts a RubyArray or a RubyHash
     * and returns a RubyString. Its nodes start uninitialized and specialize on the values they
     * see.
     */
    @GeneratedBy(TruffleDebugNodes.StorageClassNode.class)
    public static final class StorageClassNodeFactory extends NodeFactoryBase<TruffleDebugNodes.StorageClassNode>
    {

        /**
         * Singleton field, created lazily by getInstance.
         */
        private static StorageClassNodeFactory storageClassNodeFactoryInstance;

        /**
         * Checks the three creation arguments in the same way as the other factories.
         */
        @Override
        public TruffleDebugNodes.StorageClassNode createNode(Object... arguments)
        {
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[]))
            {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) (RubyNode[]) arguments[2]);
            }
            else
            {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * New nodes always start uninitialized; the array or hash variant is chosen when a value
         * is first evaluated.
         */
        public static TruffleDebugNodes.StorageClassNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments)
        {
            return StorageClassUninitializedNode.create0(context, sourceSection, arguments);
        }

        /**
         * Returns the shared factory, creating it on the first call.
         */
        public static NodeFactory<TruffleDebugNodes.StorageClassNode> getInstance()
        {
            if (storageClassNodeFactoryInstance == null)
            {
                storageClassNodeFactoryInstance = new StorageClassNodeFactory();
            }
            return storageClassNodeFactoryInstance;
        }

        /**
         * Declares one evaluated RubyNode child, the value tested against RubyArray and RubyHash.
         */
        private StorageClassNodeFactory()
        {
            super(TruffleDebugNodes.StorageClassNode.class, new Class<?>[] {RubyNode.class}, new Class<?>[][] {{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        /**
         * Shared base for the uninitialized, array, hash and polymorphic variants, holding the
         * argument child, the next0 chain link and the rewrite logic.
         */
        @GeneratedBy(TruffleDebugNodes.StorageClassNode.class)
        private abstract static class StorageClassBaseNode extends TruffleDebugNodes.StorageClassNode implements DSLNode
        {

            @Node.Children
            protected final RubyNode[] arguments;
            /**
             * Next link in the chain; a link that rejects a value forwards it here.
             */
            @Node.Child
            protected StorageClassBaseNode next0;

            StorageClassBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments)
            {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            /**
             * Copy constructor for replacement nodes: the argument array has the same length but
             * empty slots until adoptChildren0 copies slot 0 in.
             */
            StorageClassBaseNode(StorageClassBaseNode copy)
            {
                super(copy);
                this.arguments = new RubyNode[copy.arguments.length];
            }

            /**
             * Runs this link with a value that has already been evaluated, so the child is
             * evaluated only once per call.
             */
            protected abstract RubyString executeChained0(VirtualFrame frameValue, Object arguments0Value);

            /**
             * Called when a typed path met another type. Example: a RubyArray node receives a
             * RubyHash; specialize0 returns a hash node, and DSLShare.rewrite either installs it
             * or returns null, in which case the chain becomes polymorphic with the hash node as a
             * new link. The existing value is then run through the result.
             */
            protected final RubyString rewrite0(VirtualFrame frameValue, Object arguments0Value, String reason)
            {
                // Tree rewrites must happen in the interpreter, never in compiled code.
                CompilerAsserts.neverPartOfCompilation();
                StorageClassBaseNode newNode = this.specialize0(arguments0Value);
                // No variant matches, so a fallback uninitialized node is used that throws without
                // invalidating again.
                if (newNode == null)
                {
                    newNode = new StorageClassUninitializedNode(this);
                    ((StorageClassUninitializedNode) newNode).containsFallback = true;
                }
                // Message containing the reason and, with detailed reasons enabled, the value and
                // its class.
                String message = StorageClassBaseNode.createInfo0(reason, arguments0Value);
                // Attempts a direct replacement first; null signals that the polymorphic form is
                // needed.
                StorageClassBaseNode returnNode = (StorageClassBaseNode) DSLShare.rewrite(this, newNode, message);
                if (returnNode == null)
                {
                    // Builds the polymorphic chain from a fresh uninitialized node, a polymorphic
                    // head, a copy of this node and the new specialization.
                    returnNode = (StorageClassBaseNode) DSLShare.rewriteToPolymorphic(this, new StorageClassUninitializedNode(this), new StorageClassPolymorphicNode(this), (StorageClassBaseNode) this.copy(), newNode, message);
                }
                // Reuses the value that caused the rewrite instead of evaluating the argument
                // again.
                return returnNode.executeChained0(frameValue, arguments0Value);
            }

            /**
             * Tests RubyArray first, then RubyHash; a value that is neither gets null, which leads
             * to the fallback path. The boundary annotation keeps this method out of compiled
             * code.
             */
            @CompilerDirectives.TruffleBoundary
            protected final StorageClassBaseNode specialize0(Object arguments0Value)
            {
                if (RubyTypesGen.RUBYTYPES.isRubyArray(arguments0Value))
                {
                    return (StorageClassBaseNode) StorageClassRubyArrayNode.create0(this);
                }
                if (RubyTypesGen.RUBYTYPES.isRubyHash(arguments0Value))
                {
                    return (StorageClassBaseNode) StorageClassRubyHashNode.create0(this);
                }
                return null;
            }

            /**
             * Copies argument child 0 from other and sets the chain link; a null in either
             * parameter clears the matching field.
             */
            public final void adoptChildren0(Node other, Node newNext)
            {
                if (other == null)
                {
                    arguments[0] = null;
                }
                else
                {
                    arguments[0] = ((StorageClassBaseNode) other).arguments[0];
                }
                if (newNext == null)
                {
                    next0 = null;
                }
                else
                {
                    next0 = (StorageClassBaseNode) newNext;
                }
            }

            public DSLMetadata getMetadata0()
            {
                return DSLMetadata.NONE;
            }

            public void updateTypes0(Class<?>[] types)
            {
            }

            /**
             * Exposes the chain link so the chain can be walked.
             */
            public final Node getNext0()
            {
                return next0;
            }

            /**
             * Same message format as the string factory. Example: the reason Expected
             * arguments0Value instanceof RubyArray with a RubyHash h gives the reason, then
             * (arguments0Value = h (RubyHash)); with detailed reasons off, only the reason is
             * returned.
             */
            protected static String createInfo0(String message, Object arguments0Value)
            {
                if (TruffleOptions.DetailedRewriteReasons)
                {
                    StringBuilder builder = new StringBuilder(message);
                    builder.append(" (");
                    builder.append("arguments0Value").append(" = ").append(arguments0Value);
                    if (arguments0Value != null)
                    {
                        builder.append(" (").append(arguments0Value.getClass().getSimpleName()).append(")");
                    }
                    builder.append(')');
                    return builder.toString();
                }
                else
                {
                    return message;
                }
            }

        }

        /**
         * Starting state and chain end: it specializes on the value it receives or throws when the
         * value is neither an array nor a hash.
         */
        @GeneratedBy(TruffleDebugNodes.StorageClassNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class StorageClassUninitializedNode extends StorageClassBaseNode
        {

            /**
             * Object as the argument type, since no specialization has been chosen yet.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(StorageClassUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {Object.class}, 0, 0);

            /**
             * Records that a value failed to specialize, so later failures skip invalidation;
             * compilation-final, so it is constant in compiled code.
             */
            @CompilerDirectives.CompilationFinal
            private boolean containsFallback;

            StorageClassUninitializedNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments)
            {
                super(context, sourceSection, arguments);
            }

            /**
             * Used by rewrite0 to make a replacement or fallback node from an existing one.
             */
            StorageClassUninitializedNode(StorageClassBaseNode copy)
            {
                super(copy);
            }

            public DSLMetadata getMetadata0()
            {
                return METADATA;
            }

            /**
             * MONOMORPHIC once the fallback case is recorded; otherwise the superclass cost.
             */
            public NodeCost getCost()
            {
                if (containsFallback)
                {
                    return NodeCost.MONOMORPHIC;
                }
                return super.getCost();
            }

            /**
             * Generic entry through the RubyString path; a value carried by
             * UnexpectedResultException is returned.
             */
            public Object execute(VirtualFrame frameValue)
            {
                try
                {
                    RubyString value = executeRubyString(frameValue);
                    return value;
                }
                catch (UnexpectedResultException ex)
                {
                    return ex.getResult();
                }
            }

            /**
             * Unless the fallback is recorded, leaves compiled code and invalidates it, because a
             * rewrite follows; the argument is then evaluated generically since its type is not
             * known yet.
             */
            public RubyString executeRubyString(VirtualFrame frameValue) throws UnexpectedResultException
            {
                if (!containsFallback)
                {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                Object arguments0Value = arguments[0].execute(frameValue);
                return executeUninitialized0(frameValue, arguments0Value);
            }

            /**
             * Reached after earlier links rejected the value; it applies the same invalidation
             * rule and then tries to specialize.
             */
            @Override
            protected RubyString executeChained0(VirtualFrame frameValue, Object arguments0Value)
            {
                if (!containsFallback)
                {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return this.executeUninitialized0(frameValue, arguments0Value);
            }

            /**
             * Example: a RubyHash value gives a StorageClassRubyHashNode, which
             * rewriteUninitialized installs and then runs with that value; a RubyString matches
             * neither test and ends in UnsupportedSpecializationException naming the root's
             * argument child.
             */
            protected RubyString executeUninitialized0(VirtualFrame frameValue, Object arguments0Value)
            {
                StorageClassBaseNode newNode = this.specialize0(arguments0Value);
                if (newNode == null)
                {
                    // Written only in the interpreter, since compiled code must not change a
                    // compilation-final field.
                    if (CompilerDirectives.inInterpreter())
                    {
                        containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    // The exception refers to the root of the chain from DSLShare.findRoot, not to
                    // this link.
                    StorageClassBaseNode rootNode = (StorageClassBaseNode) DSLShare.findRoot(this);
                    throw new UnsupportedSpecializationException(rootNode, new Node[] {rootNode.arguments[0]}, new Object[] {arguments0Value});
                }
                // Invalidates compiled code before the tree is rewritten.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return ((StorageClassBaseNode) DSLShare.rewriteUninitialized(this, newNode)).executeChained0(frameValue, arguments0Value);
            }

            /**
             * Called from the factory's create to build a new uninitialized node.
             */
            static TruffleDebugNodes.StorageClassNode create0(RubyContext context, SourceSection sourceSection, RubyNode[] arguments)
            {
                return new StorageClassUninitializedNode(context, sourceSection, arguments);
            }

        }

        /**
         * Specialization for a RubyArray argument; any other type goes to rewrite0 or on down the
         * chain.
         */
        @GeneratedBy(TruffleDebugNodes.StorageClassNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class StorageClassRubyArrayNode extends StorageClassBaseNode
        {

            /**
             * Records RubyArray as the handled argument type.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(StorageClassRubyArrayNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {RubyArray.class}, 0, 0);

            StorageClassRubyArrayNode(StorageClassBaseNode copy)
            {
                super(copy);
            }

            public DSLMetadata getMetadata0()
            {
                return METADATA;
            }

            /**
             * Generic entry that runs the RubyString path and returns any value carried by
             * UnexpectedResultException.
             */
            public Object execute(VirtualFrame frameValue)
            {
                try
                {
                    RubyString value = executeRubyString(frameValue);
                    return value;
                }
                catch (UnexpectedResultException ex)
                {
                    return ex.getResult();
                }
            }

            /**
             * Uses the child's executeArray typed path. A non-array result arrives inside
             * UnexpectedResultException and triggers rewrite0 with the value and the reason text
             * shown.
             */
            public RubyString executeRubyString(VirtualFrame frameValue) throws UnexpectedResultException
            {
                RubyArray arguments0Value_;
                try
                {
                    arguments0Value_ = arguments[0].executeArray(frameValue);
                }
                catch (UnexpectedResultException ex)
                {
                    return rewrite0(frameValue, ex.getResult(), "Expected arguments0Value instanceof RubyArray");
                }
                return super.storageClass(arguments0Value_);
            }

            /**
             * Handles the value when it is a RubyArray; otherwise passes it to next0.
             */
            @Override
            protected RubyString executeChained0(VirtualFrame frameValue, Object arguments0Value)
            {
                if (RubyTypesGen.RUBYTYPES.isRubyArray(arguments0Value))
                {
                    RubyArray arguments0Value_ = RubyTypesGen.RUBYTYPES.asRubyArray(arguments0Value);
                    return super.storageClass(arguments0Value_);
                }
                return next0.executeChained0(frameValue, arguments0Value);
            }

            /**
             * Called from specialize0 with the node being replaced.
             */
            static TruffleDebugNodes.StorageClassNode create0(TruffleDebugNodes.StorageClassNode current)
            {
                return new StorageClassRubyArrayNode((StorageClassBaseNode) current);
            }

        }

        /**
         * Specialization for a RubyHash argument; other types go to rewrite0 or further down the
         * chain.
         */
        @GeneratedBy(TruffleDebugNodes.StorageClassNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class StorageClassRubyHashNode extends StorageClassBaseNode
        {

            /**
             * Records RubyHash as the handled argument type.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(StorageClassRubyHashNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {RubyHash.class}, 0, 0);

            StorageClassRubyHashNode(StorageClassBaseNode copy)
            {
                super(copy);
            }

            public DSLMetadata getMetadata0()
            {
                return METADATA;
            }

            /**
             * Runs the RubyString path and returns any value carried by UnexpectedResultException.
             */
            public Object execute(VirtualFrame frameValue)
            {
                try
                {
                    RubyString value = executeRubyString(frameValue);
                    return value;
                }
                catch (UnexpectedResultException ex)
                {
                    return ex.getResult();
                }
            }

            /**
             * Uses the child's executeRubyHash typed path; a non-hash value arrives in the
             * exception and triggers rewrite0.
             */
            public RubyString executeRubyString(VirtualFrame frameValue) throws UnexpectedResultException
            {
                RubyHash arguments0Value_;
                try
                {
                    arguments0Value_ = arguments[0].executeRubyHash(frameValue);
                }
                catch (UnexpectedResultException ex)
                {
                    return rewrite0(frameValue, ex.getResult(), "Expected arguments0Value instanceof RubyHash");
                }
                return super.storageClass(arguments0Value_);
            }

            /**
             * Handles a RubyHash directly; any other value goes on to next0.
             */
            @Override
            protected RubyString executeChained0(VirtualFrame frameValue, Object arguments0Value)
            {
                if (RubyTypesGen.RUBYTYPES.isRubyHash(arguments0Value))
                {
                    RubyHash arguments0Value_ = RubyTypesGen.RUBYTYPES.asRubyHash(arguments0Value);
                    return super.storageClass(arguments0Value_);
                }
                return next0.executeChained0(frameValue, arguments0Value);
            }

            /**
             * Called from specialize0 when the value is a hash.
             */
            static TruffleDebugNodes.StorageClassNode create0(TruffleDebugNodes.StorageClassNode current)
            {
                return new StorageClassRubyHashNode((StorageClassBaseNode) current);
            }

        }

        /**
         * Head of a polymorphic chain: it evaluates argument 0, choosing the child's typed path
         * from the recorded type, and passes the value to the links after it.
         */
        @GeneratedBy(TruffleDebugNodes.StorageClassNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class StorageClassPolymorphicNode extends StorageClassBaseNode
        {

            /**
             * Chooses which typed execute method of the child to call. It is set through
             * updateTypes0 and widened to Object.class after a mismatch.
             */
            @CompilerDirectives.CompilationFinal
            private Class<?> arguments0PolymorphicType;

            /**
             * Created only by rewrite0 from the node being replaced.
             */
            StorageClassPolymorphicNode(StorageClassBaseNode copy)
            {
                super(copy);
            }

            /**
             * Generic entry through the RubyString path; a value carried by
             * UnexpectedResultException is returned as is.
             */
            public Object execute(VirtualFrame frameValue)
            {
                try
                {
                    RubyString value = executeRubyString(frameValue);
                    return value;
                }
                catch (UnexpectedResultException ex)
                {
                    return ex.getResult();
                }
            }

            /**
             * Example: with RubyArray recorded, a child that returns a hash throws
             * UnexpectedResultException from executeArray; the node then invalidates compiled
             * code, switches to Object.class so later runs use the generic execute, and forwards
             * the hash into the chain.
             */
            public RubyString executeRubyString(VirtualFrame frameValue) throws UnexpectedResultException
            {
                Object arguments0Value;
                try
                {
                    if (arguments0PolymorphicType == RubyArray.class)
                    {
                        arguments0Value = arguments[0].executeArray(frameValue);
                    }
                    else if (arguments0PolymorphicType == RubyHash.class)
                    {
                        arguments0Value = arguments[0].executeRubyHash(frameValue);
                    }
                    else
                    {
                        arguments0Value = arguments[0].execute(frameValue);
                    }
                }
                catch (UnexpectedResultException ex)
                {
                    // Changing a compilation-final field requires leaving compiled code and
                    // invalidating it first.
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    arguments0PolymorphicType = Object.class;
                    return next0.executeChained0(frameValue, ex.getResult());
                }
                // Normal case: the typed value goes to the first link of the chain.
                return next0.executeChained0(frameValue, arguments0Value);
            }

            /**
             * Records the first entry of the given types, which decides the typed path used by
             * executeRubyString.
             */
            @Override
            public void updateTypes0(Class<?>[] types)
            {
                arguments0PolymorphicType = types[0];
            }

            /**
             * The head handles no type itself, so chained calls go straight on to next0.
             */
            @Override
            protected RubyString executeChained0(VirtualFrame frameValue, Object arguments0Value)
            {
                return next0.executeChained0(frameValue, arguments0Value);
            }

        }
    }

    /**
     * Factory for a node that calls doPanic and returns its nil result; no arguments are
     * evaluated.
     */
    @GeneratedBy(TruffleDebugNodes.PanicNode.class)
    public static final class PanicNodeFactory extends NodeFactoryBase<TruffleDebugNodes.PanicNode>
    {

        /**
         * Singleton field, set on first use of getInstance.
         */
        private static PanicNodeFactory panicNodeFactoryInstance;

        /**
         * Same three-slot check as the other factories before delegating to create.
         */
        @Override
        public TruffleDebugNodes.PanicNode createNode(Object... arguments)
        {
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[]))
            {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) (RubyNode[]) arguments[2]);
            }
            else
            {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * Returns the one default variant.
         */
        public static TruffleDebugNodes.PanicNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments)
        {
            return PanicDefaultNode.create0(context, sourceSection, arguments);
        }

        /**
         * Creates the factory once and reuses it.
         */
        public static NodeFactory<TruffleDebugNodes.PanicNode> getInstance()
        {
            if (panicNodeFactoryInstance == null)
            {
                panicNodeFactoryInstance = new PanicNodeFactory();
            }
            return panicNodeFactoryInstance;
        }

        /**
         * Declares no evaluated children, matching a node that ignores its argument array.
         */
        private PanicNodeFactory()
        {
            super(TruffleDebugNodes.PanicNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[][] {{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        /**
         * Argument holder with empty DSLNode hooks, since this node never chains or rewrites.
         */
        @GeneratedBy(TruffleDebugNodes.PanicNode.class)
        private abstract static class PanicBaseNode extends TruffleDebugNodes.PanicNode implements DSLNode
        {

            @Node.Children
            protected final RubyNode[] arguments;

            PanicBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments)
            {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            /**
             * Nothing to copy: no evaluated argument child and no next link.
             */
            public final void adoptChildren0(Node other, Node newNext)
            {
            }

            public DSLMetadata getMetadata0()
            {
                return DSLMetadata.NONE;
            }

            public void updateTypes0(Class<?>[] types)
            {
            }

            /**
             * Null, because this node is never followed by another link.
             */
            public final Node getNext0()
            {
                return null;
            }

        }

        /**
         * Single MONOMORPHIC variant for the panic operation.
         */
        @GeneratedBy(TruffleDebugNodes.PanicNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class PanicDefaultNode extends PanicBaseNode
        {

            private static final DSLMetadata METADATA = new DSLMetadata(PanicDefaultNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, 0, 0);

            PanicDefaultNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments)
            {
                super(context, sourceSection, arguments);
            }

            public DSLMetadata getMetadata0()
            {
                return METADATA;
            }

            /**
             * Runs the nil-typed path; any value carried by UnexpectedResultException is returned
             * instead.
             */
            public Object execute(VirtualFrame frameValue)
            {
                try
                {
                    RubyNilClass value = executeRubyNilClass(frameValue);
                    return value;
                }
                catch (UnexpectedResultException ex)
                {
                    return ex.getResult();
                }
            }

            /**
             * Delegates straight to doPanic without evaluating any argument.
             */
            public RubyNilClass executeRubyNilClass(VirtualFrame frameValue) throws UnexpectedResultException
            {
                return super.doPanic();
            }

            /**
             * Called from create to build a new default node.
             */
            static TruffleDebugNodes.PanicNode create0(RubyContext context, SourceSection sourceSection, RubyNode[] arguments)
            {
                return new PanicDefaultNode(context, sourceSection, arguments);
            }

        }
    }

    /**
     * Factory for a node that returns the result of parseTree; it evaluates no arguments.
     */
    @GeneratedBy(TruffleDebugNodes.ParseTreeNode.class)
    public static final class ParseTreeNodeFactory extends NodeFactoryBase<TruffleDebugNodes.ParseTreeNode>
    {

        /**
         * Singleton field, filled lazily by getInstance.
         */
        private static ParseTreeNodeFactory parseTreeNodeFactoryInstance;

        /**
         * Checks the three creation arguments in the same way as the other factories.
         */
        @Override
        public TruffleDebugNodes.ParseTreeNode createNode(Object... arguments)
        {
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[]))
            {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) (RubyNode[]) arguments[2]);
            }
            else
            {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * Always returns the one default variant.
         */
        public static TruffleDebugNodes.ParseTreeNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments)
        {
            return ParseTreeDefaultNode.create0(context, sourceSection, arguments);
        }

        /**
         * Returns the shared factory, creating it on the first call.
         */
        public static NodeFactory<TruffleDebugNodes.ParseTreeNode> getInstance()
        {
            if (parseTreeNodeFactoryInstance == null)
            {
                parseTreeNodeFactoryInstance = new ParseTreeNodeFactory();
            }
            return parseTreeNodeFactoryInstance;
        }

        /**
         * Registers no evaluated child types and one constructor signature.
         */
        private ParseTreeNodeFactory()
        {
            super(TruffleDebugNodes.ParseTreeNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[][] {{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        /**
         * Holds the argument array; the hooks are empty because the node never chains.
         */
        @GeneratedBy(TruffleDebugNodes.ParseTreeNode.class)
        private abstract static class ParseTreeBaseNode extends TruffleDebugNodes.ParseTreeNode implements DSLNode
        {

            @Node.Children
            protected final RubyNode[] arguments;

            ParseTreeBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments)
            {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            /**
             * No argument child is used and no next link exists, so there is nothing to adopt.
             */
            public final void adoptChildren0(Node other, Node newNext)
            {
            }

            public DSLMetadata getMetadata0()
            {
                return DSLMetadata.NONE;
            }

            public void updateTypes0(Class<?>[] types)
            {
            }

            /**
             * Null, as this node has no next link.
             */
            public final Node getNext0()
            {
                return null;
            }

        }

        /**
         * Single variant; MONOMORPHIC since it never rewrites.
         */
        @GeneratedBy(TruffleDebugNodes.ParseTreeNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class ParseTreeDefaultNode extends ParseTreeBaseNode
        {

            private static final DSLMetadata METADATA = new DSLMetadata(ParseTreeDefaultNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, 0, 0);

            ParseTreeDefaultNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments)
            {
                super(context, sourceSection, arguments);
            }

            public DSLMetadata getMetadata0()
            {
                return METADATA;
            }

            /**
             * Only execute is provided here: the result of parseTree is returned as is, without a
             * typed execute method or an UnexpectedResultException catch.
             */
            public Object execute(VirtualFrame frameValue)
            {
                return super.parseTree();
            }

            /**
             * Called from create; each call builds a new node.
             */
            static TruffleDebugNodes.ParseTreeNode create0(RubyContext context, SourceSection sourceSection, RubyNode[] arguments)
            {
                return new ParseTreeDefaultNode(context, sourceSection, arguments);
            }

        }
    }

    /**
     * Factory for a node that returns the RubyString built by tree; it evaluates no arguments.
     */
    @GeneratedBy(TruffleDebugNodes.TreeNode.class)
    public static final class TreeNodeFactory extends NodeFactoryBase<TruffleDebugNodes.TreeNode>
    {

        /**
         * Singleton field, created on the first getInstance call.
         */
        private static TreeNodeFactory treeNodeFactoryInstance;

        /**
         * Same three-slot check as every factory here; any mismatch throws
         * IllegalArgumentException.
         */
        @Override
        public TruffleDebugNodes.TreeNode createNode(Object... arguments)
        {
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[]))
            {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) (RubyNode[]) arguments[2]);
            }
            else
            {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * Returns the single default variant for this operation.
         */
        public static TruffleDebugNodes.TreeNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments)
        {
            return TreeDefaultNode.create0(context, sourceSection, arguments);
        }

        /**
         * Creates the factory once and returns the same instance afterwards.
         */
        public static NodeFactory<TruffleDebugNodes.TreeNode> getInstance()
        {
            if (treeNodeFactoryInstance == null)
            {
                treeNodeFactoryInstance = new TreeNodeFactory();
            }
            return treeNodeFactoryInstance;
        }

        /**
         * Declares no evaluated children, matching a node that never reads its argument array.
         */
        private TreeNodeFactory()
        {
            super(TruffleDebugNodes.TreeNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[][] {{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        /**
         * Argument holder with no-op DSLNode hooks, since this node never chains or rewrites.
         */
        @GeneratedBy(TruffleDebugNodes.TreeNode.class)
        private abstract static class TreeBaseNode extends TruffleDebugNodes.TreeNode implements DSLNode
        {

            @Node.Children
            protected final RubyNode[] arguments;

            TreeBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments)
            {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            /**
             * Nothing to adopt: no evaluated argument child and no next link.
             */
            public final void adoptChildren0(Node other, Node newNext)
            {
            }

            public DSLMetadata getMetadata0()
            {
                return DSLMetadata.NONE;
            }

            public void updateTypes0(Class<?>[] types)
            {
            }

            /**
             * Null, since this node is the only link.
             */
            public final Node getNext0()
            {
                return null;
            }

        }

        /**
         * Single MONOMORPHIC variant for the tree operation.
         */
        @GeneratedBy(TruffleDebugNodes.TreeNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class TreeDefaultNode extends TreeBaseNode
        {

            private static final DSLMetadata METADATA = new DSLMetadata(TreeDefaultNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, 0, 0);

            TreeDefaultNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments)
            {
                super(context, sourceSection, arguments);
            }

            public DSLMetadata getMetadata0()
            {
                return METADATA;
            }

            /**
             * Runs the RubyString path; any value carried by UnexpectedResultException is returned
             * unchanged.
             */
            public Object execute(VirtualFrame frameValue)
            {
                try
                {
                    RubyString value = executeRubyString(frameValue);
                    return value;
                }
                catch (UnexpectedResultException ex)
                {
                    return ex.getResult();
                }
            }

            /**
             * Calls the inherited tree directly; the frame is not read and no argument is
             * evaluated.
             */
            public RubyString executeRubyString(VirtualFrame frameValue) throws UnexpectedResultException
            {
                return super.tree();
            }

            /**
             * Called from create to build a new default node around the given arguments.
             */
            static TruffleDebugNodes.TreeNode create0(RubyContext context, SourceSection sourceSection, RubyNode[] arguments)
            {
                return new TreeDefaultNode(context, sourceSection, arguments);
            }

        }
    }
}
