/*
 * Evaluates the receiver, then the argument nodes, then the block expression, and passes them to a
 * DispatchHeadNode built to call method_missing when lookup fails. Two more dispatch heads are
 * created only on first use. One converts a non-Proc block value with to_proc; the other answers
 * defined? by asking whether the receiver responds to the name.
 */
package org.jruby.truffle.nodes.call;

import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.nodes.dispatch.DispatchHeadNode;
import org.jruby.truffle.nodes.literal.ArrayLiteralNode;
import org.jruby.truffle.nodes.methods.BlockDefinitionNode;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.control.BreakException;
import org.jruby.truffle.runtime.control.RaiseException;
import org.jruby.truffle.runtime.core.RubyProc;

/**
 * A method call <code>receiver.name(args, &amp;block)</code> through the dispatch chain. A
 * <code>break</code> in its literal block ends the call with the break's value. An assignment
 * call (<code>a.b = v</code>, <code>a[i] = v</code>) gives the assigned value, not the method's.
 */
public class RubyCallNode extends RubyNode {

    private final String name;
    private final boolean isAssignment;
    private final boolean ignoreVisibility;
    @Child private RubyNode receiver;
    @Children private final RubyNode[] arguments;
    @Child private RubyNode block;
    @Child private DispatchHeadNode dispatchHead;
    @Child private DispatchHeadNode toProc;
    @Child private DispatchHeadNode respondTo;

    public RubyCallNode(RubyContext context, SourceSection sourceSection, String name, RubyNode receiver, RubyNode[] arguments, RubyNode block,
                        boolean ignoreVisibility, boolean isVariableCall, boolean isAssignment) {
        super(context, sourceSection);
        this.name = name;
        this.receiver = receiver;
        this.arguments = arguments;
        this.block = block;
        this.isAssignment = isAssignment;
        this.ignoreVisibility = ignoreVisibility;
        dispatchHead = new DispatchHeadNode(context, ignoreVisibility, isVariableCall, DispatchHeadNode.MissingBehavior.CALL_METHOD_MISSING);
    }

    @Override
    public Object execute(VirtualFrame frame) {
        final Object receiverObject = receiver.execute(frame);
        final Object[] argumentsObjects = ArrayLiteralNode.executeValues(frame, arguments);
        final RubyProc blockObject = executeBlock(frame);
        try {
            final Object result = dispatchHead.call(frame, receiverObject, name, blockObject, argumentsObjects);
            // For a[i] = v the arguments are [i, v], so the value given back is v, the last one.
            return isAssignment ? argumentsObjects[argumentsObjects.length - 1] : result;
        } catch (BreakException e) {
            // The break value becomes the call's result only when the block node is a
            // BlockDefinitionNode; with any other block expression, or none, the exception is
            // rethrown.
            if (block instanceof BlockDefinitionNode) {
                return e.getResult();
            }
            throw e;
        }
    }

    private RubyProc executeBlock(VirtualFrame frame) {
        // Having no block node and having a block that evaluates to nil both mean the call gets no
        // block.
        if (block == null) {
            return null;
        }
        final Object value = block.execute(frame);
        if (value == nil()) {
            return null;
        }
        if (value instanceof RubyProc) {
            return (RubyProc) value;
        }
        if (toProc == null) {
            // insert adopts the new dispatch node into this tree; it is built only the first time
            // a non-Proc block value turns up.
            toProc = insert(new DispatchHeadNode(getContext()));
        }
        final Object converted = toProc.call(frame, value, "to_proc", null);
        // A to_proc result that is not a Proc raises a TypeError naming the original value and the
        // Proc class.
        if (!(converted instanceof RubyProc)) {
            throw new RaiseException(getContext().getCoreLibrary().typeErrorCantConvertInto(value, getContext().getCoreLibrary().getProcClass(), this));
        }
        return (RubyProc) converted;
    }

    @Override
    public Object isDefined(VirtualFrame frame) {
        final Object receiverObject;
        try {
            receiverObject = receiver.execute(frame);
        } catch (RaiseException e) {
            return nil();
        }
        if (respondTo == null) {
            // Uses the call's own ignoreVisibility setting for the respond-to check.
            respondTo = insert(new DispatchHeadNode(getContext(), ignoreVisibility));
        }
        // Gives the Ruby String "assignment" or "method" when the receiver responds to the name,
        // else nil.
        return respondTo.doesRespondTo(frame, name, receiverObject) ? getContext().makeString(isAssignment ? "assignment" : "method") : nil();
    }

    public String getName() {
        return name;
    }

}
