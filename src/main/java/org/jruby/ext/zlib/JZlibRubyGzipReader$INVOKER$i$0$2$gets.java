/*
 * Routes a Ruby gets call, with optional separator and limit, to the gzip reader's gets method.
 */
package org.jruby.ext.zlib;

import org.jruby.RubyModule;
import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

public class JZlibRubyGzipReader$INVOKER$i$0$2$gets extends JavaMethod.JavaMethodN {
    public JZlibRubyGzipReader$INVOKER$i$0$2$gets(RubyModule implClass, Visibility visibility) {
        super(implClass, visibility);
    }

    @Override
    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject[] args) {
        // Accepts zero to two arguments; the line, or nil at the end, is also stored as the
        // context's last line, the one Ruby exposes as $_.
        return ((JZlibRubyGzipReader) self).gets(context, args);
    }
}
