/*
 * Answers whether a value is tainted, working on the child's value or on one passed to
 * executeIsTainted. The Truffle DSL picks a specialization by the value's type. Booleans, int and
 * long Fixnums, doubles and Symbols give false, and any other RubyBasicObject gives its own taint
 * flag.
 */
package org.jruby.truffle.nodes.objects;

import com.oracle.truffle.api.dsl.NodeChild;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.core.RubyBasicObject;
import org.jruby.truffle.runtime.core.RubySymbol;

/**
 * Whether a value is tainted: booleans, Fixnums, Floats and Symbols never are, any other object
 * once it has been marked.
 */
@NodeChild(value = "child", type = RubyNode.class)
public abstract class IsTaintedNode extends RubyNode {

    public IsTaintedNode(RubyContext context, SourceSection sourceSection) {
        super(context, sourceSection);
    }

    /**
     * DSL copy constructor used when the node rewrites to another specialization.
     */
    public IsTaintedNode(IsTaintedNode prev) {
        super(prev);
    }

    /**
     * Whether a value already computed is tainted.
     */
    public abstract boolean executeIsTainted(Object value);

    @Specialization
    public boolean isTainted(boolean value) {
        return false;
    }

    @Specialization
    public boolean isTainted(int value) {
        return false;
    }

    @Specialization
    public boolean isTainted(long value) {
        return false;
    }

    @Specialization
    public boolean isTainted(double value) {
        return false;
    }

    /**
     * Symbols are taken first so they always answer false.
     */
    @Specialization
    public boolean isTainted(RubySymbol symbol) {
        return false;
    }

    /**
     * The guard keeps a Symbol out of this case even when it arrives typed as a RubyBasicObject.
     */
    @Specialization(guards = "!isRubySymbol(object)")
    public boolean isTainted(RubyBasicObject object) {
        return object.isTainted();
    }

    /**
     * The DSL calls this method by the name in the guard string.
     */
    public boolean isRubySymbol(RubyBasicObject object) {
        return object instanceof RubySymbol;
    }

}
