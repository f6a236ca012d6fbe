package org.jruby.ast;

import java.util.List;

/**
 * One <code>when v1, v2 then body</code>; values may hold SplatNodes, matched with <code>===</code>.
 */
public class WhenNode extends Node {

    public final List<Node> values;
    public final Node body;

    public WhenNode(int line, List<Node> values, Node body) {
        super(line);
        this.values = values;
        this.body = body;
    }

    @Override
    public <T> T accept(NodeVisitor<T> visitor) {
        return visitor.visitWhenNode(this);
    }

}
