package org.jruby.ast;

import java.util.List;

/**
 * A <code>super(args)</code> or <code>super args</code> with explicit arguments (possibly none, as in <code>super()</code>).
 */
public class SuperNode extends Node {

    public final List<Node> args;
    public final Node block;

    public SuperNode(int line, List<Node> args, Node block) {
        super(line);
        this.args = args;
        this.block = block;
    }

    @Override
    public <T> T accept(NodeVisitor<T> visitor) {
        return visitor.visitSuperNode(this);
    }

}
