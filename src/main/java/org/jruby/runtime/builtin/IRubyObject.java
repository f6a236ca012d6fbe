package org.jruby.runtime.builtin;

import java.util.List;

import org.jruby.Ruby;
import org.jruby.RubyClass;
import org.jruby.RubyString;
import org.jruby.runtime.Block;
import org.jruby.runtime.ThreadContext;

/**
 * A Ruby value on the classic runtime.
 */
public interface IRubyObject {
    IRubyObject[] NULL_ARRAY = new IRubyObject[0];

    Ruby getRuntime();

    /** The class methods are looked up in: the singleton class if there is one. */
    RubyClass getMetaClass();

    /** The object's real class (its singleton class skipped). */
    RubyClass getType();

    RubyClass getSingletonClass();

    boolean isNil();

    /** False only for nil and false. */
    boolean isTrue();

    boolean isFrozen();

    void setFrozen(boolean frozen);

    boolean isTaint();

    void setTaint(boolean taint);

    /** The Java-level inspect: what <code>p</code> shows for built-in values. */
    IRubyObject inspect();

    /** The Java-level to_s. */
    IRubyObject to_s();

    /** The Java-level to_s as a RubyString. */
    RubyString asString();

    /** The Java String of a String or Symbol; TypeError for others. */
    String asJavaString();

    /** Java-level ==: value equality for built-in values, a Ruby-defined == otherwise, else identity. */
    IRubyObject op_equal(ThreadContext context, IRubyObject other);

    /** Java-level &lt;=&gt;: -1, 0, 1 as Fixnum, or nil when not comparable. */
    IRubyObject op_cmp(ThreadContext context, IRubyObject other);

    /** Calls a method by name as from inside the object (private methods too). */
    IRubyObject callMethod(ThreadContext context, String name, IRubyObject... args);

    IRubyObject callMethod(ThreadContext context, String name, IRubyObject[] args, Block block);

    /** Whether a method of this name is found (any visibility). */
    boolean respondsTo(String name);

    /** The value of an instance variable (name with its @), or null if unset. */
    IRubyObject getInstanceVariable(String name);

    IRubyObject setInstanceVariable(String name, IRubyObject value);

    /** Removes an instance variable and returns its value, or null if it was unset. */
    IRubyObject removeInstanceVariable(String name);

    List<String> getInstanceVariableNames();

    /** A number unique to this object, for object_id and default inspect. */
    long getObjectId();
}
