/*
 * Holds the literal already parsed to a double; accept calls visitFloatNode with this node.
 */
package org.jruby.ast;

/**
 * A float literal.
 */
public class FloatNode extends Node {

    public final double value;

    public FloatNode(int line, double value) {
        super(line);
        this.value = value;
    }

    @Override
    public <T> T accept(NodeVisitor<T> visitor) {
        return visitor.visitFloatNode(this);
    }

}
