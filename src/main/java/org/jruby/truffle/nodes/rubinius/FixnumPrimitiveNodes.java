/*
 * Implements fixnum_coerce for an int receiver, turning the other operand into a two-element array
 * whose members share a numeric type, with the operand first. Each specialization covers one kind
 * of operand. The generic one sorts boxed numbers by Java class and otherwise sends to_f through a
 * dispatch node.
 */
package org.jruby.truffle.nodes.rubinius;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.nodes.dispatch.DispatchHeadNode;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.control.RaiseException;
import org.jruby.truffle.runtime.core.RubyArray;
import org.jruby.truffle.runtime.core.RubyBignum;
import org.jruby.truffle.runtime.core.RubyNilClass;
import org.jruby.truffle.runtime.core.RubyString;

import java.math.BigInteger;

public abstract class FixnumPrimitiveNodes {

    /**
     * fixnum_coerce(fixnum, other): [other, fixnum] as one type: both Integers for an Integer,
     * both Floats for a Float, a String read as a Float, any other object by its to_f.
     */
    @RubiniusPrimitive(name = "fixnum_coerce")
    public abstract static class FixnumCoercePrimitiveNode extends RubiniusPrimitiveNode {

        /**
         * Dispatch node used to call to_f on operands that are not numbers; the copy constructor
         * reuses the same node instead of building a new one.
         */
        @Child private DispatchHeadNode toFNode;

        public FixnumCoercePrimitiveNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
            toFNode = new DispatchHeadNode(context);
        }

        public FixnumCoercePrimitiveNode(FixnumCoercePrimitiveNode prev) {
            super(prev);
            toFNode = prev.toFNode;
        }

        public boolean isRubyString(Object value) {
            return value instanceof RubyString;
        }

        public boolean isRubyNilObject(Object value) {
            return value instanceof RubyNilClass;
        }

        @Specialization
        public RubyArray coerce(int a, int b) {
            // Two ints need no conversion: a receiver of 3 with an operand of 4 gives [4, 3].
            return pair(b, a);
        }

        @CompilerDirectives.TruffleBoundary
        @Specialization
        public RubyArray coerce(int a, RubyString b) {
            try {
                // Surrounding whitespace is trimmed before parsing, so " 2.5 " with a receiver of
                // 3 gives [2.5, 3.0]. Text that Double.parseDouble rejects becomes ArgumentError
                // showing the string's inspect form.
                return pair(Double.parseDouble(b.toString().trim()), (double) a);
            } catch (NumberFormatException e) {
                throw new RaiseException(getContext().getCoreLibrary().argumentError("invalid value for Float(): " + b.inspect(), this));
            }
        }

        /**
         * The guards keep nil out, and since no other specialization takes nil, a nil operand
         * matches nothing here.
         */
        @Specialization(guards = {"!isRubyString(b)", "!isRubyNilObject(b)"})
        public RubyArray coerce(VirtualFrame frame, int a, Object b) {
            if (b instanceof Integer) {
                return pair(b, a);
            } else if (b instanceof Long) {
                // The int is widened to match: 3 against a Long operand gives [that Long, 3L].
                return pair(b, (long) a);
            } else if (b instanceof Double) {
                return pair(b, (double) a);
            } else if (b instanceof BigInteger || b instanceof RubyBignum) {
                // Both Java BigInteger and RubyBignum operands pair with the receiver converted to
                // a BigInteger.
                return pair(b, BigInteger.valueOf(a));
            }
            // Anything else becomes a Float through its own to_f. Whatever to_f returns is placed
            // first as it is, with the receiver as a double second.
            return pair(toFNode.call(frame, b, "to_f", null), (double) a);
        }

        private RubyArray pair(Object first, Object second) {
            return RubyArray.fromObjects(getContext().getCoreLibrary().getArrayClass(), first, second);
        }

    }

}
