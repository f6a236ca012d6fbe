/*
 * Implements the core methods of false as nodes that never read the receiver, so each answer is
 * either a constant or depends only on the argument.
 */
package org.jruby.truffle.nodes.core;

import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.core.RubyString;

/**
 * The methods of false. The receiver is always false, so the nodes take only the argument.
 */
@CoreClass(name = "FalseClass")
public abstract class FalseClassNodes {

    @CoreMethod(names = "!", needsSelf = false)
    public abstract static class NotNode extends CoreMethodNode {

        public NotNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public NotNode(NotNode prev) {
            super(prev);
        }

        /**
         * Negating false is true whatever happens, so this specialization takes no operands at
         * all.
         */
        @Specialization
        public boolean not() {
            return true;
        }

    }

    @CoreMethod(names = "==", needsSelf = false, minArgs = 1, maxArgs = 1)
    public abstract static class EqualNode extends CoreMethodNode {

        public EqualNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public EqualNode(EqualNode prev) {
            super(prev);
        }

        /**
         * A boolean argument equals false exactly when it is false, so negating it gives the
         * answer: false == false is true, false == true is false.
         */
        @Specialization
        public boolean equal(boolean other) {
            return !other;
        }

        /**
         * Any other value matches only when it is a boxed Boolean holding false; nil, 0 or a
         * String all give false.
         */
        @Specialization
        public boolean equal(Object other) {
            return other instanceof Boolean && !(boolean) other;
        }

    }

    /**
     * For false, <code>^</code> and <code>|</code> both give the truth of the argument.
     */
    @CoreMethod(names = {"^", "|"}, needsSelf = false, minArgs = 1, maxArgs = 1)
    public abstract static class XorNode extends CoreMethodNode {

        public XorNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public XorNode(XorNode prev) {
            super(prev);
        }

        // Only a boolean argument is handled here; false ^ true and false | true both give true,
        // and false ^ false gives false.
        @Specialization
        public boolean xor(boolean other) {
            return other;
        }

    }

    @CoreMethod(names = "to_s", needsSelf = false)
    public abstract static class ToSNode extends CoreMethodNode {

        public ToSNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public ToSNode(ToSNode prev) {
            super(prev);
        }

        @Specialization
        public RubyString toS() {
            return getContext().makeString("false");
        }

    }

}
