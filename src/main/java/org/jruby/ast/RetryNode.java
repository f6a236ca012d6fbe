/*
 * Marks a retry; evaluating it throws a RetryJump that the enclosing rescue catches to rerun its
 * body.
 */
package org.jruby.ast;

/**
 * <code>retry</code> in a rescue clause.
 */
public class RetryNode extends Node {

    public RetryNode(int line) {
        super(line);
    }

    @Override
    public <T> T accept(NodeVisitor<T> visitor) {
        return visitor.visitRetryNode(this);
    }

}
