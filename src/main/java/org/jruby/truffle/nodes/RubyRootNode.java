/*
 * Wraps one body node as an executable Truffle root, together with the RubyContext it runs in and
 * a display name. Execution hands the incoming frame straight to the body and returns its value,
 * so the body works in a frame laid out by the descriptor given here.
 */
package org.jruby.truffle.nodes;

import com.oracle.truffle.api.frame.FrameDescriptor;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.runtime.RubyContext;

/**
 * The root of the code of a method, block, module body or program.
 */
public class RubyRootNode extends com.oracle.truffle.api.nodes.RootNode {

    private final RubyContext context;
    private final String name;
    @Child private RubyNode body;

    public RubyRootNode(RubyContext context, SourceSection sourceSection, FrameDescriptor frameDescriptor, String name, RubyNode body) {
        super(sourceSection, frameDescriptor);
        this.context = context;
        this.name = name;
        this.body = body;
    }

    @Override
    public Object execute(VirtualFrame frame) {
        return body.execute(frame);
    }

    public RubyContext getContext() {
        return context;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        // toString is the name alone, and it is null if no name was given.
        return name;
    }

}
