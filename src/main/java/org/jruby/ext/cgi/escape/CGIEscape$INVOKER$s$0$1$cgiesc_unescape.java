/*
 * Lets Ruby code call CGIEscape.cgiesc_unescape with one or two arguments, handing it the whole
 * argument array. call checks the count, sets up a frame for self and name without a block,
 * delegates, and then tears the frame down.
 */
package org.jruby.ext.cgi.escape;

import org.jruby.RubyModule;
import org.jruby.runtime.Arity;
import org.jruby.runtime.Block;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

@org.jruby.internal.runtime.methods.DynamicMethod.Version(version=0)
public class CGIEscape$INVOKER$s$0$1$cgiesc_unescape extends org.jruby.internal.runtime.methods.JavaMethod.JavaMethodN {

  public CGIEscape$INVOKER$s$0$1$cgiesc_unescape(RubyModule implClass, Visibility visibility, String methodName) {
    super(implClass, visibility, methodName);
    setParameterDesc("R");
  }

  public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject[] args) {
    // Arity is consulted only when the count falls outside one to two, such as with zero or three
    // arguments.
    if (args.length < 1 || args.length > 2) Arity.checkArgumentCount(context.getRuntime(), args, 1, 2);
    preFrameOnly(context, self, name, Block.NULL_BLOCK);
    try {
      return CGIEscape.cgiesc_unescape(context, self, args);
    } finally {
      // Because this sits in finally, the frame is removed even when the delegate throws.
      postFrameOnly(context);
    }
  }
}
