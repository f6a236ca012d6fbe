package org.jruby.java.proxies;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.jruby.Ruby;
import org.jruby.RubyModule;
import org.jruby.javasupport.JavaClass;
import org.jruby.javasupport.JavaObject;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

/**
 * The singleton methods of the module that stands for a Java interface (JavaClass#ruby_class of
 * an interface, its JavaClass in @java_class). implement and extended make a Ruby class or
 * object implement the interface: such an object goes to Java as a java.lang.reflect.Proxy of
 * every interface whose module it has, each call running the Ruby method of the same name.
 */
public class JavaInterfaceTemplate {
    private JavaInterfaceTemplate() {
    }

    /** Interface.implement(klass): instances of the Ruby class (or module) implement the interface. */
    public static IRubyObject implement(ThreadContext context, IRubyObject self, IRubyObject clazz) {
        if (!(clazz instanceof RubyModule)) {
            throw context.getRuntime().newTypeError("wrong argument type " + clazz.getMetaClass().getName() + " (expected Module)");
        }
        ((RubyModule) clazz).includeModule((RubyModule) self);
        return context.getRuntime().getNil();
    }

    /**
     * The hook obj.extend(Interface) calls: obj implements the interface, and its @java_object
     * holds the Java proxy standing for it.
     */
    public static IRubyObject extended(ThreadContext context, IRubyObject self, IRubyObject object) {
        object.getSingletonClass().includeModule((RubyModule) self);
        object.setInstanceVariable("@java_object", new JavaObject(context.getRuntime(), newProxy(context.getRuntime(), object)));
        return context.getRuntime().getNil();
    }

    /** The Java interfaces a Ruby object implements: those of the interface modules among its ancestors. */
    public static Class<?>[] interfacesOf(IRubyObject object) {
        List<Class<?>> interfaces = new ArrayList<Class<?>>();
        for (RubyModule module : object.getMetaClass().getAncestorList()) {
            IRubyObject javaClass = module.getInstanceVariable("@java_class");
            if (javaClass instanceof JavaClass && ((JavaClass) javaClass).javaClass().isInterface()) {
                interfaces.add(((JavaClass) javaClass).javaClass());
            }
        }
        return interfaces.toArray(new Class<?>[interfaces.size()]);
    }

    /**
     * A Java object implementing every interface the Ruby object implements; a call of an
     * interface method runs the object's Ruby method of that name, its arguments and result
     * converted. toString, hashCode and equals answer for the object when it lacks them.
     */
    public static Object newProxy(final Ruby runtime, final IRubyObject object) {
        Class<?>[] interfaces = interfacesOf(object);
        if (interfaces.length == 0) throw runtime.newTypeError(object.getMetaClass().getName() + " implements no Java interface");
        return Proxy.newProxyInstance(loaderFor(interfaces), interfaces, new InvocationHandler() {
            public Object invoke(Object proxy, Method method, Object[] args) {
                String name = method.getName();
                int count = args == null ? 0 : args.length;
                if (method.getDeclaringClass() == Object.class && !object.respondsTo(name)) {
                    if (name.equals("toString")) return object.callMethod(runtime.getCurrentContext(), "to_s").asJavaString();
                    if (name.equals("hashCode")) return System.identityHashCode(proxy);
                    if (name.equals("equals")) return proxy == args[0];
                }
                IRubyObject[] rubyArgs = new IRubyObject[count];
                for (int i = 0; i < count; i++) rubyArgs[i] = JavaObject.javaToRuby(runtime, args[i]);
                ThreadContext context = runtime.getCurrentContext();
                IRubyObject result = object.callMethod(context, name, rubyArgs);
                if (method.getReturnType() == void.class) return null;
                return JavaObject.rubyToJava(result, method.getReturnType());
            }
        });
    }

    /** A class loader from which every one of the interfaces is visible, trying the core loader first. */
    private static ClassLoader loaderFor(Class<?>[] interfaces) {
        List<ClassLoader> candidates = new ArrayList<ClassLoader>();
        candidates.add(JavaInterfaceTemplate.class.getClassLoader());
        for (Class<?> iface : interfaces) candidates.add(iface.getClassLoader());
        for (ClassLoader loader : candidates) {
            if (loader != null && sees(loader, interfaces)) return loader;
        }
        return JavaInterfaceTemplate.class.getClassLoader();
    }

    private static boolean sees(ClassLoader loader, Class<?>[] interfaces) {
        try {
            for (Class<?> iface : interfaces) {
                if (Class.forName(iface.getName(), false, loader) != iface) return false;
            }
        } catch (ClassNotFoundException e) {
            return false;
        }
        return true;
    }
}
