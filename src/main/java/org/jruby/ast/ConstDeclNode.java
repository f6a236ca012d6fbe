package org.jruby.ast;

/**
 * An assignment to a constant; scope is null for <code>A = v</code>, the left side for <code>X::A = v</code>, a Colon3Node without a name for <code>::A = v</code>; value null as in LocalAsgnNode.
 */
public class ConstDeclNode extends Node {

    public final Node scope;
    public final String name;
    public final Node value;

    public ConstDeclNode(int line, Node scope, String name, Node value) {
        super(line);
        this.scope = scope;
        this.name = name;
        this.value = value;
    }

    @Override
    public <T> T accept(NodeVisitor<T> visitor) {
        return visitor.visitConstDeclNode(this);
    }

}
