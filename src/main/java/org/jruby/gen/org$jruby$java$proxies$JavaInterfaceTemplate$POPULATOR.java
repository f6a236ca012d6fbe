/*
 * Adds extended and implement to the singleton class of the module passed in; both are public,
 * with arity 1 and the static flag true. Unlike the other populators, each Java method is bound to
 * its Ruby name right after it is installed, not in a batch at the end. Nothing is added to cls
 * itself.
 */
package org.jruby.gen;

import org.jruby.Ruby;
import org.jruby.RubyClass;
import org.jruby.RubyModule;
import org.jruby.anno.TypePopulator;
import org.jruby.internal.runtime.methods.CallConfiguration;
import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.java.proxies.JavaInterfaceTemplate;
import org.jruby.java.proxies.JavaInterfaceTemplate$INVOKER$s$1$0$extended;
import org.jruby.java.proxies.JavaInterfaceTemplate$INVOKER$s$1$0$implement;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

/**
 * Installs implement and extended, the singleton methods of the module that stands for a Java
 * interface.
 */
public class org$jruby$java$proxies$JavaInterfaceTemplate$POPULATOR extends TypePopulator {
    @Override
    public void populate(RubyModule cls, Class clazz) {
        // Every invoker here is built against this singleton class and added to it.
        RubyClass singletonClass = cls.getSingletonClass();
        Ruby runtime = cls.getRuntime();
        JavaMethod javaMethod;

        // extended (org.jruby.java.proxies.JavaInterfaceTemplate)
        javaMethod = new JavaInterfaceTemplate$INVOKER$s$1$0$extended(singletonClass, Visibility.PUBLIC, "extended");
        // Both methods share one shape: the thread context plus two objects, with no frame or
        // scope needed.
        populateMethod(
            javaMethod,
            1,
            "extended",
            true,
            CallConfiguration.FrameNoneScopeNone,
            false,
            JavaInterfaceTemplate.class,
            "extended",
            IRubyObject.class,
            new Class[] {ThreadContext.class, IRubyObject.class, IRubyObject.class},
            CallConfiguration.FrameNoneScopeNone);
        // Ruby calls extended on a module when an object extends it, so installing it as a
        // singleton method makes this hook run for each object that extends the module.
        singletonClass.addMethodAtBootTimeOnly("extended", javaMethod);
        runtime.addBoundMethod("org.jruby.java.proxies.JavaInterfaceTemplate", "extended", "extended");

        // implement (org.jruby.java.proxies.JavaInterfaceTemplate)
        javaMethod = new JavaInterfaceTemplate$INVOKER$s$1$0$implement(singletonClass, Visibility.PUBLIC, "implement");
        populateMethod(
            javaMethod,
            1,
            "implement",
            true,
            CallConfiguration.FrameNoneScopeNone,
            false,
            JavaInterfaceTemplate.class,
            "implement",
            IRubyObject.class,
            new Class[] {ThreadContext.class, IRubyObject.class, IRubyObject.class},
            CallConfiguration.FrameNoneScopeNone);
        singletonClass.addMethodAtBootTimeOnly("implement", javaMethod);
        runtime.addBoundMethod("org.jruby.java.proxies.JavaInterfaceTemplate", "implement", "implement");
    }
}
