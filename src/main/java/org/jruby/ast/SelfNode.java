/*
 * Stands for the current receiver; the interpreter returns the self it was built with.
 */
package org.jruby.ast;

/**
 * <code>self</code>.
 */
public class SelfNode extends Node {

    public SelfNode(int line) {
        super(line);
    }

    @Override
    public <T> T accept(NodeVisitor<T> visitor) {
        return visitor.visitSelfNode(this);
    }

}
