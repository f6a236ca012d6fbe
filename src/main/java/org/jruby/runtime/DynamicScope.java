package org.jruby.runtime;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jruby.ast.ClassNode;
import org.jruby.ast.DefnNode;
import org.jruby.ast.DefsNode;
import org.jruby.ast.IterNode;
import org.jruby.ast.LambdaNode;
import org.jruby.ast.LocalAsgnNode;
import org.jruby.ast.ModuleNode;
import org.jruby.ast.Node;
import org.jruby.ast.SClassNode;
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
    /** The code this scope runs, whose local assignments name its locals before they run. */
    private Node body;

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

    /** Every local visible here, innermost first, those assigned later in the code included. */
    public List<String> getAllNames() {
        List<String> names = new ArrayList<String>();
        for (DynamicScope scope = this; scope != null; scope = scope.parent) {
            for (String name : scope.variables.keySet()) {
                if (!names.contains(name)) names.add(name);
            }
            addAssigned(scope.body, names);
        }
        return names;
    }

    /** Adds the locals node assigns, not looking into defs, class bodies and blocks, which have scopes of their own. */
    private static void addAssigned(Object node, List<String> names) {
        if (node instanceof List) {
            for (Object item : (List<?>) node) addAssigned(item, names);
        } else if (node instanceof Node && !(node instanceof DefnNode || node instanceof DefsNode || node instanceof ClassNode
                || node instanceof ModuleNode || node instanceof SClassNode || node instanceof IterNode || node instanceof LambdaNode)) {
            if (node instanceof LocalAsgnNode && !names.contains(((LocalAsgnNode) node).name)) names.add(((LocalAsgnNode) node).name);
            for (Field field : node.getClass().getFields()) {
                try {
                    addAssigned(field.get(node), names);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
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

    public void setBody(Node body) {
        this.body = body;
    }
}
