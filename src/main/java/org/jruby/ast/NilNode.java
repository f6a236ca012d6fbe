/*
 * Carries only its line; accept calls visitNilNode to produce nil.
 */
package org.jruby.ast;

/**
 * <code>nil</code>.
 */
public class NilNode extends Node {

    public NilNode(int line) {
        super(line);
    }

    @Override
    public <T> T accept(NodeVisitor<T> visitor) {
        return visitor.visitNilNode(this);
    }

}
