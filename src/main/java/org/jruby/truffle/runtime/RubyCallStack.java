/*
 * Builds a backtrace as a list of FILE:LINE strings. The node passed in comes first, then the call
 * node of each frame that Truffle's frame iteration visits. Nodes with no source are left out, so
 * the list can be shorter than the stack.
 */
package org.jruby.truffle.runtime;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.Truffle;
import com.oracle.truffle.api.frame.FrameInstance;
import com.oracle.truffle.api.frame.FrameInstanceVisitor;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.source.SourceSection;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the Ruby call stack off the Truffle frames: one <code>FILE:LINE</code> line for the node
 * given and one for each call site above it.
 */
public abstract class RubyCallStack {

    @CompilerDirectives.TruffleBoundary
    public static List<String> getBacktrace(Node currentNode) {
        final List<String> backtrace = new ArrayList<>();
        addLocation(backtrace, currentNode);
        // Returning null from the visitor keeps the walk going until every frame has been visited.
        Truffle.getRuntime().iterateFrames(new FrameInstanceVisitor<Object>() {
            @Override
            public Object visitFrame(FrameInstance frameInstance) {
                addLocation(backtrace, frameInstance.getCallNode());
                return null;
            }
        });
        return backtrace;
    }

    private static void addLocation(List<String> backtrace, Node node) {
        // A frame that has no call node adds nothing.
        if (node == null) {
            return;
        }
        // The encapsulating section comes from the nearest ancestor that has one, so a node with
        // no section of its own still gets a line.
        final SourceSection section = node.getEncapsulatingSourceSection();
        if (section != null && section.getSource() != null) {
            backtrace.add(section.getSource().getName() + ":" + section.getStartLine());
        }
    }

}
