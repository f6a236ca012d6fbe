package org.jruby.truffle.runtime;

import org.jruby.truffle.runtime.control.ThreadExitException;
import org.jruby.truffle.runtime.core.RubyFiber;
import org.jruby.truffle.runtime.core.RubyThread;

/**
 * Knows which Ruby thread, and which fiber of it, runs on the current Java thread; the program's
 * main thread is made at boot. Each Ruby thread and each fiber runs on a Java thread of its own.
 */
public class ThreadManager {

    /**
     * Something a Ruby thread waits for, during which its status is "sleep".
     */
    public interface BlockingAction<T> {
        T block() throws InterruptedException;
    }

    private final RubyThread rootThread;
    private final ThreadLocal<RubyThread> currentThread = new ThreadLocal<>();
    private final ThreadLocal<RubyFiber> currentFiber = new ThreadLocal<>();

    public ThreadManager(RubyContext context) {
        rootThread = new RubyThread(context.getCoreLibrary().getThreadClass());
        currentThread.set(rootThread);
    }

    public RubyThread getRootThread() {
        return rootThread;
    }

    public RubyThread getCurrentThread() {
        final RubyThread thread = currentThread.get();
        return thread == null ? rootThread : thread;
    }

    /**
     * Called first on a Java thread that runs code of this Ruby thread, in one of its fibers
     * (null: its root fiber).
     */
    public void enterThread(RubyThread thread, RubyFiber fiber) {
        currentThread.set(thread);
        currentFiber.set(fiber);
    }

    /**
     * The fiber running on this Java thread: a fiber's own, else the root fiber of the thread.
     */
    public RubyFiber getCurrentFiber() {
        final RubyFiber fiber = currentFiber.get();
        return fiber == null ? getCurrentThread().getRootFiber() : fiber;
    }

    /**
     * Runs the action with the current thread's status "sleep". A thread killed by another ends
     * here: before it waits, or when the kill interrupts the wait.
     */
    public <T> T runBlocking(BlockingAction<T> action) {
        final RubyThread thread = getCurrentThread();
        thread.checkKilled();
        final RubyThread.Status previous = thread.getStatus();
        thread.setStatus(RubyThread.Status.SLEEP);
        try {
            return action.block();
        } catch (InterruptedException e) {
            throw new ThreadExitException();
        } finally {
            thread.setStatus(previous);
        }
    }

}
