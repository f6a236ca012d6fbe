/*
 * Wraps a statement node so that a per-line counter in a shared array goes up before the statement
 * runs. The count is skipped while an assumption stays valid, and that assumption is valid until
 * coverage starts.
 */
package org.jruby.truffle.nodes.debug;

import com.oracle.truffle.api.Assumption;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.runtime.RubyContext;

import java.util.concurrent.atomic.AtomicLongArray;

/**
 * A statement under coverage: once coverage has started, counts one for its line each time it
 * runs, then runs the statement.
 */
public class CoverageNode extends RubyNode {

    @Child private RubyNode child;
    /**
     * May be shared with other nodes. It is indexed directly by line, so line must lie within the
     * array, and the atomic increment keeps counts exact when several threads run the statement at
     * once.
     */
    private final AtomicLongArray counts;
    private final int line;
    /**
     * While valid, counting is skipped; invalidating it turns counting on for every node that
     * holds it.
     */
    private final Assumption notStarted;

    public CoverageNode(RubyContext context, SourceSection sourceSection, RubyNode child, AtomicLongArray counts, int line, Assumption notStarted) {
        super(context, sourceSection);
        this.child = child;
        this.counts = counts;
        this.line = line;
        this.notStarted = notStarted;
    }

    @Override
    public Object execute(VirtualFrame frame) {
        if (!notStarted.isValid()) {
            counts.incrementAndGet(line);
        }
        return child.execute(frame);
    }

    @Override
    public Object isDefined(VirtualFrame frame) {
        // defined? checks pass straight to the child and are not counted.
        return child.isDefined(frame);
    }

}
