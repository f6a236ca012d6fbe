/*
 * Builds a node with no children whose execution returns the result of assertNotCompiled. Nodes
 * are made from a context and a source section, either directly through create or through
 * createNode with a checked argument array.
 */
package org.jruby.truffle.nodes.debug;

import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.dsl.internal.DSLMetadata;
import com.oracle.truffle.api.dsl.internal.NodeFactoryBase;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.runtime.RubyContext;

@GeneratedBy(AssertNotCompiledNode.class)
public final class AssertNotCompiledNodeFactory extends NodeFactoryBase<AssertNotCompiledNode> {
    private static AssertNotCompiledNodeFactory instance;

    @GeneratedBy(AssertNotCompiledNode.class)
    public static final class AssertNotCompiledNodeGen extends AssertNotCompiledNode {

        private AssertNotCompiledNodeGen(RubyContext arg0, SourceSection arg1) {
            super(arg0, arg1);
        }

        public Object execute(VirtualFrame frameValue) {
            // Nothing is evaluated first; the call happens on every execution.
            return assertNotCompiled();
        }

        public NodeCost getCost() {
            // Fixed at monomorphic, as there is only one way to execute.
            return NodeCost.MONOMORPHIC;
        }

        protected UnsupportedSpecializationException unsupported() {
            // With no children, the error carries empty node and value arrays.
            return new UnsupportedSpecializationException(this, new Node[0], new Object[0]);
        }
    }
    private AssertNotCompiledNodeFactory() {
        // The empty child-type array records that this node takes no child nodes.
        super(AssertNotCompiledNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[][] {{RubyContext.class, SourceSection.class}});
    }

    public AssertNotCompiledNode createNode(Object... arguments) {
        // Exactly two arguments are accepted, each null or of the declared type.
        if (arguments.length == 2 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection)) {
            return create((RubyContext) arguments[0], (SourceSection) arguments[1]);
        } else{
            throw new IllegalArgumentException("Invalid create signature.");
        }
    }

    public static NodeFactory<AssertNotCompiledNode> getInstance() {
        // The instance is created on the first request and reused afterwards.
        if (instance == null) {
            instance = new AssertNotCompiledNodeFactory();
        }
        return instance;
    }

    public static AssertNotCompiledNode create(RubyContext arg0, SourceSection arg1) {
        return new AssertNotCompiledNodeGen(arg0, arg1);
    }
}
