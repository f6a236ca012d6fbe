/*
 * Names the local to read; accept calls visitLocalVarNode, pairing with LocalAsgnNode, which
 * writes the same name.
 */
package org.jruby.ast;

/**
 * A read of a local variable.
 */
public class LocalVarNode extends Node {

    public final String name;

    public LocalVarNode(int line, String name) {
        super(line);
        this.name = name;
    }

    @Override
    public <T> T accept(NodeVisitor<T> visitor) {
        return visitor.visitLocalVarNode(this);
    }

}
