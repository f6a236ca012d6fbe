/*
 * Pairs a protected body with cleanup code that runs however the body exits; accept calls
 * visitEnsureNode to arrange that.
 */
package org.jruby.ast;

/**
 * <code>begin body ensure ensureBody end</code>.
 */
public class EnsureNode extends Node {

    public final Node body;
    public final Node ensureBody;

    public EnsureNode(int line, Node body, Node ensureBody) {
        super(line);
        this.body = body;
        this.ensureBody = ensureBody;
    }

    @Override
    public <T> T accept(NodeVisitor<T> visitor) {
        return visitor.visitEnsureNode(this);
    }

}
