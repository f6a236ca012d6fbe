/*
 * Truffle DSL specializations pick the truth test from the child value's runtime type. Unboxed
 * numbers of every kind are true, including 0 and 0.0, and objects answer through isTrue.
 */
package org.jruby.truffle.nodes.cast;

import com.oracle.truffle.api.dsl.NodeChild;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.core.RubyBasicObject;
import org.jruby.truffle.runtime.core.RubyNilClass;

import java.math.BigInteger;

/**
 * The truth of a value as a condition sees it: nil and false are false, everything else true.
 */
@NodeChild(value = "child", type = RubyNode.class)
public abstract class BooleanCastNode extends RubyNode {

    public BooleanCastNode(RubyContext context, SourceSection sourceSection) {
        super(context, sourceSection);
    }

    public BooleanCastNode(BooleanCastNode prev) {
        super(prev);
    }

    /**
     * Evaluates the child and then selects the specialization for the value it produced.
     */
    @Override
    public abstract boolean executeBoolean(VirtualFrame frame);

    /**
     * The truth of a value already computed.
     */
    public abstract boolean executeBoolean(VirtualFrame frame, Object value);

    @Specialization
    public boolean doNil(RubyNilClass nil) {
        return false;
    }

    @Specialization
    public boolean doBoolean(boolean value) {
        return value;
    }

    @Specialization
    public boolean doIntegerFixnum(int value) {
        // Zero is true as well, so 0 gives true here.
        return true;
    }

    @Specialization
    public boolean doLongFixnum(long value) {
        return true;
    }

    @Specialization
    public boolean doBignum(BigInteger value) {
        return true;
    }

    @Specialization
    public boolean doFloat(double value) {
        // Every double is true, including 0.0 and NaN.
        return true;
    }

    @Specialization
    public boolean doBasicObject(RubyBasicObject object) {
        // Any other object, including the boxed true and false objects, answers through its own
        // isTrue.
        return object.isTrue();
    }

}
