/*
 * Reads an instance variable called name from the value of the receiver child. It gives nil when
 * that value is not a RubyBasicObject, such as an unboxed int, and otherwise returns whatever
 * getInstanceVariable returns. isDefined checks the field rather than reading it. makeWriteNode
 * hands the same receiver child to a WriteInstanceVariableNode for op= forms.
 */
package org.jruby.truffle.nodes.objects;

import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.nodes.methods.locals.ReadNode;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.core.RubyBasicObject;

/**
 * Reads an instance variable of the receiver (self); nil when unset or the receiver is unboxed.
 */
public class ReadInstanceVariableNode extends RubyNode implements ReadNode {

    private final String name;
    /**
     * Evaluated on every read and again on every isDefined call.
     */
    @Child private RubyNode receiver;

    public ReadInstanceVariableNode(RubyContext context, SourceSection sourceSection, String name, RubyNode receiver) {
        super(context, sourceSection);
        this.name = name;
        this.receiver = receiver;
    }

    @Override
    public Object execute(VirtualFrame frame) {
        final Object object = receiver.execute(frame);
        if (object instanceof RubyBasicObject) {
            return ((RubyBasicObject) object).getInstanceVariable(name);
        }
        return nil();
    }

    @Override
    public Object isDefined(VirtualFrame frame) {
        // Runs the receiver again instead of reusing a value from execute.
        final Object object = receiver.execute(frame);
        if (object instanceof RubyBasicObject && ((RubyBasicObject) object).isFieldDefined(name)) {
            return getContext().makeString("instance-variable");
        }
        return nil();
    }

    @Override
    public RubyNode makeWriteNode(RubyNode rhs) {
        // Same name and receiver node, so an op= form reads and writes the variable on the same
        // receiver expression.
        return new WriteInstanceVariableNode(getContext(), getSourceSection(), name, receiver, rhs);
    }

}
