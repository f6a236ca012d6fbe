/*
 * Sends a one-argument Ruby method call to the static JavaInterfaceTemplate.extended, forwarding
 * the thread context, the receiver and the argument, and returns its result.
 */
package org.jruby.java.proxies;

import org.jruby.RubyModule;
import org.jruby.internal.runtime.methods.DynamicMethod;
import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

@DynamicMethod.Version(version = 0)
public class JavaInterfaceTemplate$INVOKER$s$1$0$extended extends JavaMethod.JavaMethodOne {
public JavaInterfaceTemplate$INVOKER$s$1$0$extended(RubyModule implClass, Visibility visibility, String name) {
    super(implClass, visibility, name);
    setParameterDesc("n");
}

@Override
public IRubyObject call(ThreadContext context, IRubyObject caller, RubyModule clazz, String name, IRubyObject arg0) {
    // Call info is reset to zero first, so extended does not read a value left on this context by
    // an earlier call.
    context.callInfo = 0;
    return JavaInterfaceTemplate.extended(context, caller, arg0);
}}
