/*
 * Installs the Kernel built-ins into a Ruby module at boot. For each Java static method on
 * RubyKernel it builds an invoker object, describes the Java target to populateMethod, and
 * registers the invoker on the module under one or more Ruby names. Entries Ruby exposes as module
 * functions are also wrapped by populateModuleMethod and added to the module's singleton class, so
 * they work both as receiver-less calls and as calls on the module itself. A static initializer
 * first tells MethodIndex which Ruby names need a caller frame or scope, and the per-method caller
 * requirements below match that list. The method ends by recording each Java-to-Ruby name pair on
 * the runtime with addBoundMethod.
 */
package org.jruby.gen;

import org.jruby.Ruby;
import org.jruby.RubyArray;
import org.jruby.RubyBinding;
import org.jruby.RubyBoolean;
import org.jruby.RubyClass;
import org.jruby.RubyFixnum;
import org.jruby.RubyFloat;
import org.jruby.RubyKernel;
import org.jruby.RubyKernel$INVOKER$s$0$0$__dir__;
import org.jruby.RubyKernel$INVOKER$s$0$0$__method__;
import org.jruby.RubyKernel$INVOKER$s$0$0$at_exit;
import org.jruby.RubyKernel$INVOKER$s$0$0$binding19;
import org.jruby.RubyKernel$INVOKER$s$0$0$block_given_p;
import org.jruby.RubyKernel$INVOKER$s$0$0$callcc;
import org.jruby.RubyKernel$INVOKER$s$0$0$dup;
import org.jruby.RubyKernel$INVOKER$s$0$0$extend;
import org.jruby.RubyKernel$INVOKER$s$0$0$fork19;
import org.jruby.RubyKernel$INVOKER$s$0$0$freeze;
import org.jruby.RubyKernel$INVOKER$s$0$0$frozen_p;
import org.jruby.RubyKernel$INVOKER$s$0$0$getc;
import org.jruby.RubyKernel$INVOKER$s$0$0$global_variables19;
import org.jruby.RubyKernel$INVOKER$s$0$0$hash;
import org.jruby.RubyKernel$INVOKER$s$0$0$inspect;
import org.jruby.RubyKernel$INVOKER$s$0$0$instance_variables19;
import org.jruby.RubyKernel$INVOKER$s$0$0$lambda;
import org.jruby.RubyKernel$INVOKER$s$0$0$local_variables19;
import org.jruby.RubyKernel$INVOKER$s$0$0$loop;
import org.jruby.RubyKernel$INVOKER$s$0$0$nil_p;
import org.jruby.RubyKernel$INVOKER$s$0$0$p;
import org.jruby.RubyKernel$INVOKER$s$0$0$print;
import org.jruby.RubyKernel$INVOKER$s$0$0$printf;
import org.jruby.RubyKernel$INVOKER$s$0$0$proc_1_9;
import org.jruby.RubyKernel$INVOKER$s$0$0$public_send;
import org.jruby.RubyKernel$INVOKER$s$0$0$rbClone;
import org.jruby.RubyKernel$INVOKER$s$0$0$singleton_class;
import org.jruby.RubyKernel$INVOKER$s$0$0$spawn;
import org.jruby.RubyKernel$INVOKER$s$0$0$sprintf;
import org.jruby.RubyKernel$INVOKER$s$0$0$system19;
import org.jruby.RubyKernel$INVOKER$s$0$0$taint;
import org.jruby.RubyKernel$INVOKER$s$0$0$tainted_p;
import org.jruby.RubyKernel$INVOKER$s$0$0$tap;
import org.jruby.RubyKernel$INVOKER$s$0$0$to_s;
import org.jruby.RubyKernel$INVOKER$s$0$0$type;
import org.jruby.RubyKernel$INVOKER$s$0$0$untaint;
import org.jruby.RubyKernel$INVOKER$s$0$1$abort;
import org.jruby.RubyKernel$INVOKER$s$0$1$define_singleton_method;
import org.jruby.RubyKernel$INVOKER$s$0$1$display;
import org.jruby.RubyKernel$INVOKER$s$0$1$exit;
import org.jruby.RubyKernel$INVOKER$s$0$1$exit_bang;
import org.jruby.RubyKernel$INVOKER$s$0$1$gets;
import org.jruby.RubyKernel$INVOKER$s$0$1$load19;
import org.jruby.RubyKernel$INVOKER$s$0$1$methods19;
import org.jruby.RubyKernel$INVOKER$s$0$1$obj_to_enum;
import org.jruby.RubyKernel$INVOKER$s$0$1$private_methods19;
import org.jruby.RubyKernel$INVOKER$s$0$1$protected_methods19;
import org.jruby.RubyKernel$INVOKER$s$0$1$public_methods19;
import org.jruby.RubyKernel$INVOKER$s$0$1$rand19;
import org.jruby.RubyKernel$INVOKER$s$0$1$readline;
import org.jruby.RubyKernel$INVOKER$s$0$1$readlines;
import org.jruby.RubyKernel$INVOKER$s$0$1$singleton_methods19;
import org.jruby.RubyKernel$INVOKER$s$0$1$sleep;
import org.jruby.RubyKernel$INVOKER$s$0$1$test;
import org.jruby.RubyKernel$INVOKER$s$0$1$trace_var;
import org.jruby.RubyKernel$INVOKER$s$0$1$untrace_var;
import org.jruby.RubyKernel$INVOKER$s$0$2$caller20;
import org.jruby.RubyKernel$INVOKER$s$0$2$caller_locations;
import org.jruby.RubyKernel$INVOKER$s$0$3$eval19;
import org.jruby.RubyKernel$INVOKER$s$0$3$open19;
import org.jruby.RubyKernel$INVOKER$s$0$3$raise;
import org.jruby.RubyKernel$INVOKER$s$0$3$select;
import org.jruby.RubyKernel$INVOKER$s$0$9$syscall;
import org.jruby.RubyKernel$INVOKER$s$1$0$_exec_internal;
import org.jruby.RubyKernel$INVOKER$s$1$0$autoload_p;
import org.jruby.RubyKernel$INVOKER$s$1$0$backquote;
import org.jruby.RubyKernel$INVOKER$s$1$0$eql_p;
import org.jruby.RubyKernel$INVOKER$s$1$0$initialize_clone;
import org.jruby.RubyKernel$INVOKER$s$1$0$initialize_copy;
import org.jruby.RubyKernel$INVOKER$s$1$0$initialize_dup;
import org.jruby.RubyKernel$INVOKER$s$1$0$instance_of_p;
import org.jruby.RubyKernel$INVOKER$s$1$0$instance_variable_defined_p;
import org.jruby.RubyKernel$INVOKER$s$1$0$instance_variable_get;
import org.jruby.RubyKernel$INVOKER$s$1$0$kind_of_p;
import org.jruby.RubyKernel$INVOKER$s$1$0$method19;
import org.jruby.RubyKernel$INVOKER$s$1$0$new_array;
import org.jruby.RubyKernel$INVOKER$s$1$0$new_float19;
import org.jruby.RubyKernel$INVOKER$s$1$0$new_hash;
import org.jruby.RubyKernel$INVOKER$s$1$0$new_string19;
import org.jruby.RubyKernel$INVOKER$s$1$0$op_cmp;
import org.jruby.RubyKernel$INVOKER$s$1$0$op_eqq;
import org.jruby.RubyKernel$INVOKER$s$1$0$op_match19;
import org.jruby.RubyKernel$INVOKER$s$1$0$op_not_match;
import org.jruby.RubyKernel$INVOKER$s$1$0$public_method;
import org.jruby.RubyKernel$INVOKER$s$1$0$putc;
import org.jruby.RubyKernel$INVOKER$s$1$0$remove_instance_variable;
import org.jruby.RubyKernel$INVOKER$s$1$0$require19;
import org.jruby.RubyKernel$INVOKER$s$1$0$set_trace_func;
import org.jruby.RubyKernel$INVOKER$s$1$0$warn;
import org.jruby.RubyKernel$INVOKER$s$2$0$autoload;
import org.jruby.RubyKernel$INVOKER$s$2$0$instance_variable_set;
import org.jruby.RubyKernel$INVOKER$s$gsub;
import org.jruby.RubyKernel$INVOKER$s$new_complex;
import org.jruby.RubyKernel$INVOKER$s$new_integer19;
import org.jruby.RubyKernel$INVOKER$s$new_rational;
import org.jruby.RubyKernel$INVOKER$s$puts;
import org.jruby.RubyKernel$INVOKER$s$rbCatch19;
import org.jruby.RubyKernel$INVOKER$s$rbThrow19;
import org.jruby.RubyKernel$INVOKER$s$respond_to_missing_p;
import org.jruby.RubyKernel$INVOKER$s$respond_to_p19;
import org.jruby.RubyKernel$INVOKER$s$send19;
import org.jruby.RubyKernel$INVOKER$s$srand;
import org.jruby.RubyModule;
import org.jruby.RubyProc;
import org.jruby.anno.TypePopulator;
import org.jruby.internal.runtime.methods.CallConfiguration;
import org.jruby.internal.runtime.methods.DynamicMethod;
import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.Block;
import org.jruby.runtime.MethodIndex;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

/**
 * Extends TypePopulator, whose populateMethod and populateModuleMethod helpers do the per-method
 * setup. This subclass only supplies the Kernel table of names, arities, visibilities and Java
 * signatures, written out as straight-line code with no loop or lookup table, so each entry is
 * edited in place.
 */
public class org$jruby$RubyKernel$POPULATOR extends TypePopulator {
    static {
        // Runs once when the class is initialized, which Java guarantees happens before any
        // instance exists, so these names are in place before populate can be called. The entries
        // are Ruby names, not Java ones: iterator? and block_given? both appear because populate
        // binds both to block_given_p. Every method below whose last call configuration starts
        // with FrameFull carries one of these names, so adding a method that needs the caller's
        // frame means changing both places.
        MethodIndex.addFrameAwareMethods("=~", "print", "eval", "iterator?", "binding", "gsub", "__method__",
                "__callee__", "!~", "block_given?");
        // eval and binding are the only names here, and eval19 and binding19 are the only entries
        // below whose caller requirement is FrameFullScopeFull; both names also sit in the
        // frame-aware list above because they need the frame as well as the scope.
        MethodIndex.addScopeAwareMethods("eval", "binding");
    }

    /**
     * Registers into whatever module cls is; nothing here checks which module it is, so every name
     * lands on cls and, for module functions, on its singleton class. Within each block the order
     * is fixed: build the invoker, populate it, register it, then derive and register the module
     * copy.
     */
    @Override
    public void populate(RubyModule cls, Class clazz) {
        // Fetched once up front; every module-function copy below goes into this one singleton
        // class, which is what lets those names be called with cls itself as the receiver.
        RubyClass singletonClass = cls.getSingletonClass();
        // Used only at the end, for the addBoundMethod calls that record each Java-name and
        // Ruby-name pair.
        Ruby runtime = cls.getRuntime();
        // Reassigned at the start of every block. Any alias registration must stay before the next
        // assignment, or the alias would be bound to the following method instead.
        JavaMethod method;
        // Holds the singleton-class variant returned by populateModuleMethod; it is assigned only
        // in blocks whose method is also installed on the singleton class, and is overwritten by
        // the next such block.
        DynamicMethod moduleMethod;
        
        // The Visibility given to the invoker decides how the name behaves on cls: PRIVATE entries
        // such as getc can be called without an explicit receiver but not as obj.getc, while
        // PUBLIC entries such as frozen? can be called on any receiver.
        method = new RubyKernel$INVOKER$s$0$0$getc(cls, Visibility.PRIVATE);
        // Arguments in order: the invoker, the arity, the Java name, a true flag, a first call
        // configuration, a false flag, the Java class RubyKernel, the Java method name again, its
        // return type, its parameter types, and the configuration the method needs from its
        // caller. getc's Java parameters are the context and the receiver only, which matches
        // arity 0.
        populateMethod(method, 0, "getc", true, CallConfiguration.FrameNoneScopeNone, false, RubyKernel.class, "getc", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject.class}, CallConfiguration.FrameNoneScopeNone);
        // The Ruby name is passed separately from the Java name; for getc they happen to match,
        // but in many later blocks they differ, as with Rational, exit! and frozen?.
        cls.addMethodAtBootTimeOnly("getc", method);
        // The module copy is derived from the invoker after populateMethod has described it, and
        // only the copy goes to the singleton class; the private original stays on cls.
        moduleMethod = populateModuleMethod(cls, method);
        singletonClass.addMethodAtBootTimeOnly("getc", moduleMethod);
        
        // Arity -1 marks a variable argument count even though the listed Java parameters are only
        // the context and the receiver. The arity and the parameter array are passed independently
        // here, so both must be edited by hand when a Java signature changes.
        method = new RubyKernel$INVOKER$s$new_rational(cls, Visibility.PRIVATE);
        populateMethod(method, -1, "new_rational", true, CallConfiguration.FrameNoneScopeNone, false, RubyKernel.class, "new_rational", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject.class}, CallConfiguration.FrameNoneScopeNone);
        // The Ruby name Rational differs from the Java name new_rational; the same pair reappears
        // in the addBoundMethod list at the end, and the two spellings have to agree.
        cls.addMethodAtBootTimeOnly("Rational", method);
        moduleMethod = populateModuleMethod(cls, method);
        singletonClass.addMethodAtBootTimeOnly("Rational", moduleMethod);
        
        // exit! maps to the Java method exit_bang. Its Java signature is (IRubyObject,
        // IRubyObject[]): no ThreadContext, just the receiver and an argument array, which fits
        // arity -1.
        method = new RubyKernel$INVOKER$s$0$1$exit_bang(cls, Visibility.PRIVATE);
        populateMethod(method, -1, "exit_bang", true, CallConfiguration.FrameNoneScopeNone, false, RubyKernel.class, "exit_bang", IRubyObject.class, new Class[] {IRubyObject.class, IRubyObject[].class}, CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("exit!", method);
        moduleMethod = populateModuleMethod(cls, method);
        singletonClass.addMethodAtBootTimeOnly("exit!", moduleMethod);
        
        // initialize_clone is private and goes on cls only, with no singleton copy. The Java
        // signature takes the context, the receiver and one argument, matching arity 1.
        method = new RubyKernel$INVOKER$s$1$0$initialize_clone(cls, Visibility.PRIVATE);
        populateMethod(method, 1, "initialize_clone", true, CallConfiguration.FrameNoneScopeNone, false, RubyKernel.class, "initialize_clone", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject.class, IRubyObject.class}, CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("initialize_clone", method);
        
        // A public, instance-only entry: frozen? is added to cls alone, so it is found through
        // normal method lookup on receivers rather than through the singleton class.
        method = new RubyKernel$INVOKER$s$0$0$frozen_p(cls, Visibility.PUBLIC);
        // The return type is given as RubyBoolean rather than the IRubyObject most entries pass;
        // it follows the declared return type of frozen_p.
        populateMethod(method, 0, "frozen_p", true, CallConfiguration.FrameNoneScopeNone, false, RubyKernel.class, "frozen_p", RubyBoolean.class, new Class[] {ThreadContext.class, IRubyObject.class}, CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("frozen?", method);
        
        // The Java name carries a 19 suffix that the Ruby name protected_methods drops; the suffix
        // only ever appears on the Java side of each pair.
        method = new RubyKernel$INVOKER$s$0$1$protected_methods19(cls, Visibility.PUBLIC);
        populateMethod(method, -1, "protected_methods19", true, CallConfiguration.FrameNoneScopeNone, false, RubyKernel.class, "protected_methods19", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject.class, IRubyObject[].class}, CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("protected_methods", method);
        
        // binding is private with a singleton copy, like the other module functions, and its Java
        // method returns RubyBinding.
        method = new RubyKernel$INVOKER$s$0$0$binding19(cls, Visibility.PRIVATE);
        // FrameFullScopeFull as caller requirement matches binding's presence in both MethodIndex
        // lists. The Java method also takes a Block, yet the arity stays 0, because the block is
        // not counted as an argument.
        populateMethod(method, 0, "binding19", true, CallConfiguration.FrameNoneScopeNone, false, RubyKernel.class, "binding19", RubyBinding.class, new Class[] {ThreadContext.class, IRubyObject.class, Block.class}, CallConfiguration.FrameFullScopeFull);
        cls.addMethodAtBootTimeOnly("binding", method);
        moduleMethod = populateModuleMethod(cls, method);
        singletonClass.addMethodAtBootTimeOnly("binding", moduleMethod);
        
        // Although PUBLIC, singleton_class also gets a module-function copy. Its Java method takes
        // only the receiver, with no ThreadContext in the parameter list.
        method = new RubyKernel$INVOKER$s$0$0$singleton_class(cls, Visibility.PUBLIC);
        populateMethod(method, 0, "singleton_class", true, CallConfiguration.FrameNoneScopeNone, false, RubyKernel.class, "singleton_class", IRubyObject.class, new Class[] {IRubyObject.class}, CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("singleton_class", method);
        moduleMethod = populateModuleMethod(cls, method);
        singletonClass.addMethodAtBootTimeOnly("singleton_class", moduleMethod);
        
        // String, Hash, Float, Array, Integer, Rational and Complex all follow this shape: private
        // on cls plus a singleton copy. Here String maps to new_string19 with one argument after
        // the receiver, so arity is 1.
        method = new RubyKernel$INVOKER$s$1$0$new_string19(cls, Visibility.PRIVATE);
        populateMethod(method, 1, "new_string19", true, CallConfiguration.FrameNoneScopeNone, false, RubyKernel.class, "new_string19", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject.class, IRubyObject.class}, CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("String", method);
        moduleMethod = populateModuleMethod(cls, method);
        singletonClass.addMethodAtBootTimeOnly("String", moduleMethod);
        
        // Hash maps to Java new_hash; arity 1 agrees with the single IRubyObject argument after
        // the context and receiver.
        method = new RubyKernel$INVOKER$s$1$0$new_hash(cls, Visibility.PRIVATE);
        populateMethod(method, 1, "new_hash", true, CallConfiguration.FrameNoneScopeNone, false, RubyKernel.class, "new_hash", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject.class, IRubyObject.class}, CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("Hash", method);
        moduleMethod = populateModuleMethod(cls, method);
        singletonClass.addMethodAtBootTimeOnly("Hash", moduleMethod);
        
        // rand maps to rand19 with arity -1; the optional argument reaches Java packed in the
        // IRubyObject[] parameter, so no argument and one argument share the same Java entry
        // point.
        method = new RubyKernel$INVOKER$s$0$1$rand19(cls, Visibility.PRIVATE);
        populateMethod(method, -1, "rand19", true, CallConfiguration.FrameNoneScopeNone, false, RubyKernel.class, "rand19", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject.class, IRubyObject[].class}, CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("rand", method);
        moduleMethod = populateModuleMethod(cls, method);
        singletonClass.addMethodAtBootTimeOnly("rand", moduleMethod);
        
        // Ruby and Java names coincide; arity -1 with an IRubyObject[] parameter means the Java
        // side receives however many arguments the caller passed, including none.
        method = new RubyKernel$INVOKER$s$0$2$caller_locations(cls, Visibility.PRIVATE);
        populateMethod(method, -1, "caller_locations", true, CallConfiguration.FrameNoneScopeNone, false, RubyKernel.class, "caller_locations", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject.class, IRubyObject[].class}, CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("caller_locations", method);
        moduleMethod = populateModuleMethod(cls, method);
        singletonClass.addMethodAtBootTimeOnly("caller_locations", moduleMethod);
        
        // abort is private with a singleton copy and takes its arguments as an array, so a call
        // with no message and one with a message both reach the same Java method.
        method = new RubyKernel$INVOKER$s$0$1$abort(cls, Visibility.PRIVATE);
        populateMethod(method, -1, "abort", true, CallConfiguration.FrameNoneScopeNone, false, RubyKernel.class, "abort", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject.class, IRubyObject[].class}, CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("abort", method);
        moduleMethod = populateModuleMethod(cls, method);
        singletonClass.addMethodAtBootTimeOnly("abort", moduleMethod);
        
        // Public and instance-only, with RubyArray as the declared return type;
        // singleton_methods19 is bound to the Ruby name singleton_methods.
        method = new RubyKernel$INVOKER$s$0$1$singleton_methods19(cls, Visibility.PUBLIC);
        populateMethod(method, -1, "singleton_methods19", true, CallConfiguration.FrameNoneScopeNone, false, RubyKernel.class, "singleton_methods19", RubyArray.class, new Class[] {ThreadContext.class, IRubyObject.class, IRubyObject[].class}, CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("singleton_methods", method);
        
        // untaint is public and instance-only, so no module copy is made for it or for its alias.
        method = new RubyKernel$INVOKER$s$0$0$untaint(cls, Visibility.PUBLIC);
        populateMethod(method, 0, "untaint", true, CallConfiguration.FrameNoneScopeNone, false, RubyKernel.class, "untaint", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject.class}, CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("untaint", method);

        // trust is registered with the very same invoker object as untaint, so both names dispatch
        // identically; this line must stay before the next reassignment of method.
        cls.addMethodAtBootTimeOnly("trust", method);
        
        // initialize_copy takes only the receiver and the source object, with no ThreadContext,
        // and arity 1 matches that single argument.
        method = new RubyKernel$INVOKER$s$1$0$initialize_copy(cls, Visibility.PRIVATE);
        populateMethod(method, 1, "initialize_copy", true, CallConfiguration.FrameNoneScopeNone, false, RubyKernel.class, "initialize_copy", IRubyObject.class, new Class[] {IRubyObject.class, IRubyObject.class}, CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("initialize_copy", method);
        
        // catch maps to rbCatch19. Arity is -1 while the Java parameters are the context, the
        // receiver and a Block, so the tag argument is optional at the Ruby level.
        method = new RubyKernel$INVOKER$s$rbCatch19(cls, Visibility.PRIVATE);
        populateMethod(method, -1, "rbCatch19", true, CallConfiguration.FrameNoneScopeNone, false, RubyKernel.class, "rbCatch19", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject.class, Block.class}, CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("catch", method);
        moduleMethod = populateModuleMethod(cls, method);
        singletonClass.addMethodAtBootTimeOnly("catch", moduleMethod);
        
        // Despite its name, private_methods is itself a PUBLIC method, registered only on cls like
        // the other reflection queries (methods, public_methods, protected_methods,
        // singleton_methods).
        method = new RubyKernel$INVOKER$s$0$1$private_methods19(cls, Visibility.PUBLIC);
        populateMethod(method, -1, "private_methods19", true, CallConfiguration.FrameNoneScopeNone, false, RubyKernel.class, "private_methods19", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject.class, IRubyObject[].class}, CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("private_methods", method);
        
        // method maps to method19; the Java signature is (IRubyObject, IRubyObject): receiver and
        // method name, with no ThreadContext.
        method = new RubyKernel$INVOKER$s$1$0$method19(cls, Visibility.PUBLIC);
        populateMethod(method, 1, "method19", true, CallConfiguration.FrameNoneScopeNone, false, RubyKernel.class, "method19", IRubyObject.class, new Class[] {IRubyObject.class, IRubyObject.class}, CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("method", method);
        
        // require maps to require19. The Java method takes the context, receiver, one path
        // argument and a Block; arity 1 counts only the path.
        method = new RubyKernel$INVOKER$s$1$0$require19(cls, Visibility.PRIVATE);
        populateMethod(method, 1, "require19", true, CallConfiguration.FrameNoneScopeNone, false, RubyKernel.class, "require19", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject.class, IRubyObject.class, Block.class}, CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("require", method);
        moduleMethod = populateModuleMethod(cls, method);
        singletonClass.addMethodAtBootTimeOnly("require", moduleMethod);
        
        // at_exit has arity 0 because its only input is the block, which travels in the Block
        // parameter rather than as an argument.
        method = new RubyKernel$INVOKER$s$0$0$at_exit(cls, Visibility.PRIVATE);
        populateMethod(method, 0, "at_exit", true, CallConfiguration.FrameNoneScopeNone, false, RubyKernel.class, "at_exit", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject.class, Block.class}, CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("at_exit", method);
        moduleMethod = populateModuleMethod(cls, method);
        singletonClass.addMethodAtBootTimeOnly("at_exit", moduleMethod);
        
        // local_variables is private with a singleton copy and returns RubyArray, whereas
        // instance_variables in the next block is public and instance-only.
        method = new RubyKernel$INVOKER$s$0$0$local_variables19(cls, Visibility.PRIVATE);
        populateMethod(method, 0, "local_variables19", true, CallConfiguration.FrameNoneScopeNone, false, RubyKernel.class, "local_variables19", RubyArray.class, new Class[] {ThreadContext.class, IRubyObject.class}, CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("local_variables", method);
        moduleMethod = populateModuleMethod(cls, method);
        singletonClass.addMethodAtBootTimeOnly("local_variables", moduleMethod);
        
        // instance_variables maps to instance_variables19, is public, and is added to cls only.
        method = new RubyKernel$INVOKER$s$0$0$instance_variables19(cls, Visibility.PUBLIC);
        populateMethod(method, 0, "instance_variables19", true, CallConfiguration.FrameNoneScopeNone, false, RubyKernel.class, "instance_variables19", RubyArray.class, new Class[] {ThreadContext.class, IRubyObject.class}, CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("instance_variables", method);
        
        // extend takes the receiver plus an argument array and no ThreadContext, so one call can
        // pass several modules; arity is -1.
        method = new RubyKernel$INVOKER$s$0$0$extend(cls, Visibility.PUBLIC);
        populateMethod(method, -1, "extend", true, CallConfiguration.FrameNoneScopeNone, false, RubyKernel.class, "extend", IRubyObject.class, new Class[] {IRubyObject.class, IRubyObject[].class}, CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("extend", method);
        
        // Float maps to new_float19 and is the only entry declaring RubyFloat as return type; its
        // Java method takes no ThreadContext.
        method = new RubyKernel$INVOKER$s$1$0$new_float19(cls, Visibility.PRIVATE);
        populateMethod(method, 1, "new_float19", true, CallConfiguration.FrameNoneScopeNone, false, RubyKernel.class, "new_float19", RubyFloat.class, new Class[] {IRubyObject.class, IRubyObject.class}, CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("Float", method);
        moduleMethod = populateModuleMethod(cls, method);
        singletonClass.addMethodAtBootTimeOnly("Float", moduleMethod);
        
        // instance_variable_set and autoload are the only arity-2 entries; here the Java method
        // takes the receiver, the name and the value, without a ThreadContext.
        method = new RubyKernel$INVOKER$s$2$0$instance_variable_set(cls, Visibility.PUBLIC);
        populateMethod(method, 2, "instance_variable_set", true, CallConfiguration.FrameNoneScopeNone, false, RubyKernel.class, "instance_variable_set", IRubyObject.class, new Class[] {IRubyObject.class, IRubyObject.class, IRubyObject.class}, CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("instance_variable_set", method);
        
        // system maps to system19, with arity -1 and an argument array, private on cls plus a
        // singleton copy.
        method = new RubyKernel$INVOKER$s$0$0$system19(cls, Visibility.PRIVATE);
        populateMethod(method, -1, "system19", true, CallConfiguration.FrameNoneScopeNone, false, RubyKernel.class, "system19", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject.class, IRubyObject[].class}, CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("system", method);
        moduleMethod = populateModuleMethod(cls, method);
        singletonClass.addMethodAtBootTimeOnly("system", moduleMethod);
        
        // respond_to? is public and instance-only. Arity is -1 although the Java parameters are
        // just the receiver and one IRubyObject, so the arity and parameter list again do not line
        // up one to one.
        method = new RubyKernel$INVOKER$s$respond_to_p19(cls, Visibility.PUBLIC);
        populateMethod(method, -1, "respond_to_p19", true, CallConfiguration.FrameNoneScopeNone, false, RubyKernel.class, "respond_to_p19", IRubyObject.class, new Class[] {IRubyObject.class, IRubyObject.class}, CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("respond_to?", method);
        
        // lambda returns RubyProc; arity 0 because the body is supplied as the Block parameter.
        method = new RubyKernel$INVOKER$s$0$0$lambda(cls, Visibility.PRIVATE);
        populateMethod(method, 0, "lambda", true, CallConfiguration.FrameNoneScopeNone, false, RubyKernel.class, "lambda", RubyProc.class, new Class[] {ThreadContext.class, IRubyObject.class, Block.class}, CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("lambda", method);
        moduleMethod = populateModuleMethod(cls, method);
        singletonClass.addMethodAtBootTimeOnly("lambda", moduleMethod);
        
        // respond_to_missing? is PUBLIC yet also receives a singleton copy, like singleton_class,
        // tap and public_method.
        method = new RubyKernel$INVOKER$s$respond_to_missing_p(cls, Visibility.PUBLIC);
        populateMethod(method, -1, "respond_to_missing_p", true, CallConfiguration.FrameNoneScopeNone, false, RubyKernel.class, "respond_to_missing_p", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject.class, IRubyObject.class}, CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("respond_to_missing?", method);
        moduleMethod = populateModuleMethod(cls, method);
        singletonClass.addMethodAtBootTimeOnly("respond_to_missing?", moduleMethod);
        
        // methods maps to methods19; public and instance-only, with optional arguments packed in
        // an array.
        method = new RubyKernel$INVOKER$s$0$1$methods19(cls, Visibility.PUBLIC);
        populateMethod(method, -1, "methods19", true, CallConfiguration.FrameNoneScopeNone, false, RubyKernel.class, "methods19", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject.class, IRubyObject[].class}, CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("methods", method);
        
        // srand has arity -1 with only context and receiver as Java parameters; the optional seed
        // is not visible in the parameter list given here.
        method = new RubyKernel$INVOKER$s$srand(cls, Visibility.PRIVATE);
        populateMethod(method, -1, "srand", true, CallConfiguration.FrameNoneScopeNone, false, RubyKernel.class, "srand", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject.class}, CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("srand", method);
        moduleMethod = populateModuleMethod(cls, method);
        singletonClass.addMethodAtBootTimeOnly("srand", moduleMethod);
        
        // spawn declares RubyFixnum as its return type; it is private with a singleton copy.
        method = new RubyKernel$INVOKER$s$0$0$spawn(cls, Visibility.PRIVATE);
        populateMethod(method, -1, "spawn", true, CallConfiguration.FrameNoneScopeNone, false, RubyKernel.class, "spawn", RubyFixnum.class, new Class[] {ThreadContext.class, IRubyObject.class, IRubyObject[].class}, CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("spawn", method);
        moduleMethod = populateModuleMethod(cls, method);
        singletonClass.addMethodAtBootTimeOnly("spawn", moduleMethod);
        
        // Complex maps to new_complex; arity -1 with only context and receiver listed as
        // parameters, the same shape as Rational above.
        method = new RubyKernel$INVOKER$s$new_complex(cls, Visibility.PRIVATE);
        populateMethod(method, -1, "new_complex", true, CallConfiguration.FrameNoneScopeNone, false, RubyKernel.class, "new_complex", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject.class}, CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("Complex", method);
        moduleMethod = populateModuleMethod(cls, method);
        singletonClass.addMethodAtBootTimeOnly("Complex", moduleMethod);
        
        // block_given_p needs the caller's frame: its last configuration is FrameFullScopeNone,
        // which is why block_given? and iterator? both appear in the static frame-aware list.
        method = new RubyKernel$INVOKER$s$0$0$block_given_p(cls, Visibility.PRIVATE);
        populateMethod(method, 0, "block_given_p", true, CallConfiguration.FrameNoneScopeNone, false, RubyKernel.class, "block_given_p", RubyBoolean.class, new Class[] {ThreadContext.class, IRubyObject.class}, CallConfiguration.FrameFullScopeNone);
        cls.addMethodAtBootTimeOnly("block_given?", method);
        // iterator? reuses the same invoker, so both names report on the same caller frame.
        cls.addMethodAtBootTimeOnly("iterator?", method);
        // One module copy serves both singleton names; populateModuleMethod is called once, after
        // both instance registrations.
        moduleMethod = populateModuleMethod(cls, method);
        singletonClass.addMethodAtBootTimeOnly("block_given?", moduleMethod);
        singletonClass.addMethodAtBootTimeOnly("iterator?", moduleMethod);
        
        // __method__ is given FrameFullScopeNone as caller requirement, matching its entry in the
        // frame-aware list.
        method = new RubyKernel$INVOKER$s$0$0$__method__(cls, Visibility.PRIVATE);
        populateMethod(method, 0, "__method__", true, CallConfiguration.FrameNoneScopeNone, false, RubyKernel.class, "__method__", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject.class}, CallConfiguration.FrameFullScopeNone);
        cls.addMethodAtBootTimeOnly("__method__", method);
        // __callee__ shares the invoker with __method__; both names are in the frame-aware list,
        // so either spelling gets the frame it needs.
        cls.addMethodAtBootTimeOnly("__callee__", method);
        moduleMethod = populateModuleMethod(cls, method);
        singletonClass.addMethodAtBootTimeOnly("__method__", moduleMethod);
        singletonClass.addMethodAtBootTimeOnly("__callee__", moduleMethod);
        
        // public_methods maps to public_methods19; public, instance-only, arity -1.
        method = new RubyKernel$INVOKER$s$0$1$public_methods19(cls, Visibility.PUBLIC);
        populateMethod(method, -1, "public_methods19", true, CallConfiguration.FrameNoneScopeNone, false, RubyKernel.class, "public_methods19", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject.class, IRubyObject[].class}, CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("public_methods", method);
        
        // autoload takes the receiver, a constant name and a path, all as IRubyObject and without
        // a ThreadContext; arity 2 counts the last two.
        method = new RubyKernel$INVOKER$s$2$0$autoload(cls, Visibility.PRIVATE);
        populateMethod(method, 2, "autoload", true, CallConfiguration.FrameNoneScopeNone, false, RubyKernel.class, "autoload", IRubyObject.class, new Class[] {IRubyObject.class, IRubyObject.class, IRubyObject.class}, CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("autoload", method);
        moduleMethod = populateModuleMethod(cls, method);
        singletonClass.addMethodAtBootTimeOnly("autoload", moduleMethod);
        
        // The backquote character is the Ruby name bound to Java backquote; arity 1 for the
        // command string.
        method = new RubyKernel$INVOKER$s$1$0$backquote(cls, Visibility.PRIVATE);
        populateMethod(method, 1, "backquote", true, CallConfiguration.FrameNoneScopeNone, false, RubyKernel.class, "backquote", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject.class, IRubyObject.class}, CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("`", method);
        moduleMethod = populateModuleMethod(cls, method);
        singletonClass.addMethodAtBootTimeOnly("`", moduleMethod);
        
        // proc maps to proc_1_9 and returns RubyProc, with the body arriving as the Block
        // parameter.
        method = new RubyKernel$INVOKER$s$0$0$proc_1_9(cls, Visibility.PRIVATE);
        populateMethod(method, 0, "proc_1_9", true, CallConfiguration.FrameNoneScopeNone, false, RubyKernel.class, "proc_1_9", RubyProc.class, new Class[] {ThreadContext.class, IRubyObject.class, Block.class}, CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("proc", method);
        moduleMethod = populateModuleMethod(cls, method);
        singletonClass.addMethodAtBootTimeOnly("proc", moduleMethod);
        
        // to_enum is public and instance-only; the Java method receives the context, receiver,
        // argument array and block.
        method = new RubyKernel$INVOKER$s$0$1$obj_to_enum(cls, Visibility.PUBLIC);
        populateMethod(method, -1, "obj_to_enum", true, CallConfiguration.FrameNoneScopeNone, false, RubyKernel.class, "obj_to_enum", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject.class, IRubyObject[].class, Block.class}, CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("to_enum", method);
        // enum_for shares the to_enum invoker and must remain before the next assignment of
        // method.
        cls.addMethodAtBootTimeOnly("enum_for", method);
        
        // tainted? returns RubyBoolean and is public and instance-only.
        method = new RubyKernel$INVOKER$s$0$0$tainted_p(cls, Visibility.PUBLIC);
        populateMethod(method, 0, "tainted_p", true, CallConfiguration.FrameNoneScopeNone, false, RubyKernel.class, "tainted_p", RubyBoolean.class, new Class[] {ThreadContext.class, IRubyObject.class}, CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("tainted?", method);

        // untrusted? is bound to the same invoker as tainted?, so the two answer identically.
        cls.addMethodAtBootTimeOnly("untrusted?", method);

        // global_variables maps to global_variables19, returns RubyArray, and is private with a
        // singleton copy.
        method = new RubyKernel$INVOKER$s$0$0$global_variables19(cls, Visibility.PRIVATE);
        populateMethod(method, 0, "global_variables19", true, CallConfiguration.FrameNoneScopeNone, false, RubyKernel.class, "global_variables19", RubyArray.class, new Class[] {ThreadContext.class, IRubyObject.class}, CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("global_variables", method);
        moduleMethod = populateModuleMethod(cls, method);
        singletonClass.addMethodAtBootTimeOnly("global_variables", moduleMethod);
        
        // autoload? maps to autoload_p with arity 1 for the constant name.
        method = new RubyKernel$INVOKER$s$1$0$autoload_p(cls, Visibility.PRIVATE);
        populateMethod(method, 1, "autoload_p", true, CallConfiguration.FrameNoneScopeNone, false, RubyKernel.class, "autoload_p", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject.class, IRubyObject.class}, CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("autoload?", method);
        moduleMethod = populateModuleMethod(cls, method);
        singletonClass.addMethodAtBootTimeOnly("autoload?", moduleMethod);
        
        // display is public and instance-only; its optional output argument arrives through the
        // IRubyObject[] parameter.
        method = new RubyKernel$INVOKER$s$0$1$display(cls, Visibility.PUBLIC);
        populateMethod(method, -1, "display", true, CallConfiguration.FrameNoneScopeNone, false, RubyKernel.class, "display", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject.class, IRubyObject[].class}, CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("display", method);
        
        // gsub has arity -1 while its Java parameters are the context, receiver, one IRubyObject
        // and a Block.
        method = new RubyKernel$INVOKER$s$gsub(cls, Visibility.PRIVATE);
        // Caller requirement FrameFullScopeNone matches gsub's entry in the frame-aware list.
        populateMethod(method, -1, "gsub", true, CallConfiguration.FrameNoneScopeNone, false, RubyKernel.class, "gsub", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject.class, IRubyObject.class, Block.class}, CallConfiguration.FrameFullScopeNone);
        cls.addMethodAtBootTimeOnly("gsub", method);
        moduleMethod = populateModuleMethod(cls, method);
        singletonClass.addMethodAtBootTimeOnly("gsub", moduleMethod);
        
        // __dir__ takes only context and receiver, arity 0, and is private with a singleton copy.
        method = new RubyKernel$INVOKER$s$0$0$__dir__(cls, Visibility.PRIVATE);
        populateMethod(method, 0, "__dir__", true, CallConfiguration.FrameNoneScopeNone, false, RubyKernel.class, "__dir__", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject.class}, CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("__dir__", method);
        moduleMethod = populateModuleMethod(cls, method);
        singletonClass.addMethodAtBootTimeOnly("__dir__", moduleMethod);
        
        // instance_variable_defined? is public, instance-only, with arity 1 for the variable name.
        method = new RubyKernel$INVOKER$s$1$0$instance_variable_defined_p(cls, Visibility.PUBLIC);
        populateMethod(method, 1, "instance_variable_defined_p", true, CallConfiguration.FrameNoneScopeNone, false, RubyKernel.class, "instance_variable_defined_p", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject.class, IRubyObject.class}, CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("instance_variable_defined?", method);
        
        // throw maps to rbThrow19; arity -1 with context, receiver, one IRubyObject and a Block as
        // Java parameters.
        method = new RubyKernel$INVOKER$s$rbThrow19(cls, Visibility.PRIVATE);
        populateMethod(method, -1, "rbThrow19", true, CallConfiguration.FrameNoneScopeNone, false, RubyKernel.class, "rbThrow19", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject.class, IRubyObject.class, Block.class}, CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("throw", method);
        moduleMethod = populateModuleMethod(cls, method);
        singletonClass.addMethodAtBootTimeOnly("throw", moduleMethod);
        
        // printf takes its format and values through the argument array, so arity is -1.
        method = new RubyKernel$INVOKER$s$0$0$printf(cls, Visibility.PRIVATE);
        populateMethod(method, -1, "printf", true, CallConfiguration.FrameNoneScopeNone, false, RubyKernel.class, "printf", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject.class, IRubyObject[].class}, CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("printf", method);
        moduleMethod = populateModuleMethod(cls, method);
        singletonClass.addMethodAtBootTimeOnly("printf", moduleMethod);
        
        // nil? is public and instance-only; its declared return type is IRubyObject, unlike
        // frozen? and tainted?, which declare RubyBoolean.
        method = new RubyKernel$INVOKER$s$0$0$nil_p(cls, Visibility.PUBLIC);
        populateMethod(method, 0, "nil_p", true, CallConfiguration.FrameNoneScopeNone, false, RubyKernel.class, "nil_p", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject.class}, CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("nil?", method);
        
        // The !~ operator maps to op_not_match; its caller requirement is FrameFullScopeNone,
        // matching the frame-aware list.
        method = new RubyKernel$INVOKER$s$1$0$op_not_match(cls, Visibility.PUBLIC);
        populateMethod(method, 1, "op_not_match", true, CallConfiguration.FrameNoneScopeNone, false, RubyKernel.class, "op_not_match", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject.class, IRubyObject.class}, CallConfiguration.FrameFullScopeNone);
        cls.addMethodAtBootTimeOnly("!~", method);
        
        // open maps to open19 and receives both an argument array and a Block.
        method = new RubyKernel$INVOKER$s$0$3$open19(cls, Visibility.PRIVATE);
        populateMethod(method, -1, "open19", true, CallConfiguration.FrameNoneScopeNone, false, RubyKernel.class, "open19", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject.class, IRubyObject[].class, Block.class}, CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("open", method);
        moduleMethod = populateModuleMethod(cls, method);
        singletonClass.addMethodAtBootTimeOnly("open", moduleMethod);
        
        // syscall is private with a singleton copy; its arguments arrive packed in the array,
        // arity -1.
        method = new RubyKernel$INVOKER$s$0$9$syscall(cls, Visibility.PRIVATE);
        populateMethod(method, -1, "syscall", true, CallConfiguration.FrameNoneScopeNone, false, RubyKernel.class, "syscall", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject.class, IRubyObject[].class}, CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("syscall", method);
        moduleMethod = populateModuleMethod(cls, method);
        singletonClass.addMethodAtBootTimeOnly("syscall", moduleMethod);
        
        // sprintf and format share one invoker. Both instance names are registered before the
        // module copy is made, then both singleton names reuse that single copy.
        method = new RubyKernel$INVOKER$s$0$0$sprintf(cls, Visibility.PRIVATE);
        populateMethod(method, -1, "sprintf", true, CallConfiguration.FrameNoneScopeNone, false, RubyKernel.class, "sprintf", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject.class, IRubyObject[].class}, CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("sprintf", method);

        cls.addMethodAtBootTimeOnly("format", method);
        moduleMethod = populateModuleMethod(cls, method);
        singletonClass.addMethodAtBootTimeOnly("sprintf", moduleMethod);
        singletonClass.addMethodAtBootTimeOnly("format", moduleMethod);
        
        // instance_of? is public and instance-only, declaring RubyBoolean as its return type.
        method = new RubyKernel$INVOKER$s$1$0$instance_of_p(cls, Visibility.PUBLIC);
        populateMethod(method, 1, "instance_of_p", true, CallConfiguration.FrameNoneScopeNone, false, RubyKernel.class, "instance_of_p", RubyBoolean.class, new Class[] {ThreadContext.class, IRubyObject.class, IRubyObject.class}, CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("instance_of?", method);
        
        // loop has arity 0 because its body comes only as the Block parameter.
        method = new RubyKernel$INVOKER$s$0$0$loop(cls, Visibility.PRIVATE);
        populateMethod(method, 0, "loop", true, CallConfiguration.FrameNoneScopeNone, false, RubyKernel.class, "loop", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject.class, Block.class}, CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("loop", method);
        moduleMethod = populateModuleMethod(cls, method);
        singletonClass.addMethodAtBootTimeOnly("loop", moduleMethod);
        
        // remove_instance_variable is PRIVATE but, unlike most private entries here, gets no
        // singleton copy; it is added to cls only.
        method = new RubyKernel$INVOKER$s$1$0$remove_instance_variable(cls, Visibility.PRIVATE);
        populateMethod(method, 1, "remove_instance_variable", true, CallConfiguration.FrameNoneScopeNone, false, RubyKernel.class, "remove_instance_variable", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject.class, IRubyObject.class, Block.class}, CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("remove_instance_variable", method);
        
        // p is private with a singleton copy; arity -1, so it accepts any number of values,
        // including none.
        method = new RubyKernel$INVOKER$s$0$0$p(cls, Visibility.PRIVATE);
        populateMethod(method, -1, "p", true, CallConfiguration.FrameNoneScopeNone, false, RubyKernel.class, "p", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject.class, IRubyObject[].class}, CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("p", method);
        moduleMethod = populateModuleMethod(cls, method);
        singletonClass.addMethodAtBootTimeOnly("p", moduleMethod);
        
        // raise takes an argument array plus a Block, so the exception class or message, if any,
        // arrive in the array.
        method = new RubyKernel$INVOKER$s$0$3$raise(cls, Visibility.PRIVATE);
        populateMethod(method, -1, "raise", true, CallConfiguration.FrameNoneScopeNone, false, RubyKernel.class, "raise", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject.class, IRubyObject[].class, Block.class}, CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("raise", method);

        // fail is the same invoker as raise on cls; the singleton side below likewise registers
        // one module copy under both names.
        cls.addMethodAtBootTimeOnly("fail", method);
        moduleMethod = populateModuleMethod(cls, method);
        singletonClass.addMethodAtBootTimeOnly("raise", moduleMethod);
        singletonClass.addMethodAtBootTimeOnly("fail", moduleMethod);
        
        // to_s takes only the receiver, with no ThreadContext, and is public and instance-only.
        method = new RubyKernel$INVOKER$s$0$0$to_s(cls, Visibility.PUBLIC);
        populateMethod(method, 0, "to_s", true, CallConfiguration.FrameNoneScopeNone, false, RubyKernel.class, "to_s", IRubyObject.class, new Class[] {IRubyObject.class}, CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("to_s", method);
        
        // The === operator maps to op_eqq; public, instance-only, arity 1 for the compared value.
        method = new RubyKernel$INVOKER$s$1$0$op_eqq(cls, Visibility.PUBLIC);
        populateMethod(method, 1, "op_eqq", true, CallConfiguration.FrameNoneScopeNone, false, RubyKernel.class, "op_eqq", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject.class, IRubyObject.class}, CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("===", method);
        
        // freeze is public and instance-only, taking only context and receiver.
        method = new RubyKernel$INVOKER$s$0$0$freeze(cls, Visibility.PUBLIC);
        populateMethod(method, 0, "freeze", true, CallConfiguration.FrameNoneScopeNone, false, RubyKernel.class, "freeze", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject.class}, CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("freeze", method);
        
        // test takes its command and file arguments as an array; private with a singleton copy.
        method = new RubyKernel$INVOKER$s$0$1$test(cls, Visibility.PRIVATE);
        populateMethod(method, -1, "test", true, CallConfiguration.FrameNoneScopeNone, false, RubyKernel.class, "test", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject.class, IRubyObject[].class}, CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("test", method);
        moduleMethod = populateModuleMethod(cls, method);
        singletonClass.addMethodAtBootTimeOnly("test", moduleMethod);
        
        // tap is PUBLIC and still gets a singleton copy; its block comes in the Block parameter,
        // so arity is 0.
        method = new RubyKernel$INVOKER$s$0$0$tap(cls, Visibility.PUBLIC);
        populateMethod(method, 0, "tap", true, CallConfiguration.FrameNoneScopeNone, false, RubyKernel.class, "tap", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject.class, Block.class}, CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("tap", method);
        moduleMethod = populateModuleMethod(cls, method);
        singletonClass.addMethodAtBootTimeOnly("tap", moduleMethod);
        
        // eval maps to eval19 and is private with a singleton copy.
        method = new RubyKernel$INVOKER$s$0$3$eval19(cls, Visibility.PRIVATE);
        // FrameFullScopeFull matches eval's presence in both MethodIndex lists, as with binding19
        // above.
        populateMethod(method, -1, "eval19", true, CallConfiguration.FrameNoneScopeNone, false, RubyKernel.class, "eval19", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject.class, IRubyObject[].class, Block.class}, CallConfiguration.FrameFullScopeFull);
        cls.addMethodAtBootTimeOnly("eval", method);
        moduleMethod = populateModuleMethod(cls, method);
        singletonClass.addMethodAtBootTimeOnly("eval", moduleMethod);
        
        // inspect takes only the receiver, with no ThreadContext, public and instance-only.
        method = new RubyKernel$INVOKER$s$0$0$inspect(cls, Visibility.PUBLIC);
        populateMethod(method, 0, "inspect", true, CallConfiguration.FrameNoneScopeNone, false, RubyKernel.class, "inspect", IRubyObject.class, new Class[] {IRubyObject.class}, CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("inspect", method);
        
        // send maps to send19; public and instance-only. Arity is -1 while the Java parameters
        // list the context, receiver, one IRubyObject and a Block.
        method = new RubyKernel$INVOKER$s$send19(cls, Visibility.PUBLIC);
        populateMethod(method, -1, "send19", true, CallConfiguration.FrameNoneScopeNone, false, RubyKernel.class, "send19", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject.class, IRubyObject.class, Block.class}, CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("send", method);
        
        // warn has arity 1 here, matching the single IRubyObject after context and receiver.
        method = new RubyKernel$INVOKER$s$1$0$warn(cls, Visibility.PRIVATE);
        populateMethod(method, 1, "warn", true, CallConfiguration.FrameNoneScopeNone, false, RubyKernel.class, "warn", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject.class, IRubyObject.class}, CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("warn", method);
        moduleMethod = populateModuleMethod(cls, method);
        singletonClass.addMethodAtBootTimeOnly("warn", moduleMethod);
        
        // set_trace_func has arity 1 and also receives a Block parameter.
        method = new RubyKernel$INVOKER$s$1$0$set_trace_func(cls, Visibility.PRIVATE);
        populateMethod(method, 1, "set_trace_func", true, CallConfiguration.FrameNoneScopeNone, false, RubyKernel.class, "set_trace_func", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject.class, IRubyObject.class, Block.class}, CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("set_trace_func", method);
        moduleMethod = populateModuleMethod(cls, method);
        singletonClass.addMethodAtBootTimeOnly("set_trace_func", moduleMethod);
        
        // Kernel select maps to Java select with arity -1; private with a singleton copy.
        method = new RubyKernel$INVOKER$s$0$3$select(cls, Visibility.PRIVATE);
        populateMethod(method, -1, "select", true, CallConfiguration.FrameNoneScopeNone, false, RubyKernel.class, "select", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject.class, IRubyObject[].class}, CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("select", method);
        moduleMethod = populateModuleMethod(cls, method);
        singletonClass.addMethodAtBootTimeOnly("select", moduleMethod);
        
        // instance_variable_get is public and instance-only, arity 1 for the variable name.
        method = new RubyKernel$INVOKER$s$1$0$instance_variable_get(cls, Visibility.PUBLIC);
        populateMethod(method, 1, "instance_variable_get", true, CallConfiguration.FrameNoneScopeNone, false, RubyKernel.class, "instance_variable_get", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject.class, IRubyObject.class}, CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("instance_variable_get", method);
        
        // gets is private with a singleton copy; any arguments arrive in the array.
        method = new RubyKernel$INVOKER$s$0$1$gets(cls, Visibility.PRIVATE);
        populateMethod(method, -1, "gets", true, CallConfiguration.FrameNoneScopeNone, false, RubyKernel.class, "gets", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject.class, IRubyObject[].class}, CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("gets", method);
        moduleMethod = populateModuleMethod(cls, method);
        singletonClass.addMethodAtBootTimeOnly("gets", moduleMethod);
        
        // public_method is PUBLIC but also installed on the singleton class through a module copy.
        method = new RubyKernel$INVOKER$s$1$0$public_method(cls, Visibility.PUBLIC);
        populateMethod(method, 1, "public_method", true, CallConfiguration.FrameNoneScopeNone, false, RubyKernel.class, "public_method", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject.class, IRubyObject.class}, CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("public_method", method);
        moduleMethod = populateModuleMethod(cls, method);
        singletonClass.addMethodAtBootTimeOnly("public_method", moduleMethod);
        
        // exit has the same shape as exit! above: receiver plus argument array, no ThreadContext,
        // arity -1.
        method = new RubyKernel$INVOKER$s$0$1$exit(cls, Visibility.PRIVATE);
        populateMethod(method, -1, "exit", true, CallConfiguration.FrameNoneScopeNone, false, RubyKernel.class, "exit", IRubyObject.class, new Class[] {IRubyObject.class, IRubyObject[].class}, CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("exit", method);
        moduleMethod = populateModuleMethod(cls, method);
        singletonClass.addMethodAtBootTimeOnly("exit", moduleMethod);
        
        // eql? takes receiver and other object only, with no ThreadContext; public and
        // instance-only.
        method = new RubyKernel$INVOKER$s$1$0$eql_p(cls, Visibility.PUBLIC);
        populateMethod(method, 1, "eql_p", true, CallConfiguration.FrameNoneScopeNone, false, RubyKernel.class, "eql_p", IRubyObject.class, new Class[] {IRubyObject.class, IRubyObject.class}, CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("eql?", method);
        
        // _exec_internal keeps the same name on both sides and is private with a singleton copy.
        method = new RubyKernel$INVOKER$s$1$0$_exec_internal(cls, Visibility.PRIVATE);
        populateMethod(method, -1, "_exec_internal", true, CallConfiguration.FrameNoneScopeNone, false, RubyKernel.class, "_exec_internal", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject.class, IRubyObject[].class}, CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("_exec_internal", method);
        moduleMethod = populateModuleMethod(cls, method);
        singletonClass.addMethodAtBootTimeOnly("_exec_internal", moduleMethod);
        
        // hash declares RubyFixnum as return type and takes only the receiver.
        method = new RubyKernel$INVOKER$s$0$0$hash(cls, Visibility.PUBLIC);
        populateMethod(method, 0, "hash", true, CallConfiguration.FrameNoneScopeNone, false, RubyKernel.class, "hash", RubyFixnum.class, new Class[] {IRubyObject.class}, CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("hash", method);
        
        // puts has arity -1 but lists only context and receiver as Java parameters.
        method = new RubyKernel$INVOKER$s$puts(cls, Visibility.PRIVATE);
        populateMethod(method, -1, "puts", true, CallConfiguration.FrameNoneScopeNone, false, RubyKernel.class, "puts", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject.class}, CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("puts", method);
        moduleMethod = populateModuleMethod(cls, method);
        singletonClass.addMethodAtBootTimeOnly("puts", moduleMethod);
        
        // load maps to load19 and receives an argument array plus a Block.
        method = new RubyKernel$INVOKER$s$0$1$load19(cls, Visibility.PRIVATE);
        populateMethod(method, -1, "load19", true, CallConfiguration.FrameNoneScopeNone, false, RubyKernel.class, "load19", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject.class, IRubyObject[].class, Block.class}, CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("load", method);
        moduleMethod = populateModuleMethod(cls, method);
        singletonClass.addMethodAtBootTimeOnly("load", moduleMethod);
        
        // putc has arity 1 for the character argument; private with a singleton copy.
        method = new RubyKernel$INVOKER$s$1$0$putc(cls, Visibility.PRIVATE);
        populateMethod(method, 1, "putc", true, CallConfiguration.FrameNoneScopeNone, false, RubyKernel.class, "putc", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject.class, IRubyObject.class}, CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("putc", method);
        moduleMethod = populateModuleMethod(cls, method);
        singletonClass.addMethodAtBootTimeOnly("putc", moduleMethod);
        
        // trace_var receives its arguments as an array and the handler may come as the Block.
        method = new RubyKernel$INVOKER$s$0$1$trace_var(cls, Visibility.PRIVATE);
        populateMethod(method, -1, "trace_var", true, CallConfiguration.FrameNoneScopeNone, false, RubyKernel.class, "trace_var", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject.class, IRubyObject[].class, Block.class}, CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("trace_var", method);
        moduleMethod = populateModuleMethod(cls, method);
        singletonClass.addMethodAtBootTimeOnly("trace_var", moduleMethod);
        
        // The <=> operator maps to op_cmp; public, instance-only, arity 1.
        method = new RubyKernel$INVOKER$s$1$0$op_cmp(cls, Visibility.PUBLIC);
        populateMethod(method, 1, "op_cmp", true, CallConfiguration.FrameNoneScopeNone, false, RubyKernel.class, "op_cmp", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject.class, IRubyObject.class}, CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("<=>", method);
        
        // The Ruby name class is bound to the Java method type, whose declared return type is
        // RubyClass; it takes only the receiver.
        method = new RubyKernel$INVOKER$s$0$0$type(cls, Visibility.PUBLIC);
        populateMethod(method, 0, "type", true, CallConfiguration.FrameNoneScopeNone, false, RubyKernel.class, "type", RubyClass.class, new Class[] {IRubyObject.class}, CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("class", method);
        
        // sleep takes its optional duration through the array; private with a singleton copy.
        method = new RubyKernel$INVOKER$s$0$1$sleep(cls, Visibility.PRIVATE);
        populateMethod(method, -1, "sleep", true, CallConfiguration.FrameNoneScopeNone, false, RubyKernel.class, "sleep", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject.class, IRubyObject[].class}, CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("sleep", method);
        moduleMethod = populateModuleMethod(cls, method);
        singletonClass.addMethodAtBootTimeOnly("sleep", moduleMethod);
        
        // untrace_var mirrors trace_var's signature and registration.
        method = new RubyKernel$INVOKER$s$0$1$untrace_var(cls, Visibility.PRIVATE);
        populateMethod(method, -1, "untrace_var", true, CallConfiguration.FrameNoneScopeNone, false, RubyKernel.class, "untrace_var", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject.class, IRubyObject[].class, Block.class}, CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("untrace_var", method);
        moduleMethod = populateModuleMethod(cls, method);
        singletonClass.addMethodAtBootTimeOnly("untrace_var", moduleMethod);
        
        // The =~ operator maps to op_match19 with caller requirement FrameFullScopeNone, matching
        // its entry in the frame-aware list.
        method = new RubyKernel$INVOKER$s$1$0$op_match19(cls, Visibility.PUBLIC);
        populateMethod(method, 1, "op_match19", true, CallConfiguration.FrameNoneScopeNone, false, RubyKernel.class, "op_match19", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject.class, IRubyObject.class}, CallConfiguration.FrameFullScopeNone);
        cls.addMethodAtBootTimeOnly("=~", method);
        
        // public_send is public and instance-only, receiving an argument array and a Block.
        method = new RubyKernel$INVOKER$s$0$0$public_send(cls, Visibility.PUBLIC);
        populateMethod(method, -1, "public_send", true, CallConfiguration.FrameNoneScopeNone, false, RubyKernel.class, "public_send", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject.class, IRubyObject[].class, Block.class}, CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("public_send", method);
        
        // readline is private with a singleton copy, arguments in an array.
        method = new RubyKernel$INVOKER$s$0$1$readline(cls, Visibility.PRIVATE);
        populateMethod(method, -1, "readline", true, CallConfiguration.FrameNoneScopeNone, false, RubyKernel.class, "readline", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject.class, IRubyObject[].class}, CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("readline", method);
        moduleMethod = populateModuleMethod(cls, method);
        singletonClass.addMethodAtBootTimeOnly("readline", moduleMethod);
        
        // print is the only output method here given FrameFullScopeNone as caller requirement,
        // matching its entry in the frame-aware list.
        method = new RubyKernel$INVOKER$s$0$0$print(cls, Visibility.PRIVATE);
        populateMethod(method, -1, "print", true, CallConfiguration.FrameNoneScopeNone, false, RubyKernel.class, "print", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject.class, IRubyObject[].class}, CallConfiguration.FrameFullScopeNone);
        cls.addMethodAtBootTimeOnly("print", method);
        moduleMethod = populateModuleMethod(cls, method);
        singletonClass.addMethodAtBootTimeOnly("print", moduleMethod);
        
        // Array maps to new_array with arity 1, private plus a singleton copy.
        method = new RubyKernel$INVOKER$s$1$0$new_array(cls, Visibility.PRIVATE);
        populateMethod(method, 1, "new_array", true, CallConfiguration.FrameNoneScopeNone, false, RubyKernel.class, "new_array", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject.class, IRubyObject.class}, CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("Array", method);
        moduleMethod = populateModuleMethod(cls, method);
        singletonClass.addMethodAtBootTimeOnly("Array", moduleMethod);
        
        // Integer maps to new_integer19; arity -1 with context, receiver and one IRubyObject as
        // Java parameters.
        method = new RubyKernel$INVOKER$s$new_integer19(cls, Visibility.PRIVATE);
        populateMethod(method, -1, "new_integer19", true, CallConfiguration.FrameNoneScopeNone, false, RubyKernel.class, "new_integer19", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject.class, IRubyObject.class}, CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("Integer", method);
        moduleMethod = populateModuleMethod(cls, method);
        singletonClass.addMethodAtBootTimeOnly("Integer", moduleMethod);
        
        // caller maps to caller20, with an argument array and a Block parameter.
        method = new RubyKernel$INVOKER$s$0$2$caller20(cls, Visibility.PRIVATE);
        populateMethod(method, -1, "caller20", true, CallConfiguration.FrameNoneScopeNone, false, RubyKernel.class, "caller20", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject.class, IRubyObject[].class, Block.class}, CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("caller", method);
        moduleMethod = populateModuleMethod(cls, method);
        singletonClass.addMethodAtBootTimeOnly("caller", moduleMethod);
        
        method = new RubyKernel$INVOKER$s$0$0$fork19(cls, Visibility.PRIVATE);
        // fork19 is the only entry that passes true as the flag after the first call
        // configuration; every other block passes false there.
        populateMethod(method, 0, "fork19", true, CallConfiguration.FrameNoneScopeNone, true, RubyKernel.class, "fork19", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject.class, Block.class}, CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("fork", method);
        moduleMethod = populateModuleMethod(cls, method);
        singletonClass.addMethodAtBootTimeOnly("fork", moduleMethod);
        
        // taint is public and instance-only.
        method = new RubyKernel$INVOKER$s$0$0$taint(cls, Visibility.PUBLIC);
        populateMethod(method, 0, "taint", true, CallConfiguration.FrameNoneScopeNone, false, RubyKernel.class, "taint", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject.class}, CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("taint", method);

        // untrust shares the taint invoker, so both names dispatch identically.
        cls.addMethodAtBootTimeOnly("untrust", method);
        
        // kind_of? declares RubyBoolean as return type; public and instance-only.
        method = new RubyKernel$INVOKER$s$1$0$kind_of_p(cls, Visibility.PUBLIC);
        populateMethod(method, 1, "kind_of_p", true, CallConfiguration.FrameNoneScopeNone, false, RubyKernel.class, "kind_of_p", RubyBoolean.class, new Class[] {ThreadContext.class, IRubyObject.class, IRubyObject.class}, CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("kind_of?", method);

        // is_a? is bound to the same invoker as kind_of?.
        cls.addMethodAtBootTimeOnly("is_a?", method);
        
        // readlines is private with a singleton copy; arguments arrive in an array.
        method = new RubyKernel$INVOKER$s$0$1$readlines(cls, Visibility.PRIVATE);
        populateMethod(method, -1, "readlines", true, CallConfiguration.FrameNoneScopeNone, false, RubyKernel.class, "readlines", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject.class, IRubyObject[].class}, CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("readlines", method);
        moduleMethod = populateModuleMethod(cls, method);
        singletonClass.addMethodAtBootTimeOnly("readlines", moduleMethod);
        
        // define_singleton_method is public and instance-only, receiving an argument array and a
        // Block.
        method = new RubyKernel$INVOKER$s$0$1$define_singleton_method(cls, Visibility.PUBLIC);
        populateMethod(method, -1, "define_singleton_method", true, CallConfiguration.FrameNoneScopeNone, false, RubyKernel.class, "define_singleton_method", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject.class, IRubyObject[].class, Block.class}, CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("define_singleton_method", method);
        
        // initialize_dup is private and instance-only, arity 1 for the source object.
        method = new RubyKernel$INVOKER$s$1$0$initialize_dup(cls, Visibility.PRIVATE);
        populateMethod(method, 1, "initialize_dup", true, CallConfiguration.FrameNoneScopeNone, false, RubyKernel.class, "initialize_dup", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject.class, IRubyObject.class}, CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("initialize_dup", method);
        
        // The Ruby name clone is bound to the Java rbClone, which takes only the receiver.
        method = new RubyKernel$INVOKER$s$0$0$rbClone(cls, Visibility.PUBLIC);
        populateMethod(method, 0, "rbClone", true, CallConfiguration.FrameNoneScopeNone, false, RubyKernel.class, "rbClone", IRubyObject.class, new Class[] {IRubyObject.class}, CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("clone", method);
        
        // dup takes only the receiver and is public and instance-only.
        method = new RubyKernel$INVOKER$s$0$0$dup(cls, Visibility.PUBLIC);
        populateMethod(method, 0, "dup", true, CallConfiguration.FrameNoneScopeNone, false, RubyKernel.class, "dup", IRubyObject.class, new Class[] {IRubyObject.class}, CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("dup", method);
        
        // callcc takes only a Block beyond context and receiver, arity 0; private with a singleton
        // copy.
        method = new RubyKernel$INVOKER$s$0$0$callcc(cls, Visibility.PRIVATE);
        populateMethod(method, 0, "callcc", true, CallConfiguration.FrameNoneScopeNone, false, RubyKernel.class, "callcc", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject.class, Block.class}, CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("callcc", method);
        moduleMethod = populateModuleMethod(cls, method);
        singletonClass.addMethodAtBootTimeOnly("callcc", moduleMethod);
        

        // Each call passes the Java class name as a string, the Java method name, then a Ruby
        // name, as in the pair new_rational and Rational. Aliases such as trust, iterator?,
        // format, fail or is_a? get no call of their own; where an entry appears, it uses the
        // first Ruby name registered in its block.
        runtime.addBoundMethod("org.jruby.RubyKernel", "getc", "getc");
        runtime.addBoundMethod("org.jruby.RubyKernel", "new_rational", "Rational");
        // exit_bang is paired with exit!, the name it received on cls above.
        runtime.addBoundMethod("org.jruby.RubyKernel", "exit_bang", "exit!");
        runtime.addBoundMethod("org.jruby.RubyKernel", "initialize_clone", "initialize_clone");
        runtime.addBoundMethod("org.jruby.RubyKernel", "frozen_p", "frozen?");
        runtime.addBoundMethod("org.jruby.RubyKernel", "protected_methods19", "protected_methods");
        // binding19 is paired with binding; the 19 suffix is dropped on the Ruby side, as for the
        // other suffixed names in this list.
        runtime.addBoundMethod("org.jruby.RubyKernel", "binding19", "binding");
        runtime.addBoundMethod("org.jruby.RubyKernel", "singleton_class", "singleton_class");
        runtime.addBoundMethod("org.jruby.RubyKernel", "new_string19", "String");
        runtime.addBoundMethod("org.jruby.RubyKernel", "new_hash", "Hash");
        runtime.addBoundMethod("org.jruby.RubyKernel", "rand19", "rand");
        runtime.addBoundMethod("org.jruby.RubyKernel", "abort", "abort");
        runtime.addBoundMethod("org.jruby.RubyKernel", "singleton_methods19", "singleton_methods");
        runtime.addBoundMethod("org.jruby.RubyKernel", "untaint", "untaint");
        runtime.addBoundMethod("org.jruby.RubyKernel", "initialize_copy", "initialize_copy");
        runtime.addBoundMethod("org.jruby.RubyKernel", "rbCatch19", "catch");
        runtime.addBoundMethod("org.jruby.RubyKernel", "private_methods19", "private_methods");
        runtime.addBoundMethod("org.jruby.RubyKernel", "method19", "method");
        runtime.addBoundMethod("org.jruby.RubyKernel", "require19", "require");
        runtime.addBoundMethod("org.jruby.RubyKernel", "at_exit", "at_exit");
        runtime.addBoundMethod("org.jruby.RubyKernel", "local_variables19", "local_variables");
        runtime.addBoundMethod("org.jruby.RubyKernel", "instance_variables19", "instance_variables");
        runtime.addBoundMethod("org.jruby.RubyKernel", "extend", "extend");
        runtime.addBoundMethod("org.jruby.RubyKernel", "new_float19", "Float");
        runtime.addBoundMethod("org.jruby.RubyKernel", "instance_variable_set", "instance_variable_set");
        runtime.addBoundMethod("org.jruby.RubyKernel", "system19", "system");
        runtime.addBoundMethod("org.jruby.RubyKernel", "respond_to_p19", "respond_to?");
        runtime.addBoundMethod("org.jruby.RubyKernel", "lambda", "lambda");
        runtime.addBoundMethod("org.jruby.RubyKernel", "respond_to_missing_p", "respond_to_missing?");
        runtime.addBoundMethod("org.jruby.RubyKernel", "methods19", "methods");
        runtime.addBoundMethod("org.jruby.RubyKernel", "srand", "srand");
        runtime.addBoundMethod("org.jruby.RubyKernel", "spawn", "spawn");
        runtime.addBoundMethod("org.jruby.RubyKernel", "new_complex", "Complex");
        // block_given_p is paired only with block_given?, the first of its two registered names.
        runtime.addBoundMethod("org.jruby.RubyKernel", "block_given_p", "block_given?");
        runtime.addBoundMethod("org.jruby.RubyKernel", "public_methods19", "public_methods");
        runtime.addBoundMethod("org.jruby.RubyKernel", "autoload", "autoload");
        runtime.addBoundMethod("org.jruby.RubyKernel", "backquote", "`");
        runtime.addBoundMethod("org.jruby.RubyKernel", "proc_1_9", "proc");
        runtime.addBoundMethod("org.jruby.RubyKernel", "obj_to_enum", "to_enum");
        runtime.addBoundMethod("org.jruby.RubyKernel", "tainted_p", "tainted?");
        runtime.addBoundMethod("org.jruby.RubyKernel", "global_variables19", "global_variables");
        runtime.addBoundMethod("org.jruby.RubyKernel", "autoload_p", "autoload?");
        runtime.addBoundMethod("org.jruby.RubyKernel", "display", "display");
        runtime.addBoundMethod("org.jruby.RubyKernel", "gsub", "gsub");
        runtime.addBoundMethod("org.jruby.RubyKernel", "__dir__", "__dir__");
        runtime.addBoundMethod("org.jruby.RubyKernel", "instance_variable_defined_p", "instance_variable_defined?");
        runtime.addBoundMethod("org.jruby.RubyKernel", "rbThrow19", "throw");
        runtime.addBoundMethod("org.jruby.RubyKernel", "printf", "printf");
        runtime.addBoundMethod("org.jruby.RubyKernel", "nil_p", "nil?");
        runtime.addBoundMethod("org.jruby.RubyKernel", "op_not_match", "!~");
        runtime.addBoundMethod("org.jruby.RubyKernel", "open19", "open");
        runtime.addBoundMethod("org.jruby.RubyKernel", "syscall", "syscall");
        // sprintf is listed only under its own name; format, registered with the same invoker, has
        // no separate pair.
        runtime.addBoundMethod("org.jruby.RubyKernel", "sprintf", "sprintf");
        runtime.addBoundMethod("org.jruby.RubyKernel", "instance_of_p", "instance_of?");
        runtime.addBoundMethod("org.jruby.RubyKernel", "loop", "loop");
        runtime.addBoundMethod("org.jruby.RubyKernel", "remove_instance_variable", "remove_instance_variable");
        runtime.addBoundMethod("org.jruby.RubyKernel", "p", "p");
        runtime.addBoundMethod("org.jruby.RubyKernel", "to_s", "to_s");
        runtime.addBoundMethod("org.jruby.RubyKernel", "op_eqq", "===");
        runtime.addBoundMethod("org.jruby.RubyKernel", "freeze", "freeze");
        runtime.addBoundMethod("org.jruby.RubyKernel", "test", "test");
        runtime.addBoundMethod("org.jruby.RubyKernel", "tap", "tap");
        runtime.addBoundMethod("org.jruby.RubyKernel", "eval19", "eval");
        runtime.addBoundMethod("org.jruby.RubyKernel", "inspect", "inspect");
        runtime.addBoundMethod("org.jruby.RubyKernel", "warn", "warn");
        runtime.addBoundMethod("org.jruby.RubyKernel", "set_trace_func", "set_trace_func");
        runtime.addBoundMethod("org.jruby.RubyKernel", "select", "select");
        runtime.addBoundMethod("org.jruby.RubyKernel", "instance_variable_get", "instance_variable_get");
        runtime.addBoundMethod("org.jruby.RubyKernel", "gets", "gets");
        runtime.addBoundMethod("org.jruby.RubyKernel", "public_method", "public_method");
        runtime.addBoundMethod("org.jruby.RubyKernel", "exit", "exit");
        runtime.addBoundMethod("org.jruby.RubyKernel", "eql_p", "eql?");
        runtime.addBoundMethod("org.jruby.RubyKernel", "_exec_internal", "_exec_internal");
        runtime.addBoundMethod("org.jruby.RubyKernel", "hash", "hash");
        runtime.addBoundMethod("org.jruby.RubyKernel", "puts", "puts");
        runtime.addBoundMethod("org.jruby.RubyKernel", "load19", "load");
        runtime.addBoundMethod("org.jruby.RubyKernel", "putc", "putc");
        runtime.addBoundMethod("org.jruby.RubyKernel", "trace_var", "trace_var");
        runtime.addBoundMethod("org.jruby.RubyKernel", "op_cmp", "<=>");
        // type is paired with class, matching the registration that installed the Java type method
        // under the Ruby name class.
        runtime.addBoundMethod("org.jruby.RubyKernel", "type", "class");
        runtime.addBoundMethod("org.jruby.RubyKernel", "sleep", "sleep");
        runtime.addBoundMethod("org.jruby.RubyKernel", "untrace_var", "untrace_var");
        runtime.addBoundMethod("org.jruby.RubyKernel", "op_match19", "=~");
        runtime.addBoundMethod("org.jruby.RubyKernel", "public_send", "public_send");
        runtime.addBoundMethod("org.jruby.RubyKernel", "readline", "readline");
        runtime.addBoundMethod("org.jruby.RubyKernel", "print", "print");
        runtime.addBoundMethod("org.jruby.RubyKernel", "new_array", "Array");
        runtime.addBoundMethod("org.jruby.RubyKernel", "new_integer19", "Integer");
        // fork19 is paired with fork, matching its registration on cls and on the singleton class.
        runtime.addBoundMethod("org.jruby.RubyKernel", "fork19", "fork");
        runtime.addBoundMethod("org.jruby.RubyKernel", "taint", "taint");
        runtime.addBoundMethod("org.jruby.RubyKernel", "kind_of_p", "kind_of?");
        runtime.addBoundMethod("org.jruby.RubyKernel", "readlines", "readlines");
        runtime.addBoundMethod("org.jruby.RubyKernel", "define_singleton_method", "define_singleton_method");
        runtime.addBoundMethod("org.jruby.RubyKernel", "initialize_dup", "initialize_dup");
        runtime.addBoundMethod("org.jruby.RubyKernel", "rbClone", "clone");
        runtime.addBoundMethod("org.jruby.RubyKernel", "dup", "dup");
        runtime.addBoundMethod("org.jruby.RubyKernel", "callcc", "callcc");
    }
}
