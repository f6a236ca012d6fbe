/*
 * Builds the tree nodes that read one fixed index out of the array produced by a child RubyNode,
 * and lets each node swap itself for a better-fitting one at run time. create returns an
 * uninitialized node; its first execution evaluates the child, and specialize0 picks a node for
 * how the array answers the guards (null, int, long, float or object storage), which is then
 * installed through DSLShare. When a specialized node's guard fails, or an in-bounds read throws
 * UnexpectedResultException, rewrite0 specializes again for the current value, falling back to a
 * polymorphic chain linked through next0. Rewrites finish by calling executeChained0 with the
 * value already in hand, so the child is not evaluated a second time.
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

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.nodes.RubyTypesGen;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.core.RubyArray;
import org.jruby.truffle.runtime.core.RubyNilClass;

/**
 * Node factory for ArrayIndexNode: it checks the reflective argument list, builds the first node
 * of each tree, and holds the shared instance handed out by getInstance.
 */
@GeneratedBy(ArrayIndexNode.class)
public final class ArrayIndexNodeFactory extends NodeFactoryBase<ArrayIndexNode> {

    /**
     * Shared factory, created lazily on the first getInstance call and reused after that.
     */
    private static ArrayIndexNodeFactory instance;

    /**
     * Common base of every node kind in this factory. It holds the array child, the link to the
     * next node in a polymorphic chain, and the specialize and rewrite logic shared by all of
     * them.
     */
    @GeneratedBy(ArrayIndexNode.class)
    private abstract static class ArrayIndexBaseNode extends ArrayIndexNode implements DSLNode {

        /**
         * Child expression that yields the array to index; the specialized nodes evaluate it
         * through executeArray, while the uninitialized and polymorphic nodes use plain execute.
         */
        @Child protected RubyNode array;
        /**
         * Next node in a polymorphic chain; each specialized node hands values its guard rejects
         * to this node's executeChained0.
         */
        @Child protected ArrayIndexBaseNode next0;

        ArrayIndexBaseNode(RubyContext context, SourceSection sourceSection, int index, RubyNode array) {
            super(context, sourceSection, index);
            this.array = array;
        }

        /**
         * Copy constructor used when one node kind replaces another; it does not set array or
         * next0, which adoptChildren0 fills in from another node.
         */
        ArrayIndexBaseNode(ArrayIndexBaseNode copy) {
            super(copy);
        }

        /**
         * Handles a value already computed by the head of a chain: a node returns a result if its
         * guard accepts the value and otherwise passes it along next0.
         */
        protected abstract Object executeChained0(VirtualFrame frameValue, Object arrayValue);

        /**
         * Re-specializes after this node's guard or in-bounds read fails for arrayValue, installs
         * the replacement and runs it on the same value. It must only run in the interpreter,
         * because it changes the tree.
         */
        protected final Object rewrite0(VirtualFrame frameValue, Object arrayValue, String reason) {
            CompilerAsserts.neverPartOfCompilation();
            ArrayIndexBaseNode newNode = specialize0(arrayValue);
            // No node kind fits, for example a value that is not a RubyArray, so an uninitialized
            // node marked as holding the fallback takes its place; when it runs it throws
            // UnsupportedSpecializationException instead of specializing forever.
            if (newNode == null) {
                newNode = new ArrayIndexUninitializedNode(this);
                ((ArrayIndexUninitializedNode) newNode).containsFallback = true;
            }
            String message = createInfo0(reason, arrayValue);
            ArrayIndexBaseNode returnNode = (ArrayIndexBaseNode) DSLShare.rewrite(this, newNode, message);
            // DSLShare.rewrite returned null, so no plain replacement was made and a polymorphic
            // chain is built instead: a polymorphic head, the uninitialized tail, a copy of this
            // node and the new node.
            if (returnNode == null) {
                returnNode = (ArrayIndexBaseNode) DSLShare.rewriteToPolymorphic(this, new ArrayIndexUninitializedNode(this),
                                new ArrayIndexPolymorphicNode(this), (ArrayIndexBaseNode) this.copy(), newNode, message);
            }
            // Runs the installed node on the value already computed, so the array child is not
            // evaluated a second time.
            return returnNode.executeChained0(frameValue, arrayValue);
        }

        /**
         * Chooses the node kind for a value, trying the guards in a fixed order: null, int, long,
         * float, then object. A value that is not a RubyArray, or that no guard accepts, gives
         * null. For example, an array that answers both isNull and isIntegerFixnum gets the nil
         * node, because isNull is tested first.
         */
        @CompilerDirectives.TruffleBoundary
        protected final ArrayIndexBaseNode specialize0(Object arrayValue) {
            if (RubyTypesGen.RUBYTYPES.isRubyArray(arrayValue)) {
                RubyArray arrayValueCast = RubyTypesGen.RUBYTYPES.asRubyArray(arrayValue);
                if (super.isNull(arrayValueCast)) {
                    return (ArrayIndexBaseNode) ArrayIndexRubyNilClassNode.create0(this);
                }
                // The int node is used only while the DSL metadata does not exclude it for this
                // tree; its metadata names ArrayIndexObject0Node, so once excluded, int-storage
                // arrays fall through to the next test.
                if (super.isIntegerFixnum(arrayValueCast) && !DSLShare.isExcluded(this, ArrayIndexIntNode.METADATA)) {
                    return (ArrayIndexBaseNode) ArrayIndexIntNode.create0(this);
                }
                // Reached only when the int node is excluded: ArrayIndexObject0Node reads with
                // getIntegerFixnum rather than the in-bounds read, so it has no
                // UnexpectedResultException path that would trigger another rewrite.
                if (super.isIntegerFixnum(arrayValueCast)) {
                    return (ArrayIndexBaseNode) ArrayIndexObject0Node.create0(this);
                }
                if (super.isLongFixnum(arrayValueCast) && !DSLShare.isExcluded(this, ArrayIndexLongNode.METADATA)) {
                    return (ArrayIndexBaseNode) ArrayIndexLongNode.create0(this);
                }
                if (super.isLongFixnum(arrayValueCast)) {
                    return (ArrayIndexBaseNode) ArrayIndexObject1Node.create0(this);
                }
                if (super.isFloat(arrayValueCast) && !DSLShare.isExcluded(this, ArrayIndexDoubleNode.METADATA)) {
                    return (ArrayIndexBaseNode) ArrayIndexDoubleNode.create0(this);
                }
                if (super.isFloat(arrayValueCast)) {
                    return (ArrayIndexBaseNode) ArrayIndexObject2Node.create0(this);
                }
                // Last guard, checked only after the null, int, long and float tests have all
                // failed.
                if (super.isObject(arrayValueCast)) {
                    return (ArrayIndexBaseNode) ArrayIndexObject3Node.create0(this);
                }
            }
            return null;
        }

        /**
         * Called during rewrites to move children onto this node: array is taken from other (null
         * if other is null), and the chain link is set to newNext.
         */
        @Override
        public final void adoptChildren0(Node other, Node newNext) {
            if (other == null) {
                this.array = null;
            } else {
                this.array = ((ArrayIndexBaseNode) other).array;
            }
            if (newNext == null) {
                this.next0 = null;
            } else {
                this.next0 = (ArrayIndexBaseNode) newNext;
            }
        }

        @Override
        public DSLMetadata getMetadata0() {
            return DSLMetadata.NONE;
        }

        /**
         * Only the polymorphic node records types; every other node kind ignores them.
         */
        @Override
        public void updateTypes0(Class<?>[] types) {
        }

        @Override
        public final Node getNext0() {
            return this.next0;
        }

        /**
         * Builds the rewrite reason. With TruffleOptions.DetailedRewriteReasons on, it appends the
         * value and its class, for example "One of guards [isFloat] failed (arrayValue = <value>
         * (RubyArray))"; otherwise it returns the message unchanged.
         */
        protected static String createInfo0(String message, Object arrayValue) {
            if (TruffleOptions.DetailedRewriteReasons) {
                StringBuilder builder = new StringBuilder(message);
                builder.append(" (");
                builder.append("arrayValue").append(" = ").append(arrayValue);
                if (arrayValue != null) {
                    builder.append(" (").append(arrayValue.getClass().getSimpleName()).append(")");
                }
                builder.append(")");
                return builder.toString();
            } else {
                return message;
            }
        }

    }

    /**
     * Starting state of every tree and the tail of polymorphic chains: it specializes on the first
     * value it sees, or, once containsFallback is set, rejects values no node kind accepts.
     */
    @GeneratedBy(ArrayIndexNode.class)
    @NodeInfo(cost = NodeCost.UNINITIALIZED)
    private static final class ArrayIndexUninitializedNode extends ArrayIndexBaseNode {

        /**
         * Metadata for this node kind, declaring a single Object signature type because this node
         * takes any value.
         */
        private static final DSLMetadata METADATA = new DSLMetadata(
            ArrayIndexUninitializedNode.class,
            DSLMetadata.EMPTY_CLASS_ARRAY,
            DSLMetadata.EMPTY_CLASS_ARRAY,
            new Class[] {Object.class},
            0,
            0
        );

        /**
         * Set once a value with no matching node kind reaches this node; it is compilation-final,
         * so compiled code treats it as a constant and does not deoptimize on each fallback visit.
         */
        @CompilerDirectives.CompilationFinal private boolean containsFallback;

        ArrayIndexUninitializedNode(RubyContext context, SourceSection sourceSection, int index, RubyNode array) {
            super(context, sourceSection, index, array);
        }

        ArrayIndexUninitializedNode(ArrayIndexBaseNode copy) {
            super(copy);
        }

        @Override
        public DSLMetadata getMetadata0() {
            return METADATA;
        }

        /**
         * A node holding the fallback reports itself MONOMORPHIC, because it is a settled state
         * and no longer an untried one.
         */
        @Override
        public NodeCost getCost() {
            if (this.containsFallback) {
                return NodeCost.MONOMORPHIC;
            } else {
                return super.getCost();
            }
        }

        /**
         * Compiled code that reaches a node not yet marked as fallback is invalidated first, since
         * the tree is about to change. The child is evaluated generically because its type is not
         * known yet.
         */
        @Override
        public Object execute(VirtualFrame frameValue) {
            if (!this.containsFallback) {
                CompilerDirectives.transferToInterpreterAndInvalidate();
            }
            Object arrayValue = this.array.execute(frameValue);
            return executeUninitialized0(frameValue, arrayValue);
        }

        @Override
        protected Object executeChained0(VirtualFrame frameValue, Object arrayValue) {
            if (!this.containsFallback) {
                CompilerDirectives.transferToInterpreterAndInvalidate();
            }
            return executeUninitialized0(frameValue, arrayValue);
        }

        /**
         * Specializes for arrayValue and runs the result. If nothing fits, it throws
         * UnsupportedSpecializationException naming the root node's array child and the value; the
         * containsFallback flag is only written while interpreting.
         */
        protected Object executeUninitialized0(VirtualFrame frameValue, Object arrayValue) {
            ArrayIndexBaseNode newNode = (ArrayIndexBaseNode) this.specialize0(arrayValue);
            if (newNode == null) {
                if (CompilerDirectives.inInterpreter()) {
                    this.containsFallback = true;
                }
                CompilerDirectives.transferToInterpreter();
                // The exception reports the root of the chain and its array child, not this tail
                // node, which may sit deep inside a polymorphic chain.
                ArrayIndexBaseNode rootNode = (ArrayIndexBaseNode) DSLShare.findRoot(this);
                throw new UnsupportedSpecializationException(rootNode, new Node[] {rootNode.array}, new Object[] {arrayValue});
            }
            // Invalidation comes before rewriteUninitialized, because compiled code must not keep
            // running against a tree that has been changed.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            ArrayIndexBaseNode result = (ArrayIndexBaseNode) DSLShare.rewriteUninitialized(this, newNode);
            return result.executeChained0(frameValue, arrayValue);
        }

        static ArrayIndexNode create0(RubyContext context, SourceSection sourceSection, int index, RubyNode array) {
            return new ArrayIndexUninitializedNode(context, sourceSection, index, array);
        }

    }

    /**
     * Node for arrays that satisfy isNull; it returns the result of getNull in place of reading
     * the index.
     */
    @GeneratedBy(ArrayIndexNode.class)
    @NodeInfo(cost = NodeCost.MONOMORPHIC)
    private static final class ArrayIndexRubyNilClassNode extends ArrayIndexBaseNode {

        private static final DSLMetadata METADATA = new DSLMetadata(
            ArrayIndexRubyNilClassNode.class,
            DSLMetadata.EMPTY_CLASS_ARRAY,
            DSLMetadata.EMPTY_CLASS_ARRAY,
            new Class[] {RubyArray.class},
            0,
            0
        );

        ArrayIndexRubyNilClassNode(ArrayIndexBaseNode copy) {
            super(copy);
        }

        @Override
        public DSLMetadata getMetadata0() {
            return METADATA;
        }

        /**
         * Typed execution may throw UnexpectedResultException after a rewrite; its result still
         * goes back to the caller as a plain Object.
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
         * Evaluates the child as an array. A non-array value or a failed isNull guard makes the
         * node rewrite itself, and expectRubyNilClass then checks the result of the replacement
         * node.
         */
        @Override
        public RubyNilClass executeRubyNilClass(VirtualFrame frameValue) throws UnexpectedResultException {
            RubyArray arrayValue;
            try {
                arrayValue = this.array.executeArray(frameValue);
            } catch (UnexpectedResultException ex) {
                // The child returned something other than a RubyArray; that value is passed to
                // rewrite0 so the child is not run again.
                return RubyTypesGen.RUBYTYPES.expectRubyNilClass(rewrite0(frameValue, ex.getResult(), "Expected arrayValue instanceof RubyArray"));
            }
            if (super.isNull(arrayValue)) {
                return super.getNull(arrayValue);
            }
            // The guard failed on a real array, so compiled code is dropped before rewrite0
            // changes the tree.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return RubyTypesGen.RUBYTYPES.expectRubyNilClass(rewrite0(frameValue, arrayValue, "One of guards [isNull] failed"));
        }

        /**
         * Chain step: it answers only for RubyArray values that satisfy isNull and sends every
         * other value to next0.
         */
        @Override
        protected Object executeChained0(VirtualFrame frameValue, Object arrayValue) {
            if (RubyTypesGen.RUBYTYPES.isRubyArray(arrayValue)) {
                RubyArray arrayValueCast = RubyTypesGen.RUBYTYPES.asRubyArray(arrayValue);
                if (super.isNull(arrayValueCast)) {
                    return super.getNull(arrayValueCast);
                }
            }
            // Values this node does not accept go to the next node; the uninitialized tail at the
            // end of the chain handles anything left over.
            return this.next0.executeChained0(frameValue, arrayValue);
        }

        static ArrayIndexNode create0(ArrayIndexNode current) {
            return new ArrayIndexRubyNilClassNode((ArrayIndexBaseNode) current);
        }

    }

    /**
     * Fast path for int-storage arrays: it returns an unboxed int read with
     * getIntegerFixnumInBounds, which signals a failed read by throwing UnexpectedResultException.
     */
    @GeneratedBy(ArrayIndexNode.class)
    @NodeInfo(cost = NodeCost.MONOMORPHIC)
    private static final class ArrayIndexIntNode extends ArrayIndexBaseNode {

        /**
         * Metadata naming ArrayIndexObject0Node alongside this node; specialize0 checks it through
         * DSLShare.isExcluded to decide whether this node may still be chosen.
         */
        private static final DSLMetadata METADATA = new DSLMetadata(
            ArrayIndexIntNode.class,
            DSLMetadata.EMPTY_CLASS_ARRAY,
            new Class[] {ArrayIndexObject0Node.class},
            new Class[] {RubyArray.class},
            0,
            0
        );

        ArrayIndexIntNode(ArrayIndexBaseNode copy) {
            super(copy);
        }

        @Override
        public DSLMetadata getMetadata0() {
            return METADATA;
        }

        /**
         * Runs the typed path and boxes the int; when a rewrite produced a value that is not an
         * int, the caught exception's result is returned as is.
         */
        @Override
        public Object execute(VirtualFrame frameValue) {
            int value;
            try {
                value = executeIntegerFixnum(frameValue);
            } catch (UnexpectedResultException ex) {
                return ex.getResult();
            }
            return value;
        }

        /**
         * A non-array child value, a failed isIntegerFixnum guard or a failed in-bounds read each
         * lead to rewrite0, and expectInteger is applied to whatever the replacement returns.
         */
        @Override
        public int executeIntegerFixnum(VirtualFrame frameValue) throws UnexpectedResultException {
            RubyArray arrayValue;
            try {
                arrayValue = this.array.executeArray(frameValue);
            } catch (UnexpectedResultException ex) {
                return RubyTypesGen.RUBYTYPES.expectInteger(rewrite0(frameValue, ex.getResult(), "Expected arrayValue instanceof RubyArray"));
            }
            if (super.isIntegerFixnum(arrayValue)) {
                try {
                    return super.getIntegerFixnumInBounds(arrayValue);
                } catch (UnexpectedResultException ex) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return RubyTypesGen.RUBYTYPES.expectInteger(rewrite0(frameValue, arrayValue, "Thrown UnexpectedResultException"));
                }
            }
            // The array no longer passes isIntegerFixnum, for example after its storage changed
            // kind, so the node specializes again.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return RubyTypesGen.RUBYTYPES.expectInteger(rewrite0(frameValue, arrayValue, "One of guards [isIntegerFixnum] failed"));
        }

        /**
         * Chain form of the int read: accepted values are returned boxed, a failed in-bounds read
         * rewrites, and other values go to next0.
         */
        @Override
        protected Object executeChained0(VirtualFrame frameValue, Object arrayValue) {
            if (RubyTypesGen.RUBYTYPES.isRubyArray(arrayValue)) {
                RubyArray arrayValueCast = RubyTypesGen.RUBYTYPES.asRubyArray(arrayValue);
                if (super.isIntegerFixnum(arrayValueCast)) {
                    try {
                        return super.getIntegerFixnumInBounds(arrayValueCast);
                    } catch (UnexpectedResultException rewriteEx) {
                        CompilerDirectives.transferToInterpreterAndInvalidate();
                        return rewrite0(frameValue, arrayValue, "Thrown UnexpectedResultException");
                    }
                }
            }
            return this.next0.executeChained0(frameValue, arrayValue);
        }

        static ArrayIndexNode create0(ArrayIndexNode current) {
            return new ArrayIndexIntNode((ArrayIndexBaseNode) current);
        }

    }

    /**
     * Int-storage node chosen once the int node is excluded; it reads with getIntegerFixnum and
     * returns the result as an Object.
     */
    @GeneratedBy(ArrayIndexNode.class)
    @NodeInfo(cost = NodeCost.MONOMORPHIC)
    private static final class ArrayIndexObject0Node extends ArrayIndexBaseNode {

        /**
         * Metadata naming ArrayIndexIntNode, the node this one stands in for once that node is
         * excluded.
         */
        private static final DSLMetadata METADATA = new DSLMetadata(
            ArrayIndexObject0Node.class,
            new Class[] {ArrayIndexIntNode.class},
            DSLMetadata.EMPTY_CLASS_ARRAY,
            new Class[] {RubyArray.class},
            0,
            0
        );

        ArrayIndexObject0Node(ArrayIndexBaseNode copy) {
            super(copy);
        }

        @Override
        public DSLMetadata getMetadata0() {
            return METADATA;
        }

        /**
         * Rewrites only when the child yields a non-array or the array stops passing
         * isIntegerFixnum; the read itself has no failure path here.
         */
        @Override
        public Object execute(VirtualFrame frameValue) {
            RubyArray arrayValue;
            try {
                arrayValue = this.array.executeArray(frameValue);
            } catch (UnexpectedResultException ex) {
                return rewrite0(frameValue, ex.getResult(), "Expected arrayValue instanceof RubyArray");
            }
            if (super.isIntegerFixnum(arrayValue)) {
                return super.getIntegerFixnum(arrayValue);
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return rewrite0(frameValue, arrayValue, "One of guards [isIntegerFixnum] failed");
        }

        @Override
        protected Object executeChained0(VirtualFrame frameValue, Object arrayValue) {
            if (RubyTypesGen.RUBYTYPES.isRubyArray(arrayValue)) {
                RubyArray arrayValueCast = RubyTypesGen.RUBYTYPES.asRubyArray(arrayValue);
                if (super.isIntegerFixnum(arrayValueCast)) {
                    return super.getIntegerFixnum(arrayValueCast);
                }
            }
            return this.next0.executeChained0(frameValue, arrayValue);
        }

        static ArrayIndexNode create0(ArrayIndexNode current) {
            return new ArrayIndexObject0Node((ArrayIndexBaseNode) current);
        }

    }

    /**
     * Long-storage counterpart of the int node: an unboxed long read through
     * getLongFixnumInBounds, with ArrayIndexObject1Node named in its metadata.
     */
    @GeneratedBy(ArrayIndexNode.class)
    @NodeInfo(cost = NodeCost.MONOMORPHIC)
    private static final class ArrayIndexLongNode extends ArrayIndexBaseNode {

        private static final DSLMetadata METADATA = new DSLMetadata(
            ArrayIndexLongNode.class,
            DSLMetadata.EMPTY_CLASS_ARRAY,
            new Class[] {ArrayIndexObject1Node.class},
            new Class[] {RubyArray.class},
            0,
            0
        );

        ArrayIndexLongNode(ArrayIndexBaseNode copy) {
            super(copy);
        }

        @Override
        public DSLMetadata getMetadata0() {
            return METADATA;
        }

        @Override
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
         * Same flow as the int node: a non-array value, a failed isLongFixnum guard or a thrown
         * in-bounds read all rewrite, and expectLong checks the replacement's result.
         */
        @Override
        public long executeLongFixnum(VirtualFrame frameValue) throws UnexpectedResultException {
            RubyArray arrayValue;
            try {
                arrayValue = this.array.executeArray(frameValue);
            } catch (UnexpectedResultException ex) {
                return RubyTypesGen.RUBYTYPES.expectLong(rewrite0(frameValue, ex.getResult(), "Expected arrayValue instanceof RubyArray"));
            }
            if (super.isLongFixnum(arrayValue)) {
                try {
                    return super.getLongFixnumInBounds(arrayValue);
                } catch (UnexpectedResultException ex) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return RubyTypesGen.RUBYTYPES.expectLong(rewrite0(frameValue, arrayValue, "Thrown UnexpectedResultException"));
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return RubyTypesGen.RUBYTYPES.expectLong(rewrite0(frameValue, arrayValue, "One of guards [isLongFixnum] failed"));
        }

        @Override
        protected Object executeChained0(VirtualFrame frameValue, Object arrayValue) {
            if (RubyTypesGen.RUBYTYPES.isRubyArray(arrayValue)) {
                RubyArray arrayValueCast = RubyTypesGen.RUBYTYPES.asRubyArray(arrayValue);
                if (super.isLongFixnum(arrayValueCast)) {
                    try {
                        return super.getLongFixnumInBounds(arrayValueCast);
                    } catch (UnexpectedResultException rewriteEx) {
                        CompilerDirectives.transferToInterpreterAndInvalidate();
                        return rewrite0(frameValue, arrayValue, "Thrown UnexpectedResultException");
                    }
                }
            }
            return this.next0.executeChained0(frameValue, arrayValue);
        }

        static ArrayIndexNode create0(ArrayIndexNode current) {
            return new ArrayIndexLongNode((ArrayIndexBaseNode) current);
        }

    }

    /**
     * Long-storage node chosen once the long node is excluded; it uses getLongFixnum and has no
     * in-bounds failure path.
     */
    @GeneratedBy(ArrayIndexNode.class)
    @NodeInfo(cost = NodeCost.MONOMORPHIC)
    private static final class ArrayIndexObject1Node extends ArrayIndexBaseNode {

        private static final DSLMetadata METADATA = new DSLMetadata(
            ArrayIndexObject1Node.class,
            new Class[] {ArrayIndexLongNode.class},
            DSLMetadata.EMPTY_CLASS_ARRAY,
            new Class[] {RubyArray.class},
            0,
            0
        );

        ArrayIndexObject1Node(ArrayIndexBaseNode copy) {
            super(copy);
        }

        @Override
        public DSLMetadata getMetadata0() {
            return METADATA;
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
            RubyArray arrayValue;
            try {
                arrayValue = this.array.executeArray(frameValue);
            } catch (UnexpectedResultException ex) {
                return rewrite0(frameValue, ex.getResult(), "Expected arrayValue instanceof RubyArray");
            }
            if (super.isLongFixnum(arrayValue)) {
                return super.getLongFixnum(arrayValue);
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return rewrite0(frameValue, arrayValue, "One of guards [isLongFixnum] failed");
        }

        @Override
        protected Object executeChained0(VirtualFrame frameValue, Object arrayValue) {
            if (RubyTypesGen.RUBYTYPES.isRubyArray(arrayValue)) {
                RubyArray arrayValueCast = RubyTypesGen.RUBYTYPES.asRubyArray(arrayValue);
                if (super.isLongFixnum(arrayValueCast)) {
                    return super.getLongFixnum(arrayValueCast);
                }
            }
            return this.next0.executeChained0(frameValue, arrayValue);
        }

        static ArrayIndexNode create0(ArrayIndexNode current) {
            return new ArrayIndexObject1Node((ArrayIndexBaseNode) current);
        }

    }

    /**
     * Float-storage node returning an unboxed double from getFloatInBounds; ArrayIndexObject2Node
     * is named in its metadata.
     */
    @GeneratedBy(ArrayIndexNode.class)
    @NodeInfo(cost = NodeCost.MONOMORPHIC)
    private static final class ArrayIndexDoubleNode extends ArrayIndexBaseNode {

        private static final DSLMetadata METADATA = new DSLMetadata(
            ArrayIndexDoubleNode.class,
            DSLMetadata.EMPTY_CLASS_ARRAY,
            new Class[] {ArrayIndexObject2Node.class},
            new Class[] {RubyArray.class},
            0,
            0
        );

        ArrayIndexDoubleNode(ArrayIndexBaseNode copy) {
            super(copy);
        }

        @Override
        public DSLMetadata getMetadata0() {
            return METADATA;
        }

        @Override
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
         * Same flow as the int and long nodes, with isFloat as the guard and expectDouble checking
         * any rewritten result.
         */
        @Override
        public double executeFloat(VirtualFrame frameValue) throws UnexpectedResultException {
            RubyArray arrayValue;
            try {
                arrayValue = this.array.executeArray(frameValue);
            } catch (UnexpectedResultException ex) {
                return RubyTypesGen.RUBYTYPES.expectDouble(rewrite0(frameValue, ex.getResult(), "Expected arrayValue instanceof RubyArray"));
            }
            if (super.isFloat(arrayValue)) {
                try {
                    return super.getFloatInBounds(arrayValue);
                } catch (UnexpectedResultException ex) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return RubyTypesGen.RUBYTYPES.expectDouble(rewrite0(frameValue, arrayValue, "Thrown UnexpectedResultException"));
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return RubyTypesGen.RUBYTYPES.expectDouble(rewrite0(frameValue, arrayValue, "One of guards [isFloat] failed"));
        }

        @Override
        protected Object executeChained0(VirtualFrame frameValue, Object arrayValue) {
            if (RubyTypesGen.RUBYTYPES.isRubyArray(arrayValue)) {
                RubyArray arrayValueCast = RubyTypesGen.RUBYTYPES.asRubyArray(arrayValue);
                if (super.isFloat(arrayValueCast)) {
                    try {
                        return super.getFloatInBounds(arrayValueCast);
                    } catch (UnexpectedResultException rewriteEx) {
                        CompilerDirectives.transferToInterpreterAndInvalidate();
                        return rewrite0(frameValue, arrayValue, "Thrown UnexpectedResultException");
                    }
                }
            }
            return this.next0.executeChained0(frameValue, arrayValue);
        }

        static ArrayIndexNode create0(ArrayIndexNode current) {
            return new ArrayIndexDoubleNode((ArrayIndexBaseNode) current);
        }

    }

    /**
     * Float-storage node chosen once the double node is excluded; getFloat's result is returned as
     * an Object.
     */
    @GeneratedBy(ArrayIndexNode.class)
    @NodeInfo(cost = NodeCost.MONOMORPHIC)
    private static final class ArrayIndexObject2Node extends ArrayIndexBaseNode {

        private static final DSLMetadata METADATA = new DSLMetadata(
            ArrayIndexObject2Node.class,
            new Class[] {ArrayIndexDoubleNode.class},
            DSLMetadata.EMPTY_CLASS_ARRAY,
            new Class[] {RubyArray.class},
            0,
            0
        );

        ArrayIndexObject2Node(ArrayIndexBaseNode copy) {
            super(copy);
        }

        @Override
        public DSLMetadata getMetadata0() {
            return METADATA;
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
            RubyArray arrayValue;
            try {
                arrayValue = this.array.executeArray(frameValue);
            } catch (UnexpectedResultException ex) {
                return rewrite0(frameValue, ex.getResult(), "Expected arrayValue instanceof RubyArray");
            }
            if (super.isFloat(arrayValue)) {
                return super.getFloat(arrayValue);
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return rewrite0(frameValue, arrayValue, "One of guards [isFloat] failed");
        }

        @Override
        protected Object executeChained0(VirtualFrame frameValue, Object arrayValue) {
            if (RubyTypesGen.RUBYTYPES.isRubyArray(arrayValue)) {
                RubyArray arrayValueCast = RubyTypesGen.RUBYTYPES.asRubyArray(arrayValue);
                if (super.isFloat(arrayValueCast)) {
                    return super.getFloat(arrayValueCast);
                }
            }
            return this.next0.executeChained0(frameValue, arrayValue);
        }

        static ArrayIndexNode create0(ArrayIndexNode current) {
            return new ArrayIndexObject2Node((ArrayIndexBaseNode) current);
        }

    }

    /**
     * Node for arrays that pass isObject, which specialize0 tests only after the null, int, long
     * and float tests fail; its metadata names no related node.
     */
    @GeneratedBy(ArrayIndexNode.class)
    @NodeInfo(cost = NodeCost.MONOMORPHIC)
    private static final class ArrayIndexObject3Node extends ArrayIndexBaseNode {

        private static final DSLMetadata METADATA = new DSLMetadata(
            ArrayIndexObject3Node.class,
            DSLMetadata.EMPTY_CLASS_ARRAY,
            DSLMetadata.EMPTY_CLASS_ARRAY,
            new Class[] {RubyArray.class},
            0,
            0
        );

        ArrayIndexObject3Node(ArrayIndexBaseNode copy) {
            super(copy);
        }

        @Override
        public DSLMetadata getMetadata0() {
            return METADATA;
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
            RubyArray arrayValue;
            try {
                arrayValue = this.array.executeArray(frameValue);
            } catch (UnexpectedResultException ex) {
                return rewrite0(frameValue, ex.getResult(), "Expected arrayValue instanceof RubyArray");
            }
            // A failed isObject guard sends control back through rewrite0, which may choose one of
            // the typed nodes for the array's current storage.
            if (super.isObject(arrayValue)) {
                return super.getObject(arrayValue);
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return rewrite0(frameValue, arrayValue, "One of guards [isObject] failed");
        }

        @Override
        protected Object executeChained0(VirtualFrame frameValue, Object arrayValue) {
            if (RubyTypesGen.RUBYTYPES.isRubyArray(arrayValue)) {
                RubyArray arrayValueCast = RubyTypesGen.RUBYTYPES.asRubyArray(arrayValue);
                if (super.isObject(arrayValueCast)) {
                    return super.getObject(arrayValueCast);
                }
            }
            return this.next0.executeChained0(frameValue, arrayValue);
        }

        static ArrayIndexNode create0(ArrayIndexNode current) {
            return new ArrayIndexObject3Node((ArrayIndexBaseNode) current);
        }

    }

    /**
     * Head of a polymorphic chain: it does no guarded read itself and hands every value to the
     * first node in next0.
     */
    @GeneratedBy(ArrayIndexNode.class)
    @NodeInfo(cost = NodeCost.POLYMORPHIC)
    private static final class ArrayIndexPolymorphicNode extends ArrayIndexBaseNode {

        /**
         * Records the first type passed to updateTypes0.
         */
        @CompilerDirectives.CompilationFinal private Class<?> arrayPolymorphicType;

        ArrayIndexPolymorphicNode(ArrayIndexBaseNode copy) {
            super(copy);
        }

        /**
         * Evaluates the child generically, because the chain members expect different storages and
         * each one tests the value itself.
         */
        @Override
        public Object execute(VirtualFrame frameValue) {
            Object arrayValue = this.array.execute(frameValue);
            return this.next0.executeChained0(frameValue, arrayValue);
        }

        @Override
        public void updateTypes0(Class<?>[] types) {
            this.arrayPolymorphicType = types[0];
        }

        /**
         * A polymorphic head reached through a chain passes the value straight on.
         */
        @Override
        protected Object executeChained0(VirtualFrame frameValue, Object arrayValue) {
            return this.next0.executeChained0(frameValue, arrayValue);
        }

    }

    /**
     * Describes the product to the base class: ArrayIndexNode, one RubyNode child, and a single
     * creation signature of context, source section, int index and array child.
     */
    private ArrayIndexNodeFactory() {
        super(ArrayIndexNode.class, new Class[] {RubyNode.class}, new Class[][] {{RubyContext.class, SourceSection.class, int.class, RubyNode.class}});
    }

    @Override
    public ArrayIndexNode createNode(Object... arguments) {
        // Matches the one signature: context, source section and child may be null, but the index
        // must be a non-null Integer, which is unboxed to int; anything else throws
        // IllegalArgumentException.
        if (arguments.length == 4 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && arguments[2] instanceof Integer && (arguments[3] == null || arguments[3] instanceof RubyNode)) {
            return create((RubyContext) arguments[0], (SourceSection) arguments[1], (Integer) arguments[2], (RubyNode) arguments[3]);
        } else {
            throw new IllegalArgumentException("Invalid create signature.");
        }
    }

    /**
     * New trees always begin uninitialized, so specialization waits until the first execution
     * shows which array storage actually occurs.
     */
    public static ArrayIndexNode create(RubyContext context, SourceSection sourceSection, int index, RubyNode array) {
        return ArrayIndexUninitializedNode.create0(context, sourceSection, index, array);
    }

    /**
     * Creates the factory on the first call and returns that same object on later calls.
     */
    public static NodeFactory<ArrayIndexNode> getInstance() {
        if (instance == null) {
            instance = new ArrayIndexNodeFactory();
        }
        return instance;
    }

}
