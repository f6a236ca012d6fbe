/*
 * Registers the Ruby-visible methods of the JavaClass wrapper on a Ruby module, with one prebuilt
 * invoker object per Java method. For each method, populate builds the invoker against its target
 * module and hands it to populateMethod with its arity, Java method name, JavaClass as the
 * implementing class, Java return type and parameter types. It then installs the invoker under its
 * Ruby name with addMethodAtBootTimeOnly. Only for_name goes on the singleton class; every other
 * invoker goes on cls itself, and the name invoker is installed a second time as to_s. After all
 * installs, each Java-to-Ruby name pair is recorded on the runtime with addBoundMethod, in the
 * same order as the installs. A single local is reassigned by every block, so each block must
 * finish before the next one starts.
 */
package org.jruby.gen;

import org.jruby.Ruby;
import org.jruby.RubyArray;
import org.jruby.RubyBoolean;
import org.jruby.RubyClass;
import org.jruby.RubyModule;
import org.jruby.RubyString;
import org.jruby.anno.TypePopulator;
import org.jruby.internal.runtime.methods.CallConfiguration;
import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.javasupport.JavaCallable;
import org.jruby.javasupport.JavaClass;
import org.jruby.javasupport.JavaClass$INVOKER$i$0$0$annotation_p;
import org.jruby.javasupport.JavaClass$INVOKER$i$0$0$annotations;
import org.jruby.javasupport.JavaClass$INVOKER$i$0$0$annotations_p;
import org.jruby.javasupport.JavaClass$INVOKER$i$0$0$anonymous_class_p;
import org.jruby.javasupport.JavaClass$INVOKER$i$0$0$array_class;
import org.jruby.javasupport.JavaClass$INVOKER$i$0$0$array_p;
import org.jruby.javasupport.JavaClass$INVOKER$i$0$0$canonical_name;
import org.jruby.javasupport.JavaClass$INVOKER$i$0$0$class_loader;
import org.jruby.javasupport.JavaClass$INVOKER$i$0$0$classes;
import org.jruby.javasupport.JavaClass$INVOKER$i$0$0$component_type;
import org.jruby.javasupport.JavaClass$INVOKER$i$0$0$constructor;
import org.jruby.javasupport.JavaClass$INVOKER$i$0$0$constructors;
import org.jruby.javasupport.JavaClass$INVOKER$i$0$0$declared_annotations_p;
import org.jruby.javasupport.JavaClass$INVOKER$i$0$0$declared_annotations;
import org.jruby.javasupport.JavaClass$INVOKER$i$0$0$declared_class_methods;
import org.jruby.javasupport.JavaClass$INVOKER$i$0$0$declared_classes;
import org.jruby.javasupport.JavaClass$INVOKER$i$0$0$declared_constructor;
import org.jruby.javasupport.JavaClass$INVOKER$i$0$0$declared_constructors;
import org.jruby.javasupport.JavaClass$INVOKER$i$0$0$declared_fields;
import org.jruby.javasupport.JavaClass$INVOKER$i$0$0$declared_instance_methods;
import org.jruby.javasupport.JavaClass$INVOKER$i$0$0$declared_method;
import org.jruby.javasupport.JavaClass$INVOKER$i$0$0$declared_method_smart;
import org.jruby.javasupport.JavaClass$INVOKER$i$0$0$declaring_class;
import org.jruby.javasupport.JavaClass$INVOKER$i$0$0$enclosing_class;
import org.jruby.javasupport.JavaClass$INVOKER$i$0$0$enclosing_constructor;
import org.jruby.javasupport.JavaClass$INVOKER$i$0$0$enclosing_method;
import org.jruby.javasupport.JavaClass$INVOKER$i$0$0$enum_constants;
import org.jruby.javasupport.JavaClass$INVOKER$i$0$0$enum_p;
import org.jruby.javasupport.JavaClass$INVOKER$i$0$0$fields;
import org.jruby.javasupport.JavaClass$INVOKER$i$0$0$final_p;
import org.jruby.javasupport.JavaClass$INVOKER$i$0$0$generic_interfaces;
import org.jruby.javasupport.JavaClass$INVOKER$i$0$0$generic_superclass;
import org.jruby.javasupport.JavaClass$INVOKER$i$0$0$get_package;
import org.jruby.javasupport.JavaClass$INVOKER$i$0$0$inspect;
import org.jruby.javasupport.JavaClass$INVOKER$i$0$0$interface_p;
import org.jruby.javasupport.JavaClass$INVOKER$i$0$0$interfaces;
import org.jruby.javasupport.JavaClass$INVOKER$i$0$0$java_class_methods;
import org.jruby.javasupport.JavaClass$INVOKER$i$0$0$java_instance_methods;
import org.jruby.javasupport.JavaClass$INVOKER$i$0$0$java_method;
import org.jruby.javasupport.JavaClass$INVOKER$i$0$0$local_class_p;
import org.jruby.javasupport.JavaClass$INVOKER$i$0$0$member_class_p;
import org.jruby.javasupport.JavaClass$INVOKER$i$0$0$modifiers;
import org.jruby.javasupport.JavaClass$INVOKER$i$0$0$name;
import org.jruby.javasupport.JavaClass$INVOKER$i$0$0$primitive_p;
import org.jruby.javasupport.JavaClass$INVOKER$i$0$0$private_p;
import org.jruby.javasupport.JavaClass$INVOKER$i$0$0$protected_p;
import org.jruby.javasupport.JavaClass$INVOKER$i$0$0$protection_domain;
import org.jruby.javasupport.JavaClass$INVOKER$i$0$0$public_p;
import org.jruby.javasupport.JavaClass$INVOKER$i$0$0$ruby_class;
import org.jruby.javasupport.JavaClass$INVOKER$i$0$0$signers;
import org.jruby.javasupport.JavaClass$INVOKER$i$0$0$simple_name;
import org.jruby.javasupport.JavaClass$INVOKER$i$0$0$superclass;
import org.jruby.javasupport.JavaClass$INVOKER$i$0$0$synthetic_p;
import org.jruby.javasupport.JavaClass$INVOKER$i$0$0$type_parameters;
import org.jruby.javasupport.JavaClass$INVOKER$i$1$0$annotation;
import org.jruby.javasupport.JavaClass$INVOKER$i$1$0$annotation_present_p;
import org.jruby.javasupport.JavaClass$INVOKER$i$1$0$assignable_from_p;
import org.jruby.javasupport.JavaClass$INVOKER$i$1$0$declared_field;
import org.jruby.javasupport.JavaClass$INVOKER$i$1$0$extend_proxy;
import org.jruby.javasupport.JavaClass$INVOKER$i$1$0$field;
import org.jruby.javasupport.JavaClass$INVOKER$i$1$0$new_array;
import org.jruby.javasupport.JavaClass$INVOKER$i$1$0$op_cmp;
import org.jruby.javasupport.JavaClass$INVOKER$i$1$0$resource;
import org.jruby.javasupport.JavaClass$INVOKER$i$1$0$resource_as_stream;
import org.jruby.javasupport.JavaClass$INVOKER$i$1$0$resource_as_string;
import org.jruby.javasupport.JavaClass$INVOKER$s$1$0$for_name;
import org.jruby.javasupport.JavaConstructor;
import org.jruby.javasupport.JavaField;
import org.jruby.javasupport.JavaObject;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

/**
 * Declares no fields. Everything populate touches comes from its two arguments or is reached
 * through cls, so nothing carries over from one populate call to the next, and the class needs no
 * construction beyond the default.
 */
public class org$jruby$javasupport$JavaClass$POPULATOR extends TypePopulator {
    /**
     * Overrides the TypePopulator hook. clazz is never read in the body, so the set of methods
     * installed is fixed by this code and does not depend on which Class is passed in. Every
     * invoker is built with Visibility.PUBLIC. Every populateMethod call passes
     * CallConfiguration.FrameNoneScopeNone in both of its configuration slots, false in its sixth
     * slot, and the same Java method name string in its third and eighth slots. A block copied
     * from a neighbour therefore only needs its invoker class, names, arity and types changed.
     */
    @Override
    public void populate(RubyModule cls, Class clazz) {
        // Looked up once. Only the for_name block uses it, both as the module handed to the
        // invoker constructor and as the place the method is installed. Methods on a singleton
        // class are called on the module object itself rather than on its instances, which sets
        // for_name apart from all the rest.
        RubyClass singletonClass = cls.getSingletonClass();
        // Used only for addBoundMethod: once right after for_name, and then for the batch of name
        // pairs at the end of the method.
        Ruby runtime = cls.getRuntime();
        // Reassigned by every block. The object a block installs is whatever this holds when its
        // addMethodAtBootTimeOnly line runs. Moving a constructor line below another block's
        // install would therefore attach one method's invoker under another method's name.
        JavaMethod javaMethod;
        
        // for_name (org.jruby.javasupport.JavaClass)
        // for_name((ok receiver),(ok class [org.jruby.runtime.builtin.IRubyObject]))
        javaMethod = new JavaClass$INVOKER$s$1$0$for_name(singletonClass, Visibility.PUBLIC);
        // Arity 1 counts the single argument a Ruby caller supplies. The instance methods below
        // list no receiver in their parameter arrays. This class-level method instead lists two
        // IRubyObject entries, matching the receiver and the one argument in the descriptor above,
        // yet its arity is still 1. The fourth argument is true here and false in every other call
        // in this method, matching the fact that this is the only invoker installed on the
        // singleton class. The declared return type is JavaClass.
        populateMethod(
            javaMethod,
            1,
            "for_name",
            true,
            CallConfiguration.FrameNoneScopeNone,
            false,
            JavaClass.class,
            "for_name",
            JavaClass.class,
            new Class[] {IRubyObject.class, IRubyObject.class},
            CallConfiguration.FrameNoneScopeNone);
        // The module passed to the invoker constructor above and the module it is installed on are
        // the same singleton class. Every block below keeps that same pairing with cls.
        singletonClass.addMethodAtBootTimeOnly("for_name", javaMethod);
        // Recorded here rather than in the batch at the end. The batch starts with final_p and
        // never lists for_name, so this line is the only place the for_name pair reaches the
        // runtime.
        runtime.addBoundMethod("org.jruby.javasupport.JavaClass", "for_name", "for_name");
        
        // final? (org.jruby.javasupport.JavaClass)
        // final_p((ok receiver))
        javaMethod = new JavaClass$INVOKER$i$0$0$final_p(cls, Visibility.PUBLIC);
        // Arity 0 goes with the empty parameter array: a Ruby call passes no arguments, and only
        // the receiver takes part. The declared result is RubyBoolean. The Java name final_p
        // differs from the Ruby name final?. Only the string given to addMethodAtBootTimeOnly and
        // the matching pair at the end of the method carry the Ruby spelling.
        populateMethod(
            javaMethod,
            0,
            "final_p",
            false,
            CallConfiguration.FrameNoneScopeNone,
            false,
            JavaClass.class,
            "final_p",
            RubyBoolean.class,
            new Class[0],
            CallConfiguration.FrameNoneScopeNone);
        // The Ruby name takes a trailing ? where the Java name has the _p suffix. Every _p method
        // in this file is installed with that same mapping, from primitive? through private?.
        cls.addMethodAtBootTimeOnly("final?", javaMethod);
        
        // inspect (org.jruby.javasupport.JavaClass)
        // inspect((ok receiver))
        javaMethod = new JavaClass$INVOKER$i$0$0$inspect(cls, Visibility.PUBLIC);
        // Zero arguments, declared result RubyString. Because the invoker is added to cls itself,
        // Ruby method lookup finds it before any inspect defined further up the ancestor chain of
        // cls.
        populateMethod(
            javaMethod,
            0,
            "inspect",
            false,
            CallConfiguration.FrameNoneScopeNone,
            false,
            JavaClass.class,
            "inspect",
            RubyString.class,
            new Class[0],
            CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("inspect", javaMethod);
        
        // protection_domain (org.jruby.javasupport.JavaClass)
        // protection_domain((ok receiver))
        javaMethod = new JavaClass$INVOKER$i$0$0$protection_domain(cls, Visibility.PUBLIC);
        // Zero arguments. The declared return is the general IRubyObject rather than a specific
        // Ruby class, so this registration gives callers no narrower result type.
        populateMethod(
            javaMethod,
            0,
            "protection_domain",
            false,
            CallConfiguration.FrameNoneScopeNone,
            false,
            JavaClass.class,
            "protection_domain",
            IRubyObject.class,
            new Class[0],
            CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("protection_domain", javaMethod);
        
        // resource (org.jruby.javasupport.JavaClass)
        // resource((ok receiver),(ok class [org.jruby.runtime.builtin.IRubyObject]))
        javaMethod = new JavaClass$INVOKER$i$1$0$resource(cls, Visibility.PUBLIC);
        // Arity 1 with one IRubyObject parameter. The receiver is not listed for instance methods,
        // so a Ruby call such as resource(x) supplies exactly that one entry. The declared return
        // is IRubyObject, the same shape used later by resource_as_stream and resource_as_string.
        populateMethod(
            javaMethod,
            1,
            "resource",
            false,
            CallConfiguration.FrameNoneScopeNone,
            false,
            JavaClass.class,
            "resource",
            IRubyObject.class,
            new Class[] {IRubyObject.class},
            CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("resource", javaMethod);
        
        // primitive? (org.jruby.javasupport.JavaClass)
        // primitive_p((ok receiver))
        javaMethod = new JavaClass$INVOKER$i$0$0$primitive_p(cls, Visibility.PUBLIC);
        // Same shape as final?: no arguments, an empty parameter array and a RubyBoolean result,
        // installed under a Ruby name ending in ?.
        populateMethod(
            javaMethod,
            0,
            "primitive_p",
            false,
            CallConfiguration.FrameNoneScopeNone,
            false,
            JavaClass.class,
            "primitive_p",
            RubyBoolean.class,
            new Class[0],
            CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("primitive?", javaMethod);
        
        // array? (org.jruby.javasupport.JavaClass)
        // array_p((ok receiver))
        javaMethod = new JavaClass$INVOKER$i$0$0$array_p(cls, Visibility.PUBLIC);
        // Zero-argument predicate with a RubyBoolean result. It is a separate invoker from the
        // array_class and new_array registrations further down; changing one of them does not
        // affect the others.
        populateMethod(
            javaMethod,
            0,
            "array_p",
            false,
            CallConfiguration.FrameNoneScopeNone,
            false,
            JavaClass.class,
            "array_p",
            RubyBoolean.class,
            new Class[0],
            CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("array?", javaMethod);
        
        // simple_name (org.jruby.javasupport.JavaClass)
        // simple_name((ok receiver))
        javaMethod = new JavaClass$INVOKER$i$0$0$simple_name(cls, Visibility.PUBLIC);
        // Returns RubyString, like inspect and name. Arity 0 appears together with new Class[0]
        // for the parameters, and every zero-argument block in this method keeps those two in
        // agreement.
        populateMethod(
            javaMethod,
            0,
            "simple_name",
            false,
            CallConfiguration.FrameNoneScopeNone,
            false,
            JavaClass.class,
            "simple_name",
            RubyString.class,
            new Class[0],
            CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("simple_name", javaMethod);
        
        // declared_constructors (org.jruby.javasupport.JavaClass)
        // declared_constructors((ok receiver))
        javaMethod = new JavaClass$INVOKER$i$0$0$declared_constructors(cls, Visibility.PUBLIC);
        // Declared return RubyArray, with zero arguments. This differs from the singular
        // declared_constructor registered later, which has arity -1, an IRubyObject[] parameter
        // and a JavaConstructor result.
        populateMethod(
            javaMethod,
            0,
            "declared_constructors",
            false,
            CallConfiguration.FrameNoneScopeNone,
            false,
            JavaClass.class,
            "declared_constructors",
            RubyArray.class,
            new Class[0],
            CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("declared_constructors", javaMethod);
        
        // fields (org.jruby.javasupport.JavaClass)
        // fields((ok receiver))
        javaMethod = new JavaClass$INVOKER$i$0$0$fields(cls, Visibility.PUBLIC);
        // Zero arguments, RubyArray result. The singular field registration near the end differs:
        // it takes one Ruby argument and lists a ThreadContext ahead of it.
        populateMethod(
            javaMethod,
            0,
            "fields",
            false,
            CallConfiguration.FrameNoneScopeNone,
            false,
            JavaClass.class,
            "fields",
            RubyArray.class,
            new Class[0],
            CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("fields", javaMethod);
        
        // public? (org.jruby.javasupport.JavaClass)
        // public_p((ok receiver))
        javaMethod = new JavaClass$INVOKER$i$0$0$public_p(cls, Visibility.PUBLIC);
        // Predicate with a RubyBoolean result and no arguments. protected? and private? are
        // registered later with the identical shape, so all three change together if their
        // signatures change.
        populateMethod(
            javaMethod,
            0,
            "public_p",
            false,
            CallConfiguration.FrameNoneScopeNone,
            false,
            JavaClass.class,
            "public_p",
            RubyBoolean.class,
            new Class[0],
            CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("public?", javaMethod);
        
        // declared_method (org.jruby.javasupport.JavaClass)
        // declared_method((ok receiver),[Ljava.lang.Object;([org.jruby.runtime.builtin.IRubyObject])
        javaMethod = new JavaClass$INVOKER$i$0$0$declared_method(cls, Visibility.PUBLIC);
        // Arity -1 goes with the single IRubyObject[] parameter: any number of Ruby arguments
        // arrive packed in one array, so a call with three arguments yields an array of length
        // three. The return type is written as org.jruby.javasupport.JavaMethod in full. The
        // simple name JavaMethod is already taken in this file by the imported invoker class used
        // for the local variable.
        populateMethod(
            javaMethod,
            -1,
            "declared_method",
            false,
            CallConfiguration.FrameNoneScopeNone,
            false,
            JavaClass.class,
            "declared_method",
            org.jruby.javasupport.JavaMethod.class,
            new Class[] {IRubyObject[].class},
            CallConfiguration.FrameNoneScopeNone);
        // The Ruby name and the Java name are the same string here, so the bound pair at the end
        // repeats declared_method twice.
        cls.addMethodAtBootTimeOnly("declared_method", javaMethod);
        
        // resource_as_stream (org.jruby.javasupport.JavaClass)
        // resource_as_stream((ok receiver),(ok class [org.jruby.runtime.builtin.IRubyObject]))
        javaMethod = new JavaClass$INVOKER$i$1$0$resource_as_stream(cls, Visibility.PUBLIC);
        // One argument, IRubyObject parameter and IRubyObject return. This is identical in shape
        // to resource and resource_as_string; the three registrations differ only in invoker class
        // and names.
        populateMethod(
            javaMethod,
            1,
            "resource_as_stream",
            false,
            CallConfiguration.FrameNoneScopeNone,
            false,
            JavaClass.class,
            "resource_as_stream",
            IRubyObject.class,
            new Class[] {IRubyObject.class},
            CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("resource_as_stream", javaMethod);
        
        // type_parameters (org.jruby.javasupport.JavaClass)
        // type_parameters((ok receiver))
        javaMethod = new JavaClass$INVOKER$i$0$0$type_parameters(cls, Visibility.PUBLIC);
        // Zero arguments. The declared return is IRubyObject, not RubyArray, so nothing in this
        // registration fixes the result to an array type.
        populateMethod(
            javaMethod,
            0,
            "type_parameters",
            false,
            CallConfiguration.FrameNoneScopeNone,
            false,
            JavaClass.class,
            "type_parameters",
            IRubyObject.class,
            new Class[0],
            CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("type_parameters", javaMethod);
        
        // enum_constants (org.jruby.javasupport.JavaClass)
        // enum_constants((ok receiver))
        javaMethod = new JavaClass$INVOKER$i$0$0$enum_constants(cls, Visibility.PUBLIC);
        // Zero arguments, IRubyObject return. It is a separate invoker from enum?, which is
        // registered later with a RubyBoolean result.
        populateMethod(
            javaMethod,
            0,
            "enum_constants",
            false,
            CallConfiguration.FrameNoneScopeNone,
            false,
            JavaClass.class,
            "enum_constants",
            IRubyObject.class,
            new Class[0],
            CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("enum_constants", javaMethod);
        
        // declared_field (org.jruby.javasupport.JavaClass)
        // declared_field((ok thread),(ok receiver),(ok class [org.jruby.runtime.builtin.IRubyObject]))
        javaMethod = new JavaClass$INVOKER$i$1$0$declared_field(cls, Visibility.PUBLIC);
        // The parameter list starts with ThreadContext, yet the arity is 1. Only the IRubyObject
        // after the context counts as a Ruby argument, so declared_field(x) is the one-argument
        // call this describes. The declared return type is JavaField. The field registration near
        // the end has exactly this shape.
        populateMethod(
            javaMethod,
            1,
            "declared_field",
            false,
            CallConfiguration.FrameNoneScopeNone,
            false,
            JavaClass.class,
            "declared_field",
            JavaField.class,
            new Class[] {ThreadContext.class, IRubyObject.class},
            CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("declared_field", javaMethod);
        
        // superclass (org.jruby.javasupport.JavaClass)
        // superclass((ok receiver))
        javaMethod = new JavaClass$INVOKER$i$0$0$superclass(cls, Visibility.PUBLIC);
        // Zero arguments, IRubyObject return. By contrast, component_type and array_class further
        // down declare JavaClass itself as their return type.
        populateMethod(
            javaMethod,
            0,
            "superclass",
            false,
            CallConfiguration.FrameNoneScopeNone,
            false,
            JavaClass.class,
            "superclass",
            IRubyObject.class,
            new Class[0],
            CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("superclass", javaMethod);
        
        // annotations? (org.jruby.javasupport.JavaClass)
        // annotations_p((ok receiver))
        javaMethod = new JavaClass$INVOKER$i$0$0$annotations_p(cls, Visibility.PUBLIC);
        // Predicate with a RubyBoolean result. The annotation-related registrations (annotation?,
        // annotations, annotation, annotation_present?, declared_annotations,
        // declared_annotations?) are spread through this method rather than grouped, so a change
        // to one shape must be searched for across the whole body.
        populateMethod(
            javaMethod,
            0,
            "annotations_p",
            false,
            CallConfiguration.FrameNoneScopeNone,
            false,
            JavaClass.class,
            "annotations_p",
            RubyBoolean.class,
            new Class[0],
            CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("annotations?", javaMethod);
        
        // constructor (org.jruby.javasupport.JavaClass)
        // constructor((ok receiver),[Ljava.lang.Object;([org.jruby.runtime.builtin.IRubyObject])
        javaMethod = new JavaClass$INVOKER$i$0$0$constructor(cls, Visibility.PUBLIC);
        // Arity -1 with an IRubyObject[] parameter, so a variable number of Ruby arguments arrives
        // as one array. This is the same calling shape as declared_method; the declared return is
        // JavaConstructor.
        populateMethod(
            javaMethod,
            -1,
            "constructor",
            false,
            CallConfiguration.FrameNoneScopeNone,
            false,
            JavaClass.class,
            "constructor",
            JavaConstructor.class,
            new Class[] {IRubyObject[].class},
            CallConfiguration.FrameNoneScopeNone);
        // Installed under the Ruby name constructor on cls. It is a separate entry from
        // constructors, the zero-argument RubyArray registration further down.
        cls.addMethodAtBootTimeOnly("constructor", javaMethod);
        
        // enum? (org.jruby.javasupport.JavaClass)
        // enum_p((ok receiver))
        javaMethod = new JavaClass$INVOKER$i$0$0$enum_p(cls, Visibility.PUBLIC);
        // Zero-argument predicate, RubyBoolean result, installed as enum?.
        populateMethod(
            javaMethod,
            0,
            "enum_p",
            false,
            CallConfiguration.FrameNoneScopeNone,
            false,
            JavaClass.class,
            "enum_p",
            RubyBoolean.class,
            new Class[0],
            CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("enum?", javaMethod);
        
        // java_instance_methods (org.jruby.javasupport.JavaClass)
        // java_instance_methods((ok receiver))
        javaMethod = new JavaClass$INVOKER$i$0$0$java_instance_methods(cls, Visibility.PUBLIC);
        // Zero arguments, RubyArray result. The Java and Ruby names are the same string, so its
        // bound pair near the end lists java_instance_methods twice.
        populateMethod(
            javaMethod,
            0,
            "java_instance_methods",
            false,
            CallConfiguration.FrameNoneScopeNone,
            false,
            JavaClass.class,
            "java_instance_methods",
            RubyArray.class,
            new Class[0],
            CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("java_instance_methods", javaMethod);
        
        // interface? (org.jruby.javasupport.JavaClass)
        // interface_p((ok receiver))
        javaMethod = new JavaClass$INVOKER$i$0$0$interface_p(cls, Visibility.PUBLIC);
        // Zero-argument predicate with RubyBoolean result, installed under the Ruby name
        // interface?.
        populateMethod(
            javaMethod,
            0,
            "interface_p",
            false,
            CallConfiguration.FrameNoneScopeNone,
            false,
            JavaClass.class,
            "interface_p",
            RubyBoolean.class,
            new Class[0],
            CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("interface?", javaMethod);
        
        // resource_as_string (org.jruby.javasupport.JavaClass)
        // resource_as_string((ok receiver),(ok class [org.jruby.runtime.builtin.IRubyObject]))
        javaMethod = new JavaClass$INVOKER$i$1$0$resource_as_string(cls, Visibility.PUBLIC);
        // One argument, IRubyObject parameter and IRubyObject return, matching resource and
        // resource_as_stream exactly apart from the names and the invoker class.
        populateMethod(
            javaMethod,
            1,
            "resource_as_string",
            false,
            CallConfiguration.FrameNoneScopeNone,
            false,
            JavaClass.class,
            "resource_as_string",
            IRubyObject.class,
            new Class[] {IRubyObject.class},
            CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("resource_as_string", javaMethod);
        
        // declared_method_smart (org.jruby.javasupport.JavaClass)
        // declared_method_smart((ok receiver),[Ljava.lang.Object;([org.jruby.runtime.builtin.IRubyObject])
        javaMethod = new JavaClass$INVOKER$i$0$0$declared_method_smart(cls, Visibility.PUBLIC);
        // Arity -1 with an IRubyObject[] parameter, like declared_method. declared_method declares
        // the JavaMethod wrapper as its result, whereas this one declares the broader
        // JavaCallable.
        populateMethod(
            javaMethod,
            -1,
            "declared_method_smart",
            false,
            CallConfiguration.FrameNoneScopeNone,
            false,
            JavaClass.class,
            "declared_method_smart",
            JavaCallable.class,
            new Class[] {IRubyObject[].class},
            CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("declared_method_smart", javaMethod);
        
        // package (org.jruby.javasupport.JavaClass)
        // get_package((ok receiver))
        javaMethod = new JavaClass$INVOKER$i$0$0$get_package(cls, Visibility.PUBLIC);
        // The Java method is get_package, but the Ruby name is package. The strings in
        // populateMethod carry the Java name, while addMethodAtBootTimeOnly and the bound pair at
        // the end carry package. Renaming either side means updating every matching string.
        populateMethod(
            javaMethod,
            0,
            "get_package",
            false,
            CallConfiguration.FrameNoneScopeNone,
            false,
            JavaClass.class,
            "get_package",
            IRubyObject.class,
            new Class[0],
            CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("package", javaMethod);
        
        // member_class? (org.jruby.javasupport.JavaClass)
        // member_class_p((ok receiver))
        javaMethod = new JavaClass$INVOKER$i$0$0$member_class_p(cls, Visibility.PUBLIC);
        // Zero-argument predicate, RubyBoolean result; the Java name member_class_p becomes the
        // Ruby name member_class?.
        populateMethod(
            javaMethod,
            0,
            "member_class_p",
            false,
            CallConfiguration.FrameNoneScopeNone,
            false,
            JavaClass.class,
            "member_class_p",
            RubyBoolean.class,
            new Class[0],
            CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("member_class?", javaMethod);
        
        // declared_annotations? (org.jruby.javasupport.JavaClass)
        // declared_annotations_p((ok receiver))
        javaMethod = new JavaClass$INVOKER$i$0$0$declared_annotations_p(cls, Visibility.PUBLIC);
        // Zero-argument predicate with a RubyBoolean result. It is registered separately from
        // declared_annotations, which returns IRubyObject.
        populateMethod(
            javaMethod,
            0,
            "declared_annotations_p",
            false,
            CallConfiguration.FrameNoneScopeNone,
            false,
            JavaClass.class,
            "declared_annotations_p",
            RubyBoolean.class,
            new Class[0],
            CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("declared_annotations?", javaMethod);
        
        // generic_interfaces (org.jruby.javasupport.JavaClass)
        // generic_interfaces((ok receiver))
        javaMethod = new JavaClass$INVOKER$i$0$0$generic_interfaces(cls, Visibility.PUBLIC);
        // Zero arguments, IRubyObject return. generic_superclass is registered later with the same
        // shape.
        populateMethod(
            javaMethod,
            0,
            "generic_interfaces",
            false,
            CallConfiguration.FrameNoneScopeNone,
            false,
            JavaClass.class,
            "generic_interfaces",
            IRubyObject.class,
            new Class[0],
            CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("generic_interfaces", javaMethod);
        
        // ruby_class (org.jruby.javasupport.JavaClass)
        // ruby_class((ok receiver))
        javaMethod = new JavaClass$INVOKER$i$0$0$ruby_class(cls, Visibility.PUBLIC);
        // The declared return is RubyModule, the same type as the cls parameter of populate. It
        // takes zero arguments.
        populateMethod(
            javaMethod,
            0,
            "ruby_class",
            false,
            CallConfiguration.FrameNoneScopeNone,
            false,
            JavaClass.class,
            "ruby_class",
            RubyModule.class,
            new Class[0],
            CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("ruby_class", javaMethod);
        
        // synthetic? (org.jruby.javasupport.JavaClass)
        // synthetic_p((ok receiver))
        javaMethod = new JavaClass$INVOKER$i$0$0$synthetic_p(cls, Visibility.PUBLIC);
        // Arity 0. The declared return here is IRubyObject even though the Ruby name ends in ?, so
        // the ? suffix in this file does not by itself decide whether the return type is
        // RubyBoolean.
        populateMethod(
            javaMethod,
            0,
            "synthetic_p",
            false,
            CallConfiguration.FrameNoneScopeNone,
            false,
            JavaClass.class,
            "synthetic_p",
            IRubyObject.class,
            new Class[0],
            CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("synthetic?", javaMethod);
        
        // enclosing_class (org.jruby.javasupport.JavaClass)
        // enclosing_class((ok receiver))
        javaMethod = new JavaClass$INVOKER$i$0$0$enclosing_class(cls, Visibility.PUBLIC);
        // Zero arguments, IRubyObject return. It sits with enclosing_constructor and
        // enclosing_method, which are registered later with the same shape.
        populateMethod(
            javaMethod,
            0,
            "enclosing_class",
            false,
            CallConfiguration.FrameNoneScopeNone,
            false,
            JavaClass.class,
            "enclosing_class",
            IRubyObject.class,
            new Class[0],
            CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("enclosing_class", javaMethod);
        
        // name (org.jruby.javasupport.JavaClass)
        // name((ok receiver))
        javaMethod = new JavaClass$INVOKER$i$0$0$name(cls, Visibility.PUBLIC);
        // Returns RubyString and takes zero arguments. The single invoker built in this block is
        // installed under two Ruby names by the next two lines.
        populateMethod(
            javaMethod,
            0,
            "name",
            false,
            CallConfiguration.FrameNoneScopeNone,
            false,
            JavaClass.class,
            "name",
            RubyString.class,
            new Class[0],
            CallConfiguration.FrameNoneScopeNone);
        // First install of this invoker, under name.
        cls.addMethodAtBootTimeOnly("name", javaMethod);
        // The same object as the line above, so to_s and name share arity, metadata and behaviour,
        // and any change to this invoker applies to both names at once.
        cls.addMethodAtBootTimeOnly("to_s", javaMethod);
        
        // declared_instance_methods (org.jruby.javasupport.JavaClass)
        // declared_instance_methods((ok receiver))
        javaMethod = new JavaClass$INVOKER$i$0$0$declared_instance_methods(cls, Visibility.PUBLIC);
        // Zero arguments, RubyArray result. declared_class_methods is registered later with the
        // identical shape.
        populateMethod(
            javaMethod,
            0,
            "declared_instance_methods",
            false,
            CallConfiguration.FrameNoneScopeNone,
            false,
            JavaClass.class,
            "declared_instance_methods",
            RubyArray.class,
            new Class[0],
            CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("declared_instance_methods", javaMethod);
        
        // java_method (org.jruby.javasupport.JavaClass)
        // java_method((ok receiver),[Ljava.lang.Object;([org.jruby.runtime.builtin.IRubyObject])
        javaMethod = new JavaClass$INVOKER$i$0$0$java_method(cls, Visibility.PUBLIC);
        // Arity -1 with an IRubyObject[] parameter, declaring the fully qualified
        // org.jruby.javasupport.JavaMethod result. This is the same shape as declared_method.
        populateMethod(
            javaMethod,
            -1,
            "java_method",
            false,
            CallConfiguration.FrameNoneScopeNone,
            false,
            JavaClass.class,
            "java_method",
            org.jruby.javasupport.JavaMethod.class,
            new Class[] {IRubyObject[].class},
            CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("java_method", javaMethod);
        
        // protected? (org.jruby.javasupport.JavaClass)
        // protected_p((ok receiver))
        javaMethod = new JavaClass$INVOKER$i$0$0$protected_p(cls, Visibility.PUBLIC);
        // Zero-argument predicate, RubyBoolean result, matching public? and private?.
        populateMethod(
            javaMethod,
            0,
            "protected_p",
            false,
            CallConfiguration.FrameNoneScopeNone,
            false,
            JavaClass.class,
            "protected_p",
            RubyBoolean.class,
            new Class[0],
            CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("protected?", javaMethod);
        
        // annotation_present? (org.jruby.javasupport.JavaClass)
        // annotation_present_p((ok receiver),(ok class [org.jruby.runtime.builtin.IRubyObject]))
        javaMethod = new JavaClass$INVOKER$i$1$0$annotation_present_p(cls, Visibility.PUBLIC);
        // Arity 1 with one IRubyObject parameter. The declared return is IRubyObject rather than
        // RubyBoolean, unlike most of the ?-named registrations.
        populateMethod(
            javaMethod,
            1,
            "annotation_present_p",
            false,
            CallConfiguration.FrameNoneScopeNone,
            false,
            JavaClass.class,
            "annotation_present_p",
            IRubyObject.class,
            new Class[] {IRubyObject.class},
            CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("annotation_present?", javaMethod);
        
        // declaring_class (org.jruby.javasupport.JavaClass)
        // declaring_class((ok receiver))
        javaMethod = new JavaClass$INVOKER$i$0$0$declaring_class(cls, Visibility.PUBLIC);
        // Zero arguments, IRubyObject return.
        populateMethod(
            javaMethod,
            0,
            "declaring_class",
            false,
            CallConfiguration.FrameNoneScopeNone,
            false,
            JavaClass.class,
            "declaring_class",
            IRubyObject.class,
            new Class[0],
            CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("declaring_class", javaMethod);
        
        // enclosing_constructor (org.jruby.javasupport.JavaClass)
        // enclosing_constructor((ok receiver))
        javaMethod = new JavaClass$INVOKER$i$0$0$enclosing_constructor(cls, Visibility.PUBLIC);
        // Zero arguments, IRubyObject return, the same shape as enclosing_class and
        // enclosing_method.
        populateMethod(
            javaMethod,
            0,
            "enclosing_constructor",
            false,
            CallConfiguration.FrameNoneScopeNone,
            false,
            JavaClass.class,
            "enclosing_constructor",
            IRubyObject.class,
            new Class[0],
            CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("enclosing_constructor", javaMethod);
        
        // declared_constructor (org.jruby.javasupport.JavaClass)
        // declared_constructor((ok receiver),[Ljava.lang.Object;([org.jruby.runtime.builtin.IRubyObject])
        javaMethod = new JavaClass$INVOKER$i$0$0$declared_constructor(cls, Visibility.PUBLIC);
        // Arity -1, IRubyObject[] parameter and JavaConstructor result, which is the same shape as
        // constructor. Any number of Ruby arguments are packed into the one array.
        populateMethod(
            javaMethod,
            -1,
            "declared_constructor",
            false,
            CallConfiguration.FrameNoneScopeNone,
            false,
            JavaClass.class,
            "declared_constructor",
            JavaConstructor.class,
            new Class[] {IRubyObject[].class},
            CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("declared_constructor", javaMethod);
        
        // canonical_name (org.jruby.javasupport.JavaClass)
        // canonical_name((ok receiver))
        javaMethod = new JavaClass$INVOKER$i$0$0$canonical_name(cls, Visibility.PUBLIC);
        // Zero arguments. The declared return is IRubyObject, whereas name and simple_name declare
        // RubyString.
        populateMethod(
            javaMethod,
            0,
            "canonical_name",
            false,
            CallConfiguration.FrameNoneScopeNone,
            false,
            JavaClass.class,
            "canonical_name",
            IRubyObject.class,
            new Class[0],
            CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("canonical_name", javaMethod);
        
        // component_type (org.jruby.javasupport.JavaClass)
        // component_type((ok receiver))
        javaMethod = new JavaClass$INVOKER$i$0$0$component_type(cls, Visibility.PUBLIC);
        // The declared return is JavaClass. This and array_class are the only zero-argument
        // registrations typed as returning the wrapper class itself.
        populateMethod(
            javaMethod,
            0,
            "component_type",
            false,
            CallConfiguration.FrameNoneScopeNone,
            false,
            JavaClass.class,
            "component_type",
            JavaClass.class,
            new Class[0],
            CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("component_type", javaMethod);
        
        // declared_annotations (org.jruby.javasupport.JavaClass)
        // declared_annotations((ok receiver))
        javaMethod = new JavaClass$INVOKER$i$0$0$declared_annotations(cls, Visibility.PUBLIC);
        // Zero arguments, IRubyObject return. It is a separate invoker from declared_annotations?,
        // which declares RubyBoolean.
        populateMethod(
            javaMethod,
            0,
            "declared_annotations",
            false,
            CallConfiguration.FrameNoneScopeNone,
            false,
            JavaClass.class,
            "declared_annotations",
            IRubyObject.class,
            new Class[0],
            CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("declared_annotations", javaMethod);
        
        // constructors (org.jruby.javasupport.JavaClass)
        // constructors((ok receiver))
        javaMethod = new JavaClass$INVOKER$i$0$0$constructors(cls, Visibility.PUBLIC);
        // Zero arguments, RubyArray result. It is distinct from constructor, which takes a
        // variable argument list and returns one JavaConstructor.
        populateMethod(
            javaMethod,
            0,
            "constructors",
            false,
            CallConfiguration.FrameNoneScopeNone,
            false,
            JavaClass.class,
            "constructors",
            RubyArray.class,
            new Class[0],
            CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("constructors", javaMethod);
        
        // generic_superclass (org.jruby.javasupport.JavaClass)
        // generic_superclass((ok receiver))
        javaMethod = new JavaClass$INVOKER$i$0$0$generic_superclass(cls, Visibility.PUBLIC);
        // Zero arguments, IRubyObject return, the same shape as generic_interfaces.
        populateMethod(
            javaMethod,
            0,
            "generic_superclass",
            false,
            CallConfiguration.FrameNoneScopeNone,
            false,
            JavaClass.class,
            "generic_superclass",
            IRubyObject.class,
            new Class[0],
            CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("generic_superclass", javaMethod);
        
        // java_class_methods (org.jruby.javasupport.JavaClass)
        // java_class_methods((ok receiver))
        javaMethod = new JavaClass$INVOKER$i$0$0$java_class_methods(cls, Visibility.PUBLIC);
        // Zero arguments, RubyArray result. Its Java and Ruby names are the same string.
        populateMethod(
            javaMethod,
            0,
            "java_class_methods",
            false,
            CallConfiguration.FrameNoneScopeNone,
            false,
            JavaClass.class,
            "java_class_methods",
            RubyArray.class,
            new Class[0],
            CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("java_class_methods", javaMethod);
        
        // annotation? (org.jruby.javasupport.JavaClass)
        // annotation_p((ok receiver))
        javaMethod = new JavaClass$INVOKER$i$0$0$annotation_p(cls, Visibility.PUBLIC);
        // Zero-argument predicate, RubyBoolean result, installed as annotation?.
        populateMethod(
            javaMethod,
            0,
            "annotation_p",
            false,
            CallConfiguration.FrameNoneScopeNone,
            false,
            JavaClass.class,
            "annotation_p",
            RubyBoolean.class,
            new Class[0],
            CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("annotation?", javaMethod);
        
        // <=> (org.jruby.javasupport.JavaClass)
        // op_cmp((ok receiver),(ok class [org.jruby.runtime.builtin.IRubyObject]))
        javaMethod = new JavaClass$INVOKER$i$1$0$op_cmp(cls, Visibility.PUBLIC);
        // The Java name op_cmp maps to the Ruby operator <=>. Arity 1 covers the one right-hand
        // operand, so evaluating a <=> b calls this with a as receiver and b as the single
        // IRubyObject. The declared return is IRubyObject.
        populateMethod(
            javaMethod,
            1,
            "op_cmp",
            false,
            CallConfiguration.FrameNoneScopeNone,
            false,
            JavaClass.class,
            "op_cmp",
            IRubyObject.class,
            new Class[] {IRubyObject.class},
            CallConfiguration.FrameNoneScopeNone);
        // Installed under the operator text itself. The bound pair near the end maps op_cmp to
        // this same string.
        cls.addMethodAtBootTimeOnly("<=>", javaMethod);
        
        // extend_proxy (org.jruby.javasupport.JavaClass)
        // extend_proxy((ok receiver),(ok class [org.jruby.runtime.builtin.IRubyObject]))
        javaMethod = new JavaClass$INVOKER$i$1$0$extend_proxy(cls, Visibility.PUBLIC);
        // Arity 1 with one IRubyObject parameter and an IRubyObject return.
        populateMethod(
            javaMethod,
            1,
            "extend_proxy",
            false,
            CallConfiguration.FrameNoneScopeNone,
            false,
            JavaClass.class,
            "extend_proxy",
            IRubyObject.class,
            new Class[] {IRubyObject.class},
            CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("extend_proxy", javaMethod);
        
        // array_class (org.jruby.javasupport.JavaClass)
        // array_class((ok receiver))
        javaMethod = new JavaClass$INVOKER$i$0$0$array_class(cls, Visibility.PUBLIC);
        // Zero arguments. Like component_type, it declares JavaClass as its return type.
        populateMethod(
            javaMethod,
            0,
            "array_class",
            false,
            CallConfiguration.FrameNoneScopeNone,
            false,
            JavaClass.class,
            "array_class",
            JavaClass.class,
            new Class[0],
            CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("array_class", javaMethod);
        
        // assignable_from? (org.jruby.javasupport.JavaClass)
        // assignable_from_p((ok receiver),(ok class [org.jruby.runtime.builtin.IRubyObject]))
        javaMethod = new JavaClass$INVOKER$i$1$0$assignable_from_p(cls, Visibility.PUBLIC);
        // Arity 1 with a RubyBoolean result. Among the ?-named registrations, this is the only one
        // that both takes an argument and declares RubyBoolean; annotation_present? takes an
        // argument but declares IRubyObject.
        populateMethod(
            javaMethod,
            1,
            "assignable_from_p",
            false,
            CallConfiguration.FrameNoneScopeNone,
            false,
            JavaClass.class,
            "assignable_from_p",
            RubyBoolean.class,
            new Class[] {IRubyObject.class},
            CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("assignable_from?", javaMethod);
        
        // declared_class_methods (org.jruby.javasupport.JavaClass)
        // declared_class_methods((ok receiver))
        javaMethod = new JavaClass$INVOKER$i$0$0$declared_class_methods(cls, Visibility.PUBLIC);
        // Zero arguments, RubyArray result, the same shape as declared_instance_methods.
        populateMethod(
            javaMethod,
            0,
            "declared_class_methods",
            false,
            CallConfiguration.FrameNoneScopeNone,
            false,
            JavaClass.class,
            "declared_class_methods",
            RubyArray.class,
            new Class[0],
            CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("declared_class_methods", javaMethod);
        
        // interfaces (org.jruby.javasupport.JavaClass)
        // interfaces((ok receiver))
        javaMethod = new JavaClass$INVOKER$i$0$0$interfaces(cls, Visibility.PUBLIC);
        // Zero arguments, RubyArray result.
        populateMethod(
            javaMethod,
            0,
            "interfaces",
            false,
            CallConfiguration.FrameNoneScopeNone,
            false,
            JavaClass.class,
            "interfaces",
            RubyArray.class,
            new Class[0],
            CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("interfaces", javaMethod);
        
        // modifiers (org.jruby.javasupport.JavaClass)
        // modifiers((ok receiver))
        javaMethod = new JavaClass$INVOKER$i$0$0$modifiers(cls, Visibility.PUBLIC);
        // Zero arguments, IRubyObject return.
        populateMethod(
            javaMethod,
            0,
            "modifiers",
            false,
            CallConfiguration.FrameNoneScopeNone,
            false,
            JavaClass.class,
            "modifiers",
            IRubyObject.class,
            new Class[0],
            CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("modifiers", javaMethod);
        
        // field (org.jruby.javasupport.JavaClass)
        // field((ok thread),(ok receiver),(ok class [org.jruby.runtime.builtin.IRubyObject]))
        javaMethod = new JavaClass$INVOKER$i$1$0$field(cls, Visibility.PUBLIC);
        // ThreadContext comes first in the parameter list but is not counted, so the arity stays 1
        // for the one IRubyObject a Ruby caller passes. The declared return is JavaField, the same
        // shape as declared_field.
        populateMethod(
            javaMethod,
            1,
            "field",
            false,
            CallConfiguration.FrameNoneScopeNone,
            false,
            JavaClass.class,
            "field",
            JavaField.class,
            new Class[] {ThreadContext.class, IRubyObject.class},
            CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("field", javaMethod);
        
        // enclosing_method (org.jruby.javasupport.JavaClass)
        // enclosing_method((ok receiver))
        javaMethod = new JavaClass$INVOKER$i$0$0$enclosing_method(cls, Visibility.PUBLIC);
        // Zero arguments, IRubyObject return, matching enclosing_class and enclosing_constructor.
        populateMethod(
            javaMethod,
            0,
            "enclosing_method",
            false,
            CallConfiguration.FrameNoneScopeNone,
            false,
            JavaClass.class,
            "enclosing_method",
            IRubyObject.class,
            new Class[0],
            CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("enclosing_method", javaMethod);
        
        // annotation (org.jruby.javasupport.JavaClass)
        // annotation((ok receiver),(ok class [org.jruby.runtime.builtin.IRubyObject]))
        javaMethod = new JavaClass$INVOKER$i$1$0$annotation(cls, Visibility.PUBLIC);
        // Arity 1, one IRubyObject parameter, IRubyObject return. It is a separate invoker from
        // annotations and annotation?.
        populateMethod(
            javaMethod,
            1,
            "annotation",
            false,
            CallConfiguration.FrameNoneScopeNone,
            false,
            JavaClass.class,
            "annotation",
            IRubyObject.class,
            new Class[] {IRubyObject.class},
            CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("annotation", javaMethod);
        
        // local_class? (org.jruby.javasupport.JavaClass)
        // local_class_p((ok receiver))
        javaMethod = new JavaClass$INVOKER$i$0$0$local_class_p(cls, Visibility.PUBLIC);
        // Zero-argument predicate, RubyBoolean result, installed as local_class?.
        populateMethod(
            javaMethod,
            0,
            "local_class_p",
            false,
            CallConfiguration.FrameNoneScopeNone,
            false,
            JavaClass.class,
            "local_class_p",
            RubyBoolean.class,
            new Class[0],
            CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("local_class?", javaMethod);
        
        // class_loader (org.jruby.javasupport.JavaClass)
        // class_loader((ok receiver))
        javaMethod = new JavaClass$INVOKER$i$0$0$class_loader(cls, Visibility.PUBLIC);
        // Zero arguments, IRubyObject return.
        populateMethod(
            javaMethod,
            0,
            "class_loader",
            false,
            CallConfiguration.FrameNoneScopeNone,
            false,
            JavaClass.class,
            "class_loader",
            IRubyObject.class,
            new Class[0],
            CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("class_loader", javaMethod);
        
        // classes (org.jruby.javasupport.JavaClass)
        // classes((ok receiver))
        javaMethod = new JavaClass$INVOKER$i$0$0$classes(cls, Visibility.PUBLIC);
        // Zero arguments, RubyArray result. declared_classes is registered later with the same
        // shape.
        populateMethod(
            javaMethod,
            0,
            "classes",
            false,
            CallConfiguration.FrameNoneScopeNone,
            false,
            JavaClass.class,
            "classes",
            RubyArray.class,
            new Class[0],
            CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("classes", javaMethod);
        
        // anonymous_class? (org.jruby.javasupport.JavaClass)
        // anonymous_class_p((ok receiver))
        javaMethod = new JavaClass$INVOKER$i$0$0$anonymous_class_p(cls, Visibility.PUBLIC);
        // Zero-argument predicate, RubyBoolean result, installed as anonymous_class?.
        populateMethod(
            javaMethod,
            0,
            "anonymous_class_p",
            false,
            CallConfiguration.FrameNoneScopeNone,
            false,
            JavaClass.class,
            "anonymous_class_p",
            RubyBoolean.class,
            new Class[0],
            CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("anonymous_class?", javaMethod);
        
        // declared_fields (org.jruby.javasupport.JavaClass)
        // declared_fields((ok receiver))
        javaMethod = new JavaClass$INVOKER$i$0$0$declared_fields(cls, Visibility.PUBLIC);
        // Zero arguments, RubyArray result, the same shape as fields.
        populateMethod(
            javaMethod,
            0,
            "declared_fields",
            false,
            CallConfiguration.FrameNoneScopeNone,
            false,
            JavaClass.class,
            "declared_fields",
            RubyArray.class,
            new Class[0],
            CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("declared_fields", javaMethod);
        
        // annotations (org.jruby.javasupport.JavaClass)
        // annotations((ok receiver))
        javaMethod = new JavaClass$INVOKER$i$0$0$annotations(cls, Visibility.PUBLIC);
        // Zero arguments, IRubyObject return. It differs from annotations?, which declares
        // RubyBoolean.
        populateMethod(
            javaMethod,
            0,
            "annotations",
            false,
            CallConfiguration.FrameNoneScopeNone,
            false,
            JavaClass.class,
            "annotations",
            IRubyObject.class,
            new Class[0],
            CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("annotations", javaMethod);
        
        // declared_classes (org.jruby.javasupport.JavaClass)
        // declared_classes((ok receiver))
        javaMethod = new JavaClass$INVOKER$i$0$0$declared_classes(cls, Visibility.PUBLIC);
        // Zero arguments, RubyArray result.
        populateMethod(
            javaMethod,
            0,
            "declared_classes",
            false,
            CallConfiguration.FrameNoneScopeNone,
            false,
            JavaClass.class,
            "declared_classes",
            RubyArray.class,
            new Class[0],
            CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("declared_classes", javaMethod);
        
        // signers (org.jruby.javasupport.JavaClass)
        // signers((ok receiver))
        javaMethod = new JavaClass$INVOKER$i$0$0$signers(cls, Visibility.PUBLIC);
        // Zero arguments, IRubyObject return.
        populateMethod(
            javaMethod,
            0,
            "signers",
            false,
            CallConfiguration.FrameNoneScopeNone,
            false,
            JavaClass.class,
            "signers",
            IRubyObject.class,
            new Class[0],
            CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("signers", javaMethod);
        
        // private? (org.jruby.javasupport.JavaClass)
        // private_p((ok receiver))
        javaMethod = new JavaClass$INVOKER$i$0$0$private_p(cls, Visibility.PUBLIC);
        // Zero-argument predicate, RubyBoolean result, matching public? and protected?.
        populateMethod(
            javaMethod,
            0,
            "private_p",
            false,
            CallConfiguration.FrameNoneScopeNone,
            false,
            JavaClass.class,
            "private_p",
            RubyBoolean.class,
            new Class[0],
            CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("private?", javaMethod);
        
        // new_array (org.jruby.javasupport.JavaClass)
        // new_array((ok receiver),(ok class [org.jruby.runtime.builtin.IRubyObject]))
        javaMethod = new JavaClass$INVOKER$i$1$0$new_array(cls, Visibility.PUBLIC);
        // Arity 1 with one IRubyObject parameter. The declared return is JavaObject, and this is
        // the only registration in the file with that return type.
        populateMethod(
            javaMethod,
            1,
            "new_array",
            false,
            CallConfiguration.FrameNoneScopeNone,
            false,
            JavaClass.class,
            "new_array",
            JavaObject.class,
            new Class[] {IRubyObject.class},
            CallConfiguration.FrameNoneScopeNone);
        // Last install. Everything after this line only records name pairs and adds no further
        // methods to cls.
        cls.addMethodAtBootTimeOnly("new_array", javaMethod);
        
        // Each line from here records a Java method name against its Ruby name for JavaClass. The
        // list follows the install order above and starts after for_name, which was recorded
        // earlier. The class name is a string literal, so renaming or moving JavaClass does not
        // change it.
        runtime.addBoundMethod("org.jruby.javasupport.JavaClass", "final_p", "final?");
        runtime.addBoundMethod("org.jruby.javasupport.JavaClass", "inspect", "inspect");
        runtime.addBoundMethod("org.jruby.javasupport.JavaClass", "protection_domain", "protection_domain");
        runtime.addBoundMethod("org.jruby.javasupport.JavaClass", "resource", "resource");
        runtime.addBoundMethod("org.jruby.javasupport.JavaClass", "primitive_p", "primitive?");
        runtime.addBoundMethod("org.jruby.javasupport.JavaClass", "array_p", "array?");
        runtime.addBoundMethod("org.jruby.javasupport.JavaClass", "simple_name", "simple_name");
        runtime.addBoundMethod("org.jruby.javasupport.JavaClass", "declared_constructors", "declared_constructors");
        runtime.addBoundMethod("org.jruby.javasupport.JavaClass", "fields", "fields");
        runtime.addBoundMethod("org.jruby.javasupport.JavaClass", "public_p", "public?");
        runtime.addBoundMethod("org.jruby.javasupport.JavaClass", "declared_method", "declared_method");
        runtime.addBoundMethod("org.jruby.javasupport.JavaClass", "resource_as_stream", "resource_as_stream");
        runtime.addBoundMethod("org.jruby.javasupport.JavaClass", "type_parameters", "type_parameters");
        runtime.addBoundMethod("org.jruby.javasupport.JavaClass", "enum_constants", "enum_constants");
        runtime.addBoundMethod("org.jruby.javasupport.JavaClass", "declared_field", "declared_field");
        runtime.addBoundMethod("org.jruby.javasupport.JavaClass", "superclass", "superclass");
        runtime.addBoundMethod("org.jruby.javasupport.JavaClass", "annotations_p", "annotations?");
        runtime.addBoundMethod("org.jruby.javasupport.JavaClass", "constructor", "constructor");
        runtime.addBoundMethod("org.jruby.javasupport.JavaClass", "enum_p", "enum?");
        runtime.addBoundMethod("org.jruby.javasupport.JavaClass", "java_instance_methods", "java_instance_methods");
        runtime.addBoundMethod("org.jruby.javasupport.JavaClass", "interface_p", "interface?");
        runtime.addBoundMethod("org.jruby.javasupport.JavaClass", "resource_as_string", "resource_as_string");
        runtime.addBoundMethod("org.jruby.javasupport.JavaClass", "declared_method_smart", "declared_method_smart");
        // The one pair in this list where the Ruby name drops a get_ prefix, rather than matching
        // the Java name or turning _p into ?.
        runtime.addBoundMethod("org.jruby.javasupport.JavaClass", "get_package", "package");
        runtime.addBoundMethod("org.jruby.javasupport.JavaClass", "member_class_p", "member_class?");
        runtime.addBoundMethod("org.jruby.javasupport.JavaClass", "declared_annotations_p", "declared_annotations?");
        runtime.addBoundMethod("org.jruby.javasupport.JavaClass", "generic_interfaces", "generic_interfaces");
        runtime.addBoundMethod("org.jruby.javasupport.JavaClass", "ruby_class", "ruby_class");
        runtime.addBoundMethod("org.jruby.javasupport.JavaClass", "synthetic_p", "synthetic?");
        runtime.addBoundMethod("org.jruby.javasupport.JavaClass", "enclosing_class", "enclosing_class");
        // Records name only. The to_s install made from the same invoker has no pair of its own in
        // this list.
        runtime.addBoundMethod("org.jruby.javasupport.JavaClass", "name", "name");
        runtime.addBoundMethod("org.jruby.javasupport.JavaClass", "declared_instance_methods", "declared_instance_methods");
        runtime.addBoundMethod("org.jruby.javasupport.JavaClass", "java_method", "java_method");
        runtime.addBoundMethod("org.jruby.javasupport.JavaClass", "protected_p", "protected?");
        runtime.addBoundMethod("org.jruby.javasupport.JavaClass", "annotation_present_p", "annotation_present?");
        runtime.addBoundMethod("org.jruby.javasupport.JavaClass", "declaring_class", "declaring_class");
        runtime.addBoundMethod("org.jruby.javasupport.JavaClass", "enclosing_constructor", "enclosing_constructor");
        runtime.addBoundMethod("org.jruby.javasupport.JavaClass", "declared_constructor", "declared_constructor");
        runtime.addBoundMethod("org.jruby.javasupport.JavaClass", "canonical_name", "canonical_name");
        runtime.addBoundMethod("org.jruby.javasupport.JavaClass", "component_type", "component_type");
        runtime.addBoundMethod("org.jruby.javasupport.JavaClass", "declared_annotations", "declared_annotations");
        runtime.addBoundMethod("org.jruby.javasupport.JavaClass", "constructors", "constructors");
        runtime.addBoundMethod("org.jruby.javasupport.JavaClass", "generic_superclass", "generic_superclass");
        runtime.addBoundMethod("org.jruby.javasupport.JavaClass", "java_class_methods", "java_class_methods");
        runtime.addBoundMethod("org.jruby.javasupport.JavaClass", "annotation_p", "annotation?");
        // The one pair whose Ruby name is an operator rather than a word.
        runtime.addBoundMethod("org.jruby.javasupport.JavaClass", "op_cmp", "<=>");
        runtime.addBoundMethod("org.jruby.javasupport.JavaClass", "extend_proxy", "extend_proxy");
        runtime.addBoundMethod("org.jruby.javasupport.JavaClass", "array_class", "array_class");
        runtime.addBoundMethod("org.jruby.javasupport.JavaClass", "assignable_from_p", "assignable_from?");
        runtime.addBoundMethod("org.jruby.javasupport.JavaClass", "declared_class_methods", "declared_class_methods");
        runtime.addBoundMethod("org.jruby.javasupport.JavaClass", "interfaces", "interfaces");
        runtime.addBoundMethod("org.jruby.javasupport.JavaClass", "modifiers", "modifiers");
        runtime.addBoundMethod("org.jruby.javasupport.JavaClass", "field", "field");
        runtime.addBoundMethod("org.jruby.javasupport.JavaClass", "enclosing_method", "enclosing_method");
        runtime.addBoundMethod("org.jruby.javasupport.JavaClass", "annotation", "annotation");
        runtime.addBoundMethod("org.jruby.javasupport.JavaClass", "local_class_p", "local_class?");
        runtime.addBoundMethod("org.jruby.javasupport.JavaClass", "class_loader", "class_loader");
        runtime.addBoundMethod("org.jruby.javasupport.JavaClass", "classes", "classes");
        runtime.addBoundMethod("org.jruby.javasupport.JavaClass", "anonymous_class_p", "anonymous_class?");
        runtime.addBoundMethod("org.jruby.javasupport.JavaClass", "declared_fields", "declared_fields");
        runtime.addBoundMethod("org.jruby.javasupport.JavaClass", "annotations", "annotations");
        runtime.addBoundMethod("org.jruby.javasupport.JavaClass", "declared_classes", "declared_classes");
        runtime.addBoundMethod("org.jruby.javasupport.JavaClass", "signers", "signers");
        runtime.addBoundMethod("org.jruby.javasupport.JavaClass", "private_p", "private?");
        // The last pair, matching the last install, new_array, so the batch lines up one to one
        // with the installs after for_name.
        runtime.addBoundMethod("org.jruby.javasupport.JavaClass", "new_array", "new_array");
    }
}
