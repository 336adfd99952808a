/*
 * Shows one text label on a pill-shaped background with a bottom-left to top-right gradient
 * between two parsed color strings. onMeasure sizes the group exactly to the label's unconstrained
 * size plus 8 dp of width, ignoring the parent's specs, and onLayout centres the label in whatever
 * bounds it gets.
 */
package app.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.textview.MaterialTextView;

import app.locale.MeasureSpecs;

import ralrira.utilities.Metrics;

public final class GradientLabelView extends ViewGroup {

    private final MaterialTextView label;

    public final MaterialTextView getTv() {
        return label;
    }

    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View view = label;

        // Centring example: a group 200 px wide and a label 184 px wide give i1 = 100 and left =
        // 100 - 92 = 8.
        int i1 = (r - l) / 2;
        int left = i1 - label.getMeasuredWidth() / 2;
        int i2 = (b - t) / 2;
        view.layout(left, i2 - label.getMeasuredHeight() / 2, i1 + label.getMeasuredWidth() / 2, i2 + label.getMeasuredHeight() / 2);
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        label.measure(MeasureSpecs.unspecifiedSpec(), MeasureSpecs.unspecifiedSpec());
        int i1 = Metrics.instance.dpToPxInt(8) + label.getMeasuredWidth();
        int i2 = label.getMeasuredHeight();
        super.onMeasure(MeasureSpecs.exactlySpec(i1), MeasureSpecs.exactlySpec(i2));
    }

    public GradientLabelView(Context context, String leftColor, String rightColor) {
        super(context);
        MaterialTextView tv = new MaterialTextView(context);
        this.label = tv;
        // Color.parseColor throws IllegalArgumentException for a string it cannot read, so both
        // arguments must be valid color strings. A radius of 99 px gives semicircular ends for any
        // height up to 198 px.
        GradientDrawable gd = new GradientDrawable(
                GradientDrawable.Orientation.BL_TR,
                new int[]{Color.parseColor(leftColor), Color.parseColor(rightColor)}
        );
        (gd).setCornerRadius(99.0f);
        setBackground(gd);
        addView(tv);
    }
}
