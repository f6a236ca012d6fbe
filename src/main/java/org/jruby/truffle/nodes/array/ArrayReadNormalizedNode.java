/*
 * Picks a read path from the kind of the array's backing store (null, int[], long[], double[] or
 * Object[]) and from whether the index lies inside the logical size. It then casts the store to
 * the matching Java array and indexes it directly. Reads past the size return nil even when the
 * store has spare capacity there.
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

/**
 * Reads one element of an Array at an index already normalized (not negative): the element, or
 * nil when the index is at or past the end.
 */
@NodeChildren({
        @NodeChild(value = "array", type = RubyNode.class),
        @NodeChild(value = "index", type = RubyNode.class)
})
public abstract class ArrayReadNormalizedNode extends RubyNode {

    public ArrayReadNormalizedNode(RubyContext context, SourceSection sourceSection) {
        super(context, sourceSection);
    }

    public ArrayReadNormalizedNode(ArrayReadNormalizedNode prev) {
        super(prev);
    }

    public abstract Object executeRead(VirtualFrame frame, RubyArray array, int index);

    // A null store stands for an empty Array, so the index is never checked.
    @Specialization(guards = "isNullArray(array)")
    public RubyNilClass readNull(RubyArray array, int index) {
        return nil();
    }

    @Specialization(guards = {"isInBounds(array, index)", "isIntArray(array)"})
    public int readIntInBounds(RubyArray array, int index) {
        return ((int[]) array.getStore())[index];
    }

    @Specialization(guards = {"isInBounds(array, index)", "isLongArray(array)"})
    public long readLongInBounds(RubyArray array, int index) {
        return ((long[]) array.getStore())[index];
    }

    @Specialization(guards = {"isInBounds(array, index)", "isDoubleArray(array)"})
    public double readDoubleInBounds(RubyArray array, int index) {
        return ((double[]) array.getStore())[index];
    }

    @Specialization(guards = {"isInBounds(array, index)", "isObjectArray(array)"})
    public Object readObjectInBounds(RubyArray array, int index) {
        return ((Object[]) array.getStore())[index];
    }

    // Covers every store kind. Because isInBounds also rejects negatives, a negative index that
    // slips through gives nil rather than an exception.
    @Specialization(guards = "!isInBounds(array, index)")
    public RubyNilClass readOutOfBounds(RubyArray array, int index) {
        return nil();
    }

    // Compares against the logical size, not the store length: with size 3, index 2 reads an
    // element and index 3 gives nil.
    public static boolean isInBounds(RubyArray array, int index) {
        return index >= 0 && index < array.getSize();
    }

}
