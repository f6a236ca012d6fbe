/*
 * Builds and runs the node for the Regexp initialize primitive, which takes a RubyRegexp, a
 * RubyString and an int fixnum. The single factory checks a (context, source section, argument
 * node array) triple and wraps it in RegexpInitializePrimitiveNodeGen. That node evaluates its
 * three children in order with typed execute calls and passes the results to initialize. When a
 * child yields the wrong type, the node still evaluates the remaining children, then throws
 * UnsupportedSpecializationException carrying all three values.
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
import org.jruby.truffle.runtime.core.RubyRegexp;
import org.jruby.truffle.runtime.core.RubyString;

@GeneratedBy(RegexpPrimitiveNodes.class)
public final class RegexpPrimitiveNodesFactory {

    public static List<NodeFactory<RegexpPrimitiveNodes.RegexpInitializePrimitiveNode>> getFactories() {
        // Only one factory exists here, the shared instance from getInstance.
        return Arrays.asList(RegexpInitializePrimitiveNodeFactory.getInstance());
    }

    @GeneratedBy(RegexpPrimitiveNodes.RegexpInitializePrimitiveNode.class)
    public static final class RegexpInitializePrimitiveNodeFactory extends NodeFactoryBase<RegexpPrimitiveNodes.RegexpInitializePrimitiveNode> {

        private static RegexpInitializePrimitiveNodeFactory regexpInitializePrimitiveNodeFactoryInstance;

        private RegexpInitializePrimitiveNodeFactory() {
            // Registers three RubyNode child slots and the only accepted constructor signature.
            super(RegexpPrimitiveNodes.RegexpInitializePrimitiveNode.class, new Class[] {RubyNode.class, RubyNode.class, RubyNode.class}
                ,             new Class[][]{new Class[] {RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        @Override
        public RegexpPrimitiveNodes.RegexpInitializePrimitiveNode createNode(Object... arguments) {
            // Exactly three arguments are accepted, with null allowed in each slot; any other
            // count or type throws IllegalArgumentException.
            if (arguments.length == 3 
                && (arguments[0] == null || arguments[0] instanceof RubyContext) 
                && (arguments[1] == null || arguments[1] instanceof SourceSection) 
                && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<RegexpPrimitiveNodes.RegexpInitializePrimitiveNode> getInstance() {
            // Created on the first call and returned unchanged on every later call.
            if (regexpInitializePrimitiveNodeFactoryInstance == null) {
                regexpInitializePrimitiveNodeFactoryInstance = new RegexpInitializePrimitiveNodeFactory();
            }
            return regexpInitializePrimitiveNodeFactoryInstance;
        }

        public static RegexpPrimitiveNodes.RegexpInitializePrimitiveNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return new RegexpInitializePrimitiveNodeGen(context, sourceSection, arguments);
        }

        @GeneratedBy(RegexpPrimitiveNodes.RegexpInitializePrimitiveNode.class)
        public static final class RegexpInitializePrimitiveNodeGen extends RegexpPrimitiveNodes.RegexpInitializePrimitiveNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            @Child private RubyNode arguments2_;

            private RegexpInitializePrimitiveNodeGen(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                // Children are filled from the array in order. Any slot past the array's length
                // stays null, and all three stay null when the array is null.
                arguments0_ = ((arguments != null) && (0 < arguments.length)) ? arguments[0] : null;
                arguments1_ = ((arguments != null) && (1 < arguments.length)) ? arguments[1] : null;
                arguments2_ = ((arguments != null) && (2 < arguments.length)) ? arguments[2] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                RubyRegexp arguments0Value_;
                try {
                    // executeRubyRegexp throws UnexpectedResultException when the value is not a
                    // RubyRegexp; getResult on that exception holds the value that was actually
                    // produced.
                    arguments0Value_ = arguments0_.executeRubyRegexp(frameValue);
                } catch (UnexpectedResultException ex) {
                    // The later children still run, so each argument is evaluated once before the
                    // failure. For example, a string in the first position is reported together
                    // with the second and third values.
                    Object arguments1Value = arguments1_.execute(frameValue);
                    Object arguments2Value = arguments2_.execute(frameValue);
                    throw unsupported(ex.getResult(), arguments1Value, arguments2Value);
                }
                RubyString arguments1Value_;
                try {
                    // By this point the first value is known to be a RubyRegexp, so only the third
                    // child is still left to run on failure.
                    arguments1Value_ = arguments1_.executeRubyString(frameValue);
                } catch (UnexpectedResultException ex) {
                    Object arguments2Value = arguments2_.execute(frameValue);
                    throw unsupported(arguments0Value_, ex.getResult(), arguments2Value);
                }
                int arguments2Value_;
                try {
                    // A value other than an int fixnum ends in the unsupported error, reported
                    // with the two values that were already typed.
                    arguments2Value_ = arguments2_.executeIntegerFixnum(frameValue);
                } catch (UnexpectedResultException ex) {
                    throw unsupported(arguments0Value_, arguments1Value_, ex.getResult());
                }
                // Reached only when all three typed calls succeeded.
                return initialize(arguments0Value_, arguments1Value_, arguments2Value_);
            }

            @Override
            public NodeCost getCost() {
                // Always reports MONOMORPHIC, because this node never rewrites itself.
                return NodeCost.MONOMORPHIC;
            }

            private UnsupportedSpecializationException unsupported(Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                // Bundles this node, its three children and the three values into the exception,
                // so the error shows what each input produced.
                return new UnsupportedSpecializationException(this, new Node[] {arguments0_, arguments1_, arguments2_}, arguments0Value, arguments1Value, arguments2Value);
            }
        }
    }
}
