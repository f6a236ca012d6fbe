/*
 * Keeps a Ruby Hash as a LinkedHashMap from keys to values, plus a default value and an optional
 * default proc. Lookups go straight to the map, and a miss in op_aref falls to the proc and then
 * to the default value. op_aset is the checked write path. fastASet and getMap write through with
 * no frozen check and no copying of string keys.
 */
package org.jruby;

import java.util.LinkedHashMap;
import java.util.Map;

import org.jruby.runtime.Helpers;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

/**
 * A Hash in insertion order; keys compare with their Java-level eql?/hash.
 */
public class RubyHash extends RubyObject {
    /**
     * Iteration and inspect follow insertion order. Replacing the value of an existing key keeps
     * that key's place and key object.
     */
    private final LinkedHashMap<IRubyObject, IRubyObject> map = new LinkedHashMap<IRubyObject, IRubyObject>();
    private IRubyObject ifNone;
    private RubyProc defaultProc;

    public RubyHash(Ruby runtime, RubyClass metaClass) {
        super(runtime, metaClass);
        this.ifNone = runtime.getNil();
    }

    public static RubyHash newHash(Ruby runtime) {
        return new RubyHash(runtime, runtime.getHash());
    }

    /** The live map of entries. */
    public Map<IRubyObject, IRubyObject> getMap() {
        return map;
    }

    public int size() {
        return map.size();
    }

    /** The value for key, or null when absent. */
    public IRubyObject fastARef(IRubyObject key) {
        return map.get(key);
    }

    public void fastASet(IRubyObject key, IRubyObject value) {
        map.put(key, value);
    }

    /** hash[key]: the value, else the default proc's result, else the default value. */
    public IRubyObject op_aref(ThreadContext context, IRubyObject key) {
        IRubyObject value = map.get(key);
        // Null from the map means absent; a stored nil is a real object and is returned as is.
        if (value != null) return value;
        // The proc takes priority over ifNone and is called with the hash and the key; its result
        // is not stored here.
        if (defaultProc != null) return defaultProc.call(context, new IRubyObject[] {this, key});
        return ifNone;
    }

    public IRubyObject op_aset(ThreadContext context, IRubyObject key, IRubyObject value) {
        checkFrozen();
        if (key instanceof RubyString && !key.isFrozen()) {
            // A later change to the caller's string would change its hash and strand the entry, so
            // an unfrozen String key is copied and frozen first.
            key = ((RubyString) key).strDup();
            key.setFrozen(true);
        }
        map.put(key, value);
        return value;
    }

    public IRubyObject getIfNone() {
        return ifNone;
    }

    public void setIfNone(IRubyObject ifNone) {
        this.ifNone = ifNone;
    }

    public RubyProc getDefaultProc() {
        return defaultProc;
    }

    public void setDefaultProc(RubyProc defaultProc) {
        this.defaultProc = defaultProc;
    }

    @Override
    public IRubyObject inspect() {
        if (map.isEmpty()) return runtime.newString("{}");
        // startInspect fails for a hash that is already being inspected further up, which stops a
        // hash that contains itself from recursing. The finally always releases it.
        if (!runtime.startInspect(this)) return runtime.newString("{...}");
        try {
            ThreadContext context = runtime.getCurrentContext();
            StringBuilder buf = new StringBuilder("{");
            String sep = "";
            for (Map.Entry<IRubyObject, IRubyObject> entry : map.entrySet()) {
                // Keys and values each use their own inspect, joined by =>, with entries separated
                // by a comma and a space.
                buf.append(sep).append(Helpers.inspect(context, entry.getKey()).asJavaString())
                    .append("=>").append(Helpers.inspect(context, entry.getValue()).asJavaString());
                sep = ", ";
            }
            return runtime.newString(buf.append('}').toString());
        } finally {
            runtime.endInspect(this);
        }
    }

    @Override
    public IRubyObject to_s() {
        return inspect();
    }

    @Override
    public IRubyObject op_equal(ThreadContext context, IRubyObject other) {
        if (!(other instanceof RubyHash)) return runtime.getFalse();
        Map<IRubyObject, IRubyObject> others = ((RubyHash) other).map;
        // Equal sizes plus every key of self found in other with an == value make the test cover
        // both directions; order is ignored.
        if (others.size() != map.size()) return runtime.getFalse();
        for (Map.Entry<IRubyObject, IRubyObject> entry : map.entrySet()) {
            IRubyObject value = others.get(entry.getKey());
            if (value == null || !entry.getValue().op_equal(context, value).isTrue()) return runtime.getFalse();
        }
        return runtime.getTrue();
    }

    @Override
    public boolean equals(Object other) {
        // Unlike op_equal, Java equality compares values with equals rather than Ruby ==.
        return other instanceof RubyHash && ((RubyHash) other).map.equals(map);
    }

    @Override
    public int hashCode() {
        return map.hashCode();
    }
}
