/*
 * Shows a title with an optional subtitle below it, both inset 32dp from each side, on the theme's
 * selectable background. onMeasure gives both texts an exact width and sums their heights with
 * fixed gaps into an exact view height. A hidden subtitle counts as 0 height with no gap. onLayout
 * then places the title near the top and the subtitle 8dp below it.
 */
package app.ui.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.textview.MaterialTextView;

import gram.members.android.R;

import app.extensions.ContextExtensions;
import app.extensions.TextViewKt;
import app.locale.MeasureSpecs;
import ralrira.utilities.Metrics;

/**
 * This code defines a TitleSubtitleView class that extends ViewGroup. It contains a title and subtitle text views and provides
 * methods to access them.
 */
public final class TitleSubtitleView extends ViewGroup {
    private final MaterialTextView titleView;
    private final MaterialTextView subtitleView;

    public TitleSubtitleView(Context context) {
        super(context);

        MaterialTextView titleTextView = new MaterialTextView(context);
        TextViewKt.setFont(titleTextView, R.font.font_regular);
        TextViewKt.setTextColorRes(titleTextView, android.R.attr.textColorPrimary);
        TextViewKt.setTextSizeSp(titleTextView, 14);
        this.titleView = titleTextView;

        MaterialTextView subtitleTextView = new MaterialTextView(context);
        TextViewKt.setFont(subtitleTextView, R.font.font_regular);
        TextViewKt.setTextSizeSp(subtitleTextView, 12);
        TextViewKt.setTextColorRes(subtitleTextView, android.R.attr.textColorSecondary);
        this.subtitleView = subtitleTextView;

        // The theme's selectableItemBackground gives the whole row pressed-state feedback.
        setBackground(ContextExtensions.getThemeDrawable(context, R.attr.selectableItemBackground));

        addView(titleView);
        addView(subtitleView);
    }

    public final MaterialTextView getTvSubtitle() {
        return subtitleView;
    }

    public final MaterialTextView getTvTitle() {
        return titleView;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int w = r - l;
        int h = b - t;
        Metrics metrics = Metrics.INSTANCE;

        // This works out to about 16dp from the top whatever the height. At 2x with h = 100, the
        // title starts at 50 - (100 - 64) / 2 = 32px. An odd h can shift this by a pixel through
        // integer division.
        int titleViewTop = h / 2 - (h - metrics.dpToPxInt(32)) / 2;
        int titleViewBottom = titleViewTop + titleView.getMeasuredHeight();

        titleView.layout(
                metrics.dpToPxInt(32),
                titleViewTop,
                w - metrics.dpToPxInt(32),
                titleViewBottom
        );

        // The subtitle starts 8dp below the title, with the same 32dp side insets.
        int subtitleTop = titleViewBottom + metrics.dpToPxInt(8);
        int subtitleBottom = subtitleTop + subtitleView.getMeasuredHeight();

        subtitleView.layout(
                metrics.dpToPxInt(32),
                subtitleTop,
                w - metrics.dpToPxInt(32),
                subtitleBottom
        );
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec);
        Metrics metrics = Metrics.INSTANCE;
        titleView.measure(
                MeasureSpecs.exactlySpec(w - metrics.dpToPxInt(64)),
                MeasureSpecs.unspecifiedSpec()
        );

        // A hidden subtitle is measured with an exact 0 height, so it adds nothing to the total
        // below.
        subtitleView.measure(
                MeasureSpecs.exactlySpec(w - metrics.dpToPxInt(64)),
                subtitleView.getVisibility() == View.VISIBLE
                        ? MeasureSpecs.unspecifiedSpec()
                        : MeasureSpecs.exactlySpec(0)
        );

        // The 8dp gap between the texts counts only when the subtitle is visible.
        int subtitleHeight = metrics.dpToPxInt(subtitleView.getVisibility() == View.VISIBLE
                ? 8
                : 0);
        // For example, at 2x with a 40px title and a 30px subtitle, the height is 64 + 40 + 30 +
        // 16 = 150px. That leaves 16dp under the subtitle to match the top inset.
        int height = metrics.dpToPxInt(32) + titleView.getMeasuredHeight() + subtitleView.getMeasuredHeight() + subtitleHeight;
        super.onMeasure(widthMeasureSpec, MeasureSpecs.exactlySpec(height));
    }
}
