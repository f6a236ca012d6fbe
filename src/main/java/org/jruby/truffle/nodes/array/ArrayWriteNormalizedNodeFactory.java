/*
 * Builds and runs a self-rewriting tree node that stores a value into a Ruby array at an int
 * index. It picks a specialized variant from the array's storage kind (null, int, long, double or
 * object), the runtime type of the value and where the index falls relative to the array.
 * Construction through create or createNode always yields an uninitialized node; its first run
 * evaluates the array, index and value children, asks specialize0 for the first variant that fits
 * and replaces itself with that variant. Each variant re-checks its types and guards on every run
 * and, on a mismatch, calls rewrite0, which either swaps in another variant or turns the node into
 * a polymorphic chain whose links are tried in order through executeChained0. All variants share
 * the three child nodes and the next0 link held by the common base class, and inputs that no
 * variant accepts end in UnsupportedSpecializationException.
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
import org.jruby.truffle.runtime.core.RubyBasicObject;

/**
 * Factory for ArrayWriteNormalizedNode. The superclass constructor receives the node class, the
 * types of the three children and the single accepted constructor signature, and createNode checks
 * incoming arguments against that same shape before delegating to create.
 */
@GeneratedBy(ArrayWriteNormalizedNode.class)
public final class ArrayWriteNormalizedNodeFactory extends NodeFactoryBase<ArrayWriteNormalizedNode> {

    /**
     * Shared factory object handed out by getInstance. It stays null until the first call to
     * getInstance, which creates it; every later call returns that same object.
     */
    private static ArrayWriteNormalizedNodeFactory instance;

    private ArrayWriteNormalizedNodeFactory() {
        // Declares one creation signature of five parameters: the context, the source section,
        // then the array, index and value children. This is the order createNode expects in its
        // argument array and the order create passes on to the uninitialized node.
        super(ArrayWriteNormalizedNode.class,
                new Class[] {RubyNode.class, RubyNode.class, RubyNode.class},
                new Class[][] {new Class[] {RubyContext.class, SourceSection.class, RubyNode.class, RubyNode.class, RubyNode.class}});
    }

    @Override
    public ArrayWriteNormalizedNode createNode(java.lang.Object... arguments) {
        // Accepts exactly five arguments, each either null or an instance of the declared type, so
        // a null context, source section or child passes this check. A call with four arguments,
        // or with a String in the index slot, fails it and takes the else branch instead.
        if (arguments.length == 5 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof com.oracle.truffle.api.source.SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode) && (arguments[3] == null || arguments[3] instanceof RubyNode) && (arguments[4] == null || arguments[4] instanceof RubyNode)) {
            return create(((RubyContext) arguments[0]), ((com.oracle.truffle.api.source.SourceSection) arguments[1]), ((RubyNode) arguments[2]), ((RubyNode) arguments[3]), ((RubyNode) arguments[4]));
        } else {
            // Any other argument shape is rejected with an exception rather than coerced or
            // padded.
            throw new IllegalArgumentException("Invalid create signature.");
        }
    }

    /**
     * Every node starts as the uninitialized variant; a specialized form is chosen only once real
     * values have been seen at run time, in executeUninitialized0.
     */
    public static ArrayWriteNormalizedNode create(RubyContext context, SourceSection sourceSection, RubyNode array, RubyNode index, RubyNode value) {
        return ArrayWriteNormalizedUninitializedNode.create0(context, sourceSection, array, index, value);
    }

    /**
     * Creates the factory on the first call and returns that one object on every later call.
     */
    public static NodeFactory<ArrayWriteNormalizedNode> getInstance() {
        if (instance == null) {
            instance = new ArrayWriteNormalizedNodeFactory();
        }
        return instance;
    }

    /**
     * Common base for every variant in the rewrite chain. It owns the array, index and value child
     * nodes and the next0 link, and supplies the rewrite and specialization logic that each
     * variant falls back on when its type expectations or guards fail.
     */
    @GeneratedBy(ArrayWriteNormalizedNode.class)
    private abstract static class ArrayWriteNormalizedBaseNode extends ArrayWriteNormalizedNode implements DSLNode {

        /**
         * Children are evaluated in the order array, index, value on every execute path in this
         * class and its subclasses, and each is evaluated exactly once per execution, even when a
         * type expectation fails part way through.
         */
        @Node.Child protected RubyNode array;
        @Node.Child protected RubyNode index;
        @Node.Child protected RubyNode value;

        ArrayWriteNormalizedBaseNode(RubyContext context, SourceSection sourceSection, RubyNode array, RubyNode index, RubyNode value) {
            super(context, sourceSection);
            this.array = array;
            this.index = index;
            this.value = value;
        }

        /**
         * Copy constructor used when one variant is built from another. It does not assign array,
         * index or value itself; adoptChildren0 is the method in this class that sets them from
         * another node.
         */
        ArrayWriteNormalizedBaseNode(ArrayWriteNormalizedBaseNode copy) {
            super(copy);
        }

        /**
         * Chain entry point. It receives values that have already been evaluated and boxed,
         * handles them when this variant's types and guards accept them, and otherwise passes them
         * unchanged to next0.
         */
        protected abstract Object executeChained0(VirtualFrame frameValue, Object arrayValue, Object indexValue, Object valueValue);

        /**
         * Link to the next variant in a polymorphic chain. It is null for a node outside a chain,
         * and this class assigns it only in adoptChildren0.
         */
        @Node.Child protected ArrayWriteNormalizedBaseNode next0;

        /**
         * Handles a failed expectation in a specialized variant. It reruns specialize0 on the
         * actual values; when nothing matches it substitutes an uninitialized node whose
         * containsFallback is already true, so that node throws without invalidating compiled code
         * again. Whatever node results then executes the same values through executeChained0, so
         * the write that triggered the rewrite still completes, or throws
         * UnsupportedSpecializationException on that same call when no variant accepts it.
         */
        protected final Object rewrite0(VirtualFrame frameValue, Object arrayValue, Object indexValue, Object valueValue, String reason) {
            // Asserts that this path is never compiled, since it replaces nodes in the tree.
            CompilerAsserts.neverPartOfCompilation();
            ArrayWriteNormalizedBaseNode newNode = specialize0(arrayValue, indexValue, valueValue);
            if (newNode == null) {
                newNode = new ArrayWriteNormalizedUninitializedNode(this);
                ((ArrayWriteNormalizedUninitializedNode) newNode).containsFallback = true;
            }
            // The reason string records which expectation or guard failed; createInfo0 may enrich
            // it with the values and their classes.
            String message = createInfo0(reason, arrayValue, indexValue, valueValue);
            // First tries a direct replacement of this node by newNode.
            ArrayWriteNormalizedBaseNode returnNode = DSLShare.<ArrayWriteNormalizedBaseNode>rewrite(this, newNode, message);
            // A null result means direct replacement did not happen, so the code builds a
            // polymorphic form from a fresh uninitialized node, a new polymorphic node, a copy of
            // this node and newNode.
            if (returnNode == null) {
                returnNode = DSLShare.<ArrayWriteNormalizedBaseNode>rewriteToPolymorphic(this, new ArrayWriteNormalizedUninitializedNode(this), new ArrayWriteNormalizedPolymorphicNode(this), ((ArrayWriteNormalizedBaseNode) copy()), newNode, message);
            }
            // Runs the current values through the resulting node, so the caller receives the
            // result of the write as if no rewrite had taken place.
            return returnNode.executeChained0(frameValue, arrayValue, indexValue, valueValue);
        }

        /**
         * Chooses the first variant whose type checks and guards accept the values. The branch
         * order is the priority order, so moving a branch changes which variant wins. It returns
         * null when the array is not a RubyArray, the index is not an int, or no branch matches.
         * Marked as a Truffle boundary, so the compiler does not inline this decision tree.
         */
        @CompilerDirectives.TruffleBoundary
        protected final ArrayWriteNormalizedBaseNode specialize0(Object arrayValue, Object indexValue, Object valueValue) {
            // Every variant needs a RubyArray and an int index; any other combination skips all
            // branches and reaches the null return.
            if (RubyTypesGen.RUBYTYPES.isRubyArray(arrayValue) && RubyTypesGen.RUBYTYPES.isInteger(indexValue)) {
                RubyArray arrayValue_ = RubyTypesGen.RUBYTYPES.asRubyArray(arrayValue);
                int indexValue_ = RubyTypesGen.RUBYTYPES.asInteger(indexValue);
                // Null-storage arrays are tried first. With the isIndex0 guard true, the value's
                // type selects one of five typed variants, checked in the order boolean, int,
                // long, double, RubyBasicObject; with it false, any value goes to the
                // writeNullBeyond variant.
                if (ArrayGuards.isNullArray(arrayValue_)) {
                    if (RubyTypesGen.RUBYTYPES.isBoolean(valueValue) && isIndex0(arrayValue_, indexValue_)) {
                        return (ArrayWriteNormalizedBaseNode) ArrayWriteNormalizedBooleanIntBoolean0Node.create0(this);
                    }
                    if (RubyTypesGen.RUBYTYPES.isInteger(valueValue) && isIndex0(arrayValue_, indexValue_)) {
                        return (ArrayWriteNormalizedBaseNode) ArrayWriteNormalizedInt0Node.create0(this);
                    }
                    if (RubyTypesGen.RUBYTYPES.isLong(valueValue) && isIndex0(arrayValue_, indexValue_)) {
                        return (ArrayWriteNormalizedBaseNode) ArrayWriteNormalizedLongIntLong0Node.create0(this);
                    }
                    if (RubyTypesGen.RUBYTYPES.isDouble(valueValue) && isIndex0(arrayValue_, indexValue_)) {
                        return (ArrayWriteNormalizedBaseNode) ArrayWriteNormalizedDoubleIntDouble0Node.create0(this);
                    }
                    if (RubyTypesGen.RUBYTYPES.isRubyBasicObject(valueValue) && isIndex0(arrayValue_, indexValue_)) {
                        return (ArrayWriteNormalizedBaseNode) ArrayWriteNormalizedRubyBasicObjectIntRubyBasicObject0Node.create0(this);
                    }
                    // Reached only when isIndex0 is false, whatever the value's type. When
                    // isIndex0 is true but the value is none of the five types above, control
                    // falls through to the non-null-storage checks below.
                    if (!isIndex0(arrayValue_, indexValue_)) {
                        return (ArrayWriteNormalizedBaseNode) ArrayWriteNormalizedObjectIntObject0Node.create0(this);
                    }
                }
                // In-bounds writes come next. A boolean into object storage is tested before the
                // general object-storage case further down, so booleans get their own typed
                // variant there.
                if (RubyTypesGen.RUBYTYPES.isBoolean(valueValue) && ArrayGuards.isObjectArray(arrayValue_) && isInBounds(arrayValue_, indexValue_)) {
                    return (ArrayWriteNormalizedBaseNode) ArrayWriteNormalizedBooleanIntBoolean1Node.create0(this);
                }
                // An int value has two in-bounds variants: int storage stores it through
                // writeWithin, while long storage goes through writeWithinIntIntoLong. For
                // example, writing the int 7 at index 0 of a long-storage array where isInBounds
                // holds selects the second variant.
                if (RubyTypesGen.RUBYTYPES.isInteger(valueValue)) {
                    if (ArrayGuards.isIntArray(arrayValue_) && isInBounds(arrayValue_, indexValue_)) {
                        return (ArrayWriteNormalizedBaseNode) ArrayWriteNormalizedInt1Node.create0(this);
                    }
                    if (ArrayGuards.isLongArray(arrayValue_) && isInBounds(arrayValue_, indexValue_)) {
                        return (ArrayWriteNormalizedBaseNode) ArrayWriteNormalizedInt2Node.create0(this);
                    }
                }
                // A long value into long storage and a double value into double storage each get a
                // typed in-bounds variant.
                if (RubyTypesGen.RUBYTYPES.isLong(valueValue) && ArrayGuards.isLongArray(arrayValue_) && isInBounds(arrayValue_, indexValue_)) {
                    return (ArrayWriteNormalizedBaseNode) ArrayWriteNormalizedLongIntLong1Node.create0(this);
                }
                if (RubyTypesGen.RUBYTYPES.isDouble(valueValue) && ArrayGuards.isDoubleArray(arrayValue_) && isInBounds(arrayValue_, indexValue_)) {
                    return (ArrayWriteNormalizedBaseNode) ArrayWriteNormalizedDoubleIntDouble1Node.create0(this);
                }
                // Any value into object storage in bounds. Booleans were already taken by the
                // boolean-specific branch above, so this catches the rest, such as an int or a
                // RubyBasicObject.
                if (ArrayGuards.isObjectArray(arrayValue_) && isInBounds(arrayValue_, indexValue_)) {
                    return (ArrayWriteNormalizedBaseNode) ArrayWriteNormalizedObjectIntObject1Node.create0(this);
                }
                // Int storage meeting a value that does not fit its int case. A long goes to the
                // long-typed writeWithinInt variant; a value that is neither int nor long, such as
                // a double or a boolean, goes to the Object-typed writeWithinInt variant. An int
                // value with int storage in bounds never gets here, because the int branch above
                // returned first.
                if (ArrayGuards.isIntArray(arrayValue_)) {
                    if (RubyTypesGen.RUBYTYPES.isLong(valueValue) && isInBounds(arrayValue_, indexValue_)) {
                        return (ArrayWriteNormalizedBaseNode) ArrayWriteNormalizedLongIntLong2Node.create0(this);
                    }
                    if (isInBounds(arrayValue_, indexValue_) && !super.isInteger(valueValue) && !super.isLong(valueValue)) {
                        return (ArrayWriteNormalizedBaseNode) ArrayWriteNormalizedObjectIntObject2Node.create0(this);
                    }
                }
                // Long storage in bounds with a value that is neither int nor long, for example a
                // double or a RubyBasicObject, selects the writeWithinLong variant.
                if (ArrayGuards.isLongArray(arrayValue_) && isInBounds(arrayValue_, indexValue_) && !super.isInteger(valueValue) && !super.isLong(valueValue)) {
                    return (ArrayWriteNormalizedBaseNode) ArrayWriteNormalizedObjectIntObject3Node.create0(this);
                }
                // Double storage in bounds with any non-double value, an int included, selects
                // writeWithinDouble; for example writing the int 3 at index 1 of a double-storage
                // array where isInBounds holds.
                if (ArrayGuards.isDoubleArray(arrayValue_) && isInBounds(arrayValue_, indexValue_) && !super.isDouble(valueValue)) {
                    return (ArrayWriteNormalizedBaseNode) ArrayWriteNormalizedObjectIntObject4Node.create0(this);
                }
                // Extend-by-one writes follow, split by type much like the in-bounds group:
                // boolean and RubyBasicObject into object storage, int into int or long storage,
                // long into long storage and double into double storage.
                if (RubyTypesGen.RUBYTYPES.isBoolean(valueValue) && ArrayGuards.isObjectArray(arrayValue_) && isExtendingByOne(arrayValue_, indexValue_)) {
                    return (ArrayWriteNormalizedBaseNode) ArrayWriteNormalizedBooleanIntBoolean2Node.create0(this);
                }
                if (RubyTypesGen.RUBYTYPES.isInteger(valueValue)) {
                    if (ArrayGuards.isIntArray(arrayValue_) && isExtendingByOne(arrayValue_, indexValue_)) {
                        return (ArrayWriteNormalizedBaseNode) ArrayWriteNormalizedInt3Node.create0(this);
                    }
                    if (ArrayGuards.isLongArray(arrayValue_) && isExtendingByOne(arrayValue_, indexValue_)) {
                        return (ArrayWriteNormalizedBaseNode) ArrayWriteNormalizedInt4Node.create0(this);
                    }
                }
                if (RubyTypesGen.RUBYTYPES.isLong(valueValue) && ArrayGuards.isLongArray(arrayValue_) && isExtendingByOne(arrayValue_, indexValue_)) {
                    return (ArrayWriteNormalizedBaseNode) ArrayWriteNormalizedLongIntLong3Node.create0(this);
                }
                if (RubyTypesGen.RUBYTYPES.isDouble(valueValue) && ArrayGuards.isDoubleArray(arrayValue_) && isExtendingByOne(arrayValue_, indexValue_)) {
                    return (ArrayWriteNormalizedBaseNode) ArrayWriteNormalizedDoubleIntDouble2Node.create0(this);
                }
                if (RubyTypesGen.RUBYTYPES.isRubyBasicObject(valueValue) && ArrayGuards.isObjectArray(arrayValue_) && isExtendingByOne(arrayValue_, indexValue_)) {
                    return (ArrayWriteNormalizedBaseNode) ArrayWriteNormalizedRubyBasicObjectIntRubyBasicObject1Node.create0(this);
                }
                // Writes for which neither isInBounds nor isExtendingByOne holds, split on storage
                // kind: anything other than object storage uses writeBeyondPrimitive, object
                // storage uses writeBeyondObject.
                if (!ArrayGuards.isObjectArray(arrayValue_) && !isInBounds(arrayValue_, indexValue_) && !isExtendingByOne(arrayValue_, indexValue_)) {
                    return (ArrayWriteNormalizedBaseNode) ArrayWriteNormalizedObjectIntObject5Node.create0(this);
                }
                if (ArrayGuards.isObjectArray(arrayValue_) && !isInBounds(arrayValue_, indexValue_) && !isExtendingByOne(arrayValue_, indexValue_)) {
                    return (ArrayWriteNormalizedBaseNode) ArrayWriteNormalizedObjectIntObject6Node.create0(this);
                }
            }
            // No variant accepted the values; rewrite0 turns this into a fallback node, and
            // executeUninitialized0 into an UnsupportedSpecializationException.
            return null;
        }

        @Override
        public final void adoptChildren0(Node other, Node newNext) {
            if (other == null) {
                array = null;
                index = null;
                value = null;
            } else {
                ArrayWriteNormalizedBaseNode otherCast = (ArrayWriteNormalizedBaseNode) other;
                array = otherCast.array;
                index = otherCast.index;
                value = otherCast.value;
            }
            if (newNext == null) {
                next0 = null;
            } else {
                next0 = ((ArrayWriteNormalizedBaseNode) newNext);
            }
        }

        @Override
        public DSLMetadata getMetadata0() {
            return DSLMetadata.NONE;
        }

        @Override
        public void updateTypes0(Class<?>[] types) {
        }

        @Override
        public final Node getNext0() {
            return this.next0;
        }

        /**
         * Builds the rewrite reason. With TruffleOptions.DetailedRewriteReasons on, it appends
         * each value and the simple name of its class, so a failed index expectation with the
         * index 5 boxed as a Long reads as the reason followed by an arrayValue entry, then
         * "indexValue = 5 (Long)", then the valueValue entry, all in parentheses. With the option
         * off it returns the message unchanged.
         */
        protected static String createInfo0(String message, Object arrayValue, Object indexValue, Object valueValue) {
            if (TruffleOptions.DetailedRewriteReasons) {
                StringBuilder builder = new StringBuilder(message);
                builder.append(" (");
                builder.append("arrayValue").append(" = ").append(arrayValue);
                // A null value prints as null with no class suffix, which avoids calling getClass
                // on null; the same check repeats for the index and the value.
                if (arrayValue != null) {
                    builder.append(" (").append(arrayValue.getClass().getSimpleName()).append(")");
                }
                builder.append(", ");
                builder.append("indexValue").append(" = ").append(indexValue);
                if (indexValue != null) {
                    builder.append(" (").append(indexValue.getClass().getSimpleName()).append(")");
                }
                builder.append(", ");
                builder.append("valueValue").append(" = ").append(valueValue);
                if (valueValue != null) {
                    builder.append(" (").append(valueValue.getClass().getSimpleName()).append(")");
                }
                builder.append(")");
                return builder.toString();
            } else {
                return message;
            }
        }
    }

    /**
     * Starting state of every node, and the node rewrite0 installs when no variant matches. It
     * evaluates or receives the three values, asks specialize0 for a variant and replaces itself
     * with it; its cost reads as monomorphic once containsFallback is set, because it then acts as
     * a fixed fallback that always throws.
     */
    @GeneratedBy(ArrayWriteNormalizedNode.class)
    @NodeInfo(cost = NodeCost.UNINITIALIZED)
    private static final class ArrayWriteNormalizedUninitializedNode extends ArrayWriteNormalizedBaseNode {

        /**
         * Signature metadata: this node takes all three values as plain Object, since nothing is
         * known about their types yet.
         */
        private static final DSLMetadata METADATA = new DSLMetadata(ArrayWriteNormalizedUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class[] {Object.class, Object.class, Object.class}, 0, 0);

        /**
         * Set once a run found no matching variant. While it is false, each entry point
         * invalidates compiled code and returns to the interpreter before specializing; once it is
         * true they skip that step and go straight to specialize0, which returns null again and
         * leads to the exception. Being compilation-final, compiled code treats its value as a
         * constant.
         */
        @CompilerDirectives.CompilationFinal private boolean containsFallback;

        ArrayWriteNormalizedUninitializedNode(RubyContext context, SourceSection sourceSection, RubyNode array, RubyNode index, RubyNode value) {
            super(context, sourceSection, array, index, value);
        }

        ArrayWriteNormalizedUninitializedNode(ArrayWriteNormalizedBaseNode copy) {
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
        public java.lang.Object execute(VirtualFrame frameValue) {
            if (!containsFallback) {
                // Leaving compiled code is needed because this node is about to replace itself in
                // the tree.
                CompilerDirectives.transferToInterpreterAndInvalidate();
            }
            Object arrayValue_ = this.array.execute(frameValue);
            Object indexValue_ = this.index.execute(frameValue);
            Object valueValue_ = this.value.execute(frameValue);
            return executeUninitialized0(frameValue, arrayValue_, indexValue_, valueValue_);
        }

        @Override
        public java.lang.Object executeWrite(VirtualFrame frameValue, org.jruby.truffle.runtime.core.RubyArray arrayValue, int indexValue, java.lang.Object value) {
            if (!containsFallback) {
                CompilerDirectives.transferToInterpreterAndInvalidate();
            }
            Object arrayValue_ = arrayValue;
            Object indexValue_ = indexValue;
            Object valueValue_ = value;
            return executeUninitialized0(frameValue, arrayValue_, indexValue_, valueValue_);
        }

        @Override
        protected java.lang.Object executeChained0(VirtualFrame frameValue, Object arrayValue, Object indexValue, Object valueValue) {
            if (!containsFallback) {
                CompilerDirectives.transferToInterpreterAndInvalidate();
            }
            return executeUninitialized0(frameValue, arrayValue, indexValue, valueValue);
        }

        /**
         * When specialize0 finds a variant, this node is swapped for it through
         * rewriteUninitialized and the same values run through the new node, so the write
         * completes on its first call. When none matches, the failure is reported against the root
         * of the chain, listing that root's three children and the values that were rejected.
         */
        protected java.lang.Object executeUninitialized0(VirtualFrame frameValue, Object arrayValue, Object indexValue, Object valueValue) {
            ArrayWriteNormalizedBaseNode newNode = specialize0(arrayValue, indexValue, valueValue);
            if (newNode == null) {
                // Only the interpreter may write this compilation-final flag; in compiled code the
                // assignment is skipped.
                if (CompilerDirectives.inInterpreter()) {
                    containsFallback = true;
                }
                CompilerDirectives.transferToInterpreter();
                // The exception names the chain's root node rather than this link, so its children
                // are the ones the program actually evaluated.
                ArrayWriteNormalizedBaseNode rootNode = DSLShare.<ArrayWriteNormalizedBaseNode>findRoot(this);
                throw new UnsupportedSpecializationException(rootNode, new Node[] {rootNode.array, rootNode.index, rootNode.value}, arrayValue, indexValue, valueValue);
            }
            // Replacing this node invalidates any compiled code that embedded the old tree.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return DSLShare.<ArrayWriteNormalizedBaseNode>rewriteUninitialized(this, newNode).executeChained0(frameValue, arrayValue, indexValue, valueValue);
        }

        /**
         * Used by the factory's create for every new node; the children go in directly, unlike the
         * copy path.
         */
        static ArrayWriteNormalizedNode create0(RubyContext context, SourceSection sourceSection, RubyNode array, RubyNode index, RubyNode value) {
            return new ArrayWriteNormalizedUninitializedNode(context, sourceSection, array, index, value);
        }

    }

    /**
     * Variant for a boolean written where isIndex0 holds into an array with null storage, stored
     * through writeNull0. It is the first branch specialize0 tries for null storage, so a boolean
     * that meets both guards always lands here rather than in a later null-storage variant.
     */
    @GeneratedBy(ArrayWriteNormalizedNode.class)
    @NodeInfo(cost = NodeCost.MONOMORPHIC)
    private static final class ArrayWriteNormalizedBooleanIntBoolean0Node extends ArrayWriteNormalizedBaseNode {

        private static final DSLMetadata METADATA = new DSLMetadata(ArrayWriteNormalizedBooleanIntBoolean0Node.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class[] {org.jruby.truffle.runtime.core.RubyArray.class, int.class, boolean.class}, 0, 0);

        ArrayWriteNormalizedBooleanIntBoolean0Node(ArrayWriteNormalizedBaseNode copy) {
            super(copy);
        }

        @Override
        public DSLMetadata getMetadata0() {
            return METADATA;
        }

        @Override
        public java.lang.Object execute(VirtualFrame frameValue) {
            boolean value_;
            try {
                value_ = executeBoolean(frameValue);
            } catch (UnexpectedResultException ex) {
                return ex.getResult();
            }
            return value_;
        }

        @Override
        public boolean executeBoolean(VirtualFrame frameValue) throws UnexpectedResultException {
            org.jruby.truffle.runtime.core.RubyArray arrayValue_;
            try {
                arrayValue_ = this.array.executeArray(frameValue);
            } catch (UnexpectedResultException ex) {
                // The array child has already run, so index and value still have to be evaluated,
                // in order, before rewriting.
                Object indexValue_ = this.index.execute(frameValue);
                Object valueValue_ = this.value.execute(frameValue);
                return RubyTypesGen.RUBYTYPES.expectBoolean(rewrite0(frameValue, ex.getResult(), indexValue_, valueValue_, "Expected arrayValue instanceof RubyArray"));
            }
            int indexValue_;
            try {
                indexValue_ = this.index.executeIntegerFixnum(frameValue);
            } catch (UnexpectedResultException ex) {
                Object valueValue_ = this.value.execute(frameValue);
                // Here only the value still needs evaluating; the array is passed typed and the
                // index as the value the failed accessor produced.
                return RubyTypesGen.RUBYTYPES.expectBoolean(rewrite0(frameValue, arrayValue_, ex.getResult(), valueValue_, "Expected indexValue instanceof int"));
            }
            boolean valueValue_;
            try {
                valueValue_ = this.value.executeBoolean(frameValue);
            } catch (UnexpectedResultException ex) {
                return RubyTypesGen.RUBYTYPES.expectBoolean(rewrite0(frameValue, arrayValue_, indexValue_, ex.getResult(), "Expected valueValue instanceof boolean"));
            }
            // Types matched; the storage and position guards are checked last because they depend
            // on the array's current state, which can change between runs.
            if (ArrayGuards.isNullArray(arrayValue_) && isIndex0(arrayValue_, indexValue_)) {
                return super.writeNull0(arrayValue_, indexValue_, valueValue_);
            }
            // A guard failure means the array no longer fits this variant, so compiled code is
            // invalidated before the node is rewritten.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return RubyTypesGen.RUBYTYPES.expectBoolean(rewrite0(frameValue, arrayValue_, indexValue_, valueValue_, "One of guards [isNullArray, isIndex0] failed"));
        }

        @Override
        public java.lang.Object executeWrite(VirtualFrame frameValue, org.jruby.truffle.runtime.core.RubyArray arrayValue_, int indexValue_, java.lang.Object value) {
            boolean valueValue_;
            try {
                valueValue_ = RubyTypesGen.RUBYTYPES.expectBoolean(value);
            } catch (UnexpectedResultException ex) {
                return rewrite0(frameValue, arrayValue_, indexValue_, ex.getResult(), "Expected valueValue instanceof boolean");
            }
            if (ArrayGuards.isNullArray(arrayValue_) && isIndex0(arrayValue_, indexValue_)) {
                return super.writeNull0(arrayValue_, indexValue_, valueValue_);
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return rewrite0(frameValue, arrayValue_, indexValue_, valueValue_, "One of guards [isNullArray, isIndex0] failed");
        }

        @Override
        protected java.lang.Object executeChained0(VirtualFrame frameValue, Object arrayValue, Object indexValue, Object valueValue) {
            if (RubyTypesGen.RUBYTYPES.isRubyArray(arrayValue) && RubyTypesGen.RUBYTYPES.isInteger(indexValue) && RubyTypesGen.RUBYTYPES.isBoolean(valueValue)) {
                org.jruby.truffle.runtime.core.RubyArray arrayValue_ = RubyTypesGen.RUBYTYPES.asRubyArray(arrayValue);
                int indexValue_ = RubyTypesGen.RUBYTYPES.asInteger(indexValue);
                boolean valueValue_ = RubyTypesGen.RUBYTYPES.asBoolean(valueValue);
                if (ArrayGuards.isNullArray(arrayValue_) && isIndex0(arrayValue_, indexValue_)) {
                    return super.writeNull0(arrayValue_, indexValue_, valueValue_);
                }
            }
            return this.next0.executeChained0(frameValue, arrayValue, indexValue, valueValue);
        }

        /**
         * Builds this variant from the node being replaced, which serves as the copy source.
         */
        static ArrayWriteNormalizedNode create0(ArrayWriteNormalizedNode current) {
            return new ArrayWriteNormalizedBooleanIntBoolean0Node((ArrayWriteNormalizedBaseNode) current);
        }

    }

    /**
     * Null-storage variant for an int value where isIndex0 holds, stored through writeNull0.
     * specialize0 tries it second among the null-storage cases, after the boolean variant.
     */
    @GeneratedBy(ArrayWriteNormalizedNode.class)
    @NodeInfo(cost = NodeCost.MONOMORPHIC)
    private static final class ArrayWriteNormalizedInt0Node extends ArrayWriteNormalizedBaseNode {

        private static final DSLMetadata METADATA = new DSLMetadata(ArrayWriteNormalizedInt0Node.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class[] {org.jruby.truffle.runtime.core.RubyArray.class, int.class, int.class}, 0, 0);

        ArrayWriteNormalizedInt0Node(ArrayWriteNormalizedBaseNode copy) {
            super(copy);
        }

        @Override
        public DSLMetadata getMetadata0() {
            return METADATA;
        }

        @Override
        public java.lang.Object execute(VirtualFrame frameValue) {
            int value_;
            try {
                value_ = executeIntegerFixnum(frameValue);
            } catch (UnexpectedResultException ex) {
                return ex.getResult();
            }
            return value_;
        }

        @Override
        public int executeIntegerFixnum(VirtualFrame frameValue) throws UnexpectedResultException {
            org.jruby.truffle.runtime.core.RubyArray arrayValue_;
            try {
                arrayValue_ = this.array.executeArray(frameValue);
            } catch (UnexpectedResultException ex) {
                Object indexValue_ = this.index.execute(frameValue);
                Object valueValue_ = this.value.execute(frameValue);
                return RubyTypesGen.RUBYTYPES.expectInteger(rewrite0(frameValue, ex.getResult(), indexValue_, valueValue_, "Expected arrayValue instanceof RubyArray"));
            }
            int indexValue_;
            try {
                indexValue_ = this.index.executeIntegerFixnum(frameValue);
            } catch (UnexpectedResultException ex) {
                Object valueValue_ = this.value.execute(frameValue);
                return RubyTypesGen.RUBYTYPES.expectInteger(rewrite0(frameValue, arrayValue_, ex.getResult(), valueValue_, "Expected indexValue instanceof int"));
            }
            int valueValue_;
            try {
                valueValue_ = this.value.executeIntegerFixnum(frameValue);
            } catch (UnexpectedResultException ex) {
                return RubyTypesGen.RUBYTYPES.expectInteger(rewrite0(frameValue, arrayValue_, indexValue_, ex.getResult(), "Expected valueValue instanceof int"));
            }
            // Both guards must still hold on this run; a null-storage array that has since gained
            // storage fails isNullArray and forces a rewrite.
            if (ArrayGuards.isNullArray(arrayValue_) && isIndex0(arrayValue_, indexValue_)) {
                return super.writeNull0(arrayValue_, indexValue_, valueValue_);
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return RubyTypesGen.RUBYTYPES.expectInteger(rewrite0(frameValue, arrayValue_, indexValue_, valueValue_, "One of guards [isNullArray, isIndex0] failed"));
        }

        @Override
        public java.lang.Object executeWrite(VirtualFrame frameValue, org.jruby.truffle.runtime.core.RubyArray arrayValue_, int indexValue_, java.lang.Object value) {
            int valueValue_;
            try {
                valueValue_ = RubyTypesGen.RUBYTYPES.expectInteger(value);
            } catch (UnexpectedResultException ex) {
                return rewrite0(frameValue, arrayValue_, indexValue_, ex.getResult(), "Expected valueValue instanceof int");
            }
            if (ArrayGuards.isNullArray(arrayValue_) && isIndex0(arrayValue_, indexValue_)) {
                return super.writeNull0(arrayValue_, indexValue_, valueValue_);
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return rewrite0(frameValue, arrayValue_, indexValue_, valueValue_, "One of guards [isNullArray, isIndex0] failed");
        }

        @Override
        protected java.lang.Object executeChained0(VirtualFrame frameValue, Object arrayValue, Object indexValue, Object valueValue) {
            if (RubyTypesGen.RUBYTYPES.isRubyArray(arrayValue) && RubyTypesGen.RUBYTYPES.isInteger(indexValue) && RubyTypesGen.RUBYTYPES.isInteger(valueValue)) {
                org.jruby.truffle.runtime.core.RubyArray arrayValue_ = RubyTypesGen.RUBYTYPES.asRubyArray(arrayValue);
                int indexValue_ = RubyTypesGen.RUBYTYPES.asInteger(indexValue);
                int valueValue_ = RubyTypesGen.RUBYTYPES.asInteger(valueValue);
                if (ArrayGuards.isNullArray(arrayValue_) && isIndex0(arrayValue_, indexValue_)) {
                    return super.writeNull0(arrayValue_, indexValue_, valueValue_);
                }
            }
            return this.next0.executeChained0(frameValue, arrayValue, indexValue, valueValue);
        }

        static ArrayWriteNormalizedNode create0(ArrayWriteNormalizedNode current) {
            return new ArrayWriteNormalizedInt0Node((ArrayWriteNormalizedBaseNode) current);
        }

    }

    /**
     * Null-storage variant for a long value where isIndex0 holds, stored through writeNull0.
     * specialize0 tests the int variant before this one, so an int value is matched there first.
     */
    @GeneratedBy(ArrayWriteNormalizedNode.class)
    @NodeInfo(cost = NodeCost.MONOMORPHIC)
    private static final class ArrayWriteNormalizedLongIntLong0Node extends ArrayWriteNormalizedBaseNode {

        private static final DSLMetadata METADATA = new DSLMetadata(ArrayWriteNormalizedLongIntLong0Node.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class[] {org.jruby.truffle.runtime.core.RubyArray.class, int.class, long.class}, 0, 0);

        ArrayWriteNormalizedLongIntLong0Node(ArrayWriteNormalizedBaseNode copy) {
            super(copy);
        }

        @Override
        public DSLMetadata getMetadata0() {
            return METADATA;
        }

        @Override
        public java.lang.Object execute(VirtualFrame frameValue) {
            long value_;
            try {
                value_ = executeLongFixnum(frameValue);
            } catch (UnexpectedResultException ex) {
                return ex.getResult();
            }
            return value_;
        }

        @Override
        public long executeLongFixnum(VirtualFrame frameValue) throws UnexpectedResultException {
            org.jruby.truffle.runtime.core.RubyArray arrayValue_;
            try {
                arrayValue_ = this.array.executeArray(frameValue);
            } catch (UnexpectedResultException ex) {
                Object indexValue_ = this.index.execute(frameValue);
                Object valueValue_ = this.value.execute(frameValue);
                return RubyTypesGen.RUBYTYPES.expectLong(rewrite0(frameValue, ex.getResult(), indexValue_, valueValue_, "Expected arrayValue instanceof RubyArray"));
            }
            int indexValue_;
            try {
                indexValue_ = this.index.executeIntegerFixnum(frameValue);
            } catch (UnexpectedResultException ex) {
                Object valueValue_ = this.value.execute(frameValue);
                return RubyTypesGen.RUBYTYPES.expectLong(rewrite0(frameValue, arrayValue_, ex.getResult(), valueValue_, "Expected indexValue instanceof int"));
            }
            long valueValue_;
            try {
                valueValue_ = this.value.executeLongFixnum(frameValue);
            } catch (UnexpectedResultException ex) {
                return RubyTypesGen.RUBYTYPES.expectLong(rewrite0(frameValue, arrayValue_, indexValue_, ex.getResult(), "Expected valueValue instanceof long"));
            }
            // Both guards are re-checked on every run, since the array's storage kind can change
            // after this variant was chosen.
            if (ArrayGuards.isNullArray(arrayValue_) && isIndex0(arrayValue_, indexValue_)) {
                return super.writeNull0(arrayValue_, indexValue_, valueValue_);
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return RubyTypesGen.RUBYTYPES.expectLong(rewrite0(frameValue, arrayValue_, indexValue_, valueValue_, "One of guards [isNullArray, isIndex0] failed"));
        }

        @Override
        public java.lang.Object executeWrite(VirtualFrame frameValue, org.jruby.truffle.runtime.core.RubyArray arrayValue_, int indexValue_, java.lang.Object value) {
            long valueValue_;
            try {
                valueValue_ = RubyTypesGen.RUBYTYPES.expectLong(value);
            } catch (UnexpectedResultException ex) {
                return rewrite0(frameValue, arrayValue_, indexValue_, ex.getResult(), "Expected valueValue instanceof long");
            }
            if (ArrayGuards.isNullArray(arrayValue_) && isIndex0(arrayValue_, indexValue_)) {
                return super.writeNull0(arrayValue_, indexValue_, valueValue_);
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return rewrite0(frameValue, arrayValue_, indexValue_, valueValue_, "One of guards [isNullArray, isIndex0] failed");
        }

        @Override
        protected java.lang.Object executeChained0(VirtualFrame frameValue, Object arrayValue, Object indexValue, Object valueValue) {
            if (RubyTypesGen.RUBYTYPES.isRubyArray(arrayValue) && RubyTypesGen.RUBYTYPES.isInteger(indexValue) && RubyTypesGen.RUBYTYPES.isLong(valueValue)) {
                org.jruby.truffle.runtime.core.RubyArray arrayValue_ = RubyTypesGen.RUBYTYPES.asRubyArray(arrayValue);
                int indexValue_ = RubyTypesGen.RUBYTYPES.asInteger(indexValue);
                long valueValue_ = RubyTypesGen.RUBYTYPES.asLong(valueValue);
                if (ArrayGuards.isNullArray(arrayValue_) && isIndex0(arrayValue_, indexValue_)) {
                    return super.writeNull0(arrayValue_, indexValue_, valueValue_);
                }
            }
            return this.next0.executeChained0(frameValue, arrayValue, indexValue, valueValue);
        }

        static ArrayWriteNormalizedNode create0(ArrayWriteNormalizedNode current) {
            return new ArrayWriteNormalizedLongIntLong0Node((ArrayWriteNormalizedBaseNode) current);
        }

    }

    /**
     * Null-storage variant for a double value where isIndex0 holds, stored through writeNull0;
     * fourth in specialize0's null-storage order.
     */
    @GeneratedBy(ArrayWriteNormalizedNode.class)
    @NodeInfo(cost = NodeCost.MONOMORPHIC)
    private static final class ArrayWriteNormalizedDoubleIntDouble0Node extends ArrayWriteNormalizedBaseNode {

        private static final DSLMetadata METADATA = new DSLMetadata(ArrayWriteNormalizedDoubleIntDouble0Node.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class[] {org.jruby.truffle.runtime.core.RubyArray.class, int.class, double.class}, 0, 0);

        ArrayWriteNormalizedDoubleIntDouble0Node(ArrayWriteNormalizedBaseNode copy) {
            super(copy);
        }

        @Override
        public DSLMetadata getMetadata0() {
            return METADATA;
        }

        @Override
        public java.lang.Object execute(VirtualFrame frameValue) {
            double value_;
            try {
                value_ = executeFloat(frameValue);
            } catch (UnexpectedResultException ex) {
                return ex.getResult();
            }
            return value_;
        }

        @Override
        public double executeFloat(VirtualFrame frameValue) throws UnexpectedResultException {
            org.jruby.truffle.runtime.core.RubyArray arrayValue_;
            try {
                arrayValue_ = this.array.executeArray(frameValue);
            } catch (UnexpectedResultException ex) {
                Object indexValue_ = this.index.execute(frameValue);
                Object valueValue_ = this.value.execute(frameValue);
                return RubyTypesGen.RUBYTYPES.expectDouble(rewrite0(frameValue, ex.getResult(), indexValue_, valueValue_, "Expected arrayValue instanceof RubyArray"));
            }
            int indexValue_;
            try {
                indexValue_ = this.index.executeIntegerFixnum(frameValue);
            } catch (UnexpectedResultException ex) {
                Object valueValue_ = this.value.execute(frameValue);
                return RubyTypesGen.RUBYTYPES.expectDouble(rewrite0(frameValue, arrayValue_, ex.getResult(), valueValue_, "Expected indexValue instanceof int"));
            }
            double valueValue_;
            try {
                valueValue_ = this.value.executeFloat(frameValue);
            } catch (UnexpectedResultException ex) {
                return RubyTypesGen.RUBYTYPES.expectDouble(rewrite0(frameValue, arrayValue_, indexValue_, ex.getResult(), "Expected valueValue instanceof double"));
            }
            // Re-checks both null-storage guards before writing.
            if (ArrayGuards.isNullArray(arrayValue_) && isIndex0(arrayValue_, indexValue_)) {
                return super.writeNull0(arrayValue_, indexValue_, valueValue_);
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return RubyTypesGen.RUBYTYPES.expectDouble(rewrite0(frameValue, arrayValue_, indexValue_, valueValue_, "One of guards [isNullArray, isIndex0] failed"));
        }

        @Override
        public java.lang.Object executeWrite(VirtualFrame frameValue, org.jruby.truffle.runtime.core.RubyArray arrayValue_, int indexValue_, java.lang.Object value) {
            double valueValue_;
            try {
                valueValue_ = RubyTypesGen.RUBYTYPES.expectDouble(value);
            } catch (UnexpectedResultException ex) {
                return rewrite0(frameValue, arrayValue_, indexValue_, ex.getResult(), "Expected valueValue instanceof double");
            }
            if (ArrayGuards.isNullArray(arrayValue_) && isIndex0(arrayValue_, indexValue_)) {
                return super.writeNull0(arrayValue_, indexValue_, valueValue_);
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return rewrite0(frameValue, arrayValue_, indexValue_, valueValue_, "One of guards [isNullArray, isIndex0] failed");
        }

        @Override
        protected java.lang.Object executeChained0(VirtualFrame frameValue, Object arrayValue, Object indexValue, Object valueValue) {
            if (RubyTypesGen.RUBYTYPES.isRubyArray(arrayValue) && RubyTypesGen.RUBYTYPES.isInteger(indexValue) && RubyTypesGen.RUBYTYPES.isDouble(valueValue)) {
                org.jruby.truffle.runtime.core.RubyArray arrayValue_ = RubyTypesGen.RUBYTYPES.asRubyArray(arrayValue);
                int indexValue_ = RubyTypesGen.RUBYTYPES.asInteger(indexValue);
                double valueValue_ = RubyTypesGen.RUBYTYPES.asDouble(valueValue);
                if (ArrayGuards.isNullArray(arrayValue_) && isIndex0(arrayValue_, indexValue_)) {
                    return super.writeNull0(arrayValue_, indexValue_, valueValue_);
                }
            }
            return this.next0.executeChained0(frameValue, arrayValue, indexValue, valueValue);
        }

        static ArrayWriteNormalizedNode create0(ArrayWriteNormalizedNode current) {
            return new ArrayWriteNormalizedDoubleIntDouble0Node((ArrayWriteNormalizedBaseNode) current);
        }

    }

    /**
     * Null-storage variant for a RubyBasicObject value where isIndex0 holds, stored through
     * writeNull0; the last typed case specialize0 tries before the null-storage writeNullBeyond
     * variant.
     */
    @GeneratedBy(ArrayWriteNormalizedNode.class)
    @NodeInfo(cost = NodeCost.MONOMORPHIC)
    private static final class ArrayWriteNormalizedRubyBasicObjectIntRubyBasicObject0Node extends ArrayWriteNormalizedBaseNode {

        private static final DSLMetadata METADATA = new DSLMetadata(ArrayWriteNormalizedRubyBasicObjectIntRubyBasicObject0Node.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class[] {org.jruby.truffle.runtime.core.RubyArray.class, int.class, org.jruby.truffle.runtime.core.RubyBasicObject.class}, 0, 0);

        ArrayWriteNormalizedRubyBasicObjectIntRubyBasicObject0Node(ArrayWriteNormalizedBaseNode copy) {
            super(copy);
        }

        @Override
        public DSLMetadata getMetadata0() {
            return METADATA;
        }

        @Override
        public java.lang.Object execute(VirtualFrame frameValue) {
            org.jruby.truffle.runtime.core.RubyBasicObject value_;
            try {
                value_ = executeRubyBasicObject(frameValue);
            } catch (UnexpectedResultException ex) {
                return ex.getResult();
            }
            return value_;
        }

        @Override
        public org.jruby.truffle.runtime.core.RubyBasicObject executeRubyBasicObject(VirtualFrame frameValue) throws UnexpectedResultException {
            org.jruby.truffle.runtime.core.RubyArray arrayValue_;
            try {
                arrayValue_ = this.array.executeArray(frameValue);
            } catch (UnexpectedResultException ex) {
                Object indexValue_ = this.index.execute(frameValue);
                Object valueValue_ = this.value.execute(frameValue);
                return RubyTypesGen.RUBYTYPES.expectRubyBasicObject(rewrite0(frameValue, ex.getResult(), indexValue_, valueValue_, "Expected arrayValue instanceof RubyArray"));
            }
            int indexValue_;
            try {
                indexValue_ = this.index.executeIntegerFixnum(frameValue);
            } catch (UnexpectedResultException ex) {
                Object valueValue_ = this.value.execute(frameValue);
                return RubyTypesGen.RUBYTYPES.expectRubyBasicObject(rewrite0(frameValue, arrayValue_, ex.getResult(), valueValue_, "Expected indexValue instanceof int"));
            }
            org.jruby.truffle.runtime.core.RubyBasicObject valueValue_;
            try {
                valueValue_ = this.value.executeRubyBasicObject(frameValue);
            } catch (UnexpectedResultException ex) {
                return RubyTypesGen.RUBYTYPES.expectRubyBasicObject(rewrite0(frameValue, arrayValue_, indexValue_, ex.getResult(), "Expected valueValue instanceof RubyBasicObject"));
            }
            // Re-checks both guards; the return type matches the written value's type,
            // RubyBasicObject.
            if (ArrayGuards.isNullArray(arrayValue_) && isIndex0(arrayValue_, indexValue_)) {
                return super.writeNull0(arrayValue_, indexValue_, valueValue_);
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return RubyTypesGen.RUBYTYPES.expectRubyBasicObject(rewrite0(frameValue, arrayValue_, indexValue_, valueValue_, "One of guards [isNullArray, isIndex0] failed"));
        }

        @Override
        public java.lang.Object executeWrite(VirtualFrame frameValue, org.jruby.truffle.runtime.core.RubyArray arrayValue_, int indexValue_, java.lang.Object value) {
            org.jruby.truffle.runtime.core.RubyBasicObject valueValue_;
            try {
                valueValue_ = RubyTypesGen.RUBYTYPES.expectRubyBasicObject(value);
            } catch (UnexpectedResultException ex) {
                return rewrite0(frameValue, arrayValue_, indexValue_, ex.getResult(), "Expected valueValue instanceof RubyBasicObject");
            }
            if (ArrayGuards.isNullArray(arrayValue_) && isIndex0(arrayValue_, indexValue_)) {
                return super.writeNull0(arrayValue_, indexValue_, valueValue_);
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return rewrite0(frameValue, arrayValue_, indexValue_, valueValue_, "One of guards [isNullArray, isIndex0] failed");
        }

        @Override
        protected java.lang.Object executeChained0(VirtualFrame frameValue, Object arrayValue, Object indexValue, Object valueValue) {
            if (RubyTypesGen.RUBYTYPES.isRubyArray(arrayValue) && RubyTypesGen.RUBYTYPES.isInteger(indexValue) && RubyTypesGen.RUBYTYPES.isRubyBasicObject(valueValue)) {
                org.jruby.truffle.runtime.core.RubyArray arrayValue_ = RubyTypesGen.RUBYTYPES.asRubyArray(arrayValue);
                int indexValue_ = RubyTypesGen.RUBYTYPES.asInteger(indexValue);
                org.jruby.truffle.runtime.core.RubyBasicObject valueValue_ = RubyTypesGen.RUBYTYPES.asRubyBasicObject(valueValue);
                if (ArrayGuards.isNullArray(arrayValue_) && isIndex0(arrayValue_, indexValue_)) {
                    return super.writeNull0(arrayValue_, indexValue_, valueValue_);
                }
            }
            return this.next0.executeChained0(frameValue, arrayValue, indexValue, valueValue);
        }

        static ArrayWriteNormalizedNode create0(ArrayWriteNormalizedNode current) {
            return new ArrayWriteNormalizedRubyBasicObjectIntRubyBasicObject0Node((ArrayWriteNormalizedBaseNode) current);
        }

    }

    /**
     * Variant for any value written into null storage where isIndex0 does not hold, through
     * writeNullBeyond. The value child is read generically, so only the array and index
     * expectations and the two guards can trigger a rewrite here.
     */
    @GeneratedBy(ArrayWriteNormalizedNode.class)
    @NodeInfo(cost = NodeCost.MONOMORPHIC)
    private static final class ArrayWriteNormalizedObjectIntObject0Node extends ArrayWriteNormalizedBaseNode {

        private static final DSLMetadata METADATA = new DSLMetadata(ArrayWriteNormalizedObjectIntObject0Node.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class[] {org.jruby.truffle.runtime.core.RubyArray.class, int.class, Object.class}, 0, 0);

        ArrayWriteNormalizedObjectIntObject0Node(ArrayWriteNormalizedBaseNode copy) {
            super(copy);
        }

        @Override
        public DSLMetadata getMetadata0() {
            return METADATA;
        }

        @Override
        public java.lang.Object execute(VirtualFrame frameValue) {
            org.jruby.truffle.runtime.core.RubyArray arrayValue_;
            try {
                arrayValue_ = this.array.executeArray(frameValue);
            } catch (UnexpectedResultException ex) {
                Object indexValue_ = this.index.execute(frameValue);
                Object valueValue_ = this.value.execute(frameValue);
                return rewrite0(frameValue, ex.getResult(), indexValue_, valueValue_, "Expected arrayValue instanceof RubyArray");
            }
            int indexValue_;
            try {
                indexValue_ = this.index.executeIntegerFixnum(frameValue);
            } catch (UnexpectedResultException ex) {
                Object valueValue_ = this.value.execute(frameValue);
                return rewrite0(frameValue, arrayValue_, ex.getResult(), valueValue_, "Expected indexValue instanceof int");
            }
            // The value is taken as whatever the child returns; no type check applies to it.
            Object valueValue_ = this.value.execute(frameValue);
            // Note the negated isIndex0 guard: this is the counterpart of the five typed
            // null-storage variants above, which all require isIndex0.
            if (ArrayGuards.isNullArray(arrayValue_) && !isIndex0(arrayValue_, indexValue_)) {
                return super.writeNullBeyond(arrayValue_, indexValue_, valueValue_);
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return rewrite0(frameValue, arrayValue_, indexValue_, valueValue_, "One of guards [isNullArray, !isIndex0] failed");
        }

        @Override
        public java.lang.Object executeWrite(VirtualFrame frameValue, org.jruby.truffle.runtime.core.RubyArray arrayValue_, int indexValue_, java.lang.Object value) {
            Object valueValue_ = value;
            if (ArrayGuards.isNullArray(arrayValue_) && !isIndex0(arrayValue_, indexValue_)) {
                return super.writeNullBeyond(arrayValue_, indexValue_, valueValue_);
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return rewrite0(frameValue, arrayValue_, indexValue_, valueValue_, "One of guards [isNullArray, !isIndex0] failed");
        }

        @Override
        protected java.lang.Object executeChained0(VirtualFrame frameValue, Object arrayValue, Object indexValue, Object valueValue) {
            if (RubyTypesGen.RUBYTYPES.isRubyArray(arrayValue) && RubyTypesGen.RUBYTYPES.isInteger(indexValue)) {
                org.jruby.truffle.runtime.core.RubyArray arrayValue_ = RubyTypesGen.RUBYTYPES.asRubyArray(arrayValue);
                int indexValue_ = RubyTypesGen.RUBYTYPES.asInteger(indexValue);
                if (ArrayGuards.isNullArray(arrayValue_) && !isIndex0(arrayValue_, indexValue_)) {
                    return super.writeNullBeyond(arrayValue_, indexValue_, valueValue);
                }
            }
            return this.next0.executeChained0(frameValue, arrayValue, indexValue, valueValue);
        }

        static ArrayWriteNormalizedNode create0(ArrayWriteNormalizedNode current) {
            return new ArrayWriteNormalizedObjectIntObject0Node((ArrayWriteNormalizedBaseNode) current);
        }

    }

    /**
     * Variant for a boolean written into object storage where isInBounds holds, through
     * writeWithin. specialize0 tries it before the general object-storage in-bounds variant, so
     * booleans take this path.
     */
    @GeneratedBy(ArrayWriteNormalizedNode.class)
    @NodeInfo(cost = NodeCost.MONOMORPHIC)
    private static final class ArrayWriteNormalizedBooleanIntBoolean1Node extends ArrayWriteNormalizedBaseNode {

        private static final DSLMetadata METADATA = new DSLMetadata(ArrayWriteNormalizedBooleanIntBoolean1Node.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class[] {org.jruby.truffle.runtime.core.RubyArray.class, int.class, boolean.class}, 0, 0);

        ArrayWriteNormalizedBooleanIntBoolean1Node(ArrayWriteNormalizedBaseNode copy) {
            super(copy);
        }

        @Override
        public DSLMetadata getMetadata0() {
            return METADATA;
        }

        @Override
        public java.lang.Object execute(VirtualFrame frameValue) {
            boolean value_;
            try {
                value_ = executeBoolean(frameValue);
            } catch (UnexpectedResultException ex) {
                return ex.getResult();
            }
            return value_;
        }

        @Override
        public boolean executeBoolean(VirtualFrame frameValue) throws UnexpectedResultException {
            org.jruby.truffle.runtime.core.RubyArray arrayValue_;
            try {
                arrayValue_ = this.array.executeArray(frameValue);
            } catch (UnexpectedResultException ex) {
                Object indexValue_ = this.index.execute(frameValue);
                Object valueValue_ = this.value.execute(frameValue);
                return RubyTypesGen.RUBYTYPES.expectBoolean(rewrite0(frameValue, ex.getResult(), indexValue_, valueValue_, "Expected arrayValue instanceof RubyArray"));
            }
            int indexValue_;
            try {
                indexValue_ = this.index.executeIntegerFixnum(frameValue);
            } catch (UnexpectedResultException ex) {
                Object valueValue_ = this.value.execute(frameValue);
                return RubyTypesGen.RUBYTYPES.expectBoolean(rewrite0(frameValue, arrayValue_, ex.getResult(), valueValue_, "Expected indexValue instanceof int"));
            }
            boolean valueValue_;
            try {
                valueValue_ = this.value.executeBoolean(frameValue);
            } catch (UnexpectedResultException ex) {
                return RubyTypesGen.RUBYTYPES.expectBoolean(rewrite0(frameValue, arrayValue_, indexValue_, ex.getResult(), "Expected valueValue instanceof boolean"));
            }
            // If the array has left object storage or the index is out of range, control falls to
            // the rewrite below.
            if (ArrayGuards.isObjectArray(arrayValue_) && isInBounds(arrayValue_, indexValue_)) {
                return super.writeWithin(arrayValue_, indexValue_, valueValue_);
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return RubyTypesGen.RUBYTYPES.expectBoolean(rewrite0(frameValue, arrayValue_, indexValue_, valueValue_, "One of guards [isObjectArray, isInBounds] failed"));
        }

        @Override
        public java.lang.Object executeWrite(VirtualFrame frameValue, org.jruby.truffle.runtime.core.RubyArray arrayValue_, int indexValue_, java.lang.Object value) {
            boolean valueValue_;
            try {
                valueValue_ = RubyTypesGen.RUBYTYPES.expectBoolean(value);
            } catch (UnexpectedResultException ex) {
                return rewrite0(frameValue, arrayValue_, indexValue_, ex.getResult(), "Expected valueValue instanceof boolean");
            }
            if (ArrayGuards.isObjectArray(arrayValue_) && isInBounds(arrayValue_, indexValue_)) {
                return super.writeWithin(arrayValue_, indexValue_, valueValue_);
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return rewrite0(frameValue, arrayValue_, indexValue_, valueValue_, "One of guards [isObjectArray, isInBounds] failed");
        }

        @Override
        protected java.lang.Object executeChained0(VirtualFrame frameValue, Object arrayValue, Object indexValue, Object valueValue) {
            if (RubyTypesGen.RUBYTYPES.isRubyArray(arrayValue) && RubyTypesGen.RUBYTYPES.isInteger(indexValue) && RubyTypesGen.RUBYTYPES.isBoolean(valueValue)) {
                org.jruby.truffle.runtime.core.RubyArray arrayValue_ = RubyTypesGen.RUBYTYPES.asRubyArray(arrayValue);
                int indexValue_ = RubyTypesGen.RUBYTYPES.asInteger(indexValue);
                boolean valueValue_ = RubyTypesGen.RUBYTYPES.asBoolean(valueValue);
                if (ArrayGuards.isObjectArray(arrayValue_) && isInBounds(arrayValue_, indexValue_)) {
                    return super.writeWithin(arrayValue_, indexValue_, valueValue_);
                }
            }
            return this.next0.executeChained0(frameValue, arrayValue, indexValue, valueValue);
        }

        static ArrayWriteNormalizedNode create0(ArrayWriteNormalizedNode current) {
            return new ArrayWriteNormalizedBooleanIntBoolean1Node((ArrayWriteNormalizedBaseNode) current);
        }

    }

    /**
     * Variant for an int value written into int storage where isInBounds holds, through
     * writeWithin; the first int case specialize0 tries after the null-storage group.
     */
    @GeneratedBy(ArrayWriteNormalizedNode.class)
    @NodeInfo(cost = NodeCost.MONOMORPHIC)
    private static final class ArrayWriteNormalizedInt1Node extends ArrayWriteNormalizedBaseNode {

        private static final DSLMetadata METADATA = new DSLMetadata(ArrayWriteNormalizedInt1Node.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class[] {org.jruby.truffle.runtime.core.RubyArray.class, int.class, int.class}, 0, 0);

        ArrayWriteNormalizedInt1Node(ArrayWriteNormalizedBaseNode copy) {
            super(copy);
        }

        @Override
        public DSLMetadata getMetadata0() {
            return METADATA;
        }

        @Override
        public java.lang.Object execute(VirtualFrame frameValue) {
            int value_;
            try {
                value_ = executeIntegerFixnum(frameValue);
            } catch (UnexpectedResultException ex) {
                return ex.getResult();
            }
            return value_;
        }

        @Override
        public int executeIntegerFixnum(VirtualFrame frameValue) throws UnexpectedResultException {
            org.jruby.truffle.runtime.core.RubyArray arrayValue_;
            try {
                arrayValue_ = this.array.executeArray(frameValue);
            } catch (UnexpectedResultException ex) {
                Object indexValue_ = this.index.execute(frameValue);
                Object valueValue_ = this.value.execute(frameValue);
                return RubyTypesGen.RUBYTYPES.expectInteger(rewrite0(frameValue, ex.getResult(), indexValue_, valueValue_, "Expected arrayValue instanceof RubyArray"));
            }
            int indexValue_;
            try {
                indexValue_ = this.index.executeIntegerFixnum(frameValue);
            } catch (UnexpectedResultException ex) {
                Object valueValue_ = this.value.execute(frameValue);
                return RubyTypesGen.RUBYTYPES.expectInteger(rewrite0(frameValue, arrayValue_, ex.getResult(), valueValue_, "Expected indexValue instanceof int"));
            }
            int valueValue_;
            try {
                valueValue_ = this.value.executeIntegerFixnum(frameValue);
            } catch (UnexpectedResultException ex) {
                return RubyTypesGen.RUBYTYPES.expectInteger(rewrite0(frameValue, arrayValue_, indexValue_, ex.getResult(), "Expected valueValue instanceof int"));
            }
            // An int written at an index outside the range accepted by isInBounds fails here, and
            // the rewrite may select an extend-by-one or write-beyond variant instead.
            if (ArrayGuards.isIntArray(arrayValue_) && isInBounds(arrayValue_, indexValue_)) {
                return super.writeWithin(arrayValue_, indexValue_, valueValue_);
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return RubyTypesGen.RUBYTYPES.expectInteger(rewrite0(frameValue, arrayValue_, indexValue_, valueValue_, "One of guards [isIntArray, isInBounds] failed"));
        }

        @Override
        public java.lang.Object executeWrite(VirtualFrame frameValue, org.jruby.truffle.runtime.core.RubyArray arrayValue_, int indexValue_, java.lang.Object value) {
            int valueValue_;
            try {
                valueValue_ = RubyTypesGen.RUBYTYPES.expectInteger(value);
            } catch (UnexpectedResultException ex) {
                return rewrite0(frameValue, arrayValue_, indexValue_, ex.getResult(), "Expected valueValue instanceof int");
            }
            if (ArrayGuards.isIntArray(arrayValue_) && isInBounds(arrayValue_, indexValue_)) {
                return super.writeWithin(arrayValue_, indexValue_, valueValue_);
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return rewrite0(frameValue, arrayValue_, indexValue_, valueValue_, "One of guards [isIntArray, isInBounds] failed");
        }

        @Override
        protected java.lang.Object executeChained0(VirtualFrame frameValue, Object arrayValue, Object indexValue, Object valueValue) {
            if (RubyTypesGen.RUBYTYPES.isRubyArray(arrayValue) && RubyTypesGen.RUBYTYPES.isInteger(indexValue) && RubyTypesGen.RUBYTYPES.isInteger(valueValue)) {
                org.jruby.truffle.runtime.core.RubyArray arrayValue_ = RubyTypesGen.RUBYTYPES.asRubyArray(arrayValue);
                int indexValue_ = RubyTypesGen.RUBYTYPES.asInteger(indexValue);
                int valueValue_ = RubyTypesGen.RUBYTYPES.asInteger(valueValue);
                if (ArrayGuards.isIntArray(arrayValue_) && isInBounds(arrayValue_, indexValue_)) {
                    return super.writeWithin(arrayValue_, indexValue_, valueValue_);
                }
            }
            return this.next0.executeChained0(frameValue, arrayValue, indexValue, valueValue);
        }

        static ArrayWriteNormalizedNode create0(ArrayWriteNormalizedNode current) {
            return new ArrayWriteNormalizedInt1Node((ArrayWriteNormalizedBaseNode) current);
        }

    }

    /**
     * Variant for an int value written into long storage where isInBounds holds, through
     * writeWithinIntIntoLong. The node's result type stays int even though the storage holds
     * longs.
     */
    @GeneratedBy(ArrayWriteNormalizedNode.class)
    @NodeInfo(cost = NodeCost.MONOMORPHIC)
    private static final class ArrayWriteNormalizedInt2Node extends ArrayWriteNormalizedBaseNode {

        private static final DSLMetadata METADATA = new DSLMetadata(ArrayWriteNormalizedInt2Node.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class[] {org.jruby.truffle.runtime.core.RubyArray.class, int.class, int.class}, 0, 0);

        ArrayWriteNormalizedInt2Node(ArrayWriteNormalizedBaseNode copy) {
            super(copy);
        }

        @Override
        public DSLMetadata getMetadata0() {
            return METADATA;
        }

        @Override
        public java.lang.Object execute(VirtualFrame frameValue) {
            int value_;
            try {
                value_ = executeIntegerFixnum(frameValue);
            } catch (UnexpectedResultException ex) {
                return ex.getResult();
            }
            return value_;
        }

        @Override
        public int executeIntegerFixnum(VirtualFrame frameValue) throws UnexpectedResultException {
            org.jruby.truffle.runtime.core.RubyArray arrayValue_;
            try {
                arrayValue_ = this.array.executeArray(frameValue);
            } catch (UnexpectedResultException ex) {
                Object indexValue_ = this.index.execute(frameValue);
                Object valueValue_ = this.value.execute(frameValue);
                return RubyTypesGen.RUBYTYPES.expectInteger(rewrite0(frameValue, ex.getResult(), indexValue_, valueValue_, "Expected arrayValue instanceof RubyArray"));
            }
            int indexValue_;
            try {
                indexValue_ = this.index.executeIntegerFixnum(frameValue);
            } catch (UnexpectedResultException ex) {
                Object valueValue_ = this.value.execute(frameValue);
                return RubyTypesGen.RUBYTYPES.expectInteger(rewrite0(frameValue, arrayValue_, ex.getResult(), valueValue_, "Expected indexValue instanceof int"));
            }
            int valueValue_;
            try {
                valueValue_ = this.value.executeIntegerFixnum(frameValue);
            } catch (UnexpectedResultException ex) {
                return RubyTypesGen.RUBYTYPES.expectInteger(rewrite0(frameValue, arrayValue_, indexValue_, ex.getResult(), "Expected valueValue instanceof int"));
            }
            // The long-storage guard is what separates this variant from the int-into-int-storage
            // one; both take an int value.
            if (ArrayGuards.isLongArray(arrayValue_) && isInBounds(arrayValue_, indexValue_)) {
                return super.writeWithinIntIntoLong(arrayValue_, indexValue_, valueValue_);
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return RubyTypesGen.RUBYTYPES.expectInteger(rewrite0(frameValue, arrayValue_, indexValue_, valueValue_, "One of guards [isLongArray, isInBounds] failed"));
        }

        @Override
        public java.lang.Object executeWrite(VirtualFrame frameValue, org.jruby.truffle.runtime.core.RubyArray arrayValue_, int indexValue_, java.lang.Object value) {
            int valueValue_;
            try {
                valueValue_ = RubyTypesGen.RUBYTYPES.expectInteger(value);
            } catch (UnexpectedResultException ex) {
                return rewrite0(frameValue, arrayValue_, indexValue_, ex.getResult(), "Expected valueValue instanceof int");
            }
            if (ArrayGuards.isLongArray(arrayValue_) && isInBounds(arrayValue_, indexValue_)) {
                return super.writeWithinIntIntoLong(arrayValue_, indexValue_, valueValue_);
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return rewrite0(frameValue, arrayValue_, indexValue_, valueValue_, "One of guards [isLongArray, isInBounds] failed");
        }

        @Override
        protected java.lang.Object executeChained0(VirtualFrame frameValue, Object arrayValue, Object indexValue, Object valueValue) {
            if (RubyTypesGen.RUBYTYPES.isRubyArray(arrayValue) && RubyTypesGen.RUBYTYPES.isInteger(indexValue) && RubyTypesGen.RUBYTYPES.isInteger(valueValue)) {
                org.jruby.truffle.runtime.core.RubyArray arrayValue_ = RubyTypesGen.RUBYTYPES.asRubyArray(arrayValue);
                int indexValue_ = RubyTypesGen.RUBYTYPES.asInteger(indexValue);
                int valueValue_ = RubyTypesGen.RUBYTYPES.asInteger(valueValue);
                if (ArrayGuards.isLongArray(arrayValue_) && isInBounds(arrayValue_, indexValue_)) {
                    return super.writeWithinIntIntoLong(arrayValue_, indexValue_, valueValue_);
                }
            }
            return this.next0.executeChained0(frameValue, arrayValue, indexValue, valueValue);
        }

        static ArrayWriteNormalizedNode create0(ArrayWriteNormalizedNode current) {
            return new ArrayWriteNormalizedInt2Node((ArrayWriteNormalizedBaseNode) current);
        }

    }

    /**
     * Variant for a long value written into long storage where isInBounds holds, through
     * writeWithin.
     */
    @GeneratedBy(ArrayWriteNormalizedNode.class)
    @NodeInfo(cost = NodeCost.MONOMORPHIC)
    private static final class ArrayWriteNormalizedLongIntLong1Node extends ArrayWriteNormalizedBaseNode {

        private static final DSLMetadata METADATA = new DSLMetadata(ArrayWriteNormalizedLongIntLong1Node.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class[] {org.jruby.truffle.runtime.core.RubyArray.class, int.class, long.class}, 0, 0);

        ArrayWriteNormalizedLongIntLong1Node(ArrayWriteNormalizedBaseNode copy) {
            super(copy);
        }

        @Override
        public DSLMetadata getMetadata0() {
            return METADATA;
        }

        @Override
        public java.lang.Object execute(VirtualFrame frameValue) {
            long value_;
            try {
                value_ = executeLongFixnum(frameValue);
            } catch (UnexpectedResultException ex) {
                return ex.getResult();
            }
            return value_;
        }

        @Override
        public long executeLongFixnum(VirtualFrame frameValue) throws UnexpectedResultException {
            org.jruby.truffle.runtime.core.RubyArray arrayValue_;
            try {
                arrayValue_ = this.array.executeArray(frameValue);
            } catch (UnexpectedResultException ex) {
                Object indexValue_ = this.index.execute(frameValue);
                Object valueValue_ = this.value.execute(frameValue);
                return RubyTypesGen.RUBYTYPES.expectLong(rewrite0(frameValue, ex.getResult(), indexValue_, valueValue_, "Expected arrayValue instanceof RubyArray"));
            }
            int indexValue_;
            try {
                indexValue_ = this.index.executeIntegerFixnum(frameValue);
            } catch (UnexpectedResultException ex) {
                Object valueValue_ = this.value.execute(frameValue);
                return RubyTypesGen.RUBYTYPES.expectLong(rewrite0(frameValue, arrayValue_, ex.getResult(), valueValue_, "Expected indexValue instanceof int"));
            }
            long valueValue_;
            try {
                valueValue_ = this.value.executeLongFixnum(frameValue);
            } catch (UnexpectedResultException ex) {
                return RubyTypesGen.RUBYTYPES.expectLong(rewrite0(frameValue, arrayValue_, indexValue_, ex.getResult(), "Expected valueValue instanceof long"));
            }
            // Requires long storage; a long written into int storage fails here and may rewrite to
            // the variant that uses writeWithinInt.
            if (ArrayGuards.isLongArray(arrayValue_) && isInBounds(arrayValue_, indexValue_)) {
                return super.writeWithin(arrayValue_, indexValue_, valueValue_);
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return RubyTypesGen.RUBYTYPES.expectLong(rewrite0(frameValue, arrayValue_, indexValue_, valueValue_, "One of guards [isLongArray, isInBounds] failed"));
        }

        @Override
        public java.lang.Object executeWrite(VirtualFrame frameValue, org.jruby.truffle.runtime.core.RubyArray arrayValue_, int indexValue_, java.lang.Object value) {
            long valueValue_;
            try {
                valueValue_ = RubyTypesGen.RUBYTYPES.expectLong(value);
            } catch (UnexpectedResultException ex) {
                return rewrite0(frameValue, arrayValue_, indexValue_, ex.getResult(), "Expected valueValue instanceof long");
            }
            if (ArrayGuards.isLongArray(arrayValue_) && isInBounds(arrayValue_, indexValue_)) {
                return super.writeWithin(arrayValue_, indexValue_, valueValue_);
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return rewrite0(frameValue, arrayValue_, indexValue_, valueValue_, "One of guards [isLongArray, isInBounds] failed");
        }

        @Override
        protected java.lang.Object executeChained0(VirtualFrame frameValue, Object arrayValue, Object indexValue, Object valueValue) {
            if (RubyTypesGen.RUBYTYPES.isRubyArray(arrayValue) && RubyTypesGen.RUBYTYPES.isInteger(indexValue) && RubyTypesGen.RUBYTYPES.isLong(valueValue)) {
                org.jruby.truffle.runtime.core.RubyArray arrayValue_ = RubyTypesGen.RUBYTYPES.asRubyArray(arrayValue);
                int indexValue_ = RubyTypesGen.RUBYTYPES.asInteger(indexValue);
                long valueValue_ = RubyTypesGen.RUBYTYPES.asLong(valueValue);
                if (ArrayGuards.isLongArray(arrayValue_) && isInBounds(arrayValue_, indexValue_)) {
                    return super.writeWithin(arrayValue_, indexValue_, valueValue_);
                }
            }
            return this.next0.executeChained0(frameValue, arrayValue, indexValue, valueValue);
        }

        static ArrayWriteNormalizedNode create0(ArrayWriteNormalizedNode current) {
            return new ArrayWriteNormalizedLongIntLong1Node((ArrayWriteNormalizedBaseNode) current);
        }

    }

    /**
     * Variant for a double value written into double storage where isInBounds holds, through
     * writeWithin.
     */
    @GeneratedBy(ArrayWriteNormalizedNode.class)
    @NodeInfo(cost = NodeCost.MONOMORPHIC)
    private static final class ArrayWriteNormalizedDoubleIntDouble1Node extends ArrayWriteNormalizedBaseNode {

        private static final DSLMetadata METADATA = new DSLMetadata(ArrayWriteNormalizedDoubleIntDouble1Node.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class[] {org.jruby.truffle.runtime.core.RubyArray.class, int.class, double.class}, 0, 0);

        ArrayWriteNormalizedDoubleIntDouble1Node(ArrayWriteNormalizedBaseNode copy) {
            super(copy);
        }

        @Override
        public DSLMetadata getMetadata0() {
            return METADATA;
        }

        @Override
        public java.lang.Object execute(VirtualFrame frameValue) {
            double value_;
            try {
                value_ = executeFloat(frameValue);
            } catch (UnexpectedResultException ex) {
                return ex.getResult();
            }
            return value_;
        }

        @Override
        public double executeFloat(VirtualFrame frameValue) throws UnexpectedResultException {
            org.jruby.truffle.runtime.core.RubyArray arrayValue_;
            try {
                arrayValue_ = this.array.executeArray(frameValue);
            } catch (UnexpectedResultException ex) {
                Object indexValue_ = this.index.execute(frameValue);
                Object valueValue_ = this.value.execute(frameValue);
                return RubyTypesGen.RUBYTYPES.expectDouble(rewrite0(frameValue, ex.getResult(), indexValue_, valueValue_, "Expected arrayValue instanceof RubyArray"));
            }
            int indexValue_;
            try {
                indexValue_ = this.index.executeIntegerFixnum(frameValue);
            } catch (UnexpectedResultException ex) {
                Object valueValue_ = this.value.execute(frameValue);
                return RubyTypesGen.RUBYTYPES.expectDouble(rewrite0(frameValue, arrayValue_, ex.getResult(), valueValue_, "Expected indexValue instanceof int"));
            }
            double valueValue_;
            try {
                valueValue_ = this.value.executeFloat(frameValue);
            } catch (UnexpectedResultException ex) {
                return RubyTypesGen.RUBYTYPES.expectDouble(rewrite0(frameValue, arrayValue_, indexValue_, ex.getResult(), "Expected valueValue instanceof double"));
            }
            // Requires double storage and an in-range index under isInBounds.
            if (ArrayGuards.isDoubleArray(arrayValue_) && isInBounds(arrayValue_, indexValue_)) {
                return super.writeWithin(arrayValue_, indexValue_, valueValue_);
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return RubyTypesGen.RUBYTYPES.expectDouble(rewrite0(frameValue, arrayValue_, indexValue_, valueValue_, "One of guards [isDoubleArray, isInBounds] failed"));
        }

        @Override
        public java.lang.Object executeWrite(VirtualFrame frameValue, org.jruby.truffle.runtime.core.RubyArray arrayValue_, int indexValue_, java.lang.Object value) {
            double valueValue_;
            try {
                valueValue_ = RubyTypesGen.RUBYTYPES.expectDouble(value);
            } catch (UnexpectedResultException ex) {
                return rewrite0(frameValue, arrayValue_, indexValue_, ex.getResult(), "Expected valueValue instanceof double");
            }
            if (ArrayGuards.isDoubleArray(arrayValue_) && isInBounds(arrayValue_, indexValue_)) {
                return super.writeWithin(arrayValue_, indexValue_, valueValue_);
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return rewrite0(frameValue, arrayValue_, indexValue_, valueValue_, "One of guards [isDoubleArray, isInBounds] failed");
        }

        @Override
        protected java.lang.Object executeChained0(VirtualFrame frameValue, Object arrayValue, Object indexValue, Object valueValue) {
            if (RubyTypesGen.RUBYTYPES.isRubyArray(arrayValue) && RubyTypesGen.RUBYTYPES.isInteger(indexValue) && RubyTypesGen.RUBYTYPES.isDouble(valueValue)) {
                org.jruby.truffle.runtime.core.RubyArray arrayValue_ = RubyTypesGen.RUBYTYPES.asRubyArray(arrayValue);
                int indexValue_ = RubyTypesGen.RUBYTYPES.asInteger(indexValue);
                double valueValue_ = RubyTypesGen.RUBYTYPES.asDouble(valueValue);
                if (ArrayGuards.isDoubleArray(arrayValue_) && isInBounds(arrayValue_, indexValue_)) {
                    return super.writeWithin(arrayValue_, indexValue_, valueValue_);
                }
            }
            return this.next0.executeChained0(frameValue, arrayValue, indexValue, valueValue);
        }

        static ArrayWriteNormalizedNode create0(ArrayWriteNormalizedNode current) {
            return new ArrayWriteNormalizedDoubleIntDouble1Node((ArrayWriteNormalizedBaseNode) current);
        }

    }

    /**
     * Variant for any value written into object storage where isInBounds holds, through
     * writeWithin. The value is read generically, so a mix of value types keeps using this node as
     * long as the storage and index guards hold.
     */
    @GeneratedBy(ArrayWriteNormalizedNode.class)
    @NodeInfo(cost = NodeCost.MONOMORPHIC)
    private static final class ArrayWriteNormalizedObjectIntObject1Node extends ArrayWriteNormalizedBaseNode {

        private static final DSLMetadata METADATA = new DSLMetadata(ArrayWriteNormalizedObjectIntObject1Node.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class[] {org.jruby.truffle.runtime.core.RubyArray.class, int.class, Object.class}, 0, 0);

        ArrayWriteNormalizedObjectIntObject1Node(ArrayWriteNormalizedBaseNode copy) {
            super(copy);
        }

        @Override
        public DSLMetadata getMetadata0() {
            return METADATA;
        }

        @Override
        public java.lang.Object execute(VirtualFrame frameValue) {
            org.jruby.truffle.runtime.core.RubyArray arrayValue_;
            try {
                arrayValue_ = this.array.executeArray(frameValue);
            } catch (UnexpectedResultException ex) {
                Object indexValue_ = this.index.execute(frameValue);
                Object valueValue_ = this.value.execute(frameValue);
                return rewrite0(frameValue, ex.getResult(), indexValue_, valueValue_, "Expected arrayValue instanceof RubyArray");
            }
            int indexValue_;
            try {
                indexValue_ = this.index.executeIntegerFixnum(frameValue);
            } catch (UnexpectedResultException ex) {
                Object valueValue_ = this.value.execute(frameValue);
                return rewrite0(frameValue, arrayValue_, ex.getResult(), valueValue_, "Expected indexValue instanceof int");
            }
            Object valueValue_ = this.value.execute(frameValue);
            // Only the storage kind and isInBounds are checked; the value's type never forces a
            // rewrite here.
            if (ArrayGuards.isObjectArray(arrayValue_) && isInBounds(arrayValue_, indexValue_)) {
                return super.writeWithin(arrayValue_, indexValue_, valueValue_);
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return rewrite0(frameValue, arrayValue_, indexValue_, valueValue_, "One of guards [isObjectArray, isInBounds] failed");
        }

        @Override
        public java.lang.Object executeWrite(VirtualFrame frameValue, org.jruby.truffle.runtime.core.RubyArray arrayValue_, int indexValue_, java.lang.Object value) {
            Object valueValue_ = value;
            if (ArrayGuards.isObjectArray(arrayValue_) && isInBounds(arrayValue_, indexValue_)) {
                return super.writeWithin(arrayValue_, indexValue_, valueValue_);
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return rewrite0(frameValue, arrayValue_, indexValue_, valueValue_, "One of guards [isObjectArray, isInBounds] failed");
        }

        @Override
        protected java.lang.Object executeChained0(VirtualFrame frameValue, Object arrayValue, Object indexValue, Object valueValue) {
            if (RubyTypesGen.RUBYTYPES.isRubyArray(arrayValue) && RubyTypesGen.RUBYTYPES.isInteger(indexValue)) {
                org.jruby.truffle.runtime.core.RubyArray arrayValue_ = RubyTypesGen.RUBYTYPES.asRubyArray(arrayValue);
                int indexValue_ = RubyTypesGen.RUBYTYPES.asInteger(indexValue);
                if (ArrayGuards.isObjectArray(arrayValue_) && isInBounds(arrayValue_, indexValue_)) {
                    return super.writeWithin(arrayValue_, indexValue_, valueValue);
                }
            }
            return this.next0.executeChained0(frameValue, arrayValue, indexValue, valueValue);
        }

        static ArrayWriteNormalizedNode create0(ArrayWriteNormalizedNode current) {
            return new ArrayWriteNormalizedObjectIntObject1Node((ArrayWriteNormalizedBaseNode) current);
        }

    }

    /**
     * Variant for a long value written into int storage where isInBounds holds, through
     * writeWithinInt. The value is long while the storage holds ints, and the node's result type
     * is long.
     */
    @GeneratedBy(ArrayWriteNormalizedNode.class)
    @NodeInfo(cost = NodeCost.MONOMORPHIC)
    private static final class ArrayWriteNormalizedLongIntLong2Node extends ArrayWriteNormalizedBaseNode {

        private static final DSLMetadata METADATA = new DSLMetadata(ArrayWriteNormalizedLongIntLong2Node.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class[] {org.jruby.truffle.runtime.core.RubyArray.class, int.class, long.class}, 0, 0);

        ArrayWriteNormalizedLongIntLong2Node(ArrayWriteNormalizedBaseNode copy) {
            super(copy);
        }

        @Override
        public DSLMetadata getMetadata0() {
            return METADATA;
        }

        @Override
        public java.lang.Object execute(VirtualFrame frameValue) {
            long value_;
            try {
                value_ = executeLongFixnum(frameValue);
            } catch (UnexpectedResultException ex) {
                return ex.getResult();
            }
            return value_;
        }

        @Override
        public long executeLongFixnum(VirtualFrame frameValue) throws UnexpectedResultException {
            org.jruby.truffle.runtime.core.RubyArray arrayValue_;
            try {
                arrayValue_ = this.array.executeArray(frameValue);
            } catch (UnexpectedResultException ex) {
                Object indexValue_ = this.index.execute(frameValue);
                Object valueValue_ = this.value.execute(frameValue);
                return RubyTypesGen.RUBYTYPES.expectLong(rewrite0(frameValue, ex.getResult(), indexValue_, valueValue_, "Expected arrayValue instanceof RubyArray"));
            }
            int indexValue_;
            try {
                indexValue_ = this.index.executeIntegerFixnum(frameValue);
            } catch (UnexpectedResultException ex) {
                Object valueValue_ = this.value.execute(frameValue);
                return RubyTypesGen.RUBYTYPES.expectLong(rewrite0(frameValue, arrayValue_, ex.getResult(), valueValue_, "Expected indexValue instanceof int"));
            }
            long valueValue_;
            try {
                valueValue_ = this.value.executeLongFixnum(frameValue);
            } catch (UnexpectedResultException ex) {
                return RubyTypesGen.RUBYTYPES.expectLong(rewrite0(frameValue, arrayValue_, indexValue_, ex.getResult(), "Expected valueValue instanceof long"));
            }
            // Requires int storage, unlike the other long-valued in-bounds variant, which requires
            // long storage.
            if (ArrayGuards.isIntArray(arrayValue_) && isInBounds(arrayValue_, indexValue_)) {
                return super.writeWithinInt(arrayValue_, indexValue_, valueValue_);
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return RubyTypesGen.RUBYTYPES.expectLong(rewrite0(frameValue, arrayValue_, indexValue_, valueValue_, "One of guards [isIntArray, isInBounds] failed"));
        }

        @Override
        public java.lang.Object executeWrite(VirtualFrame frameValue, org.jruby.truffle.runtime.core.RubyArray arrayValue_, int indexValue_, java.lang.Object value) {
            long valueValue_;
            try {
                valueValue_ = RubyTypesGen.RUBYTYPES.expectLong(value);
            } catch (UnexpectedResultException ex) {
                return rewrite0(frameValue, arrayValue_, indexValue_, ex.getResult(), "Expected valueValue instanceof long");
            }
            if (ArrayGuards.isIntArray(arrayValue_) && isInBounds(arrayValue_, indexValue_)) {
                return super.writeWithinInt(arrayValue_, indexValue_, valueValue_);
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return rewrite0(frameValue, arrayValue_, indexValue_, valueValue_, "One of guards [isIntArray, isInBounds] failed");
        }

        @Override
        protected java.lang.Object executeChained0(VirtualFrame frameValue, Object arrayValue, Object indexValue, Object valueValue) {
            if (RubyTypesGen.RUBYTYPES.isRubyArray(arrayValue) && RubyTypesGen.RUBYTYPES.isInteger(indexValue) && RubyTypesGen.RUBYTYPES.isLong(valueValue)) {
                org.jruby.truffle.runtime.core.RubyArray arrayValue_ = RubyTypesGen.RUBYTYPES.asRubyArray(arrayValue);
                int indexValue_ = RubyTypesGen.RUBYTYPES.asInteger(indexValue);
                long valueValue_ = RubyTypesGen.RUBYTYPES.asLong(valueValue);
                if (ArrayGuards.isIntArray(arrayValue_) && isInBounds(arrayValue_, indexValue_)) {
                    return super.writeWithinInt(arrayValue_, indexValue_, valueValue_);
                }
            }
            return this.next0.executeChained0(frameValue, arrayValue, indexValue, valueValue);
        }

        static ArrayWriteNormalizedNode create0(ArrayWriteNormalizedNode current) {
            return new ArrayWriteNormalizedLongIntLong2Node((ArrayWriteNormalizedBaseNode) current);
        }

    }

    /**
     * Variant for a value that is neither int nor long, written into int storage where isInBounds
     * holds, through writeWithinInt. For example a double or a boolean written inside an
     * int-storage array lands here.
     */
    @GeneratedBy(ArrayWriteNormalizedNode.class)
    @NodeInfo(cost = NodeCost.MONOMORPHIC)
    private static final class ArrayWriteNormalizedObjectIntObject2Node extends ArrayWriteNormalizedBaseNode {

        private static final DSLMetadata METADATA = new DSLMetadata(ArrayWriteNormalizedObjectIntObject2Node.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class[] {org.jruby.truffle.runtime.core.RubyArray.class, int.class, Object.class}, 0, 0);

        ArrayWriteNormalizedObjectIntObject2Node(ArrayWriteNormalizedBaseNode copy) {
            super(copy);
        }

        @Override
        public DSLMetadata getMetadata0() {
            return METADATA;
        }

        @Override
        public java.lang.Object execute(VirtualFrame frameValue) {
            org.jruby.truffle.runtime.core.RubyArray arrayValue_;
            try {
                arrayValue_ = this.array.executeArray(frameValue);
            } catch (UnexpectedResultException ex) {
                Object indexValue_ = this.index.execute(frameValue);
                Object valueValue_ = this.value.execute(frameValue);
                return rewrite0(frameValue, ex.getResult(), indexValue_, valueValue_, "Expected arrayValue instanceof RubyArray");
            }
            int indexValue_;
            try {
                indexValue_ = this.index.executeIntegerFixnum(frameValue);
            } catch (UnexpectedResultException ex) {
                Object valueValue_ = this.value.execute(frameValue);
                return rewrite0(frameValue, arrayValue_, ex.getResult(), valueValue_, "Expected indexValue instanceof int");
            }
            Object valueValue_ = this.value.execute(frameValue);
            // Four guards: int storage, isInBounds, and the value being neither int nor long. An
            // int or long value fails here, because those have their own variants for int storage.
            if (ArrayGuards.isIntArray(arrayValue_) && isInBounds(arrayValue_, indexValue_) && !super.isInteger(valueValue_) && !super.isLong(valueValue_)) {
                return super.writeWithinInt(arrayValue_, indexValue_, valueValue_);
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return rewrite0(frameValue, arrayValue_, indexValue_, valueValue_, "One of guards [isIntArray, isInBounds, !isInteger, !isLong] failed");
        }

        @Override
        public java.lang.Object executeWrite(VirtualFrame frameValue, org.jruby.truffle.runtime.core.RubyArray arrayValue_, int indexValue_, java.lang.Object value) {
            Object valueValue_ = value;
            if (ArrayGuards.isIntArray(arrayValue_) && isInBounds(arrayValue_, indexValue_) && !super.isInteger(valueValue_) && !super.isLong(valueValue_)) {
                return super.writeWithinInt(arrayValue_, indexValue_, valueValue_);
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return rewrite0(frameValue, arrayValue_, indexValue_, valueValue_, "One of guards [isIntArray, isInBounds, !isInteger, !isLong] failed");
        }

        @Override
        protected java.lang.Object executeChained0(VirtualFrame frameValue, Object arrayValue, Object indexValue, Object valueValue) {
            if (RubyTypesGen.RUBYTYPES.isRubyArray(arrayValue) && RubyTypesGen.RUBYTYPES.isInteger(indexValue) && !super.isInteger(valueValue) && !super.isLong(valueValue)) {
                org.jruby.truffle.runtime.core.RubyArray arrayValue_ = RubyTypesGen.RUBYTYPES.asRubyArray(arrayValue);
                int indexValue_ = RubyTypesGen.RUBYTYPES.asInteger(indexValue);
                if (ArrayGuards.isIntArray(arrayValue_) && isInBounds(arrayValue_, indexValue_)) {
                    return super.writeWithinInt(arrayValue_, indexValue_, valueValue);
                }
            }
            return this.next0.executeChained0(frameValue, arrayValue, indexValue, valueValue);
        }

        static ArrayWriteNormalizedNode create0(ArrayWriteNormalizedNode current) {
            return new ArrayWriteNormalizedObjectIntObject2Node((ArrayWriteNormalizedBaseNode) current);
        }

    }

    /**
     * Variant for a value that is neither int nor long, written into long storage where isInBounds
     * holds, through writeWithinLong; for example a double written inside a long-storage array.
     */
    @GeneratedBy(ArrayWriteNormalizedNode.class)
    @NodeInfo(cost = NodeCost.MONOMORPHIC)
    private static final class ArrayWriteNormalizedObjectIntObject3Node extends ArrayWriteNormalizedBaseNode {

        private static final DSLMetadata METADATA = new DSLMetadata(ArrayWriteNormalizedObjectIntObject3Node.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class[] {org.jruby.truffle.runtime.core.RubyArray.class, int.class, Object.class}, 0, 0);

        ArrayWriteNormalizedObjectIntObject3Node(ArrayWriteNormalizedBaseNode copy) {
            super(copy);
        }

        @Override
        public DSLMetadata getMetadata0() {
            return METADATA;
        }

        @Override
        public java.lang.Object execute(VirtualFrame frameValue) {
            org.jruby.truffle.runtime.core.RubyArray arrayValue_;
            try {
                arrayValue_ = this.array.executeArray(frameValue);
            } catch (UnexpectedResultException ex) {
                Object indexValue_ = this.index.execute(frameValue);
                Object valueValue_ = this.value.execute(frameValue);
                return rewrite0(frameValue, ex.getResult(), indexValue_, valueValue_, "Expected arrayValue instanceof RubyArray");
            }
            int indexValue_;
            try {
                indexValue_ = this.index.executeIntegerFixnum(frameValue);
            } catch (UnexpectedResultException ex) {
                Object valueValue_ = this.value.execute(frameValue);
                return rewrite0(frameValue, arrayValue_, ex.getResult(), valueValue_, "Expected indexValue instanceof int");
            }
            Object valueValue_ = this.value.execute(frameValue);
            // Rejects int and long values, which have the two typed variants for long storage.
            if (ArrayGuards.isLongArray(arrayValue_) && isInBounds(arrayValue_, indexValue_) && !super.isInteger(valueValue_) && !super.isLong(valueValue_)) {
                return super.writeWithinLong(arrayValue_, indexValue_, valueValue_);
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return rewrite0(frameValue, arrayValue_, indexValue_, valueValue_, "One of guards [isLongArray, isInBounds, !isInteger, !isLong] failed");
        }

        @Override
        public java.lang.Object executeWrite(VirtualFrame frameValue, org.jruby.truffle.runtime.core.RubyArray arrayValue_, int indexValue_, java.lang.Object value) {
            Object valueValue_ = value;
            if (ArrayGuards.isLongArray(arrayValue_) && isInBounds(arrayValue_, indexValue_) && !super.isInteger(valueValue_) && !super.isLong(valueValue_)) {
                return super.writeWithinLong(arrayValue_, indexValue_, valueValue_);
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return rewrite0(frameValue, arrayValue_, indexValue_, valueValue_, "One of guards [isLongArray, isInBounds, !isInteger, !isLong] failed");
        }

        @Override
        protected java.lang.Object executeChained0(VirtualFrame frameValue, Object arrayValue, Object indexValue, Object valueValue) {
            if (RubyTypesGen.RUBYTYPES.isRubyArray(arrayValue) && RubyTypesGen.RUBYTYPES.isInteger(indexValue) && !super.isInteger(valueValue) && !super.isLong(valueValue)) {
                org.jruby.truffle.runtime.core.RubyArray arrayValue_ = RubyTypesGen.RUBYTYPES.asRubyArray(arrayValue);
                int indexValue_ = RubyTypesGen.RUBYTYPES.asInteger(indexValue);
                if (ArrayGuards.isLongArray(arrayValue_) && isInBounds(arrayValue_, indexValue_)) {
                    return super.writeWithinLong(arrayValue_, indexValue_, valueValue);
                }
            }
            return this.next0.executeChained0(frameValue, arrayValue, indexValue, valueValue);
        }

        static ArrayWriteNormalizedNode create0(ArrayWriteNormalizedNode current) {
            return new ArrayWriteNormalizedObjectIntObject3Node((ArrayWriteNormalizedBaseNode) current);
        }

    }

    /**
     * Variant for any non-double value written into double storage where isInBounds holds, through
     * writeWithinDouble; an int 3, for example, qualifies.
     */
    @GeneratedBy(ArrayWriteNormalizedNode.class)
    @NodeInfo(cost = NodeCost.MONOMORPHIC)
    private static final class ArrayWriteNormalizedObjectIntObject4Node extends ArrayWriteNormalizedBaseNode {

        private static final DSLMetadata METADATA = new DSLMetadata(ArrayWriteNormalizedObjectIntObject4Node.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class[] {org.jruby.truffle.runtime.core.RubyArray.class, int.class, Object.class}, 0, 0);

        ArrayWriteNormalizedObjectIntObject4Node(ArrayWriteNormalizedBaseNode copy) {
            super(copy);
        }

        @Override
        public DSLMetadata getMetadata0() {
            return METADATA;
        }

        @Override
        public java.lang.Object execute(VirtualFrame frameValue) {
            org.jruby.truffle.runtime.core.RubyArray arrayValue_;
            try {
                arrayValue_ = this.array.executeArray(frameValue);
            } catch (UnexpectedResultException ex) {
                Object indexValue_ = this.index.execute(frameValue);
                Object valueValue_ = this.value.execute(frameValue);
                return rewrite0(frameValue, ex.getResult(), indexValue_, valueValue_, "Expected arrayValue instanceof RubyArray");
            }
            int indexValue_;
            try {
                indexValue_ = this.index.executeIntegerFixnum(frameValue);
            } catch (UnexpectedResultException ex) {
                Object valueValue_ = this.value.execute(frameValue);
                return rewrite0(frameValue, arrayValue_, ex.getResult(), valueValue_, "Expected indexValue instanceof int");
            }
            Object valueValue_ = this.value.execute(frameValue);
            // Rejects double values, which go to the typed double-storage variant instead.
            if (ArrayGuards.isDoubleArray(arrayValue_) && isInBounds(arrayValue_, indexValue_) && !super.isDouble(valueValue_)) {
                return super.writeWithinDouble(arrayValue_, indexValue_, valueValue_);
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return rewrite0(frameValue, arrayValue_, indexValue_, valueValue_, "One of guards [isDoubleArray, isInBounds, !isDouble] failed");
        }

        @Override
        public java.lang.Object executeWrite(VirtualFrame frameValue, org.jruby.truffle.runtime.core.RubyArray arrayValue_, int indexValue_, java.lang.Object value) {
            Object valueValue_ = value;
            if (ArrayGuards.isDoubleArray(arrayValue_) && isInBounds(arrayValue_, indexValue_) && !super.isDouble(valueValue_)) {
                return super.writeWithinDouble(arrayValue_, indexValue_, valueValue_);
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return rewrite0(frameValue, arrayValue_, indexValue_, valueValue_, "One of guards [isDoubleArray, isInBounds, !isDouble] failed");
        }

        @Override
        protected java.lang.Object executeChained0(VirtualFrame frameValue, Object arrayValue, Object indexValue, Object valueValue) {
            if (RubyTypesGen.RUBYTYPES.isRubyArray(arrayValue) && RubyTypesGen.RUBYTYPES.isInteger(indexValue) && !super.isDouble(valueValue)) {
                org.jruby.truffle.runtime.core.RubyArray arrayValue_ = RubyTypesGen.RUBYTYPES.asRubyArray(arrayValue);
                int indexValue_ = RubyTypesGen.RUBYTYPES.asInteger(indexValue);
                if (ArrayGuards.isDoubleArray(arrayValue_) && isInBounds(arrayValue_, indexValue_)) {
                    return super.writeWithinDouble(arrayValue_, indexValue_, valueValue);
                }
            }
            return this.next0.executeChained0(frameValue, arrayValue, indexValue, valueValue);
        }

        static ArrayWriteNormalizedNode create0(ArrayWriteNormalizedNode current) {
            return new ArrayWriteNormalizedObjectIntObject4Node((ArrayWriteNormalizedBaseNode) current);
        }

    }

    /**
     * Variant for a boolean written into object storage where isExtendingByOne holds, through
     * writeExtendByOne, which also receives the frame, unlike the in-bounds write helpers.
     */
    @GeneratedBy(ArrayWriteNormalizedNode.class)
    @NodeInfo(cost = NodeCost.MONOMORPHIC)
    private static final class ArrayWriteNormalizedBooleanIntBoolean2Node extends ArrayWriteNormalizedBaseNode {

        private static final DSLMetadata METADATA = new DSLMetadata(ArrayWriteNormalizedBooleanIntBoolean2Node.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class[] {org.jruby.truffle.runtime.core.RubyArray.class, int.class, boolean.class}, 0, 0);

        ArrayWriteNormalizedBooleanIntBoolean2Node(ArrayWriteNormalizedBaseNode copy) {
            super(copy);
        }

        @Override
        public DSLMetadata getMetadata0() {
            return METADATA;
        }

        @Override
        public java.lang.Object execute(VirtualFrame frameValue) {
            boolean value_;
            try {
                value_ = executeBoolean(frameValue);
            } catch (UnexpectedResultException ex) {
                return ex.getResult();
            }
            return value_;
        }

        @Override
        public boolean executeBoolean(VirtualFrame frameValue) throws UnexpectedResultException {
            org.jruby.truffle.runtime.core.RubyArray arrayValue_;
            try {
                arrayValue_ = this.array.executeArray(frameValue);
            } catch (UnexpectedResultException ex) {
                Object indexValue_ = this.index.execute(frameValue);
                Object valueValue_ = this.value.execute(frameValue);
                return RubyTypesGen.RUBYTYPES.expectBoolean(rewrite0(frameValue, ex.getResult(), indexValue_, valueValue_, "Expected arrayValue instanceof RubyArray"));
            }
            int indexValue_;
            try {
                indexValue_ = this.index.executeIntegerFixnum(frameValue);
            } catch (UnexpectedResultException ex) {
                Object valueValue_ = this.value.execute(frameValue);
                return RubyTypesGen.RUBYTYPES.expectBoolean(rewrite0(frameValue, arrayValue_, ex.getResult(), valueValue_, "Expected indexValue instanceof int"));
            }
            boolean valueValue_;
            try {
                valueValue_ = this.value.executeBoolean(frameValue);
            } catch (UnexpectedResultException ex) {
                return RubyTypesGen.RUBYTYPES.expectBoolean(rewrite0(frameValue, arrayValue_, indexValue_, ex.getResult(), "Expected valueValue instanceof boolean"));
            }
            // Requires object storage and isExtendingByOne; a later write further out fails this
            // guard and rewrites, where a write-beyond variant may apply.
            if (ArrayGuards.isObjectArray(arrayValue_) && isExtendingByOne(arrayValue_, indexValue_)) {
                return super.writeExtendByOne(frameValue, arrayValue_, indexValue_, valueValue_);
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return RubyTypesGen.RUBYTYPES.expectBoolean(rewrite0(frameValue, arrayValue_, indexValue_, valueValue_, "One of guards [isObjectArray, isExtendingByOne] failed"));
        }

        @Override
        public java.lang.Object executeWrite(VirtualFrame frameValue, org.jruby.truffle.runtime.core.RubyArray arrayValue_, int indexValue_, java.lang.Object value) {
            boolean valueValue_;
            try {
                valueValue_ = RubyTypesGen.RUBYTYPES.expectBoolean(value);
            } catch (UnexpectedResultException ex) {
                return rewrite0(frameValue, arrayValue_, indexValue_, ex.getResult(), "Expected valueValue instanceof boolean");
            }
            if (ArrayGuards.isObjectArray(arrayValue_) && isExtendingByOne(arrayValue_, indexValue_)) {
                return super.writeExtendByOne(frameValue, arrayValue_, indexValue_, valueValue_);
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return rewrite0(frameValue, arrayValue_, indexValue_, valueValue_, "One of guards [isObjectArray, isExtendingByOne] failed");
        }

        @Override
        protected java.lang.Object executeChained0(VirtualFrame frameValue, Object arrayValue, Object indexValue, Object valueValue) {
            if (RubyTypesGen.RUBYTYPES.isRubyArray(arrayValue) && RubyTypesGen.RUBYTYPES.isInteger(indexValue) && RubyTypesGen.RUBYTYPES.isBoolean(valueValue)) {
                org.jruby.truffle.runtime.core.RubyArray arrayValue_ = RubyTypesGen.RUBYTYPES.asRubyArray(arrayValue);
                int indexValue_ = RubyTypesGen.RUBYTYPES.asInteger(indexValue);
                boolean valueValue_ = RubyTypesGen.RUBYTYPES.asBoolean(valueValue);
                if (ArrayGuards.isObjectArray(arrayValue_) && isExtendingByOne(arrayValue_, indexValue_)) {
                    return super.writeExtendByOne(frameValue, arrayValue_, indexValue_, valueValue_);
                }
            }
            return this.next0.executeChained0(frameValue, arrayValue, indexValue, valueValue);
        }

        static ArrayWriteNormalizedNode create0(ArrayWriteNormalizedNode current) {
            return new ArrayWriteNormalizedBooleanIntBoolean2Node((ArrayWriteNormalizedBaseNode) current);
        }

    }

    /**
     * Variant for an int value written into int storage where isExtendingByOne holds, through
     * writeExtendByOne.
     */
    @GeneratedBy(ArrayWriteNormalizedNode.class)
    @NodeInfo(cost = NodeCost.MONOMORPHIC)
    private static final class ArrayWriteNormalizedInt3Node extends ArrayWriteNormalizedBaseNode {

        private static final DSLMetadata METADATA = new DSLMetadata(ArrayWriteNormalizedInt3Node.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class[] {org.jruby.truffle.runtime.core.RubyArray.class, int.class, int.class}, 0, 0);

        ArrayWriteNormalizedInt3Node(ArrayWriteNormalizedBaseNode copy) {
            super(copy);
        }

        @Override
        public DSLMetadata getMetadata0() {
            return METADATA;
        }

        @Override
        public java.lang.Object execute(VirtualFrame frameValue) {
            int value_;
            try {
                value_ = executeIntegerFixnum(frameValue);
            } catch (UnexpectedResultException ex) {
                return ex.getResult();
            }
            return value_;
        }

        @Override
        public int executeIntegerFixnum(VirtualFrame frameValue) throws UnexpectedResultException {
            org.jruby.truffle.runtime.core.RubyArray arrayValue_;
            try {
                arrayValue_ = this.array.executeArray(frameValue);
            } catch (UnexpectedResultException ex) {
                Object indexValue_ = this.index.execute(frameValue);
                Object valueValue_ = this.value.execute(frameValue);
                return RubyTypesGen.RUBYTYPES.expectInteger(rewrite0(frameValue, ex.getResult(), indexValue_, valueValue_, "Expected arrayValue instanceof RubyArray"));
            }
            int indexValue_;
            try {
                indexValue_ = this.index.executeIntegerFixnum(frameValue);
            } catch (UnexpectedResultException ex) {
                Object valueValue_ = this.value.execute(frameValue);
                return RubyTypesGen.RUBYTYPES.expectInteger(rewrite0(frameValue, arrayValue_, ex.getResult(), valueValue_, "Expected indexValue instanceof int"));
            }
            int valueValue_;
            try {
                valueValue_ = this.value.executeIntegerFixnum(frameValue);
            } catch (UnexpectedResultException ex) {
                return RubyTypesGen.RUBYTYPES.expectInteger(rewrite0(frameValue, arrayValue_, indexValue_, ex.getResult(), "Expected valueValue instanceof int"));
            }
            // Requires int storage and isExtendingByOne; an index that fails that guard triggers a
            // rewrite.
            if (ArrayGuards.isIntArray(arrayValue_) && isExtendingByOne(arrayValue_, indexValue_)) {
                return super.writeExtendByOne(frameValue, arrayValue_, indexValue_, valueValue_);
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return RubyTypesGen.RUBYTYPES.expectInteger(rewrite0(frameValue, arrayValue_, indexValue_, valueValue_, "One of guards [isIntArray, isExtendingByOne] failed"));
        }

        @Override
        public java.lang.Object executeWrite(VirtualFrame frameValue, org.jruby.truffle.runtime.core.RubyArray arrayValue_, int indexValue_, java.lang.Object value) {
            int valueValue_;
            try {
                valueValue_ = RubyTypesGen.RUBYTYPES.expectInteger(value);
            } catch (UnexpectedResultException ex) {
                return rewrite0(frameValue, arrayValue_, indexValue_, ex.getResult(), "Expected valueValue instanceof int");
            }
            if (ArrayGuards.isIntArray(arrayValue_) && isExtendingByOne(arrayValue_, indexValue_)) {
                return super.writeExtendByOne(frameValue, arrayValue_, indexValue_, valueValue_);
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return rewrite0(frameValue, arrayValue_, indexValue_, valueValue_, "One of guards [isIntArray, isExtendingByOne] failed");
        }

        @Override
        protected java.lang.Object executeChained0(VirtualFrame frameValue, Object arrayValue, Object indexValue, Object valueValue) {
            if (RubyTypesGen.RUBYTYPES.isRubyArray(arrayValue) && RubyTypesGen.RUBYTYPES.isInteger(indexValue) && RubyTypesGen.RUBYTYPES.isInteger(valueValue)) {
                org.jruby.truffle.runtime.core.RubyArray arrayValue_ = RubyTypesGen.RUBYTYPES.asRubyArray(arrayValue);
                int indexValue_ = RubyTypesGen.RUBYTYPES.asInteger(indexValue);
                int valueValue_ = RubyTypesGen.RUBYTYPES.asInteger(valueValue);
                if (ArrayGuards.isIntArray(arrayValue_) && isExtendingByOne(arrayValue_, indexValue_)) {
                    return super.writeExtendByOne(frameValue, arrayValue_, indexValue_, valueValue_);
                }
            }
            return this.next0.executeChained0(frameValue, arrayValue, indexValue, valueValue);
        }

        static ArrayWriteNormalizedNode create0(ArrayWriteNormalizedNode current) {
            return new ArrayWriteNormalizedInt3Node((ArrayWriteNormalizedBaseNode) current);
        }

    }

    /**
     * Variant for an int value written into long storage where isExtendingByOne holds, through
     * writeExtendByOneIntIntoLong; the extend-by-one counterpart of the in-bounds
     * int-into-long-storage variant.
     */
    @GeneratedBy(ArrayWriteNormalizedNode.class)
    @NodeInfo(cost = NodeCost.MONOMORPHIC)
    private static final class ArrayWriteNormalizedInt4Node extends ArrayWriteNormalizedBaseNode {

        private static final DSLMetadata METADATA = new DSLMetadata(ArrayWriteNormalizedInt4Node.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class[] {org.jruby.truffle.runtime.core.RubyArray.class, int.class, int.class}, 0, 0);

        ArrayWriteNormalizedInt4Node(ArrayWriteNormalizedBaseNode copy) {
            super(copy);
        }

        @Override
        public DSLMetadata getMetadata0() {
            return METADATA;
        }

        @Override
        public java.lang.Object execute(VirtualFrame frameValue) {
            int value_;
            try {
                value_ = executeIntegerFixnum(frameValue);
            } catch (UnexpectedResultException ex) {
                return ex.getResult();
            }
            return value_;
        }

        @Override
        public int executeIntegerFixnum(VirtualFrame frameValue) throws UnexpectedResultException {
            org.jruby.truffle.runtime.core.RubyArray arrayValue_;
            try {
                arrayValue_ = this.array.executeArray(frameValue);
            } catch (UnexpectedResultException ex) {
                Object indexValue_ = this.index.execute(frameValue);
                Object valueValue_ = this.value.execute(frameValue);
                return RubyTypesGen.RUBYTYPES.expectInteger(rewrite0(frameValue, ex.getResult(), indexValue_, valueValue_, "Expected arrayValue instanceof RubyArray"));
            }
            int indexValue_;
            try {
                indexValue_ = this.index.executeIntegerFixnum(frameValue);
            } catch (UnexpectedResultException ex) {
                Object valueValue_ = this.value.execute(frameValue);
                return RubyTypesGen.RUBYTYPES.expectInteger(rewrite0(frameValue, arrayValue_, ex.getResult(), valueValue_, "Expected indexValue instanceof int"));
            }
            int valueValue_;
            try {
                valueValue_ = this.value.executeIntegerFixnum(frameValue);
            } catch (UnexpectedResultException ex) {
                return RubyTypesGen.RUBYTYPES.expectInteger(rewrite0(frameValue, arrayValue_, indexValue_, ex.getResult(), "Expected valueValue instanceof int"));
            }
            // Requires long storage, which separates this variant from the int-into-int-storage
            // extend variant.
            if (ArrayGuards.isLongArray(arrayValue_) && isExtendingByOne(arrayValue_, indexValue_)) {
                return super.writeExtendByOneIntIntoLong(frameValue, arrayValue_, indexValue_, valueValue_);
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return RubyTypesGen.RUBYTYPES.expectInteger(rewrite0(frameValue, arrayValue_, indexValue_, valueValue_, "One of guards [isLongArray, isExtendingByOne] failed"));
        }

        @Override
        public java.lang.Object executeWrite(VirtualFrame frameValue, org.jruby.truffle.runtime.core.RubyArray arrayValue_, int indexValue_, java.lang.Object value) {
            int valueValue_;
            try {
                valueValue_ = RubyTypesGen.RUBYTYPES.expectInteger(value);
            } catch (UnexpectedResultException ex) {
                return rewrite0(frameValue, arrayValue_, indexValue_, ex.getResult(), "Expected valueValue instanceof int");
            }
            if (ArrayGuards.isLongArray(arrayValue_) && isExtendingByOne(arrayValue_, indexValue_)) {
                return super.writeExtendByOneIntIntoLong(frameValue, arrayValue_, indexValue_, valueValue_);
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return rewrite0(frameValue, arrayValue_, indexValue_, valueValue_, "One of guards [isLongArray, isExtendingByOne] failed");
        }

        @Override
        protected java.lang.Object executeChained0(VirtualFrame frameValue, Object arrayValue, Object indexValue, Object valueValue) {
            if (RubyTypesGen.RUBYTYPES.isRubyArray(arrayValue) && RubyTypesGen.RUBYTYPES.isInteger(indexValue) && RubyTypesGen.RUBYTYPES.isInteger(valueValue)) {
                org.jruby.truffle.runtime.core.RubyArray arrayValue_ = RubyTypesGen.RUBYTYPES.asRubyArray(arrayValue);
                int indexValue_ = RubyTypesGen.RUBYTYPES.asInteger(indexValue);
                int valueValue_ = RubyTypesGen.RUBYTYPES.asInteger(valueValue);
                if (ArrayGuards.isLongArray(arrayValue_) && isExtendingByOne(arrayValue_, indexValue_)) {
                    return super.writeExtendByOneIntIntoLong(frameValue, arrayValue_, indexValue_, valueValue_);
                }
            }
            return this.next0.executeChained0(frameValue, arrayValue, indexValue, valueValue);
        }

        static ArrayWriteNormalizedNode create0(ArrayWriteNormalizedNode current) {
            return new ArrayWriteNormalizedInt4Node((ArrayWriteNormalizedBaseNode) current);
        }

    }

    /**
     * Variant for a long value written into long storage where isExtendingByOne holds, through
     * writeExtendByOne.
     */
    @GeneratedBy(ArrayWriteNormalizedNode.class)
    @NodeInfo(cost = NodeCost.MONOMORPHIC)
    private static final class ArrayWriteNormalizedLongIntLong3Node extends ArrayWriteNormalizedBaseNode {

        private static final DSLMetadata METADATA = new DSLMetadata(ArrayWriteNormalizedLongIntLong3Node.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class[] {org.jruby.truffle.runtime.core.RubyArray.class, int.class, long.class}, 0, 0);

        ArrayWriteNormalizedLongIntLong3Node(ArrayWriteNormalizedBaseNode copy) {
            super(copy);
        }

        @Override
        public DSLMetadata getMetadata0() {
            return METADATA;
        }

        @Override
        public java.lang.Object execute(VirtualFrame frameValue) {
            long value_;
            try {
                value_ = executeLongFixnum(frameValue);
            } catch (UnexpectedResultException ex) {
                return ex.getResult();
            }
            return value_;
        }

        @Override
        public long executeLongFixnum(VirtualFrame frameValue) throws UnexpectedResultException {
            org.jruby.truffle.runtime.core.RubyArray arrayValue_;
            try {
                arrayValue_ = this.array.executeArray(frameValue);
            } catch (UnexpectedResultException ex) {
                Object indexValue_ = this.index.execute(frameValue);
                Object valueValue_ = this.value.execute(frameValue);
                return RubyTypesGen.RUBYTYPES.expectLong(rewrite0(frameValue, ex.getResult(), indexValue_, valueValue_, "Expected arrayValue instanceof RubyArray"));
            }
            int indexValue_;
            try {
                indexValue_ = this.index.executeIntegerFixnum(frameValue);
            } catch (UnexpectedResultException ex) {
                Object valueValue_ = this.value.execute(frameValue);
                return RubyTypesGen.RUBYTYPES.expectLong(rewrite0(frameValue, arrayValue_, ex.getResult(), valueValue_, "Expected indexValue instanceof int"));
            }
            long valueValue_;
            try {
                valueValue_ = this.value.executeLongFixnum(frameValue);
            } catch (UnexpectedResultException ex) {
                return RubyTypesGen.RUBYTYPES.expectLong(rewrite0(frameValue, arrayValue_, indexValue_, ex.getResult(), "Expected valueValue instanceof long"));
            }
            // Requires long storage and isExtendingByOne.
            if (ArrayGuards.isLongArray(arrayValue_) && isExtendingByOne(arrayValue_, indexValue_)) {
                return super.writeExtendByOne(frameValue, arrayValue_, indexValue_, valueValue_);
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return RubyTypesGen.RUBYTYPES.expectLong(rewrite0(frameValue, arrayValue_, indexValue_, valueValue_, "One of guards [isLongArray, isExtendingByOne] failed"));
        }

        @Override
        public java.lang.Object executeWrite(VirtualFrame frameValue, org.jruby.truffle.runtime.core.RubyArray arrayValue_, int indexValue_, java.lang.Object value) {
            long valueValue_;
            try {
                valueValue_ = RubyTypesGen.RUBYTYPES.expectLong(value);
            } catch (UnexpectedResultException ex) {
                return rewrite0(frameValue, arrayValue_, indexValue_, ex.getResult(), "Expected valueValue instanceof long");
            }
            if (ArrayGuards.isLongArray(arrayValue_) && isExtendingByOne(arrayValue_, indexValue_)) {
                return super.writeExtendByOne(frameValue, arrayValue_, indexValue_, valueValue_);
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return rewrite0(frameValue, arrayValue_, indexValue_, valueValue_, "One of guards [isLongArray, isExtendingByOne] failed");
        }

        @Override
        protected java.lang.Object executeChained0(VirtualFrame frameValue, Object arrayValue, Object indexValue, Object valueValue) {
            if (RubyTypesGen.RUBYTYPES.isRubyArray(arrayValue) && RubyTypesGen.RUBYTYPES.isInteger(indexValue) && RubyTypesGen.RUBYTYPES.isLong(valueValue)) {
                org.jruby.truffle.runtime.core.RubyArray arrayValue_ = RubyTypesGen.RUBYTYPES.asRubyArray(arrayValue);
                int indexValue_ = RubyTypesGen.RUBYTYPES.asInteger(indexValue);
                long valueValue_ = RubyTypesGen.RUBYTYPES.asLong(valueValue);
                if (ArrayGuards.isLongArray(arrayValue_) && isExtendingByOne(arrayValue_, indexValue_)) {
                    return super.writeExtendByOne(frameValue, arrayValue_, indexValue_, valueValue_);
                }
            }
            return this.next0.executeChained0(frameValue, arrayValue, indexValue, valueValue);
        }

        static ArrayWriteNormalizedNode create0(ArrayWriteNormalizedNode current) {
            return new ArrayWriteNormalizedLongIntLong3Node((ArrayWriteNormalizedBaseNode) current);
        }

    }

    /**
     * Variant for a double value written into double storage where isExtendingByOne holds, through
     * writeExtendByOne.
     */
    @GeneratedBy(ArrayWriteNormalizedNode.class)
    @NodeInfo(cost = NodeCost.MONOMORPHIC)
    private static final class ArrayWriteNormalizedDoubleIntDouble2Node extends ArrayWriteNormalizedBaseNode {

        private static final DSLMetadata METADATA = new DSLMetadata(ArrayWriteNormalizedDoubleIntDouble2Node.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class[] {org.jruby.truffle.runtime.core.RubyArray.class, int.class, double.class}, 0, 0);

        ArrayWriteNormalizedDoubleIntDouble2Node(ArrayWriteNormalizedBaseNode copy) {
            super(copy);
        }

        @Override
        public DSLMetadata getMetadata0() {
            return METADATA;
        }

        @Override
        public java.lang.Object execute(VirtualFrame frameValue) {
            double value_;
            try {
                value_ = executeFloat(frameValue);
            } catch (UnexpectedResultException ex) {
                return ex.getResult();
            }
            return value_;
        }

        @Override
        public double executeFloat(VirtualFrame frameValue) throws UnexpectedResultException {
            org.jruby.truffle.runtime.core.RubyArray arrayValue_;
            try {
                arrayValue_ = this.array.executeArray(frameValue);
            } catch (UnexpectedResultException ex) {
                Object indexValue_ = this.index.execute(frameValue);
                Object valueValue_ = this.value.execute(frameValue);
                return RubyTypesGen.RUBYTYPES.expectDouble(rewrite0(frameValue, ex.getResult(), indexValue_, valueValue_, "Expected arrayValue instanceof RubyArray"));
            }
            int indexValue_;
            try {
                indexValue_ = this.index.executeIntegerFixnum(frameValue);
            } catch (UnexpectedResultException ex) {
                Object valueValue_ = this.value.execute(frameValue);
                return RubyTypesGen.RUBYTYPES.expectDouble(rewrite0(frameValue, arrayValue_, ex.getResult(), valueValue_, "Expected indexValue instanceof int"));
            }
            double valueValue_;
            try {
                valueValue_ = this.value.executeFloat(frameValue);
            } catch (UnexpectedResultException ex) {
                return RubyTypesGen.RUBYTYPES.expectDouble(rewrite0(frameValue, arrayValue_, indexValue_, ex.getResult(), "Expected valueValue instanceof double"));
            }
            // Requires double storage and isExtendingByOne.
            if (ArrayGuards.isDoubleArray(arrayValue_) && isExtendingByOne(arrayValue_, indexValue_)) {
                return super.writeExtendByOne(frameValue, arrayValue_, indexValue_, valueValue_);
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return RubyTypesGen.RUBYTYPES.expectDouble(rewrite0(frameValue, arrayValue_, indexValue_, valueValue_, "One of guards [isDoubleArray, isExtendingByOne] failed"));
        }

        @Override
        public java.lang.Object executeWrite(VirtualFrame frameValue, org.jruby.truffle.runtime.core.RubyArray arrayValue_, int indexValue_, java.lang.Object value) {
            double valueValue_;
            try {
                valueValue_ = RubyTypesGen.RUBYTYPES.expectDouble(value);
            } catch (UnexpectedResultException ex) {
                return rewrite0(frameValue, arrayValue_, indexValue_, ex.getResult(), "Expected valueValue instanceof double");
            }
            if (ArrayGuards.isDoubleArray(arrayValue_) && isExtendingByOne(arrayValue_, indexValue_)) {
                return super.writeExtendByOne(frameValue, arrayValue_, indexValue_, valueValue_);
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return rewrite0(frameValue, arrayValue_, indexValue_, valueValue_, "One of guards [isDoubleArray, isExtendingByOne] failed");
        }

        @Override
        protected java.lang.Object executeChained0(VirtualFrame frameValue, Object arrayValue, Object indexValue, Object valueValue) {
            if (RubyTypesGen.RUBYTYPES.isRubyArray(arrayValue) && RubyTypesGen.RUBYTYPES.isInteger(indexValue) && RubyTypesGen.RUBYTYPES.isDouble(valueValue)) {
                org.jruby.truffle.runtime.core.RubyArray arrayValue_ = RubyTypesGen.RUBYTYPES.asRubyArray(arrayValue);
                int indexValue_ = RubyTypesGen.RUBYTYPES.asInteger(indexValue);
                double valueValue_ = RubyTypesGen.RUBYTYPES.asDouble(valueValue);
                if (ArrayGuards.isDoubleArray(arrayValue_) && isExtendingByOne(arrayValue_, indexValue_)) {
                    return super.writeExtendByOne(frameValue, arrayValue_, indexValue_, valueValue_);
                }
            }
            return this.next0.executeChained0(frameValue, arrayValue, indexValue, valueValue);
        }

        static ArrayWriteNormalizedNode create0(ArrayWriteNormalizedNode current) {
            return new ArrayWriteNormalizedDoubleIntDouble2Node((ArrayWriteNormalizedBaseNode) current);
        }

    }

    /**
     * Variant for a RubyBasicObject value written into object storage where isExtendingByOne
     * holds, through writeExtendByOne; tried last among the extend-by-one cases in specialize0.
     */
    @GeneratedBy(ArrayWriteNormalizedNode.class)
    @NodeInfo(cost = NodeCost.MONOMORPHIC)
    private static final class ArrayWriteNormalizedRubyBasicObjectIntRubyBasicObject1Node extends ArrayWriteNormalizedBaseNode {

        private static final DSLMetadata METADATA = new DSLMetadata(ArrayWriteNormalizedRubyBasicObjectIntRubyBasicObject1Node.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class[] {org.jruby.truffle.runtime.core.RubyArray.class, int.class, org.jruby.truffle.runtime.core.RubyBasicObject.class}, 0, 0);

        ArrayWriteNormalizedRubyBasicObjectIntRubyBasicObject1Node(ArrayWriteNormalizedBaseNode copy) {
            super(copy);
        }

        @Override
        public DSLMetadata getMetadata0() {
            return METADATA;
        }

        @Override
        public java.lang.Object execute(VirtualFrame frameValue) {
            org.jruby.truffle.runtime.core.RubyBasicObject value_;
            try {
                value_ = executeRubyBasicObject(frameValue);
            } catch (UnexpectedResultException ex) {
                return ex.getResult();
            }
            return value_;
        }

        @Override
        public org.jruby.truffle.runtime.core.RubyBasicObject executeRubyBasicObject(VirtualFrame frameValue) throws UnexpectedResultException {
            org.jruby.truffle.runtime.core.RubyArray arrayValue_;
            try {
                arrayValue_ = this.array.executeArray(frameValue);
            } catch (UnexpectedResultException ex) {
                Object indexValue_ = this.index.execute(frameValue);
                Object valueValue_ = this.value.execute(frameValue);
                return RubyTypesGen.RUBYTYPES.expectRubyBasicObject(rewrite0(frameValue, ex.getResult(), indexValue_, valueValue_, "Expected arrayValue instanceof RubyArray"));
            }
            int indexValue_;
            try {
                indexValue_ = this.index.executeIntegerFixnum(frameValue);
            } catch (UnexpectedResultException ex) {
                Object valueValue_ = this.value.execute(frameValue);
                return RubyTypesGen.RUBYTYPES.expectRubyBasicObject(rewrite0(frameValue, arrayValue_, ex.getResult(), valueValue_, "Expected indexValue instanceof int"));
            }
            org.jruby.truffle.runtime.core.RubyBasicObject valueValue_;
            try {
                valueValue_ = this.value.executeRubyBasicObject(frameValue);
            } catch (UnexpectedResultException ex) {
                return RubyTypesGen.RUBYTYPES.expectRubyBasicObject(rewrite0(frameValue, arrayValue_, indexValue_, ex.getResult(), "Expected valueValue instanceof RubyBasicObject"));
            }
            // Requires object storage and isExtendingByOne.
            if (ArrayGuards.isObjectArray(arrayValue_) && isExtendingByOne(arrayValue_, indexValue_)) {
                return super.writeExtendByOne(frameValue, arrayValue_, indexValue_, valueValue_);
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return RubyTypesGen.RUBYTYPES.expectRubyBasicObject(rewrite0(frameValue, arrayValue_, indexValue_, valueValue_, "One of guards [isObjectArray, isExtendingByOne] failed"));
        }

        @Override
        public java.lang.Object executeWrite(VirtualFrame frameValue, org.jruby.truffle.runtime.core.RubyArray arrayValue_, int indexValue_, java.lang.Object value) {
            org.jruby.truffle.runtime.core.RubyBasicObject valueValue_;
            try {
                valueValue_ = RubyTypesGen.RUBYTYPES.expectRubyBasicObject(value);
            } catch (UnexpectedResultException ex) {
                return rewrite0(frameValue, arrayValue_, indexValue_, ex.getResult(), "Expected valueValue instanceof RubyBasicObject");
            }
            if (ArrayGuards.isObjectArray(arrayValue_) && isExtendingByOne(arrayValue_, indexValue_)) {
                return super.writeExtendByOne(frameValue, arrayValue_, indexValue_, valueValue_);
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return rewrite0(frameValue, arrayValue_, indexValue_, valueValue_, "One of guards [isObjectArray, isExtendingByOne] failed");
        }

        @Override
        protected java.lang.Object executeChained0(VirtualFrame frameValue, Object arrayValue, Object indexValue, Object valueValue) {
            if (RubyTypesGen.RUBYTYPES.isRubyArray(arrayValue) && RubyTypesGen.RUBYTYPES.isInteger(indexValue) && RubyTypesGen.RUBYTYPES.isRubyBasicObject(valueValue)) {
                org.jruby.truffle.runtime.core.RubyArray arrayValue_ = RubyTypesGen.RUBYTYPES.asRubyArray(arrayValue);
                int indexValue_ = RubyTypesGen.RUBYTYPES.asInteger(indexValue);
                org.jruby.truffle.runtime.core.RubyBasicObject valueValue_ = RubyTypesGen.RUBYTYPES.asRubyBasicObject(valueValue);
                if (ArrayGuards.isObjectArray(arrayValue_) && isExtendingByOne(arrayValue_, indexValue_)) {
                    return super.writeExtendByOne(frameValue, arrayValue_, indexValue_, valueValue_);
                }
            }
            return this.next0.executeChained0(frameValue, arrayValue, indexValue, valueValue);
        }

        static ArrayWriteNormalizedNode create0(ArrayWriteNormalizedNode current) {
            return new ArrayWriteNormalizedRubyBasicObjectIntRubyBasicObject1Node((ArrayWriteNormalizedBaseNode) current);
        }

    }

    /**
     * Variant for any value written into storage other than object storage when neither isInBounds
     * nor isExtendingByOne holds, through writeBeyondPrimitive, which also receives the frame.
     */
    @GeneratedBy(ArrayWriteNormalizedNode.class)
    @NodeInfo(cost = NodeCost.MONOMORPHIC)
    private static final class ArrayWriteNormalizedObjectIntObject5Node extends ArrayWriteNormalizedBaseNode {

        private static final DSLMetadata METADATA = new DSLMetadata(ArrayWriteNormalizedObjectIntObject5Node.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class[] {org.jruby.truffle.runtime.core.RubyArray.class, int.class, Object.class}, 0, 0);

        ArrayWriteNormalizedObjectIntObject5Node(ArrayWriteNormalizedBaseNode copy) {
            super(copy);
        }

        @Override
        public DSLMetadata getMetadata0() {
            return METADATA;
        }

        @Override
        public java.lang.Object execute(VirtualFrame frameValue) {
            org.jruby.truffle.runtime.core.RubyArray arrayValue_;
            try {
                arrayValue_ = this.array.executeArray(frameValue);
            } catch (UnexpectedResultException ex) {
                Object indexValue_ = this.index.execute(frameValue);
                Object valueValue_ = this.value.execute(frameValue);
                return rewrite0(frameValue, ex.getResult(), indexValue_, valueValue_, "Expected arrayValue instanceof RubyArray");
            }
            int indexValue_;
            try {
                indexValue_ = this.index.executeIntegerFixnum(frameValue);
            } catch (UnexpectedResultException ex) {
                Object valueValue_ = this.value.execute(frameValue);
                return rewrite0(frameValue, arrayValue_, ex.getResult(), valueValue_, "Expected indexValue instanceof int");
            }
            Object valueValue_ = this.value.execute(frameValue);
            // All three guards are negations: not object storage, not in bounds, not extending by
            // one. An index that later falls inside the range fails here and rewrites to an
            // in-bounds variant.
            if (!ArrayGuards.isObjectArray(arrayValue_) && !isInBounds(arrayValue_, indexValue_) && !isExtendingByOne(arrayValue_, indexValue_)) {
                return super.writeBeyondPrimitive(frameValue, arrayValue_, indexValue_, valueValue_);
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return rewrite0(frameValue, arrayValue_, indexValue_, valueValue_, "One of guards [!isObjectArray, !isInBounds, !isExtendingByOne] failed");
        }

        @Override
        public java.lang.Object executeWrite(VirtualFrame frameValue, org.jruby.truffle.runtime.core.RubyArray arrayValue_, int indexValue_, java.lang.Object value) {
            Object valueValue_ = value;
            if (!ArrayGuards.isObjectArray(arrayValue_) && !isInBounds(arrayValue_, indexValue_) && !isExtendingByOne(arrayValue_, indexValue_)) {
                return super.writeBeyondPrimitive(frameValue, arrayValue_, indexValue_, valueValue_);
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return rewrite0(frameValue, arrayValue_, indexValue_, valueValue_, "One of guards [!isObjectArray, !isInBounds, !isExtendingByOne] failed");
        }

        @Override
        protected java.lang.Object executeChained0(VirtualFrame frameValue, Object arrayValue, Object indexValue, Object valueValue) {
            if (RubyTypesGen.RUBYTYPES.isRubyArray(arrayValue) && RubyTypesGen.RUBYTYPES.isInteger(indexValue)) {
                org.jruby.truffle.runtime.core.RubyArray arrayValue_ = RubyTypesGen.RUBYTYPES.asRubyArray(arrayValue);
                int indexValue_ = RubyTypesGen.RUBYTYPES.asInteger(indexValue);
                if (!ArrayGuards.isObjectArray(arrayValue_) && !isInBounds(arrayValue_, indexValue_) && !isExtendingByOne(arrayValue_, indexValue_)) {
                    return super.writeBeyondPrimitive(frameValue, arrayValue_, indexValue_, valueValue);
                }
            }
            return this.next0.executeChained0(frameValue, arrayValue, indexValue, valueValue);
        }

        static ArrayWriteNormalizedNode create0(ArrayWriteNormalizedNode current) {
            return new ArrayWriteNormalizedObjectIntObject5Node((ArrayWriteNormalizedBaseNode) current);
        }

    }

    /**
     * Variant for any value written into object storage when neither isInBounds nor
     * isExtendingByOne holds, through writeBeyondObject; the object-storage twin of the previous
     * variant.
     */
    @GeneratedBy(ArrayWriteNormalizedNode.class)
    @NodeInfo(cost = NodeCost.MONOMORPHIC)
    private static final class ArrayWriteNormalizedObjectIntObject6Node extends ArrayWriteNormalizedBaseNode {

        private static final DSLMetadata METADATA = new DSLMetadata(ArrayWriteNormalizedObjectIntObject6Node.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class[] {org.jruby.truffle.runtime.core.RubyArray.class, int.class, Object.class}, 0, 0);

        ArrayWriteNormalizedObjectIntObject6Node(ArrayWriteNormalizedBaseNode copy) {
            super(copy);
        }

        @Override
        public DSLMetadata getMetadata0() {
            return METADATA;
        }

        @Override
        public java.lang.Object execute(VirtualFrame frameValue) {
            org.jruby.truffle.runtime.core.RubyArray arrayValue_;
            try {
                arrayValue_ = this.array.executeArray(frameValue);
            } catch (UnexpectedResultException ex) {
                Object indexValue_ = this.index.execute(frameValue);
                Object valueValue_ = this.value.execute(frameValue);
                return rewrite0(frameValue, ex.getResult(), indexValue_, valueValue_, "Expected arrayValue instanceof RubyArray");
            }
            int indexValue_;
            try {
                indexValue_ = this.index.executeIntegerFixnum(frameValue);
            } catch (UnexpectedResultException ex) {
                Object valueValue_ = this.value.execute(frameValue);
                return rewrite0(frameValue, arrayValue_, ex.getResult(), valueValue_, "Expected indexValue instanceof int");
            }
            Object valueValue_ = this.value.execute(frameValue);
            // Requires object storage while excluding both the in-bounds and the extend-by-one
            // cases.
            if (ArrayGuards.isObjectArray(arrayValue_) && !isInBounds(arrayValue_, indexValue_) && !isExtendingByOne(arrayValue_, indexValue_)) {
                return super.writeBeyondObject(frameValue, arrayValue_, indexValue_, valueValue_);
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return rewrite0(frameValue, arrayValue_, indexValue_, valueValue_, "One of guards [isObjectArray, !isInBounds, !isExtendingByOne] failed");
        }

        @Override
        public java.lang.Object executeWrite(VirtualFrame frameValue, org.jruby.truffle.runtime.core.RubyArray arrayValue_, int indexValue_, java.lang.Object value) {
            Object valueValue_ = value;
            if (ArrayGuards.isObjectArray(arrayValue_) && !isInBounds(arrayValue_, indexValue_) && !isExtendingByOne(arrayValue_, indexValue_)) {
                return super.writeBeyondObject(frameValue, arrayValue_, indexValue_, valueValue_);
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return rewrite0(frameValue, arrayValue_, indexValue_, valueValue_, "One of guards [isObjectArray, !isInBounds, !isExtendingByOne] failed");
        }

        @Override
        protected java.lang.Object executeChained0(VirtualFrame frameValue, Object arrayValue, Object indexValue, Object valueValue) {
            if (RubyTypesGen.RUBYTYPES.isRubyArray(arrayValue) && RubyTypesGen.RUBYTYPES.isInteger(indexValue)) {
                org.jruby.truffle.runtime.core.RubyArray arrayValue_ = RubyTypesGen.RUBYTYPES.asRubyArray(arrayValue);
                int indexValue_ = RubyTypesGen.RUBYTYPES.asInteger(indexValue);
                if (ArrayGuards.isObjectArray(arrayValue_) && !isInBounds(arrayValue_, indexValue_) && !isExtendingByOne(arrayValue_, indexValue_)) {
                    return super.writeBeyondObject(frameValue, arrayValue_, indexValue_, valueValue);
                }
            }
            return this.next0.executeChained0(frameValue, arrayValue, indexValue, valueValue);
        }

        static ArrayWriteNormalizedNode create0(ArrayWriteNormalizedNode current) {
            return new ArrayWriteNormalizedObjectIntObject6Node((ArrayWriteNormalizedBaseNode) current);
        }

    }

    /**
     * Head of a polymorphic chain. It evaluates the children, choosing the value accessor from the
     * type recorded by updateTypes0, then hands all three values to next0, whose links each try
     * their own types and guards in turn. It accepts nothing itself.
     */
    @GeneratedBy(ArrayWriteNormalizedNode.class)
    @NodeInfo(cost = NodeCost.POLYMORPHIC)
    private static final class ArrayWriteNormalizedPolymorphicNode extends ArrayWriteNormalizedBaseNode {

        /**
         * Per-child types recorded by updateTypes0; compilation-final, so compiled code treats
         * them as constants until invalidated.
         */
        @CompilerDirectives.CompilationFinal private Class<?> arrayPolymorphicType;
        @CompilerDirectives.CompilationFinal private Class<?> indexPolymorphicType;
        @CompilerDirectives.CompilationFinal private Class<?> valuePolymorphicType;

        ArrayWriteNormalizedPolymorphicNode(ArrayWriteNormalizedBaseNode copy) {
            super(copy);
        }

        @Override
        public java.lang.Object execute(VirtualFrame frameValue) {
            // The array and index are always evaluated generically here; only the value child gets
            // a typed accessor.
            Object arrayValue_ = this.array.execute(frameValue);
            Object indexValue_ = this.index.execute(frameValue);
            Object valueValue_;
            try {
                // The recorded value type picks the accessor; null, Object or any class not listed
                // falls to the generic execute.
                if (valuePolymorphicType == boolean.class) {
                    valueValue_ = RubyTypesGen.RUBYTYPES.expectBoolean(value.executeBoolean(frameValue));
                } else if (valuePolymorphicType == int.class) {
                    valueValue_ = RubyTypesGen.RUBYTYPES.expectInteger(value.executeIntegerFixnum(frameValue));
                } else if (valuePolymorphicType == long.class) {
                    valueValue_ = RubyTypesGen.RUBYTYPES.expectLong(value.executeLongFixnum(frameValue));
                } else if (valuePolymorphicType == double.class) {
                    valueValue_ = RubyTypesGen.RUBYTYPES.expectDouble(value.executeFloat(frameValue));
                } else if (valuePolymorphicType == org.jruby.truffle.runtime.core.RubyBasicObject.class) {
                    valueValue_ = RubyTypesGen.RUBYTYPES.expectRubyBasicObject(value.executeRubyBasicObject(frameValue));
                } else {
                    valueValue_ = value.execute(frameValue);
                }
            } catch (UnexpectedResultException ex) {
                // On a mismatch the recorded value type is widened to Object, so later runs use
                // the generic accessor instead of failing the same way; the value carried by the
                // exception is still passed down the chain.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                valuePolymorphicType = Object.class;
                return this.next0.executeChained0(frameValue, arrayValue_, indexValue_, ex.getResult());
            }
            return this.next0.executeChained0(frameValue, arrayValue_, indexValue_, valueValue_);
        }

        @Override
        public java.lang.Object executeWrite(VirtualFrame frameValue, org.jruby.truffle.runtime.core.RubyArray arrayValue, int indexValue, java.lang.Object value) {
            Object arrayValue_ = arrayValue;
            Object indexValue_ = indexValue;
            Object valueValue_;
            try {
                if (valuePolymorphicType == boolean.class) {
                    valueValue_ = RubyTypesGen.RUBYTYPES.expectBoolean(value);
                } else if (valuePolymorphicType == int.class) {
                    valueValue_ = RubyTypesGen.RUBYTYPES.expectInteger(value);
                } else if (valuePolymorphicType == long.class) {
                    valueValue_ = RubyTypesGen.RUBYTYPES.expectLong(value);
                } else if (valuePolymorphicType == double.class) {
                    valueValue_ = RubyTypesGen.RUBYTYPES.expectDouble(value);
                } else if (valuePolymorphicType == org.jruby.truffle.runtime.core.RubyBasicObject.class) {
                    valueValue_ = RubyTypesGen.RUBYTYPES.expectRubyBasicObject(value);
                } else {
                    valueValue_ = value;
                }
            } catch (UnexpectedResultException ex) {
                // Widens to Object, as in execute, and forwards the actual value.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                valuePolymorphicType = Object.class;
                return this.next0.executeChained0(frameValue, arrayValue_, indexValue_, ex.getResult());
            }
            return this.next0.executeChained0(frameValue, arrayValue_, indexValue_, valueValue_);
        }

        @Override
        public void updateTypes0(Class<?>[] types) {
            this.arrayPolymorphicType = (Class<?>) types[0];
            this.indexPolymorphicType = (Class<?>) types[1];
            this.valuePolymorphicType = (Class<?>) types[2];
        }

        @Override
        protected java.lang.Object executeChained0(VirtualFrame frameValue, Object arrayValue, Object indexValue, Object valueValue) {
            return this.next0.executeChained0(frameValue, arrayValue, indexValue, valueValue);
        }

    }
}
