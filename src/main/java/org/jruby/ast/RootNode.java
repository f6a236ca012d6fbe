package org.jruby.ast;

/**
 * A parsed file or eval string: its name and its body.
 */
public class RootNode extends Node {

    public final String file;
    public final Node body;

    public RootNode(int line, String file, Node body) {
        super(line);
        this.file = file;
        this.body = body;
    }

    @Override
    public <T> T accept(NodeVisitor<T> visitor) {
        return visitor.visitRootNode(this);
    }

}
