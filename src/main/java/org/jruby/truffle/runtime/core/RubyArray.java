package org.jruby.truffle.runtime.core;

import com.oracle.truffle.api.CompilerDirectives;

import java.util.Arrays;

/**
 * A Ruby Array. The elements live in a store that is null (empty), int[], long[], double[] or
 * Object[], chosen by what the elements are; size says how many of the store's slots are used.
 */
public class RubyArray extends RubyObject {

    private Object store;
    private int size;

    public RubyArray(RubyClass arrayClass) {
        this(arrayClass, null, 0);
    }

    public RubyArray(RubyClass arrayClass, Object store, int size) {
        super(arrayClass);
        assert store == null || store instanceof int[] || store instanceof long[] || store instanceof double[] || store instanceof Object[];
        this.store = store;
        this.size = size;
    }

    /**
     * An array of these values in the narrowest store that holds them all.
     */
    @CompilerDirectives.TruffleBoundary
    public static RubyArray fromObjects(RubyClass arrayClass, Object... objects) {
        return new RubyArray(arrayClass, storeFor(objects), objects.length);
    }

    public static Object storeFor(Object... objects) {
        if (objects.length == 0) {
            return null;
        }
        boolean allInt = true;
        boolean allLong = true;
        boolean allDouble = true;
        for (Object object : objects) {
            allInt &= object instanceof Integer;
            allLong &= object instanceof Integer || object instanceof Long;
            allDouble &= object instanceof Double;
        }
        if (allInt) {
            final int[] store = new int[objects.length];
            for (int n = 0; n < objects.length; n++) {
                store[n] = (int) objects[n];
            }
            return store;
        }
        if (allLong) {
            final long[] store = new long[objects.length];
            for (int n = 0; n < objects.length; n++) {
                store[n] = ((Number) objects[n]).longValue();
            }
            return store;
        }
        if (allDouble) {
            final double[] store = new double[objects.length];
            for (int n = 0; n < objects.length; n++) {
                store[n] = (double) objects[n];
            }
            return store;
        }
        return Arrays.copyOf(objects, objects.length, Object[].class);
    }

    public Object getStore() {
        return store;
    }

    public int getSize() {
        return size;
    }

    public void setStore(Object store, int size) {
        this.store = store;
        this.size = size;
    }

    /**
     * The element at index, boxed, or null when index is outside 0...size.
     */
    @CompilerDirectives.TruffleBoundary
    public Object slowAt(int index) {
        if (index < 0 || index >= size) {
            return null;
        }
        if (store instanceof int[]) {
            return ((int[]) store)[index];
        } else if (store instanceof long[]) {
            return ((long[]) store)[index];
        } else if (store instanceof double[]) {
            return ((double[]) store)[index];
        } else {
            return ((Object[]) store)[index];
        }
    }

    /**
     * The elements, boxed, in a new array of exactly size slots.
     */
    @CompilerDirectives.TruffleBoundary
    public Object[] slowToArray() {
        final Object[] objects = new Object[size];
        for (int n = 0; n < size; n++) {
            objects[n] = slowAt(n);
        }
        return objects;
    }

    @CompilerDirectives.TruffleBoundary
    public void slowPush(Object value) {
        final Object[] objects = Arrays.copyOf(slowToArray(), size + 1);
        objects[size] = value;
        store = storeFor(objects);
        size++;
    }

}
