/*
 * Turns the value produced by a single child node into a RubyBasicObject. It does so by choosing,
 * at run time, a node specialised for the kind of value the child returns (Ruby object, boolean,
 * int, long, double or BigInteger) and passing the value to the inherited box overload for that
 * kind. Execution starts in an uninitialized node, which inspects the first value with specialize0
 * and replaces itself with the matching specialised node. A specialised node that later meets
 * another kind calls rewrite0, which either swaps in a new specialisation or, through DSLShare,
 * builds a polymorphic chain headed by BoxingPolymorphicNode whose links are tried in order via
 * next0 and executeChained0. Values that no specialisation accepts raise
 * UnsupportedSpecializationException.
 */
package org.jruby.truffle.nodes.cast;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.internal.NodeFactoryBase;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.nodes.NodeInfo;
import com.oracle.truffle.api.nodes.UnexpectedResultException;
import com.oracle.truffle.api.source.SourceSection;

import java.math.BigInteger;

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.nodes.RubyTypesGen;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.core.RubyBasicObject;
import org.jruby.truffle.runtime.core.RubyTrueClass;

@GeneratedBy(BoxingNode.class)
public final class BoxingNodeFactory extends NodeFactoryBase<BoxingNode> {

    private BoxingNodeFactory() {
        // Registers the node class, the single RubyNode child type and the only constructor
        // signature, (RubyContext, SourceSection, RubyNode), which createNode checks its arguments
        // against.
        super(BoxingNode.class, new Class<?>[] { RubyNode.class}, new Class<?>[][] {{ RubyContext.class, SourceSection.class, RubyNode.class}});
    }

    @Override
    public BoxingNode createNode(Object... arguments) {
        // Only three arguments are accepted, and each may be null or of the matching type. For
        // example, (context, null, child) passes, but two arguments, or a String in the first
        // slot, throw IllegalArgumentException.
        if (arguments.length == 3) {
            if ((arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode)) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        } else {
            throw new IllegalArgumentException("Invalid create signature.");
        }
    }

    /**
     * Every node starts uninitialized. Choosing a specialisation is deferred until the first
     * execution, when the child's actual value is known.
     */
    public static BoxingNode create(RubyContext context, SourceSection sourceSection, RubyNode child) {
        return BoxingUninitializedNode.create0(context, sourceSection, child);
    }

    /**
     * Builds the factory on the first call and keeps it in the static instance field. Later calls
     * return that stored object.
     */
    public static NodeFactory<BoxingNode> getInstance() {
        if (instance == null) {
            instance = new BoxingNodeFactory();
        }
        return instance;
    }

    /**
     * Common base of every state. It holds the child and the chain link, the typed
     * child-evaluation helpers, and the logic that picks and installs a specialisation.
     */
    @GeneratedBy(BoxingNode.class)
    private abstract static class BoxingBaseNode extends BoxingNode implements com.oracle.truffle.api.dsl.internal.DSLNode {

        /**
         * The node whose result is boxed. Each execute path evaluates it exactly once before
         * boxing or chaining the value.
         */
        @Node.Child protected RubyNode child;
        /**
         * Next link of a polymorphic chain, assigned through adoptChildren0. executeChained0 falls
         * through to it whenever this link does not accept the value.
         */
        @Node.Child protected BoxingBaseNode next0;

        BoxingBaseNode(RubyContext $context, SourceSection $sourceSection, RubyNode child) {
            super($context, $sourceSection);
            this.child = child;
        }

        BoxingBaseNode(BoxingBaseNode copy) {
            super(copy);
        }

        /**
         * Boxes an already-evaluated value if this link accepts it, and otherwise hands the value
         * on to next0. Because the value is passed in, the child is never executed a second time
         * while the chain is walked.
         */
        protected abstract RubyBasicObject executeChained0(VirtualFrame frameValue, Object childValue);

        /**
         * The recorded implicit type picks the child method: boolean.class calls executeBoolean,
         * and RubyTrueClass calls executeRubyTrueClass and unboxes the result. Any other type is
         * treated as RubyFalseClass. A mismatch surfaces as UnexpectedResultException, which
         * carries the value the child actually produced.
         */
        protected final boolean executeChildBoolean(VirtualFrame frameValue, Class<?> childValueImplicitType) throws UnexpectedResultException {
            boolean childValue;
            if (childValueImplicitType == boolean.class) {
                childValue = child.executeBoolean(frameValue);
            } else if (childValueImplicitType == RubyTrueClass.class) {
                childValue = RubyTypesGen.RUBYTYPES.unboxBoolean(child.executeRubyTrueClass(frameValue));
            } else {
                childValue = RubyTypesGen.RUBYTYPES.unboxBoolean(child.executeRubyFalseClass(frameValue));
            }
            return childValue;
        }

        /**
         * If int.class was recorded, the child's typed executeIntegerFixnum is used. Otherwise the
         * child runs generically, and the result must pass expectIntegerFixnum before it is
         * unboxed to an int.
         */
        protected final int executeChildInt(VirtualFrame frameValue, Class<?> childValueImplicitType) throws UnexpectedResultException {
            int childValue;
            if (childValueImplicitType == int.class) {
                childValue = child.executeIntegerFixnum(frameValue);
            } else {
                childValue = RubyTypesGen.RUBYTYPES.unboxIntegerFixnum(RubyTypesGen.RUBYTYPES.expectIntegerFixnum(child.execute(frameValue)));
            }
            return childValue;
        }

        /**
         * Same scheme as the int helper: a direct executeLongFixnum for long.class, otherwise a
         * generic execute followed by expectLongFixnum and unboxing.
         */
        protected final long executeChildLong(VirtualFrame frameValue, Class<?> childValueImplicitType) throws UnexpectedResultException {
            long childValue;
            if (childValueImplicitType == long.class) {
                childValue = child.executeLongFixnum(frameValue);
            } else {
                childValue = RubyTypesGen.RUBYTYPES.unboxLongFixnum(RubyTypesGen.RUBYTYPES.expectLongFixnum(child.execute(frameValue)));
            }
            return childValue;
        }

        /**
         * Direct executeFloat for double.class; otherwise a generic execute, then expectRubyFloat
         * and unboxFloat to get the primitive.
         */
        protected final double executeChildDouble(VirtualFrame frameValue, Class<?> childValueImplicitType) throws UnexpectedResultException {
            double childValue;
            if (childValueImplicitType == double.class) {
                childValue = child.executeFloat(frameValue);
            } else {
                childValue = RubyTypesGen.RUBYTYPES.unboxFloat(RubyTypesGen.RUBYTYPES.expectRubyFloat(child.execute(frameValue)));
            }
            return childValue;
        }

        /**
         * Direct executeBignum for BigInteger.class; otherwise a generic execute, then
         * expectRubyBignum and unboxBignum.
         */
        protected final BigInteger executeChildBigInteger(VirtualFrame frameValue, Class<?> childValueImplicitType) throws UnexpectedResultException {
            BigInteger childValue;
            if (childValueImplicitType == BigInteger.class) {
                childValue = child.executeBignum(frameValue);
            } else {
                childValue = RubyTypesGen.RUBYTYPES.unboxBignum(RubyTypesGen.RUBYTYPES.expectRubyBignum(child.execute(frameValue)));
            }
            return childValue;
        }

        /**
         * Called by a specialised node whose typed evaluation failed; childValue is the value the
         * child really returned. It finds or builds a node that handles that value, installs it in
         * the tree, and finishes the current call through it.
         */
        protected final RubyBasicObject rewrite0(VirtualFrame frameValue, Object childValue, String reason) {
            // Rewriting changes the node tree, so this path must only ever run in the interpreter.
            com.oracle.truffle.api.CompilerAsserts.neverPartOfCompilation();
            // When no specialisation fits, an uninitialized copy flagged containsFallback takes
            // over. Later unsupported values then reach the exception without invalidating
            // compiled code again.
            BoxingBaseNode newNode = specialize0(childValue);
            if (newNode == null) {
                newNode = new BoxingUninitializedNode(this);
                ((BoxingUninitializedNode) newNode).containsFallback = true;
            }
            // Builds the rewrite reason; the value is added only when detailed reasons are enabled
            // (see createInfo0).
            String message = createInfo0(reason, childValue);

            // DSLShare.rewrite is tried first. A null result makes the code build a polymorphic
            // chain instead, from a fresh uninitialized tail, a polymorphic head, a copy of this
            // node and newNode.
            BoxingBaseNode returnNode = (BoxingBaseNode) com.oracle.truffle.api.dsl.internal.DSLShare.rewrite(this, newNode, message);
            if (returnNode == null) {
                returnNode = (BoxingBaseNode) com.oracle.truffle.api.dsl.internal.DSLShare.rewriteToPolymorphic(this, new BoxingUninitializedNode(this),
                new BoxingPolymorphicNode(this), (BoxingBaseNode) copy(), newNode, message);
            }
            // The already-computed value is fed to the resulting node's executeChained0, so this
            // call still returns a boxed result and the child's side effects happen only once.
            return returnNode.executeChained0(frameValue, childValue);
        }

        /**
         * Kinds are tested in a fixed order: RubyBasicObject, then boolean, int, long, double and
         * BigInteger, and the first match wins. A value that passes both the int and the long
         * checks therefore gets an int node. For implicit kinds, the exact source class is
         * recorded so the new node knows which representation to expect. It returns null when no
         * kind matches.
         */
        @CompilerDirectives.TruffleBoundary
        protected final BoxingBaseNode specialize0(Object childValue) {
            if (RubyTypesGen.RUBYTYPES.isRubyBasicObject(childValue)) {
                return (BoxingBaseNode) BoxingRubyBasicObjectNode.create0(this);
            } else if (RubyTypesGen.RUBYTYPES.isImplicitBoolean(childValue)) {
                Class<?> childValueImplicitType = RubyTypesGen.RUBYTYPES.getImplicitBooleanClass(childValue);
                return (BoxingBaseNode) BoxingBooleanNode.create0(this, childValueImplicitType);
            } else if (RubyTypesGen.RUBYTYPES.isImplicitInteger(childValue)) {
                Class<?> childValueImplicitType = RubyTypesGen.RUBYTYPES.getImplicitIntegerClass(childValue);
                return (BoxingBaseNode) BoxingIntNode.create0(this, childValueImplicitType);
            } else if (RubyTypesGen.RUBYTYPES.isImplicitLong(childValue)) {
                Class<?> childValueImplicitType = RubyTypesGen.RUBYTYPES.getImplicitLongClass(childValue);
                return (BoxingBaseNode) BoxingLongNode.create0(this, childValueImplicitType);
            } else if (RubyTypesGen.RUBYTYPES.isImplicitDouble(childValue)) {
                Class<?> childValueImplicitType = RubyTypesGen.RUBYTYPES.getImplicitDoubleClass(childValue);
                return (BoxingBaseNode) BoxingDoubleNode.create0(this, childValueImplicitType);
            } else if (RubyTypesGen.RUBYTYPES.isImplicitBigInteger(childValue)) {
                Class<?> childValueImplicitType = RubyTypesGen.RUBYTYPES.getImplicitBigIntegerClass(childValue);
                return (BoxingBaseNode) BoxingBigIntegerNode.create0(this, childValueImplicitType);
            } else {
                return null;
            }
        }

        /**
         * Lets this node take over another node's child and its next link. A null other clears
         * child, and a null newNext clears next0.
         */
        public final void adoptChildren0(Node other, Node newNext) {
            if (other == null) {
                this.child = null;
            } else {
                this.child = ((BoxingBaseNode) other).child;
            }
            if (newNext == null) {
                this.next0 = null;
            } else {
                this.next0 = (BoxingBaseNode) newNext;
            }
        }

        /**
         * The base has no metadata; each concrete state overrides this with its own METADATA
         * describing the type it handles.
         */
        public com.oracle.truffle.api.dsl.internal.DSLMetadata getMetadata0() {
            return com.oracle.truffle.api.dsl.internal.DSLMetadata.NONE;
        }

        /**
         * Ignores type updates. Only the polymorphic head records the type passed in.
         */
        public void updateTypes0(Class<?>[] types) {
        }

        public final Node getNext0() {
            return next0;
        }

        /**
         * Same three-way choice as executeChildBoolean, but it checks a value that was already
         * evaluated instead of running the child. frameValue is not read.
         */
        protected static boolean expectChildBoolean(VirtualFrame frameValue, Object childValueEvaluated, Class<?> childValueImplicitType) throws UnexpectedResultException {
            boolean childValue;
            if (childValueImplicitType == boolean.class) {
                childValue = RubyTypesGen.RUBYTYPES.expectBoolean(childValueEvaluated);
            } else if (childValueImplicitType == RubyTrueClass.class) {
                childValue = RubyTypesGen.RUBYTYPES.unboxBoolean(RubyTypesGen.RUBYTYPES.expectRubyTrueClass(childValueEvaluated));
            } else {
                childValue = RubyTypesGen.RUBYTYPES.unboxBoolean(RubyTypesGen.RUBYTYPES.expectRubyFalseClass(childValueEvaluated));
            }
            return childValue;
        }

        /**
         * int.class accepts the value through expectInteger. Any other recorded type requires an
         * IntegerFixnum, which is then unboxed.
         */
        protected static int expectChildInt(VirtualFrame frameValue, Object childValueEvaluated, Class<?> childValueImplicitType) throws UnexpectedResultException {
            int childValue;
            if (childValueImplicitType == int.class) {
                childValue = RubyTypesGen.RUBYTYPES.expectInteger(childValueEvaluated);
            } else {
                childValue = RubyTypesGen.RUBYTYPES.unboxIntegerFixnum(RubyTypesGen.RUBYTYPES.expectIntegerFixnum(childValueEvaluated));
            }
            return childValue;
        }

        /**
         * long.class uses expectLong; otherwise the value must be a LongFixnum and is unboxed.
         */
        protected static long expectChildLong(VirtualFrame frameValue, Object childValueEvaluated, Class<?> childValueImplicitType) throws UnexpectedResultException {
            long childValue;
            if (childValueImplicitType == long.class) {
                childValue = RubyTypesGen.RUBYTYPES.expectLong(childValueEvaluated);
            } else {
                childValue = RubyTypesGen.RUBYTYPES.unboxLongFixnum(RubyTypesGen.RUBYTYPES.expectLongFixnum(childValueEvaluated));
            }
            return childValue;
        }

        /**
         * double.class uses expectDouble; otherwise the value must be a RubyFloat and is unboxed
         * with unboxFloat.
         */
        protected static double expectChildDouble(VirtualFrame frameValue, Object childValueEvaluated, Class<?> childValueImplicitType) throws UnexpectedResultException {
            double childValue;
            if (childValueImplicitType == double.class) {
                childValue = RubyTypesGen.RUBYTYPES.expectDouble(childValueEvaluated);
            } else {
                childValue = RubyTypesGen.RUBYTYPES.unboxFloat(RubyTypesGen.RUBYTYPES.expectRubyFloat(childValueEvaluated));
            }
            return childValue;
        }

        /**
         * BigInteger.class uses expectBigInteger; otherwise the value must be a RubyBignum and is
         * unboxed.
         */
        protected static BigInteger expectChildBigInteger(VirtualFrame frameValue, Object childValueEvaluated, Class<?> childValueImplicitType) throws UnexpectedResultException {
            BigInteger childValue;
            if (childValueImplicitType == BigInteger.class) {
                childValue = RubyTypesGen.RUBYTYPES.expectBigInteger(childValueEvaluated);
            } else {
                childValue = RubyTypesGen.RUBYTYPES.unboxBignum(RubyTypesGen.RUBYTYPES.expectRubyBignum(childValueEvaluated));
            }
            return childValue;
        }

        /**
         * When TruffleOptions.DetailedRewriteReasons is on, the value and its simple class name
         * are appended. For example, "Expected childValue instanceof int" and 2.5 give "Expected
         * childValue instanceof int (childValue = 2.5 (Double))". A null value omits the class
         * name, and with the option off the message is returned unchanged.
         */
        protected static String createInfo0(String message, Object childValue) {
            if (com.oracle.truffle.api.TruffleOptions.DetailedRewriteReasons) {
                StringBuilder builder = new StringBuilder(message);
                builder.append(" (");
                    builder.append("childValue").append(" = ").append(childValue);
                    if (childValue != null) {
                        builder.append(" ").append("(").append(childValue.getClass().getSimpleName()).append(")");
                    }
                builder.append(")");
                return builder.toString();
            } else {
                return message;
            }
        }

    }
    /**
     * Starting state created by the factory, and also the tail of every polymorphic chain. It
     * specialises itself on whatever value reaches it.
     */
    @GeneratedBy(BoxingNode.class)
    @NodeInfo(cost = NodeCost.UNINITIALIZED)
    private static final class BoxingUninitializedNode extends BoxingBaseNode {

        /**
         * Declares that this state accepts a plain Object, since it has not yet committed to a
         * value kind.
         */
        private static final com.oracle.truffle.api.dsl.internal.DSLMetadata METADATA = new com.oracle.truffle.api.dsl.internal.DSLMetadata(BoxingUninitializedNode.class, com.oracle.truffle.api.dsl.internal.DSLMetadata.EMPTY_CLASS_ARRAY, com.oracle.truffle.api.dsl.internal.DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] { Object.class}, 0, 0);

        /**
         * Set once a value has matched no specialisation. Marked CompilationFinal, so compiled
         * code treats the flag as a constant.
         */
        @CompilerDirectives.CompilationFinal private boolean containsFallback;

        BoxingUninitializedNode(RubyContext $context, SourceSection $sourceSection, RubyNode child) {
            super( $context, $sourceSection, child);
        }

        BoxingUninitializedNode(BoxingBaseNode copy) {
            super(copy);
        }

        @Override
        public com.oracle.truffle.api.dsl.internal.DSLMetadata getMetadata0() {
            return METADATA;
        }

        @Override
        public NodeCost getCost() {
            // With the fallback flag set, the node reports MONOMORPHIC cost; otherwise it reports
            // the cost from its NodeInfo annotation, UNINITIALIZED.
            return containsFallback ? NodeCost.MONOMORPHIC : super.getCost();
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
            // Generic execution also yields a RubyBasicObject, so it simply delegates.
            return executeRubyBasicObject(frameValue);
        }

        @Override
        public RubyBasicObject executeRubyBasicObject(VirtualFrame frameValue) {
            // Unless the node already holds the fallback, reaching it means the tree is about to
            // change, so compiled code is invalidated before specialising.
            if (!containsFallback) {
                com.oracle.truffle.api.CompilerDirectives.transferToInterpreterAndInvalidate();
            }
            // The child runs generically because no expected type is known yet.
            Object childValue = child.execute(frameValue);
            return executeUninitialized0(frameValue, childValue);
        }

        @Override
        protected RubyBasicObject executeRubyBasicObject(VirtualFrame frameValue, Object childValueEvaluated) {
            if (!containsFallback) {
                com.oracle.truffle.api.CompilerDirectives.transferToInterpreterAndInvalidate();
            }
            Object childValue = childValueEvaluated;
            return executeUninitialized0(frameValue, childValue);
        }

        @Override
        protected RubyBasicObject executeChained0(VirtualFrame frameValue, Object childValue) {
            // As the chain tail, this receives values that every earlier link rejected, and
            // specialises on them.
            if (!containsFallback) {
                com.oracle.truffle.api.CompilerDirectives.transferToInterpreterAndInvalidate();
            }
            return executeUninitialized0(frameValue, childValue);
        }

        /**
         * Picks a specialisation for childValue. If one exists, it rewrites this node into it and
         * runs the value through it; otherwise it throws.
         */
        protected RubyBasicObject executeUninitialized0(VirtualFrame frameValue, Object childValue) {
            BoxingBaseNode newNode = specialize0(childValue);
            if (newNode == null) {
                // The fallback flag is written only while interpreting, so compiled code never
                // stores to the CompilationFinal field.
                if (com.oracle.truffle.api.CompilerDirectives.inInterpreter()) {
                    containsFallback = true;
                }
                // Leaves compiled code without invalidating it, so an unsupported value does not
                // throw away the compiled tree.
                com.oracle.truffle.api.CompilerDirectives.transferToInterpreter();
                // The exception reports the root of the chain and that root's child, rather than
                // this inner link.
                BoxingBaseNode $root = (BoxingBaseNode) com.oracle.truffle.api.dsl.internal.DSLShare.findRoot(this);
                throw new com.oracle.truffle.api.dsl.UnsupportedSpecializationException($root, new Node[] { $root.child}, new Object[] { childValue});
            } else {
                com.oracle.truffle.api.CompilerDirectives.transferToInterpreterAndInvalidate();
                // rewriteUninitialized installs the new node in place of this one. The value is
                // then passed on, so the child is not run again.
                return ((BoxingBaseNode) com.oracle.truffle.api.dsl.internal.DSLShare.rewriteUninitialized(this, newNode)).executeChained0(frameValue, childValue);
            }
        }

        /**
         * Builds the initial node exactly as the factory's create method receives its arguments.
         */
        static BoxingNode create0(RubyContext $context, SourceSection $sourceSection, RubyNode child) {
            return new BoxingUninitializedNode($context, $sourceSection, child);
        }

    }
    /**
     * State for children that already return a RubyBasicObject; the value is passed to box as it
     * is.
     */
    @GeneratedBy(BoxingNode.class)
    @NodeInfo(cost = NodeCost.MONOMORPHIC)
    private static final class BoxingRubyBasicObjectNode extends BoxingBaseNode {

        /**
         * Declares RubyBasicObject as the one accepted child type.
         */
        private static final com.oracle.truffle.api.dsl.internal.DSLMetadata METADATA = new com.oracle.truffle.api.dsl.internal.DSLMetadata(BoxingRubyBasicObjectNode.class, com.oracle.truffle.api.dsl.internal.DSLMetadata.EMPTY_CLASS_ARRAY, com.oracle.truffle.api.dsl.internal.DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] { RubyBasicObject.class}, 0, 0);

        BoxingRubyBasicObjectNode(BoxingBaseNode copy) {
            super(copy);
        }

        @Override
        public com.oracle.truffle.api.dsl.internal.DSLMetadata getMetadata0() {
            return METADATA;
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
            return executeRubyBasicObject(frameValue);
        }

        @Override
        public RubyBasicObject executeRubyBasicObject(VirtualFrame frameValue) {
            RubyBasicObject childValue;
            try {
                // Asks the child for a RubyBasicObject directly. Any other result throws, carrying
                // the actual value into rewrite0.
                childValue = child.executeRubyBasicObject(frameValue);
            } catch (UnexpectedResultException ex) {
                return rewrite0(frameValue, ex.getResult(), "Expected childValue instanceof RubyBasicObject");
            }
            return super.box(childValue);
        }

        @Override
        protected RubyBasicObject executeRubyBasicObject(VirtualFrame frameValue, Object childValueEvaluated) {
            RubyBasicObject childValue;
            try {
                // Checks a pre-evaluated value with expectRubyBasicObject; a mismatch goes to
                // rewrite0 with that value.
                childValue = RubyTypesGen.RUBYTYPES.expectRubyBasicObject(childValueEvaluated);
            } catch (UnexpectedResultException ex) {
                return rewrite0(frameValue, ex.getResult(), "Expected childValue instanceof RubyBasicObject");
            }
            return super.box(childValue);
        }

        @Override
        protected RubyBasicObject executeChained0(VirtualFrame frameValue, Object childValue) {
            // In a chain, this link boxes only Ruby objects and forwards everything else to next0.
            if (RubyTypesGen.RUBYTYPES.isRubyBasicObject(childValue)) {
                RubyBasicObject childValueCast = RubyTypesGen.RUBYTYPES.asRubyBasicObject(childValue);
                return super.box(childValueCast);
            } else {
                return next0.executeChained0(frameValue, childValue);
            }
        }

        /**
         * Wraps the current node so the new state can take its place through the base copy
         * constructor.
         */
        static BoxingNode create0(BoxingNode current) {
            return new BoxingRubyBasicObjectNode((BoxingBaseNode) current);
        }

    }
    /**
     * State for boolean-like child results. childValueImplicitType fixes which representation
     * (boolean, RubyTrueClass or RubyFalseClass) the child is expected to produce.
     */
    @GeneratedBy(BoxingNode.class)
    @NodeInfo(cost = NodeCost.MONOMORPHIC)
    private static final class BoxingBooleanNode extends BoxingBaseNode {

        private static final com.oracle.truffle.api.dsl.internal.DSLMetadata METADATA = new com.oracle.truffle.api.dsl.internal.DSLMetadata(BoxingBooleanNode.class, com.oracle.truffle.api.dsl.internal.DSLMetadata.EMPTY_CLASS_ARRAY, com.oracle.truffle.api.dsl.internal.DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] { boolean.class}, 0, 0);
        /**
         * Fixed when the node is created by specialize0. It selects both the child method and the
         * unboxing step in the helpers.
         */
        private final Class<?> childValueImplicitType;

        BoxingBooleanNode(BoxingBaseNode copy, Class<?> childValue_implicitType) {
            super(copy);
            this.childValueImplicitType = childValue_implicitType;
        }

        @Override
        public com.oracle.truffle.api.dsl.internal.DSLMetadata getMetadata0() {
            return METADATA;
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
            return executeRubyBasicObject(frameValue);
        }

        @Override
        public RubyBasicObject executeRubyBasicObject(VirtualFrame frameValue) {
            boolean childValue;
            try {
                // The helper runs the child in the recorded representation. On a mismatch, the
                // actual result is used to rewrite the tree.
                childValue = executeChildBoolean(frameValue, childValueImplicitType);
            } catch (UnexpectedResultException ex) {
                return rewrite0(frameValue, ex.getResult(), "Expected childValue instanceof boolean");
            }
            return super.box(childValue);
        }

        @Override
        protected RubyBasicObject executeRubyBasicObject(VirtualFrame frameValue, Object childValueEvaluated) {
            boolean childValue;
            try {
                // Same representation check, applied to a value that was already evaluated.
                childValue = expectChildBoolean(frameValue, childValueEvaluated, childValueImplicitType);
            } catch (UnexpectedResultException ex) {
                return rewrite0(frameValue, ex.getResult(), "Expected childValue instanceof boolean");
            }
            return super.box(childValue);
        }

        @Override
        protected RubyBasicObject executeChained0(VirtualFrame frameValue, Object childValue) {
            // Accepts the value only if it matches the recorded source type, and converts it to a
            // primitive boolean before boxing. Other values fall through to next0.
            if (RubyTypesGen.RUBYTYPES.isImplicitBoolean(childValue, childValueImplicitType)) {
                boolean childValueCast = RubyTypesGen.RUBYTYPES.asImplicitBoolean(childValue, childValueImplicitType);
                return super.box(childValueCast);
            } else {
                return next0.executeChained0(frameValue, childValue);
            }
        }

        /**
         * Builds the state with the representation chosen by specialize0.
         */
        static BoxingNode create0(BoxingNode current, Class<?> childValue_implicitType) {
            return new BoxingBooleanNode((BoxingBaseNode) current, childValue_implicitType);
        }

    }
    /**
     * State for int results; the recorded implicit type tells whether the child yields a raw int
     * or an IntegerFixnum to unbox.
     */
    @GeneratedBy(BoxingNode.class)
    @NodeInfo(cost = NodeCost.MONOMORPHIC)
    private static final class BoxingIntNode extends BoxingBaseNode {

        private static final com.oracle.truffle.api.dsl.internal.DSLMetadata METADATA = new com.oracle.truffle.api.dsl.internal.DSLMetadata(BoxingIntNode.class, com.oracle.truffle.api.dsl.internal.DSLMetadata.EMPTY_CLASS_ARRAY, com.oracle.truffle.api.dsl.internal.DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] { int.class}, 0, 0);
        private final Class<?> childValueImplicitType;

        BoxingIntNode(BoxingBaseNode copy, Class<?> childValue_implicitType) {
            super(copy);
            this.childValueImplicitType = childValue_implicitType;
        }

        @Override
        public com.oracle.truffle.api.dsl.internal.DSLMetadata getMetadata0() {
            return METADATA;
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
            return executeRubyBasicObject(frameValue);
        }

        @Override
        public RubyBasicObject executeRubyBasicObject(VirtualFrame frameValue) {
            int childValue;
            try {
                // Typed child execution; on mismatch, the rewrite reason names int and rewrite0
                // receives the actual value.
                childValue = executeChildInt(frameValue, childValueImplicitType);
            } catch (UnexpectedResultException ex) {
                return rewrite0(frameValue, ex.getResult(), "Expected childValue instanceof int");
            }
            return super.box(childValue);
        }

        @Override
        protected RubyBasicObject executeRubyBasicObject(VirtualFrame frameValue, Object childValueEvaluated) {
            int childValue;
            try {
                // Validates a pre-evaluated value against the recorded int representation.
                childValue = expectChildInt(frameValue, childValueEvaluated, childValueImplicitType);
            } catch (UnexpectedResultException ex) {
                return rewrite0(frameValue, ex.getResult(), "Expected childValue instanceof int");
            }
            return super.box(childValue);
        }

        @Override
        protected RubyBasicObject executeChained0(VirtualFrame frameValue, Object childValue) {
            // Chain test limited to the recorded representation; matching values are converted to
            // int and boxed, and others go to next0.
            if (RubyTypesGen.RUBYTYPES.isImplicitInteger(childValue, childValueImplicitType)) {
                int childValueCast = RubyTypesGen.RUBYTYPES.asImplicitInteger(childValue, childValueImplicitType);
                return super.box(childValueCast);
            } else {
                return next0.executeChained0(frameValue, childValue);
            }
        }

        static BoxingNode create0(BoxingNode current, Class<?> childValue_implicitType) {
            return new BoxingIntNode((BoxingBaseNode) current, childValue_implicitType);
        }

    }
    /**
     * State for long results, either a raw long or a LongFixnum as recorded at specialisation.
     */
    @GeneratedBy(BoxingNode.class)
    @NodeInfo(cost = NodeCost.MONOMORPHIC)
    private static final class BoxingLongNode extends BoxingBaseNode {

        private static final com.oracle.truffle.api.dsl.internal.DSLMetadata METADATA = new com.oracle.truffle.api.dsl.internal.DSLMetadata(BoxingLongNode.class, com.oracle.truffle.api.dsl.internal.DSLMetadata.EMPTY_CLASS_ARRAY, com.oracle.truffle.api.dsl.internal.DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] { long.class}, 0, 0);
        private final Class<?> childValueImplicitType;

        BoxingLongNode(BoxingBaseNode copy, Class<?> childValue_implicitType) {
            super(copy);
            this.childValueImplicitType = childValue_implicitType;
        }

        @Override
        public com.oracle.truffle.api.dsl.internal.DSLMetadata getMetadata0() {
            return METADATA;
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
            return executeRubyBasicObject(frameValue);
        }

        @Override
        public RubyBasicObject executeRubyBasicObject(VirtualFrame frameValue) {
            long childValue;
            try {
                // Typed child execution; on mismatch, rewrite0 receives the actual value with a
                // reason naming long.
                childValue = executeChildLong(frameValue, childValueImplicitType);
            } catch (UnexpectedResultException ex) {
                return rewrite0(frameValue, ex.getResult(), "Expected childValue instanceof long");
            }
            return super.box(childValue);
        }

        @Override
        protected RubyBasicObject executeRubyBasicObject(VirtualFrame frameValue, Object childValueEvaluated) {
            long childValue;
            try {
                // Validates a pre-evaluated value against the recorded long representation.
                childValue = expectChildLong(frameValue, childValueEvaluated, childValueImplicitType);
            } catch (UnexpectedResultException ex) {
                return rewrite0(frameValue, ex.getResult(), "Expected childValue instanceof long");
            }
            return super.box(childValue);
        }

        @Override
        protected RubyBasicObject executeChained0(VirtualFrame frameValue, Object childValue) {
            // Boxes values of the recorded long representation and forwards anything else along
            // the chain.
            if (RubyTypesGen.RUBYTYPES.isImplicitLong(childValue, childValueImplicitType)) {
                long childValueCast = RubyTypesGen.RUBYTYPES.asImplicitLong(childValue, childValueImplicitType);
                return super.box(childValueCast);
            } else {
                return next0.executeChained0(frameValue, childValue);
            }
        }

        static BoxingNode create0(BoxingNode current, Class<?> childValue_implicitType) {
            return new BoxingLongNode((BoxingBaseNode) current, childValue_implicitType);
        }

    }
    /**
     * State for floating-point results, either a raw double or a RubyFloat as recorded.
     */
    @GeneratedBy(BoxingNode.class)
    @NodeInfo(cost = NodeCost.MONOMORPHIC)
    private static final class BoxingDoubleNode extends BoxingBaseNode {

        private static final com.oracle.truffle.api.dsl.internal.DSLMetadata METADATA = new com.oracle.truffle.api.dsl.internal.DSLMetadata(BoxingDoubleNode.class, com.oracle.truffle.api.dsl.internal.DSLMetadata.EMPTY_CLASS_ARRAY, com.oracle.truffle.api.dsl.internal.DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] { double.class}, 0, 0);
        private final Class<?> childValueImplicitType;

        BoxingDoubleNode(BoxingBaseNode copy, Class<?> childValue_implicitType) {
            super(copy);
            this.childValueImplicitType = childValue_implicitType;
        }

        @Override
        public com.oracle.truffle.api.dsl.internal.DSLMetadata getMetadata0() {
            return METADATA;
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
            return executeRubyBasicObject(frameValue);
        }

        @Override
        public RubyBasicObject executeRubyBasicObject(VirtualFrame frameValue) {
            double childValue;
            try {
                // Typed child execution; on mismatch, rewrite0 receives the actual value with a
                // reason naming double.
                childValue = executeChildDouble(frameValue, childValueImplicitType);
            } catch (UnexpectedResultException ex) {
                return rewrite0(frameValue, ex.getResult(), "Expected childValue instanceof double");
            }
            return super.box(childValue);
        }

        @Override
        protected RubyBasicObject executeRubyBasicObject(VirtualFrame frameValue, Object childValueEvaluated) {
            double childValue;
            try {
                // Validates a pre-evaluated value against the recorded double representation.
                childValue = expectChildDouble(frameValue, childValueEvaluated, childValueImplicitType);
            } catch (UnexpectedResultException ex) {
                return rewrite0(frameValue, ex.getResult(), "Expected childValue instanceof double");
            }
            return super.box(childValue);
        }

        @Override
        protected RubyBasicObject executeChained0(VirtualFrame frameValue, Object childValue) {
            // Boxes values of the recorded double representation and forwards anything else to
            // next0.
            if (RubyTypesGen.RUBYTYPES.isImplicitDouble(childValue, childValueImplicitType)) {
                double childValueCast = RubyTypesGen.RUBYTYPES.asImplicitDouble(childValue, childValueImplicitType);
                return super.box(childValueCast);
            } else {
                return next0.executeChained0(frameValue, childValue);
            }
        }

        static BoxingNode create0(BoxingNode current, Class<?> childValue_implicitType) {
            return new BoxingDoubleNode((BoxingBaseNode) current, childValue_implicitType);
        }

    }
    /**
     * State for big-integer results, either a raw BigInteger or a RubyBignum as recorded.
     */
    @GeneratedBy(BoxingNode.class)
    @NodeInfo(cost = NodeCost.MONOMORPHIC)
    private static final class BoxingBigIntegerNode extends BoxingBaseNode {

        private static final com.oracle.truffle.api.dsl.internal.DSLMetadata METADATA = new com.oracle.truffle.api.dsl.internal.DSLMetadata(BoxingBigIntegerNode.class, com.oracle.truffle.api.dsl.internal.DSLMetadata.EMPTY_CLASS_ARRAY, com.oracle.truffle.api.dsl.internal.DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] { BigInteger.class}, 0, 0);
        private final Class<?> childValueImplicitType;

        BoxingBigIntegerNode(BoxingBaseNode copy, Class<?> childValue_implicitType) {
            super(copy);
            this.childValueImplicitType = childValue_implicitType;
        }

        @Override
        public com.oracle.truffle.api.dsl.internal.DSLMetadata getMetadata0() {
            return METADATA;
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
            return executeRubyBasicObject(frameValue);
        }

        @Override
        public RubyBasicObject executeRubyBasicObject(VirtualFrame frameValue) {
            BigInteger childValue;
            try {
                // Typed child execution; on mismatch, rewrite0 receives the actual value with a
                // reason naming BigInteger.
                childValue = executeChildBigInteger(frameValue, childValueImplicitType);
            } catch (UnexpectedResultException ex) {
                return rewrite0(frameValue, ex.getResult(), "Expected childValue instanceof BigInteger");
            }
            return super.box(childValue);
        }

        @Override
        protected RubyBasicObject executeRubyBasicObject(VirtualFrame frameValue, Object childValueEvaluated) {
            BigInteger childValue;
            try {
                // Validates a pre-evaluated value against the recorded BigInteger representation.
                childValue = expectChildBigInteger(frameValue, childValueEvaluated, childValueImplicitType);
            } catch (UnexpectedResultException ex) {
                return rewrite0(frameValue, ex.getResult(), "Expected childValue instanceof BigInteger");
            }
            return super.box(childValue);
        }

        @Override
        protected RubyBasicObject executeChained0(VirtualFrame frameValue, Object childValue) {
            // Boxes values of the recorded representation and forwards anything else to next0.
            if (RubyTypesGen.RUBYTYPES.isImplicitBigInteger(childValue, childValueImplicitType)) {
                BigInteger childValueCast = RubyTypesGen.RUBYTYPES.asImplicitBigInteger(childValue, childValueImplicitType);
                return super.box(childValueCast);
            } else {
                return next0.executeChained0(frameValue, childValue);
            }
        }

        static BoxingNode create0(BoxingNode current, Class<?> childValue_implicitType) {
            return new BoxingBigIntegerNode((BoxingBaseNode) current, childValue_implicitType);
        }

    }
    /**
     * Head of a polymorphic chain. It evaluates the child once, using the narrowest typed method
     * it has been told about, and then lets the links after it pick the matching box.
     */
    @GeneratedBy(BoxingNode.class)
    @NodeInfo(cost = NodeCost.POLYMORPHIC)
    private static final class BoxingPolymorphicNode extends BoxingBaseNode {

        /**
         * Type set through updateTypes0 that picks the child execute method. Any class not listed
         * below, including null or Object.class, uses the generic execute.
         */
        @CompilerDirectives.CompilationFinal private Class<?> childPolymorphicType;

        BoxingPolymorphicNode(BoxingBaseNode copy) {
            super(copy);
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
            return executeRubyBasicObject(frameValue);
        }

        @Override
        public RubyBasicObject executeRubyBasicObject(VirtualFrame frameValue) {
            Object childValue;
            try {
                // Each branch calls the child's typed method for the recorded type, so a child
                // able to produce primitives is not forced to box first.
                if (childPolymorphicType == boolean.class) {
                    childValue = child.executeBoolean(frameValue);
                } else if (childPolymorphicType == int.class) {
                    childValue = child.executeIntegerFixnum(frameValue);
                } else if (childPolymorphicType == long.class) {
                    childValue = child.executeLongFixnum(frameValue);
                } else if (childPolymorphicType == double.class) {
                    childValue = child.executeFloat(frameValue);
                } else if (childPolymorphicType == BigInteger.class) {
                    childValue = child.executeBignum(frameValue);
                } else if (childPolymorphicType == RubyBasicObject.class) {
                    childValue = child.executeRubyBasicObject(frameValue);
                } else {
                    childValue = child.execute(frameValue);
                }
            } catch (UnexpectedResultException ex) {
                // A typed call failed, so the recorded type is widened to Object.class for good
                // and compiled code is invalidated. The actual value still goes down the chain, so
                // this call completes.
                com.oracle.truffle.api.CompilerDirectives.transferToInterpreterAndInvalidate();
                childPolymorphicType = Object.class;
                return next0.executeChained0(frameValue, ex.getResult());
            }
            // The evaluated value, whatever its kind, is resolved by the chain starting at next0.
            return next0.executeChained0(frameValue, childValue);
        }

        @Override
        protected RubyBasicObject executeRubyBasicObject(VirtualFrame frameValue, Object childValueEvaluated) {
            Object childValue;
            try {
                // Same type selection as above, but it checks a value evaluated elsewhere instead
                // of running the child.
                if (childPolymorphicType == boolean.class) {
                    childValue = RubyTypesGen.RUBYTYPES.expectBoolean(childValueEvaluated);
                } else if (childPolymorphicType == int.class) {
                    childValue = RubyTypesGen.RUBYTYPES.expectInteger(childValueEvaluated);
                } else if (childPolymorphicType == long.class) {
                    childValue = RubyTypesGen.RUBYTYPES.expectLong(childValueEvaluated);
                } else if (childPolymorphicType == double.class) {
                    childValue = RubyTypesGen.RUBYTYPES.expectDouble(childValueEvaluated);
                } else if (childPolymorphicType == BigInteger.class) {
                    childValue = RubyTypesGen.RUBYTYPES.expectBigInteger(childValueEvaluated);
                } else if (childPolymorphicType == RubyBasicObject.class) {
                    childValue = RubyTypesGen.RUBYTYPES.expectRubyBasicObject(childValueEvaluated);
                } else {
                    childValue = childValueEvaluated;
                }
            } catch (UnexpectedResultException ex) {
                // On mismatch, the head widens to Object.class, as on the child-executing path,
                // and still forwards the actual value.
                com.oracle.truffle.api.CompilerDirectives.transferToInterpreterAndInvalidate();
                childPolymorphicType = Object.class;
                return next0.executeChained0(frameValue, ex.getResult());
            }
            return next0.executeChained0(frameValue, childValue);
        }

        @Override
        public void updateTypes0(Class<?>[] types) {
            // Only the first entry is used, because the node has a single child.
            childPolymorphicType = types[0];
        }

        @Override
        protected RubyBasicObject executeChained0(VirtualFrame frameValue, Object childValue) {
            // The head boxes nothing itself; every value is resolved by the links after it.
            return next0.executeChained0(frameValue, childValue);
        }

    }
    /**
     * Cached factory returned by getInstance; it stays null until the first call.
     */
    private static BoxingNodeFactory instance;

}
