/*
 * Installs File::Stat's initialize and initialize_copy as private Ruby methods on the class passed
 * in. For each one, an invoker is built, described to populateMethod, and added to the class's
 * method table. Last, the runtime binds each Java method name to its Ruby name.
 */
package org.jruby.gen;

import org.jruby.internal.runtime.methods.JavaMethod;

public class org$jruby$RubyFileStat$POPULATOR extends org.jruby.anno.TypePopulator {
    @Override
    public void populate(org.jruby.RubyModule cls, Class clazz) {
        JavaMethod method;
        org.jruby.Ruby runtime = cls.getRuntime();
        // The Java method is initialize19 but the Ruby name is initialize, which comes from the
        // key passed when adding it and from the third argument of addBoundMethod.
        method = new org.jruby.RubyFileStat$INVOKER$i$1$0$initialize19(cls, org.jruby.runtime.Visibility.PRIVATE);
        populateMethod(
            method,
            1,
            "initialize19",
            false,
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone,
            false,
            org.jruby.RubyFileStat.class,
            "initialize19",
            org.jruby.runtime.builtin.IRubyObject.class,
            new Class[] {org.jruby.runtime.builtin.IRubyObject.class,org.jruby.runtime.Block.class},
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone
            );
        cls.addMethodAtBootTimeOnly("initialize", method);
        // initialize_copy's Java signature takes only the source object, with no block, and its
        // arity is 1.
        method = new org.jruby.RubyFileStat$INVOKER$i$1$0$initialize_copy(cls, org.jruby.runtime.Visibility.PRIVATE);
        populateMethod(
            method,
            1,
            "initialize_copy",
            false,
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone,
            false,
            org.jruby.RubyFileStat.class,
            "initialize_copy",
            org.jruby.runtime.builtin.IRubyObject.class,
            new Class[] {org.jruby.runtime.builtin.IRubyObject.class},
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone
            );
        cls.addMethodAtBootTimeOnly("initialize_copy", method);
        runtime.addBoundMethod("org.jruby.RubyFileStat", "initialize19", "initialize");
        runtime.addBoundMethod("org.jruby.RubyFileStat", "initialize_copy", "initialize_copy");
    }
}
