/*
 * Runs Ruby snippets on the Truffle back end to check regexp matching and MatchData, the
 * last-match variables, Ruby pattern syntax, encodings and string primitives, comparing value's
 * printout with expected text. The error tests instead check the exit status from truffle and the
 * text captured by err.
 */
package org.jruby.truffle;

import static org.junit.Assert.assertEquals;

import org.jruby.RubyRun;
import org.junit.Test;

/**
 * Regexp, MatchData, Encoding and the string primitives through <code>Main -X+T</code>.
 */
public class RegexpEncodingTest extends RubyRun {

    @Test
    public void regexpMatchesAndMatchData() {
        // last keeps the match from the first line. By the time $~ is read, the failed /a/ === "b"
        // has left it nil, and m[-3] is nil because m holds only the whole match and one group.
        assertEquals("[\"c\", [\"bc\", \"c\"], [\"bc\", \"c\"], 1, true, \"a\\\\.b\", true, false, \"bc\", nil, nil, 1]", value(
                "m = /b(c)/.match(\"abc\"); last = $~[0]\n"
                + "[m[1], m.to_a, m.values_at(0, 1), /b/ =~ \"abc\", /x/ !~ \"abc\", Regexp.escape(\"a.b\"), /a/ == /a/, /a/ === \"b\", last, $~, m[-3], Regexp.new(\"b+\") =~ \"abb\"]"));
    }

    @Test
    public void lastMatchBelongsToTheMethodAndItsBlocks() {
        // Inside f, $1 is b, and the block's match then sets c in f's frame, while the top level
        // keeps a.
        assertEquals("[[\"b\", \"c\"], \"a\"]", value(
                "/(a)/ =~ \"a\"\ndef f\n  /(b)/ =~ \"b\"\n  [$1, (1..1).map { /(c)/ =~ \"c\" } && $1]\nend\n[f, $1]"));
    }

    @Test
    public void rubyPatternSyntaxTheJdkSpellsOtherwise() {
        // (?m:) lets . match the newline, and . without it still matches a carriage return.
        assertEquals("[\"1f\", \"ab\", \"ab\", [\"J S\", \"J\"], \"a\\nb\", \"a\\rb\"]", value(
                "[/\\h+/.match(\"x1fz\")[0], /[[:alpha:]]+/.match(\"1ab2\")[0], /[[:^digit:]]+/.match(\"1ab2\")[0],"
                + " /(?<first_name>\\w) \\w/.match(\"J S\").to_a, /(?m:a.b)/.match(\"a\\nb\")[0], /a.b/.match(\"a\\rb\")[0]]"));
    }

    @Test
    public void encodings() {
        assertEquals("[#<Encoding:UTF-8>, #<Encoding:UTF-8>, true, #<Encoding:ASCII-8BIT>]",
                value("[Encoding.default_external, Encoding.default_internal, Encoding.find(\"utf-8\") == Encoding.find(\"UTF-8\"), Encoding.find(\"binary\")]"));
    }

    @Test
    public void stringPrimitives() {
        // é takes two bytes, so bytes 3 and 4 are ll, while string_index counts characters and
        // finds é at 1. string_to_f skips the space and the underscore and stops at x, giving
        // 10.5e1. Option 1 makes the regexp ignore case.
        assertEquals("[#<Encoding:US-ASCII>, \"ll\", \"ok\", 1, 3, 105.0, /a+/i]", value(
                "u = Encoding.find(\"UTF-8\"); r = /x/; s = \"h\u00e9llo\"\n"
                + "[Rubinius.invoke_primitive(:encoding_get_object_encoding, :s), Rubinius.invoke_primitive(:string_byte_substring, s, 3, 2),"
                + " Rubinius.invoke_primitive(:string_check_null_safe, \"ok\"), Rubinius.invoke_primitive(:string_index, s, Rubinius.invoke_primitive(:string_from_codepoint, 233, u), 0),"
                + " Rubinius.invoke_primitive(:string_index, \"hello\", \"l\", 3), Rubinius.invoke_primitive(:string_to_f, \" 1_0.5e1x\"),"
                + " Rubinius.invoke_primitive(:regexp_initialize, r, \"a+\", 1)]"));
    }

    @Test
    public void caretOnTheEmptyStringAndIndexesByCharacterAndByte() {
        // The emoji is four bytes but one character, so a is at 1, and the first byte of é alone
        // prints as an escape.
        assertEquals("[0, 0, 1, \"\\\\xC3\"]", value(
                "[/^$/ =~ \"\", /^/ =~ \"\", Rubinius.invoke_primitive(:string_index, \"\\u{1F600}a\", \"a\", 0),"
                + " Truffle::Debug.dump_string(Rubinius.invoke_primitive(:string_byte_substring, \"\u00e9\", 0, 1))]"));
    }

    @Test
    public void invalidPatternRaisesRegexpError() {
        assertEquals(1, truffle("Regexp.new(\"a(\")"));
        assertEquals("-e:1: Unclosed group: /a(/ (RegexpError)\n", err());
        err.reset();
        assertEquals(1, truffle("x = \"(\"\n/a#{x}/"));
        assertEquals("-e:2: Unclosed group: /a(/ (RegexpError)\n", err());
    }

    @Test
    public void unknownEncodingRaisesArgumentError() {
        assertEquals(1, truffle("Encoding.find(\"nope\")"));
        assertEquals("-e:1: unknown encoding name - nope (ArgumentError)\n", err());
    }

    @Test
    public void invalidCodepointRaisesRangeError() {
        assertEquals(1, truffle("Rubinius.invoke_primitive(:string_from_codepoint, 200, Encoding.find(\"US-ASCII\"))"));
        // 200 is 0xC8, outside the US-ASCII range.
        assertEquals("-e:1: invalid codepoint 0xC8 in US-ASCII (RangeError)\n", err());
    }

}
