/*
 * Builds the node that evaluates a right-hand side and stores the result in a local-variable frame
 * slot, specializing itself on the runtime type of that value. Every node starts in the
 * uninitialized state; its first execution evaluates rhs, and specialize0 picks a boolean, int,
 * long, double or object variant whose kind guard holds, then replaces itself. When a specialized
 * node meets a value or guard it cannot handle, rewrite0 either swaps in a new variant or builds a
 * polymorphic chain linked through next0. Chain links share the already-evaluated value through
 * executeChained0, so rhs runs once per write.
 */
package org.jruby.truffle.nodes.methods.locals;

import static org.jruby.truffle.nodes.RubyTypesGen.RUBYTYPES;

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
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.core.RubyTrueClass;

/**
 * Factory for the write node; it accepts only the four-argument signature registered in its
 * constructor and always hands back an uninitialized node.
 */
@GeneratedBy(WriteLocalVariableNode.class)
public final class WriteLocalVariableNodeFactory extends NodeFactoryBase<WriteLocalVariableNode> {
    /**
     * Cached factory; null until getInstance first runs.
     */
    private static WriteLocalVariableNodeFactory instance;

    /**
     * Registers one child type (RubyNode) and a single constructor signature of context, source
     * section, frame slot and rhs, in that order.
     */
    private WriteLocalVariableNodeFactory() { super(WriteLocalVariableNode.class, new Class<?>[] {RubyNode.class}, new Class<?>[][] {{RubyContext.class, SourceSection.class, FrameSlot.class, RubyNode.class}}); }

    public WriteLocalVariableNode createNode(Object... arguments) {
        // Each of the four arguments must be null or an instance of the type at its position, so
        // (context, null, slot, rhs) is accepted, while a three-element array or a String in
        // position 2 falls through to the exception.
        if (arguments.length == 4 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof FrameSlot) && (arguments[3] == null || arguments[3] instanceof RubyNode)) {
            return create((RubyContext) arguments[0], (SourceSection) arguments[1], (FrameSlot) arguments[2], (RubyNode) arguments[3]);
        } else {
            throw new IllegalArgumentException("Invalid create signature.");
        }
    }

    /**
     * Specialization is deferred to the first execution, when an actual rhs value is available to
     * choose from.
     */
    public static WriteLocalVariableNode create(RubyContext context, SourceSection sourceSection, FrameSlot frameSlot, RubyNode rhs) {
        return WriteLocalVariableUninitializedNode.create0(context, sourceSection, frameSlot, rhs);
    }

    /**
     * Created on the first call and reused on every later call.
     */
    public static NodeFactory<WriteLocalVariableNode> getInstance() {
        if (instance == null) {
            instance = new WriteLocalVariableNodeFactory();
        }
        return instance;
    }

    /**
     * Common base of every state; owns the rhs child and the next0 link, and supplies the typed
     * rhs evaluation helpers and the respecialization logic used by all variants.
     */
    @GeneratedBy(WriteLocalVariableNode.class)
    private abstract static class WriteLocalVariableBaseNode extends WriteLocalVariableNode implements DSLNode {
        @Child protected RubyNode rhs;
        /**
         * Next link in a polymorphic chain; stays null for a node standing alone and is set
         * through adoptChildren0.
         */
        @Child protected WriteLocalVariableBaseNode next0;

        WriteLocalVariableBaseNode(RubyContext context, SourceSection sourceSection, FrameSlot frameSlot, RubyNode rhs) {
            super(context, sourceSection, frameSlot);
            this.rhs = rhs;
        }

        /**
         * This constructor leaves rhs and next0 unassigned; adoptChildren0 is the method in this
         * class that sets them from another node.
         */
        WriteLocalVariableBaseNode(WriteLocalVariableBaseNode copy) {
            super(copy);
        }

        /**
         * Receives an rhs value that has already been evaluated; each link either handles it or
         * passes it to next0, so rhs never runs twice for one write.
         */
        protected abstract Object executeChained0(VirtualFrame frameValue, Object rhsValue);

        /**
         * The implicit type recorded at specialization picks which rhs execute method runs;
         * boolean.class calls the boolean path directly, RubyTrueClass is unboxed, and any other
         * type is taken as RubyFalseClass. An UnexpectedResultException from rhs propagates to the
         * caller carrying the value actually produced.
         */
        protected final boolean executeRhsBoolean(VirtualFrame frameValue, Class<?> rhsValueImplicitType) throws UnexpectedResultException {
            boolean rhsValue;
            if (rhsValueImplicitType == boolean.class) {
                rhsValue = this.rhs.executeBoolean(frameValue);
            } else if (rhsValueImplicitType == RubyTrueClass.class) {
                rhsValue = RUBYTYPES.unboxBoolean(this.rhs.executeRubyTrueClass(frameValue));
            } else {
                rhsValue = RUBYTYPES.unboxBoolean(this.rhs.executeRubyFalseClass(frameValue));
            }

            return rhsValue;
        }

        protected final int executeRhsInt(VirtualFrame frameValue, Class<?> rhsValueImplicitType) throws UnexpectedResultException {
            int rhsValue;
            if (rhsValueImplicitType == int.class) {
                rhsValue = this.rhs.executeIntegerFixnum(frameValue);
            } else {
                // For any other implicit type rhs runs generically and expectIntegerFixnum checks
                // the result, throwing UnexpectedResultException when it is not a fixnum so the
                // caller can respecialize.
                rhsValue = RUBYTYPES.unboxIntegerFixnum(RUBYTYPES.expectIntegerFixnum(this.rhs.execute(frameValue)));
            }

            return rhsValue;
        }

        /**
         * Same scheme as executeRhsInt but for long fixnums.
         */
        protected final long executeRhsLong(VirtualFrame frameValue, Class<?> rhsValueImplicitType) throws UnexpectedResultException {
            long rhsValue;
            if (rhsValueImplicitType == long.class) {
                rhsValue = this.rhs.executeLongFixnum(frameValue);
            } else {
                rhsValue = RUBYTYPES.unboxLongFixnum(RUBYTYPES.expectLongFixnum(this.rhs.execute(frameValue)));
            }

            return rhsValue;
        }

        /**
         * Same scheme for floats; a non-double implicit type goes through the generic execute and
         * expectRubyFloat.
         */
        protected final double executeRhsDouble(VirtualFrame frameValue, Class<?> rhsValueImplicitType) throws UnexpectedResultException {
            double rhsValue;
            if (rhsValueImplicitType == double.class) {
                rhsValue = this.rhs.executeFloat(frameValue);
            } else {
                rhsValue = RUBYTYPES.unboxFloat(RUBYTYPES.expectRubyFloat(this.rhs.execute(frameValue)));
            }

            return rhsValue;
        }

        /**
         * Called when a specialized node sees a value or guard it cannot handle; must only run in
         * the interpreter. It tries specialize0 on the new value and, when nothing matches, uses
         * an uninitialized node marked containsFallback as the replacement.
         */
        protected final Object rewrite0(VirtualFrame frameValue, Object rhsValue, String reason) {
            CompilerAsserts.neverPartOfCompilation();
            WriteLocalVariableBaseNode newNode = this.specialize0(rhsValue);
            if (newNode == null) {
                newNode = new WriteLocalVariableUninitializedNode(this);
                ((WriteLocalVariableUninitializedNode) newNode).containsFallback = true;
            }

            String message = this.createInfo0(reason, rhsValue);
            // The reason string, optionally enriched by createInfo0, is attached to the node
            // replacement.
            WriteLocalVariableBaseNode returnNode = (WriteLocalVariableBaseNode) DSLShare.rewrite(this, newNode, message);
            // A null result means the plain replacement was not taken, so a chain is built from a
            // polymorphic head, a copy of this node, the new node and a fresh uninitialized node.
            if (returnNode == null) {
                returnNode = (WriteLocalVariableBaseNode) DSLShare.rewriteToPolymorphic(this, new WriteLocalVariableUninitializedNode(this), new WriteLocalVariablePolymorphicNode(this), (WriteLocalVariableBaseNode) this.copy(), newNode, message);
            }

            // Re-dispatch the value already in hand so the current write still completes on the
            // new node or chain.
            return returnNode.executeChained0(frameValue, rhsValue);
        }

        /**
         * Kept out of compiled code. Checks run in a fixed order, boolean, int, long, double, then
         * object, and each requires both the value's implicit type and the matching kind guard; a
         * value passing the int test while isFixnumKind fails falls through to the later tests.
         * Returns null only when every guard fails, including isObjectKind.
         */
        @CompilerDirectives.TruffleBoundary
        protected final WriteLocalVariableBaseNode specialize0(Object rhsValue) {
            Class<?> rhsValueImplicitType;
            if (RUBYTYPES.isImplicitBoolean(rhsValue) && super.isBooleanKind()) {
                rhsValueImplicitType = RUBYTYPES.getImplicitBooleanClass(rhsValue);
                return (WriteLocalVariableBaseNode) WriteLocalVariableBooleanNode.create0(this, rhsValueImplicitType);
            } else if (RUBYTYPES.isImplicitInteger(rhsValue) && super.isFixnumKind()) {
                rhsValueImplicitType = RUBYTYPES.getImplicitIntegerClass(rhsValue);
                return (WriteLocalVariableBaseNode) WriteLocalVariableIntNode.create0(this, rhsValueImplicitType);
            } else if (RUBYTYPES.isImplicitLong(rhsValue) && super.isLongFixnumKind()) {
                rhsValueImplicitType = RUBYTYPES.getImplicitLongClass(rhsValue);
                return (WriteLocalVariableBaseNode) WriteLocalVariableLongNode.create0(this, rhsValueImplicitType);
            } else if (RUBYTYPES.isImplicitDouble(rhsValue) && super.isFloatKind()) {
                rhsValueImplicitType = RUBYTYPES.getImplicitDoubleClass(rhsValue);
                return (WriteLocalVariableBaseNode) WriteLocalVariableDoubleNode.create0(this, rhsValueImplicitType);
            } else {
                return super.isObjectKind() ? (WriteLocalVariableBaseNode) WriteLocalVariableObjectNode.create0(this) : null;
            }
        }

        /**
         * Copies rhs from the other node (a null other clears it) and links newNext as the next
         * chain element.
         */
        public final void adoptChildren0(Node other, Node newNext) {
            if (other == null) {
                this.rhs = null;
            } else {
                this.rhs = ((WriteLocalVariableBaseNode) other).rhs;
            }

            if (newNext == null) {
                this.next0 = null;
            } else {
                this.next0 = (WriteLocalVariableBaseNode) newNext;
            }

        }

        /**
         * Base nodes report no metadata; each concrete variant overrides this with its own.
         */
        public DSLMetadata getMetadata0() {
            return DSLMetadata.NONE;
        }

        /**
         * No-op here; only the polymorphic head records types.
         */
        public void updateTypes0(Class<?>[] types) {
        }

        public final Node getNext0() {
            return this.next0;
        }

        /**
         * With DetailedRewriteReasons on, the value and its simple class name are appended: reason
         * "Expected rhsValue instanceof int" with value 3L becomes "Expected rhsValue instanceof
         * int (rhsValue = 3 (Long))", and a null value gives "(rhsValue = null)" without a class
         * part.
         */
        protected static String createInfo0(String message, Object rhsValue) {
            if (TruffleOptions.DetailedRewriteReasons) {
                StringBuilder b = new StringBuilder(message);
                b.append(" (");
                b.append("rhsValue").append(" = ").append(rhsValue);
                if (rhsValue != null) {
                    b.append(" (").append(rhsValue.getClass().getSimpleName()).append(")");
                }

                b.append(')');
                return b.toString();
            } else {
                return message;
            }
        }
    }

    /**
     * Initial state of every node and the tail of every polymorphic chain; it specializes on first
     * sight of a value.
     */
    @GeneratedBy(WriteLocalVariableNode.class)
    @NodeInfo(cost = NodeCost.UNINITIALIZED)
    private static final class WriteLocalVariableUninitializedNode extends WriteLocalVariableBaseNode {
        private static final DSLMetadata METADATA = new DSLMetadata(WriteLocalVariableUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class[] {Object.class}, 0, 0);
        /**
         * Set once no specialization could handle a value; being compilation-final, compiled code
         * treats it as a constant, and while true the node skips invalidation and reports
         * MONOMORPHIC cost.
         */
        @CompilerDirectives.CompilationFinal private boolean containsFallback;

        WriteLocalVariableUninitializedNode(RubyContext context, SourceSection sourceSection, FrameSlot frameSlot, RubyNode rhs) {
            super(context, sourceSection, frameSlot, rhs);
        }

        WriteLocalVariableUninitializedNode(WriteLocalVariableBaseNode copy) {
            super(copy);
        }

        public DSLMetadata getMetadata0() {
            return METADATA;
        }

        public NodeCost getCost() {
            return this.containsFallback ? NodeCost.MONOMORPHIC : super.getCost();
        }

        /**
         * No type is known yet, so rhs is evaluated generically.
         */
        public Object execute(VirtualFrame frameValue) {
            // An uninitialized node is about to rewrite itself, so compiled code depending on it
            // is invalidated first.
            if (!this.containsFallback) {
                CompilerDirectives.transferToInterpreterAndInvalidate();
            }

            Object rhsValue = this.rhs.execute(frameValue);
            return this.executeUninitialized0(frameValue, rhsValue);
        }

        protected Object executeChained0(VirtualFrame frameValue, Object rhsValue) {
            if (!this.containsFallback) {
                CompilerDirectives.transferToInterpreterAndInvalidate();
            }

            return this.executeUninitialized0(frameValue, rhsValue);
        }

        /**
         * Shared by direct and chained execution once the rhs value is known.
         */
        protected Object executeUninitialized0(VirtualFrame frameValue, Object rhsValue) {
            WriteLocalVariableBaseNode newNode = this.specialize0(rhsValue);
            if (newNode == null) {
                // The flag is compilation-final, so it is only written from the interpreter.
                if (CompilerDirectives.inInterpreter()) {
                    this.containsFallback = true;
                }

                CompilerDirectives.transferToInterpreter();
                WriteLocalVariableBaseNode rootNode = (WriteLocalVariableBaseNode) DSLShare.findRoot(this);
                // The error names the root of the chain and that root's rhs child, so it reports
                // the outermost node's operand together with the rejected value.
                throw new UnsupportedSpecializationException(rootNode, new Node[] {rootNode.rhs}, new Object[] {rhsValue});
            } else {
                CompilerDirectives.transferToInterpreterAndInvalidate();
                // Replaces this node with the chosen variant and immediately runs it on the value
                // already evaluated.
                return ((WriteLocalVariableBaseNode) DSLShare.rewriteUninitialized(this, newNode)).executeChained0(frameValue, rhsValue);
            }
        }

        static WriteLocalVariableNode create0(RubyContext context, SourceSection sourceSection, FrameSlot frameSlot, RubyNode rhs) {
            return new WriteLocalVariableUninitializedNode(context, sourceSection, frameSlot, rhs);
        }
    }

    /**
     * Variant for values whose implicit type is boolean while the boolean kind guard holds.
     */
    @GeneratedBy(WriteLocalVariableNode.class)
    @NodeInfo(cost = NodeCost.MONOMORPHIC)
    private static final class WriteLocalVariableBooleanNode extends WriteLocalVariableBaseNode {
        private static final DSLMetadata METADATA = new DSLMetadata(WriteLocalVariableBooleanNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class[] {boolean.class}, 0, 0);
        /**
         * Implicit type seen at specialization time; it fixes which branch executeRhsBoolean takes
         * on every later execution.
         */
        private final Class<?> rhsValueImplicitType;

        WriteLocalVariableBooleanNode(WriteLocalVariableBaseNode copy, Class<?> rhsValueImplicitType) {
            super(copy);
            this.rhsValueImplicitType = rhsValueImplicitType;
        }

        public DSLMetadata getMetadata0() {
            return METADATA;
        }

        /**
         * Generic entry point; when the boolean path respecializes and the new result is not a
         * boolean, the exception carries that result and it is returned as is.
         */
        public Object execute(VirtualFrame frameValue) {
            boolean value;
            try {
                value = this.executeBoolean(frameValue);
            } catch (UnexpectedResultException ex) {
                return ex.getResult();
            }

            return value;
        }

        public boolean executeBoolean(VirtualFrame frameValue) throws UnexpectedResultException {
            boolean rhsValue;
            try {
                rhsValue = this.executeRhsBoolean(frameValue, this.rhsValueImplicitType);
            } catch (UnexpectedResultException ex) {
                // rhs produced something else; respecialize with that value and, if the result is
                // not boolean, expectBoolean throws so execute can return the boxed result.
                return RUBYTYPES.expectBoolean(this.rewrite0(frameValue, ex.getResult(), "Expected rhsValue instanceof boolean"));
            }

            // The kind guard is re-checked on every execution; failing it triggers invalidation
            // and respecialization with the value already computed.
            if (super.isBooleanKind()) {
                return super.doFixnum(frameValue, rhsValue);
            } else {
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return RUBYTYPES.expectBoolean(this.rewrite0(frameValue, rhsValue, "One of guards [isBooleanKind] failed"));
            }
        }

        protected Object executeChained0(VirtualFrame frameValue, Object rhsValue) {
            // Handles a chained value only when both its implicit type matches the recorded one
            // and the guard holds; anything else goes down the chain.
            if (RUBYTYPES.isImplicitBoolean(rhsValue, this.rhsValueImplicitType) && super.isBooleanKind()) {
                boolean rhsValueCast = RUBYTYPES.asImplicitBoolean(rhsValue, this.rhsValueImplicitType);
                return super.doFixnum(frameValue, rhsValueCast);
            } else {
                return this.next0.executeChained0(frameValue, rhsValue);
            }
        }

        static WriteLocalVariableNode create0(WriteLocalVariableNode current, Class<?> rhsValueImplicitType) {
            return new WriteLocalVariableBooleanNode((WriteLocalVariableBaseNode) current, rhsValueImplicitType);
        }
    }

    /**
     * Variant for int fixnums while the fixnum kind guard holds.
     */
    @GeneratedBy(WriteLocalVariableNode.class)
    @NodeInfo(cost = NodeCost.MONOMORPHIC)
    private static final class WriteLocalVariableIntNode extends WriteLocalVariableBaseNode {
        private static final DSLMetadata METADATA = new DSLMetadata(WriteLocalVariableIntNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class[] {int.class}, 0, 0);
        /**
         * Recorded implicit type; int.class selects the direct int execution in executeRhsInt.
         */
        private final Class<?> rhsValueImplicitType;

        WriteLocalVariableIntNode(WriteLocalVariableBaseNode copy, Class<?> rhsValueImplicitType) {
            super(copy);
            this.rhsValueImplicitType = rhsValueImplicitType;
        }

        public DSLMetadata getMetadata0() {
            return METADATA;
        }

        /**
         * Returns the result of a respecialization unchanged when it is not an int.
         */
        public Object execute(VirtualFrame frameValue) {
            int value;
            try {
                value = this.executeIntegerFixnum(frameValue);
            } catch (UnexpectedResultException ex) {
                return ex.getResult();
            }

            return value;
        }

        public int executeIntegerFixnum(VirtualFrame frameValue) throws UnexpectedResultException {
            int rhsValue;
            try {
                rhsValue = this.executeRhsInt(frameValue, this.rhsValueImplicitType);
            } catch (UnexpectedResultException ex) {
                // rhs did not yield an int; respecialize with the real value and hand back a
                // non-int result through UnexpectedResultException.
                return RUBYTYPES.expectInteger(this.rewrite0(frameValue, ex.getResult(), "Expected rhsValue instanceof int"));
            }

            // Guard re-checked each time; failure rewrites this node using the int value already
            // obtained.
            if (super.isFixnumKind()) {
                return super.doFixnum(frameValue, rhsValue);
            } else {
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return RUBYTYPES.expectInteger(this.rewrite0(frameValue, rhsValue, "One of guards [isFixnumKind] failed"));
            }
        }

        protected Object executeChained0(VirtualFrame frameValue, Object rhsValue) {
            // Chain test mirrors the direct path: implicit int type plus the fixnum kind guard.
            if (RUBYTYPES.isImplicitInteger(rhsValue, this.rhsValueImplicitType) && super.isFixnumKind()) {
                int rhsValueCast = RUBYTYPES.asImplicitInteger(rhsValue, this.rhsValueImplicitType);
                return super.doFixnum(frameValue, rhsValueCast);
            } else {
                return this.next0.executeChained0(frameValue, rhsValue);
            }
        }

        static WriteLocalVariableNode create0(WriteLocalVariableNode current, Class<?> rhsValueImplicitType) {
            return new WriteLocalVariableIntNode((WriteLocalVariableBaseNode) current, rhsValueImplicitType);
        }
    }

    /**
     * Variant for long fixnums while the long fixnum kind guard holds.
     */
    @GeneratedBy(WriteLocalVariableNode.class)
    @NodeInfo(cost = NodeCost.MONOMORPHIC)
    private static final class WriteLocalVariableLongNode extends WriteLocalVariableBaseNode {
        private static final DSLMetadata METADATA = new DSLMetadata(WriteLocalVariableLongNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class[] {long.class}, 0, 0);
        /**
         * Recorded implicit type; long.class selects the direct long execution in executeRhsLong.
         */
        private final Class<?> rhsValueImplicitType;

        WriteLocalVariableLongNode(WriteLocalVariableBaseNode copy, Class<?> rhsValueImplicitType) {
            super(copy);
            this.rhsValueImplicitType = rhsValueImplicitType;
        }

        public DSLMetadata getMetadata0() {
            return METADATA;
        }

        public Object execute(VirtualFrame frameValue) {
            long value;
            try {
                value = this.executeLongFixnum(frameValue);
            } catch (UnexpectedResultException ex) {
                return ex.getResult();
            }

            return value;
        }

        public long executeLongFixnum(VirtualFrame frameValue) throws UnexpectedResultException {
            long rhsValue;
            try {
                rhsValue = this.executeRhsLong(frameValue, this.rhsValueImplicitType);
            } catch (UnexpectedResultException ex) {
                // rhs did not yield a long; respecialize with the real value and let expectLong
                // reject a non-long result.
                return RUBYTYPES.expectLong(this.rewrite0(frameValue, ex.getResult(), "Expected rhsValue instanceof long"));
            }

            // Guard re-checked each time; failure rewrites with the long already computed.
            if (super.isLongFixnumKind()) {
                return super.doLongFixnum(frameValue, rhsValue);
            } else {
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return RUBYTYPES.expectLong(this.rewrite0(frameValue, rhsValue, "One of guards [isLongFixnumKind] failed"));
            }
        }

        protected Object executeChained0(VirtualFrame frameValue, Object rhsValue) {
            // Handles a chained value only for an implicit long and a holding guard; otherwise
            // forwards it.
            if (RUBYTYPES.isImplicitLong(rhsValue, this.rhsValueImplicitType) && super.isLongFixnumKind()) {
                long rhsValueCast = RUBYTYPES.asImplicitLong(rhsValue, this.rhsValueImplicitType);
                return super.doLongFixnum(frameValue, rhsValueCast);
            } else {
                return this.next0.executeChained0(frameValue, rhsValue);
            }
        }

        static WriteLocalVariableNode create0(WriteLocalVariableNode current, Class<?> rhsValueImplicitType) {
            return new WriteLocalVariableLongNode((WriteLocalVariableBaseNode) current, rhsValueImplicitType);
        }
    }

    /**
     * Variant for floats while the float kind guard holds.
     */
    @GeneratedBy(WriteLocalVariableNode.class)
    @NodeInfo(cost = NodeCost.MONOMORPHIC)
    private static final class WriteLocalVariableDoubleNode extends WriteLocalVariableBaseNode {
        private static final DSLMetadata METADATA = new DSLMetadata(WriteLocalVariableDoubleNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class[] {double.class}, 0, 0);
        /**
         * Recorded implicit type; double.class selects the direct float execution in
         * executeRhsDouble.
         */
        private final Class<?> rhsValueImplicitType;

        WriteLocalVariableDoubleNode(WriteLocalVariableBaseNode copy, Class<?> rhsValueImplicitType) {
            super(copy);
            this.rhsValueImplicitType = rhsValueImplicitType;
        }

        public DSLMetadata getMetadata0() {
            return METADATA;
        }

        public Object execute(VirtualFrame frameValue) {
            double value;
            try {
                value = this.executeFloat(frameValue);
            } catch (UnexpectedResultException ex) {
                return ex.getResult();
            }

            return value;
        }

        public double executeFloat(VirtualFrame frameValue) throws UnexpectedResultException {
            double rhsValue;
            try {
                rhsValue = this.executeRhsDouble(frameValue, this.rhsValueImplicitType);
            } catch (UnexpectedResultException ex) {
                // rhs did not yield a double; respecialize with the real value and let
                // expectDouble reject a non-double result.
                return RUBYTYPES.expectDouble(this.rewrite0(frameValue, ex.getResult(), "Expected rhsValue instanceof double"));
            }

            // Guard re-checked each time; failure rewrites with the double already computed.
            if (super.isFloatKind()) {
                return super.doFloat(frameValue, rhsValue);
            } else {
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return RUBYTYPES.expectDouble(this.rewrite0(frameValue, rhsValue, "One of guards [isFloatKind] failed"));
            }
        }

        protected Object executeChained0(VirtualFrame frameValue, Object rhsValue) {
            // Handles a chained value only for an implicit double and a holding guard; otherwise
            // forwards it.
            if (RUBYTYPES.isImplicitDouble(rhsValue, this.rhsValueImplicitType) && super.isFloatKind()) {
                double rhsValueCast = RUBYTYPES.asImplicitDouble(rhsValue, this.rhsValueImplicitType);
                return super.doFloat(frameValue, rhsValueCast);
            } else {
                return this.next0.executeChained0(frameValue, rhsValue);
            }
        }

        static WriteLocalVariableNode create0(WriteLocalVariableNode current, Class<?> rhsValueImplicitType) {
            return new WriteLocalVariableDoubleNode((WriteLocalVariableBaseNode) current, rhsValueImplicitType);
        }
    }

    /**
     * Catch-all variant taking any value, limited only by the object kind guard.
     */
    @GeneratedBy(WriteLocalVariableNode.class)
    @NodeInfo(cost = NodeCost.MONOMORPHIC)
    private static final class WriteLocalVariableObjectNode extends WriteLocalVariableBaseNode {
        private static final DSLMetadata METADATA = new DSLMetadata(WriteLocalVariableObjectNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class[] {Object.class}, 0, 0);

        WriteLocalVariableObjectNode(WriteLocalVariableBaseNode copy) {
            super(copy);
        }

        public DSLMetadata getMetadata0() {
            return METADATA;
        }

        /**
         * No typed path exists here, so rhs is always evaluated generically.
         */
        public Object execute(VirtualFrame frameValue) {
            Object rhsValue = this.rhs.execute(frameValue);
            if (super.isObjectKind()) {
                return super.doObject(frameValue, rhsValue);
            } else {
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return this.rewrite0(frameValue, rhsValue, "One of guards [isObjectKind] failed");
            }
        }

        protected Object executeChained0(VirtualFrame frameValue, Object rhsValue) {
            // No type test is needed in a chain; only the guard decides whether this link stores
            // the value.
            return super.isObjectKind() ? super.doObject(frameValue, rhsValue) : this.next0.executeChained0(frameValue, rhsValue);
        }

        static WriteLocalVariableNode create0(WriteLocalVariableNode current) {
            return new WriteLocalVariableObjectNode((WriteLocalVariableBaseNode) current);
        }
    }

    /**
     * Head of a polymorphic chain; it evaluates rhs once and passes the value to the linked
     * specializations through next0.
     */
    @GeneratedBy(WriteLocalVariableNode.class)
    @NodeInfo(cost = NodeCost.POLYMORPHIC)
    private static final class WriteLocalVariablePolymorphicNode extends WriteLocalVariableBaseNode {
        /**
         * Set through updateTypes0 to the type the chain expects; it selects a typed rhs execution
         * to avoid boxing, and while null the generic execute is used.
         */
        @CompilerDirectives.CompilationFinal private Class<?> rhsPolymorphicType;

        WriteLocalVariablePolymorphicNode(WriteLocalVariableBaseNode copy) {
            super(copy);
        }

        public Object execute(VirtualFrame frameValue) {
            Object rhsValue;
            try {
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
                // The typed execution failed, so the head widens to Object for good, invalidating
                // compiled code, and dispatches the value rhs actually produced.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                this.rhsPolymorphicType = Object.class;
                return this.next0.executeChained0(frameValue, ex.getResult());
            }

            return this.next0.executeChained0(frameValue, rhsValue);
        }

        public void updateTypes0(Class<?>[] types) {
            // Only the first entry is used, matching the single rhs operand.
            this.rhsPolymorphicType = types[0];
        }

        /**
         * If reached as a link rather than the head, it simply forwards the value.
         */
        protected Object executeChained0(VirtualFrame frameValue, Object rhsValue) {
            return this.next0.executeChained0(frameValue, rhsValue);
        }
    }
}
