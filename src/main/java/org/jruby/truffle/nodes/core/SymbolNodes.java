/*
 * Implements Ruby's Symbol core methods over RubySymbol, whose getSymbol gives the name string
 * that most of these methods read. Equality relies on identity because the symbol table holds one
 * RubySymbol per name, and all_symbols reads that same table. to_proc builds a new call target
 * around the private SymbolProcNode, which forwards each call to the method the Symbol names.
 */
package org.jruby.truffle.nodes.core;

import com.oracle.truffle.api.CallTarget;
import com.oracle.truffle.api.Truffle;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.frame.FrameDescriptor;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.nodes.RubyRootNode;
import org.jruby.truffle.nodes.dispatch.DispatchHeadNode;
import org.jruby.truffle.runtime.RubyArguments;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.control.RaiseException;
import org.jruby.truffle.runtime.core.RubyArray;
import org.jruby.truffle.runtime.core.RubyProc;
import org.jruby.truffle.runtime.core.RubyString;
import org.jruby.truffle.runtime.core.RubySymbol;

import java.util.Arrays;

@CoreClass(name = "Symbol")
public abstract class SymbolNodes {

    /**
     * A Symbol equals only itself: the symbol table makes one per name.
     */
    @CoreMethod(names = "==", minArgs = 1, maxArgs = 1)
    public abstract static class EqualNode extends CoreMethodNode {

        public EqualNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public EqualNode(EqualNode prev) {
            super(prev);
        }

        @Specialization
        public boolean equal(RubySymbol a, RubySymbol b) {
            // Identity is enough because symbols are interned: :a == :a compares one object with
            // itself, while :a and :b are distinct objects.
            return a == b;
        }

        @Specialization
        public boolean equal(RubySymbol a, RubyString b) {
            // A String holding the same name is still unequal, so :a == "a" is false.
            return false;
        }

        /**
         * int and long arguments get their own always-false cases next to the guarded Object case
         * below.
         */
        @Specialization
        public boolean equal(RubySymbol a, int b) {
            return false;
        }

        @Specialization
        public boolean equal(RubySymbol a, long b) {
            return false;
        }

        /**
         * The guard keeps Symbols out of this catch-all so they reach the identity comparison
         * above.
         */
        @Specialization(guards = "notSymbol(a, b)")
        public boolean equal(RubySymbol a, Object b) {
            return false;
        }

        /**
         * Only the argument is tested; the receiver is a Symbol in every specialization here.
         */
        public boolean notSymbol(RubySymbol a, Object b) {
            return !(b instanceof RubySymbol);
        }

    }

    @CoreMethod(names = "all_symbols", onSingleton = true, needsSelf = false)
    public abstract static class AllSymbolsNode extends CoreMethodNode {

        public AllSymbolsNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public AllSymbolsNode(AllSymbolsNode prev) {
            super(prev);
        }

        @Specialization
        public RubyArray allSymbols() {
            // The table's symbols are copied into an object array by toArray and wrapped as a new
            // Ruby Array of this context's Array class.
            return RubyArray.fromObjects(getContext().getCoreLibrary().getArrayClass(), getContext().getSymbolTable().allSymbols().toArray());
        }

    }

    @CoreMethod(names = "empty?")
    public abstract static class EmptyNode extends CoreMethodNode {

        public EmptyNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public EmptyNode(EmptyNode prev) {
            super(prev);
        }

        @Specialization
        public boolean empty(RubySymbol symbol) {
            // True only for the symbol whose name is the empty string.
            return symbol.getSymbol().isEmpty();
        }

    }

    /**
     * A Proc that calls the method the Symbol names on its first argument, with the others as the
     * call's arguments.
     */
    @CoreMethod(names = "to_proc")
    public abstract static class ToProcNode extends CoreMethodNode {

        public ToProcNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public ToProcNode(ToProcNode prev) {
            super(prev);
        }

        @Specialization
        public RubyProc toProc(RubySymbol symbol) {
            final RubyContext context = getContext();
            // Each to_proc call builds a new root node and call target; the frame descriptor
            // defaults unset slots to nil and the root takes the symbol's name.
            final RubyRootNode rootNode = new RubyRootNode(context, getSourceSection(), new FrameDescriptor(context.getCoreLibrary().getNilObject()),
                    symbol.getSymbol(), new SymbolProcNode(context, getSourceSection(), symbol.getSymbol()));
            final CallTarget callTarget = Truffle.getRuntime().createCallTarget(rootNode);
            // The same call target fills both call-target parameters of RubyProc, and the Proc is
            // of type PROC.
            return new RubyProc(context.getCoreLibrary().getProcClass(), RubyProc.Type.PROC, callTarget, callTarget,
                    null, null, context.getCoreLibrary().getNilObject(), null);
        }

    }

    /**
     * The body of a Symbol's Proc.
     */
    private static class SymbolProcNode extends RubyNode {

        /**
         * The method name dispatched on each call, fixed when the Proc is made.
         */
        private final String name;

        /**
         * Dispatches by name on whichever receiver each call supplies.
         */
        @Child private DispatchHeadNode dispatch;

        public SymbolProcNode(RubyContext context, SourceSection sourceSection, String name) {
            super(context, sourceSection);
            this.name = name;
            dispatch = new DispatchHeadNode(context);
        }

        @Override
        public Object execute(VirtualFrame frame) {
            final Object[] arguments = RubyArguments.extractUserArguments(frame.getArguments());
            // Called with no arguments there is nothing to send the method to, so ArgumentError is
            // raised before the empty array is indexed.
            if (arguments.length == 0) {
                throw new RaiseException(getContext().getCoreLibrary().argumentError("no receiver given", this));
            }
            // The first argument is the receiver and the rest are the call's arguments, with the
            // caller's block forwarded: for arguments [x, 1, 2] it sends the name to x with (1,
            // 2), and for [x] alone the copied range is empty.
            return dispatch.call(frame, arguments[0], name, RubyArguments.getBlock(frame.getArguments()), Arrays.copyOfRange(arguments, 1, arguments.length));
        }

    }

    @CoreMethod(names = "to_sym")
    public abstract static class ToSymNode extends CoreMethodNode {

        public ToSymNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public ToSymNode(ToSymNode prev) {
            super(prev);
        }

        @Specialization
        public RubySymbol toSym(RubySymbol symbol) {
            // Returns the receiver itself; no new object is made.
            return symbol;
        }

    }

    @CoreMethod(names = "to_s")
    public abstract static class ToSNode extends CoreMethodNode {

        public ToSNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public ToSNode(ToSNode prev) {
            super(prev);
        }

        @Specialization
        public RubyString toS(RubySymbol symbol) {
            // Makes a new String from the name on each call, so changing the result leaves the
            // symbol's name as it was.
            return getContext().makeString(symbol.getSymbol());
        }

    }

    @CoreMethod(names = "inspect")
    public abstract static class InspectNode extends CoreMethodNode {

        public InspectNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public InspectNode(InspectNode prev) {
            super(prev);
        }

        @Specialization
        public RubyString toS(RubySymbol symbol) {
            // The text comes from RubySymbol.inspect, unlike to_s, which gives the bare name.
            return getContext().makeString(symbol.inspect());
        }

    }

}
