/*
 * Reads or assigns a class variable, and serves as its own write node: a null rhs makes it a read.
 * The module is the lexical scope's live module, or Object when that is null.
 * findClassVariableOwner then finds the module, or the ancestor, that already holds the name.
 * Reading a name that no one holds raises NameError. A write stores the value in the owner, or in
 * the lexical module when there is no owner.
 */
package org.jruby.truffle.nodes.objects;

import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.nodes.methods.locals.ReadNode;
import org.jruby.truffle.runtime.LexicalScope;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.control.RaiseException;
import org.jruby.truffle.runtime.core.RubyModule;

/**
 * Reads (rhs null) or writes a class variable of the module the code is written in, or of the
 * ancestor that already has it.
 */
public class ClassVariableNode extends RubyNode implements ReadNode {

    private final String name;
    /**
     * ModuleBodyNode sets a live module on its LexicalScope before running a body; this node reads
     * it at each execution.
     */
    private final LexicalScope lexicalScope;
    /**
     * Null for a read; otherwise the value to assign.
     */
    @Child private RubyNode rhs;

    public ClassVariableNode(RubyContext context, SourceSection sourceSection, String name, LexicalScope lexicalScope, RubyNode rhs) {
        super(context, sourceSection);
        this.name = name;
        this.lexicalScope = lexicalScope;
        this.rhs = rhs;
    }

    private RubyModule getModule() {
        final RubyModule module = lexicalScope.getLiveModule();
        return module == null ? getContext().getCoreLibrary().getObjectClass() : module;
    }

    @Override
    public Object execute(VirtualFrame frame) {
        final RubyModule module = getModule();
        // Looked up before rhs runs, so the owner is decided from the state before the assignment.
        final RubyModule owner = module.findClassVariableOwner(name);
        if (rhs == null) {
            if (owner == null) {
                throw new RaiseException(getContext().getCoreLibrary().nameError("uninitialized class variable " + name + " in " + module.getName(), this));
            }
            return owner.getClassVariables().get(name);
        }
        final Object value = rhs.execute(frame);
        (owner == null ? module : owner).getClassVariables().put(name, value);
        return value;
    }

    @Override
    public Object isDefined(VirtualFrame frame) {
        if (rhs != null) {
            return getContext().makeString("assignment");
        }
        // defined? gives nil when neither the module nor any ancestor holds the name, rather than
        // raising as a read would.
        return getModule().findClassVariableOwner(name) == null ? nil() : getContext().makeString("class variable");
    }

    @Override
    public RubyNode makeWriteNode(RubyNode newRhs) {
        // Same name and scope with a new rhs, used for op= forms.
        return new ClassVariableNode(getContext(), getSourceSection(), name, lexicalScope, newRhs);
    }

}
