/*
 * Implements Enumerable's methods on top of whatever each the receiver has. Every method funnels
 * iteration through each, which wraps an EachBody in a call block and ends the loop early by
 * throwing a BreakJump tagged for that call only. callEach picks the route: an Enumerator's own
 * each, a Java-level loop for plain Array, Hash and Range, or a dispatched each. packValues turns
 * the values of one step into one element, and collect gathers those into a list that sort,
 * reverse_each and zip reuse. Ordering methods share compare, which reduces a block or op_cmp
 * answer to -1, 0 or 1.
 */
package org.jruby;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.jruby.exceptions.JumpException.BreakJump;
import org.jruby.internal.runtime.methods.DynamicMethod;
import org.jruby.runtime.Arity;
import org.jruby.runtime.Block;
import org.jruby.runtime.Helpers;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

/**
 * The Enumerable module: every method runs over the receiver's <code>each</code>. Called without
 * the block it needs, a method answers an Enumerator whose iteration runs that method again.
 * Comparison uses the values' Java-level op_cmp, which dispatches <code>&lt;=&gt;</code> for
 * objects of Ruby-defined classes.
 */
public class RubyEnumerable {

    /** What a Java iteration does with the values of one <code>each</code> step; false stops it. */
    interface EachBody {
        /**
         * values holds whatever the each step yielded, zero, one or several values; most bodies
         * turn them into one element with packValues.
         */
        boolean call(ThreadContext context, IRubyObject[] values);
    }

    /**
     * Calls self's each with block. An Enumerator runs its target method; the built-in Array,
     * Hash and Range, which bind no each of their own, iterate at Java level unless a class below
     * Object gives them one. Any other object's each is dispatched.
     */
    public static IRubyObject callEach(ThreadContext context, IRubyObject self, IRubyObject[] args, Block block) {
        // The Enumerator path and the Java loops below never see args; only the dispatched each at
        // the end receives them.
        if (self instanceof RubyEnumerator) return ((RubyEnumerator) self).each(context, block);
        // The Java loop runs only when ownEach finds no each defined outside Object, Kernel and
        // BasicObject; otherwise the found each is dispatched at the end, so an override is
        // honoured.
        if ((self instanceof RubyArray || self instanceof RubyHash || self instanceof RubyRange) && !ownEach(context.runtime, self)) {
            if (self instanceof RubyRange) return ((RubyRange) self).each(context, block);
            if (self instanceof RubyArray) {
                List<IRubyObject> list = ((RubyArray) self).getList();
                // size() is read on every turn rather than once, so the bound follows any change
                // to the list made during the loop.
                for (int i = 0; i < list.size(); i++) block.yield(context, list.get(i));
                return self;
            }
            Ruby runtime = context.runtime;
            // Entries are copied into a new ArrayList first, so the loop walks a snapshot of the
            // entry set taken before any yield; each entry is yielded as one two-element [key,
            // value] Array.
            for (Map.Entry<IRubyObject, IRubyObject> entry : new ArrayList<Map.Entry<IRubyObject, IRubyObject>>(((RubyHash) self).getMap().entrySet())) {
                block.yield(context, runtime.newArray(entry.getKey(), entry.getValue()));
            }
            return self;
        }
        // Reached for every other receiver, and for Array, Hash or Range when ownEach found an
        // each of their own.
        return Helpers.invoke(context, self, "each", args, block);
    }

    /** Whether self's each comes from below Object, Kernel and BasicObject. */
    private static boolean ownEach(Ruby runtime, IRubyObject self) {
        // No each found at all answers false, which sends Array, Hash and Range to the Java loop.
        DynamicMethod method = self.getMetaClass().searchMethod("each");
        if (method == null) return false;
        RubyModule owner = method.getImplementationClass();
        // Example: an Array whose each is found only on Object answers false here; one whose class
        // defines each answers true.
        return owner != runtime.getObject() && owner != runtime.getKernel() && owner != runtime.getBasicObject();
    }

    /** Runs self's each, handing each step's values to body until it answers false. */
    static void each(ThreadContext context, IRubyObject self, IRubyObject[] args, final EachBody body) {
        // A fresh tag per call lets the catch below tell this loop's stop from a BreakJump thrown
        // by a nested each or by an outer loop.
        final Object tag = new Object();
        // Arity.OPTIONAL lets the block accept however many values each yields in one step.
        Block block = Block.newCallBlock(context, Arity.OPTIONAL, (ctx, values, blockArg) -> {
            // A false answer from body unwinds out of callEach through the BreakJump, carrying
            // nil.
            if (!body.call(ctx, values)) throw new BreakJump(tag, ctx.nil);
            return ctx.nil;
        });
        try {
            callEach(context, self, args, block);
        } catch (BreakJump jump) {
            // A jump with any other tag belongs to another loop, so it is rethrown unchanged.
            if (jump.tag != tag) throw jump;
        }
    }

    static void each(ThreadContext context, IRubyObject self, EachBody body) {
        // Runs each with no arguments.
        each(context, self, IRubyObject.NULL_ARRAY, body);
    }

    /** The values of one each step as one value: nil, the value, or an Array of them. */
    static IRubyObject packValues(ThreadContext context, IRubyObject[] values) {
        // Example: a step yielding nothing packs to nil, one yielding 3 packs to 3, and one
        // yielding 1 and 2 packs to the Array [1, 2].
        if (values.length == 0) return context.nil;
        // The clone means the new Array does not share the values array handed to the block.
        return values.length == 1 ? values[0] : context.runtime.newArrayNoCopy(values.clone());
    }

    /** The packed values of every each step of self. */
    static List<IRubyObject> collect(ThreadContext context, IRubyObject self, IRubyObject[] args) {
        final List<IRubyObject> result = new ArrayList<IRubyObject>();
        // Elements are added in the order each yields them, which order-sensitive callers such as
        // reverse_each and sort rely on.
        each(context, self, args, (ctx, values) -> result.add(packValues(ctx, values)));
        return result;
    }

    private static RubyEnumerator enumerator(ThreadContext context, IRubyObject self, String method, IRubyObject... args) {
        // The Enumerator records the method name and args, so iterating it calls that method again
        // with the same arguments.
        return RubyEnumerator.enumeratorize(context.runtime, self, method, args);
    }

    /**
     * -1, 0 or 1 comparing a with b: by the block when given, else by a's Java-level op_cmp;
     * ArgumentError when they cannot be compared (naming b by value when it is an immediate).
     */
    static int compare(ThreadContext context, IRubyObject a, IRubyObject b, Block block) {
        // With a block the comparison is the block's answer for (a, b); without one it is a's
        // op_cmp against b.
        IRubyObject result = block.isGiven() ? block.yieldSpecific(context, a, b) : a.op_cmp(context, b);
        if (result.isNil()) {
            Ruby runtime = context.runtime;
            // nil, true, false, Fixnums, Symbols and Floats are named in the message by inspect;
            // any other b is named by its class.
            boolean special = b.isNil() || b == runtime.getTrue() || b == runtime.getFalse()
                || b instanceof RubyFixnum || b instanceof RubySymbol || b instanceof RubyFloat;
            String other = special ? b.inspect().asJavaString() : b.getType().getName();
            // Example: comparing a String with 3 gives "comparison of String with 3 failed", while
            // comparing it with an Array gives "comparison of String with Array failed".
            throw runtime.newArgumentError("comparison of " + a.getType().getName() + " with " + other + " failed");
        }
        // Numeric answers are compared with zero as doubles, so -2.5 becomes -1 and 0.0 becomes 0.
        if (result instanceof RubyNumeric) return Double.compare(((RubyNumeric) result).getDoubleValue(), 0);
        // Any other answer is converted with num2long and reduced to its sign.
        return Long.signum(RubyNumeric.num2long(result));
    }

    private static long checkSize(ThreadContext context, IRubyObject arg, String what) {
        // Zero is accepted, so callers must handle an empty request themselves.
        long n = RubyNumeric.num2long(arg);
        // what completes the message, e.g. "attempt to take negative size".
        if (n < 0) throw context.runtime.newArgumentError("attempt to " + what + " negative size");
        return n;
    }

    // iteration

    public static IRubyObject to_a19(ThreadContext context, IRubyObject self) {
        // Each step packs to one element, so a step yielding 1 and 2 becomes the element [1, 2].
        return context.runtime.newArray(collect(context, self, IRubyObject.NULL_ARRAY));
    }

    public static IRubyObject to_a19(ThreadContext context, IRubyObject self, IRubyObject[] args) {
        // args are handed to the receiver's each, so they shape what each yields.
        return context.runtime.newArray(collect(context, self, args));
    }

    public static IRubyObject each_entry(ThreadContext context, IRubyObject self, IRubyObject[] args, final Block block) {
        // Without a block the Enumerator keeps args, so iterating it reruns each_entry with the
        // same arguments.
        if (!block.isGiven()) return enumerator(context, self, "each_entry", args);
        each(context, self, args, (ctx, values) -> {
            // The block receives one packed value per step, never the raw values spread out.
            block.yield(ctx, packValues(ctx, values));
            return true;
        });
        // Answers the receiver itself, not the block's answers.
        return self;
    }

    public static IRubyObject each_with_index19(ThreadContext context, IRubyObject self, IRubyObject[] args, final Block block) {
        if (!block.isGiven()) return enumerator(context, self, "each_with_index", args);
        // A one-slot array holds the counter because the lambda can only capture effectively final
        // locals; it starts at zero.
        final long[] index = {0};
        each(context, self, args, (ctx, values) -> {
            // Example: for elements a and b the block receives (a, 0) and then (b, 1).
            block.yieldSpecific(ctx, packValues(ctx, values), ctx.runtime.newFixnum(index[0]++));
            return true;
        });
        return self;
    }

    public static IRubyObject enum_with_index(ThreadContext context, IRubyObject self, Block block) {
        // The Enumerator is named each_with_index, not enum_with_index, so iterating it goes
        // through each_with_index.
        if (!block.isGiven()) return enumerator(context, self, "each_with_index");
        // Delegates with no arguments for the receiver's each.
        return each_with_index19(context, self, IRubyObject.NULL_ARRAY, block);
    }

    public static IRubyObject each_with_object(ThreadContext context, IRubyObject self, final IRubyObject memo, final Block block) {
        // The Enumerator carries memo, so iterating it later passes the same object.
        if (!block.isGiven()) return enumerator(context, self, "each_with_object", memo);
        each(context, self, (ctx, values) -> {
            // The same memo object is passed on every step, so changes the block makes to it
            // accumulate.
            block.yieldSpecific(ctx, packValues(ctx, values), memo);
            return true;
        });
        // Example: with memo an empty Array and a block appending each element doubled, [1, 2]
        // answers [2, 4], that same Array.
        return memo;
    }

    public static IRubyObject with_object(ThreadContext context, IRubyObject self, IRubyObject memo, Block block) {
        // Only the Enumerator's name differs from each_with_object; with a block the work is
        // identical.
        if (!block.isGiven()) return enumerator(context, self, "with_object", memo);
        return each_with_object(context, self, memo, block);
    }

    public static IRubyObject each_slice19(ThreadContext context, IRubyObject self, IRubyObject arg, final Block block) {
        // The size is checked before the block test, so even a call without a block raises for a
        // size below one.
        final long size = RubyNumeric.num2long(arg);
        if (size <= 0) throw context.runtime.newArgumentError("invalid slice size");
        if (!block.isGiven()) return enumerator(context, self, "each_slice", arg);
        // Collects the current slice; it is emptied each time a full slice is yielded.
        final List<IRubyObject> slice = new ArrayList<IRubyObject>();
        each(context, self, (ctx, values) -> {
            slice.add(packValues(ctx, values));
            if (slice.size() == size) {
                // The Array is made from slice before slice is cleared, and only then is the block
                // called.
                RubyArray ary = ctx.runtime.newArray(slice);
                slice.clear();
                block.yield(ctx, ary);
            }
            return true;
        });
        // Yields the shorter leftover slice; example: five elements in slices of 2 yield [1, 2],
        // [3, 4] and then [5].
        if (!slice.isEmpty()) block.yield(context, context.runtime.newArray(slice));
        // Answers nil rather than the receiver.
        return context.nil;
    }

    public static IRubyObject each_cons19(ThreadContext context, IRubyObject self, IRubyObject arg, final Block block) {
        // As in each_slice19, a size below one raises before the block is checked.
        final long size = RubyNumeric.num2long(arg);
        if (size <= 0) throw context.runtime.newArgumentError("invalid size");
        if (!block.isGiven()) return enumerator(context, self, "each_cons", arg);
        final List<IRubyObject> window = new ArrayList<IRubyObject>();
        each(context, self, (ctx, values) -> {
            // When the window is full the oldest element is dropped before the new one is added,
            // so it slides by one.
            if (window.size() == size) window.remove(0);
            window.add(packValues(ctx, values));
            // Example: 1, 2, 3, 4 with size 3 yields [1, 2, 3] and then [2, 3, 4]; fewer elements
            // than size yield nothing.
            if (window.size() == size) block.yield(ctx, ctx.runtime.newArray(window));
            return true;
        });
        // Answers nil rather than the receiver.
        return context.nil;
    }

    public static IRubyObject reverse_each(ThreadContext context, IRubyObject self, Block block) {
        // Passes no arguments to the receiver's each.
        return reverse_each(context, self, IRubyObject.NULL_ARRAY, block);
    }

    public static IRubyObject reverse_each(ThreadContext context, IRubyObject self, IRubyObject[] args, Block block) {
        if (!block.isGiven()) return enumerator(context, self, "reverse_each", args);
        // Every element is gathered first because each only runs forward; the whole receiver is
        // read even if the block later breaks out.
        List<IRubyObject> list = collect(context, self, args);
        for (int i = list.size() - 1; i >= 0; i--) block.yield(context, list.get(i));
        return self;
    }

    public static IRubyObject cycle(ThreadContext context, IRubyObject self, Block block) {
        if (!block.isGiven()) return enumerator(context, self, "cycle");
        // -1 selects the endless form of the private cycle.
        return cycle(context, -1, self, block);
    }

    public static IRubyObject cycle(ThreadContext context, IRubyObject self, IRubyObject arg, Block block) {
        if (!block.isGiven()) return enumerator(context, self, "cycle", arg);
        // nil means forever; negative counts clamp to 0, so cycle(-3) yields nothing and answers
        // nil.
        return cycle(context, arg.isNil() ? -1 : Math.max(0, RubyNumeric.num2long(arg)), self, block);
    }

    /** Runs the elements through block times times (forever when times is -1). */
    private static IRubyObject cycle(ThreadContext context, long times, IRubyObject self, final Block block) {
        // Zero passes, and any value below -1, answer nil without calling each.
        if (times == 0 || times < -1) return context.nil;
        final List<IRubyObject> saved = new ArrayList<IRubyObject>();
        // The first pass yields live while saving each element, so the receiver's each runs only
        // once; later passes replay the saved list.
        each(context, self, (ctx, values) -> {
            IRubyObject value = packValues(ctx, values);
            saved.add(value);
            block.yield(ctx, value);
            return true;
        });
        // Without this check an empty receiver with times -1 would loop forever doing nothing.
        if (saved.isEmpty()) return context.nil;
        // n starts at 1 because the first pass already happened; example: times 3 on [a, b]
        // replays twice, yielding a, b three times in all.
        for (long n = 1; times == -1 || n < times; n++) {
            for (IRubyObject value : saved) block.yield(context, value);
        }
        return context.nil;
    }

    public static IRubyObject zip19(ThreadContext context, IRubyObject self, IRubyObject[] args, final Block block) {
        final Ruby runtime = context.runtime;
        final List<List<IRubyObject>> others = new ArrayList<List<IRubyObject>>();
        // Each argument is turned into a list up front; an Array's list is used directly, and
        // anything else that responds to each is read whole through collect.
        for (IRubyObject arg : args) {
            if (arg instanceof RubyArray) {
                others.add(((RubyArray) arg).getList());
            } else if (arg.respondsTo("each") || arg instanceof RubyEnumerator || arg instanceof RubyRange || arg instanceof RubyHash) {
                others.add(collect(context, arg, IRubyObject.NULL_ARRAY));
            } else {
                // Any argument that matches none of those raises TypeError before the receiver is
                // iterated at all.
                throw runtime.newTypeError("wrong argument type " + arg.getType().getName() + " (must respond to :each)");
            }
        }
        final RubyArray result = runtime.newArray();
        // index counts the receiver's steps and picks the matching position in every other list.
        final int[] index = {0};
        each(context, self, (ctx, values) -> {
            RubyArray tuple = runtime.newArray(packValues(ctx, values));
            // Lists shorter than the receiver pad with nil; example: [1, 2, 3] zipped with [4]
            // gives [[1, 4], [2, nil], [3, nil]].
            for (List<IRubyObject> other : others) tuple.append(index[0] < other.size() ? other.get(index[0]) : ctx.nil);
            index[0]++;
            if (block.isGiven()) {
                block.yield(ctx, tuple);
            } else {
                result.append(tuple);
            }
            return true;
        });
        // With a block the tuples were yielded and the answer is nil; without one it is the
        // collected Array.
        return block.isGiven() ? context.nil : result;
    }

    public static IRubyObject chunk(ThreadContext context, IRubyObject self, Block block) {
        // null marks the absence of an initial state, as opposed to a state that is Ruby nil.
        return chunk(context, self, null, block);
    }

    /**
     * An Enumerator of [key, elements] for each run of consecutive elements for which block
     * answers the same key; nil and :_separator drop an element, :_alone keeps it on its own.
     */
    public static IRubyObject chunk(ThreadContext context, final IRubyObject self, final IRubyObject initialState, final Block block) {
        // Unlike most methods here, a missing block raises instead of answering an Enumerator.
        if (!block.isGiven()) throw context.runtime.newArgumentError("no block given");
        IRubyObject[] args = initialState == null ? IRubyObject.NULL_ARRAY : new IRubyObject[] {initialState};
        // An anonymous Enumerator whose each is overridden, so every iteration of it runs the
        // receiver's each again from the start.
        return new RubyEnumerator(context.runtime, self, "chunk", args) {
            @Override
            public IRubyObject each(ThreadContext context, final Block yieldTo) {
                final Ruby runtime = context.runtime;
                // The state is duplicated through Ruby dup on every iteration, so one iteration's
                // changes do not carry into the next.
                final IRubyObject state = initialState == null ? null : Helpers.invoke(context, initialState, "dup");
                // key[0] null means no run is open; run holds the elements of the open run.
                final IRubyObject[] key = {null};
                final List<IRubyObject> run = new ArrayList<IRubyObject>();
                RubyEnumerable.each(context, self, (ctx, values) -> {
                    IRubyObject value = packValues(ctx, values);
                    // With a state, the block receives the element and the state copy as two
                    // arguments.
                    IRubyObject k = state == null ? block.yield(ctx, value) : block.yieldSpecific(ctx, value, state);
                    boolean alone = false;
                    // nil or :_separator drops the element and, through the null key, closes any
                    // open run.
                    if (k.isNil() || k == runtime.newSymbol("_separator")) {
                        k = null;
                    } else if (k == runtime.newSymbol("_alone")) {
                        alone = true;
                    } else if (k instanceof RubySymbol && k.asJavaString().startsWith("_")) {
                        // Any other Symbol starting with an underscore raises RuntimeError.
                        throw runtime.newRuntimeError("symbols beginning with an underscore are reserved");
                    }
                    // An open run closes when the element is dropped, stands alone, or has a key
                    // not == to the run's; example: keys odd, odd, even yield [odd, [1, 3]] when
                    // the even element arrives.
                    if (key[0] != null && (k == null || alone || !key[0].op_equal(ctx, k).isTrue())) {
                        yieldTo.yield(ctx, runtime.newArray(key[0], runtime.newArray(run)));
                        run.clear();
                        key[0] = null;
                    }
                    // An :_alone element opens a run of its own, which the next element always
                    // closes because either it is alone too or its key differs.
                    if (k != null) {
                        key[0] = k;
                        run.add(value);
                    }
                    return true;
                });
                // Yields the last open run after each ends.
                if (key[0] != null) yieldTo.yield(context, runtime.newArray(key[0], runtime.newArray(run)));
                // The Enumerator's each answers nil.
                return context.nil;
            }
        };
    }

    // mapping and selecting

    public static IRubyObject map19(ThreadContext context, IRubyObject self, Block block) {
        // The Enumerator is named map, so iterating it comes back to map19.
        return collectCommon(context, self, block, "map");
    }

    public static IRubyObject collect19(ThreadContext context, IRubyObject self, Block block) {
        return collectCommon(context, self, block, "collect");
    }

    private static IRubyObject collectCommon(ThreadContext context, IRubyObject self, final Block block, String name) {
        if (!block.isGiven()) return enumerator(context, self, name);
        final RubyArray result = context.runtime.newArray();
        each(context, self, (ctx, values) -> {
            // yieldValues passes the step's values as they are rather than packed, unlike most
            // methods here.
            result.append(block.yieldValues(ctx, values));
            return true;
        });
        return result;
    }

    public static IRubyObject flat_map19(ThreadContext context, IRubyObject self, Block block) {
        return flatMapCommon(context, self, block, "flat_map");
    }

    public static IRubyObject collect_concat19(ThreadContext context, IRubyObject self, Block block) {
        return flatMapCommon(context, self, block, "collect_concat");
    }

    private static IRubyObject flatMapCommon(ThreadContext context, IRubyObject self, final Block block, String name) {
        // Without a block the Enumerator carries name, so flat_map and collect_concat each rerun
        // under their own name.
        if (!block.isGiven()) return enumerator(context, self, name);
        final RubyArray result = context.runtime.newArray();
        each(context, self, (ctx, values) -> {
            IRubyObject value = block.yieldValues(ctx, values);
            if (value instanceof RubyArray) {
                // Array answers are spliced one level; example: answers [1, 2] and 3 give [1, 2,
                // 3], while [[1]] adds [1].
                result.getList().addAll(((RubyArray) value).getList());
            } else {
                result.append(value);
            }
            return true;
        });
        return result;
    }

    public static IRubyObject select(ThreadContext context, IRubyObject self, Block block) {
        return selectCommon(context, self, block, "select", true);
    }

    public static IRubyObject find_all(ThreadContext context, IRubyObject self, Block block) {
        return selectCommon(context, self, block, "find_all", true);
    }

    public static IRubyObject reject(ThreadContext context, IRubyObject self, Block block) {
        return selectCommon(context, self, block, "reject", false);
    }

    private static IRubyObject selectCommon(ThreadContext context, IRubyObject self, final Block block, String name, final boolean keep) {
        // Each caller passes its own name, so the Enumerator reruns select, find_all or reject as
        // called.
        if (!block.isGiven()) return enumerator(context, self, name);
        final RubyArray result = context.runtime.newArray();
        each(context, self, (ctx, values) -> {
            IRubyObject value = packValues(ctx, values);
            // keep is true for select and find_all and false for reject, so an element is kept
            // when the block's truth equals keep.
            if (block.yield(ctx, value).isTrue() == keep) result.append(value);
            return true;
        });
        return result;
    }

    public static IRubyObject partition(ThreadContext context, IRubyObject self, final Block block) {
        // Without a block the answer is a partition Enumerator.
        if (!block.isGiven()) return enumerator(context, self, "partition");
        final RubyArray yes = context.runtime.newArray();
        final RubyArray no = context.runtime.newArray();
        each(context, self, (ctx, values) -> {
            // Truthy answers send the element to yes, others to no; the answer is [yes, no].
            IRubyObject value = packValues(ctx, values);
            (block.yield(ctx, value).isTrue() ? yes : no).append(value);
            return true;
        });
        return context.runtime.newArray(yes, no);
    }

    public static IRubyObject group_by(ThreadContext context, IRubyObject self, final Block block) {
        if (!block.isGiven()) return enumerator(context, self, "group_by");
        final RubyHash result = context.runtime.newHash();
        each(context, self, (ctx, values) -> {
            IRubyObject value = packValues(ctx, values);
            IRubyObject key = block.yield(ctx, value);
            // fastARef answers null when the key is absent, so the first element for a key creates
            // its group.
            IRubyObject group = result.fastARef(key);
            if (group == null) {
                group = ctx.runtime.newArray();
                // Groups keep the order in which their elements were met.
                result.op_aset(ctx, key, group);
            }
            ((RubyArray) group).append(value);
            return true;
        });
        return result;
    }

    public static IRubyObject grep(ThreadContext context, IRubyObject self, final IRubyObject pattern, final Block block) {
        // No block check here: grep works without one and never answers an Enumerator.
        final RubyArray result = context.runtime.newArray();
        each(context, self, (ctx, values) -> {
            IRubyObject value = packValues(ctx, values);
            // The pattern's === decides the match; with a block the block's answer is stored
            // instead of the element.
            if (Helpers.invoke(ctx, pattern, "===", value).isTrue()) result.append(block.isGiven() ? block.yield(ctx, value) : value);
            return true;
        });
        return result;
    }

    // searching

    public static IRubyObject detect(ThreadContext context, IRubyObject self, Block block) {
        return detectCommon(context, self, null, block, "detect");
    }

    public static IRubyObject detect(ThreadContext context, IRubyObject self, IRubyObject ifnone, Block block) {
        return detectCommon(context, self, ifnone, block, "detect");
    }

    public static IRubyObject find(ThreadContext context, IRubyObject self, Block block) {
        return detectCommon(context, self, null, block, "find");
    }

    public static IRubyObject find(ThreadContext context, IRubyObject self, IRubyObject ifnone, Block block) {
        return detectCommon(context, self, ifnone, block, "find");
    }

    /** The first element the block accepts; else ifnone's call, else nil. */
    private static IRubyObject detectCommon(ThreadContext context, IRubyObject self, IRubyObject ifnone, final Block block, String name) {
        // Without a block the Enumerator keeps ifnone when one was given.
        if (!block.isGiven()) return ifnone == null ? enumerator(context, self, name) : enumerator(context, self, name, ifnone);
        // Java null marks no match yet, so a matching element that is Ruby nil still counts as
        // found.
        final IRubyObject[] found = {null};
        each(context, self, (ctx, values) -> {
            IRubyObject value = packValues(ctx, values);
            if (!block.yield(ctx, value).isTrue()) return true;
            found[0] = value;
            // Returning false ends the receiver's each at the first match.
            return false;
        });
        if (found[0] != null) return found[0];
        // A missing or nil ifnone answers nil when nothing matched.
        if (ifnone == null || ifnone.isNil()) return context.nil;
        // A Proc ifnone is called directly; any other object gets a dispatched call.
        if (ifnone instanceof RubyProc) return ((RubyProc) ifnone).call(context, IRubyObject.NULL_ARRAY);
        return Helpers.invoke(context, ifnone, "call");
    }

    public static IRubyObject find_index19(ThreadContext context, IRubyObject self, final Block block) {
        if (!block.isGiven()) return enumerator(context, self, "find_index");
        // Matches by the truth of the block's answer for each packed element.
        return findIndex(context, self, (ctx, value) -> block.yield(ctx, value).isTrue());
    }

    public static IRubyObject find_index19(ThreadContext context, IRubyObject self, final IRubyObject target, Block block) {
        // This form ignores the block and matches elements == to target.
        return findIndex(context, self, (ctx, value) -> value.op_equal(ctx, target).isTrue());
    }

    /**
     * A yes-or-no test on one packed element, used by findIndex.
     */
    interface Test {
        boolean test(ThreadContext context, IRubyObject value);
    }

    private static IRubyObject findIndex(ThreadContext context, IRubyObject self, final Test test) {
        // index[0] is the current position and index[1] the match found, -1 while none.
        final long[] index = {0, -1};
        each(context, self, (ctx, values) -> {
            if (test.test(ctx, packValues(ctx, values))) {
                index[1] = index[0];
                // Stops the each at the first match.
                return false;
            }
            index[0]++;
            return true;
        });
        // Example: [5, 7, 9] with 7 answers 1; no match answers nil.
        return index[1] < 0 ? context.nil : context.runtime.newFixnum(index[1]);
    }

    public static IRubyObject include_p(ThreadContext context, IRubyObject self, final IRubyObject obj) {
        final boolean[] found = {false};
        each(context, self, (ctx, values) -> {
            // found is rewritten on each step, and the loop stops as soon as it turns true.
            found[0] = packValues(ctx, values).op_equal(ctx, obj).isTrue();
            return !found[0];
        });
        // An empty receiver answers false.
        return context.runtime.newBoolean(found[0]);
    }

    public static IRubyObject all_p19(ThreadContext context, IRubyObject self, final Block block) {
        final boolean[] result = {true};
        // Each step stores its result and returns it, so the first falsy one stops the loop; an
        // empty receiver answers true.
        each(context, self, (ctx, values) -> result[0] = test(ctx, values, block));
        return context.runtime.newBoolean(result[0]);
    }

    public static IRubyObject any_p(ThreadContext context, IRubyObject self, final Block block) {
        final boolean[] result = {false};
        // Stops at the first truthy result; an empty receiver answers false.
        each(context, self, (ctx, values) -> !(result[0] = test(ctx, values, block)));
        return context.runtime.newBoolean(result[0]);
    }

    public static IRubyObject none_p19(ThreadContext context, IRubyObject self, final Block block) {
        final boolean[] result = {true};
        // Stops at the first truthy result, leaving false; an empty receiver answers true.
        each(context, self, (ctx, values) -> result[0] = !test(ctx, values, block));
        return context.runtime.newBoolean(result[0]);
    }

    public static IRubyObject one_p19(ThreadContext context, IRubyObject self, final Block block) {
        final int[] count = {0};
        // Keeps going while results are falsy or fewer than two truthy ones were seen; a second
        // truthy result stops it with count 2, answering false.
        each(context, self, (ctx, values) -> !test(ctx, values, block) || ++count[0] < 2);
        return context.runtime.newBoolean(count[0] == 1);
    }

    /** The truth of the block's answer for one step, or of the element itself without a block. */
    private static boolean test(ThreadContext context, IRubyObject[] values, Block block) {
        IRubyObject value = packValues(context, values);
        // Without a block the element's own truth is tested, so nil and false count as falsy.
        return block.isGiven() ? block.yield(context, value).isTrue() : value.isTrue();
    }

    public static IRubyObject count(ThreadContext context, IRubyObject self, final Block block) {
        final long[] count = {0};
        each(context, self, (ctx, values) -> {
            // Without a block every step is counted; with one, only steps whose block answer is
            // truthy.
            if (!block.isGiven() || block.yield(ctx, packValues(ctx, values)).isTrue()) count[0]++;
            return true;
        });
        return context.runtime.newFixnum(count[0]);
    }

    public static IRubyObject count(ThreadContext context, IRubyObject self, final IRubyObject obj, Block block) {
        final long[] count = {0};
        each(context, self, (ctx, values) -> {
            // This form ignores the block and counts elements == to obj.
            if (packValues(ctx, values).op_equal(ctx, obj).isTrue()) count[0]++;
            return true;
        });
        return context.runtime.newFixnum(count[0]);
    }

    // taking and dropping

    public static IRubyObject first(ThreadContext context, IRubyObject self) {
        // Starts as nil, which is the answer for an empty receiver.
        final IRubyObject[] first = {context.nil};
        each(context, self, (ctx, values) -> {
            first[0] = packValues(ctx, values);
            // Returning false right away stops the each after its first step.
            return false;
        });
        return first[0];
    }

    public static IRubyObject first(ThreadContext context, IRubyObject self, IRubyObject num) {
        // Shares take's message, so a negative count reports "attempt to take negative size".
        return takeCommon(context, self, checkSize(context, num, "take"));
    }

    public static IRubyObject take(ThreadContext context, IRubyObject self, IRubyObject num, Block block) {
        // The block is not used.
        return takeCommon(context, self, checkSize(context, num, "take"));
    }

    private static IRubyObject takeCommon(ThreadContext context, IRubyObject self, final long n) {
        final RubyArray result = context.runtime.newArray();
        // Needed because the body appends before it checks the size, so with n 0 it would still
        // take one element.
        if (n == 0) return result;
        each(context, self, (ctx, values) -> {
            result.append(packValues(ctx, values));
            // Stops the each as soon as n elements are held; example: take 2 of [a, b, c] answers
            // [a, b] without reading c.
            return result.size() < n;
        });
        return result;
    }

    public static IRubyObject take_while19(ThreadContext context, IRubyObject self, final Block block) {
        if (!block.isGiven()) return enumerator(context, self, "take_while");
        final RubyArray result = context.runtime.newArray();
        each(context, self, (ctx, values) -> {
            IRubyObject value = packValues(ctx, values);
            // The first falsy answer stops the each, and that element is not kept.
            if (!block.yield(ctx, value).isTrue()) return false;
            result.append(value);
            return true;
        });
        return result;
    }

    public static IRubyObject drop(ThreadContext context, IRubyObject self, IRubyObject num, Block block) {
        // A negative count raises before the receiver is iterated.
        final long n = checkSize(context, num, "drop");
        final RubyArray result = context.runtime.newArray();
        final long[] seen = {0};
        each(context, self, (ctx, values) -> {
            // The whole receiver is read even when n exceeds its size; example: drop 2 of [a, b,
            // c] answers [c].
            if (seen[0]++ >= n) result.append(packValues(ctx, values));
            return true;
        });
        return result;
    }

    public static IRubyObject drop_while(ThreadContext context, IRubyObject self, final Block block) {
        // Without a block the answer is a drop_while Enumerator.
        if (!block.isGiven()) return enumerator(context, self, "drop_while");
        final RubyArray result = context.runtime.newArray();
        final boolean[] dropping = {true};
        each(context, self, (ctx, values) -> {
            IRubyObject value = packValues(ctx, values);
            // Once the block answers falsy it is not called again, and that element and every
            // later one are kept.
            if (dropping[0] && !block.yield(ctx, value).isTrue()) dropping[0] = false;
            if (!dropping[0]) result.append(value);
            return true;
        });
        return result;
    }

    // folding

    public static IRubyObject inject(ThreadContext context, IRubyObject self, Block block) {
        // No starting value and no method name: fold with the block from the first element.
        return injectCommon(context, self, null, null, block);
    }

    /** inject(initial) { } or inject(:op). */
    public static IRubyObject inject(ThreadContext context, IRubyObject self, IRubyObject arg, Block block) {
        // With a block arg is the starting value; without one it is taken as the name of the
        // method to fold with.
        if (block.isGiven()) return injectCommon(context, self, arg, null, block);
        return injectCommon(context, self, null, arg.asJavaString(), block);
    }

    public static IRubyObject inject(ThreadContext context, IRubyObject self, IRubyObject init, IRubyObject op, Block block) {
        // The method named by op takes priority over any block, since injectCommon prefers op when
        // it is set.
        return injectCommon(context, self, init, op.asJavaString(), block);
    }

    /** Folds the elements from init (else the first element) with the method op or the block. */
    private static IRubyObject injectCommon(ThreadContext context, IRubyObject self, IRubyObject init, final String op, final Block block) {
        // memo[0] null means no value yet, so the first element becomes the memo without any call.
        final IRubyObject[] memo = {init};
        each(context, self, (ctx, values) -> {
            IRubyObject value = packValues(ctx, values);
            if (memo[0] == null) {
                memo[0] = value;
            } else {
                // Example: [1, 2, 3] with + gives 1, then 1 + 2 = 3, then 3 + 3 = 6.
                memo[0] = op != null ? Helpers.invoke(ctx, memo[0], op, value) : block.yieldSpecific(ctx, memo[0], value);
            }
            return true;
        });
        // With no elements and no starting value the answer is nil.
        return memo[0] == null ? context.nil : memo[0];
    }

    // ordering

    public static IRubyObject sort(ThreadContext context, IRubyObject self, final Block block) {
        // sort never answers an Enumerator: without a block it orders by op_cmp.
        List<IRubyObject> list = collect(context, self, IRubyObject.NULL_ARRAY);
        // List.sort is stable, so equal elements keep their each order; an ArgumentError from
        // compare ends the sort.
        list.sort((a, b) -> compare(context, a, b, block));
        return context.runtime.newArray(list);
    }

    public static IRubyObject sort_by(ThreadContext context, IRubyObject self, final Block block) {
        // Without a block the answer is a sort_by Enumerator.
        if (!block.isGiven()) return enumerator(context, self, "sort_by");
        // The block runs once per element, before any comparison takes place.
        List<IRubyObject[]> pairs = byKeys(context, self, block);
        // Keys are compared with op_cmp through NULL_BLOCK, never with the user's block.
        pairs.sort((a, b) -> compare(context, a[0], b[0], Block.NULL_BLOCK));
        RubyArray result = context.runtime.newArray();
        for (IRubyObject[] pair : pairs) result.append(pair[1]);
        return result;
    }

    /** [key, element] for each element, the key being the block's answer. */
    private static List<IRubyObject[]> byKeys(ThreadContext context, IRubyObject self, final Block block) {
        // Each pair holds the block's key at index 0 and the element at index 1, in each order.
        final List<IRubyObject[]> pairs = new ArrayList<IRubyObject[]>();
        each(context, self, (ctx, values) -> {
            IRubyObject value = packValues(ctx, values);
            pairs.add(new IRubyObject[] {block.yield(ctx, value), value});
            return true;
        });
        return pairs;
    }

    public static IRubyObject min(ThreadContext context, IRubyObject self, Block block) {
        // sign -1 makes extreme keep the smallest element.
        return extreme(context, self, block, -1);
    }

    public static IRubyObject max(ThreadContext context, IRubyObject self, Block block) {
        // sign 1 makes extreme keep the largest element.
        return extreme(context, self, block, 1);
    }

    /** The element that compares last in the direction sign (-1 smallest, 1 largest), or nil. */
    private static IRubyObject extreme(ThreadContext context, IRubyObject self, final Block block, final int sign) {
        final IRubyObject[] best = {null};
        each(context, self, (ctx, values) -> {
            IRubyObject value = packValues(ctx, values);
            // Only a strictly better comparison replaces best, so the earliest of equal elements
            // wins; with sign -1 that means compare below zero.
            if (best[0] == null || compare(ctx, value, best[0], block) * sign > 0) best[0] = value;
            return true;
        });
        return best[0] == null ? context.nil : best[0];
    }

    public static IRubyObject minmax(ThreadContext context, IRubyObject self, final Block block) {
        final IRubyObject[] result = {null, null};
        each(context, self, (ctx, values) -> {
            IRubyObject value = packValues(ctx, values);
            if (result[0] == null) {
                // The first element starts as both the minimum and the maximum.
                result[0] = result[1] = value;
            } else {
                // Each later element is compared twice, once against each end, with ties keeping
                // the earlier element.
                if (compare(ctx, value, result[0], block) < 0) result[0] = value;
                if (compare(ctx, value, result[1], block) > 0) result[1] = value;
            }
            return true;
        });
        // An empty receiver answers [nil, nil].
        return context.runtime.newArray(orNil(context, result[0]), orNil(context, result[1]));
    }

    public static IRubyObject min_by(ThreadContext context, IRubyObject self, Block block) {
        if (!block.isGiven()) return enumerator(context, self, "min_by");
        // Keys are computed once per element, then scanned for the smallest.
        return extremeBy(context, byKeys(context, self, block), -1);
    }

    public static IRubyObject max_by(ThreadContext context, IRubyObject self, Block block) {
        if (!block.isGiven()) return enumerator(context, self, "max_by");
        return extremeBy(context, byKeys(context, self, block), 1);
    }

    public static IRubyObject minmax_by(ThreadContext context, IRubyObject self, Block block) {
        if (!block.isGiven()) return enumerator(context, self, "minmax_by");
        List<IRubyObject[]> pairs = byKeys(context, self, block);
        // One set of keys serves both scans, so the block runs once per element rather than twice.
        return context.runtime.newArray(extremeBy(context, pairs, -1), extremeBy(context, pairs, 1));
    }

    private static IRubyObject extremeBy(ThreadContext context, List<IRubyObject[]> pairs, int sign) {
        IRubyObject[] best = null;
        for (IRubyObject[] pair : pairs) {
            // Strict comparison keeps the earliest pair among equal keys; keys are compared with
            // op_cmp.
            if (best == null || compare(context, pair[0], best[0], Block.NULL_BLOCK) * sign > 0) best = pair;
        }
        // No pairs answers nil.
        return best == null ? context.nil : best[1];
    }

    private static IRubyObject orNil(ThreadContext context, IRubyObject value) {
        return value == null ? context.nil : value;
    }

    /** The n smallest (sign -1) or largest (sign 1) elements of list, in that order. */
    static RubyArray extremes(final ThreadContext context, List<IRubyObject> list, long n, final int sign) {
        // A negative n raises; n 0 answers an empty Array.
        if (n < 0) throw context.runtime.newArgumentError("negative size (" + n + ")");
        // Sorting works on a copy, so the caller's list keeps its order.
        List<IRubyObject> sorted = new ArrayList<IRubyObject>(list);
        // Multiplying by -sign turns the order ascending for sign -1 and descending for sign 1.
        sorted.sort((a, b) -> compare(context, a, b, Block.NULL_BLOCK) * -sign);
        // Takes at most the whole list; example: n 2 with sign 1 on [3, 1, 4] sorts to [4, 3, 1]
        // and answers [4, 3].
        return context.runtime.newArray(sorted.subList(0, (int) Math.min(n, sorted.size())));
    }
}
