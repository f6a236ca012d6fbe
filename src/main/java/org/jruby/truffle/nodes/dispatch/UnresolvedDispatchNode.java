/*
 * Grows a dispatch chain on demand. When a call reaches this tail, the node looks the method up
 * for the current receiver and replaces itself with a cached link whose fallthrough is a fresh
 * unresolved tail, then runs that link. The link type is chosen by receiver kind: Boolean, Symbol,
 * other boxed objects, or unboxed Java values. The whole chain is swapped, from the head's first
 * node, for one UncachedDispatchNode in three cases: more than MAX_CHAIN dispatch ancestors, a
 * non-nil methodReceiverObject, or a constant read.
 */
package org.jruby.truffle.nodes.dispatch;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;

import org.jruby.truffle.runtime.LexicalScope;
import org.jruby.truffle.runtime.RubyArguments;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.core.RubyBasicObject;
import org.jruby.truffle.runtime.core.RubyClass;
import org.jruby.truffle.runtime.core.RubySymbol;
import org.jruby.truffle.runtime.methods.RubyMethod;

/**
 * The end of every dispatch chain. It looks the method up for the receiver it is given, puts a
 * cached link for that receiver's class in front of itself and runs it; past a few links the whole
 * chain becomes one UncachedDispatchNode.
 */
public final class UnresolvedDispatchNode extends DispatchNode {

    /**
     * Compared with chainLength(), so the uncached switch happens once 9 or more DispatchNode
     * ancestors sit above this tail.
     */
    private static final int MAX_CHAIN = 8;

    private final boolean ignoreVisibility;

    public UnresolvedDispatchNode(RubyContext context, boolean ignoreVisibility) {
        super(context);
        this.ignoreVisibility = ignoreVisibility;
    }

    @Override
    public Object executeDispatch(VirtualFrame frame, Object methodReceiverObject, LexicalScope lexicalScope, Object receiver, Object methodName, Object blockObject, Object arguments, Dispatch.DispatchAction action) {
        // The tree is about to change, so any compiled code holding this node is invalidated and
        // execution continues in the interpreter.
        CompilerDirectives.transferToInterpreterAndInvalidate();

        final DispatchHeadNode head = getHeadNode();

        // A non-nil methodReceiverObject names the method explicitly, and a constant read has no
        // per-class method to cache, so neither builds a link.
        if (chainLength() > MAX_CHAIN || !(methodReceiverObject == nil()) || action == Dispatch.DispatchAction.READ_CONSTANT) {
            final DispatchNode uncached = UncachedDispatchNodeFactory.create(getContext(), ignoreVisibility, null, null, null, null, null, null, null);
            // Replacing from the head's first dispatch node drops every cached link built so far,
            // together with this tail.
            head.getFirstDispatchNode().replace(uncached, "dispatch chain too long or not cacheable");
            // The current call is still answered, by the new uncached node with unchanged
            // arguments.
            return uncached.executeDispatch(frame, methodReceiverObject, lexicalScope, receiver, methodName, blockObject, arguments, action);
        }

        final DispatchNode newLink = createLink(frame, receiver, methodName, action);
        if (newLink == null) {
            // An unboxed receiver without the method: answered here, not cached.
            return methodMissing(frame, receiver, methodName, blockObject, arguments, action);
        }
        // The new link holds a new unresolved tail as its next node, so a receiver it does not
        // match later adds one more link.
        replace(newLink, "caching a method for a receiver class");
        return newLink.executeDispatch(frame, methodReceiverObject, lexicalScope, receiver, methodName, blockObject, arguments, action);
    }

    /**
     * Looks the method up once with the caller's metaclass and picks a link class by receiver
     * kind; null means the miss is answered without caching.
     */
    private DispatchNode createLink(VirtualFrame frame, Object receiver, Object methodName, Dispatch.DispatchAction action) {
        final RubyContext context = getContext();
        final DispatchNode next = new UnresolvedDispatchNode(context, ignoreVisibility);
        final RubyClass callerClass = context.getCoreLibrary().getMetaClass(RubyArguments.getSelf(frame.getArguments()));
        final RubyMethod method = lookup(callerClass, receiver, nameOf(methodName), ignoreVisibility);
        final RubyClass metaClass = context.getCoreLibrary().getMetaClass(receiver);

        // Both booleans share one link holding a method each for false and true, guarded by their
        // classes' unmodified assumptions. Null is returned only when neither class has the
        // method, so a link may hold a null method for one side.
        if (receiver instanceof Boolean) {
            final RubyMethod falseMethod = lookup(callerClass, false, nameOf(methodName), ignoreVisibility);
            final RubyMethod trueMethod = lookup(callerClass, true, nameOf(methodName), ignoreVisibility);
            if (falseMethod == null && trueMethod == null) {
                return null;
            }
            return CachedBooleanDispatchNodeFactory.create(context, methodName, next,
                    context.getCoreLibrary().getFalseClass().getUnmodifiedAssumption(), null, falseMethod,
                    context.getCoreLibrary().getTrueClass().getUnmodifiedAssumption(), null, trueMethod,
                    null, null, null, null, null, null, null);
        }

        if (receiver instanceof RubySymbol) {
            if (method == null) {
                return null;
            }
            return CachedBoxedSymbolDispatchNodeFactory.create(context, methodName, next, null, method, null, null, null, null, null, null, null);
        }

        // For boxed objects a miss is cached too, keyed on the receiver's metaclass, unless
        // method_missing itself cannot be found.
        if (receiver instanceof RubyBasicObject) {
            if (method != null) {
                return CachedBoxedDispatchNodeFactory.create(context, methodName, next, metaClass, null, method, null, null, null, null, null, null, null);
            }
            // A call under CALL_METHOD_MISSING behaviour caches the class's method_missing. Any
            // other action or behaviour gets the return-missing link class.
            if (action == Dispatch.DispatchAction.CALL_METHOD && getHeadNode().getMissingBehavior() == DispatchHeadNode.MissingBehavior.CALL_METHOD_MISSING) {
                // Looked up directly on the receiver's metaclass, so no caller class or visibility
                // is involved.
                final RubyMethod methodMissing = metaClass.lookupMethod("method_missing");
                if (methodMissing != null) {
                    return CachedBoxedMethodMissingDispatchNodeFactory.create(context, methodName, next, metaClass, methodMissing, null, null, null, null, null, null, null);
                }
                return null;
            }
            return CachedBoxedReturnMissingDispatchNodeFactory.create(context, methodName, next, metaClass, null, null, null, null, null, null, null);
        }

        // What remains are unboxed values such as Integer. The link is keyed on the Java class and
        // guarded by the metaclass's unmodified assumption.
        if (method == null) {
            return null;
        }
        return CachedUnboxedDispatchNodeFactory.create(context, methodName, next, receiver.getClass(), metaClass.getUnmodifiedAssumption(), null, method, null, null, null, null, null, null, null);
    }

    /**
     * Counts consecutive DispatchNode parents up to the first ancestor that is not one. For
     * example, a tail below two cached links, whose parent is not a DispatchNode, gives 2.
     */
    private int chainLength() {
        int length = 0;
        Node node = this;
        while (node.getParent() instanceof DispatchNode) {
            node = node.getParent();
            length++;
        }
        return length;
    }

}
