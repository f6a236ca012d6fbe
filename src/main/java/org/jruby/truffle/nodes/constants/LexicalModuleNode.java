package org.jruby.truffle.nodes.constants;

import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.runtime.LexicalScope;
import org.jruby.truffle.runtime.RubyContext;

/**
 * The module the code is written in (Object at the top level): where <code>A = v</code>,
 * <code>class A</code> and <code>def</code> at that level put things.
 */
public class LexicalModuleNode extends RubyNode {

    private final LexicalScope lexicalScope;

    public LexicalModuleNode(RubyContext context, SourceSection sourceSection, LexicalScope lexicalScope) {
        super(context, sourceSection);
        this.lexicalScope = lexicalScope;
    }

    @Override
    public Object execute(VirtualFrame frame) {
        if (lexicalScope == null || lexicalScope.getLiveModule() == null) {
            return getContext().getCoreLibrary().getObjectClass();
        }
        return lexicalScope.getLiveModule();
    }

}
