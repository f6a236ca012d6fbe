/*
 * Every node of the Truffle engine extends this class, which holds the node's RubyContext and
 * leaves one abstract method, execute, to subclasses. Each typed executeXxx is built on execute by
 * default: it runs the node, then hands the boxed result to a type check. Most checks come from
 * the generated RubyTypesGen; three types use the local expect. A caller that catches the
 * UnexpectedResultException gets the value back from the exception, so nothing is run twice.
 * Subclasses that produce a known type can override a typed method to skip boxing.
 */
package org.jruby.truffle.nodes;

import com.oracle.truffle.api.dsl.TypeSystemReference;
import com.oracle.truffle.api.dsl.internal.DSLNode;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.UnexpectedResultException;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.UndefinedPlaceholder;
import org.jruby.truffle.runtime.core.*;
import org.jruby.truffle.runtime.rubinius.RubiniusChannel;

import java.math.BigInteger;

/**
 * The base of every node of the engine.
 *
 * How Ruby values are carried: Fixnum as Java int (long when it does not fit), Float as double,
 * a Bignum literal as RubyBignum (Integer's methods take that form; BigInteger specializations
 * take it through the implicit casts), true and false as boolean, nil as the one RubyNilClass
 * object of the CoreLibrary, an absent optional argument as UndefinedPlaceholder.INSTANCE; every
 * other value is a RubyBasicObject (RubyString, RubySymbol, RubyArray, ...). The other boxed forms
 * (RubyFixnum.IntegerFixnum, RubyFloat, RubyTrueClass, RubyFalseClass) exist for the type
 * system's implicit casts only.
 *
 * Each executeXxx runs the node and returns its value as that type, or throws
 * UnexpectedResultException with the value when it is of another type.
 */
@TypeSystemReference(RubyTypes.class)
public abstract class RubyNode extends Node {

    /**
     * Set once in the constructor and never null, so getContext and nil() can use it without a
     * check.
     */
    private final RubyContext context;

    public RubyNode(RubyContext context, SourceSection sourceSection) {
        super(sourceSection);
        // Checked only when the JVM runs with assertions enabled; otherwise a null context fails
        // later, at the first getContext or nil() call.
        assert context != null;
        this.context = context;
    }

    /**
     * Takes prev's context and source section, so a node built from another one points at the same
     * source and uses the same runtime.
     */
    public RubyNode(RubyNode prev) {
        this(prev.context, prev.getSourceSection());
    }

    /**
     * Returns the value in one of the carried forms the class comment lists. Every typed execute
     * below calls this by default, so it must work on its own.
     */
    public abstract Object execute(VirtualFrame frame);

    /**
     * Runs the node for its side effects alone.
     */
    public void executeVoid(VirtualFrame frame) {
        // The default builds the value and then drops it. A node whose value is never used can
        // override this to avoid building one.
        execute(frame);
    }

    /**
     * The answer of <code>defined?</code> for this expression, or nil.
     */
    public Object isDefined(VirtualFrame frame) {
        // The default answer for any expression is the new string "expression". Nodes whose
        // expression can be undefined must override this to return nil or another answer.
        return getContext().makeString("expression");
    }

    public boolean executeBoolean(VirtualFrame frame) throws UnexpectedResultException {
        // Runs the generic execute and lets the generated check pass a Boolean through or throw
        // with the value. For example, nil gives an exception that carries the nil object.
        return RubyTypesGen.RUBYTYPES.expectBoolean(execute(frame));
    }

    public int executeIntegerFixnum(VirtualFrame frame) throws UnexpectedResultException {
        return RubyTypesGen.RUBYTYPES.expectInteger(execute(frame));
    }

    /**
     * An int Fixnum is widened to the long asked for when the asking node has no int
     * specialization to rewrite to (one that is no DSLNode); a DSLNode gets it by rewriting.
     */
    public long executeLongFixnum(VirtualFrame frame) throws UnexpectedResultException {
        // Worked case: execute yields Integer 5. With a hand-written parent the method returns 5L.
        // With a DSLNode parent, 5 goes to expectLong, and the widening is left to that parent's
        // rewrite. A Long result takes the expectLong path for any parent.
        final Object value = execute(frame);
        // A node with no parent has getParent() null, and instanceof is false for null, so such a
        // node also gets the widening.
        if (value instanceof Integer && !(getParent() instanceof DSLNode)) {
            return (int) value;
        }
        return RubyTypesGen.RUBYTYPES.expectLong(value);
    }

    public double executeFloat(VirtualFrame frame) throws UnexpectedResultException {
        return RubyTypesGen.RUBYTYPES.expectDouble(execute(frame));
    }

    /**
     * The check is for java.math.BigInteger, not the RubyBignum that executeRubyBignum checks for.
     * The generated type system decides which of the two forms a value passes.
     */
    public BigInteger executeBignum(VirtualFrame frame) throws UnexpectedResultException {
        return RubyTypesGen.RUBYTYPES.expectBigInteger(execute(frame));
    }

    /**
     * Runs the same check as executeRubyString; both names lead to expectRubyString.
     */
    public RubyString executeString(VirtualFrame frame) throws UnexpectedResultException {
        return RubyTypesGen.RUBYTYPES.expectRubyString(execute(frame));
    }

    public RubyArray executeArray(VirtualFrame frame) throws UnexpectedResultException {
        return RubyTypesGen.RUBYTYPES.expectRubyArray(execute(frame));
    }

    public Object[] executeObjectArray(VirtualFrame frame) throws UnexpectedResultException {
        return RubyTypesGen.RUBYTYPES.expectObjectArray(execute(frame));
    }

    public UndefinedPlaceholder executeUndefinedPlaceholder(VirtualFrame frame) throws UnexpectedResultException {
        return RubyTypesGen.RUBYTYPES.expectUndefinedPlaceholder(execute(frame));
    }

    public RubyRange.IntegerFixnumRange executeIntegerFixnumRange(VirtualFrame frame) throws UnexpectedResultException {
        return RubyTypesGen.RUBYTYPES.expectIntegerFixnumRange(execute(frame));
    }

    public RubyRange.LongFixnumRange executeLongFixnumRange(VirtualFrame frame) throws UnexpectedResultException {
        return RubyTypesGen.RUBYTYPES.expectLongFixnumRange(execute(frame));
    }

    public RubyRange.ObjectRange executeObjectRange(VirtualFrame frame) throws UnexpectedResultException {
        return RubyTypesGen.RUBYTYPES.expectObjectRange(execute(frame));
    }

    /**
     * Passes any value the generated check accepts as a RubyBasicObject. Per the class comment,
     * that is every value not carried as a Java primitive, nil or the placeholder.
     */
    public RubyBasicObject executeRubyBasicObject(VirtualFrame frame) throws UnexpectedResultException {
        return RubyTypesGen.RUBYTYPES.expectRubyBasicObject(execute(frame));
    }

    public RubyObject executeRubyObject(VirtualFrame frame) throws UnexpectedResultException {
        return RubyTypesGen.RUBYTYPES.expectRubyObject(execute(frame));
    }

    public RubyBignum executeRubyBignum(VirtualFrame frame) throws UnexpectedResultException {
        return RubyTypesGen.RUBYTYPES.expectRubyBignum(execute(frame));
    }

    public RubyBinding executeRubyBinding(VirtualFrame frame) throws UnexpectedResultException {
        return RubyTypesGen.RUBYTYPES.expectRubyBinding(execute(frame));
    }

    public RubyClass executeRubyClass(VirtualFrame frame) throws UnexpectedResultException {
        return RubyTypesGen.RUBYTYPES.expectRubyClass(execute(frame));
    }

    public RubyException executeRubyException(VirtualFrame frame) throws UnexpectedResultException {
        return RubyTypesGen.RUBYTYPES.expectRubyException(execute(frame));
    }

    public RubyFiber executeRubyFiber(VirtualFrame frame) throws UnexpectedResultException {
        return RubyTypesGen.RUBYTYPES.expectRubyFiber(execute(frame));
    }

    public RubyHash executeRubyHash(VirtualFrame frame) throws UnexpectedResultException {
        return RubyTypesGen.RUBYTYPES.expectRubyHash(execute(frame));
    }

    public RubyMatchData executeRubyMatchData(VirtualFrame frame) throws UnexpectedResultException {
        return RubyTypesGen.RUBYTYPES.expectRubyMatchData(execute(frame));
    }

    public RubyModule executeRubyModule(VirtualFrame frame) throws UnexpectedResultException {
        return RubyTypesGen.RUBYTYPES.expectRubyModule(execute(frame));
    }

    public RubyNilClass executeRubyNilClass(VirtualFrame frame) throws UnexpectedResultException {
        return RubyTypesGen.RUBYTYPES.expectRubyNilClass(execute(frame));
    }

    public RubyProc executeRubyProc(VirtualFrame frame) throws UnexpectedResultException {
        return RubyTypesGen.RUBYTYPES.expectRubyProc(execute(frame));
    }

    public RubyRange executeRubyRange(VirtualFrame frame) throws UnexpectedResultException {
        return RubyTypesGen.RUBYTYPES.expectRubyRange(execute(frame));
    }

    public RubyRegexp executeRubyRegexp(VirtualFrame frame) throws UnexpectedResultException {
        return RubyTypesGen.RUBYTYPES.expectRubyRegexp(execute(frame));
    }

    public RubyString executeRubyString(VirtualFrame frame) throws UnexpectedResultException {
        return RubyTypesGen.RUBYTYPES.expectRubyString(execute(frame));
    }

    public RubyEncoding executeRubyEncoding(VirtualFrame frame) throws UnexpectedResultException {
        return RubyTypesGen.RUBYTYPES.expectRubyEncoding(execute(frame));
    }

    public RubySymbol executeRubySymbol(VirtualFrame frame) throws UnexpectedResultException {
        return RubyTypesGen.RUBYTYPES.expectRubySymbol(execute(frame));
    }

    public RubyThread executeRubyThread(VirtualFrame frame) throws UnexpectedResultException {
        return RubyTypesGen.RUBYTYPES.expectRubyThread(execute(frame));
    }

    public RubyTime executeRubyTime(VirtualFrame frame) throws UnexpectedResultException {
        return RubyTypesGen.RUBYTYPES.expectRubyTime(execute(frame));
    }

    public RubyTrueClass executeRubyTrueClass(VirtualFrame frame) throws UnexpectedResultException {
        return RubyTypesGen.RUBYTYPES.expectRubyTrueClass(execute(frame));
    }

    public RubyFalseClass executeRubyFalseClass(VirtualFrame frame) throws UnexpectedResultException {
        return RubyTypesGen.RUBYTYPES.expectRubyFalseClass(execute(frame));
    }

    public RubiniusChannel executeRubiniusChannel(VirtualFrame frame) throws UnexpectedResultException {
        return RubyTypesGen.RUBYTYPES.expectRubiniusChannel(execute(frame));
    }

    /**
     * RubyMethod, RubyUnboundMethod and RubyMutex are checked with the local expect, not with
     * RubyTypesGen.
     */
    public RubyMethod executeRubyMethod(VirtualFrame frame) throws UnexpectedResultException {
        return expect(RubyMethod.class, execute(frame));
    }

    public RubyUnboundMethod executeRubyUnboundMethod(VirtualFrame frame) throws UnexpectedResultException {
        return expect(RubyUnboundMethod.class, execute(frame));
    }

    public RubyMutex executeRubyMutex(VirtualFrame frame) throws UnexpectedResultException {
        return expect(RubyMutex.class, execute(frame));
    }

    /**
     * isInstance is false for null, so a null value is thrown with null as its result. For
     * example, expect(RubyMutex.class, nil()) throws an exception that carries the nil object.
     */
    private static <T> T expect(Class<T> type, Object value) throws UnexpectedResultException {
        if (type.isInstance(value)) {
            return type.cast(value);
        }
        throw new UnexpectedResultException(value);
    }

    /**
     * Subclasses use this to reach the core library, string factory and globals of the runtime
     * they belong to.
     */
    public RubyContext getContext() {
        return context;
    }

    /**
     * Returns the single nil object of this context's core library. Nodes can return it, or test a
     * value against it with ==.
     */
    public RubyNilClass nil() {
        return context.getCoreLibrary().getNilObject();
    }

}
