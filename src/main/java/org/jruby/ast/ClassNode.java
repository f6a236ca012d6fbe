package org.jruby.ast;

/**
 * A class definition; cpath is a ConstNode, Colon2Node or Colon3Node; superclass may be null.
 */
public class ClassNode extends Node {

    public final Node cpath;
    public final Node superclass;
    public final Node body;

    public ClassNode(int line, Node cpath, Node superclass, Node body) {
        super(line);
        this.cpath = cpath;
        this.superclass = superclass;
        this.body = body;
    }

    @Override
    public <T> T accept(NodeVisitor<T> visitor) {
        return visitor.visitClassNode(this);
    }

}
