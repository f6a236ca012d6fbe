package org.jruby.exceptions;

import org.jruby.runtime.builtin.IRubyObject;

/**
 * The non-local jumps of the language (break, next, return, retry), thrown up to the frame,
 * loop or call that takes them. tag says which one that is.
 */
public class JumpException extends RuntimeException {
    public final Object tag;
    public final IRubyObject value;

    protected JumpException(Object tag, IRubyObject value) {
        super(null, null, false, false);
        this.tag = tag;
        this.value = value;
    }

    /** break: caught by the loop, or by the call the block was given to. */
    public static class BreakJump extends JumpException {
        public BreakJump(Object tag, IRubyObject value) {
            super(tag, value);
        }
    }

    /** next: ends the block call or loop iteration with value. */
    public static class NextJump extends JumpException {
        public NextJump(IRubyObject value) {
            super(null, value);
        }
    }

    /** return: caught by the method (or lambda) whose frame has the tag. */
    public static class ReturnJump extends JumpException {
        public ReturnJump(Object tag, IRubyObject value) {
            super(tag, value);
        }
    }

    /** retry: caught by the begin/rescue it was raised in. */
    public static class RetryJump extends JumpException {
        public RetryJump() {
            super(null, null);
        }
    }
}
