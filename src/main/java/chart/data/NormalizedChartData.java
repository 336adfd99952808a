/*
 * Scales each series' total against the largest total, after the superclass prepare step, so the
 * biggest series maps to 1 and the others to fractions of it.
 */
package chart.data;

import org.json.JSONException;
import org.json.JSONObject;

public class NormalizedChartData extends ChartData {

    public float[] normalized;

    public NormalizedChartData(JSONObject jsonObject) throws JSONException {
        super(jsonObject);
    }

    @Override
    protected void prepare() {
        super.prepare();
        int entryCount = entries.size();
        long maxTotal = 0;
        for (int i = 0; i < entryCount; i++) {
            long total = entries.get(i).total;
            if (total > maxTotal) maxTotal = total;
        }
        normalized = new float[entryCount];
        for (int i = 0; i < entryCount; i++) {
            // Matching the maximum yields exactly 1 without dividing, which also covers all totals
            // being 0; totals 50 and 200 give 0.25 and 1.
            if (maxTotal == entries.get(i).total) {
                normalized[i] = 1f;
            } else {
                normalized[i] = entries.get(i).total / (float) maxTotal;
            }
        }
    }
}
