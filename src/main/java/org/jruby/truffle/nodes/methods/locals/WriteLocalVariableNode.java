/*
 * Assigns the value of the rhs child to a local variable of the current frame and gives that value
 * back. Each specialization is guarded by a FrameSlotNode kind check, so the first write fixes an
 * unset slot to the value's kind and stores the value unboxed. A value of another kind falls
 * through to doObject, whose guard switches the slot to Object, and from then on values are stored
 * boxed.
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
 * Writes a local variable of the current frame and gives the value written.
 */
@NodeChild(value = "rhs", type = RubyNode.class)
public abstract class WriteLocalVariableNode extends FrameSlotNode {


    public WriteLocalVariableNode(RubyContext context, SourceSection sourceSection, FrameSlot frameSlot) {
        super(context, sourceSection, frameSlot);
    }

    /**
     * Copy constructor the DSL uses when it rewrites the node.
     */
    public WriteLocalVariableNode(WriteLocalVariableNode prev) {
        super(prev);
    }

    /**
     * Takes a boolean rhs; the Boolean guard keeps the slot unboxed.
     */
    @Specialization(guards = "isBooleanKind")
    public boolean doFixnum(VirtualFrame frame, boolean value) {
        frame.setBoolean(frameSlot, value);
        return value;
    }

    @Specialization(guards = "isFixnumKind")
    public int doFixnum(VirtualFrame frame, int value) {
        frame.setInt(frameSlot, value);
        return value;
    }

    @Specialization(guards = "isLongFixnumKind")
    public long doLongFixnum(VirtualFrame frame, long value) {
        frame.setLong(frameSlot, value);
        return value;
    }

    @Specialization(guards = "isFloatKind")
    public double doFloat(VirtualFrame frame, double value) {
        frame.setDouble(frameSlot, value);
        return value;
    }

    /**
     * Reached by any value the primitive guards reject; after it runs, the primitive guards of
     * nodes on this slot fail because the kind is Object.
     */
    @Specialization(guards = "isObjectKind")
    public Object doObject(VirtualFrame frame, Object value) {
        setObject(frame, value);
        return value;
    }

    @Override
    public Object isDefined(VirtualFrame frame) {
        // defined? of an assignment gives 'assignment' without running rhs.
        return getContext().makeString("assignment");
    }

}
