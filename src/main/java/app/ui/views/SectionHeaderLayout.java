/*
 * Draws a section label: a "." text followed by a title, both at 14sp. onMeasure caps the title
 * width and sets the row height from the title. onLayout centers the title vertically and places
 * the dot on the title's top line, 24dp in from a side edge, while the title sits 35dp in from
 * that edge.
 */
package app.ui.views;

import android.content.Context;
import android.view.ViewGroup;

import com.google.android.material.textview.MaterialTextView;

import gram.members.android.R;

import app.extensions.TextViewKt;
import app.locale.MeasureSpecs;
import ralrira.utilities.Metrics;

public final class SectionHeaderLayout extends ViewGroup {

    private final MaterialTextView dotView;
    private final MaterialTextView titleView;

    public SectionHeaderLayout(Context context) {
        super(context);
        dotView = new MaterialTextView(context);
        titleView = new MaterialTextView(context);
        TextViewKt.setTextColorRes(dotView, android.R.attr.textColorPrimary);
        TextViewKt.setFont(dotView, R.font.font_regular);
        TextViewKt.setTextSizeSp(dotView, 14);
        dotView.setText(".");
        TextViewKt.setTextColorRes(titleView, android.R.attr.textColorPrimary);
        TextViewKt.setFont(titleView, R.font.font_regular);
        TextViewKt.setTextSizeSp(titleView, 14);
        addView(dotView);
        addView(titleView);
    }

    public final MaterialTextView getTvTitle() {
        return titleView;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int w = r - l;
        int h = b - t;
        // The title is centered vertically, and the 16dp of extra height from onMeasure leaves
        // about 8dp above and below it.
        int top = h / 2 - titleView.getMeasuredHeight() / 2;
        int bottom = h / 2 + titleView.getMeasuredHeight() / 2;
        MeasureSpecs.layoutRtlAware(
                titleView,
                w - Metrics.INSTANCE.dpToPxInt(35),
                Metrics.INSTANCE.dpToPxInt(35) + titleView.getMeasuredWidth(),
                top,
                bottom
        );
        // The dot takes the title's top rather than being centered itself, so the two texts, at
        // the same size, share a top line.
        MeasureSpecs.layoutRtlAware(
                dotView,
                w - Metrics.INSTANCE.dpToPxInt(24),
                Metrics.INSTANCE.dpToPxInt(24) + dotView.getMeasuredWidth(),
                top,
                top + dotView.getMeasuredHeight()
        );
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec);
        dotView.measure(
                MeasureSpecs.unspecifiedSpec(),
                MeasureSpecs.unspecifiedSpec()
        );
        // Capping at w minus 70dp keeps the title within 35dp of each side, matching its 35dp
        // offset in onLayout.
        titleView.measure(
                MeasureSpecs.atMostSpec(w - Metrics.INSTANCE.dpToPxInt(70)),
                MeasureSpecs.unspecifiedSpec()
        );
        // The height is fixed at the title height plus 16dp, whatever heightMeasureSpec asks for.
        super.onMeasure(widthMeasureSpec, MeasureSpecs.exactlySpec(Metrics.INSTANCE.dpToPxInt(16) + titleView.getMeasuredHeight()));
    }
}
