/*
 * Builds the node that evaluates one RubyNode child and passes its value to
 * assertCompilationConstant, returning that method's result. The factory checks reflective
 * argument arrays and creates nodes from a context, a source section and the child.
 */
package org.jruby.truffle.nodes.debug;

import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.dsl.internal.NodeFactoryBase;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.runtime.RubyContext;

@GeneratedBy(AssertConstantNode.class)
public final class AssertConstantNodeFactory extends NodeFactoryBase<AssertConstantNode> {
    private static AssertConstantNodeFactory instance;

    @GeneratedBy(AssertConstantNode.class)
    public static final class AssertConstantNodeGen extends AssertConstantNode {

        private AssertConstantNodeGen(RubyContext arg0, SourceSection arg1, RubyNode arg2) {
            super(arg0, arg1);
            this.value_ = arg2;
        }

        /**
         * There is a single specialization that takes any Object, so no type checks or rewriting
         * happen here.
         */
        public Object execute(VirtualFrame frameValue) {
            RubyNode value = this.value_;
            return assertCompilationConstant(value.execute(frameValue));
        }

        public NodeCost getCost() {
            // Always reports monomorphic, since the one specialization accepts every value.
            return NodeCost.MONOMORPHIC;
        }

        /**
         * Builds an error that names the child and the value that could not be handled.
         */
        protected UnsupportedSpecializationException unsupported(Object value) {
            return new UnsupportedSpecializationException(this, new Node[] {this.value_}, new Object[] {value});
        }

        @Child
        private RubyNode value_;
    }
    private AssertConstantNodeFactory() {
        super(AssertConstantNode.class, new Class<?>[] {RubyNode.class}, new Class<?>[][] {{RubyContext.class, SourceSection.class, RubyNode.class}});
    }

    public AssertConstantNode createNode(Object... arguments) {
        // Accepts exactly three arguments, each null or of the declared type; anything else throws
        // IllegalArgumentException.
        if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode)) {
            return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode) arguments[2]);
        } else{
            throw new IllegalArgumentException("Invalid create signature.");
        }
    }

    public static NodeFactory<AssertConstantNode> getInstance() {
        // The instance is created on the first request and shared afterwards.
        if (instance == null) {
            instance = new AssertConstantNodeFactory();
        }
        return instance;
    }

    public static AssertConstantNode create(RubyContext arg0, SourceSection arg1, RubyNode arg2) {
        return new AssertConstantNodeGen(arg0, arg1, arg2);
    }
}
