package org.jruby.ast;

/**
 * <code>x &amp;&amp;= v</code> on a variable or constant: assign runs when read is truthy.
 */
public class OpAsgnAndNode extends Node {

    public final Node read;
    public final Node assign;

    public OpAsgnAndNode(int line, Node read, Node assign) {
        super(line);
        this.read = read;
        this.assign = assign;
    }

    @Override
    public <T> T accept(NodeVisitor<T> visitor) {
        return visitor.visitOpAsgnAndNode(this);
    }

}
