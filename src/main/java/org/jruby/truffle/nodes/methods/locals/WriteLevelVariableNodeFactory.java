/*
 * Runs an rhs child node and passes its value to one of the superclass's do-methods (doBoolean,
 * doFixnum, doLongFixnum, doFloat, doObject), picked by the value's runtime type and the
 * superclass's kind guards. A node starts uninitialized and, on first execution, calls specialize0
 * to pick a typed variant and rewrites itself into it. A typed variant that later meets another
 * value type, or whose guard fails, calls rewrite0, which specializes again and either replaces
 * the node or builds a polymorphic chain. In that chain a polymorphic head evaluates rhs once and
 * hands the value down the next0 links through executeChained0 until one variant accepts it.
 */
package org.jruby.truffle.nodes.methods.locals;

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
import com.oracle.truffle.api.frame.FrameSlot;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.nodes.NodeInfo;
import com.oracle.truffle.api.nodes.UnexpectedResultException;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.nodes.RubyTypesGen;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.core.RubyTrueClass;

/**
 * Factory for the node family; callers reach it through getInstance or the static create, and each
 * path returns an uninitialized node that picks its specialization on first execution.
 */
@GeneratedBy(WriteLevelVariableNode.class)
public final class WriteLevelVariableNodeFactory extends NodeFactoryBase<WriteLevelVariableNode> {

    /**
     * Holds the factory that getInstance returns; it stays null until the first call.
     */
    private static WriteLevelVariableNodeFactory writelevelvariablenodeInstance;

    private WriteLevelVariableNodeFactory() {
        // Registers the node class, the single RubyNode child type for rhs, and the one
        // constructor signature that createNode accepts: context, source section, frame slot, int
        // level, rhs.
        super(WriteLevelVariableNode.class, new Class<?>[]{RubyNode.class}, new Class<?>[][]{{RubyContext.class, SourceSection.class, FrameSlot.class, int.class, RubyNode.class}});
    }

    @Override
    public WriteLevelVariableNode createNode(Object... arguments) {
        // Requires exactly five arguments. Reference arguments may be null, but arguments[3] must
        // be a non-null Integer because instanceof rejects null; for example, passing a Long 2 for
        // the level fails this check.
        if (arguments.length == 5 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof FrameSlot) && arguments[3] instanceof Integer && (arguments[4] == null || arguments[4] instanceof RubyNode)) {
            return create((RubyContext) arguments[0], (SourceSection) arguments[1], (FrameSlot) arguments[2], (Integer) arguments[3], (RubyNode) arguments[4]);
         } else {
            // Any other shape, including a wrong argument count, is rejected here rather than
            // later failing on a cast.
            throw new IllegalArgumentException("Invalid create signature.");
        }
    }

    public static WriteLevelVariableNode create(RubyContext context, SourceSection sourceSection, FrameSlot frameSlot, int level, RubyNode rhs) {
        // No specialization is chosen at creation; the uninitialized node decides from the first
        // value rhs produces.
        return WriteLevelVariableUninitializedNode.create0(context, sourceSection, frameSlot, level, rhs);
    }

    public static NodeFactory<WriteLevelVariableNode> getInstance() {
        // Lazy creation: the first call builds the factory and later calls return the same
        // instance.
        if (writelevelvariablenodeInstance == null) {
            writelevelvariablenodeInstance = new WriteLevelVariableNodeFactory();
        }
        return writelevelvariablenodeInstance;
    }

    /**
     * Shared base of every variant: it owns the rhs child and the next0 chain link, and holds the
     * helpers that evaluate rhs as a given primitive, choose a specialization and perform
     * rewrites.
     */
    @GeneratedBy(WriteLevelVariableNode.class)
    private abstract static class WriteLevelVariableBaseNode extends WriteLevelVariableNode implements DSLNode {

        /**
         * Set only by the full constructor and by adoptChildren0; the copy constructor leaves it
         * unset, so a node built from a copy gets its rhs through adoptChildren0.
         */
        @Node.Child protected RubyNode rhs;

        WriteLevelVariableBaseNode(RubyContext context, SourceSection sourceSection, FrameSlot frameSlot, int level, RubyNode rhs) {
            super(context, sourceSection, frameSlot, level);
            this.rhs = rhs;
        }

        /**
         * Copies only what the superclass copy constructor copies; rhs and next0 stay unset here.
         */
        WriteLevelVariableBaseNode(WriteLevelVariableBaseNode copy) {
            super(copy);
        }

        /**
         * Handles a value that an earlier node in a chain has already evaluated. Each variant
         * either consumes the value or forwards it to next0, so rhs is never run twice for one
         * execution.
         */
        protected abstract Object executeChained0(VirtualFrame frameValue, Object rhsValue);

        /**
         * The implicit type records how rhs produced a boolean when the node specialized.
         * boolean.class calls executeBoolean directly, RubyTrueClass unboxes a true object, and
         * any other class is treated as RubyFalseClass. A mismatch surfaces as
         * UnexpectedResultException, which the caller turns into a respecialization.
         */
        protected final boolean executeRhsBoolean(VirtualFrame frameValue, Class<?> rhsValueImplicitType) throws UnexpectedResultException {
            boolean rhsValue;
            if (rhsValueImplicitType == boolean.class) {
                rhsValue = this.rhs.executeBoolean(frameValue);
            } else if (rhsValueImplicitType == RubyTrueClass.class) {
                rhsValue = RubyTypesGen.RUBYTYPES.unboxBoolean(this.rhs.executeRubyTrueClass(frameValue));
            } else {
                rhsValue = RubyTypesGen.RUBYTYPES.unboxBoolean(this.rhs.executeRubyFalseClass(frameValue));
            }
            return rhsValue;
        }

        protected final int executeRhsInt(VirtualFrame frameValue, Class<?> rhsValueImplicitType) throws UnexpectedResultException {
            int rhsValue;
            if (rhsValueImplicitType == int.class) {
                rhsValue = this.rhs.executeIntegerFixnum(frameValue);
            } else {
                // Any implicit type other than int makes rhs run generically; the result is
                // narrowed with expectIntegerFixnum before unboxing, and a mismatch surfaces as
                // the declared UnexpectedResultException.
                rhsValue = RubyTypesGen.RUBYTYPES.unboxIntegerFixnum(RubyTypesGen.RUBYTYPES.expectIntegerFixnum(rhs.execute(frameValue)));
            }
            return rhsValue;
        }

        protected final long executeRhsLong(VirtualFrame frameValue, Class<?> rhsValueImplicitType) throws UnexpectedResultException {
            long rhsValue;
            if (rhsValueImplicitType == long.class) {
                rhsValue = this.rhs.executeLongFixnum(frameValue);
            } else {
                // Same pattern as the int helper: a non-long implicit type runs rhs generically,
                // then narrows the result and unboxes it.
                rhsValue = RubyTypesGen.RUBYTYPES.unboxLongFixnum(RubyTypesGen.RUBYTYPES.expectLongFixnum(rhs.execute(frameValue)));
            }
            return rhsValue;
        }

        protected final double executeRhsDouble(VirtualFrame frameValue, Class<?> rhsValueImplicitType) throws UnexpectedResultException {
            double rhsValue;
            if (rhsValueImplicitType == double.class) {
                rhsValue = this.rhs.executeFloat(frameValue);
            } else {
                // For a non-double implicit type the generic result must narrow to a RubyFloat
                // before being unboxed into a double.
                rhsValue = RubyTypesGen.RUBYTYPES.unboxFloat(RubyTypesGen.RUBYTYPES.expectRubyFloat(rhs.execute(frameValue)));
            }
            return rhsValue;
        }

        /**
         * Respecializes for a value the current node could not handle. It picks a new variant,
         * installs it by a plain rewrite or, failing that, a polymorphic chain, then runs that
         * variant on the already evaluated value.
         */
        protected final Object rewrite0(VirtualFrame frameValue, Object rhsValue, String reason) {
            // Rewriting changes the tree, so this path must only ever run in the interpreter.
            CompilerAsserts.neverPartOfCompilation();
            WriteLevelVariableBaseNode newNode = specialize0(rhsValue);
            // No specialization fits the value, so an uninitialized node with containsFallback set
            // takes its place; when reached, that node throws UnsupportedSpecializationException
            // without invalidating compiled code again.
            if (newNode == null) {
                newNode = new WriteLevelVariableUninitializedNode(this);
                ((WriteLevelVariableUninitializedNode) newNode).containsFallback = true;
            }
            String message = createInfo0(reason, rhsValue);
            // The message is built before the rewrite; with detailed rewrite reasons enabled it
            // includes the offending value and its class.
            WriteLevelVariableBaseNode returnNode = (WriteLevelVariableBaseNode) DSLShare.rewrite(this, newNode, message);
            // A null result from the plain rewrite means the node must join a polymorphic chain
            // instead. That chain is built from a fresh uninitialized node, a polymorphic head, a
            // copy of the current node and the new specialization.
            if (returnNode == null) {
                returnNode = (WriteLevelVariableBaseNode) DSLShare.rewriteToPolymorphic(this, new WriteLevelVariableUninitializedNode(this), new WriteLevelVariablePolymorphicNode(this), (WriteLevelVariableBaseNode) this.copy(), newNode, message);
            }
            // Runs the chosen node on the value already computed, so the rhs side effects do not
            // repeat.
            return returnNode.executeChained0(frameValue, rhsValue);
        }

        /**
         * Tries the variants in a fixed order (boolean, int, long, double, object) and returns the
         * first whose value check and kind guard both pass. For example, a boolean value with
         * isBooleanKind false skips to the later checks and may land on the object variant if
         * isObjectKind holds. It returns null when no guard matches.
         */
        @CompilerDirectives.TruffleBoundary
        protected final WriteLevelVariableBaseNode specialize0(Object rhsValue) {
            // The implicit class is captured here so the typed variant later evaluates rhs the
            // same way, for example through RubyTrueClass instead of a raw boolean.
            if (RubyTypesGen.RUBYTYPES.isImplicitBoolean(rhsValue) && super.isBooleanKind()) {
                Class<?> rhsValueImplicitType = RubyTypesGen.RUBYTYPES.getImplicitBooleanClass(rhsValue);
                return (WriteLevelVariableBaseNode) WriteLevelVariableBooleanNode.create0(this, rhsValueImplicitType);
            }
            if (RubyTypesGen.RUBYTYPES.isImplicitInteger(rhsValue) && super.isFixnumKind()) {
                Class<?> rhsValueImplicitType = RubyTypesGen.RUBYTYPES.getImplicitIntegerClass(rhsValue);
                return (WriteLevelVariableBaseNode) WriteLevelVariableIntNode.create0(this, rhsValueImplicitType);
            }
            if (RubyTypesGen.RUBYTYPES.isImplicitLong(rhsValue) && super.isLongFixnumKind()) {
                Class<?> rhsValueImplicitType = RubyTypesGen.RUBYTYPES.getImplicitLongClass(rhsValue);
                return (WriteLevelVariableBaseNode) WriteLevelVariableLongNode.create0(this, rhsValueImplicitType);
            }
            if (RubyTypesGen.RUBYTYPES.isImplicitDouble(rhsValue) && super.isFloatKind()) {
                Class<?> rhsValueImplicitType = RubyTypesGen.RUBYTYPES.getImplicitDoubleClass(rhsValue);
                return (WriteLevelVariableBaseNode) WriteLevelVariableDoubleNode.create0(this, rhsValueImplicitType);
            }
            // Object is the last resort: it needs no type check on the value, only the
            // isObjectKind guard.
            if (super.isObjectKind()) {
                return (WriteLevelVariableBaseNode) WriteLevelVariableObjectNode.create0(this);
            }
            return null;
        }

        /**
         * Moves the rhs child from another node (a null node clears it) and sets the chain
         * successor; the DSL sharing code calls this while assembling rewrites.
         */
        public final void adoptChildren0(Node other, Node newNext) {
            if (other == null) {
                this.rhs = null;
            } else {
                this.rhs = ((WriteLevelVariableBaseNode) other).rhs;
            }
            if (newNext == null) {
                this.next0 = null;
            } else {
                this.next0 = (WriteLevelVariableBaseNode) newNext;
            }
        }

        /**
         * Default metadata; every variant except the polymorphic one overrides it with its own
         * type signature.
         */
        public DSLMetadata getMetadata0() {
            return DSLMetadata.NONE;
        }

        /**
         * No-op by default; only the polymorphic node records the types it is given.
         */
        public void updateTypes0(Class<?>[] types) {
        }

        /**
         * Successor in a polymorphic chain; executeChained0 in each typed variant forwards here
         * whenever the value or guard does not match.
         */
        @Node.Child protected WriteLevelVariableBaseNode next0;

        public final Node getNext0() {
            return this.next0;
        }

        /**
         * With TruffleOptions.DetailedRewriteReasons on, reason "X" and an Integer 5 give "X
         * (rhsValue = 5 (Integer))", and a null value gives "X (rhsValue = null)". With the option
         * off, only the reason is returned.
         */
        protected static String createInfo0(String message, Object rhsValue) {
            if (TruffleOptions.DetailedRewriteReasons) {
                StringBuilder builder = new StringBuilder(message);
                builder.append(" (");
                builder.append("rhsValue").append(" = ").append(rhsValue);
                if (rhsValue != null) {
                    builder.append(" (").append(rhsValue.getClass().getSimpleName()).append(")");
                }
                builder.append(")");
                return builder.toString();
            } else {
                return message;
            }
        }
    }

    /**
     * Entry state of every node: it has no type assumptions and specializes on the first value it
     * sees.
     */
    @GeneratedBy(WriteLevelVariableNode.class)
    @NodeInfo(cost= NodeCost.UNINITIALIZED)
    private static final class WriteLevelVariableUninitializedNode extends WriteLevelVariableBaseNode {

        /**
         * Declares Object as the accepted value type, since this node sees values before any
         * specialization exists.
         */
        private static final DSLMetadata METADATA = new DSLMetadata(WriteLevelVariableUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {Object.class}, 0, 0);
        /**
         * Set once no specialization fits a value. It is CompilationFinal, so compiled code reads
         * it as a constant; once set, execution no longer invalidates compiled code and getCost
         * reports MONOMORPHIC.
         */
        @CompilerDirectives.CompilationFinal private boolean containsFallback;

        WriteLevelVariableUninitializedNode(RubyContext context, SourceSection sourceSection, FrameSlot frameSlot, int level, RubyNode rhs) {
            super(context, sourceSection, frameSlot, level, rhs);
        }

        WriteLevelVariableUninitializedNode(WriteLevelVariableBaseNode copy) {
            super(copy);
        }

        @Override
        public DSLMetadata getMetadata0() {
            return METADATA;
        }

        @Override
        public NodeCost getCost() {
            // A node kept only to raise the unsupported-value error is reported as settled rather
            // than uninitialized.
            if(this.containsFallback) {
                return NodeCost.MONOMORPHIC;
            }
            return super.getCost();
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
            // A node still uninitialized is about to rewrite itself, so it leaves compiled code
            // and invalidates it first.
            if (!this.containsFallback) {
                CompilerDirectives.transferToInterpreterAndInvalidate();
            }
            Object rhsValue = this.rhs.execute(frameValue);
            return executeUninitialized0(frameValue, rhsValue);
        }

        @Override
        protected Object executeChained0(VirtualFrame frameValue, Object rhsValue) {
            if (!this.containsFallback) {
                CompilerDirectives.transferToInterpreterAndInvalidate();
            }
            return executeUninitialized0(frameValue, rhsValue);
        }

        /**
         * Either rewrites into the chosen specialization and runs it, or, when none fits, marks
         * the fallback and throws with the values involved.
         */
        protected Object executeUninitialized0(VirtualFrame frameValue, Object rhsValue) {
            WriteLevelVariableBaseNode newNode = specialize0(rhsValue);
            if (newNode == null) {
                // The flag changes only in the interpreter, because compiled code treats this
                // CompilationFinal field as a constant.
                if (CompilerDirectives.inInterpreter()) {
                    this.containsFallback = true;
                }
                CompilerDirectives.transferToInterpreter();
                // The error reports the root of the chain together with its rhs child, not this
                // possibly nested node.
                WriteLevelVariableBaseNode rootNode = (WriteLevelVariableBaseNode) DSLShare.findRoot(this);
                throw new UnsupportedSpecializationException(rootNode, new Node[] {rootNode.rhs}, new Object[] {rhsValue});
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            // rewriteUninitialized installs the new variant in place of this node, and the value
            // is passed straight in, so rhs is not evaluated again.
            return ((WriteLevelVariableBaseNode) DSLShare.rewriteUninitialized(this, newNode)).executeChained0(frameValue, rhsValue);
        }

        static WriteLevelVariableNode create0(RubyContext context, SourceSection sourceSection, FrameSlot frameSlot, int level, RubyNode rhs) {
            return new WriteLevelVariableUninitializedNode(context, sourceSection, frameSlot, level, rhs);
        }

    }

    /**
     * Boolean specialization; it is used only while rhs keeps producing values of the recorded
     * implicit type and isBooleanKind holds.
     */
    @GeneratedBy(WriteLevelVariableNode.class)
    @NodeInfo(cost= NodeCost.MONOMORPHIC)
    private static final class WriteLevelVariableBooleanNode extends WriteLevelVariableBaseNode {

        private static final DSLMetadata METADATA = new DSLMetadata(WriteLevelVariableBooleanNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {boolean.class}, 0, 0);
        /**
         * Fixed at specialization from the first value; it selects the branch in executeRhsBoolean
         * and the check in executeChained0.
         */
        private final Class<?> rhsValueImplicitType;

        WriteLevelVariableBooleanNode(WriteLevelVariableBaseNode copy, Class<?> rhsValueImplicitType) {
            super(copy);
            this.rhsValueImplicitType = rhsValueImplicitType;
        }

        @Override
        public DSLMetadata getMetadata0() {
            return METADATA;
        }

        /**
         * If executeBoolean has to respecialize and the new node returns a non-boolean, the
         * exception carries that value and it is returned boxed.
         */
        @Override
        public Object execute(VirtualFrame frameValue) {
            boolean value;
            try {
                value = this.executeBoolean(frameValue);
            } catch (UnexpectedResultException ex) {
                return ex.getResult();
            }
            return value;
        }

        @Override
        public boolean executeBoolean(VirtualFrame frameValue) throws UnexpectedResultException {
            boolean rhsValue;
            try {
                rhsValue = executeRhsBoolean(frameValue, rhsValueImplicitType);
            } catch (UnexpectedResultException ex) {
                // rhs produced another type, so the node respecializes using the value that rhs
                // actually returned.
                return RubyTypesGen.RUBYTYPES.expectBoolean(rewrite0(frameValue, ex.getResult(), "Expected rhsValue instanceof boolean"));
            }
            if (super.isBooleanKind()) {
                return super.doBoolean(frameValue, rhsValue);
            }
            // The value was a boolean but the kind guard no longer holds, so compiled code is
            // invalidated before rewriting.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return RubyTypesGen.RUBYTYPES.expectBoolean(rewrite0(frameValue, rhsValue, "One of guards [isBooleanKind] failed"));
        }

        @Override
        protected Object executeChained0(VirtualFrame frameValue, Object rhsValue) {
            // In a chain the value must match the recorded implicit type as well as the guard; a
            // boolean reached through a different implicit class is forwarded.
            if (RubyTypesGen.RUBYTYPES.isImplicitBoolean(rhsValue, rhsValueImplicitType) && super.isBooleanKind()) {
                boolean rhsValueCast = RubyTypesGen.RUBYTYPES.asImplicitBoolean(rhsValue, rhsValueImplicitType);
                return super.doBoolean(frameValue, rhsValueCast);
            }
            return this.next0.executeChained0(frameValue, rhsValue);
        }

        static WriteLevelVariableNode create0(WriteLevelVariableNode current, Class<?> rhsValueImplicitType) {
            return new WriteLevelVariableBooleanNode((WriteLevelVariableBaseNode) current, rhsValueImplicitType);
        }

    }

    /**
     * Int specialization, structured like the boolean one, that routes to doFixnum under the
     * isFixnumKind guard.
     */
    @GeneratedBy(WriteLevelVariableNode.class)
    @NodeInfo(cost= NodeCost.MONOMORPHIC)
    private static final class WriteLevelVariableIntNode extends WriteLevelVariableBaseNode {

        private static final DSLMetadata METADATA = new DSLMetadata(WriteLevelVariableIntNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {int.class}, 0, 0);
        private final Class<?> rhsValueImplicitType;

        WriteLevelVariableIntNode(WriteLevelVariableBaseNode copy, Class<?> rhsValueImplicitType) {
            super(copy);
            this.rhsValueImplicitType = rhsValueImplicitType;
        }

        @Override
        public DSLMetadata getMetadata0() {
            return METADATA;
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
            int value;
            try {
                value = this.executeIntegerFixnum(frameValue);
            } catch (UnexpectedResultException ex) {
                // Reached when a respecialized node returned something other than an int; that
                // value becomes the node's result.
                return ex.getResult();
            }
            return value;
        }

        @Override
        public int executeIntegerFixnum(VirtualFrame frameValue) throws UnexpectedResultException {
            int rhsValue;
            try {
                rhsValue = executeRhsInt(frameValue, rhsValueImplicitType);
            } catch (UnexpectedResultException ex) {
                // A non-int result from rhs triggers respecialization with that result;
                // expectInteger then narrows what the new node returns.
                return RubyTypesGen.RUBYTYPES.expectInteger(rewrite0(frameValue, ex.getResult(), "Expected rhsValue instanceof int"));
            }
            if (super.isFixnumKind()) {
                return super.doFixnum(frameValue, rhsValue);
            }
            // The int arrived but isFixnumKind failed, so this node cannot be reused and is
            // replaced.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return RubyTypesGen.RUBYTYPES.expectInteger(rewrite0(frameValue, rhsValue, "One of guards [isFixnumKind] failed"));
        }

        @Override
        protected Object executeChained0(VirtualFrame frameValue, Object rhsValue) {
            // Forwards down the chain unless the value converts through the recorded implicit
            // class and the guard holds.
            if (RubyTypesGen.RUBYTYPES.isImplicitInteger(rhsValue, rhsValueImplicitType) && super.isFixnumKind()) {
                int rhsValueCast = RubyTypesGen.RUBYTYPES.asImplicitInteger(rhsValue, rhsValueImplicitType);
                return super.doFixnum(frameValue, rhsValueCast);
            }
            return this.next0.executeChained0(frameValue, rhsValue);
        }

        static WriteLevelVariableNode create0(WriteLevelVariableNode current, Class<?> rhsValueImplicitType) {
            return new WriteLevelVariableIntNode((WriteLevelVariableBaseNode) current, rhsValueImplicitType);
        }

    }

    /**
     * Long specialization, parallel to the int variant, that routes to doLongFixnum under
     * isLongFixnumKind.
     */
    @GeneratedBy(WriteLevelVariableNode.class)
    @NodeInfo(cost= NodeCost.MONOMORPHIC)
    private static final class WriteLevelVariableLongNode extends WriteLevelVariableBaseNode {

        private static final DSLMetadata METADATA = new DSLMetadata(WriteLevelVariableLongNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {long.class}, 0, 0);
        private final Class<?> rhsValueImplicitType;

        WriteLevelVariableLongNode(WriteLevelVariableBaseNode copy, Class<?> rhsValueImplicitType) {
            super(copy);
            this.rhsValueImplicitType = rhsValueImplicitType;
        }

        @Override
        public DSLMetadata getMetadata0() {
            return METADATA;
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
            long value;
            try {
                value = this.executeLongFixnum(frameValue);
            } catch (UnexpectedResultException ex) {
                return ex.getResult();
            }
            return value;
        }

        @Override
        public long executeLongFixnum(VirtualFrame frameValue) throws UnexpectedResultException {
            long rhsValue;
            try {
                rhsValue = executeRhsLong(frameValue, rhsValueImplicitType);
            } catch (UnexpectedResultException ex) {
                // A value that is not a long respecializes the node; the value rhs produced is
                // passed on so rhs does not run again.
                return RubyTypesGen.RUBYTYPES.expectLong(rewrite0(frameValue, ex.getResult(), "Expected rhsValue instanceof long"));
            }
            if (super.isLongFixnumKind()) {
                return super.doLongFixnum(frameValue, rhsValue);
            }
            // isLongFixnumKind failed after a long arrived, so compiled code is invalidated and
            // the node rewrites.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return RubyTypesGen.RUBYTYPES.expectLong(rewrite0(frameValue, rhsValue, "One of guards [isLongFixnumKind] failed"));
        }

        @Override
        protected Object executeChained0(VirtualFrame frameValue, Object rhsValue) {
            // The check uses the stored implicit class, so only values convertible the same way as
            // at specialization are taken.
            if (RubyTypesGen.RUBYTYPES.isImplicitLong(rhsValue, rhsValueImplicitType) && super.isLongFixnumKind()) {
                long rhsValueCast = RubyTypesGen.RUBYTYPES.asImplicitLong(rhsValue, rhsValueImplicitType);
                return super.doLongFixnum(frameValue, rhsValueCast);
            }
            return this.next0.executeChained0(frameValue, rhsValue);
        }

        static WriteLevelVariableNode create0(WriteLevelVariableNode current, Class<?> rhsValueImplicitType) {
            return new WriteLevelVariableLongNode((WriteLevelVariableBaseNode) current, rhsValueImplicitType);
        }

    }

    /**
     * Double specialization; rhs is read through executeFloat and the value goes to doFloat under
     * isFloatKind.
     */
    @GeneratedBy(WriteLevelVariableNode.class)
    @NodeInfo(cost= NodeCost.MONOMORPHIC)
    private static final class WriteLevelVariableDoubleNode extends WriteLevelVariableBaseNode {

        private static final DSLMetadata METADATA = new DSLMetadata(WriteLevelVariableDoubleNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {double.class}, 0, 0);
        private final Class<?> rhsValueImplicitType;

        WriteLevelVariableDoubleNode(WriteLevelVariableBaseNode copy, Class<?> rhsValueImplicitType) {
            super(copy);
            this.rhsValueImplicitType = rhsValueImplicitType;
        }

        @Override
        public DSLMetadata getMetadata0() {
            return METADATA;
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
            double value;
            try {
                value = this.executeFloat(frameValue);
            } catch (UnexpectedResultException ex) {
                return ex.getResult();
            }
            return value;
        }

        @Override
        public double executeFloat(VirtualFrame frameValue) throws UnexpectedResultException {
            double rhsValue;
            try {
                rhsValue = executeRhsDouble(frameValue, rhsValueImplicitType);
            } catch (UnexpectedResultException ex) {
                // A value that is not a double, such as another Ruby object, respecializes the
                // node with that value.
                return RubyTypesGen.RUBYTYPES.expectDouble(rewrite0(frameValue, ex.getResult(), "Expected rhsValue instanceof double"));
            }
            if (super.isFloatKind()) {
                return super.doFloat(frameValue, rhsValue);
            }
            // The double arrived but isFloatKind failed; the node is replaced through rewrite0.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return RubyTypesGen.RUBYTYPES.expectDouble(rewrite0(frameValue, rhsValue, "One of guards [isFloatKind] failed"));
        }

        @Override
        protected Object executeChained0(VirtualFrame frameValue, Object rhsValue) {
            // Converts with the recorded implicit class only after both the type check and the
            // guard pass; otherwise the value moves to next0.
            if (RubyTypesGen.RUBYTYPES.isImplicitDouble(rhsValue, rhsValueImplicitType) && super.isFloatKind()) {
                double rhsValueCast = RubyTypesGen.RUBYTYPES.asImplicitDouble(rhsValue, rhsValueImplicitType);
                return super.doFloat(frameValue, rhsValueCast);
            }
            return this.next0.executeChained0(frameValue, rhsValue);
        }

        static WriteLevelVariableNode create0(WriteLevelVariableNode current, Class<?> rhsValueImplicitType) {
            return new WriteLevelVariableDoubleNode((WriteLevelVariableBaseNode) current, rhsValueImplicitType);
        }

    }

    /**
     * Catch-all specialization: rhs runs generically and any value goes to doObject, so only a
     * failing isObjectKind guard forces a rewrite.
     */
    @GeneratedBy(WriteLevelVariableNode.class)
    @NodeInfo(cost= NodeCost.MONOMORPHIC)
    private static final class WriteLevelVariableObjectNode extends WriteLevelVariableBaseNode {

        private static final DSLMetadata METADATA = new DSLMetadata(WriteLevelVariableObjectNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {Object.class}, 0, 0);

        WriteLevelVariableObjectNode(WriteLevelVariableBaseNode copy) {
            super(copy);
        }

        @Override
        public DSLMetadata getMetadata0() {
            return METADATA;
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
            // There is no typed rhs call here, so this variant never sees
            // UnexpectedResultException from rhs.
            Object rhsValue = rhs.execute(frameValue);
            if (super.isObjectKind()) {
                return super.doObject(frameValue, rhsValue);
            }
            // Leaves compiled code before rewrite0 changes the tree because the object guard
            // failed.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return rewrite0(frameValue, rhsValue, "One of guards [isObjectKind] failed");
        }

        @Override
        protected Object executeChained0(VirtualFrame frameValue, Object rhsValue) {
            // As the most general link, this accepts any value while isObjectKind holds.
            if (super.isObjectKind()) {
                return super.doObject(frameValue, rhsValue);
            }
            return this.next0.executeChained0(frameValue, rhsValue);
        }

        static WriteLevelVariableNode create0(WriteLevelVariableNode current) {
            return new WriteLevelVariableObjectNode((WriteLevelVariableBaseNode) current);
        }

    }

    /**
     * Head of a chain of specializations: it evaluates rhs once and passes the value down the
     * next0 links.
     */
    @GeneratedBy(WriteLevelVariableNode.class)
    @NodeInfo(cost= NodeCost.POLYMORPHIC)
    private static final class WriteLevelVariablePolymorphicNode extends WriteLevelVariableBaseNode {

        /**
         * Chooses which rhs execute method to call; a null value, before updateTypes0 has run,
         * falls to the generic execute branch.
         */
        @CompilerDirectives.CompilationFinal private Class<?> rhsPolymorphicType;

        WriteLevelVariablePolymorphicNode(WriteLevelVariableBaseNode copy) {
            super(copy);
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
            Object rhsValue;
            try {
                // A primitive type here lets rhs return an unboxed value; a mismatch throws and is
                // handled below.
                if (this.rhsPolymorphicType == boolean.class) {
                    rhsValue = this.rhs.executeBoolean(frameValue);
                } else if (this.rhsPolymorphicType == int.class) {
                    rhsValue = this.rhs.executeIntegerFixnum(frameValue);
                } else if (this.rhsPolymorphicType == long.class) {
                    rhsValue = this.rhs.executeLongFixnum(frameValue);
                } else if (this.rhsPolymorphicType == double.class) {
                    rhsValue = this.rhs.executeFloat(frameValue);
                } else {
                    rhsValue = this.rhs.execute(frameValue);
                }
            } catch (UnexpectedResultException ex) {
                // rhs did not produce the expected type, so the head widens to Object for good and
                // evaluates generically from then on. The value already produced is still passed
                // down the chain.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                this.rhsPolymorphicType = Object.class;
                return this.next0.executeChained0(frameValue, ex.getResult());
            }
            return this.next0.executeChained0(frameValue, rhsValue);
        }

        @Override
        public void updateTypes0(Class<?>[] types) {
            // Only the first entry is read, since rhs is the only child whose type is tracked.
            this.rhsPolymorphicType = types[0];
        }

        @Override
        protected Object executeChained0(VirtualFrame frameValue, Object rhsValue) {
            // The head handles no values itself; an already evaluated value goes straight down the
            // chain.
            return this.next0.executeChained0(frameValue, rhsValue);
        }

    }

}
