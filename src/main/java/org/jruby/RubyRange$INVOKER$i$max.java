/*
 * Dispatches Ruby calls of max on a range receiver to RubyRange.max. It picks the Java overload by
 * whether one argument was passed, and forwards the block in both cases. Each call sets up a frame
 * before the Java call and tears it down afterwards.
 */
package org.jruby;

import org.jruby.internal.runtime.methods.DynamicMethod;
import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.Block;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

@DynamicMethod.Version(version=0)
public class RubyRange$INVOKER$i$max
    extends JavaMethod.JavaMethodZeroOrOneBlock
{

    public RubyRange$INVOKER$i$max(RubyModule implClass, Visibility visibility, String sourceFile)
    {
        super(implClass, visibility, sourceFile);
        setParameterDesc("R");
    }

    /**
     * Handles the zero-argument form. self is cast to RubyRange, so a receiver of any other class
     * fails with ClassCastException.
     */
    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, Block block) {
        context.callInfo = 0;
        preFrameOnly(context, self, clazz, name, block);
        try {
            return ((org.jruby.RubyRange) self).max(context, block);
        } finally {
            // Runs in finally so the frame is removed even when max throws.
            postFrameOnly(context);
        }
    }

    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, org.jruby.runtime.builtin.IRubyObject arg, Block block) {
        context.callInfo = 0;
        preFrameOnly(context, self, clazz, name, block);
        try {
            return ((org.jruby.RubyRange) self).max(context, arg, block);
        } finally {
            postFrameOnly(context);
        }
    }

}
