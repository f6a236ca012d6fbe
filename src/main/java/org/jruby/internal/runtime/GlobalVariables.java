package org.jruby.internal.runtime;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jruby.Ruby;
import org.jruby.RubyProc;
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
    /** The commands Kernel#trace_var runs when a global is assigned. */
    private final Map<String, List<IRubyObject>> traces = new LinkedHashMap<String, List<IRubyObject>>();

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
        if (accessor != null) value = accessor.setValue(value);
        else values.put(name, value);
        List<IRubyObject> commands = traces.get(name);
        if (commands != null) {
            for (IRubyObject command : new ArrayList<IRubyObject>(commands)) {
                if (command instanceof RubyProc) ((RubyProc) command).call(runtime.getCurrentContext(), new IRubyObject[] {value});
                else command.callMethod(runtime.getCurrentContext(), "call", value);
            }
        }
        return value;
    }

    /** Adds a command (a Proc) to run with the new value when name is assigned. */
    public void addTrace(String name, IRubyObject command) {
        if (!traces.containsKey(name)) traces.put(name, new ArrayList<IRubyObject>());
        traces.get(name).add(0, command);
    }

    /** Removes command from name's traces, or all of them when command is null; returns those removed. */
    public List<IRubyObject> removeTraces(String name, IRubyObject command) {
        List<IRubyObject> commands = traces.get(name);
        List<IRubyObject> removed = new ArrayList<IRubyObject>();
        if (commands == null) return removed;
        if (command == null) {
            removed.addAll(commands);
            traces.remove(name);
        } else if (commands.remove(command)) {
            removed.add(command);
        }
        return removed;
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
