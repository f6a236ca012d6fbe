/*
 * Reads or assigns a global variable, with a null rhs marking a read. Every name except $~ goes to
 * the context's global variable map. $~ is read and written through RubyRegexp's last-match
 * accessors on the frame instead. A read of an unset name gives nil, and a write gives back the
 * value written.
 */
package org.jruby.truffle.nodes.objects;

import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.nodes.methods.locals.ReadNode;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.core.RubyRegexp;

/**
 * Reads (rhs null) or writes a global variable; an unset one reads as nil.
 */
public class GlobalVariableNode extends RubyNode implements ReadNode {

    private final String name;
    @Child private RubyNode rhs;

    public GlobalVariableNode(RubyContext context, SourceSection sourceSection, String name, RubyNode rhs) {
        super(context, sourceSection);
        this.name = name;
        this.rhs = rhs;
    }

    @Override
    public Object execute(VirtualFrame frame) {
        if (rhs == null) {
            // $~ is taken from the frame, so this node never looks it up in the map.
            final Object value = name.equals("$~") ? RubyRegexp.getLastMatch(getContext(), frame) : getContext().getGlobalVariables().get(name);
            return value == null ? nil() : value;
        }
        final Object value = rhs.execute(frame);
        // Compared by string value on each run; this node stores $~ only through setLastMatch.
        if (name.equals("$~")) {
            RubyRegexp.setLastMatch(frame, value);
        } else {
            getContext().getGlobalVariables().put(name, value);
        }
        return value;
    }

    @Override
    public Object isDefined(VirtualFrame frame) {
        if (rhs != null) {
            return getContext().makeString("assignment");
        }
        // $~ counts as defined even before any match. Other names count once put into the map,
        // even when their value is nil.
        return name.equals("$~") || getContext().getGlobalVariables().containsKey(name) ? getContext().makeString("global-variable") : nil();
    }

    @Override
    public RubyNode makeWriteNode(RubyNode newRhs) {
        return new GlobalVariableNode(getContext(), getSourceSection(), name, newRhs);
    }

}
