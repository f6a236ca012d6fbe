package org.jruby.truffle.runtime.rubinius;

import org.jruby.truffle.runtime.core.RubyClass;
import org.jruby.truffle.runtime.core.RubyObject;

/**
 * Rubinius::Channel. Its queue comes with the issue that brings its core methods.
 */
public class RubiniusChannel extends RubyObject {

    public RubiniusChannel(RubyClass channelClass) {
        super(channelClass);
    }

}
