package org.jruby.ast;

/**
 * An assignment to a local variable; value is null as a target of multiple assignment, a block parameter or a rescue variable.
 */
public class LocalAsgnNode extends Node {

    public final String name;
    public final Node value;

    public LocalAsgnNode(int line, String name, Node value) {
        super(line);
        this.name = name;
        this.value = value;
    }

    @Override
    public <T> T accept(NodeVisitor<T> visitor) {
        return visitor.visitLocalAsgnNode(this);
    }

}
