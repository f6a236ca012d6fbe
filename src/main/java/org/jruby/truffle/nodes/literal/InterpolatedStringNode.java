/*
 * Evaluates each part in order and appends its text to one StringBuilder, then turns the text into
 * the requested kind of object. to_s is sent through a dispatch head built with RETURN_MISSING. A
 * value lacking to_s therefore yields Dispatch.MISSING rather than raising, and the context's Java
 * description is appended instead. For REGEXP, the text and regexpOptions are passed to
 * RegexpNodes.initialize on a new Regexp.
 */
package org.jruby.truffle.nodes.literal;

import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.ExplodeLoop;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.nodes.core.RegexpNodes;
import org.jruby.truffle.nodes.dispatch.Dispatch;
import org.jruby.truffle.nodes.dispatch.DispatchHeadNode;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.core.RubyRegexp;
import org.jruby.truffle.runtime.core.RubyString;

/**
 * A string with <code>#{}</code> parts, made into a String, a Symbol or a Regexp. Each part that
 * is not a String is converted by its <code>to_s</code> where its class has one, else by the
 * engine's own description of the value.
 */
public class InterpolatedStringNode extends RubyNode {

    public enum Kind {
        STRING, SYMBOL, REGEXP
    }

    @Children private final RubyNode[] parts;
    @Child private DispatchHeadNode toS;
    private final Kind kind;
    /**
     * Read only for the REGEXP kind.
     */
    private final int regexpOptions;

    public InterpolatedStringNode(RubyContext context, SourceSection sourceSection, RubyNode[] parts, Kind kind, int regexpOptions) {
        super(context, sourceSection);
        this.parts = parts;
        this.kind = kind;
        this.regexpOptions = regexpOptions;
        toS = new DispatchHeadNode(context, true, false, DispatchHeadNode.MissingBehavior.RETURN_MISSING);
    }

    @ExplodeLoop
    @Override
    public Object execute(VirtualFrame frame) {
        final StringBuilder builder = new StringBuilder();
        for (RubyNode part : parts) {
            final Object value = part.execute(frame);
            // String parts are appended as they are, with no to_s call.
            if (value instanceof RubyString) {
                builder.append(value);
            } else {
                final Object string = toS.call(frame, value, "to_s", null);
                // For example, parts "a", 1 and "b" give "a1b" when 1's to_s returns "1".
                builder.append(string == Dispatch.MISSING ? getContext().toJavaDescription(value, false) : string.toString());
            }
        }
        switch (kind) {
            case SYMBOL:
                return getContext().getSymbol(builder.toString());
            case REGEXP:
                final RubyRegexp regexp = new RubyRegexp(getContext().getCoreLibrary().getRegexpClass());
                RegexpNodes.initialize(regexp, builder.toString(), regexpOptions, this);
                return regexp;
            // STRING lands here and gives a new String on each run.
            default:
                return getContext().makeString(builder.toString());
        }
    }

}
