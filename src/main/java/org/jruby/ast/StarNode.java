package org.jruby.ast;

/**
 * A bare <code>*</code> in a multiple assignment: takes the rest and drops it.
 */
public class StarNode extends Node {

    public StarNode(int line) {
        super(line);
    }

    @Override
    public <T> T accept(NodeVisitor<T> visitor) {
        return visitor.visitStarNode(this);
    }

}
