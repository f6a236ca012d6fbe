package org.jruby.ast;

import java.math.BigInteger;

/**
 * An integer literal too large for a long.
 */
public class BignumNode extends Node {

    public final BigInteger value;

    public BignumNode(int line, BigInteger value) {
        super(line);
        this.value = value;
    }

    @Override
    public <T> T accept(NodeVisitor<T> visitor) {
        return visitor.visitBignumNode(this);
    }

}
