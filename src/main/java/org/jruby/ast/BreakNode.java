/*
 * Carries the value a break hands back, if any; accept forwards to visitBreakNode and returns the
 * visitor's result.
 */
package org.jruby.ast;

/**
 * <code>break</code> with an optional value.
 */
public class BreakNode extends Node {

    public final Node value;

    public BreakNode(int line, Node value) {
        super(line);
        this.value = value;
    }

    @Override
    public <T> T accept(NodeVisitor<T> visitor) {
        return visitor.visitBreakNode(this);
    }

}
