/*
 * Stands for the true literal; the interpreter returns runtime.getTrue() for it.
 */
package org.jruby.ast;

/**
 * <code>true</code>.
 */
public class TrueNode extends Node {

    public TrueNode(int line) {
        super(line);
    }

    @Override
    public <T> T accept(NodeVisitor<T> visitor) {
        return visitor.visitTrueNode(this);
    }

}
