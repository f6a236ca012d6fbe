/*
 * Selects a write path from three things: the store kind (null, int[], long[], double[],
 * Object[]), where the index falls (inside the size, exactly at it, or further out), and the Java
 * type of the value. It then updates the store in place, or installs a new one with setStore along
 * with the new logical size. Growth past capacity copies into a store of twice the needed length.
 * The exception is a primitive store that has to open a gap: it becomes an exact-length Object[]
 * built from slowToArray.
 */
package org.jruby.truffle.nodes.array;

import com.oracle.truffle.api.dsl.NodeChild;
import com.oracle.truffle.api.dsl.NodeChildren;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.nodes.core.ArrayGuards;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.core.RubyArray;
import org.jruby.truffle.runtime.core.RubyBasicObject;

import java.util.Arrays;

/**
 * Writes one element of an Array at an index already normalized (not negative) and gives the
 * value written. The store keeps its kind while the value fits it and is widened (int to long,
 * anything to Object) when it does not; a write past the end fills the gap with nil.
 */
@NodeChildren({
        @NodeChild(value = "array", type = RubyNode.class),
        @NodeChild(value = "index", type = RubyNode.class),
        @NodeChild(value = "value", type = RubyNode.class)
})
public abstract class ArrayWriteNormalizedNode extends RubyNode {

    public ArrayWriteNormalizedNode(RubyContext context, SourceSection sourceSection) {
        super(context, sourceSection);
    }

    public ArrayWriteNormalizedNode(ArrayWriteNormalizedNode prev) {
        super(prev);
    }

    public abstract Object executeWrite(VirtualFrame frame, RubyArray array, int index, Object value);

    // Writing into an empty array

    @Specialization(guards = {"isNullArray(array)", "isIndex0(array, index)"})
    public boolean writeNull0(RubyArray array, int index, boolean value) {
        // There is no boolean store kind, so a first boolean starts an Object[] store.
        array.setStore(new Object[]{value}, 1);
        return value;
    }

    @Specialization(guards = {"isNullArray(array)", "isIndex0(array, index)"})
    public int writeNull0(RubyArray array, int index, int value) {
        array.setStore(new int[]{value}, 1);
        return value;
    }

    @Specialization(guards = {"isNullArray(array)", "isIndex0(array, index)"})
    public long writeNull0(RubyArray array, int index, long value) {
        array.setStore(new long[]{value}, 1);
        return value;
    }

    @Specialization(guards = {"isNullArray(array)", "isIndex0(array, index)"})
    public double writeNull0(RubyArray array, int index, double value) {
        array.setStore(new double[]{value}, 1);
        return value;
    }

    @Specialization(guards = {"isNullArray(array)", "isIndex0(array, index)"})
    public RubyBasicObject writeNull0(RubyArray array, int index, RubyBasicObject value) {
        array.setStore(new Object[]{value}, 1);
        return value;
    }

    // The store is sized exactly: index 3 makes a four-slot Object[] holding nil, nil, nil and the
    // value.
    @Specialization(guards = {"isNullArray(array)", "!isIndex0(array, index)"})
    public Object writeNullBeyond(RubyArray array, int index, Object value) {
        final Object[] store = new Object[index + 1];
        Arrays.fill(store, 0, index, nil());
        store[index] = value;
        array.setStore(store, store.length);
        return value;
    }

    // Writing within the bounds

    @Specialization(guards = {"isObjectArray(array)", "isInBounds(array, index)"})
    public boolean writeWithin(RubyArray array, int index, boolean value) {
        ((Object[]) array.getStore())[index] = value;
        // Only an Object[] store takes a boolean in place; a boolean reaching a primitive store
        // goes through the boxed paths below.
        return value;
    }

    @Specialization(guards = {"isIntArray(array)", "isInBounds(array, index)"})
    public int writeWithin(RubyArray array, int index, int value) {
        ((int[]) array.getStore())[index] = value;
        return value;
    }

    // An int fits a long[] without changing the store kind; it is widened on assignment and
    // returned as the int it came in as.
    @Specialization(guards = {"isLongArray(array)", "isInBounds(array, index)"})
    public int writeWithinIntIntoLong(RubyArray array, int index, int value) {
        ((long[]) array.getStore())[index] = value;
        return value;
    }

    @Specialization(guards = {"isLongArray(array)", "isInBounds(array, index)"})
    public long writeWithin(RubyArray array, int index, long value) {
        ((long[]) array.getStore())[index] = value;
        return value;
    }

    @Specialization(guards = {"isDoubleArray(array)", "isInBounds(array, index)"})
    public double writeWithin(RubyArray array, int index, double value) {
        ((double[]) array.getStore())[index] = value;
        return value;
    }

    @Specialization(guards = {"isObjectArray(array)", "isInBounds(array, index)"})
    public Object writeWithin(RubyArray array, int index, Object value) {
        ((Object[]) array.getStore())[index] = value;
        return value;
    }

    /**
     * A long into an int[] store: the store becomes long[].
     */
    @Specialization(guards = {"isIntArray(array)", "isInBounds(array, index)"})
    public long writeWithinInt(RubyArray array, int index, long value) {
        // The long[] keeps the old store's capacity, and only the first size elements are copied
        // over.
        final int[] ints = (int[]) array.getStore();
        final long[] longs = new long[ints.length];
        for (int n = 0; n < array.getSize(); n++) {
            longs[n] = ints[n];
        }
        longs[index] = value;
        // The size passed is unchanged, since replacing an element does not change the count.
        array.setStore(longs, array.getSize());
        return value;
    }

    /**
     * Neither int nor long into an int[] store: the store becomes Object[].
     */
    @Specialization(guards = {"isIntArray(array)", "isInBounds(array, index)", "!isInteger(value)", "!isLong(value)"})
    public Object writeWithinInt(RubyArray array, int index, Object value) {
        // The guards leave this path to values that are neither Integer nor Long, such as a double
        // or a boolean, which an int[] cannot hold.
        return writeWithinBoxed(array, index, value);
    }

    @Specialization(guards = {"isLongArray(array)", "isInBounds(array, index)", "!isInteger(value)", "!isLong(value)"})
    public Object writeWithinLong(RubyArray array, int index, Object value) {
        return writeWithinBoxed(array, index, value);
    }

    @Specialization(guards = {"isDoubleArray(array)", "isInBounds(array, index)", "!isDouble(value)"})
    public Object writeWithinDouble(RubyArray array, int index, Object value) {
        return writeWithinBoxed(array, index, value);
    }

    // slowToArray gives the elements as an Object[], which takes the value and replaces the store,
    // so the Array stays in Object form from then on. Its new size is the copy's length.
    private Object writeWithinBoxed(RubyArray array, int index, Object value) {
        final Object[] objects = array.slowToArray();
        objects[index] = value;
        array.setStore(objects, objects.length);
        return value;
    }

    // Writing just past the end

    @Specialization(guards = {"isObjectArray(array)", "isExtendingByOne(array, index)"})
    public boolean writeExtendByOne(VirtualFrame frame, RubyArray array, int index, boolean value) {
        // ensureCapacity returns the same store when it already has room, so the write lands in
        // place; otherwise it returns a copy of twice index + 1.
        final Object[] store = ensureCapacity((Object[]) array.getStore(), index + 1);
        store[index] = value;
        array.setStore(store, index + 1);
        return value;
    }

    @Specialization(guards = {"isIntArray(array)", "isExtendingByOne(array, index)"})
    public int writeExtendByOne(VirtualFrame frame, RubyArray array, int index, int value) {
        int[] store = (int[]) array.getStore();
        // Growth doubles the needed length: size 4 in a four-slot store, written at index 4, gives
        // a ten-slot copy.
        if (store.length <= index) {
            store = Arrays.copyOf(store, (index + 1) * 2);
        }
        store[index] = value;
        array.setStore(store, index + 1);
        return value;
    }

    @Specialization(guards = {"isLongArray(array)", "isExtendingByOne(array, index)"})
    public int writeExtendByOneIntIntoLong(VirtualFrame frame, RubyArray array, int index, int value) {
        // Reuses the long path. The widening cast is exact, so the value stored equals the int
        // returned.
        writeExtendByOne(frame, array, index, (long) value);
        return value;
    }

    @Specialization(guards = {"isLongArray(array)", "isExtendingByOne(array, index)"})
    public long writeExtendByOne(VirtualFrame frame, RubyArray array, int index, long value) {
        long[] store = (long[]) array.getStore();
        if (store.length <= index) {
            store = Arrays.copyOf(store, (index + 1) * 2);
        }
        store[index] = value;
        array.setStore(store, index + 1);
        return value;
    }

    @Specialization(guards = {"isDoubleArray(array)", "isExtendingByOne(array, index)"})
    public double writeExtendByOne(VirtualFrame frame, RubyArray array, int index, double value) {
        double[] store = (double[]) array.getStore();
        if (store.length <= index) {
            store = Arrays.copyOf(store, (index + 1) * 2);
        }
        store[index] = value;
        array.setStore(store, index + 1);
        return value;
    }

    @Specialization(guards = {"isObjectArray(array)", "isExtendingByOne(array, index)"})
    public RubyBasicObject writeExtendByOne(VirtualFrame frame, RubyArray array, int index, RubyBasicObject value) {
        final Object[] store = ensureCapacity((Object[]) array.getStore(), index + 1);
        store[index] = value;
        array.setStore(store, index + 1);
        return value;
    }

    // Writing further past the end: the gap is filled with nil

    @Specialization(guards = {"!isObjectArray(array)", "!isInBounds(array, index)", "!isExtendingByOne(array, index)"})
    public Object writeBeyondPrimitive(VirtualFrame frame, RubyArray array, int index, Object value) {
        // A primitive store cannot hold nil, so everything moves to an exact-length Object[]. An
        // int[] of size 2 written at index 5 becomes six slots: elements 0 and 1, nil at 2 to 4,
        // and the value at 5.
        final Object[] objects = Arrays.copyOf(array.slowToArray(), index + 1);
        Arrays.fill(objects, array.getSize(), index, nil());
        objects[index] = value;
        array.setStore(objects, objects.length);
        return value;
    }

    @Specialization(guards = {"isObjectArray(array)", "!isInBounds(array, index)", "!isExtendingByOne(array, index)"})
    public Object writeBeyondObject(VirtualFrame frame, RubyArray array, int index, Object value) {
        // An Object[] store grows through ensureCapacity instead, so spare room is kept for later
        // writes.
        final Object[] store = ensureCapacity((Object[]) array.getStore(), index + 1);
        Arrays.fill(store, array.getSize(), index, nil());
        store[index] = value;
        array.setStore(store, index + 1);
        return value;
    }

    // Returns the same array when it is long enough, else a copy of twice the requested length:
    // asking for 7 from a five-slot store gives 14 slots.
    private static Object[] ensureCapacity(Object[] store, int length) {
        if (store.length < length) {
            return Arrays.copyOf(store, length * 2);
        }
        return store;
    }

    // Ignores the array; together with isNullArray, only index 0 gets the single-slot primitive
    // stores.
    public static boolean isIndex0(RubyArray array, int index) {
        return index == 0;
    }

    public static boolean isInBounds(RubyArray array, int index) {
        return index >= 0 && index < array.getSize();
    }

    // True when the write goes right after the last element, for example index 3 with size 3.
    public static boolean isExtendingByOne(RubyArray array, int index) {
        return index == array.getSize();
    }

    // These test the boxed value, for guards on specializations declared with an Object parameter.
    public boolean isInteger(Object value) {
        return value instanceof Integer;
    }

    public boolean isLong(Object value) {
        return value instanceof Long;
    }

    public boolean isDouble(Object value) {
        return value instanceof Double;
    }

}
