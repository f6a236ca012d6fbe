package org.jruby.truffle.runtime.core;

import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.control.RaiseException;
import org.jruby.truffle.runtime.control.ThreadExitException;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * A Fiber. Each fiber but a thread's root fiber runs its block on a Java thread of its own,
 * started when the fiber is first resumed; control passes between fibers as messages on their
 * queues, so only one fiber of a thread runs at a time. A fiber whose block has ended is dead.
 */
public class RubyFiber extends RubyObject {

    /**
     * What a fiber is handed when it gets control: the arguments, or the exception that ended the
     * fiber it was waiting for.
     */
    private static final class Message {

        private final Object[] arguments;
        private final RubyException exception;

        private Message(Object[] arguments, RubyException exception) {
            this.arguments = arguments;
            this.exception = exception;
        }

    }

    private final RubyThread rubyThread;
    private final boolean root;
    private final BlockingQueue<Message> messages = new LinkedBlockingQueue<>();
    private RubyProc block;
    private volatile boolean started;
    private volatile boolean alive = true;
    private RubyFiber lastResumedBy;

    public RubyFiber(RubyClass fiberClass) {
        super(fiberClass);
        rubyThread = getContext().getThreadManager().getCurrentThread();
        root = false;
    }

    /**
     * The root fiber of a thread: the thread's own code.
     */
    public RubyFiber(RubyClass fiberClass, RubyThread rubyThread) {
        super(fiberClass);
        this.rubyThread = rubyThread;
        root = true;
        started = true;
    }

    public void initialize(RubyProc block) {
        this.block = block;
    }

    public boolean isAlive() {
        return alive;
    }

    public boolean isRoot() {
        return root;
    }

    public RubyFiber getLastResumedBy() {
        return lastResumedBy;
    }

    public void setLastResumedBy(RubyFiber fiber) {
        lastResumedBy = fiber;
    }

    /**
     * Hands this fiber control with these arguments, starting its Java thread the first time.
     */
    public synchronized void resumeWith(Object[] arguments) {
        messages.add(new Message(arguments, null));
        if (!started) {
            started = true;
            final Thread javaThread = new Thread(this::run);
            javaThread.setDaemon(true);
            javaThread.start();
        }
    }

    /**
     * Waits until another fiber hands control back, and gives its arguments; raises here the
     * exception that ended a fiber this one resumed.
     */
    public Object[] waitForControl() {
        final Message message;
        try {
            message = messages.take();
        } catch (InterruptedException e) {
            throw new ThreadExitException();
        }
        if (message.exception != null) {
            throw new RaiseException(message.exception);
        }
        return message.arguments;
    }

    private void run() {
        final RubyContext context = getContext();
        context.getThreadManager().enterThread(rubyThread, this);
        Object[] arguments = new Object[]{context.getCoreLibrary().getNilObject()};
        RubyException exception = null;
        try {
            arguments = new Object[]{block.rootCall(waitForControl())};
        } catch (RaiseException e) {
            exception = e.getRubyException();
        } catch (ThreadExitException e) {
            arguments = new Object[]{context.getCoreLibrary().getNilObject()};
        } finally {
            alive = false;
            final RubyFiber returnTo = lastResumedBy == null ? rubyThread.getRootFiber() : lastResumedBy;
            returnTo.messages.add(new Message(arguments, exception));
        }
    }

}
