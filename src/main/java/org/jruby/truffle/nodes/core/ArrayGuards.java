package org.jruby.truffle.nodes.core;

import org.jruby.truffle.runtime.core.RubyArray;

/**
 * Guards on the storage strategy of an Array: no store at all (empty), or an int[], long[],
 * double[] or Object[] store.
 */
public class ArrayGuards {

    public static boolean isNullArray(RubyArray array) {
        return array.getStore() == null;
    }

    public static boolean isIntArray(RubyArray array) {
        return array.getStore() instanceof int[];
    }

    public static boolean isLongArray(RubyArray array) {
        return array.getStore() instanceof long[];
    }

    public static boolean isDoubleArray(RubyArray array) {
        return array.getStore() instanceof double[];
    }

    public static boolean isObjectArray(RubyArray array) {
        return array.getStore() instanceof Object[];
    }

}
