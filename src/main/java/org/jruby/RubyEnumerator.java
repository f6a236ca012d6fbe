package org.jruby;

import org.jruby.runtime.Block;
import org.jruby.runtime.Helpers;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

/**
 * An Enumerator: an object, the method that iterates it and that method's arguments.
 * Iterating the enumerator runs the method with the block.
 */
public class RubyEnumerator extends RubyObject {
    private final IRubyObject object;
    private final String methodName;
    private final IRubyObject[] methodArgs;

    public RubyEnumerator(Ruby runtime, IRubyObject object, String methodName, IRubyObject[] methodArgs) {
        super(runtime, runtime.getClass("Enumerator"));
        this.object = object;
        this.methodName = methodName;
        this.methodArgs = methodArgs;
    }

    /** Defines Enumerator, which includes Enumerable. */
    public static RubyClass defineEnumerator(Ruby runtime) {
        RubyClass enumerator = runtime.defineClass("Enumerator", runtime.getObject());
        enumerator.includeModule(runtime.getEnumerable());
        return enumerator;
    }

    /** The Enumerator of object's method with args. */
    public static RubyEnumerator enumeratorize(Ruby runtime, IRubyObject object, String method, IRubyObject... args) {
        return new RubyEnumerator(runtime, object, method, args);
    }

    /** Runs the target method with block, as the enumerator's each (each as Enumerable finds it). */
    public IRubyObject each(ThreadContext context, Block block) {
        if (methodName.equals("each")) return RubyEnumerable.callEach(context, object, methodArgs, block);
        return Helpers.invoke(context, object, methodName, methodArgs, block);
    }

    public IRubyObject getObject() {
        return object;
    }

    public String getMethodName() {
        return methodName;
    }

    public IRubyObject[] getMethodArgs() {
        return methodArgs;
    }

    /** #&lt;Enumerator: receiver:method(args)&gt;. */
    @Override
    public IRubyObject inspect() {
        ThreadContext context = runtime.getCurrentContext();
        StringBuilder buf = new StringBuilder("#<Enumerator: ").append(Helpers.inspect(context, object).asJavaString());
        buf.append(':').append(methodName);
        if (methodArgs.length > 0) {
            buf.append('(');
            for (int i = 0; i < methodArgs.length; i++) {
                if (i > 0) buf.append(", ");
                buf.append(Helpers.inspect(context, methodArgs[i]).asJavaString());
            }
            buf.append(')');
        }
        return runtime.newString(buf.append('>').toString());
    }
}
