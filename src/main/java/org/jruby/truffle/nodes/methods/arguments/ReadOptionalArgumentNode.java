package org.jruby.truffle.nodes.methods.arguments;

import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.runtime.RubyArguments;
import org.jruby.truffle.runtime.RubyContext;

/**
 * Reads an optional parameter: the user argument at index when at least minimum arguments were
 * passed (so the required ones after it are served first), else its default value.
 */
public class ReadOptionalArgumentNode extends RubyNode {

    private final boolean spread;
    private final int index;
    private final int minimum;
    @Child private RubyNode defaultValue;

    public ReadOptionalArgumentNode(RubyContext context, SourceSection sourceSection, int index, int minimum, RubyNode defaultValue) {
        this(context, sourceSection, index, minimum, defaultValue, false);
    }

    /**
     * @param spread whether a single Array argument stands for its elements (block parameters)
     */
    public ReadOptionalArgumentNode(RubyContext context, SourceSection sourceSection, int index, int minimum, RubyNode defaultValue, boolean spread) {
        super(context, sourceSection);
        this.spread = spread;
        this.index = index;
        this.minimum = minimum;
        this.defaultValue = defaultValue;
    }

    @Override
    public Object execute(VirtualFrame frame) {
        final Object[] arguments = RubyArguments.getUserArguments(frame.getArguments(), spread);
        if (arguments.length < minimum) {
            return defaultValue.execute(frame);
        }
        return arguments[index];
    }

}
