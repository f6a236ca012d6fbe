/*
 * Pairs the expression naming the enclosing module with the constant looked up inside it; for
 * A::B, scope is A's node, and accept calls visitColon2Node.
 */
package org.jruby.ast;

/**
 * A scoped constant <code>A::B</code>.
 */
public class Colon2Node extends Node {

    public final Node scope;
    public final String name;

    public Colon2Node(int line, Node scope, String name) {
        super(line);
        this.scope = scope;
        this.name = name;
    }

    @Override
    public <T> T accept(NodeVisitor<T> visitor) {
        return visitor.visitColon2Node(this);
    }

}
