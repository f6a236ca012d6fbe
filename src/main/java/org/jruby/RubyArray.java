/*
 * Wraps a Java list of Ruby values as an Array. The factory methods build a fresh growable list.
 * Reads and writes follow Ruby rules, where negative indexes count back from the end. Inspect,
 * equality and ordering walk the elements in step. The constructor keeps the caller's list as is,
 * so the caller and this array see the same elements, and getList exposes that same list.
 */
package org.jruby;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.jruby.runtime.Helpers;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

/**
 * An Array, held in a Java list.
 */
public class RubyArray extends RubyObject {
    private final List<IRubyObject> list;

    public RubyArray(Ruby runtime, RubyClass metaClass, List<IRubyObject> list) {
        super(runtime, metaClass);
        this.list = list;
    }

    public static RubyArray newArray(Ruby runtime) {
        return new RubyArray(runtime, runtime.getArray(), new ArrayList<IRubyObject>());
    }

    public static RubyArray newArray(Ruby runtime, IRubyObject... elements) {
        // Arrays.asList alone is fixed-size, so it is copied into an ArrayList that append and
        // store can grow.
        return new RubyArray(runtime, runtime.getArray(), new ArrayList<IRubyObject>(Arrays.asList(elements)));
    }

    /** A new Array holding a copy of elements. */
    public static RubyArray newArray(Ruby runtime, Collection<? extends IRubyObject> elements) {
        return new RubyArray(runtime, runtime.getArray(), new ArrayList<IRubyObject>(elements));
    }

    /** The live list of elements. */
    public List<IRubyObject> getList() {
        return list;
    }

    public int size() {
        return list.size();
    }

    public int getLength() {
        return list.size();
    }

    public boolean isEmpty() {
        return list.isEmpty();
    }

    /** The element at index (negative counts from the end), or nil. */
    public IRubyObject entry(long index) {
        // Example: with 3 elements, -1 becomes 2 (the last element), while -4 becomes -1 and falls
        // to nil below.
        if (index < 0) index += list.size();
        // Out of range on either side yields nil rather than an exception. The int cast after this
        // check cannot truncate, since index is below size.
        if (index < 0 || index >= list.size()) return runtime.getNil();
        return list.get((int) index);
    }

    public IRubyObject eltInternal(int index) {
        // There is no negative-index handling or range check here, so an index outside 0..size-1
        // throws Java's IndexOutOfBoundsException.
        return list.get(index);
    }

    /** Sets the element at index, filling the gap with nil. */
    public IRubyObject store(long index, IRubyObject value) {
        checkFrozen();
        if (index < 0) index += list.size();
        // The message shows the index the caller gave: with 3 elements, -5 becomes -2 above, and
        // -2 - 3 prints -5 again.
        if (index < 0) throw runtime.newIndexError("index " + (index - list.size()) + " too small for array");
        while (list.size() <= index) list.add(runtime.getNil());
        // The loop above grows the list with nil until index exists. Storing at 5 into 3 elements
        // adds nil at 3, 4 and 5, then replaces slot 5, leaving size 6.
        list.set((int) index, value);
        return value;
    }

    public RubyArray append(IRubyObject value) {
        checkFrozen();
        list.add(value);
        // Returns the array itself so appends can be chained.
        return this;
    }

    public IRubyObject[] toJavaArray() {
        // The result is a separate Java array; later changes to the list do not show in it.
        return list.toArray(new IRubyObject[list.size()]);
    }

    @Override
    public IRubyObject inspect() {
        if (list.isEmpty()) return runtime.newString("[]");
        // When startInspect returns false the elements are not walked and [...] is shown. The
        // finally below runs endInspect for every inspect that did start, even if an element's
        // inspect throws.
        if (!runtime.startInspect(this)) return runtime.newString("[...]");
        try {
            ThreadContext context = runtime.getCurrentContext();
            StringBuilder buf = new StringBuilder("[");
            for (int i = 0; i < list.size(); i++) {
                if (i > 0) buf.append(", ");
                buf.append(Helpers.inspect(context, list.get(i)).asJavaString());
            }
            return runtime.newString(buf.append(']').toString());
        } finally {
            runtime.endInspect(this);
        }
    }

    @Override
    public IRubyObject to_s() {
        return inspect();
    }

    @Override
    public IRubyObject op_equal(ThreadContext context, IRubyObject other) {
        if (!(other instanceof RubyArray)) return runtime.getFalse();
        List<IRubyObject> others = ((RubyArray) other).list;
        if (others.size() != list.size()) return runtime.getFalse();
        for (int i = 0; i < list.size(); i++) {
            // Each left element's == is called with the matching right element, and the first
            // mismatch ends the walk.
            if (!list.get(i).op_equal(context, others.get(i)).isTrue()) return runtime.getFalse();
        }
        return runtime.getTrue();
    }

    @Override
    public IRubyObject op_cmp(ThreadContext context, IRubyObject other) {
        if (!(other instanceof RubyArray)) return runtime.getNil();
        List<IRubyObject> others = ((RubyArray) other).list;
        for (int i = 0; i < Math.min(list.size(), others.size()); i++) {
            IRubyObject result = list.get(i).op_cmp(context, others.get(i));
            // The first element comparison that is nil or nonzero decides the result as it stands.
            if (result.isNil() || RubyNumeric.num2long(result) != 0) return result;
        }
        // When all shared positions compare equal, the shorter array is less: [1,2] <=> [1,2,3]
        // gives signum(2 - 3) = -1.
        return runtime.newFixnum(Integer.signum(list.size() - others.size()));
    }

    @Override
    public boolean equals(Object other) {
        // List.equals compares the elements with their Java equals, which for RubyBasicObject
        // values runs a Ruby eql? when one is found. This keeps equals in step with the list-based
        // hashCode.
        return other instanceof RubyArray && ((RubyArray) other).list.equals(list);
    }

    @Override
    public int hashCode() {
        return list.hashCode();
    }
}
