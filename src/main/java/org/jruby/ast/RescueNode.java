/*
 * Holds a protected body, its rescue clauses in source order and an optional else body; the
 * interpreter tries the clauses in that order, runs the first whose class matches, and runs else
 * only when the body raised nothing.
 */
package org.jruby.ast;

import java.util.List;

/**
 * <code>begin body rescue ... else ... end</code> and the <code>rescue</code> modifier.
 */
public class RescueNode extends Node {

    public final Node body;
    public final List<RescueBodyNode> rescues;
    public final Node elseBody;

    public RescueNode(int line, Node body, List<RescueBodyNode> rescues, Node elseBody) {
        super(line);
        this.body = body;
        this.rescues = rescues;
        this.elseBody = elseBody;
    }

    @Override
    public <T> T accept(NodeVisitor<T> visitor) {
        return visitor.visitRescueNode(this);
    }

}
