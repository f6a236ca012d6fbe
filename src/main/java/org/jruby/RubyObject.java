package org.jruby;

import org.jruby.runtime.ObjectAllocator;

/**
 * A plain Ruby object (an instance of Object or of a Ruby-defined class).
 */
public class RubyObject extends RubyBasicObject {
    public static final ObjectAllocator OBJECT_ALLOCATOR = new ObjectAllocator() {
        @Override
        public org.jruby.runtime.builtin.IRubyObject allocate(Ruby runtime, RubyClass klass) {
            return new RubyObject(runtime, klass);
        }
    };

    public RubyObject(Ruby runtime, RubyClass metaClass) {
        super(runtime, metaClass);
    }

    public RubyObject(RubyClass metaClass) {
        super(metaClass);
    }
}
