/*
 * Represents an installed method together with what dispatch needs to know about it: its defining
 * module, visibility, call configuration, name, and whether it is only a placeholder. In this base
 * class each fixed-count call form packs its arguments into an array, supplying an empty array or
 * the null block where one is absent. callWith goes the other way, unpacking an array into the
 * fixed-count form that matches its length.
 */
package org.jruby.internal.runtime.methods;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.jruby.RubyModule;
import org.jruby.runtime.Arity;
import org.jruby.runtime.Block;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

/**
 * A method as a method table holds it. Every call form funnels into the one taking an argument
 * array and a block; subclasses override the forms they take directly.
 */
public abstract class DynamicMethod implements Cloneable {
    /** The version of the generator that wrote an invoker class. */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    public @interface Version {
        /**
         * Retained at runtime, so the number can be read by reflection from an invoker class's
         * annotation.
         */
        int version();
    }

    /**
     * Set by the constructor and replaceable later; each call also receives a clazz argument
     * separately.
     */
    protected RubyModule implementationClass;
    protected Visibility visibility;
    protected CallConfiguration callConfig;
    /**
     * Null when the three-argument constructor was used, until setName is called.
     */
    protected String name;
    /**
     * Starts false, the Java default, because neither constructor sets it.
     */
    protected boolean notImplemented;

    protected DynamicMethod(RubyModule implementationClass, Visibility visibility, CallConfiguration callConfig) {
        this(implementationClass, visibility, callConfig, null);
    }

    protected DynamicMethod(RubyModule implementationClass, Visibility visibility, CallConfiguration callConfig, String name) {
        this.implementationClass = implementationClass;
        this.visibility = visibility;
        this.callConfig = callConfig;
        this.name = name;
    }

    /**
     * The one form a subclass must implement; in the base class every other form, and callWith,
     * end here.
     */
    public abstract IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject[] args, Block block);

    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject[] args) {
        return call(context, self, clazz, name, args, Block.NULL_BLOCK);
    }

    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name) {
        // Zero arguments become the shared IRubyObject.NULL_ARRAY rather than a new array.
        return call(context, self, clazz, name, IRubyObject.NULL_ARRAY, Block.NULL_BLOCK);
    }

    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, Block block) {
        return call(context, self, clazz, name, IRubyObject.NULL_ARRAY, block);
    }

    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0) {
        // For example, call(ctx, self, c, "x", a) becomes the array form with {a} and
        // Block.NULL_BLOCK, allocating a one-element array unless a subclass overrides this form.
        return call(context, self, clazz, name, new IRubyObject[] {arg0}, Block.NULL_BLOCK);
    }

    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0, Block block) {
        return call(context, self, clazz, name, new IRubyObject[] {arg0}, block);
    }

    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0, IRubyObject arg1) {
        return call(context, self, clazz, name, new IRubyObject[] {arg0, arg1}, Block.NULL_BLOCK);
    }

    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0, IRubyObject arg1, Block block) {
        return call(context, self, clazz, name, new IRubyObject[] {arg0, arg1}, block);
    }

    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0, IRubyObject arg1, IRubyObject arg2) {
        return call(context, self, clazz, name, new IRubyObject[] {arg0, arg1, arg2}, Block.NULL_BLOCK);
    }

    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0, IRubyObject arg1, IRubyObject arg2, Block block) {
        return call(context, self, clazz, name, new IRubyObject[] {arg0, arg1, arg2}, block);
    }

    /** Calls with any number of arguments, through the fixed-count forms where one fits. */
    public IRubyObject callWith(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject[] args, Block block) {
        // Example: two arguments go to the two-argument form with the block, so a subclass that
        // overrides that form is reached without repacking; five arguments go straight to the
        // array form. A null array fails here on args.length.
        switch (args.length) {
            case 0: return call(context, self, clazz, name, block);
            case 1: return call(context, self, clazz, name, args[0], block);
            case 2: return call(context, self, clazz, name, args[0], args[1], block);
            case 3: return call(context, self, clazz, name, args[0], args[1], args[2], block);
            default: return call(context, self, clazz, name, args, block);
        }
    }

    public abstract Arity getArity();

    /** True for methods written in Java, false for methods defined in Ruby code. */
    public boolean isNative() {
        return true;
    }

    /**
     * Object.clone gives a shallow copy: the copy's fields refer to the same module, visibility
     * and call configuration objects, while setters on the copy leave the original's fields
     * unchanged.
     */
    public DynamicMethod dup() {
        try {
            return (DynamicMethod) clone();
        } catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so Object.clone does not throw here; the catch only
            // satisfies the checked exception.
            throw new IllegalStateException(e);
        }
    }

    public RubyModule getImplementationClass() {
        return implementationClass;
    }

    public void setImplementationClass(RubyModule implementationClass) {
        this.implementationClass = implementationClass;
    }

    public Visibility getVisibility() {
        return visibility;
    }

    public void setVisibility(Visibility visibility) {
        this.visibility = visibility;
    }

    public CallConfiguration getCallConfig() {
        return callConfig;
    }

    public void setCallConfig(CallConfiguration callConfig) {
        this.callConfig = callConfig;
    }

    /** True for a method this platform does not implement (it only raises NotImplementedError). */
    public boolean isNotImplemented() {
        return notImplemented;
    }

    public void setNotImplemented(boolean notImplemented) {
        this.notImplemented = notImplemented;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
