package org.jruby.truffle.runtime.core;

/**
 * A Mutex. Its lock comes with the issue that brings its core methods.
 */
public class RubyMutex extends RubyObject {

    public RubyMutex(RubyClass rubyClass) {
        super(rubyClass);
    }

}
