package org.jruby;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.StandardCharsets;

import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

/**
 * A mutable string (held as Java text).
 */
public class RubyString extends RubyObject {
    private String value;
    /** Made from bytes that are not UTF-8: value holds one char a byte, and gives those bytes back. */
    private boolean binary;

    public RubyString(Ruby runtime, RubyClass metaClass, String value) {
        super(runtime, metaClass);
        this.value = value;
    }

    public static RubyString newString(Ruby runtime, CharSequence value) {
        return new RubyString(runtime, runtime.getString(), value.toString());
    }

    /** A string of bytes read as UTF-8, or kept byte for byte (binary) when they are not UTF-8. */
    public static RubyString newString(Ruby runtime, byte[] bytes) {
        try {
            return newString(runtime, StandardCharsets.UTF_8.newDecoder().decode(ByteBuffer.wrap(bytes)));
        } catch (CharacterCodingException e) {
            return newBinaryString(runtime, bytes);
        }
    }

    /** A binary string of bytes (one char a byte), UTF-8 or not. */
    public static RubyString newBinaryString(Ruby runtime, byte[] bytes) {
        RubyString binary = newString(runtime, new String(bytes, StandardCharsets.ISO_8859_1));
        binary.binary = true;
        return binary;
    }

    /**
     * The bytes of a literal's text in which U+DC80..U+DCFF stand for the bytes of \x and octal
     * escapes that are not UTF-8 (as the lexer leaves them); null when it holds none.
     */
    public static byte[] escapedBytes(String text) {
        int i = 0;
        while (i < text.length() && (text.charAt(i) < 0xDC80 || text.charAt(i) > 0xDCFF)) i++;
        if (i == text.length()) return null;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        for (i = 0; i < text.length(); i = text.offsetByCodePoints(i, 1)) {
            int c = text.codePointAt(i);
            if (c >= 0xDC80 && c <= 0xDCFF) bytes.write(c);
            else bytes.writeBytes(new String(Character.toChars(c)).getBytes(StandardCharsets.UTF_8));
        }
        return bytes.toByteArray();
    }

    public static RubyString newEmptyString(Ruby runtime) {
        return newString(runtime, "");
    }

    @Override
    public String asJavaString() {
        return value;
    }

    public String getValue() {
        return value;
    }

    public void setValue(CharSequence value) {
        checkFrozen();
        this.value = value.toString();
    }

    /** Takes other's content (binary or not) in place. */
    public void replace(RubyString other) {
        setValue(other.value);
        binary = other.binary;
    }

    /** Appends text in place; returns this. */
    public RubyString cat(CharSequence text) {
        checkFrozen();
        value = value + text;
        return this;
    }

    public RubyString append(IRubyObject other) {
        RubyString str = other.asString();
        if (str.binary == binary) return cat(str.value);
        checkFrozen();
        ByteArrayOutputStream all = new ByteArrayOutputStream();
        all.writeBytes(getBytes());
        all.writeBytes(str.getBytes());
        replace(binary ? newBinaryString(runtime, all.toByteArray()) : newString(runtime, all.toByteArray()));
        return this;
    }

    public int length() {
        return value.length();
    }

    public boolean isEmpty() {
        return value.isEmpty();
    }

    /** The text as UTF-8 bytes (a binary string's own bytes). */
    public byte[] getBytes() {
        return value.getBytes(binary ? StandardCharsets.ISO_8859_1 : StandardCharsets.UTF_8);
    }

    public RubyString strDup() {
        RubyString dup = newString(runtime, value);
        dup.binary = binary;
        return dup;
    }

    @Override
    public IRubyObject to_s() {
        return this;
    }

    @Override
    public RubyString asString() {
        return this;
    }

    @Override
    public IRubyObject inspect() {
        return runtime.newString(inspect(value, binary));
    }

    /** The double-quoted form of text with escapes, as String#inspect shows it. */
    public static String inspect(String text) {
        return inspect(text, false);
    }

    private static String inspect(String text, boolean binary) {
        StringBuilder buf = new StringBuilder("\"");
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '"': buf.append("\\\""); break;
                case '\\': buf.append("\\\\"); break;
                case '\n': buf.append("\\n"); break;
                case '\t': buf.append("\\t"); break;
                case '\r': buf.append("\\r"); break;
                case '\f': buf.append("\\f"); break;
                case 0x0b: buf.append("\\v"); break;
                case 0x07: buf.append("\\a"); break;
                case 0x08: buf.append("\\b"); break;
                case 0x1b: buf.append("\\e"); break;
                case '#': {
                    char next = i + 1 < text.length() ? text.charAt(i + 1) : 0;
                    buf.append(next == '{' || next == '$' || next == '@' ? "\\#" : "#");
                    break;
                }
                default:
                    if (c < 0x20 || c == 0x7f || (binary && c >= 0x80)) buf.append(String.format("\\x%02X", (int) c));
                    else buf.append(c);
            }
        }
        return buf.append('"').toString();
    }

    /**
     * The successor as String#succ gives it: the rightmost ASCII letter or digit goes up by one,
     * carrying leftwards over the others ("az" to "ba", "zz" to "aaa", "a9" to "b0"); with none,
     * the last character goes up by one.
     */
    public static String succ(String value) {
        StringBuilder buf = new StringBuilder(value);
        int leftmost = -1;
        for (int i = buf.length() - 1; i >= 0; i--) {
            char c = buf.charAt(i);
            if (!(c >= 'a' && c <= 'z' || c >= 'A' && c <= 'Z' || c >= '0' && c <= '9')) continue;
            leftmost = i;
            if (c != 'z' && c != 'Z' && c != '9') {
                buf.setCharAt(i, (char) (c + 1));
                return buf.toString();
            }
            buf.setCharAt(i, c == '9' ? '0' : (char) (c - 25));
        }
        if (leftmost >= 0) return buf.insert(leftmost, buf.charAt(leftmost) == '0' ? '1' : buf.charAt(leftmost)).toString();
        if (buf.length() > 0) buf.setCharAt(buf.length() - 1, (char) (buf.charAt(buf.length() - 1) + 1));
        return buf.toString();
    }

    @Override
    public IRubyObject op_equal(ThreadContext context, IRubyObject other) {
        return runtime.newBoolean(other instanceof RubyString && ((RubyString) other).value.equals(value));
    }

    @Override
    public IRubyObject op_cmp(ThreadContext context, IRubyObject other) {
        if (!(other instanceof RubyString)) return runtime.getNil();
        return runtime.newFixnum(Integer.signum(value.compareTo(((RubyString) other).value)));
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof RubyString && ((RubyString) other).value.equals(value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return value;
    }
}
