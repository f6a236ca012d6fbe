/*
 * Runs one Ruby program per group of language constructs through the Truffle engine and compares
 * the inspected last value that Main prints. The remaining tests check the error path: exit status
 * 1, and a single "-e:line: message (Class)" line on the error stream. That holds for Ruby
 * exceptions, for syntax errors, and for a Java exception that escapes the engine.
 */
package org.jruby.truffle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.PrintStream;

import org.jruby.Main;
import org.jruby.RubyRun;
import org.junit.Test;

/**
 * The Truffle engine through <code>Main -X+T</code>: one program per construct group, whose last
 * value Main prints, and the error exits.
 */
public class TruffleEngineTest extends RubyRun {

    @Test
    public void literalsPrintAsInspect() {
        // "#{nil}" interpolates as an empty string, which is why the last element ends in "x 1 ".
        assertEquals("[1, \"s\\n\", :a, nil, 2.5, {1=>2}, 1..2, 100000000000000000000, /a1/i, \"x 1 \"]",
                value("x = 1; [x, \"s\\n\", :a, nil, 2.5, {1 => 2}, 1..2, 100000000000000000000, /a#{x}/i, \"x #{x} #{nil}\"]"));
        // Clears the captured output so the second program's printed value is compared alone.
        out.reset();
        // The match index is 1, counted in characters, because the two bytes C3 A9 form one UTF-8
        // character; the same bytes inspect as that character.
        assertEquals("[1, \"\u00e9\"]", value("[/x/ =~ \"\\xC3\\xA9x\", \"\\xC3\\xA9\"]"));
    }

    @Test
    public void methodsClassesBlocksLoopsAndRescue() {
        assertEquals("[5, false, :yes, :rescued]", value(
                "def twice\n  yield\n  yield\nend\n"
                + "class Counter\n  def self.step(x)\n    x\n  end\nend\n"
                + "n = 0\ntwice { n = Counter.step(5) }\n"
                + "go = true\nwhile go\n  go = false\nend\n"
                + "r = begin\n  nope\nrescue NameError\n  :rescued\nend\n"
                + "[n, go, if n then :yes else :no end, r]"));
    }

    @Test
    public void parametersAndJumps() {
        // The return in the block leaves first with 1, so :never is not reached. break gives 7 as
        // m's value, and next 5 skips 6. A one-parameter block gets the whole array, while two
        // parameters split it.
        assertEquals("[[1, 2, [], nil], [1, 3, [4], nil], 1, :late, 7, 5, [3, 4], 4]", value(
                "def f(a, b = 2, *r, &blk); [a, b, r, blk]; end\n"
                + "def first; g { |x| return x }; :never; end\n"
                + "def g; yield 1; end\n"
                + "def h(x); return :early if x; :late; end\n"
                + "def m(v); yield v; end\n"
                + "[f(1), f(1, 3, 4), first, h(nil), m(0) { break 7 }, m(0) { next 5; 6 }, m([3, 4]) { |a| a }, m([3, 4]) { |a, b| b }]"));
    }

    @Test
    public void assignmentsVariablesAndConstants() {
        // x ||= 9 assigns because x is nil, and y &&= 2 assigns because y is truthy.
        assertEquals("[1, 2, [3, 4], 5, 6, 7, 9, 2, :ivar, :global, 10, :cvar, 10]", value(
                "a, b, *c = 1, 2, 3, 4\nd, (e, f) = 5, [6, 7]\nx = nil\nx ||= 9\ny = 1\ny &&= 2\n@iv = :ivar\n$gv = :global\n"
                + "module M\n  K = 10\n  class C\n    @@cv = :cvar\n    def self.cv\n      @@cv\n    end\n  end\nend\n"
                + "[a, b, c, d, e, f, x, y, @iv, $gv, M::K, M::C.cv, ::M::K]"));
        out.reset();
        // ::A::B ||= 1 replaces the nil constant. A::C is defined inside A only, so the bare C
        // raises and the rescue gives :none.
        assertEquals("[1, :none]", value("module A; B = nil; end\n::A::B ||= 1; ::A::C = 2\n[A::B, (C rescue :none)]"));
    }

    @Test
    public void splatTakesToAAndMultipleAssignmentToAryOrTheValueItself() {
        // to_ary giving nil makes the object itself the single value, so a is the N and b is nil.
        // A masgn's value is its right side, which gives nil and 5. Splatting nil gives nothing,
        // and a splatted range goes through to_a.
        assertEquals("[[1, 2, 3], [1, 2], [nil, #<N>], [nil], [nil, 5], []]", value(
                "class N; def to_ary; nil; end; end\ndef f(*x); x; end\n"
                + "a, b = N.new\n*c = nil\n[f(*(1..3)), [*1..2], [b, a], c, [(d, e = nil), (g, h = 5)], [*nil]]"));
    }

    @Test
    public void blocksDestructureThroughToAryTakeProcCallsBlockAndSeeTheirStatementsLocal() {
        // y's block splits T through to_ary. In n, Proc.new { yield } yields to n's own block,
        // which gives 1, not to the block passed to call.
        assertEquals("[[:x, :y], :x, :blk, false, 1]", value(
                "class T; def to_ary; [:x, :y]; end; end\ndef y; yield T.new; end\n"
                + "o = Object.new\ndef o.m; yield; end\ndef n; Proc.new { yield }.call { 2 }; end\n"
                + "pr = Proc.new { pr }\n"
                + "[y { |a, b| [a, b] }, Proc.new { |&b| b ? b.call : :none }.call { :x }, :m.to_proc.call(o) { :blk }, pr.call.lambda?, n { 1 }]"));
    }

    @Test
    public void superAliasSingletonClassDefinedCaseEnsureRetry() {
        // The case without a subject takes the first truthy when, and none is, so it gives 3. On
        // retry, tried is already set, so the begin body gives :done.
        assertEquals("[[:b, [:a, 1]], nil, \"constant\", 3, :ensured, :done]", value(
                "class A\n  def self.hi(x)\n    [:a, x]\n  end\nend\n"
                + "class B < A\n  def self.hi(x)\n    [:b, super]\n  end\nend\n"
                + "class << B\n  alias hello hi\nend\n"
                + "c = case\n  when false then 1\n  when nil then 2\n  else 3\nend\n"
                + "e = nil\nbegin\n  nope\nrescue NameError\nensure\n  e = :ensured\nend\n"
                + "tried = nil\nr = begin\n  tried ? :done : (tried = true; nope)\nrescue NameError\n  retry\nend\n"
                + "[B.hello(1), defined?(zz), defined?(B), c, e, r]"));
    }

    @Test
    public void bareSuperPassesTheParametersAsTheyStand() {
        // A bare super passes the parameters' current values, so a reassigned to 5 goes up with
        // the default 2 and the empty rest. Inside a block, super still passes g's own arguments.
        assertEquals("[[[5, 2], \"super\"], [[1, 2, 3]], nil]", value(
                "class A\n  def f(*x); x; end\n  def g(*x); x; end\nend\n"
                + "class B < A\n  def f(a, b = 2, *c); a = 5; [super, defined?(super)]; end\n"
                + "  def g(a, b = 2, *c); (1..1).map { super }; end\nend\n"
                + "[B.new.f(1), B.new.g(1, 2, 3), defined?(super)]"));
        out.reset();
        // break inside super's block ends only the super call with 42, so :after is still reached.
        assertEquals("[\":a\", [42, :after]]", value(
                "class A\n  def f; yield :a; end\nend\n"
                + "class B < A\n  def f; super(&:inspect); end\nend\n"
                + "class C < A\n  def f; [super { break 42 }, :after]; end\nend\n"
                + "[B.new.f, C.new.f]"));
    }

    @Test
    public void superInInitializeReachesBasicObjectInitialize() {
        assertEquals("5", value("class C\n  def initialize(x); super(); @x = x; end\n  def x; @x; end\nend\nC.new(5).x"));
    }

    /**
     * The test checks that endless recursion becomes a SystemStackError a Ruby rescue can catch,
     * instead of ending the run.
     */
    @Test
    public void tooDeepARecursionIsASystemStackErrorARescueTakes() {
        assertEquals("\"stack level too deep\"", value("def f; f; end\nbegin\n  f\nrescue SystemStackError => e\n  e.message\nend"));
    }

    @Test
    public void dispatchChainAndMethodMissing() {
        final StringBuilder code = new StringBuilder();
        final StringBuilder calls = new StringBuilder();
        // Ten classes, each with its own v, all reach the single call site in call_v, so its
        // dispatch chain must take ten receiver classes.
        for (int n = 1; n <= 10; n++) {
            code.append("class A").append(n).append("; def self.v; ").append(n).append("; end; end\n");
            calls.append("call_v(A").append(n).append("), ");
        }
        code.append("class G; def self.method_missing(name, *args); [name, args]; end; end\n");
        // defined? gives nil for G.foo, because the method exists only through method_missing.
        code.append("def call_v(c); c.v; end\n[").append(calls).append("G.foo(1), defined?(G.foo)]");
        assertEquals("[1, 2, 3, 4, 5, 6, 7, 8, 9, 10, [:foo, [1]], nil]", value(code.toString()));
    }

    @Test
    public void uncaughtExceptionPrintsWhereAndExitsOne() {
        assertEquals(1, truffle("x = 1\nnope"));
        assertEquals("-e:2: undefined local variable or method 'nope' for main:Object (NameError)\n", err());
    }

    @Test
    public void aJavaExceptionEscapingTheEngineIsOneLineAndExitsOne() {
        // Any println on this stream throws, so a Java exception comes out of the engine, and Main
        // must report it as one line.
        final PrintStream closed = new PrintStream(out) {
            @Override
            public void println(String line) {
                throw new IllegalStateException("closed");
            }
        };
        // The error stream is wrapped with automatic flushing, so the message is in err() once run
        // returns.
        assertEquals(1, Main.run(new String[]{"-X+T", "-e", "1"}, System.in, closed, new PrintStream(err, true)));
        assertEquals("-e: internal error: java.lang.IllegalStateException: closed\n", err());
    }

    @Test
    public void errorsOfCallsAndSyntax() {
        assertEquals(1, truffle("def f(a); end\nf"));
        assertEquals("-e:1: wrong number of arguments (given 0, expected 1) (ArgumentError)\n", err());
        err.reset();
        assertEquals(1, truffle("def foo; end\nObject.foo"));
        assertEquals("-e:2: private method 'foo' called for Object:Class (NoMethodError)\n", err());
        err.reset();
        assertEquals(1, truffle("Rubinius.invoke_primitive :no_such_primitive"));
        assertEquals("-e:1: unknown primitive no_such_primitive (NameError)\n", err());
        err.reset();
        assertEquals(1, truffle("Proc.new { break }.call"));
        assertEquals("-e: break from proc-closure (LocalJumpError)\n", err());
        err.reset();
        assertEquals(1, truffle("Rubinius.invoke_primitive :vm_throw"));
        assertEquals("-e:1: wrong number of arguments (given 0, expected 2) (ArgumentError)\n", err());
        err.reset();
        assertEquals(1, truffle("X = 1\nmodule X; end"));
        assertEquals("-e:2: X is not a module (TypeError)\n", err());
        err.reset();
        // A syntax error's wording depends on the parser, so only its prefix and class suffix are
        // checked.
        assertEquals(1, truffle("def ("));
        assertTrue(err(), err().startsWith("-e:1: ") && err().endsWith(" (SyntaxError)\n"));
    }

}
