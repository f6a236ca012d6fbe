package org.jruby;

import org.jruby.runtime.Block;
import org.jruby.runtime.Helpers;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

/**
 * An Enumerator: a method of an object with its arguments. Iterating it (Enumerable's methods
 * on it) runs that method with the iterating block.
 */
public class RubyEnumerator extends RubyObject {
    private final IRubyObject object;
    private final String method;
    private final IRubyObject[] methodArgs;

    public RubyEnumerator(Ruby runtime, IRubyObject object, String method, IRubyObject[] methodArgs) {
        super(runtime, runtime.getClass("Enumerator"));
        this.object = object;
        this.method = method;
        this.methodArgs = methodArgs;
    }

    /** Defines Enumerator, an Enumerable. */
    public static RubyClass createEnumeratorClass(Ruby runtime) {
        RubyClass enumerator = runtime.defineClass("Enumerator", runtime.getObject());
        enumerator.includeModule(runtime.getEnumerable());
        return enumerator;
    }

    /** The Enumerator of object's method with args. */
    public static RubyEnumerator enumeratorize(Ruby runtime, IRubyObject object, String method, IRubyObject... args) {
        return new RubyEnumerator(runtime, object, method, args);
    }

    /** Runs the target method with block (each as Enumerable finds it). */
    public IRubyObject each(ThreadContext context, Block block) {
        if (method.equals("each")) return RubyEnumerable.callEach(context, object, methodArgs, block);
        return Helpers.invoke(context, object, method, methodArgs, block);
    }

    @Override
    public IRubyObject inspect() {
        ThreadContext context = runtime.getCurrentContext();
        StringBuilder buf = new StringBuilder("#<Enumerator: ").append(Helpers.inspect(context, object).asJavaString()).append(':').append(method);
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

    @Override
    public IRubyObject to_s() {
        return inspect();
    }
}
