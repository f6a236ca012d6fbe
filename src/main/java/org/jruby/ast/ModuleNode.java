package org.jruby.ast;

/**
 * A module definition; cpath as in ClassNode.
 */
public class ModuleNode extends Node {

    public final Node cpath;
    public final Node body;
    private final int endLine;

    public ModuleNode(int line, Node cpath, Node body, int endLine) {
        super(line);
        this.cpath = cpath;
        this.body = body;
        this.endLine = endLine;
    }

    /** The line of its <code>end</code>. */
    public int getEndLine() {
        return endLine;
    }

    @Override
    public <T> T accept(NodeVisitor<T> visitor) {
        return visitor.visitModuleNode(this);
    }

}
