/*
 * Caches the Symbol class's method for one name and applies it to any Symbol receiver, so there is
 * a type check on the receiver but no metaclass check. Besides the name, the only guard is the
 * Symbol class's unmodified assumption; once it fails, every call goes on to next. On a hit the
 * cached method runs through a direct call node, respond_to? answers true, or the cached value is
 * returned for a constant read.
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
 * Caches the method of Symbol for Symbol receivers (symbols have no singleton classes).
 */
public abstract class CachedBoxedSymbolDispatchNode extends CachedDispatchNode {

    private final Assumption unmodifiedAssumption;
    private final Object value;
    private final RubyMethod method;

    @Child protected DirectCallNode callNode;

    public CachedBoxedSymbolDispatchNode(RubyContext context, Object cachedName, DispatchNode next, Object value, RubyMethod method) {
        super(context, cachedName, next);
        // The assumption comes from the core library's Symbol class, not from the receiver,
        // because every Symbol receiver shares that class.
        unmodifiedAssumption = context.getCoreLibrary().getSymbolClass().getUnmodifiedAssumption();
        this.value = value;
        this.method = method;
        callNode = createCallNode(method);
    }

    public CachedBoxedSymbolDispatchNode(CachedBoxedSymbolDispatchNode prev) {
        super(prev);
        unmodifiedAssumption = prev.unmodifiedAssumption;
        value = prev.value;
        method = prev.method;
        callNode = prev.callNode;
    }

    @Specialization(guards = "guardName")
    public Object dispatch(VirtualFrame frame, RubyNilClass methodReceiverObject, LexicalScope lexicalScope, RubySymbol receiver, Object methodName, Object blockObject, Object arguments, Dispatch.DispatchAction action) {
        if (!unmodifiedAssumption.isValid()) {
            return passOn(frame, methodReceiverObject, lexicalScope, receiver, methodName, blockObject, arguments, action);
        }
        // callOrAnswer chooses between calling the method, answering true and returning value,
        // depending on the action.
        return callOrAnswer(frame, callNode, method, value, receiver, blockObject, arguments, action);
    }

    /**
     * Non-Symbol receivers, other names and non-nil method receivers reach here.
     */
    @Fallback
    public Object dispatch(VirtualFrame frame, Object methodReceiverObject, LexicalScope lexicalScope, Object receiver, Object methodName, Object blockObject, Object arguments, Dispatch.DispatchAction action) {
        return passOn(frame, methodReceiverObject, lexicalScope, receiver, methodName, blockObject, arguments, action);
    }

}
