package org.jruby.truffle.nodes.call;

import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.core.RubyArray;

import java.util.Arrays;

/**
 * For multiple assignment <code>a, *b, c = array</code>, the share of the targets from the splat
 * on: with preCount targets before the splat and postCount after it, the splat takes the Array of
 * the elements between, a post target element index of those after the splat (nil where the
 * Array runs out). The targets before the splat read theirs through ArrayIndexNode.
 */
public class ReadElementNode extends RubyNode {

    public enum Kind {
        REST, POST
    }

    @Child private RubyNode array;
    private final Kind kind;
    private final int index;
    private final int preCount;
    private final int postCount;

    public ReadElementNode(RubyContext context, SourceSection sourceSection, RubyNode array, Kind kind, int index, int preCount, int postCount) {
        super(context, sourceSection);
        this.array = array;
        this.kind = kind;
        this.index = index;
        this.preCount = preCount;
        this.postCount = postCount;
    }

    @Override
    public Object execute(VirtualFrame frame) {
        final Object[] values = ((RubyArray) array.execute(frame)).slowToArray();
        final int postStart = Math.max(preCount, values.length - postCount);
        switch (kind) {
            case REST:
                return RubyArray.fromObjects(getContext().getCoreLibrary().getArrayClass(), preCount >= postStart ? new Object[]{} : Arrays.copyOfRange(values, preCount, postStart));
            default:
                final int at = postStart + index;
                return at < values.length ? values[at] : nil();
        }
    }

}
