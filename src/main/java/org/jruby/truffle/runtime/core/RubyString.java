package org.jruby.truffle.runtime.core;

import com.oracle.truffle.api.CompilerDirectives;

import org.jruby.truffle.runtime.RubyContext;

/**
 * A mutable Ruby String, held as Java characters, with its encoding; its bytes are the characters
 * encoded in it, or the bytes it was made from until it changes (they may not be valid in the
 * encoding).
 */
public class RubyString extends RubyObject {

    private final StringBuilder chars;
    private RubyEncoding encoding;
    private byte[] bytes;

    public RubyString(RubyClass rubyClass, String value) {
        super(rubyClass);
        chars = new StringBuilder(value);
    }

    public static RubyString fromJavaString(RubyClass stringClass, String value) {
        return new RubyString(stringClass, value);
    }

    public static RubyString fromJavaString(RubyContext context, String value) {
        return new RubyString(context.getCoreLibrary().getStringClass(), value);
    }

    /**
     * A string of the bytes, read in the encoding.
     */
    public static RubyString fromBytes(RubyClass stringClass, byte[] bytes, RubyEncoding encoding) {
        final RubyString string = new RubyString(stringClass, new String(bytes, encoding.getCharset()));
        string.encoding = encoding;
        string.bytes = bytes.clone();
        return string;
    }

    /**
     * The encoding, UTF-8 unless one was given.
     */
    public RubyEncoding getRubyEncoding() {
        if (encoding == null) {
            encoding = RubyEncoding.getDefault(getContext());
        }
        return encoding;
    }

    @CompilerDirectives.TruffleBoundary
    public byte[] getBytes() {
        return bytes != null ? bytes.clone() : toString().getBytes(getRubyEncoding().getCharset());
    }

    public void set(String value) {
        bytes = null;
        chars.setLength(0);
        chars.append(value);
    }

    public void append(String value) {
        bytes = null;
        chars.append(value);
    }

    public int length() {
        return chars.length();
    }

    /**
     * The content as written in Ruby source, in double quotes with escapes.
     */
    public String inspect() {
        final StringBuilder builder = new StringBuilder("\"");
        for (int n = 0; n < chars.length(); n++) {
            final char c = chars.charAt(n);
            switch (c) {
                case '"': builder.append("\\\""); break;
                case '\\': builder.append("\\\\"); break;
                case '\n': builder.append("\\n"); break;
                case '\t': builder.append("\\t"); break;
                case '\r': builder.append("\\r"); break;
                case 27: builder.append("\\e"); break;
                case '#':
                    final char next = n + 1 < chars.length() ? chars.charAt(n + 1) : 0;
                    builder.append(next == '{' || next == '$' || next == '@' ? "\\#" : "#");
                    break;
                default:
                    if (c < 32) {
                        builder.append(String.format("\\x%02X", (int) c));
                    } else {
                        builder.append(c);
                    }
            }
        }
        return builder.append('"').toString();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof RubyString && ((RubyString) other).toString().equals(toString());
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    @Override
    public String toString() {
        return chars.toString();
    }

}
