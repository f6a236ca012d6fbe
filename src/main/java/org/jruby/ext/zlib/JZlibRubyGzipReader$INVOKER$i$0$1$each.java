/*
 * Routes a Ruby each call, with its separator or limit arguments and block, to the gzip reader's
 * each method.
 */
package org.jruby.ext.zlib;

import org.jruby.RubyModule;
import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.Block;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

public class JZlibRubyGzipReader$INVOKER$i$0$1$each extends JavaMethod.JavaMethodNBlock {
    public JZlibRubyGzipReader$INVOKER$i$0$1$each(RubyModule implClass, Visibility visibility) {
        super(implClass, visibility);
    }

    @Override
    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject[] args, Block block) {
        // The arguments shape every line read; with a block each line is yielded and the reader
        // returned, without one an Enumerator is answered instead.
        return ((JZlibRubyGzipReader) self).each(context, args, block);
    }
}
