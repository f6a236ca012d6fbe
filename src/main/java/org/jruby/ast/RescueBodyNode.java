package org.jruby.ast;

import java.util.List;

/**
 * One <code>rescue A, B =&gt; target</code> clause: classes empty means StandardError; target is an assignment node with a null value, or null.
 */
public class RescueBodyNode extends Node {

    public final List<Node> exceptionClasses;
    public final Node target;
    public final Node body;

    public RescueBodyNode(int line, List<Node> exceptionClasses, Node target, Node body) {
        super(line);
        this.exceptionClasses = exceptionClasses;
        this.target = target;
        this.body = body;
    }

    @Override
    public <T> T accept(NodeVisitor<T> visitor) {
        return visitor.visitRescueBodyNode(this);
    }

}
