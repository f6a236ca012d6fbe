/*
 * Builds a new Array from the child nodes on every run, evaluating them left to right. The public
 * static executeValues does the flattening for any node array, expanding splatted nodes in place.
 */
package org.jruby.truffle.nodes.literal;

import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.nodes.call.SplatNode;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.core.RubyArray;

import java.util.ArrayList;
import java.util.List;

/**
 * An array literal; splatted elements add their elements.
 */
public class ArrayLiteralNode extends RubyNode {

    @Children private final RubyNode[] values;

    public ArrayLiteralNode(RubyContext context, SourceSection sourceSection, RubyNode[] values) {
        super(context, sourceSection);
        this.values = values;
    }

    @Override
    public Object execute(VirtualFrame frame) {
        // A fresh array is made on each execution, so no two evaluations share one.
        return RubyArray.fromObjects(getContext().getCoreLibrary().getArrayClass(), executeValues(frame, values));
    }

    /**
     * The values of the nodes, each SplatNode's elements in its place.
     */
    public static Object[] executeValues(VirtualFrame frame, RubyNode[] nodes) {
        // The final size is known only after splats expand, so values collect in a growing list.
        // For example, nodes 1, *[2, 3], 4 give [1, 2, 3, 4], and an empty nodes array gives an
        // empty Object[].
        final List<Object> values = new ArrayList<>();
        for (RubyNode node : nodes) {
            // A SplatNode is not executed as a single value; each element of its executeSplat
            // result is added in its place.
            if (node instanceof SplatNode) {
                for (Object element : ((SplatNode) node).executeSplat(frame)) {
                    values.add(element);
                }
            } else {
                values.add(node.execute(frame));
            }
        }
        return values.toArray();
    }

}
