/*
 * Adds three public instance methods to cls, each with arity -1 and a Java signature of thread
 * context plus block. Each invoker is given its Ruby name when it is constructed, then described
 * and added under that same name. After all three installs, addBoundMethod pairs each Java name
 * with an identical Ruby name.
 */
package org.jruby.gen;

import org.jruby.Ruby;
import org.jruby.RubyModule;
import org.jruby.RubyRange;
import org.jruby.RubyRange$INVOKER$i$max;
import org.jruby.RubyRange$INVOKER$i$min;
import org.jruby.RubyRange$INVOKER$i$step;
import org.jruby.anno.TypePopulator;
import org.jruby.internal.runtime.methods.CallConfiguration;
import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.Block;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

/**
 * Installs Range's min, max and step: the Range invokers there are.
 */
@SuppressWarnings("all")
public class org$jruby$RubyRange$POPULATOR extends TypePopulator {
  public void populate(RubyModule cls, Class clazz) {
    // Needed only for the addBoundMethod calls at the end.
    Ruby runtime = cls.getRuntime();
    JavaMethod method;

    // max and min are recorded as FrameFullScopeNone, which CallConfiguration marks as framed but
    // not scoped, so isFramed is true for them.
    method = new RubyRange$INVOKER$i$max(cls, Visibility.PUBLIC, "max");
    populateMethod(
      method,
      -1,
      "max",
      false,
      CallConfiguration.FrameFullScopeNone,
      false,
      RubyRange.class,
      "max",
      IRubyObject.class,
      new Class[] {ThreadContext.class,Block.class},
      CallConfiguration.FrameFullScopeNone);
    cls.addMethodAtBootTimeOnly("max", method);

    method = new RubyRange$INVOKER$i$min(cls, Visibility.PUBLIC, "min");
    populateMethod(
      method,
      -1,
      "min",
      false,
      CallConfiguration.FrameFullScopeNone,
      false,
      RubyRange.class,
      "min",
      IRubyObject.class,
      new Class[] {ThreadContext.class,Block.class},
      CallConfiguration.FrameFullScopeNone);
    cls.addMethodAtBootTimeOnly("min", method);

    // step, unlike max and min, is recorded as FrameNoneScopeNone, so it asks for neither a frame
    // nor a scope.
    method = new RubyRange$INVOKER$i$step(cls, Visibility.PUBLIC, "step");
    populateMethod(
      method,
      -1,
      "step",
      false,
      CallConfiguration.FrameNoneScopeNone,
      false,
      RubyRange.class,
      "step",
      IRubyObject.class,
      new Class[] {ThreadContext.class,Block.class},
      CallConfiguration.FrameNoneScopeNone);
    cls.addMethodAtBootTimeOnly("step", method);

    runtime.addBoundMethod("org.jruby.RubyRange","max","max");
    runtime.addBoundMethod("org.jruby.RubyRange","min","min");
    runtime.addBoundMethod("org.jruby.RubyRange","step","step");
  }
}
