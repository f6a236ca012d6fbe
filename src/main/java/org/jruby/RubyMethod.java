/*
 * Pairs a receiver with the method its name resolved to and keeps that name for display. The
 * accessors hand the three parts back unchanged, and inspect and to_s build the same "#<Method:
 * ...>" text from the method's implementation class, or from the receiver when that class is a
 * singleton or null.
 */
package org.jruby;

import org.jruby.internal.runtime.methods.DynamicMethod;
import org.jruby.runtime.Helpers;
import org.jruby.runtime.builtin.IRubyObject;

/**
 * A Method object as Kernel#method hands it out: a receiver and the method its name found.
 */
public class RubyMethod extends RubyObject {
    private final IRubyObject receiver;
    private final String methodName;
    private final DynamicMethod method;

    public RubyMethod(Ruby runtime, IRubyObject receiver, String methodName, DynamicMethod method) {
        super(runtime, runtime.getClass("Method"));
        this.receiver = receiver;
        this.methodName = methodName;
        this.method = method;
    }

    public static RubyClass createMethodClass(Ruby runtime) {
        return runtime.defineClass("Method", runtime.getObject());
    }

    public IRubyObject getReceiver() {
        return receiver;
    }

    public String getMethodName() {
        return methodName;
    }

    public DynamicMethod getMethod() {
        return method;
    }

    /** #&lt;Method: Owner#name&gt;, as Method#inspect shows it. */
    @Override
    public IRubyObject inspect() {
        // When the method lives on a singleton class, the receiver's own inspect text is shown
        // with a dot, e.g. "#<Method: obj.foo>".
        RubyModule owner = method.getImplementationClass();
        if (owner != null && owner.isSingleton()) {
            return runtime.newString("#<Method: " + Helpers.inspect(runtime.getCurrentContext(), receiver).asJavaString() + "." + methodName + ">");
        }
        // A null implementation class falls back to the receiver's class name.
        String ownerName = owner == null ? receiver.getType().getName() : owner.getName();
        return runtime.newString("#<Method: " + ownerName + "#" + methodName + ">");
    }

    @Override
    public IRubyObject to_s() {
        // Same text as inspect.
        return inspect();
    }
}
