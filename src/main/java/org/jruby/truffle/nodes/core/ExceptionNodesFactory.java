/*
 * Builds the self-specializing AST nodes for three Ruby exception core methods: initialize
 * (receiver plus one argument), backtrace and message (receiver only). Each factory creates an
 * uninitialized node; on its first run that node checks the runtime types of its child values,
 * swaps itself for a typed node, and falls back to a polymorphic chain when a second type
 * combination shows up. Every node in a chain shares the same child array and forwards values it
 * cannot handle along next0, ending at an uninitialized node that specializes again. Values that
 * match no specialization raise UnsupportedSpecializationException against the chain's root node.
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
import org.jruby.truffle.runtime.core.RubyException;
import org.jruby.truffle.runtime.core.RubyNilClass;
import org.jruby.truffle.runtime.core.RubyString;

@GeneratedBy(ExceptionNodes.class)
public final class ExceptionNodesFactory {

    /**
     * Returns one factory per core method, always in the order initialize, backtrace, message.
     * Each comes from that factory's shared instance.
     */
    public static List<NodeFactory<? extends CoreMethodNode>> getFactories() {
        return Arrays.<NodeFactory<? extends CoreMethodNode>> asList(new NodeFactory[] { InitializeNodeFactory.getInstance(), BacktraceNodeFactory.getInstance(), MessageNodeFactory.getInstance() });
    }

    /**
     * Factory for the initialize node, whose two children evaluate the exception receiver and the
     * optional message argument.
     */
    @GeneratedBy(ExceptionNodes.InitializeNode.class)
    public static final class InitializeNodeFactory extends NodeFactoryBase<ExceptionNodes.InitializeNode> {

        /**
         * Created on the first call to getInstance and returned by every later call.
         */
        private static InitializeNodeFactory initializeNodeFactoryInstance;

        /**
         * Registers the node class, its two RubyNode child slots and one constructor signature:
         * (RubyContext, SourceSection, RubyNode[]). createNode checks its arguments against that
         * signature.
         */
        private InitializeNodeFactory() {
            super(ExceptionNodes.InitializeNode.class, new Class[] { RubyNode.class, RubyNode.class }, new Class<?>[][]{new Class<?>[]{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        /**
         * Reflective entry point. It accepts exactly three arguments, and each may be null or an
         * instance of the matching signature type. For example, two arguments, or a String in the
         * first slot, lead to IllegalArgumentException rather than a ClassCastException.
         */
        @Override
        public ExceptionNodes.InitializeNode createNode(Object... arguments) {
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) (RubyNode[]) arguments[2]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        /**
         * Every new node starts uninitialized and picks its specialization only when it first
         * executes, so the caller's argument array becomes the child array shared by the whole
         * chain.
         */
        public static ExceptionNodes.InitializeNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return InitializeUninitializedNode.create0(context, sourceSection, arguments);
        }

        /**
         * Lazy singleton: the first call allocates the factory, and later calls return the same
         * object.
         */
        public static NodeFactory<ExceptionNodes.InitializeNode> getInstance() {
            if (initializeNodeFactoryInstance == null) {
                initializeNodeFactoryInstance = new InitializeNodeFactory();
            }
            return initializeNodeFactoryInstance;
        }

        /**
         * Common base for every state of the initialize node: uninitialized, typed and
         * polymorphic. It holds the shared children, the next0 link of the chain, and the logic
         * that chooses and installs a replacement node.
         */
        @GeneratedBy(ExceptionNodes.InitializeNode.class)
        private abstract static class InitializeBaseNode extends ExceptionNodes.InitializeNode implements DSLNode {

            /**
             * Index 0 evaluates the exception receiver and index 1 evaluates the second argument.
             * adoptChildren0 reads and writes exactly these two slots.
             */
            @Children protected final RubyNode[] arguments;
            /**
             * Next node in the specialization chain. A typed node hands values it cannot take to
             * this node, and the chain ends at an uninitialized node.
             */
            @Child protected InitializeBaseNode next0;

            InitializeBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            /**
             * A copy gets a fresh array of the same length with every slot null, not the source's
             * children. adoptChildren0 is the method that fills the slots from another node, so a
             * copy cannot execute until that has happened.
             */
            InitializeBaseNode(InitializeBaseNode copy) {
                super(copy);
                arguments = new RubyNode[copy.arguments.length];
            }

            /**
             * Runs this node on values that are already evaluated. Chain links use it so that each
             * child is evaluated only once per call, whichever node ends up handling the values.
             */
            protected abstract RubyNilClass executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value);

            /**
             * Called when a typed child execution returned a value of an unexpected type. The node
             * picks a specialization for the actual values, or else an uninitialized node marked
             * as fallback, and tries a plain replacement first. A null result from
             * DSLShare.rewrite makes it build a polymorphic chain from a fresh uninitialized tail,
             * a polymorphic head, a copy of this node and the new node. The method then runs the
             * values through whatever node was installed.
             */
            protected final RubyNilClass rewrite0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, String reason) {
                // Replacing nodes happens only in the interpreter, so this path must never be
                // compiled.
                CompilerAsserts.neverPartOfCompilation();
                InitializeBaseNode newNode = specialize0(arguments0Value, arguments1Value);
                // No specialization fits. The replacement is an uninitialized node flagged as
                // fallback, so its cost reads as monomorphic and it stops invalidating compiled
                // code on each visit.
                if (newNode == null) {
                    newNode = new InitializeUninitializedNode(this);
                    ((InitializeUninitializedNode) newNode).containsFallback = true;
                }
                // The message only matters for rewrite tracing; with detailed reasons off it is
                // just the reason string.
                String message = createInfo0(reason, arguments0Value, arguments1Value);
                InitializeBaseNode returnNode = (InitializeBaseNode) DSLShare.rewrite(this, newNode, message);
                if (returnNode == null) {
                    returnNode = (InitializeBaseNode) DSLShare.rewriteToPolymorphic(this, new InitializeUninitializedNode(this), new InitializePolymorphicNode(this), (InitializeBaseNode) copy(), newNode, message);
                }
                // The values were already evaluated, so they go straight to the new node's chained
                // entry instead of re-running the children.
                return returnNode.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * Chooses the typed node for a value pair, or null. The receiver must be a
             * RubyException, and the second argument is tested first for UndefinedPlaceholder
             * (argument omitted) and then for RubyString. For example, (exception, string) selects
             * the RubyString variant, while (string, anything) returns null. Each candidate is
             * built as a copy of this node.
             */
            @CompilerDirectives.TruffleBoundary
            protected final InitializeBaseNode specialize0(Object arguments0Value, Object arguments1Value) {
                if (RubyTypesGen.RUBYTYPES.isRubyException(arguments0Value)) {
                    if (RubyTypesGen.RUBYTYPES.isUndefinedPlaceholder(arguments1Value)) {
                        return (InitializeBaseNode) InitializeRubyExceptionUndefinedPlaceholderNode.create0(this);
                    }
                    if (RubyTypesGen.RUBYTYPES.isRubyString(arguments1Value)) {
                        return (InitializeBaseNode) InitializeRubyExceptionRubyStringNode.create0(this);
                    }
                }
                return null;
            }

            /**
             * Points this node at another node's two children, or clears both slots when other is
             * null. It then links newNext as the chain successor, or clears the link when newNext
             * is null.
             */
            @Override
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    arguments[0] = null;
                    arguments[1] = null;
                } else {
                    InitializeBaseNode otherCast = (InitializeBaseNode) other;
                    arguments[0] = otherCast.arguments[0];
                    arguments[1] = otherCast.arguments[1];
                }
                if (newNext == null) {
                    next0 = null;
                } else {
                    next0 = (InitializeBaseNode) newNext;
                }
            }

            /**
             * The base node carries no type signature; the uninitialized and typed subclasses
             * override this with their own.
             */
            @Override
            public DSLMetadata getMetadata0() {
                return DSLMetadata.NONE;
            }

            /**
             * Nothing to record here. Only the polymorphic node keeps the types it is given.
             */
            @Override
            public void updateTypes0(Class<?>[] arguments) {
}

            @Override
            public final Node getNext0() {
                return next0;
            }

            /**
             * Builds the text attached to a node rewrite. With DetailedRewriteReasons enabled, a
             * reason R and the values (e, null) give "R (arguments0Value = e (RubyException),
             * arguments1Value = null)". The class name is added only for non-null values. With the
             * option off, R is returned unchanged.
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
                } else {
                    return message;
                }
            }

        }

        /**
         * Starting state and tail of the initialize chain. It evaluates both children generically,
         * then specializes on the observed values or throws when none fit.
         */
        @GeneratedBy(ExceptionNodes.InitializeNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class InitializeUninitializedNode extends InitializeBaseNode {

            /**
             * Signature (Object, Object): this node accepts any pair of values.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(InitializeUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[]{Object.class, Object.class}, 0, 0);

            /**
             * Set once no specialization matched. It is compilation-final, so compiled code treats
             * it as constant. While it is false, every execution invalidates, because the node is
             * expected to be replaced.
             */
            @CompilerDirectives.CompilationFinal private boolean containsFallback;

            InitializeUninitializedNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            InitializeUninitializedNode(InitializeBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * A node that has become the permanent fallback reports itself as monomorphic rather
             * than uninitialized.
             */
            @Override
            public NodeCost getCost() {
                return containsFallback ? NodeCost.MONOMORPHIC : super.getCost();
            }

            /**
             * Generic entry: delegates to the typed entry, and if that signals an unexpected
             * result it returns the carried value as is.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                try {
                    RubyNilClass value = executeRubyNilClass(frameValue);
                    return value;
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            /**
             * Unless this node is the known fallback, compiled code must not keep running past
             * here, so control goes back to the interpreter first. Both children are then
             * evaluated generically, left to right.
             */
            @Override
            public RubyNilClass executeRubyNilClass(VirtualFrame frameValue) throws UnexpectedResultException {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                Object arguments0Value = arguments[0].execute(frameValue);
                Object arguments1Value = arguments[1].execute(frameValue);
                return executeUninitialized0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * Same as the typed entry, but for values that an earlier link in the chain has
             * already evaluated.
             */
            @Override
            protected RubyNilClass executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * Tries to specialize for the given values. On success it replaces itself in the tree
             * and runs the new node with the same values. On failure it records the fallback,
             * leaves compiled code, and reports the values against the children of the chain's
             * root. For example, a receiver that is not a RubyException always ends in the
             * exception.
             */
            protected RubyNilClass executeUninitialized0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {

                InitializeBaseNode newNode = specialize0(arguments0Value, arguments1Value);
                if (newNode == null) {
                    // The compilation-final flag is written only while interpreting; compiled code
                    // must not change it.
                    if (CompilerDirectives.inInterpreter()) {
                        containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    // Error reports point at the head of the chain, whose children are the ones
                    // the user's code supplied.
                    InitializeBaseNode rootNode = (InitializeBaseNode) DSLShare.findRoot(this);
                    throw new UnsupportedSpecializationException(rootNode, new Node[]{rootNode.arguments[0], rootNode.arguments[1]}, new Object[]{arguments0Value, arguments1Value});
                }
                // Code compiled under the assumption that this node stays uninitialized is no
                // longer valid once it is rewritten.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return ((InitializeBaseNode) DSLShare.rewriteUninitialized(this, newNode)).executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            static ExceptionNodes.InitializeNode create0(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new InitializeUninitializedNode(context, sourceSection, arguments);
            }

        }

        /**
         * Specialization for initialize called with an exception receiver and no second argument
         * (UndefinedPlaceholder).
         */
        @GeneratedBy(ExceptionNodes.InitializeNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class InitializeRubyExceptionUndefinedPlaceholderNode extends InitializeBaseNode {

            /**
             * Signature (RubyException, UndefinedPlaceholder).
             */
            private static final DSLMetadata METADATA = new DSLMetadata(InitializeRubyExceptionUndefinedPlaceholderNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[]{RubyException.class, UndefinedPlaceholder.class}, 0, 0);

            InitializeRubyExceptionUndefinedPlaceholderNode(InitializeBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                try {
                    RubyNilClass value = executeRubyNilClass(frameValue);
                    return value;
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            /**
             * Evaluates each child with its expected type. If the receiver has another type, the
             * second child is still evaluated so that both children run exactly once. Both values
             * then go to rewrite0, which picks a new node and finishes the call. If only the
             * second argument has the wrong type, the receiver already evaluated is passed along
             * with it.
             */
            @Override
            public RubyNilClass executeRubyNilClass(VirtualFrame frameValue) throws UnexpectedResultException {
                RubyException arguments0Value_;
                try {
                    arguments0Value_ = arguments[0].executeRubyException(frameValue);
                } catch (UnexpectedResultException ex) {
                    Object arguments1Value = arguments[1].execute(frameValue);
                    return rewrite0(frameValue, ex.getResult(), arguments1Value, "Expected arguments0Value instanceof RubyException");
                }
                UndefinedPlaceholder arguments1Value_;
                try {
                    arguments1Value_ = arguments[1].executeUndefinedPlaceholder(frameValue);
                } catch (UnexpectedResultException ex) {
                    return rewrite0(frameValue, arguments0Value_, ex.getResult(), "Expected arguments1Value instanceof UndefinedPlaceholder");
                }
                // Both values have the expected types, so the call goes to the initialize
                // implementation in ExceptionNodes.InitializeNode.
                return super.initialize(arguments0Value_, arguments1Value_);
            }

            /**
             * Chain entry: takes the pair only if both type checks pass, and otherwise defers to
             * the next link. For example, (exception, string) is passed on.
             */
            @Override
            protected RubyNilClass executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                if (RubyTypesGen.RUBYTYPES.isRubyException(arguments0Value) && RubyTypesGen.RUBYTYPES.isUndefinedPlaceholder(arguments1Value)) {
                    RubyException arguments0Value_ = RubyTypesGen.RUBYTYPES.asRubyException(arguments0Value);
                    UndefinedPlaceholder arguments1Value_ = RubyTypesGen.RUBYTYPES.asUndefinedPlaceholder(arguments1Value);
                    return super.initialize(arguments0Value_, arguments1Value_);
                } else {
                    return next0.executeChained0(frameValue, arguments0Value, arguments1Value);
                }
            }

            /**
             * Builds this node as a copy of the current node; its children are filled in when it
             * is installed.
             */
            static ExceptionNodes.InitializeNode create0(ExceptionNodes.InitializeNode current) {
                return new InitializeRubyExceptionUndefinedPlaceholderNode((InitializeBaseNode) current);

            }

        }

        /**
         * Specialization for initialize called with an exception receiver and a RubyString
         * message. It mirrors the placeholder variant, using the string-typed execute for the
         * second child.
         */
        @GeneratedBy(ExceptionNodes.InitializeNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class InitializeRubyExceptionRubyStringNode extends InitializeBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(InitializeRubyExceptionRubyStringNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[]{RubyException.class, RubyString.class}, 0, 0);

            InitializeRubyExceptionRubyStringNode(InitializeBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                try {
                    RubyNilClass value = executeRubyNilClass(frameValue);
                    return value;
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            /**
             * Same order of evaluation as the placeholder variant: a wrong receiver type still
             * evaluates the second child before rewriting, so no child runs twice.
             */
            @Override
            public RubyNilClass executeRubyNilClass(VirtualFrame frameValue) throws UnexpectedResultException {
                RubyException arguments0Value_;
                try {
                    arguments0Value_ = arguments[0].executeRubyException(frameValue);
                } catch (UnexpectedResultException ex) {
                    Object arguments1Value = arguments[1].execute(frameValue);
                    return rewrite0(frameValue, ex.getResult(), arguments1Value, "Expected arguments0Value instanceof RubyException");
                }
                RubyString arguments1Value_;
                try {
                    arguments1Value_ = arguments[1].executeString(frameValue);
                } catch (UnexpectedResultException ex) {
                    return rewrite0(frameValue, arguments0Value_, ex.getResult(), "Expected arguments1Value instanceof RubyString");
                }
                return super.initialize(arguments0Value_, arguments1Value_);
            }

            /**
             * Handles (RubyException, RubyString) pairs and sends any other pair down the chain.
             */
            @Override
            protected RubyNilClass executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                if (RubyTypesGen.RUBYTYPES.isRubyException(arguments0Value) && RubyTypesGen.RUBYTYPES.isRubyString(arguments1Value)) {
                    RubyException arguments0Value_ = RubyTypesGen.RUBYTYPES.asRubyException(arguments0Value);
                    RubyString arguments1Value_ = RubyTypesGen.RUBYTYPES.asRubyString(arguments1Value);
                    return super.initialize(arguments0Value_, arguments1Value_);
                } else {
                    return next0.executeChained0(frameValue, arguments0Value, arguments1Value);
                }
            }

            static ExceptionNodes.InitializeNode create0(ExceptionNodes.InitializeNode current) {
                return new InitializeRubyExceptionRubyStringNode((InitializeBaseNode) current);

            }

        }

        /**
         * Head of the initialize chain once more than one specialization is in use. It evaluates
         * the children once and feeds every value pair to the chain behind it.
         */
        @GeneratedBy(ExceptionNodes.InitializeNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class InitializePolymorphicNode extends InitializeBaseNode {

            /**
             * Set through updateTypes0; the receiver is still always evaluated generically.
             */
            @CompilerDirectives.CompilationFinal private Class<?> arguments0PolymorphicType;
            /**
             * Type last seen for the second argument; it chooses which typed execute is used for
             * that child. Object means the generic execute.
             */
            @CompilerDirectives.CompilationFinal private Class<?> arguments1PolymorphicType;

            InitializePolymorphicNode(InitializeBaseNode copy) {
                super(copy);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                try {
                    RubyNilClass value = executeRubyNilClass(frameValue);
                    return value;
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            /**
             * Evaluates the receiver generically, and the second argument with the execute that
             * matches the recorded type. A mismatch widens the recorded type to Object for every
             * later call, after invalidating compiled code, and the value that did not match still
             * goes down the chain. For example, a recorded RubyString meeting an
             * UndefinedPlaceholder switches to the generic path for good.
             */
            @Override
            public RubyNilClass executeRubyNilClass(VirtualFrame frameValue) throws UnexpectedResultException {
                Object arguments0Value = arguments[0].execute(frameValue);
                Object arguments1Value;
                try {
                    if (arguments1PolymorphicType == UndefinedPlaceholder.class) {
                        arguments1Value = arguments[1].executeUndefinedPlaceholder(frameValue);
                    } else if (arguments1PolymorphicType == RubyString.class) {
                        arguments1Value = arguments[1].executeString(frameValue);
                    } else {
                        arguments1Value = arguments[1].execute(frameValue);
                    }
                } catch (UnexpectedResultException ex) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    arguments1PolymorphicType = Object.class;
                    return next0.executeChained0(frameValue, arguments0Value, ex.getResult());
                }
                return next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * Stores the types the two children were last seen to produce, at indexes 0 and 1.
             */
            @Override
            public void updateTypes0(Class<?>[] arguments) {
                arguments0PolymorphicType = arguments[0];
                arguments1PolymorphicType = arguments[1];
            }

            /**
             * Values that arrive already evaluated skip the head and go straight to the first real
             * link.
             */
            @Override
            protected RubyNilClass executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                return next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

        }
    }

    /**
     * Factory for the backtrace node, which has one child: the exception whose backtrace is
     * returned as a RubyArray. Its structure matches the initialize factory with a single
     * argument.
     */
    @GeneratedBy(ExceptionNodes.BacktraceNode.class)
    public static final class BacktraceNodeFactory extends NodeFactoryBase<ExceptionNodes.BacktraceNode> {

        private static BacktraceNodeFactory backtraceNodeFactoryInstance;

        /**
         * One RubyNode child slot and the same three-part constructor signature as the other
         * factories.
         */
        private BacktraceNodeFactory() {
            super(ExceptionNodes.BacktraceNode.class, new Class[] { RubyNode.class }, new Class<?>[][]{new Class<?>[]{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        /**
         * Same checks as for initialize: exactly three arguments, each null or of the signature
         * type, otherwise IllegalArgumentException.
         */
        @Override
        public ExceptionNodes.BacktraceNode createNode(Object... arguments) {
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) (RubyNode[]) arguments[2]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static ExceptionNodes.BacktraceNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return BacktraceUninitializedNode.create0(context, sourceSection, arguments);
        }

        public static NodeFactory<ExceptionNodes.BacktraceNode> getInstance() {
            if (backtraceNodeFactoryInstance == null) {
                backtraceNodeFactoryInstance = new BacktraceNodeFactory();
            }
            return backtraceNodeFactoryInstance;
        }

        /**
         * Common base for the backtrace node states. It shares a one-element child array and the
         * next0 chain link.
         */
        @GeneratedBy(ExceptionNodes.BacktraceNode.class)
        private abstract static class BacktraceBaseNode extends ExceptionNodes.BacktraceNode implements DSLNode {

            @Children protected final RubyNode[] arguments;
            @Child protected BacktraceBaseNode next0;

            BacktraceBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            /**
             * Allocates an empty child array of the original length; adoptChildren0 fills it.
             */
            BacktraceBaseNode(BacktraceBaseNode copy) {
                super(copy);
                arguments = new RubyNode[copy.arguments.length];
            }

            protected abstract RubyArray executeChained0(VirtualFrame frameValue, Object arguments0Value);

            /**
             * Reached when the receiver turned out not to be a RubyException. Since only
             * RubyException is supported, specialize0 returns null for such a value, and the
             * replacement is a fallback uninitialized node. A null from DSLShare.rewrite instead
             * builds a polymorphic chain, and the value is then passed through the installed node.
             */
            protected final RubyArray rewrite0(VirtualFrame frameValue, Object arguments0Value, String reason) {
                CompilerAsserts.neverPartOfCompilation();
                BacktraceBaseNode newNode = specialize0(arguments0Value);
                if (newNode == null) {
                    newNode = new BacktraceUninitializedNode(this);
                    ((BacktraceUninitializedNode) newNode).containsFallback = true;
                }
                String message = createInfo0(reason, arguments0Value);
                BacktraceBaseNode returnNode = (BacktraceBaseNode) DSLShare.rewrite(this, newNode, message);
                if (returnNode == null) {
                    returnNode = (BacktraceBaseNode) DSLShare.rewriteToPolymorphic(this, new BacktraceUninitializedNode(this), new BacktracePolymorphicNode(this), (BacktraceBaseNode) copy(), newNode, message);
                }
                return returnNode.executeChained0(frameValue, arguments0Value);
            }

            /**
             * The only specialization is a RubyException receiver; any other value gives null.
             */
            @CompilerDirectives.TruffleBoundary
            protected final BacktraceBaseNode specialize0(Object arguments0Value) {
                if (RubyTypesGen.RUBYTYPES.isRubyException(arguments0Value)) {
                    return (BacktraceBaseNode) BacktraceRubyExceptionNode.create0(this);
                }
                return null;
            }

            /**
             * Copies or clears the single child slot, then sets or clears the chain successor.
             */
            @Override
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    arguments[0] = null;
                } else {
                    arguments[0] = ((BacktraceBaseNode) other).arguments[0];
                }
                if (newNext == null) {
                    next0 = null;
                } else {
                    next0 = (BacktraceBaseNode) newNext;
                }
            }

            @Override
            public DSLMetadata getMetadata0() {
                return DSLMetadata.NONE;
            }

            @Override
            public void updateTypes0(Class<?>[] arguments) {
}

            @Override
            public final Node getNext0() {
                return next0;
            }

            /**
             * One-value form of the rewrite message. For example, reason R with the value 5 gives
             * "R (arguments0Value = 5 (Integer))" when detailed reasons are on, and plain R
             * otherwise.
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
         * Starting state and tail of the backtrace chain. It evaluates the receiver generically
         * and then specializes or throws.
         */
        @GeneratedBy(ExceptionNodes.BacktraceNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class BacktraceUninitializedNode extends BacktraceBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(BacktraceUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[]{Object.class}, 0, 0);

            /**
             * True once a value matched no specialization. From then on this node stays in place
             * without invalidating compiled code.
             */
            @CompilerDirectives.CompilationFinal private boolean containsFallback;

            BacktraceUninitializedNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            BacktraceUninitializedNode(BacktraceBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * Reports monomorphic once the node has become the permanent fallback.
             */
            @Override
            public NodeCost getCost() {
                return containsFallback ? NodeCost.MONOMORPHIC : super.getCost();
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                try {
                    RubyArray value = executeArray(frameValue);
                    return value;
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            /**
             * Leaves compiled code unless this node is the known fallback, then evaluates the
             * receiver and specializes on it.
             */
            @Override
            public RubyArray executeArray(VirtualFrame frameValue) throws UnexpectedResultException {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                Object arguments0Value = arguments[0].execute(frameValue);
                return executeUninitialized0(frameValue, arguments0Value);
            }

            @Override
            protected RubyArray executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized0(frameValue, arguments0Value);
            }

            /**
             * A RubyException receiver installs the typed node and runs it. Any other value marks
             * the fallback while interpreting and raises UnsupportedSpecializationException
             * against the root's child.
             */
            protected RubyArray executeUninitialized0(VirtualFrame frameValue, Object arguments0Value) {

                BacktraceBaseNode newNode = specialize0(arguments0Value);
                if (newNode == null) {
                    // The flag is compilation-final and must be written only outside compiled
                    // code.
                    if (CompilerDirectives.inInterpreter()) {
                        containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    BacktraceBaseNode rootNode = (BacktraceBaseNode) DSLShare.findRoot(this);
                    throw new UnsupportedSpecializationException(rootNode, new Node[]{rootNode.arguments[0]}, new Object[]{arguments0Value});
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return ((BacktraceBaseNode) DSLShare.rewriteUninitialized(this, newNode)).executeChained0(frameValue, arguments0Value);
            }

            static ExceptionNodes.BacktraceNode create0(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new BacktraceUninitializedNode(context, sourceSection, arguments);
            }

        }

        /**
         * Specialization for a RubyException receiver. It returns the result of the backtrace
         * implementation in ExceptionNodes.BacktraceNode.
         */
        @GeneratedBy(ExceptionNodes.BacktraceNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class BacktraceRubyExceptionNode extends BacktraceBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(BacktraceRubyExceptionNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[]{RubyException.class}, 0, 0);

            BacktraceRubyExceptionNode(BacktraceBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                try {
                    RubyArray value = executeArray(frameValue);
                    return value;
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            /**
             * Evaluates the receiver with the exception-typed execute. Any other type hands the
             * carried value to rewrite0, which replaces this node and completes the call.
             */
            @Override
            public RubyArray executeArray(VirtualFrame frameValue) throws UnexpectedResultException {
                RubyException arguments0Value_;
                try {
                    arguments0Value_ = arguments[0].executeRubyException(frameValue);
                } catch (UnexpectedResultException ex) {
                    return rewrite0(frameValue, ex.getResult(), "Expected arguments0Value instanceof RubyException");
                }
                return super.backtrace(arguments0Value_);
            }

            /**
             * Handles RubyException values directly and forwards anything else to the next link.
             */
            @Override
            protected RubyArray executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                if (RubyTypesGen.RUBYTYPES.isRubyException(arguments0Value)) {
                    RubyException arguments0Value_ = RubyTypesGen.RUBYTYPES.asRubyException(arguments0Value);
                    return super.backtrace(arguments0Value_);
                } else {
                    return next0.executeChained0(frameValue, arguments0Value);
                }
            }

            static ExceptionNodes.BacktraceNode create0(ExceptionNodes.BacktraceNode current) {
                return new BacktraceRubyExceptionNode((BacktraceBaseNode) current);

            }

        }

        /**
         * Head of the backtrace chain after a polymorphic rewrite: it evaluates the receiver once
         * and forwards it.
         */
        @GeneratedBy(ExceptionNodes.BacktraceNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class BacktracePolymorphicNode extends BacktraceBaseNode {

            @CompilerDirectives.CompilationFinal private Class<?> arguments0PolymorphicType;

            BacktracePolymorphicNode(BacktraceBaseNode copy) {
                super(copy);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                try {
                    RubyArray value = executeArray(frameValue);
                    return value;
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            /**
             * Always evaluates generically. The recorded type is stored but does not pick a typed
             * execute here.
             */
            @Override
            public RubyArray executeArray(VirtualFrame frameValue) throws UnexpectedResultException {
                Object arguments0Value = arguments[0].execute(frameValue);
                return next0.executeChained0(frameValue, arguments0Value);
            }

            /**
             * Records the receiver's type from index 0.
             */
            @Override
            public void updateTypes0(Class<?>[] arguments) {
                arguments0PolymorphicType = arguments[0];
            }

            @Override
            protected RubyArray executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                return next0.executeChained0(frameValue, arguments0Value);
            }

        }
    }

    /**
     * Factory for the message node, whose one child is the exception whose message is returned as
     * a RubyString. It works the same way as the backtrace factory.
     */
    @GeneratedBy(ExceptionNodes.MessageNode.class)
    public static final class MessageNodeFactory extends NodeFactoryBase<ExceptionNodes.MessageNode> {

        private static MessageNodeFactory messageNodeFactoryInstance;

        private MessageNodeFactory() {
            // One RubyNode child slot and the standard (RubyContext, SourceSection, RubyNode[])
            // constructor signature.
            super(ExceptionNodes.MessageNode.class, new Class[] { RubyNode.class }, new Class<?>[][]{new Class<?>[]{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        @Override
        public ExceptionNodes.MessageNode createNode(Object... arguments) {
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) (RubyNode[]) arguments[2]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static ExceptionNodes.MessageNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return MessageUninitializedNode.create0(context, sourceSection, arguments);
        }

        public static NodeFactory<ExceptionNodes.MessageNode> getInstance() {
            if (messageNodeFactoryInstance == null) {
                messageNodeFactoryInstance = new MessageNodeFactory();
            }
            return messageNodeFactoryInstance;
        }

        /**
         * Common base for the message node states, with a one-child array and the next0 chain
         * link.
         */
        @GeneratedBy(ExceptionNodes.MessageNode.class)
        private abstract static class MessageBaseNode extends ExceptionNodes.MessageNode implements DSLNode {

            @Children protected final RubyNode[] arguments;
            @Child protected MessageBaseNode next0;

            MessageBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            MessageBaseNode(MessageBaseNode copy) {
                super(copy);
                arguments = new RubyNode[copy.arguments.length];
            }

            protected abstract RubyString executeChained0(VirtualFrame frameValue, Object arguments0Value);

            /**
             * Same recovery as backtrace: a non-exception receiver leads to a fallback
             * uninitialized node, a polymorphic chain is built when DSLShare.rewrite returns null,
             * and the value is run through the result.
             */
            protected final RubyString rewrite0(VirtualFrame frameValue, Object arguments0Value, String reason) {
                CompilerAsserts.neverPartOfCompilation();
                MessageBaseNode newNode = specialize0(arguments0Value);
                if (newNode == null) {
                    newNode = new MessageUninitializedNode(this);
                    ((MessageUninitializedNode) newNode).containsFallback = true;
                }
                String message = createInfo0(reason, arguments0Value);
                MessageBaseNode returnNode = (MessageBaseNode) DSLShare.rewrite(this, newNode, message);
                if (returnNode == null) {
                    returnNode = (MessageBaseNode) DSLShare.rewriteToPolymorphic(this, new MessageUninitializedNode(this), new MessagePolymorphicNode(this), (MessageBaseNode) copy(), newNode, message);
                }
                return returnNode.executeChained0(frameValue, arguments0Value);
            }

            /**
             * Only a RubyException receiver can be specialized; every other value gives null.
             */
            @CompilerDirectives.TruffleBoundary
            protected final MessageBaseNode specialize0(Object arguments0Value) {
                if (RubyTypesGen.RUBYTYPES.isRubyException(arguments0Value)) {
                    return (MessageBaseNode) MessageRubyExceptionNode.create0(this);
                }
                return null;
            }

            @Override
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    arguments[0] = null;
                } else {
                    arguments[0] = ((MessageBaseNode) other).arguments[0];
                }
                if (newNext == null) {
                    next0 = null;
                } else {
                    next0 = (MessageBaseNode) newNext;
                }
            }

            @Override
            public DSLMetadata getMetadata0() {
                return DSLMetadata.NONE;
            }

            @Override
            public void updateTypes0(Class<?>[] arguments) {
}

            @Override
            public final Node getNext0() {
                return next0;
            }

            /**
             * Formats the rewrite reason, adding the value and its simple class name only when
             * detailed rewrite reasons are enabled.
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
         * Starting state and tail of the message chain, the same as the backtrace uninitialized
         * node apart from its String result type.
         */
        @GeneratedBy(ExceptionNodes.MessageNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class MessageUninitializedNode extends MessageBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(MessageUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[]{Object.class}, 0, 0);

            @CompilerDirectives.CompilationFinal private boolean containsFallback;

            MessageUninitializedNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            MessageUninitializedNode(MessageBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            @Override
            public NodeCost getCost() {
                return containsFallback ? NodeCost.MONOMORPHIC : super.getCost();
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                try {
                    RubyString value = executeString(frameValue);
                    return value;
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            /**
             * Invalidates unless this node is the fallback, evaluates the receiver generically,
             * then specializes.
             */
            @Override
            public RubyString executeString(VirtualFrame frameValue) throws UnexpectedResultException {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                Object arguments0Value = arguments[0].execute(frameValue);
                return executeUninitialized0(frameValue, arguments0Value);
            }

            @Override
            protected RubyString executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized0(frameValue, arguments0Value);
            }

            /**
             * Installs and runs the RubyException node on a match. Otherwise it flags the fallback
             * while interpreting, drops to the interpreter, and throws against the root node's
             * child with the offending value.
             */
            protected RubyString executeUninitialized0(VirtualFrame frameValue, Object arguments0Value) {

                MessageBaseNode newNode = specialize0(arguments0Value);
                if (newNode == null) {
                    if (CompilerDirectives.inInterpreter()) {
                        containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    MessageBaseNode rootNode = (MessageBaseNode) DSLShare.findRoot(this);
                    throw new UnsupportedSpecializationException(rootNode, new Node[]{rootNode.arguments[0]}, new Object[]{arguments0Value});
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return ((MessageBaseNode) DSLShare.rewriteUninitialized(this, newNode)).executeChained0(frameValue, arguments0Value);
            }

            static ExceptionNodes.MessageNode create0(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new MessageUninitializedNode(context, sourceSection, arguments);
            }

        }

        /**
         * Specialization for a RubyException receiver. It returns the result of the message
         * implementation in ExceptionNodes.MessageNode.
         */
        @GeneratedBy(ExceptionNodes.MessageNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class MessageRubyExceptionNode extends MessageBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(MessageRubyExceptionNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[]{RubyException.class}, 0, 0);

            MessageRubyExceptionNode(MessageBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                try {
                    RubyString value = executeString(frameValue);
                    return value;
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            /**
             * A receiver of another type goes to rewrite0 with its carried value; this node is
             * then replaced and the call completes there.
             */
            @Override
            public RubyString executeString(VirtualFrame frameValue) throws UnexpectedResultException {
                RubyException arguments0Value_;
                try {
                    arguments0Value_ = arguments[0].executeRubyException(frameValue);
                } catch (UnexpectedResultException ex) {
                    return rewrite0(frameValue, ex.getResult(), "Expected arguments0Value instanceof RubyException");
                }
                return super.message(arguments0Value_);
            }

            @Override
            protected RubyString executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                if (RubyTypesGen.RUBYTYPES.isRubyException(arguments0Value)) {
                    RubyException arguments0Value_ = RubyTypesGen.RUBYTYPES.asRubyException(arguments0Value);
                    return super.message(arguments0Value_);
                } else {
                    return next0.executeChained0(frameValue, arguments0Value);
                }
            }

            static ExceptionNodes.MessageNode create0(ExceptionNodes.MessageNode current) {
                return new MessageRubyExceptionNode((MessageBaseNode) current);

            }

        }

        /**
         * Polymorphic head of the message chain: evaluates the receiver once and passes it down.
         */
        @GeneratedBy(ExceptionNodes.MessageNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class MessagePolymorphicNode extends MessageBaseNode {

            @CompilerDirectives.CompilationFinal private Class<?> arguments0PolymorphicType;

            MessagePolymorphicNode(MessageBaseNode copy) {
                super(copy);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                try {
                    RubyString value = executeString(frameValue);
                    return value;
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            /**
             * Generic evaluation only; the value is then handled by the first link that accepts
             * it.
             */
            @Override
            public RubyString executeString(VirtualFrame frameValue) throws UnexpectedResultException {
                Object arguments0Value = arguments[0].execute(frameValue);
                return next0.executeChained0(frameValue, arguments0Value);
            }

            @Override
            public void updateTypes0(Class<?>[] arguments) {
                arguments0PolymorphicType = arguments[0];
            }

            /**
             * Values that arrive already evaluated go straight to the next link.
             */
            @Override
            protected RubyString executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                return next0.executeChained0(frameValue, arguments0Value);
            }

        }
    }
}
