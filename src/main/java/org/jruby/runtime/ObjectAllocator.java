package org.jruby.runtime;

import org.jruby.Ruby;
import org.jruby.RubyClass;
import org.jruby.runtime.builtin.IRubyObject;

/**
 * Makes a new, uninitialized instance of a class; subclasses inherit their superclass's.
 */
public interface ObjectAllocator {
    IRubyObject allocate(Ruby runtime, RubyClass klass);
}
