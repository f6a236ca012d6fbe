/*
 * Keeps an array literal's element expressions in list order; accept calls visitArrayNode, where
 * any SplatNode elements get handled.
 */
package org.jruby.ast;

import java.util.List;

/**
 * An array literal; elements may be SplatNodes.
 */
public class ArrayNode extends Node {

    public final List<Node> elements;

    public ArrayNode(int line, List<Node> elements) {
        super(line);
        this.elements = elements;
    }

    @Override
    public <T> T accept(NodeVisitor<T> visitor) {
        return visitor.visitArrayNode(this);
    }

}
