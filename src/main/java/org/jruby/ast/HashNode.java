package org.jruby.ast;

import java.util.List;

/**
 * A hash literal or trailing hash argument, keys and values in order.
 */
public class HashNode extends Node {

    public final List<Node> keys;
    public final List<Node> values;

    public HashNode(int line, List<Node> keys, List<Node> values) {
        super(line);
        this.keys = keys;
        this.values = values;
    }

    @Override
    public <T> T accept(NodeVisitor<T> visitor) {
        return visitor.visitHashNode(this);
    }

}
