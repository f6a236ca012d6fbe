/*
 * Answers which encoding an object has, with one specialization per kind of argument. Strings
 * report their own encoding. Symbols get an encoding looked up by whether every char is below 128.
 * Encodings are returned as they are. The guarded fallback returns nil for the remaining
 * RubyBasicObjects.
 */
package org.jruby.truffle.nodes.rubinius;

import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.core.RubyBasicObject;
import org.jruby.truffle.runtime.core.RubyEncoding;
import org.jruby.truffle.runtime.core.RubyString;
import org.jruby.truffle.runtime.core.RubySymbol;

/**
 * The Rubinius encoding primitive.
 */
public abstract class EncodingPrimitiveNodes {

    /**
     * The encoding of a String, of a Symbol (US-ASCII when its name is all ASCII, else UTF-8), an
     * Encoding itself; nil for any other object.
     */
    @RubiniusPrimitive(name = "encoding_get_object_encoding")
    public static abstract class EncodingGetObjectEncodingPrimitiveNode extends RubiniusPrimitiveNode {

        public EncodingGetObjectEncodingPrimitiveNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public EncodingGetObjectEncodingPrimitiveNode(EncodingGetObjectEncodingPrimitiveNode prev) {
            super(prev);
        }

        @Specialization
        public RubyEncoding encodingGetObjectEncoding(RubyString string) {
            return string.getRubyEncoding();
        }

        @Specialization
        public RubyEncoding encodingGetObjectEncoding(RubySymbol symbol) {
            // An empty symbol passes allMatch trivially and so gets US-ASCII; a single char of 128
            // or above, such as 'é', switches the lookup to RubyEncoding.DEFAULT.
            final boolean ascii = symbol.getSymbol().chars().allMatch(c -> c < 128);
            return RubyEncoding.find(getContext(), ascii ? "US-ASCII" : RubyEncoding.DEFAULT);
        }

        @Specialization
        public RubyEncoding encodingGetObjectEncoding(RubyEncoding encoding) {
            return encoding;
        }

        /**
         * The guards keep Strings, Symbols and Encodings out of this fallback so they reach their
         * own specializations. Values that are not RubyBasicObjects, such as an int, match none of
         * the specializations at all.
         */
        @Specialization(guards = {"!isRubyString(object)", "!isRubySymbol(object)", "!isRubyEncoding(object)"})
        public Object encodingGetObjectEncoding(RubyBasicObject object) {
            return nil();
        }

        /**
         * Guard helpers named in the fallback specialization's guards.
         */
        protected boolean isRubyString(Object value) {
            return value instanceof RubyString;
        }

        protected boolean isRubySymbol(Object value) {
            return value instanceof RubySymbol;
        }

        protected boolean isRubyEncoding(Object value) {
            return value instanceof RubyEncoding;
        }

    }

}
