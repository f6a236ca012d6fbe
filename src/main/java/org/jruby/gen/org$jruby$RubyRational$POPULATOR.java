/*
 * Adds convert and new! to Rational's singleton class, so they are called as Rational.convert and
 * Rational.new!, and nothing is added to cls itself. Each invoker is built against the singleton
 * class, described with the static flag true and arity -1, then added under its Ruby name. The
 * Java names are bound to the Ruby names last.
 */
package org.jruby.gen;

import org.jruby.Ruby;
import org.jruby.RubyClass;
import org.jruby.RubyModule;
import org.jruby.RubyRational;
import org.jruby.RubyRational$INVOKER$s$convert;
import org.jruby.RubyRational$INVOKER$s$newInstanceBang;
import org.jruby.anno.TypePopulator;
import org.jruby.internal.runtime.methods.CallConfiguration;
import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

/**
 * Installs the Rational class methods whose invokers exist, convert and new!, on the singleton
 * class.
 */
public class org$jruby$RubyRational$POPULATOR extends TypePopulator {

    @Override
    public void populate(RubyModule cls, Class clazz) {
        // Both methods go here, so this is the only method table the file adds to.
        RubyClass singletonClass = cls.getSingletonClass();
        Ruby runtime = cls.getRuntime();
        JavaMethod javaMethod;

        // Each invoker takes one or two arguments; the record names the one-argument form.
        javaMethod = new RubyRational$INVOKER$s$convert(singletonClass, Visibility.PUBLIC);
        // The parameter list shown is the one-argument form; arity -1 records a variable argument
        // count, which covers the two-argument call as well.
        populateMethod(javaMethod,
                -1,
                        "convert",
                        true,
                        CallConfiguration.FrameNoneScopeNone,
                        false,
                        RubyRational.class,
                        "convert",
                        IRubyObject.class,
                        new Class[] {ThreadContext.class, IRubyObject.class, IRubyObject.class},
                        CallConfiguration.FrameNoneScopeNone);
        singletonClass.addMethodAtBootTimeOnly("convert", javaMethod);

        javaMethod = new RubyRational$INVOKER$s$newInstanceBang(singletonClass, Visibility.PUBLIC);
        populateMethod(javaMethod,
                -1,
                        "newInstanceBang",
                        true,
                        CallConfiguration.FrameNoneScopeNone,
                        false,
                        RubyRational.class,
                        "newInstanceBang",
                        IRubyObject.class,
                        new Class[] {ThreadContext.class, IRubyObject.class, IRubyObject.class},
                        CallConfiguration.FrameNoneScopeNone);
        // The Ruby name new! is not a legal Java identifier, so the Java method carries a
        // different name and addBoundMethod below pairs the two.
        singletonClass.addMethodAtBootTimeOnly("new!", javaMethod);

        runtime.addBoundMethod("org.jruby.RubyRational", "convert", "convert");
        runtime.addBoundMethod("org.jruby.RubyRational", "newInstanceBang", "new!");
    }
}
