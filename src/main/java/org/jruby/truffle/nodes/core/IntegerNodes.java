/*
 * Implements Integer iteration (downto, times, upto) and to_i as nodes that pick a specialization
 * by the Java type holding the receiver and the limit. Loops yield each value to the block in turn
 * through the yield helper of YieldingCoreMethodNode and then return the receiver. Yielded values
 * are narrowed to int whenever they fit, so the block sees the same representation a small literal
 * would have; only values beyond int range are passed as long or BigInteger.
 */
package org.jruby.truffle.nodes.core;

import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.UndefinedPlaceholder;
import org.jruby.truffle.runtime.core.RubyArray;
import org.jruby.truffle.runtime.core.RubyBignum;
import org.jruby.truffle.runtime.core.RubyProc;

import java.math.BigInteger;

@CoreClass(name = "Integer")
public abstract class IntegerNodes {

    /**
     * Yields each Integer from self down to the limit (a Float limit is rounded up); gives self.
     */
    @CoreMethod(names = "downto", minArgs = 1, maxArgs = 1, needsBlock = true)
    public abstract static class DownToNode extends YieldingCoreMethodNode {

        public DownToNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public DownToNode(DownToNode prev) {
            super(prev);
        }

        @Specialization
        public Object downto(VirtualFrame frame, int from, int to, RubyProc block) {
            // The counter is a long so that a limit of Integer.MIN_VALUE ends the loop; an int
            // counter would wrap to MAX_VALUE after MIN_VALUE and never fall below the limit.
            for (long i = from; i >= to; i--) {
                this.yield(frame, block, (int) i);
            }
            return from;
        }

        @Specialization
        public Object downto(VirtualFrame frame, int from, double to, RubyProc block) {
            // Rounding the limit up keeps every yielded value at or above the Float: 5.downto(2.5)
            // yields 5, 4, 3.
            return downto(frame, from, (int) Math.ceil(to), block);
        }

    }

    /**
     * Yields 0 up to self minus one and gives self; without a block, gives those Integers as an
     * Array.
     */
    @CoreMethod(names = "times", needsBlock = true)
    public abstract static class TimesNode extends YieldingCoreMethodNode {

        public TimesNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public TimesNode(TimesNode prev) {
            super(prev);
        }

        @Specialization
        public RubyArray times(VirtualFrame frame, int n, UndefinedPlaceholder block) {
            // A negative count makes an empty store; 3 gives [0, 1, 2], while 0 or -2 give an
            // Array of size 0 with a null store.
            final int[] store = new int[Math.max(n, 0)];
            for (int i = 0; i < n; i++) {
                store[i] = i;
            }
            return new RubyArray(getContext().getCoreLibrary().getArrayClass(), n > 0 ? store : null, store.length);
        }

        @Specialization
        public Object times(VirtualFrame frame, int n, RubyProc block) {
            for (int i = 0; i < n; i++) {
                this.yield(frame, block, i);
            }
            return n;
        }

        @Specialization
        public Object times(VirtualFrame frame, long n, RubyProc block) {
            for (long i = 0; i < n; i++) {
                // Values up to Integer.MAX_VALUE go out as int; from 2147483648 on they go out as
                // long.
                if (i <= Integer.MAX_VALUE) {
                    this.yield(frame, block, (int) i);
                } else {
                    this.yield(frame, block, i);
                }
            }
            return n;
        }

        @Specialization
        public Object times(VirtualFrame frame, RubyBignum n, RubyProc block) {
            for (BigInteger i = BigInteger.ZERO; i.compareTo(n.getValue()) < 0; i = i.add(BigInteger.ONE)) {
                // A bitLength below 32 fits in int and below 64 in long; 2^31 has bitLength 32, so
                // it is yielded as a long, and 2^63 as a BigInteger.
                this.yield(frame, block, i.bitLength() < 32 ? (Object) i.intValue() : i.bitLength() < 64 ? (Object) i.longValue() : i);
            }
            return n;
        }

    }

    @CoreMethod(names = "to_i")
    public abstract static class ToINode extends CoreMethodNode {

        public ToINode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public ToINode(ToINode prev) {
            super(prev);
        }

        /**
         * to_i of an Integer is the receiver unchanged, whichever of the three representations
         * holds it.
         */
        @Specialization
        public int toI(int n) {
            return n;
        }

        @Specialization
        public long toI(long n) {
            return n;
        }

        @Specialization
        public RubyBignum toI(RubyBignum n) {
            return n;
        }

    }

    /**
     * Yields each Integer from self up to the limit (a Float limit is rounded down); gives self.
     */
    @CoreMethod(names = "upto", minArgs = 1, maxArgs = 1, needsBlock = true)
    public abstract static class UpToNode extends YieldingCoreMethodNode {

        public UpToNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public UpToNode(UpToNode prev) {
            super(prev);
        }

        @Specialization
        public Object upto(VirtualFrame frame, int from, int to, RubyProc block) {
            // As in downto, a long counter lets a limit of Integer.MAX_VALUE end the loop instead
            // of wrapping.
            for (long i = from; i <= to; i++) {
                this.yield(frame, block, (int) i);
            }
            return from;
        }

        @Specialization
        public Object upto(VirtualFrame frame, int from, double to, RubyProc block) {
            // Rounding the limit down keeps every value at or below it: 1.upto(3.7) yields 1, 2,
            // 3.
            return upto(frame, from, (int) Math.floor(to), block);
        }

        @Specialization
        public Object upto(VirtualFrame frame, long from, long to, RubyProc block) {
            for (long i = from; i <= to; i++) {
                // Narrows each value to int whenever it fits, matching what the int specialization
                // yields.
                if (i >= Integer.MIN_VALUE && i <= Integer.MAX_VALUE) {
                    this.yield(frame, block, (int) i);
                } else {
                    this.yield(frame, block, i);
                }
            }
            return from;
        }

    }

}
