package org.jruby.ast;

/**
 * <code>while</code>, <code>until</code> (negated) and their modifiers; doWhile is set for <code>begin ... end while c</code>, whose body runs once first.
 */
public class WhileNode extends Node {

    public final Node condition;
    public final Node body;
    public final boolean until;
    public final boolean doWhile;

    public WhileNode(int line, Node condition, Node body, boolean until, boolean doWhile) {
        super(line);
        this.condition = condition;
        this.body = body;
        this.until = until;
        this.doWhile = doWhile;
    }

    @Override
    public <T> T accept(NodeVisitor<T> visitor) {
        return visitor.visitWhileNode(this);
    }

}
