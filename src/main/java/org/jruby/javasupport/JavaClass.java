/*
 * Gives Ruby a view of a Java class through reflection. Each JavaClass wraps one java.lang.Class,
 * and get keeps a single instance per class in the runtime's shared map, so instances come from
 * get or for_name. Most methods ask the wrapped Class one question and return the answer as a Ruby
 * string, boolean, Fixnum or wrapped object. Member lookups take types as JavaClass objects or as
 * names resolved by toClass, and they turn reflection's not-found exceptions into NameError.
 * ruby_class builds and caches the Ruby module or class, recursing through the declaring class,
 * superclass and interfaces, while extend_proxy and ProxyMethod choose Java overloads by how well
 * the arguments fit.
 */
package org.jruby.javasupport;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jruby.Ruby;
import org.jruby.RubyArray;
import org.jruby.RubyBoolean;
import org.jruby.RubyClass;
import org.jruby.RubyFixnum;
import org.jruby.RubyModule;
import org.jruby.RubyString;
import org.jruby.exceptions.RaiseException;
import org.jruby.java.proxies.JavaInterfaceTemplate;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

/**
 * A Java class seen from Ruby (Java::JavaClass), answering from Java reflection: its names,
 * modifiers and kind, its members as JavaMethod, JavaField and JavaConstructor objects, its
 * array class and arrays, its resources, and the Ruby module or class that stands for it.
 */
public class JavaClass extends JavaObject {
    /**
     * Maps primitive and void type names such as "int" to their classes, because Class.forName
     * cannot load them by name; the static block fills it once, and after that it is only read.
     */
    private static final Map<String, Class<?>> PRIMITIVES = new HashMap<String, Class<?>>();

    static {
        for (Class<?> type : new Class<?>[] {boolean.class, byte.class, char.class, short.class, int.class, long.class, float.class, double.class, void.class}) {
            PRIMITIVES.put(type.getName(), type);
        }
    }

    /** The Ruby module (interface) or class that stands for this class, made on first use. */
    private RubyModule proxy;

    /**
     * Private, so only get creates instances; this keeps one JavaClass per Java class in each
     * runtime.
     */
    private JavaClass(Ruby runtime, Class<?> javaClass) {
        super(runtime, javaClassNamed(runtime, "JavaClass"), javaClass);
    }

    /** require 'java': the Java module with JavaObject, JavaClass, JavaMethod, JavaConstructor and JavaField. */
    public static void load(Ruby runtime) {
        // JavaMethod, JavaConstructor and JavaField are created as subclasses of JavaObject, as
        // JavaClass is, but only JavaClass has annotated methods defined here.
        RubyModule java = runtime.defineModule("Java");
        RubyClass javaObject = java.defineClassUnder("JavaObject", runtime.getObject());
        RubyClass javaClass = java.defineClassUnder("JavaClass", javaObject);
        java.defineClassUnder("JavaMethod", javaObject);
        java.defineClassUnder("JavaConstructor", javaObject);
        java.defineClassUnder("JavaField", javaObject);
        javaClass.defineAnnotatedMethods(JavaClass.class);
    }

    /** The one JavaClass of a Java class in this runtime. */
    public static JavaClass get(Ruby runtime, Class<?> type) {
        Map<Class<?>, JavaClass> classes = runtime.getJavaClasses();
        // Lookup and insert share one lock on the runtime's map, so two threads that ask for the
        // same class at the same moment still get one shared JavaClass.
        synchronized (classes) {
            JavaClass javaClass = classes.get(type);
            // The first request creates and stores the JavaClass, and later requests get that same
            // object, so JavaClass identity matches Class identity within a runtime.
            if (javaClass == null) classes.put(type, javaClass = new JavaClass(runtime, type));
            return javaClass;
        }
    }

    public Class<?> javaClass() {
        return (Class<?>) getValue();
    }

    @Override
    protected String valueText() {
        return javaClass().getName();
    }

    /** A class given as a JavaClass or by name; NameError when there is none of that name. */
    private static Class<?> toClass(Ruby runtime, IRubyObject arg) {
        if (arg instanceof JavaClass) return ((JavaClass) arg).javaClass();
        String name = arg.asJavaString();
        // Primitive names are checked first because Class.forName throws for them; for example,
        // "int" gives int.class, while "java.lang.Integer" goes on to forName.
        Class<?> primitive = PRIMITIVES.get(name);
        if (primitive != null) return primitive;
        try {
            // Passing true for initialize runs the named class's static initializers now, and the
            // class is looked up through the loader that loaded JavaClass.
            return Class.forName(name, true, JavaClass.class.getClassLoader());
        } catch (ClassNotFoundException | NoClassDefFoundError e) {
            // NoClassDefFoundError is also caught, for a class that is found but cannot be linked,
            // so both failures become a Ruby NameError that carries the name.
            throw runtime.newNameError("cannot load Java class " + name, name);
        }
    }

    private static Class<?>[] toClasses(Ruby runtime, IRubyObject[] args, int from) {
        // Converts only args[from] onward; for example, from 1 with [name, "int",
        // "java.lang.String"] gives {int, String}. from must not exceed args.length, or the array
        // size would be negative.
        Class<?>[] types = new Class<?>[args.length - from];
        for (int i = from; i < args.length; i++) types[i - from] = toClass(runtime, args[i]);
        return types;
    }

    private static String typeNames(Class<?>[] types) {
        List<String> names = new ArrayList<String>();
        for (Class<?> type : types) names.add(type.getName());
        // List.toString produces bracketed, comma-separated text such as [int, java.lang.String]
        // for the NameError messages.
        return names.toString();
    }

    public static JavaClass for_name(IRubyObject recv, IRubyObject name) {
        Ruby runtime = recv.getRuntime();
        // Resolves the name through toClass, so for_name("int") returns the JavaClass of primitive
        // int, and an unknown name raises NameError.
        return get(runtime, toClass(runtime, name));
    }

    // names

    public RubyString name() {
        return getRuntime().newString(javaClass().getName());
    }

    public RubyString simple_name() {
        return getRuntime().newString(javaClass().getSimpleName());
    }

    public IRubyObject canonical_name() {
        String name = javaClass().getCanonicalName();
        // getCanonicalName is null for anonymous and local classes and for arrays of them, so
        // those cases give nil.
        return name == null ? getRuntime().getNil() : getRuntime().newString(name);
    }

    public RubyString inspect() {
        // Narrows the inherited result, on the assumption that it is a RubyString.
        return (RubyString) super.inspect();
    }

    /** <=>: by name; nil for what is not a JavaClass. */
    public IRubyObject op_cmp(IRubyObject other) {
        if (!(other instanceof JavaClass)) return getRuntime().getNil();
        // String.compareTo can return any int, so the result is clamped to -1, 0 or 1; for
        // example, java.lang.Integer against java.lang.String compares 'I' with 'S' and yields -1.
        int cmp = javaClass().getName().compareTo(((JavaClass) other).javaClass().getName());
        return getRuntime().newFixnum(cmp < 0 ? -1 : cmp > 0 ? 1 : 0);
    }

    // the hierarchy

    public IRubyObject superclass() {
        return wrap(getRuntime(), javaClass().getSuperclass());
    }

    public RubyArray interfaces() {
        return wrapAll(getRuntime(), javaClass().getInterfaces());
    }

    public IRubyObject generic_superclass() {
        return wrap(getRuntime(), javaClass().getGenericSuperclass());
    }

    public IRubyObject generic_interfaces() {
        return wrapAll(getRuntime(), javaClass().getGenericInterfaces());
    }

    public IRubyObject type_parameters() {
        return wrapAll(getRuntime(), javaClass().getTypeParameters());
    }

    public RubyBoolean assignable_from_p(IRubyObject other) {
        // Asks whether the argument's class can be assigned to this one:
        // Number.assignable_from?(Integer) is true, and the reverse is false; a primitive class
        // matches only itself.
        return getRuntime().newBoolean(javaClass().isAssignableFrom(toClass(getRuntime(), other)));
    }

    // modifiers and kinds

    public IRubyObject modifiers() {
        // These are the raw bits that Class.getModifiers gives; for a nested class they include
        // the member modifiers it was declared with, so protected and private can be set.
        return getRuntime().newFixnum(javaClass().getModifiers());
    }

    /**
     * Turns a Java boolean into Ruby true or false for the predicate methods.
     */
    private RubyBoolean bool(boolean value) {
        return getRuntime().newBoolean(value);
    }

    public RubyBoolean public_p() {
        return bool(Modifier.isPublic(javaClass().getModifiers()));
    }

    public RubyBoolean protected_p() {
        return bool(Modifier.isProtected(javaClass().getModifiers()));
    }

    public RubyBoolean private_p() {
        return bool(Modifier.isPrivate(javaClass().getModifiers()));
    }

    public RubyBoolean final_p() {
        return bool(Modifier.isFinal(javaClass().getModifiers()));
    }

    public RubyBoolean interface_p() {
        return bool(javaClass().isInterface());
    }

    public RubyBoolean array_p() {
        return bool(javaClass().isArray());
    }

    public RubyBoolean primitive_p() {
        return bool(javaClass().isPrimitive());
    }

    public RubyBoolean enum_p() {
        return bool(javaClass().isEnum());
    }

    public RubyBoolean annotation_p() {
        return bool(javaClass().isAnnotation());
    }

    public RubyBoolean anonymous_class_p() {
        return bool(javaClass().isAnonymousClass());
    }

    public RubyBoolean local_class_p() {
        return bool(javaClass().isLocalClass());
    }

    public RubyBoolean member_class_p() {
        return bool(javaClass().isMemberClass());
    }

    public IRubyObject synthetic_p() {
        return bool(javaClass().isSynthetic());
    }

    // constructors

    public RubyArray constructors() {
        // Returns public constructors only; declared_constructors returns those of every access
        // level. Constructors are never inherited, so neither list includes any from a superclass.
        return wrapAll(getRuntime(), javaClass().getConstructors());
    }

    public RubyArray declared_constructors() {
        return wrapAll(getRuntime(), javaClass().getDeclaredConstructors());
    }

    /** constructor(*parameter_types): the public constructor taking them; NameError if none. */
    public JavaConstructor constructor(IRubyObject[] args) {
        // Every argument is a parameter type, in order; with no arguments this looks up the public
        // no-argument constructor.
        Class<?>[] types = toClasses(getRuntime(), args, 0);
        try {
            return new JavaConstructor(getRuntime(), javaClass().getConstructor(types));
        } catch (NoSuchMethodException e) {
            // Reported as a NameError that lists the requested types, for example "no constructor
            // with arguments matching [int] on object java.lang.Object".
            throw noConstructor(types);
        }
    }

    public JavaConstructor declared_constructor(IRubyObject[] args) {
        Class<?>[] types = toClasses(getRuntime(), args, 0);
        try {
            // getDeclaredConstructor also finds private and protected constructors of this class.
            return new JavaConstructor(getRuntime(), javaClass().getDeclaredConstructor(types));
        } catch (NoSuchMethodException e) {
            throw noConstructor(types);
        }
    }

    private RuntimeException noConstructor(Class<?>[] types) {
        // The exception is returned rather than thrown, so callers write throw noConstructor(...)
        // and the compiler sees that the branch ends there.
        return getRuntime().newNameError("no constructor with arguments matching " + typeNames(types) + " on object " + javaClass().getName(), javaClass().getName());
    }

    // methods

    private RubyArray methods(Method[] methods, boolean statics) {
        // Keeps the methods whose static-ness equals statics, so true keeps static methods and
        // false keeps instance methods; every kept method becomes a new JavaMethod on each call.
        RubyArray result = getRuntime().newArray();
        for (Method method : methods) {
            if (Modifier.isStatic(method.getModifiers()) == statics) result.append(new JavaMethod(getRuntime(), method));
        }
        return result;
    }

    /**
     * getMethods returns public methods, inherited ones included; the declared variants use
     * getDeclaredMethods, which covers this class's own methods at any access level.
     */
    public RubyArray java_instance_methods() {
        return methods(javaClass().getMethods(), false);
    }

    public RubyArray java_class_methods() {
        return methods(javaClass().getMethods(), true);
    }

    public RubyArray declared_instance_methods() {
        return methods(javaClass().getDeclaredMethods(), false);
    }

    public RubyArray declared_class_methods() {
        return methods(javaClass().getDeclaredMethods(), true);
    }

    /** java_method(name, *parameter_types): the public method; NameError if there is none. */
    public JavaMethod java_method(IRubyObject[] args) {
        // The method name is required; only an empty argument list reaches this check, which
        // reports 0 given and 1 expected.
        if (args.length < 1) throw getRuntime().newArgumentError(0, 1);
        String name = args[0].asJavaString();
        try {
            // Parameter types start at args[1], and getMethod needs an exact type match among
            // public methods of the class and its supertypes; for example, ["valueOf", "int"] on
            // java.lang.String.
            return new JavaMethod(getRuntime(), javaClass().getMethod(name, toClasses(getRuntime(), args, 1)));
        } catch (NoSuchMethodException e) {
            throw noMethod(name);
        }
    }

    public JavaMethod declared_method(IRubyObject[] args) {
        if (args.length < 1) throw getRuntime().newArgumentError(0, 1);
        String name = args[0].asJavaString();
        try {
            // getDeclaredMethod searches only this class, at any access level, so inherited
            // methods are not found.
            return new JavaMethod(getRuntime(), javaClass().getDeclaredMethod(name, toClasses(getRuntime(), args, 1)));
        } catch (NoSuchMethodException e) {
            throw noMethod(name);
        }
    }

    /**
     * declared_method_smart(name, *parameter_types): the declared method (or, for "<init>",
     * constructor) whose parameters accept those types, exact or not; NameError if none does.
     */
    public JavaCallable declared_method_smart(IRubyObject[] args) {
        if (args.length < 1) throw getRuntime().newArgumentError(0, 1);
        String name = args[0].asJavaString();
        // Types are resolved before branching, so an unknown type name raises NameError from
        // toClass even for "<init>".
        Class<?>[] types = toClasses(getRuntime(), args, 1);
        if (name.equals("<init>")) {
            // The first declared constructor whose parameters accept the types wins, but
            // reflection returns constructors in no fixed order, so when several match, which one
            // is returned is not fixed.
            for (Constructor<?> constructor : javaClass().getDeclaredConstructors()) {
                if (accepts(constructor.getParameterTypes(), types)) return new JavaConstructor(getRuntime(), constructor);
            }
            throw noConstructor(types);
        }
        for (Method method : javaClass().getDeclaredMethods()) {
            // Methods follow the same first-match rule; for example, asking for
            // (java.lang.Integer) can match a declared m(Number) or m(Object), whichever
            // reflection lists first.
            if (method.getName().equals(name) && accepts(method.getParameterTypes(), types)) return new JavaMethod(getRuntime(), method);
        }
        throw noMethod(name);
    }

    private static boolean accepts(Class<?>[] parameters, Class<?>[] types) {
        // Counts must be equal, and each parameter must be the same type as, or a supertype of,
        // the given type at that position. There is no boxing, so an int parameter accepts int but
        // not java.lang.Integer.
        if (parameters.length != types.length) return false;
        for (int i = 0; i < types.length; i++) {
            if (!parameters[i].isAssignableFrom(types[i])) return false;
        }
        return true;
    }

    private RuntimeException noMethod(String name) {
        // The message names the class by its binary name, and the NameError's name is the method
        // name.
        return getRuntime().newNameError("undefined method '" + name + "' for class '" + javaClass().getName() + "'", name);
    }

    // fields

    public RubyArray fields() {
        return wrapAll(getRuntime(), javaClass().getFields());
    }

    public RubyArray declared_fields() {
        return wrapAll(getRuntime(), javaClass().getDeclaredFields());
    }

    public JavaField field(ThreadContext context, IRubyObject name) {
        try {
            // getField searches public fields through superclasses and interfaces; declared_field
            // looks only at this class, at any access level.
            return new JavaField(getRuntime(), javaClass().getField(name.asJavaString()));
        } catch (NoSuchFieldException e) {
            throw noField(name.asJavaString());
        }
    }

    public JavaField declared_field(ThreadContext context, IRubyObject name) {
        try {
            return new JavaField(getRuntime(), javaClass().getDeclaredField(name.asJavaString()));
        } catch (NoSuchFieldException e) {
            throw noField(name.asJavaString());
        }
    }

    private RuntimeException noField(String name) {
        return getRuntime().newNameError("undefined field '" + name + "' for class '" + javaClass().getName() + "'", name);
    }

    // nesting

    public RubyArray classes() {
        // getClasses returns public member classes and interfaces, inherited ones included;
        // declared_classes returns this class's own members at any access level.
        return wrapAll(getRuntime(), javaClass().getClasses());
    }

    public RubyArray declared_classes() {
        return wrapAll(getRuntime(), javaClass().getDeclaredClasses());
    }

    public IRubyObject enclosing_class() {
        // For local and anonymous classes, getEnclosingClass gives the outer class while
        // getDeclaringClass is null, so these two methods can differ.
        return wrap(getRuntime(), javaClass().getEnclosingClass());
    }

    public IRubyObject declaring_class() {
        return wrap(getRuntime(), javaClass().getDeclaringClass());
    }

    public IRubyObject enclosing_method() {
        // Non-null only for a local or anonymous class declared inside a method; for one declared
        // inside a constructor, enclosing_constructor gives the answer instead.
        return wrap(getRuntime(), javaClass().getEnclosingMethod());
    }

    public IRubyObject enclosing_constructor() {
        return wrap(getRuntime(), javaClass().getEnclosingConstructor());
    }

    public IRubyObject enum_constants() {
        Object[] constants = javaClass().getEnumConstants();
        return constants == null ? getRuntime().getNil() : wrapAll(getRuntime(), constants);
    }

    // annotations

    public IRubyObject annotations() {
        // getAnnotations includes annotations inherited through @Inherited, while the declared
        // variants do not.
        return wrapAll(getRuntime(), javaClass().getAnnotations());
    }

    public IRubyObject declared_annotations() {
        return wrapAll(getRuntime(), javaClass().getDeclaredAnnotations());
    }

    public RubyBoolean annotations_p() {
        return bool(javaClass().getAnnotations().length > 0);
    }

    public RubyBoolean declared_annotations_p() {
        return bool(javaClass().getDeclaredAnnotations().length > 0);
    }

    @SuppressWarnings("unchecked")
    private Class<? extends Annotation> annotationClass(IRubyObject arg) {
        Class<?> type = toClass(getRuntime(), arg);
        // Rejects a type that is not an annotation with TypeError before the unchecked cast, so
        // getAnnotation and isAnnotationPresent receive only annotation types.
        if (!type.isAnnotation()) throw getRuntime().newTypeError(type.getName() + " is not an annotation");
        return (Class<? extends Annotation>) type;
    }

    public IRubyObject annotation(IRubyObject annotationClass) {
        // getAnnotation returns null when this class lacks the annotation; only annotations with
        // runtime retention are visible at all.
        return wrap(getRuntime(), javaClass().getAnnotation(annotationClass(annotationClass)));
    }

    public IRubyObject annotation_present_p(IRubyObject annotationClass) {
        return bool(javaClass().isAnnotationPresent(annotationClass(annotationClass)));
    }

    // arrays

    public JavaClass array_class() {
        // Takes the class of a zero-length array of this class; for example, int gives int[].
        // Array.newInstance throws IllegalArgumentException for void.
        return get(getRuntime(), Array.newInstance(javaClass(), 0).getClass());
    }

    public JavaClass component_type() {
        // Only array classes have a component type; for example, int[][] gives int[].
        if (!javaClass().isArray()) throw getRuntime().newTypeError("not a java array-class");
        return get(getRuntime(), javaClass().getComponentType());
    }

    /** new_array(length), or new_array([d1, d2...]) for several dimensions: a Java array of this class. */
    public JavaObject new_array(IRubyObject length) {
        if (length instanceof RubyArray) {
            RubyArray lengths = (RubyArray) length;
            int[] dimensions = new int[lengths.size()];
            // Each element becomes one dimension; for example, [2, 3] makes a 2-by-3 array whose
            // elements start as null, 0 or false.
            for (int i = 0; i < dimensions.length; i++) dimensions[i] = (int) ((RubyFixnum) lengths.entry(i)).getLongValue();
            return newArray(dimensions);
        }
        // Any argument that is neither an Array nor an Integer is rejected before any array is
        // built.
        if (!(length instanceof RubyFixnum)) throw getRuntime().newArgumentError("invalid length or dimensions specifier for java array - must be Integer or Array of Integer");
        return newArray((int) ((RubyFixnum) length).getLongValue());
    }

    /** A Java array of this class with those dimensions; ArgumentError for a negative one or a class that has no arrays (void). */
    private JavaObject newArray(int... dimensions) {
        try {
            // With several dimensions, Array.newInstance nests arrays, so {2, 3} on int gives
            // int[2][3]; with one dimension it gives a flat array.
            return new JavaObject(getRuntime(), Array.newInstance(javaClass(), dimensions));
        } catch (NegativeArraySizeException | IllegalArgumentException e) {
            // Also reached for new_array([]), because an empty dimensions array makes
            // Array.newInstance throw IllegalArgumentException; the message shows the dimensions,
            // for example [-1].
            throw getRuntime().newArgumentError("can't make a Java array of " + javaClass().getName() + " with dimensions " + Arrays.toString(dimensions));
        }
    }

    // loading

    public IRubyObject class_loader() {
        // Null for classes loaded by the bootstrap loader, such as java.lang.String.
        return wrap(getRuntime(), javaClass().getClassLoader());
    }

    public IRubyObject resource(IRubyObject name) {
        return wrap(getRuntime(), javaClass().getResource(name.asJavaString()));
    }

    public IRubyObject resource_as_stream(IRubyObject name) {
        return wrap(getRuntime(), javaClass().getResourceAsStream(name.asJavaString()));
    }

    /** The resource's content as a String, nil when there is no such resource. */
    public IRubyObject resource_as_string(IRubyObject name) {
        InputStream in = javaClass().getResourceAsStream(name.asJavaString());
        if (in == null) return getRuntime().getNil();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Reads in 4096-byte chunks until read returns -1, so a resource of any length is read
            // in full; for example, 10000 bytes take three reads plus the final -1.
            byte[] buf = new byte[4096];
            for (int n = in.read(buf); n >= 0; n = in.read(buf)) out.write(buf, 0, n);
            in.close();
            // Decodes the bytes as UTF-8, and invalid sequences become U+FFFD replacement
            // characters.
            return getRuntime().newString(new String(out.toByteArray(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            // A failed read becomes a Ruby IOError that carries the Java message.
            throw getRuntime().newIOError(e.getMessage());
        } finally {
            try {
                // Runs on every path, including the IOError one, and swallows any failure to close
                // so that it cannot replace the result or the first error.
                in.close();
            } catch (IOException ignored) {
            }
        }
    }

    public IRubyObject get_package() {
        // Null when the class has no package information, for example primitives and arrays.
        return wrap(getRuntime(), javaClass().getPackage());
    }

    public IRubyObject protection_domain() {
        return wrap(getRuntime(), javaClass().getProtectionDomain());
    }

    public IRubyObject signers() {
        // getSigners is null for an unsigned class, which gives nil.
        Object[] signers = javaClass().getSigners();
        return signers == null ? getRuntime().getNil() : wrapAll(getRuntime(), signers);
    }

    // Ruby's side

    /**
     * The Ruby module (for an interface, extended with JavaInterfaceTemplate's methods) or class
     * (under the class standing for the superclass) that stands for this class, named under Java
     * after the package (java.util.List is Java::JavaUtil::List).
     */
    public synchronized RubyModule ruby_class() {
        // The proxy is cached after the first build, and the method is synchronized on this
        // JavaClass, so concurrent first calls still build only one proxy.
        if (proxy != null) return proxy;
        Ruby runtime = getRuntime();
        Class<?> type = javaClass();
        // A nested class goes under its declaring class's proxy, which is built first by
        // recursion; for example, java.util.Map$Entry goes under the proxy for java.util.Map,
        // while a top-level class goes under its package module.
        RubyModule parent = type.getDeclaringClass() != null ? get(runtime, type.getDeclaringClass()).ruby_class() : packageModule();
        String name = type.getSimpleName();
        // Arrays, primitives, anonymous classes (which have an empty simple name) and names that
        // do not start with a capital letter get no constant, because a Ruby constant must start
        // with a capital; their proxy is still built and cached.
        if (type.isArray() || type.isPrimitive() || name.isEmpty() || !Character.isUpperCase(name.charAt(0))) name = null;
        if (type.isInterface()) {
            proxy = RubyModule.newModule(runtime, null, null);
            proxy.setInstanceVariable("@java_class", this);
            proxy.defineAnnotatedMethods(JavaInterfaceTemplate.class);
        } else {
            Class<?> superclass = type.getSuperclass();
            // The superclass proxy is built first, recursing up to java.lang.Object, whose null
            // superclass makes its proxy a subclass of Ruby's Object.
            RubyClass superProxy = superclass == null ? runtime.getObject() : (RubyClass) get(runtime, superclass).ruby_class();
            proxy = RubyClass.newClass(runtime, superProxy, null);
            proxy.setInstanceVariable("@java_class", this);
        }
        if (name != null) parent.setConstant(name, proxy);
        // Interfaces are included last, and each interface's proxy is built by recursion; proxy is
        // already set by then, so a path that leads back to this class gets the cached proxy.
        for (Class<?> iface : type.getInterfaces()) proxy.includeModule(get(runtime, iface).ruby_class());
        return proxy;
    }

    /** Java::JavaUtil for java.util: each package segment capitalized. */
    private RubyModule packageModule() {
        RubyModule java = getRuntime().getModule("Java");
        Package pkg = javaClass().getPackage();
        // A class with no package information, or in the unnamed package with its empty name, has
        // its proxy placed directly under Java.
        if (pkg == null || pkg.getName().isEmpty()) return java;
        StringBuilder name = new StringBuilder();
        // Splits on literal dots and capitalizes the first letter of each segment, so
        // org.jruby.ext gives OrgJrubyExt.
        for (String segment : pkg.getName().split("\\.")) {
            name.append(Character.toUpperCase(segment.charAt(0))).append(segment.substring(1));
        }
        return java.defineModuleUnder(name.toString());
    }

    /**
     * extend_proxy(extender): defines on extender a method for each public instance method name
     * of this class, calling it on the receiver's Java object with the Ruby arguments converted.
     */
    public IRubyObject extend_proxy(IRubyObject extender) {
        // Only a module, or a class, since classes are modules, can receive the methods; anything
        // else raises a TypeError that names its class.
        if (!(extender instanceof RubyModule)) throw getRuntime().newTypeError("wrong argument type " + extender.getMetaClass().getName() + " (expected Module)");
        Map<String, List<Method>> byName = new HashMap<String, List<Method>>();
        for (Method method : javaClass().getMethods()) {
            // Skips static methods, so only public instance methods, inherited ones included, are
            // grouped.
            if (Modifier.isStatic(method.getModifiers())) continue;
            List<Method> overloads = byName.get(method.getName());
            // Overloads share one list per name; for example, every public append of StringBuilder
            // ends up in the list for "append".
            if (overloads == null) byName.put(method.getName(), overloads = new ArrayList<Method>());
            overloads.add(method);
        }
        // Adds one ProxyMethod per method name; which overload runs is decided at each call from
        // the arguments given.
        for (Map.Entry<String, List<Method>> entry : byName.entrySet()) {
            ((RubyModule) extender).addMethod(entry.getKey(), new ProxyMethod((RubyModule) extender, entry.getValue()));
        }
        return extender;
    }

    /** The Java object a Ruby object stands for: a JavaObject's own, else its @java_object's. */
    public static Object javaObjectOf(IRubyObject object) {
        // A JavaObject, JavaClass included, stands for its own value; any other object must carry
        // a JavaObject in @java_object.
        if (object instanceof JavaObject) return ((JavaObject) object).getValue();
        IRubyObject javaObject = object.getInstanceVariable("@java_object");
        if (javaObject instanceof JavaObject) return ((JavaObject) javaObject).getValue();
        // Anything else raises TypeError, including an object whose @java_object is not a
        // JavaObject.
        throw object.getRuntime().newTypeError("not a java object: " + object.getMetaClass().getName());
    }

    /** A Ruby method calling one of the Java overloads whose parameters fit its arguments. */
    private static class ProxyMethod extends org.jruby.internal.runtime.methods.JavaMethod.JavaMethodN {
        /**
         * Holds the public overloads of one name in the order getMethods returned them, and that
         * order decides which fitting overload is found first.
         */
        private final List<Method> overloads;

        ProxyMethod(RubyModule implClass, List<Method> overloads) {
            // The Ruby method is always public, whichever module receives it.
            super(implClass, Visibility.PUBLIC);
            this.overloads = overloads;
        }

        @Override
        public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject[] args) {
            Ruby runtime = context.getRuntime();
            // The receiver is resolved before any overload is tried, so a self with no Java object
            // raises TypeError even when no overload would fit.
            Object receiver = javaObjectOf(self);
            for (Method method : overloads) {
                Class<?>[] parameters = method.getParameterTypes();
                // Arity is checked first; for example, with two Ruby arguments only two-parameter
                // overloads are considered.
                if (parameters.length != args.length) continue;
                boolean fit = true;
                // Checks each argument against its parameter and stops at the first one that does
                // not fit; the first overload whose arguments all fit is invoked, and later
                // overloads are not tried.
                for (int i = 0; i < args.length && fit; i++) fit = fits(args[i], parameters[i]);
                if (!fit) continue;
                Object[] javaArgs = new Object[args.length];
                // Arguments are converted only after the whole overload is known to fit.
                for (int i = 0; i < args.length; i++) javaArgs[i] = rubyToJava(args[i], parameters[i]);
                try {
                    // A public method whose declaring class is not public cannot be invoked
                    // reflectively unless it is made accessible first.
                    method.setAccessible(true);
                } catch (RuntimeException e) {
                    // a method of a class outside the modules open to us runs as it is public
                }
                try {
                    // An exception thrown by the invoked overload ends the call, and later
                    // overloads are not tried.
                    return javaToRuby(runtime, method.invoke(receiver, javaArgs));
                } catch (InvocationTargetException e) {
                    // Unwraps nested InvocationTargetExceptions down to the cause that was
                    // actually thrown.
                    Throwable cause = e.getCause();
                    while (cause instanceof InvocationTargetException) cause = cause.getCause();
                    // a Ruby exception raised by a Ruby method Java called goes on as itself
                    if (cause instanceof RaiseException) throw (RaiseException) cause;
                    // Any other Java exception becomes a RuntimeError whose message is the cause's
                    // toString, for example "java.lang.IllegalStateException: closed".
                    throw runtime.newRuntimeError(cause.toString());
                } catch (IllegalAccessException e) {
                    // Raised when access still fails after setAccessible was refused.
                    throw runtime.newRuntimeError(e.toString());
                }
            }
            // Reached when no overload fits, including when no overload has the right arity; the
            // message lists the Ruby classes of the arguments and the runtime class of the Java
            // receiver.
            throw runtime.newNameError("no method '" + name + "' with arguments matching " + argumentTypes(args) + " on object " + receiver.getClass().getName(), name);
        }

        private static String argumentTypes(IRubyObject[] args) {
            List<String> names = new ArrayList<String>();
            // getRealClass skips singleton classes, so the message names the argument's actual
            // class, such as String or Integer.
            for (IRubyObject arg : args) names.add(arg.getMetaClass().getRealClass().getName());
            return names.toString();
        }
    }
}
