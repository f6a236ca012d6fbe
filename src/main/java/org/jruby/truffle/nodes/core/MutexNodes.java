/*
 * Implements Ruby's Mutex on the ReentrantLock held by each RubyMutex, and refuses the recursive
 * locking that ReentrantLock itself would allow. Each method that takes or releases the lock also
 * updates the current Ruby thread's record of owned locks through setOwnsLock. That record stays
 * accurate only while lock, try_lock and unlock are the paths that change the lock's state. Every
 * specialization runs behind a TruffleBoundary, which keeps the java.util.concurrent calls out of
 * compiled code.
 */
package org.jruby.truffle.nodes.core;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.control.RaiseException;
import org.jruby.truffle.runtime.core.RubyMutex;

import java.util.concurrent.locks.ReentrantLock;

@CoreClass(name = "Mutex")
public abstract class MutexNodes {

    @CoreMethod(names = "locked?")
    public abstract static class IsLockedNode extends UnaryCoreMethodNode {

        public IsLockedNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public IsLockedNode(IsLockedNode prev) {
            super(prev);
        }

        @CompilerDirectives.TruffleBoundary
        @Specialization
        public boolean isLocked(RubyMutex mutex) {
            // True when any thread holds the lock, the calling thread included.
            return mutex.getLock().isLocked();
        }

    }

    @CoreMethod(names = "owned?")
    public abstract static class IsOwnedNode extends UnaryCoreMethodNode {

        public IsOwnedNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public IsOwnedNode(IsOwnedNode prev) {
            super(prev);
        }

        @CompilerDirectives.TruffleBoundary
        @Specialization
        public boolean isOwned(RubyMutex mutex) {
            // Only the calling thread's hold counts; a lock held by another thread gives false.
            return mutex.getLock().isHeldByCurrentThread();
        }

    }

    @CoreMethod(names = "try_lock")
    public abstract static class TryLockNode extends UnaryCoreMethodNode {

        public TryLockNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public TryLockNode(TryLockNode prev) {
            super(prev);
        }

        @CompilerDirectives.TruffleBoundary
        @Specialization
        public boolean tryLock(RubyMutex mutex) {
            final ReentrantLock lock = mutex.getLock();
            // Checking ownership first stops a thread from taking the reentrant lock a second
            // time, and a held lock gives false instead of raising as lock does. tryLock never
            // waits: it gives false at once when another thread holds the lock.
            if (lock.isHeldByCurrentThread() || !lock.tryLock()) {
                return false;
            }
            // Recorded only after the lock has actually been taken.
            getContext().getThreadManager().getCurrentThread().setOwnsLock(lock, true);
            return true;
        }

    }

    @CoreMethod(names = "unlock")
    public abstract static class UnlockNode extends UnaryCoreMethodNode {

        public UnlockNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public UnlockNode(UnlockNode prev) {
            super(prev);
        }

        @CompilerDirectives.TruffleBoundary
        @Specialization
        public RubyMutex unlock(RubyMutex mutex) {
            final ReentrantLock lock = mutex.getLock();
            // Raises ThreadError unless the caller owns the lock, choosing the message by whether
            // another thread holds it or nobody does.
            if (!lock.isHeldByCurrentThread()) {
                final String message = lock.isLocked() ? "Attempt to unlock a mutex which is locked by another thread" : "Attempt to unlock a mutex which is not locked";
                throw new RaiseException(getContext().getCoreLibrary().threadError(message, this));
            }
            lock.unlock();
            // Clears the thread's ownership record after the release, matching what lock and
            // try_lock record.
            getContext().getThreadManager().getCurrentThread().setOwnsLock(lock, false);
            return mutex;
        }

    }

    @CoreMethod(names = "lock")
    public abstract static class LockNode extends UnaryCoreMethodNode {

        public LockNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public LockNode(LockNode prev) {
            super(prev);
        }

        @CompilerDirectives.TruffleBoundary
        @Specialization
        public RubyMutex lock(RubyMutex mutex) {
            final ReentrantLock lock = mutex.getLock();
            // Without this check ReentrantLock would let the owner lock again and count the hold
            // twice; Ruby treats that case as a deadlock.
            if (lock.isHeldByCurrentThread()) {
                throw new RaiseException(getContext().getCoreLibrary().threadError("deadlock; recursive locking", this));
            }
            // The wait uses lockInterruptibly inside the thread manager's runBlocking, so an
            // interrupt of the waiting Java thread ends the wait with InterruptedException instead
            // of leaving it blocked.
            getContext().getThreadManager().runBlocking(() -> {
                lock.lockInterruptibly();
                return null;
            });
            getContext().getThreadManager().getCurrentThread().setOwnsLock(lock, true);
            return mutex;
        }

    }

}
