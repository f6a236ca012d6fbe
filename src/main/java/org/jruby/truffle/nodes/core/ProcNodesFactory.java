/*
 * Builds the AST nodes for four Proc core operations (initialize, binding, call and lambda), each
 * through its own lazily built singleton factory whose create returns an uninitialized node. On
 * first execution that node evaluates its children, checks the runtime values, and replaces itself
 * with a typed node that calls the inherited operation directly when the values fit: RubyProc
 * operands, plus an Object[] second operand for call. A typed node that later meets another type
 * goes through rewrite0, which either swaps in one new node or builds a chain headed by a
 * polymorphic node whose members hand unmatched values along next0. Values that no node accepts
 * end in an UnsupportedSpecializationException, and the uninitialized node marks itself with
 * containsFallback when that happens in the interpreter.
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
import org.jruby.truffle.nodes.core.ProcNodes.BindingNode;
import org.jruby.truffle.nodes.core.ProcNodes.CallNode;
import org.jruby.truffle.nodes.core.ProcNodes.InitializeNode;
import org.jruby.truffle.nodes.core.ProcNodes.LambdaNode;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.core.RubyNilClass;
import org.jruby.truffle.runtime.core.RubyProc;

@GeneratedBy(ProcNodes.class)
public final class ProcNodesFactory {

    /**
     * Returns the four factories in a fixed order, each obtained through its singleton accessor,
     * so a caller can register every Proc operation at once; Arrays.asList gives a fixed-size list
     * backed by the array.
     */
    public static List<NodeFactory<? extends CoreMethodNode>> getFactories() {
        return Arrays.asList(InitializeNodeFactory.getInstance(), BindingNodeFactory.getInstance(), CallNodeFactory.getInstance(), LambdaNodeFactory.getInstance());
    }

    /**
     * Factory for the two-child operation whose typed form needs both evaluated values to be
     * RubyProc and returns RubyNilClass.
     */
    @GeneratedBy(ProcNodes.InitializeNode.class)
    public static final class InitializeNodeFactory extends NodeFactoryBase<InitializeNode> {

        /**
         * Stays null until getInstance first runs, then holds the factory that later calls return.
         */
        private static InitializeNodeFactory initializeNodeFactoryInstance;

        private InitializeNodeFactory() {
            // The superclass gets the node class, one RubyNode entry per evaluated child (two
            // here), and the single accepted constructor signature: context, source section and
            // child array.
            super(org.jruby.truffle.nodes.core.ProcNodes.InitializeNode.class, new Class<?>[] {RubyNode.class, RubyNode.class}, new Class<?>[][] {new Class<?>[] {RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        @Override
        public InitializeNode createNode(Object... arguments) {
            // Accepts exactly three arguments, each either null or of the matching type, so a null
            // context, section or array passes and reaches create; any other shape, such as two
            // arguments or a String where the section belongs, raises IllegalArgumentException.
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static InitializeNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            // Every node starts uninitialized and picks a specialization only after it has seen
            // real values.
            return InitializeUninitializedNode.create0(context, sourceSection, arguments);
        }

        public static NodeFactory<InitializeNode> getInstance() {
            // The factory is created on the first call and the same object is handed back
            // afterwards.
            if (initializeNodeFactoryInstance == null) {
                initializeNodeFactoryInstance = new InitializeNodeFactory();
            }
            return initializeNodeFactoryInstance;
        }

        /**
         * Shared state and rewrite logic for every InitializeNode variant: the child array, the
         * link to the next node of a polymorphic chain, and helpers that pick a replacement node
         * from runtime values.
         */
        @GeneratedBy(ProcNodes.InitializeNode.class)
        private abstract static class InitializeBaseNode extends InitializeNode implements DSLNode {

            /**
             * Child nodes that produce the two operands; only slots 0 and 1 are read or written,
             * so the array needs at least two entries.
             */
            @Children
            protected final RubyNode[] arguments;

            /**
             * Next member of a polymorphic chain; a member that cannot take a value pair passes it
             * on through this link.
             */
            @Child
            protected InitializeBaseNode next0;

            InitializeBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            /**
             * A copy only allocates an empty child array of the same length; its slots stay null
             * until adoptChildren0 fills them, so the copy must not run before that.
             */
            InitializeBaseNode(InitializeBaseNode copy) {
                super(copy);
                arguments = new RubyNode[copy.arguments.length];
            }

            /**
             * Executes with values the caller has already evaluated, which lets each chain member
             * see the same pair without the children running again.
             */
            protected abstract RubyNilClass executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value);

            /**
             * Entered by a typed node whose fast path met a value of the wrong type; the assertion
             * on the next line requires this to run in the interpreter only.
             */
            protected final RubyNilClass rewrite0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, String reason) {
                CompilerAsserts.neverPartOfCompilation();
                InitializeBaseNode newNode = specialize0(arguments0Value, arguments1Value);
                // No matching specialization yields a fresh uninitialized node with
                // containsFallback already set, so it reports MONOMORPHIC cost and skips the
                // invalidation step before it throws.
                if (newNode == null) {
                    newNode = new InitializeUninitializedNode(this);
                    ((InitializeUninitializedNode) newNode).containsFallback = true;
                }
                // The reason string from the caller is extended with the offending values when
                // detailed rewrite reasons are enabled.
                String message = createInfo0(reason, arguments0Value, arguments1Value);
                InitializeBaseNode returnNode = (InitializeBaseNode) DSLShare.rewrite(this, newNode, message);
                // A null result from DSLShare.rewrite leads to a polymorphic chain built from a
                // new uninitialized tail, a polymorphic head, a copy of this node and the new
                // node.
                if (returnNode == null) {
                    returnNode = (InitializeBaseNode) DSLShare.rewriteToPolymorphic(this, new InitializeUninitializedNode(this), new InitializePolymorphicNode(this), (InitializeBaseNode) this.copy(), newNode, message);
                }
                // The already computed values are fed to the replacement, so neither child is
                // evaluated a second time for this call.
                return returnNode.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            @TruffleBoundary
            protected final InitializeBaseNode specialize0(Object arguments0Value, Object arguments1Value) {
                // Kept out of compiled code by the boundary; returns a RubyProc node only when
                // both values are RubyProc, so a proc paired with nil gives null.
                if (RubyTypesGen.RUBYTYPES.isRubyProc(arguments0Value) && RubyTypesGen.RUBYTYPES.isRubyProc(arguments1Value)) {
                    return (InitializeBaseNode) InitializeRubyProcNode.create0(this);
                }
                return null;
            }

            /**
             * Wires this node into the tree: copies child references from other, or clears slots 0
             * and 1 when other is null, then sets or clears next0 from newNext.
             */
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

            public DSLMetadata getMetadata0() {
                // The base reports no metadata; each concrete variant overrides this with the
                // types it accepts.
                return DSLMetadata.NONE;
            }

            /**
             * Does nothing here; only the polymorphic variant keeps the types it is given.
             */
            public void updateTypes0(Class<?>[] types) {
            }

            public final Node getNext0() {
                return next0;
            }

            protected static String createInfo0(String message, Object arguments0Value, Object arguments1Value) {
                // With TruffleOptions.DetailedRewriteReasons on, reason R with values 5 and null
                // becomes "R (arguments0Value = 5 (Integer), arguments1Value = null)", since a
                // null value gets no class name; otherwise R is returned unchanged.
                if (TruffleOptions.DetailedRewriteReasons) {
                    StringBuilder builder = new StringBuilder(message);
                    builder.append(" (");
                    builder.append("arguments0Value").append(" = ").append(arguments0Value);
                    if (arguments0Value != null) {
                        builder.append(" (").append(arguments0Value.getClass().getSimpleName()).append(")");
                    }
                    builder.append(", ");
                    builder.append("arguments1Value").append(" = ").append(arguments1Value);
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
         * Starting node and tail of any chain: it evaluates the children, specializes on their
         * values, and throws for values no specialization takes.
         */
        @GeneratedBy(ProcNodes.InitializeNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class InitializeUninitializedNode extends InitializeBaseNode {

            /**
             * Set once a value pair found no specialization; afterwards entry no longer forces
             * deoptimization and getCost reports MONOMORPHIC. Compilation-final, so compiled code
             * may fold it as a constant.
             */
            @CompilationFinal
            private boolean containsFallback;

            /**
             * Records that this node takes any Object in both operand positions.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(InitializeUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class[] {Object.class, Object.class}, 0, 0);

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

            @Override
            public NodeCost getCost() {
                if (containsFallback) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return super.getCost();
                }
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                try {
                    return executeRubyNilClass(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            @Override
            public RubyNilClass executeRubyNilClass(VirtualFrame frameValue) throws UnexpectedResultException {
                // Until a fallback has been recorded, entering this node discards compiled code
                // and resumes in the interpreter, because it is about to rewrite the tree.
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                // Children run in order, slot 0 before slot 1, each once.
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
             * Shared tail of both entry paths: specialize on the values, rewrite, and finish the
             * call on the new node with the same values.
             */
            protected RubyNilClass executeUninitialized0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                InitializeBaseNode newNode = this.specialize0(arguments0Value, arguments1Value);
                if (newNode == null) {
                    // The flag is written only while interpreting, since a compilation-final field
                    // must not change inside compiled code; control then moves to the interpreter
                    // before the exception is built.
                    if (CompilerDirectives.inInterpreter()) {
                        containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    // The exception names the root of the chain and that root's two child nodes
                    // rather than this tail node, together with the offending values.
                    InitializeBaseNode rootNode = (InitializeBaseNode) DSLShare.findRoot(this);
                    throw new UnsupportedSpecializationException(rootNode, new Node[] {rootNode.arguments[0], rootNode.arguments[1]}, arguments0Value, arguments1Value);
                }
                // A specialization was found, so compiled code is invalidated, this node is
                // replaced, and the replacement completes the call.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return ((InitializeBaseNode) DSLShare.rewriteUninitialized(this, newNode)).executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            static InitializeNode create0(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new InitializeUninitializedNode(context, sourceSection, arguments);
            }

        }

        /**
         * Fast node for two RubyProc operands; it asks each child for a RubyProc directly and
         * turns to rewrite0 when a child yields something else.
         */
        @GeneratedBy(ProcNodes.InitializeNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class InitializeRubyProcNode extends InitializeBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(InitializeRubyProcNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class[] {RubyProc.class, RubyProc.class}, 0, 0);

            InitializeRubyProcNode(InitializeBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                try {
                    return executeRubyNilClass(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            @Override
            public RubyNilClass executeRubyNilClass(VirtualFrame frameValue) throws UnexpectedResultException {
                RubyProc arguments0Value_;
                try {
                    // Asking the child for a RubyProc avoids a generic type test; a child that
                    // produces another type throws UnexpectedResultException carrying the actual
                    // value.
                    arguments0Value_ = arguments[0].executeRubyProc(frameValue);
                } catch (UnexpectedResultException ex) {
                    // Child 1 is still evaluated generically so rewrite0 gets both values and the
                    // order stays 0 then 1; a String in slot 0 and a proc in slot 1 reach rewrite0
                    // as exactly that pair.
                    Object arguments1Value = arguments[1].execute(frameValue);
                    return rewrite0(frameValue, ex.getResult(), arguments1Value, "Expected arguments0Value instanceof RubyProc");
                }
                RubyProc arguments1Value_;
                try {
                    arguments1Value_ = arguments[1].executeRubyProc(frameValue);
                } catch (UnexpectedResultException ex) {
                    // Child 0 has already produced a proc here, which is passed on unchanged with
                    // the unexpected slot 1 value.
                    return rewrite0(frameValue, arguments0Value_, ex.getResult(), "Expected arguments1Value instanceof RubyProc");
                }
                // Both operands are checked RubyProc values; the inherited initialize does the
                // work and supplies the RubyNilClass result.
                return super.initialize(arguments0Value_, arguments1Value_);
            }

            @Override
            protected RubyNilClass executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                // Inside a chain the values arrive already evaluated; a matching pair is handled
                // here and any other pair goes to next0.
                if (RubyTypesGen.RUBYTYPES.isRubyProc(arguments0Value) && RubyTypesGen.RUBYTYPES.isRubyProc(arguments1Value)) {
                    RubyProc arguments0Value_ = RubyTypesGen.RUBYTYPES.asRubyProc(arguments0Value);
                    RubyProc arguments1Value_ = RubyTypesGen.RUBYTYPES.asRubyProc(arguments1Value);
                    return super.initialize(arguments0Value_, arguments1Value_);
                } else {
                    return next0.executeChained0(frameValue, arguments0Value, arguments1Value);
                }
            }

            static InitializeNode create0(InitializeNode current) {
                // Built from current through the copy constructor, so its children stay unset
                // until adoptChildren0 fills them.
                return new InitializeRubyProcNode((InitializeBaseNode) current);
            }

        }

        /**
         * Head of a polymorphic chain: it evaluates the children generically once and lets the
         * members reached through next0 find the one that matches.
         */
        @GeneratedBy(ProcNodes.InitializeNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class InitializePolymorphicNode extends InitializeBaseNode {

            @CompilationFinal
            private Class<?> arguments0PolymorphicType;

            @CompilationFinal
            private Class<?> arguments1PolymorphicType;

            InitializePolymorphicNode(InitializeBaseNode copy) {
                super(copy);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                try {
                    return executeRubyNilClass(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            @Override
            public RubyNilClass executeRubyNilClass(VirtualFrame frameValue) throws UnexpectedResultException {
                // No typed child execution happens at this level; the plain values go straight
                // down the chain.
                Object arguments0Value = arguments[0].execute(frameValue);
                Object arguments1Value = arguments[1].execute(frameValue);
                return next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            @Override
            public void updateTypes0(Class<?>[] types) {
                this.arguments0PolymorphicType = types[0];
                this.arguments1PolymorphicType = types[1];
            }

            @Override
            protected RubyNilClass executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                return next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

        }

    }
    /**
     * Factory for the one-child operation that returns a plain Object; its typed form needs the
     * value to be a RubyProc.
     */
    @GeneratedBy(ProcNodes.BindingNode.class)
    public static final class BindingNodeFactory extends NodeFactoryBase<BindingNode> {

        /**
         * Null until getInstance first runs, then the shared factory.
         */
        private static BindingNodeFactory bindingNodeFactoryInstance;

        private BindingNodeFactory() {
            // One RubyNode child type is registered, matching the single evaluated operand.
            super(org.jruby.truffle.nodes.core.ProcNodes.BindingNode.class, new Class<?>[] {RubyNode.class}, new Class<?>[][] {new Class<?>[] {RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        @Override
        public BindingNode createNode(Object... arguments) {
            // Same three-argument check as the other factories: exactly three arguments, with null
            // allowed in each slot.
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static BindingNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            // Returns a new uninitialized node on every call; nodes are never shared between call
            // sites.
            return BindingUninitializedNode.create0(context, sourceSection, arguments);
        }

        public static NodeFactory<BindingNode> getInstance() {
            // The factory is built on the first call and reused by later calls.
            if (bindingNodeFactoryInstance == null) {
                bindingNodeFactoryInstance = new BindingNodeFactory();
            }
            return bindingNodeFactoryInstance;
        }

        /**
         * Base for the binding variants; unlike the two-operand bases it reads and writes only
         * child slot 0.
         */
        @GeneratedBy(ProcNodes.BindingNode.class)
        private abstract static class BindingBaseNode extends BindingNode implements DSLNode {

            /**
             * Only slot 0 is used, so the array needs at least one entry.
             */
            @Children
            protected final RubyNode[] arguments;

            @Child
            protected BindingBaseNode next0;

            BindingBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            /**
             * The copy starts with an empty child array of the same length, filled later by
             * adoptChildren0.
             */
            BindingBaseNode(BindingBaseNode copy) {
                super(copy);
                arguments = new RubyNode[copy.arguments.length];
            }

            /**
             * Runs on a value that is already evaluated, so chain members never re-run the child.
             */
            protected abstract Object executeChained0(VirtualFrame frameValue, Object arguments0Value);

            /**
             * Interpreter-only rewrite: pick a node for the value, fall back to a flagged
             * uninitialized node when none fits, then either swap or build a polymorphic chain.
             */
            protected final Object rewrite0(VirtualFrame frameValue, Object arguments0Value, String reason) {
                CompilerAsserts.neverPartOfCompilation();
                BindingBaseNode newNode = specialize0(arguments0Value);
                if (newNode == null) {
                    newNode = new BindingUninitializedNode(this);
                    ((BindingUninitializedNode) newNode).containsFallback = true;
                }
                String message = createInfo0(reason, arguments0Value);
                BindingBaseNode returnNode = (BindingBaseNode) DSLShare.rewrite(this, newNode, message);
                if (returnNode == null) {
                    returnNode = (BindingBaseNode) DSLShare.rewriteToPolymorphic(this, new BindingUninitializedNode(this), new BindingPolymorphicNode(this), (BindingBaseNode) this.copy(), newNode, message);
                }
                // The value already in hand goes to the replacement instead of evaluating the
                // child again.
                return returnNode.executeChained0(frameValue, arguments0Value);
            }

            @TruffleBoundary
            protected final BindingBaseNode specialize0(Object arguments0Value) {
                // Only a RubyProc selects the typed node; nil or any other value returns null.
                if (RubyTypesGen.RUBYTYPES.isRubyProc(arguments0Value)) {
                    return (BindingBaseNode) BindingRubyProcNode.create0(this);
                }
                return null;
            }

            /**
             * Copies or clears child slot 0 from other, then sets or clears next0.
             */
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    arguments[0] = null;
                } else {
                    arguments[0] = ((BindingBaseNode) other).arguments[0];
                }
                if (newNext == null) {
                    next0 = null;
                } else {
                    next0 = (BindingBaseNode) newNext;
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

            protected static String createInfo0(String message, Object arguments0Value) {
                // Single-value form of the message; with detailed reasons on, reason R and a null
                // value give "R (arguments0Value = null)".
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
         * Starting node for binding; since the result is a plain Object, execute itself does the
         * work without a typed wrapper.
         */
        @GeneratedBy(ProcNodes.BindingNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class BindingUninitializedNode extends BindingBaseNode {

            /**
             * Once set, this node stops invalidating on entry and reports MONOMORPHIC cost; it
             * still throws for unsupported values.
             */
            @CompilationFinal
            private boolean containsFallback;

            private static final DSLMetadata METADATA = new DSLMetadata(BindingUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class[] {Object.class}, 0, 0);

            BindingUninitializedNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            BindingUninitializedNode(BindingBaseNode copy) {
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
                } else {
                    return super.getCost();
                }
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // Until a fallback is recorded, entry invalidates compiled code because a rewrite
                // follows.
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
             * Specializes on the value, rewrites, and runs the new node; a non-RubyProc ends in
             * the exception below.
             */
            protected Object executeUninitialized0(VirtualFrame frameValue, Object arguments0Value) {
                BindingBaseNode newNode = this.specialize0(arguments0Value);
                if (newNode == null) {
                    // Written only in the interpreter, as a compilation-final field must not
                    // change in compiled code.
                    if (CompilerDirectives.inInterpreter()) {
                        containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    BindingBaseNode rootNode = (BindingBaseNode) DSLShare.findRoot(this);
                    // The exception reports the chain root and its single child along with the
                    // offending value.
                    throw new UnsupportedSpecializationException(rootNode, new Node[] {rootNode.arguments[0]}, arguments0Value);
                }
                // Compiled code is invalidated before the tree changes so no stale compiled code
                // keeps this node.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return ((BindingBaseNode) DSLShare.rewriteUninitialized(this, newNode)).executeChained0(frameValue, arguments0Value);
            }

            static BindingNode create0(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new BindingUninitializedNode(context, sourceSection, arguments);
            }

        }

        /**
         * Fast node for a RubyProc operand; another type sends it through rewrite0.
         */
        @GeneratedBy(ProcNodes.BindingNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class BindingRubyProcNode extends BindingBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(BindingRubyProcNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class[] {RubyProc.class}, 0, 0);

            BindingRubyProcNode(BindingBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                RubyProc arguments0Value_;
                try {
                    // A child that yields a non-RubyProc throws UnexpectedResultException carrying
                    // the real value.
                    arguments0Value_ = arguments[0].executeRubyProc(frameValue);
                } catch (UnexpectedResultException ex) {
                    // With one child there is nothing left to evaluate, so the unexpected value
                    // goes straight to rewrite0.
                    return rewrite0(frameValue, ex.getResult(), "Expected arguments0Value instanceof RubyProc");
                }
                // The inherited binding produces the result from the checked proc.
                return super.binding(arguments0Value_);
            }

            @Override
            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                // A RubyProc is handled here; any other value is handed to the next chain member.
                if (RubyTypesGen.RUBYTYPES.isRubyProc(arguments0Value)) {
                    RubyProc arguments0Value_ = RubyTypesGen.RUBYTYPES.asRubyProc(arguments0Value);
                    return super.binding(arguments0Value_);
                } else {
                    return next0.executeChained0(frameValue, arguments0Value);
                }
            }

            static BindingNode create0(BindingNode current) {
                // Built by copying current, so its child slot is filled only once adoptChildren0
                // runs.
                return new BindingRubyProcNode((BindingBaseNode) current);
            }

        }

        /**
         * Head of a binding chain: evaluates the child generically once and leaves the choice to
         * the members behind next0.
         */
        @GeneratedBy(ProcNodes.BindingNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class BindingPolymorphicNode extends BindingBaseNode {

            @CompilationFinal
            private Class<?> arguments0PolymorphicType;

            BindingPolymorphicNode(BindingBaseNode copy) {
                super(copy);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // The value is evaluated once here and the same object travels down the whole
                // chain.
                Object arguments0Value = arguments[0].execute(frameValue);
                return next0.executeChained0(frameValue, arguments0Value);
            }

            @Override
            public void updateTypes0(Class<?>[] types) {
                this.arguments0PolymorphicType = types[0];
            }

            @Override
            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                return next0.executeChained0(frameValue, arguments0Value);
            }

        }

    }
    /**
     * Factory for the two-child operation whose typed form needs a RubyProc and an Object[] and
     * passes the frame to the inherited call.
     */
    @GeneratedBy(ProcNodes.CallNode.class)
    public static final class CallNodeFactory extends NodeFactoryBase<CallNode> {

        /**
         * Null until the first getInstance call, then the shared factory.
         */
        private static CallNodeFactory callNodeFactoryInstance;

        private CallNodeFactory() {
            // Two RubyNode child types are registered, one for the proc and one for the argument
            // array.
            super(org.jruby.truffle.nodes.core.ProcNodes.CallNode.class, new Class<?>[] {RubyNode.class, RubyNode.class}, new Class<?>[][] {new Class<?>[] {RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        @Override
        public CallNode createNode(Object... arguments) {
            // Checks for exactly three arguments, each null or of the expected type, and rejects
            // everything else with IllegalArgumentException.
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static CallNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            // Nodes start uninitialized; the first execution decides the specialization.
            return CallUninitializedNode.create0(context, sourceSection, arguments);
        }

        public static NodeFactory<CallNode> getInstance() {
            // Builds the factory on first use and returns the same instance afterwards.
            if (callNodeFactoryInstance == null) {
                callNodeFactoryInstance = new CallNodeFactory();
            }
            return callNodeFactoryInstance;
        }

        /**
         * Base for the call variants, holding the two operand children and the chain link used by
         * the polymorphic form.
         */
        @GeneratedBy(ProcNodes.CallNode.class)
        private abstract static class CallBaseNode extends CallNode implements DSLNode {

            @Children
            protected final RubyNode[] arguments;

            @Child
            protected CallBaseNode next0;

            CallBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            CallBaseNode(CallBaseNode copy) {
                super(copy);
                // Child slots of the copy stay null until adoptChildren0 copies references into
                // them.
                arguments = new RubyNode[copy.arguments.length];
            }

            /**
             * Takes both operands already evaluated, so a chain can test each member without
             * re-running children.
             */
            protected abstract Object executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value);

            /**
             * Interpreter-only: chooses a node for the values, marks a fallback when none fits,
             * then swaps in one node or builds a polymorphic chain.
             */
            protected final Object rewrite0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, String reason) {
                CompilerAsserts.neverPartOfCompilation();
                CallBaseNode newNode = specialize0(arguments0Value, arguments1Value);
                if (newNode == null) {
                    newNode = new CallUninitializedNode(this);
                    ((CallUninitializedNode) newNode).containsFallback = true;
                }
                String message = createInfo0(reason, arguments0Value, arguments1Value);
                CallBaseNode returnNode = (CallBaseNode) DSLShare.rewrite(this, newNode, message);
                if (returnNode == null) {
                    returnNode = (CallBaseNode) DSLShare.rewriteToPolymorphic(this, new CallUninitializedNode(this), new CallPolymorphicNode(this), (CallBaseNode) this.copy(), newNode, message);
                }
                // Completes the call on the replacement using the values already computed.
                return returnNode.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            @TruffleBoundary
            protected final CallBaseNode specialize0(Object arguments0Value, Object arguments1Value) {
                // Both checks must pass: a proc with a String second operand returns null, as does
                // a non-proc with an Object[].
                if (RubyTypesGen.RUBYTYPES.isRubyProc(arguments0Value) && RubyTypesGen.RUBYTYPES.isObjectArray(arguments1Value)) {
                    return (CallBaseNode) CallRubyProcNode.create0(this);
                }
                return null;
            }

            /**
             * Copies slots 0 and 1 from other or clears both when other is null, then sets or
             * clears next0.
             */
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    arguments[0] = null;
                    arguments[1] = null;
                } else {
                    CallBaseNode otherCast = (CallBaseNode) other;
                    arguments[0] = otherCast.arguments[0];
                    arguments[1] = otherCast.arguments[1];
                }
                if (newNext == null) {
                    next0 = null;
                } else {
                    next0 = (CallBaseNode) newNext;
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

            protected static String createInfo0(String message, Object arguments0Value, Object arguments1Value) {
                // Two-value message builder; detailed reasons add each value and, when non-null,
                // its simple class name.
                if (TruffleOptions.DetailedRewriteReasons) {
                    StringBuilder builder = new StringBuilder(message);
                    builder.append(" (");
                    builder.append("arguments0Value").append(" = ").append(arguments0Value);
                    if (arguments0Value != null) {
                        builder.append(" (").append(arguments0Value.getClass().getSimpleName()).append(")");
                    }
                    builder.append(", ");
                    builder.append("arguments1Value").append(" = ").append(arguments1Value);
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
         * Starting node and chain tail for call; it evaluates the children, specializes, and
         * throws when no node fits.
         */
        @GeneratedBy(ProcNodes.CallNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class CallUninitializedNode extends CallBaseNode {

            /**
             * Once set, entry no longer invalidates compiled code and getCost reports MONOMORPHIC.
             */
            @CompilationFinal
            private boolean containsFallback;

            private static final DSLMetadata METADATA = new DSLMetadata(CallUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class[] {Object.class, Object.class}, 0, 0);

            CallUninitializedNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            CallUninitializedNode(CallBaseNode copy) {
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
                } else {
                    return super.getCost();
                }
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // Until a fallback exists, compiled code is dropped on entry since this path
                // rewrites the tree.
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                // Both children are evaluated here, slot 0 first, before any type is checked.
                Object arguments0Value = arguments[0].execute(frameValue);
                Object arguments1Value = arguments[1].execute(frameValue);
                return executeUninitialized0(frameValue, arguments0Value, arguments1Value);
            }

            @Override
            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * Specializes on the value pair, rewrites, and re-executes on the new node with the
             * same values.
             */
            protected Object executeUninitialized0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                CallBaseNode newNode = this.specialize0(arguments0Value, arguments1Value);
                if (newNode == null) {
                    // The compilation-final flag is changed only in the interpreter, then control
                    // leaves compiled code before the throw.
                    if (CompilerDirectives.inInterpreter()) {
                        containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    CallBaseNode rootNode = (CallBaseNode) DSLShare.findRoot(this);
                    // Reports the chain root, its two child nodes and the offending pair.
                    throw new UnsupportedSpecializationException(rootNode, new Node[] {rootNode.arguments[0], rootNode.arguments[1]}, arguments0Value, arguments1Value);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return ((CallBaseNode) DSLShare.rewriteUninitialized(this, newNode)).executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            static CallNode create0(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new CallUninitializedNode(context, sourceSection, arguments);
            }

        }

        /**
         * Fast node for a RubyProc and an Object[]; a mismatch on either operand goes through
         * rewrite0.
         */
        @GeneratedBy(ProcNodes.CallNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class CallRubyProcNode extends CallBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(CallRubyProcNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class[] {RubyProc.class, Object[].class}, 0, 0);

            CallRubyProcNode(CallBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                RubyProc arguments0Value_;
                try {
                    // Typed request for the proc; another type throws UnexpectedResultException
                    // carrying the value.
                    arguments0Value_ = arguments[0].executeRubyProc(frameValue);
                } catch (UnexpectedResultException ex) {
                    // The second child still runs so rewrite0 sees both values and the order 0
                    // then 1 holds.
                    Object arguments1Value = arguments[1].execute(frameValue);
                    return rewrite0(frameValue, ex.getResult(), arguments1Value, "Expected arguments0Value instanceof RubyProc");
                }
                Object[] arguments1Value_;
                try {
                    // The second operand is requested as Object[]; any other type throws with the
                    // real value.
                    arguments1Value_ = arguments[1].executeObjectArray(frameValue);
                } catch (UnexpectedResultException ex) {
                    // The proc already produced by child 0 is passed on with the unexpected second
                    // value.
                    return rewrite0(frameValue, arguments0Value_, ex.getResult(), "Expected arguments1Value instanceof Object[]");
                }
                // Unlike initialize and binding, the inherited call also receives the current
                // frame.
                return super.call(frameValue, arguments0Value_, arguments1Value_);
            }

            @Override
            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                // Matching values are cast and handled here; anything else goes to next0.
                if (RubyTypesGen.RUBYTYPES.isRubyProc(arguments0Value) && RubyTypesGen.RUBYTYPES.isObjectArray(arguments1Value)) {
                    RubyProc arguments0Value_ = RubyTypesGen.RUBYTYPES.asRubyProc(arguments0Value);
                    Object[] arguments1Value_ = RubyTypesGen.RUBYTYPES.asObjectArray(arguments1Value);
                    return super.call(frameValue, arguments0Value_, arguments1Value_);
                } else {
                    return next0.executeChained0(frameValue, arguments0Value, arguments1Value);
                }
            }

            static CallNode create0(CallNode current) {
                // Built through the copy constructor, so its children are set only by
                // adoptChildren0.
                return new CallRubyProcNode((CallBaseNode) current);
            }

        }

        /**
         * Head of a call chain: evaluates both operands generically and lets the chain members
         * choose.
         */
        @GeneratedBy(ProcNodes.CallNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class CallPolymorphicNode extends CallBaseNode {

            @CompilationFinal
            private Class<?> arguments0PolymorphicType;

            @CompilationFinal
            private Class<?> arguments1PolymorphicType;

            CallPolymorphicNode(CallBaseNode copy) {
                super(copy);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // Children run once here, slot 0 before slot 1, and the pair travels down the
                // chain.
                Object arguments0Value = arguments[0].execute(frameValue);
                Object arguments1Value = arguments[1].execute(frameValue);
                return next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            @Override
            public void updateTypes0(Class<?>[] types) {
                this.arguments0PolymorphicType = types[0];
                this.arguments1PolymorphicType = types[1];
            }

            @Override
            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                return next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

        }

    }
    /**
     * Factory for the one-child operation whose result is a primitive boolean; the typed form
     * needs a RubyProc.
     */
    @GeneratedBy(ProcNodes.LambdaNode.class)
    public static final class LambdaNodeFactory extends NodeFactoryBase<LambdaNode> {

        /**
         * Null until getInstance first runs, then the factory later calls return.
         */
        private static LambdaNodeFactory lambdaNodeFactoryInstance;

        private LambdaNodeFactory() {
            // One RubyNode child type is registered for the single operand.
            super(org.jruby.truffle.nodes.core.ProcNodes.LambdaNode.class, new Class<?>[] {RubyNode.class}, new Class<?>[][] {new Class<?>[] {RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        @Override
        public LambdaNode createNode(Object... arguments) {
            // Exactly three arguments, each null or of the expected type; anything else raises
            // IllegalArgumentException.
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static LambdaNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            // Each call yields a new uninitialized node.
            return LambdaUninitializedNode.create0(context, sourceSection, arguments);
        }

        public static NodeFactory<LambdaNode> getInstance() {
            // Created on first request and reused afterwards.
            if (lambdaNodeFactoryInstance == null) {
                lambdaNodeFactoryInstance = new LambdaNodeFactory();
            }
            return lambdaNodeFactoryInstance;
        }

        /**
         * Base for the lambda variants; every execution path here yields a boolean.
         */
        @GeneratedBy(ProcNodes.LambdaNode.class)
        private abstract static class LambdaBaseNode extends LambdaNode implements DSLNode {

            @Children
            protected final RubyNode[] arguments;

            @Child
            protected LambdaBaseNode next0;

            LambdaBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            /**
             * The copy gets an empty child array of the same length for adoptChildren0 to fill.
             */
            LambdaBaseNode(LambdaBaseNode copy) {
                super(copy);
                arguments = new RubyNode[copy.arguments.length];
            }

            /**
             * Returns a primitive boolean, so chain members pass the result along without boxing.
             */
            protected abstract boolean executeChained0(VirtualFrame frameValue, Object arguments0Value);

            /**
             * Interpreter-only rewrite with the same steps as the other bases, returning the
             * boolean from the replacement.
             */
            protected final boolean rewrite0(VirtualFrame frameValue, Object arguments0Value, String reason) {
                CompilerAsserts.neverPartOfCompilation();
                LambdaBaseNode newNode = specialize0(arguments0Value);
                if (newNode == null) {
                    newNode = new LambdaUninitializedNode(this);
                    ((LambdaUninitializedNode) newNode).containsFallback = true;
                }
                String message = createInfo0(reason, arguments0Value);
                LambdaBaseNode returnNode = (LambdaBaseNode) DSLShare.rewrite(this, newNode, message);
                if (returnNode == null) {
                    returnNode = (LambdaBaseNode) DSLShare.rewriteToPolymorphic(this, new LambdaUninitializedNode(this), new LambdaPolymorphicNode(this), (LambdaBaseNode) this.copy(), newNode, message);
                }
                // The evaluated value is reused so the child does not run twice.
                return returnNode.executeChained0(frameValue, arguments0Value);
            }

            @TruffleBoundary
            protected final LambdaBaseNode specialize0(Object arguments0Value) {
                // A RubyProc selects the typed node; nil or any other value yields null.
                if (RubyTypesGen.RUBYTYPES.isRubyProc(arguments0Value)) {
                    return (LambdaBaseNode) LambdaRubyProcNode.create0(this);
                }
                return null;
            }

            /**
             * Copies or clears child slot 0, then sets or clears next0.
             */
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    arguments[0] = null;
                } else {
                    arguments[0] = ((LambdaBaseNode) other).arguments[0];
                }
                if (newNext == null) {
                    next0 = null;
                } else {
                    next0 = (LambdaBaseNode) newNext;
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

            protected static String createInfo0(String message, Object arguments0Value) {
                // With detailed reasons on, reason R and the value 5 give "R (arguments0Value = 5
                // (Integer))"; otherwise R alone.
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
         * Starting node for lambda; it evaluates the child, specializes, and throws when the value
         * is not a RubyProc.
         */
        @GeneratedBy(ProcNodes.LambdaNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class LambdaUninitializedNode extends LambdaBaseNode {

            /**
             * Once set, entry no longer invalidates compiled code and the node reports MONOMORPHIC
             * cost.
             */
            @CompilationFinal
            private boolean containsFallback;

            private static final DSLMetadata METADATA = new DSLMetadata(LambdaUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class[] {Object.class}, 0, 0);

            LambdaUninitializedNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            LambdaUninitializedNode(LambdaBaseNode copy) {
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
                } else {
                    return super.getCost();
                }
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                try {
                    return executeBoolean(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            @Override
            public boolean executeBoolean(VirtualFrame frameValue) throws UnexpectedResultException {
                // Compiled code is dropped on entry until a fallback is recorded, since a rewrite
                // follows.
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

            /**
             * Specializes on the value and finishes the call on the new node; no match leads to
             * the exception.
             */
            protected boolean executeUninitialized0(VirtualFrame frameValue, Object arguments0Value) {
                LambdaBaseNode newNode = this.specialize0(arguments0Value);
                if (newNode == null) {
                    // Only the interpreter may change this compilation-final flag.
                    if (CompilerDirectives.inInterpreter()) {
                        containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    LambdaBaseNode rootNode = (LambdaBaseNode) DSLShare.findRoot(this);
                    // The exception names the chain root, its child and the offending value.
                    throw new UnsupportedSpecializationException(rootNode, new Node[] {rootNode.arguments[0]}, arguments0Value);
                }
                // Invalidation precedes the tree change so compiled code holding this node is
                // discarded.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return ((LambdaBaseNode) DSLShare.rewriteUninitialized(this, newNode)).executeChained0(frameValue, arguments0Value);
            }

            static LambdaNode create0(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new LambdaUninitializedNode(context, sourceSection, arguments);
            }

        }

        /**
         * Fast node for a RubyProc operand whose result is a boolean.
         */
        @GeneratedBy(ProcNodes.LambdaNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class LambdaRubyProcNode extends LambdaBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(LambdaRubyProcNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class[] {RubyProc.class}, 0, 0);

            LambdaRubyProcNode(LambdaBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                try {
                    return executeBoolean(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            @Override
            public boolean executeBoolean(VirtualFrame frameValue) throws UnexpectedResultException {
                RubyProc arguments0Value_;
                try {
                    // A non-RubyProc from the child throws UnexpectedResultException carrying the
                    // value.
                    arguments0Value_ = arguments[0].executeRubyProc(frameValue);
                } catch (UnexpectedResultException ex) {
                    // The lone value goes straight to rewrite0, whose boolean result is returned.
                    return rewrite0(frameValue, ex.getResult(), "Expected arguments0Value instanceof RubyProc");
                }
                // The inherited lambda computes the boolean from the checked proc.
                return super.lambda(arguments0Value_);
            }

            @Override
            protected boolean executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                // A RubyProc is handled here; any other value moves on to next0.
                if (RubyTypesGen.RUBYTYPES.isRubyProc(arguments0Value)) {
                    RubyProc arguments0Value_ = RubyTypesGen.RUBYTYPES.asRubyProc(arguments0Value);
                    return super.lambda(arguments0Value_);
                } else {
                    return next0.executeChained0(frameValue, arguments0Value);
                }
            }

            static LambdaNode create0(LambdaNode current) {
                // Made by copying current, so its child slot is empty until adoptChildren0 runs.
                return new LambdaRubyProcNode((LambdaBaseNode) current);
            }

        }

        /**
         * Head of a lambda chain: evaluates the child generically and lets the members behind
         * next0 produce the boolean.
         */
        @GeneratedBy(ProcNodes.LambdaNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class LambdaPolymorphicNode extends LambdaBaseNode {

            @CompilationFinal
            private Class<?> arguments0PolymorphicType;

            LambdaPolymorphicNode(LambdaBaseNode copy) {
                super(copy);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                try {
                    return executeBoolean(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            @Override
            public boolean executeBoolean(VirtualFrame frameValue) throws UnexpectedResultException {
                // The value is evaluated once and the same object is tested by each chain member
                // in turn.
                Object arguments0Value = arguments[0].execute(frameValue);
                return next0.executeChained0(frameValue, arguments0Value);
            }

            @Override
            public void updateTypes0(Class<?>[] types) {
                this.arguments0PolymorphicType = types[0];
            }

            @Override
            protected boolean executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                return next0.executeChained0(frameValue, arguments0Value);
            }

        }

    }
}
