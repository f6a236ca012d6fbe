package org.jruby.truffle.nodes.literal;

import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.core.RubyEncoding;
import org.jruby.truffle.runtime.core.RubyString;

/**
 * A string literal: a new String each time it runs, since Strings are mutable. One whose \x or
 * octal escapes are not UTF-8 is made from its bytes.
 */
public class StringLiteralNode extends RubyNode {

    private final String value;
    private final byte[] bytes;

    public StringLiteralNode(RubyContext context, SourceSection sourceSection, String value) {
        super(context, sourceSection);
        this.value = value;
        this.bytes = org.jruby.RubyString.escapedBytes(value);
    }

    @Override
    public Object execute(VirtualFrame frame) {
        if (bytes == null) {
            return getContext().makeString(value);
        }
        return RubyString.fromBytes(getContext().getCoreLibrary().getStringClass(), bytes, RubyEncoding.getDefault(getContext()));
    }

}
