/*
 * Lays out one tappable gift row: an icon, a title and a timer text run from the start side, and
 * an arrow with a progress bar beside it sits at the other end. A 1dp divider runs along the
 * bottom. onMeasure gives most children fixed dp sizes and lets the title wrap within a width that
 * depends on whether the timer is GONE; the row is then the title's height plus 36dp. onLayout
 * centers each child vertically and computes two right edges for it, one counted from each side of
 * the row, and passes both to MeasureSpecs.layoutRtlAware.
 */
package app.ui.views;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.textview.MaterialTextView;

import gram.members.android.R;

import ralrira.utilities.Metrics;
import app.extensions.ContextExtensions;
import app.extensions.TextViewKt;
import app.locale.MeasureSpecs;
import app.ui.ColorView;

public final class GiftItemView extends ViewGroup {
    private final ColorView divider;
    private final AppCompatImageView ivGiftItem;
    private final MaterialTextView tvGiftItem;
    private final MaterialTextView tvTimerGiftItem;
    private final AppCompatImageView ivArrowGiftItem;
    private final ProgressBar progressBar;

    public GiftItemView(Context context) {
        super(context);
        this.divider = new ColorView(context, 0, 2, null);
        this.ivGiftItem = new AppCompatImageView(context);
        MaterialTextView tvGiftItem = new MaterialTextView(context);
        TextViewKt.setFont(tvGiftItem, R.font.font_regular);
        TextViewKt.setTextColorRes(tvGiftItem, android.R.attr.textColorPrimary);
        TextViewKt.setTextSizeSp(tvGiftItem, 16);
        this.tvGiftItem = tvGiftItem;
        MaterialTextView tvTimerGiftItem = new MaterialTextView(context);
        TextViewKt.setFont(tvTimerGiftItem, R.font.font_regular);
        TextViewKt.setTextColorRes(tvTimerGiftItem, android.R.attr.textColorHint);
        TextViewKt.setTextSizeSp(tvTimerGiftItem, 12);
        tvTimerGiftItem.setGravity(Gravity.CENTER);
        this.tvTimerGiftItem = tvTimerGiftItem;
        AppCompatImageView ivArrowGiftItem = new AppCompatImageView(context);
        ivArrowGiftItem.setImageResource(R.drawable.ic_arrow_24);
        this.ivArrowGiftItem = ivArrowGiftItem;
        this.progressBar = new ProgressBar(context);
        // The theme's selectable background gives the whole row a pressed state.
        setBackground(ContextExtensions.getThemeDrawable(context, R.attr.selectableItemBackground));
        addView(this.ivGiftItem);
        addView(this.tvGiftItem);
        addView(this.tvTimerGiftItem);
        addView(this.ivArrowGiftItem);
        addView(this.divider);
        addView(this.progressBar);
    }

    public final ColorView getDivider() {
        return this.divider;
    }

    public final AppCompatImageView getIvArrowGiftItem() {
        return this.ivArrowGiftItem;
    }

    public final AppCompatImageView getIvGiftItem() {
        return this.ivGiftItem;
    }

    public final ProgressBar getProgressBar() {
        return this.progressBar;
    }

    public final MaterialTextView getTvGiftItem() {
        return this.tvGiftItem;
    }

    public final MaterialTextView getTvTimerGiftItem() {
        return this.tvTimerGiftItem;
    }

    @Override // android.view.ViewGroup
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int height = bottom - top;
        int width = right - left;
        // The divider takes the bottom 1dp across the full width, overlapping the row rather than
        // adding to its height.
        this.divider.layout(0, height - Metrics.INSTANCE.dpToPxInt(1), width, height);
        // Every other child is centered on this line by going half its measured height up and down
        // from it.
        int centerY = height / 2;
        int iconTop = centerY - (this.ivGiftItem.getMeasuredHeight() / 2);
        int iconBottom = centerY + (this.ivGiftItem.getMeasuredHeight() / 2);
        // The icon's two right edges both leave it 24dp in from one side: width less 24dp counts
        // from the far side, and 24dp plus the icon width counts from the near side.
        int iconRtlRight = width - Metrics.INSTANCE.dpToPxInt(24);
        int iconLtrRight = Metrics.INSTANCE.dpToPxInt(24) + this.ivGiftItem.getMeasuredWidth();
        MeasureSpecs.layoutRtlAware(this.ivGiftItem, iconRtlRight, iconLtrRight, iconTop, iconBottom);
        int titleTop = centerY - (this.tvGiftItem.getMeasuredHeight() / 2);
        int titleBottom = centerY + (this.tvGiftItem.getMeasuredHeight() / 2);
        // The title follows the icon after a 24dp gap, chained from whichever edge the icon used,
        // so a wider icon shifts the title.
        int titleRtlRight = (iconRtlRight - this.ivGiftItem.getMeasuredWidth()) - Metrics.INSTANCE.dpToPxInt(24);
        int titleLtrRight = Metrics.INSTANCE.dpToPxInt(24) + iconLtrRight + this.tvGiftItem.getMeasuredWidth();
        MeasureSpecs.layoutRtlAware(this.tvGiftItem, titleRtlRight, titleLtrRight, titleTop, titleBottom);
        int timerTop = centerY - (this.tvTimerGiftItem.getMeasuredHeight() / 2);
        int timerBottom = centerY + (this.tvTimerGiftItem.getMeasuredHeight() / 2);
        // The timer follows the title after an 8dp gap, so its position moves with the title's
        // measured width.
        int timerRtlRight = (titleRtlRight - this.tvGiftItem.getMeasuredWidth()) - Metrics.INSTANCE.dpToPxInt(8);
        int timerLtrRight = titleLtrRight + Metrics.INSTANCE.dpToPxInt(8) + this.tvTimerGiftItem.getMeasuredWidth();
        MeasureSpecs.layoutRtlAware(this.tvTimerGiftItem, timerRtlRight, timerLtrRight, timerTop, timerBottom);
        int arrowTop = centerY - (this.ivArrowGiftItem.getMeasuredHeight() / 2);
        int arrowBottom = centerY + (this.ivArrowGiftItem.getMeasuredHeight() / 2);
        // The arrow's edges mirror the icon's, putting it 24dp in from the opposite side.
        int arrowRtlRight = Metrics.INSTANCE.dpToPxInt(24) + this.ivArrowGiftItem.getMeasuredWidth();
        int arrowLtrRight = width - Metrics.INSTANCE.dpToPxInt(24);
        MeasureSpecs.layoutRtlAware(this.ivArrowGiftItem, arrowRtlRight, arrowLtrRight, arrowTop, arrowBottom);
        int progressTop = centerY - (this.progressBar.getMeasuredHeight() / 2);
        int progressBottom = centerY + (this.progressBar.getMeasuredHeight() / 2);
        // The progress bar sits a further 24dp inward from the arrow, on the arrow's side of the
        // row.
        int progressRtlRight = arrowRtlRight + Metrics.INSTANCE.dpToPxInt(24) + this.progressBar.getMeasuredWidth();
        MeasureSpecs.layoutRtlAware(this.progressBar, progressRtlRight, (arrowLtrRight - this.ivArrowGiftItem.getMeasuredWidth()) - Metrics.INSTANCE.dpToPxInt(24), progressTop, progressBottom);
    }

    @Override // android.view.View
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Every child is measured and laid out whatever its visibility; only the title's width
        // limit below reacts to the timer being GONE.
        int size = View.MeasureSpec.getSize(widthMeasureSpec);
        // The divider receives the parent's own width spec so it can span the whole row.
        this.divider.measure(widthMeasureSpec, MeasureSpecs.unspecifiedSpec());
        this.ivGiftItem.measure(MeasureSpecs.exactlySpec(Metrics.INSTANCE.dpToPxInt(24)), MeasureSpecs.exactlySpec(Metrics.INSTANCE.dpToPxInt(24)));
        // The title may use at most the width minus 120dp, e.g. 240dp in a 360dp-wide row, or minus
        // 264dp (the other children and their gaps) while the timer shows, e.g. 96dp.
        this.tvGiftItem.measure(MeasureSpecs.atMostSpec(size - Metrics.INSTANCE.dpToPxInt(this.tvTimerGiftItem.getVisibility() == View.GONE ? 120 : 264)), MeasureSpecs.unspecifiedSpec());
        // The timer box is fixed at 72dp by 24dp whatever its text.
        this.tvTimerGiftItem.measure(MeasureSpecs.exactlySpec(Metrics.INSTANCE.dpToPxInt(72)), MeasureSpecs.exactlySpec(Metrics.INSTANCE.dpToPxInt(24)));
        this.ivArrowGiftItem.measure(MeasureSpecs.exactlySpec(Metrics.INSTANCE.dpToPxInt(24)), MeasureSpecs.exactlySpec(Metrics.INSTANCE.dpToPxInt(24)));
        this.progressBar.measure(MeasureSpecs.exactlySpec(Metrics.INSTANCE.dpToPxInt(20)), MeasureSpecs.exactlySpec(Metrics.INSTANCE.dpToPxInt(20)));
        // Only the title sets the height, so a wrapped title grows the row while the fixed-size
        // icons and progress bar stay centered; e.g. a 20dp title gives a 56dp row.
        super.onMeasure(widthMeasureSpec, MeasureSpecs.exactlySpec(this.tvGiftItem.getMeasuredHeight() + Metrics.INSTANCE.dpToPxInt(36)));
    }
}
