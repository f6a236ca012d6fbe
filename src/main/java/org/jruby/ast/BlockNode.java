package org.jruby.ast;

import java.util.List;

/**
 * A sequence of statements; its value is the last one's (nil when empty).
 */
public class BlockNode extends Node {

    public final List<Node> statements;

    public BlockNode(int line, List<Node> statements) {
        super(line);
        this.statements = statements;
    }

    @Override
    public <T> T accept(NodeVisitor<T> visitor) {
        return visitor.visitBlockNode(this);
    }

}
