package org.jruby.ast;

/**
 * A splat <code>*x</code> in arguments, array literals, when clauses and multiple assignment values.
 */
public class SplatNode extends Node {

    public final Node value;

    public SplatNode(int line, Node value) {
        super(line);
        this.value = value;
    }

    @Override
    public <T> T accept(NodeVisitor<T> visitor) {
        return visitor.visitSplatNode(this);
    }

}
