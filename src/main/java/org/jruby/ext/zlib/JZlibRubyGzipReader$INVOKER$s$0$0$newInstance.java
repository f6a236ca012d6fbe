/*
 * Serves GzipReader.new by forwarding the class, arguments and block to the static newInstance
 * factory; self here is the class, not a reader.
 */
package org.jruby.ext.zlib;

import org.jruby.RubyModule;
import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.Block;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

public class JZlibRubyGzipReader$INVOKER$s$0$0$newInstance extends JavaMethod.JavaMethodNBlock {
    public JZlibRubyGzipReader$INVOKER$s$0$0$newInstance(RubyModule implClass, Visibility visibility) {
        super(implClass, visibility);
    }

    @Override
    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject[] args, Block block) {
        // The factory allocates a reader and calls initialize with the same arguments and block,
        // so a bad gzip header raises from this call.
        return JZlibRubyGzipReader.newInstance(self, args, block);
    }
}
