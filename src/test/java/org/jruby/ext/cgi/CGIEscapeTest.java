package org.jruby.ext.cgi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.jruby.Ruby;
import org.jruby.exceptions.RaiseException;
import org.jruby.runtime.Helpers;
import org.junit.Test;

/**
 * CGI::Escape's module functions, after the library is loaded.
 */
public class CGIEscapeTest {

    private static String eval(String source) {
        Ruby runtime = Ruby.newInstance();
        return Helpers.inspect(runtime.getCurrentContext(), runtime.evalScriptlet("require 'cgi/escape'\n" + source)).asJavaString();
    }

    @Test
    public void escapes() {
        assertEquals("[\"a+b%26c\", \"a b&c\", \"&lt;a href=&#39;x&#39;&gt;&amp;\", \"<b>\", \"\u00e9\"]",
            eval("e = CGI::Escape; [e.escape(\"a b&c\"), e.unescape(\"a+b%26c\"), e.escapeHTML(\"<a href='x'>&\"), "
                + "e.unescapeHTML(\"&lt;b&gt;\"), e.unescape(\"%E9\", \"ISO-8859-1\")]"));
    }

    @Test
    public void unknownEncoding() {
        try {
            eval("CGI::Escape.unescape(\"a\", \"nope\")");
            fail("no exception");
        } catch (RaiseException e) {
            assertEquals("unknown encoding name - nope (ArgumentError)", e.getMessage());
        }
    }
}
