/*
 * Scans Ruby source one token per next() call, tracking a position, a line number and a State that
 * records what the previous token allows next. The state settles ambiguous characters: a slash, a
 * signed digit, %w and a colon start literals after BEG or MID, or after ARG when a space comes
 * before and none after. A newline gives a TERM token only outside BEG, and only when the next
 * code line does not open with a method-call dot. The parser drives the lexer: it supplies Locals
 * so that a known local ends an expression, it raises noLabel around ternaries, and it calls
 * defName and aliasName straight after def and alias. Those two methods move the position and set
 * the state themselves. String, regexp and symbol literals come back as parts, with text pieces
 * and Code pieces that keep #{} bodies as source.
 */
package org.jruby.parser;

import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.jruby.RubyString;

/**
 * Turns Ruby source into tokens for the Parser. As in Ruby, whether "/", "-1", "%w" and ":" begin a
 * literal depends on the token before (the state) and the spaces around it, and a newline ends a
 * statement only after a token that can end an expression. The parser tells which names are locals.
 */
class Lexer {

    /** BEG: an expression may start; MID: after return/break/next/rescue; ARG: after a method name; END: after a value. */
    enum State { BEG, MID, ARG, END }

    /** Code interpolated with <code>#{}</code>: its source and the line it starts on. */
    static final class Code {
        /**
         * The text between the braces, without them, for the parser to parse separately.
         */
        final String source;
        /**
         * The line the #{ stands on, so errors inside the code report the right line.
         */
        final int line;

        Code(String source, int line) {
            this.source = source;
            this.line = line;
        }
    }

    interface Locals {
        boolean isLocal(String name);
    }

    /**
     * next() takes the first entry that matches, so each longer operator must come before its
     * prefixes: "**=" before "**" before "*", and "..." before ".." before ".". ";" is handled
     * apart.
     */
    private static final String[] OPERATORS = {
        "**=", "<=>", "===", "...", "<<=", ">>=", "&&=", "||=",
        "**", "==", "!=", "=~", "!~", ">=", "<=", "&&", "||", "<<", ">>", "::", "..", "=>", "->",
        "+=", "-=", "*=", "/=", "%=", "|=", "&=", "^=",
        "+", "-", "*", "/", "%", "=", "<", ">", "!", "&", "|", "^", "~", "?", ":", ",", ".",
        "(", ")", "[", "]", "{", "}"
    };

    /** Operator method names, longest first (for def, alias and symbols). */
    private static final String[] METHOD_OPERATORS = {
        "[]=", "<=>", "===", "[]", "==", "=~", "!=", "!~", "<<", ">>", "<=", ">=", "**", "+@", "-@", "~@",
        "!", "<", ">", "+", "-", "*", "/", "%", "&", "|", "^", "~", "`"
    };

    /**
     * Each table gives the state after its keywords: after "end" a "/" divides, while after "if"
     * it opens a regexp. keywordState checks the END, MID, ARG and BEG tables in that order.
     */
    private static final String[] END_KEYWORDS = {"end", "self", "nil", "true", "false", "__FILE__", "__LINE__", "retry", "redo"};
    private static final String[] MID_KEYWORDS = {"return", "break", "next", "rescue"};
    private static final String[] ARG_KEYWORDS = {"yield", "super", "defined?"};
    private static final String[] BEG_KEYWORDS = {
        "alias", "and", "begin", "case", "class", "def", "do", "else", "elsif", "ensure", "for", "if", "in",
        "module", "not", "or", "then", "undef", "unless", "until", "when", "while", "BEGIN", "END"
    };

    private final String file;
    private final String src;
    private final Locals locals;
    /**
     * Index of the next unread character.
     */
    private int pos;
    /**
     * Starts at the constructor's line and rises once for each newline consumed, including those
     * inside literals and skipped code.
     */
    private int line;
    /**
     * Starting in BEG lets the source open with a literal, a regexp or a signed number.
     */
    private State state = State.BEG;
    /**
     * Set after "." or "::", so the next identifier is a method name: not a keyword, not a label,
     * and never a local.
     */
    private boolean afterDot;
    /** Above zero while the parser reads the middle of a ternary, where "a:" is not a label. */
    int noLabel;

    Lexer(String file, String src, int line, Locals locals) {
        this.file = file;
        this.src = src;
        this.line = line;
        this.locals = locals;
    }

    int getLine() {
        return line;
    }

    SyntaxException error(String message) {
        return new SyntaxException(file, line, message);
    }

    private char at(int i) {
        return i < src.length() ? src.charAt(i) : '\0';
    }

    private static boolean isWhite(char c) {
        return c == ' ' || c == '\t' || c == '\n' || c == '\r' || c == '\f' || c == '\013';
    }

    private static boolean isIdentStart(char c) {
        // Any character at or above 0x80 counts as part of a name, letter or not.
        return Character.isLetter(c) || c == '_' || c >= 0x80;
    }

    private static boolean isIdentChar(char c) {
        return Character.isLetterOrDigit(c) || c == '_' || c >= 0x80;
    }

    private boolean atLineStart() {
        // =begin and __END__ count only at column zero.
        return pos == 0 || src.charAt(pos - 1) == '\n';
    }

    private boolean wordAt(String word) {
        // The word must be followed by whitespace or the end of the source, so "=beginning" does
        // not open a document.
        return src.startsWith(word, pos) && (pos + word.length() >= src.length() || isWhite(src.charAt(pos + word.length())));
    }

    Token next() {
        // Records whether blanks, a backslash-newline or a skipped newline came before the token;
        // a comment alone does not set it.
        boolean space = false;
        while (true) {
            if (atLineStart() && wordAt("=begin")) {
                skipEmbeddedDoc();
                continue;
            }
            // __END__ alone on its line jumps to the end, so the check below returns EOF and
            // nothing after it is read.
            if (atLineStart() && wordAt("__END__") && (pos + 7 >= src.length() || at(pos + 7) == '\n' || at(pos + 7) == '\r')) {
                pos = src.length();
            }
            if (pos >= src.length()) {
                Token t = new Token(Token.Type.EOF, "", line);
                t.spaceBefore = space;
                t.stateBefore = state;
                return t;
            }
            char c = src.charAt(pos);
            if (c == ' ' || c == '\t' || c == '\r' || c == '\f' || c == '\013') {
                pos++;
                space = true;
            } else if (c == '\\' && (at(pos + 1) == '\n' || (at(pos + 1) == '\r' && at(pos + 2) == '\n'))) {
                pos = src.indexOf('\n', pos) + 1;
                line++;
                space = true;
            } else if (c == '#') {
                while (pos < src.length() && src.charAt(pos) != '\n') {
                    pos++;
                }
            } else if (c == '\n') {
                pos++;
                line++;
                space = true;
                // In BEG, for example after "+", "," or "if", the newline is skipped, so "a +\n b"
                // is one expression. A following ".bar" line also continues a chain. The TERM
                // takes the line the newline ended.
                if (state != State.BEG && !nextLineStartsWithDot()) {
                    state = State.BEG;
                    Token t = new Token(Token.Type.TERM, "\n", line - 1);
                    t.spaceBefore = true;
                    return t;
                }
            } else {
                break;
            }
        }
        // The token is judged by the state the previous token left, and afterDot lasts for one
        // token only.
        State before = state;
        boolean wasDot = afterDot;
        afterDot = false;
        int start = pos;
        int tokLine = line;
        char c = src.charAt(pos);
        char c1 = at(pos + 1);
        boolean begLike = before == State.BEG || before == State.MID;
        // ARG counts as a start only with a space before and none after: with foo a method, "foo
        // -1" passes -1, while "foo - 1" and "foo-1" subtract.
        boolean argLike = before == State.ARG && space && !isWhite(c1);
        Token t;
        if (Character.isDigit(c)) {
            t = number(false);
        } else if ((c == '-' || c == '+') && Character.isDigit(c1) && (begLike || argLike)) {
            pos++;
            t = number(c == '-');
        } else if (c == '"' || c == '`') {
            pos++;
            List<Object> parts = stringParts(c, true, false);
            t = new Token(c == '"' ? Token.Type.STRING : Token.Type.XSTRING, "", tokLine);
            t.parts = parts;
            // A string directly followed by one colon is a hash label, as in {"a": 1}; "::" and
            // ternary middles are left alone.
            if (c == '"' && noLabel == 0 && at(pos) == ':' && at(pos + 1) != ':') {
                pos++;
                t.label = true;
            }
            state = t.label ? State.BEG : State.END;
        } else if (c == '\'') {
            pos++;
            t = new Token(Token.Type.STRING, "", tokLine);
            t.parts = new ArrayList<>();
            t.parts.add(singleQuoted());
            if (noLabel == 0 && at(pos) == ':' && at(pos + 1) != ':') {
                pos++;
                t.label = true;
            }
            state = t.label ? State.BEG : State.END;
        } else if (c == '@') {
            int s = pos;
            // "@@" gives a class variable and "@" an instance variable; either must be followed by
            // a name start.
            pos += c1 == '@' ? 2 : 1;
            if (!isIdentStart(at(pos))) {
                throw error("'" + src.substring(s, pos) + "' without a name");
            }
            readIdent();
            t = new Token(c1 == '@' ? Token.Type.CVAR : Token.Type.IVAR, src.substring(s, pos), tokLine);
            state = State.END;
        } else if (c == '$') {
            t = global();
            state = State.END;
        } else if (c == ':' && c1 != ':' && (before != State.END || space) && isSymbolStart(c1)) {
            pos++;
            t = symbol();
            state = State.END;
        } else if (c == '/' && (begLike || argLike && c1 != '=')) {
            pos++;
            t = new Token(Token.Type.REGEXP, "", tokLine);
            t.parts = stringParts('/', true, true);
            StringBuilder options = new StringBuilder();
            // Collects any run of i, m, x and o, repeats included, into options.
            while (at(pos) == 'i' || at(pos) == 'm' || at(pos) == 'x' || at(pos) == 'o') {
                options.append(src.charAt(pos++));
            }
            t.options = options.toString();
            state = State.END;
        } else if (c == '%' && c1 == 'w' && isWordsDelimiter(at(pos + 2)) && (begLike || (before == State.ARG && space))) {
            pos += 2;
            t = words();
            state = State.END;
        } else if (isIdentStart(c)) {
            t = identifier(before, wasDot, tokLine);
        } else {
            // Scans in table order, which yields the longest match.
            String op = null;
            for (String candidate : OPERATORS) {
                if (src.startsWith(candidate, pos)) {
                    op = candidate;
                    break;
                }
            }
            // ";" is always a TERM and always resets to BEG, whether or not it matched an
            // operator.
            if (c == ';') {
                pos++;
                state = State.BEG;
                t = new Token(Token.Type.TERM, ";", tokLine);
            } else if (op == null) {
                throw error("unexpected character '" + c + "'");
            } else {
                pos += op.length();
                t = new Token(Token.Type.OP, op, tokLine);
                // Only closing brackets can end an expression; after any other operator, a literal
                // or an operand may follow.
                state = op.equals(")") || op.equals("]") || op.equals("}") ? State.END : State.BEG;
                afterDot = op.equals(".") || op.equals("::");
            }
        }
        // The first token of the source counts as preceded by space. spaceAfter is true at the end
        // of the source too.
        t.spaceBefore = space || start == 0;
        t.stateBefore = before;
        t.spaceAfter = pos >= src.length() || isWhite(src.charAt(pos));
        return t;
    }

    /**
     * Consumes whole lines from =begin through the =end line, counting each, and reports a missing
     * =end at the line where =begin stood.
     */
    private void skipEmbeddedDoc() {
        int startLine = line;
        while (true) {
            int eol = src.indexOf('\n', pos);
            if (eol < 0) {
                throw new SyntaxException(file, startLine, "embedded document meets end of file");
            }
            pos = eol + 1;
            line++;
            if (wordAt("=end")) {
                int end = src.indexOf('\n', pos);
                if (end < 0) {
                    pos = src.length();
                } else {
                    pos = end + 1;
                    line++;
                }
                return;
            }
        }
    }

    /** A line that starts with ".m" continues the expression before the newline. */
    private boolean nextLineStartsWithDot() {
        // Looks past blank and comment lines without moving pos, so next() still counts those
        // newlines. A leading ".." is excluded so that a range on the next line is not taken as a
        // continuation.
        int i = pos;
        while (i < src.length()) {
            char c = src.charAt(i);
            if (c == ' ' || c == '\t' || c == '\r' || c == '\n') {
                i++;
            } else if (c == '#') {
                while (i < src.length() && src.charAt(i) != '\n') {
                    i++;
                }
            } else {
                return c == '.' && at(i + 1) != '.';
            }
        }
        return false;
    }

    private void readIdent() {
        while (pos < src.length() && isIdentChar(src.charAt(pos))) {
            pos++;
        }
    }

    private Token identifier(State before, boolean wasDot, int tokLine) {
        int s = pos;
        readIdent();
        char c = at(pos);
        // "?" or "!" joins a lowercase name unless "=" follows, so "a!=b" reads "a" and "!=".
        // Followed by "==", it still joins: "empty?==x" reads "empty?" and "==".
        if ((c == '?' || c == '!') && at(pos + 1) != '=' && !Character.isUpperCase(src.charAt(s))) {
            pos++;
        } else if ((c == '?' || c == '!') && at(pos + 1) == '=' && at(pos + 2) == '=') {
            pos++;
        }
        String name = src.substring(s, pos);
        // "name:" is a label unless a dot came before or noLabel is set; "Foo::Bar" is left alone
        // by the second-colon test.
        if (noLabel == 0 && at(pos) == ':' && at(pos + 1) != ':' && !wasDot) {
            pos++;
            state = State.BEG;
            return new Token(Token.Type.LABEL, name, tokLine);
        }
        // After a dot, a keyword is an ordinary method name, as in "x.class" or "x.end".
        if (!wasDot) {
            State keywordState = keywordState(name);
            if (keywordState != null) {
                state = keywordState;
                return new Token(Token.Type.KEYWORD, name, tokLine);
            }
        }
        if (Character.isUpperCase(name.charAt(0))) {
            state = State.ARG;
            return new Token(Token.Type.CONST, name, tokLine);
        }
        // A known local ends an expression, so with x local "x /2" divides. An unknown name may be
        // a method call, so "foo /2/" opens a regexp. After a dot, the name is always ARG.
        state = !wasDot && locals.isLocal(name) ? State.END : State.ARG;
        return new Token(Token.Type.IDENT, name, tokLine);
    }

    private static State keywordState(String name) {
        for (String k : END_KEYWORDS) {
            if (k.equals(name)) {
                return State.END;
            }
        }
        for (String k : MID_KEYWORDS) {
            if (k.equals(name)) {
                return State.MID;
            }
        }
        for (String k : ARG_KEYWORDS) {
            if (k.equals(name)) {
                return State.ARG;
            }
        }
        for (String k : BEG_KEYWORDS) {
            if (k.equals(name)) {
                return State.BEG;
            }
        }
        return null;
    }

    private Token number(boolean negative) {
        int tokLine = line;
        int radix = 10;
        // "0x", "0b", "0o" and "0d" choose the radix in either case; a leading 0 followed by a
        // digit or "_" means octal, so "017" is 15.
        if (at(pos) == '0' && "xXbBoOdD".indexOf(at(pos + 1)) >= 0 && at(pos + 1) != '\0') {
            char r = Character.toLowerCase(at(pos + 1));
            radix = r == 'x' ? 16 : r == 'b' ? 2 : r == 'o' ? 8 : 10;
            pos += 2;
        } else if (at(pos) == '0' && (Character.isDigit(at(pos + 1)) || at(pos + 1) == '_')) {
            radix = 8;
            pos++;
        }
        int s = pos;
        // An underscore counts only between digits; in "1__0" the scan stops at the first "_", and
        // the identifier check below then rejects it.
        while (Character.digit(at(pos), radix) >= 0 || (at(pos) == '_' && Character.digit(at(pos + 1), radix) >= 0)) {
            pos++;
        }
        boolean isFloat = false;
        if (radix == 10) {
            // A fraction needs a digit after the dot, so "1.to_s" and "1..2" stay integers
            // followed by an operator.
            if (at(pos) == '.' && Character.isDigit(at(pos + 1))) {
                isFloat = true;
                pos++;
                while (Character.isDigit(at(pos)) || (at(pos) == '_' && Character.isDigit(at(pos + 1)))) {
                    pos++;
                }
            }
            // An exponent needs a digit, or a sign and then a digit, as in "1e5" or "2E-3";
            // exponent digits take no underscores.
            if ((at(pos) == 'e' || at(pos) == 'E')
                    && (Character.isDigit(at(pos + 1)) || ((at(pos + 1) == '-' || at(pos + 1) == '+') && Character.isDigit(at(pos + 2))))) {
                isFloat = true;
                pos += 2;
                while (Character.isDigit(at(pos))) {
                    pos++;
                }
            }
        }
        // The token text holds the digits without sign, prefix or underscores.
        String digits = src.substring(s, pos).replace("_", "");
        // A radix prefix with no digits, as in "0x", is an error.
        if (digits.isEmpty()) {
            if (radix == 8 && s == pos) {
                digits = "0";
            } else {
                throw error("numeric literal without digits");
            }
        }
        if (isIdentChar(at(pos))) {
            throw error("unexpected '" + at(pos) + "' in number");
        }
        Token t;
        if (isFloat) {
            t = new Token(Token.Type.FLOAT, digits, tokLine);
            double d = Double.parseDouble(digits);
            t.value = negative ? -d : d;
        } else {
            t = new Token(Token.Type.INT, digits, tokLine);
            BigInteger b = new BigInteger(digits, radix);
            if (negative) {
                b = b.negate();
            }
            // The value is negated first, then checked against bitLength: 9223372036854775807 (63
            // bits) stays a Long, one more (64 bits) becomes a BigInteger, and
            // -9223372036854775808 (63 bits) is still a Long.
            t.value = b.bitLength() < 64 ? (Object) b.longValue() : b;
        }
        t.negative = negative;
        state = State.END;
        return t;
    }

    private Token global() {
        int tokLine = line;
        int s = pos;
        pos++;
        char c = at(pos);
        // Accepted forms: $name, $1 and up as NTHREF carrying their number, $0 as a GVAR,
        // two-character $-x, and a single punctuation character such as $~ or $;.
        if (isIdentStart(c)) {
            readIdent();
        } else if (Character.isDigit(c)) {
            while (Character.isDigit(at(pos))) {
                pos++;
            }
            String digits = src.substring(s + 1, pos);
            // "$0" is not a match reference, so it falls through to a GVAR.
            if (!digits.equals("0")) {
                Token t = new Token(Token.Type.NTHREF, src.substring(s, pos), tokLine);
                t.value = Integer.parseInt(digits);
                return t;
            }
        } else if (c == '-' && isIdentChar(at(pos + 1))) {
            pos += 2;
        } else if (c != '\0' && "~!@&`'+*$?:\"<>,./\\;=_".indexOf(c) >= 0) {
            pos++;
        } else {
            throw error("'$' without a name");
        }
        return new Token(Token.Type.GVAR, src.substring(s, pos), tokLine);
    }

    private boolean isSymbolStart(char c) {
        if (isIdentStart(c) || c == '"' || c == '\'' || c == '@' || c == '$') {
            return true;
        }
        // Called while pos is still on the colon, hence pos + 1.
        return operatorNameAt(pos + 1) != null;
    }

    private String operatorNameAt(int i) {
        for (String op : METHOD_OPERATORS) {
            if (src.startsWith(op, i)) {
                return op;
            }
        }
        return null;
    }

    /** After ':': a symbol's name. */
    private Token symbol() {
        int tokLine = line;
        char c = at(pos);
        if (c == '"') {
            pos++;
            List<Object> parts = stringParts('"', true, false);
            // Without interpolation a quoted symbol is plain, so :"ab" gives SYMBOL ab. With a #{}
            // part it becomes a DSYMBOL that carries its parts.
            if (parts.size() <= 1 && (parts.isEmpty() || parts.get(0) instanceof String)) {
                return new Token(Token.Type.SYMBOL, parts.isEmpty() ? "" : (String) parts.get(0), tokLine);
            }
            Token t = new Token(Token.Type.DSYMBOL, "", tokLine);
            t.parts = parts;
            return t;
        }
        if (c == '\'') {
            pos++;
            return new Token(Token.Type.SYMBOL, singleQuoted(), tokLine);
        }
        if (c == '@' || c == '$') {
            int s = pos;
            if (c == '$') {
                return new Token(Token.Type.SYMBOL, global().text, tokLine);
            }
            pos += at(pos + 1) == '@' ? 2 : 1;
            readIdent();
            return new Token(Token.Type.SYMBOL, src.substring(s, pos), tokLine);
        }
        // Any other symbol is a method name, such as :foo?, :name=, :[]= or :+@.
        return new Token(Token.Type.SYMBOL, methodName(), tokLine);
    }

    /** A method name as def, alias and symbols write it: an identifier with ?, ! or = at its end, or an operator. */
    private String methodName() {
        int s = pos;
        if (isIdentStart(at(pos))) {
            readIdent();
            char c = at(pos);
            // "?" or "!" is taken unless "=" follows. "=" makes a setter unless "=", "~" or ">"
            // follows, so in {:a=>1} the symbol is "a", and "foo==" reads "foo" and "==".
            if ((c == '?' || c == '!') && at(pos + 1) != '=') {
                pos++;
            } else if (c == '=' && "=~>".indexOf(at(pos + 1)) < 0) {
                pos++;
            }
            return src.substring(s, pos);
        }
        // METHOD_OPERATORS is ordered longest first, so "[]=" wins over "[]" and "+@" over "+".
        String op = operatorNameAt(pos);
        if (op == null) {
            throw error("method name expected");
        }
        pos += op.length();
        return op;
    }

    private void skipSpaces() {
        while (at(pos) == ' ' || at(pos) == '\t') {
            pos++;
        }
    }

    /** Reads the name after def: {receiver or null, name}. The next token follows it. */
    String[] defName() {
        // Skips only spaces and tabs, so the name must stand on the def line.
        skipSpaces();
        String first = methodName();
        String[] result = {null, first};
        // "def self.foo" gives {"self", "foo"}; an operator first name such as "==" never takes a
        // receiver, and ".." is not a receiver dot.
        if (at(pos) == '.' && at(pos + 1) != '.' && (isIdentStart(first.charAt(0)))) {
            pos++;
            result[0] = first;
            result[1] = methodName();
        }
        // END makes a newline straight after the name a terminator.
        state = State.END;
        return result;
    }

    /** Reads one name of alias: a method name or a symbol. */
    String aliasName() {
        skipSpaces();
        if (at(pos) == ':' && at(pos + 1) != ':') {
            pos++;
            Token t = symbol();
            state = State.END;
            // A symbol with interpolation gives a DSYMBOL and is refused.
            if (t.type != Token.Type.SYMBOL) {
                throw error("alias name expected");
            }
            return t.text;
        }
        // Aliasing globals, as in "alias $new $old", reads them whole through global().
        String name = at(pos) == '$' ? global().text : methodName();
        state = State.END;
        return name;
    }

    /**
     * Only \\ and \' are escapes; "\n" stays a backslash and an n. An unterminated string is
     * reported at its first line.
     */
    private String singleQuoted() {
        StringBuilder sb = new StringBuilder();
        int startLine = line;
        while (true) {
            if (pos >= src.length()) {
                throw new SyntaxException(file, startLine, "unterminated string meets end of file");
            }
            char c = src.charAt(pos++);
            if (c == '\'') {
                return sb.toString();
            }
            if (c == '\n') {
                line++;
            }
            if (c == '\\' && (at(pos) == '\\' || at(pos) == '\'')) {
                c = src.charAt(pos++);
            }
            sb.append(c);
        }
    }

    /** The parts of a literal up to term: Strings and Codes. A regexp keeps its escapes for the regexp engine. */
    private List<Object> stringParts(char term, boolean interpolate, boolean regexp) {
        List<Object> parts = new ArrayList<>();
        StringBuilder sb = new StringBuilder();
        int startLine = line;
        while (true) {
            if (pos >= src.length()) {
                throw new SyntaxException(file, startLine, "unterminated " + (regexp ? "regexp" : "string") + " meets end of file");
            }
            char c = src.charAt(pos);
            if (c == term) {
                pos++;
                break;
            }
            if (c == '\\') {
                if (regexp) {
                    pos++;
                    char e = at(pos++);
                    // A regexp keeps each backslash for its engine, except before the terminator:
                    // "\/" becomes "/", while "\d" stays "\d".
                    if (e != term) {
                        sb.append('\\');
                    }
                    if (e == '\n') {
                        line++;
                    }
                    sb.append(e);
                } else {
                    escape(sb);
                }
            } else if (c == '#' && interpolate && at(pos + 1) == '{') {
                // Pending text is flushed first so the parts keep source order.
                if (sb.length() > 0) {
                    parts.add(byteEscapes(sb.toString()));
                    sb.setLength(0);
                }
                pos += 2;
                int codeLine = line;
                int s = pos;
                skipCode();
                // skipCode leaves pos past the closing brace; pos - 1 cuts that brace off.
                parts.add(new Code(src.substring(s, pos - 1), codeLine));
            } else {
                if (c == '\n') {
                    line++;
                }
                sb.append(c);
                pos++;
            }
        }
        // An empty literal gives one empty String part, and a literal that ends in #{} gets no
        // trailing empty part.
        if (sb.length() > 0 || parts.isEmpty()) {
            parts.add(byteEscapes(sb.toString()));
        }
        return parts;
    }

    /**
     * A literal's text, whose \x and octal escapes above 0x7F stand as U+DC80..U+DCFF: the text
     * its bytes spell where they are UTF-8, else as it is (the runtime makes a binary string of it).
     */
    private static String byteEscapes(String text) {
        // A null from escapedBytes leaves the text as it is.
        byte[] bytes = RubyString.escapedBytes(text);
        if (bytes == null) return text;
        try {
            // newDecoder reports malformed input, so a byte sequence that is not UTF-8, such as a
            // lone \xFF, keeps its U+DCxx markers.
            return StandardCharsets.UTF_8.newDecoder().decode(ByteBuffer.wrap(bytes)).toString();
        } catch (CharacterCodingException e) {
            return text;
        }
    }

    private void escape(StringBuilder sb) {
        pos++;
        if (pos >= src.length()) {
            throw error("unterminated string meets end of file");
        }
        char c = src.charAt(pos++);
        switch (c) {
            case 'n': sb.append('\n'); break;
            case 't': sb.append('\t'); break;
            case 's': sb.append(' '); break;
            case 'r': sb.append('\r'); break;
            case 'e': sb.append('\033'); break;
            case 'a': sb.append('\007'); break;
            case 'b': sb.append('\b'); break;
            case 'f': sb.append('\f'); break;
            case 'v': sb.append('\013'); break;
            // A backslash before a newline adds nothing and only counts the line.
            case '\n': line++; break;
            case 'x': {
                int v = 0;
                int n = 0;
                while (n < 2 && Character.digit(at(pos), 16) >= 0) {
                    v = v * 16 + Character.digit(src.charAt(pos++), 16);
                    n++;
                }
                if (n == 0) {
                    throw error("invalid hex escape");
                }
                // At most two hex digits: "\x41" gives 'A', and bytes above 0x7F become 0xDC00|v,
                // so "\xFF" is U+DCFF, which byteEscapes later resolves.
                sb.append(v < 0x80 ? (char) v : (char) (0xDC00 | v));
                break;
            }
            case 'u': {
                if (at(pos) == '{') {
                    pos++;
                    while (true) {
                        skipSpaces();
                        if (at(pos) == '}') {
                            pos++;
                            break;
                        }
                        int s = pos;
                        while (Character.digit(at(pos), 16) >= 0) {
                            pos++;
                        }
                        if (s == pos) {
                            throw error("invalid Unicode escape");
                        }
                        try {
                            sb.appendCodePoint(Integer.parseInt(src.substring(s, pos), 16));
                        } catch (IllegalArgumentException e) {
                            throw error("invalid Unicode escape");
                        }
                    }
                } else {
                    if (pos + 4 > src.length()) {
                        throw error("invalid Unicode escape");
                    }
                    try {
                        sb.append((char) Integer.parseInt(src.substring(pos, pos + 4), 16));
                    } catch (NumberFormatException e) {
                        throw error("invalid Unicode escape");
                    }
                    pos += 4;
                }
                break;
            }
            default:
                // Up to three octal digits are masked to a byte: "\101" is 'A', and "\777" (511)
                // becomes 255, stored as U+DCFF.
                if (c >= '0' && c <= '7') {
                    int v = c - '0';
                    int n = 1;
                    while (n < 3 && at(pos) >= '0' && at(pos) <= '7') {
                        v = v * 8 + (src.charAt(pos++) - '0');
                        n++;
                    }
                    v &= 0xff;
                    sb.append(v < 0x80 ? (char) v : (char) (0xDC00 | v));
                } else {
                    // Any other escaped character stands for itself, so "\"" is a quote and "\#"
                    // keeps "#{" from interpolating.
                    sb.append(c);
                }
        }
    }

    /** Skips interpolated code after "#{" up to and past its closing brace. */
    private void skipCode() {
        int startLine = line;
        // Counts braces so a hash or block inside #{} does not end it, and skips quoted strings so
        // that braces in them are not counted. Errors report the line where the interpolation
        // began.
        int depth = 1;
        while (true) {
            if (pos >= src.length()) {
                throw new SyntaxException(file, startLine, "unterminated interpolation meets end of file");
            }
            char c = src.charAt(pos++);
            if (c == '{') {
                depth++;
            } else if (c == '}') {
                if (--depth == 0) {
                    return;
                }
            } else if (c == '\n') {
                line++;
            } else if (c == '"' || c == '`' || c == '\'') {
                skipQuoted(c);
            }
        }
    }

    /**
     * A backslash skips the next character so \" does not end the string, and #{} in double or
     * back quotes recurses into skipCode. Running off the end just returns, and skipCode then
     * reports it.
     */
    private void skipQuoted(char term) {
        while (pos < src.length()) {
            char c = src.charAt(pos++);
            if (c == term) {
                return;
            }
            if (c == '\n') {
                line++;
            } else if (c == '\\') {
                if (at(pos) == '\n') {
                    line++;
                }
                pos++;
            } else if (c == '#' && term != '\'' && at(pos) == '{') {
                pos++;
                skipCode();
            }
        }
    }

    private static boolean isWordsDelimiter(char c) {
        // Any character that is not a letter, digit or whitespace can delimit %w.
        return c != '\0' && !Character.isLetterOrDigit(c) && !isWhite(c);
    }

    private Token words() {
        int tokLine = line;
        char open = src.charAt(pos++);
        // Bracket delimiters pair with their closers and nest: "%w(a (b) c)" gives a, (b) and c.
        // Same-character delimiters such as | do not nest.
        int i = "([{<".indexOf(open);
        char close = i >= 0 ? ")]}>".charAt(i) : open;
        int depth = 0;
        List<Object> words = new ArrayList<>();
        StringBuilder sb = new StringBuilder();
        boolean inWord = false;
        while (true) {
            if (pos >= src.length()) {
                throw new SyntaxException(file, tokLine, "unterminated list meets end of file");
            }
            char c = src.charAt(pos++);
            if (c == close && depth == 0) {
                break;
            }
            if (c == open && close != open) {
                depth++;
            } else if (c == close) {
                depth--;
            }
            if (isWhite(c)) {
                if (c == '\n') {
                    line++;
                }
                if (inWord) {
                    words.add(sb.toString());
                    sb.setLength(0);
                    inWord = false;
                }
                continue;
            }
            // A backslash escapes whitespace, a backslash or a delimiter, so "%w(a\ b)" is the one
            // word "a b".
            if (c == '\\' && pos < src.length() && (isWhite(at(pos)) || at(pos) == '\\' || at(pos) == open || at(pos) == close)) {
                c = src.charAt(pos++);
                if (c == '\n') {
                    line++;
                }
            }
            sb.append(c);
            inWord = true;
        }
        if (inWord) {
            words.add(sb.toString());
        }
        // "%w()" gives an empty parts list; the caller sets the state.
        Token t = new Token(Token.Type.WORDS, "", tokLine);
        t.parts = words;
        return t;
    }

}
