package org.jruby.runtime;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jruby.internal.runtime.methods.DynamicMethod;
import org.jruby.runtime.builtin.IRubyObject;

/**
 * The local variables of a method, class body or script; a block's scope has its creator's as
 * parent. A method's scope also knows the method, for <code>super</code>.
 */
public final class DynamicScope {
    private final Map<String, IRubyObject> variables = new LinkedHashMap<String, IRubyObject>();
    private final DynamicScope parent;
    private final StaticScope staticScope;
    private DynamicMethod method;

    public DynamicScope(StaticScope staticScope, DynamicScope parent) {
        this.staticScope = staticScope;
        this.parent = parent;
    }

    public DynamicScope getParent() {
        return parent;
    }

    public StaticScope getStaticScope() {
        return staticScope;
    }

    /** The value of a local here or in an enclosing scope, or null if it was never set. */
    public IRubyObject getValue(String name) {
        for (DynamicScope scope = this; scope != null; scope = scope.parent) {
            IRubyObject value = scope.variables.get(name);
            if (value != null) return value;
        }
        return null;
    }

    /** Sets the local where it already lives, else makes it here. */
    public void setValue(String name, IRubyObject value) {
        for (DynamicScope scope = this; scope != null; scope = scope.parent) {
            if (scope.variables.containsKey(name)) {
                scope.variables.put(name, value);
                return;
            }
        }
        variables.put(name, value);
    }

    /** Makes the local in this scope (block parameters shadow outer locals). */
    public void setLocalValue(String name, IRubyObject value) {
        variables.put(name, value);
    }

    public boolean isDefined(String name) {
        return getValue(name) != null;
    }

    /** Every local visible here, innermost first. */
    public List<String> getAllNames() {
        List<String> names = new ArrayList<String>();
        for (DynamicScope scope = this; scope != null; scope = scope.parent) {
            for (String name : scope.variables.keySet()) {
                if (!names.contains(name)) names.add(name);
            }
        }
        return names;
    }

    /** The method whose body this scope (or the scope it is nested in) belongs to, or null. */
    public DynamicMethod getMethod() {
        for (DynamicScope scope = this; scope != null; scope = scope.parent) {
            if (scope.method != null) return scope.method;
        }
        return null;
    }

    /** The scope of the method body this scope is (or is nested in), or null. */
    public DynamicScope getMethodScope() {
        for (DynamicScope scope = this; scope != null; scope = scope.parent) {
            if (scope.method != null) return scope;
        }
        return null;
    }

    public void setMethod(DynamicMethod method) {
        this.method = method;
    }
}
