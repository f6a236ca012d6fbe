package org.jruby.ast;

import java.util.List;

/**
 * A regexp literal; the parts are as in DStrNode, options holds the letters of <code>imx</code>.
 */
public class RegexpNode extends Node {

    public final List<Node> parts;
    public final String options;

    public RegexpNode(int line, List<Node> parts, String options) {
        super(line);
        this.parts = parts;
        this.options = options;
    }

    @Override
    public <T> T accept(NodeVisitor<T> visitor) {
        return visitor.visitRegexpNode(this);
    }

}
