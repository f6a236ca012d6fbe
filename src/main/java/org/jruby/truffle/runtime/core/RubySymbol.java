package org.jruby.truffle.runtime.core;

/**
 * A Symbol; the context's symbol table makes exactly one per name, so they compare by identity.
 */
public class RubySymbol extends RubyObject {

    private final String symbol;

    public RubySymbol(RubyClass symbolClass, String symbol) {
        super(symbolClass);
        this.symbol = symbol;
    }

    public String getSymbol() {
        return symbol;
    }

    /**
     * <code>:name</code>, quoted when the name is not a plain identifier or operator.
     */
    public String inspect() {
        if (symbol.matches("[A-Za-z_][A-Za-z_0-9]*[?!=]?|@@?[A-Za-z_][A-Za-z_0-9]*|\\$[A-Za-z_][A-Za-z_0-9]*|\\[\\]=?|[-+*/%<>=!~^&|]+@?|<=>|===?|=~|\\*\\*")) {
            return ":" + symbol;
        }
        return ":" + RubyString.fromJavaString(getLogicalClass().getContext(), symbol).inspect();
    }

    @Override
    public String toString() {
        return symbol;
    }

}
