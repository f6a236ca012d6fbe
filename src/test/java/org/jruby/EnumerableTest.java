/*
 * Runs short Ruby programs through merged and compares the exact text it returns: one line for
 * each value p printed, or one error line giving the script line and the exception class. Most
 * programs are prefixed with EACH, which makes main an Enumerable whose each yields 3, 1, 2. Every
 * Enumerable method under test therefore walks that same unsorted order.
 */
package org.jruby;

import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

/**
 * Enumerable over an each defined in Ruby and over an IO, Enumerators, and Range#min/max/step, run through
 * Main: what the program prints, or the error line.
 */
public class EnumerableTest extends RubyRun {
    private static final String EACH = "extend Enumerable; def each; yield 3; yield 1; yield 2; end\n";

    @Test
    public void methodsRunOverEach() {
        // inject with ^ folds 3 ^ 1 = 2, then 2 ^ 2 = 0, giving the 0. partition keeps the yield
        // order, so [3, 2] lands in the first array and [1] in the second.
        assertEquals("[1, 2, 3]\n1\n3\n[1, 3]\n[3, 1]\ntrue\n0\n[[3, 0], [1, 1], [2, 2]]\n[[3, 2], [1]]\n",
            merged("-e", EACH + "p sort, min, max, minmax, first(2), include?(2), inject { |a, b| a ^ b }, each_with_index.to_a\n"
                + "p partition { |x| [3, 2].include?(x) }"));
    }

    @Test
    public void enumeratorRunsItsMethod() {
        // each_slice(2) over 3, 1, 2 leaves a short last slice [2]. cycle.first(4) wraps back to 3
        // after one pass.
        assertEquals("#<Enumerator: main:each_slice(2)>\n[[3, 1], [2]]\n[3, 1, 2, 3]\n",
            merged("-e", EACH + "e = each_slice(2); p e, e.to_a, cycle.first(4)"));
    }

    @Test
    public void overAnIO() throws Exception {
        // The file is deleted when the JVM exits, and its path reaches the script as ARGV.first.
        java.io.File file = java.io.File.createTempFile("lines", ".txt");
        file.deleteOnExit();
        java.nio.file.Files.write(file.toPath(), "3\n1\n2\n".getBytes(StandardCharsets.UTF_8));
        // f.sort reads every line, so rewind is needed before each_with_index can see the first
        // line "3\n" again at index 0.
        assertEquals("[\"1\\n\", \"2\\n\", \"3\\n\"]\n[[\"3\\n\", 0]]\n", merged("-e", "f = File.open(ARGV.first); p f.sort; f.rewind; p f.each_with_index.first(1)", file.getPath()));
    }

    @Test
    public void rangeMinMaxStep() {
        // (1...10).max is 9 because the end is excluded. step(4) gives 1, 5, 9, and stepping the
        // float range by 0.5 gives three floats.
        assertEquals("10\n1\n9\n[1, 5, 9]\n[1.0, 1.5, 2.0]\n", merged("-e", "p((1..10).max, (1..10).min, (1...10).max, (1..10).step(4).to_a, (1.0..2).step(0.5).to_a)"));
    }

    @Test
    public void rangeAsPattern() {
        // grep and case both test with Range#===. 'b' falls in 'a'..'c' and so yields :str, while
        // 3 lies outside 1...3 and yields :out.
        assertEquals("[1, 2]\n[2]\n[:in, :out, :str]\n",
            merged("-e", EACH + "p grep(1..2), grep(2...3); p [2, 3, 'b'].map { |v| case v when 1...3 then :in when 'a'..'c' then :str else :out end }"));
    }

    @Test
    public void stringRangesWalkBySuccessor() {
        // String ranges advance by succ: step(2) keeps a, c, e; 'az' is followed by 'ba' then
        // 'bb'; and 'z9' is followed by 'aa0', which is still within 'zzz'.
        assertEquals("[\"a\", \"c\", \"e\"]\n[:a, :c, :e]\n\"b\"\n\"c\"\n\"a\"\n[\"az\", \"ba\", \"bb\"]\n[\"z9\", \"aa0\"]\n",
            merged("-e", "a = []; ('a'..'e').step(2) { |x| a = [*a, x] }; p a, (:a..:e).step(2).to_a, ('a'...'c').max\n"
                + "p(('a'..'c').max { |x, y| x <=> y }, ('a'..'c').min { |x, y| x <=> y }, ('az'...'bc').to_a, ('z9'..'zzz').first(2))"));
    }

    @Test
    public void errorPaths() {
        assertEquals("-e:2: invalid slice size (ArgumentError)\n", merged("-e", EACH + "each_slice(0)"));
        assertEquals("-e:2: attempt to take negative size (ArgumentError)\n", merged("-e", EACH + "first(-1)"));
        assertEquals("-e:1: comparison of String with 1 failed (ArgumentError)\n", merged("-e", "[1, 'a'].max"));
    }
}
