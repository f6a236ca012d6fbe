/*
 * Wraps a block as a Proc or lambda. newProc makes a Proc of the requested kind from a clone of
 * the block and links the two both ways, and call runs the block with no block argument unless one
 * is passed.
 */
package org.jruby;

import org.jruby.runtime.Block;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

/**
 * A Proc or lambda: a block made into an object.
 */
public class RubyProc extends RubyObject {
    private final Block block;

    private RubyProc(Ruby runtime, Block block) {
        super(runtime, runtime.getProc());
        this.block = block;
    }

    /** The Proc of block (the same object each time for one block), of the given kind. */
    public static RubyProc newProc(Ruby runtime, Block block, Block.Type type) {
        // A cached Proc is reused only when its kind matches. Asking for a lambda from a block
        // cached as a plain proc builds a new one.
        if (block.getProcObject() != null && block.getProcObject().getBlock().getType() == type) return block.getProcObject();
        Block procBlock = block.cloneBlock();
        procBlock.setType(type);
        RubyProc proc = new RubyProc(runtime, procBlock);
        // The back link makes a later newProc on procBlock return this same Proc.
        procBlock.setProcObject(proc);
        // Only the first Proc is cached on the original block, so a later one of another kind is
        // rebuilt on each request.
        if (block.getProcObject() == null) block.setProcObject(proc);
        return proc;
    }

    public Block getBlock() {
        return block;
    }

    public boolean isLambda() {
        return block.isLambda();
    }

    public IRubyObject call(ThreadContext context, IRubyObject[] args) {
        return block.call(context, args, Block.NULL_BLOCK);
    }

    public IRubyObject call(ThreadContext context, IRubyObject[] args, Block blockArg) {
        return block.call(context, args, blockArg);
    }

    @Override
    public IRubyObject inspect() {
        String where = block.getBody().getFile() + ":" + block.getBody().getLine();
        return runtime.newString("#<Proc:" + hexId() + "@" + where + (isLambda() ? " (lambda)>" : ">"));
    }

    @Override
    public IRubyObject to_s() {
        return inspect();
    }
}
