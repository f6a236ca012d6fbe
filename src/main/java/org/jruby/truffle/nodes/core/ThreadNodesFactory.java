/*
 * Builds and hands out the executable tree nodes behind the Ruby Thread core methods alive,
 * current, exit, initialize, join, pass, status, stop and value, with one factory singleton per
 * method collected by getFactories. Methods that evaluate no argument get one fixed node that
 * calls the inherited implementation on every run. Methods that take a thread start as an
 * uninitialized node, which evaluates its children, checks their types and replaces itself with a
 * typed node that calls the implementation directly. A typed node that later meets another type
 * calls rewrite0, which either installs a fallback uninitialized node or turns the site into a
 * polymorphic chain whose links test the value and pass it along next0. Values no form accepts end
 * in UnsupportedSpecializationException, and initialize follows the same path with a RubyThread
 * and a RubyProc as its two values.
 */
package org.jruby.truffle.nodes.core;

import static com.oracle.truffle.api.CompilerDirectives.inInterpreter;
import static com.oracle.truffle.api.TruffleOptions.DetailedRewriteReasons;
import static org.jruby.truffle.nodes.RubyTypesGen.RUBYTYPES;

import com.oracle.truffle.api.CompilerAsserts;
import com.oracle.truffle.api.CompilerDirectives;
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
import org.jruby.truffle.nodes.core.ThreadNodes.AliveNode;
import org.jruby.truffle.nodes.core.ThreadNodes.CurrentNode;
import org.jruby.truffle.nodes.core.ThreadNodes.ExitInstanceNode;
import org.jruby.truffle.nodes.core.ThreadNodes.ExitModuleNode;
import org.jruby.truffle.nodes.core.ThreadNodes.InitializeNode;
import org.jruby.truffle.nodes.core.ThreadNodes.JoinNode;
import org.jruby.truffle.nodes.core.ThreadNodes.PassNode;
import org.jruby.truffle.nodes.core.ThreadNodes.StatusNode;
import org.jruby.truffle.nodes.core.ThreadNodes.StopNode;
import org.jruby.truffle.nodes.core.ThreadNodes.ValueNode;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.core.RubyNilClass;
import org.jruby.truffle.runtime.core.RubyProc;
import org.jruby.truffle.runtime.core.RubyThread;

@GeneratedBy(ThreadNodes.class)
public final class ThreadNodesFactory {

    /**
     * Returns a new fixed-size list of the ten factory singletons in a set order, with ExitModule
     * before ExitInstance; each getInstance builds its factory on first use, so the first call
     * here creates all ten and later calls reuse them.
     */
    public static java.util.List<NodeFactory<? extends CoreMethodNode>> getFactories() {
        return Arrays.<NodeFactory<? extends CoreMethodNode>>asList(ThreadNodesFactory.AliveNodeFactory.getInstance(), ThreadNodesFactory.CurrentNodeFactory.getInstance(), ThreadNodesFactory.ExitModuleNodeFactory.getInstance(), ThreadNodesFactory.ExitInstanceNodeFactory.getInstance(), ThreadNodesFactory.InitializeNodeFactory.getInstance(), ThreadNodesFactory.JoinNodeFactory.getInstance(), ThreadNodesFactory.PassNodeFactory.getInstance(), ThreadNodesFactory.StatusNodeFactory.getInstance(), ThreadNodesFactory.StopNodeFactory.getInstance(), ThreadNodesFactory.ValueNodeFactory.getInstance());
    }

    /**
     * Factory for alive, which takes one evaluated value and answers a boolean; its nodes start
     * uninitialized and settle on a RubyThread form, or a polymorphic chain once that form is
     * broken.
     */
    @GeneratedBy(ThreadNodes.AliveNode.class)
    public static final class AliveNodeFactory extends NodeFactoryBase<AliveNode> {

        /**
         * The one instance handed out by getInstance; it stays null until the first call and is
         * never reset afterwards.
         */
        private static ThreadNodesFactory.AliveNodeFactory aliveNodeFactoryInstance;

        private AliveNodeFactory() {
            // Gives the superclass the node class, one RubyNode entry for the single evaluated
            // child, and the only constructor signature that createNode accepts.
            super(AliveNode.class, new Class<?>[] {RubyNode.class}, new Class<?>[][] {{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        @Override
        public AliveNode createNode(Object... arguments) {
            // Accepts exactly three values of the declared types, each allowed to be null; for
            // example (context, section, new RubyNode[]{child}) reaches create, while a two-value
            // call or a String in the second slot throws IllegalArgumentException.
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * Every alive node begins in the uninitialized form, so the type of the first value seen
         * decides which form replaces it.
         */
        public static AliveNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return AliveUninitializedNode.create0(context, sourceSection, arguments);
        }

        /**
         * Creates the factory lazily on the first call and returns that same object on each later
         * call.
         */
        public static NodeFactory<AliveNode> getInstance() {
            if (aliveNodeFactoryInstance == null) {
                aliveNodeFactoryInstance = new ThreadNodesFactory.AliveNodeFactory();
            }
            return aliveNodeFactoryInstance;
        }

        /**
         * Shared parent of the three alive forms: it owns the child array and the next0 link and
         * supplies the rewrite, specialization and child-adoption steps that the uninitialized,
         * RubyThread and polymorphic forms all rely on.
         */
        @GeneratedBy(ThreadNodes.AliveNode.class)
        private abstract static class AliveBaseNode extends AliveNode implements DSLNode {

            /**
             * Child expressions; only slot 0 is ever read, and its value is the one the alive
             * check runs on.
             */
            @Children protected final RubyNode[] arguments;
            /**
             * Next link when this node sits in a polymorphic chain; it is null while the node
             * stands alone and is set or cleared only through adoptChildren0.
             */
            @Child protected AliveBaseNode next0;

            AliveBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            /**
             * Builds another form from an existing node: the superclass copies what it copies, but
             * the child array starts as a fresh array of the same length with null slots, which
             * adoptChildren0 fills from another node.
             */
            AliveBaseNode(AliveBaseNode copy) {
                super(copy);
                arguments = new RubyNode[copy.arguments.length];
            }

            /**
             * Runs this node on a value evaluated further up, so the child expression is executed
             * once per call even when the value passes through several links.
             */
            protected abstract boolean executeChained0(VirtualFrame frameValue, Object arguments0Value);

            /**
             * Recovery path for a typed form that met a value it cannot take. A fresh
             * specialization is tried first; if none fits, an uninitialized node marked as
             * fallback is used so that it throws for this value instead of respecializing again.
             * When the plain rewrite returns null, the site is rebuilt as a chain of a polymorphic
             * head, an uninitialized node, a copy of this node and the new node, and the value
             * then runs through whichever node came back.
             */
            protected final boolean rewrite0(VirtualFrame frameValue, Object arguments0Value, String reason) {
                // Rewriting allocates nodes and changes the tree, so this path is asserted never
                // to be part of compiled code.
                CompilerAsserts.neverPartOfCompilation();
                AliveBaseNode newNode = specialize0(arguments0Value);
                if (newNode == null) {
                    // Setting the flag before the node enters the tree makes it report MONOMORPHIC
                    // cost and skip invalidation when it is reached.
                    newNode = new AliveUninitializedNode(this);
                    ((AliveUninitializedNode) newNode).containsFallback = true;
                }
                String message = createInfo0(reason, arguments0Value);
                AliveBaseNode returnNode = (AliveBaseNode) DSLShare.rewrite(this, newNode, message);
                // A null result from the plain rewrite is the case that leads to the polymorphic
                // chain below.
                if (returnNode == null) {
                    returnNode = (AliveBaseNode) DSLShare.rewriteToPolymorphic(this, new AliveUninitializedNode(this), new AlivePolymorphicNode(this), (AliveBaseNode) copy(), newNode, message);
                }
                // The replacement handles the same value at once, so the call that caused the
                // rewrite still returns a real alive result.
                return returnNode.executeChained0(frameValue, arguments0Value);
            }

            /**
             * Chooses a form for one value: a RubyThread yields an AliveRubyThreadNode built as a
             * copy of this node, and any other value yields null, which callers treat as
             * unsupported; the boundary keeps this allocation out of compiled code.
             */
            @CompilerDirectives.TruffleBoundary
            protected final AliveBaseNode specialize0(Object arguments0Value) {
                if (RUBYTYPES.isRubyThread(arguments0Value)) {
                    return (AliveBaseNode) AliveRubyThreadNode.create0(this);
                }
                return null;
            }

            /**
             * Wires this node into a chain by copying slot 0 from other, or clearing it when other
             * is null, and by pointing next0 at newNext or clearing it; the casts require both
             * nodes to be alive nodes from this factory.
             */
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    arguments[0] = null;
                } else {
                    arguments[0] = ((ThreadNodesFactory.AliveNodeFactory.AliveBaseNode) other).arguments[0];
                }
                if (newNext == null) {
                    next0 = null;
                } else {
                    next0 = (AliveBaseNode) newNext;
                }
            }

            /**
             * The base reports no metadata; each concrete form overrides this with its own
             * METADATA record.
             */
            public DSLMetadata getMetadata0() {
                return DSLMetadata.NONE;
            }

            public void updateTypes0(Class<?>[] types) {
            }

            /**
             * Gives access to the chain link held in next0, which is null for a node that stands
             * alone.
             */
            public final Node getNext0() {
                return next0;
            }

            /**
             * Builds the rewrite reason: with DetailedRewriteReasons off, message comes back
             * unchanged; with it on, the reason for an Integer 42 becomes message followed by "
             * (arguments0Value = 42 (Integer))", and a null value gives " (arguments0Value =
             * null)" with no class name.
             */
            protected static String createInfo0(String message, Object arguments0Value) {
                if (DetailedRewriteReasons) {
                    StringBuilder builder = new StringBuilder(message);
                    builder.append(" (");
                    builder.append("arguments0Value").append(" = ").append(arguments0Value);
                    if (arguments0Value != null) {
                        builder.append(" (").append(arguments0Value.getClass().getSimpleName()).append(")");
                    }
                    builder.append(")");
                    return builder.toString();
                }
                return message;
            }
        }

        /**
         * Starting form and chain tail for alive: it evaluates the child generically, then either
         * replaces itself with the RubyThread form or, when nothing fits, throws
         * UnsupportedSpecializationException naming the root node, its child and the value.
         */
        @GeneratedBy(ThreadNodes.AliveNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class AliveUninitializedNode extends ThreadNodesFactory.AliveNodeFactory.AliveBaseNode {

            /**
             * Records that this form takes any Object as its single argument.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(ThreadNodesFactory.AliveNodeFactory.AliveUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[]{Object.class}, 0, 0);

            /**
             * True once this node is the settled fallback for unsupported values; because compiled
             * code treats it as a constant it is written only in the interpreter, and while it is
             * true the node stops invalidating compiled code on each entry.
             */
            @CompilerDirectives.CompilationFinal private boolean containsFallback;

            AliveUninitializedNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            AliveUninitializedNode(ThreadNodesFactory.AliveNodeFactory.AliveBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * A fallback node counts as a settled single form for cost reporting; until then the
             * cost from the superclass applies, which the class annotation sets to UNINITIALIZED.
             */
            @Override
            public NodeCost getCost() {
                if (containsFallback) {
                    return NodeCost.MONOMORPHIC;
                }
                return super.getCost();
            }

            /**
             * Boxes the boolean from executeBoolean for callers that want an Object; if that path
             * throws UnexpectedResultException, the result it carries is returned as is.
             */
            public Object execute(VirtualFrame frameValue) {
                boolean value;
                try {
                    value = executeBoolean(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return value;
            }

            public boolean executeBoolean(VirtualFrame frameValue) throws UnexpectedResultException {
                // Reaching a node that is not yet a fallback means the tree is about to change, so
                // compiled code containing it is dropped and the rest of the call runs in the
                // interpreter.
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                // The child runs generically because this form expects no particular type yet.
                Object arguments0Value = arguments[0].execute(frameValue);
                return executeUninitialized0(frameValue, arguments0Value);
            }

            /**
             * Entry used when this node is a chain link: the value was evaluated upstream, so only
             * the invalidation check and the specialization step remain.
             */
            @Override
            protected boolean executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized0(frameValue, arguments0Value);
            }

            /**
             * Settles one value: a RubyThread installs the RubyThread form and runs it with that
             * value, and any other value throws.
             */
            protected boolean executeUninitialized0(VirtualFrame frameValue, Object arguments0Value) {
                ThreadNodesFactory.AliveNodeFactory.AliveBaseNode newNode = super.specialize0(arguments0Value);
                if (newNode == null) {
                    // The flag is written only outside compiled code, where a change to a
                    // compilation-final field is allowed to take effect.
                    if (inInterpreter()) {
                        containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    // The exception is prepared in the interpreter and reports the topmost node of
                    // this family found by findRoot, so it names the whole call site and that
                    // node's child rather than this link.
                    ThreadNodesFactory.AliveNodeFactory.AliveBaseNode rootNode = (ThreadNodesFactory.AliveNodeFactory.AliveBaseNode) DSLShare.findRoot(this);
                    throw new UnsupportedSpecializationException(rootNode, new Node[] {rootNode.arguments[0]}, new Object[]{arguments0Value});
                }
                // Compiled code is invalidated before the tree changes; the new node then takes
                // the same value through executeChained0, so this first call already returns the
                // alive result.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return ((ThreadNodesFactory.AliveNodeFactory.AliveBaseNode) DSLShare.rewriteUninitialized(this, newNode)).executeChained0(frameValue, arguments0Value);
            }

            static AliveNode create0(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new ThreadNodesFactory.AliveNodeFactory.AliveUninitializedNode(context, sourceSection, arguments);
            }

        }

        /**
         * Typed alive form used while the value is a RubyThread: it asks the child for a
         * RubyThread directly and passes it to alive, with no generic evaluation or type test on
         * the fast path.
         */
        @GeneratedBy(ThreadNodes.AliveNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class AliveRubyThreadNode extends ThreadNodesFactory.AliveNodeFactory.AliveBaseNode {

            /**
             * Records RubyThread as the one argument type this form handles.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(ThreadNodesFactory.AliveNodeFactory.AliveRubyThreadNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[]{RubyThread.class}, 0, 0);

            /**
             * Built only from another alive node whose place it takes in the tree.
             */
            AliveRubyThreadNode(ThreadNodesFactory.AliveNodeFactory.AliveBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            public Object execute(VirtualFrame frameValue) {
                boolean value;
                try {
                    value = executeBoolean(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return value;
            }

            /**
             * Asks the child for a RubyThread; if the child produces anything else, the typed call
             * throws UnexpectedResultException holding the real value, and rewrite0 respecializes
             * with it and returns its answer for this call.
             */
            public boolean executeBoolean(VirtualFrame frameValue) throws UnexpectedResultException {
                RubyThread arguments0Value_;
                try {
                    arguments0Value_ = arguments[0].executeRubyThread(frameValue);
                } catch (UnexpectedResultException ex) {
                    return rewrite0(frameValue, ex.getResult(), "Expected arguments0Value instanceof RubyThread");
                }
                return super.alive(arguments0Value_);
            }

            /**
             * As a chain link this form answers RubyThread values itself and forwards every other
             * value to next0; for example an Integer is passed on unchanged for the next link to
             * test.
             */
            @Override
            protected boolean executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                if (RUBYTYPES.isRubyThread(arguments0Value)) {
                    RubyThread arguments0Value_ = RUBYTYPES.asRubyThread(arguments0Value);
                    return super.alive(arguments0Value_);
                }
                return next0.executeChained0(frameValue, arguments0Value);
            }

            /**
             * The cast requires current to be an AliveBaseNode; specialize0 passes itself, so the
             * new form starts as a copy of the node it replaces.
             */
            static AliveNode create0(AliveNode current) {
                return new ThreadNodesFactory.AliveNodeFactory.AliveRubyThreadNode((ThreadNodesFactory.AliveNodeFactory.AliveBaseNode) current);
            }

        }

        /**
         * Head of an alive chain: it evaluates the child once, generically, and hands the value
         * down next0, where the first link whose type test matches answers the call.
         */
        @GeneratedBy(ThreadNodes.AliveNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class AlivePolymorphicNode extends ThreadNodesFactory.AliveNodeFactory.AliveBaseNode {

            /**
             * Stores the first entry of the type array given to updateTypes0; compiled code treats
             * the field as a constant.
             */
            @CompilerDirectives.CompilationFinal private Class<?> arguments0PolymorphicType;

            AlivePolymorphicNode(ThreadNodesFactory.AliveNodeFactory.AliveBaseNode copy) {
                super(copy);
            }

            public Object execute(VirtualFrame frameValue) {
                boolean value;
                try {
                    value = executeBoolean(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return value;
            }

            /**
             * Declares UnexpectedResultException to fit the typed interface, but only evaluates
             * the child and returns the boolean the chain answers.
             */
            public boolean executeBoolean(VirtualFrame frameValue) throws UnexpectedResultException {
                Object arguments0Value = arguments[0].execute(frameValue);
                return next0.executeChained0(frameValue, arguments0Value);
            }

            @Override
            public void updateTypes0(Class<?>[] types) {
                // types must hold at least one entry; an empty array throws
                // ArrayIndexOutOfBoundsException here.
                arguments0PolymorphicType = types[0];
            }

            /**
             * When reached as a link instead of as the head, the node adds no test of its own and
             * forwards the value.
             */
            @Override
            protected boolean executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                return next0.executeChained0(frameValue, arguments0Value);
            }

        }

    }
    /**
     * Factory for current, which evaluates no arguments and has one form, so no specialization,
     * rewriting or chaining happens.
     */
    @GeneratedBy(ThreadNodes.CurrentNode.class)
    public static final class CurrentNodeFactory extends NodeFactoryBase<CurrentNode> {

        private static ThreadNodesFactory.CurrentNodeFactory currentNodeFactoryInstance;

        private CurrentNodeFactory() {
            // Registers two constructor signatures, the usual context, section and child array,
            // and one that builds from an existing AliveNode plus a child array; createNode
            // accepts either.
            super(CurrentNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[][] {{RubyContext.class, SourceSection.class, RubyNode[].class}, {AliveNode.class, RubyNode[].class}});
        }

        @Override
        public CurrentNode createNode(Object... arguments) {
            // The three-value signature is tried first, then the two-value one; (aliveNode,
            // children) matches the second, (aliveNode, section) fails both and throws, and two
            // nulls pick the AliveNode path while three nulls pick the context path.
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            } else if (arguments.length == 2 && (arguments[0] == null || arguments[0] instanceof AliveNode) && (arguments[1] == null || arguments[1] instanceof RubyNode[])) {
                return create((AliveNode) arguments[0], (RubyNode[]) arguments[1]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static CurrentNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return CurrentDefaultNode.create0(context, sourceSection, arguments);
        }

        /**
         * Builds the node from prev instead of a context and source section; what is taken from
         * prev is left to the superclass constructor.
         */
        public static CurrentNode create(AliveNode prev, RubyNode[] arguments) {
            return CurrentDefaultNode.create0(prev, arguments);
        }

        public static NodeFactory<CurrentNode> getInstance() {
            if (currentNodeFactoryInstance == null) {
                currentNodeFactoryInstance = new ThreadNodesFactory.CurrentNodeFactory();
            }
            return currentNodeFactoryInstance;
        }

        /**
         * Shared parent of current nodes; with no chain, its adoption and next-link methods do
         * nothing.
         */
        @GeneratedBy(ThreadNodes.CurrentNode.class)
        private abstract static class CurrentBaseNode extends CurrentNode implements DSLNode {

            /**
             * Stored as children although the only form never reads them.
             */
            @Children protected final RubyNode[] arguments;

            CurrentBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            /**
             * Passes prev to the superclass constructor in place of a context and source section.
             */
            CurrentBaseNode(AliveNode prev, RubyNode[] arguments) {
                super(prev);
                this.arguments = arguments;
            }

            /**
             * No children are evaluated and no chain exists, so adopting does nothing and getNext0
             * returns null.
             */
            public final void adoptChildren0(Node other, Node newNext) {
            }

            public DSLMetadata getMetadata0() {
                return DSLMetadata.NONE;
            }

            public void updateTypes0(Class<?>[] types) {
            }

            public final Node getNext0() {
                return null;
            }

        }

        /**
         * The only current form: each run calls current directly, with nothing to check or
         * rewrite.
         */
        @GeneratedBy(ThreadNodes.CurrentNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class CurrentDefaultNode extends ThreadNodesFactory.CurrentNodeFactory.CurrentBaseNode {

            /**
             * No argument types are recorded because this node evaluates no arguments.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(ThreadNodesFactory.CurrentNodeFactory.CurrentDefaultNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, 0, 0);

            CurrentDefaultNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            CurrentDefaultNode(AliveNode prev, RubyNode[] arguments) {
                super(prev, arguments);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * Wraps executeRubyThread for callers that want an Object; if the typed path throws
             * UnexpectedResultException, its carried result is returned.
             */
            public Object execute(VirtualFrame frameValue) {
                try {
                    RubyThread value = executeRubyThread(frameValue);
                    return value;
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            public RubyThread executeRubyThread(VirtualFrame frameValue) throws UnexpectedResultException {
                return super.current();
            }

            static CurrentNode create0(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new ThreadNodesFactory.CurrentNodeFactory.CurrentDefaultNode(context, sourceSection, arguments);
            }

            /**
             * Second entry point, used by the AliveNode-based create overload.
             */
            static CurrentNode create0(AliveNode prev, RubyNode[] arguments) {
                return new ThreadNodesFactory.CurrentNodeFactory.CurrentDefaultNode(prev, arguments);
            }

        }

    }
    /**
     * Factory for the module-level exit: one fixed form with no evaluated children, returning the
     * RubyNilClass that exit gives.
     */
    @GeneratedBy(ThreadNodes.ExitModuleNode.class)
    public static final class ExitModuleNodeFactory extends NodeFactoryBase<ExitModuleNode> {

        private static ThreadNodesFactory.ExitModuleNodeFactory exitModuleNodeFactoryInstance;

        private ExitModuleNodeFactory() {
            // An empty child-type list matches a node that evaluates no arguments.
            super(ExitModuleNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[][] {{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        @Override
        public ExitModuleNode createNode(Object... arguments) {
            // Only the three-value signature is registered, so any other shape of call throws
            // IllegalArgumentException.
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static ExitModuleNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return ExitModuleDefaultNode.create0(context, sourceSection, arguments);
        }

        public static NodeFactory<ExitModuleNode> getInstance() {
            if (exitModuleNodeFactoryInstance == null) {
                exitModuleNodeFactoryInstance = new ThreadNodesFactory.ExitModuleNodeFactory();
            }
            return exitModuleNodeFactoryInstance;
        }

        /**
         * Shared parent for exit nodes at module level; with no children to evaluate, adoption is
         * a no-op and there is never a next link.
         */
        @GeneratedBy(ThreadNodes.ExitModuleNode.class)
        private abstract static class ExitModuleBaseNode extends ExitModuleNode implements DSLNode {

            @Children protected final RubyNode[] arguments;

            ExitModuleBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            public final void adoptChildren0(Node other, Node newNext) {
            }

            public DSLMetadata getMetadata0() {
                return DSLMetadata.NONE;
            }

            public void updateTypes0(Class<?>[] types) {
            }

            public final Node getNext0() {
                return null;
            }

        }

        /**
         * The one module-level exit form, which calls exit on each execution without looking at
         * any value.
         */
        @GeneratedBy(ThreadNodes.ExitModuleNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class ExitModuleDefaultNode extends ThreadNodesFactory.ExitModuleNodeFactory.ExitModuleBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(ThreadNodesFactory.ExitModuleNodeFactory.ExitModuleDefaultNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, 0, 0);

            ExitModuleDefaultNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * Returns the RubyNilClass from exit as an Object, or the result carried by
             * UnexpectedResultException if the typed path throws.
             */
            public Object execute(VirtualFrame frameValue) {
                try {
                    RubyNilClass value = executeRubyNilClass(frameValue);
                    return value;
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            /**
             * Calls exit with no arguments, so nothing is evaluated before the call.
             */
            public RubyNilClass executeRubyNilClass(VirtualFrame frameValue) throws UnexpectedResultException {
                return super.exit();
            }

            static ExitModuleNode create0(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new ThreadNodesFactory.ExitModuleNodeFactory.ExitModuleDefaultNode(context, sourceSection, arguments);
            }

        }

    }
    /**
     * Factory for the instance-level exit; it mirrors the module-level one but its nodes extend
     * ExitInstanceNode, so exit resolves through that class.
     */
    @GeneratedBy(ThreadNodes.ExitInstanceNode.class)
    public static final class ExitInstanceNodeFactory extends NodeFactoryBase<ExitInstanceNode> {

        private static ThreadNodesFactory.ExitInstanceNodeFactory exitInstanceNodeFactoryInstance;

        private ExitInstanceNodeFactory() {
            // Same single signature as the module-level factory, with no evaluated children.
            super(ExitInstanceNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[][] {{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        @Override
        public ExitInstanceNode createNode(Object... arguments) {
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static ExitInstanceNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return ExitInstanceDefaultNode.create0(context, sourceSection, arguments);
        }

        public static NodeFactory<ExitInstanceNode> getInstance() {
            if (exitInstanceNodeFactoryInstance == null) {
                exitInstanceNodeFactoryInstance = new ThreadNodesFactory.ExitInstanceNodeFactory();
            }
            return exitInstanceNodeFactoryInstance;
        }

        /**
         * Shared parent of the instance-level exit form, holding the child array and doing nothing
         * on adoption.
         */
        @GeneratedBy(ThreadNodes.ExitInstanceNode.class)
        private abstract static class ExitInstanceBaseNode extends ExitInstanceNode implements DSLNode {

            @Children protected final RubyNode[] arguments;

            ExitInstanceBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            public final void adoptChildren0(Node other, Node newNext) {
            }

            public DSLMetadata getMetadata0() {
                return DSLMetadata.NONE;
            }

            public void updateTypes0(Class<?>[] types) {
            }

            public final Node getNext0() {
                return null;
            }

        }

        /**
         * Fixed instance-level exit form that calls exit directly on each run.
         */
        @GeneratedBy(ThreadNodes.ExitInstanceNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class ExitInstanceDefaultNode extends ThreadNodesFactory.ExitInstanceNodeFactory.ExitInstanceBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(ThreadNodesFactory.ExitInstanceNodeFactory.ExitInstanceDefaultNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, 0, 0);

            ExitInstanceDefaultNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            public Object execute(VirtualFrame frameValue) {
                try {
                    RubyNilClass value = executeRubyNilClass(frameValue);
                    return value;
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            /**
             * Calls the exit inherited from ExitInstanceNode, which may differ from the
             * module-level exit reached above.
             */
            public RubyNilClass executeRubyNilClass(VirtualFrame frameValue) throws UnexpectedResultException {
                return super.exit();
            }

            static ExitInstanceNode create0(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new ThreadNodesFactory.ExitInstanceNodeFactory.ExitInstanceDefaultNode(context, sourceSection, arguments);
            }

        }

    }
    /**
     * Factory for initialize, the only node here with two evaluated children; it specializes only
     * when the first value is a RubyThread and the second a RubyProc.
     */
    @GeneratedBy(ThreadNodes.InitializeNode.class)
    public static final class InitializeNodeFactory extends NodeFactoryBase<InitializeNode> {

        private static ThreadNodesFactory.InitializeNodeFactory initializeNodeFactoryInstance;

        private InitializeNodeFactory() {
            // Two RubyNode entries, one for each evaluated child in slot order.
            super(InitializeNode.class, new Class<?>[] {RubyNode.class, RubyNode.class}, new Class<?>[][] {{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        @Override
        public InitializeNode createNode(Object... arguments) {
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * Every initialize node begins uninitialized, so the first pair of values decides its
         * form.
         */
        public static InitializeNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return InitializeUninitializedNode.create0(context, sourceSection, arguments);
        }

        public static NodeFactory<InitializeNode> getInstance() {
            if (initializeNodeFactoryInstance == null) {
                initializeNodeFactoryInstance = new ThreadNodesFactory.InitializeNodeFactory();
            }
            return initializeNodeFactoryInstance;
        }

        /**
         * Shared parent for the initialize forms; each shared step handles both values together
         * instead of one.
         */
        @GeneratedBy(ThreadNodes.InitializeNode.class)
        private abstract static class InitializeBaseNode extends InitializeNode implements DSLNode {

            /**
             * Slots 0 and 1 are both read; the array must hold at least two children when the node
             * runs.
             */
            @Children protected final RubyNode[] arguments;
            /**
             * Next link in a chain of initialize forms; null while the node stands alone.
             */
            @Child protected InitializeBaseNode next0;

            InitializeBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            /**
             * The copy gets a fresh two-slot array with null entries, filled afterwards by
             * adoptChildren0.
             */
            InitializeBaseNode(InitializeBaseNode copy) {
                super(copy);
                arguments = new RubyNode[copy.arguments.length];
            }

            /**
             * Runs this node on two values already evaluated upstream, so neither child expression
             * runs twice in a chain.
             */
            protected abstract RubyNilClass executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value);

            /**
             * Same recovery as the one-value nodes, but specialization and reason both look at the
             * pair; for example a RubyThread with an Integer second value finds no form, so a
             * fallback uninitialized node is installed that will throw for that pair.
             */
            protected final RubyNilClass rewrite0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, String reason) {
                CompilerAsserts.neverPartOfCompilation();
                InitializeBaseNode newNode = specialize0(arguments0Value, arguments1Value);
                if (newNode == null) {
                    newNode = new InitializeUninitializedNode(this);
                    ((InitializeUninitializedNode) newNode).containsFallback = true;
                }
                String message = createInfo0(reason, arguments0Value, arguments1Value);
                InitializeBaseNode returnNode = (InitializeBaseNode) DSLShare.rewrite(this, newNode, message);
                if (returnNode == null) {
                    // When the plain rewrite returns null, the pair-handling chain is built from a
                    // polymorphic head, an uninitialized node, a copy of this node and the new
                    // node.
                    returnNode = (InitializeBaseNode) DSLShare.rewriteToPolymorphic(this, new InitializeUninitializedNode(this), new InitializePolymorphicNode(this), (InitializeBaseNode) copy(), newNode, message);
                }
                // The replacement takes both values at once, so the triggering call still returns
                // the RubyNilClass from initialize or throws from the fallback.
                return returnNode.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * Both tests must pass: (thread, proc) gives the RubyThread form, while a thread with
             * any non-proc second value, or any non-thread first value, gives null.
             */
            @CompilerDirectives.TruffleBoundary
            protected final InitializeBaseNode specialize0(Object arguments0Value, Object arguments1Value) {
                if (RUBYTYPES.isRubyThread(arguments0Value)) {
                    if (RUBYTYPES.isRubyProc(arguments1Value)) {
                        return (InitializeBaseNode) InitializeRubyThreadNode.create0(this);
                    }
                }
                return null;
            }

            /**
             * Copies both child slots from other, or clears both when other is null, and sets or
             * clears next0 the same way as the one-value nodes.
             */
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    arguments[0] = null;
                    arguments[1] = null;
                } else {
                    arguments[0] = ((ThreadNodesFactory.InitializeNodeFactory.InitializeBaseNode) other).arguments[0];
                    arguments[1] = ((ThreadNodesFactory.InitializeNodeFactory.InitializeBaseNode) other).arguments[1];
                }
                if (newNext == null) {
                    next0 = null;
                } else {
                    next0 = (InitializeBaseNode) newNext;
                }
            }

            public DSLMetadata getMetadata0() {
                return DSLMetadata.NONE;
            }

            public void updateTypes0(Class<?>[] types) {
            }

            public final Node getNext0() {
                return next0;
            }

            /**
             * With DetailedRewriteReasons on, both values are listed in slot order, each followed
             * by its simple class name when not null; a RubyThread t and the Integer 7 give
             * message plus " (arguments0Value = " and t's text, " (RubyThread), arguments1Value =
             * 7 (Integer))".
             */
            protected static String createInfo0(String message, Object arguments0Value, Object arguments1Value) {
                if (DetailedRewriteReasons) {
                    StringBuilder builder = new StringBuilder(message);
                    builder.append(" (");
                    builder.append("arguments0Value").append(" = ").append(arguments0Value);
                    if (arguments0Value != null) {
                        builder.append(" (").append(arguments0Value.getClass().getSimpleName()).append(")");
                    }
                    builder.append(", ").append("arguments1Value").append(" = ").append(arguments1Value);
                    if (arguments1Value != null) {
                        builder.append(" (").append(arguments1Value.getClass().getSimpleName()).append(")");
                    }
                    builder.append(")");
                    return builder.toString();
                }
                return message;
            }
        }

        /**
         * Starting form and chain tail for initialize: it evaluates both children, then installs
         * the RubyThread form or throws for the pair.
         */
        @GeneratedBy(ThreadNodes.InitializeNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class InitializeUninitializedNode extends ThreadNodesFactory.InitializeNodeFactory.InitializeBaseNode {

            /**
             * Records that this form accepts any Object in each of its two argument positions.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(ThreadNodesFactory.InitializeNodeFactory.InitializeUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[]{Object.class, Object.class}, 0, 0);

            /**
             * Once set in the interpreter, this node stops invalidating compiled code on entry and
             * reports MONOMORPHIC cost, marking it as the settled thrower for unsupported pairs.
             */
            @CompilerDirectives.CompilationFinal private boolean containsFallback;

            InitializeUninitializedNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            InitializeUninitializedNode(ThreadNodesFactory.InitializeNodeFactory.InitializeBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            @Override
            public NodeCost getCost() {
                if (containsFallback) {
                    return NodeCost.MONOMORPHIC;
                }
                return super.getCost();
            }

            /**
             * Returns the RubyNilClass from the typed path as an Object, or the carried result if
             * UnexpectedResultException escapes.
             */
            public Object execute(VirtualFrame frameValue) {
                try {
                    RubyNilClass value = executeRubyNilClass(frameValue);
                    return value;
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            public RubyNilClass executeRubyNilClass(VirtualFrame frameValue) throws UnexpectedResultException {
                // Compiled code containing a node that is not yet a fallback is dropped before the
                // children run, because the tree is about to be rewritten.
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                // Both children run, first then second, before any type test, so the argument
                // expressions are evaluated in slot order even on this path.
                Object arguments0Value = arguments[0].execute(frameValue);
                Object arguments1Value = arguments[1].execute(frameValue);
                return executeUninitialized0(frameValue, arguments0Value, arguments1Value);
            }

            @Override
            protected RubyNilClass executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * Settles one pair: (RubyThread, RubyProc) installs the typed form and runs it, and
             * anything else throws with both values.
             */
            protected RubyNilClass executeUninitialized0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                ThreadNodesFactory.InitializeNodeFactory.InitializeBaseNode newNode = super.specialize0(arguments0Value, arguments1Value);
                if (newNode == null) {
                    // The compilation-final flag is changed only when not running compiled code.
                    if (inInterpreter()) {
                        containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    ThreadNodesFactory.InitializeNodeFactory.InitializeBaseNode rootNode = (ThreadNodesFactory.InitializeNodeFactory.InitializeBaseNode) DSLShare.findRoot(this);
                    // The exception lists both children of the root node and both values in slot
                    // order.
                    throw new UnsupportedSpecializationException(rootNode, new Node[] {rootNode.arguments[0], rootNode.arguments[1]}, new Object[]{arguments0Value, arguments1Value});
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                // After invalidation the node is replaced and the new form handles the same two
                // values through executeChained0.
                return ((ThreadNodesFactory.InitializeNodeFactory.InitializeBaseNode) DSLShare.rewriteUninitialized(this, newNode)).executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            static InitializeNode create0(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new ThreadNodesFactory.InitializeNodeFactory.InitializeUninitializedNode(context, sourceSection, arguments);
            }

        }

        /**
         * Typed initialize form: it asks the children for a RubyThread and a RubyProc in turn and
         * calls initialize with them.
         */
        @GeneratedBy(ThreadNodes.InitializeNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class InitializeRubyThreadNode extends ThreadNodesFactory.InitializeNodeFactory.InitializeBaseNode {

            /**
             * Records RubyThread for slot 0 and RubyProc for slot 1.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(ThreadNodesFactory.InitializeNodeFactory.InitializeRubyThreadNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[]{RubyThread.class, RubyProc.class}, 0, 0);

            InitializeRubyThreadNode(ThreadNodesFactory.InitializeNodeFactory.InitializeBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            public Object execute(VirtualFrame frameValue) {
                try {
                    RubyNilClass value = executeRubyNilClass(frameValue);
                    return value;
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            public RubyNilClass executeRubyNilClass(VirtualFrame frameValue) throws UnexpectedResultException {
                RubyThread arguments0Value_;
                try {
                    // Asks the first child for a RubyThread; a mismatch throws
                    // UnexpectedResultException carrying the value actually produced.
                    arguments0Value_ = arguments[0].executeRubyThread(frameValue);
                } catch (UnexpectedResultException ex) {
                    // The second child still runs before rewriting, so its expression is not
                    // skipped and the new form receives both values.
                    Object arguments1Value = arguments[1].execute(frameValue);
                    return rewrite0(frameValue, ex.getResult(), arguments1Value, "Expected arguments0Value instanceof RubyThread");
                }
                RubyProc arguments1Value_;
                try {
                    // The first value is already a thread here; if the second child yields no
                    // RubyProc, the typed thread and the real second value go to rewrite0.
                    arguments1Value_ = arguments[1].executeRubyProc(frameValue);
                } catch (UnexpectedResultException ex) {
                    return rewrite0(frameValue, arguments0Value_, ex.getResult(), "Expected arguments1Value instanceof RubyProc");
                }
                return super.initialize(arguments0Value_, arguments1Value_);
            }

            @Override
            protected RubyNilClass executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                // Only the pair (RubyThread, RubyProc) is handled by this link; a thread with any
                // other second value goes to next0 just as a non-thread does.
                if (RUBYTYPES.isRubyThread(arguments0Value)) {
                    RubyThread arguments0Value_ = RUBYTYPES.asRubyThread(arguments0Value);
                    if (RUBYTYPES.isRubyProc(arguments1Value)) {
                        RubyProc arguments1Value_ = RUBYTYPES.asRubyProc(arguments1Value);
                        return super.initialize(arguments0Value_, arguments1Value_);
                    }
                }
                return next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * The cast requires current to be an InitializeBaseNode, and the new form starts as a
             * copy of it.
             */
            static InitializeNode create0(InitializeNode current) {
                return new ThreadNodesFactory.InitializeNodeFactory.InitializeRubyThreadNode((ThreadNodesFactory.InitializeNodeFactory.InitializeBaseNode) current);
            }

        }

        /**
         * Head of an initialize chain: it evaluates both children once and lets the links pick the
         * form for the pair.
         */
        @GeneratedBy(ThreadNodes.InitializeNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class InitializePolymorphicNode extends ThreadNodesFactory.InitializeNodeFactory.InitializeBaseNode {

            /**
             * Store the first two entries of the type array given to updateTypes0, one per slot;
             * compiled code treats both as constants.
             */
            @CompilerDirectives.CompilationFinal private Class<?> arguments0PolymorphicType;
            @CompilerDirectives.CompilationFinal private Class<?> arguments1PolymorphicType;

            InitializePolymorphicNode(ThreadNodesFactory.InitializeNodeFactory.InitializeBaseNode copy) {
                super(copy);
            }

            public Object execute(VirtualFrame frameValue) {
                try {
                    RubyNilClass value = executeRubyNilClass(frameValue);
                    return value;
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            /**
             * Both children run in order before the pair is handed to next0.
             */
            public RubyNilClass executeRubyNilClass(VirtualFrame frameValue) throws UnexpectedResultException {
                Object arguments0Value = arguments[0].execute(frameValue);
                Object arguments1Value = arguments[1].execute(frameValue);
                return next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * types must hold at least two entries; a shorter array throws
             * ArrayIndexOutOfBoundsException at the second read.
             */
            @Override
            public void updateTypes0(Class<?>[] types) {
                arguments0PolymorphicType = types[0];
                arguments1PolymorphicType = types[1];
            }

            /**
             * As a chain link this form does no test and forwards both values to next0.
             */
            @Override
            protected RubyNilClass executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                return next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

        }

    }
    /**
     * Factory for join, whose nodes take one value, need it to be a RubyThread, and return the
     * RubyThread that join gives; the forms follow the same uninitialized, typed and polymorphic
     * pattern as alive.
     */
    @GeneratedBy(ThreadNodes.JoinNode.class)
    public static final class JoinNodeFactory extends NodeFactoryBase<JoinNode> {

        private static ThreadNodesFactory.JoinNodeFactory joinNodeFactoryInstance;

        private JoinNodeFactory() {
            // One RubyNode entry for the single evaluated child, plus the usual three-value
            // constructor signature.
            super(JoinNode.class, new Class<?>[] {RubyNode.class}, new Class<?>[][] {{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        @Override
        public JoinNode createNode(Object... arguments) {
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * Join nodes start uninitialized and become typed on the first RubyThread they see.
         */
        public static JoinNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return JoinUninitializedNode.create0(context, sourceSection, arguments);
        }

        public static NodeFactory<JoinNode> getInstance() {
            if (joinNodeFactoryInstance == null) {
                joinNodeFactoryInstance = new ThreadNodesFactory.JoinNodeFactory();
            }
            return joinNodeFactoryInstance;
        }

        /**
         * Shared parent of the join forms, holding the child array, the chain link and the rewrite
         * and specialization steps.
         */
        @GeneratedBy(ThreadNodes.JoinNode.class)
        private abstract static class JoinBaseNode extends JoinNode implements DSLNode {

            /**
             * Only slot 0 is read; its value is the thread passed to join.
             */
            @Children protected final RubyNode[] arguments;
            /**
             * Link to the next join form in a chain, or null for a standalone node.
             */
            @Child protected JoinBaseNode next0;

            JoinBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            /**
             * The copy starts with a null-filled child array of the original length, filled later
             * by adoptChildren0.
             */
            JoinBaseNode(JoinBaseNode copy) {
                super(copy);
                arguments = new RubyNode[copy.arguments.length];
            }

            /**
             * Runs a join form on an already evaluated value and yields a RubyThread.
             */
            protected abstract RubyThread executeChained0(VirtualFrame frameValue, Object arguments0Value);

            /**
             * On a mismatch, respecializes on the actual value, falls back to a throwing
             * uninitialized node when no form fits, and turns the site polymorphic when the plain
             * rewrite returns null; the result of the new node is this call's result.
             */
            protected final RubyThread rewrite0(VirtualFrame frameValue, Object arguments0Value, String reason) {
                CompilerAsserts.neverPartOfCompilation();
                JoinBaseNode newNode = specialize0(arguments0Value);
                if (newNode == null) {
                    newNode = new JoinUninitializedNode(this);
                    ((JoinUninitializedNode) newNode).containsFallback = true;
                }
                String message = createInfo0(reason, arguments0Value);
                JoinBaseNode returnNode = (JoinBaseNode) DSLShare.rewrite(this, newNode, message);
                if (returnNode == null) {
                    returnNode = (JoinBaseNode) DSLShare.rewriteToPolymorphic(this, new JoinUninitializedNode(this), new JoinPolymorphicNode(this), (JoinBaseNode) copy(), newNode, message);
                }
                return returnNode.executeChained0(frameValue, arguments0Value);
            }

            /**
             * A RubyThread value yields the typed join form as a copy of this node; every other
             * value yields null, which leads to the throwing path.
             */
            @CompilerDirectives.TruffleBoundary
            protected final JoinBaseNode specialize0(Object arguments0Value) {
                if (RUBYTYPES.isRubyThread(arguments0Value)) {
                    return (JoinBaseNode) JoinRubyThreadNode.create0(this);
                }
                return null;
            }

            /**
             * Sets or clears slot 0 and next0 from the given nodes; both casts demand join nodes
             * from this factory.
             */
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    arguments[0] = null;
                } else {
                    arguments[0] = ((ThreadNodesFactory.JoinNodeFactory.JoinBaseNode) other).arguments[0];
                }
                if (newNext == null) {
                    next0 = null;
                } else {
                    next0 = (JoinBaseNode) newNext;
                }
            }

            public DSLMetadata getMetadata0() {
                return DSLMetadata.NONE;
            }

            public void updateTypes0(Class<?>[] types) {
            }

            public final Node getNext0() {
                return next0;
            }

            /**
             * The detailed reason is used only when DetailedRewriteReasons is on; for a null value
             * only " = null" follows the name, since there is no class to print.
             */
            protected static String createInfo0(String message, Object arguments0Value) {
                if (DetailedRewriteReasons) {
                    StringBuilder builder = new StringBuilder(message);
                    builder.append(" (");
                    builder.append("arguments0Value").append(" = ").append(arguments0Value);
                    if (arguments0Value != null) {
                        builder.append(" (").append(arguments0Value.getClass().getSimpleName()).append(")");
                    }
                    builder.append(")");
                    return builder.toString();
                }
                return message;
            }
        }

        /**
         * Uninitialized join form: it specializes on the first value or throws when that value is
         * not a RubyThread.
         */
        @GeneratedBy(ThreadNodes.JoinNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class JoinUninitializedNode extends ThreadNodesFactory.JoinNodeFactory.JoinBaseNode {

            /**
             * Accepts any Object as its one argument.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(ThreadNodesFactory.JoinNodeFactory.JoinUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[]{Object.class}, 0, 0);

            /**
             * Compilation-final fallback mark; once set, entries no longer invalidate compiled
             * code and the cost reads MONOMORPHIC.
             */
            @CompilerDirectives.CompilationFinal private boolean containsFallback;

            JoinUninitializedNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            JoinUninitializedNode(ThreadNodesFactory.JoinNodeFactory.JoinBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            @Override
            public NodeCost getCost() {
                if (containsFallback) {
                    return NodeCost.MONOMORPHIC;
                }
                return super.getCost();
            }

            /**
             * Returns the RubyThread from executeRubyThread, or the carried result if
             * UnexpectedResultException escapes.
             */
            public Object execute(VirtualFrame frameValue) {
                try {
                    RubyThread value = executeRubyThread(frameValue);
                    return value;
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            public RubyThread executeRubyThread(VirtualFrame frameValue) throws UnexpectedResultException {
                // Compiled code is dropped before the child runs unless this node is already the
                // settled fallback.
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                Object arguments0Value = arguments[0].execute(frameValue);
                return executeUninitialized0(frameValue, arguments0Value);
            }

            /**
             * Chain entry for the tail: the value came from upstream, so it goes straight to
             * specialization.
             */
            @Override
            protected RubyThread executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized0(frameValue, arguments0Value);
            }

            /**
             * A RubyThread installs the typed join form and runs it; anything else marks the
             * fallback flag in the interpreter and throws.
             */
            protected RubyThread executeUninitialized0(VirtualFrame frameValue, Object arguments0Value) {
                ThreadNodesFactory.JoinNodeFactory.JoinBaseNode newNode = super.specialize0(arguments0Value);
                if (newNode == null) {
                    if (inInterpreter()) {
                        containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    // The exception points at the root join node of the chain and its child,
                    // together with the rejected value.
                    ThreadNodesFactory.JoinNodeFactory.JoinBaseNode rootNode = (ThreadNodesFactory.JoinNodeFactory.JoinBaseNode) DSLShare.findRoot(this);
                    throw new UnsupportedSpecializationException(rootNode, new Node[] {rootNode.arguments[0]}, new Object[]{arguments0Value});
                }
                // Invalidation comes before the tree changes, and the new form answers this same
                // call.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return ((ThreadNodesFactory.JoinNodeFactory.JoinBaseNode) DSLShare.rewriteUninitialized(this, newNode)).executeChained0(frameValue, arguments0Value);
            }

            static JoinNode create0(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new ThreadNodesFactory.JoinNodeFactory.JoinUninitializedNode(context, sourceSection, arguments);
            }

        }

        /**
         * Typed join form: it gets a RubyThread straight from the child and returns what join
         * gives for it.
         */
        @GeneratedBy(ThreadNodes.JoinNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class JoinRubyThreadNode extends ThreadNodesFactory.JoinNodeFactory.JoinBaseNode {

            /**
             * Records RubyThread as the handled argument type.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(ThreadNodesFactory.JoinNodeFactory.JoinRubyThreadNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[]{RubyThread.class}, 0, 0);

            JoinRubyThreadNode(ThreadNodesFactory.JoinNodeFactory.JoinBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            public Object execute(VirtualFrame frameValue) {
                try {
                    RubyThread value = executeRubyThread(frameValue);
                    return value;
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            public RubyThread executeRubyThread(VirtualFrame frameValue) throws UnexpectedResultException {
                RubyThread arguments0Value_;
                try {
                    // A child result that is not a RubyThread throws UnexpectedResultException
                    // with the real value, which rewrite0 uses to respecialize.
                    arguments0Value_ = arguments[0].executeRubyThread(frameValue);
                } catch (UnexpectedResultException ex) {
                    return rewrite0(frameValue, ex.getResult(), "Expected arguments0Value instanceof RubyThread");
                }
                return super.join(arguments0Value_);
            }

            /**
             * As a link, answers thread values and passes everything else on through next0.
             */
            @Override
            protected RubyThread executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                if (RUBYTYPES.isRubyThread(arguments0Value)) {
                    RubyThread arguments0Value_ = RUBYTYPES.asRubyThread(arguments0Value);
                    return super.join(arguments0Value_);
                }
                return next0.executeChained0(frameValue, arguments0Value);
            }

            /**
             * The cast requires current to be a JoinBaseNode; the typed form copies it.
             */
            static JoinNode create0(JoinNode current) {
                return new ThreadNodesFactory.JoinNodeFactory.JoinRubyThreadNode((ThreadNodesFactory.JoinNodeFactory.JoinBaseNode) current);
            }

        }

        /**
         * Head of a join chain: one generic evaluation of the child, then the links decide.
         */
        @GeneratedBy(ThreadNodes.JoinNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class JoinPolymorphicNode extends ThreadNodesFactory.JoinNodeFactory.JoinBaseNode {

            /**
             * Filled from types[0] by updateTypes0.
             */
            @CompilerDirectives.CompilationFinal private Class<?> arguments0PolymorphicType;

            JoinPolymorphicNode(ThreadNodesFactory.JoinNodeFactory.JoinBaseNode copy) {
                super(copy);
            }

            public Object execute(VirtualFrame frameValue) {
                try {
                    RubyThread value = executeRubyThread(frameValue);
                    return value;
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            /**
             * The declared exception fits the typed interface; this method only evaluates the
             * child and forwards the value.
             */
            public RubyThread executeRubyThread(VirtualFrame frameValue) throws UnexpectedResultException {
                Object arguments0Value = arguments[0].execute(frameValue);
                return next0.executeChained0(frameValue, arguments0Value);
            }

            @Override
            public void updateTypes0(Class<?>[] types) {
                arguments0PolymorphicType = types[0];
            }

            /**
             * Reached as a link, it just forwards to next0.
             */
            @Override
            protected RubyThread executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                return next0.executeChained0(frameValue, arguments0Value);
            }

        }

    }
    /**
     * Factory for pass: one fixed form with no evaluated children that returns the RubyNilClass
     * from pass.
     */
    @GeneratedBy(ThreadNodes.PassNode.class)
    public static final class PassNodeFactory extends NodeFactoryBase<PassNode> {

        private static ThreadNodesFactory.PassNodeFactory passNodeFactoryInstance;

        private PassNodeFactory() {
            // Empty child-type list, because pass evaluates no arguments.
            super(PassNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[][] {{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        @Override
        public PassNode createNode(Object... arguments) {
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static PassNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return PassDefaultNode.create0(context, sourceSection, arguments);
        }

        public static NodeFactory<PassNode> getInstance() {
            if (passNodeFactoryInstance == null) {
                passNodeFactoryInstance = new ThreadNodesFactory.PassNodeFactory();
            }
            return passNodeFactoryInstance;
        }

        /**
         * Shared parent for the pass form; no chain exists, so adoption does nothing and the next
         * link is always null.
         */
        @GeneratedBy(ThreadNodes.PassNode.class)
        private abstract static class PassBaseNode extends PassNode implements DSLNode {

            @Children protected final RubyNode[] arguments;

            PassBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            public final void adoptChildren0(Node other, Node newNext) {
            }

            public DSLMetadata getMetadata0() {
                return DSLMetadata.NONE;
            }

            public void updateTypes0(Class<?>[] types) {
            }

            public final Node getNext0() {
                return null;
            }

        }

        /**
         * The only pass form, calling pass directly on each run with nothing to check.
         */
        @GeneratedBy(ThreadNodes.PassNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class PassDefaultNode extends ThreadNodesFactory.PassNodeFactory.PassBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(ThreadNodesFactory.PassNodeFactory.PassDefaultNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, 0, 0);

            PassDefaultNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * Returns the RubyNilClass as an Object, or the carried result if the typed path
             * throws UnexpectedResultException.
             */
            public Object execute(VirtualFrame frameValue) {
                try {
                    RubyNilClass value = executeRubyNilClass(frameValue);
                    return value;
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            public RubyNilClass executeRubyNilClass(VirtualFrame frameValue) throws UnexpectedResultException {
                return super.pass();
            }

            static PassNode create0(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new ThreadNodesFactory.PassNodeFactory.PassDefaultNode(context, sourceSection, arguments);
            }

        }

    }
    /**
     * Factory for status, which takes one RubyThread and returns a plain Object; because the
     * result is untyped, its forms expose only execute and need no boxing wrapper, unlike alive
     * and join.
     */
    @GeneratedBy(ThreadNodes.StatusNode.class)
    public static final class StatusNodeFactory extends NodeFactoryBase<StatusNode> {

        private static ThreadNodesFactory.StatusNodeFactory statusNodeFactoryInstance;

        private StatusNodeFactory() {
            // One RubyNode entry for the single child, plus the three-value constructor signature.
            super(StatusNode.class, new Class<?>[] {RubyNode.class}, new Class<?>[][] {{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        @Override
        public StatusNode createNode(Object... arguments) {
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * Status nodes start uninitialized and become typed on the first RubyThread.
         */
        public static StatusNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return StatusUninitializedNode.create0(context, sourceSection, arguments);
        }

        public static NodeFactory<StatusNode> getInstance() {
            if (statusNodeFactoryInstance == null) {
                statusNodeFactoryInstance = new ThreadNodesFactory.StatusNodeFactory();
            }
            return statusNodeFactoryInstance;
        }

        /**
         * Shared parent of the status forms, providing the rewrite, specialization and adoption
         * steps.
         */
        @GeneratedBy(ThreadNodes.StatusNode.class)
        private abstract static class StatusBaseNode extends StatusNode implements DSLNode {

            /**
             * Only slot 0 is read, and its value is the thread whose status is taken.
             */
            @Children protected final RubyNode[] arguments;
            /**
             * Link to the next status form in a chain; null while standalone.
             */
            @Child protected StatusBaseNode next0;

            StatusBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            /**
             * Starts the copy with a null-filled child array of the original length.
             */
            StatusBaseNode(StatusBaseNode copy) {
                super(copy);
                arguments = new RubyNode[copy.arguments.length];
            }

            /**
             * Runs a status form on a value from upstream and returns whatever status returns.
             */
            protected abstract Object executeChained0(VirtualFrame frameValue, Object arguments0Value);

            /**
             * Respecializes on the mismatching value, installs a fallback when nothing fits,
             * builds the polymorphic chain when the plain rewrite returns null, and returns the
             * answer of the new node.
             */
            protected final Object rewrite0(VirtualFrame frameValue, Object arguments0Value, String reason) {
                CompilerAsserts.neverPartOfCompilation();
                StatusBaseNode newNode = specialize0(arguments0Value);
                if (newNode == null) {
                    newNode = new StatusUninitializedNode(this);
                    ((StatusUninitializedNode) newNode).containsFallback = true;
                }
                String message = createInfo0(reason, arguments0Value);
                StatusBaseNode returnNode = (StatusBaseNode) DSLShare.rewrite(this, newNode, message);
                if (returnNode == null) {
                    returnNode = (StatusBaseNode) DSLShare.rewriteToPolymorphic(this, new StatusUninitializedNode(this), new StatusPolymorphicNode(this), (StatusBaseNode) copy(), newNode, message);
                }
                return returnNode.executeChained0(frameValue, arguments0Value);
            }

            /**
             * Only a RubyThread gets a form; other values give null and lead to the exception
             * path.
             */
            @CompilerDirectives.TruffleBoundary
            protected final StatusBaseNode specialize0(Object arguments0Value) {
                if (RUBYTYPES.isRubyThread(arguments0Value)) {
                    return (StatusBaseNode) StatusRubyThreadNode.create0(this);
                }
                return null;
            }

            /**
             * Sets or clears slot 0 and the chain link; other and newNext must be status nodes
             * from this factory.
             */
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    arguments[0] = null;
                } else {
                    arguments[0] = ((ThreadNodesFactory.StatusNodeFactory.StatusBaseNode) other).arguments[0];
                }
                if (newNext == null) {
                    next0 = null;
                } else {
                    next0 = (StatusBaseNode) newNext;
                }
            }

            public DSLMetadata getMetadata0() {
                return DSLMetadata.NONE;
            }

            public void updateTypes0(Class<?>[] types) {
            }

            public final Node getNext0() {
                return next0;
            }

            /**
             * With DetailedRewriteReasons on, the value and its simple class name are appended in
             * parentheses; otherwise the reason is returned unchanged.
             */
            protected static String createInfo0(String message, Object arguments0Value) {
                if (DetailedRewriteReasons) {
                    StringBuilder builder = new StringBuilder(message);
                    builder.append(" (");
                    builder.append("arguments0Value").append(" = ").append(arguments0Value);
                    if (arguments0Value != null) {
                        builder.append(" (").append(arguments0Value.getClass().getSimpleName()).append(")");
                    }
                    builder.append(")");
                    return builder.toString();
                }
                return message;
            }
        }

        /**
         * Uninitialized status form: it specializes on the first value or throws for anything that
         * is not a RubyThread.
         */
        @GeneratedBy(ThreadNodes.StatusNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class StatusUninitializedNode extends ThreadNodesFactory.StatusNodeFactory.StatusBaseNode {

            /**
             * Accepts any Object as its single argument.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(ThreadNodesFactory.StatusNodeFactory.StatusUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[]{Object.class}, 0, 0);

            /**
             * Fallback mark written only in the interpreter; once true, invalidation on entry
             * stops and cost reads MONOMORPHIC.
             */
            @CompilerDirectives.CompilationFinal private boolean containsFallback;

            StatusUninitializedNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            StatusUninitializedNode(ThreadNodesFactory.StatusNodeFactory.StatusBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            @Override
            public NodeCost getCost() {
                if (containsFallback) {
                    return NodeCost.MONOMORPHIC;
                }
                return super.getCost();
            }

            /**
             * With no typed entry here, execute itself does the invalidation check, runs the child
             * and specializes.
             */
            public Object execute(VirtualFrame frameValue) {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                Object arguments0Value = arguments[0].execute(frameValue);
                return executeUninitialized0(frameValue, arguments0Value);
            }

            /**
             * Tail entry in a chain: the value is already evaluated, so only specialization
             * remains.
             */
            @Override
            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized0(frameValue, arguments0Value);
            }

            /**
             * A RubyThread installs the typed status form and runs it; other values mark the
             * fallback in the interpreter and throw with the root node's child and the value.
             */
            protected Object executeUninitialized0(VirtualFrame frameValue, Object arguments0Value) {
                ThreadNodesFactory.StatusNodeFactory.StatusBaseNode newNode = super.specialize0(arguments0Value);
                if (newNode == null) {
                    if (inInterpreter()) {
                        containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    ThreadNodesFactory.StatusNodeFactory.StatusBaseNode rootNode = (ThreadNodesFactory.StatusNodeFactory.StatusBaseNode) DSLShare.findRoot(this);
                    throw new UnsupportedSpecializationException(rootNode, new Node[] {rootNode.arguments[0]}, new Object[]{arguments0Value});
                }
                // Compiled code is invalidated first, then the new form answers this call.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return ((ThreadNodesFactory.StatusNodeFactory.StatusBaseNode) DSLShare.rewriteUninitialized(this, newNode)).executeChained0(frameValue, arguments0Value);
            }

            static StatusNode create0(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new ThreadNodesFactory.StatusNodeFactory.StatusUninitializedNode(context, sourceSection, arguments);
            }

        }

        /**
         * Typed status form: it gets a RubyThread from the child and returns status for it.
         */
        @GeneratedBy(ThreadNodes.StatusNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class StatusRubyThreadNode extends ThreadNodesFactory.StatusNodeFactory.StatusBaseNode {

            /**
             * Records RubyThread as the handled type.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(ThreadNodesFactory.StatusNodeFactory.StatusRubyThreadNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[]{RubyThread.class}, 0, 0);

            StatusRubyThreadNode(ThreadNodesFactory.StatusNodeFactory.StatusBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            public Object execute(VirtualFrame frameValue) {
                RubyThread arguments0Value_;
                try {
                    // If the child does not produce a RubyThread, the value carried by
                    // UnexpectedResultException drives rewrite0, and its return value becomes this
                    // call's result.
                    arguments0Value_ = arguments[0].executeRubyThread(frameValue);
                } catch (UnexpectedResultException ex) {
                    return rewrite0(frameValue, ex.getResult(), "Expected arguments0Value instanceof RubyThread");
                }
                return super.status(arguments0Value_);
            }

            /**
             * As a link, handles thread values and forwards others to next0 unchanged.
             */
            @Override
            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                if (RUBYTYPES.isRubyThread(arguments0Value)) {
                    RubyThread arguments0Value_ = RUBYTYPES.asRubyThread(arguments0Value);
                    return super.status(arguments0Value_);
                }
                return next0.executeChained0(frameValue, arguments0Value);
            }

            /**
             * The cast requires current to be a StatusBaseNode; the new form copies it.
             */
            static StatusNode create0(StatusNode current) {
                return new ThreadNodesFactory.StatusNodeFactory.StatusRubyThreadNode((ThreadNodesFactory.StatusNodeFactory.StatusBaseNode) current);
            }

        }

        /**
         * Head of a status chain: evaluates the child once and hands the value down the links.
         */
        @GeneratedBy(ThreadNodes.StatusNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class StatusPolymorphicNode extends ThreadNodesFactory.StatusNodeFactory.StatusBaseNode {

            /**
             * Set from types[0] by updateTypes0 and constant to compiled code.
             */
            @CompilerDirectives.CompilationFinal private Class<?> arguments0PolymorphicType;

            StatusPolymorphicNode(ThreadNodesFactory.StatusNodeFactory.StatusBaseNode copy) {
                super(copy);
            }

            /**
             * Returns whatever the chain answers, with no typed unwrapping needed because the
             * result is already an Object.
             */
            public Object execute(VirtualFrame frameValue) {
                Object arguments0Value = arguments[0].execute(frameValue);
                return next0.executeChained0(frameValue, arguments0Value);
            }

            @Override
            public void updateTypes0(Class<?>[] types) {
                arguments0PolymorphicType = types[0];
            }

            /**
             * When reached as a link, forwards without testing.
             */
            @Override
            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                return next0.executeChained0(frameValue, arguments0Value);
            }

        }

    }
    /**
     * Factory for stop, whose nodes take one RubyThread and return a boolean; the forms and
     * recovery steps match those of alive.
     */
    @GeneratedBy(ThreadNodes.StopNode.class)
    public static final class StopNodeFactory extends NodeFactoryBase<StopNode> {

        private static ThreadNodesFactory.StopNodeFactory stopNodeFactoryInstance;

        private StopNodeFactory() {
            // One child-type entry and the usual three-value signature.
            super(StopNode.class, new Class<?>[] {RubyNode.class}, new Class<?>[][] {{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        @Override
        public StopNode createNode(Object... arguments) {
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * Stop nodes begin uninitialized and settle on the typed form when given a RubyThread.
         */
        public static StopNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return StopUninitializedNode.create0(context, sourceSection, arguments);
        }

        public static NodeFactory<StopNode> getInstance() {
            if (stopNodeFactoryInstance == null) {
                stopNodeFactoryInstance = new ThreadNodesFactory.StopNodeFactory();
            }
            return stopNodeFactoryInstance;
        }

        /**
         * Shared parent of the stop forms, holding children, the chain link and the common rewrite
         * steps.
         */
        @GeneratedBy(ThreadNodes.StopNode.class)
        private abstract static class StopBaseNode extends StopNode implements DSLNode {

            /**
             * Slot 0 is the only child read; its value must be a thread for any form to accept it.
             */
            @Children protected final RubyNode[] arguments;
            /**
             * Next stop form in a chain, or null when standalone.
             */
            @Child protected StopBaseNode next0;

            StopBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            /**
             * The copy's child array begins with null slots of the original length, to be filled
             * by adoptChildren0.
             */
            StopBaseNode(StopBaseNode copy) {
                super(copy);
                arguments = new RubyNode[copy.arguments.length];
            }

            /**
             * Runs a stop form on an upstream value and returns its boolean answer.
             */
            protected abstract boolean executeChained0(VirtualFrame frameValue, Object arguments0Value);

            /**
             * On a mismatch, tries a new form for the value, falls back to a throwing
             * uninitialized node when none fits, rebuilds the site as a chain when the plain
             * rewrite returns null, and runs the value through the result.
             */
            protected final boolean rewrite0(VirtualFrame frameValue, Object arguments0Value, String reason) {
                CompilerAsserts.neverPartOfCompilation();
                StopBaseNode newNode = specialize0(arguments0Value);
                if (newNode == null) {
                    newNode = new StopUninitializedNode(this);
                    ((StopUninitializedNode) newNode).containsFallback = true;
                }
                String message = createInfo0(reason, arguments0Value);
                StopBaseNode returnNode = (StopBaseNode) DSLShare.rewrite(this, newNode, message);
                if (returnNode == null) {
                    returnNode = (StopBaseNode) DSLShare.rewriteToPolymorphic(this, new StopUninitializedNode(this), new StopPolymorphicNode(this), (StopBaseNode) copy(), newNode, message);
                }
                return returnNode.executeChained0(frameValue, arguments0Value);
            }

            /**
             * RubyThread values get the typed stop form; every other value gets null.
             */
            @CompilerDirectives.TruffleBoundary
            protected final StopBaseNode specialize0(Object arguments0Value) {
                if (RUBYTYPES.isRubyThread(arguments0Value)) {
                    return (StopBaseNode) StopRubyThreadNode.create0(this);
                }
                return null;
            }

            /**
             * Sets or clears slot 0 and next0; both arguments must be stop nodes from this
             * factory.
             */
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    arguments[0] = null;
                } else {
                    arguments[0] = ((ThreadNodesFactory.StopNodeFactory.StopBaseNode) other).arguments[0];
                }
                if (newNext == null) {
                    next0 = null;
                } else {
                    next0 = (StopBaseNode) newNext;
                }
            }

            public DSLMetadata getMetadata0() {
                return DSLMetadata.NONE;
            }

            public void updateTypes0(Class<?>[] types) {
            }

            public final Node getNext0() {
                return next0;
            }

            /**
             * Builds the rewrite reason, adding the value and its class name only when
             * DetailedRewriteReasons is on.
             */
            protected static String createInfo0(String message, Object arguments0Value) {
                if (DetailedRewriteReasons) {
                    StringBuilder builder = new StringBuilder(message);
                    builder.append(" (");
                    builder.append("arguments0Value").append(" = ").append(arguments0Value);
                    if (arguments0Value != null) {
                        builder.append(" (").append(arguments0Value.getClass().getSimpleName()).append(")");
                    }
                    builder.append(")");
                    return builder.toString();
                }
                return message;
            }
        }

        /**
         * Uninitialized stop form, which specializes on the first thread or throws for any other
         * value.
         */
        @GeneratedBy(ThreadNodes.StopNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class StopUninitializedNode extends ThreadNodesFactory.StopNodeFactory.StopBaseNode {

            /**
             * Any Object is accepted as the single argument.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(ThreadNodesFactory.StopNodeFactory.StopUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[]{Object.class}, 0, 0);

            /**
             * Written only in the interpreter; once true, the node no longer invalidates compiled
             * code on entry and reports MONOMORPHIC cost.
             */
            @CompilerDirectives.CompilationFinal private boolean containsFallback;

            StopUninitializedNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            StopUninitializedNode(ThreadNodesFactory.StopNodeFactory.StopBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            @Override
            public NodeCost getCost() {
                if (containsFallback) {
                    return NodeCost.MONOMORPHIC;
                }
                return super.getCost();
            }

            /**
             * Boxes the boolean from executeBoolean, or returns the carried result if
             * UnexpectedResultException escapes.
             */
            public Object execute(VirtualFrame frameValue) {
                boolean value;
                try {
                    value = executeBoolean(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return value;
            }

            public boolean executeBoolean(VirtualFrame frameValue) throws UnexpectedResultException {
                // Unless already the fallback, this node invalidates compiled code before
                // evaluating its child.
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                Object arguments0Value = arguments[0].execute(frameValue);
                return executeUninitialized0(frameValue, arguments0Value);
            }

            /**
             * Tail entry: takes the upstream value directly to specialization.
             */
            @Override
            protected boolean executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized0(frameValue, arguments0Value);
            }

            /**
             * A thread installs and runs the typed stop form; any other value sets the fallback
             * flag outside compiled code and throws naming the root stop node.
             */
            protected boolean executeUninitialized0(VirtualFrame frameValue, Object arguments0Value) {
                ThreadNodesFactory.StopNodeFactory.StopBaseNode newNode = super.specialize0(arguments0Value);
                if (newNode == null) {
                    if (inInterpreter()) {
                        containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    ThreadNodesFactory.StopNodeFactory.StopBaseNode rootNode = (ThreadNodesFactory.StopNodeFactory.StopBaseNode) DSLShare.findRoot(this);
                    throw new UnsupportedSpecializationException(rootNode, new Node[] {rootNode.arguments[0]}, new Object[]{arguments0Value});
                }
                // Invalidation precedes the rewrite so no compiled code keeps the old node, and
                // the new form answers this call.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return ((ThreadNodesFactory.StopNodeFactory.StopBaseNode) DSLShare.rewriteUninitialized(this, newNode)).executeChained0(frameValue, arguments0Value);
            }

            static StopNode create0(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new ThreadNodesFactory.StopNodeFactory.StopUninitializedNode(context, sourceSection, arguments);
            }

        }

        /**
         * Typed stop form: it takes a RubyThread straight from the child and returns what stop
         * answers.
         */
        @GeneratedBy(ThreadNodes.StopNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class StopRubyThreadNode extends ThreadNodesFactory.StopNodeFactory.StopBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(ThreadNodesFactory.StopNodeFactory.StopRubyThreadNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[]{RubyThread.class}, 0, 0);

            StopRubyThreadNode(ThreadNodesFactory.StopNodeFactory.StopBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            public Object execute(VirtualFrame frameValue) {
                boolean value;
                try {
                    value = executeBoolean(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return value;
            }

            public boolean executeBoolean(VirtualFrame frameValue) throws UnexpectedResultException {
                RubyThread arguments0Value_;
                try {
                    // A child result that is not a RubyThread throws UnexpectedResultException,
                    // and rewrite0 uses the carried value to respecialize and answer the call.
                    arguments0Value_ = arguments[0].executeRubyThread(frameValue);
                } catch (UnexpectedResultException ex) {
                    return rewrite0(frameValue, ex.getResult(), "Expected arguments0Value instanceof RubyThread");
                }
                return super.stop(arguments0Value_);
            }

            /**
             * As a link, answers thread values and forwards every other value to next0.
             */
            @Override
            protected boolean executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                if (RUBYTYPES.isRubyThread(arguments0Value)) {
                    RubyThread arguments0Value_ = RUBYTYPES.asRubyThread(arguments0Value);
                    return super.stop(arguments0Value_);
                }
                return next0.executeChained0(frameValue, arguments0Value);
            }

            /**
             * current must be a StopBaseNode; the typed form is built as its copy.
             */
            static StopNode create0(StopNode current) {
                return new ThreadNodesFactory.StopNodeFactory.StopRubyThreadNode((ThreadNodesFactory.StopNodeFactory.StopBaseNode) current);
            }

        }

        /**
         * Head of a stop chain: a single generic evaluation, then the links choose.
         */
        @GeneratedBy(ThreadNodes.StopNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class StopPolymorphicNode extends ThreadNodesFactory.StopNodeFactory.StopBaseNode {

            /**
             * Filled from the first type entry by updateTypes0.
             */
            @CompilerDirectives.CompilationFinal private Class<?> arguments0PolymorphicType;

            StopPolymorphicNode(ThreadNodesFactory.StopNodeFactory.StopBaseNode copy) {
                super(copy);
            }

            public Object execute(VirtualFrame frameValue) {
                boolean value;
                try {
                    value = executeBoolean(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return value;
            }

            /**
             * Declares UnexpectedResultException for the typed interface, but only forwards the
             * value and returns the chain's boolean.
             */
            public boolean executeBoolean(VirtualFrame frameValue) throws UnexpectedResultException {
                Object arguments0Value = arguments[0].execute(frameValue);
                return next0.executeChained0(frameValue, arguments0Value);
            }

            @Override
            public void updateTypes0(Class<?>[] types) {
                arguments0PolymorphicType = types[0];
            }

            /**
             * Reached as a link, forwards the value without a test.
             */
            @Override
            protected boolean executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                return next0.executeChained0(frameValue, arguments0Value);
            }

        }

    }
    /**
     * Factory for value: one RubyThread argument and an Object result, laid out like status, with
     * only generic execute entries.
     */
    @GeneratedBy(ThreadNodes.ValueNode.class)
    public static final class ValueNodeFactory extends NodeFactoryBase<ValueNode> {

        private static ThreadNodesFactory.ValueNodeFactory valueNodeFactoryInstance;

        private ValueNodeFactory() {
            // One child-type entry and the usual three-value signature.
            super(ValueNode.class, new Class<?>[] {RubyNode.class}, new Class<?>[][] {{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        @Override
        public ValueNode createNode(Object... arguments) {
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * Value nodes start uninitialized and become typed on the first thread seen.
         */
        public static ValueNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return ValueUninitializedNode.create0(context, sourceSection, arguments);
        }

        public static NodeFactory<ValueNode> getInstance() {
            if (valueNodeFactoryInstance == null) {
                valueNodeFactoryInstance = new ThreadNodesFactory.ValueNodeFactory();
            }
            return valueNodeFactoryInstance;
        }

        /**
         * Shared parent of the value forms, holding the child array, the chain link and the
         * rewrite and specialization steps.
         */
        @GeneratedBy(ThreadNodes.ValueNode.class)
        private abstract static class ValueBaseNode extends ValueNode implements DSLNode {

            /**
             * Only slot 0 is read; its value is the thread whose value is taken.
             */
            @Children protected final RubyNode[] arguments;
            /**
             * Next value form in a chain; null while the node stands alone.
             */
            @Child protected ValueBaseNode next0;

            ValueBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            /**
             * Gives the copy a null-filled child array of the same length, filled afterwards by
             * adoptChildren0.
             */
            ValueBaseNode(ValueBaseNode copy) {
                super(copy);
                arguments = new RubyNode[copy.arguments.length];
            }

            /**
             * Runs a value form on an upstream value, returning whatever value returns.
             */
            protected abstract Object executeChained0(VirtualFrame frameValue, Object arguments0Value);

            /**
             * Respecializes on the mismatching value, uses a fallback uninitialized node when
             * nothing fits, builds a chain when the plain rewrite returns null, and returns the
             * new node's answer.
             */
            protected final Object rewrite0(VirtualFrame frameValue, Object arguments0Value, String reason) {
                CompilerAsserts.neverPartOfCompilation();
                ValueBaseNode newNode = specialize0(arguments0Value);
                if (newNode == null) {
                    newNode = new ValueUninitializedNode(this);
                    ((ValueUninitializedNode) newNode).containsFallback = true;
                }
                String message = createInfo0(reason, arguments0Value);
                ValueBaseNode returnNode = (ValueBaseNode) DSLShare.rewrite(this, newNode, message);
                if (returnNode == null) {
                    returnNode = (ValueBaseNode) DSLShare.rewriteToPolymorphic(this, new ValueUninitializedNode(this), new ValuePolymorphicNode(this), (ValueBaseNode) copy(), newNode, message);
                }
                return returnNode.executeChained0(frameValue, arguments0Value);
            }

            /**
             * A RubyThread gets the typed value form; any other value gets null and leads to the
             * exception path.
             */
            @CompilerDirectives.TruffleBoundary
            protected final ValueBaseNode specialize0(Object arguments0Value) {
                if (RUBYTYPES.isRubyThread(arguments0Value)) {
                    return (ValueBaseNode) ValueRubyThreadNode.create0(this);
                }
                return null;
            }

            /**
             * Sets or clears slot 0 and next0; both arguments must be value nodes from this
             * factory.
             */
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    arguments[0] = null;
                } else {
                    arguments[0] = ((ThreadNodesFactory.ValueNodeFactory.ValueBaseNode) other).arguments[0];
                }
                if (newNext == null) {
                    next0 = null;
                } else {
                    next0 = (ValueBaseNode) newNext;
                }
            }

            public DSLMetadata getMetadata0() {
                return DSLMetadata.NONE;
            }

            public void updateTypes0(Class<?>[] types) {
            }

            public final Node getNext0() {
                return next0;
            }

            /**
             * Adds the value and its simple class name to the reason only with
             * DetailedRewriteReasons on.
             */
            protected static String createInfo0(String message, Object arguments0Value) {
                if (DetailedRewriteReasons) {
                    StringBuilder builder = new StringBuilder(message);
                    builder.append(" (");
                    builder.append("arguments0Value").append(" = ").append(arguments0Value);
                    if (arguments0Value != null) {
                        builder.append(" (").append(arguments0Value.getClass().getSimpleName()).append(")");
                    }
                    builder.append(")");
                    return builder.toString();
                }
                return message;
            }
        }

        /**
         * Uninitialized value form: it specializes on the first RubyThread or throws for any other
         * value.
         */
        @GeneratedBy(ThreadNodes.ValueNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class ValueUninitializedNode extends ThreadNodesFactory.ValueNodeFactory.ValueBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(ThreadNodesFactory.ValueNodeFactory.ValueUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[]{Object.class}, 0, 0);

            /**
             * Fallback mark changed only in the interpreter; once set, entries stop invalidating
             * compiled code and cost reads MONOMORPHIC.
             */
            @CompilerDirectives.CompilationFinal private boolean containsFallback;

            ValueUninitializedNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            ValueUninitializedNode(ThreadNodesFactory.ValueNodeFactory.ValueBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            @Override
            public NodeCost getCost() {
                if (containsFallback) {
                    return NodeCost.MONOMORPHIC;
                }
                return super.getCost();
            }

            /**
             * As with status, the generic execute does the invalidation check, evaluates the child
             * and specializes directly.
             */
            public Object execute(VirtualFrame frameValue) {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                Object arguments0Value = arguments[0].execute(frameValue);
                return executeUninitialized0(frameValue, arguments0Value);
            }

            @Override
            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized0(frameValue, arguments0Value);
            }

            /**
             * A thread installs the typed value form and runs it; other values set the fallback in
             * the interpreter and throw with the root node's child and the value.
             */
            protected Object executeUninitialized0(VirtualFrame frameValue, Object arguments0Value) {
                ThreadNodesFactory.ValueNodeFactory.ValueBaseNode newNode = super.specialize0(arguments0Value);
                if (newNode == null) {
                    if (inInterpreter()) {
                        containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    ThreadNodesFactory.ValueNodeFactory.ValueBaseNode rootNode = (ThreadNodesFactory.ValueNodeFactory.ValueBaseNode) DSLShare.findRoot(this);
                    throw new UnsupportedSpecializationException(rootNode, new Node[] {rootNode.arguments[0]}, new Object[]{arguments0Value});
                }
                // Compiled code is invalidated before the rewrite, and the new form answers this
                // call.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return ((ThreadNodesFactory.ValueNodeFactory.ValueBaseNode) DSLShare.rewriteUninitialized(this, newNode)).executeChained0(frameValue, arguments0Value);
            }

            static ValueNode create0(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new ThreadNodesFactory.ValueNodeFactory.ValueUninitializedNode(context, sourceSection, arguments);
            }

        }

        /**
         * Typed value form: it gets a RubyThread from the child and returns value for it.
         */
        @GeneratedBy(ThreadNodes.ValueNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class ValueRubyThreadNode extends ThreadNodesFactory.ValueNodeFactory.ValueBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(ThreadNodesFactory.ValueNodeFactory.ValueRubyThreadNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[]{RubyThread.class}, 0, 0);

            ValueRubyThreadNode(ThreadNodesFactory.ValueNodeFactory.ValueBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            public Object execute(VirtualFrame frameValue) {
                RubyThread arguments0Value_;
                try {
                    // A non-thread child result throws UnexpectedResultException, and the result
                    // of rewrite0 on the carried value is returned in its place.
                    arguments0Value_ = arguments[0].executeRubyThread(frameValue);
                } catch (UnexpectedResultException ex) {
                    return rewrite0(frameValue, ex.getResult(), "Expected arguments0Value instanceof RubyThread");
                }
                return super.value(arguments0Value_);
            }

            /**
             * As a link, handles thread values and forwards any other value to next0.
             */
            @Override
            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                if (RUBYTYPES.isRubyThread(arguments0Value)) {
                    RubyThread arguments0Value_ = RUBYTYPES.asRubyThread(arguments0Value);
                    return super.value(arguments0Value_);
                }
                return next0.executeChained0(frameValue, arguments0Value);
            }

            /**
             * current must be a ValueBaseNode; the typed form copies it.
             */
            static ValueNode create0(ValueNode current) {
                return new ThreadNodesFactory.ValueNodeFactory.ValueRubyThreadNode((ThreadNodesFactory.ValueNodeFactory.ValueBaseNode) current);
            }

        }

        /**
         * Head of a value chain: evaluates the child once and passes the result down the links.
         */
        @GeneratedBy(ThreadNodes.ValueNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class ValuePolymorphicNode extends ThreadNodesFactory.ValueNodeFactory.ValueBaseNode {

            /**
             * Set from types[0] by updateTypes0; compiled code treats it as a constant.
             */
            @CompilerDirectives.CompilationFinal private Class<?> arguments0PolymorphicType;

            ValuePolymorphicNode(ThreadNodesFactory.ValueNodeFactory.ValueBaseNode copy) {
                super(copy);
            }

            /**
             * Returns the chain's answer directly, since the result type is already Object.
             */
            public Object execute(VirtualFrame frameValue) {
                Object arguments0Value = arguments[0].execute(frameValue);
                return next0.executeChained0(frameValue, arguments0Value);
            }

            /**
             * types must hold at least one entry, or the read of types[0] throws
             * ArrayIndexOutOfBoundsException.
             */
            @Override
            public void updateTypes0(Class<?>[] types) {
                arguments0PolymorphicType = types[0];
            }

            /**
             * When reached as a link, forwards the value without testing it.
             */
            @Override
            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                return next0.executeChained0(frameValue, arguments0Value);
            }

        }

    }
}
