package org.jruby.runtime;

import org.jruby.runtime.builtin.IRubyObject;

/**
 * A block written in Java (see Block.newCallBlock).
 */
public interface BlockCallback {
    IRubyObject call(ThreadContext context, IRubyObject[] args, Block block);
}
