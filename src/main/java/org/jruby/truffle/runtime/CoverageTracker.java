/*
 * Wraps each translated statement that has a real source position in a CoverageNode, which shares
 * a per-source counter array, the line index and one Assumption with this tracker. For each
 * Source, two arrays sized to its line count hold the counters and mark which lines start a
 * statement. start() invalidates the shared Assumption once for every node, whether wrapped before
 * or after the call. result() joins the two arrays into {file name => counts}, with nil for lines
 * that start no statement; wrap and result lock the tracker.
 */
package org.jruby.truffle.runtime;

import com.oracle.truffle.api.Assumption;
import com.oracle.truffle.api.Truffle;
import com.oracle.truffle.api.source.NullSourceSection;
import com.oracle.truffle.api.source.Source;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.nodes.debug.CoverageNode;
import org.jruby.truffle.runtime.core.RubyArray;
import org.jruby.truffle.runtime.core.RubyHash;
import org.jruby.truffle.translator.NodeWrapper;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLongArray;

/**
 * Line coverage: the wrapper the translator puts around each statement. Every statement that
 * runs after Truffle::Primitive.coverage_start adds one to the count of the line it starts on.
 */
public class CoverageTracker implements NodeWrapper {

    private final RubyContext context;
    /**
     * Every CoverageNode gets this same instance, so the single invalidation in start() reaches
     * all of them at once.
     */
    private final Assumption notStarted = Truffle.getRuntime().createAssumption("coverage not started");
    /**
     * Both maps always hold the same keys, added together in wrap; LinkedHashMap keeps first-wrap
     * order, which result() follows.
     */
    private final Map<Source, AtomicLongArray> counts = new LinkedHashMap<>();
    private final Map<Source, boolean[]> codeLines = new LinkedHashMap<>();

    public CoverageTracker(RubyContext context) {
        this.context = context;
    }

    @Override
    public synchronized RubyNode wrap(RubyNode node) {
        final SourceSection section = node.getSourceSection();
        // A node with no usable source position cannot be mapped to a line, so it is returned
        // unwrapped.
        if (section == null || section instanceof NullSourceSection || section.getSource() == null) {
            return node;
        }
        final Source source = section.getSource();
        final int lines = source.getLineCount();
        if (!counts.containsKey(source)) {
            counts.put(source, new AtomicLongArray(lines));
            codeLines.put(source, new boolean[lines]);
        }
        final int line = section.getStartLine() - 1;
        // A start line outside the source's line count would index past both arrays, so such a
        // node stays unwrapped.
        if (line < 0 || line >= lines) {
            return node;
        }
        // Marks the line as code, so result() reports its count, even 0, instead of nil.
        codeLines.get(source)[line] = true;
        return new CoverageNode(context, section, node, counts.get(source), line, notStarted);
    }

    public void start() {
        // Invalidation is one-way; a second call changes nothing.
        notStarted.invalidate();
    }

    /**
     * {file => [count per line, nil for a line without a statement]}.
     */
    public synchronized RubyHash result() {
        final CoreLibrary coreLibrary = context.getCoreLibrary();
        final RubyHash result = new RubyHash(coreLibrary.getHashClass());
        for (Map.Entry<Source, AtomicLongArray> entry : counts.entrySet()) {
            final boolean[] code = codeLines.get(entry.getKey());
            final RubyArray lines = new RubyArray(coreLibrary.getArrayClass());
            for (int n = 0; n < code.length; n++) {
                lines.slowPush(code[n] ? (Object) entry.getValue().get(n) : coreLibrary.getNilObject());
            }
            result.getEntries().put(context.makeString(entry.getKey().getName()), lines);
        }
        return result;
    }

}
