/*
 * Stores a module's methods, constants, class variables and included modules, and answers lookups
 * by walking an ancestor list that is rebuilt on every call. A named module with a lexical parent
 * becomes a constant of that parent as soon as it is built, and an anonymous module takes its name
 * from the first constant it is assigned to. Adding a method or including a module calls
 * newVersion, so lookups cached under the shared assumption are invalidated. RubyClass overrides
 * addAncestors to add the superclass chain after each module's own includes.
 */
package org.jruby.truffle.runtime.core;

import com.oracle.truffle.api.Assumption;
import com.oracle.truffle.api.CompilerDirectives;

import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.methods.RubyMethod;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A Ruby module: its methods, constants, class variables and the modules it includes.
 */
public class RubyModule extends RubyObject {

    private final RubyContext context;
    private final RubyModule lexicalParent;
    /**
     * Null for an anonymous module, which getName then shows using its object id.
     */
    private String name;
    private final Map<String, RubyMethod> methods = new LinkedHashMap<>();
    private final Map<String, Object> constants = new LinkedHashMap<>();
    private final Map<String, Object> classVariables = new LinkedHashMap<>();
    /** Included modules, most recently included first. */
    private final List<RubyModule> includedModules = new ArrayList<>();

    public RubyModule(RubyContext context, RubyClass selfClass, RubyModule lexicalParent, String name) {
        super(selfClass);
        this.context = context;
        this.lexicalParent = lexicalParent;
        this.name = name;
        // setConstant will not rename this module afterwards, because its name is already set.
        if (lexicalParent != null && name != null) {
            lexicalParent.setConstant(name, this);
        }
    }

    @Override
    public RubyContext getContext() {
        return context;
    }

    @CompilerDirectives.TruffleBoundary
    public String getName() {
        if (name == null) {
            // For example, an anonymous class whose object id is 16 is shown as "#<Class:0x10>".
            return "#<" + (this instanceof RubyClass ? "Class" : "Module") + ":0x" + Long.toHexString(getObjectID()) + ">";
        }
        // Names under Object or with no parent stay bare; deeper ones recurse through their
        // parents, giving names like "Outer::Inner".
        if (lexicalParent == null || lexicalParent == context.getCoreLibrary().getObjectClass()) {
            return name;
        }
        return lexicalParent.getName() + "::" + name;
    }

    /**
     * Valid while no method of any module changes: a change here can alter the lookup of every
     * module that includes or inherits from this one, so all share the context's assumption.
     */
    public Assumption getUnmodifiedAssumption() {
        return context.getMethodsUnmodifiedAssumption().getAssumption();
    }

    public void setName(String name) {
        this.name = name;
    }

    public void newVersion() {
        context.invalidateAllModules();
    }

    @CompilerDirectives.TruffleBoundary
    public void addMethod(RubyMethod method) {
        // Methods are keyed by name, so redefining a method replaces the old entry; the stored
        // value is whatever withDeclaringModule returns for this module.
        methods.put(method.getName(), method.withDeclaringModule(this));
        newVersion();
    }

    public Map<String, RubyMethod> getMethods() {
        return methods;
    }

    @CompilerDirectives.TruffleBoundary
    public void include(RubyModule module) {
        // A module that is already an ancestor, whether through this module or through a
        // superclass, is not added again. Inserting at index 0 makes the newest include the first
        // one searched after the module itself.
        if (!ancestors().contains(module)) {
            includedModules.add(0, module);
            newVersion();
        }
    }

    @CompilerDirectives.TruffleBoundary
    public void setConstant(String constantName, Object value) {
        constants.put(constantName, value);
        // Only an unnamed module is named here; a named module assigned to a second constant keeps
        // its first name.
        if (value instanceof RubyModule && ((RubyModule) value).name == null) {
            ((RubyModule) value).name = constantName;
        }
    }

    public Map<String, Object> getConstants() {
        return constants;
    }

    public Map<String, Object> getClassVariables() {
        return classVariables;
    }

    /**
     * The method resolution order: this module, its included modules (and theirs), then for a
     * class the same for each superclass.
     */
    @CompilerDirectives.TruffleBoundary
    public List<RubyModule> ancestors() {
        final List<RubyModule> ancestors = new ArrayList<>();
        addAncestors(ancestors);
        return ancestors;
    }

    protected void addAncestors(List<RubyModule> ancestors) {
        addModuleAncestors(ancestors);
    }

    protected final void addModuleAncestors(List<RubyModule> ancestors) {
        // Stops cycles and duplicates: a module reachable by two paths appears only once, at the
        // first position where the depth-first walk reaches it.
        if (ancestors.contains(this)) {
            return;
        }
        ancestors.add(this);
        for (RubyModule included : includedModules) {
            included.addModuleAncestors(ancestors);
        }
    }

    /**
     * Null if no module in the ancestors defines the method (or it was undefined).
     */
    @CompilerDirectives.TruffleBoundary
    public RubyMethod lookupMethod(String methodName) {
        for (RubyModule module : ancestors()) {
            final RubyMethod method = module.methods.get(methodName);
            if (method != null) {
                // The first module with an entry decides the result, so an undefined marker hides
                // any definition further along the ancestors.
                return method.isUndefined() ? null : method;
            }
        }
        return null;
    }

    /**
     * The constant named in this module or its ancestors, or null.
     */
    @CompilerDirectives.TruffleBoundary
    public Object lookupConstant(String constantName) {
        for (RubyModule module : ancestors()) {
            final Object value = module.constants.get(constantName);
            // A null value counts as absent, so the search goes on to the next ancestor.
            if (value != null) {
                return value;
            }
        }
        return null;
    }

    @CompilerDirectives.TruffleBoundary
    public RubyModule findClassVariableOwner(String variableName) {
        // Gives the nearest ancestor that already holds the variable, or null when none does.
        for (RubyModule module : ancestors()) {
            if (module.classVariables.containsKey(variableName)) {
                return module;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return getName();
    }

}
