/*
 * Builds a self-specializing node that turns the value of one child Ruby expression into a Java
 * boolean. A new node starts uninitialized. On its first run it evaluates the child, and
 * specialize0 picks the first matching case: nil, boolean, int, long, BigInteger, double or
 * RubyBasicObject. The node then replaces itself and hands the value to the matching do-method of
 * BooleanCastNode. A specialized node reads the child with a typed execute; on a type mismatch,
 * rewrite0 specializes again and either replaces the node or builds a polymorphic chain linked
 * through next0. A value matching no case raises UnsupportedSpecializationException.
 */
package org.jruby.truffle.nodes.cast;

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

import java.math.BigInteger;

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.nodes.RubyTypesGen;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.core.RubyBasicObject;
import org.jruby.truffle.runtime.core.RubyNilClass;
import org.jruby.truffle.runtime.core.RubyTrueClass;

/**
 * Factory for the cast node; createNode and create both return a BooleanCastUninitializedNode,
 * which later rewrites itself into one of the nested specialized classes.
 */
@GeneratedBy(BooleanCastNode.class)
public final class BooleanCastNodeFactory extends NodeFactoryBase<BooleanCastNode> {

    /**
     * Singleton cache, filled on the first getInstance call and returned unchanged afterwards.
     */
    private static BooleanCastNodeFactory instance;

    /**
     * Shared base for every state of the cast node: it holds the child and the chain link, the
     * typed child readers, and the specialize and rewrite logic that all states use.
     */
    @GeneratedBy(BooleanCastNode.class)
    private abstract static class BooleanCastBaseNode extends BooleanCastNode implements DSLNode {

        /**
         * The expression whose value is cast; the copy constructor does not assign it, and
         * adoptChildren0 is the method here that sets it from another node.
         */
        @Node.Child protected RubyNode child;
        /**
         * Next node in a polymorphic chain; executeChained0 passes on to it any value that this
         * node's own case does not accept.
         */
        @Node.Child protected BooleanCastBaseNode next0;

        /**
         * Constructor used only for the initial uninitialized node, the single place where the
         * child is given directly.
         */
        BooleanCastBaseNode(RubyContext context, SourceSection sourceSection, RubyNode child) {
            super(context, sourceSection);
            this.child = child;
        }

        /**
         * Copy constructor used by every specialization's create0; child and next0 are left for
         * adoptChildren0 to fill.
         */
        BooleanCastBaseNode(BooleanCastBaseNode copy) {
            super(copy);
        }

        /**
         * Tests an already evaluated child value against this node's case and either returns the
         * cast result or forwards it along next0, so the child is never evaluated twice.
         */
        protected abstract boolean executeChained0(VirtualFrame frameValue, Object childValue);

        /**
         * Reads the child in the representation recorded at specialization: a plain boolean, or a
         * RubyTrueClass or RubyFalseClass that is unboxed. Any implicit type other than the first
         * two is read as RubyFalseClass. A mismatch throws UnexpectedResultException, which
         * callers turn into a rewrite.
         */
        protected final boolean executeChildBoolean(VirtualFrame frameValue, Class<?> childValueImplicitType) throws UnexpectedResultException {
            boolean childValue;
            if (childValueImplicitType == boolean.class) {
                childValue = child.executeBoolean(frameValue);
            } else if (childValueImplicitType == RubyTrueClass.class) {
                childValue = RubyTypesGen.RUBYTYPES.unboxBoolean(child.executeRubyTrueClass(frameValue));
            } else {
                childValue = RubyTypesGen.RUBYTYPES.unboxBoolean(child.executeRubyFalseClass(frameValue));
            }
            return childValue;
        }

        /**
         * With int.class recorded, calls the typed int execute; otherwise executes generically and
         * expects an IntegerFixnum wrapper, which it unboxes to int.
         */
        protected final int executeChildInt(VirtualFrame frameValue, Class<?> childValueImplicitType) throws UnexpectedResultException {
            int childValue;
            if (childValueImplicitType == int.class) {
                childValue = child.executeIntegerFixnum(frameValue);
            } else {
                childValue = RubyTypesGen.RUBYTYPES.unboxIntegerFixnum(RubyTypesGen.RUBYTYPES.expectIntegerFixnum(child.execute(frameValue)));
            }
            return childValue;
        }

        /**
         * Same pattern for long: the typed LongFixnum execute for long.class, otherwise a generic
         * execute followed by expect and unbox of the LongFixnum wrapper.
         */
        protected final long executeChildLong(VirtualFrame frameValue, Class<?> childValueImplicitType) throws UnexpectedResultException {
            long childValue;
            if (childValueImplicitType == long.class) {
                childValue = child.executeLongFixnum(frameValue);
            } else {
                childValue = RubyTypesGen.RUBYTYPES.unboxLongFixnum(RubyTypesGen.RUBYTYPES.expectLongFixnum(child.execute(frameValue)));
            }
            return childValue;
        }

        /**
         * Same pattern for big integers: executeBignum for BigInteger.class, otherwise a generic
         * execute, an expected RubyBignum and an unbox to BigInteger.
         */
        protected final BigInteger executeChildBigInteger(VirtualFrame frameValue, Class<?> childValueImplicitType) throws UnexpectedResultException {
            BigInteger childValue;
            if (childValueImplicitType == BigInteger.class) {
                childValue = child.executeBignum(frameValue);
            } else {
                childValue = RubyTypesGen.RUBYTYPES.unboxBignum(RubyTypesGen.RUBYTYPES.expectRubyBignum(child.execute(frameValue)));
            }
            return childValue;
        }

        /**
         * Same pattern for doubles: executeFloat for double.class, otherwise a generic execute, an
         * expected RubyFloat and an unbox to double.
         */
        protected final double executeChildDouble(VirtualFrame frameValue, Class<?> childValueImplicitType) throws UnexpectedResultException {
            double childValue;
            if (childValueImplicitType == double.class) {
                childValue = child.executeFloat(frameValue);
            } else {
                childValue = RubyTypesGen.RUBYTYPES.unboxFloat(RubyTypesGen.RUBYTYPES.expectRubyFloat(child.execute(frameValue)));
            }
            return childValue;
        }

        /**
         * Called when a specialized node meets a value of the wrong type. It chooses a new
         * specialization for that value, tries a plain replacement, and, if DSLShare.rewrite
         * returns null, asks DSLShare to build a polymorphic arrangement from a fresh
         * uninitialized node, a polymorphic head, a copy of this node and the new node.
         */
        protected final boolean rewrite0(VirtualFrame frameValue, Object childValue, String reason) {
            // Node rewriting allocates and replaces nodes, so this path must run only in the
            // interpreter.
            CompilerAsserts.neverPartOfCompilation();
            BooleanCastBaseNode newNode = specialize0(childValue);
            // No case accepts the value, so the replacement is an uninitialized node already
            // marked as fallback; running it throws UnsupportedSpecializationException without
            // invalidating compiled code again.
            if (newNode == null) {
                newNode = new BooleanCastUninitializedNode(this);
                ((BooleanCastUninitializedNode) newNode).containsFallback = true;
            }
            // The reason text goes to DSLShare with the rewrite; see createInfo0 for its detailed
            // form.
            String message = createInfo0(reason, childValue);
            BooleanCastBaseNode returnNode = (BooleanCastBaseNode) DSLShare.rewrite(this, newNode, message);
            if (returnNode == null) {
                returnNode = (BooleanCastBaseNode) DSLShare.rewriteToPolymorphic(this, new BooleanCastUninitializedNode(this), new BooleanCastPolymorphicNode(this), (BooleanCastBaseNode) copy(), newNode, message);
            }
            // The value that caused the rewrite is pushed through the new node, so the current
            // call gets its result without evaluating the child a second time and repeating its
            // side effects.
            return returnNode.executeChained0(frameValue, childValue);
        }

        /**
         * Tests run in a fixed order and the first match wins, so a value that passes several
         * tests gets the earliest case; for instance, nil is checked before RubyBasicObject. Kept
         * out of compiled code by the boundary annotation.
         */
        @CompilerDirectives.TruffleBoundary
        protected final BooleanCastBaseNode specialize0(Object childValue) {
            if (RubyTypesGen.RUBYTYPES.isRubyNilClass(childValue)) {
                return (BooleanCastBaseNode) BooleanCastRubyNilClassNode.create0(this);
            }
            if (RubyTypesGen.RUBYTYPES.isImplicitBoolean(childValue)) {
                // The implicit class records which representation the value came in, such as
                // boolean or RubyTrueClass, so the new node reads the child the same way each
                // time.
                Class<?> childValueImplicitType = RubyTypesGen.RUBYTYPES.getImplicitBooleanClass(childValue);
                return (BooleanCastBaseNode) BooleanCastBooleanNode.create0(this, childValueImplicitType);
            }
            if (RubyTypesGen.RUBYTYPES.isImplicitInteger(childValue)) {
                Class<?> childValueImplicitType = RubyTypesGen.RUBYTYPES.getImplicitIntegerClass(childValue);
                return (BooleanCastBaseNode) BooleanCastIntNode.create0(this, childValueImplicitType);
            }
            if (RubyTypesGen.RUBYTYPES.isImplicitLong(childValue)) {
                Class<?> childValueImplicitType = RubyTypesGen.RUBYTYPES.getImplicitLongClass(childValue);
                return (BooleanCastBaseNode) BooleanCastLongNode.create0(this, childValueImplicitType);
            }
            if (RubyTypesGen.RUBYTYPES.isImplicitBigInteger(childValue)) {
                Class<?> childValueImplicitType = RubyTypesGen.RUBYTYPES.getImplicitBigIntegerClass(childValue);
                return (BooleanCastBaseNode) BooleanCastBigIntegerNode.create0(this, childValueImplicitType);
            }
            if (RubyTypesGen.RUBYTYPES.isImplicitDouble(childValue)) {
                Class<?> childValueImplicitType = RubyTypesGen.RUBYTYPES.getImplicitDoubleClass(childValue);
                return (BooleanCastBaseNode) BooleanCastDoubleNode.create0(this, childValueImplicitType);
            }
            if (RubyTypesGen.RUBYTYPES.isRubyBasicObject(childValue)) {
                return (BooleanCastBaseNode) BooleanCastRubyBasicObjectNode.create0(this);
            }
            // Null tells both callers that no specialization fits; each turns it into the
            // unsupported-value path.
            return null;
        }

        /**
         * Relinks a node during a rewrite: it takes the child from other and next0 from newNext,
         * and a null argument clears that field instead.
         */
        public final void adoptChildren0(Node other, Node newNext) {
            if (other == null) {
                this.child = null;
            } else {
                this.child = ((BooleanCastBaseNode) other).child;
            }
            if (newNext == null) {
                this.next0 = null;
            } else {
                this.next0 = (BooleanCastBaseNode) newNext;
            }
        }

        /**
         * Base nodes report no metadata; every concrete state except the polymorphic head
         * overrides this with its own METADATA.
         */
        public DSLMetadata getMetadata0() {
            return DSLMetadata.NONE;
        }

        /**
         * No-op here; only the polymorphic node uses the reported types.
         */
        public void updateTypes0(Class<?>[] types) {
        }

        public final Node getNext0() {
            return next0;
        }

        /**
         * Counterpart of executeChildBoolean for a value the caller has already evaluated, used by
         * the two-argument executeBoolean; frameValue is not read.
         */
        protected static boolean expectChildBoolean(VirtualFrame frameValue, Object childValueEvaluated, Class<?> childValueImplicitType) throws UnexpectedResultException {
            boolean childValue;
            if (childValueImplicitType == boolean.class) {
                childValue = RubyTypesGen.RUBYTYPES.expectBoolean(childValueEvaluated);
            } else if (childValueImplicitType == RubyTrueClass.class) {
                childValue = RubyTypesGen.RUBYTYPES.unboxBoolean(RubyTypesGen.RUBYTYPES.expectRubyTrueClass(childValueEvaluated));
            } else {
                childValue = RubyTypesGen.RUBYTYPES.unboxBoolean(RubyTypesGen.RUBYTYPES.expectRubyFalseClass(childValueEvaluated));
            }
            return childValue;
        }

        /**
         * Checks a pre-evaluated value as int, or as an IntegerFixnum wrapper that is unboxed,
         * throwing UnexpectedResultException on any other type.
         */
        protected static int expectChildInt(VirtualFrame frameValue, Object childValueEvaluated, Class<?> childValueImplicitType) throws UnexpectedResultException {
            int childValue;
            if (childValueImplicitType == int.class) {
                childValue = RubyTypesGen.RUBYTYPES.expectInteger(childValueEvaluated);
            } else {
                childValue = RubyTypesGen.RUBYTYPES.unboxIntegerFixnum(RubyTypesGen.RUBYTYPES.expectIntegerFixnum(childValueEvaluated));
            }
            return childValue;
        }

        /**
         * Checks a pre-evaluated value as long, or as a LongFixnum wrapper that is unboxed.
         */
        protected static long expectChildLong(VirtualFrame frameValue, Object childValueEvaluated, Class<?> childValueImplicitType) throws UnexpectedResultException {
            long childValue;
            if (childValueImplicitType == long.class) {
                childValue = RubyTypesGen.RUBYTYPES.expectLong(childValueEvaluated);
            } else {
                childValue = RubyTypesGen.RUBYTYPES.unboxLongFixnum(RubyTypesGen.RUBYTYPES.expectLongFixnum(childValueEvaluated));
            }
            return childValue;
        }

        /**
         * Checks a pre-evaluated value as BigInteger, or as a RubyBignum that is unboxed.
         */
        protected static BigInteger expectChildBigInteger(VirtualFrame frameValue, Object childValueEvaluated, Class<?> childValueImplicitType) throws UnexpectedResultException {
            BigInteger childValue;
            if (childValueImplicitType == BigInteger.class) {
                childValue = RubyTypesGen.RUBYTYPES.expectBigInteger(childValueEvaluated);
            } else {
                childValue = RubyTypesGen.RUBYTYPES.unboxBignum(RubyTypesGen.RUBYTYPES.expectRubyBignum(childValueEvaluated));
            }
            return childValue;
        }

        /**
         * Checks a pre-evaluated value as double, or as a RubyFloat that is unboxed.
         */
        protected static double expectChildDouble(VirtualFrame frameValue, Object childValueEvaluated, Class<?> childValueImplicitType) throws UnexpectedResultException {
            double childValue;
            if (childValueImplicitType == double.class) {
                childValue = RubyTypesGen.RUBYTYPES.expectDouble(childValueEvaluated);
            } else {
                childValue = RubyTypesGen.RUBYTYPES.unboxFloat(RubyTypesGen.RUBYTYPES.expectRubyFloat(childValueEvaluated));
            }
            return childValue;
        }

        /**
         * Adds the offending value and its class to the rewrite reason only when
         * TruffleOptions.DetailedRewriteReasons is on. For example, "Expected childValue
         * instanceof int" with a Double 3.5 becomes "Expected childValue instanceof int
         * (childValue = 3.5 (Double))".
         */
        protected static String createInfo0(String message, Object childValue) {
            if (TruffleOptions.DetailedRewriteReasons) {
                StringBuilder builder = new StringBuilder(message);
                builder.append(" (");
                builder.append("childValue").append(" = ").append(childValue);
                // A null value prints as "null", and the class suffix is skipped so getClass is
                // not called on null.
                if (childValue != null) {
                    builder.append(" (").append(childValue.getClass().getSimpleName()).append(")");
                }
                builder.append(")");
                return builder.toString();
            }
            return message;
        }

    }
    /**
     * Starting state: it specializes on the first value it sees, or, once containsFallback is set,
     * throws for values no case accepts.
     */
    @GeneratedBy(BooleanCastNode.class)
    @NodeInfo(cost = NodeCost.UNINITIALIZED)
    private static final class BooleanCastUninitializedNode extends BooleanCastBaseNode {

        /**
         * Set when a value matched no case; as a compilation-final field, compiled code treats it
         * as a constant, so it is written only in the interpreter.
         */
        @CompilerDirectives.CompilationFinal private boolean containsFallback;

        BooleanCastUninitializedNode(RubyContext context, SourceSection sourceSection, RubyNode child) {
            super(context, sourceSection, child);
        }

        BooleanCastUninitializedNode(BooleanCastBaseNode copy) {
            super(copy);
        }

        @Override
        public DSLMetadata getMetadata0() {
            return METADATA;
        }

        /**
         * A fallback node has settled into a stable state, so it reports MONOMORPHIC instead of
         * UNINITIALIZED.
         */
        @Override
        public NodeCost getCost() {
            if (containsFallback) {
                return NodeCost.MONOMORPHIC;
            }
            return super.getCost();
        }

        /**
         * Generic execute boxes the boolean result of executeBoolean.
         */
        @Override
        public Object execute(VirtualFrame frameValue) {
            return executeBoolean(frameValue);
        }

        @Override
        public boolean executeBoolean(VirtualFrame frameValue) {
            // Unless this is a fallback node, any compiled code containing it is discarded before
            // specializing, because the node is about to be replaced.
            if (!containsFallback) {
                CompilerDirectives.transferToInterpreterAndInvalidate();
            }
            Object childValue = child.execute(frameValue);
            return executeUninitialized0(frameValue, childValue);
        }

        @Override
        public boolean executeBoolean(VirtualFrame frameValue, Object childValueEvaluated) {
            if (!containsFallback) {
                CompilerDirectives.transferToInterpreterAndInvalidate();
            }
            Object childValue = childValueEvaluated;
            return executeUninitialized0(frameValue, childValue);
        }

        @Override
        protected boolean executeChained0(VirtualFrame frameValue, Object childValue) {
            if (!containsFallback) {
                CompilerDirectives.transferToInterpreterAndInvalidate();
            }
            return executeUninitialized0(frameValue, childValue);
        }

        /**
         * Shared entry for all three execute paths of the uninitialized node. A matching case
         * replaces this node through DSLShare.rewriteUninitialized; no match marks fallback and
         * throws.
         */
        protected boolean executeUninitialized0(VirtualFrame frameValue, Object childValue) {
            BooleanCastBaseNode newNode = specialize0(childValue);
            if (newNode == null) {
                // The compilation-final flag is written only when interpreting, never from
                // compiled code.
                if (CompilerDirectives.inInterpreter()) {
                    containsFallback = true;
                }
                CompilerDirectives.transferToInterpreter();
                // The exception names the outermost node of the chain and its child, with the
                // value that no case accepted.
                BooleanCastBaseNode rootNode = (BooleanCastBaseNode) DSLShare.findRoot(this);
                throw new UnsupportedSpecializationException(rootNode, new Node[] {rootNode.child}, new Object[] {childValue});
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            // The new node runs the same value at once, so this call returns the cast result.
            return ((BooleanCastBaseNode) DSLShare.rewriteUninitialized(this, newNode)).executeChained0(frameValue, childValue);
        }

        /**
         * Declares Object as the child type this state accepts.
         */
        private static final DSLMetadata METADATA = new DSLMetadata(BooleanCastUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {Object.class}, 0, 0);

        static BooleanCastNode create0(RubyContext context, SourceSection sourceSection, RubyNode child) {
            return new BooleanCastUninitializedNode(context, sourceSection, child);
        }

    }
    /**
     * State for a child that yields RubyNilClass; any other type triggers rewrite0.
     */
    @GeneratedBy(BooleanCastNode.class)
    @NodeInfo(cost = NodeCost.MONOMORPHIC)
    private static final class BooleanCastRubyNilClassNode extends BooleanCastBaseNode {

        BooleanCastRubyNilClassNode(BooleanCastBaseNode copy) {
            super(copy);
        }

        @Override
        public DSLMetadata getMetadata0() {
            return METADATA;
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
            return executeBoolean(frameValue);
        }

        @Override
        public boolean executeBoolean(VirtualFrame frameValue) {
            RubyNilClass childValue;
            try {
                // A child that returns some other type throws, and the exception carries the
                // actual value. rewrite0 reuses that value instead of executing the child again.
                childValue = child.executeRubyNilClass(frameValue);
            } catch (UnexpectedResultException ex) {
                return rewrite0(frameValue, ex.getResult(), "Expected childValue instanceof RubyNilClass");
            }
            return super.doNil(childValue);
        }

        @Override
        public boolean executeBoolean(VirtualFrame frameValue, Object childValueEvaluated) {
            RubyNilClass childValue;
            try {
                childValue = RubyTypesGen.RUBYTYPES.expectRubyNilClass(childValueEvaluated);
            } catch (UnexpectedResultException ex) {
                return rewrite0(frameValue, ex.getResult(), "Expected childValue instanceof RubyNilClass");
            }
            return super.doNil(childValue);
        }

        @Override
        protected boolean executeChained0(VirtualFrame frameValue, Object childValue) {
            // In a chain, the node handles nil itself and forwards every other value to next0.
            if (RubyTypesGen.RUBYTYPES.isRubyNilClass(childValue)) {
                RubyNilClass childValueCast = RubyTypesGen.RUBYTYPES.asRubyNilClass(childValue);
                return super.doNil(childValueCast);
            }
            return next0.executeChained0(frameValue, childValue);
        }

        private static final DSLMetadata METADATA = new DSLMetadata(BooleanCastRubyNilClassNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {RubyNilClass.class}, 0, 0);

        static BooleanCastNode create0(BooleanCastNode current) {
            return new BooleanCastRubyNilClassNode((BooleanCastBaseNode) current);
        }

    }
    /**
     * State for boolean-like values: a plain boolean, RubyTrueClass or RubyFalseClass, as fixed by
     * childValueImplicitType.
     */
    @GeneratedBy(BooleanCastNode.class)
    @NodeInfo(cost = NodeCost.MONOMORPHIC)
    private static final class BooleanCastBooleanNode extends BooleanCastBaseNode {

        /**
         * Fixed when the node is created, from getImplicitBooleanClass on the value that triggered
         * specialization; it decides which typed execute or unbox is used.
         */
        private final Class<?> childValueImplicitType;

        BooleanCastBooleanNode(BooleanCastBaseNode copy, Class<?> childValueImplicitType) {
            super(copy);
            this.childValueImplicitType = childValueImplicitType;
        }

        @Override
        public DSLMetadata getMetadata0() {
            return METADATA;
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
            return executeBoolean(frameValue);
        }

        @Override
        public boolean executeBoolean(VirtualFrame frameValue) {
            boolean childValue;
            try {
                childValue = executeChildBoolean(frameValue, childValueImplicitType);
            } catch (UnexpectedResultException ex) {
                return rewrite0(frameValue, ex.getResult(), "Expected childValue instanceof boolean");
            }
            return super.doBoolean(childValue);
        }

        @Override
        public boolean executeBoolean(VirtualFrame frameValue, Object childValueEvaluated) {
            boolean childValue;
            try {
                childValue = expectChildBoolean(frameValue, childValueEvaluated, childValueImplicitType);
            } catch (UnexpectedResultException ex) {
                return rewrite0(frameValue, ex.getResult(), "Expected childValue instanceof boolean");
            }
            return super.doBoolean(childValue);
        }

        @Override
        protected boolean executeChained0(VirtualFrame frameValue, Object childValue) {
            // The two-argument check accepts only the recorded representation, so, for example, a
            // node built for boolean.class forwards a RubyTrueClass value to next0.
            if (RubyTypesGen.RUBYTYPES.isImplicitBoolean(childValue, childValueImplicitType)) {
                boolean childValueCast = RubyTypesGen.RUBYTYPES.asImplicitBoolean(childValue, childValueImplicitType);
                return super.doBoolean(childValueCast);
            }
            return next0.executeChained0(frameValue, childValue);
        }

        private static final DSLMetadata METADATA = new DSLMetadata(BooleanCastBooleanNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {boolean.class}, 0, 0);

        static BooleanCastNode create0(BooleanCastNode current, Class<?> childValueImplicitType) {
            return new BooleanCastBooleanNode((BooleanCastBaseNode) current, childValueImplicitType);
        }

    }
    /**
     * State for int-sized integers, read either as a raw int or as an unboxed IntegerFixnum,
     * depending on the recorded implicit type.
     */
    @GeneratedBy(BooleanCastNode.class)
    @NodeInfo(cost = NodeCost.MONOMORPHIC)
    private static final class BooleanCastIntNode extends BooleanCastBaseNode {

        private final Class<?> childValueImplicitType;

        BooleanCastIntNode(BooleanCastBaseNode copy, Class<?> childValueImplicitType) {
            super(copy);
            this.childValueImplicitType = childValueImplicitType;
        }

        @Override
        public DSLMetadata getMetadata0() {
            return METADATA;
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
            return executeBoolean(frameValue);
        }

        @Override
        public boolean executeBoolean(VirtualFrame frameValue) {
            int childValue;
            try {
                // On success the int goes to doIntegerFixnum; on a mismatch the actual value goes
                // to rewrite0.
                childValue = executeChildInt(frameValue, childValueImplicitType);
            } catch (UnexpectedResultException ex) {
                return rewrite0(frameValue, ex.getResult(), "Expected childValue instanceof int");
            }
            return super.doIntegerFixnum(childValue);
        }

        @Override
        public boolean executeBoolean(VirtualFrame frameValue, Object childValueEvaluated) {
            int childValue;
            try {
                childValue = expectChildInt(frameValue, childValueEvaluated, childValueImplicitType);
            } catch (UnexpectedResultException ex) {
                return rewrite0(frameValue, ex.getResult(), "Expected childValue instanceof int");
            }
            return super.doIntegerFixnum(childValue);
        }

        @Override
        protected boolean executeChained0(VirtualFrame frameValue, Object childValue) {
            // A value that does not match the recorded int representation falls through to next0.
            if (RubyTypesGen.RUBYTYPES.isImplicitInteger(childValue, childValueImplicitType)) {
                int childValueCast = RubyTypesGen.RUBYTYPES.asImplicitInteger(childValue, childValueImplicitType);
                return super.doIntegerFixnum(childValueCast);
            }
            return next0.executeChained0(frameValue, childValue);
        }

        private static final DSLMetadata METADATA = new DSLMetadata(BooleanCastIntNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {int.class}, 0, 0);

        static BooleanCastNode create0(BooleanCastNode current, Class<?> childValueImplicitType) {
            return new BooleanCastIntNode((BooleanCastBaseNode) current, childValueImplicitType);
        }

    }
    /**
     * State for long integers, read as a raw long or as an unboxed LongFixnum according to
     * childValueImplicitType.
     */
    @GeneratedBy(BooleanCastNode.class)
    @NodeInfo(cost = NodeCost.MONOMORPHIC)
    private static final class BooleanCastLongNode extends BooleanCastBaseNode {

        private final Class<?> childValueImplicitType;

        BooleanCastLongNode(BooleanCastBaseNode copy, Class<?> childValueImplicitType) {
            super(copy);
            this.childValueImplicitType = childValueImplicitType;
        }

        @Override
        public DSLMetadata getMetadata0() {
            return METADATA;
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
            return executeBoolean(frameValue);
        }

        @Override
        public boolean executeBoolean(VirtualFrame frameValue) {
            long childValue;
            try {
                // On a mismatch the actual value goes to rewrite0; otherwise the long goes to
                // doLongFixnum.
                childValue = executeChildLong(frameValue, childValueImplicitType);
            } catch (UnexpectedResultException ex) {
                return rewrite0(frameValue, ex.getResult(), "Expected childValue instanceof long");
            }
            return super.doLongFixnum(childValue);
        }

        @Override
        public boolean executeBoolean(VirtualFrame frameValue, Object childValueEvaluated) {
            long childValue;
            try {
                childValue = expectChildLong(frameValue, childValueEvaluated, childValueImplicitType);
            } catch (UnexpectedResultException ex) {
                return rewrite0(frameValue, ex.getResult(), "Expected childValue instanceof long");
            }
            return super.doLongFixnum(childValue);
        }

        @Override
        protected boolean executeChained0(VirtualFrame frameValue, Object childValue) {
            // Matches only the recorded long representation; other values go to next0.
            if (RubyTypesGen.RUBYTYPES.isImplicitLong(childValue, childValueImplicitType)) {
                long childValueCast = RubyTypesGen.RUBYTYPES.asImplicitLong(childValue, childValueImplicitType);
                return super.doLongFixnum(childValueCast);
            }
            return next0.executeChained0(frameValue, childValue);
        }

        private static final DSLMetadata METADATA = new DSLMetadata(BooleanCastLongNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {long.class}, 0, 0);

        static BooleanCastNode create0(BooleanCastNode current, Class<?> childValueImplicitType) {
            return new BooleanCastLongNode((BooleanCastBaseNode) current, childValueImplicitType);
        }

    }
    /**
     * State for arbitrary-precision integers, read as BigInteger or as an unboxed RubyBignum.
     */
    @GeneratedBy(BooleanCastNode.class)
    @NodeInfo(cost = NodeCost.MONOMORPHIC)
    private static final class BooleanCastBigIntegerNode extends BooleanCastBaseNode {

        private final Class<?> childValueImplicitType;

        BooleanCastBigIntegerNode(BooleanCastBaseNode copy, Class<?> childValueImplicitType) {
            super(copy);
            this.childValueImplicitType = childValueImplicitType;
        }

        @Override
        public DSLMetadata getMetadata0() {
            return METADATA;
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
            return executeBoolean(frameValue);
        }

        @Override
        public boolean executeBoolean(VirtualFrame frameValue) {
            BigInteger childValue;
            try {
                // On success the BigInteger goes to doBignum; on a mismatch the actual value goes
                // to rewrite0.
                childValue = executeChildBigInteger(frameValue, childValueImplicitType);
            } catch (UnexpectedResultException ex) {
                return rewrite0(frameValue, ex.getResult(), "Expected childValue instanceof BigInteger");
            }
            return super.doBignum(childValue);
        }

        @Override
        public boolean executeBoolean(VirtualFrame frameValue, Object childValueEvaluated) {
            BigInteger childValue;
            try {
                childValue = expectChildBigInteger(frameValue, childValueEvaluated, childValueImplicitType);
            } catch (UnexpectedResultException ex) {
                return rewrite0(frameValue, ex.getResult(), "Expected childValue instanceof BigInteger");
            }
            return super.doBignum(childValue);
        }

        @Override
        protected boolean executeChained0(VirtualFrame frameValue, Object childValue) {
            // Matches only the recorded BigInteger representation, forwarding other values.
            if (RubyTypesGen.RUBYTYPES.isImplicitBigInteger(childValue, childValueImplicitType)) {
                BigInteger childValueCast = RubyTypesGen.RUBYTYPES.asImplicitBigInteger(childValue, childValueImplicitType);
                return super.doBignum(childValueCast);
            }
            return next0.executeChained0(frameValue, childValue);
        }

        private static final DSLMetadata METADATA = new DSLMetadata(BooleanCastBigIntegerNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {BigInteger.class}, 0, 0);

        static BooleanCastNode create0(BooleanCastNode current, Class<?> childValueImplicitType) {
            return new BooleanCastBigIntegerNode((BooleanCastBaseNode) current, childValueImplicitType);
        }

    }
    /**
     * State for floating-point values, read as a raw double or as an unboxed RubyFloat.
     */
    @GeneratedBy(BooleanCastNode.class)
    @NodeInfo(cost = NodeCost.MONOMORPHIC)
    private static final class BooleanCastDoubleNode extends BooleanCastBaseNode {

        private final Class<?> childValueImplicitType;

        BooleanCastDoubleNode(BooleanCastBaseNode copy, Class<?> childValueImplicitType) {
            super(copy);
            this.childValueImplicitType = childValueImplicitType;
        }

        @Override
        public DSLMetadata getMetadata0() {
            return METADATA;
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
            return executeBoolean(frameValue);
        }

        @Override
        public boolean executeBoolean(VirtualFrame frameValue) {
            double childValue;
            try {
                // On success the double goes to doFloat; on a mismatch the actual value goes to
                // rewrite0.
                childValue = executeChildDouble(frameValue, childValueImplicitType);
            } catch (UnexpectedResultException ex) {
                return rewrite0(frameValue, ex.getResult(), "Expected childValue instanceof double");
            }
            return super.doFloat(childValue);
        }

        @Override
        public boolean executeBoolean(VirtualFrame frameValue, Object childValueEvaluated) {
            double childValue;
            try {
                childValue = expectChildDouble(frameValue, childValueEvaluated, childValueImplicitType);
            } catch (UnexpectedResultException ex) {
                return rewrite0(frameValue, ex.getResult(), "Expected childValue instanceof double");
            }
            return super.doFloat(childValue);
        }

        @Override
        protected boolean executeChained0(VirtualFrame frameValue, Object childValue) {
            // Matches only the recorded double representation; everything else continues along
            // next0.
            if (RubyTypesGen.RUBYTYPES.isImplicitDouble(childValue, childValueImplicitType)) {
                double childValueCast = RubyTypesGen.RUBYTYPES.asImplicitDouble(childValue, childValueImplicitType);
                return super.doFloat(childValueCast);
            }
            return next0.executeChained0(frameValue, childValue);
        }

        private static final DSLMetadata METADATA = new DSLMetadata(BooleanCastDoubleNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {double.class}, 0, 0);

        static BooleanCastNode create0(BooleanCastNode current, Class<?> childValueImplicitType) {
            return new BooleanCastDoubleNode((BooleanCastBaseNode) current, childValueImplicitType);
        }

    }
    /**
     * State for any RubyBasicObject, the last case specialize0 tries.
     */
    @GeneratedBy(BooleanCastNode.class)
    @NodeInfo(cost = NodeCost.MONOMORPHIC)
    private static final class BooleanCastRubyBasicObjectNode extends BooleanCastBaseNode {

        BooleanCastRubyBasicObjectNode(BooleanCastBaseNode copy) {
            super(copy);
        }

        @Override
        public DSLMetadata getMetadata0() {
            return METADATA;
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
            return executeBoolean(frameValue);
        }

        @Override
        public boolean executeBoolean(VirtualFrame frameValue) {
            RubyBasicObject childValue;
            try {
                // A child yielding a non-object value throws, and the carried value goes to
                // rewrite0.
                childValue = child.executeRubyBasicObject(frameValue);
            } catch (UnexpectedResultException ex) {
                return rewrite0(frameValue, ex.getResult(), "Expected childValue instanceof RubyBasicObject");
            }
            return super.doBasicObject(childValue);
        }

        @Override
        public boolean executeBoolean(VirtualFrame frameValue, Object childValueEvaluated) {
            RubyBasicObject childValue;
            try {
                childValue = RubyTypesGen.RUBYTYPES.expectRubyBasicObject(childValueEvaluated);
            } catch (UnexpectedResultException ex) {
                return rewrite0(frameValue, ex.getResult(), "Expected childValue instanceof RubyBasicObject");
            }
            return super.doBasicObject(childValue);
        }

        @Override
        protected boolean executeChained0(VirtualFrame frameValue, Object childValue) {
            // Handles any RubyBasicObject here and forwards other values to next0.
            if (RubyTypesGen.RUBYTYPES.isRubyBasicObject(childValue)) {
                RubyBasicObject childValueCast = RubyTypesGen.RUBYTYPES.asRubyBasicObject(childValue);
                return super.doBasicObject(childValueCast);
            }
            return next0.executeChained0(frameValue, childValue);
        }

        private static final DSLMetadata METADATA = new DSLMetadata(BooleanCastRubyBasicObjectNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {RubyBasicObject.class}, 0, 0);

        static BooleanCastNode create0(BooleanCastNode current) {
            return new BooleanCastRubyBasicObjectNode((BooleanCastBaseNode) current);
        }

    }
    /**
     * Head of a chain of specialized nodes: it evaluates the child once and passes the value to
     * next0, whose nodes each test their own case in turn.
     */
    @GeneratedBy(BooleanCastNode.class)
    @NodeInfo(cost = NodeCost.POLYMORPHIC)
    private static final class BooleanCastPolymorphicNode extends BooleanCastBaseNode {

        /**
         * Child type reported through updateTypes0; it chooses a typed execute, and Object or any
         * unlisted class falls back to the generic execute.
         */
        @CompilerDirectives.CompilationFinal private Class<?> childPolymorphicType;

        BooleanCastPolymorphicNode(BooleanCastBaseNode copy) {
            super(copy);
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
            return executeBoolean(frameValue);
        }

        @Override
        public boolean executeBoolean(VirtualFrame frameValue) {
            Object childValue;
            try {
                // With int.class recorded, for instance, child.executeIntegerFixnum is called and
                // the boxed int is dispatched down the chain.
                if (childPolymorphicType == boolean.class) {
                    childValue = child.executeBoolean(frameValue);
                } else if (childPolymorphicType == int.class) {
                    childValue = child.executeIntegerFixnum(frameValue);
                } else if (childPolymorphicType == long.class) {
                    childValue = child.executeLongFixnum(frameValue);
                } else if (childPolymorphicType == double.class) {
                    childValue = child.executeFloat(frameValue);
                } else if (childPolymorphicType == BigInteger.class) {
                    childValue = child.executeBignum(frameValue);
                } else if (childPolymorphicType == RubyNilClass.class) {
                    childValue = child.executeRubyNilClass(frameValue);
                } else if (childPolymorphicType == RubyBasicObject.class) {
                    childValue = child.executeRubyBasicObject(frameValue);
                } else {
                    childValue = child.execute(frameValue);
                }
            } catch (UnexpectedResultException ex) {
                // A mismatch widens the type to Object.class after invalidating compiled code, so
                // later runs use the generic execute and do not throw here again; the value
                // already produced is still dispatched.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                childPolymorphicType = Object.class;
                return next0.executeChained0(frameValue, ex.getResult());
            }
            return next0.executeChained0(frameValue, childValue);
        }

        @Override
        public boolean executeBoolean(VirtualFrame frameValue, Object childValueEvaluated) {
            Object childValue;
            try {
                // Same type-directed check for a value the caller already evaluated; a mismatch
                // widens the type in the same way.
                if (childPolymorphicType == boolean.class) {
                    childValue = RubyTypesGen.RUBYTYPES.expectBoolean(childValueEvaluated);
                } else if (childPolymorphicType == int.class) {
                    childValue = RubyTypesGen.RUBYTYPES.expectInteger(childValueEvaluated);
                } else if (childPolymorphicType == long.class) {
                    childValue = RubyTypesGen.RUBYTYPES.expectLong(childValueEvaluated);
                } else if (childPolymorphicType == double.class) {
                    childValue = RubyTypesGen.RUBYTYPES.expectDouble(childValueEvaluated);
                } else if (childPolymorphicType == BigInteger.class) {
                    childValue = RubyTypesGen.RUBYTYPES.expectBigInteger(childValueEvaluated);
                } else if (childPolymorphicType == RubyNilClass.class) {
                    childValue = RubyTypesGen.RUBYTYPES.expectRubyNilClass(childValueEvaluated);
                } else if (childPolymorphicType == RubyBasicObject.class) {
                    childValue = RubyTypesGen.RUBYTYPES.expectRubyBasicObject(childValueEvaluated);
                } else {
                    childValue = childValueEvaluated;
                }
            } catch (UnexpectedResultException ex) {
                CompilerDirectives.transferToInterpreterAndInvalidate();
                childPolymorphicType = Object.class;
                return next0.executeChained0(frameValue, ex.getResult());
            }
            return next0.executeChained0(frameValue, childValue);
        }

        /**
         * The head has no case of its own, so chained dispatch goes straight to the first
         * specialized node.
         */
        @Override
        protected boolean executeChained0(VirtualFrame frameValue, Object childValue) {
            return next0.executeChained0(frameValue, childValue);
        }

        /**
         * Only the first entry is used, since this node has a single child.
         */
        @Override
        public void updateTypes0(Class<?>[] types) {
            this.childPolymorphicType = types[0];
        }

    }

    /**
     * Registers the node class, the child type RubyNode and the one constructor signature:
     * context, source section and child.
     */
    private BooleanCastNodeFactory() {
        super(BooleanCastNode.class, new Class<?>[] {RubyNode.class}, new Class<?>[][] {{RubyContext.class, SourceSection.class, RubyNode.class}});
    }

    @Override
    public BooleanCastNode createNode(Object... arguments) {
        // Accepts exactly three arguments, each either null or of the matching type; anything else
        // raises IllegalArgumentException.
        if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode)) {
            return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode) arguments[2]);
        } else {
            throw new IllegalArgumentException("Invalid create signature.");
        }
    }

    /**
     * Every node starts uninitialized and specializes on its first execution.
     */
    public static BooleanCastNode create(RubyContext context, SourceSection sourceSection, RubyNode child) {
        return BooleanCastUninitializedNode.create0(context, sourceSection, child);
    }

    /**
     * Creates the factory on the first call and returns that same object on every later call.
     */
    public static NodeFactory<BooleanCastNode> getInstance() {
        if (instance == null) {
            instance = new BooleanCastNodeFactory();
        }
        return instance;
    }

}
