package org.jruby.internal.runtime;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jruby.Ruby;
import org.jruby.runtime.builtin.IRubyObject;

/**
 * The global variables ($name); some are read and written through an accessor.
 */
public class GlobalVariables {
    /** How a special global ($~, $_, $!) is read and written. */
    public interface IAccessor {
        IRubyObject getValue();

        IRubyObject setValue(IRubyObject newValue);
    }

    private final Ruby runtime;
    private final Map<String, IRubyObject> values = new LinkedHashMap<String, IRubyObject>();
    private final Map<String, IAccessor> accessors = new LinkedHashMap<String, IAccessor>();

    public GlobalVariables(Ruby runtime) {
        this.runtime = runtime;
    }

    public void define(String name, IAccessor accessor) {
        accessors.put(name, accessor);
    }

    /** The value of name (with its $), nil if unset. */
    public IRubyObject get(String name) {
        IAccessor accessor = accessors.get(name);
        if (accessor != null) return accessor.getValue();
        IRubyObject value = values.get(name);
        return value == null ? runtime.getNil() : value;
    }

    public IRubyObject set(String name, IRubyObject value) {
        IAccessor accessor = accessors.get(name);
        if (accessor != null) return accessor.setValue(value);
        values.put(name, value);
        return value;
    }

    public boolean isDefined(String name) {
        return accessors.containsKey(name) || values.containsKey(name);
    }

    public List<String> getNames() {
        List<String> names = new ArrayList<String>(accessors.keySet());
        for (String name : values.keySet()) {
            if (!names.contains(name)) names.add(name);
        }
        return names;
    }
}
