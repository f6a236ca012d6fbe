/*
 * Exception's initialize stores a String message, or nil when none is given. message returns that
 * String or falls back to exception.toString(). backtrace copies the engine-recorded lines into a
 * new array of Ruby strings.
 */
package org.jruby.truffle.nodes.core;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.UndefinedPlaceholder;
import org.jruby.truffle.runtime.core.RubyArray;
import org.jruby.truffle.runtime.core.RubyException;
import org.jruby.truffle.runtime.core.RubyNilClass;
import org.jruby.truffle.runtime.core.RubyString;
import org.jruby.truffle.runtime.methods.Visibility;

import java.util.List;

/**
 * Exception: a message and the backtrace taken where the engine raised it.
 */
@CoreClass(name = "Exception")
public abstract class ExceptionNodes {

    /**
     * With minArgs 0 and maxArgs 1, a missing message arrives as UndefinedPlaceholder, and the
     * first specialization stores nil. A message that is not a String matches neither
     * specialization and becomes a TypeError.
     */
    @CoreMethod(names = "initialize", maxArgs = 1, visibility = Visibility.PRIVATE)
    public abstract static class InitializeNode extends CoreMethodNode {

        public InitializeNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public InitializeNode(InitializeNode prev) {
            super(prev);
        }

        @Specialization
        public RubyNilClass initialize(RubyException exception, UndefinedPlaceholder message) {
            exception.initialize(nil());
            return nil();
        }

        @Specialization
        public RubyNilClass initialize(RubyException exception, RubyString message) {
            exception.initialize(message);
            return nil();
        }

    }

    /**
     * The <code>FILE:LINE</code> lines of where the exception was raised and of each call above;
     * nil for an exception never raised.
     */
    @CoreMethod(names = "backtrace")
    public abstract static class BacktraceNode extends CoreMethodNode {

        public BacktraceNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public BacktraceNode(BacktraceNode prev) {
            super(prev);
        }

        @CompilerDirectives.TruffleBoundary
        @Specialization
        public RubyArray backtrace(RubyException exception) {
            final List<String> backtrace = exception.getBacktrace();
            if (backtrace.isEmpty()) {
                // The method's return type is RubyArray, which cannot hold nil, so an empty
                // backtrace leaves through ClassNodes.resultOfOtherType(nil()).
                throw ClassNodes.resultOfOtherType(nil());
            }
            final Object[] lines = new Object[backtrace.size()];
            for (int n = 0; n < lines.length; n++) {
                // Each line becomes a new Ruby string, so changes to the array do not touch the
                // stored backtrace.
                lines[n] = getContext().makeString(backtrace.get(n));
            }
            return RubyArray.fromObjects(getContext().getCoreLibrary().getArrayClass(), lines);
        }

    }

    /**
     * The message, or the class name when there is none.
     */
    @CoreMethod(names = "message")
    public abstract static class MessageNode extends CoreMethodNode {

        public MessageNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public MessageNode(MessageNode prev) {
            super(prev);
        }

        @Specialization
        public RubyString message(RubyException exception) {
            final Object message = exception.getMessage();
            // Any message that is not a String, including the nil stored by initialize without
            // one, falls back to exception.toString().
            return message instanceof RubyString ? (RubyString) message : getContext().makeString(exception.toString());
        }

    }

}
