/*
 * Installs timeout as a module function of Timeout. The private invoker goes on cls, and
 * populateModuleMethod derives the copy that is added to the singleton class. The Java name and
 * the Ruby name are both timeout, and they are bound last.
 */
package org.jruby.gen;

import org.jruby.Ruby;
import org.jruby.RubyClass;
import org.jruby.RubyModule;
import org.jruby.anno.TypePopulator;
import org.jruby.ext.timeout.Timeout;
import org.jruby.ext.timeout.Timeout$INVOKER$s$timeout;
import org.jruby.internal.runtime.methods.CallConfiguration;
import org.jruby.internal.runtime.methods.DynamicMethod;
import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.Block;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

/**
 * Installs Timeout.timeout, a module function: private on the module, public on its singleton
 * class.
 */
@SuppressWarnings("all")
public class org$jruby$ext$timeout$Timeout$POPULATOR extends TypePopulator {
    public void populate(RubyModule cls, Class clazz) {
        RubyClass singletonClass = cls.getSingletonClass();
        Ruby runtime = cls.getRuntime();
        JavaMethod method;
        DynamicMethod moduleMethod;

        method = new Timeout$INVOKER$s$timeout(cls, Visibility.PRIVATE, "timeout");
        // The Java signature is the thread context, two objects and a block; arity -1 records a
        // variable argument count.
        populateMethod(method, -1, "timeout", true, CallConfiguration.FrameNoneScopeNone, false, Timeout.class, "timeout", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject.class, IRubyObject.class, Block.class}, CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("timeout", method);
        // Runs after populateMethod, so the module method is derived from the invoker after it has
        // been described.
        moduleMethod = populateModuleMethod(cls, method);
        singletonClass.addMethodAtBootTimeOnly("timeout", moduleMethod);

        runtime.addBoundMethod("org.jruby.ext.timeout.Timeout", "timeout", "timeout");
    }
}
