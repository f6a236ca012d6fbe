/*
 * Checks Main's exit status and standard error for inline code, a script file with arguments, a
 * missing file and a syntax error. A clean run exits 0 with nothing on standard error, and a
 * failure exits 1 with a single located error line.
 */
package org.jruby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

/**
 * The program's start: exit status and what goes to standard error.
 */
public class MainTest extends RubyRun {

    @Test
    public void runsCodeAndExitsZero() {
        assertEquals(0, main("", false, "-e", "def f(a, b = 2); [a, b]; end; f(1)"));
        assertEquals("", err());
    }

    @Test
    public void uncaughtExceptionPrintsWhereAndExitsOne() {
        assertEquals(1, main("", false, "-e", "x = 1\nnope"));
        assertEquals("-e:2: undefined local variable or method 'nope' for main:Object (NameError)\n", err());
    }

    @Test
    public void runsFileWithArguments() throws Exception {
        File file = File.createTempFile("prog", ".rb");
        file.deleteOnExit();
        Files.write(file.toPath(), ("class Counter\n  def self.each_item\n    yield :a\n    yield :b\n  end\nend\n"
            + "last = nil\nCounter.each_item { |item| last = item }\n"
            + "begin\n  undefined_name\nrescue NameError => e\n  [last, e, ARGV, $0]\nend\n").getBytes(StandardCharsets.UTF_8));
        // The script's final value is computed but not printed, so only the status and the empty
        // standard error are checked.
        assertEquals(0, main("", false, file.getPath(), "one"));
        assertEquals("", err());
    }

    @Test
    public void missingFileAndSyntaxErrorExitOne() {
        assertEquals(1, main("", false, "no-such-file.rb"));
        // A missing script is reported with the "ruby:" prefix, not a file and line.
        assertEquals("ruby: No such file or directory -- no-such-file.rb (LoadError)\n", err());
        err.reset();
        assertEquals(1, main("", false, "-e", "def ("));
        // Only the location prefix and class suffix are pinned, not the parser's wording.
        assertTrue(err().startsWith("-e:1: ") && err().endsWith(" (SyntaxError)\n"));
    }
}
