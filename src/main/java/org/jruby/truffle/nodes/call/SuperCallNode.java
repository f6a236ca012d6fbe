/*
 * Runs a Ruby super call: it finds the method of the same name in the receiver's ancestors after
 * the current method's declaring module, gathers the arguments and the block, and calls that
 * method through an indirect call node. execute reads self and the current method from the frame
 * arguments, and lookupSuper performs the ancestor search. isDefined uses that same search. The
 * toProc dispatch node is created only when a block value that is neither nil nor a Proc has to be
 * converted.
 */
package org.jruby.truffle.nodes.call;

import com.oracle.truffle.api.Truffle;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.IndirectCallNode;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.nodes.dispatch.DispatchHeadNode;
import org.jruby.truffle.nodes.literal.ArrayLiteralNode;
import org.jruby.truffle.nodes.methods.BlockDefinitionNode;
import org.jruby.truffle.runtime.RubyArguments;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.control.BreakException;
import org.jruby.truffle.runtime.control.RaiseException;
import org.jruby.truffle.runtime.core.RubyModule;
import org.jruby.truffle.runtime.core.RubyProc;
import org.jruby.truffle.runtime.methods.RubyMethod;

import java.util.List;

/**
 * <code>super(args)</code>, or with arguments null the bare <code>super</code> that passes on the
 * method's own arguments: calls the method of the same name in the next ancestor after the one
 * the current method is defined in. Without a block of its own it passes the method's block. A
 * <code>break</code> in its literal block ends the call with the break's value.
 */
public class SuperCallNode extends RubyNode {

    private final String name;
    @Children private final RubyNode[] arguments;
    @Child private RubyNode block;
    /**
     * The target method is looked up again on every execution and can differ between calls, so an
     * indirect call node takes whatever call target is found each time.
     */
    @Child private IndirectCallNode callNode = Truffle.getRuntime().createIndirectCallNode();
    /**
     * Starts null and is inserted into the tree on first use, so calls whose block is nil or
     * already a Proc never create it.
     */
    @Child private DispatchHeadNode toProc;

    /**
     * @param name the name of the method the code is written in (an alias calls the same super)
     */
    public SuperCallNode(RubyContext context, SourceSection sourceSection, String name, RubyNode[] arguments, RubyNode block) {
        super(context, sourceSection);
        this.name = name;
        this.arguments = arguments;
        this.block = block;
    }

    @Override
    public Object execute(VirtualFrame frame) {
        final Object[] frameArguments = frame.getArguments();
        final Object self = RubyArguments.getSelf(frameArguments);
        final RubyMethod current = RubyArguments.getMethod(frameArguments);
        // A frame with no method, such as top-level code, has no declaring module to search from,
        // so the RuntimeError comes before any lookup or argument evaluation.
        if (current == null) {
            throw new RaiseException(getContext().getCoreLibrary().runtimeError("super called outside of method", this));
        }
        final RubyMethod superMethod = lookupSuper(self, current);
        // Arguments are evaluated before the missing-method checks below, so their side effects
        // happen even when the call then raises.
        final Object[] argumentsObjects = arguments == null ? RubyArguments.extractUserArguments(frameArguments) : ArrayLiteralNode.executeValues(frame, arguments);
        // When nothing is found for initialize, the call acts as a built-in initialize that
        // accepts no arguments: super() returns nil, while super(1) raises an ArgumentError for 1
        // argument given against 0 expected.
        if (superMethod == null && name.equals("initialize")) {
            // BasicObject#initialize, which takes no arguments.
            if (argumentsObjects.length > 0) {
                throw new RaiseException(getContext().getCoreLibrary().argumentError(argumentsObjects.length, 0, 0, this));
            }
            return nil();
        } else if (superMethod == null) {
            throw new RaiseException(getContext().getCoreLibrary().noMethodError("super: no superclass method '" + name + "'", this));
        }
        // By default the current method's own block is passed on; an explicit block node replaces
        // it.
        RubyProc blockObject = RubyArguments.getBlock(frameArguments);
        if (block != null) {
            final Object value = block.execute(frame);
            // A nil block value leaves blockObject null, so super(&nil) passes no block even when
            // the current method was given one.
            blockObject = value instanceof RubyProc ? (RubyProc) value : null;
            if (value != nil() && blockObject == null) {
                if (toProc == null) {
                    toProc = insert(new DispatchHeadNode(getContext()));
                }
                final Object converted = toProc.call(frame, value, "to_proc", null);
                if (!(converted instanceof RubyProc)) {
                    throw new RaiseException(getContext().getCoreLibrary().typeErrorCantConvertInto(value, getContext().getCoreLibrary().getProcClass(), this));
                }
                blockObject = (RubyProc) converted;
            }
        }
        try {
            // The callee receives the same self, the chosen block, and its own method and
            // declaration frame.
            return callNode.call(frame, superMethod.getCallTarget(), RubyArguments.pack(superMethod, superMethod.getDeclarationFrame(), self, blockObject, argumentsObjects));
        } catch (BreakException e) {
            // Only a literal block belongs to this call, so only then does a break end the call
            // with its value; a break from any other block propagates.
            if (block instanceof BlockDefinitionNode) {
                return e.getResult();
            }
            throw e;
        }
    }

    @Override
    public Object isDefined(VirtualFrame frame) {
        final RubyMethod current = RubyArguments.getMethod(frame.getArguments());
        // Inside initialize this always reports "super", matching the no-argument fallback in
        // execute; elsewhere it does so only if lookupSuper finds a method.
        return current != null && (name.equals("initialize") || lookupSuper(RubyArguments.getSelf(frame.getArguments()), current) != null) ? getContext().makeString("super") : nil();
    }

    private RubyMethod lookupSuper(Object self, RubyMethod current) {
        final List<RubyModule> ancestors = getContext().getCoreLibrary().getMetaClass(self).ancestors();
        // If the declaring module is not in the list, indexOf gives -1 and the search starts from
        // the first ancestor.
        final int index = ancestors.indexOf(current.getDeclaringModule());
        for (int n = index + 1; n < ancestors.size(); n++) {
            final RubyMethod method = ancestors.get(n).getMethods().get(name);
            if (method != null) {
                // The first ancestor with an entry for the name decides the result: an undefined
                // entry ends the search with null instead of looking further up.
                return method.isUndefined() ? null : method;
            }
        }
        return null;
    }

}
