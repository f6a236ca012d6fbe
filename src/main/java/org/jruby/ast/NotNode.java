/*
 * Holds the operand of a negation; the interpreter calls a ! method found on the operand's class,
 * else negates its truthiness.
 */
package org.jruby.ast;

/**
 * <code>!a</code> and <code>not a</code>.
 */
public class NotNode extends Node {

    public final Node value;

    public NotNode(int line, Node value) {
        super(line);
        this.value = value;
    }

    @Override
    public <T> T accept(NodeVisitor<T> visitor) {
        return visitor.visitNotNode(this);
    }

}
