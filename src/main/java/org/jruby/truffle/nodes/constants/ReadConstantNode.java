/*
 * Resolves a constant on every execution, with no caching. execute evaluates the optional module
 * child through getModule, which requires a module, and then lookup searches for the name. A miss
 * raises NameError. isDefined runs the same path but reports any RaiseException as nil.
 */
package org.jruby.truffle.nodes.constants;

import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.runtime.LexicalScope;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.control.RaiseException;
import org.jruby.truffle.runtime.core.RubyModule;

/**
 * A constant: <code>A</code> (module null) is looked up in the modules the code is written in,
 * innermost first, then in the ancestors of the innermost, then in Object; <code>M::A</code> in M
 * and its ancestors.
 */
public class ReadConstantNode extends RubyNode {

    private final String name;
    private final LexicalScope lexicalScope;
    @Child private RubyNode module;

    public ReadConstantNode(RubyContext context, SourceSection sourceSection, String name, LexicalScope lexicalScope, RubyNode module) {
        super(context, sourceSection);
        this.name = name;
        this.lexicalScope = lexicalScope;
        this.module = module;
    }

    @Override
    public Object execute(VirtualFrame frame) {
        // A null owner selects the unqualified search through the lexical scopes.
        final RubyModule owner = module == null ? null : getModule(frame);
        final Object value = lookup(owner);
        if (value == null) {
            throw new RaiseException(getContext().getCoreLibrary().nameErrorUninitializedConstant(owner, name, this));
        }
        return value;
    }

    private RubyModule getModule(VirtualFrame frame) {
        final Object value = module.execute(frame);
        if (!(value instanceof RubyModule)) {
            throw new RaiseException(getContext().getCoreLibrary().typeError(getContext().inspect(value) + " is not a class/module", this));
        }
        return (RubyModule) value;
    }

    private Object lookup(RubyModule owner) {
        if (owner != null) {
            // A qualified lookup uses only the owner and whatever lookupConstant searches; the
            // lexical scopes play no part.
            return owner.lookupConstant(name);
        }
        for (LexicalScope scope = lexicalScope; scope != null; scope = scope.getParent()) {
            final RubyModule live = scope.getLiveModule();
            // Each enclosing scope is checked only in its own constants table, not in its
            // ancestors; scopes whose live module is null are skipped.
            if (live != null && live.getConstants().containsKey(name)) {
                return live.getConstants().get(name);
            }
        }
        final RubyModule innermost = lexicalScope == null ? null : lexicalScope.getLiveModule();
        if (innermost != null) {
            // Only after every lexical scope misses does the ancestor chain of the innermost
            // module get searched.
            final Object value = innermost.lookupConstant(name);
            if (value != null) {
                return value;
            }
        }
        // The last resort is Object, so a top-level constant is found from inside any module whose
        // own chain lacks it.
        return getContext().getCoreLibrary().getObjectClass().lookupConstant(name);
    }

    @Override
    public Object isDefined(VirtualFrame frame) {
        try {
            // A failure while evaluating the module expression, or an owner that is not a module,
            // counts as not defined instead of propagating.
            return lookup(module == null ? null : getModule(frame)) == null ? nil() : getContext().makeString("constant");
        } catch (RaiseException e) {
            return nil();
        }
    }

}
