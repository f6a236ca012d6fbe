package org.jruby.ast;

import java.util.List;

/**
 * An attribute or element assignment <code>a.b = v</code> (name "b=") or <code>a[i] = v</code> (name "[]="); the value is the last argument and is the expression's value. As a target of multiple assignment the value is missing from args.
 */
public class AttrAssignNode extends Node {

    public final Node receiver;
    public final String name;
    public final List<Node> args;

    public AttrAssignNode(int line, Node receiver, String name, List<Node> args) {
        super(line);
        this.receiver = receiver;
        this.name = name;
        this.args = args;
    }

    @Override
    public <T> T accept(NodeVisitor<T> visitor) {
        return visitor.visitAttrAssignNode(this);
    }

}
