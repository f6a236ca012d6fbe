package org.jruby.ast;

/**
 * <code>x ||= v</code> on a variable or constant: read (when defined and truthy) is the value, else assign runs.
 */
public class OpAsgnOrNode extends Node {

    public final Node read;
    public final Node assign;

    public OpAsgnOrNode(int line, Node read, Node assign) {
        super(line);
        this.read = read;
        this.assign = assign;
    }

    @Override
    public <T> T accept(NodeVisitor<T> visitor) {
        return visitor.visitOpAsgnOrNode(this);
    }

}
