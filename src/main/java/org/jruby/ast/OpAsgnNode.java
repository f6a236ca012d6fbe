package org.jruby.ast;

import java.util.List;

/**
 * An operator assignment on an attribute or element: <code>a.b op= v</code> (name "b") or <code>a[i] op= v</code> (name "[]", args the index). The receiver and args are evaluated once; op is the operator without "=", including "||" and "&amp;&amp;".
 */
public class OpAsgnNode extends Node {

    public final Node receiver;
    public final String name;
    public final List<Node> args;
    public final String op;
    public final Node value;

    public OpAsgnNode(int line, Node receiver, String name, List<Node> args, String op, Node value) {
        super(line);
        this.receiver = receiver;
        this.name = name;
        this.args = args;
        this.op = op;
        this.value = value;
    }

    @Override
    public <T> T accept(NodeVisitor<T> visitor) {
        return visitor.visitOpAsgnNode(this);
    }

}
