/*
 * Implements Fiber's resume and yield by handing control between fibers through a transfer node
 * that each of them holds as a child. Resume records the calling fiber on the target with
 * setLastResumedBy, and Fiber.yield reads that record from the current fiber to know where to send
 * control, so a fiber can yield only after something has resumed it. Either way the current fiber
 * then blocks in waitForControl until another transfer hands values back, and those values become
 * the result of the call that blocked. Initialize only stores the block the fiber will run.
 */
package org.jruby.truffle.nodes.core;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.control.RaiseException;
import org.jruby.truffle.runtime.core.RubyArray;
import org.jruby.truffle.runtime.core.RubyFiber;
import org.jruby.truffle.runtime.core.RubyNilClass;
import org.jruby.truffle.runtime.core.RubyProc;

@CoreClass(name = "Fiber")
public abstract class FiberNodes {

    /**
     * Hands control from the current fiber to another with arguments, and gives the arguments
     * control comes back with: the one value, nil for none, an Array for more. Resume and
     * Fiber.yield both go through it; a resume records which fiber the resumed one yields to.
     * It is not a Ruby method of its own (its operand is the yield flag, which no call passes).
     */
    public abstract static class FiberTransferNode extends CoreMethodNode {

        public FiberTransferNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public FiberTransferNode(FiberTransferNode prev) {
            super(prev);
        }

        public abstract Object executeTransferControlTo(RubyFiber fiber, boolean isYield, Object[] arguments);

        @CompilerDirectives.TruffleBoundary
        @Specialization
        public Object transfer(RubyFiber fiber, boolean isYield, Object[] arguments) {
            // Both checks run before anything is recorded, so a refused transfer leaves the
            // target's last-resumed-by link untouched.
            if (!fiber.isAlive()) {
                throw new RaiseException(getContext().getCoreLibrary().fiberError("dead fiber called", this));
            }
            final RubyFiber current = getContext().getThreadManager().getCurrentFiber();
            // Resuming the current fiber would hand it arguments and then wait on that same fiber,
            // so it is refused with FiberError.
            if (fiber == current) {
                throw new RaiseException(getContext().getCoreLibrary().fiberError("attempt to resume the current fiber", this));
            }
            // A yield must not set the link: the target is the resumer, and its own link would be
            // replaced by the fiber yielding to it, breaking that resumer's later yields.
            if (!isYield) {
                fiber.setLastResumedBy(current);
            }
            fiber.resumeWith(arguments);
            // Blocks this fiber until another transfer targets it and returns that transfer's
            // arguments; Fiber.yield(1, 2) makes the waiting resume return [1, 2], Fiber.yield(5)
            // returns 5, and a bare Fiber.yield returns nil.
            final Object[] received = current.waitForControl();
            if (received.length == 0) {
                return nil();
            } else if (received.length == 1) {
                return received[0];
            }
            return RubyArray.fromObjects(getContext().getCoreLibrary().getArrayClass(), received);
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
        public RubyNilClass initialize(RubyFiber fiber, RubyProc block) {
            fiber.initialize(block);
            return nil();
        }

    }

    @CoreMethod(names = "resume", argumentsAsArray = true)
    public abstract static class ResumeNode extends CoreMethodNode {

        @Child private FiberTransferNode fiberTransferNode;

        public ResumeNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
            // The three operand nodes are null because this node is invoked only through
            // executeTransferControlTo, which passes the fiber, the flag and the arguments
            // directly.
            fiberTransferNode = FiberNodesFactory.FiberTransferNodeFactory.create(context, sourceSection, new RubyNode[]{null, null, null});
        }

        public ResumeNode(ResumeNode prev) {
            super(prev);
            fiberTransferNode = prev.fiberTransferNode;
        }

        @Specialization
        public Object resume(RubyFiber fiber, Object[] arguments) {
            return fiberTransferNode.executeTransferControlTo(fiber, false, arguments);
        }

    }

    @CoreMethod(names = "yield", onSingleton = true, needsSelf = false, argumentsAsArray = true)
    public abstract static class YieldNode extends CoreMethodNode {

        @Child private FiberTransferNode fiberTransferNode;

        public YieldNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
            fiberTransferNode = FiberNodesFactory.FiberTransferNodeFactory.create(context, sourceSection, new RubyNode[]{null, null, null});
        }

        public YieldNode(YieldNode prev) {
            super(prev);
            fiberTransferNode = prev.fiberTransferNode;
        }

        @Specialization
        public Object yield(Object[] arguments) {
            // The current fiber's recorded resumer is where control goes; a fiber with no recorded
            // resumer, such as the root fiber, raises FiberError.
            final RubyFiber yieldTo = getContext().getThreadManager().getCurrentFiber().getLastResumedBy();
            if (yieldTo == null) {
                throw new RaiseException(getContext().getCoreLibrary().fiberError("can't yield from root fiber", this));
            }
            return fiberTransferNode.executeTransferControlTo(yieldTo, true, arguments);
        }

    }

}
