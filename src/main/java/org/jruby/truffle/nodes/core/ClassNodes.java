/*
 * Core methods of Ruby's Class: `===`, `new`, `to_s`, `class_variables` and `superclass`. Each is
 * a DSL node whose specialization is chosen by argument types. `superclass` declares a RubyClass
 * result but must sometimes give nil. It does so through `resultOfOtherType`, which throws an
 * unchecked UnexpectedResultException around the value.
 */
package org.jruby.truffle.nodes.core;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.UnexpectedResultException;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.nodes.dispatch.Dispatch;
import org.jruby.truffle.nodes.dispatch.DispatchHeadNode;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.UndefinedPlaceholder;
import org.jruby.truffle.runtime.control.RaiseException;
import org.jruby.truffle.runtime.core.RubyArray;
import org.jruby.truffle.runtime.core.RubyBasicObject;
import org.jruby.truffle.runtime.core.RubyClass;
import org.jruby.truffle.runtime.core.RubyModule;
import org.jruby.truffle.runtime.core.RubyProc;
import org.jruby.truffle.runtime.core.RubyString;

import java.util.ArrayList;
import java.util.List;

/**
 * Class: making instances, and what a class knows of itself.
 */
@CoreClass(name = "Class")
public abstract class ClassNodes {

    /**
     * Whether the object is an instance of the class or of a class below it.
     */
    @CoreMethod(names = "===", minArgs = 1, maxArgs = 1)
    public abstract static class ContainsInstanceNode extends CoreMethodNode {

        /**
         * Each node here has a context constructor and a copy constructor taking the previous
         * node, which is used when the node is rewritten.
         */
        public ContainsInstanceNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public ContainsInstanceNode(ContainsInstanceNode prev) {
            super(prev);
        }

        /**
         * Kept out of compiled code because the check walks the whole ancestor list.
         */
        @CompilerDirectives.TruffleBoundary
        @Specialization
        public boolean containsInstance(RubyClass rubyClass, RubyBasicObject instance) {
            // Uses the object's metaclass, which may be a singleton class; its ancestors still
            // include the object's class and everything above it.
            return instance.getMetaClass().ancestors().contains(rubyClass);
        }

        @CompilerDirectives.TruffleBoundary
        @Specialization
        public boolean containsInstance(RubyClass rubyClass, Object instance) {
            // Values that are not RubyBasicObjects get their metaclass from the core library
            // rather than from the object itself.
            return getContext().getCoreLibrary().getMetaClass(instance).ancestors().contains(rubyClass);
        }

    }

    /**
     * Allocates an instance and calls its <code>initialize</code> with the arguments and block; a
     * class without one takes no arguments.
     */
    @CoreMethod(names = "new", needsBlock = true, argumentsAsArray = true)
    public abstract static class NewNode extends CoreMethodNode {

        /**
         * Dispatches `initialize`. RETURN_MISSING makes an undefined method give Dispatch.MISSING
         * instead of raising, and `doNewInstance` checks for that.
         */
        @Child private DispatchHeadNode initialize;

        public NewNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
            initialize = new DispatchHeadNode(context, true, false, DispatchHeadNode.MissingBehavior.RETURN_MISSING);
        }

        public NewNode(NewNode prev) {
            super(prev);
            // The copy shares the existing dispatch node, along with whatever it has cached.
            initialize = prev.initialize;
        }

        @Specialization
        public RubyBasicObject newInstance(VirtualFrame frame, RubyClass rubyClass, Object[] args, UndefinedPlaceholder block) {
            // A call without a block arrives as UndefinedPlaceholder and is passed on as a null
            // block.
            return doNewInstance(frame, rubyClass, args, null);
        }

        @Specialization
        public RubyBasicObject newInstance(VirtualFrame frame, RubyClass rubyClass, Object[] args, RubyProc block) {
            return doNewInstance(frame, rubyClass, args, block);
        }

        private RubyBasicObject doNewInstance(VirtualFrame frame, RubyClass rubyClass, Object[] args, RubyProc block) {
            final RubyBasicObject instance = rubyClass.allocate();
            // With no `initialize`, `new` with zero arguments still returns the bare instance.
            // With, say, two arguments, it raises an ArgumentError built from that count.
            if (initialize.call(frame, instance, "initialize", block, args) == Dispatch.MISSING && args.length > 0) {
                // Leaves compiled code before building the error, since this path is rare.
                CompilerDirectives.transferToInterpreter();
                throw new RaiseException(getContext().getCoreLibrary().argumentError(args.length, 0, 0, this));
            }
            return instance;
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
        public RubyString toS(RubyClass rubyClass) {
            return getContext().makeString(rubyClass.getName());
        }

    }

    /**
     * The names of the class variables of the class and of its ancestors, as Symbols.
     */
    @CoreMethod(names = "class_variables")
    public abstract static class ClassVariablesNode extends CoreMethodNode {

        public ClassVariablesNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public ClassVariablesNode(ClassVariablesNode prev) {
            super(prev);
        }

        @CompilerDirectives.TruffleBoundary
        @Specialization
        public RubyArray getClassVariables(RubyClass rubyClass) {
            // Walks the ancestors from the class upward. A name defined in several modules is
            // listed once, at its nearest place.
            final List<Object> names = new ArrayList<>();
            for (RubyModule module : rubyClass.ancestors()) {
                for (String name : module.getClassVariables().keySet()) {
                    final Object symbol = getContext().getSymbol(name);
                    if (!names.contains(symbol)) {
                        names.add(symbol);
                    }
                }
            }
            return RubyArray.fromObjects(getContext().getCoreLibrary().getArrayClass(), names.toArray());
        }

    }

    /**
     * The superclass, skipping singleton classes of objects other than modules (the singleton
     * class of a class has its superclass's one); BasicObject has none, and gives nil.
     */
    @CoreMethod(names = "superclass")
    public abstract static class SuperClassNode extends CoreMethodNode {

        public SuperClassNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public SuperClassNode(SuperClassNode prev) {
            super(prev);
        }

        @Specialization
        public RubyClass getSuperClass(RubyClass rubyClass) {
            // Singleton classes of plain objects are stepped over. The loop stops at an ordinary
            // class, at a module's singleton class, or at the end of the chain.
            RubyClass superClass = rubyClass.getSuperClass();
            while (superClass != null && superClass.isSingleton() && !(superClass.getAttached() instanceof RubyModule)) {
                superClass = superClass.getSuperClass();
            }
            // The chain runs out only at the top, as for BasicObject.
            if (superClass == null) {
                // `resultOfOtherType` always throws; the `throw` keyword here only lets the
                // compiler see that the method ends.
                throw resultOfOtherType(nil());
            }
            return superClass;
        }

    }

    /**
     * Gives a value of another type than the one a specialization declares (nil where it returns
     * a RubyClass): the generated node's execute methods take the value of an
     * UnexpectedResultException as the result. Thrown unchecked, as the specialization does not
     * declare it.
     */
    static RuntimeException resultOfOtherType(Object value) {
        // The type argument makes the checked exception look unchecked to the compiler; the
        // RuntimeException return type is never actually produced.
        throw ClassNodes.<RuntimeException>sneakyThrow(new UnexpectedResultException(value));
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> T sneakyThrow(Throwable throwable) throws T {
        // Erasure makes the cast to T a no-op at run time, so the original throwable is thrown
        // unchanged.
        throw (T) throwable;
    }

}
