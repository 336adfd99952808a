// Stand-in for the Telegram client library (org.telegram.messenger.SegmentTree): range maximum and
// minimum over a fixed array of values, as the chart data asks for them (inclusive bounds).
package org.telegram.messenger;

public class SegmentTree {

    private final long[] max;
    private final long[] min;
    private final int size;

    public SegmentTree(long[] values) {
        size = Math.max(1, values.length);
        max = new long[2 * size];
        min = new long[2 * size];
        for (int i = 0; i < size; i++) {
            long v = i < values.length ? values[i] : 0;
            max[size + i] = v;
            min[size + i] = v;
        }
        for (int i = size - 1; i > 0; i--) {
            max[i] = Math.max(max[2 * i], max[2 * i + 1]);
            min[i] = Math.min(min[2 * i], min[2 * i + 1]);
        }
    }

    public SegmentTree(int[] values) {
        this(toLong(values));
    }

    private static long[] toLong(int[] values) {
        long[] out = new long[values.length];
        for (int i = 0; i < values.length; i++) {
            out[i] = values[i];
        }
        return out;
    }

    /** The largest value from index l to r, both included. */
    public long rMaxQ(int l, int r) {
        long result = Long.MIN_VALUE;
        for (l = Math.max(0, l) + size, r = Math.min(size - 1, r) + size + 1; l < r; l >>= 1, r >>= 1) {
            if ((l & 1) == 1) result = Math.max(result, max[l++]);
            if ((r & 1) == 1) result = Math.max(result, max[--r]);
        }
        return result;
    }

    /** The smallest value from index l to r, both included. */
    public long rMinQ(int l, int r) {
        long result = Long.MAX_VALUE;
        for (l = Math.max(0, l) + size, r = Math.min(size - 1, r) + size + 1; l < r; l >>= 1, r >>= 1) {
            if ((l & 1) == 1) result = Math.min(result, min[l++]);
            if ((r & 1) == 1) result = Math.min(result, min[--r]);
        }
        return result;
    }
}
