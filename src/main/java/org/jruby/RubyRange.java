package org.jruby;

import org.jruby.runtime.Helpers;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

/**
 * A range a..b or a...b.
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
