/*
 * Adds last_match to Regexp's singleton class so it is called as Regexp.last_match. The invoker is
 * described with populateMethod and added under the Ruby name. Afterwards its Java name,
 * last_match_s, is bound to last_match.
 */
package org.jruby.gen;

import org.jruby.Ruby;
import org.jruby.RubyClass;
import org.jruby.RubyModule;
import org.jruby.RubyRegexp;
import org.jruby.RubyRegexp$INVOKER$s$last_match_s;
import org.jruby.anno.TypePopulator;
import org.jruby.internal.runtime.methods.CallConfiguration;
import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

/**
 * Installs Regexp.last_match, the one Regexp method whose invoker exists, on the singleton class.
 */
public class org$jruby$RubyRegexp$POPULATOR extends TypePopulator {

    @Override
    public void populate(RubyModule cls, Class clazz) {
        RubyClass singletonClass = cls.getSingletonClass();
        Ruby runtime = cls.getRuntime();
        JavaMethod javaMethod;

        // One invoker serves last_match and last_match(n); the record names the zero-argument form.
        javaMethod = new RubyRegexp$INVOKER$s$last_match_s(singletonClass, Visibility.PUBLIC);
        // Arity -1 records a variable argument count, so the one entry serves both the bare call
        // and the indexed call; the static flag is true, as for the other singleton methods.
        populateMethod(javaMethod,
                -1,
                        "last_match_s",
                        true,
                        CallConfiguration.FrameNoneScopeNone,
                        false,
                        RubyRegexp.class,
                        "last_match_s",
                        IRubyObject.class,
                        new Class[] {ThreadContext.class, IRubyObject.class},
                        CallConfiguration.FrameNoneScopeNone);
        // The key is last_match, not the Java name last_match_s.
        singletonClass.addMethodAtBootTimeOnly("last_match", javaMethod);

        runtime.addBoundMethod("org.jruby.RubyRegexp", "last_match_s", "last_match");
    }
}
