package org.jruby.truffle.runtime.core;

import com.oracle.truffle.api.frame.MaterializedFrame;

/**
 * A Binding: a self and the frame whose local variables it sees. One made by Binding.new is blank
 * until initialize_copy gives it those of another.
 */
public class RubyBinding extends RubyObject {

    private Object self;
    private MaterializedFrame frame;

    public RubyBinding(RubyClass bindingClass, Object self, MaterializedFrame frame) {
        super(bindingClass);
        initialize(self, frame);
    }

    public void initialize(Object self, MaterializedFrame frame) {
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
