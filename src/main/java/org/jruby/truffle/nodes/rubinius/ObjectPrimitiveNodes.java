/*
 * Provides the object_id and object_infect primitives. object_id picks a specialization by the
 * value's Java type. nil, true and false get fixed ids from ObjectSpaceManager. Integers are
 * encoded as 2n + 1 while the result fits in a long, Floats ask the context's ObjectSpaceManager,
 * and other objects give the id they hold. object_infect copies taint from one object to another.
 */
package org.jruby.truffle.nodes.rubinius;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.runtime.ObjectSpaceManager;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.core.RubyBasicObject;
import org.jruby.truffle.runtime.core.RubyNilClass;

import java.math.BigInteger;

/**
 * The Rubinius object primitives.
 */
public abstract class ObjectPrimitiveNodes {

    /**
     * The object's id, as ObjectSpaceManager numbers them; ObjectSpace._id2ref gives the object
     * back.
     */
    @RubiniusPrimitive(name = "object_id")
    public static abstract class ObjectIDPrimitiveNode extends RubiniusPrimitiveNode {

        public ObjectIDPrimitiveNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public ObjectIDPrimitiveNode(ObjectIDPrimitiveNode prev) {
            super(prev);
        }

        /**
         * The id of a value already evaluated.
         */
        public abstract Object executeObjectID(VirtualFrame frame, Object value);

        @Specialization
        public long objectID(RubyNilClass nil) {
            return ObjectSpaceManager.NIL_ID;
        }

        @Specialization(guards = "isTrue(value)")
        public long objectIDTrue(boolean value) {
            return ObjectSpaceManager.TRUE_ID;
        }

        @Specialization(guards = "!isTrue(value)")
        public long objectIDFalse(boolean value) {
            return ObjectSpaceManager.FALSE_ID;
        }

        @Specialization
        public long objectID(int value) {
            // Computed in long so no int overflows here: Integer.MAX_VALUE gives 4294967295.
            return 2L * value + 1;
        }

        /**
         * 2n + 1 while it fits in a long; ArithmeticException when it does not.
         */
        @Specialization(rewriteOn = ArithmeticException.class)
        public long objectIDSmallFixnumOverflow(long value) throws ArithmeticException {
            // multiplyExact and addExact throw on overflow, which makes Truffle replace this
            // specialization with the long one below for later calls. In range, 5 gives 11.
            return Math.addExact(Math.multiplyExact(value, 2), 1);
        }

        @Specialization
        public Object objectID(long value) {
            // Past the long range the id comes from ObjectSpaceManager.fixnumID as a BigInteger
            // and is narrowed back to int or long where it fits.
            return narrow(ObjectSpaceManager.fixnumID(value));
        }

        @Specialization
        public long objectID(double value) {
            return getContext().getObjectSpaceManager().floatID(value);
        }

        @Specialization
        public long objectID(RubyBasicObject object) {
            // nil that arrives as a plain RubyBasicObject still gets NIL_ID, matching the
            // RubyNilClass specialization.
            return object == nil() ? ObjectSpaceManager.NIL_ID : object.getObjectID();
        }

        protected boolean isTrue(boolean value) {
            return value;
        }

        /**
         * An Integer as the engine carries it: int or long when it fits.
         */
        @CompilerDirectives.TruffleBoundary
        private static Object narrow(BigInteger value) {
            // bitLength excludes the sign bit, so fewer than 32 bits fit an int and fewer than 64
            // fit a long. A value of 2^40 has bitLength 41 and comes back as a long.
            if (value.bitLength() < 32) {
                return value.intValue();
            } else if (value.bitLength() < 64) {
                return value.longValue();
            }
            return value;
        }

    }

    /**
     * Taints the first object when the second is tainted; gives the first.
     */
    @RubiniusPrimitive(name = "object_infect")
    public static abstract class ObjectInfectPrimitiveNode extends RubiniusPrimitiveNode {

        public ObjectInfectPrimitiveNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public ObjectInfectPrimitiveNode(ObjectInfectPrimitiveNode prev) {
            super(prev);
        }

        @Specialization
        public Object objectInfect(Object host, Object source) {
            // Only a non-nil RubyBasicObject host can be tainted, and only a tainted
            // RubyBasicObject source passes taint on. For primitive values such as an int nothing
            // changes, and the host is returned either way.
            if (host instanceof RubyBasicObject && host != nil() && source instanceof RubyBasicObject && ((RubyBasicObject) source).isTainted()) {
                ((RubyBasicObject) host).taint();
            }
            return host;
        }

    }

}
