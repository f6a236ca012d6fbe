/*
 * Registers the Ruby methods of the BigDecimal class during boot. Each Java method of
 * RubyBigDecimal is wrapped in a ready-made invoker object, described with populateMethod, and
 * added to a method table under one or more Ruby names. Class-level methods go on the singleton
 * class of the given module and instance methods go on the module itself. After each of those two
 * groups, the runtime records which Java method name pairs with which Ruby name. A single local
 * variable carries each invoker from creation through description to installation, so each block
 * uses it fully before the next block reassigns it.
 */
package org.jruby.gen;

import org.jruby.Ruby;
import org.jruby.RubyArray;
import org.jruby.RubyClass;
import org.jruby.RubyFixnum;
import org.jruby.RubyModule;
import org.jruby.anno.TypePopulator;
import org.jruby.ext.bigdecimal.RubyBigDecimal;
import org.jruby.ext.bigdecimal.RubyBigDecimal$INVOKER$i$0$0$abs;
import org.jruby.ext.bigdecimal.RubyBigDecimal$INVOKER$i$0$0$exponent;
import org.jruby.ext.bigdecimal.RubyBigDecimal$INVOKER$i$0$0$finite_p;
import org.jruby.ext.bigdecimal.RubyBigDecimal$INVOKER$i$0$0$fix;
import org.jruby.ext.bigdecimal.RubyBigDecimal$INVOKER$i$0$0$frac;
import org.jruby.ext.bigdecimal.RubyBigDecimal$INVOKER$i$0$0$hash;
import org.jruby.ext.bigdecimal.RubyBigDecimal$INVOKER$i$0$0$infinite_p;
import org.jruby.ext.bigdecimal.RubyBigDecimal$INVOKER$i$0$0$inspect;
import org.jruby.ext.bigdecimal.RubyBigDecimal$INVOKER$i$0$0$nan_p;
import org.jruby.ext.bigdecimal.RubyBigDecimal$INVOKER$i$0$0$nonzero_p;
import org.jruby.ext.bigdecimal.RubyBigDecimal$INVOKER$i$0$0$op_uminus;
import org.jruby.ext.bigdecimal.RubyBigDecimal$INVOKER$i$0$0$op_uplus;
import org.jruby.ext.bigdecimal.RubyBigDecimal$INVOKER$i$0$0$precs;
import org.jruby.ext.bigdecimal.RubyBigDecimal$INVOKER$i$0$0$sign;
import org.jruby.ext.bigdecimal.RubyBigDecimal$INVOKER$i$0$0$split;
import org.jruby.ext.bigdecimal.RubyBigDecimal$INVOKER$i$0$0$to_f;
import org.jruby.ext.bigdecimal.RubyBigDecimal$INVOKER$i$0$0$to_int;
import org.jruby.ext.bigdecimal.RubyBigDecimal$INVOKER$i$0$0$zero_p;
import org.jruby.ext.bigdecimal.RubyBigDecimal$INVOKER$i$0$1$to_s;
import org.jruby.ext.bigdecimal.RubyBigDecimal$INVOKER$i$0$2$round;
import org.jruby.ext.bigdecimal.RubyBigDecimal$INVOKER$i$1$0$coerce;
import org.jruby.ext.bigdecimal.RubyBigDecimal$INVOKER$i$1$0$divmod19;
import org.jruby.ext.bigdecimal.RubyBigDecimal$INVOKER$i$1$0$eql_p;
import org.jruby.ext.bigdecimal.RubyBigDecimal$INVOKER$i$1$0$op_cmp;
import org.jruby.ext.bigdecimal.RubyBigDecimal$INVOKER$i$1$0$op_ge;
import org.jruby.ext.bigdecimal.RubyBigDecimal$INVOKER$i$1$0$op_gt;
import org.jruby.ext.bigdecimal.RubyBigDecimal$INVOKER$i$1$0$op_le;
import org.jruby.ext.bigdecimal.RubyBigDecimal$INVOKER$i$1$0$op_lt;
import org.jruby.ext.bigdecimal.RubyBigDecimal$INVOKER$i$1$0$op_minus19;
import org.jruby.ext.bigdecimal.RubyBigDecimal$INVOKER$i$1$0$op_mod19;
import org.jruby.ext.bigdecimal.RubyBigDecimal$INVOKER$i$1$0$op_mul19;
import org.jruby.ext.bigdecimal.RubyBigDecimal$INVOKER$i$1$0$op_plus19;
import org.jruby.ext.bigdecimal.RubyBigDecimal$INVOKER$i$1$0$op_pow;
import org.jruby.ext.bigdecimal.RubyBigDecimal$INVOKER$i$1$0$op_quo20;
import org.jruby.ext.bigdecimal.RubyBigDecimal$INVOKER$i$1$0$remainder19;
import org.jruby.ext.bigdecimal.RubyBigDecimal$INVOKER$i$1$0$sqrt;
import org.jruby.ext.bigdecimal.RubyBigDecimal$INVOKER$i$2$0$add219;
import org.jruby.ext.bigdecimal.RubyBigDecimal$INVOKER$i$2$0$mult219;
import org.jruby.ext.bigdecimal.RubyBigDecimal$INVOKER$i$2$0$sub219;
import org.jruby.ext.bigdecimal.RubyBigDecimal$INVOKER$i$_dump;
import org.jruby.ext.bigdecimal.RubyBigDecimal$INVOKER$i$ceil;
import org.jruby.ext.bigdecimal.RubyBigDecimal$INVOKER$i$floor;
import org.jruby.ext.bigdecimal.RubyBigDecimal$INVOKER$i$op_div19;
import org.jruby.ext.bigdecimal.RubyBigDecimal$INVOKER$i$truncate;
import org.jruby.ext.bigdecimal.RubyBigDecimal$INVOKER$s$0$0$double_fig;
import org.jruby.ext.bigdecimal.RubyBigDecimal$INVOKER$s$0$0$save_exception_mode;
import org.jruby.ext.bigdecimal.RubyBigDecimal$INVOKER$s$0$0$save_limit;
import org.jruby.ext.bigdecimal.RubyBigDecimal$INVOKER$s$0$0$save_rounding_mode;
import org.jruby.ext.bigdecimal.RubyBigDecimal$INVOKER$s$0$0$ver;
import org.jruby.ext.bigdecimal.RubyBigDecimal$INVOKER$s$0$1$mode;
import org.jruby.ext.bigdecimal.RubyBigDecimal$INVOKER$s$1$0$_load;
import org.jruby.ext.bigdecimal.RubyBigDecimal$INVOKER$s$1$0$induced_from;
import org.jruby.ext.bigdecimal.RubyBigDecimal$INVOKER$s$limit;
import org.jruby.ext.bigdecimal.RubyBigDecimal$INVOKER$s$newInstance;
import org.jruby.internal.runtime.methods.CallConfiguration;
import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.Block;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

/**
 * Subclass of TypePopulator whose single override fills in a module. It declares no fields, so all
 * state it touches lives in the module and runtime it is handed.
 */
public class org$jruby$ext$bigdecimal$RubyBigDecimal$POPULATOR extends TypePopulator {
    
    /**
     * Takes the module to fill (cls) and a Java class argument that the body never reads. Every
     * invoker is described as belonging to RubyBigDecimal.class whatever clazz holds. The work
     * runs in two groups, class-level then instance-level, and each group ends with its
     * bound-method list.
     */
    @Override
    public void populate(RubyModule cls, Class clazz) {
        // Methods called on the class object itself, rather than on an instance, live on the
        // singleton class. The first ten invokers are therefore built against this object rather
        // than against cls.
        RubyClass singletonClass = cls.getSingletonClass();
        // The runtime is used here only for the addBoundMethod bookkeeping at the end of each
        // group, never while invokers are built or installed.
        Ruby runtime = cls.getRuntime();
        
        // Reused for every invoker. Once an invoker has been added to a method table, that table
        // holds the reference, so reassigning this local does not drop the earlier method.
        JavaMethod javaMethod;

        // Every invoker in this file is created with PUBLIC visibility. A Ruby method meant to be
        // private or protected would need a different Visibility passed here.
        javaMethod = new RubyBigDecimal$INVOKER$s$0$0$save_rounding_mode(singletonClass, Visibility.PUBLIC);
        // Arguments in order are: the declared Ruby argument count (0 here), the Java method name,
        // a flag, a call configuration, a second flag, the declaring Java class, the Java method
        // name again, the Java return type, the Java parameter types, and the call configuration
        // repeated. The first flag is true for every singleton-class entry and false for every
        // instance entry. The second flag is false in every entry. The Block parameter lets this
        // method receive a block given at the call site even though it declares no positional
        // arguments.
        populateMethod(javaMethod,
                0,
                        "save_rounding_mode",
                        true,
                        CallConfiguration.FrameNoneScopeNone,
                        false,
                        RubyBigDecimal.class,
                        "save_rounding_mode",
                        IRubyObject.class,
                        new Class[] {ThreadContext.class, IRubyObject.class, Block.class},
                        CallConfiguration.FrameNoneScopeNone);
        // The Ruby name equals the Java name here. Where the two differ, as for newInstance next,
        // the string passed to this call is the name Ruby code actually uses.
        singletonClass.addMethodAtBootTimeOnly("save_rounding_mode", javaMethod);

        // A count of -1 means the declared arity does not fix how many arguments a call supplies,
        // even though the recorded Java signature holds only the context, the receiver and one
        // argument. The declared return type is RubyBigDecimal rather than the IRubyObject used by
        // most entries.
        javaMethod = new RubyBigDecimal$INVOKER$s$newInstance(singletonClass, Visibility.PUBLIC);
        populateMethod(javaMethod,
                -1,
                        "newInstance",
                        true,
                        CallConfiguration.FrameNoneScopeNone,
                        false,
                        RubyBigDecimal.class,
                        "newInstance",
                        RubyBigDecimal.class,
                        new Class[] {ThreadContext.class, IRubyObject.class, IRubyObject.class},
                        CallConfiguration.FrameNoneScopeNone);
        // Installed under the Ruby name new, so the Java name newInstance is never visible to Ruby
        // code. The same pairing is repeated in the bound-method list further down and must stay
        // in step with this string.
        singletonClass.addMethodAtBootTimeOnly("new", javaMethod);

        // The recorded parameter list holds only the context and the receiver, consistent with a
        // count of 0: the method is called with no arguments.
        javaMethod = new RubyBigDecimal$INVOKER$s$0$0$double_fig(singletonClass, Visibility.PUBLIC);
        populateMethod(javaMethod,
                0,
                        "double_fig",
                        true,
                        CallConfiguration.FrameNoneScopeNone,
                        false,
                        RubyBigDecimal.class,
                        "double_fig",
                        IRubyObject.class,
                        new Class[] {ThreadContext.class, IRubyObject.class},
                        CallConfiguration.FrameNoneScopeNone);
        singletonClass.addMethodAtBootTimeOnly("double_fig", javaMethod);

        // The count is -1, yet the recorded signature carries nothing beyond the context and the
        // receiver. Arity checking therefore does not reject a call on its number of arguments.
        javaMethod = new RubyBigDecimal$INVOKER$s$limit(singletonClass, Visibility.PUBLIC);
        populateMethod(javaMethod,
                -1,
                        "limit",
                        true,
                        CallConfiguration.FrameNoneScopeNone,
                        false,
                        RubyBigDecimal.class,
                        "limit",
                        IRubyObject.class,
                        new Class[] {ThreadContext.class, IRubyObject.class},
                        CallConfiguration.FrameNoneScopeNone);
        singletonClass.addMethodAtBootTimeOnly("limit", javaMethod);

        // Arguments after the context and the receiver arrive as one IRubyObject array, matching
        // the count of -1. A call with one argument yields an array of length 1, and a call with
        // two arguments yields an array of length 2.
        javaMethod = new RubyBigDecimal$INVOKER$s$0$1$mode(singletonClass, Visibility.PUBLIC);
        populateMethod(javaMethod,
                -1,
                        "mode",
                        true,
                        CallConfiguration.FrameNoneScopeNone,
                        false,
                        RubyBigDecimal.class,
                        "mode",
                        IRubyObject.class,
                        new Class[] {ThreadContext.class, IRubyObject.class, IRubyObject[].class},
                        CallConfiguration.FrameNoneScopeNone);
        singletonClass.addMethodAtBootTimeOnly("mode", javaMethod);

        // Class-level entry taking exactly one argument and declared to return RubyBigDecimal.
        // Together with the instance method _dump registered later, it fills the pair of hook
        // names Ruby's Marshal uses to serialise and rebuild an object.
        javaMethod = new RubyBigDecimal$INVOKER$s$1$0$_load(singletonClass, Visibility.PUBLIC);
        populateMethod(javaMethod,
                1,
                        "_load",
                        true,
                        CallConfiguration.FrameNoneScopeNone,
                        false,
                        RubyBigDecimal.class,
                        "_load",
                        RubyBigDecimal.class,
                        new Class[] {ThreadContext.class, IRubyObject.class, IRubyObject.class},
                        CallConfiguration.FrameNoneScopeNone);
        singletonClass.addMethodAtBootTimeOnly("_load", javaMethod);

        // Same shape as save_rounding_mode: count 0, context, receiver and a Block, so the block
        // given at the call site reaches the Java method.
        javaMethod = new RubyBigDecimal$INVOKER$s$0$0$save_limit(singletonClass, Visibility.PUBLIC);
        populateMethod(javaMethod,
                0,
                        "save_limit",
                        true,
                        CallConfiguration.FrameNoneScopeNone,
                        false,
                        RubyBigDecimal.class,
                        "save_limit",
                        IRubyObject.class,
                        new Class[] {ThreadContext.class, IRubyObject.class, Block.class},
                        CallConfiguration.FrameNoneScopeNone);
        singletonClass.addMethodAtBootTimeOnly("save_limit", javaMethod);

        // Third entry with the save_ shape. The three are written out separately, so a change to
        // one signature does not carry over to the other two.
        javaMethod = new RubyBigDecimal$INVOKER$s$0$0$save_exception_mode(singletonClass, Visibility.PUBLIC);
        populateMethod(javaMethod,
                0,
                        "save_exception_mode",
                        true,
                        CallConfiguration.FrameNoneScopeNone,
                        false,
                        RubyBigDecimal.class,
                        "save_exception_mode",
                        IRubyObject.class,
                        new Class[] {ThreadContext.class, IRubyObject.class, Block.class},
                        CallConfiguration.FrameNoneScopeNone);
        singletonClass.addMethodAtBootTimeOnly("save_exception_mode", javaMethod);

        // Takes exactly one argument. Unlike _load, which has the same parameter list, its
        // declared Java return type is the general IRubyObject.
        javaMethod = new RubyBigDecimal$INVOKER$s$1$0$induced_from(singletonClass, Visibility.PUBLIC);
        populateMethod(javaMethod,
                1,
                        "induced_from",
                        true,
                        CallConfiguration.FrameNoneScopeNone,
                        false,
                        RubyBigDecimal.class,
                        "induced_from",
                        IRubyObject.class,
                        new Class[] {ThreadContext.class, IRubyObject.class, IRubyObject.class},
                        CallConfiguration.FrameNoneScopeNone);
        singletonClass.addMethodAtBootTimeOnly("induced_from", javaMethod);

        // No arguments: only the context and the receiver are recorded, and the count is 0.
        javaMethod = new RubyBigDecimal$INVOKER$s$0$0$ver(singletonClass, Visibility.PUBLIC);
        populateMethod(javaMethod,
                0,
                        "ver",
                        true,
                        CallConfiguration.FrameNoneScopeNone,
                        false,
                        RubyBigDecimal.class,
                        "ver",
                        IRubyObject.class,
                        new Class[] {ThreadContext.class, IRubyObject.class},
                        CallConfiguration.FrameNoneScopeNone);
        singletonClass.addMethodAtBootTimeOnly("ver", javaMethod);

        // Records, for each of the ten class-level invokers, the Java class name, the Java method
        // name and the Ruby name. These strings are literals that must match the populateMethod
        // and addMethodAtBootTimeOnly calls above, because nothing here derives one from another.
        runtime.addBoundMethod("org.jruby.ext.bigdecimal.RubyBigDecimal", "save_rounding_mode", "save_rounding_mode");
        // The only other place where newInstance is tied to new. If the Ruby name given to
        // addMethodAtBootTimeOnly above changes, this string must change with it.
        runtime.addBoundMethod("org.jruby.ext.bigdecimal.RubyBigDecimal", "newInstance", "new");
        runtime.addBoundMethod("org.jruby.ext.bigdecimal.RubyBigDecimal", "double_fig", "double_fig");
        runtime.addBoundMethod("org.jruby.ext.bigdecimal.RubyBigDecimal", "limit", "limit");
        runtime.addBoundMethod("org.jruby.ext.bigdecimal.RubyBigDecimal", "mode", "mode");
        runtime.addBoundMethod("org.jruby.ext.bigdecimal.RubyBigDecimal", "_load", "_load");
        runtime.addBoundMethod("org.jruby.ext.bigdecimal.RubyBigDecimal", "save_limit", "save_limit");
        runtime.addBoundMethod("org.jruby.ext.bigdecimal.RubyBigDecimal", "save_exception_mode", "save_exception_mode");
        runtime.addBoundMethod("org.jruby.ext.bigdecimal.RubyBigDecimal", "induced_from", "induced_from");
        runtime.addBoundMethod("org.jruby.ext.bigdecimal.RubyBigDecimal", "ver", "ver");

        // From here on, invokers are built against cls itself and populateMethod receives false as
        // its first flag, so these entries become instance methods. This one takes the context and
        // one argument, with a count of 1.
        javaMethod = new RubyBigDecimal$INVOKER$i$1$0$op_pow(cls, Visibility.PUBLIC);
        populateMethod(javaMethod,
                1,
                        "op_pow",
                        false,
                        CallConfiguration.FrameNoneScopeNone,
                        false,
                        RubyBigDecimal.class,
                        "op_pow",
                        IRubyObject.class,
                        new Class[] {ThreadContext.class, IRubyObject.class},
                        CallConfiguration.FrameNoneScopeNone);
        // The same invoker object is installed under both ** and power, so the two names share
        // arity and behaviour. Only ** is recorded in the bound-method list below.
        cls.addMethodAtBootTimeOnly("**", javaMethod);
        cls.addMethodAtBootTimeOnly("power", javaMethod);

        // A count of 2 matches the two IRubyObject parameters after the context. A call x.sub(y,
        // n) hands y and n to the Java method in that order.
        javaMethod = new RubyBigDecimal$INVOKER$i$2$0$sub219(cls, Visibility.PUBLIC);
        populateMethod(javaMethod,
                2,
                        "sub219",
                        false,
                        CallConfiguration.FrameNoneScopeNone,
                        false,
                        RubyBigDecimal.class,
                        "sub219",
                        IRubyObject.class,
                        new Class[] {ThreadContext.class, IRubyObject.class, IRubyObject.class},
                        CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("sub", javaMethod);

        // A single-argument comparison. Its sibling comparisons <, >, >= and <=> each get their
        // own invoker further down rather than sharing this one.
        javaMethod = new RubyBigDecimal$INVOKER$i$1$0$op_le(cls, Visibility.PUBLIC);
        populateMethod(javaMethod,
                1,
                        "op_le",
                        false,
                        CallConfiguration.FrameNoneScopeNone,
                        false,
                        RubyBigDecimal.class,
                        "op_le",
                        IRubyObject.class,
                        new Class[] {ThreadContext.class, IRubyObject.class},
                        CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("<=", javaMethod);

        // Only the context is recorded, with no arguments, so the count is 0.
        javaMethod = new RubyBigDecimal$INVOKER$i$0$0$inspect(cls, Visibility.PUBLIC);
        populateMethod(javaMethod,
                0,
                        "inspect",
                        false,
                        CallConfiguration.FrameNoneScopeNone,
                        false,
                        RubyBigDecimal.class,
                        "inspect",
                        IRubyObject.class,
                        new Class[] {ThreadContext.class},
                        CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("inspect", javaMethod);

        // The only instance entry whose declared Java return type is RubyArray. Every other
        // instance entry except hash declares IRubyObject.
        javaMethod = new RubyBigDecimal$INVOKER$i$0$0$split(cls, Visibility.PUBLIC);
        populateMethod(javaMethod,
                0,
                        "split",
                        false,
                        CallConfiguration.FrameNoneScopeNone,
                        false,
                        RubyBigDecimal.class,
                        "split",
                        RubyArray.class,
                        new Class[] {ThreadContext.class},
                        CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("split", javaMethod);

        // A count of -1 with only the context recorded. floor and _dump share this exact shape,
        // while ceil and div record one extra IRubyObject argument with the same -1 count.
        javaMethod = new RubyBigDecimal$INVOKER$i$truncate(cls, Visibility.PUBLIC);
        populateMethod(javaMethod,
                -1,
                        "truncate",
                        false,
                        CallConfiguration.FrameNoneScopeNone,
                        false,
                        RubyBigDecimal.class,
                        "truncate",
                        IRubyObject.class,
                        new Class[] {ThreadContext.class},
                        CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("truncate", javaMethod);

        // A count of 2 with two IRubyObject parameters after the context, the same shape as sub
        // above and add below.
        javaMethod = new RubyBigDecimal$INVOKER$i$2$0$mult219(cls, Visibility.PUBLIC);
        populateMethod(javaMethod,
                2,
                        "mult219",
                        false,
                        CallConfiguration.FrameNoneScopeNone,
                        false,
                        RubyBigDecimal.class,
                        "mult219",
                        IRubyObject.class,
                        new Class[] {ThreadContext.class, IRubyObject.class, IRubyObject.class},
                        CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("mult", javaMethod);

        // No arguments, with only the context recorded.
        javaMethod = new RubyBigDecimal$INVOKER$i$0$0$frac(cls, Visibility.PUBLIC);
        populateMethod(javaMethod,
                0,
                        "frac",
                        false,
                        CallConfiguration.FrameNoneScopeNone,
                        false,
                        RubyBigDecimal.class,
                        "frac",
                        IRubyObject.class,
                        new Class[] {ThreadContext.class},
                        CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("frac", javaMethod);

        // Installed under the Ruby name div. It is a separate invoker from the one bound to / and
        // quo, so the two names can behave differently. The count is -1 with one recorded
        // argument.
        javaMethod = new RubyBigDecimal$INVOKER$i$op_div19(cls, Visibility.PUBLIC);
        populateMethod(javaMethod,
                -1,
                        "op_div19",
                        false,
                        CallConfiguration.FrameNoneScopeNone,
                        false,
                        RubyBigDecimal.class,
                        "op_div19",
                        IRubyObject.class,
                        new Class[] {ThreadContext.class, IRubyObject.class},
                        CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("div", javaMethod);

        // Takes one argument. This single invoker is installed under three names next.
        javaMethod = new RubyBigDecimal$INVOKER$i$1$0$eql_p(cls, Visibility.PUBLIC);
        populateMethod(javaMethod,
                1,
                        "eql_p",
                        false,
                        CallConfiguration.FrameNoneScopeNone,
                        false,
                        RubyBigDecimal.class,
                        "eql_p",
                        IRubyObject.class,
                        new Class[] {ThreadContext.class, IRubyObject.class},
                        CallConfiguration.FrameNoneScopeNone);
        // eql?, == and === all run this same Java method. Only eql? appears in the bound-method
        // list, so the other two names are missing from that record.
        cls.addMethodAtBootTimeOnly("eql?", javaMethod);
        cls.addMethodAtBootTimeOnly("==", javaMethod);
        cls.addMethodAtBootTimeOnly("===", javaMethod);

        // Java names ending in _p are installed under Ruby names ending in ?, as here and for
        // eql_p, finite_p, nonzero_p, zero_p and nan_p. Each mapping is written out in the call
        // rather than computed.
        javaMethod = new RubyBigDecimal$INVOKER$i$0$0$infinite_p(cls, Visibility.PUBLIC);
        populateMethod(javaMethod,
                0,
                        "infinite_p",
                        false,
                        CallConfiguration.FrameNoneScopeNone,
                        false,
                        RubyBigDecimal.class,
                        "infinite_p",
                        IRubyObject.class,
                        new Class[] {ThreadContext.class},
                        CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("infinite?", javaMethod);

        // Instance-side hook for Marshal, pairing with the class-level _load above. The count is
        // -1 with only the context recorded.
        javaMethod = new RubyBigDecimal$INVOKER$i$_dump(cls, Visibility.PUBLIC);
        populateMethod(javaMethod,
                -1,
                        "_dump",
                        false,
                        CallConfiguration.FrameNoneScopeNone,
                        false,
                        RubyBigDecimal.class,
                        "_dump",
                        IRubyObject.class,
                        new Class[] {ThreadContext.class},
                        CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("_dump", javaMethod);

        // An empty parameter array means the Java method takes neither the context nor any
        // argument. Its declared return type is RubyFixnum, the only such entry here.
        javaMethod = new RubyBigDecimal$INVOKER$i$0$0$hash(cls, Visibility.PUBLIC);
        populateMethod(javaMethod,
                0,
                        "hash",
                        false,
                        CallConfiguration.FrameNoneScopeNone,
                        false,
                        RubyBigDecimal.class,
                        "hash",
                        RubyFixnum.class,
                        new Class[] {},
                        CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("hash", javaMethod);

        // An empty parameter array and a count of 0. The one invoker is installed under two names
        // next.
        javaMethod = new RubyBigDecimal$INVOKER$i$0$0$to_int(cls, Visibility.PUBLIC);
        populateMethod(javaMethod,
                0,
                        "to_int",
                        false,
                        CallConfiguration.FrameNoneScopeNone,
                        false,
                        RubyBigDecimal.class,
                        "to_int",
                        IRubyObject.class,
                        new Class[] {},
                        CallConfiguration.FrameNoneScopeNone);
        // to_i and to_int share this invoker. The bound-method list records it only under to_i.
        cls.addMethodAtBootTimeOnly("to_i", javaMethod);
        cls.addMethodAtBootTimeOnly("to_int", javaMethod);

        // An empty parameter array: the Java method receives no context and no arguments.
        javaMethod = new RubyBigDecimal$INVOKER$i$0$0$fix(cls, Visibility.PUBLIC);
        populateMethod(javaMethod,
                0,
                        "fix",
                        false,
                        CallConfiguration.FrameNoneScopeNone,
                        false,
                        RubyBigDecimal.class,
                        "fix",
                        IRubyObject.class,
                        new Class[] {},
                        CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("fix", javaMethod);

        // An empty parameter array and a count of 0, the same shape as fix and abs.
        javaMethod = new RubyBigDecimal$INVOKER$i$0$0$to_f(cls, Visibility.PUBLIC);
        populateMethod(javaMethod,
                0,
                        "to_f",
                        false,
                        CallConfiguration.FrameNoneScopeNone,
                        false,
                        RubyBigDecimal.class,
                        "to_f",
                        IRubyObject.class,
                        new Class[] {},
                        CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("to_f", javaMethod);

        // An empty parameter array. The Ruby name gains a ? in place of the _p suffix.
        javaMethod = new RubyBigDecimal$INVOKER$i$0$0$finite_p(cls, Visibility.PUBLIC);
        populateMethod(javaMethod,
                0,
                        "finite_p",
                        false,
                        CallConfiguration.FrameNoneScopeNone,
                        false,
                        RubyBigDecimal.class,
                        "finite_p",
                        IRubyObject.class,
                        new Class[] {},
                        CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("finite?", javaMethod);

        // An empty parameter array and a count of 0.
        javaMethod = new RubyBigDecimal$INVOKER$i$0$0$abs(cls, Visibility.PUBLIC);
        populateMethod(javaMethod,
                0,
                        "abs",
                        false,
                        CallConfiguration.FrameNoneScopeNone,
                        false,
                        RubyBigDecimal.class,
                        "abs",
                        IRubyObject.class,
                        new Class[] {},
                        CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("abs", javaMethod);

        // An empty parameter array and a count of 0.
        javaMethod = new RubyBigDecimal$INVOKER$i$0$0$exponent(cls, Visibility.PUBLIC);
        populateMethod(javaMethod,
                0,
                        "exponent",
                        false,
                        CallConfiguration.FrameNoneScopeNone,
                        false,
                        RubyBigDecimal.class,
                        "exponent",
                        IRubyObject.class,
                        new Class[] {},
                        CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("exponent", javaMethod);

        // An empty parameter array. It is installed as nonzero?, following the _p to ? naming used
        // throughout.
        javaMethod = new RubyBigDecimal$INVOKER$i$0$0$nonzero_p(cls, Visibility.PUBLIC);
        populateMethod(javaMethod,
                0,
                        "nonzero_p",
                        false,
                        CallConfiguration.FrameNoneScopeNone,
                        false,
                        RubyBigDecimal.class,
                        "nonzero_p",
                        IRubyObject.class,
                        new Class[] {},
                        CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("nonzero?", javaMethod);

        // <=> is a separate invoker from <, <=, > and >=. A change to one Java comparison method
        // therefore does not reach the others through this table.
        javaMethod = new RubyBigDecimal$INVOKER$i$1$0$op_cmp(cls, Visibility.PUBLIC);
        populateMethod(javaMethod,
                1,
                        "op_cmp",
                        false,
                        CallConfiguration.FrameNoneScopeNone,
                        false,
                        RubyBigDecimal.class,
                        "op_cmp",
                        IRubyObject.class,
                        new Class[] {ThreadContext.class, IRubyObject.class},
                        CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("<=>", javaMethod);

        // A count of 2 with two arguments after the context. It is separate from +, which takes a
        // single argument.
        javaMethod = new RubyBigDecimal$INVOKER$i$2$0$add219(cls, Visibility.PUBLIC);
        populateMethod(javaMethod,
                2,
                        "add219",
                        false,
                        CallConfiguration.FrameNoneScopeNone,
                        false,
                        RubyBigDecimal.class,
                        "add219",
                        IRubyObject.class,
                        new Class[] {ThreadContext.class, IRubyObject.class, IRubyObject.class},
                        CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("add", javaMethod);

        // A count of -1 with the context and one argument recorded, the same shape as div.
        javaMethod = new RubyBigDecimal$INVOKER$i$ceil(cls, Visibility.PUBLIC);
        populateMethod(javaMethod,
                -1,
                        "ceil",
                        false,
                        CallConfiguration.FrameNoneScopeNone,
                        false,
                        RubyBigDecimal.class,
                        "ceil",
                        IRubyObject.class,
                        new Class[] {ThreadContext.class, IRubyObject.class},
                        CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("ceil", javaMethod);

        // Only an argument array is recorded, with no context. A count of -1 lets x.to_s and
        // x.to_s(a) both reach it, with arrays of length 0 and 1.
        javaMethod = new RubyBigDecimal$INVOKER$i$0$1$to_s(cls, Visibility.PUBLIC);
        populateMethod(javaMethod,
                -1,
                        "to_s",
                        false,
                        CallConfiguration.FrameNoneScopeNone,
                        false,
                        RubyBigDecimal.class,
                        "to_s",
                        IRubyObject.class,
                        new Class[] {IRubyObject[].class},
                        CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("to_s", javaMethod);

        // Takes one argument. The invoker is shared by two Ruby names next.
        javaMethod = new RubyBigDecimal$INVOKER$i$1$0$op_mod19(cls, Visibility.PUBLIC);
        populateMethod(javaMethod,
                1,
                        "op_mod19",
                        false,
                        CallConfiguration.FrameNoneScopeNone,
                        false,
                        RubyBigDecimal.class,
                        "op_mod19",
                        IRubyObject.class,
                        new Class[] {ThreadContext.class, IRubyObject.class},
                        CallConfiguration.FrameNoneScopeNone);
        // % and modulo run the same Java method. Only % is recorded in the bound-method list.
        cls.addMethodAtBootTimeOnly("%", javaMethod);
        cls.addMethodAtBootTimeOnly("modulo", javaMethod);

        // * takes exactly one argument. The two-argument multiply is the separate mult entry
        // above.
        javaMethod = new RubyBigDecimal$INVOKER$i$1$0$op_mul19(cls, Visibility.PUBLIC);
        populateMethod(javaMethod,
                1,
                        "op_mul19",
                        false,
                        CallConfiguration.FrameNoneScopeNone,
                        false,
                        RubyBigDecimal.class,
                        "op_mul19",
                        IRubyObject.class,
                        new Class[] {ThreadContext.class, IRubyObject.class},
                        CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("*", javaMethod);

        // + takes exactly one argument. The two-argument form is the separate add entry.
        javaMethod = new RubyBigDecimal$INVOKER$i$1$0$op_plus19(cls, Visibility.PUBLIC);
        populateMethod(javaMethod,
                1,
                        "op_plus19",
                        false,
                        CallConfiguration.FrameNoneScopeNone,
                        false,
                        RubyBigDecimal.class,
                        "op_plus19",
                        IRubyObject.class,
                        new Class[] {ThreadContext.class, IRubyObject.class},
                        CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("+", javaMethod);

        // The recorded signature holds one IRubyObject and no context, unlike the other
        // one-argument instance entries. It is declared to take exactly one argument.
        javaMethod = new RubyBigDecimal$INVOKER$i$1$0$sqrt(cls, Visibility.PUBLIC);
        populateMethod(javaMethod,
                1,
                        "sqrt",
                        false,
                        CallConfiguration.FrameNoneScopeNone,
                        false,
                        RubyBigDecimal.class,
                        "sqrt",
                        IRubyObject.class,
                        new Class[] {IRubyObject.class},
                        CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("sqrt", javaMethod);

        // Binary minus with one argument. Unary minus is the separate -@ entry below.
        javaMethod = new RubyBigDecimal$INVOKER$i$1$0$op_minus19(cls, Visibility.PUBLIC);
        populateMethod(javaMethod,
                1,
                        "op_minus19",
                        false,
                        CallConfiguration.FrameNoneScopeNone,
                        false,
                        RubyBigDecimal.class,
                        "op_minus19",
                        IRubyObject.class,
                        new Class[] {ThreadContext.class, IRubyObject.class},
                        CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("-", javaMethod);

        // Takes one argument. This invoker serves both / and quo, while div has its own invoker
        // above.
        javaMethod = new RubyBigDecimal$INVOKER$i$1$0$op_quo20(cls, Visibility.PUBLIC);
        populateMethod(javaMethod,
                1,
                        "op_quo20",
                        false,
                        CallConfiguration.FrameNoneScopeNone,
                        false,
                        RubyBigDecimal.class,
                        "op_quo20",
                        IRubyObject.class,
                        new Class[] {ThreadContext.class, IRubyObject.class},
                        CallConfiguration.FrameNoneScopeNone);
        // quo shares the / invoker. Only / is recorded in the bound-method list.
        cls.addMethodAtBootTimeOnly("/", javaMethod);
        cls.addMethodAtBootTimeOnly("quo", javaMethod);

        // An empty parameter array. It is installed as zero?.
        javaMethod = new RubyBigDecimal$INVOKER$i$0$0$zero_p(cls, Visibility.PUBLIC);
        populateMethod(javaMethod,
                0,
                        "zero_p",
                        false,
                        CallConfiguration.FrameNoneScopeNone,
                        false,
                        RubyBigDecimal.class,
                        "zero_p",
                        IRubyObject.class,
                        new Class[] {},
                        CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("zero?", javaMethod);

        // Takes one argument with the context, and is installed under the Ruby name divmod.
        javaMethod = new RubyBigDecimal$INVOKER$i$1$0$divmod19(cls, Visibility.PUBLIC);
        populateMethod(javaMethod,
                1,
                        "divmod19",
                        false,
                        CallConfiguration.FrameNoneScopeNone,
                        false,
                        RubyBigDecimal.class,
                        "divmod19",
                        IRubyObject.class,
                        new Class[] {ThreadContext.class, IRubyObject.class},
                        CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("divmod", javaMethod);

        // -@ is the Ruby name for unary minus, so this takes no arguments (count 0) and only the
        // context.
        javaMethod = new RubyBigDecimal$INVOKER$i$0$0$op_uminus(cls, Visibility.PUBLIC);
        populateMethod(javaMethod,
                0,
                        "op_uminus",
                        false,
                        CallConfiguration.FrameNoneScopeNone,
                        false,
                        RubyBigDecimal.class,
                        "op_uminus",
                        IRubyObject.class,
                        new Class[] {ThreadContext.class},
                        CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("-@", javaMethod);

        // No arguments, with only the context recorded.
        javaMethod = new RubyBigDecimal$INVOKER$i$0$0$precs(cls, Visibility.PUBLIC);
        populateMethod(javaMethod,
                0,
                        "precs",
                        false,
                        CallConfiguration.FrameNoneScopeNone,
                        false,
                        RubyBigDecimal.class,
                        "precs",
                        IRubyObject.class,
                        new Class[] {ThreadContext.class},
                        CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("precs", javaMethod);

        // The context plus an argument array, with a count of -1. A call with zero, one or two
        // arguments gives an array of that length.
        javaMethod = new RubyBigDecimal$INVOKER$i$0$2$round(cls, Visibility.PUBLIC);
        populateMethod(javaMethod,
                -1,
                        "round",
                        false,
                        CallConfiguration.FrameNoneScopeNone,
                        false,
                        RubyBigDecimal.class,
                        "round",
                        IRubyObject.class,
                        new Class[] {ThreadContext.class, IRubyObject[].class},
                        CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("round", javaMethod);

        // An empty parameter array and a count of 0.
        javaMethod = new RubyBigDecimal$INVOKER$i$0$0$sign(cls, Visibility.PUBLIC);
        populateMethod(javaMethod,
                0,
                        "sign",
                        false,
                        CallConfiguration.FrameNoneScopeNone,
                        false,
                        RubyBigDecimal.class,
                        "sign",
                        IRubyObject.class,
                        new Class[] {},
                        CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("sign", javaMethod);

        // +@ is the Ruby name for unary plus. It takes no arguments and has an empty parameter
        // array.
        javaMethod = new RubyBigDecimal$INVOKER$i$0$0$op_uplus(cls, Visibility.PUBLIC);
        populateMethod(javaMethod,
                0,
                        "op_uplus",
                        false,
                        CallConfiguration.FrameNoneScopeNone,
                        false,
                        RubyBigDecimal.class,
                        "op_uplus",
                        IRubyObject.class,
                        new Class[] {},
                        CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("+@", javaMethod);

        // Ruby's numeric operators call coerce on the right-hand operand when the left operand
        // does not handle its type. It takes exactly one argument.
        javaMethod = new RubyBigDecimal$INVOKER$i$1$0$coerce(cls, Visibility.PUBLIC);
        populateMethod(javaMethod,
                1,
                        "coerce",
                        false,
                        CallConfiguration.FrameNoneScopeNone,
                        false,
                        RubyBigDecimal.class,
                        "coerce",
                        IRubyObject.class,
                        new Class[] {ThreadContext.class, IRubyObject.class},
                        CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("coerce", javaMethod);

        // No arguments, with only the context recorded. It is installed as nan?.
        javaMethod = new RubyBigDecimal$INVOKER$i$0$0$nan_p(cls, Visibility.PUBLIC);
        populateMethod(javaMethod,
                0,
                        "nan_p",
                        false,
                        CallConfiguration.FrameNoneScopeNone,
                        false,
                        RubyBigDecimal.class,
                        "nan_p",
                        IRubyObject.class,
                        new Class[] {ThreadContext.class},
                        CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("nan?", javaMethod);

        // A single-argument comparison installed under <.
        javaMethod = new RubyBigDecimal$INVOKER$i$1$0$op_lt(cls, Visibility.PUBLIC);
        populateMethod(javaMethod,
                1,
                        "op_lt",
                        false,
                        CallConfiguration.FrameNoneScopeNone,
                        false,
                        RubyBigDecimal.class,
                        "op_lt",
                        IRubyObject.class,
                        new Class[] {ThreadContext.class, IRubyObject.class},
                        CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("<", javaMethod);

        // Takes one argument with the context, and is installed under the Ruby name remainder.
        javaMethod = new RubyBigDecimal$INVOKER$i$1$0$remainder19(cls, Visibility.PUBLIC);
        populateMethod(javaMethod,
                1,
                        "remainder19",
                        false,
                        CallConfiguration.FrameNoneScopeNone,
                        false,
                        RubyBigDecimal.class,
                        "remainder19",
                        IRubyObject.class,
                        new Class[] {ThreadContext.class, IRubyObject.class},
                        CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("remainder", javaMethod);

        // A single-argument comparison installed under >.
        javaMethod = new RubyBigDecimal$INVOKER$i$1$0$op_gt(cls, Visibility.PUBLIC);
        populateMethod(javaMethod,
                1,
                        "op_gt",
                        false,
                        CallConfiguration.FrameNoneScopeNone,
                        false,
                        RubyBigDecimal.class,
                        "op_gt",
                        IRubyObject.class,
                        new Class[] {ThreadContext.class, IRubyObject.class},
                        CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly(">", javaMethod);

        // A count of -1 with only the context recorded, the same shape as truncate.
        javaMethod = new RubyBigDecimal$INVOKER$i$floor(cls, Visibility.PUBLIC);
        populateMethod(javaMethod,
                -1,
                        "floor",
                        false,
                        CallConfiguration.FrameNoneScopeNone,
                        false,
                        RubyBigDecimal.class,
                        "floor",
                        IRubyObject.class,
                        new Class[] {ThreadContext.class},
                        CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("floor", javaMethod);

        // The last instance invoker: a single-argument comparison installed under >=.
        javaMethod = new RubyBigDecimal$INVOKER$i$1$0$op_ge(cls, Visibility.PUBLIC);
        populateMethod(javaMethod,
                1,
                        "op_ge",
                        false,
                        CallConfiguration.FrameNoneScopeNone,
                        false,
                        RubyBigDecimal.class,
                        "op_ge",
                        IRubyObject.class,
                        new Class[] {ThreadContext.class, IRubyObject.class},
                        CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly(">=", javaMethod);

        // Bound-method list for the 44 instance invokers, one line each in install order. Each
        // invoker is listed only under the first Ruby name it was given, so the six extra alias
        // names (power, ==, ===, to_int, modulo, quo) do not appear.
        runtime.addBoundMethod("org.jruby.ext.bigdecimal.RubyBigDecimal", "op_pow", "**");
        runtime.addBoundMethod("org.jruby.ext.bigdecimal.RubyBigDecimal", "sub219", "sub");
        runtime.addBoundMethod("org.jruby.ext.bigdecimal.RubyBigDecimal", "op_le", "<=");
        runtime.addBoundMethod("org.jruby.ext.bigdecimal.RubyBigDecimal", "inspect", "inspect");
        runtime.addBoundMethod("org.jruby.ext.bigdecimal.RubyBigDecimal", "split", "split");
        runtime.addBoundMethod("org.jruby.ext.bigdecimal.RubyBigDecimal", "truncate", "truncate");
        runtime.addBoundMethod("org.jruby.ext.bigdecimal.RubyBigDecimal", "mult219", "mult");
        runtime.addBoundMethod("org.jruby.ext.bigdecimal.RubyBigDecimal", "frac", "frac");
        runtime.addBoundMethod("org.jruby.ext.bigdecimal.RubyBigDecimal", "op_div19", "div");
        runtime.addBoundMethod("org.jruby.ext.bigdecimal.RubyBigDecimal", "eql_p", "eql?");
        runtime.addBoundMethod("org.jruby.ext.bigdecimal.RubyBigDecimal", "infinite_p", "infinite?");
        runtime.addBoundMethod("org.jruby.ext.bigdecimal.RubyBigDecimal", "_dump", "_dump");
        runtime.addBoundMethod("org.jruby.ext.bigdecimal.RubyBigDecimal", "hash", "hash");
        // to_int is paired here with to_i, the first name it was installed under, not with the
        // to_int name it was also given.
        runtime.addBoundMethod("org.jruby.ext.bigdecimal.RubyBigDecimal", "to_int", "to_i");
        runtime.addBoundMethod("org.jruby.ext.bigdecimal.RubyBigDecimal", "fix", "fix");
        runtime.addBoundMethod("org.jruby.ext.bigdecimal.RubyBigDecimal", "to_f", "to_f");
        runtime.addBoundMethod("org.jruby.ext.bigdecimal.RubyBigDecimal", "finite_p", "finite?");
        runtime.addBoundMethod("org.jruby.ext.bigdecimal.RubyBigDecimal", "abs", "abs");
        runtime.addBoundMethod("org.jruby.ext.bigdecimal.RubyBigDecimal", "exponent", "exponent");
        runtime.addBoundMethod("org.jruby.ext.bigdecimal.RubyBigDecimal", "nonzero_p", "nonzero?");
        runtime.addBoundMethod("org.jruby.ext.bigdecimal.RubyBigDecimal", "op_cmp", "<=>");
        runtime.addBoundMethod("org.jruby.ext.bigdecimal.RubyBigDecimal", "add219", "add");
        runtime.addBoundMethod("org.jruby.ext.bigdecimal.RubyBigDecimal", "ceil", "ceil");
        runtime.addBoundMethod("org.jruby.ext.bigdecimal.RubyBigDecimal", "to_s", "to_s");
        runtime.addBoundMethod("org.jruby.ext.bigdecimal.RubyBigDecimal", "op_mod19", "%");
        runtime.addBoundMethod("org.jruby.ext.bigdecimal.RubyBigDecimal", "op_mul19", "*");
        runtime.addBoundMethod("org.jruby.ext.bigdecimal.RubyBigDecimal", "op_plus19", "+");
        runtime.addBoundMethod("org.jruby.ext.bigdecimal.RubyBigDecimal", "sqrt", "sqrt");
        runtime.addBoundMethod("org.jruby.ext.bigdecimal.RubyBigDecimal", "op_minus19", "-");
        runtime.addBoundMethod("org.jruby.ext.bigdecimal.RubyBigDecimal", "op_quo20", "/");
        runtime.addBoundMethod("org.jruby.ext.bigdecimal.RubyBigDecimal", "zero_p", "zero?");
        runtime.addBoundMethod("org.jruby.ext.bigdecimal.RubyBigDecimal", "divmod19", "divmod");
        runtime.addBoundMethod("org.jruby.ext.bigdecimal.RubyBigDecimal", "op_uminus", "-@");
        runtime.addBoundMethod("org.jruby.ext.bigdecimal.RubyBigDecimal", "precs", "precs");
        runtime.addBoundMethod("org.jruby.ext.bigdecimal.RubyBigDecimal", "round", "round");
        runtime.addBoundMethod("org.jruby.ext.bigdecimal.RubyBigDecimal", "sign", "sign");
        runtime.addBoundMethod("org.jruby.ext.bigdecimal.RubyBigDecimal", "op_uplus", "+@");
        runtime.addBoundMethod("org.jruby.ext.bigdecimal.RubyBigDecimal", "coerce", "coerce");
        runtime.addBoundMethod("org.jruby.ext.bigdecimal.RubyBigDecimal", "nan_p", "nan?");
        runtime.addBoundMethod("org.jruby.ext.bigdecimal.RubyBigDecimal", "op_lt", "<");
        runtime.addBoundMethod("org.jruby.ext.bigdecimal.RubyBigDecimal", "remainder19", "remainder");
        runtime.addBoundMethod("org.jruby.ext.bigdecimal.RubyBigDecimal", "op_gt", ">");
        runtime.addBoundMethod("org.jruby.ext.bigdecimal.RubyBigDecimal", "floor", "floor");
        // Closes the list. Adding an instance method requires both a populate-and-install block
        // above and a matching line here, because neither is derived from the other.
        runtime.addBoundMethod("org.jruby.ext.bigdecimal.RubyBigDecimal", "op_ge", ">=");
    }
}
