package update;

import kf.f_2;
import kf.j_2;
import kotlin.Pair;
import we.g_2;

/**
 * Each rule is a Pair of (enabled, interval in milliseconds).
 */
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
        j_2.f(repeatIfUpdateIsAvailable, "repeatIfUpdateIsAvailable");
        j_2.f(repeatIfUpdateIsNotAvailable, "repeatIfUpdateIsNotAvailable");
        j_2.f(repeatIfFailed, "repeatIfFailed");
        this.repeatIfUpdateIsAvailable = repeatIfUpdateIsAvailable;
        this.repeatIfUpdateIsNotAvailable = repeatIfUpdateIsNotAvailable;
        this.repeatIfFailed = repeatIfFailed;
        // Any enabled rule with an interval under 60000 ms (one minute) is rejected. A disabled
        // rule may carry any interval, such as the default (false, 0).
        if ((((Boolean) repeatIfUpdateIsAvailable.c()).booleanValue() && ((Number) repeatIfUpdateIsAvailable.d()).longValue() < 60000) || ((((Boolean) repeatIfUpdateIsNotAvailable.c()).booleanValue() && ((Number) repeatIfUpdateIsNotAvailable.d()).longValue() < 60000) || (((Boolean) repeatIfFailed.c()).booleanValue() && ((Number) repeatIfFailed.d()).longValue() < 60000))) {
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
     * Equality and hash both cover all three rules in the same order.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RepeatRequestPolicy)) {
            return false;
        }
        RepeatRequestPolicy repeatRequestPolicy = (RepeatRequestPolicy) obj;
        if (!j_2.a(this.repeatIfUpdateIsAvailable, repeatRequestPolicy.repeatIfUpdateIsAvailable)) {
            return false;
        }
        if (!j_2.a(this.repeatIfUpdateIsNotAvailable, repeatRequestPolicy.repeatIfUpdateIsNotAvailable)) {
            return false;
        }
        return j_2.a(this.repeatIfFailed, repeatRequestPolicy.repeatIfFailed);
    }

    public int hashCode() {
        return (((this.repeatIfUpdateIsAvailable.hashCode() * 31) + this.repeatIfUpdateIsNotAvailable.hashCode()) * 31) + this.repeatIfFailed.hashCode();
    }

    public String toString() {
        return "RepeatRequestPolicy(repeatIfUpdateIsAvailable=" + this.repeatIfUpdateIsAvailable + ", repeatIfUpdateIsNotAvailable=" + this.repeatIfUpdateIsNotAvailable + ", repeatIfFailed=" + this.repeatIfFailed + ')';
    }

    public RepeatRequestPolicy(Pair pair, Pair pair2, Pair pair3, int i, f_2 defaultConstructorMarker) {
        // Each set bit in i replaces that argument with a default. Bit 1 gives (false, 0), bit 2
        // gives (true, 300000), five minutes, and bit 4 gives (true, 60000). 60000 passes the
        // check because it is not below the minimum.
        this((i & 1) != 0 ? g_2.a(false, 0L) : pair, (i & 2) != 0 ? g_2.a(true, 300000L) : pair2, (i & 4) != 0 ? g_2.a(true, 60000L) : pair3);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(f_2 $constructor_marker) {
            this();
        }
    }
}
