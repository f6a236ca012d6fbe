/*
 * Lists the value types for which the Truffle DSL generates type checks and casts across the Ruby
 * nodes, and adds one-way conversions from Ruby wrapper objects to plain Java values. A node may
 * have a specialization on boolean, int, long, double or BigInteger and receive the wrapper
 * instead. In that case the generated code calls the matching ImplicitCast method to read out the
 * value, then runs that specialization.
 */
package org.jruby.truffle.nodes;

import com.oracle.truffle.api.dsl.ImplicitCast;
import com.oracle.truffle.api.dsl.TypeSystem;
import com.oracle.truffle.api.interop.TruffleObject;
import com.oracle.truffle.api.object.DynamicObject;

import org.jruby.truffle.nodes.dispatch.Dispatch;
import org.jruby.truffle.runtime.LexicalScope;
import org.jruby.truffle.runtime.UndefinedPlaceholder;
import org.jruby.truffle.runtime.core.*;
import org.jruby.truffle.runtime.rubinius.RubiniusByteArray;
import org.jruby.truffle.runtime.rubinius.RubiniusChannel;

import java.math.BigInteger;

/**
 * The types the nodes specialize on, in the order they are tested; RubyTypesGen is its generated
 * form. The implicit casts let a specialization on a Java primitive also take the boxed Ruby form
 * of the same value.
 */
@TypeSystem({ //
                // Dispatch and scoping control values come first, then Java primitives and String,
                // then the Ruby runtime classes, with the general TruffleObject, DynamicObject and
                // Object[] at the end.
                Dispatch.DispatchAction.class, //
                LexicalScope.class, //
                UndefinedPlaceholder.class, //
                boolean.class, //
                byte.class, //
                int.class, //
                char.class, //
                short.class, //
                long.class, //
                float.class, //
                double.class, //
                String.class, //
                BigInteger.class, //
                RubyRange.IntegerFixnumRange.class, //
                RubyRange.LongFixnumRange.class, //
                RubyRange.ObjectRange.class, //
                RubyArray.class, //
                RubyBignum.class, //
                RubyBinding.class, //
                RubyClass.class, //
                RubyContinuation.class, //
                RubyException.class, //
                RubyFiber.class, //
                RubyFile.class, //
                RubyFixnum.IntegerFixnum.class, //
                RubyFixnum.LongFixnum.class, //
                RubyFloat.class, //
                RubyHash.class, //
                RubyMatchData.class, //
                RubyModule.class, //
                RubyNilClass.class, //
                RubyProc.class, //
                RubyRange.class, //
                RubyRegexp.class, //
                RubyString.class, //
                RubyEncoding.class, //
                RubySymbol.class, //
                RubyThread.class, //
                RubyMutex.class, //
                RubyTime.class, //
                RubyTrueClass.class, //
                RubyFalseClass.class, //
                RubyInvokableMethod.class, //
                RubiniusChannel.class, //
                RubiniusByteArray.class, //
                RubyObject.class, //
                RubyBasicObject.class, //
                TruffleObject.class, //
                DynamicObject.class, //
                Object[].class})
public class RubyTypes {

    // The argument is never read: any RubyTrueClass instance becomes true here, and any
    // RubyFalseClass instance becomes false below.
    @ImplicitCast
    public boolean unboxBoolean(RubyTrueClass value) {
        return true;
    }

    @ImplicitCast
    public boolean unboxBoolean(RubyFalseClass value) {
        return false;
    }

    // An IntegerFixnum gives its int and a LongFixnum gives its long, so a node with both int and
    // long specializations can take either wrapper.
    @ImplicitCast
    public int unboxIntegerFixnum(RubyFixnum.IntegerFixnum value) {
        return value.getValue();
    }

    @ImplicitCast
    public long unboxLongFixnum(RubyFixnum.LongFixnum value) {
        return value.getValue();
    }

    // RubyFloat becomes its double and RubyBignum becomes its BigInteger, matching the double and
    // BigInteger entries in the list.
    @ImplicitCast
    public double unboxFloat(RubyFloat value) {
        return value.getValue();
    }

    @ImplicitCast
    public BigInteger unboxBignum(RubyBignum value) {
        return value.getValue();
    }

}
