/*
 * Opens a class, a module or a singleton class and runs its body. defineModule evaluates
 * lexicalParent. For a class or module, it looks the name up among the parent's constants: an
 * existing value is reused after its kind and superclass are checked, and otherwise a new
 * RubyModule or RubyClass is made under the parent. execute then records the module as the lexical
 * scope's live module and calls the body through an indirect call node with the module as self,
 * giving back the body's value. The live module must be set before the call, because
 * ClassVariableNode reads it from its LexicalScope.
 */
package org.jruby.truffle.nodes.objects;

import com.oracle.truffle.api.CallTarget;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.IndirectCallNode;
import com.oracle.truffle.api.Truffle;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.runtime.LexicalScope;
import org.jruby.truffle.runtime.RubyArguments;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.control.RaiseException;
import org.jruby.truffle.runtime.core.RubyBasicObject;
import org.jruby.truffle.runtime.core.RubyClass;
import org.jruby.truffle.runtime.core.RubyModule;

/**
 * <code>class A &lt; B</code>, <code>module A</code> and <code>class &lt;&lt; obj</code>: finds or
 * makes the module, then runs the body with the module as self and as the lexical module. The
 * value is the body's.
 */
public class ModuleBodyNode extends RubyNode {

    /**
     * Selects which checks defineModule makes and which kind of module it creates.
     */
    public enum Kind {
        CLASS, MODULE, SINGLETON_CLASS
    }

    private final Kind kind;
    private final String name;
    private final LexicalScope lexicalScope;
    /**
     * The body to run, called once each time the node executes.
     */
    private final CallTarget body;
    @Child private RubyNode lexicalParent;
    @Child private RubyNode superClass;
    /**
     * An indirect call node takes the target at each call rather than binding to one when it is
     * created.
     */
    @Child private IndirectCallNode callNode = Truffle.getRuntime().createIndirectCallNode();

    /**
     * @param lexicalParent gives the module the new one is a constant of (for a singleton class:
     *                      the object)
     * @param superClass null for a module or a class without <code>&lt; B</code>
     */
    public ModuleBodyNode(RubyContext context, SourceSection sourceSection, Kind kind, String name, LexicalScope lexicalScope, CallTarget body, RubyNode lexicalParent, RubyNode superClass) {
        super(context, sourceSection);
        this.kind = kind;
        this.name = name;
        this.lexicalScope = lexicalScope;
        this.body = body;
        this.lexicalParent = lexicalParent;
        this.superClass = superClass;
    }

    @Override
    public Object execute(VirtualFrame frame) {
        final RubyModule module = defineModule(frame);
        // Set before the call so code in the body resolves against this module; a reopened class
        // sets the same module again.
        lexicalScope.setLiveModule(module);
        // self is the module; the other packed slots are null and the body gets no user arguments.
        return callNode.call(frame, body, RubyArguments.pack(null, null, module, null, new Object[]{}));
    }

    private RubyModule defineModule(VirtualFrame frame) {
        final Object parent = lexicalParent.execute(frame);
        // A singleton class needs no name or superclass: it comes from the object itself.
        if (kind == Kind.SINGLETON_CLASS) {
            if (!(parent instanceof RubyBasicObject)) {
                // A value that is not a RubyBasicObject, such as an unboxed int, cannot get a
                // singleton class here.
                throw new RaiseException(getContext().getCoreLibrary().typeError("can't define singleton", this));
            }
            return ((RubyBasicObject) parent).getSingletonClass();
        }
        if (!(parent instanceof RubyModule)) {
            throw new RaiseException(getContext().getCoreLibrary().typeError(getContext().inspect(parent) + " is not a class/module", this));
        }
        final RubyModule parentModule = (RubyModule) parent;
        // Evaluated before the constant lookup, so in class A < expr, expr runs even when A
        // already exists.
        final Object superValue = superClass == null ? null : superClass.execute(frame);
        if (superValue != null && !(superValue instanceof RubyClass)) {
            throw new RaiseException(getContext().getCoreLibrary().typeError("superclass must be a Class", this));
        }
        // Only the parent's own constants are looked at, not its ancestors'.
        final Object existing = parentModule.getConstants().get(name);
        if (existing != null) {
            if (kind == Kind.CLASS && !(existing instanceof RubyClass)) {
                throw new RaiseException(getContext().getCoreLibrary().typeError(name + " is not a class", this));
            }
            // A class is also a RubyModule, so module A fails when A already names a class.
            if (kind == Kind.MODULE && (existing instanceof RubyClass || !(existing instanceof RubyModule))) {
                throw new RaiseException(getContext().getCoreLibrary().typeError(name + " is not a module", this));
            }
            // Checked only when a superclass is given, so reopening class A without < B skips it.
            // Example: class A < String when A already has Object as its superclass raises
            // superclass mismatch.
            if (superValue != null && ((RubyClass) existing).getSuperClass() != superValue) {
                throw new RaiseException(getContext().getCoreLibrary().typeError("superclass mismatch for class " + name, this));
            }
            // Reused as is, so the body reopens the existing module.
            return (RubyModule) existing;
        }
        if (kind == Kind.MODULE) {
            return new RubyModule(getContext(), getContext().getCoreLibrary().getModuleClass(), parentModule, name);
        }
        // Without < B a new class gets Object as its superclass.
        final RubyClass superClassValue = superValue == null ? getContext().getCoreLibrary().getObjectClass() : (RubyClass) superValue;
        final RubyClass newClass = new RubyClass(getContext(), getContext().getCoreLibrary().getClassClass(), parentModule, superClassValue, name);
        // The result is dropped; the call is made only for its effect on the new class before the
        // body runs.
        newClass.getSingletonClass();
        return newClass;
    }

}
