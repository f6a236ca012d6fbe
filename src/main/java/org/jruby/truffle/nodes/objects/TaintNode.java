package org.jruby.truffle.nodes.objects;

import com.oracle.truffle.api.dsl.NodeChild;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.core.RubyBasicObject;
import org.jruby.truffle.runtime.core.RubySymbol;

/**
 * Marks a value as tainted and gives it back. nil, booleans, Fixnums, Floats and Symbols cannot
 * carry the mark and are given back as they are.
 */
@NodeChild(value = "child", type = RubyNode.class)
public abstract class TaintNode extends RubyNode {

    public TaintNode(RubyContext context, SourceSection sourceSection) {
        super(context, sourceSection);
    }

    public TaintNode(TaintNode prev) {
        super(prev);
    }

    /**
     * Taints a value already computed.
     */
    public abstract Object executeTaint(Object value);

    @Specialization
    public Object taint(boolean value) {
        return value;
    }

    @Specialization
    public Object taint(int value) {
        return value;
    }

    @Specialization
    public Object taint(long value) {
        return value;
    }

    @Specialization
    public Object taint(double value) {
        return value;
    }

    @Specialization
    public Object taint(RubySymbol symbol) {
        return symbol;
    }

    @Specialization(guards = "!isRubySymbol(object)")
    public Object taint(RubyBasicObject object) {
        if (object != nil()) {
            object.taint();
        }
        return object;
    }

    public boolean isRubySymbol(RubyBasicObject object) {
        return object instanceof RubySymbol;
    }

}
