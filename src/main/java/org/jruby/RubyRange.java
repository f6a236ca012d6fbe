package org.jruby;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import org.jruby.runtime.Block;
import org.jruby.runtime.Helpers;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

/**
 * A range a..b or a...b. It is Enumerable; its own Ruby methods are min, max and step, and it
 * iterates at Java level (each) over Integer, String and Symbol bounds.
 */
public class RubyRange extends RubyObject {
    private final IRubyObject begin;
    private final IRubyObject end;
    private final boolean isExclusive;

    public RubyRange(Ruby runtime, IRubyObject begin, IRubyObject end, boolean isExclusive) {
        super(runtime, runtime.getRange());
        this.begin = begin;
        this.end = end;
        this.isExclusive = isExclusive;
    }

    public static RubyRange newRange(Ruby runtime, IRubyObject begin, IRubyObject end, boolean isExclusive) {
        return new RubyRange(runtime, begin, end, isExclusive);
    }

    public IRubyObject getBegin() {
        return begin;
    }

    public IRubyObject getEnd() {
        return end;
    }

    public boolean isExclusive() {
        return isExclusive;
    }

    /** Whether value lies from begin to end (before end when exclusive); false when it does not compare with them. */
    public boolean covers(ThreadContext context, IRubyObject value) {
        IRubyObject low = begin.op_cmp(context, value);
        IRubyObject high = value.op_cmp(context, end);
        if (low.isNil() || high.isNil()) return false;
        long l = RubyNumeric.num2long(low), h = RubyNumeric.num2long(high);
        return l <= 0 && (isExclusive ? h < 0 : h <= 0);
    }

    /**
     * Yields each Integer from begin to end, or for String (Symbol) ends each String (Symbol) by
     * successor; TypeError when begin is none of those.
     */
    public IRubyObject each(ThreadContext context, Block block) {
        if (begin instanceof RubyString || begin instanceof RubySymbol) return eachString(context, block);
        if (!(begin instanceof RubyInteger)) throw runtime.newTypeError("can't iterate from " + begin.getType().getName());
        if (!(end instanceof RubyNumeric)) throw runtime.newTypeError("bad value for range");
        if (begin instanceof RubyFixnum && end instanceof RubyFixnum) {
            long last = ((RubyFixnum) end).getLongValue();
            for (long i = ((RubyFixnum) begin).getLongValue(); isExclusive ? i < last : i <= last; i++) {
                block.yield(context, runtime.newFixnum(i));
                if (i == Long.MAX_VALUE) break;
            }
            return this;
        }
        BigInteger i = ((RubyInteger) begin).getBigIntegerValue();
        RubyNumeric last = (RubyNumeric) end;
        while (true) {
            RubyInteger value = runtime.newInteger(i);
            int c = RubyEnumerable.compare(context, value, last, Block.NULL_BLOCK);
            if (c > 0 || (c == 0 && isExclusive)) break;
            block.yield(context, value);
            i = i.add(BigInteger.ONE);
        }
        return this;
    }

    /**
     * Yields begin and each successor of it up to end, as String#upto does: none when begin sorts
     * after end, and it stops once a successor is longer than end.
     */
    private IRubyObject eachString(ThreadContext context, Block block) {
        boolean symbols = begin instanceof RubySymbol;
        String value = begin.asJavaString();
        String last = end.asJavaString();
        int c = value.compareTo(last);
        if (c > 0 || (c == 0 && isExclusive)) return this;
        while (true) {
            block.yield(context, symbols ? runtime.newSymbol(value) : runtime.newString(value));
            if (value.equals(last)) break;
            value = RubyString.succ(value);
            if ((isExclusive && value.equals(last)) || value.length() > last.length() || value.isEmpty()) break;
        }
        return this;
    }

    /** The first value; with a block or n, as Enumerable#min does over the values. */
    public IRubyObject min(ThreadContext context, Block block) {
        if (block.isGiven()) return RubyEnumerable.min(context, this, block);
        int c = RubyEnumerable.compare(context, begin, end, Block.NULL_BLOCK);
        return c > 0 || (c == 0 && isExclusive) ? runtime.getNil() : begin;
    }

    public IRubyObject min(ThreadContext context, IRubyObject arg, Block block) {
        return RubyEnumerable.extremes(context, values(context), RubyNumeric.num2long(arg), -1);
    }

    /**
     * The last value (end, or end - 1 for an exclusive Integer range); with a block or n, or for
     * an exclusive range of other than numbers, as Enumerable#max does.
     */
    public IRubyObject max(ThreadContext context, Block block) {
        if (block.isGiven() || (isExclusive && !(end instanceof RubyNumeric))) return RubyEnumerable.max(context, this, block);
        if (isExclusive) {
            if (!(end instanceof RubyInteger)) throw runtime.newTypeError("cannot exclude non Integer end value");
            if (!(begin instanceof RubyInteger)) throw runtime.newTypeError("cannot exclude end value with non Integer begin value");
            IRubyObject last = runtime.newInteger(((RubyInteger) end).getBigIntegerValue().subtract(BigInteger.ONE));
            return RubyEnumerable.compare(context, begin, last, Block.NULL_BLOCK) > 0 ? runtime.getNil() : last;
        }
        return RubyEnumerable.compare(context, begin, end, Block.NULL_BLOCK) > 0 ? runtime.getNil() : end;
    }

    public IRubyObject max(ThreadContext context, IRubyObject arg, Block block) {
        return RubyEnumerable.extremes(context, values(context), RubyNumeric.num2long(arg), 1);
    }

    private List<IRubyObject> values(ThreadContext context) {
        final List<IRubyObject> values = new ArrayList<IRubyObject>();
        each(context, Block.newCallBlock(context, org.jruby.runtime.Arity.ONE_ARGUMENT, (ctx, args, b) -> {
            values.add(args[0]);
            return ctx.nil;
        }));
        return values;
    }

    public IRubyObject step(ThreadContext context, Block block) {
        if (!block.isGiven()) return RubyEnumerator.enumeratorize(runtime, this, "step");
        return step(context, runtime.newFixnum(1), block);
    }

    /**
     * Yields begin, begin + n, ... up to end (every nth value of a String or Symbol range);
     * without a block, an Enumerator of that.
     */
    public IRubyObject step(ThreadContext context, IRubyObject arg, Block block) {
        if (!block.isGiven()) return RubyEnumerator.enumeratorize(runtime, this, "step", arg);
        if (!(arg instanceof RubyNumeric)) throw runtime.newTypeError("no implicit conversion of " + RubyNumeric.typeName(arg) + " into Integer");
        double unit = ((RubyNumeric) arg).getDoubleValue();
        if (unit < 0) throw runtime.newArgumentError("step can't be negative");
        if (unit == 0) throw runtime.newArgumentError("step can't be 0");
        if (begin instanceof RubyString || begin instanceof RubySymbol) {
            final double[] at = {0, 0}; // the index of the value each yields, and of the next to hand on
            return each(context, Block.newCallBlock(context, org.jruby.runtime.Arity.ONE_ARGUMENT, (ctx, args, b) -> {
                if (at[0]++ >= at[1]) {
                    at[1] += unit;
                    block.yield(ctx, args[0]);
                }
                return ctx.nil;
            }));
        }
        if (!(begin instanceof RubyNumeric) || !(end instanceof RubyNumeric)) {
            throw runtime.newTypeError("can't iterate from " + begin.getType().getName());
        }
        if (begin instanceof RubyFixnum && end instanceof RubyFixnum && arg instanceof RubyFixnum) {
            long step = ((RubyFixnum) arg).getLongValue();
            long last = ((RubyFixnum) end).getLongValue();
            for (long i = ((RubyFixnum) begin).getLongValue(); isExclusive ? i < last : i <= last; i += step) {
                block.yield(context, runtime.newFixnum(i));
                if (i > Long.MAX_VALUE - step) break;
            }
            return this;
        }
        double beg = ((RubyNumeric) begin).getDoubleValue();
        double last = ((RubyNumeric) end).getDoubleValue();
        // the count of steps, allowing for the rounding of beg + i * unit
        double n = (last - beg) / unit;
        double err = (Math.abs(beg) + Math.abs(last) + Math.abs(last - beg)) / Math.abs(unit) * Math.ulp(1.0);
        if (isExclusive) {
            if (n <= 0) return this;
            n = n < 1 ? 0 : Math.floor(n - err);
        } else {
            if (n < 0) return this;
            n = Math.floor(n + err);
        }
        for (long i = 0; i <= n; i++) {
            double d = i * unit + beg;
            if (last < d) d = last;
            block.yield(context, runtime.newFloat(d));
        }
        return this;
    }

    @Override
    public IRubyObject inspect() {
        ThreadContext context = runtime.getCurrentContext();
        return runtime.newString(Helpers.inspect(context, begin).asJavaString() + (isExclusive ? "..." : "..") + Helpers.inspect(context, end).asJavaString());
    }

    @Override
    public IRubyObject to_s() {
        ThreadContext context = runtime.getCurrentContext();
        return runtime.newString(Helpers.asString(context, begin).asJavaString() + (isExclusive ? "..." : "..") + Helpers.asString(context, end).asJavaString());
    }

    @Override
    public IRubyObject op_equal(ThreadContext context, IRubyObject other) {
        if (!(other instanceof RubyRange)) return runtime.getFalse();
        RubyRange range = (RubyRange) other;
        return runtime.newBoolean(isExclusive == range.isExclusive && begin.op_equal(context, range.begin).isTrue() && end.op_equal(context, range.end).isTrue());
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof RubyRange)) return false;
        RubyRange range = (RubyRange) other;
        return isExclusive == range.isExclusive && begin.equals(range.begin) && end.equals(range.end);
    }

    @Override
    public int hashCode() {
        return begin.hashCode() * 31 + end.hashCode() + (isExclusive ? 1 : 0);
    }
}
