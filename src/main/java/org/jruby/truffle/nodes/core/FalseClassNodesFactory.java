/*
 * Builds the Truffle tree nodes for the four methods declared in FalseClassNodes (not, equal, xor
 * and to_s), each behind a factory singleton that is created on first use, and getFactories hands
 * out all four in a list. Callers pass a RubyContext, a SourceSection and a RubyNode[] to create
 * or createNode, and get the starting node for that method. Not and ToS get one fixed node that
 * calls the inherited not() or toS() directly. Equal and Xor start as an uninitialized node: on
 * first execution it evaluates arguments[0], picks a specialization from that value and replaces
 * itself. A later value the current specialization rejects goes to rewrite0, which may build a
 * polymorphic chain linked through next0; Xor has no general case and rejects non-boolean values
 * with UnsupportedSpecializationException.
 */
package org.jruby.truffle.nodes.core;

import com.oracle.truffle.api.CompilerAsserts;
import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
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
import org.jruby.truffle.runtime.core.RubyString;
import org.jruby.truffle.runtime.core.RubyTrueClass;

@GeneratedBy(FalseClassNodes.class)
public final class FalseClassNodesFactory {

    /**
     * The order is fixed: Not, Equal, Xor, then ToS. Each getInstance call builds its factory the
     * first time it runs.
     */
    public static List<NodeFactory<? extends CoreMethodNode>> getFactories() {
        return Arrays.<NodeFactory<? extends CoreMethodNode>>asList(NotNodeFactory.getInstance(), EqualNodeFactory.getInstance(), XorNodeFactory.getInstance(), ToSNodeFactory.getInstance());
    }

    /**
     * Factory for the Not node, which has one fixed implementation and never rewrites itself.
     */
    @GeneratedBy(FalseClassNodes.NotNode.class)
    public static final class NotNodeFactory extends NodeFactoryBase<FalseClassNodes.NotNode> {

        /**
         * Holds the shared factory once getInstance has run, and is null until then.
         */
        private static NotNodeFactory notNodeFactoryInstance;

        private NotNodeFactory() {
            // Declares the node class, no child types, and the one constructor signature that
            // createNode accepts: (RubyContext, SourceSection, RubyNode[]).
            super(FalseClassNodes.NotNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[][] {{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        @Override
        public FalseClassNodes.NotNode createNode(Object... arguments) {
            // Accepts exactly three arguments, each either null or of the matching type. A
            // two-element array, or a String in the first slot, ends in the
            // IllegalArgumentException below, while three nulls pass and reach create.
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static FalseClassNodes.NotNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            // Not has no specializations, so creation goes straight to its single default node.
            return NotNodeFactory.NotDefaultNode.create0(context, sourceSection, arguments);
        }

        public static NodeFactory<FalseClassNodes.NotNode> getInstance() {
            // Builds the factory on the first request and returns that same object on every later
            // call.
            if (notNodeFactoryInstance == null) {
                notNodeFactoryInstance = new NotNodeFactory();
            }
            return notNodeFactoryInstance;
        }

        @GeneratedBy(FalseClassNodes.NotNode.class)
        private abstract static class NotBaseNode extends FalseClassNodes.NotNode implements DSLNode {
            @Node.Children protected final RubyNode[] arguments;

            NotBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            @Override
            public final void adoptChildren0(Node other, Node newNext) {
            }

            @Override
            public DSLMetadata getMetadata0() {
                return DSLMetadata.NONE;
            }

            @Override
            public void updateTypes0(Class<?>[] types) {
            }

            @Override
            public final Node getNext0() {
                return null;
            }

        }

        /**
         * The only Not node, marked MONOMORPHIC because it is never replaced.
         */
        @GeneratedBy(FalseClassNodes.NotNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class NotDefaultNode extends NotNodeFactory.NotBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(NotDefaultNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, 0, 0);

            NotDefaultNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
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
                // Evaluates no child; the result comes only from the inherited not().
                return super.not();
            }

            static FalseClassNodes.NotNode create0(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new NotNodeFactory.NotDefaultNode(context, sourceSection, arguments);
            }

        }
    }

    /**
     * Factory for the Equal node, whose single argument decides between a boolean specialization
     * and a general Object one.
     */
    @GeneratedBy(FalseClassNodes.EqualNode.class)
    public static final class EqualNodeFactory extends NodeFactoryBase<FalseClassNodes.EqualNode> {

        private static EqualNodeFactory equalNodeFactoryInstance;

        private EqualNodeFactory() {
            // Unlike Not, this declares one RubyNode child, matching the single argument that the
            // Equal specializations read from arguments[0].
            super(FalseClassNodes.EqualNode.class, new Class<?>[] {RubyNode.class}, new Class<?>[][] {{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        @Override
        public FalseClassNodes.EqualNode createNode(Object... arguments) {
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static FalseClassNodes.EqualNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            // Every new Equal node starts uninitialized and picks its specialization on its first
            // execution.
            return EqualNodeFactory.EqualUninitializedNode.create0(context, sourceSection, arguments);
        }

        public static NodeFactory<FalseClassNodes.EqualNode> getInstance() {
            if (equalNodeFactoryInstance == null) {
                equalNodeFactoryInstance = new EqualNodeFactory();
            }
            return equalNodeFactoryInstance;
        }

        @GeneratedBy(FalseClassNodes.EqualNode.class)
        private abstract static class EqualBaseNode extends FalseClassNodes.EqualNode implements DSLNode {
            @Node.Children protected final RubyNode[] arguments;
            /**
             * Links this node to the next entry once the chain has gone polymorphic; it stays null
             * while a single specialization is installed.
             */
            @Node.Child protected EqualBaseNode next0;

            EqualBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            /**
             * Copy constructor used when one node replaces another. It allocates an arguments
             * array of the same length but leaves its slots null, so adoptChildren0 must run
             * afterwards to move arguments[0] over from the old node.
             */
            EqualBaseNode(EqualBaseNode copy) {
                super(copy);
                arguments = new RubyNode[copy.arguments.length];
            }

            /**
             * Runs this node on an argument value already computed earlier in the chain, instead
             * of evaluating arguments[0] again. A node that cannot handle the value passes it on
             * to next0.
             */
            protected abstract boolean executeChained0(VirtualFrame frameValue, Object arguments0Value);

            /**
             * Evaluates arguments[0] with the type chosen at specialization time. boolean.class
             * uses executeBoolean; RubyTrueClass.class uses executeRubyTrueClass and unboxes; any
             * other type uses executeRubyFalseClass and unboxes. Any UnexpectedResultException
             * from the child passes straight to the caller.
             */
            protected final boolean executeArgumentsBoolean0(VirtualFrame frameValue, Class<?> arguments0ValueImplicitType) throws UnexpectedResultException {
                boolean arguments0Value;
                if (arguments0ValueImplicitType == boolean.class) {
                    arguments0Value = arguments[0].executeBoolean(frameValue);
                } else if (arguments0ValueImplicitType == RubyTrueClass.class) {
                    arguments0Value = RubyTypesGen.RUBYTYPES.unboxBoolean(arguments[0].executeRubyTrueClass(frameValue));
                } else {
                    arguments0Value = RubyTypesGen.RUBYTYPES.unboxBoolean(arguments[0].executeRubyFalseClass(frameValue));
                }
                return arguments0Value;
            }

            /**
             * Handles a value the current specialization rejected. It picks a node for the value,
             * falling back to a fresh uninitialized node, and asks DSLShare.rewrite to install it.
             * If that returns null, it builds a polymorphic chain instead, from an uninitialized
             * end, a polymorphic head, a copy of this node and the new node. The value then goes
             * through the resulting node's executeChained0, so it is not evaluated twice.
             */
            protected final boolean rewrite0(VirtualFrame frameValue, Object arguments0Value, String reason) {
                // Rewriting changes the tree, so it must only happen in the interpreter.
                CompilerAsserts.neverPartOfCompilation();
                EqualNodeFactory.EqualBaseNode newNode = specialize0(arguments0Value);
                if (newNode == null) {
                    newNode = new EqualNodeFactory.EqualUninitializedNode(this);
                }
                String message = createInfo0(reason, arguments0Value);
                EqualNodeFactory.EqualBaseNode returnNode = DSLShare.rewrite(this, newNode, message);

                if (returnNode == null) {
                    returnNode = DSLShare.rewriteToPolymorphic(this, new EqualNodeFactory.EqualUninitializedNode(this), new EqualNodeFactory.EqualPolymorphicNode(this), (EqualNodeFactory.EqualBaseNode) copy(), newNode, message);
                }

                return returnNode.executeChained0(frameValue, arguments0Value);
            }

            /**
             * Kept out of compiled code; chooses the specialization from the runtime value alone.
             */
            @TruffleBoundary
            protected final EqualNodeFactory.EqualBaseNode specialize0(Object arguments0Value) {
                // A value that passes isImplicitBoolean gets the boolean node, keyed to that
                // value's implicit class. Every other value gets the Object node, so for Equal
                // this method always returns a node.
                if (RubyTypesGen.RUBYTYPES.isImplicitBoolean(arguments0Value)) {
                    Class<?> arguments0ValueImplicitType = RubyTypesGen.RUBYTYPES.getImplicitBooleanClass(arguments0Value);
                    return (EqualNodeFactory.EqualBaseNode) EqualNodeFactory.EqualBooleanNode.create0(this, arguments0ValueImplicitType);
                }
                return (EqualNodeFactory.EqualBaseNode) EqualNodeFactory.EqualObjectNode.create0(this);
            }

            @Override
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    arguments[0] = null;
                } else {
                    arguments[0] = ((EqualBaseNode) other).arguments[0];
                }
                if (newNext == null) {
                    next0 = null;
                } else {
                    next0 = (EqualBaseNode) newNext;
                }
            }

            @Override
            public DSLMetadata getMetadata0() {
                return DSLMetadata.NONE;
            }

            @Override
            public void updateTypes0(Class<?>[] types) {
            }

            @Override
            public final Node getNext0() {
                return next0;
            }

            /**
             * Builds the rewrite message. With TruffleOptions.DetailedRewriteReasons on, the
             * reason "Expected arguments0Value instanceof boolean" and the value 5 give "Expected
             * arguments0Value instanceof boolean (arguments0Value = 5 (Integer))", and a null
             * value leaves out the class part. With the option off, the reason comes back
             * unchanged.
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
                } else {
                    return message;
                }
            }
        }

        /**
         * Start of every Equal tree and the last entry of a polymorphic chain. It has no result of
         * its own and turns into a specialization when run.
         */
        @GeneratedBy(FalseClassNodes.EqualNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class EqualUninitializedNode extends EqualNodeFactory.EqualBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(EqualUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] { Object.class }, 0, 0);

            EqualUninitializedNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            /**
             * Copy form used by rewrite0 and the polymorphic rewrite to put a fresh uninitialized
             * node at the end of the chain.
             */
            EqualUninitializedNode(EqualNodeFactory.EqualBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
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
                // Drops any compiled code for this tree before rewriting, since an uninitialized
                // node must not stay in compiled code.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                // The argument is evaluated generically because no type is known yet.
                Object arguments0Value = arguments[0].execute(frameValue);
                return executeUninitialized0(frameValue, arguments0Value);
            }
            @Override
            protected boolean executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                // Reached when a value falls through the whole chain to its uninitialized end.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeUninitialized0(frameValue, arguments0Value);
            }

            /**
             * Picks the specialization for the value, swaps it in for this node with
             * rewriteUninitialized, and runs the value through the new node so the first call
             * still returns a result. A first argument that passes isImplicitBoolean installs
             * EqualBooleanNode and is compared right away.
             */
            protected boolean executeUninitialized0(VirtualFrame frameValue, Object arguments0Value) {
                EqualNodeFactory.EqualBaseNode newNode = specialize0(arguments0Value);
                return (DSLShare.rewriteUninitialized(this, newNode)).executeChained0(frameValue, arguments0Value);
            }

            static FalseClassNodes.EqualNode create0(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new EqualNodeFactory.EqualUninitializedNode(context, sourceSection, arguments);
            }

        }

        /**
         * Equal specialization for values of one implicit boolean type.
         */
        @GeneratedBy(FalseClassNodes.EqualNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class EqualBooleanNode extends EqualNodeFactory.EqualBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(EqualBooleanNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] { boolean.class }, 0, 0);
            /**
             * The implicit type the argument had at specialization time. It is fixed for this
             * node's life and used both to evaluate the child and to test chained values.
             */
            private final Class<?> arguments0ValueImplicitType;

            EqualBooleanNode(EqualNodeFactory.EqualBaseNode copy, Class<?> arguments0ValueImplicitType) {
                super(copy);
                this.arguments0ValueImplicitType = arguments0ValueImplicitType;
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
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
                boolean arguments0Value;
                try {
                    // A child result of another type makes executeArgumentsBoolean0 throw. The
                    // value it carried goes to rewrite0, which replaces this node and still
                    // returns a result for this call.
                    arguments0Value = executeArgumentsBoolean0(frameValue, arguments0ValueImplicitType);
                } catch (UnexpectedResultException ex) {
                    return rewrite0(frameValue, ex.getResult(), "Expected arguments0Value instanceof boolean");
                }
                return super.equal(arguments0Value);
            }
            @Override
            protected boolean executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                // Handles only values of the implicit type this node was built for. Anything else,
                // such as a value of another implicit boolean type or a non-boolean object, goes
                // down to next0.
                if (RubyTypesGen.RUBYTYPES.isImplicitBoolean(arguments0Value, arguments0ValueImplicitType)) {
                    boolean arguments0ValueCast = RubyTypesGen.RUBYTYPES.asImplicitBoolean(arguments0Value, arguments0ValueImplicitType);
                    return super.equal(arguments0ValueCast);
                }
                return next0.executeChained0(frameValue, arguments0Value);
            }

            static FalseClassNodes.EqualNode create0(FalseClassNodes.EqualNode current, Class<?> arguments0ValueImplicitType) {
                return new EqualNodeFactory.EqualBooleanNode((EqualNodeFactory.EqualBaseNode) current, arguments0ValueImplicitType);
            }

        }

        /**
         * Equal specialization for any value, the widest Equal case.
         */
        @GeneratedBy(FalseClassNodes.EqualNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class EqualObjectNode extends EqualNodeFactory.EqualBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(EqualObjectNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] { Object.class }, 0, 0);

            EqualObjectNode(EqualNodeFactory.EqualBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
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
                // The child is evaluated with plain execute, so any value is accepted and this
                // node never needs to rewrite itself.
                Object arguments0Value = arguments[0].execute(frameValue);
                return super.equal(arguments0Value);
            }
            @Override
            protected boolean executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                return super.equal(arguments0Value);
            }

            static FalseClassNodes.EqualNode create0(FalseClassNodes.EqualNode current) {
                return new EqualNodeFactory.EqualObjectNode((EqualNodeFactory.EqualBaseNode) current);
            }

        }

        /**
         * Head of a polymorphic Equal chain. It evaluates the argument once and hands the value to
         * the linked specializations through next0.
         */
        @GeneratedBy(FalseClassNodes.EqualNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class EqualPolymorphicNode extends EqualNodeFactory.EqualBaseNode {

            @CompilationFinal private Class<?> arguments0PolymorphicType;
            EqualPolymorphicNode(EqualNodeFactory.EqualBaseNode copy) {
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
                Object arguments0Value;
                try {
                    // With a boolean hint, the child is read with executeBoolean; otherwise with
                    // execute. Either way the value goes to next0, the first specialization, so
                    // this head never computes a result itself.
                    if (arguments0PolymorphicType == boolean.class) {
                        arguments0Value = arguments[0].executeBoolean(frameValue);
                    } else {
                        arguments0Value = arguments[0].execute(frameValue);
                    }
                } catch (UnexpectedResultException ex) {
                    // The hint is compilation-final, so compiled code is invalidated before it is
                    // widened to Object. Later calls then use execute and do not throw here again.
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    arguments0PolymorphicType = Object.class;
                    // The value carried by the exception is still dispatched, so the call
                    // completes.
                    return next0.executeChained0(frameValue, ex.getResult());
                }
                return next0.executeChained0(frameValue, arguments0Value);
            }

            @Override
            public void updateTypes0(Class<?>[] types) {
                arguments0PolymorphicType = types[0];
            }

            @Override
            protected boolean executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                // Chained calls just pass through the head.
                return next0.executeChained0(frameValue, arguments0Value);
            }

        }

    }

    /**
     * Factory for the Xor node. Only implicit boolean arguments have a specialization; other
     * values are rejected with UnsupportedSpecializationException.
     */
    @GeneratedBy(FalseClassNodes.XorNode.class)
    public static final class XorNodeFactory extends NodeFactoryBase<FalseClassNodes.XorNode> {

        private static XorNodeFactory xorNodeFactoryInstance;

        private XorNodeFactory() {
            // Like Equal, declares one RubyNode child, read as arguments[0].
            super(FalseClassNodes.XorNode.class, new Class<?>[] {RubyNode.class}, new Class<?>[][] {{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        @Override
        public FalseClassNodes.XorNode createNode(Object... arguments) {
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static FalseClassNodes.XorNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            // Xor nodes also start uninitialized.
            return XorNodeFactory.XorUninitializedNode.create0(context, sourceSection, arguments);
        }

        public static NodeFactory<FalseClassNodes.XorNode> getInstance() {
            if (xorNodeFactoryInstance == null) {
                xorNodeFactoryInstance = new XorNodeFactory();
            }
            return xorNodeFactoryInstance;
        }

        @GeneratedBy(FalseClassNodes.XorNode.class)
        private abstract static class XorBaseNode extends FalseClassNodes.XorNode implements DSLNode {
            @Node.Children protected final RubyNode[] arguments;
            @Node.Child protected XorBaseNode next0;

            XorBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            /**
             * As in Equal's copy constructor, the slots start null until adoptChildren0 fills
             * arguments[0].
             */
            XorBaseNode(XorBaseNode copy) {
                super(copy);
                arguments = new RubyNode[copy.arguments.length];
            }

            protected abstract boolean executeChained0(VirtualFrame frameValue, Object arguments0Value);

            /**
             * The same three-way read of arguments[0] as Equal: boolean, RubyTrueClass or, for any
             * other type, RubyFalseClass.
             */
            protected final boolean executeArgumentsBoolean0(VirtualFrame frameValue, Class<?> arguments0ValueImplicitType) throws UnexpectedResultException {
                boolean arguments0Value;
                if (arguments0ValueImplicitType == boolean.class) {
                    arguments0Value = arguments[0].executeBoolean(frameValue);
                } else if (arguments0ValueImplicitType == RubyTrueClass.class) {
                    arguments0Value = RubyTypesGen.RUBYTYPES.unboxBoolean(arguments[0].executeRubyTrueClass(frameValue));
                } else {
                    arguments0Value = RubyTypesGen.RUBYTYPES.unboxBoolean(arguments[0].executeRubyFalseClass(frameValue));
                }
                return arguments0Value;
            }

            protected final boolean rewrite0(VirtualFrame frameValue, Object arguments0Value, String reason) {
                CompilerAsserts.neverPartOfCompilation();
                XorNodeFactory.XorBaseNode newNode = specialize0(arguments0Value);
                // Unlike Equal, specialize0 returns null for a value that is not an implicit
                // boolean. The replacement is then an uninitialized node marked containsFallback;
                // once the value reaches it through executeChained0, executeUninitialized0 finds
                // no specialization and throws UnsupportedSpecializationException.
                if (newNode == null) {
                    newNode = new XorNodeFactory.XorUninitializedNode(this);
                    ((XorUninitializedNode) newNode).containsFallback = true;
                }
                String message = createInfo0(reason, arguments0Value);
                XorNodeFactory.XorBaseNode returnNode = DSLShare.rewrite(this, newNode, message);

                if (returnNode == null) {
                    returnNode = DSLShare.rewriteToPolymorphic(this, new XorNodeFactory.XorUninitializedNode(this), new XorNodeFactory.XorPolymorphicNode(this), (XorNodeFactory.XorBaseNode) copy(), newNode, message);
                }

                return returnNode.executeChained0(frameValue, arguments0Value);
            }

            @TruffleBoundary
            protected final XorNodeFactory.XorBaseNode specialize0(Object arguments0Value) {
                // Only implicit booleans have a Xor specialization. Any other value yields null,
                // which callers treat as unsupported.
                if (RubyTypesGen.RUBYTYPES.isImplicitBoolean(arguments0Value)) {
                    Class<?> arguments0ValueImplicitType = RubyTypesGen.RUBYTYPES.getImplicitBooleanClass(arguments0Value);
                    return (XorNodeFactory.XorBaseNode) XorNodeFactory.XorBooleanNode.create0(this, arguments0ValueImplicitType);
                }
                return null;
            }

            @Override
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    arguments[0] = null;
                } else {
                    arguments[0] = ((XorBaseNode) other).arguments[0];
                }
                if (newNext == null) {
                    next0 = null;
                } else {
                    next0 = (XorBaseNode) newNext;
                }
            }

            @Override
            public DSLMetadata getMetadata0() {
                return DSLMetadata.NONE;
            }

            @Override
            public void updateTypes0(Class<?>[] types) {
            }

            @Override
            public final Node getNext0() {
                return next0;
            }

            /**
             * Same message format as Equal's createInfo0.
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
                } else {
                    return message;
                }
            }
        }

        /**
         * Start of every Xor tree. Unlike Equal's uninitialized node, it can also settle as the
         * fallback that rejects unsupported values.
         */
        @GeneratedBy(FalseClassNodes.XorNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class XorUninitializedNode extends XorNodeFactory.XorBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(XorUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] { Object.class }, 0, 0);
            /**
             * Set once a value with no specialization has been seen. After that the node counts as
             * monomorphic and stops invalidating compiled code on each pass, since it is a settled
             * fallback rather than a node waiting to specialize.
             */
            @CompilationFinal private boolean containsFallback;

            XorUninitializedNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            XorUninitializedNode(XorNodeFactory.XorBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            @Override
            public NodeCost getCost() {
                // Reports MONOMORPHIC once containsFallback is set; until then the inherited cost
                // applies.
                if (containsFallback) {
                    return NodeCost.MONOMORPHIC;
                }
                return super.getCost();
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
                // Only a plain uninitialized node invalidates compiled code before running; a
                // fallback node may stay compiled.
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                Object arguments0Value = arguments[0].execute(frameValue);
                return executeUninitialized0(frameValue, arguments0Value);
            }
            @Override
            protected boolean executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized0(frameValue, arguments0Value);
            }

            protected boolean executeUninitialized0(VirtualFrame frameValue, Object arguments0Value) {
                XorNodeFactory.XorBaseNode newNode = specialize0(arguments0Value);
                if (newNode == null) {
                    // containsFallback is compilation-final, so it is only written while
                    // interpreting.
                    if (CompilerDirectives.inInterpreter()) {
                        containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    // The exception names the root of the chain and its argument node, so the
                    // error points at the whole Xor call rather than at this inner node; the
                    // rejected value travels with it.
                    XorNodeFactory.XorBaseNode rootNode = (XorNodeFactory.XorBaseNode) DSLShare.findRoot(this);
                    throw new UnsupportedSpecializationException(rootNode, new Node[] {rootNode.arguments[0]}, arguments0Value);
                }
                // A real specialization exists, so compiled code is invalidated before this node
                // is replaced and the value is run through the new node.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return (DSLShare.rewriteUninitialized(this, newNode)).executeChained0(frameValue, arguments0Value);
            }

            static FalseClassNodes.XorNode create0(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new XorNodeFactory.XorUninitializedNode(context, sourceSection, arguments);
            }

        }

        /**
         * Xor specialization for values of one implicit boolean type, and the only Xor
         * specialization there is.
         */
        @GeneratedBy(FalseClassNodes.XorNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class XorBooleanNode extends XorNodeFactory.XorBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(XorBooleanNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] { boolean.class }, 0, 0);
            /**
             * The implicit type the argument had at specialization time. It is fixed for this
             * node's life and used for both direct and chained evaluation.
             */
            private final Class<?> arguments0ValueImplicitType;

            XorBooleanNode(XorNodeFactory.XorBaseNode copy, Class<?> arguments0ValueImplicitType) {
                super(copy);
                this.arguments0ValueImplicitType = arguments0ValueImplicitType;
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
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
                boolean arguments0Value;
                try {
                    // As in EqualBooleanNode, a child value of another type goes to rewrite0. For
                    // Xor this ends in UnsupportedSpecializationException when the value is not an
                    // implicit boolean.
                    arguments0Value = executeArgumentsBoolean0(frameValue, arguments0ValueImplicitType);
                } catch (UnexpectedResultException ex) {
                    return rewrite0(frameValue, ex.getResult(), "Expected arguments0Value instanceof boolean");
                }
                return super.xor(arguments0Value);
            }
            @Override
            protected boolean executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                // Values of another implicit type are passed down to next0 instead of being
                // converted.
                if (RubyTypesGen.RUBYTYPES.isImplicitBoolean(arguments0Value, arguments0ValueImplicitType)) {
                    boolean arguments0ValueCast = RubyTypesGen.RUBYTYPES.asImplicitBoolean(arguments0Value, arguments0ValueImplicitType);
                    return super.xor(arguments0ValueCast);
                }
                return next0.executeChained0(frameValue, arguments0Value);
            }

            static FalseClassNodes.XorNode create0(FalseClassNodes.XorNode current, Class<?> arguments0ValueImplicitType) {
                return new XorNodeFactory.XorBooleanNode((XorNodeFactory.XorBaseNode) current, arguments0ValueImplicitType);
            }

        }

        /**
         * Head of a polymorphic Xor chain, which holds no Xor logic of its own.
         */
        @GeneratedBy(FalseClassNodes.XorNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class XorPolymorphicNode extends XorNodeFactory.XorBaseNode {

            @CompilationFinal private Class<?> arguments0PolymorphicType;
            XorPolymorphicNode(XorNodeFactory.XorBaseNode copy) {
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
                // Evaluates the child generically and dispatches the value to the first
                // specialization through next0.
                Object arguments0Value = arguments[0].execute(frameValue);
                return next0.executeChained0(frameValue, arguments0Value);
            }

            @Override
            public void updateTypes0(Class<?>[] types) {
                arguments0PolymorphicType = types[0];
            }

            @Override
            protected boolean executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                // Chained calls just pass through the head.
                return next0.executeChained0(frameValue, arguments0Value);
            }

        }

    }

    /**
     * Factory for ToS, which like Not has one fixed node.
     */
    @GeneratedBy(FalseClassNodes.ToSNode.class)
    public static final class ToSNodeFactory extends NodeFactoryBase<FalseClassNodes.ToSNode> {

        private static ToSNodeFactory toSNodeFactoryInstance;

        private ToSNodeFactory() {
            // No child types: ToS reads no argument.
            super(FalseClassNodes.ToSNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[][] {{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        @Override
        public FalseClassNodes.ToSNode createNode(Object... arguments) {
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static FalseClassNodes.ToSNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            // Creation goes straight to the single default node, as with Not.
            return ToSNodeFactory.ToSDefaultNode.create0(context, sourceSection, arguments);
        }

        public static NodeFactory<FalseClassNodes.ToSNode> getInstance() {
            if (toSNodeFactoryInstance == null) {
                toSNodeFactoryInstance = new ToSNodeFactory();
            }
            return toSNodeFactoryInstance;
        }

        @GeneratedBy(FalseClassNodes.ToSNode.class)
        private abstract static class ToSBaseNode extends FalseClassNodes.ToSNode implements DSLNode {
            @Node.Children protected final RubyNode[] arguments;

            ToSBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            @Override
            public final void adoptChildren0(Node other, Node newNext) {
            }

            @Override
            public DSLMetadata getMetadata0() {
                return DSLMetadata.NONE;
            }

            @Override
            public void updateTypes0(Class<?>[] types) {
            }

            @Override
            public final Node getNext0() {
                return null;
            }

        }

        /**
         * The only ToS node, marked MONOMORPHIC because it is never replaced.
         */
        @GeneratedBy(FalseClassNodes.ToSNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class ToSDefaultNode extends ToSNodeFactory.ToSBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(ToSDefaultNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, 0, 0);

            ToSDefaultNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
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
                // The result comes only from the inherited toS(), with no child evaluated.
                return super.toS();
            }

            static FalseClassNodes.ToSNode create0(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new ToSNodeFactory.ToSDefaultNode(context, sourceSection, arguments);
            }

        }
    }
}
