/*
 * Registers Java implementations of Ruby's Enumerable methods on a module while the runtime boots.
 * For each of 45 prebuilt invoker classes, populate builds one public JavaMethod bound to the
 * module and hands it to the inherited populateMethod with an argument count and the Java method's
 * name, declaring class, return type and parameter types. It then adds the method to the module
 * under one Ruby name, or two for three aliased pairs, 48 names in all. Only after every method is
 * in place does it record each Java-name-to-Ruby-name pair with the runtime through
 * addBoundMethod. No state outlives the call: the runtime and a reused method variable are its
 * only locals.
 */
package org.jruby.gen;

import org.jruby.Ruby;
import org.jruby.RubyEnumerable;
import org.jruby.RubyEnumerable$INVOKER$s$0$0$all_p19;
import org.jruby.RubyEnumerable$INVOKER$s$0$0$any_p;
import org.jruby.RubyEnumerable$INVOKER$s$0$0$collect19;
import org.jruby.RubyEnumerable$INVOKER$s$0$0$collect_concat19;
import org.jruby.RubyEnumerable$INVOKER$s$0$0$drop_while;
import org.jruby.RubyEnumerable$INVOKER$s$0$0$each_entry;
import org.jruby.RubyEnumerable$INVOKER$s$0$0$each_with_index19;
import org.jruby.RubyEnumerable$INVOKER$s$0$0$enum_with_index;
import org.jruby.RubyEnumerable$INVOKER$s$0$0$find_all;
import org.jruby.RubyEnumerable$INVOKER$s$0$0$flat_map19;
import org.jruby.RubyEnumerable$INVOKER$s$0$0$group_by;
import org.jruby.RubyEnumerable$INVOKER$s$0$0$map19;
import org.jruby.RubyEnumerable$INVOKER$s$0$0$max;
import org.jruby.RubyEnumerable$INVOKER$s$0$0$max_by;
import org.jruby.RubyEnumerable$INVOKER$s$0$0$min;
import org.jruby.RubyEnumerable$INVOKER$s$0$0$min_by;
import org.jruby.RubyEnumerable$INVOKER$s$0$0$minmax;
import org.jruby.RubyEnumerable$INVOKER$s$0$0$minmax_by;
import org.jruby.RubyEnumerable$INVOKER$s$0$0$none_p19;
import org.jruby.RubyEnumerable$INVOKER$s$0$0$one_p19;
import org.jruby.RubyEnumerable$INVOKER$s$0$0$partition;
import org.jruby.RubyEnumerable$INVOKER$s$0$0$reject;
import org.jruby.RubyEnumerable$INVOKER$s$0$0$select;
import org.jruby.RubyEnumerable$INVOKER$s$0$0$sort;
import org.jruby.RubyEnumerable$INVOKER$s$0$0$sort_by;
import org.jruby.RubyEnumerable$INVOKER$s$0$0$take_while19;
import org.jruby.RubyEnumerable$INVOKER$s$0$0$zip19;
import org.jruby.RubyEnumerable$INVOKER$s$1$0$drop;
import org.jruby.RubyEnumerable$INVOKER$s$1$0$each_cons19;
import org.jruby.RubyEnumerable$INVOKER$s$1$0$each_slice19;
import org.jruby.RubyEnumerable$INVOKER$s$1$0$each_with_object;
import org.jruby.RubyEnumerable$INVOKER$s$1$0$grep;
import org.jruby.RubyEnumerable$INVOKER$s$1$0$include_p;
import org.jruby.RubyEnumerable$INVOKER$s$1$0$take;
import org.jruby.RubyEnumerable$INVOKER$s$1$0$with_object;
import org.jruby.RubyEnumerable$INVOKER$s$chunk;
import org.jruby.RubyEnumerable$INVOKER$s$count;
import org.jruby.RubyEnumerable$INVOKER$s$cycle;
import org.jruby.RubyEnumerable$INVOKER$s$detect;
import org.jruby.RubyEnumerable$INVOKER$s$find;
import org.jruby.RubyEnumerable$INVOKER$s$find_index19;
import org.jruby.RubyEnumerable$INVOKER$s$first;
import org.jruby.RubyEnumerable$INVOKER$s$inject;
import org.jruby.RubyEnumerable$INVOKER$s$reverse_each;
import org.jruby.RubyEnumerable$INVOKER$s$to_a19;
import org.jruby.RubyModule;
import org.jruby.anno.TypePopulator;
import org.jruby.internal.runtime.methods.CallConfiguration;
import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.Block;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

/**
 * The populate signature takes a raw Class and the body builds Class arrays, so the blanket
 * suppression keeps raw-type and similar warnings from this long, repetitive file out of the
 * build.
 */
@SuppressWarnings("all")
public class org$jruby$RubyEnumerable$POPULATOR extends TypePopulator {
  /**
   * Does all of its work against cls: each invoker is constructed with cls as its owner, and each
   * finished method is added to cls. Each entry follows the same three steps (construct,
   * populateMethod, addMethodAtBootTimeOnly), so adding a method means copying one block and
   * adding a matching addBoundMethod line at the end.
   */
  public void populate(RubyModule cls, Class clazz) {
    // Taken once from the module; it is only needed for the addBoundMethod calls after all methods
    // have been registered.
    Ruby runtime = cls.getRuntime();
    // Reassigned for every entry; the module keeps each earlier object through
    // addMethodAtBootTimeOnly, so overwriting the variable loses nothing.
    JavaMethod method;
    
    // The integer given to populateMethod follows the invoker class and signature: the 8 classes
    // tagged $1$0 get 1 and take one extra IRubyObject; the $0$0 classes get 0 unless their
    // signature has an IRubyObject[] (zip19, each_entry, each_with_index19), which get -1; the 10
    // untagged classes all get -1.
    method = new RubyEnumerable$INVOKER$s$1$0$drop(cls, Visibility.PUBLIC);
    // The second name string, RubyEnumerable.class, IRubyObject.class and the Class array together
    // describe the Java method behind the invoker. Every entry starts the array with ThreadContext
    // and then IRubyObject for the receiver. When editing an entry, keep the array in step with
    // the Java method's declared parameters and the count in step with the invoker tag.
    populateMethod(
      method,
      1,
      "drop",
      true,
      CallConfiguration.FrameNoneScopeNone,
      false,
      RubyEnumerable.class,
      "drop",
      IRubyObject.class,
      new Class[] {ThreadContext.class,IRubyObject.class,IRubyObject.class,Block.class},
      CallConfiguration.FrameNoneScopeNone);
    // The string here is the name Ruby code calls, which can differ from the Java name passed to
    // populateMethod above; for drop they are the same.
    cls.addMethodAtBootTimeOnly("drop", method);

    method = new RubyEnumerable$INVOKER$s$0$0$max(cls, Visibility.PUBLIC);
    populateMethod(
      method,
      0,
      "max",
      true,
      CallConfiguration.FrameNoneScopeNone,
      false,
      RubyEnumerable.class,
      "max",
      IRubyObject.class,
      new Class[] {ThreadContext.class,IRubyObject.class,Block.class},
      CallConfiguration.FrameNoneScopeNone);
    cls.addMethodAtBootTimeOnly("max", method);

    // chunk's invoker has no $n$m tag and gets -1, even though the recorded signature has only
    // context, receiver and block; every untagged invoker in this file gets -1 this way.
    method = new RubyEnumerable$INVOKER$s$chunk(cls, Visibility.PUBLIC);
    populateMethod(
      method,
      -1,
      "chunk",
      true,
      CallConfiguration.FrameNoneScopeNone,
      false,
      RubyEnumerable.class,
      "chunk",
      IRubyObject.class,
      new Class[] {ThreadContext.class,IRubyObject.class,Block.class},
      CallConfiguration.FrameNoneScopeNone);
    cls.addMethodAtBootTimeOnly("chunk", method);

    method = new RubyEnumerable$INVOKER$s$0$0$select(cls, Visibility.PUBLIC);
    populateMethod(
      method,
      0,
      "select",
      true,
      CallConfiguration.FrameNoneScopeNone,
      false,
      RubyEnumerable.class,
      "select",
      IRubyObject.class,
      new Class[] {ThreadContext.class,IRubyObject.class,Block.class},
      CallConfiguration.FrameNoneScopeNone);
    cls.addMethodAtBootTimeOnly("select", method);

    method = new RubyEnumerable$INVOKER$s$0$0$none_p19(cls, Visibility.PUBLIC);
    populateMethod(
      method,
      0,
      "none_p19",
      true,
      CallConfiguration.FrameNoneScopeNone,
      false,
      RubyEnumerable.class,
      "none_p19",
      IRubyObject.class,
      new Class[] {ThreadContext.class,IRubyObject.class,Block.class},
      CallConfiguration.FrameNoneScopeNone);
    // First entry where the Ruby name differs from the Java one: populateMethod is told none_p19,
    // but the module receives the name none?. The same split applies to every *_p and *19 entry
    // below.
    cls.addMethodAtBootTimeOnly("none?", method);

    method = new RubyEnumerable$INVOKER$s$detect(cls, Visibility.PUBLIC);
    populateMethod(
      method,
      -1,
      "detect",
      true,
      CallConfiguration.FrameNoneScopeNone,
      false,
      RubyEnumerable.class,
      "detect",
      IRubyObject.class,
      new Class[] {ThreadContext.class,IRubyObject.class,Block.class},
      CallConfiguration.FrameNoneScopeNone);
    cls.addMethodAtBootTimeOnly("detect", method);

    method = new RubyEnumerable$INVOKER$s$0$0$partition(cls, Visibility.PUBLIC);
    populateMethod(
      method,
      0,
      "partition",
      true,
      CallConfiguration.FrameNoneScopeNone,
      false,
      RubyEnumerable.class,
      "partition",
      IRubyObject.class,
      new Class[] {ThreadContext.class,IRubyObject.class,Block.class},
      CallConfiguration.FrameNoneScopeNone);
    cls.addMethodAtBootTimeOnly("partition", method);

    method = new RubyEnumerable$INVOKER$s$0$0$enum_with_index(cls, Visibility.PUBLIC);
    populateMethod(
      method,
      0,
      "enum_with_index",
      true,
      CallConfiguration.FrameNoneScopeNone,
      false,
      RubyEnumerable.class,
      "enum_with_index",
      IRubyObject.class,
      new Class[] {ThreadContext.class,IRubyObject.class,Block.class},
      CallConfiguration.FrameNoneScopeNone);
    cls.addMethodAtBootTimeOnly("enum_with_index", method);

    method = new RubyEnumerable$INVOKER$s$find_index19(cls, Visibility.PUBLIC);
    populateMethod(
      method,
      -1,
      "find_index19",
      true,
      CallConfiguration.FrameNoneScopeNone,
      false,
      RubyEnumerable.class,
      "find_index19",
      IRubyObject.class,
      new Class[] {ThreadContext.class,IRubyObject.class,Block.class},
      CallConfiguration.FrameNoneScopeNone);
    // find_index19 is registered only under find_index. Its invoker is untagged, hence -1 above,
    // with the plain context, receiver and block signature.
    cls.addMethodAtBootTimeOnly("find_index", method);

    method = new RubyEnumerable$INVOKER$s$0$0$find_all(cls, Visibility.PUBLIC);
    populateMethod(
      method,
      0,
      "find_all",
      true,
      CallConfiguration.FrameNoneScopeNone,
      false,
      RubyEnumerable.class,
      "find_all",
      IRubyObject.class,
      new Class[] {ThreadContext.class,IRubyObject.class,Block.class},
      CallConfiguration.FrameNoneScopeNone);
    cls.addMethodAtBootTimeOnly("find_all", method);

    method = new RubyEnumerable$INVOKER$s$1$0$each_cons19(cls, Visibility.PUBLIC);
    populateMethod(
      method,
      1,
      "each_cons19",
      true,
      CallConfiguration.FrameNoneScopeNone,
      false,
      RubyEnumerable.class,
      "each_cons19",
      IRubyObject.class,
      new Class[] {ThreadContext.class,IRubyObject.class,IRubyObject.class,Block.class},
      CallConfiguration.FrameNoneScopeNone);
    // each_cons19 takes one argument (count 1, a second IRubyObject in the array) and is exposed
    // as each_cons.
    cls.addMethodAtBootTimeOnly("each_cons", method);

    method = new RubyEnumerable$INVOKER$s$0$0$all_p19(cls, Visibility.PUBLIC);
    populateMethod(
      method,
      0,
      "all_p19",
      true,
      CallConfiguration.FrameNoneScopeNone,
      false,
      RubyEnumerable.class,
      "all_p19",
      IRubyObject.class,
      new Class[] {ThreadContext.class,IRubyObject.class,Block.class},
      CallConfiguration.FrameNoneScopeNone);
    // all_p19 becomes all?; it takes no extra arguments, so its count is 0.
    cls.addMethodAtBootTimeOnly("all?", method);

    method = new RubyEnumerable$INVOKER$s$1$0$each_with_object(cls, Visibility.PUBLIC);
    populateMethod(
      method,
      1,
      "each_with_object",
      true,
      CallConfiguration.FrameNoneScopeNone,
      false,
      RubyEnumerable.class,
      "each_with_object",
      IRubyObject.class,
      new Class[] {ThreadContext.class,IRubyObject.class,IRubyObject.class,Block.class},
      CallConfiguration.FrameNoneScopeNone);
    // each_with_object, like with_object further down, has its own $1$0 invoker with one argument;
    // the two names are not registered from a shared object.
    cls.addMethodAtBootTimeOnly("each_with_object", method);

    method = new RubyEnumerable$INVOKER$s$0$0$sort(cls, Visibility.PUBLIC);
    populateMethod(
      method,
      0,
      "sort",
      true,
      CallConfiguration.FrameNoneScopeNone,
      false,
      RubyEnumerable.class,
      "sort",
      IRubyObject.class,
      new Class[] {ThreadContext.class,IRubyObject.class,Block.class},
      CallConfiguration.FrameNoneScopeNone);
    cls.addMethodAtBootTimeOnly("sort", method);

    method = new RubyEnumerable$INVOKER$s$0$0$max_by(cls, Visibility.PUBLIC);
    populateMethod(
      method,
      0,
      "max_by",
      true,
      CallConfiguration.FrameNoneScopeNone,
      false,
      RubyEnumerable.class,
      "max_by",
      IRubyObject.class,
      new Class[] {ThreadContext.class,IRubyObject.class,Block.class},
      CallConfiguration.FrameNoneScopeNone);
    cls.addMethodAtBootTimeOnly("max_by", method);

    method = new RubyEnumerable$INVOKER$s$0$0$sort_by(cls, Visibility.PUBLIC);
    populateMethod(
      method,
      0,
      "sort_by",
      true,
      CallConfiguration.FrameNoneScopeNone,
      false,
      RubyEnumerable.class,
      "sort_by",
      IRubyObject.class,
      new Class[] {ThreadContext.class,IRubyObject.class,Block.class},
      CallConfiguration.FrameNoneScopeNone);
    cls.addMethodAtBootTimeOnly("sort_by", method);

    method = new RubyEnumerable$INVOKER$s$0$0$map19(cls, Visibility.PUBLIC);
    populateMethod(
      method,
      0,
      "map19",
      true,
      CallConfiguration.FrameNoneScopeNone,
      false,
      RubyEnumerable.class,
      "map19",
      IRubyObject.class,
      new Class[] {ThreadContext.class,IRubyObject.class,Block.class},
      CallConfiguration.FrameNoneScopeNone);
    // map gets its own map19 invoker and collect gets a separate collect19 invoker further down,
    // so changing how one is registered does not affect the other.
    cls.addMethodAtBootTimeOnly("map", method);

    method = new RubyEnumerable$INVOKER$s$find(cls, Visibility.PUBLIC);
    populateMethod(
      method,
      -1,
      "find",
      true,
      CallConfiguration.FrameNoneScopeNone,
      false,
      RubyEnumerable.class,
      "find",
      IRubyObject.class,
      new Class[] {ThreadContext.class,IRubyObject.class,Block.class},
      CallConfiguration.FrameNoneScopeNone);
    // find and detect are also built from two distinct invoker classes, each with count -1.
    cls.addMethodAtBootTimeOnly("find", method);

    method = new RubyEnumerable$INVOKER$s$0$0$min_by(cls, Visibility.PUBLIC);
    populateMethod(
      method,
      0,
      "min_by",
      true,
      CallConfiguration.FrameNoneScopeNone,
      false,
      RubyEnumerable.class,
      "min_by",
      IRubyObject.class,
      new Class[] {ThreadContext.class,IRubyObject.class,Block.class},
      CallConfiguration.FrameNoneScopeNone);
    cls.addMethodAtBootTimeOnly("min_by", method);

    // zip19 carries the $0$0 tag but is given -1, matching the IRubyObject[] in its signature that
    // collects any number of arguments.
    method = new RubyEnumerable$INVOKER$s$0$0$zip19(cls, Visibility.PUBLIC);
    populateMethod(
      method,
      -1,
      "zip19",
      true,
      CallConfiguration.FrameNoneScopeNone,
      false,
      RubyEnumerable.class,
      "zip19",
      IRubyObject.class,
      new Class[] {ThreadContext.class,IRubyObject.class,IRubyObject[].class,Block.class},
      CallConfiguration.FrameNoneScopeNone);
    // Registered as zip; the 19 suffix appears only on the Java side.
    cls.addMethodAtBootTimeOnly("zip", method);

    method = new RubyEnumerable$INVOKER$s$0$0$drop_while(cls, Visibility.PUBLIC);
    populateMethod(
      method,
      0,
      "drop_while",
      true,
      CallConfiguration.FrameNoneScopeNone,
      false,
      RubyEnumerable.class,
      "drop_while",
      IRubyObject.class,
      new Class[] {ThreadContext.class,IRubyObject.class,Block.class},
      CallConfiguration.FrameNoneScopeNone);
    cls.addMethodAtBootTimeOnly("drop_while", method);

    method = new RubyEnumerable$INVOKER$s$0$0$collect_concat19(cls, Visibility.PUBLIC);
    populateMethod(
      method,
      0,
      "collect_concat19",
      true,
      CallConfiguration.FrameNoneScopeNone,
      false,
      RubyEnumerable.class,
      "collect_concat19",
      IRubyObject.class,
      new Class[] {ThreadContext.class,IRubyObject.class,Block.class},
      CallConfiguration.FrameNoneScopeNone);
    // collect_concat19 and flat_map19 are separate invokers registered under collect_concat and
    // flat_map respectively.
    cls.addMethodAtBootTimeOnly("collect_concat", method);

    method = new RubyEnumerable$INVOKER$s$0$0$reject(cls, Visibility.PUBLIC);
    populateMethod(
      method,
      0,
      "reject",
      true,
      CallConfiguration.FrameNoneScopeNone,
      false,
      RubyEnumerable.class,
      "reject",
      IRubyObject.class,
      new Class[] {ThreadContext.class,IRubyObject.class,Block.class},
      CallConfiguration.FrameNoneScopeNone);
    cls.addMethodAtBootTimeOnly("reject", method);

    method = new RubyEnumerable$INVOKER$s$1$0$with_object(cls, Visibility.PUBLIC);
    populateMethod(
      method,
      1,
      "with_object",
      true,
      CallConfiguration.FrameNoneScopeNone,
      false,
      RubyEnumerable.class,
      "with_object",
      IRubyObject.class,
      new Class[] {ThreadContext.class,IRubyObject.class,IRubyObject.class,Block.class},
      CallConfiguration.FrameNoneScopeNone);
    cls.addMethodAtBootTimeOnly("with_object", method);

    // count, like cycle, first, inject and reverse_each, uses an untagged invoker with -1.
    method = new RubyEnumerable$INVOKER$s$count(cls, Visibility.PUBLIC);
    populateMethod(
      method,
      -1,
      "count",
      true,
      CallConfiguration.FrameNoneScopeNone,
      false,
      RubyEnumerable.class,
      "count",
      IRubyObject.class,
      new Class[] {ThreadContext.class,IRubyObject.class,Block.class},
      CallConfiguration.FrameNoneScopeNone);
    cls.addMethodAtBootTimeOnly("count", method);

    method = new RubyEnumerable$INVOKER$s$reverse_each(cls, Visibility.PUBLIC);
    populateMethod(
      method,
      -1,
      "reverse_each",
      true,
      CallConfiguration.FrameNoneScopeNone,
      false,
      RubyEnumerable.class,
      "reverse_each",
      IRubyObject.class,
      new Class[] {ThreadContext.class,IRubyObject.class,Block.class},
      CallConfiguration.FrameNoneScopeNone);
    cls.addMethodAtBootTimeOnly("reverse_each", method);

    // to_a19's recorded signature has no Block: the array holds only ThreadContext and the
    // receiver.
    method = new RubyEnumerable$INVOKER$s$to_a19(cls, Visibility.PUBLIC);
    populateMethod(
      method,
      -1,
      "to_a19",
      true,
      CallConfiguration.FrameNoneScopeNone,
      false,
      RubyEnumerable.class,
      "to_a19",
      IRubyObject.class,
      new Class[] {ThreadContext.class,IRubyObject.class},
      CallConfiguration.FrameNoneScopeNone);
    // The same JavaMethod object is added twice, first as to_a and then as entries. Both names
    // share one invoker, so anything done to that object reaches both.
    cls.addMethodAtBootTimeOnly("to_a", method);
    // Second name for the object registered just above; no separate populateMethod call is made
    // for it.
    cls.addMethodAtBootTimeOnly("entries", method);

    method = new RubyEnumerable$INVOKER$s$0$0$one_p19(cls, Visibility.PUBLIC);
    populateMethod(
      method,
      0,
      "one_p19",
      true,
      CallConfiguration.FrameNoneScopeNone,
      false,
      RubyEnumerable.class,
      "one_p19",
      IRubyObject.class,
      new Class[] {ThreadContext.class,IRubyObject.class,Block.class},
      CallConfiguration.FrameNoneScopeNone);
    // one_p19 is exposed as one?; count 0 and a block in the signature, like none? and all?.
    cls.addMethodAtBootTimeOnly("one?", method);

    method = new RubyEnumerable$INVOKER$s$0$0$minmax(cls, Visibility.PUBLIC);
    populateMethod(
      method,
      0,
      "minmax",
      true,
      CallConfiguration.FrameNoneScopeNone,
      false,
      RubyEnumerable.class,
      "minmax",
      IRubyObject.class,
      new Class[] {ThreadContext.class,IRubyObject.class,Block.class},
      CallConfiguration.FrameNoneScopeNone);
    cls.addMethodAtBootTimeOnly("minmax", method);

    method = new RubyEnumerable$INVOKER$s$1$0$take(cls, Visibility.PUBLIC);
    populateMethod(
      method,
      1,
      "take",
      true,
      CallConfiguration.FrameNoneScopeNone,
      false,
      RubyEnumerable.class,
      "take",
      IRubyObject.class,
      new Class[] {ThreadContext.class,IRubyObject.class,IRubyObject.class,Block.class},
      CallConfiguration.FrameNoneScopeNone);
    // take has count 1, with the extra IRubyObject before the Block in its signature.
    cls.addMethodAtBootTimeOnly("take", method);

    method = new RubyEnumerable$INVOKER$s$1$0$each_slice19(cls, Visibility.PUBLIC);
    populateMethod(
      method,
      1,
      "each_slice19",
      true,
      CallConfiguration.FrameNoneScopeNone,
      false,
      RubyEnumerable.class,
      "each_slice19",
      IRubyObject.class,
      new Class[] {ThreadContext.class,IRubyObject.class,IRubyObject.class,Block.class},
      CallConfiguration.FrameNoneScopeNone);
    // each_slice19 is exposed as each_slice with one argument, mirroring each_cons.
    cls.addMethodAtBootTimeOnly("each_slice", method);

    method = new RubyEnumerable$INVOKER$s$0$0$minmax_by(cls, Visibility.PUBLIC);
    populateMethod(
      method,
      0,
      "minmax_by",
      true,
      CallConfiguration.FrameNoneScopeNone,
      false,
      RubyEnumerable.class,
      "minmax_by",
      IRubyObject.class,
      new Class[] {ThreadContext.class,IRubyObject.class,Block.class},
      CallConfiguration.FrameNoneScopeNone);
    cls.addMethodAtBootTimeOnly("minmax_by", method);

    method = new RubyEnumerable$INVOKER$s$cycle(cls, Visibility.PUBLIC);
    populateMethod(
      method,
      -1,
      "cycle",
      true,
      CallConfiguration.FrameNoneScopeNone,
      false,
      RubyEnumerable.class,
      "cycle",
      IRubyObject.class,
      new Class[] {ThreadContext.class,IRubyObject.class,Block.class},
      CallConfiguration.FrameNoneScopeNone);
    cls.addMethodAtBootTimeOnly("cycle", method);

    // include_p is the only $1$0 entry without a Block: its array is context, receiver and one
    // IRubyObject.
    method = new RubyEnumerable$INVOKER$s$1$0$include_p(cls, Visibility.PUBLIC);
    populateMethod(
      method,
      1,
      "include_p",
      true,
      CallConfiguration.FrameNoneScopeNone,
      false,
      RubyEnumerable.class,
      "include_p",
      IRubyObject.class,
      new Class[] {ThreadContext.class,IRubyObject.class,IRubyObject.class},
      CallConfiguration.FrameNoneScopeNone);
    // include? and member? are added from this one object, the second of three alias pairs in the
    // file.
    cls.addMethodAtBootTimeOnly("include?", method);
    // Shares the invoker with include? just above.
    cls.addMethodAtBootTimeOnly("member?", method);

    // each_entry has $0$0 but -1, because its signature takes an IRubyObject[] of arguments before
    // the block.
    method = new RubyEnumerable$INVOKER$s$0$0$each_entry(cls, Visibility.PUBLIC);
    populateMethod(
      method,
      -1,
      "each_entry",
      true,
      CallConfiguration.FrameNoneScopeNone,
      false,
      RubyEnumerable.class,
      "each_entry",
      IRubyObject.class,
      new Class[] {ThreadContext.class,IRubyObject.class,IRubyObject[].class,Block.class},
      CallConfiguration.FrameNoneScopeNone);
    cls.addMethodAtBootTimeOnly("each_entry", method);

    method = new RubyEnumerable$INVOKER$s$0$0$flat_map19(cls, Visibility.PUBLIC);
    populateMethod(
      method,
      0,
      "flat_map19",
      true,
      CallConfiguration.FrameNoneScopeNone,
      false,
      RubyEnumerable.class,
      "flat_map19",
      IRubyObject.class,
      new Class[] {ThreadContext.class,IRubyObject.class,Block.class},
      CallConfiguration.FrameNoneScopeNone);
    // Exposed as flat_map, separate from collect_concat.
    cls.addMethodAtBootTimeOnly("flat_map", method);

    method = new RubyEnumerable$INVOKER$s$1$0$grep(cls, Visibility.PUBLIC);
    populateMethod(
      method,
      1,
      "grep",
      true,
      CallConfiguration.FrameNoneScopeNone,
      false,
      RubyEnumerable.class,
      "grep",
      IRubyObject.class,
      new Class[] {ThreadContext.class,IRubyObject.class,IRubyObject.class,Block.class},
      CallConfiguration.FrameNoneScopeNone);
    // grep takes one argument; count 1 and an extra IRubyObject before Block.
    cls.addMethodAtBootTimeOnly("grep", method);

    method = new RubyEnumerable$INVOKER$s$0$0$take_while19(cls, Visibility.PUBLIC);
    populateMethod(
      method,
      0,
      "take_while19",
      true,
      CallConfiguration.FrameNoneScopeNone,
      false,
      RubyEnumerable.class,
      "take_while19",
      IRubyObject.class,
      new Class[] {ThreadContext.class,IRubyObject.class,Block.class},
      CallConfiguration.FrameNoneScopeNone);
    cls.addMethodAtBootTimeOnly("take_while", method);

    // each_with_index19 is the third $0$0 invoker given -1, again because of an IRubyObject[]
    // parameter.
    method = new RubyEnumerable$INVOKER$s$0$0$each_with_index19(cls, Visibility.PUBLIC);
    populateMethod(
      method,
      -1,
      "each_with_index19",
      true,
      CallConfiguration.FrameNoneScopeNone,
      false,
      RubyEnumerable.class,
      "each_with_index19",
      IRubyObject.class,
      new Class[] {ThreadContext.class,IRubyObject.class,IRubyObject[].class,Block.class},
      CallConfiguration.FrameNoneScopeNone);
    cls.addMethodAtBootTimeOnly("each_with_index", method);

    method = new RubyEnumerable$INVOKER$s$0$0$group_by(cls, Visibility.PUBLIC);
    populateMethod(
      method,
      0,
      "group_by",
      true,
      CallConfiguration.FrameNoneScopeNone,
      false,
      RubyEnumerable.class,
      "group_by",
      IRubyObject.class,
      new Class[] {ThreadContext.class,IRubyObject.class,Block.class},
      CallConfiguration.FrameNoneScopeNone);
    cls.addMethodAtBootTimeOnly("group_by", method);

    method = new RubyEnumerable$INVOKER$s$0$0$collect19(cls, Visibility.PUBLIC);
    populateMethod(
      method,
      0,
      "collect19",
      true,
      CallConfiguration.FrameNoneScopeNone,
      false,
      RubyEnumerable.class,
      "collect19",
      IRubyObject.class,
      new Class[] {ThreadContext.class,IRubyObject.class,Block.class},
      CallConfiguration.FrameNoneScopeNone);
    // collect19 is registered as collect, independently of map.
    cls.addMethodAtBootTimeOnly("collect", method);

    // inject's invoker is untagged, so its count is -1 while the signature shows only context,
    // receiver and block.
    method = new RubyEnumerable$INVOKER$s$inject(cls, Visibility.PUBLIC);
    populateMethod(
      method,
      -1,
      "inject",
      true,
      CallConfiguration.FrameNoneScopeNone,
      false,
      RubyEnumerable.class,
      "inject",
      IRubyObject.class,
      new Class[] {ThreadContext.class,IRubyObject.class,Block.class},
      CallConfiguration.FrameNoneScopeNone);
    // First of two names for this invoker; reduce below shares the same object.
    cls.addMethodAtBootTimeOnly("inject", method);
    // Third alias pair: reduce is the same JavaMethod as inject.
    cls.addMethodAtBootTimeOnly("reduce", method);

    method = new RubyEnumerable$INVOKER$s$0$0$min(cls, Visibility.PUBLIC);
    populateMethod(
      method,
      0,
      "min",
      true,
      CallConfiguration.FrameNoneScopeNone,
      false,
      RubyEnumerable.class,
      "min",
      IRubyObject.class,
      new Class[] {ThreadContext.class,IRubyObject.class,Block.class},
      CallConfiguration.FrameNoneScopeNone);
    cls.addMethodAtBootTimeOnly("min", method);

    // first has no Block in its recorded signature, like to_a19 and include_p.
    method = new RubyEnumerable$INVOKER$s$first(cls, Visibility.PUBLIC);
    populateMethod(
      method,
      -1,
      "first",
      true,
      CallConfiguration.FrameNoneScopeNone,
      false,
      RubyEnumerable.class,
      "first",
      IRubyObject.class,
      new Class[] {ThreadContext.class,IRubyObject.class},
      CallConfiguration.FrameNoneScopeNone);
    cls.addMethodAtBootTimeOnly("first", method);

    // Last registration; any_p is exposed as any?. After it every Ruby name is in place on the
    // module.
    method = new RubyEnumerable$INVOKER$s$0$0$any_p(cls, Visibility.PUBLIC);
    populateMethod(
      method,
      0,
      "any_p",
      true,
      CallConfiguration.FrameNoneScopeNone,
      false,
      RubyEnumerable.class,
      "any_p",
      IRubyObject.class,
      new Class[] {ThreadContext.class,IRubyObject.class,Block.class},
      CallConfiguration.FrameNoneScopeNone);
    cls.addMethodAtBootTimeOnly("any?", method);

    // Records, once per invoker class and in the same order as the registrations above, the Java
    // method name paired with a Ruby name for org.jruby.RubyEnumerable. There are 45 calls, one
    // for each JavaMethod built above.
    runtime.addBoundMethod("org.jruby.RubyEnumerable","drop","drop");
    runtime.addBoundMethod("org.jruby.RubyEnumerable","max","max");
    runtime.addBoundMethod("org.jruby.RubyEnumerable","chunk","chunk");
    runtime.addBoundMethod("org.jruby.RubyEnumerable","select","select");
    // The pair here is Java none_p19 to Ruby none?, the same split as in its registration.
    runtime.addBoundMethod("org.jruby.RubyEnumerable","none_p19","none?");
    runtime.addBoundMethod("org.jruby.RubyEnumerable","detect","detect");
    runtime.addBoundMethod("org.jruby.RubyEnumerable","partition","partition");
    runtime.addBoundMethod("org.jruby.RubyEnumerable","enum_with_index","enum_with_index");
    runtime.addBoundMethod("org.jruby.RubyEnumerable","find_index19","find_index");
    runtime.addBoundMethod("org.jruby.RubyEnumerable","find_all","find_all");
    runtime.addBoundMethod("org.jruby.RubyEnumerable","each_cons19","each_cons");
    runtime.addBoundMethod("org.jruby.RubyEnumerable","all_p19","all?");
    runtime.addBoundMethod("org.jruby.RubyEnumerable","each_with_object","each_with_object");
    runtime.addBoundMethod("org.jruby.RubyEnumerable","sort","sort");
    runtime.addBoundMethod("org.jruby.RubyEnumerable","max_by","max_by");
    runtime.addBoundMethod("org.jruby.RubyEnumerable","sort_by","sort_by");
    runtime.addBoundMethod("org.jruby.RubyEnumerable","map19","map");
    runtime.addBoundMethod("org.jruby.RubyEnumerable","find","find");
    runtime.addBoundMethod("org.jruby.RubyEnumerable","min_by","min_by");
    runtime.addBoundMethod("org.jruby.RubyEnumerable","zip19","zip");
    runtime.addBoundMethod("org.jruby.RubyEnumerable","drop_while","drop_while");
    runtime.addBoundMethod("org.jruby.RubyEnumerable","collect_concat19","collect_concat");
    runtime.addBoundMethod("org.jruby.RubyEnumerable","reject","reject");
    runtime.addBoundMethod("org.jruby.RubyEnumerable","with_object","with_object");
    runtime.addBoundMethod("org.jruby.RubyEnumerable","count","count");
    runtime.addBoundMethod("org.jruby.RubyEnumerable","reverse_each","reverse_each");
    // to_a19 is paired only with to_a; the entries alias gets no addBoundMethod call of its own.
    runtime.addBoundMethod("org.jruby.RubyEnumerable","to_a19","to_a");
    runtime.addBoundMethod("org.jruby.RubyEnumerable","one_p19","one?");
    runtime.addBoundMethod("org.jruby.RubyEnumerable","minmax","minmax");
    runtime.addBoundMethod("org.jruby.RubyEnumerable","take","take");
    runtime.addBoundMethod("org.jruby.RubyEnumerable","each_slice19","each_slice");
    runtime.addBoundMethod("org.jruby.RubyEnumerable","minmax_by","minmax_by");
    runtime.addBoundMethod("org.jruby.RubyEnumerable","cycle","cycle");
    // include_p is paired only with include?, not member?.
    runtime.addBoundMethod("org.jruby.RubyEnumerable","include_p","include?");
    runtime.addBoundMethod("org.jruby.RubyEnumerable","each_entry","each_entry");
    runtime.addBoundMethod("org.jruby.RubyEnumerable","flat_map19","flat_map");
    runtime.addBoundMethod("org.jruby.RubyEnumerable","grep","grep");
    runtime.addBoundMethod("org.jruby.RubyEnumerable","take_while19","take_while");
    runtime.addBoundMethod("org.jruby.RubyEnumerable","each_with_index19","each_with_index");
    runtime.addBoundMethod("org.jruby.RubyEnumerable","group_by","group_by");
    runtime.addBoundMethod("org.jruby.RubyEnumerable","collect19","collect");
    // inject is paired only with inject, not with its alias reduce.
    runtime.addBoundMethod("org.jruby.RubyEnumerable","inject","inject");
    runtime.addBoundMethod("org.jruby.RubyEnumerable","min","min");
    runtime.addBoundMethod("org.jruby.RubyEnumerable","first","first");
    // Closes the list; a new Enumerable method added above needs its own pair here to keep the two
    // lists in step.
    runtime.addBoundMethod("org.jruby.RubyEnumerable","any_p","any?");
  }
}
