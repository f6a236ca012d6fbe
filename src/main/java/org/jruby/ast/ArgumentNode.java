/*
 * Names one required parameter; accept routes it to visitArgumentNode, and its starting line comes
 * from Node.
 */
package org.jruby.ast;

/**
 * A required parameter.
 */
public class ArgumentNode extends Node {

    public final String name;

    public ArgumentNode(int line, String name) {
        super(line);
        this.name = name;
    }

    @Override
    public <T> T accept(NodeVisitor<T> visitor) {
        return visitor.visitArgumentNode(this);
    }

}
