package org.jruby.ast;

import java.util.List;

/**
 * The parameters of a method, block or lambda. pre and post hold ArgumentNodes or, in blocks, MultipleAsgnNodes for <code>(a, b)</code>; optional holds LocalAsgnNodes with their default values; rest and block are names or null; rest is "" for a bare <code>*</code>.
 */
public class ArgsNode extends Node {

    public final List<Node> pre;
    public final List<Node> optional;
    public final String rest;
    public final List<Node> post;
    public final String block;

    public ArgsNode(int line, List<Node> pre, List<Node> optional, String rest, List<Node> post, String block) {
        super(line);
        this.pre = pre;
        this.optional = optional;
        this.rest = rest;
        this.post = post;
        this.block = block;
    }

    @Override
    public <T> T accept(NodeVisitor<T> visitor) {
        return visitor.visitArgsNode(this);
    }

}
