/*
 * Implements Kernel#method by looking a name up starting at the receiver's metaclass and wrapping
 * the found method together with the receiver in a Method object. findMethod is static and takes
 * the calling node, which it uses to reach the context and to build its errors.
 */
package org.jruby.truffle.nodes.core;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.control.RaiseException;
import org.jruby.truffle.runtime.core.RubyMethod;
import org.jruby.truffle.runtime.core.RubyModule;
import org.jruby.truffle.runtime.core.RubyString;
import org.jruby.truffle.runtime.core.RubySymbol;

/**
 * Kernel: only <code>method</code>, which hands out Method objects (DESIGN section 1: nothing
 * else on this engine does).
 */
@CoreClass(name = "Kernel")
public abstract class KernelNodes {

    /**
     * The method of that name (a Symbol or String) in the module, public or not; NameError when
     * it has none.
     */
    @CompilerDirectives.TruffleBoundary
    public static org.jruby.truffle.runtime.methods.RubyMethod findMethod(CoreMethodNode node, RubyModule module, Object name) {
        // A name of any other type raises TypeError with the inspected value in the message, so 42
        // gives "42 is not a symbol nor a string".
        if (!(name instanceof RubySymbol || name instanceof RubyString)) {
            throw new RaiseException(node.getContext().getCoreLibrary().typeError(node.getContext().inspect(name) + " is not a symbol nor a string", node));
        }
        // Symbols and Strings both reduce to their text through toString, so :foo and "foo" find
        // the same method.
        final org.jruby.truffle.runtime.methods.RubyMethod method = module.lookupMethod(name.toString());
        if (method == null) {
            // The message calls the module a class or a module according to its runtime type.
            throw new RaiseException(node.getContext().getCoreLibrary().nameError(String.format("undefined method '%s' for %s '%s'",
                    name, module instanceof org.jruby.truffle.runtime.core.RubyClass ? "class" : "module", module.getName()), node));
        }
        return method;
    }

    @CoreMethod(names = "method", minArgs = 1, maxArgs = 1)
    public abstract static class MethodNode extends CoreMethodNode {

        public MethodNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public MethodNode(MethodNode prev) {
            super(prev);
        }

        @Specialization
        public RubyMethod method(Object self, Object name) {
            // The lookup starts at self's metaclass, and the Method built from its result stays
            // bound to self.
            final RubyModule metaClass = getContext().getCoreLibrary().getMetaClass(self);
            return new RubyMethod(getContext().getCoreLibrary().getMethodClass(), findMethod(this, metaClass, name), self);
        }

    }

}
