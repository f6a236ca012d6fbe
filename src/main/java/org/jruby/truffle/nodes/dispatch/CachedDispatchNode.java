/*
 * Forms the base of the cached links: each stores one method name in two forms, tests incoming
 * names against it and forwards unmatched calls to the next link. Subclasses add their own
 * receiver guards. On a hit they use callOrAnswer to act on the dispatch action through a direct
 * call node made by createCallNode. Each link owns next as a child, so the links form a singly
 * linked list of nodes.
 */
package org.jruby.truffle.nodes.dispatch;

import com.oracle.truffle.api.Truffle;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.DirectCallNode;

import org.jruby.truffle.runtime.LexicalScope;
import org.jruby.truffle.runtime.RubyArguments;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.core.RubyProc;
import org.jruby.truffle.runtime.core.RubySymbol;
import org.jruby.truffle.runtime.methods.RubyMethod;

/**
 * A link that holds what it found for one method name; a call it does not match goes to next.
 */
public abstract class CachedDispatchNode extends DispatchNode {

    private final Object cachedName;
    /**
     * Precomputed by nameOf, so guardName can compare a Symbol's text or a String without
     * converting the cached name on each call.
     */
    private final String cachedNameString;

    @Child protected DispatchNode next;

    public CachedDispatchNode(RubyContext context, Object cachedName, DispatchNode next) {
        super(context);
        this.cachedName = cachedName;
        this.cachedNameString = nameOf(cachedName);
        this.next = next;
    }

    /**
     * Shares prev's next child and does not rebuild the chain.
     */
    public CachedDispatchNode(CachedDispatchNode prev) {
        super(prev);
        cachedName = prev.cachedName;
        cachedNameString = prev.cachedNameString;
        next = prev.next;
    }

    /**
     * The call is for the name this link caches (names come as String or Symbol).
     */
    protected boolean guardName(Object methodReceiverObject, LexicalScope lexicalScope, Object receiver, Object methodName, Object blockObject, Object arguments) {
        // Identity comes first as the fast path, taken when the call site passes the very name
        // object that was cached.
        if (methodName == cachedName) {
            return true;
        }
        // Example: with "foo" cached and :foo incoming, "foo" is compared with "foo" and the name
        // matches. With :foo cached and "foo" incoming, the String test below matches.
        if (methodName instanceof RubySymbol) {
            return ((RubySymbol) methodName).getSymbol().equals(cachedNameString);
        }
        return methodName instanceof String && methodName.equals(cachedNameString);
    }

    protected Object getCachedName() {
        return cachedName;
    }

    protected Object passOn(VirtualFrame frame, Object methodReceiverObject, LexicalScope lexicalScope, Object receiver, Object methodName, Object blockObject, Object arguments, Dispatch.DispatchAction action) {
        return next.executeDispatch(frame, methodReceiverObject, lexicalScope, receiver, methodName, blockObject, arguments, action);
    }

    protected static DirectCallNode createCallNode(RubyMethod method) {
        // A null method yields a null call node.
        return method == null ? null : Truffle.getRuntime().createDirectCallNode(method.getCallTarget());
    }

    /**
     * Runs the cached method, or answers respond_to? or a constant read.
     */
    protected Object callOrAnswer(VirtualFrame frame, DirectCallNode callNode, RubyMethod method, Object value, Object receiver, Object blockObject, Object arguments, Dispatch.DispatchAction action) {
        switch (action) {
            case CALL_METHOD:
                // Packs the method, its declaration frame, the receiver, the block and the user
                // arguments in RubyArguments order. blockObject must be a RubyProc or null, and
                // arguments must be an Object[].
                return callNode.call(frame, RubyArguments.pack(method, method.getDeclarationFrame(), receiver, (RubyProc) blockObject, (Object[]) arguments));
            case RESPOND_TO_METHOD:
                return true;
            default:
                // READ_CONSTANT returns the value the subclass cached.
                return value;
        }
    }

}
