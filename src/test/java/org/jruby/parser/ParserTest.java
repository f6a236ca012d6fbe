/*
 * Parses Ruby source with Parser.parse and compares the resulting tree, printed as a compact
 * s-expression by sexp, with an expected string. sexp walks each node's public instance fields by
 * reflection, so a test pins down both the node kinds and every field value, line numbers
 * included. check passes the source text as the assertion message, so a failing case names its
 * input. The last test checks the file, line and message that a SyntaxException carries.
 */
package org.jruby.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.List;

import org.jruby.ast.Node;
import org.junit.Test;

public class ParserTest {

    /** The tree as an s-expression: (Kind@line field...), fields in declaration order. */
    private static String sexp(Object o) {
        if (o == null) {
            return "nil";
        }
        // Strings are quoted but not escaped, so a tab inside a parsed string appears as a real
        // tab in the expected text.
        if (o instanceof String) {
            return "\"" + o + "\"";
        }
        if (o instanceof List) {
            StringBuilder sb = new StringBuilder("[");
            for (Object e : (List<?>) o) {
                // The buffer holds only "[" until the first element is added, so a space goes
                // between elements and never before the first.
                sb.append(sb.length() > 1 ? " " : "").append(sexp(e));
            }
            return sb.append("]").toString();
        }
        if (!(o instanceof Node)) {
            // Other values, such as numbers and booleans, print through String.valueOf.
            return String.valueOf(o);
        }
        String kind = o.getClass().getSimpleName();
        // The last four characters of the simple class name are dropped, so a class named
        // FixnumNode prints as Fixnum, followed by @ and the node's line.
        StringBuilder sb = new StringBuilder("(" + kind.substring(0, kind.length() - 4) + "@" + ((Node) o).getLine());
        // getFields gives only public fields, inherited ones included. Static ones are skipped so
        // that constants stay out of the output.
        for (Field f : o.getClass().getFields()) {
            if (!Modifier.isStatic(f.getModifiers())) {
                try {
                    sb.append(" ").append(sexp(f.get(o)));
                } catch (IllegalAccessException e) {
                    // Public fields are expected to be readable, so an access failure stops the
                    // test with an error.
                    throw new AssertionError(e);
                }
            }
        }
        return sb.append(")").toString();
    }

    private static void check(String source, String expected) {
        // The file name t.rb is what __FILE__ becomes in the literals test.
        assertEquals(source, expected, sexp(Parser.parse("t.rb", source).body));
    }

    @Test
    public void literals() {
        // -1 is a single literal, 0x1f becomes 31, a value too large for Fixnum becomes Bignum,
        // and 1.5e3 is kept as 1500.0.
        check("[-1, 0x1f, 99999999999999999999, 1.5e3, nil, self, __FILE__, __LINE__]",
            "(Array@1 [(Fixnum@1 -1) (Fixnum@1 31) (Bignum@1 99999999999999999999) (Float@1 1500.0) (Nil@1) (Self@1) (Str@1 \"t.rb\") (Fixnum@1 1)])");
        check("'a\\'b'; \"x#{1}\\t\\u{41}\"; `ls`", "(Block@1 [(Str@1 \"a'b\") (DStr@1 [(Str@1 \"x\") (Fixnum@1 1) (Str@1 \"\tA\")]) (XStr@1 [(Str@1 \"ls\")])])");
        check(":a?; :\"b c\"; :[]=; %w(x y); /a#{2}/i", "(Block@1 [(Symbol@1 \"a?\") (Symbol@1 \"b c\") (Symbol@1 \"[]=\") (Array@1 [(Str@1 \"x\") (Str@1 \"y\")]) (Regexp@1 [(Str@1 \"a\") (Fixnum@1 2)] \"i\")])");
        // A hash keeps its keys and its values in two parallel lists, and the three-dot range
        // carries true in its exclusive flag.
        check("{1 => 2, k: 3}; 1...2", "(Block@1 [(Hash@1 [(Fixnum@1 1) (Symbol@1 \"k\")] [(Fixnum@1 2) (Fixnum@1 3)]) (Dot@1 (Fixnum@1 1) (Fixnum@1 2) true)])");
    }

    @Test
    public void variablesAndAssignment() {
        check("a = 1\na; b", "(Block@1 [(LocalAsgn@1 \"a\" (Fixnum@1 1)) (LocalVar@2 \"a\") (VCall@2 \"b\")])");
        check("@a ||= $1; A::B = @@c", "(Block@1 [(OpAsgnOr@1 (InstVar@1 \"@a\") (InstAsgn@1 \"@a\" (NthRef@1 1))) (ConstDecl@1 (Const@1 \"A\") \"B\" (ClassVar@1 \"@@c\"))])");
        // x[1] += 2 keeps the receiver, [], the arguments, the operator and the value apart
        // instead of expanding into separate calls.
        check("x[1] += 2; x.y = 3", "(Block@1 [(OpAsgn@1 (VCall@1 \"x\") \"[]\" [(Fixnum@1 1)] \"+\" (Fixnum@1 2)) (AttrAssign@1 (VCall@1 \"x\") \"y=\" [(Fixnum@1 3)])])");
        check("a, (b, *c), d.e = 1, *f",
            "(MultipleAsgn@1 [(LocalAsgn@1 \"a\" nil) (MultipleAsgn@1 [(LocalAsgn@1 \"b\" nil)] (LocalAsgn@1 \"c\" nil) [] nil) (AttrAssign@1 (VCall@1 \"d\") \"e=\" [])] nil [] (Array@1 [(Fixnum@1 1) (Splat@1 (VCall@1 \"f\"))]))");
        assertEquals("(LocalVar@1 \"v\")", sexp(Parser.parse("t.rb", "v", 1, Arrays.asList("v")).body));
    }

    @Test
    public void operators() {
        // -2 ** 2 applies unary minus after the power, unlike the literal -1 above, and * with %
        // bind before +.
        check("-2 ** 2 + -a * b % 3", "(Call@1 (Call@1 (Call@1 (Fixnum@1 2) \"**\" [(Fixnum@1 2)] nil) \"-@\" [] nil) \"+\" [(Call@1 (Call@1 (Call@1 (VCall@1 \"a\") \"-@\" [] nil) \"*\" [(VCall@1 \"b\")] nil) \"%\" [(Fixnum@1 3)] nil)] nil)");
        check("!a && b != c or not d", "(Or@1 (And@1 (Not@1 (VCall@1 \"a\")) (Call@1 (VCall@1 \"b\") \"!=\" [(VCall@1 \"c\")] nil)) (Not@1 (VCall@1 \"d\")))");
        // The rescue modifier covers the whole conditional, and the assignment takes its result.
        check("x = a ? b : c rescue d", "(LocalAsgn@1 \"x\" (Rescue@1 (If@1 (VCall@1 \"a\") (VCall@1 \"b\") (VCall@1 \"c\")) [(RescueBody@1 [] nil (VCall@1 \"d\"))] nil))");
        check("defined? @a and a << 1 <=> 2 & 3", "(And@1 (Defined@1 (InstVar@1 \"@a\")) (Call@1 (Call@1 (VCall@1 \"a\") \"<<\" [(Fixnum@1 1)] nil) \"<=>\" [(Call@1 (Fixnum@1 2) \"&\" [(Fixnum@1 3)] nil)] nil))");
    }

    @Test
    public void callsAndBlocks() {
        check("puts a, k: 1 do |x, (y, z), *r, &b| end",
            "(Call@1 nil \"puts\" [(VCall@1 \"a\") (Hash@1 [(Symbol@1 \"k\")] [(Fixnum@1 1)])] (Iter@1 (Args@1 [(Argument@1 \"x\") (MultipleAsgn@1 [(LocalAsgn@1 \"y\" nil) (LocalAsgn@1 \"z\" nil)] nil [] nil)] [] \"r\" [] \"b\") nil))");
        check("a.b(c { |d = 1| d })\n.e(*f, &:g)",
            "(Call@1 (Call@1 (VCall@1 \"a\") \"b\" [(Call@1 nil \"c\" [] (Iter@1 (Args@1 [] [(LocalAsgn@1 \"d\" (Fixnum@1 1))] nil [] nil) (LocalVar@1 \"d\")))] nil) \"e\" [(Splat@2 (VCall@2 \"f\"))] (BlockPass@2 (Symbol@2 \"g\")))");
        // The space before /x/ makes it a regexp argument with an empty flags string, rather than
        // a division.
        check("s.gsub /x/, 'y'; x[0]; ->(v) { yield v, 2 }",
            "(Block@1 [(Call@1 (VCall@1 \"s\") \"gsub\" [(Regexp@1 [(Str@1 \"x\")] \"\") (Str@1 \"y\")] nil) (Call@1 (VCall@1 \"x\") \"[]\" [(Fixnum@1 0)] nil) (Lambda@1 (Args@1 [(Argument@1 \"v\")] [] nil [] nil) (Yield@1 [(LocalVar@1 \"v\") (Fixnum@1 2)]))])");
        // Bare super is a ZSuper, while super() and super a are Super nodes with an explicit
        // argument list.
        check("super; super(); super a", "(Block@1 [(ZSuper@1 nil) (Super@1 [] nil) (Super@1 [(VCall@1 \"a\")] nil)])");
    }

    @Test
    public void definitions() {
        // The body is wrapped as Ensure around Rescue, and each part keeps its own line. c comes
        // after the rest argument and fills the post list.
        check("def f(a, b = 1, *r, c, &k)\n  a\nrescue E => e\n  e\nensure\n  b\nend",
            "(Defn@1 \"f\" (Args@1 [(Argument@1 \"a\")] [(LocalAsgn@1 \"b\" (Fixnum@1 1))] \"r\" [(Argument@1 \"c\")] \"k\") (Ensure@1 (Rescue@1 (LocalVar@2 \"a\") [(RescueBody@3 [(Const@3 \"E\")] (LocalAsgn@3 \"e\" nil) (LocalVar@4 \"e\"))] nil) (LocalVar@6 \"b\")))");
        check("def self.[]=(i, v); end; def x.a=(v) end; def <=> o\nend",
            "(Block@1 [(Defs@1 (Self@1) \"[]=\" (Args@1 [(Argument@1 \"i\") (Argument@1 \"v\")] [] nil [] nil) nil) (Defs@1 (VCall@1 \"x\") \"a=\" (Args@1 [(Argument@1 \"v\")] [] nil [] nil) nil) (Defn@1 \"<=>\" (Args@1 [(Argument@1 \"o\")] [] nil [] nil) nil)])");
        check("class A::B < C\n  class << self\n  end\nend\nmodule M; alias :x :y; end",
            "(Block@1 [(Class@1 (Colon2@1 (Const@1 \"A\") \"B\") (Const@1 \"C\") (SClass@2 (Self@2) nil)) (Module@5 (Const@5 \"M\") (Alias@5 \"x\" \"y\"))])");
    }

    @Test
    public void controlFlow() {
        check("if a then b elsif c\n  d\nelse e end\nx unless y",
            "(Block@1 [(If@1 (VCall@1 \"a\") (VCall@1 \"b\") (If@1 (VCall@1 \"c\") (VCall@2 \"d\") (VCall@3 \"e\"))) (If@4 (VCall@4 \"y\") nil (VCall@4 \"x\"))])");
        // The while loop carries false, false in its two flags, and the begin...end until form
        // carries true, true.
        check("while a do b end\nbegin c end until d",
            "(Block@1 [(While@1 (VCall@1 \"a\") (VCall@1 \"b\") false false) (While@2 (VCall@2 \"d\") (VCall@2 \"c\") true true)])");
        check("case x\nwhen 1, *y then 2\nelse 3\nend",
            "(Case@1 (VCall@1 \"x\") [(When@2 [(Fixnum@2 1) (Splat@2 (VCall@2 \"y\"))] (Fixnum@2 2))] (Fixnum@3 3))");
        // The else branch sits in the Rescue node's last field, and return 1, 2 wraps its values
        // in an Array.
        check("begin\n  a\nrescue\n  retry\nelse\n  return 1, 2\nend",
            "(Rescue@1 (VCall@2 \"a\") [(RescueBody@3 [] nil (Retry@4))] (Return@6 (Array@6 [(Fixnum@6 1) (Fixnum@6 2)])))");
    }

    @Test
    public void syntaxError() {
        try {
            Parser.parse("bad.rb", "x = 1\nif x\n  foo(\nend\n");
            // fail throws an AssertionError, which the catch below does not take, so a missing
            // SyntaxException fails the test.
            fail("no syntax error");
        } catch (SyntaxException e) {
            assertEquals("bad.rb", e.getFile());
            assertEquals(4, e.getLine());
            assertEquals("syntax error, unexpected 'end'", e.getMessage());
        }
        try {
            Parser.parse("bad.rb", "x = 1\ns = \"abc #{x}\n\n");
            fail("no syntax error");
        } catch (SyntaxException e) {
            assertEquals(2, e.getLine());
            assertEquals("unterminated string meets end of file", e.getMessage());
        }
        try {
            // Hex 110000 is one past the largest Unicode code point, so the escape is rejected.
            Parser.parse("bad.rb", "\"\\u{110000}\"");
            fail("no syntax error");
        } catch (SyntaxException e) {
            assertEquals("invalid Unicode escape", e.getMessage());
        }
    }

}
