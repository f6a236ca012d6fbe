package org.jruby.runtime;

import org.jruby.RubyProc;
import org.jruby.runtime.builtin.IRubyObject;

/**
 * A block given to a method: its body and what it closes over (self, the local scope, the frame
 * it was made in). NULL_BLOCK stands for no block.
 */
public class Block {
    public enum Type { NORMAL, PROC, LAMBDA }

    public static final Block NULL_BLOCK = new Block(null, null, null, null) {
        @Override
        public boolean isGiven() {
            return false;
        }
    };

    private final BlockBody body;
    private final IRubyObject self;
    private final DynamicScope scope;
    private final Frame frame;
    private Type type = Type.NORMAL;
    private RubyProc proc;
    /** Where a <code>break</code> in this block goes: the call it was given to catches it. */
    private Object breakTag = new Object();

    public Block(BlockBody body, IRubyObject self, DynamicScope scope, Frame frame) {
        this.body = body;
        this.self = self;
        this.scope = scope;
        this.frame = frame;
    }

    /** A block whose body is Java code. */
    public static Block newCallBlock(ThreadContext context, Arity arity, final BlockCallback callback) {
        final Arity blockArity = arity;
        BlockBody body = new BlockBody() {
            @Override
            public IRubyObject call(ThreadContext context, Block block, IRubyObject[] args, boolean yielded, Block blockArg) {
                return callback.call(context, args, blockArg);
            }

            @Override
            public Arity arity() {
                return blockArity;
            }
        };
        return new Block(body, context.getFrameSelf(), context.getCurrentScope(), context.getCurrentFrame());
    }

    public boolean isGiven() {
        return true;
    }

    /** yield of one value; a block of several parameters splats an Array. */
    public IRubyObject yield(ThreadContext context, IRubyObject value) {
        return run(context, new IRubyObject[] {value}, true, NULL_BLOCK);
    }

    public IRubyObject yieldSpecific(ThreadContext context) {
        return run(context, IRubyObject.NULL_ARRAY, false, NULL_BLOCK);
    }

    public IRubyObject yieldSpecific(ThreadContext context, IRubyObject arg0) {
        return run(context, new IRubyObject[] {arg0}, false, NULL_BLOCK);
    }

    public IRubyObject yieldSpecific(ThreadContext context, IRubyObject arg0, IRubyObject arg1) {
        return run(context, new IRubyObject[] {arg0, arg1}, false, NULL_BLOCK);
    }

    public IRubyObject yieldSpecific(ThreadContext context, IRubyObject arg0, IRubyObject arg1, IRubyObject arg2) {
        return run(context, new IRubyObject[] {arg0, arg1, arg2}, false, NULL_BLOCK);
    }

    /** yield of several values (no splat of a single Array). */
    public IRubyObject yieldValues(ThreadContext context, IRubyObject[] args) {
        return run(context, args, args.length == 1, NULL_BLOCK);
    }

    /** Proc#call: a lambda checks its argument count. */
    public IRubyObject call(ThreadContext context, IRubyObject... args) {
        return run(context, args, false, NULL_BLOCK);
    }

    public IRubyObject call(ThreadContext context, IRubyObject[] args, Block blockArg) {
        return run(context, args, false, blockArg);
    }

    private IRubyObject run(ThreadContext context, IRubyObject[] args, boolean yielded, Block blockArg) {
        if (!isGiven()) throw context.runtime.newLocalJumpError("no block given (yield)");
        return body.call(context, this, args, yielded, blockArg);
    }

    /** What a <code>break</code> in this block throws to; copies share it. */
    public Object getBreakTag() {
        return breakTag;
    }

    public Arity arity() {
        return body.arity();
    }

    public BlockBody getBody() {
        return body;
    }

    public IRubyObject getSelf() {
        return self;
    }

    public DynamicScope getScope() {
        return scope;
    }

    public Frame getFrame() {
        return frame;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public boolean isLambda() {
        return type == Type.LAMBDA;
    }

    public RubyProc getProcObject() {
        return proc;
    }

    public void setProcObject(RubyProc proc) {
        this.proc = proc;
    }

    /** A copy sharing body, self, scope, frame and break target, with its own type. */
    public Block cloneBlock() {
        Block copy = new Block(body, self, scope, frame);
        copy.type = type;
        copy.breakTag = breakTag;
        return copy;
    }
}
