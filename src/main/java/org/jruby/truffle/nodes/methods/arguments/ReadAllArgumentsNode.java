package org.jruby.truffle.nodes.methods.arguments;

import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.runtime.RubyArguments;
import org.jruby.truffle.runtime.RubyContext;

/**
 * All user arguments as an Object[], for core methods that take their arguments as an array.
 */
public class ReadAllArgumentsNode extends RubyNode {

    public ReadAllArgumentsNode(RubyContext context, SourceSection sourceSection) {
        super(context, sourceSection);
    }

    @Override
    public Object execute(VirtualFrame frame) {
        return RubyArguments.extractUserArguments(frame.getArguments());
    }

}
