package org.jruby.truffle.nodes.debug;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.core.RubyNilClass;

/**
 * <code>Truffle::Debug.assert_not_compiled</code>: nil in the interpreter; reached in compiled
 * code, it stops the compilation (a bailout), which the compiler reports.
 */
public abstract class AssertNotCompiledNode extends RubyNode {

    public AssertNotCompiledNode(RubyContext context, SourceSection sourceSection) {
        super(context, sourceSection);
    }

    public AssertNotCompiledNode(AssertNotCompiledNode prev) {
        super(prev);
    }

    public RubyNilClass assertNotCompiled() {
        if (CompilerDirectives.inCompiledCode()) {
            CompilerDirectives.bailout("Truffle::Debug.assert_not_compiled was compiled");
        }
        return nil();
    }

}
