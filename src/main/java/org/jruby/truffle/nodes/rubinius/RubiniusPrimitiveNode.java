package org.jruby.truffle.nodes.rubinius;

import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.nodes.core.CoreMethodNode;
import org.jruby.truffle.runtime.RubyContext;

/**
 * The base of the Rubinius primitives: a node class annotated <code>@RubiniusPrimitive</code>
 * whose arguments are the arguments of the <code>invoke_primitive</code> call after the name.
 */
public abstract class RubiniusPrimitiveNode extends CoreMethodNode {

    public RubiniusPrimitiveNode(RubyContext context, SourceSection sourceSection) {
        super(context, sourceSection);
    }

    public RubiniusPrimitiveNode(RubiniusPrimitiveNode prev) {
        super(prev);
    }

}
