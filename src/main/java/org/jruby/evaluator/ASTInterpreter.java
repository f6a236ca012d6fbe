/*
 * Evaluates Ruby parse trees directly: each ASTInterpreter pairs one self with one DynamicScope,
 * and node.accept dispatches to the visit method that computes a node's value, recursing through
 * eval. The static entries (runTopLevel, evalWithBinding, invokeMethod, InterpretedBlockBody.call)
 * and evalModuleBody each push a Frame and a scope onto the ThreadContext, build a fresh
 * interpreter, and pop both in finally, so the stacks stay balanced when a jump or exception
 * escapes. Return and break travel as JumpExceptions carrying identity tags stored on frames
 * (returnTag, breakTag); each catching site compares tags to decide whether the jump is its own.
 * Calls go through dispatch, which finds the method on the metaclass, enforces visibility and
 * reports native calls to any trace function.
 */
package org.jruby.evaluator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.jruby.Ruby;
import org.jruby.RubyArray;
import org.jruby.RubyClass;
import org.jruby.RubyException;
import org.jruby.RubyHash;
import org.jruby.RubyKernel;
import org.jruby.RubyMatchData;
import org.jruby.RubyModule;
import org.jruby.RubyProc;
import org.jruby.RubyRegexp;
import org.jruby.RubyString;
import org.jruby.RubySymbol;
import org.jruby.ast.*;
import org.jruby.exceptions.HardExit;
import org.jruby.exceptions.JumpException.BreakJump;
import org.jruby.exceptions.JumpException.NextJump;
import org.jruby.exceptions.JumpException.RetryJump;
import org.jruby.exceptions.JumpException.ReturnJump;
import org.jruby.exceptions.RaiseException;
import org.jruby.internal.runtime.methods.DynamicMethod;
import org.jruby.internal.runtime.methods.InterpretedMethod;
import org.jruby.parser.Parser;
import org.jruby.parser.SyntaxException;
import org.jruby.runtime.Arity;
import org.jruby.runtime.Block;
import org.jruby.runtime.BlockBody;
import org.jruby.runtime.BlockCallback;
import org.jruby.runtime.DynamicScope;
import org.jruby.runtime.Frame;
import org.jruby.runtime.Helpers;
import org.jruby.runtime.StaticScope;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

/**
 * The classic runtime's evaluator: walks the parse tree of one body (script, method, block,
 * class body) with its self and local scope. Frames on the ThreadContext carry file, line and
 * name for backtraces; break, next, return and retry travel as JumpExceptions.
 */
public class ASTInterpreter implements NodeVisitor<IRubyObject> {
    /**
     * The thread state whose frame and scope stacks the interpreter reads; eval updates the
     * current frame's line before each node.
     */
    private final ThreadContext context;
    private final Ruby runtime;
    /**
     * The receiver for self, bare calls, instance variables and the protected check; it is fixed
     * per instance, so module bodies and blocks build their own interpreter.
     */
    private final IRubyObject self;
    /**
     * Local variable storage for this body; its static scope also supplies the cref for constants,
     * class variables, defs and aliases.
     */
    private final DynamicScope scope;

    public ASTInterpreter(ThreadContext context, IRubyObject self, DynamicScope scope) {
        this.context = context;
        this.runtime = context.runtime;
        this.self = self;
        this.scope = scope;
    }

    // entries

    /** Parses with the shared parser; a syntax error raises SyntaxError "file:line: reason". */
    public static RootNode parse(Ruby runtime, String file, String source, int line, Collection<String> knownLocals) {
        // knownLocals are handed to the parser as names already in scope, as evalWithBinding does
        // with its scope's names.
        try {
            return Parser.parse(file, source, line, knownLocals);
        } catch (SyntaxException e) {
            throw runtime.newSyntaxError(e.getFile() + ":" + e.getLine() + ": " + e.getMessage());
        }
    }

    /** Runs a parsed main script at top level (self main, a fresh scope). */
    public static IRubyObject runRoot(ThreadContext context, RootNode root) {
        return runTopLevel(context, root, null, false);
    }

    /** Runs a parsed file at top level as require and load do. */
    public static IRubyObject loadRoot(ThreadContext context, RootNode root) {
        return runTopLevel(context, root, "<top (required)>", false);
    }

    /**
     * As loadRoot; with wrap (load's second argument) the file runs under a new anonymous module,
     * self a clone of main extended with it, so its constants and methods stay in that module.
     */
    public static IRubyObject loadRoot(ThreadContext context, RootNode root, boolean wrap) {
        return runTopLevel(context, root, "<top (required)>", wrap);
    }

    /**
     * Shared by the three public entries: without wrap the cref is Object alone, so definitions
     * land on Object; with wrap a new module becomes the innermost cref.
     */
    private static IRubyObject runTopLevel(ThreadContext context, RootNode root, String label, boolean wrap) {
        Ruby runtime = context.runtime;
        IRubyObject self = runtime.getTopSelf();
        // A cref with no parent is what visitDefnNode treats as top level, which makes defs there
        // private methods of Object.
        StaticScope cref = new StaticScope(runtime.getObject(), null);
        if (wrap) {
            // The module has no name or container; it is reached only through the singleton class
            // of the cloned main, so main's own singleton class does not include it.
            RubyModule module = RubyModule.newModule(runtime, null, null);
            self = RubyKernel.rbClone(self);
            self.getSingletonClass().includeModule(module);
            cref = new StaticScope(module, cref);
        }
        Frame frame = new Frame(label, root.file, root.getLine(), self, Block.NULL_BLOCK, runtime.getObject());
        // A fresh identity tag: a top-level return reaches the catch below carrying this tag and
        // ends the script with its value.
        frame.returnTag = new Object();
        DynamicScope scope = new DynamicScope(cref, null);
        scope.setBody(root.body);
        context.pushFrame(frame);
        context.pushScope(scope);
        try {
            return new ASTInterpreter(context, self, scope).eval(root.body);
        } catch (ReturnJump jump) {
            // A return carrying another frame's tag cannot be satisfied here and becomes a
            // LocalJumpError.
            if (jump.tag == frame.returnTag) return jump.value;
            throw runtime.newLocalJumpError("unexpected return");
        } catch (BreakJump | NextJump jump) {
            // No loop or block call remains above the top level to take a break or next.
            throw runtime.newLocalJumpError("break from proc-closure");
        } finally {
            // Popped in reverse order of pushing, scope before frame, whatever escapes the body.
            context.popScope();
            context.popFrame();
        }
    }

    /**
     * Evaluates source in a local scope (eval with a binding): its locals are known to the code,
     * new ones are made in scope (a fresh layer, or a binding's own). frame gives the method name,
     * self and block.
     */
    public static IRubyObject evalWithBinding(ThreadContext context, IRubyObject self, DynamicScope scope, Frame frame,
                                              String source, String file, int line) {
        // Passing the scope's names lets the parsed code read the existing locals as variables.
        RootNode root = parse(context.runtime, file, source, line, scope.getAllNames());
        // The eval frame copies the given frame's name, block and class but takes its own file and
        // line, so backtraces point into the evaluated source.
        Frame evalFrame = new Frame(frame.getName(), file, line, self, frame.getBlock(), frame.getKlazz());
        evalFrame.setBlockFrame(frame.isBlockFrame());
        // Sharing returnTag and breakTag makes return or break in the evaluated code unwind to
        // where they would from the given frame's own code; nothing here catches them, so they
        // pass through.
        evalFrame.returnTag = frame.returnTag;
        evalFrame.breakTag = frame.breakTag;
        // The caller's scope itself is pushed rather than a child of it, so locals the code
        // assigns stay in that scope afterwards.
        DynamicScope evalScope = scope;
        context.pushFrame(evalFrame);
        context.pushScope(evalScope);
        try {
            return new ASTInterpreter(context, self, evalScope).eval(root.body);
        } finally {
            context.popScope();
            context.popFrame();
        }
    }

    /** Runs a def'd method: binds its parameters in a new scope and evaluates its body. */
    public static IRubyObject invokeMethod(ThreadContext context, InterpretedMethod method, IRubyObject self, IRubyObject[] args, Block block) {
        // The frame's class is the class that defined the method, not the receiver's class.
        Frame frame = new Frame(method.getName(), method.getFile(), method.getLine(), self, block, method.getImplementationClass());
        // Each call gets its own tag, so a return ends only this invocation, even when the same
        // method is active several times in recursion.
        frame.returnTag = new Object();
        DynamicScope scope = new DynamicScope(method.getStaticScope(), null);
        // Storing the method on the scope is what lets super, bare super and defined?(super) find
        // the current method and its parameters.
        scope.setMethod(method);
        scope.setBody(method.getBody());
        context.pushFrame(frame);
        context.pushScope(scope);
        try {
            // The call event is reported inside the try, so the return event in finally is paired
            // with it even when binding the arguments fails.
            RubyKernel.callTraceFunction(context, "call", frame.getFile(), frame.getLine());
            ASTInterpreter interpreter = new ASTInterpreter(context, self, scope);
            // strict is true: a method checks its argument count and raises ArgumentError before
            // the body runs.
            interpreter.bindArguments(method.getArgsNode(), args, block, true);
            IRubyObject value = interpreter.eval(method.getBody());
            // On normal completion the frame line moves to the method's end, so the return trace
            // event reports that line; a ReturnJump skips this and keeps the return statement's
            // line.
            frame.setLine(method.getEndLine());
            return value;
        } catch (ReturnJump jump) {
            if (jump.tag == frame.returnTag) return jump.value;
            // A return from a proc whose creating frame belongs to an outer method carries that
            // method's tag and keeps unwinding.
            throw jump;
        } finally {
            RubyKernel.callTraceFunction(context, "return", frame.getFile(), frame.getLine());
            context.popScope();
            context.popFrame();
        }
    }

    /** The arity of a parameter list: required count, negative when optional or rest follow. */
    public static Arity arityOf(ArgsNode args) {
        // Example: two pre, one post and one optional give Arity.required(3), while just a, b give
        // Arity.fixed(2); a null list takes no arguments.
        if (args == null) return Arity.NO_ARGUMENTS;
        int required = args.pre.size() + args.post.size();
        if (args.rest != null || !args.optional.isEmpty()) return Arity.required(required);
        return Arity.fixed(required);
    }

    /** The body of a literal block or lambda. */
    static final class InterpretedBlockBody extends BlockBody {
        private final ArgsNode args;
        private final Node body;
        private final String file;
        private final int line;

        InterpretedBlockBody(ArgsNode args, Node body, String file, int line) {
            this.args = args;
            this.body = body;
            this.file = file;
            this.line = line;
        }

        @Override
        public IRubyObject call(ThreadContext context, Block block, IRubyObject[] values, boolean yielded, Block blockArg) {
            // The creating frame lends its method name, block and class, so a yield inside the
            // block goes to the enclosing method's block.
            Frame creator = block.getFrame();
            Frame frame = new Frame(creator.getName(), file, line, block.getSelf(), creator.getBlock(), creator.getKlazz());
            frame.setBlockFrame(true);
            // A proc returns from its creating method, so it reuses that frame's tag; a lambda
            // gets its own tag so return ends only the lambda.
            frame.returnTag = block.isLambda() ? new Object() : creator.returnTag;
            frame.breakTag = block.getBreakTag();
            // Special variables are read and written through the creator's frame rather than this
            // block frame.
            frame.setSpecialVariablesFrame(creator);
            // The new scope's parent is the captured scope, so the body sees enclosing locals
            // while its own new locals belong to this call.
            DynamicScope scope = new DynamicScope(block.getScope().getStaticScope(), block.getScope());
            scope.setBody(body);
            context.pushFrame(frame);
            context.pushScope(scope);
            try {
                // Checks for pending thread events once per block call.
                context.pollThreadEvents();
                ASTInterpreter interpreter = new ASTInterpreter(context, block.getSelf(), scope);
                // A block without parameters ignores its values; a non-lambda block binds loosely,
                // padding with nil and dropping extras.
                if (args != null) interpreter.bindArguments(args, values, blockArg, block.isLambda());
                return interpreter.eval(body);
            } catch (NextJump jump) {
                // next ends only this call of the block, and its value becomes the block's result.
                return jump.value;
            } catch (BreakJump jump) {
                // A lambda takes a break aimed at its own break tag as its return value; a proc's
                // break propagates to the call that passed the literal block.
                if (block.isLambda() && jump.tag == block.getBreakTag()) return jump.value;
                throw jump;
            } catch (ReturnJump jump) {
                if (block.isLambda() && jump.tag == frame.returnTag) return jump.value;
                throw jump;
            } finally {
                context.popScope();
                context.popFrame();
            }
        }

        @Override
        public Arity arity() {
            return arityOf(args);
        }

        @Override
        public String getFile() {
            return file;
        }

        @Override
        public int getLine() {
            return line;
        }
    }

    // helpers

    public IRubyObject eval(Node node) {
        // A null child, such as a missing else or empty body, evaluates to nil, so visit methods
        // eval optional fields without checks.
        if (node == null) return runtime.getNil();
        Frame frame = context.getCurrentFrame();
        // The line trace event fires only when the line changes, so several nodes on one line give
        // one event; the line is set before the callback so the hook sees the new line in the
        // frame.
        if (runtime.getTraceFunction() != null && frame.getLine() != node.getLine()) {
            frame.setLine(node.getLine());
            RubyKernel.callTraceFunction(context, "line", frame.getFile(), node.getLine());
        }
        // Kept current even without a trace function, since later calls and errors read the
        // frame's line.
        frame.setLine(node.getLine());
        return node.accept(this);
    }

    private String file() {
        return context.getCurrentFrame().getFile();
    }

    /**
     * The lexical module chain; its innermost module receives defs, constants and aliases.
     */
    private StaticScope cref() {
        return scope.getStaticScope();
    }

    private IRubyObject nil() {
        return runtime.getNil();
    }

    /** Binds a method's or block's parameters; strict (methods, lambdas) checks the count. */
    void bindArguments(ArgsNode args, IRubyObject[] values, Block block, boolean strict) {
        int pre = args.pre.size();
        int post = args.post.size();
        int optional = args.optional.size();
        int required = pre + post;
        if (strict) {
            // A rest parameter allows any number of extra arguments (-1 as maximum); otherwise at
            // most required plus optional are accepted.
            Arity.checkArgumentCount(runtime, values, required, args.rest != null ? -1 : required + optional);
        } else if (values.length == 1 && values[0] instanceof RubyArray
                && (required + optional > 1 || (args.rest != null && required + optional > 0))) {
            // A loose block given one Array spreads it over its parameters when it takes more than
            // one, or a rest plus at least one other; for example |a, b| yielded [1, 2] binds a=1
            // and b=2, while |a| keeps the whole array.
            values = ((RubyArray) values[0]).toJavaArray();
        }
        // Missing values become nil and surplus ones are dropped; only strict mode rejects a wrong
        // count.
        int n = values.length;
        for (int i = 0; i < pre; i++) bindParameter(args.pre.get(i), i < n ? values[i] : nil());
        // Values beyond the required ones fill optionals left to right. Example: one pre, two
        // optional, one post and 3 values give available 1, so the first optional takes values[1],
        // the second evaluates its default, restStart is 2, postStart is max(2, 3-1)=2 and the
        // post takes values[2].
        int available = Math.max(0, n - required);
        int usedOptional = Math.min(optional, available);
        for (int i = 0; i < optional; i++) {
            LocalAsgnNode asgn = (LocalAsgnNode) args.optional.get(i);
            // Defaults are evaluated in this scope after the pre and earlier optional parameters
            // are bound, so a default may refer to them.
            scope.setLocalValue(asgn.name, i < usedOptional ? values[pre + i] : eval(asgn.value));
        }
        int restStart = pre + usedOptional;
        // Posts take the last values but never reach back into ones already given to pre or
        // optionals; with too few values they start at restStart and the missing ones get nil.
        int postStart = Math.max(restStart, n - post);
        // An empty rest name binds nothing, though the rest still widens the count check above.
        if (args.rest != null && !args.rest.isEmpty()) {
            List<IRubyObject> rest = new ArrayList<IRubyObject>();
            for (int i = restStart; i < postStart; i++) rest.add(values[i]);
            scope.setLocalValue(args.rest, runtime.newArray(rest));
        }
        for (int i = 0; i < post; i++) {
            int index = postStart + i;
            bindParameter(args.post.get(i), index < n ? values[index] : nil());
        }
        if (args.block != null) {
            // The block parameter gets a Proc wrapping the passed block, a lambda kept as a lambda
            // and anything else as a proc, or nil when no block was passed.
            scope.setLocalValue(args.block, block.isGiven() ? RubyProc.newProc(runtime, block, block.getType() == Block.Type.LAMBDA ? Block.Type.LAMBDA : Block.Type.PROC) : nil());
        }
    }

    /**
     * A nested pattern such as |(a, b), c| destructures its value like a multiple assignment;
     * other target kinds go through assign.
     */
    private void bindParameter(Node param, IRubyObject value) {
        if (param instanceof ArgumentNode) {
            scope.setLocalValue(((ArgumentNode) param).name, value);
        } else if (param instanceof MultipleAsgnNode) {
            multipleAssign((MultipleAsgnNode) param, toArrayList(value));
        } else {
            assign(param, value);
        }
    }

    /** The values of a parameter list or argument list, splats expanded. */
    private IRubyObject[] evalArgs(List<Node> args) {
        // Arguments are evaluated left to right; for example (1, *[2, 3], 4) gives four values.
        if (args == null || args.isEmpty()) return IRubyObject.NULL_ARRAY;
        List<IRubyObject> values = new ArrayList<IRubyObject>();
        for (Node arg : args) {
            if (arg instanceof SplatNode) values.addAll(splat(eval(((SplatNode) arg).value)));
            else values.add(eval(arg));
        }
        return values.toArray(new IRubyObject[values.size()]);
    }

    /** *value: an Array's elements, nothing for nil, else to_a if the class defines it, else the value. */
    private List<IRubyObject> splat(IRubyObject value) {
        if (value instanceof RubyArray) return ((RubyArray) value).getList();
        if (value.isNil()) return new ArrayList<IRubyObject>();
        // Only a to_a found by Helpers.findOverride is called; a result that is not an Array falls
        // through to wrapping the value itself as one element.
        DynamicMethod toA = Helpers.findOverride(value, "to_a");
        if (toA != null) {
            IRubyObject array = toA.call(context, value, value.getMetaClass(), "to_a");
            if (array instanceof RubyArray) return ((RubyArray) array).getList();
        }
        return Arrays.asList(value);
    }

    /** The elements a multiple assignment takes from value. */
    private List<IRubyObject> toArrayList(IRubyObject value) {
        // Unlike splat there is no conversion: any non-Array, nil included, becomes one value, so
        // a, b = nil sets both to nil.
        if (value instanceof RubyArray) return ((RubyArray) value).getList();
        return Arrays.asList(value);
    }

    /**
     * Calls name on receiver as a call node does (functional: no receiver, private allowed). An
     * unbound != negates ==.
     */
    private IRubyObject dispatch(IRubyObject receiver, String name, IRubyObject[] args, Block block, boolean functional, boolean vcall, int line) {
        RubyClass klass = receiver.getMetaClass();
        DynamicMethod method = klass.searchMethod(name);
        // The caller's line is recorded before the call, so an error raised inside reports this
        // call site.
        context.getCurrentFrame().setLine(line);
        // Thread events are polled on every call, giving a check point even in recursion without
        // loops.
        context.pollThreadEvents();
        // Applies only when no != is found on the class at all; == is then dispatched the same way
        // and its truthiness negated, so x != y with only == defined returns false when x == y is
        // truthy.
        if (method == null && name.equals("!=") && args.length == 1 && klass.searchMethod("==") != null) {
            return runtime.newBoolean(!dispatch(receiver, "==", args, block, functional, false, line).isTrue());
        }
        // vcall is passed on so method_missing can tell a bare identifier from an explicit call.
        if (method == null) return Helpers.callMethodMissing(context, receiver, name, args, block, vcall);
        // Functional calls, with no receiver, skip both visibility checks and may reach private
        // and protected methods.
        if (!functional) {
            Visibility visibility = method.getVisibility();
            if (visibility == Visibility.PRIVATE) {
                throw runtime.newNoMethodError("private method '" + name + "' called for " + Helpers.describe(receiver), name);
            }
            // A protected method passes when the caller's self is an instance of the class that
            // defined it.
            if (visibility == Visibility.PROTECTED && !method.getImplementationClass().isInstance(self)) {
                throw runtime.newNoMethodError("protected method '" + name + "' called for " + Helpers.describe(receiver), name);
            }
        }
        return callTraced(method, receiver, klass, name, args, block, line);
    }

    /** Calls method; one written in Java is reported to the trace function as c-call and c-return. */
    private IRubyObject callTraced(DynamicMethod method, IRubyObject receiver, RubyClass klass, String name, IRubyObject[] args, Block block, int line) {
        // Interpreted methods report their own call and return events in invokeMethod, so only
        // native ones are reported here.
        if (method.isNative()) RubyKernel.callTraceFunction(context, "c-call", file(), line, name, method.getImplementationClass());
        IRubyObject result = method.callWith(context, receiver, klass, name, args, block);
        if (method.isNative()) RubyKernel.callTraceFunction(context, "c-return", file(), line, name, method.getImplementationClass());
        return result;
    }

    /** The block a call passes: a literal block, &amp;value, or none. */
    private Block blockFor(Node node) {
        // A literal block captures this interpreter's self and scope and the current frame, which
        // become the block's self, enclosing locals and creator frame when it runs.
        if (node == null) return Block.NULL_BLOCK;
        if (node instanceof IterNode) {
            IterNode iter = (IterNode) node;
            return new Block(new InterpretedBlockBody(iter.args, iter.body, file(), iter.getLine()), self, scope, context.getCurrentFrame());
        }
        // Any other block node is a BlockPassNode; its value is converted by procBlock.
        IRubyObject value = eval(((BlockPassNode) node).value);
        return procBlock(value);
    }

    /**
     * Converts an &value: nil means no block, a Proc passes its own block, a Symbol becomes a
     * block calling that method on its first argument, and anything else must answer to_proc with
     * a Proc or a TypeError is raised.
     */
    private Block procBlock(IRubyObject value) {
        if (value.isNil()) return Block.NULL_BLOCK;
        if (value instanceof RubyProc) return ((RubyProc) value).getBlock();
        if (value instanceof RubySymbol) {
            final String name = value.asJavaString();
            // Example: [1, 2].map(&:to_s) calls 1.to_s, then 2.to_s; any further block arguments
            // become the method's arguments.
            return Block.newCallBlock(context, Arity.required(1), new BlockCallback() {
                @Override
                public IRubyObject call(ThreadContext context, IRubyObject[] args, Block block) {
                    if (args.length == 0) throw context.runtime.newArgumentError("no receiver given");
                    return Helpers.invoke(context, args[0], name, Arrays.copyOfRange(args, 1, args.length), block);
                }
            });
        }
        if (value.respondsTo("to_proc")) {
            IRubyObject proc = value.callMethod(context, "to_proc");
            if (proc instanceof RubyProc) return ((RubyProc) proc).getBlock();
        }
        throw runtime.newTypeError("wrong argument type " + value.getType().getName() + " (expected Proc)");
    }

    /** Runs a call with its block, taking a break out of a literal block as the call's value. */
    private IRubyObject callWithBlock(IRubyObject receiver, String name, IRubyObject[] args, Node blockNode, boolean functional, int line) {
        // Only a literal block's break belongs to this call; a block passed with & keeps the break
        // tag it already had, so its break is not caught here.
        Block block = blockFor(blockNode);
        if (!(blockNode instanceof IterNode)) return dispatch(receiver, name, args, block, functional, false, line);
        try {
            return dispatch(receiver, name, args, block, functional, false, line);
        } catch (BreakJump jump) {
            // The tag is this block's own, so a break meant for an outer block or loop passes on.
            if (jump.tag == block.getBreakTag()) return jump.value;
            throw jump;
        }
    }

    /**
     * An explicit self receiver counts as functional; attribute assignment and operator assignment
     * use this so self.x = v can reach a private setter, while visitCallNode does not.
     */
    private static boolean isFunctional(Node receiver) {
        return receiver == null || receiver instanceof SelfNode;
    }

    /** The text of interpolated parts; each value's to_s by dispatch where bound. */
    private String buildString(List<Node> parts) {
        StringBuilder buf = new StringBuilder();
        for (Node part : parts) {
            // Literal text is appended as is, without evaluation.
            if (part instanceof StrNode) {
                buf.append(((StrNode) part).value);
                continue;
            }
            IRubyObject value = eval(part);
            if (value instanceof RubyString) {
                buf.append(value.asJavaString());
                continue;
            }
            // A to_s found on the value's class is called directly; if it returns something other
            // than a String, the value's default to_s is used instead.
            DynamicMethod toS = value.getMetaClass().searchMethod("to_s");
            IRubyObject string = toS == null ? value.to_s() : toS.call(context, value, value.getMetaClass(), "to_s");
            buf.append(string instanceof RubyString ? string.asJavaString() : value.to_s().asJavaString());
        }
        return buf.toString();
    }

    /** The module class variables here belong to: the lexical class, past singleton classes. */
    private RubyModule cvarBase() {
        // Example: inside class << Foo the cref module is Foo's singleton, attached to Foo, so
        // class variables resolve on Foo; for a plain object's singleton the object's class is
        // used.
        RubyModule module = cref().getModule();
        while (module.isSingleton()) {
            IRubyObject attached = ((RubyClass) module).getAttached();
            module = attached instanceof RubyModule ? (RubyModule) attached : attached.getType();
        }
        return module;
    }

    /** A constant by lexical scope, then the ancestors of the innermost module, then Object. */
    private IRubyObject lookupConstant(String name) {
        IRubyObject value = findConstant(name);
        if (value != null) return value;
        RubyModule module = cref().getModule();
        // The error names the constant relative to the innermost module, and bare when that module
        // is Object.
        String full = module == runtime.getObject() ? name : module.getName() + "::" + name;
        throw runtime.newNameError("uninitialized constant " + full, name);
    }

    private IRubyObject findConstant(String name) {
        // Walks lexical scopes from innermost outward, skipping the parentless outermost one, then
        // searches the innermost module's ancestors; so in module A; X = 1; class B; X; end; end,
        // X is found in A although B does not inherit from A.
        for (StaticScope s = cref(); s != null && s.getParent() != null; s = s.getParent()) {
            IRubyObject value = s.getModule().getConstantAt(name);
            if (value != null) return value;
        }
        return cref().getModule().getConstantFromAncestors(name);
    }

    private RubyModule moduleValue(Node node) {
        IRubyObject value = eval(node);
        // Used where a namespace is required, as in Foo::Bar or class Foo::Bar; anything but a
        // module raises TypeError naming its inspect output.
        if (!(value instanceof RubyModule)) throw runtime.newTypeError(value.inspect().asJavaString() + " is not a class/module");
        return (RubyModule) value;
    }

    /** Assigns value to a target node (a variable, attribute, element or nested target). */
    private void assign(Node target, IRubyObject value) {
        // Handles the targets of multiple assignment, nested parameters and rescue =>, which carry
        // no value of their own, so it mirrors the visit methods but stores the given value.
        if (target instanceof LocalAsgnNode) {
            scope.setValue(((LocalAsgnNode) target).name, value);
        } else if (target instanceof InstAsgnNode) {
            self.setInstanceVariable(((InstAsgnNode) target).name, value);
        } else if (target instanceof GlobalAsgnNode) {
            runtime.getGlobalVariables().set(((GlobalAsgnNode) target).name, value);
        } else if (target instanceof ClassVarAsgnNode) {
            cvarBase().setClassVar(((ClassVarAsgnNode) target).name, value);
        } else if (target instanceof ConstDeclNode) {
            ConstDeclNode decl = (ConstDeclNode) target;
            constantTarget(decl.scope).setConstant(decl.name, value);
        } else if (target instanceof AttrAssignNode) {
            AttrAssignNode attr = (AttrAssignNode) target;
            IRubyObject receiver = eval(attr.receiver);
            IRubyObject[] args = evalArgs(attr.args);
            // The assigned value is appended after any index arguments, so an element target calls
            // its writer with (index..., value).
            IRubyObject[] all = Arrays.copyOf(args, args.length + 1);
            all[args.length] = value;
            dispatch(receiver, attr.name, all, Block.NULL_BLOCK, isFunctional(attr.receiver), false, attr.getLine());
        } else if (target instanceof MultipleAsgnNode) {
            multipleAssign((MultipleAsgnNode) target, toArrayList(value));
        } else if (target instanceof SplatNode) {
            assign(((SplatNode) target).value, value);
        } else if (target instanceof ArgumentNode) {
            scope.setLocalValue(((ArgumentNode) target).name, value);
        } else if (!(target instanceof StarNode)) {
            throw runtime.newRuntimeError("cannot assign to " + target.getClass().getSimpleName());
        }
    }

    /**
     * No scope means the innermost lexical module, a Colon3Node without a name means Object, and
     * otherwise the scope expression must yield a module.
     */
    private RubyModule constantTarget(Node scopeNode) {
        if (scopeNode == null) return cref().getModule();
        if (scopeNode instanceof Colon3Node && ((Colon3Node) scopeNode).name == null) return runtime.getObject();
        return moduleValue(scopeNode);
    }

    /**
     * Example: a, *b, c = 1, 2, 3, 4 has one pre and one post, postStart max(1, 3)=3, so a=1,
     * b=[2, 3] and c=4; with only the value 1, postStart is 1, b is [] and c is nil.
     */
    private void multipleAssign(MultipleAsgnNode node, List<IRubyObject> values) {
        int n = values.size();
        int pre = node.pre.size();
        // A null post list is treated as none.
        int post = node.post == null ? 0 : node.post.size();
        for (int i = 0; i < pre; i++) assign(node.pre.get(i), i < n ? values.get(i) : nil());
        int postStart = Math.max(pre, n - post);
        if (node.rest != null) {
            List<IRubyObject> rest = new ArrayList<IRubyObject>();
            for (int i = pre; i < postStart; i++) rest.add(values.get(i));
            assign(node.rest, runtime.newArray(rest));
        }
        for (int i = 0; i < post; i++) {
            int index = postStart + i;
            assign(node.post.get(i), index < n ? values.get(index) : nil());
        }
    }

    /** Runs a class, module or singleton class body with the module as self and cref. */
    private IRubyObject evalModuleBody(RubyModule module, Node body, String label, int line, int endLine) {
        // The module is both self and the frame's class for the body.
        Frame frame = new Frame(label, file(), line, module, Block.NULL_BLOCK, module);
        frame.returnTag = new Object();
        // The body's locals start empty, with no parent scope, and its cref nests the module
        // inside the current one, so constants set in the body land in the module and outer
        // lexical constants stay visible.
        DynamicScope bodyScope = new DynamicScope(new StaticScope(module, cref()), null);
        bodyScope.setBody(body);
        context.pushFrame(frame);
        context.pushScope(bodyScope);
        try {
            RubyKernel.callTraceFunction(context, "class", frame.getFile(), line);
            return new ASTInterpreter(context, module, bodyScope).eval(body);
        } finally {
            // The end event is reported with the closing line even when the body raises.
            RubyKernel.callTraceFunction(context, "end", frame.getFile(), endLine);
            context.popScope();
            context.popFrame();
        }
    }

    /** The Ruby exception for a Java throwable the rescue clauses can see, or null. */
    private RaiseException asRaise(Throwable e) {
        // A Java stack overflow becomes a SystemStackError that rescue clauses can match; any
        // other throwable gives null.
        if (e instanceof RaiseException) return (RaiseException) e;
        if (e instanceof StackOverflowError) return runtime.newRaiseException(runtime.getClass("SystemStackError"), "stack level too deep");
        return null;
    }

    // literals

    @Override
    public IRubyObject visitRootNode(RootNode node) {
        return eval(node.body);
    }

    @Override
    public IRubyObject visitBlockNode(BlockNode node) {
        // An empty body yields nil; otherwise the value is the last statement's.
        IRubyObject result = nil();
        for (Node statement : node.statements) result = eval(statement);
        return result;
    }

    @Override
    public IRubyObject visitNilNode(NilNode node) {
        return nil();
    }

    @Override
    public IRubyObject visitTrueNode(TrueNode node) {
        return runtime.getTrue();
    }

    @Override
    public IRubyObject visitFalseNode(FalseNode node) {
        return runtime.getFalse();
    }

    @Override
    public IRubyObject visitSelfNode(SelfNode node) {
        return self;
    }

    @Override
    public IRubyObject visitFixnumNode(FixnumNode node) {
        return runtime.newFixnum(node.value);
    }

    @Override
    public IRubyObject visitBignumNode(BignumNode node) {
        return runtime.newInteger(node.value);
    }

    @Override
    public IRubyObject visitFloatNode(FloatNode node) {
        return runtime.newFloat(node.value);
    }

    @Override
    public IRubyObject visitStrNode(StrNode node) {
        return literal(node.value);
    }

    /** A string literal's value: a binary string where its \x or octal escapes are not UTF-8. */
    private IRubyObject literal(String text) {
        byte[] bytes = RubyString.escapedBytes(text);
        return bytes == null ? runtime.newString(text) : RubyString.newString(runtime, bytes);
    }

    @Override
    public IRubyObject visitDStrNode(DStrNode node) {
        return literal(buildString(node.parts));
    }

    @Override
    public IRubyObject visitXStrNode(XStrNode node) {
        // A backtick command is a functional call to self's ` method with the built string, so any
        // definition of that method found on self's class is used.
        IRubyObject command = runtime.newString(buildString(node.parts));
        return dispatch(self, "`", new IRubyObject[] {command}, Block.NULL_BLOCK, true, false, node.getLine());
    }

    @Override
    public IRubyObject visitSymbolNode(SymbolNode node) {
        return runtime.newSymbol(node.name);
    }

    @Override
    public IRubyObject visitDSymbolNode(DSymbolNode node) {
        return runtime.newSymbol(buildString(node.parts));
    }

    @Override
    public IRubyObject visitRegexpNode(RegexpNode node) {
        // The parts are joined first and the result compiled with the option letters each time
        // this node runs.
        return RubyRegexp.newRegexp(runtime, buildString(node.parts), node.options);
    }

    @Override
    public IRubyObject visitArrayNode(ArrayNode node) {
        return runtime.newArray(evalArgs(node.elements));
    }

    @Override
    public IRubyObject visitHashNode(HashNode node) {
        // Keys and values are evaluated pairwise in source order; a repeated key keeps the later
        // value.
        RubyHash hash = runtime.newHash();
        for (int i = 0; i < node.keys.size(); i++) {
            IRubyObject key = eval(node.keys.get(i));
            hash.op_aset(context, key, eval(node.values.get(i)));
        }
        return hash;
    }

    @Override
    public IRubyObject visitDotNode(DotNode node) {
        // begin is evaluated before end, keeping left-to-right order.
        IRubyObject begin = eval(node.begin);
        return runtime.newRange(begin, eval(node.end), node.exclusive);
    }

    // variables

    @Override
    public IRubyObject visitLocalVarNode(LocalVarNode node) {
        IRubyObject value = scope.getValue(node.name);
        // A local with no stored value reads as nil.
        return value == null ? nil() : value;
    }

    @Override
    public IRubyObject visitLocalAsgnNode(LocalAsgnNode node) {
        IRubyObject value = eval(node.value);
        scope.setValue(node.name, value);
        return value;
    }

    @Override
    public IRubyObject visitInstVarNode(InstVarNode node) {
        IRubyObject value = self.getInstanceVariable(node.name);
        // An unset instance variable reads as nil.
        return value == null ? nil() : value;
    }

    @Override
    public IRubyObject visitInstAsgnNode(InstAsgnNode node) {
        IRubyObject value = eval(node.value);
        self.setInstanceVariable(node.name, value);
        return value;
    }

    @Override
    public IRubyObject visitClassVarNode(ClassVarNode node) {
        // Reads through cvarBase, so class variables in singleton class bodies resolve on the
        // attached class.
        return cvarBase().getClassVar(node.name);
    }

    @Override
    public IRubyObject visitClassVarAsgnNode(ClassVarAsgnNode node) {
        IRubyObject value = eval(node.value);
        cvarBase().setClassVar(node.name, value);
        return value;
    }

    @Override
    public IRubyObject visitGlobalVarNode(GlobalVarNode node) {
        return runtime.getGlobalVariables().get(node.name);
    }

    @Override
    public IRubyObject visitGlobalAsgnNode(GlobalAsgnNode node) {
        IRubyObject value = eval(node.value);
        return runtime.getGlobalVariables().set(node.name, value);
    }

    @Override
    public IRubyObject visitNthRefNode(NthRefNode node) {
        IRubyObject match = context.getBackRef();
        // Without a current match the group reads as nil.
        return match instanceof RubyMatchData ? ((RubyMatchData) match).group(node.index) : nil();
    }

    @Override
    public IRubyObject visitConstNode(ConstNode node) {
        return lookupConstant(node.name);
    }

    @Override
    public IRubyObject visitColon2Node(Colon2Node node) {
        // The left side must evaluate to a module, and the name is then looked up in it, not
        // lexically.
        return moduleValue(node.scope).getConstant(node.name);
    }

    @Override
    public IRubyObject visitColon3Node(Colon3Node node) {
        // ::Name looks only in Object, ignoring the lexical scope.
        return runtime.getObject().getConstant(node.name);
    }

    @Override
    public IRubyObject visitConstDeclNode(ConstDeclNode node) {
        // The target module is resolved before the value is evaluated.
        RubyModule module = constantTarget(node.scope);
        IRubyObject value = eval(node.value);
        return module.setConstant(node.name, value);
    }

    // assignment

    @Override
    public IRubyObject visitAttrAssignNode(AttrAssignNode node) {
        IRubyObject receiver = eval(node.receiver);
        IRubyObject[] args = evalArgs(node.args);
        dispatch(receiver, node.name, args, Block.NULL_BLOCK, isFunctional(node.receiver), false, node.getLine());
        // The expression's value is the last argument, which is the assigned value, not what the
        // setter returns; with no arguments it is nil.
        return args.length == 0 ? nil() : args[args.length - 1];
    }

    @Override
    public IRubyObject visitOpAsgnNode(OpAsgnNode node) {
        IRubyObject receiver = eval(node.receiver);
        IRubyObject[] args = evalArgs(node.args);
        boolean functional = isFunctional(node.receiver);
        // Example: a[i] += 1 reads with [] and writes with []=(i, new), while a.b ||= v reads b
        // and writes b=(v).
        String writer = node.name.equals("[]") ? "[]=" : node.name + "=";
        // The receiver and index are evaluated once and reused for both the read and the write.
        IRubyObject old = dispatch(receiver, node.name, args, Block.NULL_BLOCK, functional, false, node.getLine());
        IRubyObject value;
        if (node.op.equals("||")) {
            // ||= and &&= skip the write when the old value already decides the result.
            if (old.isTrue()) return old;
            value = eval(node.value);
        } else if (node.op.equals("&&")) {
            if (!old.isTrue()) return old;
            value = eval(node.value);
        } else {
            // Any other op is sent to the old value non-functionally: x.y += 2 calls old + 2, so a
            // private operator is refused.
            value = dispatch(old, node.op, new IRubyObject[] {eval(node.value)}, Block.NULL_BLOCK, false, false, node.getLine());
        }
        IRubyObject[] all = Arrays.copyOf(args, args.length + 1);
        all[args.length] = value;
        dispatch(receiver, writer, all, Block.NULL_BLOCK, functional, false, node.getLine());
        return value;
    }

    @Override
    public IRubyObject visitOpAsgnOrNode(OpAsgnOrNode node) {
        // The read happens only when defined? reports the target, so @x ||= 1 or an unset constant
        // does not raise; when the read is missing or falsy, assign runs and its value is the
        // result.
        if (definedOf(node.read) != null) {
            IRubyObject value = eval(node.read);
            if (value.isTrue()) return value;
        }
        return eval(node.assign);
    }

    @Override
    public IRubyObject visitOpAsgnAndNode(OpAsgnAndNode node) {
        // The read is evaluated without the defined? check that ||= uses; a falsy value is
        // returned without assigning.
        IRubyObject value = eval(node.read);
        if (!value.isTrue()) return value;
        return eval(node.assign);
    }

    @Override
    public IRubyObject visitMultipleAsgnNode(MultipleAsgnNode node) {
        IRubyObject value;
        List<IRubyObject> values;
        // An array literal right side is evaluated element by element with splats expanded, a lone
        // splat goes through splat, and anything else is one value spread by toArrayList.
        if (node.value instanceof ArrayNode) {
            values = Arrays.asList(evalArgs(((ArrayNode) node.value).elements));
            value = runtime.newArray(values);
        } else if (node.value instanceof SplatNode) {
            values = new ArrayList<IRubyObject>(splat(eval(((SplatNode) node.value).value)));
            value = runtime.newArray(values);
        } else {
            value = eval(node.value);
            values = toArrayList(value);
        }
        // Targets read from a new copy of the list, so a target setter that writes to the
        // right-hand Array cannot change values still to be assigned.
        multipleAssign(node, new ArrayList<IRubyObject>(values));
        // The expression's value is the right side, as an Array or the plain value, not anything
        // the targets produce.
        return value;
    }

    @Override
    public IRubyObject visitStarNode(StarNode node) {
        // A bare * evaluated on its own gives nil; as a target it is handled in assign.
        return nil();
    }

    @Override
    public IRubyObject visitSplatNode(SplatNode node) {
        // A splat evaluated outside an argument list gives a new Array of its expansion.
        return runtime.newArray(splat(eval(node.value)));
    }

    // calls

    @Override
    public IRubyObject visitCallNode(CallNode node) {
        // The receiver and then the arguments are evaluated before the block is built and the
        // method looked up.
        IRubyObject receiver = node.receiver == null ? self : eval(node.receiver);
        IRubyObject[] args = evalArgs(node.args);
        // an explicit self receiver reaches no private method (only a setter may, see attribute assignment)
        return callWithBlock(receiver, node.name, args, node.block, node.receiver == null, node.getLine());
    }

    @Override
    public IRubyObject visitVCallNode(VCallNode node) {
        // No arguments, no block, functional, with the vcall flag set for method_missing.
        return dispatch(self, node.name, IRubyObject.NULL_ARRAY, Block.NULL_BLOCK, true, true, node.getLine());
    }

    @Override
    public IRubyObject visitBlockPassNode(BlockPassNode node) {
        // Evaluated on its own, a block pass gives its value unconverted; calls convert it through
        // blockFor instead.
        return eval(node.value);
    }

    @Override
    public IRubyObject visitIterNode(IterNode node) {
        // A literal block evaluated as a value becomes a non-lambda Proc capturing this self and
        // scope.
        return RubyProc.newProc(runtime, blockFor(node), Block.Type.PROC);
    }

    @Override
    public IRubyObject visitLambdaNode(LambdaNode node) {
        // Captures like a literal block but is typed LAMBDA, which makes its call strict about
        // arguments and lets return and break end the lambda itself.
        Block block = new Block(new InterpretedBlockBody(node.args, node.body, file(), node.getLine()), self, scope, context.getCurrentFrame());
        return RubyProc.newProc(runtime, block, Block.Type.LAMBDA);
    }

    @Override
    public IRubyObject visitArgsNode(ArgsNode node) {
        return nil();
    }

    @Override
    public IRubyObject visitArgumentNode(ArgumentNode node) {
        // Reading a parameter node reads the local of the same name.
        return visitLocalVarNode(new LocalVarNode(node.getLine(), node.name));
    }

    @Override
    public IRubyObject visitYieldNode(YieldNode node) {
        // The block comes from the current frame; in a block body that frame carries the creating
        // method's block, so yield inside a block yields to the method's block.
        Block block = context.getCurrentFrame().getBlock();
        if (!block.isGiven()) throw runtime.newLocalJumpError("no block given (yield)");
        IRubyObject[] args = evalArgs(node.args);
        // The line is reset after the arguments are evaluated, since their evals moved it to their
        // own nodes.
        context.getCurrentFrame().setLine(node.getLine());
        return block.yieldValues(context, args);
    }

    @Override
    public IRubyObject visitSuperNode(SuperNode node) {
        // Explicit arguments are evaluated here; callSuper chooses the method and the block.
        return callSuper(evalArgs(node.args), node.block, node.getLine());
    }

    @Override
    public IRubyObject visitZSuperNode(ZSuperNode node) {
        // Rebuilds the current method's arguments from the present values of its parameters in the
        // method's scope, so reassigning a parameter before a bare super passes the new value.
        DynamicScope methodScope = scope.getMethodScope();
        List<IRubyObject> args = new ArrayList<IRubyObject>();
        // Without an interpreted method in scope the argument list stays empty, and callSuper
        // decides whether super is allowed.
        if (methodScope != null && methodScope.getMethod() instanceof InterpretedMethod) {
            ArgsNode params = ((InterpretedMethod) methodScope.getMethod()).getArgsNode();
            for (Node pre : params.pre) {
                // Only plain named pre parameters are added here.
                if (pre instanceof ArgumentNode) args.add(valueOf(methodScope, ((ArgumentNode) pre).name));
            }
            for (Node optional : params.optional) args.add(valueOf(methodScope, ((LocalAsgnNode) optional).name));
            // The rest array is splatted back into separate arguments.
            if (params.rest != null && !params.rest.isEmpty()) args.addAll(splat(valueOf(methodScope, params.rest)));
            for (Node post : params.post) {
                if (post instanceof ArgumentNode) args.add(valueOf(methodScope, ((ArgumentNode) post).name));
            }
        }
        return callSuper(args.toArray(new IRubyObject[args.size()]), node.block, node.getLine());
    }

    private IRubyObject valueOf(DynamicScope s, String name) {
        IRubyObject value = s.getValue(name);
        return value == null ? nil() : value;
    }

    private IRubyObject callSuper(IRubyObject[] args, Node blockNode, int line) {
        // super searches self's class ancestors for the same name after the class that defined the
        // running method.
        DynamicMethod current = scope.getMethod();
        if (current == null) throw runtime.newRuntimeError("super called outside of method");
        String name = current.getName();
        RubyClass klass = self.getMetaClass();
        // If the defining class is not in self's ancestor list, no search is made and no super
        // method is found.
        DynamicMethod superMethod = klass.getAncestorList().contains(current.getImplementationClass())
            ? klass.searchMethodAfter(current.getImplementationClass(), name) : null;
        if (superMethod == null && name.equals("method_missing") && args.length > 0 && args[0] instanceof RubySymbol) {
            // the default method_missing, which super reaches from one's own
            throw runtime.newNoMethodError("undefined method '" + args[0].asJavaString() + "' for " + Helpers.describe(self), args[0].asJavaString());
        }
        if (superMethod == null) {
            throw runtime.newNoMethodError("super: no superclass method '" + name + "' for " + Helpers.describe(self), name);
        }
        // Without an explicit block, super passes the current frame's block along.
        Block block = blockNode == null ? context.getCurrentFrame().getBlock() : blockFor(blockNode);
        context.getCurrentFrame().setLine(line);
        try {
            return callTraced(superMethod, self, klass, name, args, block, line);
        } catch (BreakJump jump) {
            // As in callWithBlock, only a literal block written on the super call has its break
            // caught here.
            if (blockNode instanceof IterNode && jump.tag == block.getBreakTag()) return jump.value;
            throw jump;
        }
    }

    // definitions

    @Override
    public IRubyObject visitDefnNode(DefnNode node) {
        // Methods go on the innermost lexical module; they are private at top level (Object with
        // no enclosing cref) and for initialize, initialize_copy and respond_to_missing?, and
        // public otherwise.
        RubyModule target = cref().getModule();
        Visibility visibility = Visibility.PUBLIC;
        if ((target == runtime.getObject() && cref().getParent() == null) || node.name.equals("initialize")
                || node.name.equals("initialize_copy") || node.name.equals("respond_to_missing?")) {
            visibility = Visibility.PRIVATE;
        }
        // The method keeps the current cref, so its body resolves constants in the scope where it
        // was defined.
        target.addMethod(node.name, new InterpretedMethod(target, visibility, node.name, node.args, node.body, cref(), file(), node.getLine(), node.getEndLine()));
        // def evaluates to the method name as a Symbol.
        return runtime.newSymbol(node.name);
    }

    @Override
    public IRubyObject visitDefsNode(DefsNode node) {
        // def obj.name puts a public method on obj's singleton class.
        RubyClass target = eval(node.receiver).getSingletonClass();
        target.addMethod(node.name, new InterpretedMethod(target, Visibility.PUBLIC, node.name, node.args, node.body, cref(), file(), node.getLine(), node.getEndLine()));
        return runtime.newSymbol(node.name);
    }

    private String cpathName(Node cpath) {
        if (cpath instanceof ConstNode) return ((ConstNode) cpath).name;
        if (cpath instanceof Colon2Node) return ((Colon2Node) cpath).name;
        return ((Colon3Node) cpath).name;
    }

    /**
     * Foo::Bar defines in Foo's value, ::Bar in Object, and plain Bar in the innermost lexical
     * module.
     */
    private RubyModule cpathContainer(Node cpath) {
        if (cpath instanceof Colon2Node) return moduleValue(((Colon2Node) cpath).scope);
        if (cpath instanceof Colon3Node) return runtime.getObject();
        return cref().getModule();
    }

    @Override
    public IRubyObject visitClassNode(ClassNode node) {
        // Example: class Foo < Bar with Foo already a class whose superclass is Bar reopens it; a
        // different superclass raises a mismatch, and omitting the superclass skips the check.
        RubyModule container = cpathContainer(node.cpath);
        String name = cpathName(node.cpath);
        IRubyObject superValue = node.superclass == null ? null : eval(node.superclass);
        if (superValue != null && !(superValue instanceof RubyClass)) throw runtime.newTypeError("superclass must be a Class");
        RubyClass superClass = (RubyClass) superValue;
        // getConstantAt looks only in the container itself, so a same-named class in an ancestor
        // or outer scope is not reopened.
        IRubyObject existing = container.getConstantAt(name);
        RubyClass klass;
        if (existing != null) {
            if (!(existing instanceof RubyClass)) throw runtime.newTypeError(name + " is not a class");
            klass = (RubyClass) existing;
            if (superClass != null && klass.getSuperClass() != superClass) {
                throw runtime.newTypeError("superclass mismatch for class " + name);
            }
        } else {
            // A new class defaults to Object as superclass, is created with a null name, and is
            // then bound to the constant in the container.
            klass = RubyClass.newClass(runtime, superClass == null ? runtime.getObject() : superClass, null);
            container.setConstant(name, klass);
        }
        return evalModuleBody(klass, node.body, "<class:" + name + ">", node.getLine(), node.getEndLine());
    }

    @Override
    public IRubyObject visitModuleNode(ModuleNode node) {
        RubyModule container = cpathContainer(node.cpath);
        String name = cpathName(node.cpath);
        IRubyObject existing = container.getConstantAt(name);
        RubyModule module;
        if (existing != null) {
            // A class is a RubyModule too, so isClass is checked to reject module Foo when Foo is
            // a class.
            if (!(existing instanceof RubyModule) || ((RubyModule) existing).isClass()) throw runtime.newTypeError(name + " is not a module");
            module = (RubyModule) existing;
        } else {
            module = RubyModule.newModule(runtime, name, container);
        }
        return evalModuleBody(module, node.body, "<module:" + name + ">", node.getLine(), node.getEndLine());
    }

    @Override
    public IRubyObject visitSClassNode(SClassNode node) {
        // obj is evaluated and its singleton class becomes self and cref for the body.
        RubyClass singleton = eval(node.receiver).getSingletonClass();
        return evalModuleBody(singleton, node.body, "singleton class", node.getLine(), node.getEndLine());
    }

    @Override
    public IRubyObject visitAliasNode(AliasNode node) {
        // Aliases go on the innermost lexical module, not on self's class.
        cref().getModule().defineAlias(node.newName, node.oldName);
        return nil();
    }

    // logic and control

    @Override
    public IRubyObject visitAndNode(AndNode node) {
        IRubyObject left = eval(node.left);
        // Returns the left value itself when it is falsy, not a boolean.
        return left.isTrue() ? eval(node.right) : left;
    }

    @Override
    public IRubyObject visitOrNode(OrNode node) {
        IRubyObject left = eval(node.left);
        return left.isTrue() ? left : eval(node.right);
    }

    @Override
    public IRubyObject visitNotNode(NotNode node) {
        IRubyObject value = eval(node.value);
        // A ! method found on the value's class is called, so a definition of it there decides the
        // result; the fallback negates truthiness.
        DynamicMethod not = value.getMetaClass().searchMethod("!");
        if (not != null) return not.call(context, value, value.getMetaClass(), "!");
        return runtime.newBoolean(!value.isTrue());
    }

    @Override
    public IRubyObject visitDefinedNode(DefinedNode node) {
        // Gives the description string, or nil when the expression is not defined.
        String what = definedOf(node.expression);
        return what == null ? nil() : runtime.newString(what);
    }

    /** What defined? says of node, or null when it is not defined. */
    private String definedOf(Node node) {
        // A local variable node is reported without checking its value, even when unassigned.
        if (node instanceof LocalVarNode) return "local-variable";
        if (node instanceof InstVarNode) return self.getInstanceVariable(((InstVarNode) node).name) != null ? "instance-variable" : null;
        if (node instanceof GlobalVarNode) return runtime.getGlobalVariables().isDefined(((GlobalVarNode) node).name) ? "global-variable" : null;
        if (node instanceof ClassVarNode) return cvarBase().isClassVarDefined(((ClassVarNode) node).name) ? "class variable" : null;
        if (node instanceof ConstNode) return findConstant(((ConstNode) node).name) != null ? "constant" : null;
        if (node instanceof Colon3Node) return runtime.getObject().getConstantAt(((Colon3Node) node).name) != null ? "constant" : null;
        if (node instanceof Colon2Node) {
            Colon2Node colon = (Colon2Node) node;
            // The left side must itself be defined before it is evaluated; any Ruby error while
            // evaluating it makes the answer nil instead of raising.
            if (definedOf(colon.scope) == null) return null;
            try {
                IRubyObject module = eval(colon.scope);
                return module instanceof RubyModule && ((RubyModule) module).getConstantFromAncestors(colon.name) != null ? "constant" : null;
            } catch (RaiseException e) {
                return null;
            }
        }
        if (node instanceof VCallNode) return self.getMetaClass().searchMethod(((VCallNode) node).name) != null ? "method" : null;
        if (node instanceof CallNode) {
            CallNode call = (CallNode) node;
            // Without a receiver, private methods count, as for a functional call.
            if (call.receiver == null) return self.getMetaClass().searchMethod(call.name) != null ? "method" : null;
            // With a receiver, the receiver must be defined and evaluate without error, and the
            // method must exist and not be private.
            if (definedOf(call.receiver) == null) return null;
            try {
                IRubyObject receiver = eval(call.receiver);
                DynamicMethod method = receiver.getMetaClass().searchMethod(call.name);
                return method != null && method.getVisibility() != Visibility.PRIVATE ? "method" : null;
            } catch (RaiseException e) {
                return null;
            }
        }
        if (node instanceof YieldNode) return context.getCurrentFrame().getBlock().isGiven() ? "yield" : null;
        if (node instanceof SuperNode || node instanceof ZSuperNode) {
            DynamicMethod current = scope.getMethod();
            if (current == null) return null;
            // defined?(super) looks for the same name after the current method's class, as
            // callSuper does, but without its ancestor check.
            return self.getMetaClass().searchMethodAfter(current.getImplementationClass(), current.getName()) != null ? "super" : null;
        }
        if (node instanceof SelfNode) return "self";
        if (node instanceof NilNode) return "nil";
        if (node instanceof TrueNode) return "true";
        if (node instanceof FalseNode) return "false";
        // Assignments are reported without being performed.
        if (node instanceof LocalAsgnNode || node instanceof InstAsgnNode || node instanceof GlobalAsgnNode
                || node instanceof ClassVarAsgnNode || node instanceof ConstDeclNode || node instanceof MultipleAsgnNode
                || node instanceof OpAsgnNode || node instanceof OpAsgnOrNode || node instanceof OpAsgnAndNode
                || node instanceof AttrAssignNode) {
            return "assignment";
        }
        // Any other node, such as a literal, is reported as an expression without evaluation.
        return "expression";
    }

    @Override
    public IRubyObject visitIfNode(IfNode node) {
        // A missing branch evaluates to nil through eval.
        return eval(node.condition).isTrue() ? eval(node.thenBody) : eval(node.elseBody);
    }

    @Override
    public IRubyObject visitWhileNode(WhileNode node) {
        // Each loop installs its own break tag on the current frame and restores the previous one
        // afterwards, so a break in nested loops leaves only the innermost.
        Frame frame = context.getCurrentFrame();
        Object savedTag = frame.breakTag;
        Object tag = new Object();
        frame.breakTag = tag;
        try {
            boolean first = node.doWhile;
            // until flips the test by comparing truthiness to the flag: while runs on true !=
            // false, until on false != true; doWhile skips the first test.
            while (first || eval(node.condition).isTrue() != node.until) {
                first = false;
                // Polled once per iteration, so a long loop still checks thread events.
                context.pollThreadEvents();
                try {
                    eval(node.body);
                } catch (NextJump jump) {
                    // next: on to the condition
                }
            }
            // A loop ended by its condition evaluates to nil.
            return nil();
        } catch (BreakJump jump) {
            // A break carrying another tag, such as one from a literal block passed to a call in
            // the body, keeps unwinding.
            if (jump.tag == tag) return jump.value;
            throw jump;
        } finally {
            frame.breakTag = savedTag;
        }
    }

    @Override
    public IRubyObject visitCaseNode(CaseNode node) {
        // Without a subject each when value is tested for truthiness; with one, candidate ===
        // subject is called non-functionally with the pattern as receiver, and values are
        // evaluated only until the first match.
        IRubyObject subject = node.subject == null ? null : eval(node.subject);
        for (WhenNode when : node.whens) {
            for (Node valueNode : when.values) {
                List<IRubyObject> candidates = valueNode instanceof SplatNode
                    ? splat(eval(((SplatNode) valueNode).value)) : Arrays.asList(eval(valueNode));
                for (IRubyObject candidate : candidates) {
                    boolean matched = subject == null ? candidate.isTrue()
                        : dispatch(candidate, "===", new IRubyObject[] {subject}, Block.NULL_BLOCK, false, false, when.getLine()).isTrue();
                    if (matched) return eval(when.body);
                }
            }
        }
        // With no match the else body runs, or nil is given without one.
        return eval(node.elseBody);
    }

    @Override
    public IRubyObject visitWhenNode(WhenNode node) {
        return eval(node.body);
    }

    @Override
    public IRubyObject visitRescueNode(RescueNode node) {
        // The previous error info is saved and put back after a handler finishes or retries; while
        // a handler runs, the error info is the caught exception.
        IRubyObject savedError = context.getErrorInfo();
        while (true) {
            IRubyObject result;
            try {
                // Only the body is protected: an exception from the else part or a handler is not
                // caught by these clauses.
                result = eval(node.body);
            } catch (RaiseException | StackOverflowError e) {
                RaiseException raise = asRaise(e);
                RubyException exception = raise.getException();
                RescueBodyNode handler = findHandler(node, exception);
                // With no matching clause, the RaiseException is rethrown.
                if (handler == null) throw raise;
                context.setErrorInfo(exception);
                try {
                    // The => target is assigned before the handler body runs.
                    if (handler.target != null) assign(handler.target, exception);
                    IRubyObject value = eval(handler.body);
                    context.setErrorInfo(savedError);
                    return value;
                } catch (RetryJump retry) {
                    context.setErrorInfo(savedError);
                    // retry reruns the whole body from the start, with the error info restored.
                    continue;
                }
            }
            // else runs only when the body finished without raising, and its value replaces the
            // body's.
            return node.elseBody == null ? result : eval(node.elseBody);
        }
    }

    /**
     * Clauses are tried in order, classes within a clause left to right; a clause's class list is
     * evaluated only when that clause is tried, and a non-module raises TypeError.
     */
    private RescueBodyNode findHandler(RescueNode node, RubyException exception) {
        for (RescueBodyNode handler : node.rescues) {
            List<IRubyObject> classes = new ArrayList<IRubyObject>();
            if (handler.exceptionClasses == null || handler.exceptionClasses.isEmpty()) {
                classes.add(runtime.getStandardError());
            } else {
                classes.addAll(Arrays.asList(evalArgs(handler.exceptionClasses)));
            }
            for (IRubyObject klass : classes) {
                if (!(klass instanceof RubyModule)) throw runtime.newTypeError("class or module required for rescue clause");
                if (((RubyModule) klass).isInstance(exception)) return handler;
            }
        }
        return null;
    }

    @Override
    public IRubyObject visitRescueBodyNode(RescueBodyNode node) {
        return eval(node.body);
    }

    @Override
    public IRubyObject visitEnsureNode(EnsureNode node) {
        // Normal completion and any RuntimeException or Error both run the ensure body; its own
        // value is discarded.
        IRubyObject value;
        try {
            value = eval(node.body);
        } catch (HardExit e) {
            throw e;
        } catch (RuntimeException | Error e) {
            // If the ensure body itself raises or jumps, that replaces the original throwable.
            eval(node.ensureBody);
            throw e;
        }
        eval(node.ensureBody);
        return value;
    }

    @Override
    public IRubyObject visitRetryNode(RetryNode node) {
        // Caught by the handler loop in visitRescueNode; elsewhere it propagates.
        throw new RetryJump();
    }

    @Override
    public IRubyObject visitReturnNode(ReturnNode node) {
        IRubyObject value = eval(node.value);
        // The tag is the current frame's returnTag: a method's own, a proc's creator's, or a
        // lambda's own.
        throw new ReturnJump(context.getCurrentFrame().returnTag, value);
    }

    @Override
    public IRubyObject visitBreakNode(BreakNode node) {
        IRubyObject value = eval(node.value);
        // The tag comes from the innermost loop or the block's break tag; with none, break has
        // nowhere to go.
        Object tag = context.getCurrentFrame().breakTag;
        if (tag == null) throw runtime.newLocalJumpError("break from proc-closure");
        throw new BreakJump(tag, value);
    }

    @Override
    public IRubyObject visitNextNode(NextNode node) {
        // next carries no tag, so the nearest loop or block call catches it.
        throw new NextJump(eval(node.value));
    }
}
