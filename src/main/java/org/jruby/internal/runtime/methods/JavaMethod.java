/*
 * Base for Ruby-callable methods implemented in Java, plus nested abstract adapters, one for each
 * accepted range of argument counts, with and without a block. Each adapter turns the generic
 * array-taking call into a switch on args.length that unpacks the elements into a fixed-arity
 * abstract call, and routes the remaining fixed-arity overloads to the ones a subclass writes:
 * adapters without Block in their name drop the caller's block, and Block adapters fill in
 * Block.NULL_BLOCK when none is given. The outer class holds metadata written by setters after
 * construction (arity, Java name, singleton flag, parameter description, native call target) and
 * offers a matched pair of helpers that push and pop a frame marked as a Java frame. Both of its
 * constructors use the FrameNoneScopeNone configuration.
 */
package org.jruby.internal.runtime.methods;

import org.jruby.RubyModule;
import org.jruby.runtime.Arity;
import org.jruby.runtime.Block;
import org.jruby.runtime.Frame;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

/**
 * A method written in Java. The invokers extend the nested class that fits the Java method's
 * argument counts and block; populateMethod records what the invoker calls.
 */
public abstract class JavaMethod extends DynamicMethod {
    /**
     * Reported by getArity; it stays Arity.OPTIONAL unless setArity replaces it, and the nested
     * adapters check argument counts in their own switch statements without reading or updating
     * it.
     */
    protected Arity arity = Arity.OPTIONAL;
    protected String javaName;
    /**
     * Written both by setSingleton and by setNativeCall through its isStatic argument, so
     * whichever of the two runs last decides the value.
     */
    protected boolean isSingleton;
    /**
     * Stored and returned as given; nothing in this class reads or parses it.
     */
    protected String parameterDesc;
    /**
     * This field and the next three are written only together, by setNativeCall, and stay null
     * until it runs; the signature array reference is stored as passed.
     */
    protected Class<?> nativeTarget;
    protected String nativeName;
    protected Class<?> nativeReturn;
    protected Class<?>[] nativeSignature;

    public JavaMethod(RubyModule implementationClass, Visibility visibility) {
        // The nameless form; both constructors give DynamicMethod the same FrameNoneScopeNone
        // configuration, so only the name differs.
        super(implementationClass, visibility, CallConfiguration.FrameNoneScopeNone);
    }

    public JavaMethod(RubyModule implementationClass, Visibility visibility, String name) {
        super(implementationClass, visibility, CallConfiguration.FrameNoneScopeNone, name);
    }

    /** Pushes a frame for this call, named name, with the caller's file and line. */
    protected final void preFrameOnly(ThreadContext context, IRubyObject self, RubyModule clazz, String name, Block block) {
        // The caller's frame must be read before pushFrame, because afterwards the current frame
        // is the new one; the new frame copies that file and line, so it reports the call site
        // rather than a position of its own.
        Frame caller = context.getCurrentFrame();
        Frame frame = new Frame(name, caller.getFile(), caller.getLine(), self, block, clazz);
        frame.setJavaFrame(true);
        // Each push here must be matched by exactly one postFrameOnly on the same context,
        // including when the body throws, or the frame stack is left one entry deeper than before
        // the call.
        context.pushFrame(frame);
    }

    protected final void preFrameOnly(ThreadContext context, IRubyObject self, String name, Block block) {
        // For callers with no separate class to give, implementationClass becomes the frame's
        // class.
        preFrameOnly(context, self, implementationClass, name, block);
    }

    protected final void postFrameOnly(ThreadContext context) {
        // Nothing here checks that the top frame is the one preFrameOnly pushed, so calls must
        // pair one to one; an unmatched call would remove the caller's frame instead.
        context.popFrame();
    }

    public void setArity(Arity arity) {
        // Changes only what getArity reports; the adapters' switch statements keep their own fixed
        // ranges regardless of this value.
        this.arity = arity;
    }

    @Override
    public Arity getArity() {
        return arity;
    }

    public void setJavaName(String javaName) {
        this.javaName = javaName;
    }

    public String getJavaName() {
        return javaName;
    }

    public void setSingleton(boolean isSingleton) {
        this.isSingleton = isSingleton;
    }

    public boolean isSingleton() {
        return isSingleton;
    }

    public void setParameterDesc(String parameterDesc) {
        // Stored and returned as given, without validation.
        this.parameterDesc = parameterDesc;
    }

    public String getParameterDesc() {
        return parameterDesc;
    }

    /** Records the Java method the invoker calls: its class, name, return and parameter types. */
    public void setNativeCall(Class<?> nativeTarget, String nativeName, Class<?> nativeReturn, Class<?>[] nativeSignature, boolean isStatic) {
        // Records the target as four separate fields set in one call, so they always describe the
        // same Java method once this has run.
        this.nativeTarget = nativeTarget;
        this.nativeName = nativeName;
        this.nativeReturn = nativeReturn;
        this.nativeSignature = nativeSignature;
        // The static flag lands in isSingleton, replacing any earlier setSingleton value; a later
        // setSingleton call would in turn replace it.
        this.isSingleton = isStatic;
    }

    /** Takes any number of arguments. */
    public abstract static class JavaMethodN extends JavaMethod {
        public JavaMethodN(RubyModule implementationClass, Visibility visibility) {
            super(implementationClass, visibility);
        }

        public JavaMethodN(RubyModule implementationClass, Visibility visibility, String name) {
            super(implementationClass, visibility, name);
        }

        /**
         * Redeclared abstract so every subclass must supply the block-less array form; it receives
         * the argument array exactly as the caller built it, with no count check in this adapter,
         * so any limit on the length is the subclass's job.
         */
        @Override
        public abstract IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject[] args);

        @Override
        public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject[] args, Block block) {
            // The block is dropped here, so a block given by the caller never reaches the
            // subclass's code.
            return call(context, self, clazz, name, args);
        }
    }

    /** Takes any number of arguments, and a block. */
    public abstract static class JavaMethodNBlock extends JavaMethod {
        public JavaMethodNBlock(RubyModule implementationClass, Visibility visibility) {
            super(implementationClass, visibility);
        }

        public JavaMethodNBlock(RubyModule implementationClass, Visibility visibility, String name) {
            super(implementationClass, visibility, name);
        }

        /**
         * The single call a subclass must write; the args array and block pass through untouched,
         * with no count check in this adapter, so an empty or very long array reaches the subclass
         * as is.
         */
        @Override
        public abstract IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject[] args, Block block);
    }

    /** Takes exactly 0 arguments. */
    public abstract static class JavaMethodZero extends JavaMethod {
        public JavaMethodZero(RubyModule implementationClass, Visibility visibility) {
            super(implementationClass, visibility);
        }

        public JavaMethodZero(RubyModule implementationClass, Visibility visibility, String name) {
            super(implementationClass, visibility, name);
        }

        /**
         * The method body, written by the subclass; every other call form in this adapter ends up
         * here.
         */
        public abstract IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name);

        @Override
        public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, Block block) {
            // The caller's block is discarded, so a method built on this adapter cannot see one.
            return call(context, self, clazz, name);
        }

        @Override
        public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject[] args, Block block) {
            // An empty array goes to the body; any other length, for example 1, reaches
            // Arity.checkArgumentCount with the accepted range 0..0, and null is the result only
            // if that check returns normally.
            switch (args.length) {
                case 0: return call(context, self, clazz, name);
                default: Arity.checkArgumentCount(context.runtime, args, 0, 0); return null;
            }
        }
    }

    /** Takes exactly 0 arguments, and a block. */
    public abstract static class JavaMethodZeroBlock extends JavaMethod {
        public JavaMethodZeroBlock(RubyModule implementationClass, Visibility visibility) {
            super(implementationClass, visibility);
        }

        public JavaMethodZeroBlock(RubyModule implementationClass, Visibility visibility, String name) {
            super(implementationClass, visibility, name);
        }

        /**
         * The body, written by the subclass; it receives the caller's block from the other forms,
         * or Block.NULL_BLOCK when the caller gave none.
         */
        public abstract IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, Block block);

        @Override
        public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name) {
            // Filling in Block.NULL_BLOCK lets the subclass implement one signature instead of
            // two, and the body gets the no-block value here rather than Java null.
            return call(context, self, clazz, name, Block.NULL_BLOCK);
        }

        @Override
        public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject[] args, Block block) {
            // An empty array goes to the body along with the caller's block; with two elements,
            // say, the check is called with range 0..0 and the block is not used.
            switch (args.length) {
                case 0: return call(context, self, clazz, name, block);
                default: Arity.checkArgumentCount(context.runtime, args, 0, 0); return null;
            }
        }
    }

    /** Takes exactly 1 arguments. */
    public abstract static class JavaMethodOne extends JavaMethod {
        public JavaMethodOne(RubyModule implementationClass, Visibility visibility) {
            super(implementationClass, visibility);
        }

        public JavaMethodOne(RubyModule implementationClass, Visibility visibility, String name) {
            super(implementationClass, visibility, name);
        }

        /**
         * The body, with the single argument as arg0.
         */
        public abstract IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0);

        @Override
        public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0, Block block) {
            // The caller's block is discarded before the body runs.
            return call(context, self, clazz, name, arg0);
        }

        @Override
        public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject[] args, Block block) {
            // Only a one-element array is unpacked into arg0; an empty array, or one of three
            // elements, reaches Arity.checkArgumentCount with range 1..1, and null follows only if
            // that check returns.
            switch (args.length) {
                case 1: return call(context, self, clazz, name, args[0]);
                default: Arity.checkArgumentCount(context.runtime, args, 1, 1); return null;
            }
        }
    }

    /** Takes exactly 1 arguments, and a block. */
    public abstract static class JavaMethodOneBlock extends JavaMethod {
        public JavaMethodOneBlock(RubyModule implementationClass, Visibility visibility) {
            super(implementationClass, visibility);
        }

        public JavaMethodOneBlock(RubyModule implementationClass, Visibility visibility, String name) {
            super(implementationClass, visibility, name);
        }

        /**
         * The body; the block is either the caller's or Block.NULL_BLOCK from the overload below.
         */
        public abstract IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0, Block block);

        @Override
        public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0) {
            // Supplies Block.NULL_BLOCK so a call without a block still reaches the single body
            // with a non-null block value.
            return call(context, self, clazz, name, arg0, Block.NULL_BLOCK);
        }

        @Override
        public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject[] args, Block block) {
            // A one-element array is unpacked and passed on together with the caller's block; zero
            // elements, for instance, send range 1..1 to the check instead.
            switch (args.length) {
                case 1: return call(context, self, clazz, name, args[0], block);
                default: Arity.checkArgumentCount(context.runtime, args, 1, 1); return null;
            }
        }
    }

    /** Takes exactly 2 arguments. */
    public abstract static class JavaMethodTwo extends JavaMethod {
        public JavaMethodTwo(RubyModule implementationClass, Visibility visibility) {
            super(implementationClass, visibility);
        }

        public JavaMethodTwo(RubyModule implementationClass, Visibility visibility, String name) {
            super(implementationClass, visibility, name);
        }

        /**
         * The body; arg0 and arg1 keep the order of array elements 0 and 1.
         */
        public abstract IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0, IRubyObject arg1);

        @Override
        public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0, IRubyObject arg1, Block block) {
            // The caller's block is discarded.
            return call(context, self, clazz, name, arg0, arg1);
        }

        @Override
        public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject[] args, Block block) {
            // Exactly two elements are unpacked; a single element, for example, goes to
            // Arity.checkArgumentCount with range 2..2, and null follows only if it returns.
            switch (args.length) {
                case 2: return call(context, self, clazz, name, args[0], args[1]);
                default: Arity.checkArgumentCount(context.runtime, args, 2, 2); return null;
            }
        }
    }

    /** Takes exactly 2 arguments, and a block. */
    public abstract static class JavaMethodTwoBlock extends JavaMethod {
        public JavaMethodTwoBlock(RubyModule implementationClass, Visibility visibility) {
            super(implementationClass, visibility);
        }

        public JavaMethodTwoBlock(RubyModule implementationClass, Visibility visibility, String name) {
            super(implementationClass, visibility, name);
        }

        /**
         * The body, taking both arguments and the block in one signature.
         */
        public abstract IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0, IRubyObject arg1, Block block);

        @Override
        public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0, IRubyObject arg1) {
            // Fills in Block.NULL_BLOCK for calls that carry no block.
            return call(context, self, clazz, name, arg0, arg1, Block.NULL_BLOCK);
        }

        @Override
        public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject[] args, Block block) {
            // A two-element array is unpacked with the caller's block; three elements, for
            // instance, lead to the check with range 2..2.
            switch (args.length) {
                case 2: return call(context, self, clazz, name, args[0], args[1], block);
                default: Arity.checkArgumentCount(context.runtime, args, 2, 2); return null;
            }
        }
    }

    /** Takes exactly 3 arguments. */
    public abstract static class JavaMethodThree extends JavaMethod {
        public JavaMethodThree(RubyModule implementationClass, Visibility visibility) {
            super(implementationClass, visibility);
        }

        public JavaMethodThree(RubyModule implementationClass, Visibility visibility, String name) {
            super(implementationClass, visibility, name);
        }

        /**
         * The body; arg0, arg1 and arg2 match array elements 0, 1 and 2 in order.
         */
        public abstract IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0, IRubyObject arg1, IRubyObject arg2);

        @Override
        public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0, IRubyObject arg1, IRubyObject arg2, Block block) {
            // The caller's block is discarded.
            return call(context, self, clazz, name, arg0, arg1, arg2);
        }

        @Override
        public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject[] args, Block block) {
            // Exactly three elements are unpacked; two elements, say, go to
            // Arity.checkArgumentCount with range 3..3.
            switch (args.length) {
                case 3: return call(context, self, clazz, name, args[0], args[1], args[2]);
                default: Arity.checkArgumentCount(context.runtime, args, 3, 3); return null;
            }
        }
    }

    /** Takes exactly 3 arguments, and a block. */
    public abstract static class JavaMethodThreeBlock extends JavaMethod {
        public JavaMethodThreeBlock(RubyModule implementationClass, Visibility visibility) {
            super(implementationClass, visibility);
        }

        public JavaMethodThreeBlock(RubyModule implementationClass, Visibility visibility, String name) {
            super(implementationClass, visibility, name);
        }

        /**
         * The body, taking the three arguments and the block.
         */
        public abstract IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0, IRubyObject arg1, IRubyObject arg2, Block block);

        @Override
        public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0, IRubyObject arg1, IRubyObject arg2) {
            // Fills in Block.NULL_BLOCK so the block-less form reaches the same body.
            return call(context, self, clazz, name, arg0, arg1, arg2, Block.NULL_BLOCK);
        }

        @Override
        public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject[] args, Block block) {
            // A three-element array is unpacked together with the caller's block; four elements,
            // for example, send range 3..3 to the check.
            switch (args.length) {
                case 3: return call(context, self, clazz, name, args[0], args[1], args[2], block);
                default: Arity.checkArgumentCount(context.runtime, args, 3, 3); return null;
            }
        }
    }

    /** Takes 0, 1 arguments. */
    public abstract static class JavaMethodZeroOrOne extends JavaMethod {
        public JavaMethodZeroOrOne(RubyModule implementationClass, Visibility visibility) {
            super(implementationClass, visibility);
        }

        public JavaMethodZeroOrOne(RubyModule implementationClass, Visibility visibility, String name) {
            super(implementationClass, visibility, name);
        }

        /**
         * Zero-argument body; the subclass writes both this and the one-argument form, and the
         * array length picks between them.
         */
        public abstract IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name);

        @Override
        public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, Block block) {
            // The caller's block is discarded.
            return call(context, self, clazz, name);
        }

        /**
         * One-argument body, the second of the two forms the subclass must write.
         */
        public abstract IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0);

        @Override
        public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0, Block block) {
            // The block is discarded here as well.
            return call(context, self, clazz, name, arg0);
        }

        @Override
        public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject[] args, Block block) {
            // Length 0 selects the zero-argument form and length 1 the one-argument form; length 2
            // goes to Arity.checkArgumentCount with range 0..1, the first and last counts handled
            // by the cases, and null follows only if it returns.
            switch (args.length) {
                case 0: return call(context, self, clazz, name);
                case 1: return call(context, self, clazz, name, args[0]);
                default: Arity.checkArgumentCount(context.runtime, args, 0, 1); return null;
            }
        }
    }

    /** Takes 0, 1 arguments, and a block. */
    public abstract static class JavaMethodZeroOrOneBlock extends JavaMethod {
        public JavaMethodZeroOrOneBlock(RubyModule implementationClass, Visibility visibility) {
            super(implementationClass, visibility);
        }

        public JavaMethodZeroOrOneBlock(RubyModule implementationClass, Visibility visibility, String name) {
            super(implementationClass, visibility, name);
        }

        /**
         * Zero-argument body with block; the block-less overload below feeds it Block.NULL_BLOCK.
         */
        public abstract IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, Block block);

        @Override
        public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name) {
            // Routes a block-less call with no arguments to the block-taking body.
            return call(context, self, clazz, name, Block.NULL_BLOCK);
        }

        /**
         * One-argument body with block, the second form the subclass writes.
         */
        public abstract IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0, Block block);

        @Override
        public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0) {
            // Supplies Block.NULL_BLOCK for a one-argument call made without a block.
            return call(context, self, clazz, name, arg0, Block.NULL_BLOCK);
        }

        @Override
        public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject[] args, Block block) {
            // Each array length picks its body and the caller's block goes along; for three
            // elements the check is called with range 0..1.
            switch (args.length) {
                case 0: return call(context, self, clazz, name, block);
                case 1: return call(context, self, clazz, name, args[0], block);
                default: Arity.checkArgumentCount(context.runtime, args, 0, 1); return null;
            }
        }
    }

    /** Takes 0, 1, 2 arguments. */
    public abstract static class JavaMethodZeroOrOneOrTwo extends JavaMethod {
        public JavaMethodZeroOrOneOrTwo(RubyModule implementationClass, Visibility visibility) {
            super(implementationClass, visibility);
        }

        public JavaMethodZeroOrOneOrTwo(RubyModule implementationClass, Visibility visibility, String name) {
            super(implementationClass, visibility, name);
        }

        /**
         * Zero-argument body; together with the next two abstract forms, one per accepted count,
         * it is what a subclass implements.
         */
        public abstract IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name);

        @Override
        public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, Block block) {
            // The caller's block is discarded.
            return call(context, self, clazz, name);
        }

        /**
         * One-argument body.
         */
        public abstract IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0);

        @Override
        public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0, Block block) {
            // The block is discarded.
            return call(context, self, clazz, name, arg0);
        }

        /**
         * Two-argument body, the largest count this adapter accepts.
         */
        public abstract IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0, IRubyObject arg1);

        @Override
        public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0, IRubyObject arg1, Block block) {
            // The block is discarded.
            return call(context, self, clazz, name, arg0, arg1);
        }

        /**
         * Lengths 0, 1 and 2 each unpack into their own body; a length of 3 reaches
         * Arity.checkArgumentCount with range 0..2, and null follows only if it returns.
         */
        @Override
        public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject[] args, Block block) {
            switch (args.length) {
                case 0: return call(context, self, clazz, name);
                case 1: return call(context, self, clazz, name, args[0]);
                case 2: return call(context, self, clazz, name, args[0], args[1]);
                default: Arity.checkArgumentCount(context.runtime, args, 0, 2); return null;
            }
        }
    }

    /** Takes 0, 1, 2 arguments, and a block. */
    public abstract static class JavaMethodZeroOrOneOrTwoBlock extends JavaMethod {
        public JavaMethodZeroOrOneOrTwoBlock(RubyModule implementationClass, Visibility visibility) {
            super(implementationClass, visibility);
        }

        public JavaMethodZeroOrOneOrTwoBlock(RubyModule implementationClass, Visibility visibility, String name) {
            super(implementationClass, visibility, name);
        }

        /**
         * Zero-argument body with block; the three block-taking abstract forms are what a subclass
         * implements.
         */
        public abstract IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, Block block);

        @Override
        public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name) {
            // Supplies Block.NULL_BLOCK for a bare call with no arguments.
            return call(context, self, clazz, name, Block.NULL_BLOCK);
        }

        /**
         * One-argument body with block.
         */
        public abstract IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0, Block block);

        @Override
        public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0) {
            // Supplies Block.NULL_BLOCK for a single argument given without a block.
            return call(context, self, clazz, name, arg0, Block.NULL_BLOCK);
        }

        /**
         * Two-argument body with block.
         */
        public abstract IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0, IRubyObject arg1, Block block);

        @Override
        public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0, IRubyObject arg1) {
            // Supplies Block.NULL_BLOCK for two arguments given without a block.
            return call(context, self, clazz, name, arg0, arg1, Block.NULL_BLOCK);
        }

        @Override
        public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject[] args, Block block) {
            // Lengths 0 to 2 unpack into the matching body along with the caller's block; a length
            // of 4, say, goes to the check with range 0..2.
            switch (args.length) {
                case 0: return call(context, self, clazz, name, block);
                case 1: return call(context, self, clazz, name, args[0], block);
                case 2: return call(context, self, clazz, name, args[0], args[1], block);
                default: Arity.checkArgumentCount(context.runtime, args, 0, 2); return null;
            }
        }
    }

    /** Takes 0, 1, 2, 3 arguments. */
    public abstract static class JavaMethodZeroOrOneOrTwoOrThree extends JavaMethod {
        public JavaMethodZeroOrOneOrTwoOrThree(RubyModule implementationClass, Visibility visibility) {
            super(implementationClass, visibility);
        }

        public JavaMethodZeroOrOneOrTwoOrThree(RubyModule implementationClass, Visibility visibility, String name) {
            super(implementationClass, visibility, name);
        }

        /**
         * Zero-argument body; this adapter asks the subclass for four bodies, one for each count
         * from 0 to 3.
         */
        public abstract IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name);

        @Override
        public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, Block block) {
            // The caller's block is discarded.
            return call(context, self, clazz, name);
        }

        /**
         * One-argument body.
         */
        public abstract IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0);

        @Override
        public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0, Block block) {
            // The block is discarded.
            return call(context, self, clazz, name, arg0);
        }

        /**
         * Two-argument body.
         */
        public abstract IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0, IRubyObject arg1);

        @Override
        public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0, IRubyObject arg1, Block block) {
            // The block is discarded.
            return call(context, self, clazz, name, arg0, arg1);
        }

        /**
         * Three-argument body, the largest count accepted here.
         */
        public abstract IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0, IRubyObject arg1, IRubyObject arg2);

        @Override
        public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0, IRubyObject arg1, IRubyObject arg2, Block block) {
            // The block is discarded.
            return call(context, self, clazz, name, arg0, arg1, arg2);
        }

        @Override
        public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject[] args, Block block) {
            // Lengths 0 through 3 each unpack into their own body; a length of 4 reaches
            // Arity.checkArgumentCount with range 0..3, and null follows only if it returns.
            switch (args.length) {
                case 0: return call(context, self, clazz, name);
                case 1: return call(context, self, clazz, name, args[0]);
                case 2: return call(context, self, clazz, name, args[0], args[1]);
                case 3: return call(context, self, clazz, name, args[0], args[1], args[2]);
                default: Arity.checkArgumentCount(context.runtime, args, 0, 3); return null;
            }
        }
    }

    /** Takes 0, 1, 2, 3 arguments, and a block. */
    public abstract static class JavaMethodZeroOrOneOrTwoOrThreeBlock extends JavaMethod {
        public JavaMethodZeroOrOneOrTwoOrThreeBlock(RubyModule implementationClass, Visibility visibility) {
            super(implementationClass, visibility);
        }

        public JavaMethodZeroOrOneOrTwoOrThreeBlock(RubyModule implementationClass, Visibility visibility, String name) {
            super(implementationClass, visibility, name);
        }

        /**
         * Zero-argument body with block; this adapter asks for four block-taking bodies, for
         * counts 0 to 3.
         */
        public abstract IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, Block block);

        @Override
        public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name) {
            // Supplies Block.NULL_BLOCK for a bare call.
            return call(context, self, clazz, name, Block.NULL_BLOCK);
        }

        /**
         * One-argument body with block.
         */
        public abstract IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0, Block block);

        @Override
        public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0) {
            // Supplies Block.NULL_BLOCK for one argument without a block.
            return call(context, self, clazz, name, arg0, Block.NULL_BLOCK);
        }

        /**
         * Two-argument body with block.
         */
        public abstract IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0, IRubyObject arg1, Block block);

        @Override
        public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0, IRubyObject arg1) {
            // Supplies Block.NULL_BLOCK for two arguments without a block.
            return call(context, self, clazz, name, arg0, arg1, Block.NULL_BLOCK);
        }

        /**
         * Three-argument body with block.
         */
        public abstract IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0, IRubyObject arg1, IRubyObject arg2, Block block);

        @Override
        public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0, IRubyObject arg1, IRubyObject arg2) {
            // Supplies Block.NULL_BLOCK for three arguments without a block.
            return call(context, self, clazz, name, arg0, arg1, arg2, Block.NULL_BLOCK);
        }

        @Override
        public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject[] args, Block block) {
            // Lengths 0 through 3 unpack into the matching body together with the caller's block;
            // five elements, for instance, go to the check with range 0..3.
            switch (args.length) {
                case 0: return call(context, self, clazz, name, block);
                case 1: return call(context, self, clazz, name, args[0], block);
                case 2: return call(context, self, clazz, name, args[0], args[1], block);
                case 3: return call(context, self, clazz, name, args[0], args[1], args[2], block);
                default: Arity.checkArgumentCount(context.runtime, args, 0, 3); return null;
            }
        }
    }

    /** Takes 1, 2 arguments. */
    public abstract static class JavaMethodOneOrTwo extends JavaMethod {
        public JavaMethodOneOrTwo(RubyModule implementationClass, Visibility visibility) {
            super(implementationClass, visibility);
        }

        public JavaMethodOneOrTwo(RubyModule implementationClass, Visibility visibility, String name) {
            super(implementationClass, visibility, name);
        }

        /**
         * One-argument body, the smaller of the two counts accepted; this adapter has no
         * zero-argument body.
         */
        public abstract IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0);

        @Override
        public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0, Block block) {
            // The caller's block is discarded.
            return call(context, self, clazz, name, arg0);
        }

        /**
         * Two-argument body.
         */
        public abstract IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0, IRubyObject arg1);

        @Override
        public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0, IRubyObject arg1, Block block) {
            // The block is discarded.
            return call(context, self, clazz, name, arg0, arg1);
        }

        @Override
        public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject[] args, Block block) {
            // Length 1 or 2 picks its body; an empty array is rejected like any other unhandled
            // length, going to Arity.checkArgumentCount with range 1..2.
            switch (args.length) {
                case 1: return call(context, self, clazz, name, args[0]);
                case 2: return call(context, self, clazz, name, args[0], args[1]);
                default: Arity.checkArgumentCount(context.runtime, args, 1, 2); return null;
            }
        }
    }

    /** Takes 1, 2 arguments, and a block. */
    public abstract static class JavaMethodOneOrTwoBlock extends JavaMethod {
        public JavaMethodOneOrTwoBlock(RubyModule implementationClass, Visibility visibility) {
            super(implementationClass, visibility);
        }

        public JavaMethodOneOrTwoBlock(RubyModule implementationClass, Visibility visibility, String name) {
            super(implementationClass, visibility, name);
        }

        /**
         * One-argument body with block; this adapter has no zero-argument form.
         */
        public abstract IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0, Block block);

        @Override
        public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0) {
            // Supplies Block.NULL_BLOCK for one argument without a block.
            return call(context, self, clazz, name, arg0, Block.NULL_BLOCK);
        }

        /**
         * Two-argument body with block.
         */
        public abstract IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0, IRubyObject arg1, Block block);

        @Override
        public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0, IRubyObject arg1) {
            // Supplies Block.NULL_BLOCK for two arguments without a block.
            return call(context, self, clazz, name, arg0, arg1, Block.NULL_BLOCK);
        }

        @Override
        public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject[] args, Block block) {
            // Length 1 or 2 unpacks with the caller's block; three elements, say, go to the check
            // with range 1..2.
            switch (args.length) {
                case 1: return call(context, self, clazz, name, args[0], block);
                case 2: return call(context, self, clazz, name, args[0], args[1], block);
                default: Arity.checkArgumentCount(context.runtime, args, 1, 2); return null;
            }
        }
    }

    /** Takes 1, 2, 3 arguments. */
    public abstract static class JavaMethodOneOrTwoOrThree extends JavaMethod {
        public JavaMethodOneOrTwoOrThree(RubyModule implementationClass, Visibility visibility) {
            super(implementationClass, visibility);
        }

        public JavaMethodOneOrTwoOrThree(RubyModule implementationClass, Visibility visibility, String name) {
            super(implementationClass, visibility, name);
        }

        /**
         * One-argument body; this adapter takes 1 to 3 arguments, so the subclass writes three
         * bodies.
         */
        public abstract IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0);

        @Override
        public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0, Block block) {
            // The caller's block is discarded.
            return call(context, self, clazz, name, arg0);
        }

        /**
         * Two-argument body.
         */
        public abstract IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0, IRubyObject arg1);

        @Override
        public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0, IRubyObject arg1, Block block) {
            // The block is discarded.
            return call(context, self, clazz, name, arg0, arg1);
        }

        /**
         * Three-argument body.
         */
        public abstract IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0, IRubyObject arg1, IRubyObject arg2);

        @Override
        public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0, IRubyObject arg1, IRubyObject arg2, Block block) {
            // The block is discarded.
            return call(context, self, clazz, name, arg0, arg1, arg2);
        }

        @Override
        public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject[] args, Block block) {
            // Lengths 1 to 3 each unpack into their own body; an empty array or four elements
            // reach Arity.checkArgumentCount with range 1..3, and null follows only if it returns.
            switch (args.length) {
                case 1: return call(context, self, clazz, name, args[0]);
                case 2: return call(context, self, clazz, name, args[0], args[1]);
                case 3: return call(context, self, clazz, name, args[0], args[1], args[2]);
                default: Arity.checkArgumentCount(context.runtime, args, 1, 3); return null;
            }
        }
    }

    /** Takes 1, 2, 3 arguments, and a block. */
    public abstract static class JavaMethodOneOrTwoOrThreeBlock extends JavaMethod {
        public JavaMethodOneOrTwoOrThreeBlock(RubyModule implementationClass, Visibility visibility) {
            super(implementationClass, visibility);
        }

        public JavaMethodOneOrTwoOrThreeBlock(RubyModule implementationClass, Visibility visibility, String name) {
            super(implementationClass, visibility, name);
        }

        /**
         * One-argument body with block; counts 1 to 3 each have a block-taking body here.
         */
        public abstract IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0, Block block);

        @Override
        public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0) {
            // Supplies Block.NULL_BLOCK for one argument without a block.
            return call(context, self, clazz, name, arg0, Block.NULL_BLOCK);
        }

        /**
         * Two-argument body with block.
         */
        public abstract IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0, IRubyObject arg1, Block block);

        @Override
        public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0, IRubyObject arg1) {
            // Supplies Block.NULL_BLOCK for two arguments without a block.
            return call(context, self, clazz, name, arg0, arg1, Block.NULL_BLOCK);
        }

        /**
         * Three-argument body with block.
         */
        public abstract IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0, IRubyObject arg1, IRubyObject arg2, Block block);

        @Override
        public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0, IRubyObject arg1, IRubyObject arg2) {
            // Supplies Block.NULL_BLOCK for three arguments without a block.
            return call(context, self, clazz, name, arg0, arg1, arg2, Block.NULL_BLOCK);
        }

        @Override
        public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject[] args, Block block) {
            // Lengths 1 to 3 unpack with the caller's block; zero elements, for example, send
            // range 1..3 to the check.
            switch (args.length) {
                case 1: return call(context, self, clazz, name, args[0], block);
                case 2: return call(context, self, clazz, name, args[0], args[1], block);
                case 3: return call(context, self, clazz, name, args[0], args[1], args[2], block);
                default: Arity.checkArgumentCount(context.runtime, args, 1, 3); return null;
            }
        }
    }

    /** Takes 2, 3 arguments. */
    public abstract static class JavaMethodTwoOrThree extends JavaMethod {
        public JavaMethodTwoOrThree(RubyModule implementationClass, Visibility visibility) {
            super(implementationClass, visibility);
        }

        public JavaMethodTwoOrThree(RubyModule implementationClass, Visibility visibility, String name) {
            super(implementationClass, visibility, name);
        }

        /**
         * Two-argument body, the smaller accepted count; this adapter has no forms for zero or one
         * argument.
         */
        public abstract IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0, IRubyObject arg1);

        @Override
        public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0, IRubyObject arg1, Block block) {
            // The caller's block is discarded.
            return call(context, self, clazz, name, arg0, arg1);
        }

        /**
         * Three-argument body.
         */
        public abstract IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0, IRubyObject arg1, IRubyObject arg2);

        @Override
        public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0, IRubyObject arg1, IRubyObject arg2, Block block) {
            // The block is discarded.
            return call(context, self, clazz, name, arg0, arg1, arg2);
        }

        @Override
        public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject[] args, Block block) {
            // Length 2 or 3 picks its body; a single element reaches Arity.checkArgumentCount with
            // range 2..3, and null follows only if it returns.
            switch (args.length) {
                case 2: return call(context, self, clazz, name, args[0], args[1]);
                case 3: return call(context, self, clazz, name, args[0], args[1], args[2]);
                default: Arity.checkArgumentCount(context.runtime, args, 2, 3); return null;
            }
        }
    }

    /** Takes 2, 3 arguments, and a block. */
    public abstract static class JavaMethodTwoOrThreeBlock extends JavaMethod {
        public JavaMethodTwoOrThreeBlock(RubyModule implementationClass, Visibility visibility) {
            super(implementationClass, visibility);
        }

        public JavaMethodTwoOrThreeBlock(RubyModule implementationClass, Visibility visibility, String name) {
            super(implementationClass, visibility, name);
        }

        /**
         * Two-argument body with block; the adapter has no forms below two arguments.
         */
        public abstract IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0, IRubyObject arg1, Block block);

        @Override
        public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0, IRubyObject arg1) {
            // Supplies Block.NULL_BLOCK for two arguments without a block.
            return call(context, self, clazz, name, arg0, arg1, Block.NULL_BLOCK);
        }

        /**
         * Three-argument body with block.
         */
        public abstract IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0, IRubyObject arg1, IRubyObject arg2, Block block);

        @Override
        public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0, IRubyObject arg1, IRubyObject arg2) {
            // Supplies Block.NULL_BLOCK for three arguments without a block.
            return call(context, self, clazz, name, arg0, arg1, arg2, Block.NULL_BLOCK);
        }

        @Override
        public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject[] args, Block block) {
            // Length 2 or 3 unpacks with the caller's block; one element, say, sends range 2..3 to
            // the check, the last range handled in this file.
            switch (args.length) {
                case 2: return call(context, self, clazz, name, args[0], args[1], block);
                case 3: return call(context, self, clazz, name, args[0], args[1], args[2], block);
                default: Arity.checkArgumentCount(context.runtime, args, 2, 3); return null;
            }
        }
    }
}
