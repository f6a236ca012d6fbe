package org.jruby.ast;

/**
 * A read of a class variable (name with its @@).
 */
public class ClassVarNode extends Node {

    public final String name;

    public ClassVarNode(int line, String name) {
        super(line);
        this.name = name;
    }

    @Override
    public <T> T accept(NodeVisitor<T> visitor) {
        return visitor.visitClassVarNode(this);
    }

}
