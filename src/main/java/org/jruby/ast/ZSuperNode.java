package org.jruby.ast;

/**
 * A bare <code>super</code>: passes on the method's own arguments.
 */
public class ZSuperNode extends Node {

    public final Node block;

    public ZSuperNode(int line, Node block) {
        super(line);
        this.block = block;
    }

    @Override
    public <T> T accept(NodeVisitor<T> visitor) {
        return visitor.visitZSuperNode(this);
    }

}
