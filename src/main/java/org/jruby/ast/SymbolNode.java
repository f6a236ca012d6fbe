/*
 * Holds the name of a symbol literal; the interpreter turns it into a symbol with
 * runtime.newSymbol, while interpolated symbols use DSymbolNode and build the name first.
 */
package org.jruby.ast;

/**
 * A symbol literal <code>:a</code>, <code>:"a"</code>, <code>:+</code>.
 */
public class SymbolNode extends Node {

    public final String name;

    public SymbolNode(int line, String name) {
        super(line);
        this.name = name;
    }

    @Override
    public <T> T accept(NodeVisitor<T> visitor) {
        return visitor.visitSymbolNode(this);
    }

}
