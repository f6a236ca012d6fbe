/*
 * Builds the executable tree nodes for four fiber core methods: one that passes a fiber, a boolean
 * and an Object[] to the inherited transfer, one that passes a fiber and a proc to initialize, one
 * that passes a fiber and an Object[] to resume, and one that passes an Object[] to yield. Each
 * public factory is a lazily created singleton whose create method returns a node in its
 * uninitialized state. On first execution that node evaluates its child nodes, checks the runtime
 * types of the results and replaces itself with a typed node. When a typed node later sees a value
 * of another type, it rewrites itself again, either to a new state or to a chain led by a
 * polymorphic node that forwards values along next0 links. Values that fit no specialization end
 * in an UnsupportedSpecializationException, and a per-node containsFallback flag remembers that so
 * compiled code is not invalidated again on each such call.
 */
package org.jruby.truffle.nodes.core;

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
import org.jruby.truffle.runtime.core.RubyFiber;
import org.jruby.truffle.runtime.core.RubyNilClass;
import org.jruby.truffle.runtime.core.RubyProc;

/**
 * Holds one nested factory per fiber operation; getFactories hands all of them out together, and
 * each nested factory keeps its own node states as private inner classes.
 */
@GeneratedBy(FiberNodes.class)
public final class FiberNodesFactory {

    /**
     * Builds a new list on each call, but the factory objects inside come from getInstance, so
     * repeated calls return the same four instances in the same order. Arrays.asList yields a
     * fixed-size list, so a caller cannot add or remove entries.
     */
    public static List<NodeFactory<? extends CoreMethodNode>> getFactories() {
        return Arrays.asList(
            FiberTransferNodeFactory.getInstance(),
            InitializeNodeFactory.getInstance(),
            ResumeNodeFactory.getInstance(),
            YieldNodeFactory.getInstance());
    }

    @GeneratedBy(FiberNodes.FiberTransferNode.class)
    public static final class FiberTransferNodeFactory extends NodeFactoryBase<FiberNodes.FiberTransferNode> {

        /**
         * The single instance of this factory, null until the first getInstance call and never
         * reset after that.
         */
        private static FiberTransferNodeFactory fiberTransferNodeFactoryInstance;

        private FiberTransferNodeFactory() {
            // Registers the node class, three RubyNode child slots, and the one constructor
            // signature (context, source section, child array) that createNode accepts.
            super(FiberNodes.FiberTransferNode.class, new Class<?>[] {RubyNode.class, RubyNode.class, RubyNode.class}, new Class<?>[][] {
                    new Class<?>[] {RubyContext.class, SourceSection.class, RubyNode[].class}
            });
        }

        public FiberNodes.FiberTransferNode createNode(Object... arguments) {
            // Accepts exactly three arguments, and each one must be null or of the matching type,
            // so a null context or a null child array passes this check. Two arguments, or a
            // String in the first slot, fall to the IllegalArgumentException branch.
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) (RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static FiberNodes.FiberTransferNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            // Every new tree starts as the uninitialized node; no type check happens until the
            // node first executes.
            return FiberTransferUninitializedNode.create0(context, sourceSection, arguments);
        }

        public static NodeFactory<FiberNodes.FiberTransferNode> getInstance() {
            // Creates the factory on the first call without any locking, and later calls return
            // the stored instance.
            if (fiberTransferNodeFactoryInstance == null) {
                fiberTransferNodeFactoryInstance = new FiberTransferNodeFactory();
            }
            return fiberTransferNodeFactoryInstance;
        }

        /**
         * Shared base of the uninitialized, typed and polymorphic states. It owns the children and
         * the chain link and provides re-specialization, child adoption and rewrite messages, so
         * every state can replace itself with any other.
         */
        @GeneratedBy(FiberNodes.FiberTransferNode.class)
        private abstract static class FiberTransferBaseNode extends FiberNodes.FiberTransferNode implements DSLNode {
    
            /**
             * The three operand nodes: slot 0 must produce the fiber, slot 1 the boolean and slot
             * 2 the Object[] for the typed state to apply.
             */
            @Children protected final RubyNode[] arguments;
            /**
             * Next member of a polymorphic chain; null for a node that stands alone in the tree.
             * Typed and polymorphic nodes hand values they cannot handle to this link.
             */
            @Child protected FiberTransferBaseNode next0;
    
            FiberTransferBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }
    
            /**
             * Copy constructor used by every rewrite: super(copy) carries over the context and
             * source data, but the children array is created empty with the same length, and its
             * slots stay null until adoptChildren0 fills them.
             */
            FiberTransferBaseNode(FiberTransferBaseNode copy) {
                super(copy);
                this.arguments = new RubyNode[copy.arguments.length];
            }
    
            /**
             * Second entry point, taking values that are already evaluated. Rewrites and chain
             * links call it so that children are never executed twice for one call.
             */
            protected abstract Object executeChained0(Object arguments0Value, Object arguments1Value, Object arguments2Value);
    
            /**
             * Called by the typed node when a child returns an unexpected type. It tries to
             * specialize on the actual values; if none fits, it builds an uninitialized node
             * already marked containsFallback. When DSLShare.rewrite returns null, the tree is
             * rebuilt as a chain: a polymorphic head, a copy of this node, the new node and a
             * fresh uninitialized node, all passed to rewriteToPolymorphic.
             */
            protected final Object rewrite0(Object arguments0Value, Object arguments1Value, Object arguments2Value, String reason) {
                // Rewriting changes the tree, so this code is asserted to run only in the
                // interpreter.
                CompilerAsserts.neverPartOfCompilation();
                FiberTransferBaseNode newNode = specialize0(arguments0Value, arguments1Value, arguments2Value);
                if (newNode == null) {
                    newNode = new FiberTransferUninitializedNode(this);
                    ((FiberTransferUninitializedNode)newNode).containsFallback = true;
                }
                // The message carries the reason plus the offending values when detailed rewrite
                // reasons are enabled; see createInfo0.
                String message = createInfo0(reason, arguments0Value, arguments1Value, arguments2Value);
                FiberTransferBaseNode returnNode = (FiberTransferBaseNode)DSLShare.rewrite(this, newNode, message);
                if (returnNode == null) {
                    returnNode = (FiberTransferBaseNode)DSLShare.rewriteToPolymorphic(this, new FiberTransferUninitializedNode(this), new FiberTransferPolymorphicNode(this), (FiberTransferBaseNode)copy(), newNode, message);
                }
                // Runs the replacement on the values already in hand, so each child's side effects
                // happen once per call even across a rewrite.
                return returnNode.executeChained0(arguments0Value, arguments1Value, arguments2Value);
            }
    
            /**
             * Kept behind a TruffleBoundary so the type tests and node allocation stay out of
             * compiled code.
             */
            @CompilerDirectives.TruffleBoundary
            protected final FiberTransferBaseNode specialize0(Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                // The only specialization needs all three checks to pass. (fiber, false, new
                // Object[0]) returns the typed node, while (fiber, true, "x") returns null because
                // the third value is not an Object[].
                if (RubyTypesGen.RUBYTYPES.isRubyFiber(arguments0Value) && RubyTypesGen.RUBYTYPES.isBoolean(arguments1Value) && RubyTypesGen.RUBYTYPES.isObjectArray(arguments2Value)) {
                    return (FiberTransferBaseNode)FiberTransferRubyFiberObjectArrayNode.create0(this);
                }
                return null;
            }
    
            /**
             * Points this node at the children of other, sharing the same child objects rather
             * than new ones, and sets the chain link. With other null all three slots are cleared;
             * with newNext null the node is unlinked.
             */
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    this.arguments[0] = null;
                    this.arguments[1] = null;
                    this.arguments[2] = null;
                } else {
                    FiberTransferBaseNode otherCast = (FiberTransferBaseNode)other;
                    this.arguments[0] = otherCast.arguments[0];
                    this.arguments[1] = otherCast.arguments[1];
                    this.arguments[2] = otherCast.arguments[2];
                }
                if (newNext == null) {
                    this.next0 = null;
                } else {
                    this.next0 = (FiberTransferBaseNode)newNext;
                }
            }
    
            /**
             * The base reports no metadata; each concrete state overrides this with its own
             * operand types.
             */
            public DSLMetadata getMetadata0() {
                return DSLMetadata.NONE;
            }
    
            /**
             * Empty here, since only the polymorphic state stores operand types.
             */
            public void updateTypes0(Class<?>[] types) {
            }
    
            public final Node getNext0() {
                return this.next0;
            }
    
            /**
             * Builds the rewrite message. With detailed reasons on, a reason "Expected
             * arguments0Value instanceof RubyFiber" and values 5, true, null become "Expected
             * arguments0Value instanceof RubyFiber (arguments0Value = 5 (Integer), arguments1Value
             * = true (Boolean), arguments2Value = null)". A null value gets no class-name suffix,
             * which avoids calling getClass on null.
             */
            protected static String createInfo0(String message, Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                // With detailed reasons off the reason comes back unchanged and no string is
                // built.
                if (TruffleOptions.DetailedRewriteReasons) {
                    StringBuilder builder = new StringBuilder(message);
                    builder.append(" (");
                    builder.append("arguments0Value").append(" = ").append(arguments0Value);
                    if (arguments0Value != null) {
                        builder.append(" (").append(arguments0Value.getClass().getSimpleName()).append(")");
                    }
                    builder.append(", ").append("arguments1Value").append(" = ").append(arguments1Value);
                    if (arguments1Value != null) {
                        builder.append(" (").append(arguments1Value.getClass().getSimpleName()).append(")");
                    }
                    builder.append(", ").append("arguments2Value").append(" = ").append(arguments2Value);
                    if (arguments2Value != null) {
                        builder.append(" (").append(arguments2Value.getClass().getSimpleName()).append(")");
                    }
                    builder.append(")");
                    return builder.toString();
                } else {
                    return message;
                }
            }
    
        }
        /**
         * Starting state of every tree and the final member of any polymorphic chain. On each
         * execution it tries to specialize and replace itself; if no specialization fits it throws
         * UnsupportedSpecializationException.
         */
        @GeneratedBy(FiberNodes.FiberTransferNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class FiberTransferUninitializedNode extends FiberTransferBaseNode {
    
            /**
             * Declares this state as taking three operands typed only as Object.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(FiberTransferUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {Object.class, Object.class, Object.class}, 0, 0);
            /**
             * Set once a value mix has failed to specialize, either here or by rewrite0. While
             * true, this node no longer invalidates compiled code on entry and reports MONOMORPHIC
             * cost. Marked CompilationFinal, so compiled code treats it as a constant.
             */
            @CompilerDirectives.CompilationFinal private boolean containsFallback;
    
            FiberTransferUninitializedNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }
    
            FiberTransferUninitializedNode(FiberTransferBaseNode copy) {
                super(copy);
            }
    
            public DSLMetadata getMetadata0() {
                return METADATA;
            }
    
            public NodeCost getCost() {
                if (this.containsFallback) {
                    return NodeCost.MONOMORPHIC;
                }
                return super.getCost();
            }
    
            /**
             * Evaluates all three children in order 0, 1, 2 before deciding, so each child runs
             * once whether or not specialization succeeds.
             */
            public Object execute(VirtualFrame frameValue) {
                // Until a fallback is recorded, reaching this node leaves compiled code and
                // invalidates it, because the node is about to rewrite the tree.
                if (!this.containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                Object arguments0Value_ = this.arguments[0].execute(frameValue);
                Object arguments1Value_ = this.arguments[1].execute(frameValue);
                Object arguments2Value_ = this.arguments[2].execute(frameValue);
                return this.executeUninitialized0(arguments0Value_, arguments1Value_, arguments2Value_);
            }
    
            /**
             * Entry for callers that already hold typed values: it boxes them to Object and sends
             * them through the same specialization as execute, skipping the children entirely.
             */
            public Object executeTransferControlTo(RubyFiber arguments0ValueEvaluated_, boolean arguments1ValueEvaluated_, Object[] arguments2ValueEvaluated_) {
                if (!this.containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                Object arguments0Value_ = arguments0ValueEvaluated_;
                Object arguments1Value_ = arguments1ValueEvaluated_;
                Object arguments2Value_ = arguments2ValueEvaluated_;
                return this.executeUninitialized0(arguments0Value_, arguments1Value_, arguments2Value_);
            }
    
            /**
             * Reached as the last link of a chain when no earlier member matched the values.
             */
            protected Object executeChained0(Object arguments0Value_, Object arguments1Value_, Object arguments2Value_) {
                if (!this.containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return this.executeUninitialized0(arguments0Value_, arguments1Value_, arguments2Value_);
            }
    
            /**
             * With values (fiber, true, Object[]) specialize0 returns the typed node, which
             * replaces this one through rewriteUninitialized and runs at once. With (fiber, nil,
             * Object[]) it returns null, the fallback flag is set and
             * UnsupportedSpecializationException is thrown.
             */
            protected Object executeUninitialized0(Object arguments0Value_, Object arguments1Value_, Object arguments2Value_) {
                FiberTransferBaseNode newNode = this.specialize0(arguments0Value_, arguments1Value_, arguments2Value_);
                if (newNode == null) {
                    // The CompilationFinal flag is only written while interpreting;
                    // transferToInterpreter then leaves compiled code before the exception is
                    // built.
                    if (CompilerDirectives.inInterpreter()) {
                        this.containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    // The error names the root of the chain and that root's children, so it refers
                    // to the node actually installed in the tree rather than to an inner chain
                    // member.
                    FiberTransferBaseNode rootNode = (FiberTransferBaseNode)DSLShare.findRoot(this);
                    throw new UnsupportedSpecializationException(rootNode, new Node[] {rootNode.arguments[0], rootNode.arguments[1], rootNode.arguments[2]}, new Object[] {arguments0Value_, arguments1Value_, arguments2Value_});
                }
                // Invalidates compiled code because the tree shape is about to change.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return ((FiberTransferBaseNode)DSLShare.rewriteUninitialized(this, newNode)).executeChained0(arguments0Value_, arguments1Value_, arguments2Value_);
            }
    
            /**
             * Used only by the factory's create; the child array passed in becomes the node's own
             * children.
             */
            static FiberNodes.FiberTransferNode create0(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new FiberTransferUninitializedNode(context, sourceSection, arguments);
            }
    
        }
        /**
         * Typed state for a fiber, a boolean and an Object[]. Its children are asked for those
         * exact types, and any other type sends the call through rewrite0.
         */
        @GeneratedBy(FiberNodes.FiberTransferNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class FiberTransferRubyFiberObjectArrayNode extends FiberTransferBaseNode {
    
            /**
             * Declares the operand types this state handles: RubyFiber, boolean and Object[].
             */
            private static final DSLMetadata METADATA = new DSLMetadata(FiberTransferRubyFiberObjectArrayNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {RubyFiber.class, boolean.class, Object[].class}, 0, 0);
    
            FiberTransferRubyFiberObjectArrayNode(FiberTransferBaseNode copy) {
                super(copy);
            }
    
            public DSLMetadata getMetadata0() {
                return METADATA;
            }
    
            /**
             * Asks each child for its expected type in order. An UnexpectedResultException carries
             * the value the child actually produced, and that value, not a re-evaluation, goes to
             * rewrite0.
             */
            public Object execute(VirtualFrame frameValue) {
                RubyFiber arguments0Value_;
                try {
                    arguments0Value_ = this.arguments[0].executeRubyFiber(frameValue);
                } catch (UnexpectedResultException ex_) {
                    // Later children still run here because rewrite0 never executes children;
                    // without this, their values and side effects would be lost for this call.
                    Object arguments1Value_ = this.arguments[1].execute(frameValue);
                    Object arguments2Value_ = this.arguments[2].execute(frameValue);
                    return this.rewrite0(ex_.getResult(), arguments1Value_, arguments2Value_, "Expected arguments0Value instanceof RubyFiber");
                }
                boolean arguments1Value_;
                try {
                    arguments1Value_ = this.arguments[1].executeBoolean(frameValue);
                } catch (UnexpectedResultException ex_) {
                    Object arguments2Value_ = this.arguments[2].execute(frameValue);
                    // Slot 0 has already been evaluated as a fiber, so only slot 2 remains to be
                    // run before rewriting.
                    return this.rewrite0(arguments0Value_, ex_.getResult(), arguments2Value_, "Expected arguments1Value instanceof boolean");
                }
                Object[] arguments2Value_;
                try {
                    arguments2Value_ = this.arguments[2].executeObjectArray(frameValue);
                } catch (UnexpectedResultException ex_) {
                    return this.rewrite0(arguments0Value_, arguments1Value_, ex_.getResult(), "Expected arguments2Value instanceof Object[]");
                }
                // All three values have their expected types, so transfer runs with no boxing or
                // casting.
                return super.transfer(arguments0Value_, arguments1Value_, arguments2Value_);
            }
    
            /**
             * The parameter types already match this state, so no check is needed before calling
             * transfer.
             */
            public Object executeTransferControlTo(RubyFiber arguments0ValueEvaluated_, boolean arguments1ValueEvaluated_, Object[] arguments2ValueEvaluated_) {
                RubyFiber arguments0Value_ = arguments0ValueEvaluated_;
                boolean arguments1Value_ = arguments1ValueEvaluated_;
                Object[] arguments2Value_ = arguments2ValueEvaluated_;
                return super.transfer(arguments0Value_, arguments1Value_, arguments2Value_);
            }
    
            /**
             * Used when this node sits inside a polymorphic chain. The values arrive as Object, so
             * the types are tested again; values that do not match go on to next0, and the chain
             * ends at an uninitialized node.
             */
            protected Object executeChained0(Object arguments0Value_, Object arguments1Value_, Object arguments2Value_) {
                if (RubyTypesGen.RUBYTYPES.isRubyFiber(arguments0Value_) && RubyTypesGen.RUBYTYPES.isBoolean(arguments1Value_) && RubyTypesGen.RUBYTYPES.isObjectArray(arguments2Value_)) {
                    RubyFiber arguments0Value_cast = RubyTypesGen.RUBYTYPES.asRubyFiber(arguments0Value_);
                    boolean arguments1Value_cast = RubyTypesGen.RUBYTYPES.asBoolean(arguments1Value_);
                    Object[] arguments2Value_cast = RubyTypesGen.RUBYTYPES.asObjectArray(arguments2Value_);
                    return super.transfer(arguments0Value_cast, arguments1Value_cast, arguments2Value_cast);
                }
                return this.next0.executeChained0(arguments0Value_, arguments1Value_, arguments2Value_);
            }
    
            /**
             * Builds the typed node as a copy of current; its children are filled in by
             * adoptChildren0 during the rewrite.
             */
            static FiberNodes.FiberTransferNode create0(FiberNodes.FiberTransferNode current) {
                return new FiberTransferRubyFiberObjectArrayNode((FiberTransferBaseNode)current);
            }
    
        }
        /**
         * Head of a chain built by rewriteToPolymorphic. It evaluates the children once and passes
         * the values to next0, which holds the first chain member.
         */
        @GeneratedBy(FiberNodes.FiberTransferNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class FiberTransferPolymorphicNode extends FiberTransferBaseNode {
    
            @CompilerDirectives.CompilationFinal private Class<?> arguments0PolymorphicType;
            @CompilerDirectives.CompilationFinal private Class<?> arguments1PolymorphicType;
            @CompilerDirectives.CompilationFinal private Class<?> arguments2PolymorphicType;
    
            FiberTransferPolymorphicNode(FiberTransferBaseNode copy) {
                super(copy);
            }
    
            /**
             * Evaluates children 0, 1, 2 as plain Objects and lets the chain pick the matching
             * member.
             */
            public Object execute(VirtualFrame frameValue) {
                Object arguments0Value_ = this.arguments[0].execute(frameValue);
                Object arguments1Value_ = this.arguments[1].execute(frameValue);
                Object arguments2Value_ = this.arguments[2].execute(frameValue);
                return this.next0.executeChained0(arguments0Value_, arguments1Value_, arguments2Value_);
            }
    
            /**
             * Boxes the typed values so that the chain members can test them the same way as
             * values coming from execute.
             */
            public Object executeTransferControlTo(RubyFiber arguments0ValueEvaluated_, boolean arguments1ValueEvaluated_, Object[] arguments2ValueEvaluated_) {
                Object arguments0Value_ = arguments0ValueEvaluated_;
                Object arguments1Value_ = arguments1ValueEvaluated_;
                Object arguments2Value_ = arguments2ValueEvaluated_;
                return this.next0.executeChained0(arguments0Value_, arguments1Value_, arguments2Value_);
            }
    
            /**
             * Stores types[0] to types[2] in the CompilationFinal fields, so the array must hold
             * at least three entries.
             */
            public void updateTypes0(Class<?>[] types) {
                this.arguments0PolymorphicType = types[0];
                this.arguments1PolymorphicType = types[1];
                this.arguments2PolymorphicType = types[2];
            }
    
            /**
             * The head forwards without checking anything itself; every type test happens in the
             * chain members.
             */
            protected Object executeChained0(Object arguments0Value_, Object arguments1Value_, Object arguments2Value_) {
                return this.next0.executeChained0(arguments0Value_, arguments1Value_, arguments2Value_);
            }
    
        }
    }
    /**
     * Factory for the state that passes a fiber and a proc to initialize; it follows the same
     * lifecycle as the transfer factory, but with two operands, and it threads the frame through.
     */
    @GeneratedBy(FiberNodes.InitializeNode.class)
    public static final class InitializeNodeFactory extends NodeFactoryBase<FiberNodes.InitializeNode> {

        private static InitializeNodeFactory initializeNodeFactoryInstance;

        private InitializeNodeFactory() {
            // Registers two RubyNode child slots and the same single constructor signature.
            super(FiberNodes.InitializeNode.class, new Class<?>[] {RubyNode.class, RubyNode.class}, new Class<?>[][] {
                    new Class<?>[] {RubyContext.class, SourceSection.class, RubyNode[].class}
            });
        }

        /**
         * Applies the same three-argument check as the transfer factory; null entries pass, and a
         * wrong count or type throws.
         */
        public FiberNodes.InitializeNode createNode(Object... arguments) {
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) (RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static FiberNodes.InitializeNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            // Trees start uninitialized and become typed on first execution.
            return InitializeUninitializedNode.create0(context, sourceSection, arguments);
        }

        public static NodeFactory<FiberNodes.InitializeNode> getInstance() {
            // Lazily creates the single factory without locking.
            if (initializeNodeFactoryInstance == null) {
                initializeNodeFactoryInstance = new InitializeNodeFactory();
            }
            return initializeNodeFactoryInstance;
        }

        /**
         * Shared base for the initialize states; unlike transfer, the frame is passed along every
         * path and the chained result is typed as RubyNilClass.
         */
        @GeneratedBy(FiberNodes.InitializeNode.class)
        private abstract static class InitializeBaseNode extends FiberNodes.InitializeNode implements DSLNode {
    
            /**
             * Two operand nodes: slot 0 must give the fiber, slot 1 the proc.
             */
            @Children protected final RubyNode[] arguments;
            @Child protected InitializeBaseNode next0;
    
            InitializeBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }
    
            /**
             * Allocates an empty two-slot children array that adoptChildren0 fills during the
             * rewrite.
             */
            InitializeBaseNode(InitializeBaseNode copy) {
                super(copy);
                this.arguments = new RubyNode[copy.arguments.length];
            }
    
            protected abstract RubyNilClass executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value);
    
            /**
             * Re-specializes on the values that caused the type miss. If none fits, it installs an
             * uninitialized node already marked as a fallback, or a polymorphic chain when
             * DSLShare.rewrite returns null, then runs the replacement with the same frame and
             * values.
             */
            protected final RubyNilClass rewrite0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, String reason) {
                CompilerAsserts.neverPartOfCompilation();
                InitializeBaseNode newNode = specialize0(arguments0Value, arguments1Value);
                if (newNode == null) {
                    newNode = new InitializeUninitializedNode(this);
                    ((InitializeUninitializedNode)newNode).containsFallback = true;
                }
                String message = createInfo0(reason, arguments0Value, arguments1Value);
                InitializeBaseNode returnNode = (InitializeBaseNode)DSLShare.rewrite(this, newNode, message);
                if (returnNode == null) {
                    returnNode = (InitializeBaseNode)DSLShare.rewriteToPolymorphic(this, new InitializeUninitializedNode(this), new InitializePolymorphicNode(this), (InitializeBaseNode)copy(), newNode, message);
                }
                // Re-dispatching with the evaluated values keeps each child executed once per
                // call.
                return returnNode.executeChained0(frameValue, arguments0Value, arguments1Value);
            }
    
            @CompilerDirectives.TruffleBoundary
            protected final InitializeBaseNode specialize0(Object arguments0Value, Object arguments1Value) {
                // Only a RubyFiber paired with a RubyProc specializes: (fiber, proc) gives the
                // typed node, while (fiber, nil) or (proc, fiber) gives null.
                if (RubyTypesGen.RUBYTYPES.isRubyFiber(arguments0Value) && RubyTypesGen.RUBYTYPES.isRubyProc(arguments1Value)) {
                    return (InitializeBaseNode)InitializeRubyFiberNode.create0(this);
                }
                return null;
            }
    
            /**
             * Shares the two children of other with this node and sets the chain link; a null
             * other clears both slots.
             */
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    this.arguments[0] = null;
                    this.arguments[1] = null;
                } else {
                    InitializeBaseNode otherCast = (InitializeBaseNode)other;
                    this.arguments[0] = otherCast.arguments[0];
                    this.arguments[1] = otherCast.arguments[1];
                }
                if (newNext == null) {
                    this.next0 = null;
                } else {
                    this.next0 = (InitializeBaseNode)newNext;
                }
            }
    
            public DSLMetadata getMetadata0() {
                return DSLMetadata.NONE;
            }
    
            public void updateTypes0(Class<?>[] types) {
            }
    
            public final Node getNext0() {
                return this.next0;
            }
    
            /**
             * Same format as the transfer message, with two values: reason "Expected
             * arguments1Value instanceof RubyProc" with values fiber and 7 gives "...
             * (arguments0Value = <fiber text> (RubyFiber), arguments1Value = 7 (Integer))".
             */
            protected static String createInfo0(String message, Object arguments0Value, Object arguments1Value) {
                if (TruffleOptions.DetailedRewriteReasons) {
                    StringBuilder builder = new StringBuilder(message);
                    builder.append(" (");
                    builder.append("arguments0Value").append(" = ").append(arguments0Value);
                    if (arguments0Value != null) {
                        builder.append(" (").append(arguments0Value.getClass().getSimpleName()).append(")");
                    }
                    builder.append(", ").append("arguments1Value").append(" = ").append(arguments1Value);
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
        @GeneratedBy(FiberNodes.InitializeNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class InitializeUninitializedNode extends InitializeBaseNode {
    
            /**
             * Declares this state as taking two Object operands.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(InitializeUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {Object.class, Object.class}, 0, 0);
            /**
             * Once set, entries stop invalidating compiled code and getCost reports MONOMORPHIC.
             */
            @CompilerDirectives.CompilationFinal private boolean containsFallback;
    
            InitializeUninitializedNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }
    
            InitializeUninitializedNode(InitializeBaseNode copy) {
                super(copy);
            }
    
            public DSLMetadata getMetadata0() {
                return METADATA;
            }
    
            public NodeCost getCost() {
                if (this.containsFallback) {
                    return NodeCost.MONOMORPHIC;
                }
                return super.getCost();
            }
    
            /**
             * The typed entry may throw UnexpectedResultException; the generic entry catches it
             * and returns the value it carries, so callers of execute always get a plain Object.
             */
            public Object execute(VirtualFrame frameValue) {
                try {
                return executeRubyNilClass(frameValue);
                } catch (UnexpectedResultException ex_) {
                return ex_.getResult();
                }
            }
    
            /**
             * Leaves compiled code unless a fallback is recorded, then evaluates both children in
             * order and specializes.
             */
            public RubyNilClass executeRubyNilClass(VirtualFrame frameValue) throws UnexpectedResultException {
                if (!this.containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                Object arguments0Value_ = this.arguments[0].execute(frameValue);
                Object arguments1Value_ = this.arguments[1].execute(frameValue);
                return this.executeUninitialized0(frameValue, arguments0Value_, arguments1Value_);
            }
    
            /**
             * Reached at the end of a chain when no earlier member accepted the values.
             */
            protected RubyNilClass executeChained0(VirtualFrame frameValue, Object arguments0Value_, Object arguments1Value_) {
                if (!this.containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return this.executeUninitialized0(frameValue, arguments0Value_, arguments1Value_);
            }
    
            /**
             * With (fiber, proc) the typed node replaces this one and runs; with (fiber, a
             * non-proc value) the fallback flag is set in the interpreter and
             * UnsupportedSpecializationException reports both values against the root's two
             * children.
             */
            protected RubyNilClass executeUninitialized0(VirtualFrame frameValue, Object arguments0Value_, Object arguments1Value_) {
                InitializeBaseNode newNode = this.specialize0(arguments0Value_, arguments1Value_);
                if (newNode == null) {
                    if (CompilerDirectives.inInterpreter()) {
                        this.containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    InitializeBaseNode rootNode = (InitializeBaseNode)DSLShare.findRoot(this);
                    throw new UnsupportedSpecializationException(rootNode, new Node[] {rootNode.arguments[0], rootNode.arguments[1]}, new Object[] {arguments0Value_, arguments1Value_});
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return ((InitializeBaseNode)DSLShare.rewriteUninitialized(this, newNode)).executeChained0(frameValue, arguments0Value_, arguments1Value_);
            }
    
            static FiberNodes.InitializeNode create0(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new InitializeUninitializedNode(context, sourceSection, arguments);
            }
    
        }
        /**
         * Typed state for a RubyFiber and a RubyProc; any other type triggers rewrite0 with the
         * value actually produced.
         */
        @GeneratedBy(FiberNodes.InitializeNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class InitializeRubyFiberNode extends InitializeBaseNode {
    
            /**
             * Declares the operand types RubyFiber and RubyProc.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(InitializeRubyFiberNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {RubyFiber.class, RubyProc.class}, 0, 0);
    
            InitializeRubyFiberNode(InitializeBaseNode copy) {
                super(copy);
            }
    
            public DSLMetadata getMetadata0() {
                return METADATA;
            }
    
            /**
             * Same unwrapping as the uninitialized state: an UnexpectedResultException from the
             * typed entry becomes its carried value.
             */
            public Object execute(VirtualFrame frameValue) {
                try {
                return executeRubyNilClass(frameValue);
                } catch (UnexpectedResultException ex_) {
                return ex_.getResult();
                }
            }
    
            /**
             * Asks slot 0 for a fiber and slot 1 for a proc, in that order. A miss on slot 0 still
             * runs slot 1 before rewriting, because rewrite0 does not execute children.
             */
            public RubyNilClass executeRubyNilClass(VirtualFrame frameValue) throws UnexpectedResultException {
                RubyFiber arguments0Value_;
                try {
                    arguments0Value_ = this.arguments[0].executeRubyFiber(frameValue);
                } catch (UnexpectedResultException ex_) {
                    Object arguments1Value_ = this.arguments[1].execute(frameValue);
                    return this.rewrite0(frameValue, ex_.getResult(), arguments1Value_, "Expected arguments0Value instanceof RubyFiber");
                }
                RubyProc arguments1Value_;
                try {
                    arguments1Value_ = this.arguments[1].executeRubyProc(frameValue);
                } catch (UnexpectedResultException ex_) {
                    return this.rewrite0(frameValue, arguments0Value_, ex_.getResult(), "Expected arguments1Value instanceof RubyProc");
                }
                // Both values are typed, so initialize receives them directly.
                return super.initialize(arguments0Value_, arguments1Value_);
            }
    
            /**
             * Inside a chain the values are re-tested; matching ones are cast and passed to
             * initialize, others move on to next0.
             */
            protected RubyNilClass executeChained0(VirtualFrame frameValue, Object arguments0Value_, Object arguments1Value_) {
                if (RubyTypesGen.RUBYTYPES.isRubyFiber(arguments0Value_) && RubyTypesGen.RUBYTYPES.isRubyProc(arguments1Value_)) {
                    RubyFiber arguments0Value_cast = RubyTypesGen.RUBYTYPES.asRubyFiber(arguments0Value_);
                    RubyProc arguments1Value_cast = RubyTypesGen.RUBYTYPES.asRubyProc(arguments1Value_);
                    return super.initialize(arguments0Value_cast, arguments1Value_cast);
                }
                return this.next0.executeChained0(frameValue, arguments0Value_, arguments1Value_);
            }
    
            /**
             * Wraps a copy of current; its children are assigned through adoptChildren0 during the
             * rewrite.
             */
            static FiberNodes.InitializeNode create0(FiberNodes.InitializeNode current) {
                return new InitializeRubyFiberNode((InitializeBaseNode)current);
            }
    
        }
        /**
         * Chain head for initialize: evaluates both children once and forwards the values,
         * together with the frame, to next0.
         */
        @GeneratedBy(FiberNodes.InitializeNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class InitializePolymorphicNode extends InitializeBaseNode {
    
            @CompilerDirectives.CompilationFinal private Class<?> arguments0PolymorphicType;
            @CompilerDirectives.CompilationFinal private Class<?> arguments1PolymorphicType;
    
            InitializePolymorphicNode(InitializeBaseNode copy) {
                super(copy);
            }
    
            public Object execute(VirtualFrame frameValue) {
                try {
                return executeRubyNilClass(frameValue);
                } catch (UnexpectedResultException ex_) {
                return ex_.getResult();
                }
            }
    
            /**
             * No type test at the head; the first matching chain member decides, and the final
             * uninitialized member either specializes or throws.
             */
            public RubyNilClass executeRubyNilClass(VirtualFrame frameValue) throws UnexpectedResultException {
                Object arguments0Value_ = this.arguments[0].execute(frameValue);
                Object arguments1Value_ = this.arguments[1].execute(frameValue);
                return this.next0.executeChained0(frameValue, arguments0Value_, arguments1Value_);
            }
    
            /**
             * Stores types[0] and types[1] in the CompilationFinal fields; the array needs at
             * least two entries.
             */
            public void updateTypes0(Class<?>[] types) {
                this.arguments0PolymorphicType = types[0];
                this.arguments1PolymorphicType = types[1];
            }
    
            protected RubyNilClass executeChained0(VirtualFrame frameValue, Object arguments0Value_, Object arguments1Value_) {
                return this.next0.executeChained0(frameValue, arguments0Value_, arguments1Value_);
            }
    
        }
    }
    /**
     * Factory for the state that passes a fiber and an Object[] to resume; it has two operands,
     * threads the frame through and returns a plain Object.
     */
    @GeneratedBy(FiberNodes.ResumeNode.class)
    public static final class ResumeNodeFactory extends NodeFactoryBase<FiberNodes.ResumeNode> {

        private static ResumeNodeFactory resumeNodeFactoryInstance;

        private ResumeNodeFactory() {
            // Registers two child slots and the single accepted constructor signature.
            super(FiberNodes.ResumeNode.class, new Class<?>[] {RubyNode.class, RubyNode.class}, new Class<?>[][] {
                    new Class<?>[] {RubyContext.class, SourceSection.class, RubyNode[].class}
            });
        }

        /**
         * Same argument check as the other factories: exactly three entries, each null or of the
         * expected type.
         */
        public FiberNodes.ResumeNode createNode(Object... arguments) {
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) (RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static FiberNodes.ResumeNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return ResumeUninitializedNode.create0(context, sourceSection, arguments);
        }

        /**
         * Lazily creates the single factory without locking.
         */
        public static NodeFactory<FiberNodes.ResumeNode> getInstance() {
            if (resumeNodeFactoryInstance == null) {
                resumeNodeFactoryInstance = new ResumeNodeFactory();
            }
            return resumeNodeFactoryInstance;
        }

        /**
         * Shared base for the resume states, owning the two children and the chain link.
         */
        @GeneratedBy(FiberNodes.ResumeNode.class)
        private abstract static class ResumeBaseNode extends FiberNodes.ResumeNode implements DSLNode {
    
            @Children protected final RubyNode[] arguments;
            @Child protected ResumeBaseNode next0;
    
            ResumeBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }
    
            /**
             * Copies start with an empty two-slot children array that adoptChildren0 fills.
             */
            ResumeBaseNode(ResumeBaseNode copy) {
                super(copy);
                this.arguments = new RubyNode[copy.arguments.length];
            }
    
            protected abstract Object executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value);
    
            /**
             * Same rewrite sequence as the other bases: re-specialize on the actual values, fall
             * back to a marked uninitialized node, or build a polymorphic chain when
             * DSLShare.rewrite returns null, then run the result on the same values.
             */
            protected final Object rewrite0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, String reason) {
                CompilerAsserts.neverPartOfCompilation();
                ResumeBaseNode newNode = specialize0(arguments0Value, arguments1Value);
                if (newNode == null) {
                    newNode = new ResumeUninitializedNode(this);
                    ((ResumeUninitializedNode)newNode).containsFallback = true;
                }
                String message = createInfo0(reason, arguments0Value, arguments1Value);
                ResumeBaseNode returnNode = (ResumeBaseNode)DSLShare.rewrite(this, newNode, message);
                if (returnNode == null) {
                    returnNode = (ResumeBaseNode)DSLShare.rewriteToPolymorphic(this, new ResumeUninitializedNode(this), new ResumePolymorphicNode(this), (ResumeBaseNode)copy(), newNode, message);
                }
                return returnNode.executeChained0(frameValue, arguments0Value, arguments1Value);
            }
    
            @CompilerDirectives.TruffleBoundary
            protected final ResumeBaseNode specialize0(Object arguments0Value, Object arguments1Value) {
                // Specializes only for a RubyFiber with an Object[]: (fiber, new Object[]{1})
                // gives the typed node, while (fiber, 1) gives null.
                if (RubyTypesGen.RUBYTYPES.isRubyFiber(arguments0Value) && RubyTypesGen.RUBYTYPES.isObjectArray(arguments1Value)) {
                    return (ResumeBaseNode)ResumeRubyFiberNode.create0(this);
                }
                return null;
            }
    
            /**
             * Shares the two children of other and sets the chain link; a null other clears both
             * slots.
             */
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    this.arguments[0] = null;
                    this.arguments[1] = null;
                } else {
                    ResumeBaseNode otherCast = (ResumeBaseNode)other;
                    this.arguments[0] = otherCast.arguments[0];
                    this.arguments[1] = otherCast.arguments[1];
                }
                if (newNext == null) {
                    this.next0 = null;
                } else {
                    this.next0 = (ResumeBaseNode)newNext;
                }
            }
    
            public DSLMetadata getMetadata0() {
                return DSLMetadata.NONE;
            }
    
            public void updateTypes0(Class<?>[] types) {
            }
    
            public final Node getNext0() {
                return this.next0;
            }
    
            /**
             * Builds the rewrite message for two values; with detailed reasons off it returns the
             * reason alone.
             */
            protected static String createInfo0(String message, Object arguments0Value, Object arguments1Value) {
                if (TruffleOptions.DetailedRewriteReasons) {
                    StringBuilder builder = new StringBuilder(message);
                    builder.append(" (");
                    builder.append("arguments0Value").append(" = ").append(arguments0Value);
                    if (arguments0Value != null) {
                        builder.append(" (").append(arguments0Value.getClass().getSimpleName()).append(")");
                    }
                    builder.append(", ").append("arguments1Value").append(" = ").append(arguments1Value);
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
        /**
         * Starting state and chain end for resume; it specializes on first use or throws once no
         * specialization fits.
         */
        @GeneratedBy(FiberNodes.ResumeNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class ResumeUninitializedNode extends ResumeBaseNode {
    
            private static final DSLMetadata METADATA = new DSLMetadata(ResumeUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {Object.class, Object.class}, 0, 0);
            @CompilerDirectives.CompilationFinal private boolean containsFallback;
    
            ResumeUninitializedNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }
    
            ResumeUninitializedNode(ResumeBaseNode copy) {
                super(copy);
            }
    
            public DSLMetadata getMetadata0() {
                return METADATA;
            }
    
            /**
             * Reports MONOMORPHIC once a fallback is recorded, UNINITIALIZED otherwise.
             */
            public NodeCost getCost() {
                if (this.containsFallback) {
                    return NodeCost.MONOMORPHIC;
                }
                return super.getCost();
            }
    
            /**
             * Leaves compiled code unless a fallback is recorded, then evaluates slot 0 and slot 1
             * before specializing, so both run exactly once.
             */
            public Object execute(VirtualFrame frameValue) {
                if (!this.containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                Object arguments0Value_ = this.arguments[0].execute(frameValue);
                Object arguments1Value_ = this.arguments[1].execute(frameValue);
                return this.executeUninitialized0(frameValue, arguments0Value_, arguments1Value_);
            }
    
            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value_, Object arguments1Value_) {
                if (!this.containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return this.executeUninitialized0(frameValue, arguments0Value_, arguments1Value_);
            }
    
            /**
             * A failed specialization marks the fallback while interpreting and throws with the
             * root's two children and the values; a successful one installs the typed node through
             * rewriteUninitialized and runs it immediately.
             */
            protected Object executeUninitialized0(VirtualFrame frameValue, Object arguments0Value_, Object arguments1Value_) {
                ResumeBaseNode newNode = this.specialize0(arguments0Value_, arguments1Value_);
                if (newNode == null) {
                    if (CompilerDirectives.inInterpreter()) {
                        this.containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    ResumeBaseNode rootNode = (ResumeBaseNode)DSLShare.findRoot(this);
                    throw new UnsupportedSpecializationException(rootNode, new Node[] {rootNode.arguments[0], rootNode.arguments[1]}, new Object[] {arguments0Value_, arguments1Value_});
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return ((ResumeBaseNode)DSLShare.rewriteUninitialized(this, newNode)).executeChained0(frameValue, arguments0Value_, arguments1Value_);
            }
    
            static FiberNodes.ResumeNode create0(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new ResumeUninitializedNode(context, sourceSection, arguments);
            }
    
        }
        /**
         * Typed state for a RubyFiber and an Object[]; a child returning another type sends its
         * actual value to rewrite0.
         */
        @GeneratedBy(FiberNodes.ResumeNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class ResumeRubyFiberNode extends ResumeBaseNode {
    
            private static final DSLMetadata METADATA = new DSLMetadata(ResumeRubyFiberNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {RubyFiber.class, Object[].class}, 0, 0);
    
            ResumeRubyFiberNode(ResumeBaseNode copy) {
                super(copy);
            }
    
            public DSLMetadata getMetadata0() {
                return METADATA;
            }
    
            /**
             * Requests the typed results in slot order; a miss on the fiber still evaluates slot 1
             * so that rewrite0 receives both values.
             */
            public Object execute(VirtualFrame frameValue) {
                RubyFiber arguments0Value_;
                try {
                    arguments0Value_ = this.arguments[0].executeRubyFiber(frameValue);
                } catch (UnexpectedResultException ex_) {
                    Object arguments1Value_ = this.arguments[1].execute(frameValue);
                    return this.rewrite0(frameValue, ex_.getResult(), arguments1Value_, "Expected arguments0Value instanceof RubyFiber");
                }
                Object[] arguments1Value_;
                try {
                    arguments1Value_ = this.arguments[1].executeObjectArray(frameValue);
                } catch (UnexpectedResultException ex_) {
                    return this.rewrite0(frameValue, arguments0Value_, ex_.getResult(), "Expected arguments1Value instanceof Object[]");
                }
                // Both values have their expected types, so resume is called directly.
                return super.resume(arguments0Value_, arguments1Value_);
            }
    
            /**
             * As a chain member it re-tests the Object values and hands non-matching ones to
             * next0.
             */
            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value_, Object arguments1Value_) {
                if (RubyTypesGen.RUBYTYPES.isRubyFiber(arguments0Value_) && RubyTypesGen.RUBYTYPES.isObjectArray(arguments1Value_)) {
                    RubyFiber arguments0Value_cast = RubyTypesGen.RUBYTYPES.asRubyFiber(arguments0Value_);
                    Object[] arguments1Value_cast = RubyTypesGen.RUBYTYPES.asObjectArray(arguments1Value_);
                    return super.resume(arguments0Value_cast, arguments1Value_cast);
                }
                return this.next0.executeChained0(frameValue, arguments0Value_, arguments1Value_);
            }
    
            static FiberNodes.ResumeNode create0(FiberNodes.ResumeNode current) {
                return new ResumeRubyFiberNode((ResumeBaseNode)current);
            }
    
        }
        /**
         * Chain head for resume: evaluates both children once and leaves the type choice to the
         * chain members.
         */
        @GeneratedBy(FiberNodes.ResumeNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class ResumePolymorphicNode extends ResumeBaseNode {
    
            @CompilerDirectives.CompilationFinal private Class<?> arguments0PolymorphicType;
            @CompilerDirectives.CompilationFinal private Class<?> arguments1PolymorphicType;
    
            ResumePolymorphicNode(ResumeBaseNode copy) {
                super(copy);
            }
    
            public Object execute(VirtualFrame frameValue) {
                Object arguments0Value_ = this.arguments[0].execute(frameValue);
                Object arguments1Value_ = this.arguments[1].execute(frameValue);
                return this.next0.executeChained0(frameValue, arguments0Value_, arguments1Value_);
            }
    
            /**
             * Stores the first two entries of types; the array must have at least two elements.
             */
            public void updateTypes0(Class<?>[] types) {
                this.arguments0PolymorphicType = types[0];
                this.arguments1PolymorphicType = types[1];
            }
    
            /**
             * Pure forwarding, used when the head is itself reached as a chain link.
             */
            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value_, Object arguments1Value_) {
                return this.next0.executeChained0(frameValue, arguments0Value_, arguments1Value_);
            }
    
        }
    }
    /**
     * Factory for the state that passes a single Object[] to yield; it has one operand and threads
     * the frame through.
     */
    @GeneratedBy(FiberNodes.YieldNode.class)
    public static final class YieldNodeFactory extends NodeFactoryBase<FiberNodes.YieldNode> {

        private static YieldNodeFactory yieldNodeFactoryInstance;

        private YieldNodeFactory() {
            // Registers one RubyNode child slot and the single accepted constructor signature.
            super(FiberNodes.YieldNode.class, new Class<?>[] {RubyNode.class}, new Class<?>[][] {
                    new Class<?>[] {RubyContext.class, SourceSection.class, RubyNode[].class}
            });
        }

        /**
         * Checks the same three-argument shape even though the node has one operand, because the
         * operands arrive together in the child array.
         */
        public FiberNodes.YieldNode createNode(Object... arguments) {
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) (RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static FiberNodes.YieldNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return YieldUninitializedNode.create0(context, sourceSection, arguments);
        }

        /**
         * Lazily creates the single factory without locking.
         */
        public static NodeFactory<FiberNodes.YieldNode> getInstance() {
            if (yieldNodeFactoryInstance == null) {
                yieldNodeFactoryInstance = new YieldNodeFactory();
            }
            return yieldNodeFactoryInstance;
        }

        /**
         * Shared base for the yield states, with one operand slot plus the chain link.
         */
        @GeneratedBy(FiberNodes.YieldNode.class)
        private abstract static class YieldBaseNode extends FiberNodes.YieldNode implements DSLNode {
    
            @Children protected final RubyNode[] arguments;
            @Child protected YieldBaseNode next0;
    
            YieldBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }
    
            /**
             * Copies start with an empty one-slot children array that adoptChildren0 fills.
             */
            YieldBaseNode(YieldBaseNode copy) {
                super(copy);
                this.arguments = new RubyNode[copy.arguments.length];
            }
    
            protected abstract Object executeChained0(VirtualFrame frameValue, Object arguments0Value);
    
            /**
             * Re-specializes on the one value that missed. If it is not an Object[], it installs a
             * fallback uninitialized node or a polymorphic chain, then runs the result on the same
             * value.
             */
            protected final Object rewrite0(VirtualFrame frameValue, Object arguments0Value, String reason) {
                CompilerAsserts.neverPartOfCompilation();
                YieldBaseNode newNode = specialize0(arguments0Value);
                if (newNode == null) {
                    newNode = new YieldUninitializedNode(this);
                    ((YieldUninitializedNode)newNode).containsFallback = true;
                }
                String message = createInfo0(reason, arguments0Value);
                YieldBaseNode returnNode = (YieldBaseNode)DSLShare.rewrite(this, newNode, message);
                if (returnNode == null) {
                    returnNode = (YieldBaseNode)DSLShare.rewriteToPolymorphic(this, new YieldUninitializedNode(this), new YieldPolymorphicNode(this), (YieldBaseNode)copy(), newNode, message);
                }
                return returnNode.executeChained0(frameValue, arguments0Value);
            }
    
            @CompilerDirectives.TruffleBoundary
            protected final YieldBaseNode specialize0(Object arguments0Value) {
                // The sole specialization: new Object[]{"a"} or an empty Object[] gives the typed
                // node, while any other value, including a single non-array object, gives null.
                if (RubyTypesGen.RUBYTYPES.isObjectArray(arguments0Value)) {
                    return (YieldBaseNode)YieldObjectArrayNode.create0(this);
                }
                return null;
            }
    
            /**
             * Points slot 0 at the child of other, or clears it when other is null, then sets the
             * chain link.
             */
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    this.arguments[0] = null;
                } else {
                    this.arguments[0] = ((YieldBaseNode)other).arguments[0];
                }
                if (newNext == null) {
                    this.next0 = null;
                } else {
                    this.next0 = (YieldBaseNode)newNext;
                }
            }
    
            public DSLMetadata getMetadata0() {
                return DSLMetadata.NONE;
            }
    
            public void updateTypes0(Class<?>[] types) {
            }
    
            public final Node getNext0() {
                return this.next0;
            }
    
            /**
             * Message for one value: reason "Expected arguments0Value instanceof Object[]" with
             * value 3 gives "Expected arguments0Value instanceof Object[] (arguments0Value = 3
             * (Integer))".
             */
            protected static String createInfo0(String message, Object arguments0Value) {
                if (TruffleOptions.DetailedRewriteReasons) {
                    StringBuilder builder = new StringBuilder(message);
                    builder.append(" (");
                    builder.append("arguments0Value").append(" = ").append(arguments0Value);
                    if (arguments0Value != null) {
                        builder.append(" (").append(arguments0Value.getClass().getSimpleName()).append(")");
                    }
                    builder.append(")");
                    return builder.toString();
                } else {
                    return message;
                }
            }
    
        }
        /**
         * Starting state and chain end for yield; it specializes on first use or throws once the
         * value is not an Object[].
         */
        @GeneratedBy(FiberNodes.YieldNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class YieldUninitializedNode extends YieldBaseNode {
    
            private static final DSLMetadata METADATA = new DSLMetadata(YieldUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {Object.class}, 0, 0);
            @CompilerDirectives.CompilationFinal private boolean containsFallback;
    
            YieldUninitializedNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }
    
            YieldUninitializedNode(YieldBaseNode copy) {
                super(copy);
            }
    
            public DSLMetadata getMetadata0() {
                return METADATA;
            }
    
            /**
             * Reports MONOMORPHIC once a fallback is recorded, UNINITIALIZED otherwise.
             */
            public NodeCost getCost() {
                if (this.containsFallback) {
                    return NodeCost.MONOMORPHIC;
                }
                return super.getCost();
            }
    
            /**
             * Leaves compiled code unless a fallback is recorded, then evaluates the single child
             * and specializes on its result.
             */
            public Object execute(VirtualFrame frameValue) {
                if (!this.containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                Object arguments0Value_ = this.arguments[0].execute(frameValue);
                return this.executeUninitialized0(frameValue, arguments0Value_);
            }
    
            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value_) {
                if (!this.containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return this.executeUninitialized0(frameValue, arguments0Value_);
            }
    
            /**
             * An Object[] installs the typed node and runs it at once; anything else marks the
             * fallback while interpreting and throws with the root's child and the value.
             */
            protected Object executeUninitialized0(VirtualFrame frameValue, Object arguments0Value_) {
                YieldBaseNode newNode = this.specialize0(arguments0Value_);
                if (newNode == null) {
                    if (CompilerDirectives.inInterpreter()) {
                        this.containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    YieldBaseNode rootNode = (YieldBaseNode)DSLShare.findRoot(this);
                    // Reports the error against the root of the chain so that it points at the
                    // node actually installed in the tree.
                    throw new UnsupportedSpecializationException(rootNode, new Node[] {rootNode.arguments[0]}, new Object[] {arguments0Value_});
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return ((YieldBaseNode)DSLShare.rewriteUninitialized(this, newNode)).executeChained0(frameValue, arguments0Value_);
            }
    
            static FiberNodes.YieldNode create0(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new YieldUninitializedNode(context, sourceSection, arguments);
            }
    
        }
        /**
         * Typed state for a single Object[] operand; any other value goes to rewrite0.
         */
        @GeneratedBy(FiberNodes.YieldNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class YieldObjectArrayNode extends YieldBaseNode {
    
            private static final DSLMetadata METADATA = new DSLMetadata(YieldObjectArrayNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {Object[].class}, 0, 0);
    
            YieldObjectArrayNode(YieldBaseNode copy) {
                super(copy);
            }
    
            public DSLMetadata getMetadata0() {
                return METADATA;
            }
    
            /**
             * Asks the child for an Object[] directly; on a miss the value the child produced is
             * passed to rewrite0 without running the child again.
             */
            public Object execute(VirtualFrame frameValue) {
                Object[] arguments0Value_;
                try {
                    arguments0Value_ = this.arguments[0].executeObjectArray(frameValue);
                } catch (UnexpectedResultException ex_) {
                    return this.rewrite0(frameValue, ex_.getResult(), "Expected arguments0Value instanceof Object[]");
                }
                // The value is already an Object[], so yield receives it without a cast.
                return super.yield(arguments0Value_);
            }
    
            /**
             * Inside a chain the value is re-tested and cast; values that are not arrays continue
             * to next0.
             */
            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value_) {
                if (RubyTypesGen.RUBYTYPES.isObjectArray(arguments0Value_)) {
                    Object[] arguments0Value_cast = RubyTypesGen.RUBYTYPES.asObjectArray(arguments0Value_);
                    return super.yield(arguments0Value_cast);
                }
                return this.next0.executeChained0(frameValue, arguments0Value_);
            }
    
            static FiberNodes.YieldNode create0(FiberNodes.YieldNode current) {
                return new YieldObjectArrayNode((YieldBaseNode)current);
            }
    
        }
        /**
         * Chain head for yield: evaluates the one child and lets the chain members test its value.
         */
        @GeneratedBy(FiberNodes.YieldNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class YieldPolymorphicNode extends YieldBaseNode {
    
            @CompilerDirectives.CompilationFinal private Class<?> arguments0PolymorphicType;
    
            YieldPolymorphicNode(YieldBaseNode copy) {
                super(copy);
            }
    
            /**
             * No type test here; the first chain member whose check passes handles the value, and
             * the final uninitialized member specializes or throws.
             */
            public Object execute(VirtualFrame frameValue) {
                Object arguments0Value_ = this.arguments[0].execute(frameValue);
                return this.next0.executeChained0(frameValue, arguments0Value_);
            }
    
            /**
             * Stores types[0] in the CompilationFinal field; the array must have at least one
             * entry.
             */
            public void updateTypes0(Class<?>[] types) {
                this.arguments0PolymorphicType = types[0];
            }
    
            /**
             * Pure forwarding when the head is itself reached as a chain link.
             */
            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value_) {
                return this.next0.executeChained0(frameValue, arguments0Value_);
            }
    
        }
    }
}
