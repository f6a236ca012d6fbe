/*
 * Assigns a constant in the module given by the module child: it evaluates the owner, then the
 * value, checks that the owner is a module, stores the value with setConstant and returns it.
 */
package org.jruby.truffle.nodes.constants;

import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.control.RaiseException;
import org.jruby.truffle.runtime.core.RubyModule;

/**
 * <code>A = v</code> in the module the code is written in, or <code>M::A = v</code>.
 */
public class WriteConstantNode extends RubyNode {

    private final String name;
    @Child private RubyNode module;
    @Child private RubyNode rhs;

    public WriteConstantNode(RubyContext context, SourceSection sourceSection, String name, RubyNode module, RubyNode rhs) {
        super(context, sourceSection);
        this.name = name;
        this.module = module;
        this.rhs = rhs;
    }

    @Override
    public Object execute(VirtualFrame frame) {
        // The owner is evaluated before the right-hand side, and both come before the type check,
        // so the value's side effects happen even when the owner turns out not to be a module.
        final Object owner = module.execute(frame);
        final Object value = rhs.execute(frame);
        if (!(owner instanceof RubyModule)) {
            throw new RaiseException(getContext().getCoreLibrary().typeError(getContext().inspect(owner) + " is not a class/module", this));
        }
        ((RubyModule) owner).setConstant(name, value);
        return value;
    }

    @Override
    public Object isDefined(VirtualFrame frame) {
        // Evaluates nothing and always answers "assignment".
        return getContext().makeString("assignment");
    }

}
