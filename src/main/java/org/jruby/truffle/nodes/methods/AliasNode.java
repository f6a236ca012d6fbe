/*
 * Adds an alias in the module the module child evaluates to. The method found under oldName is
 * copied under newName and added to that same module, and the node yields nil.
 */
package org.jruby.truffle.nodes.methods;

import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.control.RaiseException;
import org.jruby.truffle.runtime.core.RubyModule;
import org.jruby.truffle.runtime.methods.RubyMethod;

/**
 * <code>alias newName oldName</code> in the module the code is written in.
 */
public class AliasNode extends RubyNode {

    private final String newName;
    private final String oldName;
    @Child private RubyNode module;

    public AliasNode(RubyContext context, SourceSection sourceSection, String newName, String oldName, RubyNode module) {
        super(context, sourceSection);
        this.newName = newName;
        this.oldName = oldName;
        this.module = module;
    }

    @Override
    public Object execute(VirtualFrame frame) {
        // The module child must yield a RubyModule for this cast.
        final RubyModule target = (RubyModule) module.execute(frame);
        final RubyMethod method = target.lookupMethod(oldName);
        // No method found raises NameError, whose wording depends on target's type. For example:
        // undefined method 'foo' for class 'Bar'.
        if (method == null) {
            throw new RaiseException(getContext().getCoreLibrary().nameError("undefined method '" + oldName + "' for " + (target instanceof org.jruby.truffle.runtime.core.RubyClass ? "class" : "module") + " '" + target.getName() + "'", this));
        }
        // withName gives the method under the new name; the entry under oldName is left as it is.
        target.addMethod(method.withName(newName));
        return nil();
    }

}
