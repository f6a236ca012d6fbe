/*
 * Stores a range literal's two endpoints; accept calls visitDotNode.
 */
package org.jruby.ast;

/**
 * A range <code>a..b</code> or <code>a...b</code>.
 */
public class DotNode extends Node {

    public final Node begin;
    public final Node end;
    /**
     * True for three dots: 1...4 stops before 4, while 1..4 includes it.
     */
    public final boolean exclusive;

    public DotNode(int line, Node begin, Node end, boolean exclusive) {
        super(line);
        this.begin = begin;
        this.end = end;
        this.exclusive = exclusive;
    }

    @Override
    public <T> T accept(NodeVisitor<T> visitor) {
        return visitor.visitDotNode(this);
    }

}
