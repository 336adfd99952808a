/*
 * Chart data whose series are reduced to a small number of samples for drawing. The JSON
 * constructor can first drop nearly empty series, then totals every timestamp across the remaining
 * series and builds a SegmentTree over those sums. The second constructor instead copies a short
 * window of points around one timestamp out of another ChartData and calls prepare itself.
 * prepare, after the superclass step, keeps the maximum of each chunk of consecutive points per
 * series, aiming at about 140 samples.
 */
package chart.data;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;
import org.telegram.messenger.SegmentTree;

public class DownsampledChartData extends ChartData {

    /**
     * samples[i][k] is the k-th reduced value of series i; only the first sampleCount columns are
     * filled.
     */
    public long[][] samples;
    public int sampleCount;
    long sums[];
    SegmentTree tree;

    public DownsampledChartData(JSONObject object, boolean removeHiddenEntities) throws JSONException {
        super(object);
        // A series is dropped when it holds under 1% of all counts and is zero at more than half
        // the timestamps; with 100 timestamps, a sum of 5 out of 1000 and 60 zeros removes it.
        if (removeHiddenEntities) {
            long[] sampleCounts = new long[entries.size()];
            long chartCount = 0;
            int[] chartZeroCounts = new int[entries.size()];
            for (int i = 0; i < entries.size(); i++) {
                for (int s = 0, N = timestamps.length; s < N; s++) {
                    sampleCounts[i] += entries.get(i).counts[s];
                    if (entries.get(i).counts[s] == 0)
                        chartZeroCounts[i]++;
                }
                chartCount += sampleCounts[i];
            }

            // Removals are collected first so sampleCounts and chartZeroCounts stay aligned with
            // entry indices during the test loop.
            ArrayList<ChartData.Sample> toRemove = new ArrayList<>();
            for (int i = 0; i < entries.size(); i++) {
                // If every count is 0, this is 0/0, giving NaN, which fails the < 0.01 test, so
                // nothing is removed.
                double chartPercentage = (double) sampleCounts[i] / (double) chartCount;
                if (chartPercentage < 0.01 && chartZeroCounts[i] > timestamps.length / 2f) {
                    toRemove.add(entries.get(i));
                }
            }
            for (ChartData.Sample sample : toRemove) {
                entries.remove(sample);
            }
        }
        // At least one series must remain: the first entry's counts length sets how many
        // timestamps are summed, and every series is read up to that length.
        int entriesCount = entries.get(0).counts.length;
        int samples = entries.size();
        sums = new long[entriesCount];
        for (int i = 0; i < entriesCount; i++) {
            sums[i] = 0;
            for (int s = 0; s < samples; s++) {
                sums[i] += entries.get(s).counts[i];
            }
        }
        tree = new SegmentTree(sums);
    }

    @Override
    protected void prepare() {
        super.prepare();
        sampleCount = 0;
        int totalSamples = weights.length;
        int entriesCount = entries.size();
        // totalSamples is weights.length; 1000 points give chunkSize round(7.14) = 7 and at most
        // 142 samples, while 100 points give chunkSize 1 and keep every point.
        int chunkSize = Math.max(1, Math.round(totalSamples / 140f));
        int maxSampleCount = totalSamples / chunkSize;
        samples = new long[entriesCount][maxSampleCount];
        long[] chunk = new long[entriesCount];
        for (int s = 0; s < totalSamples; s++) {
            for (int i = 0; i < entriesCount; i++) {
                if (entries.get(i).counts[s] > chunk[i]) {
                    chunk[i] = entries.get(i).counts[s];
                }
            }
            // A sample is written when s is a multiple of chunkSize, so with chunkSize 7 the first
            // holds point 0 alone and the next the maximum of points 1 to 7; points after the last
            // write are not stored.
            if (s % chunkSize == 0) {
                for (int i = 0; i < entriesCount; i++) {
                    samples[i][sampleCount] = chunk[i];
                    chunk[i] = 0;
                }
                sampleCount++;
                if (sampleCount >= maxSampleCount) break;
            }
        }
    }

    /**
     * Takes nine points centred on the position of time, shifted right when they would start
     * before index 0; for index 2 among 20 timestamps, start -2 and end 6 become 0 and 8.
     */
    public DownsampledChartData(ChartData fullData, long time) {
        // Arrays.binarySearch needs fullData.timestamps sorted ascending and returns the position
        // only when time is present.
        int index = Arrays.binarySearch(fullData.timestamps, time);
        int start = index - 4;
        int end = index + 4;
        if (start < 0) {
            end += -start;
            start = 0;
        }
        if (end > fullData.timestamps.length - 1) {
            start -= end - fullData.timestamps.length;
            end = fullData.timestamps.length - 1;
        }
        // This second clamp covers arrays too short for the window to be shifted into.
        if (start < 0) {
            start = 0;
        }
        int len = end - start + 1;
        timestamps = new long[len];
        weights = new float[len];
        entries = new ArrayList<>();
        // Each new series copies label, colour, visibility, width and alpha from the source, with
        // its own counts filled in the loop below.
        for (int i = 0; i < fullData.entries.size(); i++) {
            Sample e = new Sample();
            e.counts = new long[len];
            e.label = fullData.entries.get(i).label;
            e.color = fullData.entries.get(i).color;
            e.visible = fullData.entries.get(i).visible;
            e.width = fullData.entries.get(i).width;
            e.alpha = fullData.entries.get(i).alpha;
            entries.add(e);
        }
        for (int i = 0, k = start; k <= end; k++, i++) {
            timestamps[i] = fullData.timestamps[k];
            for (int j = 0; j < entries.size(); j++) {
                entries.get(j).counts[i] = fullData.entries.get(j).counts[k];
            }
        }
        // One day in milliseconds; prepare then downsamples the copied window, and this
        // constructor builds neither sums nor tree.
        intervalMillis = 86400000;
        prepare();
    }
}
