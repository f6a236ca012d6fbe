/*
 * Wraps the operand of defined?; accept calls visitDefinedNode, which receives that expression as
 * an unevaluated node.
 */
package org.jruby.ast;

/**
 * <code>defined?(expr)</code>.
 */
public class DefinedNode extends Node {

    public final Node expression;

    public DefinedNode(int line, Node expression) {
        super(line);
        this.expression = expression;
    }

    @Override
    public <T> T accept(NodeVisitor<T> visitor) {
        return visitor.visitDefinedNode(this);
    }

}
