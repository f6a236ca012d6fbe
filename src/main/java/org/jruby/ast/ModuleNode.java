package org.jruby.ast;

/**
 * A module definition; cpath as in ClassNode.
 */
public class ModuleNode extends Node {

    public final Node cpath;
    public final Node body;

    public ModuleNode(int line, Node cpath, Node body) {
        super(line);
        this.cpath = cpath;
        this.body = body;
    }

    @Override
    public <T> T accept(NodeVisitor<T> visitor) {
        return visitor.visitModuleNode(this);
    }

}
