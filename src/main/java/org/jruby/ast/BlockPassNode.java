/*
 * Wraps the expression after the ampersand, such as a local variable or a symbol literal, and
 * dispatches through visitBlockPassNode.
 */
package org.jruby.ast;

/**
 * A block argument <code>&amp;blk</code> or <code>&amp;:sym</code>.
 */
public class BlockPassNode extends Node {

    public final Node value;

    public BlockPassNode(int line, Node value) {
        super(line);
        this.value = value;
    }

    @Override
    public <T> T accept(NodeVisitor<T> visitor) {
        return visitor.visitBlockPassNode(this);
    }

}
