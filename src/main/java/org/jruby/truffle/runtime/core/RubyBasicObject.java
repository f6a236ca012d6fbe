package org.jruby.truffle.runtime.core;

import com.oracle.truffle.api.CompilerDirectives;

import org.jruby.truffle.runtime.RubyContext;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Every Ruby object that is not an unboxed value (int, long, double, boolean) is one of these: it
 * knows its class (the singleton class once it has one) and holds its instance variables.
 */
public class RubyBasicObject {

    private static long nextObjectID = 8;

    protected RubyClass metaClass;
    private final Map<String, Object> instanceVariables = new LinkedHashMap<>();
    private long objectID = -1;
    private boolean tainted;

    public RubyBasicObject(RubyClass rubyClass) {
        this.metaClass = rubyClass;
    }

    public RubyContext getContext() {
        return metaClass.getContext();
    }

    /**
     * The class the object was made from, skipping any singleton class.
     */
    public RubyClass getLogicalClass() {
        RubyClass rubyClass = metaClass;
        while (rubyClass.isSingleton()) {
            rubyClass = rubyClass.getSuperClass();
        }
        return rubyClass;
    }

    /**
     * The class methods are looked up in: the singleton class if there is one.
     */
    public RubyClass getMetaClass() {
        return metaClass;
    }

    @CompilerDirectives.TruffleBoundary
    public RubyClass getSingletonClass() {
        if (!metaClass.isSingleton() || metaClass.getAttached() != this) {
            metaClass = RubyClass.createSingletonClassOf(this, metaClass);
        }
        return metaClass;
    }

    public Map<String, Object> getInstanceVariables() {
        return instanceVariables;
    }

    public void unsafeSetMetaClass(RubyClass metaClass) {
        this.metaClass = metaClass;
    }

    @CompilerDirectives.TruffleBoundary
    public synchronized long getObjectID() {
        if (objectID == -1) {
            synchronized (RubyBasicObject.class) {
                objectID = nextObjectID;
                nextObjectID += 8;
            }
        }
        return objectID;
    }

    @CompilerDirectives.TruffleBoundary
    public Object getInstanceVariable(String name) {
        final Object value = instanceVariables.get(name);
        return value == null ? getContext().getCoreLibrary().getNilObject() : value;
    }

    @CompilerDirectives.TruffleBoundary
    public void setInstanceVariable(String name, Object value) {
        instanceVariables.put(name, value);
    }

    public boolean isFieldDefined(String name) {
        return instanceVariables.containsKey(name);
    }

    public boolean isTainted() {
        return tainted;
    }

    public void taint() {
        tainted = true;
    }

    public boolean isTrue() {
        return true;
    }

    @Override
    public String toString() {
        return "#<" + getLogicalClass().getName() + ">";
    }

}
