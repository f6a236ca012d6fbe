/*
 * Handles, for one method name, receivers that are not Ruby objects, that is TruffleObject or
 * DynamicObject values that are not RubyBasicObject. Such a call raises NoMethodError naming the
 * method and the receiver, while respond_to? answers false. Nothing is cached beyond the name. The
 * main object is matched by identity and passed on, as is anything the foreign and main guards
 * reject.
 */
package org.jruby.truffle.nodes.dispatch;

import com.oracle.truffle.api.dsl.Fallback;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.interop.TruffleObject;
import com.oracle.truffle.api.object.DynamicObject;

import org.jruby.truffle.runtime.LexicalScope;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.control.RaiseException;
import org.jruby.truffle.runtime.core.RubyBasicObject;
import org.jruby.truffle.runtime.core.RubyNilClass;

/**
 * For receivers that are objects of another Truffle language: this engine holds no message
 * protocol to send them, so a call raises NoMethodError and respond_to? answers false.
 */
public abstract class CachedForeignDispatchNode extends CachedDispatchNode {

    /**
     * Takes next before cachedName, the reverse of the superclass constructor's order.
     */
    public CachedForeignDispatchNode(RubyContext context, DispatchNode next, Object cachedName) {
        super(context, cachedName, next);
    }

    public CachedForeignDispatchNode(CachedForeignDispatchNode prev) {
        super(prev);
    }

    protected boolean isForeignObject(Object methodReceiverObject, LexicalScope lexicalScope, Object receiver, Object methodName, Object blockObject, Object arguments, Dispatch.DispatchAction action) {
        // Any value that is not a RubyBasicObject counts; the specializations below narrow it to
        // the two interop types.
        return !(receiver instanceof RubyBasicObject);
    }

    @Specialization(guards = {"isForeignObject", "guardName"})
    public Object dispatch(VirtualFrame frame, RubyNilClass methodReceiverObject, LexicalScope lexicalScope, TruffleObject receiver, Object methodName, Object blockObject, Object arguments, Dispatch.DispatchAction action) {
        // Only a nil method receiver matches, as in the other links.
        return foreign(receiver, methodName, action);
    }

    @Specialization(guards = {"isForeignObject", "guardName"})
    public Object dispatch(VirtualFrame frame, RubyNilClass methodReceiverObject, LexicalScope lexicalScope, DynamicObject receiver, Object methodName, Object blockObject, Object arguments, Dispatch.DispatchAction action) {
        return foreign(receiver, methodName, action);
    }

    protected boolean isMainObject(Object methodReceiverObject, LexicalScope lexicalScope, Object receiver, Object methodName, Object blockObject, Object arguments, Dispatch.DispatchAction action) {
        // Identity comparison with the core library's main object.
        return receiver == getContext().getCoreLibrary().getMainObject();
    }

    /**
     * The main object is this engine's own: its calls go on down the chain.
     */
    @Specialization(guards = {"isMainObject", "guardName"})
    public Object dispatch(VirtualFrame frame, RubyNilClass methodReceiverObject, LexicalScope lexicalScope, RubyBasicObject receiver, Object methodName, Object blockObject, Object arguments, Dispatch.DispatchAction action) {
        return passOn(frame, methodReceiverObject, lexicalScope, receiver, methodName, blockObject, arguments, action);
    }

    private Object foreign(Object receiver, Object methodName, Dispatch.DispatchAction action) {
        if (action == Dispatch.DispatchAction.RESPOND_TO_METHOD) {
            return false;
        }
        // The name goes through nameOf, so a Symbol name is reported by its text. Every action
        // other than respond_to? raises here, including READ_CONSTANT.
        throw new RaiseException(getContext().getCoreLibrary().noMethodError(nameOf(methodName), receiver, this));
    }

    @Fallback
    public Object dispatch(VirtualFrame frame, Object methodReceiverObject, LexicalScope lexicalScope, Object receiver, Object methodName, Object blockObject, Object arguments, Dispatch.DispatchAction action) {
        // Ruby objects other than the main object, other names and non-nil method receivers are
        // passed on.
        return passOn(frame, methodReceiverObject, lexicalScope, receiver, methodName, blockObject, arguments, action);
    }

}
