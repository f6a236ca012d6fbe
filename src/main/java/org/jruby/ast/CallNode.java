package org.jruby.ast;

import java.util.List;

/**
 * A method call. receiver is null for a call on self (private methods allowed). args may hold SplatNodes and a trailing HashNode. block is an IterNode, a BlockPassNode or null.
 */
public class CallNode extends Node {

    public final Node receiver;
    public final String name;
    public final List<Node> args;
    public final Node block;

    public CallNode(int line, Node receiver, String name, List<Node> args, Node block) {
        super(line);
        this.receiver = receiver;
        this.name = name;
        this.args = args;
        this.block = block;
    }

    @Override
    public <T> T accept(NodeVisitor<T> visitor) {
        return visitor.visitCallNode(this);
    }

}
