/*
 * Turns the child's value into a RubyBasicObject, with one DSL specialization for each runtime
 * type. Booleans map to the core library's shared true and false objects. Each number gets a newly
 * allocated object on every call.
 */
package org.jruby.truffle.nodes.cast;

import com.oracle.truffle.api.dsl.NodeChild;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.CoreLibrary;
import org.jruby.truffle.runtime.core.*;

import java.math.BigInteger;

/**
 * A value as an object: the unboxed forms (boolean, int, long, double, BigInteger) become their
 * boxed Ruby objects, an object stays itself.
 */
@NodeChild(value = "child", type = RubyNode.class)
public abstract class BoxingNode extends RubyNode {

    public BoxingNode(RubyContext context, SourceSection sourceSection) {
        super(context, sourceSection);
    }

    public BoxingNode(BoxingNode prev) {
        super(prev);
    }

    @Override
    public abstract RubyBasicObject executeRubyBasicObject(com.oracle.truffle.api.frame.VirtualFrame frame);

    /**
     * The boxed form of a value already computed.
     */
    protected abstract RubyBasicObject executeRubyBasicObject(com.oracle.truffle.api.frame.VirtualFrame frame, Object value);

    @Specialization
    public RubyBasicObject box(RubyBasicObject object) {
        // Objects are returned unchanged, so their identity is kept.
        return object;
    }

    @Specialization
    public RubyBasicObject box(boolean value) {
        final CoreLibrary coreLibrary = getContext().getCoreLibrary();
        // No allocation here; every true becomes the single shared true object.
        return value ? coreLibrary.getTrueObject() : coreLibrary.getFalseObject();
    }

    @Specialization
    public RubyBasicObject box(int value) {
        // A new Fixnum object is allocated on each call, so boxing 5 twice gives two distinct Java
        // objects.
        return new RubyFixnum.IntegerFixnum(getContext().getCoreLibrary().getFixnumClass(), value);
    }

    @Specialization
    public RubyBasicObject box(long value) {
        // The long is kept as a LongFixnum and is not narrowed, even when it fits in an int; for
        // example, 5L stays a LongFixnum.
        return new RubyFixnum.LongFixnum(getContext().getCoreLibrary().getFixnumClass(), value);
    }

    @Specialization
    public RubyBasicObject box(double value) {
        return new RubyFloat(getContext().getCoreLibrary().getFloatClass(), value);
    }

    @Specialization
    public RubyBasicObject box(BigInteger value) {
        // The BigInteger is wrapped as a Bignum as it stands, without checking whether it would
        // fit a Fixnum.
        return new RubyBignum(getContext().getCoreLibrary().getBignumClass(), value);
    }

}
