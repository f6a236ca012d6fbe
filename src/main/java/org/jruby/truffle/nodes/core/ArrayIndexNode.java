/*
 * Reads one element, at an index fixed when the node is built, from an Array. Truffle DSL
 * specializations select the read by the Java type of the Array's store. Each typed store has an
 * in-bounds variant returning a primitive, which rewrites itself away the first time the index is
 * out of bounds. A general variant then returns nil or a boxed element.
 */
package org.jruby.truffle.nodes.core;

import com.oracle.truffle.api.dsl.NodeChild;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.nodes.UnexpectedResultException;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.core.RubyArray;
import org.jruby.truffle.runtime.core.RubyNilClass;

/**
 * Reads the element at a fixed index of the Array its child gives, nil where the Array has no
 * such element. A negative index counts from the end. Multiple assignment reads its targets'
 * elements through it.
 */
@NodeChild(value = "array", type = RubyNode.class)
public abstract class ArrayIndexNode extends RubyNode {

    /**
     * Copied by the copy constructor, so a node rewritten to another specialization keeps the same
     * index.
     */
    final int index;

    public ArrayIndexNode(RubyContext context, SourceSection sourceSection, int index) {
        super(context, sourceSection);
        this.index = index;
    }

    /**
     * Copy constructor used when the node changes specialization; it carries the index over.
     */
    public ArrayIndexNode(ArrayIndexNode prev) {
        super(prev);
        index = prev.index;
    }

    /**
     * A null store means the Array is empty, so every index gives nil.
     */
    @Specialization(guards = "isNull(array)")
    public RubyNilClass getNull(RubyArray array) {
        return nil();
    }

    /**
     * Out of bounds, this throws UnexpectedResultException holding nil. `rewriteOn` drops this
     * specialization in favour of `getIntegerFixnum`, and the thrown nil becomes this call's
     * result.
     */
    @Specialization(guards = "isIntegerFixnum(array)", rewriteOn = UnexpectedResultException.class)
    public int getIntegerFixnumInBounds(RubyArray array) throws UnexpectedResultException {
        final int normalized = normalizedIndex(array);
        // For size 3, index -1 normalizes to 2 and is read. Index -4 normalizes to -1, and index 3
        // stays 3; both of those are out of bounds.
        if (normalized < 0 || normalized >= array.getSize()) {
            throw new UnexpectedResultException(nil());
        }
        return ((int[]) array.getStore())[normalized];
    }

    /**
     * `contains` means that once this general form is in use, the in-bounds form is not chosen
     * again for this node.
     */
    @Specialization(contains = "getIntegerFixnumInBounds", guards = "isIntegerFixnum(array)")
    public Object getIntegerFixnum(RubyArray array) {
        final int normalized = normalizedIndex(array);
        if (normalized < 0 || normalized >= array.getSize()) {
            return nil();
        }
        return ((int[]) array.getStore())[normalized];
    }

    @Specialization(guards = "isLongFixnum(array)", rewriteOn = UnexpectedResultException.class)
    public long getLongFixnumInBounds(RubyArray array) throws UnexpectedResultException {
        final int normalized = normalizedIndex(array);
        if (normalized < 0 || normalized >= array.getSize()) {
            throw new UnexpectedResultException(nil());
        }
        return ((long[]) array.getStore())[normalized];
    }

    @Specialization(contains = "getLongFixnumInBounds", guards = "isLongFixnum(array)")
    public Object getLongFixnum(RubyArray array) {
        final int normalized = normalizedIndex(array);
        if (normalized < 0 || normalized >= array.getSize()) {
            return nil();
        }
        return ((long[]) array.getStore())[normalized];
    }

    @Specialization(guards = "isFloat(array)", rewriteOn = UnexpectedResultException.class)
    public double getFloatInBounds(RubyArray array) throws UnexpectedResultException {
        final int normalized = normalizedIndex(array);
        if (normalized < 0 || normalized >= array.getSize()) {
            throw new UnexpectedResultException(nil());
        }
        return ((double[]) array.getStore())[normalized];
    }

    @Specialization(contains = "getFloatInBounds", guards = "isFloat(array)")
    public Object getFloat(RubyArray array) {
        final int normalized = normalizedIndex(array);
        if (normalized < 0 || normalized >= array.getSize()) {
            return nil();
        }
        return ((double[]) array.getStore())[normalized];
    }

    /**
     * Object stores have no primitive in-bounds variant; their elements are returned as stored.
     */
    @Specialization(guards = "isObject(array)")
    public Object getObject(RubyArray array) {
        final int normalized = normalizedIndex(array);
        if (normalized < 0 || normalized >= array.getSize()) {
            return nil();
        }
        return ((Object[]) array.getStore())[normalized];
    }

    private int normalizedIndex(RubyArray array) {
        // For index -2 and size 5 this gives 3. An index below -size stays negative and fails the
        // bounds checks, giving nil.
        return index < 0 ? array.getSize() + index : index;
    }

    /**
     * These guard methods are named in the specialization annotations. Each one delegates to
     * ArrayGuards, so only the store's Java type decides which read runs.
     */
    public boolean isNull(RubyArray array) {
        return ArrayGuards.isNullArray(array);
    }

    public boolean isIntegerFixnum(RubyArray array) {
        return ArrayGuards.isIntArray(array);
    }

    public boolean isLongFixnum(RubyArray array) {
        return ArrayGuards.isLongArray(array);
    }

    public boolean isFloat(RubyArray array) {
        return ArrayGuards.isDoubleArray(array);
    }

    public boolean isObject(RubyArray array) {
        return ArrayGuards.isObjectArray(array);
    }

}
