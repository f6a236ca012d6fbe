/*
 * Wires the Ruby-level Thread API onto the runtime by pairing each Java method of RubyThread with
 * an invoker object and adding it to a class under its Ruby name. The single populate method
 * handles class-level methods on the singleton class of the given module first, then instance
 * methods on the module itself. After each group it records Java-name to Ruby-name pairs with the
 * runtime. One local variable carries each invoker through three steps in a fixed order: construct
 * it, describe it with populateMethod, then add it under one or more Ruby names. Every addition
 * goes through addMethodAtBootTimeOnly.
 */
package org.jruby.gen;

import org.jruby.RubyThread;
import org.jruby.RubyThread$INVOKER$i$0$0$abort_on_exception;
import org.jruby.RubyThread$INVOKER$i$0$0$alive_p;
import org.jruby.RubyThread$INVOKER$i$0$0$group;
import org.jruby.RubyThread$INVOKER$i$0$0$initialize;
import org.jruby.RubyThread$INVOKER$i$0$0$inspect;
import org.jruby.RubyThread$INVOKER$i$0$0$keys;
import org.jruby.RubyThread$INVOKER$i$0$0$kill;
import org.jruby.RubyThread$INVOKER$i$0$0$priority;
import org.jruby.RubyThread$INVOKER$i$0$0$run;
import org.jruby.RubyThread$INVOKER$i$0$0$safe_level;
import org.jruby.RubyThread$INVOKER$i$0$0$status;
import org.jruby.RubyThread$INVOKER$i$0$0$stop_p;
import org.jruby.RubyThread$INVOKER$i$0$0$value;
import org.jruby.RubyThread$INVOKER$i$0$0$wakeup;
import org.jruby.RubyThread$INVOKER$i$0$1$join;
import org.jruby.RubyThread$INVOKER$i$0$1$pending_interrupt_p;
import org.jruby.RubyThread$INVOKER$i$0$2$backtrace20;
import org.jruby.RubyThread$INVOKER$i$0$2$backtrace_locations;
import org.jruby.RubyThread$INVOKER$i$0$3$raise;
import org.jruby.RubyThread$INVOKER$i$1$0$abort_on_exception_set;
import org.jruby.RubyThread$INVOKER$i$1$0$key_p;
import org.jruby.RubyThread$INVOKER$i$1$0$op_aref;
import org.jruby.RubyThread$INVOKER$i$1$0$priority_set;
import org.jruby.RubyThread$INVOKER$i$2$0$op_aset;
import org.jruby.RubyThread$INVOKER$s$0$0$abort_on_exception_x;
import org.jruby.RubyThread$INVOKER$s$0$0$current;
import org.jruby.RubyThread$INVOKER$s$0$0$exit;
import org.jruby.RubyThread$INVOKER$s$0$0$list;
import org.jruby.RubyThread$INVOKER$s$0$0$main;
import org.jruby.RubyThread$INVOKER$s$0$0$newInstance;
import org.jruby.RubyThread$INVOKER$s$0$0$pass;
import org.jruby.RubyThread$INVOKER$s$0$0$start19;
import org.jruby.RubyThread$INVOKER$s$0$0$stop;
import org.jruby.RubyThread$INVOKER$s$0$1$pending_interrupt_p;
import org.jruby.RubyThread$INVOKER$s$1$0$abort_on_exception_set_x;
import org.jruby.RubyThread$INVOKER$s$1$0$handle_interrupt;
import org.jruby.RubyThread$INVOKER$s$1$0$kill;
import org.jruby.internal.runtime.methods.CallConfiguration;
import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.Visibility;

/**
  * @see org.jruby.RubyThread
  */
public class org$jruby$RubyThread$POPULATOR extends org.jruby.anno.TypePopulator {
    /**
     * Receives the Ruby module that will hold Thread's methods. The clazz parameter is not read in
     * the body, since every description names RubyThread.class directly. Nothing is returned; the
     * whole effect is the methods added to cls and its singleton class, plus the name pairs
     * recorded with the runtime.
     */
    public void populate(final org.jruby.RubyModule cls, final java.lang.Class clazz) {
        org.jruby.RubyClass singletonClass;
        // Class-level methods such as Thread.new and Thread.current go on the singleton class
        // rather than on cls, because the singleton class is what receives calls made on the class
        // object itself.
        singletonClass = cls.getSingletonClass();
        // Fetched once up front and used only at the end of each group to record bound names.
        org.jruby.Ruby runtime = cls.getRuntime();
        // Reassigned for every invoker, so each value must be added to a class before the next
        // assignment replaces it; otherwise that Ruby method is never installed.
        JavaMethod method;
        // Invokers for the singleton class take singletonClass as their owner and PUBLIC
        // visibility, matching the class they are later added to.
        method = new RubyThread$INVOKER$s$0$0$newInstance(singletonClass, Visibility.PUBLIC);
        // The arguments follow one layout in every call: the invoker, the arity, the Java method
        // name, and a flag that is true for class-level and false for instance methods. Then come
        // a CallConfiguration, a false flag, the declaring class, the Java name again, the Java
        // return type, the Java parameter types and the same CallConfiguration again. Arity is -1
        // exactly where the parameter list contains IRubyObject[]. Otherwise it counts the
        // IRubyObject parameters after any receiver, leaving out ThreadContext and Block. Here the
        // array parameter gives -1.
        populateMethod(
            method,
            -1,
            "newInstance",
            true,
            CallConfiguration.FrameNoneScopeNone,
            false, RubyThread.class, "newInstance",
              org.jruby.runtime.builtin.IRubyObject.class,
              new Class[] {org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject[].class, org.jruby.runtime.Block.class},
              CallConfiguration.FrameNoneScopeNone);
        // One invoker serves two Ruby names: Thread.new and Thread.fork both dispatch to the same
        // newInstance invoker, so changing it changes both.
        singletonClass.addMethodAtBootTimeOnly("new", method);
        singletonClass.addMethodAtBootTimeOnly("fork", method);
        // Arity is 0 although the parameter list holds one IRubyObject. For class-level methods
        // that first parameter is the receiver, the class object, and carries no Ruby argument.
        method = new RubyThread$INVOKER$s$0$0$abort_on_exception_x(singletonClass, Visibility.PUBLIC);
        populateMethod(
            method,
            0,
            "abort_on_exception_x",
            true,
            CallConfiguration.FrameNoneScopeNone,
            false, RubyThread.class, "abort_on_exception_x",
              org.jruby.RubyBoolean.class,
              new Class[] {org.jruby.runtime.builtin.IRubyObject.class},
              CallConfiguration.FrameNoneScopeNone);
        // The Java name ends in _x while the Ruby name is plain abort_on_exception. An instance
        // method with the same Ruby name is added later on cls; the two live on different classes,
        // so neither replaces the other.
        singletonClass.addMethodAtBootTimeOnly("abort_on_exception", method);
        // The ThreadContext parameter does not count toward arity, and the IRubyObject[] after the
        // receiver makes this -1.
        method = new RubyThread$INVOKER$s$0$1$pending_interrupt_p(singletonClass, Visibility.PUBLIC);
        populateMethod(
            method,
            -1,
            "pending_interrupt_p",
            true,
            CallConfiguration.FrameNoneScopeNone,
            false, RubyThread.class, "pending_interrupt_p",
              org.jruby.runtime.builtin.IRubyObject.class,
              new Class[] {org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject[].class},
              CallConfiguration.FrameNoneScopeNone);
        // Java identifiers cannot contain a question mark, so predicates use a _p suffix in Java
        // and are added under the ? form.
        singletonClass.addMethodAtBootTimeOnly("pending_interrupt?", method);
        // Described with a RubyThread return type rather than IRubyObject, as are start19, main
        // and the instance wakeup.
        method = new RubyThread$INVOKER$s$0$0$current(singletonClass, Visibility.PUBLIC);
        populateMethod(
            method,
            0,
            "current",
            true,
            CallConfiguration.FrameNoneScopeNone,
            false, RubyThread.class, "current",
              org.jruby.RubyThread.class,
              new Class[] {org.jruby.runtime.builtin.IRubyObject.class},
              CallConfiguration.FrameNoneScopeNone);
        singletonClass.addMethodAtBootTimeOnly("current", method);
        // The Java method start19 is exposed under the Ruby name start; the suffix exists only on
        // the Java side.
        method = new RubyThread$INVOKER$s$0$0$start19(singletonClass, Visibility.PUBLIC);
        populateMethod(
            method,
            -1,
            "start19",
            true,
            CallConfiguration.FrameNoneScopeNone,
            false, RubyThread.class, "start19",
              org.jruby.RubyThread.class,
              new Class[] {org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject[].class, org.jruby.runtime.Block.class},
              CallConfiguration.FrameNoneScopeNone);
        singletonClass.addMethodAtBootTimeOnly("start", method);
        // Arity 1, traced from four parameters: ThreadContext, the receiver, one IRubyObject and a
        // Block. Dropping ThreadContext, the receiver and the Block leaves 1.
        method = new RubyThread$INVOKER$s$1$0$handle_interrupt(singletonClass, Visibility.PUBLIC);
        populateMethod(
            method,
            1,
            "handle_interrupt",
            true,
            CallConfiguration.FrameNoneScopeNone,
            false, RubyThread.class, "handle_interrupt",
              org.jruby.runtime.builtin.IRubyObject.class,
              new Class[] {org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.Block.class},
              CallConfiguration.FrameNoneScopeNone);
        singletonClass.addMethodAtBootTimeOnly("handle_interrupt", method);
        // Class-level exit has its own invoker. It is distinct from the instance exit added later,
        // which shares the instance kill invoker.
        method = new RubyThread$INVOKER$s$0$0$exit(singletonClass, Visibility.PUBLIC);
        populateMethod(
            method,
            0,
            "exit",
            true,
            CallConfiguration.FrameNoneScopeNone,
            false, RubyThread.class, "exit",
              org.jruby.runtime.builtin.IRubyObject.class,
              new Class[] {org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.Block.class},
              CallConfiguration.FrameNoneScopeNone);
        singletonClass.addMethodAtBootTimeOnly("exit", method);
        // Arity 1 from the receiver, one IRubyObject and a Block. This class-level kill is
        // separate from the arity-0 instance kill further down.
        method = new RubyThread$INVOKER$s$1$0$kill(singletonClass, Visibility.PUBLIC);
        populateMethod(
            method,
            1,
            "kill",
            true,
            CallConfiguration.FrameNoneScopeNone,
            false, RubyThread.class, "kill",
              org.jruby.runtime.builtin.IRubyObject.class,
              new Class[] {org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.Block.class},
              CallConfiguration.FrameNoneScopeNone);
        singletonClass.addMethodAtBootTimeOnly("kill", method);
        // Setters follow the same rule as predicates: the Java _set suffix becomes a trailing = in
        // Ruby, here abort_on_exception=.
        method = new RubyThread$INVOKER$s$1$0$abort_on_exception_set_x(singletonClass, Visibility.PUBLIC);
        populateMethod(
            method,
            1,
            "abort_on_exception_set_x",
            true,
            CallConfiguration.FrameNoneScopeNone,
            false, RubyThread.class, "abort_on_exception_set_x",
              org.jruby.runtime.builtin.IRubyObject.class,
              new Class[] {org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject.class},
              CallConfiguration.FrameNoneScopeNone);
        singletonClass.addMethodAtBootTimeOnly("abort_on_exception=", method);
        // Described with a RubyArray return type; the instance keys method is the only other one
        // described that way.
        method = new RubyThread$INVOKER$s$0$0$list(singletonClass, Visibility.PUBLIC);
        populateMethod(
            method,
            0,
            "list",
            true,
            CallConfiguration.FrameNoneScopeNone,
            false, RubyThread.class, "list",
              org.jruby.RubyArray.class,
              new Class[] {org.jruby.runtime.builtin.IRubyObject.class},
              CallConfiguration.FrameNoneScopeNone);
        singletonClass.addMethodAtBootTimeOnly("list", method);
        method = new RubyThread$INVOKER$s$0$0$pass(singletonClass, Visibility.PUBLIC);
        populateMethod(
            method,
            0,
            "pass",
            true,
            CallConfiguration.FrameNoneScopeNone,
            false, RubyThread.class, "pass",
              org.jruby.runtime.builtin.IRubyObject.class,
              new Class[] {org.jruby.runtime.builtin.IRubyObject.class},
              CallConfiguration.FrameNoneScopeNone);
        singletonClass.addMethodAtBootTimeOnly("pass", method);
        method = new RubyThread$INVOKER$s$0$0$main(singletonClass, Visibility.PUBLIC);
        populateMethod(
            method,
            0,
            "main",
            true,
            CallConfiguration.FrameNoneScopeNone,
            false, RubyThread.class, "main",
              org.jruby.RubyThread.class,
              new Class[] {org.jruby.runtime.builtin.IRubyObject.class},
              CallConfiguration.FrameNoneScopeNone);
        singletonClass.addMethodAtBootTimeOnly("main", method);
        // Among the zero-arity class-level methods, only stop also takes a ThreadContext ahead of
        // the receiver. Its arity stays 0 because ThreadContext is not counted.
        method = new RubyThread$INVOKER$s$0$0$stop(singletonClass, Visibility.PUBLIC);
        populateMethod(
            method,
            0,
            "stop",
            true,
            CallConfiguration.FrameNoneScopeNone,
            false, RubyThread.class, "stop",
              org.jruby.runtime.builtin.IRubyObject.class,
              new Class[] {org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class},
              CallConfiguration.FrameNoneScopeNone);
        singletonClass.addMethodAtBootTimeOnly("stop", method);
        // Each pair maps a Java method name to the first Ruby name its invoker was added under.
        // fork is not recorded here even though it shares the newInstance invoker. The pairs
        // follow the same order as the additions above.
        runtime.addBoundMethod("org.jruby.RubyThread", "newInstance", "new");
        runtime.addBoundMethod("org.jruby.RubyThread", "abort_on_exception_x", "abort_on_exception");
        runtime.addBoundMethod("org.jruby.RubyThread", "pending_interrupt_p", "pending_interrupt?");
        runtime.addBoundMethod("org.jruby.RubyThread", "current", "current");
        runtime.addBoundMethod("org.jruby.RubyThread", "start19", "start");
        runtime.addBoundMethod("org.jruby.RubyThread", "handle_interrupt", "handle_interrupt");
        runtime.addBoundMethod("org.jruby.RubyThread", "exit", "exit");
        runtime.addBoundMethod("org.jruby.RubyThread", "kill", "kill");
        runtime.addBoundMethod("org.jruby.RubyThread", "abort_on_exception_set_x", "abort_on_exception=");
        runtime.addBoundMethod("org.jruby.RubyThread", "list", "list");
        runtime.addBoundMethod("org.jruby.RubyThread", "pass", "pass");
        runtime.addBoundMethod("org.jruby.RubyThread", "main", "main");
        runtime.addBoundMethod("org.jruby.RubyThread", "stop", "stop");
        // Instance methods switch the owner to cls. initialize is the only method in this file
        // marked PRIVATE; every other invoker is PUBLIC.
        method = new RubyThread$INVOKER$i$0$0$initialize(cls, org.jruby.runtime.Visibility.PRIVATE);
        // -1 because of the IRubyObject[] parameter. The class-level flag is false for every
        // method added to cls.
        populateMethod(
            method,
            -1,
            "initialize",
            false,
            CallConfiguration.FrameNoneScopeNone,
            false, RubyThread.class, "initialize",
              org.jruby.runtime.builtin.IRubyObject.class,
              new Class[] {org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject[].class, org.jruby.runtime.Block.class},
              CallConfiguration.FrameNoneScopeNone);
        // Added to cls rather than singletonClass, so initialize is an instance method.
        cls.addMethodAtBootTimeOnly("initialize", method);
        // Instance signatures carry no receiver parameter, so the one IRubyObject here is the key
        // argument and arity is 1.
        method = new RubyThread$INVOKER$i$1$0$op_aref(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(
            method,
            1,
            "op_aref",
            false,
            CallConfiguration.FrameNoneScopeNone,
            false, RubyThread.class, "op_aref",
              org.jruby.runtime.builtin.IRubyObject.class,
              new Class[] {org.jruby.runtime.builtin.IRubyObject.class},
              CallConfiguration.FrameNoneScopeNone);
        // op_aref is exposed as the Ruby operator []; op_aset further down is exposed as []=.
        cls.addMethodAtBootTimeOnly("[]", method);
        // An empty parameter array describes a Java method taking no arguments at all, which gives
        // arity 0.
        method = new RubyThread$INVOKER$i$0$0$inspect(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(
            method,
            0,
            "inspect",
            false,
            CallConfiguration.FrameNoneScopeNone,
            false, RubyThread.class, "inspect",
              org.jruby.runtime.builtin.IRubyObject.class,
              new Class[] {},
              CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("inspect", method);
        // backtrace_locations and backtrace20 both take ThreadContext and IRubyObject[], so both
        // are -1.
        method = new RubyThread$INVOKER$i$0$2$backtrace_locations(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(
            method,
            -1,
            "backtrace_locations",
            false,
            CallConfiguration.FrameNoneScopeNone,
            false, RubyThread.class, "backtrace_locations",
              org.jruby.runtime.builtin.IRubyObject.class,
              new Class[] {org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject[].class},
              CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("backtrace_locations", method);
        // The instance pending_interrupt? gets its own invoker, separate from the class-level one,
        // although both Java methods are named pending_interrupt_p. They differ in parameter lists
        // and in the class-level flag.
        method = new RubyThread$INVOKER$i$0$1$pending_interrupt_p(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(
            method,
            -1,
            "pending_interrupt_p",
            false,
            CallConfiguration.FrameNoneScopeNone,
            false, RubyThread.class, "pending_interrupt_p",
              org.jruby.runtime.builtin.IRubyObject.class,
              new Class[] {org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject[].class},
              CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("pending_interrupt?", method);
        method = new RubyThread$INVOKER$i$0$2$backtrace20(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(
            method,
            -1,
            "backtrace20",
            false,
            CallConfiguration.FrameNoneScopeNone,
            false, RubyThread.class, "backtrace20",
              org.jruby.runtime.builtin.IRubyObject.class,
              new Class[] {org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject[].class},
              CallConfiguration.FrameNoneScopeNone);
        // The Ruby name backtrace comes from the Java method backtrace20.
        cls.addMethodAtBootTimeOnly("backtrace", method);
        method = new RubyThread$INVOKER$i$0$0$keys(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(
            method,
            0,
            "keys",
            false,
            CallConfiguration.FrameNoneScopeNone,
            false, RubyThread.class, "keys",
              org.jruby.RubyArray.class,
              new Class[] {},
              CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("keys", method);
        method = new RubyThread$INVOKER$i$0$0$group(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(
            method,
            0,
            "group",
            false,
            CallConfiguration.FrameNoneScopeNone,
            false, RubyThread.class, "group",
              org.jruby.runtime.builtin.IRubyObject.class,
              new Class[] {},
              CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("group", method);
        // This one zero-arity invoker is added under three Ruby names, kill, exit and terminate,
        // by the next three lines.
        method = new RubyThread$INVOKER$i$0$0$kill(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(
            method,
            0,
            "kill",
            false,
            CallConfiguration.FrameNoneScopeNone,
            false, RubyThread.class, "kill",
              org.jruby.runtime.builtin.IRubyObject.class,
              new Class[] {},
              CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("kill", method);
        cls.addMethodAtBootTimeOnly("exit", method);
        cls.addMethodAtBootTimeOnly("terminate", method);
        method = new RubyThread$INVOKER$i$0$0$abort_on_exception(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(
            method,
            0,
            "abort_on_exception",
            false,
            CallConfiguration.FrameNoneScopeNone,
            false, RubyThread.class, "abort_on_exception",
              org.jruby.RubyBoolean.class,
              new Class[] {},
              CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("abort_on_exception", method);
        // status is the only zero-arity instance method that receives a ThreadContext; the other
        // zero-arity instance methods have an empty parameter array.
        method = new RubyThread$INVOKER$i$0$0$status(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(
            method,
            0,
            "status",
            false,
            CallConfiguration.FrameNoneScopeNone,
            false, RubyThread.class, "status",
              org.jruby.runtime.builtin.IRubyObject.class,
              new Class[] {org.jruby.runtime.ThreadContext.class},
              CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("status", method);
        method = new RubyThread$INVOKER$i$0$0$value(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(
            method,
            0,
            "value",
            false,
            CallConfiguration.FrameNoneScopeNone,
            false, RubyThread.class, "value",
              org.jruby.runtime.builtin.IRubyObject.class,
              new Class[] {},
              CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("value", method);
        // Described as returning RubyBoolean, like alive?, stop? and the instance
        // abort_on_exception.
        method = new RubyThread$INVOKER$i$1$0$key_p(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(
            method,
            1,
            "key_p",
            false,
            CallConfiguration.FrameNoneScopeNone,
            false, RubyThread.class, "key_p",
              org.jruby.RubyBoolean.class,
              new Class[] {org.jruby.runtime.builtin.IRubyObject.class},
              CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("key?", method);
        method = new RubyThread$INVOKER$i$0$0$run(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(
            method,
            0,
            "run",
            false,
            CallConfiguration.FrameNoneScopeNone,
            false, RubyThread.class, "run",
              org.jruby.runtime.builtin.IRubyObject.class,
              new Class[] {},
              CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("run", method);
        // Arity 1 for the single value being assigned; the Ruby name gets the trailing = form.
        method = new RubyThread$INVOKER$i$1$0$abort_on_exception_set(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(
            method,
            1,
            "abort_on_exception_set",
            false,
            CallConfiguration.FrameNoneScopeNone,
            false, RubyThread.class, "abort_on_exception_set",
              org.jruby.runtime.builtin.IRubyObject.class,
              new Class[] {org.jruby.runtime.builtin.IRubyObject.class},
              CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("abort_on_exception=", method);
        // raise takes IRubyObject[] plus a Block, so its arity is -1; the Block does not affect
        // arity.
        method = new RubyThread$INVOKER$i$0$3$raise(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(
            method,
            -1,
            "raise",
            false,
            CallConfiguration.FrameNoneScopeNone,
            false, RubyThread.class, "raise",
              org.jruby.runtime.builtin.IRubyObject.class,
              new Class[] {org.jruby.runtime.builtin.IRubyObject[].class, org.jruby.runtime.Block.class},
              CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("raise", method);
        method = new RubyThread$INVOKER$i$0$0$safe_level(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(
            method,
            0,
            "safe_level",
            false,
            CallConfiguration.FrameNoneScopeNone,
            false, RubyThread.class, "safe_level",
              org.jruby.runtime.builtin.IRubyObject.class,
              new Class[] {},
              CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("safe_level", method);
        method = new RubyThread$INVOKER$i$0$0$stop_p(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(
            method,
            0,
            "stop_p",
            false,
            CallConfiguration.FrameNoneScopeNone,
            false, RubyThread.class, "stop_p",
              org.jruby.RubyBoolean.class,
              new Class[] {},
              CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("stop?", method);
        method = new RubyThread$INVOKER$i$0$0$wakeup(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(
            method,
            0,
            "wakeup",
            false,
            CallConfiguration.FrameNoneScopeNone,
            false, RubyThread.class, "wakeup",
              org.jruby.RubyThread.class,
              new Class[] {},
              CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("wakeup", method);
        // priority is the only method here described with a RubyFixnum return type, while
        // priority= below accepts a plain IRubyObject.
        method = new RubyThread$INVOKER$i$0$0$priority(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(
            method,
            0,
            "priority",
            false,
            CallConfiguration.FrameNoneScopeNone,
            false, RubyThread.class, "priority",
              org.jruby.RubyFixnum.class,
              new Class[] {},
              CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("priority", method);
        // Arity 2 for the key and the value; this is the only two-argument method in the file.
        method = new RubyThread$INVOKER$i$2$0$op_aset(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(
            method,
            2,
            "op_aset",
            false,
            CallConfiguration.FrameNoneScopeNone,
            false, RubyThread.class, "op_aset",
              org.jruby.runtime.builtin.IRubyObject.class,
              new Class[] {org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject.class},
              CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("[]=", method);
        method = new RubyThread$INVOKER$i$0$0$alive_p(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(
            method,
            0,
            "alive_p",
            false,
            CallConfiguration.FrameNoneScopeNone,
            false, RubyThread.class, "alive_p",
              org.jruby.RubyBoolean.class,
              new Class[] {},
              CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("alive?", method);
        // join takes ThreadContext and IRubyObject[], giving -1.
        method = new RubyThread$INVOKER$i$0$1$join(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(
            method,
            -1,
            "join",
            false,
            CallConfiguration.FrameNoneScopeNone,
            false, RubyThread.class, "join",
              org.jruby.runtime.builtin.IRubyObject.class,
              new Class[] {org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject[].class},
              CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("join", method);
        // Arity 1 for the new priority value, added under priority=.
        method = new RubyThread$INVOKER$i$1$0$priority_set(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(
            method,
            1,
            "priority_set",
            false,
            CallConfiguration.FrameNoneScopeNone,
            false, RubyThread.class, "priority_set",
              org.jruby.runtime.builtin.IRubyObject.class,
              new Class[] {org.jruby.runtime.builtin.IRubyObject.class},
              CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("priority=", method);
        // The same pairing is done for instance methods, in the order they were added. kill is
        // recorded once; exit and terminate are not, because only the first Ruby name of each
        // invoker is recorded.
        runtime.addBoundMethod("org.jruby.RubyThread", "initialize", "initialize");
        runtime.addBoundMethod("org.jruby.RubyThread", "op_aref", "[]");
        runtime.addBoundMethod("org.jruby.RubyThread", "inspect", "inspect");
        runtime.addBoundMethod("org.jruby.RubyThread", "backtrace_locations", "backtrace_locations");
        // This pair is identical to the one recorded for the class-level method, because both Java
        // methods share the name pending_interrupt_p. The kill pair below also repeats the
        // class-level one.
        runtime.addBoundMethod("org.jruby.RubyThread", "pending_interrupt_p", "pending_interrupt?");
        runtime.addBoundMethod("org.jruby.RubyThread", "backtrace20", "backtrace");
        runtime.addBoundMethod("org.jruby.RubyThread", "keys", "keys");
        runtime.addBoundMethod("org.jruby.RubyThread", "group", "group");
        runtime.addBoundMethod("org.jruby.RubyThread", "kill", "kill");
        runtime.addBoundMethod("org.jruby.RubyThread", "abort_on_exception", "abort_on_exception");
        runtime.addBoundMethod("org.jruby.RubyThread", "status", "status");
        runtime.addBoundMethod("org.jruby.RubyThread", "value", "value");
        runtime.addBoundMethod("org.jruby.RubyThread", "key_p", "key?");
        runtime.addBoundMethod("org.jruby.RubyThread", "run", "run");
        runtime.addBoundMethod("org.jruby.RubyThread", "abort_on_exception_set", "abort_on_exception=");
        runtime.addBoundMethod("org.jruby.RubyThread", "raise", "raise");
        runtime.addBoundMethod("org.jruby.RubyThread", "safe_level", "safe_level");
        runtime.addBoundMethod("org.jruby.RubyThread", "stop_p", "stop?");
        runtime.addBoundMethod("org.jruby.RubyThread", "wakeup", "wakeup");
        runtime.addBoundMethod("org.jruby.RubyThread", "priority", "priority");
        runtime.addBoundMethod("org.jruby.RubyThread", "op_aset", "[]=");
        runtime.addBoundMethod("org.jruby.RubyThread", "alive_p", "alive?");
        runtime.addBoundMethod("org.jruby.RubyThread", "join", "join");
        // Last pair of the instance group. Each instance invoker added above has exactly one pair
        // in this list, in the same order as the additions.
        runtime.addBoundMethod("org.jruby.RubyThread", "priority_set", "priority=");
    }
}
