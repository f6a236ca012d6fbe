/*
 * Chooses a path from three guards on index and length plus the store kind, then copies the chosen
 * range of the backing store with Arrays.copyOfRange into a fresh store of the same kind. The
 * result therefore never shares storage with the source. The copied range stops at the logical
 * size, never in spare capacity of the store. Each copy is wrapped by slice, which turns an empty
 * copy into a null store.
 */
package org.jruby.truffle.nodes.array;

import com.oracle.truffle.api.dsl.NodeChild;
import com.oracle.truffle.api.dsl.NodeChildren;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.core.RubyArray;
import org.jruby.truffle.runtime.core.RubyNilClass;

import java.util.Arrays;

/**
 * Reads length elements of an Array from an index already normalized (not negative) into a new
 * Array: nil when the index is past the end or the length is negative, the elements up to the end
 * when the slice runs past it, an empty Array when the index is just at the end.
 */
@NodeChildren({
        @NodeChild(value = "array", type = RubyNode.class),
        @NodeChild(value = "index", type = RubyNode.class),
        @NodeChild(value = "length", type = RubyNode.class)
})
public abstract class ArrayReadSliceNormalizedNode extends RubyNode {

    public ArrayReadSliceNormalizedNode(RubyContext context, SourceSection sourceSection) {
        super(context, sourceSection);
    }

    public ArrayReadSliceNormalizedNode(ArrayReadSliceNormalizedNode prev) {
        super(prev);
    }

    public abstract Object executeReadSlice(VirtualFrame frame, RubyArray array, int index, int length);

    // indexInBounds lets the index equal the size. With size 3, index 3 goes on to give an empty
    // Array, while index 4 ends here with nil.
    @Specialization(guards = "!indexInBounds(array, index, length)")
    public RubyNilClass readIndexOutOfBounds(RubyArray array, int index, int length) {
        return nil();
    }

    // Checked separately from the index, so any negative length gives nil even at a valid index.
    @Specialization(guards = "!lengthPositive(array, index, length)")
    public RubyNilClass readNegativeLength(RubyArray array, int index, int length) {
        return nil();
    }

    // A null store yields a new empty Array whatever length was asked for.
    @Specialization(guards = {"indexInBounds(array, index, length)", "lengthPositive(array, index, length)", "isNullArray(array)"})
    public RubyArray readNull(RubyArray array, int index, int length) {
        return new RubyArray(getContext().getCoreLibrary().getArrayClass());
    }

    // endInBounds holds, so the full length is copied: size 5, index 1 and length 3 copy positions
    // 1 to 3 into a three-element int[].
    @Specialization(guards = {"indexInBounds(array, index, length)", "lengthPositive(array, index, length)", "endInBounds(array, index, length)", "isIntArray(array)"})
    public RubyArray readIntInBounds(RubyArray array, int index, int length) {
        return slice(Arrays.copyOfRange((int[]) array.getStore(), index, index + length), length);
    }

    @Specialization(guards = {"indexInBounds(array, index, length)", "lengthPositive(array, index, length)", "endInBounds(array, index, length)", "isLongArray(array)"})
    public RubyArray readLongInBounds(RubyArray array, int index, int length) {
        return slice(Arrays.copyOfRange((long[]) array.getStore(), index, index + length), length);
    }

    @Specialization(guards = {"indexInBounds(array, index, length)", "lengthPositive(array, index, length)", "endInBounds(array, index, length)", "isDoubleArray(array)"})
    public RubyArray readDoubleInBounds(RubyArray array, int index, int length) {
        return slice(Arrays.copyOfRange((double[]) array.getStore(), index, index + length), length);
    }

    @Specialization(guards = {"indexInBounds(array, index, length)", "lengthPositive(array, index, length)", "endInBounds(array, index, length)", "isObjectArray(array)"})
    public RubyArray readObjectInBounds(RubyArray array, int index, int length) {
        return slice(Arrays.copyOfRange((Object[]) array.getStore(), index, index + length), length);
    }

    @Specialization(guards = {"indexInBounds(array, index, length)", "lengthPositive(array, index, length)", "!endInBounds(array, index, length)", "isIntArray(array)"})
    public RubyArray readIntOutOfBounds(RubyArray array, int index, int length) {
        // The slice is cut at the end of the Array: size 5, index 3 and length 10 give available 2
        // and copy positions 3 and 4. With the index equal to the size, available is 0 and the
        // result is empty.
        final int available = array.getSize() - index;
        return slice(Arrays.copyOfRange((int[]) array.getStore(), index, index + available), available);
    }

    @Specialization(guards = {"indexInBounds(array, index, length)", "lengthPositive(array, index, length)", "!endInBounds(array, index, length)", "isLongArray(array)"})
    public RubyArray readLongOutOfBounds(RubyArray array, int index, int length) {
        final int available = array.getSize() - index;
        return slice(Arrays.copyOfRange((long[]) array.getStore(), index, index + available), available);
    }

    @Specialization(guards = {"indexInBounds(array, index, length)", "lengthPositive(array, index, length)", "!endInBounds(array, index, length)", "isDoubleArray(array)"})
    public RubyArray readDoubleOutOfBounds(RubyArray array, int index, int length) {
        final int available = array.getSize() - index;
        return slice(Arrays.copyOfRange((double[]) array.getStore(), index, index + available), available);
    }

    @Specialization(guards = {"indexInBounds(array, index, length)", "lengthPositive(array, index, length)", "!endInBounds(array, index, length)", "isObjectArray(array)"})
    public RubyArray readObjectOutOfBounds(RubyArray array, int index, int length) {
        final int available = array.getSize() - index;
        return slice(Arrays.copyOfRange((Object[]) array.getStore(), index, index + available), available);
    }

    // A zero size drops the copied store and passes null, so an empty result has the same null
    // store that the isNullArray guards test for.
    private RubyArray slice(Object store, int size) {
        return new RubyArray(getContext().getCoreLibrary().getArrayClass(), size == 0 ? null : store, size);
    }

    // Allows the index to equal the size, which is where an empty slice starts; length is not
    // read.
    public static boolean indexInBounds(RubyArray array, int index, int length) {
        return index >= 0 && index <= array.getSize();
    }

    public static boolean lengthPositive(RubyArray array, int index, int length) {
        return length >= 0;
    }

    public static boolean endInBounds(RubyArray array, int index, int length) {
        // Adding as long keeps a large length from wrapping: index 10 plus Integer.MAX_VALUE would
        // overflow int to a negative sum and pass this test.
        return (long) index + length <= array.getSize();
    }

}
