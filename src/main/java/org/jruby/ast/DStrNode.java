package org.jruby.ast;

import java.util.List;

/**
 * A string with <code>#{}</code>: the parts are StrNodes and expressions whose <code>to_s</code> is joined.
 */
public class DStrNode extends Node {

    public final List<Node> parts;

    public DStrNode(int line, List<Node> parts) {
        super(line);
        this.parts = parts;
    }

    @Override
    public <T> T accept(NodeVisitor<T> visitor) {
        return visitor.visitDStrNode(this);
    }

}
