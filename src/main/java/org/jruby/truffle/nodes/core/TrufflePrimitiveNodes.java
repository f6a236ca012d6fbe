/*
 * Singleton methods of Truffle::Primitive that reach below Ruby. binding_of_caller reads the
 * caller's frame from the Truffle stack. cext_supported? and cext_load give a fixed answer and a
 * fixed error for C extension loading, and they share one message through
 * CExtSupportedNode.REASON. coverage_start and coverage_result forward to the context's coverage
 * tracker. gc_count and gc_time sum totals over the JVM's garbage collector management beans.
 */
package org.jruby.truffle.nodes.core;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.Truffle;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.frame.FrameInstance;
import com.oracle.truffle.api.frame.FrameInstanceVisitor;
import com.oracle.truffle.api.frame.MaterializedFrame;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.runtime.RubyArguments;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.control.RaiseException;
import org.jruby.truffle.runtime.core.RubyArray;
import org.jruby.truffle.runtime.core.RubyBinding;
import org.jruby.truffle.runtime.core.RubyHash;
import org.jruby.truffle.runtime.core.RubyNilClass;

import java.lang.management.GarbageCollectorMXBean;
import java.lang.management.ManagementFactory;

@CoreClass(name = "Truffle::Primitive")
public abstract class TrufflePrimitiveNodes {

    /**
     * The binding of the method that called the method calling this.
     */
    @CoreMethod(names = "binding_of_caller", onSingleton = true, needsSelf = false)
    public abstract static class BindingOfCallerNode extends CoreMethodNode {

        public BindingOfCallerNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public BindingOfCallerNode(BindingOfCallerNode prev) {
            super(prev);
        }

        /**
         * iterateFrames stops at the first non-null result the visitor returns. depth is a field
         * of a visitor created fresh on each call, so it starts at zero every time.
         */
        @CompilerDirectives.TruffleBoundary
        @Specialization
        public Object bindingOfCaller() {
            // The first frame visited is the method that called binding_of_caller; its caller is
            // the second.
            final MaterializedFrame frame = Truffle.getRuntime().iterateFrames(new FrameInstanceVisitor<MaterializedFrame>() {

                private int depth;

                @Override
                public MaterializedFrame visitFrame(FrameInstance frameInstance) {
                    // Only the second frame yields a value, so the first frame gives null and the
                    // walk goes on. MATERIALIZE gives a frame that can be kept after the stack
                    // unwinds, which a binding needs because it holds on to locals.
                    return ++depth == 2 ? frameInstance.getFrame(FrameInstance.FrameAccess.MATERIALIZE, true).materialize() : null;
                }

            });
            // A stack with fewer than two frames leaves the visitor without a result, so the
            // method answers nil instead of a binding.
            if (frame == null) {
                return nil();
            }
            // Self is read from the frame's arguments, so the binding carries the caller's self as
            // well as its frame.
            return new RubyBinding(getContext().getCoreLibrary().getBindingClass(), RubyArguments.getSelf(frame.getArguments()), frame);
        }

    }

    /**
     * Stand-in: C extensions cannot be loaded on this runtime (see cext_supported?), so this
     * only raises with that reason.
     */
    @CoreMethod(names = "cext_load", onSingleton = true, needsSelf = false, minArgs = 3, maxArgs = 3)
    public abstract static class CExtLoadNode extends CoreMethodNode {

        public CExtLoadNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public CExtLoadNode(CExtLoadNode prev) {
            super(prev);
        }

        /**
         * None of the three arrays is read, and every call raises LoadError carrying REASON.
         */
        @Specialization
        public RubyNilClass cExtLoad(RubyArray initFunctions, RubyArray cFlags, RubyArray files) {
            throw new RaiseException(getContext().getCoreLibrary().loadError(CExtSupportedNode.REASON, this));
        }

    }

    /**
     * False: the JVM this runs on has no loader for C extensions.
     */
    @CoreMethod(names = "cext_supported?", onSingleton = true, needsSelf = false)
    public abstract static class CExtSupportedNode extends CoreMethodNode {

        /**
         * Also used as the LoadError message that cext_load raises.
         */
        public static final String REASON = "C extensions are not supported: this runtime has no C extension loader on the JVM";

        public CExtSupportedNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public CExtSupportedNode(CExtSupportedNode prev) {
            super(prev);
        }

        @Specialization
        public boolean cExtSupported() {
            return false;
        }

    }

    /**
     * The line counts since coverage_start: {file => [count per line, nil for no code]}.
     */
    @CoreMethod(names = "coverage_result", onSingleton = true, needsSelf = false)
    public abstract static class CoverageResultNode extends CoreMethodNode {

        public CoverageResultNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public CoverageResultNode(CoverageResultNode prev) {
            super(prev);
        }

        @CompilerDirectives.TruffleBoundary
        @Specialization
        public RubyHash coverageResult() {
            // The context's coverage tracker builds the hash; this node only forwards it.
            return getContext().getCoverageTracker().result();
        }

    }

    @CoreMethod(names = "coverage_start", onSingleton = true, needsSelf = false)
    public abstract static class CoverageStartNode extends CoreMethodNode {

        public CoverageStartNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public CoverageStartNode(CoverageStartNode prev) {
            super(prev);
        }

        @CompilerDirectives.TruffleBoundary
        @Specialization
        public RubyNilClass coverageStart() {
            // Switches counting on in the context-wide tracker and always returns nil.
            getContext().getCoverageTracker().start();
            return nil();
        }

    }

    /**
     * The number of collections the JVM's garbage collectors have made.
     */
    @CoreMethod(names = "gc_count", onSingleton = true, needsSelf = false)
    public abstract static class GCCountNode extends CoreMethodNode {

        public GCCountNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public GCCountNode(GCCountNode prev) {
            super(prev);
        }

        @CompilerDirectives.TruffleBoundary
        @Specialization
        public long gcCount() {
            // getCollectionCount returns -1 when a collector cannot report a count, so each value
            // is clamped at zero before it is added. For example, beans reporting 12 and -1 give
            // 12.
            long count = 0;
            for (GarbageCollectorMXBean bean : ManagementFactory.getGarbageCollectorMXBeans()) {
                count += Math.max(0, bean.getCollectionCount());
            }
            return count;
        }

    }

    /**
     * The milliseconds the JVM's garbage collectors have taken.
     */
    @CoreMethod(names = "gc_time", onSingleton = true, needsSelf = false)
    public abstract static class GCTimeNode extends CoreMethodNode {

        public GCTimeNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public GCTimeNode(GCTimeNode prev) {
            super(prev);
        }

        @CompilerDirectives.TruffleBoundary
        @Specialization
        public long gcTime() {
            // getCollectionTime also returns -1 when it is undefined, so the same clamping
            // applies. Times of 40 and 15 ms give 55.
            long time = 0;
            for (GarbageCollectorMXBean bean : ManagementFactory.getGarbageCollectorMXBeans()) {
                time += Math.max(0, bean.getCollectionTime());
            }
            return time;
        }

    }

}
