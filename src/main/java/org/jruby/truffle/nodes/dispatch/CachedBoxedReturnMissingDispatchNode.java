/*
 * Caches, for one method name and one exact metaclass, the fact that the method is missing when
 * the head wants to be told rather than have method_missing run. A matching call ends here without
 * running anything: respond_to? answers false, and any other action answers the Dispatch.MISSING
 * marker, leaving the decision to the caller. Nothing else is cached, so no call node is created.
 * A different metaclass or name, a non-nil method receiver or an invalidated unmodified assumption
 * sends the call on to the next link.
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
 * For receivers of one class that lack the method, where the caller wants to know rather than
 * call method_missing: respond_to? answers false, a call answers Dispatch.MISSING.
 */
public abstract class CachedBoxedReturnMissingDispatchNode extends CachedDispatchNode {

    /**
     * Compared by identity with the receiver's metaclass, so a singleton class or a subclass does
     * not match.
     */
    private final RubyClass expectedClass;
    private final Assumption unmodifiedAssumption;

    public CachedBoxedReturnMissingDispatchNode(RubyContext context, Object cachedName, DispatchNode next, RubyClass expectedClass) {
        super(context, cachedName, next);
        this.expectedClass = expectedClass;
        // Taken at construction and never refreshed. Once it is invalid, each later call is passed
        // on.
        unmodifiedAssumption = expectedClass.getUnmodifiedAssumption();
    }

    public CachedBoxedReturnMissingDispatchNode(CachedBoxedReturnMissingDispatchNode prev) {
        super(prev);
        expectedClass = prev.expectedClass;
        unmodifiedAssumption = prev.unmodifiedAssumption;
    }

    @Specialization(guards = "guardName")
    public Object dispatch(VirtualFrame frame, RubyNilClass methodReceiverObject, LexicalScope lexicalScope, RubyBasicObject receiver, Object methodName, Object blockObject, Object arguments, Dispatch.DispatchAction action) {
        if (receiver.getMetaClass() != expectedClass || !unmodifiedAssumption.isValid()) {
            return passOn(frame, methodReceiverObject, lexicalScope, receiver, methodName, blockObject, arguments, action);
        }
        if (action == Dispatch.DispatchAction.RESPOND_TO_METHOD) {
            return false;
        }
        // Returned for both CALL_METHOD and READ_CONSTANT, since only respond_to? is tested above.
        return Dispatch.MISSING;
    }

    /**
     * Non-Ruby receivers, other names and non-nil method receivers are passed on here.
     */
    @Fallback
    public Object dispatch(VirtualFrame frame, Object methodReceiverObject, LexicalScope lexicalScope, Object receiver, Object methodName, Object blockObject, Object arguments, Dispatch.DispatchAction action) {
        return passOn(frame, methodReceiverObject, lexicalScope, receiver, methodName, blockObject, arguments, action);
    }

}
