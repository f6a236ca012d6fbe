/*
 * Implements string primitives as independent nodes: byte slicing, a null-byte check, building a
 * one-character string from a code point, reading a leading Float, and a substring search. Slicing
 * works on the raw bytes and keeps the source encoding. to_f and index work on the Java String
 * from toString, and index counts in code points. Errors are raised as ArgumentError or
 * RangeError, and results that are not found are nil.
 */
package org.jruby.truffle.nodes.rubinius;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.control.RaiseException;
import org.jruby.truffle.runtime.core.RubyEncoding;
import org.jruby.truffle.runtime.core.RubyString;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The Rubinius string primitives.
 */
public abstract class StringPrimitiveNodes {

    /**
     * The string of the length bytes from index (a negative index counts from the end), in the
     * same encoding; nil when index is outside the string or length is negative.
     */
    @RubiniusPrimitive(name = "string_byte_substring")
    public static abstract class StringByteSubstringPrimitiveNode extends RubiniusPrimitiveNode {

        public StringByteSubstringPrimitiveNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public StringByteSubstringPrimitiveNode(StringByteSubstringPrimitiveNode prev) {
            super(prev);
        }

        @CompilerDirectives.TruffleBoundary
        @Specialization
        public Object stringByteSubstring(VirtualFrame frame, RubyString string, int index, int length) {
            final byte[] bytes = string.getBytes();
            // A negative index counts back from the end: for "hello" (5 bytes), -2 gives start 3.
            final int start = index < 0 ? bytes.length + index : index;
            // start may equal the byte length, which yields an empty string rather than nil. An
            // index below minus the length leaves start negative and gives nil.
            if (length < 0 || start < 0 || start > bytes.length) {
                return nil();
            }
            // The sum is taken in long so a huge length cannot overflow an int, and the end is
            // clipped to the string: "hello" from 3 with length 10 gives "lo".
            final int end = (int) Math.min((long) start + length, bytes.length);
            return RubyString.fromBytes(getContext().getCoreLibrary().getStringClass(), Arrays.copyOfRange(bytes, start, end), string.getRubyEncoding());
        }

    }

    /**
     * The string itself, or ArgumentError when it holds a null byte.
     */
    @RubiniusPrimitive(name = "string_check_null_safe")
    public static abstract class StringCheckNullSafePrimitiveNode extends RubiniusPrimitiveNode {

        public StringCheckNullSafePrimitiveNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public StringCheckNullSafePrimitiveNode(StringCheckNullSafePrimitiveNode prev) {
            super(prev);
        }

        @Specialization
        public Object stringCheckNullSafe(RubyString string) {
            // The check runs on the decoded Java String, looking for the char U+0000.
            if (string.toString().indexOf('\0') != -1) {
                // Leaves compiled code before building the exception, so the raise path runs in
                // the interpreter.
                CompilerDirectives.transferToInterpreter();
                throw new RaiseException(getContext().getCoreLibrary().argumentError("string contains null byte", this));
            }
            return string;
        }

    }

    /**
     * The one-character string of a code point in an encoding. An ASCII code point is simple;
     * any other is checked against the encoding, and one it cannot hold raises RangeError, as
     * does a code point too large for an int.
     */
    @RubiniusPrimitive(name = "string_from_codepoint")
    public static abstract class StringFromCodepointPrimitiveNode extends RubiniusPrimitiveNode {

        public StringFromCodepointPrimitiveNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public StringFromCodepointPrimitiveNode(StringFromCodepointPrimitiveNode prev) {
            super(prev);
        }

        @Specialization(guards = "isSimple(codepoint, encoding)")
        public RubyString stringFromCodepointSimple(int codepoint, RubyEncoding encoding) {
            // Codes 0 to 127 are cast straight to a char and encoded with the encoding's charset,
            // skipping the validity checks of the other specialization.
            return makeString(String.valueOf((char) codepoint), encoding);
        }

        @Specialization(guards = "!isSimple(codepoint, encoding)")
        public RubyString stringFromCodepoint(int codepoint, RubyEncoding encoding) {
            // Negative values and values past U+10FFFF fail isValidCodePoint, and the surrogate
            // range U+D800 to U+DFFF is refused since a lone surrogate is no character; both cases
            // end in RangeError.
            if (Character.isValidCodePoint(codepoint) && !(codepoint >= Character.MIN_SURROGATE && codepoint <= Character.MAX_SURROGATE)) {
                // toChars gives a surrogate pair above U+FFFF, so the String can be two chars
                // long.
                final String character = new String(Character.toChars(codepoint));
                // The encoding's charset decides. U+00E9 passes in UTF-8, but a charset without
                // it, such as US-ASCII, makes this false, and the code point raises RangeError.
                if (canEncode(character, encoding)) {
                    return makeString(character, encoding);
                }
            }
            CompilerDirectives.transferToInterpreter();
            throw new RaiseException(getContext().getCoreLibrary().rangeError(String.format("invalid codepoint 0x%X in %s", codepoint, encoding.getName()), this));
        }

        /**
         * Any long code point lands here, since int-sized values go to the int specializations;
         * all such values are out of range and raise RangeError.
         */
        @Specialization
        public RubyString stringFromCodepointSimple(long codepoint, RubyEncoding encoding) {
            CompilerDirectives.transferToInterpreter();
            throw new RaiseException(getContext().getCoreLibrary().rangeError(codepoint + " out of char range", this));
        }

        protected boolean isSimple(int codepoint, RubyEncoding encoding) {
            // The encoding plays no part: ASCII code points count as simple in every encoding.
            return codepoint >= 0 && codepoint < 128;
        }

        @CompilerDirectives.TruffleBoundary
        private static boolean canEncode(String character, RubyEncoding encoding) {
            // A fresh encoder is made per call, since a CharsetEncoder holds state and is not
            // meant to be shared.
            return encoding.getCharset().newEncoder().canEncode(character);
        }

        @CompilerDirectives.TruffleBoundary
        private RubyString makeString(String character, RubyEncoding encoding) {
            // getBytes with the charset produces the character's bytes in the target encoding,
            // which the new string keeps with that encoding.
            return RubyString.fromBytes(getContext().getCoreLibrary().getStringClass(), character.getBytes(encoding.getCharset()), encoding);
        }

    }

    /**
     * The Float the string starts with, as String#to_f reads it (underscores between digits, an
     * exponent); 0.0 when it starts with none.
     */
    @RubiniusPrimitive(name = "string_to_f")
    public static abstract class StringToFPrimitiveNode extends RubiniusPrimitiveNode {

        /**
         * Optional leading whitespace and sign come first. Then an integer part and a fraction,
         * each allowing single underscores between digit groups, and an optional exponent that
         * needs digits. Every part is optional, so the pattern also matches an empty prefix.
         */
        private static final Pattern FLOAT = Pattern.compile("\\s*[+-]?(\\d+(_\\d+)*)?(\\.\\d+(_\\d+)*)?([eE][+-]?\\d+)?");

        public StringToFPrimitiveNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public StringToFPrimitiveNode(StringToFPrimitiveNode prev) {
            super(prev);
        }

        @CompilerDirectives.TruffleBoundary
        @Specialization
        public double stringToF(RubyString string) {
            final Matcher matcher = FLOAT.matcher(string.toString());
            // lookingAt anchors only at the start and ignores trailing text. When neither the
            // integer part nor the fraction matched, as for "abc", "-" or "e5", there is no number
            // and the result is 0.0.
            if (!matcher.lookingAt() || (matcher.group(1) == null && matcher.group(3) == null)) {
                return 0.0;
            }
            // Trimming drops the leading whitespace and removing underscores makes the text
            // parseable: "1_000.5e2xyz" becomes "1000.5e2", giving 100050.0.
            final String number = matcher.group().trim().replace("_", "");
            // An exponent too large for a double parses to Infinity, and one too small parses to
            // 0.0.
            return Double.parseDouble(number);
        }

    }

    /**
     * The character index of the first occurrence of pattern in the string at or after start, or
     * nil.
     */
    @RubiniusPrimitive(name = "string_index")
    public static abstract class StringIndexPrimitiveNode extends RubiniusPrimitiveNode {

        public StringIndexPrimitiveNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public StringIndexPrimitiveNode(StringIndexPrimitiveNode prev) {
            super(prev);
        }

        @CompilerDirectives.TruffleBoundary
        @Specialization
        public Object stringIndex(RubyString string, RubyString pattern, int start) {
            final String value = string.toString();
            // start counts code points and may equal their number, so a search may begin at the
            // very end, where only an empty pattern is found.
            if (start < 0 || start > value.codePointCount(0, value.length())) {
                return nil();
            }
            // offsetByCodePoints turns the code-point start into a char offset, so indexOf begins
            // at a whole character.
            final int index = value.indexOf(pattern.toString(), value.offsetByCodePoints(0, start));
            // The char index is turned back into code points. In a string of "a", U+1F600 and "b",
            // the middle character takes two chars, so "b" is found at char 3 and reported as 2.
            return index == -1 ? nil() : value.codePointCount(0, index);
        }

    }

}
