/*
 * Dispatches without any cache, resolving the method afresh on every execution. The method comes
 * either from a Method object passed as methodReceiverObject, or from lookup on the receiver,
 * which is handed the metaclass of the caller's self and the ignoreVisibility flag. The generated
 * node picks a specialization from the action and the receiver's type. Constant reads go to
 * readConstant on a module receiver, while calls and respond-to checks share doDispatch. A failed
 * lookup goes to methodMissing with the original arguments; otherwise the method is invoked
 * through callUncached, or true is returned for a respond-to check.
 */
package org.jruby.truffle.nodes.dispatch;

import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.frame.VirtualFrame;

import org.jruby.truffle.runtime.LexicalScope;
import org.jruby.truffle.runtime.RubyArguments;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.core.RubyBasicObject;
import org.jruby.truffle.runtime.core.RubyInvokableMethod;
import org.jruby.truffle.runtime.core.RubyModule;
import org.jruby.truffle.runtime.methods.RubyMethod;

/**
 * Looks the method up on every call: what a chain becomes when it has seen too many receiver
 * classes, and what calls through a Method object and constant reads use.
 */
public abstract class UncachedDispatchNode extends DispatchNode {

    /**
     * Passed to every lookup this node makes; it plays no part when the method comes from a Method
     * object.
     */
    private final boolean ignoreVisibility;

    public UncachedDispatchNode(RubyContext context, boolean ignoreVisibility) {
        super(context);
        this.ignoreVisibility = ignoreVisibility;
    }

    /**
     * Copies ignoreVisibility so that a node rebuilt from this one keeps the same lookup rule.
     */
    public UncachedDispatchNode(UncachedDispatchNode prev) {
        super(prev);
        ignoreVisibility = prev.ignoreVisibility;
    }

    /**
     * This guard and the next are exact complements, so every action reaches either the
     * constant-read specialization or the call specializations; the unused parameters are there
     * only to match the specialization signature.
     */
    protected boolean actionIsReadConstant(VirtualFrame frame, Object methodReceiverObject, LexicalScope lexicalScope, Object receiver, Object methodName, Object blockObject, Object arguments, Dispatch.DispatchAction action) {
        return action == Dispatch.DispatchAction.READ_CONSTANT;
    }

    protected boolean actionIsCallOrRespondToMethod(VirtualFrame frame, Object methodReceiverObject, LexicalScope lexicalScope, Object receiver, Object methodName, Object blockObject, Object arguments, Dispatch.DispatchAction action) {
        return action != Dispatch.DispatchAction.READ_CONSTANT;
    }

    /**
     * Only module receivers take this path, since readConstant needs a RubyModule to search.
     */
    @Specialization(guards = "actionIsReadConstant")
    public Object dispatchReadConstant(VirtualFrame frame, Object methodReceiverObject, LexicalScope lexicalScope, RubyModule receiver, Object methodName, Object blockObject, Object arguments, Dispatch.DispatchAction action) {
        return readConstant(receiver, methodName);
    }

    @Specialization(guards = "actionIsCallOrRespondToMethod")
    public Object dispatch(VirtualFrame frame, Object methodReceiverObject, LexicalScope lexicalScope, RubyBasicObject receiver, Object methodName, Object blockObject, Object arguments, Dispatch.DispatchAction action) {
        return doDispatch(frame, methodReceiverObject, receiver, methodName, blockObject, arguments, action);
    }

    /**
     * Same work as the RubyBasicObject variant above; this one also covers unboxed receivers such
     * as an Integer or Boolean.
     */
    @Specialization(guards = "actionIsCallOrRespondToMethod")
    public Object dispatch(VirtualFrame frame, Object methodReceiverObject, LexicalScope lexicalScope, Object receiver, Object methodName, Object blockObject, Object arguments, Dispatch.DispatchAction action) {
        return doDispatch(frame, methodReceiverObject, receiver, methodName, blockObject, arguments, action);
    }

    private Object doDispatch(VirtualFrame frame, Object methodReceiverObject, Object receiver, Object methodName, Object blockObject, Object arguments, Dispatch.DispatchAction action) {
        final RubyMethod method;
        // A Method object fixes the method, so no lookup is done and the caller's class is not
        // consulted.
        if (methodReceiverObject instanceof RubyInvokableMethod) {
            method = ((RubyInvokableMethod) methodReceiverObject).getMethod();
        } else {
            // The caller's self is read from the current frame's arguments, and its metaclass is
            // what lookup receives as the calling class.
            final Object callerSelf = RubyArguments.getSelf(frame.getArguments());
            method = lookup(getContext().getCoreLibrary().getMetaClass(callerSelf), receiver, nameOf(methodName), ignoreVisibility);
        }
        // methodMissing gets the methodName object as passed, not the string nameOf produced, plus
        // the block, arguments and action.
        if (method == null) {
            return methodMissing(frame, receiver, methodName, blockObject, arguments, action);
        }
        // A respond-to check needs only a successful lookup, so the method is never run.
        if (action == Dispatch.DispatchAction.RESPOND_TO_METHOD) {
            return true;
        }
        return callUncached(frame, method, receiver, blockObject, arguments);
    }

}
