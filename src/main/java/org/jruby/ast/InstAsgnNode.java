package org.jruby.ast;

/**
 * An assignment to an instance variable; value null as in LocalAsgnNode.
 */
public class InstAsgnNode extends Node {

    public final String name;
    public final Node value;

    public InstAsgnNode(int line, String name, Node value) {
        super(line);
        this.name = name;
        this.value = value;
    }

    @Override
    public <T> T accept(NodeVisitor<T> visitor) {
        return visitor.visitInstAsgnNode(this);
    }

}
