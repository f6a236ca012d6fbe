/*
 * Holds the literal and interpolated pieces of a dynamic symbol in order; accept calls
 * visitDSymbolNode to build the symbol from them.
 */
package org.jruby.ast;

import java.util.List;

/**
 * A symbol with interpolation <code>:"a#{b}"</code>.
 */
public class DSymbolNode extends Node {

    public final List<Node> parts;

    public DSymbolNode(int line, List<Node> parts) {
        super(line);
        this.parts = parts;
    }

    @Override
    public <T> T accept(NodeVisitor<T> visitor) {
        return visitor.visitDSymbolNode(this);
    }

}
