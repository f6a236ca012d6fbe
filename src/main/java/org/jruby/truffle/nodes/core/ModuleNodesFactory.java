/*
 * Builds the executable node for Module#instance_method: getFactories offers one factory, whose
 * create method wraps the context, source section and argument nodes in an InstanceMethodNodeGen.
 * That node runs its two child nodes in order, the receiver expected as a RubyModule and the name
 * as any object, and passes both values to instanceMethod. A receiver that does not give a module
 * ends in UnsupportedSpecializationException, after the name has still been evaluated, so the
 * error carries both values.
 */
package org.jruby.truffle.nodes.core;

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
import org.jruby.truffle.runtime.core.RubyModule;

/**
 * The factory of ModuleNodes, written by hand in the form of the generated ones: the first commit
 * has none, as Module#instance_method is added to this engine (DESIGN section 1).
 */
@GeneratedBy(ModuleNodes.class)
public final class ModuleNodesFactory {

    /**
     * The list holds exactly one factory, since ModuleNodes defines a single core method node.
     */
    public static List<NodeFactory<? extends CoreMethodNode>> getFactories() {
        return Arrays.<NodeFactory<? extends CoreMethodNode>>asList(InstanceMethodNodeFactory.getInstance());
    }

    @GeneratedBy(ModuleNodes.InstanceMethodNode.class)
    public static final class InstanceMethodNodeFactory extends NodeFactoryBase<ModuleNodes.InstanceMethodNode> {

        /**
         * One shared factory, created by the first getInstance call and handed out again on every
         * later call.
         */
        private static InstanceMethodNodeFactory instanceMethodNodeFactoryInstance;

        private InstanceMethodNodeFactory() {
            // Declares the two child node types, receiver then name, and the one constructor
            // signature that createNode accepts: context, source section and an array of argument
            // nodes.
            super(ModuleNodes.InstanceMethodNode.class, new Class<?>[] {RubyNode.class, RubyNode.class}, new Class<?>[][] {{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        @Override
        public ModuleNodes.InstanceMethodNode createNode(Object... arguments) {
            // Accepts exactly three arguments of those types, each of which may be null; any other
            // shape, such as two arguments or a String in the first slot, gets
            // IllegalArgumentException.
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<ModuleNodes.InstanceMethodNode> getInstance() {
            if (instanceMethodNodeFactoryInstance == null) {
                instanceMethodNodeFactoryInstance = new InstanceMethodNodeFactory();
            }
            return instanceMethodNodeFactoryInstance;
        }

        public static ModuleNodes.InstanceMethodNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return new InstanceMethodNodeGen(context, sourceSection, arguments);
        }

        @GeneratedBy(ModuleNodes.InstanceMethodNode.class)
        public static final class InstanceMethodNodeGen extends ModuleNodes.InstanceMethodNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;

            private InstanceMethodNodeGen(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                // A null or short array leaves the missing child null rather than failing here; a
                // one-element array sets arguments0_ and leaves arguments1_ null.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                final RubyModule arguments0Value_;
                try {
                    // Asks the receiver node for a RubyModule directly; any other kind of result
                    // arrives wrapped in UnexpectedResultException.
                    arguments0Value_ = arguments0_.executeRubyModule(frameValue);
                } catch (UnexpectedResultException ex) {
                    // The name node still runs before failing, so its side effects happen in the
                    // usual order and the exception reports both values: the receiver's from
                    // ex.getResult() and the name's.
                    final Object arguments1Value = arguments1_.execute(frameValue);
                    throw new UnsupportedSpecializationException(this, new Node[] {arguments0_, arguments1_}, ex.getResult(), arguments1Value);
                }
                // Evaluated only after the receiver, which keeps left-to-right argument order.
                final Object arguments1Value_ = arguments1_.execute(frameValue);
                return instanceMethod(arguments0Value_, arguments1Value_);
            }

            @Override
            public NodeCost getCost() {
                // Reports a single specialization, since instanceMethod is the only one this node
                // calls and execute never replaces the node.
                return NodeCost.MONOMORPHIC;
            }

        }
    }

}
