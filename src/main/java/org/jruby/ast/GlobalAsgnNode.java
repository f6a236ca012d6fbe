package org.jruby.ast;

/**
 * An assignment to a global variable; value null as in LocalAsgnNode.
 */
public class GlobalAsgnNode extends Node {

    public final String name;
    public final Node value;

    public GlobalAsgnNode(int line, String name, Node value) {
        super(line);
        this.name = name;
        this.value = value;
    }

    @Override
    public <T> T accept(NodeVisitor<T> visitor) {
        return visitor.visitGlobalAsgnNode(this);
    }

}
