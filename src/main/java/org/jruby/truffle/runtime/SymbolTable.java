/*
 * Interns Symbols: each name maps to one RubySymbol, made on the first request and shared by the
 * whole context.
 */
package org.jruby.truffle.runtime;

import org.jruby.truffle.runtime.core.RubySymbol;

import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The context's one Symbol per name.
 */
public class SymbolTable {

    private final RubyContext context;
    private final ConcurrentHashMap<String, RubySymbol> symbols = new ConcurrentHashMap<>();

    public SymbolTable(RubyContext context) {
        this.context = context;
    }

    public RubySymbol getSymbol(String name) {
        // computeIfAbsent on a ConcurrentHashMap is atomic, so threads that ask for the same name
        // at the same time get the same symbol.
        return symbols.computeIfAbsent(name, key -> new RubySymbol(context.getCoreLibrary().getSymbolClass(), key));
    }

    public Collection<RubySymbol> allSymbols() {
        // Returns a snapshot copy, so callers can iterate it while other threads add symbols.
        return new ArrayList<>(symbols.values());
    }

}
