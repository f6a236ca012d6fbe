/*
 * Builds the self-specializing node behind ToIntNode, which coerces a child's value by calling
 * coerceInt, coerceLong, coerceRubyBignum, coerceDouble or coerceObject according to the runtime
 * type it sees. ToIntNodeGen holds the child and a chain of specialization links that starts as a
 * single uninitialized link. When a value of an unseen type arrives, createNext picks a link for
 * it. Later values walk the chain, and each link either handles a value that passes its guard or
 * hands it to next. The factory checks reflective argument arrays and builds nodes through create.
 */
package org.jruby.truffle.nodes.coerce;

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
import org.jruby.truffle.runtime.core.RubyBignum;

@GeneratedBy(ToIntNode.class)
public final class ToIntNodeFactory extends NodeFactoryBase<ToIntNode> {
    private static ToIntNodeFactory instance;

    @GeneratedBy(ToIntNode.class)
    public static final class ToIntNodeGen extends ToIntNode implements SpecializedNode {

        /**
         * The chain starts uninitialized, so the first execution of this node triggers
         * specialization rather than calling a coerce method directly.
         */
        private ToIntNodeGen(RubyContext arg0, SourceSection arg1, RubyNode arg2) {
            super(arg0, arg1);
            this.child_ = arg2;
            this.specialization_ = UninitializedNode_.create(this);
        }

        @GeneratedBy(methodName = "coerceLong(long)", value = ToIntNode.class)
        private static final class CoerceLongNode_ extends BaseNode_ {

            CoerceLongNode_(ToIntNodeGen arg0) {
                // The 2 is this link's place in the order createNext tries types: int 1, long 2,
                // bignum 3, double 4, any other object 5.
                super(arg0, 2);
            }

            public Object acceptAndExecute(Frame frameValue_, Object valueObj_) {
                // Only a boxed Long matches here; an Integer such as 7 is not widened and falls
                // through to the next link.
                if (valueObj_ instanceof Long) {
                    long valueLong_ = (long) valueObj_;
                    return this.root.coerceLong(valueLong_);
                } else {
                    return this.next.acceptAndExecute(frameValue_, valueObj_);
                }
            }

            static BaseNode_ create(ToIntNodeGen arg0) {
                return new CoerceLongNode_(arg0);
            }
        }

        @GeneratedBy(methodName = "coerceObject(VirtualFrame, Object)", value = ToIntNode.class)
        private static final class CoerceObjectNode_ extends BaseNode_ {

            CoerceObjectNode_(ToIntNodeGen arg0) {
                super(arg0, 5);
            }

            public Object acceptAndExecute(Frame frameValue_, Object valueObj_) {
                // The guard accepts anything isRubyBignum rejects, so ints, longs and doubles also
                // pass it if this link is reached first; bignums continue down the chain.
                if (!this.root.isRubyBignum(valueObj_)) {
                    return this.root.coerceObject((VirtualFrame) frameValue_, valueObj_);
                } else {
                    return this.next.acceptAndExecute(frameValue_, valueObj_);
                }
            }

            static BaseNode_ create(ToIntNodeGen arg0) {
                return new CoerceObjectNode_(arg0);
            }
        }

        @GeneratedBy(methodName = "coerceDouble(double)", value = ToIntNode.class)
        private static final class CoerceDoubleNode_ extends BaseNode_ {

            CoerceDoubleNode_(ToIntNodeGen arg0) {
                super(arg0, 4);
            }

            public Object acceptAndExecute(Frame frameValue_, Object valueObj_) {
                if (valueObj_ instanceof Double) {
                    double valueDouble_ = (double) valueObj_;
                    return this.root.coerceDouble(valueDouble_);
                } else {
                    return this.next.acceptAndExecute(frameValue_, valueObj_);
                }
            }

            static BaseNode_ create(ToIntNodeGen arg0) {
                return new CoerceDoubleNode_(arg0);
            }
        }

        @GeneratedBy(methodName = "coerceRubyBignum(RubyBignum)", value = ToIntNode.class)
        private static final class CoerceRubyBignumNode_ extends BaseNode_ {

            CoerceRubyBignumNode_(ToIntNodeGen arg0) {
                super(arg0, 3);
            }

            public Object acceptAndExecute(Frame frameValue_, Object valueObj_) {
                if (valueObj_ instanceof RubyBignum) {
                    RubyBignum valueRubyBignum_ = (RubyBignum) valueObj_;
                    return this.root.coerceRubyBignum(valueRubyBignum_);
                } else {
                    return this.next.acceptAndExecute(frameValue_, valueObj_);
                }
            }

            static BaseNode_ create(ToIntNodeGen arg0) {
                return new CoerceRubyBignumNode_(arg0);
            }
        }

        @GeneratedBy(methodName = "coerceInt(int)", value = ToIntNode.class)
        private static final class CoerceIntNode_ extends BaseNode_ {

            CoerceIntNode_(ToIntNodeGen arg0) {
                super(arg0, 1);
            }

            public Object acceptAndExecute(Frame frameValue_, Object valueObj_) {
                if (valueObj_ instanceof Integer) {
                    int valueInt_ = (int) valueObj_;
                    return this.root.coerceInt(valueInt_);
                } else {
                    return this.next.acceptAndExecute(frameValue_, valueObj_);
                }
            }

            static BaseNode_ create(ToIntNodeGen arg0) {
                return new CoerceIntNode_(arg0);
            }
        }

        @GeneratedBy(ToIntNode.class)
        private abstract static class BaseNode_ extends RubyTypesGen.RubyTypesNode {

            protected final ToIntNodeGen root;

            BaseNode_(ToIntNodeGen arg0, int arg1) {
                // The order number goes to RubyTypesNode, and root gives every link access to the
                // shared child and to the coerce methods.
                super(arg1);
                this.root = arg0;
            }

            /**
             * Supplies the head link the chain uses once it holds more than one specialization.
             */
            protected final SpecializationNode createPolymorphic() {
                return PolymorphicNode_.create(this.root);
            }

            /**
             * Exposes child_ as the only evaluated child, matching the single RubyNode child type
             * the factory declares.
             */
            protected final Node[] getSuppliedChildren() {
                return new Node[] {
                    this.root.child_
                };
            }

            /**
             * Evaluates the child first, then routes its result through this link's guard; execute
             * takes this path on every call.
             */
            public Object executeGeneric(Frame frameValue) {
                return this.acceptAndExecute(frameValue, this.root.child_.execute((VirtualFrame) frameValue));
            }

            /**
             * Checks run in the order int, long, RubyBignum, double, then the object guard, so an
             * Integer 5 gets CoerceIntNode_ even though the object guard would also accept it.
             * Each branch invalidates compiled code before returning a new link, because the
             * tree's shape is about to change. Null is returned only when isRubyBignum accepts a
             * value that none of the four type checks matched.
             */
            protected final SpecializationNode createNext(Frame frameValue, Object valueObj_) {
                if (valueObj_ instanceof Integer) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return CoerceIntNode_.create(this.root);
                } else if (valueObj_ instanceof Long) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return CoerceLongNode_.create(this.root);
                } else if (valueObj_ instanceof RubyBignum) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return CoerceRubyBignumNode_.create(this.root);
                } else if (valueObj_ instanceof Double) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return CoerceDoubleNode_.create(this.root);
                } else if (!this.root.isRubyBignum(valueObj_)) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return CoerceObjectNode_.create(this.root);
                }
                return null;
            }
        }

        @GeneratedBy(ToIntNode.class)
        private static final class PolymorphicNode_ extends BaseNode_ {

            PolymorphicNode_(ToIntNodeGen arg0) {
                super(arg0, 0);
            }

            /**
             * Has no guard of its own and hands every value to the specialized links after it.
             */
            public Object acceptAndExecute(Frame frameValue_, Object valueObj_) {
                return this.next.acceptAndExecute(frameValue_, valueObj_);
            }

            public SpecializationNode merge(SpecializationNode nodeValue_, Frame frameValue_, Object valueObj_) {
                // Merges the new link in the usual way, then lets polymorphicMerge fold the result
                // into the polymorphic chain.
                return polymorphicMerge(nodeValue_, super.merge(nodeValue_, frameValue_, valueObj_));
            }

            static BaseNode_ create(ToIntNodeGen arg0) {
                return new PolymorphicNode_(arg0);
            }
        }

        @GeneratedBy(ToIntNode.class)
        private static final class UninitializedNode_ extends BaseNode_ {

            UninitializedNode_(ToIntNodeGen arg0) {
                // Integer.MAX_VALUE keeps this link behind every specialized one, so it only sees
                // values that no other link accepted.
                super(arg0, Integer.MAX_VALUE);
            }

            public Object acceptAndExecute(Frame frameValue_, Object valueObj_) {
                // Passes the value to the specialization machinery, which uses createNext to
                // choose a link and then executes that link.
                return uninitialized(frameValue_, valueObj_);
            }

            static BaseNode_ create(ToIntNodeGen arg0) {
                return new UninitializedNode_(arg0);
            }
        }

        /**
         * Holds the value to coerce; executeGeneric evaluates it once per execution.
         */
        @Child
        private RubyNode child_;

        /**
         * Points to the head of the specialization chain, which is replaced as new types are seen.
         */
        @Child
        private BaseNode_ specialization_;

        public Object execute(VirtualFrame frameValue) {
            return this.specialization_.executeGeneric(frameValue);
        }

        /**
         * An UnexpectedResultException from the chain becomes an AssertionError. This method
         * therefore suits only callers that know the result is an int, and the same holds for the
         * long and bignum variants below.
         */
        public int executeIntegerFixnum(VirtualFrame frameValue) {
            try {
                return this.specialization_.executeInteger(frameValue);
            } catch (UnexpectedResultException e) {
                throw new AssertionError();
            }
        }

        public long executeLongFixnum(VirtualFrame frameValue) {
            try {
                return this.specialization_.executeLong(frameValue);
            } catch (UnexpectedResultException e) {
                throw new AssertionError();
            }
        }

        public RubyBignum executeRubyBignum(VirtualFrame frameValue) {
            try {
                return this.specialization_.executeRubyBignum(frameValue);
            } catch (UnexpectedResultException e) {
                throw new AssertionError();
            }
        }

        /**
         * Skips evaluating the child and coerces the supplied value directly. The cast throws
         * ClassCastException if the chosen coerce method returns anything other than an Integer.
         */
        public int executeIntegerFixnum(VirtualFrame frameValue, Object valueObj_) {
            return (int) this.specialization_.acceptAndExecute(frameValue, valueObj_);
        }

        /**
         * The cost follows the chain's current head, so it changes from uninitialized to
         * monomorphic or polymorphic as types are seen.
         */
        public NodeCost getCost() {
            return this.specialization_.getNodeCost();
        }

        public SpecializationNode getSpecializationNode() {
            return this.specialization_;
        }

        /**
         * After copying, updateRoot points the copied links' root at the new node instead of the
         * original.
         */
        public Node deepCopy() {
            return SpecializationNode.updateRoot(super.deepCopy());
        }
    }
    private ToIntNodeFactory() {
        // Registers one RubyNode child and a single create signature of RubyContext, SourceSection
        // and RubyNode.
        super(ToIntNode.class, new Class<?>[] {RubyNode.class}, new Class<?>[][] {{RubyContext.class, SourceSection.class, RubyNode.class}});
    }

    public ToIntNode createNode(Object... arguments) {
        // Each argument may be null or of the expected type; an array of any other length or with
        // other types is rejected.
        if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode)) {
            return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode) arguments[2]);
        } else{
            throw new IllegalArgumentException("Invalid create signature.");
        }
    }

    public static NodeFactory<ToIntNode> getInstance() {
        // The instance is created on the first call and reused afterwards.
        if (instance == null) {
            instance = new ToIntNodeFactory();
        }
        return instance;
    }

    public static ToIntNode create(RubyContext arg0, SourceSection arg1, RubyNode arg2) {
        return new ToIntNodeGen(arg0, arg1, arg2);
    }
}
