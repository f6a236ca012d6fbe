/*
 * Builds and runs a self-specializing node for a two-operand kind-of check. A caller gets the
 * single factory through getFactories or getInstance and creates a node, which starts
 * uninitialized. On its first run that node evaluates both child expressions. If the first value
 * is a RubyBasicObject and the second a RubyClass, it replaces itself with a typed node that calls
 * obj_kind_of_p. Later mismatches rewrite the tree again: either to a flagged uninitialized
 * fallback, or to a polymorphic chain whose links share the next field and pass already-evaluated
 * values along through executeChained; values no case accepts end in
 * UnsupportedSpecializationException.
 */
package org.jruby.truffle.nodes.rubinius;

import com.oracle.truffle.api.CompilerAsserts;
import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.TruffleOptions;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.dsl.internal.DSLMetadata;
import com.oracle.truffle.api.dsl.internal.DSLNode;
import com.oracle.truffle.api.dsl.internal.DSLShare;
import com.oracle.truffle.api.dsl.internal.NodeFactoryBase;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.nodes.NodeInfo;
import com.oracle.truffle.api.nodes.UnexpectedResultException;
import com.oracle.truffle.api.source.SourceSection;

import java.util.Arrays;
import java.util.List;

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.nodes.RubyTypesGen;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.core.RubyBasicObject;
import org.jruby.truffle.runtime.core.RubyClass;

@GeneratedBy(org.jruby.truffle.nodes.rubinius.TypeNodes.class)
public final class TypeNodesFactory {

    /**
     * Returns a one-element list holding the shared factory instance.
     */
    public static List<NodeFactory<TypeNodes.ObjKindOfPNode>> getFactories() {
        return Arrays.<NodeFactory<TypeNodes.ObjKindOfPNode>>asList(ObjKindOfPNodeFactory.getInstance());
    }

    @GeneratedBy(org.jruby.truffle.nodes.rubinius.TypeNodes.ObjKindOfPNode.class)
    public static final class ObjKindOfPNodeFactory extends NodeFactoryBase<org.jruby.truffle.nodes.rubinius.TypeNodes.ObjKindOfPNode> {

        /**
         * Created on the first getInstance call and returned unchanged by every later call.
         */
        private static ObjKindOfPNodeFactory objKindOfPNodeFactoryInstance;

        private ObjKindOfPNodeFactory() {
            // Registers the node class, its two RubyNode child operands and the only constructor
            // signature accepted: context, source section and an array of argument nodes;
            // createNode checks calls against this signature.
            super(TypeNodes.ObjKindOfPNode.class, new Class<?>[]{RubyNode.class, RubyNode.class}, new Class<?>[][]{new Class<?>[] { RubyContext.class, SourceSection.class, RubyNode[].class} });
        }

        @Override
        public TypeNodes.ObjKindOfPNode createNode(Object... arguments) {
            // Requires exactly three arguments, each either null or of the declared type; for
            // example (context, null, nodes) passes, while two arguments or a String in the first
            // slot falls through to the exception.
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) (RubyNode[]) arguments[2]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static TypeNodes.ObjKindOfPNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            // Every new node starts uninitialized, so the choice of specialization waits until the
            // first execution sees real operand values.
            return ObjKindOfPUninitializedNode.create(context, sourceSection, arguments);
        }

        public static NodeFactory<TypeNodes.ObjKindOfPNode> getInstance() {
            if (objKindOfPNodeFactoryInstance == null) {
                objKindOfPNodeFactoryInstance = new ObjKindOfPNodeFactory();
            }
            return objKindOfPNodeFactoryInstance;
        }

        @GeneratedBy(org.jruby.truffle.nodes.rubinius.TypeNodes.ObjKindOfPNode.class)
        private abstract static class ObjKindOfPBaseNode extends TypeNodes.ObjKindOfPNode implements DSLNode {

            /**
             * The two operand expressions: slot 0 yields the object and slot 1 the class. Only
             * indices 0 and 1 are ever read or written.
             */
            @Node.Children protected final RubyNode[] arguments;

            /**
             * Next link when this node sits in a polymorphic chain; it is null for a lone node.
             */
            @Node.Child protected ObjKindOfPBaseNode next;

            ObjKindOfPBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            ObjKindOfPBaseNode(ObjKindOfPBaseNode copy) {
                super(copy);
                // A copy gets an empty array of the same length; adoptChildren0 fills the slots
                // later from the node being replaced.
                this.arguments = new RubyNode[copy.arguments.length];
            }

            /**
             * Runs with both operand values already computed, so each link of a chain can test
             * them without running the child expressions a second time.
             */
            protected abstract boolean executeChained(VirtualFrame frame, Object arguments0Value, Object arguments1Value);

            protected final boolean rewrite(VirtualFrame frame, Object arguments0Value, Object arguments1Value, String reason) {
                CompilerAsserts.neverPartOfCompilation();
                // If no specialization fits, an uninitialized node flagged with containsFallback
                // takes over; executing it ends in UnsupportedSpecializationException.
                ObjKindOfPBaseNode newNode = specialize(arguments0Value, arguments1Value);
                if (newNode == null) {
                    newNode = new ObjKindOfPUninitializedNode(this);
                    ((ObjKindOfPUninitializedNode)newNode).containsFallback = true;
                }
                final String message = createInfo(reason, arguments0Value, arguments1Value);
                // When the plain replacement is not returned, the node is combined into a
                // polymorphic chain. The chain is built from a polymorphic head, a copy of this
                // node, the new node and a fresh uninitialized tail.
                ObjKindOfPBaseNode returnNode = (ObjKindOfPBaseNode) DSLShare.rewrite(this, newNode, message);
                if (returnNode == null) {
                    returnNode = (ObjKindOfPBaseNode) DSLShare.rewriteToPolymorphic(this, new ObjKindOfPUninitializedNode(this), (ObjKindOfPBaseNode) new ObjKindOfPPolymorphicNode(this), (ObjKindOfPBaseNode) this.copy(), newNode, message);
                }
                // Finishes the current execution on whichever node now stands here, reusing the
                // values already computed, so the caller still gets a result.
                return returnNode.executeChained(frame, arguments0Value, arguments1Value);
            }

            @CompilerDirectives.TruffleBoundary
            protected final ObjKindOfPBaseNode specialize(Object arguments0Value, Object arguments1Value) {
                // The only specialization: both checks must pass. A RubyBasicObject paired with a
                // RubyClass yields the typed node; any other pairing, such as a boxed Integer
                // first, yields null.
                if (RubyTypesGen.RUBYTYPES.isRubyBasicObject(arguments0Value) && RubyTypesGen.RUBYTYPES.isRubyClass(arguments1Value)) {
                    return (ObjKindOfPBaseNode) ObjKindOfPRubyBasicObjectNode.create(this);
                }
                return null;
            }

            @Override
            public final void adoptChildren0(Node other, Node newNext) {
                // A null source clears both operand slots. Otherwise the operand nodes are taken
                // from the other node, which is how copies made by the copy constructor receive
                // their children.
                if (other == null) {
                    arguments[0] = null;
                    arguments[1] = null;
                } else {
                    ObjKindOfPBaseNode otherCast = (ObjKindOfPBaseNode) other;
                    arguments[0] = (RubyNode) otherCast.arguments[0];
                    arguments[1] = (RubyNode) otherCast.arguments[1];
                }
                // A null newNext ends the chain at this node.
                if (newNext == null) {
                    next = null;
                } else {
                    next = (ObjKindOfPBaseNode) newNext;
                }
            }

            @Override
            public DSLMetadata getMetadata0() {
                // The base reports no metadata; the uninitialized and typed nodes override this.
                return DSLMetadata.NONE;
            }

            @Override
            public void updateTypes0(Class<?>[] types) {
            }

            @Override
            public final Node getNext0() {
                return next;
            }

            protected static String createInfo(String message, Object arguments0Value, Object arguments1Value) {
                // With detailed rewrite reasons on, the message becomes "reason (arguments0Value =
                // v0 (SimpleName), arguments1Value = v1 (SimpleName))". The class-name part is
                // skipped for a null value. With the option off, the reason passes through
                // unchanged.
                if (TruffleOptions.DetailedRewriteReasons) {
                    StringBuilder builder = new StringBuilder(message);
                    builder.append(" (");
                    builder.append("arguments0Value").append(" = ").append(arguments0Value);
                    if (arguments0Value != null) {
                        builder.append(" (").append(arguments0Value.getClass().getSimpleName()).append(")");
                    }
                    builder.append(", ");
                    builder.append("arguments1Value").append(" = ").append(arguments1Value);
                    if (arguments1Value != null) {
                        builder.append(" (").append(arguments1Value.getClass().getSimpleName()).append(")");
                    }
                    builder.append(")");
                    return builder.toString();
                } else {
                    return message;
                }
            }

        }

        @GeneratedBy(org.jruby.truffle.nodes.rubinius.TypeNodes.ObjKindOfPNode.class)
        @NodeInfo(cost = com.oracle.truffle.api.nodes.NodeCost.UNINITIALIZED)
        private static final class ObjKindOfPUninitializedNode extends ObjKindOfPBaseNode {

            /**
             * Describes this node as taking two untyped Object operands.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(ObjKindOfPUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[]{Object.class, Object.class}, 0, 0);

            /**
             * Set once no specialization matched. It is compilation-final, so compiled code treats
             * the flag as a constant.
             */
            @CompilerDirectives.CompilationFinal private boolean containsFallback;

            ObjKindOfPUninitializedNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            ObjKindOfPUninitializedNode(ObjKindOfPBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            @Override
            public NodeCost getCost() {
                // Once it is serving as the fallback, the node reports MONOMORPHIC instead of its
                // declared uninitialized cost.
                if (containsFallback) {
                    return NodeCost.MONOMORPHIC;
                }
                return super.getCost();
            }

            @Override
            public Object execute(VirtualFrame frame) {
                boolean result;
                try {
                    result = executeBoolean(frame);
                } catch (UnexpectedResultException ex) {
                    // A result that does not fit a boolean arrives inside the exception and is
                    // returned as a plain Object, so it is not lost.
                    return ex.getResult();
                }
                return result;
            }

            @Override
            public boolean executeBoolean(VirtualFrame frame) throws UnexpectedResultException {
                // Deoptimizes only while still unspecialized. A fallback node runs this path on
                // every call, and invalidating each time would deoptimize every call.
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                // Both operands are evaluated, first then second, before any specialization is
                // chosen.
                Object arguments0Value_ = arguments[0].execute(frame);
                Object arguments1Value_ = arguments[1].execute(frame);
                return executeUninitialized(frame, arguments0Value_, arguments1Value_);
            }

            @Override
            protected boolean executeChained(VirtualFrame frame, Object arguments0Value, Object arguments1Value) {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized(frame, arguments0Value, arguments1Value);
            }

            protected boolean executeUninitialized(VirtualFrame frame, Object arguments0Value, Object arguments1Value) {
                ObjKindOfPBaseNode newNode = specialize(arguments0Value, arguments1Value);
                if (newNode == null) {
                    // The flag is written only in the interpreter. Control then moves to the
                    // interpreter before the exception is built.
                    if (CompilerDirectives.inInterpreter()) {
                        this.containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    // The exception names the root of the chain and its operand nodes rather than
                    // this inner node, so the report points at the whole expression.
                    ObjKindOfPBaseNode root = (ObjKindOfPBaseNode) DSLShare.findRoot(this);
                    throw new UnsupportedSpecializationException(root, new Node[] {root.arguments[0], root.arguments[1]}, new Object[] {arguments0Value, arguments1Value});
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                // Replaces this node, or the tail of a chain, with the typed node and runs it on
                // the current values.
                return ((ObjKindOfPBaseNode) DSLShare.rewriteUninitialized(this, newNode)).executeChained(frame, arguments0Value, arguments1Value);
            }

            static TypeNodes.ObjKindOfPNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new ObjKindOfPUninitializedNode(context, sourceSection, arguments);
            }

        }

        @GeneratedBy(org.jruby.truffle.nodes.rubinius.TypeNodes.ObjKindOfPNode.class)
        @NodeInfo(cost = com.oracle.truffle.api.nodes.NodeCost.MONOMORPHIC)
        private static final class ObjKindOfPRubyBasicObjectNode extends ObjKindOfPBaseNode {

            /**
             * Describes this node as taking a RubyBasicObject and a RubyClass.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(ObjKindOfPRubyBasicObjectNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[]{RubyBasicObject.class, RubyClass.class}, 0, 0);

            ObjKindOfPRubyBasicObjectNode(ObjKindOfPBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            @Override
            public Object execute(VirtualFrame frame) {
                boolean result;
                try {
                    result = executeBoolean(frame);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return result;
            }

            @Override
            public boolean executeBoolean(VirtualFrame frame) throws UnexpectedResultException {
                RubyBasicObject arguments0Value_;
                try {
                    // Asks the child for a typed value directly. If the first operand is not a
                    // RubyBasicObject, the second is still evaluated before rewriting, so each
                    // child expression runs once per execution.
                    arguments0Value_ = arguments[0].executeRubyBasicObject(frame);
                } catch (UnexpectedResultException ex) {
                    Object arguments1Value_ = arguments[1].execute(frame);
                    return rewrite(frame, ex.getResult(), arguments1Value_, "Expected arguments0Value instanceof RubyBasicObject");
                }
                RubyClass arguments1Value_;
                try {
                    arguments1Value_ = arguments[1].executeRubyClass(frame);
                } catch (UnexpectedResultException ex) {
                    // On a second-operand mismatch, the first value already obtained is passed to
                    // rewrite together with the unexpected second value.
                    return rewrite(frame, arguments0Value_, ex.getResult(), "Expected arguments1Value instanceof RubyClass");
                }
                return super.obj_kind_of_p(arguments0Value_, arguments1Value_);
            }

            @Override
            protected boolean executeChained(VirtualFrame frame, Object arguments0Value, Object arguments1Value) {
                // Inside a chain, this link handles values that pass both type checks; anything
                // else goes to the next link.
                if (RubyTypesGen.RUBYTYPES.isRubyBasicObject(arguments0Value) && RubyTypesGen.RUBYTYPES.isRubyClass(arguments1Value)) {
                    RubyBasicObject arguments0Value_ = RubyTypesGen.RUBYTYPES.asRubyBasicObject(arguments0Value);
                    RubyClass arguments1Value_ = RubyTypesGen.RUBYTYPES.asRubyClass(arguments1Value);
                    return super.obj_kind_of_p(arguments0Value_, arguments1Value_);
                }
                return next.executeChained(frame, arguments0Value, arguments1Value);
            }

            /**
             * Built from the node it replaces, so the operand array and framework state carry over
             * through the copy constructor.
             */
            static TypeNodes.ObjKindOfPNode create(TypeNodes.ObjKindOfPNode current) {
                return new ObjKindOfPRubyBasicObjectNode((ObjKindOfPBaseNode) current);
            }

        }

        @GeneratedBy(org.jruby.truffle.nodes.rubinius.TypeNodes.ObjKindOfPNode.class)
        @NodeInfo(cost = com.oracle.truffle.api.nodes.NodeCost.POLYMORPHIC)
        private static final class ObjKindOfPPolymorphicNode extends ObjKindOfPBaseNode {

            /**
             * Operand types reported through updateTypes0; they are compilation-final once set.
             */
            @CompilerDirectives.CompilationFinal private Class<?> arguments0PolymorphicType;

            @CompilerDirectives.CompilationFinal private Class<?> arguments1PolymorphicType;

            ObjKindOfPPolymorphicNode(ObjKindOfPBaseNode copy) {
                super(copy);
            }

            @Override
            public Object execute(VirtualFrame frame) {
                boolean result;
                try {
                    result = executeBoolean(frame);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return result;
            }

            @Override
            public boolean executeBoolean(VirtualFrame frame) throws UnexpectedResultException {
                // As chain head, evaluates both operands once, generically, and hands the values
                // to the first link.
                Object arguments0Value_ = arguments[0].execute(frame);
                Object arguments1Value_ = arguments[1].execute(frame);
                return next.executeChained(frame, arguments0Value_, arguments1Value_);
            }

            @Override
            public void updateTypes0(Class<?>[] types) {
                arguments0PolymorphicType = types[0];
                arguments1PolymorphicType = types[1];
            }

            @Override
            protected boolean executeChained(VirtualFrame frame, Object arguments0Value, Object arguments1Value) {
                // The head has no case of its own and passes values straight to the first link.
                return next.executeChained(frame, arguments0Value, arguments1Value);
            }

        }

    }

}
