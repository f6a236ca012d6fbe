package org.jruby.ast;

import java.util.List;

/**
 * Multiple assignment: pre targets, an optional splat target (a target node, or a StarNode for a bare <code>*</code>), post targets, and the value (null for a nested target or block parameter).
 */
public class MultipleAsgnNode extends Node {

    public final List<Node> pre;
    public final Node rest;
    public final List<Node> post;
    public final Node value;

    public MultipleAsgnNode(int line, List<Node> pre, Node rest, List<Node> post, Node value) {
        super(line);
        this.pre = pre;
        this.rest = rest;
        this.post = post;
        this.value = value;
    }

    @Override
    public <T> T accept(NodeVisitor<T> visitor) {
        return visitor.visitMultipleAsgnNode(this);
    }

}
