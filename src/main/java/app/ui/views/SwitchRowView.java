/*
 * Lays out a tappable settings row with a title above a subtitle on one side and a toggle switch
 * on the other, mirrored for right-to-left locales. onMeasure sizes the switch at its natural size
 * first because the text widths are derived from it, then sets an exact row height; onLayout
 * centres the text block and the switch on the same vertical midpoint. The row's background is the
 * theme's selectable item drawable, and callers reach the switch and texts through the getters.
 */
package app.ui.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.textview.MaterialTextView;

import app.extensions.ContextExtensions;
import app.extensions.TextViewKt;
import app.locale.MeasureSpecs;
import gram.members.android.R;
import ralrira.utilities.Metrics;
import app.ui.widget.ToggleSwitch;

public final class SwitchRowView extends ViewGroup {
    private final ToggleSwitch switchView;
    private final MaterialTextView tvSub;
    private final MaterialTextView tvTitle;

    public SwitchRowView(Context context) {
        super(context);
        MaterialTextView titleView = new MaterialTextView(context);
        TextViewKt.setFont(titleView, R.font.font_regular);
        TextViewKt.setTextColorRes(titleView, android.R.attr.textColorPrimary);
        TextViewKt.setTextSizeSp(titleView, 14);
        this.tvTitle = titleView;
        MaterialTextView subView = new MaterialTextView(context);
        TextViewKt.setFont(subView, R.font.font_regular);
        TextViewKt.setTextColorRes(subView, android.R.attr.textColorSecondary);
        TextViewKt.setTextSizeSp(subView, 12);
        this.tvSub = subView;
        this.switchView = new ToggleSwitch(context);
        setBackground(ContextExtensions.getThemeDrawable(context, R.attr.selectableItemBackground));
        addView(titleView);
        addView(subView);
        addView(switchView);
    }

    public final ToggleSwitch getSwitch() {
        return this.switchView;
    }

    public final MaterialTextView getTvSub() {
        return this.tvSub;
    }

    public final MaterialTextView getTvTitle() {
        return this.tvTitle;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        // Title and subtitle are centred vertically as one block
        int textBlockHeight = this.tvTitle.getMeasuredHeight() + this.tvSub.getMeasuredHeight() + Metrics.INSTANCE.dpToPxInt(8);
        MaterialTextView titleView = this.tvTitle;
        // Both texts use a 32 dp start margin; the helper gets the right edge for each direction
        // plus top and bottom.
        int titleRightRtl = width - Metrics.INSTANCE.dpToPxInt(32);
        int titleRightLtr = this.tvTitle.getMeasuredWidth() + Metrics.INSTANCE.dpToPxInt(32);
        int centerY = (bottom - top) / 2;
        int halfBlock = textBlockHeight / 2;
        // With a 20 dp title, a 16 dp subtitle and the resulting 68 dp row, the block is 44 dp, so
        // the title spans 12 to 32 dp and the subtitle 40 to 56 dp.
        int titleTop = centerY - halfBlock;
        MeasureSpecs.layoutRtlAware(titleView, titleRightRtl, titleRightLtr, titleTop, titleTop + this.tvTitle.getMeasuredHeight());
        MaterialTextView subView = this.tvSub;
        int subRightRtl = width - Metrics.INSTANCE.dpToPxInt(32);
        int subRightLtr = this.tvSub.getMeasuredWidth() + Metrics.INSTANCE.dpToPxInt(32);
        // The subtitle is placed from the block's bottom edge upward, which leaves the 8 dp gap
        // between the two texts.
        int subBottom = centerY + halfBlock;
        MeasureSpecs.layoutRtlAware(subView, subRightRtl, subRightLtr, subBottom - this.tvSub.getMeasuredHeight(), subBottom);
        // The switch is centred on the same vertical midpoint as the text block, using its
        // measured height.
        MeasureSpecs.layoutRtlAware(this.switchView, Metrics.INSTANCE.dpToPxInt(16) + this.switchView.getMeasuredWidth(), width - Metrics.INSTANCE.dpToPxInt(16), centerY - (this.switchView.getMeasuredHeight() / 2), centerY + (this.switchView.getMeasuredHeight() / 2));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = View.MeasureSpec.getSize(widthMeasureSpec);
        // The switch must be measured before the texts, since their widths subtract its measured
        // width.
        this.switchView.measure(MeasureSpecs.unspecifiedSpec(), MeasureSpecs.unspecifiedSpec());
        // Both texts get exactly the row width minus the switch width and 72 dp; with the 32 dp
        // start margin, left to right the text ends at the width minus 40 dp minus the switch
        // width.
        this.tvTitle.measure(MeasureSpecs.exactlySpec(size - (Metrics.INSTANCE.dpToPxInt(72) + this.switchView.getMeasuredWidth())), MeasureSpecs.unspecifiedSpec());
        this.tvSub.measure(MeasureSpecs.exactlySpec(size - (Metrics.INSTANCE.dpToPxInt(72) + this.switchView.getMeasuredWidth())), MeasureSpecs.unspecifiedSpec());
        // Row height is both text heights plus 32 dp: the 8 dp gap between them and 12 dp above
        // and below the centred block.
        super.onMeasure(widthMeasureSpec, MeasureSpecs.exactlySpec(Metrics.INSTANCE.dpToPxInt(32) + this.tvTitle.getMeasuredHeight() + this.tvSub.getMeasuredHeight()));
    }
}
