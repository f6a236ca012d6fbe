package org.jruby.truffle.nodes.dispatch;

import com.oracle.truffle.api.Truffle;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.IndirectCallNode;
import com.oracle.truffle.api.nodes.Node;

import org.jruby.truffle.runtime.LexicalScope;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.core.RubyException;
import org.jruby.truffle.runtime.core.RubyProc;

/**
 * Where a node calls a method: holds the chain of dispatch links for the calls made from one place
 * in the program.
 *
 * <pre>
 * &#64;Child private DispatchHeadNode dispatch = new DispatchHeadNode(context);
 * dispatch.call(frame, receiver, "name", block, arg1, arg2);
 * dispatch.doesRespondTo(frame, "name", receiver);
 * </pre>
 */
public class DispatchHeadNode extends Node {

    /**
     * What a call of a method the receiver lacks does: call method_missing (raising NoMethodError
     * when there is none), or return Dispatch.MISSING.
     */
    public enum MissingBehavior {
        CALL_METHOD_MISSING,
        RETURN_MISSING
    }

    private final RubyContext context;
    private final boolean ignoreVisibility;
    private final boolean isVariableCall;
    private final MissingBehavior missingBehavior;

    @Child private DispatchNode first;
    @Child private IndirectCallNode indirectCallNode;

    public DispatchHeadNode(RubyContext context) {
        this(context, false, false, MissingBehavior.CALL_METHOD_MISSING);
    }

    public DispatchHeadNode(RubyContext context, boolean ignoreVisibility) {
        this(context, ignoreVisibility, false, MissingBehavior.CALL_METHOD_MISSING);
    }

    /**
     * @param ignoreVisibility whether private methods may be called (a call without a receiver)
     * @param isVariableCall whether the call is a bare name, so a miss is a NameError
     */
    public DispatchHeadNode(RubyContext context, boolean ignoreVisibility, boolean isVariableCall, MissingBehavior missingBehavior) {
        this.context = context;
        this.ignoreVisibility = ignoreVisibility;
        this.isVariableCall = isVariableCall;
        this.missingBehavior = missingBehavior;
        first = new UnresolvedDispatchNode(context, ignoreVisibility);
    }

    public Object call(VirtualFrame frame, Object receiver, Object methodName, RubyProc blockObject, Object... arguments) {
        return dispatch(frame, context.getCoreLibrary().getNilObject(), null, receiver, methodName, blockObject, arguments, Dispatch.DispatchAction.CALL_METHOD);
    }

    public boolean doesRespondTo(VirtualFrame frame, Object methodName, Object receiver) {
        return (boolean) dispatch(frame, context.getCoreLibrary().getNilObject(), null, receiver, methodName, null, new Object[]{}, Dispatch.DispatchAction.RESPOND_TO_METHOD);
    }

    public Object dispatch(VirtualFrame frame, Object methodReceiverObject, LexicalScope lexicalScope, Object receiver, Object methodName, Object blockObject, Object arguments, Dispatch.DispatchAction action) {
        return first.executeDispatch(frame, methodReceiverObject, lexicalScope, receiver, methodName, blockObject, arguments, action);
    }

    public DispatchNode getFirstDispatchNode() {
        return first;
    }

    public MissingBehavior getMissingBehavior() {
        return missingBehavior;
    }

    public IndirectCallNode getIndirectCallNode() {
        if (indirectCallNode == null) {
            indirectCallNode = insert(Truffle.getRuntime().createIndirectCallNode());
        }
        return indirectCallNode;
    }

    /**
     * The error for a call of a method the receiver lacks.
     */
    public RubyException missingMethodError(Object receiver, String name, Node currentNode) {
        if (isVariableCall) {
            return context.getCoreLibrary().nameErrorUndefinedLocalVariableOrMethod(name, receiver, currentNode);
        }
        return context.getCoreLibrary().noMethodError(name, receiver, currentNode);
    }

    static DispatchHeadNode findHead(Node node) {
        Node current = node;
        while (!(current instanceof DispatchHeadNode)) {
            current = current.getParent();
        }
        return (DispatchHeadNode) current;
    }

}
