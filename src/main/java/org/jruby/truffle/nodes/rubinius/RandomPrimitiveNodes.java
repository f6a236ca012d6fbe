/*
 * Backs the randomizer primitives with java.util.Random generators kept in one static map, keyed
 * by randomizer object and shared by all nodes. Each primitive fetches or creates its entry
 * through generator(), so the first primitive used on a randomizer fixes its seed. randomizer_seed
 * then reports that seed, and the float and int primitives draw from the same Random.
 * randomizer_gen_seed only produces a fresh number and leaves the map alone.
 */
package org.jruby.truffle.nodes.rubinius;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.control.RaiseException;
import org.jruby.truffle.runtime.core.RubyBasicObject;

import java.security.SecureRandom;
import java.util.Map;
import java.util.Random;
import java.util.WeakHashMap;

/**
 * The Rubinius randomizer primitives. Each randomizer object has its own Java generator, made
 * with a fresh seed the first time the object is used.
 */
public abstract class RandomPrimitiveNodes {

    /**
     * A randomizer's generator and the seed it was made with.
     */
    private static final class Generator {

        /**
         * Kept so randomizer_seed can report it, since java.util.Random offers no way to read its
         * seed back.
         */
        private final long seed;
        private final Random random;

        private Generator(long seed) {
            this.seed = seed;
            random = new Random(seed);
        }

    }

    /**
     * Weak keys let an entry be dropped once its randomizer object is otherwise unreachable.
     */
    private static final Map<RubyBasicObject, Generator> GENERATORS = new WeakHashMap<>();
    /**
     * One shared SecureRandom supplies every new seed.
     */
    private static final SecureRandom SEEDS = new SecureRandom();

    @CompilerDirectives.TruffleBoundary
    private static Generator generator(RubyBasicObject randomizer) {
        // WeakHashMap is not thread-safe, so every lookup and insertion holds its lock; this also
        // stops two threads from creating two generators for one randomizer.
        synchronized (GENERATORS) {
            // Masking with Long.MAX_VALUE clears the sign bit, so seeds are never negative: -1
            // becomes 9223372036854775807.
            return GENERATORS.computeIfAbsent(randomizer, r -> new Generator(SEEDS.nextLong() & Long.MAX_VALUE));
        }
    }

    /**
     * The seed the randomizer's generator was made with.
     */
    @RubiniusPrimitive(name = "randomizer_seed")
    public abstract static class RandomizerSeedPrimitiveNode extends RubiniusPrimitiveNode {

        public RandomizerSeedPrimitiveNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public RandomizerSeedPrimitiveNode(RandomizerSeedPrimitiveNode prev) {
            super(prev);
        }

        @Specialization
        public long randomizerSeed(RubyBasicObject randomizer) {
            // Asking for the seed of an unused randomizer creates its generator, so later draws
            // follow the seed reported here.
            return generator(randomizer).seed;
        }

    }

    /**
     * A Float in [0, 1).
     */
    @RubiniusPrimitive(name = "randomizer_rand_float")
    public abstract static class RandomizerRandFloatPrimitiveNode extends RubiniusPrimitiveNode {

        public RandomizerRandFloatPrimitiveNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public RandomizerRandFloatPrimitiveNode(RandomizerRandFloatPrimitiveNode prev) {
            super(prev);
        }

        @CompilerDirectives.TruffleBoundary
        @Specialization
        public double randomizerRandFloat(RubyBasicObject randomizer) {
            return generator(randomizer).random.nextDouble();
        }

    }

    /**
     * An Integer in [0, limit); a limit that is not positive is an ArgumentError.
     */
    @RubiniusPrimitive(name = "randomizer_rand_int")
    public abstract static class RandomizerRandIntPrimitiveNode extends RubiniusPrimitiveNode {

        public RandomizerRandIntPrimitiveNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public RandomizerRandIntPrimitiveNode(RandomizerRandIntPrimitiveNode prev) {
            super(prev);
        }

        @CompilerDirectives.TruffleBoundary
        @Specialization
        public int randomizerRandInt(RubyBasicObject randomizer, Integer limit) {
            checkLimit(limit);
            // Random.nextInt(bound) yields values in [0, limit) for a positive limit and throws
            // IllegalArgumentException otherwise, which is why checkLimit runs first.
            return generator(randomizer).random.nextInt(limit);
        }

        @CompilerDirectives.TruffleBoundary
        @Specialization
        public long randomizerRandInt(RubyBasicObject randomizer, Long limit) {
            checkLimit(limit);
            // floorMod keeps the result non-negative even when nextLong is negative: -7 with a
            // limit of 5 gives 3, where % would give -2.
            return Math.floorMod(generator(randomizer).random.nextLong(), (long) limit);
        }

        private void checkLimit(long limit) {
            // An int limit widens to long here, so one check serves both specializations; 0 and
            // every negative limit raise ArgumentError naming the value.
            if (limit <= 0) {
                throw new RaiseException(getContext().getCoreLibrary().argumentError("invalid argument - " + limit, this));
            }
        }

    }

    /**
     * A new seed, from the system's source of randomness.
     */
    @RubiniusPrimitive(name = "randomizer_gen_seed")
    public abstract static class RandomizerGenSeedPrimitiveNode extends RubiniusPrimitiveNode {

        public RandomizerGenSeedPrimitiveNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public RandomizerGenSeedPrimitiveNode(RandomizerGenSeedPrimitiveNode prev) {
            super(prev);
        }

        @CompilerDirectives.TruffleBoundary
        @Specialization
        public long randomizerGenSeed(RubyBasicObject randomizer) {
            // Uses the same masking as generator(), but the seed is only returned: the randomizer
            // argument is not looked up, and its generator keeps its old seed.
            return SEEDS.nextLong() & Long.MAX_VALUE;
        }

    }

}
