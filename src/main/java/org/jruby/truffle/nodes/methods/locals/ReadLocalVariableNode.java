/*
 * Reads a local variable from the frame the node runs in. The Truffle DSL picks among typed
 * readers, each calling the matching FrameSlotNode accessor. When the slot holds another kind, the
 * accessor throws FrameSlotTypeException and the node rewrites to a later specialization, ending
 * at doValue, which accepts any kind and turns a slot never written into nil. makeWriteNode pairs
 * it with a WriteLocalVariableNode on the same slot.
 */
package org.jruby.truffle.nodes.methods.locals;

import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.frame.FrameSlot;
import com.oracle.truffle.api.frame.FrameSlotTypeException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.runtime.RubyContext;

/**
 * Reads a local variable of the current frame.
 */
public abstract class ReadLocalVariableNode extends FrameSlotNode implements ReadNode {

    public ReadLocalVariableNode(RubyContext context, SourceSection sourceSection, FrameSlot slot) {
        super(context, sourceSection, slot);
    }

    /**
     * Copy constructor the DSL uses when it swaps in another specialization.
     */
    public ReadLocalVariableNode(ReadLocalVariableNode prev) {
        super(prev);
    }

    /**
     * Example: a slot only ever written with true stays Boolean, and this reader keeps returning
     * an unboxed boolean.
     */
    @Specialization(rewriteOn = FrameSlotTypeException.class)
    public boolean doBoolean(VirtualFrame frame) throws FrameSlotTypeException {
        return getBoolean(frame);
    }

    @Specialization(rewriteOn = FrameSlotTypeException.class)
    public int doFixnum(VirtualFrame frame) throws FrameSlotTypeException {
        return getFixnum(frame);
    }

    @Specialization(rewriteOn = FrameSlotTypeException.class)
    public long doLongFixnum(VirtualFrame frame) throws FrameSlotTypeException {
        return getLongFixnum(frame);
    }

    @Specialization(rewriteOn = FrameSlotTypeException.class)
    public double doFloat(VirtualFrame frame) throws FrameSlotTypeException {
        return getFloat(frame);
    }

    @Specialization(rewriteOn = FrameSlotTypeException.class)
    public Object doObject(VirtualFrame frame) throws FrameSlotTypeException {
        return getObject(frame);
    }

    /**
     * No rewriteOn: getValue reads whatever kind the slot has and cannot fail on it.
     */
    @Specialization
    public Object doValue(VirtualFrame frame) {
        return getValue(frame);
    }

    @Override
    public RubyNode makeWriteNode(RubyNode rhs) {
        // The write node gets the same frameSlot, so x ||= v reads and writes one variable.
        return WriteLocalVariableNodeFactory.create(getContext(), getSourceSection(), frameSlot, rhs);
    }

    @Override
    public Object isDefined(VirtualFrame frame) {
        return getContext().makeString("local-variable");
    }

}
