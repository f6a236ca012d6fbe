package org.jruby.truffle.runtime.core;

import java.util.concurrent.locks.ReentrantLock;

/**
 * A Mutex, on a Java lock held by the Java thread that runs the Ruby thread that locked it.
 */
public class RubyMutex extends RubyObject {

    private final ReentrantLock lock = new ReentrantLock();

    public RubyMutex(RubyClass rubyClass) {
        super(rubyClass);
    }

    public ReentrantLock getLock() {
        return lock;
    }

}
