/*
 * Answers the symbol_is_constant primitive by testing the text of a Symbol's name, with no state
 * kept between calls.
 */
package org.jruby.truffle.nodes.rubinius;

import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.core.RubySymbol;

/**
 * The Rubinius primitives on Symbols.
 */
public abstract class SymbolPrimitiveNodes {

    /**
     * Whether the Symbol is a constant's name: a capital letter, then letters, digits and
     * underscores.
     */
    @RubiniusPrimitive(name = "symbol_is_constant")
    public static abstract class SymbolIsConstantPrimitiveNode extends RubiniusPrimitiveNode {

        public SymbolIsConstantPrimitiveNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public SymbolIsConstantPrimitiveNode(SymbolIsConstantPrimitiveNode prev) {
            super(prev);
        }

        @Specialization
        public boolean symbolIsConstant(RubySymbol symbol) {
            final String name = symbol.getSymbol();
            // The isEmpty test runs first so that charAt(0) cannot throw on an empty name. chars()
            // walks UTF-16 units, so a character outside the basic plane arrives as two
            // surrogates, and these fail isLetterOrDigit. For example, "Foo_1" gives true, while
            // "foo" and "Foo?" give false.
            return !name.isEmpty() && Character.isUpperCase(name.charAt(0)) && name.chars().allMatch(c -> c == '_' || Character.isLetterOrDigit(c));
        }

    }

}
