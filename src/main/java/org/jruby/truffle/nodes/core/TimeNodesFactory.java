/*
 * Builds the executable nodes for four Time operations: subtracting two times, the current time,
 * building a time from nine components, and converting a time to a string. Each operation has a
 * factory that checks a three-part creation signature and returns a starting node. The Sub,
 * FromArray and ToS nodes start uninitialized. On first execution they inspect the evaluated
 * argument values and replace themselves with a node specialised to those types; when later values
 * stop matching, they fall back to a rewrite or to a polymorphic chain linked through next0.
 * Specialised nodes evaluate children with typed execute methods; on an UnexpectedResultException
 * they finish the remaining children generically before rewriting, so no child runs twice in one
 * execution.
 */
package org.jruby.truffle.nodes.core;

import com.oracle.truffle.api.CompilerAsserts;
import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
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
import org.jruby.truffle.runtime.core.RubyTime;
import org.jruby.truffle.runtime.core.RubyTrueClass;

/**
 * Holds only static members: the four factory classes and getFactories, which hands them out
 * together.
 */
@GeneratedBy(TimeNodes.class)
public final class TimeNodesFactory {

    /**
     * Returns the four factory singletons in a fixed order: Sub, Now, FromArray, ToS. Each
     * getInstance call builds its factory the first time and reuses it afterwards; Arrays.asList
     * makes the returned list fixed-size.
     */
    public static List<NodeFactory<? extends CoreMethodNode>> getFactories() {
        return Arrays.asList(SubNodeFactory.getInstance(), NowNodeFactory.getInstance(), FromArrayNodeFactory.getInstance(), ToSNodeFactory.getInstance());
    }

    /**
     * Factory for the two-operand Sub node; create always yields the uninitialized state, which
     * specialises itself when first executed.
     */
    @GeneratedBy(TimeNodes.SubNode.class)
    public static final class SubNodeFactory extends NodeFactoryBase<TimeNodes.SubNode> {

        /**
         * Cached factory, null until getInstance first runs and then returned on every later call.
         */
        private static SubNodeFactory subNodeFactoryInstance;

        /**
         * Registers the node class, the child types (two RubyNode operands) and the one accepted
         * constructor signature (RubyContext, SourceSection, RubyNode[]), which createNode checks
         * by hand.
         */
        private SubNodeFactory() {
            super(TimeNodes.SubNode.class, new Class<?>[]{RubyNode.class, RubyNode.class}, new Class<?>[][]{new Class<?>[]{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        @Override
        public TimeNodes.SubNode createNode(Object... arguments) {
            // Exactly three arguments are accepted, and each must be null or an instance of its
            // slot's type, so nulls are passed on to create unchanged. Two arguments, or a String
            // in slot 0, throws IllegalArgumentException.
            if (arguments.length != 3 || !(arguments[0] == null || arguments[0] instanceof RubyContext) || !(arguments[1] == null || arguments[1] instanceof SourceSection) || !(arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                throw new IllegalArgumentException("Invalid create signature.");
            }
            // The casts cannot fail here, because the check above has already confirmed each
            // slot's type or null.
            return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
        }

        public static TimeNodes.SubNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            // Every Sub node begins as SubUninitializedNode; the typed state is chosen later from
            // real operand values.
            return SubUninitializedNode.create0(context, sourceSection, arguments);
        }

        /**
         * Builds the factory on the first call and returns the same instance from then on.
         */
        public static NodeFactory<TimeNodes.SubNode> getInstance() {
            if (subNodeFactoryInstance == null) {
                subNodeFactoryInstance = new SubNodeFactory();
            }
            return subNodeFactoryInstance;
        }

        /**
         * Shared base for every Sub state. It holds the operand children and the next0 chain link,
         * and supplies the rewrite, specialisation, child-adoption and rewrite-message logic used
         * by the uninitialized, typed and polymorphic states.
         */
        @GeneratedBy(TimeNodes.SubNode.class)
        private abstract static class SubBaseNode extends TimeNodes.SubNode implements DSLNode {

            /**
             * Operand children; only slots 0 and 1 are read below, so the array must hold at least
             * two entries.
             */
            @Node.Children protected final RubyNode[] arguments;
            /**
             * Next node in a polymorphic chain, or null outside a chain; a typed node forwards
             * values it cannot handle along this link.
             */
            @Node.Child protected SubBaseNode next0;

            SubBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            /**
             * A copy gets a fresh array of the same length with every slot null; it has no operand
             * children until adoptChildren0 copies them in from another node.
             */
            SubBaseNode(SubBaseNode copy) {
                super(copy);
                this.arguments = new RubyNode[copy.arguments.length];
            }

            /**
             * Runs this state on operand values that were already evaluated, so a chain can try
             * each entry in turn without executing children again.
             */
            protected abstract double executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value);

            /**
             * Asserted never to run in compiled code. It picks a new state from the values that
             * just failed a typed check; if specialize0 finds none, the replacement is a fresh
             * uninitialized node with containsFallback set. That setting makes it report
             * MONOMORPHIC and skip invalidation when entered.
             */
            protected final double rewrite0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, String reason) {
                CompilerAsserts.neverPartOfCompilation();
                SubBaseNode newNode = specialize0(arguments0Value, arguments1Value);
                if (newNode == null) {
                    newNode = new SubUninitializedNode(this);
                    ((SubUninitializedNode)(newNode)).containsFallback = true;
                }
                String message = createInfo0(reason, arguments0Value, arguments1Value);
                // The rewrite message comes from createInfo0; a null result from DSLShare.rewrite
                // sends control to the polymorphic path below.
                SubBaseNode returnNode = (SubBaseNode) DSLShare.rewrite(this, newNode, message);
                if (returnNode == null) {
                    // The polymorphic chain is assembled from a new uninitialized node, a new
                    // polymorphic head, a copy of this node and the newly chosen node, all sharing
                    // the same rewrite message.
                    returnNode = (SubBaseNode) DSLShare.rewriteToPolymorphic(this, new SubUninitializedNode(this), new SubPolymorphicNode(this), (SubBaseNode) this.copy(), newNode, message);
                }
                // Finishes the current call on whichever node replaced this one, passing the
                // values already in hand so operand children are not evaluated a second time.
                return returnNode.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * Chooses a state from runtime values. Only when both operands are RubyTime does it
             * return a SubRubyTimeNode built from this node; every other combination yields null.
             * Marked TruffleBoundary so compiled code calls it rather than inlining it.
             */
            @CompilerDirectives.TruffleBoundary
            protected final SubBaseNode specialize0(Object arguments0Value, Object arguments1Value) {
                if (RubyTypesGen.RUBYTYPES.isRubyTime(arguments0Value)) {
                    if (RubyTypesGen.RUBYTYPES.isRubyTime(arguments1Value)) {
                        return (SubBaseNode) SubRubyTimeNode.create0(this);
                    }
                }
                return null;
            }

            @Override
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    this.arguments[0] = null;
                    this.arguments[1] = null;
                } else {
                    SubBaseNode otherCast = (SubBaseNode) other;
                    this.arguments[0] = otherCast.arguments[0];
                    this.arguments[1] = otherCast.arguments[1];
                }
                if (newNext == null) {
                    this.next0 = null;
                } else {
                    this.next0 = (SubBaseNode) newNext;
                }
            }

            @Override
            @SuppressWarnings("static-method")
            public DSLMetadata getMetadata0() {
                return DSLMetadata.NONE;
            }

            /**
             * The base keeps no type feedback; only the polymorphic state overrides this to record
             * per-operand classes.
             */
            @Override
            public void updateTypes0(Class<?>[] types) {
            }

            @Override
            public final Node getNext0() {
                return next0;
            }

            /**
             * Builds the rewrite reason text. With TruffleOptions.DetailedRewriteReasons off, the
             * reason comes back unchanged. With it on, each value is appended, along with its
             * simple class name when the value is non-null; for example, reason R with values 5
             * and null gives "R (arguments0Value = 5 (Integer), arguments1Value = null)".
             */
            protected static String createInfo0(String message, Object arguments0Value, Object arguments1Value) {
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
         * Starting and fallback state for Sub: each execution asks specialize0 for a typed node
         * and rewrites to it, or throws when none fits.
         */
        @GeneratedBy(TimeNodes.SubNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class SubUninitializedNode extends SubBaseNode {

            /**
             * Metadata for this state lists both operands as Object, since nothing is known about
             * their types yet.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(SubUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[]{Object.class, Object.class}, 0, 0);
            /**
             * Set once specialisation has failed, or when rewrite0 creates this node as a
             * fallback. While it is set, entering the node no longer invalidates compiled code and
             * getCost reports MONOMORPHIC. Being CompilationFinal, compiled code treats its value
             * as a constant.
             */
            @CompilationFinal private boolean containsFallback;

            SubUninitializedNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            SubUninitializedNode(SubBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * Reports MONOMORPHIC for a fallback node; otherwise it defers to the inherited cost,
             * which the annotation marks as UNINITIALIZED.
             */
            @Override
            public NodeCost getCost() {
                if (containsFallback) {
                    return NodeCost.MONOMORPHIC;
                }
                return super.getCost();
            }

            /**
             * Generic entry point: boxes the double from executeFloat, or returns the value
             * carried by an UnexpectedResultException unchanged.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                double r;
                try {
                    r = executeFloat(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return r;
            }

            @SuppressWarnings("unused")
            @Override
            public double executeFloat(VirtualFrame frameValue) throws UnexpectedResultException {
                // Reaching a never-specialised node from compiled code leaves compiled code and
                // invalidates it, because a rewrite is about to happen. A fallback node skips this
                // step.
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                // Both operands are evaluated generically, left to right, exactly once, before
                // specialisation sees them.
                Object arguments0Value = this.arguments[0].execute(frameValue);
                Object arguments1Value = this.arguments[1].execute(frameValue);
                return executeUninitialized0(frameValue, arguments0Value, arguments1Value);
            }

            @Override
            protected double executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * Asks specialize0 for a typed node. On success it leaves compiled code, swaps itself
             * out through DSLShare.rewriteUninitialized and finishes the call on the replacement
             * with the same values. On failure it marks containsFallback, and that write happens
             * only while interpreting. It then throws UnsupportedSpecializationException naming
             * the chain's root node, that root's operand children and the values received, for
             * example a RubyTime and an Integer.
             */
            protected double executeUninitialized0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                SubBaseNode newNode = super.specialize0(arguments0Value, arguments1Value);
                if (newNode == null) {
                    if (CompilerDirectives.inInterpreter()) {
                        containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    SubBaseNode rootNode = (SubBaseNode) DSLShare.findRoot(this);
                    throw new UnsupportedSpecializationException(rootNode, new Node[] {rootNode.arguments[0], rootNode.arguments[1]}, new Object[] { arguments0Value, arguments1Value });
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return ((SubBaseNode) DSLShare.rewriteUninitialized(this, newNode)).executeChained0(frameValue, arguments0Value, arguments1Value);
                }
            }

            /**
             * Used only by the factory's create; the node receives the caller's children array as
             * is.
             */
            static TimeNodes.SubNode create0(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new SubUninitializedNode(context, sourceSection, arguments);
            }

        }

        /**
         * Typed Sub state for two RubyTime operands; it calls sub directly and hands anything else
         * to rewrite0 or, inside a chain, to next0.
         */
        @GeneratedBy(TimeNodes.SubNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class SubRubyTimeNode extends SubBaseNode {

            /**
             * Metadata records the specialised signature: both operands RubyTime.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(SubRubyTimeNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[]{RubyTime.class, RubyTime.class}, 0, 0);

            /**
             * Built from an existing Sub node by create0; its operand slots start empty and are
             * filled through adoptChildren0.
             */
            SubRubyTimeNode(SubBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * Same boxing wrapper as in the uninitialized state, around the typed executeFloat
             * below.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                double r;
                try {
                    r = executeFloat(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return r;
            }

            @Override
            public double executeFloat(VirtualFrame frameValue) throws UnexpectedResultException {
                RubyTime arguments0Value_;
                try {
                    arguments0Value_ = this.arguments[0].executeRubyTime(frameValue);
                } catch (UnexpectedResultException ex) {
                    Object arguments1Value = this.arguments[1].execute(frameValue);
                    return rewrite0(frameValue, ex.getResult(), arguments1Value, "Expected arguments0Value instanceof RubyTime");
                }
                RubyTime arguments1Value_;
                try {
                    arguments1Value_ = this.arguments[1].executeRubyTime(frameValue);
                } catch (UnexpectedResultException ex) {
                    return rewrite0(frameValue, arguments0Value_, ex.getResult(), "Expected arguments1Value instanceof RubyTime");
                }
                return super.sub(arguments0Value_, arguments1Value_);
            }

            @Override
            protected double executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                if (RubyTypesGen.RUBYTYPES.isRubyTime(arguments0Value)) {
                    RubyTime arguments0Value_ = RubyTypesGen.RUBYTYPES.asRubyTime(arguments0Value);
                    if (RubyTypesGen.RUBYTYPES.isRubyTime(arguments1Value)) {
                        RubyTime arguments1Value_ = RubyTypesGen.RUBYTYPES.asRubyTime(arguments1Value);
                        return super.sub(arguments0Value_, arguments1Value_);
                    }
                }
                return next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * Called from specialize0 with the node being replaced; the cast requires that node to
             * be a SubBaseNode.
             */
            static TimeNodes.SubNode create0(TimeNodes.SubNode current) {
                return new SubRubyTimeNode((SubBaseNode) current);
            }

        }

        /**
         * Head of a chain of Sub states: it evaluates both operands generically and lets next0 and
         * its successors find the first entry whose type checks pass.
         */
        @GeneratedBy(TimeNodes.SubNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class SubPolymorphicNode extends SubBaseNode {

            /**
             * Per-operand classes supplied through updateTypes0; CompilationFinal, so compiled
             * code sees them as constants.
             */
            @CompilationFinal private Class<?> arguments0PolymorphicType;
            @CompilationFinal private Class<?> arguments1PolymorphicType;

            SubPolymorphicNode(SubBaseNode copy) {
                super(copy);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                double r;
                try {
                    r = executeFloat(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return r;
            }

            /**
             * Operands are evaluated once, here at the head; every chain entry after it works only
             * on these values.
             */
            @Override
            public double executeFloat(VirtualFrame frameValue) throws UnexpectedResultException {
                Object arguments0Value = this.arguments[0].execute(frameValue);
                Object arguments1Value = this.arguments[1].execute(frameValue);
                return next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * Stores types[0] and types[1], so the array passed in must have at least two entries.
             */
            @Override
            public void updateTypes0(Class<?>[] types) {
                this.arguments0PolymorphicType = types[0];
                this.arguments1PolymorphicType = types[1];
            }

            @Override
            protected double executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                return next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

        }
    }

    /**
     * Factory for the Now node, which takes no operand children and has only one state.
     */
    @GeneratedBy(TimeNodes.NowNode.class)
    public static final class NowNodeFactory extends NodeFactoryBase<TimeNodes.NowNode> {

        private static NowNodeFactory nowNodeFactoryInstance;

        private NowNodeFactory() {
            // No child types are registered, unlike the other three factories, yet the accepted
            // constructor signature still includes a RubyNode[].
            super(TimeNodes.NowNode.class, new Class<?>[]{}, new Class<?>[][]{new Class<?>[]{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        @Override
        public TimeNodes.NowNode createNode(Object... arguments) {
            // The same three-argument check as the other factories; null slots are allowed
            // through.
            if (arguments.length != 3 || !(arguments[0] == null || arguments[0] instanceof RubyContext) || !(arguments[1] == null || arguments[1] instanceof SourceSection) || !(arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                throw new IllegalArgumentException("Invalid create signature.");
            }
            return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
        }

        public static TimeNodes.NowNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            // Now has a single state, so create returns the final NowDefaultNode directly, with no
            // uninitialized step.
            return NowDefaultNode.create0(context, sourceSection, arguments);
        }

        /**
         * Builds the Now factory on the first call and returns that instance afterwards.
         */
        public static NodeFactory<TimeNodes.NowNode> getInstance() {
            if (nowNodeFactoryInstance == null) {
                nowNodeFactoryInstance = new NowNodeFactory();
            }
            return nowNodeFactoryInstance;
        }

        /**
         * Base for the Now node. It keeps the arguments array for the shared constructor shape but
         * forms no chain: getNext0 returns null and adoptChildren0 does nothing.
         */
        @GeneratedBy(TimeNodes.NowNode.class)
        private abstract static class NowBaseNode extends TimeNodes.NowNode implements DSLNode {

            /**
             * Stored exactly as passed to the constructor, including null.
             */
            @Node.Children protected final RubyNode[] arguments;

            NowBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            @Override
            public final void adoptChildren0(Node other, Node newNext) {
            }

            @Override
            @SuppressWarnings("static-method")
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
         * The only Now state: it never rewrites itself, and every execution delegates to now().
         */
        @GeneratedBy(TimeNodes.NowNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class NowDefaultNode extends NowBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(NowDefaultNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, 0, 0);

            NowDefaultNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * Boxes nothing extra: the RubyTime from executeRubyTime is returned as an Object.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                RubyTime r;
                try {
                    r = executeRubyTime(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return r;
            }

            @Override
            public RubyTime executeRubyTime(VirtualFrame frameValue) throws UnexpectedResultException {
                return super.now();
            }

            static TimeNodes.NowNode create0(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new NowDefaultNode(context, sourceSection, arguments);
            }

        }
    }

    /**
     * Factory for the FromArray node, whose nine children supply seven integers, a boolean and a
     * RubyString.
     */
    @GeneratedBy(TimeNodes.FromArrayNode.class)
    public static final class FromArrayNodeFactory extends NodeFactoryBase<TimeNodes.FromArrayNode> {

        private static FromArrayNodeFactory fromArrayNodeFactoryInstance;

        private FromArrayNodeFactory() {
            // Registers nine RubyNode child types, one per component, plus the shared three-part
            // constructor signature.
            super(TimeNodes.FromArrayNode.class, new Class<?>[]{RubyNode.class, RubyNode.class, RubyNode.class, RubyNode.class, RubyNode.class, RubyNode.class, RubyNode.class, RubyNode.class, RubyNode.class}, new Class<?>[][]{new Class<?>[]{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        @Override
        public TimeNodes.FromArrayNode createNode(Object... arguments) {
            if (arguments.length != 3 || !(arguments[0] == null || arguments[0] instanceof RubyContext) || !(arguments[1] == null || arguments[1] instanceof SourceSection) || !(arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                throw new IllegalArgumentException("Invalid create signature.");
            }
            return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
        }

        public static TimeNodes.FromArrayNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            // Every FromArray node starts uninitialized and specialises itself when first
            // executed.
            return FromArrayUninitializedNode.create0(context, sourceSection, arguments);
        }

        /**
         * Builds the FromArray factory on the first call and returns that instance afterwards.
         */
        public static NodeFactory<TimeNodes.FromArrayNode> getInstance() {
            if (fromArrayNodeFactoryInstance == null) {
                fromArrayNodeFactoryInstance = new FromArrayNodeFactory();
            }
            return fromArrayNodeFactoryInstance;
        }

        /**
         * Base for the FromArray states. It provides the nine children, the chain link, per-child
         * typed evaluators used by the specialised state, and the rewrite and specialisation
         * logic.
         */
        @GeneratedBy(TimeNodes.FromArrayNode.class)
        private abstract static class FromArrayBaseNode extends TimeNodes.FromArrayNode implements DSLNode {

            /**
             * Nine children; slots 0 through 8 are all read, so the array needs at least nine
             * entries.
             */
            @Node.Children protected final RubyNode[] arguments;
            @Node.Child protected FromArrayBaseNode next0;

            FromArrayBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            /**
             * A copy gets nine empty slots when copied from a nine-child node; adoptChildren0
             * fills them.
             */
            FromArrayBaseNode(FromArrayBaseNode copy) {
                super(copy);
                this.arguments = new RubyNode[copy.arguments.length];
            }

            /**
             * Runs this state on nine values already evaluated, so chain entries can be tried
             * without executing children again.
             */
            protected abstract RubyTime executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, Object arguments2Value, Object arguments3Value, Object arguments4Value, Object arguments5Value, Object arguments6Value, Object arguments7Value, Object arguments8Value);

            /**
             * Evaluates child 0 as an int, guided by the implicit class recorded at
             * specialisation. If that class is int.class, the child's int execute method is used
             * directly. Otherwise the child is executed generically and expectIntegerFixnum either
             * supplies the value for unboxing or throws UnexpectedResultException carrying the
             * value. That exception reaches executeRubyTime, which then rewrites.
             */
            protected final int executeArgumentsInt0(VirtualFrame frameValue, Class<?> arguments0ValueImplicitType) throws UnexpectedResultException {
                int arguments0Value;
                if (arguments0ValueImplicitType == int.class) {
                    arguments0Value = this.arguments[0].executeIntegerFixnum(frameValue);
                } else {
                    arguments0Value = RubyTypesGen.RUBYTYPES.unboxIntegerFixnum(RubyTypesGen.RUBYTYPES.expectIntegerFixnum(this.arguments[0].execute(frameValue)));
                }
                return arguments0Value;
            }

            /**
             * Same scheme as executeArgumentsInt0, applied to child 1; executeArgumentsInt2
             * through Int6 repeat it for children 2 to 6, each reading only its own slot and its
             * own recorded class.
             */
            protected final int executeArgumentsInt1(VirtualFrame frameValue, Class<?> arguments1ValueImplicitType) throws UnexpectedResultException {
                int arguments1Value;
                if (arguments1ValueImplicitType == int.class) {
                    arguments1Value = this.arguments[1].executeIntegerFixnum(frameValue);
                } else {
                    arguments1Value = RubyTypesGen.RUBYTYPES.unboxIntegerFixnum(RubyTypesGen.RUBYTYPES.expectIntegerFixnum(this.arguments[1].execute(frameValue)));
                }
                return arguments1Value;
            }

            protected final int executeArgumentsInt2(VirtualFrame frameValue, Class<?> arguments2ValueImplicitType) throws UnexpectedResultException {
                int arguments2Value;
                if (arguments2ValueImplicitType == int.class) {
                    arguments2Value = this.arguments[2].executeIntegerFixnum(frameValue);
                } else {
                    arguments2Value = RubyTypesGen.RUBYTYPES.unboxIntegerFixnum(RubyTypesGen.RUBYTYPES.expectIntegerFixnum(this.arguments[2].execute(frameValue)));
                }
                return arguments2Value;
            }

            protected final int executeArgumentsInt3(VirtualFrame frameValue, Class<?> arguments3ValueImplicitType) throws UnexpectedResultException {
                int arguments3Value;
                if (arguments3ValueImplicitType == int.class) {
                    arguments3Value = this.arguments[3].executeIntegerFixnum(frameValue);
                } else {
                    arguments3Value = RubyTypesGen.RUBYTYPES.unboxIntegerFixnum(RubyTypesGen.RUBYTYPES.expectIntegerFixnum(this.arguments[3].execute(frameValue)));
                }
                return arguments3Value;
            }

            protected final int executeArgumentsInt4(VirtualFrame frameValue, Class<?> arguments4ValueImplicitType) throws UnexpectedResultException {
                int arguments4Value;
                if (arguments4ValueImplicitType == int.class) {
                    arguments4Value = this.arguments[4].executeIntegerFixnum(frameValue);
                } else {
                    arguments4Value = RubyTypesGen.RUBYTYPES.unboxIntegerFixnum(RubyTypesGen.RUBYTYPES.expectIntegerFixnum(this.arguments[4].execute(frameValue)));
                }
                return arguments4Value;
            }

            protected final int executeArgumentsInt5(VirtualFrame frameValue, Class<?> arguments5ValueImplicitType) throws UnexpectedResultException {
                int arguments5Value;
                if (arguments5ValueImplicitType == int.class) {
                    arguments5Value = this.arguments[5].executeIntegerFixnum(frameValue);
                } else {
                    arguments5Value = RubyTypesGen.RUBYTYPES.unboxIntegerFixnum(RubyTypesGen.RUBYTYPES.expectIntegerFixnum(this.arguments[5].execute(frameValue)));
                }
                return arguments5Value;
            }

            protected final int executeArgumentsInt6(VirtualFrame frameValue, Class<?> arguments6ValueImplicitType) throws UnexpectedResultException {
                int arguments6Value;
                if (arguments6ValueImplicitType == int.class) {
                    arguments6Value = this.arguments[6].executeIntegerFixnum(frameValue);
                } else {
                    arguments6Value = RubyTypesGen.RUBYTYPES.unboxIntegerFixnum(RubyTypesGen.RUBYTYPES.expectIntegerFixnum(this.arguments[6].execute(frameValue)));
                }
                return arguments6Value;
            }

            /**
             * Boolean counterpart for child 7. The recorded class selects the execute method:
             * boolean.class uses the boolean execute; RubyTrueClass uses the true-class execute,
             * then unboxBoolean; any other recorded class uses the false-class execute, then
             * unboxBoolean. A value of the wrong kind surfaces as UnexpectedResultException.
             */
            protected final boolean executeArgumentsBoolean7(VirtualFrame frameValue, Class<?> arguments7ValueImplicitType) throws UnexpectedResultException {
                boolean arguments7Value;
                if (arguments7ValueImplicitType == boolean.class) {
                    arguments7Value = this.arguments[7].executeBoolean(frameValue);
                } else if (arguments7ValueImplicitType == RubyTrueClass.class) {
                    arguments7Value = RubyTypesGen.RUBYTYPES.unboxBoolean(this.arguments[7].executeRubyTrueClass(frameValue));
                } else {
                    arguments7Value = RubyTypesGen.RUBYTYPES.unboxBoolean(this.arguments[7].executeRubyFalseClass(frameValue));
                }
                return arguments7Value;
            }

            /**
             * Nine-value counterpart of the Sub rewrite: it picks a state or an uninitialized
             * fallback, falls back to a polymorphic chain when DSLShare.rewrite yields null, and
             * completes the call with the values already evaluated.
             */
            protected final RubyTime rewrite0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, Object arguments2Value, Object arguments3Value, Object arguments4Value, Object arguments5Value, Object arguments6Value, Object arguments7Value, Object arguments8Value, String reason) {
                CompilerAsserts.neverPartOfCompilation();
                FromArrayBaseNode newNode = specialize0(arguments0Value, arguments1Value, arguments2Value, arguments3Value, arguments4Value, arguments5Value, arguments6Value, arguments7Value, arguments8Value);
                if (newNode == null) {
                    newNode = new FromArrayUninitializedNode(this);
                    ((FromArrayUninitializedNode)(newNode)).containsFallback = true;
                }
                String message = createInfo0(reason, arguments0Value, arguments1Value, arguments2Value, arguments3Value, arguments4Value, arguments5Value, arguments6Value, arguments7Value, arguments8Value);
                FromArrayBaseNode returnNode = (FromArrayBaseNode) DSLShare.rewrite(this, newNode, message);
                if (returnNode == null) {
                    returnNode = (FromArrayBaseNode) DSLShare.rewriteToPolymorphic(this, new FromArrayUninitializedNode(this), new FromArrayPolymorphicNode(this), (FromArrayBaseNode) this.copy(), newNode, message);
                }
                return returnNode.executeChained0(frameValue, arguments0Value, arguments1Value, arguments2Value, arguments3Value, arguments4Value, arguments5Value, arguments6Value, arguments7Value, arguments8Value);
            }

            @CompilerDirectives.TruffleBoundary
            protected final FromArrayBaseNode specialize0(Object arguments0Value, Object arguments1Value, Object arguments2Value, Object arguments3Value, Object arguments4Value, Object arguments5Value, Object arguments6Value, Object arguments7Value, Object arguments8Value) {
                if (RubyTypesGen.RUBYTYPES.isImplicitInteger(arguments0Value)) {
                    if (RubyTypesGen.RUBYTYPES.isImplicitInteger(arguments1Value)) {
                        if (RubyTypesGen.RUBYTYPES.isImplicitInteger(arguments2Value)) {
                            if (RubyTypesGen.RUBYTYPES.isImplicitInteger(arguments3Value)) {
                                if (RubyTypesGen.RUBYTYPES.isImplicitInteger(arguments4Value)) {
                                    if (RubyTypesGen.RUBYTYPES.isImplicitInteger(arguments5Value)) {
                                        if (RubyTypesGen.RUBYTYPES.isImplicitInteger(arguments6Value)) {
                                            if (RubyTypesGen.RUBYTYPES.isImplicitBoolean(arguments7Value)) {
                                                if (RubyTypesGen.RUBYTYPES.isRubyString(arguments8Value)) {
                                                    // These recorded classes are what
                                                    // executeArgumentsInt0 to Int6 and
                                                    // executeArgumentsBoolean7 later compare against to
                                                    // choose the typed or the generic path.
                                                    Class<?> arguments0ValueImplicitType = RubyTypesGen.RUBYTYPES.getImplicitIntegerClass(arguments0Value);
                                                    Class<?> arguments1ValueImplicitType = RubyTypesGen.RUBYTYPES.getImplicitIntegerClass(arguments1Value);
                                                    Class<?> arguments2ValueImplicitType = RubyTypesGen.RUBYTYPES.getImplicitIntegerClass(arguments2Value);
                                                    Class<?> arguments3ValueImplicitType = RubyTypesGen.RUBYTYPES.getImplicitIntegerClass(arguments3Value);
                                                    Class<?> arguments4ValueImplicitType = RubyTypesGen.RUBYTYPES.getImplicitIntegerClass(arguments4Value);
                                                    Class<?> arguments5ValueImplicitType = RubyTypesGen.RUBYTYPES.getImplicitIntegerClass(arguments5Value);
                                                    Class<?> arguments6ValueImplicitType = RubyTypesGen.RUBYTYPES.getImplicitIntegerClass(arguments6Value);
                                                    Class<?> arguments7ValueImplicitType = RubyTypesGen.RUBYTYPES.getImplicitBooleanClass(arguments7Value);
                                                    return (FromArrayBaseNode) FromArrayIntIntIntIntRubyStringNode.create0(this, arguments0ValueImplicitType, arguments1ValueImplicitType, arguments2ValueImplicitType, arguments3ValueImplicitType, arguments4ValueImplicitType, arguments5ValueImplicitType, arguments6ValueImplicitType, arguments7ValueImplicitType);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                return null;
            }

            @Override
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    this.arguments[0] = null;
                    this.arguments[1] = null;
                    this.arguments[2] = null;
                    this.arguments[3] = null;
                    this.arguments[4] = null;
                    this.arguments[5] = null;
                    this.arguments[6] = null;
                    this.arguments[7] = null;
                    this.arguments[8] = null;
                } else {
                    FromArrayBaseNode otherCast = (FromArrayBaseNode) other;
                    this.arguments[0] = otherCast.arguments[0];
                    this.arguments[1] = otherCast.arguments[1];
                    this.arguments[2] = otherCast.arguments[2];
                    this.arguments[3] = otherCast.arguments[3];
                    this.arguments[4] = otherCast.arguments[4];
                    this.arguments[5] = otherCast.arguments[5];
                    this.arguments[6] = otherCast.arguments[6];
                    this.arguments[7] = otherCast.arguments[7];
                    this.arguments[8] = otherCast.arguments[8];
                }
                if (newNext == null) {
                    this.next0 = null;
                } else {
                    this.next0 = (FromArrayBaseNode) newNext;
                }
            }

            @Override
            @SuppressWarnings("static-method")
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
             * Same message format as the Sub version, with nine entries separated by commas, each
             * with a class name only when its value is non-null.
             */
            protected static String createInfo0(String message, Object arguments0Value, Object arguments1Value, Object arguments2Value, Object arguments3Value, Object arguments4Value, Object arguments5Value, Object arguments6Value, Object arguments7Value, Object arguments8Value) {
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
                    builder.append(", ");
                    builder.append("arguments2Value").append(" = ").append(arguments2Value);
                    if (arguments2Value != null) {
                        builder.append(" (").append(arguments2Value.getClass().getSimpleName()).append(")");
                    }
                    builder.append(", ");
                    builder.append("arguments3Value").append(" = ").append(arguments3Value);
                    if (arguments3Value != null) {
                        builder.append(" (").append(arguments3Value.getClass().getSimpleName()).append(")");
                    }
                    builder.append(", ");
                    builder.append("arguments4Value").append(" = ").append(arguments4Value);
                    if (arguments4Value != null) {
                        builder.append(" (").append(arguments4Value.getClass().getSimpleName()).append(")");
                    }
                    builder.append(", ");
                    builder.append("arguments5Value").append(" = ").append(arguments5Value);
                    if (arguments5Value != null) {
                        builder.append(" (").append(arguments5Value.getClass().getSimpleName()).append(")");
                    }
                    builder.append(", ");
                    builder.append("arguments6Value").append(" = ").append(arguments6Value);
                    if (arguments6Value != null) {
                        builder.append(" (").append(arguments6Value.getClass().getSimpleName()).append(")");
                    }
                    builder.append(", ");
                    builder.append("arguments7Value").append(" = ").append(arguments7Value);
                    if (arguments7Value != null) {
                        builder.append(" (").append(arguments7Value.getClass().getSimpleName()).append(")");
                    }
                    builder.append(", ");
                    builder.append("arguments8Value").append(" = ").append(arguments8Value);
                    if (arguments8Value != null) {
                        builder.append(" (").append(arguments8Value.getClass().getSimpleName()).append(")");
                    }
                    builder.append(")");
                    return builder.toString();
                } else {
                    return message;
                }
            }

        }

        /**
         * Starting and fallback state for FromArray: each execution specialises from the nine
         * evaluated values and rewrites itself, or throws when they do not fit.
         */
        @GeneratedBy(TimeNodes.FromArrayNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class FromArrayUninitializedNode extends FromArrayBaseNode {

            /**
             * Metadata for this state lists all nine children as Object.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(FromArrayUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[]{Object.class, Object.class, Object.class, Object.class, Object.class, Object.class, Object.class, Object.class, Object.class}, 0, 0);
            /**
             * Same role as in the Sub state: it is set after a failed specialisation, stops
             * invalidation on entry and turns the reported cost to MONOMORPHIC.
             */
            @CompilationFinal private boolean containsFallback;

            FromArrayUninitializedNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            FromArrayUninitializedNode(FromArrayBaseNode copy) {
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

            @Override
            public Object execute(VirtualFrame frameValue) {
                RubyTime r;
                try {
                    r = executeRubyTime(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return r;
            }

            @SuppressWarnings("unused")
            @Override
            public RubyTime executeRubyTime(VirtualFrame frameValue) throws UnexpectedResultException {
                // A never-specialised node invalidates compiled code on entry; a fallback node
                // does not.
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                // All nine children are evaluated generically in order, once each, before
                // specialisation looks at any of them.
                Object arguments0Value = this.arguments[0].execute(frameValue);
                Object arguments1Value = this.arguments[1].execute(frameValue);
                Object arguments2Value = this.arguments[2].execute(frameValue);
                Object arguments3Value = this.arguments[3].execute(frameValue);
                Object arguments4Value = this.arguments[4].execute(frameValue);
                Object arguments5Value = this.arguments[5].execute(frameValue);
                Object arguments6Value = this.arguments[6].execute(frameValue);
                Object arguments7Value = this.arguments[7].execute(frameValue);
                Object arguments8Value = this.arguments[8].execute(frameValue);
                return executeUninitialized0(frameValue, arguments0Value, arguments1Value, arguments2Value, arguments3Value, arguments4Value, arguments5Value, arguments6Value, arguments7Value, arguments8Value);
            }

            @Override
            protected RubyTime executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, Object arguments2Value, Object arguments3Value, Object arguments4Value, Object arguments5Value, Object arguments6Value, Object arguments7Value, Object arguments8Value) {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized0(frameValue, arguments0Value, arguments1Value, arguments2Value, arguments3Value, arguments4Value, arguments5Value, arguments6Value, arguments7Value, arguments8Value);
            }

            /**
             * On a match it rewrites itself and finishes the call on the typed node. On no match
             * it marks containsFallback while interpreting and throws
             * UnsupportedSpecializationException listing the root's nine children and the nine
             * values received.
             */
            protected RubyTime executeUninitialized0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, Object arguments2Value, Object arguments3Value, Object arguments4Value, Object arguments5Value, Object arguments6Value, Object arguments7Value, Object arguments8Value) {
                FromArrayBaseNode newNode = super.specialize0(arguments0Value, arguments1Value, arguments2Value, arguments3Value, arguments4Value, arguments5Value, arguments6Value, arguments7Value, arguments8Value);
                if (newNode == null) {
                    if (CompilerDirectives.inInterpreter()) {
                        containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    FromArrayBaseNode rootNode = (FromArrayBaseNode) DSLShare.findRoot(this);
                    throw new UnsupportedSpecializationException(rootNode, new Node[] {rootNode.arguments[0], rootNode.arguments[1], rootNode.arguments[2], rootNode.arguments[3], rootNode.arguments[4], rootNode.arguments[5], rootNode.arguments[6], rootNode.arguments[7], rootNode.arguments[8]}, new Object[] { arguments0Value, arguments1Value, arguments2Value, arguments3Value, arguments4Value, arguments5Value, arguments6Value, arguments7Value, arguments8Value });
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return ((FromArrayBaseNode) DSLShare.rewriteUninitialized(this, newNode)).executeChained0(frameValue, arguments0Value, arguments1Value, arguments2Value, arguments3Value, arguments4Value, arguments5Value, arguments6Value, arguments7Value, arguments8Value);
                }
            }

            static TimeNodes.FromArrayNode create0(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new FromArrayUninitializedNode(context, sourceSection, arguments);
            }

        }

        /**
         * Typed FromArray state for seven integers, a boolean and a RubyString; it calls fromArray
         * with the unboxed values and sends mismatches to rewrite0 or next0.
         */
        @GeneratedBy(TimeNodes.FromArrayNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class FromArrayIntIntIntIntRubyStringNode extends FromArrayBaseNode {

            /**
             * Metadata gives the specialised signature: seven int, one boolean, one RubyString.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(FromArrayIntIntIntIntRubyStringNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[]{int.class, int.class, int.class, int.class, int.class, int.class, int.class, boolean.class, RubyString.class}, 0, 0);
            /**
             * Implicit source classes captured by specialize0 for children 0 to 7, fixed for this
             * node's lifetime. Child 8 needs none because it is checked only as a RubyString.
             */
            private final Class<?> arguments0ValueImplicitType;
            private final Class<?> arguments1ValueImplicitType;
            private final Class<?> arguments2ValueImplicitType;
            private final Class<?> arguments3ValueImplicitType;
            private final Class<?> arguments4ValueImplicitType;
            private final Class<?> arguments5ValueImplicitType;
            private final Class<?> arguments6ValueImplicitType;
            private final Class<?> arguments7ValueImplicitType;

            FromArrayIntIntIntIntRubyStringNode(FromArrayBaseNode copy, Class<?> arguments0ValueImplicitType, Class<?> arguments1ValueImplicitType, Class<?> arguments2ValueImplicitType, Class<?> arguments3ValueImplicitType, Class<?> arguments4ValueImplicitType, Class<?> arguments5ValueImplicitType, Class<?> arguments6ValueImplicitType, Class<?> arguments7ValueImplicitType) {
                super(copy);
                this.arguments0ValueImplicitType = arguments0ValueImplicitType;
                this.arguments1ValueImplicitType = arguments1ValueImplicitType;
                this.arguments2ValueImplicitType = arguments2ValueImplicitType;
                this.arguments3ValueImplicitType = arguments3ValueImplicitType;
                this.arguments4ValueImplicitType = arguments4ValueImplicitType;
                this.arguments5ValueImplicitType = arguments5ValueImplicitType;
                this.arguments6ValueImplicitType = arguments6ValueImplicitType;
                this.arguments7ValueImplicitType = arguments7ValueImplicitType;
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                RubyTime r;
                try {
                    r = executeRubyTime(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return r;
            }

            @Override
            public RubyTime executeRubyTime(VirtualFrame frameValue) throws UnexpectedResultException {
                int arguments0Value_;
                try {
                    arguments0Value_ = this.executeArgumentsInt0(frameValue, this.arguments0ValueImplicitType);
                } catch (UnexpectedResultException ex) {
                    // Children 1 to 8 still run here so that each executes once, in child order,
                    // before the rewrite.
                    Object arguments1Value = this.arguments[1].execute(frameValue);
                    Object arguments2Value = this.arguments[2].execute(frameValue);
                    Object arguments3Value = this.arguments[3].execute(frameValue);
                    Object arguments4Value = this.arguments[4].execute(frameValue);
                    Object arguments5Value = this.arguments[5].execute(frameValue);
                    Object arguments6Value = this.arguments[6].execute(frameValue);
                    Object arguments7Value = this.arguments[7].execute(frameValue);
                    Object arguments8Value = this.arguments[8].execute(frameValue);
                    return rewrite0(frameValue, ex.getResult(), arguments1Value, arguments2Value, arguments3Value, arguments4Value, arguments5Value, arguments6Value, arguments7Value, arguments8Value, "Expected arguments0Value instanceof int");
                }
                int arguments1Value_;
                try {
                    arguments1Value_ = this.executeArgumentsInt1(frameValue, this.arguments1ValueImplicitType);
                } catch (UnexpectedResultException ex) {
                    Object arguments2Value = this.arguments[2].execute(frameValue);
                    Object arguments3Value = this.arguments[3].execute(frameValue);
                    Object arguments4Value = this.arguments[4].execute(frameValue);
                    Object arguments5Value = this.arguments[5].execute(frameValue);
                    Object arguments6Value = this.arguments[6].execute(frameValue);
                    Object arguments7Value = this.arguments[7].execute(frameValue);
                    Object arguments8Value = this.arguments[8].execute(frameValue);
                    return rewrite0(frameValue, arguments0Value_, ex.getResult(), arguments2Value, arguments3Value, arguments4Value, arguments5Value, arguments6Value, arguments7Value, arguments8Value, "Expected arguments1Value instanceof int");
                }
                int arguments2Value_;
                try {
                    arguments2Value_ = this.executeArgumentsInt2(frameValue, this.arguments2ValueImplicitType);
                } catch (UnexpectedResultException ex) {
                    Object arguments3Value = this.arguments[3].execute(frameValue);
                    Object arguments4Value = this.arguments[4].execute(frameValue);
                    Object arguments5Value = this.arguments[5].execute(frameValue);
                    Object arguments6Value = this.arguments[6].execute(frameValue);
                    Object arguments7Value = this.arguments[7].execute(frameValue);
                    Object arguments8Value = this.arguments[8].execute(frameValue);
                    return rewrite0(frameValue, arguments0Value_, arguments1Value_, ex.getResult(), arguments3Value, arguments4Value, arguments5Value, arguments6Value, arguments7Value, arguments8Value, "Expected arguments2Value instanceof int");
                }
                int arguments3Value_;
                try {
                    arguments3Value_ = this.executeArgumentsInt3(frameValue, this.arguments3ValueImplicitType);
                } catch (UnexpectedResultException ex) {
                    Object arguments4Value = this.arguments[4].execute(frameValue);
                    Object arguments5Value = this.arguments[5].execute(frameValue);
                    Object arguments6Value = this.arguments[6].execute(frameValue);
                    Object arguments7Value = this.arguments[7].execute(frameValue);
                    Object arguments8Value = this.arguments[8].execute(frameValue);
                    return rewrite0(frameValue, arguments0Value_, arguments1Value_, arguments2Value_, ex.getResult(), arguments4Value, arguments5Value, arguments6Value, arguments7Value, arguments8Value, "Expected arguments3Value instanceof int");
                }
                int arguments4Value_;
                try {
                    arguments4Value_ = this.executeArgumentsInt4(frameValue, this.arguments4ValueImplicitType);
                } catch (UnexpectedResultException ex) {
                    Object arguments5Value = this.arguments[5].execute(frameValue);
                    Object arguments6Value = this.arguments[6].execute(frameValue);
                    Object arguments7Value = this.arguments[7].execute(frameValue);
                    Object arguments8Value = this.arguments[8].execute(frameValue);
                    return rewrite0(frameValue, arguments0Value_, arguments1Value_, arguments2Value_, arguments3Value_, ex.getResult(), arguments5Value, arguments6Value, arguments7Value, arguments8Value, "Expected arguments4Value instanceof int");
                }
                int arguments5Value_;
                try {
                    arguments5Value_ = this.executeArgumentsInt5(frameValue, this.arguments5ValueImplicitType);
                } catch (UnexpectedResultException ex) {
                    Object arguments6Value = this.arguments[6].execute(frameValue);
                    Object arguments7Value = this.arguments[7].execute(frameValue);
                    Object arguments8Value = this.arguments[8].execute(frameValue);
                    return rewrite0(frameValue, arguments0Value_, arguments1Value_, arguments2Value_, arguments3Value_, arguments4Value_, ex.getResult(), arguments6Value, arguments7Value, arguments8Value, "Expected arguments5Value instanceof int");
                }
                int arguments6Value_;
                try {
                    arguments6Value_ = this.executeArgumentsInt6(frameValue, this.arguments6ValueImplicitType);
                } catch (UnexpectedResultException ex) {
                    Object arguments7Value = this.arguments[7].execute(frameValue);
                    Object arguments8Value = this.arguments[8].execute(frameValue);
                    return rewrite0(frameValue, arguments0Value_, arguments1Value_, arguments2Value_, arguments3Value_, arguments4Value_, arguments5Value_, ex.getResult(), arguments7Value, arguments8Value, "Expected arguments6Value instanceof int");
                }
                boolean arguments7Value_;
                try {
                    // Child 7 is read through its recorded implicit boolean class rather than a
                    // fixed method, so true-class and false-class sources both work.
                    arguments7Value_ = this.executeArgumentsBoolean7(frameValue, this.arguments7ValueImplicitType);
                } catch (UnexpectedResultException ex) {
                    Object arguments8Value = this.arguments[8].execute(frameValue);
                    return rewrite0(frameValue, arguments0Value_, arguments1Value_, arguments2Value_, arguments3Value_, arguments4Value_, arguments5Value_, arguments6Value_, ex.getResult(), arguments8Value, "Expected arguments7Value instanceof boolean");
                }
                RubyString arguments8Value_;
                try {
                    // Child 8 has no implicit class and is evaluated directly as a string.
                    arguments8Value_ = this.arguments[8].executeString(frameValue);
                } catch (UnexpectedResultException ex) {
                    return rewrite0(frameValue, arguments0Value_, arguments1Value_, arguments2Value_, arguments3Value_, arguments4Value_, arguments5Value_, arguments6Value_, arguments7Value_, ex.getResult(), "Expected arguments8Value instanceof RubyString");
                }
                // Reached only when all nine typed evaluations succeed.
                return super.fromArray(arguments0Value_, arguments1Value_, arguments2Value_, arguments3Value_, arguments4Value_, arguments5Value_, arguments6Value_, arguments7Value_, arguments8Value_);
            }

            @Override
            protected RubyTime executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, Object arguments2Value, Object arguments3Value, Object arguments4Value, Object arguments5Value, Object arguments6Value, Object arguments7Value, Object arguments8Value) {
                if (RubyTypesGen.RUBYTYPES.isImplicitInteger(arguments0Value, this.arguments0ValueImplicitType)) {
                    int arguments0Value_ = RubyTypesGen.RUBYTYPES.asImplicitInteger(arguments0Value, this.arguments0ValueImplicitType);
                    if (RubyTypesGen.RUBYTYPES.isImplicitInteger(arguments1Value, this.arguments1ValueImplicitType)) {
                        int arguments1Value_ = RubyTypesGen.RUBYTYPES.asImplicitInteger(arguments1Value, this.arguments1ValueImplicitType);
                        if (RubyTypesGen.RUBYTYPES.isImplicitInteger(arguments2Value, this.arguments2ValueImplicitType)) {
                            int arguments2Value_ = RubyTypesGen.RUBYTYPES.asImplicitInteger(arguments2Value, this.arguments2ValueImplicitType);
                            if (RubyTypesGen.RUBYTYPES.isImplicitInteger(arguments3Value, this.arguments3ValueImplicitType)) {
                                int arguments3Value_ = RubyTypesGen.RUBYTYPES.asImplicitInteger(arguments3Value, this.arguments3ValueImplicitType);
                                if (RubyTypesGen.RUBYTYPES.isImplicitInteger(arguments4Value, this.arguments4ValueImplicitType)) {
                                    int arguments4Value_ = RubyTypesGen.RUBYTYPES.asImplicitInteger(arguments4Value, this.arguments4ValueImplicitType);
                                    if (RubyTypesGen.RUBYTYPES.isImplicitInteger(arguments5Value, this.arguments5ValueImplicitType)) {
                                        int arguments5Value_ = RubyTypesGen.RUBYTYPES.asImplicitInteger(arguments5Value, this.arguments5ValueImplicitType);
                                        if (RubyTypesGen.RUBYTYPES.isImplicitInteger(arguments6Value, this.arguments6ValueImplicitType)) {
                                            int arguments6Value_ = RubyTypesGen.RUBYTYPES.asImplicitInteger(arguments6Value, this.arguments6ValueImplicitType);
                                            if (RubyTypesGen.RUBYTYPES.isImplicitBoolean(arguments7Value, this.arguments7ValueImplicitType)) {
                                                boolean arguments7Value_ = RubyTypesGen.RUBYTYPES.asImplicitBoolean(arguments7Value, this.arguments7ValueImplicitType);
                                                if (RubyTypesGen.RUBYTYPES.isRubyString(arguments8Value)) {
                                                    RubyString arguments8Value_ = RubyTypesGen.RUBYTYPES.asRubyString(arguments8Value);
                                                    return super.fromArray(arguments0Value_, arguments1Value_, arguments2Value_, arguments3Value_, arguments4Value_, arguments5Value_, arguments6Value_, arguments7Value_, arguments8Value_);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                return next0.executeChained0(frameValue, arguments0Value, arguments1Value, arguments2Value, arguments3Value, arguments4Value, arguments5Value, arguments6Value, arguments7Value, arguments8Value);
            }

            /**
             * Called from specialize0 with the node being replaced and the eight recorded implicit
             * classes, which the new node keeps.
             */
            static TimeNodes.FromArrayNode create0(TimeNodes.FromArrayNode current, Class<?> arguments0ValueImplicitType, Class<?> arguments1ValueImplicitType, Class<?> arguments2ValueImplicitType, Class<?> arguments3ValueImplicitType, Class<?> arguments4ValueImplicitType, Class<?> arguments5ValueImplicitType, Class<?> arguments6ValueImplicitType, Class<?> arguments7ValueImplicitType) {
                return new FromArrayIntIntIntIntRubyStringNode((FromArrayBaseNode) current, arguments0ValueImplicitType, arguments1ValueImplicitType, arguments2ValueImplicitType, arguments3ValueImplicitType, arguments4ValueImplicitType, arguments5ValueImplicitType, arguments6ValueImplicitType, arguments7ValueImplicitType);
            }

        }

        /**
         * Head of a chain of FromArray states: it evaluates the nine children generically once and
         * lets the chain entries try the values in turn.
         */
        @GeneratedBy(TimeNodes.FromArrayNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class FromArrayPolymorphicNode extends FromArrayBaseNode {

            /**
             * Per-child classes supplied through updateTypes0, one for each of the nine children;
             * CompilationFinal, so compiled code sees them as constants.
             */
            @CompilationFinal private Class<?> arguments0PolymorphicType;
            @CompilationFinal private Class<?> arguments1PolymorphicType;
            @CompilationFinal private Class<?> arguments2PolymorphicType;
            @CompilationFinal private Class<?> arguments3PolymorphicType;
            @CompilationFinal private Class<?> arguments4PolymorphicType;
            @CompilationFinal private Class<?> arguments5PolymorphicType;
            @CompilationFinal private Class<?> arguments6PolymorphicType;
            @CompilationFinal private Class<?> arguments7PolymorphicType;
            @CompilationFinal private Class<?> arguments8PolymorphicType;

            FromArrayPolymorphicNode(FromArrayBaseNode copy) {
                super(copy);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                RubyTime r;
                try {
                    r = executeRubyTime(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return r;
            }

            @Override
            public RubyTime executeRubyTime(VirtualFrame frameValue) throws UnexpectedResultException {
                Object arguments0Value = this.arguments[0].execute(frameValue);
                Object arguments1Value = this.arguments[1].execute(frameValue);
                Object arguments2Value = this.arguments[2].execute(frameValue);
                Object arguments3Value = this.arguments[3].execute(frameValue);
                Object arguments4Value = this.arguments[4].execute(frameValue);
                Object arguments5Value = this.arguments[5].execute(frameValue);
                Object arguments6Value = this.arguments[6].execute(frameValue);
                Object arguments7Value = this.arguments[7].execute(frameValue);
                Object arguments8Value = this.arguments[8].execute(frameValue);
                return next0.executeChained0(frameValue, arguments0Value, arguments1Value, arguments2Value, arguments3Value, arguments4Value, arguments5Value, arguments6Value, arguments7Value, arguments8Value);
            }

            @Override
            public void updateTypes0(Class<?>[] types) {
                this.arguments0PolymorphicType = types[0];
                this.arguments1PolymorphicType = types[1];
                this.arguments2PolymorphicType = types[2];
                this.arguments3PolymorphicType = types[3];
                this.arguments4PolymorphicType = types[4];
                this.arguments5PolymorphicType = types[5];
                this.arguments6PolymorphicType = types[6];
                this.arguments7PolymorphicType = types[7];
                this.arguments8PolymorphicType = types[8];
            }

            @Override
            protected RubyTime executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, Object arguments2Value, Object arguments3Value, Object arguments4Value, Object arguments5Value, Object arguments6Value, Object arguments7Value, Object arguments8Value) {
                return next0.executeChained0(frameValue, arguments0Value, arguments1Value, arguments2Value, arguments3Value, arguments4Value, arguments5Value, arguments6Value, arguments7Value, arguments8Value);
            }

        }
    }

    /**
     * Factory for the one-operand ToS node, which turns a RubyTime into a RubyString.
     */
    @GeneratedBy(TimeNodes.ToSNode.class)
    public static final class ToSNodeFactory extends NodeFactoryBase<TimeNodes.ToSNode> {

        private static ToSNodeFactory toSNodeFactoryInstance;

        private ToSNodeFactory() {
            // Registers a single RubyNode child type plus the shared three-part constructor
            // signature.
            super(TimeNodes.ToSNode.class, new Class<?>[]{RubyNode.class}, new Class<?>[][]{new Class<?>[]{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        @Override
        public TimeNodes.ToSNode createNode(Object... arguments) {
            if (arguments.length != 3 || !(arguments[0] == null || arguments[0] instanceof RubyContext) || !(arguments[1] == null || arguments[1] instanceof SourceSection) || !(arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                throw new IllegalArgumentException("Invalid create signature.");
            }
            return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
        }

        public static TimeNodes.ToSNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            // Every ToS node starts uninitialized and specialises itself on its first execution.
            return ToSUninitializedNode.create0(context, sourceSection, arguments);
        }

        /**
         * Builds the ToS factory on the first call and returns that instance afterwards.
         */
        public static NodeFactory<TimeNodes.ToSNode> getInstance() {
            if (toSNodeFactoryInstance == null) {
                toSNodeFactoryInstance = new ToSNodeFactory();
            }
            return toSNodeFactoryInstance;
        }

        /**
         * Base for the ToS states: one operand child, the chain link, and single-value rewrite and
         * specialisation logic.
         */
        @GeneratedBy(TimeNodes.ToSNode.class)
        private abstract static class ToSBaseNode extends TimeNodes.ToSNode implements DSLNode {

            /**
             * Only slot 0 is read, so the array needs at least one entry.
             */
            @Node.Children protected final RubyNode[] arguments;
            @Node.Child protected ToSBaseNode next0;

            ToSBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            /**
             * A copy gets a fresh array of the same length with null slots, filled later through
             * adoptChildren0.
             */
            ToSBaseNode(ToSBaseNode copy) {
                super(copy);
                this.arguments = new RubyNode[copy.arguments.length];
            }

            protected abstract RubyString executeChained0(VirtualFrame frameValue, Object arguments0Value);

            /**
             * Single-value rewrite: it picks the typed state or an uninitialized fallback, builds
             * a polymorphic chain when DSLShare.rewrite yields null, and completes the call with
             * the value already evaluated.
             */
            protected final RubyString rewrite0(VirtualFrame frameValue, Object arguments0Value, String reason) {
                CompilerAsserts.neverPartOfCompilation();
                ToSBaseNode newNode = specialize0(arguments0Value);
                if (newNode == null) {
                    newNode = new ToSUninitializedNode(this);
                    ((ToSUninitializedNode)(newNode)).containsFallback = true;
                }
                String message = createInfo0(reason, arguments0Value);
                ToSBaseNode returnNode = (ToSBaseNode) DSLShare.rewrite(this, newNode, message);
                if (returnNode == null) {
                    returnNode = (ToSBaseNode) DSLShare.rewriteToPolymorphic(this, new ToSUninitializedNode(this), new ToSPolymorphicNode(this), (ToSBaseNode) this.copy(), newNode, message);
                }
                return returnNode.executeChained0(frameValue, arguments0Value);
            }

            @CompilerDirectives.TruffleBoundary
            protected final ToSBaseNode specialize0(Object arguments0Value) {
                if (RubyTypesGen.RUBYTYPES.isRubyTime(arguments0Value)) {
                    return (ToSBaseNode) ToSRubyTimeNode.create0(this);
                } else {
                    return null;
                }
            }

            @Override
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    this.arguments[0] = null;
                } else {
                    this.arguments[0] = ((ToSBaseNode) other).arguments[0];
                }
                if (newNext == null) {
                    this.next0 = null;
                } else {
                    this.next0 = (ToSBaseNode) newNext;
                }
            }

            @Override
            @SuppressWarnings("static-method")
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
             * Same message format with one value; for example, reason R and a null value give "R
             * (arguments0Value = null)".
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
         * Starting and fallback state for ToS: it specialises from the evaluated operand and
         * rewrites itself, or throws when the operand is not a RubyTime.
         */
        @GeneratedBy(TimeNodes.ToSNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class ToSUninitializedNode extends ToSBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(ToSUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[]{Object.class}, 0, 0);
            /**
             * Same role as in the other uninitialized states: it is set after a failed
             * specialisation, skips invalidation on entry and reports MONOMORPHIC cost.
             */
            @CompilationFinal private boolean containsFallback;

            ToSUninitializedNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            ToSUninitializedNode(ToSBaseNode copy) {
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

            @Override
            public Object execute(VirtualFrame frameValue) {
                RubyString r;
                try {
                    r = executeString(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return r;
            }

            @SuppressWarnings("unused")
            @Override
            public RubyString executeString(VirtualFrame frameValue) throws UnexpectedResultException {
                // A never-specialised node invalidates compiled code on entry; a fallback node
                // does not.
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                Object arguments0Value = this.arguments[0].execute(frameValue);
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
             * On a match it rewrites itself to the typed state and runs it with the same value. On
             * no match it marks containsFallback while interpreting, leaves compiled code and
             * throws UnsupportedSpecializationException naming the root's single child and the
             * value received.
             */
            protected RubyString executeUninitialized0(VirtualFrame frameValue, Object arguments0Value) {
                ToSBaseNode newNode = super.specialize0(arguments0Value);
                if (newNode == null) {
                    if (CompilerDirectives.inInterpreter()) {
                        containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    ToSBaseNode rootNode = (ToSBaseNode) DSLShare.findRoot(this);
                    throw new UnsupportedSpecializationException(rootNode, new Node[] {rootNode.arguments[0]}, new Object[] { arguments0Value });
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return ((ToSBaseNode) DSLShare.rewriteUninitialized(this, newNode)).executeChained0(frameValue, arguments0Value);
                }
            }

            static TimeNodes.ToSNode create0(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new ToSUninitializedNode(context, sourceSection, arguments);
            }

        }

        /**
         * Typed ToS state for a RubyTime operand; it calls toS directly and sends anything else to
         * rewrite0 or next0.
         */
        @GeneratedBy(TimeNodes.ToSNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class ToSRubyTimeNode extends ToSBaseNode {

            /**
             * Metadata gives the specialised signature: a single RubyTime operand.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(ToSRubyTimeNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[]{RubyTime.class}, 0, 0);

            ToSRubyTimeNode(ToSBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                RubyString r;
                try {
                    r = executeString(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return r;
            }

            @Override
            public RubyString executeString(VirtualFrame frameValue) throws UnexpectedResultException {
                RubyTime arguments0Value_;
                try {
                    arguments0Value_ = this.arguments[0].executeRubyTime(frameValue);
                } catch (UnexpectedResultException ex) {
                    return rewrite0(frameValue, ex.getResult(), "Expected arguments0Value instanceof RubyTime");
                }
                return super.toS(arguments0Value_);
            }

            @Override
            protected RubyString executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                // Chain entry that handles a RubyTime value and forwards any other value unchanged
                // to next0.
                if (RubyTypesGen.RUBYTYPES.isRubyTime(arguments0Value)) {
                    RubyTime arguments0Value_ = RubyTypesGen.RUBYTYPES.asRubyTime(arguments0Value);
                    return super.toS(arguments0Value_);
                }
                return next0.executeChained0(frameValue, arguments0Value);
            }

            static TimeNodes.ToSNode create0(TimeNodes.ToSNode current) {
                return new ToSRubyTimeNode((ToSBaseNode) current);
            }

        }

        /**
         * Head of a chain of ToS states: it evaluates the operand generically once and passes it
         * down the chain.
         */
        @GeneratedBy(TimeNodes.ToSNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class ToSPolymorphicNode extends ToSBaseNode {

            /**
             * Operand class supplied through updateTypes0; CompilationFinal, so compiled code sees
             * it as a constant.
             */
            @CompilationFinal private Class<?> arguments0PolymorphicType;

            ToSPolymorphicNode(ToSBaseNode copy) {
                super(copy);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                RubyString r;
                try {
                    r = executeString(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return r;
            }

            @Override
            public RubyString executeString(VirtualFrame frameValue) throws UnexpectedResultException {
                Object arguments0Value = this.arguments[0].execute(frameValue);
                return next0.executeChained0(frameValue, arguments0Value);
            }

            @Override
            public void updateTypes0(Class<?>[] types) {
                // Reads only types[0], so the array must hold at least one entry.
                this.arguments0PolymorphicType = types[0];
            }

            @Override
            protected RubyString executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                return next0.executeChained0(frameValue, arguments0Value);
            }

        }
    }
}
