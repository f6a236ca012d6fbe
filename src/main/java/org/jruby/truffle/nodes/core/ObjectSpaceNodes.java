/*
 * Provides the ObjectSpace module functions, each of which delegates to the context's object space
 * manager: finding an object by id, walking the reachable objects, defining and removing
 * finalizers, and forcing a collection. None of them uses a receiver. each_object first copies the
 * matching objects into a list behind a TruffleBoundary and only then yields them one at a time.
 * Because of that copy, objects the block creates while it runs are not added to the walk.
 */
package org.jruby.truffle.nodes.core;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.UndefinedPlaceholder;
import org.jruby.truffle.runtime.control.RaiseException;
import org.jruby.truffle.runtime.core.RubyBasicObject;
import org.jruby.truffle.runtime.core.RubyClass;
import org.jruby.truffle.runtime.core.RubyNilClass;
import org.jruby.truffle.runtime.core.RubyProc;
import org.jruby.truffle.runtime.core.RubySymbol;

import java.util.ArrayList;
import java.util.List;

/**
 * ObjectSpace: the objects the program can reach, ids back to objects, and finalizers.
 */
@CoreClass(name = "ObjectSpace")
public abstract class ObjectSpaceNodes {

    /**
     * The object of an id object_id gave; RangeError for an id of no object the program can
     * reach.
     */
    @CoreMethod(names = "_id2ref", isModuleFunction = true, needsSelf = false, minArgs = 1, maxArgs = 1)
    public abstract static class ID2RefNode extends CoreMethodNode {

        public ID2RefNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public ID2RefNode(ID2RefNode prev) {
            super(prev);
        }

        @Specialization
        public Object id2Ref(int id) {
            // Widens an int id so that both specializations share the long lookup; id 8 becomes
            // 8L.
            return id2Ref((long) id);
        }

        @CompilerDirectives.TruffleBoundary
        @Specialization
        public Object id2Ref(long id) {
            // The manager gives null for an id it has no object for.
            final Object value = getContext().getObjectSpaceManager().lookupObjectByID(id);
            if (value == null) {
                // The id is printed as sixteen hex digits, so 255 gives the message
                // 0x00000000000000ff is not id value.
                throw new RaiseException(getContext().getCoreLibrary().rangeError(String.format("0x%016x is not id value", id), this));
            }
            return value;
        }

    }

    /**
     * Yields each object the program can reach (only instances of the class, when one is given)
     * and gives how many there were.
     */
    @CoreMethod(names = "each_object", isModuleFunction = true, needsSelf = false, needsBlock = true, maxArgs = 1)
    public abstract static class EachObjectNode extends YieldingCoreMethodNode {

        public EachObjectNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public EachObjectNode(EachObjectNode prev) {
            super(prev);
        }

        @Specialization
        public int eachObject(VirtualFrame frame, UndefinedPlaceholder ofClass, RubyProc block) {
            // A missing class argument becomes null, which reachableObjects reads as no filter.
            return eachObject(frame, (RubyClass) null, block);
        }

        @Specialization
        public int eachObject(VirtualFrame frame, RubyClass ofClass, RubyProc block) {
            // Counts the yields, so the result equals the number of objects handed to the block,
            // and 0 when none match.
            int count = 0;
            for (RubyBasicObject object : reachableObjects(frame, ofClass)) {
                this.yield(frame, block, object);
                count++;
            }
            return count;
        }

        @CompilerDirectives.TruffleBoundary
        private List<RubyBasicObject> reachableObjects(VirtualFrame frame, RubyClass ofClass) {
            final List<RubyBasicObject> objects = new ArrayList<>();
            // The manager takes the current frame in materialized form, because the walk needs the
            // frame as an object it can keep beyond this call.
            for (RubyBasicObject object : getContext().getObjectSpaceManager().getReachableObjects(frame.materialize())) {
                // Matching uses the ancestors of each object's metaclass, so instances of
                // subclasses are kept too: with ofClass Object, nearly every object passes.
                if (ofClass == null || object.getMetaClass().ancestors().contains(ofClass)) {
                    objects.add(object);
                }
            }
            return objects;
        }

    }

    /**
     * Calls the proc with the object's id once the object has been collected.
     */
    @CoreMethod(names = "define_finalizer", isModuleFunction = true, needsSelf = false, minArgs = 2, maxArgs = 2)
    public abstract static class DefineFinalizerNode extends CoreMethodNode {

        public DefineFinalizerNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public DefineFinalizerNode(DefineFinalizerNode prev) {
            super(prev);
        }

        @Specialization
        public RubyProc defineFinalizer(Object object, RubyProc finalizer) {
            // Only RubyBasicObject values other than nil and symbols can take a finalizer. An
            // unboxed Integer, nil or a Symbol gets an ArgumentError that names its logical class.
            if (!(object instanceof RubyBasicObject) || object == nil() || object instanceof RubySymbol) {
                // Leaves compiled code before the error message is built, which keeps the string
                // construction out of compilation.
                CompilerDirectives.transferToInterpreter();
                throw new RaiseException(getContext().getCoreLibrary().argumentError("cannot define finalizer for " + getContext().getCoreLibrary().getLogicalClass(object).getName(), this));
            }
            getContext().getObjectSpaceManager().defineFinalizer((RubyBasicObject) object, finalizer);
            // Returns the finalizer proc itself, not the object.
            return finalizer;
        }

    }

    @CoreMethod(names = "garbage_collect", isModuleFunction = true, needsSelf = false)
    public abstract static class GarbageCollectNode extends CoreMethodNode {

        public GarbageCollectNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public GarbageCollectNode(GarbageCollectNode prev) {
            super(prev);
        }

        /**
         * Lets other nodes trigger a collection directly, with no arguments.
         */
        public abstract RubyNilClass executeGC();

        /**
         * Collects garbage and runs the finalizers of the objects collected.
         */
        @Specialization
        public RubyNilClass garbageCollect() {
            getContext().getObjectSpaceManager().collectGarbage();
            // Always answers nil, whatever the collection did.
            return nil();
        }

    }

    @CoreMethod(names = "undefine_finalizer", isModuleFunction = true, needsSelf = false, minArgs = 1, maxArgs = 1)
    public abstract static class UndefineFinalizerNode extends CoreMethodNode {

        public UndefineFinalizerNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public UndefineFinalizerNode(UndefineFinalizerNode prev) {
            super(prev);
        }

        @Specialization
        public Object undefineFinalizer(Object object) {
            // Values that cannot carry a finalizer come back unchanged with no error, unlike
            // define_finalizer, which raises for them.
            if (object instanceof RubyBasicObject) {
                getContext().getObjectSpaceManager().undefineFinalizer((RubyBasicObject) object);
            }
            return object;
        }

    }

}
