package org.jruby.anno;

import org.jruby.RubyModule;
import org.jruby.internal.runtime.methods.CallConfiguration;
import org.jruby.internal.runtime.methods.DynamicMethod;
import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.Arity;
import org.jruby.runtime.Visibility;

/**
 * Installs the Java methods of one class into a module; each generated
 * <code>org.jruby.gen.*$POPULATOR</code> extends this. RubyModule.defineAnnotatedMethods finds it.
 */
public abstract class TypePopulator {

    /** Describes an invoker: its arity, Java name, whether it is static, and its frame needs. */
    public static void populateMethod(JavaMethod javaMethod, int arity, String simpleName, boolean isStatic, CallConfiguration callConfig, boolean notImplemented) {
        javaMethod.setArity(Arity.createArity(arity));
        javaMethod.setJavaName(simpleName);
        javaMethod.setSingleton(isStatic);
        javaMethod.setCallConfig(callConfig);
        javaMethod.setNotImplemented(notImplemented);
    }

    /** As above, and records the Java method the invoker calls. */
    public static void populateMethod(JavaMethod javaMethod, int arity, String simpleName, boolean isStatic, CallConfiguration callConfig, boolean notImplemented,
                                      Class nativeTarget, String nativeName, Class nativeReturn, Class[] nativeArguments, CallConfiguration nativeCallConfig) {
        populateMethod(javaMethod, arity, simpleName, isStatic, callConfig, notImplemented);
        javaMethod.setNativeCall(nativeTarget, nativeName, nativeReturn, nativeArguments, isStatic);
    }

    /** The copy of a module function that goes on the module's singleton class, public. */
    public static DynamicMethod populateModuleMethod(RubyModule cls, JavaMethod javaMethod) {
        DynamicMethod moduleMethod = javaMethod.dup();
        moduleMethod.setImplementationClass(cls.getSingletonClass());
        moduleMethod.setVisibility(Visibility.PUBLIC);
        return moduleMethod;
    }

    public abstract void populate(RubyModule clsmod, Class clazz);
}
