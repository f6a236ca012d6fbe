/*
 * Like DefnNode, but adds the receiver expression whose singleton class gets the method; accept
 * calls visitDefsNode.
 */
package org.jruby.ast;

/**
 * A singleton method definition <code>def recv.name(args)</code>.
 */
public class DefsNode extends Node {

    /**
     * The node before the dot, such as self in def self.name.
     */
    public final Node receiver;
    public final String name;
    public final ArgsNode args;
    public final Node body;
    /**
     * Read through getEndLine; with getLine it gives the definition's line span.
     */
    private final int endLine;

    public DefsNode(int line, Node receiver, String name, ArgsNode args, Node body, int endLine) {
        super(line);
        this.receiver = receiver;
        this.name = name;
        this.args = args;
        this.body = body;
        this.endLine = endLine;
    }

    /** The line of its <code>end</code>. */
    public int getEndLine() {
        return endLine;
    }

    @Override
    public <T> T accept(NodeVisitor<T> visitor) {
        return visitor.visitDefsNode(this);
    }

}
