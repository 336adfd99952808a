/*
 * Kotlin Random backed by the calling thread's ThreadLocalRandom. Each method fetches current()
 * again instead of caching it, so one instance can be shared across threads while each thread
 * draws from its own generator.
 */
package app.random;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

import kotlin.jvm.internal.Intrinsics;

import kotlin.random.AbstractPlatformRandom;

public final class ThreadLocalRandomSource extends AbstractPlatformRandom {

    @Override
    public int nextInt(int min, int max) {
        // min is inclusive and max is exclusive, as in ThreadLocalRandom.
        return ThreadLocalRandom.current().nextInt(min, max);
    }

    @Override
    public long nextLong(long size) {
        return ThreadLocalRandom.current().nextLong(size);
    }

    @Override
    public long nextLong(long min, long max) {
        return ThreadLocalRandom.current().nextLong(min, max);
    }

    @Override
    public Random getImpl() {
        ThreadLocalRandom current = ThreadLocalRandom.current();
        Intrinsics.checkNotNullExpressionValue(current, "current(...)");
        return current;
    }
}
