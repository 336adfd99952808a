/*
 * Lays out a two-line transaction row: a one-line title over a sub text at one side, a count over
 * a date at the other, and a 1dp divider at the bottom. onMeasure caps only the title's width,
 * lets the other texts take their natural size, and sizes the row from the title and sub heights
 * plus 40dp. onLayout pins the upper pair 16dp below the top and the lower pair 16dp above the
 * bottom. It passes right edges for both directions to MeasureSpecs.layoutRtlAware.
 */
package app.ui.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.textview.MaterialTextView;

import gram.members.android.R;

import ralrira.utilities.Metrics;
import app.extensions.ContextExtensions;
import app.extensions.TextViewKt;
import app.locale.MeasureSpecs;
import app.ui.ColorView;

public final class TransactionRowView extends ViewGroup {
    private final MaterialTextView tvTitle;
    private final MaterialTextView tvSub;
    private final MaterialTextView tvCount;
    private final MaterialTextView tvDate;
    private final ColorView divider;

    public TransactionRowView(Context context) {
        super(context);
        MaterialTextView tvTitle = new MaterialTextView(context);
        // A single line with an end ellipsis stops a long title from wrapping down into the sub
        // text.
        tvTitle.setSingleLine(true);
        tvTitle.setEllipsize(TextUtils.TruncateAt.END);
        TextViewKt.setFont(tvTitle, R.font.font_medium);
        TextViewKt.setTextSizeSp(tvTitle, 14);
        TextViewKt.setTextColorRes(tvTitle, android.R.attr.textColorPrimary);
        this.tvTitle = tvTitle;
        MaterialTextView tvSub = new MaterialTextView(context);
        TextViewKt.setFont(tvSub, R.font.font_medium);
        TextViewKt.setTextSizeSp(tvSub, 14);
        tvSub.setCompoundDrawablePadding(Metrics.INSTANCE.dpToPxInt(4));
        this.tvSub = tvSub;
        MaterialTextView tvCount = new MaterialTextView(context);
        TextViewKt.setFont(tvCount, R.font.font_bold);
        TextViewKt.setTextSizeSp(tvCount, 14);
        TextViewKt.setTextColorRes(tvCount, android.R.attr.textColorPrimary);
        tvCount.setCompoundDrawablePadding(Metrics.INSTANCE.dpToPxInt(4));
        this.tvCount = tvCount;
        MaterialTextView tvDate = new MaterialTextView(context);
        TextViewKt.setFont(tvDate, R.font.font_regular);
        TextViewKt.setTextSizeSp(tvDate, 14);
        TextViewKt.setTextColorRes(tvDate, android.R.attr.textColorSecondary);
        this.tvDate = tvDate;
        this.divider = new ColorView(context, 0, 2, null);
        addView(this.tvTitle);
        addView(this.tvSub);
        addView(this.tvCount);
        addView(this.tvDate);
        addView(this.divider);
        setBackground(ContextExtensions.getThemeDrawable(context, android.R.attr.selectableItemBackground));
    }

    public final ColorView getDivider() {
        return this.divider;
    }

    public final MaterialTextView getTvCount() {
        return this.tvCount;
    }

    public final MaterialTextView getTvDate() {
        return this.tvDate;
    }

    public final MaterialTextView getTvSub() {
        return this.tvSub;
    }

    public final MaterialTextView getTvTitle() {
        return this.tvTitle;
    }

    @Override // android.view.ViewGroup
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int height = bottom - top;
        int width = right - left;
        // The title sits 24dp in from its edge; the sub text below it uses 22dp.
        int titleRtlRight = width - Metrics.INSTANCE.dpToPxInt(24);
        int titleLtrRight = this.tvTitle.getMeasuredWidth() + Metrics.INSTANCE.dpToPxInt(24);
        int titleTop = Metrics.INSTANCE.dpToPxInt(16);
        MeasureSpecs.layoutRtlAware(this.tvTitle, titleRtlRight, titleLtrRight, titleTop, titleTop + this.tvTitle.getMeasuredHeight());
        int subRtlRight = width - Metrics.INSTANCE.dpToPxInt(22);
        int subLtrRight = this.tvSub.getMeasuredWidth() + Metrics.INSTANCE.dpToPxInt(22);
        // The lower texts hang from the bottom less 16dp; with the 40dp of padding this leaves 8dp
        // between the title and the sub text.
        int subBottom = height - Metrics.INSTANCE.dpToPxInt(16);
        MeasureSpecs.layoutRtlAware(this.tvSub, subRtlRight, subLtrRight, subBottom - this.tvSub.getMeasuredHeight(), subBottom);
        // The count and date mirror the title and sub text, 24dp in from the opposite edge.
        int countRtlRight = this.tvCount.getMeasuredWidth() + Metrics.INSTANCE.dpToPxInt(24);
        int countLtrRight = width - Metrics.INSTANCE.dpToPxInt(24);
        int countTop = Metrics.INSTANCE.dpToPxInt(16);
        MeasureSpecs.layoutRtlAware(this.tvCount, countRtlRight, countLtrRight, countTop, this.tvCount.getMeasuredHeight() + countTop);
        int dateRtlRight = this.tvDate.getMeasuredWidth() + Metrics.INSTANCE.dpToPxInt(24);
        int dateLtrRight = width - Metrics.INSTANCE.dpToPxInt(24);
        int dateBottom = height - Metrics.INSTANCE.dpToPxInt(16);
        MeasureSpecs.layoutRtlAware(this.tvDate, dateRtlRight, dateLtrRight, dateBottom - this.tvDate.getMeasuredHeight(), dateBottom);
        // The divider overlaps the bottom 1dp of the row instead of adding height.
        this.divider.layout(0, height - Metrics.INSTANCE.dpToPxInt(1), width, height);
    }

    @Override // android.view.View
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = View.MeasureSpec.getSize(widthMeasureSpec);
        // The title may use the row width less half the screen width and a further 48dp; e.g. a
        // 360dp row on a 360dp screen leaves 132dp.
        this.tvTitle.measure(MeasureSpecs.atMostSpec((size - (Metrics.INSTANCE.getScreenWidth() / 2)) - Metrics.INSTANCE.dpToPxInt(48)), MeasureSpecs.unspecifiedSpec());
        this.tvSub.measure(MeasureSpecs.unspecifiedSpec(), MeasureSpecs.unspecifiedSpec());
        this.tvCount.measure(MeasureSpecs.unspecifiedSpec(), MeasureSpecs.unspecifiedSpec());
        this.tvDate.measure(MeasureSpecs.unspecifiedSpec(), MeasureSpecs.unspecifiedSpec());
        this.divider.measure(widthMeasureSpec, MeasureSpecs.exactlySpec(Metrics.INSTANCE.dpToPxInt(1)));
        // Only the title and sub text set the height, giving 16dp above, 8dp between and 16dp
        // below them.
        super.onMeasure(widthMeasureSpec, MeasureSpecs.exactlySpec(Metrics.INSTANCE.dpToPxInt(40) + this.tvTitle.getMeasuredHeight() + this.tvSub.getMeasuredHeight()));
    }
}
