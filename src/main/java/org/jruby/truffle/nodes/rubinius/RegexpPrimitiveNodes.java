package org.jruby.truffle.nodes.rubinius;

import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.nodes.core.RegexpNodes;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.core.RubyRegexp;
import org.jruby.truffle.runtime.core.RubyString;

/**
 * The Rubinius regexp primitive.
 */
public abstract class RegexpPrimitiveNodes {

    /**
     * Compiles the pattern with the options (RubyRegexp.IGNORECASE, EXTENDED, MULTILINE) into the
     * regexp and returns it; an invalid pattern raises RegexpError.
     */
    @RubiniusPrimitive(name = "regexp_initialize")
    public static abstract class RegexpInitializePrimitiveNode extends RubiniusPrimitiveNode {

        public RegexpInitializePrimitiveNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public RegexpInitializePrimitiveNode(RegexpInitializePrimitiveNode prev) {
            super(prev);
        }

        @Specialization
        public RubyRegexp initialize(RubyRegexp regexp, RubyString pattern, int options) {
            RegexpNodes.initialize(regexp, pattern.toString(), options, this);
            return regexp;
        }

    }

}
