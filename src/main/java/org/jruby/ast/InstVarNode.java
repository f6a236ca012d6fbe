package org.jruby.ast;

/**
 * A read of an instance variable (name with its @).
 */
public class InstVarNode extends Node {

    public final String name;

    public InstVarNode(int line, String name) {
        super(line);
        this.name = name;
    }

    @Override
    public <T> T accept(NodeVisitor<T> visitor) {
        return visitor.visitInstVarNode(this);
    }

}
