/*
 * Gives self, taken from the frame's packed arguments by RubyArguments.getSelf; defined?(self)
 * always gives 'self'.
 */
package org.jruby.truffle.nodes.objects;

import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.runtime.RubyArguments;
import org.jruby.truffle.runtime.RubyContext;

public class SelfNode extends RubyNode {

    public SelfNode(RubyContext context, SourceSection sourceSection) {
        super(context, sourceSection);
    }

    @Override
    public Object execute(VirtualFrame frame) {
        // Inside a class body this is the module that ModuleBodyNode packed as self.
        return RubyArguments.getSelf(frame.getArguments());
    }

    @Override
    public Object isDefined(VirtualFrame frame) {
        return getContext().makeString("self");
    }

}
