/*
 * Carries only its line; accept calls visitFalseNode to produce the false value.
 */
package org.jruby.ast;

/**
 * <code>false</code>.
 */
public class FalseNode extends Node {

    public FalseNode(int line) {
        super(line);
    }

    @Override
    public <T> T accept(NodeVisitor<T> visitor) {
        return visitor.visitFalseNode(this);
    }

}
