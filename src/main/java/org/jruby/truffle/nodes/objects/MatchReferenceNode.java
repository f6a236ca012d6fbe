/*
 * Gives group index of the last match stored in the frame. It gives nil when the last match is not
 * MatchData, or when the index is past the end of its values.
 */
package org.jruby.truffle.nodes.objects;

import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.core.RubyMatchData;
import org.jruby.truffle.runtime.core.RubyRegexp;

/**
 * <code>$1</code>..<code>$9</code>: a group of the last match (<code>$~</code>), or nil.
 */
public class MatchReferenceNode extends RubyNode {

    private final int index;

    public MatchReferenceNode(RubyContext context, SourceSection sourceSection, int index) {
        super(context, sourceSection);
        this.index = index;
    }

    @Override
    public Object execute(VirtualFrame frame) {
        final Object match = RubyRegexp.getLastMatch(getContext(), frame);
        // Covers nil, a read before any match and any other value: each gives nil rather than an
        // error.
        if (!(match instanceof RubyMatchData)) {
            return nil();
        }
        final Object[] values = ((RubyMatchData) match).getValues();
        // Example: for match values of length 3, index 5 gives nil.
        return index < values.length ? values[index] : nil();
    }

}
