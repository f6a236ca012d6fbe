package org.jruby.parser;

import java.util.List;

/**
 * One token of Ruby source, as the Lexer hands it to the Parser.
 */
final class Token {

    enum Type {
        INT, FLOAT, STRING, XSTRING, SYMBOL, DSYMBOL, REGEXP, WORDS,
        IDENT, CONST, IVAR, CVAR, GVAR, NTHREF, KEYWORD, LABEL, OP, TERM, EOF
    }

    final Type type;
    /** The name, keyword or operator; a symbol's name; a label without its colon. */
    final String text;
    final int line;
    boolean spaceBefore;
    boolean spaceAfter;
    /** The lexer state the token was read in. */
    Lexer.State stateBefore;
    /** A number's value: Long, BigInteger or Double. */
    Object value;
    /** The parts of a string, command, interpolated symbol or regexp (String and Lexer.Code), or the words of %w. */
    List<Object> parts;
    /** A regexp's option letters. */
    String options;
    /** A number read with its minus sign. */
    boolean negative;
    /** A string directly followed by ':', the key of a hash pair. */
    boolean label;

    Token(Type type, String text, int line) {
        this.type = type;
        this.text = text;
        this.line = line;
    }

    boolean is(Type type, String text) {
        return this.type == type && this.text.equals(text);
    }

    boolean isOp(String op) {
        return type == Type.OP && text.equals(op);
    }

    boolean isKeyword(String keyword) {
        return type == Type.KEYWORD && text.equals(keyword);
    }

    String describe() {
        switch (type) {
            case EOF: return "end of input";
            case TERM: return text.equals(";") ? "';'" : "newline";
            case INT: case FLOAT: return "number";
            case STRING: case XSTRING: return "string literal";
            case SYMBOL: case DSYMBOL: return "symbol literal";
            case REGEXP: return "regexp literal";
            case WORDS: return "%w literal";
            case LABEL: return "label '" + text + ":'";
            default: return "'" + text + "'";
        }
    }

}
