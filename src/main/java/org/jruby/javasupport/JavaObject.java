/*
 * Wraps any Java value as a Ruby object of a class in the Java module, and converts values between
 * Ruby and Java in both directions. javaToRuby turns null, booleans, integer and floating boxes,
 * chars and strings into Ruby's own values, and hands everything else to wrap, which picks a
 * wrapper by reflection type. fits and rubyToJava work as a pair: fits decides whether a Ruby
 * value can stand for a parameter type, and rubyToJava then produces the Java value. For Ruby
 * objects that implement Java interfaces, both fall back to implementationOf. Equality and hashing
 * go by the identity of the wrapped value.
 */
package org.jruby.javasupport;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;

import org.jruby.Ruby;
import org.jruby.RubyArray;
import org.jruby.RubyBignum;
import org.jruby.RubyBoolean;
import org.jruby.RubyClass;
import org.jruby.RubyFixnum;
import org.jruby.RubyFloat;
import org.jruby.RubyNumeric;
import org.jruby.RubyObject;
import org.jruby.RubyString;
import org.jruby.RubySymbol;
import org.jruby.java.proxies.JavaInterfaceTemplate;
import org.jruby.runtime.builtin.IRubyObject;

/**
 * A Java object seen from Ruby (Java::JavaObject), and the conversions of values between the
 * two sides.
 */
public class JavaObject extends RubyObject {
    /**
     * May be null; equals and hashCode compare and hash it by identity.
     */
    private final Object value;

    public JavaObject(Ruby runtime, RubyClass metaClass, Object value) {
        super(runtime, metaClass);
        this.value = value;
    }

    public JavaObject(Ruby runtime, Object value) {
        this(runtime, javaClassNamed(runtime, "JavaObject"), value);
    }

    /** Java::name, a class of the Java module. */
    static RubyClass javaClassNamed(Ruby runtime, String name) {
        // A constant of that name that is not a RubyClass makes this cast throw.
        return (RubyClass) runtime.getModule("Java").getConstantAt(name);
    }

    public Object getValue() {
        return value;
    }

    /** The Java value's text (an array's elements for an array). */
    protected String valueText() {
        // Array.get boxes primitive elements, so an int[] of 1 and 2 prints "[1, 2]"; deepToString
        // also spells out nested arrays.
        if (value != null && value.getClass().isArray()) {
            Object[] elements = new Object[Array.getLength(value)];
            for (int i = 0; i < elements.length; i++) elements[i] = Array.get(value, i);
            return Arrays.deepToString(elements);
        }
        return String.valueOf(value);
    }

    @Override
    public IRubyObject to_s() {
        return getRuntime().newString(valueText());
    }

    @Override
    public IRubyObject inspect() {
        return getRuntime().newString("#<" + getMetaClass().getRealClass().getName() + ": " + valueText() + ">");
    }

    @Override
    public boolean equals(Object other) {
        // Compares by reference, not by Java equals: wrappers of two distinct but equal strings
        // differ, while two wrappers of null are equal, and identityHashCode(null) is 0 to match.
        return other instanceof JavaObject && value == ((JavaObject) other).value;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(value);
    }

    // conversions

    /** A Java value for Ruby: nil, true/false, numbers and strings as Ruby's own, reflection objects in their wrappers, else a JavaObject. */
    public static IRubyObject javaToRuby(Ruby runtime, Object value) {
        if (value == null) return runtime.getNil();
        if (value instanceof Boolean) return runtime.newBoolean((Boolean) value);
        // Every integral box widens to a long Fixnum and Float widens to a double. A Character
        // becomes a one-character String, while BigInteger and other Numbers fall through to wrap
        // as JavaObjects.
        if (value instanceof Long || value instanceof Integer || value instanceof Short || value instanceof Byte) return runtime.newFixnum(((Number) value).longValue());
        if (value instanceof Double || value instanceof Float) return runtime.newFloat(((Number) value).doubleValue());
        if (value instanceof Character) return runtime.newString(value.toString());
        if (value instanceof String) return runtime.newString((String) value);
        return wrap(runtime, value);
    }

    /** A Java object in its wrapper: JavaClass, JavaMethod, JavaConstructor, JavaField or JavaObject; nil for null. */
    public static IRubyObject wrap(Ruby runtime, Object value) {
        if (value == null) return runtime.getNil();
        if (value instanceof Class) return JavaClass.get(runtime, (Class<?>) value);
        if (value instanceof Method) return new JavaMethod(runtime, (Method) value);
        if (value instanceof Constructor) return new JavaConstructor(runtime, (Constructor<?>) value);
        if (value instanceof Field) return new JavaField(runtime, (Field) value);
        return new JavaObject(runtime, value);
    }

    /** Each element wrapped, as a Ruby Array. */
    public static RubyArray wrapAll(Ruby runtime, Object[] values) {
        RubyArray array = runtime.newArray();
        // Uses wrap rather than javaToRuby, so strings and numbers in the array stay JavaObjects
        // instead of becoming Ruby values.
        for (Object value : values) array.append(wrap(runtime, value));
        return array;
    }

    /** A Ruby value for a Java parameter or return of type target. */
    public static Object rubyToJava(IRubyObject value, Class<?> target) {
        // Order matters: nil maps to null even for a primitive target, and a wrapper is unwrapped
        // before any target is looked at.
        if (value.isNil()) return null;
        if (value instanceof JavaObject) return ((JavaObject) value).getValue();
        // Uses Ruby truthiness, so for a boolean target 0 and "" give true; only nil and false are
        // false.
        if (target == boolean.class || target == Boolean.class) return value.isTrue();
        // A Bignum is kept out here, so it reaches the BigInteger case whatever the target. The
        // narrowing casts truncate: 300 for a byte target gives 44, and 65 for a char target gives
        // 'A'.
        if (value instanceof RubyNumeric && !(value instanceof RubyBignum)) {
            RubyNumeric number = (RubyNumeric) value;
            if (target == int.class || target == Integer.class) return (int) number.getLongValue();
            if (target == long.class || target == Long.class) return number.getLongValue();
            if (target == short.class || target == Short.class) return (short) number.getLongValue();
            if (target == byte.class || target == Byte.class) return (byte) number.getLongValue();
            if (target == double.class || target == Double.class) return number.getDoubleValue();
            if (target == float.class || target == Float.class) return (float) number.getDoubleValue();
            if (target == char.class || target == Character.class) return (char) number.getLongValue();
            // For a target such as Object or Number, a Float gives a Double and any other numeric
            // gives a Long.
            return value instanceof RubyFloat ? (Object) number.getDoubleValue() : (Object) number.getLongValue();
        }
        if (value instanceof RubyBignum) return ((RubyBignum) value).getBigIntegerValue();
        if (value instanceof RubyString || value instanceof RubySymbol) {
            String text = value.asJavaString();
            // Only a one-character string becomes a char; a longer string stays a String even for
            // a char target.
            if ((target == char.class || target == Character.class) && text.length() == 1) return text.charAt(0);
            return text;
        }
        // Reached only for a target other than boolean, for example Object, which gets a Boolean.
        if (value instanceof RubyBoolean) return value.isTrue();
        Object implementation = implementationOf(value);
        // With no Java implementation, the Ruby object itself is passed.
        return implementation != null ? implementation : value;
    }

    /**
     * The Java object a Ruby object that implements Java interfaces stands for: the one in its
     * @java_object, else a new proxy of the interfaces; null when it implements none.
     */
    static Object implementationOf(IRubyObject value) {
        // A JavaObject held in @java_object takes precedence over building a proxy.
        IRubyObject javaObject = value.getInstanceVariable("@java_object");
        if (javaObject instanceof JavaObject) return ((JavaObject) javaObject).getValue();
        if (JavaInterfaceTemplate.interfacesOf(value).length == 0) return null;
        return JavaInterfaceTemplate.newProxy(value.getRuntime(), value);
    }

    /** Whether a Ruby value can stand for a Java parameter of type target. */
    static boolean fits(IRubyObject value, Class<?> target) {
        // nil fits any reference type, but no primitive.
        if (value.isNil()) return !target.isPrimitive();
        if (value instanceof JavaObject) {
            Object java = ((JavaObject) value).getValue();
            // box lets a primitive target accept its wrapper, so an int parameter takes a wrapped
            // Integer.
            return java == null ? !target.isPrimitive() : box(target).isInstance(java);
        }
        if (value instanceof RubyBoolean) return target == boolean.class || box(target).isAssignableFrom(Boolean.class);
        // && binds tighter than ||. A Fixnum fits every primitive except boolean, the listed
        // boxes, and any type Long is assignable to, such as Long, Number and Object.
        if (value instanceof RubyFixnum) return target.isPrimitive() && target != boolean.class || target == Integer.class || target == Short.class || target == Byte.class || target == Double.class || target == Float.class || target.isAssignableFrom(Long.class);
        // Only BigInteger and its supertypes qualify, never long.
        if (value instanceof RubyBignum) return target.isAssignableFrom(java.math.BigInteger.class);
        if (value instanceof RubyFloat) return target == double.class || target == float.class || target == Float.class || box(target).isAssignableFrom(Double.class);
        // Length is not checked here, although rubyToJava gives a char only for one-character
        // strings.
        if (value instanceof RubyString || value instanceof RubySymbol) return target.isAssignableFrom(String.class) || target == char.class || target == Character.class;
        // Object accepts any other Ruby object before implementationOf runs, so no proxy is built
        // just to test the fit.
        if (target == Object.class) return true;
        Object implementation = implementationOf(value);
        return implementation != null && target.isInstance(implementation);
    }

    /**
     * Maps a primitive to its wrapper so that isInstance and isAssignableFrom work on boxed
     * values; void maps to Void.
     */
    private static Class<?> box(Class<?> type) {
        if (!type.isPrimitive()) return type;
        if (type == int.class) return Integer.class;
        if (type == long.class) return Long.class;
        if (type == boolean.class) return Boolean.class;
        if (type == double.class) return Double.class;
        if (type == float.class) return Float.class;
        if (type == short.class) return Short.class;
        if (type == byte.class) return Byte.class;
        if (type == char.class) return Character.class;
        return Void.class;
    }
}
