/*
 * Builds and runs a self-specializing node that evaluates one Ruby child expression and passes its
 * value to UnboxingNode.unbox, typed by what the child has produced so far. A new node starts
 * uninitialized: its first run evaluates the child, picks a boolean, int, long, double, BigInteger
 * or catch-all Object variant from the value's implicit type, rewrites itself into that variant
 * and runs it on the same value. A typed variant that later meets a value of another type calls
 * rewrite0, which either swaps in a new variant or, through DSLShare, builds a polymorphic chain
 * whose head dispatches to linked variants through next0 and executeChained0. All variants share
 * the child and next0 fields of UnboxingBaseNode.
 */
package org.jruby.truffle.nodes.cast;

import com.oracle.truffle.api.CompilerAsserts;
import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.TruffleOptions;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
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
import org.jruby.truffle.runtime.core.RubyTrueClass;

/**
 * Entry point for building unboxing nodes, either by argument array through createNode or directly
 * through create; both paths return a fresh uninitialized node.
 */
@GeneratedBy(UnboxingNode.class)
public final class UnboxingNodeFactory extends NodeFactoryBase<UnboxingNode> {

    /**
     * Shared factory object, built by getInstance on its first call and returned by every later
     * call.
     */
    private static UnboxingNodeFactory instance;

    private UnboxingNodeFactory() {
        // Registers the node class, its single child of type RubyNode, and the one constructor
        // signature (RubyContext, SourceSection, RubyNode) that createNode accepts.
        super(UnboxingNode.class, new Class[] {RubyNode.class}, new Class[][] {new Class[] {RubyContext.class, SourceSection.class, RubyNode.class}});
    }

    public UnboxingNode createNode(Object... arguments) {
        // Accepts exactly three arguments matching that signature by position, and each may be
        // null. For example (context, null, child) passes and is forwarded to create, while a
        // two-element array or a String in the first slot reaches the IllegalArgumentException.
        if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode)) {
            return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode) arguments[2]);
        } else {
            throw new IllegalArgumentException("Invalid create signature.");
        }
    }

    public static UnboxingNode create(RubyContext context, SourceSection sourceSection, RubyNode child) {
        // Every node begins uninitialized so that its first execution chooses a specialization
        // from a real child value rather than from a guess.
        return UnboxingUninitializedNode.create0(context, sourceSection, child);
    }

    public static NodeFactory<UnboxingNode> getInstance() {
        // Lazy creation: the first call builds the factory, and later calls find the field set and
        // return that same object.
        if (instance == null) {
            instance = new UnboxingNodeFactory();
        }
        return instance;
    }

    /**
     * Common base of all variants. child is the wrapped expression; next0 links this variant to
     * its successor when several are chained under a polymorphic head. executeChained0 is the step
     * every variant implements to either handle a value or pass it along next0.
     */
    @GeneratedBy(UnboxingNode.class)
    private abstract static class UnboxingBaseNode extends UnboxingNode implements DSLNode {

        @Node.Child protected RubyNode child;
        @Node.Child protected UnboxingBaseNode next0;

        UnboxingBaseNode(RubyContext context, SourceSection sourceSection, RubyNode child) {
            super(context, sourceSection);
            this.child = child;
        }

        /**
         * Copy constructor used when one variant replaces another; this constructor assigns
         * neither child nor next0 itself, and adoptChildren0 can set both from another node.
         */
        UnboxingBaseNode(UnboxingBaseNode copy) {
            super(copy);
        }

        /**
         * Handles a child value that has already been evaluated. A variant whose type matches
         * returns the unboxed result, a typed variant that does not match forwards the value to
         * next0, and the uninitialized variant specializes on it.
         */
        protected abstract Object executeChained0(VirtualFrame frameValue, Object childValue);

        /**
         * Evaluates the child through the typed entry point that matches the implicit type
         * recorded at specialization, so the fast path never boxes the value. Any recorded type
         * other than boolean or RubyTrueClass is read as RubyFalseClass. A child result of a
         * different type surfaces as UnexpectedResultException carrying the actual value, and the
         * caller uses that value to rewrite.
         */
        protected final boolean executeChildBoolean(VirtualFrame frameValue, Class<?> childValueImplicitType) throws UnexpectedResultException {
            boolean childValue_;
            if (childValueImplicitType == (boolean.class)) {
                childValue_ = child.executeBoolean(frameValue);
            } else if (childValueImplicitType == (RubyTrueClass.class)) {
                childValue_ = (RubyTypesGen.RUBYTYPES.unboxBoolean(child.executeRubyTrueClass(frameValue)));
            } else {
                childValue_ = (RubyTypesGen.RUBYTYPES.unboxBoolean(child.executeRubyFalseClass(frameValue)));
            }
            return childValue_;
        }

        /**
         * For int.class the child is asked for an int directly; any other recorded type means the
         * child is executed generically, checked with expectIntegerFixnum and converted with
         * unboxIntegerFixnum.
         */
        protected final int executeChildInt(VirtualFrame frameValue, Class<?> childValueImplicitType) throws UnexpectedResultException {
            int childValue_;
            if (childValueImplicitType == (int.class)) {
                childValue_ = child.executeIntegerFixnum(frameValue);
            } else {
                childValue_ = (RubyTypesGen.RUBYTYPES.unboxIntegerFixnum(RubyTypesGen.RUBYTYPES.expectIntegerFixnum(child.execute(frameValue))));
            }
            return childValue_;
        }

        /**
         * Same two paths as executeChildInt, for long: either the direct typed call or a generic
         * evaluation guarded by expectLongFixnum.
         */
        protected final long executeChildLong(VirtualFrame frameValue, Class<?> childValueImplicitType) throws UnexpectedResultException {
            long childValue_;
            if (childValueImplicitType == (long.class)) {
                childValue_ = child.executeLongFixnum(frameValue);
            } else {
                childValue_ = (RubyTypesGen.RUBYTYPES.unboxLongFixnum(RubyTypesGen.RUBYTYPES.expectLongFixnum(child.execute(frameValue))));
            }
            return childValue_;
        }

        /**
         * double is read directly only when the recorded type is double.class; otherwise the
         * generic result must pass expectRubyFloat before unboxFloat converts it.
         */
        protected final double executeChildDouble(VirtualFrame frameValue, Class<?> childValueImplicitType) throws UnexpectedResultException {
            double childValue_;
            if (childValueImplicitType == (double.class)) {
                childValue_ = child.executeFloat(frameValue);
            } else {
                childValue_ = (RubyTypesGen.RUBYTYPES.unboxFloat(RubyTypesGen.RUBYTYPES.expectRubyFloat(child.execute(frameValue))));
            }
            return childValue_;
        }

        /**
         * BigInteger follows the same scheme, with expectRubyBignum guarding the generic path
         * before unboxBignum.
         */
        protected final BigInteger executeChildBigInteger(VirtualFrame frameValue, Class<?> childValueImplicitType) throws UnexpectedResultException {
            BigInteger childValue_;
            if (childValueImplicitType == (BigInteger.class)) {
                childValue_ = child.executeBignum(frameValue);
            } else {
                childValue_ = (RubyTypesGen.RUBYTYPES.unboxBignum(RubyTypesGen.RUBYTYPES.expectRubyBignum(child.execute(frameValue))));
            }
            return childValue_;
        }

        /**
         * Runs only in the interpreter, after a typed variant has seen an unexpected value. It
         * chooses a replacement for that value, falling back to a fresh uninitialized node if none
         * is produced, and asks DSLShare to put it in place of this node. When that returns null,
         * the code instead builds a polymorphic chain from a new uninitialized tail, a polymorphic
         * head, a copy of this node and the new variant. The held value then goes to
         * executeChained0 of the resulting node instead of re-evaluating the child, so the child's
         * side effects happen once.
         */
        protected final Object rewrite0(VirtualFrame frameValue, Object childValue, String reason) {
            CompilerAsserts.neverPartOfCompilation();
            UnboxingBaseNode newNode = specialize0(childValue);
            if (newNode == (null)) {
                newNode = new UnboxingUninitializedNode(this);
            }
            // The message handed to DSLShare carries the reason, plus the offending value when
            // detailed reasons are enabled.
            String message = createInfo0(reason, childValue);
            UnboxingBaseNode returnNode_ = (UnboxingBaseNode) DSLShare.rewrite(this, newNode, message);
            if (returnNode_ == (null)) {
                returnNode_ = (UnboxingBaseNode) DSLShare.rewriteToPolymorphic(this, new UnboxingUninitializedNode(this), new UnboxingPolymorphicNode(this), (UnboxingBaseNode) copy(), newNode, message);
            }
            return returnNode_.executeChained0(frameValue, childValue);
        }

        /**
         * Maps a value to a variant by testing implicit types in a fixed order: boolean, int,
         * long, double, BigInteger, and finally Object as the catch-all. A value accepted by more
         * than one test gets the earliest match, so reordering these branches changes which
         * variant is chosen. The concrete source class reported for the value is stored in the
         * variant, so that later reads take the same conversion path.
         */
        @CompilerDirectives.TruffleBoundary
        protected final UnboxingBaseNode specialize0(Object childValue) {
            if (RubyTypesGen.RUBYTYPES.isImplicitBoolean(childValue)) {
                Class<?> childValueImplicitType = RubyTypesGen.RUBYTYPES.getImplicitBooleanClass(childValue);
                return (UnboxingBaseNode) UnboxingBooleanNode.create0(this, childValueImplicitType);
            } else if (RubyTypesGen.RUBYTYPES.isImplicitInteger(childValue)) {
                Class<?> childValueImplicitType = RubyTypesGen.RUBYTYPES.getImplicitIntegerClass(childValue);
                return (UnboxingBaseNode) UnboxingIntNode.create0(this, childValueImplicitType);
            } else if (RubyTypesGen.RUBYTYPES.isImplicitLong(childValue)) {
                Class<?> childValueImplicitType = RubyTypesGen.RUBYTYPES.getImplicitLongClass(childValue);
                return (UnboxingBaseNode) UnboxingLongNode.create0(this, childValueImplicitType);
            } else if (RubyTypesGen.RUBYTYPES.isImplicitDouble(childValue)) {
                Class<?> childValueImplicitType = RubyTypesGen.RUBYTYPES.getImplicitDoubleClass(childValue);
                return (UnboxingBaseNode) UnboxingDoubleNode.create0(this, childValueImplicitType);
            } else if (RubyTypesGen.RUBYTYPES.isImplicitBigInteger(childValue)) {
                Class<?> childValueImplicitType = RubyTypesGen.RUBYTYPES.getImplicitBigIntegerClass(childValue);
                return (UnboxingBaseNode) UnboxingBigIntegerNode.create0(this, childValueImplicitType);
            } else {
                // Values that match none of the typed checks get the Object variant, whose methods
                // never call rewrite0.
                return (UnboxingBaseNode) UnboxingObjectNode.create0(this);
            }
        }

        /**
         * Points this node at the child of other and links newNext as its successor; a null other
         * or a null newNext clears the corresponding field.
         */
        public final void adoptChildren0(Node other, Node newNext) {
            if (other == null) {
                child = null;
            } else {
                child = ((UnboxingBaseNode) other).child;
            }
            if (newNext == null) {
                next0 = null;
            } else {
                next0 = (UnboxingBaseNode) newNext;
            }
        }

        /**
         * Base default. Every concrete variant except the polymorphic one overrides this with
         * metadata naming the type it handles.
         */
        public DSLMetadata getMetadata0() {
            return DSLMetadata.NONE;
        }

        /**
         * Only the polymorphic variant overrides this to record the child's type; all the other
         * variants keep this empty body.
         */
        public void updateTypes0(Class<?>[] types) {
        }

        public final Node getNext0() {
            return next0;
        }

        /**
         * Counterpart of executeChildBoolean for a value the caller already holds, as in
         * executeUnbox. The recorded type selects which expect check runs, and a mismatch throws
         * UnexpectedResultException carrying the value.
         */
        protected static boolean expectChildBoolean(VirtualFrame frameValue, Object childValueEvaluated, Class<?> childValueImplicitType) throws UnexpectedResultException {
            boolean childValue_;
            if (childValueImplicitType == (boolean.class)) {
                childValue_ = (RubyTypesGen.RUBYTYPES.expectBoolean(childValueEvaluated));
            } else if (childValueImplicitType == (RubyTrueClass.class)) {
                childValue_ = (RubyTypesGen.RUBYTYPES.unboxBoolean(RubyTypesGen.RUBYTYPES.expectRubyTrueClass(childValueEvaluated)));
            } else {
                childValue_ = (RubyTypesGen.RUBYTYPES.unboxBoolean(RubyTypesGen.RUBYTYPES.expectRubyFalseClass(childValueEvaluated)));
            }
            return childValue_;
        }

        /**
         * Int check on a held value: expectInteger for a plain int, otherwise expectIntegerFixnum
         * followed by unboxIntegerFixnum.
         */
        protected static int expectChildInt(VirtualFrame frameValue, Object childValueEvaluated, Class<?> childValueImplicitType) throws UnexpectedResultException {
            int childValue_;
            if (childValueImplicitType == (int.class)) {
                childValue_ = (RubyTypesGen.RUBYTYPES.expectInteger(childValueEvaluated));
            } else {
                childValue_ = (RubyTypesGen.RUBYTYPES.unboxIntegerFixnum(RubyTypesGen.RUBYTYPES.expectIntegerFixnum(childValueEvaluated)));
            }
            return childValue_;
        }

        /**
         * Long check on a held value: expectLong for a plain long, otherwise expectLongFixnum and
         * then unboxing.
         */
        protected static long expectChildLong(VirtualFrame frameValue, Object childValueEvaluated, Class<?> childValueImplicitType) throws UnexpectedResultException {
            long childValue_;
            if (childValueImplicitType == (long.class)) {
                childValue_ = (RubyTypesGen.RUBYTYPES.expectLong(childValueEvaluated));
            } else {
                childValue_ = (RubyTypesGen.RUBYTYPES.unboxLongFixnum(RubyTypesGen.RUBYTYPES.expectLongFixnum(childValueEvaluated)));
            }
            return childValue_;
        }

        /**
         * Double check on a held value: expectDouble for a plain double, otherwise expectRubyFloat
         * and then unboxFloat.
         */
        protected static double expectChildDouble(VirtualFrame frameValue, Object childValueEvaluated, Class<?> childValueImplicitType) throws UnexpectedResultException {
            double childValue_;
            if (childValueImplicitType == (double.class)) {
                childValue_ = (RubyTypesGen.RUBYTYPES.expectDouble(childValueEvaluated));
            } else {
                childValue_ = (RubyTypesGen.RUBYTYPES.unboxFloat(RubyTypesGen.RUBYTYPES.expectRubyFloat(childValueEvaluated)));
            }
            return childValue_;
        }

        /**
         * BigInteger check on a held value: expectBigInteger directly, otherwise expectRubyBignum
         * and then unboxBignum.
         */
        protected static BigInteger expectChildBigInteger(VirtualFrame frameValue, Object childValueEvaluated, Class<?> childValueImplicitType) throws UnexpectedResultException {
            BigInteger childValue_;
            if (childValueImplicitType == (BigInteger.class)) {
                childValue_ = (RubyTypesGen.RUBYTYPES.expectBigInteger(childValueEvaluated));
            } else {
                childValue_ = (RubyTypesGen.RUBYTYPES.unboxBignum(RubyTypesGen.RUBYTYPES.expectRubyBignum(childValueEvaluated)));
            }
            return childValue_;
        }

        /**
         * Builds the rewrite message. With TruffleOptions.DetailedRewriteReasons on, the reason
         * "Expected childValue instanceof int" and a value 2.5 of class Double become "Expected
         * childValue instanceof int (childValue = 2.5 (Double))"; for a null value the class part
         * is left out. With the option off, the reason is returned unchanged.
         */
        protected static String createInfo0(String message, Object childValue) {
            if (TruffleOptions.DetailedRewriteReasons) {
                StringBuilder builder = new StringBuilder(message);
                builder.append(" (");
                builder.append("childValue").append(" = ").append(childValue);
                if (childValue != null) {
                    builder.append(" (").append(childValue.getClass().getSimpleName()).append(")");
                }
                builder.append(")");
                return builder.toString();
            } else {
                return message;
            }
        }

    }

    /**
     * Starting state of every node, and the tail of a polymorphic chain. Each of its entry points
     * leaves compiled code and specializes on the value it receives.
     */
    @GeneratedBy(UnboxingNode.class)
    @NodeInfo(cost = NodeCost.UNINITIALIZED)
    private static final class UnboxingUninitializedNode extends UnboxingBaseNode {

        /**
         * The metadata records Object as the handled type because no specialization has been
         * chosen yet.
         */
        private final static DSLMetadata METADATA = new DSLMetadata(UnboxingUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {Object.class}, 0, 0);

        UnboxingUninitializedNode(RubyContext context, SourceSection sourceSection, RubyNode child) {
            super(context, sourceSection, child);
        }

        UnboxingUninitializedNode(UnboxingBaseNode copy) {
            super(copy);
        }

        public DSLMetadata getMetadata0() {
            return METADATA;
        }

        public Object execute(VirtualFrame frameValue) {
            // Invalidates any compiled code that reached this node before the child is evaluated,
            // because the rewrite that follows changes the tree.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            Object childValue = child.execute(frameValue);
            return executeUninitialized0(frameValue, childValue);
        }

        /**
         * Same as execute, but for a value the caller has already evaluated, so the child is not
         * run.
         */
        public Object executeUnbox(VirtualFrame frameValue, Object childValue_) {
            CompilerDirectives.transferToInterpreterAndInvalidate();
            Object childValue = (childValue_);
            return executeUninitialized0(frameValue, childValue);
        }

        /**
         * Reached when earlier variants in a chain passed the value along next0; the value is then
         * specialized here exactly as on a first execution.
         */
        protected Object executeChained0(VirtualFrame frameValue, Object childValue) {
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeUninitialized0(frameValue, childValue);
        }

        protected Object executeUninitialized0(VirtualFrame frameValue, Object childValue) {
            // DSLShare.rewriteUninitialized installs the chosen variant, and the value runs
            // through that variant at once, so this call still returns a result for the current
            // execution.
            UnboxingBaseNode newNode = specialize0(childValue);
            return ((UnboxingBaseNode) DSLShare.rewriteUninitialized(this, newNode)).executeChained0(frameValue, childValue);
        }

        static UnboxingNode create0(RubyContext context, SourceSection sourceSection, RubyNode child) {
            return new UnboxingUninitializedNode(context, sourceSection, child);
        }

    }

    /**
     * Boolean variant. childValueImplicitType records whether the child produced boolean,
     * RubyTrueClass or RubyFalseClass, and every path below converts according to it.
     */
    @GeneratedBy(UnboxingNode.class)
    @NodeInfo(cost = NodeCost.MONOMORPHIC)
    private static final class UnboxingBooleanNode extends UnboxingBaseNode {

        private final static DSLMetadata METADATA = new DSLMetadata(UnboxingBooleanNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {boolean.class}, 0, 0);
        /**
         * Fixed at specialization; it selects the child entry point and the conversion in every
         * method of this variant.
         */
        private final Class<?> childValueImplicitType;

        UnboxingBooleanNode(UnboxingBaseNode copy, Class<?> childValueImplicitType) {
            super(copy);
            this.childValueImplicitType = childValueImplicitType;
        }

        public DSLMetadata getMetadata0() {
            return METADATA;
        }

        /**
         * Generic entry point. A mismatch inside executeBoolean has already rewritten the node,
         * and if the replacement's result is not boolean, expectBoolean throws it back; execute
         * then returns that value boxed as it is.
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
            boolean childValue;
            try {
                childValue = executeChildBoolean(frameValue, childValueImplicitType);
            } catch (UnexpectedResultException ex) {
                // Rewrites using the value the child actually produced. If the replacement yields
                // something other than a boolean, expectBoolean throws it again, so a typed caller
                // also learns of the mismatch.
                return RubyTypesGen.RUBYTYPES.expectBoolean(rewrite0(frameValue, ex.getResult(), "Expected childValue instanceof boolean"));
            }
            return (super.unbox(childValue));
        }

        /**
         * Works on a value the caller supplies instead of evaluating the child, with the same
         * rewrite on mismatch; since the return type is Object, the replacement's result needs no
         * further check.
         */
        public Object executeUnbox(VirtualFrame frameValue, Object childValue_) {
            boolean childValue;
            try {
                childValue = expectChildBoolean(frameValue, childValue_, childValueImplicitType);
            } catch (UnexpectedResultException ex) {
                return rewrite0(frameValue, ex.getResult(), "Expected childValue instanceof boolean");
            }
            return (super.unbox(childValue));
        }

        protected Object executeChained0(VirtualFrame frameValue, Object childValue) {
            // Chain step: handles the value only when isImplicitBoolean accepts it for the
            // recorded source type, and converts it with the matching asImplicitBoolean; any other
            // value goes to next0.
            if (RubyTypesGen.RUBYTYPES.isImplicitBoolean(childValue, childValueImplicitType)) {
                boolean childValue_ = RubyTypesGen.RUBYTYPES.asImplicitBoolean(childValue, childValueImplicitType);
                return (super.unbox(childValue_));
            }
            return next0.executeChained0(frameValue, childValue);
        }

        static UnboxingNode create0(UnboxingNode current, Class<?> childValueImplicitType) {
            return new UnboxingBooleanNode((UnboxingBaseNode) current, childValueImplicitType);
        }

    }

    /**
     * Int variant, mirroring the boolean variant with int conversions; the recorded type tells
     * whether the child gave a plain int or a value that needs unboxIntegerFixnum.
     */
    @GeneratedBy(UnboxingNode.class)
    @NodeInfo(cost = NodeCost.MONOMORPHIC)
    private static final class UnboxingIntNode extends UnboxingBaseNode {

        private final static DSLMetadata METADATA = new DSLMetadata(UnboxingIntNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {int.class}, 0, 0);
        /**
         * Set once when the variant is created, and read by every execute path to pick the int
         * conversion.
         */
        private final Class<?> childValueImplicitType;

        UnboxingIntNode(UnboxingBaseNode copy, Class<?> childValueImplicitType) {
            super(copy);
            this.childValueImplicitType = childValueImplicitType;
        }

        public DSLMetadata getMetadata0() {
            return METADATA;
        }

        /**
         * Returns the boxed result of a replacement when executeIntegerFixnum had to rewrite and
         * the result turned out not to be an int.
         */
        public Object execute(VirtualFrame frameValue) {
            int value;
            try {
                value = executeIntegerFixnum(frameValue);
            } catch (UnexpectedResultException ex) {
                return ex.getResult();
            }
            return value;
        }

        public int executeIntegerFixnum(VirtualFrame frameValue) throws UnexpectedResultException {
            int childValue;
            try {
                childValue = executeChildInt(frameValue, childValueImplicitType);
            } catch (UnexpectedResultException ex) {
                // After rewriting, expectInteger throws again if the replacement produced a
                // non-int, for example when specialize0 chose a variant for another type.
                return RubyTypesGen.RUBYTYPES.expectInteger(rewrite0(frameValue, ex.getResult(), "Expected childValue instanceof int"));
            }
            return (super.unbox(childValue));
        }

        public Object executeUnbox(VirtualFrame frameValue, Object childValue_) {
            int childValue;
            try {
                // Checks a caller-supplied value with expectChildInt; a mismatch rewrites the node
                // and returns the replacement's result directly.
                childValue = expectChildInt(frameValue, childValue_, childValueImplicitType);
            } catch (UnexpectedResultException ex) {
                return rewrite0(frameValue, ex.getResult(), "Expected childValue instanceof int");
            }
            return (super.unbox(childValue));
        }

        protected Object executeChained0(VirtualFrame frameValue, Object childValue) {
            // Matches only int-compatible values of the recorded source type; others fall through
            // to the next variant in the chain.
            if (RubyTypesGen.RUBYTYPES.isImplicitInteger(childValue, childValueImplicitType)) {
                int childValue_ = RubyTypesGen.RUBYTYPES.asImplicitInteger(childValue, childValueImplicitType);
                return (super.unbox(childValue_));
            }
            return next0.executeChained0(frameValue, childValue);
        }

        static UnboxingNode create0(UnboxingNode current, Class<?> childValueImplicitType) {
            return new UnboxingIntNode((UnboxingBaseNode) current, childValueImplicitType);
        }

    }

    /**
     * Long variant, with the same structure as the int variant and the conversions expectLong and
     * unboxLongFixnum.
     */
    @GeneratedBy(UnboxingNode.class)
    @NodeInfo(cost = NodeCost.MONOMORPHIC)
    private static final class UnboxingLongNode extends UnboxingBaseNode {

        private final static DSLMetadata METADATA = new DSLMetadata(UnboxingLongNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {long.class}, 0, 0);
        private final Class<?> childValueImplicitType;

        UnboxingLongNode(UnboxingBaseNode copy, Class<?> childValueImplicitType) {
            super(copy);
            this.childValueImplicitType = childValueImplicitType;
        }

        public DSLMetadata getMetadata0() {
            return METADATA;
        }

        public Object execute(VirtualFrame frameValue) {
            long value;
            try {
                value = executeLongFixnum(frameValue);
            } catch (UnexpectedResultException ex) {
                return ex.getResult();
            }
            return value;
        }

        /**
         * Reads a long from the child along the recorded path. On mismatch it rewrites, and
         * expectLong rethrows a replacement result that is not a long.
         */
        public long executeLongFixnum(VirtualFrame frameValue) throws UnexpectedResultException {
            long childValue;
            try {
                childValue = executeChildLong(frameValue, childValueImplicitType);
            } catch (UnexpectedResultException ex) {
                return RubyTypesGen.RUBYTYPES.expectLong(rewrite0(frameValue, ex.getResult(), "Expected childValue instanceof long"));
            }
            return (super.unbox(childValue));
        }

        public Object executeUnbox(VirtualFrame frameValue, Object childValue_) {
            long childValue;
            try {
                // Same check for a caller-supplied value; a mismatch returns the replacement's
                // result unchecked.
                childValue = expectChildLong(frameValue, childValue_, childValueImplicitType);
            } catch (UnexpectedResultException ex) {
                return rewrite0(frameValue, ex.getResult(), "Expected childValue instanceof long");
            }
            return (super.unbox(childValue));
        }

        protected Object executeChained0(VirtualFrame frameValue, Object childValue) {
            // Chain step for long: handles values that isImplicitLong accepts for the recorded
            // type, and forwards all others along next0.
            if (RubyTypesGen.RUBYTYPES.isImplicitLong(childValue, childValueImplicitType)) {
                long childValue_ = RubyTypesGen.RUBYTYPES.asImplicitLong(childValue, childValueImplicitType);
                return (super.unbox(childValue_));
            }
            return next0.executeChained0(frameValue, childValue);
        }

        static UnboxingNode create0(UnboxingNode current, Class<?> childValueImplicitType) {
            return new UnboxingLongNode((UnboxingBaseNode) current, childValueImplicitType);
        }

    }

    /**
     * Double variant, following the same pattern with expectRubyFloat and unboxFloat on the
     * non-primitive path.
     */
    @GeneratedBy(UnboxingNode.class)
    @NodeInfo(cost = NodeCost.MONOMORPHIC)
    private static final class UnboxingDoubleNode extends UnboxingBaseNode {

        private final static DSLMetadata METADATA = new DSLMetadata(UnboxingDoubleNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {double.class}, 0, 0);
        private final Class<?> childValueImplicitType;

        UnboxingDoubleNode(UnboxingBaseNode copy, Class<?> childValueImplicitType) {
            super(copy);
            this.childValueImplicitType = childValueImplicitType;
        }

        public DSLMetadata getMetadata0() {
            return METADATA;
        }

        public Object execute(VirtualFrame frameValue) {
            double value;
            try {
                value = executeFloat(frameValue);
            } catch (UnexpectedResultException ex) {
                return ex.getResult();
            }
            return value;
        }

        /**
         * Reads a double from the child. On mismatch it rewrites, and expectDouble rethrows when
         * the replacement result is not a double.
         */
        public double executeFloat(VirtualFrame frameValue) throws UnexpectedResultException {
            double childValue;
            try {
                childValue = executeChildDouble(frameValue, childValueImplicitType);
            } catch (UnexpectedResultException ex) {
                return RubyTypesGen.RUBYTYPES.expectDouble(rewrite0(frameValue, ex.getResult(), "Expected childValue instanceof double"));
            }
            return (super.unbox(childValue));
        }

        public Object executeUnbox(VirtualFrame frameValue, Object childValue_) {
            double childValue;
            try {
                // Same check for a caller-supplied value; a mismatch returns the replacement's
                // result as an Object.
                childValue = expectChildDouble(frameValue, childValue_, childValueImplicitType);
            } catch (UnexpectedResultException ex) {
                return rewrite0(frameValue, ex.getResult(), "Expected childValue instanceof double");
            }
            return (super.unbox(childValue));
        }

        protected Object executeChained0(VirtualFrame frameValue, Object childValue) {
            // Chain step for double: converts through asImplicitDouble when the recorded type
            // matches, and otherwise defers to next0.
            if (RubyTypesGen.RUBYTYPES.isImplicitDouble(childValue, childValueImplicitType)) {
                double childValue_ = RubyTypesGen.RUBYTYPES.asImplicitDouble(childValue, childValueImplicitType);
                return (super.unbox(childValue_));
            }
            return next0.executeChained0(frameValue, childValue);
        }

        static UnboxingNode create0(UnboxingNode current, Class<?> childValueImplicitType) {
            return new UnboxingDoubleNode((UnboxingBaseNode) current, childValueImplicitType);
        }

    }

    /**
     * BigInteger variant, following the same pattern with expectRubyBignum and unboxBignum on the
     * non-direct path.
     */
    @GeneratedBy(UnboxingNode.class)
    @NodeInfo(cost = NodeCost.MONOMORPHIC)
    private static final class UnboxingBigIntegerNode extends UnboxingBaseNode {

        private final static DSLMetadata METADATA = new DSLMetadata(UnboxingBigIntegerNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {BigInteger.class}, 0, 0);
        private final Class<?> childValueImplicitType;

        UnboxingBigIntegerNode(UnboxingBaseNode copy, Class<?> childValueImplicitType) {
            super(copy);
            this.childValueImplicitType = childValueImplicitType;
        }

        public DSLMetadata getMetadata0() {
            return METADATA;
        }

        public Object execute(VirtualFrame frameValue) {
            BigInteger value;
            try {
                value = executeBignum(frameValue);
            } catch (UnexpectedResultException ex) {
                return ex.getResult();
            }
            return value;
        }

        /**
         * Reads a BigInteger from the child. On mismatch it rewrites, and expectBigInteger
         * rethrows when the replacement yields another type.
         */
        public BigInteger executeBignum(VirtualFrame frameValue) throws UnexpectedResultException {
            BigInteger childValue;
            try {
                childValue = executeChildBigInteger(frameValue, childValueImplicitType);
            } catch (UnexpectedResultException ex) {
                return RubyTypesGen.RUBYTYPES.expectBigInteger(rewrite0(frameValue, ex.getResult(), "Expected childValue instanceof BigInteger"));
            }
            return (super.unbox(childValue));
        }

        public Object executeUnbox(VirtualFrame frameValue, Object childValue_) {
            BigInteger childValue;
            try {
                // Same check for a caller-supplied value; a mismatch rewrites and returns the
                // replacement's result.
                childValue = expectChildBigInteger(frameValue, childValue_, childValueImplicitType);
            } catch (UnexpectedResultException ex) {
                return rewrite0(frameValue, ex.getResult(), "Expected childValue instanceof BigInteger");
            }
            return (super.unbox(childValue));
        }

        protected Object executeChained0(VirtualFrame frameValue, Object childValue) {
            // Chain step for BigInteger: handles only values that isImplicitBigInteger accepts for
            // the recorded type, and forwards the rest.
            if (RubyTypesGen.RUBYTYPES.isImplicitBigInteger(childValue, childValueImplicitType)) {
                BigInteger childValue_ = RubyTypesGen.RUBYTYPES.asImplicitBigInteger(childValue, childValueImplicitType);
                return (super.unbox(childValue_));
            }
            return next0.executeChained0(frameValue, childValue);
        }

        static UnboxingNode create0(UnboxingNode current, Class<?> childValueImplicitType) {
            return new UnboxingBigIntegerNode((UnboxingBaseNode) current, childValueImplicitType);
        }

    }

    /**
     * Catch-all variant: it evaluates the child generically and gives any value to unbox, and none
     * of its methods call rewrite0.
     */
    @GeneratedBy(UnboxingNode.class)
    @NodeInfo(cost = NodeCost.MONOMORPHIC)
    private static final class UnboxingObjectNode extends UnboxingBaseNode {

        private final static DSLMetadata METADATA = new DSLMetadata(UnboxingObjectNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {Object.class}, 0, 0);

        UnboxingObjectNode(UnboxingBaseNode copy) {
            super(copy);
        }

        public DSLMetadata getMetadata0() {
            return METADATA;
        }

        public Object execute(VirtualFrame frameValue) {
            Object childValue = child.execute(frameValue);
            return (super.unbox(childValue));
        }

        public Object executeUnbox(VirtualFrame frameValue, Object childValue_) {
            Object childValue = (childValue_);
            return (super.unbox(childValue));
        }

        /**
         * Accepts whatever value reaches it, so a chain that ends here never consults next0.
         */
        protected Object executeChained0(VirtualFrame frameValue, Object childValue) {
            return (super.unbox(childValue));
        }

        static UnboxingNode create0(UnboxingNode current) {
            return new UnboxingObjectNode((UnboxingBaseNode) current);
        }

    }

    /**
     * Head of a chain of variants. It evaluates the child once, through a typed entry point when
     * one type has been recorded, and hands the value to next0, where each linked variant tries it
     * in turn.
     */
    @GeneratedBy(UnboxingNode.class)
    @NodeInfo(cost = NodeCost.POLYMORPHIC)
    private static final class UnboxingPolymorphicNode extends UnboxingBaseNode {

        /**
         * Type the child is read as. It is set through updateTypes0 and reset to Object after a
         * mismatch; null or Object both select the generic child.execute path.
         */
        @CompilerDirectives.CompilationFinal private Class<?> childPolymorphicType;

        UnboxingPolymorphicNode(UnboxingBaseNode copy) {
            super(copy);
        }

        public Object execute(VirtualFrame frameValue) {
            Object childValue;
            try {
                if (childPolymorphicType == (boolean.class)) {
                    childValue = child.executeBoolean(frameValue);
                } else if (childPolymorphicType == (int.class)) {
                    childValue = child.executeIntegerFixnum(frameValue);
                } else if (childPolymorphicType == (long.class)) {
                    childValue = child.executeLongFixnum(frameValue);
                } else if (childPolymorphicType == (double.class)) {
                    childValue = child.executeFloat(frameValue);
                } else if (childPolymorphicType == (BigInteger.class)) {
                    childValue = child.executeBignum(frameValue);
                } else {
                    childValue = child.execute(frameValue);
                }
            } catch (UnexpectedResultException ex) {
                // A failed typed read switches this field to Object for all later executions, so
                // the node stops reading the child by type; the value that was actually produced
                // still goes through the chain.
                childPolymorphicType = (Object.class);
                return next0.executeChained0(frameValue, ex.getResult());
            }
            return next0.executeChained0(frameValue, childValue);
        }

        /**
         * Same dispatch for a caller-supplied value. Here the expect calls only check the value's
         * type, and a failed check falls back to Object just as in execute.
         */
        public Object executeUnbox(VirtualFrame frameValue, Object childValue_) {
            Object childValue;
            try {
                if (childPolymorphicType == (boolean.class)) {
                    childValue = (RubyTypesGen.RUBYTYPES.expectBoolean(childValue_));
                } else if (childPolymorphicType == (int.class)) {
                    childValue = (RubyTypesGen.RUBYTYPES.expectInteger(childValue_));
                } else if (childPolymorphicType == (long.class)) {
                    childValue = (RubyTypesGen.RUBYTYPES.expectLong(childValue_));
                } else if (childPolymorphicType == (double.class)) {
                    childValue = (RubyTypesGen.RUBYTYPES.expectDouble(childValue_));
                } else if (childPolymorphicType == (BigInteger.class)) {
                    childValue = (RubyTypesGen.RUBYTYPES.expectBigInteger(childValue_));
                } else {
                    childValue = (childValue_);
                }
            } catch (UnexpectedResultException ex) {
                childPolymorphicType = (Object.class);
                return next0.executeChained0(frameValue, ex.getResult());
            }
            return next0.executeChained0(frameValue, childValue);
        }

        public void updateTypes0(Class<?>[] types) {
            // Takes the first entry of types, which is the type for the single child.
            childPolymorphicType = types[0];
        }

        /**
         * The head does no matching of its own and forwards the value to the first linked variant.
         */
        protected Object executeChained0(VirtualFrame frameValue, Object childValue) {
            return next0.executeChained0(frameValue, childValue);
        }

    }

}
