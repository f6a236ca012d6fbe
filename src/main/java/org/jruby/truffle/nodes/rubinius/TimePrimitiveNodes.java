/*
 * Implements the Rubinius Time primitives on RubyTime, which holds whole seconds since the epoch
 * and a separate nanosecond part. Some nodes build a new RubyTime (now, dup, specific,
 * from_array). Others read or overwrite its parts. The rest turn it into a ZonedDateTime through
 * toDateTime, then decompose, format or ask about the zone. The zoneName helper is shared by
 * time_decompose and time_env_zone so they print the zone the same way, and time_strftime hands
 * all formatting to strftime, which calls itself for the composite conversions. The nodes that
 * call into java.time carry TruffleBoundary so partial evaluation does not inline those calls.
 */
package org.jruby.truffle.nodes.rubinius;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.control.RaiseException;
import org.jruby.truffle.runtime.core.RubyArray;
import org.jruby.truffle.runtime.core.RubyClass;
import org.jruby.truffle.runtime.core.RubyString;
import org.jruby.truffle.runtime.core.RubyTime;

import java.time.DateTimeException;
import java.time.Instant;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.Locale;

/**
 * The Rubinius time primitives. A time is an instant; it is broken into fields in the local time
 * zone.
 */
public abstract class TimePrimitiveNodes {

    /**
     * time_s_now: the current instant from the system clock, as a RubyTime of the class passed in
     * as timeClass. Like every node here, it has two constructors: one from context and source
     * section, and one from an existing node passed as prev.
     */
    @RubiniusPrimitive(name = "time_s_now")
    public abstract static class TimeSNowPrimitiveNode extends RubiniusPrimitiveNode {

        public TimeSNowPrimitiveNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public TimeSNowPrimitiveNode(TimeSNowPrimitiveNode prev) {
            super(prev);
        }

        @CompilerDirectives.TruffleBoundary
        @Specialization
        public RubyTime timeSNow(RubyClass timeClass) {
            final Instant instant = Instant.now();
            // Epoch seconds and the nanosecond part are stored separately, and Instant always
            // gives nanoseconds from 0 to 999,999,999 counting forward. So an instant 1.5 seconds
            // before the epoch is stored as -2 seconds and 500,000,000 nanoseconds.
            return new RubyTime(timeClass, instant.getEpochSecond(), instant.getNano());
        }

    }

    /**
     * time_s_dup: a new RubyTime with the same logical class, seconds and nanoseconds. A later
     * time_set_nseconds on the copy therefore leaves the original as it was.
     */
    @RubiniusPrimitive(name = "time_s_dup")
    public abstract static class TimeSDupPrimitiveNode extends RubiniusPrimitiveNode {

        public TimeSDupPrimitiveNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public TimeSDupPrimitiveNode(TimeSDupPrimitiveNode prev) {
            super(prev);
        }

        @Specialization
        public RubyTime timeSDup(RubyTime other) {
            return new RubyTime(other.getLogicalClass(), other.getSeconds(), other.getNanoseconds());
        }

    }

    /**
     * time_s_specific(seconds, nanoseconds, from_gmt, offset): the time at those seconds since
     * the epoch.
     */
    @RubiniusPrimitive(name = "time_s_specific")
    public abstract static class TimeSSpecificPrimitiveNode extends RubiniusPrimitiveNode {

        public TimeSSpecificPrimitiveNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public TimeSSpecificPrimitiveNode(TimeSSpecificPrimitiveNode prev) {
            super(prev);
        }

        /**
         * The four specializations cover each int/long mix that seconds and nanoseconds can arrive
         * in. The first three widen to long and defer to the long/long case, so only that one
         * builds the time.
         */
        @Specialization
        public RubyTime timeSSpecific(int seconds, int nanoseconds, Object isUTC, Object offset) {
            return timeSSpecific((long) seconds, (long) nanoseconds, isUTC, offset);
        }

        @Specialization
        public RubyTime timeSSpecific(long seconds, int nanoseconds, Object isUTC, Object offset) {
            return timeSSpecific(seconds, (long) nanoseconds, isUTC, offset);
        }

        @Specialization
        public RubyTime timeSSpecific(int seconds, long nanoseconds, Object isUTC, Object offset) {
            return timeSSpecific((long) seconds, nanoseconds, isUTC, offset);
        }

        @Specialization
        public RubyTime timeSSpecific(long seconds, long nanoseconds, Object isUTC, Object offset) {
            return new RubyTime(getContext().getCoreLibrary().getTimeClass(), seconds, nanoseconds);
        }

    }

    /**
     * time_seconds: the whole seconds since the epoch, exactly as stored in the RubyTime.
     */
    @RubiniusPrimitive(name = "time_seconds")
    public abstract static class TimeSecondsPrimitiveNode extends RubiniusPrimitiveNode {

        public TimeSecondsPrimitiveNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public TimeSecondsPrimitiveNode(TimeSecondsPrimitiveNode prev) {
            super(prev);
        }

        @Specialization
        public long timeSeconds(RubyTime time) {
            return time.getSeconds();
        }

    }

    @RubiniusPrimitive(name = "time_useconds")
    public abstract static class TimeUSecondsPrimitiveNode extends RubiniusPrimitiveNode {

        public TimeUSecondsPrimitiveNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public TimeUSecondsPrimitiveNode(TimeUSecondsPrimitiveNode prev) {
            super(prev);
        }

        @Specialization
        public long timeUSeconds(RubyTime time) {
            // Integer division drops the part below a microsecond, so 1,999,999 nanoseconds gives
            // 1999 microseconds, not 2000.
            return time.getNanoseconds() / 1000;
        }

    }

    /**
     * [sec, min, hour, mday, month, year, wday, yday, isdst, zone] in the local time zone.
     */
    @RubiniusPrimitive(name = "time_decompose")
    public abstract static class TimeDecomposePrimitiveNode extends RubiniusPrimitiveNode {

        public TimeDecomposePrimitiveNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public TimeDecomposePrimitiveNode(TimeDecomposePrimitiveNode prev) {
            super(prev);
        }

        @CompilerDirectives.TruffleBoundary
        @Specialization
        public RubyArray timeDecompose(VirtualFrame frame, RubyTime time) {
            // The fields come from the ZonedDateTime that toDateTime gives. Month runs 1 to 12 and
            // day of year 1 to 366.
            final ZonedDateTime dateTime = time.toDateTime();
            // isdst asks the zone's rules about this exact instant. It is true only while daylight
            // saving is in force, and a fixed-offset zone always reports false.
            final boolean isdst = dateTime.getZone().getRules().isDaylightSavings(dateTime.toInstant());
            // java.time numbers Monday 1 to Sunday 7. The % 7 turns Sunday into 0 and leaves
            // Monday to Saturday as 1 to 6, which matches Ruby's wday.
            return RubyArray.fromObjects(getContext().getCoreLibrary().getArrayClass(),
                    dateTime.getSecond(), dateTime.getMinute(), dateTime.getHour(), dateTime.getDayOfMonth(),
                    dateTime.getMonthValue(), dateTime.getYear(), dateTime.getDayOfWeek().getValue() % 7,
                    dateTime.getDayOfYear(), isdst, zoneName(getContext(), dateTime));
        }

    }

    @RubiniusPrimitive(name = "time_strftime")
    public abstract static class TimeStrftimePrimitiveNode extends RubiniusPrimitiveNode {

        public TimeStrftimePrimitiveNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public TimeStrftimePrimitiveNode(TimeStrftimePrimitiveNode prev) {
            super(prev);
        }

        @CompilerDirectives.TruffleBoundary
        @Specialization
        public RubyString timeStrftime(VirtualFrame frame, RubyTime time, RubyString format) {
            // The Ruby format string is read as Java text, and the strftime helper below writes
            // the result, which is wrapped as a new Ruby String.
            return getContext().makeString(strftime(time.toDateTime(), format.toString()));
        }

    }

    /**
     * time_s_from_array(sec, min, hour, mday, month, year, nsec, isdst, from_gmt, utc_offset):
     * the time those fields give in UTC (from_gmt true), at the offset in seconds (an Integer),
     * else in the local time zone. Missing fields (nil) are the least of each. ArgumentError for
     * a field or offset out of range.
     */
    @RubiniusPrimitive(name = "time_s_from_array")
    public abstract static class TimeSFromArrayPrimitiveNode extends RubiniusPrimitiveNode {

        public TimeSFromArrayPrimitiveNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public TimeSFromArrayPrimitiveNode(TimeSFromArrayPrimitiveNode prev) {
            super(prev);
        }

        @CompilerDirectives.TruffleBoundary
        @Specialization
        public RubyTime timeSFromArray(Object second, Object minute, Object hour, Object dayOfMonth, Object month, Object year,
                                       Object nanoseconds, Object isdst, Object fromGMT, Object utcOffset) {
            final Instant instant;
            try {
                final ZoneId zone;
                // fromGMT is compared by identity with Boolean.TRUE, so only the boxed true
                // selects UTC. When it does, utcOffset is not looked at.
                if (fromGMT == Boolean.TRUE) {
                    zone = ZoneOffset.UTC;
                } else if (utcOffset instanceof Integer || utcOffset instanceof Long) {
                    // ofTotalSeconds accepts at most 18 hours either way (±64,800 s) and throws
                    // DateTimeException beyond that, which the catch turns into ArgumentError. For
                    // example, 3600 gives +01:00.
                    zone = ZoneOffset.ofTotalSeconds(((Number) utcOffset).intValue());
                } else {
                    // Any other utcOffset, nil included, falls back to the JVM's default zone.
                    zone = ZoneId.systemDefault();
                }
                // Fields go in year, month, day, hour, minute, second, nanosecond order, so
                // all-nil fields give 1970-01-01 00:00:00.000000000. ZonedDateTime.of rejects
                // impossible values such as month 13 or April 31 with DateTimeException. A local
                // time that falls in a daylight-saving gap or overlap is resolved by java.time's
                // own rules instead of failing.
                instant = ZonedDateTime.of(field(year, 1970), field(month, 1), field(dayOfMonth, 1), field(hour, 0),
                        field(minute, 0), field(second, 0), field(nanoseconds, 0), zone).toInstant();
            } catch (DateTimeException e) {
                // Only DateTimeException is caught, and the message is fixed, so it does not say
                // which field was out of range.
                throw new RaiseException(getContext().getCoreLibrary().argumentError("argument out of range", this));
            }
            // As in time_s_specific, the result is an instance of the core library's Time class.
            return new RubyTime(getContext().getCoreLibrary().getTimeClass(), instant.getEpochSecond(), instant.getNano());
        }

        private static int field(Object value, int missing) {
            // Only Integer or Long values count, and a Long is narrowed with intValue. Anything
            // else, such as nil, a Float or a String, takes the given default, so a nil year
            // becomes 1970.
            return value instanceof Integer || value instanceof Long ? ((Number) value).intValue() : missing;
        }

    }

    /**
     * time_nseconds: the stored nanosecond part, without the whole seconds.
     */
    @RubiniusPrimitive(name = "time_nseconds")
    public abstract static class TimeNSecondsPrimitiveNode extends RubiniusPrimitiveNode {

        public TimeNSecondsPrimitiveNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public TimeNSecondsPrimitiveNode(TimeNSecondsPrimitiveNode prev) {
            super(prev);
        }

        @Specialization
        public long timeNSeconds(RubyTime time) {
            return time.getNanoseconds();
        }

    }

    /**
     * time_set_nseconds: replaces the nanosecond part of an existing time.
     */
    @RubiniusPrimitive(name = "time_set_nseconds")
    public abstract static class TimeSetNSecondsPrimitiveNode extends RubiniusPrimitiveNode {

        public TimeSetNSecondsPrimitiveNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public TimeSetNSecondsPrimitiveNode(TimeSetNSecondsPrimitiveNode prev) {
            super(prev);
        }

        @Specialization
        public long timeSetNSeconds(RubyTime time, long nanoseconds) {
            // Writes into the RubyTime in place, so every holder of this object sees the new
            // value. The seconds are untouched, and the argument is returned as given.
            time.setNanoseconds(nanoseconds);
            return nanoseconds;
        }

    }

    /**
     * The local time zone's short name at that time, as in <code>CET</code>.
     */
    @RubiniusPrimitive(name = "time_env_zone")
    public abstract static class TimeEnvZonePrimitiveNode extends RubiniusPrimitiveNode {

        public TimeEnvZonePrimitiveNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public TimeEnvZonePrimitiveNode(TimeEnvZonePrimitiveNode prev) {
            super(prev);
        }

        @CompilerDirectives.TruffleBoundary
        @Specialization
        public RubyString timeEnvZone(RubyTime time) {
            // Uses the shared zoneName helper, so the text matches the zone field of
            // time_decompose.
            return zoneName(getContext(), time.toDateTime());
        }

    }

    /**
     * The local time zone's offset from UTC at that time, in seconds.
     */
    @RubiniusPrimitive(name = "time_utc_offset")
    public abstract static class TimeUTCOffsetPrimitiveNode extends RubiniusPrimitiveNode {

        public TimeUTCOffsetPrimitiveNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public TimeUTCOffsetPrimitiveNode(TimeUTCOffsetPrimitiveNode prev) {
            super(prev);
        }

        @CompilerDirectives.TruffleBoundary
        @Specialization
        public int timeUTCOffset(RubyTime time) {
            // getOffset is the offset in force at this particular instant, so it changes across
            // daylight-saving boundaries. For a zone one hour east of UTC that observes daylight
            // saving, it is 3600 in winter and 7200 in summer.
            return time.toDateTime().getOffset().getTotalSeconds();
        }

    }

    private static RubyString zoneName(RubyContext context, ZonedDateTime dateTime) {
        // Pattern zzz gives the zone's short display name. Fixing the locale to English keeps the
        // text independent of the JVM's default locale. strftime's %Z uses the same pattern, so
        // the two agree.
        return context.makeString(dateTime.format(DateTimeFormatter.ofPattern("zzz", Locale.ENGLISH)));
    }

    /**
     * The strftime conversions: %Y %C %y %m %B %b %h %d %e %j %H %k %I %l %M %S %L %N %p %P %A %a
     * %u %w %z %Z %s %F %T %D %R %c %x %X %n %t %%; any other is kept as written.
     */
    public static String strftime(ZonedDateTime t, String format) {
        // Copies the format in a single pass. Each % and the character after it are replaced by
        // their conversion, and all other characters are appended unchanged.
        final StringBuilder builder = new StringBuilder();
        for (int n = 0; n < format.length(); n++) {
            final char c = format.charAt(n);
            // A % that is the last character has no conversion letter after it, so it is copied
            // literally; "50%" stays "50%".
            if (c != '%' || n + 1 == format.length()) {
                builder.append(c);
                continue;
            }
            // The pre-increment consumes the conversion letter, and the loop's n++ then moves past
            // it. In "%Y-%m", Y is read at index 1 and the loop resumes at index 2.
            final char d = format.charAt(++n);
            switch (d) {
                case 'Y': builder.append(t.getYear()); break;
                // %C and %y split the year into century and the last two digits, each zero-padded
                // to two; year 1905 gives "19" and "05".
                case 'C': builder.append(String.format("%02d", t.getYear() / 100)); break;
                case 'y': builder.append(String.format("%02d", t.getYear() % 100)); break;
                case 'm': builder.append(String.format("%02d", t.getMonthValue())); break;
                case 'B': builder.append(t.getMonth().getDisplayName(TextStyle.FULL, Locale.ENGLISH)); break;
                case 'b': case 'h': builder.append(t.getMonth().getDisplayName(TextStyle.SHORT, Locale.ENGLISH)); break;
                case 'd': builder.append(String.format("%02d", t.getDayOfMonth())); break;
                // %e, %k and %l pad with a space instead of a zero, so day 5 gives " 5" where %d
                // gives "05".
                case 'e': builder.append(String.format("%2d", t.getDayOfMonth())); break;
                case 'j': builder.append(String.format("%03d", t.getDayOfYear())); break;
                case 'H': builder.append(String.format("%02d", t.getHour())); break;
                case 'k': builder.append(String.format("%2d", t.getHour())); break;
                // (hour + 11) % 12 + 1 maps 0 to 12, 1 to 1, 12 to 12 and 13 to 1, giving the
                // 12-hour clock with no zero hour.
                case 'I': builder.append(String.format("%02d", (t.getHour() + 11) % 12 + 1)); break;
                case 'l': builder.append(String.format("%2d", (t.getHour() + 11) % 12 + 1)); break;
                case 'M': builder.append(String.format("%02d", t.getMinute())); break;
                case 'S': builder.append(String.format("%02d", t.getSecond())); break;
                // %L truncates to milliseconds, so 123,456,789 ns gives "123". %N prints all nine
                // digits, so 5 ns gives "000000005".
                case 'L': builder.append(String.format("%03d", t.getNano() / 1000000)); break;
                case 'N': builder.append(String.format("%09d", t.getNano())); break;
                case 'p': builder.append(t.getHour() < 12 ? "AM" : "PM"); break;
                case 'P': builder.append(t.getHour() < 12 ? "am" : "pm"); break;
                case 'A': builder.append(t.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.ENGLISH)); break;
                case 'a': builder.append(t.getDayOfWeek().getDisplayName(TextStyle.SHORT, Locale.ENGLISH)); break;
                // %u runs from 1 (Monday) to 7 (Sunday). %w uses the same % 7 as time_decompose,
                // so Sunday becomes 0.
                case 'u': builder.append(t.getDayOfWeek().getValue()); break;
                case 'w': builder.append(t.getDayOfWeek().getValue() % 7); break;
                // Pattern xx prints the offset as sign, hours and minutes with no colon, for
                // example +0100, and +0000 for UTC.
                case 'z': builder.append(t.format(DateTimeFormatter.ofPattern("xx"))); break;
                case 'Z': builder.append(t.format(DateTimeFormatter.ofPattern("zzz", Locale.ENGLISH))); break;
                // The epoch seconds of the instant, which are the same whatever the zone.
                case 's': builder.append(t.toEpochSecond()); break;
                // The composite conversions call strftime again with a fixed format, so they share
                // the padding rules of the single letters. %x is the same as %D, %X is the same as
                // %T, and %c uses a space-padded day.
                case 'F': builder.append(strftime(t, "%Y-%m-%d")); break;
                case 'T': builder.append(strftime(t, "%H:%M:%S")); break;
                case 'D': case 'x': builder.append(strftime(t, "%m/%d/%y")); break;
                case 'R': builder.append(strftime(t, "%H:%M")); break;
                case 'X': builder.append(strftime(t, "%H:%M:%S")); break;
                case 'c': builder.append(strftime(t, "%a %b %e %H:%M:%S %Y")); break;
                case 'n': builder.append('\n'); break;
                case 't': builder.append('\t'); break;
                case '%': builder.append('%'); break;
                // An unknown letter is written back with its %, so "%Q" stays "%Q".
                default: builder.append('%').append(d);
            }
        }
        return builder.toString();
    }

}
