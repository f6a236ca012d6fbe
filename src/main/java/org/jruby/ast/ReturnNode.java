package org.jruby.ast;

/**
 * <code>return</code> with an optional value (an ArrayNode for several).
 */
public class ReturnNode extends Node {

    public final Node value;

    public ReturnNode(int line, Node value) {
        super(line);
        this.value = value;
    }

    @Override
    public <T> T accept(NodeVisitor<T> visitor) {
        return visitor.visitReturnNode(this);
    }

}
