/*
 * Holds the group number of a $n reference; the interpreter reads that group from the current
 * match data, or gives nil without one.
 */
package org.jruby.ast;

/**
 * A regexp group reference <code>$1</code>..<code>$9</code>.
 */
public class NthRefNode extends Node {

    public final int index;

    public NthRefNode(int line, int index) {
        super(line);
        this.index = index;
    }

    @Override
    public <T> T accept(NodeVisitor<T> visitor) {
        return visitor.visitNthRefNode(this);
    }

}
