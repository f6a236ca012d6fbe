/*
 * Each Comparable operator sends the receiver's own <=> through its node's dispatch node and
 * reduces the answer to -1, 0 or 1. compare raises ArgumentError when <=> gives nil, so <, <=, >,
 * >= and between? fail rather than answer false. == instead uses compareOrNull, which turns nil
 * into a null sign and so into false. between? may send <=> twice, once per bound.
 */
package org.jruby.truffle.nodes.core;

import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.nodes.dispatch.DispatchHeadNode;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.control.RaiseException;
import org.jruby.truffle.runtime.core.RubyBasicObject;

import java.math.BigInteger;

/**
 * The comparisons of a class that includes Comparable, from the answer of its own
 * <code>&lt;=&gt;</code>.
 */
@CoreClass(name = "Comparable")
public abstract class ComparableNodes {

    public abstract static class ComparableCoreMethodNode extends CoreMethodNode {

        /**
         * Dispatch node that sends <=> to the receiver. The copy constructor takes prev's node, so
         * a rewritten node goes on using the same dispatch.
         */
        @Child private DispatchHeadNode compareNode;

        public ComparableCoreMethodNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
            compareNode = new DispatchHeadNode(context);
        }

        public ComparableCoreMethodNode(ComparableCoreMethodNode prev) {
            super(prev);
            compareNode = prev.compareNode;
        }

        /**
         * The sign of <code>receiver &lt;=&gt; other</code>; an ArgumentError when that is nil.
         */
        public int compare(VirtualFrame frame, RubyBasicObject receiver, Object other) {
            final Integer sign = compareOrNull(frame, receiver, other);
            if (sign == null) {
                // The message names both logical classes, for example "comparison of Foo with
                // String failed" when Foo's <=> gives nil for a String.
                throw new RaiseException(getContext().getCoreLibrary().argumentError(String.format("comparison of %s with %s failed",
                        receiver.getLogicalClass().getName(), getContext().getCoreLibrary().getLogicalClass(other).getName()), this));
            }
            return sign;
        }

        /**
         * The sign of <code>receiver &lt;=&gt; other</code>, or null when that is nil.
         */
        public Integer compareOrNull(VirtualFrame frame, RubyBasicObject receiver, Object other) {
            // <=> is a real Ruby call, so any user-defined <=> runs here and may itself raise.
            // Only its sign is kept: 42 and 1 both give 1, and a BigInteger keeps its own sign.
            final Object result = compareNode.call(frame, receiver, "<=>", null, other);
            if (result instanceof Integer) {
                return Integer.signum((int) result);
            } else if (result instanceof Long) {
                return Long.signum((long) result);
            } else if (result instanceof BigInteger) {
                return ((BigInteger) result).signum();
            } else if (result instanceof Double) {
                // A Float answer is cast after Math.signum, so -0.25 gives -1.0 and then -1.
                return (int) Math.signum((double) result);
            } else if (result == nil()) {
                return null;
            }
            // Any other answer, for example a String, raises TypeError as it cannot be converted
            // into Integer.
            throw new RaiseException(getContext().getCoreLibrary().typeErrorCantConvertInto(result, getContext().getCoreLibrary().getIntegerClass(), this));
        }

    }

    @CoreMethod(names = "<", minArgs = 1, maxArgs = 1)
    public abstract static class LessNode extends ComparableCoreMethodNode {

        public LessNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public LessNode(LessNode prev) {
            super(prev);
        }

        @Specialization
        public boolean less(VirtualFrame frame, RubyBasicObject comparable, Object other) {
            // A nil from <=> raises ArgumentError here; this method never answers false for it.
            return compare(frame, comparable, other) < 0;
        }

    }

    @CoreMethod(names = "<=", minArgs = 1, maxArgs = 1)
    public abstract static class LessEqualNode extends ComparableCoreMethodNode {

        public LessEqualNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public LessEqualNode(LessEqualNode prev) {
            super(prev);
        }

        @Specialization
        public boolean lessEqual(VirtualFrame frame, RubyBasicObject comparable, Object other) {
            return compare(frame, comparable, other) <= 0;
        }

    }

    /**
     * The same object, or <code>&lt;=&gt;</code> gives 0; false where <code>&lt;=&gt;</code>
     * gives nil.
     */
    @CoreMethod(names = "==", minArgs = 1, maxArgs = 1)
    public abstract static class EqualNode extends ComparableCoreMethodNode {

        public EqualNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public EqualNode(EqualNode prev) {
            super(prev);
        }

        @Specialization
        public boolean equal(VirtualFrame frame, RubyBasicObject comparable, Object other) {
            // A receiver compared with itself is equal without <=> being sent at all, so x == x is
            // true even when x's <=> gives nil or raises.
            if (comparable == other) {
                return true;
            }
            final Integer sign = compareOrNull(frame, comparable, other);
            // The null test must come first; unboxing a null sign to compare it with 0 would throw
            // NullPointerException.
            return sign != null && sign == 0;
        }

    }

    @CoreMethod(names = ">=", minArgs = 1, maxArgs = 1)
    public abstract static class GreaterEqualNode extends ComparableCoreMethodNode {

        public GreaterEqualNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public GreaterEqualNode(GreaterEqualNode prev) {
            super(prev);
        }

        @Specialization
        public boolean greaterEqual(VirtualFrame frame, RubyBasicObject comparable, Object other) {
            return compare(frame, comparable, other) >= 0;
        }

    }

    @CoreMethod(names = ">", minArgs = 1, maxArgs = 1)
    public abstract static class GreaterNode extends ComparableCoreMethodNode {

        public GreaterNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public GreaterNode(GreaterNode prev) {
            super(prev);
        }

        @Specialization
        public boolean greater(VirtualFrame frame, RubyBasicObject comparable, Object other) {
            return compare(frame, comparable, other) > 0;
        }

    }

    @CoreMethod(names = "between?", minArgs = 2, maxArgs = 2)
    public abstract static class BetweenNode extends ComparableCoreMethodNode {

        public BetweenNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public BetweenNode(BetweenNode prev) {
            super(prev);
        }

        @Specialization
        public boolean between(VirtualFrame frame, RubyBasicObject comparable, Object min, Object max) {
            // The && stops early: for 0.between?(1, 3) the first comparison gives -1, so <=> with
            // 3 is never sent. For 5.between?(1, 3) the signs are 1 and 1, so the answer is false.
            return compare(frame, comparable, min) >= 0 && compare(frame, comparable, max) <= 0;
        }

    }

}
