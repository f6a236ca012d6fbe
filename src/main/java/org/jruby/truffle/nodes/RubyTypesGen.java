/*
 * Gives the Ruby nodes one place to test, cast and narrow the values they pass around as Object,
 * for each Java and Ruby runtime type they specialize on. Each plain type gets three methods. The
 * is method is an instanceof test, the as method casts (asserting first), and the expect method
 * casts or throws UnexpectedResultException. Booleans, ints, longs, doubles and BigIntegers also
 * get implicit variants, which accept either the raw Java value or its Ruby wrapper and unwrap the
 * latter through RubyTypes' unbox methods. The nested RubyTypesNode builds typed execute methods
 * on the shared RUBYTYPES instance, so a node that returns the wrong type raises
 * UnexpectedResultException rather than a ClassCastException.
 */
package org.jruby.truffle.nodes;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.interop.TruffleObject;
import com.oracle.truffle.api.nodes.UnexpectedResultException;
import com.oracle.truffle.api.object.DynamicObject;

import java.math.BigInteger;

import org.jruby.truffle.nodes.dispatch.Dispatch;
import org.jruby.truffle.runtime.LexicalScope;
import org.jruby.truffle.runtime.UndefinedPlaceholder;
import org.jruby.truffle.runtime.core.RubyArray;
import org.jruby.truffle.runtime.core.RubyBasicObject;
import org.jruby.truffle.runtime.core.RubyBignum;
import org.jruby.truffle.runtime.core.RubyBinding;
import org.jruby.truffle.runtime.core.RubyClass;
import org.jruby.truffle.runtime.core.RubyContinuation;
import org.jruby.truffle.runtime.core.RubyEncoding;
import org.jruby.truffle.runtime.core.RubyException;
import org.jruby.truffle.runtime.core.RubyFalseClass;
import org.jruby.truffle.runtime.core.RubyFiber;
import org.jruby.truffle.runtime.core.RubyFile;
import org.jruby.truffle.runtime.core.RubyFixnum;
import org.jruby.truffle.runtime.core.RubyFloat;
import org.jruby.truffle.runtime.core.RubyHash;
import org.jruby.truffle.runtime.core.RubyInvokableMethod;
import org.jruby.truffle.runtime.core.RubyMatchData;
import org.jruby.truffle.runtime.core.RubyModule;
import org.jruby.truffle.runtime.core.RubyNilClass;
import org.jruby.truffle.runtime.core.RubyObject;
import org.jruby.truffle.runtime.core.RubyProc;
import org.jruby.truffle.runtime.core.RubyRange;
import org.jruby.truffle.runtime.core.RubyRegexp;
import org.jruby.truffle.runtime.core.RubyString;
import org.jruby.truffle.runtime.core.RubySymbol;
import org.jruby.truffle.runtime.core.RubyThread;
import org.jruby.truffle.runtime.core.RubyTime;
import org.jruby.truffle.runtime.core.RubyTrueClass;
import org.jruby.truffle.runtime.rubinius.RubiniusByteArray;
import org.jruby.truffle.runtime.rubinius.RubiniusChannel;

/**
 * Stateless type checker: every method reads only its argument and, for the implicit methods, a
 * class hint. One instance can therefore be shared by all nodes and threads, and specialization
 * code reaches it through RUBYTYPES.
 */
@GeneratedBy(RubyTypes.class)
public final class RubyTypesGen extends RubyTypes {

    /**
     * Shared instance that RubyTypesNode's typed execute methods call. Because no method keeps
     * state, there is no need for more than this one.
     */
    public static final RubyTypesGen RUBYTYPES = new RubyTypesGen();

    /**
     * The class is final and the constructor protected, so only code in this package can create
     * another instance; everything else uses RUBYTYPES.
     */
    protected RubyTypesGen() {
    }

    /**
     * Every is method follows this shape: a bare instanceof test, so a null value always yields
     * false, and a subclass or implementing object yields true.
     */
    public boolean isDispatchAction(Object value) {
        return value instanceof Dispatch.DispatchAction;
    }

    /**
     * Every as method follows this shape. The assert runs only when the JVM enables assertions;
     * without them the cast alone guards the call, so a mismatched value fails with
     * ClassCastException and a null passes through as null. Callers are expected to have checked
     * the matching is method first.
     */
    public Dispatch.DispatchAction asDispatchAction(Object value) {
        assert isDispatchAction(value) : "RubyTypesGen.asDispatchAction: DispatchAction expected";
        return (Dispatch.DispatchAction) value;
    }

    /**
     * Every expect method follows this shape. On a mismatch, including null, it throws
     * UnexpectedResultException carrying the offending value, which lets a specialized caller
     * rewrite itself to a more general case while keeping the value it already computed.
     */
    public Dispatch.DispatchAction expectDispatchAction(Object value) throws UnexpectedResultException {
        if (isDispatchAction(value)) {
            return asDispatchAction(value);
        } else {
            throw new UnexpectedResultException(value);
        }
    }

    /**
     * Tests for the runtime's LexicalScope object. Like the other reference checks, null gives
     * false.
     */
    public boolean isLexicalScope(Object value) {
        return value instanceof LexicalScope;
    }

    /**
     * Cast with no conversion: the same LexicalScope object comes back.
     */
    public LexicalScope asLexicalScope(Object value) {
        assert isLexicalScope(value) : "RubyTypesGen.asLexicalScope: LexicalScope expected";
        return (LexicalScope) value;
    }

    /**
     * Throws UnexpectedResultException with the value when it is not a LexicalScope, null
     * included.
     */
    public LexicalScope expectLexicalScope(Object value) throws UnexpectedResultException {
        if (isLexicalScope(value)) {
            return asLexicalScope(value);
        } else {
            throw new UnexpectedResultException(value);
        }
    }

    /**
     * Recognises the UndefinedPlaceholder marker by type, not by identity, so any instance of that
     * class passes.
     */
    public boolean isUndefinedPlaceholder(Object value) {
        return value instanceof UndefinedPlaceholder;
    }

    /**
     * Returns the same object, cast, once the assertion (if enabled) has confirmed its type.
     */
    public UndefinedPlaceholder asUndefinedPlaceholder(Object value) {
        assert isUndefinedPlaceholder(value) : "RubyTypesGen.asUndefinedPlaceholder: UndefinedPlaceholder expected";
        return (UndefinedPlaceholder) value;
    }

    /**
     * Lets a node that expects the placeholder bail out with the actual value when something else
     * arrives.
     */
    public UndefinedPlaceholder expectUndefinedPlaceholder(Object value) throws UnexpectedResultException {
        if (isUndefinedPlaceholder(value)) {
            return asUndefinedPlaceholder(value);
        } else {
            throw new UnexpectedResultException(value);
        }
    }

    /**
     * Only a boxed java.lang.Boolean matches; the Ruby true and false objects do not, and
     * isImplicitBoolean covers those.
     */
    public boolean isBoolean(Object value) {
        return value instanceof Boolean;
    }

    /**
     * The cast unboxes. If assertions are off and the value is null, the cast succeeds but
     * unboxing throws NullPointerException; a non-Boolean throws ClassCastException.
     */
    public boolean asBoolean(Object value) {
        assert isBoolean(value) : "RubyTypesGen.asBoolean: Boolean expected";
        return (Boolean) value;
    }

    /**
     * Returns a primitive boolean, so a mismatch cannot be signalled by a return value and must
     * surface as UnexpectedResultException.
     */
    public boolean expectBoolean(Object value) throws UnexpectedResultException {
        if (isBoolean(value)) {
            return asBoolean(value);
        } else {
            throw new UnexpectedResultException(value);
        }
    }

    /**
     * Uses a type hint, normally obtained earlier from getImplicitBooleanClass, to jump straight
     * to one conversion without testing the value again. The hint is compared by identity against
     * three fixed classes.
     */
    public boolean asImplicitBoolean(Object value, Class<?> typeHint) {
        // boolean.class is the hint for a boxed Boolean. The value arrives boxed, and asBoolean
        // unboxes it.
        if (typeHint == boolean.class) {
            return asBoolean(value);
        }
        if (typeHint == RubyTrueClass.class) {
            // The Ruby true object is unwrapped through the inherited unboxBoolean;
            // asRubyTrueClass only casts it.
            return unboxBoolean(asRubyTrueClass(value));
        }
        if (typeHint == RubyFalseClass.class) {
            return unboxBoolean(asRubyFalseClass(value));
        }
        // Any other hint reaches here. transferToInterpreterAndInvalidate leaves compiled code and
        // discards it before the throw, so this failure path is never compiled into the fast path.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        throw new IllegalArgumentException("Illegal type ");
    }

    /**
     * Without a hint, the value is tested against each accepted form in turn: boxed Boolean first,
     * then the Ruby true object, then the Ruby false object. The first match decides the
     * conversion.
     */
    public boolean asImplicitBoolean(Object value) {
        if (isBoolean(value)) {
            return asBoolean(value);
        }
        if (isRubyTrueClass(value)) {
            return unboxBoolean(asRubyTrueClass(value));
        }
        if (isRubyFalseClass(value)) {
            return unboxBoolean(asRubyFalseClass(value));
        }
        // Reached for null or any unaccepted type, for example an Integer 1, which is not treated
        // as true; it deoptimizes and then throws IllegalArgumentException.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        throw new IllegalArgumentException("Illegal type ");
    }

    public boolean isImplicitBoolean(Object value, Class<?> typeHint) {
        // The && pairs bind tighter than ||, so the result is true only when the hint and the
        // value agree. For example, Boolean.TRUE with hint RubyTrueClass.class gives false, even
        // though the hint-free version would accept it.
        return typeHint == boolean.class && isBoolean(value) || typeHint == RubyTrueClass.class && isRubyTrueClass(value) || typeHint == RubyFalseClass.class && isRubyFalseClass(value);
    }

    /**
     * True exactly when the hint-free asImplicitBoolean would succeed rather than throw.
     */
    public boolean isImplicitBoolean(Object value) {
        return isBoolean(value) || isRubyTrueClass(value) || isRubyFalseClass(value);
    }

    /**
     * Returns the hint for asImplicitBoolean(value, hint), using the same check order as the
     * hint-free conversion. A caller can record the class once and then convert later values along
     * that branch only.
     */
    public Class<?> getImplicitBooleanClass(Object value) {
        if (isBoolean(value)) {
            return boolean.class;
        }
        if (isRubyTrueClass(value)) {
            return RubyTrueClass.class;
        }
        if (isRubyFalseClass(value)) {
            return RubyFalseClass.class;
        }
        // No accepted form matched, so there is no hint to give; it deoptimizes and throws instead
        // of returning null.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        throw new IllegalArgumentException("Illegal type ");
    }

    /**
     * Only a boxed Byte matches; no widening from other number boxes is done here.
     */
    public boolean isByte(Object value) {
        return value instanceof Byte;
    }

    /**
     * Unboxes to a primitive byte; null with assertions off throws NullPointerException on
     * unboxing.
     */
    public byte asByte(Object value) {
        assert isByte(value) : "RubyTypesGen.asByte: Byte expected";
        return (Byte) value;
    }

    /**
     * Mismatches, including an Integer that would fit in a byte, throw UnexpectedResultException.
     */
    public byte expectByte(Object value) throws UnexpectedResultException {
        if (isByte(value)) {
            return asByte(value);
        } else {
            throw new UnexpectedResultException(value);
        }
    }

    /**
     * Only an exact Integer box matches. A Short, Byte or Long with a small value gives false.
     */
    public boolean isInteger(Object value) {
        return value instanceof Integer;
    }

    /**
     * Unboxes to int; like the other primitive casts, null fails on unboxing when the assertion is
     * disabled.
     */
    public int asInteger(Object value) {
        assert isInteger(value) : "RubyTypesGen.asInteger: Integer expected";
        return (Integer) value;
    }

    /**
     * Used by RubyTypesNode.executeInteger to narrow a generic result; a Long 5L, for example,
     * throws rather than being narrowed.
     */
    public int expectInteger(Object value) throws UnexpectedResultException {
        if (isInteger(value)) {
            return asInteger(value);
        } else {
            throw new UnexpectedResultException(value);
        }
    }

    /**
     * Hint-driven int conversion: int.class means a boxed Integer, and
     * RubyFixnum.IntegerFixnum.class means the Ruby wrapper, unwrapped through unboxIntegerFixnum.
     */
    public int asImplicitInteger(Object value, Class<?> typeHint) {
        if (typeHint == int.class) {
            return asInteger(value);
        }
        if (typeHint == RubyFixnum.IntegerFixnum.class) {
            return unboxIntegerFixnum(asIntegerFixnum(value));
        }
        // The hint matched neither accepted class, so the conversion cannot proceed; it
        // deoptimizes before throwing.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        throw new IllegalArgumentException("Illegal type ");
    }

    /**
     * Accepts an Integer or an IntegerFixnum, tried in that order. Integer.valueOf(5) returns 5
     * from the first branch; a LongFixnum or a Long is not accepted and reaches the throw.
     */
    public int asImplicitInteger(Object value) {
        if (isInteger(value)) {
            return asInteger(value);
        }
        if (isIntegerFixnum(value)) {
            return unboxIntegerFixnum(asIntegerFixnum(value));
        }
        CompilerDirectives.transferToInterpreterAndInvalidate();
        throw new IllegalArgumentException("Illegal type ");
    }

    public boolean isImplicitInteger(Object value, Class<?> typeHint) {
        // Requires the hint and the value to agree. An Integer with hint IntegerFixnum.class gives
        // false.
        return typeHint == int.class && isInteger(value) || typeHint == RubyFixnum.IntegerFixnum.class && isIntegerFixnum(value);
    }

    /**
     * Mirrors the hint-free asImplicitInteger: true for the two forms it converts, false for
     * everything else, including null.
     */
    public boolean isImplicitInteger(Object value) {
        return isInteger(value) || isIntegerFixnum(value);
    }

    /**
     * Returns int.class for an Integer and IntegerFixnum.class for the wrapper, ready to pass back
     * as the hint to asImplicitInteger.
     */
    public Class<?> getImplicitIntegerClass(Object value) {
        if (isInteger(value)) {
            return int.class;
        }
        if (isIntegerFixnum(value)) {
            return RubyFixnum.IntegerFixnum.class;
        }
        CompilerDirectives.transferToInterpreterAndInvalidate();
        throw new IllegalArgumentException("Illegal type ");
    }

    /**
     * Only a boxed Character matches; an Integer holding a code point does not.
     */
    public boolean isCharacter(Object value) {
        return value instanceof Character;
    }

    /**
     * Unboxes to char; a null value with assertions off fails on unboxing.
     */
    public char asCharacter(Object value) {
        assert isCharacter(value) : "RubyTypesGen.asCharacter: Character expected";
        return (Character) value;
    }

    /**
     * Throws UnexpectedResultException for any non-Character value.
     */
    public char expectCharacter(Object value) throws UnexpectedResultException {
        if (isCharacter(value)) {
            return asCharacter(value);
        } else {
            throw new UnexpectedResultException(value);
        }
    }

    /**
     * Only a boxed Short matches.
     */
    public boolean isShort(Object value) {
        return value instanceof Short;
    }

    /**
     * Unboxes to short.
     */
    public short asShort(Object value) {
        assert isShort(value) : "RubyTypesGen.asShort: Short expected";
        return (Short) value;
    }

    /**
     * Throws UnexpectedResultException for any non-Short value, including an Integer in range.
     */
    public short expectShort(Object value) throws UnexpectedResultException {
        if (isShort(value)) {
            return asShort(value);
        } else {
            throw new UnexpectedResultException(value);
        }
    }

    /**
     * Only a Long box matches. An Integer is not widened here, so isLong(Integer.valueOf(1)) is
     * false.
     */
    public boolean isLong(Object value) {
        return value instanceof Long;
    }

    /**
     * Unboxes to long.
     */
    public long asLong(Object value) {
        assert isLong(value) : "RubyTypesGen.asLong: Long expected";
        return (Long) value;
    }

    /**
     * Used by RubyTypesNode.executeLong; a generic result that is an Integer throws here rather
     * than being widened.
     */
    public long expectLong(Object value) throws UnexpectedResultException {
        if (isLong(value)) {
            return asLong(value);
        } else {
            throw new UnexpectedResultException(value);
        }
    }

    /**
     * Hint-driven long conversion: long.class selects a boxed Long, and LongFixnum.class selects
     * the Ruby wrapper, unwrapped by unboxLongFixnum.
     */
    public long asImplicitLong(Object value, Class<?> typeHint) {
        if (typeHint == long.class) {
            return asLong(value);
        }
        if (typeHint == RubyFixnum.LongFixnum.class) {
            return unboxLongFixnum(asLongFixnum(value));
        }
        // Neither long hint matched; it leaves compiled code and throws IllegalArgumentException.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        throw new IllegalArgumentException("Illegal type ");
    }

    /**
     * Accepts a Long or a LongFixnum. An Integer or an IntegerFixnum is not accepted, because the
     * int forms belong to asImplicitInteger.
     */
    public long asImplicitLong(Object value) {
        if (isLong(value)) {
            return asLong(value);
        }
        if (isLongFixnum(value)) {
            return unboxLongFixnum(asLongFixnum(value));
        }
        CompilerDirectives.transferToInterpreterAndInvalidate();
        throw new IllegalArgumentException("Illegal type ");
    }

    /**
     * True only when the hint names the value's own form, for example a Long with hint long.class.
     */
    public boolean isImplicitLong(Object value, Class<?> typeHint) {
        return typeHint == long.class && isLong(value) || typeHint == RubyFixnum.LongFixnum.class && isLongFixnum(value);
    }

    /**
     * True for exactly the two forms the hint-free asImplicitLong converts.
     */
    public boolean isImplicitLong(Object value) {
        return isLong(value) || isLongFixnum(value);
    }

    /**
     * Returns the hint class for the value's form, using the same order as the hint-free
     * conversion: raw Long first, then LongFixnum.
     */
    public Class<?> getImplicitLongClass(Object value) {
        if (isLong(value)) {
            return long.class;
        }
        if (isLongFixnum(value)) {
            return RubyFixnum.LongFixnum.class;
        }
        CompilerDirectives.transferToInterpreterAndInvalidate();
        throw new IllegalArgumentException("Illegal type ");
    }

    /**
     * Only a boxed Float matches; a Double is a separate case handled by isDouble.
     */
    public boolean isFloat(Object value) {
        return value instanceof Float;
    }

    /**
     * Unboxes to float.
     */
    public float asFloat(Object value) {
        assert isFloat(value) : "RubyTypesGen.asFloat: Float expected";
        return (Float) value;
    }

    /**
     * Throws for any non-Float value, including a Double.
     */
    public float expectFloat(Object value) throws UnexpectedResultException {
        if (isFloat(value)) {
            return asFloat(value);
        } else {
            throw new UnexpectedResultException(value);
        }
    }

    /**
     * Only a boxed Double matches; a Float is not widened.
     */
    public boolean isDouble(Object value) {
        return value instanceof Double;
    }

    /**
     * Unboxes to double.
     */
    public double asDouble(Object value) {
        assert isDouble(value) : "RubyTypesGen.asDouble: Double expected";
        return (Double) value;
    }

    /**
     * Throws UnexpectedResultException for non-Double values, including Float and Integer.
     */
    public double expectDouble(Object value) throws UnexpectedResultException {
        if (isDouble(value)) {
            return asDouble(value);
        } else {
            throw new UnexpectedResultException(value);
        }
    }

    /**
     * Hint-driven double conversion: double.class selects a boxed Double, and RubyFloat.class
     * selects the Ruby float object, unwrapped by unboxFloat.
     */
    public double asImplicitDouble(Object value, Class<?> typeHint) {
        if (typeHint == double.class) {
            return asDouble(value);
        }
        if (typeHint == RubyFloat.class) {
            return unboxFloat(asRubyFloat(value));
        }
        // Unknown hint: it deoptimizes and then throws.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        throw new IllegalArgumentException("Illegal type ");
    }

    /**
     * Tries a raw Double, then a RubyFloat. Integers and longs are not converted to double here,
     * so Integer 3 reaches the throw.
     */
    public double asImplicitDouble(Object value) {
        if (isDouble(value)) {
            return asDouble(value);
        }
        if (isRubyFloat(value)) {
            return unboxFloat(asRubyFloat(value));
        }
        CompilerDirectives.transferToInterpreterAndInvalidate();
        throw new IllegalArgumentException("Illegal type ");
    }

    /**
     * True only when hint and value agree, for example a RubyFloat with hint RubyFloat.class.
     */
    public boolean isImplicitDouble(Object value, Class<?> typeHint) {
        return typeHint == double.class && isDouble(value) || typeHint == RubyFloat.class && isRubyFloat(value);
    }

    /**
     * Matches exactly the inputs the hint-free asImplicitDouble accepts.
     */
    public boolean isImplicitDouble(Object value) {
        return isDouble(value) || isRubyFloat(value);
    }

    /**
     * Gives the hint that routes asImplicitDouble to the right single branch for this value's
     * form.
     */
    public Class<?> getImplicitDoubleClass(Object value) {
        if (isDouble(value)) {
            return double.class;
        }
        if (isRubyFloat(value)) {
            return RubyFloat.class;
        }
        CompilerDirectives.transferToInterpreterAndInvalidate();
        throw new IllegalArgumentException("Illegal type ");
    }

    /**
     * Tests for java.lang.String, which is a different type from the RubyString tested further
     * down.
     */
    public boolean isString(Object value) {
        return value instanceof String;
    }

    /**
     * Returns the same String reference, cast.
     */
    public String asString(Object value) {
        assert isString(value) : "RubyTypesGen.asString: String expected";
        return (String) value;
    }

    /**
     * Throws with the value when it is not a java.lang.String; a RubyString is not accepted here.
     */
    public String expectString(Object value) throws UnexpectedResultException {
        if (isString(value)) {
            return asString(value);
        } else {
            throw new UnexpectedResultException(value);
        }
    }

    /**
     * Only a java.math.BigInteger matches; Long and Integer values, however large, do not.
     */
    public boolean isBigInteger(Object value) {
        return value instanceof BigInteger;
    }

    /**
     * Returns the same BigInteger object, cast.
     */
    public BigInteger asBigInteger(Object value) {
        assert isBigInteger(value) : "RubyTypesGen.asBigInteger: BigInteger expected";
        return (BigInteger) value;
    }

    /**
     * Throws UnexpectedResultException for non-BigInteger values.
     */
    public BigInteger expectBigInteger(Object value) throws UnexpectedResultException {
        if (isBigInteger(value)) {
            return asBigInteger(value);
        } else {
            throw new UnexpectedResultException(value);
        }
    }

    /**
     * Hint-driven conversion to BigInteger: BigInteger.class returns the value as is, and
     * RubyBignum.class unwraps through unboxBignum.
     */
    public BigInteger asImplicitBigInteger(Object value, Class<?> typeHint) {
        if (typeHint == BigInteger.class) {
            return asBigInteger(value);
        }
        if (typeHint == RubyBignum.class) {
            return unboxBignum(asRubyBignum(value));
        }
        // Neither BigInteger hint matched, so it deoptimizes before throwing.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        throw new IllegalArgumentException("Illegal type ");
    }

    /**
     * Accepts a raw BigInteger or a RubyBignum. Smaller numeric forms such as Long are not
     * promoted, and they reach the throw.
     */
    public BigInteger asImplicitBigInteger(Object value) {
        if (isBigInteger(value)) {
            return asBigInteger(value);
        }
        if (isRubyBignum(value)) {
            return unboxBignum(asRubyBignum(value));
        }
        CompilerDirectives.transferToInterpreterAndInvalidate();
        throw new IllegalArgumentException("Illegal type ");
    }

    /**
     * True only when the hint and the value name the same form.
     */
    public boolean isImplicitBigInteger(Object value, Class<?> typeHint) {
        return typeHint == BigInteger.class && isBigInteger(value) || typeHint == RubyBignum.class && isRubyBignum(value);
    }

    /**
     * True for exactly the inputs the hint-free asImplicitBigInteger converts.
     */
    public boolean isImplicitBigInteger(Object value) {
        return isBigInteger(value) || isRubyBignum(value);
    }

    /**
     * Returns BigInteger.class or RubyBignum.class for later use as the conversion hint, testing
     * the raw form first.
     */
    public Class<?> getImplicitBigIntegerClass(Object value) {
        if (isBigInteger(value)) {
            return BigInteger.class;
        }
        if (isRubyBignum(value)) {
            return RubyBignum.class;
        }
        CompilerDirectives.transferToInterpreterAndInvalidate();
        throw new IllegalArgumentException("Illegal type ");
    }

    /**
     * Tests for the nested RubyRange.IntegerFixnumRange type specifically; a LongFixnumRange or an
     * ObjectRange gives false.
     */
    public boolean isIntegerFixnumRange(Object value) {
        return value instanceof RubyRange.IntegerFixnumRange;
    }

    /**
     * Returns the same range object, cast to the int-bounded range type.
     */
    public RubyRange.IntegerFixnumRange asIntegerFixnumRange(Object value) {
        assert isIntegerFixnumRange(value) : "RubyTypesGen.asIntegerFixnumRange: IntegerFixnumRange expected";
        return (RubyRange.IntegerFixnumRange) value;
    }

    /**
     * Throws for any value that is not an IntegerFixnumRange, letting a range node move to a more
     * general case.
     */
    public RubyRange.IntegerFixnumRange expectIntegerFixnumRange(Object value) throws UnexpectedResultException {
        if (isIntegerFixnumRange(value)) {
            return asIntegerFixnumRange(value);
        } else {
            throw new UnexpectedResultException(value);
        }
    }

    /**
     * Tests for the long-bounded nested range type only.
     */
    public boolean isLongFixnumRange(Object value) {
        return value instanceof RubyRange.LongFixnumRange;
    }

    /**
     * Casts to LongFixnumRange without conversion.
     */
    public RubyRange.LongFixnumRange asLongFixnumRange(Object value) {
        assert isLongFixnumRange(value) : "RubyTypesGen.asLongFixnumRange: LongFixnumRange expected";
        return (RubyRange.LongFixnumRange) value;
    }

    /**
     * Throws UnexpectedResultException with the value on mismatch.
     */
    public RubyRange.LongFixnumRange expectLongFixnumRange(Object value) throws UnexpectedResultException {
        if (isLongFixnumRange(value)) {
            return asLongFixnumRange(value);
        } else {
            throw new UnexpectedResultException(value);
        }
    }

    /**
     * Tests for the nested ObjectRange type.
     */
    public boolean isObjectRange(Object value) {
        return value instanceof RubyRange.ObjectRange;
    }

    /**
     * Casts to ObjectRange.
     */
    public RubyRange.ObjectRange asObjectRange(Object value) {
        assert isObjectRange(value) : "RubyTypesGen.asObjectRange: ObjectRange expected";
        return (RubyRange.ObjectRange) value;
    }

    /**
     * Throws for any non-ObjectRange value.
     */
    public RubyRange.ObjectRange expectObjectRange(Object value) throws UnexpectedResultException {
        if (isObjectRange(value)) {
            return asObjectRange(value);
        } else {
            throw new UnexpectedResultException(value);
        }
    }

    /**
     * Tests for the runtime's Ruby array object, not for a Java Object[]; isObjectArray covers
     * that.
     */
    public boolean isRubyArray(Object value) {
        return value instanceof RubyArray;
    }

    /**
     * Returns the same RubyArray reference.
     */
    public RubyArray asRubyArray(Object value) {
        assert isRubyArray(value) : "RubyTypesGen.asRubyArray: RubyArray expected";
        return (RubyArray) value;
    }

    /**
     * Throws when the value is not a RubyArray.
     */
    public RubyArray expectRubyArray(Object value) throws UnexpectedResultException {
        if (isRubyArray(value)) {
            return asRubyArray(value);
        } else {
            throw new UnexpectedResultException(value);
        }
    }

    /**
     * The RubyBignum check that both the implicit BigInteger methods and executeRubyBignum depend
     * on.
     */
    public boolean isRubyBignum(Object value) {
        return value instanceof RubyBignum;
    }

    /**
     * Casts to RubyBignum; it does not unwrap, and asImplicitBigInteger does that through
     * unboxBignum.
     */
    public RubyBignum asRubyBignum(Object value) {
        assert isRubyBignum(value) : "RubyTypesGen.asRubyBignum: RubyBignum expected";
        return (RubyBignum) value;
    }

    /**
     * Used by RubyTypesNode.executeRubyBignum, so a generic result that is a raw BigInteger throws
     * here.
     */
    public RubyBignum expectRubyBignum(Object value) throws UnexpectedResultException {
        if (isRubyBignum(value)) {
            return asRubyBignum(value);
        } else {
            throw new UnexpectedResultException(value);
        }
    }

    /**
     * Tests for the Ruby binding object.
     */
    public boolean isRubyBinding(Object value) {
        return value instanceof RubyBinding;
    }

    /**
     * Returns the same binding object.
     */
    public RubyBinding asRubyBinding(Object value) {
        assert isRubyBinding(value) : "RubyTypesGen.asRubyBinding: RubyBinding expected";
        return (RubyBinding) value;
    }

    /**
     * Throws for any value that is not a RubyBinding.
     */
    public RubyBinding expectRubyBinding(Object value) throws UnexpectedResultException {
        if (isRubyBinding(value)) {
            return asRubyBinding(value);
        } else {
            throw new UnexpectedResultException(value);
        }
    }

    /**
     * Tests for the runtime's Ruby class object.
     */
    public boolean isRubyClass(Object value) {
        return value instanceof RubyClass;
    }

    /**
     * Returns the value cast to RubyClass.
     */
    public RubyClass asRubyClass(Object value) {
        assert isRubyClass(value) : "RubyTypesGen.asRubyClass: RubyClass expected";
        return (RubyClass) value;
    }

    /**
     * Throws UnexpectedResultException when the value is not a RubyClass.
     */
    public RubyClass expectRubyClass(Object value) throws UnexpectedResultException {
        if (isRubyClass(value)) {
            return asRubyClass(value);
        } else {
            throw new UnexpectedResultException(value);
        }
    }

    /**
     * Tests for the Ruby continuation object.
     */
    public boolean isRubyContinuation(Object value) {
        return value instanceof RubyContinuation;
    }

    /**
     * Casts to RubyContinuation.
     */
    public RubyContinuation asRubyContinuation(Object value) {
        assert isRubyContinuation(value) : "RubyTypesGen.asRubyContinuation: RubyContinuation expected";
        return (RubyContinuation) value;
    }

    /**
     * Throws for non-continuation values.
     */
    public RubyContinuation expectRubyContinuation(Object value) throws UnexpectedResultException {
        if (isRubyContinuation(value)) {
            return asRubyContinuation(value);
        } else {
            throw new UnexpectedResultException(value);
        }
    }

    /**
     * Tests for the runtime's Ruby exception object. It tests that Ruby object, not Java
     * Throwables.
     */
    public boolean isRubyException(Object value) {
        return value instanceof RubyException;
    }

    /**
     * Returns the same RubyException, cast.
     */
    public RubyException asRubyException(Object value) {
        assert isRubyException(value) : "RubyTypesGen.asRubyException: RubyException expected";
        return (RubyException) value;
    }

    /**
     * Throws with the value when it is not a RubyException.
     */
    public RubyException expectRubyException(Object value) throws UnexpectedResultException {
        if (isRubyException(value)) {
            return asRubyException(value);
        } else {
            throw new UnexpectedResultException(value);
        }
    }

    /**
     * Tests for the Ruby fiber object.
     */
    public boolean isRubyFiber(Object value) {
        return value instanceof RubyFiber;
    }

    /**
     * Casts to RubyFiber.
     */
    public RubyFiber asRubyFiber(Object value) {
        assert isRubyFiber(value) : "RubyTypesGen.asRubyFiber: RubyFiber expected";
        return (RubyFiber) value;
    }

    /**
     * Throws for non-fiber values.
     */
    public RubyFiber expectRubyFiber(Object value) throws UnexpectedResultException {
        if (isRubyFiber(value)) {
            return asRubyFiber(value);
        } else {
            throw new UnexpectedResultException(value);
        }
    }

    /**
     * Tests for the Ruby file object.
     */
    public boolean isRubyFile(Object value) {
        return value instanceof RubyFile;
    }

    /**
     * Casts to RubyFile.
     */
    public RubyFile asRubyFile(Object value) {
        assert isRubyFile(value) : "RubyTypesGen.asRubyFile: RubyFile expected";
        return (RubyFile) value;
    }

    /**
     * Throws when the value is not a RubyFile.
     */
    public RubyFile expectRubyFile(Object value) throws UnexpectedResultException {
        if (isRubyFile(value)) {
            return asRubyFile(value);
        } else {
            throw new UnexpectedResultException(value);
        }
    }

    /**
     * Tests for the int-sized Ruby fixnum wrapper used by the implicit integer conversion.
     */
    public boolean isIntegerFixnum(Object value) {
        return value instanceof RubyFixnum.IntegerFixnum;
    }

    /**
     * Casts only; unboxIntegerFixnum does the unwrapping to int.
     */
    public RubyFixnum.IntegerFixnum asIntegerFixnum(Object value) {
        assert isIntegerFixnum(value) : "RubyTypesGen.asIntegerFixnum: IntegerFixnum expected";
        return (RubyFixnum.IntegerFixnum) value;
    }

    /**
     * Throws for a LongFixnum as well as for unrelated types.
     */
    public RubyFixnum.IntegerFixnum expectIntegerFixnum(Object value) throws UnexpectedResultException {
        if (isIntegerFixnum(value)) {
            return asIntegerFixnum(value);
        } else {
            throw new UnexpectedResultException(value);
        }
    }

    /**
     * Tests for the long-sized Ruby fixnum wrapper used by the implicit long conversion.
     */
    public boolean isLongFixnum(Object value) {
        return value instanceof RubyFixnum.LongFixnum;
    }

    /**
     * Casts only; unboxLongFixnum does the unwrapping.
     */
    public RubyFixnum.LongFixnum asLongFixnum(Object value) {
        assert isLongFixnum(value) : "RubyTypesGen.asLongFixnum: LongFixnum expected";
        return (RubyFixnum.LongFixnum) value;
    }

    /**
     * Throws for an IntegerFixnum as well as for unrelated types.
     */
    public RubyFixnum.LongFixnum expectLongFixnum(Object value) throws UnexpectedResultException {
        if (isLongFixnum(value)) {
            return asLongFixnum(value);
        } else {
            throw new UnexpectedResultException(value);
        }
    }

    /**
     * Tests for the Ruby float object, the wrapper form accepted by the implicit double methods.
     */
    public boolean isRubyFloat(Object value) {
        return value instanceof RubyFloat;
    }

    /**
     * Casts to RubyFloat without unwrapping.
     */
    public RubyFloat asRubyFloat(Object value) {
        assert isRubyFloat(value) : "RubyTypesGen.asRubyFloat: RubyFloat expected";
        return (RubyFloat) value;
    }

    /**
     * Throws when the value is not a RubyFloat, including a raw Double.
     */
    public RubyFloat expectRubyFloat(Object value) throws UnexpectedResultException {
        if (isRubyFloat(value)) {
            return asRubyFloat(value);
        } else {
            throw new UnexpectedResultException(value);
        }
    }

    /**
     * Tests for the Ruby hash object.
     */
    public boolean isRubyHash(Object value) {
        return value instanceof RubyHash;
    }

    /**
     * Casts to RubyHash.
     */
    public RubyHash asRubyHash(Object value) {
        assert isRubyHash(value) : "RubyTypesGen.asRubyHash: RubyHash expected";
        return (RubyHash) value;
    }

    /**
     * Throws for non-hash values.
     */
    public RubyHash expectRubyHash(Object value) throws UnexpectedResultException {
        if (isRubyHash(value)) {
            return asRubyHash(value);
        } else {
            throw new UnexpectedResultException(value);
        }
    }

    /**
     * Tests for the Ruby match-data object.
     */
    public boolean isRubyMatchData(Object value) {
        return value instanceof RubyMatchData;
    }

    /**
     * Casts to RubyMatchData.
     */
    public RubyMatchData asRubyMatchData(Object value) {
        assert isRubyMatchData(value) : "RubyTypesGen.asRubyMatchData: RubyMatchData expected";
        return (RubyMatchData) value;
    }

    /**
     * Throws for any other value.
     */
    public RubyMatchData expectRubyMatchData(Object value) throws UnexpectedResultException {
        if (isRubyMatchData(value)) {
            return asRubyMatchData(value);
        } else {
            throw new UnexpectedResultException(value);
        }
    }

    /**
     * Tests for the runtime's Ruby module object.
     */
    public boolean isRubyModule(Object value) {
        return value instanceof RubyModule;
    }

    /**
     * Casts to RubyModule.
     */
    public RubyModule asRubyModule(Object value) {
        assert isRubyModule(value) : "RubyTypesGen.asRubyModule: RubyModule expected";
        return (RubyModule) value;
    }

    /**
     * Throws UnexpectedResultException when the value is not a RubyModule.
     */
    public RubyModule expectRubyModule(Object value) throws UnexpectedResultException {
        if (isRubyModule(value)) {
            return asRubyModule(value);
        } else {
            throw new UnexpectedResultException(value);
        }
    }

    /**
     * Tests for the Ruby nil object by type. A Java null is not a RubyNilClass and gives false.
     */
    public boolean isRubyNilClass(Object value) {
        return value instanceof RubyNilClass;
    }

    /**
     * Casts to RubyNilClass.
     */
    public RubyNilClass asRubyNilClass(Object value) {
        assert isRubyNilClass(value) : "RubyTypesGen.asRubyNilClass: RubyNilClass expected";
        return (RubyNilClass) value;
    }

    /**
     * Throws for Java null as well as for other types.
     */
    public RubyNilClass expectRubyNilClass(Object value) throws UnexpectedResultException {
        if (isRubyNilClass(value)) {
            return asRubyNilClass(value);
        } else {
            throw new UnexpectedResultException(value);
        }
    }

    /**
     * Tests for the Ruby proc object.
     */
    public boolean isRubyProc(Object value) {
        return value instanceof RubyProc;
    }

    /**
     * Casts to RubyProc.
     */
    public RubyProc asRubyProc(Object value) {
        assert isRubyProc(value) : "RubyTypesGen.asRubyProc: RubyProc expected";
        return (RubyProc) value;
    }

    /**
     * Throws when the value is not a RubyProc.
     */
    public RubyProc expectRubyProc(Object value) throws UnexpectedResultException {
        if (isRubyProc(value)) {
            return asRubyProc(value);
        } else {
            throw new UnexpectedResultException(value);
        }
    }

    /**
     * Tests against the RubyRange type itself; the nested range checks above each test one
     * particular range class.
     */
    public boolean isRubyRange(Object value) {
        return value instanceof RubyRange;
    }

    /**
     * Casts to RubyRange.
     */
    public RubyRange asRubyRange(Object value) {
        assert isRubyRange(value) : "RubyTypesGen.asRubyRange: RubyRange expected";
        return (RubyRange) value;
    }

    /**
     * Throws UnexpectedResultException on mismatch.
     */
    public RubyRange expectRubyRange(Object value) throws UnexpectedResultException {
        if (isRubyRange(value)) {
            return asRubyRange(value);
        } else {
            throw new UnexpectedResultException(value);
        }
    }

    /**
     * Tests for the Ruby regexp object.
     */
    public boolean isRubyRegexp(Object value) {
        return value instanceof RubyRegexp;
    }

    /**
     * Casts to RubyRegexp.
     */
    public RubyRegexp asRubyRegexp(Object value) {
        assert isRubyRegexp(value) : "RubyTypesGen.asRubyRegexp: RubyRegexp expected";
        return (RubyRegexp) value;
    }

    /**
     * Throws for non-regexp values.
     */
    public RubyRegexp expectRubyRegexp(Object value) throws UnexpectedResultException {
        if (isRubyRegexp(value)) {
            return asRubyRegexp(value);
        } else {
            throw new UnexpectedResultException(value);
        }
    }

    /**
     * Tests for the Ruby string object, which is distinct from java.lang.String.
     */
    public boolean isRubyString(Object value) {
        return value instanceof RubyString;
    }

    /**
     * Returns the same RubyString reference.
     */
    public RubyString asRubyString(Object value) {
        assert isRubyString(value) : "RubyTypesGen.asRubyString: RubyString expected";
        return (RubyString) value;
    }

    /**
     * Throws when the value is not a RubyString, including a java.lang.String.
     */
    public RubyString expectRubyString(Object value) throws UnexpectedResultException {
        if (isRubyString(value)) {
            return asRubyString(value);
        } else {
            throw new UnexpectedResultException(value);
        }
    }

    /**
     * Tests for the Ruby encoding object.
     */
    public boolean isRubyEncoding(Object value) {
        return value instanceof RubyEncoding;
    }

    /**
     * Casts to RubyEncoding.
     */
    public RubyEncoding asRubyEncoding(Object value) {
        assert isRubyEncoding(value) : "RubyTypesGen.asRubyEncoding: RubyEncoding expected";
        return (RubyEncoding) value;
    }

    /**
     * Throws for non-encoding values.
     */
    public RubyEncoding expectRubyEncoding(Object value) throws UnexpectedResultException {
        if (isRubyEncoding(value)) {
            return asRubyEncoding(value);
        } else {
            throw new UnexpectedResultException(value);
        }
    }

    /**
     * Tests for the Ruby symbol object.
     */
    public boolean isRubySymbol(Object value) {
        return value instanceof RubySymbol;
    }

    /**
     * Casts to RubySymbol.
     */
    public RubySymbol asRubySymbol(Object value) {
        assert isRubySymbol(value) : "RubyTypesGen.asRubySymbol: RubySymbol expected";
        return (RubySymbol) value;
    }

    /**
     * Throws when the value is not a RubySymbol, including a string with the same text.
     */
    public RubySymbol expectRubySymbol(Object value) throws UnexpectedResultException {
        if (isRubySymbol(value)) {
            return asRubySymbol(value);
        } else {
            throw new UnexpectedResultException(value);
        }
    }

    /**
     * Tests for the Ruby thread object.
     */
    public boolean isRubyThread(Object value) {
        return value instanceof RubyThread;
    }

    /**
     * Casts to RubyThread.
     */
    public RubyThread asRubyThread(Object value) {
        assert isRubyThread(value) : "RubyTypesGen.asRubyThread: RubyThread expected";
        return (RubyThread) value;
    }

    /**
     * Throws for non-thread values.
     */
    public RubyThread expectRubyThread(Object value) throws UnexpectedResultException {
        if (isRubyThread(value)) {
            return asRubyThread(value);
        } else {
            throw new UnexpectedResultException(value);
        }
    }

    // Mend: the Mutex factory was generated with RubyMutex in the type system.
    public boolean isRubyMutex(Object value) {
        // Names the mutex type by its full package path, because the import list does not include
        // it.
        return value instanceof org.jruby.truffle.runtime.core.RubyMutex;
    }

    /**
     * The only cast here with no assert in front. A non-mutex therefore always fails on the cast
     * with ClassCastException, assertions or not, and null comes back as null. No expect method is
     * defined for this type.
     */
    public org.jruby.truffle.runtime.core.RubyMutex asRubyMutex(Object value) {
        return (org.jruby.truffle.runtime.core.RubyMutex) value;
    }

    /**
     * Tests for the Ruby time object.
     */
    public boolean isRubyTime(Object value) {
        return value instanceof RubyTime;
    }

    /**
     * Casts to RubyTime.
     */
    public RubyTime asRubyTime(Object value) {
        assert isRubyTime(value) : "RubyTypesGen.asRubyTime: RubyTime expected";
        return (RubyTime) value;
    }

    /**
     * Throws for non-time values.
     */
    public RubyTime expectRubyTime(Object value) throws UnexpectedResultException {
        if (isRubyTime(value)) {
            return asRubyTime(value);
        } else {
            throw new UnexpectedResultException(value);
        }
    }

    /**
     * Tests for the Ruby true object, one of the three forms the implicit boolean methods accept.
     */
    public boolean isRubyTrueClass(Object value) {
        return value instanceof RubyTrueClass;
    }

    /**
     * Casts only; unboxBoolean turns the object into a primitive in asImplicitBoolean.
     */
    public RubyTrueClass asRubyTrueClass(Object value) {
        assert isRubyTrueClass(value) : "RubyTypesGen.asRubyTrueClass: RubyTrueClass expected";
        return (RubyTrueClass) value;
    }

    /**
     * Throws for any value but the Ruby true object, including Boolean.TRUE.
     */
    public RubyTrueClass expectRubyTrueClass(Object value) throws UnexpectedResultException {
        if (isRubyTrueClass(value)) {
            return asRubyTrueClass(value);
        } else {
            throw new UnexpectedResultException(value);
        }
    }

    /**
     * Tests for the Ruby false object, the third form accepted by the implicit boolean methods.
     */
    public boolean isRubyFalseClass(Object value) {
        return value instanceof RubyFalseClass;
    }

    /**
     * Casts to RubyFalseClass without unwrapping.
     */
    public RubyFalseClass asRubyFalseClass(Object value) {
        assert isRubyFalseClass(value) : "RubyTypesGen.asRubyFalseClass: RubyFalseClass expected";
        return (RubyFalseClass) value;
    }

    /**
     * Throws for any value but the Ruby false object.
     */
    public RubyFalseClass expectRubyFalseClass(Object value) throws UnexpectedResultException {
        if (isRubyFalseClass(value)) {
            return asRubyFalseClass(value);
        } else {
            throw new UnexpectedResultException(value);
        }
    }

    /**
     * Tests for the RubyInvokableMethod type.
     */
    public boolean isRubyInvokableMethod(Object value) {
        return value instanceof RubyInvokableMethod;
    }

    /**
     * Casts to RubyInvokableMethod.
     */
    public RubyInvokableMethod asRubyInvokableMethod(Object value) {
        assert isRubyInvokableMethod(value) : "RubyTypesGen.asRubyInvokableMethod: RubyInvokableMethod expected";
        return (RubyInvokableMethod) value;
    }

    /**
     * Throws UnexpectedResultException on mismatch.
     */
    public RubyInvokableMethod expectRubyInvokableMethod(Object value) throws UnexpectedResultException {
        if (isRubyInvokableMethod(value)) {
            return asRubyInvokableMethod(value);
        } else {
            throw new UnexpectedResultException(value);
        }
    }

    /**
     * Tests for the runtime's RubiniusChannel object.
     */
    public boolean isRubiniusChannel(Object value) {
        return value instanceof RubiniusChannel;
    }

    /**
     * Casts to RubiniusChannel.
     */
    public RubiniusChannel asRubiniusChannel(Object value) {
        assert isRubiniusChannel(value) : "RubyTypesGen.asRubiniusChannel: RubiniusChannel expected";
        return (RubiniusChannel) value;
    }

    /**
     * Throws for any other value.
     */
    public RubiniusChannel expectRubiniusChannel(Object value) throws UnexpectedResultException {
        if (isRubiniusChannel(value)) {
            return asRubiniusChannel(value);
        } else {
            throw new UnexpectedResultException(value);
        }
    }

    /**
     * Tests for the runtime's RubiniusByteArray object, not for a Java byte[].
     */
    public boolean isRubiniusByteArray(Object value) {
        return value instanceof RubiniusByteArray;
    }

    /**
     * Casts to RubiniusByteArray.
     */
    public RubiniusByteArray asRubiniusByteArray(Object value) {
        assert isRubiniusByteArray(value) : "RubyTypesGen.asRubiniusByteArray: RubiniusByteArray expected";
        return (RubiniusByteArray) value;
    }

    /**
     * Throws for any other value.
     */
    public RubiniusByteArray expectRubiniusByteArray(Object value) throws UnexpectedResultException {
        if (isRubiniusByteArray(value)) {
            return asRubiniusByteArray(value);
        } else {
            throw new UnexpectedResultException(value);
        }
    }

    /**
     * Tests for RubyObject; what else passes depends on which runtime classes extend it.
     */
    public boolean isRubyObject(Object value) {
        return value instanceof RubyObject;
    }

    /**
     * Casts to RubyObject.
     */
    public RubyObject asRubyObject(Object value) {
        assert isRubyObject(value) : "RubyTypesGen.asRubyObject: RubyObject expected";
        return (RubyObject) value;
    }

    /**
     * Throws when the value is not a RubyObject.
     */
    public RubyObject expectRubyObject(Object value) throws UnexpectedResultException {
        if (isRubyObject(value)) {
            return asRubyObject(value);
        } else {
            throw new UnexpectedResultException(value);
        }
    }

    /**
     * Tests for RubyBasicObject; any subclass instance also passes, since this is an instanceof
     * test.
     */
    public boolean isRubyBasicObject(Object value) {
        return value instanceof RubyBasicObject;
    }

    /**
     * Casts to RubyBasicObject.
     */
    public RubyBasicObject asRubyBasicObject(Object value) {
        assert isRubyBasicObject(value) : "RubyTypesGen.asRubyBasicObject: RubyBasicObject expected";
        return (RubyBasicObject) value;
    }

    /**
     * Throws when the value is not a RubyBasicObject.
     */
    public RubyBasicObject expectRubyBasicObject(Object value) throws UnexpectedResultException {
        if (isRubyBasicObject(value)) {
            return asRubyBasicObject(value);
        } else {
            throw new UnexpectedResultException(value);
        }
    }

    /**
     * Tests for Truffle's interop TruffleObject interface. Any implementing class passes, whatever
     * Ruby type it models.
     */
    public boolean isTruffleObject(Object value) {
        return value instanceof TruffleObject;
    }

    /**
     * Casts to the TruffleObject interface.
     */
    public TruffleObject asTruffleObject(Object value) {
        assert isTruffleObject(value) : "RubyTypesGen.asTruffleObject: TruffleObject expected";
        return (TruffleObject) value;
    }

    /**
     * Throws for values that do not implement TruffleObject.
     */
    public TruffleObject expectTruffleObject(Object value) throws UnexpectedResultException {
        if (isTruffleObject(value)) {
            return asTruffleObject(value);
        } else {
            throw new UnexpectedResultException(value);
        }
    }

    /**
     * Tests for Truffle's DynamicObject.
     */
    public boolean isDynamicObject(Object value) {
        return value instanceof DynamicObject;
    }

    /**
     * Casts to DynamicObject.
     */
    public DynamicObject asDynamicObject(Object value) {
        assert isDynamicObject(value) : "RubyTypesGen.asDynamicObject: DynamicObject expected";
        return (DynamicObject) value;
    }

    /**
     * Throws when the value is not a DynamicObject.
     */
    public DynamicObject expectDynamicObject(Object value) throws UnexpectedResultException {
        if (isDynamicObject(value)) {
            return asDynamicObject(value);
        } else {
            throw new UnexpectedResultException(value);
        }
    }

    /**
     * Java arrays are covariant, so any array of reference elements (a String[], say) passes this
     * test, while primitive arrays such as int[] do not.
     */
    public boolean isObjectArray(Object value) {
        return value instanceof Object[];
    }

    /**
     * Returns the same array object, not a copy; writes through it are visible to every holder.
     */
    public Object[] asObjectArray(Object value) {
        assert isObjectArray(value) : "RubyTypesGen.asObjectArray: Object[] expected";
        return (Object[]) (Object[]) value;
    }

    /**
     * Throws for anything that is not an array of references, including null and primitive arrays.
     */
    public Object[] expectObjectArray(Object value) throws UnexpectedResultException {
        if (isObjectArray(value)) {
            return asObjectArray(value);
        } else {
            throw new UnexpectedResultException(value);
        }
    }

    /**
     * The base the new-flavour factories' specialization nodes extend.
     */
    public abstract static class RubyTypesNode extends com.oracle.truffle.api.dsl.internal.SpecializationNode {

        /**
         * Passes the specialization index straight to SpecializationNode, which owns it; this
         * class stores no state of its own.
         */
        public RubyTypesNode(int index) {
            super(index);
        }

        /**
         * Runs the chain: each factory's base node evaluates its children here and hands their
         * values to acceptAndExecute.
         */
        public Object executeGeneric(com.oracle.truffle.api.frame.Frame frame) {
            // acceptAndExecute comes from SpecializationNode. Subclasses override it to evaluate
            // their children and pick a specialization for this frame.
            return acceptAndExecute(frame);
        }

        /**
         * Evaluates generically, then narrows with expectInteger. If the chain returns a boxed
         * Integer 7, the result is 7; a Long 7L throws UnexpectedResultException carrying 7L, so
         * the caller can fall back to the generic path.
         */
        public int executeInteger(com.oracle.truffle.api.frame.Frame frame) throws UnexpectedResultException {
            return RUBYTYPES.expectInteger(executeGeneric(frame));
        }

        /**
         * Same route as executeInteger but narrows to long. An Integer result is not widened and
         * throws.
         */
        public long executeLong(com.oracle.truffle.api.frame.Frame frame) throws UnexpectedResultException {
            return RUBYTYPES.expectLong(executeGeneric(frame));
        }

        /**
         * Narrows the generic result to the RubyBignum wrapper. A raw BigInteger is not accepted
         * and throws UnexpectedResultException.
         */
        public RubyBignum executeRubyBignum(com.oracle.truffle.api.frame.Frame frame) throws UnexpectedResultException {
            return RUBYTYPES.expectRubyBignum(executeGeneric(frame));
        }

        /**
         * The single-argument merge some factories' polymorphic heads override; the runtime
         * merges through merge(SpecializationNode, Frame, ...).
         */
        public com.oracle.truffle.api.dsl.internal.SpecializationNode merge(com.oracle.truffle.api.dsl.internal.SpecializationNode other) {
            // The cast of null to Frame selects the two-argument merge overload, so merging here
            // runs without a frame.
            return merge(other, (com.oracle.truffle.api.frame.Frame) null);
        }

        /**
         * First merges other with no frame, then hands both other and that merged node to the
         * two-argument polymorphicMerge inherited from SpecializationNode. The merge must run
         * first because its result is an argument.
         */
        protected final com.oracle.truffle.api.dsl.internal.SpecializationNode polymorphicMerge(com.oracle.truffle.api.dsl.internal.SpecializationNode other) {
            return polymorphicMerge(other, merge(other, (com.oracle.truffle.api.frame.Frame) null));
        }

    }
}
