/*
 * Implements reads of the values array held by match data: [] and values_at share valueAt, which
 * resolves negative indices and turns out-of-range ones into nil, while to_a copies the whole
 * array into a Ruby Array.
 */
package org.jruby.truffle.nodes.core;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.control.RaiseException;
import org.jruby.truffle.runtime.core.RubyArray;
import org.jruby.truffle.runtime.core.RubyMatchData;

/**
 * MatchData: the whole match at index 0, then the groups.
 */
@CoreClass(name = "MatchData")
public abstract class MatchDataNodes {

    /**
     * The value at the index, a negative one counting from the end; outside the groups, nil.
     */
    private static Object valueAt(CoreMethodNode node, RubyMatchData matchData, int index) {
        final Object[] values = matchData.getValues();
        // Negative indices count from the end: with 3 values, -1 becomes 2 and -3 becomes 0.
        final int normalized = index < 0 ? values.length + index : index;
        // Both ends are checked after normalizing: with 3 values, 3 and -4 (normalized to -1) give
        // nil rather than an exception.
        if (normalized < 0 || normalized >= values.length) {
            return node.nil();
        }
        return values[normalized];
    }

    @CoreMethod(names = "[]", minArgs = 1, maxArgs = 1)
    public abstract static class GetIndexNode extends CoreMethodNode {

        public GetIndexNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public GetIndexNode(GetIndexNode prev) {
            super(prev);
        }

        @Specialization
        public Object getIndex(RubyMatchData matchData, int index) {
            // Only an int index is specialized; valueAt deals with its sign and range.
            return valueAt(this, matchData, index);
        }

    }

    @CoreMethod(names = "to_a")
    public abstract static class ToANode extends CoreMethodNode {

        public ToANode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public ToANode(ToANode prev) {
            super(prev);
        }

        @Specialization
        public RubyArray toA(RubyMatchData matchData) {
            return RubyArray.fromObjects(getContext().getCoreLibrary().getArrayClass(), matchData.getValues());
        }

    }

    @CoreMethod(names = "values_at", argumentsAsArray = true)
    public abstract static class ValuesAtNode extends CoreMethodNode {

        public ValuesAtNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public ValuesAtNode(ValuesAtNode prev) {
            super(prev);
        }

        /**
         * The value at each index, as [] gives it; an index that is not an Integer raises
         * TypeError.
         */
        @CompilerDirectives.TruffleBoundary
        @Specialization
        public RubyArray valuesAt(RubyMatchData matchData, Object[] indices) {
            // The result has one slot per index in the order given, duplicates included:
            // values_at(1, 1) returns the first group twice.
            final Object[] values = new Object[indices.length];
            for (int n = 0; n < indices.length; n++) {
                // Only values held as a Java Integer pass; anything else, such as a String or nil,
                // raises TypeError before any later index is looked at.
                if (!(indices[n] instanceof Integer)) {
                    throw new RaiseException(getContext().getCoreLibrary().typeErrorCantConvertInto(indices[n], getContext().getCoreLibrary().getIntegerClass(), this));
                }
                // An index out of range is no error here; it just puts nil in its slot.
                values[n] = valueAt(this, matchData, (int) indices[n]);
            }
            return RubyArray.fromObjects(getContext().getCoreLibrary().getArrayClass(), values);
        }

    }

}
