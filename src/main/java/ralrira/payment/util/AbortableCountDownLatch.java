package ralrira.payment.util;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** @noinspection unused*/
public class AbortableCountDownLatch extends CountDownLatch {

    protected boolean aborted = false;

    /**
     * Constructs a {@code CountDownLatch} initialized with the given
     * count.
     *
     * @param count the number of times {@link #countDown} must be invoked
     *              before threads can pass through {@link #await}
     * @throws IllegalArgumentException if {@code count} is negative
     */
    public AbortableCountDownLatch(int count) {
        super(count);
    }

    /**
     * Abort awaiting. All threads waiting on this latch are released and
     * all subsequent calls to await() are aborted immediately. This can
     * be called only once - subsequent calls have no effect.
     */
    public void abort() {
        // A latch that already reached zero is left as is, so aborted stays false and later awaits
        // return normally.
        if (getCount() == 0) {
            return;
        }

        aborted = true;

        while (getCount() > 0) {
            countDown();
        }
    }

    @Override
    public boolean await(long timeout, TimeUnit unit)
        throws InterruptedException
    {
        // A timed wait that ends after an abort throws instead of returning its result, even when
        // that result is true.
        boolean result = super.await(timeout, unit);

        if (aborted) {
            throw new AbortedException();
        }

        return result;
    }

    @Override
    public void await() throws InterruptedException {
        super.await();
        if (aborted) {
            throw new AbortedException();
        }
    }

    /**
     * Extends InterruptedException so callers that already handle interruption also catch an
     * abort.
     */
    public static class AbortedException extends InterruptedException {
    }

}
