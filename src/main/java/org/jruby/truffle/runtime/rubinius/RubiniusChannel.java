package org.jruby.truffle.runtime.rubinius;

import org.jruby.truffle.runtime.core.RubyClass;
import org.jruby.truffle.runtime.core.RubyObject;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Rubinius::Channel: values sent by one thread and received, in order, by another, on a blocking
 * queue.
 */
public class RubiniusChannel extends RubyObject {

    private final BlockingQueue<Object> queue = new LinkedBlockingQueue<>();

    public RubiniusChannel(RubyClass channelClass) {
        super(channelClass);
    }

    public BlockingQueue<Object> getQueue() {
        return queue;
    }

}
