/*
 * Gives Ruby code the Rubinius::Channel methods, all working on the channel's queue. send appends
 * a value, receive waits for the next one, receive_timeout waits a bounded time, and try_receive
 * does not wait. The waiting calls run their queue operation inside the thread manager's
 * runBlocking. The channel's queue is the state these methods share, and values come out in
 * whatever order that queue hands them back.
 */
package org.jruby.truffle.nodes.rubinius;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.nodes.core.CoreClass;
import org.jruby.truffle.nodes.core.CoreMethod;
import org.jruby.truffle.nodes.core.CoreMethodNode;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.core.RubyNilClass;
import org.jruby.truffle.runtime.core.RubyObject;
import org.jruby.truffle.runtime.rubinius.RubiniusChannel;

import java.util.concurrent.TimeUnit;

@CoreClass(name = "Rubinius::Channel")
public abstract class ChannelNodes {

    @CoreMethod(names = "send", minArgs = 1, maxArgs = 1)
    public abstract static class SendNode extends CoreMethodNode {

        public SendNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public SendNode(SendNode prev) {
            super(prev);
        }

        @CompilerDirectives.TruffleBoundary
        @Specialization
        public Object send(RubiniusChannel channel, RubyObject value) {
            // Only RubyObject values match this specialization; other argument types have no
            // specialization here to take them.
            channel.getQueue().add(value);
            return nil();
        }

    }

    @CoreMethod(names = "receive")
    public abstract static class ReceiveNode extends CoreMethodNode {

        public ReceiveNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public ReceiveNode(ReceiveNode prev) {
            super(prev);
        }

        @CompilerDirectives.TruffleBoundary
        @Specialization
        public Object receive(RubiniusChannel channel) {
            // take waits until a value is there; the wait runs inside the thread manager's
            // runBlocking, as the other waiting call below does.
            return getContext().getThreadManager().runBlocking(channel.getQueue()::take);
        }

    }

    /**
     * Waits at most the seconds given (nil: for ever) and gives nil if nothing came.
     */
    @CoreMethod(names = "receive_timeout", minArgs = 1, maxArgs = 1)
    public abstract static class ReceiveTimeoutNode extends CoreMethodNode {

        public ReceiveTimeoutNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public ReceiveTimeoutNode(ReceiveTimeoutNode prev) {
            super(prev);
        }

        @Specialization
        public Object receive_timeout(RubiniusChannel channel, int duration) {
            // Integer seconds are widened to double and handled by the Float specialization; the
            // long specialization below does the same.
            return receive_timeout(channel, (double) duration);
        }

        @Specialization
        public Object receive_timeout(RubiniusChannel channel, long duration) {
            return receive_timeout(channel, (double) duration);
        }

        @CompilerDirectives.TruffleBoundary
        @Specialization
        public Object receive_timeout(RubiniusChannel channel, double duration) {
            // Seconds become nanoseconds by multiplying by 1e9 and truncating to long: 1.5 waits
            // 1500000000 ns, and a fraction below one nanosecond truncates to 0.
            final Object value = getContext().getThreadManager().runBlocking(() ->
                    channel.getQueue().poll((long) (duration * 1e9), TimeUnit.NANOSECONDS));
            // poll gives null when the wait ends with nothing taken, and that null is turned into
            // nil.
            return value == null ? nil() : value;
        }

        @CompilerDirectives.TruffleBoundary
        @Specialization
        public Object receive_timeout(RubiniusChannel channel, RubyNilClass duration) {
            // A nil duration means no limit, so this waits exactly as receive does.
            return getContext().getThreadManager().runBlocking(channel.getQueue()::take);
        }

    }

    /**
     * A value if one is waiting, else nil at once.
     */
    @CoreMethod(names = "try_receive")
    public abstract static class TryReceiveNode extends CoreMethodNode {

        public TryReceiveNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public TryReceiveNode(TryReceiveNode prev) {
            super(prev);
        }

        @CompilerDirectives.TruffleBoundary
        @Specialization
        public Object try_receive(RubiniusChannel channel) {
            // poll without a timeout returns at once, giving null on an empty queue, which becomes
            // nil.
            final Object value = channel.getQueue().poll();
            return value == null ? nil() : value;
        }

    }

}
