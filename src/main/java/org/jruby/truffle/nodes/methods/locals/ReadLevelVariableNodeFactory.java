/*
 * Builds and runs nodes that read a variable from a frame slot at a given level, choosing a fast
 * path by the type the slot holds. create hands out an uninitialized node, and its first execution
 * calls specialize0. specialize0 tries the boolean, int, long, double and object reads in that
 * order and puts the first one DSLShare does not exclude in its place. A specialized node reads
 * through the matching ReadLevelVariableNode method; when that throws FrameSlotTypeException it
 * drops to the interpreter and calls rewrite0 to choose again. If a plain rewrite is refused, the
 * node becomes a polymorphic chain linked through next0, and the doValue read has no exception
 * path, so it never asks for a rewrite.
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

@GeneratedBy(ReadLevelVariableNode.class)
public final class ReadLevelVariableNodeFactory extends NodeFactoryBase<ReadLevelVariableNode> {

    /**
     * Single shared factory, built on the first getInstance call and returned on every later one.
     */
    private static ReadLevelVariableNodeFactory factoryInstance;

    private ReadLevelVariableNodeFactory() {
        // Declares exactly one create signature: context, source section, frame slot and an int
        // level, the same four types createNode checks for.
        super(ReadLevelVariableNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[][] { new Class<?>[] { RubyContext.class, SourceSection.class, FrameSlot.class, int.class } });
    }

    public ReadLevelVariableNode createNode(Object... arguments) {
        // The first three arguments may be null, but the level must be a non-null Integer because
        // it is unboxed on the next line. For example {context, null, slot, 2} is accepted, while
        // {context, source, slot} or a level of null falls through to the exception.
        if (arguments.length == 4 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof FrameSlot) && arguments[3] instanceof Integer) {
            return create((RubyContext) arguments[0], (SourceSection) arguments[1], (FrameSlot) arguments[2], ((Integer) arguments[3]));
        } else {
            throw new IllegalArgumentException("Invalid create signature.");
        }
    }

    /**
     * Never picks a type here: the node starts uninitialized and specializes itself on its first
     * execution, when the slot's contents can be seen.
     */
    public static ReadLevelVariableNode create(RubyContext language, SourceSection source, FrameSlot frameSlot, int level) {
        ReadLevelVariableNode uncachedVersion = ReadLevelVariableUninitializedNode.create0(language, source, frameSlot, level);
        return uncachedVersion;
    }

    public static NodeFactory<ReadLevelVariableNode> getInstance() {
        if (factoryInstance == null) {
            factoryInstance = new ReadLevelVariableNodeFactory();
        }
        return factoryInstance;
    }

    /**
     * Common parent of every state the node can move through, so that any state can replace any
     * other in the tree and all of them share one rewrite path and the next0 link.
     */
    @GeneratedBy(ReadLevelVariableNode.class)
    private abstract static class ReadLevelVariableBaseNode extends ReadLevelVariableNode implements DSLNode {

        /**
         * Next node in a polymorphic chain; the polymorphic node forwards every execution to it,
         * and adoptChildren0 sets it.
         */
        @Child protected ReadLevelVariableBaseNode next0;

        ReadLevelVariableBaseNode(RubyContext language, SourceSection source, FrameSlot frameSlot, int level) {
            super(language, source, frameSlot, level);
        }

        /**
         * Each specialization is built from the node it replaces through this constructor, so the
         * replacement reads the same slot at the same level.
         */
        ReadLevelVariableBaseNode(ReadLevelVariableBaseNode copy) {
            super(copy);
        }

        /**
         * Untyped entry used after a rewrite and along a polymorphic chain; every state answers
         * with a boxed result, so no typed-result exception can arise here.
         */
        protected abstract Object executeChained0(VirtualFrame frame);
        /**
         * Called by a specialized node whose typed read threw FrameSlotTypeException; warning
         * names that cause and ends up in the rewrite message.
         */
        protected final Object rewrite0(VirtualFrame frame, String warning) {
            // Rewriting changes the tree, so it must only happen in the interpreter; each caller
            // transfers there before calling this.
            CompilerAsserts.neverPartOfCompilation();
            ReadLevelVariableBaseNode insertedNode = null;
            ReadLevelVariableBaseNode hello = specialize0();
            if (hello == null) {
                hello = new ReadLevelVariableUninitializedNode(this);
            }
            String message = createInfo0(warning);
            ReadLevelVariableBaseNode original = this;
            // Tries a direct replacement of this node by the new specialization first.
            ReadLevelVariableBaseNode returnNode = (ReadLevelVariableBaseNode) DSLShare.rewrite(original, hello, message);
            if (returnNode == null) {
                // When the direct rewrite returns null, the node is turned into a polymorphic
                // chain instead, built from a fresh uninitialized node, a polymorphic head, a copy
                // of this node and the new specialization.
                returnNode = (ReadLevelVariableBaseNode) DSLShare.rewriteToPolymorphic(original, new ReadLevelVariableUninitializedNode(this), new ReadLevelVariablePolymorphicNode(this), (ReadLevelVariableBaseNode) this.copy(), hello, message);
            }
            insertedNode = returnNode;
            // Runs whatever is now in place so the read that failed is redone and its value goes
            // back to the caller of this execution.
            return insertedNode.executeChained0(frame);
        }

        /**
         * The order of the checks below sets the preference: boolean, int, long, double, then
         * object. The boundary keeps this search out of compiled code.
         */
        @CompilerDirectives.TruffleBoundary
        protected final ReadLevelVariableBaseNode specialize0() {
            if (!DSLShare.isExcluded(this, ReadLevelVariableBooleanNode.METADATA)) {
                return (ReadLevelVariableBaseNode) ReadLevelVariableBooleanNode.create0(this);
            }
            if (!DSLShare.isExcluded(this, ReadLevelVariableIntNode.METADATA)) {
                return (ReadLevelVariableBaseNode) ReadLevelVariableIntNode.create0(this);
            }
            if (!DSLShare.isExcluded(this, ReadLevelVariableLongNode.METADATA)) {
                return (ReadLevelVariableBaseNode) ReadLevelVariableLongNode.create0(this);
            }
            if (!DSLShare.isExcluded(this, ReadLevelVariableDoubleNode.METADATA)) {
                return (ReadLevelVariableBaseNode) ReadLevelVariableDoubleNode.create0(this);
            }
            if (!DSLShare.isExcluded(this, ReadLevelVariableObject0Node.METADATA)) {
                return (ReadLevelVariableBaseNode) ReadLevelVariableObject0Node.create0(this);
            }
            // Last choice, taken without any exclusion check, so this method never returns null.
            return (ReadLevelVariableBaseNode) ReadLevelVariableObject1Node.create0(this);
        }

        /**
         * Links the next node in the chain: a null originalValue clears next0, anything else is
         * cast and stored.
         */
        public final void adoptChildren0(Node copy, Node originalValue) {
            if (originalValue == null) {
                this.next0 = null;
            } else {
                this.next0 = (ReadLevelVariableBaseNode) originalValue;
            }
        }

        /**
         * Default metadata for states that define none of their own; the uninitialized and typed
         * states override it with their METADATA.
         */
        public DSLMetadata getMetadata0() {
            return DSLMetadata.NONE;
        }

        /**
         * No type bookkeeping is done for this node; the polymorphic state overrides it with
         * another empty body.
         */
        public void updateTypes0(Class<?>[] types) {
        }

        public final Node getNext0() {
            return this.next0;
        }

        /**
         * With DetailedRewriteReasons on, an empty pair of parentheses is appended, so "Thrown
         * FrameSlotTypeException" becomes "Thrown FrameSlotTypeException ()"; otherwise the
         * warning is returned unchanged.
         */
        protected static String createInfo0(String warning) {
            if (TruffleOptions.DetailedRewriteReasons) {
                StringBuilder info0 = new StringBuilder(warning);
                info0.append(" (").append(")");
                return info0.toString();
            } else {
                return warning;
            }
        }
    }

    /**
     * Starting state returned by create; it holds no type guess and replaces itself on its first
     * execution.
     */
    @GeneratedBy(ReadLevelVariableNode.class)
    @NodeInfo(cost = NodeCost.UNINITIALIZED)
    private static final class ReadLevelVariableUninitializedNode extends ReadLevelVariableBaseNode {

        /**
         * Empty before and after lists: this state takes no part in the specialization order.
         */
        private static final DSLMetadata METADATA = new DSLMetadata(ReadLevelVariableUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, 0, 0);

        ReadLevelVariableUninitializedNode(RubyContext language, SourceSection source, FrameSlot frameSlot, int level) {
            super(language, source, frameSlot, level);
        }

        ReadLevelVariableUninitializedNode(ReadLevelVariableBaseNode copy) {
            super(copy);
        }

        public DSLMetadata getMetadata0() {
            return METADATA;
        }

        /**
         * Any compiled code holding this node is invalidated before the tree is changed, since
         * that code would not expect the rewrite.
         */
        public Object execute(VirtualFrame frame) {
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeUninitialized0(frame);
        }

        protected Object executeChained0(VirtualFrame frame) {
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeUninitialized0(frame);
        }

        /**
         * Chooses a specialization, puts it in this node's place, and returns that node's result
         * for the current frame.
         */
        protected Object executeUninitialized0(VirtualFrame frame) {
            ReadLevelVariableBaseNode newNode = specialize0();
            return ((ReadLevelVariableBaseNode)DSLShare.rewriteUninitialized(this, newNode)).executeChained0(frame);
        }

        static ReadLevelVariableNode create0(RubyContext language, SourceSection source, FrameSlot frameSlot, int level) {
            return new ReadLevelVariableUninitializedNode(language, source, frameSlot, level);
        }
    }

    /**
     * Reads the slot as a boolean; the first state specialize0 tries.
     */
    @GeneratedBy(ReadLevelVariableNode.class)
    @NodeInfo(cost = NodeCost.MONOMORPHIC)
    private static final class ReadLevelVariableBooleanNode extends ReadLevelVariableBaseNode {

        /**
         * METADATA lists nothing before this state and the int state after it; specialize0 passes
         * it to DSLShare.isExcluded.
         */
        private static final DSLMetadata METADATA = new DSLMetadata(ReadLevelVariableBooleanNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {ReadLevelVariableIntNode.class}, DSLMetadata.EMPTY_CLASS_ARRAY, 0, 0);

        ReadLevelVariableBooleanNode(ReadLevelVariableBaseNode copy) {
            super(copy);
        }

        public DSLMetadata getMetadata0() {
            return METADATA;
        }

        /**
         * Boxing wrapper around the typed read: if the read had to rewrite and the new result was
         * not a boolean, the exception carries that value, which is returned as is.
         */
        public Object execute(VirtualFrame frame) {
            try {
                return executeBoolean(frame);
            } catch (UnexpectedResultException ex) {
                return ex.getResult();
            }
        }

        /**
         * Fast path for callers that want a primitive boolean; the value comes from
         * ReadLevelVariableNode.doBoolean.
         */
        public boolean executeBoolean(VirtualFrame frame) throws UnexpectedResultException {
            try {
                return super.doBoolean(frame);
            } catch (FrameSlotTypeException rewriteEx) {
                CompilerDirectives.transferToInterpreterAndInvalidate();
                // rewrite0 may answer with any type. expectBoolean unwraps a boolean and otherwise
                // throws UnexpectedResultException holding the value, which the caller must
                // handle.
                return RubyTypesGen.RUBYTYPES.expectBoolean(rewrite0(frame, "Thrown FrameSlotTypeException"));
            }
        }

        /**
         * Same read as executeBoolean, but the rewrite result is returned boxed, whatever its
         * type.
         */
        protected Object executeChained0(VirtualFrame frame) {
            try {
                return super.doBoolean(frame);
            } catch (FrameSlotTypeException rewriteEx) {
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return rewrite0(frame, "Thrown FrameSlotTypeException");
            }
        }

        static ReadLevelVariableNode create0(ReadLevelVariableNode current) {
            return new ReadLevelVariableBooleanNode((ReadLevelVariableBaseNode) current);
        }
    }

    /**
     * Reads the slot as an int through doFixnum; second in the specialization order.
     */
    @GeneratedBy(ReadLevelVariableNode.class)
    @NodeInfo(cost = NodeCost.MONOMORPHIC)
    private static final class ReadLevelVariableIntNode extends ReadLevelVariableBaseNode {

        /**
         * Lists the boolean state before this one and the long state after it.
         */
        private static final DSLMetadata METADATA = new DSLMetadata(ReadLevelVariableIntNode.class, new Class<?>[] {ReadLevelVariableBooleanNode.class}, new Class<?>[] {ReadLevelVariableLongNode.class}, DSLMetadata.EMPTY_CLASS_ARRAY, 0, 0);

        ReadLevelVariableIntNode(ReadLevelVariableBaseNode copy) {
            super(copy);
        }

        public DSLMetadata getMetadata0() {
            return METADATA;
        }

        /**
         * Returns the int boxed; a non-int result produced by a rewrite comes back through the
         * exception's stored value.
         */
        public Object execute(VirtualFrame frame) {
            try {
                return executeIntegerFixnum(frame);
            } catch (UnexpectedResultException ex) {
                return ex.getResult();
            }
        }

        public int executeIntegerFixnum(VirtualFrame frame) throws UnexpectedResultException {
            try {
                return super.doFixnum(frame);
            } catch (FrameSlotTypeException rewriteEx) {
                CompilerDirectives.transferToInterpreterAndInvalidate();
                // expectInteger passes an int through and throws UnexpectedResultException with
                // the value for anything else, such as a long or double produced by the new
                // specialization.
                return RubyTypesGen.RUBYTYPES.expectInteger(rewrite0(frame, "Thrown FrameSlotTypeException"));
            }
        }

        protected Object executeChained0(VirtualFrame frame) {
            try {
                return super.doFixnum(frame);
            } catch (FrameSlotTypeException rewriteEx) {
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return rewrite0(frame, "Thrown FrameSlotTypeException");
            }
        }

        static ReadLevelVariableNode create0(ReadLevelVariableNode current) {
            return new ReadLevelVariableIntNode((ReadLevelVariableBaseNode) current);
        }
    }

    /**
     * Reads the slot as a long through doLongFixnum; third in the specialization order.
     */
    @GeneratedBy(ReadLevelVariableNode.class)
    @NodeInfo(cost = NodeCost.MONOMORPHIC)
    private static final class ReadLevelVariableLongNode extends ReadLevelVariableBaseNode {

        /**
         * Lists the boolean and int states before this one and the double state after it.
         */
        private static final DSLMetadata METADATA = new DSLMetadata(ReadLevelVariableLongNode.class, new Class<?>[] {ReadLevelVariableBooleanNode.class, ReadLevelVariableIntNode.class}, new Class<?>[] {ReadLevelVariableDoubleNode.class}, DSLMetadata.EMPTY_CLASS_ARRAY, 0, 0);

        ReadLevelVariableLongNode(ReadLevelVariableBaseNode copy) {
            super(copy);
        }

        public DSLMetadata getMetadata0() {
            return METADATA;
        }

        /**
         * Boxes the long read; any other type coming out of a rewrite is taken from the exception
         * and returned unchanged.
         */
        public Object execute(VirtualFrame frame) {
            try {
                return executeLongFixnum(frame);
            } catch (UnexpectedResultException ex) {
                return ex.getResult();
            }
        }

        public long executeLongFixnum(VirtualFrame frame) throws UnexpectedResultException {
            try {
                return super.doLongFixnum(frame);
            } catch (FrameSlotTypeException rewriteEx) {
                CompilerDirectives.transferToInterpreterAndInvalidate();
                // expectLong unwraps a long result of the rewrite or throws with the value for the
                // caller to handle.
                return RubyTypesGen.RUBYTYPES.expectLong(rewrite0(frame, "Thrown FrameSlotTypeException"));
            }
        }

        protected Object executeChained0(VirtualFrame frame) {
            try {
                return super.doLongFixnum(frame);
            } catch (FrameSlotTypeException rewriteEx) {
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return rewrite0(frame, "Thrown FrameSlotTypeException");
            }
        }

        static ReadLevelVariableNode create0(ReadLevelVariableNode current) {
            return new ReadLevelVariableLongNode((ReadLevelVariableBaseNode) current);
        }
    }

    /**
     * Reads the slot as a double through doFloat; fourth in the specialization order.
     */
    @GeneratedBy(ReadLevelVariableNode.class)
    @NodeInfo(cost = NodeCost.MONOMORPHIC)
    private static final class ReadLevelVariableDoubleNode extends ReadLevelVariableBaseNode {

        /**
         * Lists the boolean, int and long states before this one and the first object state after
         * it.
         */
        private static final DSLMetadata METADATA = new DSLMetadata(ReadLevelVariableDoubleNode.class, new Class<?>[] {ReadLevelVariableBooleanNode.class, ReadLevelVariableIntNode.class, ReadLevelVariableLongNode.class}, new Class<?>[] {ReadLevelVariableObject0Node.class}, DSLMetadata.EMPTY_CLASS_ARRAY, 0, 0);

        ReadLevelVariableDoubleNode(ReadLevelVariableBaseNode copy) {
            super(copy);
        }

        public DSLMetadata getMetadata0() {
            return METADATA;
        }

        /**
         * Boxes the double read; if the rewrite produced another type, the exception's stored
         * value is returned instead.
         */
        public Object execute(VirtualFrame frame) {
            try {
                return executeFloat(frame);
            } catch (UnexpectedResultException ex) {
                return ex.getResult();
            }
        }

        public double executeFloat(VirtualFrame frame) throws UnexpectedResultException {
            try {
                return super.doFloat(frame);
            } catch (FrameSlotTypeException rewriteEx) {
                CompilerDirectives.transferToInterpreterAndInvalidate();
                // expectDouble unwraps a double result of the rewrite or throws with the value for
                // the caller to handle.
                return RubyTypesGen.RUBYTYPES.expectDouble(rewrite0(frame, "Thrown FrameSlotTypeException"));
            }
        }

        protected Object executeChained0(VirtualFrame frame) {
            try {
                return super.doFloat(frame);
            } catch (FrameSlotTypeException rewriteEx) {
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return rewrite0(frame, "Thrown FrameSlotTypeException");
            }
        }

        static ReadLevelVariableNode create0(ReadLevelVariableNode current) {
            return new ReadLevelVariableDoubleNode((ReadLevelVariableBaseNode) current);
        }
    }

    /**
     * Reads the slot through doObject; unlike the typed states, it has no primitive entry point
     * and returns its value directly.
     */
    @GeneratedBy(ReadLevelVariableNode.class)
    @NodeInfo(cost = NodeCost.MONOMORPHIC)
    private static final class ReadLevelVariableObject0Node extends ReadLevelVariableBaseNode {

        /**
         * Lists all four primitive states before this one and the final object state after it.
         */
        private static final DSLMetadata METADATA = new DSLMetadata(ReadLevelVariableObject0Node.class, new Class<?>[] {ReadLevelVariableBooleanNode.class, ReadLevelVariableIntNode.class, ReadLevelVariableLongNode.class, ReadLevelVariableDoubleNode.class}, new Class<?>[] {ReadLevelVariableObject1Node.class}, DSLMetadata.EMPTY_CLASS_ARRAY, 0, 0);

        ReadLevelVariableObject0Node(ReadLevelVariableBaseNode copy) {
            super(copy);
        }

        public DSLMetadata getMetadata0() {
            return METADATA;
        }

        /**
         * doObject can still throw FrameSlotTypeException, in which case the node rewrites and
         * returns the new node's result.
         */
        public Object execute(VirtualFrame frame) {
            try {
                return super.doObject(frame);
            } catch (FrameSlotTypeException rewriteEx) {
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return rewrite0(frame, "Thrown FrameSlotTypeException");
            }
        }

        protected Object executeChained0(VirtualFrame frame) {
            try {
                return super.doObject(frame);
            } catch (FrameSlotTypeException rewriteEx) {
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return rewrite0(frame, "Thrown FrameSlotTypeException");
            }
        }

        static ReadLevelVariableNode create0(ReadLevelVariableNode current) {
            return new ReadLevelVariableObject0Node((ReadLevelVariableBaseNode) current);
        }
    }

    /**
     * Final specialization, reading through doValue; specialize0 takes it without an exclusion
     * check.
     */
    @GeneratedBy(ReadLevelVariableNode.class)
    @NodeInfo(cost = NodeCost.MONOMORPHIC)
    private static final class ReadLevelVariableObject1Node extends ReadLevelVariableBaseNode {

        /**
         * Lists every other specialization before this one and nothing after it: nothing follows
         * this state.
         */
        private static final DSLMetadata METADATA = new DSLMetadata(ReadLevelVariableObject1Node.class, new Class<?>[] {ReadLevelVariableBooleanNode.class, ReadLevelVariableIntNode.class, ReadLevelVariableLongNode.class, ReadLevelVariableDoubleNode.class, ReadLevelVariableObject0Node.class}, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, 0, 0);

        ReadLevelVariableObject1Node(ReadLevelVariableBaseNode copy) {
            super(copy);
        }

        public DSLMetadata getMetadata0() {
            return METADATA;
        }

        /**
         * No exception is caught here, so this state never calls rewrite0 and stays in place once
         * chosen.
         */
        public Object execute(VirtualFrame frame) {
            return super.doValue(frame);
        }

        protected Object executeChained0(VirtualFrame frame) {
            return super.doValue(frame);
        }

        static ReadLevelVariableNode create0(ReadLevelVariableNode current) {
            return new ReadLevelVariableObject1Node((ReadLevelVariableBaseNode) current);
        }
    }

    /**
     * Head of a polymorphic chain; it reads nothing itself and only passes execution down the
     * next0 links built by rewrite0.
     */
    @GeneratedBy(ReadLevelVariableNode.class)
    @NodeInfo(cost = NodeCost.POLYMORPHIC)
    private static final class ReadLevelVariablePolymorphicNode extends ReadLevelVariableBaseNode {

        ReadLevelVariablePolymorphicNode(ReadLevelVariableBaseNode copy) {
            super(copy);
        }

        /**
         * Delegates to the first node in the chain, which runs its own read or forwards again.
         */
        public Object execute(VirtualFrame frame) {
            return this.next0.executeChained0(frame);
        }

        /**
         * Ignores type updates, just as the base does.
         */
        public void updateTypes0(Class<?>[] types) {
        }

        protected Object executeChained0(VirtualFrame frame) {
            return this.next0.executeChained0(frame);
        }
    }
}
