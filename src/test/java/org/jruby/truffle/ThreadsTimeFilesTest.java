/*
 * Runs Ruby programs through the Truffle engine and checks threads, mutexes, fibers, channels,
 * Time, Dir and IO, plus the time, random, float and fixnum primitives. Most tests compare the
 * printed last value of a program with an expected string. Some compare the exit status and the
 * captured error output instead. Where a value depends on the clock, the machine's zone or a
 * random source, the printed array is split into its elements so each can be checked against a
 * range or a pattern.
 */
package org.jruby.truffle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.jruby.RubyRun;
import org.junit.Test;

/**
 * Threads, mutexes, fibers, channels, Time, Dir, IO and the time, random, float and fixnum
 * primitives through <code>Main -X+T</code>.
 */
public class ThreadsTimeFilesTest extends RubyRun {

    @Test
    public void timeNowDifferenceFromArrayAndToS() {
        // The brackets are stripped and the rest is split on ", ". This works only because none of
        // the three printed elements contains a comma followed by a space.
        final String[] values = value("[Time.now - Time.now, Time.from_array(5, 4, 3, 2, 1, 2000, 0, false, \"UTC\") - Time.from_array(0, 0, 0, 1, 1, 2000, 0, false, \"UTC\"), "
                + "Time.now.to_s]").replaceAll("^\\[|\\]$", "").split(", ");
        // The first Time.now is taken before the second, so their difference can be zero but never
        // positive.
        assertTrue(values[0], Double.parseDouble(values[0]) <= 0);
        // The two arrays are read as seconds, minutes, hours, day, month and year, so the gap is
        // one day and 3:04:05: 86400 + 10800 + 240 + 5 = 97445.
        assertEquals("97445.0", values[1]);
        // The pattern is the quoted "YYYY-MM-DD HH:MM:SS +ZZZZ" form with a signed four-digit
        // offset, so it holds in any zone.
        assertTrue(values[2], values[2].matches("\"\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d [+-]\\d{4}\""));
    }

    @Test
    public void timePrimitives() {
        // 946782245 is 946684800 (2000-01-01T00:00Z) plus the 97445 seconds worked out in the
        // previous test. The expected fields are computed in the JVM's default zone, so the test
        // holds wherever it runs.
        final java.time.ZonedDateTime local = java.time.Instant.ofEpochSecond(946782245).atZone(java.time.ZoneId.systemDefault());
        final String zone = local.format(java.time.format.DateTimeFormatter.ofPattern("zzz", java.util.Locale.ENGLISH));
        // The dup keeps the 7000 nanoseconds, which time_useconds reports as 7, before
        // time_set_nseconds replaces them on t with 123456789. That is why the expected strftime
        // shows ".123" for %L and a bare "%" for "%%". Java numbers Monday to Sunday as 1 to 7,
        // and the "% 7" maps Sunday to 0 for the decomposed weekday.
        assertEquals(String.format("[946782245, 7, 123456789, [%d, %d, %d, %d, %d, %d, %d, %d, %s, \"%s\"], \"%s\", %d, \"%s\", 86400]",
                local.getSecond(), local.getMinute(), local.getHour(), local.getDayOfMonth(), local.getMonthValue(), local.getYear(),
                local.getDayOfWeek().getValue() % 7, local.getDayOfYear(), local.getZone().getRules().isDaylightSavings(local.toInstant()), zone,
                local.format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.123 EEE MMM %", java.util.Locale.ENGLISH)),
                local.getOffset().getTotalSeconds(), zone), value(
                "t = Rubinius.invoke_primitive(:time_s_from_array, 5, 4, 3, 2, 1, 2000, 7000, false, true, nil)\n"
                + "n = Rubinius.invoke_primitive(:time_nseconds, Rubinius.invoke_primitive(:time_s_specific, 0, 123456789, false, nil))\n"
                + "u = Rubinius.invoke_primitive(:time_useconds, Rubinius.invoke_primitive(:time_s_dup, t))\n"
                + "Rubinius.invoke_primitive(:time_set_nseconds, t, n)\n"
                + "[Rubinius.invoke_primitive(:time_seconds, t), u, Rubinius.invoke_primitive(:time_nseconds, t), Rubinius.invoke_primitive(:time_decompose, t),"
                + " Rubinius.invoke_primitive(:time_strftime, t, \"%Y-%m-%d %H:%M:%S.%L %a %b %%\"), Rubinius.invoke_primitive(:time_utc_offset, t),"
                + " Rubinius.invoke_primitive(:time_env_zone, t), Rubinius.invoke_primitive(:time_seconds, Rubinius.invoke_primitive(:time_s_specific, 86400, 0, false, nil))]"));
    }

    @Test
    public void dirPwdChdirExistAndGlob() throws Exception {
        // toRealPath resolves symbolic links, so the path built into the expected string matches
        // what Dir.pwd reports inside the chdir block.
        final Path dir = Files.createTempDirectory("dir").toRealPath();
        Files.createDirectories(dir.resolve("sub/deep"));
        Files.write(dir.resolve("a.txt"), new byte[0]);
        Files.write(dir.resolve("sub/deep/b.txt"), new byte[0]);
        Files.write(dir.resolve(".hidden.txt"), new byte[0]);
        final String pwd = System.getProperty("user.dir");
        // Dir.pwd is the same before and after the block, because chdir with a block returns to
        // the old directory when the block ends.
        assertEquals("[\"" + pwd + "\", [\"" + dir + "\", [\"a.txt\"], [\"a.txt\", \"sub/deep/b.txt\"], true, false], \"" + pwd + "\"]", value(
                "[Dir.pwd, Dir.chdir(\"" + dir + "\") { [Dir.pwd, Dir.glob(\"*.txt\"), Dir.glob(\"**/*.txt\"), Dir.exist?(\"sub\"), Dir.exist?(\"none\")] }, Dir.pwd]"));
    }

    @Test
    public void timeFromArrayOutOfRangeRaisesArgumentError() {
        // The same rescue tail closes each begin, so each failing call yields its message instead
        // of ending the program.
        final String rescue = "; rescue ArgumentError => e; e.message; end";
        // The three cases are month 13, an unknown zone name, and day 32 passed straight to the
        // primitive; each must give the same message.
        assertEquals("[\"argument out of range\", \"argument out of range\", \"argument out of range\"]", value(
                "[begin; Time.from_array(0, 0, 0, 1, 13, 2000, 0, false, \"UTC\")" + rescue + ", begin; Time.from_array(0, 0, 0, 1, 1, 2000, 0, false, \"No/Where\")" + rescue
                + ", begin; Rubinius.invoke_primitive(:time_s_from_array, 0, 0, 0, 32, 1, 2000, 0, false, true, nil)" + rescue + "]"));
    }

    @Test
    public void dirGlobOfABadPatternAndOfPatternsEndingInASlash() throws Exception {
        final Path dir = Files.createTempDirectory("glob").toRealPath();
        Files.createDirectories(dir.resolve("sub/deep"));
        Files.write(dir.resolve("a.txt"), new byte[0]);
        assertEquals("[[], [\"" + dir + "/\", \"" + dir + "/sub/\", \"" + dir + "/sub/deep/\"], [\"" + dir + "/sub/\"]]", value(
                "[Dir.glob(\"" + dir + "/[\"), Dir.glob(\"" + dir + "/**/\"), Dir.glob(\"" + dir + "/sub/\")]"));
    }

    @Test
    public void dirChdirToAMissingDirectoryRaisesENOENT() {
        // truffle gives the exit status, which is 1 when an exception ends the program.
        assertEquals(1, truffle("Dir.chdir(\"/no/such/dir\") { 1 }"));
        assertEquals("-e:1: No such file or directory - /no/such/dir (Errno::ENOENT)", err().trim());
    }

    @Test
    public void ioOpenAndReadlines() throws Exception {
        final File file = File.createTempFile("lines", ".txt");
        // The last line has no newline, so readlines gives "three" without one.
        Files.write(file.toPath(), "one\ntwo\nthree".getBytes(StandardCharsets.UTF_8));
        final File made = new File(file.getParentFile(), file.getName() + ".made");
        // IO.open in "w" mode creates this file, so it is scheduled for deletion here.
        made.deleteOnExit();
        // IO.open with a block gives the block's value, :block, and leaves an empty file behind
        // for the last readlines.
        assertEquals("[[\"one\\n\", \"two\\n\", \"three\"], :block, []]", value(
                "[IO.readlines(\"" + file + "\"), IO.open(\"" + made + "\", \"w\") { |f| :block }, IO.readlines(\"" + made + "\")]"));
    }

    @Test
    public void randomFloatAndFixnumPrimitives() {
        // A plain string stands in for the randomizer argument of each primitive.
        final String[] values = value("r = \"randomizer\"\n"
                + "[Rubinius.invoke_primitive(:randomizer_seed, r), Rubinius.invoke_primitive(:randomizer_seed, r),"
                + " Rubinius.invoke_primitive(:randomizer_gen_seed, r), Rubinius.invoke_primitive(:randomizer_rand_float, r),"
                + " Rubinius.invoke_primitive(:randomizer_rand_int, r, 10), Rubinius.invoke_primitive(:randomizer_rand_int, r, 10000000000)]")
                .replaceAll("^\\[|\\]$", "").split(", ");
        // Two calls to randomizer_seed must report the same seed.
        assertEquals(values[0], values[1]);
        final double f = Double.parseDouble(values[3]);
        assertTrue(f >= 0 && f < 1);
        // The second bound is past the 32-bit range, so its result is parsed as a long.
        assertTrue(Integer.parseInt(values[4]) < 10 && Long.parseLong(values[5]) < 10000000000L);
        // Clears the captured output so the second program's printed value is compared alone.
        out.reset();
        // float_dtoa gives digits, decimal exponent, sign flag and digit count. 2.5 is 0.25e1,
        // giving ["25", 1, 0, 2]; -0.00125 is -0.125e-2, giving ["125", -2, 1, 3]. float_negative
        // is true for -0.0 by its sign. fixnum_coerce puts the argument first, and turns both
        // values to floats when the argument is a string or a float.
        assertEquals("[[\"25\", 1, 0, 2], [\"125\", -2, 1, 3], true, false, [2, 1], [2.5, 1.0], [2.5, 1.0]]", value(
                "[Rubinius.invoke_primitive(:float_dtoa, 2.5), Rubinius.invoke_primitive(:float_dtoa, -0.00125),"
                + " Rubinius.invoke_primitive(:float_negative, -0.0), Rubinius.invoke_primitive(:float_negative, 1.5),"
                + " Rubinius.invoke_primitive(:fixnum_coerce, 1, 2), Rubinius.invoke_primitive(:fixnum_coerce, 1, \"2.5\"),"
                + " Rubinius.invoke_primitive(:fixnum_coerce, 1, 2.5)]"));
    }

    @Test
    public void floatsPrintAndDtoaTheShortestDigits() {
        // 1e23 has the shortest digit string "1" and reads as 0.1e24, hence exponent 24.
        assertEquals("[1.0e+23, [\"1\", 24, 0, 1]]", value("[1.0e23, Rubinius.invoke_primitive(:float_dtoa, 1e23)]"));
    }

    @Test
    public void dtoaOfInfinityAndRandIntBelowOneRaise() {
        assertEquals("-e:1: Infinity (FloatDomainError)", failure("Rubinius.invoke_primitive(:float_dtoa, 1e400)"));
        // The error stream is cleared so the second failure's message is compared alone.
        err.reset();
        assertEquals("-e:1: invalid argument - 0 (ArgumentError)", failure("Rubinius.invoke_primitive(:randomizer_rand_int, \"r\", 0)"));
    }

    @Test
    public void threadNewValueJoinAndStatus() {
        // t.value waits for the thread, so alive? is already false. join returns the thread, whose
        // status is false after a normal end.
        assertEquals("[5, false, \"run\", false, true]", value(
                "t = Thread.new { 5 }; [t.value, t.alive?, Thread.current.status, t.join.status, Thread.current.alive?]"));
    }

    @Test
    public void threadKillExitAndStop() {
        // A killed or exited thread gives nil as its value and false as its status, and stop? is
        // true for a dead thread.
        assertEquals("[nil, nil, false, true, nil]", value(
                "t = Thread.new { Thread.current.kill; 1 }; u = Thread.new { Thread.exit; 2 }; [t.value, u.value, t.status, t.stop?, Thread.pass]"));
    }

    @Test
    public void aThreadEndedByAnExceptionRaisesItInJoin() {
        // A thread ended by an exception has nil as its status, and join raises that exception
        // again in the caller.
        assertEquals("[:joined, nil]", value("t = Thread.new { nope }; r = begin; t.join; rescue NameError; :joined; end; [r, t.status]"));
    }

    @Test
    public void joiningTheCurrentThreadRaisesThreadError() {
        assertEquals(1, truffle("Thread.current.join"));
        assertEquals("-e:1: Target thread must not be current thread (ThreadError)", err().trim());
    }

    @Test
    public void channelSendReceiveAndASleepingThread() {
        // The loop waits until t blocks in receive, so its status is read as "sleep". On the empty
        // channel, try_receive and receive_timeout(0.01) give nil. receive_timeout(nil) waits
        // without limit for the :y the new thread sends, and receive_timeout(0) gives nil.
        assertEquals("[\"sleep\", :x, nil, nil, :y, nil, false]", value(
                "c = Rubinius::Channel.new; t = Thread.new { c.receive }\n"
                + "until t.stop?; Thread.pass; end\n"
                + "s = t.status; c.send(:x); v = t.value; a = c.try_receive; b = c.receive_timeout(0.01); Thread.new { c.send(:y) }\n"
                + "[s, v, a, b, c.receive_timeout(nil), c.receive_timeout(0), t.alive?]"));
    }

    @Test
    public void killingAWaitingThread() {
        // kill returns the thread itself, and exit called on the already dead thread returns it
        // too.
        assertEquals("[nil, false, true, true]", value(
                "c = Rubinius::Channel.new; t = Thread.new { c.receive }; until t.stop?; Thread.pass; end; k = t.kill\n"
                + "[t.value, t.status, Rubinius.invoke_primitive(:vm_object_equal, k, t), Rubinius.invoke_primitive(:vm_object_equal, t.exit, t)]"));
    }

    @Test
    public void mutexLockUnlockTryLockLockedAndOwned() {
        // The other thread neither owns m nor can take it. try_lock by the holder is also false,
        // and unlock returns the mutex, which is then unlocked.
        assertEquals("[true, true, [false, false], false, false]", value(
                "m = Mutex.new; m.lock; [m.locked?, m.owned?, Thread.new { [m.owned?, m.try_lock] }.value, m.try_lock, m.unlock.locked?]"));
    }

    @Test
    public void aThreadThatEndsReleasesTheMutexesItHolds() {
        // n is taken by try_lock, not lock, and is still released when the thread ends.
        assertEquals("[false, false, true]", value(
                "m = Mutex.new; n = Mutex.new; Thread.new { m.lock; n.try_lock; :held }.join; [m.locked?, n.locked?, m.try_lock]"));
    }

    @Test
    public void unlockingAMutexThisThreadDoesNotHoldRaisesThreadError() {
        assertEquals(1, truffle("m = Mutex.new; m.lock; Thread.new { m.unlock }.join"));
        assertEquals("-e:1: Attempt to unlock a mutex which is locked by another thread (ThreadError)", err().trim());
    }

    @Test
    public void fiberResumeAndYield() {
        // g.resume(:p) makes x :p and stops at the bare Fiber.yield. The next resume passes
        // nothing, so the block ends with [:p, nil].
        assertEquals("[1, 2, [:a, :b], [:p, nil]]", value(
                "f = Fiber.new { |x| Fiber.yield(x); 2 }\n"
                + "g = Fiber.new { |a, b| x = Fiber.yield(a, b); [x, Fiber.yield] }\n"
                + "[f.resume(1), f.resume, g.resume(:a, :b), (g.resume(:p); g.resume)]"));
    }

    /**
     * The timeout fails the test if control never comes back from the fiber; only the return of
     * truffle is checked.
     */
    @Test(timeout = 10000)
    public void aFiberEndedByAJavaExceptionHandsControlBack() {
        truffle("Fiber.new { break 3 }.resume");
    }

    @Test
    public void resumingAFinishedFiberRaisesFiberError() {
        assertEquals(1, truffle("f = Fiber.new { 1 }; f.resume; f.resume"));
        assertEquals("-e:1: dead fiber called (FiberError)", err().trim());
    }

    @Test
    public void threadExitOnTheMainThreadEndsTheProgram() {
        // Thread.exit on the main thread ends with status 0 before nope is reached, so no error is
        // printed.
        assertEquals(0, truffle("Thread.exit; nope"));
        assertEquals("", err());
    }

}
