package org.jruby.truffle.runtime;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.Truffle;
import com.oracle.truffle.api.frame.Frame;
import com.oracle.truffle.api.frame.FrameInstance;
import com.oracle.truffle.api.frame.FrameSlot;

import org.jruby.truffle.runtime.control.RaiseException;
import org.jruby.truffle.runtime.core.*;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.math.BigInteger;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * ObjectSpace of one context: the finalizers defined on objects, run with the object's id once the
 * JVM has collected it (or when the program ends), and the walk over the objects the program can
 * still reach, which each_object and _id2ref search (_id2ref the symbols too).
 */
public class ObjectSpaceManager {

    // Object ids: false, true and nil have their own; a Fixnum n has 2n + 1; a Float the number of
    // the value among the Floats asked for, above a tag of 6 in the low three bits; every other
    // object a multiple of 8 from 8, handed out when first asked for.

    public static final long FALSE_ID = 0;
    public static final long TRUE_ID = 2;
    public static final long NIL_ID = 4;
    private static final int FLOAT_TAG = 6;

    /** How long a collection waits for the JVM to report collected objects. */
    private static final long COLLECTION_WAIT_MILLIS = 50;

    private final RubyContext context;
    private final ReferenceQueue<RubyBasicObject> collected = new ReferenceQueue<>();
    private final List<FinalizerReference> finalizerReferences = new ArrayList<>();
    private final Map<Long, Long> floatIDs = new HashMap<>();
    private final List<Double> floats = new ArrayList<>();

    private static final class FinalizerReference extends WeakReference<RubyBasicObject> {

        private final long objectID;
        private final List<RubyProc> finalizers = new ArrayList<>();

        FinalizerReference(RubyBasicObject object, ReferenceQueue<RubyBasicObject> queue) {
            super(object, queue);
            objectID = object.getObjectID();
        }

    }

    public ObjectSpaceManager(RubyContext context) {
        this.context = context;
    }

    @CompilerDirectives.TruffleBoundary
    public synchronized void defineFinalizer(RubyBasicObject object, RubyProc finalizer) {
        for (FinalizerReference reference : finalizerReferences) {
            if (reference.get() == object) {
                reference.finalizers.add(finalizer);
                return;
            }
        }
        final FinalizerReference reference = new FinalizerReference(object, collected);
        reference.finalizers.add(finalizer);
        finalizerReferences.add(reference);
    }

    @CompilerDirectives.TruffleBoundary
    public synchronized void undefineFinalizer(RubyBasicObject object) {
        for (Iterator<FinalizerReference> iterator = finalizerReferences.iterator(); iterator.hasNext(); ) {
            final FinalizerReference reference = iterator.next();
            if (reference.get() == object) {
                reference.clear();
                iterator.remove();
            }
        }
    }

    /**
     * Asks the JVM to collect garbage, then runs the finalizers of the objects it collected.
     */
    @CompilerDirectives.TruffleBoundary
    public void collectGarbage() {
        System.gc();
        final boolean waiting;
        synchronized (this) {
            waiting = !finalizerReferences.isEmpty();
        }
        try {
            Reference<? extends RubyBasicObject> reference;
            while ((reference = waiting ? collected.remove(COLLECTION_WAIT_MILLIS) : collected.poll()) != null) {
                runFinalizers((FinalizerReference) reference);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * At the end of the program: runs the finalizers of the objects not collected yet.
     */
    @CompilerDirectives.TruffleBoundary
    public void runPendingFinalizers() {
        final List<FinalizerReference> pending;
        synchronized (this) {
            pending = new ArrayList<>(finalizerReferences);
        }
        for (FinalizerReference reference : pending) {
            try {
                runFinalizers(reference);
            } catch (RaiseException e) {
                // As in Ruby, an exception in a finalizer at exit ends only that finalizer.
            }
        }
    }

    private void runFinalizers(FinalizerReference reference) {
        synchronized (this) {
            if (!finalizerReferences.remove(reference)) {
                return;
            }
        }
        for (RubyProc finalizer : reference.finalizers) {
            finalizer.rootCall(reference.objectID);
        }
    }

    public static BigInteger fixnumID(long value) {
        return BigInteger.valueOf(value).shiftLeft(1).add(BigInteger.ONE);
    }

    @CompilerDirectives.TruffleBoundary
    public synchronized long floatID(double value) {
        return floatIDs.computeIfAbsent(Double.doubleToRawLongBits(value), bits -> {
            floats.add(value);
            return ((long) (floats.size() - 1) << 3) + FLOAT_TAG;
        });
    }

    /**
     * The value whose object id that is, or null when it is the id of no object the program can
     * still reach.
     */
    @CompilerDirectives.TruffleBoundary
    public Object lookupObjectByID(long id) {
        if (id == FALSE_ID) {
            return false;
        } else if (id == TRUE_ID) {
            return true;
        } else if (id == NIL_ID) {
            return context.getCoreLibrary().getNilObject();
        } else if ((id & 1) == 1) {
            final long value = id >> 1;
            return value == (int) value ? (Object) (int) value : (Object) value;
        } else if ((id & 7) == FLOAT_TAG) {
            synchronized (this) {
                return id > 0 && id >> 3 < floats.size() ? floats.get((int) (id >> 3)) : null;
            }
        }
        for (RubyBasicObject object : getReachableObjects(null)) {
            if (object.getObjectID() == id) {
                return object;
            }
        }
        for (RubySymbol symbol : context.getSymbolTable().allSymbols()) {
            if (symbol.getObjectID() == id) {
                return symbol;
            }
        }
        return null;
    }

    /**
     * Every object the program can reach: from the main object, nil, the global variables, the
     * class tree, and the locals, self, block and arguments of the given frame and each frame on
     * the stack, following instance variables, constants, elements and captured frames.
     */
    @CompilerDirectives.TruffleBoundary
    public Set<RubyBasicObject> getReachableObjects(Frame currentFrame) {
        final Set<RubyBasicObject> visited = Collections.newSetFromMap(new IdentityHashMap<>());
        final Deque<Object> pending = new ArrayDeque<>();
        final CoreLibrary coreLibrary = context.getCoreLibrary();
        pending.push(coreLibrary.getMainObject());
        pending.push(coreLibrary.getNilObject());
        pending.push(coreLibrary.getBasicObjectClass());
        pending.push(coreLibrary.getObjectClass());
        pending.addAll(context.getGlobalVariables().values());
        if (currentFrame != null) {
            pending.push(currentFrame);
        }
        Truffle.getRuntime().iterateFrames(frameInstance -> {
            pending.push(frameInstance.getFrame(FrameInstance.FrameAccess.READ_ONLY, true));
            return null;
        });

        final Set<Frame> visitedFrames = Collections.newSetFromMap(new IdentityHashMap<>());
        while (!pending.isEmpty()) {
            final Object value = pending.pop();
            if (value instanceof Frame) {
                final Frame frame = (Frame) value;
                if (visitedFrames.add(frame)) {
                    addFrame(pending, frame);
                }
            } else if (value instanceof RubyBasicObject && visited.add((RubyBasicObject) value)) {
                addReferences(pending, (RubyBasicObject) value);
            }
        }
        return visited;
    }

    private static void addFrame(Deque<Object> pending, Frame frame) {
        for (FrameSlot slot : frame.getFrameDescriptor().getSlots()) {
            final Object value = frame.getValue(slot);
            if (value != null) {
                pending.push(value);
            }
        }
        for (Object argument : frame.getArguments()) {
            if (argument != null && !(argument instanceof org.jruby.truffle.runtime.methods.RubyMethod)) {
                pending.push(argument);
            }
        }
    }

    private static void addReferences(Deque<Object> pending, RubyBasicObject object) {
        pending.push(object.getMetaClass());
        pending.addAll(object.getInstanceVariables().values());
        if (object instanceof RubyModule) {
            final RubyModule module = (RubyModule) object;
            pending.addAll(module.getConstants().values());
            pending.addAll(module.getClassVariables().values());
            pending.addAll(module.ancestors());
            if (module instanceof RubyClass && ((RubyClass) module).getAttached() != null) {
                pending.push(((RubyClass) module).getAttached());
            }
        } else if (object instanceof RubyArray) {
            Collections.addAll(pending, ((RubyArray) object).slowToArray());
        } else if (object instanceof RubyHash) {
            for (Map.Entry<Object, Object> entry : ((RubyHash) object).getEntries().entrySet()) {
                pending.push(entry.getKey());
                pending.push(entry.getValue());
            }
        } else if (object instanceof RubyRange) {
            pending.push(((RubyRange) object).getBegin());
            pending.push(((RubyRange) object).getEnd());
        } else if (object instanceof RubyProc) {
            final RubyProc proc = (RubyProc) object;
            addIfPresent(pending, proc.getDeclarationFrame());
            addIfPresent(pending, proc.getSelfCapturedInScope());
            addIfPresent(pending, proc.getBlockCapturedInScope());
        } else if (object instanceof RubyBinding) {
            addIfPresent(pending, ((RubyBinding) object).getSelf());
            addIfPresent(pending, ((RubyBinding) object).getFrame());
        } else if (object instanceof RubyMatchData) {
            Collections.addAll(pending, ((RubyMatchData) object).getValues());
        } else if (object instanceof RubyException) {
            addIfPresent(pending, ((RubyException) object).getMessage());
        } else if (object instanceof RubyMethod) {
            pending.push(((RubyMethod) object).getReceiver());
        } else if (object instanceof RubyUnboundMethod) {
            pending.push(((RubyUnboundMethod) object).getOrigin());
        }
    }

    private static void addIfPresent(Deque<Object> pending, Object value) {
        if (value != null) {
            pending.push(value);
        }
    }

}
