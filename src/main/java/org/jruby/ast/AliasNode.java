/*
 * Holds an alias statement's two method names as written, new then old; accept calls
 * visitAliasNode, so each visitor decides what aliasing means.
 */
package org.jruby.ast;

/**
 * <code>alias new old</code> with method names.
 */
public class AliasNode extends Node {

    public final String newName;
    public final String oldName;

    public AliasNode(int line, String newName, String oldName) {
        super(line);
        this.newName = newName;
        this.oldName = oldName;
    }

    @Override
    public <T> T accept(NodeVisitor<T> visitor) {
        return visitor.visitAliasNode(this);
    }

}
