package org.jruby.runtime;

import org.jruby.Ruby;
import org.jruby.RubyClass;
import org.jruby.RubyModule;
import org.jruby.RubyString;
import org.jruby.internal.runtime.methods.DynamicMethod;
import org.jruby.runtime.builtin.IRubyObject;

/**
 * Method dispatch and the small conversions Java code shares.
 */
public class Helpers {

    /** Calls name on self (any visibility); method_missing or NoMethodError if it is not found. */
    public static IRubyObject invoke(ThreadContext context, IRubyObject self, String name, IRubyObject[] args, Block block) {
        RubyClass klass = self.getMetaClass();
        DynamicMethod method = klass.searchMethod(name);
        if (method == null) return callMethodMissing(context, self, name, args, block, false);
        return method.callWith(context, self, klass, name, args, block);
    }

    public static IRubyObject invoke(ThreadContext context, IRubyObject self, String name, IRubyObject... args) {
        return invoke(context, self, name, args, Block.NULL_BLOCK);
    }

    /**
     * A Ruby-defined method_missing if the class has one; else NameError for a bare name
     * (vcall) and NoMethodError for a call.
     */
    public static IRubyObject callMethodMissing(ThreadContext context, IRubyObject self, String name, IRubyObject[] args, Block block, boolean vcall) {
        Ruby runtime = context.runtime;
        DynamicMethod missing = self.getMetaClass().searchMethod("method_missing");
        if (missing != null) {
            IRubyObject[] newArgs = new IRubyObject[args.length + 1];
            newArgs[0] = runtime.newSymbol(name);
            System.arraycopy(args, 0, newArgs, 1, args.length);
            return missing.callWith(context, self, self.getMetaClass(), "method_missing", newArgs, block);
        }
        if (vcall) {
            throw runtime.newNameError("undefined local variable or method '" + name + "' for " + describe(self), name);
        }
        throw runtime.newNoMethodError("undefined method '" + name + "' for " + describe(self), name);
    }

    /** How error messages name a receiver: nil:NilClass, main:Object, Foo:Class, an instance of Foo. */
    public static String describe(IRubyObject self) {
        Ruby runtime = self.getRuntime();
        if (self.isNil()) return "nil:NilClass";
        if (self == runtime.getTrue()) return "true:TrueClass";
        if (self == runtime.getFalse()) return "false:FalseClass";
        if (self == runtime.getTopSelf()) return "main:Object";
        if (self instanceof RubyModule) return ((RubyModule) self).getName() + ":" + self.getType().getName();
        return "an instance of " + self.getType().getName();
    }

    /**
     * The method name would dispatch to when the object's class (or a module other than Kernel)
     * defines it; null when only Kernel's generic one or none is there.
     */
    public static DynamicMethod findOverride(IRubyObject self, String name) {
        RubyClass klass = self.getMetaClass();
        if (klass == null) return null;
        DynamicMethod method = klass.searchMethod(name);
        if (method == null) return null;
        RubyModule owner = method.getImplementationClass();
        Ruby runtime = self.getRuntime();
        if (owner == runtime.getKernel() || owner == runtime.getBasicObject() || owner == runtime.getObject()) {
            return method.isNative() ? null : method;
        }
        return method;
    }

    /** inspect as p shows it: a class's own inspect if it has one, else the Java-level one. */
    public static RubyString inspect(ThreadContext context, IRubyObject value) {
        DynamicMethod method = findOverride(value, "inspect");
        IRubyObject result = method == null ? value.inspect() : method.call(context, value, value.getMetaClass(), "inspect");
        return result instanceof RubyString ? (RubyString) result : result.asString();
    }

    /** to_s as interpolation and puts use it: a class's own to_s if it has one, else the Java-level one. */
    public static RubyString asString(ThreadContext context, IRubyObject value) {
        if (value instanceof RubyString) return (RubyString) value;
        DynamicMethod method = findOverride(value, "to_s");
        IRubyObject result = method == null ? value.to_s() : method.call(context, value, value.getMetaClass(), "to_s");
        return result instanceof RubyString ? (RubyString) result : value.asString();
    }
}
