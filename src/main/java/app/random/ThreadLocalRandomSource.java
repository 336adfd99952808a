package app.random;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

import kf.j_2;

import of.a_2;

/**
 * Each call fetches the calling thread's generator, so this object holds no state of its own.
 */
public final class ThreadLocalRandomSource extends a_2 {

    /**
     * max is exclusive, and min >= max throws IllegalArgumentException.
     */
    @Override
    public int f(int min, int max) {
        return ThreadLocalRandom.current().nextInt(min, max);
    }

    /**
     * size must be positive, and the result lies in [0, size).
     */
    @Override
    public long h(long size) {
        return ThreadLocalRandom.current().nextLong(size);
    }

    @Override
    public long i(long min, long max) {
        return ThreadLocalRandom.current().nextLong(min, max);
    }

    @Override
    public Random j() {
        // The returned generator belongs to the calling thread, and its setSeed throws
        // UnsupportedOperationException.
        ThreadLocalRandom current = ThreadLocalRandom.current();
        j_2.e(current, "current(...)");
        return current;
    }
}
