/*
 * Two Float primitives used for number formatting. float_dtoa splits a finite Float into its
 * decimal digits, decimal-point position and sign. float_negative reads the IEEE sign bit. The two
 * work independently on the double they are given.
 */
package org.jruby.truffle.nodes.rubinius;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.control.RaiseException;
import org.jruby.truffle.runtime.core.RubyArray;

import java.math.BigDecimal;

public abstract class FloatPrimitiveNodes {

    /**
     * float_dtoa: the shortest decimal digits that give the Float back, as
     * [digits, decimal point position, sign (1 negative), number of digits]; 2.5 gives
     * ["25", 1, 0, 2].
     */
    @RubiniusPrimitive(name = "float_dtoa")
    public abstract static class FloatDToAPrimitiveNode extends RubiniusPrimitiveNode {

        public FloatDToAPrimitiveNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public FloatDToAPrimitiveNode(FloatDToAPrimitiveNode prev) {
            super(prev);
        }

        @CompilerDirectives.TruffleBoundary
        @Specialization
        public RubyArray dToA(double value) {
            // NaN and the infinities have no digits, so they raise FloatDomainError with the value
            // formatted as text.
            if (Double.isNaN(value) || Double.isInfinite(value)) {
                throw new RaiseException(getContext().getCoreLibrary().floatDomainError(org.jruby.RubyFloat.formatFloat(value), this));
            }
            // -0.0 compares equal to 0, so its sign is found from 1 / -0.0 being -Infinity.
            final int sign = value < 0 || (value == 0 && 1 / value < 0) ? 1 : 0;
            final String digits;
            final int decimalPoint;
            // Zero skips the shortest-decimal step and reports "0" with the point after one digit;
            // the sign computed above is kept, so -0.0 reports sign 1.
            if (value == 0) {
                digits = "0";
                decimalPoint = 1;
            } else {
                final BigDecimal decimal = org.jruby.RubyFloat.shortestDecimal(Math.abs(value));
                digits = decimal.unscaledValue().toString();
                // The point sits precision minus scale digits from the left. For a decimal with
                // unscaled value 1 and scale 3 (0.001) that is 1 - 3 = -2, meaning two zeros stand
                // between the point and the digits.
                decimalPoint = decimal.precision() - decimal.scale();
            }
            return RubyArray.fromObjects(getContext().getCoreLibrary().getArrayClass(), getContext().makeString(digits), decimalPoint, sign, digits.length());
        }

    }

    /**
     * float_negative: whether the sign bit is set (true for -0.0 too).
     */
    @RubiniusPrimitive(name = "float_negative")
    public abstract static class FloatNegativePrimitiveNode extends RubiniusPrimitiveNode {

        public FloatNegativePrimitiveNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public FloatNegativePrimitiveNode(FloatNegativePrimitiveNode prev) {
            super(prev);
        }

        @Specialization
        public boolean floatNegative(double value) {
            // The sign bit is the top bit of the long, so the long is negative exactly when that
            // bit is set; this also holds for NaNs that carry the bit.
            return Double.doubleToRawLongBits(value) < 0;
        }

    }

}
