/*
 * Builds and runs a Ruby AST node that reads a slice of a RubyArray, taking the array, a start
 * index and a length from three child expressions. The factory checks constructor arguments and
 * creates ArrayReadSliceNormalizedNodeGen, which owns the three children and a replaceable chain
 * of case nodes held in specialization_. Each execution goes through that chain. The uninitialized
 * entry lets createNext pick a case from the runtime types, the guards of
 * ArrayReadSliceNormalizedNode and the ArrayGuards storage checks. Each case node either calls the
 * matching read method on the root or passes the values to next, so the order of checks in
 * createNext decides which case wins.
 */
package org.jruby.truffle.nodes.array;

import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.internal.NodeFactoryBase;
import com.oracle.truffle.api.dsl.internal.SpecializationNode;
import com.oracle.truffle.api.dsl.internal.SpecializedNode;
import com.oracle.truffle.api.frame.Frame;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.nodes.RubyTypesGen;
import org.jruby.truffle.nodes.core.ArrayGuards;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.core.RubyArray;

/**
 * Factory for ArrayReadSliceNormalizedNode. It describes the node as having three RubyNode
 * children and one constructor shape, and gives a reflective entry point (createNode) and a typed
 * one (create).
 */
@GeneratedBy(ArrayReadSliceNormalizedNode.class)
public final class ArrayReadSliceNormalizedNodeFactory extends NodeFactoryBase<ArrayReadSliceNormalizedNode> {

    /**
     * Private so that instances come only through getInstance. The first array lists the child
     * node types (array, index, length), and the second lists the single accepted argument
     * signature that createNode enforces.
     */
    private ArrayReadSliceNormalizedNodeFactory() {
        super(ArrayReadSliceNormalizedNode.class, new Class<?>[] {RubyNode.class, RubyNode.class, RubyNode.class}, new Class<?>[][] {new Class<?>[] {RubyContext.class, SourceSection.class, RubyNode.class, RubyNode.class, RubyNode.class}, });
    }

    @Override
    public ArrayReadSliceNormalizedNode createNode(Object... arguments) {
        // Accepts exactly five arguments in the order context, source section, array, index,
        // length; any slot may be null, but a non-null value must be of the listed type. For
        // example, passing four arguments, or a String in slot 1, fails the test.
        if (arguments.length == 5 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode) && (arguments[3] == null || arguments[3] instanceof RubyNode) && (arguments[4] == null || arguments[4] instanceof RubyNode)) {
            return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode) arguments[2], (RubyNode) arguments[3], (RubyNode) arguments[4]);
        } else {
            // Raised for a wrong argument count or any wrongly typed non-null argument, before any
            // node is built.
            throw new IllegalArgumentException("Invalid create signature.");
        }
    }

    /**
     * Lazily creates the shared factory on the first call and returns that same instance on every
     * later call.
     */
    public static NodeFactory<ArrayReadSliceNormalizedNode> getInstance() {
        if (instance == null) {
            instance = new ArrayReadSliceNormalizedNodeFactory();
        }
        return instance;
    }

    /**
     * Holds the single factory instance; it stays null until getInstance first runs.
     */
    private static ArrayReadSliceNormalizedNodeFactory instance;

    /**
     * Typed construction path that skips createNode's checks. Each call builds a fresh node whose
     * specialization chain starts uninitialized.
     */
    public static ArrayReadSliceNormalizedNode create(RubyContext context, SourceSection sourceSection, RubyNode array, RubyNode index, RubyNode length) {
        return new ArrayReadSliceNormalizedNodeFactory.ArrayReadSliceNormalizedNodeGen(context, sourceSection, array, index, length);
    }

    @GeneratedBy(ArrayReadSliceNormalizedNode.class)
    public static final class ArrayReadSliceNormalizedNodeGen extends ArrayReadSliceNormalizedNode implements SpecializedNode {

        /**
         * The child expressions are read by the case nodes through their root reference, not
         * passed to them. Only executeGeneric evaluates them; executeReadSlice receives values
         * already computed.
         */
        @Node.Child private RubyNode array_;
        @Node.Child private RubyNode index_;
        @Node.Child private RubyNode length_;
        /**
         * Current head of the case chain. It starts as UninitializedNode_ and is replaced as cases
         * are chosen or the chain turns polymorphic.
         */
        @Node.Child private BaseNode_ specialization_;

        private ArrayReadSliceNormalizedNodeGen(RubyContext context, SourceSection sourceSection, RubyNode array, RubyNode index, RubyNode length) {
            super(context, sourceSection);
            this.array_ = array;
            this.index_ = index;
            this.length_ = length;
            // Every new node begins uninitialized, so the first execution always goes through
            // createNext to pick a case.
            this.specialization_ = UninitializedNode_.create(this);
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
            // Full evaluation path: the chain head evaluates all three children from the frame and
            // then dispatches on their values.
            return specialization_.executeGeneric(frameValue);
        }

        @Override
        public Object executeReadSlice(VirtualFrame frameValue, RubyArray arrayValue, int indexValue, int lengthValue) {
            // Entry for callers that already hold a typed array, index and length. It dispatches
            // directly and does not run the child expressions.
            return specialization_.acceptAndExecute(frameValue, arrayValue, indexValue, lengthValue);
        }

        @Override
        public NodeCost getCost() {
            // The cost comes from the chain head, so it changes as the node moves from
            // uninitialized to a single case or to polymorphic.
            return specialization_.getNodeCost();
        }

        public SpecializationNode getSpecializationNode() {
            return specialization_;
        }

        @Override
        public Node deepCopy() {
            // The inherited copy duplicates the children and the chain. updateRoot then makes the
            // copied chain refer to the new node, because each case node keeps a final root
            // reference for reaching children and read methods.
            return SpecializationNode.updateRoot(super.deepCopy());
        }

        @GeneratedBy(ArrayReadSliceNormalizedNode.class)
        private abstract static class BaseNode_ extends RubyTypesGen.RubyTypesNode {

            /**
             * Back-reference used for every child read and every read method call. It must point
             * at the node that owns this chain, which is why deepCopy re-roots it.
             */
            protected final ArrayReadSliceNormalizedNodeGen root;

            /**
             * The index is the case's position: 1 to 11 follow the order of checks in createNext,
             * 0 marks the polymorphic head, and Integer.MAX_VALUE marks the uninitialized entry.
             */
            BaseNode_(ArrayReadSliceNormalizedNodeGen root, int index) {
                super(index);
                this.root = root;
            }

            protected final Node[] getSuppliedChildren() {
                // Supplies the children in declaration order (array, index, length), matching the
                // argument order of acceptAndExecute.
                return new Node[] {root.array_, root.index_, root.length_};
            }

            @Override
            public Object executeGeneric(Frame frameValue) {
                // Evaluates array, then index, then length. This order fixes the order of any side
                // effects of the three expressions, so it must not be rearranged.
                Object arrayValue_ = root.array_.execute((VirtualFrame) frameValue);
                Object indexValue_ = root.index_.execute((VirtualFrame) frameValue);
                Object lengthValue_ = root.length_.execute((VirtualFrame) frameValue);
                // Values are passed as plain Objects; each case node does its own type checks, so
                // a child returning a non-Integer index or length is handled by the chain, not
                // here.
                return acceptAndExecute(frameValue, arrayValue_, indexValue_, lengthValue_);
            }

            /**
             * Chooses the case node for the given values. Only a RubyArray with Integer index and
             * length can match any case; for anything else, or for an array whose store passes
             * none of the five ArrayGuards checks, it returns null.
             */
            protected final SpecializationNode createNext(Frame frameValue, Object arrayValue, Object indexValue, Object lengthValue) {
                // The instanceof checks run before the unboxing casts on the next lines, so a null
                // or differently typed value never reaches a cast.
                if ((arrayValue instanceof RubyArray) && (indexValue instanceof Integer) && (lengthValue instanceof Integer)) {
                    RubyArray arrayValue_ = (RubyArray) arrayValue;
                    int indexValue_ = (int) indexValue;
                    int lengthValue_ = (int) lengthValue;
                    // Checked first: if indexInBounds fails, the out-of-bounds case wins
                    // regardless of length or storage type.
                    if (!ArrayReadSliceNormalizedNode.indexInBounds(arrayValue_, indexValue_, lengthValue_)) {
                        return ReadIndexOutOfBoundsNode_.create(root);
                    }
                    // Checked second, so a call that fails both indexInBounds and lengthPositive
                    // goes to the index case above, not here.
                    if (!ArrayReadSliceNormalizedNode.lengthPositive(arrayValue_, indexValue_, lengthValue_)) {
                        return ReadNegativeLengthNode_.create(root);
                    }
                    // Past the two checks above, indexInBounds and lengthPositive hold. A
                    // null-store array is then chosen without consulting endInBounds, unlike the
                    // typed stores below.
                    if (ArrayReadSliceNormalizedNode.indexInBounds(arrayValue_, indexValue_, lengthValue_) && ArrayReadSliceNormalizedNode.lengthPositive(arrayValue_, indexValue_, lengthValue_) && ArrayGuards.isNullArray(arrayValue_)) {
                        return ReadNullNode_.create(root);
                    }
                    // The next four checks cover int, long, double and object stores when
                    // endInBounds holds. The storage check decides which read method is used.
                    if (ArrayReadSliceNormalizedNode.indexInBounds(arrayValue_, indexValue_, lengthValue_) && ArrayReadSliceNormalizedNode.lengthPositive(arrayValue_, indexValue_, lengthValue_) && ArrayReadSliceNormalizedNode.endInBounds(arrayValue_, indexValue_, lengthValue_) && ArrayGuards.isIntArray(arrayValue_)) {
                        return ReadIntInBoundsNode_.create(root);
                    }
                    if (ArrayReadSliceNormalizedNode.indexInBounds(arrayValue_, indexValue_, lengthValue_) && ArrayReadSliceNormalizedNode.lengthPositive(arrayValue_, indexValue_, lengthValue_) && ArrayReadSliceNormalizedNode.endInBounds(arrayValue_, indexValue_, lengthValue_) && ArrayGuards.isLongArray(arrayValue_)) {
                        return ReadLongInBoundsNode_.create(root);
                    }
                    if (ArrayReadSliceNormalizedNode.indexInBounds(arrayValue_, indexValue_, lengthValue_) && ArrayReadSliceNormalizedNode.lengthPositive(arrayValue_, indexValue_, lengthValue_) && ArrayReadSliceNormalizedNode.endInBounds(arrayValue_, indexValue_, lengthValue_) && ArrayGuards.isDoubleArray(arrayValue_)) {
                        return ReadDoubleInBoundsNode_.create(root);
                    }
                    if (ArrayReadSliceNormalizedNode.indexInBounds(arrayValue_, indexValue_, lengthValue_) && ArrayReadSliceNormalizedNode.lengthPositive(arrayValue_, indexValue_, lengthValue_) && ArrayReadSliceNormalizedNode.endInBounds(arrayValue_, indexValue_, lengthValue_) && ArrayGuards.isObjectArray(arrayValue_)) {
                        return ReadObjectInBoundsNode_.create(root);
                    }
                    // The last four checks are the same storage checks with endInBounds false. For
                    // example, an int store with a valid index and positive length but a failing
                    // endInBounds gets ReadIntOutOfBoundsNode_.
                    if (ArrayReadSliceNormalizedNode.indexInBounds(arrayValue_, indexValue_, lengthValue_) && ArrayReadSliceNormalizedNode.lengthPositive(arrayValue_, indexValue_, lengthValue_) && !ArrayReadSliceNormalizedNode.endInBounds(arrayValue_, indexValue_, lengthValue_) && ArrayGuards.isIntArray(arrayValue_)) {
                        return ReadIntOutOfBoundsNode_.create(root);
                    }
                    if (ArrayReadSliceNormalizedNode.indexInBounds(arrayValue_, indexValue_, lengthValue_) && ArrayReadSliceNormalizedNode.lengthPositive(arrayValue_, indexValue_, lengthValue_) && !ArrayReadSliceNormalizedNode.endInBounds(arrayValue_, indexValue_, lengthValue_) && ArrayGuards.isLongArray(arrayValue_)) {
                        return ReadLongOutOfBoundsNode_.create(root);
                    }
                    if (ArrayReadSliceNormalizedNode.indexInBounds(arrayValue_, indexValue_, lengthValue_) && ArrayReadSliceNormalizedNode.lengthPositive(arrayValue_, indexValue_, lengthValue_) && !ArrayReadSliceNormalizedNode.endInBounds(arrayValue_, indexValue_, lengthValue_) && ArrayGuards.isDoubleArray(arrayValue_)) {
                        return ReadDoubleOutOfBoundsNode_.create(root);
                    }
                    if (ArrayReadSliceNormalizedNode.indexInBounds(arrayValue_, indexValue_, lengthValue_) && ArrayReadSliceNormalizedNode.lengthPositive(arrayValue_, indexValue_, lengthValue_) && !ArrayReadSliceNormalizedNode.endInBounds(arrayValue_, indexValue_, lengthValue_) && ArrayGuards.isObjectArray(arrayValue_)) {
                        return ReadObjectOutOfBoundsNode_.create(root);
                    }
                }
                // No case applies to these values; what follows a null result is left to the
                // inherited specialization handling.
                return null;
            }

            /**
             * Builds the head used once more than one case is active. It is exposed here for the
             * inherited merging logic.
             */
            protected final SpecializationNode createPolymorphic() {
                return PolymorphicNode_.create(root);
            }

        }

        @GeneratedBy(ArrayReadSliceNormalizedNode.class)
        private static final class UninitializedNode_ extends BaseNode_ {

            UninitializedNode_(ArrayReadSliceNormalizedNodeGen root) {
                // Integer.MAX_VALUE sorts this entry after every real case.
                super(root, Integer.MAX_VALUE);
            }

            @Override
            public Object acceptAndExecute(Frame frameValue, Object arrayValue, Object indexValue, Object lengthValue) {
                // Uninitialized path: a case is chosen and installed for these values before the
                // read happens.
                return uninitialized(frameValue, arrayValue, indexValue, lengthValue);
            }

            static BaseNode_ create(ArrayReadSliceNormalizedNodeGen root) {
                return new UninitializedNode_(root);
            }
        }

        @GeneratedBy(ArrayReadSliceNormalizedNode.class)
        private static final class PolymorphicNode_ extends BaseNode_ {

            PolymorphicNode_(ArrayReadSliceNormalizedNodeGen root) {
                // Index 0 keeps the polymorphic head in front of every case node.
                super(root, 0);
            }

            @Override
            public SpecializationNode merge(SpecializationNode newNode) {
                // New cases are merged into the existing chain behind this head, not by replacing
                // it.
                return polymorphicMerge(newNode);
            }

            @Override
            public Object acceptAndExecute(Frame frameValue, Object arrayValue, Object indexValue, Object lengthValue) {
                // Forwards the unchanged values to the first case node; the cases then try their
                // guards in turn.
                return next.acceptAndExecute(frameValue, arrayValue, indexValue, lengthValue);
            }

            static BaseNode_ create(ArrayReadSliceNormalizedNodeGen root) {
                return new PolymorphicNode_(root);
            }
        }

        @GeneratedBy(methodName = "readIndexOutOfBounds(RubyArray, int, int)", value = ArrayReadSliceNormalizedNode.class)
        private static final class ReadIndexOutOfBoundsNode_ extends BaseNode_ {

            ReadIndexOutOfBoundsNode_(ArrayReadSliceNormalizedNodeGen root) {
                // Index 1 matches its position as the first check in createNext.
                super(root, 1);
            }

            @Override
            public Object acceptAndExecute(Frame frameValue, Object arrayValue, Object indexValue, Object lengthValue) {
                // Each case repeats the type checks because any value can reach it along the
                // chain, for example after a different case was installed first.
                if ((arrayValue instanceof RubyArray) && (indexValue instanceof Integer) && (lengthValue instanceof Integer)) {
                    RubyArray arrayValue_ = (RubyArray) arrayValue;
                    int indexValue_ = (int) indexValue;
                    int lengthValue_ = (int) lengthValue;
                    // Only indexInBounds is tested here, so the length and storage type do not
                    // matter for this case.
                    if (!ArrayReadSliceNormalizedNode.indexInBounds(arrayValue_, indexValue_, lengthValue_)) {
                        return root.readIndexOutOfBounds(arrayValue_, indexValue_, lengthValue_);
                    }
                }
                // Values this case does not accept go to the next entry. The end of the chain is
                // the uninitialized handling, which can add a new case.
                return next.acceptAndExecute(frameValue, arrayValue, indexValue, lengthValue);
            }

            static BaseNode_ create(ArrayReadSliceNormalizedNodeGen root) {
                return new ReadIndexOutOfBoundsNode_(root);
            }
        }

        @GeneratedBy(methodName = "readNegativeLength(RubyArray, int, int)", value = ArrayReadSliceNormalizedNode.class)
        private static final class ReadNegativeLengthNode_ extends BaseNode_ {

            ReadNegativeLengthNode_(ArrayReadSliceNormalizedNodeGen root) {
                super(root, 2);
            }

            @Override
            public Object acceptAndExecute(Frame frameValue, Object arrayValue, Object indexValue, Object lengthValue) {
                if ((arrayValue instanceof RubyArray) && (indexValue instanceof Integer) && (lengthValue instanceof Integer)) {
                    RubyArray arrayValue_ = (RubyArray) arrayValue;
                    int indexValue_ = (int) indexValue;
                    int lengthValue_ = (int) lengthValue;
                    // A call that also fails indexInBounds is handled here only if no index
                    // out-of-bounds case comes earlier in the chain.
                    if (!ArrayReadSliceNormalizedNode.lengthPositive(arrayValue_, indexValue_, lengthValue_)) {
                        return root.readNegativeLength(arrayValue_, indexValue_, lengthValue_);
                    }
                }
                return next.acceptAndExecute(frameValue, arrayValue, indexValue, lengthValue);
            }

            static BaseNode_ create(ArrayReadSliceNormalizedNodeGen root) {
                return new ReadNegativeLengthNode_(root);
            }
        }

        @GeneratedBy(methodName = "readNull(RubyArray, int, int)", value = ArrayReadSliceNormalizedNode.class)
        private static final class ReadNullNode_ extends BaseNode_ {

            ReadNullNode_(ArrayReadSliceNormalizedNodeGen root) {
                super(root, 3);
            }

            @Override
            public Object acceptAndExecute(Frame frameValue, Object arrayValue, Object indexValue, Object lengthValue) {
                if ((arrayValue instanceof RubyArray) && (indexValue instanceof Integer) && (lengthValue instanceof Integer)) {
                    RubyArray arrayValue_ = (RubyArray) arrayValue;
                    int indexValue_ = (int) indexValue;
                    int lengthValue_ = (int) lengthValue;
                    // All three conditions must hold on every call; if any fails, the values are
                    // passed along the chain.
                    if (ArrayReadSliceNormalizedNode.indexInBounds(arrayValue_, indexValue_, lengthValue_) && ArrayReadSliceNormalizedNode.lengthPositive(arrayValue_, indexValue_, lengthValue_) && ArrayGuards.isNullArray(arrayValue_)) {
                        return root.readNull(arrayValue_, indexValue_, lengthValue_);
                    }
                }
                return next.acceptAndExecute(frameValue, arrayValue, indexValue, lengthValue);
            }

            static BaseNode_ create(ArrayReadSliceNormalizedNodeGen root) {
                return new ReadNullNode_(root);
            }
        }

        @GeneratedBy(methodName = "readIntInBounds(RubyArray, int, int)", value = ArrayReadSliceNormalizedNode.class)
        private static final class ReadIntInBoundsNode_ extends BaseNode_ {

            ReadIntInBoundsNode_(ArrayReadSliceNormalizedNodeGen root) {
                super(root, 4);
            }

            @Override
            public Object acceptAndExecute(Frame frameValue, Object arrayValue, Object indexValue, Object lengthValue) {
                if ((arrayValue instanceof RubyArray) && (indexValue instanceof Integer) && (lengthValue instanceof Integer)) {
                    RubyArray arrayValue_ = (RubyArray) arrayValue;
                    int indexValue_ = (int) indexValue;
                    int lengthValue_ = (int) lengthValue;
                    // Rechecks every guard on each call, because a node installed for one input
                    // may later see an array with another store or other bounds.
                    if (ArrayReadSliceNormalizedNode.indexInBounds(arrayValue_, indexValue_, lengthValue_) && ArrayReadSliceNormalizedNode.lengthPositive(arrayValue_, indexValue_, lengthValue_) && ArrayReadSliceNormalizedNode.endInBounds(arrayValue_, indexValue_, lengthValue_) && ArrayGuards.isIntArray(arrayValue_)) {
                        return root.readIntInBounds(arrayValue_, indexValue_, lengthValue_);
                    }
                }
                return next.acceptAndExecute(frameValue, arrayValue, indexValue, lengthValue);
            }

            static BaseNode_ create(ArrayReadSliceNormalizedNodeGen root) {
                return new ReadIntInBoundsNode_(root);
            }
        }

        @GeneratedBy(methodName = "readLongInBounds(RubyArray, int, int)", value = ArrayReadSliceNormalizedNode.class)
        private static final class ReadLongInBoundsNode_ extends BaseNode_ {

            ReadLongInBoundsNode_(ArrayReadSliceNormalizedNodeGen root) {
                super(root, 5);
            }

            @Override
            public Object acceptAndExecute(Frame frameValue, Object arrayValue, Object indexValue, Object lengthValue) {
                if ((arrayValue instanceof RubyArray) && (indexValue instanceof Integer) && (lengthValue instanceof Integer)) {
                    RubyArray arrayValue_ = (RubyArray) arrayValue;
                    int indexValue_ = (int) indexValue;
                    int lengthValue_ = (int) lengthValue;
                    if (ArrayReadSliceNormalizedNode.indexInBounds(arrayValue_, indexValue_, lengthValue_) && ArrayReadSliceNormalizedNode.lengthPositive(arrayValue_, indexValue_, lengthValue_) && ArrayReadSliceNormalizedNode.endInBounds(arrayValue_, indexValue_, lengthValue_) && ArrayGuards.isLongArray(arrayValue_)) {
                        return root.readLongInBounds(arrayValue_, indexValue_, lengthValue_);
                    }
                }
                return next.acceptAndExecute(frameValue, arrayValue, indexValue, lengthValue);
            }

            static BaseNode_ create(ArrayReadSliceNormalizedNodeGen root) {
                return new ReadLongInBoundsNode_(root);
            }
        }

        @GeneratedBy(methodName = "readDoubleInBounds(RubyArray, int, int)", value = ArrayReadSliceNormalizedNode.class)
        private static final class ReadDoubleInBoundsNode_ extends BaseNode_ {

            ReadDoubleInBoundsNode_(ArrayReadSliceNormalizedNodeGen root) {
                super(root, 6);
            }

            @Override
            public Object acceptAndExecute(Frame frameValue, Object arrayValue, Object indexValue, Object lengthValue) {
                if ((arrayValue instanceof RubyArray) && (indexValue instanceof Integer) && (lengthValue instanceof Integer)) {
                    RubyArray arrayValue_ = (RubyArray) arrayValue;
                    int indexValue_ = (int) indexValue;
                    int lengthValue_ = (int) lengthValue;
                    if (ArrayReadSliceNormalizedNode.indexInBounds(arrayValue_, indexValue_, lengthValue_) && ArrayReadSliceNormalizedNode.lengthPositive(arrayValue_, indexValue_, lengthValue_) && ArrayReadSliceNormalizedNode.endInBounds(arrayValue_, indexValue_, lengthValue_) && ArrayGuards.isDoubleArray(arrayValue_)) {
                        return root.readDoubleInBounds(arrayValue_, indexValue_, lengthValue_);
                    }
                }
                return next.acceptAndExecute(frameValue, arrayValue, indexValue, lengthValue);
            }

            static BaseNode_ create(ArrayReadSliceNormalizedNodeGen root) {
                return new ReadDoubleInBoundsNode_(root);
            }
        }

        @GeneratedBy(methodName = "readObjectInBounds(RubyArray, int, int)", value = ArrayReadSliceNormalizedNode.class)
        private static final class ReadObjectInBoundsNode_ extends BaseNode_ {

            ReadObjectInBoundsNode_(ArrayReadSliceNormalizedNodeGen root) {
                super(root, 7);
            }

            @Override
            public Object acceptAndExecute(Frame frameValue, Object arrayValue, Object indexValue, Object lengthValue) {
                if ((arrayValue instanceof RubyArray) && (indexValue instanceof Integer) && (lengthValue instanceof Integer)) {
                    RubyArray arrayValue_ = (RubyArray) arrayValue;
                    int indexValue_ = (int) indexValue;
                    int lengthValue_ = (int) lengthValue;
                    if (ArrayReadSliceNormalizedNode.indexInBounds(arrayValue_, indexValue_, lengthValue_) && ArrayReadSliceNormalizedNode.lengthPositive(arrayValue_, indexValue_, lengthValue_) && ArrayReadSliceNormalizedNode.endInBounds(arrayValue_, indexValue_, lengthValue_) && ArrayGuards.isObjectArray(arrayValue_)) {
                        return root.readObjectInBounds(arrayValue_, indexValue_, lengthValue_);
                    }
                }
                return next.acceptAndExecute(frameValue, arrayValue, indexValue, lengthValue);
            }

            static BaseNode_ create(ArrayReadSliceNormalizedNodeGen root) {
                return new ReadObjectInBoundsNode_(root);
            }
        }

        @GeneratedBy(methodName = "readIntOutOfBounds(RubyArray, int, int)", value = ArrayReadSliceNormalizedNode.class)
        private static final class ReadIntOutOfBoundsNode_ extends BaseNode_ {

            ReadIntOutOfBoundsNode_(ArrayReadSliceNormalizedNodeGen root) {
                super(root, 8);
            }

            @Override
            public Object acceptAndExecute(Frame frameValue, Object arrayValue, Object indexValue, Object lengthValue) {
                if ((arrayValue instanceof RubyArray) && (indexValue instanceof Integer) && (lengthValue instanceof Integer)) {
                    RubyArray arrayValue_ = (RubyArray) arrayValue;
                    int indexValue_ = (int) indexValue;
                    int lengthValue_ = (int) lengthValue;
                    // The negated endInBounds keeps this case disjoint from ReadIntInBoundsNode_,
                    // so a given int-store input matches at most one of the two.
                    if (ArrayReadSliceNormalizedNode.indexInBounds(arrayValue_, indexValue_, lengthValue_) && ArrayReadSliceNormalizedNode.lengthPositive(arrayValue_, indexValue_, lengthValue_) && !ArrayReadSliceNormalizedNode.endInBounds(arrayValue_, indexValue_, lengthValue_) && ArrayGuards.isIntArray(arrayValue_)) {
                        return root.readIntOutOfBounds(arrayValue_, indexValue_, lengthValue_);
                    }
                }
                return next.acceptAndExecute(frameValue, arrayValue, indexValue, lengthValue);
            }

            static BaseNode_ create(ArrayReadSliceNormalizedNodeGen root) {
                return new ReadIntOutOfBoundsNode_(root);
            }
        }

        @GeneratedBy(methodName = "readLongOutOfBounds(RubyArray, int, int)", value = ArrayReadSliceNormalizedNode.class)
        private static final class ReadLongOutOfBoundsNode_ extends BaseNode_ {

            ReadLongOutOfBoundsNode_(ArrayReadSliceNormalizedNodeGen root) {
                super(root, 9);
            }

            @Override
            public Object acceptAndExecute(Frame frameValue, Object arrayValue, Object indexValue, Object lengthValue) {
                if ((arrayValue instanceof RubyArray) && (indexValue instanceof Integer) && (lengthValue instanceof Integer)) {
                    RubyArray arrayValue_ = (RubyArray) arrayValue;
                    int indexValue_ = (int) indexValue;
                    int lengthValue_ = (int) lengthValue;
                    if (ArrayReadSliceNormalizedNode.indexInBounds(arrayValue_, indexValue_, lengthValue_) && ArrayReadSliceNormalizedNode.lengthPositive(arrayValue_, indexValue_, lengthValue_) && !ArrayReadSliceNormalizedNode.endInBounds(arrayValue_, indexValue_, lengthValue_) && ArrayGuards.isLongArray(arrayValue_)) {
                        return root.readLongOutOfBounds(arrayValue_, indexValue_, lengthValue_);
                    }
                }
                return next.acceptAndExecute(frameValue, arrayValue, indexValue, lengthValue);
            }

            static BaseNode_ create(ArrayReadSliceNormalizedNodeGen root) {
                return new ReadLongOutOfBoundsNode_(root);
            }
        }

        @GeneratedBy(methodName = "readDoubleOutOfBounds(RubyArray, int, int)", value = ArrayReadSliceNormalizedNode.class)
        private static final class ReadDoubleOutOfBoundsNode_ extends BaseNode_ {

            ReadDoubleOutOfBoundsNode_(ArrayReadSliceNormalizedNodeGen root) {
                super(root, 10);
            }

            @Override
            public Object acceptAndExecute(Frame frameValue, Object arrayValue, Object indexValue, Object lengthValue) {
                if ((arrayValue instanceof RubyArray) && (indexValue instanceof Integer) && (lengthValue instanceof Integer)) {
                    RubyArray arrayValue_ = (RubyArray) arrayValue;
                    int indexValue_ = (int) indexValue;
                    int lengthValue_ = (int) lengthValue;
                    if (ArrayReadSliceNormalizedNode.indexInBounds(arrayValue_, indexValue_, lengthValue_) && ArrayReadSliceNormalizedNode.lengthPositive(arrayValue_, indexValue_, lengthValue_) && !ArrayReadSliceNormalizedNode.endInBounds(arrayValue_, indexValue_, lengthValue_) && ArrayGuards.isDoubleArray(arrayValue_)) {
                        return root.readDoubleOutOfBounds(arrayValue_, indexValue_, lengthValue_);
                    }
                }
                return next.acceptAndExecute(frameValue, arrayValue, indexValue, lengthValue);
            }

            static BaseNode_ create(ArrayReadSliceNormalizedNodeGen root) {
                return new ReadDoubleOutOfBoundsNode_(root);
            }
        }

        @GeneratedBy(methodName = "readObjectOutOfBounds(RubyArray, int, int)", value = ArrayReadSliceNormalizedNode.class)
        private static final class ReadObjectOutOfBoundsNode_ extends BaseNode_ {

            ReadObjectOutOfBoundsNode_(ArrayReadSliceNormalizedNodeGen root) {
                super(root, 11);
            }

            @Override
            public Object acceptAndExecute(Frame frameValue, Object arrayValue, Object indexValue, Object lengthValue) {
                if ((arrayValue instanceof RubyArray) && (indexValue instanceof Integer) && (lengthValue instanceof Integer)) {
                    RubyArray arrayValue_ = (RubyArray) arrayValue;
                    int indexValue_ = (int) indexValue;
                    int lengthValue_ = (int) lengthValue;
                    // An object-store input that passes indexInBounds and lengthPositive goes
                    // either here or to ReadObjectInBoundsNode_, depending only on endInBounds.
                    if (ArrayReadSliceNormalizedNode.indexInBounds(arrayValue_, indexValue_, lengthValue_) && ArrayReadSliceNormalizedNode.lengthPositive(arrayValue_, indexValue_, lengthValue_) && !ArrayReadSliceNormalizedNode.endInBounds(arrayValue_, indexValue_, lengthValue_) && ArrayGuards.isObjectArray(arrayValue_)) {
                        return root.readObjectOutOfBounds(arrayValue_, indexValue_, lengthValue_);
                    }
                }
                return next.acceptAndExecute(frameValue, arrayValue, indexValue, lengthValue);
            }

            /**
             * Every case node is built only through such a create method, which ties it to the
             * given root.
             */
            static BaseNode_ create(ArrayReadSliceNormalizedNodeGen root) {
                return new ReadObjectOutOfBoundsNode_(root);
            }
        }
    }
}
