/*
 * Assigns the value of the rhs child to a local variable held in an enclosing frame, found by
 * walking level declaration frames out with RubyArguments.getDeclarationFrame, and gives that
 * value back. The guards call the kind checks of FrameSlotNode, which fix an unset slot to the
 * kind of the first value written. When a value of another kind arrives, every primitive guard
 * fails and isObjectKind turns the slot into an Object slot. The slot's kind is seen by every node
 * that uses that slot.
 */
package org.jruby.truffle.nodes.methods.locals;

import com.oracle.truffle.api.dsl.NodeChild;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.frame.FrameSlot;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.runtime.RubyArguments;
import org.jruby.truffle.runtime.RubyContext;

/**
 * Writes a local variable of an enclosing scope, <code>level</code> declaration frames out, and
 * gives the value written.
 */
@NodeChild(value = "rhs", type = RubyNode.class)
public abstract class WriteLevelVariableNode extends FrameSlotNode {

    /**
     * Frames to walk out; it comes from the ReadLevelVariableNode or builder that made this node
     * and must match the reader's level.
     */
    private final int level;

    public WriteLevelVariableNode(RubyContext context, SourceSection sourceSection, FrameSlot frameSlot, int level) {
        super(context, sourceSection, frameSlot);
        this.level = level;
    }

    public WriteLevelVariableNode(WriteLevelVariableNode prev) {
        super(prev);
        level = prev.level;    }

    /**
     * Example: x = true then x = 1 in a block. The first write fixes the slot to Boolean; the int
     * write then finds no primitive guard true and ends in doObject, which makes the slot Object.
     */
    @Specialization(guards = "isBooleanKind")
    public boolean doBoolean(VirtualFrame frame, boolean value) {
        RubyArguments.getDeclarationFrame(frame, level).setBoolean(frameSlot, value);
        return value;
    }

    @Specialization(guards = "isFixnumKind")
    public int doFixnum(VirtualFrame frame, int value) {
        RubyArguments.getDeclarationFrame(frame, level).setInt(frameSlot, value);
        return value;
    }

    @Specialization(guards = "isLongFixnumKind")
    public long doLongFixnum(VirtualFrame frame, long value) {
        RubyArguments.getDeclarationFrame(frame, level).setLong(frameSlot, value);
        return value;
    }

    @Specialization(guards = "isFloatKind")
    public double doFloat(VirtualFrame frame, double value) {
        RubyArguments.getDeclarationFrame(frame, level).setDouble(frameSlot, value);
        return value;
    }

    /**
     * Always matches, switching the slot to Object as a side effect of the guard.
     */
    @Specialization(guards = "isObjectKind")
    public Object doObject(VirtualFrame frame, Object value) {
        setObject(RubyArguments.getDeclarationFrame(frame, level), value);
        return value;
    }

    @Override
    public Object isDefined(VirtualFrame frame) {
        // defined? of an assignment gives 'assignment' without evaluating rhs.
        return getContext().makeString("assignment");
    }

}
