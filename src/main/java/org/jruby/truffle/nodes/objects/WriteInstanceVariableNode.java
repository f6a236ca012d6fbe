/*
 * Assigns a value to a named instance variable. The receiver node runs first, then the value node.
 * If the receiver is a RubyBasicObject the value is stored on it and is also the node's result.
 * Any other receiver raises RuntimeError, which reports the receiver's logical class as frozen.
 */
package org.jruby.truffle.nodes.objects;

import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.control.RaiseException;
import org.jruby.truffle.runtime.core.RubyBasicObject;

/**
 * Writes an instance variable of the receiver (self) and gives the value.
 */
public class WriteInstanceVariableNode extends RubyNode {

    private final String name;
    @Child private RubyNode receiver;
    @Child private RubyNode rhs;

    public WriteInstanceVariableNode(RubyContext context, SourceSection sourceSection, String name, RubyNode receiver, RubyNode rhs) {
        super(context, sourceSection);
        this.name = name;
        this.receiver = receiver;
        this.rhs = rhs;
    }

    @Override
    public Object execute(VirtualFrame frame) {
        final Object object = receiver.execute(frame);
        // The right-hand side is evaluated before the receiver's type is checked, so its side
        // effects happen even when the write then raises.
        final Object value = rhs.execute(frame);
        if (!(object instanceof RubyBasicObject)) {
            throw new RaiseException(getContext().getCoreLibrary().runtimeError("can't modify frozen " + getContext().getCoreLibrary().getLogicalClass(object).getName(), this));
        }
        ((RubyBasicObject) object).setInstanceVariable(name, value);
        return value;
    }

    @Override
    public Object isDefined(VirtualFrame frame) {
        // defined? answers "assignment" without running either child node.
        return getContext().makeString("assignment");
    }

}
