/*
 * Stores both operands of a logical and; accept calls visitAndNode, so skipping right when left is
 * falsy is the visitor's job.
 */
package org.jruby.ast;

/**
 * <code>a &amp;&amp; b</code> and <code>a and b</code>.
 */
public class AndNode extends Node {

    public final Node left;
    public final Node right;

    public AndNode(int line, Node left, Node right) {
        super(line);
        this.left = left;
        this.right = right;
    }

    @Override
    public <T> T accept(NodeVisitor<T> visitor) {
        return visitor.visitAndNode(this);
    }

}
