/*
 * Creates the nodes that dispatch a cached boxed call and lets them rewrite themselves according
 * to the type of receiver they see. The factory's create hands out an uninitialized node. On its
 * first executeDispatch, that node replaces itself with a monomorphic object node if the receiver
 * is a RubyBasicObject, or else with a generic node. The object node in turn gives way to the
 * generic node when a later receiver is not a RubyBasicObject, so rewrites only move from
 * uninitialized to object to generic. All three variants share a base class that holds the four
 * child nodes and the rewrite logic, and each call ends in the inherited dispatch.
 */
package org.jruby.truffle.nodes.call;

import com.oracle.truffle.api.CompilerAsserts;
import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.TruffleOptions;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.nodes.NodeInfo;
import com.oracle.truffle.api.nodes.UnexpectedResultException;

import java.util.Arrays;
import java.util.List;

import org.jruby.truffle.nodes.RubyTypesGen;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.core.RubyBasicObject;
import org.jruby.truffle.runtime.lookup.LookupNode;
import org.jruby.truffle.runtime.methods.RubyMethod;

@GeneratedBy(NewCachedBoxedDispatchNode.class)
public final class NewCachedBoxedDispatchNodeFactory implements NodeFactory<NewCachedBoxedDispatchNode> {

    /**
     * Holds the single factory object, created on the first getInstance call and returned on every
     * later one.
     */
    private static NewCachedBoxedDispatchNodeFactory instance;

    private NewCachedBoxedDispatchNodeFactory() {
    }

    public NewCachedBoxedDispatchNode createNode(Object... arguments) {
        // Accepts exactly eight arguments, in the order given by getNodeSignatures; each one may
        // be null or must be an instance of its slot's type. For example, seven arguments, or a
        // String in slot 2, fail this test and reach the exception below.
        if (arguments.length == 8 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof NewDispatchNode) && (arguments[2] == null || arguments[2] instanceof LookupNode) && (arguments[3] == null || arguments[3] instanceof RubyMethod) && (arguments[4] == null || arguments[4] instanceof org.jruby.truffle.nodes.call.NewDispatchNode.NeverExecuteRubyNode) && (arguments[5] == null || arguments[5] instanceof org.jruby.truffle.nodes.call.NewDispatchNode.NeverExecuteRubyNode) && (arguments[6] == null || arguments[6] instanceof org.jruby.truffle.nodes.call.NewDispatchNode.NeverExecuteRubyNode) && (arguments[7] == null || arguments[7] instanceof org.jruby.truffle.nodes.call.NewDispatchNode.NeverExecuteRubyNode)) {
            return create((RubyContext) arguments[0], (NewDispatchNode) arguments[1], (LookupNode) arguments[2], (RubyMethod) arguments[3], (org.jruby.truffle.nodes.call.NewDispatchNode.NeverExecuteRubyNode) arguments[4], (org.jruby.truffle.nodes.call.NewDispatchNode.NeverExecuteRubyNode) arguments[5], (org.jruby.truffle.nodes.call.NewDispatchNode.NeverExecuteRubyNode) arguments[6], (org.jruby.truffle.nodes.call.NewDispatchNode.NeverExecuteRubyNode) arguments[7]);
        }
        throw new IllegalArgumentException("Invalid create signature.");
    }

    public Class<NewCachedBoxedDispatchNode> getNodeClass() {
        return NewCachedBoxedDispatchNode.class;
    }

    public List<List<Class<?>>> getNodeSignatures() {
        // Lists one signature, whose eight types match the parameters of create position by
        // position.
        return Arrays.asList(Arrays.asList(RubyContext.class, NewDispatchNode.class, LookupNode.class, RubyMethod.class, org.jruby.truffle.nodes.call.NewDispatchNode.NeverExecuteRubyNode.class, org.jruby.truffle.nodes.call.NewDispatchNode.NeverExecuteRubyNode.class, org.jruby.truffle.nodes.call.NewDispatchNode.NeverExecuteRubyNode.class, org.jruby.truffle.nodes.call.NewDispatchNode.NeverExecuteRubyNode.class));
    }

    public List<Class<? extends Node>> getExecutionSignature() {
        // Lists the four child slots that executeDispatch receives values for, in order:
        // callingSelf, receiver, blockObject, arguments.
        return Arrays.asList(org.jruby.truffle.nodes.call.NewDispatchNode.NeverExecuteRubyNode.class, org.jruby.truffle.nodes.call.NewDispatchNode.NeverExecuteRubyNode.class, org.jruby.truffle.nodes.call.NewDispatchNode.NeverExecuteRubyNode.class, org.jruby.truffle.nodes.call.NewDispatchNode.NeverExecuteRubyNode.class);
    }

    /**
     * Turns an existing node straight into the generic specialization and skips the object state.
     * The cast inside createSpecialization means thisNode must be one of this factory's base
     * nodes, or a ClassCastException results.
     */
    public static NewCachedBoxedDispatchNode createGeneric(NewCachedBoxedDispatchNode thisNode) {
        return NewCachedBoxedDispatchGenericNode.createSpecialization(thisNode);
    }

    public static NewCachedBoxedDispatchNode create(RubyContext context, NewDispatchNode next, LookupNode expectedLookupNode, RubyMethod method, org.jruby.truffle.nodes.call.NewDispatchNode.NeverExecuteRubyNode callingSelf, org.jruby.truffle.nodes.call.NewDispatchNode.NeverExecuteRubyNode receiver, org.jruby.truffle.nodes.call.NewDispatchNode.NeverExecuteRubyNode blockObject, org.jruby.truffle.nodes.call.NewDispatchNode.NeverExecuteRubyNode arguments) {
        // Every new node starts uninitialized; it picks a specialization only when it is first
        // executed.
        return NewCachedBoxedDispatchUninitializedNode.createSpecialization(context, next, expectedLookupNode, method, callingSelf, receiver, blockObject, arguments);
    }

    public static NodeFactory<NewCachedBoxedDispatchNode> getInstance() {
        if (instance == null) {
            instance = new NewCachedBoxedDispatchNodeFactory();
        }
        return instance;
    }

    @GeneratedBy(NewCachedBoxedDispatchNode.class)
    private abstract static class NewCachedBoxedDispatchBaseNode extends NewCachedBoxedDispatchNode {

        @Child protected org.jruby.truffle.nodes.call.NewDispatchNode.NeverExecuteRubyNode callingSelf;
        @Child protected org.jruby.truffle.nodes.call.NewDispatchNode.NeverExecuteRubyNode receiver;
        @Child protected org.jruby.truffle.nodes.call.NewDispatchNode.NeverExecuteRubyNode blockObject;
        @Child protected org.jruby.truffle.nodes.call.NewDispatchNode.NeverExecuteRubyNode arguments;

        NewCachedBoxedDispatchBaseNode(RubyContext context, NewDispatchNode next, LookupNode expectedLookupNode, RubyMethod method, org.jruby.truffle.nodes.call.NewDispatchNode.NeverExecuteRubyNode callingSelf, org.jruby.truffle.nodes.call.NewDispatchNode.NeverExecuteRubyNode receiver, org.jruby.truffle.nodes.call.NewDispatchNode.NeverExecuteRubyNode blockObject, org.jruby.truffle.nodes.call.NewDispatchNode.NeverExecuteRubyNode arguments) {
            super(context, next, expectedLookupNode, method);
            this.callingSelf = callingSelf;
            this.receiver = receiver;
            this.blockObject = blockObject;
            this.arguments = arguments;
        }

        /**
         * Used when a node is rewritten. super(copy) carries over the context, next node, lookup
         * node and method, and the lines below move the children, so the replacement dispatches
         * exactly as the old node did.
         */
        NewCachedBoxedDispatchBaseNode(NewCachedBoxedDispatchBaseNode copy) {
            super(copy);
            this.callingSelf = (copy).callingSelf;
            this.receiver = (copy).receiver;
            this.blockObject = (copy).blockObject;
            this.arguments = (copy).arguments;
        }

        /**
         * minimumState limits which specializations may still be chosen: 0 (from the uninitialized
         * node) allows the object node, while 1 (from an object node whose type check failed)
         * allows only the generic node, which prevents rewriting back into the same state. The
         * replacement node handles the current call at once, so its result is what this call
         * returns.
         */
        protected final Object executeAndSpecialize0(int minimumState, VirtualFrame frameValue, Object callingSelfValue, Object receiverValue, Object blockObjectValue, Object argumentsValue, String reason) {
            CompilerAsserts.neverPartOfCompilation();
            // The message is built before replace so that the rewrite reason can include the
            // values that triggered it.
            String message = createInfo0(reason, frameValue, callingSelfValue, receiverValue, blockObjectValue, argumentsValue);
            if (minimumState < 1 && RubyTypesGen.RUBYTYPES.isRubyBasicObject(receiverValue)) {
                RubyBasicObject receiverValueCast = RubyTypesGen.RUBYTYPES.asRubyBasicObject(receiverValue);
                // The cast receiver selects the dispatch overload that takes a RubyBasicObject on
                // the freshly installed object node.
                return replace((NewCachedBoxedDispatchBaseNode) NewCachedBoxedDispatchObjectNode.createSpecialization(this), message).dispatch(frameValue, callingSelfValue, receiverValueCast, blockObjectValue, argumentsValue);
            }
            // This is reached when the receiver is not a RubyBasicObject or when minimumState is
            // 1; the generic node then checks the receiver type again on each call.
            return replace((NewCachedBoxedDispatchBaseNode) NewCachedBoxedDispatchGenericNode.createSpecialization(this), message).executeGeneric0(frameValue, callingSelfValue, receiverValue, blockObjectValue, argumentsValue);
        }

        /**
         * Checks the receiver on every call and picks the inherited dispatch overload to match:
         * the RubyBasicObject one when the check passes and the Object one otherwise. The node
         * itself is never rewritten here.
         */
        protected final Object executeGeneric0(VirtualFrame frameValue, Object callingSelfValue, Object receiverValue, Object blockObjectValue, Object argumentsValue) {
            if (RubyTypesGen.RUBYTYPES.isRubyBasicObject(receiverValue)) {
                RubyBasicObject receiverValueCast = RubyTypesGen.RUBYTYPES.asRubyBasicObject(receiverValue);
                return super.dispatch(frameValue, callingSelfValue, receiverValueCast, blockObjectValue, argumentsValue);
            }
            return super.dispatch(frameValue, callingSelfValue, receiverValue, blockObjectValue, argumentsValue);
        }

        /**
         * When TruffleOptions.DetailedRewriteReasons is off, the message is returned unchanged.
         * When it is on, each value and its simple class name are appended, for example
         * "Uninitialized monomorphic (callingSelfValue = x (String), receiverValue = null, ...)".
         * A null value prints as "null" with no class, because getClass would throw on it.
         */
        protected static String createInfo0(String message, VirtualFrame frameValue, Object callingSelfValue, Object receiverValue, Object blockObjectValue, Object argumentsValue) {
            if (TruffleOptions.DetailedRewriteReasons) {
                StringBuilder builder = new StringBuilder(message);
                builder.append(" (");
                builder.append("callingSelfValue");
                builder.append(" = ");
                builder.append(callingSelfValue);
                if (callingSelfValue != null) {
                    builder.append(" (").append(callingSelfValue.getClass().getSimpleName()).append(")");
                }
                builder.append(", ");
                builder.append("receiverValue");
                builder.append(" = ");
                builder.append(receiverValue);
                if (receiverValue != null) {
                    builder.append(" (").append(receiverValue.getClass().getSimpleName()).append(")");
                }
                builder.append(", ");
                builder.append("blockObjectValue");
                builder.append(" = ");
                builder.append(blockObjectValue);
                if (blockObjectValue != null) {
                    builder.append(" (").append(blockObjectValue.getClass().getSimpleName()).append(")");
                }
                builder.append(", ");
                builder.append("argumentsValue");
                builder.append(" = ");
                builder.append(argumentsValue);
                if (argumentsValue != null) {
                    builder.append(" (").append(argumentsValue.getClass().getSimpleName()).append(")");
                }
                builder.append(")");
                return builder.toString();
            } else {
                return message;
            }
        }

    }

    /**
     * The starting state: it holds no type assumption and rewrites itself on its first execution.
     */
    @GeneratedBy(NewCachedBoxedDispatchNode.class)
    @NodeInfo(cost = NodeCost.UNINITIALIZED)
    private static final class NewCachedBoxedDispatchUninitializedNode extends NewCachedBoxedDispatchBaseNode {

        NewCachedBoxedDispatchUninitializedNode(RubyContext context, NewDispatchNode next, LookupNode expectedLookupNode, RubyMethod method, org.jruby.truffle.nodes.call.NewDispatchNode.NeverExecuteRubyNode callingSelf, org.jruby.truffle.nodes.call.NewDispatchNode.NeverExecuteRubyNode receiver, org.jruby.truffle.nodes.call.NewDispatchNode.NeverExecuteRubyNode blockObject, org.jruby.truffle.nodes.call.NewDispatchNode.NeverExecuteRubyNode arguments) {
            super(context, next, expectedLookupNode, method, callingSelf, receiver, blockObject, arguments);
        }

        public Object executeDispatch(VirtualFrame frameValue, Object callingSelfValueEvaluated, Object receiverValueEvaluated, Object blockObjectValueEvaluated, Object argumentsValueEvaluated) {
            // This invalidates any compiled code containing this node, so that the rewrite below
            // runs in the interpreter, where executeAndSpecialize0 must run.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            Object callingSelfValue = (Object) callingSelfValueEvaluated;
            Object receiverValue = (Object) receiverValueEvaluated;
            Object blockObjectValue = (Object) blockObjectValueEvaluated;
            Object argumentsValue = (Object) argumentsValueEvaluated;
            // Passing 0 lets the object specialization be chosen if the receiver is a
            // RubyBasicObject.
            return super.executeAndSpecialize0(0, frameValue, callingSelfValue, receiverValue, blockObjectValue, argumentsValue, "Uninitialized monomorphic");
        }

        static NewCachedBoxedDispatchNode createSpecialization(RubyContext context, NewDispatchNode next, LookupNode expectedLookupNode, RubyMethod method, org.jruby.truffle.nodes.call.NewDispatchNode.NeverExecuteRubyNode callingSelf, org.jruby.truffle.nodes.call.NewDispatchNode.NeverExecuteRubyNode receiver, org.jruby.truffle.nodes.call.NewDispatchNode.NeverExecuteRubyNode blockObject, org.jruby.truffle.nodes.call.NewDispatchNode.NeverExecuteRubyNode arguments) {
            return new NewCachedBoxedDispatchUninitializedNode(context, next, expectedLookupNode, method, callingSelf, receiver, blockObject, arguments);
        }

    }

    /**
     * The monomorphic state: it assumes every receiver is a RubyBasicObject and calls the matching
     * dispatch overload without a separate instanceof test.
     */
    @GeneratedBy(NewCachedBoxedDispatchNode.class)
    @NodeInfo(cost = NodeCost.MONOMORPHIC)
    private static final class NewCachedBoxedDispatchObjectNode extends NewCachedBoxedDispatchBaseNode {

        NewCachedBoxedDispatchObjectNode(NewCachedBoxedDispatchBaseNode copy) {
            super(copy);
        }

        public Object executeDispatch(VirtualFrame frameValue, Object callingSelfValueEvaluated, Object receiverValueEvaluated, Object blockObjectValueEvaluated, Object argumentsValueEvaluated) {
            Object callingSelfValue = (Object) callingSelfValueEvaluated;
            RubyBasicObject receiverValue_;
            try {
                // expectRubyBasicObject throws UnexpectedResultException when the receiver has
                // another type. getResult on that exception returns the original receiver, so the
                // value is passed on to the rewrite rather than being lost.
                receiverValue_ = RubyTypesGen.RUBYTYPES.expectRubyBasicObject(receiverValueEvaluated);
            } catch (UnexpectedResultException ex) {
                // Passing 1 rules out the object state again, so this node is replaced by the
                // generic node, which then completes the call.
                return executeAndSpecialize0(1, frameValue, callingSelfValue, ex.getResult(), blockObjectValueEvaluated, argumentsValueEvaluated, "Expected receiverValue instanceof RubyBasicObject");
            }
            Object blockObjectValue = (Object) blockObjectValueEvaluated;
            Object argumentsValue = (Object) argumentsValueEvaluated;
            // The receiver is already typed here, so the call binds to the RubyBasicObject
            // overload of the inherited dispatch.
            return super.dispatch(frameValue, callingSelfValue, receiverValue_, blockObjectValue, argumentsValue);
        }

        static NewCachedBoxedDispatchNode createSpecialization(NewCachedBoxedDispatchNode current) {
            return new NewCachedBoxedDispatchObjectNode((NewCachedBoxedDispatchBaseNode) current);
        }

    }

    /**
     * The final, megamorphic state: it accepts any receiver and never rewrites itself further.
     */
    @GeneratedBy(NewCachedBoxedDispatchNode.class)
    @NodeInfo(cost = NodeCost.MEGAMORPHIC)
    private static final class NewCachedBoxedDispatchGenericNode extends NewCachedBoxedDispatchBaseNode {

        NewCachedBoxedDispatchGenericNode(NewCachedBoxedDispatchBaseNode copy) {
            super(copy);
        }

        public Object executeDispatch(VirtualFrame frameValue, Object callingSelfValueEvaluated, Object receiverValueEvaluated, Object blockObjectValueEvaluated, Object argumentsValueEvaluated) {
            Object callingSelfValue = (Object) callingSelfValueEvaluated;
            Object receiverValue = (Object) receiverValueEvaluated;
            Object blockObjectValue = (Object) blockObjectValueEvaluated;
            Object argumentsValue = (Object) argumentsValueEvaluated;
            // The receiver's type is tested on each call inside executeGeneric0 rather than being
            // assumed.
            return super.executeGeneric0(frameValue, callingSelfValue, receiverValue, blockObjectValue, argumentsValue);
        }

        /**
         * Copies the children and dispatch state from current; current must be a base node of this
         * factory, or the cast throws.
         */
        static NewCachedBoxedDispatchNode createSpecialization(NewCachedBoxedDispatchNode current) {
            return new NewCachedBoxedDispatchGenericNode((NewCachedBoxedDispatchBaseNode) current);
        }

    }
}
