/*
 * Builds the tree nodes for five mutex core methods, each taking one operand and adapting itself
 * to the first values that operand yields. Every factory hands out an uninitialized node. Its
 * first execution evaluates the operand: a RubyMutex makes the node replace itself with a
 * RubyMutex-typed node, and any other value sets a fallback flag and raises
 * UnsupportedSpecializationException. A typed node that later meets a non-mutex calls rewrite0,
 * which may turn it into a polymorphic chain whose links pass one evaluated value along next0.
 * getFactories exposes all five factories together.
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
import org.jruby.truffle.runtime.core.RubyMutex;

/**
 * Holds one nested factory per mutex method. Each repeats the same set of uninitialized,
 * RubyMutex-typed, polymorphic and base node states for its own method, so a change to one state
 * usually has to be mirrored in all five factories.
 */
@GeneratedBy(MutexNodes.class)
public final class MutexNodesFactory {

    /**
     * Builds nodes whose typed state returns the boolean from the inherited isLocked once the
     * operand is known to be a RubyMutex.
     */
    @GeneratedBy(MutexNodes.IsLockedNode.class)
    public static final class IsLockedNodeFactory extends NodeFactoryBase<MutexNodes.IsLockedNode> {

        /**
         * Filled on the first getInstance call and returned on every later call.
         */
        private static IsLockedNodeFactory isLockedNodeFactoryInstance;

        /**
         * First state of every node this factory creates. It assumes no operand type, so each
         * execution evaluates the operand generically and tries to replace this node with a
         * specialized one.
         */
        @GeneratedBy(MutexNodes.IsLockedNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class IsLockedUninitializedNode extends IsLockedBaseNode {

            /**
             * Declares Object as the accepted operand type, in contrast to the RubyMutex-only
             * metadata of the typed state.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(IsLockedUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class[] {Object.class}, 0, 0);
            /**
             * Becomes true once a value has failed to specialize, either in executeUninitialized0
             * or on the fresh node built by rewrite0. After that, getCost reports MONOMORPHIC and
             * the execute entries skip invalidating compiled code. Nothing in this class resets
             * it.
             */
            @CompilerDirectives.CompilationFinal private boolean containsFallback;

            IsLockedUninitializedNode(RubyContext context, SourceSection section, RubyNode operand) {
                super(context, section, operand);
            }

            IsLockedUninitializedNode(IsLockedBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            @Override
            public NodeCost getCost() {
                // A node settled on the fallback no longer waits for a first value, so it reports
                // MONOMORPHIC. Otherwise the UNINITIALIZED cost from the annotation applies.
                if (containsFallback) {
                    return NodeCost.MONOMORPHIC;
                }
                return super.getCost();
            }

            @Override
            public Object execute(VirtualFrame frame) {
                boolean value;
                try {
                    value = executeBoolean(frame);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return value;
            }

            @Override
            public boolean executeBoolean(VirtualFrame frame) throws UnexpectedResultException {
                // Compiled code that reaches this node before any fallback must be discarded,
                // because the node is about to rewrite itself. Once the fallback is set this
                // invalidation is skipped; executeUninitialized0 still invalidates if a later
                // value does specialize.
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                Object operand;
                // The value is evaluated once here and handed on, so specializing does not run the
                // operand a second time.
                operand = this.operand.execute(frame);
                return executeUninitialized0(frame, operand);
            }

            @Override
            protected boolean executeChained0(VirtualFrame frame, Object operandValue) {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized0(frame, operandValue);
            }

            /**
             * Chooses the node's next state from one value. For example, a RubyMutex yields an
             * IsLockedRubyMutexNode that replaces this node and answers for the same value. An
             * Integer yields no node, so the fallback flag is set and an exception is thrown.
             */
            protected boolean executeUninitialized0(VirtualFrame frame, Object operandValue) {
                IsLockedBaseNode newNode = specialize0(operandValue);
                if (newNode == null) {
                    // Written only while interpreted, because compiled code treats this
                    // CompilationFinal field as a constant.
                    if (CompilerDirectives.inInterpreter()) {
                        containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    // The error is raised against the outermost node of the chain and that node's
                    // operand child, not against this link. It therefore names the node that the
                    // parent actually holds.
                    IsLockedBaseNode root = (IsLockedBaseNode) DSLShare.findRoot(this);
                    throw new UnsupportedSpecializationException(root, new Node[] {root.operand}, new Object[] {operandValue});
                } else {
                    // Replacing the node invalidates code compiled for the uninitialized state.
                    // rewriteUninitialized returns the node now in place, and the value runs
                    // through it so this first call already gets a real answer.
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return ((IsLockedBaseNode) DSLShare.rewriteUninitialized(this, newNode)).executeChained0(frame, operandValue);
                }
            }

            /**
             * Used by the factory's create method. The new node keeps the given operand as its
             * child.
             */
            static MutexNodes.IsLockedNode create0(RubyContext context, SourceSection section, RubyNode operand) {
                return new IsLockedUninitializedNode(context, section, operand);
            }
        }

        /**
         * Head of a chain that rewriteToPolymorphic installs when a single typed state is not
         * enough. It evaluates the operand once and lets the links reached through next0 decide.
         */
        @GeneratedBy(MutexNodes.IsLockedNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class IsLockedPolymorphicNode extends IsLockedBaseNode {

            @CompilerDirectives.CompilationFinal private Class<?> operandPolymorphicType;

            IsLockedPolymorphicNode(IsLockedBaseNode copy) {
                super(copy);
            }

            @Override
            public Object execute(VirtualFrame frame) {
                boolean value;
                try {
                    value = executeBoolean(frame);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return value;
            }

            @Override
            public boolean executeBoolean(VirtualFrame frame) throws UnexpectedResultException {
                Object operand;
                operand = this.operand.execute(frame);
                return executeChained0(frame, operand);
            }

            @Override
            public void updateTypes0(Class<?>[] types) {
                operandPolymorphicType = types[0];
            }

            @Override
            protected boolean executeChained0(VirtualFrame frame, Object operandValue) {
                return this.next0.executeChained0(frame, operandValue);
            }
        }

        /**
         * State reached after the operand produced a RubyMutex. It requests a RubyMutex from the
         * operand directly and answers with isLocked.
         */
        @GeneratedBy(MutexNodes.IsLockedNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class IsLockedRubyMutexNode extends IsLockedBaseNode {

            /**
             * The single RubyMutex entry marks this state as accepting only mutex operands.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(IsLockedRubyMutexNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class[] {RubyMutex.class}, 0, 0);

            IsLockedRubyMutexNode(IsLockedBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            @Override
            public Object execute(VirtualFrame frame) {
                boolean value;
                try {
                    value = executeBoolean(frame);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return value;
            }

            @Override
            public boolean executeBoolean(VirtualFrame frame) throws UnexpectedResultException {
                RubyMutex operand;
                try {
                    operand = this.operand.executeRubyMutex(frame);
                } catch (UnexpectedResultException ex) {
                    // rewrite0 replaces this node and runs the same value through the result, so
                    // the operand is not evaluated again. For a non-mutex such as nil, the value
                    // ends in an uninitialized link, which throws
                    // UnsupportedSpecializationException.
                    return rewrite0(frame, ex.getResult(), "Expected operandValue instanceof RubyMutex");
                }
                return super.isLocked(operand);
            }

            @Override
            protected boolean executeChained0(VirtualFrame frame, Object operandValue) {
                if (RubyTypesGen.RUBYTYPES.isRubyMutex(operandValue)) {
                    RubyMutex operand = RubyTypesGen.RUBYTYPES.asRubyMutex(operandValue);
                    return super.isLocked(operand);
                }
                return this.next0.executeChained0(frame, operandValue);
            }

            /**
             * Builds the typed state from the node it will replace, using the copy constructor.
             */
            static MutexNodes.IsLockedNode create0(MutexNodes.IsLockedNode rubyNodeChild) {
                return new IsLockedRubyMutexNode((IsLockedBaseNode) rubyNodeChild);
            }
        }

        /**
         * Common parent of every state. It holds the operand child and the next0 link, and
         * implements the respecialization steps that all states share.
         */
        @GeneratedBy(MutexNodes.IsLockedNode.class)
        private abstract static class IsLockedBaseNode extends MutexNodes.IsLockedNode implements DSLNode {

            /**
             * The single argument expression each state evaluates. adoptChildren0 carries it
             * across when one state replaces another.
             */
            @Child protected RubyNode operand;
            /**
             * Following link when this node sits in a polymorphic chain. It stays null until
             * adoptChildren0 sets it.
             */
            @Child protected IsLockedBaseNode next0;

            IsLockedBaseNode(RubyContext context, SourceSection section, RubyNode operand) {
                super(context, section);
                this.operand = operand;
            }

            IsLockedBaseNode(IsLockedBaseNode copy) {
                super(copy);
            }

            /**
             * Adds the offending value to a rewrite reason only when
             * TruffleOptions.DetailedRewriteReasons is on. For example, the reason "Expected
             * operandValue instanceof RubyMutex" with the Integer 5 becomes "Expected operandValue
             * instanceof RubyMutex (operandValue = 5 (Integer))". With the option off, the message
             * is returned as given.
             */
            protected static String createInfo0(String message, Object operandValue) {
                if (TruffleOptions.DetailedRewriteReasons) {
                    StringBuilder builder = new StringBuilder(message);
                    builder.append(" (");
                    builder.append("operandValue");
                    builder.append(" = ").append(operandValue);
                    // The class name is skipped for null, which prints simply as "null" in the
                    // text above.
                    if (operandValue != null) {
                        builder.append(" (").append(operandValue.getClass().getSimpleName()).append(")");
                    }
                    builder.append(")");
                    return builder.toString();
                }
                return message;
            }

            @Override
            public RubyNode getOperand() {
                return this.operand;
            }

            /**
             * Handles a value the caller has already evaluated. This is what lets a chain offer
             * one operand result to several links in turn.
             */
            protected abstract boolean executeChained0(VirtualFrame frame, Object operandValue);

            /**
             * Runs only in the interpreter, as the assertion requires. It picks a replacement for
             * a value the current state rejected: the matching typed state if one exists,
             * otherwise a fresh uninitialized node already marked as fallback.
             */
            protected final boolean rewrite0(VirtualFrame frame, Object operandValue, String reason) {
                CompilerAsserts.neverPartOfCompilation();
                IsLockedBaseNode newNode = specialize0(operandValue);
                if (newNode == null) {
                    newNode = new IsLockedUninitializedNode(this);
                    ((IsLockedUninitializedNode) newNode).containsFallback = true;
                }
                // The reason text is built once and shared by both rewrite helpers below.
                String message = createInfo0(reason, operandValue);
                IsLockedBaseNode result = (IsLockedBaseNode) DSLShare.rewrite(this, newNode, message);
                // When rewrite returns null, no plain replacement was made. The node is then
                // rebuilt as a polymorphic chain from a new uninitialized node, a polymorphic
                // head, a copy of this node and the chosen replacement.
                if (result == null) {
                    result = (IsLockedBaseNode) DSLShare.rewriteToPolymorphic(this, new IsLockedUninitializedNode(this), new IsLockedPolymorphicNode(this), (IsLockedBaseNode) this.copy(), newNode, message);
                }
                // The value that caused the rewrite is run through whichever node is now in place,
                // so the caller still gets a result or the unsupported-value exception.
                return result.executeChained0(frame, operandValue);
            }

            /**
             * The boundary annotation keeps this check out of compiled code. RubyMutex is the only
             * specialization, so any value that fails isRubyMutex yields null, which callers treat
             * as "fall back".
             */
            @CompilerDirectives.TruffleBoundary
            protected final IsLockedBaseNode specialize0(Object operandValue) {
                if (RubyTypesGen.RUBYTYPES.isRubyMutex(operandValue)) {
                    return (IsLockedBaseNode) IsLockedRubyMutexNode.create0(this);
                }
                return null;
            }

            /**
             * Copies the operand child from another state and links newNext as the next element. A
             * null argument clears the matching field.
             */
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    this.operand = null;
                } else {
                    this.operand = ((IsLockedBaseNode) other).operand;
                }
                if (newNext == null) {
                    next0 = null;
                } else {
                    next0 = (IsLockedBaseNode) newNext;
                }
            }

            /**
             * States without their own description report NONE. The uninitialized and RubyMutex
             * states override this.
             */
            public DSLMetadata getMetadata0() {
                return DSLMetadata.NONE;
            }

            /**
             * Only the polymorphic state keeps the types it is given; every other state ignores
             * them.
             */
            public void updateTypes0(Class<?>[] types) {
                return;
            }

            public final Node getNext0() {
                return this.next0;
            }
        }

        /**
         * Registers the node class, its one RubyNode child type and the single constructor shape
         * that createNode accepts.
         */
        private IsLockedNodeFactory() {
            super(MutexNodes.IsLockedNode.class, new Class[] {RubyNode.class}, new Class[][] {{RubyContext.class, SourceSection.class, RubyNode.class}});
        }

        /**
         * Creates the factory on the first call and returns that same object afterwards.
         */
        public static NodeFactory<MutexNodes.IsLockedNode> getInstance() {
            if (isLockedNodeFactoryInstance == null) {
                isLockedNodeFactoryInstance = new IsLockedNodeFactory();
            }
            return isLockedNodeFactoryInstance;
        }

        @Override
        public MutexNodes.IsLockedNode createNode(Object... args) {
            if (args.length != 3) {
                throw new IllegalArgumentException("Invalid create signature.");
            }
            if (args[0] == null || args[0] instanceof RubyContext) {
                if (args[1] == null || args[1] instanceof SourceSection) {
                    if (args[2] == null || args[2] instanceof RubyNode) {
                        return create((RubyContext) args[0], (SourceSection) args[1], (RubyNode) args[2]);
                    }
                }
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        /**
         * Nodes always start uninitialized. The operand type is learned on first execution, not
         * here.
         */
        public static MutexNodes.IsLockedNode create(RubyContext context, SourceSection section, RubyNode operand) {
            return IsLockedUninitializedNode.create0(context, section, operand);
        }

    }

    /**
     * Builds nodes for the ownership query. Apart from calling isOwned, they move through the same
     * states as the locked query.
     */
    @GeneratedBy(MutexNodes.IsOwnedNode.class)
    public static final class IsOwnedNodeFactory extends NodeFactoryBase<MutexNodes.IsOwnedNode> {

        /**
         * Singleton slot that getInstance fills lazily.
         */
        private static IsOwnedNodeFactory isOwnedNodeFactoryInstance;

        /**
         * Untyped first state of an ownership node. Both of its execution entries end in
         * executeUninitialized0.
         */
        @GeneratedBy(MutexNodes.IsOwnedNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class IsOwnedUninitializedNode extends IsOwnedBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(IsOwnedUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class[] {Object.class}, 0, 0);
            /**
             * Set by executeUninitialized0 when interpreted and by rewrite0 on the node it
             * creates. While false, every execution invalidates compiled code before trying to
             * specialize.
             */
            @CompilerDirectives.CompilationFinal private boolean containsFallback;

            IsOwnedUninitializedNode(RubyContext context, SourceSection section, RubyNode operand) {
                super(context, section, operand);
            }

            IsOwnedUninitializedNode(IsOwnedBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            @Override
            public NodeCost getCost() {
                // Reports MONOMORPHIC once the fallback is settled, so tools do not count this
                // node as still waiting to specialize.
                if (containsFallback) {
                    return NodeCost.MONOMORPHIC;
                }
                return super.getCost();
            }

            @Override
            public Object execute(VirtualFrame frame) {
                boolean value;
                try {
                    value = executeBoolean(frame);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return value;
            }

            @Override
            public boolean executeBoolean(VirtualFrame frame) throws UnexpectedResultException {
                // Invalidation happens before the operand runs, while the node is still expected
                // to rewrite. A node marked fallback skips it.
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                Object operand;
                operand = this.operand.execute(frame);
                return executeUninitialized0(frame, operand);
            }

            @Override
            protected boolean executeChained0(VirtualFrame frame, Object operandValue) {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized0(frame, operandValue);
            }

            /**
             * Returns isOwned through the new typed node for a mutex, or throws for any value no
             * state accepts. In the throw case the flag set here stops later calls from
             * invalidating compiled code again.
             */
            protected boolean executeUninitialized0(VirtualFrame frame, Object operandValue) {
                IsOwnedBaseNode newNode = specialize0(operandValue);
                if (newNode == null) {
                    if (CompilerDirectives.inInterpreter()) {
                        containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    // findRoot walks up to the outermost link, so the error refers to the node
                    // holding the operand even when this node sits deep in a chain.
                    IsOwnedBaseNode root = (IsOwnedBaseNode) DSLShare.findRoot(this);
                    throw new UnsupportedSpecializationException(root, new Node[] {root.operand}, new Object[] {operandValue});
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    // The replacement returned by rewriteUninitialized answers this very call, so
                    // the first execution is not lost.
                    return ((IsOwnedBaseNode) DSLShare.rewriteUninitialized(this, newNode)).executeChained0(frame, operandValue);
                }
            }

            /**
             * Starting node for create, holding the supplied context, section and operand.
             */
            static MutexNodes.IsOwnedNode create0(RubyContext context, SourceSection section, RubyNode operand) {
                return new IsOwnedUninitializedNode(context, section, operand);
            }
        }

        /**
         * Polymorphic head for ownership nodes. It runs the operand once and hands the result to
         * the chain.
         */
        @GeneratedBy(MutexNodes.IsOwnedNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class IsOwnedPolymorphicNode extends IsOwnedBaseNode {

            @CompilerDirectives.CompilationFinal private Class<?> operandPolymorphicType;

            IsOwnedPolymorphicNode(IsOwnedBaseNode copy) {
                super(copy);
            }

            @Override
            public Object execute(VirtualFrame frame) {
                boolean value;
                try {
                    value = executeBoolean(frame);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return value;
            }

            @Override
            public boolean executeBoolean(VirtualFrame frame) throws UnexpectedResultException {
                Object operand;
                operand = this.operand.execute(frame);
                return this.next0.executeChained0(frame, operand);
            }

            @Override
            public void updateTypes0(Class<?>[] types) {
                operandPolymorphicType = types[0];
            }

            @Override
            protected boolean executeChained0(VirtualFrame frame, Object operandValue) {
                return this.next0.executeChained0(frame, operandValue);
            }
        }

        /**
         * Typed ownership state. It answers isOwned for a RubyMutex operand and respecializes for
         * anything else.
         */
        @GeneratedBy(MutexNodes.IsOwnedNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class IsOwnedRubyMutexNode extends IsOwnedBaseNode {

            /**
             * The RubyMutex type recorded here is what separates this state from the
             * Object-accepting uninitialized one.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(IsOwnedRubyMutexNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class[] {RubyMutex.class}, 0, 0);

            IsOwnedRubyMutexNode(IsOwnedBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            @Override
            public Object execute(VirtualFrame frame) {
                boolean value;
                try {
                    value = executeBoolean(frame);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return value;
            }

            @Override
            public boolean executeBoolean(VirtualFrame frame) throws UnexpectedResultException {
                RubyMutex operand;
                try {
                    operand = this.operand.executeRubyMutex(frame);
                } catch (UnexpectedResultException ex) {
                    // The rejected value is passed on rather than recomputed, because evaluating
                    // the operand again could repeat its side effects.
                    return rewrite0(frame, ex.getResult(), "Expected operandValue instanceof RubyMutex");
                }
                return super.isOwned(operand);
            }

            @Override
            protected boolean executeChained0(VirtualFrame frame, Object operandValue) {
                if (RubyTypesGen.RUBYTYPES.isRubyMutex(operandValue)) {
                    RubyMutex operand = RubyTypesGen.RUBYTYPES.asRubyMutex(operandValue);
                    return super.isOwned(operand);
                }
                return this.next0.executeChained0(frame, operandValue);
            }

            /**
             * Builds the typed state from the node it replaces.
             */
            static MutexNodes.IsOwnedNode create0(MutexNodes.IsOwnedNode rubyNodeChild) {
                return new IsOwnedRubyMutexNode((IsOwnedBaseNode) rubyNodeChild);
            }
        }

        /**
         * Parent of all ownership states. It keeps the operand and chain link and provides
         * rewrite0 and specialize0.
         */
        @GeneratedBy(MutexNodes.IsOwnedNode.class)
        private abstract static class IsOwnedBaseNode extends MutexNodes.IsOwnedNode implements DSLNode {

            /**
             * Argument expression shared by whichever state is installed.
             */
            @Child protected RubyNode operand;
            /**
             * Set by adoptChildren0 when this node becomes a chain link.
             */
            @Child protected IsOwnedBaseNode next0;

            IsOwnedBaseNode(RubyContext context, SourceSection section, RubyNode operand) {
                super(context, section);
                this.operand = operand;
            }

            IsOwnedBaseNode(IsOwnedBaseNode copy) {
                super(copy);
            }

            /**
             * Example: with DetailedRewriteReasons on and a null value, the result ends in "
             * (operandValue = null)" with no class name. With the option off, the reason comes
             * back unchanged.
             */
            protected static String createInfo0(String message, Object operandValue) {
                if (TruffleOptions.DetailedRewriteReasons) {
                    StringBuilder builder = new StringBuilder(message);
                    builder.append(" (");
                    builder.append("operandValue");
                    builder.append(" = ").append(operandValue);
                    if (operandValue != null) {
                        builder.append(" (").append(operandValue.getClass().getSimpleName()).append(")");
                    }
                    builder.append(")");
                    return builder.toString();
                }
                return message;
            }

            @Override
            public RubyNode getOperand() {
                return this.operand;
            }

            /**
             * Takes a value that is already evaluated, so chain links never re-run the operand.
             */
            protected abstract boolean executeChained0(VirtualFrame frame, Object operandValue);

            /**
             * Interpreter-only replacement step. It prefers the typed state, falls back to an
             * uninitialized node flagged as fallback, and then evaluates the rejected value
             * through the outcome.
             */
            protected final boolean rewrite0(VirtualFrame frame, Object operandValue, String reason) {
                CompilerAsserts.neverPartOfCompilation();
                IsOwnedBaseNode newNode = specialize0(operandValue);
                if (newNode == null) {
                    newNode = new IsOwnedUninitializedNode(this);
                    ((IsOwnedUninitializedNode) newNode).containsFallback = true;
                }
                String message = createInfo0(reason, operandValue);
                // The plain rewrite is tried first. The polymorphic chain below is built only when
                // it returns null.
                IsOwnedBaseNode result = (IsOwnedBaseNode) DSLShare.rewrite(this, newNode, message);
                if (result == null) {
                    // Arguments in order: the node being replaced, a fresh uninitialized node, the
                    // polymorphic head, a copy of this node, the chosen replacement, and the
                    // reason text.
                    result = (IsOwnedBaseNode) DSLShare.rewriteToPolymorphic(this, new IsOwnedUninitializedNode(this), new IsOwnedPolymorphicNode(this), (IsOwnedBaseNode) this.copy(), newNode, message);
                }
                return result.executeChained0(frame, operandValue);
            }

            @CompilerDirectives.TruffleBoundary
            protected final IsOwnedBaseNode specialize0(Object operandValue) {
                if (RubyTypesGen.RUBYTYPES.isRubyMutex(operandValue)) {
                    return (IsOwnedBaseNode) IsOwnedRubyMutexNode.create0(this);
                }
                return null;
            }

            /**
             * Transfers the operand from another state and sets or clears next0.
             */
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    this.operand = null;
                } else {
                    this.operand = ((IsOwnedBaseNode) other).operand;
                }
                if (newNext == null) {
                    next0 = null;
                } else {
                    next0 = (IsOwnedBaseNode) newNext;
                }
            }

            /**
             * Default description for states that do not declare their own.
             */
            public DSLMetadata getMetadata0() {
                return DSLMetadata.NONE;
            }

            public void updateTypes0(Class<?>[] types) {
                return;
            }

            public final Node getNext0() {
                return this.next0;
            }
        }

        /**
         * Declares the one child type and the one constructor shape that createNode checks
         * against.
         */
        private IsOwnedNodeFactory() {
            super(MutexNodes.IsOwnedNode.class, new Class[] {RubyNode.class}, new Class[][] {{RubyContext.class, SourceSection.class, RubyNode.class}});
        }

        /**
         * Lazily created and then reused on every call.
         */
        public static NodeFactory<MutexNodes.IsOwnedNode> getInstance() {
            if (isOwnedNodeFactoryInstance == null) {
                isOwnedNodeFactoryInstance = new IsOwnedNodeFactory();
            }
            return isOwnedNodeFactoryInstance;
        }

        @Override
        public MutexNodes.IsOwnedNode createNode(Object... args) {
            if (args.length != 3) {
                throw new IllegalArgumentException("Invalid create signature.");
            }
            if (args[0] == null || args[0] instanceof RubyContext) {
                if (args[1] == null || args[1] instanceof SourceSection) {
                    if (args[2] == null || args[2] instanceof RubyNode) {
                        return create((RubyContext) args[0], (SourceSection) args[1], (RubyNode) args[2]);
                    }
                }
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        /**
         * Always returns the uninitialized state for the given operand.
         */
        public static MutexNodes.IsOwnedNode create(RubyContext context, SourceSection section, RubyNode operand) {
            return IsOwnedUninitializedNode.create0(context, section, operand);
        }

    }

    /**
     * Builds nodes for the non-blocking lock attempt. The typed state returns the boolean from
     * tryLock.
     */
    @GeneratedBy(MutexNodes.TryLockNode.class)
    public static final class TryLockNodeFactory extends NodeFactoryBase<MutexNodes.TryLockNode> {

        /**
         * Singleton filled on the first getInstance call.
         */
        private static TryLockNodeFactory tryLockNodeFactoryInstance;

        /**
         * Initial try-lock state. It evaluates the operand generically until a type is known.
         */
        @GeneratedBy(MutexNodes.TryLockNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class TryLockUninitializedNode extends TryLockBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(TryLockUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class[] {Object.class}, 0, 0);
            /**
             * Once true, the node has met a value it cannot specialize. getCost then reports
             * MONOMORPHIC and the invalidation steps below are skipped.
             */
            @CompilerDirectives.CompilationFinal private boolean containsFallback;

            TryLockUninitializedNode(RubyContext context, SourceSection section, RubyNode operand) {
                super(context, section, operand);
            }

            TryLockUninitializedNode(TryLockBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            @Override
            public NodeCost getCost() {
                // A fallback node is reported as MONOMORPHIC instead of UNINITIALIZED.
                if (containsFallback) {
                    return NodeCost.MONOMORPHIC;
                }
                return super.getCost();
            }

            @Override
            public Object execute(VirtualFrame frame) {
                boolean value;
                try {
                    value = executeBoolean(frame);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return value;
            }

            @Override
            public boolean executeBoolean(VirtualFrame frame) throws UnexpectedResultException {
                // Compiled code that reaches a node which has not yet specialized is thrown away
                // before the rewrite starts.
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                Object operand;
                operand = this.operand.execute(frame);
                return executeUninitialized0(frame, operand);
            }

            @Override
            protected boolean executeChained0(VirtualFrame frame, Object operandValue) {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized0(frame, operandValue);
            }

            /**
             * Specializes on a RubyMutex by rewriting to the typed state and answering through it.
             * A non-mutex sets the fallback flag and throws UnsupportedSpecializationException
             * naming the root node, its operand and the value.
             */
            protected boolean executeUninitialized0(VirtualFrame frame, Object operandValue) {
                TryLockBaseNode newNode = specialize0(operandValue);
                if (newNode == null) {
                    // The flag is only changed when interpreted, because compiled code treats the
                    // CompilationFinal field as fixed.
                    if (CompilerDirectives.inInterpreter()) {
                        containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    TryLockBaseNode root = (TryLockBaseNode) DSLShare.findRoot(this);
                    throw new UnsupportedSpecializationException(root, new Node[] {root.operand}, new Object[] {operandValue});
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    // The node returned by the rewrite answers for the value now, so the first
                    // try-lock call is carried out.
                    return ((TryLockBaseNode) DSLShare.rewriteUninitialized(this, newNode)).executeChained0(frame, operandValue);
                }
            }

            /**
             * Creates the initial state for create.
             */
            static MutexNodes.TryLockNode create0(RubyContext context, SourceSection section, RubyNode operand) {
                return new TryLockUninitializedNode(context, section, operand);
            }
        }

        /**
         * Polymorphic head for try-lock nodes. It evaluates once and delegates to the chain.
         */
        @GeneratedBy(MutexNodes.TryLockNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class TryLockPolymorphicNode extends TryLockBaseNode {

            @CompilerDirectives.CompilationFinal private Class<?> operandPolymorphicType;

            TryLockPolymorphicNode(TryLockBaseNode copy) {
                super(copy);
            }

            @Override
            public Object execute(VirtualFrame frame) {
                boolean value;
                try {
                    value = executeBoolean(frame);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return value;
            }

            @Override
            public boolean executeBoolean(VirtualFrame frame) throws UnexpectedResultException {
                Object operand;
                operand = this.operand.execute(frame);
                return executeChained0(frame, operand);
            }

            @Override
            public void updateTypes0(Class<?>[] types) {
                operandPolymorphicType = types[0];
            }

            @Override
            protected boolean executeChained0(VirtualFrame frame, Object operandValue) {
                return this.next0.executeChained0(frame, operandValue);
            }
        }

        /**
         * Try-lock state for RubyMutex operands, answering with tryLock.
         */
        @GeneratedBy(MutexNodes.TryLockNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class TryLockRubyMutexNode extends TryLockBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(TryLockRubyMutexNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class[] {RubyMutex.class}, 0, 0);

            TryLockRubyMutexNode(TryLockBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            @Override
            public Object execute(VirtualFrame frame) {
                boolean value;
                try {
                    value = executeBoolean(frame);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return value;
            }

            @Override
            public boolean executeBoolean(VirtualFrame frame) throws UnexpectedResultException {
                RubyMutex operand;
                try {
                    operand = this.operand.executeRubyMutex(frame);
                } catch (UnexpectedResultException ex) {
                    // Replaces this state and completes the call with the value already produced.
                    return rewrite0(frame, ex.getResult(), "Expected operandValue instanceof RubyMutex");
                }
                return super.tryLock(operand);
            }

            @Override
            protected boolean executeChained0(VirtualFrame frame, Object operandValue) {
                if (RubyTypesGen.RUBYTYPES.isRubyMutex(operandValue)) {
                    RubyMutex operand = RubyTypesGen.RUBYTYPES.asRubyMutex(operandValue);
                    return super.tryLock(operand);
                }
                return this.next0.executeChained0(frame, operandValue);
            }

            /**
             * Builds the typed state from the node it replaces.
             */
            static MutexNodes.TryLockNode create0(MutexNodes.TryLockNode rubyNodeChild) {
                return new TryLockRubyMutexNode((TryLockBaseNode) rubyNodeChild);
            }
        }

        /**
         * Shared parent for try-lock states. It holds the operand, the chain link and the rewrite
         * logic.
         */
        @GeneratedBy(MutexNodes.TryLockNode.class)
        private abstract static class TryLockBaseNode extends MutexNodes.TryLockNode implements DSLNode {

            /**
             * The argument node, carried between states by adoptChildren0.
             */
            @Child protected RubyNode operand;
            /**
             * Chain successor; null while this node stands alone.
             */
            @Child protected TryLockBaseNode next0;

            TryLockBaseNode(RubyContext context, SourceSection section, RubyNode operand) {
                super(context, section);
                this.operand = operand;
            }

            TryLockBaseNode(TryLockBaseNode copy) {
                super(copy);
            }

            protected static String createInfo0(String message, Object operandValue) {
                // The value and its simple class name are appended only when
                // DetailedRewriteReasons is on.
                if (TruffleOptions.DetailedRewriteReasons) {
                    StringBuilder builder = new StringBuilder(message);
                    builder.append(" (");
                    builder.append("operandValue");
                    builder.append(" = ").append(operandValue);
                    if (operandValue != null) {
                        builder.append(" (").append(operandValue.getClass().getSimpleName()).append(")");
                    }
                    builder.append(")");
                    return builder.toString();
                }
                return message;
            }

            @Override
            public RubyNode getOperand() {
                return this.operand;
            }

            /**
             * Per-state handling of an already computed value.
             */
            protected abstract boolean executeChained0(VirtualFrame frame, Object operandValue);

            protected final boolean rewrite0(VirtualFrame frame, Object operandValue, String reason) {
                // Must never run in compiled code; the assertion enforces this.
                CompilerAsserts.neverPartOfCompilation();
                TryLockBaseNode newNode = specialize0(operandValue);
                // With no typed state for the value, the replacement is an uninitialized node
                // already marked as fallback, so it throws rather than trying to specialize again.
                if (newNode == null) {
                    newNode = new TryLockUninitializedNode(this);
                    ((TryLockUninitializedNode) newNode).containsFallback = true;
                }
                String message = createInfo0(reason, operandValue);
                TryLockBaseNode result = (TryLockBaseNode) DSLShare.rewrite(this, newNode, message);
                // A null result from rewrite triggers the polymorphic rebuild around this node.
                if (result == null) {
                    result = (TryLockBaseNode) DSLShare.rewriteToPolymorphic(this, new TryLockUninitializedNode(this), new TryLockPolymorphicNode(this), (TryLockBaseNode) this.copy(), newNode, message);
                }
                // The triggering value is finished through the new node.
                return result.executeChained0(frame, operandValue);
            }

            @CompilerDirectives.TruffleBoundary
            protected final TryLockBaseNode specialize0(Object operandValue) {
                if (RubyTypesGen.RUBYTYPES.isRubyMutex(operandValue)) {
                    return (TryLockBaseNode) TryLockRubyMutexNode.create0(this);
                }
                return null;
            }

            /**
             * Moves the operand over from another state and links or unlinks the successor.
             */
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    this.operand = null;
                } else {
                    this.operand = ((TryLockBaseNode) other).operand;
                }
                if (newNext == null) {
                    next0 = null;
                } else {
                    next0 = (TryLockBaseNode) newNext;
                }
            }

            /**
             * No metadata unless a state overrides this.
             */
            public DSLMetadata getMetadata0() {
                return DSLMetadata.NONE;
            }

            public void updateTypes0(Class<?>[] types) {
                return;
            }

            public final Node getNext0() {
                return this.next0;
            }
        }

        /**
         * Declares the child type and constructor shape used by createNode.
         */
        private TryLockNodeFactory() {
            super(MutexNodes.TryLockNode.class, new Class[] {RubyNode.class}, new Class[][] {{RubyContext.class, SourceSection.class, RubyNode.class}});
        }

        /**
         * Returns the lazily created shared factory.
         */
        public static NodeFactory<MutexNodes.TryLockNode> getInstance() {
            if (tryLockNodeFactoryInstance == null) {
                tryLockNodeFactoryInstance = new TryLockNodeFactory();
            }
            return tryLockNodeFactoryInstance;
        }

        @Override
        public MutexNodes.TryLockNode createNode(Object... args) {
            if (args.length != 3) {
                throw new IllegalArgumentException("Invalid create signature.");
            }
            if (args[0] == null || args[0] instanceof RubyContext) {
                if (args[1] == null || args[1] instanceof SourceSection) {
                    if (args[2] == null || args[2] instanceof RubyNode) {
                        return create((RubyContext) args[0], (SourceSection) args[1], (RubyNode) args[2]);
                    }
                }
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        /**
         * New try-lock nodes start uninitialized.
         */
        public static MutexNodes.TryLockNode create(RubyContext context, SourceSection section, RubyNode operand) {
            return TryLockUninitializedNode.create0(context, section, operand);
        }

    }

    /**
     * Builds nodes for unlocking. Unlike the three query nodes, their states produce a RubyMutex,
     * so every typed path goes through executeRubyMutex instead of executeBoolean.
     */
    @GeneratedBy(MutexNodes.UnlockNode.class)
    public static final class UnlockNodeFactory extends NodeFactoryBase<MutexNodes.UnlockNode> {

        /**
         * Shared factory slot, filled on first use.
         */
        private static UnlockNodeFactory unlockNodeFactoryInstance;

        /**
         * Untyped first unlock state.
         */
        @GeneratedBy(MutexNodes.UnlockNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class UnlockUninitializedNode extends UnlockBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(UnlockUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class[] {Object.class}, 0, 0);
            /**
             * Marks a node that has met an unsupported value. It changes getCost and skips
             * invalidation on later calls.
             */
            @CompilerDirectives.CompilationFinal private boolean containsFallback;

            UnlockUninitializedNode(RubyContext context, SourceSection section, RubyNode operand) {
                super(context, section, operand);
            }

            UnlockUninitializedNode(UnlockBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            @Override
            public NodeCost getCost() {
                // Reports MONOMORPHIC once the fallback is settled.
                if (containsFallback) {
                    return NodeCost.MONOMORPHIC;
                }
                return super.getCost();
            }

            @Override
            public Object execute(VirtualFrame frame) {
                try {
                    RubyMutex value = executeRubyMutex(frame);
                    return value;
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            @Override
            public RubyMutex executeRubyMutex(VirtualFrame frame) throws UnexpectedResultException {
                // Invalidates compiled code before specializing, unless the fallback has already
                // been recorded.
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                Object operand;
                operand = this.operand.execute(frame);
                return executeUninitialized0(frame, operand);
            }

            @Override
            protected RubyMutex executeChained0(VirtualFrame frame, Object operandValue) {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized0(frame, operandValue);
            }

            /**
             * A RubyMutex installs the typed unlock state, whose answer is returned. Any other
             * value sets the fallback flag and raises UnsupportedSpecializationException.
             */
            protected RubyMutex executeUninitialized0(VirtualFrame frame, Object operandValue) {
                UnlockBaseNode newNode = specialize0(operandValue);
                if (newNode == null) {
                    if (CompilerDirectives.inInterpreter()) {
                        containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    // The error names the root node and its operand, not this link.
                    UnlockBaseNode root = (UnlockBaseNode) DSLShare.findRoot(this);
                    throw new UnsupportedSpecializationException(root, new Node[] {root.operand}, new Object[] {operandValue});
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    // The rewritten node unlocks for this first value right away.
                    return ((UnlockBaseNode) DSLShare.rewriteUninitialized(this, newNode)).executeChained0(frame, operandValue);
                }
            }

            /**
             * Initial unlock state built by create.
             */
            static MutexNodes.UnlockNode create0(RubyContext context, SourceSection section, RubyNode operand) {
                return new UnlockUninitializedNode(context, section, operand);
            }
        }

        /**
         * Polymorphic unlock head. It evaluates the operand once and forwards the value.
         */
        @GeneratedBy(MutexNodes.UnlockNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class UnlockPolymorphicNode extends UnlockBaseNode {

            @CompilerDirectives.CompilationFinal private Class<?> operandPolymorphicType;

            UnlockPolymorphicNode(UnlockBaseNode copy) {
                super(copy);
            }

            @Override
            public Object execute(VirtualFrame frame) {
                try {
                    RubyMutex value = executeRubyMutex(frame);
                    return value;
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            @Override
            public RubyMutex executeRubyMutex(VirtualFrame frame) throws UnexpectedResultException {
                Object operand;
                operand = this.operand.execute(frame);
                return executeChained0(frame, operand);
            }

            @Override
            public void updateTypes0(Class<?>[] types) {
                operandPolymorphicType = types[0];
            }

            @Override
            protected RubyMutex executeChained0(VirtualFrame frame, Object operandValue) {
                return this.next0.executeChained0(frame, operandValue);
            }
        }

        /**
         * Typed unlock state, returning the RubyMutex given back by unlock.
         */
        @GeneratedBy(MutexNodes.UnlockNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class UnlockRubyMutexNode extends UnlockBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(UnlockRubyMutexNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class[] {RubyMutex.class}, 0, 0);

            UnlockRubyMutexNode(UnlockBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            @Override
            public Object execute(VirtualFrame frame) {
                try {
                    RubyMutex value = executeRubyMutex(frame);
                    return value;
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            @Override
            public RubyMutex executeRubyMutex(VirtualFrame frame) throws UnexpectedResultException {
                RubyMutex operand;
                try {
                    operand = this.operand.executeRubyMutex(frame);
                } catch (UnexpectedResultException ex) {
                    return rewrite0(frame, ex.getResult(), "Expected operandValue instanceof RubyMutex");
                }
                return super.unlock(operand);
            }

            @Override
            protected RubyMutex executeChained0(VirtualFrame frame, Object operandValue) {
                if (RubyTypesGen.RUBYTYPES.isRubyMutex(operandValue)) {
                    RubyMutex operand = RubyTypesGen.RUBYTYPES.asRubyMutex(operandValue);
                    return super.unlock(operand);
                }
                return this.next0.executeChained0(frame, operandValue);
            }

            /**
             * Builds the typed state from the node it replaces.
             */
            static MutexNodes.UnlockNode create0(MutexNodes.UnlockNode rubyNodeChild) {
                return new UnlockRubyMutexNode((UnlockBaseNode) rubyNodeChild);
            }
        }

        /**
         * Parent of the unlock states. Its execution contract returns RubyMutex where the query
         * factories return boolean.
         */
        @GeneratedBy(MutexNodes.UnlockNode.class)
        private abstract static class UnlockBaseNode extends MutexNodes.UnlockNode implements DSLNode {

            /**
             * Operand expression, carried across state changes.
             */
            @Child protected RubyNode operand;
            /**
             * Next chain link, set through adoptChildren0.
             */
            @Child protected UnlockBaseNode next0;

            UnlockBaseNode(RubyContext context, SourceSection section, RubyNode operand) {
                super(context, section);
                this.operand = operand;
            }

            UnlockBaseNode(UnlockBaseNode copy) {
                super(copy);
            }

            /**
             * Builds the rewrite reason, adding the value and its class name only under
             * DetailedRewriteReasons.
             */
            protected static String createInfo0(String message, Object operandValue) {
                if (TruffleOptions.DetailedRewriteReasons) {
                    StringBuilder builder = new StringBuilder(message);
                    builder.append(" (");
                    builder.append("operandValue");
                    builder.append(" = ").append(operandValue);
                    if (operandValue != null) {
                        builder.append(" (").append(operandValue.getClass().getSimpleName()).append(")");
                    }
                    builder.append(")");
                    return builder.toString();
                }
                return message;
            }

            @Override
            public RubyNode getOperand() {
                return this.operand;
            }

            /**
             * Returns the RubyMutex result for a value computed elsewhere.
             */
            protected abstract RubyMutex executeChained0(VirtualFrame frame, Object operandValue);

            /**
             * Same replacement logic as the other factories, typed to RubyMutex. It picks the
             * typed state, or else a fallback-marked uninitialized node, and then finishes the
             * call.
             */
            protected final RubyMutex rewrite0(VirtualFrame frame, Object operandValue, String reason) {
                CompilerAsserts.neverPartOfCompilation();
                UnlockBaseNode newNode = specialize0(operandValue);
                if (newNode == null) {
                    newNode = new UnlockUninitializedNode(this);
                    ((UnlockUninitializedNode) newNode).containsFallback = true;
                }
                String message = createInfo0(reason, operandValue);
                // A null result means a polymorphic chain is built instead of a plain replacement.
                UnlockBaseNode result = (UnlockBaseNode) DSLShare.rewrite(this, newNode, message);
                if (result == null) {
                    result = (UnlockBaseNode) DSLShare.rewriteToPolymorphic(this, new UnlockUninitializedNode(this), new UnlockPolymorphicNode(this), (UnlockBaseNode) this.copy(), newNode, message);
                }
                // The rejected value runs through the node now installed.
                return result.executeChained0(frame, operandValue);
            }

            @CompilerDirectives.TruffleBoundary
            protected final UnlockBaseNode specialize0(Object operandValue) {
                if (RubyTypesGen.RUBYTYPES.isRubyMutex(operandValue)) {
                    return (UnlockBaseNode) UnlockRubyMutexNode.create0(this);
                }
                return null;
            }

            /**
             * Copies the operand from the other state and sets the successor, clearing either
             * field on null.
             */
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    this.operand = null;
                } else {
                    this.operand = ((UnlockBaseNode) other).operand;
                }
                if (newNext == null) {
                    next0 = null;
                } else {
                    next0 = (UnlockBaseNode) newNext;
                }
            }

            public DSLMetadata getMetadata0() {
                return DSLMetadata.NONE;
            }

            public void updateTypes0(Class<?>[] types) {
                return;
            }

            public final Node getNext0() {
                return this.next0;
            }
        }

        /**
         * Registers one RubyNode child and one constructor shape.
         */
        private UnlockNodeFactory() {
            super(MutexNodes.UnlockNode.class, new Class[] {RubyNode.class}, new Class[][] {{RubyContext.class, SourceSection.class, RubyNode.class}});
        }

        /**
         * Creates the factory on first use, then reuses it.
         */
        public static NodeFactory<MutexNodes.UnlockNode> getInstance() {
            if (unlockNodeFactoryInstance == null) {
                unlockNodeFactoryInstance = new UnlockNodeFactory();
            }
            return unlockNodeFactoryInstance;
        }

        @Override
        public MutexNodes.UnlockNode createNode(Object... args) {
            if (args.length != 3) {
                throw new IllegalArgumentException("Invalid create signature.");
            }
            if (args[0] == null || args[0] instanceof RubyContext) {
                if (args[1] == null || args[1] instanceof SourceSection) {
                    if (args[2] == null || args[2] instanceof RubyNode) {
                        return create((RubyContext) args[0], (SourceSection) args[1], (RubyNode) args[2]);
                    }
                }
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        /**
         * Hands out an uninitialized unlock node.
         */
        public static MutexNodes.UnlockNode create(RubyContext context, SourceSection section, RubyNode operand) {
            return UnlockUninitializedNode.create0(context, section, operand);
        }

    }

    /**
     * Builds nodes for locking. Like unlock, their states produce a RubyMutex, here the value
     * returned by lock.
     */
    @GeneratedBy(MutexNodes.LockNode.class)
    public static final class LockNodeFactory extends NodeFactoryBase<MutexNodes.LockNode> {

        /**
         * Lazily created singleton.
         */
        private static LockNodeFactory lockNodeFactoryInstance;

        /**
         * Starting lock state with no assumed operand type.
         */
        @GeneratedBy(MutexNodes.LockNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class LockUninitializedNode extends LockBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(LockUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class[] {Object.class}, 0, 0);
            /**
             * Records that an unsupported value was seen. This affects getCost and the
             * invalidation checks below.
             */
            @CompilerDirectives.CompilationFinal private boolean containsFallback;

            LockUninitializedNode(RubyContext context, SourceSection section, RubyNode operand) {
                super(context, section, operand);
            }

            LockUninitializedNode(LockBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            @Override
            public NodeCost getCost() {
                // MONOMORPHIC once the fallback is set.
                if (containsFallback) {
                    return NodeCost.MONOMORPHIC;
                }
                return super.getCost();
            }

            @Override
            public Object execute(VirtualFrame frame) {
                try {
                    RubyMutex value = executeRubyMutex(frame);
                    return value;
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            @Override
            public RubyMutex executeRubyMutex(VirtualFrame frame) throws UnexpectedResultException {
                // Discards compiled code before specializing, unless already in fallback.
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                Object operand;
                operand = this.operand.execute(frame);
                return executeUninitialized0(frame, operand);
            }

            @Override
            protected RubyMutex executeChained0(VirtualFrame frame, Object operandValue) {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized0(frame, operandValue);
            }

            /**
             * On a RubyMutex, installs the typed lock state and returns its result. Otherwise it
             * records the fallback and throws UnsupportedSpecializationException.
             */
            protected RubyMutex executeUninitialized0(VirtualFrame frame, Object operandValue) {
                LockBaseNode newNode = specialize0(operandValue);
                if (newNode == null) {
                    if (CompilerDirectives.inInterpreter()) {
                        containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    // Reports the failure against the outermost node and its operand.
                    LockBaseNode root = (LockBaseNode) DSLShare.findRoot(this);
                    throw new UnsupportedSpecializationException(root, new Node[] {root.operand}, new Object[] {operandValue});
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    // The new state locks for this value immediately.
                    return ((LockBaseNode) DSLShare.rewriteUninitialized(this, newNode)).executeChained0(frame, operandValue);
                }
            }

            /**
             * Initial lock node built by create.
             */
            static MutexNodes.LockNode create0(RubyContext context, SourceSection section, RubyNode operand) {
                return new LockUninitializedNode(context, section, operand);
            }
        }

        /**
         * Polymorphic lock head that evaluates the operand once.
         */
        @GeneratedBy(MutexNodes.LockNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class LockPolymorphicNode extends LockBaseNode {

            @CompilerDirectives.CompilationFinal private Class<?> operandPolymorphicType;

            LockPolymorphicNode(LockBaseNode copy) {
                super(copy);
            }

            @Override
            public Object execute(VirtualFrame frame) {
                try {
                    RubyMutex value = executeRubyMutex(frame);
                    return value;
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            @Override
            public RubyMutex executeRubyMutex(VirtualFrame frame) throws UnexpectedResultException {
                Object operand;
                operand = this.operand.execute(frame);
                return executeChained0(frame, operand);
            }

            @Override
            public void updateTypes0(Class<?>[] types) {
                operandPolymorphicType = types[0];
            }

            @Override
            protected RubyMutex executeChained0(VirtualFrame frame, Object operandValue) {
                return this.next0.executeChained0(frame, operandValue);
            }
        }

        /**
         * Typed lock state; returns lock's result for a RubyMutex operand.
         */
        @GeneratedBy(MutexNodes.LockNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class LockRubyMutexNode extends LockBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(LockRubyMutexNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class[] {RubyMutex.class}, 0, 0);

            LockRubyMutexNode(LockBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            @Override
            public Object execute(VirtualFrame frame) {
                try {
                    RubyMutex value = executeRubyMutex(frame);
                    return value;
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            @Override
            public RubyMutex executeRubyMutex(VirtualFrame frame) throws UnexpectedResultException {
                RubyMutex operand;
                try {
                    operand = this.operand.executeRubyMutex(frame);
                } catch (UnexpectedResultException ex) {
                    // Finishes this call through the replacement without re-running the operand.
                    return rewrite0(frame, ex.getResult(), "Expected operandValue instanceof RubyMutex");
                }
                return super.lock(operand);
            }

            @Override
            protected RubyMutex executeChained0(VirtualFrame frame, Object operandValue) {
                if (RubyTypesGen.RUBYTYPES.isRubyMutex(operandValue)) {
                    RubyMutex operand = RubyTypesGen.RUBYTYPES.asRubyMutex(operandValue);
                    return super.lock(operand);
                }
                return this.next0.executeChained0(frame, operandValue);
            }

            /**
             * Builds the typed state from the node it replaces.
             */
            static MutexNodes.LockNode create0(MutexNodes.LockNode rubyNodeChild) {
                return new LockRubyMutexNode((LockBaseNode) rubyNodeChild);
            }
        }

        /**
         * Parent of the lock states, holding the operand, the chain link and the rewrite logic.
         */
        @GeneratedBy(MutexNodes.LockNode.class)
        private abstract static class LockBaseNode extends MutexNodes.LockNode implements DSLNode {

            /**
             * Argument expression, moved between states by adoptChildren0.
             */
            @Child protected RubyNode operand;
            /**
             * Successor link; null unless this node is in a chain.
             */
            @Child protected LockBaseNode next0;

            LockBaseNode(RubyContext context, SourceSection section, RubyNode operand) {
                super(context, section);
                this.operand = operand;
            }

            LockBaseNode(LockBaseNode copy) {
                super(copy);
            }

            /**
             * Adds the value and its class to the reason only when detailed rewrite reasons are
             * enabled.
             */
            protected static String createInfo0(String message, Object operandValue) {
                if (TruffleOptions.DetailedRewriteReasons) {
                    StringBuilder builder = new StringBuilder(message);
                    builder.append(" (");
                    builder.append("operandValue");
                    builder.append(" = ").append(operandValue);
                    if (operandValue != null) {
                        builder.append(" (").append(operandValue.getClass().getSimpleName()).append(")");
                    }
                    builder.append(")");
                    return builder.toString();
                }
                return message;
            }

            @Override
            public RubyNode getOperand() {
                return this.operand;
            }

            /**
             * Computes the result for a value the caller already has.
             */
            protected abstract RubyMutex executeChained0(VirtualFrame frame, Object operandValue);

            /**
             * Interpreter-only. It chooses the typed state or a fallback uninitialized node,
             * installs it, and returns the result for the rejected value.
             */
            protected final RubyMutex rewrite0(VirtualFrame frame, Object operandValue, String reason) {
                CompilerAsserts.neverPartOfCompilation();
                LockBaseNode newNode = specialize0(operandValue);
                if (newNode == null) {
                    newNode = new LockUninitializedNode(this);
                    ((LockUninitializedNode) newNode).containsFallback = true;
                }
                String message = createInfo0(reason, operandValue);
                // Falls through to the polymorphic rebuild when the plain rewrite returns null.
                LockBaseNode result = (LockBaseNode) DSLShare.rewrite(this, newNode, message);
                if (result == null) {
                    result = (LockBaseNode) DSLShare.rewriteToPolymorphic(this, new LockUninitializedNode(this), new LockPolymorphicNode(this), (LockBaseNode) this.copy(), newNode, message);
                }
                // The rejected value is answered by the node now in place.
                return result.executeChained0(frame, operandValue);
            }

            @CompilerDirectives.TruffleBoundary
            protected final LockBaseNode specialize0(Object operandValue) {
                if (RubyTypesGen.RUBYTYPES.isRubyMutex(operandValue)) {
                    return (LockBaseNode) LockRubyMutexNode.create0(this);
                }
                return null;
            }

            /**
             * Takes over the operand and sets or clears next0.
             */
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    this.operand = null;
                } else {
                    this.operand = ((LockBaseNode) other).operand;
                }
                if (newNext == null) {
                    next0 = null;
                } else {
                    next0 = (LockBaseNode) newNext;
                }
            }

            public DSLMetadata getMetadata0() {
                return DSLMetadata.NONE;
            }

            public void updateTypes0(Class<?>[] types) {
                return;
            }

            public final Node getNext0() {
                return this.next0;
            }
        }

        /**
         * Declares the child type and constructor shape for reflective creation.
         */
        private LockNodeFactory() {
            super(MutexNodes.LockNode.class, new Class[] {RubyNode.class}, new Class[][] {{RubyContext.class, SourceSection.class, RubyNode.class}});
        }

        /**
         * Returns the shared factory, creating it on the first call.
         */
        public static NodeFactory<MutexNodes.LockNode> getInstance() {
            if (lockNodeFactoryInstance == null) {
                lockNodeFactoryInstance = new LockNodeFactory();
            }
            return lockNodeFactoryInstance;
        }

        @Override
        public MutexNodes.LockNode createNode(Object... args) {
            if (args.length != 3) {
                throw new IllegalArgumentException("Invalid create signature.");
            }
            if (args[0] == null || args[0] instanceof RubyContext) {
                if (args[1] == null || args[1] instanceof SourceSection) {
                    if (args[2] == null || args[2] instanceof RubyNode) {
                        return create((RubyContext) args[0], (SourceSection) args[1], (RubyNode) args[2]);
                    }
                }
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        /**
         * Starts every lock node in the uninitialized state.
         */
        public static MutexNodes.LockNode create(RubyContext context, SourceSection section, RubyNode operand) {
            return LockUninitializedNode.create0(context, section, operand);
        }

    }

    /**
     * Returns a new list on each call, holding the five factories in the order lock, locked query,
     * owned query, try-lock and unlock. Each factory comes from its getInstance, so repeated calls
     * return the same factory objects once they exist.
     */
    public static List<NodeFactory<? extends UnaryCoreMethodNode>> getFactories() {
        return Arrays.<NodeFactory<? extends UnaryCoreMethodNode>>asList(LockNodeFactory.getInstance(), IsLockedNodeFactory.getInstance(), IsOwnedNodeFactory.getInstance(), TryLockNodeFactory.getInstance(), UnlockNodeFactory.getInstance());
    }
}
