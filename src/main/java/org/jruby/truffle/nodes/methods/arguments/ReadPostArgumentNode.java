package org.jruby.truffle.nodes.methods.arguments;

import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.runtime.RubyArguments;
import org.jruby.truffle.runtime.RubyContext;

/**
 * Reads a parameter after the rest parameter: the user argument indexFromEnd from the back, or
 * nil when too few were passed.
 */
public class ReadPostArgumentNode extends RubyNode {

    private final boolean spread;
    private final int indexFromEnd;
    private final int minimumIndex;

    public ReadPostArgumentNode(RubyContext context, SourceSection sourceSection, int indexFromEnd, int minimumIndex) {
        this(context, sourceSection, indexFromEnd, minimumIndex, false);
    }

    /**
     * @param spread whether a single Array argument stands for its elements (block parameters)
     */
    public ReadPostArgumentNode(RubyContext context, SourceSection sourceSection, int indexFromEnd, int minimumIndex, boolean spread) {
        super(context, sourceSection);
        this.spread = spread;
        this.indexFromEnd = indexFromEnd;
        this.minimumIndex = minimumIndex;
    }

    @Override
    public Object execute(VirtualFrame frame) {
        final Object[] arguments = RubyArguments.getUserArguments(frame.getArguments(), spread);
        final int index = arguments.length - indexFromEnd;
        if (index < minimumIndex) {
            return nil();
        }
        return arguments[index];
    }

}
