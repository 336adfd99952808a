/*
 * Builds a bottom-sheet error message with a drag knob, a title, an explanatory line and a retry
 * button, using default texts that callers can replace through the getters. The knob and title are
 * stacked from the top. The explanatory line is centered on the sheet's vertical middle rather
 * than placed after the title. The button is pinned 24dp from the bottom, so the 186dp in
 * onMeasure decides how much room surrounds the centered line.
 */
package app.ui.views;

import android.content.Context;
import android.view.ViewGroup;

import com.google.android.material.textview.MaterialTextView;

import app.extensions.ContextExtensions;
import app.extensions.TextViewKt;
import app.locale.MeasureSpecs;
import app.ui.FilledBigButton;
import gram.members.android.R;

import ralrira.ui.customViews.BottomSheetKnob;
import ralrira.utilities.Metrics;

public final class PurchaseErrorView extends ViewGroup {
    private final BottomSheetKnob dragableViewPurchaseErrorBottomSheet;
    private final MaterialTextView tvTitlePurchaseErrorBottomSheet;
    private final MaterialTextView tvExpPurchaseErrorBottomSheet;
    private final FilledBigButton bPurchaseErrorBottomSheet;

    public PurchaseErrorView(Context context) {
        super(context);
        BottomSheetKnob draggableView = new BottomSheetKnob(context);
        this.dragableViewPurchaseErrorBottomSheet = draggableView;
        MaterialTextView tvTitle = new MaterialTextView(context);
        TextViewKt.setTextSizeSp(tvTitle, 18);
        TextViewKt.setFont(tvTitle, R.font.font_medium);
        tvTitle.setText(context.getString(R.string.error));
        TextViewKt.setTextColorRes(tvTitle, 16842806);
        // Turning off font padding makes the measured heights follow the text's line metrics,
        // which the fixed spacing relies on.
        tvTitle.setIncludeFontPadding(false);
        this.tvTitlePurchaseErrorBottomSheet = tvTitle;
        MaterialTextView tvSubtitle = new MaterialTextView(context);
        TextViewKt.setTextSizeSp(tvSubtitle, 16);
        TextViewKt.setFont(tvSubtitle, R.font.font_regular);
        tvSubtitle.setText(context.getString(R.string.something_went_wrong));
        TextViewKt.setTextColorRes(tvSubtitle, 16842806);
        tvSubtitle.setIncludeFontPadding(false);
        this.tvExpPurchaseErrorBottomSheet = tvSubtitle;
        FilledBigButton button = new FilledBigButton(context);
        TextViewKt.setTextSizeSp(button, 16);
        TextViewKt.setFont(button, R.font.font_medium);
        button.setText(context.getString(R.string.try_again));
        button.setCornerRadius(Metrics.instance.dpToPxInt(24));
        button.setTextColor(ContextExtensions.getThemeColor(context, R.attr.appBackground));
        this.bPurchaseErrorBottomSheet = button;
        // Children are added in reverse visual order, so the button is drawn first and the knob
        // last, on top of anything that overlaps it.
        addView(button);
        addView(tvSubtitle);
        addView(tvTitle);
        addView(draggableView);
    }

    public final BottomSheetKnob getDragableViewPurchaseErrorBottomSheet() {
        return this.dragableViewPurchaseErrorBottomSheet;
    }

    public final MaterialTextView getTvTitlePurchaseErrorBottomSheet() {
        return this.tvTitlePurchaseErrorBottomSheet;
    }

    public final MaterialTextView getTvExpPurchaseErrorBottomSheet() {
        return this.tvExpPurchaseErrorBottomSheet;
    }

    public final FilledBigButton getBPurchaseErrorBottomSheet() {
        return this.bPurchaseErrorBottomSheet;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // The knob is forced to exactly 32 by 4dp here, not left at its own preferred size.
        this.dragableViewPurchaseErrorBottomSheet.measure(MeasureSpecs.exactlySpec(Metrics.instance.dpToPxInt(32)), MeasureSpecs.exactlySpec(Metrics.instance.dpToPxInt(4)));
        this.tvTitlePurchaseErrorBottomSheet.measure(MeasureSpecs.unspecifiedSpec(), MeasureSpecs.unspecifiedSpec());
        // The explanatory line gets 32dp side margins, wider than the 24dp used for the button.
        this.tvExpPurchaseErrorBottomSheet.measure(MeasureSpecs.exactlySpec(widthSize - Metrics.instance.dpToPxInt(64)), MeasureSpecs.unspecifiedSpec());
        this.bPurchaseErrorBottomSheet.measure(MeasureSpecs.exactlySpec(widthSize - Metrics.instance.dpToPxInt(48)), MeasureSpecs.exactlySpec(Metrics.instance.dpToPxInt(48)));
        // At density 1 with a 22px title and a 20px subtitle the height is 228: the knob spans 14
        // to 18, the title 46 to 68, the centered subtitle 104 to 124 and the button 156 to 204,
        // leaving 36 above and 32 below the subtitle.
        super.onMeasure(widthMeasureSpec, MeasureSpecs.exactlySpec(Metrics.instance.dpToPxInt(186) + this.tvTitlePurchaseErrorBottomSheet.getMeasuredHeight() + this.tvExpPurchaseErrorBottomSheet.getMeasuredHeight()));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int h = b - t;
        // w and h are differences of the bounds, so they hold whatever this view's offset inside
        // its parent.
        int w = r - l;
        int top = Metrics.instance.dpToPxInt(14);
        int bottom = this.dragableViewPurchaseErrorBottomSheet.getMeasuredHeight() + top;
        int horizontalCenter = w / 2;
        int right = horizontalCenter + (this.dragableViewPurchaseErrorBottomSheet.getMeasuredWidth() / 2);
        // Each left edge is the right edge minus the full measured width, so an odd width is not
        // shortened by halving it twice.
        int left = right - this.dragableViewPurchaseErrorBottomSheet.getMeasuredWidth();
        this.dragableViewPurchaseErrorBottomSheet.layout(left, top, right, bottom);
        int b2 = bottom + Metrics.instance.dpToPxInt(28);
        int bottom2 = this.tvTitlePurchaseErrorBottomSheet.getMeasuredHeight() + b2;
        int right2 = horizontalCenter + (this.tvTitlePurchaseErrorBottomSheet.getMeasuredWidth() / 2);
        int left2 = right2 - this.tvTitlePurchaseErrorBottomSheet.getMeasuredWidth();
        this.tvTitlePurchaseErrorBottomSheet.layout(left2, b2, right2, bottom2);
        // This position ignores where the title ends, so a taller title or subtitle narrows the
        // gap between them.
        int t2 = (h / 2) - (this.tvExpPurchaseErrorBottomSheet.getMeasuredHeight() / 2);
        int bottom3 = this.tvExpPurchaseErrorBottomSheet.getMeasuredHeight() + t2;
        int right3 = horizontalCenter + (this.tvExpPurchaseErrorBottomSheet.getMeasuredWidth() / 2);
        int left3 = right3 - this.tvExpPurchaseErrorBottomSheet.getMeasuredWidth();
        this.tvExpPurchaseErrorBottomSheet.layout(left3, t2, right3, bottom3);
        int b3 = h - Metrics.instance.dpToPxInt(24);
        int top2 = b3 - this.bPurchaseErrorBottomSheet.getMeasuredHeight();
        this.bPurchaseErrorBottomSheet.layout(Metrics.instance.dpToPxInt(24), top2, w - Metrics.instance.dpToPxInt(24), b3);
    }
}
