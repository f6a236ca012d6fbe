/*
 * Builds the Truffle AST nodes for four Encoding core methods (equality, default external, default
 * internal and find) and supplies one factory per method through getFactories. Each factory checks
 * untyped createNode arguments and returns a starting node. For equality and find that node starts
 * uninitialized: on first run it evaluates its argument children, picks a specialization from the
 * runtime types and rewrites itself through DSLShare. Specialized nodes are linked through next0,
 * and each handles its own type combination and forwards other values down the chain; a failed
 * typed child evaluation goes through rewrite0, which may add a node or make the chain
 * polymorphic. The two default-encoding nodes have no chain and return the value of an inherited
 * method, and values no specialization accepts end in UnsupportedSpecializationException.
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
import org.jruby.truffle.runtime.core.RubyEncoding;
import org.jruby.truffle.runtime.core.RubyNilClass;
import org.jruby.truffle.runtime.core.RubyString;

/**
 * Holds one nested factory per Encoding core method; it has no instance state and every entry
 * point is static.
 */
@GeneratedBy(EncodingNodes.class)
public final class EncodingNodesFactory {

    /**
     * Returns the four factory singletons in a fixed order: equality, default external, default
     * internal, find. Arrays.asList gives a fixed-size list, so callers cannot add or remove
     * entries, while the factory objects themselves are the shared instances from getInstance.
     */
    public static List<NodeFactory<? extends CoreMethodNode>> getFactories() {
        return Arrays.<NodeFactory<? extends CoreMethodNode>>asList(EncodingNodesFactory.EqualNodeFactory.getInstance(), EncodingNodesFactory.DefaultExternalNodeFactory.getInstance(), EncodingNodesFactory.DefaultInternalNodeFactory.getInstance(), EncodingNodesFactory.FindNodeFactory.getInstance());
    }

    /**
     * Factory for the two-argument equality node: it declares two RubyNode children and a single
     * constructor shape of (RubyContext, SourceSection, RubyNode[]).
     */
    @GeneratedBy(EncodingNodes.EqualNode.class)
    public static final class EqualNodeFactory extends NodeFactoryBase<EncodingNodes.EqualNode> {
    
        /**
         * Singleton returned by getInstance; null until the first call creates it.
         */
        private static EqualNodeFactory equalNodeFactoryInstance;
    
        /**
         * Private so that instances come only from getInstance; the arrays describe the child node
         * types and the one accepted constructor signature.
         */
        private EqualNodeFactory() {
            super(EncodingNodes.EqualNode.class, new Class<?>[] {RubyNode.class, RubyNode.class}, new Class<?>[][] {new Class<?>[] {RubyContext.class, SourceSection.class, RubyNode[].class}});
        }
    
        @Override
        public EncodingNodes.EqualNode createNode(Object... arguments) {
            // Requires exactly three arguments, each either null or of the type in the constructor
            // shape, so a null context or source section passes the check. Any other count or
            // type, such as two arguments or a String in slot 0, throws IllegalArgumentException.
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) (RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }
    
        /**
         * Every equality node starts as an uninitialized node holding the given argument children;
         * no specialization is chosen until it first runs.
         */
        public static EncodingNodes.EqualNode create(RubyContext loc, SourceSection sourceSection, RubyNode[] args) {
            return EqualNodeFactory.EqualUninitializedNode.create0(loc, sourceSection, args);
        }
    
        /**
         * Creates the factory on the first call and returns that same instance on every later
         * call.
         */
        public static NodeFactory<EncodingNodes.EqualNode> getInstance() {
            if (equalNodeFactoryInstance == null) {
                equalNodeFactoryInstance = new EqualNodeFactory();
            }
            return equalNodeFactoryInstance;
        }
    
        /**
         * Common base for every node in the equality chain: it owns the two argument children, the
         * link to the next chain element, and the shared logic for choosing and installing a
         * specialization.
         */
        @GeneratedBy(EncodingNodes.EqualNode.class)
        private abstract static class EqualBaseNode extends EncodingNodes.EqualNode implements DSLNode {
        
            /**
             * Child nodes producing the two compared values; only slots 0 and 1 are read or
             * written in this chain.
             */
            @Node.Children protected final RubyNode[] arguments;
            /**
             * Next element of the specialization chain; a specialized node forwards values it
             * cannot handle here, and the polymorphic head delegates all work to it.
             */
            @Node.Child protected EqualNodeFactory.EqualBaseNode next0;
        
            EqualBaseNode(RubyContext loc, SourceSection sourceSection, RubyNode[] args) {
                super(loc, sourceSection);
                this.arguments = args;
            }
        
            /**
             * Builds a new chain element from an existing node: super carries over the node's
             * inherited state, but the arguments array starts empty (all null) with the same
             * length and is filled later by adoptChildren0.
             */
            EqualBaseNode(EqualNodeFactory.EqualBaseNode node) {
                super(node);
            
                this.arguments = new RubyNode[node.arguments.length];
            }
        
            /**
             * Entry point for values already computed by an earlier node; implementations work on
             * the given values and do not evaluate the children again, which would repeat their
             * side effects.
             */
            protected abstract boolean executeChained0(VirtualFrame frameValue, Object arg0Value, Object arg1Value);
        
            /**
             * Called by a specialized node whose typed child evaluation failed, with both argument
             * values already computed; it installs a better node and returns that node's result
             * for the same values.
             */
            protected final boolean rewrite0(VirtualFrame frameValue, Object arg0Value, Object arg1Value, String reason) {
                // Asserts that this rewriting path is never compiled and only runs in the
                // interpreter.
                CompilerAsserts.neverPartOfCompilation();
            
                // Looks for a specialization that accepts the actual value types.
                EqualNodeFactory.EqualBaseNode newNode = specialize0(arg0Value, arg1Value);
            
                // With no match, an uninitialized node flagged with containsFallback is installed
                // instead, so it reports MONOMORPHIC cost and skips invalidation when later
                // unsupported values reach it and throw.
                if (newNode == null) {
                    newNode = new EqualNodeFactory.EqualUninitializedNode(this);
                
                    ((EqualNodeFactory.EqualUninitializedNode) newNode).containsFallback = true;
                }
            
                // The reason string, extended with the two values when detailed rewrite reasons
                // are enabled.
                String message = createInfo0(reason, arg0Value, arg1Value);
            
                // First tries a plain replacement of this node by the new one.
                EqualNodeFactory.EqualBaseNode returnNode = (EqualNodeFactory.EqualBaseNode) DSLShare.rewrite(this, newNode, message);
            
                // A null result switches to the polymorphic form: rewriteToPolymorphic receives a
                // fresh uninitialized tail, a polymorphic head, a copy of this node and the new
                // specialization.
                if (returnNode == null) {
                    returnNode = (EqualNodeFactory.EqualBaseNode) DSLShare.rewriteToPolymorphic(this, new EqualNodeFactory.EqualUninitializedNode(this), new EqualNodeFactory.EqualPolymorphicNode(this), (EqualNodeFactory.EqualBaseNode) copy(), newNode, message);
                }
            
                // The computed values go to the installed node instead of re-running the children,
                // so each child is evaluated once per call even across a rewrite.
                return returnNode.executeChained0(frameValue, arg0Value, arg1Value);
            }
        
            /**
             * Chooses by the runtime types of both values, in order: string with nil first, then
             * encoding with encoding. Any other pair, for example an encoding with a nil, returns
             * null. The node returned is built from this node through the copy constructor.
             */
            @CompilerDirectives.TruffleBoundary
            protected final EqualNodeFactory.EqualBaseNode specialize0(Object arg0Value, Object arg1Value) {
                if (RubyTypesGen.RUBYTYPES.isRubyString(arg0Value) && RubyTypesGen.RUBYTYPES.isRubyNilClass(arg1Value)) {
                    return (EqualNodeFactory.EqualBaseNode) EqualNodeFactory.EqualRubyStringRubyNilClassNode.create0(this);
                }
            
                if (RubyTypesGen.RUBYTYPES.isRubyEncoding(arg0Value) && RubyTypesGen.RUBYTYPES.isRubyEncoding(arg1Value)) {
                    return (EqualNodeFactory.EqualBaseNode) EqualNodeFactory.EqualRubyEncodingNode.create0(this);
                }
            
                return null;
            }
        
            /**
             * Copies both argument children from other, or clears both slots when other is null,
             * then links newNext as the next chain element, ending the chain when it is null.
             */
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    arguments[0] = null;
                    arguments[1] = null;
                } else {
                    EqualNodeFactory.EqualBaseNode otherCast = (EqualNodeFactory.EqualBaseNode) other;
                    arguments[0] = otherCast.arguments[0];
                    arguments[1] = otherCast.arguments[1];
                }
                if (newNext == null) {
                    this.next0 = null;
                } else {
                    this.next0 = (EqualNodeFactory.EqualBaseNode) newNext;
                }
            }
        
            /**
             * Base nodes report no metadata; each concrete node class overrides this with its own
             * descriptor.
             */
            public DSLMetadata getMetadata0() {
                return DSLMetadata.NONE;
            }
        
            /**
             * No-op here; only the polymorphic node keeps argument types.
             */
            public void updateTypes0(Class<?>[] types) {
            }
        
            public final Node getNext0() {
                return this.next0;
            }
        
            /**
             * With TruffleOptions.DetailedRewriteReasons set, appends each value and its simple
             * class name, and a null value prints as null with no class. For reason R and values 5
             * and null the text is R (arguments0Value = 5 (Integer), arguments1Value = null);
             * otherwise R is returned unchanged.
             */
            protected static String createInfo0(String message, Object arg0Value, Object arg1Value) {
                if (TruffleOptions.DetailedRewriteReasons) {
                    StringBuilder builder = new StringBuilder(message);
                    builder.append(" ("); builder.append("arguments0Value").append(" = ").append(arg0Value); if (arg0Value != null) builder.append(" (").append(arg0Value.getClass().getSimpleName()).append(")"); builder.append(", "); builder.append("arguments1Value").append(" = ").append(arg1Value); if (arg1Value != null) builder.append(" (").append(arg1Value.getClass().getSimpleName()).append(")"); builder.append(")");
                    return builder.toString();
                } else {
                    return message;
                }
            }
        }
    
        /**
         * Starting node of the equality chain and also its tail: on first run it evaluates the
         * children and rewrites itself to a specialization, and at the end of a chain it receives
         * values that no earlier node accepted.
         */
        @GeneratedBy(EncodingNodes.EqualNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class EqualUninitializedNode extends EqualNodeFactory.EqualBaseNode {
        
            /**
             * Describes this node as accepting two values of any type.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(EqualUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {Object.class, Object.class}, 0, 0);
        
            /**
             * Set once no specialization matched; it is treated as a constant in compiled code, so
             * it is written only in the interpreter.
             */
            @CompilerDirectives.CompilationFinal private boolean containsFallback;
        
            EqualUninitializedNode(RubyContext loc, SourceSection sourceSection, RubyNode[] args) {
                super(loc, sourceSection, args);
            }
        
            EqualUninitializedNode(EqualNodeFactory.EqualBaseNode node) {
                super(node);
            }
        
            public DSLMetadata getMetadata0() {
                return METADATA;
            }
        
            /**
             * Once a fallback was recorded the node is a stable final case, so it reports
             * MONOMORPHIC rather than UNINITIALIZED.
             */
            @Override
            public NodeCost getCost() {
                if (this.containsFallback) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return super.getCost();
                }
            }
        
            /**
             * Returns the boolean result boxed; an UnexpectedResultException carries a result that
             * is not a boolean, and that result is returned as it is.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                boolean value;
            
                try {
                    value = executeBoolean(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            
                return value;
            }
        
            @Override
            public boolean executeBoolean(VirtualFrame frameValue) throws UnexpectedResultException {
                // Reaching this node without a recorded fallback means the tree is about to
                // change, so compiled code is left and invalidated first.
                if (!this.containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
            
                // Both children run once, left to right, before any specialization is chosen, so
                // their side effects happen in source order.
                Object arg0Value = this.arguments[0].execute(frameValue);
                Object arg1Value = this.arguments[1].execute(frameValue);
            
                return executeUninitialized0(frameValue, arg0Value, arg1Value);
            }
        
            @Override
            protected boolean executeChained0(VirtualFrame frameValue, Object arg0Value, Object arg1Value) {
                // Same invalidation rule as executeBoolean, for values passed down from an earlier
                // chain element.
                if (!this.containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
            
                return executeUninitialized0(frameValue, arg0Value, arg1Value);
            }
        
            /**
             * Picks a specialization for the values and either installs it or reports the values
             * as unsupported.
             */
            protected boolean executeUninitialized0(VirtualFrame frameValue, Object arg0Value, Object arg1Value) {
                EqualNodeFactory.EqualBaseNode newNode = specialize0(arg0Value, arg1Value);
            
                if (newNode == null) {
                    // The compilation-final flag is only written in the interpreter; the transfer
                    // that follows makes sure the throw itself happens there.
                    if (CompilerDirectives.inInterpreter()) {
                        this.containsFallback = true;
                    }
                
                    CompilerDirectives.transferToInterpreter();
                
                    // The exception names the chain's root node and its argument children rather
                    // than this node, so the error refers to the whole expression.
                    EqualNodeFactory.EqualBaseNode rootNode = (EqualNodeFactory.EqualBaseNode) DSLShare.findRoot(this);
                
                    throw new UnsupportedSpecializationException(rootNode, new Node[] {rootNode.arguments[0], rootNode.arguments[1]}, new Object[] {arg0Value, arg1Value});
                }
            
                // A match always invalidates compiled code, then the rewritten node computes the
                // result for the current values.
                CompilerDirectives.transferToInterpreterAndInvalidate();
            
                return ((EqualNodeFactory.EqualBaseNode) DSLShare.rewriteUninitialized(this, newNode)).executeChained0(frameValue, arg0Value, arg1Value);
            }
        
            static EncodingNodes.EqualNode create0(RubyContext loc, SourceSection sourceSection, RubyNode[] args) {
                return new EqualNodeFactory.EqualUninitializedNode(loc, sourceSection, args);
            }
        }
    
        /**
         * Specialization for a string compared with nil; the result comes from the inherited equal
         * overload for those two types.
         */
        @GeneratedBy(EncodingNodes.EqualNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class EqualRubyStringRubyNilClassNode extends EqualNodeFactory.EqualBaseNode {
        
            /**
             * Records RubyString and RubyNilClass as the argument types this node accepts.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(EqualRubyStringRubyNilClassNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {RubyString.class, RubyNilClass.class}, 0, 0);
        
            EqualRubyStringRubyNilClassNode(EqualNodeFactory.EqualBaseNode node) {
                super(node);
            }
        
            public DSLMetadata getMetadata0() {
                return METADATA;
            }
        
            @Override
            public Object execute(VirtualFrame frameValue) {
                boolean value;
            
                try {
                    value = executeBoolean(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            
                return value;
            }
        
            @Override
            public boolean executeBoolean(VirtualFrame frameValue) throws UnexpectedResultException {
                RubyString arg0Value_;
            
                try {
                    // Evaluates the first child through the typed string path, which throws
                    // UnexpectedResultException with the actual value when it is not a string.
                    arg0Value_ = this.arguments[0].executeString(frameValue);
                } catch (UnexpectedResultException ex) {
                    // The second child is still evaluated generically, so both children run
                    // exactly once before rewrite0 takes over with both values.
                    Object arg1Value = this.arguments[1].execute(frameValue);
                
                    return rewrite0(frameValue, ex.getResult(), arg1Value, "Expected arguments0Value instanceof RubyString");
                }
            
                RubyNilClass arg1Value_;
            
                try {
                    arg1Value_ = this.arguments[1].executeRubyNilClass(frameValue);
                } catch (UnexpectedResultException ex) {
                    // When only the second value is not nil, the already typed string is reused as
                    // the first value for the rewrite.
                    return rewrite0(frameValue, arg0Value_, ex.getResult(), "Expected arguments1Value instanceof RubyNilClass");
                }
            
                return super.equal(arg0Value_, arg1Value_);
            }
        
            @Override
            protected boolean executeChained0(VirtualFrame frameValue, Object arg0Value, Object arg1Value) {
                // Handles only a string with nil; any other pair, such as two encodings, goes to
                // next0 unchanged.
                if (RubyTypesGen.RUBYTYPES.isRubyString(arg0Value) && RubyTypesGen.RUBYTYPES.isRubyNilClass(arg1Value)) {
                    RubyString arg0Value_ = RubyTypesGen.RUBYTYPES.asRubyString(arg0Value);
                    RubyNilClass arg1Value_ = RubyTypesGen.RUBYTYPES.asRubyNilClass(arg1Value);
                
                    return super.equal(arg0Value_, arg1Value_);
                }
            
                return this.next0.executeChained0(frameValue, arg0Value, arg1Value);
            }
        
            static EncodingNodes.EqualNode create0(EncodingNodes.EqualNode previous) {
                return new EqualNodeFactory.EqualRubyStringRubyNilClassNode((EqualNodeFactory.EqualBaseNode) previous);
            }
        }
    
        /**
         * Specialization for two encodings; the result comes from the inherited equal overload for
         * encodings.
         */
        @GeneratedBy(EncodingNodes.EqualNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class EqualRubyEncodingNode extends EqualNodeFactory.EqualBaseNode {
        
            private static final DSLMetadata METADATA = new DSLMetadata(EqualRubyEncodingNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {RubyEncoding.class, RubyEncoding.class}, 0, 0);
        
            EqualRubyEncodingNode(EqualNodeFactory.EqualBaseNode node) {
                super(node);
            }
        
            public DSLMetadata getMetadata0() {
                return METADATA;
            }
        
            @Override
            public Object execute(VirtualFrame frameValue) {
                boolean value;
            
                try {
                    value = executeBoolean(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            
                return value;
            }
        
            @Override
            public boolean executeBoolean(VirtualFrame frameValue) throws UnexpectedResultException {
                RubyEncoding arg0Value_;
            
                try {
                    // Typed evaluation of the first child; a value that is not an encoding lands
                    // in the catch with that value.
                    arg0Value_ = this.arguments[0].executeRubyEncoding(frameValue);
                } catch (UnexpectedResultException ex) {
                    // Evaluates the second child anyway so that each child runs once before the
                    // rewrite.
                    Object arg1Value = this.arguments[1].execute(frameValue);
                
                    return rewrite0(frameValue, ex.getResult(), arg1Value, "Expected arguments0Value instanceof RubyEncoding");
                }
            
                RubyEncoding arg1Value_;
            
                try {
                    arg1Value_ = this.arguments[1].executeRubyEncoding(frameValue);
                } catch (UnexpectedResultException ex) {
                    // The first value is already a typed encoding and is passed on as it is.
                    return rewrite0(frameValue, arg0Value_, ex.getResult(), "Expected arguments1Value instanceof RubyEncoding");
                }
            
                return super.equal(arg0Value_, arg1Value_);
            }
        
            @Override
            protected boolean executeChained0(VirtualFrame frameValue, Object arg0Value, Object arg1Value) {
                // Handles only two encodings; for example a string with nil is forwarded to next0,
                // where another specialization may accept it.
                if (RubyTypesGen.RUBYTYPES.isRubyEncoding(arg0Value) && RubyTypesGen.RUBYTYPES.isRubyEncoding(arg1Value)) {
                    RubyEncoding arg0Value_ = RubyTypesGen.RUBYTYPES.asRubyEncoding(arg0Value);
                    RubyEncoding arg1Value_ = RubyTypesGen.RUBYTYPES.asRubyEncoding(arg1Value);
                
                    return super.equal(arg0Value_, arg1Value_);
                }
            
                return this.next0.executeChained0(frameValue, arg0Value, arg1Value);
            }
        
            static EncodingNodes.EqualNode create0(EncodingNodes.EqualNode previous) {
                return new EqualNodeFactory.EqualRubyEncodingNode((EqualNodeFactory.EqualBaseNode) previous);
            }
        }
    
        /**
         * Head of a polymorphic equality chain: it evaluates the children, using typed execute
         * methods when expected types were recorded, and always passes the values to next0, whose
         * elements try each specialization in turn.
         */
        @GeneratedBy(EncodingNodes.EqualNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class EqualPolymorphicNode extends EqualNodeFactory.EqualBaseNode {
        
            /**
             * Expected type of the first value as set by updateTypes0; any value other than
             * RubyString or RubyEncoding means generic evaluation.
             */
            @CompilerDirectives.CompilationFinal private Class<?> arg0PolymorphicType;
            /**
             * Expected type of the second value; only RubyNilClass and RubyEncoding select a typed
             * path.
             */
            @CompilerDirectives.CompilationFinal private Class<?> arg1PolymorphicType;
        
            EqualPolymorphicNode(EqualNodeFactory.EqualBaseNode node) {
                super(node);
            }
        
            @Override
            public Object execute(VirtualFrame frameValue) {
                boolean value;
            
                try {
                    value = executeBoolean(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            
                return value;
            }
        
            @Override
            public boolean executeBoolean(VirtualFrame frameValue) throws UnexpectedResultException {
                Object arg0Value_;
            
                try {
                    // The typed paths exist only for RubyString and RubyEncoding, the
                    // first-argument types of the two specializations.
                    if (this.arg0PolymorphicType == RubyString.class) {
                        arg0Value_ = this.arguments[0].executeString(frameValue);
                    } else {
                        if (this.arg0PolymorphicType == RubyEncoding.class) {
                            arg0Value_ = this.arguments[0].executeRubyEncoding(frameValue);
                        } else {
                            arg0Value_ = this.arguments[0].execute(frameValue);
                        }
                    }
                } catch (UnexpectedResultException ex) {
                    // On a type miss the second child still runs so both side effects happen once;
                    // compiled code is then invalidated and the first type is widened to
                    // Object.class, so later calls evaluate it generically.
                    Object arg1Value = this.arguments[1].execute(frameValue);
                
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    this.arg0PolymorphicType = Object.class;
                
                    return this.next0.executeChained0(frameValue, ex.getResult(), arg1Value);
                }
            
                Object arg1Value_;
            
                try {
                    if (this.arg1PolymorphicType == RubyNilClass.class) {
                        arg1Value_ = this.arguments[1].executeRubyNilClass(frameValue);
                    } else {
                        if (this.arg1PolymorphicType == RubyEncoding.class) {
                            arg1Value_ = this.arguments[1].executeRubyEncoding(frameValue);
                        } else {
                            arg1Value_ = this.arguments[1].execute(frameValue);
                        }
                    }
                } catch (UnexpectedResultException ex) {
                    // Same widening for the second value: after invalidation, arg1PolymorphicType
                    // becomes Object.class and later calls evaluate that child generically.
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    this.arg1PolymorphicType = Object.class;
                
                    return this.next0.executeChained0(frameValue, arg0Value_, ex.getResult());
                }
            
                // This node never computes a result itself; the chain behind it does.
                return this.next0.executeChained0(frameValue, arg0Value_, arg1Value_);
            }
        
            @Override
            public void updateTypes0(Class<?>[] types) {
                // Reads types[0] and types[1], so the array must hold at least two entries.
                this.arg0PolymorphicType = types[0];
                this.arg1PolymorphicType = types[1];
            }
        
            @Override
            protected boolean executeChained0(VirtualFrame frameValue, Object arg0Value, Object arg1Value) {
                // Passes values straight through to the chain, since the head handles no type
                // combination itself.
                return this.next0.executeChained0(frameValue, arg0Value, arg1Value);
            }
        }
    
    }
    /**
     * Factory for the default external encoding node: the empty child signature declares no
     * argument nodes, and it has one node class with no chain or rewriting.
     */
    @GeneratedBy(EncodingNodes.DefaultExternalNode.class)
    public static final class DefaultExternalNodeFactory extends NodeFactoryBase<EncodingNodes.DefaultExternalNode> {
    
        /**
         * Singleton returned by getInstance; null until the first call.
         */
        private static DefaultExternalNodeFactory defaultExternalNodeFactoryInstance;
    
        private DefaultExternalNodeFactory() {
            super(EncodingNodes.DefaultExternalNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[][] {new Class<?>[] {RubyContext.class, SourceSection.class, RubyNode[].class}});
        }
    
        @Override
        public EncodingNodes.DefaultExternalNode createNode(Object... arguments) {
            // Same check as the equality factory: exactly three arguments, each null or of the
            // expected type, else IllegalArgumentException.
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) (RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }
    
        /**
         * Returns the single node variant directly, since there is nothing to specialize on.
         */
        public static EncodingNodes.DefaultExternalNode create(RubyContext loc, SourceSection sourceSection, RubyNode[] args) {
            return DefaultExternalNodeFactory.DefaultExternalDefaultNode.create0(loc, sourceSection, args);
        }
    
        /**
         * Creates the factory on the first call and returns that instance afterwards.
         */
        public static NodeFactory<EncodingNodes.DefaultExternalNode> getInstance() {
            if (defaultExternalNodeFactoryInstance == null) {
                defaultExternalNodeFactoryInstance = new DefaultExternalNodeFactory();
            }
            return defaultExternalNodeFactoryInstance;
        }
    
        /**
         * Base that stores the given argument array without evaluating it; the chain methods are
         * empty because this node is never linked or rewritten.
         */
        @GeneratedBy(EncodingNodes.DefaultExternalNode.class)
        private abstract static class DefaultExternalBaseNode extends EncodingNodes.DefaultExternalNode implements DSLNode {
        
            @Node.Children protected final RubyNode[] arguments;
        
            DefaultExternalBaseNode(RubyContext loc, SourceSection sourceSection, RubyNode[] args) {
                super(loc, sourceSection);
                this.arguments = args;
            }
        
            /**
             * No children are declared, so there is nothing to adopt.
             */
            public final void adoptChildren0(Node other, Node newNext) {
            }
        
            public DSLMetadata getMetadata0() {
                return DSLMetadata.NONE;
            }
        
            public void updateTypes0(Class<?>[] types) {
            }
        
            public final Node getNext0() {
                return null;
            }
        }
    
        /**
         * The only variant of this node, with no argument types in its metadata.
         */
        @GeneratedBy(EncodingNodes.DefaultExternalNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class DefaultExternalDefaultNode extends DefaultExternalNodeFactory.DefaultExternalBaseNode {
        
            private static final DSLMetadata METADATA = new DSLMetadata(DefaultExternalDefaultNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, 0, 0);
        
            DefaultExternalDefaultNode(RubyContext loc, SourceSection sourceSection, RubyNode[] args) {
                super(loc, sourceSection, args);
            }
        
            public DSLMetadata getMetadata0() {
                return METADATA;
            }
        
            /**
             * Returns the encoding from executeRubyEncoding; the catch only passes on a result
             * carried by UnexpectedResultException.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                RubyEncoding value;
            
                try {
                    value = executeRubyEncoding(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            
                return value;
            }
        
            /**
             * Returns the inherited defaultExternal result without evaluating any child.
             */
            public RubyEncoding executeRubyEncoding(VirtualFrame frameValue) throws UnexpectedResultException {
                return super.defaultExternal();
            }
        
            static EncodingNodes.DefaultExternalNode create0(RubyContext loc, SourceSection sourceSection, RubyNode[] args) {
                return new DefaultExternalNodeFactory.DefaultExternalDefaultNode(loc, sourceSection, args);
            }
        }
    
    }
    /**
     * Factory for the default internal encoding node; it is built the same way as the default
     * external factory, with no children and one node variant.
     */
    @GeneratedBy(EncodingNodes.DefaultInternalNode.class)
    public static final class DefaultInternalNodeFactory extends NodeFactoryBase<EncodingNodes.DefaultInternalNode> {
    
        private static DefaultInternalNodeFactory defaultInternalNodeFactoryInstance;
    
        private DefaultInternalNodeFactory() {
            super(EncodingNodes.DefaultInternalNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[][] {new Class<?>[] {RubyContext.class, SourceSection.class, RubyNode[].class}});
        }
    
        @Override
        public EncodingNodes.DefaultInternalNode createNode(Object... arguments) {
            // Requires exactly three arguments, each null or of the expected type, or throws
            // IllegalArgumentException.
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) (RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }
    
        public static EncodingNodes.DefaultInternalNode create(RubyContext loc, SourceSection sourceSection, RubyNode[] args) {
            return DefaultInternalNodeFactory.DefaultInternalDefaultNode.create0(loc, sourceSection, args);
        }
    
        public static NodeFactory<EncodingNodes.DefaultInternalNode> getInstance() {
            if (defaultInternalNodeFactoryInstance == null) {
                defaultInternalNodeFactoryInstance = new DefaultInternalNodeFactory();
            }
            return defaultInternalNodeFactoryInstance;
        }
    
        /**
         * Stores the argument array without evaluating it; chain support is empty because the node
         * is never rewritten.
         */
        @GeneratedBy(EncodingNodes.DefaultInternalNode.class)
        private abstract static class DefaultInternalBaseNode extends EncodingNodes.DefaultInternalNode implements DSLNode {
        
            @Node.Children protected final RubyNode[] arguments;
        
            DefaultInternalBaseNode(RubyContext loc, SourceSection sourceSection, RubyNode[] args) {
                super(loc, sourceSection);
                this.arguments = args;
            }
        
            public final void adoptChildren0(Node other, Node newNext) {
            }
        
            public DSLMetadata getMetadata0() {
                return DSLMetadata.NONE;
            }
        
            public void updateTypes0(Class<?>[] types) {
            }
        
            public final Node getNext0() {
                return null;
            }
        }
    
        /**
         * Single variant whose result comes from the inherited defaultInternal method.
         */
        @GeneratedBy(EncodingNodes.DefaultInternalNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class DefaultInternalDefaultNode extends DefaultInternalNodeFactory.DefaultInternalBaseNode {
        
            private static final DSLMetadata METADATA = new DSLMetadata(DefaultInternalDefaultNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, 0, 0);
        
            DefaultInternalDefaultNode(RubyContext loc, SourceSection sourceSection, RubyNode[] args) {
                super(loc, sourceSection, args);
            }
        
            public DSLMetadata getMetadata0() {
                return METADATA;
            }
        
            /**
             * Returns the encoding; a result carried by UnexpectedResultException is passed on as
             * it is.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                RubyEncoding value;
            
                try {
                    value = executeRubyEncoding(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            
                return value;
            }
        
            /**
             * No child is evaluated; the value comes only from defaultInternal.
             */
            public RubyEncoding executeRubyEncoding(VirtualFrame frameValue) throws UnexpectedResultException {
                return super.defaultInternal();
            }
        
            static EncodingNodes.DefaultInternalNode create0(RubyContext loc, SourceSection sourceSection, RubyNode[] args) {
                return new DefaultInternalNodeFactory.DefaultInternalDefaultNode(loc, sourceSection, args);
            }
        }
    
    }
    /**
     * Factory for the one-argument find node, which starts uninitialized and specializes only on
     * strings.
     */
    @GeneratedBy(EncodingNodes.FindNode.class)
    public static final class FindNodeFactory extends NodeFactoryBase<EncodingNodes.FindNode> {
    
        private static FindNodeFactory findNodeFactoryInstance;
    
        private FindNodeFactory() {
            super(EncodingNodes.FindNode.class, new Class<?>[] {RubyNode.class}, new Class<?>[][] {new Class<?>[] {RubyContext.class, SourceSection.class, RubyNode[].class}});
        }
    
        @Override
        public EncodingNodes.FindNode createNode(Object... arguments) {
            // Exactly three arguments, each null or of the expected type; anything else throws
            // IllegalArgumentException.
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) (RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }
    
        /**
         * Every find node starts uninitialized, so its first run chooses the specialization.
         */
        public static EncodingNodes.FindNode create(RubyContext loc, SourceSection sourceSection, RubyNode[] args) {
            return FindNodeFactory.FindUninitializedNode.create0(loc, sourceSection, args);
        }
    
        public static NodeFactory<EncodingNodes.FindNode> getInstance() {
            if (findNodeFactoryInstance == null) {
                findNodeFactoryInstance = new FindNodeFactory();
            }
            return findNodeFactoryInstance;
        }
    
        /**
         * Common base for the find chain: one argument child, the next0 link, and the logic for
         * choosing and installing a specialization.
         */
        @GeneratedBy(EncodingNodes.FindNode.class)
        private abstract static class FindBaseNode extends EncodingNodes.FindNode implements DSLNode {
        
            @Node.Children protected final RubyNode[] arguments;
            @Node.Child protected FindNodeFactory.FindBaseNode next0;
        
            FindBaseNode(RubyContext loc, SourceSection sourceSection, RubyNode[] args) {
                super(loc, sourceSection);
                this.arguments = args;
            }
        
            /**
             * Starts with an empty arguments array of the same length; adoptChildren0 fills slot
             * 0.
             */
            FindBaseNode(FindNodeFactory.FindBaseNode node) {
                super(node);
            
                this.arguments = new RubyNode[node.arguments.length];
            }
        
            /**
             * Works on an already computed value, without evaluating the child again.
             */
            protected abstract Object executeChained0(VirtualFrame frameValue, Object arg0Value);
        
            /**
             * Called when the string node's typed evaluation fails; it installs a node for the
             * actual value and returns that node's result, following the same steps as the
             * equality rewrite.
             */
            protected final Object rewrite0(VirtualFrame frameValue, Object arg0Value, String reason) {
                CompilerAsserts.neverPartOfCompilation();
            
                FindNodeFactory.FindBaseNode newNode = specialize0(arg0Value);
            
                if (newNode == null) {
                    // No specialization fits, so an uninitialized node with containsFallback set
                    // is installed and throws for the value without further invalidation.
                    newNode = new FindNodeFactory.FindUninitializedNode(this);
                
                    ((FindNodeFactory.FindUninitializedNode) newNode).containsFallback = true;
                }
            
                String message = createInfo0(reason, arg0Value);
            
                FindNodeFactory.FindBaseNode returnNode = (FindNodeFactory.FindBaseNode) DSLShare.rewrite(this, newNode, message);
            
                // A null plain-rewrite result leads to the polymorphic form, with a fresh
                // uninitialized tail, a polymorphic head, a copy of this node and the new node.
                if (returnNode == null) {
                    returnNode = (FindNodeFactory.FindBaseNode) DSLShare.rewriteToPolymorphic(this, new FindNodeFactory.FindUninitializedNode(this), new FindNodeFactory.FindPolymorphicNode(this), (FindNodeFactory.FindBaseNode) copy(), newNode, message);
                }
            
                // The installed node gets the computed value, so the child is not run a second
                // time.
                return returnNode.executeChained0(frameValue, arg0Value);
            }
        
            @CompilerDirectives.TruffleBoundary
            protected final FindNodeFactory.FindBaseNode specialize0(Object arg0Value) {
                if (RubyTypesGen.RUBYTYPES.isRubyString(arg0Value)) {
                    return (FindNodeFactory.FindBaseNode) FindNodeFactory.FindRubyStringNode.create0(this);
                }
            
                return null;
            }
        
            /**
             * Copies the single argument child from other, or clears it when other is null, and
             * links or clears the next element.
             */
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    arguments[0] = null;
                } else {
                    arguments[0] = ((FindNodeFactory.FindBaseNode) other).arguments[0];
                }
                if (newNext == null) {
                    this.next0 = null;
                } else {
                    this.next0 = (FindNodeFactory.FindBaseNode) newNext;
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
             * With detailed rewrite reasons, a reason R and value 5 give R (arguments0Value = 5
             * (Integer)); otherwise R is returned unchanged.
             */
            protected static String createInfo0(String message, Object arg0Value) {
                if (TruffleOptions.DetailedRewriteReasons) {
                    StringBuilder builder = new StringBuilder(message);
                    builder.append(" ("); builder.append("arguments0Value").append(" = ").append(arg0Value); if (arg0Value != null) builder.append(" (").append(arg0Value.getClass().getSimpleName()).append(")"); builder.append(")");
                    return builder.toString();
                } else {
                    return message;
                }
            }
        }
    
        /**
         * Starting node and chain tail for find; its first run evaluates the child, specializes
         * and rewrites itself.
         */
        @GeneratedBy(EncodingNodes.FindNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class FindUninitializedNode extends FindNodeFactory.FindBaseNode {
        
            private static final DSLMetadata METADATA = new DSLMetadata(FindUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {Object.class}, 0, 0);
        
            /**
             * Set once the value had no specialization; it is constant in compiled code and
             * written only in the interpreter.
             */
            @CompilerDirectives.CompilationFinal private boolean containsFallback;
        
            FindUninitializedNode(RubyContext loc, SourceSection sourceSection, RubyNode[] args) {
                super(loc, sourceSection, args);
            }
        
            FindUninitializedNode(FindNodeFactory.FindBaseNode node) {
                super(node);
            }
        
            public DSLMetadata getMetadata0() {
                return METADATA;
            }
        
            @Override
            public NodeCost getCost() {
                // A recorded fallback makes this node a stable final case, reported as
                // MONOMORPHIC.
                if (this.containsFallback) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return super.getCost();
                }
            }
        
            @Override
            public Object execute(VirtualFrame frameValue) {
                // Find returns an Object directly, so there is no boxing wrapper; compiled code is
                // invalidated unless a fallback is already recorded.
                if (!this.containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
            
                Object arg0Value = this.arguments[0].execute(frameValue);
            
                return executeUninitialized0(frameValue, arg0Value);
            }
        
            @Override
            protected Object executeChained0(VirtualFrame frameValue, Object arg0Value) {
                // Same invalidation rule when a value arrives from an earlier chain element.
                if (!this.containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
            
                return executeUninitialized0(frameValue, arg0Value);
            }
        
            /**
             * Installs the chosen specialization and runs it on the value, or throws when none
             * matches.
             */
            protected Object executeUninitialized0(VirtualFrame frameValue, Object arg0Value) {
                FindNodeFactory.FindBaseNode newNode = specialize0(arg0Value);
            
                if (newNode == null) {
                    if (CompilerDirectives.inInterpreter()) {
                        this.containsFallback = true;
                    }
                
                    CompilerDirectives.transferToInterpreter();
                
                    // The exception refers to the root node of the chain and its argument child,
                    // not to this node.
                    FindNodeFactory.FindBaseNode rootNode = (FindNodeFactory.FindBaseNode) DSLShare.findRoot(this);
                
                    throw new UnsupportedSpecializationException(rootNode, new Node[] {rootNode.arguments[0]}, new Object[] {arg0Value});
                }
            
                // A match always invalidates compiled code before the rewrite.
                CompilerDirectives.transferToInterpreterAndInvalidate();
            
                return ((FindNodeFactory.FindBaseNode) DSLShare.rewriteUninitialized(this, newNode)).executeChained0(frameValue, arg0Value);
            }
        
            static EncodingNodes.FindNode create0(RubyContext loc, SourceSection sourceSection, RubyNode[] args) {
                return new FindNodeFactory.FindUninitializedNode(loc, sourceSection, args);
            }
        }
    
        /**
         * Specialization for a string argument; the result comes from the inherited find method.
         */
        @GeneratedBy(EncodingNodes.FindNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class FindRubyStringNode extends FindNodeFactory.FindBaseNode {
        
            private static final DSLMetadata METADATA = new DSLMetadata(FindRubyStringNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {RubyString.class}, 0, 0);
        
            FindRubyStringNode(FindNodeFactory.FindBaseNode node) {
                super(node);
            }
        
            public DSLMetadata getMetadata0() {
                return METADATA;
            }
        
            @Override
            public Object execute(VirtualFrame frameValue) {
                RubyString arg0Value_;
            
                try {
                    // Typed evaluation of the child; a value that is not a string arrives in the
                    // catch and triggers rewrite0 with that value.
                    arg0Value_ = this.arguments[0].executeString(frameValue);
                } catch (UnexpectedResultException ex) {
                    return rewrite0(frameValue, ex.getResult(), "Expected arguments0Value instanceof RubyString");
                }
            
                return super.find(arg0Value_);
            }
        
            @Override
            protected Object executeChained0(VirtualFrame frameValue, Object arg0Value) {
                // Handles only strings; any other value is forwarded to next0.
                if (RubyTypesGen.RUBYTYPES.isRubyString(arg0Value)) {
                    RubyString arg0Value_ = RubyTypesGen.RUBYTYPES.asRubyString(arg0Value);
                
                    return super.find(arg0Value_);
                }
            
                return this.next0.executeChained0(frameValue, arg0Value);
            }
        
            static EncodingNodes.FindNode create0(EncodingNodes.FindNode previous) {
                return new FindNodeFactory.FindRubyStringNode((FindNodeFactory.FindBaseNode) previous);
            }
        }
    
        /**
         * Head of a polymorphic find chain: it evaluates the child generically and leaves all work
         * to the chain behind it.
         */
        @GeneratedBy(EncodingNodes.FindNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class FindPolymorphicNode extends FindNodeFactory.FindBaseNode {
        
            @CompilerDirectives.CompilationFinal private Class<?> arg0PolymorphicType;
        
            FindPolymorphicNode(FindNodeFactory.FindBaseNode node) {
                super(node);
            }
        
            @Override
            public Object execute(VirtualFrame frameValue) {
                // The child runs once here, and the value goes to next0, whose elements try the
                // string case and then the uninitialized tail.
                Object arg0Value = this.arguments[0].execute(frameValue);
            
                return this.next0.executeChained0(frameValue, arg0Value);
            }
        
            @Override
            public void updateTypes0(Class<?>[] types) {
                this.arg0PolymorphicType = types[0];
            }
        
            @Override
            protected Object executeChained0(VirtualFrame frameValue, Object arg0Value) {
                return this.next0.executeChained0(frameValue, arg0Value);
            }
        }
    
    }
}
