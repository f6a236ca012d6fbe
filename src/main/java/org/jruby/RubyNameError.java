/*
 * Adds to the exception the name that was not found, kept as a Ruby object.
 */
package org.jruby;

import org.jruby.runtime.ObjectAllocator;
import org.jruby.runtime.builtin.IRubyObject;

/**
 * NameError and NoMethodError: the exception knows the name that was not found.
 */
public class RubyNameError extends RubyException {
    public static final ObjectAllocator NAME_ERROR_ALLOCATOR = new ObjectAllocator() {
        @Override
        public IRubyObject allocate(Ruby runtime, RubyClass klass) {
            // Instances made through this allocator are always this Java type, so they carry the
            // name slot.
            return new RubyNameError(runtime, klass);
        }
    };

    private IRubyObject name;

    public RubyNameError(Ruby runtime, RubyClass metaClass) {
        super(runtime, metaClass);
        // Starts as nil, not Java null, until setName replaces it.
        this.name = runtime.getNil();
    }

    public IRubyObject getName() {
        return name;
    }

    public void setName(IRubyObject name) {
        this.name = name;
    }
}
