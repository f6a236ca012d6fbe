package org.jruby.ast;

/**
 * A read of a global variable (name with its $, e.g. $stdout, $~, $!, $0).
 */
public class GlobalVarNode extends Node {

    public final String name;

    public GlobalVarNode(int line, String name) {
        super(line);
        this.name = name;
    }

    @Override
    public <T> T accept(NodeVisitor<T> visitor) {
        return visitor.visitGlobalVarNode(this);
    }

}
