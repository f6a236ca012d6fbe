package org.jruby;

import java.util.List;

import org.jruby.runtime.Block;
import org.jruby.runtime.Helpers;
import org.jruby.runtime.ObjectAllocator;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

/**
 * A Ruby class: a module with a superclass and an allocator for its instances. A singleton class
 * is attached to the one object it belongs to.
 */
public class RubyClass extends RubyModule {
    private RubyClass superClass;
    private ObjectAllocator allocator;
    private final IRubyObject attached;

    protected RubyClass(Ruby runtime, RubyClass metaClass, RubyClass superClass, IRubyObject attached) {
        super(runtime, metaClass);
        this.superClass = superClass;
        this.attached = attached;
    }

    /**
     * A new anonymous class; a null allocator inherits the superclass's. Its singleton class is
     * made at once, so the class finds its superclass's singleton methods.
     */
    public static RubyClass newClass(Ruby runtime, RubyClass superClass, ObjectAllocator allocator) {
        RubyClass klass = new RubyClass(runtime, runtime.getClassClass(), superClass, null);
        klass.allocator = allocator;
        klass.getSingletonClass();
        return klass;
    }

    /** A new class named name under parent (Object when null). */
    public static RubyClass newClass(Ruby runtime, RubyClass superClass, String name, ObjectAllocator allocator, RubyModule parent) {
        RubyClass klass = newClass(runtime, superClass, allocator);
        (parent == null ? runtime.getObject() : parent).setConstant(name, klass);
        return klass;
    }

    /** A class made while the class tree itself is booting (Class may not exist yet). */
    static RubyClass createBootstrapClass(Ruby runtime, String name, RubyClass superClass, ObjectAllocator allocator) {
        RubyClass klass = new RubyClass(runtime, null, superClass, null);
        klass.baseName = name;
        klass.allocator = allocator;
        return klass;
    }

    public static RubyClass newSingletonClass(Ruby runtime, IRubyObject attached, RubyClass superClass) {
        RubyClass klass = new RubyClass(runtime, runtime.getClassClass(), superClass, attached);
        runtime.hierarchyChanged();
        return klass;
    }

    @Override
    public boolean isClass() {
        return true;
    }

    @Override
    public boolean isModule() {
        return false;
    }

    @Override
    public boolean isSingleton() {
        return attached != null;
    }

    /** The object a singleton class belongs to, or null. */
    public IRubyObject getAttached() {
        return attached;
    }

    public RubyClass getSuperClass() {
        return superClass;
    }

    public void setSuperClass(RubyClass superClass) {
        this.superClass = superClass;
        runtime.hierarchyChanged();
    }

    /** This class, or for a singleton class the first real class above it. */
    public RubyClass getRealClass() {
        RubyClass klass = this;
        while (klass.isSingleton()) klass = klass.superClass;
        return klass;
    }

    public ObjectAllocator getAllocator() {
        for (RubyClass klass = this; klass != null; klass = klass.superClass) {
            if (klass.allocator != null) return klass.allocator;
        }
        return RubyObject.OBJECT_ALLOCATOR;
    }

    public void setAllocator(ObjectAllocator allocator) {
        this.allocator = allocator;
    }

    /** A new, uninitialized instance. */
    public IRubyObject allocate() {
        return getAllocator().allocate(runtime, this);
    }

    /**
     * Class#new: a new instance from the allocator, then its initialize (of any visibility) with
     * args and block; where no initialize is defined, none runs when no arguments are given.
     */
    public IRubyObject newInstance(ThreadContext context, IRubyObject[] args, Block block) {
        IRubyObject obj = allocate();
        if (args.length > 0 || searchMethod("initialize") != null) Helpers.invoke(context, obj, "initialize", args, block);
        return obj;
    }

    @Override
    public String getName() {
        if (isSingleton()) {
            IRubyObject obj = attached;
            String of = obj instanceof RubyModule ? ((RubyModule) obj).getName() : obj.inspect().toString();
            return "#<Class:" + of + ">";
        }
        return super.getName();
    }

    @Override
    protected RubyClass singletonSuperclass() {
        return superClass == null ? runtime.getClassClass() : superClass.getSingletonClass();
    }

    @Override
    protected void addAncestors(List<RubyModule> list) {
        super.addAncestors(list);
        if (superClass != null) superClass.addAncestors(list);
    }

    /** Whether this class is other or inherits from it. */
    public boolean isKindOfClass(RubyModule other) {
        return getAncestorList().contains(other);
    }
}
