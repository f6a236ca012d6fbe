/*
 * Builds and self-specializes the nodes that read a local variable from a frame slot. The factory
 * hands out an uninitialized node, and on its first execution that node replaces itself with the
 * first typed read that its metadata does not rule out, trying boolean, int, long, double, object
 * and then a final value read. When a typed read finds the slot holding another kind, it throws
 * FrameSlotTypeException and the node leaves compiled code and rewrites itself again, or becomes a
 * polymorphic chain when DSLShare.rewrite declines. Each rewrite runs the replacement at once, so
 * the current call still gets the slot's value.
 */
package org.jruby.truffle.nodes.methods.locals;

import com.oracle.truffle.api.CompilerAsserts;
import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.TruffleOptions;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.internal.DSLMetadata;
import com.oracle.truffle.api.dsl.internal.DSLNode;
import com.oracle.truffle.api.dsl.internal.DSLShare;
import com.oracle.truffle.api.dsl.internal.NodeFactoryBase;
import com.oracle.truffle.api.frame.FrameSlot;
import com.oracle.truffle.api.frame.FrameSlotTypeException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.nodes.NodeInfo;
import com.oracle.truffle.api.nodes.UnexpectedResultException;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.nodes.RubyTypesGen;
import org.jruby.truffle.runtime.RubyContext;

@GeneratedBy(ReadLocalVariableNode.class)
public final class ReadLocalVariableNodeFactory extends NodeFactoryBase<ReadLocalVariableNode> {

    /**
     * Lazily created single factory; getInstance sets it on first request and returns the same
     * object afterwards.
     */
    private static ReadLocalVariableNodeFactory instance;

    /**
     * Registers the node class, an empty list of execution signatures and exactly one constructor
     * signature (RubyContext, SourceSection, FrameSlot), which createNode checks arguments
     * against.
     */
    private ReadLocalVariableNodeFactory() {
        super(ReadLocalVariableNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[][]{new Class<?>[]{org.jruby.truffle.runtime.RubyContext.class, com.oracle.truffle.api.source.SourceSection.class, com.oracle.truffle.api.frame.FrameSlot.class}});
    }

    /**
     * Accepts only three arguments whose types match the constructor signature, where null counts
     * as a match for any position. A call with two arguments, or with a String first, throws
     * IllegalArgumentException instead of building a node.
     */
    public ReadLocalVariableNode createNode(Object... arguments) {
        if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof FrameSlot)) {
            return create((RubyContext) arguments[0], (SourceSection) arguments[1], (FrameSlot) arguments[2]);
        }
        throw new IllegalArgumentException("Invalid create signature.");
    }

    /**
     * Every node starts uninitialized; the kind of value in the slot is not known until the first
     * read.
     */
    public static ReadLocalVariableNode create(RubyContext context, SourceSection sourceSection, FrameSlot slot) {
        return ReadLocalVariableUninitializedNode.create0(context, sourceSection, slot);
    }

    /**
     * The null check and assignment are not synchronized, so two threads arriving together may
     * each build a factory before one of them is kept.
     */
    public static NodeFactory<ReadLocalVariableNode> getInstance() {
        if (instance == null) {
            instance = new ReadLocalVariableNodeFactory();
        }
        return instance;
    }

    /**
     * Shared base of every state the read node can be in; it holds the rewrite logic and the link
     * used when several states are chained.
     */
    @GeneratedBy(ReadLocalVariableNode.class)
    private abstract static class ReadLocalVariableBaseNode extends ReadLocalVariableNode implements DSLNode {

        /**
         * Next node in a polymorphic chain; it is declared a child so the tree adopts it, and it
         * stays null for a node used on its own.
         */
        @Node.Child protected ReadLocalVariableBaseNode next0;

        ReadLocalVariableBaseNode(RubyContext context, SourceSection sourceSection, FrameSlot frameSlot) {
            super(context, sourceSection, frameSlot);
        }

        ReadLocalVariableBaseNode(ReadLocalVariableBaseNode copy) {
            super(copy);
        }

        /**
         * Entry point used after a rewrite and by the polymorphic head; it returns a boxed Object,
         * so no type check on the result is needed here.
         */
        protected abstract Object executeChained0(VirtualFrame frameValue);

        /**
         * Runs only in the interpreter, as the assert demands; every caller invalidates compiled
         * code first by calling transferToInterpreterAndInvalidate.
         */
        protected final Object rewrite0(VirtualFrame frameValue, String reason) {
            CompilerAsserts.neverPartOfCompilation();
            // Chooses the replacement with the same ordered search as the first specialization; as
            // shown, specialize0 always falls through to the final value read, so the null branch
            // below is only a guard.
            ReadLocalVariableBaseNode newNode = this.specialize0();
            if (newNode == null) {
                newNode = new ReadLocalVariableUninitializedNode(this);
            }
            String message = createInfo0(reason);
            // DSLShare.rewrite swaps this node for newNode in the tree and returns the node now in
            // place, or null when it will not do a plain replacement.
            ReadLocalVariableBaseNode returnNode = (ReadLocalVariableBaseNode) DSLShare.rewrite(this, newNode, message);
            if (returnNode == null) {
                // On null, the node becomes a chain led by a polymorphic head, holding a copy of
                // this node and the new specialization, with a fresh uninitialized node passed in
                // as well.
                returnNode = (ReadLocalVariableBaseNode) DSLShare.rewriteToPolymorphic(this, new ReadLocalVariableUninitializedNode(this), new ReadLocalVariablePolymorphicNode(this), (ReadLocalVariableBaseNode) this.copy(), newNode, message);
            }
            // Runs the node now in the tree on the same frame, so the read that failed still
            // returns the slot's current value.
            return returnNode.executeChained0(frameValue);
        }

        /**
         * Kept out of compiled code as a boundary; the order of the checks below is the preference
         * order, from the narrowest primitive to the generic read.
         */
        @CompilerDirectives.TruffleBoundary
        protected final ReadLocalVariableBaseNode specialize0() {
            // A candidate is skipped when DSLShare.isExcluded reports that this node's state rules
            // out its METADATA.
            if (!DSLShare.isExcluded(this, ReadLocalVariableBooleanNode.METADATA)) {
                return (ReadLocalVariableBaseNode) ReadLocalVariableBooleanNode.create0(this);
            }
            if (!DSLShare.isExcluded(this, ReadLocalVariableIntNode.METADATA)) {
                return (ReadLocalVariableBaseNode) ReadLocalVariableIntNode.create0(this);
            }
            if (!DSLShare.isExcluded(this, ReadLocalVariableLongNode.METADATA)) {
                return (ReadLocalVariableBaseNode) ReadLocalVariableLongNode.create0(this);
            }
            if (!DSLShare.isExcluded(this, ReadLocalVariableDoubleNode.METADATA)) {
                return (ReadLocalVariableBaseNode) ReadLocalVariableDoubleNode.create0(this);
            }
            if (!DSLShare.isExcluded(this, ReadLocalVariableObject0Node.METADATA)) {
                return (ReadLocalVariableBaseNode) ReadLocalVariableObject0Node.create0(this);
            }
            // Final fallback with no exclusion check; its read does not throw
            // FrameSlotTypeException, so the search always ends with a node.
            return (ReadLocalVariableBaseNode) ReadLocalVariableObject1Node.create0(this);
        }

        /**
         * Called when the node is linked into a chain; a null newNext ends the chain at this node.
         */
        public final void adoptChildren0(Node other, Node newNext) {
            if (newNext == null) {
                this.next0 = null;
            } else {
                this.next0 = (ReadLocalVariableBaseNode) newNext;
            }
        }

        /**
         * Base answer for nodes without their own metadata, such as the polymorphic head.
         */
        public DSLMetadata getMetadata0() {
            return DSLMetadata.NONE;
        }

        public void updateTypes0(Class<?>[] types) {
        }

        public final Node getNext0() {
            return next0;
        }

        /**
         * Adds detail to the rewrite message only when TruffleOptions.DetailedRewriteReasons is
         * set; with "Thrown FrameSlotTypeException" the result is "Thrown FrameSlotTypeException
         * ()", and otherwise the message is returned unchanged.
         */
        protected static String createInfo0(String message) {
            if (TruffleOptions.DetailedRewriteReasons) {
                StringBuilder builder = new StringBuilder(message);
                builder.append(" (");
                builder.append(")");
                return builder.toString();
            } else {
                return message;
            }
        }
    }

    /**
     * Starting state given out by the factory; it reads nothing itself and replaces itself on
     * first use.
     */
    @GeneratedBy(ReadLocalVariableNode.class)
    @NodeInfo(cost = NodeCost.UNINITIALIZED)
    private static final class ReadLocalVariableUninitializedNode extends ReadLocalVariableBaseNode {

        /**
         * Empty metadata: this state includes and excludes no other state.
         */
        private static final DSLMetadata METADATA = new DSLMetadata(ReadLocalVariableUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, 0, 0);

        ReadLocalVariableUninitializedNode(RubyContext context, SourceSection sourceSection, FrameSlot frameSlot) {
            super(context, sourceSection, frameSlot);
        }

        ReadLocalVariableUninitializedNode(ReadLocalVariableBaseNode copy) {
            super(copy);
        }

        public DSLMetadata getMetadata0() {
            return METADATA;
        }

        /**
         * Leaves compiled code before rewriting, because the tree is about to change shape.
         */
        public Object execute(VirtualFrame frameValue) {
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeUninitialized0(frameValue);
        }

        protected Object executeChained0(VirtualFrame frameValue) {
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeUninitialized0(frameValue);
        }

        /**
         * Picks the first allowed specialization, installs it with DSLShare.rewriteUninitialized
         * and lets it perform the actual read.
         */
        protected Object executeUninitialized0(VirtualFrame frameValue) {
            ReadLocalVariableBaseNode newNode = this.specialize0();
            return ((ReadLocalVariableBaseNode) DSLShare.rewriteUninitialized(this, newNode)).executeChained0(frameValue);
        }

        static ReadLocalVariableNode create0(RubyContext context, SourceSection sourceSection, FrameSlot frameSlot) {
            return new ReadLocalVariableUninitializedNode(context, sourceSection, frameSlot);
        }
    }

    /**
     * Reads the slot as a boolean; the first choice in the specialization order.
     */
    @GeneratedBy(ReadLocalVariableNode.class)
    @NodeInfo(cost = NodeCost.MONOMORPHIC)
    private static final class ReadLocalVariableBooleanNode extends ReadLocalVariableBaseNode {

        /**
         * Its third metadata array names the int state, the next one in the order; the later
         * states list this one among their earlier states.
         */
        private static final DSLMetadata METADATA = new DSLMetadata(ReadLocalVariableBooleanNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[]{org.jruby.truffle.nodes.methods.locals.ReadLocalVariableNodeFactory.ReadLocalVariableIntNode.class}, DSLMetadata.EMPTY_CLASS_ARRAY, 0, 0);

        ReadLocalVariableBooleanNode(ReadLocalVariableBaseNode copy) {
            super(copy);
        }

        public DSLMetadata getMetadata0() {
            return METADATA;
        }

        /**
         * Generic entry: a rewrite may leave a value that is not a boolean, which arrives inside
         * UnexpectedResultException and is returned as it is.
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

        /**
         * Typed entry for callers that want a primitive boolean. If the slot holds int 5,
         * doBoolean throws, rewrite0 installs the next allowed state, which returns 5, and
         * expectBoolean then throws UnexpectedResultException carrying 5 back to the caller.
         */
        public boolean executeBoolean(VirtualFrame frameValue) throws UnexpectedResultException {
            try {
                return doBoolean(frameValue);
            } catch (FrameSlotTypeException ex) {
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return RubyTypesGen.RUBYTYPES.expectBoolean(this.rewrite0(frameValue, "Thrown FrameSlotTypeException"));
            }
        }

        /**
         * Same read as execute, but the rewrite result is returned boxed without any type check.
         */
        protected Object executeChained0(VirtualFrame frameValue) {
            try {
                return doBoolean(frameValue);
            } catch (FrameSlotTypeException rewriteEx) {
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return this.rewrite0(frameValue, "Thrown FrameSlotTypeException");
            }
        }

        static ReadLocalVariableNode create0(ReadLocalVariableNode current) {
            return new ReadLocalVariableBooleanNode((ReadLocalVariableBaseNode) current);
        }
    }

    /**
     * Reads the slot as an int; each state from here on lists the ones before it in the second
     * metadata array and the next one in the third.
     */
    @GeneratedBy(ReadLocalVariableNode.class)
    @NodeInfo(cost = NodeCost.MONOMORPHIC)
    private static final class ReadLocalVariableIntNode extends ReadLocalVariableBaseNode {

        private static final DSLMetadata METADATA = new DSLMetadata(ReadLocalVariableIntNode.class, new Class<?>[]{org.jruby.truffle.nodes.methods.locals.ReadLocalVariableNodeFactory.ReadLocalVariableBooleanNode.class}, new Class<?>[]{org.jruby.truffle.nodes.methods.locals.ReadLocalVariableNodeFactory.ReadLocalVariableLongNode.class}, DSLMetadata.EMPTY_CLASS_ARRAY, 0, 0);

        ReadLocalVariableIntNode(ReadLocalVariableBaseNode copy) {
            super(copy);
        }

        public DSLMetadata getMetadata0() {
            return METADATA;
        }

        public Object execute(VirtualFrame frameValue) {
            int value;
            try {
                value = this.executeIntegerFixnum(frameValue);
            } catch (UnexpectedResultException ex) {
                return ex.getResult();
            }
            return value;
        }

        /**
         * Any non-int value produced by the rewrite is passed back to the caller through
         * UnexpectedResultException thrown by expectInteger.
         */
        public int executeIntegerFixnum(VirtualFrame frameValue) throws UnexpectedResultException {
            try {
                return doFixnum(frameValue);
            } catch (FrameSlotTypeException ex) {
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return RubyTypesGen.RUBYTYPES.expectInteger(this.rewrite0(frameValue, "Thrown FrameSlotTypeException"));
            }
        }

        protected Object executeChained0(VirtualFrame frameValue) {
            try {
                return doFixnum(frameValue);
            } catch (FrameSlotTypeException rewriteEx) {
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return this.rewrite0(frameValue, "Thrown FrameSlotTypeException");
            }
        }

        static ReadLocalVariableNode create0(ReadLocalVariableNode current) {
            return new ReadLocalVariableIntNode((ReadLocalVariableBaseNode) current);
        }
    }

    /**
     * Reads the slot as a long, the state after int in the specialization order.
     */
    @GeneratedBy(ReadLocalVariableNode.class)
    @NodeInfo(cost = NodeCost.MONOMORPHIC)
    private static final class ReadLocalVariableLongNode extends ReadLocalVariableBaseNode {

        private static final DSLMetadata METADATA = new DSLMetadata(ReadLocalVariableLongNode.class, new Class<?>[]{org.jruby.truffle.nodes.methods.locals.ReadLocalVariableNodeFactory.ReadLocalVariableBooleanNode.class, org.jruby.truffle.nodes.methods.locals.ReadLocalVariableNodeFactory.ReadLocalVariableIntNode.class}, new Class<?>[]{org.jruby.truffle.nodes.methods.locals.ReadLocalVariableNodeFactory.ReadLocalVariableDoubleNode.class}, DSLMetadata.EMPTY_CLASS_ARRAY, 0, 0);

        ReadLocalVariableLongNode(ReadLocalVariableBaseNode copy) {
            super(copy);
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

        /**
         * Same pattern as the int read: a failed read rewrites, and expectLong reports a non-long
         * result through UnexpectedResultException.
         */
        public long executeLongFixnum(VirtualFrame frameValue) throws UnexpectedResultException {
            try {
                return doLongFixnum(frameValue);
            } catch (FrameSlotTypeException ex) {
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return RubyTypesGen.RUBYTYPES.expectLong(this.rewrite0(frameValue, "Thrown FrameSlotTypeException"));
            }
        }

        protected Object executeChained0(VirtualFrame frameValue) {
            try {
                return doLongFixnum(frameValue);
            } catch (FrameSlotTypeException rewriteEx) {
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return this.rewrite0(frameValue, "Thrown FrameSlotTypeException");
            }
        }

        static ReadLocalVariableNode create0(ReadLocalVariableNode current) {
            return new ReadLocalVariableLongNode((ReadLocalVariableBaseNode) current);
        }
    }

    /**
     * Reads the slot as a double; its metadata lists boolean, int and long as earlier states and
     * the object read as the next.
     */
    @GeneratedBy(ReadLocalVariableNode.class)
    @NodeInfo(cost = NodeCost.MONOMORPHIC)
    private static final class ReadLocalVariableDoubleNode extends ReadLocalVariableBaseNode {

        private static final DSLMetadata METADATA = new DSLMetadata(ReadLocalVariableDoubleNode.class, new Class<?>[]{org.jruby.truffle.nodes.methods.locals.ReadLocalVariableNodeFactory.ReadLocalVariableBooleanNode.class, org.jruby.truffle.nodes.methods.locals.ReadLocalVariableNodeFactory.ReadLocalVariableIntNode.class, org.jruby.truffle.nodes.methods.locals.ReadLocalVariableNodeFactory.ReadLocalVariableLongNode.class}, new Class<?>[]{org.jruby.truffle.nodes.methods.locals.ReadLocalVariableNodeFactory.ReadLocalVariableObject0Node.class}, DSLMetadata.EMPTY_CLASS_ARRAY, 0, 0);

        ReadLocalVariableDoubleNode(ReadLocalVariableBaseNode copy) {
            super(copy);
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

        /**
         * A failed double read rewrites; expectDouble then returns the value if it is a double or
         * throws UnexpectedResultException carrying it.
         */
        public double executeFloat(VirtualFrame frameValue) throws UnexpectedResultException {
            try {
                return doFloat(frameValue);
            } catch (FrameSlotTypeException ex) {
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return RubyTypesGen.RUBYTYPES.expectDouble(this.rewrite0(frameValue, "Thrown FrameSlotTypeException"));
            }
        }

        protected Object executeChained0(VirtualFrame frameValue) {
            try {
                return doFloat(frameValue);
            } catch (FrameSlotTypeException rewriteEx) {
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return this.rewrite0(frameValue, "Thrown FrameSlotTypeException");
            }
        }

        static ReadLocalVariableNode create0(ReadLocalVariableNode current) {
            return new ReadLocalVariableDoubleNode((ReadLocalVariableBaseNode) current);
        }
    }

    /**
     * Reads the slot as an Object through doObject, which can still throw FrameSlotTypeException,
     * so it can still rewrite to the final state.
     */
    @GeneratedBy(ReadLocalVariableNode.class)
    @NodeInfo(cost = NodeCost.MONOMORPHIC)
    private static final class ReadLocalVariableObject0Node extends ReadLocalVariableBaseNode {

        private static final DSLMetadata METADATA = new DSLMetadata(ReadLocalVariableObject0Node.class, new Class<?>[]{org.jruby.truffle.nodes.methods.locals.ReadLocalVariableNodeFactory.ReadLocalVariableBooleanNode.class, org.jruby.truffle.nodes.methods.locals.ReadLocalVariableNodeFactory.ReadLocalVariableIntNode.class, org.jruby.truffle.nodes.methods.locals.ReadLocalVariableNodeFactory.ReadLocalVariableLongNode.class, org.jruby.truffle.nodes.methods.locals.ReadLocalVariableNodeFactory.ReadLocalVariableDoubleNode.class}, new Class<?>[]{org.jruby.truffle.nodes.methods.locals.ReadLocalVariableNodeFactory.ReadLocalVariableObject1Node.class}, DSLMetadata.EMPTY_CLASS_ARRAY, 0, 0);

        ReadLocalVariableObject0Node(ReadLocalVariableBaseNode copy) {
            super(copy);
        }

        public DSLMetadata getMetadata0() {
            return METADATA;
        }

        /**
         * With no primitive type to keep, execute is the same as executeChained0 and returns the
         * read or the rewrite result directly.
         */
        public Object execute(VirtualFrame frameValue) {
            try {
                return doObject(frameValue);
            } catch (FrameSlotTypeException ex) {
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return this.rewrite0(frameValue, "Thrown FrameSlotTypeException");
            }
        }

        protected Object executeChained0(VirtualFrame frameValue) {
            try {
                return doObject(frameValue);
            } catch (FrameSlotTypeException rewriteEx) {
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return this.rewrite0(frameValue, "Thrown FrameSlotTypeException");
            }
        }

        static ReadLocalVariableNode create0(ReadLocalVariableNode current) {
            return new ReadLocalVariableObject0Node((ReadLocalVariableBaseNode) current);
        }
    }

    /**
     * Last state in the order: its third metadata array is empty, and doValue is called without
     * catching FrameSlotTypeException, so it never rewrites itself.
     */
    @GeneratedBy(ReadLocalVariableNode.class)
    @NodeInfo(cost = NodeCost.MONOMORPHIC)
    private static final class ReadLocalVariableObject1Node extends ReadLocalVariableBaseNode {

        private static final DSLMetadata METADATA = new DSLMetadata(ReadLocalVariableObject1Node.class, new Class<?>[]{org.jruby.truffle.nodes.methods.locals.ReadLocalVariableNodeFactory.ReadLocalVariableBooleanNode.class, org.jruby.truffle.nodes.methods.locals.ReadLocalVariableNodeFactory.ReadLocalVariableIntNode.class, org.jruby.truffle.nodes.methods.locals.ReadLocalVariableNodeFactory.ReadLocalVariableLongNode.class, org.jruby.truffle.nodes.methods.locals.ReadLocalVariableNodeFactory.ReadLocalVariableDoubleNode.class, org.jruby.truffle.nodes.methods.locals.ReadLocalVariableNodeFactory.ReadLocalVariableObject0Node.class}, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, 0, 0);

        ReadLocalVariableObject1Node(ReadLocalVariableBaseNode copy) {
            super(copy);
        }

        public DSLMetadata getMetadata0() {
            return METADATA;
        }

        /**
         * Reads the slot with doValue and returns the result without any type check or rewrite.
         */
        public Object execute(VirtualFrame frameValue) {
            return doValue(frameValue);
        }

        protected Object executeChained0(VirtualFrame frameValue) {
            return doValue(frameValue);
        }

        static ReadLocalVariableNode create0(ReadLocalVariableNode current) {
            return new ReadLocalVariableObject1Node((ReadLocalVariableBaseNode) current);
        }
    }

    /**
     * Head of a chain built by rewriteToPolymorphic; it reads nothing itself and passes every call
     * to the first linked state.
     */
    @GeneratedBy(ReadLocalVariableNode.class)
    @NodeInfo(cost = NodeCost.POLYMORPHIC)
    private static final class ReadLocalVariablePolymorphicNode extends ReadLocalVariableBaseNode {

        ReadLocalVariablePolymorphicNode(ReadLocalVariableBaseNode copy) {
            super(copy);
        }

        /**
         * Relies on next0 having been set through adoptChildren0 when the chain was built; the
         * head has no read of its own to fall back on.
         */
        public Object execute(VirtualFrame frameValue) {
            return next0.executeChained0(frameValue);
        }

        public void updateTypes0(Class<?>[] types) {
        }

        /**
         * The same forwarding serves chained calls, so each linked state in turn tries its own
         * read on the frame.
         */
        protected Object executeChained0(VirtualFrame frameValue) {
            return next0.executeChained0(frameValue);
        }
    }
}
