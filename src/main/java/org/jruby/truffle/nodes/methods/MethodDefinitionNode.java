package org.jruby.truffle.nodes.methods;

import com.oracle.truffle.api.CallTarget;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.control.RaiseException;
import org.jruby.truffle.runtime.core.RubyBasicObject;
import org.jruby.truffle.runtime.core.RubyModule;
import org.jruby.truffle.runtime.methods.RubyMethod;
import org.jruby.truffle.runtime.methods.Visibility;

/**
 * <code>def name</code>: adds the method to the module the module node gives (the module the code
 * is written in), or with singleton set to the singleton class of that object
 * (<code>def obj.name</code>). Its value is the name as a Symbol.
 */
public class MethodDefinitionNode extends RubyNode {

    private final String name;
    private final CallTarget callTarget;
    private final Visibility visibility;
    private final boolean singleton;
    @Child private RubyNode module;

    public MethodDefinitionNode(RubyContext context, SourceSection sourceSection, String name, CallTarget callTarget, Visibility visibility, boolean singleton, RubyNode module) {
        super(context, sourceSection);
        this.name = name;
        this.callTarget = callTarget;
        this.visibility = visibility;
        this.singleton = singleton;
        this.module = module;
    }

    @Override
    public Object execute(VirtualFrame frame) {
        final Object target = module.execute(frame);
        final RubyModule definee;
        if (singleton) {
            if (!(target instanceof RubyBasicObject)) {
                throw new RaiseException(getContext().getCoreLibrary().typeError("can't define singleton", this));
            }
            definee = ((RubyBasicObject) target).getSingletonClass();
        } else {
            definee = (RubyModule) target;
        }
        definee.addMethod(new RubyMethod(getSourceSection(), name, definee, visibility, false, callTarget, null));
        return getContext().getSymbol(name);
    }

}
