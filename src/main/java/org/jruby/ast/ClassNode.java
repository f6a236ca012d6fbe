package org.jruby.ast;

/**
 * A class definition; cpath is a ConstNode, Colon2Node or Colon3Node; superclass may be null.
 */
public class ClassNode extends Node {

    public final Node cpath;
    public final Node superclass;
    public final Node body;
    private final int endLine;

    public ClassNode(int line, Node cpath, Node superclass, Node body, int endLine) {
        super(line);
        this.cpath = cpath;
        this.superclass = superclass;
        this.body = body;
        this.endLine = endLine;
    }

    /** The line of its <code>end</code>. */
    public int getEndLine() {
        return endLine;
    }

    @Override
    public <T> T accept(NodeVisitor<T> visitor) {
        return visitor.visitClassNode(this);
    }

}
