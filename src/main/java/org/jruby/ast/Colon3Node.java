/*
 * Holds only the constant's name, since lookup starts at the top level; accept calls
 * visitColon3Node.
 */
package org.jruby.ast;

/**
 * A top-level constant <code>::A</code>.
 */
public class Colon3Node extends Node {

    public final String name;

    public Colon3Node(int line, String name) {
        super(line);
        this.name = name;
    }

    @Override
    public <T> T accept(NodeVisitor<T> visitor) {
        return visitor.visitColon3Node(this);
    }

}
