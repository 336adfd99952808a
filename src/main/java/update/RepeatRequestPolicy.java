/*
 * Holds three repeat settings for when an update is available, when none is, and when the request
 * failed. Each setting is a flag plus an interval in milliseconds. The main constructor rejects
 * any enabled setting below 60000 ms. A second constructor fills in defaults chosen by a bitmask,
 * and equals, hashCode and toString each use all three pairs.
 */
package update;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;
import kotlin.TuplesKt;

public final class RepeatRequestPolicy {
    public static final Companion Companion = new Companion(null);

    /**
     * The second is the interval in milliseconds
     */
    private final Pair<Boolean, Long> repeatIfUpdateIsAvailable;

    /**
     * The second is the interval in milliseconds
     */
    private final Pair<Boolean, Long> repeatIfUpdateIsNotAvailable;

    /**
     * The second is the interval in milliseconds
     */
    private final Pair<Boolean, Long> repeatIfFailed;

    public RepeatRequestPolicy(Pair<Boolean, Long> repeatIfUpdateIsAvailable, Pair<Boolean, Long> repeatIfUpdateIsNotAvailable, Pair<Boolean, Long> repeatIfFailed) {
        Intrinsics.checkNotNullParameter(repeatIfUpdateIsAvailable, "repeatIfUpdateIsAvailable");
        Intrinsics.checkNotNullParameter(repeatIfUpdateIsNotAvailable, "repeatIfUpdateIsNotAvailable");
        Intrinsics.checkNotNullParameter(repeatIfFailed, "repeatIfFailed");
        this.repeatIfUpdateIsAvailable = repeatIfUpdateIsAvailable;
        this.repeatIfUpdateIsNotAvailable = repeatIfUpdateIsNotAvailable;
        this.repeatIfFailed = repeatIfFailed;
        // A disabled pair passes whatever its interval is, so (false, 0) is accepted, while (true,
        // 59999) throws.
        if ((((Boolean) repeatIfUpdateIsAvailable.getFirst()).booleanValue() && ((Number) repeatIfUpdateIsAvailable.getSecond()).longValue() < 60000) || ((((Boolean) repeatIfUpdateIsNotAvailable.getFirst()).booleanValue() && ((Number) repeatIfUpdateIsNotAvailable.getSecond()).longValue() < 60000) || (((Boolean) repeatIfFailed.getFirst()).booleanValue() && ((Number) repeatIfFailed.getSecond()).longValue() < 60000))) {
            throw new IllegalArgumentException("You can not set an interval less than 1 minute.");
        }
    }

    public final Pair<Boolean, Long> getRepeatIfFailed() {
        return this.repeatIfFailed;
    }

    public final Pair<Boolean, Long> getRepeatIfUpdateIsAvailable() {
        return this.repeatIfUpdateIsAvailable;
    }

    public final Pair<Boolean, Long> getRepeatIfUpdateIsNotAvailable() {
        return this.repeatIfUpdateIsNotAvailable;
    }

    /**
     * Two policies are equal only when all three pairs match in order.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RepeatRequestPolicy)) {
            return false;
        }
        RepeatRequestPolicy repeatRequestPolicy = (RepeatRequestPolicy) obj;
        if (!Intrinsics.areEqual(this.repeatIfUpdateIsAvailable, repeatRequestPolicy.repeatIfUpdateIsAvailable)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.repeatIfUpdateIsNotAvailable, repeatRequestPolicy.repeatIfUpdateIsNotAvailable)) {
            return false;
        }
        return Intrinsics.areEqual(this.repeatIfFailed, repeatRequestPolicy.repeatIfFailed);
    }

    /**
     * Folds the three pair hashes in field order with multiplier 31, matching the fields equals
     * compares.
     */
    public int hashCode() {
        return (((this.repeatIfUpdateIsAvailable.hashCode() * 31) + this.repeatIfUpdateIsNotAvailable.hashCode()) * 31) + this.repeatIfFailed.hashCode();
    }

    public String toString() {
        return "RepeatRequestPolicy(repeatIfUpdateIsAvailable=" + this.repeatIfUpdateIsAvailable + ", repeatIfUpdateIsNotAvailable=" + this.repeatIfUpdateIsNotAvailable + ", repeatIfFailed=" + this.repeatIfFailed + ')';
    }

    public RepeatRequestPolicy(Pair pair, Pair pair2, Pair pair3, int i, DefaultConstructorMarker defaultConstructorMarker) {
        // Each set bit in i replaces one argument with a default: bit 1 gives (false, 0), bit 2
        // gives (true, 300000), which is five minutes, and bit 4 gives (true, 60000). For example,
        // i = 6 keeps only the caller's first pair. Every default passes the one-minute check.
        this((i & 1) != 0 ? TuplesKt.to(false, 0L) : pair, (i & 2) != 0 ? TuplesKt.to(true, 300000L) : pair2, (i & 4) != 0 ? TuplesKt.to(true, 60000L) : pair3);
    }

    /**
     * Holds no state; its public constructor taking a marker only delegates to the private one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
