package org.jruby.truffle.nodes.core;

import com.oracle.truffle.api.dsl.NodeChild;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.runtime.RubyContext;

/**
 * The base of every core method node. A core method is written as a node class nested in an
 * <code>@CoreClass XxxNodes</code> class, annotated <code>@CoreMethod</code>, with
 * <code>@Specialization</code> methods over its arguments (see CoreMethod for their order) and
 * the two constructors (context, sourceSection) and (prev); CoreMethodNodeManager registers the
 * generated XxxNodesFactory.getFactories().
 */
@NodeChild(value = "arguments", type = RubyNode[].class)
public abstract class CoreMethodNode extends RubyNode {

    public CoreMethodNode(RubyContext context, SourceSection sourceSection) {
        super(context, sourceSection);
    }

    public CoreMethodNode(CoreMethodNode prev) {
        super(prev);
    }

}
