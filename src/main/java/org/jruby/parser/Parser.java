/*
 * Builds an org.jruby.ast tree from Ruby source by recursive descent over a one-token lookahead
 * pulled from a Lexer. Precedence runs from parseStatement (modifiers) through parseExpression
 * (and, or, not), parseArg (assignment), the ternary, ranges, the BINARY table levels, unary
 * minus, power and unary operators, down to parsePostfix over parsePrimary. Mutable state is
 * shared by all methods: the lookahead token, the current Scope, the noDo and inArgs flags and the
 * lexer's noLabel counter. Nested constructs (statement lists, parenthesised arguments, hashes,
 * blocks, bodies) save these and put them back when they finish. Interpolated code inside strings
 * is parsed by a fresh Parser that shares the current scope object.
 */
package org.jruby.parser;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jruby.ast.*;

/**
 * A recursive-descent parser for the subset of Ruby both engines run, making an org.jruby.ast tree.
 * <ul>
 * <li>An empty body (of a program, method, class, block, branch or clause) is null; a body of one
 * statement is that statement, of several a BlockNode. <code>()</code> and an empty
 * <code>begin end</code> are a NilNode, and so is an empty <code>#{}</code>.</li>
 * <li>ArgsNode (also of a block without <code>|..|</code>) and argument lists are never null.</li>
 * <li>A bare identifier is a LocalVarNode when assigned before in its scope (def, class and module
 * bodies start a new one; blocks and <code>#{}</code> see the one around them), else a VCallNode.</li>
 * <li><code>x op= v</code> on a variable or constant is its assignment of <code>x op v</code>;
 * <code>begin</code> without rescue, else or ensure is just its body.</li>
 * <li>Several values (<code>a = 1, 2</code>, <code>return a, b</code>, a splat) make an ArrayNode.</li>
 * </ul>
 */
public class Parser {

    /**
     * Shared empty list for absent arguments, parameters and rescue classes; Collections.emptyList
     * cannot be added to, so code that extends an argument list copies it first (see assign).
     */
    private static final List<Node> NONE = Collections.emptyList();

    /**
     * Precedence rows, loosest first; parseBinary(level) reads level + 1 for each operand, so
     * later rows bind tighter. For "a + b * c", row 7 sees "+" and its right operand is read at
     * row 8, which takes b * c whole. "**" and unary minus are not here; they sit below the last
     * row.
     */
    private static final String[][] BINARY = {
        {"||"}, {"&&"}, {"<=>", "==", "===", "!=", "=~", "!~"}, {"<", ">", "<=", ">="}, {"|", "^"}, {"&"},
        {"<<", ">>"}, {"+", "-"}, {"*", "/", "%"}
    };
    /**
     * Index of the {"&"} row. Block parameter defaults are parsed from this level, which excludes
     * "|" and "||", so in |a = 1| the closing pipe ends the default instead of becoming a bitwise
     * or.
     */
    private static final int BIT_AND = 5;

    /**
     * Removing the trailing '=' gives the binary operator that parseAssignment applies: "+=" gives
     * "+", "||=" gives "||", "<<=" gives "<<".
     */
    private static final Set<String> OP_ASSIGN = new HashSet<>(Arrays.asList(
        "+=", "-=", "*=", "/=", "%=", "**=", "|=", "&=", "^=", "<<=", ">>=", "||=", "&&="));

    /** Operators that may follow "." as a method name (a.+(b)). */
    private static final Set<String> OPERATOR_METHODS = new HashSet<>(Arrays.asList(
        "+", "-", "*", "/", "%", "**", "==", "!=", "<", ">", "<=", ">=", "<=>", "===", "=~", "!~", "&", "|", "^",
        "<<", ">>", "!", "~"));

    /**
     * Keywords that can begin a value; isArgStart and isValueStart consult it, so "foo nil" passes
     * an argument while "foo if x" leaves if to the modifier loop.
     */
    private static final Set<String> ARG_KEYWORDS = new HashSet<>(Arrays.asList(
        "nil", "true", "false", "self", "not", "defined?", "super", "yield", "case", "begin", "def",
        "__FILE__", "__LINE__"));

    /**
     * Keywords that close a statement list; atStatementsEnd stops before them so the construct
     * that opened the list (if, case, begin, def...) consumes them.
     */
    private static final Set<String> STATEMENT_ENDS = new HashSet<>(Arrays.asList(
        "end", "else", "elsif", "when", "rescue", "ensure"));

    /** The locals of a def, class or module body, or of a block inside one. */
    private static final class Scope {
        /**
         * Null for def, class and module scopes, so their bodies never see outer locals; blocks
         * and lambdas link to the scope around them.
         */
        final Scope parent;
        final Set<String> names = new HashSet<>();

        Scope(Scope parent) {
            this.parent = parent;
        }

        /**
         * Walks outward to the root; a block inside a def sees the def's names and its own, never
         * those of the code around the def.
         */
        boolean isLocal(String name) {
            for (Scope s = this; s != null; s = s.parent) {
                if (s.names.contains(name)) {
                    return true;
                }
            }
            return false;
        }
    }

    /** Arguments of a call: the values (a trailing HashNode for pairs) and a BlockPassNode or null. */
    private static final class Args {
        final List<Node> args = new ArrayList<>();
        /**
         * Set by "&expr"; parseArgList rejects any argument after it, so it is always the last
         * thing read.
         */
        Node blockPass;
    }

    private final String file;
    private final Lexer lexer;
    /**
     * Replaced on entering a def, class or module (with a parentless Scope) or a block or lambda
     * (with a child) and restored when that construct ends.
     */
    private Scope scope;
    /**
     * The peeked but not yet consumed token; null means the next peek asks the lexer. parseParams
     * writes a token back here to push it back.
     */
    private Token token;
    /** Set while a do belongs to an outer command or a while condition, not to the call being read. */
    private boolean noDo;
    /** Set inside argument lists, where "a = 1, 2" does not make an array. */
    private boolean inArgs;
    /** The nodes begin ... end made, with the line of their begin (a while modifier on them runs the body first). */
    private final Map<Node, Integer> begins = new IdentityHashMap<>();

    private Parser(String file, String source, int line, Scope scope) {
        this.file = file;
        this.scope = scope;
        // The lambda reads the scope field each time it is called, not the scope passed in here,
        // so the lexer's local-name test follows every later scope swap.
        this.lexer = new Lexer(file, source, line, name -> this.scope.isLocal(name));
    }

    public static RootNode parse(String file, String source) {
        return parse(file, source, 1, null);
    }

    /** Parses source that starts at line; knownLocals are the locals of the scope around it (eval). */
    public static RootNode parse(String file, String source, int line, Collection<String> knownLocals) {
        // A parentless root; names from knownLocals are added so that identifiers assigned in the
        // surrounding code parse as LocalVarNode instead of VCallNode.
        Scope scope = new Scope(null);
        if (knownLocals != null) {
            scope.names.addAll(knownLocals);
        }
        Parser parser = new Parser(file, source, line, scope);
        Node body = parser.parseProgram();
        // The body is null for source with no statements, following the empty-body rule of the
        // class comment.
        return new RootNode(line, file, body);
    }

    /**
     * Used both for whole programs and for each #{} part; parseStatements stops before "}", ")" or
     * an ending keyword, so a stray one of those is reported here.
     */
    private Node parseProgram() {
        Node body = parseStatements();
        if (peek().type != Token.Type.EOF) {
            throw unexpected(peek());
        }
        return body;
    }

    // tokens

    private Token peek() {
        if (token == null) {
            token = lexer.next();
        }
        return token;
    }

    /**
     * Consumes the lookahead, peeking first so a token is read if none is buffered.
     */
    private Token next() {
        Token t = peek();
        token = null;
        return t;
    }

    private boolean isOp(String op) {
        return peek().isOp(op);
    }

    private boolean isKeyword(String keyword) {
        return peek().isKeyword(keyword);
    }

    private boolean acceptOp(String op) {
        if (isOp(op)) {
            next();
            return true;
        }
        return false;
    }

    private boolean acceptKeyword(String keyword) {
        if (isKeyword(keyword)) {
            next();
            return true;
        }
        return false;
    }

    private Token expectOp(String op) {
        if (!isOp(op)) {
            throw expected("'" + op + "'");
        }
        return next();
    }

    private void expectKeyword(String keyword) {
        if (!isKeyword(keyword)) {
            throw expected("'" + keyword + "'");
        }
        next();
    }

    private void skipTerms() {
        while (peek().type == Token.Type.TERM) {
            next();
        }
    }

    private void skipNewlines() {
        // Only TERM tokens whose text is a newline are skipped; any other terminator stays for the
        // caller, which is how parseThen can demand one.
        while (peek().type == Token.Type.TERM && peek().text.equals("\n")) {
            next();
        }
    }

    /**
     * unexpected names only the offending token; expected also says what was wanted, always
     * describing the current lookahead.
     */
    private SyntaxException unexpected(Token t) {
        return new SyntaxException(file, t.line, "syntax error, unexpected " + t.describe());
    }

    private SyntaxException expected(String what) {
        Token t = peek();
        return new SyntaxException(file, t.line, "syntax error, unexpected " + t.describe() + ", expecting " + what);
    }

    private SyntaxException error(int line, String message) {
        return new SyntaxException(file, line, message);
    }

    private void declare(String name) {
        scope.names.add(name);
    }

    /**
     * A lone statement is returned as is and a BlockNode takes the line of its first statement; an
     * empty list gives null.
     */
    private static Node block(List<Node> statements) {
        if (statements.isEmpty()) {
            return null;
        }
        if (statements.size() == 1) {
            return statements.get(0);
        }
        return new BlockNode(statements.get(0).getLine(), statements);
    }

    private static ArgsNode noArgs(int line) {
        return new ArgsNode(line, NONE, NONE, null, NONE, null);
    }

    // statements

    private Node parseStatements() {
        // noDo, inArgs and noLabel are cleared so a while condition's or argument list's settings
        // do not leak into a nested body such as a block inside the arguments, then restored
        // before returning.
        boolean savedNoDo = noDo;
        boolean savedInArgs = inArgs;
        int savedNoLabel = lexer.noLabel;
        noDo = false;
        inArgs = false;
        lexer.noLabel = 0;
        List<Node> statements = new ArrayList<>();
        while (true) {
            skipTerms();
            if (atStatementsEnd()) {
                break;
            }
            statements.add(parseStatement());
            // Each statement must be followed by a terminator or a list end, so "1 2" fails at the
            // 2.
            if (peek().type != Token.Type.TERM && !atStatementsEnd()) {
                throw unexpected(peek());
            }
        }
        noDo = savedNoDo;
        inArgs = savedInArgs;
        lexer.noLabel = savedNoLabel;
        return block(statements);
    }

    private boolean atStatementsEnd() {
        Token t = peek();
        switch (t.type) {
            case EOF:
                return true;
            case OP:
                // ")" and "}" end parenthesised expressions, brace blocks, lambdas and #{} code.
                return t.text.equals("}") || t.text.equals(")");
            case KEYWORD:
                return STATEMENT_ENDS.contains(t.text);
            default:
                return false;
        }
    }

    /**
     * A leading "*" starts a multiple assignment ("*a, b = x"); otherwise an assignable expression
     * followed by a comma does ("a, b = 1, 2").
     */
    private Node parseStatement() {
        Node node;
        if (isOp("*")) {
            node = parseMultipleAssignment(null);
        } else {
            node = parseExpression();
            if (isOp(",") && isTarget(node)) {
                node = parseMultipleAssignment(node);
            }
        }
        // Modifiers chain left to right: "x if a while b" builds the if node first and makes it
        // the loop body.
        while (peek().type == Token.Type.KEYWORD) {
            Token t = peek();
            int line = node.getLine();
            switch (t.text) {
                case "if":
                    next();
                    node = new IfNode(line, parseExpression(), node, null);
                    break;
                case "unless":
                    next();
                    node = new IfNode(line, parseExpression(), null, node);
                    break;
                case "while":
                case "until":
                    next();
                    // begins is keyed by identity; a node made by begin ... end runs its body
                    // before the condition, so the WhileNode gets the begin line and a true flag,
                    // while "x while c" gets false.
                    Integer begin = begins.get(node);
                    node = new WhileNode(begin != null ? begin : line, parseExpression(), node, t.text.equals("until"), begin != null);
                    break;
                case "rescue":
                    next();
                    // The rescue modifier wraps everything built so far, so "a if b rescue c"
                    // rescues the whole if.
                    node = rescueModifier(node, t.line, parseExpression());
                    break;
                default:
                    return node;
            }
        }
        return node;
    }

    /**
     * A single clause with no classes and no exception variable; the clause line is the rescue
     * keyword's, the RescueNode line the body's.
     */
    private static Node rescueModifier(Node body, int line, Node rescue) {
        List<RescueBodyNode> rescues = new ArrayList<>();
        rescues.add(new RescueBodyNode(line, NONE, null, rescue));
        return new RescueNode(body.getLine(), body, rescues, null);
    }

    /** expr: not, and, or. */
    private Node parseExpression() {
        Node left = parseNotExpression();
        while (true) {
            if (acceptKeyword("and")) {
                left = new AndNode(left.getLine(), left, parseNotExpression());
            } else if (acceptKeyword("or")) {
                left = new OrNode(left.getLine(), left, parseNotExpression());
            } else {
                return left;
            }
        }
    }

    /**
     * Recursive so "not not x" nests; its operand is a whole arg, so "not a = 1" negates the
     * assignment.
     */
    private Node parseNotExpression() {
        if (isKeyword("not")) {
            Token t = next();
            return new NotNode(t.line, parseNotExpression());
        }
        return parseArg();
    }

    // assignment

    /** arg: assignment, then the operators down from the ternary. */
    private Node parseArg() {
        // The left side is parsed as a full ternary first and only then checked for "=" or "op=";
        // parseAssignment rejects it if isTarget fails.
        return parseAssignment(parseTernary());
    }

    /** left = value and left op= value, when they follow left; else left. */
    private Node parseAssignment(Node left) {
        Token t = peek();
        if (t.type != Token.Type.OP) {
            return left;
        }
        if (t.text.equals("=")) {
            if (!isTarget(left)) {
                throw error(t.line, "cannot assign to " + describe(left));
            }
            next();
            Node target = toTarget(left);
            return assign(target, parseAssignmentValue());
        }
        // op= on a variable or constant is rewritten below; on a call target it stays an
        // OpAsgnNode.
        if (OP_ASSIGN.contains(t.text)) {
            if (!isTarget(left)) {
                throw error(t.line, "cannot assign to " + describe(left));
            }
            next();
            String op = t.text.substring(0, t.text.length() - 1);
            int line = left.getLine();
            // "a.b += 1" and "a[i] += 1" keep receiver, method name and index arguments so the
            // target expression need not be duplicated.
            if (left instanceof CallNode) {
                CallNode call = (CallNode) left;
                return new OpAsgnNode(line, call.receiver, call.name, call.args, op, parseAssignmentValue());
            }
            // toTarget declares a new local before the value is parsed, so "x = x" reads the
            // right-hand x as a local.
            Node target = toTarget(left);
            Node read = readOf(target);
            Node value = parseAssignmentValue();
            // "x ||= v" becomes OpAsgnOr(x, x = v) and "x &&= v" the And form; the read and the
            // assignment are separate nodes.
            if (op.equals("||")) {
                return new OpAsgnOrNode(line, read, assign(target, value));
            }
            if (op.equals("&&")) {
                return new OpAsgnAndNode(line, read, assign(target, value));
            }
            // "x += 1" becomes x = x.+(1): a CallNode with the read as receiver and the operator
            // as method name.
            return assign(target, new CallNode(line, read, op, list(value), null));
        }
        return left;
    }

    /**
     * Outside argument lists a value may be a splat or several values: "a = *b" and "a = 1, 2"
     * both give an ArrayNode. Inside them (inArgs) a comma separates arguments, so "foo a = 1, 2"
     * passes two.
     */
    private Node parseAssignmentValue() {
        Node value;
        if (!inArgs && isOp("*")) {
            value = parseValues();
        } else {
            value = parseArg();
            if (!inArgs && isOp(",")) {
                next();
                Args rest = parseArgList(null);
                List<Node> elements = new ArrayList<>();
                elements.add(value);
                elements.addAll(rest.args);
                value = new ArrayNode(value.getLine(), elements);
            }
        }
        // The rescue modifier binds to the value, so "a = x rescue y" assigns x rescue y rather
        // than rescuing the assignment.
        if (!inArgs && isKeyword("rescue")) {
            Token r = next();
            value = rescueModifier(value, r.line, parseArg());
        }
        return value;
    }

    /** The values of a multiple assignment: one value, or an ArrayNode for several or a splat. */
    private Node parseValues() {
        int line = peek().line;
        boolean saved = inArgs;
        inArgs = true;
        Args values = parseArgList(null);
        inArgs = saved;
        if (values.args.size() == 1 && !(values.args.get(0) instanceof SplatNode)) {
            return values.args.get(0);
        }
        return new ArrayNode(line, values.args);
    }

    private static List<Node> list(Node node) {
        List<Node> list = new ArrayList<>();
        list.add(node);
        return list;
    }

    /**
     * Letters, '_' and any char at or above 0x80 start an identifier, so operator names such as
     * "+" or "[]" fail.
     */
    private static boolean isIdentifierName(String name) {
        char c = name.charAt(0);
        return Character.isLetter(c) || c == '_' || c >= 0x80;
    }

    /**
     * Assignable forms: bare identifiers without a ?/! suffix, variables, constants, and calls
     * that have a receiver and no block and are either an index ("a[1]") or a plain argless reader
     * ("a.b"). "a.b(1)", "a.b?" and "foo(1)" are rejected.
     */
    private static boolean isTarget(Node node) {
        if (node instanceof VCallNode) {
            String name = ((VCallNode) node).name;
            return !name.endsWith("?") && !name.endsWith("!");
        }
        if (node instanceof CallNode) {
            CallNode call = (CallNode) node;
            return call.receiver != null && call.block == null
                && (call.name.equals("[]") || (call.args.isEmpty() && isIdentifierName(call.name)
                    && !call.name.endsWith("?") && !call.name.endsWith("!")));
        }
        return node instanceof LocalVarNode || node instanceof InstVarNode || node instanceof GlobalVarNode
            || node instanceof ClassVarNode || node instanceof ConstNode || node instanceof Colon2Node
            || node instanceof Colon3Node;
    }

    /**
     * Drops the four-character "Node" suffix: a FixnumNode is described as "this expression
     * (Fixnum)".
     */
    private static String describe(Node node) {
        String name = node.getClass().getSimpleName();
        return "this expression (" + name.substring(0, name.length() - 4) + ")";
    }

    /** The assignment node (with a null value) that stores into what node reads; declares a new local. */
    private Node toTarget(Node node) {
        int line = node.getLine();
        if (!isTarget(node)) {
            throw error(line, "cannot assign to " + describe(node));
        }
        if (node instanceof VCallNode || node instanceof LocalVarNode) {
            String name = node instanceof VCallNode ? ((VCallNode) node).name : ((LocalVarNode) node).name;
            declare(name);
            return new LocalAsgnNode(line, name, null);
        }
        if (node instanceof InstVarNode) {
            return new InstAsgnNode(line, ((InstVarNode) node).name, null);
        }
        if (node instanceof GlobalVarNode) {
            return new GlobalAsgnNode(line, ((GlobalVarNode) node).name, null);
        }
        if (node instanceof ClassVarNode) {
            return new ClassVarAsgnNode(line, ((ClassVarNode) node).name, null);
        }
        if (node instanceof ConstNode) {
            // A bare constant gets a null scope, A::B keeps A; ::B is marked by a Colon3Node with
            // a null name as scope, which readOf recognises.
            return new ConstDeclNode(line, null, ((ConstNode) node).name, null);
        }
        if (node instanceof Colon2Node) {
            return new ConstDeclNode(line, ((Colon2Node) node).scope, ((Colon2Node) node).name, null);
        }
        if (node instanceof Colon3Node) {
            return new ConstDeclNode(line, new Colon3Node(line, null), ((Colon3Node) node).name, null);
        }
        CallNode call = (CallNode) node;
        // "a[i]" becomes a call to "[]=" with the index arguments, "a.b" a call to "b=" with none;
        // assign appends the value as the last argument.
        if (call.name.equals("[]")) {
            return new AttrAssignNode(line, call.receiver, "[]=", call.args);
        }
        return new AttrAssignNode(line, call.receiver, call.name + "=", NONE);
    }

    /** target (from toTarget) with its value. */
    private static Node assign(Node target, Node value) {
        int line = target.getLine();
        if (target instanceof LocalAsgnNode) {
            return new LocalAsgnNode(line, ((LocalAsgnNode) target).name, value);
        }
        if (target instanceof InstAsgnNode) {
            return new InstAsgnNode(line, ((InstAsgnNode) target).name, value);
        }
        if (target instanceof GlobalAsgnNode) {
            return new GlobalAsgnNode(line, ((GlobalAsgnNode) target).name, value);
        }
        if (target instanceof ClassVarAsgnNode) {
            return new ClassVarAsgnNode(line, ((ClassVarAsgnNode) target).name, value);
        }
        if (target instanceof ConstDeclNode) {
            ConstDeclNode decl = (ConstDeclNode) target;
            return new ConstDeclNode(line, decl.scope, decl.name, value);
        }
        AttrAssignNode attr = (AttrAssignNode) target;
        // Copied because attr.args may be NONE or the list of the parsed index call, and appending
        // to either would fail or change that node.
        List<Node> args = new ArrayList<>(attr.args);
        args.add(value);
        return new AttrAssignNode(line, attr.receiver, attr.name, args);
    }

    /**
     * The read that matches a target; call targets never reach here because parseAssignment
     * handles them before calling it.
     */
    private static Node readOf(Node target) {
        int line = target.getLine();
        if (target instanceof LocalAsgnNode) {
            return new LocalVarNode(line, ((LocalAsgnNode) target).name);
        }
        if (target instanceof InstAsgnNode) {
            return new InstVarNode(line, ((InstAsgnNode) target).name);
        }
        if (target instanceof GlobalAsgnNode) {
            return new GlobalVarNode(line, ((GlobalAsgnNode) target).name);
        }
        if (target instanceof ClassVarAsgnNode) {
            return new ClassVarNode(line, ((ClassVarAsgnNode) target).name);
        }
        ConstDeclNode decl = (ConstDeclNode) target;
        if (decl.scope == null) {
            return new ConstNode(line, decl.name);
        }
        if (decl.scope instanceof Colon3Node && ((Colon3Node) decl.scope).name == null) {
            return new Colon3Node(line, decl.name);
        }
        return new Colon2Node(line, decl.scope, decl.name);
    }

    /**
     * first is the already parsed first target, or null when the statement began with "*". Targets
     * before the splat go to pre, after it to post: "a, *b, c = v" gives pre [a], rest b, post
     * [c].
     */
    private Node parseMultipleAssignment(Node first) {
        int line = first != null ? first.getLine() : peek().line;
        List<Node> pre = new ArrayList<>();
        List<Node> post = new ArrayList<>();
        Node rest = null;
        boolean more = true;
        if (first != null) {
            pre.add(toTarget(first));
            // A trailing comma as in "a, = v" leaves more true, and the loop stops at the "=".
            more = acceptOp(",");
        }
        while (more && !isOp("=")) {
            if (isOp("*")) {
                Token star = next();
                if (rest != null) {
                    throw error(star.line, "two splats in multiple assignment");
                }
                // A bare "*" before "," or "=" is an anonymous StarNode; targets are read as
                // primary plus postfix only, so "a.b, c[0] = 1, 2" stops before each comma and the
                // "=".
                rest = isOp(",") || isOp("=") ? new StarNode(star.line) : toTarget(parsePostfix(parsePrimary()));
            } else {
                Node target = isOp("(") ? parseNestedTargets() : toTarget(parsePostfix(parsePrimary()));
                (rest == null ? pre : post).add(target);
            }
            more = acceptOp(",");
        }
        expectOp("=");
        return new MultipleAsgnNode(line, pre, rest, post, parseValues());
    }

    /**
     * A parenthesised group such as (a, b) in "(a, b), c = v" or in block parameters; it has no
     * value of its own and sits in the enclosing pre or post list.
     */
    private Node parseNestedTargets() {
        Token open = expectOp("(");
        List<Node> pre = new ArrayList<>();
        List<Node> post = new ArrayList<>();
        Node rest = null;
        do {
            if (isOp("*")) {
                Token star = next();
                rest = isOp(",") || isOp(")") ? new StarNode(star.line) : toTarget(parsePostfix(parsePrimary()));
            } else {
                Node target = isOp("(") ? parseNestedTargets() : toTarget(parsePostfix(parsePrimary()));
                (rest == null ? pre : post).add(target);
            }
        } while (acceptOp(","));
        expectOp(")");
        return new MultipleAsgnNode(open.line, pre, rest, post, null);
    }

    // operators

    private Node parseTernary() {
        Node condition = parseRange();
        if (!isOp("?")) {
            return condition;
        }
        // The counter is raised around the then-branch only; nested statement, argument and hash
        // parsers reset it to 0 and restore it.
        lexer.noLabel++;
        next();
        skipNewlines();
        Node thenValue = parseArg();
        lexer.noLabel--;
        skipNewlines();
        expectOp(":");
        skipNewlines();
        // The else branch is another parseArg, so ternaries nest to the right: "a ? b : c ? d : e"
        // gives If(a, b, If(c, d, e)).
        Node elseValue = parseArg();
        return new IfNode(condition.getLine(), condition, thenValue, elseValue);
    }

    /**
     * Only one range operator is taken; its operands are full binary expressions, so "1 + 1 .. 5"
     * gives DotNode(1 + 1, 5).
     */
    private Node parseRange() {
        Node left = parseBinary(0);
        if (isOp("..") || isOp("...")) {
            boolean exclusive = next().text.equals("...");
            return new DotNode(left.getLine(), left, parseBinary(0), exclusive);
        }
        return left;
    }

    /**
     * Past the last row the operand comes from parseUnaryMinus; each loop round builds a new left
     * node, so "1 - 2 - 3" becomes (1 - 2) - 3.
     */
    private Node parseBinary(int level) {
        if (level == BINARY.length) {
            return parseUnaryMinus();
        }
        Node left = parseBinary(level + 1);
        while (true) {
            Token t = peek();
            if (t.type != Token.Type.OP || !Arrays.asList(BINARY[level]).contains(t.text)) {
                return left;
            }
            next();
            skipNewlines();
            Node right = parseBinary(level + 1);
            // An assignable right operand followed by "=" or op= takes the assignment: "a && b =
            // c" becomes a && (b = c).
            if (isTarget(right) && (isOp("=") || peek().type == Token.Type.OP && OP_ASSIGN.contains(peek().text))) {
                right = parseAssignment(right);
            }
            if (level == 0) {
                left = new OrNode(left.getLine(), left, right);
            } else if (level == 1) {
                left = new AndNode(left.getLine(), left, right);
            } else {
                left = new CallNode(left.getLine(), left, t.text, list(right), null);
            }
        }
    }

    /**
     * Minus here binds looser than "**" but tighter than "*", so "-a ** 2" is -(a ** 2) and "-a *
     * b" is (-a) * b.
     */
    private Node parseUnaryMinus() {
        if (isOp("-")) {
            Token t = next();
            return new CallNode(t.line, parseUnaryMinus(), "-@", NONE, null);
        }
        return parsePow();
    }

    private Node parsePow() {
        Token first = peek();
        // Remembers whether the literal token was marked negative, since the node alone cannot
        // tell "-2" from a literal written with a minus sign.
        boolean negative = (first.type == Token.Type.INT || first.type == Token.Type.FLOAT) && first.negative;
        Node base = parseUnary();
        if (!isOp("**")) {
            return base;
        }
        next();
        skipNewlines();
        // The exponent goes back through parseUnaryMinus, which makes ** right-associative: "2 **
        // 3 ** 2" is 2 ** (3 ** 2), and "2 ** -1" is allowed.
        Node exponent = parseUnaryMinus();
        int line = base.getLine();
        // For "-2 ** 2" the base is FixnumNode(-2); it is flipped to 2, raised, and negated with
        // "-@", giving -(2 ** 2) = -4 instead of 4.
        if (negative && (base instanceof FixnumNode || base instanceof BignumNode || base instanceof FloatNode)) {
            Node positive = base instanceof FixnumNode ? new FixnumNode(line, -((FixnumNode) base).value)
                : base instanceof BignumNode ? new BignumNode(line, ((BignumNode) base).value.negate())
                : new FloatNode(line, -((FloatNode) base).value);
            return new CallNode(line, new CallNode(line, positive, "**", list(exponent), null), "-@", NONE, null);
        }
        return new CallNode(line, base, "**", list(exponent), null);
    }

    /**
     * The "-" case here is reached only after another unary operator, as in "!-a", since
     * parseUnaryMinus takes a leading minus first.
     */
    private Node parseUnary() {
        Token t = peek();
        if (t.isOp("!")) {
            next();
            return new NotNode(t.line, parseUnary());
        }
        if (t.isOp("~")) {
            next();
            return new CallNode(t.line, parseUnary(), "~", NONE, null);
        }
        if (t.isOp("+")) {
            next();
            Node value = parseUnary();
            // Unary plus on a numeric literal returns the literal itself: "+5" is FixnumNode(5);
            // on anything else it is a "+@" call.
            if (value instanceof FixnumNode || value instanceof BignumNode || value instanceof FloatNode) {
                return value;
            }
            return new CallNode(t.line, value, "+@", NONE, null);
        }
        if (t.isOp("-")) {
            next();
            return new CallNode(t.line, parseUnary(), "-@", NONE, null);
        }
        return parsePostfix(parsePrimary());
    }

    // calls

    /** Whether t, after a method name, starts the arguments of a call without parentheses. */
    private static boolean isArgStart(Token t) {
        // With no space before, the token belongs to an expression: "foo[1]" indexes and "foo-1"
        // subtracts. Sign-like operators start an argument only when no space follows, so "foo -1"
        // passes -1 while "foo - 1" subtracts.
        if (!t.spaceBefore) {
            return false;
        }
        switch (t.type) {
            case INT: case FLOAT: case STRING: case XSTRING: case SYMBOL: case DSYMBOL: case REGEXP: case WORDS:
            case IDENT: case CONST: case IVAR: case CVAR: case GVAR: case NTHREF: case LABEL:
                return true;
            case KEYWORD:
                return ARG_KEYWORDS.contains(t.text);
            case OP:
                switch (t.text) {
                    case "(": case "->": case "[":
                        return true;
                    case "*": case "&": case "::": case "-": case "+": case "!": case "~":
                        return !t.spaceAfter;
                    default:
                        return false;
                }
            default:
                return false;
        }
    }

    /** Whether t starts the value of return, break or next. */
    private static boolean isValueStart(Token t) {
        // Unlike isArgStart there is no spacing rule, "{" starts a value and a label does not;
        // literals, variables and names fall to the default and do.
        switch (t.type) {
            case TERM: case EOF: case LABEL:
                return false;
            case KEYWORD:
                return ARG_KEYWORDS.contains(t.text);
            case OP:
                switch (t.text) {
                    case "(": case "->": case "[": case "*": case "::": case "-": case "+": case "!": case "~": case "{":
                        return true;
                    default:
                        return false;
                }
            default:
                return true;
        }
    }

    /**
     * Only these can take a literal block; operator and index calls fail the identifier test, so a
     * "{" after "a + b" or "x[1]" is left to the caller.
     */
    private static boolean isCallable(Node node) {
        if (node instanceof VCallNode) {
            return true;
        }
        if (node instanceof CallNode) {
            CallNode call = (CallNode) node;
            return call.block == null && isIdentifierName(call.name);
        }
        if (node instanceof SuperNode) {
            return ((SuperNode) node).block == null;
        }
        return node instanceof ZSuperNode && ((ZSuperNode) node).block == null;
    }

    private Node withBlock(Node node, Node block) {
        int line = node.getLine();
        // A bare name with a block becomes a receiverless call with no arguments.
        if (node instanceof VCallNode) {
            return new CallNode(line, null, ((VCallNode) node).name, NONE, block);
        }
        if (node instanceof CallNode) {
            CallNode call = (CallNode) node;
            return new CallNode(line, call.receiver, call.name, call.args, block);
        }
        if (node instanceof SuperNode) {
            return new SuperNode(line, ((SuperNode) node).args, block);
        }
        return new ZSuperNode(line, block);
    }

    private Node parsePostfix(Node node) {
        while (true) {
            Token t = peek();
            if (t.type == Token.Type.OP) {
                switch (t.text) {
                    case ".":
                        next();
                        skipNewlines();
                        // A newline may follow ".", so "a.\n  b" is one call; the name token is
                        // taken without further checks here.
                        node = parseMethodCall(node, next());
                        continue;
                    case "::": {
                        next();
                        Token name = next();
                        // "A::B" is a constant lookup unless "(" follows with no space; "A::B()"
                        // and lowercase "A::b" are method calls.
                        if (name.type == Token.Type.CONST && !(isOp("(") && !peek().spaceBefore)) {
                            node = new Colon2Node(node.getLine(), node, name.text);
                        } else {
                            node = parseMethodCall(node, name);
                        }
                        continue;
                    }
                    case "[":
                        // With a space before, "[" indexes only when the lexer state before it was
                        // END; otherwise, as in "foo [1]", it is left to start an argument.
                        if (t.spaceBefore && t.stateBefore != Lexer.State.END) {
                            return node;
                        }
                        next();
                        Args index = parseParenArgs("]");
                        if (index.blockPass != null) {
                            throw error(t.line, "block argument in an index");
                        }
                        node = new CallNode(node.getLine(), node, "[]", index.args, null);
                        continue;
                    case "{":
                        if (!isCallable(node)) {
                            return node;
                        }
                        node = attachBlock(node, parseBraceBlock());
                        continue;
                    default:
                        return node;
                }
            }
            // noDo is set while command arguments or a while condition are read, so in "foo bar do
            // ... end" the block goes to foo, not bar.
            if (t.isKeyword("do") && !noDo && isCallable(node)) {
                node = attachBlock(node, parseDoBlock());
                continue;
            }
            return node;
        }
    }

    private Node attachBlock(Node node, Node block) {
        // A call that already has a block from "&blk" cannot also take a literal one: "foo(&b) {
        // }" is an error.
        if (node instanceof CallNode && ((CallNode) node).block != null || node instanceof SuperNode && ((SuperNode) node).block != null) {
            throw error(block.getLine(), "both block argument and literal block are passed");
        }
        return withBlock(node, block);
    }

    /**
     * Keywords may be method names after "." or "::" ("a.class"); operators only if listed in
     * OPERATOR_METHODS.
     */
    private Node parseMethodCall(Node receiver, Token name) {
        String methodName;
        switch (name.type) {
            case IDENT: case CONST: case KEYWORD:
                methodName = name.text;
                break;
            case OP:
                if (!OPERATOR_METHODS.contains(name.text)) {
                    throw unexpected(name);
                }
                methodName = name.text;
                break;
            default:
                throw unexpected(name);
        }
        return parseCallRest(receiver, methodName, receiver.getLine());
    }

    /** After a method name: the arguments in parentheses, or without them, or none. */
    private Node parseCallRest(Node receiver, String name, int line) {
        Token t = peek();
        // "(" must touch the name; "foo (1)" has a space and goes to isArgStart, where "(1)" is
        // read as a parenthesised argument.
        if (t.isOp("(") && !t.spaceBefore) {
            next();
            Args args = parseParenArgs(")");
            return new CallNode(line, receiver, name, args.args, args.blockPass);
        }
        if (isArgStart(t)) {
            Args args = parseCommandArgs();
            return new CallNode(line, receiver, name, args.args, args.blockPass);
        }
        // No receiver and no arguments give a VCallNode, which toTarget and isTarget treat as a
        // possible new local.
        if (receiver == null) {
            return new VCallNode(line, name);
        }
        return new CallNode(line, receiver, name, NONE, null);
    }

    private Args parseCommandArgs() {
        boolean savedNoDo = noDo;
        boolean savedInArgs = inArgs;
        // noDo keeps a trailing do for the command itself; inArgs makes commas separate arguments
        // instead of building arrays.
        noDo = true;
        inArgs = true;
        Args args = parseArgList(null);
        noDo = savedNoDo;
        inArgs = savedInArgs;
        return args;
    }

    /** Arguments after "(" or "[" up to close, which is read too. */
    private Args parseParenArgs(String close) {
        boolean savedNoDo = noDo;
        boolean savedInArgs = inArgs;
        int savedNoLabel = lexer.noLabel;
        // Inside brackets noDo is cleared, so in "foo(bar do end)" the block goes to bar; newlines
        // are allowed after the opener and before the closer, and "()" yields empty Args.
        noDo = false;
        inArgs = true;
        lexer.noLabel = 0;
        skipNewlines();
        Args args = isOp(close) ? new Args() : parseArgList(close);
        skipNewlines();
        expectOp(close);
        noDo = savedNoDo;
        inArgs = savedInArgs;
        lexer.noLabel = savedNoLabel;
        return args;
    }

    /** Comma-separated arguments: values, *splats, pairs (gathered into one trailing HashNode) and &amp;block. */
    private Args parseArgList(String close) {
        Args result = new Args();
        List<Node> keys = null;
        List<Node> values = null;
        int hashLine = 0;
        while (true) {
            Token t = peek();
            // Checked at the top of the next round, so "&b, x" fails when x is reached.
            if (result.blockPass != null) {
                throw unexpected(t);
            }
            Node key = null;
            if (t.isOp("*")) {
                next();
                result.args.add(new SplatNode(t.line, parseArg()));
            } else if (t.isOp("&")) {
                next();
                result.blockPass = new BlockPassNode(t.line, parseArg());
            } else if (t.type == Token.Type.LABEL) {
                next();
                key = new SymbolNode(t.line, t.text);
            } else if (t.type == Token.Type.STRING && t.label) {
                next();
                key = labelSymbol(t);
            } else {
                Node value = parseArg();
                // "=>" turns the value just read into a key; its value is read below.
                if (acceptOp("=>")) {
                    key = value;
                } else {
                    if (keys != null) {
                        throw error(value.getLine(), "argument after the hash arguments");
                    }
                    result.args.add(value);
                }
            }
            if (key != null) {
                if (keys == null) {
                    keys = new ArrayList<>();
                    values = new ArrayList<>();
                    hashLine = key.getLine();
                }
                skipNewlines();
                keys.add(key);
                values.add(parseArg());
            }
            if (close != null) {
                skipNewlines();
            }
            if (!acceptOp(",")) {
                break;
            }
            skipNewlines();
            // A comma right before the closer ends the list, so "[1, 2,]" is accepted.
            if (close != null && isOp(close)) {
                break;
            }
        }
        if (keys != null) {
            result.args.add(new HashNode(hashLine, keys, values));
        }
        return result;
    }

    /**
     * A quoted label such as "'a b': 1" becomes a plain SymbolNode when it has a single literal
     * part, else a DSymbolNode.
     */
    private Node labelSymbol(Token t) {
        List<Node> parts = parts(t);
        if (parts.size() == 1 && parts.get(0) instanceof StrNode) {
            return new SymbolNode(t.line, ((StrNode) parts.get(0)).value);
        }
        return new DSymbolNode(t.line, parts);
    }

    // blocks and parameters

    private Node parseBraceBlock() {
        Token open = expectOp("{");
        Scope saved = scope;
        // A child scope: the block sees outer locals, and its parameters and new locals are
        // dropped when scope is restored.
        scope = new Scope(scope);
        ArgsNode args = parseBlockParams(open.line);
        Node body = parseStatements();
        expectOp("}");
        scope = saved;
        return new IterNode(open.line, args, body);
    }

    private Node parseDoBlock() {
        Token open = next();
        Scope saved = scope;
        scope = new Scope(scope);
        ArgsNode args = parseBlockParams(open.line);
        // parseBody lets do-blocks carry rescue, else and ensure; brace blocks use plain
        // parseStatements.
        Node body = parseBody(open.line);
        expectKeyword("end");
        scope = saved;
        return new IterNode(open.line, args, body);
    }

    private ArgsNode parseBlockParams(int line) {
        // Empty pipes arrive either as one "||" token or as two "|" tokens; both, and no pipes at
        // all, give empty args.
        if (isOp("||")) {
            next();
            return noArgs(line);
        }
        if (!isOp("|")) {
            return noArgs(line);
        }
        Token open = next();
        if (acceptOp("|")) {
            return noArgs(open.line);
        }
        ArgsNode args = parseParams(open.line, true);
        expectOp("|");
        return args;
    }

    /** Parameters separated by commas: required, optional (name = value), *rest, post and &amp;block; in blocks also (a, b). */
    private ArgsNode parseParams(int line, boolean block) {
        List<Node> pre = new ArrayList<>();
        List<Node> optional = new ArrayList<>();
        List<Node> post = new ArrayList<>();
        String rest = null;
        String blockName = null;
        do {
            skipNewlines();
            Token t = next();
            // &block must be last; any token read after it fails.
            if (blockName != null) {
                throw unexpected(t);
            }
            if (t.isOp("*")) {
                if (peek().type == Token.Type.IDENT) {
                    rest = next().text;
                    declare(rest);
                } else {
                    // A bare "*" is an anonymous rest, kept as "" instead of null so it stays
                    // distinct from no rest.
                    rest = "";
                }
            } else if (t.isOp("&")) {
                Token name = next();
                if (name.type != Token.Type.IDENT) {
                    throw unexpected(name);
                }
                blockName = name.text;
                declare(blockName);
            } else if (t.isOp("(") && block) {
                // next() has just cleared the lookahead, so storing t there pushes "(" back for
                // parseNestedTargets to expect.
                token = t;
                Node nested = parseNestedTargets();
                (rest == null && optional.isEmpty() ? pre : post).add(nested);
            } else if (t.type == Token.Type.IDENT) {
                declare(t.text);
                if (acceptOp("=")) {
                    // Block defaults stop before "|" (see BIT_AND); method defaults take a full
                    // ternary.
                    Node value = block ? parseBinary(BIT_AND) : parseTernary();
                    optional.add(new LocalAsgnNode(t.line, t.text, value));
                } else {
                    (rest == null && optional.isEmpty() ? pre : post).add(new ArgumentNode(t.line, t.text));
                }
            } else {
                throw unexpected(t);
            }
        } while (acceptOp(","));
        return new ArgsNode(line, pre, optional, rest, post, blockName);
    }

    /**
     * Parameters come in parentheses ("->(x) {}"), bare ("-> x {}") or not at all; the body is
     * braces or do ... end, and only do bodies go through parseBody.
     */
    private Node parseLambda() {
        Token arrow = next();
        Scope saved = scope;
        scope = new Scope(scope);
        ArgsNode args;
        if (isOp("(")) {
            Token open = next();
            args = isOp(")") ? noArgs(open.line) : parseParams(open.line, true);
            skipNewlines();
            expectOp(")");
        } else if (peek().type == Token.Type.IDENT || isOp("*") || isOp("&")) {
            args = parseParams(peek().line, true);
        } else {
            args = noArgs(arrow.line);
        }
        Node body;
        if (isOp("{")) {
            next();
            body = parseStatements();
            expectOp("}");
        } else if (acceptKeyword("do")) {
            body = parseBody(arrow.line);
            expectKeyword("end");
        } else {
            throw expected("'{' or 'do'");
        }
        scope = saved;
        return new LambdaNode(arrow.line, args, body);
    }

    // primaries

    private Node parsePrimary() {
        Token t = peek();
        switch (t.type) {
            case INT:
                next();
                // The token value decides the node: a Long gives FixnumNode, anything else is
                // taken as a BigInteger.
                if (t.value instanceof Long) {
                    return new FixnumNode(t.line, (Long) t.value);
                }
                return new BignumNode(t.line, (BigInteger) t.value);
            case FLOAT:
                next();
                return new FloatNode(t.line, (Double) t.value);
            case STRING: {
                // A string marked as a label is only valid as an argument or hash key, where
                // parseArgList and parseHash consume it first.
                if (t.label) {
                    throw unexpected(t);
                }
                next();
                List<Node> parts = parts(t);
                // A string with no interpolation is just its StrNode; otherwise the literal and
                // code parts make a DStrNode.
                if (parts.size() == 1 && parts.get(0) instanceof StrNode) {
                    return parts.get(0);
                }
                return new DStrNode(t.line, parts);
            }
            case XSTRING:
                next();
                return new XStrNode(t.line, parts(t));
            case SYMBOL:
                next();
                return new SymbolNode(t.line, t.text);
            case DSYMBOL:
                next();
                return new DSymbolNode(t.line, parts(t));
            case REGEXP:
                next();
                return new RegexpNode(t.line, parts(t), t.options);
            case WORDS: {
                next();
                List<Node> words = new ArrayList<>();
                for (Object word : t.parts) {
                    words.add(new StrNode(t.line, (String) word));
                }
                return new ArrayNode(t.line, words);
            }
            case IVAR:
                next();
                return new InstVarNode(t.line, t.text);
            case CVAR:
                next();
                return new ClassVarNode(t.line, t.text);
            case GVAR:
                next();
                return new GlobalVarNode(t.line, t.text);
            case NTHREF:
                next();
                return new NthRefNode(t.line, (Integer) t.value);
            case IDENT: {
                next();
                Token n = peek();
                boolean parens = n.isOp("(") && !n.spaceBefore;
                // A declared name is a local unless "(" touches it: with x a local, "x" reads it
                // but "x(1)" calls x.
                if (scope.isLocal(t.text) && !parens) {
                    return new LocalVarNode(t.line, t.text);
                }
                return parseCallRest(null, t.text, t.line);
            }
            case CONST: {
                next();
                Token n = peek();
                // A constant becomes a call when "(" touches it or a non-operator, non-label
                // argument follows: "Foo 1" and "Foo x" are calls, "Foo::Bar" and "Foo * 2" are
                // not.
                if (n.isOp("(") && !n.spaceBefore || n.type != Token.Type.OP && n.type != Token.Type.LABEL && isArgStart(n)) {
                    return parseCallRest(null, t.text, t.line);
                }
                return new ConstNode(t.line, t.text);
            }
            case KEYWORD:
                return parseKeyword(t);
            case OP:
                switch (t.text) {
                    case "(": {
                        next();
                        Node body = parseStatements();
                        skipTerms();
                        expectOp(")");
                        // "()" and "( )" have a null body and become NilNode.
                        return body == null ? new NilNode(t.line) : body;
                    }
                    case "[": {
                        next();
                        // Array literals reuse argument parsing, so "[*a, 1]" splats and trailing
                        // pairs such as "[1, a: 2]" end in a HashNode element; "&" is rejected.
                        Args elements = parseParenArgs("]");
                        if (elements.blockPass != null) {
                            throw error(t.line, "block argument in an array");
                        }
                        return new ArrayNode(t.line, elements.args);
                    }
                    case "{":
                        return parseHash();
                    case "->":
                        return parseLambda();
                    case "::": {
                        next();
                        Token name = next();
                        if (name.type != Token.Type.CONST) {
                            throw unexpected(name);
                        }
                        return new Colon3Node(t.line, name.text);
                    }
                    default:
                        throw unexpected(t);
                }
            default:
                throw unexpected(t);
        }
    }

    /**
     * Literal parts become StrNode; code parts are parsed by a new Parser at their own starting
     * line sharing this scope object, so #{} can read and declare the surrounding locals. An empty
     * #{} gives NilNode.
     */
    private List<Node> parts(Token t) {
        List<Node> parts = new ArrayList<>();
        for (Object part : t.parts) {
            if (part instanceof String) {
                parts.add(new StrNode(t.line, (String) part));
            } else {
                Lexer.Code code = (Lexer.Code) part;
                Parser inner = new Parser(file, code.source, code.line, scope);
                Node body = inner.parseProgram();
                parts.add(body == null ? new NilNode(code.line) : body);
            }
        }
        return parts;
    }

    /**
     * Keys are labels, quoted labels or any arg followed by "=>"; newlines may appear between
     * every element, and a comma before "}" is allowed, so "{a: 1,}" works.
     */
    private Node parseHash() {
        Token open = next();
        int savedNoLabel = lexer.noLabel;
        boolean savedNoDo = noDo;
        boolean savedInArgs = inArgs;
        lexer.noLabel = 0;
        noDo = false;
        inArgs = true;
        List<Node> keys = new ArrayList<>();
        List<Node> values = new ArrayList<>();
        skipNewlines();
        while (!isOp("}")) {
            Token t = peek();
            Node key;
            if (t.type == Token.Type.LABEL) {
                next();
                key = new SymbolNode(t.line, t.text);
            } else if (t.type == Token.Type.STRING && t.label) {
                next();
                key = labelSymbol(t);
            } else {
                key = parseArg();
                skipNewlines();
                expectOp("=>");
            }
            skipNewlines();
            keys.add(key);
            values.add(parseArg());
            skipNewlines();
            if (!acceptOp(",")) {
                break;
            }
            skipNewlines();
        }
        expectOp("}");
        lexer.noLabel = savedNoLabel;
        noDo = savedNoDo;
        inArgs = savedInArgs;
        return new HashNode(open.line, keys, values);
    }

    private Node parseKeyword(Token t) {
        switch (t.text) {
            case "nil":
                next();
                return new NilNode(t.line);
            case "true":
                next();
                return new TrueNode(t.line);
            case "false":
                next();
                return new FalseNode(t.line);
            case "self":
                next();
                return new SelfNode(t.line);
            case "__FILE__":
                next();
                // The file name given to parse, and below, the line of the keyword itself.
                return new StrNode(t.line, file);
            case "__LINE__":
                next();
                return new FixnumNode(t.line, t.line);
            case "retry":
                next();
                return new RetryNode(t.line);
            case "not":
                next();
                return new NotNode(t.line, parseExpression());
            case "defined?": {
                next();
                // With touching or spaced parentheses the operand may be a full expression with
                // and/or; without, only one arg.
                if (isOp("(")) {
                    next();
                    skipNewlines();
                    Node expression = parseExpression();
                    skipNewlines();
                    expectOp(")");
                    return new DefinedNode(t.line, expression);
                }
                return new DefinedNode(t.line, parseArg());
            }
            case "return":
            case "break":
            case "next": {
                next();
                Node value = null;
                // Read as command arguments: one value stays as is, several or a splat make an
                // ArrayNode ("return a, b" gives [a, b], "return *a" gives [Splat a]); no value
                // gives null.
                if (isValueStart(peek())) {
                    Args args = parseCommandArgs();
                    if (args.blockPass != null) {
                        throw error(t.line, "block argument should not be given");
                    }
                    value = args.args.size() == 1 && !(args.args.get(0) instanceof SplatNode)
                        ? args.args.get(0) : new ArrayNode(args.args.get(0).getLine(), args.args);
                }
                return t.text.equals("return") ? new ReturnNode(t.line, value)
                    : t.text.equals("break") ? new BreakNode(t.line, value) : new NextNode(t.line, value);
            }
            case "yield": {
                next();
                Args args = callArgs();
                if (args != null && args.blockPass != null) {
                    throw error(t.line, "block argument should not be given");
                }
                return new YieldNode(t.line, args == null ? NONE : args.args);
            }
            case "super": {
                next();
                // Bare super becomes ZSuperNode, while "super()" gets an empty SuperNode; this
                // relies on callArgs returning null only when there are no arguments at all.
                Args args = callArgs();
                if (args == null) {
                    return new ZSuperNode(t.line, null);
                }
                return new SuperNode(t.line, args.args, args.blockPass);
            }
            case "if":
            case "unless": {
                next();
                Node node = parseIfRest(t.line, t.text.equals("unless"));
                expectKeyword("end");
                return node;
            }
            case "while":
            case "until": {
                next();
                boolean saved = noDo;
                // noDo makes the do in "while x do" end the condition rather than become a block
                // of x; without do a terminator is required and then is not accepted.
                noDo = true;
                Node condition = parseExpression();
                noDo = saved;
                if (!acceptKeyword("do")) {
                    parseThen(false);
                }
                Node body = parseStatements();
                expectKeyword("end");
                return new WhileNode(t.line, condition, body, t.text.equals("until"), false);
            }
            case "case":
                return parseCase();
            case "begin": {
                next();
                // An empty begin still needs a node so that begins has a key for the while
                // modifier; a plain begin returns its body node itself, which is what gets marked.
                Node body = parseBody(t.line);
                expectKeyword("end");
                Node node = body == null ? new NilNode(t.line) : body;
                begins.put(node, t.line);
                return node;
            }
            case "def":
                return parseDef();
            case "class":
                return parseClass();
            case "module": {
                next();
                Node cpath = parseCpath();
                Scope saved = scope;
                // Module bodies start a parentless scope, and endLine is taken from the end token
                // before it is consumed.
                scope = new Scope(null);
                Node body = parseBody(t.line);
                int endLine = peek().line;
                expectKeyword("end");
                scope = saved;
                return new ModuleNode(t.line, cpath, body, endLine);
            }
            case "alias": {
                next();
                // next() left the lookahead empty, so the lexer reads both alias names straight
                // from the text after the keyword.
                String newName = lexer.aliasName();
                String oldName = lexer.aliasName();
                return new AliasNode(t.line, newName, oldName);
            }
            default:
                throw unexpected(t);
        }
    }

    /** The arguments of yield or super: in parentheses, without them, or none (null). */
    private Args callArgs() {
        // Null means neither parentheses nor arguments follow, which callers distinguish from an
        // empty "()".
        Token n = peek();
        if (n.isOp("(") && !n.spaceBefore) {
            next();
            return parseParenArgs(")");
        }
        if (isArgStart(n)) {
            return parseCommandArgs();
        }
        return null;
    }

    /** After if, unless or elsif: the condition, the branch and what follows it, up to (not including) end. */
    private Node parseIfRest(int line, boolean unless) {
        Node condition = parseExpression();
        parseThen(true);
        Node body = parseStatements();
        Node elseBody = null;
        // elsif recurses and its IfNode becomes the else branch; unless takes no elsif, so a
        // following elsif makes the caller's expectKeyword("end") fail.
        if (!unless && isKeyword("elsif")) {
            Token elsif = next();
            elseBody = parseIfRest(elsif.line, false);
        } else if (acceptKeyword("else")) {
            elseBody = parseStatements();
        }
        // For unless the branches swap: "unless c; a; else b; end" gives If(c, b, a).
        return unless ? new IfNode(line, condition, elseBody, body) : new IfNode(line, condition, body, elseBody);
    }

    /** A newline, ';' or then (when allowed) after a condition. */
    private void parseThen(boolean thenAllowed) {
        boolean term = peek().type == Token.Type.TERM;
        skipTerms();
        if (thenAllowed && acceptKeyword("then")) {
            return;
        }
        // Terminators are skipped before looking for then, so "if x\nthen y" is fine, while "if x
        // y" has neither and fails.
        if (!term) {
            throw expected(thenAllowed ? "'then' or newline" : "newline");
        }
    }

    private Node parseCase() {
        Token t = next();
        // The subject is optional: "case\nwhen a > 1" tests each when value alone.
        Node subject = peek().type == Token.Type.TERM || isKeyword("when") ? null : parseExpression();
        skipTerms();
        List<WhenNode> whens = new ArrayList<>();
        while (isKeyword("when")) {
            Token when = next();
            List<Node> values = new ArrayList<>();
            // Values may be splats, and a newline may follow each comma.
            do {
                skipNewlines();
                if (isOp("*")) {
                    Token star = next();
                    values.add(new SplatNode(star.line, parseArg()));
                } else {
                    values.add(parseArg());
                }
            } while (acceptOp(","));
            parseThen(true);
            whens.add(new WhenNode(when.line, values, parseStatements()));
        }
        if (whens.isEmpty()) {
            throw expected("'when'");
        }
        Node elseBody = acceptKeyword("else") ? parseStatements() : null;
        expectKeyword("end");
        return new CaseNode(t.line, subject, whens, elseBody);
    }

    /** Statements with rescue clauses, else and ensure (begin, def, class, module and do bodies). */
    private Node parseBody(int line) {
        Node body = parseStatements();
        List<RescueBodyNode> rescues = new ArrayList<>();
        while (isKeyword("rescue")) {
            rescues.add(parseRescueClause());
        }
        Node elseBody = null;
        boolean hasElse = false;
        if (acceptKeyword("else")) {
            hasElse = true;
            elseBody = parseStatements();
        }
        // An else alone still creates a RescueNode; ensure wraps outermost, so "begin a rescue b
        // else c ensure d end" gives Ensure(Rescue(a, [b], c), d).
        if (!rescues.isEmpty() || hasElse) {
            body = new RescueNode(line, body, rescues, elseBody);
        }
        if (acceptKeyword("ensure")) {
            body = new EnsureNode(line, body, parseStatements());
        }
        return body;
    }

    private RescueBodyNode parseRescueClause() {
        Token r = next();
        List<Node> classes = new ArrayList<>();
        Node target = null;
        // The class list is absent before a terminator, then or "=>", as in "rescue => e".
        if (peek().type != Token.Type.TERM && !isKeyword("then") && !isOp("=>")) {
            do {
                skipNewlines();
                if (isOp("*")) {
                    Token star = next();
                    classes.add(new SplatNode(star.line, parseArg()));
                } else {
                    classes.add(parseArg());
                }
            } while (acceptOp(","));
        }
        if (acceptOp("=>")) {
            // Read as a primary plus postfix so "=> e", "=> @err" and "=> obj.attr" all work; a
            // bare name is declared as a local.
            target = toTarget(parsePostfix(parsePrimary()));
        }
        parseThen(true);
        return new RescueBodyNode(r.line, classes, target, parseStatements());
    }

    private Node parseDef() {
        Token def = next();
        // name[0] is an optional receiver text and name[1] the method name; the lookahead is empty
        // after next(), so the lexer reads them from the text after def.
        String[] name = lexer.defName();
        Node receiver = null;
        if (name[0] != null) {
            String r = name[0];
            // "self" gives SelfNode, a capitalised receiver a ConstNode, a known local a
            // LocalVarNode, anything else a VCallNode, all resolved in the outer scope before it
            // is replaced.
            receiver = r.equals("self") ? new SelfNode(def.line)
                : Character.isUpperCase(r.charAt(0)) ? new ConstNode(def.line, r)
                : scope.isLocal(r) ? new LocalVarNode(def.line, r) : new VCallNode(def.line, r);
        }
        Scope saved = scope;
        scope = new Scope(null);
        ArgsNode args;
        Token t = peek();
        if (t.isOp("(")) {
            next();
            skipNewlines();
            // Parameters may be in parentheses, absent before a terminator, or written bare as in
            // "def foo a, b".
            args = isOp(")") ? noArgs(t.line) : parseParams(t.line, false);
            skipNewlines();
            expectOp(")");
        } else if (t.type == Token.Type.TERM) {
            args = noArgs(def.line);
        } else {
            args = parseParams(t.line, false);
        }
        Node body = parseBody(def.line);
        // The line of end is read before expectKeyword consumes that token.
        int endLine = peek().line;
        expectKeyword("end");
        scope = saved;
        if (receiver == null) {
            return new DefnNode(def.line, name[1], args, body, endLine);
        }
        return new DefsNode(def.line, receiver, name[1], args, body, endLine);
    }

    private Node parseClass() {
        Token t = next();
        Scope saved = scope;
        Node node;
        if (isOp("<<")) {
            next();
            // "class << expr" opens a singleton class; its receiver, like a superclass below, is
            // parsed in the outer scope before the body's parentless scope is set.
            Node receiver = parseExpression();
            scope = new Scope(null);
            Node body = parseBody(t.line);
            node = new SClassNode(t.line, receiver, body, peek().line);
        } else {
            Node cpath = parseCpath();
            Node superclass = null;
            if (acceptOp("<")) {
                superclass = parseExpression();
            }
            scope = new Scope(null);
            Node body = parseBody(t.line);
            node = new ClassNode(t.line, cpath, superclass, body, peek().line);
        }
        expectKeyword("end");
        scope = saved;
        return node;
    }

    /**
     * A leading "::" gives a top-level Colon3Node and each further "::" wraps a Colon2Node:
     * "::A::B" becomes Colon2(Colon3 A, B). Every segment must be a constant.
     */
    private Node parseCpath() {
        Token t = next();
        Node node;
        if (t.isOp("::")) {
            Token name = next();
            if (name.type != Token.Type.CONST) {
                throw unexpected(name);
            }
            node = new Colon3Node(t.line, name.text);
        } else if (t.type == Token.Type.CONST) {
            node = new ConstNode(t.line, t.text);
        } else {
            throw error(t.line, "syntax error, unexpected " + t.describe() + ", expecting a constant name");
        }
        while (isOp("::")) {
            next();
            Token name = next();
            if (name.type != Token.Type.CONST) {
                throw unexpected(name);
            }
            node = new Colon2Node(node.getLine(), node, name.text);
        }
        return node;
    }

}
