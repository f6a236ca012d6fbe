/*
 * Stores a moment as whole seconds plus a nanosecond part, both counted from the Unix epoch. It
 * converts to a date-time in the JVM's default zone.
 */
package org.jruby.truffle.runtime.core;

/**
 * A Time: seconds and nanoseconds since the epoch.
 */
public class RubyTime extends RubyObject {

    private long seconds;
    private long nanoseconds;

    public RubyTime(RubyClass timeClass, long seconds, long nanoseconds) {
        super(timeClass);
        this.seconds = seconds;
        this.nanoseconds = nanoseconds;
    }

    public long getSeconds() {
        return seconds;
    }

    public long getNanoseconds() {
        return nanoseconds;
    }

    public void setNanoseconds(long nanoseconds) {
        this.nanoseconds = nanoseconds;
    }

    /**
     * The time in the local time zone.
     */
    public java.time.ZonedDateTime toDateTime() {
        // Instant.ofEpochSecond carries a nanosecond part outside 0 to 999,999,999 into the
        // seconds.
        return java.time.Instant.ofEpochSecond(seconds, nanoseconds).atZone(java.time.ZoneId.systemDefault());
    }

}
