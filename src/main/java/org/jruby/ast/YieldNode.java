/*
 * Holds a yield's argument expressions; the interpreter expands splats, raises LocalJumpError when
 * there is no block, and passes the values to the current frame's block.
 */
package org.jruby.ast;

import java.util.List;

/**
 * A <code>yield</code>; args may hold SplatNodes.
 */
public class YieldNode extends Node {

    public final List<Node> args;

    public YieldNode(int line, List<Node> args) {
        super(line);
        this.args = args;
    }

    @Override
    public <T> T accept(NodeVisitor<T> visitor) {
        return visitor.visitYieldNode(this);
    }

}
