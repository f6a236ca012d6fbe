package org.jruby.ast;

/**
 * An integer literal that fits in a long.
 */
public class FixnumNode extends Node {

    public final long value;

    public FixnumNode(int line, long value) {
        super(line);
        this.value = value;
    }

    @Override
    public <T> T accept(NodeVisitor<T> visitor) {
        return visitor.visitFixnumNode(this);
    }

}
