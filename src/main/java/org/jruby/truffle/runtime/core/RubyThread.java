package org.jruby.truffle.runtime.core;

import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.ThreadManager;
import org.jruby.truffle.runtime.control.RaiseException;
import org.jruby.truffle.runtime.control.ThreadExitException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.locks.ReentrantLock;

/**
 * A Thread: runs its block on a Java thread of its own, registered with the context's
 * ThreadManager; keeps the block's value, or the exception that ended it, for join and value.
 * The Mutexes it still holds when it ends are unlocked.
 */
public class RubyThread extends RubyObject {

    public enum Status {
        RUN, SLEEP, DEAD
    }

    private volatile Status status = Status.RUN;
    private final CountDownLatch finished = new CountDownLatch(1);
    private Object value;
    private RubyException exception;
    private RubyFiber rootFiber;
    private volatile Thread javaThread = Thread.currentThread();
    private volatile boolean killed;
    private final List<ReentrantLock> ownedLocks = new ArrayList<>();

    public RubyThread(RubyClass rubyClass) {
        super(rubyClass);
    }

    /**
     * Starts the thread running the block. Java threads are daemons: the program ends when its
     * main thread does, as in Ruby.
     */
    public void initialize(RubyProc block) {
        final RubyContext context = getContext();
        final ThreadManager manager = context.getThreadManager();
        javaThread = new Thread(() -> {
            manager.enterThread(this, null);
            try {
                value = block.rootCall();
            } catch (RaiseException e) {
                exception = e.getRubyException();
            } catch (ThreadExitException e) {
                value = context.getCoreLibrary().getNilObject();
            } finally {
                for (ReentrantLock lock : ownedLocks) {
                    if (lock.isHeldByCurrentThread()) {
                        lock.unlock();
                    }
                }
                status = Status.DEAD;
                finished.countDown();
            }
        });
        javaThread.setDaemon(true);
        javaThread.start();
    }

    /**
     * Waits for the thread to end (status "sleep" meanwhile) and raises here the exception that
     * ended it, if any.
     */
    public void join() {
        getContext().getThreadManager().runBlocking(() -> {
            finished.await();
            return null;
        });
        if (exception != null) {
            throw new RaiseException(exception);
        }
    }

    /**
     * Ends the thread: at once when it is the current one, else at the next point where it waits
     * or passes.
     */
    public void kill() {
        if (getContext().getThreadManager().getCurrentThread() == this) {
            throw new ThreadExitException();
        }
        killed = true;
        javaThread.interrupt();
    }

    /**
     * Ends the current thread here if another thread has killed it.
     */
    public void checkKilled() {
        if (killed) {
            throw new ThreadExitException();
        }
    }

    /**
     * The thread's code has locked (true) or unlocked (false) the lock of a Mutex.
     */
    public void setOwnsLock(ReentrantLock lock, boolean owns) {
        if (owns) {
            ownedLocks.add(lock);
        } else {
            ownedLocks.remove(lock);
        }
    }

    public Object getValue() {
        return value;
    }

    public RubyException getException() {
        return exception;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    /**
     * The fiber the thread's own code runs in, made when first asked for.
     */
    public synchronized RubyFiber getRootFiber() {
        if (rootFiber == null) {
            rootFiber = new RubyFiber(getContext().getCoreLibrary().getFiberClass(), this);
        }
        return rootFiber;
    }

}
