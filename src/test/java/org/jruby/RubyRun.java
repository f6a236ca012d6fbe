package org.jruby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.jruby.exceptions.RaiseException;
import org.jruby.runtime.Helpers;

/**
 * What the tests share: Ruby source run through <code>Main</code>'s entry with captured standard
 * output and error, and (static) source evaluated in a fresh classic runtime.
 */
public abstract class RubyRun {

    protected final ByteArrayOutputStream out = new ByteArrayOutputStream();
    protected final ByteArrayOutputStream err = new ByteArrayOutputStream();
    /** Exit status of the last run. */
    protected int status;

    /** Runs Main with args and stdin; stdout goes to out, stderr to err (to out when merged). */
    protected int main(String stdin, boolean merged, String... args) {
        status = Main.run(args, new ByteArrayInputStream(stdin.getBytes(StandardCharsets.UTF_8)), new PrintStream(out, true),
                new PrintStream(merged ? out : err, true));
        return status;
    }

    /** Runs code with -X+T; the exit status. */
    protected int truffle(String code) {
        return main("", false, "-X+T", "-e", code);
    }

    /** The output of -X+T code, trimmed; asserts it exits 0. */
    protected String value(String code) {
        assertEquals(err(), 0, truffle(code));
        return out().trim();
    }

    /** Asserts -X+T code exits 1 printing expected as its error line. */
    protected void assertError(String expected, String code) {
        assertEquals(1, truffle(code));
        assertEquals(expected + "\n", err());
    }

    /** Runs -X+T code that must exit 1; its error text, trimmed. */
    protected String failure(String code) {
        assertEquals(1, truffle(code));
        return err().trim();
    }

    /** Runs code (classic) with the given stdin; the output so far. */
    protected String classic(String code, String stdin) {
        main(stdin, false, "-e", code);
        return out();
    }

    /** Runs code (classic) with no stdin; the output so far. */
    protected String classic(String code) {
        return classic(code, "");
    }

    /** Output and error text of args run afresh with both streams merged. */
    protected String merged(String... args) {
        out.reset();
        main("", true, args);
        return out();
    }

    protected String out() {
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    protected String err() {
        return new String(err.toByteArray(), StandardCharsets.UTF_8);
    }

    /** The inspect of what source evaluates to in a fresh classic runtime. */
    public static String eval(String source) {
        Ruby runtime = Ruby.newInstance();
        return Helpers.inspect(runtime.getCurrentContext(), runtime.evalScriptlet(source)).asJavaString();
    }

    /** The "message (Class)" of the exception source raises. */
    public static String error(String source) {
        try {
            eval(source);
        } catch (RaiseException e) {
            return e.getMessage();
        }
        fail("no exception from " + source);
        return null;
    }
}
