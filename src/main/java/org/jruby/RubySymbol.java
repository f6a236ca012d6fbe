/*
 * Symbols as runtime objects, each wrapping one name string. They order by the name's Java string
 * comparison and are equal only to themselves. Inspect prints the name bare when it looks like an
 * identifier, a variable or an operator, and quoted otherwise.
 */
package org.jruby;

import java.util.regex.Pattern;

import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

/**
 * An interned name; the runtime's symbol table makes one per name.
 */
public class RubySymbol extends RubyObject {
    /**
     * Names that inspect prints without quotes: identifiers with an optional ?, ! or = suffix,
     * instance and class variables, globals including the punctuation ones, and operator method
     * names; any other name, such as "foo bar", prints as :"foo bar".
     */
    private static final Pattern PLAIN = Pattern.compile(
            "[A-Za-z_][A-Za-z_0-9]*[?!=]?|@@?[A-Za-z_][A-Za-z_0-9]*|\\$([A-Za-z_][A-Za-z_0-9]*|[~!@&`'+*$?:\"<>,./\\\\;0-9])"
            + "|\\[\\]=?|[+\\-]@?|\\*\\*?|/|%|===?|=~|!=?|!~|<=>|<=?|>=?|<<|>>|~|&|\\||\\^");

    private final String symbol;

    RubySymbol(Ruby runtime, String symbol) {
        super(runtime, runtime.getSymbol());
        this.symbol = symbol;
    }

    public static RubySymbol newSymbol(Ruby runtime, String name) {
        return runtime.newSymbol(name);
    }

    @Override
    public String asJavaString() {
        return symbol;
    }

    @Override
    public RubyClass getSingletonClass() {
        // Symbols cannot take singleton methods, so asking for the singleton class raises
        // TypeError.
        throw runtime.newTypeError("can't define singleton");
    }

    @Override
    public IRubyObject inspect() {
        return runtime.newString(":" + (PLAIN.matcher(symbol).matches() ? symbol : RubyString.inspect(symbol)));
    }

    @Override
    public IRubyObject to_s() {
        return runtime.newString(symbol);
    }

    @Override
    public IRubyObject op_cmp(ThreadContext context, IRubyObject other) {
        if (!(other instanceof RubySymbol)) return runtime.getNil();
        return runtime.newFixnum(Integer.signum(symbol.compareTo(((RubySymbol) other).symbol)));
    }

    @Override
    public boolean equals(Object other) {
        // Identity is enough here; hashCode uses the name, so it stays consistent with this.
        return other == this;
    }

    @Override
    public int hashCode() {
        return symbol.hashCode();
    }

    @Override
    public String toString() {
        return symbol;
    }
}
