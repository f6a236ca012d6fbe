/*
 * Builds the executable nodes for seven symbol operations, with one factory per operation that
 * hands out a lazily created singleton and builds a starting node from a RubyContext, a
 * SourceSection and the operand child nodes. Except for the all-symbols operation, each starting
 * node is uninitialized. On its first run it checks the runtime types of its evaluated operands
 * and rewrites itself into a type-specialized node that calls the matching method inherited from
 * SymbolNodes. A specialized node that meets an operand of another type rewrites again, either to
 * another specialization or into a polymorphic chain linked through next0 and ending in an
 * uninitialized node. Operands are evaluated once per call and then passed down the chain as plain
 * objects, and values no specialization accepts end in UnsupportedSpecializationException.
 */
package org.jruby.truffle.nodes.core;

import com.oracle.truffle.api.CompilerAsserts;
import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.TruffleOptions;
import com.oracle.truffle.api.dsl.internal.DSLMetadata;
import com.oracle.truffle.api.dsl.internal.DSLShare;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.nodes.UnexpectedResultException;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.core.RubyArray;
import org.jruby.truffle.runtime.core.RubyProc;
import org.jruby.truffle.runtime.core.RubyString;
import org.jruby.truffle.runtime.core.RubySymbol;

/**
 * Holds only nested factory classes and the static getFactories list; nothing is instantiated at
 * this level, and each nested factory owns its node family (uninitialized, specialized,
 * polymorphic and base classes).
 */
@com.oracle.truffle.api.dsl.GeneratedBy(SymbolNodes.class)
public final class SymbolNodesFactory {

    /**
     * Returns the singletons of all seven factories in a fixed order: equal, all-symbols, empty,
     * to-proc, to-sym, to-s, inspect. Each getInstance call creates its factory on first use, so
     * the first call here also instantiates them. The list comes from Arrays.asList and is
     * fixed-size, so adding or removing entries throws UnsupportedOperationException.
     */
    public static java.util.List<com.oracle.truffle.api.dsl.NodeFactory<? extends org.jruby.truffle.nodes.core.CoreMethodNode>> getFactories() {
        return java.util.Arrays.asList(org.jruby.truffle.nodes.core.SymbolNodesFactory.EqualNodeFactory.getInstance(), org.jruby.truffle.nodes.core.SymbolNodesFactory.AllSymbolsNodeFactory.getInstance(), org.jruby.truffle.nodes.core.SymbolNodesFactory.EmptyNodeFactory.getInstance(), org.jruby.truffle.nodes.core.SymbolNodesFactory.ToProcNodeFactory.getInstance(), org.jruby.truffle.nodes.core.SymbolNodesFactory.ToSymNodeFactory.getInstance(), org.jruby.truffle.nodes.core.SymbolNodesFactory.ToSNodeFactory.getInstance(), org.jruby.truffle.nodes.core.SymbolNodesFactory.InspectNodeFactory.getInstance());
    }

    /**
     * Factory for the two-operand equal operation. The first child must yield a RubySymbol for any
     * specialization to apply, while the second may be a symbol, a string, an implicit int, an
     * implicit long, or any other value that passes the notSymbol guard.
     */
    @com.oracle.truffle.api.dsl.GeneratedBy(SymbolNodes.EqualNode.class)
    @SuppressWarnings("unused")
    public static final class EqualNodeFactory extends com.oracle.truffle.api.dsl.internal.NodeFactoryBase<org.jruby.truffle.nodes.core.SymbolNodes.EqualNode> {

        /**
         * Singleton returned by getInstance; it stays null until the first call.
         */
        private static EqualNodeFactory equalNodeFactoryInstance;

        private EqualNodeFactory() {
            // Registers the node class, the two RubyNode children evaluated as operands, and the
            // single constructor signature (RubyContext, SourceSection, RubyNode[]) that
            // createNode checks its arguments against.
            super(org.jruby.truffle.nodes.core.SymbolNodes.EqualNode.class, new Class<?>[] {org.jruby.truffle.nodes.RubyNode.class, org.jruby.truffle.nodes.RubyNode.class}, new Class<?>[][] {new Class<?>[] {org.jruby.truffle.runtime.RubyContext.class, com.oracle.truffle.api.source.SourceSection.class, org.jruby.truffle.nodes.RubyNode[].class}});
        }

        @Override
        public org.jruby.truffle.nodes.core.SymbolNodes.EqualNode createNode(Object... arguments) {
            // Each of the three values may be null or must be an instance of the expected type. A
            // call with two values, or with a String where the SourceSection belongs, goes to the
            // else branch and gets IllegalArgumentException instead of a ClassCastException.
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof org.jruby.truffle.runtime.RubyContext) && (arguments[1] == null || arguments[1] instanceof com.oracle.truffle.api.source.SourceSection) && (arguments[2] == null || arguments[2] instanceof org.jruby.truffle.nodes.RubyNode[])) {
                return create((org.jruby.truffle.runtime.RubyContext) arguments[0], (com.oracle.truffle.api.source.SourceSection) arguments[1], (org.jruby.truffle.nodes.RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * Returns a fresh uninitialized node each time. The arguments array becomes its children
         * directly, so callers must place the two operand nodes at indices 0 and 1; specialize0
         * and the rewrite paths read exactly those two slots.
         */
        public static SymbolNodes.EqualNode create(org.jruby.truffle.runtime.RubyContext context, com.oracle.truffle.api.source.SourceSection sourceSection, org.jruby.truffle.nodes.RubyNode[] arguments) {
            return EqualUninitializedNode.create0(context, sourceSection, arguments);
        }

        public static com.oracle.truffle.api.dsl.NodeFactory<org.jruby.truffle.nodes.core.SymbolNodes.EqualNode> getInstance() {
            // Creates the factory on the first call and returns that same instance on later calls.
            if (equalNodeFactoryInstance == null) {
                equalNodeFactoryInstance = new org.jruby.truffle.nodes.core.SymbolNodesFactory.EqualNodeFactory();
            }
            return equalNodeFactoryInstance;
        }

        /**
         * Starting node and tail of every polymorphic chain for equal. It evaluates both operands,
         * asks specialize0 for a matching node and replaces itself with it, or throws when no
         * specialization fits the values.
         */
        @com.oracle.truffle.api.dsl.GeneratedBy(SymbolNodes.EqualNode.class)
        @com.oracle.truffle.api.nodes.NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class EqualUninitializedNode extends EqualBaseNode {

            /**
             * Records this node class with Object for both operand types, since this node accepts
             * values of any type before it specializes.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(EqualUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[]{java.lang.Object.class, java.lang.Object.class}, 0, 0);
            /**
             * Set once an operand pair was seen that no specialization accepts. Because it is
             * CompilationFinal, compiled code treats it as a constant, so it is only written in
             * the interpreter, by executeUninitialized0 and right after construction in rewrite0.
             */
            @CompilerDirectives.CompilationFinal private boolean containsFallback;

            EqualUninitializedNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            EqualUninitializedNode(EqualBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            @Override
            public com.oracle.truffle.api.nodes.NodeCost getCost() {
                // A node that has recorded a fallback reports MONOMORPHIC instead of the
                // UNINITIALIZED cost from its NodeInfo, because it now stands for a settled
                // outcome rather than pending specialization.
                if (containsFallback) {
                    return NodeCost.MONOMORPHIC;
                }
                return super.getCost();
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
                // Until a fallback has been recorded, reaching this node deoptimizes and
                // invalidates compiled code, because the node is about to be replaced. After a
                // fallback the compiled code is kept and the call simply reaches the exception in
                // executeUninitialized0.
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                // Both operands are evaluated here, left to right, so that the node installed next
                // receives finished values through executeChained0 and neither child runs a second
                // time in this call.
                Object arguments0Value = this.arguments[0].execute(frameValue);
                Object arguments1Value = this.arguments[1].execute(frameValue);
                return executeUninitialized0(frameValue, arguments0Value, arguments1Value);
            }

            @Override
            protected boolean executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                // Reached when every earlier node in a chain rejected the operands. The same
                // invalidation rule as in executeBoolean applies, then the already evaluated
                // values go to executeUninitialized0.
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized0(frameValue, arguments0Value, arguments1Value);
            }

            protected boolean executeUninitialized0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                // specialize0 returns null when the first operand is not a RubySymbol, or when it
                // is one but the second value fails every type test and the notSymbol guard.
                EqualBaseNode newNode = specialize0(arguments0Value, arguments1Value);
                if (newNode == null) {
                    if (CompilerDirectives.inInterpreter()) {
                        // The flag is written only while interpreting, since a CompilationFinal
                        // field must not change inside compiled code.
                        containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    // The exception names the root of the chain and that root's two children
                    // rather than this tail node, so the report points at the node that was asked
                    // to compute the result, together with both offending values.
                    EqualBaseNode rootNode = (EqualBaseNode) DSLShare.findRoot(this);
                    throw new com.oracle.truffle.api.dsl.UnsupportedSpecializationException(rootNode, new Node[] {rootNode.arguments[0], rootNode.arguments[1]}, arguments0Value, arguments1Value);
                }
                // Compiled code is invalidated before the tree changes, so no compiled version
                // keeps using the uninitialized node that is being replaced.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                // Swaps this node for newNode and runs the new node at once with the operands
                // already at hand. For example, operands :a and "a" make specialize0 return an
                // EqualRubySymbolRubyStringNode, and that node then computes the result for this
                // call.
                return ((EqualBaseNode) DSLShare.rewriteUninitialized(this, newNode)).executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * Entry used by EqualNodeFactory.create; the node begins with no next0 and with
             * containsFallback false.
             */
            static SymbolNodes.EqualNode create0(RubyContext context, SourceSection sourceSection, org.jruby.truffle.nodes.RubyNode[] arguments) {
                return new EqualUninitializedNode(context, sourceSection, arguments);
            }

        }

        /**
         * Specialization for two symbol operands. It asks both children for RubySymbol values
         * directly and calls the parent's equal overload for two symbols.
         */
        @com.oracle.truffle.api.dsl.GeneratedBy(SymbolNodes.EqualNode.class)
        @com.oracle.truffle.api.nodes.NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class EqualRubySymbolNode extends EqualBaseNode {

            /**
             * Records that this specialization accepts RubySymbol for both operands.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(EqualRubySymbolNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[]{org.jruby.truffle.runtime.core.RubySymbol.class, org.jruby.truffle.runtime.core.RubySymbol.class}, 0, 0);

            EqualRubySymbolNode(EqualBaseNode copy) {
                super(copy);
            }

            @Override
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
                org.jruby.truffle.runtime.core.RubySymbol arguments0Value_;
                try {
                    // If the first child yields a non-symbol, the second child is still evaluated
                    // generically before rewrite0, so both values are available for choosing a new
                    // specialization and each child runs exactly once in this call.
                    arguments0Value_ = this.arguments[0].executeRubySymbol(frameValue);
                } catch (UnexpectedResultException ex) {
                    Object arguments1Value_ = this.arguments[1].execute(frameValue);
                    return rewrite0(frameValue, ex.getResult(), arguments1Value_, "Expected arguments0Value instanceof RubySymbol");
                }
                org.jruby.truffle.runtime.core.RubySymbol arguments1Value_;
                try {
                    arguments1Value_ = this.arguments[1].executeRubySymbol(frameValue);
                } catch (UnexpectedResultException ex) {
                    // The first operand is already a symbol here. The second value, carried by the
                    // exception, goes to rewrite0, which for :a and "a" would pick the string
                    // specialization.
                    return rewrite0(frameValue, arguments0Value_, ex.getResult(), "Expected arguments1Value instanceof RubySymbol");
                }
                return EqualNodeFactory.EqualRubySymbolNode.super.equal(arguments0Value_, arguments1Value_);
            }

            @Override
            protected boolean executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                // Used when this node sits inside a polymorphic chain. It tests the evaluated
                // objects itself and passes them to next0 unless both are symbols; because the
                // chain ends in an uninitialized node, an unmatched pair eventually reaches
                // specialize0.
                if ((org.jruby.truffle.nodes.RubyTypesGen.RUBYTYPES.isRubySymbol(arguments0Value)) && org.jruby.truffle.nodes.RubyTypesGen.RUBYTYPES.isRubySymbol(arguments1Value)) {
                    org.jruby.truffle.runtime.core.RubySymbol arguments0Value_ = org.jruby.truffle.nodes.RubyTypesGen.RUBYTYPES.asRubySymbol(arguments0Value);
                    org.jruby.truffle.runtime.core.RubySymbol arguments1Value_ = org.jruby.truffle.nodes.RubyTypesGen.RUBYTYPES.asRubySymbol(arguments1Value);
                    return EqualNodeFactory.EqualRubySymbolNode.super.equal(arguments0Value_, arguments1Value_);
                }
                return next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            static SymbolNodes.EqualNode create0(SymbolNodes.EqualNode current) {
                return new EqualRubySymbolNode((EqualBaseNode) current);
            }

        }

        /**
         * Specialization for a symbol compared with a string. The second child is asked through
         * executeString for a RubyString, and the parent's symbol-and-string equal overload
         * computes the result.
         */
        @com.oracle.truffle.api.dsl.GeneratedBy(SymbolNodes.EqualNode.class)
        @com.oracle.truffle.api.nodes.NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class EqualRubySymbolRubyStringNode extends EqualBaseNode {

            /**
             * Records RubySymbol and RubyString as the accepted operand types of this node.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(EqualRubySymbolRubyStringNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[]{org.jruby.truffle.runtime.core.RubySymbol.class, org.jruby.truffle.runtime.core.RubyString.class}, 0, 0);

            EqualRubySymbolRubyStringNode(EqualBaseNode copy) {
                super(copy);
            }

            @Override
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
                org.jruby.truffle.runtime.core.RubySymbol arguments0Value_;
                try {
                    arguments0Value_ = this.arguments[0].executeRubySymbol(frameValue);
                } catch (UnexpectedResultException ex) {
                    // As in the symbol-pair node, the second operand is evaluated generically when
                    // the first fails, so rewrite0 receives both values and no child is skipped.
                    Object arguments1Value_ = this.arguments[1].execute(frameValue);
                    return rewrite0(frameValue, ex.getResult(), arguments1Value_, "Expected arguments0Value instanceof RubySymbol");
                }
                org.jruby.truffle.runtime.core.RubyString arguments1Value_;
                try {
                    arguments1Value_ = this.arguments[1].executeString(frameValue);
                } catch (UnexpectedResultException ex) {
                    // When the second child does not produce a RubyString, its actual value
                    // arrives in the exception. For example, a symbol there would lead rewrite0 to
                    // choose EqualRubySymbolNode.
                    return rewrite0(frameValue, arguments0Value_, ex.getResult(), "Expected arguments1Value instanceof RubyString");
                }
                return EqualNodeFactory.EqualRubySymbolRubyStringNode.super.equal(arguments0Value_, arguments1Value_);
            }

            @Override
            protected boolean executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                // Chain form of the same check: a symbol and a string are handled here, and any
                // other pair is forwarded to next0.
                if ((org.jruby.truffle.nodes.RubyTypesGen.RUBYTYPES.isRubySymbol(arguments0Value)) && org.jruby.truffle.nodes.RubyTypesGen.RUBYTYPES.isRubyString(arguments1Value)) {
                    org.jruby.truffle.runtime.core.RubySymbol arguments0Value_ = org.jruby.truffle.nodes.RubyTypesGen.RUBYTYPES.asRubySymbol(arguments0Value);
                    org.jruby.truffle.runtime.core.RubyString arguments1Value_ = org.jruby.truffle.nodes.RubyTypesGen.RUBYTYPES.asRubyString(arguments1Value);
                    return EqualNodeFactory.EqualRubySymbolRubyStringNode.super.equal(arguments0Value_, arguments1Value_);
                }
                return next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            static SymbolNodes.EqualNode create0(SymbolNodes.EqualNode current) {
                return new EqualRubySymbolRubyStringNode((EqualBaseNode) current);
            }

        }

        /**
         * Specialization for a symbol compared with a value that the type system accepts as an
         * implicit int. The source class of that int is fixed per node in
         * arguments1ValueImplicitType.
         */
        @com.oracle.truffle.api.dsl.GeneratedBy(SymbolNodes.EqualNode.class)
        @com.oracle.truffle.api.nodes.NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class EqualRubySymbolIntNode extends EqualBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(EqualRubySymbolIntNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[]{org.jruby.truffle.runtime.core.RubySymbol.class, int.class}, 0, 0);
            /**
             * Class reported by getImplicitIntegerClass for the value that created this node. It
             * steers both the typed child evaluation and the isImplicitInteger and
             * asImplicitInteger checks, so an int arriving from another source class does not
             * match this node.
             */
            private final Class<?> arguments1ValueImplicitType;

            EqualRubySymbolIntNode(EqualBaseNode copy, Class<?> arguments1ValueImplicitType) {
                super(copy);
                this.arguments1ValueImplicitType = arguments1ValueImplicitType;
            }

            @Override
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
                org.jruby.truffle.runtime.core.RubySymbol arguments0Value_;
                try {
                    arguments0Value_ = this.arguments[0].executeRubySymbol(frameValue);
                } catch (UnexpectedResultException ex) {
                    Object arguments1Value_ = this.arguments[1].execute(frameValue);
                    return rewrite0(frameValue, ex.getResult(), arguments1Value_, "Expected arguments0Value instanceof RubySymbol");
                }
                int arguments1Value_;
                try {
                    // executeArgumentsInt1 uses the child's typed int execute only when the
                    // recorded class is int.class; otherwise it evaluates generically and unboxes,
                    // throwing UnexpectedResultException when the value is not an int.
                    arguments1Value_ = executeArgumentsInt1(frameValue, arguments1ValueImplicitType);
                } catch (UnexpectedResultException ex) {
                    return rewrite0(frameValue, arguments0Value_, ex.getResult(), "Expected arguments1Value instanceof int");
                }
                return EqualNodeFactory.EqualRubySymbolIntNode.super.equal(arguments0Value_, arguments1Value_);
            }

            @Override
            protected boolean executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                // The implicit-type overloads test and convert against the class recorded at
                // specialization time, so int values from different source classes can need
                // separate nodes in a chain.
                if ((org.jruby.truffle.nodes.RubyTypesGen.RUBYTYPES.isRubySymbol(arguments0Value)) && org.jruby.truffle.nodes.RubyTypesGen.RUBYTYPES.isImplicitInteger(arguments1Value, arguments1ValueImplicitType)) {
                    org.jruby.truffle.runtime.core.RubySymbol arguments0Value_ = org.jruby.truffle.nodes.RubyTypesGen.RUBYTYPES.asRubySymbol(arguments0Value);
                    int arguments1Value_ = org.jruby.truffle.nodes.RubyTypesGen.RUBYTYPES.asImplicitInteger(arguments1Value, arguments1ValueImplicitType);
                    return EqualNodeFactory.EqualRubySymbolIntNode.super.equal(arguments0Value_, arguments1Value_);
                }
                return next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * The implicit class is passed in by specialize0 and cannot change for the life of the
             * node.
             */
            static SymbolNodes.EqualNode create0(SymbolNodes.EqualNode current, Class<?> arguments1ValueImplicitType) {
                return new EqualRubySymbolIntNode((EqualBaseNode) current, arguments1ValueImplicitType);
            }

        }

        /**
         * Same shape as the int specialization, but for implicit long values. specialize0 tries it
         * only after the int test failed, so a value accepted as an implicit int never creates
         * this node.
         */
        @com.oracle.truffle.api.dsl.GeneratedBy(SymbolNodes.EqualNode.class)
        @com.oracle.truffle.api.nodes.NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class EqualRubySymbolLongNode extends EqualBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(EqualRubySymbolLongNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[]{org.jruby.truffle.runtime.core.RubySymbol.class, long.class}, 0, 0);
            /**
             * Class from getImplicitLongClass for the value that created this node; it drives
             * executeArgumentsLong1 and the chained implicit-long checks.
             */
            private final Class<?> arguments1ValueImplicitType;

            EqualRubySymbolLongNode(EqualBaseNode copy, Class<?> arguments1ValueImplicitType) {
                super(copy);
                this.arguments1ValueImplicitType = arguments1ValueImplicitType;
            }

            @Override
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
                org.jruby.truffle.runtime.core.RubySymbol arguments0Value_;
                try {
                    arguments0Value_ = this.arguments[0].executeRubySymbol(frameValue);
                } catch (UnexpectedResultException ex) {
                    Object arguments1Value_ = this.arguments[1].execute(frameValue);
                    return rewrite0(frameValue, ex.getResult(), arguments1Value_, "Expected arguments0Value instanceof RubySymbol");
                }
                long arguments1Value_;
                try {
                    // Mirrors the int case: the typed long execute is used only when the recorded
                    // class is long.class, and any other class takes the generic path.
                    arguments1Value_ = executeArgumentsLong1(frameValue, arguments1ValueImplicitType);
                } catch (UnexpectedResultException ex) {
                    return rewrite0(frameValue, arguments0Value_, ex.getResult(), "Expected arguments1Value instanceof long");
                }
                return EqualNodeFactory.EqualRubySymbolLongNode.super.equal(arguments0Value_, arguments1Value_);
            }

            @Override
            protected boolean executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                // A pair matches only when the first value is a symbol and the second is an
                // implicit long of the recorded source class; anything else moves on to next0.
                if ((org.jruby.truffle.nodes.RubyTypesGen.RUBYTYPES.isRubySymbol(arguments0Value)) && org.jruby.truffle.nodes.RubyTypesGen.RUBYTYPES.isImplicitLong(arguments1Value, arguments1ValueImplicitType)) {
                    org.jruby.truffle.runtime.core.RubySymbol arguments0Value_ = org.jruby.truffle.nodes.RubyTypesGen.RUBYTYPES.asRubySymbol(arguments0Value);
                    long arguments1Value_ = org.jruby.truffle.nodes.RubyTypesGen.RUBYTYPES.asImplicitLong(arguments1Value, arguments1ValueImplicitType);
                    return EqualNodeFactory.EqualRubySymbolLongNode.super.equal(arguments0Value_, arguments1Value_);
                }
                return next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            static SymbolNodes.EqualNode create0(SymbolNodes.EqualNode current, Class<?> arguments1ValueImplicitType) {
                return new EqualRubySymbolLongNode((EqualBaseNode) current, arguments1ValueImplicitType);
            }

        }

        /**
         * Most general specialization: a symbol compared with any value for which the parent's
         * notSymbol guard holds. specialize0 tries it last, after the symbol, string, implicit int
         * and implicit long tests.
         */
        @com.oracle.truffle.api.dsl.GeneratedBy(SymbolNodes.EqualNode.class)
        @com.oracle.truffle.api.nodes.NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class EqualRubySymbolObjectNode extends EqualBaseNode {

            /**
             * Records RubySymbol and Object, because the second operand is not narrowed to any
             * type here.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(EqualRubySymbolObjectNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[]{org.jruby.truffle.runtime.core.RubySymbol.class, java.lang.Object.class}, 0, 0);

            EqualRubySymbolObjectNode(EqualBaseNode copy) {
                super(copy);
            }

            @Override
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
                org.jruby.truffle.runtime.core.RubySymbol arguments0Value_;
                try {
                    arguments0Value_ = this.arguments[0].executeRubySymbol(frameValue);
                } catch (UnexpectedResultException ex) {
                    Object arguments1Value_ = this.arguments[1].execute(frameValue);
                    return rewrite0(frameValue, ex.getResult(), arguments1Value_, "Expected arguments0Value instanceof RubySymbol");
                }
                // The second operand is evaluated as a plain Object, since this specialization
                // accepts any type that passes the guard checked next.
                Object arguments1Value_ = this.arguments[1].execute(frameValue);
                if ((EqualNodeFactory.EqualRubySymbolObjectNode.super.notSymbol(arguments0Value_, arguments1Value_))) {
                    return EqualNodeFactory.EqualRubySymbolObjectNode.super.equal(arguments0Value_, arguments1Value_);
                }
                // When the guard fails, compiled code is invalidated before rewrite0, which must
                // only run in the interpreter because it asserts neverPartOfCompilation.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return rewrite0(frameValue, arguments0Value_, arguments1Value_, "One of guards [notSymbol] failed");
            }

            @Override
            protected boolean executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                // Unlike the typed nodes, the guard is evaluated inside the symbol check. If
                // either test fails, the pair moves on to next0.
                if (org.jruby.truffle.nodes.RubyTypesGen.RUBYTYPES.isRubySymbol(arguments0Value)) {
                    org.jruby.truffle.runtime.core.RubySymbol arguments0Value_ = org.jruby.truffle.nodes.RubyTypesGen.RUBYTYPES.asRubySymbol(arguments0Value);
                    if ((EqualNodeFactory.EqualRubySymbolObjectNode.super.notSymbol(arguments0Value_, arguments1Value))) {
                        return EqualNodeFactory.EqualRubySymbolObjectNode.super.equal(arguments0Value_, arguments1Value);
                    }
                }
                return next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            static SymbolNodes.EqualNode create0(SymbolNodes.EqualNode current) {
                return new EqualRubySymbolObjectNode((EqualBaseNode) current);
            }

        }

        /**
         * Head of a polymorphic equal chain. It evaluates both operands and hands them to next0,
         * where each specialized node tests the values and passes them along; updateTypes0 sets
         * its two CompilationFinal type hints.
         */
        @com.oracle.truffle.api.dsl.GeneratedBy(SymbolNodes.EqualNode.class)
        @com.oracle.truffle.api.nodes.NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class EqualPolymorphicNode extends EqualBaseNode {

            /**
             * Type hints for the operands, set through updateTypes0. For the second operand the
             * hint selects which typed execute method is called on the child.
             */
            @CompilerDirectives.CompilationFinal private Class<?> arguments0PolymorphicType;
            @CompilerDirectives.CompilationFinal private Class<?> arguments1PolymorphicType;

            EqualPolymorphicNode(EqualBaseNode copy) {
                super(copy);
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
                // The first operand is always evaluated generically; only the second operand uses
                // its hint.
                Object arguments0Value = this.arguments[0].execute(frameValue);
                Object arguments1Value;
                try {
                    // Example: with arguments1PolymorphicType equal to int.class, the child is
                    // asked for an int through executeIntegerFixnum. Any class not listed here,
                    // including Object or a null hint, falls through to the generic execute.
                    if (arguments1PolymorphicType == int.class) {
                        arguments1Value = this.arguments[1].executeIntegerFixnum(frameValue);
                    } else if (arguments1PolymorphicType == long.class) {
                        arguments1Value = this.arguments[1].executeLongFixnum(frameValue);
                    } else if (arguments1PolymorphicType == org.jruby.truffle.runtime.core.RubyString.class) {
                        arguments1Value = this.arguments[1].executeString(frameValue);
                    } else if (arguments1PolymorphicType == org.jruby.truffle.runtime.core.RubySymbol.class) {
                        arguments1Value = this.arguments[1].executeRubySymbol(frameValue);
                    } else {
                        arguments1Value = this.arguments[1].execute(frameValue);
                    }
                } catch (UnexpectedResultException ex) {
                    // A typed evaluation that returned another type invalidates compiled code and
                    // widens the hint to Object for good, so later calls use the generic execute.
                    // The value that did arrive is still passed to the chain for this call.
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    arguments1PolymorphicType = Object.class;
                    return next0.executeChained0(frameValue, arguments0Value, ex.getResult());
                }
                return next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            @Override
            public void updateTypes0(Class<?>[] types) {
                arguments0PolymorphicType = types[0];
                arguments1PolymorphicType = types[1];
            }

            @Override
            protected boolean executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                // When this head is itself reached as a chained node, it adds nothing and forwards
                // directly.
                return next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

        }

        /**
         * Shared state and logic for every equal node: the operand children, the next0 link used
         * when nodes form a chain, the typed evaluation helpers, specialization choice in
         * specialize0, and rewrite0, which replaces a node after a type mismatch.
         */
        @com.oracle.truffle.api.dsl.GeneratedBy(SymbolNodes.EqualNode.class)
        private abstract static class EqualBaseNode extends SymbolNodes.EqualNode implements com.oracle.truffle.api.dsl.internal.DSLNode {

            @Children protected final RubyNode[] arguments;
            /**
             * Next node in a polymorphic chain; it stays null while this node stands alone.
             */
            @Child protected EqualBaseNode next0;

            EqualBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            /**
             * The copy gets an array of the same length with null slots. adoptChildren0 fills the
             * slots by copying child references from another node of this family.
             */
            EqualBaseNode(EqualBaseNode copy) {
                super(copy);
                arguments = new RubyNode[copy.arguments.length];
            }

            /**
             * Receives already evaluated operands. Each implementation either computes the result
             * when the values match it or forwards them to next0.
             */
            protected abstract boolean executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value);

            protected final int executeArgumentsInt1(VirtualFrame frameValue, Class<?> arguments1ValueImplicitType) throws UnexpectedResultException {
                int arguments1Value_;
                if (arguments1ValueImplicitType == int.class) {
                    arguments1Value_ = this.arguments[1].executeIntegerFixnum(frameValue);
                } else {
                    // The generic path runs the child, uses expectIntegerFixnum to confirm an int
                    // (throwing UnexpectedResultException with the value otherwise) and unboxes
                    // it.
                    arguments1Value_ = org.jruby.truffle.nodes.RubyTypesGen.RUBYTYPES.unboxIntegerFixnum(org.jruby.truffle.nodes.RubyTypesGen.RUBYTYPES.expectIntegerFixnum(this.arguments[1].execute(frameValue)));
                }
                return arguments1Value_;
            }

            protected final long executeArgumentsLong1(VirtualFrame frameValue, Class<?> arguments1ValueImplicitType) throws UnexpectedResultException {
                long arguments1Value_;
                if (arguments1ValueImplicitType == long.class) {
                    arguments1Value_ = this.arguments[1].executeLongFixnum(frameValue);
                } else {
                    // Long counterpart of the helper above: expectLongFixnum rejects a non-long
                    // result with UnexpectedResultException before unboxing.
                    arguments1Value_ = org.jruby.truffle.nodes.RubyTypesGen.RUBYTYPES.unboxLongFixnum(org.jruby.truffle.nodes.RubyTypesGen.RUBYTYPES.expectLongFixnum(this.arguments[1].execute(frameValue)));
                }
                return arguments1Value_;
            }

            /**
             * Runs only in the interpreter. It picks a specialization for the values that broke
             * the current node, or an uninitialized node with containsFallback already set when
             * none fits, so the outcome is recorded. The reason text is expanded by createInfo0
             * before the rewrite.
             */
            protected final boolean rewrite0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, String reason) {
                CompilerAsserts.neverPartOfCompilation();
                EqualBaseNode newNode = specialize0(arguments0Value, arguments1Value);
                if (newNode == null) {
                    // The fallback node is marked right after construction, so it reports
                    // MONOMORPHIC and stops invalidating compiled code on each visit.
                    newNode = new EqualUninitializedNode(this);
                    ((EqualUninitializedNode) newNode).containsFallback = true;
                }
                String message = createInfo0(reason, arguments0Value, arguments1Value);
                // DSLShare.rewrite returns the node that took this node's place, or null.
                EqualBaseNode returnNode = (EqualBaseNode) DSLShare.rewrite(this, newNode, message);
                if (returnNode == null) {
                    // On null, the node becomes part of a polymorphic chain built from a fresh
                    // uninitialized tail, a new polymorphic head, a copy of this node and the new
                    // specialization.
                    returnNode = (EqualBaseNode) DSLShare.rewriteToPolymorphic(this, new EqualUninitializedNode(this), new EqualPolymorphicNode(this), (EqualBaseNode) copy(), newNode, message);
                }
                // The values that caused the rewrite go straight into the returned node, so the
                // children are not evaluated again for this call.
                return returnNode.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * Runs behind a TruffleBoundary, so compiled code calls it instead of inlining it.
             * Tests run in a fixed order, the first match wins, and every match needs a RubySymbol
             * first operand. Example: (:a, :b) gives EqualRubySymbolNode, (:a, 42) with 42
             * accepted as an implicit int gives EqualRubySymbolIntNode, and ("a", :a) gives null.
             */
            @CompilerDirectives.TruffleBoundary
            protected final EqualBaseNode specialize0(Object arguments0Value, Object arguments1Value) {
                if (org.jruby.truffle.nodes.RubyTypesGen.RUBYTYPES.isRubySymbol(arguments0Value)) {
                    org.jruby.truffle.runtime.core.RubySymbol arguments0Value_ = org.jruby.truffle.nodes.RubyTypesGen.RUBYTYPES.asRubySymbol(arguments0Value);
                    if (org.jruby.truffle.nodes.RubyTypesGen.RUBYTYPES.isRubySymbol(arguments1Value)) {
                        return (EqualBaseNode) EqualRubySymbolNode.create0(this);
                    }
                    if (org.jruby.truffle.nodes.RubyTypesGen.RUBYTYPES.isRubyString(arguments1Value)) {
                        return (EqualBaseNode) EqualRubySymbolRubyStringNode.create0(this);
                    }
                    if (org.jruby.truffle.nodes.RubyTypesGen.RUBYTYPES.isImplicitInteger(arguments1Value)) {
                        // The source class of the implicit int is captured here and fixed into the
                        // new node.
                        Class<?> arguments1ValueImplicitType = org.jruby.truffle.nodes.RubyTypesGen.RUBYTYPES.getImplicitIntegerClass(arguments1Value);
                        return (EqualBaseNode) EqualRubySymbolIntNode.create0(this, arguments1ValueImplicitType);
                    }
                    if (org.jruby.truffle.nodes.RubyTypesGen.RUBYTYPES.isImplicitLong(arguments1Value)) {
                        Class<?> arguments1ValueImplicitType = org.jruby.truffle.nodes.RubyTypesGen.RUBYTYPES.getImplicitLongClass(arguments1Value);
                        return (EqualBaseNode) EqualRubySymbolLongNode.create0(this, arguments1ValueImplicitType);
                    }
                    // Reached for any second value that is not a symbol, a string, an implicit int
                    // or an implicit long; if notSymbol also rejects it, the method returns null.
                    if ((super.notSymbol(arguments0Value_, arguments1Value))) {
                        return (EqualBaseNode) EqualRubySymbolObjectNode.create0(this);
                    }
                }
                return null;
            }

            @SuppressWarnings("cast")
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

            /**
             * The uninitialized and type-specialized subclasses override this with their own
             * METADATA.
             */
            public DSLMetadata getMetadata0() {
                return DSLMetadata.NONE;
            }

            /**
             * Does nothing by default; only the polymorphic node keeps type hints.
             */
            public void updateTypes0(Class<?>[] types) {
            }

            /**
             * Exposes next0 as a plain Node so chain handling can walk the list.
             */
            public final Node getNext0() {
                return next0;
            }

            /**
             * With DetailedRewriteReasons on, the values and their simple class names are
             * appended. For example, reason "Expected arguments0Value instanceof RubySymbol" with
             * operands 7 and :a yields that text followed by " (arguments0Value = 7 (Integer),
             * arguments1Value = ..." with the symbol's toString and class; a null operand prints
             * "null" with no class suffix.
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

    }

    /**
     * Factory for the all-symbols operation, which takes no operand children and has a single node
     * with no type checks.
     */
    @com.oracle.truffle.api.dsl.GeneratedBy(SymbolNodes.AllSymbolsNode.class)
    @SuppressWarnings("unused")
    public static final class AllSymbolsNodeFactory extends com.oracle.truffle.api.dsl.internal.NodeFactoryBase<org.jruby.truffle.nodes.core.SymbolNodes.AllSymbolsNode> {

        private static AllSymbolsNodeFactory allSymbolsNodeFactoryInstance;

        private AllSymbolsNodeFactory() {
            // The empty child-type array means no operands are evaluated. The constructor
            // signature is the same three-value one that the other factories use.
            super(org.jruby.truffle.nodes.core.SymbolNodes.AllSymbolsNode.class, new Class<?>[] {}, new Class<?>[][] {new Class<?>[] {org.jruby.truffle.runtime.RubyContext.class, com.oracle.truffle.api.source.SourceSection.class, org.jruby.truffle.nodes.RubyNode[].class}});
        }

        @Override
        public org.jruby.truffle.nodes.core.SymbolNodes.AllSymbolsNode createNode(Object... arguments) {
            // Same validation as the equal factory: exactly three values, each null or of the
            // matching type, or IllegalArgumentException.
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof org.jruby.truffle.runtime.RubyContext) && (arguments[1] == null || arguments[1] instanceof com.oracle.truffle.api.source.SourceSection) && (arguments[2] == null || arguments[2] instanceof org.jruby.truffle.nodes.RubyNode[])) {
                return create((org.jruby.truffle.runtime.RubyContext) arguments[0], (com.oracle.truffle.api.source.SourceSection) arguments[1], (org.jruby.truffle.nodes.RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static SymbolNodes.AllSymbolsNode create(org.jruby.truffle.runtime.RubyContext context, com.oracle.truffle.api.source.SourceSection sourceSection, org.jruby.truffle.nodes.RubyNode[] arguments) {
            // Returns the default node directly; there is no uninitialized stage because no
            // operand type has to be chosen.
            return AllSymbolsDefaultNode.create0(context, sourceSection, arguments);
        }

        public static com.oracle.truffle.api.dsl.NodeFactory<org.jruby.truffle.nodes.core.SymbolNodes.AllSymbolsNode> getInstance() {
            // Created on the first call and reused afterwards.
            if (allSymbolsNodeFactoryInstance == null) {
                allSymbolsNodeFactoryInstance = new org.jruby.truffle.nodes.core.SymbolNodesFactory.AllSymbolsNodeFactory();
            }
            return allSymbolsNodeFactoryInstance;
        }

        /**
         * Only node for this operation. It never rewrites, so it has no next0 and no fallback
         * flag.
         */
        @com.oracle.truffle.api.dsl.GeneratedBy(SymbolNodes.AllSymbolsNode.class)
        @com.oracle.truffle.api.nodes.NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class AllSymbolsDefaultNode extends AllSymbolsBaseNode {

            /**
             * Empty type arrays, since there are no operands to describe.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(AllSymbolsDefaultNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, 0, 0);

            AllSymbolsDefaultNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // Returns the array from executeArray; the catch only passes on a value carried by
                // UnexpectedResultException.
                try {
                    RubyArray value = executeArray(frameValue);
                    return value;
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            @Override
            public RubyArray executeArray(VirtualFrame frameValue) throws UnexpectedResultException {
                // Delegates to the parent's allSymbols without evaluating anything from the
                // arguments array.
                return AllSymbolsDefaultNode.super.allSymbols();
            }

            static SymbolNodes.AllSymbolsNode create0(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new AllSymbolsDefaultNode(context, sourceSection, arguments);
            }

        }

        /**
         * Base for the all-symbols node. It keeps the arguments array but needs none of the chain
         * machinery the other families have.
         */
        @com.oracle.truffle.api.dsl.GeneratedBy(SymbolNodes.AllSymbolsNode.class)
        private abstract static class AllSymbolsBaseNode extends SymbolNodes.AllSymbolsNode implements com.oracle.truffle.api.dsl.internal.DSLNode {

            /**
             * Held for the node tree; no code in this family reads it.
             */
            @Children protected final RubyNode[] arguments;

            AllSymbolsBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            @SuppressWarnings("cast")
            public final void adoptChildren0(Node other, Node newNext) {
            }

            public DSLMetadata getMetadata0() {
                return DSLMetadata.NONE;
            }

            public void updateTypes0(Class<?>[] types) {
            }

            public final Node getNext0() {
                // There is no chain, so this always returns null.
                return null;
            }

        }

    }

    /**
     * Factory for the one-operand empty operation, which specializes only for a RubySymbol
     * receiver.
     */
    @com.oracle.truffle.api.dsl.GeneratedBy(SymbolNodes.EmptyNode.class)
    @SuppressWarnings("unused")
    public static final class EmptyNodeFactory extends com.oracle.truffle.api.dsl.internal.NodeFactoryBase<org.jruby.truffle.nodes.core.SymbolNodes.EmptyNode> {

        private static EmptyNodeFactory emptyNodeFactoryInstance;

        private EmptyNodeFactory() {
            // One RubyNode child provides the single operand; the constructor signature matches
            // the other factories.
            super(org.jruby.truffle.nodes.core.SymbolNodes.EmptyNode.class, new Class<?>[] {org.jruby.truffle.nodes.RubyNode.class}, new Class<?>[][] {new Class<?>[] {org.jruby.truffle.runtime.RubyContext.class, com.oracle.truffle.api.source.SourceSection.class, org.jruby.truffle.nodes.RubyNode[].class}});
        }

        @Override
        public org.jruby.truffle.nodes.core.SymbolNodes.EmptyNode createNode(Object... arguments) {
            // Rejects any call that is not exactly (RubyContext or null, SourceSection or null,
            // RubyNode[] or null) with IllegalArgumentException.
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof org.jruby.truffle.runtime.RubyContext) && (arguments[1] == null || arguments[1] instanceof com.oracle.truffle.api.source.SourceSection) && (arguments[2] == null || arguments[2] instanceof org.jruby.truffle.nodes.RubyNode[])) {
                return create((org.jruby.truffle.runtime.RubyContext) arguments[0], (com.oracle.truffle.api.source.SourceSection) arguments[1], (org.jruby.truffle.nodes.RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static SymbolNodes.EmptyNode create(org.jruby.truffle.runtime.RubyContext context, com.oracle.truffle.api.source.SourceSection sourceSection, org.jruby.truffle.nodes.RubyNode[] arguments) {
            // Starts every new node uninitialized; the first execution decides whether it becomes
            // the symbol specialization.
            return EmptyUninitializedNode.create0(context, sourceSection, arguments);
        }

        public static com.oracle.truffle.api.dsl.NodeFactory<org.jruby.truffle.nodes.core.SymbolNodes.EmptyNode> getInstance() {
            if (emptyNodeFactoryInstance == null) {
                emptyNodeFactoryInstance = new org.jruby.truffle.nodes.core.SymbolNodesFactory.EmptyNodeFactory();
            }
            return emptyNodeFactoryInstance;
        }

        /**
         * Entry and chain tail for empty. It evaluates the operand, picks a node with specialize0,
         * and either rewrites itself or throws.
         */
        @com.oracle.truffle.api.dsl.GeneratedBy(SymbolNodes.EmptyNode.class)
        @com.oracle.truffle.api.nodes.NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class EmptyUninitializedNode extends EmptyBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(EmptyUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[]{java.lang.Object.class}, 0, 0);
            /**
             * Records that a non-symbol operand was seen and that this node now stands for that
             * failure; it is read in getCost and in both execute paths.
             */
            @CompilerDirectives.CompilationFinal private boolean containsFallback;

            EmptyUninitializedNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            EmptyUninitializedNode(EmptyBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            @Override
            public com.oracle.truffle.api.nodes.NodeCost getCost() {
                // Reports MONOMORPHIC once a fallback is recorded, rather than the UNINITIALIZED
                // cost from NodeInfo.
                if (containsFallback) {
                    return NodeCost.MONOMORPHIC;
                }
                return super.getCost();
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
                // Deoptimizes while the node is still expected to be replaced; once a fallback is
                // recorded, compiled code keeps running into the exception instead.
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                // The operand is evaluated once here and handed on, so the specialization does not
                // run the child again.
                Object arguments0Value = this.arguments[0].execute(frameValue);
                return executeUninitialized0(frameValue, arguments0Value);
            }

            @Override
            protected boolean executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized0(frameValue, arguments0Value);
            }

            protected boolean executeUninitialized0(VirtualFrame frameValue, Object arguments0Value) {
                // A null result means the operand is not a RubySymbol, the only type this
                // operation supports.
                EmptyBaseNode newNode = specialize0(arguments0Value);
                if (newNode == null) {
                    if (CompilerDirectives.inInterpreter()) {
                        containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    EmptyBaseNode rootNode = (EmptyBaseNode) DSLShare.findRoot(this);
                    // Reports the root node of the chain and its single child together with the
                    // value that matched nothing.
                    throw new com.oracle.truffle.api.dsl.UnsupportedSpecializationException(rootNode, new Node[] {rootNode.arguments[0]}, arguments0Value);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                // Replaces this node with the specialization and lets that node compute the result
                // from the value already evaluated.
                return ((EmptyBaseNode) DSLShare.rewriteUninitialized(this, newNode)).executeChained0(frameValue, arguments0Value);
            }

            static SymbolNodes.EmptyNode create0(RubyContext context, SourceSection sourceSection, org.jruby.truffle.nodes.RubyNode[] arguments) {
                return new EmptyUninitializedNode(context, sourceSection, arguments);
            }

        }

        /**
         * Specialization for a symbol receiver; it calls the parent's empty method with the typed
         * value.
         */
        @com.oracle.truffle.api.dsl.GeneratedBy(SymbolNodes.EmptyNode.class)
        @com.oracle.truffle.api.nodes.NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class EmptyRubySymbolNode extends EmptyBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(EmptyRubySymbolNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[]{org.jruby.truffle.runtime.core.RubySymbol.class}, 0, 0);

            EmptyRubySymbolNode(EmptyBaseNode copy) {
                super(copy);
            }

            @Override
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
                org.jruby.truffle.runtime.core.RubySymbol arguments0Value_;
                try {
                    // The child is asked for a RubySymbol directly. Any other value arrives in the
                    // exception and is passed to rewrite0 with a reason for the rewrite.
                    arguments0Value_ = this.arguments[0].executeRubySymbol(frameValue);
                } catch (UnexpectedResultException ex) {
                    return rewrite0(frameValue, ex.getResult(), "Expected arguments0Value instanceof RubySymbol");
                }
                // The operand is known to be a RubySymbol here, so no further check is made before
                // calling empty.
                return EmptyNodeFactory.EmptyRubySymbolNode.super.empty(arguments0Value_);
            }

            @Override
            protected boolean executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                // Chain form: it handles a symbol itself and forwards anything else to next0.
                if (org.jruby.truffle.nodes.RubyTypesGen.RUBYTYPES.isRubySymbol(arguments0Value)) {
                    org.jruby.truffle.runtime.core.RubySymbol arguments0Value_ = org.jruby.truffle.nodes.RubyTypesGen.RUBYTYPES.asRubySymbol(arguments0Value);
                    return EmptyNodeFactory.EmptyRubySymbolNode.super.empty(arguments0Value_);
                }
                return next0.executeChained0(frameValue, arguments0Value);
            }

            static SymbolNodes.EmptyNode create0(SymbolNodes.EmptyNode current) {
                return new EmptyRubySymbolNode((EmptyBaseNode) current);
            }

        }

        /**
         * Head of a polymorphic chain for empty. It evaluates the operand generically and passes
         * it to the chained nodes.
         */
        @com.oracle.truffle.api.dsl.GeneratedBy(SymbolNodes.EmptyNode.class)
        @com.oracle.truffle.api.nodes.NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class EmptyPolymorphicNode extends EmptyBaseNode {

            /**
             * Type hint for the operand, set through updateTypes0.
             */
            @CompilerDirectives.CompilationFinal private Class<?> arguments0PolymorphicType;

            EmptyPolymorphicNode(EmptyBaseNode copy) {
                super(copy);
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
                // The operand is evaluated here rather than in the chained nodes, so it runs once
                // per call whatever the chain length.
                Object arguments0Value = this.arguments[0].execute(frameValue);
                return next0.executeChained0(frameValue, arguments0Value);
            }

            @Override
            public void updateTypes0(Class<?>[] types) {
                // Reads only index 0, so the array must hold at least one class.
                arguments0PolymorphicType = types[0];
            }

            @Override
            protected boolean executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                return next0.executeChained0(frameValue, arguments0Value);
            }

        }

        /**
         * Shared base for empty nodes: the single operand child, the next0 link, and the rewrite
         * and specialization logic.
         */
        @com.oracle.truffle.api.dsl.GeneratedBy(SymbolNodes.EmptyNode.class)
        private abstract static class EmptyBaseNode extends SymbolNodes.EmptyNode implements com.oracle.truffle.api.dsl.internal.DSLNode {

            @Children protected final RubyNode[] arguments;
            /**
             * Link to the next node of a polymorphic chain; it stays null for a standalone node.
             */
            @Child protected EmptyBaseNode next0;

            EmptyBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            EmptyBaseNode(EmptyBaseNode copy) {
                super(copy);
                // The new array keeps the length of the original but starts with a null slot that
                // adoptChildren0 fills.
                arguments = new RubyNode[copy.arguments.length];
            }

            protected abstract boolean executeChained0(VirtualFrame frameValue, Object arguments0Value);

            /**
             * Interpreter-only rewrite after a type mismatch. If the value is not a symbol, the
             * replacement is an uninitialized node already marked as a fallback.
             */
            protected final boolean rewrite0(VirtualFrame frameValue, Object arguments0Value, String reason) {
                CompilerAsserts.neverPartOfCompilation();
                EmptyBaseNode newNode = specialize0(arguments0Value);
                // The fallback node is flagged right after construction so that its first
                // execution does not invalidate compiled code.
                if (newNode == null) {
                    newNode = new EmptyUninitializedNode(this);
                    ((EmptyUninitializedNode) newNode).containsFallback = true;
                }
                String message = createInfo0(reason, arguments0Value);
                // When rewrite returns null, this node is folded into a polymorphic chain with a
                // fresh uninitialized tail and a new polymorphic head.
                EmptyBaseNode returnNode = (EmptyBaseNode) DSLShare.rewrite(this, newNode, message);
                if (returnNode == null) {
                    returnNode = (EmptyBaseNode) DSLShare.rewriteToPolymorphic(this, new EmptyUninitializedNode(this), new EmptyPolymorphicNode(this), (EmptyBaseNode) copy(), newNode, message);
                }
                // The value that triggered the rewrite is executed by the returned node for this
                // call.
                return returnNode.executeChained0(frameValue, arguments0Value);
            }

            /**
             * Kept out of compiled code by the TruffleBoundary. A RubySymbol operand is the single
             * accepted case; every other value, including null, gives null.
             */
            @CompilerDirectives.TruffleBoundary
            protected final EmptyBaseNode specialize0(Object arguments0Value) {
                if (org.jruby.truffle.nodes.RubyTypesGen.RUBYTYPES.isRubySymbol(arguments0Value)) {
                    return (EmptyBaseNode) EmptyRubySymbolNode.create0(this);
                }
                return null;
            }

            @SuppressWarnings("cast")
            public final void adoptChildren0(Node other, Node newNext) {
                // A null other clears the operand slot; otherwise the slot takes the other node's
                // child.
                if (other == null) {
                    this.arguments[0] = null;
                } else {
                    this.arguments[0] = ((EmptyBaseNode) other).arguments[0];
                }
                if (newNext == null) {
                    this.next0 = null;
                } else {
                    this.next0 = (EmptyBaseNode) newNext;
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
             * Adds the operand value and, when it is non-null, its simple class name to the
             * reason; without DetailedRewriteReasons the reason is returned unchanged.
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

    }

    /**
     * Factory for the to-proc operation. Its specialized node turns a RubySymbol operand into the
     * RubyProc returned by the parent's toProc.
     */
    @com.oracle.truffle.api.dsl.GeneratedBy(SymbolNodes.ToProcNode.class)
    @SuppressWarnings("unused")
    public static final class ToProcNodeFactory extends com.oracle.truffle.api.dsl.internal.NodeFactoryBase<org.jruby.truffle.nodes.core.SymbolNodes.ToProcNode> {

        private static ToProcNodeFactory toProcNodeFactoryInstance;

        private ToProcNodeFactory() {
            // One operand child and the shared three-value constructor signature.
            super(org.jruby.truffle.nodes.core.SymbolNodes.ToProcNode.class, new Class<?>[] {org.jruby.truffle.nodes.RubyNode.class}, new Class<?>[][] {new Class<?>[] {org.jruby.truffle.runtime.RubyContext.class, com.oracle.truffle.api.source.SourceSection.class, org.jruby.truffle.nodes.RubyNode[].class}});
        }

        @Override
        public org.jruby.truffle.nodes.core.SymbolNodes.ToProcNode createNode(Object... arguments) {
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof org.jruby.truffle.runtime.RubyContext) && (arguments[1] == null || arguments[1] instanceof com.oracle.truffle.api.source.SourceSection) && (arguments[2] == null || arguments[2] instanceof org.jruby.truffle.nodes.RubyNode[])) {
                return create((org.jruby.truffle.runtime.RubyContext) arguments[0], (com.oracle.truffle.api.source.SourceSection) arguments[1], (org.jruby.truffle.nodes.RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static SymbolNodes.ToProcNode create(org.jruby.truffle.runtime.RubyContext context, com.oracle.truffle.api.source.SourceSection sourceSection, org.jruby.truffle.nodes.RubyNode[] arguments) {
            // New nodes start uninitialized and specialize on their first execution.
            return ToProcUninitializedNode.create0(context, sourceSection, arguments);
        }

        public static com.oracle.truffle.api.dsl.NodeFactory<org.jruby.truffle.nodes.core.SymbolNodes.ToProcNode> getInstance() {
            // The factory is created on the first call only.
            if (toProcNodeFactoryInstance == null) {
                toProcNodeFactoryInstance = new org.jruby.truffle.nodes.core.SymbolNodesFactory.ToProcNodeFactory();
            }
            return toProcNodeFactoryInstance;
        }

        /**
         * Entry and chain tail for to-proc. Its typed result is a RubyProc, so executeRubyProc is
         * the main path and execute only boxes it.
         */
        @com.oracle.truffle.api.dsl.GeneratedBy(SymbolNodes.ToProcNode.class)
        @com.oracle.truffle.api.nodes.NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class ToProcUninitializedNode extends ToProcBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(ToProcUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[]{java.lang.Object.class}, 0, 0);
            @CompilerDirectives.CompilationFinal private boolean containsFallback;

            ToProcUninitializedNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            ToProcUninitializedNode(ToProcBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            @Override
            public com.oracle.truffle.api.nodes.NodeCost getCost() {
                if (containsFallback) {
                    return NodeCost.MONOMORPHIC;
                }
                return super.getCost();
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                try {
                    // The typed path's RubyProc is returned as an Object; a value carried by
                    // UnexpectedResultException is returned instead if one is thrown.
                    RubyProc value = executeRubyProc(frameValue);
                    return value;
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            @Override
            public RubyProc executeRubyProc(VirtualFrame frameValue) throws UnexpectedResultException {
                // Invalidates compiled code while specialization is still pending, and skips this
                // once a fallback has been recorded.
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                Object arguments0Value = this.arguments[0].execute(frameValue);
                return executeUninitialized0(frameValue, arguments0Value);
            }

            @Override
            protected RubyProc executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized0(frameValue, arguments0Value);
            }

            protected RubyProc executeUninitialized0(VirtualFrame frameValue, Object arguments0Value) {
                // Only a RubySymbol operand yields a specialization; anything else leads to the
                // exception below.
                ToProcBaseNode newNode = specialize0(arguments0Value);
                if (newNode == null) {
                    if (CompilerDirectives.inInterpreter()) {
                        containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    ToProcBaseNode rootNode = (ToProcBaseNode) DSLShare.findRoot(this);
                    // Uses the chain's root and its child in the report so the failure points at
                    // the node that was asked for the proc.
                    throw new com.oracle.truffle.api.dsl.UnsupportedSpecializationException(rootNode, new Node[] {rootNode.arguments[0]}, arguments0Value);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                // After the rewrite, the new node computes the proc from the value already
                // evaluated.
                return ((ToProcBaseNode) DSLShare.rewriteUninitialized(this, newNode)).executeChained0(frameValue, arguments0Value);
            }

            static SymbolNodes.ToProcNode create0(RubyContext context, SourceSection sourceSection, org.jruby.truffle.nodes.RubyNode[] arguments) {
                return new ToProcUninitializedNode(context, sourceSection, arguments);
            }

        }

        /**
         * Specialization for a symbol operand; it delegates to the parent's toProc.
         */
        @com.oracle.truffle.api.dsl.GeneratedBy(SymbolNodes.ToProcNode.class)
        @com.oracle.truffle.api.nodes.NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class ToProcRubySymbolNode extends ToProcBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(ToProcRubySymbolNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[]{org.jruby.truffle.runtime.core.RubySymbol.class}, 0, 0);

            ToProcRubySymbolNode(ToProcBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                try {
                    RubyProc value = executeRubyProc(frameValue);
                    return value;
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            @Override
            public RubyProc executeRubyProc(VirtualFrame frameValue) throws UnexpectedResultException {
                org.jruby.truffle.runtime.core.RubySymbol arguments0Value_;
                try {
                    // A non-symbol value from the child triggers rewrite0, which re-specializes or
                    // marks a fallback and then produces the result for this call.
                    arguments0Value_ = this.arguments[0].executeRubySymbol(frameValue);
                } catch (UnexpectedResultException ex) {
                    return rewrite0(frameValue, ex.getResult(), "Expected arguments0Value instanceof RubySymbol");
                }
                // The operand is statically a RubySymbol here.
                return ToProcRubySymbolNode.super.toProc(arguments0Value_);
            }

            @Override
            protected RubyProc executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                // Chain form: symbols are handled here and other values are passed to next0.
                if (org.jruby.truffle.nodes.RubyTypesGen.RUBYTYPES.isRubySymbol(arguments0Value)) {
                    org.jruby.truffle.runtime.core.RubySymbol arguments0Value_ = org.jruby.truffle.nodes.RubyTypesGen.RUBYTYPES.asRubySymbol(arguments0Value);
                    return ToProcRubySymbolNode.super.toProc(arguments0Value_);
                }
                return next0.executeChained0(frameValue, arguments0Value);
            }

            static SymbolNodes.ToProcNode create0(SymbolNodes.ToProcNode current) {
                return new ToProcRubySymbolNode((ToProcBaseNode) current);
            }

        }

        /**
         * Polymorphic head for to-proc; it evaluates the operand once and delegates to the chain.
         */
        @com.oracle.truffle.api.dsl.GeneratedBy(SymbolNodes.ToProcNode.class)
        @com.oracle.truffle.api.nodes.NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class ToProcPolymorphicNode extends ToProcBaseNode {

            @CompilerDirectives.CompilationFinal private Class<?> arguments0PolymorphicType;

            ToProcPolymorphicNode(ToProcBaseNode copy) {
                super(copy);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                try {
                    RubyProc value = executeRubyProc(frameValue);
                    return value;
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            @Override
            public RubyProc executeRubyProc(VirtualFrame frameValue) throws UnexpectedResultException {
                // The operand is always evaluated with the generic execute here, whatever the
                // stored hint.
                Object arguments0Value = this.arguments[0].execute(frameValue);
                return next0.executeChained0(frameValue, arguments0Value);
            }

            @Override
            public void updateTypes0(Class<?>[] types) {
                arguments0PolymorphicType = types[0];
            }

            @Override
            protected RubyProc executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                return next0.executeChained0(frameValue, arguments0Value);
            }

        }

        /**
         * Base class for to-proc nodes, with the operand child, chain link and rewrite logic.
         */
        @com.oracle.truffle.api.dsl.GeneratedBy(SymbolNodes.ToProcNode.class)
        private abstract static class ToProcBaseNode extends SymbolNodes.ToProcNode implements com.oracle.truffle.api.dsl.internal.DSLNode {

            @Children protected final RubyNode[] arguments;
            @Child protected ToProcBaseNode next0;

            ToProcBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            ToProcBaseNode(ToProcBaseNode copy) {
                super(copy);
                // The slot stays null until adoptChildren0 copies the child in.
                arguments = new RubyNode[copy.arguments.length];
            }

            protected abstract RubyProc executeChained0(VirtualFrame frameValue, Object arguments0Value);

            /**
             * Runs only in the interpreter. It chooses the symbol node or a flagged fallback,
             * rewrites this node, possibly into a polymorphic chain, and executes the result with
             * the value that caused the rewrite.
             */
            protected final RubyProc rewrite0(VirtualFrame frameValue, Object arguments0Value, String reason) {
                CompilerAsserts.neverPartOfCompilation();
                ToProcBaseNode newNode = specialize0(arguments0Value);
                if (newNode == null) {
                    newNode = new ToProcUninitializedNode(this);
                    ((ToProcUninitializedNode) newNode).containsFallback = true;
                }
                String message = createInfo0(reason, arguments0Value);
                ToProcBaseNode returnNode = (ToProcBaseNode) DSLShare.rewrite(this, newNode, message);
                if (returnNode == null) {
                    // The arguments are a fresh uninitialized tail, a new polymorphic head, a copy
                    // of this node and the chosen specialization, together with the reason
                    // message.
                    returnNode = (ToProcBaseNode) DSLShare.rewriteToPolymorphic(this, new ToProcUninitializedNode(this), new ToProcPolymorphicNode(this), (ToProcBaseNode) copy(), newNode, message);
                }
                return returnNode.executeChained0(frameValue, arguments0Value);
            }

            /**
             * Behind a TruffleBoundary; a RubySymbol is the only value that produces a node.
             */
            @CompilerDirectives.TruffleBoundary
            protected final ToProcBaseNode specialize0(Object arguments0Value) {
                if (org.jruby.truffle.nodes.RubyTypesGen.RUBYTYPES.isRubySymbol(arguments0Value)) {
                    return (ToProcBaseNode) ToProcRubySymbolNode.create0(this);
                }
                return null;
            }

            /**
             * Copies or clears the operand slot and relinks next0; both casts need nodes of the
             * to-proc family.
             */
            @SuppressWarnings("cast")
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    this.arguments[0] = null;
                } else {
                    this.arguments[0] = ((ToProcBaseNode) other).arguments[0];
                }
                if (newNext == null) {
                    this.next0 = null;
                } else {
                    this.next0 = (ToProcBaseNode) newNext;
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
             * Builds the rewrite reason, adding the operand and its class only when
             * DetailedRewriteReasons is enabled.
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

    }

    /**
     * Factory for the to-sym operation. Its specialized node passes a RubySymbol operand to the
     * parent's toSym and returns a RubySymbol.
     */
    @com.oracle.truffle.api.dsl.GeneratedBy(SymbolNodes.ToSymNode.class)
    @SuppressWarnings("unused")
    public static final class ToSymNodeFactory extends com.oracle.truffle.api.dsl.internal.NodeFactoryBase<org.jruby.truffle.nodes.core.SymbolNodes.ToSymNode> {

        private static ToSymNodeFactory toSymNodeFactoryInstance;

        private ToSymNodeFactory() {
            // One operand child and the same three-value constructor signature as the other
            // factories.
            super(org.jruby.truffle.nodes.core.SymbolNodes.ToSymNode.class, new Class<?>[] {org.jruby.truffle.nodes.RubyNode.class}, new Class<?>[][] {new Class<?>[] {org.jruby.truffle.runtime.RubyContext.class, com.oracle.truffle.api.source.SourceSection.class, org.jruby.truffle.nodes.RubyNode[].class}});
        }

        @Override
        public org.jruby.truffle.nodes.core.SymbolNodes.ToSymNode createNode(Object... arguments) {
            // Accepts exactly three values, each null or of the registered type; anything else is
            // an IllegalArgumentException.
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof org.jruby.truffle.runtime.RubyContext) && (arguments[1] == null || arguments[1] instanceof com.oracle.truffle.api.source.SourceSection) && (arguments[2] == null || arguments[2] instanceof org.jruby.truffle.nodes.RubyNode[])) {
                return create((org.jruby.truffle.runtime.RubyContext) arguments[0], (com.oracle.truffle.api.source.SourceSection) arguments[1], (org.jruby.truffle.nodes.RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static SymbolNodes.ToSymNode create(org.jruby.truffle.runtime.RubyContext context, com.oracle.truffle.api.source.SourceSection sourceSection, org.jruby.truffle.nodes.RubyNode[] arguments) {
            // Each call returns a new uninitialized node wrapping the given children array.
            return ToSymUninitializedNode.create0(context, sourceSection, arguments);
        }

        public static com.oracle.truffle.api.dsl.NodeFactory<org.jruby.truffle.nodes.core.SymbolNodes.ToSymNode> getInstance() {
            if (toSymNodeFactoryInstance == null) {
                toSymNodeFactoryInstance = new org.jruby.truffle.nodes.core.SymbolNodesFactory.ToSymNodeFactory();
            }
            return toSymNodeFactoryInstance;
        }

        /**
         * Entry and chain tail for to-sym; here the typed execute is executeRubySymbol because the
         * result, not the operand, is a symbol.
         */
        @com.oracle.truffle.api.dsl.GeneratedBy(SymbolNodes.ToSymNode.class)
        @com.oracle.truffle.api.nodes.NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class ToSymUninitializedNode extends ToSymBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(ToSymUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[]{java.lang.Object.class}, 0, 0);
            /**
             * CompilationFinal marker for a recorded unsupported operand.
             */
            @CompilerDirectives.CompilationFinal private boolean containsFallback;

            ToSymUninitializedNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            ToSymUninitializedNode(ToSymBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            @Override
            public com.oracle.truffle.api.nodes.NodeCost getCost() {
                if (containsFallback) {
                    return NodeCost.MONOMORPHIC;
                }
                return super.getCost();
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                try {
                    RubySymbol value = executeRubySymbol(frameValue);
                    return value;
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            @Override
            public RubySymbol executeRubySymbol(VirtualFrame frameValue) throws UnexpectedResultException {
                // Skips invalidation once a fallback is recorded, so a node that always fails does
                // not keep discarding compiled code.
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                Object arguments0Value = this.arguments[0].execute(frameValue);
                return executeUninitialized0(frameValue, arguments0Value);
            }

            @Override
            protected RubySymbol executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized0(frameValue, arguments0Value);
            }

            protected RubySymbol executeUninitialized0(VirtualFrame frameValue, Object arguments0Value) {
                // A null result means the operand is not a symbol.
                ToSymBaseNode newNode = specialize0(arguments0Value);
                if (newNode == null) {
                    if (CompilerDirectives.inInterpreter()) {
                        containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    ToSymBaseNode rootNode = (ToSymBaseNode) DSLShare.findRoot(this);
                    // Throws with the chain root's single child and the rejected value.
                    throw new com.oracle.truffle.api.dsl.UnsupportedSpecializationException(rootNode, new Node[] {rootNode.arguments[0]}, arguments0Value);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                // Installs the symbol node and lets it compute this call's result.
                return ((ToSymBaseNode) DSLShare.rewriteUninitialized(this, newNode)).executeChained0(frameValue, arguments0Value);
            }

            static SymbolNodes.ToSymNode create0(RubyContext context, SourceSection sourceSection, org.jruby.truffle.nodes.RubyNode[] arguments) {
                return new ToSymUninitializedNode(context, sourceSection, arguments);
            }

        }

        /**
         * Specialization for a symbol operand; it calls the parent's toSym.
         */
        @com.oracle.truffle.api.dsl.GeneratedBy(SymbolNodes.ToSymNode.class)
        @com.oracle.truffle.api.nodes.NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class ToSymRubySymbolNode extends ToSymBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(ToSymRubySymbolNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[]{org.jruby.truffle.runtime.core.RubySymbol.class}, 0, 0);

            ToSymRubySymbolNode(ToSymBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                try {
                    RubySymbol value = executeRubySymbol(frameValue);
                    return value;
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            @Override
            public RubySymbol executeRubySymbol(VirtualFrame frameValue) throws UnexpectedResultException {
                org.jruby.truffle.runtime.core.RubySymbol arguments0Value_;
                try {
                    // The child must return a RubySymbol; otherwise its value goes to rewrite0
                    // along with the reason text.
                    arguments0Value_ = this.arguments[0].executeRubySymbol(frameValue);
                } catch (UnexpectedResultException ex) {
                    return rewrite0(frameValue, ex.getResult(), "Expected arguments0Value instanceof RubySymbol");
                }
                // Both operand and result are symbols on this path.
                return ToSymRubySymbolNode.super.toSym(arguments0Value_);
            }

            @Override
            protected RubySymbol executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                // Chain form: a symbol is converted here, and any other value is forwarded to
                // next0.
                if (org.jruby.truffle.nodes.RubyTypesGen.RUBYTYPES.isRubySymbol(arguments0Value)) {
                    org.jruby.truffle.runtime.core.RubySymbol arguments0Value_ = org.jruby.truffle.nodes.RubyTypesGen.RUBYTYPES.asRubySymbol(arguments0Value);
                    return ToSymRubySymbolNode.super.toSym(arguments0Value_);
                }
                return next0.executeChained0(frameValue, arguments0Value);
            }

            static SymbolNodes.ToSymNode create0(SymbolNodes.ToSymNode current) {
                return new ToSymRubySymbolNode((ToSymBaseNode) current);
            }

        }

        /**
         * Polymorphic head for to-sym; it evaluates the operand and forwards it down the chain.
         */
        @com.oracle.truffle.api.dsl.GeneratedBy(SymbolNodes.ToSymNode.class)
        @com.oracle.truffle.api.nodes.NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class ToSymPolymorphicNode extends ToSymBaseNode {

            @CompilerDirectives.CompilationFinal private Class<?> arguments0PolymorphicType;

            ToSymPolymorphicNode(ToSymBaseNode copy) {
                super(copy);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                try {
                    RubySymbol value = executeRubySymbol(frameValue);
                    return value;
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            @Override
            public RubySymbol executeRubySymbol(VirtualFrame frameValue) throws UnexpectedResultException {
                // One generic evaluation per call; the chained nodes do their own type checks.
                Object arguments0Value = this.arguments[0].execute(frameValue);
                return next0.executeChained0(frameValue, arguments0Value);
            }

            @Override
            public void updateTypes0(Class<?>[] types) {
                // Stores the first entry of the given array as the operand hint.
                arguments0PolymorphicType = types[0];
            }

            @Override
            protected RubySymbol executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                return next0.executeChained0(frameValue, arguments0Value);
            }

        }

        /**
         * Base class for to-sym nodes, sharing the operand child, next0 link, and the rewrite and
         * specialization steps.
         */
        @com.oracle.truffle.api.dsl.GeneratedBy(SymbolNodes.ToSymNode.class)
        private abstract static class ToSymBaseNode extends SymbolNodes.ToSymNode implements com.oracle.truffle.api.dsl.internal.DSLNode {

            @Children protected final RubyNode[] arguments;
            @Child protected ToSymBaseNode next0;

            ToSymBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            ToSymBaseNode(ToSymBaseNode copy) {
                super(copy);
                // Copy constructor: same-length array with an empty slot to be filled by
                // adoptChildren0.
                arguments = new RubyNode[copy.arguments.length];
            }

            protected abstract RubySymbol executeChained0(VirtualFrame frameValue, Object arguments0Value);

            /**
             * Interpreter-only rewrite that picks the symbol node or a pre-flagged uninitialized
             * fallback before replacing this node.
             */
            protected final RubySymbol rewrite0(VirtualFrame frameValue, Object arguments0Value, String reason) {
                CompilerAsserts.neverPartOfCompilation();
                ToSymBaseNode newNode = specialize0(arguments0Value);
                if (newNode == null) {
                    // The flag is set before the node is installed so it never starts a new round
                    // of invalidations.
                    newNode = new ToSymUninitializedNode(this);
                    ((ToSymUninitializedNode) newNode).containsFallback = true;
                }
                String message = createInfo0(reason, arguments0Value);
                ToSymBaseNode returnNode = (ToSymBaseNode) DSLShare.rewrite(this, newNode, message);
                // A null result from rewrite leads to building a polymorphic chain instead.
                if (returnNode == null) {
                    returnNode = (ToSymBaseNode) DSLShare.rewriteToPolymorphic(this, new ToSymUninitializedNode(this), new ToSymPolymorphicNode(this), (ToSymBaseNode) copy(), newNode, message);
                }
                return returnNode.executeChained0(frameValue, arguments0Value);
            }

            /**
             * The sole accepted operand type is RubySymbol; every other value returns null.
             */
            @CompilerDirectives.TruffleBoundary
            protected final ToSymBaseNode specialize0(Object arguments0Value) {
                if (org.jruby.truffle.nodes.RubyTypesGen.RUBYTYPES.isRubySymbol(arguments0Value)) {
                    return (ToSymBaseNode) ToSymRubySymbolNode.create0(this);
                }
                return null;
            }

            @SuppressWarnings("cast")
            public final void adoptChildren0(Node other, Node newNext) {
                // Clears the slot for a null other, otherwise copies its operand child, then sets
                // next0 from newNext.
                if (other == null) {
                    this.arguments[0] = null;
                } else {
                    this.arguments[0] = ((ToSymBaseNode) other).arguments[0];
                }
                if (newNext == null) {
                    this.next0 = null;
                } else {
                    this.next0 = (ToSymBaseNode) newNext;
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
             * Returns the reason, extended with the operand and its simple class name when
             * DetailedRewriteReasons is on.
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

    }

    /**
     * Factory for the to-s operation. Its specialized node passes a RubySymbol operand to the
     * parent's toS and returns a RubyString.
     */
    @com.oracle.truffle.api.dsl.GeneratedBy(SymbolNodes.ToSNode.class)
    @SuppressWarnings("unused")
    public static final class ToSNodeFactory extends com.oracle.truffle.api.dsl.internal.NodeFactoryBase<org.jruby.truffle.nodes.core.SymbolNodes.ToSNode> {

        private static ToSNodeFactory toSNodeFactoryInstance;

        private ToSNodeFactory() {
            // One operand child, with the standard constructor signature checked by createNode.
            super(org.jruby.truffle.nodes.core.SymbolNodes.ToSNode.class, new Class<?>[] {org.jruby.truffle.nodes.RubyNode.class}, new Class<?>[][] {new Class<?>[] {org.jruby.truffle.runtime.RubyContext.class, com.oracle.truffle.api.source.SourceSection.class, org.jruby.truffle.nodes.RubyNode[].class}});
        }

        @Override
        public org.jruby.truffle.nodes.core.SymbolNodes.ToSNode createNode(Object... arguments) {
            // Validates the count and type of the three values before delegating to create.
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof org.jruby.truffle.runtime.RubyContext) && (arguments[1] == null || arguments[1] instanceof com.oracle.truffle.api.source.SourceSection) && (arguments[2] == null || arguments[2] instanceof org.jruby.truffle.nodes.RubyNode[])) {
                return create((org.jruby.truffle.runtime.RubyContext) arguments[0], (com.oracle.truffle.api.source.SourceSection) arguments[1], (org.jruby.truffle.nodes.RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static SymbolNodes.ToSNode create(org.jruby.truffle.runtime.RubyContext context, com.oracle.truffle.api.source.SourceSection sourceSection, org.jruby.truffle.nodes.RubyNode[] arguments) {
            // New to-s nodes always start uninitialized.
            return ToSUninitializedNode.create0(context, sourceSection, arguments);
        }

        public static com.oracle.truffle.api.dsl.NodeFactory<org.jruby.truffle.nodes.core.SymbolNodes.ToSNode> getInstance() {
            if (toSNodeFactoryInstance == null) {
                toSNodeFactoryInstance = new org.jruby.truffle.nodes.core.SymbolNodesFactory.ToSNodeFactory();
            }
            return toSNodeFactoryInstance;
        }

        /**
         * Entry and chain tail for to-s; executeString is its typed path since the result is a
         * RubyString.
         */
        @com.oracle.truffle.api.dsl.GeneratedBy(SymbolNodes.ToSNode.class)
        @com.oracle.truffle.api.nodes.NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class ToSUninitializedNode extends ToSBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(ToSUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[]{java.lang.Object.class}, 0, 0);
            /**
             * Once true, this node counts as a settled failure case: it reports MONOMORPHIC and no
             * longer invalidates compiled code.
             */
            @CompilerDirectives.CompilationFinal private boolean containsFallback;

            ToSUninitializedNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            ToSUninitializedNode(ToSBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            @Override
            public com.oracle.truffle.api.nodes.NodeCost getCost() {
                if (containsFallback) {
                    return NodeCost.MONOMORPHIC;
                }
                return super.getCost();
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                try {
                    RubyString value = executeString(frameValue);
                    return value;
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            @Override
            public RubyString executeString(VirtualFrame frameValue) throws UnexpectedResultException {
                // Deoptimizes only while specialization is still possible.
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                Object arguments0Value = this.arguments[0].execute(frameValue);
                return executeUninitialized0(frameValue, arguments0Value);
            }

            @Override
            protected RubyString executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized0(frameValue, arguments0Value);
            }

            protected RubyString executeUninitialized0(VirtualFrame frameValue, Object arguments0Value) {
                // A non-symbol operand yields null and leads to the exception below.
                ToSBaseNode newNode = specialize0(arguments0Value);
                if (newNode == null) {
                    if (CompilerDirectives.inInterpreter()) {
                        containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    ToSBaseNode rootNode = (ToSBaseNode) DSLShare.findRoot(this);
                    // Reports the root's child and the rejected value rather than this tail node.
                    throw new com.oracle.truffle.api.dsl.UnsupportedSpecializationException(rootNode, new Node[] {rootNode.arguments[0]}, arguments0Value);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                // Rewrites to the symbol node and runs it with the evaluated operand.
                return ((ToSBaseNode) DSLShare.rewriteUninitialized(this, newNode)).executeChained0(frameValue, arguments0Value);
            }

            static SymbolNodes.ToSNode create0(RubyContext context, SourceSection sourceSection, org.jruby.truffle.nodes.RubyNode[] arguments) {
                return new ToSUninitializedNode(context, sourceSection, arguments);
            }

        }

        /**
         * Specialization for a symbol operand; it returns the RubyString from the parent's toS.
         */
        @com.oracle.truffle.api.dsl.GeneratedBy(SymbolNodes.ToSNode.class)
        @com.oracle.truffle.api.nodes.NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class ToSRubySymbolNode extends ToSBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(ToSRubySymbolNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[]{org.jruby.truffle.runtime.core.RubySymbol.class}, 0, 0);

            ToSRubySymbolNode(ToSBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                try {
                    RubyString value = executeString(frameValue);
                    return value;
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            @Override
            public RubyString executeString(VirtualFrame frameValue) throws UnexpectedResultException {
                org.jruby.truffle.runtime.core.RubySymbol arguments0Value_;
                try {
                    // Any non-symbol value from the child goes to rewrite0, which also produces
                    // this call's result.
                    arguments0Value_ = this.arguments[0].executeRubySymbol(frameValue);
                } catch (UnexpectedResultException ex) {
                    return rewrite0(frameValue, ex.getResult(), "Expected arguments0Value instanceof RubySymbol");
                }
                // Converts the typed symbol through toS.
                return ToSRubySymbolNode.super.toS(arguments0Value_);
            }

            @Override
            protected RubyString executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                // Chain form: it converts a symbol or forwards the value to next0.
                if (org.jruby.truffle.nodes.RubyTypesGen.RUBYTYPES.isRubySymbol(arguments0Value)) {
                    org.jruby.truffle.runtime.core.RubySymbol arguments0Value_ = org.jruby.truffle.nodes.RubyTypesGen.RUBYTYPES.asRubySymbol(arguments0Value);
                    return ToSRubySymbolNode.super.toS(arguments0Value_);
                }
                return next0.executeChained0(frameValue, arguments0Value);
            }

            static SymbolNodes.ToSNode create0(SymbolNodes.ToSNode current) {
                return new ToSRubySymbolNode((ToSBaseNode) current);
            }

        }

        /**
         * Polymorphic head for to-s; it evaluates the operand once and delegates.
         */
        @com.oracle.truffle.api.dsl.GeneratedBy(SymbolNodes.ToSNode.class)
        @com.oracle.truffle.api.nodes.NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class ToSPolymorphicNode extends ToSBaseNode {

            @CompilerDirectives.CompilationFinal private Class<?> arguments0PolymorphicType;

            ToSPolymorphicNode(ToSBaseNode copy) {
                super(copy);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                try {
                    RubyString value = executeString(frameValue);
                    return value;
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            @Override
            public RubyString executeString(VirtualFrame frameValue) throws UnexpectedResultException {
                // The operand is evaluated generically and every type decision is left to the
                // chained nodes.
                Object arguments0Value = this.arguments[0].execute(frameValue);
                return next0.executeChained0(frameValue, arguments0Value);
            }

            @Override
            public void updateTypes0(Class<?>[] types) {
                arguments0PolymorphicType = types[0];
            }

            @Override
            protected RubyString executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                return next0.executeChained0(frameValue, arguments0Value);
            }

        }

        /**
         * Base class for to-s nodes, with the operand child, next0 link and the rewrite steps.
         */
        @com.oracle.truffle.api.dsl.GeneratedBy(SymbolNodes.ToSNode.class)
        private abstract static class ToSBaseNode extends SymbolNodes.ToSNode implements com.oracle.truffle.api.dsl.internal.DSLNode {

            @Children protected final RubyNode[] arguments;
            @Child protected ToSBaseNode next0;

            ToSBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            ToSBaseNode(ToSBaseNode copy) {
                super(copy);
                arguments = new RubyNode[copy.arguments.length];
            }

            protected abstract RubyString executeChained0(VirtualFrame frameValue, Object arguments0Value);

            /**
             * Runs only while interpreting. It picks the symbol node or a flagged fallback,
             * rewrites, and runs the result with the triggering value.
             */
            protected final RubyString rewrite0(VirtualFrame frameValue, Object arguments0Value, String reason) {
                CompilerAsserts.neverPartOfCompilation();
                ToSBaseNode newNode = specialize0(arguments0Value);
                if (newNode == null) {
                    newNode = new ToSUninitializedNode(this);
                    ((ToSUninitializedNode) newNode).containsFallback = true;
                }
                String message = createInfo0(reason, arguments0Value);
                ToSBaseNode returnNode = (ToSBaseNode) DSLShare.rewrite(this, newNode, message);
                if (returnNode == null) {
                    // Builds the chain from a fresh uninitialized tail, a polymorphic head, a copy
                    // of this node and the chosen node.
                    returnNode = (ToSBaseNode) DSLShare.rewriteToPolymorphic(this, new ToSUninitializedNode(this), new ToSPolymorphicNode(this), (ToSBaseNode) copy(), newNode, message);
                }
                return returnNode.executeChained0(frameValue, arguments0Value);
            }

            /**
             * Excluded from compiled code by the TruffleBoundary; only a RubySymbol yields a node.
             */
            @CompilerDirectives.TruffleBoundary
            protected final ToSBaseNode specialize0(Object arguments0Value) {
                if (org.jruby.truffle.nodes.RubyTypesGen.RUBYTYPES.isRubySymbol(arguments0Value)) {
                    return (ToSBaseNode) ToSRubySymbolNode.create0(this);
                }
                return null;
            }

            /**
             * Moves the operand child over from other, or clears it, and sets the chain link.
             */
            @SuppressWarnings("cast")
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    this.arguments[0] = null;
                } else {
                    this.arguments[0] = ((ToSBaseNode) other).arguments[0];
                }
                if (newNext == null) {
                    this.next0 = null;
                } else {
                    this.next0 = (ToSBaseNode) newNext;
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
             * Reason text for the rewrite, with the operand value and class appended only when
             * detailed reasons are enabled.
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

    }

    /**
     * Factory for the inspect operation. Its symbol node returns the RubyString from the parent's
     * toS method, the same one that the to-s family calls.
     */
    @com.oracle.truffle.api.dsl.GeneratedBy(SymbolNodes.InspectNode.class)
    @SuppressWarnings("unused")
    public static final class InspectNodeFactory extends com.oracle.truffle.api.dsl.internal.NodeFactoryBase<org.jruby.truffle.nodes.core.SymbolNodes.InspectNode> {

        private static InspectNodeFactory inspectNodeFactoryInstance;

        private InspectNodeFactory() {
            // Registers one operand child and the shared constructor signature.
            super(org.jruby.truffle.nodes.core.SymbolNodes.InspectNode.class, new Class<?>[] {org.jruby.truffle.nodes.RubyNode.class}, new Class<?>[][] {new Class<?>[] {org.jruby.truffle.runtime.RubyContext.class, com.oracle.truffle.api.source.SourceSection.class, org.jruby.truffle.nodes.RubyNode[].class}});
        }

        @Override
        public org.jruby.truffle.nodes.core.SymbolNodes.InspectNode createNode(Object... arguments) {
            // A wrong count or type among the three values ends in IllegalArgumentException.
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof org.jruby.truffle.runtime.RubyContext) && (arguments[1] == null || arguments[1] instanceof com.oracle.truffle.api.source.SourceSection) && (arguments[2] == null || arguments[2] instanceof org.jruby.truffle.nodes.RubyNode[])) {
                return create((org.jruby.truffle.runtime.RubyContext) arguments[0], (com.oracle.truffle.api.source.SourceSection) arguments[1], (org.jruby.truffle.nodes.RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static SymbolNodes.InspectNode create(org.jruby.truffle.runtime.RubyContext context, com.oracle.truffle.api.source.SourceSection sourceSection, org.jruby.truffle.nodes.RubyNode[] arguments) {
            // New inspect nodes start uninitialized.
            return InspectUninitializedNode.create0(context, sourceSection, arguments);
        }

        public static com.oracle.truffle.api.dsl.NodeFactory<org.jruby.truffle.nodes.core.SymbolNodes.InspectNode> getInstance() {
            if (inspectNodeFactoryInstance == null) {
                inspectNodeFactoryInstance = new org.jruby.truffle.nodes.core.SymbolNodesFactory.InspectNodeFactory();
            }
            return inspectNodeFactoryInstance;
        }

        /**
         * Entry and chain tail for inspect, specializing on the first operand value it sees.
         */
        @com.oracle.truffle.api.dsl.GeneratedBy(SymbolNodes.InspectNode.class)
        @com.oracle.truffle.api.nodes.NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class InspectUninitializedNode extends InspectBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(InspectUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[]{java.lang.Object.class}, 0, 0);
            /**
             * Set when a non-symbol operand was seen; read by getCost and by both execute paths.
             */
            @CompilerDirectives.CompilationFinal private boolean containsFallback;

            InspectUninitializedNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            InspectUninitializedNode(InspectBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            @Override
            public com.oracle.truffle.api.nodes.NodeCost getCost() {
                if (containsFallback) {
                    return NodeCost.MONOMORPHIC;
                }
                return super.getCost();
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                try {
                    RubyString value = executeString(frameValue);
                    return value;
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            @Override
            public RubyString executeString(VirtualFrame frameValue) throws UnexpectedResultException {
                // Invalidates compiled code until a fallback is recorded.
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                Object arguments0Value = this.arguments[0].execute(frameValue);
                return executeUninitialized0(frameValue, arguments0Value);
            }

            @Override
            protected RubyString executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized0(frameValue, arguments0Value);
            }

            protected RubyString executeUninitialized0(VirtualFrame frameValue, Object arguments0Value) {
                // Only a RubySymbol operand leads to a specialization.
                InspectBaseNode newNode = specialize0(arguments0Value);
                if (newNode == null) {
                    if (CompilerDirectives.inInterpreter()) {
                        containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    InspectBaseNode rootNode = (InspectBaseNode) DSLShare.findRoot(this);
                    // Throws with the root's operand child and the value that matched nothing.
                    throw new com.oracle.truffle.api.dsl.UnsupportedSpecializationException(rootNode, new Node[] {rootNode.arguments[0]}, arguments0Value);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                // Swaps in the symbol node and lets it produce the string for this call.
                return ((InspectBaseNode) DSLShare.rewriteUninitialized(this, newNode)).executeChained0(frameValue, arguments0Value);
            }

            static SymbolNodes.InspectNode create0(RubyContext context, SourceSection sourceSection, org.jruby.truffle.nodes.RubyNode[] arguments) {
                return new InspectUninitializedNode(context, sourceSection, arguments);
            }

        }

        /**
         * Specialization for a symbol operand; despite the inspect name it calls toS from the
         * parent.
         */
        @com.oracle.truffle.api.dsl.GeneratedBy(SymbolNodes.InspectNode.class)
        @com.oracle.truffle.api.nodes.NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class InspectRubySymbolNode extends InspectBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(InspectRubySymbolNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[]{org.jruby.truffle.runtime.core.RubySymbol.class}, 0, 0);

            InspectRubySymbolNode(InspectBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                try {
                    RubyString value = executeString(frameValue);
                    return value;
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            @Override
            public RubyString executeString(VirtualFrame frameValue) throws UnexpectedResultException {
                org.jruby.truffle.runtime.core.RubySymbol arguments0Value_;
                try {
                    // A non-symbol value from the child leads to rewrite0 with the reason text.
                    arguments0Value_ = this.arguments[0].executeRubySymbol(frameValue);
                } catch (UnexpectedResultException ex) {
                    return rewrite0(frameValue, ex.getResult(), "Expected arguments0Value instanceof RubySymbol");
                }
                // Returns the parent's toS result for the symbol.
                return InspectRubySymbolNode.super.toS(arguments0Value_);
            }

            @Override
            protected RubyString executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                // Chain form: symbols are handled here and anything else goes to next0.
                if (org.jruby.truffle.nodes.RubyTypesGen.RUBYTYPES.isRubySymbol(arguments0Value)) {
                    org.jruby.truffle.runtime.core.RubySymbol arguments0Value_ = org.jruby.truffle.nodes.RubyTypesGen.RUBYTYPES.asRubySymbol(arguments0Value);
                    return InspectRubySymbolNode.super.toS(arguments0Value_);
                }
                return next0.executeChained0(frameValue, arguments0Value);
            }

            static SymbolNodes.InspectNode create0(SymbolNodes.InspectNode current) {
                return new InspectRubySymbolNode((InspectBaseNode) current);
            }

        }

        /**
         * Polymorphic head for inspect; it evaluates the operand and forwards it down the chain.
         */
        @com.oracle.truffle.api.dsl.GeneratedBy(SymbolNodes.InspectNode.class)
        @com.oracle.truffle.api.nodes.NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class InspectPolymorphicNode extends InspectBaseNode {

            @CompilerDirectives.CompilationFinal private Class<?> arguments0PolymorphicType;

            InspectPolymorphicNode(InspectBaseNode copy) {
                super(copy);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                try {
                    RubyString value = executeString(frameValue);
                    return value;
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            @Override
            public RubyString executeString(VirtualFrame frameValue) throws UnexpectedResultException {
                // One generic evaluation per call, shared by every node in the chain.
                Object arguments0Value = this.arguments[0].execute(frameValue);
                return next0.executeChained0(frameValue, arguments0Value);
            }

            @Override
            public void updateTypes0(Class<?>[] types) {
                // Takes the hint from index 0 of the given array.
                arguments0PolymorphicType = types[0];
            }

            @Override
            protected RubyString executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                return next0.executeChained0(frameValue, arguments0Value);
            }

        }

        /**
         * Base class for inspect nodes: operand child, next0 link, rewrite0, specialize0 and child
         * adoption.
         */
        @com.oracle.truffle.api.dsl.GeneratedBy(SymbolNodes.InspectNode.class)
        private abstract static class InspectBaseNode extends SymbolNodes.InspectNode implements com.oracle.truffle.api.dsl.internal.DSLNode {

            @Children protected final RubyNode[] arguments;
            @Child protected InspectBaseNode next0;

            InspectBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            InspectBaseNode(InspectBaseNode copy) {
                super(copy);
                // The copied node gets an empty slot that adoptChildren0 fills.
                arguments = new RubyNode[copy.arguments.length];
            }

            protected abstract RubyString executeChained0(VirtualFrame frameValue, Object arguments0Value);

            /**
             * Interpreter-only rewrite: symbol node or flagged fallback, then a plain rewrite or,
             * when that returns null, a polymorphic chain.
             */
            protected final RubyString rewrite0(VirtualFrame frameValue, Object arguments0Value, String reason) {
                CompilerAsserts.neverPartOfCompilation();
                InspectBaseNode newNode = specialize0(arguments0Value);
                if (newNode == null) {
                    newNode = new InspectUninitializedNode(this);
                    ((InspectUninitializedNode) newNode).containsFallback = true;
                }
                String message = createInfo0(reason, arguments0Value);
                InspectBaseNode returnNode = (InspectBaseNode) DSLShare.rewrite(this, newNode, message);
                if (returnNode == null) {
                    // Uses a fresh uninitialized tail and polymorphic head, a copy of this node
                    // and the chosen specialization.
                    returnNode = (InspectBaseNode) DSLShare.rewriteToPolymorphic(this, new InspectUninitializedNode(this), new InspectPolymorphicNode(this), (InspectBaseNode) copy(), newNode, message);
                }
                return returnNode.executeChained0(frameValue, arguments0Value);
            }

            /**
             * Behind a TruffleBoundary; returns the symbol node for a RubySymbol and null for
             * everything else.
             */
            @CompilerDirectives.TruffleBoundary
            protected final InspectBaseNode specialize0(Object arguments0Value) {
                if (org.jruby.truffle.nodes.RubyTypesGen.RUBYTYPES.isRubySymbol(arguments0Value)) {
                    return (InspectBaseNode) InspectRubySymbolNode.create0(this);
                }
                return null;
            }

            /**
             * Transfers the operand child from other or clears it, then relinks next0; both casts
             * require inspect-family nodes.
             */
            @SuppressWarnings("cast")
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    this.arguments[0] = null;
                } else {
                    this.arguments[0] = ((InspectBaseNode) other).arguments[0];
                }
                if (newNext == null) {
                    this.next0 = null;
                } else {
                    this.next0 = (InspectBaseNode) newNext;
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
             * Same reason format as the other families: the operand and its class are appended
             * only with DetailedRewriteReasons, and a null operand prints without a class suffix.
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

    }

}
