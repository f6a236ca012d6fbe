package org.jruby.ast;

/**
 * A bare identifier that is not a local variable: a call on self with no arguments.
 */
public class VCallNode extends Node {

    public final String name;

    public VCallNode(int line, String name) {
        super(line);
        this.name = name;
    }

    @Override
    public <T> T accept(NodeVisitor<T> visitor) {
        return visitor.visitVCallNode(this);
    }

}
