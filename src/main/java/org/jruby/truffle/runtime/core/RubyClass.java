package org.jruby.truffle.runtime.core;

import com.oracle.truffle.api.CompilerDirectives;

import org.jruby.truffle.runtime.RubyContext;

import java.util.List;

/**
 * A Ruby class: a module with a superclass and a way to allocate its instances. A singleton class
 * is attached to the one object it belongs to.
 */
public class RubyClass extends RubyModule {

    /**
     * Makes a blank instance of a class; core classes whose instances are Java subclasses of
     * RubyBasicObject set their own, subclasses inherit it.
     */
    public interface Allocator {
        RubyBasicObject allocate(RubyClass rubyClass);
    }

    private RubyClass superClass;
    private final boolean isSingleton;
    private final RubyBasicObject attached;
    private Allocator allocator;

    public RubyClass(RubyContext context, RubyClass selfClass, RubyModule lexicalParent, RubyClass superClass, String name) {
        this(context, selfClass, lexicalParent, superClass, name, false, null);
    }

    protected RubyClass(RubyContext context, RubyClass selfClass, RubyModule lexicalParent, RubyClass superClass, String name, boolean isSingleton, RubyBasicObject attached) {
        super(context, selfClass, lexicalParent, name);
        this.superClass = superClass;
        this.isSingleton = isSingleton;
        this.attached = attached;
        if (superClass != null) {
            allocator = superClass.allocator;
        }
    }

    /**
     * A class made by Class.new or a class body gets a singleton class of its own, whose superclass
     * is the singleton class of its superclass, so class methods are inherited.
     */
    public static RubyClass createSingletonClassOf(RubyBasicObject object, RubyClass currentMetaClass) {
        final RubyClass superClass;
        if (object instanceof RubyClass && ((RubyClass) object).superClass != null) {
            superClass = ((RubyClass) object).superClass.getSingletonClass();
        } else {
            superClass = currentMetaClass;
        }
        final RubyContext context = currentMetaClass.getContext();
        return new RubyClass(context, context.getCoreLibrary().getClassClass(), null, superClass, null, true, object);
    }

    public RubyClass getSuperClass() {
        return superClass;
    }

    public boolean isSingleton() {
        return isSingleton;
    }

    public RubyBasicObject getAttached() {
        return attached;
    }

    public void setAllocator(Allocator allocator) {
        this.allocator = allocator;
    }

    @CompilerDirectives.TruffleBoundary
    public RubyBasicObject allocate() {
        return allocator.allocate(this);
    }

    @Override
    protected void addAncestors(List<RubyModule> ancestors) {
        RubyClass rubyClass = this;
        while (rubyClass != null) {
            rubyClass.addModuleAncestors(ancestors);
            rubyClass = rubyClass.superClass;
        }
    }

    @Override
    public String getName() {
        if (isSingleton) {
            return "#<Class:" + (attached instanceof RubyModule ? ((RubyModule) attached).getName() : attached.toString()) + ">";
        }
        return super.getName();
    }

}
