/*
 * Implements the Rubinius VM primitives. The catch and throw pair share the thread-local
 * CATCH_TAGS stack. vm_catch pushes its tag before running the block and removes it in a finally
 * block. vm_throw checks that stack first, so a throw that no catch will take raises ArgumentError
 * where it happens instead of unwinding the stack. The other nodes read or change object and
 * module metadata through the core library: logical and singleton classes, ancestor tests, method
 * lookup, and naming a module by searching constants from Object. vm_watch_signal installs JVM
 * signal handlers through sun.misc.Signal.
 */
package org.jruby.truffle.nodes.rubinius;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.nodes.yield.YieldDispatchHeadNode;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.control.RaiseException;
import org.jruby.truffle.runtime.control.ThrowException;
import org.jruby.truffle.runtime.core.RubyBasicObject;
import org.jruby.truffle.runtime.core.RubyClass;
import org.jruby.truffle.runtime.core.RubyModule;
import org.jruby.truffle.runtime.core.RubyNilClass;
import org.jruby.truffle.runtime.core.RubyProc;
import org.jruby.truffle.runtime.core.RubyString;
import org.jruby.truffle.runtime.core.RubySymbol;
import org.jruby.truffle.runtime.methods.RubyMethod;
import org.jruby.truffle.runtime.methods.Visibility;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import sun.misc.Signal;
import sun.misc.SignalHandler;

/**
 * The Rubinius VM primitives: catch and throw, garbage collection, module names, and the
 * questions about an object that do not go through its own methods.
 */
public abstract class VMPrimitiveNodes {

    /**
     * The tags of the catches running on each thread, innermost last, so a throw knows whether
     * any catch will take it.
     */
    private static final ThreadLocal<Deque<Object>> CATCH_TAGS = ThreadLocal.withInitial(ArrayDeque::new);

    /**
     * Tags are the same when they are the same object, or equal Fixnums, Floats or booleans.
     */
    private static boolean sameTag(Object a, Object b) {
        // RubyBasicObject tags, Symbols included, match only by identity. Other values use equals,
        // so a boxed Integer 1 matches another Integer 1 but not a Long 1 or the Double 1.0.
        return a == b || (!(a instanceof RubyBasicObject) && a.equals(b));
    }

    /**
     * Runs the block with the tag; a throw of the same tag inside it ends the block and gives the
     * value thrown.
     */
    @RubiniusPrimitive(name = "vm_catch")
    public static abstract class CatchNode extends RubiniusPrimitiveNode {

        /**
         * Dispatches the call into the block. The prev constructor reuses the same child node
         * rather than making a new one.
         */
        @Child private YieldDispatchHeadNode yieldNode;

        public CatchNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
            yieldNode = new YieldDispatchHeadNode();
        }

        public CatchNode(CatchNode prev) {
            super(prev);
            yieldNode = prev.yieldNode;
        }

        @Specialization
        public Object doCatch(VirtualFrame frame, Object tag, RubyProc block) {
            // The tag is pushed before the block runs, so a vm_throw at any depth inside it on
            // this thread finds it through hasCatch. Catches on other threads are on their own
            // stacks and are not seen.
            final Deque<Object> tags = CATCH_TAGS.get();
            tags.addLast(tag);
            try {
                // The block receives the tag as its argument, and a normal return from the block
                // is the catch's result.
                return yieldNode.dispatch(frame, block, tag);
            } catch (ThrowException e) {
                // Only a throw of this tag stops here. Another tag is rethrown to an outer catch,
                // which hasCatch has already confirmed exists on this thread.
                if (sameTag(e.getTag(), tag)) {
                    return e.getValue();
                }
                throw e;
            } finally {
                // Catches nest strictly on one thread, so when this finally runs every inner catch
                // has already removed its tag and this one is last. Removing the last occurrence
                // leaves any outer catch of the same tag in place. Because it is in finally, the
                // stack is restored on normal return, on a throw, and on any other exception.
                tags.removeLastOccurrence(tag);
            }
        }

    }

    /**
     * Ends the innermost catch of the tag with the value; with no such catch, ArgumentError.
     */
    @RubiniusPrimitive(name = "vm_throw")
    public static abstract class ThrowNode extends RubiniusPrimitiveNode {

        public ThrowNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public ThrowNode(ThrowNode prev) {
            super(prev);
        }

        @Specialization
        public Object doThrow(Object tag, Object value) {
            // Checking first means an unmatched throw raises ArgumentError here, with the
            // inspected tag in the message, before any frame is unwound.
            if (!hasCatch(tag)) {
                // Leaves compiled code before building the error, since this path is expected to
                // be rare.
                CompilerDirectives.transferToInterpreter();
                throw new RaiseException(getContext().getCoreLibrary().argumentError("uncaught throw " + getContext().inspect(tag), this));
            }
            // Carries the tag and value up the stack to the innermost CatchNode whose tag matches
            // by sameTag.
            throw new ThrowException(tag, value);
        }

        @CompilerDirectives.TruffleBoundary
        private static boolean hasCatch(Object tag) {
            // Walks this thread's active tags with the same sameTag rule that CatchNode applies. A
            // true result therefore means some enclosing catch will take the throw.
            for (Object active : CATCH_TAGS.get()) {
                if (sameTag(active, tag)) {
                    return true;
                }
            }
            return false;
        }

    }

    @RubiniusPrimitive(name = "vm_gc_start")
    public static abstract class VMGCStartPrimitiveNode extends RubiniusPrimitiveNode {

        public VMGCStartPrimitiveNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public VMGCStartPrimitiveNode(VMGCStartPrimitiveNode prev) {
            super(prev);
        }

        /**
         * Collects garbage and runs the finalizers of what was collected.
         */
        @Specialization
        public RubyNilClass vmGCStart() {
            // Delegates to the object space manager and returns nil whatever was collected.
            getContext().getObjectSpaceManager().collectGarbage();
            return nil();
        }

    }

    @RubiniusPrimitive(name = "vm_get_module_name")
    public static abstract class VMGetModuleNamePrimitiveNode extends RubiniusPrimitiveNode {

        public VMGetModuleNamePrimitiveNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public VMGetModuleNamePrimitiveNode(VMGetModuleNamePrimitiveNode prev) {
            super(prev);
        }

        @Specialization
        public RubyString vmGetModuleName(RubyModule module) {
            // module.getName is returned as a new Ruby String.
            return getContext().makeString(module.getName());
        }

    }

    /**
     * Names a module without a name after the constant that holds it, searched from Object
     * through the constants of the modules there; gives the name, or nil when no constant holds
     * it.
     */
    @RubiniusPrimitive(name = "vm_set_module_name")
    public static abstract class VMSetModuleNamePrimitiveNode extends RubiniusPrimitiveNode {

        public VMSetModuleNamePrimitiveNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public VMSetModuleNamePrimitiveNode(VMSetModuleNamePrimitiveNode prev) {
            super(prev);
        }

        @CompilerDirectives.TruffleBoundary
        @Specialization
        public Object vmSetModuleName(Object object) {
            // The specialization takes any Object, so the module check is done by hand. A
            // non-module raises TypeError naming Module as the expected type.
            if (!(object instanceof RubyModule)) {
                throw new RaiseException(getContext().getCoreLibrary().typeErrorCantConvertInto(object, getContext().getCoreLibrary().getModuleClass(), this));
            }
            final RubyModule module = (RubyModule) object;
            // The search starts at Object with an empty prefix and a fresh seen set for each call,
            // so no state is carried between calls.
            final String path = findConstantPath(getContext().getCoreLibrary().getObjectClass(), module, "", new HashSet<>());
            if (path != null) {
                // The name is stored only when a path is found; otherwise the module keeps
                // whatever name it had.
                module.setName(path);
            }
            return path == null ? nil() : getContext().makeString(module.getName());
        }

        private static String findConstantPath(RubyModule under, RubyModule module, String prefix, Set<RubyModule> seen) {
            // add returns false for a module already visited, so each module is searched at most
            // once. This also ends cycles, such as a module with a constant holding itself or an
            // enclosing module. The first path to reach a module is the only one searched.
            if (!seen.add(under)) {
                return null;
            }
            // This module's direct constants are all checked by identity before any nested search.
            // So with Object::Foo holding the module, "Foo" is found even if Bar::Foo also holds
            // it. Deeper paths are tried depth-first in the constant map's iteration order.
            for (Map.Entry<String, Object> constant : under.getConstants().entrySet()) {
                if (constant.getValue() == module) {
                    return prefix + constant.getKey();
                }
            }
            for (Map.Entry<String, Object> constant : under.getConstants().entrySet()) {
                if (constant.getValue() instanceof RubyModule) {
                    // The prefix grows by name and "::" at each level, so a module held by Inner
                    // inside Outer yields "Outer::Inner::M".
                    final String path = findConstantPath((RubyModule) constant.getValue(), module, prefix + constant.getKey() + "::", seen);
                    if (path != null) {
                        return path;
                    }
                }
            }
            return null;
        }

    }

    /**
     * The class of the object, skipping its singleton class.
     */
    @RubiniusPrimitive(name = "vm_object_class")
    public static abstract class VMObjectClassPrimitiveNode extends RubiniusPrimitiveNode {

        public VMObjectClassPrimitiveNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public VMObjectClassPrimitiveNode(VMObjectClassPrimitiveNode prev) {
            super(prev);
        }

        @Specialization
        public RubyClass vmObjectClass(VirtualFrame frame, Object object) {
            // getLogicalClass accepts any value, boxed Java values included.
            return getContext().getCoreLibrary().getLogicalClass(object);
        }

    }

    /**
     * Whether the two are the same object (equal?).
     */
    @RubiniusPrimitive(name = "vm_object_equal")
    public static abstract class VMObjectEqualPrimitiveNode extends RubiniusPrimitiveNode {

        public VMObjectEqualPrimitiveNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public VMObjectEqualPrimitiveNode(VMObjectEqualPrimitiveNode prev) {
            super(prev);
        }

        @Specialization
        public boolean vmObjectEqual(boolean a, boolean b) {
            // Each specialization compares two values of the same kind, and the boolean, int and
            // long cases use plain ==.
            return a == b;
        }

        @Specialization
        public boolean vmObjectEqual(int a, int b) {
            return a == b;
        }

        @Specialization
        public boolean vmObjectEqual(long a, long b) {
            return a == b;
        }

        @Specialization
        public boolean vmObjectEqual(double a, double b) {
            // Comparing bit patterns differs from ==: a NaN equals a NaN with the same bits, and
            // 0.0 and -0.0 are different.
            return Double.doubleToLongBits(a) == Double.doubleToLongBits(b);
        }

        @Specialization
        public boolean vmObjectEqual(RubyBasicObject a, RubyBasicObject b) {
            // Ruby objects are equal here only when they are the same Java object.
            return a == b;
        }

    }

    /**
     * Whether the object is an instance of the module or of something that includes or inherits
     * it.
     */
    @RubiniusPrimitive(name = "vm_object_kind_of")
    public static abstract class VMObjectKindOfPrimitiveNode extends RubiniusPrimitiveNode {

        public VMObjectKindOfPrimitiveNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public VMObjectKindOfPrimitiveNode(VMObjectKindOfPrimitiveNode prev) {
            super(prev);
        }

        @CompilerDirectives.TruffleBoundary
        @Specialization
        public boolean vmObjectKindOf(VirtualFrame frame, Object object, RubyModule module) {
            // Any value is accepted, immediates included. The core library supplies its metaclass,
            // and the test is membership of the module in that metaclass's ancestors.
            return getContext().getCoreLibrary().getMetaClass(object).ancestors().contains(module);
        }

    }

    /**
     * Whether the object has a method of the name (a Symbol or String), counting private ones
     * only when asked to.
     */
    @RubiniusPrimitive(name = "vm_object_respond_to")
    public static abstract class VMObjectRespondToPrimitiveNode extends RubiniusPrimitiveNode {

        public VMObjectRespondToPrimitiveNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public VMObjectRespondToPrimitiveNode(VMObjectRespondToPrimitiveNode prev) {
            super(prev);
        }

        @CompilerDirectives.TruffleBoundary
        @Specialization
        public boolean vmObjectRespondTo(VirtualFrame frame, Object object, Object name, boolean includePrivate) {
            // Only a Symbol or String name is accepted. Anything else raises TypeError, with the
            // inspected value in the message.
            if (!(name instanceof RubySymbol || name instanceof RubyString)) {
                throw new RaiseException(getContext().getCoreLibrary().typeError(getContext().inspect(name) + " is not a symbol nor a string", this));
            }
            // The name is looked up by its toString text, starting from the object's metaclass.
            final RubyMethod method = getContext().getCoreLibrary().getMetaClass(object).lookupMethod(name.toString());
            // A missing method gives false. A found method counts unless it is private and
            // includePrivate is false, so protected methods always count.
            return method != null && (includePrivate || method.getVisibility() != Visibility.PRIVATE);
        }

    }

    /**
     * The object's singleton class, made if it has none yet; the class of true, false and nil;
     * TypeError for another value that cannot have one.
     */
    @RubiniusPrimitive(name = "vm_object_singleton_class")
    public static abstract class VMObjectSingletonClassPrimitiveNode extends RubiniusPrimitiveNode {

        public VMObjectSingletonClassPrimitiveNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public VMObjectSingletonClassPrimitiveNode(VMObjectSingletonClassPrimitiveNode prev) {
            super(prev);
        }

        @Specialization
        public RubyClass vmObjectClass(VirtualFrame frame, Object object) {
            // true, false and nil answer with their ordinary class instead of a singleton class.
            if (object instanceof Boolean || object == nil()) {
                return getContext().getCoreLibrary().getLogicalClass(object);
            }
            // Any other value that is not a RubyBasicObject, such as an int or a double, and any
            // Symbol raise TypeError.
            if (!(object instanceof RubyBasicObject) || object instanceof RubySymbol) {
                CompilerDirectives.transferToInterpreter();
                throw new RaiseException(getContext().getCoreLibrary().typeError("can't define singleton", this));
            }
            return ((RubyBasicObject) object).getSingletonClass();
        }

    }

    /**
     * The object a singleton class belongs to; nil for anything else.
     */
    @RubiniusPrimitive(name = "vm_singleton_class_object")
    public static abstract class VMObjectSingletonClassObjectPrimitiveNode extends RubiniusPrimitiveNode {

        public VMObjectSingletonClassObjectPrimitiveNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public VMObjectSingletonClassObjectPrimitiveNode(VMObjectSingletonClassObjectPrimitiveNode prev) {
            super(prev);
        }

        @Specialization
        public Object vmSingletonClassObject(Object object) {
            // Only a singleton class answers with its attached object; an ordinary class, a
            // module, or any other value gives nil.
            if (object instanceof RubyClass && ((RubyClass) object).isSingleton()) {
                return ((RubyClass) object).getAttached();
            }
            return nil();
        }

    }

    /**
     * Sets what a signal (by name, without SIG) does: "DEFAULT" or "SYSTEM_DEFAULT" the JVM's
     * default, "IGNORE" or "SIG_IGN" (or nil) nothing, a Proc calls it with the signal number.
     * An unknown signal or one the JVM keeps raises ArgumentError.
     */
    @RubiniusPrimitive(name = "vm_watch_signal")
    public static abstract class VMWatchSignalPrimitiveNode extends RubiniusPrimitiveNode {

        public VMWatchSignalPrimitiveNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public VMWatchSignalPrimitiveNode(VMWatchSignalPrimitiveNode prev) {
            super(prev);
        }

        @Specialization
        public boolean watchSignal(RubyString signalName, RubyString action) {
            // Action strings must match one of the four cases exactly. Any other string raises
            // ArgumentError before any handler is installed.
            switch (action.toString()) {
                case "DEFAULT":
                case "SYSTEM_DEFAULT":
                    return handle(signalName, SignalHandler.SIG_DFL);
                case "IGNORE":
                case "SIG_IGN":
                    return handle(signalName, SignalHandler.SIG_IGN);
                default:
                    CompilerDirectives.transferToInterpreter();
                    throw new RaiseException(getContext().getCoreLibrary().argumentError("unsupported signal action " + action, this));
            }
        }

        @Specialization
        public boolean watchSignal(RubyString signalName, RubyNilClass action) {
            // A nil action is treated like "IGNORE".
            return handle(signalName, SignalHandler.SIG_IGN);
        }

        @Specialization
        public boolean watchSignal(RubyString signalName, RubyProc action) {
            // The handler calls the Proc with the numeric signal number through rootCall. It runs
            // on the thread the JVM uses to deliver signals, not on the thread that installed it.
            return handle(signalName, signal -> action.rootCall(signal.getNumber()));
        }

        @CompilerDirectives.TruffleBoundary
        private boolean handle(RubyString signalName, SignalHandler handler) {
            try {
                // new Signal takes the name without the SIG prefix, such as "INT". An unknown name
                // or one the JVM reserves throws IllegalArgumentException from the constructor or
                // from handle. The catch maps it to ArgumentError with "SIG" put back in front of
                // the name.
                Signal.handle(new Signal(signalName.toString()), handler);
            } catch (IllegalArgumentException e) {
                throw new RaiseException(getContext().getCoreLibrary().argumentError("unsupported signal 'SIG" + signalName + "'", this));
            }
            // true is returned once the handler is installed; the handler it replaces is not kept.
            return true;
        }

    }

}
