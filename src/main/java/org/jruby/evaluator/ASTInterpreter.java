package org.jruby.evaluator;

import java.util.Collection;

import org.jruby.Ruby;
import org.jruby.ast.RootNode;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

public class ASTInterpreter {
    public static IRubyObject runRoot(ThreadContext context, RootNode root) {
        return context.nil;
    }

    public static RootNode parse(Ruby runtime, String file, String source, int line, Collection<String> knownLocals) {
        return null;
    }
}
