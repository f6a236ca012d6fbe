/*
 * Checks the evaluator one group of constructs per test. eval gives the inspect text of the
 * program's last value, and error gives an exception's message followed by its class in
 * parentheses. Each expected string therefore pins down both the values and the exact wording of
 * messages. exceptions also catches RaiseException directly so that it can check a backtrace.
 */
package org.jruby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.jruby.exceptions.RaiseException;
import org.junit.Test;

/**
 * The evaluator, one construct group a test: the program's last value, as inspect shows it.
 */
public class EvaluatorTest extends RubyRun {

    @Test
    public void literals() {
        // 1e-4 inspects as 0.0001 but 1e20 as 1.0e+20. Interpolation applies inside both the
        // string and the regexp, giving "s1t" and /a1b/i.
        assertEquals("[1, 12345678901234567890, 2.5, 0.0001, 1.0e+20, \"a\\n\", :b, :\"c d\", nil, true, 1..2, {1=>[:x]}, \"s1t\", /a1b/i]",
            eval("[1, 12345678901234567890, 2.5, 1e-4, 1e20, \"a\\n\", :b, :\"c d\", nil, true, 1..2, {1 => [:x]}, \"s#{1}t\", /a#{1}b/i]"));
    }

    @Test
    public void floatsPrintTheShortestDigitsThatReadBack() {
        // Both extremes must print digits that parse back to the same double, including the
        // smallest subnormal.
        assertEquals("[1.0e+23, 5.0e-324]", eval("[1.0e23, 5.0e-324]"));
    }

    @Test
    public void methodParameters() {
        // f(1, 3) gives a = 1; the trailing required c takes 3, b keeps its default 2, r is empty
        // and k is nil. With five arguments r takes [3, 4]. g's default b = a gives [7, 7].
        assertEquals("[[1, 2, [], 3, nil], [1, 2, [3, 4], 5, nil], [7, 7]]",
            eval("def f(a, b = 2, *r, c, &k); [a, b, r, c, k]; end\n"
                + "def g(a, b = a); [a, b]; end\n"
                + "[f(1, 3), f(1, 2, 3, 4, 5), g(7)]"));
        // The splat makes the arity open-ended, which the message shows as 1+.
        assertEquals("wrong number of arguments (given 0, expected 1+) (ArgumentError)", error("def f(a, *b); end; f"));
    }

    @Test
    public void blocksAndYield() {
        // last ends as :b because the second yield overwrites it. The nested parameter (b, c)
        // destructures [2, 3]. break makes stop return :x instead of :after, and next supplies :y
        // as the value of yield, so :z is never evaluated.
        assertEquals("[:b, [1, 2], [1, 2, 3], :x, [:y]]",
            eval("def two; yield :a; yield :b; end\n"
                + "last = nil; two { |v| last = v }\n"
                + "def pair; yield [1, [2, 3]]; end\n"
                + "def stop; yield; :after; end\n"
                + "def wrap; [yield]; end\n"
                + "[last, pair { |a, (b, c)| [a, b] }, pair { |a, (b, c)| [a, b, c] }, stop { break :x }, wrap { next :y; :z }]"));
        // return inside the block leaves find itself, not only each2, so :none is never reached.
        assertEquals("[:found, 1]", eval("def each2; yield 1; yield 2; end\ndef find; each2 { |x| return [:found, x] }; :none; end\nfind"));
        assertEquals("no block given (yield) (LocalJumpError)", error("def m; yield; end; m"));
    }

    @Test
    public void lambdas() {
        // The lambda passed with & keeps its default b = 2. return inside a lambda ends only the
        // lambda, so call_it gets :returned.
        assertEquals("[[1, 2], :returned]",
            eval("def run(&b); b; end\n"
                + "l = ->(a, b = 2) { [a, b] }\n"
                + "def call_it(l, *a); yield_it(*a, &l); end\n"
                + "def yield_it(*a); yield(*a); end\n"
                + "[call_it(l, 1), call_it(-> { return :returned; :not })]"));
        // A lambda yielded to still checks its arity strictly, so zero arguments fail against
        // 1..2.
        assertEquals("wrong number of arguments (given 0, expected 1..2) (ArgumentError)",
            error("def yield_it; yield; end; yield_it(&->(a, b = 2) { a })"));
    }

    @Test
    public void classesAndModules() {
        // Bare super passes n unchanged, while super(2) passes 2. class << Sub adds a singleton
        // method, and C.x finds X through the lexical scope of M.
        assertEquals("[[[:base, 1], [:base, 2], :sub], :made, M::C, :mx, :top, 5]",
            eval("class Base; def self.hi(n); [:base, n]; end; end\n"
                + "class Sub < Base; def self.hi(n); [super, super(2), :sub]; end; end\n"
                + "class << Sub; def made; :made; end; end\n"
                + "module M; X = :mx; class C; def self.x; X; end; end; end\n"
                + "class Sub; @@n = 5; def self.n; @@n; end; end\n"
                + "T = :top\n"
                + "[Sub.hi(1), Sub.made, M::C, M::C.x, ::T, Sub.n]"));
        assertEquals("superclass mismatch for class B (TypeError)", error("class A; end; class B < A; end; class B < Module; end"));
        assertEquals("uninitialized constant M::Nope (NameError)", error("module M; Nope; end"));
    }

    @Test
    public void classNewAllocatesAndRunsInitialize() {
        // The anonymous class's inspect holds an object address, so replaceAll sets every 0x run
        // to one fixed value before comparing.
        assertEquals("[[1, 2], B, File::Stat, #<Class:0x0000000000000000>]",
            eval("class A; def initialize(x); @x = [x, yield]; end; def x; @x; end; end; class B; end\n"
                + "[A.new(1) { 2 }.x, B.new.class, File::Stat.new(\"/\").class, Class.new.new.class]").replaceAll("0x\\w+", "0x0000000000000000"));
        // B has only the default initialize, which takes no arguments, so one argument raises
        // NoMethodError with this wording.
        assertEquals("undefined method 'initialize' for an instance of B (NoMethodError)", error("class B; end; B.new(1)"));
    }

    @Test
    public void variables() {
        // The first ||= sets @e to 5 and the second keeps it. &&= leaves the nil @f unassigned.
        assertEquals("[1, 2, :g, 4, 5, nil]",
            eval("a = 1; @b = 2; $c = :g\n"
                + "class K; @@d = 4; def self.d; @@d; end; end\n"
                + "@e ||= 5; @e ||= 6; @f &&= 7\n"
                + "[a, @b, $c, K.d, @e, @f]"));
        // ||= assigns to A::B because it holds nil. C is defined only inside A, so the bare C
        // raises and the rescue modifier gives :none.
        assertEquals("[1, 2, :none, 9]", eval("module A; B = nil; end\n::A::B ||= 1; ::A::C = 2; ::E = 9\n[A::B, A::C, (C rescue :none), E]"));
    }

    @Test
    public void controlFlow() {
        // break :done becomes the value of the while loop, and a loop that never runs gives nil. A
        // case without a subject picks the first truthy when, here 1.
        assertEquals("[:yes, :no, :done, :set, :second, nil, :b]",
            eval("x = nil\n"
                + "r1 = if 1 then :yes else :no end\n"
                + "r2 = unless 1 then :yes else :no end\n"
                + "r3 = while true; break :done; end\n"
                + "i = nil; until i; i = :set; end\n"
                + "r5 = case when nil then :first when 1 then :second end\n"
                + "r6 = while false; end\n"
                + "[r1, r2, r3, i, r5, r6, (x || :b)]"));
        // A when clause compares with ===, so Integer matches 1.
        assertEquals("[:one, Fixnum]", eval("[(case 1; when 2 then :two; when 1 then :one end), (case 1; when Integer then Fixnum end)]"));
    }

    @Test
    public void exceptions() {
        // retry reruns the begin body; tried is true by then, so the second pass returns :retried.
        assertEquals("[:else, :ensured, :retried, #<NameError: undefined local variable or method 'nope' for main:Object>]",
            eval("log = nil\n"
                + "e = begin; nope; rescue NameError => err; err; end\n"
                + "r1 = begin; :body; rescue; :rescued; else; :else; ensure; log = :ensured; end\n"
                + "tried = nil\n"
                + "r3 = begin; tried ? :retried : nope; rescue NameError; tried = true; retry; end\n"
                + "[r1, log, r3, e]"));
        // fail() is reached only if eval did not raise.
        try {
            eval("def bad\n  nope\nend\nbad");
            fail();
        } catch (RaiseException e) {
            // The backtrace's first entry is the line of nope inside bad (2), and the next is the
            // call site (4).
            assertEquals("[\"-e:2:in 'bad'\", \"-e:4:in '<main>'\"]", e.getException().getBacktrace().inspect().asJavaString());
        }
    }

    @Test
    public void multipleAssignment() {
        // *c collects the middle values [3, 4]. (e, f) destructures [6, 7], and *nil splats to
        // nothing.
        assertEquals("[1, 2, [3, 4], 5, 6, 7, [:a, :b, :a]]",
            eval("a, b, *c = 1, 2, 3, 4\n"
                + "d, (e, f) = 5, [6, 7]\n"
                + "x = [:a, :b]\n"
                + "[a, b, c, d, e, f, [*x, *nil, :a]]"));
    }

    @Test
    public void definedAliasAndNot() {
        // !C dispatches to the user-defined !, giving :bang. != negates the custom ==, which
        // always returns true, so C != 1 is false.
        assertEquals("[\"local-variable\", nil, \"constant\", \"method\", nil, :old, false, true, :bang, false]",
            eval("v = 1\n"
                + "def old; :old; end\n"
                + "alias renamed old\n"
                + "class C; def self.!; :bang; end; def self.==(o); true; end; end\n"
                + "[defined?(v), defined?(@iv), defined?(String), defined?(renamed), defined?(nope), renamed, !v, !nil, !C, C != 1]"));
        // A method defined at top level is private, so calling it with an explicit receiver 1
        // raises.
        assertEquals("private method 'old' called for an instance of Fixnum (NoMethodError)", error("def old; end; 1.old"));
    }
}
