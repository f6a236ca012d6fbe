/*
 * Provides the CGI URL and HTML escaping functions for Ruby strings: load creates class CGI with
 * module CGI::Escape and hands this class to defineAnnotatedMethods to fill the module. Every
 * public function first passes its argument through stringArg, which rejects non-String values
 * with a TypeError. URL escaping walks the string's raw bytes, while URL unescaping rebuilds bytes
 * and then decodes them in the charset picked by charsetFor. The HTML pair works on UTF-16 chars,
 * and unescapeHTML resolves each &...; run through entity.
 */
package org.jruby.ext.cgi.escape;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import org.jruby.Ruby;
import org.jruby.RubyClass;
import org.jruby.RubyModule;
import org.jruby.RubyString;
import org.jruby.runtime.Helpers;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

/**
 * <code>require 'cgi/escape'</code>: the module CGI::Escape with the URL and HTML escaping
 * functions.
 */
public class CGIEscape {
    /**
     * Uppercase hex digits indexed by nibble value, so byte 0xE9 becomes the characters E and 9.
     */
    private static final String HEX = "0123456789ABCDEF";

    /** Defines class CGI and its module Escape, with the populated module functions. */
    public static void load(Ruby runtime) {
        // CGI is created as a subclass of Object, with Escape nested under it.
        RubyClass cgi = runtime.defineClass("CGI", runtime.getObject());
        RubyModule escape = cgi.defineModuleUnder("Escape");
        escape.defineAnnotatedMethods(CGIEscape.class);
    }

    /**
     * The TypeError names the argument's real class; for a String it returns the Java decoding of
     * its contents.
     */
    private static String stringArg(ThreadContext context, IRubyObject str) {
        if (!(str instanceof RubyString)) {
            throw context.runtime.newTypeError("wrong argument type " + str.getMetaClass().getRealClass().getName() + " (expected String)");
        }
        return str.asJavaString();
    }

    /** escape: URL-encodes the UTF-8 bytes, a space as +, leaving a-z A-Z 0-9 _ . - ~ as they are. */
    public static IRubyObject cgiesc_escape(ThreadContext context, IRubyObject self, IRubyObject str) {
        // The returned Java string is discarded; the call stays only for its type check, because
        // encoding runs on the raw bytes below.
        stringArg(context, str);
        byte[] bytes = ((RubyString) str).getBytes();
        StringBuilder buf = new StringBuilder();
        for (byte b : bytes) {
            // Java bytes are signed, so the mask maps them to 0..255; without it byte 0xC3 would
            // be -61 and c >> 4 would index HEX out of range instead of giving %C3.
            int c = b & 0xff;
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || c == '_' || c == '.' || c == '-' || c == '~') {
                buf.append((char) c);
            } else if (c == ' ') {
                buf.append('+');
            } else {
                // High nibble then low nibble, e.g. '/' (0x2F) becomes %2F.
                buf.append('%').append(HEX.charAt(c >> 4)).append(HEX.charAt(c & 15));
            }
        }
        return context.runtime.newString(buf);
    }

    /** unescape(str, encoding = UTF-8): + as a space and %XX as a byte, the bytes read in encoding. */
    public static IRubyObject cgiesc_unescape(ThreadContext context, IRubyObject self, IRubyObject[] args) {
        String text = stringArg(context, args[0]);
        Charset charset = StandardCharsets.UTF_8;
        // A second argument names the encoding; an unknown name raises ArgumentError from
        // charsetFor.
        if (args.length > 1) charset = charsetFor(context, Helpers.asString(context, args[1]).asJavaString());
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < bytes.length; i++) {
            byte b = bytes[i];
            if (b == '+') {
                out.write(' ');
            } else if (b == '%' && i + 2 < bytes.length && hexValue(bytes[i + 1]) >= 0 && hexValue(bytes[i + 2]) >= 0) {
                out.write(hexValue(bytes[i + 1]) * 16 + hexValue(bytes[i + 2]));
                // Skips the two hex digits; the loop's own increment then moves past the second
                // one.
                i += 2;
            } else {
                out.write(b);
            }
        }
        // UTF-8 keeps bytes that do not decode (RubyString's binary form) as Ruby does
        if (charset == StandardCharsets.UTF_8) return RubyString.newString(context.runtime, out.toByteArray());
        // Other charsets decode through Java's String constructor, which substitutes replacement
        // characters for malformed input.
        return context.runtime.newString(new String(out.toByteArray(), charset));
    }

    private static int hexValue(byte b) {
        // Yields 0..15 for 0-9, a-f and A-F in either case, and -1 for other ASCII bytes, which
        // the caller treats as "not hex".
        return Character.digit((char) (b & 0xff), 16);
    }

    /** The Java charset of an encoding name (ASCII-8BIT: one char a byte); ArgumentError for an unknown name. */
    public static Charset charsetFor(ThreadContext context, String name) {
        // Both names map to ISO-8859-1, so each byte becomes exactly one char of the same value.
        if (name.equalsIgnoreCase("ASCII-8BIT") || name.equalsIgnoreCase("BINARY")) return StandardCharsets.ISO_8859_1;
        try {
            // Illegal and unsupported charset names both throw subclasses of
            // IllegalArgumentException, so this one catch covers them.
            return Charset.forName(name);
        } catch (IllegalArgumentException e) {
            throw context.runtime.newArgumentError("unknown encoding name - " + name);
        }
    }

    /** escapeHTML: &amp; &lt; &gt; &quot; and &#39; for the five characters HTML reserves. */
    public static IRubyObject cgiesc_escape_html(ThreadContext context, IRubyObject self, IRubyObject str) {
        String text = stringArg(context, str);
        StringBuilder buf = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Only the five ASCII cases change; every other char, including surrogate halves, is
            // copied unchanged.
            switch (c) {
                case '&': buf.append("&amp;"); break;
                case '<': buf.append("&lt;"); break;
                case '>': buf.append("&gt;"); break;
                case '"': buf.append("&quot;"); break;
                case '\'': buf.append("&#39;"); break;
                default: buf.append(c);
            }
        }
        return context.runtime.newString(buf);
    }

    /** unescapeHTML: the named entities escapeHTML makes, &amp;apos; and &amp;#NN; / &amp;#xHH; back to characters. */
    public static IRubyObject cgiesc_unescape_html(ThreadContext context, IRubyObject self, IRubyObject str) {
        String text = stringArg(context, str);
        StringBuilder buf = new StringBuilder(text.length());
        int i = 0;
        while (i < text.length()) {
            char c = text.charAt(i);
            // The nearest ';' at or after an '&' ends the candidate entity; for any other char
            // semi stays -1.
            int semi = c == '&' ? text.indexOf(';', i) : -1;
            // For "&lt;b", semi is 3, the name "lt" maps to "<", and scanning resumes at index 4.
            String replacement = semi > i ? entity(text.substring(i + 1, semi)) : null;
            if (replacement == null) {
                // An unknown name such as "&nbsp;" keeps the '&' and resumes at the next char, so
                // "nbsp;" is copied literally.
                buf.append(c);
                i++;
            } else {
                buf.append(replacement);
                i = semi + 1;
            }
        }
        return context.runtime.newString(buf);
    }

    private static String entity(String name) {
        switch (name) {
            case "amp": return "&";
            case "lt": return "<";
            case "gt": return ">";
            case "quot": return "\"";
            case "apos": return "'";
        }
        try {
            int code;
            // "#x41" and "#65" both give 65, i.e. "A"; hex needs the x prefix, decimal just '#'.
            if (name.startsWith("#x") || name.startsWith("#X")) code = Integer.parseInt(name.substring(2), 16);
            else if (name.startsWith("#")) code = Integer.parseInt(name.substring(1));
            else return null;
            // Negative or overflowing numbers (over 0x10FFFF) return null, while supplementary
            // code points such as #x1F600 become a surrogate pair.
            return Character.isValidCodePoint(code) ? new String(Character.toChars(code)) : null;
        } catch (NumberFormatException e) {
            // Empty or non-numeric digits after '#' and values beyond int range land here and
            // leave the text unchanged.
            return null;
        }
    }
}
