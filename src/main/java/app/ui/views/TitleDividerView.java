/*
 * Draws a full-width 1dp divider with a small caption below it. onMeasure makes the view the
 * caption height plus 40dp. onLayout anchors the caption to the bottom and places the divider
 * relative to the caption's top. Callers set the caption text and reach the divider through the
 * getters.
 */
package app.ui.views;

import android.content.Context;
import android.view.ViewGroup;

import com.google.android.material.textview.MaterialTextView;

import gram.members.android.R;

import app.extensions.TextViewKt;
import app.locale.MeasureSpecs;
import app.ui.ColorView;

import ralrira.utilities.Metrics;

public final class TitleDividerView extends ViewGroup {
    private final ColorView divider;
    private final MaterialTextView title;

    public TitleDividerView(Context context) {
        super(context);

        divider = new ColorView(context, 0, 2, null);
        title = new MaterialTextView(context);

        TextViewKt.setFont(title, R.font.font_regular);
        TextViewKt.setTextColorRes(title, android.R.attr.textColorSecondary);
        TextViewKt.setTextSizeSp(title, 12);

        addView(divider);
        addView(title);
    }

    public final ColorView getDivider() {
        return divider;
    }

    public final MaterialTextView getTvTitle() {
        return title;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int right1 = r - l;
        // The caption's bottom is 8dp above this view's bottom and its sides are 16dp in from each
        // edge, matching the size minus 32dp it was measured at.
        int bottom1 = b - t - Metrics.INSTANCE.dpToPxInt(8);
        int top1 = bottom1 - title.getMeasuredHeight();
        int right2 = right1 - Metrics.INSTANCE.dpToPxInt(16);
        int left1 = Metrics.INSTANCE.dpToPxInt(16);
        title.layout(left1, top1, right2, bottom1);

        // The line ends 15dp above the caption. Of the 40dp added in onMeasure, 8 + 15 + 1 = 24dp
        // are used here, which leaves 16dp above the divider.
        int bottom2 = top1 - Metrics.INSTANCE.dpToPxInt(15);
        int top2 = bottom2 - Metrics.INSTANCE.dpToPxInt(1);
        divider.layout(0, top2, right1, bottom2);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = MeasureSpec.getSize(widthMeasureSpec);
        // The divider receives the parent's width spec, but onLayout gives it the full width and a
        // 1dp height whatever it measured.
        divider.measure(widthMeasureSpec, MeasureSpecs.unspecifiedSpec());
        title.measure(MeasureSpecs.exactlySpec(size - Metrics.INSTANCE.dpToPxInt(32)),
                MeasureSpecs.unspecifiedSpec());
        super.onMeasure(widthMeasureSpec, MeasureSpecs.exactlySpec(title.getMeasuredHeight() + Metrics.INSTANCE.dpToPxInt(40)));
    }
}
