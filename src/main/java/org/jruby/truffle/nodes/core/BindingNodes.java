package org.jruby.truffle.nodes.core;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.Truffle;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.frame.Frame;
import com.oracle.truffle.api.frame.FrameDescriptor;
import com.oracle.truffle.api.frame.FrameSlot;
import com.oracle.truffle.api.frame.FrameSlotKind;
import com.oracle.truffle.api.frame.MaterializedFrame;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.runtime.RubyArguments;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.control.RaiseException;
import org.jruby.truffle.runtime.core.RubyArray;
import org.jruby.truffle.runtime.core.RubyBinding;
import org.jruby.truffle.runtime.core.RubySymbol;

import java.util.ArrayList;
import java.util.List;

/**
 * Binding: the local variables of a frame and of the frames a block there sees.
 */
@CoreClass(name = "Binding")
public abstract class BindingNodes {

    /**
     * The frame, of the binding's frame and the frames it was declared in, that holds the local
     * variable, or null. Slots whose names start with <code>%</code> hold the translator's own
     * values and are no variables.
     */
    private static Frame findFrame(RubyBinding binding, String name) {
        for (Frame frame = binding.getFrame(); frame != null; frame = RubyArguments.getDeclarationFrame(frame.getArguments())) {
            if (!name.startsWith("%") && frame.getFrameDescriptor().findFrameSlot(name) != null) {
                return frame;
            }
        }
        return null;
    }

    /**
     * Binding#dup's initialize_copy: the binding sees the self and variables of the other.
     */
    @CoreMethod(names = "initialize_copy", minArgs = 1, maxArgs = 1)
    public abstract static class InitializeCopyNode extends CoreMethodNode {

        public InitializeCopyNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public InitializeCopyNode(InitializeCopyNode prev) {
            super(prev);
        }

        @Specialization
        public Object initializeCopy(RubyBinding self, RubyBinding from) {
            if (self != from) {
                self.initialize(from.getSelf(), from.getFrame());
            }
            return self;
        }

    }

    /**
     * The value of the local variable; NameError when the binding has none of that name.
     */
    @CoreMethod(names = "local_variable_get", minArgs = 1, maxArgs = 1)
    public abstract static class LocalVariableGetNode extends CoreMethodNode {

        public LocalVariableGetNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public LocalVariableGetNode(LocalVariableGetNode prev) {
            super(prev);
        }

        @CompilerDirectives.TruffleBoundary
        @Specialization
        public Object localVariableGet(RubyBinding binding, RubySymbol symbol) {
            final Frame frame = findFrame(binding, symbol.getSymbol());
            if (frame == null) {
                throw new RaiseException(getContext().getCoreLibrary().nameError(String.format("local variable '%s' is not defined for %s",
                        symbol.getSymbol(), getContext().toJavaDescription(binding, true)), this));
            }
            final Object value = frame.getValue(frame.getFrameDescriptor().findFrameSlot(symbol.getSymbol()));
            return value == null ? nil() : value;
        }

    }

    /**
     * Sets the local variable where the binding sees it; a new one belongs to the binding's own
     * frame.
     */
    @CoreMethod(names = "local_variable_set", minArgs = 2, maxArgs = 2)
    public abstract static class LocalVariableSetNode extends CoreMethodNode {

        public LocalVariableSetNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public LocalVariableSetNode(LocalVariableSetNode prev) {
            super(prev);
        }

        @CompilerDirectives.TruffleBoundary
        @Specialization
        public Object localVariableSetNode(RubyBinding binding, RubySymbol symbol, Object value) {
            if (binding.getFrame() == null) {
                // A Binding.new not yet copied from another binding gets an empty scope of its own.
                final Object[] arguments = RubyArguments.pack(null, null, binding.getSelf(), null, new Object[]{});
                binding.initialize(binding.getSelf(), Truffle.getRuntime().createMaterializedFrame(arguments, new FrameDescriptor(nil())));
            }
            final Frame found = findFrame(binding, symbol.getSymbol());
            final MaterializedFrame frame = found == null ? binding.getFrame() : found.materialize();
            final FrameSlot slot = frame.getFrameDescriptor().findOrAddFrameSlot(symbol.getSymbol());
            slot.setKind(FrameSlotKind.Object);
            frame.setObject(slot, value);
            return value;
        }

    }

    /**
     * The names of the local variables the binding sees, innermost scope first and each in the
     * order they were declared, as Symbols.
     */
    @CoreMethod(names = "local_variables")
    public abstract static class LocalVariablesNode extends CoreMethodNode {

        public LocalVariablesNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public LocalVariablesNode(LocalVariablesNode prev) {
            super(prev);
        }

        @CompilerDirectives.TruffleBoundary
        @Specialization
        public RubyArray localVariables(RubyBinding binding) {
            final List<Object> names = new ArrayList<>();
            for (Frame frame = binding.getFrame(); frame != null; frame = RubyArguments.getDeclarationFrame(frame.getArguments())) {
                for (FrameSlot slot : frame.getFrameDescriptor().getSlots()) {
                    final Object identifier = slot.getIdentifier();
                    if (identifier instanceof String && !((String) identifier).startsWith("%")) {
                        final Object symbol = getContext().getSymbol((String) identifier);
                        if (!names.contains(symbol)) {
                            names.add(symbol);
                        }
                    }
                }
            }
            return RubyArray.fromObjects(getContext().getCoreLibrary().getArrayClass(), names.toArray());
        }

    }

}
