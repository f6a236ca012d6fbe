/*
 * Builds the executable nodes for four Dir core methods (chdir, exists, glob and pwd) and returns
 * their factories as one list. Each chdir, exists and glob node starts in an uninitialized state.
 * On first run it evaluates its child argument nodes, checks the value types and replaces itself
 * with a node specialized for a RubyString path (plus a RubyProc block for chdir), which then
 * calls the operation inherited from DirNodes. If a later value fails that type check, rewrite0
 * asks DSLShare to swap the node, possibly building a polymorphic chain linked through next0 whose
 * tail is an uninitialized node. Values no specialization accepts raise
 * UnsupportedSpecializationException, while pwd takes no operands and uses a single node from the
 * start.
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

/**
 * Holds one nested factory per Dir operation; each factory keeps a single lazily created instance
 * of itself.
 */
@GeneratedBy(DirNodes.class)
public final class DirNodesFactory {

    /**
     * Returns the factories in the order chdir, exists, glob, pwd. Each entry comes from
     * getInstance, so once created the same factory objects are handed back on later calls.
     */
    public static List<NodeFactory<? extends CoreMethodNode>> getFactories() {
        return Arrays.<NodeFactory<? extends CoreMethodNode>>asList(ChdirNodeFactory.getInstance(), ExistsNodeFactory.getInstance(), GlobNodeFactory.getInstance(), PwdNodeFactory.getInstance());
    }

    @GeneratedBy(DirNodes.ChdirNode.class)
    public static final class ChdirNodeFactory extends NodeFactoryBase<DirNodes.ChdirNode> {

        /**
         * Cached factory, created by the first getInstance call and returned by every later one.
         */
        private static ChdirNodeFactory chdirNodeFactoryInstance;

        private ChdirNodeFactory() {
            // Registers the node class, the two child node types it evaluates (path and block),
            // and the one constructor signature createNode accepts: context, source section and an
            // array of argument nodes.
            super(DirNodes.ChdirNode.class, new Class<?>[] {RubyNode.class, RubyNode.class}, new Class<?>[][] {{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        @Override
        public DirNodes.ChdirNode createNode(Object... arguments) {
            // Accepts exactly three arguments matching that signature. A null passes each check,
            // because the cast of null succeeds, so null entries reach create unchanged. Any other
            // shape, such as two arguments or a String in the first slot, raises
            // IllegalArgumentException.
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) (RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * Every new chdir node starts uninitialized and picks its specialization from the first
         * values it sees.
         */
        public static DirNodes.ChdirNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return ChdirUninitializedNode.create0(context, sourceSection, arguments);
        }

        public static NodeFactory<DirNodes.ChdirNode> getInstance() {
            // The factory object is built only on the first request; later calls reuse it.
            if (chdirNodeFactoryInstance == null) {
                chdirNodeFactoryInstance = new ChdirNodeFactory();
            }
            return chdirNodeFactoryInstance;
        }

        @GeneratedBy(DirNodes.ChdirNode.class)
        private abstract static class ChdirBaseNode extends DirNodes.ChdirNode implements DSLNode {


            /**
             * Child nodes whose results become the chdir operands: index 0 yields the path and
             * index 1 the block.
             */
            @Node.Children
            protected final RubyNode[] arguments;

            /**
             * Next node of a polymorphic chain, null while the node stands alone; specialized
             * nodes forward values they cannot handle to it.
             */
            @Node.Child
            protected ChdirBaseNode next0;

            ChdirBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }
            /**
             * Allocates a fresh array of the same length rather than sharing the source's
             * children. Its slots stay null until adoptChildren0 fills them from another node.
             */
            ChdirBaseNode(ChdirBaseNode copy) {
                super(copy);
                this.arguments = new RubyNode[copy.arguments.length];
            }

            /**
             * Runs with the operand values already evaluated, so the nodes of a chain can test the
             * same values one after another without running the child nodes again.
             */
            protected abstract Object executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value);

            /**
             * Called when a specialized node meets a value of the wrong type. It picks a
             * replacement for the new values, or an uninitialized node marked as fallback if none
             * fits, and asks DSLShare to swap it in. A null result from DSLShare.rewrite means a
             * polymorphic chain is needed instead, built from a fresh uninitialized tail, a
             * polymorphic head, a copy of this node and the new node. The values already computed
             * are then passed to the installed node, so the children are not evaluated twice.
             */
            protected final Object rewrite0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, String reason) {
                // Tree rewriting must only run in the interpreter and never inside compiled code.
                CompilerAsserts.neverPartOfCompilation();
                ChdirBaseNode newNode = specialize0(arguments0Value, arguments1Value);
                if (newNode == null) {
                    newNode = new ChdirUninitializedNode(this);
                    ((ChdirUninitializedNode) newNode).containsFallback = true;
                }
                // The message only gains the operand values and their class names when
                // TruffleOptions.DetailedRewriteReasons is set; otherwise it is the bare reason.
                String message = ChdirBaseNode.createInfo0(reason, arguments0Value, arguments1Value);
                ChdirBaseNode returnNode = (ChdirBaseNode) DSLShare.rewrite(this, newNode, message);
                if (returnNode == null) {
                    returnNode = (ChdirBaseNode) DSLShare.rewriteToPolymorphic(this, new ChdirUninitializedNode(this), new ChdirPolymorphicNode(this), (ChdirBaseNode) this.copy(), newNode, message);
                }
                // Continues the current call on whichever node was installed, passing the values
                // already in hand.
                return returnNode.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            @CompilerDirectives.TruffleBoundary
            protected final ChdirBaseNode specialize0(Object arguments0Value, Object arguments1Value) {
                if (RubyTypesGen.RUBYTYPES.isRubyString(arguments0Value) && RubyTypesGen.RUBYTYPES.isRubyProc(arguments1Value)) {
                    return (ChdirBaseNode) ChdirRubyStringNode.create0(this);
                }
                return null;
            }

            @Override
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    this.arguments[0] = null;
                    this.arguments[1] = null;
                } else {
                    ChdirBaseNode otherCast = (ChdirBaseNode) other;
                    this.arguments[0] = otherCast.arguments[0];
                    this.arguments[1] = otherCast.arguments[1];
                }
                if (newNext == null) {
                    this.next0 = null;
                } else {
                    next0 = (ChdirBaseNode) newNext;
                }
            }

            @Override
            public DSLMetadata getMetadata0() {
                return DSLMetadata.NONE;
            }

            @Override
            public void updateTypes0(Class<?>[] types) {
            }

            @Override
            public final Node getNext0() {
                // Exposes next0 so code walking the chain can step from node to node.
                return next0;
            }
            /**
             * Builds the rewrite message. With the option on, a reason R and a null path produce R
             * followed by " (arguments0Value = null, arguments1Value = …)", with no class name
             * after the null, because the class name is appended only for non-null values.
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

        @GeneratedBy(DirNodes.ChdirNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class ChdirUninitializedNode extends ChdirBaseNode {

            /**
             * Describes this state as taking two Object operands, meaning no operand type has been
             * committed yet.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(DirNodesFactory.ChdirNodeFactory.ChdirUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {Object.class, Object.class}, 0, 0);

            /**
             * Set once no specialization matched, so the node stays in place as a fallback. While
             * set, execution skips invalidating compiled code; CompilationFinal lets compiled code
             * treat it as a constant.
             */
            @CompilerDirectives.CompilationFinal private boolean containsFallback;

            ChdirUninitializedNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }
            ChdirUninitializedNode(ChdirBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            @Override
            public NodeCost getCost() {
                // A node acting as fallback reports monomorphic cost instead of the uninitialized
                // cost from its annotation.
                if (this.containsFallback) {
                    return NodeCost.MONOMORPHIC;
                }
                return super.getCost();
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // An uninitialized node that is not a fallback is about to rewrite itself, so any
                // compiled code containing it is discarded before going on.
                if (!this.containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                // Both children run here, path first and then block, before any type check; their
                // values are then reused by the specialization step.
                Object arguments0Value = this.arguments[0].execute(frameValue);
                Object arguments1Value = this.arguments[1].execute(frameValue);
                return executeUninitialized0(frameValue, arguments0Value, arguments1Value);
            }

            @Override
            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                if (!this.containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * Chooses the node for the given values. With a RubyString and a RubyProc it installs
             * the string node through DSLShare.rewriteUninitialized and runs chdir on it at once.
             * Otherwise it marks itself as fallback, but only while interpreted, leaves compiled
             * code and throws UnsupportedSpecializationException.
             */
            protected Object executeUninitialized0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                ChdirBaseNode newNode = specialize0(arguments0Value, arguments1Value);
                if (newNode == null) {
                    if (CompilerDirectives.inInterpreter()) {
                        this.containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    // The exception names the chain's root node and that root's child nodes rather
                    // than this tail node, together with the offending values.
                    ChdirBaseNode rootNode = (ChdirBaseNode) DSLShare.findRoot(this);
                    throw new UnsupportedSpecializationException(rootNode, new Node[] {rootNode.arguments[0], rootNode.arguments[1]}, new Object[] {arguments0Value, arguments1Value});
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return ((ChdirBaseNode) DSLShare.rewriteUninitialized(this, newNode)).executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * Entry point used by the factory's create to build a fresh chdir node.
             */
            static DirNodes.ChdirNode create0(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new DirNodesFactory.ChdirNodeFactory.ChdirUninitializedNode(context, sourceSection, arguments);
            }
        }

        @GeneratedBy(DirNodes.ChdirNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class ChdirRubyStringNode extends ChdirBaseNode {

            /**
             * Declares the committed operand types, RubyString then RubyProc.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(DirNodesFactory.ChdirNodeFactory.ChdirRubyStringNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {RubyString.class, RubyProc.class}, 0, 0);

            ChdirRubyStringNode(ChdirBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                RubyString arguments0Value_;
                try {
                    arguments0Value_ = this.arguments[0].executeString(frameValue);
                } catch (UnexpectedResultException ex) {
                    Object arguments1Value = this.arguments[1].execute(frameValue);
                    return rewrite0(frameValue, ex.getResult(), arguments1Value, "Expected arguments0Value instanceof RubyString");
                }
                RubyProc arguments1Value_;
                try {
                    arguments1Value_ = this.arguments[1].executeRubyProc(frameValue);
                } catch (UnexpectedResultException ex) {
                    // The path was already a string, so it goes to rewrite0 as evaluated and only
                    // the block value is taken from the exception.
                    return rewrite0(frameValue, arguments0Value_, ex.getResult(), "Expected arguments1Value instanceof RubyProc");
                }
                // Both operands have their expected types, so chdir inherited from
                // DirNodes.ChdirNode runs directly.
                return super.chdir(frameValue, arguments0Value_, arguments1Value_);
            }

            @Override
            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                if (RubyTypesGen.RUBYTYPES.isRubyString(arguments0Value) && RubyTypesGen.RUBYTYPES.isRubyProc(arguments1Value)) {
                    RubyString arguments0Value_ = RubyTypesGen.RUBYTYPES.asRubyString(arguments0Value);
                    RubyProc arguments1Value_ = RubyTypesGen.RUBYTYPES.asRubyProc(arguments1Value);
                    return super.chdir(frameValue, arguments0Value_, arguments1Value_);
                }
                return this.next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * Builds the new state from the current node through the copy constructor, so its
             * child slots start empty.
             */
            static DirNodes.ChdirNode create0(DirNodes.ChdirNode current) {
                return new DirNodesFactory.ChdirNodeFactory.ChdirRubyStringNode((ChdirBaseNode) current);
            }
        }

        @GeneratedBy(DirNodes.ChdirNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class ChdirPolymorphicNode extends ChdirBaseNode {

            /**
             * Operand types recorded through updateTypes0.
             */
            @CompilerDirectives.CompilationFinal private Class<?> arguments0PolymorphicType;
            @CompilerDirectives.CompilationFinal private Class<?> arguments1PolymorphicType;

            ChdirPolymorphicNode(ChdirBaseNode copy) {
                super(copy);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                Object arguments0Value = this.arguments[0].execute(frameValue);
                Object arguments1Value = this.arguments[1].execute(frameValue);
                // Dispatch to a matching state happens entirely in the chain behind next0.
                return this.next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            @Override
            public void updateTypes0(Class<?>[] types) {
                this.arguments0PolymorphicType = types[0];
                this.arguments1PolymorphicType = types[1];
            }

            @Override
            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                // The head accepts no types itself and forwards values straight to the chain.
                return this.next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }
        }
    }

    @GeneratedBy(DirNodes.ExistsNode.class)
    public static final class ExistsNodeFactory extends NodeFactoryBase<DirNodes.ExistsNode> {

        /**
         * Cached factory, created on the first getInstance call and reused afterwards.
         */
        private static ExistsNodeFactory existsNodeFactoryInstance;

        private ExistsNodeFactory() {
            // Registers a single child node type, the path to test, and the same three-part
            // constructor signature as the other factories.
            super(DirNodes.ExistsNode.class, new Class<?>[] {RubyNode.class}, new Class<?>[][] {{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        @Override
        public DirNodes.ExistsNode createNode(Object... arguments) {
            // Same signature check as the chdir factory: three entries, each null or of the
            // expected type, or IllegalArgumentException.
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) (RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * New exists nodes start uninitialized and specialize on their first value.
         */
        public static DirNodes.ExistsNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return ExistsUninitializedNode.create0(context, sourceSection, arguments);
        }

        public static NodeFactory<DirNodes.ExistsNode> getInstance() {
            if (existsNodeFactoryInstance == null) {
                existsNodeFactoryInstance = new ExistsNodeFactory();
            }
            return existsNodeFactoryInstance;
        }

        @GeneratedBy(DirNodes.ExistsNode.class)
        private abstract static class ExistsBaseNode extends DirNodes.ExistsNode implements DSLNode {


            /**
             * Holds the single child whose result is the path to test, at index 0.
             */
            @Node.Children
            protected final RubyNode[] arguments;

            @Node.Child
            protected ExistsBaseNode next0;

            ExistsBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }
            /**
             * Copy constructor leaves the child slot empty for adoptChildren0 to fill.
             */
            ExistsBaseNode(ExistsBaseNode copy) {
                super(copy);
                this.arguments = new RubyNode[copy.arguments.length];
            }

            /**
             * Tests an already evaluated path value, letting chain nodes share one evaluation of
             * the child.
             */
            protected abstract boolean executeChained0(VirtualFrame frameValue, Object arguments0Value);

            /**
             * Same rewrite steps as chdir's, for one operand. It picks a specialization or a
             * fallback, installs it directly or through a polymorphic chain, then runs the
             * installed node on the value already computed.
             */
            protected final boolean rewrite0(VirtualFrame frameValue, Object arguments0Value, String reason) {
                CompilerAsserts.neverPartOfCompilation();
                ExistsBaseNode newNode = specialize0(arguments0Value);
                if (newNode == null) {
                    newNode = new ExistsUninitializedNode(this);
                    ((ExistsUninitializedNode) newNode).containsFallback = true;
                }
                String message = ExistsBaseNode.createInfo0(reason, arguments0Value);
                ExistsBaseNode returnNode = (ExistsBaseNode) DSLShare.rewrite(this, newNode, message);
                if (returnNode == null) {
                    returnNode = (ExistsBaseNode) DSLShare.rewriteToPolymorphic(this, new ExistsUninitializedNode(this), new ExistsPolymorphicNode(this), (ExistsBaseNode) this.copy(), newNode, message);
                }
                return returnNode.executeChained0(frameValue, arguments0Value);
            }

            @CompilerDirectives.TruffleBoundary
            protected final ExistsBaseNode specialize0(Object arguments0Value) {
                if (RubyTypesGen.RUBYTYPES.isRubyString(arguments0Value)) {
                    return (ExistsBaseNode) ExistsRubyStringNode.create0(this);
                }
                return null;
            }

            @Override
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    this.arguments[0] = null;
                } else {
                    this.arguments[0] = ((ExistsBaseNode) other).arguments[0];
                }
                if (newNext == null) {
                    this.next0 = null;
                } else {
                    next0 = (ExistsBaseNode) newNext;
                }
            }

            @Override
            public DSLMetadata getMetadata0() {
                return DSLMetadata.NONE;
            }

            @Override
            public void updateTypes0(Class<?>[] types) {
            }

            @Override
            public final Node getNext0() {
                return next0;
            }
            /**
             * Same message format as for chdir but with one value, e.g. a reason R and a null path
             * give R followed by " (arguments0Value = null)".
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

        @GeneratedBy(DirNodes.ExistsNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class ExistsUninitializedNode extends ExistsBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(DirNodesFactory.ExistsNodeFactory.ExistsUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {Object.class}, 0, 0);

            /**
             * Marks the node as a fallback after a value matched no specialization; while set,
             * execution no longer invalidates compiled code.
             */
            @CompilerDirectives.CompilationFinal private boolean containsFallback;

            ExistsUninitializedNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }
            ExistsUninitializedNode(ExistsBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            @Override
            public NodeCost getCost() {
                // As a fallback the node reports monomorphic cost instead of uninitialized.
                if (this.containsFallback) {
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
                if (!this.containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                Object arguments0Value = this.arguments[0].execute(frameValue);
                return executeUninitialized0(frameValue, arguments0Value);
            }

            @Override
            protected boolean executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                if (!this.containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized0(frameValue, arguments0Value);
            }

            /**
             * A RubyString path installs the string node and returns its exists result at once.
             * Any other value marks the fallback while interpreted and raises
             * UnsupportedSpecializationException naming the root node's child and the value.
             */
            protected boolean executeUninitialized0(VirtualFrame frameValue, Object arguments0Value) {
                ExistsBaseNode newNode = specialize0(arguments0Value);
                if (newNode == null) {
                    if (CompilerDirectives.inInterpreter()) {
                        this.containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    ExistsBaseNode rootNode = (ExistsBaseNode) DSLShare.findRoot(this);
                    throw new UnsupportedSpecializationException(rootNode, new Node[] {rootNode.arguments[0]}, new Object[] {arguments0Value});
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return ((ExistsBaseNode) DSLShare.rewriteUninitialized(this, newNode)).executeChained0(frameValue, arguments0Value);
            }

            static DirNodes.ExistsNode create0(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new DirNodesFactory.ExistsNodeFactory.ExistsUninitializedNode(context, sourceSection, arguments);
            }
        }

        @GeneratedBy(DirNodes.ExistsNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class ExistsRubyStringNode extends ExistsBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(DirNodesFactory.ExistsNodeFactory.ExistsRubyStringNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {RubyString.class}, 0, 0);

            ExistsRubyStringNode(ExistsBaseNode copy) {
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
                RubyString arguments0Value_;
                try {
                    arguments0Value_ = this.arguments[0].executeString(frameValue);
                } catch (UnexpectedResultException ex) {
                    return rewrite0(frameValue, ex.getResult(), "Expected arguments0Value instanceof RubyString");
                }
                // The path is a string, so exists inherited from DirNodes.ExistsNode runs
                // directly.
                return super.exists(arguments0Value_);
            }

            @Override
            protected boolean executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                if (RubyTypesGen.RUBYTYPES.isRubyString(arguments0Value)) {
                    RubyString arguments0Value_ = RubyTypesGen.RUBYTYPES.asRubyString(arguments0Value);
                    return super.exists(arguments0Value_);
                }
                return this.next0.executeChained0(frameValue, arguments0Value);
            }

            /**
             * Builds this state from the current node, starting with empty child slots.
             */
            static DirNodes.ExistsNode create0(DirNodes.ExistsNode current) {
                return new DirNodesFactory.ExistsNodeFactory.ExistsRubyStringNode((ExistsBaseNode) current);
            }
        }

        @GeneratedBy(DirNodes.ExistsNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class ExistsPolymorphicNode extends ExistsBaseNode {

            /**
             * Operand type recorded through updateTypes0.
             */
            @CompilerDirectives.CompilationFinal private Class<?> arguments0PolymorphicType;

            ExistsPolymorphicNode(ExistsBaseNode copy) {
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
                // The child runs here exactly once; every chain node then sees the same value.
                Object arguments0Value = this.arguments[0].execute(frameValue);
                return this.next0.executeChained0(frameValue, arguments0Value);
            }

            @Override
            public void updateTypes0(Class<?>[] types) {
                // Keeps the first entry of types, the only operand.
                this.arguments0PolymorphicType = types[0];
            }

            @Override
            protected boolean executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                // The head handles no types and passes straight to the chain.
                return this.next0.executeChained0(frameValue, arguments0Value);
            }
        }
    }

    @GeneratedBy(DirNodes.GlobNode.class)
    public static final class GlobNodeFactory extends NodeFactoryBase<DirNodes.GlobNode> {

        /**
         * Cached factory, created on the first getInstance call.
         */
        private static GlobNodeFactory globNodeFactoryInstance;

        private GlobNodeFactory() {
            // Registers one child node type, the pattern, and the shared three-part constructor
            // signature.
            super(DirNodes.GlobNode.class, new Class<?>[] {RubyNode.class}, new Class<?>[][] {{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        @Override
        public DirNodes.GlobNode createNode(Object... arguments) {
            // Same signature check as the other factories, otherwise IllegalArgumentException.
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) (RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * New glob nodes start uninitialized and specialize on the first pattern value.
         */
        public static DirNodes.GlobNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return GlobUninitializedNode.create0(context, sourceSection, arguments);
        }

        public static NodeFactory<DirNodes.GlobNode> getInstance() {
            if (globNodeFactoryInstance == null) {
                globNodeFactoryInstance = new GlobNodeFactory();
            }
            return globNodeFactoryInstance;
        }

        @GeneratedBy(DirNodes.GlobNode.class)
        private abstract static class GlobBaseNode extends DirNodes.GlobNode implements DSLNode {


            /**
             * Holds the single child whose result is the glob pattern.
             */
            @Node.Children
            protected final RubyNode[] arguments;

            @Node.Child
            protected GlobBaseNode next0;

            GlobBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }
            /**
             * Copy constructor leaves the child slot empty for adoptChildren0 to fill.
             */
            GlobBaseNode(GlobBaseNode copy) {
                super(copy);
                this.arguments = new RubyNode[copy.arguments.length];
            }

            /**
             * Applies glob to an already evaluated pattern, so chain nodes share one evaluation of
             * the child.
             */
            protected abstract RubyArray executeChained0(VirtualFrame frameValue, Object arguments0Value);

            /**
             * Same rewrite steps as exists: choose or fall back, install directly or through a
             * polymorphic chain, then finish the call with the value in hand.
             */
            protected final RubyArray rewrite0(VirtualFrame frameValue, Object arguments0Value, String reason) {
                CompilerAsserts.neverPartOfCompilation();
                GlobBaseNode newNode = specialize0(arguments0Value);
                if (newNode == null) {
                    newNode = new GlobUninitializedNode(this);
                    ((GlobUninitializedNode) newNode).containsFallback = true;
                }
                String message = GlobBaseNode.createInfo0(reason, arguments0Value);
                GlobBaseNode returnNode = (GlobBaseNode) DSLShare.rewrite(this, newNode, message);
                if (returnNode == null) {
                    returnNode = (GlobBaseNode) DSLShare.rewriteToPolymorphic(this, new GlobUninitializedNode(this), new GlobPolymorphicNode(this), (GlobBaseNode) this.copy(), newNode, message);
                }
                return returnNode.executeChained0(frameValue, arguments0Value);
            }

            @CompilerDirectives.TruffleBoundary
            protected final GlobBaseNode specialize0(Object arguments0Value) {
                if (RubyTypesGen.RUBYTYPES.isRubyString(arguments0Value)) {
                    return (GlobBaseNode) GlobRubyStringNode.create0(this);
                }
                return null;
            }

            @Override
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    this.arguments[0] = null;
                } else {
                    this.arguments[0] = ((GlobBaseNode) other).arguments[0];
                }
                if (newNext == null) {
                    this.next0 = null;
                } else {
                    next0 = (GlobBaseNode) newNext;
                }
            }

            @Override
            public DSLMetadata getMetadata0() {
                return DSLMetadata.NONE;
            }

            @Override
            public void updateTypes0(Class<?>[] types) {
            }

            @Override
            public final Node getNext0() {
                return next0;
            }
            /**
             * Builds the rewrite message, adding the value and its class name only when detailed
             * reasons are enabled.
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

        @GeneratedBy(DirNodes.GlobNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class GlobUninitializedNode extends GlobBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(DirNodesFactory.GlobNodeFactory.GlobUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {Object.class}, 0, 0);

            /**
             * Marks the node as a fallback once a value matched no specialization.
             */
            @CompilerDirectives.CompilationFinal private boolean containsFallback;

            GlobUninitializedNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }
            GlobUninitializedNode(GlobBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            @Override
            public NodeCost getCost() {
                // A fallback reports monomorphic cost rather than uninitialized.
                if (this.containsFallback) {
                    return NodeCost.MONOMORPHIC;
                }
                return super.getCost();
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                try {
                    RubyArray value = executeArray(frameValue);
                    return value;
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            @Override
            public RubyArray executeArray(VirtualFrame frameValue) throws UnexpectedResultException {
                if (!this.containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                Object arguments0Value = this.arguments[0].execute(frameValue);
                return executeUninitialized0(frameValue, arguments0Value);
            }

            @Override
            protected RubyArray executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                if (!this.containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized0(frameValue, arguments0Value);
            }

            /**
             * A RubyString pattern installs the string node and returns its glob result at once.
             * Anything else marks the fallback while interpreted and raises
             * UnsupportedSpecializationException with the root node's child and the value.
             */
            protected RubyArray executeUninitialized0(VirtualFrame frameValue, Object arguments0Value) {
                GlobBaseNode newNode = specialize0(arguments0Value);
                if (newNode == null) {
                    if (CompilerDirectives.inInterpreter()) {
                        this.containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    GlobBaseNode rootNode = (GlobBaseNode) DSLShare.findRoot(this);
                    throw new UnsupportedSpecializationException(rootNode, new Node[] {rootNode.arguments[0]}, new Object[] {arguments0Value});
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return ((GlobBaseNode) DSLShare.rewriteUninitialized(this, newNode)).executeChained0(frameValue, arguments0Value);
            }

            static DirNodes.GlobNode create0(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new DirNodesFactory.GlobNodeFactory.GlobUninitializedNode(context, sourceSection, arguments);
            }
        }

        @GeneratedBy(DirNodes.GlobNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class GlobRubyStringNode extends GlobBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(DirNodesFactory.GlobNodeFactory.GlobRubyStringNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {RubyString.class}, 0, 0);

            GlobRubyStringNode(GlobBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                try {
                    RubyArray value = executeArray(frameValue);
                    return value;
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            @Override
            public RubyArray executeArray(VirtualFrame frameValue) throws UnexpectedResultException {
                RubyString arguments0Value_;
                try {
                    arguments0Value_ = this.arguments[0].executeString(frameValue);
                } catch (UnexpectedResultException ex) {
                    return rewrite0(frameValue, ex.getResult(), "Expected arguments0Value instanceof RubyString");
                }
                // The pattern is a string, so glob inherited from DirNodes.GlobNode runs directly.
                return super.glob(arguments0Value_);
            }

            @Override
            protected RubyArray executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                if (RubyTypesGen.RUBYTYPES.isRubyString(arguments0Value)) {
                    RubyString arguments0Value_ = RubyTypesGen.RUBYTYPES.asRubyString(arguments0Value);
                    return super.glob(arguments0Value_);
                }
                return this.next0.executeChained0(frameValue, arguments0Value);
            }

            /**
             * Builds this state from the current node with empty child slots.
             */
            static DirNodes.GlobNode create0(DirNodes.GlobNode current) {
                return new DirNodesFactory.GlobNodeFactory.GlobRubyStringNode((GlobBaseNode) current);
            }
        }

        @GeneratedBy(DirNodes.GlobNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class GlobPolymorphicNode extends GlobBaseNode {

            @CompilerDirectives.CompilationFinal private Class<?> arguments0PolymorphicType;

            GlobPolymorphicNode(GlobBaseNode copy) {
                super(copy);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                try {
                    RubyArray value = executeArray(frameValue);
                    return value;
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            @Override
            public RubyArray executeArray(VirtualFrame frameValue) throws UnexpectedResultException {
                // Evaluates the pattern once and lets the chain pick the matching state.
                Object arguments0Value = this.arguments[0].execute(frameValue);
                return this.next0.executeChained0(frameValue, arguments0Value);
            }

            @Override
            public void updateTypes0(Class<?>[] types) {
                this.arguments0PolymorphicType = types[0];
            }

            @Override
            protected RubyArray executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                // The head itself handles no types and forwards to the chain.
                return this.next0.executeChained0(frameValue, arguments0Value);
            }
        }
    }

    @GeneratedBy(DirNodes.PwdNode.class)
    public static final class PwdNodeFactory extends NodeFactoryBase<DirNodes.PwdNode> {

        /**
         * Cached factory, created on the first getInstance call.
         */
        private static PwdNodeFactory pwdNodeFactoryInstance;

        private PwdNodeFactory() {
            // No child node types are registered because pwd takes no operands, yet the
            // constructor signature matches the other factories.
            super(DirNodes.PwdNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[][] {{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        @Override
        public DirNodes.PwdNode createNode(Object... arguments) {
            // Same signature check as the other factories, otherwise IllegalArgumentException.
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) (RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static DirNodes.PwdNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            // pwd has a single state from the start, so there is no uninitialized step and no
            // rewriting.
            return PwdDefaultNode.create0(context, sourceSection, arguments);
        }

        public static NodeFactory<DirNodes.PwdNode> getInstance() {
            if (pwdNodeFactoryInstance == null) {
                pwdNodeFactoryInstance = new PwdNodeFactory();
            }
            return pwdNodeFactoryInstance;
        }

        @GeneratedBy(DirNodes.PwdNode.class)
        private abstract static class PwdBaseNode extends DirNodes.PwdNode implements DSLNode {


            @Node.Children
            protected final RubyNode[] arguments;


            PwdBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            @Override
            public final void adoptChildren0(Node other, Node newNext) {
            }

            @Override
            public DSLMetadata getMetadata0() {
                return DSLMetadata.NONE;
            }

            @Override
            public void updateTypes0(Class<?>[] types) {
            }

            @Override
            public final Node getNext0() {
                // Always null, as pwd nodes never form a polymorphic chain.
                return null;
            }
        }

        @GeneratedBy(DirNodes.PwdNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class PwdDefaultNode extends PwdBaseNode {

            /**
             * Declares no operand types at all.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(DirNodesFactory.PwdNodeFactory.PwdDefaultNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, 0, 0);

            PwdDefaultNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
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
                return super.pwd();
            }

            static DirNodes.PwdNode create0(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new DirNodesFactory.PwdNodeFactory.PwdDefaultNode(context, sourceSection, arguments);
            }
        }
    }
}
