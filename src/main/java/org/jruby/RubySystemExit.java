/*
 * SystemExit exceptions that carry an integer exit status and are created through an allocator for
 * the given class.
 */
package org.jruby;

import org.jruby.runtime.ObjectAllocator;
import org.jruby.runtime.builtin.IRubyObject;

/**
 * SystemExit: raised by exit; the program ends with its status when nothing rescues it.
 */
public class RubySystemExit extends RubyException {
    /**
     * Lets the runtime allocate instances of SystemExit or of whatever class it passes in.
     */
    public static final ObjectAllocator SYSTEM_EXIT_ALLOCATOR = new ObjectAllocator() {
        @Override
        public IRubyObject allocate(Ruby runtime, RubyClass klass) {
            return new RubySystemExit(runtime, klass);
        }
    };

    /**
     * Starts at 0, so isSuccess is true until setStatus changes it.
     */
    private int status;

    public RubySystemExit(Ruby runtime, RubyClass metaClass) {
        super(runtime, metaClass);
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isSuccess() {
        return status == 0;
    }
}
