/*
 * One entry in a dispatch chain that caches a single method and value for one class. For ordinary
 * calls it accepts a receiver whose metaclass is exactly the expected class, as long as the
 * unmodified assumption holds. For calls made through a Method object on a TruffleObject or
 * DynamicObject receiver, it accepts when that Method object's method is the cached one. Every
 * other case passes on to the next node, and accepted calls go through callOrAnswer with the
 * single direct call node.
 */
package org.jruby.truffle.nodes.dispatch;

import com.oracle.truffle.api.Assumption;
import com.oracle.truffle.api.dsl.Fallback;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.interop.TruffleObject;
import com.oracle.truffle.api.nodes.DirectCallNode;
import com.oracle.truffle.api.object.DynamicObject;

import org.jruby.truffle.runtime.LexicalScope;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.core.RubyBasicObject;
import org.jruby.truffle.runtime.core.RubyClass;
import org.jruby.truffle.runtime.core.RubyInvokableMethod;
import org.jruby.truffle.runtime.core.RubyNilClass;
import org.jruby.truffle.runtime.methods.RubyMethod;

/**
 * Caches the method of one class for receivers that are objects of that class, while no method
 * anywhere has been redefined.
 */
public abstract class CachedBoxedDispatchNode extends CachedDispatchNode {

    private final RubyClass expectedClass;
    private final Assumption unmodifiedAssumption;
    private final Object value;
    private final RubyMethod method;

    @Child protected DirectCallNode callNode;

    /**
     * Takes the expected class's own unmodified assumption; the other constructor lets the caller
     * supply a different assumption.
     */
    public CachedBoxedDispatchNode(RubyContext context, Object cachedName, DispatchNode next, RubyClass expectedClass, Object value, RubyMethod method) {
        this(context, cachedName, next, expectedClass, expectedClass.getUnmodifiedAssumption(), value, method);
    }

    public CachedBoxedDispatchNode(RubyContext context, Object cachedName, DispatchNode next, RubyClass expectedClass, Assumption unmodifiedAssumption, Object value, RubyMethod method) {
        super(context, cachedName, next);
        this.expectedClass = expectedClass;
        this.unmodifiedAssumption = unmodifiedAssumption;
        this.value = value;
        this.method = method;
        this.callNode = createCallNode(method);
    }

    public CachedBoxedDispatchNode(CachedBoxedDispatchNode prev) {
        super(prev);
        expectedClass = prev.expectedClass;
        unmodifiedAssumption = prev.unmodifiedAssumption;
        value = prev.value;
        method = prev.method;
        callNode = prev.callNode;
    }

    @Specialization(guards = "guardName")
    public Object dispatch(VirtualFrame frame, RubyNilClass methodReceiverObject, LexicalScope lexicalScope, RubyBasicObject receiver, Object methodName, Object blockObject, Object arguments, Dispatch.DispatchAction action) {
        // This compares the metaclass by identity, not with a subclass test, so an object of a
        // subclass has a different metaclass and passes on. The assumption is checked on every
        // call, so invalidating it sends later calls down the chain without rewriting this node.
        if (receiver.getMetaClass() != expectedClass || !unmodifiedAssumption.isValid()) {
            return passOn(frame, methodReceiverObject, lexicalScope, receiver, methodName, blockObject, arguments, action);
        }
        return callOrAnswer(frame, callNode, method, value, receiver, blockObject, arguments, action);
    }

    /**
     * A Method object's method called on a foreign object.
     */
    @Specialization(guards = "guardName")
    public Object dispatch(VirtualFrame frame, RubyInvokableMethod methodReceiverObject, LexicalScope lexicalScope, TruffleObject receiver, Object methodName, Object blockObject, Object[] arguments, Dispatch.DispatchAction action) {
        // The cached method is compared by identity, not by name or class. These variants check no
        // assumption and take the arguments as an Object[].
        if (methodReceiverObject.getMethod() != method) {
            return passOn(frame, methodReceiverObject, lexicalScope, receiver, methodName, blockObject, arguments, action);
        }
        return callOrAnswer(frame, callNode, methodReceiverObject.getMethod(), value, receiver, blockObject, arguments, action);
    }

    @Specialization(guards = "guardName")
    public Object dispatch(VirtualFrame frame, RubyInvokableMethod methodReceiverObject, LexicalScope lexicalScope, DynamicObject receiver, Object methodName, Object blockObject, Object[] arguments, Dispatch.DispatchAction action) {
        // Same identity test as the TruffleObject case, for receivers typed as DynamicObject.
        if (methodReceiverObject.getMethod() != method) {
            return passOn(frame, methodReceiverObject, lexicalScope, receiver, methodName, blockObject, arguments, action);
        }
        return callOrAnswer(frame, callNode, methodReceiverObject.getMethod(), value, receiver, blockObject, arguments, action);
    }

    /**
     * Catches a name that does not match, and any combination of receiver and methodReceiverObject
     * that none of the specializations above accepts.
     */
    @Fallback
    public Object dispatch(VirtualFrame frame, Object methodReceiverObject, LexicalScope lexicalScope, Object receiver, Object methodName, Object blockObject, Object arguments, Dispatch.DispatchAction action) {
        return passOn(frame, methodReceiverObject, lexicalScope, receiver, methodName, blockObject, arguments, action);
    }

}
