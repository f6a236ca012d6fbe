/*
 * Builds the self-specializing tree nodes for six comparison operations (less, lessEqual, equal,
 * greaterEqual, greater and between), each reached through a singleton factory that is created on
 * first use. Every operation has the same life cycle. A factory creates an uninitialized node that
 * holds the argument child nodes. On first execution that node evaluates the children and, if the
 * first value is a RubyBasicObject, replaces itself with a specialized node that calls the
 * inherited comparison method. If a later first value is not a RubyBasicObject, the specialized
 * node rewrites itself again, either into a fallback uninitialized node or into a polymorphic
 * chain. The chain's head evaluates the children once and passes the values down through
 * executeChained0 links, and values no state accepts end in an UnsupportedSpecializationException.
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
import org.jruby.truffle.runtime.core.RubyBasicObject;

/**
 * Holds one nested factory per comparison node class and keeps no state of its own; each nested
 * factory carries its own singleton field.
 */
@GeneratedBy(ComparableNodes.class)
public final class ComparableNodesFactory {

    /**
     * Returns the six singleton factories in a fixed order: less, lessEqual, equal, greaterEqual,
     * greater, between. The call goes through each getInstance, so every singleton exists
     * afterwards. The result is a fixed-size Arrays.asList view over a raw array, so add and
     * remove throw UnsupportedOperationException.
     */
    public static List<NodeFactory<? extends ComparableNodes.ComparableCoreMethodNode>> getFactories() {
        return Arrays.asList(new NodeFactory[] {
            LessNodeFactory.getInstance(), 
            LessEqualNodeFactory.getInstance(), 
            EqualNodeFactory.getInstance(), 
            GreaterEqualNodeFactory.getInstance(), 
            GreaterNodeFactory.getInstance(), 
            BetweenNodeFactory.getInstance(), 
        });
    }

    /**
     * Factory for LessNode trees: its constructor declares two RubyNode children and one
     * constructor shape (RubyContext, SourceSection, RubyNode[]), and every node it creates starts
     * in the uninitialized state.
     */
    @GeneratedBy(ComparableNodes.LessNode.class)
    public static final class LessNodeFactory extends NodeFactoryBase<ComparableNodes.LessNode> {
    
        /**
         * Singleton slot; null until the first getInstance call, which fills it, and returned
         * unchanged by later calls.
         */
        private static LessNodeFactory lessNodeFactoryInstance;
    
        /**
         * Private so that getInstance is the only way to obtain the factory. The first class array
         * lists the child node types and the second lists the single constructor signature that
         * createNode checks.
         */
        private LessNodeFactory() {
            super(ComparableNodes.LessNode.class, new Class<?>[] {RubyNode.class, RubyNode.class}, new Class<?>[][] {new Class<?>[] {RubyContext.class, SourceSection.class, RubyNode[].class}});
        }
    
        @Override
        public ComparableNodes.LessNode createNode(java.lang.Object... arguments) {
            // Accepts exactly three arguments whose runtime types fit the signature, with null
            // allowed in any slot. For example, createNode(context, section) has length 2, and a
            // List passed where the RubyNode[] belongs fails instanceof; both reach the
            // IllegalArgumentException below.
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }
    
        /**
         * Typed entry point also used by createNode; the returned node has no specialization yet
         * and picks one the first time it runs.
         */
        public static ComparableNodes.LessNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return LessUninitializedNode.create0(context, sourceSection, arguments);
        }
    
        /**
         * Lazily creates the singleton; without this accessor the list in getFactories would have
         * no instance to return.
         */
        public static NodeFactory<ComparableNodes.LessNode> getInstance() {
            if (lessNodeFactoryInstance == null) {
                lessNodeFactoryInstance = new LessNodeFactory();
            }
            return lessNodeFactoryInstance;
        }
    
        /**
         * Common base for every state of the less node. It owns the argument children and the
         * next0 chain link. It implements the logic all states share: choosing a state from the
         * values (specialize0), recovering when a specialized guard fails (rewrite0), and moving
         * children between nodes when one replaces another (adoptChildren0).
         */
        @GeneratedBy(ComparableNodes.LessNode.class)
        private abstract static class LessBaseNode extends ComparableNodes.LessNode implements DSLNode {
        
            /**
             * Receiver child at index 0 and compared-value child at index 1; both slots are read
             * on every execution path, so the array needs at least two entries.
             */
            @Node.Children protected final RubyNode[] arguments;
        
            /**
             * Next state in a polymorphic chain; a state whose guard does not match hands its
             * values to this node.
             */
            @Node.Child protected LessBaseNode next0;
        
            /**
             * Used only for the first, uninitialized node; it stores the caller's array itself, so
             * any later change to that array's slots is seen by this node.
             */
            LessBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
        
                this.arguments = arguments;
            }
        
            /**
             * Copy constructor used when one state replaces another: it allocates an array of the
             * same length with every slot null, and the slots stay empty until adoptChildren0
             * fills them.
             */
            LessBaseNode(LessBaseNode copy) {
                super(copy);
        
                this.arguments = new RubyNode[copy.arguments.length];
            }
        
            /**
             * Computes the result from values that were already evaluated, so when a chain tries
             * several states in turn the children still run only once.
             */
            protected abstract boolean executeChained0(VirtualFrame frame, java.lang.Object arguments0Value, java.lang.Object arguments1Value);
        
            /**
             * Entered from a specialized state whose type guard failed, carrying the values it
             * already evaluated. If specialize0 finds no state, it installs an uninitialized node
             * flagged with containsFallback, so the next unsupported value throws instead of
             * specializing again. It then attempts a direct replacement and, if DSLShare.rewrite
             * returns null, builds a polymorphic chain instead. Finally it re-executes the result
             * with the same values.
             */
            protected final boolean rewrite0(VirtualFrame frameValue, java.lang.Object arguments0Value, java.lang.Object arguments1Value, String reason) {
                // Rewriting the tree is interpreter-only work; this asserts that the path never
                // ends up in compiled code.
                CompilerAsserts.neverPartOfCompilation();
        
                // The same decision the uninitialized node uses, so a failed guard can still land
                // on another valid state.
                LessBaseNode newNode = specialize0(arguments0Value, arguments1Value);
        
                if (newNode == null) {
                    newNode = new LessUninitializedNode(this);
                    ((LessUninitializedNode) newNode).containsFallback = true;
                }
        
                // The reason string gets the argument values appended only when detailed rewrite
                // reasons are turned on.
                String message = createInfo0(reason,arguments0Value, arguments1Value);
        
                LessBaseNode returnNode = (LessBaseNode) DSLShare.rewrite(this, newNode, message);
        
                // A null result means the plain replacement did not happen. The polymorphic
                // rewrite then receives a fresh uninitialized node for the end of the chain, a
                // polymorphic head, a copy of this node and the newly chosen state.
                if (returnNode == null) {
                    returnNode = (LessBaseNode) DSLShare.rewriteToPolymorphic(this, new LessUninitializedNode(this), new LessPolymorphicNode(this), (LessBaseNode) copy(), newNode, message);
                }
        
                // The new node answers from the values in hand; executing the children again would
                // repeat any side effects they have.
                return returnNode.executeChained0(frameValue, arguments0Value, arguments1Value);
            }
        
            /**
             * Chooses a state from the first value alone: a RubyBasicObject selects the
             * RubyBasicObject state, built from this node through the copy constructor, and any
             * other value returns null, meaning no state applies. The second value is passed in
             * but not consulted, and the boundary annotation keeps this decision out of compiled
             * code.
             */
            @CompilerDirectives.TruffleBoundary
            protected final LessBaseNode specialize0(java.lang.Object arguments0Value, java.lang.Object arguments1Value) {
                if (RubyTypesGen.RUBYTYPES.isRubyBasicObject(arguments0Value)) {
                    return (LessBaseNode) LessRubyBasicObjectNode.create0(this);
                }
                return null;
            }
        
            /**
             * Moves child references after a swap. A null source clears both argument slots;
             * otherwise both are copied from the source, which must be a LessBaseNode or the cast
             * throws ClassCastException. newNext sets or clears the chain link in the same way.
             */
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    this.arguments[0] = null;
                    this.arguments[1] = null;
                } else {
                    LessBaseNode otherCast = (LessBaseNode) other;
        
                    this.arguments[0] = otherCast.arguments[0];
                    this.arguments[1] = otherCast.arguments[1];
                }
                if (newNext == null) {
                    this.next0 = null;
                } else {
                    this.next0 = (LessBaseNode) newNext;
                }
            }
        
            /**
             * Default with no type description; the uninitialized and RubyBasicObject states
             * override it with their own METADATA, while the polymorphic state keeps this one.
             */
            public DSLMetadata getMetadata0() {
                return DSLMetadata.NONE;
            }
        
            /**
             * Ignores type updates by default; only the polymorphic state stores them.
             */
            public void updateTypes0(Class<?>[] types) {
            }
        
            /**
             * Exposes next0 through the DSLNode interface so that code outside this node can
             * follow the chain.
             */
            public final Node getNext0() {
                return next0;
            }
        
            /**
             * Builds the rewrite message. With detailed reasons on, reason R and the values 5 and
             * "x" produce "R (arguments0Value = 5 (Integer), arguments1Value = x (String))"; a
             * null value prints as null with no class suffix. With the option off, the reason
             * comes back unchanged.
             */
            protected static String createInfo0(String message, java.lang.Object arguments0Value, java.lang.Object arguments1Value) {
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

        /**
         * Serves as both the starting state and the fallback state. Before it has seen an
         * unsupported value, running it invalidates compiled code. It always tries to specialize
         * from the values it receives, so a later RubyBasicObject receiver still moves the node to
         * the specialized state even after the fallback flag is set.
         */
        @GeneratedBy(ComparableNodes.LessNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class LessUninitializedNode extends LessBaseNode {
        
            /**
             * Describes this state as accepting two plain Object values.
             */
            private final static DSLMetadata METADATA = new DSLMetadata(LessUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {Object.class, Object.class}, 0, 0);
        
            /**
             * Set once a value with no matching state has been seen, either here or by rewrite0
             * when it builds a fallback node. Because the field is compilation-final, compiled
             * code treats its current value as a constant.
             */
            @CompilerDirectives.CompilationFinal private boolean containsFallback;
        
            LessUninitializedNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }
        
            LessUninitializedNode(LessBaseNode copy) {
                super(copy);
            }
        
            public DSLMetadata getMetadata0() {
                return METADATA;
            }
        
            /**
             * After the fallback has been seen the node reports MONOMORPHIC; otherwise it reports
             * the inherited cost.
             */
            public NodeCost getCost() {
                if (containsFallback) {
                    return NodeCost.MONOMORPHIC;
                }
                return super.getCost();
            }
        
            /**
             * Generic entry point: boxes the boolean from executeBoolean, and returns unchanged
             * any non-boolean result carried by an UnexpectedResultException.
             */
            public java.lang.Object execute(VirtualFrame frameValue) {
                boolean value;
                try {
                    value = executeBoolean(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return value;
            }
        
            public boolean executeBoolean(VirtualFrame frameValue) throws UnexpectedResultException {
        
                // Until the fallback has been seen, reaching this node in compiled code
                // invalidates that code and continues in the interpreter, because the tree is
                // about to change.
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                // The children are evaluated in order, receiver first, before any specialization
                // decision, and each runs exactly once.
                java.lang.Object arguments0Value = this.arguments[0].execute(frameValue);
                java.lang.Object arguments1Value = this.arguments[1].execute(frameValue);
                return executeUninitialized0(frameValue, arguments0Value, arguments1Value);
            }
        
            /**
             * Reached as the tail of a chain when no earlier state matched; it applies the same
             * invalidation rule and then specializes from the values it is given.
             */
            protected boolean executeChained0(VirtualFrame frameValue, java.lang.Object arguments0Value, java.lang.Object arguments1Value) {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized0(frameValue, arguments0Value, arguments1Value);
            }
        
            /**
             * Chooses a state for the evaluated values and either replaces this node with it or
             * throws.
             */
            protected boolean executeUninitialized0(VirtualFrame frameValue, java.lang.Object arguments0Value, java.lang.Object arguments1Value) {
                LessBaseNode newNode = specialize0(arguments0Value, arguments1Value);
                // No state matches. The fallback is recorded only while interpreting, since
                // compiled code cannot change a compilation-final field. The exception reports the
                // children of the chain's root, which hold the actual argument nodes, together
                // with the values that found no match.
                if (newNode == null) {
                    if (CompilerDirectives.inInterpreter()) {
                        containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    LessBaseNode rootNode = (LessBaseNode) DSLShare.findRoot(this);
                    throw new UnsupportedSpecializationException(rootNode, new Node[] {rootNode.arguments[0], rootNode.arguments[1]}, new Object[] {arguments0Value, arguments1Value});
                }
                // A state matches: compiled code is invalidated before the tree changes, and the
                // new node replaces this one and computes the result from the values already
                // evaluated.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return ((LessBaseNode) DSLShare.rewriteUninitialized(this, newNode)).executeChained0(frameValue, arguments0Value, arguments1Value);
            }
        
            /**
             * Builds the node returned by the factory's create method, still holding the caller's
             * children.
             */
            static ComparableNodes.LessNode create0(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new LessUninitializedNode(context, sourceSection, arguments);
            }
        
        }

        /**
         * Specialized state for a RubyBasicObject receiver. It calls the inherited less method
         * directly and falls back to rewrite0 when the receiver turns out to be some other value.
         */
        @GeneratedBy(ComparableNodes.LessNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class LessRubyBasicObjectNode extends LessBaseNode {
        
            /**
             * Declares a RubyBasicObject receiver and a plain Object compared value.
             */
            private final static DSLMetadata METADATA = new DSLMetadata(LessRubyBasicObjectNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {RubyBasicObject.class, Object.class}, 0, 0);
        
            LessRubyBasicObjectNode(LessBaseNode copy) {
                super(copy);
            }
        
            public DSLMetadata getMetadata0() {
                return METADATA;
            }
        
            public java.lang.Object execute(VirtualFrame frameValue) {
                boolean value;
                try {
                    value = executeBoolean(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return value;
            }
        
            public boolean executeBoolean(VirtualFrame frameValue) throws UnexpectedResultException {
                RubyBasicObject arguments0Value_;
                try {
                    // The receiver child is asked for a RubyBasicObject directly; any other value
                    // comes back inside an UnexpectedResultException.
                    arguments0Value_ = this.arguments[0].executeRubyBasicObject(frameValue);
                } catch (UnexpectedResultException ex) {
                    // The second child is still evaluated before the rewrite, so on this path, as
                    // on the normal one, each child runs exactly once and in order.
                    java.lang.Object arguments1Value = this.arguments[1].execute(frameValue);
                    return rewrite0(frameValue, ex.getResult(), arguments1Value, "Expected arguments0Value instanceof RubyBasicObject");
                }
                java.lang.Object arguments1Value = this.arguments[1].execute(frameValue);
                // Only the receiver is typed; the compared value reaches less as a plain Object.
                return super.less(frameValue, arguments0Value_, arguments1Value);
            }
        
            /**
             * Chain step: if the receiver is a RubyBasicObject it computes the result here;
             * otherwise it forwards the values unchanged to next0.
             */
            protected boolean executeChained0(VirtualFrame frameValue, java.lang.Object arguments0Value, java.lang.Object arguments1Value) {
                {
                    if (RubyTypesGen.RUBYTYPES.isRubyBasicObject(arguments0Value)) {
                        RubyBasicObject arguments0Value_ = RubyTypesGen.RUBYTYPES.asRubyBasicObject(arguments0Value);
                        return super.less(frameValue, arguments0Value_, arguments1Value);
                    }
                }
                return next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }
        
            /**
             * Built from the current node through the copy constructor, so its argument slots are
             * empty until adoptChildren0 fills them.
             */
            static ComparableNodes.LessNode create0(ComparableNodes.LessNode current) {
                return new LessRubyBasicObjectNode((LessBaseNode) current);
            }
        
        }

        /**
         * Head of a chain of states: it evaluates the children once and then lets next0 and the
         * nodes after it decide, each one either answering or forwarding.
         */
        @GeneratedBy(ComparableNodes.LessNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class LessPolymorphicNode extends LessBaseNode {
        
            /**
             * Classes recorded by updateTypes0 for the receiver (this field) and for the compared
             * value (the next field).
             */
            @CompilerDirectives.CompilationFinal private Class<?> arguments0PolymorphicType;
            @CompilerDirectives.CompilationFinal private Class<?> arguments1PolymorphicType;
        
            LessPolymorphicNode(LessBaseNode copy) {
                super(copy);
            }
        
            public java.lang.Object execute(VirtualFrame frameValue) {
                boolean value;
                try {
                    value = executeBoolean(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return value;
            }
        
            /**
             * The head has no type guard of its own: it evaluates both children and leaves the
             * choice to the chain.
             */
            public boolean executeBoolean(VirtualFrame frameValue) throws UnexpectedResultException {
                java.lang.Object arguments0Value = this.arguments[0].execute(frameValue);
                java.lang.Object arguments1Value = this.arguments[1].execute(frameValue);
                return next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }
        
            /**
             * Reads indexes 0 and 1 of types, so the array must have at least two entries.
             */
            public void updateTypes0(Class<?>[] types) {
                arguments0PolymorphicType = types[0];
                arguments1PolymorphicType = types[1];
            }
        
            /**
             * If a chain passes values to this head again, it forwards them unchanged.
             */
            protected boolean executeChained0(VirtualFrame frameValue, java.lang.Object arguments0Value, java.lang.Object arguments1Value) {
                return next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }
        
        }
    }

    /**
     * Factory for LessEqualNode trees, built the same way as the less factory: two RubyNode
     * children and one (RubyContext, SourceSection, RubyNode[]) constructor shape.
     */
    @GeneratedBy(ComparableNodes.LessEqualNode.class)
    public static final class LessEqualNodeFactory extends NodeFactoryBase<ComparableNodes.LessEqualNode> {
    
        /**
         * Holds the singleton once getInstance has run; null before that.
         */
        private static LessEqualNodeFactory lessEqualNodeFactoryInstance;
    
        private LessEqualNodeFactory() {
            super(ComparableNodes.LessEqualNode.class, new Class<?>[] {RubyNode.class, RubyNode.class}, new Class<?>[][] {new Class<?>[] {RubyContext.class, SourceSection.class, RubyNode[].class}});
        }
    
        @Override
        public ComparableNodes.LessEqualNode createNode(java.lang.Object... arguments) {
            // Checks for exactly three arguments of the declared types, with null allowed in any
            // slot; any other count or type throws IllegalArgumentException.
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }
    
        /**
         * Every new lessEqual node starts uninitialized.
         */
        public static ComparableNodes.LessEqualNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return LessEqualUninitializedNode.create0(context, sourceSection, arguments);
        }
    
        public static NodeFactory<ComparableNodes.LessEqualNode> getInstance() {
            if (lessEqualNodeFactoryInstance == null) {
                lessEqualNodeFactoryInstance = new LessEqualNodeFactory();
            }
            return lessEqualNodeFactoryInstance;
        }
    
        /**
         * Shared base for the lessEqual states, holding the children and chain link and
         * implementing the state choice, the rewrite after a failed guard, and child adoption.
         */
        @GeneratedBy(ComparableNodes.LessEqualNode.class)
        private abstract static class LessEqualBaseNode extends ComparableNodes.LessEqualNode implements DSLNode {
        
            /**
             * Receiver at index 0 and compared value at index 1; both slots are always read.
             */
            @Node.Children protected final RubyNode[] arguments;
        
            @Node.Child protected LessEqualBaseNode next0;
        
            LessEqualBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
        
                this.arguments = arguments;
            }
        
            LessEqualBaseNode(LessEqualBaseNode copy) {
                super(copy);
        
                // A replacing state starts with null children until adoptChildren0 fills them from
                // the node it replaces.
                this.arguments = new RubyNode[copy.arguments.length];
            }
        
            protected abstract boolean executeChained0(VirtualFrame frame, java.lang.Object arguments0Value, java.lang.Object arguments1Value);
        
            /**
             * Handles a failed RubyBasicObject guard using values already evaluated: picks a new
             * state or a flagged fallback node, tries a direct replacement, builds a polymorphic
             * chain if DSLShare.rewrite returns null, then re-executes with the same values.
             */
            protected final boolean rewrite0(VirtualFrame frameValue, java.lang.Object arguments0Value, java.lang.Object arguments1Value, String reason) {
                CompilerAsserts.neverPartOfCompilation();
        
                LessEqualBaseNode newNode = specialize0(arguments0Value, arguments1Value);
        
                if (newNode == null) {
                    newNode = new LessEqualUninitializedNode(this);
                    ((LessEqualUninitializedNode) newNode).containsFallback = true;
                }
        
                String message = createInfo0(reason,arguments0Value, arguments1Value);
        
                LessEqualBaseNode returnNode = (LessEqualBaseNode) DSLShare.rewrite(this, newNode, message);
        
                // A null return from DSLShare.rewrite leads to a chain of a polymorphic head, a
                // copy of this node, the new state and a fresh uninitialized tail.
                if (returnNode == null) {
                    returnNode = (LessEqualBaseNode) DSLShare.rewriteToPolymorphic(this, new LessEqualUninitializedNode(this), new LessEqualPolymorphicNode(this), (LessEqualBaseNode) copy(), newNode, message);
                }
        
                return returnNode.executeChained0(frameValue, arguments0Value, arguments1Value);
            }
        
            @CompilerDirectives.TruffleBoundary
            protected final LessEqualBaseNode specialize0(java.lang.Object arguments0Value, java.lang.Object arguments1Value) {
                if (RubyTypesGen.RUBYTYPES.isRubyBasicObject(arguments0Value)) {
                    return (LessEqualBaseNode) LessEqualRubyBasicObjectNode.create0(this);
                }
                return null;
            }
        
            /**
             * Clears or copies both argument slots depending on whether a source node is given,
             * then sets or clears next0 from newNext.
             */
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    this.arguments[0] = null;
                    this.arguments[1] = null;
                } else {
                    LessEqualBaseNode otherCast = (LessEqualBaseNode) other;
        
                    this.arguments[0] = otherCast.arguments[0];
                    this.arguments[1] = otherCast.arguments[1];
                }
                if (newNext == null) {
                    this.next0 = null;
                } else {
                    this.next0 = (LessEqualBaseNode) newNext;
                }
            }
        
            public DSLMetadata getMetadata0() {
                return DSLMetadata.NONE;
            }
        
            public void updateTypes0(Class<?>[] types) {
            }
        
            public final Node getNext0() {
                return next0;
            }
        
            /**
             * With detailed reasons on, appends each value and its simple class name after the
             * reason, as in "R (arguments0Value = a (String), arguments1Value = null)".
             */
            protected static String createInfo0(String message, java.lang.Object arguments0Value, java.lang.Object arguments1Value) {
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

        /**
         * Starting and fallback state for lessEqual; it invalidates compiled code until
         * containsFallback is set and specializes on each run.
         */
        @GeneratedBy(ComparableNodes.LessEqualNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class LessEqualUninitializedNode extends LessEqualBaseNode {
        
            private final static DSLMetadata METADATA = new DSLMetadata(LessEqualUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {Object.class, Object.class}, 0, 0);
        
            /**
             * Marks that an unsupported value has been seen; being compilation-final, compiled
             * code reads it as a constant.
             */
            @CompilerDirectives.CompilationFinal private boolean containsFallback;
        
            LessEqualUninitializedNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }
        
            LessEqualUninitializedNode(LessEqualBaseNode copy) {
                super(copy);
            }
        
            public DSLMetadata getMetadata0() {
                return METADATA;
            }
        
            /**
             * Reports MONOMORPHIC after the fallback has been seen, and the inherited cost before
             * that.
             */
            public NodeCost getCost() {
                if (containsFallback) {
                    return NodeCost.MONOMORPHIC;
                }
                return super.getCost();
            }
        
            public java.lang.Object execute(VirtualFrame frameValue) {
                boolean value;
                try {
                    value = executeBoolean(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return value;
            }
        
            public boolean executeBoolean(VirtualFrame frameValue) throws UnexpectedResultException {
        
                // Leaves compiled code before specializing, unless the fallback has already been
                // seen.
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                // Each child runs once, receiver first, before the state is chosen.
                java.lang.Object arguments0Value = this.arguments[0].execute(frameValue);
                java.lang.Object arguments1Value = this.arguments[1].execute(frameValue);
                return executeUninitialized0(frameValue, arguments0Value, arguments1Value);
            }
        
            protected boolean executeChained0(VirtualFrame frameValue, java.lang.Object arguments0Value, java.lang.Object arguments1Value) {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized0(frameValue, arguments0Value, arguments1Value);
            }
        
            /**
             * On no match, sets the fallback flag while interpreting and throws against the chain
             * root's children; on a match, invalidates compiled code, replaces this node and
             * evaluates with the values in hand.
             */
            protected boolean executeUninitialized0(VirtualFrame frameValue, java.lang.Object arguments0Value, java.lang.Object arguments1Value) {
                LessEqualBaseNode newNode = specialize0(arguments0Value, arguments1Value);
                if (newNode == null) {
                    if (CompilerDirectives.inInterpreter()) {
                        containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    LessEqualBaseNode rootNode = (LessEqualBaseNode) DSLShare.findRoot(this);
                    throw new UnsupportedSpecializationException(rootNode, new Node[] {rootNode.arguments[0], rootNode.arguments[1]}, new Object[] {arguments0Value, arguments1Value});
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return ((LessEqualBaseNode) DSLShare.rewriteUninitialized(this, newNode)).executeChained0(frameValue, arguments0Value, arguments1Value);
            }
        
            static ComparableNodes.LessEqualNode create0(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new LessEqualUninitializedNode(context, sourceSection, arguments);
            }
        
        }

        /**
         * Specialized lessEqual state for a RubyBasicObject receiver, calling the inherited
         * lessEqual method.
         */
        @GeneratedBy(ComparableNodes.LessEqualNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class LessEqualRubyBasicObjectNode extends LessEqualBaseNode {
        
            private final static DSLMetadata METADATA = new DSLMetadata(LessEqualRubyBasicObjectNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {RubyBasicObject.class, Object.class}, 0, 0);
        
            LessEqualRubyBasicObjectNode(LessEqualBaseNode copy) {
                super(copy);
            }
        
            public DSLMetadata getMetadata0() {
                return METADATA;
            }
        
            public java.lang.Object execute(VirtualFrame frameValue) {
                boolean value;
                try {
                    value = executeBoolean(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return value;
            }
        
            public boolean executeBoolean(VirtualFrame frameValue) throws UnexpectedResultException {
                RubyBasicObject arguments0Value_;
                try {
                    // A receiver of another type arrives through UnexpectedResultException instead
                    // of being returned.
                    arguments0Value_ = this.arguments[0].executeRubyBasicObject(frameValue);
                } catch (UnexpectedResultException ex) {
                    // The compared value is evaluated before rewrite0 so that neither child is
                    // skipped or run twice.
                    java.lang.Object arguments1Value = this.arguments[1].execute(frameValue);
                    return rewrite0(frameValue, ex.getResult(), arguments1Value, "Expected arguments0Value instanceof RubyBasicObject");
                }
                java.lang.Object arguments1Value = this.arguments[1].execute(frameValue);
                return super.lessEqual(frameValue, arguments0Value_, arguments1Value);
            }
        
            /**
             * Answers if the receiver is a RubyBasicObject; otherwise passes the values on to
             * next0.
             */
            protected boolean executeChained0(VirtualFrame frameValue, java.lang.Object arguments0Value, java.lang.Object arguments1Value) {
                {
                    if (RubyTypesGen.RUBYTYPES.isRubyBasicObject(arguments0Value)) {
                        RubyBasicObject arguments0Value_ = RubyTypesGen.RUBYTYPES.asRubyBasicObject(arguments0Value);
                        return super.lessEqual(frameValue, arguments0Value_, arguments1Value);
                    }
                }
                return next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }
        
            static ComparableNodes.LessEqualNode create0(ComparableNodes.LessEqualNode current) {
                return new LessEqualRubyBasicObjectNode((LessEqualBaseNode) current);
            }
        
        }

        /**
         * Polymorphic head for lessEqual: it evaluates the children once and delegates to the
         * chain through next0.
         */
        @GeneratedBy(ComparableNodes.LessEqualNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class LessEqualPolymorphicNode extends LessEqualBaseNode {
        
            @CompilerDirectives.CompilationFinal private Class<?> arguments0PolymorphicType;
            @CompilerDirectives.CompilationFinal private Class<?> arguments1PolymorphicType;
        
            LessEqualPolymorphicNode(LessEqualBaseNode copy) {
                super(copy);
            }
        
            public java.lang.Object execute(VirtualFrame frameValue) {
                boolean value;
                try {
                    value = executeBoolean(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return value;
            }
        
            public boolean executeBoolean(VirtualFrame frameValue) throws UnexpectedResultException {
                java.lang.Object arguments0Value = this.arguments[0].execute(frameValue);
                java.lang.Object arguments1Value = this.arguments[1].execute(frameValue);
                return next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }
        
            /**
             * Stores the first two entries of types, one for each argument.
             */
            public void updateTypes0(Class<?>[] types) {
                arguments0PolymorphicType = types[0];
                arguments1PolymorphicType = types[1];
            }
        
            protected boolean executeChained0(VirtualFrame frameValue, java.lang.Object arguments0Value, java.lang.Object arguments1Value) {
                return next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }
        
        }
    }

    /**
     * Factory for EqualNode trees with the same two-child layout and single constructor shape as
     * the other binary factories.
     */
    @GeneratedBy(ComparableNodes.EqualNode.class)
    public static final class EqualNodeFactory extends NodeFactoryBase<ComparableNodes.EqualNode> {
    
        /**
         * Lazily filled singleton slot.
         */
        private static EqualNodeFactory equalNodeFactoryInstance;
    
        private EqualNodeFactory() {
            super(ComparableNodes.EqualNode.class, new Class<?>[] {RubyNode.class, RubyNode.class}, new Class<?>[][] {new Class<?>[] {RubyContext.class, SourceSection.class, RubyNode[].class}});
        }
    
        @Override
        public ComparableNodes.EqualNode createNode(java.lang.Object... arguments) {
            // Exactly three constructor arguments of matching runtime type are accepted, with
            // nulls allowed; anything else throws IllegalArgumentException.
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }
    
        /**
         * New equal nodes start uninitialized and specialize on first use.
         */
        public static ComparableNodes.EqualNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return EqualUninitializedNode.create0(context, sourceSection, arguments);
        }
    
        public static NodeFactory<ComparableNodes.EqualNode> getInstance() {
            if (equalNodeFactoryInstance == null) {
                equalNodeFactoryInstance = new EqualNodeFactory();
            }
            return equalNodeFactoryInstance;
        }
    
        /**
         * Shared base for the equal states: it holds the children and chain link and implements
         * state choice, rewrite and child adoption.
         */
        @GeneratedBy(ComparableNodes.EqualNode.class)
        private abstract static class EqualBaseNode extends ComparableNodes.EqualNode implements DSLNode {
        
            /**
             * Receiver at index 0 and the compared value at index 1.
             */
            @Node.Children protected final RubyNode[] arguments;
        
            @Node.Child protected EqualBaseNode next0;
        
            EqualBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
        
                this.arguments = arguments;
            }
        
            EqualBaseNode(EqualBaseNode copy) {
                super(copy);
        
                // Starts every slot as null; adoptChildren0 populates them after a replacement.
                this.arguments = new RubyNode[copy.arguments.length];
            }
        
            protected abstract boolean executeChained0(VirtualFrame frame, java.lang.Object arguments0Value, java.lang.Object arguments1Value);
        
            /**
             * Recovery after the RubyBasicObject guard fails: choose a new state or a flagged
             * fallback, replace directly or build a polymorphic chain, then re-run with the same
             * values.
             */
            protected final boolean rewrite0(VirtualFrame frameValue, java.lang.Object arguments0Value, java.lang.Object arguments1Value, String reason) {
                CompilerAsserts.neverPartOfCompilation();
        
                EqualBaseNode newNode = specialize0(arguments0Value, arguments1Value);
        
                // With no matching state, the replacement is an uninitialized node already marked
                // with containsFallback, so a repeat of the same unsupported receiver throws at
                // once.
                if (newNode == null) {
                    newNode = new EqualUninitializedNode(this);
                    ((EqualUninitializedNode) newNode).containsFallback = true;
                }
        
                String message = createInfo0(reason,arguments0Value, arguments1Value);
        
                EqualBaseNode returnNode = (EqualBaseNode) DSLShare.rewrite(this, newNode, message);
        
                if (returnNode == null) {
                    returnNode = (EqualBaseNode) DSLShare.rewriteToPolymorphic(this, new EqualUninitializedNode(this), new EqualPolymorphicNode(this), (EqualBaseNode) copy(), newNode, message);
                }
        
                return returnNode.executeChained0(frameValue, arguments0Value, arguments1Value);
            }
        
            @CompilerDirectives.TruffleBoundary
            protected final EqualBaseNode specialize0(java.lang.Object arguments0Value, java.lang.Object arguments1Value) {
                if (RubyTypesGen.RUBYTYPES.isRubyBasicObject(arguments0Value)) {
                    return (EqualBaseNode) EqualRubyBasicObjectNode.create0(this);
                }
                return null;
            }
        
            /**
             * Copies both argument references from the source node, or nulls them when there is no
             * source, then updates next0.
             */
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    this.arguments[0] = null;
                    this.arguments[1] = null;
                } else {
                    EqualBaseNode otherCast = (EqualBaseNode) other;
        
                    this.arguments[0] = otherCast.arguments[0];
                    this.arguments[1] = otherCast.arguments[1];
                }
                if (newNext == null) {
                    this.next0 = null;
                } else {
                    this.next0 = (EqualBaseNode) newNext;
                }
            }
        
            public DSLMetadata getMetadata0() {
                return DSLMetadata.NONE;
            }
        
            public void updateTypes0(Class<?>[] types) {
            }
        
            public final Node getNext0() {
                return next0;
            }
        
            /**
             * Appends the values and their class names only under detailed rewrite reasons;
             * otherwise returns the reason alone.
             */
            protected static String createInfo0(String message, java.lang.Object arguments0Value, java.lang.Object arguments1Value) {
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

        /**
         * Initial and fallback state for equal, following the same invalidation and specialization
         * rules as the other uninitialized states.
         */
        @GeneratedBy(ComparableNodes.EqualNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class EqualUninitializedNode extends EqualBaseNode {
        
            private final static DSLMetadata METADATA = new DSLMetadata(EqualUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {Object.class, Object.class}, 0, 0);
        
            /**
             * Becomes true once an unsupported value has been seen; it stops the invalidation in
             * the execute paths and changes the reported cost.
             */
            @CompilerDirectives.CompilationFinal private boolean containsFallback;
        
            EqualUninitializedNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }
        
            EqualUninitializedNode(EqualBaseNode copy) {
                super(copy);
            }
        
            public DSLMetadata getMetadata0() {
                return METADATA;
            }
        
            public NodeCost getCost() {
                if (containsFallback) {
                    return NodeCost.MONOMORPHIC;
                }
                return super.getCost();
            }
        
            public java.lang.Object execute(VirtualFrame frameValue) {
                boolean value;
                try {
                    value = executeBoolean(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return value;
            }
        
            public boolean executeBoolean(VirtualFrame frameValue) throws UnexpectedResultException {
        
                // Compiled code that reaches this node is invalidated unless the fallback is
                // already known.
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                java.lang.Object arguments0Value = this.arguments[0].execute(frameValue);
                java.lang.Object arguments1Value = this.arguments[1].execute(frameValue);
                return executeUninitialized0(frameValue, arguments0Value, arguments1Value);
            }
        
            protected boolean executeChained0(VirtualFrame frameValue, java.lang.Object arguments0Value, java.lang.Object arguments1Value) {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized0(frameValue, arguments0Value, arguments1Value);
            }
        
            /**
             * Either rewrites to the state the values select and executes it with those values, or
             * records the fallback and throws UnsupportedSpecializationException naming the root's
             * two children.
             */
            protected boolean executeUninitialized0(VirtualFrame frameValue, java.lang.Object arguments0Value, java.lang.Object arguments1Value) {
                EqualBaseNode newNode = specialize0(arguments0Value, arguments1Value);
                if (newNode == null) {
                    if (CompilerDirectives.inInterpreter()) {
                        containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    EqualBaseNode rootNode = (EqualBaseNode) DSLShare.findRoot(this);
                    throw new UnsupportedSpecializationException(rootNode, new Node[] {rootNode.arguments[0], rootNode.arguments[1]}, new Object[] {arguments0Value, arguments1Value});
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return ((EqualBaseNode) DSLShare.rewriteUninitialized(this, newNode)).executeChained0(frameValue, arguments0Value, arguments1Value);
            }
        
            static ComparableNodes.EqualNode create0(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new EqualUninitializedNode(context, sourceSection, arguments);
            }
        
        }

        /**
         * Specialized equal state for a RubyBasicObject receiver; it delegates to the inherited
         * equal method.
         */
        @GeneratedBy(ComparableNodes.EqualNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class EqualRubyBasicObjectNode extends EqualBaseNode {
        
            private final static DSLMetadata METADATA = new DSLMetadata(EqualRubyBasicObjectNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {RubyBasicObject.class, Object.class}, 0, 0);
        
            EqualRubyBasicObjectNode(EqualBaseNode copy) {
                super(copy);
            }
        
            public DSLMetadata getMetadata0() {
                return METADATA;
            }
        
            public java.lang.Object execute(VirtualFrame frameValue) {
                boolean value;
                try {
                    value = executeBoolean(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return value;
            }
        
            public boolean executeBoolean(VirtualFrame frameValue) throws UnexpectedResultException {
                RubyBasicObject arguments0Value_;
                try {
                    // Any receiver that is not a RubyBasicObject leaves through
                    // UnexpectedResultException, which sends control to the rewrite.
                    arguments0Value_ = this.arguments[0].executeRubyBasicObject(frameValue);
                } catch (UnexpectedResultException ex) {
                    // Evaluating the second child here keeps the evaluation order and count the
                    // same as on the success path.
                    java.lang.Object arguments1Value = this.arguments[1].execute(frameValue);
                    return rewrite0(frameValue, ex.getResult(), arguments1Value, "Expected arguments0Value instanceof RubyBasicObject");
                }
                java.lang.Object arguments1Value = this.arguments[1].execute(frameValue);
                return super.equal(frameValue, arguments0Value_, arguments1Value);
            }
        
            /**
             * Matches a RubyBasicObject receiver or forwards the unchanged values down the chain.
             */
            protected boolean executeChained0(VirtualFrame frameValue, java.lang.Object arguments0Value, java.lang.Object arguments1Value) {
                {
                    if (RubyTypesGen.RUBYTYPES.isRubyBasicObject(arguments0Value)) {
                        RubyBasicObject arguments0Value_ = RubyTypesGen.RUBYTYPES.asRubyBasicObject(arguments0Value);
                        return super.equal(frameValue, arguments0Value_, arguments1Value);
                    }
                }
                return next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }
        
            static ComparableNodes.EqualNode create0(ComparableNodes.EqualNode current) {
                return new EqualRubyBasicObjectNode((EqualBaseNode) current);
            }
        
        }

        /**
         * Polymorphic head for equal, which evaluates both children and passes the values to
         * next0.
         */
        @GeneratedBy(ComparableNodes.EqualNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class EqualPolymorphicNode extends EqualBaseNode {
        
            @CompilerDirectives.CompilationFinal private Class<?> arguments0PolymorphicType;
            @CompilerDirectives.CompilationFinal private Class<?> arguments1PolymorphicType;
        
            EqualPolymorphicNode(EqualBaseNode copy) {
                super(copy);
            }
        
            public java.lang.Object execute(VirtualFrame frameValue) {
                boolean value;
                try {
                    value = executeBoolean(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return value;
            }
        
            public boolean executeBoolean(VirtualFrame frameValue) throws UnexpectedResultException {
                java.lang.Object arguments0Value = this.arguments[0].execute(frameValue);
                java.lang.Object arguments1Value = this.arguments[1].execute(frameValue);
                return next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }
        
            /**
             * Expects at least two entries and keeps indexes 0 and 1.
             */
            public void updateTypes0(Class<?>[] types) {
                arguments0PolymorphicType = types[0];
                arguments1PolymorphicType = types[1];
            }
        
            protected boolean executeChained0(VirtualFrame frameValue, java.lang.Object arguments0Value, java.lang.Object arguments1Value) {
                return next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }
        
        }
    }

    /**
     * Factory for GreaterEqualNode trees, declaring two RubyNode children and the (RubyContext,
     * SourceSection, RubyNode[]) constructor.
     */
    @GeneratedBy(ComparableNodes.GreaterEqualNode.class)
    public static final class GreaterEqualNodeFactory extends NodeFactoryBase<ComparableNodes.GreaterEqualNode> {
    
        /**
         * Singleton, created on the first getInstance call.
         */
        private static GreaterEqualNodeFactory greaterEqualNodeFactoryInstance;
    
        private GreaterEqualNodeFactory() {
            super(ComparableNodes.GreaterEqualNode.class, new Class<?>[] {RubyNode.class, RubyNode.class}, new Class<?>[][] {new Class<?>[] {RubyContext.class, SourceSection.class, RubyNode[].class}});
        }
    
        @Override
        public ComparableNodes.GreaterEqualNode createNode(java.lang.Object... arguments) {
            // Rejects any call that does not pass exactly three arguments of the declared types; a
            // null is accepted in each slot.
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }
    
        /**
         * Returns a node in the uninitialized state.
         */
        public static ComparableNodes.GreaterEqualNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return GreaterEqualUninitializedNode.create0(context, sourceSection, arguments);
        }
    
        public static NodeFactory<ComparableNodes.GreaterEqualNode> getInstance() {
            if (greaterEqualNodeFactoryInstance == null) {
                greaterEqualNodeFactoryInstance = new GreaterEqualNodeFactory();
            }
            return greaterEqualNodeFactoryInstance;
        }
    
        /**
         * Shared base for the greaterEqual states, holding the two argument children and the next0
         * link.
         */
        @GeneratedBy(ComparableNodes.GreaterEqualNode.class)
        private abstract static class GreaterEqualBaseNode extends ComparableNodes.GreaterEqualNode implements DSLNode {
        
            @Node.Children protected final RubyNode[] arguments;
        
            @Node.Child protected GreaterEqualBaseNode next0;
        
            GreaterEqualBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
        
                this.arguments = arguments;
            }
        
            GreaterEqualBaseNode(GreaterEqualBaseNode copy) {
                super(copy);
        
                this.arguments = new RubyNode[copy.arguments.length];
            }
        
            protected abstract boolean executeChained0(VirtualFrame frame, java.lang.Object arguments0Value, java.lang.Object arguments1Value);
        
            protected final boolean rewrite0(VirtualFrame frameValue, java.lang.Object arguments0Value, java.lang.Object arguments1Value, String reason) {
                CompilerAsserts.neverPartOfCompilation();
        
                // The values from the failed guard pick the next state; when none fits, a fallback
                // uninitialized node takes over.
                GreaterEqualBaseNode newNode = specialize0(arguments0Value, arguments1Value);
        
                if (newNode == null) {
                    newNode = new GreaterEqualUninitializedNode(this);
                    ((GreaterEqualUninitializedNode) newNode).containsFallback = true;
                }
        
                String message = createInfo0(reason,arguments0Value, arguments1Value);
        
                GreaterEqualBaseNode returnNode = (GreaterEqualBaseNode) DSLShare.rewrite(this, newNode, message);
        
                // If the direct replacement yields null, the node is rebuilt as a polymorphic
                // chain that keeps this node's copy alongside the new state.
                if (returnNode == null) {
                    returnNode = (GreaterEqualBaseNode) DSLShare.rewriteToPolymorphic(this, new GreaterEqualUninitializedNode(this), new GreaterEqualPolymorphicNode(this), (GreaterEqualBaseNode) copy(), newNode, message);
                }
        
                // The result comes from the new node using values already computed.
                return returnNode.executeChained0(frameValue, arguments0Value, arguments1Value);
            }
        
            @CompilerDirectives.TruffleBoundary
            protected final GreaterEqualBaseNode specialize0(java.lang.Object arguments0Value, java.lang.Object arguments1Value) {
                if (RubyTypesGen.RUBYTYPES.isRubyBasicObject(arguments0Value)) {
                    return (GreaterEqualBaseNode) GreaterEqualRubyBasicObjectNode.create0(this);
                }
                return null;
            }
        
            /**
             * Moves both argument children in from the source (or clears them when it is null) and
             * sets the chain link.
             */
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    this.arguments[0] = null;
                    this.arguments[1] = null;
                } else {
                    GreaterEqualBaseNode otherCast = (GreaterEqualBaseNode) other;
        
                    this.arguments[0] = otherCast.arguments[0];
                    this.arguments[1] = otherCast.arguments[1];
                }
                if (newNext == null) {
                    this.next0 = null;
                } else {
                    this.next0 = (GreaterEqualBaseNode) newNext;
                }
            }
        
            public DSLMetadata getMetadata0() {
                return DSLMetadata.NONE;
            }
        
            public void updateTypes0(Class<?>[] types) {
            }
        
            public final Node getNext0() {
                return next0;
            }
        
            /**
             * Describes the values in the rewrite message only when detailed rewrite reasons are
             * on.
             */
            protected static String createInfo0(String message, java.lang.Object arguments0Value, java.lang.Object arguments1Value) {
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

        /**
         * Initial and fallback state for greaterEqual.
         */
        @GeneratedBy(ComparableNodes.GreaterEqualNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class GreaterEqualUninitializedNode extends GreaterEqualBaseNode {
        
            private final static DSLMetadata METADATA = new DSLMetadata(GreaterEqualUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {Object.class, Object.class}, 0, 0);
        
            /**
             * Compilation-final marker that an unsupported value has been seen.
             */
            @CompilerDirectives.CompilationFinal private boolean containsFallback;
        
            GreaterEqualUninitializedNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }
        
            GreaterEqualUninitializedNode(GreaterEqualBaseNode copy) {
                super(copy);
            }
        
            public DSLMetadata getMetadata0() {
                return METADATA;
            }
        
            public NodeCost getCost() {
                if (containsFallback) {
                    return NodeCost.MONOMORPHIC;
                }
                return super.getCost();
            }
        
            public java.lang.Object execute(VirtualFrame frameValue) {
                boolean value;
                try {
                    value = executeBoolean(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return value;
            }
        
            public boolean executeBoolean(VirtualFrame frameValue) throws UnexpectedResultException {
        
                // Invalidates compiled code before the first specialization, but not once the
                // fallback is known.
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                java.lang.Object arguments0Value = this.arguments[0].execute(frameValue);
                java.lang.Object arguments1Value = this.arguments[1].execute(frameValue);
                return executeUninitialized0(frameValue, arguments0Value, arguments1Value);
            }
        
            protected boolean executeChained0(VirtualFrame frameValue, java.lang.Object arguments0Value, java.lang.Object arguments1Value) {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized0(frameValue, arguments0Value, arguments1Value);
            }
        
            /**
             * Rewrites to the selected state and evaluates with the values in hand, or marks the
             * fallback and throws with the root's children and the values.
             */
            protected boolean executeUninitialized0(VirtualFrame frameValue, java.lang.Object arguments0Value, java.lang.Object arguments1Value) {
                GreaterEqualBaseNode newNode = specialize0(arguments0Value, arguments1Value);
                if (newNode == null) {
                    if (CompilerDirectives.inInterpreter()) {
                        containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    GreaterEqualBaseNode rootNode = (GreaterEqualBaseNode) DSLShare.findRoot(this);
                    throw new UnsupportedSpecializationException(rootNode, new Node[] {rootNode.arguments[0], rootNode.arguments[1]}, new Object[] {arguments0Value, arguments1Value});
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return ((GreaterEqualBaseNode) DSLShare.rewriteUninitialized(this, newNode)).executeChained0(frameValue, arguments0Value, arguments1Value);
            }
        
            static ComparableNodes.GreaterEqualNode create0(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new GreaterEqualUninitializedNode(context, sourceSection, arguments);
            }
        
        }

        /**
         * Specialized greaterEqual state for a RubyBasicObject receiver, calling the inherited
         * greaterEqual method.
         */
        @GeneratedBy(ComparableNodes.GreaterEqualNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class GreaterEqualRubyBasicObjectNode extends GreaterEqualBaseNode {
        
            private final static DSLMetadata METADATA = new DSLMetadata(GreaterEqualRubyBasicObjectNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {RubyBasicObject.class, Object.class}, 0, 0);
        
            GreaterEqualRubyBasicObjectNode(GreaterEqualBaseNode copy) {
                super(copy);
            }
        
            public DSLMetadata getMetadata0() {
                return METADATA;
            }
        
            public java.lang.Object execute(VirtualFrame frameValue) {
                boolean value;
                try {
                    value = executeBoolean(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return value;
            }
        
            public boolean executeBoolean(VirtualFrame frameValue) throws UnexpectedResultException {
                RubyBasicObject arguments0Value_;
                try {
                    // A mismatched receiver is delivered inside UnexpectedResultException and
                    // leads to rewrite0.
                    arguments0Value_ = this.arguments[0].executeRubyBasicObject(frameValue);
                } catch (UnexpectedResultException ex) {
                    // The compared value is still computed first so the rewrite sees both values
                    // and no child is skipped.
                    java.lang.Object arguments1Value = this.arguments[1].execute(frameValue);
                    return rewrite0(frameValue, ex.getResult(), arguments1Value, "Expected arguments0Value instanceof RubyBasicObject");
                }
                java.lang.Object arguments1Value = this.arguments[1].execute(frameValue);
                return super.greaterEqual(frameValue, arguments0Value_, arguments1Value);
            }
        
            /**
             * Computes the result for a RubyBasicObject receiver; otherwise continues along next0.
             */
            protected boolean executeChained0(VirtualFrame frameValue, java.lang.Object arguments0Value, java.lang.Object arguments1Value) {
                {
                    if (RubyTypesGen.RUBYTYPES.isRubyBasicObject(arguments0Value)) {
                        RubyBasicObject arguments0Value_ = RubyTypesGen.RUBYTYPES.asRubyBasicObject(arguments0Value);
                        return super.greaterEqual(frameValue, arguments0Value_, arguments1Value);
                    }
                }
                return next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }
        
            static ComparableNodes.GreaterEqualNode create0(ComparableNodes.GreaterEqualNode current) {
                return new GreaterEqualRubyBasicObjectNode((GreaterEqualBaseNode) current);
            }
        
        }

        /**
         * Polymorphic head for greaterEqual, which evaluates each child once and defers to the
         * chain.
         */
        @GeneratedBy(ComparableNodes.GreaterEqualNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class GreaterEqualPolymorphicNode extends GreaterEqualBaseNode {
        
            @CompilerDirectives.CompilationFinal private Class<?> arguments0PolymorphicType;
            @CompilerDirectives.CompilationFinal private Class<?> arguments1PolymorphicType;
        
            GreaterEqualPolymorphicNode(GreaterEqualBaseNode copy) {
                super(copy);
            }
        
            public java.lang.Object execute(VirtualFrame frameValue) {
                boolean value;
                try {
                    value = executeBoolean(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return value;
            }
        
            public boolean executeBoolean(VirtualFrame frameValue) throws UnexpectedResultException {
                java.lang.Object arguments0Value = this.arguments[0].execute(frameValue);
                java.lang.Object arguments1Value = this.arguments[1].execute(frameValue);
                return next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }
        
            /**
             * Copies the first two type entries; a shorter array would throw
             * ArrayIndexOutOfBoundsException.
             */
            public void updateTypes0(Class<?>[] types) {
                arguments0PolymorphicType = types[0];
                arguments1PolymorphicType = types[1];
            }
        
            protected boolean executeChained0(VirtualFrame frameValue, java.lang.Object arguments0Value, java.lang.Object arguments1Value) {
                return next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }
        
        }
    }

    /**
     * Factory for GreaterNode trees, laid out like the other two-argument factories.
     */
    @GeneratedBy(ComparableNodes.GreaterNode.class)
    public static final class GreaterNodeFactory extends NodeFactoryBase<ComparableNodes.GreaterNode> {
    
        /**
         * Holds the singleton after the first getInstance call.
         */
        private static GreaterNodeFactory greaterNodeFactoryInstance;
    
        private GreaterNodeFactory() {
            super(ComparableNodes.GreaterNode.class, new Class<?>[] {RubyNode.class, RubyNode.class}, new Class<?>[][] {new Class<?>[] {RubyContext.class, SourceSection.class, RubyNode[].class}});
        }
    
        @Override
        public ComparableNodes.GreaterNode createNode(java.lang.Object... arguments) {
            // Only three arguments of matching types, or nulls, pass this check; everything else
            // throws IllegalArgumentException.
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }
    
        /**
         * Nodes from this factory begin uninitialized.
         */
        public static ComparableNodes.GreaterNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return GreaterUninitializedNode.create0(context, sourceSection, arguments);
        }
    
        public static NodeFactory<ComparableNodes.GreaterNode> getInstance() {
            if (greaterNodeFactoryInstance == null) {
                greaterNodeFactoryInstance = new GreaterNodeFactory();
            }
            return greaterNodeFactoryInstance;
        }
    
        /**
         * Shared base for the greater states, holding the children, the chain link and the common
         * rewrite logic.
         */
        @GeneratedBy(ComparableNodes.GreaterNode.class)
        private abstract static class GreaterBaseNode extends ComparableNodes.GreaterNode implements DSLNode {
        
            @Node.Children protected final RubyNode[] arguments;
        
            @Node.Child protected GreaterBaseNode next0;
        
            GreaterBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
        
                this.arguments = arguments;
            }
        
            GreaterBaseNode(GreaterBaseNode copy) {
                super(copy);
        
                this.arguments = new RubyNode[copy.arguments.length];
            }
        
            protected abstract boolean executeChained0(VirtualFrame frame, java.lang.Object arguments0Value, java.lang.Object arguments1Value);
        
            /**
             * Used when the specialized greater state sees a receiver that is not a
             * RubyBasicObject: it finds a replacement, installs it directly or through a
             * polymorphic chain, and re-executes with the same values.
             */
            protected final boolean rewrite0(VirtualFrame frameValue, java.lang.Object arguments0Value, java.lang.Object arguments1Value, String reason) {
                CompilerAsserts.neverPartOfCompilation();
        
                GreaterBaseNode newNode = specialize0(arguments0Value, arguments1Value);
        
                // Without a matching state, the new node is a fallback uninitialized node that
                // throws on the next unsupported receiver.
                if (newNode == null) {
                    newNode = new GreaterUninitializedNode(this);
                    ((GreaterUninitializedNode) newNode).containsFallback = true;
                }
        
                String message = createInfo0(reason,arguments0Value, arguments1Value);
        
                GreaterBaseNode returnNode = (GreaterBaseNode) DSLShare.rewrite(this, newNode, message);
        
                if (returnNode == null) {
                    returnNode = (GreaterBaseNode) DSLShare.rewriteToPolymorphic(this, new GreaterUninitializedNode(this), new GreaterPolymorphicNode(this), (GreaterBaseNode) copy(), newNode, message);
                }
        
                return returnNode.executeChained0(frameValue, arguments0Value, arguments1Value);
            }
        
            @CompilerDirectives.TruffleBoundary
            protected final GreaterBaseNode specialize0(java.lang.Object arguments0Value, java.lang.Object arguments1Value) {
                if (RubyTypesGen.RUBYTYPES.isRubyBasicObject(arguments0Value)) {
                    return (GreaterBaseNode) GreaterRubyBasicObjectNode.create0(this);
                }
                return null;
            }
        
            /**
             * A null source clears both argument slots; otherwise both are taken from the source,
             * and next0 follows newNext.
             */
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    this.arguments[0] = null;
                    this.arguments[1] = null;
                } else {
                    GreaterBaseNode otherCast = (GreaterBaseNode) other;
        
                    this.arguments[0] = otherCast.arguments[0];
                    this.arguments[1] = otherCast.arguments[1];
                }
                if (newNext == null) {
                    this.next0 = null;
                } else {
                    this.next0 = (GreaterBaseNode) newNext;
                }
            }
        
            public DSLMetadata getMetadata0() {
                return DSLMetadata.NONE;
            }
        
            public void updateTypes0(Class<?>[] types) {
            }
        
            public final Node getNext0() {
                return next0;
            }
        
            /**
             * The message gains each value and its class name only when detailed reasons are
             * enabled.
             */
            protected static String createInfo0(String message, java.lang.Object arguments0Value, java.lang.Object arguments1Value) {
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

        /**
         * Initial and fallback state for greater.
         */
        @GeneratedBy(ComparableNodes.GreaterNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class GreaterUninitializedNode extends GreaterBaseNode {
        
            private final static DSLMetadata METADATA = new DSLMetadata(GreaterUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {Object.class, Object.class}, 0, 0);
        
            /**
             * Records that an unsupported value has been seen, and is read as a constant by
             * compiled code.
             */
            @CompilerDirectives.CompilationFinal private boolean containsFallback;
        
            GreaterUninitializedNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }
        
            GreaterUninitializedNode(GreaterBaseNode copy) {
                super(copy);
            }
        
            public DSLMetadata getMetadata0() {
                return METADATA;
            }
        
            public NodeCost getCost() {
                if (containsFallback) {
                    return NodeCost.MONOMORPHIC;
                }
                return super.getCost();
            }
        
            public java.lang.Object execute(VirtualFrame frameValue) {
                boolean value;
                try {
                    value = executeBoolean(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return value;
            }
        
            public boolean executeBoolean(VirtualFrame frameValue) throws UnexpectedResultException {
        
                // Drops out of compiled code before specializing, unless the fallback has already
                // been recorded.
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                java.lang.Object arguments0Value = this.arguments[0].execute(frameValue);
                java.lang.Object arguments1Value = this.arguments[1].execute(frameValue);
                return executeUninitialized0(frameValue, arguments0Value, arguments1Value);
            }
        
            protected boolean executeChained0(VirtualFrame frameValue, java.lang.Object arguments0Value, java.lang.Object arguments1Value) {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized0(frameValue, arguments0Value, arguments1Value);
            }
        
            /**
             * Specializes and re-executes with the given values, or records the fallback and
             * throws UnsupportedSpecializationException for the root node.
             */
            protected boolean executeUninitialized0(VirtualFrame frameValue, java.lang.Object arguments0Value, java.lang.Object arguments1Value) {
                GreaterBaseNode newNode = specialize0(arguments0Value, arguments1Value);
                if (newNode == null) {
                    if (CompilerDirectives.inInterpreter()) {
                        containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    GreaterBaseNode rootNode = (GreaterBaseNode) DSLShare.findRoot(this);
                    throw new UnsupportedSpecializationException(rootNode, new Node[] {rootNode.arguments[0], rootNode.arguments[1]}, new Object[] {arguments0Value, arguments1Value});
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return ((GreaterBaseNode) DSLShare.rewriteUninitialized(this, newNode)).executeChained0(frameValue, arguments0Value, arguments1Value);
            }
        
            static ComparableNodes.GreaterNode create0(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new GreaterUninitializedNode(context, sourceSection, arguments);
            }
        
        }

        /**
         * Specialized greater state for a RubyBasicObject receiver, delegating to the inherited
         * greater method.
         */
        @GeneratedBy(ComparableNodes.GreaterNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class GreaterRubyBasicObjectNode extends GreaterBaseNode {
        
            private final static DSLMetadata METADATA = new DSLMetadata(GreaterRubyBasicObjectNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {RubyBasicObject.class, Object.class}, 0, 0);
        
            GreaterRubyBasicObjectNode(GreaterBaseNode copy) {
                super(copy);
            }
        
            public DSLMetadata getMetadata0() {
                return METADATA;
            }
        
            public java.lang.Object execute(VirtualFrame frameValue) {
                boolean value;
                try {
                    value = executeBoolean(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return value;
            }
        
            public boolean executeBoolean(VirtualFrame frameValue) throws UnexpectedResultException {
                RubyBasicObject arguments0Value_;
                try {
                    // A receiver of another type surfaces as UnexpectedResultException instead of
                    // a return value.
                    arguments0Value_ = this.arguments[0].executeRubyBasicObject(frameValue);
                } catch (UnexpectedResultException ex) {
                    // The compared child still runs once before the rewrite so that both values
                    // reach rewrite0.
                    java.lang.Object arguments1Value = this.arguments[1].execute(frameValue);
                    return rewrite0(frameValue, ex.getResult(), arguments1Value, "Expected arguments0Value instanceof RubyBasicObject");
                }
                java.lang.Object arguments1Value = this.arguments[1].execute(frameValue);
                return super.greater(frameValue, arguments0Value_, arguments1Value);
            }
        
            /**
             * Computes the result here for a RubyBasicObject receiver, or forwards the values to
             * the next state.
             */
            protected boolean executeChained0(VirtualFrame frameValue, java.lang.Object arguments0Value, java.lang.Object arguments1Value) {
                {
                    if (RubyTypesGen.RUBYTYPES.isRubyBasicObject(arguments0Value)) {
                        RubyBasicObject arguments0Value_ = RubyTypesGen.RUBYTYPES.asRubyBasicObject(arguments0Value);
                        return super.greater(frameValue, arguments0Value_, arguments1Value);
                    }
                }
                return next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }
        
            static ComparableNodes.GreaterNode create0(ComparableNodes.GreaterNode current) {
                return new GreaterRubyBasicObjectNode((GreaterBaseNode) current);
            }
        
        }

        /**
         * Polymorphic head for greater: it evaluates the children and leaves the choice to the
         * chain.
         */
        @GeneratedBy(ComparableNodes.GreaterNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class GreaterPolymorphicNode extends GreaterBaseNode {
        
            @CompilerDirectives.CompilationFinal private Class<?> arguments0PolymorphicType;
            @CompilerDirectives.CompilationFinal private Class<?> arguments1PolymorphicType;
        
            GreaterPolymorphicNode(GreaterBaseNode copy) {
                super(copy);
            }
        
            public java.lang.Object execute(VirtualFrame frameValue) {
                boolean value;
                try {
                    value = executeBoolean(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return value;
            }
        
            public boolean executeBoolean(VirtualFrame frameValue) throws UnexpectedResultException {
                java.lang.Object arguments0Value = this.arguments[0].execute(frameValue);
                java.lang.Object arguments1Value = this.arguments[1].execute(frameValue);
                return next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }
        
            /**
             * Needs two type entries, which it stores in order.
             */
            public void updateTypes0(Class<?>[] types) {
                arguments0PolymorphicType = types[0];
                arguments1PolymorphicType = types[1];
            }
        
            protected boolean executeChained0(VirtualFrame frameValue, java.lang.Object arguments0Value, java.lang.Object arguments1Value) {
                return next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }
        
        }
    }

    /**
     * Factory for BetweenNode trees; unlike the others it declares three RubyNode children
     * (receiver and two bounds), though its constructor shape is still the same three-argument
     * signature.
     */
    @GeneratedBy(ComparableNodes.BetweenNode.class)
    public static final class BetweenNodeFactory extends NodeFactoryBase<ComparableNodes.BetweenNode> {
    
        /**
         * Singleton slot, filled lazily.
         */
        private static BetweenNodeFactory betweenNodeFactoryInstance;
    
        private BetweenNodeFactory() {
            super(ComparableNodes.BetweenNode.class, new Class<?>[] {RubyNode.class, RubyNode.class, RubyNode.class}, new Class<?>[][] {new Class<?>[] {RubyContext.class, SourceSection.class, RubyNode[].class}});
        }
    
        @Override
        public ComparableNodes.BetweenNode createNode(java.lang.Object... arguments) {
            // The count of three here refers to the constructor arguments (context, section,
            // children array), not to the three children.
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }
    
        /**
         * New between nodes start uninitialized.
         */
        public static ComparableNodes.BetweenNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return BetweenUninitializedNode.create0(context, sourceSection, arguments);
        }
    
        public static NodeFactory<ComparableNodes.BetweenNode> getInstance() {
            if (betweenNodeFactoryInstance == null) {
                betweenNodeFactoryInstance = new BetweenNodeFactory();
            }
            return betweenNodeFactoryInstance;
        }
    
        /**
         * Shared base for the between states; every method carries a third value alongside the
         * first two.
         */
        @GeneratedBy(ComparableNodes.BetweenNode.class)
        private abstract static class BetweenBaseNode extends ComparableNodes.BetweenNode implements DSLNode {
        
            /**
             * Receiver at index 0 and the two further operands at indexes 1 and 2; all three slots
             * are read on every execution path.
             */
            @Node.Children protected final RubyNode[] arguments;
        
            @Node.Child protected BetweenBaseNode next0;
        
            BetweenBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
        
                this.arguments = arguments;
            }
        
            BetweenBaseNode(BetweenBaseNode copy) {
                super(copy);
        
                // A replacing node starts with three null slots until adoptChildren0 copies them
                // in.
                this.arguments = new RubyNode[copy.arguments.length];
            }
        
            protected abstract boolean executeChained0(VirtualFrame frame, java.lang.Object arguments0Value, java.lang.Object arguments1Value, java.lang.Object arguments2Value);
        
            /**
             * Same recovery as the two-argument families, carrying all three evaluated values
             * through state choice, replacement and re-execution.
             */
            protected final boolean rewrite0(VirtualFrame frameValue, java.lang.Object arguments0Value, java.lang.Object arguments1Value, java.lang.Object arguments2Value, String reason) {
                CompilerAsserts.neverPartOfCompilation();
        
                BetweenBaseNode newNode = specialize0(arguments0Value, arguments1Value, arguments2Value);
        
                if (newNode == null) {
                    newNode = new BetweenUninitializedNode(this);
                    ((BetweenUninitializedNode) newNode).containsFallback = true;
                }
        
                String message = createInfo0(reason,arguments0Value, arguments1Value, arguments2Value);
        
                BetweenBaseNode returnNode = (BetweenBaseNode) DSLShare.rewrite(this, newNode, message);
        
                if (returnNode == null) {
                    returnNode = (BetweenBaseNode) DSLShare.rewriteToPolymorphic(this, new BetweenUninitializedNode(this), new BetweenPolymorphicNode(this), (BetweenBaseNode) copy(), newNode, message);
                }
        
                // All three values are reused, so no child is evaluated a second time.
                return returnNode.executeChained0(frameValue, arguments0Value, arguments1Value, arguments2Value);
            }
        
            @CompilerDirectives.TruffleBoundary
            protected final BetweenBaseNode specialize0(java.lang.Object arguments0Value, java.lang.Object arguments1Value, java.lang.Object arguments2Value) {
                if (RubyTypesGen.RUBYTYPES.isRubyBasicObject(arguments0Value)) {
                    return (BetweenBaseNode) BetweenRubyBasicObjectObjectNode.create0(this);
                }
                return null;
            }
        
            /**
             * Clears or copies all three argument slots, then sets next0; the source must be a
             * BetweenBaseNode.
             */
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    this.arguments[0] = null;
                    this.arguments[1] = null;
                    this.arguments[2] = null;
                } else {
                    BetweenBaseNode otherCast = (BetweenBaseNode) other;
        
                    this.arguments[0] = otherCast.arguments[0];
                    this.arguments[1] = otherCast.arguments[1];
                    this.arguments[2] = otherCast.arguments[2];
                }
                if (newNext == null) {
                    this.next0 = null;
                } else {
                    this.next0 = (BetweenBaseNode) newNext;
                }
            }
        
            public DSLMetadata getMetadata0() {
                return DSLMetadata.NONE;
            }
        
            public void updateTypes0(Class<?>[] types) {
            }
        
            public final Node getNext0() {
                return next0;
            }
        
            /**
             * With detailed reasons on, reason R and the values a, 1 and 2 give "R
             * (arguments0Value = a (String), arguments1Value = 1 (Integer), arguments2Value = 2
             * (Integer))".
             */
            protected static String createInfo0(String message, java.lang.Object arguments0Value, java.lang.Object arguments1Value, java.lang.Object arguments2Value) {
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
                    builder.append(", ");

                    builder.append("arguments2Value").append(" = ").append(arguments2Value);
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
         * Initial and fallback state for between.
         */
        @GeneratedBy(ComparableNodes.BetweenNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class BetweenUninitializedNode extends BetweenBaseNode {
        
            /**
             * Describes three plain Object values.
             */
            private final static DSLMetadata METADATA = new DSLMetadata(BetweenUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {Object.class, Object.class, Object.class}, 0, 0);
        
            /**
             * Set when an unsupported receiver has been seen; compiled code treats it as a
             * constant.
             */
            @CompilerDirectives.CompilationFinal private boolean containsFallback;
        
            BetweenUninitializedNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }
        
            BetweenUninitializedNode(BetweenBaseNode copy) {
                super(copy);
            }
        
            public DSLMetadata getMetadata0() {
                return METADATA;
            }
        
            public NodeCost getCost() {
                if (containsFallback) {
                    return NodeCost.MONOMORPHIC;
                }
                return super.getCost();
            }
        
            public java.lang.Object execute(VirtualFrame frameValue) {
                boolean value;
                try {
                    value = executeBoolean(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return value;
            }
        
            public boolean executeBoolean(VirtualFrame frameValue) throws UnexpectedResultException {
        
                // Leaves compiled code before specializing until the fallback is known.
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                // The three children run in index order, once each.
                java.lang.Object arguments0Value = this.arguments[0].execute(frameValue);
                java.lang.Object arguments1Value = this.arguments[1].execute(frameValue);
                java.lang.Object arguments2Value = this.arguments[2].execute(frameValue);
                return executeUninitialized0(frameValue, arguments0Value, arguments1Value, arguments2Value);
            }
        
            protected boolean executeChained0(VirtualFrame frameValue, java.lang.Object arguments0Value, java.lang.Object arguments1Value, java.lang.Object arguments2Value) {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized0(frameValue, arguments0Value, arguments1Value, arguments2Value);
            }
        
            /**
             * Either rewrites to the RubyBasicObject state and evaluates with the three values, or
             * records the fallback and throws with all three root children and values.
             */
            protected boolean executeUninitialized0(VirtualFrame frameValue, java.lang.Object arguments0Value, java.lang.Object arguments1Value, java.lang.Object arguments2Value) {
                BetweenBaseNode newNode = specialize0(arguments0Value, arguments1Value, arguments2Value);
                if (newNode == null) {
                    if (CompilerDirectives.inInterpreter()) {
                        containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    BetweenBaseNode rootNode = (BetweenBaseNode) DSLShare.findRoot(this);
                    throw new UnsupportedSpecializationException(rootNode, new Node[] {rootNode.arguments[0], rootNode.arguments[1], rootNode.arguments[2]}, new Object[] {arguments0Value, arguments1Value, arguments2Value});
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return ((BetweenBaseNode) DSLShare.rewriteUninitialized(this, newNode)).executeChained0(frameValue, arguments0Value, arguments1Value, arguments2Value);
            }
        
            static ComparableNodes.BetweenNode create0(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new BetweenUninitializedNode(context, sourceSection, arguments);
            }
        
        }

        /**
         * Specialized between state: a RubyBasicObject receiver with two untyped operands, passed
         * to the inherited between method.
         */
        @GeneratedBy(ComparableNodes.BetweenNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class BetweenRubyBasicObjectObjectNode extends BetweenBaseNode {
        
            /**
             * Declares a RubyBasicObject receiver followed by two Object operands.
             */
            private final static DSLMetadata METADATA = new DSLMetadata(BetweenRubyBasicObjectObjectNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {RubyBasicObject.class, Object.class, Object.class}, 0, 0);
        
            BetweenRubyBasicObjectObjectNode(BetweenBaseNode copy) {
                super(copy);
            }
        
            public DSLMetadata getMetadata0() {
                return METADATA;
            }
        
            public java.lang.Object execute(VirtualFrame frameValue) {
                boolean value;
                try {
                    value = executeBoolean(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return value;
            }
        
            public boolean executeBoolean(VirtualFrame frameValue) throws UnexpectedResultException {
                RubyBasicObject arguments0Value_;
                try {
                    // A receiver of another type arrives through UnexpectedResultException.
                    arguments0Value_ = this.arguments[0].executeRubyBasicObject(frameValue);
                } catch (UnexpectedResultException ex) {
                    // Both remaining children are evaluated before the rewrite so that each child
                    // runs exactly once in order.
                    java.lang.Object arguments1Value = this.arguments[1].execute(frameValue);
                    java.lang.Object arguments2Value = this.arguments[2].execute(frameValue);
                    return rewrite0(frameValue, ex.getResult(), arguments1Value, arguments2Value, "Expected arguments0Value instanceof RubyBasicObject");
                }
                java.lang.Object arguments1Value = this.arguments[1].execute(frameValue);
                java.lang.Object arguments2Value = this.arguments[2].execute(frameValue);
                return super.between(frameValue, arguments0Value_, arguments1Value, arguments2Value);
            }
        
            /**
             * Handles a RubyBasicObject receiver here; otherwise passes all three values to next0
             * unchanged.
             */
            protected boolean executeChained0(VirtualFrame frameValue, java.lang.Object arguments0Value, java.lang.Object arguments1Value, java.lang.Object arguments2Value) {
                {
                    if (RubyTypesGen.RUBYTYPES.isRubyBasicObject(arguments0Value)) {
                        RubyBasicObject arguments0Value_ = RubyTypesGen.RUBYTYPES.asRubyBasicObject(arguments0Value);
                        return super.between(frameValue, arguments0Value_, arguments1Value, arguments2Value);
                    }
                }
                return next0.executeChained0(frameValue, arguments0Value, arguments1Value, arguments2Value);
            }
        
            static ComparableNodes.BetweenNode create0(ComparableNodes.BetweenNode current) {
                return new BetweenRubyBasicObjectObjectNode((BetweenBaseNode) current);
            }
        
        }

        /**
         * Polymorphic head for between, evaluating three children and then delegating to the
         * chain.
         */
        @GeneratedBy(ComparableNodes.BetweenNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class BetweenPolymorphicNode extends BetweenBaseNode {
        
            /**
             * One recorded class per argument, filled by updateTypes0.
             */
            @CompilerDirectives.CompilationFinal private Class<?> arguments0PolymorphicType;
            @CompilerDirectives.CompilationFinal private Class<?> arguments1PolymorphicType;
            @CompilerDirectives.CompilationFinal private Class<?> arguments2PolymorphicType;
        
            BetweenPolymorphicNode(BetweenBaseNode copy) {
                super(copy);
            }
        
            public java.lang.Object execute(VirtualFrame frameValue) {
                boolean value;
                try {
                    value = executeBoolean(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return value;
            }
        
            public boolean executeBoolean(VirtualFrame frameValue) throws UnexpectedResultException {
                java.lang.Object arguments0Value = this.arguments[0].execute(frameValue);
                java.lang.Object arguments1Value = this.arguments[1].execute(frameValue);
                java.lang.Object arguments2Value = this.arguments[2].execute(frameValue);
                return next0.executeChained0(frameValue, arguments0Value, arguments1Value, arguments2Value);
            }
        
            /**
             * Reads three entries from types, so the array must hold at least three.
             */
            public void updateTypes0(Class<?>[] types) {
                arguments0PolymorphicType = types[0];
                arguments1PolymorphicType = types[1];
                arguments2PolymorphicType = types[2];
            }
        
            protected boolean executeChained0(VirtualFrame frameValue, java.lang.Object arguments0Value, java.lang.Object arguments1Value, java.lang.Object arguments2Value) {
                return next0.executeChained0(frameValue, arguments0Value, arguments1Value, arguments2Value);
            }
        
        }
    }
}
