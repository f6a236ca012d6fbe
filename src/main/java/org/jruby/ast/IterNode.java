package org.jruby.ast;

/**
 * A literal block <code>{ |params| body }</code> or <code>do ... end</code>.
 */
public class IterNode extends Node {

    public final ArgsNode args;
    public final Node body;

    public IterNode(int line, ArgsNode args, Node body) {
        super(line);
        this.args = args;
        this.body = body;
    }

    @Override
    public <T> T accept(NodeVisitor<T> visitor) {
        return visitor.visitIterNode(this);
    }

}
