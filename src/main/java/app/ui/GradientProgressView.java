/*
 * Overlays a text label and an indeterminate spinner at the same centre point on a pill-shaped,
 * top-to-bottom gradient background built from two color strings. onMeasure fixes the group at 48
 * dp tall and 88 dp wider than the label's unconstrained width, ignoring the parent's specs, with
 * the spinner forced to 24 dp square; onLayout centres both children on the group's midpoint. Both
 * children stay visible after construction, and nothing here keeps the text and spinner from
 * drawing over each other.
 */
package app.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.google.android.material.textview.MaterialTextView;

import gram.members.android.R;

import app.extensions.TextViewKt;
import app.locale.MeasureSpecs;

import ralrira.utilities.Metrics;

public final class GradientProgressView extends ViewGroup {

    private final MaterialTextView label;
    private final ProgressBar progress;

    public final MaterialTextView getTv() {
        return label;
    }
    public final ProgressBar getPb() {
        return progress;
    }
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View view = label;

        int i1 = (r - l) / 2;
        int left = i1 - label.getMeasuredWidth() / 2 + 0;
        int i2 = (b - t) / 2;
        view.layout(left, i2 - label.getMeasuredHeight() / 2, i1 + label.getMeasuredWidth() / 2, i2 + label.getMeasuredHeight() / 2);
        View ll = progress;
        ll.layout(i1 - progress.getMeasuredWidth() / 2, i2 - progress.getMeasuredHeight() / 2, i1 + progress.getMeasuredWidth() / 2, i2 + progress.getMeasuredHeight() / 2);
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured before super.onMeasure so their measured sizes are ready when
        // onLayout reads them.
        label.measure(MeasureSpecs.unspecifiedSpec(), MeasureSpecs.unspecifiedSpec());
        progress.measure(MeasureSpecs.exactlySpec(Metrics.instance.dpToPxInt(24)), MeasureSpecs.exactlySpec(Metrics.instance.dpToPxInt(24)));
        int i1 = Metrics.instance.dpToPxInt(88) + 0 + label.getMeasuredWidth();
        int i2 = Metrics.instance.dpToPxInt(48);
        super.onMeasure(MeasureSpecs.exactlySpec(i1), MeasureSpecs.exactlySpec(i2));
    }

    public GradientProgressView(Context context, String headerColor, String bottomColor) {
        super(context);
        MaterialTextView tv = new MaterialTextView(context);
        MaterialTextView it=tv;
        TextViewKt.setFont(it, R.font.font_medium);
        TextViewKt.setTextSizeSp(it, 18);
        TextViewKt.setTextColorRes(it, android.R.attr.textColorPrimary);
        this.label = tv;
        ProgressBar prog = new ProgressBar(context);
        // SRC_IN keeps the spinner drawable's shape and replaces its color with white.
        ProgressBar it2=prog;
        (it2).getIndeterminateDrawable().setColorFilter(
                Color.WHITE,
                PorterDuff.Mode.SRC_IN
        );
        this.progress = prog;
        GradientDrawable gd = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{Color.parseColor(headerColor), Color.parseColor(bottomColor)}
        );
        (gd).setCornerRadius(99.0f);
        setBackground(gd);
        // The spinner is added last, so it draws above the label.
        addView(tv);
        addView(prog);
    }
}
