/*
 * Implements Range's core methods over three forms: IntegerFixnumRange with int ends,
 * LongFixnumRange with long ends and ObjectRange with arbitrary ends. Most iteration and
 * conversion methods handle only the int form. They walk from the begin up to, but not including,
 * getExclusiveEnd, the first value past the range, and use long counters so stepping near
 * Integer.MAX_VALUE cannot wrap. include? and to_s also accept ObjectRange, comparing its ends
 * through <=> and printing them through the context's inspect. == compares the int and long forms
 * in any pairing.
 */
package org.jruby.truffle.nodes.core;

import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.nodes.dispatch.DispatchHeadNode;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.control.RaiseException;
import org.jruby.truffle.runtime.core.RubyArray;
import org.jruby.truffle.runtime.core.RubyProc;
import org.jruby.truffle.runtime.core.RubyRange;
import org.jruby.truffle.runtime.core.RubyString;

import java.math.BigInteger;

@CoreClass(name = "Range")
public abstract class RangeNodes {

    /**
     * Ranges are equal when their ends are and both exclude the end or both include it.
     */
    @CoreMethod(names = "==", minArgs = 1, maxArgs = 1)
    public abstract static class EqualNode extends CoreMethodNode {

        public EqualNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public EqualNode(EqualNode prev) {
            super(prev);
        }

        @Specialization
        public boolean equal(RubyRange.IntegerFixnumRange a, RubyRange.IntegerFixnumRange b) {
            // Exclusivity must match as well as the ends, so ranges with equal ends, one using ..
            // and the other ..., are not equal.
            return a.doesExcludeEnd() == b.doesExcludeEnd() && a.getBeginInt() == b.getBeginInt() && a.getEndInt() == b.getEndInt();
        }

        @Specialization
        public boolean equal(RubyRange.IntegerFixnumRange a, RubyRange.LongFixnumRange b) {
            // An int end is widened before it is compared with a long end, so the range 1 to 3
            // held as ints equals the same range held as longs.
            return a.doesExcludeEnd() == b.doesExcludeEnd() && a.getBeginInt() == b.getBeginLong() && a.getEndInt() == b.getEndLong();
        }

        @Specialization
        public boolean equal(RubyRange.LongFixnumRange a, RubyRange.LongFixnumRange b) {
            return a.doesExcludeEnd() == b.doesExcludeEnd() && a.getBeginLong() == b.getBeginLong() && a.getEndLong() == b.getEndLong();
        }

        @Specialization
        public boolean equal(RubyRange.LongFixnumRange a, RubyRange.IntegerFixnumRange b) {
            // Swaps the operands to reuse the int-long case, since each comparison here is
            // symmetric.
            return equal(b, a);
        }

    }

    @CoreMethod(names = {"collect", "map"}, needsBlock = true)
    public abstract static class CollectNode extends YieldingCoreMethodNode {

        public CollectNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public CollectNode(CollectNode prev) {
            super(prev);
        }

        @Specialization
        public RubyArray collect(VirtualFrame frame, RubyRange.IntegerFixnumRange range, RubyProc block) {
            final int begin = range.getBeginInt();
            // Clamped at zero so that an empty or reversed range gives an empty array. With begin
            // 1 and exclusive end 4 the length is 3 and the block sees 1, 2, 3; with begin 5 and
            // exclusive end 3 the difference is -2, which is clamped to 0.
            final int length = (int) Math.max(0, range.getExclusiveEnd() - begin);
            final Object[] values = new Object[length];
            for (int n = 0; n < length; n++) {
                // The block results are stored in order; begin + n stays within int because it is
                // always below the exclusive end.
                values[n] = this.yield(frame, block, begin + n);
            }
            return RubyArray.fromObjects(getContext().getCoreLibrary().getArrayClass(), values);
        }

    }

    @CoreMethod(names = "each", needsBlock = true)
    public abstract static class EachNode extends YieldingCoreMethodNode {

        public EachNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public EachNode(EachNode prev) {
            super(prev);
        }

        @Specialization
        public Object each(VirtualFrame frame, RubyRange.IntegerFixnumRange range, RubyProc block) {
            final long exclusiveEnd = range.getExclusiveEnd();
            for (long n = range.getBeginInt(); n < exclusiveEnd; n++) {
                // n stays below the exclusive end, so the cast back to int loses nothing.
                this.yield(frame, block, (int) n);
            }
            // Returns the range itself rather than any block result.
            return range;
        }

    }

    @CoreMethod(names = "exclude_end?")
    public abstract static class ExcludeEndNode extends CoreMethodNode {

        public ExcludeEndNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public ExcludeEndNode(ExcludeEndNode prev) {
            super(prev);
        }

        @Specialization
        public boolean excludeEnd(RubyRange range) {
            return range.doesExcludeEnd();
        }

    }

    @CoreMethod(names = {"first", "begin"})
    public abstract static class FirstNode extends CoreMethodNode {

        public FirstNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public FirstNode(FirstNode prev) {
            super(prev);
        }

        @Specialization
        public int each(RubyRange.IntegerFixnumRange range) {
            return range.getBeginInt();
        }

        @Specialization
        public Object each(RubyRange.ObjectRange range) {
            return range.getBegin();
        }

    }

    /**
     * Whether the value lies between the ends, by Integer order (for two Integers of any range) or,
     * for other ends, by their <code>&lt;=&gt;</code>.
     */
    @CoreMethod(names = {"include?", "==="}, minArgs = 1, maxArgs = 1)
    public abstract static class IncludeNode extends CoreMethodNode {

        // Dispatches <=> for ends that are not both Integers; the prev constructor shares it with
        // the copy it builds.
        @Child private DispatchHeadNode compareNode;

        public IncludeNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
            compareNode = new DispatchHeadNode(context);
        }

        public IncludeNode(IncludeNode prev) {
            super(prev);
            compareNode = prev.compareNode;
        }

        @Specialization
        public boolean include(RubyRange.IntegerFixnumRange range, int value) {
            // The half-open test against the exclusive end covers both the .. and the ... form of
            // range.
            return value >= range.getBeginInt() && value < range.getExclusiveEnd();
        }

        @Specialization
        public boolean include(VirtualFrame frame, RubyRange.ObjectRange range, Object value) {
            // begin <=> value must be at most zero. A null result, meaning the values cannot be
            // compared, or a positive one puts the value outside the range.
            final Integer fromBegin = compare(frame, range.getBegin(), value);
            if (fromBegin == null || fromBegin > 0) {
                return false;
            }
            final Integer toEnd = compare(frame, value, range.getEnd());
            // With an excluded end the value must be strictly below it: for ends 1 and 5 with the
            // end excluded, 5 fails because toEnd is 0, while 4 passes.
            return toEnd != null && (range.doesExcludeEnd() ? toEnd < 0 : toEnd <= 0);
        }

        private Integer compare(VirtualFrame frame, Object a, Object b) {
            // Two Integer-class values are compared directly as longs, with no Ruby call; an int 3
            // against a long 2^40 gives -1.
            if ((a instanceof Integer || a instanceof Long) && (b instanceof Integer || b instanceof Long)) {
                return Long.compare(((Number) a).longValue(), ((Number) b).longValue());
            }
            // Any other pair dispatches <=> on a with b as the argument and no block.
            final Object result = compareNode.call(frame, a, "<=>", null, b);
            if (result instanceof Integer) {
                // Reduces the answer to -1, 0 or 1, so a <=> that returns 7 acts as 1.
                return Integer.signum((int) result);
            } else if (result instanceof Long) {
                return Long.signum((long) result);
            } else if (result instanceof BigInteger) {
                return ((BigInteger) result).signum();
            }
            // Any result that is not an Integer, such as nil for values that cannot be compared,
            // counts as incomparable.
            return null;
        }

    }

    @CoreMethod(names = {"last", "end"})
    public abstract static class LastNode extends CoreMethodNode {

        public LastNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public LastNode(LastNode prev) {
            super(prev);
        }

        @Specialization
        public int last(RubyRange.IntegerFixnumRange range) {
            return range.getEndInt();
        }

        @Specialization
        public Object last(RubyRange.ObjectRange range) {
            return range.getEnd();
        }

    }

    /**
     * Yields every step-th Integer of the range; gives the range. The step must be positive.
     */
    @CoreMethod(names = "step", minArgs = 1, maxArgs = 1, needsBlock = true)
    public abstract static class StepNode extends YieldingCoreMethodNode {

        public StepNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public StepNode(StepNode prev) {
            super(prev);
        }

        @Specialization
        public Object step(VirtualFrame frame, RubyRange.IntegerFixnumRange range, int step, RubyProc block) {
            // A zero step would never move the loop forward, and a negative one would walk away
            // from the end; both raise ArgumentError before any yield.
            if (step < 0) {
                throw new RaiseException(getContext().getCoreLibrary().argumentError("step can't be negative", this));
            } else if (step == 0) {
                throw new RaiseException(getContext().getCoreLibrary().argumentError("step can't be 0", this));
            }
            final long exclusiveEnd = range.getExclusiveEnd();
            // n is a long, so a large step added past the end cannot wrap. Begin 1, exclusive end
            // 10 and step 4 yield 1, 5, 9.
            for (long n = range.getBeginInt(); n < exclusiveEnd; n += step) {
                this.yield(frame, block, (int) n);
            }
            return range;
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
        public RubyArray toA(RubyRange.IntegerFixnumRange range) {
            final int begin = range.getBeginInt();
            // Clamped at zero in the same way as collect, so a reversed range gives an empty
            // array.
            final int length = (int) Math.max(0, range.getExclusiveEnd() - begin);
            final int[] store = new int[length];
            for (int n = 0; n < length; n++) {
                store[n] = begin + n;
            }
            // An empty range gets a null store with length 0 rather than a zero-length int array;
            // a non-empty one keeps the int store, so the array holds unboxed ints.
            return new RubyArray(getContext().getCoreLibrary().getArrayClass(), length == 0 ? null : store, length);
        }

    }

    /**
     * The ends as inspect shows them, joined by <code>..</code> or <code>...</code>.
     */
    @CoreMethod(names = {"to_s", "inspect"})
    public abstract static class ToSNode extends CoreMethodNode {

        public ToSNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public ToSNode(ToSNode prev) {
            super(prev);
        }

        @Specialization
        public RubyString toS(RubyRange.IntegerFixnumRange range) {
            // Int ends are joined as decimal numbers: begin 1 and end 5 with the end excluded give
            // 1...5.
            return getContext().makeString(range.getBeginInt() + (range.doesExcludeEnd() ? "..." : "..") + range.getEndInt());
        }

        @Specialization
        public RubyString toS(VirtualFrame frame, RubyRange.ObjectRange range) {
            // Object ends go through the context's inspect, so each end appears the way inspect
            // shows it rather than through to_s.
            return getContext().makeString(getContext().inspect(range.getBegin()) + (range.doesExcludeEnd() ? "..." : "..") + getContext().inspect(range.getEnd()));
        }

    }

}
