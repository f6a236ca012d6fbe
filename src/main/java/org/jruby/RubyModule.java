package org.jruby;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jruby.anno.TypePopulator;
import org.jruby.internal.runtime.methods.DynamicMethod;
import org.jruby.runtime.ObjectAllocator;
import org.jruby.runtime.builtin.IRubyObject;

/**
 * A Ruby module: a method table, constants, class variables and the modules it includes.
 */
public class RubyModule extends RubyObject {
    private final Map<String, DynamicMethod> methods = new LinkedHashMap<String, DynamicMethod>();
    private final Map<String, IRubyObject> constants = new LinkedHashMap<String, IRubyObject>();
    private final Map<String, IRubyObject> classVariables = new LinkedHashMap<String, IRubyObject>();
    private final Map<String, String> autoloads = new LinkedHashMap<String, String>();
    /** Included modules, the latest first. */
    private final List<RubyModule> includes = new ArrayList<RubyModule>();
    protected String baseName;
    protected RubyModule parent;
    private List<RubyModule> ancestors;
    private int ancestorsGeneration = -1;

    protected RubyModule(Ruby runtime, RubyClass metaClass) {
        super(runtime, metaClass);
    }

    /** A new module named name under parent (null for top level or anonymous). */
    public static RubyModule newModule(Ruby runtime, String name, RubyModule parent) {
        RubyModule module = new RubyModule(runtime, runtime.getModule());
        if (name != null) (parent == null ? runtime.getObject() : parent).setConstant(name, module);
        return module;
    }

    public boolean isModule() {
        return true;
    }

    public boolean isClass() {
        return false;
    }

    public boolean isSingleton() {
        return false;
    }

    /** The full name, A::B, or #&lt;Module:0x...&gt; for an anonymous module. */
    public String getName() {
        if (baseName == null) return "#<" + getMetaClass().getRealClass().getName() + ":" + hexId() + ">";
        if (parent == null || parent == runtime.getObject()) return baseName;
        return parent.getName() + "::" + baseName;
    }

    public String getBaseName() {
        return baseName;
    }

    public void setBaseName(String baseName) {
        this.baseName = baseName;
    }

    public RubyModule getParent() {
        return parent;
    }

    public void setParent(RubyModule parent) {
        this.parent = parent;
    }

    @Override
    public IRubyObject inspect() {
        return runtime.newString(getName());
    }

    @Override
    public IRubyObject to_s() {
        return runtime.newString(getName());
    }

    @Override
    protected RubyClass singletonSuperclass() {
        return runtime.getModule();
    }

    /** Modules are equal only to themselves (the hierarchy compares them as Java objects). */
    @Override
    public boolean equals(Object other) {
        return other == this;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(this);
    }

    // methods

    /** The methods defined in this module itself, by name. */
    public Map<String, DynamicMethod> getMethods() {
        return methods;
    }

    public void addMethod(String name, DynamicMethod method) {
        methods.put(name, method);
    }

    /** Adds a Java method while the runtime boots (the populators' entry). */
    public void addMethodAtBootTimeOnly(String name, DynamicMethod method) {
        methods.put(name, method);
    }

    public DynamicMethod removeMethod(String name) {
        return methods.remove(name);
    }

    /** The method name resolves to from this module (itself, its includes, its superclasses). */
    public DynamicMethod searchMethod(String name) {
        for (RubyModule module : getAncestorList()) {
            DynamicMethod method = module.methods.get(name);
            if (method != null) return method;
        }
        return null;
    }

    /** The method found after module in this module's ancestors (what super calls). */
    public DynamicMethod searchMethodAfter(RubyModule module, String name) {
        List<RubyModule> list = getAncestorList();
        int index = list.indexOf(module);
        for (int i = index + 1; i < list.size(); i++) {
            DynamicMethod method = list.get(i).methods.get(name);
            if (method != null) return method;
        }
        return null;
    }

    public boolean isMethodBound(String name) {
        return searchMethod(name) != null;
    }

    /** alias newName oldName: the method oldName finds now, under newName here. */
    public void defineAlias(String newName, String oldName) {
        DynamicMethod method = searchMethod(oldName);
        if (method == null) {
            throw runtime.newNameError("undefined method '" + oldName + "' for " + (isClass() ? "class" : "module") + " '" + getName() + "'", oldName);
        }
        methods.put(newName, method);
    }

    /**
     * Runs the populator of clazz, org.jruby.gen.&lt;binary name with $&gt;$POPULATOR, which
     * adds clazz's Java methods to this module.
     */
    public void defineAnnotatedMethods(Class clazz) {
        String populatorName = "org.jruby.gen." + clazz.getName().replace('.', '$') + "$POPULATOR";
        TypePopulator populator;
        try {
            populator = (TypePopulator) Class.forName(populatorName).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("no populator " + populatorName, e);
        }
        populator.populate(this, clazz);
    }

    // the hierarchy

    public void includeModule(RubyModule module) {
        if (getAncestorList().contains(module)) return;
        includes.add(0, module);
        runtime.hierarchyChanged();
    }

    public List<RubyModule> getIncludes() {
        return includes;
    }

    /** This module, its includes and (for a class) its superclasses' chain, in lookup order. */
    public List<RubyModule> getAncestorList() {
        int generation = runtime.getHierarchyGeneration();
        if (ancestors == null || ancestorsGeneration != generation) {
            List<RubyModule> list = new ArrayList<RubyModule>();
            addAncestors(list);
            ancestors = list;
            ancestorsGeneration = generation;
        }
        return ancestors;
    }

    protected void addAncestors(List<RubyModule> list) {
        if (!list.contains(this)) list.add(this);
        for (RubyModule module : includes) module.addAncestors(list);
    }

    /** Whether obj is a kind of this module. */
    public boolean isInstance(IRubyObject obj) {
        return obj.getMetaClass().getAncestorList().contains(this);
    }

    // constants

    public Map<String, IRubyObject> getConstantMap() {
        return constants;
    }

    /** Sets a constant; an anonymous module or class assigned to one takes its name. */
    public IRubyObject setConstant(String name, IRubyObject value) {
        if (value instanceof RubyModule) {
            RubyModule module = (RubyModule) value;
            if (module.baseName == null) {
                module.baseName = name;
                module.parent = this;
            }
        }
        constants.put(name, value);
        return value;
    }

    public IRubyObject defineConstant(String name, IRubyObject value) {
        return setConstant(name, value);
    }

    /** The constant defined in this module itself (required first if it autoloads), or null. */
    public IRubyObject getConstantAt(String name) {
        IRubyObject value = constants.get(name);
        if (value == null && autoloads.containsKey(name)) {
            runtime.getLoadService().require(autoloads.remove(name));
            value = constants.get(name);
        }
        return value;
    }

    /** Kernel#autoload: the first read of the constant name requires path. */
    public void defineAutoload(String name, String path) {
        if (!constants.containsKey(name)) autoloads.put(name, path);
    }

    /** The path the constant name autoloads from, or null. */
    public String getAutoloadPath(String name) {
        return autoloads.get(name);
    }

    public boolean hasConstant(String name) {
        return constants.containsKey(name);
    }

    public IRubyObject removeConstant(String name) {
        return constants.remove(name);
    }

    /** The constant from this module's ancestors, then Object's, or null. */
    public IRubyObject getConstantFromAncestors(String name) {
        for (RubyModule module : getAncestorList()) {
            IRubyObject value = module.getConstantAt(name);
            if (value != null) return value;
        }
        return runtime.getObject().getConstantAt(name);
    }

    /** As getConstantFromAncestors, raising NameError when not found. */
    public IRubyObject getConstant(String name) {
        IRubyObject value = getConstantFromAncestors(name);
        if (value == null) {
            String full = this == runtime.getObject() ? name : getName() + "::" + name;
            throw runtime.newNameError("uninitialized constant " + full, name);
        }
        return value;
    }

    // class variables

    /** The module in this one's ancestors that holds the class variable, or null. */
    public RubyModule getClassVarOwner(String name) {
        for (RubyModule module : getAncestorList()) {
            if (module.classVariables.containsKey(name)) return module;
        }
        return null;
    }

    public IRubyObject getClassVar(String name) {
        RubyModule owner = getClassVarOwner(name);
        if (owner == null) throw runtime.newNameError("uninitialized class variable " + name + " in " + getName(), name);
        return owner.classVariables.get(name);
    }

    public IRubyObject setClassVar(String name, IRubyObject value) {
        RubyModule owner = getClassVarOwner(name);
        (owner == null ? this : owner).classVariables.put(name, value);
        return value;
    }

    public boolean isClassVarDefined(String name) {
        return getClassVarOwner(name) != null;
    }

    public Map<String, IRubyObject> getClassVariables() {
        return classVariables;
    }

    // defining

    /** The module name under this one, made if it does not exist. */
    public RubyModule defineModuleUnder(String name) {
        IRubyObject existing = constants.get(name);
        if (existing instanceof RubyModule && ((RubyModule) existing).isModule() && !((RubyModule) existing).isClass()) {
            return (RubyModule) existing;
        }
        if (existing != null) throw runtime.newTypeError(name + " is not a module");
        return newModule(runtime, name, this);
    }

    /** The class name under this one, made with superclass if it does not exist. */
    public RubyClass defineClassUnder(String name, RubyClass superClass, ObjectAllocator allocator) {
        IRubyObject existing = constants.get(name);
        if (existing instanceof RubyClass) return (RubyClass) existing;
        if (existing != null) throw runtime.newTypeError(name + " is not a class");
        RubyClass klass = RubyClass.newClass(runtime, superClass, allocator);
        setConstant(name, klass);
        return klass;
    }

    public RubyClass defineClassUnder(String name, RubyClass superClass) {
        return defineClassUnder(name, superClass, null);
    }
}
