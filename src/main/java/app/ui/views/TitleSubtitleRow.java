/*
 * Lays out a one-line row of a title and a single-line subtitle that is cut with an ellipsis at
 * its end, both centered vertically. onMeasure measures the title at its natural size first, then
 * gives the subtitle the remaining width, and sets the row height to the title height plus 32dp.
 * onLayout places both with MeasureSpecs.layoutRtlAware at a 24dp inset, and endInset, read as dp,
 * shifts one of the subtitle's horizontal bounds by that amount.
 */
package app.ui.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.google.android.material.textview.MaterialTextView;

import app.locale.MeasureSpecs;
import ralrira.utilities.Metrics;

public final class TitleSubtitleRow extends ViewGroup {
    private final MaterialTextView title, subtitle;
    private final int endInset;

    public TitleSubtitleRow(@NonNull Context context, int endInset) {
        super(context);
        this.title = new MaterialTextView(context);
        this.subtitle = new MaterialTextView(context);
        this.endInset = endInset;
        this.subtitle.setSingleLine(true);
        this.subtitle.setEllipsize(TextUtils.TruncateAt.END);
        addView(this.title);
        addView(this.subtitle);
    }

    public TitleSubtitleRow(@NonNull Context context) {
        this(context, 0);
    }

    // Default-argument constructor: bit 2 of the mask leaves endInset at 0.
    public TitleSubtitleRow(@NonNull Context context, int endInset, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? 0 : endInset);
    }

    public MaterialTextView getTvSub() {
        return subtitle;
    }

    public MaterialTextView getTvTitle() {
        return title;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        right -= left;

        // Vertical bounds center the title on the row's midpoint; the bounds are its measured
        // width plus 24dp and the width minus 24dp.
        MeasureSpecs.layoutRtlAware(
                title,
                (right - Metrics.instance.dpToPxInt(24)), title.getMeasuredWidth() + Metrics.instance.dpToPxInt(24),
                (bottom - top) / 2 - title.getMeasuredHeight() / 2, (bottom - top) / 2 + title.getMeasuredHeight() / 2);

        // Same 24dp inset, with the bounds in the opposite order from the title's, plus endInset
        // converted from dp; with an endInset of 24 that bound is the full width itself.
        MeasureSpecs.layoutRtlAware(
                subtitle,
                (subtitle.getMeasuredWidth() + Metrics.instance.dpToPxInt(24)),
                (right - Metrics.instance.dpToPxInt(24)) + Metrics.instance.dpToPxInt(endInset),
                (bottom - top) / 2 - subtitle.getMeasuredHeight() / 2, (bottom - top) / 2 + subtitle.getMeasuredHeight() / 2);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        title.measure(MeasureSpecs.unspecifiedSpec(), MeasureSpecs.unspecifiedSpec());
        // 72dp leaves 24dp on each side and 24dp between the two; at a 360dp width with a 100dp
        // title, the subtitle gets at most 188dp.
        subtitle.measure(MeasureSpecs.atMostSpec(width - Metrics.instance.dpToPxInt(72) - title.getMeasuredWidth()), MeasureSpecs.unspecifiedSpec());
        super.onMeasure(widthMeasureSpec, MeasureSpecs.exactlySpec(Metrics.instance.dpToPxInt(32) + title.getMeasuredHeight()));
    }
}
