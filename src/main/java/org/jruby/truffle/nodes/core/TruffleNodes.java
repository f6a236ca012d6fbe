/*
 * Exposes three singleton methods on the Ruby Truffle module, and all three read the name of the
 * running Truffle runtime. graal? and substrate? test that name for a fixed substring, and version
 * returns the whole name as a Ruby string. None of them takes self or arguments, so each node has
 * a single specialization.
 */
package org.jruby.truffle.nodes.core;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.Truffle;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.core.RubyString;

/**
 * What the program runs on, read from the running Truffle runtime.
 */
@CoreClass(name = "Truffle")
public abstract class TruffleNodes {

    @CoreMethod(names = "graal?", onSingleton = true, needsSelf = false)
    public abstract static class GraalNode extends CoreMethodNode {

        public GraalNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public GraalNode(GraalNode prev) {
            super(prev);
        }

        /**
         * The boundary keeps the runtime lookup and the string search out of compiled code. The
         * name is fetched again on every call, not stored in the node.
         */
        @CompilerDirectives.TruffleBoundary
        @Specialization
        public boolean graal() {
            // The match is case-sensitive: a runtime name containing only "graal" in lower case
            // gives false.
            return Truffle.getRuntime().getName().contains("Graal");
        }

    }

    /**
     * Same test as graal? but with the substring "Substrate". The two tests are independent, so a
     * runtime name containing both words makes both return true.
     */
    @CoreMethod(names = "substrate?", onSingleton = true, needsSelf = false)
    public abstract static class SubstrateNode extends CoreMethodNode {

        public SubstrateNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public SubstrateNode(SubstrateNode prev) {
            super(prev);
        }

        @CompilerDirectives.TruffleBoundary
        @Specialization
        public boolean substrate() {
            return Truffle.getRuntime().getName().contains("Substrate");
        }

    }

    /**
     * The running Truffle runtime's name.
     */
    @CoreMethod(names = "version", onSingleton = true, needsSelf = false)
    public abstract static class VersionNode extends CoreMethodNode {

        public VersionNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public VersionNode(VersionNode prev) {
            super(prev);
        }

        @CompilerDirectives.TruffleBoundary
        @Specialization
        public RubyString version() {
            return getContext().makeString(Truffle.getRuntime().getName());
        }

    }

}
