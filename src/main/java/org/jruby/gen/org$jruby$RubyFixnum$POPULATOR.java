/*
 * Each Fixnum method goes through the same three steps: build its invoker, describe its Java
 * signature with populateMethod, then add it to a method table under its Ruby name. induced_from
 * goes on the singleton class with the static flag true, so it answers Fixnum.induced_from, while
 * the rest go on cls itself. addBoundMethod then ties each Java method name to the Ruby name it
 * was installed under.
 */
package org.jruby.gen;

import org.jruby.Ruby;
import org.jruby.RubyClass;
import org.jruby.RubyFixnum;
import org.jruby.RubyFixnum$INVOKER$i$1$0$op_xor;
import org.jruby.RubyFixnum$INVOKER$i$1$0$quo;
import org.jruby.RubyFixnum$INVOKER$i$to_s;
import org.jruby.RubyFixnum$INVOKER$s$1$0$induced_from;
import org.jruby.RubyModule;
import org.jruby.anno.TypePopulator;
import org.jruby.internal.runtime.methods.CallConfiguration;
import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

/**
 * Installs the Fixnum methods whose invokers exist: Fixnum.induced_from on the singleton class,
 * and quo, ^ and to_s on the class itself.
 */
public class org$jruby$RubyFixnum$POPULATOR extends TypePopulator {

    @Override
    public void populate(RubyModule cls, Class clazz) {
        // Fetched once up front, though only induced_from is added to it.
        RubyClass singletonClass = cls.getSingletonClass();
        Ruby runtime = cls.getRuntime();
        JavaMethod javaMethod;

        // The invoker is built against the singleton class, not cls, to match the table it is
        // added to.
        javaMethod = new RubyFixnum$INVOKER$s$1$0$induced_from(singletonClass, Visibility.PUBLIC);
        populateMethod(javaMethod,
                1,
                        "induced_from",
                        true,
                        CallConfiguration.FrameNoneScopeNone,
                        false,
                        RubyFixnum.class,
                        "induced_from",
                        IRubyObject.class,
                        new Class[] {IRubyObject.class, IRubyObject.class},
                        CallConfiguration.FrameNoneScopeNone);
        singletonClass.addMethodAtBootTimeOnly("induced_from", javaMethod);

        runtime.addBoundMethod("org.jruby.RubyFixnum", "induced_from", "induced_from");

        javaMethod = new RubyFixnum$INVOKER$i$1$0$quo(cls, Visibility.PUBLIC);
        // quo and op_xor take the thread context and one argument, so their arity is 1.
        populateMethod(javaMethod,
                1,
                        "quo",
                        false,
                        CallConfiguration.FrameNoneScopeNone,
                        false,
                        RubyFixnum.class,
                        "quo",
                        IRubyObject.class,
                        new Class[] {ThreadContext.class, IRubyObject.class},
                        CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("quo", javaMethod);

        javaMethod = new RubyFixnum$INVOKER$i$1$0$op_xor(cls, Visibility.PUBLIC);
        populateMethod(javaMethod,
                1,
                        "op_xor",
                        false,
                        CallConfiguration.FrameNoneScopeNone,
                        false,
                        RubyFixnum.class,
                        "op_xor",
                        IRubyObject.class,
                        new Class[] {ThreadContext.class, IRubyObject.class},
                        CallConfiguration.FrameNoneScopeNone);
        // Installed as ^ while the Java method is op_xor; the binding below pairs the two names.
        cls.addMethodAtBootTimeOnly("^", javaMethod);

        // One invoker serves to_s and to_s(base); the record names the one-argument form.
        javaMethod = new RubyFixnum$INVOKER$i$to_s(cls, Visibility.PUBLIC);
        // Arity -1 here, where quo and op_xor use 1, records a variable argument count, so one
        // entry covers both call forms.
        populateMethod(javaMethod,
                -1,
                        "to_s",
                        false,
                        CallConfiguration.FrameNoneScopeNone,
                        false,
                        RubyFixnum.class,
                        "to_s",
                        IRubyObject.class,
                        new Class[] {IRubyObject.class},
                        CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("to_s", javaMethod);

        // Each binding names the Java method first and the Ruby name second: op_xor is bound to ^,
        // and the others keep their names.
        runtime.addBoundMethod("org.jruby.RubyFixnum", "quo", "quo");
        runtime.addBoundMethod("org.jruby.RubyFixnum", "op_xor", "^");
        runtime.addBoundMethod("org.jruby.RubyFixnum", "to_s", "to_s");
    }
}
