package org.jruby.ast;

/**
 * A string literal without interpolation (also <code>__FILE__</code> and <code>%w</code> words).
 */
public class StrNode extends Node {

    public final String value;

    public StrNode(int line, String value) {
        super(line);
        this.value = value;
    }

    @Override
    public <T> T accept(NodeVisitor<T> visitor) {
        return visitor.visitStrNode(this);
    }

}
