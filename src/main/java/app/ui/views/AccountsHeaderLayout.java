/*
 * Lays out a one-row header with a bold title and a single-line count text, each at its natural
 * size and both top-aligned. onMeasure sizes the two texts first, and onLayout then places them
 * 16dp in from opposite side edges through MeasureSpecs.layoutRtlAware.
 */
package app.ui.views;

import android.content.Context;
import android.view.ViewGroup;

import com.google.android.material.textview.MaterialTextView;

import gram.members.android.R;

import app.extensions.TextViewKt;
import app.locale.MeasureSpecs;
import ralrira.utilities.Metrics;

public final class AccountsHeaderLayout extends ViewGroup {

    private final MaterialTextView titleView;
    private final MaterialTextView countView;

    public AccountsHeaderLayout(Context context) {
        super(context);
        titleView = new MaterialTextView(context);
        countView = new MaterialTextView(context);
        titleView.setText(R.string.accounts);
        TextViewKt.setTextColorRes(titleView, android.R.attr.textColorPrimary);
        TextViewKt.setFont(titleView, R.font.font_bold);
        TextViewKt.setTextSizeSp(titleView, 16);
        TextViewKt.setTextColorRes(countView, android.R.attr.textColorPrimary);
        TextViewKt.setFont(countView, R.font.font_regular);
        TextViewKt.setTextSizeSp(countView, 14);
        countView.setSingleLine(true);
        addView(titleView);
        addView(countView);
    }

    public final MaterialTextView getTv() {
        return titleView;
    }

    public final MaterialTextView getTvCount() {
        return countView;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Only the width r - l is used, since children are placed in this view's own coordinates;
        // both tops are fixed at 0.
        int w = r - l;
        // The title passes its two 16dp-inset edges in one order, and the count passes them in the
        // swapped order, which puts the two texts at opposite ends of the row.
        MeasureSpecs.layoutRtlAware(
                titleView,
                w - Metrics.INSTANCE.dpToPxInt(16),
                0 + Metrics.INSTANCE.dpToPxInt(16) + titleView.getMeasuredWidth(),
                0,
                0 + titleView.getMeasuredHeight()
        );
        MeasureSpecs.layoutRtlAware(
                countView,
                0 + Metrics.INSTANCE.dpToPxInt(16) + countView.getMeasuredWidth(),
                w - Metrics.INSTANCE.dpToPxInt(16),
                0,
                0 + countView.getMeasuredHeight()
        );
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Unspecified specs give both texts their full natural width and height, and onLayout
        // reads those sizes.
        titleView.measure(
                MeasureSpecs.unspecifiedSpec(),
                MeasureSpecs.unspecifiedSpec()
        );
        countView.measure(
                MeasureSpecs.unspecifiedSpec(),
                MeasureSpecs.unspecifiedSpec()
        );
        // The incoming height spec is replaced, so the header is always 16dp taller than the
        // title: a 20px title at density 2 gives 32 + 20 = 52px. The width still follows
        // widthMeasureSpec.
        super.onMeasure(widthMeasureSpec, MeasureSpecs.exactlySpec(Metrics.INSTANCE.dpToPxInt(16) + titleView.getMeasuredHeight()));
    }
}
