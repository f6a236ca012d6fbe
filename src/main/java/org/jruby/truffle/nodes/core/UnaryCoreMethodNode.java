/*
 * Base for core method nodes with a single declared child, the operand. The Truffle DSL evaluates
 * that child and passes its value to a subclass's specializations.
 */
package org.jruby.truffle.nodes.core;

import com.oracle.truffle.api.dsl.NodeChild;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.runtime.RubyContext;

/**
 * A core method node whose one argument, the operand, is self.
 */
@NodeChild(value = "operand", type = RubyNode.class)
public abstract class UnaryCoreMethodNode extends CoreMethodNode {

    public UnaryCoreMethodNode(RubyContext context, SourceSection sourceSection) {
        super(context, sourceSection);
    }

    public UnaryCoreMethodNode(UnaryCoreMethodNode prev) {
        super(prev);
    }

    /**
     * Implemented by the DSL-generated subclass from the operand child declared on the class.
     */
    public abstract RubyNode getOperand();

}
