package org.jruby.runtime;

import org.jruby.runtime.builtin.IRubyObject;

/**
 * The code of a block: parsed Ruby (the evaluator's) or Java (CallBlock).
 */
public abstract class BlockBody {
    /**
     * Runs the body. yielded is set for a yield of one value, which a block of several parameters
     * splats when it is an Array.
     */
    public abstract IRubyObject call(ThreadContext context, Block block, IRubyObject[] args, boolean yielded, Block blockArg);

    public abstract Arity arity();

    public String getFile() {
        return "(java)";
    }

    public int getLine() {
        return 0;
    }
}
