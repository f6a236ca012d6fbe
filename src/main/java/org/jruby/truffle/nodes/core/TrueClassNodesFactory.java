/*
 * Supplies the node factories for four core methods of Ruby's true value: a negation, an equality
 * test, an exclusive-or and a string conversion. getFactories hands out one shared factory per
 * method. Each factory checks a three-part argument list of context, source section and child
 * nodes, then builds the starting node. The negation and string nodes have a single fixed form
 * that calls the inherited operation. The equality and exclusive-or nodes start uninitialized,
 * evaluate their first child on the first run, and rewrite themselves in place into boolean-typed,
 * generic or polymorphic nodes linked through next0, so later runs take the path fitted to the
 * values already seen.
 */
package org.jruby.truffle.nodes.core;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.dsl.internal.DSLMetadata;
import com.oracle.truffle.api.dsl.internal.DSLNode;
import com.oracle.truffle.api.dsl.internal.NodeFactoryBase;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.nodes.NodeInfo;
import com.oracle.truffle.api.nodes.UnexpectedResultException;

import java.util.Arrays;
import java.util.List;

/**
 * Holds no state of its own; it only groups the four factory classes and the list that exposes
 * them.
 */
@GeneratedBy(TrueClassNodes.class)
public final class TrueClassNodesFactory {

    /**
     * Returns a fixed-size list of each factory's shared instance, in the order Not, Equal, Xor,
     * ToS. Calling it creates any instance not yet made.
     */
    public static List<NodeFactory<? extends CoreMethodNode>> getFactories() {
        return Arrays.<NodeFactory<? extends CoreMethodNode>>asList(
            NotNodeFactory.getInstance(),
            EqualNodeFactory.getInstance(),
            XorNodeFactory.getInstance(),
            ToSNodeFactory.getInstance()
            );
    }

    /**
     * Builds negation nodes. There is only one node kind, so creation never depends on child
     * values and no rewriting takes place.
     */
    @GeneratedBy(TrueClassNodes.NotNode.class)
    public static final class NotNodeFactory extends NodeFactoryBase<TrueClassNodes.NotNode> {

        /**
         * Shared instance, created lazily by getInstance and returned again on every later call.
         */
        private static NotNodeFactory notNodeFactoryInstance;

        private NotNodeFactory() {
            // Registers the node class, an empty list of child types because this node declares no
            // evaluated children, and the single accepted constructor signature (context, source
            // section, child array) that createNode checks against.
            super(TrueClassNodes.NotNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[][]{new Class[]{org.jruby.truffle.runtime.RubyContext.class, com.oracle.truffle.api.source.SourceSection.class, org.jruby.truffle.nodes.RubyNode[].class}});
        }

        @Override
        public TrueClassNodes.NotNode createNode(Object... arguments) {
            // Accepts exactly three arguments, each either null or an instance of its expected
            // type; nulls pass the check and reach the node constructor unchanged. For example,
            // passing only a context and a source section, or a String in place of the child
            // array, falls through to the exception below.
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof org.jruby.truffle.runtime.RubyContext) && (arguments[1] == null || arguments[1] instanceof com.oracle.truffle.api.source.SourceSection) && (arguments[2] == null || arguments[2] instanceof org.jruby.truffle.nodes.RubyNode[])) {
                return create((org.jruby.truffle.runtime.RubyContext) arguments[0], (com.oracle.truffle.api.source.SourceSection) arguments[1], (org.jruby.truffle.nodes.RubyNode[]) (org.jruby.truffle.nodes.RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static TrueClassNodes.NotNode create(org.jruby.truffle.runtime.RubyContext context, com.oracle.truffle.api.source.SourceSection sourceSection, org.jruby.truffle.nodes.RubyNode[] arguments) {
            // Always produces the one fixed node kind; negation has no uninitialized stage.
            return NotDefaultNode.create0(context, sourceSection, arguments);
        }

        public static NodeFactory<TrueClassNodes.NotNode> getInstance() {
            // Creates the instance the first time the field is found empty; later calls return
            // that same object.
            if (notNodeFactoryInstance == null) {
                notNodeFactoryInstance = new NotNodeFactory();
            }

            return notNodeFactoryInstance;
        }

        /**
         * Common base for the negation node. It keeps the child array so the node tree sees the
         * children, but it has no chain, so the chain hooks below do nothing or report no
         * successor.
         */
        @GeneratedBy(TrueClassNodes.NotNode.class)
        private static abstract class NotBaseNode extends TrueClassNodes.NotNode implements DSLNode {

            /**
             * Marked as children so the node tree adopts and walks these nodes. The final field
             * holds the very array passed to the constructor.
             */
            @Node.Children
            protected final org.jruby.truffle.nodes.RubyNode[] arguments;

            NotBaseNode(org.jruby.truffle.runtime.RubyContext context, com.oracle.truffle.api.source.SourceSection sourceSection, org.jruby.truffle.nodes.RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            /**
             * Nothing to move here: this node kind is never rewritten into another, so there is no
             * child or successor to transfer.
             */
            public final void adoptChildren0(com.oracle.truffle.api.nodes.Node other, com.oracle.truffle.api.nodes.Node newNext) {
            }

            @Override
            public com.oracle.truffle.api.dsl.internal.DSLMetadata getMetadata0() {
                return com.oracle.truffle.api.dsl.internal.DSLMetadata.NONE;
            }

            @Override
            public void updateTypes0(Class<?>[] types) {
            }

            /**
             * Returns null because the negation node is never linked into a chain of
             * specializations.
             */
            @Override
            public final com.oracle.truffle.api.nodes.Node getNext0() {
                return null;
            }
        }

        /**
         * The only negation node. Its cost is reported as monomorphic because it always runs one
         * fixed path.
         */
        @GeneratedBy(TrueClassNodes.NotNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class NotDefaultNode extends NotBaseNode {

            /**
             * Describes this node to the runtime: its class and empty type lists, since it takes
             * no evaluated child values and has no specialization to record.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(
                NotDefaultNode.class,
                DSLMetadata.EMPTY_CLASS_ARRAY,
                DSLMetadata.EMPTY_CLASS_ARRAY,
                DSLMetadata.EMPTY_CLASS_ARRAY,
                0,
                0);

            NotDefaultNode(org.jruby.truffle.runtime.RubyContext context, com.oracle.truffle.api.source.SourceSection sourceSection, org.jruby.truffle.nodes.RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            @Override
            public com.oracle.truffle.api.dsl.internal.DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * Generic entry point: it runs the boolean path and boxes the result. If that path
             * throws UnexpectedResultException, the value carried by the exception is returned as
             * is.
             */
            @Override
            public java.lang.Object execute(VirtualFrame frameValue) {
                boolean value;
                try {
                    value = executeBoolean(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return value;
            }

            /**
             * Calls the inherited not() without evaluating any child node, so the argument array
             * plays no part in the result.
             */
            @Override
            public boolean executeBoolean(VirtualFrame frameValue) throws UnexpectedResultException {
                return super.not();
            }

            /**
             * Constructor hook that the factory's create method uses to build the node.
             */
            static TrueClassNodes.NotNode create0(org.jruby.truffle.runtime.RubyContext context, com.oracle.truffle.api.source.SourceSection sourceSection, org.jruby.truffle.nodes.RubyNode[] arguments) {
                return new NotDefaultNode(context, sourceSection, arguments);
            }
        }
    }

    /**
     * Builds equality nodes that start uninitialized and then specialize on the type of their
     * first child's value.
     */
    @GeneratedBy(TrueClassNodes.EqualNode.class)
    public static final class EqualNodeFactory extends NodeFactoryBase<TrueClassNodes.EqualNode> {

        /**
         * Shared instance, created by getInstance on first use.
         */
        private static EqualNodeFactory equalNodeFactoryInstance;

        private EqualNodeFactory() {
            // The single child type listed here matches the single child, arguments[0], that the
            // equality nodes evaluate.
            super(TrueClassNodes.EqualNode.class, new Class<?>[]{org.jruby.truffle.nodes.RubyNode.class}, new Class<?>[][]{{org.jruby.truffle.runtime.RubyContext.class, com.oracle.truffle.api.source.SourceSection.class, org.jruby.truffle.nodes.RubyNode[].class}});
        }

        @Override
        public TrueClassNodes.EqualNode createNode(Object... arguments) {
            // Uses the same three-argument check as the other factories: each slot must be null or
            // of its expected type, otherwise IllegalArgumentException is thrown.
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof org.jruby.truffle.runtime.RubyContext) && (arguments[1] == null || arguments[1] instanceof com.oracle.truffle.api.source.SourceSection) && (arguments[2] == null || arguments[2] instanceof org.jruby.truffle.nodes.RubyNode[])) {
                return create((org.jruby.truffle.runtime.RubyContext) arguments[0], (com.oracle.truffle.api.source.SourceSection) arguments[1], (org.jruby.truffle.nodes.RubyNode[]) (org.jruby.truffle.nodes.RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static TrueClassNodes.EqualNode create(org.jruby.truffle.runtime.RubyContext context, com.oracle.truffle.api.source.SourceSection sourceSection, org.jruby.truffle.nodes.RubyNode[] arguments) {
            // New equality nodes always begin uninitialized, so their first execution decides the
            // specialization.
            return EqualUninitializedNode.create0(context, sourceSection, arguments);
        }

        public static NodeFactory<TrueClassNodes.EqualNode> getInstance() {
            // Creates the shared factory lazily on the first call.
            if (equalNodeFactoryInstance == null) {
                equalNodeFactoryInstance = new EqualNodeFactory();
            }

            return equalNodeFactoryInstance;
        }

        /**
         * Base of every equality node kind. Each kind shares the child array and a next0 link.
         * During rewrites, a node is built from an existing node through the copy constructor, and
         * its child and successor are then put in place through adoptChildren0.
         */
        @GeneratedBy(TrueClassNodes.EqualNode.class)
        private static abstract class EqualBaseNode extends TrueClassNodes.EqualNode implements DSLNode {

            /**
             * Only arguments[0] is read by the equality nodes; its value is what gets passed to
             * equal().
             */
            @Node.Children
            protected final org.jruby.truffle.nodes.RubyNode[] arguments;
            /**
             * Next node in a specialization chain. A node whose own type check fails hands the
             * value on through this link. In the code here it is assigned only through
             * adoptChildren0.
             */
            @Node.Child
            protected EqualBaseNode next0;

            EqualBaseNode(org.jruby.truffle.runtime.RubyContext context, com.oracle.truffle.api.source.SourceSection sourceSection, org.jruby.truffle.nodes.RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            /**
             * Copy constructor used when one node kind replaces another. It makes a fresh array of
             * the same length with every slot null instead of sharing the old array, and
             * adoptChildren0 later fills slot 0 from the node being replaced. With a two-element
             * array, slot 1 would stay null after adoption, because only slot 0 is carried over.
             */
            EqualBaseNode(EqualBaseNode copy) {
                super(copy);
                this.arguments = new org.jruby.truffle.nodes.RubyNode[copy.arguments.length];
            }

            /**
             * Runs this node on a value already evaluated by an earlier node. This lets the chain
             * try each specialization in turn without evaluating the child again.
             */
            protected abstract boolean executeChained0(VirtualFrame frameValue, Object arguments0Value);

            /**
             * Evaluates arguments[0] in the form chosen at specialization. With boolean.class it
             * calls executeBoolean directly; with RubyTrueClass it evaluates that type and unboxes
             * it; any other type falls to the RubyFalseClass case. Each child call throws
             * UnexpectedResultException when the child yields a different type, and the exception
             * carries the actual value for the caller to rewrite with.
             */
            protected final boolean executeArgumentsBoolean0(VirtualFrame frameValue, Class<?> arguments0ValueImplicitType) throws UnexpectedResultException {
                boolean arguments0Value;
                if (arguments0ValueImplicitType == boolean.class) {
                    arguments0Value = arguments[0].executeBoolean(frameValue);
                } else {
                    if (arguments0ValueImplicitType == org.jruby.truffle.runtime.core.RubyTrueClass.class) {
                        arguments0Value = ((org.jruby.truffle.nodes.RubyTypesGen.RUBYTYPES).unboxBoolean(arguments[0].executeRubyTrueClass(frameValue)));
                    } else {
                        arguments0Value = ((org.jruby.truffle.nodes.RubyTypesGen.RUBYTYPES).unboxBoolean(arguments[0].executeRubyFalseClass(frameValue)));
                    }
                }
                return arguments0Value;
            }

            /**
             * Replaces this node after its type guess failed, using the value the child actually
             * produced. It first asks specialize0 for a node fitted to that value. If
             * DSLShare.rewrite returns null, it calls DSLShare.rewriteToPolymorphic instead,
             * passing a new uninitialized node, a new polymorphic node, a copy of this node and
             * the new node. The value is then run through executeChained0 on the resulting node,
             * so the child is not evaluated a second time.
             */
            protected final boolean rewrite0(VirtualFrame frameValue, Object arguments0Value, String reason) {
                // Rewriting changes the tree, so this path must run only in the interpreter and
                // never inside compiled code.
                com.oracle.truffle.api.CompilerAsserts.neverPartOfCompilation();

                EqualBaseNode newNode = specialize0(arguments0Value);
                if (newNode == null) {
                    newNode = new EqualUninitializedNode(this);
                }

                // Builds the message for the rewrite, which includes the value when detailed
                // rewrite reasons are switched on.
                String message = createInfo0(reason, arguments0Value);
                EqualBaseNode returnNode = (EqualBaseNode) com.oracle.truffle.api.dsl.internal.DSLShare.rewrite(this, newNode, message);
                if (returnNode == null) {
                    returnNode = (EqualBaseNode) com.oracle.truffle.api.dsl.internal.DSLShare.rewriteToPolymorphic(this, new EqualUninitializedNode(this), new EqualPolymorphicNode(this), (EqualBaseNode) copy(), newNode, message);
                }

                return returnNode.executeChained0(frameValue, arguments0Value);
            }

            /**
             * Chooses the node kind for a value. A value the type system accepts as an implicit
             * boolean gets a boolean node that remembers the exact implicit class found; any other
             * value gets the generic object node, so for equality this method never returns null.
             * The boundary mark makes compiled code call this method rather than inline its type
             * checks.
             */
            @CompilerDirectives.TruffleBoundary
            protected final EqualBaseNode specialize0(Object arguments0Value) {
                if ((org.jruby.truffle.nodes.RubyTypesGen.RUBYTYPES).isImplicitBoolean(arguments0Value)) {
                    Class<?> arguments0ValueImplicitType = (org.jruby.truffle.nodes.RubyTypesGen.RUBYTYPES).getImplicitBooleanClass(arguments0Value);
                    return (EqualBaseNode) (EqualBooleanNode.create0(this, arguments0ValueImplicitType));
                }
                return (EqualBaseNode) (EqualObjectNode.create0(this));
            }

            /**
             * Moves the child and successor into a freshly copied node. Slot 0 takes the child of
             * other, or null when other is null, and next0 takes newNext. Only slot 0 is
             * transferred, matching the single child that the equality nodes use.
             */
            public final void adoptChildren0(com.oracle.truffle.api.nodes.Node other, com.oracle.truffle.api.nodes.Node newNext) {
                if (other == null) {
                    arguments[0] = null;
                } else {
                    arguments[0] = ((EqualBaseNode) other).arguments[0];
                }
                if (newNext == null) {
                    this.next0 = null;
                } else {
                    this.next0 = (EqualBaseNode) newNext;
                }
            }

            @Override
            public com.oracle.truffle.api.dsl.internal.DSLMetadata getMetadata0() {
                return com.oracle.truffle.api.dsl.internal.DSLMetadata.NONE;
            }

            @Override
            public void updateTypes0(Class<?>[] types) {
            }

            /**
             * Exposes next0 so the shared rewrite logic can walk the specialization chain.
             */
            @Override
            public final com.oracle.truffle.api.nodes.Node getNext0() {
                return next0;
            }

            /**
             * Builds the rewrite message. With DetailedRewriteReasons on, the reason "Expected
             * arguments0Value instanceof boolean" together with an Integer 5 becomes "Expected
             * arguments0Value instanceof boolean (arguments0Value = 5 (Integer))". A null value
             * omits the class part and gives "... (arguments0Value = null)". With the option off,
             * the reason is returned unchanged.
             */
            protected static String createInfo0(String message, Object arguments0Value) {
                if (com.oracle.truffle.api.TruffleOptions.DetailedRewriteReasons) {
                    StringBuilder builder = new StringBuilder(message);
                    builder.append(" (");
                    builder.append("arguments0Value").append(" = ").append(arguments0Value);
                    if (arguments0Value != null) {
                        builder.append(" (").append(arguments0Value.getClass().getSimpleName()).append(")");
                    }
                    builder.append(")");
                    return builder.toString();
                } else {
                    return message;
                }
            }
        }

        /**
         * Starting state of an equality node, also created afresh during rewrites. It has no fast
         * path; on each run it replaces itself with a specialized node.
         */
        @GeneratedBy(TrueClassNodes.EqualNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class EqualUninitializedNode extends EqualBaseNode {

            /**
             * Records Object as the only evaluated type, since this node evaluates its child
             * generically.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(
                EqualUninitializedNode.class,
                DSLMetadata.EMPTY_CLASS_ARRAY,
                DSLMetadata.EMPTY_CLASS_ARRAY,
                new Class<?>[]{java.lang.Object.class},
                0,
                0);

            EqualUninitializedNode(org.jruby.truffle.runtime.RubyContext context, com.oracle.truffle.api.source.SourceSection sourceSection, org.jruby.truffle.nodes.RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            /**
             * Used by rewrites to create a fresh uninitialized node from an existing one, starting
             * with an empty child slot.
             */
            EqualUninitializedNode(EqualBaseNode copy) {
                super(copy);
            }

            @Override
            public com.oracle.truffle.api.dsl.internal.DSLMetadata getMetadata0() {
                return METADATA;
            }

            @Override
            public java.lang.Object execute(VirtualFrame frameValue) {
                boolean value;
                try {
                    value = executeBoolean(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return value;
            }

            /**
             * Reaching this node means the tree is about to change. Compiled code built on the
             * current tree is therefore discarded, and execution moves to the interpreter before
             * the child is evaluated generically.
             */
            @Override
            public boolean executeBoolean(VirtualFrame frameValue) throws UnexpectedResultException {
                CompilerDirectives.transferToInterpreterAndInvalidate();
                Object arguments0Value = this.arguments[0].execute(frameValue);
                return this.executeUninitialized0(frameValue, arguments0Value);
            }

            /**
             * Works like executeBoolean, but for a value already evaluated earlier in the chain.
             */
            @Override
            protected boolean executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return this.executeUninitialized0(frameValue, arguments0Value);
            }

            /**
             * Specializes on the value, swaps this node for the result through
             * rewriteUninitialized, and runs the replacement on the same value. For equality,
             * specialize0 always returns a node, so this path cannot fail: an implicit boolean
             * yields a boolean node, and any other value yields the object node.
             */
            protected boolean executeUninitialized0(VirtualFrame frameValue, Object arguments0Value) {
                EqualBaseNode newNode = specialize0(arguments0Value);

                return ((EqualBaseNode) com.oracle.truffle.api.dsl.internal.DSLShare.rewriteUninitialized(this, newNode)).executeChained0(frameValue, arguments0Value);
            }

            /**
             * Entry point the factory uses to build the starting node.
             */
            static TrueClassNodes.EqualNode create0(org.jruby.truffle.runtime.RubyContext context, com.oracle.truffle.api.source.SourceSection sourceSection, org.jruby.truffle.nodes.RubyNode[] arguments) {
                return new EqualUninitializedNode(context, sourceSection, arguments);
            }
        }

        /**
         * Fast path for first-argument values that are implicit booleans of one recorded class.
         */
        @GeneratedBy(TrueClassNodes.EqualNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class EqualBooleanNode extends EqualBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(
                EqualBooleanNode.class,
                DSLMetadata.EMPTY_CLASS_ARRAY,
                DSLMetadata.EMPTY_CLASS_ARRAY,
                new Class<?>[]{boolean.class},
                0,
                0);

            /**
             * Implicit class seen when this node was chosen. It decides both how the child is
             * evaluated and which values executeChained0 accepts.
             */
            private final Class<?> arguments0ValueImplicitType;

            EqualBooleanNode(EqualBaseNode copy, Class<?> arguments0ValueImplicitType) {
                super(copy);
                this.arguments0ValueImplicitType = arguments0ValueImplicitType;
            }

            @Override
            public com.oracle.truffle.api.dsl.internal.DSLMetadata getMetadata0() {
                return METADATA;
            }

            @Override
            public java.lang.Object execute(VirtualFrame frameValue) {
                boolean value;
                try {
                    value = executeBoolean(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return value;
            }

            /**
             * Evaluates the child in its recorded form and passes the result to equal. If the
             * child returns a value of another type, the node rewrites itself around that value
             * and returns whatever the rewritten node computes.
             */
            @Override
            public boolean executeBoolean(VirtualFrame frameValue) throws UnexpectedResultException {
                boolean arguments0Value;
                try {
                    arguments0Value = executeArgumentsBoolean0(frameValue, this.arguments0ValueImplicitType);
                } catch (UnexpectedResultException ex) {
                    return rewrite0(frameValue, ex.getResult(), "Expected arguments0Value instanceof boolean");
                }
                return super.equal(arguments0Value);
            }

            /**
             * Accepts the value only if it matches the recorded implicit class, converting it to a
             * boolean before calling equal. Any other value goes to next0, so a mismatch never
             * fails here.
             */
            @Override
            protected boolean executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                if ((org.jruby.truffle.nodes.RubyTypesGen.RUBYTYPES).isImplicitBoolean(arguments0Value, this.arguments0ValueImplicitType)) {
                    boolean arguments0ValueCast = (org.jruby.truffle.nodes.RubyTypesGen.RUBYTYPES).asImplicitBoolean(arguments0Value, this.arguments0ValueImplicitType);
                    return super.equal(arguments0ValueCast);
                } else {
                    return next0.executeChained0(frameValue, arguments0Value);
                }
            }

            /**
             * current must be an EqualBaseNode, or the cast throws ClassCastException.
             */
            static TrueClassNodes.EqualNode create0(TrueClassNodes.EqualNode current, Class<?> arguments0ValueImplicitType) {
                return new EqualBooleanNode((EqualBaseNode) current, arguments0ValueImplicitType);
            }
        }

        /**
         * Generic equality node. It accepts any value, so it ends the search and calls the Object
         * overload of equal.
         */
        @GeneratedBy(TrueClassNodes.EqualNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class EqualObjectNode extends EqualBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(
                EqualObjectNode.class,
                DSLMetadata.EMPTY_CLASS_ARRAY,
                DSLMetadata.EMPTY_CLASS_ARRAY,
                new Class<?>[]{java.lang.Object.class},
                0,
                0);

            EqualObjectNode(EqualBaseNode copy) {
                super(copy);
            }

            @Override
            public com.oracle.truffle.api.dsl.internal.DSLMetadata getMetadata0() {
                return METADATA;
            }

            @Override
            public java.lang.Object execute(VirtualFrame frameValue) {
                boolean value;
                try {
                    value = executeBoolean(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return value;
            }

            /**
             * Evaluates the child with no type expectation, so this node never needs to rewrite
             * itself.
             */
            @Override
            public boolean executeBoolean(VirtualFrame frameValue) throws UnexpectedResultException {
                Object arguments0Value = this.arguments[0].execute(frameValue);
                return super.equal(arguments0Value);
            }

            /**
             * Never consults next0, because every value is accepted here.
             */
            @Override
            protected boolean executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                return super.equal(arguments0Value);
            }

            static TrueClassNodes.EqualNode create0(TrueClassNodes.EqualNode current) {
                return new EqualObjectNode((EqualBaseNode) current);
            }
        }

        /**
         * Head node that the polymorphic rewrite in rewrite0 installs. It evaluates the child once
         * and lets the nodes behind next0 choose the path.
         */
        @GeneratedBy(TrueClassNodes.EqualNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class EqualPolymorphicNode extends EqualBaseNode {

            /**
             * Evaluation form for the child. It is set through updateTypes0 and treated as a
             * constant by compiled code.
             */
            @CompilerDirectives.CompilationFinal
            private Class<?> arguments0PolymorphicType;

            EqualPolymorphicNode(EqualBaseNode copy) {
                super(copy);
            }

            @Override
            public java.lang.Object execute(VirtualFrame frameValue) {
                boolean value;
                try {
                    value = executeBoolean(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return value;
            }

            /**
             * When boolean.class is recorded, the child is asked for a boolean directly; otherwise
             * it is evaluated generically. If the boolean request fails, the type widens to Object
             * so later runs use the generic form, and the value carried by the exception is passed
             * down the chain instead of evaluating the child again.
             */
            @Override
            public boolean executeBoolean(VirtualFrame frameValue) throws UnexpectedResultException {
                Object arguments0Value;
                try {
                    if (arguments0PolymorphicType == boolean.class) {
                        arguments0Value = this.arguments[0].executeBoolean(frameValue);
                    } else {
                        arguments0Value = this.arguments[0].execute(frameValue);
                    }
                } catch (UnexpectedResultException ex) {
                    arguments0PolymorphicType = java.lang.Object.class;
                    return this.next0.executeChained0(frameValue, ex.getResult());
                }
                return this.next0.executeChained0(frameValue, arguments0Value);
            }

            /**
             * Takes the first entry because there is a single child; an empty array would throw
             * ArrayIndexOutOfBoundsException.
             */
            @Override
            public void updateTypes0(Class<?>[] types) {
                this.arguments0PolymorphicType = types[0];
            }

            /**
             * A value already in hand goes straight to the next node.
             */
            @Override
            protected boolean executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                return next0.executeChained0(frameValue, arguments0Value);
            }
        }
    }

    /**
     * Builds exclusive-or nodes. They specialize only on implicit booleans; unlike equality there
     * is no generic node, so an unsupported first argument ends in
     * UnsupportedSpecializationException.
     */
    @GeneratedBy(TrueClassNodes.XorNode.class)
    public static final class XorNodeFactory extends NodeFactoryBase<TrueClassNodes.XorNode> {

        /**
         * Shared instance, made on the first getInstance call.
         */
        private static XorNodeFactory xorNodeFactoryInstance;

        private XorNodeFactory() {
            // One child type is listed, matching the single child, arguments[0], that the
            // exclusive-or nodes read.
            super(TrueClassNodes.XorNode.class, new Class<?>[]{org.jruby.truffle.nodes.RubyNode.class}, new Class<?>[][]{{org.jruby.truffle.runtime.RubyContext.class, com.oracle.truffle.api.source.SourceSection.class, org.jruby.truffle.nodes.RubyNode[].class}});
        }

        @Override
        public TrueClassNodes.XorNode createNode(Object... arguments) {
            // Three slots, each null or of its expected type; anything else throws
            // IllegalArgumentException.
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof org.jruby.truffle.runtime.RubyContext) && (arguments[1] == null || arguments[1] instanceof com.oracle.truffle.api.source.SourceSection) && (arguments[2] == null || arguments[2] instanceof org.jruby.truffle.nodes.RubyNode[])) {
                return create((org.jruby.truffle.runtime.RubyContext) arguments[0], (com.oracle.truffle.api.source.SourceSection) arguments[1], (org.jruby.truffle.nodes.RubyNode[]) (org.jruby.truffle.nodes.RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static TrueClassNodes.XorNode create(org.jruby.truffle.runtime.RubyContext context, com.oracle.truffle.api.source.SourceSection sourceSection, org.jruby.truffle.nodes.RubyNode[] arguments) {
            // Every new exclusive-or node starts uninitialized.
            return XorUninitializedNode.create0(context, sourceSection, arguments);
        }

        public static NodeFactory<TrueClassNodes.XorNode> getInstance() {
            if (xorNodeFactoryInstance == null) {
                xorNodeFactoryInstance = new XorNodeFactory();
            }

            return xorNodeFactoryInstance;
        }

        /**
         * Base of the exclusive-or node kinds, following the same child, chain and copy rules as
         * the equality base.
         */
        @GeneratedBy(TrueClassNodes.XorNode.class)
        private static abstract class XorBaseNode extends TrueClassNodes.XorNode implements DSLNode {

            @Node.Children
            protected final org.jruby.truffle.nodes.RubyNode[] arguments;
            @Node.Child
            protected XorBaseNode next0;

            XorBaseNode(org.jruby.truffle.runtime.RubyContext context, com.oracle.truffle.api.source.SourceSection sourceSection, org.jruby.truffle.nodes.RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            /**
             * As with equality, the copy starts with an all-null array of the same length and
             * receives slot 0 through adoptChildren0.
             */
            XorBaseNode(XorBaseNode copy) {
                super(copy);
                this.arguments = new org.jruby.truffle.nodes.RubyNode[copy.arguments.length];
            }

            /**
             * Runs this node on a value evaluated earlier in the chain.
             */
            protected abstract boolean executeChained0(VirtualFrame frameValue, Object arguments0Value);

            /**
             * Evaluates arguments[0] in the recorded form and throws UnexpectedResultException,
             * carrying the real value, when the child yields something else.
             */
            protected final boolean executeArgumentsBoolean0(VirtualFrame frameValue, Class<?> arguments0ValueImplicitType) throws UnexpectedResultException {
                boolean arguments0Value;
                if (arguments0ValueImplicitType == boolean.class) {
                    arguments0Value = arguments[0].executeBoolean(frameValue);
                } else {
                    if (arguments0ValueImplicitType == org.jruby.truffle.runtime.core.RubyTrueClass.class) {
                        arguments0Value = ((org.jruby.truffle.nodes.RubyTypesGen.RUBYTYPES).unboxBoolean(arguments[0].executeRubyTrueClass(frameValue)));
                    } else {
                        arguments0Value = ((org.jruby.truffle.nodes.RubyTypesGen.RUBYTYPES).unboxBoolean(arguments[0].executeRubyFalseClass(frameValue)));
                    }
                }
                return arguments0Value;
            }

            /**
             * Handles a failed type guess. When specialize0 finds no node for the value, the
             * replacement is a fresh uninitialized node marked containsFallback, so running it on
             * that value throws UnsupportedSpecializationException without invalidating compiled
             * code first. Otherwise the polymorphic step and the chained execution work as in the
             * equality base.
             */
            protected final boolean rewrite0(VirtualFrame frameValue, Object arguments0Value, String reason) {
                com.oracle.truffle.api.CompilerAsserts.neverPartOfCompilation();

                XorBaseNode newNode = specialize0(arguments0Value);
                if (newNode == null) {
                    // The flag is set on the replacement before it is installed, so its cost
                    // already reads as monomorphic once it is in the tree.
                    newNode = new XorUninitializedNode(this);
                    ((XorUninitializedNode) newNode).containsFallback = true;
                }

                String message = createInfo0(reason, arguments0Value);
                XorBaseNode returnNode = (XorBaseNode) com.oracle.truffle.api.dsl.internal.DSLShare.rewrite(this, newNode, message);
                if (returnNode == null) {
                    returnNode = (XorBaseNode) com.oracle.truffle.api.dsl.internal.DSLShare.rewriteToPolymorphic(this, new XorUninitializedNode(this), new XorPolymorphicNode(this), (XorBaseNode) copy(), newNode, message);
                }

                return returnNode.executeChained0(frameValue, arguments0Value);
            }

            /**
             * Returns a boolean node for an implicit boolean value, remembering its exact implicit
             * class, and null for anything else; callers must handle the null.
             */
            @CompilerDirectives.TruffleBoundary
            protected final XorBaseNode specialize0(Object arguments0Value) {
                if ((org.jruby.truffle.nodes.RubyTypesGen.RUBYTYPES).isImplicitBoolean(arguments0Value)) {
                    Class<?> arguments0ValueImplicitType = (org.jruby.truffle.nodes.RubyTypesGen.RUBYTYPES).getImplicitBooleanClass(arguments0Value);
                    return (XorBaseNode) (XorBooleanNode.create0(this, arguments0ValueImplicitType));
                }
                return null;
            }

            /**
             * Copies slot 0 from other, or clears it when other is null, and links newNext as the
             * successor.
             */
            public final void adoptChildren0(com.oracle.truffle.api.nodes.Node other, com.oracle.truffle.api.nodes.Node newNext) {
                if (other == null) {
                    arguments[0] = null;
                } else {
                    arguments[0] = ((XorBaseNode) other).arguments[0];
                }
                if (newNext == null) {
                    this.next0 = null;
                } else {
                    this.next0 = (XorBaseNode) newNext;
                }
            }

            @Override
            public com.oracle.truffle.api.dsl.internal.DSLMetadata getMetadata0() {
                return com.oracle.truffle.api.dsl.internal.DSLMetadata.NONE;
            }

            @Override
            public void updateTypes0(Class<?>[] types) {
            }

            /**
             * Lets the rewrite logic walk the chain through next0.
             */
            @Override
            public final com.oracle.truffle.api.nodes.Node getNext0() {
                return next0;
            }

            /**
             * Uses the same message format as the equality version: the value and its simple class
             * name are appended only when DetailedRewriteReasons is on.
             */
            protected static String createInfo0(String message, Object arguments0Value) {
                if (com.oracle.truffle.api.TruffleOptions.DetailedRewriteReasons) {
                    StringBuilder builder = new StringBuilder(message);
                    builder.append(" (");
                    builder.append("arguments0Value").append(" = ").append(arguments0Value);
                    if (arguments0Value != null) {
                        builder.append(" (").append(arguments0Value.getClass().getSimpleName()).append(")");
                    }
                    builder.append(")");
                    return builder.toString();
                } else {
                    return message;
                }
            }
        }

        /**
         * Starting state of an exclusive-or node, and also the fallback that rewrite0 installs for
         * unsupported values.
         */
        @GeneratedBy(TrueClassNodes.XorNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class XorUninitializedNode extends XorBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(
                XorUninitializedNode.class,
                DSLMetadata.EMPTY_CLASS_ARRAY,
                DSLMetadata.EMPTY_CLASS_ARRAY,
                new Class<?>[]{java.lang.Object.class},
                0,
                0);

            /**
             * Set once a value with no specialization has been seen, or when rewrite0 installs
             * this node as a fallback. After that, entering this node no longer invalidates
             * compiled code, and getCost reports monomorphic.
             */
            @CompilerDirectives.CompilationFinal
            private boolean containsFallback;

            XorUninitializedNode(org.jruby.truffle.runtime.RubyContext context, com.oracle.truffle.api.source.SourceSection sourceSection, org.jruby.truffle.nodes.RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            XorUninitializedNode(XorBaseNode copy) {
                super(copy);
            }

            @Override
            public com.oracle.truffle.api.dsl.internal.DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * Reports monomorphic once containsFallback is set; otherwise returns the declared
             * uninitialized cost.
             */
            @Override
            public com.oracle.truffle.api.nodes.NodeCost getCost() {
                if (containsFallback) {
                    return com.oracle.truffle.api.nodes.NodeCost.MONOMORPHIC;
                }
                return super.getCost();
            }

            @Override
            public java.lang.Object execute(VirtualFrame frameValue) {
                boolean value;
                try {
                    value = executeBoolean(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return value;
            }

            /**
             * Invalidates compiled code only while no fallback exists. With containsFallback set,
             * the child is evaluated and specialization is retried without discarding compiled
             * code.
             */
            @Override
            public boolean executeBoolean(VirtualFrame frameValue) throws UnexpectedResultException {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                Object arguments0Value = this.arguments[0].execute(frameValue);
                return this.executeUninitialized0(frameValue, arguments0Value);
            }

            @Override
            protected boolean executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return this.executeUninitialized0(frameValue, arguments0Value);
            }

            /**
             * Tries to specialize on the value. For a value that is not an implicit boolean, the
             * flag is set (only while interpreting), execution leaves compiled code, and
             * UnsupportedSpecializationException is thrown. For an implicit boolean, compiled code
             * is invalidated, this node is replaced by the boolean node, and the value is run
             * through that node.
             */
            protected boolean executeUninitialized0(VirtualFrame frameValue, Object arguments0Value) {
                XorBaseNode newNode = specialize0(arguments0Value);
                if (newNode == null) {
                    // The flag is written only outside compiled code, where changing a
                    // compilation-final field is allowed.
                    if (CompilerDirectives.inInterpreter()) {
                        containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    // The exception names the node that DSLShare.findRoot reaches from here,
                    // together with that node's child and the value that could not be handled.
                    XorBaseNode rootNode = (XorBaseNode) com.oracle.truffle.api.dsl.internal.DSLShare.findRoot(this);
                    throw new UnsupportedSpecializationException(rootNode, new Node[]{rootNode.arguments[0]}, new Object[]{arguments0Value});
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();

                return ((XorBaseNode) com.oracle.truffle.api.dsl.internal.DSLShare.rewriteUninitialized(this, newNode)).executeChained0(frameValue, arguments0Value);
            }

            static TrueClassNodes.XorNode create0(org.jruby.truffle.runtime.RubyContext context, com.oracle.truffle.api.source.SourceSection sourceSection, org.jruby.truffle.nodes.RubyNode[] arguments) {
                return new XorUninitializedNode(context, sourceSection, arguments);
            }
        }

        /**
         * Fast path for implicit booleans of one recorded class.
         */
        @GeneratedBy(TrueClassNodes.XorNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class XorBooleanNode extends XorBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(
                XorBooleanNode.class,
                DSLMetadata.EMPTY_CLASS_ARRAY,
                DSLMetadata.EMPTY_CLASS_ARRAY,
                new Class<?>[]{boolean.class},
                0,
                0);

            /**
             * Implicit class recorded at specialization. It fixes both the child evaluation form
             * and the values executeChained0 accepts.
             */
            private final Class<?> arguments0ValueImplicitType;

            XorBooleanNode(XorBaseNode copy, Class<?> arguments0ValueImplicitType) {
                super(copy);
                this.arguments0ValueImplicitType = arguments0ValueImplicitType;
            }

            @Override
            public com.oracle.truffle.api.dsl.internal.DSLMetadata getMetadata0() {
                return METADATA;
            }

            @Override
            public java.lang.Object execute(VirtualFrame frameValue) {
                boolean value;
                try {
                    value = executeBoolean(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return value;
            }

            /**
             * Evaluates the child in its recorded form and calls xor. A value of another type
             * triggers rewrite0, whose result is returned, or an
             * UnsupportedSpecializationException is thrown if that value cannot be handled.
             */
            @Override
            public boolean executeBoolean(VirtualFrame frameValue) throws UnexpectedResultException {
                boolean arguments0Value;
                try {
                    arguments0Value = executeArgumentsBoolean0(frameValue, this.arguments0ValueImplicitType);
                } catch (UnexpectedResultException ex) {
                    return rewrite0(frameValue, ex.getResult(), "Expected arguments0Value instanceof boolean");
                }
                return super.xor(arguments0Value);
            }

            /**
             * Applies xor to matching values; any other value is passed on to next0.
             */
            @Override
            protected boolean executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                if ((org.jruby.truffle.nodes.RubyTypesGen.RUBYTYPES).isImplicitBoolean(arguments0Value, this.arguments0ValueImplicitType)) {
                    boolean arguments0ValueCast = (org.jruby.truffle.nodes.RubyTypesGen.RUBYTYPES).asImplicitBoolean(arguments0Value, this.arguments0ValueImplicitType);
                    return super.xor(arguments0ValueCast);
                } else {
                    return next0.executeChained0(frameValue, arguments0Value);
                }
            }

            /**
             * current must be an XorBaseNode, or the cast throws ClassCastException.
             */
            static TrueClassNodes.XorNode create0(TrueClassNodes.XorNode current, Class<?> arguments0ValueImplicitType) {
                return new XorBooleanNode((XorBaseNode) current, arguments0ValueImplicitType);
            }
        }

        /**
         * Polymorphic head that the rewrite in rewrite0 installs. It evaluates the child once and
         * delegates to the chain behind next0.
         */
        @GeneratedBy(TrueClassNodes.XorNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class XorPolymorphicNode extends XorBaseNode {

            @CompilerDirectives.CompilationFinal
            private Class<?> arguments0PolymorphicType;

            XorPolymorphicNode(XorBaseNode copy) {
                super(copy);
            }

            @Override
            public java.lang.Object execute(VirtualFrame frameValue) {
                boolean value;
                try {
                    value = executeBoolean(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return value;
            }

            /**
             * Always evaluates the child generically and hands the result to next0.
             */
            @Override
            public boolean executeBoolean(VirtualFrame frameValue) throws UnexpectedResultException {
                Object arguments0Value = this.arguments[0].execute(frameValue);
                return this.next0.executeChained0(frameValue, arguments0Value);
            }

            /**
             * Stores the first entry of types; there is a single child, so only one entry is read.
             */
            @Override
            public void updateTypes0(Class<?>[] types) {
                this.arguments0PolymorphicType = types[0];
            }

            /**
             * Passes an already evaluated value straight to next0.
             */
            @Override
            protected boolean executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                return next0.executeChained0(frameValue, arguments0Value);
            }
        }
    }

    /**
     * Builds the string-conversion node, which has a single fixed form.
     */
    @GeneratedBy(TrueClassNodes.ToSNode.class)
    public static final class ToSNodeFactory extends NodeFactoryBase<TrueClassNodes.ToSNode> {

        /**
         * Shared instance, made on the first getInstance call.
         */
        private static ToSNodeFactory toSNodeFactoryInstance;

        private ToSNodeFactory() {
            // Lists no child types because the node evaluates no children, plus the one accepted
            // constructor signature.
            super(TrueClassNodes.ToSNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[][]{new Class[]{org.jruby.truffle.runtime.RubyContext.class, com.oracle.truffle.api.source.SourceSection.class, org.jruby.truffle.nodes.RubyNode[].class}});
        }

        @Override
        public TrueClassNodes.ToSNode createNode(Object... arguments) {
            // Accepts exactly three arguments, each null or of its expected type; anything else
            // throws IllegalArgumentException.
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof org.jruby.truffle.runtime.RubyContext) && (arguments[1] == null || arguments[1] instanceof com.oracle.truffle.api.source.SourceSection) && (arguments[2] == null || arguments[2] instanceof org.jruby.truffle.nodes.RubyNode[])) {
                return create((org.jruby.truffle.runtime.RubyContext) arguments[0], (com.oracle.truffle.api.source.SourceSection) arguments[1], (org.jruby.truffle.nodes.RubyNode[]) (org.jruby.truffle.nodes.RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static TrueClassNodes.ToSNode create(org.jruby.truffle.runtime.RubyContext context, com.oracle.truffle.api.source.SourceSection sourceSection, org.jruby.truffle.nodes.RubyNode[] arguments) {
            // Always builds the single fixed node kind.
            return ToSDefaultNode.create0(context, sourceSection, arguments);
        }

        public static NodeFactory<TrueClassNodes.ToSNode> getInstance() {
            if (toSNodeFactoryInstance == null) {
                toSNodeFactoryInstance = new ToSNodeFactory();
            }

            return toSNodeFactoryInstance;
        }

        /**
         * Base for the string node. It holds the children but takes part in no chain, so the chain
         * hooks do nothing or report no successor.
         */
        @GeneratedBy(TrueClassNodes.ToSNode.class)
        private static abstract class ToSBaseNode extends TrueClassNodes.ToSNode implements DSLNode {

            @Node.Children
            protected final org.jruby.truffle.nodes.RubyNode[] arguments;

            ToSBaseNode(org.jruby.truffle.runtime.RubyContext context, com.oracle.truffle.api.source.SourceSection sourceSection, org.jruby.truffle.nodes.RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            /**
             * Nothing to transfer, because this node is never replaced by another kind.
             */
            public final void adoptChildren0(com.oracle.truffle.api.nodes.Node other, com.oracle.truffle.api.nodes.Node newNext) {
            }

            @Override
            public com.oracle.truffle.api.dsl.internal.DSLMetadata getMetadata0() {
                return com.oracle.truffle.api.dsl.internal.DSLMetadata.NONE;
            }

            @Override
            public void updateTypes0(Class<?>[] types) {
            }

            @Override
            public final com.oracle.truffle.api.nodes.Node getNext0() {
                return null;
            }
        }

        /**
         * The only string node, reported as monomorphic.
         */
        @GeneratedBy(TrueClassNodes.ToSNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class ToSDefaultNode extends ToSBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(
                ToSDefaultNode.class,
                DSLMetadata.EMPTY_CLASS_ARRAY,
                DSLMetadata.EMPTY_CLASS_ARRAY,
                DSLMetadata.EMPTY_CLASS_ARRAY,
                0,
                0);

            ToSDefaultNode(org.jruby.truffle.runtime.RubyContext context, com.oracle.truffle.api.source.SourceSection sourceSection, org.jruby.truffle.nodes.RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            @Override
            public com.oracle.truffle.api.dsl.internal.DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * Returns the RubyString produced by executeString; if an UnexpectedResultException
             * arises, its carried value is returned instead.
             */
            @Override
            public java.lang.Object execute(VirtualFrame frameValue) {
                org.jruby.truffle.runtime.core.RubyString value;
                try {
                    value = executeString(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return value;
            }

            /**
             * Calls the inherited toS() without evaluating any child.
             */
            @Override
            public org.jruby.truffle.runtime.core.RubyString executeString(VirtualFrame frameValue) throws UnexpectedResultException {
                return super.toS();
            }

            /**
             * Constructor hook that the factory's create method uses.
             */
            static TrueClassNodes.ToSNode create0(org.jruby.truffle.runtime.RubyContext context, com.oracle.truffle.api.source.SourceSection sourceSection, org.jruby.truffle.nodes.RubyNode[] arguments) {
                return new ToSDefaultNode(context, sourceSection, arguments);
            }
        }
    }
}
