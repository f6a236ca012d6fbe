/*
 * Returns the one value object fixed when the node was built on every run, and answers defined?
 * for a nil literal itself.
 */
package org.jruby.truffle.nodes.literal;

import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.runtime.RubyContext;

/**
 * A value fixed at translation: a number, true, false, nil or a Symbol.
 */
public class LiteralNode extends RubyNode {

    private final Object value;

    public LiteralNode(RubyContext context, SourceSection sourceSection, Object value) {
        super(context, sourceSection);
        this.value = value;
    }

    @Override
    public Object execute(VirtualFrame frame) {
        return value;
    }

    @Override
    public Object isDefined(VirtualFrame frame) {
        // A nil literal reports the String "expression"; every other value takes RubyNode's
        // default answer.
        if (value == nil()) {
            return getContext().makeString("expression");
        }
        return super.isDefined(frame);
    }

}
