package org.jruby.ast;

import java.util.List;

/**
 * A command <code>`cmd`</code>: the parts make the string handed to the method <code>`</code>.
 */
public class XStrNode extends Node {

    public final List<Node> parts;

    public XStrNode(int line, List<Node> parts) {
        super(line);
        this.parts = parts;
    }

    @Override
    public <T> T accept(NodeVisitor<T> visitor) {
        return visitor.visitXStrNode(this);
    }

}
