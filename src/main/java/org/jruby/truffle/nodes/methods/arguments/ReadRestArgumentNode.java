package org.jruby.truffle.nodes.methods.arguments;

import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.runtime.RubyArguments;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.core.RubyArray;

import java.util.Arrays;

/**
 * Reads the rest parameter: an Array of the user arguments from startIndex up to postCount before
 * the end.
 */
public class ReadRestArgumentNode extends RubyNode {

    private final boolean spread;
    private final int startIndex;
    private final int postCount;

    public ReadRestArgumentNode(RubyContext context, SourceSection sourceSection, int startIndex, int postCount) {
        this(context, sourceSection, startIndex, postCount, false);
    }

    /**
     * @param spread whether a single Array argument stands for its elements (block parameters)
     */
    public ReadRestArgumentNode(RubyContext context, SourceSection sourceSection, int startIndex, int postCount, boolean spread) {
        super(context, sourceSection);
        this.spread = spread;
        this.startIndex = startIndex;
        this.postCount = postCount;
    }

    @Override
    public Object execute(VirtualFrame frame) {
        final Object[] user = RubyArguments.getUserArguments(frame.getArguments(), spread);
        final int end = user.length - postCount;
        if (end <= startIndex) {
            return new RubyArray(getContext().getCoreLibrary().getArrayClass());
        }
        return RubyArray.fromObjects(getContext().getCoreLibrary().getArrayClass(), Arrays.copyOfRange(user, startIndex, end));
    }

}
