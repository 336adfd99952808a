/*
 * Shows one section title reading normal_bundles, sizes the view to the text plus 28dp, and places
 * the text with 16dp side insets through MeasureSpecs.layoutRtlAware.
 */
package app.ui.views;

import android.content.Context;
import android.view.ViewGroup;

import com.google.android.material.textview.MaterialTextView;

import gram.members.android.R;

import app.extensions.TextViewKt;
import app.locale.MeasureSpecs;

import ralrira.utilities.Metrics;

public final class NormalBundleTitleView extends ViewGroup {
    private final MaterialTextView title;

    public NormalBundleTitleView(Context context) {
        super(context);

        title = new MaterialTextView(context);
        title.setText(R.string.normal_bundles);
        TextViewKt.setTextColorRes(title, android.R.attr.textColorPrimary);
        TextViewKt.setFont(title, R.font.font_medium);
        TextViewKt.setTextSizeSp(title, 16);

        addView(title);
    }

    public final MaterialTextView getPurchaseCoinNormalBundleTitleTv() {
        return title;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The title ends 14dp above the bottom; with the 28dp added in onMeasure it also starts
        // 14dp below the top. For example, a 22dp title gives a 50dp view with the text from 14 to
        // 36dp.
        int bottom = b - t - Metrics.INSTANCE.dpToPxInt(14);
        int top = bottom - title.getMeasuredHeight();
        // Both horizontal values are 16dp insets, one from each edge. right uses r - l.
        int right = r - l - Metrics.INSTANCE.dpToPxInt(16);
        int left = Metrics.INSTANCE.dpToPxInt(16) + title.getMeasuredWidth();
        MeasureSpecs.layoutRtlAware(title, right, left, top, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measured unconstrained, the title is not wrapped to this view's width.
        title.measure(MeasureSpecs.unspecifiedSpec(), MeasureSpecs.unspecifiedSpec());
        super.onMeasure(widthMeasureSpec, MeasureSpecs.exactlySpec(title.getMeasuredHeight() +
                Metrics.INSTANCE.dpToPxInt(28)));
    }
}
