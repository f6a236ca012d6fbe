/*
 * Implements Ruby's Thread core methods over RubyThread and the context's thread manager, which
 * knows the current thread. Liveness and status are read from the thread's Status value and, once
 * it is dead, from whether an exception was recorded. join and value block by calling
 * RubyThread.join after checkNotCurrent has ruled out waiting on the calling thread, and value
 * then reads the block's result. Exiting is done by throwing: ThreadExitException for the current
 * thread, and resultOfOtherType after kill for an instance.
 */
package org.jruby.truffle.nodes.core;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.Truffle;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.frame.Frame;
import com.oracle.truffle.api.frame.FrameInstance;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.runtime.RubyArguments;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.control.RaiseException;
import org.jruby.truffle.runtime.control.ThreadExitException;
import org.jruby.truffle.runtime.core.RubyNilClass;
import org.jruby.truffle.runtime.core.RubyProc;
import org.jruby.truffle.runtime.core.RubyThread;

@CoreClass(name = "Thread")
public abstract class ThreadNodes {

    @CoreMethod(names = "alive?")
    public abstract static class AliveNode extends CoreMethodNode {

        public AliveNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public AliveNode(AliveNode prev) {
            super(prev);
        }

        @Specialization
        public boolean alive(RubyThread thread) {
            // Any status other than DEAD counts as alive, so a sleeping thread is alive.
            return thread.getStatus() != RubyThread.Status.DEAD;
        }

    }

    @CoreMethod(names = "current", onSingleton = true, needsSelf = false)
    public abstract static class CurrentNode extends CoreMethodNode {

        public CurrentNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public CurrentNode(CurrentNode prev) {
            super(prev);
        }

        public CurrentNode(AliveNode prev) {
            super(prev);
        }

        @Specialization
        public RubyThread current() {
            // Asks the thread manager, so the answer is whichever RubyThread it records as current
            // for this Java thread of execution.
            return getContext().getThreadManager().getCurrentThread();
        }

    }

    /**
     * Thread.exit: ends the current thread (on the main thread, the program).
     */
    @CoreMethod(names = "exit", onSingleton = true, needsSelf = false)
    public abstract static class ExitModuleNode extends CoreMethodNode {

        public ExitModuleNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public ExitModuleNode(ExitModuleNode prev) {
            super(prev);
        }

        @Specialization
        public RubyNilClass exit() {
            // Never returns normally: the thrown ThreadExitException takes the place of the nil
            // result.
            throw new ThreadExitException();
        }

    }

    /**
     * Thread#exit and Thread#kill: give the thread. The node has no operand, so the thread is read
     * as self from the frame of the method running now.
     */
    @CoreMethod(names = {"exit", "kill"})
    public abstract static class ExitInstanceNode extends CoreMethodNode {

        public ExitInstanceNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public ExitInstanceNode(ExitInstanceNode prev) {
            super(prev);
        }

        @CompilerDirectives.TruffleBoundary
        @Specialization
        public RubyNilClass exit() {
            // Reads the frame of the method currently executing, read-only, through the runtime's
            // stack access rather than through a frame parameter.
            final Frame frame = Truffle.getRuntime().getCurrentFrame().getFrame(FrameInstance.FrameAccess.READ_ONLY, true);
            // Self of that frame is taken as the Thread the method was called on.
            final RubyThread thread = (RubyThread) RubyArguments.getSelf(frame.getArguments());
            thread.kill();
            // kill runs first, then the thread is thrown through ClassNodes.resultOfOtherType
            // rather than returned, since the specialization's declared result type is
            // RubyNilClass.
            throw ClassNodes.resultOfOtherType(thread);
        }

    }

    @CoreMethod(names = "initialize", needsBlock = true)
    public abstract static class InitializeNode extends CoreMethodNode {

        public InitializeNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public InitializeNode(InitializeNode prev) {
            super(prev);
        }

        @Specialization
        public RubyNilClass initialize(RubyThread thread, RubyProc block) {
            // The block given to Thread.new is handed on to RubyThread.initialize, and the Ruby
            // method returns nil.
            startThread(thread, block);
            return nil();
        }

        @CompilerDirectives.TruffleBoundary
        private static void startThread(RubyThread thread, RubyProc block) {
            thread.initialize(block);
        }

    }

    @CoreMethod(names = "join")
    public abstract static class JoinNode extends CoreMethodNode {

        public JoinNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public JoinNode(JoinNode prev) {
            super(prev);
        }

        @CompilerDirectives.TruffleBoundary
        @Specialization
        public RubyThread join(RubyThread thread) {
            // Checked before joining, because waiting on the current thread could never return.
            checkNotCurrent(getContext(), thread, this);
            thread.join();
            // Returns the joined thread itself, so calls can chain, e.g. t.join.value.
            return thread;
        }

    }

    @CoreMethod(names = "pass", onSingleton = true, needsSelf = false)
    public abstract static class PassNode extends CoreMethodNode {

        public PassNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public PassNode(PassNode prev) {
            super(prev);
        }

        @CompilerDirectives.TruffleBoundary
        @Specialization
        public RubyNilClass pass() {
            // The current thread's checkKilled is called before yielding, then Thread.yield offers
            // the processor to other Java threads.
            getContext().getThreadManager().getCurrentThread().checkKilled();
            Thread.yield();
            return nil();
        }

    }

    /**
     * "run" or "sleep" while alive; false once the block has returned, nil when an exception
     * ended it.
     */
    @CoreMethod(names = "status")
    public abstract static class StatusNode extends CoreMethodNode {

        public StatusNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public StatusNode(StatusNode prev) {
            super(prev);
        }

        @CompilerDirectives.TruffleBoundary
        @Specialization
        public Object status(RubyThread thread) {
            // RUN and SLEEP map to their names; every other status reaches the default branch.
            switch (thread.getStatus()) {
                case RUN:
                    return getContext().makeString("run");
                case SLEEP:
                    return getContext().makeString("sleep");
                default:
                    // The (Object) cast gives the conditional the type Object, so false is boxed
                    // as a Boolean beside the nil object.
                    return thread.getException() == null ? (Object) false : nil();
            }
        }

    }

    /**
     * Thread#stop?: whether the thread is dead or sleeping.
     */
    @CoreMethod(names = "stop?")
    public abstract static class StopNode extends CoreMethodNode {

        public StopNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public StopNode(StopNode prev) {
            super(prev);
        }

        @Specialization
        public boolean stop(RubyThread thread) {
            // Implemented as the complement of RUN, so every status that is not running answers
            // true.
            return thread.getStatus() != RubyThread.Status.RUN;
        }

    }

    @CoreMethod(names = "value")
    public abstract static class ValueNode extends CoreMethodNode {

        public ValueNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public ValueNode(ValueNode prev) {
            super(prev);
        }

        @CompilerDirectives.TruffleBoundary
        @Specialization
        public Object value(RubyThread thread) {
            checkNotCurrent(getContext(), thread, this);
            // Waits for the thread to finish first, so getValue is read only after the thread has
            // ended.
            thread.join();
            return thread.getValue();
        }

    }

    /**
     * A thread waiting for itself would wait for ever: ThreadError, as Ruby raises.
     */
    private static void checkNotCurrent(RubyContext context, RubyThread thread, Node currentNode) {
        // Identity comparison with the thread manager's current thread; any other thread, alive or
        // dead, passes.
        if (thread == context.getThreadManager().getCurrentThread()) {
            throw new RaiseException(context.getCoreLibrary().threadError("Target thread must not be current thread", currentNode));
        }
    }

}
