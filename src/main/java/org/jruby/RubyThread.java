package org.jruby;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jruby.exceptions.JumpException;
import org.jruby.exceptions.RaiseException;
import org.jruby.runtime.Arity;
import org.jruby.runtime.Block;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

/**
 * A Ruby Thread: one Java thread with its own ThreadContext. Other threads ask things of it
 * (raise, kill) through a queue of pending interrupts that it takes at its next safe point
 * (ThreadContext.pollThreadEvents) or when it is woken from a wait.
 */
public class RubyThread extends RubyObject {
    /** Thrown up a thread's stack by kill; ensure clauses run, rescue does not take it. */
    public static final class Kill extends RuntimeException {
        Kill() {
            super(null, null, false, false);
        }
    }

    private static final Object KILL = new Object();

    private volatile Thread javaThread;
    private volatile ThreadContext threadContext;
    private final Map<IRubyObject, IRubyObject> locals = new LinkedHashMap<IRubyObject, IRubyObject>();
    private final Queue<Object> pendingInterrupts = new ConcurrentLinkedQueue<Object>();
    /** The handle_interrupt masks in force, the innermost last; only the thread itself changes it. */
    private final List<RubyHash> interruptMasks = new CopyOnWriteArrayList<RubyHash>();
    private final Object sleepLock = new Object();
    private boolean wakeupPending;
    private volatile IRubyObject value;
    private volatile RaiseException exception;
    private volatile boolean aborting;
    private volatile boolean abortOnException;
    private volatile int priority;
    private String createdAt;

    public RubyThread(Ruby runtime, RubyClass metaClass) {
        super(runtime, metaClass);
        this.value = runtime.getNil();
    }

    /** Defines Thread and ThreadGroup (with ThreadGroup::Default) and adopts the calling Java thread as the main thread. */
    public static RubyClass createThreadClass(Ruby runtime) {
        RubyClass threadClass = runtime.defineClass("Thread", runtime.getObject());
        RubyClass group = runtime.defineClass("ThreadGroup", runtime.getObject());
        group.setConstant("Default", new RubyObject(runtime, group));
        threadClass.defineAnnotatedMethods(RubyThread.class);
        adopt(runtime, runtime.getCurrentContext());
        return threadClass;
    }

    /** The Ruby thread of a Java thread the runtime did not start (the main one, or one from Java). */
    private static RubyThread adopt(Ruby runtime, ThreadContext context) {
        RubyThread thread = new RubyThread(runtime, runtime.getClass("Thread"));
        thread.javaThread = Thread.currentThread();
        thread.threadContext = context;
        context.setThread(thread);
        // adopted threads whose Java thread has ended leave the list here (the main one stays first)
        if (!runtime.getThreads().isEmpty()) {
            RubyThread main = runtime.getThreads().get(0);
            runtime.getThreads().removeIf(t -> t != main && t.threadContext != null && !t.isAlive());
        }
        runtime.getThreads().add(thread);
        return thread;
    }

    // starting

    public static IRubyObject newInstance(IRubyObject recv, IRubyObject[] args, Block block) {
        Ruby runtime = recv.getRuntime();
        RubyThread thread = new RubyThread(runtime, (RubyClass) recv);
        thread.callMethod(runtime.getCurrentContext(), "initialize", args, block);
        if (thread.javaThread == null) throw runtime.newThreadError("uninitialized thread - check " + ((RubyClass) recv).getName() + "#initialize");
        return thread;
    }

    /** Thread.start: as new, without running a subclass's initialize. */
    public static RubyThread start19(IRubyObject recv, IRubyObject[] args, Block block) {
        Ruby runtime = recv.getRuntime();
        RubyThread thread = new RubyThread(runtime, (RubyClass) recv);
        thread.initialize(runtime.getCurrentContext(), args, block);
        return thread;
    }

    /** Starts a Java thread that calls block with args in a ThreadContext of its own. */
    public IRubyObject initialize(ThreadContext context, final IRubyObject[] args, final Block block) {
        if (!block.isGiven()) throw runtime.newThreadError("must be called with a block");
        if (javaThread != null) throw runtime.newThreadError("already initialized thread");
        createdAt = context.getFile() + ":" + context.getLine();
        Thread thread = new Thread(() -> run(args, block), "Ruby-" + runtime.getThreads().size());
        thread.setDaemon(true);
        javaThread = thread;
        runtime.getThreads().add(this);
        thread.start();
        return context.nil;
    }

    private void run(IRubyObject[] args, Block block) {
        ThreadContext context = runtime.getCurrentContext();
        context.setThread(this);
        threadContext = context;
        try {
            value = block.call(context, args);
        } catch (RaiseException e) {
            exception = e;
            // exit in a thread (SystemExit) ends the program, as abort_on_exception does for any error
            if (abortOnException || runtime.isGlobalAbortOnExceptionEnabled() || runtime.getClass("SystemExit").isInstance(e.getException())) {
                RubyThread main = runtime.getThreads().get(0);
                main.interrupt(e.getException());
            }
        } catch (Kill kill) {
            // killed: ends with value nil
        } catch (JumpException jump) {
            value = jump.value == null ? runtime.getNil() : jump.value;
        } finally {
            aborting = false;
            runtime.getThreads().remove(this);
        }
    }

    // the threads there are

    public static RubyThread current(IRubyObject recv) {
        ThreadContext context = recv.getRuntime().getCurrentContext();
        Object thread = context.getThread();
        return thread instanceof RubyThread ? (RubyThread) thread : adopt(recv.getRuntime(), context);
    }

    public static RubyThread main(IRubyObject recv) {
        return recv.getRuntime().getThreads().get(0);
    }

    /** The threads alive, the main one first. */
    public static RubyArray list(IRubyObject recv) {
        RubyArray result = recv.getRuntime().newArray();
        for (RubyThread thread : recv.getRuntime().getThreads()) {
            if (thread.isAlive()) result.append(thread);
        }
        return result;
    }

    public static IRubyObject pass(IRubyObject recv) {
        Thread.yield();
        return recv.getRuntime().getNil();
    }

    // state

    private boolean isAlive() {
        return javaThread != null && javaThread.isAlive();
    }

    private boolean isSleeping() {
        Thread.State state = javaThread.getState();
        return state == Thread.State.WAITING || state == Thread.State.TIMED_WAITING;
    }

    /** "run", "sleep" or "aborting" while alive; false when it ended normally, nil after an exception. */
    public IRubyObject status(ThreadContext context) {
        if (isAlive()) return runtime.newString(aborting ? "aborting" : isSleeping() ? "sleep" : "run");
        return exception != null ? context.nil : runtime.getFalse();
    }

    public RubyBoolean alive_p() {
        return runtime.newBoolean(isAlive());
    }

    public RubyBoolean stop_p() {
        return runtime.newBoolean(!isAlive() || isSleeping());
    }

    public IRubyObject value() {
        join(runtime.getCurrentContext(), IRubyObject.NULL_ARRAY);
        return value;
    }

    /**
     * Waits for the thread to end (at most limit seconds when given: nil if it has not); re-raises
     * the exception it ended with.
     */
    public IRubyObject join(ThreadContext context, IRubyObject[] args) {
        Arity.checkArgumentCount(runtime, args, 0, 1);
        if (javaThread == Thread.currentThread()) throw runtime.newThreadError("Target thread must not be current thread");
        long deadline = args.length == 0 || args[0].isNil() ? -1 : System.nanoTime() + (long) (RubyNumeric.num2dbl(args[0]) * 1e9);
        while (isAlive()) {
            long left = deadline < 0 ? 0 : deadline - System.nanoTime();
            if (deadline >= 0 && left <= 0) return context.nil;
            try {
                javaThread.join(left / 1000000, (int) (left % 1000000));
            } catch (InterruptedException e) {
                context.pollThreadEvents();
            }
        }
        if (exception != null) throw new RaiseException(exception.getException());
        return this;
    }

    // thread-local variables

    private IRubyObject key(IRubyObject key) {
        if (key instanceof RubySymbol) return key;
        if (key instanceof RubyString) return runtime.newSymbol(key.asJavaString());
        throw runtime.newTypeError(key.inspect().asJavaString() + " is not a symbol nor a string");
    }

    public IRubyObject op_aref(IRubyObject key) {
        synchronized (locals) {
            IRubyObject value = locals.get(key(key));
            return value == null ? runtime.getNil() : value;
        }
    }

    public IRubyObject op_aset(IRubyObject key, IRubyObject value) {
        synchronized (locals) {
            if (value.isNil()) {
                locals.remove(key(key));
            } else {
                locals.put(key(key), value);
            }
        }
        return value;
    }

    public RubyBoolean key_p(IRubyObject key) {
        synchronized (locals) {
            return runtime.newBoolean(locals.containsKey(key(key)));
        }
    }

    public RubyArray keys() {
        synchronized (locals) {
            return runtime.newArray(locals.keySet());
        }
    }

    // stopping and waking

    /** Sleeps the current thread until another wakes it (wakeup, run); ThreadError when no other thread runs. */
    public static IRubyObject stop(ThreadContext context, IRubyObject recv) {
        RubyThread thread = current(recv);
        if (list(recv).size() == 1) throw context.runtime.newThreadError("stopping only thread\n\tnote: use sleep to stop forever");
        synchronized (thread.sleepLock) {
            while (!thread.wakeupPending) {
                try {
                    thread.sleepLock.wait();
                } catch (InterruptedException e) {
                    context.pollThreadEvents();
                }
            }
            thread.wakeupPending = false;
        }
        return context.nil;
    }

    /** Marks the thread to wake: from Thread.stop, or from a timed sleep. */
    public RubyThread wakeup() {
        if (!isAlive()) throw runtime.newThreadError("killed thread");
        synchronized (sleepLock) {
            wakeupPending = true;
            sleepLock.notifyAll();
        }
        if (javaThread.getState() == Thread.State.TIMED_WAITING) wakeFromWait();
        return this;
    }

    public IRubyObject run() {
        wakeup();
        Thread.yield();
        return this;
    }

    // ending and interrupting

    /** Ends the thread: at once if it is the current one (the main one ends the program), else at its next safe point. */
    public IRubyObject kill() {
        if (!isAlive()) return this;
        if (javaThread == Thread.currentThread()) {
            if (this == runtime.getThreads().get(0)) throw runtime.newSystemExit(0);
            aborting = true;
            throw new Kill();
        }
        aborting = true;
        interrupt(this == runtime.getThreads().get(0) ? runtime.newSystemExit(0).getException() : KILL);
        return this;
    }

    public static IRubyObject kill(IRubyObject recv, IRubyObject thread, Block block) {
        if (!(thread instanceof RubyThread)) throw recv.getRuntime().newTypeError("wrong argument type " + thread.getType().getName() + " (expected Thread)");
        return ((RubyThread) thread).kill();
    }

    public static IRubyObject exit(IRubyObject recv, Block block) {
        return current(recv).kill();
    }

    /** Raises an exception (made as Kernel#raise makes it) in the thread; what making it raises goes to the caller. */
    public IRubyObject raise(IRubyObject[] args, Block block) {
        ThreadContext context = runtime.getCurrentContext();
        RubyException error;
        if (args.length == 0) {
            error = RubyException.newException(runtime, runtime.getClass("RuntimeError"), "unhandled exception");
        } else {
            error = RubyKernel.makeException(context, args);
            if (args.length < 3) error.setBacktrace(runtime.getNil());
        }
        if (!isAlive()) return context.nil;
        interrupt(error);
        if (javaThread == Thread.currentThread()) pollThreadEvents(context);
        return context.nil;
    }

    /** Queues what the thread is to take at its next safe point and wakes it from a wait unless a mask defers it. */
    public void interrupt(Object what) {
        pendingInterrupts.add(what);
        if (what == KILL || !isDeferred((RubyException) what)) wakeFromWait();
    }

    /**
     * Interrupts the Java thread only while it waits (sleep, stop, join): an interrupt that met
     * it in a channel operation would close that channel.
     */
    private void wakeFromWait() {
        Thread.State state = javaThread.getState();
        if (state == Thread.State.WAITING || state == Thread.State.TIMED_WAITING) javaThread.interrupt();
    }

    /** Takes back a pending exception that was not delivered; true if it was still pending. */
    public boolean removePendingInterrupt(Object what) {
        boolean removed = pendingInterrupts.remove(what);
        if (removed && javaThread == Thread.currentThread()) Thread.interrupted();
        return removed;
    }

    /** Delivers the first pending interrupt that handle_interrupt does not defer. */
    public void pollThreadEvents(ThreadContext context) {
        if (pendingInterrupts.isEmpty()) return;
        for (Iterator<Object> it = pendingInterrupts.iterator(); it.hasNext(); ) {
            Object what = it.next();
            if (what != KILL && isDeferred((RubyException) what)) continue;
            it.remove();
            Thread.interrupted();
            if (what == KILL) throw new Kill();
            throw new RaiseException((RubyException) what);
        }
    }

    /** Whether the innermost handle_interrupt mask naming a class of error says other than :immediate. */
    private boolean isDeferred(RubyException error) {
        for (int i = interruptMasks.size() - 1; i >= 0; i--) {
            for (Map.Entry<IRubyObject, IRubyObject> entry : interruptMasks.get(i).getMap().entrySet()) {
                if (entry.getKey() instanceof RubyModule && ((RubyModule) entry.getKey()).isInstance(error)) {
                    return !entry.getValue().asJavaString().equals("immediate");
                }
            }
        }
        return false;
    }

    /** Runs block with the mask (exception class => :immediate, :on_blocking or :never) in force. */
    public static IRubyObject handle_interrupt(ThreadContext context, IRubyObject recv, IRubyObject mask, Block block) {
        Ruby runtime = context.runtime;
        if (!(mask instanceof RubyHash)) throw runtime.newArgumentError("unknown mask signature");
        for (IRubyObject timing : ((RubyHash) mask).getMap().values()) {
            String name = timing instanceof RubySymbol ? timing.asJavaString() : "";
            if (!name.equals("immediate") && !name.equals("on_blocking") && !name.equals("never")) {
                throw runtime.newArgumentError("unknown mask signature");
            }
        }
        if (!block.isGiven()) throw runtime.newArgumentError("block is needed.");
        RubyThread thread = current(recv);
        thread.interruptMasks.add((RubyHash) mask);
        try {
            return block.yield(context, context.nil);
        } finally {
            thread.interruptMasks.remove(thread.interruptMasks.size() - 1);
            thread.pollThreadEvents(context);
        }
    }

    /** Whether the current thread has deferred interrupts (of error's class, when given). */
    public static IRubyObject pending_interrupt_p(ThreadContext context, IRubyObject recv, IRubyObject[] args) {
        return current(recv).pending_interrupt_p(context, args);
    }

    public IRubyObject pending_interrupt_p(ThreadContext context, IRubyObject[] args) {
        Arity.checkArgumentCount(runtime, args, 0, 1);
        for (Object what : pendingInterrupts) {
            if (args.length == 0) return runtime.getTrue();
            if (!(args[0] instanceof RubyModule)) throw runtime.newTypeError("class or module required for rescue clause");
            if (what instanceof RubyException && ((RubyModule) args[0]).isInstance((RubyException) what)) return runtime.getTrue();
        }
        return runtime.getFalse();
    }

    // abort_on_exception

    public static RubyBoolean abort_on_exception_x(IRubyObject recv) {
        return recv.getRuntime().newBoolean(recv.getRuntime().isGlobalAbortOnExceptionEnabled());
    }

    public static IRubyObject abort_on_exception_set_x(IRubyObject recv, IRubyObject value) {
        recv.getRuntime().setGlobalAbortOnExceptionEnabled(value.isTrue());
        return value;
    }

    public RubyBoolean abort_on_exception() {
        return runtime.newBoolean(abortOnException);
    }

    public IRubyObject abort_on_exception_set(IRubyObject value) {
        abortOnException = value.isTrue();
        return value;
    }

    // the rest

    public RubyFixnum priority() {
        return runtime.newFixnum(priority);
    }

    /** Sets the priority, kept within -3..3 (the Java thread's is 5 more). */
    public IRubyObject priority_set(IRubyObject value) {
        priority = (int) Math.max(-3, Math.min(3, RubyNumeric.num2long(value)));
        if (javaThread != null) javaThread.setPriority(Thread.NORM_PRIORITY + priority);
        return value;
    }

    public IRubyObject safe_level() {
        return runtime.newFixnum(0);
    }

    public IRubyObject group() {
        return isAlive() ? runtime.getClass("ThreadGroup").getConstantAt("Default") : runtime.getNil();
    }

    /** The thread's frames, "file:line:in 'name'", skipping level and taking count; nil once it has ended. */
    public IRubyObject backtrace20(ThreadContext context, IRubyObject[] args) {
        List<String> trace = trace(args);
        return trace == null ? context.nil : runtime.newArray(strings(trace));
    }

    public IRubyObject backtrace_locations(ThreadContext context, IRubyObject[] args) {
        List<String> trace = trace(args);
        if (trace == null) return context.nil;
        RubyArray result = runtime.newArray();
        for (String line : trace) result.append(new RubyBacktraceLocation(runtime, line));
        return result;
    }

    private List<String> trace(IRubyObject[] args) {
        ThreadContext context = threadContext;
        if (!isAlive() || context == null) return null;
        List<String> trace;
        while (true) {
            try {
                trace = context.createBacktrace(0);
                break;
            } catch (RuntimeException e) {
                // the thread changed its frames while they were read: read them again
            }
        }
        int level = args.length > 0 ? RubyNumeric.num2int(args[0]) : 0;
        int count = args.length > 1 ? RubyNumeric.num2int(args[1]) : trace.size();
        if (level < 0) throw runtime.newArgumentError("negative level (" + level + ")");
        if (count < 0) throw runtime.newArgumentError("negative size (" + count + ")");
        if (level > trace.size()) return null;
        return trace.subList(level, Math.min(trace.size(), level + count));
    }

    private List<IRubyObject> strings(List<String> lines) {
        List<IRubyObject> result = new ArrayList<IRubyObject>();
        for (String line : lines) result.add(runtime.newString(line));
        return result;
    }

    /** #&lt;Thread:0x...@file:line status&gt;. */
    @Override
    public IRubyObject inspect() {
        String state = isAlive() ? (aborting ? "aborting" : isSleeping() ? "sleep" : "run") : "dead";
        return runtime.newString("#<" + getType().getName() + ":" + hexId() + (createdAt == null ? "" : "@" + createdAt) + " " + state + ">");
    }

    @Override
    public IRubyObject to_s() {
        return inspect();
    }
}
