/*
 * Reads a local variable held in an enclosing frame. Each specialization first walks level
 * declaration frames out through RubyArguments.getDeclarationFrame, then reads the slot through
 * the typed accessors of FrameSlotNode. The Truffle DSL tries the typed readers first. When the
 * slot holds a different kind, the accessor throws FrameSlotTypeException and the node rewrites
 * away from that specialization, ending at doValue, which accepts any kind and gives nil for a
 * slot never written.
 */
package org.jruby.truffle.nodes.methods.locals;

import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.frame.FrameSlot;
import com.oracle.truffle.api.frame.FrameSlotTypeException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.runtime.RubyArguments;
import org.jruby.truffle.runtime.RubyContext;

/**
 * Reads a local variable of an enclosing scope, <code>level</code> declaration frames out (a block
 * reading a variable of the method or block around it).
 */
public abstract class ReadLevelVariableNode extends FrameSlotNode implements ReadNode {

    /**
     * Number of declaration frames to walk out; the same count is handed to the write node so both
     * reach the same frame.
     */
    private final int level;

    public ReadLevelVariableNode(RubyContext context, SourceSection sourceSection, FrameSlot slot, int level) {
        super(context, sourceSection, slot);
        this.level = level;
    }

    /**
     * Copy constructor the DSL uses when it replaces this node with another specialization; it
     * must carry level over.
     */
    public ReadLevelVariableNode(ReadLevelVariableNode prev) {
        super(prev);
        level = prev.level;
    }

    @Specialization(rewriteOn = FrameSlotTypeException.class)
    public boolean doBoolean(VirtualFrame frame) throws FrameSlotTypeException {
        return getBoolean(RubyArguments.getDeclarationFrame(frame, level));
    }

    @Specialization(rewriteOn = FrameSlotTypeException.class)
    public int doFixnum(VirtualFrame frame) throws FrameSlotTypeException {
        return getFixnum(RubyArguments.getDeclarationFrame(frame, level));
    }

    @Specialization(rewriteOn = FrameSlotTypeException.class)
    public long doLongFixnum(VirtualFrame frame) throws FrameSlotTypeException {
        return getLongFixnum(RubyArguments.getDeclarationFrame(frame, level));
    }

    @Specialization(rewriteOn = FrameSlotTypeException.class)
    public double doFloat(VirtualFrame frame) throws FrameSlotTypeException {
        return getFloat(RubyArguments.getDeclarationFrame(frame, level));
    }

    /**
     * Succeeds only on an Object slot; a primitive kind throws and moves the node on to doValue.
     */
    @Specialization(rewriteOn = FrameSlotTypeException.class)
    public Object doObject(VirtualFrame frame) throws FrameSlotTypeException {
        return getObject(RubyArguments.getDeclarationFrame(frame, level));
    }

    /**
     * Has no rewriteOn, so once the node reaches it there is nothing further to rewrite to.
     */
    @Specialization
    public Object doValue(VirtualFrame frame) {
        return getValue(RubyArguments.getDeclarationFrame(frame, level));
    }

    @Override
    public RubyNode makeWriteNode(RubyNode rhs) {
        // Keeps the slot and the level, so an op= form such as x += 1 inside a block writes the
        // same outer variable it read.
        return WriteLevelVariableNodeFactory.create(getContext(), getSourceSection(), frameSlot, level, rhs);
    }

    @Override
    public Object isDefined(VirtualFrame frame) {
        // defined? gives 'local-variable' without reading the frame at all.
        return getContext().makeString("local-variable");
    }

}
