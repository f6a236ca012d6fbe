package org.jruby.truffle.nodes.methods.locals;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.frame.Frame;
import com.oracle.truffle.api.frame.FrameSlot;
import com.oracle.truffle.api.frame.FrameSlotKind;
import com.oracle.truffle.api.frame.FrameSlotTypeException;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.runtime.RubyContext;

/**
 * A node that reads or writes one local variable slot. A slot starts without a kind, takes the
 * kind of the first value written (int, long, double, boolean) and becomes Object once values of
 * two kinds meet in it.
 */
public abstract class FrameSlotNode extends RubyNode {

    protected final FrameSlot frameSlot;

    public FrameSlotNode(RubyContext context, SourceSection sourceSection, FrameSlot frameSlot) {
        super(context, sourceSection);
        this.frameSlot = frameSlot;
    }

    public FrameSlotNode(FrameSlotNode prev) {
        super(prev);
        frameSlot = prev.frameSlot;
    }

    protected final boolean isBooleanKind() {
        return isKind(FrameSlotKind.Boolean);
    }

    protected final boolean isFixnumKind() {
        return isKind(FrameSlotKind.Int);
    }

    protected final boolean isLongFixnumKind() {
        return isKind(FrameSlotKind.Long);
    }

    protected final boolean isFloatKind() {
        return isKind(FrameSlotKind.Double);
    }

    /**
     * Always true: writing an Object turns the slot into an Object slot.
     */
    protected final boolean isObjectKind() {
        if (frameSlot.getKind() != FrameSlotKind.Object) {
            CompilerDirectives.transferToInterpreterAndInvalidate();
            frameSlot.setKind(FrameSlotKind.Object);
        }
        return true;
    }

    private boolean isKind(FrameSlotKind kind) {
        if (frameSlot.getKind() == kind) {
            return true;
        }
        if (frameSlot.getKind() == FrameSlotKind.Illegal) {
            CompilerDirectives.transferToInterpreterAndInvalidate();
            frameSlot.setKind(kind);
            return true;
        }
        return false;
    }

    protected final boolean getBoolean(Frame frame) throws FrameSlotTypeException {
        return frame.getBoolean(frameSlot);
    }

    protected final int getFixnum(Frame frame) throws FrameSlotTypeException {
        return frame.getInt(frameSlot);
    }

    protected final long getLongFixnum(Frame frame) throws FrameSlotTypeException {
        return frame.getLong(frameSlot);
    }

    protected final double getFloat(Frame frame) throws FrameSlotTypeException {
        return frame.getDouble(frameSlot);
    }

    protected final Object getObject(Frame frame) throws FrameSlotTypeException {
        return frame.getObject(frameSlot);
    }

    /**
     * The value whatever its kind; nil for a slot never written.
     */
    protected final Object getValue(Frame frame) {
        final Object value = frame.getValue(frameSlot);
        return value == null ? nil() : value;
    }

    protected final void setObject(Frame frame, Object value) {
        frame.setObject(frameSlot, value);
    }

}
