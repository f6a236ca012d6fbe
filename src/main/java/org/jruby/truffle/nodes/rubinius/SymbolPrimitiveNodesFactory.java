/*
 * Builds and runs the node for the symbol-is-constant primitive. A factory singleton, reached
 * through getFactories or getInstance, checks a reflective argument list of context, source
 * section and child nodes, then hands it to create, which builds the specialized node. That node
 * keeps only its first child. On each execution it evaluates that child as a RubySymbol and passes
 * the symbol to symbolIsConstant. Any other value ends in an UnsupportedSpecializationException.
 */
package org.jruby.truffle.nodes.rubinius;

import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.dsl.internal.NodeFactoryBase;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.nodes.UnexpectedResultException;
import com.oracle.truffle.api.source.SourceSection;

import java.util.Arrays;
import java.util.List;

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.core.RubySymbol;

@GeneratedBy(SymbolPrimitiveNodes.class)
public final class SymbolPrimitiveNodesFactory {

    /**
     * Returns a one-element list, so this primitive set exposes exactly one factory: the shared
     * instance.
     */
    public static List<NodeFactory<SymbolPrimitiveNodes.SymbolIsConstantPrimitiveNode>> getFactories() {
        return Arrays.<NodeFactory<SymbolPrimitiveNodes.SymbolIsConstantPrimitiveNode>>asList(SymbolIsConstantPrimitiveNodeFactory.getInstance());
    }

    @GeneratedBy(SymbolPrimitiveNodes.SymbolIsConstantPrimitiveNode.class)
    public static final class SymbolIsConstantPrimitiveNodeFactory extends NodeFactoryBase<SymbolPrimitiveNodes.SymbolIsConstantPrimitiveNode> {

        private static SymbolPrimitiveNodesFactory.SymbolIsConstantPrimitiveNodeFactory symbolIsConstantPrimitiveNodeFactoryInstance;

        private SymbolIsConstantPrimitiveNodeFactory() {
            // Registers the node class, its single RubyNode child type and the one accepted
            // constructor signature, which createNode mirrors.
            super(SymbolPrimitiveNodes.SymbolIsConstantPrimitiveNode.class, new Class<?>[]{RubyNode.class}, new Class<?>[][]{{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        @Override
        public SymbolPrimitiveNodes.SymbolIsConstantPrimitiveNode createNode(Object... arguments) {
            // Nulls pass the type checks, so createNode(null, null, null) builds a node with no
            // child; any other argument count or type is rejected.
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) (RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<SymbolPrimitiveNodes.SymbolIsConstantPrimitiveNode> getInstance() {
            // The instance is created on first request and reused afterwards.
            if (symbolIsConstantPrimitiveNodeFactoryInstance == null) {
                symbolIsConstantPrimitiveNodeFactoryInstance = new SymbolPrimitiveNodesFactory.SymbolIsConstantPrimitiveNodeFactory();
            }
            return symbolIsConstantPrimitiveNodeFactoryInstance;
        }

        public static SymbolPrimitiveNodes.SymbolIsConstantPrimitiveNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return new SymbolPrimitiveNodesFactory.SymbolIsConstantPrimitiveNodeFactory.SymbolIsConstantPrimitiveNodeGen(context, sourceSection, arguments);
        }

        @GeneratedBy(SymbolPrimitiveNodes.SymbolIsConstantPrimitiveNode.class)
        public static final class SymbolIsConstantPrimitiveNodeGen extends SymbolPrimitiveNodes.SymbolIsConstantPrimitiveNode {

            @Node.Child private RubyNode argument0;

            private SymbolIsConstantPrimitiveNodeGen(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                // Children beyond the first are ignored, and a null or empty array leaves
                // argument0 null.
                this.argument0 = ((arguments != null) && (0 < arguments.length) ? arguments[0] : null);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                RubySymbol argument0Value_;
                try {
                    // The child is asked for a symbol directly; if it produces another value, the
                    // exception carries that value instead.
                    argument0Value_ = argument0.executeRubySymbol(frameValue);
                } catch (UnexpectedResultException ex) {
                    // Non-symbol input, such as an integer, is reported together with the
                    // offending value rather than converted.
                    throw unsupported(ex.getResult());
                }
                return symbolIsConstant(argument0Value_);
            }

            @Override
            public NodeCost getCost() {
                // Reported as a single specialization because execute has only the symbol path and
                // never rewrites itself.
                return NodeCost.MONOMORPHIC;
            }

            private UnsupportedSpecializationException unsupported(Object argument0Value) {
                // Pairs the child node with the value it produced, so the error shows which
                // operand did not match.
                return new UnsupportedSpecializationException(this, new Node[]{this.argument0}, new Object[]{argument0Value});
            }

        }
    }

}
