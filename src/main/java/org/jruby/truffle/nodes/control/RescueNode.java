/*
 * Evaluates `begin`/`rescue`/`else`. The body runs inside a loop so that `retry` can rerun it. A
 * RaiseException, or a StackOverflowError turned into a SystemStackError, goes to `handle`, which
 * tries the clauses in order and runs the first match. The else part runs only when the body
 * finishes normally, and its value replaces the body's value.
 */
package org.jruby.truffle.nodes.control;

import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.control.RaiseException;
import org.jruby.truffle.runtime.control.RetryException;
import org.jruby.truffle.runtime.core.RubyClass;
import org.jruby.truffle.runtime.core.RubyException;
import org.jruby.truffle.runtime.core.RubyModule;

/**
 * <code>begin body rescue ... else ... end</code>. The first clause whose classes the exception
 * is a kind of runs (a clause without classes takes StandardError), with the exception in
 * <code>$!</code> and the clause's variable; <code>retry</code> in a clause runs body again. A Java
 * stack overflow is Ruby's SystemStackError.
 */
public class RescueNode extends RubyNode {

    /**
     * One rescue clause: the class expressions, the assignment of the variable (or null) whose
     * value is read from <code>$!</code>, and the body.
     */
    public static class RescueClause extends RubyNode {

        @Children private final RubyNode[] exceptionClasses;
        @Child private RubyNode assignment;
        @Child private RubyNode body;

        public RescueClause(RubyContext context, SourceSection sourceSection, RubyNode[] exceptionClasses, RubyNode assignment, RubyNode body) {
            super(context, sourceSection);
            this.exceptionClasses = exceptionClasses;
            this.assignment = assignment;
            this.body = body;
        }

        /**
         * Class expressions are evaluated on each match attempt, in order, and evaluation stops at
         * the first class that matches. A value that is not a module is skipped rather than
         * raising.
         */
        public boolean matches(VirtualFrame frame, RubyException exception) {
            if (exceptionClasses.length == 0) {
                return isKindOf(exception, getContext().getCoreLibrary().getStandardErrorClass());
            }
            for (RubyNode exceptionClass : exceptionClasses) {
                final Object value = exceptionClass.execute(frame);
                if (value instanceof RubyModule && isKindOf(exception, (RubyModule) value)) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Checks membership in the ancestors of the exception's metaclass, so a subclass or an
         * included module also matches; for example, ZeroDivisionError matches StandardError.
         */
        private static boolean isKindOf(RubyException exception, RubyModule module) {
            final RubyClass metaClass = exception.getMetaClass();
            return metaClass.ancestors().contains(module);
        }

        @Override
        public Object execute(VirtualFrame frame) {
            // The assignment reads `$!`, so `handle` must set it before calling `execute`.
            if (assignment != null) {
                assignment.executeVoid(frame);
            }
            return body.execute(frame);
        }

    }

    @Child private RubyNode body;
    @Children private final RescueClause[] rescueClauses;
    @Child private RubyNode elseBody;

    public RescueNode(RubyContext context, SourceSection sourceSection, RubyNode body, RescueClause[] rescueClauses, RubyNode elseBody) {
        super(context, sourceSection);
        this.body = body;
        this.rescueClauses = rescueClauses;
        this.elseBody = elseBody;
    }

    @Override
    public Object execute(VirtualFrame frame) {
        // Each pass of the loop is one attempt at the body; a `continue` after RetryException
        // starts the body again from the top.
        while (true) {
            final Object result;
            try {
                result = body.execute(frame);
            } catch (RaiseException | StackOverflowError e) {
                try {
                    // A stack overflow is wrapped as a new SystemStackError raise, so the clauses
                    // can rescue it like any other Ruby exception.
                    return handle(frame, e instanceof RaiseException ? (RaiseException) e
                            : new RaiseException(getContext().getCoreLibrary().newException(getContext().getCoreLibrary().getSystemStackErrorClass(), "stack level too deep", this)));
                } catch (RetryException retry) {
                    // A RetryException from a clause body restarts the loop; any other exception
                    // from the clause propagates out of this node.
                    continue;
                }
            }
            // The else part runs outside the `try`, so an exception it raises is not handled by
            // these clauses.
            if (elseBody != null) {
                return elseBody.execute(frame);
            }
            return result;
        }
    }

    private Object handle(VirtualFrame frame, RaiseException e) {
        final RubyException exception = e.getRubyException();
        for (RescueClause clause : rescueClauses) {
            if (clause.matches(frame, exception)) {
                // `$!` is set only when a clause matches, and nothing here resets it after the
                // clause runs.
                getContext().getGlobalVariables().put("$!", exception);
                return clause.execute(frame);
            }
        }
        // When no clause matches, the exception propagates; for a stack overflow, that is the
        // converted SystemStackError.
        throw e;
    }

}
