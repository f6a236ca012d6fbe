package org.jruby.ast;

/**
 * <code>if</code>, <code>unless</code> (branches swapped), <code>?:</code> and the modifiers; either branch may be null.
 */
public class IfNode extends Node {

    public final Node condition;
    public final Node thenBody;
    public final Node elseBody;

    public IfNode(int line, Node condition, Node thenBody, Node elseBody) {
        super(line);
        this.condition = condition;
        this.thenBody = thenBody;
        this.elseBody = elseBody;
    }

    @Override
    public <T> T accept(NodeVisitor<T> visitor) {
        return visitor.visitIfNode(this);
    }

}
