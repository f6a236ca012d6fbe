/*
 * Keeps the state every Ruby object shares: its runtime and a class pointer that getSingletonClass
 * may swap for a per-object singleton class. It also holds an insertion-ordered instance-variable
 * map created on the first write, frozen and taint flags, and an object id handed out on first
 * request. op_equal, op_cmp, equals and hashCode ask Helpers.findOverride for a method named ==,
 * <=>, eql? or hash and call any it returns; otherwise they fall back to identity.
 */
package org.jruby;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jruby.internal.runtime.methods.DynamicMethod;
import org.jruby.runtime.Block;
import org.jruby.runtime.Helpers;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

/**
 * The root of every Ruby object on the classic runtime: its class (or singleton class), instance
 * variables and flags.
 */
public class RubyBasicObject implements IRubyObject {
    protected final Ruby runtime;
    /**
     * Not final, because getSingletonClass replaces it with a new singleton class.
     */
    protected RubyClass metaClass;
    /**
     * Stays null until the first setInstanceVariable, and the readers treat null as having no
     * variables.
     */
    private Map<String, IRubyObject> instanceVariables;
    private boolean frozen;
    private boolean taint;
    /**
     * 0 means no id has been assigned yet; see getObjectId.
     */
    private long objectId;

    public RubyBasicObject(Ruby runtime, RubyClass metaClass) {
        this.runtime = runtime;
        this.metaClass = metaClass;
    }

    public RubyBasicObject(RubyClass metaClass) {
        this(metaClass.getRuntime(), metaClass);
    }

    @Override
    public Ruby getRuntime() {
        return runtime;
    }

    @Override
    public RubyClass getMetaClass() {
        return metaClass;
    }

    public void setMetaClass(RubyClass metaClass) {
        this.metaClass = metaClass;
    }

    @Override
    public RubyClass getType() {
        return metaClass.getRealClass();
    }

    @Override
    public RubyClass getSingletonClass() {
        // The current class is reused only if it is a singleton attached to this very object.
        // Otherwise a new one is made whose superclass comes from singletonSuperclass, by default
        // the current class.
        if (metaClass.isSingleton() && metaClass.getAttached() == this) return metaClass;
        metaClass = RubyClass.newSingletonClass(runtime, this, singletonSuperclass());
        return metaClass;
    }

    /** The superclass a new singleton class of this object gets. */
    protected RubyClass singletonSuperclass() {
        // RubyClass overrides this to chain to its superclass's singleton class.
        return metaClass;
    }

    @Override
    public boolean isNil() {
        return false;
    }

    @Override
    public boolean isTrue() {
        return true;
    }

    @Override
    public boolean isFrozen() {
        return frozen;
    }

    @Override
    public void setFrozen(boolean frozen) {
        this.frozen = frozen;
    }

    @Override
    public boolean isTaint() {
        return taint;
    }

    @Override
    public void setTaint(boolean taint) {
        this.taint = taint;
    }

    /** Raises RuntimeError when the object is frozen. */
    public void checkFrozen() {
        if (frozen) throw runtime.newFrozenError(getType().getName());
    }

    /** #&lt;ClassName:0x...&gt; with the instance variables, as Object#inspect shows them. */
    @Override
    public IRubyObject inspect() {
        StringBuilder buf = new StringBuilder("#<").append(getType().getName()).append(':').append(hexId());
        if (instanceVariables != null && !instanceVariables.isEmpty()) {
            // When startInspect returns false the variables are left out and "#<Name:0x... ...>"
            // is returned. The finally runs endInspect only for an inspect that started, even if a
            // value's inspect throws.
            if (!runtime.startInspect(this)) return runtime.newString(buf.append(" ...>").toString());
            try {
                String sep = " ";
                for (Map.Entry<String, IRubyObject> entry : instanceVariables.entrySet()) {
                    buf.append(sep).append(entry.getKey()).append('=').append(Helpers.inspect(runtime.getCurrentContext(), entry.getValue()));
                    sep = ", ";
                }
            } finally {
                runtime.endInspect(this);
            }
        }
        return runtime.newString(buf.append('>').toString());
    }

    @Override
    public IRubyObject to_s() {
        return runtime.newString("#<" + getType().getName() + ":" + hexId() + ">");
    }

    protected String hexId() {
        // Example: object id 5 gives 5 * 8 = 40, printed as 0x0000000000000028.
        return String.format("0x%016x", getObjectId() * 8);
    }

    @Override
    public RubyString asString() {
        IRubyObject s = to_s();
        // A subclass's to_s may return something other than a RubyString, in which case its Java
        // toString is wrapped.
        return s instanceof RubyString ? (RubyString) s : runtime.newString(s.toString());
    }

    @Override
    public String asJavaString() {
        // This base form has no Java string, so any caller asking for one gets a TypeError naming
        // the object.
        throw runtime.newTypeError(Helpers.describe(this) + " is not a symbol nor a string");
    }

    @Override
    public IRubyObject op_equal(ThreadContext context, IRubyObject other) {
        DynamicMethod method = Helpers.findOverride(this, "==");
        if (method != null) return method.call(context, this, metaClass, "==", other);
        // Without an == found, only the same object counts as equal.
        return runtime.newBoolean(this == other);
    }

    @Override
    public IRubyObject op_cmp(ThreadContext context, IRubyObject other) {
        DynamicMethod method = Helpers.findOverride(this, "<=>");
        if (method != null) return method.call(context, this, metaClass, "<=>", other);
        // Identity gives 0, and any other object is not comparable, so nil.
        return this == other ? runtime.newFixnum(0) : runtime.getNil();
    }

    @Override
    public IRubyObject callMethod(ThreadContext context, String name, IRubyObject... args) {
        return Helpers.invoke(context, this, name, args, Block.NULL_BLOCK);
    }

    @Override
    public IRubyObject callMethod(ThreadContext context, String name, IRubyObject[] args, Block block) {
        return Helpers.invoke(context, this, name, args, block);
    }

    @Override
    public boolean respondsTo(String name) {
        return metaClass.searchMethod(name) != null;
    }

    @Override
    public IRubyObject getInstanceVariable(String name) {
        // Returns Java null, not nil, for a name never set or already removed.
        return instanceVariables == null ? null : instanceVariables.get(name);
    }

    @Override
    public IRubyObject setInstanceVariable(String name, IRubyObject value) {
        // The frozen check comes before the map is created, so a frozen object raises even on its
        // first variable.
        checkFrozen();
        if (instanceVariables == null) instanceVariables = new LinkedHashMap<String, IRubyObject>();
        instanceVariables.put(name, value);
        return value;
    }

    @Override
    public IRubyObject removeInstanceVariable(String name) {
        return instanceVariables == null ? null : instanceVariables.remove(name);
    }

    @Override
    public List<String> getInstanceVariableNames() {
        // Returns a fresh list on each call, so changing it does not touch the object.
        return instanceVariables == null ? new ArrayList<String>() : new ArrayList<String>(instanceVariables.keySet());
    }

    @Override
    public synchronized long getObjectId() {
        // synchronized so that two threads asking at once both see the one id drawn from
        // nextObjectId.
        if (objectId == 0) objectId = runtime.nextObjectId();
        return objectId;
    }

    /** eql? for hash keys: a Ruby-defined eql? if the class has one, else identity. */
    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof IRubyObject)) return false;
        DynamicMethod method = Helpers.findOverride(this, "eql?");
        // Without an eql? found, distinct objects are never equal as hash keys.
        if (method == null) return false;
        return method.call(runtime.getCurrentContext(), this, metaClass, "eql?", (IRubyObject) other).isTrue();
    }

    /** hash for hash keys: a Ruby-defined hash if the class has one, else identity. */
    @Override
    public int hashCode() {
        DynamicMethod method = Helpers.findOverride(this, "hash");
        if (method == null) return System.identityHashCode(this);
        IRubyObject hash = method.call(runtime.getCurrentContext(), this, metaClass, "hash");
        // A Fixnum result is folded with Long.hashCode, and any other result uses its own Java
        // hashCode.
        return hash instanceof RubyFixnum ? Long.hashCode(((RubyFixnum) hash).getLongValue()) : hash.hashCode();
    }

    @Override
    public String toString() {
        return asString().asJavaString();
    }
}
