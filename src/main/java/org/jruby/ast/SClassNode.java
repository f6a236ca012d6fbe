package org.jruby.ast;

/**
 * A singleton class body <code>class &lt;&lt; obj</code>.
 */
public class SClassNode extends Node {

    public final Node receiver;
    public final Node body;
    private final int endLine;

    public SClassNode(int line, Node receiver, Node body, int endLine) {
        super(line);
        this.receiver = receiver;
        this.body = body;
        this.endLine = endLine;
    }

    /** The line of its <code>end</code>. */
    public int getEndLine() {
        return endLine;
    }

    @Override
    public <T> T accept(NodeVisitor<T> visitor) {
        return visitor.visitSClassNode(this);
    }

}
