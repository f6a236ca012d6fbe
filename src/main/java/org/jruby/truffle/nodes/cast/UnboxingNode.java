package org.jruby.truffle.nodes.cast;

import com.oracle.truffle.api.dsl.NodeChild;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.nodes.RubyTypesGen;
import org.jruby.truffle.runtime.RubyContext;

import java.math.BigInteger;

/**
 * A value in its unboxed form: the type system's implicit casts take the boxed Ruby objects of
 * booleans, Fixnums, Floats and Bignums to the Java values, which each specialization gives
 * back; any other value stays itself.
 */
@NodeChild(value = "child", type = RubyNode.class)
public abstract class UnboxingNode extends RubyNode {

    public UnboxingNode(RubyContext context, SourceSection sourceSection) {
        super(context, sourceSection);
    }

    public UnboxingNode(UnboxingNode prev) {
        super(prev);
    }

    /**
     * The unboxed form of a value already computed.
     */
    public abstract Object executeUnbox(VirtualFrame frame, Object value);

    @Specialization
    public boolean unbox(boolean value) {
        return value;
    }

    @Specialization
    public int unbox(int value) {
        return value;
    }

    @Specialization
    public long unbox(long value) {
        return value;
    }

    @Specialization
    public double unbox(double value) {
        return value;
    }

    @Specialization
    public BigInteger unbox(BigInteger value) {
        return value;
    }

    @Specialization
    public Object unbox(Object value) {
        final RubyTypesGen types = RubyTypesGen.RUBYTYPES;
        if (types.isImplicitBoolean(value)) {
            return types.asImplicitBoolean(value);
        } else if (types.isImplicitInteger(value)) {
            return types.asImplicitInteger(value);
        } else if (types.isImplicitLong(value)) {
            return types.asImplicitLong(value);
        } else if (types.isImplicitDouble(value)) {
            return types.asImplicitDouble(value);
        } else if (types.isImplicitBigInteger(value)) {
            return types.asImplicitBigInteger(value);
        }
        return value;
    }

}
