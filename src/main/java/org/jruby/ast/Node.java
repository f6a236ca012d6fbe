package org.jruby.ast;

/**
 * A node of the tree that org.jruby.parser.Parser makes and both engines run. Every node knows
 * the line (1-based) it starts on; its fields are final and public.
 */
public abstract class Node {

    private final int line;

    protected Node(int line) {
        this.line = line;
    }

    public int getLine() {
        return line;
    }

    public abstract <T> T accept(NodeVisitor<T> visitor);

}
