/*
 * Holds a lambda's parameters and body like IterNode, but as a standalone expression; accept calls
 * visitLambdaNode.
 */
package org.jruby.ast;

/**
 * A lambda literal <code>-&gt; (params) { body }</code>.
 */
public class LambdaNode extends Node {

    public final ArgsNode args;
    public final Node body;

    public LambdaNode(int line, ArgsNode args, Node body) {
        super(line);
        this.args = args;
        this.body = body;
    }

    @Override
    public <T> T accept(NodeVisitor<T> visitor) {
        return visitor.visitLambdaNode(this);
    }

}
