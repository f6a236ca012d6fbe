/*
 * Converts a numeric Ruby object to a Java double through NumericToFloatNode's castNumeric and
 * passes every other value to its fallback method. NumericToFloatNodeFactory creates
 * NumericToFloatNodeGen nodes, each carrying a convertMethod string handed to the superclass and a
 * child node. Values reach a chain of specialization links either by evaluating the child in
 * execute or directly through executeFloat. The chain starts uninitialized. createNext adds a
 * castNumeric link for objects that root.isNumeric accepts, and values it rejects are handled by a
 * fallback link.
 */
package org.jruby.truffle.nodes.cast;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.internal.NodeFactoryBase;
import com.oracle.truffle.api.dsl.internal.SpecializationNode;
import com.oracle.truffle.api.dsl.internal.SpecializedNode;
import com.oracle.truffle.api.frame.Frame;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.nodes.UnexpectedResultException;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.nodes.RubyTypesGen;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.core.RubyBasicObject;

@GeneratedBy(NumericToFloatNode.class)
public final class NumericToFloatNodeFactory extends NodeFactoryBase<NumericToFloatNode> {

    private static NumericToFloatNodeFactory instance;

    private NumericToFloatNodeFactory() {
        super(NumericToFloatNode.class, new Class<?>[] {RubyNode.class}, new Class<?>[][]{
            {RubyContext.class, SourceSection.class, String.class, RubyNode.class},
        });
    }

    @Override
    public NumericToFloatNode createNode(Object... arguments) {
        // Requires four arguments, each null or of its slot's type, matching the signature
        // registered in the constructor; any other shape throws IllegalArgumentException.
        if (arguments.length == 4 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof String) && (arguments[3] == null || arguments[3] instanceof RubyNode)) {
            return create((RubyContext) arguments[0], (SourceSection) arguments[1], (String) arguments[2], (RubyNode) arguments[3]);
        }
        throw new IllegalArgumentException("Invalid create signature.");
    }

    public static NodeFactory<NumericToFloatNode> getInstance() {
        // Lazily builds the factory on first use; later calls return the same instance.
        if (instance == null) {
            instance = new NumericToFloatNodeFactory();
        }
        return instance;
    }

    public static NumericToFloatNode create(RubyContext context, SourceSection sourceSection, String convertMethod, RubyNode child) {
        return new NumericToFloatNodeGen(context, sourceSection, convertMethod, child);
    }

    @GeneratedBy(NumericToFloatNode.class)
    public static final class NumericToFloatNodeGen extends NumericToFloatNode implements SpecializedNode {

        @Child private RubyNode child;
        @Child private BaseNode_ specialization;

        private NumericToFloatNodeGen(RubyContext context, SourceSection sourceSection, String convertMethod, RubyNode child) {
            super(context, sourceSection, convertMethod);
            this.child = child;
            // The chain starts with only the uninitialized link, so the first value seen decides
            // which link is added.
            this.specialization = UninitializedNode_.create(this);
        }

        @Override
        public Object execute(VirtualFrame frame) {
            return specialization.executeGeneric(frame);
        }

        @Override
        public double executeFloat(VirtualFrame frame, RubyBasicObject value) {
            try {
                // Runs the chain on a value the caller already has, skipping the child. The result
                // must be a Double, and any other result raises an AssertionError instead of being
                // returned.
                return RubyTypesGen.RUBYTYPES.expectDouble(specialization.acceptAndExecute(frame, value));
            } catch (UnexpectedResultException ex) {
                throw new AssertionError();
            }
        }

        @Override
        public NodeCost getCost() {
            return specialization.getNodeCost();
        }

        @Override
        public SpecializationNode getSpecializationNode() {
            return specialization;
        }

        @Override
        public Node deepCopy() {
            return SpecializationNode.updateRoot(super.deepCopy());
        }


        @GeneratedBy(NumericToFloatNode.class)
        private static abstract class BaseNode_ extends RubyTypesGen.RubyTypesNode {

            protected final NumericToFloatNodeGen root;

            BaseNode_(NumericToFloatNodeGen root, int index) {
                super(index);
                this.root = root;
            }

            protected final Node[] getSuppliedChildren() {
                return new Node[] {root.child};
            }

            @Override
            public Object executeGeneric(Frame frame) {
                // Evaluates the child once, then hands that value to this link's acceptAndExecute.
                Object value = root.child.execute((VirtualFrame) frame);
                return acceptAndExecute(frame, value);
            }

            @Override
            protected final SpecializationNode createNext(Frame frame, Object value) {
                // Only a RubyBasicObject that root.isNumeric accepts for the current frame gets
                // the castNumeric link.
                if (value instanceof RubyBasicObject && root.isNumeric((VirtualFrame) frame, value)) {
                    // Invalidates compiled code and continues in the interpreter before the chain
                    // changes, so no compiled code built for the old chain stays in use.
                    CompilerDirectives.transferToInterpreterAndInvalidate();

                    return CastNumericNode_.create(root);
                } else {
                    // Null marks the value as unmatched by any specialization, which is the case
                    // createFallback's link handles.
                    return null;
                }
            }

            @Override
            protected final SpecializationNode createFallback() {
                return FallbackNode_.create(root);
            }

            @Override
            protected final SpecializationNode createPolymorphic() {
                return PolymorphicNode_.create(root);
            }
        }

        @GeneratedBy(NumericToFloatNode.class)
        private static final class UninitializedNode_ extends BaseNode_ {

            UninitializedNode_(NumericToFloatNodeGen root) {
                // Integer.MAX_VALUE ranks this link after all others, so it is reached only when
                // no earlier link took the value.
                super(root, Integer.MAX_VALUE);
            }

            @Override
            public Object acceptAndExecute(Frame frame, Object value) {
                return uninitialized(frame, value);
            }

            static BaseNode_ create(NumericToFloatNodeGen root) {
                return new UninitializedNode_(root);
            }
        }

        @GeneratedBy(methodName = "fallback(Object)", value = NumericToFloatNode.class)
        private static final class PolymorphicNode_ extends BaseNode_ {

            PolymorphicNode_(NumericToFloatNodeGen root) {
                super(root, 0);
            }

            @Override
            public SpecializationNode merge(SpecializationNode other) {
                return polymorphicMerge(other);
            }

            @Override
            public Object acceptAndExecute(Frame frame, Object value) {
                return next.acceptAndExecute(frame, value);
            }

            static BaseNode_ create(NumericToFloatNodeGen root) {
                return new PolymorphicNode_(root);
            }

        }

        @GeneratedBy(methodName = "castNumeric(VirtualFrame, RubyBasicObject)", value = NumericToFloatNode.class)
        private static final class CastNumericNode_ extends BaseNode_ {

            CastNumericNode_(NumericToFloatNodeGen root) {
                // Index 1 ranks castNumeric ahead of the fallback link.
                super(root, 1);
            }

            @Override
            public Object acceptAndExecute(Frame frame, Object value) {
                if (value instanceof RubyBasicObject) {
                    RubyBasicObject operand0 = (RubyBasicObject) value;
                    // isNumeric is checked again on every call, not only when the link was
                    // created; an object that fails the check is forwarded along next.
                    if (root.isNumeric((VirtualFrame) frame, operand0)) {
                        return root.castNumeric((VirtualFrame) frame, operand0);
                    } else {
                        return next.acceptAndExecute(frame, value);
                    }
                } else {
                    return next.acceptAndExecute(frame, value);
                }
            }

            static BaseNode_ create(NumericToFloatNodeGen root) {
                return new CastNumericNode_(root);
            }
        }

        @GeneratedBy(methodName = "fallback(Object)", value = NumericToFloatNode.class)
        private static final class FallbackNode_ extends BaseNode_ {

            FallbackNode_(NumericToFloatNodeGen root) {
                // Integer.MAX_VALUE - 1 places this link after castNumeric but before the
                // uninitialized link.
                super(root, Integer.MAX_VALUE - 1);
            }

            private boolean guardFallback(Frame frame, Object value) {
                // Reuses createNext as its test: the fallback applies only when no specialization
                // would be created, as with a Java Integer or a non-numeric object. A numeric
                // object goes on to next, so castNumeric can still be linked in.
                if (createNext(frame, value) != null) {
                    return false;
                }
                return true;
            }

            @Override
            public Object acceptAndExecute(Frame frame, Object value) {
                if (guardFallback(frame, value)) {
                    // root.fallback receives the raw value unchanged.
                    return root.fallback(value);
                } else {
                    return next.acceptAndExecute(frame, value);
                }
            }

            static BaseNode_ create(NumericToFloatNodeGen root) {
                return new FallbackNode_(root);
            }
        }

    }
}
