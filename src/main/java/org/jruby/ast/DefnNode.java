package org.jruby.ast;

/**
 * A method definition <code>def name(args)</code>.
 */
public class DefnNode extends Node {

    public final String name;
    public final ArgsNode args;
    public final Node body;

    public DefnNode(int line, String name, ArgsNode args, Node body) {
        super(line);
        this.name = name;
        this.args = args;
        this.body = body;
    }

    @Override
    public <T> T accept(NodeVisitor<T> visitor) {
        return visitor.visitDefnNode(this);
    }

}
