/*
 * Walks a parsed Ruby tree as a NodeVisitor and returns the executable RubyNode tree for one
 * scope. Each visit method translates its children through translate, depth first. Locals resolve
 * through the TranslatorEnvironment, which gives frame slots and the level of the scope that owns
 * a name. Methods, blocks, lambdas and module bodies are each translated by a fresh BodyTranslator
 * with a new environment, and each gets a call target of its own. A block's environment has the
 * current one as its parent; a method's or module body's has none. methodArgs is copied into block
 * translators, so a bare super inside a block still reads the method's parameters.
 */
package org.jruby.truffle.translator;

import com.oracle.truffle.api.CallTarget;
import com.oracle.truffle.api.Truffle;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.frame.FrameSlot;
import com.oracle.truffle.api.source.NullSourceSection;
import com.oracle.truffle.api.source.Source;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.ast.*;
import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.nodes.RubyRootNode;
import org.jruby.truffle.nodes.call.ReadElementNode;
import org.jruby.truffle.nodes.call.RubyCallNode;
import org.jruby.truffle.nodes.call.SuperCallNode;
import org.jruby.truffle.nodes.cast.BooleanCastNode;
import org.jruby.truffle.nodes.debug.AssertConstantNodeFactory;
import org.jruby.truffle.nodes.debug.AssertNotCompiledNodeFactory;
import org.jruby.truffle.nodes.cast.BooleanCastNodeFactory;
import org.jruby.truffle.nodes.coerce.ToAryNodeFactory;
import org.jruby.truffle.nodes.constants.LexicalModuleNode;
import org.jruby.truffle.nodes.constants.ReadConstantNode;
import org.jruby.truffle.nodes.constants.WriteConstantNode;
import org.jruby.truffle.nodes.control.JumpNode;
import org.jruby.truffle.nodes.control.SequenceNode;
import org.jruby.truffle.nodes.core.ArrayIndexNodeFactory;
import org.jruby.truffle.nodes.core.CoreMethodNodeManager;
import org.jruby.truffle.nodes.literal.ArrayLiteralNode;
import org.jruby.truffle.nodes.literal.HashLiteralNode;
import org.jruby.truffle.nodes.literal.InterpolatedStringNode;
import org.jruby.truffle.nodes.literal.LiteralNode;
import org.jruby.truffle.nodes.literal.RangeLiteralNode;
import org.jruby.truffle.nodes.literal.StringLiteralNode;
import org.jruby.truffle.nodes.methods.BlockDefinitionNode;
import org.jruby.truffle.nodes.methods.CatchNextNode;
import org.jruby.truffle.nodes.methods.CatchReturnNode;
import org.jruby.truffle.nodes.methods.MethodDefinitionNode;
import org.jruby.truffle.nodes.methods.arguments.CheckArityNode;
import org.jruby.truffle.nodes.methods.arguments.MissingArgumentBehaviour;
import org.jruby.truffle.nodes.methods.arguments.ReadBlockNode;
import org.jruby.truffle.nodes.methods.arguments.ReadOptionalArgumentNode;
import org.jruby.truffle.nodes.methods.arguments.ReadPostArgumentNode;
import org.jruby.truffle.nodes.methods.arguments.ReadPreArgumentNode;
import org.jruby.truffle.nodes.methods.arguments.ReadRestArgumentNode;
import org.jruby.truffle.nodes.methods.locals.ReadLevelVariableNodeFactory;
import org.jruby.truffle.nodes.methods.locals.ReadLocalVariableNodeFactory;
import org.jruby.truffle.nodes.methods.locals.ReadNode;
import org.jruby.truffle.nodes.methods.locals.WriteLevelVariableNodeFactory;
import org.jruby.truffle.nodes.methods.locals.WriteLocalVariableNodeFactory;
import org.jruby.truffle.nodes.objects.ClassVariableNode;
import org.jruby.truffle.nodes.objects.GlobalVariableNode;
import org.jruby.truffle.nodes.objects.MatchReferenceNode;
import org.jruby.truffle.nodes.objects.ModuleBodyNode;
import org.jruby.truffle.nodes.objects.ReadInstanceVariableNode;
import org.jruby.truffle.nodes.objects.WriteInstanceVariableNode;
import org.jruby.truffle.nodes.rubinius.InvokeRubiniusPrimitiveNode;
import org.jruby.truffle.runtime.LexicalScope;
import org.jruby.truffle.runtime.RubyArguments;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.core.RubyBignum;
import org.jruby.truffle.runtime.core.RubyProc;
import org.jruby.truffle.runtime.core.RubyRegexp;
import org.jruby.truffle.runtime.methods.Visibility;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Turns the shared parse tree into RubyNodes, one scope (program, method, block, module body) at
 * a time; a nested scope gets a translator of its own. Each statement's node is passed through the
 * NodeWrapper.
 */
public class BodyTranslator implements NodeVisitor<RubyNode> {

    /**
     * Supplies the core-library objects (nil, Object, the Bignum class, symbols) and is passed to
     * every node built here.
     */
    private final RubyContext context;
    private final Source source;
    /**
     * The scope being translated: its frame descriptor, temps, return id and lexical scope. Block
     * translators take it as their environment's parent.
     */
    private final TranslatorEnvironment environment;
    /**
     * Applied to each statement node by translateStatement and handed unchanged to every nested
     * translator.
     */
    private final NodeWrapper wrapper;
    /**
     * Passed to every SuperCallNode. Block translators inherit it and module bodies get null.
     */
    private final String methodName;
    /** The parameters of the method the code is written in, which a bare super passes on. */
    private ArgsNode methodArgs;

    /**
     * @param methodName the name of the method the code is written in, or null
     */
    public BodyTranslator(RubyContext context, Source source, TranslatorEnvironment environment, NodeWrapper wrapper, String methodName) {
        // methodArgs is not a constructor argument: translateBlockBody and translateMethod set it
        // right after construction. It stays null for the top level and for module bodies.
        this.context = context;
        this.source = source;
        this.environment = environment;
        this.wrapper = wrapper;
        this.methodName = methodName;
    }

    public RubyNode translate(Node node) {
        // A missing child, such as an absent else branch or an empty body, becomes a nil literal
        // with a placeholder section, so visit methods can pass children through without null
        // checks.
        if (node == null) {
            return nil(null);
        }
        // Double dispatch: the parse node calls back the visit method for its own type on this
        // translator.
        return node.accept(this);
    }

    private RubyNode[] translate(List<? extends Node> nodes) {
        // A null list gives an empty array, not null. Each element still goes through translate,
        // so a null element becomes a nil literal.
        final RubyNode[] translated = new RubyNode[nodes == null ? 0 : nodes.size()];
        for (int n = 0; n < translated.length; n++) {
            translated[n] = translate(nodes.get(n));
        }
        return translated;
    }

    /**
     * A statement's node, through the wrapper; a body of several statements is not wrapped
     * itself, as each of its statements is.
     */
    private RubyNode translateStatement(Node node) {
        return node instanceof BlockNode ? translate(node) : wrapper.wrap(translate(node));
    }

    private SourceSection section(Node node) {
        // A node with no parse position gets a placeholder section labelled translated.
        if (node == null) {
            return new NullSourceSection("translated", "");
        }
        try {
            // Sections cover whole source lines. When createSection rejects the line with
            // IllegalArgumentException, a placeholder section that still records the source name
            // and line number is used instead.
            return source.createSection("line", node.getLine());
        } catch (IllegalArgumentException e) {
            return new NullSourceSection(source.getName(), "line " + node.getLine());
        }
    }

    private RubyNode nil(Node node) {
        // The literal holds the core library's one nil object, so every nil literal yields that
        // same instance.
        return new LiteralNode(context, section(node), context.getCoreLibrary().getNilObject());
    }

    private BooleanCastNode condition(Node node) {
        // Any value can be a condition; BooleanCastNode reduces it to a Java boolean at run time.
        return BooleanCastNodeFactory.create(context, section(node), translate(node));
    }

    private RubyNode self(Node node) {
        return new org.jruby.truffle.nodes.objects.SelfNode(context, section(node));
    }

    // Scopes and statements

    @Override
    public RubyNode visitRootNode(RootNode node) {
        // The program body counts as a statement. A body of one statement is wrapped once; a
        // BlockNode body has each of its statements wrapped instead.
        return translateStatement(node.body);
    }

    @Override
    public RubyNode visitBlockNode(BlockNode node) {
        final List<RubyNode> statements = new ArrayList<>();
        // Each statement is wrapped on its own, so the wrapper sees every statement of a body
        // separately.
        for (Node statement : node.statements) {
            statements.add(translateStatement(statement));
        }
        // An empty body still has a value, nil.
        if (statements.isEmpty()) {
            return nil(node);
        }
        return SequenceNode.sequence(context, section(node), statements);
    }

    // Literals

    @Override
    public RubyNode visitNilNode(NilNode node) {
        return nil(node);
    }

    @Override
    public RubyNode visitTrueNode(TrueNode node) {
        // true and false are carried as Java booleans, not as RubyTrueClass objects.
        return new LiteralNode(context, section(node), true);
    }

    @Override
    public RubyNode visitFalseNode(FalseNode node) {
        return new LiteralNode(context, section(node), false);
    }

    @Override
    public RubyNode visitSelfNode(SelfNode node) {
        return self(node);
    }

    @Override
    public RubyNode visitFixnumNode(FixnumNode node) {
        final long value = node.value;
        // A value that fits in an int is boxed as Integer, anything else as Long. For example, 5
        // becomes Integer 5, but 3000000000 stays Long because casting it to int changes its
        // value.
        final Object boxed = value == (int) value ? (Object) (int) value : (Object) value;
        return new LiteralNode(context, section(node), boxed);
    }

    @Override
    public RubyNode visitBignumNode(BignumNode node) {
        final BigInteger value = node.value;
        // The RubyBignum is made once, at translation, and the literal returns that same object on
        // every evaluation.
        return new LiteralNode(context, section(node), new RubyBignum(context.getCoreLibrary().getBignumClass(), value));
    }

    @Override
    public RubyNode visitFloatNode(FloatNode node) {
        return new LiteralNode(context, section(node), node.value);
    }

    @Override
    public RubyNode visitStrNode(StrNode node) {
        return new StringLiteralNode(context, section(node), node.value);
    }

    @Override
    public RubyNode visitDStrNode(DStrNode node) {
        // The parts are translated in order. The trailing 0 is the options word, which only the
        // REGEXP kind uses.
        return new InterpolatedStringNode(context, section(node), translate(node.parts), InterpolatedStringNode.Kind.STRING, 0);
    }

    @Override
    public RubyNode visitXStrNode(XStrNode node) {
        // A backtick string is built like any interpolated string.
        final RubyNode command = new InterpolatedStringNode(context, section(node), translate(node.parts), InterpolatedStringNode.Kind.STRING, 0);
        // The command string is then sent as the method named ` to self, flagged like a call with
        // no receiver, so Ruby code can redefine how commands run.
        return new RubyCallNode(context, section(node), "`", self(node), new RubyNode[]{command}, null, true, false, false);
    }

    @Override
    public RubyNode visitSymbolNode(SymbolNode node) {
        // The symbol is looked up in the context at translation time, so the literal holds the one
        // symbol for that name.
        return new LiteralNode(context, section(node), context.getSymbol(node.name));
    }

    @Override
    public RubyNode visitDSymbolNode(DSymbolNode node) {
        // Same as a double-quoted string, but the SYMBOL kind turns the joined text into a symbol.
        return new InterpolatedStringNode(context, section(node), translate(node.parts), InterpolatedStringNode.Kind.SYMBOL, 0);
    }

    @Override
    public RubyNode visitRegexpNode(RegexpNode node) {
        // Each option letter sets its RubyRegexp bit. For example, /ab/mi gives MULTILINE 4 |
        // IGNORECASE 1 = 5. Any other letters are ignored here.
        int options = 0;
        if (node.options.contains("i")) {
            options |= RubyRegexp.IGNORECASE;
        }
        if (node.options.contains("x")) {
            options |= RubyRegexp.EXTENDED;
        }
        if (node.options.contains("m")) {
            options |= RubyRegexp.MULTILINE;
        }
        // Even a regexp with no interpolation is compiled at run time by an InterpolatedStringNode
        // of the REGEXP kind.
        return new InterpolatedStringNode(context, section(node), translate(node.parts), InterpolatedStringNode.Kind.REGEXP, options);
    }

    @Override
    public RubyNode visitArrayNode(ArrayNode node) {
        return new ArrayLiteralNode(context, section(node), translate(node.elements));
    }

    @Override
    public RubyNode visitHashNode(HashNode node) {
        return new HashLiteralNode(context, section(node), translate(node.keys), translate(node.values));
    }

    @Override
    public RubyNode visitDotNode(DotNode node) {
        // node.exclusive selects a ... range (excludeEnd true) over a .. range.
        return new RangeLiteralNode(context, section(node), translate(node.begin), translate(node.end), node.exclusive);
    }

    // Variables and constants

    @Override
    public RubyNode visitLocalVarNode(LocalVarNode node) {
        // findOrAddLocal returns the name's slot and level. Level 0 is this scope's own frame,
        // read directly; a higher level names a frame that many declaration frames out, read
        // through the level node.
        final TranslatorEnvironment.LocalVariable local = environment.findOrAddLocal(node.name);
        if (local.level == 0) {
            return ReadLocalVariableNodeFactory.create(context, section(node), local.slot);
        }
        return ReadLevelVariableNodeFactory.create(context, section(node), local.slot, local.level);
    }

    @Override
    public RubyNode visitLocalAsgnNode(LocalAsgnNode node) {
        // Declared before its value, so a block in the value sees it as its outer local.
        environment.findOrAddLocal(node.name);
        return writeLocal(node, node.name, translate(node.value));
    }

    /**
     * Writes pick the same-frame or outer-frame node by level, exactly as reads do in
     * visitLocalVarNode.
     */
    private RubyNode writeLocal(Node node, String name, RubyNode value) {
        final TranslatorEnvironment.LocalVariable local = environment.findOrAddLocal(name);
        if (local.level == 0) {
            return WriteLocalVariableNodeFactory.create(context, section(node), local.slot, value);
        }
        return WriteLevelVariableNodeFactory.create(context, section(node), local.slot, local.level, value);
    }

    @Override
    public RubyNode visitInstVarNode(InstVarNode node) {
        // Instance variables are read on the self of the running code.
        return new ReadInstanceVariableNode(context, section(node), node.name, self(node));
    }

    @Override
    public RubyNode visitInstAsgnNode(InstAsgnNode node) {
        return new WriteInstanceVariableNode(context, section(node), node.name, self(node), translate(node.value));
    }

    @Override
    public RubyNode visitClassVarNode(ClassVarNode node) {
        // Class variables resolve through the lexical scope, not through self. A null value makes
        // the node a read; visitClassVarAsgnNode passes a value to make it a write.
        return new ClassVariableNode(context, section(node), node.name, environment.getLexicalScope(), null);
    }

    @Override
    public RubyNode visitClassVarAsgnNode(ClassVarAsgnNode node) {
        return new ClassVariableNode(context, section(node), node.name, environment.getLexicalScope(), translate(node.value));
    }

    @Override
    public RubyNode visitGlobalVarNode(GlobalVarNode node) {
        // A null value makes this a read of the global; visitGlobalAsgnNode passes a value to make
        // it a write.
        return new GlobalVariableNode(context, section(node), node.name, null);
    }

    @Override
    public RubyNode visitGlobalAsgnNode(GlobalAsgnNode node) {
        return new GlobalVariableNode(context, section(node), node.name, translate(node.value));
    }

    @Override
    public RubyNode visitNthRefNode(NthRefNode node) {
        // $1, $2 and so on: the index is the group number to take from the last match.
        return new MatchReferenceNode(context, section(node), node.index);
    }

    @Override
    public RubyNode visitConstNode(ConstNode node) {
        // A bare constant is looked up from the lexical scope; the null stands for the absent
        // explicit parent.
        return new ReadConstantNode(context, section(node), node.name, environment.getLexicalScope(), null);
    }

    @Override
    public RubyNode visitColon2Node(Colon2Node node) {
        // A::B evaluates A at run time and looks B up in it, with no lexical scope.
        return new ReadConstantNode(context, section(node), node.name, null, translate(node.scope));
    }

    @Override
    public RubyNode visitColon3Node(Colon3Node node) {
        // ::B looks B up in Object.
        return new ReadConstantNode(context, section(node), node.name, null, objectClass(node));
    }

    private RubyNode objectClass(Node node) {
        return new LiteralNode(context, section(node), context.getCoreLibrary().getObjectClass());
    }

    /**
     * The module around the code, found at run time from the lexical scope recorded now.
     */
    private RubyNode lexicalModule(Node node) {
        return new LexicalModuleNode(context, section(node), environment.getLexicalScope());
    }

    /**
     * The module a class, module or constant named by cpath goes in.
     */
    private RubyNode scopeOf(Node node, Node scope) {
        // With no scope, the enclosing module is used. A Colon3Node with a null name stands for
        // Object. Any other scope node is evaluated as an expression.
        if (scope == null) {
            return lexicalModule(node);
        }
        if (scope instanceof Colon3Node && ((Colon3Node) scope).name == null) {
            return objectClass(node);
        }
        return translate(scope);
    }

    @Override
    public RubyNode visitConstDeclNode(ConstDeclNode node) {
        return new WriteConstantNode(context, section(node), node.name, scopeOf(node, node.scope), translate(node.value));
    }

    // Assignment

    /**
     * An assignment to target (a node whose own value is null: a multiple assignment target, a
     * block parameter, a rescue variable) of the given value.
     */
    private RubyNode translateAssignment(Node target, RubyNode value) {
        // Each target kind becomes the write its plain assignment would produce, with the given
        // value in place of the target's own value.
        if (target instanceof LocalAsgnNode) {
            return writeLocal(target, ((LocalAsgnNode) target).name, value);
        } else if (target instanceof InstAsgnNode) {
            return new WriteInstanceVariableNode(context, section(target), ((InstAsgnNode) target).name, self(target), value);
        } else if (target instanceof GlobalAsgnNode) {
            return new GlobalVariableNode(context, section(target), ((GlobalAsgnNode) target).name, value);
        } else if (target instanceof ClassVarAsgnNode) {
            return new ClassVariableNode(context, section(target), ((ClassVarAsgnNode) target).name, environment.getLexicalScope(), value);
        } else if (target instanceof ConstDeclNode) {
            final ConstDeclNode constDecl = (ConstDeclNode) target;
            return new WriteConstantNode(context, section(target), constDecl.name, scopeOf(target, constDecl.scope), value);
        } else if (target instanceof AttrAssignNode) {
            final AttrAssignNode attrAssign = (AttrAssignNode) target;
            // The value is appended after the target's index arguments. For example, a[1], b = 5,
            // 6 makes the first target call a's []= method with (1, 5).
            final List<RubyNode> arguments = new ArrayList<>();
            Collections.addAll(arguments, translate(attrAssign.args));
            arguments.add(value);
            // A receiver that is literal self counts as a self call, as it does in visitCallNode.
            return new RubyCallNode(context, section(target), attrAssign.name, translate(attrAssign.receiver), arguments.toArray(new RubyNode[arguments.size()]),
                    null, attrAssign.receiver instanceof SelfNode, false, true);
        } else if (target instanceof MultipleAsgnNode) {
            // A nested target such as (b, c) in a, (b, c) = 1, [2, 3] converts its share through
            // ToAryNode and destructures that share recursively.
            return translateMultipleAssignment((MultipleAsgnNode) target, ToAryNodeFactory.create(context, section(target), value));
        } else if (target instanceof StarNode) {
            // A bare * target stores its share nowhere; the share is still evaluated.
            return value;
        }
        // Any other target kind fails at translation, before any code runs.
        throw new UnsupportedOperationException("can't assign to " + target.getClass().getSimpleName());
    }

    @Override
    public RubyNode visitAttrAssignNode(AttrAssignNode node) {
        // As in translateAssignment, but the value is already among the translated arguments.
        return new RubyCallNode(context, section(node), node.name, translate(node.receiver), translate(node.args), null, node.receiver instanceof SelfNode, false, true);
    }

    @Override
    public RubyNode visitOpAsgnNode(OpAsgnNode node) {
        // a.b op= v: the receiver and arguments are kept in temps and evaluated once.
        final SourceSection section = section(node);
        final List<RubyNode> sequence = new ArrayList<>();
        // Worked shape: a[i] += 1 becomes t0 = a; t1 = i; t0.[]=(t1, t0.[](t1) + 1). This way a
        // and i run only once.
        final FrameSlot receiverSlot = environment.newTemp();
        sequence.add(WriteLocalVariableNodeFactory.create(context, section, receiverSlot, translate(node.receiver)));
        final List<FrameSlot> argumentSlots = new ArrayList<>();
        for (Node argument : node.args) {
            final FrameSlot slot = environment.newTemp();
            argumentSlots.add(slot);
            sequence.add(WriteLocalVariableNodeFactory.create(context, section, slot, translate(argument)));
        }
        final boolean selfCall = node.receiver instanceof SelfNode;
        // The getter call reads the temps, not the original expressions, so side effects in the
        // receiver or index happen once.
        final RubyNode read = new RubyCallNode(context, section, node.name, readTemp(section, receiverSlot), readTemps(section, argumentSlots, null), null, selfCall, false, false);
        final RubyNode newValue;
        // For ||= and &&=, the new value comes from an AndNode whose last flag picks or (true) or
        // and (false), as in visitOrNode and visitAndNode. The right side runs only when the read
        // does not already decide the result.
        if (node.op.equals("||")) {
            newValue = new org.jruby.truffle.nodes.control.AndNode(context, section, read, translate(node.value), true);
        } else if (node.op.equals("&&")) {
            newValue = new org.jruby.truffle.nodes.control.AndNode(context, section, read, translate(node.value), false);
        } else {
            // Any other operator is sent as a method to the read value, for example + for +=.
            newValue = new RubyCallNode(context, section, node.op, read, new RubyNode[]{translate(node.value)}, null, false, false, false);
        }
        // The setter name is the getter name plus =, except that [] becomes []=; for example, x
        // gives x=.
        sequence.add(new RubyCallNode(context, section, node.name.equals("[]") ? "[]=" : node.name + "=", readTemp(section, receiverSlot),
                readTemps(section, argumentSlots, newValue), null, selfCall, false, true));
        return SequenceNode.sequence(context, section, sequence);
    }

    private RubyNode readTemp(SourceSection section, FrameSlot slot) {
        return ReadLocalVariableNodeFactory.create(context, section, slot);
    }

    /**
     * Reads each temp in order and appends last when it is not null. The getter call passes null;
     * the setter call passes the new value as the final argument.
     */
    private RubyNode[] readTemps(SourceSection section, List<FrameSlot> slots, RubyNode last) {
        final List<RubyNode> nodes = new ArrayList<>();
        for (FrameSlot slot : slots) {
            nodes.add(readTemp(section, slot));
        }
        if (last != null) {
            nodes.add(last);
        }
        return nodes.toArray(new RubyNode[nodes.size()]);
    }

    @Override
    public RubyNode visitOpAsgnOrNode(OpAsgnOrNode node) {
        // x ||= v: x counts only when defined (an unset instance variable or constant is no error).
        final RubyNode read = translate(node.read);
        // node.read is translated twice, into two separate trees: one tested by DefinedNode and
        // one that gives the value when defined. When the name is undefined the read side is nil
        // instead of being evaluated.
        final RubyNode definedRead = new org.jruby.truffle.nodes.control.IfNode(context, section(node),
                BooleanCastNodeFactory.create(context, section(node), new org.jruby.truffle.nodes.control.DefinedNode(context, section(node), translate(node.read))),
                read, nil(node));
        // Or semantics: the assignment runs only when the guarded read is nil or false.
        return new org.jruby.truffle.nodes.control.AndNode(context, section(node), definedRead, translate(node.assign), true);
    }

    @Override
    public RubyNode visitOpAsgnAndNode(OpAsgnAndNode node) {
        // &&= has no defined check: the read runs directly, and the assignment runs only when the
        // read is truthy.
        return new org.jruby.truffle.nodes.control.AndNode(context, section(node), translate(node.read), translate(node.assign), false);
    }

    @Override
    public RubyNode visitMultipleAsgnNode(MultipleAsgnNode node) {
        // With a literal array on the right (a, b = 1, 2), the elements go straight to the
        // targets, with no ToAryNode and no extra temp.
        if (node.value instanceof ArrayNode) {
            return translateMultipleAssignment(node, translate(node.value));
        }
        // The value of the assignment is the right-hand side, not the Array ToAryNode takes it as.
        final SourceSection section = section(node);
        // The right side is stored in a temp before conversion, so it runs once and can be
        // returned as is: for a, b = obj the result is obj.
        final FrameSlot value = environment.newTemp();
        return new SequenceNode(context, section, WriteLocalVariableNodeFactory.create(context, section, value, translate(node.value)),
                translateMultipleAssignment(node, ToAryNodeFactory.create(context, section, readTemp(section, value))), readTemp(section, value));
    }

    /**
     * Assigns each target its share of the Array arrayValue gives (the targets before the splat
     * through ArrayIndexNode); the value is that Array.
     */
    private RubyNode translateMultipleAssignment(MultipleAsgnNode node, RubyNode arrayValue) {
        final SourceSection section = section(node);
        // The array is evaluated once into a temp, and every target reads its share from that
        // temp.
        final FrameSlot temp = environment.newTemp();
        final List<RubyNode> sequence = new ArrayList<>();
        sequence.add(WriteLocalVariableNodeFactory.create(context, section, temp, arrayValue));
        // A null pre or post list counts as empty.
        final int preCount = node.pre == null ? 0 : node.pre.size();
        final int postCount = node.post == null ? 0 : node.post.size();
        for (int n = 0; n < preCount; n++) {
            // Pre targets take elements 0 to preCount - 1. For a, *b, c = [1, 2, 3, 4], a takes
            // index 0, which is 1.
            sequence.add(translateAssignment(node.pre.get(n), ArrayIndexNodeFactory.create(context, section, n, readTemp(section, temp))));
        }
        if (node.rest != null) {
            // The splat takes what lies between the pre and post targets, so in the same example b
            // gets [2, 3].
            sequence.add(translateAssignment(node.rest, new ReadElementNode(context, section, readTemp(section, temp), ReadElementNode.Kind.REST, 0, preCount, postCount)));
        }
        for (int n = 0; n < postCount; n++) {
            // Post targets are placed from the end using both counts, so c gets 4.
            sequence.add(translateAssignment(node.post.get(n), new ReadElementNode(context, section, readTemp(section, temp), ReadElementNode.Kind.POST, n, preCount, postCount)));
        }
        sequence.add(readTemp(section, temp));
        return SequenceNode.sequence(context, section, sequence);
    }

    @Override
    public RubyNode visitStarNode(StarNode node) {
        // A bare * met on its own yields nil; as an assignment target it is handled in
        // translateAssignment.
        return nil(node);
    }

    @Override
    public RubyNode visitSplatNode(SplatNode node) {
        return new org.jruby.truffle.nodes.call.SplatNode(context, section(node), translate(node.value));
    }

    // Calls

    @Override
    public RubyNode visitCallNode(CallNode node) {
        // Rubinius.invoke_primitive :name, ... is recognised by its shape at translation. The
        // receiver must be the bare constant Rubinius and the first argument a symbol literal;
        // otherwise it stays an ordinary call.
        if (node.receiver instanceof ConstNode && ((ConstNode) node.receiver).name.equals("Rubinius") && node.name.equals("invoke_primitive")
                && !node.args.isEmpty() && node.args.get(0) instanceof SymbolNode) {
            return translateInvokePrimitive(node);
        }
        // Only Truffle::Debug with no block qualifies. A matching name with the wrong argument
        // count falls through to an ordinary method call.
        if (node.receiver instanceof Colon2Node && ((Colon2Node) node.receiver).name.equals("Debug") && ((Colon2Node) node.receiver).scope instanceof ConstNode
                && ((ConstNode) ((Colon2Node) node.receiver).scope).name.equals("Truffle") && node.block == null) {
            // The two debug assertions are nodes of their own, not methods.
            if (node.name.equals("assert_constant") && node.args.size() == 1) {
                return AssertConstantNodeFactory.create(context, section(node), translate(node.args.get(0)));
            } else if (node.name.equals("assert_not_compiled") && node.args.isEmpty()) {
                return AssertNotCompiledNodeFactory.create(context, section(node));
            }
        }
        // A call with no receiver and a call on literal self both set the seventh argument; with
        // no receiver, self is supplied as the receiver.
        final boolean noReceiver = node.receiver == null;
        final RubyNode receiver = noReceiver ? self(node) : translate(node.receiver);
        return new RubyCallNode(context, section(node), node.name, receiver, translate(node.args), translateBlock(node.block),
                noReceiver || node.receiver instanceof SelfNode, false, false);
    }

    private RubyNode translateInvokePrimitive(CallNode node) {
        // The symbol literal's name selects the primitive.
        final String name = ((SymbolNode) node.args.get(0)).name;
        final List<RubyNode> arguments = new ArrayList<>();
        // subList(1, ...) drops the symbol, leaving only the values passed to the primitive.
        Collections.addAll(arguments, translate(node.args.subList(1, node.args.size())));
        final NodeFactory<? extends RubyNode> factory = context.getRubiniusPrimitiveManager().getFactory(name);
        // An unknown name gives expected -1, which no argument count can match.
        final int expected = factory == null ? -1 : factory.getExecutionSignature().size();
        // The primitive node is built only when the argument count equals the factory's signature
        // size. For example, a primitive with a signature of 2 called with 3 values gets primitive
        // null, expected 2 and count 3, all passed on to InvokeRubiniusPrimitiveNode.
        final RubyNode primitive = expected != arguments.size() ? null : CoreMethodNodeManager.createNode(factory, context, section(node), arguments);
        return new InvokeRubiniusPrimitiveNode(context, section(node), name, primitive, expected, arguments.size());
    }

    private RubyNode translateBlock(Node block) {
        // Kept null, not translated, because translate(null) would give a nil literal where the
        // call expects no block node.
        if (block == null) {
            return null;
        }
        return translate(block);
    }

    @Override
    public RubyNode visitVCallNode(VCallNode node) {
        // A bare identifier that is not a known local is a call on self with no arguments; only
        // this case sets the eighth flag.
        return new RubyCallNode(context, section(node), node.name, self(node), new RubyNode[]{}, null, true, true, false);
    }

    @Override
    public RubyNode visitBlockPassNode(BlockPassNode node) {
        // &blk hands the value expression itself to the call as its block node.
        return translate(node.value);
    }

    @Override
    public RubyNode visitIterNode(IterNode node) {
        // A do or brace block is translated once with lenient parameters (isLambda false), and
        // that single call target serves as both the block and the method target.
        final CallTarget callTarget = translateBlockBody(node, node.args, node.body, false);
        return new BlockDefinitionNode(context, section(node), RubyProc.Type.PROC, callTarget, callTarget);
    }

    @Override
    public RubyNode visitLambdaNode(LambdaNode node) {
        // A lambda's one call target checks arity and catches its own return, and it serves in
        // both roles.
        final CallTarget callTarget = translateBlockBody(node, node.args, node.body, true);
        return new BlockDefinitionNode(context, section(node), RubyProc.Type.LAMBDA, callTarget, callTarget);
    }

    private CallTarget translateBlockBody(Node node, ArgsNode args, Node body, boolean isLambda) {
        // The block's environment has the current one as its parent, so outer locals are reached
        // by level. A proc shares the enclosing return id, so return inside it leaves the
        // enclosing method; a lambda gets a fresh id, so return stops at the lambda.
        final TranslatorEnvironment blockEnvironment = new TranslatorEnvironment(context, environment, null, environment.isTopLevel(),
                isLambda ? new Object() : environment.getReturnID(), environment.getLexicalScope());
        final BodyTranslator translator = new BodyTranslator(context, source, blockEnvironment, wrapper, methodName);
        // Inherited so that a bare super inside the block passes the enclosing method's
        // parameters.
        translator.methodArgs = methodArgs;
        // CatchNextNode wraps the parameters and body, so next inside the block is caught at the
        // block's own boundary.
        RubyNode bodyNode = new CatchNextNode(context, section(node), translator.translateParametersAndBody(node, args, body, !isLambda));
        if (isLambda) {
            // Only a lambda catches return, using the fresh id it was given above.
            bodyNode = new CatchReturnNode(context, section(node), blockEnvironment.getReturnID(), bodyNode);
        }
        return Truffle.getRuntime().createCallTarget(new RubyRootNode(context, section(node), blockEnvironment.getFrameDescriptor(), "block", bodyNode));
    }

    @Override
    public RubyNode visitArgsNode(ArgsNode node) {
        // Parameters are not expressions on their own; translateParametersAndBody reads them field
        // by field instead.
        throw new UnsupportedOperationException("parameters are translated with their method or block");
    }

    @Override
    public RubyNode visitArgumentNode(ArgumentNode node) {
        throw new UnsupportedOperationException("parameters are translated with their method or block");
    }

    /**
     * The parameters read into locals, then the body. A block reads them leniently (missing ones
     * nil, one Array argument spread over several parameters); a method or lambda checks the
     * count.
     */
    private RubyNode translateParametersAndBody(Node node, ArgsNode args, Node body, boolean isProc) {
        final SourceSection section = section(node);
        final List<RubyNode> sequence = new ArrayList<>();
        if (args != null) {
            final int preCount = args.pre == null ? 0 : args.pre.size();
            final int optionalCount = args.optional == null ? 0 : args.optional.size();
            final int postCount = args.post == null ? 0 : args.post.size();
            final int named = preCount + optionalCount + postCount;
            // Spreading applies only to procs that have more than one named parameter, or one
            // named parameter plus a rest: |a, b| and |a, *r| spread, but |a| and |*r| do not.
            final boolean spread = isProc && (named > 1 || (named == 1 && args.rest != null));
            if (!isProc) {
                // The required count is pre + post; the maximum is -1 (no limit) with a rest, else
                // all named parameters. For def m(a, b = 1, c) that means 2 to 3 arguments.
                sequence.add(new CheckArityNode(context, section, preCount + postCount, args.rest != null ? -1 : named));
            }
            if (spread) {
                // Added before any parameter read, because it rewrites the first argument in place
                // and the reads must see the Array.
                sequence.add(oneArgumentToAry(section));
            }
            for (int n = 0; n < preCount; n++) {
                // A missing pre argument becomes nil, which only a block can meet, since methods
                // and lambdas checked arity above.
                final RubyNode read = new ReadPreArgumentNode(context, section, n, MissingArgumentBehaviour.NIL, spread);
                sequence.add(assignParameter(args.pre.get(n), read));
            }
            for (int n = 0; n < optionalCount; n++) {
                final LocalAsgnNode optional = (LocalAsgnNode) args.optional.get(n);
                // Index preCount + n, with threshold preCount + n + 1 + postCount: the argument
                // count needed to fill this parameter and every post parameter. For def m(a, b =
                // 2, c) that is index 1 and threshold 3, so a two-argument call leaves b at its
                // default. The default is translated in this scope and runs after the earlier
                // parameters are written, so it can use them.
                final RubyNode read = new ReadOptionalArgumentNode(context, section, preCount + n, preCount + n + 1 + postCount, translate(optional.value), spread);
                sequence.add(writeParameter(optional, optional.name, read));
            }
            // An anonymous * has an empty name and gets no slot; it still lifts the arity limit
            // above.
            if (args.rest != null && !args.rest.isEmpty()) {
                // The rest starts after the pre and optional parameters and leaves postCount
                // arguments for the post parameters.
                sequence.add(writeParameter(node, args.rest, new ReadRestArgumentNode(context, section, preCount + optionalCount, postCount, spread)));
            }
            for (int n = 0; n < postCount; n++) {
                // Post parameters are read counting back from the end: of two post parameters, the
                // first is second from last (postCount - n = 2) and the second is last.
                final RubyNode read = new ReadPostArgumentNode(context, section, postCount - n, preCount, spread);
                sequence.add(assignParameter(args.post.get(n), read));
            }
            if (args.block != null) {
                // &blk reads the block passed to the call, or nil when none was given.
                sequence.add(writeParameter(node, args.block, new ReadBlockNode(context, section, context.getCoreLibrary().getNilObject())));
            }
        }
        // The body comes after all parameter writes, so it sees every parameter already set.
        sequence.add(translateStatement(body));
        return SequenceNode.sequence(context, section, sequence);
    }

    /** A block's one argument, where it has several parameters, is replaced by the Array ToAryNode takes it as, which the parameters then spread. */
    private RubyNode oneArgumentToAry(SourceSection section) {
        final RubyNode toAry = ToAryNodeFactory.create(context, section, new ReadPreArgumentNode(context, section, 0, MissingArgumentBehaviour.NIL));
        return new RubyNode(context, section) {
            @Child private RubyNode array = toAry;

            @Override
            public Object execute(com.oracle.truffle.api.frame.VirtualFrame frame) {
                // Only when exactly one argument was passed: |a, b| called with [1, 2] gets a = 1
                // and b = 2, while a call with 1, 2 leaves the arguments as they are.
                if (RubyArguments.getUserArgumentsCount(frame.getArguments()) == 1) {
                    // The converted Array overwrites the first user argument, which sits just past
                    // the runtime arguments. The later parameter reads, built with spread set,
                    // take their elements from it.
                    frame.getArguments()[RubyArguments.RUNTIME_ARGUMENT_COUNT] = array.execute(frame);
                }
                // Run only for its effect on the arguments; its value is unused.
                return nil();
            }
        };
    }

    private RubyNode assignParameter(Node parameter, RubyNode value) {
        // A plain name is written as a local of this scope; a destructuring parameter such as (a,
        // b) goes through translateAssignment.
        if (parameter instanceof ArgumentNode) {
            return writeParameter(parameter, ((ArgumentNode) parameter).name, value);
        }
        return translateAssignment(parameter, value);
    }

    /**
     * A parameter is a local of its own scope even where an outer scope has the name.
     */
    private RubyNode writeParameter(Node node, String name, RubyNode value) {
        // Uses findOrAddFrameSlot on this scope's own descriptor, not findOrAddLocal, so a block
        // parameter x shadows an outer x instead of writing to it.
        final FrameSlot slot = environment.getFrameDescriptor().findOrAddFrameSlot(name);
        return WriteLocalVariableNodeFactory.create(context, section(node), slot, value);
    }

    @Override
    public RubyNode visitYieldNode(YieldNode node) {
        return new org.jruby.truffle.nodes.call.YieldNode(context, section(node), translate(node.args));
    }

    @Override
    public RubyNode visitSuperNode(SuperNode node) {
        // methodName tells the SuperCallNode which method to look for further up the ancestors;
        // the arguments are the ones written.
        return new SuperCallNode(context, section(node), methodName, translate(node.args), translateBlock(node.block));
    }

    @Override
    public RubyNode visitZSuperNode(ZSuperNode node) {
        // A bare super rebuilds its arguments from the method's parameters.
        return new SuperCallNode(context, section(node), methodName, zsuperArguments(section(node)), translateBlock(node.block));
    }

    /** The method's parameters as they are now, in order; null (the arguments as given) when it has none or a bare *. */
    private RubyNode[] zsuperArguments(SourceSection section) {
        if (methodArgs == null || "".equals(methodArgs.rest)) {
            return null;
        }
        final List<RubyNode> values = new ArrayList<>();
        for (Node pre : methodArgs.pre == null ? Collections.<Node>emptyList() : methodArgs.pre) {
            // Each read gives the parameter's current value, so def m(a); a = 2; super; end passes
            // 2.
            values.add(readMethodLocal(section, ((ArgumentNode) pre).name));
        }
        for (Node optional : methodArgs.optional == null ? Collections.<Node>emptyList() : methodArgs.optional) {
            values.add(readMethodLocal(section, ((LocalAsgnNode) optional).name));
        }
        if (methodArgs.rest != null) {
            // The rest parameter is passed splatted, so its elements become separate arguments.
            values.add(new org.jruby.truffle.nodes.call.SplatNode(context, section, readMethodLocal(section, methodArgs.rest)));
        }
        for (Node post : methodArgs.post == null ? Collections.<Node>emptyList() : methodArgs.post) {
            values.add(readMethodLocal(section, ((ArgumentNode) post).name));
        }
        return values.toArray(new RubyNode[values.size()]);
    }

    /** Reads a local of the method itself, past any block variable of the same name. */
    private RubyNode readMethodLocal(SourceSection section, String name) {
        // Walks up to the environment with no parent, which is the method's own, counting levels.
        // From a block nested two deep the read is at level 2.
        TranslatorEnvironment method = environment;
        int level = 0;
        while (method.getParent() != null) {
            method = method.getParent();
            level++;
        }
        final FrameSlot slot = method.getFrameDescriptor().findFrameSlot(name);
        return level == 0 ? ReadLocalVariableNodeFactory.create(context, section, slot) : ReadLevelVariableNodeFactory.create(context, section, slot, level);
    }

    // Definitions

    @Override
    public RubyNode visitDefnNode(DefnNode node) {
        // A def at top level makes a private method; elsewhere it makes a public one.
        final Visibility visibility = environment.isTopLevel() ? Visibility.PRIVATE : Visibility.PUBLIC;
        return new MethodDefinitionNode(context, section(node), node.name, translateMethod(node, node.name, node.args, node.body), visibility, false, lexicalModule(node));
    }

    @Override
    public RubyNode visitDefsNode(DefsNode node) {
        // def obj.name evaluates obj at run time and, with the singleton flag set, defines the
        // method on it; the method is always public.
        return new MethodDefinitionNode(context, section(node), node.name, translateMethod(node, node.name, node.args, node.body), Visibility.PUBLIC, true, translate(node.receiver));
    }

    private CallTarget translateMethod(Node node, String name, ArgsNode args, Node body) {
        // A method starts a fresh environment with no parent, so it cannot see the locals around
        // the def. It also gets a new return id, which its CatchReturnNode catches.
        final TranslatorEnvironment methodEnvironment = new TranslatorEnvironment(context, null, null, false, new Object(), environment.getLexicalScope());
        final BodyTranslator translator = new BodyTranslator(context, source, methodEnvironment, wrapper, name);
        // Kept so that a bare super in this method, or in blocks within it, can re-read these
        // parameters.
        translator.methodArgs = args;
        // The return catch wraps the parameter reads as well as the body.
        final RubyNode bodyNode = new CatchReturnNode(context, section(node), methodEnvironment.getReturnID(), translator.translateParametersAndBody(node, args, body, false));
        // The root node is named after the method.
        return Truffle.getRuntime().createCallTarget(new RubyRootNode(context, section(node), methodEnvironment.getFrameDescriptor(), name, bodyNode));
    }

    @Override
    public RubyNode visitClassNode(ClassNode node) {
        return translateModuleBody(node, ModuleBodyNode.Kind.CLASS, node.cpath, node.superclass, node.body);
    }

    @Override
    public RubyNode visitModuleNode(ModuleNode node) {
        return translateModuleBody(node, ModuleBodyNode.Kind.MODULE, node.cpath, null, node.body);
    }

    @Override
    public RubyNode visitSClassNode(SClassNode node) {
        return translateModuleBody(node, ModuleBodyNode.Kind.SINGLETON_CLASS, node.receiver, null, node.body);
    }

    private RubyNode translateModuleBody(Node node, ModuleBodyNode.Kind kind, Node cpath, Node superclass, Node body) {
        final String name;
        final RubyNode lexicalParent;
        // class << obj has no name, and obj is its parent.
        if (kind == ModuleBodyNode.Kind.SINGLETON_CLASS) {
            name = null;
            lexicalParent = translate(cpath);
        } else if (cpath instanceof Colon2Node) {
            name = ((Colon2Node) cpath).name;
            lexicalParent = translate(((Colon2Node) cpath).scope);
        } else if (cpath instanceof Colon3Node) {
            name = ((Colon3Node) cpath).name;
            lexicalParent = objectClass(node);
        } else {
            // A plain B is defined in the module around the code.
            name = ((ConstNode) cpath).name;
            lexicalParent = lexicalModule(node);
        }
        // The body opens a new lexical scope nested in the current one.
        final LexicalScope lexicalScope = new LexicalScope(environment.getLexicalScope(), null);
        // Like a method, a module body has no parent environment and gets its own return id; its
        // translator gets a null methodName.
        final TranslatorEnvironment bodyEnvironment = new TranslatorEnvironment(context, null, null, false, new Object(), lexicalScope);
        final BodyTranslator translator = new BodyTranslator(context, source, bodyEnvironment, wrapper, null);
        final RubyNode bodyNode = translator.translateStatement(body);
        final CallTarget callTarget = Truffle.getRuntime().createCallTarget(new RubyRootNode(context, section(node), bodyEnvironment.getFrameDescriptor(), name == null ? "singleton class" : name, bodyNode));
        // An omitted superclass passes null, not a nil literal.
        return new ModuleBodyNode(context, section(node), kind, name, lexicalScope, callTarget, lexicalParent, superclass == null ? null : translate(superclass));
    }

    @Override
    public RubyNode visitAliasNode(AliasNode node) {
        // alias acts on the module around the code.
        return new org.jruby.truffle.nodes.methods.AliasNode(context, section(node), node.newName, node.oldName, lexicalModule(node));
    }

    // Control flow

    @Override
    public RubyNode visitAndNode(AndNode node) {
        // AndNode with last flag false is and: the right side runs only when the left is truthy.
        return new org.jruby.truffle.nodes.control.AndNode(context, section(node), translate(node.left), translate(node.right), false);
    }

    @Override
    public RubyNode visitOrNode(OrNode node) {
        // The same node with the flag true is or: the right side runs only when the left is nil or
        // false.
        return new org.jruby.truffle.nodes.control.AndNode(context, section(node), translate(node.left), translate(node.right), true);
    }

    @Override
    public RubyNode visitNotNode(NotNode node) {
        return new org.jruby.truffle.nodes.control.NotNode(context, section(node), condition(node.value));
    }

    @Override
    public RubyNode visitDefinedNode(DefinedNode node) {
        return new org.jruby.truffle.nodes.control.DefinedNode(context, section(node), translate(node.expression));
    }

    @Override
    public RubyNode visitIfNode(IfNode node) {
        // Missing branches become nil literals through translate.
        return new org.jruby.truffle.nodes.control.IfNode(context, section(node), condition(node.condition), translate(node.thenBody), translate(node.elseBody));
    }

    @Override
    public RubyNode visitWhileNode(WhileNode node) {
        BooleanCastNode condition = condition(node.condition);
        if (node.until) {
            // until is while with the condition negated and cast to a boolean again.
            condition = BooleanCastNodeFactory.create(context, section(node), new org.jruby.truffle.nodes.control.NotNode(context, section(node), condition));
        }
        // doWhile marks begin...end while, where the body runs once before the first test.
        return new org.jruby.truffle.nodes.control.WhileNode(context, section(node), condition, translate(node.body), node.doWhile);
    }

    @Override
    public RubyNode visitCaseNode(CaseNode node) {
        // case x when a, b then ... : the subject is kept in a temp and each value tried with ===.
        final SourceSection section = section(node);
        // A temp is made only when there is a subject; case with no subject tests each when value
        // for truthiness.
        final FrameSlot subject = node.subject == null ? null : environment.newTemp();
        RubyNode result = translate(node.elseBody);
        // The chain is built from the last when backwards, so each IfNode's else branch is the
        // rest of the chain. For case x when 1, 2 then A else C end the result is: if 1 === t or 2
        // === t then A else C.
        for (int n = node.whens.size() - 1; n >= 0; n--) {
            final WhenNode when = node.whens.get(n);
            RubyNode test = null;
            for (int v = when.values.size() - 1; v >= 0; v--) {
                final RubyNode value = translate(when.values.get(v));
                // A splat value is tested element by element through whenSplat. With no subject,
                // the value itself is the test; otherwise the value's === is called with the
                // subject.
                final RubyNode thisTest = value instanceof org.jruby.truffle.nodes.call.SplatNode
                        ? whenSplat(section(when), (org.jruby.truffle.nodes.call.SplatNode) value, subject == null ? null : readTemp(section, subject))
                        : subject == null ? value
                        : new RubyCallNode(context, section(when), "===", value, new RubyNode[]{readTemp(section, subject)}, null, false, false, false);
                // Values are folded right to left into ors, so they are tried left to right and
                // stop at the first match.
                test = test == null ? thisTest : new org.jruby.truffle.nodes.control.AndNode(context, section(when), thisTest, test, true);
            }
            result = new org.jruby.truffle.nodes.control.IfNode(context, section(when), BooleanCastNodeFactory.create(context, section(when), test), translate(when.body), result);
        }
        if (subject == null) {
            return result;
        }
        // The subject is stored first, then the chain runs against the temp.
        return new SequenceNode(context, section, WriteLocalVariableNodeFactory.create(context, section, subject, translate(node.subject)), result);
    }

    /** <code>when *values</code>: whether one of the values <code>===</code> the subject (with no subject, is true). */
    private RubyNode whenSplat(SourceSection section, final org.jruby.truffle.nodes.call.SplatNode splat, final RubyNode subjectRead) {
        return new RubyNode(context, section) {
            @Child private org.jruby.truffle.nodes.call.SplatNode values = splat;
            @Child private RubyNode subjectNode = subjectRead;
            @Child private org.jruby.truffle.nodes.dispatch.DispatchHeadNode caseEquality = new org.jruby.truffle.nodes.dispatch.DispatchHeadNode(context);

            @Override
            public Object execute(com.oracle.truffle.api.frame.VirtualFrame frame) {
                final Object subjectValue = subjectNode == null ? null : subjectNode.execute(frame);
                for (Object value : values.executeSplat(frame)) {
                    final Object result = subjectNode == null ? value : caseEquality.call(frame, value, "===", null, subjectValue);
                    // Truthiness is decided here directly: anything but false and nil counts, so a
                    // result of 0 is a match.
                    if (!(result instanceof Boolean && !(Boolean) result) && !(result instanceof org.jruby.truffle.runtime.core.RubyNilClass)) {
                        return true;
                    }
                }
                return false;
            }
        };
    }

    @Override
    public RubyNode visitWhenNode(WhenNode node) {
        throw new UnsupportedOperationException("when clauses are translated with their case");
    }

    @Override
    public RubyNode visitRescueNode(RescueNode node) {
        final List<org.jruby.truffle.nodes.control.RescueNode.RescueClause> translated = new ArrayList<>();
        for (RescueBodyNode rescue : node.rescues) {
            // rescue => e assigns $! through translateAssignment, so the target can be any
            // assignable form, such as @e.
            final RubyNode assignment = rescue.target == null ? null
                    : translateAssignment(rescue.target, new GlobalVariableNode(context, section(rescue), "$!", null));
            // A clause with no listed classes gets an empty array.
            translated.add(new org.jruby.truffle.nodes.control.RescueNode.RescueClause(context, section(rescue), translate(rescue.exceptionClasses), assignment, translate(rescue.body)));
        }
        return new org.jruby.truffle.nodes.control.RescueNode(context, section(node), translate(node.body),
                translated.toArray(new org.jruby.truffle.nodes.control.RescueNode.RescueClause[translated.size()]),
                node.elseBody == null ? null : translate(node.elseBody));
    }

    @Override
    public RubyNode visitRescueBodyNode(RescueBodyNode node) {
        throw new UnsupportedOperationException("rescue clauses are translated with their begin");
    }

    @Override
    public RubyNode visitEnsureNode(EnsureNode node) {
        return new org.jruby.truffle.nodes.control.EnsureNode(context, section(node), translate(node.body), translate(node.ensureBody));
    }

    @Override
    public RubyNode visitRetryNode(RetryNode node) {
        // retry carries no return id and no value.
        return new JumpNode(context, section(node), JumpNode.Kind.RETRY, null, null);
    }

    @Override
    public RubyNode visitReturnNode(ReturnNode node) {
        // The return id is the environment's own. In a method it is the method's id, in a proc
        // block it is inherited from the enclosing method, and in a lambda it is the lambda's
        // fresh id.
        return new JumpNode(context, section(node), JumpNode.Kind.RETURN, environment.getReturnID(), translate(node.value));
    }

    @Override
    public RubyNode visitBreakNode(BreakNode node) {
        // break carries its value but no return id.
        return new JumpNode(context, section(node), JumpNode.Kind.BREAK, null, translate(node.value));
    }

    @Override
    public RubyNode visitNextNode(NextNode node) {
        // next carries its value to the CatchNextNode around the block body.
        return new JumpNode(context, section(node), JumpNode.Kind.NEXT, null, translate(node.value));
    }

}
