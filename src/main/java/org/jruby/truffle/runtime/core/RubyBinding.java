package org.jruby.truffle.runtime.core;

import com.oracle.truffle.api.frame.MaterializedFrame;

/**
 * A Binding: a self and the frame whose local variables it sees.
 */
public class RubyBinding extends RubyObject {

    private final Object self;
    private final MaterializedFrame frame;

    public RubyBinding(RubyClass bindingClass, Object self, MaterializedFrame frame) {
        super(bindingClass);
        this.self = self;
        this.frame = frame;
    }

    public Object getSelf() {
        return self;
    }

    public MaterializedFrame getFrame() {
        return frame;
    }

}
