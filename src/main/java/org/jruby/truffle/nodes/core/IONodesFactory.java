/*
 * Builds and specializes the executing nodes for two IO core methods: OpenNode, which takes two
 * RubyString values and a RubyProc, and ReadLinesNode, which takes one RubyString. Each factory
 * hands out one shared instance, checks the arguments passed to createNode, and always starts a
 * node as an uninitialized node. On its first run that node evaluates its child argument nodes,
 * checks the runtime types and replaces itself with a typed node that calls the inherited open or
 * readLines method. A later type miss goes through rewrite0, which specializes again, falls back
 * to an uninitialized node, or builds a chain of nodes linked by next0 that a polymorphic head
 * walks. Child argument nodes are handed between replacements through adoptChildren0.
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
import org.jruby.truffle.runtime.core.RubyArray;
import org.jruby.truffle.runtime.core.RubyProc;
import org.jruby.truffle.runtime.core.RubyString;

@GeneratedBy(IONodes.class)
public final class IONodesFactory {

    /**
     * The list holds both factories in a fixed order, Open first and then ReadLines, and is
     * fixed-size because it comes from Arrays.asList.
     */
    public static List<NodeFactory<? extends CoreMethodNode>> getFactories() {
        return Arrays.asList(
            IONodesFactory.OpenNodeFactory.getInstance(),
            IONodesFactory.ReadLinesNodeFactory.getInstance());
    }

    @GeneratedBy(IONodes.OpenNode.class)
    public static final class OpenNodeFactory extends NodeFactoryBase<IONodes.OpenNode> {

        /**
         * Stays null until the first getInstance call creates it; every later call returns that
         * same factory.
         */
        private static OpenNodeFactory openNodeFactoryInstance;

        private OpenNodeFactory() {
            // Declares three RubyNode children for OpenNode and one accepted constructor shape:
            // context, source section and the array of argument nodes.
            super(IONodes.OpenNode.class, new Class<?>[]{RubyNode.class, RubyNode.class, RubyNode.class}, new Class<?>[][]{new Class<?>[]{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        @Override
        public IONodes.OpenNode createNode(Object... arguments) {
            // Accepts exactly three arguments, and a null passes the type test in any slot, so
            // createNode(null, null, null) builds a node while a two-element call throws
            // IllegalArgumentException.
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * Every node starts as an uninitialized node; the given argument array becomes its child
         * array as passed.
         */
        public static IONodes.OpenNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return OpenNodeFactory.OpenUninitializedNode.create0(context, sourceSection, arguments);
        }

        public static NodeFactory<IONodes.OpenNode> getInstance() {
            if (openNodeFactoryInstance == null) {
                openNodeFactoryInstance = new OpenNodeFactory();
            }
            return openNodeFactoryInstance;
        }

        @GeneratedBy(IONodes.OpenNode.class)
        private abstract static class OpenBaseNode extends IONodes.OpenNode implements DSLNode {

            /**
             * Child slots by position: indexes 0 and 1 must yield RubyString values and index 2 a
             * RubyProc for the typed node to apply.
             */
            @Node.Children protected final RubyNode[] arguments;
            /**
             * Link to the next node in a chain; a typed node whose type test fails passes the
             * already-evaluated values on to it.
             */
            @Node.Child protected OpenBaseNode next0;

            OpenBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            /**
             * Makes an empty child array of the same length instead of sharing the original, so a
             * copy has null children until adoptChildren0 fills them.
             */
            OpenBaseNode(OpenNodeFactory.OpenBaseNode copy) {
                super(copy);
                arguments = new RubyNode[copy.arguments.length];
            }

            /**
             * Works on values the caller has already evaluated, so walking a chain never runs a
             * child argument node a second time.
             */
            protected abstract Object executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, Object arguments2Value);

            /**
             * Runs when a typed node meets a value of the wrong type; it picks a replacement from
             * the actual values and then re-dispatches those same values to it.
             */
            protected final Object rewrite0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, Object arguments2Value, String reason) {
                // Rewriting changes the tree, so this path is only allowed in the interpreter.
                CompilerAsserts.neverPartOfCompilation();
                OpenNodeFactory.OpenBaseNode newNode = specialize0( arguments0Value,  arguments1Value,  arguments2Value);
                // No specialization fits the values, so an uninitialized node marked as fallback
                // takes the place; later calls then report the unsupported types without
                // invalidating compiled code each time.
                if (newNode == null) {
                    newNode = new OpenNodeFactory.OpenUninitializedNode(this);
                    ((OpenNodeFactory.OpenUninitializedNode) newNode).containsFallback = true;
                }
                String message = createInfo0(reason, arguments0Value, arguments1Value, arguments2Value);
                // If DSLShare.rewrite yields no node, a chain is built from a fresh uninitialized
                // tail, a polymorphic head, a copy of this node and the new node.
                OpenNodeFactory.OpenBaseNode returnNode = (OpenNodeFactory.OpenBaseNode) DSLShare.rewrite(this, newNode, message);
                if (returnNode == null) {
                    returnNode = (OpenNodeFactory.OpenBaseNode) DSLShare.rewriteToPolymorphic(this, new OpenNodeFactory.OpenUninitializedNode(this), new OpenNodeFactory.OpenPolymorphicNode(this), (OpenNodeFactory.OpenBaseNode) copy(), newNode, message);
                }
                // The same argument values go to the returned node, so the children are not
                // executed again for this call.
                return returnNode.executeChained0(frameValue, arguments0Value, arguments1Value, arguments2Value);
            }

            @CompilerDirectives.TruffleBoundary
            protected final OpenNodeFactory.OpenBaseNode specialize0(Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                // Only one case exists: string, string, proc. For example (RubyString, RubyString,
                // nil) makes this return null, which callers treat as unsupported.
                if (RubyTypesGen.RUBYTYPES.isRubyString(arguments0Value) && RubyTypesGen.RUBYTYPES.isRubyString(arguments1Value) && RubyTypesGen.RUBYTYPES.isRubyProc(arguments2Value)) {
                    return (OpenNodeFactory.OpenBaseNode) OpenNodeFactory.OpenRubyStringRubyProcNode.create0(this);
                }
                return null;
            }

            /**
             * Copies the three child references from other, or clears them when other is null, and
             * sets the chain link. This is what gives a copied node the children its copy
             * constructor left empty.
             */
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    arguments[0] = null;
                    arguments[1] = null;
                    arguments[2] = null;
                } else {
                    OpenNodeFactory.OpenBaseNode otherCast = (OpenNodeFactory.OpenBaseNode) other;
                    arguments[0] = otherCast.arguments[0];
                    arguments[1] = otherCast.arguments[1];
                    arguments[2] = otherCast.arguments[2];
                }
                if (newNext == null) {
                    next0 = null;
                } else {
                    next0 = (OpenNodeFactory.OpenBaseNode) newNext;
                }
            }

            /**
             * The base node reports no metadata; each concrete node overrides this with its own
             * value types.
             */
            public DSLMetadata getMetadata0()
 {
                return DSLMetadata.NONE;
            }

            /**
             * Does nothing here; only the polymorphic node keeps the types it is given.
             */
            public void updateTypes0(java.lang.Class<?>[] types) {
            }

            public final Node getNext0()
 {
                return next0;
            }

            /**
             * With detailed rewrite reasons on, each value and its simple class name are appended,
             * e.g. a reason with an Integer 5 in slot 0 gives "... (arguments0Value = 5 (Integer),
             * arguments1Value = ..., ...)". A null value gets no class suffix. Otherwise only the
             * reason is returned.
             */
            protected static String createInfo0(String message, Object arguments0Value, Object arguments1Value, Object arguments2Value) {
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
                }
                return message;
            }
        }

        @GeneratedBy(IONodes.OpenNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class OpenUninitializedNode extends OpenNodeFactory.OpenBaseNode {

            /**
             * Object in all three slots marks this node as not yet tied to any value types.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(IONodesFactory.OpenNodeFactory.OpenUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[]{Object.class, Object.class, Object.class}, 0, 0);
            /**
             * Set once no specialization matched; it is compilation-final, so compiled code treats
             * it as a constant.
             */
            @CompilerDirectives.CompilationFinal private boolean containsFallback;

            OpenUninitializedNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            OpenUninitializedNode(OpenNodeFactory.OpenBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0()
 {
                return METADATA;
            }

            /**
             * In fallback state the node stays in place for good, so it reports itself as
             * monomorphic instead of uninitialized.
             */
            @Override
            public NodeCost getCost() {
                if (containsFallback) {
                    return NodeCost.MONOMORPHIC;
                }
                return super.getCost();
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // This node is about to be replaced, so execution leaves compiled code and
                // invalidates it, unless the node is already in fallback state and will only
                // throw.
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                // All three children run in order before any type check, so each runs exactly once
                // per call even when specialization fails.
                Object arguments0Value = arguments[0].execute(frameValue);
                Object arguments1Value = arguments[1].execute(frameValue);
                Object arguments2Value = arguments[2].execute(frameValue);
                return executeUninitialized0( frameValue,  arguments0Value,  arguments1Value, arguments2Value);
            }

            @Override
            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized0( frameValue,  arguments0Value,  arguments1Value, arguments2Value);
            }

            protected Object executeUninitialized0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                OpenNodeFactory.OpenBaseNode newNode = specialize0( arguments0Value,  arguments1Value,  arguments2Value);
                if (newNode == null) {
                    // The fallback flag is written only while interpreting, because compiled code
                    // has already folded this field in as a constant.
                    if (CompilerDirectives.inInterpreter()) {
                        containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    // The error names the root of the chain and its children, so it points at the
                    // whole call site rather than at one link of the chain.
                    OpenNodeFactory.OpenBaseNode rootNode = (OpenNodeFactory.OpenBaseNode) DSLShare.findRoot(this);
                    throw new UnsupportedSpecializationException(rootNode, new Node[] {rootNode.arguments[0], rootNode.arguments[1], rootNode.arguments[2]}, arguments0Value, arguments1Value, arguments2Value);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    // The uninitialized node is swapped for the typed one, which then runs with
                    // the values already computed.
                    return ((OpenNodeFactory.OpenBaseNode) DSLShare.rewriteUninitialized(this, newNode)).executeChained0( frameValue,  arguments0Value,  arguments1Value, arguments2Value);
                }
            }

            static IONodes.OpenNode create0(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new OpenNodeFactory.OpenUninitializedNode(context, sourceSection, arguments);
            }
        }

        @GeneratedBy(IONodes.OpenNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class OpenRubyStringRubyProcNode extends OpenNodeFactory.OpenBaseNode {

            /**
             * Records the exact value types this node handles: RubyString, RubyString, RubyProc.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(IONodesFactory.OpenNodeFactory.OpenRubyStringRubyProcNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[]{RubyString.class, RubyString.class, RubyProc.class}, 0, 0);

            OpenRubyStringRubyProcNode(OpenNodeFactory.OpenBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0()
 {
                return METADATA;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // Each child is evaluated through a typed method. If one fails, the remaining
                // children are still evaluated generically, so every child runs once and in order.
                // For example, a non-string from child 1 leads to child 2 running through execute
                // and to rewrite0(string, that value, child 2's value).
                RubyString arguments0Value_;
                try {
                    arguments0Value_ = arguments[0].executeString(frameValue);
                } catch (UnexpectedResultException ex) {
                    Object arguments1Value = arguments[1].execute(frameValue);
                    Object arguments2Value = arguments[2].execute(frameValue);
                    return rewrite0( frameValue, ex.getResult(),  arguments1Value,  arguments2Value, "Expected arguments0Value instanceof RubyString");
                }
                RubyString arguments1Value_;
                try {
                    arguments1Value_ = arguments[1].executeString(frameValue);
                } catch (UnexpectedResultException ex) {
                    Object arguments2Value = arguments[2].execute(frameValue);
                    return rewrite0( frameValue,  arguments0Value_, ex.getResult(),  arguments2Value, "Expected arguments1Value instanceof RubyString");
                }
                RubyProc arguments2Value_;
                try {
                    arguments2Value_ = arguments[2].executeRubyProc(frameValue);
                } catch (UnexpectedResultException ex) {
                    return rewrite0( frameValue,  arguments0Value_,  arguments1Value_, ex.getResult(), "Expected arguments2Value instanceof RubyProc");
                }
                // All three values passed their typed evaluation, so the inherited open method
                // runs directly.
                return super.open( frameValue,  arguments0Value_,  arguments1Value_,  arguments2Value_);
            }

            @Override
            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                // Values come here already evaluated, so they are tested and cast instead of
                // evaluated; on a miss they are handed to the next link of the chain.
                if (RubyTypesGen.RUBYTYPES.isRubyString(arguments0Value) && RubyTypesGen.RUBYTYPES.isRubyString(arguments1Value) && RubyTypesGen.RUBYTYPES.isRubyProc(arguments2Value)) {
                    RubyString arguments0Value_ = RubyTypesGen.RUBYTYPES.asRubyString(arguments0Value);
                    RubyString arguments1Value_ = RubyTypesGen.RUBYTYPES.asRubyString(arguments1Value);
                    RubyProc arguments2Value_ = RubyTypesGen.RUBYTYPES.asRubyProc(arguments2Value);
                    return super.open( frameValue,  arguments0Value_,  arguments1Value_,  arguments2Value_);
                }
                return next0.executeChained0( frameValue,  arguments0Value,  arguments1Value, arguments2Value);
            }

            /**
             * Built as a copy of the current node; its children come later through adoptChildren0.
             */
            static IONodes.OpenNode create0(IONodes.OpenNode current) {
                return new OpenNodeFactory.OpenRubyStringRubyProcNode((OpenNodeFactory.OpenBaseNode) current);
            }
        }

        @GeneratedBy(IONodes.OpenNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class OpenPolymorphicNode extends OpenNodeFactory.OpenBaseNode {

            /**
             * One recorded type per argument slot, set only through updateTypes0.
             */
            @CompilerDirectives.CompilationFinal private Class<?> arguments0PolymorphicType;
            @CompilerDirectives.CompilationFinal private Class<?> arguments1PolymorphicType;
            @CompilerDirectives.CompilationFinal private Class<?> arguments2PolymorphicType;

            OpenPolymorphicNode(OpenNodeFactory.OpenBaseNode copy) {
                super(copy);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // The head of a chain evaluates each child once, then the links starting at next0
                // test the values in turn.
                Object arguments0Value = arguments[0].execute(frameValue);
                Object arguments1Value = arguments[1].execute(frameValue);
                Object arguments2Value = arguments[2].execute(frameValue);
                return next0.executeChained0( frameValue,  arguments0Value,  arguments1Value, arguments2Value);
            }

            @Override
            public void updateTypes0(java.lang.Class<?>[] types) {
                // The types array is read at indexes 0 to 2, so it needs at least three entries.
                arguments0PolymorphicType = types[0];
                arguments1PolymorphicType = types[1];
                arguments2PolymorphicType = types[2];
            }

            @Override
            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                // Never handles values itself; it always passes them on to the first link of the
                // chain.
                return next0.executeChained0( frameValue,  arguments0Value,  arguments1Value, arguments2Value);
            }
        }
    }

    @GeneratedBy(IONodes.ReadLinesNode.class)
    public static final class ReadLinesNodeFactory extends NodeFactoryBase<IONodes.ReadLinesNode> {

        /**
         * Created on the first getInstance call and returned by every later one.
         */
        private static ReadLinesNodeFactory readLinesNodeFactoryInstance;

        private ReadLinesNodeFactory() {
            // ReadLinesNode declares a single RubyNode child, but creation takes the same context,
            // source section and node array shape as OpenNode.
            super(IONodes.ReadLinesNode.class, new Class<?>[]{RubyNode.class}, new Class<?>[][]{new Class<?>[]{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        @Override
        public IONodes.ReadLinesNode createNode(Object... arguments) {
            // The same checks as for OpenNode: exactly three arguments, and nulls allowed in any
            // slot.
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static IONodes.ReadLinesNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            // As with OpenNode, a node always starts uninitialized and specializes on its first
            // run.
            return ReadLinesNodeFactory.ReadLinesUninitializedNode.create0(context, sourceSection, arguments);
        }

        public static NodeFactory<IONodes.ReadLinesNode> getInstance() {
            if (readLinesNodeFactoryInstance == null) {
                readLinesNodeFactoryInstance = new ReadLinesNodeFactory();
            }
            return readLinesNodeFactoryInstance;
        }

        @GeneratedBy(IONodes.ReadLinesNode.class)
        private abstract static class ReadLinesBaseNode extends IONodes.ReadLinesNode implements DSLNode {

            /**
             * Only index 0 is used; it must yield a RubyString for the typed node to apply.
             */
            @Node.Children protected final RubyNode[] arguments;
            @Node.Child protected ReadLinesBaseNode next0;

            ReadLinesBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            ReadLinesBaseNode(ReadLinesNodeFactory.ReadLinesBaseNode copy) {
                super(copy);
                // The copy gets an empty child array, which adoptChildren0 fills when the copy is
                // placed in the tree.
                arguments = new RubyNode[copy.arguments.length];
            }

            /**
             * The result is typed as RubyArray, since every path ends in readLines or in an
             * exception.
             */
            protected abstract RubyArray executeChained0(VirtualFrame frameValue, Object arguments0Value);

            /**
             * Same steps as the OpenNode rewrite with a single value: specialize, otherwise fall
             * back, otherwise build a polymorphic chain, then re-dispatch the value.
             */
            protected final RubyArray rewrite0(VirtualFrame frameValue, Object arguments0Value, String reason) {
                CompilerAsserts.neverPartOfCompilation();
                ReadLinesNodeFactory.ReadLinesBaseNode newNode = specialize0( arguments0Value);
                if (newNode == null) {
                    newNode = new ReadLinesNodeFactory.ReadLinesUninitializedNode(this);
                    ((ReadLinesNodeFactory.ReadLinesUninitializedNode) newNode).containsFallback = true;
                }
                String message = createInfo0(reason, arguments0Value);
                ReadLinesNodeFactory.ReadLinesBaseNode returnNode = (ReadLinesNodeFactory.ReadLinesBaseNode) DSLShare.rewrite(this, newNode, message);
                if (returnNode == null) {
                    returnNode = (ReadLinesNodeFactory.ReadLinesBaseNode) DSLShare.rewriteToPolymorphic(this, new ReadLinesNodeFactory.ReadLinesUninitializedNode(this), new ReadLinesNodeFactory.ReadLinesPolymorphicNode(this), (ReadLinesNodeFactory.ReadLinesBaseNode) copy(), newNode, message);
                }
                return returnNode.executeChained0(frameValue, arguments0Value);
            }

            @CompilerDirectives.TruffleBoundary
            protected final ReadLinesNodeFactory.ReadLinesBaseNode specialize0(Object arguments0Value) {
                // A RubyString value is the only supported case; any other value, nil included,
                // yields null.
                if (RubyTypesGen.RUBYTYPES.isRubyString(arguments0Value)) {
                    return (ReadLinesNodeFactory.ReadLinesBaseNode) ReadLinesNodeFactory.ReadLinesRubyStringNode.create0(this);
                }
                return null;
            }

            /**
             * Moves the single child reference over from other and links newNext, or clears them
             * when they are null.
             */
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    arguments[0] = null;
                } else {
                    arguments[0] = ((ReadLinesNodeFactory.ReadLinesBaseNode) other).arguments[0];
                }
                if (newNext == null) {
                    next0 = null;
                } else {
                    next0 = (ReadLinesNodeFactory.ReadLinesBaseNode) newNext;
                }
            }

            public DSLMetadata getMetadata0()
 {
                return DSLMetadata.NONE;
            }

            public void updateTypes0(java.lang.Class<?>[] types) {
            }

            public final Node getNext0()
 {
                return next0;
            }

            /**
             * With detailed reasons on, a reason with a Fixnum-like Integer 3 becomes "...
             * (arguments0Value = 3 (Integer))"; otherwise the reason is returned unchanged.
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
                }
                return message;
            }
        }

        @GeneratedBy(IONodes.ReadLinesNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class ReadLinesUninitializedNode extends ReadLinesNodeFactory.ReadLinesBaseNode {

            /**
             * Object in the one slot marks the node as untyped.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(ReadLinesNodeFactory.ReadLinesUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[]{Object.class}, 0, 0);
            @CompilerDirectives.CompilationFinal private boolean containsFallback;

            ReadLinesUninitializedNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            ReadLinesUninitializedNode(ReadLinesNodeFactory.ReadLinesBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0()
 {
                return METADATA;
            }

            @Override
            public NodeCost getCost() {
                if (containsFallback) {
                    return NodeCost.MONOMORPHIC;
                }
                return super.getCost();
            }

            /**
             * Generic execution goes through executeArray; a result that arrives in an
             * UnexpectedResultException is returned as a plain Object.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                try {
                    return executeArray(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            @Override
            public RubyArray executeArray(VirtualFrame frameValue) throws UnexpectedResultException {
                // Compiled code is dropped and invalidated before the node replaces itself, except
                // in fallback state, where the call only throws.
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                // The child is evaluated once here and the value is reused by specialization and
                // by the new node.
                Object arguments0Value = arguments[0].execute(frameValue);
                return executeUninitialized0( frameValue,  arguments0Value);
            }

            @Override
            protected RubyArray executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized0( frameValue,  arguments0Value);
            }

            protected RubyArray executeUninitialized0(VirtualFrame frameValue, Object arguments0Value) {
                ReadLinesNodeFactory.ReadLinesBaseNode newNode = specialize0( arguments0Value);
                if (newNode == null) {
                    // Only the interpreter may set the compilation-final flag; compiled code would
                    // not see the change.
                    if (CompilerDirectives.inInterpreter()) {
                        containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    ReadLinesNodeFactory.ReadLinesBaseNode rootNode = (ReadLinesNodeFactory.ReadLinesBaseNode) DSLShare.findRoot(this);
                    // The unsupported-types error is raised against the chain root and its one
                    // child, with the offending value.
                    throw new UnsupportedSpecializationException(rootNode, new Node[] {rootNode.arguments[0]}, arguments0Value);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    // After the swap, the typed node handles this same value, so the child is not
                    // executed again.
                    return ((ReadLinesNodeFactory.ReadLinesBaseNode) DSLShare.rewriteUninitialized(this, newNode)).executeChained0( frameValue,  arguments0Value);
                }
            }

            static IONodes.ReadLinesNode create0(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new ReadLinesNodeFactory.ReadLinesUninitializedNode(context, sourceSection, arguments);
            }
        }

        @GeneratedBy(IONodes.ReadLinesNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class ReadLinesRubyStringNode extends ReadLinesNodeFactory.ReadLinesBaseNode {

            /**
             * This node accepts only a RubyString in its one slot.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(ReadLinesNodeFactory.ReadLinesRubyStringNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[]{RubyString.class}, 0, 0);

            ReadLinesRubyStringNode(ReadLinesNodeFactory.ReadLinesBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0()
 {
                return METADATA;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                try {
                    return executeArray(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            /**
             * A typed read of the child; on a type miss the boxed value from the exception goes to
             * rewrite0, and there are no other children left to evaluate.
             */
            @Override
            public RubyArray executeArray(VirtualFrame frameValue) throws UnexpectedResultException {
                RubyString arguments0Value_;
                try {
                    arguments0Value_ = arguments[0].executeString(frameValue);
                } catch (UnexpectedResultException ex) {
                    return rewrite0( frameValue, ex.getResult(), "Expected arguments0Value instanceof RubyString");
                }
                // Unlike open, readLines is called without the frame, only with the string.
                return super.readLines( arguments0Value_);
            }

            @Override
            protected RubyArray executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                // A string is cast and read at once; anything else moves on to the next link of
                // the chain.
                if (RubyTypesGen.RUBYTYPES.isRubyString(arguments0Value)) {
                    RubyString arguments0Value_ = RubyTypesGen.RUBYTYPES.asRubyString(arguments0Value);
                    return super.readLines( arguments0Value_);
                }
                return next0.executeChained0( frameValue,  arguments0Value);
            }

            static IONodes.ReadLinesNode create0(IONodes.ReadLinesNode current) {
                return new ReadLinesNodeFactory.ReadLinesRubyStringNode((ReadLinesNodeFactory.ReadLinesBaseNode) current);
            }
        }

        @GeneratedBy(IONodes.ReadLinesNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class ReadLinesPolymorphicNode extends ReadLinesNodeFactory.ReadLinesBaseNode {

            /**
             * Set only by updateTypes0 from the first entry of the types array.
             */
            @CompilerDirectives.CompilationFinal private Class<?> arguments0PolymorphicType;

            ReadLinesPolymorphicNode(ReadLinesNodeFactory.ReadLinesBaseNode copy) {
                super(copy);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                try {
                    return executeArray(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            @Override
            public RubyArray executeArray(VirtualFrame frameValue) throws UnexpectedResultException {
                // The head evaluates the child once and hands the value to the chain, whose links
                // test it in order.
                Object arguments0Value = arguments[0].execute(frameValue);
                return next0.executeChained0( frameValue,  arguments0Value);
            }

            @Override
            public void updateTypes0(java.lang.Class<?>[] types) {
                arguments0PolymorphicType = types[0];
            }

            @Override
            protected RubyArray executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                // The polymorphic node never handles a value itself; it always forwards to next0.
                return next0.executeChained0( frameValue,  arguments0Value);
            }
        }
    }
}
