/*
 * Caches, for one method name and receivers whose metaclass is exactly one class, the fact that
 * the class lacks the method and which method_missing to run instead. A matching call goes to
 * method_missing through a direct call node that is built once from that method, with the name put
 * in front of the arguments as a Symbol. A respond_to? dispatch answers false. A call with another
 * metaclass or another name, with a non-nil method receiver, or made after the class's unmodified
 * assumption fails goes on to the next link.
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
 * For receivers of one class that lack the method: calls that class's method_missing with the
 * name as a Symbol in front of the arguments; respond_to? answers false.
 */
public abstract class CachedBoxedMethodMissingDispatchNode extends CachedDispatchNode {

    /**
     * Compared by identity with the receiver's metaclass, so an object with a singleton class or
     * of a subclass does not match.
     */
    private final RubyClass expectedClass;
    private final Assumption unmodifiedAssumption;
    private final RubyMethod method;

    @Child protected DirectCallNode callNode;

    public CachedBoxedMethodMissingDispatchNode(RubyContext context, Object cachedName, DispatchNode next, RubyClass expectedClass, RubyMethod method) {
        super(context, cachedName, next);
        this.expectedClass = expectedClass;
        // Captured once and never refreshed. Once this assumption is invalidated, this link stops
        // handling calls for good and every call is passed on.
        unmodifiedAssumption = expectedClass.getUnmodifiedAssumption();
        this.method = method;
        callNode = createCallNode(method);
    }

    public CachedBoxedMethodMissingDispatchNode(CachedBoxedMethodMissingDispatchNode prev) {
        super(prev);
        expectedClass = prev.expectedClass;
        unmodifiedAssumption = prev.unmodifiedAssumption;
        method = prev.method;
        callNode = prev.callNode;
    }

    @Specialization(guards = "guardName")
    public Object dispatch(VirtualFrame frame, RubyNilClass methodReceiverObject, LexicalScope lexicalScope, RubyBasicObject receiver, Object methodName, Object blockObject, Object arguments, Dispatch.DispatchAction action) {
        if (receiver.getMetaClass() != expectedClass || !unmodifiedAssumption.isValid()) {
            return passOn(frame, methodReceiverObject, lexicalScope, receiver, methodName, blockObject, arguments, action);
        }
        if (action == Dispatch.DispatchAction.RESPOND_TO_METHOD) {
            return false;
        }
        // Example: a call of foo with arguments [1, 2] runs method_missing with [:foo, 1, 2]. The
        // cached value given to callOrAnswer is null.
        return callOrAnswer(frame, callNode, method, null, receiver, blockObject, withName(methodName, (Object[]) arguments), action);
    }

    /**
     * Receivers that are not RubyBasicObject, names that fail guardName and non-nil method
     * receivers all land here and go straight on.
     */
    @Fallback
    public Object dispatch(VirtualFrame frame, Object methodReceiverObject, LexicalScope lexicalScope, Object receiver, Object methodName, Object blockObject, Object arguments, Dispatch.DispatchAction action) {
        return passOn(frame, methodReceiverObject, lexicalScope, receiver, methodName, blockObject, arguments, action);
    }

}
