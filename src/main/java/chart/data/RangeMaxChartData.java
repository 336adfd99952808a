/*
 * Totals every timestamp across all series and keeps those sums in a SegmentTree, built once by
 * the constructor; rangeMax passes its start and end indices into sums on to the tree's rMaxQ.
 */
package chart.data;

import org.json.JSONException;
import org.json.JSONObject;
import org.telegram.messenger.SegmentTree;

public class RangeMaxChartData extends ChartData {

    public long sums[];
    public SegmentTree tree;

    public RangeMaxChartData(JSONObject jsonObject) throws JSONException {
        super(jsonObject);
        build();
    }

    public long rangeMax(int start, int end) {
        return tree.rMaxQ(start, end);
    }

    /**
     * Rebuilds sums and tree from scratch; needs at least one series, takes the timestamp count
     * from the first one's counts, and must be called again after entries change.
     */
    public void build() {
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
}
