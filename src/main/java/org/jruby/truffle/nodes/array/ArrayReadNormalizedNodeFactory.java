/*
 * Reads one element of a RubyArray at an int index through a tree of nodes that rewrite
 * themselves. The factory hands out an uninitialized node, which on its first run checks the
 * actual array and index values and replaces itself with the node for that case: null storage,
 * in-bounds int, long, double or Object storage, or an out-of-bounds index. Each specialized node
 * rechecks its guard on every run and calls rewrite0 when the guard fails; when a plain
 * replacement is refused, the tree becomes a polymorphic chain. A polymorphic head evaluates both
 * children and passes the values down next0, where each node handles them or forwards them, down
 * to an uninitialized tail that specializes again or throws UnsupportedSpecializationException.
 */
package org.jruby.truffle.nodes.array;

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

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.nodes.RubyTypesGen;
import org.jruby.truffle.nodes.core.ArrayGuards;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.core.RubyArray;
import org.jruby.truffle.runtime.core.RubyNilClass;

/**
 * Factory that builds ArrayReadNormalizedNode trees, reached either through the reflective
 * createNode or through the static create, and both paths start from an uninitialized node.
 */
@GeneratedBy(ArrayReadNormalizedNode.class)
public final class ArrayReadNormalizedNodeFactory
        extends NodeFactoryBase<ArrayReadNormalizedNode> {

    /**
     * Lazily created shared factory, set on the first getInstance call and returned from then on.
     */
    private static ArrayReadNormalizedNodeFactory instance;

    /**
     * The first array gives the types of the two child nodes, array and index. The second gives
     * the single accepted construction signature, which createNode checks against.
     */
    private ArrayReadNormalizedNodeFactory() {
        super(ArrayReadNormalizedNode.class,
                new Class<?>[] { RubyNode.class, RubyNode.class },
                new Class<?>[][] { new Class<?>[] { RubyContext.class, SourceSection.class, RubyNode.class, RubyNode.class } });
    }

    /**
     * Checks the arguments by hand because they arrive as Object varargs: exactly four are
     * required, and each may be null or an instance of the type at its position.
     */
    @Override
    public ArrayReadNormalizedNode createNode(Object... arguments) {
        // For example, passing three arguments, or a String where the SourceSection belongs, fails
        // this test and reaches the IllegalArgumentException below instead of a
        // ClassCastException.
        if (arguments.length == 4 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode) && (arguments[3] == null || arguments[3] instanceof RubyNode)) {
            return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode) arguments[2], (RubyNode) arguments[3]);
        } else {
            throw new IllegalArgumentException("Invalid create signature.");
        }
    }

    /**
     * Always returns an uninitialized node, so the first execution decides the specialization from
     * real values rather than from anything known at creation time.
     */
    public static ArrayReadNormalizedNode create(RubyContext context, SourceSection sourceSection, RubyNode array, RubyNode index) {
        return ArrayReadNormalizedUninitializedNode.create0(context, sourceSection, array, index);
    }

    /**
     * Not synchronized, so the null check and the assignment are not atomic with each other.
     */
    public static NodeFactory<ArrayReadNormalizedNode> getInstance() {
        if (instance == null) {
            instance = new ArrayReadNormalizedNodeFactory();
        }
        return instance;
    }

    /**
     * Common base for every state of the node. It holds the two child nodes and the next0 link
     * used by the polymorphic chain, and it has the shared logic for picking a specialization
     * (specialize0) and for replacing a node whose guard failed (rewrite0).
     */
    @GeneratedBy(ArrayReadNormalizedNode.class)
    private abstract static class ArrayReadNormalizedBaseNode
            extends ArrayReadNormalizedNode
            implements DSLNode {

        /**
         * Child node whose result is the array being read; it is always evaluated before index.
         */
        @Child protected RubyNode array;

        /**
         * Child node whose result is the index; the typed paths ask it for an int through
         * executeIntegerFixnum.
         */
        @Child protected RubyNode index;

        /**
         * Next node in a polymorphic chain; executeChained0 forwards here when this node's guard
         * does not hold for the values.
         */
        @Child protected ArrayReadNormalizedBaseNode next0;

        /**
         * Handles values that were already evaluated by some node up the chain. A specialized node
         * reads them if its guard holds and otherwise hands them to next0.
         */
        protected abstract Object executeChained0(VirtualFrame frameValue, Object arrayValue, Object indexValue);

        /**
         * Called by a specialized node when a child returned an unexpected type or a guard failed,
         * with the values already computed so the children are not run twice. It picks a new node,
         * installs it, then runs it on the same values so the current call still returns a result.
         */
        protected final Object rewrite0(VirtualFrame frameValue, Object arrayValue, Object indexValue, String reason) {
            CompilerAsserts.neverPartOfCompilation();
            // Chooses from the actual values; null means that no case fits, for example when the
            // index is not an int.
            ArrayReadNormalizedBaseNode newNode = specialize0(arrayValue, indexValue);
            // When no case fits, an uninitialized node flagged containsFallback is installed, so
            // the next run throws UnsupportedSpecializationException without invalidating compiled
            // code again.
            if (newNode == null) {
                newNode = new ArrayReadNormalizedUninitializedNode(this);
                ((ArrayReadNormalizedUninitializedNode) newNode).containsFallback = true;
            }
            String message = createInfo0(reason, arrayValue, indexValue);
            // The message passed along is the reason, with the values and their classes added when
            // detailed rewrite reasons are on.
            ArrayReadNormalizedBaseNode returnNode = (ArrayReadNormalizedBaseNode) DSLShare.rewrite(this, newNode, message);
            // When DSLShare.rewrite returns null, the node is turned into a chain instead. The
            // chain is built from a fresh uninitialized tail, a polymorphic head, a copy of this
            // node keeping its current case, and the newly chosen node.
            if (returnNode == null) {
                returnNode = (ArrayReadNormalizedBaseNode) DSLShare.rewriteToPolymorphic(this, new ArrayReadNormalizedUninitializedNode(this), new ArrayReadNormalizedPolymorphicNode(this), (ArrayReadNormalizedBaseNode) copy(), newNode, message);
            }
            // Runs through executeChained0 so the returned node's guards are rechecked against
            // these exact values before any read.
            return returnNode.executeChained0(frameValue, arrayValue, indexValue);
        }

        /**
         * Kept out of compiled code by the boundary annotation. The order of the checks matters:
         * null storage wins first, then the four storage kinds that need an in-bounds index, and
         * an out-of-bounds index is tested last.
         */
        @CompilerDirectives.TruffleBoundary
        protected final ArrayReadNormalizedBaseNode specialize0(Object arrayValue, Object indexValue) {
            // Only a RubyArray with an int index can specialize. A non-array value, or an index of
            // some other type, skips every case and returns null.
            if (RubyTypesGen.RUBYTYPES.isRubyArray(arrayValue) && RubyTypesGen.RUBYTYPES.isInteger(indexValue)) {
                RubyArray arrayValueCast = RubyTypesGen.RUBYTYPES.asRubyArray(arrayValue);
                int indexValueCast = RubyTypesGen.RUBYTYPES.asInteger(indexValue);
                // Tested before any bounds check, so an array whose storage passes isNullArray
                // always gets the readNull node, whatever the index.
                if (org.jruby.truffle.nodes.core.ArrayGuards.isNullArray(arrayValueCast)) {
                    return (ArrayReadNormalizedBaseNode) ArrayReadNormalizedRubyNilClassInt0Node.create0(this);
                }
                // Each storage kind pairs isInBounds with its own storage guard, so an in-bounds
                // read of int storage gets ArrayReadNormalizedIntNode and an in-bounds read of
                // long storage gets ArrayReadNormalizedLongIntNode.
                if (org.jruby.truffle.nodes.array.ArrayReadNormalizedNode.isInBounds(arrayValueCast, indexValueCast) && org.jruby.truffle.nodes.core.ArrayGuards.isIntArray(arrayValueCast)) {
                    return (ArrayReadNormalizedBaseNode) ArrayReadNormalizedIntNode.create0(this);
                }
                if (org.jruby.truffle.nodes.array.ArrayReadNormalizedNode.isInBounds(arrayValueCast, indexValueCast) && org.jruby.truffle.nodes.core.ArrayGuards.isLongArray(arrayValueCast)) {
                    return (ArrayReadNormalizedBaseNode) ArrayReadNormalizedLongIntNode.create0(this);
                }
                if (org.jruby.truffle.nodes.array.ArrayReadNormalizedNode.isInBounds(arrayValueCast, indexValueCast) && org.jruby.truffle.nodes.core.ArrayGuards.isDoubleArray(arrayValueCast)) {
                    return (ArrayReadNormalizedBaseNode) ArrayReadNormalizedDoubleIntNode.create0(this);
                }
                if (org.jruby.truffle.nodes.array.ArrayReadNormalizedNode.isInBounds(arrayValueCast, indexValueCast) && org.jruby.truffle.nodes.core.ArrayGuards.isObjectArray(arrayValueCast)) {
                    return (ArrayReadNormalizedBaseNode) ArrayReadNormalizedObjectIntNode.create0(this);
                }
                // Reached when none of the storage cases matched. An index that isInBounds rejects
                // gets the readOutOfBounds node no matter what the storage is.
                if (!org.jruby.truffle.nodes.array.ArrayReadNormalizedNode.isInBounds(arrayValueCast, indexValueCast)) {
                    return (ArrayReadNormalizedBaseNode) ArrayReadNormalizedRubyNilClassInt1Node.create0(this);
                }
            }
            // Also reached by an array that is in bounds but matches none of the storage guards
            // shown, and by any value that is not a RubyArray or not an int.
            return null;
        }

        /**
         * Used only when a tree is first built, the only point where the child nodes are supplied
         * directly.
         */
        ArrayReadNormalizedBaseNode(RubyContext context, SourceSection sourceSection, RubyNode array, RubyNode index) {
            super(context, sourceSection);
            this.array = array;
            this.index = index;
        }

        /**
         * Used when one state replaces another. The children are not set here; they are carried
         * over through adoptChildren0.
         */
        ArrayReadNormalizedBaseNode(ArrayReadNormalizedBaseNode copy) {
            super(copy);
        }

        /**
         * Moves the array and index children from another node of this family onto this one, and
         * sets the chain link. Passing null for other clears both children, and passing null for
         * newNext ends the chain at this node.
         */
        @Override
        public final void adoptChildren0(Node other, Node newNext) {
            if (other == null) {
                array = null;
                index = null;
            } else {
                ArrayReadNormalizedBaseNode otherCast = (ArrayReadNormalizedBaseNode) other;
                array = otherCast.array;
                index = otherCast.index;
            }
            // Only a node of this base type can follow in the chain, which the cast enforces.
            if (newNext == null) {
                next0 = null;
            } else {
                next0 = (ArrayReadNormalizedBaseNode) newNext;
            }
        }

        /**
         * Default metadata for nodes with no fixed signature; the uninitialized and specialized
         * nodes override it with their own.
         */
        public DSLMetadata getMetadata0() {
            return DSLMetadata.NONE;
        }

        /**
         * Does nothing by default; only the polymorphic node records the types it is given.
         */
        public void updateTypes0(Class<?>[] types) {
        }

        /**
         * Exposes next0 so chain walking can follow the links without knowing the concrete node
         * types.
         */
        public final Node getNext0() {
            return next0;
        }

        /**
         * Builds the rewrite message. For example, reason "Expected indexValue instanceof int"
         * with a RubyArray and the Long 5 gives the reason followed by " (arrayValue = " plus the
         * array's toString, " (RubyArray), indexValue = 5 (Long))".
         */
        protected static String createInfo0(String message, Object arrayValue, Object indexValue) {
            // With detailed rewrite reasons off, the reason is returned unchanged and no string is
            // built.
            if (TruffleOptions.DetailedRewriteReasons) {
                StringBuilder builder = new StringBuilder(message);
                builder.append(" (");
                builder.append("arrayValue").append(" = ").append(arrayValue);
                // A null value prints as "null" with no class suffix, because getClass would
                // otherwise fail on it.
                if (arrayValue != null) {
                    builder.append(" (").append(arrayValue.getClass().getSimpleName()).append(")");
                }
                builder.append(", ");
                builder.append("indexValue").append(" = ").append(indexValue);
                if (indexValue != null) {
                    builder.append(" (").append(indexValue.getClass().getSimpleName()).append(")");
                }
                builder.append(")");
                return builder.toString();
            }
            return message;
        }

    }
    /**
     * Starting state of every tree and the tail of every polymorphic chain. Running it triggers
     * specialization, and its containsFallback flag records that specialization has already failed
     * once here.
     */
    @GeneratedBy(ArrayReadNormalizedNode.class)
    @NodeInfo(cost = NodeCost.UNINITIALIZED)
    private static final class ArrayReadNormalizedUninitializedNode
            extends ArrayReadNormalizedBaseNode {

        /**
         * Declares Object, Object as its signature, since this node accepts any values before a
         * case has been chosen.
         */
        private static final DSLMetadata METADATA = new DSLMetadata(ArrayReadNormalizedUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] { Object.class, Object.class }, 0, 0);

        /**
         * Set to true once no case fitted. It then suppresses the invalidation on entry and makes
         * the node report itself as monomorphic.
         */
        @CompilerDirectives.CompilationFinal private boolean containsFallback;

        ArrayReadNormalizedUninitializedNode(RubyContext context, SourceSection sourceSection, RubyNode array, RubyNode index) {
            super(context, sourceSection, array, index);
        }

        ArrayReadNormalizedUninitializedNode(ArrayReadNormalizedBaseNode copy) {
            super(copy);
        }

        @Override
        public DSLMetadata getMetadata0() {
            return METADATA;
        }

        /**
         * A node holding the fallback is a settled state rather than an unfilled one, so it stops
         * reporting the uninitialized cost.
         */
        @Override
        public NodeCost getCost() {
            if (containsFallback) {
                return NodeCost.MONOMORPHIC;
            }
            return super.getCost();
        }

        /**
         * Evaluates array, then index, as generic Objects, because no type is known yet, and then
         * specializes on the results.
         */
        @Override
        public Object execute(VirtualFrame frameValue) {
            if (!containsFallback) {
                // make sure we do not start interpreting in compiled code
                CompilerDirectives.transferToInterpreterAndInvalidate();
            }
            // Both children run before specializing, so specialize0 sees real values.
            Object arrayValue_ = this.array.execute(frameValue);
            Object indexValue_ = this.index.execute(frameValue);
            return executeUninitialized0(frameValue, arrayValue_, indexValue_);
        }

        /**
         * Entry point used when a caller already has the RubyArray and int, so no child nodes run.
         * The values are boxed to Object to share the specialization path with execute.
         */
        @Override
        public Object executeRead(VirtualFrame frameValue, RubyArray arrayValue_, int indexValue_) {
            if (!containsFallback) {
                // make sure we do not start interpreting in compiled code
                CompilerDirectives.transferToInterpreterAndInvalidate();
            }
            Object arrayValue__ = arrayValue_;
            Object indexValue__ = indexValue_;
            return executeUninitialized0(frameValue, arrayValue__, indexValue__);
        }

        /**
         * Reached as the tail of a polymorphic chain when no earlier node in the chain accepted
         * the values.
         */
        protected Object executeChained0(VirtualFrame frameValue, Object arrayValue, Object indexValue) {
            if (!containsFallback) {
                // make sure we do not start interpreting in compiled code
                CompilerDirectives.transferToInterpreterAndInvalidate();
            }
            return executeUninitialized0(frameValue, arrayValue, indexValue);
        }

        /**
         * Either replaces this node with the chosen specialization and runs it, or throws when no
         * case fits.
         */
        protected Object executeUninitialized0(VirtualFrame frameValue, Object arrayValue, Object indexValue) {
            ArrayReadNormalizedBaseNode newNode = specialize0(arrayValue, indexValue);
            if (newNode == null) {
                // The flag is compilation-final, so it is written only while interpreting.
                if (CompilerDirectives.inInterpreter()) {
                    containsFallback = true;
                }
                // Leaves compiled code without invalidating it, since the exception below ends
                // this call anyway.
                CompilerDirectives.transferToInterpreter();
                // The exception names the root of the tree and that root's array and index
                // children, so it points at the whole read and not at a chain tail.
                ArrayReadNormalizedBaseNode rootNode = (ArrayReadNormalizedBaseNode) DSLShare.findRoot(this);
                throw new UnsupportedSpecializationException(rootNode, new Node[] { rootNode.array, rootNode.index }, arrayValue, indexValue);
            }
            // make sure we do not start interpreting in compiled code
            CompilerDirectives.transferToInterpreterAndInvalidate();
            // rewriteUninitialized installs the new node, and running it through executeChained0
            // computes this call's result on the values already evaluated.
            return ((ArrayReadNormalizedBaseNode) DSLShare.rewriteUninitialized(this, newNode)).executeChained0(frameValue, arrayValue, indexValue);
        }

        /**
         * Called only by the factory's create, with the children the tree will keep.
         */
        static ArrayReadNormalizedNode create0(RubyContext context, SourceSection sourceSection, RubyNode array, RubyNode index) {
            return new ArrayReadNormalizedUninitializedNode(context, sourceSection, array, index);
        }

    }
    /**
     * Case for an array whose storage passes isNullArray: every read returns readNull's
     * RubyNilClass result, whatever the index.
     */
    @GeneratedBy(ArrayReadNormalizedNode.class)
    @NodeInfo(cost = NodeCost.MONOMORPHIC)
    private static final class ArrayReadNormalizedRubyNilClassInt0Node
            extends ArrayReadNormalizedBaseNode {

        /**
         * Each specialized node declares RubyArray, int as its signature, matching the typed
         * values its guards check.
         */
        private static final DSLMetadata METADATA = new DSLMetadata(ArrayReadNormalizedRubyNilClassInt0Node.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] { RubyArray.class, int.class }, 0, 0);

        ArrayReadNormalizedRubyNilClassInt0Node(ArrayReadNormalizedBaseNode copy) {
            super(copy);
        }

        @Override
        public DSLMetadata getMetadata0() {
            return METADATA;
        }

        /**
         * Uses the typed path, and if that path yields something other than RubyNilClass, the
         * value carried by the exception is returned as an Object.
         */
        @Override
        public Object execute(VirtualFrame frameValue) {
            try {
                return executeRubyNilClass(frameValue);
            } catch (UnexpectedResultException ex) {
                return ex.getResult();
            }
        }

        /**
         * Runs array, then index, asking each for its expected type. A mismatch on either passes
         * the unexpected value to rewrite0, and expectRubyNilClass then checks that the rewritten
         * result fits this method's return type.
         */
        @Override
        public RubyNilClass executeRubyNilClass(VirtualFrame frameValue) throws UnexpectedResultException {
            {
                RubyArray arrayValue_;
                try {
                    // When array is not a RubyArray, index still runs here, because rewrite0 needs
                    // both values and the index child must run once in either case.
                    arrayValue_ = this.array.executeArray(frameValue);
                } catch (UnexpectedResultException ex) {
                    Object indexValue__ = this.index.execute(frameValue);
                    return RubyTypesGen.RUBYTYPES.expectRubyNilClass(rewrite0(frameValue, ex.getResult(), indexValue__, "Expected arrayValue instanceof RubyArray"));
                }
                int indexValue_;
                try {
                    // By this point array succeeded, so its typed value goes to rewrite0 together
                    // with whatever index actually produced.
                    indexValue_ = this.index.executeIntegerFixnum(frameValue);
                } catch (UnexpectedResultException ex) {
                    return RubyTypesGen.RUBYTYPES.expectRubyNilClass(rewrite0(frameValue, arrayValue_, ex.getResult(), "Expected indexValue instanceof int"));
                }
                // Storage can change between runs, so the guard is checked again on every
                // execution and not only at specialization time.
                if (ArrayGuards.isNullArray(arrayValue_)) {
                    return super.readNull(arrayValue_, indexValue_);
                }
                // make sure we do not start interpreting in compiled code
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return RubyTypesGen.RUBYTYPES.expectRubyNilClass(rewrite0(frameValue, arrayValue_, indexValue_, "One of guards [isNullArray] failed"));
            }
        }

        /**
         * Same guard as the typed path, but for values passed in directly. The result is not
         * narrowed, since the return type here is Object.
         */
        @Override
        public Object executeRead(VirtualFrame frameValue, RubyArray arrayValue_, int indexValue_) {
            RubyArray arrayValue__ = arrayValue_;
            int indexValue__ = indexValue_;
            if (ArrayGuards.isNullArray(arrayValue__)) {
                return super.readNull(arrayValue__, indexValue__);
            }
            // make sure we do not start interpreting in compiled code
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return rewrite0(frameValue, arrayValue__, indexValue__, "One of guards [isNullArray] failed");
        }

        /**
         * Chain form: accepts only a RubyArray with an int index whose storage passes isNullArray
         * and forwards anything else to next0.
         */
        protected Object executeChained0(VirtualFrame frameValue, Object arrayValue, Object indexValue) {
            if (RubyTypesGen.RUBYTYPES.isRubyArray(arrayValue) && RubyTypesGen.RUBYTYPES.isInteger(indexValue)) {
                RubyArray arrayValueCast = RubyTypesGen.RUBYTYPES.asRubyArray(arrayValue);
                int indexValueCast = RubyTypesGen.RUBYTYPES.asInteger(indexValue);
                if (ArrayGuards.isNullArray(arrayValueCast)) {
                    return super.readNull(arrayValueCast, indexValueCast);
                }
            }
            // next0 is set whenever this node sits in a chain, and the chain always ends in an
            // uninitialized node, so forwarding always reaches a handler.
            return next0.executeChained0(frameValue, arrayValue, indexValue);
        }

        /**
         * Builds the replacement from the current node, which supplies the SourceSection and
         * context through the copy constructor.
         */
        static ArrayReadNormalizedNode create0(ArrayReadNormalizedNode current) {
            return new ArrayReadNormalizedRubyNilClassInt0Node((ArrayReadNormalizedBaseNode) current);
        }

    }
    /**
     * Case for an in-bounds index into int storage. It returns the element as an int through
     * executeIntegerFixnum, so callers expecting an int avoid boxing.
     */
    @GeneratedBy(ArrayReadNormalizedNode.class)
    @NodeInfo(cost = NodeCost.MONOMORPHIC)
    private static final class ArrayReadNormalizedIntNode
            extends ArrayReadNormalizedBaseNode {

        private static final DSLMetadata METADATA = new DSLMetadata(ArrayReadNormalizedIntNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] { RubyArray.class, int.class }, 0, 0);

        ArrayReadNormalizedIntNode(ArrayReadNormalizedBaseNode copy) {
            super(copy);
        }

        @Override
        public DSLMetadata getMetadata0() {
            return METADATA;
        }

        /**
         * If the typed path has to rewrite and the new node returns something other than an int,
         * the exception carries that value back and it is returned here.
         */
        @Override
        public Object execute(VirtualFrame frameValue) {
            try {
                return executeIntegerFixnum(frameValue);
            } catch (UnexpectedResultException ex) {
                return ex.getResult();
            }
        }

        /**
         * Same pattern as the other typed paths: array and then index are run typed, and a failure
         * on either one, or on the guard, rewrites and narrows the new result with expectInteger.
         */
        @Override
        public int executeIntegerFixnum(VirtualFrame frameValue) throws UnexpectedResultException {
            {
                RubyArray arrayValue_;
                try {
                    arrayValue_ = this.array.executeArray(frameValue);
                } catch (UnexpectedResultException ex) {
                    Object indexValue__ = this.index.execute(frameValue);
                    return RubyTypesGen.RUBYTYPES.expectInteger(rewrite0(frameValue, ex.getResult(), indexValue__, "Expected arrayValue instanceof RubyArray"));
                }
                int indexValue_;
                try {
                    indexValue_ = this.index.executeIntegerFixnum(frameValue);
                } catch (UnexpectedResultException ex) {
                    return RubyTypesGen.RUBYTYPES.expectInteger(rewrite0(frameValue, arrayValue_, ex.getResult(), "Expected indexValue instanceof int"));
                }
                // Both conditions are needed: an out-of-range index or a change of storage kind,
                // for example an int array that later holds longs, sends the node to rewrite0.
                if (isInBounds(arrayValue_, indexValue_) && ArrayGuards.isIntArray(arrayValue_)) {
                    return super.readIntInBounds(arrayValue_, indexValue_);
                }
                // make sure we do not start interpreting in compiled code
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return RubyTypesGen.RUBYTYPES.expectInteger(rewrite0(frameValue, arrayValue_, indexValue_, "One of guards [isInBounds, isIntArray] failed"));
            }
        }

        @Override
        public Object executeRead(VirtualFrame frameValue, RubyArray arrayValue_, int indexValue_) {
            RubyArray arrayValue__ = arrayValue_;
            int indexValue__ = indexValue_;
            if (isInBounds(arrayValue__, indexValue__) && ArrayGuards.isIntArray(arrayValue__)) {
                return super.readIntInBounds(arrayValue__, indexValue__);
            }
            // make sure we do not start interpreting in compiled code
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return rewrite0(frameValue, arrayValue__, indexValue__, "One of guards [isInBounds, isIntArray] failed");
        }

        /**
         * Chain form of the int case; values that fail the type checks or the guards go to next0.
         */
        protected Object executeChained0(VirtualFrame frameValue, Object arrayValue, Object indexValue) {
            if (RubyTypesGen.RUBYTYPES.isRubyArray(arrayValue) && RubyTypesGen.RUBYTYPES.isInteger(indexValue)) {
                RubyArray arrayValueCast = RubyTypesGen.RUBYTYPES.asRubyArray(arrayValue);
                int indexValueCast = RubyTypesGen.RUBYTYPES.asInteger(indexValue);
                if (isInBounds(arrayValueCast, indexValueCast) && ArrayGuards.isIntArray(arrayValueCast)) {
                    return super.readIntInBounds(arrayValueCast, indexValueCast);
                }
            }
            return next0.executeChained0(frameValue, arrayValue, indexValue);
        }

        static ArrayReadNormalizedNode create0(ArrayReadNormalizedNode current) {
            return new ArrayReadNormalizedIntNode((ArrayReadNormalizedBaseNode) current);
        }

    }
    /**
     * Case for an in-bounds index into long storage. The typed path returns the element as a long
     * through executeLongFixnum.
     */
    @GeneratedBy(ArrayReadNormalizedNode.class)
    @NodeInfo(cost = NodeCost.MONOMORPHIC)
    private static final class ArrayReadNormalizedLongIntNode
            extends ArrayReadNormalizedBaseNode {

        private static final DSLMetadata METADATA = new DSLMetadata(ArrayReadNormalizedLongIntNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] { RubyArray.class, int.class }, 0, 0);

        ArrayReadNormalizedLongIntNode(ArrayReadNormalizedBaseNode copy) {
            super(copy);
        }

        @Override
        public DSLMetadata getMetadata0() {
            return METADATA;
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
            try {
                return executeLongFixnum(frameValue);
            } catch (UnexpectedResultException ex) {
                return ex.getResult();
            }
        }

        /**
         * If rewrite0 yields a value that is not a long, expectLong does not return it as a long,
         * and execute recovers it from the exception instead.
         */
        @Override
        public long executeLongFixnum(VirtualFrame frameValue) throws UnexpectedResultException {
            {
                RubyArray arrayValue_;
                try {
                    arrayValue_ = this.array.executeArray(frameValue);
                } catch (UnexpectedResultException ex) {
                    Object indexValue__ = this.index.execute(frameValue);
                    return RubyTypesGen.RUBYTYPES.expectLong(rewrite0(frameValue, ex.getResult(), indexValue__, "Expected arrayValue instanceof RubyArray"));
                }
                int indexValue_;
                try {
                    indexValue_ = this.index.executeIntegerFixnum(frameValue);
                } catch (UnexpectedResultException ex) {
                    return RubyTypesGen.RUBYTYPES.expectLong(rewrite0(frameValue, arrayValue_, ex.getResult(), "Expected indexValue instanceof int"));
                }
                // Both bounds and long storage are checked on every run, since either can change
                // after specialization.
                if (isInBounds(arrayValue_, indexValue_) && ArrayGuards.isLongArray(arrayValue_)) {
                    return super.readLongInBounds(arrayValue_, indexValue_);
                }
                // make sure we do not start interpreting in compiled code
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return RubyTypesGen.RUBYTYPES.expectLong(rewrite0(frameValue, arrayValue_, indexValue_, "One of guards [isInBounds, isLongArray] failed"));
            }
        }

        @Override
        public Object executeRead(VirtualFrame frameValue, RubyArray arrayValue_, int indexValue_) {
            RubyArray arrayValue__ = arrayValue_;
            int indexValue__ = indexValue_;
            if (isInBounds(arrayValue__, indexValue__) && ArrayGuards.isLongArray(arrayValue__)) {
                return super.readLongInBounds(arrayValue__, indexValue__);
            }
            // make sure we do not start interpreting in compiled code
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return rewrite0(frameValue, arrayValue__, indexValue__, "One of guards [isInBounds, isLongArray] failed");
        }

        protected Object executeChained0(VirtualFrame frameValue, Object arrayValue, Object indexValue) {
            if (RubyTypesGen.RUBYTYPES.isRubyArray(arrayValue) && RubyTypesGen.RUBYTYPES.isInteger(indexValue)) {
                RubyArray arrayValueCast = RubyTypesGen.RUBYTYPES.asRubyArray(arrayValue);
                int indexValueCast = RubyTypesGen.RUBYTYPES.asInteger(indexValue);
                if (isInBounds(arrayValueCast, indexValueCast) && ArrayGuards.isLongArray(arrayValueCast)) {
                    return super.readLongInBounds(arrayValueCast, indexValueCast);
                }
            }
            return next0.executeChained0(frameValue, arrayValue, indexValue);
        }

        static ArrayReadNormalizedNode create0(ArrayReadNormalizedNode current) {
            return new ArrayReadNormalizedLongIntNode((ArrayReadNormalizedBaseNode) current);
        }

    }
    /**
     * Case for an in-bounds index into double storage. The element comes back as a double through
     * executeFloat.
     */
    @GeneratedBy(ArrayReadNormalizedNode.class)
    @NodeInfo(cost = NodeCost.MONOMORPHIC)
    private static final class ArrayReadNormalizedDoubleIntNode
            extends ArrayReadNormalizedBaseNode {

        private static final DSLMetadata METADATA = new DSLMetadata(ArrayReadNormalizedDoubleIntNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] { RubyArray.class, int.class }, 0, 0);

        ArrayReadNormalizedDoubleIntNode(ArrayReadNormalizedBaseNode copy) {
            super(copy);
        }

        @Override
        public DSLMetadata getMetadata0() {
            return METADATA;
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
            try {
                return executeFloat(frameValue);
            } catch (UnexpectedResultException ex) {
                return ex.getResult();
            }
        }

        /**
         * Same flow as the int and long paths, with expectDouble narrowing any rewritten result.
         */
        @Override
        public double executeFloat(VirtualFrame frameValue) throws UnexpectedResultException {
            {
                RubyArray arrayValue_;
                try {
                    arrayValue_ = this.array.executeArray(frameValue);
                } catch (UnexpectedResultException ex) {
                    Object indexValue__ = this.index.execute(frameValue);
                    return RubyTypesGen.RUBYTYPES.expectDouble(rewrite0(frameValue, ex.getResult(), indexValue__, "Expected arrayValue instanceof RubyArray"));
                }
                int indexValue_;
                try {
                    indexValue_ = this.index.executeIntegerFixnum(frameValue);
                } catch (UnexpectedResultException ex) {
                    return RubyTypesGen.RUBYTYPES.expectDouble(rewrite0(frameValue, arrayValue_, ex.getResult(), "Expected indexValue instanceof int"));
                }
                if (isInBounds(arrayValue_, indexValue_) && ArrayGuards.isDoubleArray(arrayValue_)) {
                    return super.readDoubleInBounds(arrayValue_, indexValue_);
                }
                // make sure we do not start interpreting in compiled code
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return RubyTypesGen.RUBYTYPES.expectDouble(rewrite0(frameValue, arrayValue_, indexValue_, "One of guards [isInBounds, isDoubleArray] failed"));
            }
        }

        @Override
        public Object executeRead(VirtualFrame frameValue, RubyArray arrayValue_, int indexValue_) {
            RubyArray arrayValue__ = arrayValue_;
            int indexValue__ = indexValue_;
            if (isInBounds(arrayValue__, indexValue__) && ArrayGuards.isDoubleArray(arrayValue__)) {
                return super.readDoubleInBounds(arrayValue__, indexValue__);
            }
            // make sure we do not start interpreting in compiled code
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return rewrite0(frameValue, arrayValue__, indexValue__, "One of guards [isInBounds, isDoubleArray] failed");
        }

        protected Object executeChained0(VirtualFrame frameValue, Object arrayValue, Object indexValue) {
            if (RubyTypesGen.RUBYTYPES.isRubyArray(arrayValue) && RubyTypesGen.RUBYTYPES.isInteger(indexValue)) {
                RubyArray arrayValueCast = RubyTypesGen.RUBYTYPES.asRubyArray(arrayValue);
                int indexValueCast = RubyTypesGen.RUBYTYPES.asInteger(indexValue);
                if (isInBounds(arrayValueCast, indexValueCast) && ArrayGuards.isDoubleArray(arrayValueCast)) {
                    return super.readDoubleInBounds(arrayValueCast, indexValueCast);
                }
            }
            return next0.executeChained0(frameValue, arrayValue, indexValue);
        }

        static ArrayReadNormalizedNode create0(ArrayReadNormalizedNode current) {
            return new ArrayReadNormalizedDoubleIntNode((ArrayReadNormalizedBaseNode) current);
        }

    }
    /**
     * Case for an in-bounds index into Object storage. Unlike the other cases it has no typed
     * execute and no expect step, because its result is already an Object.
     */
    @GeneratedBy(ArrayReadNormalizedNode.class)
    @NodeInfo(cost = NodeCost.MONOMORPHIC)
    private static final class ArrayReadNormalizedObjectIntNode
            extends ArrayReadNormalizedBaseNode {

        private static final DSLMetadata METADATA = new DSLMetadata(ArrayReadNormalizedObjectIntNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] { RubyArray.class, int.class }, 0, 0);

        ArrayReadNormalizedObjectIntNode(ArrayReadNormalizedBaseNode copy) {
            super(copy);
        }

        @Override
        public DSLMetadata getMetadata0() {
            return METADATA;
        }

        /**
         * Without a typed path there is no UnexpectedResultException to catch around the result,
         * only around the two child evaluations.
         */
        @Override
        public Object execute(VirtualFrame frameValue) {
            RubyArray arrayValue_;
            try {
                arrayValue_ = this.array.executeArray(frameValue);
            } catch (UnexpectedResultException ex) {
                Object indexValue__ = this.index.execute(frameValue);
                return rewrite0(frameValue, ex.getResult(), indexValue__, "Expected arrayValue instanceof RubyArray");
            }
            int indexValue_;
            try {
                indexValue_ = this.index.executeIntegerFixnum(frameValue);
            } catch (UnexpectedResultException ex) {
                return rewrite0(frameValue, arrayValue_, ex.getResult(), "Expected indexValue instanceof int");
            }
            // Falls back to rewrite0 when the index leaves bounds or the storage stops being
            // Object storage.
            if (isInBounds(arrayValue_, indexValue_) && ArrayGuards.isObjectArray(arrayValue_)) {
                return super.readObjectInBounds(arrayValue_, indexValue_);
            }
            // make sure we do not start interpreting in compiled code
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return rewrite0(frameValue, arrayValue_, indexValue_, "One of guards [isInBounds, isObjectArray] failed");
        }

        @Override
        public Object executeRead(VirtualFrame frameValue, RubyArray arrayValue_, int indexValue_) {
            RubyArray arrayValue__ = arrayValue_;
            int indexValue__ = indexValue_;
            if (isInBounds(arrayValue__, indexValue__) && ArrayGuards.isObjectArray(arrayValue__)) {
                return super.readObjectInBounds(arrayValue__, indexValue__);
            }
            // make sure we do not start interpreting in compiled code
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return rewrite0(frameValue, arrayValue__, indexValue__, "One of guards [isInBounds, isObjectArray] failed");
        }

        protected Object executeChained0(VirtualFrame frameValue, Object arrayValue, Object indexValue) {
            if (RubyTypesGen.RUBYTYPES.isRubyArray(arrayValue) && RubyTypesGen.RUBYTYPES.isInteger(indexValue)) {
                RubyArray arrayValueCast = RubyTypesGen.RUBYTYPES.asRubyArray(arrayValue);
                int indexValueCast = RubyTypesGen.RUBYTYPES.asInteger(indexValue);
                if (isInBounds(arrayValueCast, indexValueCast) && ArrayGuards.isObjectArray(arrayValueCast)) {
                    return super.readObjectInBounds(arrayValueCast, indexValueCast);
                }
            }
            return next0.executeChained0(frameValue, arrayValue, indexValue);
        }

        static ArrayReadNormalizedNode create0(ArrayReadNormalizedNode current) {
            return new ArrayReadNormalizedObjectIntNode((ArrayReadNormalizedBaseNode) current);
        }

    }
    /**
     * Case for an index that isInBounds rejects. readOutOfBounds gives a RubyNilClass for any
     * storage kind.
     */
    @GeneratedBy(ArrayReadNormalizedNode.class)
    @NodeInfo(cost = NodeCost.MONOMORPHIC)
    private static final class ArrayReadNormalizedRubyNilClassInt1Node
            extends ArrayReadNormalizedBaseNode {

        private static final DSLMetadata METADATA = new DSLMetadata(ArrayReadNormalizedRubyNilClassInt1Node.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] { RubyArray.class, int.class }, 0, 0);

        ArrayReadNormalizedRubyNilClassInt1Node(ArrayReadNormalizedBaseNode copy) {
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
            {
                RubyArray arrayValue_;
                try {
                    arrayValue_ = this.array.executeArray(frameValue);
                } catch (UnexpectedResultException ex) {
                    Object indexValue__ = this.index.execute(frameValue);
                    return RubyTypesGen.RUBYTYPES.expectRubyNilClass(rewrite0(frameValue, ex.getResult(), indexValue__, "Expected arrayValue instanceof RubyArray"));
                }
                int indexValue_;
                try {
                    indexValue_ = this.index.executeIntegerFixnum(frameValue);
                } catch (UnexpectedResultException ex) {
                    return RubyTypesGen.RUBYTYPES.expectRubyNilClass(rewrite0(frameValue, arrayValue_, ex.getResult(), "Expected indexValue instanceof int"));
                }
                // The guard is the reverse of the in-bounds cases, so an index that comes back
                // into range rewrites this node to one of the storage-specific reads.
                if (!isInBounds(arrayValue_, indexValue_)) {
                    return super.readOutOfBounds(arrayValue_, indexValue_);
                }
                // make sure we do not start interpreting in compiled code
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return RubyTypesGen.RUBYTYPES.expectRubyNilClass(rewrite0(frameValue, arrayValue_, indexValue_, "One of guards [!isInBounds] failed"));
            }
        }

        @Override
        public Object executeRead(VirtualFrame frameValue, RubyArray arrayValue_, int indexValue_) {
            RubyArray arrayValue__ = arrayValue_;
            int indexValue__ = indexValue_;
            if (!isInBounds(arrayValue__, indexValue__)) {
                return super.readOutOfBounds(arrayValue__, indexValue__);
            }
            // make sure we do not start interpreting in compiled code
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return rewrite0(frameValue, arrayValue__, indexValue__, "One of guards [!isInBounds] failed");
        }

        /**
         * Chain form: handles only out-of-bounds int indexes on a RubyArray and forwards
         * everything else.
         */
        protected Object executeChained0(VirtualFrame frameValue, Object arrayValue, Object indexValue) {
            if (RubyTypesGen.RUBYTYPES.isRubyArray(arrayValue) && RubyTypesGen.RUBYTYPES.isInteger(indexValue)) {
                RubyArray arrayValueCast = RubyTypesGen.RUBYTYPES.asRubyArray(arrayValue);
                int indexValueCast = RubyTypesGen.RUBYTYPES.asInteger(indexValue);
                if (!isInBounds(arrayValueCast, indexValueCast)) {
                    return super.readOutOfBounds(arrayValueCast, indexValueCast);
                }
            }
            return next0.executeChained0(frameValue, arrayValue, indexValue);
        }

        static ArrayReadNormalizedNode create0(ArrayReadNormalizedNode current) {
            return new ArrayReadNormalizedRubyNilClassInt1Node((ArrayReadNormalizedBaseNode) current);
        }

    }
    /**
     * Head of a chain formed once a plain rewrite was refused. It makes no decision itself: it
     * evaluates the values generically and lets the chain, through next0, choose which node reads
     * them.
     */
    @GeneratedBy(ArrayReadNormalizedNode.class)
    @NodeInfo(cost = NodeCost.POLYMORPHIC)
    private static final class ArrayReadNormalizedPolymorphicNode
            extends ArrayReadNormalizedBaseNode {

        /**
         * Set by updateTypes0 and compilation-final, so compiled code treats it as a constant.
         */
        @CompilerDirectives.CompilationFinal
        private Class<?> arrayPolymorphicType;

        /**
         * Set alongside arrayPolymorphicType from the second entry of the types passed in.
         */
        @CompilerDirectives.CompilationFinal
        private Class<?> indexPolymorphicType;

        ArrayReadNormalizedPolymorphicNode(ArrayReadNormalizedBaseNode copy) {
            super(copy);
        }

        /**
         * Runs array, then index, as Objects so that any case further down the chain can receive
         * them.
         */
        @Override
        public Object execute(VirtualFrame frameValue) {
            Object arrayValue_ = this.array.execute(frameValue);
            Object indexValue_ = this.index.execute(frameValue);
            return next0.executeChained0(frameValue, arrayValue_, indexValue_);
        }

        /**
         * Values supplied directly are boxed and passed down the chain without running any child.
         */
        @Override
        public Object executeRead(VirtualFrame frameValue, RubyArray arrayValue_, int indexValue_) {
            Object arrayValue__ = arrayValue_;
            Object indexValue__ = indexValue_;
            return next0.executeChained0(frameValue, arrayValue__, indexValue__);
        }

        /**
         * Expects at least two entries: position 0 for array and position 1 for index.
         */
        @Override
        public void updateTypes0(Class<?>[] types) {
            this.arrayPolymorphicType = types[0];
            this.indexPolymorphicType = types[1];
        }

        /**
         * A head reached through executeChained0 simply forwards, so nested chaining behaves like
         * calling the first node in the chain.
         */
        protected Object executeChained0(VirtualFrame frameValue, Object arrayValue, Object indexValue) {
            return next0.executeChained0(frameValue, arrayValue, indexValue);
        }

    }
}
