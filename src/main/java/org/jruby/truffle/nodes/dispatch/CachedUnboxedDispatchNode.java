/*
 * Caches one method for receivers that are plain Java values rather than Ruby objects, matched by
 * their exact Java class. The caller supplies the assumption that guards the cached method, since
 * there is no Ruby object whose metaclass could supply one. On a hit the method runs through a
 * direct call node, respond_to? answers true, or the cached value is returned for a constant read.
 * Any mismatch or an invalidated assumption sends the call on to next.
 */
package org.jruby.truffle.nodes.dispatch;

import com.oracle.truffle.api.Assumption;
import com.oracle.truffle.api.dsl.Fallback;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.DirectCallNode;

import org.jruby.truffle.runtime.LexicalScope;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.core.RubyBasicObject;
import org.jruby.truffle.runtime.core.RubyClass;
import org.jruby.truffle.runtime.core.RubyNilClass;
import org.jruby.truffle.runtime.core.RubySymbol;
import org.jruby.truffle.runtime.methods.RubyMethod;

/**
 * Caches the method for unboxed receivers of one Java class (Integer, Long, Double, BigInteger).
 */
public abstract class CachedUnboxedDispatchNode extends CachedDispatchNode {

    /**
     * Compared by identity with the receiver's getClass(), so an Integer receiver misses a link
     * cached for Long.
     */
    private final Class<?> expectedClass;
    private final Assumption unmodifiedAssumption;
    private final Object value;
    private final RubyMethod method;

    @Child protected DirectCallNode callNode;

    public CachedUnboxedDispatchNode(RubyContext context, Object cachedName, DispatchNode next, Class<?> expectedClass, Assumption unmodifiedAssumption, Object value, RubyMethod method) {
        super(context, cachedName, next);
        this.expectedClass = expectedClass;
        // Not derived from expectedClass: whatever assumption the creator passed decides when the
        // link stops matching.
        this.unmodifiedAssumption = unmodifiedAssumption;
        this.value = value;
        this.method = method;
        callNode = createCallNode(method);
    }

    public CachedUnboxedDispatchNode(CachedUnboxedDispatchNode prev) {
        super(prev);
        expectedClass = prev.expectedClass;
        unmodifiedAssumption = prev.unmodifiedAssumption;
        value = prev.value;
        method = prev.method;
        callNode = prev.callNode;
    }

    protected boolean isPrimitive(Object methodReceiverObject, LexicalScope lexicalScope, Object receiver, Object methodName, Object blockObject, Object arguments) {
        // True for anything that is not a RubyBasicObject; the exact class check happens inside
        // dispatch.
        return !(receiver instanceof RubyBasicObject);
    }

    @Specialization(guards = {"isPrimitive", "guardName"})
    public Object dispatch(VirtualFrame frame, RubyNilClass methodReceiverObject, LexicalScope lexicalScope, Object receiver, Object methodName, Object blockObject, Object arguments, Dispatch.DispatchAction action) {
        // Example: with expectedClass Long, a receiver of 5L matches. A Double receiver, or any
        // receiver after the assumption is invalidated, passes the call to next unchanged.
        if (receiver.getClass() != expectedClass || !unmodifiedAssumption.isValid()) {
            return passOn(frame, methodReceiverObject, lexicalScope, receiver, methodName, blockObject, arguments, action);
        }
        return callOrAnswer(frame, callNode, method, value, receiver, blockObject, arguments, action);
    }

    @Fallback
    public Object dispatch(VirtualFrame frame, Object methodReceiverObject, LexicalScope lexicalScope, Object receiver, Object methodName, Object blockObject, Object arguments, Dispatch.DispatchAction action) {
        // Ruby objects, other names and non-nil method receivers end here.
        return passOn(frame, methodReceiverObject, lexicalScope, receiver, methodName, blockObject, arguments, action);
    }

}
