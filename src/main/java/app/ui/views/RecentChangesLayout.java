/*
 * Shows a toolbar with a text block beneath it, laid out by hand. onMeasure gives the toolbar the
 * full width and a fixed dpToPxInt(56) height, and gives the text the width minus dpToPxInt(64)
 * with unlimited height. It then sizes this view from the incoming specs alone. onLayout places
 * the toolbar at the top using its measured height and the text dpToPxInt(16) under it, inset
 * dpToPxInt(32) on each side.
 */
package app.ui.views;

import android.content.Context;
import android.view.ViewGroup;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;

import org.jetbrains.annotations.NotNull;

import app.extensions.TextViewKt;
import app.locale.MeasureSpecs;

import gram.members.android.R;

import ralrira.utilities.Metrics;

public final class RecentChangesLayout extends ViewGroup {
    private final MaterialToolbar toolbar;
    private final MaterialTextView tvRecentChanges;

    public RecentChangesLayout(@NotNull Context context) {
        super(context);

        toolbar = new MaterialToolbar(context);
        toolbar.setContentInsetStartWithNavigation(0);
        toolbar.setTitleTextAppearance(context, R.style.TitleTextAppearance);
        tvRecentChanges = new MaterialTextView(context);
        MaterialTextView textView = tvRecentChanges;
        TextViewKt.setFont(textView, R.font.font_regular);
        TextViewKt.setTextColorRes(textView, android.R.attr.textColorPrimary);
        TextViewKt.setTextSizeSp(textView, 14);

        addView(toolbar);
        addView(tvRecentChanges);
    }

    public final MaterialToolbar getToolbarRecentChanges() {
        return this.toolbar;
    }

    public final MaterialTextView getTvRecentChanges() {
        return this.tvRecentChanges;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        // The toolbar's measured height is used rather than a constant, so it reflects the
        // dpToPxInt(56) exact spec given in onMeasure.
        this.toolbar.layout(0, 0, width, this.toolbar.getMeasuredHeight());
        int textTop = this.toolbar.getMeasuredHeight() + Metrics.INSTANCE.dpToPxInt(16);
        this.tvRecentChanges.layout(Metrics.INSTANCE.dpToPxInt(32),
                textTop, width - Metrics.INSTANCE.dpToPxInt(32),
                this.tvRecentChanges.getMeasuredHeight() + textTop);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        this.toolbar.measure(widthMeasureSpec, MeasureSpecs.exactlySpec(Metrics.INSTANCE.dpToPxInt(56)));
        // Width minus dpToPxInt(64) matches the dpToPxInt(32) inset on each side in onLayout, so
        // the text's measured width equals its laid-out width.
        this.tvRecentChanges.measure(
                MeasureSpecs.exactlySpec(width - Metrics.INSTANCE.dpToPxInt(64)), MeasureSpecs.unspecifiedSpec());
        // This view's size comes from the incoming specs alone, so tall text is not reflected in
        // this view's height.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
