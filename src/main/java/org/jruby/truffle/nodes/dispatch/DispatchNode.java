package org.jruby.truffle.nodes.dispatch;

import com.oracle.truffle.api.CompilerAsserts;
import com.oracle.truffle.api.dsl.NodeChild;
import com.oracle.truffle.api.dsl.NodeChildren;
import com.oracle.truffle.api.frame.VirtualFrame;

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.runtime.LexicalScope;
import org.jruby.truffle.runtime.RubyArguments;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.control.RaiseException;
import org.jruby.truffle.runtime.core.RubyBasicObject;
import org.jruby.truffle.runtime.core.RubyClass;
import org.jruby.truffle.runtime.core.RubyModule;
import org.jruby.truffle.runtime.core.RubyProc;
import org.jruby.truffle.runtime.core.RubySymbol;
import org.jruby.truffle.runtime.methods.RubyMethod;

/**
 * One link of a dispatch chain under a DispatchHeadNode. A link handles the call when its guards
 * hold (receiver class, method name, nothing redefined) and otherwise passes it to the next link;
 * the last link is an UnresolvedDispatchNode that looks the method up and adds a link.
 *
 * The operands: methodReceiverObject is nil for an ordinary call (or the Method object whose
 * method is called), lexicalScope serves constant reads, methodName is a String or a Symbol,
 * blockObject a RubyProc or null, arguments an Object[] of the user arguments.
 */
@NodeChildren({
        @NodeChild(value = "methodReceiverObject", type = RubyNode.class),
        @NodeChild(value = "lexicalScope", type = RubyNode.class),
        @NodeChild(value = "receiver", type = RubyNode.class),
        @NodeChild(value = "methodName", type = RubyNode.class),
        @NodeChild(value = "blockObject", type = RubyNode.class),
        @NodeChild(value = "arguments", type = RubyNode.class),
        @NodeChild(value = "action", type = RubyNode.class)})
public abstract class DispatchNode extends RubyNode {

    public DispatchNode(RubyContext context) {
        super(context, null);
    }

    public DispatchNode(DispatchNode prev) {
        super(prev);
    }

    public abstract Object executeDispatch(VirtualFrame frame, Object methodReceiverObject, LexicalScope lexicalScope, Object receiver, Object methodName, Object blockObject, Object arguments, Dispatch.DispatchAction action);

    /**
     * A link runs only through executeDispatch.
     */
    @Override
    public Object execute(VirtualFrame frame) {
        throw new UnsupportedOperationException("a dispatch node runs through executeDispatch");
    }

    protected DispatchHeadNode getHeadNode() {
        return DispatchHeadNode.findHead(this);
    }

    /**
     * The method the receiver's class has under that name, or null when there is none or the call
     * may not see it (a private method called with an explicit receiver).
     */
    protected RubyMethod lookup(RubyClass callerClass, Object receiver, String name, boolean ignoreVisibility) {
        CompilerAsserts.neverPartOfCompilation();
        final RubyMethod method = getContext().getCoreLibrary().getMetaClass(receiver).lookupMethod(name);
        if (method == null) {
            return null;
        }
        if (!ignoreVisibility && !method.isVisibleTo(receiver, callerClass)) {
            throw new RaiseException(getContext().getCoreLibrary().privateMethodError(name, receiver, this));
        }
        return method;
    }

    /**
     * Calls a method found without a cache.
     */
    protected Object callUncached(VirtualFrame frame, RubyMethod method, Object receiver, Object blockObject, Object arguments) {
        return getHeadNode().getIndirectCallNode().call(frame, method.getCallTarget(),
                RubyArguments.pack(method, method.getDeclarationFrame(), receiver, (RubyProc) blockObject, (Object[]) arguments));
    }

    /**
     * Reads a constant of a module, looked up in the module and its ancestors.
     */
    protected Object readConstant(RubyModule module, Object name) {
        final String constantName = nameOf(name);
        final Object value = module.lookupConstant(constantName);
        if (value == null) {
            throw new RaiseException(getContext().getCoreLibrary().nameErrorUninitializedConstant(module, constantName, this));
        }
        return value;
    }

    /**
     * What a dispatch answers when the receiver has no such method: false for respond_to?, the
     * result of method_missing, the MISSING marker, or a NameError/NoMethodError.
     */
    protected Object methodMissing(VirtualFrame frame, Object receiver, Object methodName, Object blockObject, Object arguments, Dispatch.DispatchAction action) {
        if (action == Dispatch.DispatchAction.RESPOND_TO_METHOD) {
            return false;
        }
        final DispatchHeadNode head = getHeadNode();
        if (head.getMissingBehavior() == DispatchHeadNode.MissingBehavior.RETURN_MISSING) {
            return Dispatch.MISSING;
        }
        final RubyMethod methodMissing = getContext().getCoreLibrary().getMetaClass(receiver).lookupMethod("method_missing");
        if (methodMissing == null) {
            throw new RaiseException(head.missingMethodError(receiver, nameOf(methodName), this));
        }
        return callUncached(frame, methodMissing, receiver, blockObject, withName(methodName, (Object[]) arguments));
    }

    protected Object[] withName(Object methodName, Object[] arguments) {
        final Object[] withName = new Object[arguments.length + 1];
        withName[0] = getContext().getSymbol(nameOf(methodName));
        System.arraycopy(arguments, 0, withName, 1, arguments.length);
        return withName;
    }

    protected static String nameOf(Object methodName) {
        if (methodName instanceof RubySymbol) {
            return ((RubySymbol) methodName).getSymbol();
        }
        return methodName.toString();
    }

    protected static RubyBasicObject asBasicObject(Object value) {
        return value instanceof RubyBasicObject ? (RubyBasicObject) value : null;
    }

}
