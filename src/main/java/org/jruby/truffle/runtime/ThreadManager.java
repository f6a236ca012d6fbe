package org.jruby.truffle.runtime;

import org.jruby.truffle.runtime.core.RubyThread;

/**
 * Knows which Ruby thread runs on the current Java thread; the program's main thread is made at
 * boot.
 */
public class ThreadManager {

    private final RubyThread rootThread;
    private final ThreadLocal<RubyThread> currentThread = new ThreadLocal<>();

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

}
