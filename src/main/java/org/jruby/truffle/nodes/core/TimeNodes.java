/*
 * Implements Ruby's Time core methods over RubyTime, which holds whole epoch seconds plus a
 * nanosecond part. Creation through now and from_array goes through a java.time Instant to fill
 * both fields, subtraction combines the two parts, and to_s formats the time's date-time view with
 * a fixed pattern.
 */
package org.jruby.truffle.nodes.core;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.control.RaiseException;
import org.jruby.truffle.runtime.core.RubyString;
import org.jruby.truffle.runtime.core.RubyTime;

import java.time.DateTimeException;
import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;

@CoreClass(name = "Time")
public abstract class TimeNodes {

    /**
     * The seconds from the other time to this one, as a Float.
     */
    @CoreMethod(names = "-", minArgs = 1, maxArgs = 1)
    public abstract static class SubNode extends CoreMethodNode {

        public SubNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public SubNode(SubNode prev) {
            super(prev);
        }

        @Specialization
        public double sub(RubyTime a, RubyTime b) {
            // Seconds and nanoseconds are subtracted separately and the nanosecond gap is scaled
            // by 1e9, so a negative nanosecond part is absorbed: (5 s, 200000000 ns) minus (3 s,
            // 700000000 ns) is 2 + (-0.5) = 1.5.
            return (a.getSeconds() - b.getSeconds()) + (a.getNanoseconds() - b.getNanoseconds()) / 1e9;
        }

    }

    @CoreMethod(names = "now", onSingleton = true, needsSelf = false)
    public abstract static class NowNode extends CoreMethodNode {

        public NowNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public NowNode(NowNode prev) {
            super(prev);
        }

        @Specialization
        public RubyTime now() {
            return TimeNodes.now(getContext());
        }

    }

    /**
     * Time.from_array(sec, min, hour, mday, month, year, nsec, isdst, zone): the time those
     * fields give in the named zone (the local zone when the name is empty); ArgumentError for a
     * field out of range or a zone Java does not know.
     */
    @CoreMethod(names = "from_array", onSingleton = true, needsSelf = false, minArgs = 9, maxArgs = 9)
    public abstract static class FromArrayNode extends CoreMethodNode {

        public FromArrayNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public FromArrayNode(FromArrayNode prev) {
            super(prev);
        }

        @CompilerDirectives.TruffleBoundary
        @Specialization
        public RubyTime fromArray(int second, int minute, int hour, int dayOfMonth, int month, int year, int nanoOfSecond, boolean isdst, RubyString zone) {
            final Instant instant;
            try {
                // An empty zone name selects the JVM's default zone; ZoneId.of rejects unknown or
                // malformed names with a DateTimeException, which the catch below maps to
                // ArgumentError.
                final ZoneId zoneId = zone.length() == 0 ? ZoneId.systemDefault() : ZoneId.of(zone.toString());
                // ZonedDateTime.of validates every field, so a month of 13 or a second of 60 also
                // raises DateTimeException and becomes the same ArgumentError.
                instant = ZonedDateTime.of(year, month, dayOfMonth, hour, minute, second, nanoOfSecond, zoneId).toInstant();
            } catch (DateTimeException e) {
                throw new RaiseException(getContext().getCoreLibrary().argumentError("argument out of range", this));
            }
            // Only the instant is kept: the zone used to build it is not stored in the RubyTime.
            return new RubyTime(getContext().getCoreLibrary().getTimeClass(), instant.getEpochSecond(), instant.getNano());
        }

    }

    /**
     * As <code>2014-05-01 12:00:00 +0100</code>, in the local time zone.
     */
    @CoreMethod(names = "to_s")
    public abstract static class ToSNode extends CoreMethodNode {

        public ToSNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public ToSNode(ToSNode prev) {
            super(prev);
        }

        @CompilerDirectives.TruffleBoundary
        @Specialization
        public RubyString toS(RubyTime time) {
            // The Z pattern letter prints the offset as a sign and four digits, e.g. +0100.
            return getContext().makeString(time.toDateTime().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss Z")));
        }

    }

    /**
     * NowNode delegates here, so both share one way of reading the clock.
     */
    @CompilerDirectives.TruffleBoundary
    public static RubyTime now(RubyContext context) {
        // Splits the instant into whole epoch seconds and the nanosecond part, the two values
        // RubyTime is built from.
        final Instant instant = Instant.now();
        return new RubyTime(context.getCoreLibrary().getTimeClass(), instant.getEpochSecond(), instant.getNano());
    }

}
