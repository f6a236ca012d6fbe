package org.jruby;

import org.jruby.runtime.DynamicScope;
import org.jruby.runtime.Frame;
import org.jruby.runtime.builtin.IRubyObject;

/**
 * A Binding: the self, local scope and frame of the place Kernel#binding was called, for
 * Kernel#eval to run code in.
 */
public class RubyBinding extends RubyObject {
    private final IRubyObject self;
    private final DynamicScope scope;
    private final Frame frame;

    public RubyBinding(Ruby runtime, IRubyObject self, DynamicScope scope, Frame frame) {
        super(runtime, runtime.getClass("Binding"));
        this.self = self;
        this.scope = new DynamicScope(scope.getStaticScope(), scope); // its own layer keeps the locals eval makes through it
        this.frame = frame;
    }

    public static RubyClass createBindingClass(Ruby runtime) {
        return runtime.defineClass("Binding", runtime.getObject());
    }

    public IRubyObject getSelf() {
        return self;
    }

    public DynamicScope getScope() {
        return scope;
    }

    public Frame getFrame() {
        return frame;
    }
}
