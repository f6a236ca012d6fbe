/*
 * Serves GzipReader.open by forwarding the context, the class, the arguments and the block to the
 * static open19 method.
 */
package org.jruby.ext.zlib;

import org.jruby.RubyModule;
import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.Block;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

public class JZlibRubyGzipReader$INVOKER$s$0$1$open19 extends JavaMethod.JavaMethodNBlock {
    public JZlibRubyGzipReader$INVOKER$s$0$1$open19(RubyModule implClass, Visibility visibility) {
        super(implClass, visibility);
    }

    @Override
    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject[] args, Block block) {
        // Opens the path as a binary File; with a block it yields the reader, closes it if still
        // open and answers the block's value, else answers the reader.
        return JZlibRubyGzipReader.open19(context, self, args, block);
    }
}
