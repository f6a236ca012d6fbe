/*
 * Stores just the constant name with no scope node, so visitConstNode must resolve it against the
 * surrounding lexical context.
 */
package org.jruby.ast;

/**
 * A constant looked up lexically, <code>A</code>.
 */
public class ConstNode extends Node {

    public final String name;

    public ConstNode(int line, String name) {
        super(line);
        this.name = name;
    }

    @Override
    public <T> T accept(NodeVisitor<T> visitor) {
        return visitor.visitConstNode(this);
    }

}
