/*
 * Runs thread and Timeout programs through merged, which clears out and merges standard error into
 * it. Each assertion therefore sees one run's printed values and any uncaught error line in order.
 * Tests wait for a thread to park with "Thread.pass until t.stop?" before acting on it.
 */
package org.jruby;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Thread and Timeout, run through Main: what the program prints, or the error line.
 */
public class ThreadTest extends RubyRun {

    @Test
    public void threadsRunWithArguments() {
        // join with a 0.05 second limit returns nil while the thread is still sleeping. After kill
        // and a full join, status is false.
        assertEquals("2\n[1, 2]\n3\nnil\nfalse\n",
            merged("-e", "p Thread.new(2) { |x| x }.value, Thread.fork(1, 2) { |a, b| [a, b] }.value, Thread.start(3) { |x| x }.value\n"
                + "t = Thread.new { sleep }; p t.join(0.05); t.kill; t.join; p t.status"));
    }

    @Test
    public void stopAndRun() {
        // run wakes the thread stopped by Thread.stop, so value returns its 5 and it is no longer
        // alive.
        assertEquals("\"sleep\"\ntrue\n5\nfalse\n", merged("-e", "t = Thread.new { Thread.stop; 5 }; Thread.pass until t.stop?; p t.status, t.stop?; t.run; p t.value, t.alive?"));
    }

    @Test
    public void currentMainAndLocals() {
        // Symbol and string keys name the same thread-local, so t["a"] reads what :a set. The main
        // thread has no :a.
        assertEquals("true\ntrue\n[[:a, :b], true]\n1\nfalse\n",
            merged("-e", "p Thread.current.eql?(Thread.main), Thread.list.include?(Thread.main)\n"
                + "t = Thread.new { Thread.current[:a] = 1; Thread.current[\"b\"] = 2; [Thread.current.keys, Thread.current.key?(:a)] }\n"
                + "p t.value, t[\"a\"], Thread.current.key?(:a)"));
    }

    @Test
    public void raiseIntoThreadAndJoinReraises() {
        // A raise into the sleeping thread is rescued there and becomes its value. join re-raises
        // the IOError in the main thread, where it is uncaught.
        assertEquals("#<RuntimeError: boom>\n-e:2: io (IOError)\n",
            merged("-e", "t = Thread.new { begin; sleep; rescue => e; e; end }; Thread.pass until t.stop?; t.raise(\"boom\"); p t.value\n"
                + "t = Thread.new { raise IOError, \"io\" }; t.join"));
        // A non-exception argument raises TypeError in the caller and leaves the target sleeping.
        assertEquals("[#<TypeError: exception class/object expected>, \"sleep\"]\n",
            merged("-e", "t = Thread.new { sleep }; Thread.pass until t.stop?; r = begin; t.raise(1); rescue TypeError => e; e; end; p [r, t.status]"));
    }

    @Test
    public void handleInterruptDefers() {
        // :never defers the raise, so pending_interrupt? is true inside the block. The exception
        // arrives once the block ends, where the rescue modifier prints it.
        assertEquals("#<RuntimeError: later>\ntrue\n",
            merged("-e", "x = nil; Thread.handle_interrupt(RuntimeError => :never) { Thread.current.raise(\"later\"); x = Thread.pending_interrupt? } rescue p $!; p x"));
    }

    @Test
    public void timeout() {
        // A quick block returns its value. A block that sleeps past the limit ends with an
        // uncaught Timeout::Error.
        assertEquals("7\n-e:1: execution expired (Timeout::Error)\n", merged("-e", "require 'timeout'; p Timeout.timeout(1) { 7 }; Timeout.timeout(0.1) { sleep 1 }"));
        // The second and third arguments choose the class and message raised, even for a busy
        // loop.
        assertEquals("#<ArgumentError: slow>\n", merged("-e", "require 'timeout'; begin; Timeout.timeout(0.1, ArgumentError, 'slow') { loop { } }; rescue ArgumentError => e; p e; end"));
        // A read blocked on an empty pipe is also interrupted.
        assertEquals("#<Timeout::Error: execution expired>\n", merged("-e", "require 'timeout'; r, w = IO.pipe; p((Timeout.timeout(0.1) { r.read } rescue $!))"));
        // The inner rescue does not catch the timeout; only the outer Timeout::Error clause does.
        assertEquals("[:outer, #<Timeout::Error: execution expired>]\n",
            merged("-e", "require 'timeout'; begin; Timeout.timeout(0.1) { begin; sleep 3; rescue => e; p [:inner, e]; end }; rescue Timeout::Error => e; p [:outer, e]; end"));
    }
}
