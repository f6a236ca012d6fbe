/*
 * Represents a method whose parameters, body, static scope and source span (file, start line, end
 * line) are fixed once in the constructor in final fields, and which runs by handing itself, the
 * receiver, the arguments and the block to ASTInterpreter.invokeMethod on each call.
 */
package org.jruby.internal.runtime.methods;

import org.jruby.RubyModule;
import org.jruby.ast.ArgsNode;
import org.jruby.ast.Node;
import org.jruby.evaluator.ASTInterpreter;
import org.jruby.runtime.Arity;
import org.jruby.runtime.Block;
import org.jruby.runtime.StaticScope;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

/**
 * A method defined by <code>def</code>: its parameters and body, run by the evaluator in the
 * lexical scope it was defined in.
 */
public class InterpretedMethod extends DynamicMethod {
    private final ArgsNode argsNode;
    private final Node body;
    private final StaticScope staticScope;
    private final String file;
    private final int line;
    private final int endLine;

    public InterpretedMethod(RubyModule implementationClass, Visibility visibility, String name, ArgsNode argsNode, Node body,
                             StaticScope staticScope, String file, int line, int endLine) {
        // Passes the FrameFullScopeFull call configuration to DynamicMethod, where JavaMethod's
        // constructors pass FrameNoneScopeNone.
        super(implementationClass, visibility, CallConfiguration.FrameFullScopeFull, name);
        this.argsNode = argsNode;
        this.body = body;
        this.staticScope = staticScope;
        this.file = file;
        this.line = line;
        this.endLine = endLine;
    }

    @Override
    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject[] args, Block block) {
        // clazz and name are not forwarded; the interpreter receives this object, whose getters
        // expose parameters, body and scope.
        return ASTInterpreter.invokeMethod(context, this, self, args, block);
    }

    public ArgsNode getArgsNode() {
        return argsNode;
    }

    public Node getBody() {
        return body;
    }

    public StaticScope getStaticScope() {
        return staticScope;
    }

    public String getFile() {
        return file;
    }

    public int getLine() {
        return line;
    }

    /** The line of the definition's <code>end</code>. */
    public int getEndLine() {
        return endLine;
    }

    @Override
    public Arity getArity() {
        // Worked out from argsNode on every request rather than stored in a field.
        return ASTInterpreter.arityOf(argsNode);
    }

    @Override
    public boolean isNative() {
        // Fixed at false, since the body is evaluated by the interpreter.
        return false;
    }
}
