/*
 * Holds a method's name, parameters and body plus its end line; accept calls visitDefnNode.
 */
package org.jruby.ast;

/**
 * A method definition <code>def name(args)</code>.
 */
public class DefnNode extends Node {

    public final String name;
    public final ArgsNode args;
    public final Node body;
    private final int endLine;

    public DefnNode(int line, String name, ArgsNode args, Node body, int endLine) {
        super(line);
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
        return visitor.visitDefnNode(this);
    }

}
