/*
 * Lets Ruby code call CGIEscape.cgiesc_unescape_html with exactly one argument, passed through
 * unchanged. call sets up a frame for self and name with no block, delegates, and then tears that
 * frame down again.
 */
package org.jruby.ext.cgi.escape;

import org.jruby.RubyModule;
import org.jruby.runtime.Block;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

@org.jruby.internal.runtime.methods.DynamicMethod.Version(version=0)
public class CGIEscape$INVOKER$s$1$0$cgiesc_unescape_html extends org.jruby.internal.runtime.methods.JavaMethod.JavaMethodOne {

  public CGIEscape$INVOKER$s$1$0$cgiesc_unescape_html(RubyModule implClass, Visibility visibility, String methodName) {
    super(implClass, visibility, methodName);
    setParameterDesc("n");
  }

  public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0) {
    preFrameOnly(context, self, name, Block.NULL_BLOCK);
    try {
      return CGIEscape.cgiesc_unescape_html(context, self, arg0);
    } finally {
      // Because this sits in finally, the frame is removed even if HTML unescaping throws.
      postFrameOnly(context);
    }
  }
}
