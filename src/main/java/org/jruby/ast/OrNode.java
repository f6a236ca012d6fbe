/*
 * Holds both operands of a short-circuit or; the right side is evaluated only when the left value
 * is falsy, otherwise the left value is the result.
 */
package org.jruby.ast;

/**
 * <code>a || b</code> and <code>a or b</code>.
 */
public class OrNode extends Node {

    public final Node left;
    public final Node right;

    public OrNode(int line, Node left, Node right) {
        super(line);
        this.left = left;
        this.right = right;
    }

    @Override
    public <T> T accept(NodeVisitor<T> visitor) {
        return visitor.visitOrNode(this);
    }

}
