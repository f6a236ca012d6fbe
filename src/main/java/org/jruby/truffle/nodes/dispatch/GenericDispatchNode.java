/*
 * Dispatches without any cache. Each call looks the method up in the receiver's metaclass, checks
 * visibility against the metaclass of the calling code's self, and calls through the head's shared
 * indirect call node. A miss goes through methodMissing, so respond_to? answers false and a call
 * follows the head's missing behaviour. Constant reads skip method lookup and read from the
 * receiver as a module. The DSL specializes on callingSelf, which the LexicalScope entry point
 * fills in from the frame's self.
 */
package org.jruby.truffle.nodes.dispatch;

import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.frame.VirtualFrame;

import org.jruby.truffle.runtime.LexicalScope;
import org.jruby.truffle.runtime.RubyArguments;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.core.RubyBasicObject;
import org.jruby.truffle.runtime.methods.RubyMethod;

/**
 * Looks the method up on every call, checking visibility against the self of the calling code
 * (an operand of its own here, where other links take the lexical scope).
 */
public abstract class GenericDispatchNode extends DispatchNode {

    private final boolean ignoreVisibility;

    public GenericDispatchNode(RubyContext context, boolean ignoreVisibility) {
        super(context);
        this.ignoreVisibility = ignoreVisibility;
    }

    public GenericDispatchNode(GenericDispatchNode prev) {
        super(prev);
        ignoreVisibility = prev.ignoreVisibility;
    }

    /**
     * This is the entry the DSL implements; its third operand is the calling self in place of the
     * lexical scope.
     */
    public abstract Object executeDispatch(VirtualFrame frame, Object methodReceiverObject, Object callingSelf, Object receiver, Object methodName, Object blockObject, Object arguments, Dispatch.DispatchAction action);

    @Override
    public Object executeDispatch(VirtualFrame frame, Object methodReceiverObject, LexicalScope lexicalScope, Object receiver, Object methodName, Object blockObject, Object arguments, Dispatch.DispatchAction action) {
        // The lexical scope is dropped, and self is read from the frame arguments of the method
        // making the call.
        return executeDispatch(frame, methodReceiverObject, RubyArguments.getSelf(frame.getArguments()), receiver, methodName, blockObject, arguments, action);
    }

    @Specialization
    public Object dispatch(VirtualFrame frame, Object methodReceiverObject, RubyBasicObject callingSelf, RubyBasicObject receiver, Object methodName, Object blockObject, Object arguments, Dispatch.DispatchAction action) {
        // Widens both operands to Object and reuses the general body.
        return dispatch(frame, methodReceiverObject, (Object) callingSelf, (Object) receiver, methodName, blockObject, arguments, action);
    }

    @Specialization
    public Object dispatch(VirtualFrame frame, Object methodReceiverObject, Object callingSelf, Object receiver, Object methodName, Object blockObject, Object arguments, Dispatch.DispatchAction action) {
        if (action == Dispatch.DispatchAction.READ_CONSTANT) {
            // The receiver is cast to RubyModule; readConstant raises NameError when the constant
            // is not found.
            return readConstant((org.jruby.truffle.runtime.core.RubyModule) receiver, methodName);
        }
        // lookup raises when the method exists but is not visible and ignoreVisibility is false,
        // even for respond_to?. It returns null only when there is no method at all.
        final RubyMethod method = lookup(getContext().getCoreLibrary().getMetaClass(callingSelf), receiver, nameOf(methodName), ignoreVisibility);
        if (method == null) {
            return methodMissing(frame, receiver, methodName, blockObject, arguments, action);
        }
        if (action == Dispatch.DispatchAction.RESPOND_TO_METHOD) {
            return true;
        }
        // The block and arguments are passed as given, and the call goes through the indirect call
        // node that the head creates on first use.
        return callUncached(frame, method, receiver, blockObject, arguments);
    }

}
