/*
 * Builds a self-rewriting Truffle dispatch node for NewCachedBoxedSymbolDispatchNode. Each node
 * starts uninitialized and, on its first execution, replaces itself in place with either a symbol
 * variant or a generic variant. The symbol variant casts the receiver to RubySymbol before calling
 * the inherited dispatch, while the generic variant checks the receiver's type on every call. The
 * symbol variant falls back to the generic one when a non-symbol receiver arrives, so a node only
 * moves forward from uninitialized to symbol to generic. Every variant carries the same context,
 * next node, method and four child nodes across rewrites through the copy constructor.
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
import org.jruby.truffle.runtime.core.RubySymbol;
import org.jruby.truffle.runtime.methods.RubyMethod;

@GeneratedBy(NewCachedBoxedSymbolDispatchNode.class)
public final class NewCachedBoxedSymbolDispatchNodeFactory implements NodeFactory<NewCachedBoxedSymbolDispatchNode> {

    /**
     * Created on the first call to getInstance and returned by every later call.
     */
    private static NewCachedBoxedSymbolDispatchNodeFactory instance;

    /**
     * Shared base of all three variants: holds the child nodes and the rewrite and type-check
     * logic that the variants call into.
     */
    @GeneratedBy(NewCachedBoxedSymbolDispatchNode.class)
    private abstract static class NewCachedBoxedSymbolDispatchBaseNode extends NewCachedBoxedSymbolDispatchNode {

        /**
         * The four children only travel with the node through rewrites; each executeDispatch here
         * receives already-evaluated values and never executes them.
         */
        @Child protected NewDispatchNode.NeverExecuteRubyNode callingSelf;
        @Child protected NewDispatchNode.NeverExecuteRubyNode receiver;
        @Child protected NewDispatchNode.NeverExecuteRubyNode blockObject;
        @Child protected NewDispatchNode.NeverExecuteRubyNode arguments;

        NewCachedBoxedSymbolDispatchBaseNode(RubyContext context, NewDispatchNode next, RubyMethod method, NewDispatchNode.NeverExecuteRubyNode callingSelf, NewDispatchNode.NeverExecuteRubyNode receiver, NewDispatchNode.NeverExecuteRubyNode blockObject, NewDispatchNode.NeverExecuteRubyNode arguments) {
            super(context, next, method);
            this.callingSelf = callingSelf;
            this.receiver = receiver;
            this.blockObject = blockObject;
            this.arguments = arguments;
        }

        /**
         * Each rewrite builds the replacement from the current node, so the new variant holds
         * references to the same four child nodes and inherits whatever the superclass copy keeps.
         */
        NewCachedBoxedSymbolDispatchBaseNode(NewCachedBoxedSymbolDispatchBaseNode $copy) {
            super($copy);
            this.callingSelf = $copy.callingSelf;
            this.receiver = $copy.receiver;
            this.blockObject = $copy.blockObject;
            this.arguments = $copy.arguments;
        }

        // Rewrites this node to the symbol specialization if the receiver fits, otherwise to the generic one.
        protected final Object executeAndSpecialize0(int $minimumState, VirtualFrame frameValue, Object callingSelfValue, Object receiverValue, Object blockObjectValue, Object argumentsValue, String reason) {
            // Asserts this path stays out of compiled code, because it swaps nodes in the tree.
            CompilerAsserts.neverPartOfCompilation();
            // The message is built from the values that triggered the rewrite, before any node is
            // replaced.
            String message = createInfo0(reason, frameValue, callingSelfValue, receiverValue, blockObjectValue, argumentsValue);
            // $minimumState bars variants already tried: the uninitialized node passes 0, so a
            // symbol receiver selects the symbol variant; the symbol variant passes 1 after its
            // cast fails, so the result is always generic and it cannot rewrite back into itself.
            // Example: first call with a symbol gives the symbol variant, and a later non-symbol
            // call moves it to generic.
            if ($minimumState < 1 && (RubyTypesGen.RUBYTYPES.isRubySymbol(receiverValue))) {
                RubySymbol receiverValue_ = (RubySymbol) RubyTypesGen.RUBYTYPES.asRubySymbol(receiverValue);
                // replace returns the new node, and the current call is completed on it so the
                // call that caused the rewrite still yields a result.
                return this.replace((NewCachedBoxedSymbolDispatchBaseNode) NewCachedBoxedSymbolDispatchObjectNode.createSpecialization(this), message).dispatch(frameValue, callingSelfValue, receiverValue_, blockObjectValue, argumentsValue);
            }
            return this.replace((NewCachedBoxedSymbolDispatchBaseNode) NewCachedBoxedSymbolDispatchGenericNode.createSpecialization(this), message).executeGeneric0(frameValue, callingSelfValue, receiverValue, blockObjectValue, argumentsValue);
        }

        /**
         * Per-call type check used by the generic variant. Both branches reach the inherited
         * dispatch, but the first passes a receiver statically typed as RubySymbol, so overload
         * resolution can select a symbol-specific dispatch where one exists.
         */
        protected final Object executeGeneric0(VirtualFrame frameValue, Object callingSelfValue, Object receiverValue, Object blockObjectValue, Object argumentsValue) {
            if (RubyTypesGen.RUBYTYPES.isRubySymbol(receiverValue)) {
                RubySymbol receiverValue_ = (RubySymbol) RubyTypesGen.RUBYTYPES.asRubySymbol(receiverValue);
                return super.dispatch(frameValue, callingSelfValue, receiverValue_, blockObjectValue, argumentsValue);
            }
            return super.dispatch(frameValue, callingSelfValue, receiverValue, blockObjectValue, argumentsValue);
        }

        /**
         * Detail is appended only when TruffleOptions.DetailedRewriteReasons is set; otherwise the
         * reason comes back unchanged. With the option on, "Uninitialized monomorphic" becomes the
         * reason followed by a parenthesised list such as "callingSelfValue = v (T), receiverValue
         * = ...".
         */
        protected static String createInfo0(String message, VirtualFrame frameValue, Object callingSelfValue, Object receiverValue, Object blockObjectValue, Object argumentsValue) {
            if (TruffleOptions.DetailedRewriteReasons) {
                StringBuilder builder = new StringBuilder(message);
                builder.append(" (");
                builder.append("callingSelfValue").append(" = ").append(callingSelfValue);
                // The simple class name is added only for non-null values, since calling getClass
                // on null would throw.
                if (callingSelfValue != null) {
                builder.append(" (").append(callingSelfValue.getClass().getSimpleName()).append(")");
                }
                builder.append(", ").append("receiverValue").append(" = ").append(receiverValue);
                if (receiverValue != null) {
                builder.append(" (").append(receiverValue.getClass().getSimpleName()).append(")");
                }
                builder.append(", ").append("blockObjectValue").append(" = ").append(blockObjectValue);
                if (blockObjectValue != null) {
                builder.append(" (").append(blockObjectValue.getClass().getSimpleName()).append(")");
                }
                builder.append(", ").append("argumentsValue").append(" = ").append(argumentsValue);
                if (argumentsValue != null) {
                builder.append(" (").append(argumentsValue.getClass().getSimpleName()).append(")");
                }
                builder.append(")");
                return builder.toString();
            }
            return message;
        }

    }
    /**
     * Starting state of every node that create builds: it never dispatches itself and always
     * rewrites on first use.
     */
    @GeneratedBy(NewCachedBoxedSymbolDispatchNode.class)
    @NodeInfo(cost = NodeCost.UNINITIALIZED)
    private static final class NewCachedBoxedSymbolDispatchUninitializedNode extends NewCachedBoxedSymbolDispatchBaseNode {

        NewCachedBoxedSymbolDispatchUninitializedNode(RubyContext context, NewDispatchNode next, RubyMethod method, NewDispatchNode.NeverExecuteRubyNode callingSelf, NewDispatchNode.NeverExecuteRubyNode receiver, NewDispatchNode.NeverExecuteRubyNode blockObject, NewDispatchNode.NeverExecuteRubyNode arguments) {
            super(context, next, method, callingSelf, receiver, blockObject, arguments);
        }

        @Override
        public Object executeDispatch(VirtualFrame frameValue, Object callingSelfValueEvaluated, Object receiverValueEvaluated, Object blockObjectValueEvaluated, Object argumentsValueEvaluated) {
            {
                // Invalidates any compiled code containing this node before the tree changes, so
                // execution continues in the interpreter.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                Object callingSelfValue_ = (callingSelfValueEvaluated);
                Object receiverValue_ = (receiverValueEvaluated);
                Object blockObjectValue_ = (blockObjectValueEvaluated);
                Object argumentsValue_ = (argumentsValueEvaluated);
                // State 0 leaves both the symbol and the generic variant open to selection.
                return super.executeAndSpecialize0(0, frameValue, callingSelfValue_, receiverValue_, blockObjectValue_, argumentsValue_, "Uninitialized monomorphic");
            }
        }

        static NewCachedBoxedSymbolDispatchNode createSpecialization(RubyContext context, NewDispatchNode next, RubyMethod method, NewDispatchNode.NeverExecuteRubyNode callingSelf, NewDispatchNode.NeverExecuteRubyNode receiver, NewDispatchNode.NeverExecuteRubyNode blockObject, NewDispatchNode.NeverExecuteRubyNode arguments) {
            return new NewCachedBoxedSymbolDispatchUninitializedNode(context, next, method, callingSelf, receiver, blockObject, arguments);
        }

    }
    /**
     * Fast path for receivers that have so far been symbols; a non-symbol receiver makes it
     * rewrite to the generic variant.
     */
    @GeneratedBy(NewCachedBoxedSymbolDispatchNode.class)
    @NodeInfo(cost = NodeCost.MONOMORPHIC)
    private static final class NewCachedBoxedSymbolDispatchObjectNode extends NewCachedBoxedSymbolDispatchBaseNode {

        NewCachedBoxedSymbolDispatchObjectNode(NewCachedBoxedSymbolDispatchBaseNode $copy) {
            super($copy);
        }

        @Override
        public Object executeDispatch(VirtualFrame frameValue, Object callingSelfValueEvaluated, Object receiverValueEvaluated, Object blockObjectValueEvaluated, Object argumentsValueEvaluated) {
            Object callingSelfValue_ = (callingSelfValueEvaluated);
            RubySymbol receiverValue_;
            try {
                // expectRubySymbol throws UnexpectedResultException when the receiver is not a
                // symbol; ex.getResult() then hands the original receiver to the rewrite.
                receiverValue_ = RubyTypesGen.RUBYTYPES.expectRubySymbol(receiverValueEvaluated);
            } catch (UnexpectedResultException ex) {
                {
                    Object blockObjectValue__ = (blockObjectValueEvaluated);
                    Object argumentsValue__ = (argumentsValueEvaluated);
                    // State 1 rules the symbol variant out, so this fallback always lands on the
                    // generic variant.
                    return super.executeAndSpecialize0(1, frameValue, callingSelfValue_, ex.getResult(), blockObjectValue__, argumentsValue__, "Expected receiverValue instanceof RubySymbol");
                }
            }
            {
                Object blockObjectValue__ = (blockObjectValueEvaluated);
                Object argumentsValue__ = (argumentsValueEvaluated);
                return super.dispatch(frameValue, callingSelfValue_, receiverValue_, blockObjectValue__, argumentsValue__);
            }
        }

        static NewCachedBoxedSymbolDispatchNode createSpecialization(NewCachedBoxedSymbolDispatchNode current) {
            return new NewCachedBoxedSymbolDispatchObjectNode((NewCachedBoxedSymbolDispatchBaseNode)current);
        }

    }
    /**
     * Final state: it always calls executeGeneric0 and never rewrites again.
     */
    @GeneratedBy(NewCachedBoxedSymbolDispatchNode.class)
    @NodeInfo(cost = NodeCost.MEGAMORPHIC)
    private static final class NewCachedBoxedSymbolDispatchGenericNode extends NewCachedBoxedSymbolDispatchBaseNode {

        NewCachedBoxedSymbolDispatchGenericNode(NewCachedBoxedSymbolDispatchBaseNode $copy) {
            super($copy);
        }

        @Override
        public Object executeDispatch(VirtualFrame frameValue, Object callingSelfValueEvaluated, Object receiverValueEvaluated, Object blockObjectValueEvaluated, Object argumentsValueEvaluated) {
            Object callingSelfValue_ = (callingSelfValueEvaluated);
            Object receiverValue_ = (receiverValueEvaluated);
            Object blockObjectValue_ = (blockObjectValueEvaluated);
            Object argumentsValue_ = (argumentsValueEvaluated);
            return super.executeGeneric0(frameValue, callingSelfValue_, receiverValue_, blockObjectValue_, argumentsValue_);
        }

        static NewCachedBoxedSymbolDispatchNode createSpecialization(NewCachedBoxedSymbolDispatchNode current) {
            return new NewCachedBoxedSymbolDispatchGenericNode((NewCachedBoxedSymbolDispatchBaseNode)current);
        }

    }

    private NewCachedBoxedSymbolDispatchNodeFactory() {
    }

    @Override
    public NewCachedBoxedSymbolDispatchNode createNode(Object... arguments) {
        // Accepts exactly seven arguments in the order getNodeSignatures lists; null passes the
        // check at any position, while a wrong type or count, for example six arguments, ends in
        // IllegalArgumentException.
        if (arguments.length == 7 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof NewDispatchNode) && (arguments[2] == null || arguments[2] instanceof RubyMethod) && (arguments[3] == null || arguments[3] instanceof NewDispatchNode.NeverExecuteRubyNode) && (arguments[4] == null || arguments[4] instanceof NewDispatchNode.NeverExecuteRubyNode) && (arguments[5] == null || arguments[5] instanceof NewDispatchNode.NeverExecuteRubyNode) && (arguments[6] == null || arguments[6] instanceof NewDispatchNode.NeverExecuteRubyNode)) {
            return create((RubyContext) arguments[0], (NewDispatchNode) arguments[1], (RubyMethod) arguments[2], (NewDispatchNode.NeverExecuteRubyNode) arguments[3], (NewDispatchNode.NeverExecuteRubyNode) arguments[4], (NewDispatchNode.NeverExecuteRubyNode) arguments[5], (NewDispatchNode.NeverExecuteRubyNode) arguments[6]);
        }
        // Reached for any array that fails the length or type check above.
        throw new IllegalArgumentException("Invalid create signature.");
    }

    @Override
    public Class<NewCachedBoxedSymbolDispatchNode> getNodeClass() {
        return NewCachedBoxedSymbolDispatchNode.class;
    }

    @Override
    public List<List<Class<?>>> getNodeSignatures() {
        // One constructor signature, matching the parameter order of create.
        return Arrays.asList(
                Arrays.asList(RubyContext.class, NewDispatchNode.class, RubyMethod.class, NewDispatchNode.NeverExecuteRubyNode.class, NewDispatchNode.NeverExecuteRubyNode.class, NewDispatchNode.NeverExecuteRubyNode.class, NewDispatchNode.NeverExecuteRubyNode.class));
    }

    @Override
    public List<Class<? extends Node>> getExecutionSignature() {
        // The four child types, in the order executeDispatch receives their evaluated values.
        return Arrays.asList(NewDispatchNode.NeverExecuteRubyNode.class, NewDispatchNode.NeverExecuteRubyNode.class, NewDispatchNode.NeverExecuteRubyNode.class, NewDispatchNode.NeverExecuteRubyNode.class);
    }

    /**
     * Moves an existing node straight to the generic variant; the argument is cast to the base
     * class, so it must be a node built by this factory.
     */
    public static NewCachedBoxedSymbolDispatchNode createGeneric(NewCachedBoxedSymbolDispatchNode thisNode) {
        return NewCachedBoxedSymbolDispatchGenericNode.createSpecialization(thisNode);
    }

    /**
     * Every node built here starts uninitialized and picks its variant on first execution.
     */
    public static NewCachedBoxedSymbolDispatchNode create(RubyContext context, NewDispatchNode next, RubyMethod method, NewDispatchNode.NeverExecuteRubyNode callingSelf, NewDispatchNode.NeverExecuteRubyNode receiver, NewDispatchNode.NeverExecuteRubyNode blockObject, NewDispatchNode.NeverExecuteRubyNode arguments) {
        return NewCachedBoxedSymbolDispatchUninitializedNode.createSpecialization(context, next, method, callingSelf, receiver, blockObject, arguments);
    }

    public static NodeFactory<NewCachedBoxedSymbolDispatchNode> getInstance() {
        // Unsynchronized lazy initialization: the factory is built when first requested.
        if (instance == null) {
            instance = new NewCachedBoxedSymbolDispatchNodeFactory();
        }
        return instance;
    }

}
