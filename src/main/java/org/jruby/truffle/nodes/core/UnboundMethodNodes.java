/*
 * Core methods of UnboundMethod. bind checks a receiver against the method's origin and wraps the
 * same method, with that receiver, as a Method object. name, owner and source_location all read
 * the method held by the unbound wrapper, while origin returns the module recorded on the wrapper
 * itself.
 */
package org.jruby.truffle.nodes.core;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.control.RaiseException;
import org.jruby.truffle.runtime.core.RubyClass;
import org.jruby.truffle.runtime.core.RubyMethod;
import org.jruby.truffle.runtime.core.RubyModule;
import org.jruby.truffle.runtime.core.RubySymbol;
import org.jruby.truffle.runtime.core.RubyUnboundMethod;

/**
 * UnboundMethod: a method without a receiver, as Module#instance_method hands it out.
 */
@CoreClass(name = "UnboundMethod")
public abstract class UnboundMethodNodes {

    /**
     * The method bound to the receiver, which must be an instance of the class the method was
     * taken from (any object, for a module), else TypeError.
     */
    @CoreMethod(names = "bind", minArgs = 1, maxArgs = 1)
    public abstract static class BindNode extends CoreMethodNode {

        public BindNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public BindNode(BindNode prev) {
            super(prev);
        }

        @CompilerDirectives.TruffleBoundary
        @Specialization
        public RubyMethod bind(RubyUnboundMethod method, Object receiver) {
            final RubyModule origin = method.getOrigin();
            // Only an origin that is a class is checked; with a module origin any receiver passes.
            // The check walks the ancestors of the receiver's metaclass, so instances of
            // subclasses also pass. For example, a method taken from Numeric binds to 3, while one
            // taken from String and bound to 3 raises the TypeError below.
            if (origin instanceof RubyClass && !getContext().getCoreLibrary().getMetaClass(receiver).ancestors().contains(origin)) {
                throw new RaiseException(getContext().getCoreLibrary().typeError("bind argument must be an instance of " + origin.getName(), this));
            }
            // The Method wraps the same underlying method object rather than looking the name up
            // again on the receiver.
            return new RubyMethod(getContext().getCoreLibrary().getMethodClass(), method.getMethod(), receiver);
        }

    }

    @CoreMethod(names = "name")
    public abstract static class NameNode extends CoreMethodNode {

        public NameNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public NameNode(NameNode prev) {
            super(prev);
        }

        @Specialization
        public RubySymbol name(RubyUnboundMethod method) {
            // The method's name string is converted to a symbol through the context.
            return getContext().getSymbol(method.getMethod().getName());
        }

    }

    /**
     * The module the method was taken from.
     */
    @CoreMethod(names = "origin")
    public abstract static class OriginNode extends CoreMethodNode {

        public OriginNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public OriginNode(OriginNode prev) {
            super(prev);
        }

        @Specialization
        public RubyModule origin(RubyUnboundMethod method) {
            return method.getOrigin();
        }

    }

    /**
     * The module the method is defined in.
     */
    @CoreMethod(names = "owner")
    public abstract static class OwnerNode extends CoreMethodNode {

        public OwnerNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public OwnerNode(OwnerNode prev) {
            super(prev);
        }

        @Specialization
        public RubyModule owner(RubyUnboundMethod method) {
            // Read from the method itself rather than from the wrapper's origin.
            return method.getMethod().getDeclaringModule();
        }

    }

    @CoreMethod(names = "source_location")
    public abstract static class SourceLocationNode extends CoreMethodNode {

        public SourceLocationNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public SourceLocationNode(SourceLocationNode prev) {
            super(prev);
        }

        @Specialization
        public Object sourceLocation(RubyUnboundMethod method) {
            // Shares its lookup with Method#source_location in MethodNodes, so both answer alike
            // for the same underlying method.
            return MethodNodes.sourceLocation(this, method.getMethod());
        }

    }

}
