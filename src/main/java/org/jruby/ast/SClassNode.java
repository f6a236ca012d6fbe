package org.jruby.ast;

/**
 * A singleton class body <code>class &lt;&lt; obj</code>.
 */
public class SClassNode extends Node {

    public final Node receiver;
    public final Node body;

    public SClassNode(int line, Node receiver, Node body) {
        super(line);
        this.receiver = receiver;
        this.body = body;
    }

    @Override
    public <T> T accept(NodeVisitor<T> visitor) {
        return visitor.visitSClassNode(this);
    }

}
