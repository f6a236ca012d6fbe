/*
 * Builds and specializes the executable nodes behind five class operations: instance checks,
 * instance creation, string conversion, class-variable listing and superclass lookup. Each factory
 * hands out an uninitialized node. On its first run that node evaluates its child nodes, picks a
 * specialization from the runtime types of their values and rewrites itself into it. A specialized
 * node that later meets an unexpected type calls rewrite0, which either swaps in another
 * specialization or links the nodes into a chain headed by a polymorphic node. Each link in the
 * chain tests its own types and passes misses to next0. Values that match no specialization end in
 * UnsupportedSpecializationException.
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
import org.jruby.truffle.runtime.UndefinedPlaceholder;
import org.jruby.truffle.runtime.core.RubyArray;
import org.jruby.truffle.runtime.core.RubyBasicObject;
import org.jruby.truffle.runtime.core.RubyClass;
import org.jruby.truffle.runtime.core.RubyProc;
import org.jruby.truffle.runtime.core.RubyString;

@GeneratedBy(ClassNodes.class)
public final class ClassNodesFactory {

    /**
     * Returns the five factory singletons in a fixed order, each obtained through its getInstance
     * so repeated calls hand back the same objects. Arrays.asList yields a fixed-size list, so
     * callers cannot add or remove entries.
     */
    public static List<NodeFactory<? extends CoreMethodNode>> getFactories() {
        return Arrays.asList(ClassNodesFactory.ContainsInstanceNodeFactory.getInstance(), ClassNodesFactory.NewNodeFactory.getInstance(), ClassNodesFactory.ToSNodeFactory.getInstance(), ClassNodesFactory.ClassVariablesNodeFactory.getInstance(), ClassNodesFactory.SuperClassNodeFactory.getInstance());
    }

    /**
     * Factory for the instance-check node, which takes two child nodes and produces a boolean; all
     * node states below share ContainsInstanceBaseNode so they can replace one another in the
     * tree.
     */
    @GeneratedBy(ClassNodes.ContainsInstanceNode.class)
    public static final class ContainsInstanceNodeFactory extends NodeFactoryBase<ClassNodes.ContainsInstanceNode> {

        /**
         * Holds the single factory object; stays null until the first getInstance call creates it.
         */
        private static ContainsInstanceNodeFactory containsInstanceNodeFactoryInstance;

        private ContainsInstanceNodeFactory() {
            // Registers the node class, the two RubyNode children it expects, and a single
            // creation signature (RubyContext, SourceSection, RubyNode[]) that createNode checks
            // its arguments against.
            super(ClassNodes.ContainsInstanceNode.class, new Class<?>[] { RubyNode.class, RubyNode.class }, new Class<?>[][] { new Class<?>[] { RubyContext.class, SourceSection.class, RubyNode[].class } });
        }

        @Override
        public ClassNodes.ContainsInstanceNode createNode(Object... arguments) {
            // Accepts exactly three arguments whose non-null entries match the signature types; a
            // null in any slot passes the check. For example (context, null, children) is
            // accepted, while a two-element call or a String in the first slot falls to the
            // exception below.
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) (RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * Every new node starts uninitialized, so the choice of specialization waits until the
         * node first runs and sees real values.
         */
        public static ClassNodes.ContainsInstanceNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return ContainsInstanceUninitializedNode.create0(context, sourceSection, arguments);
        }

        /**
         * Creates the factory on the first call and returns the same object on every later call.
         */
        public static NodeFactory<ClassNodes.ContainsInstanceNode> getInstance() {
            if (containsInstanceNodeFactoryInstance == null) {
                containsInstanceNodeFactoryInstance = new ClassNodesFactory.ContainsInstanceNodeFactory();
            }
            return containsInstanceNodeFactoryInstance;
        }

        /**
         * Common state and rewrite logic for every form this node can take: the children array,
         * the next0 link used in polymorphic chains, and the specialize0 rules that map runtime
         * types to a concrete node class.
         */
        @GeneratedBy(ClassNodes.ContainsInstanceNode.class)
        private abstract static class ContainsInstanceBaseNode extends ClassNodes.ContainsInstanceNode implements DSLNode {

            /**
             * Child nodes whose values become the operation's operands; specialize0 requires index
             * 0 to yield a RubyClass, while index 1 may yield any value.
             */
            @Node.Children
            protected final RubyNode[] arguments;
            /**
             * The following link when this node sits in a polymorphic chain; executeChained0 hands
             * values it cannot handle to this node.
             */
            @Node.Child
            protected ClassNodesFactory.ContainsInstanceNodeFactory.ContainsInstanceBaseNode next0;

            ContainsInstanceBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            /**
             * Builds a replacement from an existing node: the children array gets the same length
             * but every entry is null until adoptChildren0 copies the children in, so the new node
             * shares nothing with the old one before that call.
             */
            ContainsInstanceBaseNode(ClassNodesFactory.ContainsInstanceNodeFactory.ContainsInstanceBaseNode copy) {
                super(copy);
                this.arguments = new RubyNode[copy.arguments.length];
            }

            /**
             * Runs the operation on values that were already evaluated by an earlier node, so no
             * child is executed again; each implementation either handles the types or forwards
             * along next0.
             */
            protected abstract boolean executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value);

            /**
             * Called by a specialized node when a child produced a type it did not expect; the
             * caller has already evaluated every child, and the resulting values travel in so the
             * replacement can finish the same call.
             */
            protected final boolean rewrite0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, String reason) {
                // Rewriting changes the node tree, so this path must only be reached in the
                // interpreter and never inside compiled code.
                CompilerAsserts.neverPartOfCompilation();
                ClassNodesFactory.ContainsInstanceNodeFactory.ContainsInstanceBaseNode newNode = specialize0(arguments0Value, arguments1Value);
                // When no specialization fits, an uninitialized node marked containsFallback takes
                // the place instead, so these values are routed to the throw in
                // executeUninitialized0 and the node reports itself as monomorphic.
                if (newNode == null) {
                    newNode = new ClassNodesFactory.ContainsInstanceNodeFactory.ContainsInstanceUninitializedNode(this);
                    ((ClassNodesFactory.ContainsInstanceNodeFactory.ContainsInstanceUninitializedNode) newNode).containsFallback = true;
                }
                // The reason string is only enriched with the actual values when detailed rewrite
                // reasons are enabled; otherwise it passes through unchanged.
                String message = createInfo0(reason, arguments0Value, arguments1Value);
                ClassNodesFactory.ContainsInstanceNodeFactory.ContainsInstanceBaseNode returnNode = ((ClassNodesFactory.ContainsInstanceNodeFactory.ContainsInstanceBaseNode) DSLShare.rewrite(this, newNode, message));
                // A null result from DSLShare.rewrite leads to the polymorphic form: the call
                // receives a fresh uninitialized node, a new polymorphic head, a copy of this node
                // and the chosen replacement, and returns the node to run next.
                if (returnNode == null) {
                    returnNode = ((ClassNodesFactory.ContainsInstanceNodeFactory.ContainsInstanceBaseNode) DSLShare.rewriteToPolymorphic(this, new ClassNodesFactory.ContainsInstanceNodeFactory.ContainsInstanceUninitializedNode(this), new ClassNodesFactory.ContainsInstanceNodeFactory.ContainsInstancePolymorphicNode(this), (ClassNodesFactory.ContainsInstanceNodeFactory.ContainsInstanceBaseNode) copy(), newNode, message));
                }
                // The values evaluated by the failing node are reused here, so the current call
                // completes without evaluating any child a second time.
                return returnNode.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * Chooses a specialization purely from the two values' runtime types; kept behind a
             * TruffleBoundary so this type dispatch is not compiled into fast paths.
             */
            @CompilerDirectives.TruffleBoundary
            protected final ClassNodesFactory.ContainsInstanceNodeFactory.ContainsInstanceBaseNode specialize0(Object arguments0Value, Object arguments1Value) {
                // The more specific case is tested first: a class paired with a RubyBasicObject
                // picks the node that reads both operands typed, and only otherwise does the wider
                // form that accepts any second value apply.
                if (RubyTypesGen.RUBYTYPES.isRubyClass(arguments0Value)) {
                    if (RubyTypesGen.RUBYTYPES.isRubyBasicObject(arguments1Value)) {
                        return (ClassNodesFactory.ContainsInstanceNodeFactory.ContainsInstanceBaseNode) ClassNodesFactory.ContainsInstanceNodeFactory.ContainsInstanceRubyClassRubyBasicObjectNode.create0(this);
                    }
                    // Reached when the first value is a class but the second is not a
                    // RubyBasicObject; for example a class and a boxed Integer 5 select
                    // ContainsInstanceRubyClassObjectNode.
                    return (ClassNodesFactory.ContainsInstanceNodeFactory.ContainsInstanceBaseNode) ClassNodesFactory.ContainsInstanceNodeFactory.ContainsInstanceRubyClassObjectNode.create0(this);
                }
                // A first value that is not a RubyClass matches no specialization, whatever the
                // second value is; callers turn this null into a fallback node or an
                // UnsupportedSpecializationException.
                return null;
            }

            /**
             * Fills the children of a freshly copied node: with a null source both slots are
             * cleared, otherwise both slots point at the source's children, so old and new node
             * share the same child objects; the next0 link is set independently from newNext.
             */
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    arguments[0] = null;
                    arguments[1] = null;
                } else {
                    ClassNodesFactory.ContainsInstanceNodeFactory.ContainsInstanceBaseNode otherCast = ((ClassNodesFactory.ContainsInstanceNodeFactory.ContainsInstanceBaseNode) other);
                    arguments[0] = otherCast.arguments[0];
                    arguments[1] = otherCast.arguments[1];
                }
                if (newNext == null) {
                    next0 = null;
                } else {
                    next0 = ((ClassNodesFactory.ContainsInstanceNodeFactory.ContainsInstanceBaseNode) newNext);
                }
            }

            /**
             * The base form reports no metadata; each concrete state overrides this with its own
             * METADATA describing the types it accepts.
             */
            public DSLMetadata getMetadata0() {
                return DSLMetadata.NONE;
            }

            /**
             * Deliberately empty here; only the polymorphic node keeps per-argument type
             * information, so only it overrides this.
             */
            public void updateTypes0(Class<?>[] types) {
            }

            public final Node getNext0() {
                return next0;
            }

            /**
             * Appends each value and its simple class name to the reason. With reason "Expected
             * arguments0Value instanceof RubyClass" and values 5 and null, the text becomes the
             * reason followed by " (arguments0Value = 5 (Integer), arguments1Value = null)"; a
             * null value gets no class name.
             */
            protected static String createInfo0(String message, Object arguments0Value, Object arguments1Value) {
                if (TruffleOptions.DetailedRewriteReasons) {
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
         * Initial state of the instance-check node; on execution it specializes itself, and with
         * containsFallback set it becomes the catch-all end of a chain that raises for unsupported
         * types.
         */
        @GeneratedBy(ClassNodes.ContainsInstanceNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class ContainsInstanceUninitializedNode extends ClassNodesFactory.ContainsInstanceNodeFactory.ContainsInstanceBaseNode {

            /**
             * Describes this state as accepting two values of any type (Object, Object).
             */
            private static final DSLMetadata METADATA = new DSLMetadata(ClassNodesFactory.ContainsInstanceNodeFactory.ContainsInstanceUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] { Object.class, Object.class }, 0, 0);
            /**
             * Set when this node stands for values no specialization handles; compilation-final,
             * so compiled code treats its value as a constant.
             */
            @CompilerDirectives.CompilationFinal
            private boolean containsFallback;

            ContainsInstanceUninitializedNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            ContainsInstanceUninitializedNode(ClassNodesFactory.ContainsInstanceNodeFactory.ContainsInstanceBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return ClassNodesFactory.ContainsInstanceNodeFactory.ContainsInstanceUninitializedNode.METADATA;
            }

            /**
             * A fallback node counts as monomorphic because reaching it is a settled outcome
             * rather than pending specialization; otherwise the declared UNINITIALIZED cost
             * applies.
             */
            @Override
            public NodeCost getCost() {
                if (containsFallback) {
                    return NodeCost.MONOMORPHIC;
                }
                return super.getCost();
            }

            /**
             * Boxes the boolean result as an Object; if the typed path reports an
             * UnexpectedResultException its carried result is returned as is.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                boolean value;
                try {
                    value = executeBoolean(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return value;
            }

            @Override
            public boolean executeBoolean(VirtualFrame frameValue) throws UnexpectedResultException {
                // Running an unspecialized node from compiled code invalidates that code and
                // continues in the interpreter; a fallback node skips this because its path is
                // expected and ends in an exception anyway.
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                // Both children are evaluated generically, first index 0 then index 1, so
                // specialize0 sees boxed values of any type.
                Object arguments0Value = arguments[0].execute(frameValue);
                Object arguments1Value = arguments[1].execute(frameValue);
                return executeUninitialized0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * Reached when this node is the tail of a chain and the links before it rejected the
             * values; the same invalidation rule applies before specializing.
             */
            @Override
            protected boolean executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * Picks a specialization for the values and either rewrites this node into it or, when
             * nothing fits, reports the values as unsupported.
             */
            protected boolean executeUninitialized0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                ClassNodesFactory.ContainsInstanceNodeFactory.ContainsInstanceBaseNode newNode = specialize0(arguments0Value, arguments1Value);
                if (newNode == null) {
                    // The flag is only written while interpreting, since compiled code treats the
                    // compilation-final field as a constant.
                    if (CompilerDirectives.inInterpreter()) {
                        containsFallback = true;
                    }
                    // Leaves compiled code before building the exception, without invalidating it.
                    CompilerDirectives.transferToInterpreter();
                    // The exception names the node returned by DSLShare.findRoot together with
                    // that node's two children and the two offending values, so the report
                    // reflects the node as placed in the tree rather than this chain link.
                    ContainsInstanceBaseNode rootNode = ((ClassNodesFactory.ContainsInstanceNodeFactory.ContainsInstanceBaseNode) DSLShare.findRoot(this));
                    throw new UnsupportedSpecializationException(rootNode, new Node[] { rootNode.arguments[0], rootNode.arguments[1] }, arguments0Value, arguments1Value);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                // The rewrite installs the specialization in this node's place; the already
                // evaluated values are then passed to its executeChained0, so children are not run
                // twice for the first call.
                return ((ClassNodesFactory.ContainsInstanceNodeFactory.ContainsInstanceBaseNode) DSLShare.rewriteUninitialized(this, newNode)).executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * Used only by the factory's create method to build the starting node with real
             * children.
             */
            static ClassNodes.ContainsInstanceNode create0(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new ClassNodesFactory.ContainsInstanceNodeFactory.ContainsInstanceUninitializedNode(context, sourceSection, arguments);
            }
        }

        /**
         * Specialization for a RubyClass paired with a RubyBasicObject: reads both children
         * through their typed execute methods and calls containsInstance directly.
         */
        @GeneratedBy(ClassNodes.ContainsInstanceNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class ContainsInstanceRubyClassRubyBasicObjectNode extends ClassNodesFactory.ContainsInstanceNodeFactory.ContainsInstanceBaseNode {

            /**
             * Describes this state as accepting a RubyClass and a RubyBasicObject.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(ClassNodesFactory.ContainsInstanceNodeFactory.ContainsInstanceRubyClassRubyBasicObjectNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class[] { RubyClass.class, RubyBasicObject.class }, 0, 0);

            /**
             * Only built from an existing node by specialize0, so it starts with an empty children
             * array that adoptChildren0 fills.
             */
            ContainsInstanceRubyClassRubyBasicObjectNode(ClassNodesFactory.ContainsInstanceNodeFactory.ContainsInstanceBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return ClassNodesFactory.ContainsInstanceNodeFactory.ContainsInstanceRubyClassRubyBasicObjectNode.METADATA;
            }

            @Override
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
             * Each child is read with its typed method; a mismatch surfaces as
             * UnexpectedResultException carrying the actual value, which drives a rewrite instead
             * of a cast error.
             */
            @Override
            public boolean executeBoolean(VirtualFrame frameValue) throws UnexpectedResultException {
                RubyClass arguments0Value;
                try {
                    arguments0Value = arguments[0].executeRubyClass(frameValue);
                } catch (UnexpectedResultException ex) {
                    // When the first child mismatches, the second child is still evaluated
                    // generically, so both children run exactly once and in order before rewrite0
                    // receives both values.
                    Object arguments1Value = arguments[1].execute(frameValue);
                    return rewrite0(frameValue, ex.getResult(), arguments1Value, "Expected arguments0Value instanceof RubyClass");
                }
                RubyBasicObject arguments1Value;
                try {
                    arguments1Value = arguments[1].executeRubyBasicObject(frameValue);
                } catch (UnexpectedResultException ex) {
                    // A second child that is not a RubyBasicObject hands over the already typed
                    // class and the carried value; the rewrite then typically selects the form
                    // that accepts any second value.
                    return rewrite0(frameValue, arguments0Value, ex.getResult(), "Expected arguments1Value instanceof RubyBasicObject");
                }
                // Both operands have their expected types here, so the operation runs without
                // further checks.
                return super.containsInstance(arguments0Value, arguments1Value);
            }

            @Override
            protected boolean executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                // In a chain, the values arrive boxed; this link claims them only if both types
                // match and otherwise leaves them to next0.
                if (RubyTypesGen.RUBYTYPES.isRubyClass(arguments0Value) && RubyTypesGen.RUBYTYPES.isRubyBasicObject(arguments1Value)) {
                    RubyClass arguments0ValueCast;
                    arguments0ValueCast = RubyTypesGen.RUBYTYPES.asRubyClass(arguments0Value);
                    RubyBasicObject arguments1ValueCast;
                    arguments1ValueCast = RubyTypesGen.RUBYTYPES.asRubyBasicObject(arguments1Value);
                    return super.containsInstance(arguments0ValueCast, arguments1ValueCast);
                } else {
                    return next0.executeChained0(frameValue, arguments0Value, arguments1Value);
                }
            }

            /**
             * Wraps the constructor so specialize0 can create this state from the node being
             * replaced.
             */
            static ClassNodes.ContainsInstanceNode create0(ClassNodes.ContainsInstanceNode current) {
                return new ClassNodesFactory.ContainsInstanceNodeFactory.ContainsInstanceRubyClassRubyBasicObjectNode(((ContainsInstanceBaseNode) current));
            }
        }

        /**
         * Specialization for a RubyClass paired with any value; only the first child is read
         * typed, so this node cannot miss on its second operand.
         */
        @GeneratedBy(ClassNodes.ContainsInstanceNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class ContainsInstanceRubyClassObjectNode extends ClassNodesFactory.ContainsInstanceNodeFactory.ContainsInstanceBaseNode {

            /**
             * Describes this state as accepting a RubyClass and a value of any type.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(ClassNodesFactory.ContainsInstanceNodeFactory.ContainsInstanceRubyClassObjectNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class[] { RubyClass.class, Object.class }, 0, 0);

            ContainsInstanceRubyClassObjectNode(ClassNodesFactory.ContainsInstanceNodeFactory.ContainsInstanceBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return ClassNodesFactory.ContainsInstanceNodeFactory.ContainsInstanceRubyClassObjectNode.METADATA;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                boolean value;
                try {
                    value = executeBoolean(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return value;
            }

            @Override
            public boolean executeBoolean(VirtualFrame frameValue) throws UnexpectedResultException {
                RubyClass arguments0Value;
                try {
                    // A non-class first value still requires the second child to run before
                    // rewrite0 is called with both values.
                    arguments0Value = arguments[0].executeRubyClass(frameValue);
                } catch (UnexpectedResultException ex) {
                    Object arguments1Value = arguments[1].execute(frameValue);
                    return rewrite0(frameValue, ex.getResult(), arguments1Value, "Expected arguments0Value instanceof RubyClass");
                }
                // The second child is read generically because any type is acceptable to this
                // specialization.
                Object arguments1Value = arguments[1].execute(frameValue);
                return super.containsInstance(arguments0Value, arguments1Value);
            }

            @Override
            protected boolean executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                // Only the first value's type is checked; for example a class with a string second
                // value is handled here, while a non-class first value goes on to next0.
                if (RubyTypesGen.RUBYTYPES.isRubyClass(arguments0Value)) {
                    RubyClass arguments0ValueCast;
                    arguments0ValueCast = RubyTypesGen.RUBYTYPES.asRubyClass(arguments0Value);
                    return super.containsInstance(arguments0ValueCast, arguments1Value);
                } else {
                    return next0.executeChained0(frameValue, arguments0Value, arguments1Value);
                }
            }

            static ClassNodes.ContainsInstanceNode create0(ClassNodes.ContainsInstanceNode current) {
                return new ClassNodesFactory.ContainsInstanceNodeFactory.ContainsInstanceRubyClassObjectNode(((ContainsInstanceBaseNode) current));
            }
        }

        /**
         * Head of a polymorphic chain: it evaluates the children once, then leaves all type
         * dispatch to the specialized links behind next0.
         */
        @GeneratedBy(ClassNodes.ContainsInstanceNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class ContainsInstancePolymorphicNode extends ClassNodesFactory.ContainsInstanceNodeFactory.ContainsInstanceBaseNode {

            /**
             * Recorded type of the first operand, written by updateTypes0.
             */
            @CompilerDirectives.CompilationFinal
            private Class<?> arguments0PolymorphicType;
            /**
             * Recorded type of the second operand; when it equals RubyBasicObject, the second
             * child is read through its typed method.
             */
            @CompilerDirectives.CompilationFinal
            private Class<?> arguments1PolymorphicType;

            ContainsInstancePolymorphicNode(ClassNodesFactory.ContainsInstanceNodeFactory.ContainsInstanceBaseNode copy) {
                super(copy);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                boolean value;
                try {
                    value = executeBoolean(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return value;
            }

            @Override
            public boolean executeBoolean(VirtualFrame frameValue) throws UnexpectedResultException {
                // The first child is always evaluated generically, whatever type was recorded for
                // it.
                Object arguments0Value = arguments[0].execute(frameValue);
                Object arguments1Value;
                try {
                    // With RubyBasicObject recorded, the typed read avoids boxing; any other
                    // recorded type takes the generic path.
                    if (arguments1PolymorphicType == RubyBasicObject.class) {
                        arguments1Value = arguments[1].executeRubyBasicObject(frameValue);
                    } else {
                        arguments1Value = arguments[1].execute(frameValue);
                    }
                } catch (UnexpectedResultException ex) {
                    // A typed read that missed invalidates compiled code and widens the recorded
                    // type to Object, so later runs use the generic read; the carried value still
                    // completes the current call through the chain.
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    arguments1PolymorphicType = Object.class;
                    return next0.executeChained0(frameValue, arguments0Value, ex.getResult());
                }
                // Dispatch happens entirely in the chain: each link checks its own types and
                // forwards on a miss.
                return next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * Stores the per-argument types handed over when the chain is formed; types[0] and
             * types[1] must both be present.
             */
            @Override
            public void updateTypes0(Class<?>[] types) {
                arguments0PolymorphicType = types[0];
                arguments1PolymorphicType = types[1];
            }

            /**
             * When another node forwards values to the head, it simply passes them along to the
             * first specialized link.
             */
            @Override
            protected boolean executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                return next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }
        }
    }

    /**
     * Factory for the instance-creation node, which takes three child nodes and yields a
     * RubyBasicObject; the node states below all extend NewBaseNode.
     */
    @GeneratedBy(ClassNodes.NewNode.class)
    public static final class NewNodeFactory extends NodeFactoryBase<ClassNodes.NewNode> {

        /**
         * Holds the single factory object, created lazily by getInstance.
         */
        private static NewNodeFactory newNodeFactoryInstance;

        private NewNodeFactory() {
            // Registers three RubyNode children and the same single three-argument creation
            // signature used by the other factories here.
            super(ClassNodes.NewNode.class, new Class<?>[] { RubyNode.class, RubyNode.class, RubyNode.class }, new Class<?>[][] { new Class<?>[] { RubyContext.class, SourceSection.class, RubyNode[].class } });
        }

        @Override
        public ClassNodes.NewNode createNode(Object... arguments) {
            // Same validation rule: exactly three arguments, each either null or of the
            // signature's type; anything else raises IllegalArgumentException.
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) (RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * Instance-creation nodes start uninitialized and choose a specialization only when they
         * first run.
         */
        public static ClassNodes.NewNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return NewUninitializedNode.create0(context, sourceSection, arguments);
        }

        /**
         * Returns one shared factory, creating it on the first call.
         */
        public static NodeFactory<ClassNodes.NewNode> getInstance() {
            if (newNodeFactoryInstance == null) {
                newNodeFactoryInstance = new ClassNodesFactory.NewNodeFactory();
            }
            return newNodeFactoryInstance;
        }

        /**
         * Shared state and rewrite logic for instance creation: three children, the next0 chain
         * link, and the specialize0 rules keyed on all three operand types.
         */
        @GeneratedBy(ClassNodes.NewNode.class)
        private abstract static class NewBaseNode extends ClassNodes.NewNode implements DSLNode {

            /**
             * Children producing the class, an Object[] of arguments and a third value that must
             * be an UndefinedPlaceholder or a RubyProc for a specialization to apply.
             */
            @Node.Children
            protected final RubyNode[] arguments;
            /**
             * Next link in a polymorphic chain; values rejected by this node go there.
             */
            @Node.Child
            protected ClassNodesFactory.NewNodeFactory.NewBaseNode next0;

            NewBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            /**
             * Copies only the array length from the source node; the three slots stay null until
             * adoptChildren0 runs.
             */
            NewBaseNode(ClassNodesFactory.NewNodeFactory.NewBaseNode copy) {
                super(copy);
                this.arguments = new RubyNode[copy.arguments.length];
            }

            /**
             * Completes instance creation from three values evaluated elsewhere, or forwards them
             * along the chain.
             */
            protected abstract RubyBasicObject executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, Object arguments2Value);

            /**
             * Entry point for a specialized instance-creation node whose typed read failed; all
             * three values have already been evaluated by the caller.
             */
            protected final RubyBasicObject rewrite0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, Object arguments2Value, String reason) {
                // Tree rewriting is only allowed in the interpreter.
                CompilerAsserts.neverPartOfCompilation();
                ClassNodesFactory.NewNodeFactory.NewBaseNode newNode = specialize0(arguments0Value, arguments1Value, arguments2Value);
                // No match yields a fallback uninitialized node, so later unsupported values raise
                // directly instead of rewriting again.
                if (newNode == null) {
                    newNode = new ClassNodesFactory.NewNodeFactory.NewUninitializedNode(this);
                    ((ClassNodesFactory.NewNodeFactory.NewUninitializedNode) newNode).containsFallback = true;
                }
                // Builds the rewrite reason, listing all three values when detailed reasons are
                // on.
                String message = createInfo0(reason, arguments0Value, arguments1Value, arguments2Value);
                ClassNodesFactory.NewNodeFactory.NewBaseNode returnNode = ((ClassNodesFactory.NewNodeFactory.NewBaseNode) DSLShare.rewrite(this, newNode, message));
                // If a plain replacement is refused, the node becomes a polymorphic chain built
                // from a fresh uninitialized tail, a polymorphic head, a copy of this node and the
                // new specialization.
                if (returnNode == null) {
                    returnNode = ((ClassNodesFactory.NewNodeFactory.NewBaseNode) DSLShare.rewriteToPolymorphic(this, new ClassNodesFactory.NewNodeFactory.NewUninitializedNode(this), new ClassNodesFactory.NewNodeFactory.NewPolymorphicNode(this), (ClassNodesFactory.NewNodeFactory.NewBaseNode) copy(), newNode, message));
                }
                // Finishes the interrupted call on the replacement with the values already in
                // hand.
                return returnNode.executeChained0(frameValue, arguments0Value, arguments1Value, arguments2Value);
            }

            /**
             * Selects an instance-creation specialization from the runtime types alone; kept out
             * of compiled code by the boundary.
             */
            @CompilerDirectives.TruffleBoundary
            protected final ClassNodesFactory.NewNodeFactory.NewBaseNode specialize0(Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                // The first two values must be a RubyClass and an Object[]; only then does the
                // third value decide between the two forms.
                if (RubyTypesGen.RUBYTYPES.isRubyClass(arguments0Value) && RubyTypesGen.RUBYTYPES.isObjectArray(arguments1Value)) {
                    if (RubyTypesGen.RUBYTYPES.isUndefinedPlaceholder(arguments2Value)) {
                        // A third value that is the UndefinedPlaceholder picks the form without a
                        // proc.
                        return (ClassNodesFactory.NewNodeFactory.NewBaseNode) ClassNodesFactory.NewNodeFactory.NewRubyClassUndefinedPlaceholderNode.create0(this);
                    }
                    // A RubyProc third value picks the form that passes a proc; for example
                    // (class, Object[], proc) lands here.
                    if (RubyTypesGen.RUBYTYPES.isRubyProc(arguments2Value)) {
                        return (ClassNodesFactory.NewNodeFactory.NewBaseNode) ClassNodesFactory.NewNodeFactory.NewRubyClassRubyProcNode.create0(this);
                    }
                }
                // Any other combination, such as a class, an Object[] and a RubyString third
                // value, has no specialization and returns null.
                return null;
            }

            /**
             * Copies all three children from the source node, or clears them when the source is
             * null, and sets next0 from newNext.
             */
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    arguments[0] = null;
                    arguments[1] = null;
                    arguments[2] = null;
                } else {
                    ClassNodesFactory.NewNodeFactory.NewBaseNode otherCast = ((ClassNodesFactory.NewNodeFactory.NewBaseNode) other);
                    arguments[0] = otherCast.arguments[0];
                    arguments[1] = otherCast.arguments[1];
                    arguments[2] = otherCast.arguments[2];
                }
                if (newNext == null) {
                    next0 = null;
                } else {
                    next0 = ((ClassNodesFactory.NewNodeFactory.NewBaseNode) newNext);
                }
            }

            /**
             * No metadata at the base level; each concrete state supplies its own.
             */
            public DSLMetadata getMetadata0() {
                return DSLMetadata.NONE;
            }

            /**
             * Intentionally empty; the polymorphic state is the one that keeps argument types.
             */
            public void updateTypes0(Class<?>[] types) {
            }

            public final Node getNext0() {
                return next0;
            }

            /**
             * Extends the reason with all three values and their simple class names, in argument
             * order; for example a null third value appears as "arguments2Value = null" with no
             * class name.
             */
            protected static String createInfo0(String message, Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                if (TruffleOptions.DetailedRewriteReasons) {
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
                    builder.append(", ").append("arguments2Value").append(" = ").append(arguments2Value);
                    if (arguments2Value != null) {
                        builder.append(" (").append(arguments2Value.getClass().getSimpleName()).append(")");
                    }
                    builder.append(")");
                    return builder.toString();
                }
                return message;
            }
        }

        /**
         * Starting state of the instance-creation node, and also the fallback tail of a chain when
         * marked containsFallback.
         */
        @GeneratedBy(ClassNodes.NewNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class NewUninitializedNode extends ClassNodesFactory.NewNodeFactory.NewBaseNode {

            /**
             * Describes this state as accepting three values of any type.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(ClassNodesFactory.NewNodeFactory.NewUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class[] { Object.class, Object.class, Object.class }, 0, 0);
            /**
             * Marks this node as the end point for unsupported value combinations;
             * compilation-final, so compiled code reads it as a constant.
             */
            @CompilerDirectives.CompilationFinal
            private boolean containsFallback;

            NewUninitializedNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            NewUninitializedNode(ClassNodesFactory.NewNodeFactory.NewBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return ClassNodesFactory.NewNodeFactory.NewUninitializedNode.METADATA;
            }

            /**
             * Reports MONOMORPHIC once this node is a settled fallback, else the UNINITIALIZED
             * cost from its annotation.
             */
            @Override
            public NodeCost getCost() {
                if (containsFallback) {
                    return NodeCost.MONOMORPHIC;
                }
                return super.getCost();
            }

            /**
             * Returns the created object as an Object, unwrapping the result of any
             * UnexpectedResultException from the typed path.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                RubyBasicObject value;
                try {
                    value = executeRubyBasicObject(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return value;
            }

            @Override
            public RubyBasicObject executeRubyBasicObject(VirtualFrame frameValue) throws UnexpectedResultException {
                // Unless this is a fallback, reaching here from compiled code invalidates it and
                // continues in the interpreter.
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                // All three children are evaluated generically and in order before any
                // specialization is chosen.
                Object arguments0Value = arguments[0].execute(frameValue);
                Object arguments1Value = arguments[1].execute(frameValue);
                Object arguments2Value = arguments[2].execute(frameValue);
                return executeUninitialized0(frameValue, arguments0Value, arguments1Value, arguments2Value);
            }

            /**
             * Used when this node ends a chain; receives values that every earlier link rejected.
             */
            @Override
            protected RubyBasicObject executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized0(frameValue, arguments0Value, arguments1Value, arguments2Value);
            }

            /**
             * Specializes for the three values, or throws when no form fits them.
             */
            protected RubyBasicObject executeUninitialized0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                ClassNodesFactory.NewNodeFactory.NewBaseNode newNode = specialize0(arguments0Value, arguments1Value, arguments2Value);
                if (newNode == null) {
                    // Only written while interpreting, because the compilation-final flag is a
                    // constant in compiled code.
                    if (CompilerDirectives.inInterpreter()) {
                        containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    // The exception reports the node found by DSLShare.findRoot, its three
                    // children and the three values that matched nothing.
                    NewBaseNode rootNode = ((ClassNodesFactory.NewNodeFactory.NewBaseNode) DSLShare.findRoot(this));
                    throw new UnsupportedSpecializationException(rootNode, new Node[] { rootNode.arguments[0], rootNode.arguments[1], rootNode.arguments[2] }, arguments0Value, arguments1Value, arguments2Value);
                }
                // Invalidates compiled code before the tree is rewritten.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                // Rewrites this node into the chosen form and runs it on the current values so no
                // child is evaluated twice.
                return ((ClassNodesFactory.NewNodeFactory.NewBaseNode) DSLShare.rewriteUninitialized(this, newNode)).executeChained0(frameValue, arguments0Value, arguments1Value, arguments2Value);
            }

            /**
             * Builds the starting node with the children passed to the factory.
             */
            static ClassNodes.NewNode create0(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new ClassNodesFactory.NewNodeFactory.NewUninitializedNode(context, sourceSection, arguments);
            }
        }

        /**
         * Instance creation when the third operand is the UndefinedPlaceholder: all three children
         * are read typed and newInstance is called with them.
         */
        @GeneratedBy(ClassNodes.NewNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class NewRubyClassUndefinedPlaceholderNode extends ClassNodesFactory.NewNodeFactory.NewBaseNode {

            /**
             * Describes this state as accepting a RubyClass, an Object[] and an
             * UndefinedPlaceholder.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(ClassNodesFactory.NewNodeFactory.NewRubyClassUndefinedPlaceholderNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class[] { RubyClass.class, Object[].class, UndefinedPlaceholder.class }, 0, 0);

            NewRubyClassUndefinedPlaceholderNode(ClassNodesFactory.NewNodeFactory.NewBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return ClassNodesFactory.NewNodeFactory.NewRubyClassUndefinedPlaceholderNode.METADATA;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                RubyBasicObject value;
                try {
                    value = executeRubyBasicObject(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return value;
            }

            /**
             * Each child is read typed in order; the first mismatch stops typed reading and
             * triggers a rewrite with the values evaluated so far plus the remaining children
             * evaluated generically.
             */
            @Override
            public RubyBasicObject executeRubyBasicObject(VirtualFrame frameValue) throws UnexpectedResultException {
                RubyClass arguments0Value;
                try {
                    arguments0Value = arguments[0].executeRubyClass(frameValue);
                } catch (UnexpectedResultException ex) {
                    // A non-class first value still needs the other two children evaluated, in
                    // order, so rewrite0 receives all three values and each child runs once.
                    Object arguments1Value = arguments[1].execute(frameValue);
                    Object arguments2Value = arguments[2].execute(frameValue);
                    return rewrite0(frameValue, ex.getResult(), arguments1Value, arguments2Value, "Expected arguments0Value instanceof RubyClass");
                }
                Object[] arguments1Value;
                try {
                    arguments1Value = arguments[1].executeObjectArray(frameValue);
                } catch (UnexpectedResultException ex) {
                    // When the second value is not an Object[], only the third child remains to be
                    // evaluated before rewriting.
                    Object arguments2Value = arguments[2].execute(frameValue);
                    return rewrite0(frameValue, arguments0Value, ex.getResult(), arguments2Value, "Expected arguments1Value instanceof Object[]");
                }
                UndefinedPlaceholder arguments2Value;
                try {
                    arguments2Value = arguments[2].executeUndefinedPlaceholder(frameValue);
                } catch (UnexpectedResultException ex) {
                    // A third value other than the UndefinedPlaceholder, such as a RubyProc,
                    // triggers a rewrite that can select the proc form.
                    return rewrite0(frameValue, arguments0Value, arguments1Value, ex.getResult(), "Expected arguments2Value instanceof UndefinedPlaceholder");
                }
                // All three operands have their expected types, so newInstance runs directly with
                // the frame.
                return super.newInstance(frameValue, arguments0Value, arguments1Value, arguments2Value);
            }

            @Override
            protected RubyBasicObject executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                // Within a chain, all three types must match for this link to act; otherwise the
                // values move on unchanged.
                if (RubyTypesGen.RUBYTYPES.isRubyClass(arguments0Value) && RubyTypesGen.RUBYTYPES.isObjectArray(arguments1Value) && RubyTypesGen.RUBYTYPES.isUndefinedPlaceholder(arguments2Value)) {
                    RubyClass arguments0ValueCast;
                    arguments0ValueCast = RubyTypesGen.RUBYTYPES.asRubyClass(arguments0Value);
                    Object[] arguments1ValueCast;
                    arguments1ValueCast = RubyTypesGen.RUBYTYPES.asObjectArray(arguments1Value);
                    UndefinedPlaceholder arguments2ValueCast;
                    arguments2ValueCast = RubyTypesGen.RUBYTYPES.asUndefinedPlaceholder(arguments2Value);
                    return super.newInstance(frameValue, arguments0ValueCast, arguments1ValueCast, arguments2ValueCast);
                } else {
                    return next0.executeChained0(frameValue, arguments0Value, arguments1Value, arguments2Value);
                }
            }

            /**
             * Lets specialize0 create this state in place of the current node.
             */
            static ClassNodes.NewNode create0(ClassNodes.NewNode current) {
                return new ClassNodesFactory.NewNodeFactory.NewRubyClassUndefinedPlaceholderNode(((NewBaseNode) current));
            }
        }

        /**
         * Instance creation when the third operand is a RubyProc: all three children are read
         * typed before newInstance is called.
         */
        @GeneratedBy(ClassNodes.NewNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class NewRubyClassRubyProcNode extends ClassNodesFactory.NewNodeFactory.NewBaseNode {

            /**
             * Describes this state as accepting a RubyClass, an Object[] and a RubyProc.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(ClassNodesFactory.NewNodeFactory.NewRubyClassRubyProcNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class[] { RubyClass.class, Object[].class, RubyProc.class }, 0, 0);

            NewRubyClassRubyProcNode(ClassNodesFactory.NewNodeFactory.NewBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return ClassNodesFactory.NewNodeFactory.NewRubyClassRubyProcNode.METADATA;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                RubyBasicObject value;
                try {
                    value = executeRubyBasicObject(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return value;
            }

            @Override
            public RubyBasicObject executeRubyBasicObject(VirtualFrame frameValue) throws UnexpectedResultException {
                RubyClass arguments0Value;
                try {
                    arguments0Value = arguments[0].executeRubyClass(frameValue);
                } catch (UnexpectedResultException ex) {
                    // Even after a mismatch on the first child, the second and third children are
                    // evaluated so rewrite0 gets a complete set of values.
                    Object arguments1Value = arguments[1].execute(frameValue);
                    Object arguments2Value = arguments[2].execute(frameValue);
                    return rewrite0(frameValue, ex.getResult(), arguments1Value, arguments2Value, "Expected arguments0Value instanceof RubyClass");
                }
                Object[] arguments1Value;
                try {
                    arguments1Value = arguments[1].executeObjectArray(frameValue);
                } catch (UnexpectedResultException ex) {
                    Object arguments2Value = arguments[2].execute(frameValue);
                    // A mismatched second value leaves only the third child to evaluate before
                    // rewriting.
                    return rewrite0(frameValue, arguments0Value, ex.getResult(), arguments2Value, "Expected arguments1Value instanceof Object[]");
                }
                RubyProc arguments2Value;
                try {
                    arguments2Value = arguments[2].executeRubyProc(frameValue);
                } catch (UnexpectedResultException ex) {
                    // A third value that is not a RubyProc, for example the UndefinedPlaceholder,
                    // hands off to rewrite0, which can choose the placeholder form.
                    return rewrite0(frameValue, arguments0Value, arguments1Value, ex.getResult(), "Expected arguments2Value instanceof RubyProc");
                }
                // With every operand typed as expected, the object is created directly.
                return super.newInstance(frameValue, arguments0Value, arguments1Value, arguments2Value);
            }

            @Override
            protected RubyBasicObject executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                // Checks all three boxed values against this link's types before casting; any
                // mismatch passes them to next0.
                if (RubyTypesGen.RUBYTYPES.isRubyClass(arguments0Value) && RubyTypesGen.RUBYTYPES.isObjectArray(arguments1Value) && RubyTypesGen.RUBYTYPES.isRubyProc(arguments2Value)) {
                    RubyClass arguments0ValueCast;
                    arguments0ValueCast = RubyTypesGen.RUBYTYPES.asRubyClass(arguments0Value);
                    Object[] arguments1ValueCast;
                    arguments1ValueCast = RubyTypesGen.RUBYTYPES.asObjectArray(arguments1Value);
                    RubyProc arguments2ValueCast;
                    arguments2ValueCast = RubyTypesGen.RUBYTYPES.asRubyProc(arguments2Value);
                    return super.newInstance(frameValue, arguments0ValueCast, arguments1ValueCast, arguments2ValueCast);
                } else {
                    return next0.executeChained0(frameValue, arguments0Value, arguments1Value, arguments2Value);
                }
            }

            /**
             * Factory hook used by specialize0 to build this state from the current node.
             */
            static ClassNodes.NewNode create0(ClassNodes.NewNode current) {
                return new ClassNodesFactory.NewNodeFactory.NewRubyClassRubyProcNode(((NewBaseNode) current));
            }
        }

        /**
         * Head of the instance-creation chain: evaluates the children once and lets the linked
         * specializations choose by type.
         */
        @GeneratedBy(ClassNodes.NewNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class NewPolymorphicNode extends ClassNodesFactory.NewNodeFactory.NewBaseNode {

            /**
             * Recorded type of the first operand; set by updateTypes0.
             */
            @CompilerDirectives.CompilationFinal
            private Class<?> arguments0PolymorphicType;
            /**
             * Recorded type of the second operand; set by updateTypes0.
             */
            @CompilerDirectives.CompilationFinal
            private Class<?> arguments1PolymorphicType;
            /**
             * Recorded type of the third operand; UndefinedPlaceholder or RubyProc enables the
             * matching typed read below.
             */
            @CompilerDirectives.CompilationFinal
            private Class<?> arguments2PolymorphicType;

            NewPolymorphicNode(ClassNodesFactory.NewNodeFactory.NewBaseNode copy) {
                super(copy);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                RubyBasicObject value;
                try {
                    value = executeRubyBasicObject(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return value;
            }

            @Override
            public RubyBasicObject executeRubyBasicObject(VirtualFrame frameValue) throws UnexpectedResultException {
                // The first two children are always evaluated generically at the head; only the
                // third uses its recorded type.
                Object arguments0Value = arguments[0].execute(frameValue);
                Object arguments1Value = arguments[1].execute(frameValue);
                Object arguments2Value;
                try {
                    // The recorded type decides how the third child is read: typed for the
                    // placeholder or a proc, generic for anything else.
                    if (arguments2PolymorphicType == UndefinedPlaceholder.class) {
                        arguments2Value = arguments[2].executeUndefinedPlaceholder(frameValue);
                    } else if (arguments2PolymorphicType == RubyProc.class) {
                        arguments2Value = arguments[2].executeRubyProc(frameValue);
                    } else {
                        arguments2Value = arguments[2].execute(frameValue);
                    }
                } catch (UnexpectedResultException ex) {
                    // On a typed-read miss, compiled code is invalidated and the third type
                    // widened to Object, so this head reads generically from then on; the carried
                    // value still goes down the chain.
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    arguments2PolymorphicType = Object.class;
                    return next0.executeChained0(frameValue, arguments0Value, arguments1Value, ex.getResult());
                }
                // The chain decides which specialization handles the three values.
                return next0.executeChained0(frameValue, arguments0Value, arguments1Value, arguments2Value);
            }

            /**
             * Copies the three per-argument types handed in when the chain is formed; the array
             * must hold at least three entries.
             */
            @Override
            public void updateTypes0(Class<?>[] types) {
                arguments0PolymorphicType = types[0];
                arguments1PolymorphicType = types[1];
                arguments2PolymorphicType = types[2];
            }

            /**
             * Values forwarded to the head go straight to the first specialized link.
             */
            @Override
            protected RubyBasicObject executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                return next0.executeChained0(frameValue, arguments0Value, arguments1Value, arguments2Value);
            }
        }
    }

    /**
     * Factory for the string-conversion node, which takes one child and yields a RubyString; its
     * states extend ToSBaseNode.
     */
    @GeneratedBy(ClassNodes.ToSNode.class)
    public static final class ToSNodeFactory extends NodeFactoryBase<ClassNodes.ToSNode> {

        /**
         * Holds the single factory object, built lazily.
         */
        private static ToSNodeFactory toSNodeFactoryInstance;

        private ToSNodeFactory() {
            // Registers one RubyNode child together with the shared three-argument creation
            // signature.
            super(ClassNodes.ToSNode.class, new Class<?>[] { RubyNode.class }, new Class<?>[][] { new Class<?>[] { RubyContext.class, SourceSection.class, RubyNode[].class } });
        }

        @Override
        public ClassNodes.ToSNode createNode(Object... arguments) {
            // Exactly three arguments are accepted, each null or of the signature type; otherwise
            // the call fails with IllegalArgumentException.
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) (RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * A new string-conversion node starts uninitialized and specializes on first use.
         */
        public static ClassNodes.ToSNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return ToSUninitializedNode.create0(context, sourceSection, arguments);
        }

        /**
         * Creates the factory once and reuses it afterwards.
         */
        public static NodeFactory<ClassNodes.ToSNode> getInstance() {
            if (toSNodeFactoryInstance == null) {
                toSNodeFactoryInstance = new ClassNodesFactory.ToSNodeFactory();
            }
            return toSNodeFactoryInstance;
        }

        /**
         * Shared state and rewrite logic for string conversion: one child, the next0 link, and a
         * single specialization keyed on a RubyClass operand.
         */
        @GeneratedBy(ClassNodes.ToSNode.class)
        private abstract static class ToSBaseNode extends ClassNodes.ToSNode implements DSLNode {

            /**
             * Holds the single child; specialize0 only succeeds when it yields a RubyClass.
             */
            @Node.Children
            protected final RubyNode[] arguments;
            /**
             * Next link in a polymorphic chain, receiving values this node rejects.
             */
            @Node.Child
            protected ClassNodesFactory.ToSNodeFactory.ToSBaseNode next0;

            ToSBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            /**
             * The copy gets a one-slot array that stays empty until adoptChildren0 fills it.
             */
            ToSBaseNode(ClassNodesFactory.ToSNodeFactory.ToSBaseNode copy) {
                super(copy);
                this.arguments = new RubyNode[copy.arguments.length];
            }

            /**
             * Produces the string from a value already evaluated elsewhere, or forwards it.
             */
            protected abstract RubyString executeChained0(VirtualFrame frameValue, Object arguments0Value);

            /**
             * Invoked by the specialized node when its child did not return a RubyClass; carries
             * the actual value.
             */
            protected final RubyString rewrite0(VirtualFrame frameValue, Object arguments0Value, String reason) {
                // Restricts rewriting to the interpreter.
                CompilerAsserts.neverPartOfCompilation();
                ClassNodesFactory.ToSNodeFactory.ToSBaseNode newNode = specialize0(arguments0Value);
                // With no fitting specialization, a fallback uninitialized node is installed so
                // later unsupported values raise directly.
                if (newNode == null) {
                    newNode = new ClassNodesFactory.ToSNodeFactory.ToSUninitializedNode(this);
                    ((ClassNodesFactory.ToSNodeFactory.ToSUninitializedNode) newNode).containsFallback = true;
                }
                // The reason text includes the value only when detailed rewrite reasons are
                // enabled.
                String message = createInfo0(reason, arguments0Value);
                ClassNodesFactory.ToSNodeFactory.ToSBaseNode returnNode = ((ClassNodesFactory.ToSNodeFactory.ToSBaseNode) DSLShare.rewrite(this, newNode, message));
                // A refused plain rewrite turns the node into a polymorphic chain with a fresh
                // uninitialized tail, a polymorphic head, a copy of this node and the new node.
                if (returnNode == null) {
                    returnNode = ((ClassNodesFactory.ToSNodeFactory.ToSBaseNode) DSLShare.rewriteToPolymorphic(this, new ClassNodesFactory.ToSNodeFactory.ToSUninitializedNode(this), new ClassNodesFactory.ToSNodeFactory.ToSPolymorphicNode(this), (ClassNodesFactory.ToSNodeFactory.ToSBaseNode) copy(), newNode, message));
                }
                // The replacement finishes the current call with the value already evaluated.
                return returnNode.executeChained0(frameValue, arguments0Value);
            }

            /**
             * A RubyClass operand is the only supported type; kept out of compiled code by the
             * boundary.
             */
            @CompilerDirectives.TruffleBoundary
            protected final ClassNodesFactory.ToSNodeFactory.ToSBaseNode specialize0(Object arguments0Value) {
                if (RubyTypesGen.RUBYTYPES.isRubyClass(arguments0Value)) {
                    return (ClassNodesFactory.ToSNodeFactory.ToSBaseNode) ClassNodesFactory.ToSNodeFactory.ToSRubyClassNode.create0(this);
                }
                // Any non-class value, for example a RubyString, yields null and ends in the
                // fallback or an exception.
                return null;
            }

            /**
             * Copies or clears the one child and updates the chain link from newNext.
             */
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    arguments[0] = null;
                } else {
                    arguments[0] = ((ClassNodesFactory.ToSNodeFactory.ToSBaseNode) other).arguments[0];
                }
                if (newNext == null) {
                    next0 = null;
                } else {
                    next0 = ((ClassNodesFactory.ToSNodeFactory.ToSBaseNode) newNext);
                }
            }

            /**
             * Base form carries no metadata; concrete states override it.
             */
            public DSLMetadata getMetadata0() {
                return DSLMetadata.NONE;
            }

            /**
             * Left empty; only the polymorphic head stores argument types.
             */
            public void updateTypes0(Class<?>[] types) {
            }

            public final Node getNext0() {
                return next0;
            }

            /**
             * Adds the single value and its simple class name; for example reason R with value 5
             * becomes "R (arguments0Value = 5 (Integer))".
             */
            protected static String createInfo0(String message, Object arguments0Value) {
                if (TruffleOptions.DetailedRewriteReasons) {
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
         * Starting state for string conversion, doubling as the fallback tail of a chain once
         * containsFallback is set.
         */
        @GeneratedBy(ClassNodes.ToSNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class ToSUninitializedNode extends ClassNodesFactory.ToSNodeFactory.ToSBaseNode {

            /**
             * Describes this state as accepting one value of any type.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(ClassNodesFactory.ToSNodeFactory.ToSUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class[] { Object.class }, 0, 0);
            /**
             * Marks this node as the place unsupported values end up; treated as a constant by
             * compiled code.
             */
            @CompilerDirectives.CompilationFinal
            private boolean containsFallback;

            ToSUninitializedNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            ToSUninitializedNode(ClassNodesFactory.ToSNodeFactory.ToSBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return ClassNodesFactory.ToSNodeFactory.ToSUninitializedNode.METADATA;
            }

            /**
             * Counts as monomorphic once settled as a fallback; otherwise reports its
             * uninitialized cost.
             */
            @Override
            public NodeCost getCost() {
                if (containsFallback) {
                    return NodeCost.MONOMORPHIC;
                }
                return super.getCost();
            }

            /**
             * Returns the string as an Object, unwrapping any UnexpectedResultException result.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                RubyString value;
                try {
                    value = executeString(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return value;
            }

            @Override
            public RubyString executeString(VirtualFrame frameValue) throws UnexpectedResultException {
                // A non-fallback uninitialized node reached from compiled code invalidates it and
                // continues in the interpreter.
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                // Evaluates the single child generically before choosing a specialization.
                Object arguments0Value = arguments[0].execute(frameValue);
                return executeUninitialized0(frameValue, arguments0Value);
            }

            /**
             * Used at the end of a chain for values earlier links rejected.
             */
            @Override
            protected RubyString executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized0(frameValue, arguments0Value);
            }

            /**
             * Specializes for the value or raises when it is not a RubyClass.
             */
            protected RubyString executeUninitialized0(VirtualFrame frameValue, Object arguments0Value) {
                ClassNodesFactory.ToSNodeFactory.ToSBaseNode newNode = specialize0(arguments0Value);
                if (newNode == null) {
                    // The flag is only written while interpreting, as compiled code treats it as a
                    // constant.
                    if (CompilerDirectives.inInterpreter()) {
                        containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    // The exception names the node found by DSLShare.findRoot, its child, and the
                    // offending value.
                    ToSBaseNode rootNode = ((ClassNodesFactory.ToSNodeFactory.ToSBaseNode) DSLShare.findRoot(this));
                    throw new UnsupportedSpecializationException(rootNode, new Node[] { rootNode.arguments[0] }, arguments0Value);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                // Installs the chosen specialization and runs it on the already evaluated value.
                return ((ClassNodesFactory.ToSNodeFactory.ToSBaseNode) DSLShare.rewriteUninitialized(this, newNode)).executeChained0(frameValue, arguments0Value);
            }

            /**
             * Builds the starting node with the factory's children.
             */
            static ClassNodes.ToSNode create0(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new ClassNodesFactory.ToSNodeFactory.ToSUninitializedNode(context, sourceSection, arguments);
            }
        }

        /**
         * String conversion for a RubyClass operand, read through the child's typed method.
         */
        @GeneratedBy(ClassNodes.ToSNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class ToSRubyClassNode extends ClassNodesFactory.ToSNodeFactory.ToSBaseNode {

            /**
             * Describes this state as accepting a RubyClass.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(ClassNodesFactory.ToSNodeFactory.ToSRubyClassNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class[] { RubyClass.class }, 0, 0);

            ToSRubyClassNode(ClassNodesFactory.ToSNodeFactory.ToSBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return ClassNodesFactory.ToSNodeFactory.ToSRubyClassNode.METADATA;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                RubyString value;
                try {
                    value = executeString(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return value;
            }

            @Override
            public RubyString executeString(VirtualFrame frameValue) throws UnexpectedResultException {
                RubyClass arguments0Value;
                try {
                    // A non-class value surfaces as UnexpectedResultException and its carried
                    // value drives rewrite0.
                    arguments0Value = arguments[0].executeRubyClass(frameValue);
                } catch (UnexpectedResultException ex) {
                    return rewrite0(frameValue, ex.getResult(), "Expected arguments0Value instanceof RubyClass");
                }
                // Operand is typed as expected, so toS runs directly.
                return super.toS(arguments0Value);
            }

            @Override
            protected RubyString executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                // In a chain, only a RubyClass value is handled here; anything else goes on to
                // next0.
                if (RubyTypesGen.RUBYTYPES.isRubyClass(arguments0Value)) {
                    RubyClass arguments0ValueCast;
                    arguments0ValueCast = RubyTypesGen.RUBYTYPES.asRubyClass(arguments0Value);
                    return super.toS(arguments0ValueCast);
                } else {
                    return next0.executeChained0(frameValue, arguments0Value);
                }
            }

            /**
             * Hook for specialize0 to create this state from the current node.
             */
            static ClassNodes.ToSNode create0(ClassNodes.ToSNode current) {
                return new ClassNodesFactory.ToSNodeFactory.ToSRubyClassNode(((ToSBaseNode) current));
            }
        }

        /**
         * Head of the string-conversion chain; evaluates the child once and lets the chain
         * dispatch.
         */
        @GeneratedBy(ClassNodes.ToSNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class ToSPolymorphicNode extends ClassNodesFactory.ToSNodeFactory.ToSBaseNode {

            /**
             * Type recorded for the operand by updateTypes0.
             */
            @CompilerDirectives.CompilationFinal
            private Class<?> arguments0PolymorphicType;

            ToSPolymorphicNode(ClassNodesFactory.ToSNodeFactory.ToSBaseNode copy) {
                super(copy);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                RubyString value;
                try {
                    value = executeString(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return value;
            }

            @Override
            public RubyString executeString(VirtualFrame frameValue) throws UnexpectedResultException {
                // The child is read generically and the value handed to the first specialized
                // link.
                Object arguments0Value = arguments[0].execute(frameValue);
                return next0.executeChained0(frameValue, arguments0Value);
            }

            /**
             * Records the operand type passed in when the chain is formed.
             */
            @Override
            public void updateTypes0(Class<?>[] types) {
                arguments0PolymorphicType = types[0];
            }

            /**
             * Forwards values given to the head to the first link in the chain.
             */
            @Override
            protected RubyString executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                return next0.executeChained0(frameValue, arguments0Value);
            }
        }
    }

    /**
     * Factory for the class-variable listing node, which takes one child and yields a RubyArray;
     * its states extend ClassVariablesBaseNode.
     */
    @GeneratedBy(ClassNodes.ClassVariablesNode.class)
    public static final class ClassVariablesNodeFactory extends NodeFactoryBase<ClassNodes.ClassVariablesNode> {

        /**
         * The single factory object, set on the first getInstance call.
         */
        private static ClassVariablesNodeFactory classVariablesNodeFactoryInstance;

        private ClassVariablesNodeFactory() {
            // Registers one RubyNode child and the common three-argument creation signature.
            super(ClassNodes.ClassVariablesNode.class, new Class<?>[] { RubyNode.class }, new Class<?>[][] { new Class<?>[] { RubyContext.class, SourceSection.class, RubyNode[].class } });
        }

        @Override
        public ClassNodes.ClassVariablesNode createNode(Object... arguments) {
            // Validates length and slot types the same way as the other factories: three
            // arguments, each null or of the expected type.
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) (RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * Listing nodes start uninitialized and specialize on their first run.
         */
        public static ClassNodes.ClassVariablesNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return ClassVariablesUninitializedNode.create0(context, sourceSection, arguments);
        }

        /**
         * Creates the factory on first use and returns the same object thereafter.
         */
        public static NodeFactory<ClassNodes.ClassVariablesNode> getInstance() {
            if (classVariablesNodeFactoryInstance == null) {
                classVariablesNodeFactoryInstance = new ClassNodesFactory.ClassVariablesNodeFactory();
            }
            return classVariablesNodeFactoryInstance;
        }

        /**
         * Shared state and rewrite logic for listing class variables: one child, the chain link,
         * and a single specialization for a RubyClass operand.
         */
        @GeneratedBy(ClassNodes.ClassVariablesNode.class)
        private abstract static class ClassVariablesBaseNode extends ClassNodes.ClassVariablesNode implements DSLNode {

            /**
             * The single child, which must produce a RubyClass for the listing to be specialized.
             */
            @Node.Children
            protected final RubyNode[] arguments;
            /**
             * Next link in a polymorphic chain for values this node cannot take.
             */
            @Node.Child
            protected ClassNodesFactory.ClassVariablesNodeFactory.ClassVariablesBaseNode next0;

            ClassVariablesBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            /**
             * The copy's one child slot stays null until adoptChildren0 copies it over.
             */
            ClassVariablesBaseNode(ClassNodesFactory.ClassVariablesNodeFactory.ClassVariablesBaseNode copy) {
                super(copy);
                this.arguments = new RubyNode[copy.arguments.length];
            }

            /**
             * Lists the class variables for a value evaluated elsewhere, or passes it on.
             */
            protected abstract RubyArray executeChained0(VirtualFrame frameValue, Object arguments0Value);

            /**
             * Reached when the specialized listing node's child returned something other than a
             * RubyClass.
             */
            protected final RubyArray rewrite0(VirtualFrame frameValue, Object arguments0Value, String reason) {
                // Asserts that rewriting happens only in the interpreter.
                CompilerAsserts.neverPartOfCompilation();
                ClassNodesFactory.ClassVariablesNodeFactory.ClassVariablesBaseNode newNode = specialize0(arguments0Value);
                // A value with no matching specialization installs a fallback uninitialized node
                // that will raise for such values.
                if (newNode == null) {
                    newNode = new ClassNodesFactory.ClassVariablesNodeFactory.ClassVariablesUninitializedNode(this);
                    ((ClassNodesFactory.ClassVariablesNodeFactory.ClassVariablesUninitializedNode) newNode).containsFallback = true;
                }
                // Adds the offending value to the reason only when detailed reasons are enabled.
                String message = createInfo0(reason, arguments0Value);
                ClassNodesFactory.ClassVariablesNodeFactory.ClassVariablesBaseNode returnNode = ((ClassNodesFactory.ClassVariablesNodeFactory.ClassVariablesBaseNode) DSLShare.rewrite(this, newNode, message));
                // When the rewrite is refused, a polymorphic chain is formed from a fresh
                // uninitialized tail, a polymorphic head, a copy of this node and the new node.
                if (returnNode == null) {
                    returnNode = ((ClassNodesFactory.ClassVariablesNodeFactory.ClassVariablesBaseNode) DSLShare.rewriteToPolymorphic(this, new ClassNodesFactory.ClassVariablesNodeFactory.ClassVariablesUninitializedNode(this), new ClassNodesFactory.ClassVariablesNodeFactory.ClassVariablesPolymorphicNode(this), (ClassNodesFactory.ClassVariablesNodeFactory.ClassVariablesBaseNode) copy(), newNode, message));
                }
                // Completes the current call on the replacement using the value already computed.
                return returnNode.executeChained0(frameValue, arguments0Value);
            }

            /**
             * Only a RubyClass operand has a specialization; the check stays behind a boundary.
             */
            @CompilerDirectives.TruffleBoundary
            protected final ClassNodesFactory.ClassVariablesNodeFactory.ClassVariablesBaseNode specialize0(Object arguments0Value) {
                if (RubyTypesGen.RUBYTYPES.isRubyClass(arguments0Value)) {
                    return (ClassNodesFactory.ClassVariablesNodeFactory.ClassVariablesBaseNode) ClassNodesFactory.ClassVariablesNodeFactory.ClassVariablesRubyClassNode.create0(this);
                }
                // Non-class values, such as an Integer, return null and are handled as
                // unsupported.
                return null;
            }

            /**
             * Copies or clears the single child, then sets or clears next0.
             */
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    arguments[0] = null;
                } else {
                    arguments[0] = ((ClassNodesFactory.ClassVariablesNodeFactory.ClassVariablesBaseNode) other).arguments[0];
                }
                if (newNext == null) {
                    next0 = null;
                } else {
                    next0 = ((ClassNodesFactory.ClassVariablesNodeFactory.ClassVariablesBaseNode) newNext);
                }
            }

            /**
             * No metadata at the base level.
             */
            public DSLMetadata getMetadata0() {
                return DSLMetadata.NONE;
            }

            /**
             * No-op; only the polymorphic head records types.
             */
            public void updateTypes0(Class<?>[] types) {
            }

            public final Node getNext0() {
                return next0;
            }

            /**
             * Appends the value and its simple class name to the reason, or just the value when it
             * is null.
             */
            protected static String createInfo0(String message, Object arguments0Value) {
                if (TruffleOptions.DetailedRewriteReasons) {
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
         * Starting state for listing class variables and, once containsFallback is set, the
         * raising tail of a chain.
         */
        @GeneratedBy(ClassNodes.ClassVariablesNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class ClassVariablesUninitializedNode extends ClassNodesFactory.ClassVariablesNodeFactory.ClassVariablesBaseNode {

            /**
             * Describes this state as accepting any single value.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(ClassNodesFactory.ClassVariablesNodeFactory.ClassVariablesUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class[] { Object.class }, 0, 0);
            /**
             * True when this node marks unsupported values; a constant as far as compiled code is
             * concerned.
             */
            @CompilerDirectives.CompilationFinal
            private boolean containsFallback;

            ClassVariablesUninitializedNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            ClassVariablesUninitializedNode(ClassNodesFactory.ClassVariablesNodeFactory.ClassVariablesBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return ClassNodesFactory.ClassVariablesNodeFactory.ClassVariablesUninitializedNode.METADATA;
            }

            /**
             * A settled fallback reports MONOMORPHIC; otherwise the node keeps its uninitialized
             * cost.
             */
            @Override
            public NodeCost getCost() {
                if (containsFallback) {
                    return NodeCost.MONOMORPHIC;
                }
                return super.getCost();
            }

            /**
             * Returns the array as an Object, unwrapping the carried result of any
             * UnexpectedResultException.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                RubyArray value;
                try {
                    value = executeArray(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return value;
            }

            @Override
            public RubyArray executeArray(VirtualFrame frameValue) throws UnexpectedResultException {
                // Invalidates compiled code unless this is a fallback, then continues in the
                // interpreter.
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                // Evaluates the child generically so specialize0 can inspect its runtime type.
                Object arguments0Value = arguments[0].execute(frameValue);
                return executeUninitialized0(frameValue, arguments0Value);
            }

            /**
             * Runs as the tail of a chain on values the earlier links rejected.
             */
            @Override
            protected RubyArray executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized0(frameValue, arguments0Value);
            }

            /**
             * Either rewrites to the RubyClass form or raises for an unsupported value.
             */
            protected RubyArray executeUninitialized0(VirtualFrame frameValue, Object arguments0Value) {
                ClassNodesFactory.ClassVariablesNodeFactory.ClassVariablesBaseNode newNode = specialize0(arguments0Value);
                if (newNode == null) {
                    // Only written in the interpreter, since the field is compilation-final.
                    if (CompilerDirectives.inInterpreter()) {
                        containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    // The exception names the node from DSLShare.findRoot, its child and the
                    // value.
                    ClassVariablesBaseNode rootNode = ((ClassNodesFactory.ClassVariablesNodeFactory.ClassVariablesBaseNode) DSLShare.findRoot(this));
                    throw new UnsupportedSpecializationException(rootNode, new Node[] { rootNode.arguments[0] }, arguments0Value);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                // Replaces this node with the chosen specialization and runs it on the already
                // evaluated value.
                return ((ClassNodesFactory.ClassVariablesNodeFactory.ClassVariablesBaseNode) DSLShare.rewriteUninitialized(this, newNode)).executeChained0(frameValue, arguments0Value);
            }

            /**
             * Creates the starting listing node with the factory's children.
             */
            static ClassNodes.ClassVariablesNode create0(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new ClassNodesFactory.ClassVariablesNodeFactory.ClassVariablesUninitializedNode(context, sourceSection, arguments);
            }
        }

        /**
         * Class-variable listing for a RubyClass operand read through the child's typed method.
         */
        @GeneratedBy(ClassNodes.ClassVariablesNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class ClassVariablesRubyClassNode extends ClassNodesFactory.ClassVariablesNodeFactory.ClassVariablesBaseNode {

            /**
             * Describes this state as accepting a RubyClass.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(ClassNodesFactory.ClassVariablesNodeFactory.ClassVariablesRubyClassNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class[] { RubyClass.class }, 0, 0);

            ClassVariablesRubyClassNode(ClassNodesFactory.ClassVariablesNodeFactory.ClassVariablesBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return ClassNodesFactory.ClassVariablesNodeFactory.ClassVariablesRubyClassNode.METADATA;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                RubyArray value;
                try {
                    value = executeArray(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return value;
            }

            @Override
            public RubyArray executeArray(VirtualFrame frameValue) throws UnexpectedResultException {
                RubyClass arguments0Value;
                try {
                    // A mismatch hands the carried value to rewrite0 rather than failing with a
                    // cast error.
                    arguments0Value = arguments[0].executeRubyClass(frameValue);
                } catch (UnexpectedResultException ex) {
                    return rewrite0(frameValue, ex.getResult(), "Expected arguments0Value instanceof RubyClass");
                }
                // Typed operand, so getClassVariables runs directly.
                return super.getClassVariables(arguments0Value);
            }

            @Override
            protected RubyArray executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                // Handles only RubyClass values within a chain; others continue to next0.
                if (RubyTypesGen.RUBYTYPES.isRubyClass(arguments0Value)) {
                    RubyClass arguments0ValueCast;
                    arguments0ValueCast = RubyTypesGen.RUBYTYPES.asRubyClass(arguments0Value);
                    return super.getClassVariables(arguments0ValueCast);
                } else {
                    return next0.executeChained0(frameValue, arguments0Value);
                }
            }

            /**
             * Lets specialize0 build this state from the node being replaced.
             */
            static ClassNodes.ClassVariablesNode create0(ClassNodes.ClassVariablesNode current) {
                return new ClassNodesFactory.ClassVariablesNodeFactory.ClassVariablesRubyClassNode(((ClassVariablesBaseNode) current));
            }
        }

        /**
         * Head of the listing chain; evaluates its child once and defers dispatch to the linked
         * nodes.
         */
        @GeneratedBy(ClassNodes.ClassVariablesNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class ClassVariablesPolymorphicNode extends ClassNodesFactory.ClassVariablesNodeFactory.ClassVariablesBaseNode {

            /**
             * Operand type stored by updateTypes0.
             */
            @CompilerDirectives.CompilationFinal
            private Class<?> arguments0PolymorphicType;

            ClassVariablesPolymorphicNode(ClassNodesFactory.ClassVariablesNodeFactory.ClassVariablesBaseNode copy) {
                super(copy);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                RubyArray value;
                try {
                    value = executeArray(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return value;
            }

            @Override
            public RubyArray executeArray(VirtualFrame frameValue) throws UnexpectedResultException {
                // Generic read of the child, then dispatch through the chain.
                Object arguments0Value = arguments[0].execute(frameValue);
                return next0.executeChained0(frameValue, arguments0Value);
            }

            /**
             * Records the operand type supplied when the chain is formed.
             */
            @Override
            public void updateTypes0(Class<?>[] types) {
                arguments0PolymorphicType = types[0];
            }

            /**
             * Passes forwarded values straight to the first link.
             */
            @Override
            protected RubyArray executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                return next0.executeChained0(frameValue, arguments0Value);
            }
        }
    }

    /**
     * Factory for the superclass lookup node, which takes one child and yields a RubyClass; its
     * states extend SuperClassBaseNode.
     */
    @GeneratedBy(ClassNodes.SuperClassNode.class)
    public static final class SuperClassNodeFactory extends NodeFactoryBase<ClassNodes.SuperClassNode> {

        /**
         * The single factory object, created by the first getInstance call.
         */
        private static SuperClassNodeFactory superClassNodeFactoryInstance;

        private SuperClassNodeFactory() {
            // Registers one RubyNode child and the shared three-argument creation signature.
            super(ClassNodes.SuperClassNode.class, new Class<?>[] { RubyNode.class }, new Class<?>[][] { new Class<?>[] { RubyContext.class, SourceSection.class, RubyNode[].class } });
        }

        @Override
        public ClassNodes.SuperClassNode createNode(Object... arguments) {
            // Three arguments are required, each null or matching its signature type; other shapes
            // raise IllegalArgumentException.
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) (RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * Lookup nodes begin uninitialized and specialize when first executed.
         */
        public static ClassNodes.SuperClassNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return SuperClassUninitializedNode.create0(context, sourceSection, arguments);
        }

        /**
         * Builds the factory once and returns it on every call.
         */
        public static NodeFactory<ClassNodes.SuperClassNode> getInstance() {
            if (superClassNodeFactoryInstance == null) {
                superClassNodeFactoryInstance = new ClassNodesFactory.SuperClassNodeFactory();
            }
            return superClassNodeFactoryInstance;
        }

        /**
         * Shared state and rewrite logic for superclass lookup: one child, the chain link, and a
         * single specialization for a RubyClass operand.
         */
        @GeneratedBy(ClassNodes.SuperClassNode.class)
        private abstract static class SuperClassBaseNode extends ClassNodes.SuperClassNode implements DSLNode {

            /**
             * The single child; only a RubyClass value can be specialized.
             */
            @Node.Children
            protected final RubyNode[] arguments;
            /**
             * Next link in a polymorphic chain, receiving values this node rejects.
             */
            @Node.Child
            protected ClassNodesFactory.SuperClassNodeFactory.SuperClassBaseNode next0;

            SuperClassBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            /**
             * The copied node's child slot is null until adoptChildren0 fills it.
             */
            SuperClassBaseNode(ClassNodesFactory.SuperClassNodeFactory.SuperClassBaseNode copy) {
                super(copy);
                this.arguments = new RubyNode[copy.arguments.length];
            }

            /**
             * Looks up the superclass of a value evaluated elsewhere, or forwards the value.
             */
            protected abstract RubyClass executeChained0(VirtualFrame frameValue, Object arguments0Value);

            /**
             * Called by the specialized lookup node when its child returned a non-class value.
             */
            protected final RubyClass rewrite0(VirtualFrame frameValue, Object arguments0Value, String reason) {
                // Rewriting is confined to the interpreter.
                CompilerAsserts.neverPartOfCompilation();
                ClassNodesFactory.SuperClassNodeFactory.SuperClassBaseNode newNode = specialize0(arguments0Value);
                // Unsupported values install a fallback uninitialized node that raises on them.
                if (newNode == null) {
                    newNode = new ClassNodesFactory.SuperClassNodeFactory.SuperClassUninitializedNode(this);
                    ((ClassNodesFactory.SuperClassNodeFactory.SuperClassUninitializedNode) newNode).containsFallback = true;
                }
                // The reason includes the value only when detailed rewrite reasons are enabled.
                String message = createInfo0(reason, arguments0Value);
                ClassNodesFactory.SuperClassNodeFactory.SuperClassBaseNode returnNode = ((ClassNodesFactory.SuperClassNodeFactory.SuperClassBaseNode) DSLShare.rewrite(this, newNode, message));
                // A refused rewrite forms a polymorphic chain of a fresh uninitialized tail, a
                // polymorphic head, a copy of this node and the new node.
                if (returnNode == null) {
                    returnNode = ((ClassNodesFactory.SuperClassNodeFactory.SuperClassBaseNode) DSLShare.rewriteToPolymorphic(this, new ClassNodesFactory.SuperClassNodeFactory.SuperClassUninitializedNode(this), new ClassNodesFactory.SuperClassNodeFactory.SuperClassPolymorphicNode(this), (ClassNodesFactory.SuperClassNodeFactory.SuperClassBaseNode) copy(), newNode, message));
                }
                // The replacement finishes the current call on the already evaluated value.
                return returnNode.executeChained0(frameValue, arguments0Value);
            }

            /**
             * A RubyClass operand is the only case with a specialization; the check runs behind a
             * boundary.
             */
            @CompilerDirectives.TruffleBoundary
            protected final ClassNodesFactory.SuperClassNodeFactory.SuperClassBaseNode specialize0(Object arguments0Value) {
                if (RubyTypesGen.RUBYTYPES.isRubyClass(arguments0Value)) {
                    return (ClassNodesFactory.SuperClassNodeFactory.SuperClassBaseNode) ClassNodesFactory.SuperClassNodeFactory.SuperClassRubyClassNode.create0(this);
                }
                // Any non-class value returns null and becomes an unsupported case.
                return null;
            }

            /**
             * Copies or clears the single child and then sets the chain link from newNext.
             */
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    arguments[0] = null;
                } else {
                    arguments[0] = ((ClassNodesFactory.SuperClassNodeFactory.SuperClassBaseNode) other).arguments[0];
                }
                if (newNext == null) {
                    next0 = null;
                } else {
                    next0 = ((ClassNodesFactory.SuperClassNodeFactory.SuperClassBaseNode) newNext);
                }
            }

            /**
             * The base form has no metadata.
             */
            public DSLMetadata getMetadata0() {
                return DSLMetadata.NONE;
            }

            /**
             * No-op at the base; the polymorphic head overrides it.
             */
            public void updateTypes0(Class<?>[] types) {
            }

            public final Node getNext0() {
                return next0;
            }

            /**
             * Appends the value and, when non-null, its simple class name; for example reason R
             * with a null value becomes "R (arguments0Value = null)".
             */
            protected static String createInfo0(String message, Object arguments0Value) {
                if (TruffleOptions.DetailedRewriteReasons) {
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
         * Starting state for superclass lookup, and the raising tail of a chain once
         * containsFallback is set.
         */
        @GeneratedBy(ClassNodes.SuperClassNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class SuperClassUninitializedNode extends ClassNodesFactory.SuperClassNodeFactory.SuperClassBaseNode {

            /**
             * Describes this state as accepting any single value.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(ClassNodesFactory.SuperClassNodeFactory.SuperClassUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class[] { Object.class }, 0, 0);
            /**
             * Marks this node as the end point for unsupported values; a constant in compiled
             * code.
             */
            @CompilerDirectives.CompilationFinal
            private boolean containsFallback;

            SuperClassUninitializedNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            SuperClassUninitializedNode(ClassNodesFactory.SuperClassNodeFactory.SuperClassBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return ClassNodesFactory.SuperClassNodeFactory.SuperClassUninitializedNode.METADATA;
            }

            /**
             * Reports MONOMORPHIC when settled as a fallback, otherwise its uninitialized cost.
             */
            @Override
            public NodeCost getCost() {
                if (containsFallback) {
                    return NodeCost.MONOMORPHIC;
                }
                return super.getCost();
            }

            /**
             * Returns the class as an Object, unwrapping the result of any
             * UnexpectedResultException.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                RubyClass value;
                try {
                    value = executeRubyClass(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return value;
            }

            @Override
            public RubyClass executeRubyClass(VirtualFrame frameValue) throws UnexpectedResultException {
                // Unless this is a fallback, invalidates compiled code and continues in the
                // interpreter.
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                // The child is read generically so its runtime type can pick the specialization.
                Object arguments0Value = arguments[0].execute(frameValue);
                return executeUninitialized0(frameValue, arguments0Value);
            }

            /**
             * Tail-of-chain entry for values every earlier link rejected.
             */
            @Override
            protected RubyClass executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized0(frameValue, arguments0Value);
            }

            /**
             * Rewrites to the RubyClass form, or raises when the value is not a class.
             */
            protected RubyClass executeUninitialized0(VirtualFrame frameValue, Object arguments0Value) {
                ClassNodesFactory.SuperClassNodeFactory.SuperClassBaseNode newNode = specialize0(arguments0Value);
                if (newNode == null) {
                    // Written only while interpreting, because compiled code treats the flag as a
                    // constant.
                    if (CompilerDirectives.inInterpreter()) {
                        containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    // The exception reports the node from DSLShare.findRoot, its child and the
                    // value that matched nothing.
                    SuperClassBaseNode rootNode = ((ClassNodesFactory.SuperClassNodeFactory.SuperClassBaseNode) DSLShare.findRoot(this));
                    throw new UnsupportedSpecializationException(rootNode, new Node[] { rootNode.arguments[0] }, arguments0Value);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                // Installs the specialization and evaluates it on the value already in hand, so
                // the child runs once.
                return ((ClassNodesFactory.SuperClassNodeFactory.SuperClassBaseNode) DSLShare.rewriteUninitialized(this, newNode)).executeChained0(frameValue, arguments0Value);
            }

            /**
             * Builds the starting lookup node from the factory's children.
             */
            static ClassNodes.SuperClassNode create0(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new ClassNodesFactory.SuperClassNodeFactory.SuperClassUninitializedNode(context, sourceSection, arguments);
            }
        }

        /**
         * Superclass lookup for a RubyClass operand read through the child's typed method.
         */
        @GeneratedBy(ClassNodes.SuperClassNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class SuperClassRubyClassNode extends ClassNodesFactory.SuperClassNodeFactory.SuperClassBaseNode {

            /**
             * Describes this state as accepting a RubyClass.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(ClassNodesFactory.SuperClassNodeFactory.SuperClassRubyClassNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class[] { RubyClass.class }, 0, 0);

            SuperClassRubyClassNode(ClassNodesFactory.SuperClassNodeFactory.SuperClassBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return ClassNodesFactory.SuperClassNodeFactory.SuperClassRubyClassNode.METADATA;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                RubyClass value;
                try {
                    value = executeRubyClass(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return value;
            }

            @Override
            public RubyClass executeRubyClass(VirtualFrame frameValue) throws UnexpectedResultException {
                RubyClass arguments0Value;
                try {
                    // A non-class result arrives as UnexpectedResultException and its carried
                    // value goes to rewrite0.
                    arguments0Value = arguments[0].executeRubyClass(frameValue);
                } catch (UnexpectedResultException ex) {
                    return rewrite0(frameValue, ex.getResult(), "Expected arguments0Value instanceof RubyClass");
                }
                // Typed operand, so getSuperClass runs directly.
                return super.getSuperClass(arguments0Value);
            }

            @Override
            protected RubyClass executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                // In a chain, only RubyClass values are handled here; others continue to next0.
                if (RubyTypesGen.RUBYTYPES.isRubyClass(arguments0Value)) {
                    RubyClass arguments0ValueCast;
                    arguments0ValueCast = RubyTypesGen.RUBYTYPES.asRubyClass(arguments0Value);
                    return super.getSuperClass(arguments0ValueCast);
                } else {
                    return next0.executeChained0(frameValue, arguments0Value);
                }
            }

            /**
             * Hook for specialize0 to build this state from the current node.
             */
            static ClassNodes.SuperClassNode create0(ClassNodes.SuperClassNode current) {
                return new ClassNodesFactory.SuperClassNodeFactory.SuperClassRubyClassNode(((SuperClassBaseNode) current));
            }
        }

        /**
         * Head of the superclass lookup chain; reads its child once and leaves dispatch to the
         * linked nodes.
         */
        @GeneratedBy(ClassNodes.SuperClassNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class SuperClassPolymorphicNode extends ClassNodesFactory.SuperClassNodeFactory.SuperClassBaseNode {

            /**
             * Operand type stored by updateTypes0.
             */
            @CompilerDirectives.CompilationFinal
            private Class<?> arguments0PolymorphicType;

            SuperClassPolymorphicNode(ClassNodesFactory.SuperClassNodeFactory.SuperClassBaseNode copy) {
                super(copy);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                RubyClass value;
                try {
                    value = executeRubyClass(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return value;
            }

            @Override
            public RubyClass executeRubyClass(VirtualFrame frameValue) throws UnexpectedResultException {
                // Generic read of the child, followed by dispatch through the chain.
                Object arguments0Value = arguments[0].execute(frameValue);
                return next0.executeChained0(frameValue, arguments0Value);
            }

            /**
             * Records the operand type supplied when the chain is formed.
             */
            @Override
            public void updateTypes0(Class<?>[] types) {
                arguments0PolymorphicType = types[0];
            }

            /**
             * Values forwarded to the head go directly to the first specialized link.
             */
            @Override
            protected RubyClass executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                return next0.executeChained0(frameValue, arguments0Value);
            }
        }
    }
}
