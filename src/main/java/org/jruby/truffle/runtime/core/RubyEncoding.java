package org.jruby.truffle.runtime.core;

import com.oracle.truffle.api.CompilerDirectives;

import org.jruby.truffle.runtime.RubyContext;

import java.nio.charset.Charset;
import java.nio.charset.IllegalCharsetNameException;
import java.nio.charset.StandardCharsets;
import java.nio.charset.UnsupportedCharsetException;

/**
 * An Encoding, known by its Ruby name, over the JDK charset that encodes it. There is one object
 * per encoding, kept as a constant of the Encoding class (<code>Encoding::UTF_8</code>), so
 * encodings compare by identity.
 */
public class RubyEncoding extends RubyObject {

    public static final String DEFAULT = "UTF-8";
    public static final String BINARY = "ASCII-8BIT";

    private final String name;
    private final Charset charset;

    public RubyEncoding(RubyClass encodingClass, String name, Charset charset) {
        super(encodingClass);
        this.name = name;
        this.charset = charset;
    }

    /**
     * The encoding of that name (any case, <code>BINARY</code> for ASCII-8BIT), or null when
     * no JDK charset has the name.
     */
    @CompilerDirectives.TruffleBoundary
    public static RubyEncoding find(RubyContext context, String name) {
        final String rubyName;
        final Charset charset;
        if (name.equalsIgnoreCase(BINARY) || name.equalsIgnoreCase("BINARY")) {
            rubyName = BINARY;
            charset = StandardCharsets.ISO_8859_1;
        } else {
            try {
                charset = Charset.forName(name);
            } catch (IllegalCharsetNameException | UnsupportedCharsetException e) {
                return null;
            }
            rubyName = charset.name();
        }
        final RubyClass encodingClass = context.getCoreLibrary().getEncodingClass();
        final String constantName = rubyName.toUpperCase().replaceAll("[^A-Z0-9]", "_");
        final Object existing = encodingClass.getConstants().get(constantName);
        if (existing instanceof RubyEncoding) {
            return (RubyEncoding) existing;
        }
        final RubyEncoding encoding = new RubyEncoding(encodingClass, rubyName, charset);
        encodingClass.setConstant(constantName, encoding);
        return encoding;
    }

    /**
     * The encoding strings have unless they say otherwise, UTF-8.
     */
    public static RubyEncoding getDefault(RubyContext context) {
        return find(context, DEFAULT);
    }

    public String getName() {
        return name;
    }

    public Charset getCharset() {
        return charset;
    }

    @Override
    public String toString() {
        return "#<Encoding:" + name + ">";
    }

}
