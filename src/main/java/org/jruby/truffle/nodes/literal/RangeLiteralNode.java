/*
 * Evaluates begin and then end, and picks the narrowest range representation that the two values
 * allow.
 */
package org.jruby.truffle.nodes.literal;

import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.core.RubyClass;
import org.jruby.truffle.runtime.core.RubyRange;

/**
 * A range <code>a..b</code> or <code>a...b</code>, in the integer form when both ends are
 * Fixnums.
 */
public class RangeLiteralNode extends RubyNode {

    @Child private RubyNode begin;
    @Child private RubyNode end;
    /**
     * True for the three-dot form; carried unchanged into whichever range class is built.
     */
    private final boolean excludeEnd;

    public RangeLiteralNode(RubyContext context, SourceSection sourceSection, RubyNode begin, RubyNode end, boolean excludeEnd) {
        super(context, sourceSection);
        this.begin = begin;
        this.end = end;
        this.excludeEnd = excludeEnd;
    }

    @Override
    public Object execute(VirtualFrame frame) {
        final Object beginValue = begin.execute(frame);
        final Object endValue = end.execute(frame);
        final RubyClass rangeClass = getContext().getCoreLibrary().getRangeClass();
        // Both ends are int, so the int-backed range is used.
        if (beginValue instanceof Integer && endValue instanceof Integer) {
            return new RubyRange.IntegerFixnumRange(rangeClass, (int) beginValue, (int) endValue, excludeEnd);
        }
        // Mixed Integer and Long ends both widen to long. For example, 1..5000000000 gives a
        // LongFixnumRange from 1 to 5000000000.
        if ((beginValue instanceof Integer || beginValue instanceof Long) && (endValue instanceof Integer || endValue instanceof Long)) {
            return new RubyRange.LongFixnumRange(rangeClass, ((Number) beginValue).longValue(), ((Number) endValue).longValue(), excludeEnd);
        }
        // Any other pair of ends, such as a Float, a String or nil, is kept as objects.
        return new RubyRange.ObjectRange(rangeClass, beginValue, endValue, excludeEnd);
    }

}
