/*
 * Routes a one-argument Ruby respond_to? call on a gzip reader object to its respond_to method.
 */
package org.jruby.ext.zlib;

import org.jruby.RubyModule;
import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

public class JZlibRubyGzipReader$INVOKER$i$1$0$respond_to extends JavaMethod.JavaMethodOne {
    public JZlibRubyGzipReader$INVOKER$i$1$0$respond_to(RubyModule implClass, Visibility visibility) {
        super(implClass, visibility);
    }

    @Override
    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0) {
        // Answers true for path only when a path was stored or the io itself responds to path; any
        // other name is checked as for any object.
        return ((JZlibRubyGzipReader) self).respond_to(context, arg0);
    }
}
