/*
 * Casts the child's value to either a Hash or nil. Unboxed booleans and numbers, and Bignums, give
 * nil at once. Hash and nil pass through unchanged. Every other object goes to the guarded
 * specialization, which asks to_hash through toHashNode. The guards keep Hash and nil out of that
 * generic case.
 */
package org.jruby.truffle.nodes.cast;

import com.oracle.truffle.api.dsl.NodeChild;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.nodes.dispatch.DispatchHeadNode;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.control.RaiseException;
import org.jruby.truffle.runtime.core.RubyBasicObject;
import org.jruby.truffle.runtime.core.RubyBignum;
import org.jruby.truffle.runtime.core.RubyHash;
import org.jruby.truffle.runtime.core.RubyNilClass;

/**
 * A value taken as a Hash where one may be given: a Hash is itself, an object with
 * <code>to_hash</code> gives what that returns (a TypeError unless it is a Hash), anything else
 * nil.
 */
@NodeChild(value = "child", type = RubyNode.class)
public abstract class HashCastNode extends RubyNode {

    /**
     * One dispatch node serves both the respond-to check and the call; the constructor that takes
     * prev hands over the same node reference.
     */
    @Child private DispatchHeadNode toHashNode;

    public HashCastNode(RubyContext context, SourceSection sourceSection) {
        super(context, sourceSection);
        toHashNode = new DispatchHeadNode(context);
    }

    public HashCastNode(HashCastNode prev) {
        super(prev);
        toHashNode = prev.toHashNode;
    }

    /**
     * The child, under the name the generated code gives its getter.
     */
    protected abstract RubyNode getChild_2();

    @Specialization
    public RubyNilClass cast(boolean value) {
        // Booleans and numbers are never sent to_hash; they simply give nil.
        return nil();
    }

    @Specialization
    public RubyNilClass cast(int value) {
        return nil();
    }

    @Specialization
    public RubyNilClass cast(long value) {
        return nil();
    }

    @Specialization
    public RubyNilClass cast(double value) {
        return nil();
    }

    @Specialization
    public RubyNilClass cast(RubyBignum value) {
        return nil();
    }

    @Specialization
    public RubyHash cast(RubyHash hash) {
        return hash;
    }

    @Specialization
    public RubyNilClass cast(RubyNilClass nil) {
        return nil;
    }

    @Specialization(guards = {"!isRubyNilClass(object)", "!isRubyHash(object)"})
    public Object cast(VirtualFrame frame, RubyBasicObject object) {
        // An object without to_hash is not an error; it just gives nil.
        if (!toHashNode.doesRespondTo(frame, "to_hash", object)) {
            return nil();
        }
        final Object coerced = toHashNode.call(frame, object, "to_hash", null);
        // The to_hash result is accepted only if it is a Hash; a nil result also falls through to
        // the TypeError.
        if (coerced instanceof RubyHash) {
            return coerced;
        }
        // The message names the object's class twice and the class of the returned value, for
        // example "can't convert Foo to Hash (Foo#to_hash gives String)".
        final String className = object.getLogicalClass().getName();
        throw new RaiseException(getContext().getCoreLibrary().typeError(String.format("can't convert %s to Hash (%s#to_hash gives %s)",
                className, className, getContext().getCoreLibrary().getLogicalClass(coerced).getName()), this));
    }

    /**
     * The DSL guard strings call these by name, so they stay public.
     */
    public boolean isRubyNilClass(Object value) {
        return value instanceof RubyNilClass;
    }

    public boolean isRubyHash(Object value) {
        return value instanceof RubyHash;
    }

}
