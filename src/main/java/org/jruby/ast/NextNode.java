/*
 * Carries the value a next passes back from the block, if any; accept calls visitNextNode.
 */
package org.jruby.ast;

/**
 * <code>next</code> with an optional value.
 */
public class NextNode extends Node {

    public final Node value;

    public NextNode(int line, Node value) {
        super(line);
        this.value = value;
    }

    @Override
    public <T> T accept(NodeVisitor<T> visitor) {
        return visitor.visitNextNode(this);
    }

}
