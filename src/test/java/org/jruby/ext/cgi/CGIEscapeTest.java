/*
 * Calls CGI::Escape's URL and HTML escapes in a fresh runtime after requiring cgi/escape,
 * comparing inspect text or an unknown-encoding error message.
 */
package org.jruby.ext.cgi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.jruby.exceptions.RaiseException;
import org.jruby.RubyRun;
import org.junit.Test;

/**
 * CGI::Escape's module functions, after the library is loaded.
 */
public class CGIEscapeTest {

    private static String eval(String source) {
        return RubyRun.eval("require 'cgi/escape'\n" + source);
    }

    @Test
    public void escapes() {
        // escape writes a space as + and & as %26. With an encoding argument, unescape reads "%E9"
        // as one ISO-8859-1 byte.
        assertEquals("[\"a+b%26c\", \"a b&c\", \"&lt;a href=&#39;x&#39;&gt;&amp;\", \"<b>\", \"\u00e9\"]",
            eval("e = CGI::Escape; [e.escape(\"a b&c\"), e.unescape(\"a+b%26c\"), e.escapeHTML(\"<a href='x'>&\"), "
                + "e.unescapeHTML(\"&lt;b&gt;\"), e.unescape(\"%E9\", \"ISO-8859-1\")]"));
    }

    @Test
    public void unknownEncoding() {
        // An encoding name the runtime doesn't know raises ArgumentError, checked by its message.
        try {
            eval("CGI::Escape.unescape(\"a\", \"nope\")");
            fail("no exception");
        } catch (RaiseException e) {
            assertEquals("unknown encoding name - nope (ArgumentError)", e.getMessage());
        }
    }
}
