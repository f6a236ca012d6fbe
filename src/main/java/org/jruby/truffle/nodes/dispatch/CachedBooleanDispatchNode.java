/*
 * One entry in a dispatch chain for calls whose receiver is a Java boolean. It holds a method, a
 * value and an unmodified assumption for true, and another set for false, and picks the set that
 * matches the receiver. If the chosen assumption has been invalidated, the call goes to the next
 * node in the chain. A null method leads to method_missing; otherwise callOrAnswer either calls
 * through the matching direct call node or answers with the cached value, depending on the action.
 * Any other receiver, name or method-object argument falls through to the next node.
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
 * Caches the methods of TrueClass and FalseClass for receivers that are true or false (a null
 * method: that class lacks it).
 */
public abstract class CachedBooleanDispatchNode extends CachedDispatchNode {

    private final Assumption falseUnmodifiedAssumption;
    private final Object falseValue;
    private final RubyMethod falseMethod;
    private final Assumption trueUnmodifiedAssumption;
    private final Object trueValue;
    private final RubyMethod trueMethod;

    /**
     * Both call nodes are built at construction, one for each cached method, so the specialization
     * only chooses between them.
     */
    @Child protected DirectCallNode falseCallNode;
    @Child protected DirectCallNode trueCallNode;

    public CachedBooleanDispatchNode(RubyContext context, Object cachedName, DispatchNode next,
                                     Assumption falseUnmodifiedAssumption, Object falseValue, RubyMethod falseMethod,
                                     Assumption trueUnmodifiedAssumption, Object trueValue, RubyMethod trueMethod) {
        super(context, cachedName, next);
        this.falseUnmodifiedAssumption = falseUnmodifiedAssumption;
        this.falseValue = falseValue;
        this.falseMethod = falseMethod;
        this.trueUnmodifiedAssumption = trueUnmodifiedAssumption;
        this.trueValue = trueValue;
        this.trueMethod = trueMethod;
        falseCallNode = createCallNode(falseMethod);
        trueCallNode = createCallNode(trueMethod);
    }

    /**
     * Copy used when the DSL rewrites the node. The assumptions, values, methods and call nodes
     * are taken over from the previous node, not rebuilt.
     */
    public CachedBooleanDispatchNode(CachedBooleanDispatchNode prev) {
        super(prev);
        falseUnmodifiedAssumption = prev.falseUnmodifiedAssumption;
        falseValue = prev.falseValue;
        falseMethod = prev.falseMethod;
        trueUnmodifiedAssumption = prev.trueUnmodifiedAssumption;
        trueValue = prev.trueValue;
        trueMethod = prev.trueMethod;
        falseCallNode = prev.falseCallNode;
        trueCallNode = prev.trueCallNode;
    }

    /**
     * guardName must match the cached name, and methodReceiverObject must be nil. A call that
     * passes a non-nil methodReceiverObject goes to the fallback instead.
     */
    @Specialization(guards = "guardName")
    public Object dispatch(VirtualFrame frame, RubyNilClass methodReceiverObject, LexicalScope lexicalScope, boolean receiver, Object methodName, Object blockObject, Object arguments, Dispatch.DispatchAction action) {
        // Each branch checks only its own assumption. For example, false.to_s takes the else
        // branch: if falseUnmodifiedAssumption has been invalidated the call passes on, while
        // calls on true can still hit this cache.
        if (receiver) {
            if (!trueUnmodifiedAssumption.isValid()) {
                return passOn(frame, methodReceiverObject, lexicalScope, receiver, methodName, blockObject, arguments, action);
            }
            // A null method stands for a lookup that found nothing, so the cache answers with
            // method_missing directly instead of forwarding.
            if (trueMethod == null) {
                return methodMissing(frame, receiver, methodName, blockObject, arguments, action);
            }
            return callOrAnswer(frame, trueCallNode, trueMethod, trueValue, receiver, blockObject, arguments, action);
        } else {
            if (!falseUnmodifiedAssumption.isValid()) {
                return passOn(frame, methodReceiverObject, lexicalScope, receiver, methodName, blockObject, arguments, action);
            }
            if (falseMethod == null) {
                return methodMissing(frame, receiver, methodName, blockObject, arguments, action);
            }
            return callOrAnswer(frame, falseCallNode, falseMethod, falseValue, receiver, blockObject, arguments, action);
        }
    }

    /**
     * Reached for receivers that are not booleans, for a name that does not match, or for a
     * non-nil methodReceiverObject.
     */
    @Fallback
    public Object dispatch(VirtualFrame frame, Object methodReceiverObject, LexicalScope lexicalScope, Object receiver, Object methodName, Object blockObject, Object arguments, Dispatch.DispatchAction action) {
        return passOn(frame, methodReceiverObject, lexicalScope, receiver, methodName, blockObject, arguments, action);
    }

}
