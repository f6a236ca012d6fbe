package org.jruby;

import java.math.BigInteger;
import java.util.Random;

/**
 * A Random: a seed and the generator it started, as Kernel#srand and Kernel#rand keep them.
 */
public class RubyRandom extends RubyObject {
    private BigInteger seed;
    private Random random;

    public RubyRandom(Ruby runtime, BigInteger seed) {
        super(runtime, runtime.getClass("Random"));
        setSeed(seed);
    }

    /** Defines Random and returns the runtime's default generator, seeded at random. */
    public static RubyRandom createRandomClass(Ruby runtime) {
        runtime.defineClass("Random", runtime.getObject());
        return new RubyRandom(runtime, newSeed());
    }

    /** A fresh seed from the system's entropy. */
    public static BigInteger newSeed() {
        return new BigInteger(64, new java.security.SecureRandom());
    }

    public BigInteger getSeed() {
        return seed;
    }

    /** Restarts the generator from seed; the same seed gives the same sequence. */
    public void setSeed(BigInteger seed) {
        this.seed = seed;
        this.random = new Random(seed.longValue());
    }

    public Random getRandom() {
        return random;
    }
}
